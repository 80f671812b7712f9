/*
 * Handles the home screen's statistics request. On success it parses the JSON into a
 * StatisticsEntity, appends it to the activity's list, writes the statistics date range into
 * AppConfig, and then binds or refreshes the list adapter. On failure it shows the error layout.
 * Both paths stop the pull-to-refresh indicator first and then switch among the activity's
 * loading, content and error layouts. A parse or handling failure inside onResponse is sent on to
 * onErrorResponse, so content that was just shown is replaced by the error layout.
 */
package com.fenriren.android.boss.modules.home;

import android.content.Intent;
import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.home.adapter.StatisticsAdapter;
import com.fenriren.android.boss.modules.home.entity.StatisticsEntity;
import com.fenriren.android.boss.modules.order.OrderListActivity_;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.utils.logger.Logger;

import java.util.Calendar;

/**
 * Holds no state of its own; it writes directly into the HomeActivity's package-visible fields.
 */
class StatisticsListener implements NetListener {
    final HomeActivity homeActivity;

    StatisticsListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The refresh indicator is stopped first, so the check below finds it not refreshing.
        if (this.homeActivity.refreshLayout != null && this.homeActivity.refreshLayout.isRefreshing()) {
            this.homeActivity.refreshLayout.setRefreshing(false);
        }
        error.getMessage();
        Logger.error();
        if (!this.homeActivity.refreshLayout.isRefreshing()) {
            this.homeActivity.loadingLayout.setVisibility(View.GONE);
            this.homeActivity.contentLayout.setVisibility(View.GONE);
            this.homeActivity.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(Object response) {
        if (this.homeActivity.refreshLayout != null && this.homeActivity.refreshLayout.isRefreshing()) {
            this.homeActivity.refreshLayout.setRefreshing(false);
        }
        // Runs once the refresh indicator has stopped, switching from the loading view to the
        // content layouts.
        if (!this.homeActivity.refreshLayout.isRefreshing()) {
            this.homeActivity.loadingLayout.setVisibility(View.GONE);
            this.homeActivity.contentLayout.setVisibility(View.VISIBLE);
            this.homeActivity.errorLayout.setVisibility(View.GONE);
        }
        try {
            Logger.tag(HomeActivity.TAG).log(response.toString());
            Gson gson = new Gson();
            // Gson leaves fields absent from the JSON null, so a missing store_create_time makes
            // parseLong below throw.
            StatisticsEntity result = gson.fromJson(response.toString(), StatisticsEntity.class);
            // Each response appends another entry to the shared list that the adapter shows.
            this.homeActivity.statisticsEntities.add(result);
            // The server sends seconds as a string; e.g. "1500000000" becomes 1500000000000 ms. A
            // non-numeric value throws and ends in onErrorResponse.
            long storeCreateTime = Long.parseLong(result.store_create_time) * 1000;
            AppConfig.storeCreateTime = storeCreateTime;
            // The milliseconds become a day in the device's default time zone, so the calendar's
            // first day is the local date of the store's creation.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(storeCreateTime);
            AppConfig.startDate = CalendarDay.from(calendar);
            long nowTime = Long.parseLong(result.now_time) * 1000;
            AppConfig.nowTime = nowTime;
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTime);
            // endDate comes from the server's now_time, so the range ends on the server's today
            // even when the device clock differs.
            AppConfig.endDate = CalendarDay.from(calendar);
            // The adapter is created and attached once; later responses only replace its items.
            if (this.homeActivity.statisticsAdapter == null) {
                // The adapter is given the activity's own list, not a copy, along with a
                // RetryCallback for its retry action.
                this.homeActivity.statisticsAdapter = new StatisticsAdapter(this.homeActivity.getApplicationContext(), this.homeActivity.statisticsEntities, new RetryCallback(this));
                this.homeActivity.statisticsList.setAdapter(this.homeActivity.statisticsAdapter);
                this.homeActivity.statisticsAdapter.onItemClickListener = new DayOrderClickListener(this);
            } else {
                // setData receives the same list object the adapter already holds, now one entry
                // longer.
                this.homeActivity.statisticsAdapter.setData(this.homeActivity.statisticsEntities);
            }
            // When the screen was opened with "push", the order list opens as soon as the data
            // arrives, starting from the grid item tagged 5.
            if (!StringUtils.isEmpty(this.homeActivity.fromSource) && "push".equals(this.homeActivity.fromSource)) {
                Intent intent = OrderListActivity_.intentBuilder(this.homeActivity).intent;
                // The shared element is the grid view whose tag equals the Integer 5, paired with
                // the transition name from resources.
                ActivityExitUtils.startActivityWithTransition(this.homeActivity, this.homeActivity.gridList.findViewWithTag(5), this.homeActivity.getString(R.string.transition__img), intent);
                // The push jump happens once; later refreshes stay on home.
                this.homeActivity.fromSource = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the failure happens after the add above, the new entry stays in the shared list
            // while the error layout is shown.
            onErrorResponse(new VolleyError("服务器数据异常"));
        }
    }
}
