/*
 * A Switch that leaves toggling to its click listener when one is set, and that can change state
 * without the thumb animation.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设了点击监听时点击不自行切换，由监听设置开关状态 */
    @Override
    public void toggle() {
        if (!hasOnClickListeners()) super.toggle();
    }

    /** animate为false时直接切换(不播放动画) */
    public void setChecked(boolean checked, boolean animate) {
        if (animate) {
            setChecked(checked);
        } else {
            // Jumping the drawables both before and after setChecked puts the thumb and track on
            // the new state at once instead of animating.
            jumpDrawablesToCurrentState();
            setChecked(checked);
            jumpDrawablesToCurrentState();
        }
    }
}
