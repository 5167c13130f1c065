/*
 * Runs a part-barcode lookup screen in two stages, sharing two lists that the RecyclerView
 * adapters read by reference. A code can arrive by typing into the search field, by a hardware
 * scan broadcast (registered in onResume and unregistered in onPause) or from the camera capture
 * screen (request code 99). Each of these calls getProdScanInfoDetails, which refills mList with
 * YCModel rows and ticks the first one. Pressing the search button cuts mList down to the ticked
 * rows. getBarCodeFlowSearch then sends the first remaining row and fills mListResult with the
 * returned flow records.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.YCBarCodeResultModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 条码查询
 */
public class YCBarCodeSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown when the flow query returns nothing or fails, and hidden again once a detail lookup
     * returns rows.
     */
    TextView tv_nullBarcode;

    /**
     * Holds the most recent code from any input path, so the user sees what was queried.
     */
    EditText et_editText;

    @BindView(R.id.rv)
    RecyclerView rv;//已扫描的条码
    @BindView(R.id.rv_result)
    RecyclerView rv_result;//查询的结果
    /**
     * Both adapters keep the list instances passed in initRV, so the lists are only ever cleared
     * and refilled in place, followed by notifyDataSetChanged; assigning a new list would leave
     * the adapters showing the old one.
     */
    YCBarCodeRVAdapter ycBarCodeAdapter;
    YCBarCodeResultRVAdapter ycBarCodeResultAdapter;
    /**
     * Holds only YCModel rows built in GetProdScanInfoDetails; onClick and getBarCodeFlowSearch
     * cast its elements to YCModel.
     */
    List<Object> mList = new ArrayList<>();//持久的数据源
    /**
     * Holds the YCBarCodeResultModle rows from the flow query.
     */
    List<Object> mListResult = new ArrayList<>();//持久的数据源
    /**
     * Empty-scan layout, shown after a failed detail lookup and swapped for rl_yetScanCode once
     * rows arrive.
     */
    LinearLayout lr_nullScanCode;
    RelativeLayout rl_yetScanCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycbar_code_search);
        // Must follow setContentView so that rv and rv_result are bound before initRV uses them.
        ButterKnife.bind(this);
        initView();
        initRV();
    }

    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("条码查询");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_editText = (EditText) findViewById(R.id.et_editText);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);

        lr_nullScanCode = (LinearLayout) findViewById(R.id.lr_nullScanCode);
        rl_yetScanCode = (RelativeLayout) findViewById(R.id.rl_yetScanCode);
        tv_nullBarcode = (TextView) findViewById(R.id.tv_nullBarcode);

        findViewById(R.id.tv_bacodeSearch).setOnClickListener(this);

        et_editText.setHint("请扫描配件条码");

        // Typed-entry path: the accepted value is written back into the field and queried the same
        // way as a scanned code.
        editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object data) {
                et_editText.setText(data.toString() + "");
                //请求查询
                getProdScanInfoDetails(data.toString());
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * 初始化rv
     */
    public void initRV() {
        // Both lists get the same vertical layout helper and divider drawable, each on its own
        // decoration instance.
        ycBarCodeAdapter = new YCBarCodeRVAdapter(this, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(ycBarCodeAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        //设置列表分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);

        ycBarCodeResultAdapter = new YCBarCodeResultRVAdapter(this, mListResult);
        rv_result.setNestedScrollingEnabled(false);
        rv_result.setAdapter(ycBarCodeResultAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv_result);
        //设置列表分割线
        DividerItemDecoration divider_result = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider_result.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv_result.addItemDecoration(divider_result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_saoMaTianJia:
                //扫描
                int[] sucessTP = {0};
                // The one-element array lets the anonymous listener change a local counter; only
                // the first onHasPermission call for this click opens the capture screen, so a
                // repeated callback cannot start a second one.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(YCBarCodeSearchActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);//忽略自动判定
                            // The scanned value comes back through onActivityResult under this
                            // request code.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.tv_bacodeSearch://条码查询
                //只保留勾选的条码,点击条码查询按钮时只取勾选的
                List<Object> selectList = new ArrayList<>();

                // With no rows nothing is pruned, but the query below still runs, sending empty
                // barcode and prodMarkCode values.
                if (mList == null || mList.size() == 0) {
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        YCModel ycModel = (YCModel) mList.get(i);
                        if (ycModel.isSelect) {
                            selectList.add(ycModel);
                        }
                    }
                    // Keeps the ticked rows in their original order, e.g. rows A (ticked), B, C
                    // (ticked) become [A, C], and getBarCodeFlowSearch then queries A.
                    mList.clear();
                    mList.addAll(selectList);
                }
                ycBarCodeAdapter.notifyDataSetChanged();

                getBarCodeFlowSearch();
                break;
        }
        // Runs for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, so scans are delivered only while this
        // screen is in front.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String str2, String str3, String str4, String str5) {
                et_editText.setText(barcode);
                getProdScanInfoDetails(barcode);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    /**
     * 条码流程-查询之前的条码消息
     */
    public void getProdScanInfoDetails(String barCode) {
        showLoadDialog();
        Paramats paramats = new Paramats("DmsEpcAction.GetBarcodeInfo", mUser.rentid);
        paramats.setParameter("isAppSearch", "1");//是否扫码查询(1:是)

        // The scanner utility's rule decides which parameter carries the code: a code that passes
        // goes as appBarcode, any other as appProdMarkCode.
        if (YCScanUtils.getInstence().ycBarcodeRule(barCode)) {
            paramats.setParameter("appBarcode", barCode);
        } else {
            paramats.setParameter("appProdMarkCode", barCode);
        }

        // This lookup uses a fixed base URL, while the flow query uses Constant.getErpUrl.
        new ApiCaller2(new GetProdScanInfoDetails(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    //获取选中的条码,点击查询
    public void getBarCodeFlowSearch() {
        // The loading dialog is closed in both the success and the failure callback.
        showLoadDialog();
        String barCode = "";
        String prodmarkcode = "";
        // Only the first row is sent; after the pruning in onClick that is the first ticked row.
        // If mList is empty, both parameters stay empty strings.
        if (mList != null && mList.size() != 0) {
            YCModel ycModel = (YCModel) mList.get(0);
            barCode = ycModel.barcode;
            prodmarkcode = ycModel.prodmarkcode;
        }
        Paramats paramats = new Paramats("BascodeAction.GetEbsBarcodeFullBills", mUser.rentid);
        paramats.setParameter("barcode", barCode);
        paramats.setParameter("prodMarkCode", prodmarkcode);
        new ApiCaller2(new GetBarCodeFlowSearch(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //条码查询结果
    private class GetBarCodeFlowSearch extends DefaultHttpCallback {

        public GetBarCodeFlowSearch(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<YCBarCodeResultModle> scanWuLiuList = rv.getPersons("dtBarcode", YCBarCodeResultModle.class);
            mListResult.clear();
            // The search button is hidden on both branches, so another query first needs a new
            // detail lookup that returns rows, which shows the button again.
            if (scanWuLiuList == null || scanWuLiuList.size() == 0) {
                tv_nullBarcode.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_bacodeSearch).setVisibility(View.GONE);
            } else {
                //将流水倒序
                List<YCBarCodeResultModle> daoXuScanWuLiuList = ListUtils.daoXuModle_YCBarCodeList(scanWuLiuList);
                mListResult.addAll(daoXuScanWuLiuList);
                tv_nullBarcode.setVisibility(View.GONE);
                findViewById(R.id.tv_bacodeSearch).setVisibility(View.GONE);
            }

            ycBarCodeResultAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when the body parses, otherwise the generic server-error
            // string.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(YCBarCodeSearchActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(YCBarCodeSearchActivity.this, getString(R.string.server_error));
            }
            // Clears earlier results so they are not left on screen beside the error.
            mListResult.clear();
            ycBarCodeResultAdapter.notifyDataSetChanged();
            tv_nullBarcode.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_bacodeSearch).setVisibility(View.GONE);
        }
    }

    //已扫描的条码列表
    private class GetProdScanInfoDetails extends DefaultHttpCallback {

        public GetProdScanInfoDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // Cleared first, so a new scan replaces the earlier rows instead of adding to them; if
            // the body does not parse, the list stays empty.
            mList.clear();
            if (rv != null) {
                List<Map<String, Object>> lowTankList = rv.getDataTableFieldValue("dt");
                if (lowTankList == null || lowTankList.size() == 0) {
                } else {
                    for (int i = 0; i < lowTankList.size(); i++) {

                        // Each field becomes "" when missing, and any other value becomes its
                        // string form before parseEmpty normalises it.
                        String barcode = lowTankList.get(i).get("barcode") == null ? "" : lowTankList.get(i).get("barcode") + "";
                        barcode = StringUtil.parseEmpty(barcode);
                        String drawingno = lowTankList.get(i).get("drawingno") == null ? "" : lowTankList.get(i).get("drawingno") + "";
                        drawingno = StringUtil.parseEmpty(drawingno);
                        String prodmarkcode = lowTankList.get(i).get("prodmarkcode") == null ? "" : lowTankList.get(i).get("prodmarkcode") + "";
                        prodmarkcode = StringUtil.parseEmpty(prodmarkcode);
                        String vendorthreecode = lowTankList.get(i).get("vendorthreecode") == null ? "" : lowTankList.get(i).get("vendorthreecode") + "";
                        vendorthreecode = StringUtil.parseEmpty(vendorthreecode);
                        String qty = lowTankList.get(i).get("qty") == null ? "" : lowTankList.get(i).get("qty") + "";
                        qty = StringUtil.parseEmpty(qty);

                        YCModel ycModel = new YCModel();
                        ycModel.barcode = barcode;
                        ycModel.drawingno = drawingno;
                        ycModel.prodmarkcode = prodmarkcode;
                        ycModel.vendorthreecode = vendorthreecode;
                        ycModel.qty = qty;

                        mList.add(ycModel);
                    }

                    // The layout changes only when rows arrived; an empty "dt" table leaves the
                    // previous visibility as it was.
                    lr_nullScanCode.setVisibility(View.GONE);
                    rl_yetScanCode.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_bacodeSearch).setVisibility(View.VISIBLE);
                    tv_nullBarcode.setVisibility(View.GONE);
                }
            }

            if (mList == null || mList.size() == 0) {
                //mList为空,不处理
            } else {
                //默认勾选第一个
                YCModel ycModel = (YCModel) mList.get(0);
                ycModel.isSelect = true;
            }

            // Old flow results belong to the previous code, so they are cleared whenever new scan
            // details load.
            mListResult.clear();
            ycBarCodeResultAdapter.notifyDataSetChanged();
            ycBarCodeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(YCBarCodeSearchActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(YCBarCodeSearchActivity.this, getString(R.string.server_error));
            }
            // A failed lookup resets both lists and goes back to the empty-scan layout.
            lr_nullScanCode.setVisibility(View.VISIBLE);
            rl_yetScanCode.setVisibility(View.GONE);
            mList.clear();
            ycBarCodeAdapter.notifyDataSetChanged();
            mListResult.clear();
            ycBarCodeResultAdapter.notifyDataSetChanged();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else branch covers a cancelled capture, missing data and any other request code, and
        // each shows the no-result toast. An OK result whose productId extra is null shows
        // nothing.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            String qrcode = data.getStringExtra("productId");
            if (qrcode != null) {
                et_editText.setText(qrcode);
                getProdScanInfoDetails(qrcode);
            }
        } else {
            ToastUtil.showToast(this, "未扫到任何信息！");
        }
    }
}
