package com.synetec.handscannerupdate.market.mark_up.bean;

public class VinAddMarkDocnoBean {
    public String docnoId;//-单据号
    public String drawingnos;//-图号
    public String outId;//-往来单位Id
    public String pricelevel;//-价格级别
    public String customerId;//-客户Id
    public String customerName;//-客户名称
    /**
     * Starts null, unlike the list fields in other beans. Check for null before reading its
     * length.
     */
    public String[] standardNames = null;//规格值
    public String mainimage;//-图片
    public String docno;//-cxdocno 开单用的单据号
    /**
     * 马克的Type
     */
    public String mkdesc;
    public String mkkey;
    /**
     * //使用到适合车型
     */
    public String fitCarName;

}
