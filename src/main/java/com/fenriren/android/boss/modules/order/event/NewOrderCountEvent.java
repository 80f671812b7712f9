/*
 * Event object with one mutable field, which the sender sets before posting.
 */
package com.fenriren.android.boss.modules.order.event;

/**
 * Carries only the count of new orders not yet seen, which the order list shows on its badge.
 */
public final class NewOrderCountEvent {

    public int count;
}
