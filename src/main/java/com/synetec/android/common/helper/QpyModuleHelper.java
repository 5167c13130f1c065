package com.synetec.android.common.helper;

import android.content.Context;

import com.synetec.android.common.utils.common.MyToastUtils;

/**
 * Shows a bottom toast when a mini program market type cannot be opened.
 */
public class QpyModuleHelper {
    /**
     * Only -1, 0 and 2 show a toast; any other value, such as 1, shows nothing.
     */
    public static void showToastOfMiniProgramLimit(Context context, int marketType) {

        //默认返回 -1 未开通小程序
        if (marketType == -1) {
            MyToastUtils.toastBottomView(context, "未开通小程序");
        } else if (marketType == 0 || marketType == 2) {
            MyToastUtils.toastBottomView(context, "正在开发中...");
        }
    }
}
