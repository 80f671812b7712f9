/*
 * Shows one month's order figures in a pull-to-refresh page that switches between loading,
 * content, empty and network-error views. yearParam and monthParam come from string arguments and
 * are posted under the month-order tag through the pager activity's StatisticsRequests, with a
 * MonthDataListener for the result. animateText counts a TextView up from zero. The error view's
 * buttons use MonthRetryClickListener and MonthWifiClickListener.
 */
package com.fenriren.android.boss.modules.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.AppConfig;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.modules.statistics.entity.OrderDataEntity;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.utils.DensityUtils;
import com.fenriren.android.boss.utils.logger.Logger;
import com.nineoldandroids.animation.ValueAnimator;

public final class StatisticsMonthFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener {

  SwipeRefreshLayout refreshLayout;

  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  private String yearParam;
  private String monthParam;
  /**
   * Assigned in onAttach by a cast, so any host other than StatisticsPagerActivity throws
   * ClassCastException; loadData needs host.requests.
   */
  StatisticsPagerActivity host;

  View loadingView;
  View contentView;
  View netErrorView;
  View emptyView;

  private Button retryButton;
  private Button checkNetButton;
  TextView amountView;
  TextView ordersView;
  TextView specView;

  public StatisticsMonthFragment() {
    // Required empty public constructor
  }

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.host = (StatisticsPagerActivity) activity;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both stay null, and loadData posts those nulls as parameters.
    if (getArguments() != null) {
      yearParam = getArguments().getString(ARG_PARAM1);
      monthParam = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.statictics_month_fragment, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow,
        R.color.swiperefresh_red);

    amountView = (TextView) view.findViewById(R.id.amount);
    ordersView = (TextView) view.findViewById(R.id.orders);
    specView = (TextView) view.findViewById(R.id.spec);
    netErrorView = view.findViewById(R.id.fl_net_error);
    emptyView = view.findViewById(R.id.empty);
    loadingView = view.findViewById(R.id.loading);
    contentView = view.findViewById(R.id.content);
    // Each of the three views gets the screen height less 180 dp. For example, on a 1920 px screen
    // where 180 dp converts to 540 px, each view is 1380 px tall.
    contentView.getLayoutParams().height =
        AppConfig.screenHeight - DensityUtils.dp2px(getContext(), 180.0F);
    loadingView.getLayoutParams().height =
        AppConfig.screenHeight - DensityUtils.dp2px(getContext(), 180.0F);
    netErrorView.getLayoutParams().height =
        AppConfig.screenHeight - DensityUtils.dp2px(getContext(), 180.0F);

    retryButton = (Button) view.findViewById(R.id.btn_refresh);
    checkNetButton = (Button) view.findViewById(R.id.btn_check_net);
    retryButton.setOnClickListener(new MonthRetryClickListener(this));
    checkNetButton.setOnClickListener(new MonthWifiClickListener(this));
    netErrorView.setVisibility(View.GONE);

    Logger.setUp();
    loadData();
  }

  final void loadData() {
    // During a pull-to-refresh, whatever view is showing stays under the spinner. Otherwise only
    // the loading view is shown.
    if (!refreshLayout.isRefreshing()) {
      loadingView.setVisibility(View.VISIBLE);
      contentView.setVisibility(View.GONE);
      netErrorView.setVisibility(View.GONE);
      emptyView.setVisibility(View.GONE);
    }
    StatisticsRequests requests = host.requests;
    MonthDataListener listener = new MonthDataListener(this);
    ArrayMap<String, String> params = new ArrayMap<>();
    params.put("year", yearParam);
    params.put("month", monthParam);
    new PostRequest(requests.host, requests.monthOrderTag, params,
        new CommonNetListener(requests.monthOrderTag, listener));
  }

  /**
   * AmountAnimatorListener reads the amount string from this to pick the decimal pattern. It must
   * be set before any animation with index -1 runs.
   */
  OrderDataEntity orderData;
  /** True until the figures have been animated once. */
  boolean animationPending = true;

  /**
   * An index of -1 animates a float from 0 to endValue over 1000 ms. Any other index animates an
   * int from 0 to index and ignores endValue.
   */
  public final void animateText(TextView obj, float endValue, int index) {

    ValueAnimator valueAnimator;

    if (index == -1) {
      valueAnimator = ValueAnimator.ofFloat(0f, endValue);
    } else {
      valueAnimator = ValueAnimator.ofInt(0, index);
    }

    valueAnimator.setDuration(1000);
    valueAnimator.setTarget(obj);
    if (index == -1) {
      valueAnimator.setInterpolator(new DecelerateInterpolator(1f));
    } else {
      valueAnimator.setInterpolator(new DecelerateInterpolator(1f));
    }
    // index becomes the listener's targetValue, so the same -1 check chooses its formatting.
    valueAnimator.addUpdateListener(new AmountAnimatorListener(this, index, obj));
    valueAnimator.start();
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Because the spinner is showing, loadData leaves the visible views unchanged.
   */
  @Override public void onRefresh() {
    loadData();
  }
}
