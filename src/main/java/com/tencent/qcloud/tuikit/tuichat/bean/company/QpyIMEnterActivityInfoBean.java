/*
 * Holds one activity's id, name and two int codes, each with a getter and setter. Only
 * getActivityname turns null into ""; the id stays null and both ints read 0 until set. Unlike the
 * company bean, it is not Serializable.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.company;

/**
 * 进入的活动信息
 */
public class QpyIMEnterActivityInfoBean {

    private String activityid;
    private String activityname;
    private int activityflag;
    private int promotiontype;

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivityname() {
        return  activityname== null? "":activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public int getActivityflag() {
        return activityflag;
    }

    public void setActivityflag(int activityflag) {
        this.activityflag = activityflag;
    }

    public int getPromotiontype() {
        return promotiontype;
    }

    public void setPromotiontype(int promotiontype) {
        this.promotiontype = promotiontype;
    }

}
