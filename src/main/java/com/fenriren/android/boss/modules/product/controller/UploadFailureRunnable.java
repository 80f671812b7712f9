/*
 * Runs on the UI thread after a failed upload. It dismisses the loading dialog and shows the same
 * not-found toast whatever the cause, leaving the local file in place.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.widget.Toast;

import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.ToastUtils;

final class UploadFailureRunnable implements Runnable {
    final ImageUploadCallback callback;

    UploadFailureRunnable(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        DialogUtils.dismissLoading();
        ToastUtils.show(callback.controller.activity, "未找到文件", Toast.LENGTH_SHORT);
    }
}
