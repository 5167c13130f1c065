/*
 * Extracts the body of an HTML string, and wraps body content into a full page with a mobile
 * viewport and images scaled to the screen width.
 */
package com.synetec.android.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：富文本 html 处理
 */
public class MyHtmlUtils {

    /**
     * 取 html 的 body 内容，没有 body 时返回原文
     */
    public static String getCompanyInfoFromHtml(String html) {
        // Greedy with DOTALL, so it spans from the first body tag to the last closing tag across
        // lines; tag case is ignored.
        Matcher matcher = Pattern.compile("<body[^>]*>(.*)</body>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
        return matcher.find() ? matcher.group(1) : html;
    }

    /**
     * 包装为完整 html，图片按屏幕宽度自适应
     */
    public static String getHtmlData(String bodyHtml) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + bodyHtml + "</body></html>";
    }
}
