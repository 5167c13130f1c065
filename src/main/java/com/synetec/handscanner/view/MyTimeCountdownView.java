/*
 * A TextView that counts down a skip label once per second from 5 to 0, using a Runnable that
 * reposts itself on the view's queue.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跳过按钮：显示"跳过 N"，每秒减一，到0停止
 */
public class MyTimeCountdownView extends TextView {
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText("跳过 " + seconds);
            // The post-decrement shows the current value and reschedules only while that value was
            // above 0, so "跳过 5" down to "跳过 0" appear: six labels over five seconds.
            if (seconds-- > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public MyTimeCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        // Removing any pending tick first stops a restart from running two countdowns at once.
        removeCallbacks(tick);
        seconds = 5;
        tick.run();
    }

    public void cancelCountdown() {
        removeCallbacks(tick);
    }
}
