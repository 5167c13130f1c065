/*
 * Holds constant arrays that are read by index. Several come in pairs, where the same index gives
 * a flag and its title.
 */
package com.synetec.handscanner.util;

/**
 * 常量：各页面的类型标识与标题
 */
public class MyConsUtils {
    /** 往来对账对象：0客户，1供应商 */
    public static final String[] DZ_CUSTOMER_FLAG_LIST = {"0", "1"};
    /** 对账排序：0降序，1升序 */
    public static final String[] DZ_ORDER_BY_FLAG_LIST = {"desc", "asc"};
    /**
     * Same values and order as DZ_ORDER_BY_FLAG_LIST.
     */
    public static final String[] DZ_SUPPLIER_ORDER_BY_FLAG_LIST = {"desc", "asc"};
    /** 单据锁定状态：0锁定(不可结算)，1未锁定 */
    public static final String[] BILL_LOCK_STATUS_FLAG_LIST = {"0", "1"};
    /** 体验视频背景图(按位置，0为无图) */
    public static final int[] QPY_VIDEO_BG_IMAGES = new int[9];
    /** 微信通知统计 */
    public static final CharSequence[] TAB_WX_NOTIFY_STATISTICS_LIST = {"今日", "本周", "本月"};
    /**
     * Parallel to WX_NOTIFY_STATISTICS_TYPE_TITLE_LIST: index 0 is docno, titled 按单据.
     */
    public static final String[] WX_NOTIFY_STATISTICS_TYPE_LIST = {"docno", "channel", "customer"};
    public static final String[] WX_NOTIFY_STATISTICS_TYPE_TITLE_LIST = {"按单据", "按渠道", "按客户"};
    /** 风险检测项状态：-1未检测，0未见异常，1待突雷，12580风控中 */
    public static final int[] RISK_CHECK_RESULT_STATUS = {-1, 0, 1, 12580};
    /** 检测按钮：0开始检测，1取消检测，2重新检测 */
    public static final int[] CHECK_BUTTON_STATUS = {0, 1, 2};
    /** 开票状态：全部0，待开票1，已开票2 */
    public static final int[] RISK_TAX_HAS_TAX_STATUS = {1, 2, 0};
    /** 时间类型：0未结，1全部单据，2收款单据 */
    public static final int[] RISK_TAX_TAB_TIME_TYPE = {0, 1, 2};
    /** 订单类型标识及模块名 */
    public static final String[] ORDER_BILL_TYPE_FLAG_LIST = {"0", "1", "2"};
    /**
     * Index-matched to ORDER_BILL_TYPE_FLAG_LIST, so flag 0 pairs with 销售订单.
     */
    public static final String[] ORDER_BILL_TYPE_LIST = {"销售订单", "报价单", "询价单"};
    public static final String[] USER_EDUCATION_LIST = {"初中及以下", "高中", "大专", "本科", "硕士及以上"};
    public static final String[] USER_GENDER_LIST = {"男", "女"};
    public static final String[] PROD_MENU_NAME_LIST = {"手动新增", "拍照识别"};
    /** 前台收银：0未收款，1其他(预收款) */
    public static final CharSequence[] FRONT_CASHIER_TYPE_TITLE_LIST = {"未收款", "预收款"};
    /**
     * Flag values for FRONT_CASHIER_TYPE_TITLE_LIST at the same index.
     */
    public static final String[] FRONT_CASHIER_TYPE_LIST = {"0", "1"};
    /**
     * Same titles in the same order as ORDER_BILL_TYPE_LIST.
     */
    public static final String[] VISIT_RADAR_TYPE_FILTER_LIST = {"销售订单", "报价单", "询价单"};
    public static final String[] VISIT_LOG_TYPE_LIST = {"拜访", "雷达"};
}
