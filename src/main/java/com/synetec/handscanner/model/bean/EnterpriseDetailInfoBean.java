/*
 * Carries one enterprise's detail record: companyname and name, chainsimplename, remark, wbcode
 * and pycode, flag and chaintypeid, contact and phone fields, address, postcode, rentid,
 * xpartscompanyid, logo, oaurl and business. Only id is private. Every other field is public and
 * also has a getter and setter that use it directly, so both routes see one value. toString prints
 * all twenty fields.
 */
package com.synetec.handscanner.model.bean;

public class EnterpriseDetailInfoBean {

    /**
     * The only private field, so id can be reached solely through getId and setId.
     */
    private int id;
    public String companyname;
    public String name;
    public String chainsimplename;
    public String remark;
    public String wbcode;
    public String pycode;
    /**
     * flag and the other int fields default to 0, so an unset value cannot be told apart from a
     * real 0.
     */
    public int flag;
    /**
     * Stored as int here, while User keeps chaintypeid, rentid and xpartscompanyid as strings, so
     * copying values between the two classes needs conversion.
     */
    public int chaintypeid;
    public String contactman;
    public String chainaddress;
    /**
     * Phone and fax numbers are strings, so leading zeros, spaces and symbols such as + stay
     * unchanged.
     */
    public String contactmanmobile;
    public String chaintel;
    public String chainfax;
    public String postcode;
    public int rentid;
    public int xpartscompanyid;
    public String logo;
    public String oaurl;
    public String business;

    /**
     * Each accessor below reads or writes its field with no check or conversion. A null passed to
     * a String setter is stored as null, and the public fields can change without going through
     * these methods at all.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChainsimplename() {
        return chainsimplename;
    }

    public void setChainsimplename(String chainsimplename) {
        this.chainsimplename = chainsimplename;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWbcode() {
        return wbcode;
    }

    public void setWbcode(String wbcode) {
        this.wbcode = wbcode;
    }

    public String getPycode() {
        return pycode;
    }

    public void setPycode(String pycode) {
        this.pycode = pycode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getChaintypeid() {
        return chaintypeid;
    }

    public void setChaintypeid(int chaintypeid) {
        this.chaintypeid = chaintypeid;
    }

    public String getContactman() {
        return contactman;
    }

    public void setContactman(String contactman) {
        this.contactman = contactman;
    }

    public String getChainaddress() {
        return chainaddress;
    }

    public void setChainaddress(String chainaddress) {
        this.chainaddress = chainaddress;
    }

    public String getContactmanmobile() {
        return contactmanmobile;
    }

    public void setContactmanmobile(String contactmanmobile) {
        this.contactmanmobile = contactmanmobile;
    }

    public String getChaintel() {
        return chaintel;
    }

    public void setChaintel(String chaintel) {
        this.chaintel = chaintel;
    }

    public String getChainfax() {
        return chainfax;
    }

    public void setChainfax(String chainfax) {
        this.chainfax = chainfax;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public int getRentid() {
        return rentid;
    }

    public void setRentid(int rentid) {
        this.rentid = rentid;
    }

    public int getXpartscompanyid() {
        return xpartscompanyid;
    }

    public void setXpartscompanyid(int xpartscompanyid) {
        this.xpartscompanyid = xpartscompanyid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOaurl() {
        return oaurl;
    }

    public void setOaurl(String oaurl) {
        this.oaurl = oaurl;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Concatenates every field in declaration order, with strings in quotes and ints without them.
     * Null strings still appear inside quotes, so a fresh instance prints id=0, companyname='null'
     * and so on.
     */
    @Override
    public String toString() {
        return "EnterpriseDetailInfoBean{" +
                "id=" + id +
                ", companyname='" + companyname + '\'' +
                ", name='" + name + '\'' +
                ", chainsimplename='" + chainsimplename + '\'' +
                ", remark='" + remark + '\'' +
                ", wbcode='" + wbcode + '\'' +
                ", pycode='" + pycode + '\'' +
                ", flag=" + flag +
                ", chaintypeid=" + chaintypeid +
                ", contactman='" + contactman + '\'' +
                ", chainaddress='" + chainaddress + '\'' +
                ", contactmanmobile='" + contactmanmobile + '\'' +
                ", chaintel='" + chaintel + '\'' +
                ", chainfax='" + chainfax + '\'' +
                ", postcode='" + postcode + '\'' +
                ", rentid=" + rentid +
                ", xpartscompanyid=" + xpartscompanyid +
                ", logo='" + logo + '\'' +
                ", oaurl='" + oaurl + '\'' +
                ", business='" + business + '\'' +
                '}';
    }
}
