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

		// Between the two ends the close arrow is hidden; the branches below show the arrows again
		// at the ends.
		if (verticalOffset != activity.appBarBehavior.getMaxDragOffset(appBarLayout) && verticalOffset != 0) {
			activity.closeMonthArrow.setVisibility(View.GONE);
		}
		if (verticalOffset == activity.appBarBehavior.getMaxDragOffset(appBarLayout)) {
            activity.openMonthArrow.setVisibility(View.VISIBLE);
		}
		// At either end the expand/collapse run is over, so the arrows take taps again.
		if (verticalOffset == 0 || verticalOffset == activity.appBarBehavior.getMaxDragOffset(appBarLayout)) {
			activity.busy = false;
		}
		// Offset 0 with the week strip showing: switch to the month grid and carry the selected
		// date over.
		if (verticalOffset == 0 && activity.weekStrip.getVisibility() == View.VISIBLE) {
			activity.closeMonthArrow.setVisibility(View.VISIBLE);
			activity.weekStrip.setVisibility(View.GONE);
			activity.useWeekStrip = false;

			CalendarDay date = activity.weekStrip.getSelectedDate();
			activity.weekStrip.getSelectedDate().toString();
			activity.monthGrid.setSelectedDate(date);
			activity.monthGrid.setCurrentDate(date);
			activity.onSelectedDateChanged(date);
			activity.updateHeaderDate();
		} else if (verticalOffset < 0 && activity.weekStrip.getVisibility() == View.GONE) {
			activity.weekStrip.setVisibility(View.VISIBLE);
			CalendarDay date = activity.monthGrid.getSelectedDate();
			// Clear the old month selection first so only one day stays marked.
			activity.weekStrip.setDateSelected(activity.weekStrip.getSelectedDate(), false);
			activity.weekStrip.setDateSelected(date, true);
			activity.weekStrip.setCurrentDate( date);
			activity.updateHeaderDate();
			activity.useWeekStrip = true;
			activity.refreshHeaderDate();
		}


		// Example: max drag offset -300, offset -300 gives percent 0 (strip opaque, grid hidden);
		// offset 0 gives 1.
		float offsetParam = Math.abs(activity.appBarBehavior.getMaxDragOffset(appBarLayout));
		float deltaY = Math.abs(verticalOffset + offsetParam);
		float percent = deltaY / offsetParam;
        ViewHelper.setAlpha(activity.weekStrip,1-percent);
		ViewHelper.setAlpha(activity.monthGrid,percent);

        // The week strip shifts down by the drag distance, so it stays in place while the bar
        // moves.
        ViewHelper.setTranslationY(activity.weekStrip,Math.abs(verticalOffset));
        ViewHelper.setTranslationY(activity.openMonthArrow,Math.abs(verticalOffset + offsetParam));
	}

	AppBarOffsetListener(StatisticsCalendarActivity activity) {
		this.activity =activity;
	}
	final StatisticsCalendarActivity activity;
}
