/*
 * Writes a formatted day into one TextView. update and showDate both just call setDisplayDate, and
 * a null day leaves the text as it was. formatter can be replaced, and the next call uses the new
 * one.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview;

import android.widget.TextView;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.format.HeaderFormatter;

/**
 * Shows a day in a header TextView through its formatter.
 */
public final class CalendarHeader {
    public HeaderFormatter formatter = new HeaderFormatter();
    private final TextView textView;

    public CalendarHeader(TextView textView) {
        this.textView = textView;
    }

    public void setDisplayDate(CalendarDay day) {
        if (day != null) {
            textView.setText(formatter.format(day));
        }
    }

    public void update(CalendarDay day) {
        setDisplayDate(day);
    }

    public void showDate(CalendarDay day) {
        setDisplayDate(day);
    }
}
