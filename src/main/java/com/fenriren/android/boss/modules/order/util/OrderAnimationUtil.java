package com.fenriren.android.boss.modules.order.util;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 订单动画辅助类.
 */
public final class OrderAnimationUtil {

    /**
     * 动画时间
     */
    public static int duration = 300;

    /**
     * X轴旋转动画
     * @param view  view
     * @param start 开始的角度
     * @param end   结束的角度
     */
    public static void rotateX(View view, float start, float end) {
        // Animates the view's rotationX property, for example from 0 to 180 degrees over 300 ms.
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(view, "rotationX", start, end);
        rotateX.setDuration(duration).start();
    }

    /**
     * 拉伸View
     *
     * @param view         view
     * @param startHeight  开始高度
     * @param endHeight    结束高度
     */
    public static void animateHeight(View view, int startHeight, int endHeight) {
        /** 1.动画执行指定的时间，更改当前view的高度值*/
        ValueAnimator ani = ValueAnimator.ofInt(startHeight, endHeight);
        // For example, going from 0 to 240 px over 300 ms gives a new height on every frame.
        ani.setDuration(duration);
        //2.监听动画的变换
        ani.addUpdateListener(new HeightUpdateListener(view));
        //3.动画开启
        ani.start();
    }
}
