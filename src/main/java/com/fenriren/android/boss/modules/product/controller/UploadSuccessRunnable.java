/*
 * Runs on the UI thread after a successful upload. It builds the public URL, puts it at the "add"
 * placeholder's position in the image grid, scrolls to the last item and deletes the local crop.
 */
package com.fenriren.android.boss.modules.product.controller;

import com.fenriren.android.boss.modules.product.adapter.PicAdapter;
import com.fenriren.android.boss.utils.DialogUtils;
import com.fenriren.android.boss.utils.alicloud.STSConfigUtil;

import java.io.File;
import java.util.ArrayList;

final class UploadSuccessRunnable implements Runnable {
    final ImageUploadCallback callback;

    UploadSuccessRunnable(ImageUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        String picUrl = "http://" + STSConfigUtil.token.Domain + File.separator +
                STSConfigUtil.token.StorePath + File.separator + ProductEditController.photoFileName;
        PicAdapter imageAdapter = callback.controller.activity.imageAdapter;

        // A null or empty list is rebuilt as just "add", and a list under five items without "add"
        // gets it appended.
        if (imageAdapter.imagePaths == null || imageAdapter.imagePaths.size() == 0) {
            imageAdapter.imagePaths = new ArrayList<>(5);
            imageAdapter.imagePaths.add("add");
        } else if (imageAdapter.imagePaths != null && imageAdapter.imagePaths.size() < 5 &&
                !imageAdapter.imagePaths.contains("add")) {
            imageAdapter.imagePaths.add("add");
        }
        int position = imageAdapter.imagePaths.indexOf("add");
        // For [a, b, c, d, add], "add" sits at 4 and is replaced, leaving five images and no add
        // slot; at a lower position the URL goes in before "add".
        if (position == 4) {
            imageAdapter.imagePaths.set(position, picUrl);
        } else {
            imageAdapter.imagePaths.add(position, picUrl);
        }
        imageAdapter.notifyDataSetChanged();
        callback.controller.activity.layoutManager.scrollToPosition(callback.controller.activity.imageAdapter.getItemCount() - 1);

        File file = new File(callback.localPath);
        if (file.exists() && file.delete()) ;
        DialogUtils.dismissLoading();
    }
}
