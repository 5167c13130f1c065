/*
 * Bundles one outbound batch scan confirmation with product, pick quantity, warehouse, source
 * document line and batch rule fields. Unlike MyGoDownBCOutJHModle, it has no company name or
 * source document code. The constructor assigns all fourteen arguments directly, so null arguments
 * replace the empty-string defaults.
 */
package com.synetec.handscannerupdate.mymodle;

/**
 * 批次扫描确认数据
 *
 */
public class MyGoDownBCOutModle {
	public String prodcode = "";
	public String pickqtytemp = "";
	public String mid = "";
	public String prodid = "";
	public String batchcode = "";
	public String refiorder = "";
	public String refbilltypeid = "";
	public String whid = "";
	/**
	 * coderuletypeid and batchcodeTypeid hold "0" or "1" codes as Strings, and nothing here checks
	 * the value.
	 */
	public String coderuletypeid="";//编码规则，0：码内编码 1：序列号，默认都是0
	public String batchnum = "";//批次编码
	public String batchcodeTypeid = "";//批次编号规则 0批次号，1序列号，默认0 
	public String outdetailid = "";//原单据明细ID
	public String isbatchcontrol = "";//批次档案ID 0已存在，1新增，默认0
	public Object batchcodeList;
	
	public MyGoDownBCOutModle(String prodcode, String pickqtytemp, String mid,
			String prodid, 
			String batchcode, String refiorder, String refbilltypeid,
			String whid, String coderuletypeid, String batchnum,
			String batchcodeTypeid, String outdetailid, String isbatchcontrol,
			Object batchcodeList) {
		super();
		this.prodcode = prodcode;
		this.pickqtytemp = pickqtytemp;
		this.mid = mid;
		this.prodid = prodid;
		this.batchcode = batchcode;
		this.refiorder = refiorder;
		this.refbilltypeid = refbilltypeid;
		this.whid = whid;
		this.coderuletypeid = coderuletypeid;
		this.batchnum = batchnum;
		this.batchcodeTypeid = batchcodeTypeid;
		this.outdetailid = outdetailid;
		this.isbatchcontrol = isbatchcontrol;
		this.batchcodeList = batchcodeList;
	}
	
}
