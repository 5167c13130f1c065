/*
 * Carries a user's mobile number, nickname and two account identifiers as public strings, each
 * with a getter.
 */
package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class IMGetMobileInfoDataBean implements Serializable {
	public String mobile;
	public String nickName;
	public String rentId;
	public String xpartsId;
	public String getMobile() { return mobile; }
	public String getNickName() { return nickName; }
	public String getRentId() { return rentId; }
	public String getXpartsId() { return xpartsId; }
}
