/*
 * Runs the bulk shipping screen for one customer on a dispatch plan, with three tabs: tag 0 shows
 * unpacked items plus the new-package list, tag 1 shows completed packages, and tag 2 shows bills
 * with their packages grouped under them. Scans can come from the camera capture screen, a
 * broadcast receiver, a BLE scanner or the search box. Each one is passed through getPackCode and
 * then setScanToDoData, which pulls out the package code and either resets a package (tags 0 and
 * 1) or calibrates it (tag 2). The isButtonClick flag is shared by tab switching and complete-all:
 * it is cleared when a load starts and set again in that load's callbacks. Server replies to scans
 * are spoken aloud and then trigger a reload of the current tab.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckBulkPackAdapter;
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckBulkPackNewAdapter;
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckVerificationAdapter;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckVerificationBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *散装发货
 */
public class TruckBulkActivity extends BaseActivity implements  View.OnClickListener, TruckListCallback.IGetAllReturnValueCallback,
        TruckListCallback.ITruckBulkPackNewSelectCallback, TruckListCallback.IPackageCalibrationCallback,
        TruckListCallback.ITruckBulkScanPackCallback {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.tv_nullPack)
    TextView tvNullPack;
    @BindView(R.id.tv_yetPack)
    TextView tvYetPack;
    @BindView(R.id.v_nullTruck)
    View vNullTruck;
    @BindView(R.id.v_yetTruck)
    View vYetTruck;
    @BindView(R.id.rv_pack)
    RecyclerView rvPack;
    @BindView(R.id.lr_nullTruck)
    LinearLayout lrNullTruck;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.v_verification)
    View vVerification;
    @BindView(R.id.rv_verification)
    RecyclerView rvVerification;

    /**
     * Read from the launching Intent's extras in onCreate and passed unchanged to every module
     * request; getStringExtra leaves a field null when its extra is absent.
     */
    public String planId, customerId, customerName, customerCode, customerAddr, uniqueCode;
    /**
     * Backs truckBulkPackAdapter and is shared by tabs 0 and 1. It is only ever cleared and
     * refilled in place before notifyDataSetChanged, never replaced.
     */
    List<TruckBulkBean> mListPacks = new ArrayList<>();
    /**
     * Backs truckVerificationAdapter for tag 2 and is filled by
     * getSenderPlanActionGetSenderCustomerPackage with bills that carry their matched packages.
     */
    List<TruckVerificationBean> mListVerifications = new ArrayList<>();
    /**
     * Backs rvPackNew and is refilled only by the tag 0 load. It is what gets printed while the
     * unpacked indicator is visible, and it is passed to isScanResetPacka when a code is scanned.
     */
    List<TruckBulkBean> mListPackNews = new ArrayList<>();
    TruckBulkPackAdapter truckBulkPackAdapter;
    TruckVerificationAdapter truckVerificationAdapter;
    @BindView(R.id.tv_newPack)
    TextView tvNewPack;
    @BindView(R.id.tv_allPack)
    TextView tvAllPack;
    @BindView(R.id.tv_packType)
    TextView tvPackType;
    @BindView(R.id.rv_packNew)
    RecyclerView rvPackNew;
    @BindView(R.id.tv_packPrint)
    TextView tvPackPrint;

    TruckListModule truckListModule;
    TruckListPresenter truckListPresenter;
    /**
     * Guard against overlapping loads. setClickTag and the complete-all button proceed only while
     * it is true and set it false; the load callbacks set it back to true. While a complete-all
     * request is pending, tab switching is blocked as well.
     */
    private boolean isButtonClick = true;
    /**
     * Id of the package the new-package adapter last reported through getSelectPackId, used to
     * restore each row's isSelect flag after the tag 0 list is reloaded.
     */
    public String packageSelectId;
    /**
     * Set together from the package-type popup. tv_newPack refuses to create a package while
     * packageType is empty.
     */
    public String packageType, packageTypeName;
    TruckBulkPackNewAdapter truckBulkPackNewAdapter;
    /**
     * Current tab index (0, 1 or 2), written only in setClickTag after the guard passes. The load
     * methods and the reload callbacks branch on it.
     */
    int tag;
    /**
     * True until the first tag 0 response arrives, so the speech engine is initialized once, on
     * that first response.
     */
    boolean isFirst = true;

    /**
     * Order matters here: views are bound first, extras are read before initRV hands customerId
     * and planId to the adapters, and setClickTag(0) runs last because its load fills the lists
     * that the adapters wrap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_bulk);
        ButterKnife.bind(this);

        planId = getIntent().getStringExtra("planId");
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        customerCode = getIntent().getStringExtra("customerCode");
        customerAddr = getIntent().getStringExtra("customerAddr");
        uniqueCode = getIntent().getStringExtra("uniqueCode");

        truckListModule = new TruckListModule();
        truckListPresenter = new TruckListPresenter();

        title.setText(customerName);
        etSearch.setHint("箱包号，箱号二维码");

        rlBack.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        tvNullPack.setOnClickListener(this);
        tvYetPack.setOnClickListener(this);
        tvVerification.setOnClickListener(this);
        tvPackType.setOnClickListener(this);
        tvNewPack.setOnClickListener(this);
        tvAllPack.setOnClickListener(this);
        tvPackPrint.setOnClickListener(this);

        setSearchDatas();
        initRV();
        // Starts the first load. isButtonClick begins true, so the guard passes and tab 0 is
        // selected.
        setClickTag(0);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_nullPack:
                setClickTag(0);
                break;
            case R.id.tv_yetPack:
                setClickTag(1);
                break;
            case R.id.tv_verification:
                setClickTag(2);
                break;

            // The counter sits in a one-element array so the anonymous listener can change it. The
            // capture screen opens only on the first onHasPermission call, and any further calls
            // for the same click are ignored. Request code 99 is matched in onActivityResult.
            case R.id.img_scan: {
        //扫一扫
        int[] sucessTP = {0};
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessTP[0] = sucessTP[0] + 1;
                if (sucessTP[0] == 1) {
                    Intent intene = new Intent(TruckBulkActivity.this, MipcaActivityCapture.class);
                    intene.putExtra("morevalue", 1);
                    startActivityForResult(intene, 99);
                }
            }
        });
    }
    break;
            case R.id.tv_packType:
        // Fetches the package-type dictionary and reads table "areatb" into two parallel lists of
        // names and ids, using "" for a missing value so that one popup index selects both.
        // Nothing is shown when the reply is null or the table is empty.
        truckListModule.getGetDictionaryByName(this, new TruckListCallback.IGetAllReturnValueCallback() {
            @Override
            public void getAllReturnValueSucess(ReturnValue returnValue) {
                if (returnValue != null) {
                    List<Map> mapList = returnValue.getDataTableFieldValue("areatb");
                    List listPupop = new ArrayList();
                    List listPupopId = new ArrayList();
                    if (mapList != null && mapList.size() > 0) {
                        for (int i = 0; i < mapList.size(); i++) {
                            listPupop.add(mapList.get(i).get("name") != null ? mapList.get(i).get("name").toString() : "");
                            listPupopId.add(mapList.get(i).get("id") != null ? mapList.get(i).get("id").toString() : "");
                        }
                        SelectPicPopupWindow04 menuW3 = new SelectPicPopupWindow04(TruckBulkActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                            @Override
                            public void sucess(int pupPosition) {
                                // For example, picking position 1 sets the label and
                                // packageTypeName to names[1] and packageType to ids[1].
                                tvPackType.setText(listPupop.get(pupPosition).toString());
                                packageType = listPupopId.get(pupPosition).toString();
                                packageTypeName = listPupop.get(pupPosition).toString();
                            }

                            @Override
                            public void failue() {
                            }
                        });
                        menuW3.showAtLocation(v, Gravity.CENTER | Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        break;
            // After a package is created, the current tab's data is reloaded: tags 0 and 1 go
            // through getPartsPackageBySenderPlan, and tag 2 goes through the verification load.
            case R.id.tv_newPack: {
        if (StringUtil.isEmpty(packageType)) {
            ToastUtil.showmToast(this, "请选择箱包类型！");
        } else {
            truckListModule.getPackageActionAddNewPackAge(this, customerId, customerName, customerCode, "liSince", customerAddr, packageType, packageTypeName, new TruckListCallback.IGetAllReturnValueCallback() {
                @Override
                public void getAllReturnValueSucess(ReturnValue returnValue) {
                    if (tag == 0 || tag == 1) {
                        getPartsPackageBySenderPlan();
                    } else {
                        getSenderPlanActionGetSenderCustomerPackage();
                    }
                }
            });
        }
    }
    break;
            case R.id.tv_allPack:
        // Completes all packages in one request. The guard is reset when the callback fires, but
        // the reload runs only when the reply is non-null. A second tap before that shows the
        // too-fast toast instead.
        if (isButtonClick) {
            isButtonClick = false;
            truckListModule.getCompleteAllPackAge(this, customerId, "partsPackage", customerCode, "liSince", customerAddr,
                    planId, uniqueCode, packageTypeName, new TruckListCallback.IGetAllReturnValueCallback() {
                        @Override
                        public void getAllReturnValueSucess(ReturnValue returnValue) {
                            isButtonClick = true;
                            if (returnValue != null) {
                                if (tag == 0 || tag == 1) {
                                    getPartsPackageBySenderPlan();
                                } else {
                                    getSenderPlanActionGetSenderCustomerPackage();
                                }
                            }
                        }
                    });
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
        break;
            case R.id.tv_packPrint:
        // The list to print is chosen by which tab indicator is visible: tag 0 prints
        // mListPackNews, tag 1 prints mListPacks, and tag 2 only shows a toast.
        if (vNullTruck.getVisibility() == View.VISIBLE) {
            truckListPresenter.printPack(this, mListPackNews, customerName, customerId);
        } else if (vYetTruck.getVisibility() == View.VISIBLE) {
            truckListPresenter.printYetPack(this, mListPacks, customerName, customerId);
        } else {
            ToastUtil.showmToast(this, "请切换到未打包或者已打包里面进行打印！");
        }
        break;
    }
        if (intent != null && v.getId() != R.id.img_scan && v.getId() != R.id.tv_packPrint) {
        startActivity(intent);
    }
}

    /**
     * Ignores the arguments it receives and always forwards true, true, null to the base
     * implementation.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isStause, boolean isDarkFount, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    //选择tag
    public void setClickTag(int tag) {
        if (isButtonClick) {
            isButtonClick = false;
            tvNullPack.setTextColor(getResources().getColor(R.color.color_black));
            tvYetPack.setTextColor(getResources().getColor(R.color.color_black));
            tvVerification.setTextColor(getResources().getColor(R.color.color_black));
            vNullTruck.setVisibility(View.INVISIBLE);
            vYetTruck.setVisibility(View.INVISIBLE);
            vVerification.setVisibility(View.INVISIBLE);
            rvPack.setVisibility(View.GONE);
            rvVerification.setVisibility(View.GONE);

            switch (tag) {
                case 0:
                    tvNullPack.setTextColor(getResources().getColor(R.color.color_shenRed));
                    vNullTruck.setVisibility(View.VISIBLE);
                    rvPack.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvYetPack.setTextColor(getResources().getColor(R.color.color_shenRed));
                    vYetTruck.setVisibility(View.VISIBLE);
                    rvPack.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvVerification.setTextColor(getResources().getColor(R.color.color_shenRed));
                    vVerification.setVisibility(View.VISIBLE);
                    rvVerification.setVisibility(View.VISIBLE);
                    break;
            }
            // Stored before the load starts, because getPartsPackageBySenderPlan and the callbacks
            // read the field, not the parameter.
            this.tag = tag;
            if (tag == 0 || tag == 1) {
                getPartsPackageBySenderPlan();
            } else {
                getSenderPlanActionGetSenderCustomerPackage();
            }
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
        }
    }


    /**
     * Text entered in the search box follows the same path as a hardware scan: getPackCode, then
     * setScanToDoData.
     */
    public void setSearchDatas() {
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object o) {
                String codes = truckListPresenter.getPackCode(o.toString());
                setScanToDoData(codes);
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * 详单
     */
    private void initRV() {
        // Sets up three lists, each with a vertical divider and a layout manager from
        // ComMethodHelper. The adapters receive the member lists themselves, which is why later
        // code clears and refills those lists instead of assigning new ones.
        rvPack.setHasFixedSize(true);
        rvPack.setNestedScrollingEnabled(false);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_h10));
        rvPack.addItemDecoration(mDividerItemDecoration);
        ComMethodHelper.setRvLayoutManager(mActivity, rvPack);
        truckBulkPackAdapter = new TruckBulkPackAdapter(this, mListPacks, this);
        // At this point tag still holds its default value of 0. The adapter is given the current
        // tag again after every load.
        truckBulkPackAdapter.getTopParamt(tag, customerId);
        rvPack.setAdapter(truckBulkPackAdapter);

        rvVerification.setHasFixedSize(true);
        rvVerification.setNestedScrollingEnabled(false);
        DividerItemDecoration mDividerItemDecorationVerification = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecorationVerification.setDrawable(getDrawable(R.drawable.rv_list_divider_h10));
        rvVerification.addItemDecoration(mDividerItemDecorationVerification);
        ComMethodHelper.setRvLayoutManager(mActivity, rvVerification);
        truckVerificationAdapter = new TruckVerificationAdapter(this, mListVerifications, this);
        truckVerificationAdapter.getTopParamt(planId);
        rvVerification.setAdapter(truckVerificationAdapter);

        rvPackNew.setHasFixedSize(true);
        rvPackNew.setNestedScrollingEnabled(false);
        DividerItemDecoration mDividerItemDecorationPackNew = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecorationPackNew.setDrawable(getDrawable(R.drawable.rv_list_divider_h1));
        rvPackNew.addItemDecoration(mDividerItemDecorationPackNew);
        ComMethodHelper.setRvLayoutManager(mActivity, rvPackNew);
        truckBulkPackNewAdapter = new TruckBulkPackNewAdapter(this, mListPackNews, this);
        rvPackNew.setAdapter(truckBulkPackNewAdapter);
    }


    /*=============================二维码扫码结果==================================*/
    @Override
    protected void onResume() {
        // The scanner listeners are registered here and removed in onPause, so scans reach this
        // screen only while it is in the foreground.
        super.onResume();

        /**************连接wifi打印机************/
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();

        /*===============扫码回调===============*/
        //注册扫描广播接收器
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            // A broadcast scan shows the extracted code in the search box and then runs the same
            // handling as a typed code.
            @Override
            public void sucess(String productCode, String barcodePIDStr, String value, String batchcode, String originalCode) {
                //productCode-条码id信息
                String codes = truckListPresenter.getPackCode(productCode);
                etSearch.setText(codes);
                setScanToDoData(codes);
            }
        });

        /*===============扫码回调===============*/
        //注册扫描广播接收器
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }

            // A BLE scanner result follows the same path as a broadcast scan.
            @Override
            public void bleSucessBarcode(String productCode, String barcodePIDStr, String value, String originalCode, String batchcode) {
                //productCode-条码id信息
                String codes = truckListPresenter.getPackCode(productCode);
                etSearch.setText(codes);
                setScanToDoData(codes);
            }

        });

    }

    @Override
    protected void onPause() {
        // Unregisters the broadcast receiver and detaches the BLE listener by setting it to null,
        // so background scans do not act on this screen.
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();

        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    //具体的扫码事务PDA返回T开头的条码
    public void setScanToDoData(String codes) {
        // Extracts the value of the c= parameter from a package QR URL. For example,
        // "...?a=XB&c=T12-34&d=1" loses its dashes, is cut after "c=" to "T1234&d=1", and is then
        // cut at "&" to "T1234". If "c=" is absent, indexOf returns -1, so substring(1) drops just
        // the first character. An "&" at index 0 is kept, because the check requires an index
        // greater than 0.
        if (codes.toLowerCase().contains("a=xb")) {
            codes = codes.replace("-", "");
            codes = codes.substring(codes.indexOf("c=") + 2);
            if (codes.indexOf("&") > 0) {
                codes = codes.substring(0, codes.indexOf("&"));
            }
        }

        // Applies the same extraction to a second URL form. It runs after the first check, so a
        // code already extracted above is checked again.
        if (codes.toLowerCase().contains("worder/salpackageinfo")) {
            codes = codes.replace("-", "");
            codes = codes.substring(codes.indexOf("c=") + 2);
            if (codes.indexOf("&") > 0) {
                codes = codes.substring(0, codes.indexOf("&"));
            }
        }

        final String packCode = codes;
        etSearch.setText(packCode);

        // Only codes whose first character is t or T go on. The empty check runs before substring,
        // so an empty code reaches the toast instead of throwing.
        if (!StringUtil.isEmpty(packCode) && packCode.length() >= 1 && StringUtil.isSame(packCode.substring(0, 1).toLowerCase(), "t")) {
            if (tag == 0 || tag == 1) {
                // On tags 0 and 1, the scanned code is sent together with whatever
                // isScanResetPacka yields for the current new-package list. If that value is
                // empty, the scan does nothing further. This activity is passed as the result
                // callback.
                if (!StringUtil.isEmpty(truckListPresenter.isScanResetPacka(this, mListPackNews))) {
                    truckListModule.getResetPackageInfo(this, customerId, truckListPresenter.isScanResetPacka(this, mListPackNews), packCode, this);
                }
            } else {
                // On tag 2 the scan is sent for calibration against the plan, with an empty second
                // argument. The reply arrives in packageCalibrationSucess or
                // packageCalibrationFailue below.
                truckListModule.getSenderPlanActionPackageCalibration(this, planId, "", packCode, uniqueCode, this);
            }
        } else {
            ToastUtil.showmToast(this, packCode + "不是箱包类型，请重新扫码！");
        }
    }


//未打包/已打包
    public void getPartsPackageBySenderPlan() {
        // Tag 0 loads two lists in one call: sale packages go into mListPacks and packages go into
        // mListPackNews. Any other tag loads only completed packages into mListPacks and leaves
        // mListPackNews as it was. Both success and failure reset the guard and refresh the
        // adapters.
        if (tag == 0) {
            truckListModule.getPartsPackageBySenderPlan(this, planId, customerId, customerAddr, uniqueCode, new TruckListCallback.IGetPartsPackageBySenderPlanCallback() {
                @Override
                public void partsPackageBySenderPlanSucess(List<TruckBulkBean> dtSalePackages, List<TruckBulkBean> dtPackages) {
                    // The speech engine is started on the first tag 0 reply, so later setVoice
                    // calls have an engine ready.
                    if (isFirst) {
                        setBaiDuInstence();
                    }
                    isFirst = false;

                    isButtonClick = true;
                    mListPacks.clear();
                    mListPackNews.clear();
                    if (dtSalePackages != null) {
                        mListPacks.addAll(dtSalePackages);
                    }
                    if (dtPackages != null) {
                        mListPackNews.addAll(dtPackages);
                    }
                    // Restores the selection after a reload. For example, with packageSelectId
                    // "P2" and rows P1, P2 and P3, only P2 ends up with isSelect true.
                    for (int i = 0; i < mListPackNews.size(); i++) {
                        mListPackNews.get(i).isSelect = false;
                        if (StringUtil.isSame(mListPackNews.get(i).packageid, packageSelectId)) {
                            mListPackNews.get(i).isSelect = true;
                        }
                    }
                    truckBulkPackAdapter.getTopParamt(tag, customerId);
                    truckBulkPackAdapter.notifyDataSetChanged();
                    truckBulkPackNewAdapter.notifyDataSetChanged();
                }

                @Override
                public void failue(String Message) {
                    // On the first failure, the message is spoken 1000 ms after initTTs instead of
                    // right away. On later failures it is spoken immediately. Either way, both
                    // lists are cleared so stale rows are not shown.
                    if (isFirst) {
                        setBaiDuInstence();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!StringUtil.isEmpty(Message)) {
                                    setVoice(Message);
                                }
                            }
                        }, 1000);
                    } else {
                        if (!StringUtil.isEmpty(Message)) {
                            setVoice(Message);
                        }
                    }

                    isFirst = false;

                    isButtonClick = true;
                    mListPacks.clear();
                    mListPackNews.clear();
                    truckBulkPackAdapter.getTopParamt(tag, customerId);
                    truckBulkPackAdapter.notifyDataSetChanged();
                    truckBulkPackNewAdapter.notifyDataSetChanged();
                }
            });
        } else {
            truckListModule.getSenderPlanActionGetCompletedPackageBySenderPlan(this, planId, uniqueCode, new TruckListCallback.IGetCompletedPackageBySenderPlanCallback() {
                @Override
                public void completedPackageBySenderPlanSucess(List<TruckBulkBean> dtCompletedPakcages) {
                    isButtonClick = true;
                    mListPacks.clear();
                    if (dtCompletedPakcages != null) {
                        mListPacks.addAll(dtCompletedPakcages);
                    }
                    truckBulkPackAdapter.getTopParamt(tag, customerId);
                    truckBulkPackAdapter.notifyDataSetChanged();
                }

                @Override
                public void failue() {
                    isButtonClick = true;
                    mListPacks.clear();
                    truckBulkPackAdapter.getTopParamt(tag, customerId);
                    truckBulkPackAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    //发车单数据
    public void getSenderPlanActionGetSenderCustomerPackage() {
        // Groups packages under bills. A package is added to a bill's listPacks when their
        // uniquecode values match and the bill's refdocno equals the package's refbillcode. For
        // example, bill {U1, R1} with packages {U1, R1} and {U1, R2} receives only the first. A
        // package that matches several bills is added to each. A null dtPackages is skipped by the
        // loop condition, and a null dtBills leaves the list empty.
        truckListModule.getSenderPlanActionGetSenderCustomerPackage(this, planId, customerId, uniqueCode, new TruckListCallback.IGetSenderCustomerPackageCallback() {
            @Override
            public void getSenderCustomerPackage(List<TruckVerificationBean> dtBills, List<TruckVerificationBean> dtPackages) {
                isButtonClick = true;
                mListVerifications.clear();
                if (dtBills != null) {
                    for (int i = 0; i < dtBills.size(); i++) {
                        for (int j = 0; dtPackages != null && j < dtPackages.size(); j++) {
                            if (StringUtil.isSame(dtBills.get(i).uniquecode, dtPackages.get(j).uniquecode)
                                    && StringUtil.isSame(dtBills.get(i).refdocno, dtPackages.get(j).refbillcode)) {
                                dtBills.get(i).listPacks.add(dtPackages.get(j));
                            }
                        }
                    }
                    mListVerifications.addAll(dtBills);
                }
                truckVerificationAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                isButtonClick = true;
                mListVerifications.clear();
                truckVerificationAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void getAllReturnValueSucess(ReturnValue returnValue) {
        getPartsPackageBySenderPlan();
    }

    @Override
    public void getSelectPackId(String packageid) {
        if (!StringUtil.isEmpty(packageid)) {
            this.packageSelectId = packageid;
        }
    }

    /**
     * =============================语音播报===============================
     */

    public void setBaiDuInstence() {
        // Picks the speech engine by API level: SpeechUtils on Lollipop (21) and above,
        // BaiduSpeakUtils below. setVoice and onDestroy use the same split, so each call reaches
        // the engine that was initialized.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    public void setVoice(String error) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)SpeechUtils.getInstance().speakText(error);
        else BaiduSpeakUtils.getInstence().speak(error);
    }

    @Override
    protected void onDestroy() {
        // The speech engine is released before super.onDestroy.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) SpeechUtils.getInstance().onDestroy();
        else BaiduSpeakUtils.getInstence().onDestroy();
        super.onDestroy();
    }

    /*=============================二维码扫码结果==================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 99 is handled. The code is read from the
        // "productId" extra, and a missing value shows a toast instead of being scanned.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String value = data.getStringExtra("productId");
            String oliCode = data.getStringExtra("pkNums");
            String oliTax = data.getStringExtra("originalCode");
            if (value != null) {
                String codes = truckListPresenter.getPackCode(value);
                etSearch.setText(codes);
                setScanToDoData(codes);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }

    @Override
    public void packageCalibrationSucess(String error) {
        setVoice(error);
        getSenderPlanActionGetSenderCustomerPackage();
    }

    @Override
    public void packageCalibrationFailue(String error) {
        setVoice(error);
    }


    @Override
    public void getTruckBulkScanPackSucess(String error) {
        setVoice(error);
        getPartsPackageBySenderPlan();
    }

    @Override
    public void getTruckBulkScanPackFailue(String error) {
        setVoice(error);
    }
}
