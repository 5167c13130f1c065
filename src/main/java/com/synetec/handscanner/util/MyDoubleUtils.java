/*
 * Decimal arithmetic and formatting helpers that take numbers as strings and treat empty operands
 * as zero. They compute with BigDecimal, then turn the result into a double and back into text
 * through doubleToString. The two-decimal variants then pass that text to exactValue, which rounds
 * half-up to two places and strips trailing zeros through subZeroAndDot. compareD builds on sub,
 * so it inherits that rounding.
 */
package com.synetec.handscanner.util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * @Description: 金额相加减乘除工具类
 */

public class MyDoubleUtils {

    /**
     * 格式化double类型的数字
     */
    public static String formatDouble(double d) {
        if (StringUtil.isEmpty(d)) {
            return "0";
        }

        // BigDecimal.valueOf throws NumberFormatException for NaN or infinity; the empty catch
        // then falls through to the final "0".
        try {
            // BigDecimal.valueOf(double) uses the double's decimal string and DOWN truncates, so 2.999
            // gives "2.99". doubleValue() drops trailing zeros, so 1.5 gives "1.5", not "1.50".
            BigDecimal bigDecimal = BigDecimal.valueOf(d);
            return BigDecimal.valueOf(bigDecimal.setScale(2, RoundingMode.DOWN).doubleValue()).toPlainString();

        } catch (Exception e) {
        }

        return "0";

    }

    /**
     * This overload has no try, so a non-numeric operand throws NumberFormatException. Example:
     * "3.10" minus "1.1" gives the double 2.0, which doubleToString prints as "2"; exactValue
     * makes that "2.00" and then "2".
     */
    public static String sub(String d1, String d2) {
        if (StringUtil.isEmpty(d1)) {
            d1 = "0.0";
        }
        if (StringUtil.isEmpty(d2)) {
            d2 = "0.0";
        }
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double re = bd1.subtract(bd2).doubleValue();
        return exactValue(doubleToString(re));
    }

    /**
     * Nulls are not replaced by zero here, so a null Double fails on unboxing. new
     * BigDecimal(double) takes the exact binary value, and the result then gets the same
     * two-decimal formatting as the String overload.
     */
    public static String sub(Double d1, Double d2) {
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double re = bd1.subtract(bd2).doubleValue();
        return exactValue(doubleToString(re));
    }

    public static String add(String d1, String d2) {
        // Same path as sub, but any exception yields "0". Example: "1.005" plus "2" prints as
        // "3.005" and rounds half-up to "3.01".
        try {
            if (StringUtil.isEmpty(d1)) {
                d1 = "0.0";
            }
            if (StringUtil.isEmpty(d2)) {
                d2 = "0.0";
            }
            BigDecimal bd1 = new BigDecimal(d1);
            BigDecimal bd2 = new BigDecimal(d2);
            double re = bd1.add(bd2).doubleValue();
            return exactValue(doubleToString(re));
        } catch (Exception e) {
        }
        return "0";
    }

    /**
     * 不保留两位小数
     */
    public static String subKeep(String d1, String d2) {
        // exactValue is skipped, so the result is whatever doubleToString prints, at most three
        // fraction digits: "1.23456" minus "0" gives "1.235". addKeep below does the same for
        // addition.
        if (StringUtil.isEmpty(d1)) {
            d1 = "0.0";
        }
        if (StringUtil.isEmpty(d2)) {
            d2 = "0.0";
        }
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double re = bd1.subtract(bd2).doubleValue();
        return doubleToString(re);
    }

    /**
     * 不保留两位小数
     */
    public static String addKeep(String d1, String d2) {
        if (StringUtil.isEmpty(d1)) {
            d1 = "0.0";
        }
        if (StringUtil.isEmpty(d2)) {
            d2 = "0.0";
        }
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double re = bd1.add(bd2).doubleValue();
        return doubleToString(re);
    }

    /**
     * There is no try, so non-numeric input throws. "2.5" times "4" gives 10.0, printed as "10".
     */
    public static String multiplyDouble(String d1, String d2) {
        if (StringUtil.isEmpty(d1)) {
            d1 = "0.0";
        }
        if (StringUtil.isEmpty(d2)) {
            d2 = "0.0";
        }
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        double re = bd1.multiply(bd2).doubleValue();
        return doubleToString(re);
    }

    /**
     * DECIMAL128 keeps 34 significant digits, so a non-terminating quotient such as 1/3 does not
     * throw; it prints as "0.333". A zero or empty divisor throws ArithmeticException, which is
     * caught and gives "0".
     */
    public static String divideDouble(String d1, String d2) {
        try {
            if (StringUtil.isEmpty(d1)) {
                d1 = "0.0";
            }
            if (StringUtil.isEmpty(d2)) {
                d2 = "0.0";
            }
            BigDecimal bd1 = new BigDecimal(d1);
            BigDecimal bd2 = new BigDecimal(d2);
            double re = bd1.divide(bd2, MathContext.DECIMAL128).doubleValue();
            return doubleToString(re);
        } catch (Exception e) {
        }

        return "0";
    }

    /**
     * Same steps as divideDouble, so both return the same strings.
     */
    public static String divDouble(String d1, String d2) {
        try {
            if (StringUtil.isEmpty(d1)) {
                d1 = "0.0";
            }
            if (StringUtil.isEmpty(d2)) {
                d2 = "0.0";
            }
            BigDecimal bd1 = new BigDecimal(d1);
            BigDecimal bd2 = new BigDecimal(d2);
            double re = bd1.divide(bd2, MathContext.DECIMAL128).doubleValue();
            return doubleToString(re);
        } catch (Exception e) {
        }

        return "0";
    }

    /** d1/d2，结果不用科学计数法；除数为0或非数字时为"0" */
    public static String divDoubleToPlain(String d1, String d2) {
        // Scale 10 with HALF_UP gives "0.3333333333" for 1/3. toPlainString matters because
        // stripTrailingZeros turns 10/1 into 1E+1, which it prints as "10".
        try {
            return new BigDecimal(StringUtil.isEmpty(d1) ? "0" : d1)
                    .divide(new BigDecimal(StringUtil.isEmpty(d2) ? "0" : d2), 10, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    // 精确到两位小数
    // 基本功能：设置精度
    public static String exactTwoDecimalPlaces(String value) {
        // Keeps exactly two places: "7" becomes "7.00" and "2.345" becomes "2.35". Unparseable
        // input is returned unchanged.
        String valueToString = value;
        try {
            if (!StringUtil.isEmpty(value)) {
                BigDecimal b = new BigDecimal(value);
                valueToString = b.setScale(2, BigDecimal.ROUND_HALF_UP)//四舍五入
                        .toPlainString();
            } else {
                valueToString = "";
            }
        } catch (Exception e) {
        }

        return valueToString;
    }

    /**
     * Grouping is off so that 12345.6 prints as "12345.6"; a separator would break the BigDecimal
     * parsing in exactValue. The default-locale format also rounds to at most three fraction
     * digits.
     */
    public static String doubleToString(double value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        String valueToString = numberFormat.format(value);
        return valueToString;
    }

    // 精确到两位小数
    // 基本功能：设置精度
    public static String exactValue(String value) {
        // Rounds like exactTwoDecimalPlaces, then strips trailing zeros: "2.50" becomes "2.5".
        String valueToString = value;
        try {
            if (!StringUtil.isEmpty(value)) {
                BigDecimal b = new BigDecimal(value);
                valueToString = b.setScale(2, BigDecimal.ROUND_HALF_UP)//四舍五入
                        .toPlainString();
            } else {
                valueToString = "";
            }
        } catch (Exception e) {
        }

        return subZeroAndDot(valueToString);
    }

    // 去掉小数末尾多余的0和小数点
    public static String subZeroAndDot(String s) {
        // Only strings with a dot after the first character are changed, so ".50" stays as it is.
        // The anchored pattern removes the whole run of trailing zeros: "3.00" becomes "3." and
        // then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Because sub rounds to two places, differences under 0.005 vanish: "1.004" against "1"
     * returns 0.
     */
    public static double compareD(String d1, String d2) {
        String mysy = sub(d1, d2);
        if (MyIntegerUtils.parseDouble(mysy) > 0) {
            return 1;
        } else if (MyIntegerUtils.parseDouble(mysy) < 0) {
            return -1;
        }
        return 0;
    }

    public static String abs(String goodsTypeNum) {
        // parseDouble strips commas and gives 0 for bad input, so "-1,234.5" becomes "1234.5".
        return doubleToString(Math.abs(MyIntegerUtils.parseDouble(goodsTypeNum)));
    }

}
