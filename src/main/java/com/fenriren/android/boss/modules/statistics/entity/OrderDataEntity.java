/*
 * Row model for the month list: the same class holds month rows read from the reply and year
 * headings built in code, and type tells them apart.
 */
package com.fenriren.android.boss.modules.statistics.entity;

/**
 * A month's totals (type 0, month 1-12) or a year heading (type 1 for the first year shown,
 * 2 for older years).
 */
public class OrderDataEntity {
    public int year;
    public int month;
    public int type;
    public String amount;
    public String orders;
    public String amount_unit;

    /** A year heading. */
    public OrderDataEntity(int year, int type) {
        this.year = year;
        this.type = type;
    }

    /**
     * The argument order is type, month, year, unlike the two-argument constructor;
     * MonthOrdersListener builds its search key with this one.
     */
    public OrderDataEntity(int type, int month, int year) {
        this.type = type;
        this.month = month;
        this.year = year;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrders() {
        return orders;
    }

    public String getAmount_unit() {
        return amount_unit;
    }

    /** Equal on year, month and type, so indexOf finds a month row. */
    @Override public boolean equals(Object o) {
        if (!(o instanceof OrderDataEntity)) {
            return false;
        }
        OrderDataEntity other = (OrderDataEntity) o;
        return year == other.year && month == other.month && type == other.type;
    }

    @Override public int hashCode() {
        // Example: year Y, month 3, type 0 gives Y*1000 + 30; rows that are equal get the same
        // hash because both methods use the same three fields.
        return (year * 100 + month) * 10 + type;
    }
}
