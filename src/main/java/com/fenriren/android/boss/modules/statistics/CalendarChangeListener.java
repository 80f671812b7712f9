package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.OnDateChangeListener;

final class CalendarChangeListener implements OnDateChangeListener {
  final StatisticsCalendarActivity activity;

  CalendarChangeListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  /**
   * No range clamping is done here. A day outside AppConfig's range still loads and hides both
   * buttons. At startDate, prevButton is hidden; at endDate, nextButton is hidden.
   */
  @Override public void onDateChange(CalendarDay day) {
    activity.controller.loadOrders(day);
    activity.headerCalendarView.setDisplayDate(day);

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
