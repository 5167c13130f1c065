/*
 * Formats and parses dates as strings in Locale.CHINA. Most getters shift the current time by
 * whole days through fromToday and format it as yyyy-MM-dd unless another pattern is named. The
 * parse helpers turn bad or null input into null or 0 rather than throwing, and the comparisons
 * build on that.
 */
package com.synetec.handscanner.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class MyTimeUtils {
    private static final String DAY = "yyyy-MM-dd";

    private static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    private static String fromToday(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        // Negative days go back, and month and year roll over: -1 on March 1 gives the last day of
        // February.
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c, pattern);
    }

    public static String getTime1() {
        return fromToday(0, DAY);
    }

    public static String getTime1SS() {
        return fromToday(0, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime1MM() {
        return fromToday(0, "yyyy-MM-dd HH:mm");
    }

    public static String getTime1ff() {
        // 17 digits running from the year down to milliseconds, with no separators.
        return fromToday(0, "yyyyMMddHHmmssSSS");
    }

    public static String getTime1China() {
        return fromToday(0, "yyyy年MM月dd日");
    }

    public static String getOldNDates(int n) {
        return fromToday(-n, DAY);
    }

    public static String getOld1Datas() {
        return getOldNDates(1);
    }

    public static String getOld2Dates() {
        return getOldNDates(2);
    }

    public static String getOld3Dates() {
        return getOldNDates(3);
    }

    public static String getOld7Dates() {
        return getOldNDates(7);
    }

    public static String getOld15Dates() {
        return getOldNDates(15);
    }

    public static String getOld30Dates() {
        return getOldNDates(30);
    }

    public static String getOld365Dates() {
        return getOldNDates(365);
    }

    public static String getNext1Datas() {
        return fromToday(1, DAY);
    }

    public static String getNext2Datas() {
        return fromToday(2, DAY);
    }

    public static String getNext1MMDatas() {
        return fromToday(1, "yyyy-MM-dd HH:mm");
    }

    public static String getNext2MMDatas() {
        return fromToday(2, "yyyy-MM-dd HH:mm");
    }

    /** start后30天 */
    public static String getNext30Datas(String start) {
        Calendar c = Calendar.getInstance();
        // An unparsable or null start leaves c at now, so the 30 days are counted from today.
        Date date = stringToDate(start, DAY);
        if (date != null) {
            c.setTime(date);
        }
        c.add(Calendar.DAY_OF_MONTH, 30);
        return format(c, DAY);
    }

    public static String getNowMonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c, DAY);
    }

    public static String getNowWeekBegin() {
        Calendar c = Calendar.getInstance();
        // Monday is set as the first day of the week so that on a Sunday the result is the Monday
        // six days earlier, not the next day.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return format(c, DAY);
    }

    public static String getMonth() {
        return fromToday(0, "yyyy-MM");
    }

    public static String getOldMonth() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        return format(c, "yyyy-MM");
    }

    public static Date stringToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String dateToString(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static long stringToLong(String str, String pattern) {
        Date date = stringToDate(str, pattern);
        // Unparsable input counts as 0, the epoch, so in the compare methods it is never later
        // than a valid date.
        return date == null ? 0 : date.getTime();
    }

    public static String longToString(long time, String pattern) {
        return dateToString(new Date(time), pattern);
    }

    /** date1晚于date2时为true(yyyy-MM-dd) */
    public static boolean compare_date(String date1, String date2) {
        return stringToLong(date1, DAY) > stringToLong(date2, DAY);
    }

    /** date1晚于date2时为true(yyyy-MM-dd HH:mm，秒可有可无) */
    public static boolean compare_dateSS(String date1, String date2) {
        // Parsing stops after the minutes, so trailing seconds are ignored and two times in the
        // same minute compare as not later.
        return stringToLong(date1, "yyyy-MM-dd HH:mm") > stringToLong(date2, "yyyy-MM-dd HH:mm");
    }

    /** 毫秒数转天数 */
    public static String timeStampToD(long times) {
        // Integer division truncates, so 1.5 days' worth of milliseconds gives 1.
        return String.valueOf(times / 86400000L);
    }

    /** 毫秒数转天数(小时折算, 保留1位小数) */
    public static String timeStampToDH(long times) {
        // The milliseconds are first cut to whole hours by integer division and then divided by
        // 24: 90000000 ms is 25 hours, which gives 1.0.
        return String.format(Locale.CHINA, "%.1f", times / 3600000L / 24.0);
    }
}
