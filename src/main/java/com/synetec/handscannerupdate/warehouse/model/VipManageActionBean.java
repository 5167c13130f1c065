package com.synetec.handscannerupdate.warehouse.model;

/**
 * VIP的英文解释：
 * vip management 会员管理
 * member 会员
 */

public class VipManageActionBean {
    public String viplevelname; // VIP类型Name
    /**
     * This class is not Serializable, unlike most models in this package.
     */
    public String viplevel;     // VIP类型ID
}
