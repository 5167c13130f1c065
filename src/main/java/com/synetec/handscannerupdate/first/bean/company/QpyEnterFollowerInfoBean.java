/*
 * Record of one follower, holding the customer name, user name, contact and IM details, a portrait
 * reference, a creation date string and an integer binding flag.
 */
package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEnterFollowerInfoBean implements Serializable {
	public String createdate;
	public String customername;
	public String imaccount;
	/**
	 * isbind is an int rather than a boolean, and it reads 0 when the source leaves it unset.
	 */
	public int isbind;
	public String mobile;
	public String portrait;
	public String username;
	public String getCreatedate() { return createdate; }
	public String getCustomername() { return customername; }
	public String getImaccount() { return imaccount; }
	public int getIsbind() { return isbind; }
	public String getMobile() { return mobile; }
	public String getPortrait() { return portrait; }
	public String getUsername() { return username; }
}
