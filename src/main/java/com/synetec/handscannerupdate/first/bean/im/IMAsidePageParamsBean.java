/*
 * Parameter bean that groups account, chain, rent, user, xparts and customer ids with a source
 * string and an isGroup int. Every getter returns the stored value without defaults, so unset
 * Strings come back null and isGroup comes back 0.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMAsidePageParamsBean {
    private String account;
    private String chainId;
    private String rentId;
    private String userId;
    private String xpartsId;
    private String source;
    /**
     * It is an int, not a boolean, so any value passes through unchanged; this bean never limits
     * it to 0 or 1.
     */
    private int isGroup;
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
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

    public String getXpartsId() {
        return xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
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
