/*
 * Binds the day-order list screen and reads an optional "date" extra. It sets up pull-to-refresh,
 * a linear list with load-more, and the adapter, then starts the first load. onCreate reads the
 * extra before the parent onCreate runs, so the date is set before setContentView triggers
 * onViewChanged. onViewChanged then calls loadOrders(false, false), which shows the loading state
 * and asks for page 1. setIntent reads the extra again, but it does not reload the list.
 */
package com.fenriren.android.boss.modules.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.modules.home.adapter.DayOrderAdapter;
import com.fenriren.android.boss.widget.TitleBar;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DayOrderActivity_ extends DayOrderBaseActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * The builder only creates an Intent aimed at this class. Callers add extras such as "date" to
     * its public intent and start it themselves.
     */
    public static DayOrderIntentBuilder newIntentBuilder(Context ctx) {
        return new DayOrderIntentBuilder(ctx);
    }

    /**
     * A missing bundle or key leaves date as it was. On a first launch that means null, so
     * loadOrders sends no date parameter.
     */
    private void readDateExtra() {
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent has no extras.
        if (extras == null) return;
        if (extras.containsKey("date")) {
            this.date = extras.getString("date");
        }
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipe_container);
        recyclerView = (AutoLoadMoreRecyclerView) hasViews.findViewById(R.id.rv_dayorder_list);
        TitleBar titleBar = new TitleBar(this);
        // The title bar is created and attached each time views are bound.
        titleBar.setTitle("当日订单").attach(this);

        refreshLayout.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow, R.color.swiperefresh_red);
        // A pull-down calls loadOrders(false, true). This resets to page 1 without putting the
        // adapter into its loading state.
        refreshLayout.setOnRefreshListener(new DayOrderRefreshListener(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // When the list reaches its end it calls onLoadMore on this activity, which asks for the
        // next page.
        recyclerView.setOnLoadMoreListener(this);

        // The adapter is created once. A later setContentView call keeps the same adapter and its
        // data, but the load below runs again.
        if (adapter == null) {
            adapter = new DayOrderAdapter(this, new DayOrderRetryListener(this));
            recyclerView.setAdapter(adapter);
        }

        // The adapter must exist before this call, because a first load calls adapter.setState
        // right away.
        super.loadOrders(false, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The date is read before the layout is set, so the first request already carries it.
        this.readDateExtra();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.home_activity_day_order);
    }

    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                this.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the stored date changes here. The list reloads on the next refresh or load.
        this.readDateExtra();
    }

    /**
     * Wraps a single Intent that targets DayOrderActivity_.
     */
    public static final class DayOrderIntentBuilder {

        private Context context;
        public final Intent intent;

        public DayOrderIntentBuilder(Context context) {
            this.context = context;
            intent = new Intent(context, DayOrderActivity_.class);
        }
    }
}
