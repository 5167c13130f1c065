/*
 * Formats and compares dates. Factory methods return new SimpleDateFormat instances in
 * Locale.CHINA, converters turn epoch-millisecond longs or numeric strings into text, and
 * reformatters parse one pattern and print another. The checks test whether now falls in a range,
 * whether a gap reaches a number of days, or whether now is after a given date or time. No format
 * is kept in a field; each method that needs one builds its own. The java.time checks need API 26
 * and return false below it.
 */
package com.synetec.android.common.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：SimpleDateFormat 辅助类
 */
public class MySimpleDateFormatUtils {

    private static final String TAG = "MySimpleDateFormatUtils";


    public final static String DATE_FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public final static String DATE_FORMAT_YEAR_MONTH = "yyyy-MM";
    public final static String DATE_FORMAT_1 = "yyyyMMdd";
    public final static String DATE_TIME_FORMAT_2 = "yyyy-MM-dd HH:mm";
    public final static String DATE_TIME_FORMAT_3 = "yyyy-MM-dd HH";
    public final static String DATE_TIME_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";
    public final static String DATE_TIME_FORMAT_5 = "yyyyMMddHHmmss";


    /**
     * Each call returns a new instance, which a caller can keep on one thread, since
     * SimpleDateFormat is not thread-safe; Locale.CHINA fixes the output regardless of device
     * locale, unlike the converters below.
     */
    public static SimpleDateFormat yearMonthFormat() {

          return  new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH, Locale.CHINA);
    }

    public static SimpleDateFormat yearMonthDayFormat() {

    return  new SimpleDateFormat(DATE_FORMAT_YEAR_MONTH_DAY, Locale.CHINA);

    }

    public static SimpleDateFormat yearMonthDayHourMinuteFormat() {

          return new SimpleDateFormat(DATE_TIME_FORMAT_2, Locale.CHINA);
    }

    public static SimpleDateFormat yearMonthDayHourMinuteSecondFormat() {

          return new SimpleDateFormat(DATE_TIME_FORMAT_1, Locale.CHINA);
    }


    /**
     * Reads time as epoch milliseconds, e.g. "1500" is 1.5 s after the epoch, shown in the device
     * time zone; a null or non-numeric string throws NumberFormatException.
     */
    public static String stringToDate(String time) {
          Long times = Long.parseLong(time);
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_1, Locale.getDefault());
          String s = sdf.format(date);
          return s;
     }

    /**
     * Long version of stringToDate, so longToDate(Long.parseLong(s)) gives the same text as
     * stringToDate(s).
     */
    public static String longToDate(long times) {
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_1, Locale.getDefault());
          String s = sdf.format(date);
          return s;

     }

    public static String longToDate2(long times) {
        // If creating or formatting the Date throws, the current time is formatted instead, so
        // callers get a yyyy-MM-dd HH:mm string rather than an exception.
        String s = "";
        try {
            Date date = new Date(times);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_2, Locale.getDefault());
            s = sdf.format(date);
        } catch (Exception e) {
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_2, Locale.getDefault());
            s = sdf.format(date);
        }
        return s;
    }

    /**
     * Compact yyyyMMddHHmmss output, the pattern that toFormatDate and toFormatDate2 parse, so it
     * can be passed straight to them.
     */
    public static String getLongToDate(long times) {
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_5, Locale.getDefault());
          String s = sdf.format(date);
          return s;

     }

    public static String getStringToDate(String time) {
          long times = Long.parseLong(time);
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_FORMAT_5, Locale.getDefault());
          String s = sdf.format(date);
          return s;

     }

    /**
     * Date only as yyyyMMdd; the time of day is dropped.
     */
    public static String getloToDate(long times) {
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault());
          String s = sdf.format(date);
          return s;

     }

    public static String getStrToDate(String time) {
          Long times = Long.parseLong(time);
          Date date = new Date(times);
          SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_1, Locale.getDefault());
          String s = sdf.format(date);
          return s;

     }

    /**
     * Reformats yyyyMMddHHmmss as yyyy-MM-dd HH:mm, dropping the seconds; on a ParseException the
     * input is returned unchanged. Parsing is lenient by default, so out-of-range fields roll over
     * rather than failing.
     */
    public static String toFormatDate(String strDate) {


          SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_5, Locale.getDefault());
           try {
                //先parse成Date类型
                Date date = simpleDateFormat.parse(strDate);
                //再format成想要的格式
                simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_2, Locale.getDefault());
                strDate = simpleDateFormat.format(date);
          } catch (ParseException e) {
               e.printStackTrace();
               if (TextUtils.isEmpty(strDate)) {
                    strDate = "";
               }
          }


          return strDate;
     }

    public static String toFormatDate1(String strDate) {


          // Reads yyyy-MM-dd HH:mm:ss and writes yyyy.MM.dd - HH:mm, dropping the seconds;
          // unparseable input comes back unchanged.
          SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_1, Locale.getDefault());
           try {
                //先parse成Date类型
                Date date = simpleDateFormat.parse(strDate);
                //再format成想要的格式
                simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd - HH:mm", Locale.getDefault());
                strDate = simpleDateFormat.format(date);
          } catch (ParseException e) {
               e.printStackTrace();
               if (TextUtils.isEmpty(strDate)) {
                    strDate = "";
               }
          }


          return strDate;
     }

    /**
     * Turns the compact yyyyMMddHHmmss form into yyyy-MM-dd HH:mm:ss, keeping the seconds.
     */
    public static String toFormatDate2(String strDate) {


          SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_5, Locale.getDefault());
           try {
                //先parse成Date类型
                Date date = simpleDateFormat.parse(strDate);
                //再format成想要的格式
                simpleDateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_1, Locale.getDefault());
                strDate = simpleDateFormat.format(date);
          } catch (ParseException e) {
               e.printStackTrace();
               if (TextUtils.isEmpty(strDate)) {
                    strDate = "";
               }
          }


          return strDate;
     }

    /**
     * Reads slash-separated yyyy/MM/dd HH:mm:ss and writes yyyy.MM.dd - HH:mm.
     */
    public static String toFormatDate3(String strDate) {


          SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
           try {
                //先parse成Date类型
                Date date = simpleDateFormat.parse(strDate);
                //再format成想要的格式
                simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd - HH:mm", Locale.getDefault());
                strDate = simpleDateFormat.format(date);
          } catch (ParseException e) {
               e.printStackTrace();
               if (TextUtils.isEmpty(strDate)) {
                    strDate = "";
               }
          }


          return strDate;
     }


    /**
      * 判断当前时间是否在[startTime, endTime]区间，注意时间格式要一致
      *
      * @param startTime
      * @param endTime
      * @return
      */
    public static boolean judgeWhetherTheTimeIsWithinTheTimePeriod(String startTime, String endTime) {

          // Both bounds must use yyyy-MM-dd HH:mm; now is formatted and parsed back to drop
          // seconds and milliseconds, so a bound at the current minute matches the equality check
          // in belongCalendar.
          SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_FORMAT_2, Locale.getDefault());
          Date now = null;
          Date beginTime = null;
          Date endTimeD = null;
           try {
                now = df.parse(df.format(new Date()));
                beginTime = df.parse(startTime);
                endTimeD = df.parse(endTime);
          } catch (Exception e) {
               e.printStackTrace();
               return false;
          }

          // A failed parse returns false above, so belongCalendar only receives parsed dates.
          boolean isBelong = belongCalendar(now, beginTime, endTimeD);
           if (isBelong) {
                // Logs to standard output only; callers use the returned value.
                System.out.println("系统时间:" + df.format(new Date()) + "，在 xx - xx 之间");
          } else {
                System.out.println("系统时间:" + df.format(new Date()) + "，不在 xx - xx 之间");
          }
          return isBelong;
     }

    /**
     * Inclusive range check: equal milliseconds at either bound return true here, because
     * Calendar.after and before below are strict. If beginTime is later than endTime, only an
     * exact match returns true.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
          if (nowTime.getTime() == beginTime.getTime()
               || nowTime.getTime() == endTime.getTime()) {

               return true;
          }

          //设置当前时间
          Calendar date = Calendar.getInstance();
          date.setTime(nowTime);

          //设置开始时间
          Calendar begin = Calendar.getInstance();
          begin.setTime(beginTime);

          //设置结束时间
          Calendar end = Calendar.getInstance();
          end.setTime(endTime);

          //处于开始时间之后，和结束时间之前的判断
          return date.after(begin) && date.before(end);
     }


     //...........................................判断时间差是否达到指定天数
     public static boolean compareTimeOutByTwoDates(Date beginDate, Date endDate, int timeOut) {

           try {
                // Whole days by truncating division, e.g. 47 hours gives 1; an endDate earlier
                // than beginDate gives zero or fewer days, and a null Date is caught and returns
                // false.
                long diff_i = endDate.getTime() - beginDate.getTime();
                int days = (int) (diff_i / (1000 * 60 * 60 * 24));
                Log.d(MyCommConstants.TAG_LOG, "两个日期的时间差(天数):" + days);
                // Reached-or-passed check (>=), unlike the string overload's strict >.
                if (days >= timeOut) return true;

          } catch (Exception e) {
                Log.e(MyCommConstants.TAG_LOG, "compareTimeOutByTwoDates():" + e.toString());

          }

          return false;
     }

     //判断两个日期字符串的时间差是否大于指定天数
    public static boolean compareTimeOutByTwoDates(String beginDate, String endDate, int timeOut) {

           try {
                // Only the leading yyyy-MM-dd of each string is read, and text after it is
                // ignored; a parse failure is caught and gives false.
                SimpleDateFormat mformat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                Date d1 = mformat.parse(beginDate);
                Date d2 = mformat.parse(endDate);

                if (d1 == null || d2 == null) return false;

                long diff_i = d2.getTime() - d1.getTime();
                int days = (int) (diff_i / (1000 * 60 * 60 * 24));
                Log.d(MyCommConstants.TAG_LOG, "两个日期的时间差(天数):" + days);

                // Strictly greater: a gap of exactly timeOut days gives false here but true in the
                // Date overload.
                if (days > timeOut) return true;

          } catch (Exception e) {
                e.printStackTrace();
                Log.e(MyCommConstants.TAG_LOG, "compareTimeOutByTwoDates():" + e.toString());
          }

          return false;
     }


     /**
     *
     * @param beginDate    开始时间
     * @param endDate      结束时间
     * @param dateTimeType 需要返回的时间差的类型 0为秒，1为分钟，2为小时，3为天
     * @return 按照自定义的类型返回两个时间的时间差
     */
    @SuppressWarnings("all")
    public static long getDifference(Date beginDate, Date endDate, int dateTimeType) {
          // Stays 0 for a null date or an unknown dateTimeType such as 4; division truncates
          // toward zero, so 90 s with type 1 gives 1 and -90 s gives -1.
          long dateTimeLong = 0;
          if (beginDate != null && endDate != null) {
               try {

                    long diff = endDate.getTime() - beginDate.getTime();
                    if (dateTimeType == 0) {
                         dateTimeLong = diff / (1000);
                    } else if (dateTimeType == 1) {
                         dateTimeLong = diff / (1000 * 60);
                    } else if (dateTimeType == 2) {
                          dateTimeLong = diff / (1000 * 60 * 60);
                    } else if (dateTimeType == 3) {
                         dateTimeLong = diff / (1000 * 60 * 60 * 24);
                    }
                    return dateTimeLong;
               } catch (Exception e) {
                    e.printStackTrace();
               }
          }
          return dateTimeLong;
     }


     //传时间字符串，判断当前时间是否在其之后
    public  static boolean afterDate(String time) {

          // java.time needs API 26 (Build.VERSION_CODES.O); older devices log an error and get
          // false.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Text not in yyyy-MM-dd throws DateTimeParseException, which is not caught here;
                // isAfter is strict, so today's date gives false.
                LocalDate inputTime = LocalDate.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                LocalDate nowTime = LocalDate.now();
                boolean compare = nowTime.isAfter(inputTime);
                return compare;
          } else {
                Log.e(MyCommConstants.TAG_LOG, "afterDate(): 系统版本小于26");
                return false;
          }

     }

     //传时间字符串，判断当前时间是否在其之后
    public  static boolean timeCompare(String time) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Compares time of day only, ignoring the date, e.g. input 00:00:00 gives true at
                // any moment after midnight.
                LocalTime inputTime = LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm:ss"));
                LocalTime nowtime = LocalTime.now();
                boolean compare = nowtime.isAfter(inputTime);
                return compare;
          } else {
                Log.e(MyCommConstants.TAG_LOG, "timeCompare(): 系统版本小于26");
                return false;
          }
     }


     //传时间字符串，判断当前时间是否在其之后
    public  static boolean dateCompare(String time) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Full date and time to the second; neither side carries a zone, so both are read
                // as local device time.
                LocalDateTime inputtime = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                LocalDateTime nowtime = LocalDateTime.now();
                boolean compare = nowtime.isAfter(inputtime);
                return compare;
          } else {
                Log.e(MyCommConstants.TAG_LOG, "dateCompare(): 系统版本小于26");
                return false;
          }
     }
}
