/*
 * Shows the bills and packages of one shipping plan for a customer and lets the user check
 * packages against it by scanning. onCreate reads the plan, customer and unique-code extras, then
 * loads the list through TruckListModule; the load callback fills mList by attaching each package
 * to its matching bill. Codes arrive from the search box, the hardware scanner broadcast, a
 * Bluetooth scanner or the camera activity. Each path passes the code through
 * TruckListPresenter.getPackCode and then setScanToDoData, which sends codes starting with "t" for
 * calibration. The calibration result is spoken aloud, and on success the list is reloaded.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckVerificationAdapter;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckVerificationBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, pull-refresh and calibration-result listener, so this one instance
 * receives every callback it registers.
 */
public class TruckVerificationActivity extends BaseActivity implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, TruckListCallback.IPackageCalibrationCallback {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(com.mj_library.R.id.main_pull_refresh_view)
    SuperSwipeRefreshLayout mainPullRefreshView;
    /**
     * Filled once from intent extras in onCreate. planId and uniqueCode go with both the list
     * request and each calibration request, customerId only with the list request, and
     * customerName becomes the title.
     */
    public String planId, customerId, customerName, uniqueCode;

    TruckVerificationAdapter truckVerificationAdapter;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter showing the old one.
     */
    List<TruckVerificationBean> mList = new ArrayList<>();

    TruckListModule truckListModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_verification);
        ButterKnife.bind(this);

        planId = getIntent().getStringExtra("planId");
        customerId = getIntent().getStringExtra("customerId");
        customerName = getIntent().getStringExtra("customerName");
        uniqueCode = getIntent().getStringExtra("uniqueCode");
        // Both helpers are created before setSearchDatas and onRefresh run, because the search
        // callback and the first load use them.
        truckListModule = new TruckListModule();
        truckListPresenter = new TruckListPresenter();
        title.setText(customerName);
        etSearch.setHint("箱包号、箱号二维码");
        rlBack.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        mainPullRefreshView.setOnPullRefreshListener(this);
        setSearchDatas();
        initRV();
        // Starts the first load without a pull gesture; its callback also initializes speech.
        onRefresh();
    }

    public void setSearchDatas() {
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Typed search text goes through the same getPackCode normalization as scanned
                // codes.
                String packCode = truckListPresenter.getPackCode(obj.toString());
                setScanToDoData(packCode);
            }

            @Override
            public void failue() {

            }
        });
    }

    TruckListPresenter truckListPresenter;

    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        //注册扫码
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String resultString, String barcodePIDStr, String freight_barcode, String freight_pcs, String originalCode) {
                String packCode = truckListPresenter.getPackCode(resultString);

                etSearch.setText(packCode);
                setScanToDoData(packCode);
            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucess() {
            }

            @Override
            public void bleSucessBarcode(String resultString, String orderno, String freight_barcode, String freight_pcs, String originalCode) {
                String packCode = truckListPresenter.getPackCode(resultString);

                etSearch.setText(packCode);
                setScanToDoData(packCode);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth callback stops a paired scanner from feeding codes to a paused
        // screen.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onDestroy() {
        // Uses the same API 21 split as setBaiDuInstence and setVoice, so the engine that was
        // initialized is the one released.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }

    private void initRV() {
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(divider);
        ComMethodHelper.setRvLayoutManager(mActivity, rv);

        truckVerificationAdapter = new TruckVerificationAdapter(this, mList, this);
        // planId is already set at this point, because onCreate reads the extras before calling
        // initRV.
        truckVerificationAdapter.getTopParamt(planId);
        rv.setAdapter(truckVerificationAdapter);

    }

    @Override
    public void onClick(View v) {
        // A one-element array lets the anonymous permission listener assign the intent, since
        // captured locals must be effectively final.
        Intent[] intent = {null};
        int id = v.getId();
        if (id != R.id.img_scan) {
            if (id == com.mj_library.R.id.rl_back) {//返回
                finish();
            }
        } else {//扫码
            // only the first permission callback opens the scanner
            int[] onePermission = {0};
            PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    onePermission[0]++;
                    if (onePermission[0] == 1) {
                        intent[0] = new Intent(TruckVerificationActivity.this, MipcaActivityCapture.class);
                        intent[0].putExtra("morevalue", 1);
                        // Request code 99 is the one onActivityResult checks for the camera
                        // result.
                        startActivityForResult(intent[0], 99);
                    }
                }
            });
        }
        if (intent[0] != null && v.getId() != R.id.img_scan) {
            startActivity(intent[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void isImmersionBarEnabled(boolean init, boolean isDark, View bar) {
        // Ignores the values passed in and always hands true, true and null to the base
        // implementation.
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * True until the first list response, success or failure, triggers speech initialization once.
     */
    boolean isFirst = true;

    @Override
    public void onRefresh() {
        getSenderPlanActionGetSenderCustomerPackage();
    }

    private void onLoad() {
        mainPullRefreshView.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    public void getSenderPlanActionGetSenderCustomerPackage() {
        truckListModule.getSenderPlanActionGetSenderCustomerPackage(this, planId, customerId, uniqueCode, new TruckListCallback.IGetSenderCustomerPackageCallback() {
            @Override
            public void getSenderCustomerPackage(List<TruckVerificationBean> dtBills, List<TruckVerificationBean> dtPackages) {
                // Speech is initialized only on the first response; later refreshes skip it.
                if (isFirst) {
                    setBaiDuInstence();
                }
                isFirst = false;
                // Stops the pull-refresh spinner whether the load was started by a pull or by
                // onRefresh directly.
                onLoad();
                mList.clear();
                if (dtBills != null) {
                    // Attaches each package to every bill with the same uniquecode whose refdocno
                    // equals the package's refbillcode. For example, bills A(u1,R1) and B(u1,R2)
                    // with packages p(u1,R1) and q(u1,R2) give A.listPacks=[p] and
                    // B.listPacks=[q]. A package that matches no bill is dropped, and the join
                    // makes bills × packages comparisons.
                    for (int i = 0; i < dtBills.size(); i++) {
                        for (int j = 0; dtPackages != null && j < dtPackages.size(); j++) {
                            if (StringUtil.isSame(dtBills.get(i).uniquecode, dtPackages.get(j).uniquecode) && StringUtil.isSame(dtBills.get(i).refdocno, dtPackages.get(j).refbillcode)) {
                                dtBills.get(i).listPacks.add(dtPackages.get(j));
                            }
                        }
                    }
                    mList.addAll(dtBills);
                }
                truckVerificationAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                if (isFirst) {
                    setBaiDuInstence();
                }
                isFirst = false;
                onLoad();
                // On failure the list is emptied, so no earlier rows stay visible after a failed
                // refresh.
                mList.clear();
                truckVerificationAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setScanToDoData(String code_bar) {
        // Extracts the c parameter from a link-style code. For example, "x?a=xb&c=T12-34&d=5"
        // loses its hyphens to become "x?a=xb&c=T1234&d=5", then the text after "c=" is
        // "T1234&d=5", and cutting at "&" leaves "T1234".
        if (code_bar.toLowerCase().contains("a=xb")) {
            code_bar = code_bar.replace("-", "");
            code_bar = code_bar.substring(code_bar.indexOf("c=") + 2);
            if (code_bar.indexOf("&") > 0) {
                code_bar = code_bar.substring(0, code_bar.indexOf("&"));
            }
        }
        // Applies the same c-parameter extraction to codes that contain this path.
        if (code_bar.toLowerCase().contains("worder/salpackageinfo")) {
            code_bar = code_bar.replace("-", "");
            code_bar = code_bar.substring(code_bar.indexOf("c=") + 2);
            if (code_bar.indexOf("&") > 0) {
                code_bar = code_bar.substring(0, code_bar.indexOf("&"));
            }
        }
        etSearch.setText(code_bar);
        // Only codes whose first character is t or T are sent for calibration, and the empty check
        // keeps substring away from an empty string; any other code only shows a toast.
        if (!StringUtil.isEmpty(code_bar) && code_bar.length() >= 1 && StringUtil.isSame(code_bar.substring(0, 1).toLowerCase(), "t")) {
            // The result comes back through packageCalibrationSucess or packageCalibrationFailue
            // on this activity.
            truckListModule.getSenderPlanActionPackageCalibration(this, planId, "", code_bar, uniqueCode, this);
        } else {
            ToastUtil.showmToast(this, code_bar + "不是箱包类型，请重新扫码！");
        }
    }

    /**
     * @方法描述：初始化语音
     * @return void 返回类型
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    public void setVoice(String voiceText) {
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().speakText(voiceText);
        } else {
            BaiduSpeakUtils.getInstence().speak(voiceText);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the camera scan started in onClick; a scan that does not return RESULT_OK
        // is ignored.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String resultString = data.getStringExtra("productId");
            String orderno = data.getStringExtra("originalCode");
            String freight_barcode = data.getStringExtra("pkNums");
            if (resultString != null) {
                String packCode = truckListPresenter.getPackCode(resultString);

                etSearch.setText(packCode);
                setScanToDoData(packCode);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }

    @Override
    public void packageCalibrationSucess(String message) {
        // Speaks the returned message, then reloads the list so it shows the calibrated package.
        setVoice(message);
        onRefresh();
    }

    @Override
    public void packageCalibrationFailue(String message) {
        // A failure is only spoken; the list is left unchanged.
        setVoice(message);
    }
}
