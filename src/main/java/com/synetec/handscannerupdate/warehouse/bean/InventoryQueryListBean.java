package com.synetec.handscannerupdate.warehouse.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description： 盘点界面的搜索 -- 按编码车型品牌等搜索返回的数据
 */
public class InventoryQueryListBean {

    /*
     *famt  金额
     * fqty  数量
     * batch                   批号
     * storename          货架
     * fitcarname          车型
     * brandname            品牌
     * featurecodes          特征码
     * dis_fprice            成本价
     * whname               仓库名称
     * defaultimage          图片
     * */

    public String name;
    public String spec;
    public String unitname;
    public String code;
    public String drawingno;
    public String packnumber;
    public String fqty;
    public String prodid;
    public String batch;
    public String storename;
    public String fitcarname;
    public String brandname;
    public String featurecodes;
    public String dis_fprice;
    public String whname;
    public String defaultimage;
    public String stkid;//货架ID
    public String whid;//仓库ID
    public String vendorid;
    public String rowno;
    public String supplyid;//供应商ID
    public String series_type;
    public String famt;
    public String batchcodenum;//批次数量
    public String companycode;
    public String actualbatchcodenum;//实际批次数量
    public String isbatchcontrol;//是否是多批次管理 --- 自定义
    public String abc;
    public String addressname;
    public String consultprice;
    public String enablesell;
    public String fprice;
    public String isreadystop;
    public String isstop;
    public String isstopproduct;
    public String usedforsell;
    /**
     * batchList starts empty, never null, so it can be iterated without a check; it nests beans of
     * this same type.
     */
    public List<InventoryQueryListBean> batchList = new ArrayList<>();
    /**
     * isMoreBatch defaults to false and is not derived from batchList here; whoever fills
     * batchList must also set it.
     */
    public boolean isMoreBatch;//是否有多货架/多批次
}
