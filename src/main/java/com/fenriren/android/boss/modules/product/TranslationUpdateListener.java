/*
 * Moves one target view vertically while an animation runs, applying each animated float as its Y
 * translation through ViewHelper.
 */
package com.fenriren.android.boss.modules.product;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

final class TranslationUpdateListener
  implements ValueAnimator.AnimatorUpdateListener
{
  final ProductSearchFragment fragment;
  final View target;

  TranslationUpdateListener(ProductSearchFragment paramProductSearchFragment, View paramView)
  {
    this.fragment = paramProductSearchFragment;
    this.target = paramView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator paramValueAnimator)
  {
    // The value is an offset from the laid-out position, so an animator running from 0 to -100
    // slides the view up by 100 pixels.
    ViewHelper.setTranslationY(this.target, ((Float)paramValueAnimator.getAnimatedValue()).floatValue());
  }
}
