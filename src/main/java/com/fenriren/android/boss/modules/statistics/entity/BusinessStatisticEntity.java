/*
 * Reply of the day-statistics request: three Figures blocks, each with an amount, an order count
 * and a unit, all kept as strings.
 */
package com.fenriren.android.boss.modules.statistics.entity;

/**
 * Sales figures of one day, of its Monday-to-Sunday week and of its month.
 */
public class BusinessStatisticEntity {
    public Figures day;
    public Figures week;
    public Figures month;

    public static class Figures {
        public String amount;
        public String orders;
        public String unit;

        public String getUnit() {
            return unit;
        }
    }
}
