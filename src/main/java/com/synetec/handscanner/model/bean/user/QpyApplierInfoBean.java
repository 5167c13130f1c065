/*
 * Holds one applicant account's identity and company details as private fields. Each field has a
 * getter that returns it as stored and a setter that replaces it. Nothing is validated or
 * defaulted beyond Java's own rules, so every String reads null and type reads 0 until set.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyApplierInfoBean {

    /**
     * userid	账号ID	String
     * username	用户名	String
     * mobile	手机号	String
     * type	登录来源 1、app账号	int
     * rentid	租户ID	String
     * chainid	链号码	String
     * xpartsid	公司编码	String
     * companyname	公司名称	String
     * portrait	头像	String
     * qpyrentname	公司名称	String
     */
    private String userid;
    private String username;
    private String mobile;
    /**
     * avatarurl and portrait are separate fields with their own accessors, and setting one leaves
     * the other unchanged, so code that shows a picture must choose which one it reads.
     */
    private String avatarurl;
    /**
     * type is 0 on a new bean, which is not the listed source value 1, so an unset bean can be
     * told apart from an app-account login.
     */
    private int type;//登录来源（1、app账号）
    private String rentid;
    private String chainid;
    private String xpartsid;
    private String companyname;
    private String portrait;
    private String qpyrentname;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getQpyrentname() {
        return qpyrentname;
    }

    public void setQpyrentname(String qpyrentname) {
        this.qpyrentname = qpyrentname;
    }
}
