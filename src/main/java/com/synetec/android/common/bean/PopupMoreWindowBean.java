/*
 * Plain holder for one popup entry: drawable value, text and picture-visibility flag.
 */
package com.synetec.android.common.bean;

/** 更多弹窗基础控件
 */
public class PopupMoreWindowBean {
	public int drawSrc;
	public String message;
	public boolean isVisiblePic;//是否显示图片
	
}
