/*
 * Opens StatisticsMonthActivity for the selected day of the calendar the activity is showing, with
 * a transition named by R.string.transition__img.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class OpenMonthClickListener implements View.OnClickListener {
  final StatisticsCalendarActivity activity;

  OpenMonthClickListener(StatisticsCalendarActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    NBSEventTrace.onClickEvent( v);
    // The week strip and month grid each keep their own selection, so useWeekStrip decides which
    // selection matches the day on screen.
    CalendarDay day = activity.useWeekStrip ? activity.weekStrip.getSelectedDate() : activity.monthGrid.getSelectedDate();
    Intent intent = StatisticsMonthActivity_.intentFor(activity.getBaseContext()).setCalendarDay(day).intent;
    
    ActivityExitUtils.startActivityWithTransition(activity, v, activity.getString(R.string.transition__img),
        intent);
  }
}
