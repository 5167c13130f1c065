/*
 * Holds one message or statistics record as public fields, with the same type nested through four
 * lists to form a tree. The marketing adapter walks that tree from summary entries through
 * document groups (wxDocons) to per-channel rows (wxDoconMessages), and from follow reminders
 * through customMessageList. The constructor creates each list empty, so code using a freshly
 * built bean can call size() without a null check. The getters replace a null field with a display
 * default.
 */
package com.synetec.handscannerupdate.basis.expense;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable requires every reachable field value to be serializable as well, so whatever object
 * is stored in strExt must also implement Serializable, or serialization fails.
 */
public class CustomMessageBean implements Serializable{

    public String id;         //记录的id
    public String description;   //要展示的内容
    public String name;    //领取人
    public String receivername;   //领取人姓名
    public String sender;   //发送人
    public String sendername;   //发送人姓名
    /**
     * The value "followreminder" makes the marketing adapter use the reminder layout for this
     * bean.
     */
    public String msgtype;    //系统小票的类型
    public String state;    //状态0 未读1度2回复3关闭系统
    public String createdate;
    public String updatedate;
    public String docdates; //单据创建日期


    public String creater;   //创建人
    public String docamt;
    public String key; //领取类型
    public String groupid;      //客户/供应商ID
    public String returnJson;
    public String issys;
    public String title;    //消息title
    public String msgJson;//消息额外数据Json{"groupid":"单号Id","customerid":"客户Id"}
    public String value;//Json后的字段
    public Object strExt; //扩展信息，整个包括 key_value
    public String nodeId;   // 流程节点ID
    public String dtHeader;
    public String dtBodyHeader;
    public String dtbody;
    public String msg;      // 消息信息
    public String msgtypename;  //消息类型名称
    public String docno;   //消息单号
    public String custname; //客户公司
    public String creatername; //创建人姓名
    public String doctype; //消息类型
    public String docid; //单号id
    public String orderid; //工单id
    public String flowId;  //审核流程Id
    public String tlamt;
    public String date; //时间
    public String mid; //模版消息 的 id {计算键,配置id,服务商id，商户id,单号id,客户id}
    public String formid; //微信模板信息的fromId
    public String actionname;
    public String companyid;
    public String companyname;
    public String orderstate;
    public String ftypename; //申请类型名称
    public String sharechannel;
    public String sharechannelname;
    public String billcounts; //单据总数量
    public String messagecounts; //消息总量
    public String reviewcount; //浏览次数
    public String pushcount; //推送次数
    public String empname;
    /**
     * The adapter reads the lowercase chainid and rentid only, never the camel-case chainId and
     * rentId below.
     */
    public String chainid;   //商家id
    public String chainId;   //商家id
    public String rentid;
    public String rentId;
    public String actiontype;   //消息类型
    public String actionType;
    public String deparmentname;
    public String orderType;
    public String xpartsId;
    public String avatarUrl;
    public String openId;
    public String accountName;
    public String accountId;
    public String sourceType;
    /**
     * Displayed as the document count in second-level rows and as the message count in third-level
     * rows.
     */
    public String counts;
    public String nullMessage;
    public String billtype;
    public String billtypename;

    public String userid;
    public String username;
    public String preditpayisaudit;
    public String auditer;
    public String auditname;


    public List<CustomMessageBean> customMessageList; //关注提醒的小程序列表
    public List<CustomMessageBean> wxDocons; //推广消息的分组单据信息
    /**
     * Starts true, so new beans begin expanded; clicks on document rows flip it to collapse and
     * expand their sub-list.
     */
    public boolean isVisible = true; //状态，是否下拉
    public List<CustomMessageBean> wxDoconMessages; //推广消息下面二级数据
    public List<CustomMessageBean> messageList;


    /**
     * All four lists start empty rather than null.
     */
    public CustomMessageBean(){
        customMessageList = new ArrayList<>();
        wxDocons = new ArrayList<>();
        wxDoconMessages = new ArrayList<>();
        messageList = new ArrayList<>();
    }


    public String getTitle() {
        // A null title is returned as an empty string; the other text getters behave the same way.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustname() {
        return custname == null ? "" : custname;
    }

    public void setCustname(String custname) {
        this.custname = custname;
    }

    public String getDocamt() {
        // A null amount is returned as "0.00" rather than an empty string, so it displays as zero.
        return docamt == null ? "0.00" : docamt;
    }

    public void setDocamt(String docamt) {
        this.docamt = docamt;
    }

    public String getDocdates() {
        return docdates == null ? "" : docdates;
    }

    public void setDocdates(String docdates) {
        this.docdates = docdates;
    }

    public String getDoctype() {
        return doctype == null ? "" : doctype;
    }

    public void setDoctype(String doctype) {
        this.doctype = doctype;
    }

    public String getDocid() {
        return docid == null ? "" : docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }
}
