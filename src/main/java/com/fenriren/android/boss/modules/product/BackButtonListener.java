/*
 * Click handler that reports the click to NBSEventTrace and then calls
 * ProductEditActivity.onBackPressed, so a tapped back button goes through the same unsaved-changes
 * check as the system back key.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class BackButtonListener implements View.OnClickListener {

    final ProductEditActivity activity;

    BackButtonListener(ProductEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.onBackPressed();
    }
}
