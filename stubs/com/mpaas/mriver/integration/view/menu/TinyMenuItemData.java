// Stand-in for the mini-program container's TinyMenuItemData (com.mpaas.mriver.integration.view.menu): an item of a mini program's menu.
package com.mpaas.mriver.integration.view.menu;

import android.graphics.drawable.Drawable;

public class TinyMenuItemData {
	public String mid;
	public String menuName;
	public String iconUrl;
	public Drawable h5MenuIcon;
	public String action;
	public String badgeType;
	public String callback;
	public String params;
	public String extra;
	public int messageCount;
	public long latestMsgTime;

	public String getMid() {
		return mid;
	}
}
