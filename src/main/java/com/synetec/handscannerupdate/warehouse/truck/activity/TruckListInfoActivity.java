/*
 * Shows the bills of one delivery plan, grouped by customer, and lets the user scan or type a
 * package code to calibrate it against that plan. Codes arrive from the camera screen, a broadcast
 * scanner, a BLE scanner or the search box. Each is normalized by the presenter's getPackCode and
 * then handled by setScanToDoData. Codes starting with "t" go through a lookup call and then a
 * calibration call, and the reply is spoken aloud. A successful calibration, or any other code,
 * reloads the plan's bills. The first load result, whether success or failure, starts
 * text-to-speech.
 */
package com.synetec.handscannerupdate.warehouse.truck.activity;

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
import com.synetec.handscannerupdate.warehouse.truck.adapter.TruckListInfoAdapter;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListBean;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListInfoBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *车辆列表详情
 */
public class TruckListInfoActivity extends BaseActivity implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener {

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
     * Read from the intent extra "truckListBean"; routename becomes the title and planid keys
     * every bill load and the adapter, so the extra must be present.
     */
    TruckListBean truckListBean;
    TruckListModule truckListModule;
    TruckListPresenter truckListPresenter;
    TruckListInfoAdapter truckListInfoAdapter;

    /**
     * Shared with the adapter; each reload clears and refills this same instance so the adapter
     * keeps seeing it.
     */
    List<TruckListInfoBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_list_info);
        ButterKnife.bind( this );

        // Not null-checked: a missing extra fails on the next line.
        truckListBean = (TruckListBean) getIntent().getSerializableExtra( "truckListBean" );
        title.setText( truckListBean.routename );
        truckListModule = new TruckListModule();
        truckListPresenter = new TruckListPresenter();
        etSearch.setHint( "箱包号、箱号二维码" );

        rlBack.setOnClickListener( this );
        imgScan.setOnClickListener( this );

        mainPullRefreshView.setOnPullRefreshListener( this );
        setSearchDatas();

        // Runs after truckListBean is read because the adapter is given its planid.
        initRV();

        // Runs after initRV, so the adapter exists before the first load result calls
        // notifyDataSetChanged.
        onRefresh();

    }


    @Override
    protected void isImmersionBarEnabled(boolean is, boolean isDark, View view) {
        // Ignores the passed arguments and always asks for an immersive bar with dark text and no
        // target view.
        super.isImmersionBarEnabled( true, true, null );
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        // 注册监听
        Common.getInstance( this ).registerScandBroadCast_first( new ResultCallback2() {
            @Override
            public void sucess(final String productid, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                String packCode = truckListPresenter.getPackCode( productid );
                etSearch.setText( packCode );
                setScanToDoData( packCode );
            }


        } );

        // BLE scanner callback; only barcode is used, handled the same way as the broadcast scan.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas( new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }

            @Override
            public void bleSucessBarcode(String barcode, final String batchcode, String productId, String tagcode, final String orderId) {
                String packCode = truckListPresenter.getPackCode( barcode );
                etSearch.setText( packCode );
                setScanToDoData( packCode );
            }
        } );
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Both scan sources are detached here and re-attached in onResume, so a paused screen
        // receives no scans.
        Common.getInstance( this ).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas( null );
    }

    public void setSearchDatas() {
        // 搜索框逻辑
        BaseActivity.editSearchKey( TruckListInfoActivity.this, etSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object bb) {
                // The typed value is converted with toString and normalized; setScanToDoData
                // writes the final code back into the search box.
                String packCode = truckListPresenter.getPackCode( bb.toString() );
                setScanToDoData( packCode );
            }

            @Override
            public void failue() {

            }
        } );
    }


    private void initRV() {
        rv.setHasFixedSize( true );
        rv.setNestedScrollingEnabled( false );
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.rv_list_divider_h10));
        rv.addItemDecoration(decoration);
        ComMethodHelper.setRvLayoutManager( mActivity, rv );
        truckListInfoAdapter = new TruckListInfoAdapter(this, mList);
        // The adapter receives the plan id before it is attached.
        truckListInfoAdapter.getTopParamt( truckListBean.planid );
        rv.setAdapter( truckListInfoAdapter );
    }

    @Override
    public void onClick(View view) {
        // One-element arrays let the anonymous permission listener write these values.
        final Intent[] intent = {null};
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_scan:  // 扫码
                // Counts permission callbacks so the camera screen is started only on the first
                // grant, even if the listener fires again.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{android.Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String type) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            intent[0] = new Intent(TruckListInfoActivity.this, MipcaActivityCapture.class);
                            intent[0].putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult reads scan results for.
                            startActivityForResult(intent[0], 99);
                        }
                    }
                });
                break;
        }
        // The scan case is excluded because it already started its screen for a result.
        if (intent[0] != null && view.getId() != R.id.img_scan) {
            startActivity(intent[0]);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onDestroy() {
        // Releases the same speech engine that setBaiDuInstence picks by the same SDK 21 split.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }

    // 刷新
    @Override
    public void onRefresh() {
        getSenderPlanActionGetSenderPlanBills();
    }


    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    // 刷新完毕
    private void onLoad() {
        // Stops the pull-to-refresh spinner; called on both load success and failure.
        mainPullRefreshView.setRefreshing( false );
    }

    /**
     * True until the first load result arrives, so text-to-speech is set up only once.
     */
    boolean isFirst = true;

    /**
     * 处理数据
     *
     * @param barcode
     */
    public void setScanToDoData(String barcode) {
        // Package-box URL, matched without regard to case: dashes are removed, the text after "c="
        // is taken, and it is cut at the next "&". Example: "...a=xb&c=AB-12&d=3" becomes "AB12".
        if (barcode.toLowerCase().contains( "a=xb" )) { // 箱包二维码
            String xor_pack = barcode.replace( "-", "" );
            barcode = xor_pack.substring( xor_pack.indexOf( "c=" ) + 2 );
            // The cut is made only when "&" comes after the first character; otherwise the whole
            // tail is kept.
            if (barcode.indexOf( "&" ) > 0) {
                barcode = barcode.substring( 0, barcode.indexOf( "&" ) );
            }
        }

        // Order package URLs are reduced to their code by the same steps.
        if ((barcode.toLowerCase().contains( "worder/salpackageinfo" ))) { //订单箱包二维码
            String eighty_pack = barcode.replace( "-", "" );
            barcode = eighty_pack.substring( eighty_pack.indexOf( "c=" ) + 2 );
            if (barcode.indexOf( "&" ) > 0) {
                barcode = barcode.substring( 0, barcode.indexOf( "&" ) );
            }
        }

        etSearch.setText( barcode );

        // Only codes whose first character is "t" or "T" are calibrated; any other value just
        // reloads the list.
        if (!StringUtil.isEmpty( barcode ) && barcode.length() >= 1 && StringUtil.isSame( barcode.substring( 0, 1 ).toLowerCase(), "t" )) {
            final String finalBarcode = barcode;
            // The first call resolves the code into an order id and uniquecode. If it fails,
            // nothing is spoken and nothing reloads.
            truckListModule.getSenderPlanActionGetSenderPlans(TruckListInfoActivity.this, barcode, new TruckListCallback.IGetPackCodeCallback() {
                @Override
                public void getPackCodeSucess(String orderId, String customerid, String customername, String customercode, String customeraddress, String uniquecode) {
                    // Calibrates using the resolved order id, an empty second argument, the
                    // scanned code and the uniquecode.
                    truckListModule.getSenderPlanActionPackageCalibration(TruckListInfoActivity.this, orderId, "", finalBarcode, uniquecode, new TruckListCallback.IPackageCalibrationCallback() {
                        @Override
                        public void packageCalibrationSucess(String msg) {
                            // The server message is spoken, and the list is reloaded so it shows
                            // the calibration; on failure the message is only spoken.
                            setVoice( msg );
                            onRefresh();
                        }

                        @Override
                        public void packageCalibrationFailue(String msg) {
                            setVoice( msg );
                        }
                    } );
                }

                @Override
                public void faiule() {

                }
            } );
        } else {
            onRefresh();
        }

    }

    /**
     * 获取统计详情
     */
    public void getSenderPlanActionGetSenderPlanBills() {
        // Loads the customers and bill details for this plan's id.
        truckListModule.getSenderPlanActionGetSenderPlanBills(TruckListInfoActivity.this, truckListBean.planid, new TruckListCallback.IGetSenderPlanBillsCallback() {
            @Override
            public void getSenderPlanBills(List<TruckListInfoBean> dtCustomerList, List<TruckListInfoBean> dtBillDetailList) {
                if (isFirst) {
                    setBaiDuInstence();
                }

                isFirst = false;
                onLoad();
                mList.clear();
                // Each detail is appended to every customer with an equal uniquecode. Example:
                // customers A and B with details A, A and B leave A with two bills and B with one.
                if (dtCustomerList != null) {
                    for (int i = 0; i < dtCustomerList.size(); i++) {
                        for (int i1 = 0; dtBillDetailList != null && i1 < dtBillDetailList.size(); i1++) {
                            if (StringUtil.isSame( dtCustomerList.get( i ).uniquecode, dtBillDetailList.get( i1 ).uniquecode )) {
                                dtCustomerList.get( i ).listDocnos.add( dtBillDetailList.get( i1 ) );
                            }
                        }

                    }
                    mList.addAll( dtCustomerList );
                }
                truckListInfoAdapter.notifyDataSetChanged();

            }

            @Override
            public void failue() {
                if (isFirst) {
                    setBaiDuInstence();
                }

                isFirst = false;
                onLoad();
                // On failure the list is emptied, so stale rows from an earlier load are not
                // shown.
                mList.clear();
                truckListInfoAdapter.notifyDataSetChanged();

            }
        } );
    }


    /**
     * 语音初始化
     */
    public void setBaiDuInstence() {
        // SpeechUtils is used from SDK 21 up and BaiduSpeakUtils below it; setVoice and onDestroy
        // follow the same split.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(TruckListInfoActivity.this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * 语音提醒
     *
     * @param text
     */
    public void setVoice(String text) {
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().speakText(text);
        } else {
            BaiduSpeakUtils.getInstence().speak( text );
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only a successful result for request 99 is read. Its "productId" extra is normalized and
        // processed like the other scan sources; a null value shows a "nothing scanned" toast.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String barcode = data.getStringExtra( "productId" );
            data.getStringExtra( "originalCode" );
            data.getStringExtra( "pkNums" );
            if (barcode != null) {

                String packCode = truckListPresenter.getPackCode( barcode );
                etSearch.setText( packCode );
                setScanToDoData( packCode );
            } else {
                ToastUtil.showToast( TruckListInfoActivity.this, "未扫到任何信息！" );
            }

        } else if (requestCode == 504) {
            // Any result for request 504 reloads the list, whatever its result code.
            onRefresh();
        }

    }

}
