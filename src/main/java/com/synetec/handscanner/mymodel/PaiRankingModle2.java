/*
 * Holds one entry of a user id, portrait, name and total count, read through Gson's @Expose. The
 * accessors are camel-cased while the fields stay lowercase.
 */
package com.synetec.handscanner.mymodel;

import com.google.gson.annotations.Expose;

public class PaiRankingModle2 {

    @Expose
    private Integer userid;
    //用户头像
    @Expose
    private String userportrait;
    @Expose
    private String username;
    @Expose
    private Integer totalcount;

    public PaiRankingModle2() {
        super();
    }

    /**
     * Gson binds to the fields, not the accessors. The JSON keys are therefore userid,
     * userportrait, username and totalcount, whatever these methods are named.
     */
    public Integer getUserId() {
        return userid;
    }

    public String getUserPortrait() {
        return userportrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userportrait = userPortrait;
    }

    public void setUserId(Integer userId) {
        this.userid = userId;
    }

    public String getUserName() {
        return username;
    }

    public void setUserName(String userName) {
        this.username = userName;
    }

    public Integer getTotalCount() {
        return totalcount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalcount = totalCount;
    }

}
