/*
 * Carries one product's data as public string fields plus one boolean selection flag, and is
 * Serializable so the whole object can be passed or stored in one piece; Workbench_prodModle keeps
 * a list of these. Nothing is parsed or checked here: quantities and the many price variants stay
 * as text, so callers convert them before any arithmetic.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java computes one from its structure; adding,
 * removing or retyping a field makes previously serialized instances fail to deserialize.
 */
public class ProdServiceMoreModle implements Serializable {
    /**
     * prodId starts as an empty string while prodid below starts null; Java treats them as two
     * fields, so setting one never changes the other.
     */
    public String prodId="";

    public String prodid;
    public String name;
    public String spec;
    public String fqty;

    public String retailprice;

    public String code;

    public String usableqty;

    public String consultprice ;

    /**
     * Whid and the later whid are also separate fields and must be filled independently.
     */
    public String Whid ;

    public String lastpurprice ;

    public String batchprice ;

    public String xpartsprice ;

    public String salspecial ;

    public String sallargeprice ;

    public String salminumumprice ;

    public String purlastprice ;

    public String purhighestprice ;

    public String purminimumprice ;

    public String purnowprice ;

    public String lastsalprict ;

    public String onlineqty ;

    public String whid ;

    public String wholesaleprice ;

    public String fprice ;

    public String saleprice ;

    public String purnotdepot ;

    public String limitprices ;

    public String price;

    public String defaultimage ;

    public String remark ;
    public String unitname;
    public String defaultcarname;
    public String fitcarname;
    public String drawingno;
    public String chainid ;
    public String vendorid ;
    public String stkqty ;
    public String usedforsell ;
    public String drawingnumbers ;
    public String brandname ;
    public String storename ;
    public String featurecodes;
    public String islock ;
    public String usePrice;
    public String imagesflag ;
    public String standbyprice1 ;
    public String standbyprice2 ;
    public String standbyprice3 ;
    public String isbatchcontrol ;
    public String pricefield ;

    public String transferprice ;
    public String counterclaimprice ;
    public String r ;
    public String addressname ;
    public String ismany ;//计价方式（0:按个数计算、1：按重量计算）

    public String storetaxrate ;

    public String lastsaleprice ;
    public String flag ;

    /**
     * isCheck is a primitive, so a new instance reads false.
     */
    public boolean isCheck;
}
