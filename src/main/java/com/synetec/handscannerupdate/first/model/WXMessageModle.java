/*
 * Serializable summary of a user's purchase and supply counts, with an int tag that chooses
 * between two group-chat states.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;

public class WXMessageModle implements Serializable {

    public String rentid;
    public String userid;
    public String name;
    public String salecount;// 购买数量
    public String salecount_wx;// 购买 户-微信关联数量
    public String purcount;// 供货数量
    public String purcount_wx;//供货户-微信关联数量
    public int tag;//1:代表发起群聊 2 代码群聊已添加成员
    public String chainid;

}
