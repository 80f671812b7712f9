/*
 * Sends one POST request for a chosen day and feeds the reply to the calendar activity. loadOrders
 * first calls cancelAll with the API name, then posts the day as unix seconds. On a reply it hides
 * the error pane and hands the parsed BusinessStatisticEntity to a BusinessStatisticUpdater run on
 * the UI thread. On failure it shows the activity's error pane.
 */
package com.fenriren.android.boss.modules.statistics.controller;

import android.view.View;

import com.android.volley.VolleyError;
import com.fenriren.android.boss.modules.statistics.BusinessStatisticUpdater;
import com.fenriren.android.boss.modules.statistics.StatisticsCalendarActivity;
import com.fenriren.android.boss.modules.statistics.entity.BusinessStatisticEntity;
import com.fenriren.android.boss.modules.statistics.widget.materialcalendarview.CalendarDay;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the day, week and month figures of a chosen day for the business calendar.
 */
public final class OrderController {
    /**
     * Used as the request's method name and also as the tag passed to cancelAll and
     * CommonNetListener.
     */
    private static final String API = "Bll.Boss.Stasitc.Order.day";
    private final StatisticsCalendarActivity activity;

    public OrderController(StatisticsCalendarActivity activity) {
        this.activity = activity;
    }

    /** Asks for the figures of the day (00:00 local, in unix seconds); only the last ask counts. */
    public void loadOrders(CalendarDay day) {
        if (day == null) {
            return;
        }
        VolleyManager.getInstance().cancelAll(API);
        Map<String, String> params = new HashMap<>();
        // Integer division drops the milliseconds, so 86,400,000 ms becomes "86400".
        params.put("date", String.valueOf(day.getCalendar().getTimeInMillis() / 1000));
        new PostRequest(activity, API, params, new CommonNetListener(API, new NetListener() {
            @Override public void onErrorResponse(VolleyError error) {
                // The error pane offers retry and the Wi-Fi settings.
                activity.showNetError();
            }

            @Override public void onResponse(Object response) {
                activity.netErrorView.setVisibility(View.GONE);
                BusinessStatisticEntity entity = new Gson().fromJson(response.toString(),
                        BusinessStatisticEntity.class);
                activity.runOnUiThread(new BusinessStatisticUpdater(activity, entity));
            }
        }));
    }
}
