/*
 * Describes one app image or banner entry: the image URL, link type and URL, redirect and
 * mini-program details, product code, name and id, a page number and an integer state. It is
 * serializable.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class GetAppImgInfo implements Serializable {
	public String mini_type;
	public String originalId;
	public String redirecttype;
	public String companyid;
	public String id;
	public String imageurl;
	public String linktype;
	public String linkurl;
	public int pag;
	public String prodcode;
	public String prodname;
	public String productid;
	public int state;
	public GetAppImgInfo() {}
	/**
	 * This constructor sets only companyid, linktype, state and id; every other field stays null
	 * or 0.
	 */
	public GetAppImgInfo(String companyid, String linktype, int state, String id) { this.companyid = companyid; this.linktype = linktype; this.state = state; this.id = id; }
	public String getMini_type() { return mini_type; }
	public String getOriginalId() { return originalId; }
	public String getRedirecttype() { return redirecttype; }
}
