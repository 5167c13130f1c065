package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * 联系人,销售员 选择modle
 * */
public class LinkNameModle implements Serializable{

	/**
	 * Every field, flags included, is a String, so callers compare text values rather than
	 * booleans or numbers.
	 */
	public String birthday;			//生日
	public String commissionrate;	//提成比例
	public String duty;				//职务
	public String id;				//联系人ID
	public String imprtlvl;			//等级
	public String isguide;
	public String islunar;
	public String ismaincontactman;	//主联系人
	public String ismainreceipt;
	public String ismansettlement;
	public String linkname;			//联系人名字
	public String remarks;			//说明
	public String sex;
	public String tel;
	public String is_followwx;		//是否绑定
	public String thirdopenid;		//第三方的openID
	public String qqnum;
	public String cusName;			//客户名字
	public String cusId;			//客户ID 
	public String avatarurl;		//头像URL
	public String liftimgs;			//生活照 的图片地址
}
