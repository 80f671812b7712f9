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
    public boolean priceChanged;

    /**
     * Event for a saved price change: priceChanged makes the list update the row at position
     * (price and remark) instead of removing it. b2bCode is not kept.
     */
    public static OrderEvent newPriceInstance(String price, String remark, String b2bCode, String status, int position) {
        OrderEvent event = new OrderEvent();
        event.priceChanged = true;
        event.price = Double.parseDouble(price);
        event.remark = remark;
        event.status = status;
        event.position = position;
        return event;
    }
}
