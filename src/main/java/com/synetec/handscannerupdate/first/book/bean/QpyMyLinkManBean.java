package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyLinkManBean implements Serializable {
	private String avatarurl;
	private String customerid;
	private String id;
	private String imaccount;
	private int isfollow;
	private String linkname;
	private String mobile;
	private String mobileno;
	private String switch_name;
	private String switch_xpartsid;
	public String getAvatarurl() { return avatarurl; }
	public String getCustomerid() { return customerid; }
	public String getId() { return id; }
	public String getImaccount() { return imaccount; }
	public int getIsfollow() { return isfollow; }
	public String getLinkname() { return linkname; }
	public String getMobile() { return mobile; }
	public String getMobileno() { return mobileno; }
	public String getSwitch_name() { return switch_name; }
	public String getSwitch_xpartsid() { return switch_xpartsid; }
}
