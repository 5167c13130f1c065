/*
 * Holds one company account record as plain fields, each with a getter and setter, and no logic
 * beyond two getters that turn null into an empty string. Every field is a String or an int, so
 * the whole object can pass through Java serialization, and an int field that was never set stays
 * 0. Several int fields are codes whose values are listed beside them, and 0 is itself a listed
 * value for some of them, so an unset field reads exactly like that code. String fields other than
 * imaccount and activitylist come back null when unset.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.company;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to read back.
 */
public class QpyIMCompanyInfoBean implements Serializable {

    private String createdate;
    private String customerid;
    private String customername;
    /**
     * An int, so a record where this was never filled reads 0.
     */
    private int isdefault; //是否是默认的登录账号
    private String opencfurl;//开通彩铃的开通地址
    /**
     * A String, unlike the int flag above, so callers compare text, and it is null when unset.
     */
    private String isopencf; //当前登录账号是否开通彩铃
    private String authenurl;//年审地址
    /**
     * Because 0 is also the default for an unset int, a record that never received this value
     * reads as not yet reviewed.
     */
    private int yearauthstate;//是否年审；1：通过年审,0：未审核，2：年审已到期
    private int state;//状态
    /**
     * Unset reads 0, which matches the first listed code, an ordinary account.
     */
    private int series_type;//账号类型 0：普通账号1：免费版账号2：专业版账号'3：会员'
    private String qpyrentname;
    private int ftype;

    /**
     * The three region ids are ints and read 0 when unset, while the matching area, city and
     * provide names below are Strings and read null.
     */
    private int areaid;
    private int cityid;
    private int provideid;

    private String area;
    private String city;
    private String provide;

    private String addressinfo;
    private String biz_serviceurl;

    private String qpychainid;
    private String qpyrentid;
    /**
     * Unset reads 0, so renewal shows as off until set to 1.
     */
    private int is_initiative_renew;//是否主动续费  0关闭 1开启

    private String address;
    private String miniprog_logo;
    private String companyid;

    private String fax;
    private String telephone;
    private String companyman;

    private String organizationcode;
    private String productdesc;
    private String email;
    private String coordinate;
    private int templetid;
    private String servicestel;
    private String pricegrade;
    private int paymentid;
    private String secondleveldomain;
    private String companyname;
    private String micrologo;
    /**
     * Unset reads 0, so a record without this value shows as not followed.
     */
    private int isfollow; // 0未关注  1已关注
    private String companyimageurl;

    private String username;
    private String xpartsid;

    /**
     * One of only two fields whose getter hides null; see getImaccount.
     */
    private String imaccount;

    private String accountid;
    private String startdate;
    private String enddate;
    /**
     * Unset reads 0.
     */
    private int vouchercount;

    private int lotteryCount;//抽奖机会

    /**
     * Kept as text, not a number, so any arithmetic needs the caller to parse it; null when unset.
     */
    private String amount;//余额
    private int integrals; //积分
    /**
     * Unset reads 0, so overwriting is off unless the value 1 was set.
     */
    private int thirdprice_model;//是否允许覆盖换需件复制粘贴配件清单型号品牌的价格 0否 1是
    /**
     * Held as one String rather than a list of objects; getActivitylist returns "" when this is
     * null.
     */
    private String activitylist;//活动列表

    public String getCompanyimageurl() {
        return companyimageurl;
    }

    public void setCompanyimageurl(String companyimageurl) {
        this.companyimageurl = companyimageurl;
    }

    public String getMicrologo() {
        return micrologo;
    }

    public void setMicrologo(String micrologo) {
        this.micrologo = micrologo;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getSecondleveldomain() {
        return secondleveldomain;
    }

    public void setSecondleveldomain(String secondleveldomain) {
        this.secondleveldomain = secondleveldomain;
    }

    public int getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(int paymentid) {
        this.paymentid = paymentid;
    }

    public String getPricegrade() {
        return pricegrade;
    }

    public void setPricegrade(String pricegrade) {
        this.pricegrade = pricegrade;
    }

    public String getServicestel() {
        return servicestel;
    }

    public void setServicestel(String servicestel) {
        this.servicestel = servicestel;
    }

    public int getTempletid() {
        return templetid;
    }

    public void setTempletid(int templetid) {
        this.templetid = templetid;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public String getCompanyman() {
        return companyman;
    }

    public void setCompanyman(String companyman) {
        this.companyman = companyman;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getMiniprog_logo() {
        return miniprog_logo;
    }

    public void setMiniprog_logo(String miniprog_logo) {
        this.miniprog_logo = miniprog_logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_initiative_renew() {
        return is_initiative_renew;
    }

    public void setIs_initiative_renew(int is_initiative_renew) {
        this.is_initiative_renew = is_initiative_renew;
    }

    public String getQpyrentid() {
        return qpyrentid;
    }

    public void setQpyrentid(String qpyrentid) {
        this.qpyrentid = qpyrentid;
    }

    public String getQpychainid() {
        return qpychainid;
    }

    public void setQpychainid(String qpychainid) {
        this.qpychainid = qpychainid;
    }

    public String getBiz_serviceurl() {
        return biz_serviceurl;
    }

    public void setBiz_serviceurl(String biz_serviceurl) {
        this.biz_serviceurl = biz_serviceurl;
    }

    public String getAddressinfo() {
        return addressinfo;
    }

    public void setAddressinfo(String addressinfo) {
        this.addressinfo = addressinfo;
    }

    public String getProvide() {
        return provide;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getProvideid() {
        return provideid;
    }

    public void setProvideid(int provideid) {
        this.provideid = provideid;
    }

    public int getCityid() {
        return cityid;
    }

    public void setCityid(int cityid) {
        this.cityid = cityid;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getFtype() {
        return ftype;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public String getQpyrentname() {
        return qpyrentname;
    }

    public void setQpyrentname(String qpyrentname) {
        this.qpyrentname = qpyrentname;
    }

    public int getSeries_type() {
        return series_type;
    }

    public void setSeries_type(int series_type) {
        this.series_type = series_type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getThirdprice_model() {
        return thirdprice_model;
    }

    public void setThirdprice_model(int thirdprice_model) {
        this.thirdprice_model = thirdprice_model;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public String getAuthenurl() {
        return authenurl;
    }

    public void setAuthenurl(String authenurl) {
        this.authenurl = authenurl;
    }

    public String getIsopencf() {
        return isopencf;
    }

    public void setIsopencf(String isopencf) {
        this.isopencf = isopencf;
    }

    public String getOpencfurl() {
        return opencfurl;
    }

    public void setOpencfurl(String opencfurl) {
        this.opencfurl = opencfurl;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

    public String getImaccount() {
        // Returns "" instead of null: a record built without setImaccount yields "", so callers
        // can use string methods without a null check, though the field itself still holds null.
        return imaccount== null? "":imaccount;
    }

    public void setImaccount(String imaccount) {
        // Stores the value as given, including null; the getter above does the null handling.
        this.imaccount = imaccount;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getVouchercount() {
        // Returns the raw count, 0 if never set.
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
        // No parsing or checking is done; the text is stored as passed.
        this.amount = amount;
    }

    public int getIntegrals() {
        return integrals;
    }

    public void setIntegrals(int integrals) {
        this.integrals = integrals;
    }

    public String getActivitylist() {
        // Same rule as getImaccount: a null field comes back as "", so callers need no null check.
        return activitylist== null? "": activitylist;
    }

    public void setActivitylist(String activitylist) {
        this.activitylist = activitylist;
    }

    public int getIsfollow() {
        // Returns the raw code, 0 or 1 per the field's listed values, 0 when never set.
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

}
