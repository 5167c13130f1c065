/*
 * String checks and regex extraction: blank and equality tests, numeric and HTML-tag detection,
 * and collecting text inside square or curly brackets.
 */
package com.synetec.android.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：通用字符串判断、提取
 */
public class StringCommUtil {

    public static boolean isEmpty(String text) {
        // Whitespace-only text counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 两个字符串去空格后忽略大小写相同，都为空也算相同
     */
    public static boolean isSame(String text1, String text2) {
        if (isEmpty(text1) && isEmpty(text2)) return true;
        if (isEmpty(text1) || isEmpty(text2)) return false;
        return text1.trim().equalsIgnoreCase(text2.trim());
    }

    /**
     * 是否为数字（可带负号、小数）
     */
    public static boolean isNumeric(String text) {
        // Leading and trailing spaces are ignored; a plus sign, leading point or trailing point
        // fails, so +1, .5 and 1. are not numeric.
        return text != null && text.trim().matches("^-?\\d+(\\.\\d+)?$");
    }

    public static boolean containsHtmlTags(String text) {
        // A tag needs a letter or slash right after <, so <b> and </p> match while a < b does not.
        return text != null && Pattern.compile("<[a-zA-Z/][^>]*>").matcher(text).find();
    }

    /**
     * 取所有中括号[]内的内容
     */
    public static List<String> getBracketListValue(String text) {
        // Only innermost pairs match: [a][b[c]] gives a and c.
        return getListValue(text, "\\[([^\\[\\]]*)\\]");
    }

    /**
     * 取所有大括号{}内的内容
     */
    public static List<String> getBraceListValue(String text) {
        return getListValue(text, "\\{([^{}]*)\\}");
    }

    private static List<String> getListValue(String text, String regex) {
        List<String> list = new ArrayList<>();
        if (text == null) return list;
        // find resumes after each match, so pairs are collected left to right; group 1 is the text
        // without the brackets.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list;
    }
}
