/*
 * Runs the app's home screen: a grid of permission-gated module tiles, a carousel of server images
 * or native ads, and a code search that turns typed or scanned codes into product lookups.
 * onCreateView starts the settings requests and the authorized-module request, whose reply feeds a
 * second request that fills mList. onResume picks banners or ads for tempDataList and registers
 * scanner callbacks, and onPause removes them. Typed input, hardware or Bluetooth scans and the
 * camera scanner all reduce known URL forms to a code, pass it through SaoMaRuleUtils and then
 * getProducts. Tile taps pass through checkMobileRight, with isClick blocking repeated taps.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.admobiletop.adsuyi.ad.ADSuyiNativeAd;
import cn.admobiletop.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiAdSize;
import cn.admobiletop.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.admobiletop.adsuyi.ad.error.ADSuyiError;
import cn.admobiletop.adsuyi.ad.listener.ADSuyiNativeAdListener;

import com.baidu.mobstat.StatService;
import com.jude.rollviewpager.RollPagerView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.ProducePreviewActivity;
import com.synetec.handscanner.manage.ui.ServicetelActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.mymodel.SearchModle1_1;
import com.synetec.handscanner.mymodel.SearchModle1_2;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.ui.admobile.ADSuyiDemoConstant;
import com.synetec.handscanner.ui.admobile.adapter.ImageNetAdapter;
import com.synetec.handscanner.ui.admobile.entity.NativeAdSampleData;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KDXFDialogUtils;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyUILUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.SaoMaRuleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.alliance_repertory.AllianceRepertoryActivity;
import com.synetec.handscannerupdate.basis.BorrowActivity;
import com.synetec.handscannerupdate.basis.CangkuActivity;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.HuojiaActivity;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.SupplyActivity;
import com.synetec.handscannerupdate.basis.WorksActivity;
import com.synetec.handscannerupdate.basis.YuangongGuanliActivity;
import com.synetec.handscannerupdate.basis.YuangongLiansuoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoActivity;
import com.synetec.handscannerupdate.basis.expense.activity.ExpenseListInfoWorkFlowActivity;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.OAExamineActivity;
import com.synetec.handscannerupdate.basis.paymentreq.activity.PaymentReqListActivity;
import com.synetec.handscannerupdate.basis.prepayment.activity.PrepaymentListActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollApplySucessActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollNoneSettledActivity;
import com.synetec.handscannerupdate.delayedcoll.activity.DelayedCollYetSettledActivity;
import com.synetec.handscannerupdate.first.adapt.FuntionIndexAdapt;
import com.synetec.handscannerupdate.first.epc_plate.activity.EpcConfirmCarTypeNewPlateUpdateActivity;
import com.synetec.handscannerupdate.first.model.GetAppImgInfo;
import com.synetec.handscannerupdate.market.cashier.AccountReceivableCashierActivity;
import com.synetec.handscannerupdate.market.BatchLogisticsActivity;
import com.synetec.handscannerupdate.market.DaBaoActivity;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.LianMengClientActivity;
import com.synetec.handscannerupdate.market.LianMengOrderActivity2;
import com.synetec.handscannerupdate.market.LogsticPSActivity;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.OnelineOrderActivity;
import com.synetec.handscannerupdate.market.OnelineOrderNewProdActivity;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.market.WuLiuActivity;
import com.synetec.handscannerupdate.market.YinXiaoTuiGuangActivity;
import com.synetec.handscannerupdate.market.logisticsHarvest.activity.LogisticsHarvestActivity;
import com.synetec.handscannerupdate.market.pack_update.activity.PackListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.ProdServiceActivity;
import com.synetec.handscannerupdate.market.quotation.AddQuotationActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.JieYuFormsActivity;
import com.synetec.handscannerupdate.statistics.JingYingActivity;
import com.synetec.handscannerupdate.statistics.KeDuiZhangActivity;
import com.synetec.handscannerupdate.statistics.PanDianActivity;
import com.synetec.handscannerupdate.statistics.PeiSongActivity;
import com.synetec.handscannerupdate.statistics.ProductStatisticsActivity;
import com.synetec.handscannerupdate.statistics.XiaoShouActivity;
import com.synetec.handscannerupdate.statistics.ZhiXiaoActivity;
import com.synetec.handscannerupdate.urgent.activity.UrgentDisposeActivity;
import com.synetec.handscannerupdate.warehouse.AddInventoryActivity;
import com.synetec.handscannerupdate.warehouse.ChainStorageActivity;
import com.synetec.handscannerupdate.warehouse.InvenToryListActivity;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import com.synetec.handscannerupdate.warehouse.IsFirstSouResult;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.StockEarlyWarnActivity;
import com.synetec.handscannerupdate.warehouse.StorageDullActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseOperationsActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceActivity;
import com.synetec.handscannerupdate.warehouse.WareHouseProduceReturnActivity;
import com.synetec.handscannerupdate.warehouse.godown_update.activity.WareHouseOperationsUpdateActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirstFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ImageNetAdapter.IMyBannerClick {
    /**
     * Root view inflated in onCreateView. initView reads the carousel, the placeholder and the
     * badge through this field rather than through its parameter, so the field must be assigned
     * before initView runs.
     */
    View view;

    /**
     * Carousel adapter over tempDataList. useBanner builds a new instance and attaches it to
     * mRollViewPager each time it runs, so this field always points at the most recently built
     * adapter.
     */
    ImageNetAdapter imageNetAdapter;

    /**
     * Host activity saved in onAttach. Requests, dialogs, toasts and Intents in this class use it
     * as their context, so every host of this fragment must extend BaseActivity.
     */
    BaseActivity activity;

    EditText et;

    RollPagerView mRollViewPager;

    FuntionIndexAdapt mFuntionIndexAdapt;

    /**
     * Tile data for the grid. mFuntionIndexAdapt is built over this same list object, so refreshes
     * clear and refill it in place; assigning a new list would leave the adapter showing the old
     * one.
     */
    List<GetDeskModuleList> mList;

    ImageView saoma;

    LinearLayout lyInterceptLayout;

    ImageView img_load;

    /**
     * Created in initView. onResume reads its "isShow" entry to choose ads over server banners,
     * and two settings requests in onCreateView receive it as a parameter.
     */
    SharedPreferencesHelper sp;

    /**
     * Dismissed by the rl_close case in onClick, and only when it is non-null.
     */
    Dialog dialog;

    Dialog loadDialog;

    /**
     * Carousel items, a mix of GetAppImgInfo rows and NativeAdSampleData ads. onPause, loadData
     * and getAppImgInfo clear it before refilling, so each resume rebuilds the carousel from an
     * empty list.
     */
    private List<Object> tempDataList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        // The cast to BaseActivity throws ClassCastException at attach time if the host is any
        // other kind of activity.
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is assigned before initView, because initView finds roll_view_pager,
        // img_load and the badge through the field.
        view = inflater.inflate(R.layout.fragment_first, container, false);
        initView(view);
        // First step of the tile refresh. Its reply triggers getDeskModuleListNew, which fills
        // mList asynchronously, so the grid starts empty.
        getPopedomActionGetAuthorizedAppModule();

        // Fire-and-forget settings requests. Each one handles its own reply inside
        // GetUserParamtUtils, and nothing in this class waits for them or reads their results.
        GetUserParamtUtils.getInstence().getAppIsMark(getActivity(), mUser);
        // Shows the loading dialog and reports its outcome through a local broadcast rather than
        // to this fragment.
        companyActionAllowInitiativeRenew();
        GetUserParamtUtils.getInstence().getStockOutActionGetVendorCoderule(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getPopedomActionGetPictureWatermarkText(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getCommonActionGetRequiredFields(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getCommonActionRequiredFields(getActivity(),mUser,"receiving");
        GetUserParamtUtils.getInstence().getCommonActionRequiredFields(getActivity(),mUser,"saleorder");
        GetUserParamtUtils.getInstence().getProductActionGetModuleParameter(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getCommonActionGetSysParameters(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getIsModuleParameter(getActivity(),mUser,sp);
        GetUserParamtUtils.getInstence().getIsYCSapParameter(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getProductsActionGetUserRights(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getCompanyActionGetDataAuthVendor(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getDMSActionGetDataTypies(getActivity(),mUser);
        GetUserParamtUtils.getInstence().checkUpdataMobileCheck(getActivity(),mUser);
        GetUserParamtUtils.getInstence().checkUpdataWifiPrintCheck(getActivity(),mUser);
        //获取数据权限部门
        GetUserParamtUtils.getInstence().getUserActionGetUserDepartment(getActivity(),mUser);
        // The extra popedom check runs only when series_type is "1". Putting the literal first
        // makes a null series_type compare as false instead of throwing.
        if("1".equals(mUser.series_type))
            GetUserParamtUtils.getInstence().getPopedomActionYuChaiAppPopedomCheck(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getUserRoleActionGetAppUserRoleAllPopedom(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getCommonActionGetUserParameter(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getTaskActionGetWmsUserParametersByIds(getActivity(),mUser);
        GetUserParamtUtils.getInstence().getUserParameterActionGetUserParameter(getActivity(),mUser,sp);

        // The listener is empty, so granting or denying these permissions changes nothing on this
        // screen. The photo action in lisnerItem asks for the camera again before it opens the
        // camera screen.
        PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String tag) {

                    }
                });
        // Posting with a 100 ms delay lets onCreateView return the view before loadingHandler may
        // jump to another screen.
        loadingHandler.sendEmptyMessageDelayed(0, 100);
        return view;
    }

    /**
     * Handles only message 0, posted once from onCreateView. If the host activity was started with
     * an isToExpenseInfo extra, it closes the loading dialog and goes straight to an expense or
     * form detail screen, chosen by the isWorkFlow value in AppContext. Only the presence of the
     * extra is tested; its value is ignored.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (activity.getIntent().hasExtra("isToExpenseInfo")) {
                    dismissLoadDialog();
                    Intent expenseIntent = null;
                    //判断是否是审批流
                    if (StringUtil.isSame(AppContext.getInstance().get("isWorkFlow") != null ? AppContext.getInstance().get("isWorkFlow").toString() :
                            "", "2")) {
                        //审批流详情页
                        expenseIntent = new Intent(activity, ExpenseListInfoWorkFlowActivity.class);
                        expenseIntent.putExtra("mid", activity.getIntent().getStringExtra("mid"));
                    } else if (StringUtil.isSame(AppContext.getInstance().get("isWorkFlow") != null ? AppContext.getInstance().get("isWorkFlow").toString() : "", "3")
                            ) {
                        expenseIntent = new Intent(activity, FromInfoActivity.class);
                        expenseIntent.putExtra("formId", activity.getIntent().getStringExtra("formId"));
                    } else {
                        //非审批流详情页
                        expenseIntent = new Intent(activity, ExpenseListInfoActivity.class);
                        expenseIntent.putExtra("mid", activity.getIntent().getStringExtra("mid"));
                    }
                    startActivity(expenseIntent);
                }
            }
        }
    };

    /**
     * Wires the badge buttons, the tile grid, the carousel with its placeholder, the search box
     * callback and the ad loader. It runs once, from onCreateView.
     */
    public void initView(View v) {
        sp=new SharedPreferencesHelper(activity);
        // Resets isClickTab so that onPause removes the carousel's child views only after
        // something else has set it to "true".
        AppContext.getInstance().put("isClickTab","false");
        v.findViewById(R.id.rl_message).setOnClickListener(this);
        v.findViewById(R.id.rl_mine).setOnClickListener(this);
        MyGridView gridView = v.findViewById(R.id.my_gridview);
        mList = new ArrayList<>();
        // The adapter keeps a reference to the list object in mList, which getDeskModuleListNew
        // later clears and refills.
        mFuntionIndexAdapt = new FuntionIndexAdapt(activity, mList);
        gridView.setAdapter(mFuntionIndexAdapt);
        gridView.setOnItemClickListener(this);
        et = v.findViewById(R.id.et);
        lyInterceptLayout = v.findViewById(R.id.ly_intercept);
        saoma = v.findViewById(R.id.saoma);
        mRollViewPager = view.findViewById(R.id.roll_view_pager);
        img_load = view.findViewById(R.id.img_load);
        // useBanner has to run before setIMyBannerClick, because imageNetAdapter stays null until
        // useBanner creates the first adapter.
        useBanner();
        imageNetAdapter.setIMyBannerClick(this);
        // The cast requires roll_view_pager to sit directly inside a FrameLayout. The height is
        // width*9/16 in integer arithmetic. For example, a width of 1080 px gives 9720/16 = 607
        // px.
        FrameLayout.LayoutParams linearParams =  (FrameLayout.LayoutParams)mRollViewPager.getLayoutParams();
        linearParams.width= LayoutParamentUtils.getWindowParamentWidth(activity);
        linearParams.height= LayoutParamentUtils.getWindowParamentWidth(activity)*9/16;
        mRollViewPager.setLayoutParams(linearParams);
        //设置播放时间间隔
        mRollViewPager.setPlayDelay(3000);
        //设置动画时长
        mRollViewPager.setAnimationDurtion(500);

        // The placeholder gets the same size as the carousel, so the swaps between them in
        // useBanner do not shift the layout below.
        FrameLayout.LayoutParams linearParams1 =  (FrameLayout.LayoutParams)img_load.getLayoutParams();
        linearParams1.width= LayoutParamentUtils.getWindowParamentWidth(activity);
        linearParams1.height= LayoutParamentUtils.getWindowParamentWidth(activity)*9/16;
        img_load.setLayoutParams(linearParams1);


        saoma.setOnClickListener(this);
        // Handles typed or keyboard-wedge input. The box is cleared, and three URL forms are
        // reduced to a code that is then shown in the box. The rule helper receives finalValueEnd,
        // which is either the raw input or the extracted vendorid.
        BaseActivity.editSearchKey(activity, et, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object value) {
                String tuhaoCode = value.toString();
                String valueY = value.toString();
                String originalCode = value.toString();
                et.setText("");
                // Example: "…?a=hj&c=AB12&d=1" leaves "AB12&d=1" after c=, and the cut at & gives
                // "AB12". The form test ignores case, but the search for "c=" does not.
                if (tuhaoCode.toLowerCase().contains("http") && tuhaoCode.toLowerCase().contains("a=hj")) {

                    // The offset is +2 because "c=" is two characters long.
                    tuhaoCode = tuhaoCode.substring(tuhaoCode.indexOf("c=") + 2);

                    if (tuhaoCode.indexOf("&") > 0) {
                        tuhaoCode = tuhaoCode.substring(0, tuhaoCode.indexOf("&"));
                    }
                } else if (tuhaoCode.contains("http://ac.vendor.example/q/?")) {
                    tuhaoCode = tuhaoCode.substring(tuhaoCode.indexOf("p=") + 2);
                    if (tuhaoCode.contains("&")) {
                        tuhaoCode = tuhaoCode.substring(0, tuhaoCode.indexOf("&"));
                    }
                } else if (tuhaoCode.toLowerCase().contains("http") && tuhaoCode.toLowerCase().contains("type=exigence")) {
                    // "xpartsid=" is nine characters long, hence +9. The part before the next &
                    // must equal the user's xpartscompanyid, or input handling stops here with a
                    // toast.
                    tuhaoCode = tuhaoCode.substring(tuhaoCode.indexOf("xpartsid=") + 9);
                    if (tuhaoCode.indexOf("&") > 0) {
                        tuhaoCode = tuhaoCode.substring(0, tuhaoCode.indexOf("&"));
                    }
                    if(!StringUtil.isSame(tuhaoCode,mUser.xpartscompanyid)){
                        ToastUtil.showToast("非本门店急件码");
                        return;
                    }
                    // The vendorid value replaces valueY, so for exigence links the lookup
                    // continues with that value instead of the whole link.
                    valueY = valueY.substring(valueY.indexOf("vendorid=") + 9);
                    if (valueY.indexOf("&") > 0) {
                        valueY = valueY.substring(0, valueY.indexOf("&"));
                    }
                }
                // The anonymous callback below needs a value that never changes after assignment.
                // valueY was either left equal to the input or replaced by the vendorid.
                String finalValueEnd = valueY;
                // Exigence links leave the box empty. Any other input shows tuhaoCode, which is
                // the untouched text when no URL form matched.
                if (!(originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("type=exigence")))
                    et.setText(tuhaoCode);

                // Mode "0" marks this typed path, while both scan paths pass "1". A resolved code
                // goes to getProducts with no PID and finalValueEnd as the original code. For an
                // exigence link this means isQpyunBarcode is worked out from the vendorid, which
                // contains no http.
                SaoMaRuleUtils.getInstance().getBarcodeInPage(finalValueEnd, value.toString(), activity, mUser, "0", new IsFirstSouResult() {
                    @Override
                    public void sucess(String value) {
                        getProducts(value, "", finalValueEnd);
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
        // Message badge, a TextView that onResume fills from preferences.
        iv_new_message_indicate = view.findViewById(R.id.iv_new_message_indicate);
        // initData must run here, because loadData in onResume uses adSuyiNativeAd, which initData
        // creates.
        initData();

        // Runs only on API 21 (Lollipop) and above. The helper receives a download link and false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KDXFDialogUtils.getInstence().kdxfDialog(activity, "https://downloads.vendor.example/app/kdxu3.0/kdxu3.0_1.apk", false);
        }
    }

    //获取已授权的应用模块
    public void getPopedomActionGetAuthorizedAppModule() {
        // Asks the ERP service which app modules are authorized. On success it always calls
        // getDeskModuleListNew with is_admin and the data table, and both are null when the reply
        // cannot be parsed. onResume calls this again whenever the modulerefresh flag is set.
        Paramats paramats = new Paramats("PopedomAction.GetAuthorizedAppModule", mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String results) {
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                String isAdmin = null;
                List<Map<String, Object>> data = null;
                if (returnValue != null) {
                    isAdmin = returnValue.getDataFieldValue("is_admin");
                    data = returnValue.getDataTableFieldValue("data");
                }
                // This call happens even with null values, so any successful reply leads to a
                // rebuilt grid that holds at least the More tile.
                getDeskModuleListNew(isAdmin, data);
            }

            @Override
            public void onResponseFailed(String results) {
                ReturnValue pojos = GsonUtil.getPerson(results, ReturnValue.class);
                // On failure only a toast appears, and only when the reply can be parsed. The grid
                // keeps its previous tiles.
                if (pojos != null) {
                    ToastUtil.showToast(activity, pojos.Message);
                }
            }
        });
        caller.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    /**
     * Second step of the tile refresh. It sends the first step's is_admin and data to a separate
     * service and rebuilds mList from the returned data table.
     */
    public void getDeskModuleListNew(String isAdmin, List<Map<String, Object>> datas) {
        Paramats paramats = new Paramats("ModuleAction.GetMyDeskModulesNew", mUser.rentid);
        paramats.setParameter("is_admin", isAdmin);
        paramats.setParameter("data", datas);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String results) {
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                // Clearing first makes repeated refreshes replace the tiles instead of adding
                // duplicates. The adapter reads this same list object.
                mList.clear();
                List<GetDeskModuleList> getDeskModuleList = returnValue.getPersons("data", GetDeskModuleList.class);
                if (getDeskModuleList != null) {
                    for (int i = 0; i < getDeskModuleList.size(); i++) {
                        // Code 7131 is kept only for two fixed user codes. Every other code is
                        // kept in the order the server sent it.
                        if(StringUtil.isSame(getDeskModuleList.get(i).code,"7131")){
                            if(StringUtil.isSame(mUser.code,"demo_user") || StringUtil.isSame(mUser.code,"10000000000")){
                                mList.add(getDeskModuleList.get(i));
                            }
                        }else {
                            mList.add(getDeskModuleList.get(i));
                        }
                    }
                }
                // Adds a synthetic "More" tile with code "0" as the last entry. onItemClick opens
                // the full function list for it without a permission check.
                GetDeskModuleList deskModuleList = new GetDeskModuleList();
                deskModuleList.code = "0";
                deskModuleList.id = "0";
                deskModuleList.name = "更多";
                deskModuleList.setted = 1;
                mList.add(deskModuleList);
                GetDeskModuleList isGetDeskModuleList=null;
                // The loop keeps the last entry found with code 193, and remove then drops one
                // entry. With no match the list stays unchanged.
                for(int i=0;i<mList.size();i++){
                    if(StringUtil.isSame(mList.get(i).code,"193")){
                        isGetDeskModuleList=mList.get(i);
                    }
                }
                if(isGetDeskModuleList!=null)
                    mList.remove(isGetDeskModuleList);
                mFuntionIndexAdapt.notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(String results) {
            }
        });
        caller.entrace("https://dc.vendor.example/appservice.asmx/", paramats, activity, false);
    }

    //获取轮播图
    public void getAppImgInfo() {
        // Fetches carousel images from the hosting service. On success it clears tempDataList,
        // which also drops any ads already inserted, then setBannerDatas appends the "table" rows
        // and rebuilds the carousel. On failure it only shows a toast.
        Paramats paramats = new Paramats("AppImageAction.GetAppImgInfo", mUser.rentid);
        OnHttpListener onHttpListener = new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String results) {
                List<GetAppImgInfo> dataList = null;

                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                dataList = returnValue.getPersons("table", GetAppImgInfo.class);
                // The clear and notify come before the append, so the carousel never shows old and
                // new images together.
                tempDataList.clear();
                imageNetAdapter.notifyDataSetChanged();
                setBannerDatas(dataList);
            }

            @Override
            public void onResponseFailed(String results) {
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(activity, returnValue.Message);
                }
            }
        };
        ApiCaller2 caller = new ApiCaller2(onHttpListener);
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    @Override
    public void onClick(View v) {
        // Handles rl_close from the product card, the message button, and saoma, which opens the
        // camera scanner.
        switch (v.getId()) {
            case R.id.rl_close:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.rl_message:
                Intent intent = new Intent(activity, OnelineOrderActivity.class);
                // type 4 opens OnelineOrderActivity; the order tile 7106 opens the same screen
                // with type 1.
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.saoma:
                Intent scanintent = new Intent(getActivity(),
                        MipcaActivityCapture.class);
                // The scanner's result comes back to onActivityResult under request code 99, where
                // it goes through the same URL handling as the other scan paths.
                scanintent.putExtra("morevalue", 1);
                startActivityForResult(scanintent, 99);
                break;


            default:
                break;
        }
        // Tracking runs for every clicked id, including ids the switch ignores.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Set to false by each tile branch before its asynchronous permission check. It becomes true
     * again when a check fails, in both outcomes of the int-tag checkMobileRight, right away for
     * tile 7405, and in onResume. A tap while it is false is only tracked.
     */
    boolean isClick = true;//防止双击

    @Override
    public void onResume() {
        super.onResume();
        isClick = true;
        // The flag is cleared before the request so that one set flag causes only one refresh.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("modulerefresh"))) {
            AppContext.getInstance().put("modulerefresh", "");
            getPopedomActionGetAuthorizedAppModule();
        }
        // Hardware scanner broadcasts reach scanDatas only while the fragment is resumed, because
        // onPause unregisters this receiver.
        Common.getInstance(activity).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String barcodeStr, String barcodeLen, String barcodeType, String mPdaInfo, String originalCode) {
                scanDatas(barcodeStr, barcodeLen, originalCode);
            }
        });
        // Binds the Bluetooth scanner settings to this view. A successful connection sets the
        // status image to 1 and a failure sets it to -1.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(activity, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcodeStr, String barcodeLen, String barcodeType, String mPdaInfo, String originalCode) {
                scanDatas(barcodeStr, barcodeLen, originalCode);
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
        // Badge count read from preferences. "0" or an empty value hides the badge, "42" shows 42,
        // and "150" shows "99+".
        String line = PreferencesUtils.getData(mactivity, "message_number_filename", "message_number");
        if (!StringUtil.isEmpty(line) && Integer.valueOf(line) > 0) {
            iv_new_message_indicate.setVisibility(View.VISIBLE);
            if (Integer.valueOf(line) > 99) {
                iv_new_message_indicate.setText("99+");
            } else {
                iv_new_message_indicate.setText(line);
            }
        } else {
            iv_new_message_indicate.setVisibility(View.GONE);
        }
        // An "isShow" value of "1" loads native ads through loadData. Any other value, or none,
        // fetches server banners. Because onPause emptied tempDataList, both paths start from an
        // empty carousel.
        if(sp.getString("isShow")!=null && StringUtil.isSame(sp.getString("isShow"),"1")){
            loadData();
        }else{
            getAppImgInfo();
        }
    }

    public void scanDatas(String stringExtra, String barcodePIDStr, String originalCode) {
        // Logs the same first_scan event to two analytics services before any parsing, so rejected
        // scans are counted too.
        MobclickAgent.onEvent(activity, "first_scan", UmengparameterUtils.setParameter());
        StatService.onEvent(activity, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
        // Handles codes from the hardware broadcast and the Bluetooth scanner. It reduces known
        // URL forms to a code for the search box. The rule helper then receives the raw scan
        // rather than the reduced code.
        String tuHao = stringExtra;
        et.setText("");
        String valueY = tuHao;
        // The x= value is cut first and then replaced, so valueY ends up holding the c= value.
        // Example: "…?a=hj&x=5&c=AB12" gives "AB12".
        if (tuHao.toLowerCase().contains("http") && tuHao.toLowerCase().contains("a=hj")) {
            valueY = tuHao.substring(tuHao.indexOf("x=") + 2);
            if (valueY.indexOf("&") > 0) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
            valueY = tuHao.substring(tuHao.indexOf("c=") + 2);
            if (valueY.indexOf("&") > 0) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
        } else if (tuHao.toLowerCase().contains("http") && tuHao.toLowerCase().contains("a=ss")) {
            // r= holds a company id. Example: "…?a=ss&r=77&c=SO9" gives "77&c=SO9" after r= and
            // then "77". The scan stops with a toast unless this equals mUser.xpartscompanyid, and
            // otherwise the c= value "SO9" is kept.
            valueY = tuHao.substring(tuHao.indexOf("r=") + 2);
            String xpartscompanyid = valueY;
            if(valueY.indexOf("&") > 0) {
                xpartscompanyid = valueY.substring(0, valueY.indexOf("&"));
            }
            if(!StringUtil.isSame(xpartscompanyid,mUser.xpartscompanyid)){
                ToastUtil.showToast("非本门店销售单");
                return;
            }
            valueY = tuHao;
            valueY = valueY.substring(valueY.indexOf("c=") + 2);
            if (valueY.indexOf("&") > 0) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
        } else if (tuHao.contains("http://ac.vendor.example/q/?")) {
            valueY = valueY.substring(valueY.indexOf("p=") + 2);
            if (valueY.contains("&")) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
        } else if (tuHao.toLowerCase().contains("a=xb")) {
            valueY = tuHao;
            valueY = valueY.replace("-", "");
            valueY = valueY.substring(valueY.indexOf("c=") + 2);
            if (valueY.indexOf("&") > 0) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
        } else if (tuHao.toLowerCase().contains("http") && tuHao.toLowerCase().contains("type=exigence")) {
            // Same same-store test as the typed path. "xpartsid=" and "vendorid=" are both nine
            // characters long, hence +9. The box then shows the vendorid value only if the test
            // passes.
            valueY = tuHao.substring(tuHao.indexOf("xpartsid=") + 9);
            String xpartsid = valueY;
            if (valueY.indexOf("&") > 0) {
                xpartsid = valueY.substring(0, valueY.indexOf("&"));
            }
            if (!StringUtil.isSame(xpartsid, mUser.xpartscompanyid)) {
                ToastUtil.showToast("非本门店急件码");
                return;
            }
            valueY = tuHao;
            valueY = valueY.substring(valueY.indexOf("vendorid=") + 9);
            if (valueY.indexOf("&") > 0) {
                valueY = valueY.substring(0, valueY.indexOf("&"));
            }
        }
        // Exigence links leave the box empty, just as in the typed path.
        if (!(originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("type=exigence")))
            et.setText(valueY);
        // Mode "1" marks a scan. A resolved code goes to getProducts together with the callbacks'
        // barcodeLen value, received here as barcodePIDStr, and the original code.
        SaoMaRuleUtils.getInstance().getBarcodeInPage(stringExtra, originalCode, activity, mUser, "1", new IsFirstSouResult() {
            @Override
            public void sucess(String value) {
                MobclickAgent.onEvent(activity, "first_scan_prod", UmengparameterUtils.setParameter());
                StatService.onEvent(activity, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
                getProducts(value, barcodePIDStr, originalCode);
            }

            @Override
            public void failue() {
            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops hardware and Bluetooth scans from reaching this screen while it is not in front.
        // onResume registers both again.
        Common.getInstance(activity).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        // The carousel's child views are removed only when isClickTab is "true". The flag is then
        // reset, so this happens once for each time it is set.
        if (mRollViewPager != null && AppContext.getInstance().get("isClickTab") != null && StringUtil.isSame(AppContext.getInstance().get("isClickTab").toString(), "true")) {
            mRollViewPager.removeAllViews();
        }
        AppContext.getInstance().put("isClickTab","false");
        // Emptying the list means the next onResume rebuilds the carousel from a new fetch and
        // shows no old banners or ads.
        tempDataList.clear();
        imageNetAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the action by the tapped tile's code, not by its position. Every branch follows the
     * same pattern: a tap while isClick is false is tracked and dropped, otherwise isClick becomes
     * false, a target Intent is built, and checkMobileRight checks a module code and an action
     * code from string resources before starting it. An unknown code is only tracked.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, int i, long l) {
        GetDeskModuleList getDeskModuleList = mList.get(i);
        if (StringUtil.isSame(getDeskModuleList.code, "7120")) {
            if (!isClick) {
                // The early return skips the tracking call at the end, so each guarded branch
                // tracks the tap itself.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            // Tile 7120 opens no Intent. Tag1 2 starts the platform-info chain that ends on one of
            // the delayed-collection screens.
            checkMobileRight(1, getResources().getString(R.string.first_zph), getResources().getString(R.string.popedom_code_liulan), 2);
        } else if (StringUtil.isSame(getDeskModuleList.code, "173")) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = null;
            // When series_type is "1" the quotation list replaces the market list. Tile 179 below
            // swaps screens in the same way.
            if ("1".equals(mUser.series_type))
                intent = new Intent(getActivity(), QuotationActivity.class);
            else
                intent = new Intent(activity, MarkActivity.class);
            checkMobileRight(1, getResources().getString(R.string.markmodule_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("179", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = null;
            if ("1".equals(mUser.series_type))
                intent = new Intent(getActivity(), AddQuotationActivity.class);
            else
                intent = new Intent(activity, MarketCatActivity.class);
            checkMobileRight(1, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("169", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //销售退货列表
            Intent intent = new Intent(activity, SaleReturnListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_tui_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7114", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AllStatisticsSearchActivity.class);
            // pag picks a page inside the shared statistics search screen. The value is passed
            // through unchanged.
            intent.putExtra("pag", "13_1");
            checkMobileRight(1, getResources().getString(R.string.mark_tui_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7101", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AccountReceivableCashierActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_shou_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7102", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, EpcConfirmCarTypeNewActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_epc_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7131", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, EpcConfirmCarTypeNewPlateUpdateActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_epc_module_code_palte), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7103", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, LianMengOrderActivity2.class);
            checkMobileRight(1, getResources().getString(R.string.mark_lianmeng_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7104", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            // 联盟客户
            Intent intent = new Intent(activity, LianMengClientActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_liankehu_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("2150", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, DaBaoActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_dabao_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("2151", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //需打包销售单列表new
            Intent intent = new Intent(activity, PackListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_dabao_module_code_new), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7209", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WareHouseOperationsUpdateActivity.class);
            // Tiles 7209 and 7210 open the same screen with tag 1 and tag 2 and check different
            // module codes.
            intent.putExtra("tag", 1);
            checkMobileRight(1, getResources().getString(R.string.mark_warehouse_module_code_in_new), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7210", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WareHouseOperationsUpdateActivity.class);
            intent.putExtra("tag", 2);
            checkMobileRight(1, getResources().getString(R.string.mark_warehouse_module_code_out_new), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("1951", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WuLiuActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7105", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, YinXiaoTuiGuangActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_tuiguang_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7106", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, OnelineOrderActivity.class);
            intent.putExtra("type", 1);
            checkMobileRight(1, getResources().getString(R.string.mark_shangjia_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7107", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, LianMengClientActivity.class);
            // Tiles 7104, 7107 and 7203 reuse LianMengClientActivity. 7107 passes issupply 0 and
            // 7203 passes issupply 1.
            intent.putExtra("issupply", 0);
            checkMobileRight(1, getResources().getString(R.string.mark_kehu_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7204", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WareHouseOperationsActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_cangku_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("426", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, InvenToryListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7205", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AddInventoryActivity.class);
            checkMobileRight(1, getResources().getString(R.string.fast_inventory_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("692", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, InventoryQueryListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_cha_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7201", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AllSearchDynamicActivity.class);
            intent.putExtra("pag", "8_3");
            checkMobileRight(1, getResources().getString(R.string.ware_liu_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7202", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, StockEarlyWarnActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_inventory_warning), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("912", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, ChainStorageActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_ruku_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7203", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, LianMengClientActivity.class);
            intent.putExtra("issupply", 1);
            checkMobileRight(1, getResources().getString(R.string.ware_lianmeng_supply_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("183", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            // Tile 183 runs its own check instead of calling checkMobileRight. Only after success
            // does it store returntype 2 in AppContext and open the statistics page 9_3. A failure
            // shows a toast built from the reply, or the generic server error.
            BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.ware_cai_module_code),
                    getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String response) {
                            AppContext.getInstance().put("returntype", 2);
                            Intent intent = new Intent(activity, AllStatisticsSearchActivity.class);
                            intent.putExtra("pag", "9_3");

                            startActivity(intent);
                        }

                        @Override
                        public void failure(String response) {
                            ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                            if (pojos != null) {
                                ToastUtil.showToast(activity, pojos.Message);
                            } else {
                                ToastUtil.showToast(activity, getString(R.string.server_error));
                            }
                        }
                    });
        } else if (StringUtil.isSame("7206", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WareHouseProduceActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_cai_module_code), getResources().getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("182", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WareHouseProduceReturnActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_caitui_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7207", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AllStatisticsSearchActivity.class);
            intent.putExtra("pag", "10_2");
            checkMobileRight(1, getResources().getString(R.string.ware_caitui_module_code), getResources().getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("673", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, UrgentDisposeActivity.class);
            checkMobileRight(1, getResources().getString(R.string.urgent_treatment_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7301", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, JieYuFormsActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_jie_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7302", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), KeDuiZhangActivity.class);
            intent.putExtra("pag", "1");
            checkMobileRight(1, getResources().getString(R.string.statis_kedui_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7303", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), KeDuiZhangActivity.class);
            intent.putExtra("pag", "2");
            checkMobileRight(1, getResources().getString(R.string.statis_gongdui_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7304", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), JingYingActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_jingying_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7305", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), XiaoShouActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_xiao_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7306", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), CaiGouActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_cai_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7307", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), ZhiXiaoActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_zhi_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7308", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), PanDianActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_pan_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7309", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), PeiSongActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("361", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, CustomActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_ke_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("403", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, SupplyActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_gong_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("401", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, OnelineOrderNewProdActivity.class);
            // whethershelves is stored before the permission check, so it is already set even when
            // the check fails.
            AppContext.getInstance().put("whethershelves", 0);
            checkMobileRight(1, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("574", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), CangkuActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_cang_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("1555", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), HuojiaActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_huo_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7402", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), WorksActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_gongqu_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7403", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), ServicetelActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_phone_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7404", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }

            isClick = false;
            Intent intent = new Intent(getActivity(), CloudPurchaseMainBusinessActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_zhu_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("192", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }

            isClick = false;
            Intent intent = new Intent(getActivity(), YuangongGuanliActivity.class);

            checkMobileRight(1, getResources().getString(R.string.basis_yuan_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7405", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            // Tile 7405 only shows a toast. isClick becomes true again at once because no screen
            // or request follows.
            ToastUtil.showToast(activity, getString(R.string.xiagebanebn));
            isClick = true;
        } else if (StringUtil.isSame("7407", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), StorageDullActivity.class);
            checkMobileRight(1, getResources().getString(R.string.first_huojia_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("753", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(getActivity(), YuangongLiansuoActivity.class);
            checkMobileRight(1, getResources().getString(R.string.liansuomodule_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("0", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, AllFunditionActivity.class);
            intent.putExtra("tag", 2);
            // Tag 0 skips the permission check, so the full function list always opens.
            checkMobileRight(0, "", "", intent);
        } else if (StringUtil.isSame("7414", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, WXMessageActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_wxMessage), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7415", getDeskModuleList.code)) {
            //费用分录列表
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, ExpenseListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_expenselist), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7416", getDeskModuleList.code)) {
            //请款列表
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, PrepaymentListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_prepayment), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7417", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, PaymentReqListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_paymentreq), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("4718", getDeskModuleList.code)) {
            //OA申请列表
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, OAExamineActivity.class);
            checkMobileRight(1, getResources().getString(R.string.oa_prepayment), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7409", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            // Tile 7409 asks for the quick-start link (tag 1), and tile 7408 below asks for the
            // request-list link (tag 2). Both open without a permission check once the reply
            // arrives.
            getSystemActionGetKfWorkOrderUrl(1);
        } else if (StringUtil.isSame("7115", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            Intent intent = new Intent(activity, ProdServiceActivity.class);
            checkMobileRight(1, getResources().getString(R.string.basis_prodservice_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("188", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //移库发布列表
            Intent intent = new Intent(activity, MoveStoreListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_moveStore_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("7208", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //快速移库发布列表
            Intent intent = new Intent(activity, QuickMoveStoreListActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_quickMoveStore_module_code), getResources().getString(R.string.popedom_code_xinzeng), intent);
        } else if (StringUtil.isSame("7117", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //批量发货
            Intent intent = new Intent(activity, BatchLogisticsActivity.class);
            checkMobileRight(1, getResources().getString(R.string.ware_batchSendCargo_module_code), getResources().getString(R.string.popedom_code_xinzeng), intent);
        }else if(StringUtil.isSame("7119", getDeskModuleList.code)){
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            //批量派送
            Intent intent = new Intent(activity, LogsticPSActivity.class);
            checkMobileRight(1, getResources().getString(R.string.mark_logistics_ps_module_code), getResources().getString(R.string.popedom_code_liulan), intent);
        } else if (StringUtil.isSame("193", getDeskModuleList.code)) {

            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }

            isClick = false;
            // Tag1 1 leads to BorrowActivity once the borrow module check passes.
            checkMobileRight(1, getResources().getString(R.string.basis_ke_borrow), getResources().getString(R.string.popedom_code_liulan), 1);
        } else if (StringUtil.isSame("7310", getDeskModuleList.code)) {
            //产品统计
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;

            }
            isClick = false;
            Intent intent = new Intent(activity, ProductStatisticsActivity.class);
            checkMobileRight(1, getResources().getString(R.string.statis_product), getResources().getString(R.string.popedom_code_liulan),intent);
        } else if (StringUtil.isSame("7211", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;

            }
            isClick = false;
            Intent intent = new Intent(activity, LogisticsHarvestActivity.class);
            checkMobileRight(1, getResources().getString(R.string.first_harvest), getResources().getString(R.string.popedom_code_liulan),intent);
        }else if(StringUtil.isSame("7212",getDeskModuleList.code)){
            //联盟库房
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;

            }
            isClick = false;
            Intent intent = new Intent(activity, AllianceRepertoryActivity.class);
            checkMobileRight(1, getResources().getString(R.string.first_alliancerepertory), getResources().getString(R.string.popedom_code_liulan),intent);
        }else if (StringUtil.isSame("7408", getDeskModuleList.code)) {
            if (!isClick) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                return;
            }
            isClick = false;
            getSystemActionGetKfWorkOrderUrl(2);
        }
        // Tracks every tap that was not dropped, including taps on unknown codes.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    /**
     * Tag 0 starts the Intent at once. Any other tag asks BaseActivity.checkUpdataMobileRight
     * about popedomCode and action s. On success, two codes need a second check that only adjusts
     * an extra, and the screen opens whatever that check returns. On failure, isClick becomes true
     * again and the server message, or the generic error, is shown.
     */
    private void checkMobileRight(int tag, String popedomCode, String s, Intent intent) {
        if (tag == 0) {
            mactivity.startActivity(intent);
            return;
        }
        BaseActivity.checkUpdataMobileRight(mactivity, mUser, popedomCode, s, new BaseActivity.CheckTight() {
            @Override
            public void sucess(String response) {
                // The comparison is with literal codes, so the second check runs only when the
                // resource code passed in equals "2150" or "1951". A failed packing check sets
                // isLookPick to false, and a failed shipping check sets isLookLogstic to false.
                if (StringUtil.isSame(popedomCode, "2150")) {
                    BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code), getResources().getString(R.string.popedom_code_btnPackagedView), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String response) {
                            mactivity.startActivity(intent);
                        }

                        @Override
                        public void failure(String response) {
                            intent.putExtra("isLookPick", false);
                            mactivity.startActivity(intent);
                        }
                    });
                } else if (StringUtil.isSame(popedomCode, "1951")) {
                    BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_btnShippedView), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String response) {
                            mactivity.startActivity(intent);
                        }

                        @Override
                        public void failure(String response) {
                            ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                            intent.putExtra("isLookLogstic", false);
                            mactivity.startActivity(intent);
                        }
                    });
                } else {
                    mactivity.startActivity(intent);
                }
            }

            @Override
            public void failure(String response) {
                isClick = true;
                ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                if (pojos != null) {
                    ToastUtil.showToast(getActivity(), pojos.Message);
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                }

            }
        });
    }

    /**
     * Variant for tiles that start a request or a fixed screen. Tag1 1 opens BorrowActivity and
     * tag1 2 calls getUserCenterActionGetPlatFormBySld. isClick becomes true again on both
     * outcomes, before anything is started.
     */
    private void checkMobileRight(int tag, String popedomCode, String s, final int tag1) {
        if (tag == 0) {
            isClick = true;
            return;
        }
        BaseActivity.checkUpdataMobileRight(mactivity, mUser, popedomCode, s, new BaseActivity.CheckTight() {
            @Override
            public void sucess(String response) {
                isClick = true;
                if (tag1 == 1) {
                    Intent intent = new Intent(activity, BorrowActivity.class);
                    startActivity(intent);
                } else if (tag1 == 2) {
                    getUserCenterActionGetPlatFormBySld();
                }
            }

            @Override
            public void failure(String response) {
                isClick = true;

                ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                if (pojos != null) {
                    ToastUtil.showToast(getActivity(), pojos.Message);
                } else {
                    ToastUtil.showToast(getActivity(), getString(R.string.server_error));
                }
            }
        });
    }

    //搜索配件条码
    public void getSearch(String trim) {
        // Searches for a part by code with SearchProductByCode. parseEmpty guards a blank input.
        // ActivityCutMainAddListener02 keeps the searched text for its not-found dialog and the
        // detail screen.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.SearchProductByCode", mUser.rentid);
        paramats.setParameter("code", StringUtil.parseEmpty(trim));
        ApiCaller2 caller2 = new ApiCaller2(new ActivityCutMainAddListener02(getActivity(), trim));
        caller2.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    //搜索产品
    private void getProducts(String code, String barcodePIDStr, String originalCode) {
        // Looks up a product from a resolved code. The code parameter is the PID when one exists,
        // and pcode is always the resolved code. Example: code "AB12" with an empty PID sends
        // code=AB12 and pcode=AB12, while PID "P9" sends code=P9 and pcode=AB12. isQpyunBarcode is
        // "1" when the original code contains http in any letter case.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
        paramats.setParameter("code", StringUtil.isEmpty(barcodePIDStr)?code:barcodePIDStr);
        paramats.setParameter("pcode", code);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
        ApiCaller2 caller2 = new ApiCaller2(new GetProductsListener(getActivity(), code));
        caller2.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    /**
     * Fills a product card view from the first entry of each of the first two lists and wires its
     * four-action grid. dialog is the card's own dialog, and the photo and share actions dismiss
     * it. A null or empty list leaves the matching text views at their layout defaults.
     */
    public void lisnerItem(View v, final Dialog dialog, final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
        ImageView image = v.findViewById(cn.ciba.common.R.id.image);
        TextView explain = v.findViewById(R.id.explain);
        TextView textView01 = v.findViewById(R.id.textView01);
        TextView textView02_01 = v.findViewById(R.id.textView02_01);
        TextView textView02_022 = v.findViewById(R.id.textView02_022);
        TextView textView02_023 = v.findViewById(R.id.textView02_023);
        TextView textView02_024 = v.findViewById(R.id.textView02_024);
        TextView textView03 = v.findViewById(R.id.textView03);
        GridView gridView = v.findViewById(R.id.grid);
        // rl_close goes through onClick, which dismisses the fragment's dialog field, not the
        // dialog passed in here.
        v.findViewById(R.id.rl_close).setOnClickListener(this);
        image.setOnClickListener(this);
        //产品信息
        if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
            // Product description in three lines: fitting car, name and drawing number; then spec,
            // feature codes and remark; then address, brand and supplier.
            explain.setText(searchModle_2_3.get(0).getFitcarname() + searchModle_2_3.get(0).getName() + searchModle_2_3.get(0).getDrawingno() + "\n" +
                    searchModle_2_3.get(0).getSpec() + "  " + searchModle_2_3.get(0).getFeaturecodes() + "  " +
                    searchModle_2_3.get(0).getRemark() + "\n" + searchModle_2_3.get(0).getAddressname() + "  "
                    + searchModle_2_3.get(0).getBrandname() + "  " + searchModle_2_3.get(0).getSupplyname());
            textView01.setText("仓位:" + searchModle_2_3.get(0).getStorename() + "  " + searchModle_2_3.get(0).getStkid());
            textView03.setText("零售价:" + searchModle_2_3.get(0).getRetailprice() + "                     电商价" + searchModle_2_3.get(0).getXpartsprice());
        }
        //库存
        if (searchModle_2_4 != null && searchModle_2_4.size() != 0) {
            textView02_01.setText(searchModle_2_4.get(0).getFqty() + "");
            textView02_022.setText(searchModle_2_4.get(0).getOnlineqty() + "");
            textView02_023.setText(searchModle_2_4.get(0).getUsedforsell() + "");
            textView02_024.setText(searchModle_2_4.get(0).getCansale() + "");
        }
        //产品照片
        if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
            MyUILUtils.displayImage(searchModle_2_3.get(0).getDefaultimage(), image);
        }
        // Grid positions 0 to 3 follow Myadapter1's arrays. Reordering those arrays changes which
        // action each position runs.
        gridView.setAdapter(new Myadapter1());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("角标====" + position);
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), ProducePreviewActivity.class);

                    //产品信息
                    if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                        intent.putExtra("id", searchModle_2_3.get(0).getId() + "");
                    }
                    //库存
                    if (searchModle_2_4 != null && searchModle_2_4.size() != 0) {
                        // If stock data is missing, an empty string is passed as stocknum so the
                        // extra is always present.
                        intent.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    } else {
                        intent.putExtra("stocknum", "");
                    }
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);

                    //产品信息
                    if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                        intent.putExtra("id", searchModle_2_3.get(0).getId() + "");
                    }
                    //库存
                    if (searchModle_2_4 != null && searchModle_2_4.size() != 0) {
                        intent.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    } else {
                        intent.putExtra("stocknum", "");
                    }
                    // Request code 99 is also used by the camera scanner. A RESULT_OK reply from
                    // the edit screen that carries productId is therefore handled as a scan in
                    // onActivityResult.
                    startActivityForResult(intent, 99);
                } else if (position == 2) {
                    // A one-element array lets the callback count how often it is called. Only the
                    // first grant opens the camera screen, so repeated callbacks cannot start it
                    // twice.
                    int[] sucess = {0};
                    PermissionManger.checkPermission(activity, "", new
                            String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String tag) {
                            sucess[0]++;
                            if (sucess[0] == 1) {
                                Intent intent = new Intent(getActivity(), PhotographActivity.class);
                                //产品信息
                                if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                                    intent.putExtra("peiId", searchModle_2_3.get(0).getId() + "");
                                    intent.putExtra("biaoTi", searchModle_2_3.get(0).getName());
                                }
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                } else if (position == 3) {
                    dialog.dismiss();
                    // The card is dismissed before the share board opens over the same screen.
                    shareDialog(searchModle_2_3, searchModle_2_4, searchModle_2_5);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    //友盟
    private UMShareListener umShareListener = new UMShareListener() {
        // Shared callback for the share board and for every direct share. It shows a toast with
        // the platform name on success, error and cancel, and does nothing on start.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

    };

    /**
     * Opens the share board for a product after setting the shared fields image01, targeUrlStr and
     * txtStr, which sharePlater, initDialog and createSaveImageView read later. It opens nothing
     * when the shop subdomain sldStr is missing, or when txtStr or the chain name comes out empty.
     */
    protected void shareDialog(final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SMS
        };
        // image01 stays null when there are no image rows, and the shared card then has no
        // thumbnail. An image row with an empty URL gets a bundled default picture instead.
        image01 = null;

        //图片路径
        if (searchModle_2_5 != null && searchModle_2_5.size() != 0) {
            if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                image01 = new UMImage(getActivity(), searchModle_2_5.get(0).getImgurl());
            } else {
                image01 = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.iv_shop_no));
            }
        }

        //url
        targeUrlStr = "";
        Object sldObject = AppContext.getInstance().get("sldStr");
        if (sldObject == null || StringUtil.isEmpty(sldObject.toString())) {
            ToastUtil.showToast(getActivity(), "您还未开通微店");
        } else {
            // The id goes through parseDouble and is then cast to int, so "1234.0" becomes 1234.
            // searchModle_2_3 must hold at least one entry by this point.
            targeUrlStr = "http://" + sldObject.toString() + ".vendor.example/weidian/Product/Detail?id=" + (int) StringUtil.parseDouble(searchModle_2_3.get(0).getId() + "");
        }
        if (StringUtil.isEmpty(targeUrlStr)) {
            return;
        }
        //文本: 名称/图号/规格/车型/产地
        txtStr = "";

        // The parts are joined with "/" in a fixed order and empty parts are skipped. Example:
        // name "Pump", drawing number "A1" and spec "S" give "Pump/A1/S".
        if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getName())) {
                txtStr += searchModle_2_3.get(0).getName();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getDrawingno())) {
                txtStr = txtStr + "/" + searchModle_2_3.get(0).getDrawingno();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getSpec())) {
                txtStr = txtStr + "/" + searchModle_2_3.get(0).getSpec();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getFitcarname())) {
                txtStr = txtStr + "/" + searchModle_2_3.get(0).getFitcarname();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getAddressname())) {
                txtStr = txtStr + "/" + searchModle_2_3.get(0).getAddressname();
            }
        }
        // When the name is empty the text starts with a slash. Only that single leading character
        // is removed, so "/A1/S" becomes "A1/S".
        if (!StringUtil.isEmpty(txtStr)) {
            if (StringUtil.isSame("/", txtStr.charAt(0) + "")) {
                txtStr = txtStr.substring(1);
            }
        }
        if (StringUtil.isEmpty(txtStr) || StringUtil.isEmpty(mUser.chainname)) {
            return;
        }
        // The two added buttons sit beside the five platforms. Clicks are told apart by the
        // mShowWord label, so the labels here must match the strings compared below.
        new ShareAction(getActivity()).setDisplayList(displaylist)
                .addButton("多图分享", "multishare", "multi_share", "multi_share")
                .addButton("条码分享", "barcodesharie", "barcode_sharin", "barcode_sharin")
                .setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Barcode sharing needs a non-empty first image URL. Otherwise it only
                        // shows a toast.
                        if (snsPlatform.mShowWord.equals("条码分享")) {
                            if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                                ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                            } else {
                                if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                                    ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                                } else {
                                    barcodeShareInitDialog(targeUrlStr, searchModle_2_3, searchModle_2_4, searchModle_2_5);
                                }
                            }
                        } else if (snsPlatform.mShowWord.equals("多图分享")) {
                            // Multi-image sharing checks only the first URL and then collects
                            // every URL, empty ones included. createSaveImageView skips the empty
                            // ones later.
                            if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                                ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                            } else {
                                if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                                    ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                                } else {
                                    List<String> imageUrls = new ArrayList<>();
                                    for (int i = 0; i < searchModle_2_5.size(); i++) {
                                        imageUrls.add(searchModle_2_5.get(i).getImgurl());
                                    }
                                    initDialog(imageUrls, searchModle_2_3.get(0).getName());
                                }
                            }
                        } else {
                            // For the entry labelled umeng_socialize_sms the link is added to the
                            // end of txtStr, so the message text itself carries the URL.
                            if (snsPlatform.mShowWord.equals("umeng_socialize_sms")) {
                                txtStr += targeUrlStr;
                            }
                            // Every other platform gets a web card with the chain name as title,
                            // image01 as thumbnail and txtStr as description.
                            UMWeb web = new UMWeb(targeUrlStr);
                            web.setTitle(mUser.chainname);//标题
                            web.setThumb(image01);  //缩略图
                            web.setDescription(txtStr);//描述
                            new ShareAction(getActivity()).setPlatform(share_media)
                                    .withMedia(web)
                                    .setCallback(umShareListener)
                                    .share();


                        }
                    }
                })
                .open();
    }

    /**
     * Shared share state. shareDialog sets all three, and barcodeShareInitDialog, sharePlater,
     * initDialog and createSaveImageView read them, so shareDialog must run first. sharePlater
     * replaces image01 with a snapshot of the card.
     */
    String targeUrlStr = "";
    String txtStr = "";
    UMImage image01 = null;

    //条码分享对话框
    private void barcodeShareInitDialog(String targeUrlStr, List<SearchModle2_3> searchModle_2_3,
                                        List<SearchModle2_3> searchModle_2_4, List<SearchModle2_3> searchModle_2_5) {
        // Builds a share card with the product image, the name, and a QR code of the shop link.
        // Its buttons post a snapshot to three platforms or save it. Card width w = screen width −
        // 105dp and height = w/3*5 in integer arithmetic. For example, a 1080 px screen at density
        // 3 gives w = 765 and a height of 255*5 = 1275.
        Dialog mDialog = new Dialog(getActivity(), R.style.alertView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout ly_content = view.findViewById(R.id.ly_content);
        CircleImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_compane_name = view.findViewById(R.id.tv_compane_name);
        TextView tv_tel = view.findViewById(R.id.tv_tel);

        // Returns before showing anything when either the image list or the product list is empty.
        if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
            return;
        }
        if (searchModle_2_3.size() == 0) {
            return;
        }
        //产品图
        ImageView iv_produce = view.findViewById(R.id.iv_produce);
        ImageLoader imageLoader = new ImageLoader(getActivity());
        if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl()))
            imageLoader.DisplayImage(searchModle_2_5.get(0).getImgurl(), iv_produce, false);
        TextView tv_produce_name = view.findViewById(R.id.tv_produce_name);
        tv_produce_name.setText(searchModle_2_3.get(0).getName());
        ImageView iv_qprcode = view.findViewById(R.id.iv_qprcode);
        // The QR code encodes the product link that shareDialog built, at a size of 155dp.
        iv_qprcode.setImageBitmap(BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(getActivity(), 155)));
        LinearLayout mWeixin = view.findViewById(R.id.ly_wx_share);
        LinearLayout mFrendFraw = view.findViewById(R.id.ly_wxcircle_share);
        LinearLayout mQqzonFraw = view.findViewById(R.id.ly_qqzon_share);
        LinearLayout mDownload = view.findViewById(R.id.ly_download);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        ly_content.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5));
        dialogWindow.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);

        // A long press opens the product link in the in-app web screen instead of sharing it.
        iv_qprcode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getActivity(), HjWeiShopActivity.class);
                intent.putExtra("weidianurl", targeUrlStr);
                getActivity().startActivity(intent);
                return true;
            }
        });
        //朋友圈
        mFrendFraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mQqzonFraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.QZONE, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture is saved at the same w×h as the card layout, so the saved image
                // matches what is on screen. The success toast and the gallery update happen only
                // when a path comes back.
                String savePathStr = CommonUtil.saveCurrentImage(view,
                        CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                        (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5, "shop_img");
                if (!StringUtil.isEmpty(savePathStr)) {
                    ToastUtil.showToast(getActivity(), "保存成功");
                    File file = new File(savePathStr);
                    CommonUtil.updateFileImageview(getActivity(), file);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN, view);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mDialog.show();
    }

    /**
     * Renders the card view at the same w×h as its layout and replaces image01 with the result. It
     * then shares the product link with a title built around the chain name and txtStr as
     * description.
     */
    private void sharePlater(SHARE_MEDIA share_media, View view) {
        Bitmap bmp = CommonUtil.saveCurrentImage(view,
                CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5);
        image01 = new UMImage(getActivity(), bmp);
        UMWeb web = new UMWeb(targeUrlStr);
        web.setTitle("[示例店铺]" + mUser.chainname + ",名优配件产品火爆上线");//标题
        web.setThumb(image01);  //缩略图
        web.setDescription(txtStr);//描述
        new ShareAction(getActivity()).setPlatform(share_media)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }

    //多图分享输出对话框
    private void initDialog(List<String> imageUrls, String name) {
        //图片输出手机
        createSaveImageView(imageUrls, name);
        // Runs after createSaveImageView has started rendering one card per image. It copies
        // "text/chain/link" to the clipboard, for example "Pump/A1" + "/" + "MyShop" + "/" + link,
        // so the user can paste it beside the saved pictures.
        CommonUtil.copy(txtStr + "/" + mUser.chainname + "/" + targeUrlStr, getActivity());
        final Dialog mDialog = new Dialog(getActivity(), R.style.alertView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_multi_share, null);
        final TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        final TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        mDialog.show();
        mDialog.setContentView(view);
        dialogWindow.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 85), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setCanceledOnTouchOutside(true);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the activity is not finishing, so no screen is started from a
                // closing activity.
                if (mDialog != null && !getActivity().isFinishing()) {
                    PackageManager packageManager = getActivity().getPackageManager();
                    // The launch Intent is null when WeChat is not installed. In that case only a
                    // toast appears, and the dialog still closes.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        ToastUtil.showToast(getActivity(), "您还没安装微信");
                    } else {
                        getActivity().startActivity(intent);
                    }
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null && !getActivity().isFinishing()) {
                    mDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds one QR bitmap of targeUrlStr and reuses it for every card. Empty URLs are skipped,
     * and each other URL leads to one saved picture through showImageBarcode.
     */
    private void createSaveImageView(List<String> imageUrls, String name) {
        //得到一张二维码图片
        Bitmap bitmap = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(getActivity(), 155));
        for (int i = 0; i < imageUrls.size(); i++) {
            if (!StringUtil.isEmpty(imageUrls.get(i))) {
                showImageBarcode(name, bitmap, imageUrls.get(i));
            }
        }
    }

    private void showImageBarcode(String name, Bitmap bitmap, String imgUrl) {
        // The dialog is never shown. It serves only as a host for laying out the card off screen
        // before the card is rendered to a file.
        Dialog mDialog = new Dialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout ly_content = view.findViewById(R.id.ly_content);
        CircleImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_compane_name = view.findViewById(R.id.tv_compane_name);
        TextView tv_tel = view.findViewById(R.id.tv_tel);

        ImageView iv_produce = view.findViewById(R.id.iv_produce);

        TextView tv_produce_name = view.findViewById(R.id.tv_produce_name);
        tv_produce_name.setText(name);
        ImageView iv_qprcode = view.findViewById(R.id.iv_qprcode);
        iv_qprcode.setImageBitmap(bitmap);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
        // Uses the same w×h formula as the visible card, so saved pictures match the barcode share
        // card.
        ly_content.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5));
        dialogWindow.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view);
        // With an empty URL nothing is loaded and nothing is saved.
        if (!StringUtil.isEmpty(imgUrl)) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imgUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View v) {
                }

                @Override
                public void onLoadingFailed(String s, View v, FailReason failReason) {
                    // If the image fails to load, the card is still saved, with the name and QR
                    // code but no product image.
                    saveViewBitmap(view);
                }

                @Override
                public void onLoadingComplete(final String imageUri, final View v, final Bitmap loadedImage) {
                    // The loaded image is set before saving, so the rendered card includes it.
                    iv_produce.setImageBitmap(loadedImage);
                    saveViewBitmap(view);
                }

                @Override
                public void onLoadingCancelled(String s, View v) {
                }
            });
        }
    }

    /**
     * Renders and saves the card on a new thread. The gallery update runs only when a path comes
     * back. Each call starts its own thread, so several cards may be saved at the same time.
     */
    private void saveViewBitmap(final View view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String savePathStr = CommonUtil.saveCurrentImage(view,
                        CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                        (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5, "shop_img");
                if (!StringUtil.isEmpty(savePathStr)) {
                    File file = new File(savePathStr);
                    CommonUtil.updateFileImageview(getActivity(), file);
                }
            }
        }).start();
    }

    /**
     * View references cached in each grid cell's tag, so recycled cells skip findViewById.
     */
    class ViewHolder1 {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Fixed four-action grid for lisnerItem. intePics and strs are parallel arrays that must keep
     * the same length and order, because getCount uses intePics and getView indexes both.
     */
    class Myadapter1 extends BaseAdapter {

        Integer[] intePics = {R.mipmap.xiangqing, R.mipmap.bianji, R.mipmap.paizhaolan, R.mipmap.fenxiang};
        String[] strs = {"详情", "编辑", "拍照", "分享"};

        @Override
        public int getCount() {
            return intePics.length;
        }

        /**
         * No item data or ids are needed, because the grid's click listener acts on the position
         * alone.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 mViewHolder1;

            if (convertView == null) {
                mViewHolder1 = new ViewHolder1();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
                mViewHolder1.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
                mViewHolder1.textView = (TextView) convertView.findViewById(R.id.item_grid_text);

                convertView.setTag(mViewHolder1);
            } else {
                mViewHolder1 = (ViewHolder1) convertView.getTag();
            }
            mViewHolder1.imageView.setImageResource(intePics[position]);
            mViewHolder1.textView.setText(strs[position]);
            return convertView;
        }
    }


    /**
     * Reply parsed by the latest part search. Each success replaces it.
     */
    SearchModle1_1 searchModle;


    /**
     * 搜索配件的网络请求
     */
    class ActivityCutMainAddListener02 extends DefaultHttpCallback {
        /**
         * Handles the SearchProductByCode reply for the code searched, which the not-found dialog
         * and the details screen both use.
         */
        String code = "";

        public ActivityCutMainAddListener02(Context context, String code) {
            super(context);
            this.code = code;
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            searchModle = null;

            searchModle = MyGsonUtils.parseJSON(results, SearchModle1_1.class);
            // State 1 leads to a check of the first item's value list. Any other state ends after
            // the loading dialog closes, with nothing else shown. A missing item or value list
            // throws into the catch, which shows the same not-found dialog.
            if (searchModle.getState() == 1) {
                try {
                    SearchModle1_2 modle1_2 = searchModle.getItems().get(0);
                    List<?> m2 = modle1_2.getValue();
                    if (m2.size() == 0) {
                        ToastUtil.showToast(getActivity(), "没有搜索到任何的配件信息哦!");
                        final Dialog dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
                        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_first, null);
                        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogHandle.setContentView(v);
                        dialogHandle.show();
                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                        // The dialog takes 90% of the display width. For example, 1080 px gives
                        // 972 px.
                        lp.width = (int) (display.getWidth() * 0.9);
                        dialogHandle.getWindow().setAttributes(lp);
                        TextView tv_name = v.findViewById(com.mj_library.R.id.tv_name);
                        TextView tv_add = v.findViewById(R.id.tv_add);
                        TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                        tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                        tv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);
                                // Add-part screen receives the searched code as tuHao, so the new
                                // part starts with it.
                                intent.putExtra("tuHao", code);
                                startActivity(intent);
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
                    } else {
                        // A match opens the part details only after the parts module check passes.
                        BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_pei_module_code),
                                getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String response) {
                                        Intent intent = new Intent(activity, PartsDetailsActivity.class);
                                        intent.putExtra("code", code);
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void failure(String response) {
                                        ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                                        if (pojos != null) {
                                            ToastUtil.showToast(activity, pojos.Message);
                                        } else {
                                            ToastUtil.showToast(activity, getString(R.string.server_error));
                                        }
                                    }
                                });


                    }
                } catch (Exception ex) {
                    ToastUtil.showToast(getActivity(), "没有搜索到任何的配件信息哦!");
                    final Dialog dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
                    View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_first, null);
                    dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogHandle.setContentView(v);
                    dialogHandle.show();
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                    lp.width = (int) (display.getWidth() * 0.9);
                    dialogHandle.getWindow().setAttributes(lp);
                    TextView tv_name = v.findViewById(com.mj_library.R.id.tv_name);
                    TextView tv_add = v.findViewById(R.id.tv_add);
                    TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                    tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                    tv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);
                            intent.putExtra("tuHao", code);
                            startActivity(intent);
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

        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            ReturnValue pojos = GsonUtil.getPerson(results, ReturnValue.class);
            if (pojos != null) {
                ToastUtil.showToast(getActivity(), pojos.Message);
            }
        }

    }

    private class GetProductsListener extends DefaultHttpCallback {
        /**
         * Handles the ScanBarCode reply for code. The first table row, if any, opens the part
         * details.
         */
        String code = "";

        public GetProductsListener(Context context, String code) {
            super(context);
            this.code = code;
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            final List<Produce> produceList = returnValue.getPersons("table", Produce.class);
            // A null or empty table shows the same not-found dialog as the search path, offering
            // to add a part with code.
            if (produceList == null || produceList.size() == 0) {
                ToastUtil.showToast(getActivity(), "没有搜索到任何的配件信息哦!");
                final Dialog dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(v);
                dialogHandle.show();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                lp.width = (int) (display.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = v.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = v.findViewById(R.id.tv_add);
                TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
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
            } else {
                BaseActivity.checkUpdataMobileRight(activity, mUser, getResources().getString(R.string.basis_pei_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String response) {
                                Intent intent = new Intent(activity, PartsDetailsActivity.class);
                                intent.putExtra("code", code);
                                // Passes the id of the first row plus isFirstIn true along with
                                // the code.
                                intent.putExtra("id", StringUtil.parseEmpty(produceList.get(0).id));
                                intent.putExtra("isFirstIn",true);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void failure(String response) {
                                ReturnValue pojos = GsonUtil.getPerson(response, ReturnValue.class);
                                if (pojos != null) {
                                    ToastUtil.showToast(activity, pojos.Message);
                                } else {
                                    ToastUtil.showToast(activity, getString(R.string.server_error));
                                }
                            }
                        });


            }
        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            ReturnValue pojos = GsonUtil.getPerson(results, ReturnValue.class);
            if (pojos != null) {
                ToastUtil.showToast(getActivity(), pojos.Message);


                ToastUtil.showToast(getActivity(), "没有搜索到任何的配件信息哦!");
                final Dialog dialogHandle = new Dialog(getActivity(), R.style.Theme_Transparent);
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(v);
                dialogHandle.show();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                lp.width = (int) (display.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = v.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = v.findViewById(R.id.tv_add);
                TextView tv_cancle = v.findViewById(R.id.tv_cancle);
                tv_name.setText("内容" + code + "未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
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
            }else{
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }
    /**
     * Handles only request 99, used both by the camera scanner started from saoma and by the edit
     * screen started from lisnerItem. It follows scanDatas' URL handling but stores the reduced
     * code in tuHao for the box. The raw productId goes to the rule helper in mode "1". A reply
     * without productId only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                // A cancelled scan, or a reply with no data, does nothing.
                if (resultCode == getActivity().RESULT_OK && data != null) {
                    MobclickAgent.onEvent(activity, "first_scan", UmengparameterUtils.setParameter());
                    StatService.onEvent(activity, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
                    String tuhao = data.getStringExtra("productId");
                    String originalCode = data.getStringExtra("originalCode");
                    String barcodePIDStr=data.getStringExtra("barcodePIDStr");
                    if (tuhao != null) {
                        String tuHao = tuhao;
                        et.setText("");
                        String valueY = tuhao;
                        // The x= value is cut and then thrown away, so tuHao ends up holding the
                        // c= value. Example: "…?a=hj&x=5&c=AB12" gives "AB12".
                        if (tuhao.toLowerCase().contains("http") && tuhao.toLowerCase().contains("a=hj")) {

                            valueY = tuhao.substring(tuhao.indexOf("x=") + 2);
                            if (valueY.indexOf("&") > 0) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            valueY = tuhao;
                            valueY = valueY.substring(valueY.indexOf("c=") + 2);
                            if (valueY.indexOf("&") > 0) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            tuHao = valueY;
                        } else if (tuhao.toLowerCase().contains("http") && tuhao.toLowerCase().contains("a=ss")) {
                            // Rejects sales-order links from another store, as scanDatas does,
                            // using the r= value before the next &.
                            valueY = tuhao.substring(tuhao.indexOf("r=") + 2);
                            String xpartscompanyid = valueY;
                            if(valueY.indexOf("&") > 0) {
                                xpartscompanyid = valueY.substring(0, valueY.indexOf("&"));
                            }
                            if(!StringUtil.isSame(xpartscompanyid,mUser.xpartscompanyid)){
                                ToastUtil.showToast("非本门店销售单");
                                return;
                            }
                            valueY = tuhao;
                            valueY = valueY.substring(valueY.indexOf("c=") + 2);
                            if (valueY.indexOf("&") > 0) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            tuHao = valueY;
                        } else if (tuhao.contains("http://ac.vendor.example/q/?")) {
                            valueY = valueY.substring(valueY.indexOf("p=") + 2);
                            if (valueY.contains("&")) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            tuHao = valueY;
                        } else if (tuhao.toLowerCase().contains("a=xb")) {
                            valueY = tuhao;
                            // Hyphens are removed before extraction. Example: "c=12-34" gives
                            // "1234".
                            valueY = valueY.replace("-", "");
                            valueY = valueY.substring(valueY.indexOf("c=") + 2);
                            if (valueY.indexOf("&") > 0) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            tuHao = valueY;
                        } else if (tuhao.toLowerCase().contains("http") && tuhao.toLowerCase().contains("type=exigence")) {
                            // Exigence links must carry the user's own xpartscompanyid, and then
                            // the vendorid value becomes tuHao.
                            valueY = tuhao.substring(tuhao.indexOf("xpartsid=") + 9);
                            String xpartsid = valueY;
                            if (valueY.indexOf("&") > 0) {
                                xpartsid = valueY.substring(0, valueY.indexOf("&"));
                            }
                            if (!StringUtil.isSame(xpartsid, mUser.xpartscompanyid)) {
                                ToastUtil.showToast("非本门店急件码");
                                return;
                            }
                            valueY = tuhao;
                            valueY = valueY.substring(valueY.indexOf("vendorid=") + 9);
                            if (valueY.indexOf("&") > 0) {
                                valueY = valueY.substring(0, valueY.indexOf("&"));
                            }
                            tuHao = valueY;
                        }
                        if(!(originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("type=exigence")))
                        et.setText(tuHao);

                        // The raw extra goes to the rule helper, not the reduced code.
                        // barcodePIDStr comes from the scanner's reply and decides the code
                        // parameter in getProducts.
                        SaoMaRuleUtils.getInstance().getBarcodeInPage(data.getStringExtra("productId"), originalCode, activity, mUser, "1", new IsFirstSouResult() {
                            @Override
                            public void sucess(String value) {

                                MobclickAgent.onEvent(activity, "first_scan_prod", UmengparameterUtils.setParameter());
                                StatService.onEvent(activity, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());
                                getProducts(value, barcodePIDStr, originalCode);
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
                    }

                }
                break;


        }
    }

    @Override
    public void clickBanner(GetAppImgInfo getAppImgInfo) {
        // Tries to open a WeChat mini program resolved for the banner's mini_type. If that cannot
        // be resolved, linkurl opens in the in-app web screen when it is non-empty, and otherwise
        // nothing happens.
        getMainChain(getAppImgInfo.mini_type, new UserNameShareSucess() {
            @Override
            public void sucessUserName(String appid, String userName, String pathStr) {
                //拉起微信小程序
                IWXAPI api = WXAPIFactory.createWXAPI(activity, appid);
                // Always starts the release build of the mini program, at the path the server
                // returned.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName; // 小程序原始id
                req.path = pathStr;                  //拉起小程序页面的路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
            }

            @Override
            public void failueUserName() {
                String goodsDetailsUrl = getAppImgInfo.linkurl;
                if (!StringUtil.isEmpty(goodsDetailsUrl)) {
                    Intent intent = new Intent(activity, HjWeiShopActivity.class);
                    intent.putExtra("weidianurl", goodsDetailsUrl);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * First of two chained requests. It stores the callback in userNameShareSucess so the second
     * request reports through it. The loading dialog stays up across both requests and is
     * dismissed on each ending path. Going on needs a non-empty xpartscompanyid in the first row
     * of the dt table.
     */
    public void getMainChain(String mini_type, UserNameShareSucess userNameShareSucess) {
        this.userNameShareSucess = userNameShareSucess;
        showLoadDialog();
        Paramats paramats = new Paramats("XtChainAction.GetMainChain", mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String results) {
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                String xpartscompanyid = "";
                if (returnValue != null) {
                    List<Map<String, Object>> dataList = returnValue.getDataTableFieldValue("dt");
                    if (dataList != null && dataList.size() != 0) {
                        String id = "";
                        if (dataList.get(0).get("id") != null) {
                            id = dataList.get(0).get("id").toString();
                        }
                        if (dataList.get(0).get("xpartscompanyid") != null) {
                            xpartscompanyid = dataList.get(0).get("xpartscompanyid").toString();
                        }
                    }
                }
                // Without a company id the chain stops here and reports failure, which leads to
                // the banner's fallback link.
                if (!StringUtil.isEmpty(xpartscompanyid)) {
                    getAppImageActionGetXpartsAppid(xpartscompanyid, mini_type);
                } else {
                    dismissLoadDialog();
                    if (userNameShareSucess != null) {
                        userNameShareSucess.failueUserName();
                    }
                }
            }

            @Override
            public void onResponseFailed(String results) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(activity, returnValue.Message);
                }
                if (userNameShareSucess != null) {
                    userNameShareSucess.failueUserName();
                }
            }
        });
        caller.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }


    /**
     * Second step. pathStr carries the banner's mini_type as the miniType parameter. A non-empty
     * user_name from the first table row reports success with appid, user_name and indexUrl, where
     * indexUrl may be empty. Everything else reports failure.
     */
    public void getAppImageActionGetXpartsAppid(String xpartscompanyid, String pathStr) {
        Paramats paramats = new Paramats("AppImageAction.GetXpartsAppid", mUser.rentid);
        paramats.setParameter("xpartsId", xpartscompanyid);
        paramats.setParameter("miniType", pathStr);
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String results) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                String user_name = "";
                String indexUrl = "";
                String appid = "";
                if (returnValue != null) {
                    List<Map<String, Object>> dataList = returnValue.getDataTableFieldValue("table");
                    if (dataList != null && dataList.size() != 0) {
                        // appid is set only when the table has rows. A non-empty user_name also
                        // requires rows, so the success callback always receives this appid.
                        appid = "WX_APP_ID_PLACEHOLDER";
                        if (dataList.get(0).get("indexUrl") != null) {
                            indexUrl = dataList.get(0).get("indexUrl").toString();
                        }
                        if (dataList.get(0).get("user_name") != null) {
                            user_name = dataList.get(0).get("user_name").toString();
                        }
                    }
                }
                if (!StringUtil.isEmpty(user_name)) {
                    if (userNameShareSucess != null) {
                        userNameShareSucess.sucessUserName(appid, user_name, indexUrl);
                    }
                } else {
                    if (userNameShareSucess != null) {
                        userNameShareSucess.failueUserName();
                    }
                }
            }

            @Override
            public void onResponseFailed(String results) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(activity, returnValue.Message);
                }
                if (userNameShareSucess != null) {
                    userNameShareSucess.failueUserName();
                }
            }
        });
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, activity, false);
    }

    /**
     * Result of the mini-program lookup. Each response path in the two requests ends by calling
     * one of these two methods.
     */
    public interface UserNameShareSucess {
        void sucessUserName(String appid, String userName, String path);

        void failueUserName();
    }

    /**
     * Holds the latest callback. A second banner tap before the first chain finishes replaces it,
     * so both replies then reach the newer callback.
     */
    UserNameShareSucess userNameShareSucess = null;

    /**
     * 添加公司到CRM
     */
    private void getUsbPlfActionGetProudctList() {
        // Checks the company with IsExistCompany. It sends the company id, a fixed xparts id
        // constant, the type "Mobile" and the chain name. The listener routes the reply to a
        // delayed-collection screen.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.IsExistCompany", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("xpartsId", Constant.ZPHTestXpartsId);
        paramats.setParameter("Type", "Mobile");
        paramats.setParameter("companyname", mUser.chainname);
        ApiCaller2 caller = new ApiCaller2(new GetUsbPlfActionGetProudctList(getActivity()));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, getActivity(), false, false, false, false);
    }

    private class GetUsbPlfActionGetProudctList extends DefaultHttpCallback {

        public GetUsbPlfActionGetProudctList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            if (returnValue != null) {
                String custId = returnValue.getDataFieldValue("custId");
                String userId = returnValue.getDataFieldValue("userId");
                String refreason = returnValue.getDataFieldValue("refreason");
                String status = returnValue.getDataFieldValue("state");


                // Both custId and userId must be present. They are stored on mUser, saved through
                // DataUtil and set as the app's user bean. Then the state picks the screen: "0"
                // opens the success page with the state, "1" the settled page, and "2" the success
                // page with refreason and state. Any other state opens nothing.
                if (!StringUtil.isEmpty(custId) && !StringUtil.isEmpty(userId)) {
                    mUser.ZPHCustId = custId;
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(activity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = null;
                    switch (status) {
                        case "0":
                            intent = new Intent(activity, DelayedCollApplySucessActivity.class);
                            intent.putExtra("state", status);
                            break;
                        case "1":
                            intent = new Intent(activity, DelayedCollYetSettledActivity.class);
                            break;
                        case "2":
                            intent = new Intent(activity, DelayedCollApplySucessActivity.class);
                            intent.putExtra("refreason", refreason);
                            intent.putExtra("state", status);
                            break;
                    }

                    if (intent != null)
                        startActivity(intent);
                } else {
                    ToastUtil.showmToast(activity, "数据出错！");
                }
            }
        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            if (returnValue != null) {
                String userId = returnValue.getDataFieldValue("userId");
                // On failure, a userId alone is enough to save the user and open the not-settled
                // page. An unparseable reply shows nothing.
                if (!StringUtil.isEmpty(userId)) {
                    mUser.ZPHUserId = userId;
                    DataUtil.addUser(activity, mUser);
                    AppContext.getInstance().setUserBean(mUser);
                    Intent intent = new Intent(activity, DelayedCollNoneSettledActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showmToast(activity, "数据出错！");
                }
            }
        }
    }

    /**
     * Fetches platform settings for the fixed sld "CDQ". The listener always follows with
     * getUsbPlfActionGetProudctList, so the company check runs whether or not this request
     * succeeds.
     */
    private void getUserCenterActionGetPlatFormBySld() {
        showLoadDialog();
        Paramats paramats = new Paramats("UserCenterAction.GetPlatFormBySld", mUser.rentid);
        paramats.setParameter("sld", "CDQ");
        ApiCaller2 caller = new ApiCaller2(new GetUserCenterActionGetPlatFormBySld(getActivity()));
        caller.entrace("https://dc.vendor.example/appservice.asmx/", paramats, getActivity(), false, false, false, false);
    }

    private class GetUserCenterActionGetPlatFormBySld extends DefaultHttpCallback {

        public GetUserCenterActionGetPlatFormBySld(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            // Each of the six fields is copied only when it is non-empty, so missing or blank
            // values keep mUser's current settings. The user is saved whenever the reply parses,
            // even when the table is empty.
            if (returnValue != null) {
                List<Map<String, Object>> dtPlatformInfoList = returnValue.getDataTableFieldValue("dtPlatformInfo");
                if (dtPlatformInfoList != null && dtPlatformInfoList.size() != 0) {
                    Map<String, Object> dtPlatformInfo = dtPlatformInfoList.get(0);
                    String isusebail = "";
                    if (dtPlatformInfo.get("isusebail") != null) {
                        isusebail = dtPlatformInfo.get("isusebail").toString();
                    }
                    String bail = "";
                    if (dtPlatformInfo.get("bail") != null) {
                        bail = dtPlatformInfo.get("bail").toString();
                    }
                    String isusereleasefee = "";
                    if (dtPlatformInfo.get("isusereleasefee") != null) {
                        isusereleasefee = dtPlatformInfo.get("isusereleasefee").toString();
                    }
                    String releasefee = "";
                    if (dtPlatformInfo.get("releasefee") != null) {
                        releasefee = dtPlatformInfo.get("releasefee").toString();
                    }
                    String renminbi = "";
                    if (dtPlatformInfo.get("renminbi") != null) {
                        renminbi = dtPlatformInfo.get("renminbi").toString();
                    }
                    String isusepordtype = "";
                    if (dtPlatformInfo.get("isusepordtype") != null) {
                        isusepordtype = dtPlatformInfo.get("isusepordtype").toString();
                    }
                    if (!StringUtil.isEmpty(isusebail)) {
                        mUser.ZPHIsusebail = isusebail;
                    }
                    if (!StringUtil.isEmpty(bail)) {
                        mUser.ZPHBail = bail;
                    }
                    if (!StringUtil.isEmpty(isusereleasefee)) {
                        mUser.ZPHIsusereleasefee = isusereleasefee;
                    }
                    if (!StringUtil.isEmpty(releasefee)) {
                        mUser.ZPHReleasefee = releasefee;
                    }
                    if (!StringUtil.isEmpty(renminbi)) {
                        mUser.ZPHRenminbi = renminbi;
                    }
                    if (!StringUtil.isEmpty(isusepordtype)) {
                        mUser.ZPHIsusepordtype = isusepordtype;
                    }
                }
                DataUtil.addUser(activity, mUser);
                AppContext.getInstance().setUserBean(mUser);
            }
            // The chain continues after success and, below, after failure.
            getUsbPlfActionGetProudctList();
        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            getUsbPlfActionGetProudctList();
        }
    }

    /**
     * Asks for a work-order link. Tag 1 sends the quick-start redirect and any other tag sends the
     * request-list redirect. The same tag later picks the page title.
     */
    private void getSystemActionGetKfWorkOrderUrl(int tag) {
        showLoadDialog();
        Paramats paramats = new Paramats("SystemAction.GetKfWorkOrderUrl", mUser.rentid);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        if (tag == 1) {
            paramats.setParameter("redirectUrl", "https://help.vendor.example/hc/");
        } else {
            paramats.setParameter("redirectUrl", "https://help.vendor.example/hc/request/listview/");
        }

        ApiCaller2 caller = new ApiCaller2(new GetSystemActionGetKfWorkOrderUrl(getActivity(), tag));

        caller.entrace("https://dc.vendor.example/appservice.asmx/", paramats, getActivity(), false);
    }

    private class GetSystemActionGetKfWorkOrderUrl extends DefaultHttpCallback {
        int tag;

        public GetSystemActionGetKfWorkOrderUrl(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            // toUrl is opened in WebViewActivity through checkMobileRight with tag 0, so no
            // permission check runs. The title is "quick start" for tag 1 and "work order"
            // otherwise.
            String toUrl = returnValue.getDataFieldValue("toUrl");
            Intent intent = new Intent(activity, WebViewActivity.class);
            if (tag == 1) {
                intent.putExtra("title", "快速入门");
            } else {
                intent.putExtra("title", "工单");
            }
            intent.putExtra("http", toUrl);
            checkMobileRight(0, "", "", intent);
        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            // On failure a fixed help page opens instead, always titled as the quick-start page.
            Intent intent = new Intent(activity, HjWeiShopActivity.class);
            intent.putExtra("weidianurl", "https://help.vendor.example/hc/kb/category/13241");
            intent.putExtra("title", "快速入门");
            checkMobileRight(0, "", "", intent);
        }
    }

    /**
     * 是否已经设置了【禁止主动续费】操作
     */
    private void companyActionAllowInitiativeRenew() {
        // Asks ForbiddenInitiativeRenew with the loading dialog shown. The outcome goes out as a
        // local broadcast on app.broadcast.erpForbiddenInitiative: "1" for any success reply and
        // "-1" for failure. The reply body is not inspected.
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.ForbiddenInitiativeRenew", mUser.rentid);
        ApiCaller2 caller = new ApiCaller2(new CompanyActionAllowInitiativeRenew(getActivity()));
        caller.entrace("https://dc.vendor.example/appservice.asmx/", paramats, getActivity(), false);
    }

    private class CompanyActionAllowInitiativeRenew extends DefaultHttpCallback {

        public CompanyActionAllowInitiativeRenew(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String results) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(results, ReturnValue.class);
            // Only receivers registered with LocalBroadcastManager in this process get this
            // broadcast.
            Intent intent = new Intent("app.broadcast.erpForbiddenInitiative");
            intent.putExtra("erpForbiddenInitiative", "1");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }

        @Override
        public void onResponseFailed(String results) {
            dismissLoadDialog();
            Intent intent = new Intent("app.broadcast.erpForbiddenInitiative");
            intent.putExtra("erpForbiddenInitiative", "-1");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * Unread-message badge, filled in onResume from the stored count.
     */
    private TextView iv_new_message_indicate;

    /**
     * Created once in initData. loadData uses it every time ads are chosen.
     */
    private ADSuyiNativeAd adSuyiNativeAd;

    /**
     * Sets up the native ad loader once. The ad width is the device width with height 0. The media
     * view width is the width minus 24dp, for example 1080 − 24*3 = 1008 px at density 3. The
     * listener merges received ads into tempDataList, or falls back to server banners.
     */
    private void initData() {
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        adSuyiNativeAd = new ADSuyiNativeAd(this);
        ADSuyiExtraParams params = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(deviceWidth, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize((int) (deviceWidth - 24 * getResources().getDisplayMetrics().density)))
                .nativeAdPlayWithMute(ADSuyiDemoConstant.NATIVE_AD_PLAY_WITH_MUTE)
                .build();

        adSuyiNativeAd.setLocalExtraParams(params);
        adSuyiNativeAd.setOnlySupportPlatform(ADSuyiDemoConstant.NATIVE_AD_ONLY_SUPPORT_PLATFORM);
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener(){

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo nativeAdInfo, ADSuyiError error) {
                Log.d("ADSuyiDemoLog", "onRenderFailed: " + error.toString());
                // getAppImgInfo clears tempDataList before adding images, so a render failure
                // replaces any ads already in the carousel.
                getAppImgInfo();

            }

            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> nativeAdInfos) {
                Log.d("ADSuyiDemoLog", "onAdReceive: " + nativeAdInfos.size());
                //每隔5条插入一条广告
                for (int i = 0; i < nativeAdInfos.size(); i++) {
                    int index = i * 5;
                    ADSuyiNativeAdInfo nativeAdInfo = nativeAdInfos.get(i);
                    if (index >= tempDataList.size()) {
                        tempDataList.add(new NativeAdSampleData(nativeAdInfo));
                    } else {
                        tempDataList.add(index, new NativeAdSampleData(nativeAdInfo));
                    }
                }
                // Passing null adds nothing. The call only rebuilds the carousel with the ads just
                // inserted.
                setBannerDatas(null);
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose: " + nativeAdInfo.hashCode());
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick: " + nativeAdInfo.hashCode());
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose: " + nativeAdInfo.hashCode());
                // Finds the closed ad by reference, releases it, removes its wrapper and rebuilds
                // the carousel, stopping at the first match.
                for (int i = 0; i < tempDataList.size(); i++) {
                    if (tempDataList.get(i) instanceof NativeAdSampleData) {
                        NativeAdSampleData nativeAdSampleData = (NativeAdSampleData) tempDataList.get(i);
                        if (nativeAdSampleData.getNativeAdInfo() == nativeAdInfo) {
                            //删除广告，释放广告无用资源
                            nativeAdInfo.release();
                            tempDataList.remove(nativeAdSampleData);
                            useBanner();
                            break;
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                if (error != null) {
                    Log.d("ADSuyiDemoLog", "onAdFailed: " + error.toString());
                }
                // Any load failure, with or without an error object, falls back to server banners.
                getAppImgInfo();
            }
        });
    }




    /**
     * Clears the carousel before requesting ads, so only ads from this load are shown. The scene
     * id has to be set before loadAd.
     */
    private void loadData() {
        tempDataList.clear();
        imageNetAdapter.notifyDataSetChanged();
        mockNormalDataRequest();
        adSuyiNativeAd.setSceneId(ADSuyiDemoConstant.NATIVE_AD_SCENE_ID);
        adSuyiNativeAd.loadAd(ADSuyiDemoConstant.NATIVE_AD_POS_ID,ADSuyiDemoConstant.NATIVE_AD_COUNT);
    }




    private void mockNormalDataRequest() {
    }

    /**
     * Rebuilds the carousel from tempDataList with a new adapter and selects page 0. The img_load
     * placeholder is shown instead of the carousel when the list is empty. On any exception the
     * list is emptied, and with an empty list the placeholder is shown.
     */
    public void useBanner() {
        try {
            imageNetAdapter = new ImageNetAdapter(activity, tempDataList);
            mRollViewPager.setAdapter(imageNetAdapter);
            mRollViewPager.onPageSelected(0);
            if (tempDataList.size() != 0) {
                img_load.setVisibility(View.GONE);
                mRollViewPager.setVisibility(View.VISIBLE);
            } else {
                img_load.setVisibility(View.VISIBLE);
                mRollViewPager.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tempDataList.clear();
            imageNetAdapter.notifyDataSetChanged();
            if (tempDataList.size() != 0) {
                img_load.setVisibility(View.GONE);
                mRollViewPager.setVisibility(View.VISIBLE);
            } else {
                img_load.setVisibility(View.VISIBLE);
                mRollViewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 添加轮播数据并刷新轮播图
     *
     * @param list 轮播图数据
     */
    public void setBannerDatas(List<GetAppImgInfo> list) {
        // A null or empty list adds nothing but still rebuilds the carousel. getAppImgInfo clears
        // tempDataList first, and onAdReceive passes null after inserting ads itself.
        if (list != null && list.size() != 0) {
            tempDataList.addAll(list);
        }
        useBanner();

    }
}
