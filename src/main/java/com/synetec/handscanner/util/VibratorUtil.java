/*
 * Plays a vibration pattern through the system Vibrator service. When repeat is requested it loops
 * from pattern index 1, and it does nothing when no vibrator is available.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动提示
 */
public class VibratorUtil {

    /** pattern：停、震交替的毫秒数；isRepeat为true时循环 */
    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(pattern, isRepeat ? 1 : -1);
        }
    }
}
