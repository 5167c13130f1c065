/*
 * Serializable summary of one shop: ids, name, logo and cover image, follow and authentication
 * flags, a tag choosing between two link kinds, and a page path. Every field has a plain getter
 * and setter, and only getCompanyid and getPagePath turn null into the empty string.
 */
package com.synetec.android.common.bean;

import java.io.Serializable;

/**    店铺简介
 */
public class QpyCompanyInfoSBean implements Serializable{
	private String companyid;//（必传参数值）公司ID
	private String companyname;//（必传参数值）公司名称
	private String companyLogoUrl;//（必传参数值）公司店招
	private String coverImageUrl;
	
	private int markettype;//配件城
	private int isfollow;// 1：关注，2：未关注
	//小程序 @param tag	整形	否	1：值为（不带）自编号短链，没有二级域名，跳至资源外链。
	private int miniProgTag;// 0：微品城 1：资源外链
	private String pagePath;// 小程序路径  （资源外链使用）
	/**
	 * Unlike QpyCompanyInfoBean, the getters for rentid and chainid here return null unchanged,
	 * with no "0" fallback.
	 */
	private String rentid;// 2：商家id
	private String chainid;// 3：连锁id
	private int yearauthstate;//   1：已认证 0：未认证
	
	/**
	 * These two constants name the values miniProgTag takes; the field starts at 0, so an unset
	 * tag equals MINIPROG_TAG_DS.
	 */
	public static final int MINIPROG_TAG_DS = 0; //类型
	public static final int MINIPROG_TAG_ZXB = 1; //类型
	
	
	
	public int getMiniProgTag() {
		return miniProgTag;
	}

	public void setMiniProgTag(int miniProgTag) {
		this.miniProgTag = miniProgTag;
	}


	public String getCompanyid() {
		// Null becomes "", so a bean built without a company id yields an empty id instead of
		// null.
		return companyid == null ? "" : companyid;
	}
	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public String getCompanyLogoUrl() {
		return companyLogoUrl;
	}
	public void setCompanyLogoUrl(String companyLogoUrl) {
		this.companyLogoUrl = companyLogoUrl;
	}
	public String getRentid() {
		return rentid;
	}
	public void setRentid(String rentid) {
		this.rentid = rentid;
	}
	public String getChainid() {
		return chainid;
	}
	public void setChainid(String chainid) {
		this.chainid = chainid;
	}
	public int getIsfollow() {
		return isfollow;
	}
	public void setIsfollow(int isfollow) {
		this.isfollow = isfollow;
	}
	public int getMarkettype() {
		return markettype;
	}
	public void setMarkettype(int markettype) {
		this.markettype = markettype;
	}
	
	public int getYearauthstate() {
		return yearauthstate;
	}
	public void setYearauthstate(int yearauthstate) {
		this.yearauthstate = yearauthstate;
	}
	public String getPagePath() {
		// Same rule as getCompanyid: a missing page path comes back as "", and any other value is
		// returned unchanged.
		return pagePath == null ? "" : pagePath;
	}
	public void setPagePath(String pagePath) {
		this.pagePath = pagePath;
	}
	public String getCoverImageUrl() {
		return coverImageUrl;
	}
	public void setCoverImageUrl(String coverImageUrl) {
		this.coverImageUrl = coverImageUrl;
	}
}
