/*
 * Action-sheet entry that opens a system chooser for any openable image and delivers the pick to
 * the activity under ACTION_PICK. It also creates the local pic cache directory when external
 * storage is available.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.fenriren.android.boss.utils.ActionSheetBuilder;
import com.fenriren.android.boss.utils.StorageUtils;

import java.io.File;

public final class PickImageAction implements ActionSheetBuilder.Action {
    final ProductEditController controller;

    public PickImageAction(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Without external storage the directory step is skipped, but the chooser still opens.
        if (StorageUtils.isExternalStorageAvailable()) {
            File cacheDir = new File(ProductEditController.externalDir + "/fenriren/camera/pic/");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();//创建存放图片的local目录
            }
        }
        try {
            // When no app can handle the intent, ActivityNotFoundException is swallowed and
            // nothing happens.
            controller.activity.startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), controller.ACTION_PICK);
        } catch (ActivityNotFoundException ex) {
            // 没有可用的文件管理器时忽略
        }
    }
}
