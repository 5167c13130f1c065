package com.synetec.handscannerupdate.basis.model.bean;

import java.io.Serializable;

/**
 * im 客户信息
 */
public class IMCustomerInfoBean implements Serializable {
    /**
     * flag tells whether customerid belongs to a customer or a supplier, so the two must always be
     * sent together.
     */
    public int flag;//1客户 2 供应商 删除用的
    public String customerid;//客户id 删除用的
}
