/*
 * Forwards SideBar's onLetter hook to a settable listener, passing each touched letter and whether
 * the finger is still down. While no listener is set, the events are dropped.
 */
package com.synetec.handscanner.view;

import android.content.Context;
import android.util.AttributeSet;

import com.synetec.handscanner.util.SideBar;

/**
 * 字母索引条：running为false表示手指已抬起
 */
public class NumberSlideBar extends SideBar {
    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean running, String letter);
    }

    private OnTouchLetterChangeListenner listenner;

    public NumberSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner l) {
        listenner = l;
    }

    @Override
    protected void onLetter(boolean running, String letter) {
        if (listenner != null) {
            listenner.onTouchLetterChange(running, letter);
        }
    }
}
