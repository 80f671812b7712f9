/*
 * Handles the list title bar's "新增" button by tracing the click, then starting the add-product
 * screen through the fragment's host activity.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class AddClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    AddClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.activity.startAddProduct(v);
    }
}
