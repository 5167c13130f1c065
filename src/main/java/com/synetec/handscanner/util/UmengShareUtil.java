/*
 * Hands a URL to the system share chooser as plain text, through an ACTION_SEND intent started
 * from the held Activity.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享网页链接(交给系统分享)
 */
public class UmengShareUtil {
    private final Activity activity;

    public UmengShareUtil(Activity activity) {
        this.activity = activity;
    }

    public void shareH5(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
