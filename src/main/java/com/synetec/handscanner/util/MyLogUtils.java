/*
 * Logging wrapper around android.util.Log that stays off until setLogEnabled(true). The level
 * methods record the caller's file name, method and line number in static fields, taken from a
 * fresh Throwable stack trace. createLog then prefixes the message with them. Long messages are
 * split into chunks so that Log does not cut them off. It also offers helpers that decode
 * backslash escapes and percent-escape "%" and "+".
 */
package com.synetec.handscanner.util;

import android.text.TextUtils;
import android.util.Log;

public class MyLogUtils {

    private static final String TAG = "qpyapp";
    /**
     * Holds the caller's source file name (getFileName), not its class name. Each logging call
     * overwrites this and the next two fields.
     */
    private static String CLASS_NAME;
    private static String METHOD_NAME;
    private static int LINE_NUMBER;
    /**
     * Every level method returns without logging while this is false. show, decodeUnicode and the
     * escape helpers ignore it.
     */
    private static boolean mIsEnableLog = false;

    /**
     * Log 开关方法，方便外部调用
     */
    public static void setLogEnabled(boolean isEnableLog) {
        mIsEnableLog = isEnableLog;
    }

    /**
     * Produces " [method:line] message" from the last captured caller, for example " [onCreate:42]
     * hello".
     */
    private static String createLog(String log) {

        StringBuilder buffer = new StringBuilder();
        buffer.append(" [");
        buffer.append(METHOD_NAME);
        buffer.append(":");
        buffer.append(LINE_NUMBER);
        buffer.append("] ");
        buffer.append(log);

        return buffer.toString();
    }

    /**
     * Index 0 is the log method that created the Throwable, so index 1 is its caller. The
     * Throwable must therefore be created directly in the public log method, or the index would
     * point at the wrong frame.
     */
    private static void getMethodNames(StackTraceElement[] sElements) {
        CLASS_NAME = sElements[1].getFileName();
        METHOD_NAME = sElements[1].getMethodName();
        LINE_NUMBER = sElements[1].getLineNumber();
    }

    public static void i(String msg) {
        if (mIsEnableLog) {
            getMethodNames(new Throwable().getStackTrace());
            printLogI(TAG, CLASS_NAME + createLog(decodeUnicode(msg)));
        }
    }

    public static void i(String tag, Object msg) {
        if (mIsEnableLog) {
            if (TextUtils.isEmpty(tag)) tag = TAG;
            if (msg == null) {
                Log.i(tag, "\u05b5content is null !");
            } else {
                getMethodNames(new Throwable().getStackTrace());
                printLogI(tag, CLASS_NAME + createLog(decodeUnicode(msg.toString())));
            }
        }
    }

    private static void printLogI(String tag, String msg) {

        try {
            // Each chunk is 2001 minus the tag length: with the 6-character default tag, a
            // 4000-character message goes out as 1995, 1995 and 10 characters.
            int max_str_length = 2001 - tag.length();
            // 超过最大长度时分段输出
            while (msg.length() > max_str_length) {
                Log.i(tag, msg.substring(0, max_str_length));
                msg = msg.substring(max_str_length);
            }
            // 剩余部分
            Log.i(tag, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void d(String msg) {
        if (mIsEnableLog) {
            getMethodNames(new Throwable().getStackTrace());
            // Unlike i, the d, v and w methods do not decode backslash escapes and do not split
            // long messages.
            Log.d(TAG, CLASS_NAME + createLog(msg));
        }
    }

    public static void v(String msg) {
        if (mIsEnableLog) {
            getMethodNames(new Throwable().getStackTrace());
            Log.v(TAG, CLASS_NAME + createLog(msg));
        }
    }

    public static void w(String msg) {
        if (mIsEnableLog) {
            getMethodNames(new Throwable().getStackTrace());
            Log.w(TAG, CLASS_NAME + createLog(msg));
        }
    }

    /**
     * Logs the message as given, with no caller prefix and no chunking.
     */
    public static void e(String tag, String msg) {
        if (mIsEnableLog) {
            if (TextUtils.isEmpty(tag)) tag = TAG;
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (mIsEnableLog) {
            getMethodNames(new Throwable().getStackTrace());

            // The prefix reads like "<-- Foo.java [bar():12] " and is repeated before every chunk
            // that show prints.
            show("<-- " + CLASS_NAME + " [" + METHOD_NAME + "()" + ":"
                    + LINE_NUMBER + "] ", msg);
        }
    }

    /**
     * Always logs at error level under TAG, whatever the enable flag says. The message is trimmed
     * first, and if nothing is left, nothing is logged. It is then cut into 4000-character pieces,
     * so 9000 characters become 4000, 4000 and 1000, each trimmed again.
     */
    public static void show(String tag, String msg) {
        msg = msg.trim();// .trim()去掉字符串两空格
        int index = 0;
        int maxLength = 4000;// 从0开始算起，一定要小于4000字节
        String sub = null;
        while (index < msg.length()) {
            // java的字符串用substring来截取字符。
            if (msg.length() <= index + maxLength) {
                sub = msg.substring(index);
            } else {
                sub = msg.substring(index, index + maxLength);
            }
            index += maxLength;
            Log.e(TAG, tag + sub.trim());
        }
    }

    public static String decodeUnicode(final String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return "";
        }

        final int start = 0;
        final int end = dataStr.length();
        final StringBuilder buffer = new StringBuilder(end - start);

        for (int i = start; i < end; ) {
            char aChar = dataStr.charAt(i++);
            if (aChar == '\\') {
                aChar = dataStr.charAt(i++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        aChar = dataStr.charAt(i++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                // Each hex digit shifts the value four bits: "00e9" gives 0, 0, 14
                                // and then 14 × 16 + 9 = 233.
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    buffer.append((char) value);
                } else {
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    buffer.append(aChar);
                }
            } else
                buffer.append(aChar);
        }
        return buffer.toString();
    }

    public static String getEscapeString(String originalString) {
        String newString = originalString;
        // "%" is escaped first so that the "%2B" added by the next step is not escaped again. A
        // "%" already followed by two hex digits stays as it is: "50%+1" becomes "50%25%2B1".
        newString = originalString.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        newString = newString.replaceAll("\\+", "%2B");
        return newString;
    }

    public static boolean isIncludeSpecialCharacters(String originalString) {
        // Checks for the same two characters that getEscapeString rewrites.
        return originalString.contains("%") || originalString.contains("+");
    }

    private static boolean isDebuggable() {
        boolean debuggable = false;

        return debuggable;
    }

}
