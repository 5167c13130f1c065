/*
 * Holds one account's data as a single mutable record: user, tenant, chain and company ids, login
 * and session flags, tokens, membership level and expiry, IM, contact and certification details.
 * Nearly every value is a String, flags and dates included, so callers compare text such as "0" or
 * "1" rather than booleans or numbers. Code reads and writes most fields directly. Only avatarurl,
 * isERP and isPass have accessors, and the latter two turn null into "0".
 */
package com.synetec.handscanner.model;

public class User {

    /**
     * Nothing validates these fields. Those without an initializer start as null, or as 0 for the
     * int and long ones.
     */
    public String userid;
    public String username;
    public String code;
    public String password;
    public String supperuserpassword;
    public String rentid;
    public String rentname;
    public String chainname;
    public String ismain;
    public String secretkey;
    public String loginflag;
    public String secretkeyflag;
    public String begindate;
    public String enddate;
    public String chainid;
    public String isoa;
    public String xpartscompanyid;
    public String systemflag;
    public String systemtypeid;
    public String isselectallcustomer;
    public String sessionflag;
    public String usernumber;

    ///0标识为未实名认证，1标识为已实名认证
    public String isPass = "0";
    public String isgroupproduct;

    /**
     * These start as empty strings rather than null, so string methods called on them do not throw
     * unless something assigns null.
     */
    public String ZPHCustId = "";
    public String ZPHUserId = "";
    public String ZPHIsusebail = "";
    public String ZPHBail = "";
    public String ZPHIsusereleasefee = "";
    public String ZPHReleasefee = "";
    public String ZPHRenminbi = "";
    public String ZPHIsusepordtype = "";


    //0 or null为非会员，1-VIP会员，2-VVIP会员
    public String level;
    //到期时间
    public String expireTime;
    //手机号
    public String mobile;
    //所属部门
    public String department;
    //工作岗位
    public String position;
    public int isexpired;

    public String chainaddress;
    public String chaintypeid;
    public String suggestisenter;
    public String orderdetailorderby;
    public String ismac;
    public String userismac;
    public String userToken;
    public String clearShelf;
    public String appversion;
    public String isERP;
    public String isadmin;
    public String logintoken;
    public String chaintel;

    public String depid;//公司或者部门ID

    public String servicename;
    public String servicesname;
    //联系电话
    public String servicetel;

    // IM 用户签名
    public String im_usersig;
    // IM 账号
    public String im_accountid;
    public String issystem;
    public String datecenterId;
    // 用户头像
    public String avatarurl;
    // 性别
    public String sex;
    public String series_type;
    // 年检认证状态
    public int yearauthstate;

    // 公司名称
    public String companyname;
    // 体验到期时间
    public long experienceEndTime;
    // 体验手机号
    public String experiencePhone;
    // 企业认证状态
    public int companyregisterstate;
    public String to_xpartsid;

    /**
     * Leaves every field at its initial value; callers fill in fields afterwards.
     */
    public User() {
    }

    /**
     * Takes 42 positional String values in an order that differs from the field order, and
     * servicesname comes before servicename. Because all share one type, swapping two arguments
     * still compiles and silently stores each value in the wrong field. Fields missing from the
     * list keep their initial values, among them isPass, the ZPH fields, avatarurl and the int
     * fields.
     */
    public User(String userid, String username, String code, String password,
                String supperuserpassword, String rentid, String rentname, String chainname, String ismain,
                String secretkey, String loginflag, String secretkeyflag, String begindate, String enddate,
                String chainid, String isoa, String xpartscompanyid, String systemflag, String systemtypeid,
                String isselectallcustomer, String sessionflag, String usernumber, String chaintypeid,
                String suggestisenter, String orderdetailorderby, String ismac, String userismac, String isgroupproduct,
                String userToken, String clearShelf, String appversion, String iserp, String isadmin,
                String logintoken, String level, String datecenterId, String expireTime, String mobile, String issystem, String servicesname,String servicename,String servicetel) {
        this.issystem = issystem;
        this.datecenterId = datecenterId;
        this.userid = userid;
        this.username = username;
        this.code = code;
        this.password = password;
        this.supperuserpassword = supperuserpassword;
        this.rentid = rentid;
        this.rentname = rentname;
        this.chainname = chainname;
        this.ismain = ismain;
        this.secretkey = secretkey;
        this.loginflag = loginflag;
        this.secretkeyflag = secretkeyflag;
        this.begindate = begindate;
        this.enddate = enddate;
        this.chainid = chainid;
        this.isoa = isoa;
        this.xpartscompanyid = xpartscompanyid;
        this.systemflag = systemflag;
        this.systemtypeid = systemtypeid;
        this.isselectallcustomer = isselectallcustomer;
        this.sessionflag = sessionflag;
        this.usernumber = usernumber;
        this.chaintypeid = chaintypeid;
        this.suggestisenter = suggestisenter;
        this.orderdetailorderby = orderdetailorderby;
        this.ismac = ismac;
        this.userismac = userismac;
        this.isgroupproduct = isgroupproduct;
        this.userToken = userToken;
        this.clearShelf = clearShelf;
        this.appversion = appversion;
        // The lowercase iserp parameter lands in isERP, the field that getIsERP reads.
        this.isERP = iserp;
        this.isadmin = isadmin;
        this.logintoken = logintoken;
        this.level = level;
        this.expireTime = expireTime;
        this.mobile = mobile;
        this.servicename=servicename;
        this.servicesname = servicesname;
        this.servicetel=servicetel;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    /**
     * Returns "0" when isERP is null, for example after the no-arg constructor. Reading the field
     * directly skips this and may yield null.
     */
    public String getIsERP() {
        return isERP == null ? "0" : isERP;
    }

    public void setIsERP(String isERP) {
        this.isERP = isERP;
    }

    /**
     * Returns "0" when isPass is null. Since the field starts as "0", that takes an explicit null
     * assignment through the setter or the public field.
     */
    public String getIsPass() {
        return isPass == null ? "0" : isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }
}
