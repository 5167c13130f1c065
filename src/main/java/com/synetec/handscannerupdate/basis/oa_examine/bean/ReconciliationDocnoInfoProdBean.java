package com.synetec.handscannerupdate.basis.oa_examine.bean;

/**
 * Every amount, quantity and date here is a string that is null until set. Convert before
 * comparing or summing, and treat null as a separate case.
 */
public class ReconciliationDocnoInfoProdBean {
	public String autoid; //序号
	public String pa_refbillid; //应付异动(应收异动)id
	public String id; //货品id
	public String accountid;
	public String vocherid; //对账凭证id
	public String chainid; //帐套id
	public String rentid;
	public String docno; //凭证号
	public String acctountvendorid; //客商id
	public String acctountvendorcode;//客商代码
	public String acctountvendorname;//客商名称
	public String acctountvendorbank;//基本银行
	public String dates; //业务日期
	public String subhead;//科目名称
	public String details;
	public String invoice; //发票号
	public String paymentsign;//付款标志
	public String beginamt;//上期余额
	public String receivableamt;//应收金额
	public String payamt;//付款金额
	public String endamt;//期末余额
	public String lastpaytime;//最后一次付款时间
	public String mid; //货品id
	public String deparmentname; //部门名称
	public String supplyname; //货品名称
	public String unsoldqty;//未售货量
	public String unsoldamt;//未售货发生额
	public String goodfqty;//良品销售可用数量
	public String oldfamt;//呆滞货发生额
	public String goodfamt;//良品销售可用发生额
	public String badfqty;//坏品数量
	public String kcqty;//可冲数量
	public String oldusedamt;//已使用呆滞货发生额
	public String goodusedamt;//已使用良品发生额
	public String badusedamt;// 已使用坏品发生额
	public String kcamt;//待冲发生额
	public String amt;//总应付(已处理发生额)
	public String tlamt;//本位币金额
	public String badfamt;//未处理发生额
	public String fsamt;//未开票发生额（费用冲减）
	public String puramt;//入库未审核发生额
	public String decamt;//废品费用
	public String curamt;//当期累计应付
	public String merge_customer_info;//静默合并任务
	/**
	 * Java permits this non-ASCII identifier, but the source must be compiled with a matching
	 * encoding such as UTF-8. Anything that maps fields by name needs this exact key.
	 */
	public String 应付账款的审核日期;
	public String auditdate;//审核日期
	public String auditname;
	public String remarks;//凭证摘要
	public String rebateamt;//本次返利
	public String curbalanceamt;//当期结余
	public String depname;//  部门名称
	public String rate;//发票税率
	public String lockdocno;//锁定通路单据号
	public String img_url_first;
	public String img_url_last;
	/**
	 * A text flag, so compare against "1" or "0" as strings.
	 */
	public String islocked;//是否锁定 1 是 0 否
	/**
	 * Only "0" and "1" are described; other values have no listed meaning.
	 */
	public String locktype;//锁定类型 0 滞销坏货费用 1库存资金占用费用
	public String predictamt;//预扣款
	/**
	 * The three age bands are separate fields, and nothing here enforces any relation between
	 * them.
	 */
	public String stockageover90;//库龄超过90天的已使用货款
	public String stockageover180;//库龄超过180天的已使用货款
	public String stockageover360;//库龄超过360天的已使用货款
	public String img_url_mid;
	public String lockid;//锁表主键id 用于通路单的主键 或者发票的主键
	public String discountsitem;
	public String discountsitemname;
	public String cf_order_no;//订单号
	public String cf_vocher_no;//回款凭证
	public String  sender;//付款单位
	public String paymentmethods;//付款方式
	public String paymentname;//付款方式名称
	public String deparmentid;
	public String paymentid;
	public String senders;//收款单位
	public String state;
	public String vendorid;
	public String vendorcode;
	public String vendortypename;
	public String lastreturntime;//最后一次来货时间
	public String nhascount;//未关闭通路数
	public String hascount;//存在通路数
	public String creditamt;//应收账款

	public String occurrencedates;//发生日期
	public String voucherno;

	public String reftypename;//单据类型
	public String refbillid;
	public String refbillcode;
	public String refbilltypeid;
	public String repcheckname;
	public String pdate;
	public String period;
	public String printfrequency;
	public String bt;
	public String empid;//操作人id
	public String empname;

	//货品详情所需
	public String  purcode;//条形码
	public String creater;
	public String creatername;
	public String creationdate;
	public String submitter;
	public String submitdate;//申请日期
	public String editer;
	public String editname;
	public String editdate;//修改日期
	public String auditer;
	public String firstauditer;
	public String approverer;
	public String approverdate;
    public String r;
}
