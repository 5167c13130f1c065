/*
 * Holds one recommendation entry: a code, company name and image URL, a title and content text, an
 * expiry date string and a link URL, all as public strings.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyRecommendCodeBean implements Serializable {
	public String code;
	public String companyimageurl;
	public String companyname;
	public String content;
	public String expiredate;
	public String title;
	public String url;
	public String getCode() { return code; }
	public String getCompanyimageurl() { return companyimageurl; }
	public String getCompanyname() { return companyname; }
	public String getContent() { return content; }
	public String getExpiredate() { return expiredate; }
	public String getTitle() { return title; }
	public String getUrl() { return url; }
}
