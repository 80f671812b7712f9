/*
 * Shows daily order statistics on a calendar that is either a week strip or a month grid, as
 * chosen by useWeekStrip. The listener classes in this package keep a reference to this activity
 * and drive it: they call controller.loadOrders for a day, set headerCalendarView's display date
 * and use updateButtons for the prev and next arrows. onEventMainThread takes an OrderDataEntity
 * naming a month and moves the calendar in use to that month, clamped to the month's length and to
 * AppConfig's range, then loads that day.
 */
package com.fenriren.android.boss.modules.statistics;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.InAppBarBehavior;
import android.support.design.widget.InNestChildBehavior;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.EventMessage;
import com.fenriren.android.boss.modules.statistics.controller.OrderController;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarHeader;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.MaterialCalendarView;
import com.fenriren.android.boss.network.volley.VolleyManager;

import java.util.Calendar;

public class StatisticsCalendarActivity extends BaseActivity
{

  /**
   * 当前是在展示月历还是周历
   */
  boolean useWeekStrip = true;

  TextView monthText, dayUnitText, dayOrdersText;
  CoordinatorLayout coordinator;
  AppBarLayout appBar;
  MaterialCalendarView weekStrip, monthGrid;
  CalendarHeader headerCalendarView;
  ImageButton prevButton, nextButton;
  NestedScrollView scrollView;

  ImageView openMonthArrow;
  ImageView closeMonthArrow;
  TextView weekSalesTitle;
  TextView weekSalesText;
  TextView weekOrdersTitle;
  TextView weekOrdersText;
  TextView monthSalesTitle;

  public TextView daySalesText;
  TextView monthSalesText;
  TextView monthOrdersTitle;
  TextView monthOrdersText;

  LinearLayout filterLayout;
  LinearLayout headerLayout;
  public View netErrorView;

  Button checkNetButton;
  Button refreshButton;

  boolean busy = false;
  /**
   * DateSelectedListener clamps a selected day to these bounds; they start as AppConfig's range.
   */
  CalendarDay endDate = AppConfig.endDate;
  CalendarDay startDate = AppConfig.startDate;
  InAppBarBehavior appBarBehavior;
  InNestChildBehavior nestChildBehavior;
  OrderController controller;

  /**
   * The first argument sets prevButton's visibility and the second sets nextButton's. For example,
   * (GONE, VISIBLE) hides prev and shows next, and a button already at its value is not set again.
   */
  final void updateButtons(int on, int off) {
    if (nextButton.getVisibility() != off) {
      nextButton.setVisibility(off);
    }
    if (prevButton.getVisibility() != on) {
      prevButton.setVisibility(on);
    }
  }

  public final void showNetError() {
    netErrorView.setVisibility(View.VISIBLE);
  }

  /** Shows and loads the day carried over to the month grid. */
  final void onSelectedDateChanged(CalendarDay day) {
    headerCalendarView.setDisplayDate(day);
    controller.loadOrders(day);
  }

  /** Shows the selected day of the calendar in use in the header. */
  final void updateHeaderDate() {
    headerCalendarView.setDisplayDate(useWeekStrip ? weekStrip.getSelectedDate() : monthGrid.getSelectedDate());
  }

  /** Shows the week strip's selected day in the header once the strip is in use. */
  final void refreshHeaderDate() {
    updateHeaderDate();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels requests tagged with the day-order tag once the activity is destroyed.
    VolleyManager.getInstance().cancelAll("Bll.Boss.Stasitc.Order.day");
  }

  @Override public void onEventMainThread(EventMessage message) {
    super.onEventMainThread(message);
    Object obj = message.value;

    // Only OrderDataEntity events are handled here; other messages get only BaseActivity's
    // handling in super.
    if (obj != null && obj instanceof OrderDataEntity) {
      OrderDataEntity data = (OrderDataEntity) obj;
      // data.month is 1-based, so 1 is subtracted to get the 0-based month that Calendar.MONTH
      // also uses below. The day of month is taken from the calendar in use.
      CalendarDay day = CalendarDay.from(data.year, data.month - 1, useWeekStrip
          ? weekStrip.getSelectedDate().day
          : monthGrid.getSelectedDate().day);

      // A day past the new month's length is clamped to it. For example, 31 moving to February
      // becomes 28 or 29.
      if (day.day > 28) {
        // Day 1 is set first so that changing the month cannot roll over. If today is the 31st,
        // setting the month to April would otherwise spill into May.
        Calendar newCal = Calendar.getInstance();
        newCal.set(Calendar.DAY_OF_MONTH, 1);
        newCal.set(Calendar.YEAR, data.year);
        newCal.set(Calendar.MONTH, data.month - 1);
        // forces the calendar to recompute its fields
        newCal.get(Calendar.DAY_OF_MONTH);
        // In month 4 the maximum is 30, so day 31 becomes 30, while a day of 29 or 30 passes
        // through unchanged.
        if (day.day > newCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
          // day is illegal
          newCal.set(Calendar.DAY_OF_MONTH, newCal.getActualMaximum(Calendar.DAY_OF_MONTH));
          day = CalendarDay.from(newCal);
        }
      }

      // An out-of-range day is moved to the nearer end: a day after endDate becomes endDate, and
      // any other out-of-range day becomes startDate.
      if (!day.isInRange(AppConfig.startDate, AppConfig.endDate)) {

        if (day.isAfter(AppConfig.endDate)) {
          day = AppConfig.endDate;
        } else {
          day = AppConfig.startDate;
        }
      }

      if (useWeekStrip) {
        // Only the strip first calls setDateSelected with its previous day and false. Then the new
        // day is selected and made current, and in both branches its orders are loaded.
        weekStrip.setDateSelected(weekStrip.getSelectedDate(), false);
        weekStrip.setSelectedDate(day);
        weekStrip.setCurrentDate(day);
        controller.loadOrders(day);
      } else {
        monthGrid.setSelectedDate(day);
        monthGrid.setCurrentDate(day);
        controller.loadOrders(day);
      }
    }
  }
}
