/*
 * Handles the list title bar's left button by tracing the click, then closing the host
 * ProductActivity, which picks its exit transition by API level.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class BackClickListener implements View.OnClickListener {
    final ProductListFragment fragment;

    BackClickListener(ProductListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        fragment.activity.closeActivity();
    }
}
