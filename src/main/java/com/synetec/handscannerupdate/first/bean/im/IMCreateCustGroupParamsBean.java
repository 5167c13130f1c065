/*
 * Parameter bean for creating a customer group over IM. It carries customer, chain and rent ids,
 * an actionType, the caller's IM account and the member account string.
 */
package com.synetec.handscannerupdate.first.bean.im;

public class IMCreateCustGroupParamsBean {
    private String customerId;
    /**
     * Defaults to 0 when not set, and any int is accepted.
     */
    private int actionType;
    private String chainId;
    private String rentId;
    private String imAccount;

    /**
     * Because the field starts as "" and not null, getDigitImAccounts returns "" when it was never
     * set; setDigitImAccounts(null) still stores null.
     */
    private String digitImAccounts = ""; // 创建群的成员IM账号

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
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

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    public String getDigitImAccounts() {
        return digitImAccounts;
    }

    public void setDigitImAccounts(String digitImAccounts) {
        this.digitImAccounts = digitImAccounts;
    }
}
