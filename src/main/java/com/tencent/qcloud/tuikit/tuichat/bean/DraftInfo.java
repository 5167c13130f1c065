/*
 * Serializable draft of a chat: the unsent text, a description of it and the account it is meant
 * for, kept inside ChatInfo.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/**
 * 会话草稿
 */
public class DraftInfo implements Serializable {
    /**
     * The draft's raw text; draftDesc below holds the separate description of it.
     */
    private String draftText;
    private String draftDesc;
    /**
     * Account the draft is addressed to.
     */
    private String toAccountId;

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public String getDraftDesc() {
        return draftDesc;
    }

    public void setDraftDesc(String draftDesc) {
        this.draftDesc = draftDesc;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public void setToAccountId(String toAccountId) {
        this.toAccountId = toAccountId;
    }
}
