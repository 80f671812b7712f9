/*
 * Shows the paged payment-days account list with a total-amount summary, pull-to-refresh,
 * automatic load-more and a button that opens search. loadAccounts is the one path for every load:
 * first load and retry pass (false, false), pull-to-refresh passes (false, true) and load-more
 * passes (true, false). The three differ in which page is asked for, whether the loading state
 * shows and whether rows are appended or replaced. The view is inflated once into rootView, which
 * onActivityCreated relies on when it wires the recycler view and starts the first load. The reply
 * callbacks update accountInfo, the summary views and the adapter.
 */
package com.fenriren.android.boss.modules.paymentdays;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.paymentdays.adapter.AccountAdapter;
import com.fenriren.android.boss.modules.paymentdays.request.PaymentDaysRequest;
import com.fenriren.android.boss.modules.paymentdays.entity.AccountInfoEntity;
import com.fenriren.android.boss.network.volley.NetListener;
import com.fenriren.android.boss.network.volley.VolleyManager;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.logger.Logger;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class PaymentDaysFragment extends BaseFragment implements AutoLoadMoreRecyclerView.OnLoadMoreListener{

    static final String TAG = PaymentDaysFragment.class.getName();

    /**
     * Inflated once and kept across view recreations, so the lookups and listeners in onCreateView
     * run only the first time.
     */
    private View rootView;

    private LinearLayout searchContentLayout;
    private View firstDivider, secondDivider;
    private LinearLayout totalAmountLayout;
    private TextView totalAmountTitle;
    private LinearLayout searchButton;

    SwipeRefreshLayout refreshLayout;
    AutoLoadMoreRecyclerView recyclerView;

    TextView totalAmountView;

    /**
     * 账期搜索时的关键字
     */
    String searchName;

    /**
     * 账期信息
     */
    AccountInfoEntity accountInfo;

    /**
     * 数据适配器
     */
    AccountAdapter adapter;

    {
        // The instance initializer runs before the field declaration below, which has no
        // initializer, so pageNumber starts at 1.
        pageNumber = 1;
    }

    /**
     * 1-based page index sent to the server; only loadAccounts and its error callback change it.
     */
    private int pageNumber;

    /**
     * 设置顶部总金额等控件的显隐
     * @param show 设定的显隐标识
     */
    private void setSummaryVisible(boolean show) {
        // Every view toggled here is found in onCreateView, so this must not run before the view
        // is inflated.
        searchContentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        firstDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        secondDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        totalAmountLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        totalAmountTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        totalAmountView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 加载账期列表
     * @param loadMore 是否加载下一页
     * @param reload 是否重新加载第一页
     */
    final void loadAccounts(final boolean loadMore, final boolean reload) {
        if(loadMore) {
            // Stops at the last page: with pageTotalNumber 3 and pageNumber 3, page 3 is requested
            // again rather than page 4.
            if(this.pageNumber < this.accountInfo.pageTotalNumber)
                this.pageNumber++;
        }
        // A first load, reload or retry starts again from page 1.
        if(reload || !loadMore) {
            this.pageNumber = 1;
        }
        // Only a first load or retry shows the loading state; a refresh keeps the old rows under
        // the spinner, and so does a load-more.
        if ( !loadMore && !reload ) {
            adapter.setState(StatefulAdapter.STATE_LOADING);
        }
        Map<String, String> params = new HashMap<>();
        params.put("search_name", searchName);
        // Sent as a decimal string, for example "2" for the second page.
        params.put("pageNumber", this.pageNumber + "");
        PaymentDaysRequest.accountSearch(getActivity(), params, new NetListener() {

            @Override
            public void onResponse(Object response) {
                try {
                    // Stops the spinner whichever kind of load replied, so a first-load or
                    // load-more reply also ends a refresh in progress.
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    DialogUtils.dismissLoading();
                    Logger.tag(TAG).log(response.toString());
                    Gson gson = new Gson();
                    accountInfo = gson.fromJson(response.toString(), AccountInfoEntity.class);
                    // A missing or empty list hides the summary, so no total is shown for zero
                    // rows.
                    if (accountInfo.lists == null || accountInfo.lists.size() == 0) {
                        setSummaryVisible(false);
                    } else {
                        setSummaryVisible(true);
                        // toal_amount is shown as the reply gives it, after the yuan sign, with no
                        // formatting.
                        totalAmountView.setText("￥" + accountInfo.toal_amount);
                    }
                    // The total row count is updated on every reply, including a load-more.
                    recyclerView.setTotalDataCount(accountInfo.pageTotalItem);
                    // A next page is appended; the first load, a refresh and a retry replace all
                    // rows.
                    if (loadMore) {
                        adapter.addData(accountInfo.lists);
                        recyclerView.loadingMore = false;
                    } else {
                        adapter.setData(accountInfo.lists);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while handling the reply, including bad JSON or a null body,
                    // goes to the error path with a fixed message.
                    onErrorResponse(new VolleyError("服务器数据异常"));
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // A failed load-more keeps the rows and their total and marks the footer; the next
                // load-more asks for that page again.
                if (loadMore) {
                    pageNumber--;
                    adapter.loadMoreFail();
                } else {
                    // A failed first load, refresh or retry hides the summary and shows the error
                    // state, whose retry goes through PageRetryCallback.
                    setSummaryVisible(false);
                    adapter.setState(StatefulAdapter.STATE_NET_ERR);
                }
                Logger.tag(TAG).error(volleyError.getMessage());
            }
        });
    }

    /**
     * The search term travels in the fragment arguments, which onCreate reads back.
     */
    public static PaymentDaysFragment newInstance(String searchName) {
        PaymentDaysFragment fragment = new PaymentDaysFragment();
        Bundle args = new Bundle();
        args.putString("searchName", searchName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onLoadMore() {
        // Called by the recycler view when it wants more rows; asks for the next page and appends
        // it.
        loadAccounts(true, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = (AutoLoadMoreRecyclerView) rootView.findViewById(R.id.rv_payment_search);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnLoadMoreListener(this);
        // Because rootView and its recycler view are reused, the adapter set the first time stays
        // attached when this runs again.
        if (adapter == null) {
            adapter = new AccountAdapter(getActivity(), new PageRetryCallback(this));
            adapter.onItemClickListener = new FragmentCommercialClickListener(this);
            recyclerView.setAdapter(adapter);
        }
        // Each time this callback runs, the list reloads from page 1 with the loading state.
        loadAccounts(false, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchName = getArguments().getString("searchName");
        // A missing term becomes the empty string, which is then sent as search_name.
        searchName = searchName == null ? "" : searchName;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {// 复用已创建的视图，先从原父布局中移除
            // The framework adds the returned view to the new container, and adding a view that
            // still has a parent throws, hence the removal.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.paymentdays_fragment, container, false);

            searchContentLayout = (LinearLayout) rootView.findViewById(R.id.llayout_search_content);
            firstDivider = rootView.findViewById(R.id.view_line_1);
            secondDivider = rootView.findViewById(R.id.view_line_2);
            totalAmountLayout = (LinearLayout) rootView.findViewById(R.id.llayout_total_amount);
            totalAmountView = (TextView) rootView.findViewById(R.id.tv_toal_amount);
            totalAmountTitle = (TextView) rootView.findViewById(R.id.tv_total_amount_title);

            // 搜索按钮点击事件，弹出搜索框
            searchButton = (LinearLayout) rootView.findViewById(R.id.search_content);
            searchButton.setOnClickListener(new SearchOpenClickListener(this));

            // 下拉刷新控件配置，以及下拉刷新操作响应
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            refreshLayout.setColorSchemeResources(
                    R.color.swiperefresh_blue,
                    R.color.swiperefresh_yellow,
                    R.color.swiperefresh_red);
            refreshLayout.setOnRefreshListener(new RefreshListener(this));

            // The summary stays hidden until a reply with rows arrives.
            setSummaryVisible(false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued requests carrying this tag when the fragment is destroyed, so no callback
        // touches it afterwards; a stopped fragment still takes its reply.
        VolleyManager.getRequestQueue().cancelAll("Bll.Boss.Order.OrderInfo.accountSearch");
    }
}
