/*
 * Receives one page of the order list for OrderListFragment. It stops the refresh spinner, parses
 * the JSON into the fragment's orderListEntity and sets the recycler view's total count. It then
 * either appends rows to the adapter or replaces them. A replacing load also hides the new-order
 * badge on the host OrderListActivity and stores 0 under orderCount. Parse and cast failures go to
 * onErrorResponse, which rolls the page counter back on a load-more.
 */
package com.fenriren.android.boss.modules.order;

import android.view.View;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.utils.PrefUtils;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.BadgeView;

/**
 * Network callback for the order list. loadMore decides whether the result is appended to the
 * adapter items or replaces them.
 */
class OrderListLoadListener
  implements NetListener
{
  final OrderListFragment fragment;
  /**
   * Fixed when the listener is built. True appends rows and steps the page back on failure; false
   * replaces rows and shows the error state on failure.
   */
  final boolean loadMore;
  
  OrderListLoadListener(OrderListFragment fragment, boolean loadMore)
  {
    this.fragment = fragment;
    this.loadMore = loadMore;
  }
  
  public void onErrorResponse(VolleyError error)
  {
    // The refresh spinner is stopped on both success and error.
    if ((fragment.swipeRefreshLayout != null) && (fragment.swipeRefreshLayout.isRefreshing())) {
      fragment.swipeRefreshLayout.setRefreshing(false);
    }
    // A failed load-more keeps the rows already shown and marks the footer; the next load-more
    // asks for that page again. Only a first-page failure switches the adapter to STATE_NET_ERR.
    if (!loadMore) {
      fragment.adapter.setState(StatefulAdapter.STATE_NET_ERR);
    } else {
      // For example, a failed page 3 moves page back to 2.
      fragment.page--;
      fragment.adapter.loadMoreFail();
    }
    error.getMessage();
    Logger.tearDown();
  }
  
  public void onResponse(Object response)
  {
    if ((fragment.swipeRefreshLayout != null) && (fragment.swipeRefreshLayout.isRefreshing())) {
      fragment.swipeRefreshLayout.setRefreshing(false);
    }
    try
    {
      Logger.tag(OrderListFragment.TAG).print(response.toString());
      Gson gson = new Gson();
      // Replaces the fragment's entity from the previous page, so it always holds the latest
      // reply.
      fragment.orderListEntity = gson.fromJson(response.toString(), OrderListEntity.class);
      // Every page overwrites the total with its own pageTotalItem.
      fragment.recyclerView.setTotalDataCount(fragment.orderListEntity.pageTotalItem);
      if (loadMore)
      {
        fragment.adapter.addData(fragment.orderListEntity.lists);
        // loadingMore is cleared only after a successful load-more; a replacing load leaves it as
        // it was.
        fragment.recyclerView.loadingMore = false;
        return;
      }
      fragment.adapter.setData(fragment.orderListEntity.lists);
      // A full refresh hides the badge and stores 0 under "orderCount", which OrderListActivity_
      // reads when it binds.
      OrderListActivity activity = (OrderListActivity)fragment.getActivity();
      if (activity.badge != null)
      {
        BadgeView badge = activity.badge;
        badge.setVisibility(View.GONE);
        // The badge's loading flag is reset at the same time it is hidden.
        badge.loading = false;
        PrefUtils.putInt(activity, "orderCount", 0);
        return;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Parse and cast failures go through the same error path, so the spinner and adapter state
      // are handled the same way.
      onErrorResponse(new VolleyError("服务器数据异常"));
      return;
    }
  }
}
