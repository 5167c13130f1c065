/*
 * Holds one banner's image, link and product details in private fields. The image URL is read
 * through getXBannerUrl rather than a plain getter. id, linktype, prodcode, productid and state
 * can be set but have no getter, and prodname can be read but has no setter.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

/**
 * 轮播图信息
 */
public class BannerInfoBean implements Serializable {
	private String id, imageurl, linkurl, linktype, prodcode, productid, prodname, mini_type, originalId, redirecttype;
	/**
	 * state is an int and stays 0 until setState is called.
	 */
	private int state;

	public String getXBannerUrl() { return imageurl; }
	public String getLinkurl() { return linkurl; }
	public String getProdname() { return prodname; }
	public String getMini_type() { return mini_type; }
	public String getOriginalId() { return originalId; }
	public String getRedirecttype() { return redirecttype; }
	public void setId(String id) { this.id = id; }
	public void setImageurl(String imageurl) { this.imageurl = imageurl; }
	public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
	public void setLinktype(String linktype) { this.linktype = linktype; }
	public void setState(int state) { this.state = state; }
	public void setProdcode(String prodcode) { this.prodcode = prodcode; }
	public void setProductid(String productid) { this.productid = productid; }
	public void setMini_type(String mini_type) { this.mini_type = mini_type; }
	public void setOriginalId(String originalId) { this.originalId = originalId; }
	public void setRedirecttype(String redirecttype) { this.redirecttype = redirecttype; }
}
