/*
 * Handles the buttons of an update dialog that the user may decline. Confirm behaves as in the
 * forced variant: with no connection it shows a toast and keeps the dialog open, otherwise it
 * dismisses it and passes the download URL to onOptionalUpdate. Cancel dismisses the dialog and
 * continues the launch through SplashRouter, so the guide, login or main screen follows.
 */
package com.fenriren.android.boss.modules.launch.controler;

import android.app.Dialog;
import android.widget.Toast;

import com.fenriren.android.boss.modules.launch.entity.InitEntity;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;

final class UpdateOptionalListener implements DialogUtils.DialogCallback {
    final InitReplyListener outer;
    final InitEntity entity;

    UpdateOptionalListener(InitReplyListener listener, InitEntity initEntity) {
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
        this.outer.listener.onOptionalUpdate(this.entity.down_url);
    }

    @Override
    public final void onCancel(Dialog dialog) {
        dialog.dismiss();
        SplashRouter.routeToGuideOrNext(this.outer.activity);
    }
}
