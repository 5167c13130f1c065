/*
 * Holds one receivable or payable record in a single flat bean. It mixes bill header fields, such
 * as bill number, state and amounts, with line-item fields, such as product codes, prices and
 * quantity. A record can nest more records of the same type in listProds, so one class models both
 * a bill and its product rows. It implements Serializable, so an instance whose listProds keeps
 * its default ArrayList can go through Java serialization as a whole.
 */
package com.synetec.handscannerupdate.account_statement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 应收应付明细bean
public class DocnoMoreTypeProdBean implements Serializable {

    /**
     * Every scalar value, amounts, quantities, dates and flags included, is kept as a string.
     * Callers must parse before any arithmetic or comparison, and must expect null when a key was
     * absent.
     */
    public String id;
    public String mid;
    public String billid;
    public String billno;
    public String billtype;
    public String billdocno;
    public String billtypename;
    public String billcusname;
    public String docno;
    public String billname;
    public String creatername;
    public String dates;
    public String enddate;
    public String body;
    public String source;
    public String state;
    public String statename;
    public String is_paid;
    public String is_can_refund;
    public String tlamt;
    public String remarks;
    public String curramt;
    public String guidername;
    public String guideid;
    public String paidamt;
    public String creater;
    public String createtime;
    public String is_immediat_pay;
    public String is_offline_pay;
    public String is_auto;
    public String iscanbalance;

    public String isnew;

    public String rowno;
    public String billamt;
    public String inssamt;
    public String decamt;
    public String tloamt;
    public String lock_reason;
    public String offlinedecamt;
    public String offlineauditdecamt;
    public String partialpayamt;
    public String taxdecamt;
    public String inotheramt;
    public String voucheramt;
    public String fitcar;
    public String outamt_g;
    public String outamt_p;
    public String rn_autoid;
    public String storekind;
    public String confirmname;

    public String confirmtime;
    public String confirmtip;
    public String unpaidamt;
    public String commissionamt;
    public String isadprice;
    public String isbillmerge;
    public String refchainid;
    public String ref_bill_docno;
    public String ref_bill_type;
    public String confirmdate;
    public String offlinepayamt;
    public String isallcancel;
    public String open_trade_no;

    public String ref_bill_id;
    /**
     * This field name starts with a capital letter, so any mapping by field name must use the key
     * Tables with exactly that casing.
     */
    public String Tables;
    public String decsubjectid;
    public String decsubjectname;

    public String wx_sendcount;
    public String wx_viewcount;
    
    public String receive_billtype;
    public String receive_id;
    public String is_cf;
    
    public String sign_state;
    public String is_sign;
    
    public String refrentid;
    public String refchainname;
    /**
     * Starts as an empty ArrayList, not null, so callers can iterate or add at once. Its elements
     * are the same bean type, which lets one record hold its own product rows.
     */
    public List<DocnoMoreTypeProdBean> listProds = new ArrayList<DocnoMoreTypeProdBean>();

    public String prodcode;         //编码

    /**
     * Two fields hold a drawing number under different spellings, drowingno and drawingno. Each is
     * read and written on its own, and nothing here copies one into the other.
     */
    public String drowingno;       //图号

    public String drawingno;       //图号

    public String prodarea;        //零件

    public String enginename;       //引擎

    public String vendorname;       //供应商名称

    public String vendorid;     //供应商代码

    public String prodname;         //名称

    public String brandname;        //品牌

    public String featurecodes;   //特征码

    /**
     * The price strings fprice, retailprice, purprice, commissionprice and price are independent.
     * Nothing in the bean derives one from another.
     */
    public String fprice;       //封面价格

    public String qty;          //数量

    public String retailprice;        //市场价

    public String purprice;     //采购价

    public String commissionprice;      //佣金

    public String price;        //实价

    public String stkid;        //库存id

    public String discountamt;
    public String discountrate;

    public String cusbilltypename;
    public String amt;

    public String paymentname;

    /**
     * A plain boolean defaulting to false, so each record starts unselected whatever the server
     * sends for the other fields.
     */
    public boolean isSelect;    // 是否选中
    public String returnqty;        // 退货数量
    public String offlineauditamt;  // 审核

    public String taxprice;
    public String taxtype;

    public String whname;

    public String famt;

    public String freightcode;  // 运单号

    public String auto_debit_date;  // 自动扣款时间

    public String unitname;
    public String dnamt;

    public String spec;         // 规格
    public String cf_paid_amt;
    public String weight;       // 重量

    public String logisticsid;

    public String singleweight;
    public String drptype;

    public String sendouttime;          // 代发货信息

    public String platenumber;
    public String dn_created;

    public String taxamt;
    /**
     * needpaidamt, srcneedpaidamt, currpaidamt and the later detailneedpaidamt are separate
     * strings. The bean keeps no link between them, so any value derived from another must be set
     * by the code that fills it.
     */
    public String needpaidamt;
    public String srcneedpaidamt;
    public String currpaidamt;
    public String r;
    
    public String detailneedpaidamt;
    public String acctype;
    public String exigencestate;
    public String isexigence;
    
    public String customerxpartsid;
    public String xpartsid;
    public String startdate;
    public String noticecount;

    public String exigencestates;
    /**
     * commission_amt sits beside commissionamt, and cf_borne_handling_fee sits beside
     * cfbornehandlingfee further down. Each pair holds two distinct fields filled separately.
     */
    public String commission_amt;
    
    public String customername;
    public String customerid;

    public String details;
    public String chainid;
    public String cf_borne_handling_fee;
    public String cust_handling_fee;

    public String payback_day;

    public String refbillid1;
    public String cfbornehandlingfee;
    public String defaultimage;
	/**
	 * A separate string from dates and enddate; setting one does not change the others.
	 */
	public String datesdate;//到期时间
    public String internaldescription;//内部描述
    public String financeremarks;
    public String leave_message;
   public String btnname;

    public String auditname;//审核人

    public String prodid;
    public String drpcode;
    public String refdetailid;

    public String oldprice;//原价
    public String orprice;
    public String createdate;
    public String createname;
    public String rentid;
    public String empname;

    public String integral;//赠送积分
    public String whid;
    public String defaultwhid;//仓库id

    public String canrtn;
    public String issettle;
    
    public String drpid;
    public String refmarks;

    public String doc_giftbillid;

    public String doc_detail;
    public String autamt;   // 实际抵扣

    public String doc_isrebate; // 是否参与返利
    public String floatinghistory;   // 浮动历史

    public String flowid;
}
