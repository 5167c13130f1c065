package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyLinkmanInfoBean implements Serializable {
	private String companyName;
	private String imAccount;
	private String nickName;
	private String picUrl;
	private String xpartsId;
	public String getCompanyName() { return companyName; }
	public String getImAccount() { return imAccount; }
	public String getNickName() { return nickName; }
	public String getPicUrl() { return picUrl; }
	public String getXpartsId() { return xpartsId; }
}
