/*
 * Serializable data holder for one shop's profile, together with the contact, member, settings,
 * coupon, top-up, visit-count and target-page fields that travel with it. Every field is private
 * and has one getter and one setter, with no validation or cross-field logic between them. Most
 * getters hand back the stored value unchanged, null included. getRentid, getChainid,
 * getImaccount, getActivitylist and getDistance instead substitute a fixed text when their field
 * is null. Unset int fields read as 0, so any int whose documented codes give 0 a meaning reports
 * that meaning until its setter runs.
 */
package com.synetec.android.common.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime computes one from the
 * class's structure. Adding, removing or retyping a field changes that id, and a copy serialized
 * before such a change fails to deserialize afterwards.
 */
public class QpyCompanyInfoBean implements Serializable {

    /**
     * 公司资料
     */
    private String companyid;
    private String companyname;
    private String organizationcode;
    private String city;
    private String area;
    /**
     * The province, city and area ids are primitive ints, so a missing id reads as 0 instead of
     * null, while the matching name fields provide, city and area are Strings and can be null.
     */
    private int provideid;
    private int cityid;
    private int areaid;
    private String provide;
    private String addressinfo;
    private String servicestel;
    private String coordinate;
    private String telephone;
    private String fax;
    private String email;
    private String productdesc;
    private String portrait;
    private String address;
    private String activitylist;
    private String user_companyname;
    private String miniprog_logo;

    /**
     * Held as preformatted text, not a number, so sorting or comparing by distance needs the
     * number parsed out of the string first; getDistance supplies its own fallback when this is
     * null.
     */
    private String distance;//距离:x.xx km
    /**
     * An unset markettype reads as 0, which is the first listed code, not an unknown value.
     */
    private int markettype;//0:合作商;1:配件城商家;2:城市商家;3:平台开发商


    /**
     * 联系人资料
     */
    private String companyman;
    private String companyman_portrait;
    /**
     * chainid and rentid are Strings whose getters turn null into "0", unlike the separate
     * qpychainid and qpyrentid fields further down, which come back as null.
     */
    private String chainid;
    private String rentid;

    /**
     * 用户资料
     */
    private String accountid;//微信授权ID
    private String customerid;//会员ID
    private String userxpartsid;//用户老家人id
    private String xpartsid;//老家人id
    private String userid;//轻配云用户id
    private String customername;
    /**
     * createdate is raw text with no parsing or format check here, and the same holds for
     * startdate and enddate.
     */
    private String createdate;

    /**
     * 配置属性
     */
    private int ftype;
    private int series_type;
    /**
     * An unset state reads as 0, which is neither documented value, so callers checking for 1 or 2
     * must also handle 0 from a bean whose state was never set.
     */
    private int state;    //店铺状态: 1：已开通;2：正在申请
    private int thirdprice_model;//第三方取价模式:默认:0;固定范围自动填充:1;出库时手动定价:2
    private String secondleveldomain;//二级域名：用于分享址
    private int is_initiative_renew;//0：后台暂停；1：主动暂停
    /**
     * As an int this starts at 0, which the comment maps to expired, so a bean whose isexpired was
     * never set reports expired rather than valid.
     */
    private int isexpired;//返回 0:已过期，1:有效期内


    /**
     * pricegrade is text while templetid and paymentid are ints, so only pricegrade can be null;
     * the two ids read as 0 when absent.
     */
    private String pricegrade;
    private int templetid;
    private int paymentid;


    /**
     * isopencf is a String while the neighbouring yearauthstate and isdefault flags are ints, so
     * code that tests it must compare text, not numbers.
     */
    private int yearauthstate;
    private String authenurl;
    private String isopencf;
    private String opencfurl;
    private int isdefault;

    /**
     * Accessors here sit above the fields they use; Java resolves fields across the whole class
     * body, so the order of declarations does not matter.
     */
    public String getCompanyimageurl() {
        return companyimageurl;
    }

    public void setCompanyimageurl(String companyimageurl) {
        this.companyimageurl = companyimageurl;
    }

    private String companyimageurl;

    public String getMicrologo() {
        return micrologo;
    }

    public void setMicrologo(String micrologo) {
        this.micrologo = micrologo;
    }

    private String micrologo;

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

    public String getCompanyman_portrait() {
        return companyman_portrait;
    }

    public void setCompanyman_portrait(String companyman_portrait) {
        this.companyman_portrait = companyman_portrait;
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

    /**
     * Returns the stored value as is, null included; unlike getRentid there is no "0" fallback,
     * and getQpychainid behaves the same way.
     */
    public String getQpyrentid() {
        return qpyrentid;
    }

    public void setQpyrentid(String qpyrentid) {
        this.qpyrentid = qpyrentid;
    }

    private String qpyrentid;

    public String getQpychainid() {
        return qpychainid;
    }

    public void setQpychainid(String qpychainid) {
        this.qpychainid = qpychainid;
    }

    private String qpychainid;

    public String getBiz_serviceurl() {
        return biz_serviceurl;
    }

    public void setBiz_serviceurl(String biz_serviceurl) {
        this.biz_serviceurl = biz_serviceurl;
    }

    private String biz_serviceurl;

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

    private String qpyrentname;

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

    public String getUserxpartsid() {
        return userxpartsid;
    }

    public void setUserxpartsid(String userxpartsid) {
        this.userxpartsid = userxpartsid;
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

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    private String username;

    public String getXpartsid() {
        return xpartsid;
    }

    public void setXpartsid(String xpartsid) {
        this.xpartsid = xpartsid;
    }

    public String getRentid() {
        // A null rentid becomes the text "0", never an empty string. For example, a profile with
        // no rentid gives "0", and one with "15" gives "15". An empty string set explicitly is
        // passed through unchanged, since only null is replaced.
        if (rentid == null) {
            return "0";
        }
        return rentid;
    }

    public void setRentid(String rentid) {
        this.rentid = rentid;
    }

    public String getChainid() {
        // Same rule as getRentid: null becomes "0", and any other value, including "", is returned
        // unchanged.
        if (chainid == null) {
            return "0";
        }
        return chainid;
    }

    public void setChainid(String chainid) {
        this.chainid = chainid;
    }

    public String getImaccount() {
        // Unlike the ids above, a null IM account becomes the empty string, so callers can test
        // isEmpty() without a null check.
        if (imaccount == null) {
            return "";
        }
        return imaccount;
    }

    public void setImaccount(String imaccount) {
        this.imaccount = imaccount;
    }

    private String imaccount;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    /**
     * 优惠券
     */
    private int lotteryCount;
    /**
     * The coupon counts are ints starting at 0, while the validity dates are unparsed Strings that
     * stay null until set.
     */
    private String startdate;
    private String enddate;
    private int vouchercount;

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

    /**
     * 充值
     */
    private String amount;
    /**
     * amount is kept as text and integrals as an int, so no rounding or currency conversion
     * happens in this bean; any arithmetic on amount needs it parsed first.
     */
    private int integrals;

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

    /**
     * 活动
     */
    public String getActivitylist() {
        // A null activity list is returned as "", so the caller gets text to parse or show even
        // when the field was never filled. A non-null value is passed through as is.
        if (activitylist == null) {
            return "";
        }
        return activitylist;
    }

    public void setActivitylist(String activitylist) {
        this.activitylist = activitylist;
    }

    public String getUser_companyname() {
        return user_companyname;
    }

    public void setUser_companyname(String user_companyname) {
        this.user_companyname = user_companyname;
    }

    /*
     * 功能：是否关注, 0：未关注，1：已关注
     * */
    private int isfollow;

    /**
     * An unset isfollow reads as 0, which the field comment counts as not followed.
     */
    public int getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(int isfollow) {
        this.isfollow = isfollow;
    }

    /*
     * 功能：浏览统计
     * */
    private int totalcount;
    /**
     * The three visit counters are plain ints with no link between them, and nothing here checks
     * that today or yesterday stays within the total.
     */
    private int todaycount;
    private int yesterdaycount;

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getTodaycount() {
        return todaycount;
    }

    public void setTodaycount(int todaycount) {
        this.todaycount = todaycount;
    }

    public int getYesterdaycount() {
        return yesterdaycount;
    }

    public void setYesterdaycount(int yesterdaycount) {
        this.yesterdaycount = yesterdaycount;
    }

    /*
     * 功能：未读消息
     * */
    public int getMsgcount() {
        // Starts at 0 when never set, which reads as no unread messages.
        return msgcount;
    }

    public void setMsgcount(int msgcount) {
        this.msgcount = msgcount;
    }

    private int msgcount;

    /*
     * 功能：有可能返回 0:已过期，1:有效期内
     * */
    public int getIsexpired() {
        // Returns the raw int; values other than 0 or 1 are not rejected and come back unchanged.
        return isexpired;
    }

    public void setIsexpired(int isexpired) {
        this.isexpired = isexpired;
    }

    /**
     * 跳转目标页
     */
    private String pageto_activity;//	 活动目标页；
    /**
     * The target-page getters return null when a target was never set, with no fallback, unlike
     * getActivitylist.
     */
    private String pageto_voucher;//	 拼团领券目标页；
    private String pageto_voucher0;//	 免费领券（立即领取）的目标页；
    private String pageto_proddetail;//	 微品城兑换码-跳转目标页；
    private String pageto_lottery;//	 微品城积分抽奖-跳转目标页；
    private String pageto_recharge;//	 余额充值-跳转目标页；
    private String pageto_integralmall;//	 积分商城-跳转目标页；
    private String pageto_activitynew;//	 秒杀界面-跳转目标页；
    private String openurl;


    public String getOpenurl() {
        return openurl;
    }

    public void setOpenurl(String openurl) {
        this.openurl = openurl;
    }


    public String getPageto_activity() {
        return pageto_activity;
    }

    public void setPageto_activity(String pageto_activity) {
        this.pageto_activity = pageto_activity;
    }

    public String getPageto_voucher() {
        return pageto_voucher;
    }

    public void setPageto_voucher(String pageto_voucher) {
        this.pageto_voucher = pageto_voucher;
    }

    public String getPageto_voucher0() {
        return pageto_voucher0;
    }

    public void setPageto_voucher0(String pageto_voucher0) {
        this.pageto_voucher0 = pageto_voucher0;
    }

    public String getPageto_proddetail() {
        return pageto_proddetail;
    }

    public void setPageto_proddetail(String pageto_proddetail) {
        this.pageto_proddetail = pageto_proddetail;
    }

    public String getPageto_lottery() {
        return pageto_lottery;
    }

    public void setPageto_lottery(String pageto_lottery) {
        this.pageto_lottery = pageto_lottery;
    }

    public String getPageto_recharge() {
        return pageto_recharge;
    }

    public void setPageto_recharge(String pageto_recharge) {
        this.pageto_recharge = pageto_recharge;
    }

    public String getPageto_integralmall() {
        return pageto_integralmall;
    }

    public void setPageto_integralmall(String pageto_integralmall) {
        this.pageto_integralmall = pageto_integralmall;
    }

    public String getPageto_activitynew() {
        return pageto_activitynew;
    }

    public void setPageto_activitynew(String pageto_activitynew) {
        this.pageto_activitynew = pageto_activitynew;
    }

    public int getMarkettype() {
        return markettype;
    }

    public void setMarkettype(int markettype) {
        this.markettype = markettype;
    }

    public String getDistance() {
        // A null distance is shown as "0km", while a stored "3.25 km" comes back unchanged. The
        // fallback has no space and no decimals, unlike the x.xx km form in the field comment, so
        // code that parses this text must accept both shapes.
        if (distance == null) {
            return "0km";
        }
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }



    /*
     * 置顶
     * */
    private int ordertop;

    /**
     * ordertop is an int starting at 0; the bean does not restrict its range, so any value set is
     * returned as is.
     */
    public int getOrdertop() {
        return ordertop;
    }

    public void setOrdertop(int ordertop) {
        this.ordertop = ordertop;
    }


}
