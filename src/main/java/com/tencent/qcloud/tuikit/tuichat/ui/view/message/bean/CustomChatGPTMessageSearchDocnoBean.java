/*
 * A single flat data holder shared by many card kinds, with its fields grouped by the card that
 * uses them. Any field that is not set stays null, or 0 for the int fields. Almost every value,
 * including counts, amounts and times, is kept as a String, so whoever reads it must parse it.
 * Nested lists reuse this same class, so one object can hold a card and its rows. No logic runs
 * here; sourceType is the only field whose initial value differs from the language default.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean;

import java.util.List;

public class CustomChatGPTMessageSearchDocnoBean {

    //公共自定义卡片样式
    public String id;
    public String title;
    public String description;
    public String question;
    public String url;
    public String coverUrl;
    public String detailUrl;
    public String commonUrl;
    public String picUrl;
    public String toolName;
    public String createTime;
    public String docNo;
    public String lossMoney;
    public String downNum;
    public String downUrl;
    public String orderNo;
    public String orderId;
    public String timeText;
    public String customerId;
    public String num;
    public String msg;
    public String emptyMsg;
    public String companyName;


    //手机排行榜
    public List<CustomChatGPTMessageSearchDocnoBean> list;
    public String typeName;
    public String icon;
    public String code;
    public String cnt;//数量
    public String total;

    //便捷菜单&消息搜索
    public String shopNo;
    /**
     * Nested entries of this type. Unlike the bar chart lists, it stays null until assigned, so
     * readers must check for null before iterating.
     */
    public List<CustomChatGPTMessageSearchDocnoBean> appModuleList;
    public String moduleId;
    public String moduleName;
    public String isMore;
    public String desc;

    //消息搜索
    public List<CustomChatGPTMessageSearchDocnoBean> citylist;
    public String provinceName;
    public String cityName;

    //售后状况
    public String saleOrderUrl;
    public String saleReturnOrderUrl;
    public String urgentOrderUrl;

    /**
     * Counts are text rather than numbers, so a reader must handle null or non-numeric values when
     * parsing them.
     */
    public String saleOrderNum;
    public String saleReturnOrderNum;
    public String urgentOrderNum;

    //订单管理
    public String dueInUrl;
    public String receivedUrl;
    public String typeId;
    public String xpartsId;
    public String cash;
    public String xpartsJson;

    public String offlineAmt;
    public String financeAmt;
    public String unDealNum;
    public String dealNum;
    public String isNotEmpty;

    //至尊无忧黑卡功能部分/个人中心
    public List<CustomChatGPTMessageSearchDocnoBean> rentlist;
    public String days;
    public String dates;
    public String startTime;
    public String endTime;
    public String allAmt;
    //限时秒杀
    public String state;
    //擎天租金券
    public String over;
    public String tlAmt;
    public String autAmt;
    public String authState;

    //账号信息
    public int isAlly;
    public String customerNum;
    public String unPickingNum;
    public String unUsedNum;
    public String usedNum;
    public String customerLossNum;
    public String growNum;
    public String pickingNum;
    public String onlineOrderUrl;
    public String onlineOrderNum;
    /**
     * Starts at 2 rather than 0, so a new object reports 2 until something overwrites it.
     */
    public int sourceType=2;

    public String monthStartTime;
    public String monthEndTime;

    public String monthCusNum;
    public String monthGrowCusNum;
    public String monthGrowCusMoney;

    public String demandUnSatisfiedNum;

    public String enquiryOrderId;
    //售后/采购订单状态
    public String purchaseNo;
    public String purchaseState;

    public String pickingErrorNum;
    public String pickingErrorEndTime;

    public String customerLossUrl;//客户流失查看更多

    public String taskNum;

    //个人中心
    public String urgentUnDealOrderNum;//尚未处理的待办数
    public String lastMonthCusNum;
    public String lastMonthStartTime;
    public String lastMonthEndTime;


    /**
     * Unlike the other lists, its entries are a separate small type holding a drawing number, a
     * name and a picture URL.
     */
    public List<CustMsgChatGptEpcSenceDataBean> epcSenceName;
    public String toolUuid;

    public String amt;



    //客户流失统计列表
    public List<CustomChatGPTMessageSearchDocnoBean> customerLossResultMaps;
    //总流失金额:totalAmt总流失客户数:totalCnt
    public String totalAmt;
    public String totalCnt;

    public String customerName;
}
