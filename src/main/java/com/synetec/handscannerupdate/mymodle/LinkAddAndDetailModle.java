package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增 或者修改联系人的变量参数
 * */
public class LinkAddAndDetailModle implements Serializable{

	public String id;
	public String mobileno;
	public String cardfronturl;
	public String cardbackurl;
	public String cusId;
	public String name;
	public String sex;
	public String department;
	public String duty;
	public String tel;
	public String QQ;
	public String email;
	public String mailbox;
	public String fax;
	public String birthday;
	public String remark;
	public String islunar;
	public String lunarbirthday;				//农历时间
	/**
	 * Starts at 2, the unchecked state, so a new contact has no birthday note selected until the
	 * user ticks it.
	 */
	public int bir_birexplain = 2;				//生日说明 1 选中 2没选中
	public int significance;
	public String imprtlvl;
	/**
	 * Starts at 2, so a new contact is not the main contact until one is chosen.
	 */
	public int mianlink = 2; 					//是否是主联系人 1选中 2没选中
	public String ismainreceipt;
	public String ismaincontactman;
	public String ismansettlement;
	public String commissionrate;
	public String thirdopenid;				//第三方OPENID
	public String deduct;
	public String isguide;
	public String cusName;
	public String customername;
	public String address;
	public String linkname; 				//链接名称
	
	
	public String hobby;					//标签
	
	public String phone;				//手机号码
	public String qqnum;				//qq号码
	public String bir;					//显示的生日
	public String address1;				//显示的地址
	
	public String remarks;				//个人说明
	
	public String businessFFile; 		//正面图片的本地路径
	public String businessZFile; 		//反面图片的本地路径
	
	public String businessFHttp; 		//正面图片的服务器地址
	public String businessZHttp; 		//反面图片的服务器地址

	public String businessAddFile; 		//其他图片的本地路径
	
	/**
	 * Left at the int default 0, while sales below starts at 2, so the two flags begin in
	 * different states.
	 */
	public int mySex; 					//点击标识   0女、1男 、2保密    联系人新增点击
	public int sales = 2; 				//点击标识   0女、1男 、2保密    销售员新增点击
	
	public int function; 				//进你哪干什么的 0联系人点进来的 1销售员点进来的
	public String rentid;	 			//租户的标识
	public String chainid;	 			//连锁的标识

	/**
	 * Created empty, never null, so callers can add pictures at once; serializing this object also
	 * writes every element.
	 */
	public List<PicUrlHttpOrFileModle> mListPic = new ArrayList<PicUrlHttpOrFileModle>(); //图片的列表
	public String liftimgs;								//图片的列表
}
