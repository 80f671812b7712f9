/*
 * Shows one month's list in a pager page: hot products for type 1, or customers with paged loading
 * for type 2, taken from the arguments that newInstance stores. Both loads post to the host's
 * StatisticsRequests using its tags, and the listener objects they create are given this fragment.
 * The loading flag lets only one customer request run at a time. Pull-to-refresh and retry reload
 * according to the host's selectedType.
 */
package com.fenriren.android.boss.modules.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.statistics.adapter.ClientInfoAdapter;
import com.fenriren.android.boss.modules.statistics.adapter.HotProductsAdapter;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;
import com.fenriren.android.boss.widget.recycleview.ListRecyclerAdapter;

public final class StatisticsFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, StatefulAdapter.OnRetryListener, AutoLoadMoreRecyclerView.OnLoadMoreListener {

  /**
   * Assigned in onAttach; onViewCreated, the loads and onDetach all read it, so any other host
   * activity fails the cast.
   */
  private StatisticsPagerActivity host;

  AutoLoadMoreRecyclerView contentListView;
  SwipeRefreshLayout swipeRefresh;

  ListRecyclerAdapter adapter;
  private int statType;
  private int year, month;
  /**
   * 1-based page of customer results last requested.
   */
  int pageNumber = 1;
  /**
   * Set when a customer request is sent and not cleared in this class; while it stays true, every
   * further loadData call is dropped.
   */
  boolean loading = false;

  public static StatisticsFragment newInstance(int year, int month, int type) {
    StatisticsFragment fragment = new StatisticsFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    args.putInt("year", year);
    args.putInt("month", month);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadData(boolean first, final boolean loadMore) {
    if (loading) {
      // A dropped refresh stops its spinner, so the list can be pulled again.
      if (first) {
        swipeRefresh.setRefreshing(false);
      }
      return;
    }

    // Callers pass either (true, false) or (false, true). For example, two load-mores after the
    // first load leave pageNumber at 3, and a refresh resets it to 1.
    if (first) {
      pageNumber = 1;
    }
    if (loadMore) {
      pageNumber += 1;
    }

    loading = true;
    StatisticsRequests requests = host.requests;
    LoadDataListener listener = new LoadDataListener(this, first, loadMore);
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("year", year + "");
    params.put("month", month + "");
    params.put("pageNumber", String.valueOf(pageNumber));
    // The PostRequest object is not kept, so it can only be cancelled by its tag, as onDetach
    // does.
    new PostRequest(requests.host, requests.customerTag, params,
        new CommonNetListener(requests.customerTag, listener));
  }

  /**
   * 加载某月的热销商品
   */
  private void loadHotProducts() {
    // During a pull-to-refresh the spinner already shows progress, so the adapter's loading state
    // is set only otherwise.
    if (!swipeRefresh.isRefreshing()) {
      // loading state
      adapter.setState(ListRecyclerAdapter.STATE_LOADING);
    }
    StatisticsRequests requests = host.requests;
    HotProductsListener listener = new HotProductsListener(this);
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("year", year + "");
    params.put("month", month + "");
    new PostRequest(requests.host, requests.hotItemTag, params,
        new CommonNetListener(requests.hotItemTag, listener));
  }

  @Override public void onLoadMore() {
    loadData(false, true);
  }

  @Override public void onRetry() {
    adapter.setState(ListRecyclerAdapter.STATE_LOADING);
    onRefresh();
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.host = (StatisticsPagerActivity) activity;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null root, the layout params of the inflated layout's root are not applied.
    return inflater.inflate(R.layout.statistics_content, null);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    contentListView = (AutoLoadMoreRecyclerView) view.findViewById(R.id.contentListView);
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    statType = getArguments().getInt("type");
    year = getArguments().getInt("year");
    month = getArguments().getInt("month");
    swipeRefresh.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow,
        R.color.swiperefresh_red);
    contentListView.setHasFixedSize(true);
    contentListView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
    swipeRefresh.setOnRefreshListener(this);
    // onTabSelected in the host may later replace this with the adapter's item.
    host.statisticsFragment = this;
    // Any other type, such as the host's initial selectedType of -1, leaves the list with no
    // adapter and starts no load.
    switch (statType) {
      // 热销商品
      case 1:
        adapter = new HotProductsAdapter(host, this);
        contentListView.setAdapter(adapter);
        loadHotProducts();
        break;
      // 客户统计
      case 2:
        contentListView.setOnLoadMoreListener(this);
        adapter = new ClientInfoAdapter(host, this);
        contentListView.setAdapter(adapter);
        adapter.setState(ListRecyclerAdapter.STATE_LOADING);
        loadData(true, false);
        break;
      default:
        break;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
    // Because cancelling is by tag, this also cancels the other pages' and the month fragment's
    // requests that share these tags.
    host.requests.cancelAll();
  }

  @Override public void onRefresh() {
    // The load is chosen by the host's selectedType, not by this page's statType. loadData resets
    // the page itself, so a dropped refresh leaves it as it is.
    if (host.selectedType == 2) {
      loadData(true, false);
    } else if (host.selectedType == 1) {
      loadHotProducts();
    }
  }
}
