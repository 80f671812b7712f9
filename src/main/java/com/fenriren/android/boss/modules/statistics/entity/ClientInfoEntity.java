/*
 * One row of the customer ranking, with every value kept as the string the reply carried; the two
 * getters only return their fields.
 */
package com.fenriren.android.boss.modules.statistics.entity;

/**
 * One customer of a month's ranking: shop name, contact, order count and amount.
 */
public class ClientInfoEntity {
    public String commercial_name;
    public String relate_name;
    public String orders;
    public String amount;

    public String getOrders() {
        return orders;
    }

    public String getAmount() {
        return amount;
    }
}
