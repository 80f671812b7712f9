/*
 * One page of the order list with paging totals. Each Order carries the b2b_code that postOperate
 * sends and the operate list that drives the action buttons.
 */
package com.fenriren.android.boss.modules.order.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表实体
 */

public class OrderListEntity {

    public int pageTotalItem;
    public int pageTotalNumber;
    public ArrayList<Order> lists;

    public class Order {

        public String b2b_code;
        public String client_name;
        public String commercial_name;
        public String real_amount;
        public String status_message;
        public String payMethod;
        public String payType;
        public String create_time;
        public String is_change;
        public List<Operate> operate;
    }
}
