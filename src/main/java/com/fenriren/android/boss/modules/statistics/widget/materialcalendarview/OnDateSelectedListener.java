/*
 * A one-method callback taking a CalendarDay; it has the same shape as OnDateChangeListener but is
 * a separate type, so one cannot be passed where the other is expected.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview;

/**
 * Told when the calendar pages to another week or month; gets the first day of the new page.
 */
public interface OnDateSelectedListener {
    void onDateSelected(CalendarDay day);
}
