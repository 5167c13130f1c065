/*
 * Data holder of thirteen fields: two account strings, chain and rent ids and names, user id and
 * name, xpartsId, questionId, the userMessage text, and two ints, isForm and isConsult. Each
 * getter and setter reads or writes its field directly with no validation, so nulls and empty
 * strings pass through unchanged.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMChatgptSendBean {

    private String fromAccount;
    private String toAccount;
    /**
     * chainId and rentId are strings here, while QATemplate holds them as ints. Values moving
     * between the two need converting, and a non-numeric string would fail to parse.
     */
    private String chainId;
    private String rentId;
    private String userId;
    private String userName;
    /**
     * isForm and isConsult are ints, not booleans, so they default to 0 and accept any value the
     * caller sets.
     */
    private int isForm;
    private int isConsult;
    private String xpartsId;
    private String userMessage;
    private String questionId;
    private String chainName;
    private String rentName;

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsForm() {
        return isForm;
    }

    public void setIsForm(int isForm) {
        this.isForm = isForm;
    }

    public int getIsConsult() {
        return isConsult;
    }

    public void setIsConsult(int isConsult) {
        this.isConsult = isConsult;
    }

    public String getXpartsId() {
        return xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getChainName() {
        return chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public String getRentName() {
        return rentName;
    }

    public void setRentName(String rentName) {
        this.rentName = rentName;
    }
}
