/*
 * Answers the optional-update dialog. Confirm checks the network first: with no connection it
 * shows a toast and leaves the dialog open; otherwise it closes the dialog and hands the download
 * URL to the outer listener. Cancel only closes it.
 */
package com.fenriren.android.boss.modules.settings;

import android.app.Dialog;
import android.widget.Toast;

import com.fenriren.android.boss.modules.launch.entity.InitEntity;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.NetworkUtil;
import com.fenriren.android.boss.utils.ToastUtils;

final class UpdateDialogCallback implements DialogUtils.DialogCallback {
    final InitEntity info;
    final UpdateControllerListener outer;

    UpdateDialogCallback(UpdateControllerListener outer, InitEntity info) {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public final void onConfirm(final Dialog dlg) {
        // Compares against the literal "disconnect" returned by NetworkUtil; any other type counts
        // as connected.
        if ("disconnect".equals(NetworkUtil.getNetworkType(outer.activity))) {
            ToastUtils.show(outer.activity, "网络异常，请检查网络是否畅通！", Toast.LENGTH_SHORT);
        } else {
            dlg.dismiss();
            // outer.listener must be non-null here.
            outer.listener.onOptionalUpdate(info.down_url);
        }
    }

    @Override
    public final void onCancel(final Dialog dlg) {
        dlg.dismiss();
    }
}
