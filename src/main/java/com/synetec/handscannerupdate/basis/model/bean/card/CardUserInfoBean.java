package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

public class CardUserInfoBean implements Serializable {
	private String avatarurl;
	private String chainname;
	private String companyaddress;
	private String email;
	private String familyaddress;
	private String marketprogramurl;
	private String mobile;
	private String originalid;
	private String position;
	private String smallprogramurl;
	private String username;
	private String wechatid;
	private String wechatqrcode;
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
