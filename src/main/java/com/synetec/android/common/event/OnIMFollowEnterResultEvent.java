/*
 * Reports a company's companyXpartsid together with its follow flag after returning from a jump.
 * The only constructor sets both values, and the setters can replace them later; no getter guards
 * against null.
 */
package com.synetec.android.common.event;

/**
 * @Description：跳转返回是否关注状态数据
 */

public class OnIMFollowEnterResultEvent {
    public OnIMFollowEnterResultEvent( String companyXpartsid, int isFollowFlag) {
        this.companyXpartsid = companyXpartsid;
        this.isFollowFlag = isFollowFlag;
    }

    private String companyXpartsid;
    private int isFollowFlag;


    public String getCompanyXpartsid() {
        return companyXpartsid;
    }

    public void setCompanyXpartsid(String companyXpartsid) {
        this.companyXpartsid = companyXpartsid;
    }

    public int getIsFollowFlag() {
        return isFollowFlag;
    }

    public void setIsFollowFlag(int isFollowFlag) {
        this.isFollowFlag = isFollowFlag;
    }
}
