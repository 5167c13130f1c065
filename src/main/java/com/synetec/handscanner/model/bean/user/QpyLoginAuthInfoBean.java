/*
 * Holds one pushed login verification: a type that selects the step, tenant and chain ids, a code
 * string, terminal and contact details, the user's answer and a test flag. Every field is private
 * with a plain getter and setter, and nothing is checked or derived.
 */
package com.synetec.handscanner.model.bean.user;

/**
 * 推送登录验证bean
 */
public class QpyLoginAuthInfoBean {
    /**
     * type and loginway both start at 0 on a new bean. 0 is not among type's listed values, but it
     * is loginway's value for confirming, so an answer that was never set reads as a confirmation.
     */
    private int type;//1、推送登录验证信息 2、确定登录
    private String rentId;//租户id
    private String chainId;// 公司链号：welcome下的chainId
    private String mobile;// 35位登录验证码（type:1激活码62位，type:2激活码62位）
    private int loginterminal;// 终端类型（1：PC，2：小程序）
    private String applicantmobile;// 联系人手机号
    private String applicantusername;// 联系人名称
    private int loginway;// 登录方式（0：确定登录，1：拒绝登录）
    private String ipAdrr;// 登录地址，根据IP返回地址
    /**
     * istest is a String, so it is compared as the text "1" or "0", and it is null rather than "0"
     * until set.
     */
    private String istest;// 是否是测试数据（1：是，0：否）

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLoginterminal() {
        return loginterminal;
    }

    public void setLoginterminal(int loginterminal) {
        this.loginterminal = loginterminal;
    }

    public String getApplicantmobile() {
        return applicantmobile;
    }

    public void setApplicantmobile(String applicantmobile) {
        this.applicantmobile = applicantmobile;
    }

    public String getApplicantusername() {
        return applicantusername;
    }

    public void setApplicantusername(String applicantusername) {
        this.applicantusername = applicantusername;
    }

    public int getLoginway() {
        return loginway;
    }

    public void setLoginway(int loginway) {
        this.loginway = loginway;
    }

    public String getIpAdrr() {
        return ipAdrr;
    }

    public void setIpAdrr(String ipAdrr) {
        this.ipAdrr = ipAdrr;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
