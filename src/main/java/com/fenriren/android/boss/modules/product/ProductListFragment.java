/*
 * Product list screen: builds its title bar, swipe-refresh layout and recycler, then hands itself
 * to the host activity's ProductController, which loads and displays the products. The title bar's
 * back and add buttons and the search box are wired to small listeners that call back into the
 * host activity or controller. A successful result forwarded from the host rebinds the fragment so
 * the list reloads.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenriren.android.boss.R;
import com.fenriren.android.boss.base.BaseFragment;
import com.fenriren.android.boss.modules.product.adapter.ProductAdapter;
import com.fenriren.android.boss.widget.TitleBar;
import com.fenriren.android.boss.widget.recycleview.AutoLoadMoreRecyclerView;

/**
 * 商品列表展示
 */
public final class ProductListFragment extends BaseFragment {
    SwipeRefreshLayout refreshLayout;
    ProductAdapter adapter;
    AutoLoadMoreRecyclerView recyclerView;
    ProductActivity activity;
    View searchContent;
    int pageNumber = 1;

    public ProductListFragment() {
    }

    public static ProductListFragment newInstance() {
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Cached for the click listeners and for onViewCreated; the cast assumes the host is a
        // ProductActivity.
        activity = ((ProductActivity) getActivity());

        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.product_display_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields must be set before bindDisplay below, which reads recyclerView and
        // refreshLayout from this fragment.
        recyclerView = ((AutoLoadMoreRecyclerView) view.findViewById(R.id.autoLoadList));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        searchContent = view.findViewById(R.id.search_content);

        new TitleBar(getActivity())
                .setTitle("商品管理")
                .setLeftClickListener(new BackClickListener(ProductListFragment.this))
                .setRightText("新增")
                .setRightClickListener(new AddClickListener(ProductListFragment.this));
        //初始化数据加载效果（颜色）
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_blue, R.color.swiperefresh_yellow, R.color.swiperefresh_red);
        // The layout manager is set before bindDisplay attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchContent.setOnClickListener(new SearchClickListener(ProductListFragment.this));
        //将数据加载交给控制器
        activity.controller.bindDisplay(ProductListFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK, for instance from the add-product screen, rebinds with a new adapter and
        // reloads from pageNumber, which starts at 1.
        if (resultCode == Activity.RESULT_OK)
            activity.controller.bindDisplay(ProductListFragment.this);
    }
}
