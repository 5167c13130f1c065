/*
 * Static helpers for the scanner app, covering several areas: null- and blank-tolerant checks on
 * strings, arrays and collections; number parsing and two-decimal rounding; date parsing and
 * formatting; masking; DES, Base64, MD5 and hex encoding; coloured or clickable spans for
 * TextViews; extraction of codes from scanned text; and money amounts written in Chinese numerals.
 * Most helpers lean on isEmpty, which treats null and whitespace-only text as empty, and on
 * isSame, a trimmed, case-insensitive compare. StringUtil itself keeps no state, and most date
 * helpers build a fresh SimpleDateFormat through parseDate(format, date) or formatDateTime(format,
 * date, default). encrypt and decrypt must use the same key text and IV to round-trip, and
 * numtochinese hands its raw digit-and-unit string to repace_acc for cleanup.
 */
package com.synetec.handscanner.util;

import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.synetec.handscanner.AppContext;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** 字符串处理类 */
public class StringUtil {
    /**
     * getMapValue: (获取map某个键的值).
     *
     * @param map map集合
     * @param key 键
     * @return  map集合中对应键的值
     */
    public static String getMapValue(Map<String, Object> map, String key) {
        // A null or empty map returns "" before any lookup is made.
        if (isEmpty(map))
            return "";
        Object o;
        // Any exception thrown by get is treated like a missing key, so a failing lookup also
        // yields "".
        try {
            o=map.get(key);
        }catch (Exception e){
            o=null;
        }
        // Null values and values whose toString is blank both give "", so an entry holding "  "
        // returns "" rather than the spaces.
        if (isEmpty(ifNull(o)))
            return "";
        return o.toString();
    }

    /**
     * Joins items with commas and no spaces, using each item's string form, so null items appear
     * as "null"; [1, 2, 3] gives "1,2,3", and a null or empty list gives "".
     */
    public static String listToString(List list) {
        if (list == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                if (i < list.size() - 1) {
                    result.append(list.get(i) + ",");
                } else {
                    result.append(list.get(i));
                }

            }
        }

        return result.toString();
    }


    /** 去掉字符串中的“-”  **/
    public static String replaceLine(String string) {
        if (isEmpty(string)) {
            return "";
        }
        // Removes every hyphen, so "ab-12-cd" becomes "ab12cd"; blank input has already returned
        // "".
        if (string.contains("-")) {
            string = string.replaceAll("-", "");
        }
        return string;
    }

    /**
     * 字符串处理, 用来去掉后面多余的零
     * @param inputStr
     * @return
     */
    public static String subZeroAndDot(String inputStr) {
        if (isEmpty(inputStr)) {
            return "";
        }
        String str = inputStr;
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // "12.500" loses its trailing zeros to become "12.5", and "3.000" becomes "3." and then
        // "3" once the dot is removed.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return str;
    }


    /**
     * 去除空格
     * @param str
     * @return
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The pattern can match empty text at every position, which replaceAll replaces with
            // nothing, so the net effect is that all whitespace is removed, inner spaces included:
            // "a b\tc" gives "abc". Null gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 去除换行和制表符
     * @param str
     * @return
     */
    public static String replaceEndBlank(String str){
        if (isEmpty(str)) {
            return "";
        }
        // Unlike replaceBlank, ordinary spaces are kept and only CR, LF and tab are removed, so "a
        // b\n" becomes "a b".
        return str.replaceAll("\r|\n|\t","");
    }

    /**
     * 用*号代替部分字符
     * @param datas 要处理的字符串中间部分处理
     * @return
     */
    public static String replaceData(String datas) {
        // Inputs of eight characters or fewer, and blank ones, come back unchanged. Otherwise the
        // first four and last four characters stay and each middle character becomes '*':
        // "1234567890" gives "1234**7890".
        if(isEmpty(datas)||datas.length()<=8){
            return datas;
        }
        String str="";
        for (int i = 0; i <datas.length()-8 ; i++) {
            str+="*";
        }
        return  datas.substring(0,4)+str+datas.substring(datas.length()-4);
    }

    /**
     * 四舍五入设置clientValue 保留两位小数
     * @param clientValue
     */
    public static double exactDoubleValue(String clientValue) {
        double dif=0;
        try {
            // Parsing the string into a BigDecimal keeps the decimal digits exact, so "1.005"
            // rounds half up to 1.01. Null or non-numeric input throws inside the try and leaves
            // the result at 0.
            BigDecimal bDecimal = new BigDecimal(clientValue);
            dif = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {

        }
        return dif;
    }


    public static String exactValue(String str) {
        String tt = "";
        try {
            // Blank input returns "". A valid number is rounded half up and printed without an
            // exponent, so "2.345" gives "2.35" and "1E+3" gives "1000.00". Unparseable text is
            // returned as given.
            if (!isEmpty(str)) {
                BigDecimal bDecimal = new BigDecimal(str);
                tt = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
        } catch (Exception e) {
            tt = str;
        }

        return tt;
    }

    public static String exactIntValue(String str) {
        String tt = "";
        try {
            if (!isEmpty(str)) {
                BigDecimal bDecimal = new BigDecimal(str);
                // Rounding to two places happens first, and intValue then drops the fraction:
                // "2.995" becomes 3.00 and then 3, while "2.7" gives 2. Errors return the input
                // text.
                int ov=bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                tt=ov+"";
            }
        } catch (Exception e) {
            tt = str;
        }

        return tt;
    }




    /** 金额规整到小数点后两位**/
    public static String saveTwoMoneyDocto(String selfdatas){
        if(isEmpty(selfdatas)){
            return "0.00";
        }
        try {
            // The value is rounded half up, turned into a double string, reparsed, and grouped in
            // thousands with two decimals: "1234567.891" becomes 1234567.89 and then
            // "1,234,567.89". Blank input gives "0.00", and unparseable text is returned unchanged
            // because the catch keeps the original.
            BigDecimal bDecimal = new BigDecimal(selfdatas);
            selfdatas =bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
            selfdatas=new DecimalFormat("###,###,###,###,###,###,##0.00").format(Double.parseDouble(selfdatas));
        }catch (Exception e){}
        return selfdatas;
    }


    /** 处理数字保留两位小数**/
    public static String saveTwoDocto(String selfdatas){
        if(isEmpty(selfdatas)){
            return "";
        }
        try {
            BigDecimal bDecimal = new BigDecimal(selfdatas);
            selfdatas =bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"";
            // Same rounding as saveTwoMoneyDocto but without grouping, so "3.1" gives "3.10" and
            // "1234.5" gives "1234.50". Blank gives "", and bad input comes back as is.
            selfdatas=new DecimalFormat("######0.00").format(Double.parseDouble(selfdatas));
        }catch (Exception e){}
        return selfdatas;
    }


    /** 检查是否是手机号 */
    public static boolean IsValidMobileNo(String paramString) {
        // The first four checks accept any 11-character string whose prefix is 193, 199, 147 or 16
        // (compared with isSame); the remaining characters are not checked.
        if(!isEmpty(paramString)&&paramString.length()==11&&isSame(paramString.substring(0, 3), "193")) {
            return true;
        }
        if(!isEmpty(paramString)&&paramString.length()==11&&isSame(paramString.substring(0, 3), "199")) {
            return true;
        }
        if(!isEmpty(paramString)&&paramString.length()==11&&isSame(paramString.substring(0, 3), "147")) {
            return true;
        }
        if(!isEmpty(paramString)&&paramString.length()==11&&isSame(paramString.substring(0, 2), "16")) {
            return true;
        }
        // Next comes a 400 service number: "400", then one digit, comma or hyphen, then seven or
        // eight digits.
        boolean bool = Pattern.compile( "^400[0-9,-]\\d{7,8}$").matcher(paramString).matches();
        if(!bool)
            bool = Pattern.compile( "^(?:13\\d|15\\d|18\\d|17\\d)\\d{5}(\\d{3}|\\*{3})$").matcher(paramString).matches();
        if(!bool)
            bool = Pattern.compile( "^((0\\d{2,3})-)?(\\d{7,8})(-(\\d{3,}))?$").matcher(paramString).matches();

        return bool;
    }


    /** 过滤字符串所有非英文非数字 */
    public static String stringFilterNumsAndEnglish (String str){
        // Removes everything except ASCII letters and digits, so "A-1 b2" becomes "A1b2".
        String regEx="[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();

    }

    public static String stringFilter(String str){
        return str;
    }

    /**
     * 验证只包含汉字、英文字母和下划线
     * @param carlince
     * @return
     */
    public final static boolean onlyChineseEnglish(String carlince) {
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z]+$");
        Matcher matcher = pattern.matcher(carlince);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the default for null or whitespace-only text; otherwise returns the text untrimmed.
     */
    final public static String isSet(String text, String defalut) {
        if (isEmpty(text)) {
            return defalut;
        }
        return text;
    }

    /**
     * These size overloads return 0 for null as well as for empty input, so callers can loop
     * without a null check.
     */
    final public static int size(List<?> data) {
        if (isEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    final public static int size(Map<?, ?> data) {
        if (isEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    final public static int size(String[] data) {
        if (isEmpty(data)) {
            return 0;
        }
        return data.length;
    }

    final public static int size(Object[] data) {
        if (isEmpty(data)) {
            return 0;
        }
        return data.length;
    }

    /**
     * Searches through isSame, so matching is trimmed and case-insensitive: an array holding "Ab "
     * contains "ab". A null array or blank text gives false.
     */
    final public static boolean isContain(String[] data, String text) {
        if (isEmpty(data) || isEmpty(text)) {
            return false;
        }
        int size = size(data);
        for (int i = 0; i < size; i++) {
            if (isSame(data[i], text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A plain case-sensitive substring test; if either side is blank the result is false.
     */
    final public static boolean isContain(String text, String mark) {
        if (isEmpty(text) || isEmpty(mark)) {
            return false;
        }

        if (text.indexOf(mark) != -1) {
            return true;
        }
        return false;
    }

    final public static boolean isContain(List<?> data, Object obj) {
        if (isEmpty(data)) {
            return false;
        }
        return data.contains(obj);
    }

    /**
     * Used for values whose static type is not String or one of the collection types below. The
     * object's toString decides, so an empty List passed as Object prints "[]" and counts as
     * non-empty, while a StringBuilder holding only spaces counts as empty.
     */
    final public static boolean isEmpty(Object text) {
        if (text == null) {
            return true;
        } else {
            return isEmpty(text.toString());

        }
    }

    /**
     * Whitespace-only text counts as empty because of the trim: "  " is empty, while " a " is not.
     */
    final public static boolean isEmpty(String text) {
        if (text == null) {
            return true;
        } else {
            if (text.trim().length() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(String[] text) {
        if (text == null) {
            return true;
        } else {
            if (text.length == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(int[] items) {
        if (items == null) {
            return true;
        } else {
            if (items.length == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(StringBuffer items) {
        if (items == null) {
            return true;
        } else {
            if (items.length() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(List<?> items) {
        if (items == null) {
            return true;
        } else {
            if (items.size() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(Set<?> items) {
        if (items == null) {
            return true;
        } else {
            if (items.size() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    final public static boolean isEmpty(Map<?, ?> items) {
        if (items == null) {
            return true;
        } else {
            if (items.size() == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /** text为空，或与items中某一项相同时返回true */
    final public static boolean isExitByEmpty(String[] items, String text) {
        // Blank text returns true before items is read; otherwise the result is true only when
        // some item equals text under isSame's trimmed, case-insensitive compare.
        if (isEmpty(text)) {
            return true;
        }
        for (String item : items) {
            if (isSame(item, text)) {
                return true;
            }
        }
        return false;
    }

    final public static boolean isSame(String text1, String text2) {
        // Two blank values count as equal, so null and "  " are the same; one blank and one
        // non-blank value differ.
        if (isEmpty(text1) && isEmpty(text2)) {
            return true;
        }

        if (isEmpty(text1) || isEmpty(text2)) {
            return false;
        } else {
            // Both sides are trimmed and compared ignoring case, so " abc" and "ABC " are the
            // same.
            return text1.trim().equalsIgnoreCase(text2.trim());
        }
    }

    /**
     * True when a is at least b, so equal values count.
     */
    final public static boolean compare(double a, double b) {
        if (a >= b) {
            return true;
        }
        return false;
    }

    final public static float parseFloat(String text) {
        // Blank text, and anything Float.parseFloat rejects, gives 0.0f instead of an exception.
        if (isFloat(text)) {
            return Float.parseFloat(text);
        }
        return 0.0f;
    }

    final public static boolean isFloat(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int parseInt(String text) {
        // Integer.parseInt does not trim, so " 12" passes isEmpty but fails parsing and gives 0,
        // as do "12.5" and values beyond the int range. Each failed check prints a stack trace
        // through isInt.
        if (isInt(text)) {
            return Integer.parseInt(text);
        }
        return 0;
    }

    public static int parseInt(String text, int defalut) {
        // Same as parseInt, but with a caller-chosen fallback for blank, non-integer or
        // out-of-range text.
        if (isInt(text)) {
            return Integer.parseInt(text);
        }
        return defalut;
    }

    final public static long parseLong(String text, long defalut) {
        // Long.parseLong likewise does not trim; "9000000000" parses here even though it overflows
        // parseInt.
        if (isLong(text)) {
            return Long.parseLong(text);
        }
        return defalut;
    }

    final public static double parseDouble(String text) {
        double d=0.0;
        try {
            // Blank text gives 0.0, and text that isDouble rejects also stays 0.0.
            // Double.parseDouble trims surrounding whitespace, so " 1.5 " gives 1.5.
            if (isEmpty(text)) {
                return d;
            }
            if (isDouble(text)) {
                d=Double.parseDouble(text);
            }
            return d;
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return 0.0;
    }

    final public static boolean isDouble(String text) {
        if (isEmpty(text)) {
            return false;
        }
        // Invalid text is logged with a stack trace on every call, besides returning false.
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    final public static boolean isLong(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    final public static boolean isInt(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    final public static boolean isLegnth(String pass, int min, int max) {
        // Both bounds are inclusive: with min 6 and max 12, lengths 6 and 12 pass.
        return pass.length() >= min && pass.length() <= max;
    }

    final public static boolean isMobileNO(String num) {
        // Exactly eleven digits starting with 1; spaces and separators are not allowed.
        String regex = "^1\\d{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }


    /**
     * 比较时间
     *
     * @return
     */
    final public static long compareToDate(long date1ong, long date2long) {
        // 时间相差，小时
        long minute = (date1ong - date2long) / (60 * 60 * 1000);
        // Integer division truncates toward zero, so a difference of 5,400,000 ms gives 1 hour,
        // and a date2 later than date1 gives a negative count.
        return minute;
    }

    final public static double compareToDateMinute(long date1ong, long date2long) {
        // 时间相差，秒
        double minute = ((double) (date1ong - date2long)) / 1000;
        // Despite the variable name, the result is in seconds with a fraction: 90,500 ms gives
        // 90.5.
        return minute;
    }

    final public static Date parseDate(long milliSeconds) {
        return new Date(milliSeconds);
    }

    final public static Date parseDate2(String date) {
        // Expects the month first, then the day and a four-digit year, followed by a 24-hour time.
        return parseDate("MM/dd/yyyy HH:mm:ss", date);
    }

    final public static Date parseDate(String date) {
        return parseDate("yyyy-MM-dd", date);
    }

    final public static Date parseDateTime(String date) {
        return parseDate("yyyy-MM-dd HH:mm:ss", date);
    }

    final public static Date parseDateTime2(String date) {
        return parseDate("yyyy-MM-dd HH:mm", date);
    }

    final public static Date parseDate(String date, Date defalut) {
        // Only blank text falls back to the default; text that fails to parse still yields the
        // current date from parseDate(format, date).
        if (isEmpty(date)) {
            return defalut;
        }
        return parseDate("yyyy-MM-dd", date);
    }

    final public static Date parseDate(String format, String date) {
        if (isEmpty(format) || isEmpty(date)) {
            // A blank format or blank text yields the current time rather than null, and so does
            // text that fails to parse in the catch below.
            return new Date();
        }
        SimpleDateFormat df = null;
        try {
            // A new SimpleDateFormat per call uses the default locale and time zone and is
            // lenient, so out-of-range fields roll over instead of failing, and text left over
            // after a full match is ignored.
            df = new SimpleDateFormat(format);
            return df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    final public static String formatDateMonth(Date date) {
        return formatDateTime("yyyy-MM", date, null);
    }

    final public static String formatDate(Date date) {
        return formatDateTime("yyyy-MM-dd", date, null);
    }

    final public static String formatDate2(Date date) {
        return formatDateTime("yy-MM-dd", date, null);
    }

    final public static String formatDate3(Date date) {
        return formatDateTime("yyyy年MM月dd", date, null);
    }

    final public static String formatDate(Date date, String defalut) {
        return formatDateTime("yyyy-MM-dd", date, defalut);
    }

    final public static String formatTime(Date date) {
        return formatDateTime("HH:mm:ss", date, null);
    }

    final public static String formatTime(Date date, String defalut) {
        return formatDateTime("HH:mm:ss", date, defalut);
    }

    final public static String formatDateTime(Date date) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", date, null);
    }

    final public static String formatDateTime(String format, Date date) {
        return formatDateTime(format, date, null);
    }

    final public static String formatDateTime(String format, Date date,
                                              String defalut) {
        // A blank format or a null date returns the default, which is null for the overloads that
        // pass none.
        if (isEmpty(format) || isEmpty(date)) {
            return defalut;
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        String text = df.format(date);
        // format trims the formatted text and maps blank output to the default.
        return format(text, defalut);
    }

    final public static String getCurrentDate() {
        SimpleDateFormat df = null;
        String nowDateTime = null;
        try {
            // Gives today's date in the default time zone; any exception gives null instead of a
            // string.
            df = new SimpleDateFormat("yyyy-MM-dd");
            nowDateTime = df.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return nowDateTime;
    }

    final public static String getCurrentDateTime() {
        SimpleDateFormat df = null;
        String nowDateTime = null;
        try {
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            nowDateTime = df.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return nowDateTime;
    }

    final public static String format(Date date) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", date, null);
    }

    final public static String format(Date date, String defalut) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", date, defalut);
    }

    final public static String formatDateStyle() {
        // Calendar.MONTH is zero-based, hence the + 1. The parts are not zero-padded, so month 3
        // and day 7 add "37", while month 12 and day 1 add "121".
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        return String.valueOf(year) +
                String.valueOf(month) +
                String.valueOf(date);
    }

    final public static String format(String text) {
        return format(text, "");
    }

    final public static String format(String text, String defalu) {
        // Blank text, whitespace-only included, yields the default; otherwise the trimmed text is
        // returned.
        if (isEmpty(text)) {
            return defalu;
        }
        return text.trim();
    }

    final public static String replacePhone(String integer) {
        if (isEmpty(integer)) return "";
        // Only 11-character values are masked, keeping the first three and last three characters:
        // "12345678901" becomes "123*****901". Other lengths are returned unchanged, and blank
        // input gives "".
        if (integer.length() == 11) {
            String str = integer.substring(0, 3) + "*****" + integer.substring(8, integer.length());
            return str;
        }
        return integer;
    }

    /***
     * @param disatnce 要转换的整型
     */
    final public static String convertTodouble(String disatnce) {
        if (isEmpty(disatnce)) {
            return null;
        }
        // The text must be a plain integer for Integer.parseInt. Dividing by 1000.0 keeps the
        // fraction, so "1500" gives 1.5 and then "1.50公里". Values above 500 after division, such
        // as "500001", give the "未获取距离" text instead.
        double a = Integer.parseInt(disatnce) / 1000.0;
        if (a > 500) {
            return "未获取距离";
        }
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(a) + "公里";
    }

    /***
     * @param disatnce 要转换的整型
     */
    final public static String convertTodouble2(String disatnce) {
        if (isEmpty(disatnce)) {
            return null;
        }
        // Non-numeric text becomes 0 through parseDouble and prints as "0.00". DecimalFormat
        // rounds half-even, so "3.456" gives "3.46". Blank input gives null.
        double a = parseDouble(disatnce);
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(a) + "";
    }


    /**
     *日转换
     * **/
    final public static String dateBetween(String dateStr){
        if(isEmpty(dateStr)){
            return "";
        }
        // The text is parsed as "yyyy-MM-dd HH:mm"; unparseable text becomes the current time
        // through parseDate and so reads as "刚刚".
        Date date=parseDateTime2(dateStr);
        long dateCu=date.getTime();
        long d=System.currentTimeMillis()-dateCu;
        // Despite its name, day holds whole minutes elapsed. Under 1 minute, future times
        // included, gives "刚刚"; 1 to 59 gives "N分钟前"; each further hour up to 299 minutes maps to
        // a fixed label, so 135 minutes gives "2小时前". From 300 minutes on, the original text is
        // returned.
        int day = (int) (d/1000)/60;
        if(day<1){
            return "刚刚";
        }else if(day<60){
            return  day+"分钟前";
        }else if(day<120){
            return  "1小时前";
        }else if(day<180){
            return  "2小时前";
        }else if(day<240){
            return  "3小时前";
        }else if(day<300){
            return  "4小时前";
        }
        return dateStr;
    }

    final public static boolean dateBetween(long date1ong, long date2long) {
        // A first time of 0 always counts as more than 24 hours apart.
        if (date1ong == 0) {
            return true;
        }
        Date date1 = parseDate(date1ong);
        Date date2 = parseDate(date2long);
        long d = Math.abs(date1.getTime() - date2.getTime());
        // day * 24 + hour rebuilds the total whole hours of the absolute difference, so 25 hours
        // gives true, while 24 hours 59 minutes gives 24 and false.
        long day = d / (24 * 3600 * 1000);
        long hour = d / (3600 * 1000) - day * 24;
        return day * 24 + hour > 24;
    }

    final public static String isSet(boolean etet, String yestext, String notext) {
        if (!etet) {
            return notext;
        }
        return yestext;
    }



    final public static String converToUrls(List<String> data, String splite) {
        String name = "";
        // A null or empty list gives "".
        if (data == null || data.size() == 0) {
            return name;
        }
        for (String text : data) {
            name = name + text + splite;
        }
        // Only the last character is cut off, which removes the trailing separator when it is one
        // character long: ["a", "b"] with "," gives "a,b".
        return name.substring(0, name.length() - 1);
    }

    final public static String[] converToUrl(String url, String splitExpressione) {
        if (isEmpty(url)) {
            return null;
        }
        // split treats the separator as a regular expression, so "." or "|" must be escaped;
        // trailing empty pieces are dropped, and blank input gives null.
        String[] names = url.split(splitExpressione);
        return names;
    }

    /**
     * 两字符相同部分变色处理
     *
     * @param keyword 需要判断的字符
     * @param strtext 需要判断的文本串
     * @return
     */
    final public static SpannableStringBuilder putstr(String keyword, String strtext) {
        // Every non-overlapping, case-sensitive occurrence of keyword in strtext is coloured red;
        // an empty keyword skips the loop and returns the text uncoloured.
        String strlow = strtext;
        // 定义一个特殊文本
        int key1 = strlow.indexOf(keyword);

        // 处理部分标签文字变成红色
        SpannableStringBuilder Solidtxt = new SpannableStringBuilder(strtext);
        // 处理部分标签文字变成红色
        while (key1 != -1 && keyword.length() > 0) {
            Solidtxt.setSpan(new ForegroundColorSpan(Color.RED), key1, key1
                    + keyword.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int b = key1 + keyword.length();
            // The search resumes after the end of the previous match, and the offset b is added
            // back. For "abcab" with "ab", the span 0 to 2 is marked first; then index 1 is found
            // in "cab", and the span 3 to 5 is marked.
            key1 = strlow.substring(b, strlow.length()).indexOf(keyword);
            if (key1 != -1)
                key1 = b + key1;
        }
        return Solidtxt;
    }

    /**
     * 判断传递空格的类型
     *
     * @param data
     * @return
     */
    public static String ifNull(Object data) {
        // Null becomes ""; anything else uses toString unchanged, without trimming.
        if (data == null)
            return "";
        return data.toString();
    }

    /**
     * 判断传递空格的类型,增量添加空格
     *
     * @param data
     * @return
     */
    public static String ifNullAndAddSpaces(Object data) {
        if (data == null)
            return "";
        String oldData = data.toString();
        // TextUtils.isEmpty checks only for length zero, so whitespace-only text still gets the
        // four-space prefix.
        if (TextUtils.isEmpty(oldData))
            return "";
        oldData = "    " + oldData;
        return oldData;
    }

    //字符串转换几种格式时间
    public static Date stringToDate(String str) {

        // The position of "AD" is taken before trimming. When it is found, that marker is replaced
        // with "公元" and the era pattern is kept.
        int position = str.indexOf("AD");

        String dateStr = str.trim();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        if (position > -1) {
            String sTime = dateStr.substring(0, position);
            sTime = sTime + "公元" + dateStr.substring(position + 2);
            dateStr = sTime;
            formatter = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        }

        // The checks below replace the formatter in order. A hyphen without spaces selects the
        // compact pattern with a zone offset; a slash with a space, or a hyphen with a space,
        // selects a full date-time; an "am" or "pm" marker selects the 12-hour pattern. Because &&
        // binds tighter than ||, any text containing "pm" that reaches the fourth branch takes it.
        if (dateStr.indexOf("-") > -1 && dateStr.indexOf(" ") < 0) {
            formatter = new SimpleDateFormat("yyyyMMddHHmmssZ");
        } else if (dateStr.indexOf("/") > -1 && dateStr.indexOf(" ") > -1) {
            formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (dateStr.indexOf("-") > -1 && dateStr.indexOf(" ") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (dateStr.indexOf("/") > -1 && dateStr.indexOf("am") > -1 || dateStr.indexOf("pm") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        } else if (dateStr.indexOf("-") > -1 && dateStr.indexOf("am") > -1 || dateStr.indexOf("pm") > -1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        }
        // Parsing with a ParsePosition does not throw: text that does not fit the chosen pattern
        // gives null.
        return formatter.parse(dateStr, new ParsePosition(0));
    }


    /** 加密 */
    public static String encrypt(String content) {
        try {
            // Encrypts with DES in CBC mode and PKCS5 padding; DESKeySpec uses the first eight
            // bytes of the UTF-8 key text. The ciphertext is Base64 without line breaks, and any
            // failure, including null content, returns null.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            DESKeySpec spec = new DESKeySpec("YOUR_KEY".getBytes("utf-8"));
            SecretKey secretKey = factory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // This IV must stay identical to the one in decrypt(byte[]); otherwise decrypt
            // restores the first eight bytes wrongly.
            byte[] iv = new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] bs = cipher.doFinal(content.getBytes("utf-8"));

            return new String(Base64.encode(bs,Base64.NO_WRAP));
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /*** 16进制加密*/
    public static String encrypt16(String content ) {
        try {
            // Uses the same cipher as encrypt, but the IV is the key bytes themselves and the
            // output is upper-case hex from bytesToHexString. Its result therefore cannot be
            // passed to decrypt, which expects Base64 and the fixed IV.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            DESKeySpec spec = new DESKeySpec("YOUR_KEY".getBytes("utf-8"));
            SecretKey secretKey = factory.generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] bytes = spec.getKey();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(bytes));

            byte[] bs = cipher.doFinal(content.getBytes("utf-8"));

            return bytesToHexString(bs);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /** MD5加密*/
    public static String encryptMD5(String sourceStr){
        // Returns the MD5 digest as 32 lower-case hex characters, or "" if MD5 is unavailable.
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed as
            // encoded by that charset.
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so adding 256 maps -1 to 255; values below 16 get a leading
                // zero so that each byte gives two characters.
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return result;
    }

    /** 解密*/
    public static String decrypt(String encrypted) {
        String str = "";
        try {
            // Reverses encrypt: Base64-decode, DES-decrypt with the same key and IV, then read the
            // bytes as UTF-8. Any failure, such as bad Base64 or bad padding, returns "".
            byte[] bs = Base64.decode(encrypted.getBytes("utf-8"),Base64.NO_WRAP);
            str = new String(StringUtil.decrypt(bs),"utf-8");
        }catch (Exception e){
        }
        return str;
    }

    //解密的标准化实现
    private static byte[] decrypt(byte[] bs) throws Exception {
        // Throws on failure; the public decrypt(String) catches the exception and returns "".
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes("UTF-8"))),
                new IvParameterSpec(new byte[]
                        { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD,
                                (byte) 0xEF }));
        return cipher.doFinal(bs);
    }

    /**
     * 对字符串进行加密
     * 最天真的加密方式 Base64加密
     */
    public static String encodeWord(String word){
        String targetWord = "";
        try {
            // Produces Base64 of the UTF-8 bytes without line breaks; decodeWord reverses it.
            targetWord = Base64.encodeToString(word.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return targetWord;
    }

    /**
     * 对字符串进行解密
     * @param desWord
     * @return
     */
    public static String decodeWord(String desWord){
        String targetWord = "";
        try {
            // Invalid Base64 or null input is logged and gives "".
            targetWord  = new String(Base64.decode(desWord, Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetWord;
    }

    /***
     * 解析byte数组成对应的16进制字符串显示
     * @param buf
     * @return
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF turns the signed byte into 0 to 255 before conversion, so -1 gives
            // "FF" and 10 gives "0A". The output is upper case, unlike encryptMD5.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    public static  String getRandom(int length) {
        // Builds a string of length decimal digits, each 0 to 9, so leading zeros are possible; a
        // length of 0 or less gives "".
        Random random = new Random();
        String templateId = "";
        for (int i = 0; i < length; i++) {
            templateId += Integer.valueOf(random.nextInt(10)).toString();
        }
        return templateId;
    }

    /** 将null或"null"转为空字符串并去除首尾空格 */
    public static String parseEmpty(String str) {
        // Null and the literal text "null" (ignoring surrounding spaces) both become ""; other
        // text is trimmed.
        if (str == null || "null".equals(str.trim())) {
            str = "";
        }
        return str.trim();
    }

    /** 将null、"null"或空字符串转为"0" */
    public static String parseEmptyNumber(String str) {
        // Null, "null" and whitespace-only text become "0"; anything else is trimmed but not
        // checked as a number.
        if (str == null || "null".equals(str.trim()) || isEmpty(str)) {
            str = "0";
        }
        return str.trim();
    }

    /** 价格前加￥，空值显示￥0 */
    public static String parseEmptyPrice(String str) {
        // "12.5 " gives "￥12.5"; null, "null" or blank gives "￥0".
        if (str != null && !"null".equals(str.trim()) && !"".equals(str.trim())) {
            return "￥" + str.trim();
        }
        return "￥0";
    }

    /** 是否全为数字 */
    public static boolean isMatches(String str) {
        // Accepts ASCII digits only, at least one: "0123" passes, while "12a" and full-width
        // digits fail.
        return str != null && !isEmpty(str) && str.matches("[0-9]+");
    }

    /** 是否全为英文字母 */
    public static boolean isLetter(String str) {
        return str != null && !isEmpty(str) && str.matches("[a-zA-Z]+");
    }

    /** 是否全为数字或英文字母 */
    public static boolean isMatchesOrLetter(String str) {
        // Accepts ASCII letters and digits in any mix: "ab12" passes, "ab-12" fails.
        return str != null && !isEmpty(str) && str.matches("[a-zA-Z0-9]+");
    }

    /**
     * 字符串倒序
     * @param str
     * @return
     */
    public static String flashbackString(String str){
        // parseEmpty runs first, so null or "null" reverses to "" and surrounding spaces are
        // dropped: " abc " gives "cba".
        String orderdata = parseEmpty(str);
        StringBuffer newstr = new StringBuffer();
        for (int i = orderdata.length() - 1; i >= 0; i--) {
            newstr.append(orderdata.charAt(i));
        }
        return newstr.toString();
    }


    /**
     * <p>功能描述：过滤字符串所有非数字</p>
     **/
    public static String getNums (String str){
        // Keeps only ASCII digits, so "A1-2b3" gives "123".
        String regEx="[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();

    }

    /**
     * <p>功能描述：去除字符串后3位</p>
     **/
    public static String getStringSubEnd3Length(String data) {
        // Text longer than three characters loses its last three, so "ABCDE" gives "AB"; shorter
        // text is kept. Either way, parseEmpty then trims the result and maps null to "".
        if (!isEmpty(data) && data.length() > 3) {
            int index = data.length() - 3;
            data = data.substring(0, index);
        }
        data=parseEmpty(data);
        return data;
    }

    /**
     * <p>功能描述：去除字符串首尾多出来的引号</p>
     **/
    public static String SubString(String fdId) {
        // At most one quote is removed from each end: "\"abc\"" gives "abc", and "\"\"abc\"\""
        // gives "\"abc\"".
        if (fdId.indexOf("\"") == 0) {
            fdId = fdId.substring(1, fdId.length());
        }
        if (fdId.lastIndexOf("\"") == fdId.length() - 1) {
            fdId = fdId.substring(0, fdId.length() - 1);
        }
        return fdId;
    }

    /**
     * 截取字符串到最后一个.（含）为止
     *
     * @param epc
     * @return
     */
    public static String getEndSpot(String epc) {
        epc = parseEmpty(epc);

        // Scans from the end for the last dot and keeps everything up to and including it, so
        // "a.b.c" gives "a.b."; text without a dot is returned trimmed.
        for (int i = epc.length() - 1; i >= 0; i--) {
            if (epc.charAt(i) == '.') {
                epc = epc.substring(0, i + 1);
                break;
            }
        }
        return epc;
    }

    /**
     * 截取动力批次码
     */
    public static String getYCDLBatchStr(String orignString) {
        // Both "http" and "pcm=" must appear, checked without regard to case; otherwise a toast is
        // shown and "" is returned.
        if (!orignString.toLowerCase().contains("http") || !orignString.toLowerCase().contains("pcm=")) {
            ToastUtil.showToast("不符合动力批次码，请确认后在扫码！");
            return "";
        } else {
            // The value runs from just after "pcm=" to the next "&" or to the end, so text ending
            // in "pcm=AB12&k=1" yields "AB12". An empty value shows a second toast and returns "".
            String result = orignString.substring(orignString.indexOf("pcm=") + 4);
            if (result.indexOf("&") >= 0)
                result = result.substring(0, result.indexOf("&"));
            if (isEmpty(result)) {
                ToastUtil.showToast("动力批次码是空，请确认后在扫码！");
                return "";
            } else {
                return result;
            }
        }

    }

    /**
     * <p>按正则截取字符串</p>
     **/
    public static String getMatcherDatas(String regex, String originCode, String code) {
        // The scanned value code is the fallback for every early exit and for any exception, such
        // as an invalid regex.
        String matcherStr=code;
        try{
            // Extraction runs only when all three hold: a regex is given, originCode does not
            // start with "http" in any case, and the isManufacturerRegex value read from
            // AppContext equals "1" under isSame.
            if (isEmpty(regex))
                return matcherStr;
            //排除网址
            if(!isEmpty(originCode)&&(originCode.length()>=4)
                    &&isSame (originCode.substring(0,4),"http"))
                return matcherStr;

            // 判断是否开启厂家提取规则
            String isOpen = AppContext.getInstance().get("isManufacturerRegex") != null ? AppContext.getInstance().get("isManufacturerRegex").toString() : "";
            if(!isSame (isOpen, "1"))
                return matcherStr;



            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(originCode);

            // group serves both as the capture group to return and as the zero-based index of the
            // match to use. The loop counts matches in a and returns that group from match number
            // group + 1; with fewer matches, or fewer groups in the pattern, code is returned.
            int group = MyIntegerUtils.parseInt("0");
            int a = 0;
            while (matcher.find()) {
                a++;
                if (matcher.groupCount() >= group) {
                    if (a - 1 == group)
                        return matcher.group(group);
                }
            }
        }catch (Exception e){
            matcherStr=code;
        }

        return matcherStr;
    }

    /**
     * <p>判断是否可以匹配</p>
     **/
    public static boolean getMatcherUpdateDatas(String regex, String originCode) {

        try {
            // A trimmed, case-insensitive equality of regex and originCode passes first, before
            // the flag and URL checks are applied.
            if(isSame (regex, originCode))
                return true;

            //是否规则空
            if (isEmpty(regex))
                return false;

            //排除网址
            if(!isEmpty(originCode)&&(originCode.length()>=4)
                    &&isSame (originCode.substring(0,4),"http"))
                return false;

            // 判断是否开启厂家提取规则
            String isOpen = AppContext.getInstance().get("isManufacturerRegex") != null ? AppContext.getInstance().get("isManufacturerRegex").toString() : "";
            if(!isSame (isOpen, "1"))
                return false;

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(originCode);
            // Otherwise the same gates as in getMatcherDatas apply, and a match anywhere in
            // originCode, not only of the whole string, returns true; an invalid pattern is caught
            // and gives false.
            if (matcher.find())
                return true;
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * <p>判断是否可以匹配</p>
     **/
    public static boolean matcherPass(String regex, String originCode) {

        // Unlike getMatcherUpdateDatas, there are no gates and no catch here: the pattern is
        // searched anywhere in originCode, and an invalid pattern throws.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(originCode);
        if (matcher.find())
            return true;
        return false;
    }

    /** 处理字符串 添加空格*/
    public static String addblankinmiddle(String str) {
        // With a divisor of 1 the remainder is always 0, so index becomes the length minus 1,
        // which is the number of gaps between characters.
        int index = 0;
        int slen = str.length();
        if (slen <= 1)
            index = 0;
        else if (slen % 1 > 0)
            index = slen / 1;
        else
            index = str.length() / 1 - 1;
        if (index > 0) {
            int i = 0;
            do {
                // After i insertions the string has slen + i characters, and the next gap sits at
                // 2i + 1, so "abc" becomes "a bc" and then "a b c". Strings of one character or
                // fewer are returned as they are after the console message.
                int endIndex = (i + 1) * 1 + i;
                str = str.substring(0, endIndex) + " " + str.substring(endIndex, i + slen);
                i++;
            } while (i < index);
        } else {
            System.out.println("输入的字符串不多于1位，不需要添加空格");
        }
        return str;
    }

    /**
     * 截取字符串，去掉首尾字符
     *
     * @param old
     * @return
     */
    public static String trimFirstAndLastChar(String old) {
        try {
            if (isEmpty(old))
                return old;
            // Strings shorter than three characters are kept; otherwise one character is dropped
            // from each end, so "[ab]" gives "ab" and "abc" gives "b".
            if (old.length() < 3)
                return old;
            old = old.substring(1, old.length());
            old = old.substring(0, old.length() - 1);
            return old;
        } catch (Exception e) {
            return old;
        }
    }

    /**
     * <p>功能描述：截取最后2位字符串</p>
     **/
    public static String getString2length(String data) {
        // Returns the last two characters after trimming, so "abcd" gives "cd"; two or fewer
        // characters come back trimmed, and null gives "".
        if (parseEmpty(data).length() > 2)
            return parseEmpty(data.substring(parseEmpty(data).length() - 2, parseEmpty(data).length()));
        return parseEmpty(data);
    }

    /**
     * 功能描述：字符串 过滤关键字符，并指定颜色
     * <p>
     * 参数：需要修改颜色的TextView，需要修改的字段，当前字符串，颜色
     */

    public static void stringInterceptionChangeRed(TextView currentTextView, String token, String currentString, int color) {
        // Only the first occurrence of token is coloured, in the given colour; a blank or absent
        // token leaves the TextView untouched.
        if (token == null || token.trim().length() == 0) {
            return;
        }
        if (!currentString.contains(token)) {
            return;
        }

        int begin = currentString.indexOf(token);
        int end = token.length() + begin;

        if (end == 0 || begin == -1) {
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(currentString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        currentTextView.setText(builder);
    }


    /**
     * 判断字符串是否为网络图片地址
     */
    public static boolean isStrToPicFormat(String str) {
        // The test is case-insensitive: true when the text contains "http" and any of ".png",
        // ".jpg" or ".jpeg" anywhere, not only at the end.
        return isContain(str.toLowerCase(), "http") && isContain(str.toLowerCase(), ".png")
                || isContain(str.toLowerCase(), "http") && isContain(str.toLowerCase(), ".jpg")
                || isContain(str.toLowerCase(), "http") && isContain(str.toLowerCase(), ".jpeg");
    }

    /**
     * <p>功能描述：判断是否为Json字符串</p>
     **/
    public static boolean isJSONStr(String json) {
        // Only a JSON object or array counts: a bare number or quoted string parses but returns
        // false, and parse errors give false.
        JsonParser jsonParser = new JsonParser();
        try {
            JsonElement jsonElement = jsonParser.parse(json);
            if (jsonElement.isJsonObject()) {
                return true;
            }
            if (jsonElement.isJsonArray()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * <p>功能描述：判断是否时自有的pad设备</p>
     **/
    public static boolean isMyPdaTpye() {
        // Runs case-sensitive substring checks on Build.MODEL against several fragments, and also
        // accepts a model whose first two characters are exactly "i6".
        String model = Build.MODEL;
        boolean isMyModel = isContain(model, "MT")
                || isContain(model, "NFT")
                || isContain(model, "HT380")
                || isContain(model, "EDA50")
                || isContain(model, "ZKC")
                || model.length() >= 2 && "i6".equals(model.substring(0, 2));
        return isMyModel;
    }

    /**
     * A clickable span that draws its text in one colour without underline and forwards taps to an
     * optional listener.
     */
    private static class CustomKeyWordClickSpan extends ClickableSpan {

        private final int mHighLightColor;
        private View.OnClickListener mClickListener;
        private boolean mUnderLine = false;

        CustomKeyWordClickSpan(int highLightColor, View.OnClickListener clickListener) {
            this.mHighLightColor = highLightColor;
            this.mClickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            if (mClickListener != null) {
                mClickListener.onClick(widget);
            }
            // The widget is handed to SensorsDataAutoTrackHelper after the listener runs, and also
            // when no listener is set.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mHighLightColor);
            ds.setUnderlineText(mUnderLine);
        }

    }

    /**
     * An immutable triple of keyword, highlight colour and listener, consumed by
     * setCustomKeyWordClickSpan.
     */
    public static class KeyWordClick {

        private final String mKeyWord;
        private final int mHighLightColor;
        private final View.OnClickListener mClickListener;

        public KeyWordClick(String keyWord, int highLightColor, View.OnClickListener clickListener) {
            this.mKeyWord = keyWord;
            this.mHighLightColor = highLightColor;
            this.mClickListener = clickListener;
        }

        String getKeyWord() {
            return mKeyWord;
        }

        int getHighLightColor() {
            return mHighLightColor;
        }

        View.OnClickListener getClickListener() {
            return mClickListener;
        }

    }

    /**
     * Nothing happens unless the text, the keyword array and the TextView are all non-null.
     */
    public static void setCustomKeyWordClickSpan(TextView textView, String fontContent, KeyWordClick... keyWordClicks) {
        if (fontContent != null && keyWordClicks != null && textView != null) {
            SpannableString spannable = new SpannableString(fontContent);

            for (KeyWordClick keyWordClick : keyWordClicks) {

                // Each keyword is compiled as a regular expression, so characters such as "." or
                // "(" act as regex syntax. Every match gets its own span with that keyword's
                // colour and listener.
                if (keyWordClick.getKeyWord() != null) {
                    //获取关键字在全文中的所有位置
                    Matcher matcher = Pattern.compile(keyWordClick.getKeyWord()).matcher(spannable);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();

                        CustomKeyWordClickSpan clickSpan = new CustomKeyWordClickSpan(
                                keyWordClick.getHighLightColor(), keyWordClick.getClickListener());

                        spannable.setSpan(clickSpan, start, end,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }


            //设置完点击的字体后 调用这下面方法 修改TextView并添加上事件
            textView.setClickable(true);
            // LinkMovementMethod routes touches to the ClickableSpans; without it the spans draw
            // but do not react.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannable);
        }
    }


    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input gives null, whereas parseByte2HexStr gives "" for an empty array.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Produces two upper-case hex digits per byte, so {10, -1} gives "0AFF".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toUpperCase();
    }


    /**
     * 处理在Textview中显示字符串长度如果超过控件的最大长度则用...省略替代
     *
     * @param s
     * @param len 传进来的最大长度
     * @return
     */
    public static String getCharChainMore(String s, int len) {
        // The limit is doubled into a width budget: a character encoding to one byte costs 1, and
        // one encoding to two or three bytes costs 2, so CJK text counts double.
        len = len * 2;
        int counterOfDoubleByte = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            String b = s.substring(i, i + 1);
            int bal = b.getBytes().length;
            if (bal == 3) {
                bal = 2;
            }
            counterOfDoubleByte += bal;
            // When the running total would exceed the budget, "..." replaces that character and
            // the rest. With len 2 (a budget of 4), "ab中文" gives "ab中...". Text within the budget
            // comes back without an ellipsis.
            if (counterOfDoubleByte > len) {
                buffer.append("...");
                break;

            }
            buffer.append(b);
        }
        return buffer.toString();
    }

    /**
     * 将金额转换为中文
     *
     * @param amount
     * @return
     */
    public static String numtochinese(String amount) {
        try {
            String paramString = "零壹贰叁肆伍陆柒捌玖";
            String paramString1 = "分角整元拾佰仟万拾佰仟亿拾佰仟";
            int j = 0;
            String chinese = "";
            String numeral = "";
            if (amount == null) {
                return "输入字串不是数字串只能包括以下字符（´0´～´9´，´.´)，输入字串最大只能精确到仟亿，小数点只能两位！";
            }
            amount = amount.trim();
            // j is the number of integer digits: the index of the dot, or the full length when
            // there is no dot.
            if (amount.indexOf(".") == -1) {
                j = amount.length();
            } else {
                j = amount.indexOf(".");
            }

            // More than 12 integer digits would run past the highest unit in paramString1, so such
            // input gets a message instead.
            if (j > 12) {
                return "输入字串最大只能精确到仟亿，小数点只能两位！";
            }

            // Digits are read up to two places after the dot, skipping the dot itself, and each
            // digit's unit index is j - i + 2. Tracing "105.5": j is 3, giving the units 佰, 拾, 元
            // and 角, so the raw text is "壹佰零拾伍元伍角".
            for (int i = 0; (i < amount.length()) && (i <= j + 2); i++) {
                if (i != j) {
                    int k = Integer.parseInt(String.valueOf(amount.charAt(i)));
                    numeral = paramString.substring(k, k + 1);
                    String unit = paramString1.substring(j - i + 2, j - i + 2 + 1);
                    chinese = chinese.concat(numeral).concat(unit);
                }
            }
            // No fraction, or a bare trailing dot, appends "整"; one decimal digit appends "零分",
            // which repace_acc later removes. So "105.5" continues as "壹佰零拾伍元伍角零分".
            if ((j == amount.length()) || (j == amount.length() - 1)) {
                chinese = chinese.concat("整");
            }
            if (j == amount.length() - 2) {
                chinese = chinese.concat("零分");
            }

            return repace_acc(chinese);
        } catch (Exception e) {
        }

        // A non-digit character makes Integer.parseInt throw, and the fallback text then runs
        // through repace_acc, which turns "零元整" into "元整".
        return repace_acc("零元整");
    }

    public static String repace_acc(String paramString) {
        // Before the loop, a zero fen is dropped and a zero jiao becomes a plain zero.
        paramString = paramString.replace("零分", "").replace("零角", "零");
        int i;
        int j;
        // The replacements repeat until a pass no longer shortens the string. Tracing "100":
        // "壹佰零拾零元整" becomes "壹佰零元整" in the first pass and "壹佰元整" in the second.
        do {
            i = paramString.length();
            paramString = paramString.replace("零元", "元");
            // The startsWith guards leave a marker at the very start alone, so only inner
            // occurrences are collapsed.
            if (!paramString.startsWith("零万")) {
                paramString = paramString.replace("零万", "万");
            }
            if (!paramString.startsWith("零亿")) {
                paramString = paramString.replace("零亿", "亿");
            }
            if (!paramString.startsWith("零仟")) {
                paramString = paramString.replace("零仟", "零");
            }
            if (!paramString.startsWith("零佰")) {
                paramString = paramString.replace("零佰", "零");
            }
            if (!paramString.startsWith("零零")) {
                paramString = paramString.replace("零零", "零");
            }
            if (!paramString.startsWith("零拾")) {
                paramString = paramString.replace("零拾", "零");
            }
            if (!paramString.startsWith("亿万")) {
                paramString = paramString.replace("亿万", "亿零");
            }
            if (!paramString.startsWith("万仟")) {
                paramString = paramString.replace("万仟", "万零");
            }
            if (!paramString.startsWith("仟佰")) {
                paramString = paramString.replace("仟佰", "仟零");
            }
        } while (paramString.length() != i);
        // A trailing zero is cut, and a result ending in 元 gets 整 appended; "105.5" ends as
        // "壹佰零伍元伍角".
        j = paramString.length() - 1;
        if (paramString.charAt(j) == '零') {
            paramString = paramString.substring(0, j);
        }
        if (paramString.charAt(paramString.length() - 1) == '元') {
            paramString = paramString + "整";
        }
        System.out.println(paramString);
        return paramString;
    }


}
