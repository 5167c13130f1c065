package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable to-do and approval row. AddToDoTaskActivity builds these locally with only imid and
 * receivername set, so every other field stays null there.
 */
public class CommissionModle implements Serializable {

    public String rentid;
    public String id;
    public String title;//标题
    public String remark;//内容
    public String orderstate;//审核状态
    public String key;// 代办任务id
    public String value;//审批流程名称名称
    public String imid;//发送方用户名称im账号
    public String createdate;//日期
    public String editdate; // 审核完成后的修改时间
    public String createrName; // 创建人名称
    public String createrid; // 创建人id
    public String color;
    public String state;//状态
    public String nodeid;//当前节点id，审批专用
    public String orderid;//内容id
    public String orderdocno;//订单号
    public String actiontype;//操作类型 Add(创建) Verify(审核) Cancel(作废) Lock(锁定) UnLock(解锁) Audit(稽核)  Receive(接收) Reject(拒绝) End(完成)  Notice(通知)
    /**
     * Starts as an empty list, not null, so it can be iterated without a null check unless it is
     * reassigned.
     */
    public List<CommissionModle> messageList = new ArrayList<>();

    public String rowno;
    public String formid;
    public String flowid;// 流程id
    public String chainid;
    public String mystate;
    public String receiverid;
    public String receivername;// 接收人名称
    public String receivercode; // 接收人账号
    public String sendername;// 发送人名称
    public String sender;// 发送人id
    public String actionname;
    public String reminddatestr;
    public String customerId;
    public String customerName;
    public String orderId;
    public String requiredEndTime;//截单时间
    public String strExt;//额外字段  1 代办任务，2待提交，3审核中,4审核不通过  5审核完成 6待发布
    public String typename;//业务类型
    public String typeid;//业务id
    public String name;
    public String datajson;

    public int persontodoInt;
}
