/*
 * Gathers, as compile-time string constants, the names of server operations and web pages for the
 * app's HTTP package. Server operations take two shapes: dotted Action.Method names under ERP_,
 * DC_ and EPC_ constants (one DC_ value is a bare method name), and slash-separated relative paths
 * under IM_ and MARKETING_ constants plus one clouddata path. Beside them sit full page URLs,
 * host:port pairs for a test setup and one parameter key name. The class keeps no state and has no
 * methods, so no call order applies; callers read the fields directly.
 */
package com.synetec.handscanner.http;

/**
 * Every field is a public static final String set from a literal, which makes it a constant
 * variable: javac copies the value into each class that reads it, so a changed value reaches a
 * reading class only when that class is recompiled. Nothing here checks the strings against the
 * server, so a misspelt name shows up only when a request is made.
 */
public class ApiConstants {

    /**
     * Full https address ending in a slash, so a relative path appended to it, such as "a/b",
     * gives ".../a/b"; a path that starts with its own slash would produce a double slash instead.
     */
    public static final String URL_ONLINE_SCHOOL = "https://your-app-id.h5.xiaoeknow.com/";
    /**
     * Everything after the '#' is a URL fragment, so by URL rules the content, sales and source
     * parameters are not sent in the HTTP request and are left for the loaded page to read. The
     * content_title value is already percent-encoded, so passing the whole string through an
     * encoder again would turn each '%' into '%25', e.g. '%E4' into '%25E4', and garble the title.
     */
    public static final String WEB_URL_CLOUD_FINANCE_OPEN_GUIDANCE_VIDEO = "https://h5.tanma.tech/#/video?hjType=2&content_id=f57fdc77da4911ecbf2700163e37290e&corp_id=YOUR_CORP_ID&sales_id=YOUR_SALES_ID&snapshot_id=&content_title=%E4%BA%91%E9%87%91%E8%9E%8D%E5%88%B0%E5%BA%95%E6%98%AF%E4%BB%80%E4%B9%88%EF%BC%9F%E4%B8%A4%E5%88%86%E9%92%9F%E5%B8%A6%E4%BD%A0%E5%BF%AB%E9%80%9F%E4%BA%86%E8%A7%A3%EF%BC%81&content_type=2&source_type=8&source=6cd7ce5f188f11ed9ecb00163e35398d&source_title=%E5%AE%98%E7%BD%91&showType=undefined";//金融业务开通引导视频
    /**
     * Same host, '#/video' route and parameter layout as the constant above; only content_id,
     * content_title and source differ, so the same fragment and encoding rules apply to any edit.
     */
    public static final String WEB_URL_OPEN_YX_XCX = "https://h5.tanma.tech/#/video?hjType=2&content_id=c21858e2f10211eca4b700163e371fe1&corp_id=YOUR_CORP_ID&sales_id=YOUR_SALES_ID&snapshot_id=&content_title=%E4%B8%80%E5%88%86%E9%92%9F%E4%BA%86%E8%A7%A3%E8%90%A5%E9%94%80%E5%B0%8F%E7%A8%8B%E5%BA%8F&content_type=2&source_type=8&source=1b77a46abbf611eda41a00163e374b14&source_title=%E5%AE%98%E7%BD%91&showType=undefined";//怎么开通营销小程序视频

    //测试环境地址
    public static final String DATA_CENETR_IP_PORT_TEST = "203.0.113.1:10001";
    /**
     * Bare host:port with no scheme or path, unlike the https constants above; it shares its host
     * with DATA_CENETR_IP_PORT_TEST and differs only in port, 10004 against 10001, so moving the
     * test host means editing both.
     */
    public static final String BASE_URL_TEST_ENVIRONMENT = "203.0.113.1:10004";

    /**
     * In the dotted form the part before the dot names an action (CommonAction) and the part after
     * names its method (GetErpPageLinkUrl); one action can recur under several constants, as
     * CommonAction does further down.
     */
    public static final String ERP_GET_ERP_PAGE_LINK_URL = "CommonAction.GetErpPageLinkUrl";//获取ERP公用页面链接

    /**
     * UserCenterAction appears only in DC_ constants in this class, while other actions cross
     * prefixes, so the prefix alone does not tell which action a value calls.
     */
    public static final String DC_GET_USER_COMPANY_INFO_BY_MOBILE = "UserCenterAction.GetUserCompanyInfoByMobile";//通过手机或手机集合获取用户公司信息

    public static final String EPC_GET_CUST_ID_BY_OPEN_ID = "LogRecordAction.GetCustomerIdByOpenId"; // 根据openID获取客户ID和名称
    /**
     * Calls AccountAction.GetAccountById; AccountAction is reached from two ERP_ constants (this
     * one and ERP_GET_ACCOUNT_ER_CODE_INFO) as well as many DC_ constants.
     */
    public static final String ERP_GET_ACCId_ID_BY_OPEN_ID = "AccountAction.GetAccountById";

    public static final String EPC_GET_XPARTS_APPID_BY_RENTID = "AppImageAction.GetXpartsAppidByRentId"; // 通过租户id获取xpartsAppid
    public static final String EPC_GET_CARD_CONFIG = "CarShareAction.GetCardConfig"; // 获取名片配置
    public static final String EPC_SAVE_CARD_CONFIG = "CarShareAction.SaveCardConfig"; // 保存名片配置
    public static final String ERP_GET_ACCOUNT_ER_CODE_INFO = "AccountAction.AddAccountOpenQrCode"; // 获取账号二维码

    public static final String ERP_FOLL_CUSTOMER = "CustomerAction.FollowCustomer";// 关注客户
    public static final String ERP_FOLL_LINKMAN = "CustomerAction.FollowLinkMan";// 关注客户联系人

    /**
     * The four ProductsAction values from here to ERP_IDENTIFY_TEXT_OCR are separate methods of
     * one action; OCRGetWords and IdentifyTextOcr write the OCR acronym in different cases, and
     * since nothing normalizes these strings each must be kept exactly as written.
     */
    public static final String ERP_GET_PRODUCT_INFO_BY_IMG = "ProductsAction.GetProductInfoByImage";//获取产品信息图片接口

    public static final String ERP_GET_PRODUCT_INFO_BY_NPL = "ProductsAction.GetProductInfoByNPL";//根据名称、品牌、零件编号、原厂编号获取产品信息

    public static final String ERP_GET_WORDS_BY_OCR = "ProductsAction.OCRGetWords";// 通过ocr识别图片返回产品文字
    public static final String ERP_IDENTIFY_TEXT_OCR = "ProductsAction.IdentifyTextOcr";// ocr识别文字

    public static final String DC_ADD_ENTER_ACCOUNT_VISIT_RECORD = "CompanyAction.AddCompanyAccountVisit";//添加商机回访记录
    public static final String DC_GET_ENTER_ACCOUNT_VISIT_LIST = "CompanyAction.GetCompanyAccountVisit";//获取商机回访记录列表
    public static final String DC_GET_RECOM_ENTER_ACCOUNT_LIST = "CompanyAction.GetRecommendCompanyAccount";//获取推荐企业账号列表
    public static final String DC_GET_ENTER_ACCOUNT_INFO = "CompanyAction.GetCompanyAccountInfo";//获取企业账号信息

    // 客户关系相关接口
    public static final String DC_GET_INVITE_LINK_MEN_DETAIL = "UserCenterAction.GetInviteLinkManDetail";//获取待邀请联系人详细信息
    public static final String DC_GET_INVITE_LINK_MEN = "UserCenterAction.GetInviteLinkMan";//获取待邀请联系人列表
    public static final String DC_JOIN_COMPANY_BY_CODE = "UserCenterAction.JoinCompanyByRecommend";//邀请码加入公司

    public static final String ERP_GET_LINK_MEN = "CustomerAction.GetLinkmen";//获取联系人列表
    public static final String ERP_GET_LINK_MEN_DETAIL = "CustomerAction.GetCustomerLinkmanDetail";//获取客户联系人详情

    public static final String ERP_GET_BILL_SHARE_INFO = "CommonAction.GetBillShareInfo";//获取分享信息

    public static final String DC_GET_FOLLOW_COMPANY_BY_XPARTS_ID = "CompanyAction.GetFollowCompanyByXpartsId";//根据xparts_id获取关注开单企业
    public static final String DC_BUY_10TH_ACTIVITY_INFO = "QPYunPromotionAction.Buying10thAnniversaryPromotionEvent";//获取十周年内购活动
    public static final String DC_GET_10TH_ACTIVITY_INFO = "QPYunPromotionAction.Get10thAnniversaryPromotionEvent";//获取十周年活动

    /**
     * Dotted and path-style values mix in this block: ERP_GET_GROUP_USERSIG calls
     * TenCloudMarketAction, while the IM_ constants right after it are relative paths with no
     * leading slash, three segments each.
     */
    public static final String ERP_GET_GROUP_USERSIG = "TenCloudMarketAction.GetGroupUserSig";//获取群组usersig
    public static final String IM_GETCOMMONQUESTIONLIST = "im/commonquestion/getCommonQuestionList";//根据联系人获取常见问题列表
    public static final String IM_GETCATEGORYLIST = "im/commonquestion/getCategoryList";//获取常用问题类型列表
    public static final String DC_GET_FOLLOW_COMPANY_USER = "CompanyAction.GetFollowCompanyUser";//获取分享的关注开单企业列表
    public static final String DC_SET_LOGIN_AUTH_CODE_STATUS = "AccountAction.SetLoginAuthCodeStatus";//设置登录授权码状态
    public static final String DC_GET_USER_INFO_BY_MOBILE = "UserCenterAction.GetUserInfoByMobile";//通过手机号码获取用户详细信息
    public static final String EPC_GET_SHARE_LOG_REPORT = "LogRecordAction.GetShareLogReport";//返回分享日志信息
    public static final String EPC_GET_CARD_VISITOR_LOGS_INFO = "LogRecordAction.GetCardVisitors";//获取名片访问客户列表
    public static final String EPC_GET_VISIT_RADAR_INFO = "LogRecordAction.GetRadarInfo";//返回访问雷达客户信息
    public static final String EPC_GET_SHARE_LOG_REPORT_BY_CUSTOMER = "LogRecordAction.GetAccessLogsReportByCustomer";//返回指定客户分享日志信息
    public static final String EPC_GET_VISIT_LOGS_INFO = "LogRecordAction.GetVisitLogsInfo";//返回客户拜访信息
    public static final String EPC_GET_LOG_BY_CUSTOMER = "LogRecordAction.GetLogsByCustomer";//返回指定客户拜访信息
    public static final String ERP_GET_CUST_LIST_FOR_MOBILE = "CustomerAction.GetCustomersListForMobile";//获取客户列表(仅app调用)

    /**
     * DebitBillAction is split across prefixes: the three ERP_ constants here and the EPC_
     * constants below for GetDebitBill, GetDebitBillDetails and UpdateDebitBillState all call the
     * same action.
     */
    public static final String ERP_CREATE_DZD = "DebitBillAction.GenerateDebitBill";//生成第三方支付（支付宝、微信）的对账单
    public static final String ERP_DZD_PRINT_URL_LIST = "DebitBillAction.GetPrintInfo";//根据对账单id和打印格式选择板 获取对账单打印URL列表
    public static final String ERP_DZD_PRINT_URL = "DebitBillAction.GetPrintUrl";//根据对账单id、审核状态、打印模板 获取对账单打印URL
    public static final String EPC_GET_DZD_INFO = "DebitBillAction.GetDebitBill";//获取对账单信息
    public static final String EPC_GET_DZD_DETAIL_LIST = "DebitBillAction.GetDebitBillDetails";//获取对账单明细列表
    /**
     * Sits inside the debit-bill block but calls UserPointAction, not DebitBillAction.
     */
    public static final String EPC_GET_RECHA_ORDER_STATE = "UserPointAction.GetRechargeOrderState";//返回充值订单是否成功
    public static final String EPC_UPDATE_BILL_STATE = "DebitBillAction.UpdateDebitBillState";//修改对账单状态（主要是改成已提醒）

    /**
     * The two LogRecordAction radar values pair a read (GetRadarUnread) with UpdateRadarUnread;
     * between them, GetEnquiryCount4Radar comes from a separate action, EnquiryOrderMiniAction.
     */
    public static final String EPC_GET_RADAR_UNREAD = "LogRecordAction.GetRadarUnread";//返回雷达信息
    public static final String EPC_GET_UNREPORTED_RADAR_UNREAD = "EnquiryOrderMiniAction.GetEnquiryCount4Radar";//返回未报价的订货单雷达信息
    public static final String EPC_UPDATE_RADAR_UNREAD = "LogRecordAction.UpdateRadarUnread";//更新雷达为已读

    /**
     * These are the only two values under marketing/applet/; the later MARKETING_APPLET_ constants
     * hold marketing/vinapp/ paths instead.
     */
    public static final String MARKETING_APPLET_GETCLASSNAMELIST = "marketing/applet/getClassNameList";//获取直播互动的零件分类（含数量）
    public static final String MARKETING_APPLET_GETCATEGORYNAMEBYCLASSBRAND = "marketing/applet/getCategoryNameByClassBrand";//获取直播互动的业务场景（含数量）

    public static final String DC_GET_DESC = "UserCenterAction.GetDescription";//根据键值获取数据中心系统参数值

    /**
     * UserAction supplies the first two values here; the third goes to PopedomAction, its only use
     * in this class.
     */
    public static final String ERP_USER_IS_OPEN_MARKETPRODS = "UserAction.IsOpenMarketProds";//根据AppId查询产品的开通情况
    public static final String ERP_SEND_LOGIN_INFO_NOTIFY_FOR_IM = "UserAction.SendLoginInform";//发送登录信息给IM
    public static final String ERP_APP_POPEDOMCHECK = "PopedomAction.AppPopedomCheck";//app权限校验

    /**
     * Get and Save of the follow-company setting pair on CompanyAction with the same method
     * suffix; the run down to DC_UPDATE_LINK_MEN_BY_APP mixes CompanyAction, AccountAction,
     * PlatformConfigAction and one EPC_ LogRecordAction value.
     */
    public static final String DC_GET_FOLLOW_COMPANY_SETTING = "CompanyAction.GetFollowCompanySetting";//根据租户id获取关注开单客户设置
    public static final String DC_SAVE_FOLLOW_COMPANY_SETTING = "CompanyAction.SaveFollowCompanySetting";//根据租户id设置关注开单客户
    public static final String DC_SEND_LOGIN_AUTH_EXPER = "AccountAction.SendLoginAuthExperienceUser";//申请登录授权体验账号
    public static final String DC_GET_DEF_EXPER_USER_INFO = "AccountAction.GetDefaultExperienceUser";//获取默认体验账号
    public static final String DC_GET_DEF_EXPER_USER_INFO_BY_SERVICE = "AccountAction.GetExperienceUserByService";//按服务获取体验账号
    public static final String DC_GET_COMPANY_FOLLOW = "CompanyAction.GetCompanyFollow";//获取公司关注
    public static final String DC_GET_LOGIN_AUTH_EXPER_STATUS = "AccountAction.GetLoginAuthExperienceSatus";//获取登录权限体验状态
    public static final String DC_GET_RECOMMEND_SHARE_INFO = "PlatformConfigAction.GetSystemPlatform";//获取系统平台配置信息
    public static final String DC_ADD_ENTER_ACCOUNT_FOLLOW = "CompanyAction.AddCompanyFollow";//关注公司
    public static final String DC_SET_COMPANY_FOLLOW_TOP = "CompanyAction.SetCompanyFollowTop";//置顶公司关注
    public static final String DC_SET_ENTER_FOLLOW_CUSTOMER = "CompanyAction.SetComapnyFollowCustomer";//设置关注客户
    public static final String DC_SET_ENTER_FOLLOW_DEF = "CompanyAction.SetCompanyFollowDefault";//设置企业关注默认
    public static final String DC_GET_ENTER_FOLLOW_INFO = "CompanyAction.GetCompanyFollowInfo";//获取企业关注信息
    public static final String EPC_ADD_LOG_RECORD = "LogRecordAction.AddLogs";//添加浏览日志
    public static final String DC_GET_LINK_MEN_BY_APP = "CompanyAction.GetLinkMenByApp";//获取业务负责人（app）
    public static final String DC_UPDATE_LINK_MEN_BY_APP = "CompanyAction.SaveBusinessTelephoneByApp";//修改业务负责人（app）

    // 问一问
    public static final String IM_CHATGPT_SEND_INTRO_MSG = "im/chatgpt/introduction";//获取ChatGPT的问一问内容
    /**
     * From here the IM_ values sit under im/chatgpt/, im/likemsgrecord/, im/chatmetemplate/ and
     * im/chatmequestion/, after which the marketing/vinapp/ paths follow.
     */
    public static final String IM_CHATGPT_SEND_MSG = "im/chatgpt/context";//ChatGPT自动发送消息
    public static final String IM_CHATGPT_UPDATE_LIKE_MSG_RECORD = "im/likemsgrecord/updateImLikeMsgRecord";//更新喜欢消息记录为已喜欢
    public static final String IM_CHATGPT_QA_TEMP_LIST = "im/chatmetemplate/list";//获取中台QA话术模板
    public static final String IM_CHATGPT_COMMON_PROBLEM_LIST = "im/chatmequestion/page";//中台常见问题分页列表
    public static final String MARKETING_VINAPP_GETBRANDLISTPY = "marketing/vinapp/getBrandListPy";//根据车架号获取车系（并返回车系上传的品牌图片信息）
    public static final String MARKETING_VINAPP_SUBSCRIBEBRAND = "marketing/vinapp/subscribeBrand";//车系订阅接口
    public static final String MARKETING_VINAPP_GETCLASSNAMELISTBYBRAND = "marketing/vinapp/getClassNameListByBrand";//获取品牌的产品类别列表
    public static final String MARKETING_VINAPP_GETBRANDBYCLASSNAME = "marketing/vinapp/getBrandByClassName";//获取零件下所有车系品牌列表
    public static final String MARKETING_VINAPP_GETSENCEBYBRAND = "marketing/vinapp/getSenceByBrand";//获取车系下的场景列表
    /**
     * Named with the APPLET prefix, yet its value lies under marketing/vinapp/ like the VINAPP
     * constants around it; the same holds for MARKETING_APPLET_GETALLCLASSNAMELIST below.
     */
    public static final String MARKETING_APPLET_SENCEDETAIL = "marketing/vinapp/senceDetail";//场景中的所有图片视频各个渠道的数据
    public static final String MARKETING_VINAPP_BRANDSHOWLIST = "marketing/vinapp/brandShowList";//场景视频列表
    public static final String MARKETING_APPLET_GETALLCLASSNAMELIST = "marketing/vinapp/getAllClassNameList";//首页获取所有零件
    public static final String MARKETING_VINAPP_BRANDTOP = "marketing/vinapp/brandTop";//获取我的标签品牌
    public static final String MARKETING_VINAPP_DATASELFCHANGE = "marketing/vinapp/dataSelfChange";//自动切换视角参数

    /**
     * BasStoreAction appears only in this constant.
     */
    public static final String ERP_GET_STORE_CHECK_ID = "BasStoreAction.GetStoreCheckById";//获取盘点记录

    /*
    公共接口
     */
    public static final String ERP_GET_MY_INFO = "CommonAction.GetMyInfo"; // 获取当前登录账号的租户业务员信息

    /**
     * ChainAction here carries a read (ChainInfo) and an edit (ChainEdit);
     * ChainAction.ChainBusiness appears again among the report constants.
     */
    public static final String ERP_GET_ENTERPRISE_INFO = "ChainAction.ChainInfo";//查询企业信息
    public static final String ERP_UPDATE_ENTERPRISE_INFO = "ChainAction.ChainEdit";//修改企业信息

    /**
     * All fourteen constants from here to ERP_TO_RISK_DETECTION call FinancialRiskAction methods,
     * so a change to that action's name touches each of them.
     */
    public static final String ERP_GET_CHAIN_IS_OPEN_CF = "FinancialRiskAction.ChainIsOpenCF";// 判断租户是否开通现场服务
    public static final String ERP_GET_RISK_DETAILS = "FinancialRiskAction.GetRiskDetails";// 获取风险详情
    public static final String ERP_CANCEL_RISK_DETECTION = "FinancialRiskAction.CancelRiskDetection";// 取消风险检测
    public static final String ERP_GET_ACCOUNT_LIST = "FinancialRiskAction.GetAccountList";// 获取账户列表
    public static final String ERP_GET_DETECTION_PROGRESS = "FinancialRiskAction.GetDetectionProgress";// 获取风险检查进度
    public static final String ERP_GET_DEAL_WITH_RISK_BILL_LOG = "FinancialRiskAction.DealWithRiskBillLog";// 更新可收欠款风险日志为已处理
    public static final String ERP_UPDATE_FRAUD_RISK_LOG = "FinancialRiskAction.UpdateFraudRiskProcessingType";// 更新诈骗风险日志为已处理
    public static final String ERP_UPDATE_OPERATION_LOG = "FinancialRiskAction.UpdateOperationLogProcessingType";// 更新操作风险日志为已处理
    public static final String ERP_GET_MULT_ACCOUNT_RISK_RECORD = "FinancialRiskAction.DealWithRiskMoreAccount";// 更新多账户风险日志为已处理或新增多账户风峰险
    public static final String ERP_UPDATE_MULT_ACCOUNT_RISK_STATE = "FinancialRiskAction.UpdateMoreAccountState";// 更新多账户风险状态
    public static final String ERP_GET_TAX_RISK_RECORD = "FinancialRiskAction.GetTaxRiskRecord";// 获取税务风险记录
    public static final String ERP_GET_FRAUD_RISK_RECORD = "FinancialRiskAction.GetFraudRiskRecord";// 获取诈骗风险记录
    public static final String ERP_OUT_AMOUNT_TO_OTHER = "FinancialRiskAction.OutAmountToOtherAccounts";// 转出金额到其他账户
    public static final String ERP_TO_RISK_DETECTION = "FinancialRiskAction.RiskDetection";// 检测风险

    public static final String ERP_GET_TOKEN_ZXBRMB = "ZXBRepairAction.GetTokenZXBRMB";// 获取兆信保七牛储存token

    /**
     * SettlementAction and AccGatheringAction values are interleaved here: Delete and AppCheck go
     * to AccGatheringAction, the other five to SettlementAction.
     */
    public static final String ERP_ADD_GATHER_INFO = "SettlementAction.AddGatherInfo"; // 新增收款信息
    public static final String ERP_UPDATE_SETTLE = "SettlementAction.UpdateSettle"; // 更新结算
    public static final String ERP_GET_CUISHOU_LOG_LIST = "SettlementAction.FindReceivableDemandLog"; // 获取催收记录列表
    public static final String ERP_ACC_GATHERING_ACTION_DELETE = "AccGatheringAction.Delete"; // 删除入账
    public static final String ERP_ACC_GATHERING_ACTION_APP_CHECK = "AccGatheringAction.AppCheck"; // 审核
    public static final String ERP_GET_RECEIVED_AMT_DETAIL_LIST = "SettlementAction.GetGathering"; // 已收金额详情列表
    public static final String ERP_GET_LIMIT_AMT_DETAIL_LIST = "SettlementAction.GetLimitAmtDetail"; // 限额内金额详情列表

    public static final String DC_GET_ALL_APP_LIST = "AccountAction.GetAllApplication";//获取所有应用列表
    public static final String DC_GET_APP_VIDEO_LIST = "AccountAction.GetVideoList";//获取视频列表

    public static final String DC_CHECK_IM_ACCOUNT_ROLE = "UserCenterAction.CheckIMAccountRole";//校验IM账号与联系人关系
    public static final String DC_SEND_MPAAS_INFO = "UserCenterAction.SendMpassInfo";//发送mPaaS信息

    /**
     * ReportsAction makes up most of the run to ERP_GET_WECHAT_ACCESS_LOGS, but UserAction,
     * ChainAction and CommonAction values are mixed in, so group these by value rather than by
     * position.
     */
    public static final String ERP_GET_CUSTOMER_DZ_FILTER_DATA_LIST = "ReportsAction.CustomerSearch";//获取客户销售概况筛选数据集合
    public static final String ERP_GET_CUSTOMER_BILL_LIST = "ReportsAction.GetNoCheckCustomerBill";//客户未审核单据（客户对账单）

    public static final String ERP_UPDATE_USER_DETAIL_INFO = "UserAction.EditUserDetails";//修改用户详细信息
    public static final String ERP_GET_ALL_CUSTOMER_BILL = "ReportsAction.GetAllCustomerBill";//客户对账单
    public static final String ERP_GET_USER_DETAIL_INFO = "UserAction.GetUserDetails";//获取用户详细信息
    public static final String ERP_GET_ENTERPRISE_BUSINESS = "ChainAction.ChainBusiness";//查询企业业务信息
    public static final String ERP_GET_CUSTOMER_BY_IM_ACCOUNT = "CommonAction.GetCustomerByImAccount";//根据IM账号获取客户
    public static final String ERP_GET_CUSTOMER_ACC_GATHERING_LIST = "ReportsAction.GetCustomerAccGathering";//获取客户入账记录
    public static final String ERP_GET_CUSTOMER_BILL_DETAILS = "ReportsAction.GetCustomerNotSettled";//获取对账单详情记录
    public static final String ERP_GET_SUGGEST_DATA_LIST = "ReportsAction.GetSuggestData";//批量获取净企宝用户名称
    /**
     * Its value, GetCustomerBillDetails, is a different method from ERP_GET_CUSTOMER_BILL_DETAILS
     * above, which calls GetCustomerNotSettled.
     */
    public static final String ERP_GET_CUSTOMER_BILL_DETAILS_OF_LSZ = "ReportsAction.GetCustomerBillDetails";// 客户对账单
    public static final String ERP_GET_SUPPLIER_BILL = "ReportsAction.GetSupplierBill";//ERP获取供应商对账单
    public static final String ERP_GET_SUPPLIER_BILL_DETAIL = "ReportsAction.GetSupplierBillDetail";//获取供应商对账单明细
    public static final String ERP_GET_SUPPLIER_BILL_DETAIL_OF_PAYMENT = "ReportsAction.GetVendorPayment";//获取供应商支出
    public static final String ERP_GET_WECHAT_ACCESS_LOGS = "ReportsAction.GetWeChatAccessLogs";//对账单分享记录

    public static final String IM_GET_MSG_LINK = "im/tencent/getImMsgLink";//根据消息记录表id或者轨迹表id,或图片中不变的标识来获取留言咨询详情
    /**
     * The only endpoint constant without a module prefix and the only path rooted at clouddata/.
     */
    public static final String GET_CATEG_TICKET_COUNT_LIST = "clouddata/kf5qpyuncategorieslist/getCategoryTicketCountList"; // 根据租户id查询工单站下满意度

    //互动智能机器人
    public static final String IM_USERTOOLROLE_GETLIST = "im/usertoolrole/getList";
    /**
     * Bulk save and single save sit beside getList on the same im/usertoolrole/ resource.
     */
    public static final String IM_USERTOOLROLE_BATCHSAVE = "im/usertoolrole/batchSave";
    public static final String IM_USERTOOLROLE_SAVE = "im/usertoolrole/save";

    public static final String IM_MANYTOOLANSWER = "im/chatgpt/manyToolAnswer";//智能问答
    public static final String IM_KILL_THREAD_BY_IM_ACCOUNT = "im/chatgpt/killThreadByImAccount";//根据联系人删除当前用户智能助手线程并新建线程

    public static final String EPC_GET_COMPANY_LIST = "CompanyAction.GetCompanyList";//返回公司列表（app专用）

    public static final String ERP_GET_CARD_DETAILS = "UserAction.GetCardDetails"; // 获取用户详情

    public static final String IM_SENDENQUIRYORDER = "im/tencent/sendEnquiryOrder";// 在线帮手发一问单

    /**
     * The run to IM_UPDATEIMFINDSTOCKMSGRECORD is mostly im/tencent/ paths; IM_GET_POINT_NUM and
     * the two point-history constants use im/userpoint/ instead, and IM_GETFINDSTOCKLIST adds a
     * fourth segment, deal, so path depth is not fixed.
     */
    public static final String IM_GET_RENT_IM_ACCOUNT = "im/tencent/getRentImAccount";//根据租户id获取业务员im账号
    public static final String IM_GET_FIND_SPOT_GOODS_MORE_DETAIL = "im/tencent/findSpotGoodsMoreDetail";//图片上的OCR识别按钮用于获取按钮内容
    public static final String IM_EXECUTESQL = "im/tencent/executeSql";//执行sql语句
    public static final String IM_GETDIGITALTECHNICIANINFO = "im/tencent/getDigitalTechnicianInfo";//查询出数字化技师下所有联系人Im账号、真实姓名、手机号码等信息
    public static final String IM_GET_POINT_NUM = "im/userpoint/getUserPoint"; // 获取用户积分
    public static final String IM_GET_POINT_RECHARGE_RECORD = "im/userpoint/getPointTransactionPage"; // 获取用户充值积分记录
    public static final String IM_GET_POINT_USE_DETAIL_LIST = "im/userpoint/getPointHistoryPage"; // 获取积分使用明细记录
    public static final String IM_ADDGROUPMEMBER = "im/tencent/addGroupMember";//自定义接口，用于添加群成员
    public static final String IM_UPDATEVISITTASK = "im/tencent/updateVisitTask";//更新联系人、客户基础信息，反馈时补充联系人信息后回调
    public static final String IM_GETDIGITUSERREPLYRECORD = "im/tencent/getDigitUserReplyRecord";//查询具体ossif数字化信息
    public static final String IM_GETDIGITUSERREPLYRECORDDETAIL = "im/tencent/getDigitUserReplyRecordDetail";//获取用户回访记录
    public static final String IM_GETIMCUSTOMERURL = "im/tencent/getImCustomerUrl"; // 获取在线帮手追踪链接
    /**
     * Group create, delete and base-info update come first; customer groups have their own create
     * path, followed by owner change and member removal.
     */
    public static final String IM_CREATE_IM_GROUP = "im/tencent/createImGroup";//创建群
    public static final String IM_DEL_IM_GROUP = "im/tencent/deleteImGroup";//删除群
    public static final String IM_UPDATE_IM_GROUP_INFO = "im/tencent/updateImGroupBaseInfo";//更新群基础信息
    public static final String IM_CREATE_CUST_IM_GROUP = "im/tencent/createCustomerImGroup";//创建客户群
    public static final String IM_CHANGEGROUPOWNER = "im/tencent/changeGroupOwner";//变更群主
    public static final String IM_DELETEGROUPMEMBER = "im/tencent/deleteGroupMember";//删除群成员
    public static final String IM_GETSTOCKLINK = "im/tencent/getStockLink"; // 查询talegt下的图片地址
    public static final String IM_GETSENDVOUCHERURL = "im/tencent/getSendVoucherUrl"; // 获取现场服务客户打款截图链接
    public static final String IM_GETFINDSTOCKLIST = "im/tencent/deal/getFindStockList"; // 获取现场服务账户list
    public static final String IM_UPDATEIMFINDSTOCKMSGRECORD = "im/tencent/updateImFindStockMsgRecord"; // 更新现场服务消息状态

    public static final String DC_GET_XT_USER_INFO_BY_MOBILE = "AccountAction.GetXtuserByMobile";//DC-根据手机号获取xt_user详情

    /**
     * XtUserAction values cover WeChat bind by mobile, bind, unbind and login;
     * DC_ACTION_SEND_MOBILE_VER_CODE below holds only a method name, with no action part and no
     * dot.
     */
    public static final String DC_ACTION_BIND_WX_BY_USER_MOBILE = "XtUserAction.BinderWeChatByUserMobile"; // 根据用户手机号绑定微信
    public static final String DC_ACTION_BINDER_WX = "XtUserAction.BinderWeChat"; // 绑定微信
    public static final String DC_ACTION_UNBINDER_WX = "XtUserAction.UnBinderWeChat"; // 解绑微信
    public static final String DC_ACTION_LOGIN_BY_WX = "XtUserAction.AppLoginByWeChat"; // 微信登录
    public static final String DC_ACTION_SEND_MOBILE_VER_CODE = "SendMobileVerifyCode"; // 发送手机验证码
    public static final String IM_GET_QA_SOURCE_CONTENT = "im/tencent/getQaSourceContent";//根据上轮问答中的QA结果id获取问答源数据,用于下轮问题处理;
    public static final String IM_GET_LINKMAN_IM_ACCOUNT_LIST = "im/tencent/getLinkManImAccountList";//根据手机号码获取该联系人所有im账号
    public static final String IM_GET_MOBILE_BY_IM_ACCOUNT = "im/tencent/getMobileByImAccount";//根据im账号获取联系人手机号码
    public static final String IM_GET_ASIDE_PAGE = "im/tencent/getImAsidePage";//客户

    public static final String ERP_GET_INVENTORY_IMAGE_LIST = "CommonAction.GetImageList";//个人信息，美化获取图片

    /**
     * Unlike its neighbours this is a parameter key name, not an endpoint or URL.
     */
    public static final String PARAM_KEY_NAME = "istest";

    /**
     * 默认分享网页链接
     **/
    public static final String SHARE_WEB_URL_DEF = "http://eqxiu.com/s/bFWwMjRa";

}
