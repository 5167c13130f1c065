/*
 * Runs the workbench screen: a banner carousel, a grid of desk modules fetched from the server, a
 * search box, and several scan inputs that all end in a part lookup. The modules come from two
 * chained requests. The authorized-module query feeds the desk-module query, and the filtered
 * result refills the shared mList, which is also cached as JSON. Typed searches, hardware scan
 * broadcasts, Bluetooth scanner callbacks and the camera capture result each cut a scanned link
 * down to a display code and reject store-bound codes that belong to another company. They then
 * pass the value through SaoMaRuleUtils before getProducts queries the part. Scan listeners are
 * registered in onResume and dropped in onPause, so they are live only while this screen is in
 * front.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.event.OnChangeWorkbenchDataEvent;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.listener.UserShareSuccessListener;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.start.activity.QpyTenAnniversaryActivity;
import com.synetec.handscanner.ui.user.QPYAppMarketActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SaoMaRuleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.WorkbenchHelper;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.basis.model.bean.BannerInfoBean;
import com.synetec.handscannerupdate.first.adapt.FuntionIndexAdapt;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.synetec.handscannerupdate.warehouse.IsFirstSouResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 工作台
 */
public class WorkbenchActivity extends BaseActivity implements View.OnClickListener {
    private XBanner mXBanner;
    /**
     * Root view inflated in onCreate. It is kept because onResume hands it to the Bluetooth
     * scanner dialog on every resume.
     */
    private View view;
    private GridView gridView;
    private FuntionIndexAdapt mFuntionIndexAdapt;
    /**
     * Backing list for mFuntionIndexAdapt. getDeskModuleListNew clears and refills this same
     * instance in place and then calls notifyDataSetChanged, so the list the adapter was built
     * with is the one that changes.
     */
    private List<GetDeskModuleList> mList;

    private EditText et;
    private SharedPreferencesHelper sp;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_workbench, null);
        setContentView(view);
        // initView must run before initData, because initBannerData uses mXBanner and initView is
        // where it is looked up.
        initView();
        initData();
    }


    public void initView() {
        mXBanner = findViewById(R.id.xbanner);
        gridView = findViewById(R.id.my_gridview);
        et = findViewById(R.id.et);
        mList = new ArrayList<>();
        mFuntionIndexAdapt = new FuntionIndexAdapt(this, mList);
        gridView.setAdapter(mFuntionIndexAdapt);

        mFuntionIndexAdapt.setOnFuntionItemClickListener(mGetDeskModuleList -> {
            // Drops rapid repeated taps so a module screen is not opened twice.
            if (MySystemUtils.isSmallFastClick()) return;

            //指修宝入口判断
            if (StringUtil.isSame("zhixiubao", mGetDeskModuleList.code)) {
                // The zhixiubao module is dispatched before the ERP expiry check, so it stays
                // reachable even when ERP is marked expired.
                WorkbenchHelper.setWorkbenchListItemClick(mActivity, mUser, mGetDeskModuleList, null);
                return;
            }

            //erp到期不能跳转进入
            if (MySPUtils.getIsExpiredOfErp()) {
                // Every other module is blocked while ERP is marked expired: the HomepageHelper
                // dialog is shown and nothing is opened.
                HomepageHelper.showNeedRenewErpDialog(mActivity);
                return;
            }

            WorkbenchHelper.setWorkbenchListItemClick(mActivity, mUser, mGetDeskModuleList, null);
        });

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);

        // Runs when the search box submits a value. The value may be plain text or a pasted or
        // typed link.
        editSearchKey(mActivity, et, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object value) {
                // Three copies of the raw input. str becomes the code shown back in the box,
                // tenstr becomes the first argument to the barcode rules, and sendXpartsidStr
                // stays raw so it can decide whether the box is refilled.
                String str = value.toString();
                String tenstr = value.toString();
                String sendXpartsidStr = value.toString();

                // The box is cleared before parsing, so an early return on a foreign store code
                // leaves it empty.
                et.setText("");

                if (str.toLowerCase().contains("http") && str.toLowerCase().contains("a=hj")) {
                    str = str.substring(str.indexOf("c=") + 2);
                    if (str.indexOf("&") > 0) {
                        str = str.substring(0, str.indexOf("&"));
                    }
                } else if (str.contains("http://ac.partsvendor.example/q/?")) {
                    // Links on this fixed query address carry their code in the p= parameter, cut
                    // at the first "&" when one follows.
                    str = str.substring(str.indexOf("p=") + 2);
                    if (str.contains("&")) {
                        str = str.substring(0, str.indexOf("&"));
                    }
                } else if (str.toLowerCase().contains("http") && str.toLowerCase().contains("type=exigence")) {
                    // 9 is the length of "xpartsid=". For example,
                    // "...type=exigence&xpartsid=12&vendorid=34" gives "12&vendorid=34", which is
                    // cut to "12".
                    String xpartsid = str.substring(str.indexOf("xpartsid=") + 9);
                    if (xpartsid.indexOf("&") > 0) {
                        xpartsid = xpartsid.substring(0, xpartsid.indexOf("&"));
                    }

                    // Emergency-part links must name the user's own company. On a mismatch a toast
                    // is shown and no lookup happens.
                    if (!StringUtil.isSame(xpartsid, mUser.xpartscompanyid)) {
                        ToastUtil.showToast("非本门店急件码");
                        return;
                    }

                    // For emergency links the lookup key becomes the vendorid value, "34" in the
                    // example above. For every other input tenstr stays the raw text.
                    tenstr = tenstr.substring(tenstr.indexOf("vendorid=") + 9);
                    if (tenstr.indexOf("&") > 0) {
                        tenstr = tenstr.substring(0, tenstr.indexOf("&"));
                    }
                }
                final String finalTenstr = tenstr;

                //只显示客户码
                if (!sendXpartsidStr.toLowerCase().contains("http") || !sendXpartsidStr.toLowerCase().contains("type=exigence")) {
                    // Emergency-part links leave the box empty. Every other input shows the
                    // extracted code, or the raw text when no link pattern matched.
                    et.setText(str);
                }

                // Typed searches pass finalTenstr first, the raw text second and the flag "0",
                // while the scan paths pass "1". Only a success reaches getProducts, and it does
                // so with an empty barcodePIDStr.
                SaoMaRuleUtils.getInstance().getBarcodeInPage(finalTenstr, value.toString(), mActivity, mUser, "0", new IsFirstSouResult() {
                    @Override
                    public void sucess(String barcode) {
                        getProducts(barcode, "", finalTenstr);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void failue() {

            }
        });

        // First load uses isUpdateRefreshState false, so the modulerefresh flag is left alone and
        // no workbench-change event is posted.
        getPopedomActionGetAuthorizedAppModule(false);
    }

    private void initData() {
        initBannerData();
    }

    private void initBannerData() {
        List<BannerInfoBean> bannerList = new ArrayList<>();
        // The placeholder shows until the asynchronous banner data arrives.
        mXBanner.setBannerPlaceholderImg(R.mipmap.nopicture, ImageView.ScaleType.CENTER_CROP);
        // Each GetAppImgInfo is copied field by field into a BannerInfoBean in server order. The
        // carousel data and the image loader are set only inside this callback.
        ComMethodHelper.getCommonBannerData(mActivity, mUser.rentid, getAppImgInfos -> {
            for (GetAppImgInfo data : getAppImgInfos) {
                BannerInfoBean bannerInfo = new BannerInfoBean();
                bannerInfo.setId(data.id);
                bannerInfo.setImageurl(data.imageurl);
                bannerInfo.setLinkurl(data.linkurl);
                bannerInfo.setLinktype(data.linktype);
                bannerInfo.setState(data.state);
                bannerInfo.setProdcode(data.prodcode);
                bannerInfo.setProductid(data.productid);
                bannerInfo.setMini_type(data.getMini_type());
                bannerInfo.setOriginalId(data.getOriginalId());
                bannerInfo.setRedirecttype(data.getRedirecttype());
                bannerList.add(bannerInfo);
            }
            mXBanner.setBannerData(bannerList);
            // The loader casts each model back to BannerInfoBean, so everything passed to
            // setBannerData must be of that type.
            mXBanner.loadImage((banner, model, view, position) -> {
                MyUILUtils.displayImage(((BannerInfoBean) model).getXBannerUrl(), (ImageView) view);
            });
        });
        // The click handler is set right away, independent of the banner request.
        mXBanner.setOnItemClickListener((banner, model, view, position) -> {
            BannerInfoBean bannerInfo = (BannerInfoBean) model;
            // Banners of the in-app redirect type never fall through to mini-program handling.
            // Only the link value matching the anniversary event opens QpyTenAnniversaryActivity,
            // and any other link of this type does nothing.
            if (StringUtils.isNotBlank(bannerInfo.getRedirecttype()) && "qipeiyunapp".equals(bannerInfo.getRedirecttype())) {
                if ("10thAnniversaryPromotionEvent".equals(bannerInfo.getLinkurl())) {
                    MyAppUtils.startActivity(mActivity, QpyTenAnniversaryActivity.class);
                }
                return;
            }

            //打开小程序
            if (StringUtils.isNotBlank(bannerInfo.getOriginalId())) {
                // A non-blank originalId opens the mini program directly, with that id and the
                // banner link as its path.
                ComMethodHelper.openWXLaunchMiniProgram(mActivity, "YOUR_WX_APP_ID", bannerInfo.getOriginalId(), bannerInfo.getLinkurl());
            } else {
                // Without an originalId, the target is resolved from mini_type through
                // setBannerItemClickListener.
                setBannerItemClickListener(bannerInfo.getMini_type(), bannerInfo.getLinkurl(), bannerInfo.getProdname());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app-wide modulerefresh flag is set outside this screen. When it is non-empty,
        // modules are reloaded with true so that success clears the flag and posts the change
        // event.
        Object modulerefresh = AppContext.getInstance().get("modulerefresh");
        if (!StringUtil.isEmpty(modulerefresh)) {
            //需要调一下接口
            getPopedomActionGetAuthorizedAppModule(true);
        }

        // The hardware scan broadcast is registered on each resume and removed in onPause. Only
        // scanData, barcodePIDStr and originalCode are used, and pkNums and batchCode are dropped.
        Common.getInstance(this).registerScandBroadCast_first((scanData, barcodePIDStr, pkNums, batchCode, originalCode) -> scanDatas(scanData, barcodePIDStr, originalCode));

        // Binds the Bluetooth scanner dialog to this screen's root view on every resume.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucessBarcode(String scanData, final String barcodePIDStr, String pkNumsa, String batchCode, final String originalCode) {
                //客户码
                scanDatas(scanData, barcodePIDStr, originalCode);
            }

            @Override
            public void bleSucess() {
                // The scanner icon is set to state 1 on a successful connection and to -1 on
                // failure.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    /**
     * Shared handler for hardware and Bluetooth scans. It logs a scan event, parses the link for
     * the box and store checks, then sends the raw value to the barcode rules.
     */
    public void scanDatas(String value, final String barcodePIDStr, final String originalCode) {
        MobclickAgent.onEvent(mActivity, "first_scan", UmengparameterUtils.setParameter());
        StatService.onEvent(mActivity, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
        et.setText("");
        String str = value;
        // Sales-order, hj, fixed-address, xb and emergency links are tried in this order, so the
        // first pattern that matches decides how the code is extracted.
        if (str.toLowerCase().contains("http") && str.toLowerCase().contains("a=hj")) {
            String xpartsidStr = str.substring(str.indexOf("x=") + 2);
            if (xpartsidStr.indexOf("&") > 0) {
                xpartsidStr = xpartsidStr.substring(0, xpartsidStr.indexOf("&"));
            }
            str = str.substring(str.indexOf("c=") + 2);
            if (str.indexOf("&") > 0) {
                str = str.substring(0, str.indexOf("&"));
            }
        } else if (str.toLowerCase().contains("http") && str.toLowerCase().contains("a=ss")) {
            //验证销售单
            String rentidStr = str.substring(str.indexOf("r=") + 2);
            if (rentidStr.indexOf("&") > 0) {
                rentidStr = rentidStr.substring(0, rentidStr.indexOf("&"));
            }
            // Sales-order links carry the store id in r=. A mismatch with the user's company shows
            // a toast and stops before any lookup.
            if (!StringUtil.isSame(rentidStr, mUser.xpartscompanyid)) {
                ToastUtil.showToast("非本门店销售单");
                return;
            }

            str = str.substring(str.indexOf("c=") + 2);
            if (str.indexOf("&") > 0) {
                str = str.substring(0, str.indexOf("&"));
            }
        } else if (str.contains("http://ac.partsvendor.example/q/?")) {
            str = str.substring(str.indexOf("p=") + 2);
            if (str.contains("&")) {
                str = str.substring(0, str.indexOf("&"));
            }
        } else if (str.toLowerCase().contains("a=xb")) {
            // The xb branch does not require "http". Hyphens are removed before extraction, so
            // "a=xb&c=AB-12" becomes "a=xb&c=AB12" and then "AB12".
            str = str.replace("-", "");
            str = str.substring(str.indexOf("c=") + 2);
            if (str.indexOf("&") > 0) {
                str = str.substring(0, str.indexOf("&"));
            }
        } else if (str.toLowerCase().contains("http") && str.toLowerCase().contains("type=exigence")) {
            String xpartsidStr = str.substring(str.indexOf("xpartsid=") + 9);

            if (xpartsidStr.indexOf("&") > 0) {
                xpartsidStr = xpartsidStr.substring(0, xpartsidStr.indexOf("&"));
            }

            // An emergency code from another company stops here with a toast, like the search-box
            // path.
            if (!StringUtil.isSame(xpartsidStr, mUser.xpartscompanyid)) {
                ToastUtil.showToast("非本门店急件码");
                return;
            }

            str = str.substring(str.indexOf("vendorid=") + 9);

            if (str.indexOf("&") > 0) {
                str = str.substring(0, str.indexOf("&"));
            }
        }

        // The decision to show the code uses originalCode rather than value, so an emergency link
        // leaves the box empty even though str was extracted.
        if (!originalCode.toLowerCase().contains("http") || !originalCode.toLowerCase().contains("type=exigence")) {
            et.setText(str);
        }

        // The raw value, not the extracted str, goes to the barcode rules with flag "1". The
        // product-scan event is logged only when a barcode comes back.
        SaoMaRuleUtils.getInstance().getBarcodeInPage(value, originalCode, this, mUser, "1", new IsFirstSouResult() {
            @Override
            public void sucess(String barcode) {
                MobclickAgent.onEvent(mActivity, "first_scan_prod", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
                getProducts(barcode, barcodePIDStr, originalCode);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors the registrations in onResume. Clearing the Bluetooth callback stops scans from
        // reaching this activity while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_app_market_btn) {//应用市场按钮
            QPYAppMarketActivity.openActivity(mActivity, "");
        } else if (id == R.id.img_scan) {
            //扫一码
            int[] sucessTP = {0};
            PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTP[0]++;
                    if (sucessTP[0] == 1) {
                        Intent intent = new Intent(WorkbenchActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("morevalue", 1);
                        startActivityForResult(intent, 99);
                    }
                }
            });
        }
        // Click tracking runs for every click, after whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 查询用户是否为管理员及已授权模块，再加载工作台模块
     */
    public void getPopedomActionGetAuthorizedAppModule(boolean isUpdateRefreshState) {

        // Without a rent id no request is made and the grid keeps its current contents.
        if (HomepageHelper.isHaveRentId()) {
            Paramats paramats = new Paramats("PopedomAction.GetAuthorizedAppModule", mUser.rentid);
            new ApiCaller2(new CommHttpCallback() {
                @Override
                public void onResponseSuccess(String result) {
                    // If the response does not parse, is_admin and maps stay null but are still
                    // passed on, so every successful response is followed by the desk-module
                    // request.
                    ReturnValue objType = GsonUtil.getPerson(result, ReturnValue.class);
                    String is_admin = null;
                    List<Map<String, Object>> maps = null;
                    if (objType != null) {
                        is_admin = objType.getDataFieldValue("is_admin");
                        maps = objType.getDataTableFieldValue("data");
                    }
                    getDeskModuleListNew(is_admin, maps, isUpdateRefreshState);
                }
            }).entrace(Constant.getErpEmptyUrl(this), paramats, this, false);
        }
    }

    public void getDeskModuleListNew(String is_admin, List<Map<String, Object>> data, boolean isUpdateRefreshState) {
        // The admin flag, the authorized-module table and the stored company type are sent
        // together to get the desk modules.
        Paramats paramats = new Paramats("ModuleAction.GetMyDeskModulesNew", mUser.rentid);
        paramats.setParameter("is_admin", is_admin);
        paramats.setParameter("data", data);
        paramats.setParameter("ftype", MySPUtils.getMyCompanyType());

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // An unparseable response returns before the list is cleared, so the grid keeps
                // its previous modules.
                if (returnValue == null) return;

                mList.clear();

                List<GetDeskModuleList> getDeskModuleLists = returnValue.getPersons("data", GetDeskModuleList.class);
                if (getDeskModuleLists != null) {
                    for (int i = 0; i < getDeskModuleLists.size(); i++) {
                        // Modules with code 7131 are kept only for two fixed user codes. Every
                        // other module is kept in server order.
                        if (StringUtil.isSame(getDeskModuleLists.get(i).code, "7131")) {//仅测试帐号可见
                            if (StringUtil.isSame(mUser.code, "testuser01") || StringUtil.isSame(mUser.code, "13900000000")) {
                                mList.add(getDeskModuleLists.get(i));
                            }

                        } else {
                            mList.add(getDeskModuleLists.get(i));
                        }
                    }

                }
                // The synthetic "添加功能" entry (code and id "0", setted 1) is always appended after
                // the server modules, even when the server returned none.
                GetDeskModuleList getDeskModuleList = new GetDeskModuleList();
                getDeskModuleList.code = "0";
                getDeskModuleList.id = "0";
                getDeskModuleList.name = "添加功能";
                getDeskModuleList.setted = 1;

                mList.add(getDeskModuleList);

                //全网库-配料
                GetDeskModuleList setDeskGetDeskModuleList = null;
                //电脑客户端
                GetDeskModuleList setTerminalModuleView = null;
                // For example, [A, B(193), add] becomes [A, add]. If a code appears twice, only
                // the last matching entry is remembered and removed.
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame(mList.get(i).code, "193")) {//全网库---配料
                        setDeskGetDeskModuleList = mList.get(i);
                    }
                    if (StringUtil.isSame(mList.get(i).code, "234522")) {
                        setTerminalModuleView = mList.get(i);
                    }
                }
                if (setDeskGetDeskModuleList != null) {
                    mList.remove(setDeskGetDeskModuleList);
                }
                if (setTerminalModuleView != null) {
                    mList.remove(setTerminalModuleView);
                }
                // The adapter is refreshed after filtering, and the same filtered list, including
                // the add entry, is cached as JSON under desk_module_data_list.
                mFuntionIndexAdapt.notifyDataSetChanged();
                MySPUtils.putString("desk_module_data_list", MyGsonUtils.objectToJson(mList));
                // Only the refresh path from onResume clears the flag and posts
                // OnChangeWorkbenchDataEvent(1).
                if (isUpdateRefreshState) {
                    AppContext.getInstance().put("modulerefresh", "");
                    MyEventBusUtils.post(new OnChangeWorkbenchDataEvent(1));
                }
            }

            @Override
            public void onResponseFailed(String result) {
            }
        }).entrace("https://dc.partsvendor.example/appservice.asmx/", paramats, this, false);
    }

    //查询
    private void getProducts(String barcode, final String barcodePIDStr, final String originalCode) {
        // The load dialog is dismissed in both the success and the failure callback of
        // GetProductsListener.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
        // For the user's own codes, a non-empty barcodePIDStr replaces barcode as "code". For
        // example, barcodePIDStr "" with barcode "P100" sends "P100". pcode always carries
        // barcode.
        if (Constant.isMyXpartscompanyid(WorkbenchActivity.this, originalCode)) {
            paramats.setParameter("code", StringUtil.isEmpty(barcodePIDStr) ? barcode : barcodePIDStr);
        } else {
            paramats.setParameter("code", barcode);
        }
        paramats.setParameter("pcode", barcode);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");


        // The listener keeps barcode for the dialog text and for the extras of the screens it
        // opens.
        new ApiCaller2(new GetProductsListener(mActivity, barcode)).entrace(Constant.getErpEmptyUrl(mActivity), paramats, mActivity, false);
    }

    /**
     * Handles the part lookup. An empty or failed-but-readable result offers to add the code as a
     * new part. Found parts open their details only when the browse right check passes.
     */
    private class GetProductsListener extends DefaultHttpCallback {
        String code;

        public GetProductsListener(Context context, String code) {
            super(context);
            this.code = code;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue objType = GsonUtil.getPerson(result, ReturnValue.class);
            if (objType == null) return;
            final List<Produce> produce = objType.getPersons("table", Produce.class);

            // A missing or empty "table" is treated as "not found".
            if (produce == null || produce.size() == 0) {
                showToast("没有搜索到任何的配件信息哦!");
                Dialog dialog = new Dialog(mActivity, R.style.Theme_Transparent);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_first, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(v);
                dialog.show();

                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // Width is set after show to 90% of the display width. For example, 1080 becomes
                // 972.
                attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
                dialog.getWindow().setAttributes(attributes);

                TextView tv_name = (TextView) v.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = (TextView) v.findViewById(R.id.tv_add);
                TextView tv_cancle = (TextView) v.findViewById(com.mj_library.R.id.tv_cancle);

                tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(v1 -> {
                    Intent intent = new Intent(mActivity, AddShopProduceActivity.class);
                    // The unrecognized code is handed to AddShopProduceActivity under the tuHao
                    // extra.
                    intent.putExtra("tuHao", code);
                    startActivity(intent);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                });
                tv_cancle.setOnClickListener(v12 -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v12);
                });
            } else {
                // Only the first product's id is used, even when several match. The details screen
                // opens only if the user holds the browse right on the parts module.
                checkUpdataMobileRight(mActivity, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String ts) {
                        Intent intent = new Intent(mActivity, PartsDetailsActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("id", StringUtil.parseEmpty(produce.get(0).id));
                        intent.putExtra("isFirstIn", true);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        // A failed right check shows the response text through HttpHelper.
                        HttpHelper.setHttpResponseFailedTips(reuslt);
                    }
                });

            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue objType = GsonUtil.getPerson(result, ReturnValue.class);
            // A failed response that still parses gets the same add-part dialog as an empty
            // result. An unparseable body gets the generic server error toast instead.
            if (objType != null) {
                showToast("没有搜索到任何的配件信息哦!");
                Dialog dialog = new Dialog(mActivity, R.style.Theme_Transparent);
                View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_u_first, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(v);
                dialog.show();

                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
                dialog.getWindow().setAttributes(attributes);

                TextView tv_name = (TextView) v.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = (TextView) v.findViewById(R.id.tv_add);
                TextView tv_cancle = (TextView) v.findViewById(com.mj_library.R.id.tv_cancle);

                tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                // Same add-part action as in the success path, passing the looked-up code under
                // tuHao.
                tv_add.setOnClickListener(v12 -> {
                    Intent intent = new Intent(mActivity, AddShopProduceActivity.class);
                    intent.putExtra("tuHao", code);
                    startActivity(intent);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v12);
                });
                tv_cancle.setOnClickListener(v13 -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v13);
                });
            } else {
                showToastBottom(getString(R.string.server_error));
            }
        }

    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // 99 is the capture screen started from onClick. Results with any other code, or a
        // canceled capture, are ignored.
        if (arg0 == 99 && arg1 == RESULT_OK) {
            if (arg2 != null) {
                MobclickAgent.onEvent(mActivity, "first_scan", UmengparameterUtils.setParameter());
                StatService.onEvent(mActivity, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
                // str and mstr hold the same productId. str_new is trimmed for the box, while mstr
                // is used for the store-id checks.
                final String str = arg2.getStringExtra("productId");
                String mstr = arg2.getStringExtra("productId");
                final String originalCode = arg2.getStringExtra("originalCode");
                final String barcodePIDStr = arg2.getStringExtra("barcodePIDStr");
                // A capture that returns no productId only shows a toast.
                if (str != null) {
                    et.setText("");

                    String str_new = str;
                    if (str_new.toLowerCase().contains("http") && str_new.toLowerCase().contains("a=hj")) {
                        String xpartsidStr = mstr.substring(mstr.indexOf("x=") + 2);
                        if (xpartsidStr.indexOf("&") > 0) {
                            xpartsidStr = xpartsidStr.substring(0, xpartsidStr.indexOf("&"));
                        }
                        str_new = str_new.substring(str_new.indexOf("c=") + 2);
                        if (str_new.indexOf("&") > 0) {
                            str_new = str_new.substring(0, str_new.indexOf("&"));
                        }
                    } else if (str.toLowerCase().contains("http") && str.toLowerCase().contains("a=ss")) {
                        //验证销售单
                        String rentidStr = mstr.substring(mstr.indexOf("r=") + 2);
                        if (rentidStr.indexOf("&") > 0) {
                            rentidStr = rentidStr.substring(0, rentidStr.indexOf("&"));
                        }
                        // A sales-order scan from another company stops with a bottom toast before
                        // any lookup.
                        if (!StringUtil.isSame(rentidStr, mUser.xpartscompanyid)) {
                            showToastBottom("非本门店销售单");
                            return;
                        }

                        str_new = str_new.substring(str_new.indexOf("c=") + 2);
                        if (str_new.indexOf("&") > 0) {
                            str_new = str_new.substring(0, str_new.indexOf("&"));
                        }
                    } else if (str.contains("http://ac.partsvendor.example/q/?")) {
                        str_new = str_new.substring(str_new.indexOf("p=") + 2);
                        if (str_new.contains("&")) {
                            str_new = str_new.substring(0, str_new.indexOf("&"));
                        }
                    } else if (str.toLowerCase().contains("a=xb")) {
                        // Hyphens are removed before the c= value is taken, as in scanDatas.
                        str_new = str_new.replace("-", "");
                        str_new = str_new.substring(str_new.indexOf("c=") + 2);
                        if (str_new.indexOf("&") > 0) {
                            str_new = str_new.substring(0, str_new.indexOf("&"));
                        }
                    } else if (str.toLowerCase().contains("http") && str.toLowerCase().contains("type=exigence")) {
                        //急件码
                        String xpartsidStr = mstr.substring(mstr.indexOf("xpartsid=") + 9);

                        if (xpartsidStr.indexOf("&") > 0) {
                            xpartsidStr = xpartsidStr.substring(0, xpartsidStr.indexOf("&"));
                        }

                        // An emergency code from another company stops here before the box is
                        // refilled.
                        if (!StringUtil.isSame(xpartsidStr, mUser.xpartscompanyid)) {
                            showToastBottom("非本门店急件码");
                            return;
                        }

                        str_new = str_new.substring(str_new.indexOf("vendorid=") + 9);

                        if (str_new.indexOf("&") > 0) {
                            str_new = str_new.substring(0, str_new.indexOf("&"));
                        }

                    }

                    //只显示客户码
                    if (!originalCode.toLowerCase().contains("http") || !originalCode.toLowerCase().contains("type=exigence")) {
                        // As in scanDatas, the box stays empty for emergency links.
                        et.setText(str_new);
                    }

                    // The raw productId is read from the intent again and passed with flag "1",
                    // matching the hardware scan path.
                    SaoMaRuleUtils.getInstance().getBarcodeInPage(arg2.getStringExtra("productId"), originalCode, mActivity, mUser, "1", new IsFirstSouResult() {
                        @Override
                        public void sucess(String barcode) {
                            MobclickAgent.onEvent(mActivity, "first_scan_prod", UmengparameterUtils.setParameter());
                            StatService.onEvent(mActivity, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
                            getProducts(barcode, barcodePIDStr, originalCode);
                        }

                        @Override
                        public void failue() {

                        }
                    });
                } else {
                    showToastBottom("未扫到任何的产品的信息");
                }
            }
        }
    }

    /**
     * Resolves a mini program for the banner through getMainChain with the user's rent id. Success
     * opens it with the returned appid, username and path. Failure falls back to the web shop page
     * only when link_url is non-empty, and otherwise does nothing.
     */
    private void setBannerItemClickListener(String mini_type, String link_url, String prodname) {
        ComMethodHelper.getMainChain(mActivity, mini_type, mUser.rentid, new UserShareSuccessListener() {
            @Override
            public void sucessUserName(String appid, String username, String path) {
                ComMethodHelper.openWXLaunchMiniProgram(mActivity, appid, username, path, 0);
            }

            @Override
            public void failueUserName() {
                if (StringUtils.isNotEmpty(link_url)) {
                    HjWeiShopActivity.openActivity(mActivity, link_url, prodname, "");
                }
            }
        });
    }
}
