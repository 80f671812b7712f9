/*
 * Shows statistics month by month, with one tab for each month from AppConfig.startDate to
 * AppConfig.endDate; each tab is tagged with its 1-12 month number. onCreate reads the
 * "statisticsType" extra into selectedType before the superclass runs. The later setContentView
 * then fires viewInjector, which calls onViewChanged, so the type is known when the title bar is
 * chosen. onViewChanged binds the views, builds the adapter, tabs and StatisticsRequests, selects
 * the tab for the end month and moves the pager to its last page.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.Calendar;

public final class StatisticsActivity_
    extends StatisticsPagerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires; onCreate makes it current
     * just long enough to register this activity with it.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * With no extras, or no "statisticsType" key, selectedType keeps the value it already had.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("statisticsType")) {
                this.selectedType = extras_.getInt("statisticsType");
            }
        }
    }

    @Override
    public final void onViewChanged(HasViews paramViewFinder)
    {
        this.viewPager = ((ViewPager)paramViewFinder.findViewById(R.id.viewPager));
        this.tabLayout = ((TabLayout)paramViewFinder.findViewById(R.id.months_tab));
        this.titleView = ((TextView)paramViewFinder.findViewById(R.id.year));
        // Counts the months from start to end, both included, with month fields numbered from 0.
        // Start 9 and end 2 of the next year give 12-9+1 + 12*0 + 2 = 6 (months 9, 10, 11, 0, 1,
        // 2). Start 3 and end 7 of the same year give 10 - 12 + 7 = 5.
        this.monthCount = (12 - AppConfig.startDate.month + 1 + 12 * (-1 + AppConfig.endDate.year - AppConfig.startDate.year) + AppConfig.endDate.month);
        // The start month moved into the same 1-12 numbering that the tab tags use.
        this.pageOffset = (1 + AppConfig.startDate.month);
        // Only types 1 and 2 set a title bar. Any other value leaves titleBar unchanged.
        switch (this.selectedType) {
            case 1:
                this.titleBar = new TitleBar(this).setTitle("热销商品").attach(this);
                break;
            case 2:
                this.titleBar = new TitleBar(this).setTitle("客户统计").attach(this);
                break;
        }
        this.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.b_color1));
        this.tabLayout.setTabTextColors(getResources().getColor(R.color.b_color12), getResources().getColor(R.color.b_color1));
        this.pagerAdapter = new StatisticsPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setOnTabSelectedListener(this);
        // requests exists before the loop below calls tab.select(), which reports to this
        // activity, the tab listener set just above.
        this.requests = new StatisticsRequests(this);
        int currentMonth = AppConfig.endDate.month + 1;
        int i = 0;
        // setupWithViewPager made one tab per adapter page, so getTabAt(i) needs the adapter to
        // have at least monthCount pages; with fewer, tab is null.
        while (i < this.monthCount) {
            //查找并返回指定索引的Tab
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            Calendar startcalendar = AppConfig.startDate.getCalendar();
            // Tab i is the i-th month after the start month, and the +1
            // makes the month 1-12 so it can be compared with currentMonth.
            startcalendar.add(Calendar.MONTH, i);
            int month = startcalendar.get(Calendar.MONTH) + 1;
            //获取自定义View
            View tabView = LayoutInflater.from(getBaseContext()).inflate(R.layout.statistics_tab_month, null);
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tabtitle);
            tabTitle.getLayoutParams().width = AppConfig.screenWidth / 4;
            tabTitle.setText(this.pagerAdapter.getPageTitle(i));
            //设置自定义View
            tab.setCustomView(tabView);
            //保存月份
            tab.setTag(month);
            // Only month numbers are compared, not years, so over a range longer than a year each
            // matching tab is selected in turn and the later one stays.
            if (currentMonth == month)
            {
                tab.select();
            }
            i += 1;
        }
        // Runs after the loop, so it sets the page finally shown. With monthCount pages, the last
        // page is the end month (tab monthCount-1).
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
        setContentView(R.layout.statistics_activity);
    }

    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // Below API level 5 a first, non-repeated BACK press goes to onBackPressed,
        // and the event is still passed to super.
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Each overload notifies after the superclass call, so every call runs onViewChanged again and
     * rebuilds the title bar, adapter and tabs.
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
     * A replacing intent updates selectedType only. Views built from the old type stay until
     * onViewChanged runs again.
     */
    @Override
    public final void setIntent(Intent paramIntent)
    {
        super.setIntent(paramIntent);
        readIntentExtras();
    }

    public static final class IntentBuilder
    {
        private Context context;
        public final Intent intent;

        public IntentBuilder(Context paramContext)
        {
            this.context = paramContext;
            this.intent = new Intent(paramContext, StatisticsActivity_.class);
        }

        /**
         * Stores the type under the key readIntentExtras reads and returns this builder for
         * chaining.
         */
        public final IntentBuilder setStatisticsType(int type)
        {
            this.intent.putExtra("statisticsType", type);
            return this;
        }
    }
}
