package com.synetec.handscanner.http;

import android.content.Context;
import android.text.TextUtils;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.BarcodeRegx;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常量定义 client常量定义
 */
public class Constant {

    //一些key常量
    public static final String DATA_CENETR_URL = "https://dc.parts-cloud.example/appservice.asmx/";
    public static final String EPC_URL = "http://203.0.113.1:10004//Hosting/AppServer.asmx/";
    public static final String JAVA_SERVICE_URL = "http://203.0.113.2:18091/";
    public static final String UPDATELOADIMAGE = "http://203.0.113.4:10003/ashx/UploadUserImage.ashx";
    public static final String USER_CENETR_URL = "https://ssl.parts-cloud.example/OnlinePay/";
    public static final String USER_RESOURCE_URL = "https://epcdata.parts-cloud.example/";
    public static final String WITHDRAWALSDATA_CENETR_URL = "http://203.0.113.5:10003/appservice.asmx/";

    public static final String PROJECT_TYPE_URL = "http://203.0.113.3:10000";

    public static final int FLAG_MODIFY_FINISH = 3;
    public static final int STATUS_SUCCESS = 1;                        //成功
    public static final int TOKENDISABLED = -99;                    //只显示token失效的dialog
    public static final int TOKENDISABLED2 = -97;                    //只登陆的界面相关操作

    public static final String XINGMING = "xingMing";
    public static final String ZHANGHAO = "zhangHao";
    public static final String TELPHONE = "telPhone";
    public static final String HEZUOSTATE = "heZuoState";
    public static final String KEHUSTATE = "keHuState";
    public static final String GONGSTATE = "gongState";
    public static final String LIANSUOSHOP = "lianSuoShop";
    public static final String REMARK = "remark";
    public static final String LINK_MAN = "link_man";

    //二维码param
    public static final String BARID = "barid=";
    public static final String PCDSTR = "pcd=";
    public static final String PCMSTR = "pcm=";
    public static final String PIDSTR = "pid=";
    public static final String MID = "mid";
    public static final String PK = "pk=";
    public static final String BATCHCODE = "batchcode=";

    public static final String TIME_KEY = "app_time_token";          //时间判断
    public static final String QPYTOKEN = "xparts";
    public static final String DEVICEID = "qpy_deviceid";

    //SP缓存key
    public static final String USER_KEY = "USER_KEY";

    public static final String BARCODEREGX = "barcoderegx";

    // appsign 秘钥头
    public static final String APP_SIGN = "_appsign";
    public static final String DATA_KEY = "table";
    public static final String DATA_MOVE = "isMove";
    public static final String EMPLOY = "employ";
    public static final String DOC = "doc";
    public static final String BILLS = "BILLS";
    public static final String SUPPLY = "supply";
    public static final String CUSTOMER = "customer";
    public static final String STORE = "store";
    public static final String VISITOR = "visitor";

    //打印页
    public static final String PRINTSTYLEMODLE = "PRINTSTYLEMODLE";//模式
    public static final String PRINTSTYLEMODLEBAGS = "PRINTSTYLEMODLEBAGS";//包数不打印
    public static final String PRINTSTYLEMODLEBAGSLIST = "PRINTSTYLEMODLEBAGSLIST";//包数不打印
    public static final String PRINTSTYLEMODLEBAGS_RZ = "PRINTSTYLEMODLEBAGS_RZ";//包数不打印  用于认证


    public static final String QPYSPSAVESACNEORENTER = "qpyspsaveSacneOrEnter";//扫描进入保存
    public static final String SACNEORENTER = "sacneOrEnter";
    public static final String MESSAGE_NUMBER_FILENAME = "message_number_filename";
    public static final String MESSAGE_NUMBER_KEY = "message_number";
    public static final String IGNORECOMPARENUM = "ignorecomparenum";

    public static final String WIFILIST = "WIFILIST";//wifi 传打印数据
    public static final String WIFILIST_TSC = "WIFILIST_TSC";//wifi 传打印数据

    public static final String DELIVERYMODE = "deliverymode";//配送方式
    public static final String FREIGHTTYPE = "freighttype";//运费支付类型
    public static final String LOGISTICSCOMPANY = "logisticscompany";//物流公司
    public static final String DELIVERYNUMBER = "deliverynumber"; // 快递单号
    public static final String SOURCEUNIT = "sourceunit";//寄货单位
    public static final String CUSTOMERID = "customerid";
    public static final String VIPLEVELOPTION = "VipLevelOption";//vip年等级
    public static final String INWHIDTYPE = "inWhidType"; //仓库
    public static final String SHOPFRAGMENTREFRESH = "shopfragmentrefresh";//保存商城页中间页
    /**
     * 是否为离线
     */
    public static final String ISQI = "isQi";
    public static final String MARKDOCNO = "markdocno";//保存票 后刷新

    public static final String QPYPRODUCEREFRESH = "qpyproducerefresh";//保存当前票号 后刷新

    public static final String QPYPRODUCEDOCNOSTR = "qpyproducerefresh";//保存货位 后刷新

    public static final String QPYSHENHEREFRESH = "qpyshenherefresh";//审核页面刷新

    public static final String QPYALLPRODUCE = "qpyallproduce";
    public static final String QPYALLPRODUCEPREFRESH = "qpyallproduceprefresh";
    public static String QPYINVENTORYACTIVITYREFRESH = "qpyinventoryactivityrefresh";//盘点页面刷新

    public static final String QPYSALECARTFRESH = "qpysalecartfresh";//购物车页面刷新
    public static final String QPYSALETHISTORYFRESH = "qpysalethistoryfresh";//销售历史页面刷新
    public static final String QPYSALRETURNTFRESH = "qpysalreturntfresh";
    public static final String QPYSALRETURNDOC = "qpysalreturndoc";

    // MID捡货类型保存
    public static final String ISSTARTORSTOPMID = "isStartOrStopMid";

    public static final String QPYPOPEDOMTABLE = "qpypopedomtable";
    public static final String QPYPOPEDOMTABLESTR = "qpypopedomtablestr";
    public static final String QPYREPORTPOPEDOMDTSTR = "qpyreportpopedomdtstr";

    public static final String SALESCARTSTR = "salecartstr";
    public static final String TOTALFREIGHT = "totalfreight";//支审核 传额度
    public static final String NUMBERLOGISTICS = "numberlogistics";//父类快递单号
    public static final String AREAID = "areaid";//父类快递area
    public static final int SCALIMAGEVIEW = 2;
    public static final String ACTIONINFO = "action:info";//正常状态
    public static final String ACTIONTALK = "action:talk";//刷新消息界面
    public static final String ACTIONBACK = "action:back";
    public static final String ADDRESS_NAME = "addressName";//地址
    public static final String WIFI_PRINTER_DATA_KEY = "WIFI_PRINTER_DATA_KEY";
    public static final String CUSTOMERIDDELIVERYTIME = "customerid_delivery_time";//默认接收
    public static final String MIDDELIVERY = "mid_delivery";//MID捡货预加载
    public static final String MIDSTART = "midStart";//MID捡货预加载
    public static final String REFRESHBROADCAST_GETCLOUDPURCHASEINFO = "refreshbroadcastgetcloudpurchaseinfo";
    public static final String ISYETSTARTMID = "isYetStartMID";
    public static final String MOREVALUE = "morevalue";
    public static final String ISWIFIORBILLS = "ISWIFIORBILLS";
    public static final String PRIORITYLIST = "prioritylist";

    /**
     * 实际打印的json数据
     */
    public static final String PRINTPACKDATA = "PRINTPACKDATA";
    public static final String PRINTPCMAC = "PRINTPCMAC";
    public static final String PRINTPCSTYLEID = "PRINTPCSTYLEID";
    public static final String PRINTPCSTYLENAME = "PRINTPCSTYLENAME";

    public static final String PRINTPCSTYLEPRODID = "PRINTPCSTYLEPRODID";
    public static final String PRINTPCSTYLEPRODNAME = "PRINTPCSTYLEPRODNAME";
    public static final String PRINTPCSTYLEDOCNOID = "PRINTPCSTYLEDOCNOID";
    public static final String PRINTPCSTYLEDOCNONAME = "PRINTPCSTYLEDOCNONAME";
    public static final String PRINTPCANDAPP = "PRINTPCANDAPP";
    public static final String PRINTPCMACXID = "PRINTPCMACXID";
    public static final String PRINTPCMACREMARK = "PRINTPCMACREMARK";
    public static final String PRINT_PC_BILL_STYLE_ID = "PRINT_PC_BILL_STYLE_ID";
    public static final String PRINT_PC_BILL_STYLE_NAME = "PRINT_PC_BILL_STYLE_NAME";
    public static final String PRINT_PC_BILL_STYLE_RETURN_ID = "PRINT_PC_BILL_STYLE_RETURN_ID";
    public static final String PRINT_PC_BILL_STYLE_RETURN_NAME = "PRINT_PC_BILL_STYLE_RETURN_NAME";

    /**
     * 保存手机WIFI地址
     */
    public static final String WIFI = "WIFI";
    /**
     * 商品名称
     */
    public static final String PRODUCT_NAME = "productName";
    public static final String BEARINGCODE = "bearingcode";
    /**
     * 商品规格
     */
    public static final String PRODUCT_SPEC = "productSpec";


    public static final String PROD_TYPE_NAME = "prodTypeName";

    /**
     * 配送批次
     */
    public static final String DELIVERYBATCH = "deliverybatch";
    public static final String DEPARTMENT = "department";

    /**
     * 车型名称
     */
    public static final String CARMODELNAME = "carmodelname";

    /**
     * 引擎型号
     */
    public static final String ENGINEMODLE = "enginemodel";
    /**
     * 引擎功率
     */
    public static final String ENGINEPOWER = "enginepower";
    /**
     * 适配车型
     */
    public static final String FIT_CAR_NAME = "fitCarName";
    public static final String PROFITLOSSTATUS = "profitlosstatus";
    public static final String BILLNUMBER = "billnumber";
    public static final String BILLINGDATE = "billingdate";
    public static final String BILLINGTYPE = "billingtype";
    public static final String USERCREATE = "usercreate";
    public static final String USERCREATEMAN = "usercreateMan";

    public static final String PRESSUREPLATECODE = "pressureplatecode";
    public static final String DRIVENPLATECODE = "drivenplatecode";
    /**
     * 年月日时间
     */
    public static final String DATE_TIME = "time";
    public static final String YEAR = "year";
    public static final String MINITYPE = "androidmarketprods";
    public static final String DRAWING_NO = "drawingNo";
    public static final String RETURNTYPE = "returnType";
    public static final String DOCNOTYPE = "docnoType";  //单据类型
    public static final String ROUTEID = "routeId";  //路线id

    public static final String INVENTORYDATE = "inventorydate";//盘点时间
    public static final String INVENTORYINVENTORY = "inventoryinventory";//盘点单号

    /**
     * 采购退货
     */
    public static final String PURCHASERETURNSTATUS = "purchasereturnstatus";


    public static final String SALESTATUS = "salestatus";

    public static final String TYPEPURCHASINGNOTES = "typepurchasingnotes";

    /**
     * 整单折扣
     */
    public static final String REDUCTIONAMOUNT = "reductionamount";

    /**
     * 采购类型
     */
    public static final String PURCHASINGDOCUMENTTYPE = "purchasingdocumenttype";

    public static final String PICKPEOPLE = "pickpeople";

    public static final String STOCKRETURN = "stockreturn";

    public static final String BUSINESSSTARTDATE = "BUSINESSSTARTDATE";
    public static final String BUSINESSSTARTDATEID = "businessstartdateid";

    public static final String AUDITPERSON = "auditperson";


    /**
     * 是否为货架码
     */
    public static boolean booIsHuoJia = false;

    public static SharedPreferencesHelper sp;


    public static final String YUCHAIZM = "www.engine-parts.example";

    /**
     * 审核日期
     */
    public static final String AUDITDATE = "auditdate";
    public static final Object TYPE = "android";
    /**
     * 结算方式
     */
    public static final String SETTLEMENTMETHOD = "settlementmethod";

    /**
     * 税率
     */
    public static final String TAXRATE = "taxrate";


    public static final int REQUEST_CODE_CAMERA = 0;
    public static final int REQUEST_CODE_LOCAL = 1;


    public static final int SALE_TAG = 6;
    public static final int PRODUCE_TAG = 7;
    public static final String HTTP_SERVER_ERROR = "{status: \"server_error\"}";
    public static final String LOG_INDICATE = "TAG";
    public static final String STATUS_KEY = "state";
    public static final String STATUS_KEY2 = "State";
    /**
     * mpass发布的应用ID
     */
    public static final String MPAAS_MINI_PROGRAM_APP_ID = "YOUR_MPAAS_APP_ID";
    public static final String MPAAS_MINI_PROGRAM_APP_ID_ZXB = "YOUR_MPAAS_APP_ID_ZXB";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final int DIALOGWIDTH = 105;

    public static String CLOUDPURCHASE = "http://cloudpurchase.parts-cloud.example/Home/CompanyVisitAndTelephoneCharts?companyId=";
    public static String CLOUDPURCHASETEST = "http://cloudpurchase.test.parts-cloud.example/Home/CompanyVisitAndTelephoneCharts?companyId=";
    public static CharSequence IMAGEWIDTH = "XXX", IMAGETHEIGHT = "YYY";
    public static String ZPHTestXpartsId = "90229888";

    public static final String QUICKMOVESTOREWHIDID = "QUICKMOVESTOREWHIDID";  //仓库id
    public static final String QUICKMOVESTOREWHIDNAME = "QUICKMOVESTOREWHIDNAME";  //仓库name
    public static final String QUICKMOVESTOREWHIDIDLAST = "QUICKMOVESTOREWHIDIDLAST";  //仓库id
    public static final String QUICKMOVESTOREWHIDIDLASTINVEN = "QUICKMOVESTOREWHIDIDLASTINVEN";  //仓库name
    public static final String QUICKMOVESTOREWHIDIDLASTINVENID = "QUICKMOVESTOREWHIDIDLASTINVENID";  //仓库id

    /**
     * 服务地址设置：系统属性 qpy.name，未设置时为给定地址
     */
    public static String setting(String name, String url) {
        return System.getProperty("qpy." + name, url);
    }

    /**
     * 代码中写定的服务地址换成设置的主机(qpy.pay/upload/datacenter/erp/epc/resource，如 http://127.0.0.1:8090)，保留的路径开头的 // 并成 /，未设置时不变
     */
    public static String serverUrl(String url) {
        String low = url.toLowerCase(), erp = AppContext.getContext() == null ? "" : getErpServerUrl(AppContext.getContext()).trim();
        String host = setting(low.contains("/onlinepay/") ? "pay" : low.contains("uploaduserimage.ashx") ? "upload"
                : low.contains("appservice.asmx") ? "datacenter" : low.contains("appserver.asmx") ? (!erp.isEmpty() && url.startsWith(erp) ? "erp" : "epc")
                : low.contains("://epcdata.") ? "resource" : "", null);
        int path = low.indexOf('/', low.indexOf("://") + 3);
        return host == null || !low.contains("://") ? url : host + (path < 0 ? "" : url.substring(path).replaceFirst("^//+", "/"));
    }

    /**
     * 保存erp地址
     *
     * @param context
     * @param erpServerUrl
     */
    public static final void saveErpServerUrl(Context context, String erpServerUrl) {
        //保存地址
        new PreferencesUtils(context).saveValue(context, "erpserverurl", "erpurl", erpServerUrl);
    }

    /**
     * 获取erp地址
     *
     * @param context
     * @return
     */
    public static final String getErpServerUrl(Context context) {
        AppContext.getCurrentContext();
        return context.getSharedPreferences("erpserverurl", Context.MODE_PRIVATE).getString("erpurl", setting("erp", "http://203.0.113.5:10002"));
    }

    /**
     * 获取erp用于baseurl地址
     *
     * @param context
     * @return
     */
    public static final String getErpUrl(Context context) {
        return getErpServerUrl(context).trim() + "/hosting/appserver.asmx/";
    }

    /**
     * 获取erp地址
     *
     * @param context
     * @return
     */
    public static final String getErpEmptyUrl(Context context) {
        if (!StringUtil.isEmpty(getErpServerUrl(context).trim())) {
            return getErpUrl(context);
        } else {
            return StringUtil.isContain(Constant.EPC_URL, "203.0.113.6:10004")
                    //测试环境
                    ? "http://203.0.113.6:10005/hosting/appserver.asmx/"
                    : "http://erp.server.parts-cloud.example:10003/hosting/appserver.asmx/";
        }
    }

    /**
     * 获取上传图片地址
     *
     * @param context
     * @return
     */
    public static final String getUploadUrl(Context context) {
        return getErpServerUrl(context).trim() + "/ashx/UploadUserImage.ashx";
    }

    /**
     * 获取java服务地址，未配置时使用默认地址
     *
     * @return
     */
    public static String getJavaBaseUrl() {
        String javaBaseUrl = MySPUtils.getJavaBaseUrl();
        if (TextUtils.isEmpty(javaBaseUrl) || (!javaBaseUrl.startsWith("http") && !javaBaseUrl.startsWith("https"))) {
            javaBaseUrl = setting("java", JAVA_SERVICE_URL);
        }
        //补全结尾的"/"
        if (!TextUtils.isEmpty(javaBaseUrl) && !javaBaseUrl.substring(javaBaseUrl.length() - 1).equals("/")) {
            javaBaseUrl = javaBaseUrl + "/";
        }
        return javaBaseUrl;
    }


    /**
     * 条形码解析  公有解析类
     *
     * @param xpartsbarcodeStr
     * @return
     */
    public static String getBarcode(String xpartsbarcodeStr) {
        if (sp == null) {
            sp = new SharedPreferencesHelper(AppContext.getInstance());
        }

        String xpartsbarcode = "";
        if (StringUtil.isEmpty(xpartsbarcodeStr))
            xpartsbarcode = "";
        else {
            xpartsbarcode = xpartsbarcodeStr.trim();

            if (!StringUtil.isEmpty(DATA_CENETR_URL)) {
                if (xpartsbarcode.toLowerCase().contains("http")
                        && xpartsbarcode.toLowerCase().contains(Constant.YUCHAIZM)) {
                    xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.BARID) + Constant.BARID.length());
                    if (xpartsbarcode.indexOf("&") >= 0) {
                        xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                    }
                }
                if (xpartsbarcode.toLowerCase().contains("http")
                        && xpartsbarcode.toLowerCase().contains(Constant.PCDSTR)) {
                    if (sp != null && sp.getInt("scan_local_serve") == 1) {
                        xpartsbarcode = xpartsbarcode.toLowerCase().replace("-", "");
                    }
                    xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.PCDSTR) + Constant.PCDSTR.length());
                    if (xpartsbarcode.indexOf("&") >= 0) {
                        xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                    }
                }
                if (xpartsbarcode.toLowerCase().contains("http")
                        && xpartsbarcode.toLowerCase().contains("a=hj")) {
                    booIsHuoJia = true;
                    xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf("c=") + 2);
                    if (xpartsbarcode.indexOf("&") > 0) {
                        xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                    }
                }
                if (booIsHuoJia) {
                    booIsHuoJia = false;
                } else {
                    xpartsbarcode = xpartsbarcode.replace("-", "");
                }
            } else {
                Object barcoderegx = AppContext.getInstance().get("barcoderegx");
                if (!StringUtil.isEmpty(barcoderegx)) {
                    List<BarcodeRegx> list = (List<BarcodeRegx>) barcoderegx;
                    for (BarcodeRegx barcodeRegx : list) {
                        Pattern pattern = Pattern.compile(barcodeRegx.regx);
                        Matcher m = pattern.matcher(xpartsbarcode);
                        if (m.find()) {
                            if (m.groupCount() > 0) {
                                xpartsbarcode = m.group(1).replace("-", "");  //根据正则条形码解析
                                break;
                            }
                        }
                    }
                }
            }

            if (StringUtil.isSame((AppContext.getInstance().getUserBean() != null) ? AppContext.getInstance().getUserBean().rentid : "", "1141")) {
                if (new GodownActivityPresenter().isHengXinRuleCode(xpartsbarcode)) {
                    xpartsbarcode = xpartsbarcode.replace("000000", "");
                }
            }
        }
        return xpartsbarcode;
    }


    /**
     * 解析 PID
     *
     * @param xpartsbarcodeStr
     * @return
     */
    public static String getBarcodePID(String xpartsbarcodeStr) {
        String xpartsbarcode = "";
        if (StringUtil.isEmpty(xpartsbarcodeStr))
            xpartsbarcode = "";
        else {
            xpartsbarcode = xpartsbarcodeStr.trim();

            if (xpartsbarcode.toLowerCase().contains("http")
                    && xpartsbarcode.toLowerCase().contains(Constant.PIDSTR)) {
                xpartsbarcode = xpartsbarcode.toLowerCase().replace("-", "");
                xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.PIDSTR) + Constant.PIDSTR.length());
                if (xpartsbarcode.indexOf("&") >= 0) {
                    xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                }

                xpartsbarcode = xpartsbarcode.replace("-", "");
            } else {
                xpartsbarcode = "";
            }
        }
        return xpartsbarcode;
    }

    /**
     * 条形码解析  PCD
     *
     * @return
     */
    public static String getBarcodePCD(String xpartsbarcodeStr) {

        if (sp == null) {
            sp = new SharedPreferencesHelper(AppContext.getInstance());
        }

        String xpartsbarcode = "";
        if (StringUtil.isEmpty(xpartsbarcodeStr))
            xpartsbarcode = "";
        else {
            xpartsbarcode = xpartsbarcodeStr.trim();

            if (xpartsbarcode.toLowerCase().contains("http")
                    && xpartsbarcode.toLowerCase().contains(Constant.YUCHAIZM)) {
                xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.BARID) + Constant.BARID.length());
                if (xpartsbarcode.indexOf("&") >= 0) {
                    xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                }
            }
            if (xpartsbarcode.toLowerCase().contains("http")
                    && xpartsbarcode.toLowerCase().contains(Constant.PCDSTR)) {
                if (sp != null && sp.getInt("scan_local_serve") == 1) {
                    xpartsbarcode = xpartsbarcode.toLowerCase();
                }

                xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.PCDSTR) + Constant.PCDSTR.length());
                if (xpartsbarcode.indexOf("&") >= 0) {
                    xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                }
            } else {
                if (StringUtil.isSame((AppContext.getInstance().getUserBean() != null) ? AppContext.getInstance().getUserBean().rentid : "", "1141")) {
                    if (new GodownActivityPresenter().isHengXinRuleCode(xpartsbarcode)) {
                        xpartsbarcode = xpartsbarcode.replace("000000", "");
                    }
                }
            }
        }
        return xpartsbarcode;
    }

    /**
     * 条形码解析  PK。解析pk，为0时返回1
     *
     * @return
     */
    public static String getBarcodePK(String xpartsbarcodeStr) {
        String xpartsbarcode = "";
        if (StringUtil.isEmpty(xpartsbarcodeStr))
            xpartsbarcode = "";
        else {
            xpartsbarcode = xpartsbarcodeStr.trim();

            if (xpartsbarcode.toLowerCase().contains("http")
                    && xpartsbarcode.toLowerCase().contains(Constant.PCDSTR)
                    && xpartsbarcode.toLowerCase().contains(Constant.PK)) {
                xpartsbarcode = xpartsbarcode.toLowerCase().replace("-", "");//解析pk
                xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.PK) + Constant.PK.length());
                if (xpartsbarcode.indexOf("&") >= 0) {
                    xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                }
                xpartsbarcode = xpartsbarcode.replace("-", "");

                if (MyIntegerUtils.parseDouble(xpartsbarcode) == 0) {
                    xpartsbarcode = "1";
                } else {
                    xpartsbarcode = "" + MyIntegerUtils.parseDouble(xpartsbarcode);
                }
            } else {
                xpartsbarcode = "";
            }
        }
        return xpartsbarcode;
    }

    /**
     * 条形码解析  批次号
     *
     * @return
     */
    public static String getBarcodeBatchCode(String xpartsbarcodeStr) {
        String xpartsbarcode = "";
        if (StringUtil.isEmpty(xpartsbarcodeStr))
            xpartsbarcode = "";
        else {
            xpartsbarcode = xpartsbarcodeStr;

            if (xpartsbarcode.toLowerCase().contains("http")
                    && xpartsbarcode.toLowerCase().contains(Constant.PCDSTR)
                    && xpartsbarcode.toLowerCase().contains(Constant.BATCHCODE)) {
                xpartsbarcode = xpartsbarcode.substring(xpartsbarcode.indexOf(Constant.BATCHCODE) + Constant.BATCHCODE.length());
                if (xpartsbarcode.indexOf("&") >= 0) {
                    xpartsbarcode = xpartsbarcode.substring(0, xpartsbarcode.indexOf("&"));
                }
            } else {
                xpartsbarcode = "";
            }
        }
        return xpartsbarcode;
    }

    //确认拣货条码
    public static String confirmPick(String str, Context context, boolean isSubLastThreeNum) {
        try {
            if (StringUtil.isEmpty(str)) {
                ToastUtil.showmToast(context, "条形码不能为空", 1);
                return "";
            }
            str = str.trim();
            str = str.replace("-", "");
            if (str.toLowerCase().contains("http")
                    && str.toLowerCase().contains(Constant.YUCHAIZM)) {
                str = str.substring(str.indexOf(Constant.BARID) + Constant.BARID.length());
                if (str.indexOf("&") >= 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
            }
            if (str.toLowerCase().contains("http")
                    && str.toLowerCase().contains(Constant.PCDSTR)) {
                str = str.toLowerCase();
                str = str.substring(str.indexOf(Constant.PCDSTR) + Constant.PCDSTR.length());
                if (str.indexOf("&") >= 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
            }
            if (StringUtil.isSame((AppContext.getInstance().getUserBean() != null) ? AppContext.getInstance().getUserBean().rentid : "", "1141")) {
                if (new GodownActivityPresenter().isHengXinRuleCode(str)) {
                    str = str.replace("000000", "");
                }
            }
            int len = str.length();
            if (len < 3)
                return "";
            if (str.indexOf(".") != -1) {
                int positionNum = str.indexOf(".") - 3;
                if (positionNum < 0) {
                    return "";
                }
                String temp = str.substring(positionNum);  //最后三位
                String temp2 = str.substring(0, positionNum);  //去掉最后三位
                return temp2;
            } else {
                if (isSubLastThreeNum)
                    return str.substring(0, len - 3);
                return str;
            }
        } catch (NumberFormatException e1) {
            ToastUtil.showmToast(context, "格式转化有问题", 1);
            return "";
        }
    }

    public static boolean isMyXpartscompanyid(Context context, String strCode) {
        if (strCode.toLowerCase().contains("http")
                && strCode.toLowerCase().contains(Constant.PCDSTR)) {

            String xpartscompanyid = "";
            if (strCode.toLowerCase().contains("x="))
                xpartscompanyid = StringUtil.parseEmpty(strCode.substring(strCode.indexOf("x=") + 2));
            else
                xpartscompanyid = StringUtil.parseEmpty(strCode.substring(strCode.indexOf("xid=") + 4));

            xpartscompanyid = xpartscompanyid.replaceAll("\\ufeff", "").replaceAll("\\u200b", "")
                    .replaceAll("\\u0008", "").replaceAll("\\u200b", "");
            if (xpartscompanyid.indexOf("&") > 0) {
                xpartscompanyid = xpartscompanyid.substring(0, xpartscompanyid.indexOf("&"));
            }

            if (StringUtil.isSame(xpartscompanyid, ((BaseActivity) context).mUser.xpartscompanyid)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }


}
