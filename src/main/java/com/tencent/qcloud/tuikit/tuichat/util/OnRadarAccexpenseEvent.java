/*
 * Event carrying only an int type, set in the constructor and read from the public field.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * 雷达消耗相关事件，type 区分来源
 */
public class OnRadarAccexpenseEvent {
    public int type;

    public OnRadarAccexpenseEvent(int type) {
        this.type = type;
    }
}
