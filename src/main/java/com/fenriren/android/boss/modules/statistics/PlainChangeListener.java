/*
 * On a calendar date change, loads that day's orders through the activity's controller and shows
 * the day in the header. Unlike CalendarChangeListener, it leaves the prev and next buttons as
 * they are.
 */
package com.fenriren.android.boss.modules.statistics;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.OnDateChangeListener;

final class PlainChangeListener implements OnDateChangeListener {
  final StatisticsCalendarActivity activity;

  PlainChangeListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  @Override public void onDateChange(CalendarDay day) {
    activity.controller.loadOrders(day);
    activity.headerCalendarView.setDisplayDate(day);
  }
}
