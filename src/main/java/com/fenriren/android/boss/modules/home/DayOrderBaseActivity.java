package com.fenriren.android.boss.modules.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.home.adapter.DayOrderAdapter;
import com.fenriren.android.boss.modules.home.entity.DayOrderEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the day's orders with loadOrders and feeds them to the adapter.
 */
public class DayOrderBaseActivity extends BaseActivity implements AutoLoadMoreRecyclerView.OnLoadMoreListener {
    /**
     * Used as the log tag when a raw response is logged.
     */
    static final String TAG = DayOrderBaseActivity.class.getName();

    AutoLoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Null until the first successful response. loadOrders reads its pageTotalNumber on load-more,
     * so load-more depends on an earlier successful load.
     */
    DayOrderEntity orderEntity;
    DayOrderAdapter adapter;
    /**
     * 从前一个活动传递过来的日期
     */
    String date;
    /**
     * 页码,默认为第一页
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onLoadMore() {
        loadOrders(true, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued order requests under this tag so no callback touches views after the
        // activity is gone (a stopped one still takes its reply); the string matches the method
        // name passed to PostRequest.
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Order.OrderInfo.getOrders");
    }

    /**
     * Sends one POST request for a page of orders. A first load, a refresh and a retry all reset
     * to page 1, and only a first load shows the loading state. A load-more moves to the next page
     * while one remains. The last parsed response is kept in orderEntity; its page total limits
     * load-more, and its list either replaces or extends the adapter's data. On failure, a full
     * load switches the adapter to its error state. A failed load-more instead steps the page back
     * and marks that load-more as failed.
     */
    final void loadOrders(final boolean loadMore, final boolean refresh) {
        // Example with pageTotalNumber 3: pageNumber 2 becomes 3 and page 3 is requested. At 3 the
        // test fails, so page 3 is asked for again.
        if (loadMore && pageNumber < orderEntity.pageTotalNumber) {
            pageNumber++;
        } else if (!loadMore) {
            // a first load, refresh or retry starts again from page 1
            pageNumber = 1;
        }
        // 首次加载时显示加载状态
        if (!loadMore && !refresh) {
            // A refresh leaves the current list on screen instead of replacing it with the loading
            // state.
            adapter.setState(StatefulAdapter.STATE_LOADING);
        }

        Map<String, String> params = new HashMap<>();
        // An empty or null date leaves the key out of the request entirely.
        if (!TextUtils.isEmpty(date)) params.put("date", date);
        // The page goes out as a decimal string, for example "2".
        params.put("pageNumber", pageNumber + "");

        new PostRequest(this, "Bll.Boss.Order.OrderInfo.getOrders", params,
                new CommonNetListener("Bll.Boss.Order.OrderInfo.getOrders", new NetListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // refreshLayout is null until views are bound. The spinner is stopped on
                        // both the error and the success path.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        // A failed load-more keeps the current list rather than switching the
                        // whole list to the error state; the next load-more asks for that page again.
                        if (!loadMore) {
                            adapter.setState(StatefulAdapter.STATE_NET_ERR);
                        } else {
                            // Undoes the increment made for this load-more, so the counter matches
                            // the last page that loaded.
                            pageNumber--;
                            adapter.loadMoreFail();
                        }

                        error.getMessage();
                        Logger.error();
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        try {
                            Logger.tag(TAG).log(response.toString());
                            Gson gson = new Gson();
                            // Each reply overwrites orderEntity, so page and item totals always
                            // come from the latest response.
                            orderEntity = gson.fromJson(response.toString(), DayOrderEntity.class);

                            // Passes the server's total item count to the list before the data
                            // changes.
                            recyclerView.setTotalDataCount(orderEntity.pageTotalItem);

                            if (loadMore) {
                                adapter.addData(orderEntity.lists);
                                // The flag is cleared only on success. The error path calls
                                // loadMoreFail instead.
                                recyclerView.loadingMore = false;
                            } else {
                                // A first load or refresh replaces the whole list with page 1.
                                adapter.setData(orderEntity.lists);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or field-access failure goes through the same error
                            // handling, including the load-more page rollback.
                            onErrorResponse(new VolleyError("服务器数据异常"));
                        }
                    }
                }));
    }
}
