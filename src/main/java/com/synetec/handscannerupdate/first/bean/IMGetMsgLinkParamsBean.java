/*
 * Parameter holder of eleven fields: ten strings and one int, isGroup. Each getter and setter
 * reads or writes its own field directly, with no validation, so nulls pass through unchanged.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMGetMsgLinkParamsBean {

    /**
     * jyUuid and uuid are separate fields, as are xpartsId and oxpartsId. Setting one of a pair
     * leaves the other as it was.
     */
    private String jyUuid;
    private String source;
    private String account;
    /**
     * isGroup is an int, not a boolean, so it defaults to 0 and accepts any value set.
     */
    private int isGroup;
    private String chainId;
    private String rentId;
    private String userId;
    private String uuid;
    private String vin;
    private String xpartsId;
    private String oxpartsId;

    public String getJyUuid() {
        return jyUuid;
    }

    public void setJyUuid(String jyUuid) {
        this.jyUuid = jyUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getXpartsId() {
        return xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getOxpartsId() {
        return oxpartsId;
    }

    public void setOxpartsId(String oxpartsId) {
        this.oxpartsId = oxpartsId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
