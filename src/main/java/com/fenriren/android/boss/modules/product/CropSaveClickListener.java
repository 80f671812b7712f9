/*
 * Saves the visible part of the crop frame as a JPEG and closes the screen. On a tap, the zoom
 * view is drawn into an off-screen ARGB bitmap and cut to the region inside its padding. The
 * result is compressed into memory and written to savePath, which falls back to sourcePath so the
 * source file is overwritten when no save path was given. A write failure shows a toast and keeps
 * the screen open, while success sets RESULT_OK and exits.
 */
package com.fenriren.android.boss.modules.product;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fenriren.android.boss.utils.ClickUtil;
import com.fenriren.android.boss.utils.ToastUtils;
import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.fenriren.android.boss.widget.clipImage.ClipZoomImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class CropSaveClickListener
  implements View.OnClickListener
{
  final CropImageActivity_ activity;

  CropSaveClickListener(CropImageActivity_ paramCropImageActivity_)
  {
    this.activity = paramCropImageActivity_;
  }

  @Override
  public final void onClick(View paramView)
  {
    NBSEventTrace.onClickEvent(paramView);
    if ((!ClickUtil.isFastClick()) || (!this.activity.processing))
    {
      this.activity.processing = true;
      ClipZoomImageView localZoomView = this.activity.clipLayout.zoomImageView;
      // The bitmap matches the zoom view's current size, so drawing the view into it captures the
      // image at its present zoom and position.
      Bitmap localBitmap = Bitmap.createBitmap(localZoomView.getWidth(), localZoomView.getHeight(), Bitmap.Config.ARGB_8888);
      localZoomView.draw(new Canvas(localBitmap));
      // square crop inside the clip frame
      localBitmap = Bitmap.createBitmap(localBitmap, localZoomView.horizontalPadding, localZoomView.verticalPadding, localZoomView.getWidth() - 2 * localZoomView.horizontalPadding, localZoomView.getWidth() - 2 * localZoomView.horizontalPadding);
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
      // The whole JPEG is held in memory at quality 100 before any file is opened.
      localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
      try
      {
        // Once filled from sourcePath, savePath keeps that value for later taps.
        if (this.activity.savePath == null)
          this.activity.savePath = this.activity.sourcePath;
        FileOutputStream localFileOutputStream = new FileOutputStream(this.activity.savePath);
        localByteArrayOutputStream.writeTo(localFileOutputStream);
        localByteArrayOutputStream.flush();
        localFileOutputStream.close();
        // The cropped bitmap is recycled only after its bytes have been written out.
        if (!localBitmap.isRecycled())
          localBitmap.recycle();
      }
      catch (FileNotFoundException localFileNotFoundException)
      {
        localFileNotFoundException.printStackTrace();
        this.activity.processing = true;
        ToastUtils.show(this.activity, "保存失败，请重新保存!", Toast.LENGTH_SHORT);
        // Returning here skips setting a result and exiting, so the user stays on the screen and
        // can save again.
        return;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        this.activity.processing = true;
        ToastUtils.show(this.activity, "保存失败，请重新保存!", Toast.LENGTH_SHORT);
        return;
      }
      // RESULT_OK is set only after the file is written.
      this.activity.setResult(Activity.RESULT_OK);
      ActivityExitUtils.exit(this.activity);
      this.activity.processing = false;
    }
  }
}
