/*
 * Serializable data holder of 19 fields for a visit record: who visited (ids, names, avatars,
 * company), what was viewed, how often, whether it was read and where the card came from. Every
 * field is public and also has a getter and setter that only read or assign it, so callers may use
 * either form. No value is checked or converted here.
 */
package com.synetec.handscannerupdate.basis.model.bean.card;

import java.io.Serializable;

/**
 * With Serializable and no declared serialVersionUID, the JVM derives the id from the class shape,
 * so adding, removing or renaming a field makes earlier serialized copies unreadable.
 */
public class CardMyVisitorBean implements Serializable {

    /**
     * A primitive int, so a record that never had its id set reads as 0 rather than null.
     */
    public int id;//记录ID
    public String xpartsid;//商品名片ID
    public String userid;//用户ID
    public String username;//用户名
    public String openid;//用户匿名id
    public String wxname;//用户微信名
    public String sharename;//用户备注名
    public String avatar;//用户微信头像
    /**
     * Kept as a raw string with no parsing, so its format is whatever the producer of the data
     * supplies; the same holds for createdate.
     */
    public String operatingdates;//访问最后操作时间
    public String content;//访问内容
    /**
     * Defaults to 0 when never set; the bean does not stop negative values.
     */
    public int count;//次数
    public String sharesource;//名片来源客户ID
    /**
     * An int flag rather than a boolean, so any integer is accepted; the bean gives no meaning to
     * particular values.
     */
    public int isread;//是否看过
    public String rentid;//rentid
    public String chainid;
    public String portrait;//用户头像
    public String companyname;//公司名称
    public String createdate;//访问最后操作时间
    public String sourcename;//名片来源

    /**
     * Each getter and setter below only returns or assigns its field, with no null handling or
     * copying.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getSharename() {
        return sharename;
    }

    public void setSharename(String sharename) {
        this.sharename = sharename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOperatingdates() {
        return operatingdates;
    }

    public void setOperatingdates(String operatingdates) {
        this.operatingdates = operatingdates;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSharesource() {
        return sharesource;
    }

    public void setSharesource(String sharesource) {
        this.sharesource = sharesource;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getSourcename() {
        return sourcename;
    }

    public void setSourcename(String sourcename) {
        this.sourcename = sourcename;
    }
}
