/*
 * Builds the request parameters the app sends to its server. Most static methods pick an action
 * name or take an endpoint path from the caller, wrap it in a Paramats, and add named fields. Each
 * method either attaches a tenant id, taken from a User or an explicit rentId, or leaves it out.
 * List requests also get a Pager with the caller's page index and a fixed page size. The methods
 * share no state, and each call builds new Paramats, Pager and map objects. Many optional filters
 * are added only when TextUtils.isEmpty reports them non-empty, so a blank filter is left out
 * rather than sent as an empty string. The V10 methods nest the user's ids as an _user map from
 * getMapUserParams, while getTradingDetailReportParams returns a plain map with paging inline.
 */
package com.synetec.handscanner.http;

import android.text.TextUtils;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.cashier.bean.AGBillDetailsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务端接口参数
 *
 */
public class ApiRequestUtils {

    //==========常用公共参数=================
    /**
     * 是否是测试环境获取该字段值
     *
     * @return
     */
    public static String getIsTestValue() {
        // Both arguments are string literals, so no caller input reaches this check. It returns
        // "1" when StringUtil.isContain reports a match and "0" otherwise. getIsTestEnvironment
        // repeats the same pair of literals, so editing one method without the other makes them
        // disagree.
        if (StringUtil.isContain("https://dc.service.example/appservice.asmx/", "203.0.113.10:10001")) {
            return "1";
        }
        return "0";
    }


    /**
     * 是否是测试环境
     *
     * @return
     */
    public static boolean getIsTestEnvironment() {
        // Same literal check as getIsTestValue, returned as true or false instead of "1" or "0".
        if (StringUtil.isContain("https://dc.service.example/appservice.asmx/", "203.0.113.10:10001")) {
            return true;
        }
        return false;
    }

    /**
     * 获取基础参数类
     *
     * @param action
     * @return
     */
    public static Paramats getCommonParams(String action) {
        // One-argument Paramats constructor, so no tenant id is attached, unlike the overload
        // below.
        return new Paramats(action);
    }

    /**
     * 获取基础参数类
     *
     * @param rentid
     * @param action
     * @return
     */
    public static Paramats getCommonParams(String rentid, String action) {
        // This method takes rentid first, but the Paramats constructor takes action first and
        // rentid second. For example, getCommonParams("r1", "UserAction.X") builds new
        // Paramats("UserAction.X", "r1").
        return new Paramats(action, rentid);
    }

    /**
     * 获取客户访问日志
     *
     * @param user
     * @return
     */
    public static Paramats getWechatAccessLogs(User user) {
        // Reads rentid, chainid and userid directly off the User, so a null user throws
        // NullPointerException before anything is built.
        Paramats params = new Paramats("ReportsAction.GetWeChatAccessLogs", user.rentid);
        params.setParameter("chainId", user.chainid);
        params.setParameter("userId", user.userid);
        // beginDate and endDate are always sent as empty strings, so this request never carries a
        // date range from the caller.
        params.setParameter("beginDate", "");
        params.setParameter("endDate", "");
        return params;
    }

    /**
     * 获取客户端日志信息列表
     *
     * @param user
     * @param pageNum
     * @param scankey    查询关键字
     * @param logtype    操作类型
     * @param billtype   单据类型
     * @param beginDate
     * @param endDate
     * @param pageName
     * @return
     */
    public static Paramats getVisitRadarInfoParams(User user, int pageNum, String scankey, String logtype,
                                                   String billtype, String beginDate, String endDate, String pageName) {
        // The tenant id goes into the Paramats constructor and is also sent again under ShardId.
        Paramats params = new Paramats("LogRecordAction.GetRadarInfo", user.rentid);
        params.setParameter("datecenterId", user.datecenterId);
        params.setParameter("ShardId", user.rentid);
        // All filters here are set unconditionally, so null or empty arguments are passed through
        // as given instead of being dropped as in the bill list builders.
        params.setParameter("content", scankey);
        params.setParameter("logtype", logtype);
        params.setParameter("billtype", billtype);
        params.setParameter("datestart", beginDate);
        params.setParameter("dateend", endDate);
        params.setParameter("pagename", pageName);
        // PageIndex is taken straight from pageNum and PageSize is fixed at 10, so the caller
        // advances pageNum to get the next block of 10 rows.
        Pager pager = new Pager();
        pager.PageIndex = pageNum;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }


    /**
     * Besides the tenant id from user.rentid, the only field sent is miniType, set to the constant
     * marketProds.
     */
    public static Paramats getXpartsAppidByRentId(User user) {
        Paramats params = new Paramats("AppImageAction.GetXpartsAppidByRentId", user.rentid);
        params.setParameter("miniType", "marketProds");
        return params;
    }


    /**
     * 获取微信消息发布统计列表数据 接口
     *
     * @param action
     * @param pageNum
     * @param user
     * @param groupByType
     * @param beginDate   开始日期
     * @param endDate     结束日期
     * @return
     */
    public static Paramats getWXNotifyStatisticsListData(String action, int pageNum, User user, String groupByType,
                                                         String beginDate, String endDate) {
        // The action comes from the caller, so this builder serves any statistics endpoint that
        // takes these fields. The tenant id is attached in the constructor and sent again as
        // ShardId.
        Paramats params = new Paramats(action, user.rentid);
        params.setParameter("groupByType", groupByType);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        params.setParameter("ShardId", user.rentid);

        // Same 10-row paging as the other list builders, with pageNum used as given.
        Pager pager = new Pager();
        pager.PageIndex = pageNum;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }


    /**
     * 获取云卡详情
     *
     * @param isAuthen
     * @return
     */
    public static Paramats getCardDetailsParams(int isAuthen) {
        // Only the action name is set; the request carries no tenant id and no fields.
        Paramats params = new Paramats("UserAction.GetCardDetails");
        return params;
    }

    /**
     * 获取卡通设置
     *
     * @return
     */
    public static Paramats getCardConfigParams() {
        // No tenant id and no fields, only the action name.
        Paramats params = new Paramats("CarShareAction.GetCardConfig");
        return params;
    }


    /**
     * 保存卡通设置
     *
     * @param dataJson
     * @return
     */
    public static Paramats getSaveCardConfigParams(String dataJson) {
        Paramats params = new Paramats("CarShareAction.SaveCardConfig");
        // configData carries the caller's dataJson string unchanged; this method neither parses
        // nor checks it.
        params.setParameter("configData", dataJson);
        return params;
    }


    /**
     * 主营业务
     *
     * @param user
     * @return
     */
    public static Paramats getMainBusinessParams(User user) {
        // type is passed as the int 1, not the string "1", so its serialised form depends on how
        // Paramats writes an Integer.
        Paramats params = new Paramats("ChainAction.ChainBusiness", user.rentid);
        params.setParameter("type", 1);
        return params;
    }

    /**
     * 联系方式
     *
     * @param xpartsid
     * @return
     */
    public static Paramats getContactParams(String xpartsid) {
        // No tenant id is attached. The company id is sent under companyId, whereas the update
        // builder below sends the same kind of id under xpartsid.
        Paramats params = new Paramats("CompanyAction.GetLinkMenByApp");
        params.setParameter("companyId", xpartsid);

        return params;
    }

    /**
     * 更新联系方式
     *
     * @param xpartsid
     * @return
     */
    public static Paramats getUpdateContactParams(String xpartsid, String linkMenListStr) {
        Paramats params = new Paramats("CompanyAction.SaveBusinessTelephoneByApp");
        // Both values are sent as the caller's strings; linkMen must already be in the form the
        // endpoint expects, since no conversion happens here.
        params.setParameter("xpartsid", xpartsid);
        params.setParameter("linkMen", linkMenListStr);

        return params;
    }

    /**
     * 更新商户信息
     *
     * @param user
     * @param shopName
     * @param companyLogoUrl
     * @param productdesc
     * @return
     */
    public static Paramats getUpdateEnterpriseInfoParams(User user, String shopName, String companyLogoUrl,
                                                         String productdesc, String fax) {
        // vendorxpartsid comes from user.xpartscompanyid rather than a parameter, so the edit
        // targets the logged-in user's company.
        Paramats params = new Paramats("ChainAction.ChainEdit", user.rentid);
        params.setParameter("vendorxpartsid", user.xpartscompanyid);
        params.setParameter("name", shopName);
        params.setParameter("miniprog_logo", companyLogoUrl);
        params.setParameter("productdesc", productdesc);
        // The fax argument is sent under the key chainfax; the other fields are also set even when
        // null or empty.
        params.setParameter("chainfax", fax);

        return params;
    }

    /**
     * 我的访客列表
     *
     * @param pageNum
     * @param xpartsid  用户id
     * @param userid    卡通id
     * @param keyword   搜索关键字
     * @return
     */
    public static Paramats getMyVisitorListParams(int pageNum, String xpartsid, String userid, String keyword) {
        // No tenant id is attached; the request is identified by xpartsid instead.
        Paramats params = new Paramats("LogRecordAction.GetCardVisitors");
        params.setParameter("xpartsid", xpartsid);
        // The userid argument goes out under the key orderid.
        params.setParameter("orderid", userid);
        params.setParameter("keyword", keyword);
        // 10 rows per page, starting from the caller's pageNum.
        Pager pager = new Pager();
        pager.PageIndex = pageNum;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 检查是否已开通云风控服务
     *
     * @return
     */
    public static Paramats getChainIsOpenCF() {
        // isTest is derived like getIsTestValue, but from its own pair of literals, so editing the
        // literals in getIsTestValue does not change this value. The result is sent as "1" or "0".
        Paramats params = new Paramats("FinancialRiskAction.ChainIsOpenCF");
        String isTest = StringUtil.isContain("http://203.0.113.20:10004//Hosting/AppServer.asmx/", "203.0.113.10:10004") ? "1" : "0";
        params.setParameter("isTest", isTest);
        return params;
    }

    /**
     * 获取风控明细信息.
     * @param customerId
     * @return
     */
    public static Paramats getRiskTaskListParams(int pageIndex, String customerId, String riskType) {
        // No tenant id is attached. getRiskReportParams below sends the same action with a rentId
        // and no Pager.
        Paramats params = new Paramats("FinancialRiskAction.GetRiskDetails");
        params.setParameter("customerId", customerId);
        params.setParameter("riskType", riskType);
        // 10 rows per page from pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 获取风控明细信息.
     * @param rentId
     * @param customerId
     * @param riskType
     * @return
     */
    public static Paramats getRiskReportParams(String rentId,int pageIndex, String customerId, String riskType) {
        // Same action and fields as getRiskTaskListParams, but with the caller's rentId attached
        // and no Pager set.
        Paramats params = new Paramats("FinancialRiskAction.GetRiskDetails",rentId);
        params.setParameter("customerId", customerId);
        params.setParameter("riskType", riskType);
        return params;
    }

    /**
     * 开启省风控检测
     * @param user
     * @param customerId
     * @return
     */
    public static Paramats getStartRiskCheckParams(User user,String customerId) {
        // Sends the user's tenant id and the customerId; getRiskCheckResultParams sends the same
        // two values to the GetDetectionProgress action.
        Paramats params = new Paramats("FinancialRiskAction.RiskDetection", user.rentid);
        params.setParameter("customerId", customerId);
        return params;
    }

    /**
     * 风控检测结果查询.
     * @param user
     * @param customerId
     * @return
     */
    public static Paramats getRiskCheckResultParams(User user,String customerId) {
        // Identical layout to getStartRiskCheckParams; only the action name differs.
        Paramats params = new Paramats("FinancialRiskAction.GetDetectionProgress", user.rentid);
        params.setParameter("customerId", customerId);
        return params;
    }

    /**
     * 无机构客户单据列表信息
     * @param pageIndex
     * @param orderType
     * @param beginDate
     * @param endDate
     * @return
     */
    public static Paramats getWJZKBillDetailsParams(String rentId,int pageIndex,String customerId,String searchKKey,String orderType,
                                                                                String beginDate, String endDate) {
        // notSettled is the fixed int 1. It is the extra field that separates this request from
        // the ledger list below, which sends the same filters to a different action.
        Paramats params = new Paramats("ReportsAction.GetCustomerNotSettled", rentId);
        params.setParameter("customerId", customerId);
        params.setParameter("notSettled",1);
        // Each optional filter is added only when TextUtils.isEmpty is false, meaning it is
        // neither null nor zero-length. A blank keyword is omitted rather than sent as "".
        if (!TextUtils.isEmpty(searchKKey)){
            params.setParameter("searchKey",searchKKey);
        }
        if (!TextUtils.isEmpty(orderType)){
            params.setParameter("orderType",orderType);
        }
        if (!TextUtils.isEmpty(beginDate)){
            params.setParameter("beginDate",beginDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            params.setParameter("endDate",endDate);
        }
        return params;
    }

    /**
     * 流水帐客户单据列表信息
     * @param pageIndex
     * @param orderType
     * @param beginDate
     * @param endDate
     * @return
     */
    public static Paramats getLSZBillDetailsParams(String rentId,int pageIndex,String customerId,String searchKKey,String orderType,
                                                   String beginDate, String endDate) {
        // Same filter rules as getWJZKBillDetailsParams, but with a different action, no
        // notSettled flag, and paging added.
        Paramats params = new Paramats("ReportsAction.GetCustomerBillDetails", rentId);
        params.setParameter("customerId", customerId);
        if (!TextUtils.isEmpty(searchKKey)){
            params.setParameter("searchKey",searchKKey);
        }
        if (!TextUtils.isEmpty(orderType)){
            params.setParameter("orderType",orderType);
        }
        if (!TextUtils.isEmpty(beginDate)){
            params.setParameter("beginDate",beginDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            params.setParameter("endDate",endDate);
        }
        // 10 rows per page from pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 结算单列表信息
     * @param pageIndex
     * @param docno 搜索单据编号
     * @param state 单据状态
     * @return
     */
    public static Paramats getSKDJBillDetailsParams(String rentId,int pageIndex,String customerId,String docno,String state,
                                                   String beginDate, String endDate) {
        // docno and the two dates are optional, but customerId is always set.
        Paramats params = new Paramats("ReportsAction.GetCustomerAccGathering", rentId);
        params.setParameter("customerId", customerId);
        if (!TextUtils.isEmpty(docno)){
            params.setParameter("docno",docno);
        }
        // Unlike docno and the dates, state is sent even when it is null or empty.
        params.setParameter("state",state);
        if (!TextUtils.isEmpty(beginDate)){
            params.setParameter("beginDate",beginDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            params.setParameter("endDate",endDate);
        }
        // 10 rows per page from pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 对账单已发送
     * @param user
     * @param mid   单据id
     * @return
     */
    public static Paramats getUpdateBillStateParams(User user,String mid,String receiptInfo) {
        // docState is the fixed string "1", so this builder only ever requests that one state.
        // dcuserId comes from user.datecenterId and shareurl from receiptInfo.
        Paramats params = new Paramats("DebitBillAction.UpdateDebitBillState", user.rentid);
        params.setParameter("mid", mid);
        params.setParameter("docState","1");
        params.setParameter("dcuserId",user.datecenterId);
        params.setParameter("shareurl",receiptInfo);
        return params;
    }

    /**
     * 删除结算单
     * @param rentId
     * @param ids
     * @return
     */
    public static Paramats getSKDJDeleteBillParams(String rentId,String ids) {
        // ids is passed as one string exactly as the caller built it.
        Paramats params = new Paramats("AccGatheringAction.Delete", rentId);
        params.setParameter("ids", ids);
        return params;
    }

    /**
     * 结算单核销
     * @param rentId
     * @param ids
     * @return
     */
    public static Paramats getSKDJCheckBillParams(String rentId,String ids) {
        // Same shape as getSKDJDeleteBillParams; only the action name differs.
        Paramats params = new Paramats("AccGatheringAction.AppCheck", rentId);
        params.setParameter("ids", ids);
        return params;
    }


    /**
     * 打印信息
     * @param user
     * @param mid
     * @return
     */
    public static Paramats getDZDInfoPrintUrlParams(User user,String mid,String printType) {
        // The bill id is sent under the key id here, while getDZDInfoParams sends it under mid.
        Paramats params = new Paramats("DebitBillAction.GetPrintUrl", user.rentid);
        params.setParameter("id", mid);
        // printType is left out entirely when null or empty.
        if (!TextUtils.isEmpty(printType)){
            params.setParameter("printType", printType);
        }
        return params;
    }

    /**
     * 对账单详情
     * @param user
     * @param mid
     * @return
     */
    public static Paramats getDZDInfoParams(User user,String mid) {
        Paramats params = new Paramats("DebitBillAction.GetDebitBill", user.rentid);
        params.setParameter("mid", mid);
        // Uses the same literal pair as getChainIsOpenCF, so both methods always send the same
        // isTest value.
        String isTest = StringUtil.isContain("http://203.0.113.20:10004//Hosting/AppServer.asmx/", "203.0.113.10:10004") ? "1" : "0";
        params.setParameter("isTest", isTest);
        return params;
    }

    /**
     * 评价详情
     * @param user
     * @param mid
     * @return
     */
    public static Paramats getDZDInfoPJDetailParams(User user,int source,String mid) {
        // source stays an int while the bill id is sent under id.
        Paramats params = new Paramats("DebitBillAction.GetPrintInfo", user.rentid);
        params.setParameter("id", mid);
        params.setParameter("source", source);
        return params;
    }

    /**
     * 对账单详情列表
     * @param user
     * @param mid
     * @return
     */
    public static Paramats getDZDInfoDetailListParams(User user,int pageIndex,String mid,String bill_type) {
        // mid and bill_type are always set; paging is 10 rows from pageIndex.
        Paramats params = new Paramats("DebitBillAction.GetDebitBillDetails", user.rentid);
        params.setParameter("mid", mid);
        params.setParameter("bill_type", bill_type);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 收款联系人
     * @param user
     * @param pageIndex
     * @param customerId
     * @return
     */
    public static Paramats getContactListParams(User user,int pageIndex,String customerId) {
        // data_source and action are fixed constants, so this builder only requests the link_man
        // suggestions. The action value is sent exactly as spelled.
        Paramats params = new Paramats("ReportsAction.GetSuggestData", user.rentid);
        params.setParameter("data_source", "link_man");
        params.setParameter("action", "dn_carete");
        params.setParameter("customerId", customerId);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // PageSize is 50 here, larger than the 10 most list builders use, so one page can hold up
        // to 50 contacts.
        pager.PageSize = 50;
        params.Pager = pager;
        return params;
    }

    /**
     * 客户对账单列表
     * @param rentId
     * @param pageIndex
     * @param searchKey 搜索关键字
     * @param customerTypeId 客户类别
     * @param customerFlag 客户状态
     * @param showZero 显示零应收帐款
     * @param paymentId 帐龄区间
     * @param receivableType 账款类型
     * @param receivableObject 往来单位
     * @return
     */
    public static Paramats getCustomerDZListParams(String rentId,int pageIndex,String searchKey,String customerTypeId,
                                                   String customerFlag,String showZero,String paymentId,String endAmtInCludeItem,String receivableType,String salManId,String orderBy,String begin_Balanceamt,String end_Balanceamt,
                                                   String receivableObject) {
        // Every filter is optional and omitted when empty, so a call with all filters blank asks
        // for the unfiltered list.
        Paramats params = new Paramats("ReportsAction.GetAllCustomerBill", rentId);
        if (!TextUtils.isEmpty(searchKey)){
            params.setParameter("searchKey", searchKey);
        }
        if (!TextUtils.isEmpty(customerTypeId)){
            params.setParameter("customerTypeId", customerTypeId);
        }
        if (!TextUtils.isEmpty(customerFlag)){
            params.setParameter("customerFlag", customerFlag);
        }
        if (!TextUtils.isEmpty(showZero)){
            params.setParameter("showZero", showZero);
        }
        if (!TextUtils.isEmpty(paymentId)){
            params.setParameter("paymentId", paymentId);
        }
        if (!TextUtils.isEmpty(endAmtInCludeItem)){
            params.setParameter("endAmtInCludeItem", endAmtInCludeItem);
        }
        if (!TextUtils.isEmpty(receivableType)){
            params.setParameter("receivableType", receivableType);
        }
        if (!TextUtils.isEmpty(salManId)){
            params.setParameter("salManId", salManId);
        }
        if (!TextUtils.isEmpty(orderBy)){
            params.setParameter("orderBy", orderBy);
        }
        // The balance range is sent only as a pair. With begin_Balanceamt "100" and end_Balanceamt
        // empty, neither key is added, so a half-filled range filters nothing.
        if (!TextUtils.isEmpty(begin_Balanceamt) && !TextUtils.isEmpty(end_Balanceamt)){
            params.setParameter("begin_Balanceamt", begin_Balanceamt);
            params.setParameter("end_Balanceamt", end_Balanceamt);
        }
        if (!TextUtils.isEmpty(receivableObject)){
            params.setParameter("receivableObject", receivableObject);
        }

        // PageSize is 20 for this statement list, not the usual 10.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 20;
        params.Pager = pager;
        return params;
    }

    /**
     * 选择客户列表筛选条件
     * @param customerFlag
     * @return
     */
    public static Paramats getCustomerDZFilterDataListParams(String customerFlag) {
        // No tenant id is attached, and customerFlag is sent even when empty.
        Paramats params = new Paramats("ReportsAction.CustomerSearch");
        params.setParameter("customerFlag", customerFlag);
        return params;
    }

    /**
     * 供应商对账单列表
     * @param rentId
     * @param pageIndex
     * @param searchKey 搜索关键字
     * @return
     */
    public static Paramats getSupplierDZListParams(String rentId,int pageIndex,String searchKey,String purManId,String orderBy,String customerFlag,String showZero,String vendorTypeId) {
        // Same skip-when-empty rule as the customer statement list, applied to this method's own
        // filter names.
        Paramats params = new Paramats("ReportsAction.GetSupplierBill", rentId);
        if (!TextUtils.isEmpty(searchKey)){
            params.setParameter("searchKey", searchKey);
        }
        if (!TextUtils.isEmpty(purManId)){
            params.setParameter("purManId", purManId);
        }
        if (!TextUtils.isEmpty(orderBy)){
            params.setParameter("orderBy", orderBy);
        }
        if (!TextUtils.isEmpty(customerFlag)){
            params.setParameter("customerFlag", customerFlag);
        }
        if (!TextUtils.isEmpty(showZero)){
            params.setParameter("showZero", showZero);
        }
        if (!TextUtils.isEmpty(vendorTypeId)){
            params.setParameter("vendorTypeId", vendorTypeId);
        }

        // 20 rows per page, matching the customer statement list.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 20;
        params.Pager = pager;
        return params;
    }

    /**
     * 供应商往来账
     * @param pageIndex
     * @param supplierId 供应商id
     * @param searchKey 关键字
     * @param type
     * @param beginDate
     * @param endDate
     * @param orderType
     * @return
     */
    public static Paramats getSupplierWLZListParams(int pageIndex,String supplierId,String searchKey,String type ,String beginDate,String endDate,String orderType) {
        // No tenant id is attached. supplierId, searchKey, type and both dates are set even when
        // null or empty; only orderType is dropped when empty.
        Paramats params = new Paramats("ReportsAction.GetSupplierBillDetail");
        params.setParameter("supplierId", supplierId);
        params.setParameter("searchKey", searchKey);
        params.setParameter("type", type);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        if (!TextUtils.isEmpty(orderType)){
            params.setParameter("orderType", orderType);
        }
        // 10 rows per page from pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 供应商往来账
     * @param pageIndex
     * @param supplierId 供应商id
     * @param searchKey 关键字
     * @param beginDate
     * @param endDate
     * @return
     */
    public static Paramats getSupplierWLZOfPaymentListParams(int pageIndex,String supplierId,String searchKey,String paymentBillState,String beginDate,String endDate) {
        // The keys differ from the caller's names: supplierId goes out as vendorId, searchKey as
        // keyWord and paymentBillState as state. None of them is dropped when empty.
        Paramats params = new Paramats("ReportsAction.GetVendorPayment");
        params.setParameter("vendorId", supplierId);
        params.setParameter("keyWord", searchKey);
        params.setParameter("state", paymentBillState);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    // =======================移动V10============
    /**
     * 拼接新版本基础参数
     */
    public static Map<String, String> getMapUserParams(User user) {
        // Each call builds a new HashMap holding the user's rentid, chainid and userid, which the
        // V10 builders nest under _user. A null field on the User becomes a null value, which
        // HashMap accepts.
        Map<String, String> map = new HashMap<String, String>();
        map.put("rentid", user.rentid);
        map.put("chainid", user.chainid);
        map.put("userid", user.userid);
        return map;
    }

    /**
     * 收款单未收款集合
     * @param url
     * @param pageNum
     * @param user
     * @param beginDate
     * @param endDate
     * @param salManId
     * @param salManName
     * @param customerName
     * @return
     */
    public static Paramats getCashierUnReceivedAmtListParams(String url, int pageNum, User user, String beginDate, String endDate, String salManId, String salManName, String customerName) {
        // The endpoint path comes from url. The user ids are nested as _user, and the date and
        // name filters are grouped in a separate query map.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("isgroup", "1");
        Map<String, Object> query = new HashMap<String, Object>();
        // begindate and enddate always go into query, while empname and customername are added
        // only when non-empty.
        query.put("begindate", beginDate);
        query.put("enddate", endDate);
        if (!TextUtils.isEmpty(salManName)){
            query.put("empname", salManName);
        }
        if (!TextUtils.isEmpty(customerName)){
            query.put("customername", customerName);
        }
        params.setParameter("query", query);
        // Unlike the received list below, PageIndex is fixed at -1 and PageSize at 1000 instead of
        // following 10-row pages.
        Pager pager = new Pager();
        pager.PageIndex = -1;
        pager.PageSize = 1000;
        params.Pager = pager;
        return params;
    }

    /**
     * 收款单已收款集合
     * @param url
     * @param pageNum
     * @param user
     * @param beginDate
     * @param endDate
     * @param auditer
     * @param salManName
     * @param customerName
     * @return
     */
    public static Paramats getCashierReceivedAmtListParams(String url, int pageNum, User user, String beginDate, String endDate, String auditer, String salManName, String customerName) {
        // Same layout as the unreceived list, with an extra optional auditer filter inside query.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("isgroup", "1");
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("begindate", beginDate);
        query.put("enddate", endDate);
        if (!TextUtils.isEmpty(salManName)){
            query.put("empname", salManName);
        }
        if (!TextUtils.isEmpty(customerName)){
            query.put("customername", customerName);
        }
        if (!TextUtils.isEmpty(auditer)){
            query.put("auditer", auditer);
        }
        params.setParameter("query", query);
        // Here paging does follow the caller, with pageNum as PageIndex and 10 rows per page.
        Pager pager = new Pager();
        pager.PageIndex = pageNum;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 催收日志列表
     * @param url
     * @param pageNum
     * @param user
     * @param customerid
     * @param date
     * @return
     */
    public static Paramats getCuishouLogListParams(String url, int pageNum, User user, String customerid,String date) {
        // customerid is always sent, while date is added only when non-empty.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("customerid",customerid);
        if (!TextUtils.isEmpty(date)){
            params.setParameter("date",date);
        }
        // PageSize is 100, so one page can return up to 100 log entries.
        Pager pager = new Pager();
        pager.PageIndex = pageNum;
        pager.PageSize = 100;
        params.Pager = pager;
        return params;
    }

    /**
     * 转挂账接口.
     * @param url
     * @param user
     * @param dates
     * @param customerid
     * @param lastReceiveDate
     * @param beginDate
     * @param endDate
     * @param remarks
     * @return
     */
    public static Paramats getZhuanguazhangParams(String url,User user,String dates,String customerid, String lastReceiveDate,String beginDate,String endDate,String remarks) {
        // Every field is set as given with no empty checks, so null dates or remarks are passed
        // through unchanged.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("dates",dates);
        params.setParameter("customerid",customerid);
        params.setParameter("lastReceiveDate",lastReceiveDate);
        params.setParameter("remarks",remarks);
        params.setParameter("beginDate", beginDate);
        params.setParameter("endDate", endDate);
        return params;
    }

    /**
     * 新增收款.
     * @param url
     * @param user
     * @param paymentid
     * @param accountid
     * @param customerid
     * @param discountsite
     * @param rebateamt
     * @param listdetail
     * @return
     */
    public static Paramats getAddGatherInfoParams(String url,User user,String paymentid,String accountid,String customerid,String discountsite,String rebateamt,List<AGBillDetailsBean> listdetail) {
        // listDetail is stored as the List object itself, whereas getTradingDetailReportParams
        // converts its companyids list to JSON first.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("paymentid",paymentid);
        params.setParameter("accountid",accountid);
        params.setParameter("customerid",customerid);
        params.setParameter("discountsite",discountsite);
        params.setParameter("rebateamt",rebateamt);
        params.setParameter("listDetail",listdetail);
        return params;
    }

    /**
     * 权限判断.
     * @param url
     * @param user
     * @param module_code
     * @param popedom_code
     * @return
     */
    public static Paramats getAppPopedomCheckParams(String url,User user,String module_code,String popedom_code) {
        // module_code and popedom_code are sent as given alongside the nested _user map.
        Paramats params = new Paramats(url, user.rentid);
        params.setParameter("_user", getMapUserParams(user));
        params.setParameter("module_code",module_code);
        params.setParameter("popedom_code",popedom_code);
        return params;
    }

    /**
     * 网商银行交易明细
     * @param user
     * @param pageIndex
     * @return
     */
    public static Map<String,Object> getTradingDetailReportParams(User user, List<String> companyids, String beginDate,
                                                                  String endDate, String trade_type, String trade_channel, String merchant_type, String merchant_id,
                                                                  String business_type, String trading_stae, String transfer_status,
                                                                  String mybank_settled, String pay_method, String doc_type, String is_repaid, int pageIndex) {
        // Returns a plain Map instead of a Paramats, with no action name or tenant id. xpartsid
        // comes from user.xpartscompanyid, and paging travels as entries in the same map.
        Map<String,Object> paramats = new HashMap<>();
        paramats.put("xpartsid",user.xpartscompanyid);
        // companyids is added only when the list is non-null and non-empty.
        // MyGsonUtils.objectToJson turns it into a single string, so the map holds one value
        // rather than a list.
        if (companyids != null && companyids.size() > 0){
            paramats.put("companyids", MyGsonUtils.objectToJson(companyids));
        }
        // Each remaining filter is put only when non-empty, and the keys, including trading_stae,
        // are used exactly as spelled.
        if (!TextUtils.isEmpty(beginDate)) {
            paramats.put("begin_date", beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            paramats.put("end_date", endDate);
        }
        if (!TextUtils.isEmpty(trade_type)){
            paramats.put("trade_type", trade_type);
        }
        if (!TextUtils.isEmpty(trade_channel)){
            paramats.put("trade_channel", trade_channel);
        }
        if (!TextUtils.isEmpty(merchant_type)) {
            paramats.put("merchant_type", merchant_type);
        }

        if (!TextUtils.isEmpty(merchant_id)) {
            paramats.put("merchant_id", merchant_id);
        }

        if (!TextUtils.isEmpty(business_type)){
            paramats.put("business_type", business_type);
        }
        if (!TextUtils.isEmpty(trading_stae)){
            paramats.put("trading_stae", trading_stae);
        }

        if (!TextUtils.isEmpty(transfer_status)) {
            paramats.put("transfer_status", transfer_status);
        }

        if (!TextUtils.isEmpty(mybank_settled)) {
            paramats.put("mybank_settled", mybank_settled);
        }

        if (!TextUtils.isEmpty(pay_method)){
            paramats.put("pay_method", pay_method);
        }
        if (!TextUtils.isEmpty(doc_type)){
            paramats.put("doc_type", doc_type);
        }

        if (!TextUtils.isEmpty(is_repaid)){
            paramats.put("is_repaid", is_repaid);
        }

        // pageindex is the caller's int and pagesize is fixed at 10. Both are stored as Integer
        // values while the filters are Strings.
        paramats.put("pageindex",pageIndex);
        paramats.put("pagesize",10);
        return paramats;
    }

    /**
     * 获取风控记录详情参数,通用.
     * @param requestPath
     * @param rentId
     * @param pageIndex
     * @param customerId
     * @return
     */
    public static Paramats getCommonRiskRecordDetailParams(String requestPath,String rentId,int pageIndex,String customerId) {
        // The caller supplies the risk action path; this builder adds only customerId and 10-row
        // paging from pageIndex.
        Paramats params = new Paramats(requestPath, rentId);
        params.setParameter("customerId", customerId);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 修改风控处理记录.
     * @param rentId
     * @param customerId
     * @param processingType
     * @param refbillIds
     * @param verifyCause
     * @return
     */
    public static Paramats getRiskOperErrorUpdateLogParams(String rentId,String customerId,int processingType,String refbillIds,String verifyCause) {
        Paramats params = new Paramats("FinancialRiskAction.UpdateOperationLogProcessingType", rentId);
        // processingType is converted with String.valueOf, so 2 becomes "2". refbillIds and
        // verifyCause are passed unchanged.
        params.setParameter("customerId", customerId);
        params.setParameter("processingType", String.valueOf(processingType));//最后处理状态.
        params.setParameter("refbillIds", refbillIds);
        params.setParameter("verifyCause", verifyCause);
        return params;
    }

    /**
     * 修改风控处理记录.
     * @param rentId
     * @param customerId
     * @param processingType
     * @param verifyReason
     * @return
     */
    public static Paramats getRiskFraudUpdateLogParams(String rentId,String customerId,int processingType,String verifyReason,String billId,int isBatch) {
        // processingType is sent as a String via String.valueOf, but isBatch stays an int, so the
        // two numeric fields reach Paramats as different types.
        Paramats params = new Paramats("FinancialRiskAction.UpdateFraudRiskProcessingType", rentId);
        params.setParameter("customerId", customerId);
        params.setParameter("processingType", String.valueOf(processingType));//最后处理状态.
        params.setParameter("verifyReason", verifyReason);
        params.setParameter("billId", billId);
        params.setParameter("isBatch", isBatch);
        return params;
    }

    /**
     * 获取多账户风控记录.
     * @param rentId
     * @param pageIndex
     * @param accountType
     * @param state
     * @return
     */
    public static Paramats getRiskMultAccountRecordDetailParams(String rentId,int pageIndex,String accountType,String state) {
        // accountType and state are always set, even when empty; paging is 10 rows from pageIndex.
        Paramats params = new Paramats("FinancialRiskAction.DealWithRiskMoreAccount", rentId);
        params.setParameter("accountType", accountType);
        params.setParameter("state", state);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 修改风控处理记录.
     * @param rentId
     * @param id
     * @param state
     * @return
     */
    public static Paramats getRiskMultAccountUpdateLogParams(String rentId,String id,int state) {
        // state is converted with String.valueOf, so 1 is sent as "1".
        Paramats params = new Paramats("FinancialRiskAction.UpdateMoreAccountState", rentId);
        params.setParameter("id", id);
        params.setParameter("state", String.valueOf(state));//最后处理状态.
        return params;
    }

    /**
     * 将异常账户的部分或者全部金额转出.
     * @param rentId
     * @param outAccountId
     * @param inAccountId
     * @param amt
     * @param exChange
     * @return
     */
    public static Paramats getRiskMultAccountTransferOutParams(String rentId,String outAccountId,String inAccountId,String amt,String exChange) {
        // Both account ids, the amount and exChange are passed as the caller's strings, with no
        // number parsing or checks in this method.
        Paramats params = new Paramats("FinancialRiskAction.OutAmountToOtherAccounts", rentId);
        params.setParameter("outAccountId", outAccountId);
        params.setParameter("inAccountId", inAccountId);
        params.setParameter("amt", amt);
        params.setParameter("exChange", exChange);
        return params;
    }


    /**
     * 获取税务风控详情
     * @param rentId
     * @param pageIndex
     * @param customerId
     * @param docType
     * @param dateType
     * @param beginDate
     * @param endDate
     * @param docno
     * @return
     */
    public static Paramats getRiskTaxRecordParams(String rentId, int pageIndex, String customerId, String docType, int dateType, String beginDate, String endDate, String docno) {
        // docType is sent under the key hasTax and dateType stays an int. beginDate, endDate and
        // docno are dropped when empty.
        Paramats params = new Paramats("FinancialRiskAction.GetTaxRiskRecord", rentId);
        params.setParameter("customerId", customerId);
        params.setParameter("hasTax", docType);
        params.setParameter("dateType", dateType);
        if (!TextUtils.isEmpty(beginDate)){
            params.setParameter("beginDate", beginDate);//开始日期
        }
        if (!TextUtils.isEmpty(endDate)){
            params.setParameter("endDate", endDate);//结束日期
        }
        if (!TextUtils.isEmpty(docno)){
            params.setParameter("docno", docno);//单据编号
        }
        // 10 rows per page from pageIndex.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        params.Pager = pager;
        return params;
    }

    /**
     * 获取充值订单状态
     * @param user
     * @param payGuid
     * @return
     */
    public static Paramats getRechaOrderStateParams(User user,String payGuid) {
        // The only field besides the tenant id is the caller's payGuid.
        Paramats params = new Paramats("UserPointAction.GetRechargeOrderState", user.rentid);
        params.setParameter("payGuid", payGuid);
        return params;
    }

    /**
     * 获取V10购物车 我的应用单个应用微件详情接口
     * @param apiPath 获取数据接口
     * @param user
     * @return
     */
    public static Paramats getMyAppTabInfoParamsByErp(User user,String apiPath) {
        // The tenant id is attached twice, once through the constructor and once as the rentid
        // field. chainid, userid and iserp are added as top-level fields, not nested in an _user
        // map as the V10 builders do.
        Paramats params = new Paramats(apiPath,user.rentid);
        params.setParameter("rentid", user.rentid);
        params.setParameter("chainid", user.chainid);
        params.setParameter("userid", user.userid);
        params.setParameter("iserp", user.isERP);
        return params;
    }


    /**
     * 获取商城 我的应用单个应用微件详情接口
     * @param apiPath 获取数据接口
     * @param user
     * @return
     */
    public static Paramats getMyAppTabInfoParams(User user,String apiPath) {
        // Only xpartsid from user.xpartscompanyid is added besides the tenant id, in contrast to
        // the ERP variant above, which sends four user fields.
        Paramats params = new Paramats(apiPath, user.rentid);
        params.setParameter("xpartsid", user.xpartscompanyid);
        return params;
    }

}
