// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart): the named easing curves.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad
    }
}
