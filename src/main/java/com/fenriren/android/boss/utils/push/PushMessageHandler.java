/*
 * For each notification or custom message, lets the base handler process it first. Then it raises
 * the stored order count by one and posts the new total on the default EventBus.
 */
package com.fenriren.android.boss.utils.push;

import android.content.Context;

import com.fenriren.android.boss.modules.order.event.NewOrderCountEvent;
import com.fenriren.android.boss.utils.PrefUtils;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

/**
 * Counts each arriving push (a new order) under "orderCount" for the order list's badge.
 */
public final class PushMessageHandler extends UmengMessageHandler {
    final ConfigInitializer config;

    public PushMessageHandler(ConfigInitializer config) {
        this.config = config;
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        super.dealWithNotificationMessage(context, msg);
        countNewOrder(context);
    }

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        countNewOrder(context);
    }

    // Stores the new count and tells an open order list to show it on its badge
    void countNewOrder(Context context) {
        // The count starts from 0 when the key was never written, so two messages give 1 and then
        // 2. Nothing in this class ever resets the key.
        int count = PrefUtils.getInt(context, "orderCount") + 1;
        PrefUtils.putInt(context, "orderCount", count);
        NewOrderCountEvent event = new NewOrderCountEvent();
        event.count = count;
        EventBus.getDefault().post(event);
    }
}
