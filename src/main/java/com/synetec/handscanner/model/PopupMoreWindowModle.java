/*
 * drawSrc is an int that defaults to 0, and isVisiblePic defaults to false.
 */
package com.synetec.handscanner.model;

/**
 * 更多弹窗的一项：图标、文字
 */
public class PopupMoreWindowModle {
    public int drawSrc;
    public String message;
    public boolean isVisiblePic;//是否显示图片
}
