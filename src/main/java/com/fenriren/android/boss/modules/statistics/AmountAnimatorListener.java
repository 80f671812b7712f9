/*
 * Counts a TextView up to a figure on each animation frame. A targetValue of -1 marks the month
 * amount, animated as a float and formatted with as many decimals as fragment.orderData.amount
 * carries; any other value prints the animated integer as plain text.
 */
package com.fenriren.android.boss.modules.statistics;

import android.widget.TextView;

import com.fenriren.android.boss.utils.NumberFormatUtils;
import com.nineoldandroids.animation.ValueAnimator;

final class AmountAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
  final StatisticsMonthFragment fragment;
  final int targetValue;
  final TextView amountView;

  AmountAnimatorListener(StatisticsMonthFragment fragment, int targetValue, TextView amountView) {
    this.fragment = fragment;
    this.targetValue = targetValue;
    this.amountView = amountView;
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    if (targetValue == -1) {
      // The pattern follows the digits after the first dot: "12.5" gives "0.0", "12.50" gives
      // "0.00", and "12" or "12.505" give "0".
      String[] parts = fragment.orderData.amount.split("\\.");
      String decimal = "0";
      if (parts.length > 1) {
        if (parts[1].length() == 2) {
          decimal = "0.00";
        } else if (parts[1].length() == 1) {
          decimal = "0.0";
        } else {
          decimal = "0";
        }
      } else {
        decimal = "0";
      }
      amountView.setText(NumberFormatUtils.formatDecimal(decimal, (float) animation.getAnimatedValue()));
    } else {
      amountView.setText(animation.getAnimatedValue() + "");
    }
  }
}
