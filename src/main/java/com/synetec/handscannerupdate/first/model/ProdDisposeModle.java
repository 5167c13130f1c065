/*
 * Flat serializable record of product, supplier, logistics, invoice and account details, all held
 * as public strings with no logic or checks. Quantities and amounts such as FQTY and FREIGHTMONEY
 * are strings too, so callers parse them and must handle null or blank values themselves.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class ProdDisposeModle implements Serializable {

    public String CODE;// 产品编号
    public String FeatureCode; //特征码
    public String DRAWINGNO;// 原厂编码
    public String pycode;
    public String OLDCODE;
    public String TRANSMODEID;// 物流方式id
    public String NAME;// 名称
    public String MOBILE;// 物流手机号
    public String ADDRESS; // 联系地址
    public String CUSTOMER;// 供应商名称
    public String BRANDNAME;// 品牌
    public String ACCOUNT;
    public String ACCOUNTBANK;
    public String ADDRESSNAME;
    public String AREAID;
    public String ARRIVALPLACE;
    public String CATEGORYID;
    public String COMPANYPROPERITES;
    public String CUSTCLASSID;
    public String CUSTOMERTYPEID;
    public String DEPARTMENT;
    public String DEPARTMENTID;
    public String DEVELOPER;
    public String FAX;
    public String FITCARNAME;
    public String FOREIGNUNIT;
    public String FQTY;
    public String FREIGHTCODE;
    public String FREIGHTIMGURL;
    public String FREIGHTINSTRUCTIONS;
    public String FREIGHTMONEY;
    public String INVOICEUNIT;
    public String INVOICE_ADDR;
    public String INVOICE_BANK;
    public String INVOICE_BANKNO;
    public String IS_AUTODEBIT;
    public String LINKMAN;
    public String LOGISTICSDOCNO;
    public String LOGISTICSNAME;
    public String PAYMENTID;
    public String POSTCODE;
    public String PRICELEVELID;
    public String PROVINCEANDCITY;
    public String ProductName;
    public String RECEIVID;
    public String REFERSNAME;
    public String REMARK;
    /**
     * REMARKS is a separate field from REMARK; a name-based mapping fills each one only from a key
     * spelled the same way.
     */
    public String REMARKS;
    public String REVENUENUM;
    public String ROUTEID;
    public String SALESMAN;
    public String SHIPPINGADDR;
    public String SHORTNAME;
    public String SPEC;
    public String TAXPAYERNO;
    public String TAXTYPE;
    public String TAX_CATEGORYCODE;
    public String TEL;
    public String TYPEID_;
    public String UnitName;
    public String VENDORTYPEID;
    public String Whid;
    /**
     * code and CODE are two distinct fields because Java names are case-sensitive, so reading one
     * never sees a value stored in the other.
     */
    public String code;
    public String field;
    public String productmanager;


}
