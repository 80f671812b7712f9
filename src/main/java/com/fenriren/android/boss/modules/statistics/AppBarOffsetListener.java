package com.fenriren.android.boss.modules.statistics;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.nineoldandroids.view.ViewHelper;

/**
 * Moves between the month and week calendars as the app bar collapses or expands.
 */
final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
	@Override
	public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

		// Between the two ends the right arrow is hidden; the branches below show the arrows again
		// at the ends.
		if (verticalOffset != activity.appBarBehavior.getMaxDragOffset(appBarLayout) && verticalOffset != 0) {
			activity.arrowRight.setVisibility(View.GONE);
		}
		if (verticalOffset == activity.appBarBehavior.getMaxDragOffset(appBarLayout)) {
            activity.arrowLeft.setVisibility(View.VISIBLE);
		}
		// At either end the expand/collapse run is over, so the arrows take taps again.
		if (verticalOffset == 0 || verticalOffset == activity.appBarBehavior.getMaxDragOffset(appBarLayout)) {
			activity.busy = false;
		}
		// Offset 0 with the month view showing: switch to the week view and carry the selected
		// date over.
		if (verticalOffset == 0 && activity.monthCalendar.getVisibility() == View.VISIBLE) {
			activity.arrowRight.setVisibility(View.VISIBLE);
			activity.monthCalendar.setVisibility(View.GONE);
			activity.useMonthCalendar = false;

			CalendarDay date = activity.monthCalendar.getSelectedDate();
			activity.monthCalendar.getSelectedDate().toString();
			activity.weekCalendar.setSelectedDate(date);
			activity.weekCalendar.setCurrentDate(date);
			activity.onSelectedDateChanged(date);
			activity.updateRightText();
		} else if (verticalOffset < 0 && activity.monthCalendar.getVisibility() == View.GONE) {
			activity.monthCalendar.setVisibility(View.VISIBLE);
			CalendarDay date = activity.weekCalendar.getSelectedDate();
			// Clear the old month selection first so only one day stays marked.
			activity.monthCalendar.setDateSelected(activity.monthCalendar.getSelectedDate(), false);
			activity.monthCalendar.setDateSelected(date, true);
			activity.monthCalendar.setCurrentDate( date);
			activity.updateRightText();
			activity.useMonthCalendar = true;
			activity.updateToolbar();
		}


		// Example: max drag offset -300, offset -300 gives percent 0 (month opaque, week hidden);
		// offset 0 gives 1.
		float offsetParam = Math.abs(activity.appBarBehavior.getMaxDragOffset(appBarLayout));
		float deltaY = Math.abs(verticalOffset + offsetParam);
		float percent = deltaY / offsetParam;
        ViewHelper.setAlpha(activity.monthCalendar,1-percent);
		ViewHelper.setAlpha(activity.weekCalendar,percent);

        // The month view shifts down by the drag distance, so it stays in place while the bar
        // moves.
        ViewHelper.setTranslationY(activity.monthCalendar,Math.abs(verticalOffset));
        ViewHelper.setTranslationY(activity.arrowLeft,Math.abs(verticalOffset + offsetParam));
	}

	AppBarOffsetListener(StatisticsCalendarActivity activity) {
		this.activity =activity;
	}
	final StatisticsCalendarActivity activity;
}
