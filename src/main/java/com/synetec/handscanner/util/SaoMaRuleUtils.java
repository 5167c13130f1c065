/*
 * Routes a scanned barcode to the ERP screen that matches it. getBarcodeInPage first checks the
 * ERP subscription, then picks a lookup by prefix (SE, PP, SI/SP, SS, t) or, for "http" links, by
 * what the query string holds. Each lookup sends a Paramats request through ApiCaller2, and an
 * inner DefaultHttpCallback parses the ReturnValue, checks the user's browse right through
 * checkMobileRightSao and opens an activity. When a lookup finds nothing or fails, most paths hand
 * the barcode back through IsFirstSouResult.sucess so the caller can search parts instead. The
 * singleton's fields (activity, user, result callback, parsed shelf id/code, isButtonClick) are
 * filled by getBarcodeInPage and read by every later request and callback, so that call must come
 * first, and the activity must be a BaseActivity because of the casts.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.AddHuojiaActivity;
import com.synetec.handscannerupdate.basis.HuojiaXiangqingActivity;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromAddActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.urgent.activity.UrgentDisposeInfoActivity;
import com.synetec.handscannerupdate.urgent.modle.UrgentDisposeModle;
import com.synetec.handscannerupdate.warehouse.ChainStorageOrderDeatilActivity;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.GodownActivity;
import com.synetec.handscannerupdate.warehouse.IsFirstSouResult;
import com.synetec.handscannerupdate.warehouse.NewPanInfoActivity;
import com.synetec.handscannerupdate.warehouse.NewPanInfoBookNumActivity;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;
import com.synetec.handscannerupdate.warehouse.QXResultSucess;
import com.synetec.handscannerupdate.warehouse.ResultIsSao;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.synetec.handscannerupdate.warehouse.model.GetLeagueSales;
import com.synetec.handscannerupdate.warehouse.model.GetPurPurchases;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;
import com.synetec.handscannerupdate.warehouse.yc.YCGodownActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拿到条码全部的判断规则以逻辑判断 后面的应该去封装条码的代码
 */
public class SaoMaRuleUtils {

    /**
     * Set by each getBarcodeInPage call; its rentid goes into most requests, and its userid,
     * series_type, chainid and token into the stock calls.
     */
    User mUser; // 用户信息
    /**
     * Host screen for dialogs and new activities; the code casts it to BaseActivity to show and
     * hide the loading dialog, so any other Activity type would throw ClassCastException there.
     */
    Activity activity;
    /**
     * Receives the barcode when it is not a known document or a lookup finds nothing, so the host
     * screen can go on with its own part search.
     */
    IsFirstSouResult isFirstSouResule; //首页扫码或者是跳出去额业务
    /**
     * Written by checkBillState and answered by CheckBillStateListener; a new checkBillState call
     * replaces it, so only the latest caller is notified.
     */
    ResultIsSao getIsSaoRequestResult;
    /**
     * Shelf id taken from the id= value of a shelf link; GetStkShelfListener compares each row's
     * whid with it, and the failure path passes it to the add-shelf screen.
     */
    String huoId = "";//扫到的货号暂时为空
    /**
     * Shelf code taken from the c= value of a shelf link; GetStkShelfInfo sends it as the search
     * keyword.
     */
    String huoHao = "";//扫到的货号暂时为空
    /**
     * True while no stock in/out request is running; getPurPurchasesCang, checkBillState and
     * getStockOutInActionGetUseUserNames each set it to false before sending, and their listeners
     * set it back to true on success and on failure.
     */
    private boolean isButtonClick = true; //防止点击多次请求

    static SaoMaRuleUtils instance;

    /**
     * Lazily created and not synchronized; every caller shares one instance, so a new scan
     * replaces the activity, user and result callback that pending callbacks will use.
     */
    public static SaoMaRuleUtils getInstance() {
        if (instance == null) {
            instance = new SaoMaRuleUtils();
        }
        return instance;
    }

    /**
     * @param barcode      扫的条码拼接进去后的条码
     * @param originalCode 原生扫到的条码
     * @param mUser        用户信息
     * @param is_scan      加货架扫描的需求
     */
    public void getBarcodeInPage(String barcode, String originalCode,
                                 final Activity activity, User mUser, final String is_scan,
                                 IsFirstSouResult isFirstSouResule) {
        // Stored before any check because every handler below and its async callbacks read these
        // fields rather than parameters.
        this.activity = activity;
        this.mUser = mUser;
        this.isFirstSouResule = isFirstSouResule;
        // An empty barcode only shows a toast; the result callback is not called.
        if (StringUtil.isSame("", barcode)) { // 如果条码为空
            ToastUtil.showToast("扫到的条码为空");
            return;
        }

        //链接二维码的链接除外
        if (originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("pcd=")) {
            // Tested on the raw scan rather than the built barcode: a link holding both "http" and
            // "pcd=" skips the ERP check and goes straight back to the caller.
            isFirstSouResule.sucess(barcode);
            return;
        }
        // 判断erp
        boolean isOpenErp = false;
        // isExpired is only set when the backend ERP flag is on, so it picks the renew dialog over
        // the open dialog.
        boolean isExpired = false;
        // Every scan except an IM group invite link needs an open, unexpired ERP; for example flag
        // on and expired leads to the renew dialog, flag off to the open dialog, and in both cases
        // the scan stops here without calling back.
        if (!barcode.toLowerCase().contains("appinviteimgroup")){
            if (HomepageHelper.isOpenErp(mUser.isERP)) { // 后台有这个erp
                if (MySPUtils.getIsExpiredOfErp()) { // 已到期
                    isExpired = true;
                } else { // 未过期
                    isOpenErp = true;
                }
            }

            if (!isOpenErp) {
                if (isExpired) { // 建议续费
                    HomepageHelper.showNeedRenewErpDialog(activity);
                } else { // 建议开通
                    HomepageHelper.showOpenErpDialog(activity);
                }
                return;
            }
        }


        // Prefix checks run in this order and the first match wins; the two-letter prefixes are
        // case-sensitive, so "SE001" is a stocktake doc but "se001" falls through to the last else
        // and goes back to the caller.
        if (barcode.length() >= 2 // 盘点单
                && StringUtil.isSame(barcode.substring(0, 2),
                "SE")) {
            // Each document branch logs one event name to both analytics SDKs before starting its
            // lookup.
            MobclickAgent.onEvent(activity, "first_scan_check", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "first_scan_check", "first_scan_check", 1, UmengparameterUtils.setParameter());
            getPurPurchasesPan(barcode); // 扫盘点单号
        } else if (barcode.length() >= 2
                && StringUtil.isSame(barcode.substring(0, 2),
                "PP")) {
            MobclickAgent.onEvent(activity, "first_scan_purchase", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "first_scan_purchase", "first_scan_purchase", 1, UmengparameterUtils.setParameter());
            getPurPurchasesRu(barcode); // 扫采购入库单号
        } else if ((barcode.length() >= 2
                && StringUtil.isSame(barcode.substring(0, 2),
                "SI"))
                || (barcode.length() >= 2
                && StringUtil.isSame(barcode.substring(0, 2),
                "SP"))) {
            MobclickAgent.onEvent(activity, "first_scan_out_in", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "first_scan_out_in", "first_scan_out_in", 1, UmengparameterUtils.setParameter());
            // SI and SP share one handler, which picks the stock-in or stock-out request from the
            // same prefix.
            getPurPurchasesCang((barcode)); // 出库|入库
        } else if (barcode.length() >= 2 // 销售单扫码
                && StringUtil.isSame(barcode.substring(0, 2),
                "SS")) {
            MobclickAgent.onEvent(activity, "first_scan_mark", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "first_scan_mark", "first_scan_mark", 1, UmengparameterUtils.setParameter());

            getXiaoInfo(barcode);
        } else if (barcode.length() >= 1 //打包单id
                && StringUtil.isSame(barcode.substring(0, 1).toLowerCase(), "t")) {
            getPackageActionGetPackageDetail(barcode);
        } else if (barcode.length() >= 4 // 连接
                && StringUtil.isSame(barcode.substring(0, 4),
                "http")) {
            MobclickAgent.onEvent(activity, "first_scan_skid", UmengparameterUtils.setParameter());
            StatService.onEvent(activity, "first_scan_skid", "first_scan_skid", 1, UmengparameterUtils.setParameter());

            // Both default to the whole link and are only replaced when an id= parameter is
            // present.
            huoId = barcode;
            huoHao = barcode;
            // Shelf link: the shelf id and code are read from the query and the shelf list loads
            // only after the browse right is granted.
            if (barcode.contains("a=hj")) { // 是扫到的不是连接,是连接带a=hj
                // 这个参数就不进行相互解析和制单
                if (barcode.contains("id=")) { // 有id=
                    // Example: "...?a=hj&id=12&c=A01" gives huoId "12&c=A01" cut at the first & to
                    // "12", and huoHao "A01" with no & left to cut.
                    huoId = huoId.substring(huoId.indexOf("id=") + 3);
                    huoHao = huoHao.substring(huoHao.indexOf("c=") + 2);
                    if (huoId.indexOf("&") > 0) {
                        huoId = huoId.substring(0, huoId.indexOf("&"));
                    }
                    if (huoHao.indexOf("&") > 0) {
                        huoHao = huoHao.substring(0, huoHao.indexOf("&"));
                    }
                }
                // isCheck 1 always asks the server; the faliure callback is empty because
                // checkMobileRightSao shows its own denial toast.
                checkMobileRightSao(1, activity.getResources().getString(R.string.basis_huo_module_code), activity.getResources().getString(R.string.popedom_code_liulan), new QXResultSucess() {
                    @Override
                    public void sucess() {
                        // Only huoId is passed; GetStkShelfInfo reads huoHao from the field, so
                        // both must be set before this runs.
                        GetStkShelfInfo(huoId, is_scan);
                    }

                    @Override
                    public void faliure() {

                    }
                });
            } else if (barcode.toLowerCase().contains("a=xb")) {//新配件的打包单详情
                // Hyphens are removed from the whole link before c= is read, so "c=AB-12" gives
                // package code "AB12".
                String xb = barcode.replace("-", "");
                xb = xb.substring(xb.indexOf("c=") + 2);
                if (xb.indexOf("&") > 0) {
                    xb = xb.substring(0, xb.indexOf("&"));
                }
                getPackageActionGetPackageDetail(xb);


            } else if (barcode.contains("http://ac.scan.example/q/?")) {
                //扫防伪码
                String substring = barcode.substring(barcode.indexOf("p=") + 2);
                // The value after p= is cut at the first & and sent to the anti-counterfeit
                // lookup.
                if (substring.contains("&")) {
                    substring = substring.substring(0, substring.indexOf("&"));
                }
                getsecurityMethod(substring);
            } else if (barcode.contains("a=SS")) {//新版在车型扫码 跳到销售单详情
                // The sales doc number is the c= value; unlike a=xb this test is case-sensitive.
                String c = barcode.substring(barcode.indexOf("c=") + 2);
                if (c.indexOf("&") > 0) {
                    c = c.substring(0, c.indexOf("&"));
                }
                getXiaoInfo(c);
            } else if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("type=exigence")) {
                // The 9 added skips "vendorid="; example "...type=exigence&vendorid=55&k=1" gives
                // "55".
                String tvorid = barcode.substring(barcode.indexOf("vendorid=") + 9);
                String vorid = "";
                if (tvorid.indexOf("&") > 0) {
                    vorid = tvorid.substring(0, tvorid.indexOf("&"));
                } else {
                    vorid = tvorid;
                }
                // Copied into a final local because the anonymous right-check callback below reads
                // it.
                final String finalBarcode = vorid;

                checkMobileRightSao(1, activity.getResources().getString(R.string.urgent_treatment_code), activity.getResources().getString(R.string.popedom_code_liulan), new QXResultSucess() {
                    @Override
                    public void sucess() {
                        Intent intent = new Intent(activity, UrgentDisposeInfoActivity.class);
                        UrgentDisposeModle urgentDisposeModle = new UrgentDisposeModle();
                        urgentDisposeModle.vendorid = finalBarcode;
                        // The vendor id and sflag "0" travel inside the serializable model the
                        // urgent detail screen reads.
                        urgentDisposeModle.sflag = "0";
                        intent.putExtra("urgentDisposeModle", urgentDisposeModle);
                        activity.startActivity(intent);

                    }

                    @Override
                    public void faliure() {

                    }
                });
            } else if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("/workflow/mobile/oaformcreate.aspx?action=preview&templateid=")) {//扫表单进入详情
                // The 11 added skips "templateid="; the value is cut at the first &, and this
                // branch opens the form screen without a right check.
                String templateId = barcode.substring(barcode.indexOf("templateid=") + 11);
                String id = "";
                if (templateId.indexOf("&") > 0) {
                    id = templateId.substring(0, templateId.indexOf("&"));
                } else {
                    id = templateId;
                }

                Intent intent = new Intent(activity, FromAddActivity.class);
                intent.putExtra("templateId", id);
                activity.startActivity(intent);
            } else if (barcode.toLowerCase().contains("http") && barcode.toLowerCase().contains("appinviteimgroup")) {
                String xpartsId = barcode.substring(barcode.indexOf("xpartsId=") + 9);
                if (xpartsId.indexOf("&") > 0) {
                    xpartsId = xpartsId.substring(0, xpartsId.indexOf("&"));
                }

                String orderId = barcode.substring(barcode.indexOf("orderId=") + 8);
                if (orderId.indexOf("&") > 0) {
                    orderId = orderId.substring(0, orderId.indexOf("&"));
                }

                // Only groupId is passed on; the value after "groupId=" (8 characters) is cut at
                // the first &.
                String idStr = barcode.substring(barcode.indexOf("groupId=") + 8);
                if (idStr.indexOf("&") > 0) {
                    idStr = idStr.substring(0, idStr.indexOf("&"));
                }
                final String groupId = idStr;
                MyLogUtils.e("groupIdStr：" + groupId);
                // The member list holds just the logged-in IM user, and it is queried against the
                // scanned group.
                final String currentUserId = V2TIMManager.getInstance().getLoginUser();
                List<String> memberList = new ArrayList<>();
                memberList.add(currentUserId);
                IMEventHelper.getGroupMembersInfo(groupId, memberList, true, null);

            } else {
                // Any other http link opens in the in-app web view, passed under the "http" extra.
                Intent intent = new Intent(activity,
                        WebViewActivity.class);
                intent.putExtra("http", barcode);
                activity.startActivity(intent);
            }
        } else { // 解析失败
            // A code with no known prefix or link form, for example a plain part barcode, goes
            // back to the caller unchanged.
            isFirstSouResule.sucess(barcode);//表示请求失败在相应的activity里调用接口接着往下走
        }

    }

    /**
     * Anti-counterfeit lookup: shows a loading dialog (created on first use and stored on the
     * BaseActivity), then sends the code to a fixed service address rather than the ERP URL;
     * GetsecurityMethod takes the reply on to getProdId.
     */
    public void getsecurityMethod(String sub) {
        if (((BaseActivity) activity).loadDialog == null) {
            ((BaseActivity) activity).loadDialog = DialogUtil.createLoadingDialog(activity,
                    activity.getString(R.string.wait));
        }
        // The dialog is not shown while the activity is finishing, which avoids showing a window
        // for a screen that is closing.
        if (((BaseActivity) activity).loadDialog != null
                && !((BaseActivity) activity).isFinishing()) {
            ((BaseActivity) activity).loadDialog.show();
        }
        Paramats par = new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        par.setParameter("security_code", sub);
        new ApiCaller2(new GetsecurityMethod(activity, sub)).entrace("https://dc.scan.example/appservice.asmx/", par, activity, false);

    }

    /**
     * Reply handler for the anti-counterfeit lookup; it keeps the scanned code so getProdId can
     * show it if no part matches.
     */
    private class GetsecurityMethod extends DefaultHttpCallback {
        String sub;

        public GetsecurityMethod(Context context, String sub) {
            super(context);
            this.sub = sub;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

            // The rows come from the "data" table; no rows means the code is unknown and no
            // product lookup is made.
            List<Map<String, Object>> data = mReturnValue.getDataTableFieldValue("data");
            if (data == null || data.size() == 0) {
                ToastUtil.showToast("防伪码查询失败");
            } else {
                getProdId(data, sub);
            }

            // Dismissed after getProdId is started; the product lookup shows no dialog of its own.
            if (((BaseActivity) activity).loadDialog != null
                    && !((BaseActivity) activity).isFinishing()) {
                ((BaseActivity) activity).loadDialog.dismiss();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ToastUtil.showToast("防伪码查询失败");
            if (((BaseActivity) activity).loadDialog != null
                    && !((BaseActivity) activity).isFinishing()) {
                ((BaseActivity) activity).loadDialog.dismiss();
            }


        }
    }

    /**
     * Looks up the ERP product id by the "sn" of the first anti-counterfeit row; with no rows the
     * request goes out without bar_code.
     */
    public void getProdId(final List<Map<String, Object>> data, final String securityCode) {
        Paramats paramats = new Paramats("ProductAction.GetProductIdByBarCode", mUser.rentid);
        if (data != null && data.size() != 0) {
            paramats.setParameter("bar_code", data.get(0).get("sn"));
        }
        // The rows and code are handed to GetProdId so the not-found dialog can prefill the
        // add-part screen.
        new ApiCaller2(new GetProdId(activity, data, securityCode)).entrace(Constant.getErpUrl(activity), paramats, activity, false);

    }

    /**
     * Reply handler for the product id lookup: a real id opens the part detail after a right
     * check, otherwise it offers to add the part.
     */
    private class GetProdId extends DefaultHttpCallback {
        List<Map<String, Object>> data;
        String securityCode;

        public GetProdId(Context context, List<Map<String, Object>> data, String securityCode) {
            super(context);
            this.securityCode = securityCode;
            this.data = data;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The "pid" item is read as a string, and both empty and "0" count as no match.
            final String id = GsonUtil.getPerson(result, ReturnValue.class).getReturnItemValue("pid").toString();
            if (!StringUtil.isEmpty(id) && !StringUtil.isSame("0", id)) {
                // Calls BaseActivity's right check directly instead of checkMobileRightSao, but
                // shows the same denial toasts.
                BaseActivity.checkUpdataMobileRight(activity, mUser, activity.getResources().getString(R.string.basis_pei_module_code), activity.getResources().getString(R.string.popedom_code_liulan),
                        new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent();
                                intent.setClass(activity, PartsDetailsActivity.class);
                                intent.putExtra("id", id + "");
                                activity.startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue mReturn = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (mReturn != null) {
                                    ToastUtil.showToast(activity, mReturn.Message);
                                } else {
                                    ToastUtil.showToast(activity,
                                            activity.getString(R.string.server_error));
                                }
                            }
                        }
                );

            } else {
                ToastUtil.showToast(activity, "没有搜索到任何的配件信息哦!");
                // Builds a titleless transparent dialog asking whether to add the code as a part.
                final Dialog dialogHandle = new Dialog(activity, R.style.Theme_Transparent);
                View viewDialog = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(viewDialog);
                dialogHandle.show();
                Display display = activity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                // Width is set on the window after show(), at 90% of display width; for example
                // 1080 px gives (int)972.0 = 972 px.
                lp.width = (int) (display.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = (TextView) viewDialog.findViewById(R.id.tv_name);
                TextView tv_add = (TextView) viewDialog.findViewById(R.id.tv_add);
                TextView tv_cancle = (TextView) viewDialog.findViewById(R.id.tv_cancle);
                // The message shows the scanned anti-counterfeit code, not the product serial.
                tv_name.setText("内容" + this.securityCode + "未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, AddShopProduceActivity.class);
                        // The add-part form is prefilled with the name, price and serial of the
                        // first anti-counterfeit row when there is one; otherwise it opens empty.
                        if (data != null && data.size() != 0) {
                            intent.putExtra("prodName", data.get(0).get("classname").toString());//商品名绑定
                            intent.putExtra("price", data.get(0).get("price").toString());//商品价格绑定
                            intent.putExtra("prodCode", data.get(0).get("sn").toString());//商品码
                        }

                        activity.startActivity(intent);
                        dialogHandle.dismiss();
                        // Each click is also reported to the click-tracking helper after the
                        // dialog closes.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

        }

        @Override
        public void onResponseFailed(String result) {
            // A failed product lookup is treated the same as not found: toast, then the same
            // add-part dialog.
            ToastUtil.showToast(activity, "没有搜索到任何的配件信息哦!");
            final Dialog dialogHandle = new Dialog(activity, R.style.Theme_Transparent);
            View viewDialog = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_u_first, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(viewDialog);
            dialogHandle.show();
            Display display = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(lp);
            TextView tv_name = (TextView) viewDialog.findViewById(R.id.tv_name);
            TextView tv_add = (TextView) viewDialog.findViewById(R.id.tv_add);
            TextView tv_cancle = (TextView) viewDialog.findViewById(R.id.tv_cancle);
            tv_name.setText("内容" + this.securityCode + "未能有效识别,您是否要将此信息添加为配件?");
            tv_add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, AddShopProduceActivity.class);
                    if (data != null && data.size() != 0) {
                        intent.putExtra("prodName", data.get(0).get("classname").toString());//商品名绑定
                        intent.putExtra("price", data.get(0).get("price").toString());//商品价格绑定
                        intent.putExtra("prodCode", data.get(0).get("sn").toString());//商品码
                    }

                    activity.startActivity(intent);
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        }
    }

    /**
     * Runs qxResultSucess.sucess() once the right is granted; isCheck 0 skips the server and
     * succeeds at once, and every caller here passes 1. On denial it toasts the server message or
     * a generic error, and faliure() is never called from here.
     */
    private void checkMobileRightSao(int isCheck, String codeStr,
                                     String codeTag, final QXResultSucess qxResultSucess) {

        this.qxResultSucess = qxResultSucess;
        if (isCheck == 0) {

            qxResultSucess.sucess();
            return;
        }

        BaseActivity.checkUpdataMobileRight(activity, mUser, codeStr, codeTag,
                new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String result) {
                        qxResultSucess.sucess();
                    }

                    @Override
                    public void failure(String reuslt) {
                        // A denial body that cannot be parsed into a ReturnValue falls back to the
                        // generic server-error text.
                        ReturnValue mReturn = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (mReturn != null) {
                            ToastUtil.showToast(activity, mReturn.Message);
                        } else {
                            ToastUtil.showToast(activity,
                                    activity.getString(R.string.server_error));
                        }

                    }
                });
    }

    QXResultSucess qxResultSucess;

    // 扫盘点单号
    protected void getPurPurchasesPan(String barcode) {
        ((BaseActivity) activity).showLoadDialog();
        // Stocktake lookup by exact doc number, first page of 10 rows; only the first returned row
        // is used.
        Paramats par = new Paramats("StockCheckAction.GetStkChecks",
                mUser.rentid);
        par.setParameter("docNo", barcode);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 10;
        par.Pager = mPager;
        // The barcode is kept in the listener so it can go back to the caller if nothing is found.
        new ApiCaller2(new GetStkChecksListener(activity, barcode))//查询首页扫进去的盘点单
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * Reply handler for the stocktake lookup; the browse right is checked even before it knows
     * whether any row came back.
     */
    private class GetStkChecksListener extends DefaultHttpCallback {
        String barcode = "";

        public GetStkChecksListener(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows come from the "dtStkCheck" table; only id and docNo of the first row go into
            // the model handed on.
            final List<GetStkChecks> getStkChecks = mReturn.getPersons("dtStkCheck",
                    GetStkChecks.class);

            checkMobileRightSao(1, activity.getResources().getString(R.string.ware_pan_module_code), activity.getResources().getString(R.string.popedom_code_liulan),
                    new QXResultSucess() {

                        @Override
                        public void sucess() {
                            if (getStkChecks != null && getStkChecks.size() > 0) {
                                HjInventoryInformationList hjInventoryInformationList = new HjInventoryInformationList();
                                hjInventoryInformationList.id = getStkChecks.get(0).id;
                                hjInventoryInformationList.docno = getStkChecks.get(0).docNo;
                                Intent intent ;
                                //判断盘点的版本
                                String isNpwPanDian = AppContext.getInstance().get("isCheckBook")==null?"":AppContext.getInstance().get("isCheckBook").toString();
                                // "isCheckBook" equal to "0" opens the book-quantity stocktake
                                // screen; a missing value (read as "") or any other value opens
                                // NewPanInfoActivity.
                                if (StringUtil.isSame(isNpwPanDian,"0")){
                                    intent = new Intent(activity,
                                            NewPanInfoBookNumActivity.class);
                                }else {
                                    intent = new Intent(activity,
                                            NewPanInfoActivity.class);
                                }


                                // A stocktake in the final-approved state opens with state 2,
                                // every other state with 1.
                                if (StringUtil.isSame(getStkChecks.get(0).checkstateName, "已终审")) {
                                    intent.putExtra("state", 2);
                                } else {
                                    intent.putExtra("state", 1);
                                }
                                intent.putExtra("HjInventoryInformationList",
                                        hjInventoryInformationList);
                                activity.startActivity(intent);
                            } else {
                                // No stocktake found: the barcode goes back to the caller for a
                                // part search.
                                ToastUtil.showToast("未扫到任何盘点单信息,现在为您在查找配件信息");
                                if (isFirstSouResule != null) {
                                    isFirstSouResule.sucess(barcode);
                                }

                            }
                        }

                        @Override
                        public void faliure() {

                        }
                    });

        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            // A failed request skips the right check and goes straight back to the caller.
            ToastUtil.showToast("未扫到任何盘点单信息,现在为您在查找配件信息");
            if (isFirstSouResule != null) {
                isFirstSouResule.sucess(barcode);
            }

        }
    }

    // 扫采购入库单号
    protected void getPurPurchasesRu(String barcode) {
        ((BaseActivity) activity).showLoadDialog();
        // Purchase receipt lookup by keyword, first page of 10 rows; GetPurPurchasesListener uses
        // only the first row.
        Paramats par = new Paramats("PurPurchaseAction.GetPurPurchases",
                mUser.rentid);
        par.setParameter("keyword", barcode);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 10;
        par.Pager = mPager;
        new ApiCaller2(new GetPurPurchasesListener(activity, barcode))//查询首页扫进去的单子
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * 出库的入库的单子
     *
     * @param barcode
     */
    protected void getPurPurchasesCang(String barcode) {

        // Drops a second SI/SP scan while one is in flight; the loader is hidden and a toast
        // shown, and the flag is cleared only by GetPurPurchasesCang's callbacks.
        if (isButtonClick) { // 可以点击的时候
            isButtonClick = false;
        } else { // 不能点击
            ((BaseActivity) activity).dismissLoadDialog();
            ToastUtil.showmToast(activity, "请求太快啦，正在玩命请求数据哦！");
            return;
        }


        ((BaseActivity) activity).showLoadDialog();
        Paramats par = null;
        // Example: "SI001" sends GetStkInDocByScan and "SP001" sends GetStkOutDocByScan; this
        // method is only reached with one of those two prefixes.
        if (barcode.length() >= 2
                && StringUtil.isSame(barcode.substring(0, 2), "SI")) {// SI是入库|SP是出库
            par = new Paramats("StockInAction.GetStkInDocByScan",
                    mUser.rentid);
        } else {
            par = new Paramats(
                    "StockInAction.GetStkOutDocByScan", mUser.rentid);
        }
        par.setParameter("keywords", barcode);
        new ApiCaller2(new GetPurPurchasesCang(activity, barcode))//查询入库|出库信息
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * Reply handler for the stock in/out lookup; the first row decides the in/out screen, and
     * whether the bill is first reserved depends on empid.
     */
    private class GetPurPurchasesCang extends DefaultHttpCallback {
        String barcode = "";

        public GetPurPurchasesCang(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Cleared before the right check so checkBillState and the user-name request that
            // follow can take the flag.
            isButtonClick = true;
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            final List<GetStockOutAndInList> list = mReturn.getPersons(
                    "table", GetStockOutAndInList.class);
            checkMobileRightSao(1, activity.getResources().getString(R.string.ware_cangku_module_code), activity.getResources().getString(R.string.popedom_code_liulan),
                    new QXResultSucess() {

                        @Override
                        public void sucess() {
                            Intent intent;
                            if (list != null && list.size() != 0) {
                                // An empty empid means no employee is assigned: the bill is first
                                // marked as in use by this user (checkBillState), then the current
                                // users are read to work out booIsSao and empname.
                                if ("".equals(list.get(0).empid)) {
                                    final GetStockOutAndInList getStockOutAndInList = list.get(0);
                                    // reftype 1 is handled as stock-in; every other value as
                                    // stock-out.
                                    if (list.get(0).reftype == 1) { //1采购  2 仓位  3 销售
                                        checkBillState(getStockOutAndInList.id, "in", new ResultIsSao() {
                                            @Override
                                            public void sucess(boolean isSao) {
                                                // One-element arrays because the anonymous callback
                                                // below must change these captured locals.
                                                final boolean[] booIsUser = {false};
                                                final String[] empname = {""};
                                                // Tag 2 sends flag 2 (in); the out branch below
                                                // passes tag 1.
                                                getStockOutInActionGetUseUserNames(2, getStockOutAndInList.id, new GetStockUseUserNames() {
                                                    @Override
                                                    public void userNames(String userNames) {
                                                        if (!StringUtil.isEmpty(userNames)) {
                                                            // Example: names "amy,bob" with current user "amy"
                                                            // give booIsSao false and empname "bob"; names "amy"
                                                            // or an empty string give booIsSao true and empname
                                                            // "".
                                                            String[] str = userNames.split(",");
                                                            booIsUser[0] = true;
                                                            for (int a = 0; a < str.length; a++) {
                                                                if (!StringUtil.isSame(str[a], AppContext.getInstance().getUserBean().username)) {
                                                                    booIsUser[0] = false;
                                                                    if (!StringUtil.isEmpty(empname[0])) {
                                                                        empname[0] = empname[0] + "," + str[a];
                                                                    } else {
                                                                        empname[0] = str[a];
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            booIsUser[0] = true;
                                                        }

                                                        Intent intent1 = new Intent(activity,
                                                                GodownActivity.class);
                                                        intent1.putExtra("isChuOrRu", "in");
                                                        intent1.putExtra("danHao", getStockOutAndInList.docno);
                                                        intent1.putExtra("mid", getStockOutAndInList.id);
                                                        intent1.putExtra("cangName",
                                                                getStockOutAndInList.whname);
                                                        intent1.putExtra("wqty", getStockOutAndInList.details);
                                                        intent1.putExtra("pqty", getStockOutAndInList.qty);
                                                        intent1.putExtra("booIsSao", booIsUser[0]);
                                                        intent1.putExtra("empname", empname[0]);
                                                        intent1.putExtra("gongName", getStockOutAndInList.companyname);
                                                        intent1.putExtra("refbillcode", getStockOutAndInList.refbillcode);
                                                        intent1.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);
                                                        // Started for a result with request code 99 so the
                                                        // host screen can react when the stock screen
                                                        // closes.
                                                        activity.startActivityForResult(intent1, 99);

                                                    }
                                                });
                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    } else {
                                        checkBillState(getStockOutAndInList.id, "out", new ResultIsSao() {
                                            @Override
                                            public void sucess(boolean isSao) {
                                                final boolean[] booIsUser = {false};
                                                final String[] empname = {""};

                                                getStockOutInActionGetUseUserNames(1, getStockOutAndInList.id, new GetStockUseUserNames() {
                                                    @Override
                                                    public void userNames(String userNames) {
                                                        if (!StringUtil.isEmpty(userNames)) {
                                                            String[] str = userNames.split(",");
                                                            booIsUser[0] = true;
                                                            for (int a = 0; a < str.length; a++) {
                                                                if (!StringUtil.isSame(str[a], AppContext.getInstance().getUserBean().username)) {
                                                                    booIsUser[0] = false;
                                                                    if (!StringUtil.isEmpty(empname[0])) {
                                                                        empname[0] = empname[0] + "," + str[a];
                                                                    } else {
                                                                        empname[0] = str[a];
                                                                    }
                                                                }
                                                            }

                                                        } else {
                                                            booIsUser[0] = true;
                                                        }

                                                        Intent intent1;
                                                        // For stock-out, series_type "1" on the app-wide
                                                        // user bean opens the YC stock screen; the
                                                        // assigned-bill branch below reads the same flag
                                                        // from mUser instead.
                                                        if ("1".equals(AppContext.getInstance().getUserBean().series_type)) {
                                                            intent1 = new Intent(activity,
                                                                    YCGodownActivity.class);
                                                        } else {
                                                            intent1 = new Intent(activity,
                                                                    GodownActivity.class);
                                                        }

                                                        intent1.putExtra("isChuOrRu", "out");
                                                        intent1.putExtra("danHao", getStockOutAndInList.docno);
                                                        intent1.putExtra("mid", getStockOutAndInList.id);
                                                        intent1.putExtra("cangName",
                                                                getStockOutAndInList.whname);
                                                        intent1.putExtra("wqty", getStockOutAndInList.details);
                                                        intent1.putExtra("pqty", getStockOutAndInList.qty);
                                                        intent1.putExtra("booIsSao", booIsUser[0]);
                                                        intent1.putExtra("empname", empname[0]);
                                                        intent1.putExtra("gongName", getStockOutAndInList.companyname);
                                                        intent1.putExtra("refbillcode", getStockOutAndInList.refbillcode);
                                                        intent1.putExtra("deliveryareaname", getStockOutAndInList.deliveryareaname);
                                                        activity.startActivityForResult(intent1, 99);

                                                    }
                                                });

                                            }

                                            @Override
                                            public void failue() {

                                            }
                                        });
                                    }
                                } else {
                                    // An assigned bill skips the reservation call: booIsSao is
                                    // true only when empid equals this user's id, and empname and
                                    // empid come from the row as they are.
                                    boolean boolIsUser = list.get(0).empid.equals(mUser.userid) ? true : false;
                                    if (list.get(0).reftype == 1) { //1采购  2 仓位  3 销售
                                        intent = new Intent(activity,
                                                GodownActivity.class);
                                        intent.putExtra("isChuOrRu", "in");

                                    } else {
                                        if ("1".equals(mUser.series_type)) {
                                            intent = new Intent(activity,
                                                    YCGodownActivity.class);
                                        } else {
                                            intent = new Intent(activity,
                                                    GodownActivity.class);
                                        }

                                        intent.putExtra("isChuOrRu", "out");
                                    }
                                    intent.putExtra("danHao", list.get(0).docno);
                                    intent.putExtra("mid", list.get(0).id);
                                    intent.putExtra("cangName", list.get(0).whname);
                                    intent.putExtra("wqty", list.get(0).details);
                                    intent.putExtra("pqty", list.get(0).qty);
                                    intent.putExtra("booIsSao", boolIsUser);
                                    intent.putExtra("empname", list.get(0).empname);
                                    intent.putExtra("empid", list.get(0).empid);
                                    intent.putExtra("refbillcode", list.get(0).refbillcode);
                                    intent.putExtra("gongName", list.get(0).companyname);
                                    intent.putExtra("deliveryareaname", list.get(0).deliveryareaname);

                                    activity.startActivityForResult(intent, 99);

                                }
                            } else {
                                // No row returned: the toast names stock-in or stock-out by
                                // prefix, then the barcode goes back to the caller.
                                if (barcode.length() >= 2 // 出入库
                                        && StringUtil.isSame(barcode.substring(0, 2),
                                        "SI")) {
                                    ToastUtil.showToast("未扫到任何入仓单信息,现在为您在查找配件信息");
                                } else {
                                    ToastUtil.showToast("未扫到任何出仓单信息,现在为您在查找配件信息");
                                }
                                if (isFirstSouResule != null) {
                                    isFirstSouResule.sucess(barcode);
                                }

                            }
                        }

                        @Override
                        public void faliure() {

                        }
                    });

        }

        @Override
        public void onResponseFailed(String result) {
            // Cleared here too so a failed lookup does not block the next SI/SP scan.
            isButtonClick = true;
            ((BaseActivity) activity).dismissLoadDialog();
            if (barcode.length() >= 2 // 出入库
                    && StringUtil.isSame(barcode.substring(0, 2),
                    "SI")) {
                ToastUtil.showToast("未扫到任何入仓单信息,现在为您在查找配件信息");
            } else {
                ToastUtil.showToast("未扫到任何出仓单信息,现在为您在查找配件信息");
            }
            if (isFirstSouResule != null) {
                isFirstSouResule.sucess(barcode);
            }
        }
    }

    /**
     * Marks the bill as in use by the current user (outstate 0, flag 2 for "in", 1 otherwise) and
     * continues through the stored ResultIsSao. The callback is stored before the busy check, so
     * while a request is pending this call only shows the loader, and the pending listener then
     * answers the new callback.
     */
    private void checkBillState(String mid, String isChuOrRu, ResultIsSao getIsSaoRequestResult) {
        this.getIsSaoRequestResult = getIsSaoRequestResult;
        if (isButtonClick) { // 可以点击的时候
            isButtonClick = false;
        } else { // 不能点击
            ((BaseActivity) activity).showLoadDialog();
            return;
        }
        ((BaseActivity) activity).showLoadDialog();
        Paramats par = new Paramats("StockOutInAction.SetUseUserNames",
                mUser.rentid);
        par.setParameter("outstate", 0);
        par.setParameter("rentid", mUser.rentid);
        par.setParameter("chainid", mUser.chainid);
        par.setParameter("userid", mUser.userid);
        par.setParameter("usertoken", mUser.userToken);
        par.setParameter("mid", mid);
        par.setParameter("checkername", mUser.username);
        par.setParameter("checkid", mUser.userid);
        if (isChuOrRu.equals("in")) {
            par.setParameter("flag", 2);
        } else {
            par.setParameter("flag", 1);
        }

        new ApiCaller2(new CheckBillStateListener(activity))//修改状态为待仓库
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * Both outcomes clear the busy flag and call sucess(true), so the user-name lookup always
     * follows; a failure only adds a toast first.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {
        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            // Cleared before the callback because that callback immediately starts
            // getStockOutInActionGetUseUserNames, which needs the flag free.
            isButtonClick = true;
            getIsSaoRequestResult.sucess(true);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            isButtonClick = true;


            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturn != null) {
                ToastUtil.showToast(activity, mReturn.Message);
            } else {
                ToastUtil.showToast(activity,
                        activity.getString(R.string.server_error));
            }
            getIsSaoRequestResult.sucess(true);

        }
    }

    /**
     * 获得当前库存数量的接口
     *
     * @param barcode
     * @param is_scan
     */
    public void GetStkShelfInfo(String barcode, final String is_scan) {
        ((BaseActivity) activity).showLoadDialog();
        // Shelf list for the scanned shelf: up to 200 rows, filtered by shelf id and the huoHao
        // field, with is_scan passed through as the caller gave it.
        Paramats par = new Paramats("StkShelfAction.GetStkShelfList",
                mUser.rentid);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 200;
        par.Pager = mPager;
        par.setParameter("whid", barcode); // 货架的id
        par.setParameter("keywords", huoHao);
        par.setParameter("is_scan", is_scan);
        // "aPPSupportsNonOurChain" equal to "1" sends getAllotWhid "0" (external warehouses
        // hidden); missing or any other value sends "1".
        String temp = AppContext.getInstance().get("aPPSupportsNonOurChain") == null ? "" : AppContext.getInstance().get("aPPSupportsNonOurChain").toString();
        if (StringUtil.isSame(temp, "1")) {
            par.setParameter("getAllotWhid", "0");
        } else {
            par.setParameter("getAllotWhid", "1");// 1--显示外部仓库;0--不显示
        }
        new ApiCaller2(new GetStkShelfListener(activity, barcode))//查询扫到的货架
                .entrace(Constant.getErpUrl(activity), par, activity, false);

    }

    /**
     * 获得当前库存数量的接口
     *
     * @param barcode
     */
    public void GetStkShelfInfoToProd(String barcode, String is_scan, IsFirstSouResult isFirstSouResule) {
        ((BaseActivity) activity).showLoadDialog();
        // Same shelf list request keyed by a part code instead of a shelf: whid is empty and the
        // barcode is the keyword; the result callback is passed to the listener and not stored in
        // the field.
        Paramats par = new Paramats("StkShelfAction.GetStkShelfList",
                mUser.rentid);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 200;
        par.Pager = mPager;
        par.setParameter("whid", ""); // 货架的id
        par.setParameter("keywords", barcode);
        par.setParameter("is_scan", is_scan);
        String temp = AppContext.getInstance().get("aPPSupportsNonOurChain") == null ? "" : AppContext.getInstance().get("aPPSupportsNonOurChain").toString();
        if (StringUtil.isSame(temp, "1")) {
            par.setParameter("getAllotWhid", "0");
        } else {
            par.setParameter("getAllotWhid", "1");// 1--显示外部仓库;0--不显示
        }
        new ApiCaller2(new GetStkShelfInfoToProd(activity, barcode, isFirstSouResule))//查询扫到的货架
                .entrace(Constant.getErpUrl(activity), par, activity, false);

    }

    /**
     * Reply handler for the scanned shelf. It tries three passes in order: the first stocked row
     * whose whid equals huoId, then the first stocked row, then row 0. Example: rows A(whid 5, no
     * stock), B(whid 7, stock), C(whid 5, stock) with huoId "5" pick C.
     */
    private class GetStkShelfListener extends DefaultHttpCallback {
        String barcode = "";

        public GetStkShelfListener(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            final List<HuojiaModel> huojiaModelList = mReturn.getPersons("table", HuojiaModel.class);
            // An empty list only shows a toast; nothing goes back to the caller.
            if (huojiaModelList == null || huojiaModelList.size() == 0) {
                ToastUtil.showToast("未扫到任何的信息");
            } else {
                for (int a = 0; a < huojiaModelList.size(); a++) { //查看当前列表上有没有扫到当前货架上的货架
                    if (StringUtil.isSame(huojiaModelList.get(a).existsproduct, "1")) { //库存信息
                        if (StringUtil.isSame(huoId, huojiaModelList.get(a).whid)) {
                            Intent intent = new Intent(activity, HuojiaXiangqingActivity.class);
                            HuojiaModel msg = huojiaModelList.get(a);
                            // The detail screen needs a place id, so an empty one is filled with
                            // the row's name before the row is handed on.
                            if (StringUtil.isEmpty(msg.placeid)) { //id为空 取name的值
                                msg.placeid = msg.name;
                            }
                            intent.putExtra("huojiaModel", msg);
                            // The whole list is passed too, cast to Serializable for the Intent
                            // extra, so the detail screen can move between shelves.
                            intent.putExtra("huojiaModelList", (Serializable) huojiaModelList);

                            activity.startActivity(intent);
                            return;
                        }
                    }
                }

                //不相等当前扫描的货架 只取有货的货架点开进去
                for (int a = 0; a < huojiaModelList.size(); a++) { //查看当前列表上有没有扫到当前货架上的货架
                    if (StringUtil.isSame(huojiaModelList.get(a).existsproduct, "1")) { //库存信息
                        Intent intent = new Intent(activity, HuojiaXiangqingActivity.class);
                        HuojiaModel msg = huojiaModelList.get(a);
                        if (StringUtil.isEmpty(msg.placeid)) { //id为空 取name的值
                            msg.placeid = msg.name;
                        }
                        intent.putExtra("huojiaModel", msg);
                        intent.putExtra("huojiaModelList", (Serializable) huojiaModelList);

                        activity.startActivity(intent);
                        return;
                    }
                }
                //没有库存信息取第一个item 进去
                Intent intent = new Intent(activity, HuojiaXiangqingActivity.class);
                HuojiaModel msg = huojiaModelList.get(0);
                if (StringUtil.isEmpty(msg.placeid)) { //id为空 取name的值
                    msg.placeid = msg.name;
                }
                intent.putExtra("huojiaModel", msg);
                intent.putExtra("huojiaModelList", (Serializable) huojiaModelList);
                activity.startActivity(intent);

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            // Any failed shelf request opens the add-shelf screen, prefilled with the code and id
            // parsed from the link.
            Intent intent = new Intent(activity, AddHuojiaActivity.class);
            intent.putExtra("huoHao", huoHao);
            intent.putExtra("whid", huoId);
            activity.startActivity(intent);
        }
    }

    /**
     * Reply handler for the part-code shelf search: opens the first stocked row, or row 0 if none
     * has stock; unlike GetStkShelfListener it never matches a whid, and it reports empty or
     * failed replies through failue().
     */
    private class GetStkShelfInfoToProd extends DefaultHttpCallback {
        IsFirstSouResult isFirstSouResule;
        String barcode = "";

        public GetStkShelfInfoToProd(Context context, String barcode, IsFirstSouResult isFirstSouResult) {
            super(context);
            this.barcode = barcode;
            this.isFirstSouResule = isFirstSouResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            final List<HuojiaModel> huojiaModelList = mReturn.getPersons("table", HuojiaModel.class);
            if (huojiaModelList == null || huojiaModelList.size() == 0) {
                isFirstSouResule.failue();
            } else {
                for (int a = 0; a < huojiaModelList.size(); a++) { //查看当前列表上有没有扫到当前货架上的货架
                    if (StringUtil.isSame(huojiaModelList.get(a).existsproduct, "1")) { //库存信息
                        Intent intent = new Intent(activity, HuojiaXiangqingActivity.class);
                        HuojiaModel msg = huojiaModelList.get(a);
                        if (StringUtil.isEmpty(msg.placeid)) { //id为空 取name的值
                            msg.placeid = msg.name;
                        }
                        intent.putExtra("huojiaModel", msg);
                        intent.putExtra("huojiaModelList", (Serializable) huojiaModelList);

                        activity.startActivity(intent);
                        return;
                    }
                }
                //没有库存信息取第一个item 进去
                Intent intent = new Intent(activity, HuojiaXiangqingActivity.class);
                HuojiaModel msg = huojiaModelList.get(0);
                if (StringUtil.isEmpty(msg.placeid)) { //id为空 取name的值
                    msg.placeid = msg.name;
                }
                intent.putExtra("huojiaModel", msg);
                intent.putExtra("huojiaModelList", (Serializable) huojiaModelList);
                activity.startActivity(intent);


            }
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            isFirstSouResule.failue();
        }
    }

    /**
     * Reply handler for the purchase lookup; the first row's state picks between the receipt view
     * and the edit screen.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        String barcode = "";

        public GetPurPurchasesListener(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            final List<GetPurPurchases> list = mReturn.getPersons(
                    "dtPurPurchase", GetPurPurchases.class);
            checkMobileRightSao(1, activity.getResources().getString(R.string.ware_cai_module_code), activity.getResources().getString(R.string.popedom_code_liulan),
                    new QXResultSucess() {

                        @Override
                        public void sucess() {
                            if (list != null && list.size() != 0) {
                                Intent intent;
                                // State 1 opens the receipt screen with pagetype 2; any other
                                // state opens the editable warehouse screen with type 1 and the
                                // bill's id, vendor and doc number.
                                if (list.get(0).state == 1) {
                                    intent = new Intent(activity,
                                            ProduceReturnStorageActivity.class);
                                    intent.putExtra("mid", list.get(0).id);
                                    intent.putExtra("pagetype", 2); //入库单扫到的话就是2
                                } else {
                                    intent = new Intent(activity,
                                            WarehouseEditAdddActivity.class);
                                    intent.putExtra("type", 1);
                                    // The vendor id goes through StringUtil.subZeroAndDot before
                                    // being passed on.
                                    intent.putExtra("vendorid", StringUtil.subZeroAndDot(list.get(0).vendorid));
                                    intent.putExtra("mid", list.get(0).id);
                                    intent.putExtra("billId", list.get(0).id);
                                    intent.putExtra("docno", list.get(0).docno);
                                }
                                activity.startActivity(intent);
                            } else {
                                // An empty list after the right check and a failed request both go
                                // back to the caller with the barcode.
                                ToastUtil.showToast("未扫到任何采购入库单据信息,现在为您在查找配件信息");
                                if (isFirstSouResule != null) {
                                    isFirstSouResule.sucess(barcode);
                                }
                            }
                        }

                        @Override
                        public void faliure() {

                        }
                    });

        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ToastUtil.showToast("未扫到任何采购入库单据信息,现在为您在查找配件信息");
            if (isFirstSouResule != null) {
                isFirstSouResule.sucess(barcode);
            }
        }
    }

    // 扫销售单号
    public void getXiaoInfo(String barcode) {

        ((BaseActivity) activity).showLoadDialog();
        // Sales lookup by doc number, first page of 10 rows; a failed request retries the same
        // number as a league sale through getLianInfo.
        Paramats par = new Paramats("SalSaleAction.ScanSalDocno",
                mUser.rentid);
        par.setParameter("docno", barcode);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 10;
        par.Pager = mPager;

        new ApiCaller2(new GetXiaoInfo(activity, barcode))//查询首页扫进去的单子
                .entrace(Constant.getErpUrl(activity), par, activity, false);

    }

    /**
     * Reply handler for the sales lookup: rows open the sales detail after a right check, while an
     * empty reply goes back to the caller without trying the league lookup.
     */
    private class GetXiaoInfo extends DefaultHttpCallback {
        String barcode = "";

        public GetXiaoInfo(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            final List<Map<String, Object>> dataTableFieldValue = mReturn
                    .getDataTableFieldValue("data");
            if (dataTableFieldValue != null && dataTableFieldValue.size() != 0) {
                checkMobileRightSao(1, activity.getResources().getString(R.string.markmodule_code), activity.getResources().getString(R.string.popedom_code_liulan),
                        new QXResultSucess() {
                            @Override
                            public void sucess() {
                                Intent intent = new Intent(activity,
                                        MarkInfoActivity.class);
                                intent.putExtra("pag", "1");
                                // Every field of the first row is read with a null check so a
                                // missing key becomes "" and toString() is never called on null.
                                intent.putExtra("docState", dataTableFieldValue.get(0).get("state") == null ? "" : dataTableFieldValue.get(0).get("state").toString());//单据状态
                                intent.putExtra("danId", dataTableFieldValue.get(0).get("id") == null ? "" : dataTableFieldValue.get(0).get("id").toString());
                                intent.putExtra("danHao", dataTableFieldValue.get(0).get("docno") == null ? "" : dataTableFieldValue.get(0).get("docno").toString());
                                // SaleBean takes its nine values in this fixed order: id, docno,
                                // total amount, customer name, customer id, phone, contact,
                                // customer company id, urgent flag.
                                SaleBean saleBean = new SaleBean(
                                        dataTableFieldValue.get(0).get("id") == null ? "" : dataTableFieldValue.get(0).get("id").toString(),
                                        dataTableFieldValue.get(0).get("docno") == null ? "" : dataTableFieldValue.get(0).get("docno").toString(),
                                        dataTableFieldValue.get(0).get("tlamt") == null ? "" : dataTableFieldValue.get(0).get("tlamt").toString(),
                                        dataTableFieldValue.get(0).get("cust_name") == null ? "" : dataTableFieldValue.get(0).get("cust_name").toString(),
                                        dataTableFieldValue.get(0).get("customerid") == null ? "" : dataTableFieldValue.get(0).get("customerid").toString(),
                                        dataTableFieldValue.get(0).get("tel") == null ? "" : dataTableFieldValue.get(0).get("tel").toString(),
                                        dataTableFieldValue.get(0).get("linkman") == null ? "" : dataTableFieldValue.get(0).get("linkman").toString(),
                                        dataTableFieldValue.get(0).get("cust_xpartsid") == null ? "" : dataTableFieldValue.get(0).get("cust_xpartsid").toString(),
                                        dataTableFieldValue.get(0).get("hasexigence") == null ? "" : dataTableFieldValue.get(0).get("hasexigence").toString()
                                );
                                intent.putExtra("saleBean", saleBean);
                                activity.startActivity(intent);

                            }

                            @Override
                            public void faliure() {

                            }
                        });

            } else {
                ToastUtil.showToast("未扫到任何销售单信息,现在为您在查找配件信息");
                if (isFirstSouResule != null) {
                    isFirstSouResule.sucess(barcode);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();

            // 如果没有查到相关信息，则根据单号查询联销的信息
            getLianInfo(barcode);
        }
    }

    // 根据条码获取联销
    public void getLianInfo(String barcode) {
        ((BaseActivity) activity).showLoadDialog();
        // League sales lookup sent to a fixed service address, not the ERP URL, with the doc
        // number and this user's company id, first page of 10 rows.
        Paramats par = new Paramats("LeagueAction.ScanSalDocnoNew", mUser.rentid);
        par.setParameter("docno", barcode);
        par.setParameter("xid", mUser.xpartscompanyid);
        Pager mPager = new Pager();
        mPager.PageIndex = 1;
        mPager.PageSize = 10;
        par.Pager = mPager;
        new ApiCaller2(new GetLianInfo(activity, barcode))
                .entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", par, activity, false);
    }

    /**
     * Reply handler for the league lookup; the browse right is checked against the stock-in
     * module, and the first row opens the chain order detail with request code 101.
     */
    private class GetLianInfo extends DefaultHttpCallback {
        String barcode = "";

        public GetLianInfo(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetLeagueSales> mList = mReturn.getPersons("data", GetLeagueSales.class);
            checkMobileRightSao(1, activity.getResources().getString(R.string.ware_ruku_module_code), activity.getResources().getString(R.string.popedom_code_liulan),
                    new QXResultSucess() {

                        @Override
                        public void sucess() {
                            if (mList != null && mList.size() != 0) {
                                GetLeagueSales mGetLeagueSales = mList.get(0);
                                Intent intent = new Intent(activity, ChainStorageOrderDeatilActivity.class);
                                intent.putExtra("getLeagueSales", mGetLeagueSales);
                                activity.startActivityForResult(intent, 101);
                            } else {
                                ToastUtil.showToast("未扫到任何销售单信息,现在为您在查找配件信息");
                                if (isFirstSouResule != null) {
                                    isFirstSouResule.sucess(barcode);
                                }
                            }

                        }

                        @Override
                        public void faliure() {

                        }
                    });


        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturn != null) {
                ToastUtil.showToast(activity, mReturn.Message);
            } else {
                ToastUtil.showToast(activity,
                        activity.getString(R.string.server_error));
            }
            // On failure the server message (or a generic error) is followed by a second toast,
            // then the barcode goes back to the caller.
            ToastUtil.showToast("未扫到任何销售单信息,现在为您在查找配件信息");
            if (isFirstSouResule != null) {
                isFirstSouResule.sucess(barcode);
            }

        }
    }

    //根据单号获取唯一码的信息
    public void getPackageActionGetPackageDetail(String barcode) {
        ((BaseActivity) activity).showLoadDialog();
        // Package detail by package code; the reply holds a header table and a line table.
        Paramats par = new Paramats("PackageAction.GetPackageDetail", mUser.rentid);
        par.setParameter("packageCode", barcode);
        new ApiCaller2(new getPackageActionGetPackageDetail(activity, barcode))
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * 扫描到一个一个的码的详情
     */
    private class getPackageActionGetPackageDetail extends DefaultHttpCallback {
        String barcode = "";

        public getPackageActionGetPackageDetail(Context context, String barcode) {
            super(context);
            this.barcode = barcode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            List<XBInfoModle> xbInfoModlesMain = mReturn.getPersons("dtMain", XBInfoModle.class);
            List<XBInfoModle> xbInfoModles = mReturn.getPersons("dtDetail", XBInfoModle.class);
            // Nothing is found only when both "dtMain" and "dtDetail" are empty; if either has
            // rows the detail dialog is shown.
            if (((xbInfoModlesMain == null || xbInfoModlesMain.size() == 0) && (xbInfoModles == null || xbInfoModles.size() == 0))) {
                ToastUtil.showToast("未扫到任何信息,现在为您在查找配件信息");
                if (isFirstSouResule != null) {
                    isFirstSouResule.sucess(barcode);
                }
            } else {
                setXBInfoDialog(xbInfoModlesMain, xbInfoModles);
            }


        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) activity).dismissLoadDialog();
            // A failed request shows the server message or a generic error, then the not-found
            // toast, then sends the barcode back to the caller.
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturn != null) {
                ToastUtil.showToast(activity, mReturn.Message);
            } else {
                ToastUtil.showToast(activity,
                        activity.getString(R.string.server_error));
            }
            ToastUtil.showToast("未扫到任何信息,现在为您在查找配件信息");

            if (isFirstSouResule != null) {
                isFirstSouResule.sucess(barcode);
            }
        }
    }

    /**
     * 扫描唯一码的详情信息
     *
     * @param xbInfoModlesMain
     * @param xbInfoModles
     */
    public void setXBInfoDialog(List<XBInfoModle> xbInfoModlesMain, List<XBInfoModle> xbInfoModles) {
        // Shows the package detail in a 90%-wide dialog, but only while the activity is not
        // finishing. setCancelable(false) blocks the back key and outside taps, so the close icon
        // wired in listnerItem is the only way to dismiss it.
        final Dialog dialogXB = new Dialog(activity, R.style.Theme_Transparent);
        View viewDialogXB = LayoutInflater.from(activity).inflate(
                R.layout.dialog_xb_iofo, null);
        dialogXB.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogXB.setContentView(viewDialogXB);
        if (!dialogXB.isShowing() && !activity.isFinishing()) {
            dialogXB.show();
        }

        // Views are filled after show(); the content view is already set, so the lookups in
        // listnerItem find them.
        listnerItem(viewDialogXB, dialogXB, xbInfoModlesMain, xbInfoModles);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogXB.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogXB.getWindow().setAttributes(lp);
        dialogXB.setCancelable(false);
    }

    /**
     * Fills the package dialog: detail rows go to the list adapter, and the header texts come from
     * the first main row. With no main row the header views keep their layout text, and with null
     * details the list is empty.
     */
    public void listnerItem(View viewDialogXB, final Dialog dialogXB, List<XBInfoModle> xbInfoModlesMain, List<XBInfoModle> xbInfoModles) {
        TextView tv_docno = (TextView) viewDialogXB.findViewById(R.id.tv_docno);
        TextView tv_cusName = (TextView) viewDialogXB.findViewById(R.id.tv_cusName);
        TextView tv_cusTel = (TextView) viewDialogXB.findViewById(R.id.tv_cusTel);
        TextView tv_cusAdrees = (TextView) viewDialogXB.findViewById(R.id.tv_cusAdrees);
        TextView tv_logisName = (TextView) viewDialogXB.findViewById(R.id.tv_logisName);
        TextView tv_logisTel = (TextView) viewDialogXB.findViewById(R.id.tv_logisTel);
        TextView tv_logisDocno = (TextView) viewDialogXB.findViewById(R.id.tv_logisDocno);
        TextView tv_edit = (TextView) viewDialogXB.findViewById(R.id.tv_edit);
        TextView tv_man = (TextView) viewDialogXB.findViewById(R.id.tv_man);
        TextView tv_allNums = (TextView) viewDialogXB.findViewById(R.id.tv_allNums);

        ImageView img_x = (ImageView) viewDialogXB.findViewById(R.id.img_x);
        //修改按钮隐藏
        tv_edit.setVisibility(View.GONE);

        ListView lv = (ListView) viewDialogXB.findViewById(R.id.lv);
        List<Object> obj = new ArrayList<Object>();
        obj.clear();
        if (xbInfoModles != null) {
            obj.addAll(xbInfoModles);
        }
        lv.setAdapter(new XBInfoAdapter(activity, obj));
        if (xbInfoModlesMain != null && xbInfoModlesMain.size() != 0) {
            XBInfoModle xbInfoModle = xbInfoModlesMain.get(0);
            tv_docno.setText("[" + xbInfoModle.packagecode + "]");//唯一码
            tv_cusName.setText(xbInfoModle.receiver);
            tv_cusTel.setText(xbInfoModle.receivemobile);
            tv_cusAdrees.setText(xbInfoModle.customeraddr);
            tv_logisName.setText(xbInfoModle.logisticsname);
            tv_logisTel.setText(xbInfoModle.logisticsphone);
            tv_logisDocno.setText(xbInfoModle.freightcode);
            // The packer text joins the packer's name and the packing time after a full-width
            // comma.
            tv_man.setText("打包人：" + xbInfoModle.packusername + "，" + xbInfoModle.nailtime); //打包人
            // Example: cnt 3 and qty 10 show "共：3项10件".
            tv_allNums.setText("共：" + xbInfoModle.cnt + "项" + xbInfoModle.qty + "件"); //总项数和件数
        }

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed only if it is still showing and the activity is not finishing, so a
                // tap during teardown does nothing.
                if (dialogXB != null && dialogXB.isShowing() && !activity.isFinishing()) {
                    dialogXB.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * 根据单子的ID 返回是否在制单
     *
     * @param tag   1出库2 入库
     * @param mid   单子ID
     */
    private void getStockOutInActionGetUseUserNames(int tag, final String mid, final GetStockUseUserNames getStockUseUserNames) {
        // Shares the busy flag with the other stock calls; if it is taken, a toast is shown and
        // the callback is never called, so the stock screen does not open. User details come from
        // the AppContext user bean, not mUser.
        if (isButtonClick) { // 可以点击的时候
            isButtonClick = false;
        } else { // 不能点击

            ToastUtil.showmToast(activity, "请求太快啦，正在玩命请求数据哦！");
            return;
        }
        Paramats par = new Paramats("StockOutInAction.GetUseUserNames",
                AppContext.getInstance().getUserBean().rentid);
        par.setParameter("outstate", 0);
        par.setParameter("rentid", AppContext.getInstance().getUserBean().rentid);
        par.setParameter("chainid", AppContext.getInstance().getUserBean().chainid);
        par.setParameter("userid", AppContext.getInstance().getUserBean().userid);
        par.setParameter("usertoken", AppContext.getInstance().getUserBean().userToken);
        par.setParameter("mid", mid);
        par.setParameter("checkername", AppContext.getInstance().getUserBean().username);
        par.setParameter("checkid", AppContext.getInstance().getUserBean().userid);
        // Tag 2 sends flag 2 and any other tag sends 1, the same mapping checkBillState uses for
        // "in" and "out".
        if (tag == 2) {
            par.setParameter("flag", 2);
        } else {
            par.setParameter("flag", 1);
        }

        new ApiCaller2(new GetStockOutInActionGetUseUserNames(activity, getStockUseUserNames))
                .entrace(Constant.getErpUrl(activity), par, activity, false);
    }

    /**
     * Reply handler for the user-name lookup; it always clears the busy flag and calls back once
     * with a string.
     */
    private class GetStockOutInActionGetUseUserNames extends DefaultHttpCallback {
        GetStockUseUserNames getStockUseUserNames;

        public GetStockOutInActionGetUseUserNames(Context context, GetStockUseUserNames getStockUseUserNames) {
            super(context);
            this.getStockUseUserNames = getStockUseUserNames;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            // The names come from "use_usernames" in the first row of the "dt" table; a missing
            // table, an empty table or a null value all give "".
            List<Map<String, Object>> table = mReturn != null ? mReturn.getDataTableFieldValue("dt") : null;
            if (table != null && table.size() != 0) {
                if (getStockUseUserNames != null) {
                    getStockUseUserNames.userNames(table.get(0).get("use_usernames") == null ? "" : table.get(0).get("use_usernames").toString());
                }
            } else {
                if (getStockUseUserNames != null) {
                    getStockUseUserNames.userNames("");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed request also passes "", which the caller reads as no other user holding the
            // bill.
            isButtonClick = true;
            ReturnValue mReturn = GsonUtil.getPerson(result, ReturnValue.class);
            if (getStockUseUserNames != null) {
                getStockUseUserNames.userNames("");
            }
        }
    }

    /**
     * Callback for the current-users lookup; it gets a comma-separated list of usernames, or ""
     * when none are known.
     */
    public interface GetStockUseUserNames {
        void userNames(String userNames);
    }


}
