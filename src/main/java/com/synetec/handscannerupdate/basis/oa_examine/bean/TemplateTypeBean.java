package com.synetec.handscannerupdate.basis.oa_examine.bean;

public class TemplateTypeBean {

    public String name; //审批名称
    public String isdisable; //状态
    public String lastedittimef; //时间
    public String icon; //图标
    public String typeid; //类别id
    public String typename; //类别名称
    public String id; //审批id
    public String groupname; //分组名称
    public String rn_autoid;
    public String groupid; //分组id
    /**
     * Primitive flag, so a new instance starts inactive.
     */
    public boolean isSelect; //是否激活
}
