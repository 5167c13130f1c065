package com.synetec.handscannerupdate.mymodle;

/**
 * The column notes give server-side types, but qty, price and amt are Strings here. A price like
 * "12.3400" must be parsed before arithmetic.
 */
public class DtSalReturnDetials {
    public int id;          //NUMBER      Not Null,	--行号
    public String whid;         //char(6)            null,			--仓库ID
    public String storeName;	//char(40)		 null,			--仓库名称
    public String prodCode;	//char(40)             null,			--商品编码
    public String prodName;       //char(88)     	 null,			--商品名称
    public int prodId;        //NUMBER      Not Null,	--SKUID
    public String stkid;//批次
    public String spec;//规格
    public String fitcar;//适用车型
    public String qty;        //numeric(14,0)	 null,			--数量
    public String storetaxrate; //特殊情况下可修改的税率(不是没有税率才使用这个)
    public String price;      //numeric(14,4) 	 null,			--单价
    public String amt;       //numeric(14,4)	 null,			--金额
    public String remark;	//VARCHAR(200)	  null,			--备注
    public String prodArea;	//char		                    --库位
    public String refdocno; //销售单号
    public String refdocid; //销售退货单ID
    public String reason;
    public String reasonname;
    public String return_imgs ;
    /**
     * This state is a String with codes 0 to 3, while DtPurReturn uses an int state with different
     * codes.
     */
    public String state ;//0,未审核，1已审核,2审核不通过,3审核中
    public String brandname;
    public String drowingNo;
    public String featurecodes;
    public String defaultimage;
}
