package com.fenriren.android.boss.modules.product.controller;

import com.fenriren.android.boss.utils.alicloud.GetAndUploadFile;

public final class UploadPhotoRunnable implements Runnable {
    final ProductEditController controller;

    public UploadPhotoRunnable(ProductEditController controller) {
        this.controller = controller;
    }

    /**
     * Uploads the cropped photo from photoPath under photoFileName, which is also the object key. The
     * callback gets the local path so the file can be deleted after success.
     */
    @Override
    public final void run() {
        String localPath = ProductEditController.photoPath;
        String object = ProductEditController.photoFileName;
        GetAndUploadFile.uploadImg(controller.activity, localPath, object, new ImageUploadCallback(controller, localPath));
    }
}
