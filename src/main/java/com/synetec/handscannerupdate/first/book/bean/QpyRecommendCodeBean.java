package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyRecommendCodeBean implements Serializable {
	private String code;
	private String companyimageurl;
	private String companyname;
	private String content;
	private String expiredate;
	private String title;
	private String url;
	public String getCode() { return code; }
	public String getCompanyimageurl() { return companyimageurl; }
	public String getCompanyname() { return companyname; }
	public String getContent() { return content; }
	public String getExpiredate() { return expiredate; }
	public String getTitle() { return title; }
	public String getUrl() { return url; }
}
