/*
 * Record of one contact in the user's list. It carries an avatar URL, customer and contact ids,
 * the IM account, two separate phone fields (mobile and mobileno), an integer follow flag, and a
 * switch name and account id. All are public fields with getters.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyLinkManBean implements Serializable {
	public String avatarurl;
	public String customerid;
	public String id;
	public String imaccount;
	/**
	 * isfollow is an int flag and reads 0 when unset.
	 */
	public int isfollow;
	public String linkname;
	public String mobile;
	/**
	 * mobileno is kept separately from mobile, and neither is filled from the other here.
	 */
	public String mobileno;
	public String switch_name;
	public String switch_xpartsid;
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
