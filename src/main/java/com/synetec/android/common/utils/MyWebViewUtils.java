/*
 * Applies common WebView settings.
 */
package com.synetec.android.common.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 描述：WebView 通用设置
 */
public class MyWebViewUtils {

    public static void intWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Turns on JavaScript and DOM storage, and fits wide pages to the screen through the wide
        // viewport together with overview mode.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
