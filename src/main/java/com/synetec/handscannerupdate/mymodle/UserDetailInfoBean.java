/*
 * Holds a user's profile behind getters and setters, with no checks or other logic in any
 * accessor. A value that is set is stored as given and read back unchanged. The class defines no
 * equals or hashCode, so two instances compare by identity. Because serialVersionUID is fixed,
 * Java serialization can still read older serialized forms after fields are added, and the new
 * fields are left at their defaults.
 */
package com.synetec.handscannerupdate.mymodle;

import java.io.Serializable;

public class UserDetailInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatarurl;
    private String birthday;
    private String chainname;
    /**
     * education is an int code that holds 0 in a fresh instance until setEducation is called, so 0
     * cannot be told apart from unset.
     */
    private int education;
    private String email;
    private String familyaddress;
    /**
     * Also an int that starts at 0, so an instance that was never set reads as 0 through
     * getHasbindwechat.
     */
    private int hasbindwechat;
    private String idcard;
    private String mobile;
    private String nationality;
    private String origo;
    private String qq;
    private String remark;
    private String school;
    /**
     * A long, so ids beyond the int range are kept; it stays 0 when never set.
     */
    private long userid;
    private String username;
    private String wechatid;
    private String wechatname;
    private String wechatqrcode;
    /**
     * Unlike every other instance field here, sex is public, so it can be written directly as well
     * as through setSex; both routes change the same field.
     */
    public String sex;

    public String getAvatarurl() {
        return avatarurl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChainname() {
        return chainname;
    }

    public int getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyaddress() {
        return familyaddress;
    }

    public int getHasbindwechat() {
        return hasbindwechat;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOrigo() {
        return origo;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getWechatid() {
        return wechatid;
    }

    public String getWechatname() {
        return wechatname;
    }

    public String getWechatqrcode() {
        return wechatqrcode;
    }

    /**
     * Setters store the reference as passed; nothing is copied and null is accepted.
     */
    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChainname(String chainname) {
        this.chainname = chainname;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyaddress(String familyaddress) {
        this.familyaddress = familyaddress;
    }

    public void setHasbindwechat(int hasbindwechat) {
        this.hasbindwechat = hasbindwechat;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOrigo(String origo) {
        this.origo = origo;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWechatid(String wechatid) {
        this.wechatid = wechatid;
    }

    public void setWechatname(String wechatname) {
        this.wechatname = wechatname;
    }

    public void setWechatqrcode(String wechatqrcode) {
        this.wechatqrcode = wechatqrcode;
    }
}
