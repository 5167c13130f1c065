/*
 * Static helpers that clean, mask, validate and format strings, numbers, dates and byte arrays,
 * and that add coloured or clickable spans to Android text. Many helpers handle null or blank
 * input through the isEmpty overloads, where a string of only whitespace counts as empty, and
 * return a fallback such as "", "0", 0 or the current time instead of throwing. Date parsing goes
 * through parseDate(pattern, src) and date formatting through formatDateTime(pattern, src, def),
 * so every wrapper shares their fallbacks. encrypt and decrypt use the same DES key, cipher mode
 * and static iv, so encrypt's output round-trips through decrypt, while encrypt16 takes its IV
 * from its own key. setCustomKeyWordClickSpan turns KeyWordClick descriptors into
 * CustomKeyWordClickSpan instances on a TextView.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONObject;

public class StringUtil {
    /**
     * Joins elements with commas, using each element's string form, with no trailing comma; for
     * example [1, 2, 3] gives "1,2,3". A null list and an empty list both give "", and a null
     * element appears as "null".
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

    /**
     * Removes every hyphen; blank input, including whitespace only, gives "".
     */
    public static String replaceLine(String str) {
        if (isEmpty(str)) {
            return "";
        }
        if (!str.contains("-")) {
            return str;
        }
        return str.replaceAll("-", "");
    }

    /**
     * Strips trailing fractional zeros and then a dangling dot: "12.500" becomes "12.5" and
     * "12.000" becomes "12." and then "12". The indexOf(".") > 0 check means only strings with a
     * dot after the first character are touched, so integers such as "100" keep their zeros.
     */
    public static String subZeroAndDot(String str) {
        if (isEmpty(str)) {
            return "";
        }
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    public static String replaceBlank(String str) {
        // The pattern matches whitespace runs, including the empty match, so all whitespace
        // anywhere is removed; null gives "".
        return (str != null) ? Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("") : "";
    }

    /**
     * Removes only carriage returns, line feeds and tabs, not spaces, but a string of only spaces
     * still returns "" through isEmpty.
     */
    public static String replaceEndBlank(String str) {
        if (isEmpty(str)) {
            return "";
        }
        return str.replaceAll("\r|\n|\t", "");
    }

    /**
     * Masks everything except the first and last four characters, one star per hidden character;
     * "1234567890" (length 10) gets 10 - 8 = 2 stars and becomes "1234**7890". Strings of eight or
     * fewer characters, and null or blank ones, come back unchanged.
     */
    public static String replaceData(String str) {
        if (isEmpty(str)) {
            return str;
        }
        if (str.length() <= 8) {
            return str;
        }
        String data = "";
        int length = str.length();
        for (int i = 0; i < length - 8; i++) {
            data = data + "*";
        }
        return str.substring(0, 4) + data + str.substring(str.length() - 4);
    }


    /**
     * Rounds to two decimals half-up before converting, so "2.345" gives 2.35. Null or unparsable
     * input makes the BigDecimal constructor throw, the exception is swallowed, and the result is
     * 0.
     */
    public static double exactDoubleValue(String str) {
        double dou = 0;
        try {
            dou = new BigDecimal(str).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return dou;
    }

    /**
     * Returns the rounded value as plain text with exactly two decimals, so "1.005" gives "1.01"
     * and "3" gives "3.00". Unparsable text is returned unchanged because the exception is
     * swallowed before str is reassigned.
     */
    public static String exactValue(String str) {
        try {
            if (!isEmpty(str)) {
                BigDecimal big = new BigDecimal(str);
                big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
                str = big.toPlainString();
            } else {
                str = "";
            }
        } catch (Exception e) {
        }
        return str;
    }



    /**
     * Rounds to two decimals first and then truncates to int, so "2.996" becomes 3.00 and then
     * "3", while "2.5" gives "2". Unparsable input comes back unchanged.
     */
    public static String exactIntValue(String str) {
        try {
            if (!isEmpty(str)) {
                BigDecimal big = new BigDecimal(str);
                big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
                str = big.intValue() + "";
            } else {
                str = "";
            }
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * Formats with thousands grouping and two decimals, so "1234567.891" gives "1,234,567.89"; the
     * grouping and decimal symbols follow the default locale of DecimalFormat. Blank input gives
     * "0.00", and unparsable input comes back unchanged.
     */
    public static String saveTwoMoneyDocto(String str) {
        if (isEmpty(str)) {
            return "0.00";
        }

        try {
            BigDecimal big = new BigDecimal(str);
            big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
            str = new java.text.DecimalFormat("###,###,###,###,###,###,##0.00").format(big.doubleValue());
        } catch (Exception e) {
        }
        return str;
    }


    /**
     * Like saveTwoMoneyDocto but with no grouping, and blank input gives "" instead of "0.00".
     */
    public static String saveTwoDocto(String str) {
        if (isEmpty(str)) {
            return "";
        }

        try {
            BigDecimal big = new BigDecimal(str);
            big = big.setScale(2, BigDecimal.ROUND_HALF_UP);
            str = new java.text.DecimalFormat("######0.00").format(big.doubleValue());
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Tries three patterns in order and accepts the first that matches: 400-prefixed numbers,
     * 11-digit mobiles starting 13, 15, 17 or 18 whose last three digits may be "***", and
     * landlines with an optional area code such as "010-" and an optional extension of three or
     * more digits. Pattern.matcher throws on null, so the input must not be null.
     */
    public static boolean IsValidMobileNo(String mobiles) {
        boolean blValid = false;
        Pattern p = Pattern.compile("^400[0-9,-]\\d{7,8}$");
        Matcher m = p.matcher(mobiles);
        blValid = m.matches();
        if (!blValid) {
            p = Pattern.compile("^(?:13\\d|15\\d|18\\d|17\\d)\\d{5}(\\d{3}|\\*{3})$");
            m = p.matcher(mobiles);
            blValid = m.matches();
        }
        if (!blValid) {
            p = Pattern.compile("^((0\\d{2,3})-)?(\\d{7,8})(-(\\d{3,}))?$");
            m = p.matcher(mobiles);
            blValid = m.matches();
        }
        return blValid;
    }

    /**
     * Keeps only ASCII letters and digits; null input throws from the matcher.
     */
    public static String stringFilterNumsAndEnglish(String str) {
        String regEx = "[^a-zA-Z0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);

        return m.replaceAll("").trim();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String stringFilter(String str) {
        return str;
    }

    /**
     * Whole-string match of CJK ideographs in the range U+4E00 to U+9FA5, underscore and ASCII
     * letters; an empty string does not match because of the +.
     */
    public static final boolean onlyChineseEnglish(String carlince) {
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5_a-zA-Z]+$");
        Matcher mat = p.matcher(carlince);
        boolean iscontains = mat.matches();
        return iscontains;
    }

    public static final String isSet(boolean flag, String t1, String t2) {
        if (flag) {
            return t1;
        }
        return t2;
    }

    /**
     * The fallback is used for null and whitespace-only src.
     */
    public final static String isSet(String src, String empty) {
        if (StringUtil.isEmpty(src)) {
            return empty;
        }
        return src;
    }

    public final static int size(List src) {
        if (isEmpty(src)) {
            return 0;
        }
        return src.size();
    }

    public final static int size(Map src) {
        if (isEmpty(src)) {
            return 0;
        }
        return src.size();
    }

    public final static int size(String[] src) {
        if (isEmpty(src)) {
            return 0;
        }
        return src.length;
    }

    /**
     * No Object[] overload of isEmpty exists, so this resolves to isEmpty(Object), which only
     * catches null, because an array's toString is never blank; an empty array still gives 0
     * through length.
     */
    public final static int size(Object[] src) {
        if (isEmpty(src)) {
            return 0;
        }
        return src.length;
    }

    /**
     * The comparison goes through isSame, so it ignores case and surrounding whitespace: {" Abc"}
     * contains "abc".
     */
    public final static boolean isContain(String[] data, String str) {
        if (isEmpty(data) || isEmpty(str)) {
            return false;
        }

        int length = size(data);
        for (int i = 0; i < length; i++) {
            if (isSame(data[i], str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain case-sensitive substring test; either argument blank gives false.
     */
    public final static boolean isContain(String data, String str) {
        if (isEmpty(data) || isEmpty(str)) {
            return false;
        }
        return data.indexOf(str) != -1;
    }

    /**
     * Uses List.contains, so it relies on the elements' equals.
     */
    public final static boolean isContain(List l, Object object) {
        if (isEmpty(l)) {
            return false;
        }
        return l.contains(object);
    }

    /**
     * Null gives true; any other object is empty when its toString is blank. Overloads with a more
     * specific parameter type win at compile time, so this runs for Date and other types without
     * their own overload.
     */
    public static final boolean isEmpty(Object obj) {
        if (obj == null) {
            return obj == null;
        }
        return isEmpty(obj.toString());
    }

    /**
     * JSONObject.get throws when the key is absent; that exception is caught and printed, so a
     * missing key and a null object both give "".
     */
    public static final String getJSONObjectValue(JSONObject object, String param) {
        if (object == null) {
            return "";
        }
        try {
            return object.get(param) != null ? object.get(param).toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Whitespace-only strings count as empty because of trim().
     */
    public static final boolean isEmpty(String src) {
        return (src == null || src.trim().length() == 0);
    }

    public static final boolean isEmpty(String[] pwdInfo) {
        return (pwdInfo == null || pwdInfo.length == 0);
    }

    public static final boolean isEmpty(int[] array) {
        return (array == null || array.length == 0);
    }

    public static final boolean isEmpty(StringBuffer pwdInfo) {
        return (pwdInfo == null || pwdInfo.length() == 0);
    }

    public static final boolean isEmpty(List v) {
        return (v == null || v.size() == 0);
    }

    public static final boolean isEmpty(Set v) {
        return (v == null || v.size() == 0);
    }

    public static final boolean isEmpty(Map v) {
        return (v == null || v.size() == 0);
    }

    /**
     * Two blank values count as the same, for example null and "  "; otherwise both sides are
     * trimmed and compared ignoring case.
     */
    public static final boolean isSame(String src, String dest) {
        if (isEmpty(src) && isEmpty(dest)) {
            return true;
        }

        if (isEmpty(src) || isEmpty(dest)) {
            return false;
        }

        return src.trim().equalsIgnoreCase(dest.trim());
    }

    /**
     * Unparsable or blank input gives 0.0f instead of an exception.
     */
    public static final float parseFloat(String src) {
        float f = 0.0f;
        if (isFloat(src)) {
            f = Float.parseFloat(src);
        }
        return f;
    }

    public static final boolean isFloat(String src) {
        if (isEmpty(src)) {
            return false;
        }
        try {
            Float.parseFloat(src);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Values outside int range, such as "3000000000", fail isInt, so this returns 0.
     */
    public static final int parseInt(String src) {
        int i = 0;
        if (isInt(src)) {
            i = Integer.parseInt(src);
        }
        return i;
    }

    /**
     * Returns def for blank, non-numeric or out-of-range text.
     */
    public static final int parseInt(String src, int def) {
        if (isInt(src)) {
            return Integer.parseInt(src);
        }
        return def;
    }

    public static final long parseLong(String src, long def) {
        if (isLong(src)) {
            return Long.parseLong(src);
        }
        return def;
    }

    /**
     * True when src is greater than or equal to dest.
     */
    public static final boolean compare(double src, double dest) {
        return src >= dest;
    }

    /**
     * isDouble accepts anything Double.parseDouble accepts, including "1e3" (1000.0), "NaN" and
     * "Infinity"; everything else gives 0.
     */
    public static final double parseDouble(String src) {
        double d = 0;
        try {
            if (!isEmpty(src) && isDouble(src)) {
                d = Double.parseDouble(src);
            }
        } catch (NumberFormatException e) {
        }
        return d;
    }

    public static final boolean isDouble(String src) {
        if (isEmpty(src)) {
            return false;
        }
        try {
            Double.parseDouble(src);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static final boolean isLong(String src) {
        if (isEmpty(src)) {
            return false;
        }
        try {
            Long.parseLong(src);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public static final boolean isInt(String src) {
        if (isEmpty(src)) {
            return false;
        }
        try {
            Integer.parseInt(src);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * Inclusive bounds on the string's length; a null string throws.
     */
    public static final boolean isLegnth(String regex, int start, int end) {
        return regex.length() >= start && regex.length() <= end;
    }

    public static final boolean isLink(String url) {
        return url.matches("^(http|https):\\/\\/.+");
    }

    /**
     * Exactly 11 digits starting with 1; null throws from the matcher.
     */
    public static final boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Returns the difference in seconds, not minutes: 90000 ms apart gives 90.0, negative when
     * before is earlier.
     */
    public static final double compareToDateMinute(long before, long after) {
        return (before - after) / 1000.0;
    }

    /**
     * Whole hours, with integer division truncating toward zero: 5,400,000 ms (1.5 h) gives 1.
     */
    public static final long compareToDate(long src, long dest) {
        long margin = src - dest;
        return margin / (1000 * 60 * 60);
    }

    public static final Date parseDate(long src) {
        return new Date(src);
    }

    public static final Date parseDate2(String src) {
        return parseDate("MM/dd/yyyy HH:mm:ss", src);
    }

    public static final Date parseDate(String src) {
        return parseDate("yyyy-MM-dd", src);
    }

    public static final Date parseDateTime(String src) {
        return parseDate("yyyy-MM-dd HH:mm:ss", src);
    }

    public static final Date parseDateTime2(String src) {
        return parseDate("yyyy-MM-dd HH:mm", src);
    }

    public static final Date parseDate(String src, Date def) {
        if (isEmpty(src)) {
            return def;
        }
        return parseDate("yyyy-MM-dd", src);
    }

    /**
     * Shared parser for the date wrappers. Blank pattern or source, and any ParseException, all
     * give the current time, so callers cannot tell a failure from a real "now". A new
     * SimpleDateFormat is built per call, so no formatter state is shared between threads.
     */
    public static final Date parseDate(String pattern, String src) {
        if (isEmpty(pattern) || isEmpty(src)) {
            return new Date();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            return format.parse(src);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static final String formatDateMonth(Date src) {
        return formatDateTime("yyyy-MM", src, null);
    }

    public static final String formatDate(Date src) {
        return formatDateTime("yyyy-MM-dd", src, null);
    }

    public static final String formatDate2(Date src) {
        return formatDateTime("yy-MM-dd", src, null);
    }

    public static final String formatDate3(Date src) {
        return formatDateTime("yyyy年MM月dd", src, null);
    }

    public static final String formatDate(Date src, String dest) {
        return formatDateTime("yyyy-MM-dd", src, dest);
    }

    public static final String formatTime(Date src) {
        return formatDateTime("HH:mm:ss", src, null);
    }

    public static final String formatTime(Date src, String dest) {
        return formatDateTime("HH:mm:ss", src, dest);
    }

    public static final String formatDateTime(Date src) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", src, null);
    }

    public static final String formatDateTime(String pattern, Date src) {
        return formatDateTime(pattern, src, null);
    }

    public static final String formatDateTime(String pattern, Date src, String def) {
        if (isEmpty(pattern) || isEmpty(src)) {
            return def;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format(format.format(src), def);
    }

    /**
     * Returns null only if formatting throws.
     */
    public static final String getCurrentDate() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date());
        } catch (Exception ex) {
            return null;
        }
    }

    public static final String getCurrentDateTime() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(new Date());
        } catch (Exception ex) {
            return null;
        }
    }

    public static final String format(Date src) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", src, null);
    }

    public static final String format(Date src, String dest) {
        return formatDateTime("yyyy-MM-dd HH:mm:ss", src, dest);
    }

    /**
     * Appends year, month (Calendar months are zero-based, hence + 1) and day with no zero
     * padding, so the result varies in length.
     */
    public static final String formatDateStyle() {
        Calendar now = Calendar.getInstance();
        StringBuilder time = new StringBuilder();
        time.append(now.get(Calendar.YEAR));
        time.append(now.get(Calendar.MONTH) + 1);
        time.append(now.get(Calendar.DAY_OF_MONTH));
        return time.toString();
    }

    public static final String format(String src) {
        return format(src, "");
    }

    /**
     * Blank src gives dest; otherwise src is returned trimmed.
     */
    public static final String format(String src, String dest) {
        if (isEmpty(src)) {
            return dest;
        }
        return src.trim();
    }

    /**
     * Masks the middle five of exactly 11 characters: "12345678901" becomes "123*****901". Any
     * other length comes back unchanged.
     */
    public static final String replacePhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "*****" + phone.substring(8, phone.length());
        }
        return phone;
    }


    /**
     * Treats the input as an integer count of thousandths of a kilometre: "1500" gives 1.5 and
     * then "1.50" with a kilometre suffix. Above 500.0, such as "600000", a fixed label is
     * returned instead. Non-integer text throws NumberFormatException, because Integer.parseInt is
     * not guarded here.
     */
    public static final String convertTodouble(String disatnce) {

        if (isEmpty(disatnce)) {
            return null;
        }

        DecimalFormat decimalFormat = null;
        double distanceInt = Integer.parseInt(disatnce) / 1000.0;
        if (distanceInt > 500.0) {
            return "未获取距离";
        }
        decimalFormat = new DecimalFormat("######0.00");
        disatnce = decimalFormat.format(distanceInt) + "公里";

        return disatnce;
    }


    /**
     * Unparsable input goes through parseDouble as 0 and comes out as "0.00"; "3.14159" gives
     * "3.14".
     */
    public static final String convertTodouble2(String str1) {

        if (isEmpty(str1)) {
            return null;
        }

        double distanceInt = parseDouble(str1);
        str1 = new DecimalFormat("#0.00").format(distanceInt) + "";

        return str1;
    }


    /**
     * Parses "yyyy-MM-dd HH:mm" and buckets the elapsed whole minutes: under 1 gives a just-now
     * label, under 60 gives an N-minutes label, 60 to 299 gives a 1 to 4 hour label (130 minutes
     * falls in the 2-hour bucket), and anything older returns the input text. Unparsable text
     * parses to the current time, and future times give negative minutes, so both land in the
     * just-now bucket.
     */
    public static final String dateBetween(String date_it) {
        if (isEmpty(date_it)) {
            return "";
        }

        Date date = parseDateTime2(date_it);
        long starttime = date.getTime();
        long times = (System.currentTimeMillis() - starttime);
        int m = (int) (times / 1000 / 60);

        if (m < 1) {
            return "刚刚";
        } else if (m < 60) {
            return m + "分钟前";
        } else if (m < 120) {
            return "1小时前";
        } else if (m < 180) {
            return "2小时前";
        } else if (m < 240) {
            return "3小时前";
        } else if (m < 300) {
            return "4小时前";
        } else {
            return date_it;
        }
    }

    /**
     * ms1 == 0 counts as over the limit. Otherwise day * 24 + hour equals the total whole hours
     * between the two times, so 25 h gives true and 24 h 30 min gives 24, which is false.
     */
    public static final boolean dateBetween(long ms1, long ms2) {
        if (ms1 == 0) {
            return true;
        }
        Date d1 = parseDate(ms1);
        Date d2 = parseDate(ms2);
        long delta = Math.abs(d1.getTime() - d2.getTime());
        long day = delta / (24 * 60 * 60 * 1000);
        long hour = delta / (60 * 60 * 1000) - day * 24;
        return day * 24 + hour > 24;
    }

    /**
     * Appends the separator after every entry and then drops the final character, so this works
     * cleanly only for a one-character separator: ["a", "b"] with "," gives "a,b," and then "a,b".
     */
    public static final String converToUrls(List<String> src, String escpe) {
        if (src == null || src.size() == 0) {
            return "";
        }
        String result = "";
        for (String url : src) {
            result += url + escpe;
        }
        return result.substring(0, result.length() - 1);
    }

    /**
     * String.split treats escpe as a regular expression, so separators such as "|" or "." need
     * escaping; blank input gives null.
     */
    public static final String[] converToUrl(String src, String escpe) {
        if (isEmpty(src)) {
            return null;
        }
        return src.split(escpe);
    }


    /**
     * Colours each non-overlapping occurrence of subStr in opaque red (ARGB 0xffff0000). Each
     * search resumes at the end of the previous match, and the index found in the remaining text
     * is shifted back by a. An empty subStr adds no span.
     */
    public static final SpannableStringBuilder putstr(String subStr, String instr) {
        int t = instr.indexOf(subStr);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(instr);
        while (t != -1 && subStr.length() > 0) {
            spanBuilder.setSpan(new ForegroundColorSpan(0xffff0000), t, t + subStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int a = t + subStr.length();
            t = instr.substring(a, instr.length()).indexOf(subStr);
            if (t != -1) {
                t += a;
            }
        }
        return spanBuilder;
    }

    public static String ifNull(Object object) {
        if (object == null) return "";
        return object.toString();
    }

    /**
     * The "AD" index is found before the trim, and that match is replaced with the Chinese era
     * word so the default pattern's G field can read it. The pattern is then chosen from the
     * separators and am/pm markers present. parse with a ParsePosition returns null instead of
     * throwing when the text does not fit.
     */
    public static Date stringToDate(String dateString) {
        String str = "";
        int index = -1;
        Date date = null;
        index = dateString.indexOf("AD");
        dateString = dateString.trim();
        if (index > -1) {
            str = dateString.substring(0, index);
            str = str + "公元" + dateString.substring(index + 2);
            dateString = str;
        }
        SimpleDateFormat format = null;
        format = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        if (dateString.indexOf("-") > -1 && dateString.indexOf(" ") < 0) {
            format = new SimpleDateFormat("yyyyMMddHHmmssZ");
        } else if (dateString.indexOf("/") > -1 && dateString.indexOf(" ") > -1) {
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (dateString.indexOf("-") > -1 && dateString.indexOf(" ") > -1) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (dateString.indexOf("/") > -1 && dateString.indexOf("am") > -1 || dateString.indexOf("pm") > -1) {
            format = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        } else if (dateString.indexOf("-") > -1 && dateString.indexOf("am") > -1 || dateString.indexOf("pm") > -1) {
            format = new SimpleDateFormat("yyyy-MM-dd KK:mm:ss a");
        }
        ParsePosition pos = new ParsePosition(0);
        date = format.parse(dateString, pos);
        return date;
    }

    /**
     * The same 8-byte CBC IV must be used by encrypt and the private decrypt, or decryption fails.
     */
    private static byte[] iv = {(byte) 0x12, (byte) 0x34, (byte) 0x56, (byte) 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    /**
     * DES/CBC with PKCS5 padding and Base64 output without line breaks; PKCS5 pads to whole 8-byte
     * blocks, so a 5-byte input gives 8 cipher bytes and 12 Base64 characters. Any failure is
     * printed and yields null.
     */
    public static String encrypt(String transStr) {
        String str = null;
        try {
            String key = "CHANGEME";
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key.getBytes("utf-8")));
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(transStr.getBytes("utf-8"));
            str = new String(Base64.encode(enc, Base64.NO_WRAP));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Uses the key bytes themselves as the IV instead of the shared iv, and hex-encodes the result
     * in upper case: a 3-byte input pads to one 8-byte block and gives 16 hex characters.
     */
    public static String encrypt16(String transStr) {
        String str = null;
        try {
            String key = "abcdefgh";
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("utf-8"));
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            byte[] iv = desKeySpec.getKey();
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] enc = cipher.doFinal(transStr.getBytes("utf-8"));
            str = bytesToHexString(enc);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * getBytes() uses the platform default charset. Each signed digest byte is lifted into 0..255
     * by adding 256 when negative and zero-padded below 16, giving 32 lowercase hex characters for
     * the 16-byte digest.
     */
    public static String encryptMD5(String sourceStr) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            byte b[] = md.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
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

    /**
     * Reverses encrypt: Base64 decode, then DES decrypt with the same key and iv. Bad Base64, a
     * wrong key or broken padding all give "".
     */
    public static String decrypt(String transStr) {
        String result = "";
        try {
            byte[] dec = decrypt(Base64.decode(transStr.getBytes("utf-8"), Base64.NO_WRAP));
            result = new String(dec, "utf-8");
        } catch (Exception e) {
        }
        return result;
    }

    private static byte[] decrypt(byte[] src) throws Exception {
        DESKeySpec desKeySpec = new DESKeySpec("CHANGEME".getBytes("UTF-8"));
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(src);
    }

    /**
     * Base64 without wrapping, decoded as UTF-8; Base64.decode throws on malformed input, which is
     * caught, so the result is "".
     */
    public static String decodeWord(String staticWord) {
        String DecodeWord = "";
        try {
            byte[] decode = Base64.decode(staticWord, Base64.NO_WRAP);
            DecodeWord = new String(decode, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DecodeWord;
    }

    public static String encodeWord(String staticWord) {
        String s = "";
        try {
            s = Base64.encodeToString(staticWord.getBytes("utf-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The {0,} quantifier lets an empty string match; allowed characters are CJK ideographs,
     * digits, ASCII letters, underscore and hyphen.
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(s);
        return m.matches();
    }

    /**
     * Masks each byte with 0xFF so negative bytes give two digits: -1 becomes "FF" and 10 becomes
     * "0A". An empty array gives "".
     */
    public static String parseByte2HexStr(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Builds num independent decimal digits, so leading zeros are possible; num <= 0 gives "".
     */
    public static String getRandom(int num) {
        String result = "";
        Random r = new Random();
        for (int i = 0; i < num; i++) {
            result = result + Integer.valueOf(r.nextInt(10)).toString();
        }
        return result;
    }

    /**
     * A missing key, a null value and a value whose toString is blank all give "".
     */
    public static String getMapValue(Map<String, Object> map, String key) {
        if (isEmpty(map)) {
            return "";
        }
        Object object = null;
        try {
            object = map.get(key);
        } catch (Exception e) {
        }
        if (isEmpty(ifNull(object))) {
            return "";
        }
        return object.toString();
    }

    /**
     * Same upper-case hex as parseByte2HexStr, except that null or empty input gives null instead
     * of "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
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
     * Treats null and the literal text "null", ignoring surrounding spaces, as empty, and always
     * returns trimmed text.
     */
    public static String parseEmpty(String src) {
        if (src == null || "null".equals(src.trim())) {
            src = "";
        }
        return src.trim();
    }

    /**
     * Null, "null" and blank all become "0".
     */
    public static String parseEmptyNumber(String src) {
        if (src == null || "null".equals(src.trim()) || isEmpty(src)) {
            src = "0";
        }
        return src.trim();
    }

    /**
     * Prefixes a full-width yen sign; empty or "null" input gives the sign followed by 0.
     */
    public static String parseEmptyPrice(String src) {
        if (src == null || "null".equals(src.trim()) || "".equals(src.trim())) {
            src = "￥0";
        } else {
            src = "￥" + src.trim();
        }

        return src;
    }

    /**
     * Whole-string ASCII digit check; any sign, space or decimal point fails.
     */
    public static boolean isMatches(String src) {
        if (src == null || isEmpty(src) || !src.matches("[0-9]+")) {
            return false;
        }
        return true;
    }

    public static boolean isLetter(String src) {
        if (src == null || isEmpty(src) || !src.matches("[a-zA-Z]+")) {
            return false;
        }
        return true;
    }

    public static boolean isMatchesOrLetter(String src) {
        if (src == null || isEmpty(src) || !src.matches("[a-zA-Z0-9]+")) {
            return false;
        }
        return true;
    }

    /**
     * Reverses the text char by char after parseEmpty, so null gives "" and surrounding spaces are
     * dropped first.
     */
    public static String flashbackString(String src) {
        src = parseEmpty(src);

        StringBuffer sb = new StringBuffer();
        int strLength = src.length();
        for (int i = strLength - 1; i >= 0; i--) {
            sb.append(src.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Keeps only ASCII digits; null throws from the matcher.
     */
    public static String getNums(String codes) {
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(codes);
        String dd = m.replaceAll("").trim();
        return dd;
    }

    /**
     * Drops the last three characters: "abcdef" gives "abc". Inputs of three or fewer characters
     * go through parseEmpty instead, so they come back trimmed, or as "" for null.
     */
    public static String getStringSubEnd3Length(String str) {
        String aaa = "";
        if (isEmpty(str) || str.length() <= 3) {
            aaa = parseEmpty(str);
        } else {
            aaa = str.substring(0, str.length() - 3);
        }
        return aaa;
    }

    /**
     * Removes one leading and one trailing double quote when present: "\"abc\"" gives "abc".
     */
    public static String SubString(String fdId) {
        String fd_Id = fdId;
        if (fdId.indexOf("\"") == 0) {
            fd_Id = fdId.substring(1, fdId.length());
        }
        if (fd_Id.lastIndexOf("\"") == fd_Id.length() - 1) {
            fd_Id = fd_Id.substring(0, fd_Id.length() - 1);
        }
        return fd_Id;
    }

    /**
     * Cuts the text just after its last '.', keeping the dot, so "a.b.c" gives "a.b."; text
     * without a dot comes back trimmed.
     */
    public static String getEndSpot(String message) {
        message = parseEmpty(message);
        String text = message;
        for (int i = message.length() - 1; i >= 0; i--) {
            char mes = message.charAt(i);
            if ('.' == mes) {
                text = message.substring(0, i + 1);
                break;
            }
        }

        return text;

    }

    /**
     * Uses find, so a match anywhere in msg is enough; anchor rex with ^ and $ for a whole-string
     * check.
     */
    public static boolean matcherPass(String rex, String msg) {

        Pattern p = java.util.regex.Pattern.compile(rex);
        Matcher m = p.matcher(msg);

        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With t fixed at 1 this puts a space between every pair of characters. For "abc", subnum is
     * 2: the first pass inserts at 1 to give "a bc", and the second inserts at (2 * 1) + 1 = 3 to
     * give "a b c". Each inserted space shifts later positions by one, which the + i in addnum
     * allows for. Input of length 0 or 1 is returned as is, after a console message.
     */
    public static String addblankinmiddle(String inputstr) {
        int subnum = 0;
        int inputnum = inputstr.length();
        int addnum = 0;
        int i, t, l;

        String outputstr = inputstr;
        t = 1;
        l = inputstr.length();

        if (inputnum <= 1) {
            subnum = 0;
        } else {
            if (inputnum % t > 0) {
                subnum = inputnum / t;
            } else {
                subnum = ((inputstr.length() / t) - 1);
            }
        }
        String newinputstr = "";


        if (subnum > 0) {
            for (i = 0; i < subnum; i++) {
                addnum = ((i + 1) * t) + i;
                newinputstr = outputstr.substring(0, addnum) + " " + outputstr.substring(addnum, i + l);
                outputstr = newinputstr;
            }
        } else {
            System.out.println("输入的字符串不多于1位，不需要添加空格");
        }
        return outputstr;
    }

    /**
     * Strips the first and last character only for non-blank input of length 3 or more: "[a]"
     * gives "a", while "ab" stays "ab".
     */
    public static String trimFirstAndLastChar(String source) {
        try {
            if (!isEmpty(source) && source.length() >= 3) {
                source = source.substring(1, source.length());
                source = source.substring(0, source.length() - 1);
            }
        } catch (Exception e) {
        }
        return source;
    }

    /**
     * Each keyword is compiled as a regular expression, so literal text containing characters such
     * as "." or "(" must be quoted first; null keywords are skipped, and every match gets its own
     * span. LinkMovementMethod must be installed for ClickableSpan clicks to reach onClick, and
     * the text is set last so it carries all the spans.
     */
    public static void setCustomKeyWordClickSpan(TextView tvContent, String fullText, KeyWordClick... keyWordClicks) {
        if (fullText == null || keyWordClicks == null || tvContent == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(fullText);
        for (KeyWordClick keyWordClick : keyWordClicks) {
            String keyWord = keyWordClick.getKeyWord();
            if (keyWord == null) {
                continue;
            }
            Pattern keywordPattern = Pattern.compile(keyWord);
            Matcher keywordMatcher = keywordPattern.matcher(spannableString);
            while (keywordMatcher.find()) {
                int start = keywordMatcher.start();
                int end = keywordMatcher.end();
                CustomKeyWordClickSpan customKeyWordClickSpan = new CustomKeyWordClickSpan(keyWordClick.getHighLightColor(), keyWordClick.getClickListener());
                spannableString.setSpan(customKeyWordClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setClickable(true);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);
    }

    /**
     * Keyword, colour and listener for one highlighted keyword; the getters are package-private so
     * only this class reads them.
     */
    public static class KeyWordClick {
        private final String mKeyWord;
        private final int mHighLightColor;
        private final View.OnClickListener mClickListener;

        public KeyWordClick(String keyWord, int highLightColor, View.OnClickListener clickListener) {
            mKeyWord = keyWord;
            mHighLightColor = highLightColor;
            mClickListener = clickListener;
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
     * Clickable span that applies the given colour and turns off ClickableSpan's default link
     * underline.
     */
    private static class CustomKeyWordClickSpan extends ClickableSpan {

        private final int mHighLightColor;
        private View.OnClickListener mClickListener;
        private boolean mUnderLine = false;

        CustomKeyWordClickSpan(int highLightColor, View.OnClickListener listener) {
            mHighLightColor = highLightColor;
            mClickListener = listener;
        }

        /**
         * Runs the caller's listener if one was given, then reports the click to the Sensors Data
         * auto-track helper in every case.
         */
        @Override
        public void onClick(View widget) {
            if (null != mClickListener) {
                mClickListener.onClick(widget);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);

        }

        /**
         * Replaces the default link styling; mUnderLine is never set to true, so no underline is
         * drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mHighLightColor);
            ds.setUnderlineText(mUnderLine);
        }
    }

    /**
     * The budget is moreChain * 2 units, and each character costs its byte length in the default
     * charset. Once a character would exceed the budget, "..." is appended in its place: with
     * moreChain 2 (budget 4), "ab中文" costs 1, 2, 4 and then 6, so it gives "ab中...".
     */
    public static String getCharChainMore(String str, int moreChain) {
        int maxLength = moreChain * 2;
        StringBuffer sb = new StringBuffer();
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            String ch = str.substring(i, i + 1);
            int len = ch.getBytes().length;
            // a three-byte character (e.g. Chinese) counts as two
            if (len == 3) {
                len = 2;
            }
            count += len;
            if (count > maxLength) {
                return sb.append("...").toString();
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * Same digit filter as getNums, but null input is caught and gives "".
     */
    public static String getStrNumbers(String content) {
        try {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(content);
            return m.replaceAll("").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
