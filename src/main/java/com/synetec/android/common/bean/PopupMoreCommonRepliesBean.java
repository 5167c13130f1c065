/*
 * Plain holder for one reply item: a title and its message.
 */
package com.synetec.android.common.bean;

/** 更多弹窗基础控件
 *  功能：消息信息回复列表Item
 */
public class PopupMoreCommonRepliesBean {
	public String message;
	public String title;
}
