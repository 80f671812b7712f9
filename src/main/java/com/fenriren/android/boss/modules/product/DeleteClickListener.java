/*
 * Delete handler for the image display screen: returns RESULT_OK with an intent carrying "isDel"
 * and the shown image's path, then exits.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class DeleteClickListener implements View.OnClickListener {
    final ProductDisplayImgActivity_ activity;

    DeleteClickListener(ProductDisplayImgActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent();
        // The caller tells a delete apart from a set-cover result, which also returns RESULT_OK
        // with "path", by this flag.
        intent.putExtra("isDel", true);
        intent.putExtra("path", activity.imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityExitUtils.exit(activity);
    }
}
