/*
 * Serializable contact record of names, phone numbers, counts and contact-role flags. All fields
 * are strings except the isMore flag and a nested list of the same type, which lets one record
 * carry child records.
 */
package com.synetec.handscannerupdate.first.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WXMessageInfoModle implements Serializable {
    public String id;// rowno
    public String linkname;
    public String name;
    public String tel;
    public String username;
    public String userid;
    public String mobile;
    public String mobileno;
    public String mobileno2;
    public String tel1;
    public String rentid;
    public String salecount;// 购买数量
    public String salecount_wx;// 购买 户-微信关联数量
    public String purcount;// 供货数量
    public String purcount_wx;//供货户-微信关联数量
    public String linkcount;// 联系人-微信关联数量
    public String chainid;
    public String rowno;
    public String customerId;// 客户ID（供应商或客户ID）
    public String address;// 客户地址
    public String ismaincontactman;// 是否主要联系人
    public String ismainreceipt;//是否是开票联系人
    public String ismansettlement;//是否是结算联系人
    public String is_followwx;//是否绑定微信  1 -已绑定微信 0/null 未绑定微信
    /**
     * Defaults to false, so the more button stays off until this is set.
     */
    public boolean isMore;// 是否显示更多按钮
    public String wx_linkcount;
    /**
     * Starts empty rather than null, so callers can iterate or add without a null check unless the
     * list is reassigned.
     */
    public List<WXMessageInfoModle> wxMessageInfoModles = new ArrayList<>();
}
