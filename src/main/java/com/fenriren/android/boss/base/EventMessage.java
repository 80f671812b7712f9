/*
 * Payload posted through EventBus; value may hold any object, or null.
 */
package com.fenriren.android.boss.base;

public final class EventMessage {
    public Object value;

    public EventMessage() {
        super();
    }

    public EventMessage(Object value) {
        super();
        this.value = value;
    }
}
