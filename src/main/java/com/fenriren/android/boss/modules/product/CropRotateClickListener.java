/*
 * Rotates the crop image a quarter turn per tap: the activity's bitmap is replaced by a copy
 * rotated 90 degrees, the bitmap the clip layout was showing is recycled, and the new copy is set.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.fenriren.android.boss.utils.BitmapUtils;
import com.fenriren.android.boss.utils.ClickUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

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
    if ((!ClickUtil.isFastClick()) || (!this.activity.processing))
    {
      // The same processing flag is used by the save listener and by ClipBitmapResetRunnable.
      this.activity.processing = true;
      this.activity.bitmap = BitmapUtils.rotate(90, this.activity.bitmap);
      // The old bitmap is taken from the layout, not from activity.bitmap, because that field
      // already holds the rotated copy by now. It has to be recycled before setBitmap, since
      // afterwards getImageBitmap would return the new one.
      this.activity.clipLayout.getImageBitmap().recycle();
      this.activity.clipLayout.setBitmap(this.activity.bitmap);
      this.activity.processing = false;
    }
  }
}
