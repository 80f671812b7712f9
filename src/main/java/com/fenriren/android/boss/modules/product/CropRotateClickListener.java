package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.fenriren.android.boss.utils.BitmapUtils;
import com.fenriren.android.boss.utils.ClickUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Rotates the crop image 90 degrees per accepted click.
 */
final class CropRotateClickListener
  implements View.OnClickListener
{
  final CropImageActivity_ activity;

  CropRotateClickListener(CropImageActivity_ paramCropImageActivity_)
  {
    this.activity = paramCropImageActivity_;
  }

  @Override
  public final void onClick(View paramView)
  {
    NBSEventTrace.onClickEvent(paramView);
    CropImageActivity localCropImageActivity = this.activity;
    // A click is skipped only when it is a fast repeat and processing is already set.
    if ((!ClickUtil.isFastClick()) || (!localCropImageActivity.processing))
    {
      localCropImageActivity.processing = true;
      // The rotated bitmap replaces the field; the bitmap still shown in clipLayout is recycled
      // before the new one goes in.
      localCropImageActivity.bitmap = BitmapUtils.rotate(90, localCropImageActivity.bitmap);
      localCropImageActivity.clipLayout.getImageBitmap().recycle();
      localCropImageActivity.clipLayout.setBitmap(localCropImageActivity.bitmap);
      localCropImageActivity.processing = false;
    }
  }
}
