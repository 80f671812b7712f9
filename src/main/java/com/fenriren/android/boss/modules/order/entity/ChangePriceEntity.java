/*
 * Data holder with a single string flag, is_change, for price changes.
 */
package com.fenriren.android.boss.modules.order.entity;

/**
 * 修改价格
 */

public class ChangePriceEntity {

    public String is_change;
}
