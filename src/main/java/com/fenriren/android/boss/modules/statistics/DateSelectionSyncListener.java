/*
 * Runs when a date is picked on the week strip. It takes that date's week and the weekday of the
 * strip's previous selection, and combines them into a new date. It clamps that date to the
 * activity's start and end dates and moves the strip's selection to it. It then shows the date in
 * the header calendar and has the controller load its orders.
 */
package com.fenriren.android.boss.modules.statistics;

import java.util.Calendar;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;

/**
 * Keeps the week strip's selected weekday when the strip pages to another week.
 */
final class DateSelectionSyncListener implements com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.OnDateSelectedListener {
	/**
	 * 同步月视图和周视图的日期
	 */
	@Override
	public final void onDateSelected(CalendarDay date) {
        Calendar selectedCalendar = activity.weekStrip.getSelectedDate().getCalendar();
        Calendar calendar = date.getCalendar();
        // With Monday as first day, the weekday set below stays inside a Monday-to-Sunday week;
        // e.g. a Sunday selection on a week starting Monday 3rd lands on Sunday 9th, not Sunday
        // 2nd.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // get() 使日历字段重新计算
        calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_WEEK, selectedCalendar.get(Calendar.DAY_OF_WEEK));
        calendar.get(Calendar.DAY_OF_MONTH);

        CalendarDay selected = CalendarDay.from(selectedCalendar);
        CalendarDay morphed = CalendarDay.from(calendar);

        // A date before startDate becomes startDate and one after endDate becomes endDate;
        // in-range dates pass through unchanged.
        if (!morphed.isInRange(activity.startDate, activity.endDate)) {
            if (morphed.isBefore(activity.startDate)) {
                morphed = activity.startDate;
            } else if (morphed.isAfter(activity.endDate)) {
                morphed = activity.endDate;
            }
        }


        // Clearing before setting means that when both are the same day, it ends up selected.
        activity.weekStrip.setDateSelected(selected, false);
        activity.weekStrip.setDateSelected(morphed, true);
        activity.headerCalendarView.showDate(morphed);
        // Orders are loaded for the clamped date, not for the date passed in.
        activity.controller.loadOrders(morphed);
	}

	DateSelectionSyncListener(StatisticsCalendarActivity activity) {
		this.activity = activity;
	}

	final StatisticsCalendarActivity activity;
}
