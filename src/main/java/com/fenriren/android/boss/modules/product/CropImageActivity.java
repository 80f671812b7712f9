/*
 * Holds the state that the crop screen's listeners share. This covers the working bitmap, the clip
 * layout that shows it, a processing flag set around bitmap work, the source and save paths, and
 * the control views.
 */
package com.fenriren.android.boss.modules.product;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.TextView;

import com.fenriren.android.boss.base.BaseActivity;
import com.fenriren.android.boss.widget.clipImage.ClipImageLayout;

public class CropImageActivity extends BaseActivity
{
  Bitmap bitmap;
  ClipImageLayout clipLayout;
  boolean processing = false;
  Button cancelButton;
  String savePath;
  Button confirmButton;
  String sourcePath;
  TextView rotateView;

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // The bitmap is recycled only when it exists and has not already been recycled, which guards
    // against a null field after a failed load.
    if ((this.bitmap != null) && (!this.bitmap.isRecycled()))
      this.bitmap.recycle();
  }
}
