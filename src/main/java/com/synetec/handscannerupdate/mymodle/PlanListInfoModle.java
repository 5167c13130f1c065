package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

//客户的详情地址
public class PlanListInfoModle implements Serializable{

	public String chainid;			//连锁ID
	public String rentid;			//租户ID
	public String cust_name;			//客户
	public String cust_xid;			//客户ID - 并不是客户资料表的 ,是连锁ID
	public String customerid;
	public String accountid;
	public String id;
	public String wholeqty;			//整数
	public String partqty;			//零头
	public String mid;				//主ID
	/**
	 * amt, realamt and tlamt are all marked as amount; each is a separate string.
	 */
	public String amt;				//金额
	public String realamt;			//金额
	public String tlamt;			//金额
	public String totalweight;		//总重量
	public String dates;			//时间
	public String comlate_count;	//笔数
	public String details;			//总资金
	public String carorder;			//车牌号
	/**
	 * Two spellings of the borne handling fee; neither is derived from the other.
	 */
	public String cf_borne_handling_fee;	//承担手续费
	public String cfbornehandlingfee;   //承担手续费
	public String transportamt;
	public String isreceived;			//是否收货 默认0 ,1为：已收货，2：已回单
	public String editdate;				//修改时间
	public String advanceamt;			//预付款
	public String paymentid;
	public String arrears;				//欠款
	public String sum_qty;				//总数量
	public String sum_details;			//总笔数
	public String rtamt;				//返利金额
	public String recamt;
	public String recapamt;				//预收款金额
	public String fpreturnamt;			//自动返利金额(审核订货单返利)
	public String zpreturnamt;
	public String recssamt;				//丰收款金额
	public String recarramt;			//欠款金额
	public String remarks;				//欠款说明
	public String linkman;				//收货人
	public String linktel;
	public String tel;					//收货人号码
	public String address;
	public String iscustomermeg;		//是否是连锁自带操作
	public String ardocno;				//收款单号
	public String check_amt;			//应收款金额
	public String un_check_amt;			//未审核金额
	/**
	 * Held as text, "0" by default per the note, so compare it as a string.
	 */
	public String isarrear;				//由不是拖欠的改变为拖欠时为1，默认0
	public String issettle;				//是否已经结算了
	public String yetTime;				//加载商品UI界面的时间
	public String rebateamt;			//返利金额后期添加
	public String handlingrate;     //手续费
	public String decamt;

	public String pay_date;
	public String pay_state;
	public String detials;				//串起来的产品的编码的详情  (条码)

	/**
	 * Both flags start false, so an order counts as neither over-delivered nor zero-priced until
	 * set.
	 */
	public boolean isDeliveryMore;//      商品是否是多货
	public boolean isDeliveryNullMoney;//  商品的价格是否是 0


}
