package com.synetec.handscannerupdate.basis.oa_examine.bean;

import java.util.ArrayList;
import java.util.List;

public class MyExamineBean {

    public String icon; //图标
    public String id;
    public String name; //名字
    public String docno; //编号
    public String createdatef; //创建日期
    public String creatername; //创建者
    public String title; //标题
    public String record; //审批节点状态
    public String datajson; //文本
    public String finisheddate; //发起时间
    public String initiatepage; //列表可否点击
    public String approvalers; //审批人
    public String scrolllock;
    public String value;
    public String rn_autoid;
    public String pagecount;
    public String pageindex;
    public String key;
    /**
     * Starts empty rather than null, so comparing against "1" or "2" is null-safe. An empty value
     * matches neither.
     */
    public String status = "";//是不是直接是待处理界面  已办--1 待办--2
    /**
     * A nested list of the same type, empty at first.
     */
    public List<MyExamineBean> messageList = new ArrayList<>();
    public String templateid; //模板id
    public String chatgroupid;//消息组
    /**
     * The codes are held as strings, so compare against "0" to "4" as text.
     */
    public String statustip;//状态字段,0待审批，1审批中，2已通过，3已驳回，4已撤销
    public String color;//状态的字段
}
