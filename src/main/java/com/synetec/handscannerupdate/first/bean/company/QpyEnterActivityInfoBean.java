/*
 * Holds an activity's id, its name, a flag and a promotion type as a plain bean.
 */
package com.synetec.handscannerupdate.first.bean.company;

public class QpyEnterActivityInfoBean {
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
        // Only the name getter maps null to an empty string. getActivityid returns null when
        // unset, and both int fields read 0 until set.
        return activityname==null?"":activityname;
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
