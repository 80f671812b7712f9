/*
 * onCreate makes viewInjector current just long enough to register this activity, runs the
 * superclass, restores the previous notifier and then sets the layout. The setContentView override
 * then calls onViewChanged. onViewChanged assigns the view fields, attaches click listeners,
 * creates the OrderController and title bar, fills the weekday header, and connects monthGrid and
 * weekStrip to their change listeners. It then reads the coordinator behaviors, collapses the app
 * bar and scrolls to closeMonthArrow before the first order load. The retry and network-check
 * buttons get their listeners last.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.InAppBarBehavior;
import android.support.design.widget.InNestChildBehavior;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.statistics.controller.OrderController;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarHeader;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.MaterialCalendarView;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.format.HeaderFormatter;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the statistics views, wires the week and month calendars, and loads orders for endDate
 * once the content view is set.
 */
public final class StatisticsMoneyActivity_
    extends StatisticsCalendarActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Per-instance notifier that setContentView fires; it holds the listener registered in
     * onCreate, which is this activity.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public final void onViewChanged(HasViews paramViewFinder)
    {
        // Each field is looked up by id in the layout set in onCreate; an id missing from that
        // layout leaves its field null.
        this.weekSalesTitle = ((TextView)paramViewFinder.findViewById(R.id.tv_currentweek_sales_title));
        this.monthOrdersTitle = ((TextView)paramViewFinder.findViewById(R.id.tv_currentmonth_order_title));
        this.appBar = ((AppBarLayout)paramViewFinder.findViewById(R.id.appBarLayout));
        this.daySalesText = ((TextView)paramViewFinder.findViewById(R.id.tv_statistic_sale_value));
        this.monthSalesTitle = ((TextView)paramViewFinder.findViewById(R.id.tv_currentmonth_sales_title));
        this.monthSalesText = ((TextView)paramViewFinder.findViewById(R.id.tv_currentmonth_sales_value));
        this.headerLayout = ((LinearLayout)paramViewFinder.findViewById(R.id.weeks_nav));
        this.coordinator = ((CoordinatorLayout)paramViewFinder.findViewById(R.id.coordinator_statistic));
        this.dayOrdersText = ((TextView)paramViewFinder.findViewById(R.id.tv_statistic_order_value));
        this.monthOrdersText = ((TextView)paramViewFinder.findViewById(R.id.tv_currentmonth_order_value));
        this.nextButton = ((ImageButton)paramViewFinder.findViewById(R.id.ib_statistic_next));
        this.weekOrdersTitle = ((TextView)paramViewFinder.findViewById(R.id.tv_currentweek_order_title));
        this.monthText = ((TextView)paramViewFinder.findViewById(R.id.tv_calendar_year));
        this.prevButton = ((ImageButton)paramViewFinder.findViewById(R.id.ib_statistic_previous));
        this.refreshButton = ((Button)paramViewFinder.findViewById(R.id.btn_refresh));
        this.checkNetButton = ((Button)paramViewFinder.findViewById(R.id.btn_check_net));
        this.openMonthArrow = ((ImageView)paramViewFinder.findViewById(R.id.iv_statistic_open_month));
        this.weekStrip = ((MaterialCalendarView)paramViewFinder.findViewById(R.id.mcv_statistic_week));
        this.filterLayout = ((LinearLayout)paramViewFinder.findViewById(R.id.ll_statistic_current_date));
        this.weekSalesText = ((TextView)paramViewFinder.findViewById(R.id.tv_currentweek_sales_value));
        this.dayUnitText = ((TextView)paramViewFinder.findViewById(R.id.tv_statistic_unit));
        this.monthGrid = ((MaterialCalendarView)paramViewFinder.findViewById(R.id.mcv_statistic));
        this.weekOrdersText = ((TextView)paramViewFinder.findViewById(R.id.tv_currentweek_order_value));
        this.netErrorView = paramViewFinder.findViewById(R.id.fl_net_error);
        this.closeMonthArrow = ((ImageView)paramViewFinder.findViewById(R.id.iv_statistic_close_month));
        this.scrollView = ((NestedScrollView)paramViewFinder.findViewById(R.id.ns_statistic));
        View localView;
        // These six views are looked up again and get a listener only if found. The fields above
        // are used without checks, so headerLayout, monthGrid, weekStrip, scrollView, appBar,
        // monthText, refreshButton and checkNetButton must exist in the layout.
        if ((localView = paramViewFinder.findViewById(R.id.ll_statistic_current_date)) != null) {
            localView.setOnClickListener(new DayOrderClickListener(this));
        }
        if ((localView = paramViewFinder.findViewById(R.id.iv_statistic_open_month)) != null) {
            localView.setOnClickListener(new ExpandClickListener(this));
        }
        if ((localView = paramViewFinder.findViewById(R.id.ib_statistic_next)) != null) {
            localView.setOnClickListener(new CalendarNextClickListener(this));
        }
        if ((localView = paramViewFinder.findViewById(R.id.iv_statistic_close_month)) != null) {
            localView.setOnClickListener(new CollapseClickListener(this));
        }
        if ((localView = paramViewFinder.findViewById(R.id.tv_calendar_year)) != null) {
            localView.setOnClickListener(new MonthTransitionClickListener(this));
        }
        if ((localView = paramViewFinder.findViewById(R.id.ib_statistic_previous)) != null) {
            localView.setOnClickListener(new CalendarPreviousClickListener(this));
        }
        // The controller is created before any calendar listener is registered and before
        // loadOrders runs below.
        this.controller = new OrderController(this);
        TitleBar title = new TitleBar(this);
        title.attach(this).setTitle("营业统计").setRightText("月度统计").setRightClickListener(new OpenMonthClickListener(this));
        // Cleared first, so running onViewChanged again does not add another seven labels.
        this.headerLayout.removeAllViews();
        int color = getResources().getColor(R.color.b_color12);
        // Seven weekday labels, Monday first and Sunday last, taken in order by the loop below.
        String[] wdayNames = { "一", "二", "三", "四", "五", "六" , "日" };
        TextView wday_tv = null;
        for (int i=0; i<7; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Equal weight 1 on each WRAP_CONTENT label shares headerLayout's spare width evenly
            // among the seven.
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER;
            wday_tv = new TextView(this);
            wday_tv.setTextColor(color);
            wday_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            wday_tv.setText(wdayNames[i]);
            this.headerLayout.addView(wday_tv, layoutParams);
            wday_tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Both calendars are made visible, whatever visibility the layout gave them.
        this.monthGrid.setVisibility(View.VISIBLE);
        this.weekStrip.setVisibility(View.VISIBLE);
        // The formatter is assigned before update() is called below with AppConfig.endDate.
        this.headerCalendarView = new CalendarHeader(this.monthText);
        this.headerCalendarView.formatter = new HeaderFormatter();
        // Both calendars are positioned on AppConfig.endDate before any of their listeners are
        // attached.
        this.monthGrid.setCurrentDate(AppConfig.endDate);
        this.weekStrip.setCurrentDate(AppConfig.endDate);
        // Only the week strip starts with today selected. The month grid is given endDate
        // later.
        this.weekStrip.setSelectedDate(AppConfig.endDate);
        // monthGrid and weekStrip each get one month-change listener and one date-change listener,
        // and each listener holds this activity.
        this.monthGrid.setOnMonthChangedListener(new DateSelectedListener(this));
        this.monthGrid.setOnDateChangedListener(new CalendarChangeListener(this));
        this.weekStrip.setOnDateChangedListener(new PlainChangeListener(this));
        this.weekStrip.setOnMonthChangedListener(new DateSelectionSyncListener(this));
        // These casts require the layout to give scrollView an InNestChildBehavior and appBar an
        // InAppBarBehavior; any other behavior type throws ClassCastException.
        this.nestChildBehavior = (InNestChildBehavior)((CoordinatorLayout.LayoutParams)this.scrollView.getLayoutParams()).getBehavior();
        this.appBarBehavior = (InAppBarBehavior)((CoordinatorLayout.LayoutParams)this.appBar.getLayoutParams()).getBehavior();
        // Registered after appBarBehavior is read, so the offset listener is in place before
        // setExpanded below moves the bar.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // endDate is selected after the listeners are registered, and the same endDate drives the
        // first loadOrders call.
        this.monthGrid.setSelectedDate(this.endDate);
        // The app bar collapses with animation, then the content scrolls so that closeMonthArrow is in
        // view.
        this.appBar.setExpanded(false, true);
        this.nestChildBehavior.smoothScrollToView(this.closeMonthArrow, this.scrollView);
        this.headerCalendarView.update(AppConfig.endDate);
        this.controller.loadOrders(this.endDate);
        // The retry and network-check buttons are wired through their fields, with no null check,
        // after the first load has started.
        this.refreshButton.setOnClickListener(new ReloadOrdersClickListener(this));
        this.checkNetButton.setOnClickListener(new CalendarWifiClickListener(this));
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate. Registering in between ties this activity to viewInjector.
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
        // Runs after the notifier is restored and still reaches onViewChanged, because the
        // setContentView override fires viewInjector directly.
        setContentView(R.layout.statistics_money_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // Below API level 5 a first press of BACK goes to onBackPressed.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * All three overloads notify after the superclass has set the content, so findViewById in
     * onViewChanged sees the new views; each call rebinds everything.
     */
    @Override
    public final void setContentView(int paramInt)
    {
        super.setContentView(paramInt);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView)
    {
        super.setContentView(paramView);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
    {
        super.setContentView(paramView, paramLayoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Builds an intent that names this activity and adds no extras.
     */
    public static final class IntentBuilder
    {
        private Context context;
        public final Intent intent;

        public IntentBuilder(Context paramContext)
        {
            this.context = paramContext;
            this.intent = new Intent(paramContext, StatisticsMoneyActivity_.class);
        }
    }
}
