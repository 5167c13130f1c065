/*
 * Bundles the values for one batch scan confirmation, including the source document's product,
 * code and detail line, so they can be sent as one object. The fields start as empty strings, but
 * the only constructor overwrites every field with its argument, so a null argument leaves that
 * field null.
 */
package com.synetec.handscannerupdate.mymodle;

/**
 * 批次扫描确认数据
 * 
 *
 */
public class MyGoDownBCJHModle {

	public String prodcode = "";
	public String pickqtytemp = "";
	public String mid = "";
	public String batchcode = "";
	public String coderuletypeid="";//编码规则，0：码内编码 1：序列号，默认都是0
	public String batchnum = "";//批次编码
	public String batchcodeTypeid = "";//批次编号规则 0批次号，1序列号，默认0 
	public String refbilltypeid = "";//原单据的类型，后台参数通用
	public String prodid = "";//原单据的产品 id ，产品信息
	public String companyname = "";// 公司名称
	public String refbillcode = "";//原单据的编码，后台用这个字段查询对应的原单据
	public String indetailid = "";//原单据明细ID
	public String isbatchcontrol = "";//批次档案ID 0已存在，1新增，默认0
	public Object batchcodeList;
	
	/**
	 * Arguments are positional, and thirteen Strings come in a row, so swapping two of them, such
	 * as batchcode and batchnum, still compiles.
	 */
	public MyGoDownBCJHModle(String prodcode, String pickqtytemp, String mid,
			String batchcode, String coderuletypeid, String batchnum,
			String batchcodeTypeid, String refbilltypeid, String prodid,
			String companyname, String refbillcode, String indetailid,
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
		this.prodid = prodid;
		this.companyname = companyname;
		this.refbillcode = refbillcode;
		this.indetailid = indetailid;
		this.isbatchcontrol = isbatchcontrol;
		this.batchcodeList = batchcodeList;
	}
	
}
