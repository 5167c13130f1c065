/*
 * Detailed view of one contact: address, avatar URL, customer name, IM account, linked account id,
 * name, phone number and an integer flag. All are public fields with getters.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyLinkManDetailsBean implements Serializable {
	public String address;
	public String avatarurl;
	public String customername;
	/**
	 * flag is a plain int that reads 0 when unset.
	 */
	public int flag;
	public String imaccount;
	public String link_switch_xpartsid;
	public String linkname;
	public String mobileno;
	public String getAddress() { return address; }
	public String getAvatarurl() { return avatarurl; }
	public String getCustomername() { return customername; }
	public int getFlag() { return flag; }
	public String getImaccount() { return imaccount; }
	public String getLink_switch_xpartsid() { return link_switch_xpartsid; }
	public String getLinkname() { return linkname; }
	public String getMobileno() { return mobileno; }
}
