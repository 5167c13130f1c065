package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyLinkManDetailsBean implements Serializable {
	private String address;
	private String avatarurl;
	private String customername;
	private int flag;
	private String imaccount;
	private String link_switch_xpartsid;
	private String linkname;
	private String mobileno;
	public String getAddress() { return address; }
	public String getAvatarurl() { return avatarurl; }
	public String getCustomername() { return customername; }
	public int getFlag() { return flag; }
	public String getImaccount() { return imaccount; }
	public String getLink_switch_xpartsid() { return link_switch_xpartsid; }
	public String getLinkname() { return linkname; }
	public String getMobileno() { return mobileno; }
}
