/*
 * Serializable profile for a user's card: username, position, chainname, mobile, email, company
 * and family addresses, avatar, wechatid, wechatqrcode, two program URLs and an original id. Every
 * field is a public string with a getter and none has a setter, so values are written through the
 * fields.
 */
package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class CardUserInfoBean implements Serializable {
	public String avatarurl;
	public String chainname;
	public String companyaddress;
	public String email;
	public String familyaddress;
	public String marketprogramurl;
	public String mobile;
	public String originalid;
	public String position;
	public String smallprogramurl;
	public String username;
	public String wechatid;
	public String wechatqrcode;
	public String getAvatarurl() { return avatarurl; }
	public String getChainname() { return chainname; }
	public String getCompanyaddress() { return companyaddress; }
	public String getEmail() { return email; }
	public String getFamilyaddress() { return familyaddress; }
	public String getMarketprogramurl() { return marketprogramurl; }
	public String getMobile() { return mobile; }
	public String getOriginalid() { return originalid; }
	public String getPosition() { return position; }
	public String getSmallprogramurl() { return smallprogramurl; }
	public String getUsername() { return username; }
	public String getWechatid() { return wechatid; }
	public String getWechatqrcode() { return wechatqrcode; }
}
