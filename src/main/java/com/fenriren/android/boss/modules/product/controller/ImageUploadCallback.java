/*
 * Receives the result of an image upload and moves it onto the UI thread with runOnUiThread,
 * because both follow-up runnables touch views. Success runs UploadSuccessRunnable; failure prints
 * the exception and runs UploadFailureRunnable. localPath is kept so the success path can delete
 * the local file.
 */
package com.fenriren.android.boss.modules.product.controller;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

final class ImageUploadCallback extends SaveCallback {
    final ProductEditController controller;
    final String localPath;

    ImageUploadCallback(ProductEditController controller, String localPath) {
        this.controller = controller;
        this.localPath = localPath;
    }

    @Override
    public final void onSuccess(String objKey) {
        controller.activity.runOnUiThread(new UploadSuccessRunnable(this));
    }

    @Override
    public final void onFailure(String objKey, OSSException ossException) {
        ossException.printStackTrace();
        controller.activity.runOnUiThread(new UploadFailureRunnable(this));
    }

    /**
     * Progress is ignored, so the loading dialog stays until success or failure dismisses it.
     */
    @Override
    public final void onProgress(String objKey, int byteCount, int totalSize) {

    }
}
