package com.synetec.handscanner.model;

public class SafeKeyModel {

    /**
     * id : ID
     * orderid : 单据主键
     * orderType : 单据类型
     * typeId : 模板
     * source : 单据来源
     * chainid : 连锁店GID
     * rentid : 租户ID
     * userid : 处理顺序
     * docno : 业务单号
     * user_name 选择数据源
     * voice 语音指令
     */

    public int id;
    public String orderid; //单据主键id
    public String orderType; //  单据编号
    public String typeId; //  单据类型 id
    public String source;//单据来源
    /**
     * chainid and userid are ints, while rentid is a String.
     */
    public int chainid;
    public String rentid;
    public int userid; // 处理顺序 1
    public String docno;//业务单号
    public String user_name;//选择数据源 名称
    public String xpartsid;//选择数据源 ID
    public String voice;//语音指令
}
