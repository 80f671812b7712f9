/*
 * Search-box handler: clears the controller's keyword, creates a new product search fragment and
 * shows it, which makes it the controller's current fragment.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class SearchClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    SearchClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.activity.controller.keyword = "";
        fragment.activity.controller.searchFragment = ProductSearchFragment.newInstance("product", "商品搜索");
        // With the search fragment current, the back key now returns to the list.
        fragment.activity.controller.showFragments(null, fragment.activity.controller.searchFragment);
    }
}
