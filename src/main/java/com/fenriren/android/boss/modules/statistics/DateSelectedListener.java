package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

final class DateSelectedListener implements OnDateSelectedListener {
  final StatisticsCalendarActivity activity;

  DateSelectedListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  /**
   * Keeps the month grid's day of month when moving to another month, clamped to that month's
   * length. For example, 31 moving to April becomes 30. The result is then clamped to endDate and
   * startDate.
   */
  @Override public void onDateSelected(CalendarDay day) {
    if (activity.monthGrid.getSelectedDate() != null) {
      Calendar calendar = day.getCalendar();

      if (activity.monthGrid.getSelectedDate().day > calendar.getActualMaximum(Calendar.DATE)) {
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
      } else {
        calendar.set(Calendar.DATE, activity.monthGrid.getSelectedDate().day);
      }
      day = CalendarDay.from(calendar);
    }

    if (day.isBefore(activity.startDate)) {
      day = activity.startDate;
    } else if (day.isAfter(activity.endDate)) {
      day = activity.endDate;
    }

    activity.headerCalendarView.setDisplayDate(day);
    activity.monthGrid.setSelectedDate(day);
    activity.controller.loadOrders(day);

    // At startDate, prevButton is hidden and nextButton shown; at endDate, the reverse. Since
    // activity.endDate and startDate start as AppConfig's, the hide-both branch is reached only if
    // those fields are changed.
    if (day.isInRange(AppConfig.startDate, AppConfig.endDate)) {
      if (day.isEqual(AppConfig.startDate)) {
        activity.updateButtons(View.GONE, View.VISIBLE);
      } else if (day.isEqual(AppConfig.endDate)) {
        activity.updateButtons(View.VISIBLE, View.GONE);
      } else {
        activity.updateButtons(View.VISIBLE, View.VISIBLE);
      }
    } else {
      activity.updateButtons(View.GONE, View.GONE);
    }
  }
}
