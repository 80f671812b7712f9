/*
 * Applies each animated value as the view's layout height and requests layout, so the view resizes
 * on every frame.
 */
package com.fenriren.android.boss.modules.order.util;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * view拉伸动画辅助类
 */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;

    HeightUpdateListener(final View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The cast holds because animateHeight builds this animator with ofInt.
        int height = (Integer) valueAnimator.getAnimatedValue();
        //更改布局高度
        view.getLayoutParams().height = height;
        //强制刷新
        view.requestLayout();

    }
}
