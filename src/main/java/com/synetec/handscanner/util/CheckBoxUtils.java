/*
 * Turns a CheckBox's checked state into an enabled or disabled label, or into 1 or 0.
 */
package com.synetec.handscanner.util;

import android.widget.CheckBox;

public class CheckBoxUtils {

    public static String qiyong(CheckBox c) {
        if (c.isChecked()) {
            return "启用";
        }
        return "停用";
    }

    public static int qiyongInt(CheckBox c) {
        if (c.isChecked()) {
            return 1;
        }
        return 0;
    }
}
