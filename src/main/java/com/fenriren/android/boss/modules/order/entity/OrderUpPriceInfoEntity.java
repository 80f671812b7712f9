/*
 * Result of a confirmed price change: order totals plus one line per good. Unlike the detail
 * entity, prices and quantities here are numeric, while order_amount stays a string.
 */
package com.fenriren.android.boss.modules.order.entity;

import java.util.ArrayList;

/**
 * 确认修改的价格返回的信息
 */

public class OrderUpPriceInfoEntity {

    public Order_info order_info;
    public ArrayList<Order_good> order_goods;

    public class Order_info {

        public String order_amount;
        public double real_amount;
    }

    public class Order_good {

        public String sic_code;
        public String spc_code;
        public String spec;
        public String goods_name;
        public int goods_number;
        public String is_change;
        public double goods_price_change;
        public double goods_price;
        public double amount;
    }
}
