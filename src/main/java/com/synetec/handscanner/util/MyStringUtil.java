/*
 * Cuts a number string at its first dot without rounding, so "12.90" gives "12" and ".5" gives "".
 */
package com.synetec.handscanner.util;

public class MyStringUtil {
    public static String SubZero(String after) {
        if (StringUtil.isEmpty(after)) {
            return "";
        }

        if (-1 == after.indexOf(".")) {
            return after;
        }

        String after_shu = after;
        if ("".equals(after_shu)) {
            return "";
        }
        String zhiqian = after_shu.substring(0, after_shu.indexOf("."));
        return zhiqian;
    }
}
