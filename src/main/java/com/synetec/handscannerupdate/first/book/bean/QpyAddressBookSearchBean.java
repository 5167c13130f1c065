/*
 * Carries one contact found by an address book search, with contact, company, store and IM account
 * details, plus voucher, lottery and integrals counts and an amount. Every field is public and
 * also has a getter and setter, so callers can read it either way. Only getSwitch_xpartsid changes
 * what it returns: it turns null into an empty string, while a direct read of the field still sees
 * null.
 */
package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

public class QpyAddressBookSearchBean implements Serializable {
    /**
     * 从群中查询好友
     */
    public String id;// 好友聊天id
    public String linkname;
    /**
     * mobile, mobileno and tel are three separate phone fields, and nothing here fills one from
     * another, so a caller must check each one it needs.
     */
    public String mobile;
    public String mobileno;
    public String tel;
    public String address;
    public String switch_xpartsid;
    public String switch_name;
    /**
     * imaccount and im_accountid are separate fields with no link between them in this class.
     */
    public String imaccount;
    public String im_accountid;
    public String avatarurl;
    public String customerid;
    public int isfollow;//判断是不是常用联系人 0,非,1是
    public int yearauthstate;
    /**
     * companyid and companyname are set independently, so one can be present while the other is
     * null.
     */
    public String companyid;
    public String companyname;
    public String miniprog_logo;
    public String xpartsid;
    public String rentid;//隐藏用于对比
    public String chainid;//隐藏用于对比

    public String url;
    public String name;//联系人
    public String username;//店铺名称
    /**
     * vouchercount, lotteryCount and integrals are ints that default to 0 when never set, so a 0
     * and a missing value look the same.
     */
    public int vouchercount;//代金券
    public int lotteryCount;//抽奖券
    /**
     * amount is text, not a number, so any arithmetic needs a parse step first and must handle a
     * null or non-numeric value.
     */
    public String amount;
    public int integrals;//四项合一
    /**
     * getter and setter
     */

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkname() {
        return linkname;
    }

    public void setLinkname(String linkname) {
        this.linkname = linkname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSwitch_xpartsid() {
        // A null value reads as "", so callers can call isEmpty or equals on the result without a
        // null check; for example, a search hit with no switch_xpartsid returns "" here but null
        // from the field.
        return switch_xpartsid == null ? "" : switch_xpartsid;
    }

    public void setSwitch_xpartsid(String switch_xpartsid) {
        // Stores null as given; the getter, not the setter, does the null-to-empty conversion.
        this.switch_xpartsid = switch_xpartsid;
    }

    public String getSwitch_name() {
        return switch_name;
    }

    public void setSwitch_name(String switch_name) {
        this.switch_name = switch_name;
    }

    public String getImaccount() {
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    public String getIm_accountid() {
        return im_accountid;
    }

    public void setIm_accountid(String im_accountid) {
        this.im_accountid = im_accountid;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public int getIsfollow() {
        // Returns the 0 or 1 flag as stored; any other int passes through unchanged.
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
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

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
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

    public int getVouchercount() {
        return vouchercount;
    }

    public void setVouchercount(int vouchercount) {
        this.vouchercount = vouchercount;
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getIntegrals() {
        return integrals;
    }

    public void setIntegrals(int integrals) {
        this.integrals = integrals;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
