/*
 * Callback for a month's sales summary in a StatisticsMonthFragment. The fragment has four panes
 * (loading, network error, empty, content), and each callback leaves one of them visible. A
 * failure shows the error pane. A reply shows content, parses the body into orderData, and falls
 * back to the empty pane when nothing was parsed. The amount and the order count are animated on
 * the first reply that has an amount and set as text on later ones, and the label beside them gets
 * the amount unit.
 */
package com.fenriren.android.boss.modules.statistics;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.network.volley.NetListener;

class MonthDataListener implements NetListener {
    final StatisticsMonthFragment fragment;

    MonthDataListener(StatisticsMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        // Exactly one of the four state views is visible after either callback.
        fragment.netErrorView.setVisibility(View.VISIBLE);
        fragment.contentView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.refreshLayout.setRefreshing(false);
    }

    @Override public void onResponse(Object o) {
        fragment.refreshLayout.setRefreshing(false);
        fragment.netErrorView.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.emptyView.setVisibility(View.GONE);
        fragment.contentView.setVisibility(View.VISIBLE);
        // If parsing throws, orderData keeps whatever it held from an earlier response, and that
        // older data is what gets shown.
        try {
            // The reply is cast to String inside the try, so a reply of another type is caught
            // like a parse error; Gson gives null for an empty body, which leads to the empty pane
            // below.
            fragment.orderData = new Gson().fromJson((String) o, OrderDataEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result switches from content to the empty view.
        if (fragment.orderData == null) {
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.contentView.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            OrderDataEntity entity = fragment.orderData;
            // A parsed reply without amount leaves the content pane showing with the texts it
            // already had.
            if (entity != null && entity.amount != null) {
                // animate the values once, afterwards just show them as text
                if (fragment.animationPending) {
                    fragment.animationPending = false;
                    // -1 marks the unused value in each call. amount must parse as a float and
                    // orders as an int, or this throws.
                    fragment.animateText(fragment.amountView, Float.valueOf(entity.amount).floatValue(), -1);
                    fragment.animateText(fragment.ordersView, -1.0F, Integer.parseInt(entity.orders));
                } else {
                    fragment.amountView.setText(entity.amount);
                    fragment.ordersView.setText(entity.orders);
                }
                fragment.specView.setText("销售额" + entity.getAmount_unit());
            }
        }
    }
}
