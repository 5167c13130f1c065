/*
 * Plain holder of three values, data, isLike and msgKey, each behind a getter and setter with no
 * checks. isLike is an int, so it defaults to 0 until set.
 */
package com.synetec.handscannerupdate.first.bean;

public class IMChatgptLikeRecordBean {

    private String data;
    private int isLike;
    private String msgKey;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }
}
