/*
 * Holds one document row with no logic of its own. Every value is a public String except isSelect,
 * so amounts, quantities, dates and 0/1 flags arrive as unparsed text and must be converted by
 * whoever reads them. Several near-duplicate pairs exist side by side, such as creatername and
 * createname, empname and empnames, createdate and createdates, and state, states and stateid.
 * These are separate fields, so filling one leaves the other null.
 */
package com.synetec.handscannerupdate.first.make.bean;

public class MakeDocnoListBean {
    public String auditpricename;
    public String docno;
    public String createdate;
    public String orderdate;
    public String creater;
    public String creatername;
    /**
     * Distinct from creatername above; code that reads one will not see a value stored in the
     * other.
     */
    public String createname;
    public String remarks;
    public String auditstate;
    public String empname;
    public String state;
    public String stateid;
    public String rentid;
    public String id;
    /**
     * The only non-String field; as a plain boolean it defaults to false, so every new row starts
     * unselected.
     */
    public boolean isSelect;
    public String taskid;
    public String billcode;

    public String departmentid;
    public String departmentname;
    public String dilivername;
    public String chainname;
    public String chainid;

    public String is_adprice;
    public String empnames;
    public String refchainid;
    /**
     * Separate from createdate; the two are never linked here, so each must be filled on its own.
     */
    public String createdates;
    public String wbcode;
    public String pycode;
    public String typeid;
    public String giftbillid;
    public String billtypeid;
    public String whid;
    public String isnotice;
    public String isotherout;
    public String senddocno;
    public String producenum;
    public String sendid;
    public String sendname;
    public String rowno;
    public String vendorid;
    public String vendorname;
    /**
     * Separate from state and stateid; nothing here keeps the three in step.
     */
    public String states;
    public String name;
    public String dilivertypename;
    public String dilivertype;
    public String strautamt;//折扣金额
    public String strtlamt;//折扣后金额

    public String tlamt;//含税合计
    public String tlqty;
    public String is_refuse;
    public String printdate;
    public String printfrequency;
    public String payment;
    public String openfaretlamt;//现场修理 弹窗金额。
    public String feetype;
    public String totalfreightamt;
    public String dates;
    public String unloadername;
    public String auditdate;
    public String auditname;
    public String ischeckvendor;
    public String iswholeback;
    public String isin;
    public String isallot;
    public String auditer;
    public String repairdocno;
    public String carno;
    public String totalfee;
    /**
     * Dates in this bean are stored as text, so sorting or comparing them needs parsing first.
     */
    public String auditqtydate;//'审核数量时间',
    public String auditpricedate;// '审核价格时间',
    public String auditpriceerid;
    public String ischeckvendorname;//'仓库管理员是否复核',
    public String inspectorname;//'检验员',
    public String inspectorid;//'检验员ID',
    public String bankno;// '银行编码',
    //付款方式
    public String paymethod;//'付款方式编码',
    public String ticketno;// '发票编号',
    public String vendorseriestype;// '月结是否设置供应商本系并且记录小票号',
    public String taxrate;//'税率',
    public String taxtype;// '税金类型多个逗号分隔',
    public String taxtypename;//税金类型多个逗号分隔对应中文
    public String intype;//'是否加入对冲 0否1是',
    public String paidstate;//是否付款 0否1是
    public String paidstatename;//是否付款 中文
    public String details;// '品牌是否出额外运费中间有,隔开',
    public String allianceremarks;//'联盟备注',
    public String feetypename;// '费用类型',
    /**
     * Stored as text, so checks against the -1 and 0 codes must compare strings or parse the value
     * first.
     */
    public String isoverrule;// '是否超出授权额度 -1 未授权，0未审核',
    public String existsrabate;// '是否存在返点0库存商品，1返点商品 默认0',
    public String depreciateamt; //折旧费
    public String repairid;
    public String isstkindocno;
    public String purchasetype;//采购类型
    public String pickingcount;
    public String platenumber;
    public String sapcode;
}
