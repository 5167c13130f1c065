/*
 * Holds the full result of one account login as plain mutable fields: account, tenant, chain and
 * company ids, contact and profile details, a login token, service URLs, region ids and many
 * status flags. Each field has a getter and a setter, with no constructor logic or checks, so
 * every int starts at 0 and every String at null until set. Four getters, for mobile,
 * companyloginauthtype, im_accountid and im_usersig, turn a null field into an empty string; every
 * other getter returns its field exactly as stored, null included.
 */
package com.synetec.handscanner.model.bean.user;

public class QpyLoginInfoBean {
    private String id;//账号id
    private String code;//62位激活码
    private String pwd;
    private String rentid;
    private String chainid;
    private String xpartsid;
    private String mobile;
    private String email;
    private String qq;
    private String birthday;//生日
    private String username;//姓名
    private String portrait;
    private String openid;//微信登录返回openid
    private String depid;//部门id
    private String department;//部门名称
    private int sex;
    /**
     * logintoken has a plain getter, so a caller that reads it before it is set gets null and must
     * check for that itself.
     */
    private String logintoken;
    private int shardid;
    private int appbindwechat;//是否移动端绑定微信(0：未绑定，1：已绑定)
    private String wechatid;//微信号
    private String wechatqrcode;//微信二维码
    /**
     * isadmin and isloginauth default to 0, the value their comments give for no, so a bean left
     * unfilled reads as neither an admin nor a login-auth user.
     */
    private int isadmin;//是否是超级管理员（0：不是，1：是）
    private int isloginauth;//是否是登录认证用户（0：不是，1：是）
    /**
     * The accessors keep the underscore (getIs_msg_receiver, setIs_msg_receiver), so JavaBeans
     * introspection names this property is_msg_receiver; renaming the field or its accessors
     * changes that name for any tool that maps properties.
     */
    private int is_msg_receiver;
    private String qpy_tagname;//公司标签
    private String lastlogintime;    //登录时间
    private String ipaddress;    //客户端真实 IP 地址
    private String registerentrance;    //注册入口
    private String webservice;
    private String erpurl;
    private String zxburl;
    private String javaserviceurl;
    /**
     * isadmin and isexpired are ints, but iserp, ispass and iszxb are Strings. A check on these
     * three therefore compares text, and an unset bean holds null in them rather than 0.
     */
    private String iserp;
    private String ispass;
    private String level;
    private String iszxb;
    private String companyname;
    private String companyman;
    /**
     * companyloginauthtype is read through a getter that returns "" for null, so callers may call
     * String methods on it directly; the int iscompanyloginauth next to it simply starts at 0.
     */
    private String companyloginauthtype;
    private int iscompanyloginauth;
    /**
     * The region ids provideid, cityid and areaid start at 0, so these fields alone cannot tell an
     * unset region from a real id of 0.
     */
    private int provideid;
    private int cityid;
    private int areaid;
    /**
     * is_open_cf also starts at 0, the value its comment gives for not opened, so an unset bean
     * reads as not opened.
     */
    private int is_open_cf;//1代表开通证法 0代表未开通证法
    private int firstlogin;//是否首次登陆跳转到绑定公司页面
    private String to_xpartsid;//设置公司账套id
    private String create_time;//账号创建时间
    /**
     * yearauthstate and companyregisterstate use 1 for certified and 2 for not certified, so their
     * default of 0 matches neither. On an unset bean, code that treats anything but 1 as
     * uncertified and code that checks for 2 will disagree.
     */
    private int yearauthstate;//赛邦年审	int---1已认证，2未认证
    private int companyregisterstate;//工商认证	int---1已认证，2未认证
    /**
     * isexpired defaults to 0, the value its comment gives for not expired, so a bean that was
     * never filled reads as still in service.
     */
    private int isexpired;//服务是否到期int		(1：已到期，0：未到期)
    private String im_accountid;
    private String im_usersig;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public String getMobile() {

        // Substitutes "" for a null field without changing the field. After setMobile(null) this
        // returns "", and after setMobile("") it also returns "", so callers cannot tell the two
        // apart; the field itself stays null.
        return null == mobile ? "" : mobile;
    }

    /**
     * Stores the argument as given, null included; only the getter hides null.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLogintoken() {
        return logintoken;
    }

    public void setLogintoken(String logintoken) {
        this.logintoken = logintoken;
    }

    public int getShardid() {
        return shardid;
    }

    public void setShardid(int shardid) {
        this.shardid = shardid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getAppbindwechat() {
        return appbindwechat;
    }

    public void setAppbindwechat(int appbindwechat) {
        this.appbindwechat = appbindwechat;
    }

    public String getWechatid() {
        return wechatid;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public String getWechatqrcode() {
        return wechatqrcode;
    }

    public void setWechatqrcode(String wechatqrcode) {
        this.wechatqrcode = wechatqrcode;
    }

    public int getIsadmin() {
        return isadmin;
    }

    public void setIsadmin(int isadmin) {
        this.isadmin = isadmin;
    }

    public int getIsloginauth() {
        return isloginauth;
    }

    public void setIsloginauth(int isloginauth) {
        this.isloginauth = isloginauth;
    }

    public int getIs_msg_receiver() {
        return is_msg_receiver;
    }

    public void setIs_msg_receiver(int is_msg_receiver) {
        this.is_msg_receiver = is_msg_receiver;
    }

    public String getQpy_tagname() {
        return qpy_tagname;
    }

    public void setQpy_tagname(String qpy_tagname) {
        this.qpy_tagname = qpy_tagname;
    }

    public String getLastlogintime() {
        return lastlogintime;
    }

    public void setLastlogintime(String lastlogintime) {
        this.lastlogintime = lastlogintime;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getRegisterentrance() {
        return registerentrance;
    }

    public void setRegisterentrance(String registerentrance) {
        this.registerentrance = registerentrance;
    }

    public String getWebservice() {
        return webservice;
    }

    public void setWebservice(String webservice) {
        this.webservice = webservice;
    }

    public String getErpurl() {
        return erpurl;
    }

    public void setErpurl(String erpurl) {
        this.erpurl = erpurl;
    }

    public String getZxburl() {
        return zxburl;
    }

    public void setZxburl(String zxburl) {
        this.zxburl = zxburl;
    }

    public String getJavaserviceurl() {
        return javaserviceurl;
    }

    public void setJavaserviceurl(String javaserviceurl) {
        this.javaserviceurl = javaserviceurl;
    }

    public String getIserp() {
        return iserp;
    }

    public void setIserp(String iserp) {
        this.iserp = iserp;
    }

    public String getIspass() {
        return ispass;
    }

    public void setIspass(String ispass) {
        this.ispass = ispass;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIszxb() {
        return iszxb;
    }

    public void setIszxb(String iszxb) {
        this.iszxb = iszxb;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyman() {
        return companyman;
    }

    public void setCompanyman(String companyman) {
        this.companyman = companyman;
    }

    public String getCompanyloginauthtype() {
        // Follows the same null-to-empty rule as getMobile: with nothing set this returns "", so
        // getCompanyloginauthtype().equals(x) for any non-empty x is false instead of throwing
        // NullPointerException.
        return null == companyloginauthtype ? "" : companyloginauthtype;
    }

    public void setCompanyloginauthtype(String companyloginauthtype) {
        this.companyloginauthtype = companyloginauthtype;
    }

    public int getIscompanyloginauth() {
        return iscompanyloginauth;
    }

    public void setIscompanyloginauth(int iscompanyloginauth) {
        this.iscompanyloginauth = iscompanyloginauth;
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

    public int getIs_open_cf() {
        return is_open_cf;
    }

    public void setIs_open_cf(int is_open_cf) {
        this.is_open_cf = is_open_cf;
    }

    public int getFirstlogin() {
        return firstlogin;
    }

    public void setFirstlogin(int firstlogin) {
        this.firstlogin = firstlogin;
    }

    public String getTo_xpartsid() {
        return to_xpartsid;
    }

    public void setTo_xpartsid(String to_xpartsid) {
        this.to_xpartsid = to_xpartsid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getYearauthstate() {
        return yearauthstate;
    }

    public void setYearauthstate(int yearauthstate) {
        this.yearauthstate = yearauthstate;
    }

    public int getCompanyregisterstate() {
        return companyregisterstate;
    }

    public void setCompanyregisterstate(int companyregisterstate) {
        this.companyregisterstate = companyregisterstate;
    }

    public int getIsexpired() {
        return isexpired;
    }

    public void setIsexpired(int isexpired) {
        this.isexpired = isexpired;
    }

    public String getIm_accountid() {
        // Returns "" when no IM account id has been set, so the caller always gets a String, never
        // null.
        return null == im_accountid ? "" : im_accountid;
    }

    public void setIm_accountid(String im_accountid) {
        this.im_accountid = im_accountid;
    }

    public String getIm_usersig() {
        // Follows the same null-to-empty rule as getIm_accountid, so a caller testing whether
        // either IM value is present must check isEmpty() rather than compare with null.
        return null == im_usersig ? "" : im_usersig;
    }

    public void setIm_usersig(String im_usersig) {
        this.im_usersig = im_usersig;
    }
}
