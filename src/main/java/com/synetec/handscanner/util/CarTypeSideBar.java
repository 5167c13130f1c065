/*
 * A side index bar whose letters come from data instead of a fixed list.
 */
package com.synetec.handscanner.util;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * 车型字母索引条：字母由数据决定
 */
public class CarTypeSideBar extends SideBar {

    public CarTypeSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the inherited letters field with the caller's own list, not a copy.
     */
    public void setA_Z(List<String> letters) {
        this.letters = letters;
    }
}
