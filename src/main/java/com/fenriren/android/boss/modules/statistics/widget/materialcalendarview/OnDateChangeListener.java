/*
 * Declares a one-method callback, so an anonymous class or a lambda can serve as the listener.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview;

/**
 * Told when the user taps a day.
 */
public interface OnDateChangeListener {
    void onDateChange(CalendarDay day);
}
