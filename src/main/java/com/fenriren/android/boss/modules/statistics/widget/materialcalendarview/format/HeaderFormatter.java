/*
 * Builds a header label by joining the year, month and day of a CalendarDay with Chinese date
 * characters, shifting the zero-based month up by one.
 */
package com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.format;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;

/**
 * Formats a day for the calendar header, e.g. "2017年5月12日".
 */
public class HeaderFormatter {
    public CharSequence format(CalendarDay day) {
        // The parentheses matter: without them the month and 1 would be joined as text, so month 4
        // would show as 41 instead of 5; with them year Y, month 4, day 12 gives Y年5月12日.
        return day.year + "年" + (day.month + 1) + "月" + day.day + "日";
    }
}
