package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class ShortcutModel implements Serializable {
	private String iconRes;
	private String id;
	private String title;
	public String getIconRes() { return iconRes; }
	public String getId() { return id; }
	public String getTitle() { return title; }
}
