package com.fenriren.android.boss.modules.order.event;

/**
 * Carries only a list position and no other order data.
 */
public final class PositionEvent {

    public int position;
}
