/*
 * Serializable product detail covering codes, many price variants, stock limits, dimensions, store
 * and supplier fields. All fields are strings that stay null until set, except isSelect, a boolean
 * that starts false.
 */
package com.synetec.handscanner.model;

import java.io.Serializable;

/**
 * 我的对象
 */
public class ProduceInfo implements Serializable {
    public String id;
    public String typeid_;
    public String typecode;
    public String typename;
    public String code;
    public String name;
    public String barcode;
    public String spec;
    public String defaultimage;
    public String unitname;
    public String retailprice;
    public String consultprice;


    /**
     * Prices are kept as text and the sample leaves some empty, so check for null or empty before
     * parsing them for arithmetic.
     */
    public String batchprice;
    public String wholesaleprice;

    public String standbyprice1;
    public String standbyprice2;
    public String standbyprice3;
    public String xpartsprice;
    public String lastpurprice;
    public String counterclaimprice;
    public String transferprice;
    public String upperlimit;
    public String lowerlimit;
    public String standardnumber;
    public String weight;
    public String volume;
    public String height;
    public String length;
    public String width;
    public String remark;
    /**
     * storeName and storename further down are two separate fields that differ only in letter
     * case.
     */
    public String storeName;
    public String whid;

    public String drawingno;
    public String featurecodes;
    public String fitcarname;
    public String defaultcarname;
    public String brandname;
    public String canSale;
    public String fprice;
    public String packnumber;
    public String uniquemark;
    public String addressname;
    public String stkid;
    public String storename;
    public String categoryid;
    public String categoryname;
    /**
     * id : 3b75efd1d9d845969f969046ca4d800f
     * prodid : 28413760
     * stkid : 15
     * whid : 2
     * unitname : 盒
     * fqty : 0
     * storename : 武汉运营中心
     * whname : 支店协配仓库
     * consultprice :
     * imgurls :
     * featurecodes :
     * supplyid : {0FA20F07-E459-436C-863F-EF3CA682A977}
     * averagecost :
     */

    public String prodid;
    public String imgurls;
    public boolean isSelect;
    /**
     * Held as text like the prices; the sample shows 0.
     */
    public String fqty;
    public String supplyid;
    public String supplyname;
}
