package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SouSuoSearchHistoryModle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String chainkeyid;
    private String chainname;
    private String customerid;
    private String departmentName;
    private String departmentid;
    private String id;
    private String linkname;
    private String myname;
    private String name;
    private String prodname;
    private String product_type_id;
    private String product_type_name;
    private String userid;
    private String username;
    public String purmanname;
    public String paymentid;
    public String payment_name;
    public String deliver_id;
    public String shipping_name;
    public String refchain;
    public String taxtype;
    public String taxrate;
    public String tel;
    public String mobile;
    public String address;
    public String refersname;
    public String xpartsid;
    public String customerxpartsid;
    public String companyname;

    public String getChainkeyid() {
        return chainkeyid;
    }

    public String getChainname() {
        return chainname;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentid() {
        return departmentid;
    }

    public String getId() {
        return id;
    }

    public String getLinkname() {
        return linkname;
    }

    public String getMyname() {
        return myname;
    }

    public String getName() {
        return name;
    }

    public String getProdname() {
        return prodname;
    }

    public String getProduct_type_id() {
        return product_type_id;
    }

    public String getProduct_type_name() {
        return product_type_name;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
