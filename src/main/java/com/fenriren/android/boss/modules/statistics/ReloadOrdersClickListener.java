/*
 * Click handler that reports the click to NBSEventTrace and hands the selected day of the calendar
 * chosen by useWeekStrip to the activity's OrderController; a null selection is dropped there,
 * since loadOrders returns early on null.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class ReloadOrdersClickListener implements View.OnClickListener {
  final StatisticsCalendarActivity activity;

  ReloadOrdersClickListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
     NBSEventTrace.onClickEvent( v);
    // Reloads orders for the visible calendar's selected day, without range clamping.
    CalendarDay day = activity.useWeekStrip ? activity.weekStrip.getSelectedDate() : activity.monthGrid.getSelectedDate();
    activity.controller.loadOrders(day);
  }
}
