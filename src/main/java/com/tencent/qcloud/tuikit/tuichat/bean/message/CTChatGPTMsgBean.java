/*
 * Mirrors the JSON body of an assistant chat message so that MyGsonUtils.parseJSON can fill it.
 * CustomChatGPTMsgBean parses received custom data into it, copies the fields out, and then
 * serializes this object back to text. Scalar values are public fields with pass-through
 * accessors. The three lists hold nested answer parts: recommended follow-up questions, referenced
 * files and referenced links. The nested classes are non-static, so each of their instances
 * belongs to an enclosing CTChatGPTMsgBean.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 助理自定义消息的数据结构，用于解析消息的 json 内容
 */
public class CTChatGPTMsgBean {
    public String toAccount;
    public String fromAccount;
    public String isLike;
    public String xpartsId;
    public String rentId;
    public String chainId;
    public String userName;
    /**
     * Both are primitives, so they read 0 unless the parsed JSON supplies a value; they can never
     * be null.
     */
    public int type;
    public int msgType;
    public String msgContent;
    public String hitContent;
    /**
     * CustomChatGPTMsgBean copies neither of these two into a field of its own.
     */
    public String chainName, rentName;
    public String question;
    public List<QaFileRespBean> qaFileResp;
    public List<QaUrlRespBean> qaUrlResp;
    public List<RecQuestionsBean> nextQuestionRespList;

    public String getToAccount() {
        return toAccount;
    }

    public void setToAccount(String toAccount) {
        this.toAccount = toAccount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getXpartsId() {
        return xpartsId;
    }

    public void setXpartsId(String xpartsId) {
        this.xpartsId = xpartsId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getChainId() {
        return chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getHitContent() {
        return hitContent;
    }

    public void setHitContent(String hitContent) {
        this.hitContent = hitContent;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    /**
     * Returns a new empty list when the field is null, so items added to that result are not kept
     * in the bean. The other two list getters return the field as it is, null included.
     */
    public List<QaFileRespBean> getQaFileResp() {
        return qaFileResp == null ? new ArrayList<>() : qaFileResp;
    }

    public void setQaFileResp(List<QaFileRespBean> qaFileResp) {
        this.qaFileResp = qaFileResp;
    }

    /**
     * May return null, unlike getQaFileResp; CustomChatGPTMsgBean's own getter turns that null
     * into an empty list.
     */
    public List<QaUrlRespBean> getQaUrlResp() {
        return qaUrlResp;
    }

    public void setQaUrlResp(List<QaUrlRespBean> qaUrlResp) {
        this.qaUrlResp = qaUrlResp;
    }

    public List<RecQuestionsBean> getNextQuestionRespList() {
        return nextQuestionRespList;
    }

    public void setNextQuestionRespList(List<RecQuestionsBean> nextQuestionRespList) {
        this.nextQuestionRespList = nextQuestionRespList;
    }

    // 推荐问题
    public class RecQuestionsBean {
        /**
         * One recommended follow-up question: an id plus its text.
         */
        public String id;
        public String question;
    }

    // 文件
    public class QaFileRespBean {
        public String fileName, fileUrl;
        public List<Integer> sort;
    }

    // 链接
    public class QaUrlRespBean {
        public String url, title;
        public List<Integer> sort;
    }
    // 文件 + 链接
    public class QaAllRespBean {
        public String fileName, fileUrl, url;
        public int qaType;
        public List<Integer> sort;
    }

    /**
     * Lets code outside this class build a QaAllRespBean, because a non-static inner class can
     * only be created through an enclosing instance. The result is tied to this bean but is not
     * stored in it.
     */
    public QaAllRespBean createQaAllRespBean() {
        return new QaAllRespBean();
    }
}
