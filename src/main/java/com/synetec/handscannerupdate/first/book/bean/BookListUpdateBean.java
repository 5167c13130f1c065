package com.synetec.handscannerupdate.first.book.bean;

import java.io.Serializable;

/**
 * One address book row; fields are public and read or written directly, with no accessors.
 */
public  class BookListUpdateBean implements Serializable {
    public String deptname;//部门
    public String typeid;//识别群或者个人 0 个人 1群
    public String facadeUrl;//头像
    public String id;//该条id
    public String rentid;//隐藏参数数据对比用
    public String chainid;//隐藏参数数据对比用
    public String name;//分组 menucode=YHGLBRKZ  客户联系人无
    public String im_accountid;//客户联系人id,对方群id等等
    public String mobile;//客户电话后四位
    public String num;//客户电话后四位
    public String cn;//客户电话后四位
    public String userid;//点击跳转页面id
    public String username;//姓名
    public String familyaddress;//地址
    public String position;//职务

    public String menuid; //隐藏参数上级id
    public String menuname; //隐藏父级
    public String parentid;
    public String menucode;
    /**
     * Starts true, as does isRemove, while isSelect starts false, so a fresh row is checked and
     * removable.
     */
    public boolean isCheck = true;
    public boolean isSelect; //是否选中点击进入
    public boolean isRemove = true; //是否显示移除按钮
    public boolean isGroup; //是否是群组
    public boolean isEnd; //是否群管理
    public int yearauthstate;//年费标识

}
