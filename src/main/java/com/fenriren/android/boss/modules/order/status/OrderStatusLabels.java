/*
 * Five order status display labels, indexed 0 to 4 in the order listed.
 */
package com.fenriren.android.boss.modules.order.status;

public final class OrderStatusLabels {

    public static final String[] labels = new String[] {
            "待发货",
            "待付款",
            "已发货",
            "已完成",
            "已取消"
    };
}
