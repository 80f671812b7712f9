/*
 * Launches the camera with its output pointed at the fixed file carmera.png in the pic cache
 * directory, and receives the result under ACTION_CAPTURE.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.fenriren.android.boss.utils.ActionSheetBuilder;
import com.fenriren.android.boss.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public final class TakePhotoAction implements ActionSheetBuilder.Action {
	final ProductEditController controller;

	public TakePhotoAction(ProductEditController controller) {
		this.controller = controller;
	}

	@Override
	public final void execute() {
		// 调用android自带的相机
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without external storage nothing is launched, unlike PickImageAction, which opens its
		// chooser either way.
		if (StorageUtils.isExternalStorageAvailable()) {

			File cacheDir = new File(ProductEditController.externalDir + "/fenriren/camera/pic/");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();//创建存放图片的local目录
			}

			File out = new File(cacheDir, "carmera.png");
			if (!out.exists()) {//如果图片不存在，创建一个，用来存储相机拍的照片
				try {
					// A failed createNewFile is only logged, and the camera is still launched with
					// that path.
					out.createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

			Uri uri = Uri.fromFile(out);

			//----- 指定照片保存路径（SD卡）， carmera.png为一个临时文件，每次拍照后这个图片都会被替换
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
			controller.activity.startActivityForResult(intent, controller.ACTION_CAPTURE);
		}
	}
}
