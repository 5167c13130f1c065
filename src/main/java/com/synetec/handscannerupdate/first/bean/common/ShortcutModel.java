/*
 * Describes one home-screen shortcut. The constructor sets all four private fields, and since
 * there are no setters the values never change after creation. Getters exist for id, title and
 * iconRes.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

/**
 * 桌面快捷方式：id、标题、图标资源、是否启用
 */
public class ShortcutModel implements Serializable {
	private String id;
	private String title;
	private int iconRes;
	private boolean enable;

	public ShortcutModel(String id, String title, int iconRes, boolean enable) {
		this.id = id;
		this.title = title;
		this.iconRes = iconRes;
		this.enable = enable;
	}

	public int getIconRes() { return iconRes; }
	public String getId() { return id; }
	public String getTitle() { return title; }
}
