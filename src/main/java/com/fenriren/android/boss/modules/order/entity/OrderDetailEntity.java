/*
 * Plain data model for one order's detail, split into header, payment and goods sections, with
 * almost every value kept as a string. The header's operate list is what updateActionButtons reads
 * to decide which action buttons show. The header object itself can be passed to postOperate,
 * which reads only its b2b_code.
 */
package com.fenriren.android.boss.modules.order.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情实体
 */

public class OrderDetailEntity {

    /**
     * Client-side flag that is not part of the order data; it stays false until set.
     */
    public boolean isExpand;   //Item是否展开 默认关闭

    public Order_info order_info;
    public Pay_info pay_info;
    public ArrayList<Order_good> order_goods;

    public class Order_info {

        public String b2b_code;
        public String client_name;
        public String commercial_name;
        public String status_message;
        public String real_amount;
        public String create_time;
        public String ship_method_message;
        public String real_name;
        public String mobile;
        public String address;
        public String is_change;
        /**
         * Actions allowed on this order; an empty list hides the whole button row in
         * updateActionButtons.
         */
        public List<Operate> operate;
    }

    public class Pay_info {

        public String pay_no;
        public String pay_type_message;
        public String pay_method_message;
        public String pay_time;
    }

    public class Order_good {

        public String goods_name;
        public String spec;
        public String spc_type;
        public String goods_number;
        public String packing;
        public String goods_price;
        public String spc_code;
        public String spc_flag;
        public String special_type;
        public String spc_message;
        public Spc_good spc_goods;

        public class Spc_good {
            public String goods_name;
            public String spec;
            public String goods_number;
            public String goods_price;


        }
    }
}
