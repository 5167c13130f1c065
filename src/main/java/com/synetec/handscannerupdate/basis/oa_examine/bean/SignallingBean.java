package com.synetec.handscannerupdate.basis.oa_examine.bean;

/**
 * A plain holder: every field starts as null, and nothing is checked on assignment.
 */
public class SignallingBean {

    public String title; //提醒标题
    public String commentName; //提醒内容
    public String pag; //跳转的自定义唯一标识符
    public String businessID; // 审批单id
    public String formId; //审核流id
    public String templateName; //审核流名称
    public String templateId; //审核流id
    public String platform;
    public String creatername;//创建者
}
