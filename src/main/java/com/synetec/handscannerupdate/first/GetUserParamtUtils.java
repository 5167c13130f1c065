/*
 * Fetches a logged-in user's server-side settings and permissions, and publishes each result into
 * shared stores that the rest of the app reads: the AppContext key-value map, a
 * SharedPreferencesHelper passed in by the caller, or the User record itself. Each public fetch
 * method builds a Paramats request named after a server action plus the user's rentid and hands it
 * to ApiCaller2 with a matching callback. The callback parses the reply into ReturnValue and
 * writes either the server's values or fixed fallbacks, usually "0". The inner callback classes
 * are non-static, so the required-field callbacks share this instance's prodDisposeModleTemp
 * objects and its clearing method. Results arrive through callbacks, so readers see old or missing
 * keys until the matching callback has run.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.bean.StkbalanceInfoSortBean;
import com.synetec.handscannerupdate.first.model.DMSDataModle;
import com.synetec.handscannerupdate.first.model.JurisdictionModle;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.IMoudleIntoCallback;
import com.synetec.handscannerupdate.mymodle.VendorCoderuleModle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GetUserParamtUtils {

    /**
     * Holds marker fields for product, receiving, sale-order and customer entry forms. A marker is
     * set to its own field name when the server lists that field, and nulled by
     * setCleanProdDisposeModleTemp. It is created lazily by the required-field callbacks and lives
     * as long as this instance.
     */
    ProdDisposeModle prodDisposeModleTemp;
    /**
     * Holds the supplier-form markers filled by GetCommonActionRequiredFields. Nothing in this
     * class ever nulls these markers, so a marker set by one response stays set on this instance.
     */
    ProdDisposeModle prodDisposeModleTempSupply;

    /**
     * Holds the instance that getInstence creates on first use. Later calls reuse it, so the two
     * marker objects above are shared by every caller that goes through getInstence.
     */
    public static GetUserParamtUtils getUserParamtUtils;

    /**
     * Creates the shared instance lazily on first call. Because the constructor is public, code
     * that calls new directly gets a separate instance with its own marker objects, and that
     * instance does not see markers stored through the shared one.
     */
    public static GetUserParamtUtils getInstence() {
        if (getUserParamtUtils == null) {
            getUserParamtUtils = new GetUserParamtUtils();
        }

        return getUserParamtUtils;
    }

    public GetUserParamtUtils() {
    }

    /**
     * 获取首页参数
     */
    public void getAppIsMark(Context context, User mUser) {
        // Requests the home-page flags. The anonymous listener copies six return items into
        // AppContext. The same keys are also reset by onResponseFailed, so every key is written
        // whichever way the call ends.
        Paramats func = new Paramats("CommonAction.GetHomePageParameter", mUser.rentid);

        OnHttpListener listener = new OnHttpListener() {
            @Override
            public void onResponseSuccess(String json) {
                // A null parse result is sent through this listener's own onResponseFailed. An
                // unparseable reply therefore leaves the same defaults as a failed request, not
                // stale values from an earlier login.
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

                if (null == returnValue) {
                    onResponseFailed(json);
                    return;
                }

                //出库减去库存数，非负数
                String isSaleStoreMinusQty = "";
                // Each item follows the same pattern: a missing return item becomes an empty
                // string before StringUtil.parseEmpty. That way toString is never called on null.
                if (null != returnValue.getReturnItemValue("IsSaleStoreMinusQty")) {
                    isSaleStoreMinusQty = returnValue.getReturnItemValue("IsSaleStoreMinusQty").toString();
                } else {
                    isSaleStoreMinusQty = "";
                }

                AppContext.getInstance().put("str_isSaleStoreMinusQty", StringUtil.parseEmpty(isSaleStoreMinusQty));

                //采购打包是否操作进仓单
                String packbywarehouse = "";
                if (null != returnValue.getReturnItemValue("packbywarehouse")) {
                    packbywarehouse = returnValue.getReturnItemValue("packbywarehouse").toString();
                } else {
                    packbywarehouse = "";
                }
                AppContext.getInstance().put("packbywarehouse", StringUtil.parseEmpty(packbywarehouse));

                //采购验收扫码到个人
                String storeScanCodeToMan = "";
                if (null != returnValue.getReturnItemValue("StoreScanCodeToMan")) {
                    storeScanCodeToMan = returnValue.getReturnItemValue("StoreScanCodeToMan").toString();
                } else {
                    storeScanCodeToMan = "";
                }
                AppContext.getInstance().put("StoreScanCodeToMan", StringUtil.parseEmpty(storeScanCodeToMan));

                //销售订单单据税种类型
                String salOrderTaxType = "";
                if (null != returnValue.getReturnItemValue("salOrderTaxType")) {
                    salOrderTaxType = returnValue.getReturnItemValue("salOrderTaxType").toString();
                } else {
                    salOrderTaxType = "";
                }
                AppContext.getInstance().put("salOrderTaxType", StringUtil.parseEmpty(salOrderTaxType));

                //采购单单据税种类型
                String purchaseTaxType = "";
                if (null != returnValue.getReturnItemValue("purchaseTaxType")) {
                    purchaseTaxType = returnValue.getReturnItemValue("purchaseTaxType").toString();
                } else {
                    purchaseTaxType = "";
                }
                AppContext.getInstance().put("purchaseTaxType", StringUtil.parseEmpty(purchaseTaxType));

                //采购退货单单据税种
                String purReturnTaxType = "";
                if (null != returnValue.getReturnItemValue("purReturnTaxType")) {
                    purReturnTaxType = returnValue.getReturnItemValue("purReturnTaxType").toString();
                } else {
                    purReturnTaxType = "";
                }
                AppContext.getInstance().put("purReturnTaxType", StringUtil.parseEmpty(purReturnTaxType));

                //销售退货单单据税种
                String salReturnTaxType = "";
                if (null != returnValue.getReturnItemValue("salReturnTaxType")) {
                    salReturnTaxType = returnValue.getReturnItemValue("salReturnTaxType").toString();
                } else {
                    salReturnTaxType = "";
                }
                AppContext.getInstance().put("salReturnTaxType", StringUtil.parseEmpty(salReturnTaxType));
            }

            // The fallbacks are not uniform. The three operational flags fall back to "0", while
            // the four tax-type keys fall back to an empty string, so readers of the tax types
            // must treat "" as "no value" rather than expecting "0".
            @Override
            public void onResponseFailed(String json) {
                AppContext.getInstance().put("str_isSaleStoreMinusQty", "0");
                AppContext.getInstance().put("packbywarehouse", "0");
                AppContext.getInstance().put("StoreScanCodeToMan", "0");
                AppContext.getInstance().put("salOrderTaxType", "");
                AppContext.getInstance().put("purchaseTaxType", "");
                AppContext.getInstance().put("purReturnTaxType", "");
                AppContext.getInstance().put("salReturnTaxType", "");
            }

            @Override
            public void onRequestPrepared() {

            }
        };
        // The final false argument is passed unchanged to ApiCaller2.entrace, as in every other
        // request in this class. The request goes to the ERP address resolved from the given
        // context.
        new ApiCaller2(listener).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 供应商编码规则
     */
    public void getStockOutActionGetVendorCoderule(Context context, User mUser) {
        // Loads the vendor code rule. GetStockOutActionGetVendorCoderule keeps only the first row
        // of the reply and casts the context to BaseActivity, so the caller must pass an activity.
        Paramats func = new Paramats("StockOutAction.GetVendorCoderule", mUser.rentid);
        new ApiCaller2(new GetStockOutActionGetVendorCoderule(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 用户水印文字
     */
    public void getPopedomActionGetPictureWatermarkText(Context context, User mUser) {
        // Loads the watermark text. On any failure or unparseable reply, the callback stores an
        // empty string, so readers never see a leftover value from a previous user.
        Paramats func = new Paramats("PopedomAction.GetPictureWatermarkText", mUser.rentid);
        new ApiCaller2(new GetPopedomActionGetPictureWatermarkText(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取产品信息录入列表
     */
    public void getCommonActionGetRequiredFields(Context context, User mUser) {
        Paramats func = new Paramats("CommonAction.GetRequiredFields", mUser.rentid);
        // The fixed code "product" selects the product-form field list. The callback parses it
        // into prodDisposeModleTemp after clearing the tag-1 markers.
        func.setParameter("code", "product");
        func.setParameter("isshowdelivery", "1");
        new ApiCaller2(new GetCommonActionGetRequiredFields(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取销售单新增或编辑时必填项和非必填项
     */
    public void getCommonActionRequiredFields(Context context, User mUser, String requireCode) {
        Paramats func = new Paramats("CommonAction.RequiredFields", mUser.rentid);
        // requireCode is sent to the server and also kept by the callback. Only the values
        // "receiving" and "saleorder" make the callback clear old markers first (tags 2 and 3).
        // Any other code adds markers without clearing earlier ones.
        func.setParameter("requireCode", requireCode);
        new ApiCaller2(new GetCommonActionRequiredFields(context, requireCode)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 清空产生信息记录的数据。
     *
     * @param tag 1 产品信息，2 收货单，3 销售订单
     */
    public void setCleanProdDisposeModleTemp(int tag) {

        // Nulls one group of markers so that a fresh required-field response can set exactly the
        // fields it lists. Without this, a field dropped from the server list would still look
        // required. When the object has not been created yet, nothing happens. A tag other than 1,
        // 2 or 3 also changes nothing. For example, tag 2 nulls only the four receiving markers
        // and leaves product and sale-order markers untouched.
        if (prodDisposeModleTemp != null) {
            //产品信息的
            if (tag == 1) {
                prodDisposeModleTemp.CODE = null;
                prodDisposeModleTemp.UnitName = null;
                prodDisposeModleTemp.ProductName = null;
                prodDisposeModleTemp.FeatureCode = null;
                prodDisposeModleTemp.Whid = null;
                prodDisposeModleTemp.FITCARNAME = null;
                prodDisposeModleTemp.SPEC = null;
                prodDisposeModleTemp.ADDRESSNAME = null;
                prodDisposeModleTemp.DRAWINGNO = null;
                prodDisposeModleTemp.REFERSNAME = null;
                prodDisposeModleTemp.CATEGORYID = null;
                prodDisposeModleTemp.REMARK = null;
                prodDisposeModleTemp.TYPEID_ = null;
                prodDisposeModleTemp.SHORTNAME = null;
                prodDisposeModleTemp.FOREIGNUNIT = null;
                prodDisposeModleTemp.pycode = null;
                prodDisposeModleTemp.productmanager = null;
                prodDisposeModleTemp.BRANDNAME = null;
                prodDisposeModleTemp.TAX_CATEGORYCODE = null;
                prodDisposeModleTemp.FREIGHTIMGURL = null;
                prodDisposeModleTemp.FREIGHTCODE = null;
                prodDisposeModleTemp.FREIGHTMONEY = null;
            }

            //收货单
            if (tag == 2) {
                prodDisposeModleTemp.LOGISTICSDOCNO = null;
                prodDisposeModleTemp.SHIPPINGADDR = null;
                prodDisposeModleTemp.FQTY = null;
                prodDisposeModleTemp.RECEIVID = null;
            }

            //销售订单
            if (tag == 3) {
                prodDisposeModleTemp.DEPARTMENT = null;
                prodDisposeModleTemp.REMARKS = null;
                prodDisposeModleTemp.LOGISTICSNAME = null;
            }
        }
    }

    /**
     * 获取权限
     */
    public void getProductActionGetModuleParameter(Context context, User mUser) {
        // Loads the picture add and delete rights. Its callback stores "1" or null rather than "1"
        // or "0", so readers must test for null.
        Paramats func = new Paramats("ProductAction.GetModuleParameter", mUser.rentid);
        new ApiCaller2(new GetProductActionGetModuleParameter(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取系统参数
     */
    public void getCommonActionGetSysParameters(Context context, User mUser) {
        // Loads the warehouse and stock system parameters. Neither side of this callback dismisses
        // a loading dialog or casts the context.
        Paramats func = new Paramats("CommonAction.GetSysParameters", mUser.rentid);
        new ApiCaller2(new GetCommonActionGetSysParameters(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取模块参数
     */
    public void getIsModuleParameter(Context context, User mUser, SharedPreferencesHelper sp) {
        // The SharedPreferencesHelper is handed to the callback because isScanCutCode is persisted
        // there as an int, in addition to AppContext. The other module flags go to AppContext
        // only.
        Paramats func = new Paramats("CommonAction.GetStoreModuleParameter", mUser.rentid);
        new ApiCaller2(new GetIsModuleParameter(context, sp)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取SAP标识
     */
    public void getIsYCSapParameter(Context context, User mUser) {
        // Loads the user parameter list. The callback reads both a data table, scanned by id, and
        // plain data fields from the same reply.
        Paramats func = new Paramats("CommonAction.GetUserParameterList", mUser.rentid);
        new ApiCaller2(new GetIsYCSapParameter(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取权限
     */
    public void getProductsActionGetUserRights(Context context, User mUser) {
        // Loads product rights. In the callback, the userRightsExist field decides whether the
        // other three rights are taken from the reply or all forced to "0".
        Paramats func = new Paramats("ProductsAction.GetUserRights", mUser.rentid);
        new ApiCaller2(new GetProductsActionGetUserRights(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取登录用户的个人信息
     */
    public void getMyInfoParameter(Context context, User mUser) {
        // Unlike the other requests, this one sends rentid and chainid as explicit parameters. It
        // uses CommHttpCallback, whose onResponseFailed is called first through super before the
        // fallback is written.
        Paramats func = new Paramats("CommonAction.GetMyInfo", mUser.rentid);
        func.setParameter("rentid", mUser.rentid);
        func.setParameter("chainid", mUser.chainid);

        OnHttpListener listener = new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                DialogUtil.cancleLoadingDialog();

                // getDataFieldValue may hand back whatever the reply holds for isopencf, including
                // null. Only a wholly unparseable reply or a failure forces "0".
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (null != returnValue) {
                    String isCF = returnValue.getDataFieldValue("isopencf");
                    AppContext.getInstance().put("isopencf", isCF);
                } else {
                    AppContext.getInstance().put("isopencf", "0");
                }
            }

            @Override
            public void onResponseFailed(String json) {
                super.onResponseFailed(json);
                AppContext.getInstance().put("isopencf", "0");
            }
        };
        // This request uses the application context from AppContext for both the URL and the call,
        // not the context parameter. It therefore runs even when the caller's context is not an
        // activity.
        new ApiCaller2(listener).entrace(Constant.getErpUrl(AppContext.getContext()), func, AppContext.getContext(), false);
    }

    /**
     * 获取上报的供应商(单据总部)(整车)
     */
    public void getCompanyActionGetDataAuthVendor(Context context, User mUser) {
        // This request goes to a fixed service address rather than the ERP URL derived from the
        // context. The reply is collected into a comma-separated rentid list.
        Paramats func = new Paramats("CompanyAction.GetDataAuthVendor", mUser.rentid);
        new ApiCaller2(new GetCompanyActionGetDataAuthVendor(context)).entrace("https://dc.example/appservice.asmx/", func, context, false);
    }

    /**
     * 获取DMS同步名称（整车）
     */
    public void getDMSActionGetDataTypies(Context context, User mUser) {
        Paramats func = new Paramats("DMSAction.GetDataTypies", mUser.rentid);
        // This also uses the fixed service address. The callback stores the parsed item list
        // directly, and a failure stores null, so readers must handle a null list.
        new ApiCaller2(new GetDMSActionGetDataTypies(context)).entrace("https://dc.example/appservice.asmx/", func, context, false);
    }

    /**
     * 获取盘点账面数的权限
     */
    public void checkUpdataMobileCheck(Context context, User mUser) {
        // The static flag on BaseActivity is raised before the right check runs, and the check
        // reports through CheckTight. The result lands in AppContext under "isCheckBook" as "1" on
        // success or "0" on failure. The two string resources choose which module and right are
        // checked. The context must be a BaseActivity for the resource lookup cast.
        BaseActivity.isButtonClickPopedomCheck = true;

        BaseActivity.checkUpdataMobileRight(context, mUser,
                ((BaseActivity) context).getResources().getString(R.string.ware_pan_module_code),
                ((BaseActivity) context).getResources().getString(R.string.popedom_code_pan_booknum),
                new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String json) {
                        AppContext.getInstance().put("isCheckBook", "1");
                    }

                    @Override
                    public void failure(String json) {
                        AppContext.getInstance().put("isCheckBook", "0");
                    }
                });
    }

    /**
     * Reads the value stored by checkUpdataMobileCheck's callback. Only the exact string "1"
     * yields true. If the key is still absent because no callback has run, it becomes "" and the
     * result is false. Any other stored value, such as "0", also gives false.
     */
    public boolean getIsCheckBookPermission() {
        boolean isCheckBookPermission = false;

        String isCheckBook = AppContext.getInstance().get("isCheckBook") != null ? AppContext.getInstance().get("isCheckBook").toString() : "";
        isCheckBookPermission = StringUtil.isSame(isCheckBook, "1") ? true : false;

        return isCheckBookPermission;
    }

    /**
     * 获取无线打印机使用权限
     */
    public void checkUpdataWifiPrintCheck(Context context, User mUser) {
        // Uses the same right-check path as the stock-count check, but with the wireless-print
        // module and right codes. It records the result under "isPrintDebug" as "1" or "0".
        BaseActivity.isButtonClickPopedomCheck = true;

        BaseActivity.checkUpdataMobileRight(context, mUser,
                ((BaseActivity) context).getResources().getString(R.string.basis_wifiPrint_module_code),
                ((BaseActivity) context).getResources().getString(R.string.popedom_basis_wifiPrint),
                new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String json) {
                        AppContext.getInstance().put("isPrintDebug", "1");
                    }

                    @Override
                    public void failure(String json) {
                        AppContext.getInstance().put("isPrintDebug", "0");
                    }
                });
    }

    /**
     * 获取部门
     */
    public void getUserActionGetUserDepartment(Context context, User mUser) {
        Paramats func = new Paramats("UserAction.GetUserDepartment", mUser.rentid);
        // The callback modifies the passed User in place, replacing its department and depid. It
        // then saves that same object through DataUtil and AppContext.setUserBean, so the caller's
        // object changes too.
        new ApiCaller2(new GetUserActionGetUserDepartment(context, mUser)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取 StkbalanceActivity 页面里面筛选功能参数。
     */
    public void getGetRequiredField(Context context, User mUser) {
        Paramats func = new Paramats("AppImageAction.GetRequiredField", mUser.rentid);
        func.setParameter("type", "stkbalance");
        func.setParameter("prodtype", "list");

        // The type and prodtype parameters select the stock-balance list fields. The request goes
        // to a fixed hosting address, and the callback turns the reply into an ordered field
        // string.
        new ApiCaller2(new GetGetRequiredField(context, mUser)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", func, context, false);
    }

    /**
     * 获取产品自动编码标识
     */
    public void getProductParms(Context context, User mUser) {
        // This is the only fetch here that returns early on a null user. Each other method reads
        // mUser.rentid straight away.
        if (mUser == null) {
            return;
        }
        Paramats func = new Paramats("CommonAction.GetProductParms", mUser.rentid);
        func.setParameter("rentid", mUser.rentid);
        func.setParameter("chainid", mUser.chainid);
        func.setParameter("userid", mUser.userid);
        // The user id and token travel as request parameters here. The callback reads only the
        // first row of the returned table.
        func.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetProductParmsListener(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取权限功能
     */
    public void getPopedomActionYuChaiAppPopedomCheck(Context context, User mUser) {
        Paramats func = new Paramats("PopedomAction.YuChaiAppPopedomCheck", mUser.rentid);
        // The callback first resets nine module keys to "" and then fills only those named in the
        // reply's dtRight table.
        new ApiCaller2(new GetPopedomActionYuChaiAppPopedomCheck(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取模块的操作权限(模板设计权限不走)
     */
    public void getUserRoleActionGetAppUserRoleAllPopedom(Context context, User mUser) {
        Paramats func = new Paramats("UserRoleAction.GetAppUserRoleAllPopedom", mUser.rentid);
        // The module code is fixed in the request. The reply's five button flags are copied into a
        // JurisdictionModle stored under "jurisdictionModle".
        func.setParameter("modulecode", "7211");
        new ApiCaller2(new GetUserRoleActionGetAppUserRoleAllPopedom(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取是否显示原厂信息
     */
    public void getCommonActionGetUserParameter(Context context, User mUser) {
        Paramats func = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
        // Both this method and the next call the same server action,
        // CommonAction.GetUserParameter. Only the keyword differs, and each uses its own callback
        // to read the shared "parameterValue" field into a different AppContext key.
        func.setParameter("keyword", "APPPackCalculationMode");

        new ApiCaller2(new GetCommonActionGetUserParameter(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取订单开始时间
     */
    public void getCommonActionGetUserParameterOrderStartTime(Context context, User mUser) {
        Paramats func = new Paramats("CommonAction.GetUserParameter", mUser.rentid);
        func.setParameter("keyword", "OrderStartTime");

        new ApiCaller2(new GetCommonActionGetUserParameterOrderStartTime(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 查看系统参数是否开启  禁止修改仓库单价和数量
     */
    public void getTaskActionGetWmsUserParametersByIds(Context context, User mUser) {
        Paramats func = new Paramats("TaskAction.GetWmsUserParametersByIds", mUser.rentid);
        // Only one WMS parameter id is requested. The callback still scans every returned row for
        // a matching id.
        func.setParameter("parameters", "IsEditTranPriceAndQty");

        new ApiCaller2(new GetTaskActionGetWmsUserParametersByIds(context)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取用户参数（入库单库位检查、上传后删除图片等）
     */
    public void getUserParameterActionGetUserParameter(Context context, User mUser, SharedPreferencesHelper sp) {
        Paramats func = new Paramats("UserParameterAction.GetUserParameter", mUser.rentid);
        // The comma-separated ids must match the branches in
        // GetUserParameterActionGetUserParameter. An id added here without a branch there is
        // fetched but never stored.
        func.setParameter("parameters", "AppStkInCheckStkId,appDeletePictureAfterUploaded,SaleAllowanceMaximumQuota,SaleOrderSearchAllProd,DayInterval,StockUpperLowerLimit");

        new ApiCaller2(new GetUserParameterActionGetUserParameter(context, sp)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 获取是否集团数据
     */
    public void getFindAccountByOpenIdParameter(Context context, User mUser, SharedPreferencesHelper sp) {
        Paramats func = new Paramats("AccountAction.FindAccountByOpenId", mUser.rentid);
        // The callback stores the isGroupData field from the reply into the
        // SharedPreferencesHelper, with "0" on failure.
        func.setParameter("targetXpartsId:", mUser.xpartscompanyid);
        func.setParameter("miniType:", "androidmarketprods");

        new ApiCaller2(new GetFindAccountByOpenIdParameter(context, sp)).entrace(Constant.getErpUrl(context), func, context, false);
    }

    /**
     * 判断是否原厂或者三方
     */
    public void getGetCompanyByXpartsIdParameter(Context context, User mUser, SharedPreferencesHelper sp) {
        Paramats func = new Paramats("CompanyAction.GetCompanyByXpartsId", mUser.rentid);

        // This uses the fixed service address. The callback saves thirdprice_model into the
        // SharedPreferencesHelper.
        new ApiCaller2(new GetGetCompanyByXpartsIdParameter(context, sp)).entrace("https://dc.example/appservice.asmx/", func, context, false);
    }

    /**
     * 判断是否开启客户定价方案
     */
    public void getAccountPriceLevelParameter(Context context, User mUser, SharedPreferencesHelper sp, String xpartsid, String rentId, String chainId, IMoudleIntoCallback iMoudleIntoCallback) {
        Paramats func = new Paramats("AccountAction.GetAccountPriceLevel", mUser.rentid);

        // The user's rentid only names the Paramats. The request itself goes through
        // entraceErpEmpty with the separately passed xpartsid, rentId and chainId, to the address
        // from Constant.getErpEmptyUrl.
        new ApiCaller2(new GetAccountPriceLevelParameter(context, sp, iMoudleIntoCallback)).entraceErpEmpty(Constant.getErpEmptyUrl(context), func, context, false, xpartsid, rentId, chainId);
    }

    /**
     * Stores the price-level flag in preferences and then tells the optional IMoudleIntoCallback
     * the outcome. This lets a caller wait for the flag before entering a module.
     */
    public class GetAccountPriceLevelParameter extends DefaultHttpCallback {
        Context context;
        SharedPreferencesHelper sp;
        IMoudleIntoCallback iMoudleIntoCallback;

        public GetAccountPriceLevelParameter(Context context, SharedPreferencesHelper sp, IMoudleIntoCallback iMoudleIntoCallback) {
            super(context);
            this.context = context;
            this.sp = sp;
            this.iMoudleIntoCallback = iMoudleIntoCallback;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // A parsed reply stores priceLevelQuery as returned, which may be null or empty. Only
            // an unparseable reply stores "0".
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (null != returnValue) {
                String priceLevelQuery = returnValue.getDataFieldValue("priceLevelQuery");

                sp.putString("priceLevelQuery", priceLevelQuery);
            } else {
                sp.putString("priceLevelQuery", "0");
            }

            // The notification comes after the write to preferences, so a caller reacting to
            // sucessCallback can already read priceLevelQuery.
            if (null != iMoudleIntoCallback) {
                iMoudleIntoCallback.sucessCallback();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // On failure, the server's Message is shown if the body parses; otherwise a generic
            // server-error string is shown. The flag is set to "0" before failueCallback runs.
            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            sp.putString("priceLevelQuery", "0");
            if (null != iMoudleIntoCallback) {
                iMoudleIntoCallback.failueCallback();
            }
        }
    }

    public class GetGetCompanyByXpartsIdParameter extends DefaultHttpCallback {
        Context context;
        SharedPreferencesHelper sp;

        public GetGetCompanyByXpartsIdParameter(Context context, SharedPreferencesHelper sp) {
            super(context);
            this.context = context;
            this.sp = sp;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // Same pattern as the price-level callback, without a completion listener.
            // thirdprice_model is saved as returned, or as "0" when the reply does not parse.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (null != returnValue) {
                String thirdprice_model = returnValue.getDataFieldValue("thirdprice_model");

                sp.putString("thirdprice_model", thirdprice_model);
            } else {
                sp.putString("thirdprice_model", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            sp.putString("thirdprice_model", "0");
        }
    }

    public class GetFindAccountByOpenIdParameter extends DefaultHttpCallback {
        Context context;
        SharedPreferencesHelper sp;

        public GetFindAccountByOpenIdParameter(Context context, SharedPreferencesHelper sp) {
            super(context);
            this.context = context;
            this.sp = sp;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // isGroupData is saved to preferences as returned, or as "0" when the reply cannot be
            // parsed.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (null != returnValue) {
                String isGroupData = returnValue.getDataFieldValue("isGroupData");

                sp.putString("isGroupData", isGroupData);
            } else {
                sp.putString("isGroupData", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            sp.putString("isGroupData", "0");
        }
    }

    public class GetUserParameterActionGetUserParameter extends DefaultHttpCallback {
        Context context;
        SharedPreferencesHelper sp;

        public GetUserParameterActionGetUserParameter(Context context, SharedPreferencesHelper sp) {
            super(context);
            this.context = context;
            this.sp = sp;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // Stays null when the reply does not parse. The null falls through to the default
            // branch below.
            List<Map<String, Object>> dtUserParamaters = null;
            if (null != returnValue) {
                dtUserParamaters = returnValue.getDataTableFieldValue("dtUserParamaters");
            }

            // With a non-empty table, only ids that appear in it are written. A parameter missing
            // from the reply keeps whatever preferences already held. Only an empty or missing
            // table, or a failure, resets all six.
            if (null != dtUserParamaters && dtUserParamaters.size() != 0) {
                for (int i = 0; i < dtUserParamaters.size(); i++) {
                    String dtParamaters = "";
                    if (null != dtUserParamaters.get(i).get("id")) {
                        dtParamaters = dtUserParamaters.get(i).get("id").toString();
                    } else {
                        dtParamaters = "";
                    }

                    // Two ids are stored under renamed keys: AppStkInCheckStkId as
                    // "appStkInCheckStkId" and DayInterval as "dayInterval". Readers must use
                    // those spellings. A null value is saved as an empty string, not as "0".
                    if (StringUtil.isSame(dtParamaters, "AppStkInCheckStkId")) {
                        sp.putString("appStkInCheckStkId", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    } else if (StringUtil.isSame(null == dtUserParamaters.get(i).get("id") ? "" : dtUserParamaters.get(i).get("id").toString(), "appDeletePictureAfterUploaded")) {
                        sp.putString("appDeletePictureAfterUploaded", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    } //销售零出价限制
                    else if (StringUtil.isSame(null == dtUserParamaters.get(i).get("id") ? "" : dtUserParamaters.get(i).get("id").toString(), "SaleAllowanceMaximumQuota")) {
                        sp.putString("SaleAllowanceMaximumQuota", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    } else if (StringUtil.isSame(null == dtUserParamaters.get(i).get("id") ? "" : dtUserParamaters.get(i).get("id").toString(), "DayInterval")) {
                        sp.putString("dayInterval", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    } else if (StringUtil.isSame(null == dtUserParamaters.get(i).get("id") ? "" : dtUserParamaters.get(i).get("id").toString(), "StockUpperLowerLimit")) {
                        sp.putString("StockUpperLowerLimit", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    } else if (StringUtil.isSame(null == dtUserParamaters.get(i).get("id") ? "" : dtUserParamaters.get(i).get("id").toString(), "SaleOrderSearchAllProd")) {
                        sp.putString("SaleOrderSearchAllProd", null == dtUserParamaters.get(i).get("value") ? "" : dtUserParamaters.get(i).get("value").toString());
                    }
                }
            } else {
                // The defaults are "0" for each flag and "30" for dayInterval. So a user whose
                // table comes back empty gets a 30-day interval, not zero.
                sp.putString("appStkInCheckStkId", "0");
                sp.putString("appDeletePictureAfterUploaded", "0");
                sp.putString("SaleAllowanceMaximumQuota", "0");
                sp.putString("dayInterval", "30");
                sp.putString("StockUpperLowerLimit", "0");
                sp.putString("SaleOrderSearchAllProd", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            sp.putString("appStkInCheckStkId", "0");
            sp.putString("appDeletePictureAfterUploaded", "0");
            sp.putString("SaleAllowanceMaximumQuota", "0");
            sp.putString("dayInterval", "30");
            sp.putString("StockUpperLowerLimit", "0");
            sp.putString("SaleOrderSearchAllProd", "0");
        }
    }

    //查看系统参数是否开启  禁止修改仓库单价和数量
    public class GetTaskActionGetWmsUserParametersByIds extends DefaultHttpCallback {
        Context context;

        public GetTaskActionGetWmsUserParametersByIds(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // An unparseable reply shows the server-error toast here. It then continues with a
            // null table, which reaches the default below.
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<Map<String, Object>> dt = null;
            if (null != returnValue) {
                dt = returnValue.getDataTableFieldValue("dt");
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            // Only a row whose id is IsEditTranPriceAndQty is stored, and a later matching row
            // overwrites an earlier one. A non-empty table without that id leaves the key as it
            // was.
            if (null != dt && dt.size() != 0) {
                for (int i = 0; i < dt.size(); i++) {
                    String id = "";
                    if (null != dt.get(i).get("id")) {
                        id = dt.get(i).get("id").toString();
                    } else {
                        id = "";
                    }

                    if (StringUtil.isSame(id, "IsEditTranPriceAndQty")) {
                        AppContext.getInstance().put("isEditTranPriceAndQty", null != dt.get(i).get("value") ? dt.get(i).get("value").toString() : "");
                    }
                }
            } else {
                // The fallback here is "1", not the "0" used by most keys in this class, both when
                // the table is empty and in onResponseFailed.
                AppContext.getInstance().put("isEditTranPriceAndQty", "1");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }
            AppContext.getInstance().put("isEditTranPriceAndQty", "1");
        }
    }

    /**
     * 获取订单开始时间
     */
    public class GetCommonActionGetUserParameterOrderStartTime extends DefaultHttpCallback {
        Context context;

        public GetCommonActionGetUserParameterOrderStartTime(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            // This callback parses with MyGsonUtils rather than GsonUtil, as several others here
            // do. An empty or missing parameterValue, or a null parse, stores "" under
            // orderStartTime.
            ReturnValue returnValue  = MyGsonUtils.parseJSON(json, ReturnValue.class);

            if (null != returnValue) {
                String orderStartTime = returnValue.getDataFieldValue("parameterValue");
                if (!StringUtil.isEmpty(orderStartTime)) {
                    AppContext.getInstance().put("orderStartTime", orderStartTime);
                } else {
                    AppContext.getInstance().put("orderStartTime", "");
                }
            }else {
                AppContext.getInstance().put("orderStartTime", "");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // The reply is parsed but not used. The failure path only resets orderStartTime to an
            // empty string.
            AppContext.getInstance().put("orderStartTime", "");
        }
    }


    /**
     * 是否显示原厂信息
     */
    public class GetCommonActionGetUserParameter extends DefaultHttpCallback {
        Context context;

        public GetCommonActionGetUserParameter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            // Reads the shared parameterValue field into isOriginalInfo. An empty value, an
            // unparseable reply or a failure stores "0".
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (null != returnValue) {
                String isOriginalInfo = returnValue.getDataFieldValue("parameterValue");

                if (!StringUtil.isEmpty(isOriginalInfo)) {
                    AppContext.getInstance().put("isOriginalInfo", isOriginalInfo);
                } else {
                    AppContext.getInstance().put("isOriginalInfo", "0");
                }
            } else {
                AppContext.getInstance().put("isOriginalInfo", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            AppContext.getInstance().put("isOriginalInfo", "0");
        }
    }

    public class GetUserRoleActionGetAppUserRoleAllPopedom extends DefaultHttpCallback {
        Context context;

        public GetUserRoleActionGetAppUserRoleAllPopedom(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            // A new JurisdictionModle is stored on every success. When the reply does not parse,
            // its button fields keep their default values, so readers see an empty model rather
            // than the previous one.
            JurisdictionModle jurisdictionModle = new JurisdictionModle();

            if (null != returnValue) {
                jurisdictionModle.BtnComplete = returnValue.getDataFieldValue("BtnComplete");
                jurisdictionModle.btnadd = returnValue.getDataFieldValue("btnadd");
                jurisdictionModle.btnedit = returnValue.getDataFieldValue("btnedit");
                jurisdictionModle.btnstart = returnValue.getDataFieldValue("btnstart");
                jurisdictionModle.btnview = returnValue.getDataFieldValue("btnview");
            }

            AppContext.getInstance().put("jurisdictionModle", jurisdictionModle);
        }

        /**
         * The failure path writes nothing. A jurisdictionModle stored by an earlier success stays
         * in AppContext.
         */
        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
        }
    }

    /**
     * 获取权限功能
     */
    public class GetPopedomActionYuChaiAppPopedomCheck extends DefaultHttpCallback {
        Context context;

        public GetPopedomActionYuChaiAppPopedomCheck(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // All nine keys are blanked before parsing, so a module missing from the reply reads
            // as "" instead of keeping a right from an earlier response.
            AppContext.getInstance().put("moduleCode_8001", "");
            AppContext.getInstance().put("moduleCode_8002", "");
            AppContext.getInstance().put("moduleCode_8003", "");
            AppContext.getInstance().put("moduleCode_8004", "");
            AppContext.getInstance().put("moduleCode_8005", "");
            AppContext.getInstance().put("moduleCode_8006", "");
            AppContext.getInstance().put("moduleCode_8007", "");
            AppContext.getInstance().put("moduleCode_8008", "");
            AppContext.getInstance().put("moduleCode_8009", "");

            if (null != returnValue) {
                List<Map<String, Object>> dtRight = returnValue.getDataTableFieldValue("dtRight");

                // Rows without a modulecode are skipped before the switch, which cannot be given a
                // null String. Codes other than the nine listed are ignored.
                if (null != dtRight && dtRight.size() != 0) {
                    for (int i = 0; i < dtRight.size(); i++) {
                        if (null != dtRight.get(i).get("modulecode")) {
                            String modulecode = dtRight.get(i).get("modulecode").toString();

                            // The match is on the full key text. For example, a row with
                            // modulecode "moduleCode_8003" and right "1" sets AppContext
                            // "moduleCode_8003" to "1". A row whose right is null stores "".
                            switch (modulecode) {
                                case "moduleCode_8001":
                                    AppContext.getInstance().put("moduleCode_8001", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8002":
                                    AppContext.getInstance().put("moduleCode_8002", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8003":
                                    AppContext.getInstance().put("moduleCode_8003", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8004":
                                    AppContext.getInstance().put("moduleCode_8004", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8005":
                                    AppContext.getInstance().put("moduleCode_8005", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8006":
                                    AppContext.getInstance().put("moduleCode_8006", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8007":
                                    AppContext.getInstance().put("moduleCode_8007", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8008":
                                    AppContext.getInstance().put("moduleCode_8008", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                                case "moduleCode_8009":
                                    AppContext.getInstance().put("moduleCode_8009", null != dtRight.get(i).get("right") ? dtRight.get(i).get("right").toString() : "");
                                    break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // The failure path performs the same nine resets as the start of onResponseSuccess.
            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);

            AppContext.getInstance().put("moduleCode_8001", "");
            AppContext.getInstance().put("moduleCode_8002", "");
            AppContext.getInstance().put("moduleCode_8003", "");
            AppContext.getInstance().put("moduleCode_8004", "");
            AppContext.getInstance().put("moduleCode_8005", "");
            AppContext.getInstance().put("moduleCode_8006", "");
            AppContext.getInstance().put("moduleCode_8007", "");
            AppContext.getInstance().put("moduleCode_8008", "");
            AppContext.getInstance().put("moduleCode_8009", "");
        }
    }

    // 获取产品自动编码标识
    private class GetProductParmsListener extends DefaultHttpCallback {
        public GetProductParmsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The raw reply is logged before parsing. This callback neither dismisses a dialog nor
            // casts its context.
            LogFactory.createLog().i(json);

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // Only the first row of the table is read. Its isautomaticcode value is stored as
            // text; when the table is empty, the key is left unchanged.
            List<Map<String, Object>> table = returnValue.getDataTableFieldValue("table");

            if (null != table && table.size() > 0) {
                String isautomaticcode = table.get(0).get("isautomaticcode").toString();

                AppContext.getInstance().put("isautomaticcode", isautomaticcode);
            }
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    /**
     * 获取 StkbalanceActivity 页面里面筛选功能参数。
     */
    public class GetGetRequiredField extends DefaultHttpCallback {
        Context context;
        User mUser;

        public GetGetRequiredField(Context context, User mUser) {
            super(context);
            this.context = context;
            this.mUser = mUser;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            // The sort string is cleared first. If the reply does not parse, readers therefore see
            // "" rather than an older ordering.
            AppContext.getInstance().put("stkbalanceSortStr", "");

            if (null != returnValue) {
                List<StkbalanceInfoSortBean> stkbalanceInfoSorts = new ArrayList<StkbalanceInfoSortBean>();
                // Rows whose field is NAME or CODE, and rows whose ischeck is "0", are gathered
                // here and then removed from persons. Only the remaining fields take part in the
                // ordering.
                List<StkbalanceInfoSortBean> persons = returnValue.getPersons("table", StkbalanceInfoSortBean.class);

                //剔除特定的字段
                for (int i = 0; null != persons && i < persons.size(); i++) {
                    //去除 编码和名称排序
                    if (StringUtil.isSame(persons.get(i).field, "NAME")) {
                        stkbalanceInfoSorts.add(persons.get(i));
                    } else if (StringUtil.isSame(persons.get(i).field, "CODE")) {
                        stkbalanceInfoSorts.add(persons.get(i));
                    } else if (StringUtil.isSame(persons.get(i).ischeck, "0")) { //模板设计的排序
                        stkbalanceInfoSorts.add(persons.get(i));
                    }
                }

                if (null != persons) {
                    persons.removeAll(stkbalanceInfoSorts);

                    // Each remaining row's sort text is parsed to an Integer. The list is
                    // de-duplicated and sorted ascending, so each sort number is visited once in
                    // order.
                    List<Integer> sort = new ArrayList<Integer>();

                    //排序放置
                    for (int i = 0; i < persons.size(); i++) {
                        sort.add(MyIntegerUtils.parseInt(persons.get(i).sort));
                    }

                    //去重
                    ListUtils.removeSameInteger(sort);

                    Collections.sort(sort);

                    StringBuffer bufferSort = new StringBuffer();

                    // For each sort number in order, every row whose sort text equals that number
                    // is appended. For example, rows A with sort "3", B with "1" and C with "3"
                    // give the numbers [1, 3] and the string "B,A,C,". The string always ends with
                    // a comma unless it is empty.
                    for (int i = 0; i < sort.size(); i++) {
                        for (int j = 0; j < persons.size(); j++) {
                            if (StringUtil.isSame(sort.get(i) + "", persons.get(j).sort)) {
                                bufferSort.append(persons.get(j).field);
                                bufferSort.append(",");
                            }
                        }
                    }

                    AppContext.getInstance().put("stkbalanceSortStr", bufferSort.toString());
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            AppContext.getInstance().put("stkbalanceSortStr", "");
        }
    }

    /**
     * 获取部门
     */
    public class GetUserActionGetUserDepartment extends DefaultHttpCallback {
        Context context;
        User mUser;

        public GetUserActionGetUserDepartment(Context context, User mUser) {
            super(context);
            this.context = context;
            this.mUser = mUser;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue  = MyGsonUtils.parseJSON(json, ReturnValue.class);
            // The department fields are blanked before parsing. A reply with no rows therefore
            // saves the user with an empty department rather than the previous one.
            mUser.department = "";
            mUser.depid = "";

            if (null != returnValue) {
                List<Map<String, Object>> dtDepartment = returnValue.getDataTableFieldValue("dtDepartment");

                if (null != dtDepartment && dtDepartment.size() != 0) {
                    // Only the first row is used. A missing id or name becomes an empty string
                    // instead of null.
                    String departmentid = dtDepartment.get(0).get("departmentid") != null ? dtDepartment.get(0).get("departmentid").toString() : "";
                    String departmentname = dtDepartment.get(0).get("departmentname") != null ? dtDepartment.get(0).get("departmentname").toString() : "";

                    mUser.depid = departmentid;
                    mUser.department = departmentname;
                }
            }

            // The user is persisted and republished even when the table is empty. The failure path
            // below does the same, so both outcomes leave the stored user consistent with the
            // in-memory one.
            DataUtil.addUser(context, mUser);
            AppContext.getInstance().setUserBean(mUser);
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);

            mUser.department = "";
            mUser.depid = "";

            DataUtil.addUser(context, mUser);
            AppContext.getInstance().setUserBean(mUser);
        }
    }

    /**
     * 获取DMS同步名称
     */
    public class GetDMSActionGetDataTypies extends DefaultHttpCallback {
        Context context;

        public GetDMSActionGetDataTypies(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue  = MyGsonUtils.parseJSON(json, ReturnValue.class);

            if (null != returnValue) {
                // The item list is stored as returned, which may be null. When the reply does not
                // parse, the key is left unchanged; onResponseFailed explicitly stores null.
                List<DMSDataModle> items = returnValue.getPersons("items", DMSDataModle.class);
                AppContext.getInstance().put("DMSDatas", items);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            AppContext.getInstance().put("DMSDatas", null);
        }
    }

    /**
     * 获取上报的供应商(单据总部)(整车)
     */
    public class GetCompanyActionGetDataAuthVendor extends DefaultHttpCallback {
        Context context;

        public GetCompanyActionGetDataAuthVendor(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            StringBuffer stringBuffer = new StringBuffer();

            if (null != returnValue) {
                List<Map<String, Object>> table = returnValue.getDataTableFieldValue("table");

                if (null != table && table.size() != 0) {
                    for (int i = 0; i < table.size(); i++) {
                        // Rows with an empty rentid are skipped. For example, rows with rentid
                        // "12", "" and "40" produce "12,40,", with a trailing comma after each
                        // kept id.
                        if (!StringUtil.isEmpty(table.get(i).get("rentid"))) {
                            stringBuffer.append(table.get(i).get("rentid").toString());
                            stringBuffer.append(",");
                        }
                    }
                }
            }

            // The key is written on every success, so an unparseable reply or an empty table
            // stores "".
            AppContext.getInstance().put("rentidTables", stringBuffer.toString());
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            AppContext.getInstance().put("rentidTables", "");
        }
    }

    /**
     * 获取权限
     */
    public class GetProductsActionGetUserRights extends DefaultHttpCallback {
        Context context;

        public GetProductsActionGetUserRights(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue  = MyGsonUtils.parseJSON(json, ReturnValue.class);
            if (null != returnValue) {
                String userRightsExist = returnValue.getDataFieldValue("userRightsExist");
                String IsPriceofpartsfileExist = returnValue.getDataFieldValue("IsPriceofpartsfileExist");
                String IsAppkeyword = returnValue.getDataFieldValue("IsAppkeyword");
                String allowModifyOrderCfacc = returnValue.getDataFieldValue("allowModifyOrderCfacc");

                // userRightsExist gates all four keys. If it is empty, all four become "0", even
                // when the other three fields carry values. If it is present, the other three are
                // stored exactly as returned, possibly null or empty.
                if (!StringUtil.isEmpty(userRightsExist)) {
                    AppContext.getInstance().put("userRightsExist", userRightsExist);
                    AppContext.getInstance().put("isPriceofpartsfileExist", IsPriceofpartsfileExist);
                    AppContext.getInstance().put("isAppkeyword", IsAppkeyword);
                    AppContext.getInstance().put("allowModifyOrderCfacc", allowModifyOrderCfacc);
                } else {
                    AppContext.getInstance().put("userRightsExist", "0");
                    AppContext.getInstance().put("isPriceofpartsfileExist", "0");
                    AppContext.getInstance().put("isAppkeyword", "0");
                    AppContext.getInstance().put("allowModifyOrderCfacc", "0");
                }

            } else {
                AppContext.getInstance().put("userRightsExist", "0");
                AppContext.getInstance().put("isPriceofpartsfileExist", "0");
                AppContext.getInstance().put("isAppkeyword", "0");
                AppContext.getInstance().put("allowModifyOrderCfacc", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            AppContext.getInstance().put("userRightsExist", "0");
            AppContext.getInstance().put("isPriceofpartsfileExist", "0");
            AppContext.getInstance().put("isAppkeyword", "0");
            AppContext.getInstance().put("allowModifyOrderCfacc", "0");
        }
    }

    /**
     * 获取SAP标识
     */
    public class GetIsYCSapParameter extends DefaultHttpCallback {
        Context context;

        public GetIsYCSapParameter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
            String data = "";
            String isManufacturerRegex = "";
            if (null != returnValue) {
                List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("data");
                String saleViewFprice = returnValue.getDataFieldValue("SaleViewFprice");
                String isselectpurprice = returnValue.getDataFieldValue("IsSelectPurPrice");//是否选择采购价到销售订单
                String isVendorSecret = returnValue.getDataFieldValue("IsVendorSecret");

                // Every row is checked against both ids, so one pass can fill both values. When an
                // id appears more than once, the last row wins.
                if (null != dataTableFieldValue && dataTableFieldValue.size() != 0) {
                    for (int i = 0; i < dataTableFieldValue.size(); i++) {
                        String id = "";
                        if (null != dataTableFieldValue.get(i).get("id")) {
                            id = dataTableFieldValue.get(i).get("id").toString();
                        } else {
                            id = "";
                        }

                        if (StringUtil.isSame(id, "IsYuChaiSap")) {
                            data = null != dataTableFieldValue.get(i).get("value") ? dataTableFieldValue.get(i).get("value").toString() : "";
                        }
                        if (StringUtil.isSame(null != dataTableFieldValue.get(i).get("id") ? dataTableFieldValue.get(i).get("id").toString() : "", "IsManufacturerRegex")) {
                            isManufacturerRegex = null != dataTableFieldValue.get(i).get("value") ? dataTableFieldValue.get(i).get("value").toString() : "";
                        }
                    }
                } else {
                    data = "";
                    isManufacturerRegex = "";
                }

                // Each of the five values, whether from the table or a data field, falls back to
                // "0" when empty. Readers therefore always find a non-empty string once this
                // callback has run.
                if (!StringUtil.isEmpty(data)) {
                    AppContext.getInstance().put("isYCSapParameter", data);
                } else {
                    AppContext.getInstance().put("isYCSapParameter", "0");
                }

                if (!StringUtil.isEmpty(isManufacturerRegex)) {
                    AppContext.getInstance().put("isManufacturerRegex", isManufacturerRegex);
                } else {
                    AppContext.getInstance().put("isManufacturerRegex", "0");
                }

                if (!StringUtil.isEmpty(saleViewFprice)) {
                    AppContext.getInstance().put("saleViewFprice", saleViewFprice);
                } else {
                    AppContext.getInstance().put("saleViewFprice", "0");
                }

                if (!StringUtil.isEmpty(isselectpurprice)) {
                    AppContext.getInstance().put("isSelectPurPrice", isselectpurprice);
                } else {
                    AppContext.getInstance().put("isSelectPurPrice", "0");
                }

                if (!StringUtil.isEmpty(isVendorSecret)) {
                    AppContext.getInstance().put("isVendorSecret", isVendorSecret);
                } else {
                    AppContext.getInstance().put("isVendorSecret", "0");
                }
            } else {
                AppContext.getInstance().put("isYCSapParameter", "0");
                AppContext.getInstance().put("isManufacturerRegex", "0");
                AppContext.getInstance().put("saleViewFprice", "0");
                AppContext.getInstance().put("isSelectPurPrice", "0");
                AppContext.getInstance().put("isVendorSecret", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);

            AppContext.getInstance().put("isYCSapParameter", "0");
            AppContext.getInstance().put("isManufacturerRegex", "0");
            AppContext.getInstance().put("saleViewFprice", "0");
            AppContext.getInstance().put("isSelectPurPrice", "0");
            AppContext.getInstance().put("isVendorSecret", "0");
        }
    }

    /**
     * 获取模块参数
     */
    public class GetIsModuleParameter extends DefaultHttpCallback {
        Context context;
        SharedPreferencesHelper sp;

        public GetIsModuleParameter(Context context, SharedPreferencesHelper sp) {
            super(context);
            this.context = context;
            this.sp = sp;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // Each module flag falls back to "0" when empty or when the reply does not parse. The
            // fallbacks are written to AppContext as strings.
            ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);

            if (null != returnValue) {
                //采购打开打包计数扫码
                String isPackNumber = returnValue.getDataFieldValue("IsPackNumber");
                //销售出库是否检查产品的库位
                String isEditStkID = returnValue.getDataFieldValue("IsEditStkID");
                //销售出库扫码是否检查产品的库位
                String isCheckEditStkId = returnValue.getDataFieldValue("IsCheckEditStkId");
                //销售单修改产品数量后，是否删除行重新添加
                String isModifyQty = returnValue.getDataFieldValue("IsModifyQty");
                //销售订单折扣选项卡是否可编辑
                String isEditBeHalfAmt = returnValue.getDataFieldValue("IsEditBeHalfAmt");
                //收货单的状态为未开始的时候允许编辑
                String stockReceiverBeginStateCanEdit = returnValue.getDataFieldValue("StockReceiverBeginStateCanEdit");
                String isStkZeroTackJJ = returnValue.getDataFieldValue("IsStkZeroTackJJ");
                //扫码查询下级图号
                String isScanDrawingNumbers = returnValue.getDataFieldValue("IsScanDrawingNumbers");
                //条形码识别并截取
                String isScanCutCode = returnValue.getDataFieldValue("isScanCutCode");

                if (!StringUtil.isEmpty(isPackNumber)) {
                    AppContext.getInstance().put("IsPackNumber", isPackNumber);
                } else {
                    AppContext.getInstance().put("IsPackNumber", "0");
                }

                if (!StringUtil.isEmpty(isEditStkID)) {
                    AppContext.getInstance().put("IsEditStkID", isEditStkID);
                } else {
                    AppContext.getInstance().put("IsEditStkID", "0");
                }

                if (!StringUtil.isEmpty(isCheckEditStkId)) {
                    AppContext.getInstance().put("IsCheckEditStkId", isCheckEditStkId);
                } else {
                    AppContext.getInstance().put("IsCheckEditStkId", "0");
                }

                if (!StringUtil.isEmpty(isModifyQty)) {
                    AppContext.getInstance().put("IsModifyQty", isModifyQty);
                } else {
                    AppContext.getInstance().put("IsModifyQty", "0");
                }

                if (!StringUtil.isEmpty(isEditBeHalfAmt)) {
                    AppContext.getInstance().put("IsEditBeHalfAmt", isEditBeHalfAmt);
                } else {
                    AppContext.getInstance().put("IsEditBeHalfAmt", "0");
                }

                if (!StringUtil.isEmpty(stockReceiverBeginStateCanEdit)) {
                    AppContext.getInstance().put("stockReceiverBeginStateCanEdit", stockReceiverBeginStateCanEdit);
                } else {
                    AppContext.getInstance().put("stockReceiverBeginStateCanEdit", "0");
                }

                if (!StringUtil.isEmpty(isStkZeroTackJJ)) {
                    AppContext.getInstance().put("isStkZeroTackJJ", isStkZeroTackJJ);
                } else {
                    AppContext.getInstance().put("isStkZeroTackJJ", "0");
                }

                if (!StringUtil.isEmpty(isScanDrawingNumbers)) {
                    AppContext.getInstance().put("isScanDrawingNumbers", isScanDrawingNumbers);
                } else {
                    AppContext.getInstance().put("isScanDrawingNumbers", "0");
                }

                // isScanCutCode is the one flag stored as an int, in both preferences and
                // AppContext, after MyIntegerUtils.parseInt. Readers must fetch it as a number,
                // not a string.
                if (!StringUtil.isEmpty(isScanCutCode)) {
                    sp.putInt("isScanCutCode", MyIntegerUtils.parseInt(isScanCutCode));
                    AppContext.getInstance().put("isScanCutCode", MyIntegerUtils.parseInt(isScanCutCode));
                } else {
                    sp.putInt("isScanCutCode", 0);
                    AppContext.getInstance().put("isScanCutCode", 0);
                }
            } else {
                AppContext.getInstance().put("IsPackNumber", "0");
                AppContext.getInstance().put("IsEditStkID", "0");
                AppContext.getInstance().put("IsCheckEditStkId", "0");
                AppContext.getInstance().put("IsModifyQty", "0");
                AppContext.getInstance().put("IsEditBeHalfAmt", "0");
                AppContext.getInstance().put("stockReceiverBeginStateCanEdit", "0");
                AppContext.getInstance().put("isStkZeroTackJJ", "0");
                AppContext.getInstance().put("isScanDrawingNumbers", "0");
                sp.putInt("isScanCutCode", 0);
                AppContext.getInstance().put("isScanCutCode", 0);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();

            // The failure path toasts the server message or a generic error, then applies the same
            // defaults as an unparseable reply.
            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            if (ofs != null) {
                ToastUtil.showToast(context, ofs.Message);
            } else {
                ToastUtil.showToast(context, context.getString(R.string.server_error));
            }

            AppContext.getInstance().put("IsPackNumber", "0");
            AppContext.getInstance().put("IsEditStkID", "0");
            AppContext.getInstance().put("IsCheckEditStkId", "0");
            AppContext.getInstance().put("IsModifyQty", "0");
            AppContext.getInstance().put("IsEditBeHalfAmt", "0");
            AppContext.getInstance().put("stockReceiverBeginStateCanEdit", "0");
            AppContext.getInstance().put("isStkZeroTackJJ", "0");
            AppContext.getInstance().put("isScanDrawingNumbers", "0");
            sp.putInt("isScanCutCode", 0);
            AppContext.getInstance().put("isScanCutCode", 0);
        }
    }

    /**
     * 获取系统参数
     */
    public class GetCommonActionGetSysParameters extends DefaultHttpCallback {
        public GetCommonActionGetSysParameters(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            if (null != returnValue) {
                String entryAndexitWays = returnValue.getDataFieldValue("EntryAndexitWays");
                String isOutPick = returnValue.getDataFieldValue("IsOutPick");
                String isInPick = returnValue.getDataFieldValue("IsInPick");
                String isDeliveryListDefault = returnValue.getDataFieldValue("IsDeliveryListDefault");
                String isTaxrate = returnValue.getDataFieldValue("IsTaxrate");
                String isMergeSD = returnValue.getDataFieldValue("IsMergeSD");
                String aPPSupportsNonOurChain = returnValue.getDataFieldValue("APPSupportsNonOurChain");
                String isBatchCodeControl = returnValue.getDataFieldValue("IsBatchCodeControl");
                String billIsBatchCodeControl = returnValue.getDataFieldValue("BillIsBatchCodeControl");
                String openCentralWarehouse = returnValue.getDataFieldValue("OpenCentralWarehouse");
                String isSaleControlChain = returnValue.getDataFieldValue("IsSaleControlChain");
                String stkIDEdit = returnValue.getDataFieldValue("StkIDEdit");
                String stockNewAddStkId = returnValue.getDataFieldValue("StockNewAddStkId");
                String allowIgnoreStkidVerification = returnValue.getDataFieldValue("AllowIgnoreStkidVerification");

                // The first three parameters are stored exactly as returned, possibly null or
                // empty. The remaining eleven fall back to "0" when empty.
                AppContext.getInstance().put("entryAndexitWays", entryAndexitWays);
                AppContext.getInstance().put("isOutPick", isOutPick);
                AppContext.getInstance().put("isInPick", isInPick);
                AppContext.getInstance().put("isDeliveryListDefault", StringUtil.isEmpty(isDeliveryListDefault) ? "0" : isDeliveryListDefault);
                AppContext.getInstance().put("isTaxrate", StringUtil.isEmpty(isTaxrate) ? "0" : isTaxrate);
                AppContext.getInstance().put("isMergeSD", StringUtil.isEmpty(isMergeSD) ? "0" : isMergeSD);
                AppContext.getInstance().put("aPPSupportsNonOurChain", StringUtil.isEmpty(aPPSupportsNonOurChain) ? "0" : aPPSupportsNonOurChain);
                AppContext.getInstance().put("isBatchCodeControl", StringUtil.isEmpty(isBatchCodeControl) ? "0" : isBatchCodeControl);
                AppContext.getInstance().put("billIsBatchCodeControl", StringUtil.isEmpty(billIsBatchCodeControl) ? "0" : billIsBatchCodeControl);
                AppContext.getInstance().put("openCentralWarehouse", StringUtil.isEmpty(openCentralWarehouse) ? "0" : openCentralWarehouse);
                AppContext.getInstance().put("isSaleControlChain", StringUtil.isEmpty(isSaleControlChain) ? "0" : isSaleControlChain);
                AppContext.getInstance().put("stkIDEdit", StringUtil.isEmpty(stkIDEdit) ? "0" : stkIDEdit);
                AppContext.getInstance().put("stockNewAddStkId", StringUtil.isEmpty(stockNewAddStkId) ? "0" : stockNewAddStkId);
                AppContext.getInstance().put("allowIgnoreStkidVerification", StringUtil.isEmpty(allowIgnoreStkidVerification) ? "0" : allowIgnoreStkidVerification);

            } else {
                // When the reply does not parse, all fourteen keys become "0", including the three
                // stored raw on a normal reply.
                AppContext.getInstance().put("entryAndexitWays", "0");
                AppContext.getInstance().put("isOutPick", "0");
                AppContext.getInstance().put("isInPick", "0");
                AppContext.getInstance().put("isDeliveryListDefault", "0");
                AppContext.getInstance().put("isTaxrate", "0");
                AppContext.getInstance().put("isMergeSD", "0");
                AppContext.getInstance().put("aPPSupportsNonOurChain", "0");
                AppContext.getInstance().put("isBatchCodeControl", "0");
                AppContext.getInstance().put("billIsBatchCodeControl", "0");
                AppContext.getInstance().put("openCentralWarehouse", "0");
                AppContext.getInstance().put("isSaleControlChain", "0");
                AppContext.getInstance().put("stkIDEdit", "0");
                AppContext.getInstance().put("stockNewAddStkId", "0");
                AppContext.getInstance().put("allowIgnoreStkidVerification", "0");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);
            AppContext.getInstance().put("entryAndexitWays", "0");
            AppContext.getInstance().put("isOutPick", "0");
            AppContext.getInstance().put("isInPick", "0");
            AppContext.getInstance().put("isDeliveryListDefault", "0");
            AppContext.getInstance().put("isTaxrate", "0");
            AppContext.getInstance().put("isMergeSD", "0");
            AppContext.getInstance().put("aPPSupportsNonOurChain", "0");
            AppContext.getInstance().put("isBatchCodeControl", "0");
            AppContext.getInstance().put("billIsBatchCodeControl", "0");
            AppContext.getInstance().put("openCentralWarehouse", "0");
            AppContext.getInstance().put("isSaleControlChain", "0");
            AppContext.getInstance().put("stkIDEdit", "0");
            AppContext.getInstance().put("stockNewAddStkId", "0");
            AppContext.getInstance().put("allowIgnoreStkidVerification", "0");

        }
    }

    /**
     * 获取产品页面权限
     */
    public class GetProductActionGetModuleParameter extends DefaultHttpCallback {

        public GetProductActionGetModuleParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            if (null != returnValue) {
                String btnAddPic = returnValue.getDataFieldValue("btnAddPic");
                String btnDeletePic = returnValue.getDataFieldValue("btnDeletePic");

                // Only an exact "1" grants a right. Anything else, including "0", stores null, so
                // readers test for presence rather than for "0".
                if (StringUtil.isSame(btnAddPic, "1")) {
                    AppContext.getInstance().put("btnAddPic", "1");
                } else {
                    AppContext.getInstance().put("btnAddPic", null);
                }

                if (StringUtil.isSame(btnDeletePic, "1")) {
                    AppContext.getInstance().put("btnDeletePic", "1");
                } else {
                    AppContext.getInstance().put("btnDeletePic", null);
                }
            } else {
                AppContext.getInstance().put("btnAddPic", null);
                AppContext.getInstance().put("btnDeletePic", null);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue ofs = GsonUtil.getPerson(json, ReturnValue.class);

            AppContext.getInstance().put("btnAddPic", null);
            AppContext.getInstance().put("btnDeletePic", null);
        }
    }

    /**
     * 获取销售单新增或编辑时必填项和非必填项
     */
    public class GetCommonActionRequiredFields extends DefaultHttpCallback {

        /**
         * Kept from the request so the callback knows which marker group to clear before
         * refilling.
         */
        String requireCode;

        public GetCommonActionRequiredFields(Context context, String requireCode) {
            super(context);
            this.requireCode = requireCode;
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // Clearing happens before parsing and even when the reply does not parse. For example,
            // with requireCode "saleorder" the three sale-order markers are nulled, and only
            // fields listed again in this reply become set.
            if (StringUtil.isSame(requireCode, "receiving")) {
                setCleanProdDisposeModleTemp(2);
            } else if (StringUtil.isSame(requireCode, "saleorder")) {
                setCleanProdDisposeModleTemp(3);
            }

            if (null != returnValue) {
                List<ProdDisposeModle> prodDisposeModles = returnValue.getPersons("dt", ProdDisposeModle.class);

                // Both marker objects are created on first use and then reused by later responses
                // on this instance, which accumulate markers across calls.
                if (prodDisposeModleTemp == null) {
                    prodDisposeModleTemp = new ProdDisposeModle();
                }

                //客户供应商
                if (prodDisposeModleTempSupply == null) {
                    prodDisposeModleTempSupply = new ProdDisposeModle();
                }


                if (null != prodDisposeModles && prodDisposeModles.size() != 0) {
                    for (int i = 0; i < prodDisposeModles.size(); i++) {
                        // The row's code chooses the target. Receiving and sale-order fields are
                        // matched case-sensitively, with sale-order names in lower case. Customer
                        // and supplier fields are upper-cased first, with a null field treated as
                        // "", so "linkman" matches LINKMAN. Customer markers go to
                        // prodDisposeModleTemp and supplier markers to prodDisposeModleTempSupply.
                        if (StringUtil.isSame(prodDisposeModles.get(i).code, "receiving")) {
                            //收货单模块
                            switch (prodDisposeModles.get(i).field) {
                                //物流单号
                                case "LOGISTICSDOCNO":
                                    prodDisposeModleTemp.LOGISTICSDOCNO = "LOGISTICSDOCNO";
                                    break;
                                //发货地点
                                case "SHIPPINGADDR":
                                    prodDisposeModleTemp.SHIPPINGADDR = "SHIPPINGADDR";
                                    break;
                                //交货数量
                                case "FQTY":
                                    prodDisposeModleTemp.FQTY = "FQTY";
                                    break;
                                //采购订单号
                                case "RECEIVID":
                                    prodDisposeModleTemp.RECEIVID = "RECEIVID";
                                    break;
                            }
                        } else if (StringUtil.isSame(prodDisposeModles.get(i).code, "saleorder")) {
                            //销售单模块
                            switch (prodDisposeModles.get(i).field) {
                                //部门
                                case "department":
                                    prodDisposeModleTemp.DEPARTMENT = "DEPARTMENT";
                                    break;
                                //备注
                                case "remarks":
                                    prodDisposeModleTemp.REMARKS = "REMARKS";
                                    break;
                                //物流名称
                                case "logisticsname":
                                    prodDisposeModleTemp.LOGISTICSNAME = "LOGISTICSNAME";
                                    break;
                            }
                        } else if (StringUtil.isSame(prodDisposeModles.get(i).code, "Customer")) {
                            //客户模块
                            switch (prodDisposeModles.get(i).field != null ? prodDisposeModles.get(i).field.toUpperCase() : "") {
                                //编码
                                case "CODE":
                                    prodDisposeModleTemp.CODE = "CODE";
                                    break;
                                //名称
                                case "NAME":
                                    prodDisposeModleTemp.NAME = "NAME";
                                    break;
                                //联系人
                                case "LINKMAN":
                                    prodDisposeModleTemp.LINKMAN = "LINKMAN";
                                    break;
                                //手机号码
                                case "MOBILE":
                                    prodDisposeModleTemp.MOBILE = "MOBILE";
                                    break;
                                //电话号码
                                case "TEL":
                                    prodDisposeModleTemp.TEL = "TEL";
                                    break;
                                //地址
                                case "ADDRESS":
                                    prodDisposeModleTemp.ADDRESS = "ADDRESS";
                                    break;
                                //客户类别
                                case "CUSTCLASSID":
                                    prodDisposeModleTemp.CUSTCLASSID = "CUSTCLASSID";
                                    break;
                                //客户类型
                                case "CUSTOMERTYPEID":
                                    prodDisposeModleTemp.CUSTOMERTYPEID = "CUSTOMERTYPEID";
                                    break;
                                //价格等级
                                case "PRICELEVELID":
                                    prodDisposeModleTemp.PRICELEVELID = "PRICELEVELID";
                                    break;
                                //结算方式
                                case "PAYMENTID":
                                    prodDisposeModleTemp.PAYMENTID = "PAYMENTID";
                                    break;
                                //运送方式
                                case "TRANSMODEID":
                                    prodDisposeModleTemp.TRANSMODEID = "TRANSMODEID";
                                    break;
                                //业务员
                                case "SALESMAN":
                                    prodDisposeModleTemp.SALESMAN = "SALESMAN";
                                    break;
                                //区域
                                case "AREAID":
                                    prodDisposeModleTemp.AREAID = "AREAID";
                                    break;
                                //路线
                                case "ROUTEID":
                                    prodDisposeModleTemp.ROUTEID = "ROUTEID";
                                    break;
                                //备注
                                case "REMARK":
                                    prodDisposeModleTemp.REMARK = "REMARK";
                                    break;
                            }
                        }else if (StringUtil.isSame(prodDisposeModles.get(i).code, "supplier")) {
                            //供应商模块
                            switch (prodDisposeModles.get(i).field != null ? prodDisposeModles.get(i).field.toUpperCase() : "") {
                                //编码
                                case "CODE":
                                    prodDisposeModleTempSupply.CODE = "CODE";
                                    break;
                                //名称
                                case "NAME":
                                    prodDisposeModleTempSupply.NAME = "NAME";
                                    break;
                                //联系人
                                case "LINKMAN":
                                    prodDisposeModleTempSupply.LINKMAN = "LINKMAN";
                                    break;
                                //手机号码
                                case "MOBILE":
                                    prodDisposeModleTempSupply.MOBILE = "MOBILE";
                                    break;
                                //地址
                                case "ADDRESS":
                                    prodDisposeModleTempSupply.ADDRESS = "ADDRESS";
                                    break;
                                //供应商类别
                                case "CUSTCLASSID":
                                    prodDisposeModleTempSupply.CUSTCLASSID = "CUSTCLASSID";
                                    break;
                                //供应商类型
                                case "VENDORTYPEID":
                                    prodDisposeModleTempSupply.VENDORTYPEID = "VENDORTYPEID";
                                    break;
                                //付款方式
                                case "PAYMENTID":
                                    prodDisposeModleTempSupply.PAYMENTID = "PAYMENTID";
                                    break;
                                //备注
                                case "REMARK":
                                    prodDisposeModleTempSupply.REMARK = "REMARK";
                                    break;
                            }
                        }
                    }

                    //对产品信息模块的数据保存
                    AppContext.getInstance().put("prodDisposeModleTemp", prodDisposeModleTemp);
                    // Both objects are published only when the reply lists at least one field. An
                    // empty list leaves the AppContext entries as they were, even though the
                    // cleared markers have already changed.
                    AppContext.getInstance().put("prodDisposeModleTempSupply", prodDisposeModleTempSupply);
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure, the matching group is cleared and both AppContext entries are set to
            // null. The marker objects on this instance keep their other markers for the next
            // successful call.
            if (StringUtil.isSame(requireCode, "receiving")) {
                setCleanProdDisposeModleTemp(2);
            } else if (StringUtil.isSame(requireCode, "saleorder")) {
                setCleanProdDisposeModleTemp(3);
            }
            AppContext.getInstance().put("prodDisposeModleTemp", null);
            AppContext.getInstance().put("prodDisposeModleTempSupply", null);
        }
    }

    /**
     * 获取产品信息录入列表
     */
    private class GetCommonActionGetRequiredFields extends DefaultHttpCallback {
        public GetCommonActionGetRequiredFields(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // The product markers are cleared even when the reply does not parse. Only a parsed
            // reply republishes the object.
            setCleanProdDisposeModleTemp(1);

            if (null != returnValue) {
                List<ProdDisposeModle> prodDisposeModles = returnValue.getPersons("dt", ProdDisposeModle.class);

                if (prodDisposeModleTemp == null) {
                    prodDisposeModleTemp = new ProdDisposeModle();
                }

                // Each row sets at most one marker, matched case-sensitively, with mixed-case
                // names such as UnitName and pycode. For example, rows CODE and SPEC set only
                // those two markers, and every other product marker stays null after the clear.
                if (null != prodDisposeModles && prodDisposeModles.size() > 0) {

                    ProdDisposeModle prodDisposeModle = null;

                    //对产品信息的字段进行解析
                    for (int i = 0; i < prodDisposeModles.size(); i++) {
                        prodDisposeModle = prodDisposeModles.get(i);

                        if (StringUtil.isSame(prodDisposeModle.field, "CODE")) {
                            prodDisposeModleTemp.CODE = "CODE";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "UnitName")) {
                            prodDisposeModleTemp.UnitName = "UnitName";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "ProductName")) {
                            prodDisposeModleTemp.ProductName = "ProductName";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FeatureCode")) {
                            prodDisposeModleTemp.FeatureCode = "FeatureCode";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "Whid")) {
                            prodDisposeModleTemp.Whid = "Whid";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FITCARNAME")) {
                            prodDisposeModleTemp.FITCARNAME = "FITCARNAME";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "SPEC")) {
                            prodDisposeModleTemp.SPEC = "SPEC";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "ADDRESSNAME")) {
                            prodDisposeModleTemp.ADDRESSNAME = "ADDRESSNAME";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "DRAWINGNO")) {
                            prodDisposeModleTemp.DRAWINGNO = "DRAWINGNO";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "REFERSNAME")) {
                            prodDisposeModleTemp.REFERSNAME = "REFERSNAME";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "CATEGORYID")) {
                            prodDisposeModleTemp.CATEGORYID = "CATEGORYID";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "REMARK")) {
                            prodDisposeModleTemp.REMARK = "REMARK";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "TYPEID_")) {
                            prodDisposeModleTemp.TYPEID_ = "TYPEID_";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "SHORTNAME")) {
                            prodDisposeModleTemp.SHORTNAME = "SHORTNAME";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FOREIGNUNIT")) {
                            prodDisposeModleTemp.FOREIGNUNIT = "FOREIGNUNIT";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "pycode")) {
                            prodDisposeModleTemp.pycode = "pycode";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "productmanager")) {
                            prodDisposeModleTemp.productmanager = "productmanager";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "BRANDNAME")) {
                            prodDisposeModleTemp.BRANDNAME = "BRANDNAME";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "TAX_CATEGORYCODE")) {
                            prodDisposeModleTemp.TAX_CATEGORYCODE = "TAX_CATEGORYCODE";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FREIGHTIMGURL")) {
                            prodDisposeModleTemp.FREIGHTIMGURL = "FREIGHTIMGURL";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FREIGHTCODE")) {
                            prodDisposeModleTemp.FREIGHTCODE = "FREIGHTCODE";
                        } else if (StringUtil.isSame(prodDisposeModle.field, "FREIGHTMONEY")) {
                            prodDisposeModleTemp.FREIGHTMONEY = "FREIGHTMONEY";
                        }
                    }
                }

                //对产品信息模块的数据保存
                AppContext.getInstance().put("prodDisposeModleTemp", prodDisposeModleTemp);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            setCleanProdDisposeModleTemp(1);
            AppContext.getInstance().put("prodDisposeModleTemp", null);
        }
    }

    /**
     * 获取用户水印文字
     */
    private class GetPopedomActionGetPictureWatermarkText extends DefaultHttpCallback {
        public GetPopedomActionGetPictureWatermarkText(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            if (null != returnValue) {
                // The watermark text is stored as returned, which may be null. Only an unparseable
                // reply or a failure stores "".
                String watermarkText = returnValue.getDataFieldValue("PictureWatermarkingText");
                AppContext.getInstance().put("pictureWatermarkingText", watermarkText);
            } else {
                AppContext.getInstance().put("pictureWatermarkingText", "");
            }
        }

        @Override
        public void onResponseFailed(String json) {
            AppContext.getInstance().put("pictureWatermarkingText", "");
        }
    }

    /**
     * 供应商编码规则
     */
    private class GetStockOutActionGetVendorCoderule extends DefaultHttpCallback {
        Context context;

        public GetStockOutActionGetVendorCoderule(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onResponseSuccess(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // A null parse result gives a null table here, so both an unparseable reply and an
            // empty table take the else branch.
            List<VendorCoderuleModle> table = null != returnValue ? returnValue.getPersons("table", VendorCoderuleModle.class) : null;

            if (null != table && table.size() != 0) {
                // Only the first row's rule is kept, under "vendorCoderuleModle". Any further rows
                // are ignored.
                VendorCoderuleModle vendorCoderules = table.get(0);
                AppContext.getInstance().put("vendorCoderuleModle", vendorCoderules);
            } else {
                AppContext.getInstance().put("vendorCoderuleModles", null);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ((BaseActivity) context).dismissLoadDialog();
            AppContext.getInstance().put("vendorCoderuleModles", null);
        }
    }
}
