/*
 * One allowed order action: a status code such as SHIPPED, CANCEL or CHANGE, plus a message.
 */
package com.fenriren.android.boss.modules.order.entity;

/**
 * 订单操作状态--给列表和详情用的
 */

public class Operate {

    public String status;
    public String message;
}
