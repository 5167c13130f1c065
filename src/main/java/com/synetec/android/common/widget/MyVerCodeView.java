/*
 * A text view used as a send-verification-code button: starting the countdown runs a 60-second
 * timer that shows the seconds left each tick and disables the view, then restores the send label
 * and re-enables it. Cancelling stops and discards the timer.
 */
package com.synetec.android.common.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.synetec.common.R;

/**
 * 发送验证码按钮，带倒计时
 */

public class MyVerCodeView extends AppCompatTextView {
    /**
     * Becomes null after cancelCountdown; startCountdown recreates it.
     */
    private TimeCount time ;

    public MyVerCodeView(Context context) {
        super(context);
        initView();
    }

    public MyVerCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // 60000 ms total with 1000 ms ticks.
        time = new TimeCount(60000, 1000);
    }

    void startCountdown(){
        if(null==time){
            initView();
        }
        time.start();
    }

    void cancelCountdown(){
        if(null!=time){
            // Drops the timer; startCountdown creates a new one when needed.
            time.cancel();
            time = null;
        }
    }
    //TODO: 待完成
    public void getSendVerCode(Context context, String phone, String eventType) {
    }


    /**
     * An inner class, so its callbacks can call the enclosing view's setText and setEnabled.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            setText(getResources().getString(R.string.send_verification_code));
            setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms shows "59s".
            setText((millisUntilFinished / 1000) + "s");
            setEnabled(false);
        }
    }

}
