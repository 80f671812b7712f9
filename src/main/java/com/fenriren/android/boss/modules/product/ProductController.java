/*
 * Drives product loading for both the list and the search screen: the bound fragment supplies the
 * recycler view, while the controller keeps the page number, keyword and adapters. Refresh and
 * retry restart at page 1, load-more advances one page, and each load posts the keyword and page
 * to the list endpoint, with ProductListListener handling the reply. showFragments swaps the
 * container content and records which fragment is current, which decides where the loading state
 * is shown.
 */
package com.fenriren.android.boss.modules.product;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.base.StatefulAdapter;
import com.fenriren.android.boss.modules.product.adapter.ProductAdapter;
import com.fenriren.android.boss.network.volley.CommonNetListener;
import com.fenriren.android.boss.network.volley.request.PostRequest;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

/**
 * 商品业务逻辑的控制器
 */
public final class ProductController implements SwipeRefreshLayout.OnRefreshListener, StatefulAdapter.OnRetryListener, AutoLoadMoreRecyclerView.OnLoadMoreListener {

    /**
     * Null or empty means no search filter; loadProducts then leaves out search_name.
     */
    String keyword;
    int pageNumber = 1;
    public BaseFragment currentFragment;
    public ProductListFragment displayFragment;
    ProductSearchFragment searchFragment;
    ProductAdapter displayAdapter, resultAdapter;
    AutoLoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    public ProductActivity activity;
    String listUrl = "Bll.Boss.Store.Item.lists";
    public String updateUrl = "Bll.Boss.Store.Item.update";

    public ProductController(ProductActivity activity) {
        this.activity = activity;
    }

    /**
     * 将ProductList绑定到控制器上
     */
    public final void bindDisplay(ProductListFragment listFragment) {
        currentFragment = listFragment;
        pageNumber = listFragment.pageNumber;
        //界面
        displayAdapter = listFragment.adapter;
        displayAdapter = new ProductAdapter(activity, this);
        recyclerView = listFragment.recyclerView;
        refreshLayout = listFragment.refreshLayout;
        //设置监听
        listFragment.refreshLayout.setOnRefreshListener(this);
        listFragment.recyclerView.setOnLoadMoreListener(this);
        //加载数据
        recyclerView.setAdapter(displayAdapter);
        loadProducts();
    }

    /**
     * 返回商品列表页面
     */
    public final void resetToList() {
        // Clearing the keyword keeps the new list fragment's load unfiltered.
        keyword = "";
        displayFragment = ProductListFragment.newInstance();
        showFragments(displayFragment, null);
    }

    /**
     * 切换容器中显示的Fragment
     *
     * @param listFragment 显示列表的Fragment
     * @param searchFragment 显示搜索界面的Fragment
     */
    final void showFragments(ProductListFragment listFragment, ProductSearchFragment searchFragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_bottom_up, R.anim.fragment_bottom_exist);
        // Callers pass one fragment and null for the other; if both were given, the search
        // fragment would replace the list and become current.
        if (listFragment != null) {
            currentFragment = listFragment;
            fragmentTransaction.replace(R.id.container, listFragment, "display");
        }
        if (searchFragment != null) {
            currentFragment = searchFragment;
            fragmentTransaction.replace(R.id.container, searchFragment, "result");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * 下拉刷新事件
     */
    @Override
    public final void onRefresh() {
        //从第一页开始加载
        pageNumber = 1;
        // Page 1 together with an active swipe spinner makes loadProducts skip the adapter's
        // loading state.
        loadProducts();
    }

    /**
     * 加载更多事件
     */
    @Override
    public final void onLoadMore() {
        //加载下一页
        pageNumber += 1;
        loadProducts();
    }

    /**
     * 重试事件
     */
    @Override
    public final void onRetry() {
        onRefresh();
    }

    final void loadProducts() {
        // Only a fresh first-page load shows the adapter's loading state; during a swipe refresh
        // the spinner already shows, and later pages add to the existing list. For example,
        // onLoadMore from page 2 loads page 3 with no loading state.
        if (pageNumber == 1 && !refreshLayout.isRefreshing()) {
            //如果当前正处于数据展示页面，则在列表中显示加载动画
            if (currentFragment instanceof ProductListFragment)
                displayAdapter.setState(StatefulAdapter.STATE_LOADING);
                //如果正处于搜索界面，则在搜索结果列表展示界面显示加载动画
            else {
                // In search mode this needs resultAdapter, which onSearch sets. Without it this line
                // throws a NullPointerException.
                recyclerView.setAdapter(resultAdapter);
                resultAdapter.setState(StatefulAdapter.STATE_LOADING);
            }
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("search_name", keyword);
        }
        // The page is sent as a string, for example pageNumber 3 becomes "3".
        params.put("pageNumber", String.valueOf(pageNumber));
        // Each request gets its own ProductListListener built around this controller.
        CommonNetListener listener = new CommonNetListener(listUrl, new ProductListListener(this));
        new PostRequest(activity, listUrl, params, listener);
    }
}
