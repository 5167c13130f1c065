/*
 * Carries what is needed to bring the current merchant into a mini program: app id and secret,
 * home page address, merchant name, login user name and company id. It implements Serializable,
 * and values are stored and returned unchanged with no checks, so a field marked required that is
 * left unset stays null, or 0 for xpartsid.
 */
package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

/**
 * 当前客商带入小程序Bean
 */
public class XCXInfoBean implements Serializable {

    public String appid;//小程序的appid 必填
    public String appsecret;//小程序的appsecrect  必填
    public String indexurl;//小程序首页地址
    public String principal_name;//商家名称，默认当前登录人所在公司名称  必填
    public String user_name;//当前登录人名称  必填
    public int xpartsid;//  当前登录人所在的公司ID  必填

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public String getIndexurl() {
        return indexurl;
    }

    public void setIndexurl(String indexurl) {
        this.indexurl = indexurl;
    }

    public String getPrincipal_name() {
        return principal_name;
    }

    public void setPrincipal_name(String principal_name) {
        this.principal_name = principal_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(int xpartsid) {
        this.xpartsid = xpartsid;
    }
}
