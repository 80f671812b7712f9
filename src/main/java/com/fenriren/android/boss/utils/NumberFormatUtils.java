package com.fenriren.android.boss.utils;

import java.text.DecimalFormat;

/**
 * <p>
 * 配置一些数字格式化规则.
 */
public final class NumberFormatUtils {

    /**
     * 格式化double 小数位的准确性
     * @param pattern 一般为小数位的格式 --> ###.## 形式
     *
     * @return 转换为double大小的String
     */
    public static String formatDecimal(String pattern, double value) {
        // DecimalFormat uses the default locale's symbols and HALF_EVEN rounding. For example,
        // "###.##" formats 3.14159 as "3.14" and 1.0 as "1".
        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(value);
    }
}
