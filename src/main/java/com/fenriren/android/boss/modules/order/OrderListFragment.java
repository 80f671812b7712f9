/*
 * Shows the orders for one status in a paged, auto-loading RecyclerView with swipe-to-refresh. The
 * status comes from the arguments set by newInstance and is sent with every list request, together
 * with the page counter. Loads start from onActivityCreated, the load-more callback, swipe refresh
 * and the adapter's retry. Row taps and row actions go to small listener classes that read this
 * fragment's activity and status. OrderEvent bus events keep the loaded rows in step, either
 * removing an order or rewriting one row's price.
 */
package com.fenriren.android.boss.modules.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.order.entity.OrderListEntity;
import com.fenriren.android.boss.modules.order.event.OrderEvent;
import com.fenriren.android.boss.modules.order.uprice.OrderListAdapter;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.ListUtils;
import com.fenriren.android.boss.utils.NumberFormatUtils;
import com.fenriren.android.boss.utils.StringUtils;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements AutoLoadMoreRecyclerView.OnLoadMoreListener {
    static final String TAG = OrderListFragment.class.getName();
    AutoLoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    String status;

    OrderListAdapter adapter;
    OrderListEntity orderListEntity;
    private View rootView;
    /**
     * The 1-based page number sent as pageNumber; only loadOrders changes it.
     */
    int page = 1;

    /**
     * Example: at page 2 with a pageTotalNumber of 3, a load-more requests page 3; at page 3 of 3
     * the counter stays at 3. A swipe refresh always ends at page 1. A plain load, such as the
     * first load or a retry, requests the current page unchanged and is the only kind that shows
     * the loading state. A load-more needs orderListEntity to be non-null.
     */
    final void loadOrders(final boolean isLoadMore, boolean isSwipeRefresh) {
        if (isLoadMore && page < orderListEntity.pageTotalNumber) {
            page++;
        }

        if (isSwipeRefresh) {
            page = 1;
        }

        // loading state
        if (!isLoadMore && !isSwipeRefresh)
            adapter.setState(StatefulAdapter.STATE_LOADING);

        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("pageNumber", page + "");
        // The list's callback also hides the new-order badge after a full load.
        new PostRequest(getActivity(), "Bll.Boss.Order.OrderInfo.lists", params,
                new CommonNetListener("Bll.Boss.Order.OrderInfo.lists", new OrderListLoadListener(this, isLoadMore)));
    }

    public static OrderListFragment newInstance(String status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onLoadMore() {
        loadOrders(true, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (AutoLoadMoreRecyclerView) rootView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnLoadMoreListener(this);

        // The adapter is built once per fragment instance, so its rows are kept when the view is
        // re-attached; a load is still requested every time this runs.
        if (adapter == null) {
            adapter = new OrderListAdapter(getActivity(), new OrderItemActionListener(this), new LoadRetryListener(this));
            adapter.itemListener = new OrderItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }

        loadOrders(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        status = arguments.getString("status");
        // A null status becomes the empty string, so status.equals in the event handler cannot
        // throw and every request carries a status value.
        status = status == null ? "" : status;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. A view can have only one parent, so it is
        // detached from its old container before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.order_fragment_orderlist, container, false);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow, R.color.swiperefresh_red);
            // Pull-to-refresh reloads from page 1 through OrderRefreshListener.
            swipeRefreshLayout.setOnRefreshListener(new OrderRefreshListener(this));
        }
        return rootView;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(OrderEvent event) {
        // Only events for this list's status apply. When priceChanged is false an order is removed.
        // When it is true, the price and remark of the row at event.position are updated.
        if (status.equals(event.status)) {
            if (!event.priceChanged) {
                if (adapter != null && adapter.items != null) {
                    if (event.order != null) {
                        OrderListEntity.Order order = event.order;
                        // indexOf relies on Order.equals, so an event order that matches no loaded
                        // row changes nothing.
                        int index = adapter.items.indexOf(order);
                        if (index >= 0 && index < adapter.items.size()) {
                            adapter.items.remove(index);
                            orderListEntity.pageTotalItem--;
                            recyclerView.setTotalDataCount(orderListEntity.pageTotalItem);
                            adapter.notifyItemRemoved(index);
                        }
                    } else {
                        // Without an order, the event's position is used instead; positions out of
                        // range are ignored.
                        if (event.position >= 0 && event.position < adapter.items.size()) {
                            adapter.items.remove(event.position);
                            orderListEntity.pageTotalItem--;
                            recyclerView.setTotalDataCount(orderListEntity.pageTotalItem);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // empty state
                    if (adapter.items.size() == 0) {
                        // Shows the empty state once the last row is gone, for example after
                        // removing the only loaded order.
                        adapter.setState(StatefulAdapter.STATE_EMPTY);
                    }
                }
            } else {
                if (adapter != null && !ListUtils.isEmpty(adapter.items)
                        && event.position >= 0 && event.position < adapter.items.size()) {
                    OrderListEntity.Order order = adapter.items.get(event.position);
                    // An empty remark is stored as "YES", and the new price is formatted with the
                    // "0.00" pattern before it is shown.
                    order.is_change = StringUtils.isEmpty(event.remark) ? "YES" : event.remark;
                    order.real_amount = NumberFormatUtils.formatDecimal("0.00", event.price);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
