/*
 * Shows a customer's sales orders or packages in one list and lets the user tick rows by tapping
 * them, scanning, typing a search key or using a select-all box. It then sends the ticked rows to
 * the ERP server to be added to delivery sdId. onCreate reads the intent extras, and initView
 * builds a single fragment chosen by pagOrDocno. Every selection path ends in isAllCheck and
 * setLogisticsNums, which read that fragment's mList to keep the select-all box and the count
 * label in step. Scanner listeners are attached in onResume and detached in onPause. A successful
 * reply sets RESULT_OK and closes the screen, while a failed one leaves it open.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.interface_modle.DocnoForwardingInterface;
import com.synetec.handscannerupdate.market.adapt.D_DocnoForwardingAdapter;
import com.synetec.handscannerupdate.market.adapt.D_PackForwardingAdapter;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets the user pick sales orders (pagOrDocno == 0) or packages (otherwise) to append to a delivery.
 */
public class DocnoOrPackActivity extends BaseActivity implements View.OnClickListener,
        D_DocnoForwardingAdapter.SetDocnoClick, D_PackForwardingAdapter.SetPackClick {

    /**
     * Label showing how many rows are ticked, rewritten by setLogisticsNums after every selection
     * change.
     */
    TextView tv_logisticsNums;
    EditText et_search;
    /**
     * Select-all box: a tap pushes its state to every row, and isAllCheck sets it back from the
     * rows after each change.
     */
    CheckBox ck_all;
    MyViewPager vp;
    /**
     * Only one of these two fragments is created, depending on pagOrDocno; the other stays null,
     * so every use is guarded by the same pagOrDocno test.
     */
    D_DocnoForwardingFragment d_DocnoForwardingFragment;
    D_PackForwardingFragment d_PackForwardingFragment;
    /**
     * Holds the single created fragment at index 0; the submit code reads it back from here and
     * checks its type before casting.
     */
    ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_or_pack);
        // With no extra the value defaults to 0, which opens the sales-order list.
        pagOrDocno = getIntent().getIntExtra("pagOrDocno", 0);
        customerId = getIntent().getStringExtra("customerId");
        starttime = getIntent().getStringExtra("starttime");
        endtime = getIntent().getStringExtra("endtime");
        // Only the package list uses this value; it is passed to its loader.
        ssdocnos = getIntent().getStringExtra("ssdocnos");
        // Id of the delivery that the chosen rows are added to, sent as mid or deliveryId.
        sdId = getIntent().getStringExtra("sdId");
        initView();
    }

    /**
     * Filled from the intent in onCreate before initView runs, because initView uses these values
     * to choose and load the fragment.
     */
    int pagOrDocno;
    String customerId;
    String starttime;
    String endtime;
    String ssdocnos;
    String sdId;

    public void initView() {
        TextView tv_title = findViewById(butterknife.R.id.title);
        tv_title.setText("追加发运明细");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_search = findViewById(R.id.et_search);
        ck_all = findViewById(R.id.ck_all);
        tv_logisticsNums = findViewById(R.id.tv_logisticsNums);
        vp = findViewById(R.id.vp);
        fragments = new ArrayList<>();
        // The sales-order list is loaded by customer and time range, while the package list below
        // is loaded by customer and ssdocnos, with null in both time slots.
        if (pagOrDocno == 0) {
            d_DocnoForwardingFragment = new D_DocnoForwardingFragment();
            fragments.add(d_DocnoForwardingFragment);
            d_DocnoForwardingFragment.getBearDatas(customerId, starttime, endtime, new DocnoForwardingInterface() {
                @Override
                public void sucess(String nums, Object listdatas) {
                    // The adapter's row-tap callback is registered in both outcomes, so taps reach
                    // sucessDocnoClick whether or not the load succeeded.
                    d_DocnoForwardingFragment.d_DocnoForwardingAdapter.getDocnoClick(DocnoOrPackActivity.this);
                }

                @Override
                public void failue() {
                    d_DocnoForwardingFragment.d_DocnoForwardingAdapter.getDocnoClick(DocnoOrPackActivity.this);
                }
            });
            et_search.setHint("销售单号");
        } else {
            d_PackForwardingFragment = new D_PackForwardingFragment();
            fragments.add(d_PackForwardingFragment);
            d_PackForwardingFragment.getBearDatas(customerId, null, null, ssdocnos, new DocnoForwardingInterface() {
                @Override
                public void sucess(String nums, Object listdatas) {
                    // As with orders, the listener is wired in both outcomes, so a row tap calls
                    // sucessPackClick.
                    d_PackForwardingFragment.d_packForwardingAdapter.getPackClick(DocnoOrPackActivity.this);
                }

                @Override
                public void failue() {
                    d_PackForwardingFragment.d_packForwardingAdapter.getPackClick(DocnoOrPackActivity.this);
                }
            });
            et_search.setHint("箱包号");
        }
        // The pager holds just the one fragment built above.
        BaseViewPagerAdapter pagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.iv_scan).setOnClickListener(this);
        findViewById(R.id.tv_goForwarding).setOnClickListener(this);
        ck_all.setOnClickListener(this);
        // A typed search key calls setIsSelect with true, while the scan paths below pass false;
        // each path then refreshes the select-all box and the count.
        editSearchKey(this, et_search, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // The key is written back into the search field even though the search row itself
                // was hidden above.
                et_search.setText(object.toString());
                if (pagOrDocno == 0) {
                    d_DocnoForwardingFragment.setIsSelect(true, object.toString());
                } else {
                    d_PackForwardingFragment.setIsSelect(true, object.toString());
                }
                isAllCheck();
                setLogisticsNums();
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed in onPause, so hardware scans only reach this
        // screen while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String
                    batchcode,
                               String originalCode) {
                et_search.setText(value);
                if (pagOrDocno == 0) {
                    d_DocnoForwardingFragment.setIsSelect(false, value);
                } else {
                    d_PackForwardingFragment.setIsSelect(false, value);
                }
                isAllCheck();
                setLogisticsNums();
            }
        });
        // The Bluetooth scanner is handled the same way as the broadcast scanner: the code goes
        // into the search field and is passed to setIsSelect with false.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                et_search.setText(value);
                if (pagOrDocno == 0) {
                    d_DocnoForwardingFragment.setIsSelect(false, value);
                } else {
                    d_PackForwardingFragment.setIsSelect(false, value);
                }
                isAllCheck();
                setLogisticsNums();
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the callback stops Bluetooth scans from reaching this activity after it leaves
        // the foreground.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        // The counter is local to one tap; it makes sure that only the first permission grant in
        // that tap starts the capture screen, even if the listener is called again.
        final int[] sucessTP = new int[1];
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.iv_scan:
                PermissionManger.checkPermission(mActivity, "", new String[]{
                                Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(DocnoOrPackActivity.this, MipcaActivityCapture.class);
                                    // Request code 99 is matched in onActivityResult, which reads
                                    // the scanned value from the productId extra.
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 99);
                                }

                            }
                        });
                break;
            case R.id.ck_all:
                // The click has already toggled the box when this runs, so isChecked gives the new
                // state, and every row is set to match it.
                if (pagOrDocno == 0) {
                    for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                        LogisticsD_InfoModle info = (LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i);
                        if (ck_all.isChecked()) {
                            info.isCheck = true;
                        } else {
                            info.isCheck = false;
                        }
                    }
                    d_DocnoForwardingFragment.d_DocnoForwardingAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                        PackForwardingModle info = (PackForwardingModle) d_PackForwardingFragment.mList.get(i);
                        if (ck_all.isChecked()) {
                            info.isCheck = true;
                        } else {
                            info.isCheck = false;
                        }
                    }
                    d_PackForwardingFragment.d_packForwardingAdapter.notifyDataSetChanged();
                }
                // The box is re-derived from the rows. On an empty list, a tap that checks the box
                // is undone here because isAllCheck unchecks it when there are no rows.
                isAllCheck();
                setLogisticsNums();
                break;
            case R.id.tv_goForwarding:
                // The list is scanned only until the first ticked row. At that point the confirm
                // dialog is shown and the method returns, so the toast at the end appears only
                // when nothing is ticked.
                if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof D_DocnoForwardingFragment &&
                        pagOrDocno == 0) {
                    D_DocnoForwardingFragment fragment = (D_DocnoForwardingFragment) fragments.get(0);
                    for (int i = 0; i < fragment.mList.size(); i++) {
                        if (((LogisticsD_InfoModle) fragment.mList.get(i)).isCheck) {
                            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("是否追加这些销售单到发运明细?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            getSalDeliveryActionBatchAddDeliveryDetailInfo();
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                            // Tracking is called here because the early return skips the call at
                            // the end of onClick.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                } else {
                    // The package branch runs only when pagOrDocno is exactly 1; any other
                    // non-zero value falls through to the nothing-selected toast.
                    if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof D_PackForwardingFragment &&
                            pagOrDocno == 1) {
                        D_PackForwardingFragment fragment = (D_PackForwardingFragment) fragments.get(0);
                        for (int i = 0; i < fragment.mList.size(); i++) {
                            if (((PackForwardingModle) fragment.mList.get(i)).isCheck) {
                                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("是否追加这些箱包到发运明细?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                getPackageActionAddPackInSaleDelivery();
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    }
                }
                ToastUtil.showmToast(this, "还未选择任何的数据！");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Collects every ticked sales order into a map holding docno, id and billType SS, and sends
     * the list as detail with mid set to the delivery id. If no fragment matches, an empty list is
     * sent.
     */
    public void getSalDeliveryActionBatchAddDeliveryDetailInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.BatchAddDeliveryDetailInfo", mUser.rentid);
        paramats.setParameter("mid", sdId);
        List bulist = new ArrayList();
        if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof D_DocnoForwardingFragment &&
                pagOrDocno == 0) {
            D_DocnoForwardingFragment fragment = (D_DocnoForwardingFragment) fragments.get(0);
            for (int i = 0; i < fragment.mList.size(); i++) {
                if (((LogisticsD_InfoModle) fragment.mList.get(i)).isCheck) {
                    Map maps = new HashMap<>();
                    maps.put("docno", ((LogisticsD_InfoModle) fragment.mList.get(i)).docno);
                    maps.put("id", ((LogisticsD_InfoModle) fragment.mList.get(i)).id);
                    maps.put("billType", "SS");
                    bulist.add(maps);
                }
            }
        }
        paramats.setParameter("detail", bulist);
        ApiCaller2 apiCaller = new ApiCaller2(new GetSalDeliveryActionBatchAddDeliveryDetailInfo(this));
        // The reply arrives in GetSalDeliveryActionBatchAddDeliveryDetailInfo, which also hides
        // the loading dialog shown above.
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetSalDeliveryActionBatchAddDeliveryDetailInfo extends DefaultHttpCallback {
        public GetSalDeliveryActionBatchAddDeliveryDetailInfo(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Whatever Message the server returns is shown, and the screen is closed with
            // RESULT_OK. The caller is told to refresh even when the reply cannot be parsed.
            dismissLoadDialog();
            ReturnValue json = GsonUtil.getPerson(result, ReturnValue.class);
            if (json != null) {
                ToastUtil.showToast(DocnoOrPackActivity.this, json.Message);
            } else {
                ToastUtil.showToast(DocnoOrPackActivity.this, getString(R.string.server_error));
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String error) {
            // On failure the loading dialog is hidden and the screen stays open, so the user can
            // try again with the same selection.
            dismissLoadDialog();
            ReturnValue json = GsonUtil.getPerson(error, ReturnValue.class);
            if (json != null) {
                ToastUtil.showToast(DocnoOrPackActivity.this, json.Message);
            } else {
                ToastUtil.showToast(DocnoOrPackActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends the ticked package ids as one comma-joined string, each id followed by a comma; for
     * example, ticked ids 7 and 9 give "7,9,".
     */
    public void getPackageActionAddPackInSaleDelivery() {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.AddPackInSaleDelivery", mUser.rentid);
        paramats.setParameter("deliveryId", sdId);
        paramats.setParameter("customerId", customerId);
        StringBuffer stringBuffer = new StringBuffer();
        if (fragments != null && fragments.size() != 0 && fragments.get(0) instanceof D_PackForwardingFragment &&
                pagOrDocno == 1) {
            D_PackForwardingFragment fragment = (D_PackForwardingFragment) fragments.get(0);
            for (int i = 0; i < fragment.mList.size(); i++) {
                if (((PackForwardingModle) fragment.mList.get(i)).isCheck) {
                    stringBuffer.append(((PackForwardingModle) fragment.mList.get(i)).packageid);
                    stringBuffer.append(",");
                }
            }
        }
        paramats.setParameter("packAgeIds", stringBuffer.toString());
        ApiCaller2 apiCaller = new ApiCaller2(new GetPackageActionAddPackInSaleDelivery(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetPackageActionAddPackInSaleDelivery extends DefaultHttpCallback {
        public GetPackageActionAddPackInSaleDelivery(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Same success handling as the sales-order request: show the message, report RESULT_OK
            // and close.
            dismissLoadDialog();
            ReturnValue json = GsonUtil.getPerson(result, ReturnValue.class);
            if (json != null) {
                ToastUtil.showToast(DocnoOrPackActivity.this, json.Message);
            } else {
                ToastUtil.showToast(DocnoOrPackActivity.this, getString(R.string.server_error));
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String error) {
            dismissLoadDialog();
            ReturnValue json = GsonUtil.getPerson(error, ReturnValue.class);
            if (json != null) {
                ToastUtil.showToast(DocnoOrPackActivity.this, json.Message);
            } else {
                ToastUtil.showToast(DocnoOrPackActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Called by the order adapter after a row tap so that the select-all box and the count follow
     * the tapped row.
     */
    @Override
    public void sucessDocnoClick() {
        isAllCheck();
        setLogisticsNums();
    }

    @Override
    public void sucessPackClick() {
        isAllCheck();
        setLogisticsNums();
    }

    /**
     * Counts ticked rows in the visible list and writes the count before the unit text; for
     * example, 3 ticked orders out of 5 show as "3张销售单".
     */
    public void setLogisticsNums() {
        if (pagOrDocno == 0) {
            int i1 = 0;
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                if (((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck) {
                    i1++;
                }
            }
            tv_logisticsNums.setText(i1 + "张销售单");
        } else {
            int i1 = 0;
            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                if (((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck) {
                    i1++;
                }
            }
            tv_logisticsNums.setText(i1 + "个箱包");
        }
    }

    /**
     * Unchecks the box at the first unticked row. It checks the box only when the list is
     * non-empty and every row is ticked, so an empty list always leaves it unchecked.
     */
    public void isAllCheck() {
        if (pagOrDocno == 0) {
            for (int i = 0; i < d_DocnoForwardingFragment.mList.size(); i++) {
                if (!((LogisticsD_InfoModle) d_DocnoForwardingFragment.mList.get(i)).isCheck) {
                    ck_all.setChecked(false);
                    return;
                }
            }
            if (d_DocnoForwardingFragment.mList.size() == 0) {
                ck_all.setChecked(false);
            } else {
                ck_all.setChecked(true);
            }
        } else {
            for (int i = 0; i < d_PackForwardingFragment.mList.size(); i++) {
                if (!((PackForwardingModle) d_PackForwardingFragment.mList.get(i)).isCheck) {
                    ck_all.setChecked(false);
                    return;
                }
            }
            if (d_PackForwardingFragment.mList.size() == 0) {
                ck_all.setChecked(false);
            } else {
                ck_all.setChecked(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture screen started with request code 99 is handled; a null productId gives
        // a no-data toast and changes nothing.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String code = data.getStringExtra("productId");
            if (code != null) {
                et_search.setText(code);
                if (pagOrDocno == 0) {
                    d_DocnoForwardingFragment.setIsSelect(false, code);
                } else {
                    d_PackForwardingFragment.setIsSelect(false, code);
                }
                isAllCheck();
                setLogisticsNums();
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }
}
