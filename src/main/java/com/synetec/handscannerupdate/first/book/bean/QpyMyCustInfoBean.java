/*
 * Holds one customer row for a customer list: name, contact name, phone, logo, store ids and
 * labels, a URL, plus a local sort key, a flag, an annual fee mark and a follow mark. Fields are
 * public, with matching getters and setters that read and write them unchanged.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyMyCustInfoBean implements Serializable {
    public String id;// 好友聊天id

    public String name;
    public String linkname;
    public String mobile;
    public String miniprog_logo;
    /**
     * Unlike QpyAddressBookSearchBean, getSwitch_xpartsid here returns null as is, so callers that
     * handle both types need their own null check.
     */
    public String switch_xpartsid;

    /**
     * Nothing in this class computes the key, so rows sort only as well as this value has been
     * set.
     */
    public String pycodekey;// 本地排序
    /**
     * As an int, it defaults to 0 when not set, which matches neither listed value.
     */
    public int flag;// 1, 新同事标识: 不为空显示同事 2是同小区
    public int yearauthstate;// 年费标识
    public String xpartsid;//门店id通过这个确定唯一某个客户的id，适用于微店链接跳转判断(过时)
    public int isfollow;//判断是不是常用联系人 0,非,1是
    public String switch_name;
    public String url;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMiniprog_logo() {
        return miniprog_logo;
    }

    public void setMiniprog_logo(String miniprog_logo) {
        this.miniprog_logo = miniprog_logo;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getSwitch_xpartsid() {
        return switch_xpartsid;
    }

    public void setSwitch_xpartsid(String switch_xpartsid) {
        this.switch_xpartsid = switch_xpartsid;
    }

    public String getSwitch_name() {
        return switch_name;
    }

    public void setSwitch_name(String switch_name) {
        this.switch_name = switch_name;
    }

    public String getPycodekey() {
        return pycodekey;
    }

    public void setPycodekey(String pycodekey) {
        this.pycodekey = pycodekey;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

    public int getIsfollow() {
        // Returns 0 both for a contact that is not frequent and for one whose value was never set.
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
