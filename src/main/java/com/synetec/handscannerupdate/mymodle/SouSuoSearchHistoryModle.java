/*
 * Serializable holder of twenty-nine public strings with no constructor or setters; the first
 * fourteen fields also have getters that return them unchanged, while the rest, from purmanname to
 * companyname, are reached only through the fields.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class SouSuoSearchHistoryModle implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Fields come in id and name pairs such as chainkeyid with chainname or departmentid with
     * departmentName, and nothing keeps the two halves of a pair consistent.
     */
    public String chainkeyid;
    public String chainname;
    public String customerid;
    public String departmentName;
    public String departmentid;
    public String id;
    public String linkname;
    public String myname;
    public String name;
    public String prodname;
    public String product_type_id;
    public String product_type_name;
    public String userid;
    public String username;
    /**
     * No getters exist from here down, so code that reads values only through getters cannot reach
     * these fields.
     */
    public String purmanname;
    public String paymentid;
    public String payment_name;
    public String deliver_id;
    public String shipping_name;
    public String refchain;
    /**
     * taxtype and taxrate are plain text, so callers must parse any rate themselves.
     */
    public String taxtype;
    public String taxrate;
    public String tel;
    public String mobile;
    public String address;
    public String refersname;
    public String xpartsid;
    public String customerxpartsid;
    public String companyname;

    /**
     * Returns null when unset; every getter in this class just returns its field.
     */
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
