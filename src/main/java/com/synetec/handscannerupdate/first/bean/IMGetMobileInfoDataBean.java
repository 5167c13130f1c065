package com.synetec.handscannerupdate.first.bean;

import java.io.Serializable;

public class IMGetMobileInfoDataBean implements Serializable {
	private String mobile;
	private String nickName;
	private String rentId;
	private String xpartsId;
	public String getMobile() { return mobile; }
	public String getNickName() { return nickName; }
	public String getRentId() { return rentId; }
	public String getXpartsId() { return xpartsId; }
}
