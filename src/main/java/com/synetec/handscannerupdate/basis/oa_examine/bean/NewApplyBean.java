/*
 * One entry in a list of application templates; listFormworks nests child entries of the same type
 * and starts empty.
 */
package com.synetec.handscannerupdate.basis.oa_examine.bean;

import java.util.ArrayList;
import java.util.List;

public class NewApplyBean {

    /**
     * Defaults to "0", so an entry has no sub-level unless this is set to "1".
     */
    public String groupid = "0"; //是否有下集（0：没有，1有）
    public String icon; //图标
    public String id;
    public String isdisable; //状态
    public String lastedittimef; //时间
    public String name; //名字
    public String scrolllock;
    public String rn_autoid;
    public String pagecount;
    public String pageindex;
    public String record;
    public String initiatepage; //列表可否点击
    public List<NewApplyBean> listFormworks = new ArrayList<>();
}
