/*
 * Serializable bean holding one home tab entry: a code, a name, a type with its type name, company
 * id and name, a logo, rent and chain ids, a year-auth state, a row number and a URL. It has no
 * logic beyond field access. The getters for code, name, companyid, companyname and ecomurl turn a
 * null field into an empty string. The other String getters return null as stored, so callers must
 * null-check those.
 */
package com.synetec.handscannerupdate.first.bean.common;

import java.io.Serializable;

/**
 * It implements Serializable without declaring a serialVersionUID, so the JVM computes one from
 * the class shape. Adding, removing or renaming fields changes that value, and instances
 * serialized before the change can no longer be read.
 */
public class QpyHomeTabInfoBean implements Serializable{
    private String code;
    private String name;
    /**
     * Like the other int fields (yearauthstate, rowno), this reads 0 when never set, and no range
     * is checked.
     */
    private int type;
    private String typename;
    private String companyid;
    private String companyname;
    private String miniprog_logo;
    private String rentid;
    private String chainid;
    private int yearauthstate;
    private int rowno;
    private String ecomurl;

    public QpyHomeTabInfoBean() {
    }

    public String getCode() {
        // Returns "" instead of null, so callers can call String methods on the result directly;
        // for example, setCode(null) followed by getCode() yields "".
        return code == null?"":code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null?"":name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        // Unlike getName, this returns null when unset, as do getMiniprog_logo, getRentid and
        // getChainid.
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getCompanyid() {
        return companyid == null ? "" : companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname == null ? "" : companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getMiniprog_logo() {
        return miniprog_logo;
    }

    public void setMiniprog_logo(String miniprog_logo) {
        this.miniprog_logo = miniprog_logo;
    }

    public String getRentid() {
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public int getRowno() {
        return rowno;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }

    public String getEcomurl() {
        return ecomurl==null?"":ecomurl;
    }

    public void setEcomurl(String ecomurl) {
        this.ecomurl = ecomurl;
    }
}
