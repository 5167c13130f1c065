package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

//客户的详情地址
public class PlanListInfoCusDetailModle implements Serializable{

	public String docno;				//未收金额单号
	public String rebateamt;			//返利
	public String recapamt;				//预收款金额
	public String recssamt;				//丰收款金额
	public String recarramt;			//欠款金额
	public String pay_method;			//收款支付方式
	public String iou_img;				//收款凭证图
	public String pay_state;			//收款状态 0保存，1待审核，2己审核，默认0
	public String amt;					//收款资金金额
	public String recamt;				//可抵款金额
	public String mid;					//客户欠款明细ID
	public String details;				//总笔数
	/**
	 * totalqty and autamt carry the same description and are stored separately.
	 */
	public String totalqty;				//欠款金额合计
	public String autamt;				//欠款金额合计
	public String dates;				//日期
	public String remarks;				//备注
	public String billid;				//订货单号ID
	public String billcode;				//订货单号
	public String id;
	public String tlamt;				//合计金额
	public String tlqty;				//合计笔数
	/**
	 * cfbornehandlingfee and cf_borne_handling_fee are both marked as the borne handling fee; a
	 * value set in one is not copied to the other.
	 */
	public String cfbornehandlingfee;   //承担手续费
	public String cf_borne_handling_fee;//承担手续费
	public String handlingrate; 		//手续费率
	public String un_check_amt; 		//未审核金额
	public String cust_xid; 			//客户ID
	public String cust_name; 			//客户名
	public String money; 				//资金金额明细ID
	public String online_realamt;
	public String linkman;
	public String ao_docno;
	public String bill_id;
	public String linktel;
	public String bill_docno;
	public String bill_type;
	public String rtamt;
	public String tel;
	public String address;
	/**
	 * A string code, so compare it against "0" or "1" as text.
	 */
	public String tagType;				//0  收款 1 确认未收币
}
