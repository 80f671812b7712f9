/*
 * Pushes the activity's current bitmap back into the clip layout and then clears the processing
 * flag, ending a busy phase by writing the activity's package-visible fields directly.
 */
package com.fenriren.android.boss.modules.product;

final class ClipBitmapResetRunnable
  implements Runnable
{
  final CropImageActivity cropActivity;

  ClipBitmapResetRunnable(CropImageActivity paramCropImageActivity)
  {
    this.cropActivity = paramCropImageActivity;
  }

  @Override
  public final void run()
  {
    this.cropActivity.clipLayout.setBitmap(this.cropActivity.bitmap);
    this.cropActivity.processing = false;
  }
}
