package com.synetec.handscanner.model;

public class Extras {
    public String url;
    /**
     * 0 and 1 are the only values the comment defines. Other values have no stated meaning.
     */
    public int billSource=0;//0 q配云单据  1是其他商城类的单据
    public String id;//这个id 由服务器决定编码 是用于 数据库查询
    public String key;  //类型
    public String orderid; //这个就是单据主键uuid
    public String customerName; //买家昵称
    public String customerId; //买家id
    public String customerPhone;//买家电话
    public String msgTag;
    public String orderType;
    public String pay_detail_url;
    public String refdocno;
    public String refurl;
    public String source;
    public String fromcompanyid;
    public String typeId;
    public String templateId;
    public String billType;//单据类型
    public String billNo;//单据编号
    /**
     * billId is a separate field from refid and orderid.
     */
    public String billId;//客户ID
    public String receive_id;//推送过来的id 也是用于 数据库查询
    public String refid;//单据关联主键


}
