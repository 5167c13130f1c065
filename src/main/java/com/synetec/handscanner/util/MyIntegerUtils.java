/*
 * Parses number strings that may contain comma separators, returning zero when the input is empty
 * or unparseable. It also computes tax-inclusive prices from the isTaxrate and taxrate values held
 * in AppContext.
 */
package com.synetec.handscanner.util;

import com.synetec.handscanner.AppContext;

/**
 * @Description: Integer数字工具类
 */

public class MyIntegerUtils {
    //字符串转换为int

    /**
     * 数量转换为int,并处理逗号的问题
     */
    public static int parseInt(String stringNum) {
        // Commas are removed before parsing, so "1,200" gives 1200, while "1.5" fails
        // Integer.parseInt and gives 0.
        try {
            if (StringUtil.isEmpty(stringNum)) {
                return 0;
            }
            return Integer.parseInt(stringNum.replace(",", ""));
        } catch (Exception e) {

        }

        return 0;
    }

    public static double parseDouble(String stringNum) {
        double intNum = 0;

        try {
            if (StringUtil.isEmpty(stringNum)) {
                return 0;
            }

            //过滤掉字符串中的“,”
            stringNum = stringNum.replace(",", "");

            intNum = Double.parseDouble(stringNum);
        } catch (Exception e) {

        }

        return intNum;
    }

    public static float parseFloat(String stringNum) {
        try {
            if (StringUtil.isEmpty(stringNum)) {
                return 0f;
            }
            return Float.parseFloat(stringNum.replace(",", ""));
        } catch (Exception e) {

        }
        return 0f;
    }

    /** value是否为base的整数倍 */
    public static boolean isMultiple(int base, int value) {
        // A zero base returns false before the % so that no division by zero happens.
        return base != 0 && value % base == 0;
    }

    /**
     * 扣点模式的价格加上扣点：开启税率（isTaxrate为"1"）时按taxrate（百分数）加价，保留两位小数；否则原样返回
     */
    public static String IncludingPrice(String price) {
        // Example: a price of "10" with taxrate "6" gives 10 × 106 / 100 = 10.6, formatted as
        // "10.60". When the markup is not applied, the price is returned as given, without
        // formatting.
        Object isTaxrate = AppContext.getInstance().get("isTaxrate");
        Object taxrate = AppContext.getInstance().get("taxrate");
        if (isTaxrate == null || !StringUtil.isSame(isTaxrate.toString(), "1") || taxrate == null || parseDouble(taxrate.toString()) == 0) {
            return price;
        }
        return String.format("%.2f", parseDouble(price) * (100 + parseDouble(taxrate.toString())) / 100);
    }
}
