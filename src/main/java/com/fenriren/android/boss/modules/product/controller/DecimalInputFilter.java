/*
 * Input filter that refuses digits beyond two decimal places; returning null keeps the typed text
 * as it is.
 */
package com.fenriren.android.boss.modules.product.controller;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

final class DecimalInputFilter implements InputFilter {
    final ProductEditController controller;

    DecimalInputFilter(ProductEditController controller) {
        this.controller = controller;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //限制文本框输入
        if (!TextUtils.isEmpty(source)) {
            String localStr = dest.toString();
            String[] dests = localStr.split("\\.");
            int dotIndex = localStr.lastIndexOf(".");
            // Only an edit that lands after the dot counts. Dest "3.4" gives decimalPartLen 2 and
            // diff 0, so null keeps the typed digit. Dest "3.45" gives diff 1, so a one-character
            // insert becomes subSequence(0, 0), which is empty, and the third decimal is refused.
            if (dests.length > 1 && dotIndex < dend) {
                int decimalPartLen = dests[1].length() + 1;
                int allowLen = 2;
                int diff = decimalPartLen - allowLen;//小数位数大于2时 需要截取
                if (end - diff == -1) return "";
                if (diff > 0)
                    return source.subSequence(start, end - diff);//截取小数位
            }
        }
        return null;
    }
}
