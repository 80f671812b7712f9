/*
 * Closes the crop screen without an image when the cancel control is tapped: the click is reported
 * to the event tracer, the result is set to canceled, then ActivityExitUtils closes the activity.
 */
package com.fenriren.android.boss.modules.product;

import android.app.Activity;
import android.view.View;

import com.fenriren.android.boss.utils.activity.ActivityExitUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

final class CropCancelClickListener
  implements View.OnClickListener
{
  final CropImageActivity_ activity;

  CropCancelClickListener(CropImageActivity_ paramCropImageActivity_)
  {
    this.activity = paramCropImageActivity_;
  }

  @Override
  public final void onClick(View paramView)
  {
    NBSEventTrace.onClickEvent(paramView);
    // The caller gets no image.
    this.activity.setResult(Activity.RESULT_CANCELED);
    ActivityExitUtils.exit(this.activity);
  }
}
