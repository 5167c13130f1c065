/*
 * Shows a short, centered toast whose view is a TextView with white text on a rounded blue
 * background. Its sizes are set in dp and converted using the screen density.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 蓝底白字的居中提示
 */
public class MyToastColorUtils {

    public static void showBlueBgUtils(Context context, String msg) {
        TextView tv = new TextView(context);
        // This is 12 dp in pixels. At density 2.0 it is 24 px, giving 48 px of sideways padding
        // and a 12 px corner radius.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding * 2, padding, padding * 2, padding);
        tv.setTextColor(Color.WHITE);
        tv.setText(msg);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#0074FD"));
        bg.setCornerRadius(padding / 2f);
        tv.setBackground(bg);
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
