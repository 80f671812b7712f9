/*
 * Cancel handler for the image viewer: traces the click, reports RESULT_CANCELED with no data to
 * the caller, then leaves through the shared exit helper.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CancelClickListener implements View.OnClickListener {
    final ProductImageActivity activity;

    CancelClickListener(ProductImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The result is set before exiting so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        ActivityExitUtils.exit(activity);
    }
}
