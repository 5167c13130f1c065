/*
 * Display model for one part or product row, built mostly of String fields, plus a title, value
 * and colour for a detail line and two booleans. Several near-duplicate names, such as remark and
 * remarks or the price variants, are separate fields that nothing in the class links.
 * mListProdInfos, created empty, holds further rows of the same type.
 */
package com.synetec.handscannerupdate.vin_recognition.bean;

import java.util.ArrayList;
import java.util.List;

public class MyProdSelectSupplierBean {

    public String remark;
    public String remarks;
    public String brandname;
    public String unitname;
    public String batchcode;
    public String typeid;
    public String fqtys;
    public String chainid;
    public String chainname;
    public String isecomshow;
    public String isimgshow;
    public String isindexshow;
    public String drawingnumbers;
    public String recommendpricelevelid;
    public String rentid;
    public String id;
    public String finalprice1;
    public String activityname;
    public String url;
    public String spec;
    public String typename;
    public String reachamt;
    public String menucode;
    public String categoryname;
    public String uniquemark;
    public String whid;
    public String featurecodes;
    public String salqtys;
    public String defaltpicture;
    public String defaultimage;
    public String pictrueid;
    public String finalprice2;
    public String prodid;
    public String activitystoreid;
    public String dis_storenames;
    public String rowno;
    public String supplyname;
    public String activityid;
    /**
     * finalprice, finalprice1, finalprice2, displayprice, promotionprice and retailprice are all
     * held as text; nothing here converts or compares them.
     */
    public String finalprice;
    public String displayprice;
    public String orderby;
    public String treeidentification;
    public String menuid;
    public String code;
    public String packnumber;
    public String isbatchcontrol;
    public String oldcode;
    public String menuname;
    public String englishname;
    public String weight;
    public String salestype;
    public String reduceamt;
    public String name;
    public String pycode;
    public String promotionprice;
    public String retailprice;
    public String category_id;
    public String assemblyremark;
    public String minimumquantity;
    public String drawingno;
    public String fclnum;
    public String parentid;
    public String assemblyname;
    public String activityflag;
    public String prodkey;
    public String barcode;
    public String carremark;
    public String parentrefid;
    public String default_icon;
    public String isallowtwice;
    public String addressname;
    public String prodInfoKey;  // 配件详情标题
    public String prodInfoValue; // 配件详情值
    public String prodInfoColor;
    public boolean isExistShop;  // 是否已经存在购物车  true = 存在
    /**
     * isSelect defaults to false and is independent of isExistShop; setting one does not change
     * the other.
     */
    public boolean isSelect;
    /**
     * These suffixed fields hold their own values; they are not aliases of activityid, prodid and
     * chainid above.
     */
    public String activityid1;
    public String prodid1;
    public String chainid1;
    public String fitcarname;
    /**
     * Created empty per instance, so callers can add rows without a null check.
     */
    public List<MyProdSelectSupplierBean> mListProdInfos = new ArrayList<>();
}
