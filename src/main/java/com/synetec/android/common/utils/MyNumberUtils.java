/*
 * Arithmetic and formatting on BigDecimal values built from text, so sums avoid binary floating
 * error before converting back to double.
 */
package com.synetec.android.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：数字精确运算、格式化
 */
public class MyNumberUtils {

    private MyNumberUtils() {
    }

    private static BigDecimal toDecimal(Object value) {
        // Null or blank input counts as zero; text that is not a number throws
        // NumberFormatException.
        String str = value == null ? "" : value.toString().trim();
        return str.isEmpty() ? BigDecimal.ZERO : new BigDecimal(str);
    }

    /**
     * 精确加法，参数可为数字或数字字符串
     */
    public static double add(Object v1, Object v2) {
        // Example: add("0.1", "0.2") gives 0.3, where plain double addition gives
        // 0.30000000000000004.
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    /**
     * 精确减法
     */
    public static double sub(Object v1, Object v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    public static int max(int... values) {
        // With no arguments the result is Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int value : values) max = Math.max(max, value);
        return max;
    }

    /**
     * 金额带单位：不足1万保留两位小数，1万以上以“万”、1亿以上以“亿”为单位
     */
    public static String formatNumberWithUnit(String number) {
        BigDecimal value = toDecimal(number);
        BigDecimal abs = value.abs();
        // The unit is chosen by absolute value, so negatives scale too: -20000 gives -2.00万,
        // 123456 gives 12.35万, and 999.5 gives 999.50.
        if (abs.compareTo(new BigDecimal("100000000")) >= 0) {
            return value.divide(new BigDecimal("100000000"), 2, RoundingMode.HALF_UP).toPlainString() + "亿";
        } else if (abs.compareTo(new BigDecimal("10000")) >= 0) {
            return value.divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
