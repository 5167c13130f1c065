/*
 * Converts dp to pixels using the app context's density and rounds to the nearest pixel. For
 * example, 10 dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
 */
package com.tencent.qcloud.tuicore.util;

import com.tencent.qcloud.tuicore.TUIConfig;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        float scale = TUIConfig.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
