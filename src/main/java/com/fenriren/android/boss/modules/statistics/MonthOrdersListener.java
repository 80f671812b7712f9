/*
 * Callback that fills a StatisticsMonthActivity's month list one year per request. Each reply
 * appends that year's months. While activity.year is above AppConfig.startDate.year, it steps the
 * year back, appends a heading for that earlier year and calls loadMonthOrders again, so the
 * requests run one after another. When the start year is reached, the list is shown and scrolled
 * to the selected month.
 */
package com.fenriren.android.boss.modules.statistics;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.modules.statistics.entity.StatisticsReplyEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

import java.util.ArrayList;

class MonthOrdersListener implements NetListener {
    final StatisticsMonthActivity activity;

    MonthOrdersListener(StatisticsMonthActivity activity) {
        this.activity = activity;
    }

    @Override public void onErrorResponse(VolleyError volleyError) {
        // Shows the error message and sets STATE_NET_ERR. No further request follows, so earlier
        // years stay unloaded.
        ToastUtils.show(activity, volleyError.getMessage(), Toast.LENGTH_SHORT);
        activity.adapter.setState(ListRecyclerAdapter.STATE_NET_ERR);
    }

    @Override public void onResponse(Object o) {
        Gson gson = new Gson();
        StatisticsReplyEntity entity = gson.fromJson(o.toString(), StatisticsReplyEntity.class);
        // Only the first response adds an entry of type 1 for the current year and sets state
        // STATE_HIDE.
        if (activity.adapter.items.size() == 0) {
            activity.adapter.items.add(new OrderDataEntity(activity.year, 1));
            activity.adapter.setState(ListRecyclerAdapter.STATE_HIDE);
        }

        // An empty reply, or one without months, adds no months.
        ArrayList<OrderDataEntity> orderList = entity != null && entity.order_data != null
                ? entity.order_data : new ArrayList<OrderDataEntity>();

        // keep loading earlier years until the start year is reached
        if (activity.year > AppConfig.startDate.year) {
            // Example: if the current year is two above the start year, two more requests follow,
            // and the last reply takes the else branch.
            activity.year = activity.year - 1;
            // The earlier year's heading goes after this year's months, so it sits above the
            // months that the next reply appends.
            orderList.add(new OrderDataEntity(activity.year, 2));
            activity.adapter.addData(orderList);
            activity.loadMonthOrders();
        } else {
            activity.adapter.addData(orderList);
            activity.adapter.setState(ListRecyclerAdapter.STATE_HIDE);

            // indexOf relies on OrderDataEntity.equals, and pos is -1 when nothing matches.
            OrderDataEntity selectedMonthRow = new OrderDataEntity(0, activity.selectedDate.month + 1, activity.selectedDate.year);
            // The probe is a type 0 row with a 1-based month, because selectedDate.month is
            // 0-based; it matches a month row through equals.
            int pos = activity.adapter.items.indexOf(selectedMonthRow);
            activity.recyclerView.getLayoutManager().scrollToPosition(pos);
        }
    }
}
