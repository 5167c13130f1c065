/*
 * Holds one assistant chat message for the chat list. onProcessMessage resets the parsed fields
 * and keeps the received payload text in data. It then parses that text into a CTChatGPTMsgBean,
 * copies the scalar fields and answer lists across, and re-serializes the parsed bean into
 * rawCustomData. The summary is a fixed label whatever the payload holds. The list getters never
 * return null, and isExpandedQaKnowledge is cleared each time a message is processed.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.util.Log;

import com.synetec.android.common.utils.MyGsonUtils;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

/**
 * AI 助理自定义消息
 */
public class CustomChatGPTMsgBean extends TUIMessageBean {
    /**
     * Exact payload text, unlike rawCustomData, which is produced from the parsed
     * CTChatGPTMsgBean.
     */
    public String data; //收到的原始 json 字符串

    public String toAccount;
    public String fromAccount;

    public String isLike;
    public String xpartsId;
    public String rentId;
    public String chainId;
    public String userName;
    public int type;
    public int msgType;
    public String msgContent;
    public String hitContent;
    public String businessID;
    public String rawCustomData;  // 解析结果重新序列化后的 json 数据

    public String question;
    public List<CTChatGPTMsgBean.QaFileRespBean> qaFileResp;
    public List<CTChatGPTMsgBean.QaUrlRespBean> qaUrlResp;
    public List<CTChatGPTMsgBean.RecQuestionsBean> nextQuestionRespList;
    /**
     * Read and written through isExpandedQaKnowledge and setExpandedQaKnowledge; onProcessMessage
     * sets it back to false.
     */
    public boolean isExpandedQaKnowledge = false;

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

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
        // Null becomes "", so callers can compare the result without a null check.
        return isLike == null ? "" : isLike;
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

    /**
     * Overrides the base-class accessor, so any caller of getMsgType on this bean gets the
     * payload's msgType. That is -1 when parsing threw or returned null, and 0 when the parsed
     * JSON has no msgType.
     */
    @Override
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

    public String getRawCustomData() {
        return rawCustomData == null ? "" : rawCustomData;
    }

    public void setRawCustomData(String rawCustomData) {
        this.rawCustomData = rawCustomData;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Each list getter replaces null with a new empty list that is not stored, so adding to it
     * changes nothing here; call the setter to keep a list.
     */
    public List<CTChatGPTMsgBean.QaFileRespBean> getQaFileResp() {
        return qaFileResp == null ? new ArrayList<>() : qaFileResp;
    }

    public void setQaFileResp(List<CTChatGPTMsgBean.QaFileRespBean> qaFileResp) {
        this.qaFileResp = qaFileResp;
    }

    public List<CTChatGPTMsgBean.QaUrlRespBean> getQaUrlResp() {
        return qaUrlResp == null ? new ArrayList<>() : qaUrlResp;
    }

    public void setQaUrlResp(List<CTChatGPTMsgBean.QaUrlRespBean> qaUrlResp) {
        this.qaUrlResp = qaUrlResp;
    }

    public List<CTChatGPTMsgBean.RecQuestionsBean> getNextQuestionRespList() {
        return nextQuestionRespList == null ? new ArrayList<>() : nextQuestionRespList;
    }

    public void setNextQuestionRespList(List<CTChatGPTMsgBean.RecQuestionsBean> nextQuestionRespList) {
        this.nextQuestionRespList = nextQuestionRespList;
    }

    public boolean isExpandedQaKnowledge() {
        return isExpandedQaKnowledge;
    }

    public void setExpandedQaKnowledge(boolean expandedQaKnowledge) {
        isExpandedQaKnowledge = expandedQaKnowledge;
    }

    public CustomChatGPTMsgBean() {

    }

    @Override
    public String onGetDisplayString() {
        // Fixed label, independent of the payload content.
        return "助理小云";
    }

    /**
     * 获取消息内容
     *
     * @param v2TIMMessage
     */
    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        toAccount = "";
        fromAccount = "";
        isLike = "";
        xpartsId = "";
        rentId = "";
        chainId = "";
        userName = "";
        // -1 remains only when parsing throws or yields null; a successful parse copies the
        // primitives across, and they read 0 when the JSON lacks them.
        type = -1;
        msgType = -1;
        msgContent = "";
        hitContent = "";
        rawCustomData = "";
        question = "";
        qaFileResp = new ArrayList<>();
        qaUrlResp = new ArrayList<>();
        nextQuestionRespList = new ArrayList<>();
        isExpandedQaKnowledge = false;

        // Custom element bytes are decoded with the platform default charset.
        String str = new String(v2TIMMessage.getCustomElem().getData());
        Log.e("qpy：助理小云接收到的自定义消息：",str);
        data = str;

        try {
            CTChatGPTMsgBean bean = MyGsonUtils.parseJSON(str, CTChatGPTMsgBean.class);
            if (bean!= null) {
                toAccount = bean.getToAccount();
                fromAccount = bean.getFromAccount();
                isLike = bean.getIsLike();
                xpartsId = bean.getXpartsId();
                rentId = bean.getRentId();
                chainId = bean.getChainId();
                userName = bean.getUserName();
                type = bean.getType();
                msgType = bean.getMsgType();
                msgContent = bean.getMsgContent();
                hitContent = bean.getHitContent();
                // This is the only place the parsed chainName and rentName are passed on, since no
                // field of this class holds them.
                rawCustomData = MyGsonUtils.objectToJson(bean);
                TUIChatLog.d("CustomChatGPTMsgBean","rawCustomData:" + rawCustomData);
                question = bean.getQuestion();
                // These come through CTChatGPTMsgBean getters: qaFileResp arrives non-null, while
                // the next two may be null, which this class's getters cover.
                qaFileResp = bean.getQaFileResp();
                qaUrlResp = bean.getQaUrlResp();
                nextQuestionRespList = bean.getNextQuestionRespList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            TUIChatLog.e("CustomChatGPTMsgBean",e.toString());
        }
        // Set after the try, so the summary is stored even when parsing fails.
        setExtra("助理小云");
    }
}
