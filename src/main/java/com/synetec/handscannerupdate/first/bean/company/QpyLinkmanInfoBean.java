/*
 * Describes one contact: company name, nickname, IM account, picture URL and an account
 * identifier, all as public strings with getters.
 */
package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyLinkmanInfoBean implements Serializable {
	public String companyName;
	public String imAccount;
	public String nickName;
	public String picUrl;
	public String xpartsId;
	public String getCompanyName() { return companyName; }
	public String getImAccount() { return imAccount; }
	public String getNickName() { return nickName; }
	public String getPicUrl() { return picUrl; }
	public String getXpartsId() { return xpartsId; }
}
