/*
 * One best-seller row; the amount and the quantity stay strings, and the getters return them
 * unchanged.
 */
package com.fenriren.android.boss.modules.statistics.entity;

/**
 * One product of a month's best sellers.
 */
public class HotProductsEntity {
    public String goods_name;
    public String spec;
    public String amount;
    public String nums;

    public String getAmount() {
        return amount;
    }

    public String getNums() {
        return nums;
    }
}
