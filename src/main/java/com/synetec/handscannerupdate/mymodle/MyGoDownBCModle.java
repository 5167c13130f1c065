/*
 * Bundles one batch scan confirmation and stamps it with the current user's id. The constructor
 * copies each argument into its field, replacing the empty-string defaults. It then reads userid
 * from AppContext, so the shared instance must already hold a user bean when this object is
 * created.
 */
package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscanner.AppContext;

/**
 * 批次扫描确认数据
 *
 */
public class MyGoDownBCModle {
	public String prodcode = "";
	public String pickqtytemp = "";
	public String mid = "";
	public String batchcode = "";
	public String coderuletypeid="";//编码规则，0：码内编码 1：序列号，默认都是0
	public String batchnum = "";//批次编码
	public String batchcodeTypeid = "";//批次编号规则 0批次号，1序列号，默认0 
	public String refbilltypeid = "";//原单据的类型，后台参数通用
	public String indetailid = "";//原单据明细ID
	public String isbatchcontrol = "";//批次档案ID 0已存在，1新增，默认0
	public Object batchcodeList;
	public String userid;
	
	public MyGoDownBCModle( String prodcode, String pickqtytemp, String mid,
			String batchcode, String coderuletypeid, String batchnum,
			String batchcodeTypeid, String refbilltypeid,  String indetailid,
			String isbatchcontrol, Object batchcodeList) {
		super();
		this.prodcode = prodcode;
		this.pickqtytemp = pickqtytemp;
		this.mid = mid;
		this.batchcode = batchcode;
		this.coderuletypeid = coderuletypeid;
		this.batchnum = batchnum;
		this.batchcodeTypeid = batchcodeTypeid;
		this.refbilltypeid = refbilltypeid;
		this.indetailid = indetailid;
		this.isbatchcontrol = isbatchcontrol;
		this.batchcodeList = batchcodeList;
		// userid is not an argument; it is always taken from the app-wide user when the object is
		// built.
		userid = AppContext.getInstance().getUserBean().userid;
	}
	
}
