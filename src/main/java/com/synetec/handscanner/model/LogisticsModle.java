package com.synetec.handscanner.model;

public class LogisticsModle {
    /**
     *
     id : uuid 所配单据明细uuid
     customerid : datetime2 客户uuid：客户表
     logistid : decimal 物流公司ID：来源于t_u_dictionary typeid=教行吧物流公司总类 = "{7E3D1AA0-3D27-47E5-A27C-58E972AC745F}"
     logistname : nvarchar 物流公司ID：来源于t_u_dictionary typeid=教行吧物流公司总类 = "{7E3D1AA0-3D27-47E5-A27C-58E972AC745F}"
     chainid : decimal 连锁编号ID
     rentid : decimal 所属接入商编号
     defaultsort : decimal 默认排序 默认是字典值
     isdelete : int 删除标识：0-否，1-删除
     rn_autoid : bigint rn_表式自动编号
     isdefault : int 是否默认物流：0，1

     */

    public String id;
    /**
     * Every field is a String, including decimal and int columns such as isdelete ("0" or "1"), so
     * callers parse them.
     */
    public String customerid;
    public String logistid;
    public String logistname;
    public String chainid;
    public String rentid;
    public String defaultsort;
    public String isdelete;
    public String rn_autoid;
    public String isdefault;
}
