/*
 * A parameter holder with no getters: three setters fill the IM account, the mobile number and an
 * integer type.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

public class CommonParamsBean implements Serializable {
	private String imAccount;
	private String mobile;
	private int type;
	public void setImAccount(String imAccount) { this.imAccount = imAccount; }
	public void setMobile(String mobile) { this.mobile = mobile; }
	public void setType(int type) { this.type = type; }
}
