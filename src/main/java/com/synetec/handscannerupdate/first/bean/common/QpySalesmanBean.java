/*
 * Pairs a user id with a user name as public, serializable strings.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class QpySalesmanBean implements Serializable {
	public String userid;
	public String username;
	public String getUserid() { return userid; }
	public String getUsername() { return username; }
}
