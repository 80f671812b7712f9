package com.fenriren.android.boss.modules.order.event;

import com.fenriren.android.boss.modules.order.entity.OrderListEntity;

public final class OrderEvent {

    /**
     * postOperate fills this only for list items, and leaves it null for a detail Order_info.
     */
    public OrderListEntity.Order order;
    public String status;
    public int position;
    public String remark;
    public double price;
    public boolean flag;
}
