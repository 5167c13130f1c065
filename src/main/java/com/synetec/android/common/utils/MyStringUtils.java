/*
 * String helpers for money text, list joining and splitting, phone masking and checks, substring
 * extraction around a marker, number patterns, random ids, list comparison and colored highlights.
 * Most of them accept a null string and return null or a neutral value rather than throwing.
 */
package com.synetec.android.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

/**
 * 描述：字符串辅助类
 */
public class MyStringUtils {

    private MyStringUtils() {
    }

    /**
     * 金额前加人民币符号
     */
    public static String getMoneyStr(String money) {
        // Null or empty input shows as ¥0.00; other text gets the prefix unchanged.
        return "¥" + (TextUtils.isEmpty(money) ? "0.00" : money);
    }

    /**
     * 金额为空、非数字或不大于0时返回 true
     */
    public static boolean isInvalidAmount(String money) {
        try {
            // Null and unparseable text land in the catch and count as invalid, as do 0 and
            // negatives.
            return Double.parseDouble(money) <= 0;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 列表按分隔符拼接成字符串
     */
    public static String getArrayToString(List<?> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            // Elements are appended by their string form, so a null element adds the text null; a
            // null list gives an empty string.
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 逗号分隔的字符串转数组
     */
    public static String[] convertStringToArray(String str) {
        // split drops trailing empty pieces: "a,,b," gives a, an empty string and b.
        return TextUtils.isEmpty(str) ? new String[0] : str.split(",");
    }

    /**
     * 手机号中间四位用*号隐藏
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        // Keeps the first three characters and everything from the eighth on: 13812345678 becomes
        // 138****5678, and longer input keeps its whole tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean checkMobileNumber(String mobile) {
        // Exactly 11 digits, starting with 1 and a second digit from 3 to 9.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 取指定字符串第一次出现之前的内容，没有则返回原串
     */
    public static String getSpecifiedStringBefore(String str, String specified) {
        if (str == null || !str.contains(specified)) return str;
        // An empty marker is found at index 0, so the result is the empty string.
        return str.substring(0, str.indexOf(specified));
    }

    /**
     * 取指定字符串第一次出现之后的内容，没有则返回原串
     */
    public static String getSpecifiedStringAfter(String str, String specified) {
        if (str == null || !str.contains(specified)) return str;
        // With an empty marker the whole string comes back.
        return str.substring(str.indexOf(specified) + specified.length());
    }

    /**
     * 取指定字符串之后的内容，没有则返回空串
     */
    public static String getContentAfterSpecifiedString(String str, String specified) {
        // Unlike getSpecifiedStringAfter, a missing marker or a null string gives an empty string.
        if (str == null || !str.contains(specified)) return "";
        return str.substring(str.indexOf(specified) + specified.length());
    }

    /**
     * 截取前两位
     */
    public static String getInterceptFirst2OfString(String str) {
        // Strings of two characters or fewer come back unchanged.
        return str == null || str.length() <= 2 ? str : str.substring(0, 2);
    }

    public static String replaceString(String str, String target, String replacement) {
        return str == null ? null : str.replace(target, replacement);
    }

    public static boolean isDouble(String str) {
        // A decimal point is required: 1.5 and .5 match, while 1 and 1. do not.
        return str != null && str.matches("^[-+]?\\d*\\.\\d+$");
    }

    public static boolean isInteger1(String str) {
        // Optional sign, then one or more digits with no length limit, so a match may not fit in
        // an int.
        return str != null && str.matches("^[-+]?\\d+$");
    }

    public static String getRandomUUID() {
        // 32 hex characters, the 36-character UUID text without its four dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 两个列表内容是否一致（按 json 比较）
     */
    public static boolean equalList(List<?> list1, List<?> list2) {
        // Lists are equal when both serialize to the same JSON, so element order matters and two
        // null lists are equal.
        return MyGsonUtils.objectToJson(list1).equals(MyGsonUtils.objectToJson(list2));
    }

    /**
     * 文本中指定内容设置颜色高亮
     */
    public static void setSpannableStringForText(TextView textView, String highlight, String color) {
        String text = textView.getText().toString();
        SpannableString span = new SpannableString(text);
        // Finds non-overlapping matches, resuming after each one; an empty highlight adds no span.
        // For text aaa and highlight aa only characters 0 to 2 are colored.
        for (int i = text.indexOf(highlight); i >= 0 && highlight.length() > 0; i = text.indexOf(highlight, i + highlight.length())) {
            // Color.parseColor throws IllegalArgumentException for color text it cannot parse.
            span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
