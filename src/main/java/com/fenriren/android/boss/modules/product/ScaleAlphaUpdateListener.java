/*
 * Drives the search bar animation frame by frame from the animator's float value. The search input
 * is scaled horizontally by that value while the search layout is scaled by its mirror, and both
 * the layout and the history list fade with it.
 */
package com.fenriren.android.boss.modules.product;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class ScaleAlphaUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final ProductSearchFragment fragment;

  ScaleAlphaUpdateListener(ProductSearchFragment paramProductSearchFragment)
  {
    this.fragment = paramProductSearchFragment;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    float f = ((Float)paramValueAnimator.getAnimatedValue()).floatValue();
    ViewHelper.setScaleX(this.fragment.searchInput, f);
    // With an animated value of 0.8, the input scales to 0.8 and the layout to 1.2, both drawn at
    // 80% opacity.
    ViewHelper.setScaleX(this.fragment.searchLayout, 1.0F + (1.0F - f));
    ViewHelper.setAlpha(this.fragment.searchLayout, f);
    ViewHelper.setAlpha(this.fragment.historyRecycler, f);
    // A pivot at x 0 anchors the layout's horizontal scaling to its left edge.
    ViewHelper.setPivotX(this.fragment.searchLayout, 0.0F);
  }
}
