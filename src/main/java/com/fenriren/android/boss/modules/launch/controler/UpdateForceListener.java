/*
 * Handles the buttons of an update dialog in which declining closes the app, using the entity's
 * download URL. Confirm checks the network first: with no connection it shows a toast and leaves
 * the dialog open. Otherwise it dismisses the dialog and hands the URL to the outer listener's
 * onForcedUpdate. Cancel dismisses the dialog and finishes every activity held by ActivityStack.
 */
package com.fenriren.android.boss.modules.launch.controler;

import android.app.Dialog;
import android.widget.Toast;

import com.fenriren.android.boss.modules.launch.entity.InitEntity;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityStack;

final class UpdateForceListener implements DialogUtils.DialogCallback {
    final InitReplyListener outer;
    final InitEntity entity;

    UpdateForceListener(InitReplyListener listener, InitEntity initEntity) {
        this.outer = listener;
        this.entity = initEntity;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        if ("disconnect".equals(NetworkUtil.getNetworkType(this.outer.activity))) {
            ToastUtils.show(this.outer.activity, "网络异常，请检查网络是否畅通！", Toast.LENGTH_SHORT);
            return;
        }
        dialog.dismiss();
        this.outer.listener.onForcedUpdate(this.entity.down_url);
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
        ActivityStack.getInstance().finishAll();
    }
}
