/*
 * Holds one line of a document, mixing product, warehouse, batch, barcode and quantity data as
 * public strings. Unlike several sibling holders it is not Serializable. Its two lists are created
 * with the object, so callers can append code or batch entries straight away.
 */
package com.synetec.handscannerupdate.mymodle;

import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;

import java.util.ArrayList;
import java.util.List;

public class RuOrChuGoDownModle {
    public String  packnumber;

    /**
     * codeInfos and batchCodeOnlys start empty, not null, so size() and add() work on a fresh
     * instance; assigning null to either removes that guarantee.
     */
    public  List<GoDownXiangModle> codeInfos = new ArrayList<>();
    public  String  fqty;
    public  String  supplyname;
    public  String  is_refuse;
    public  String  ycflag;
    public  String  returnqty;
    /**
     * isSelect defaults to false on construction.
     */
    public boolean isSelect;

    public  String  chainid;//公司id
    public  String  refchainid;//关联门店id
    public  String  refiorder;
    public List<BatchSearchModle> batchCodeOnlys=new ArrayList<>();

    public String mid;
    public String prodcode;
    public String prodname;
    public String spec;
    public String brandname;
    public String enginename;
    public String drowingno;
    public String drawingnumbers;
    public String amt;
    public String featurecodes;
    public String prodarea;
    public String unitname;
    /**
     * qty, fqty, pickqty, pickqtytemp and returnqty are separate text values; none is computed
     * from another here, so a caller that changes one must update any that depend on it.
     */
    public String qty;
    public String price;
    public String id;
    public String whid;
    public String refbilltypeid;
    public String refcode;
    public String prodid;
    public String vendorid;
    public String pickqtytemp; //临时领取数量
    public String passbarcodeqty; //领料单中是否需要扫码与可领物料数量
    public String pickqty;
    public String isbatchcontrol;//是否启用批次
    public String whname;
    public String fitcar;
    public String refoutwhstkidname;
    public String remarks;
    public String isallowreturn ;
    public String batchcode;

    public String box_code_count;
    public String  box_code_qty;

    public String barCodeType;
    public String barcode;
    public String barcodeflag;
    public String batch;
    public String daiJianQty;
    public String defaultimage;
    public String drawing;
    public String isbarcode;
    public String isstate;
    public String manufacturer_regex;
    public String qr_barcode;
    public String rentid;
    public String singleweight;
    public String stkid;
    public String totalweight;
    public String uniqueCode;
}
