/*
 * Converts text to lowercase ASCII pinyin through one shared ICU transliterator, removes the
 * spaces it leaves between syllables, and turns null into an empty string.
 */
package com.synetec.handscanner.util;

import com.ibm.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinyinUtils {
    private static final Transliterator HAN_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");

    /** 无声调、无空格的小写拼音，非汉字原样保留 */
    public static String getPingYin(String text) {
        return text == null ? "" : HAN_LATIN.transliterate(text).replace(" ", "");
    }
}
