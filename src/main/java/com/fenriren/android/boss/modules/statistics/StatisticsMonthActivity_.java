/*
 * Shows the month statistics list. onCreate reads the "calendarDay" Parcelable extra into
 * selectedDate before the superclass runs, then sets the layout, which fires viewInjector and so
 * calls onViewChanged. onViewChanged binds the RecyclerView, adds the title bar and creates an
 * OrderMonthAdapter over orderList. It then lays the items out vertically, asks the superclass to
 * load month orders and sets the item click listener last.
 */
package com.fenriren.android.boss.modules.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.statistics.adapter.OrderMonthAdapter;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.widget.TitleBar;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatisticsMonthActivity_
    extends StatisticsMonthActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static IntentBuilder intentFor(Context context) {
        return new IntentBuilder(context);
    }

    /**
     * Without extras or the "calendarDay" key, selectedDate keeps its prior value. The stored
     * Parcelable must be a CalendarDay, or the cast throws.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("calendarDay")) {
                this.selectedDate = ((CalendarDay)extras_.getParcelable("calendarDay"));
            }
        }
    }

    @Override
    public final void onViewChanged(HasViews paramViewFinder)
    {
        this.recyclerView = ((RecyclerView)paramViewFinder.findViewById(R.id.rv_staticstic_month));
        new TitleBar(this).attach(this).setTitle("月度统计");
        this.adapter = new OrderMonthAdapter(this, this.orderList);
        // false keeps the items in normal order.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        // Runs with the adapter already attached to recyclerView; the item click listener is
        // assigned only after it returns.
        super.loadMonthOrders();
        this.adapter.onItemClickListener = new OrderDataItemClickListener(this);
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        OnViewChangedNotifier localViewInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(paramBundle);
        OnViewChangedNotifier.replaceNotifier(localViewInjector);
        setContentView(R.layout.statistics_month_activity);
    }

    /**
     * Below API level 5, a first BACK press calls onBackPressed, and the event still goes to the
     * superclass.
     */
    @Override
    public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        if ((SdkVersionHelper.getSdkInt() < 5) && (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    /**
     * Each overload notifies after the superclass call, so onViewChanged runs again and a new
     * adapter and title bar are made each time.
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
     * A new intent updates selectedDate only; nothing here reloads the list.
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
        final Intent intent;

        public IntentBuilder(Context paramContext)
        {
            this.context = paramContext;
            this.intent = new Intent(paramContext, StatisticsMonthActivity_.class);
        }

        /**
         * Puts the day as a Parcelable under the key readIntentExtras reads and returns this
         * builder for chaining.
         */
        public final IntentBuilder setCalendarDay(CalendarDay calendarDay)
        {
            this.intent.putExtra("calendarDay", calendarDay);
            return this;
        }
    }
}
