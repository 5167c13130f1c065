package com.synetec.handscannerupdate.first.bean.company;

import java.io.Serializable;

public class QpyEenterVoucherInfoBean implements Serializable {
	private String expireDate;
	private String facevalue;
	private String title;
	public String getExpireDate() { return expireDate; }
	public String getFacevalue() { return facevalue; }
	public String getTitle() { return title; }
}
