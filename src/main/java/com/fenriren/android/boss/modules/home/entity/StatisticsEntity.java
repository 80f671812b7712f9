/*
 * Gson target for the home statistics reply; the field names must match the JSON keys exactly.
 */
package com.fenriren.android.boss.modules.home.entity;

/**
 * Every value, including amounts and the order count, is kept as a string and not parsed here.
 */
public class StatisticsEntity {
    /**
     * Epoch seconds as a decimal string, which StatisticsListener multiplies by 1000.
     */
    public String store_create_time;

    public String now_time;//当前时间戳

    public String today_amount;//本日营业额

    public String today_orders;//本日订单数

    public String today_amount_unit;//本日营业额单位
}
