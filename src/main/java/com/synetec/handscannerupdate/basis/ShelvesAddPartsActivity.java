/*
 * Adds a part to a given storage location in a given warehouse, with the ids passed in by the
 * launching intent. The part code can come from three places: text typed in the search field, a
 * hardware scan broadcast registered while the screen is resumed, or a camera scan result. All
 * three call updateProductShelf, which posts StkShelfAction.UpdateProductShelf and, on success,
 * returns RESULT_OK with the launching intent and finishes. A fourth path opens a picker list
 * screen with the same ids, and its RESULT_OK also finishes this screen with RESULT_OK.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 货位-添加零件页面
 */
public class ShelvesAddPartsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * skid, whid and whidName come from the intent extras keyed by the constants below and are
     * forwarded unchanged to the picker screen and the request.
     */
    private String skid;
    private String whid;
    private String whidName;
    private EditText scan_number;

    /**
     * 仓库id
     */
    public static final String WHID_KEY = "whid";
    /**
     * 货位id
     */
    public static final String SKID_KEY = "skid";
    /**
     * 仓库名称
     */
    public static final String WHID_NAME_KEY = "whid_name";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from closing on an outside touch when it is shown as a dialog, so a
        // scan in progress is not lost.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_parts_putaway);
        // init must run before editSearchKey, because it binds scan_number.
        init();
        Intent intent = getIntent();
        whid = intent.getStringExtra(WHID_KEY);
        skid = intent.getStringExtra(SKID_KEY);
        whidName = intent.getStringExtra(WHID_NAME_KEY);
        editSearchKey(this, scan_number, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Typed input is passed both as the code and as the original code, so the "http"
                // check is also applied to typed text.
                updateProductShelf(obj.toString(), obj.toString());
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onStop, so scans are only received while the
        // screen is in the foreground; the two calls must stay paired.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String str, String barcodePIDStr, String pkNums, String batchcode, String code) {
                // The raw scan is reduced by getBarcodePCD for display and lookup, and the raw
                // code is still passed on for the "http" check.
                String pcdCode = Constant.getBarcodePCD(code);
                scan_number.setText(pcdCode);
                updateProductShelf(pcdCode, code);

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    private void init() {
        scan_number = (EditText) findViewById(R.id.et_scan_parts_number);
        findViewById(R.id.iv_parts_delete).setOnClickListener(this);
        findViewById(R.id.iv_search_parts_number).setOnClickListener(this);
        findViewById(R.id.view_select).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_parts_delete:
                finish();
                break;

            case R.id.iv_search_parts_number:
                // The one-element counter lets the listener start the camera screen only on its
                // first onHasPermission call.
                int[] permissionCount = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        permissionCount[0]++;
                        if (permissionCount[0] == 1) {
                            Intent search = new Intent(ShelvesAddPartsActivity.this, MipcaActivityCapture.class);
                            // Request code 99 is what onActivityResult uses to recognise the scan
                            // result.
                            search.putExtra("addepcdata", 1);
                            startActivityForResult(search, 99);
                        }
                    }
                });
                break;
            case R.id.view_select:
                // The picker gets the same three ids, and request code 2 marks its result.
                Intent intent = new Intent(ShelvesAddPartsActivity.this, PartsSelectListActivity.class);
                intent.putExtra(WHID_KEY, whid);
                intent.putExtra(SKID_KEY, skid);
                intent.putExtra(WHID_NAME_KEY, whidName);
                startActivityForResult(intent, 2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 99) {  //扫一扫
            if (resultCode == RESULT_OK && intent != null) {
                String code = intent.getStringExtra("originalCode");
                String pcdCode = Constant.getBarcodePCD(code);
                // When getBarcodePCD yields null, only a toast is shown and no request is sent.
                if (pcdCode != null) {
                    scan_number.setText(pcdCode);
                    updateProductShelf(pcdCode, code);
                } else {
                    Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) { //列表
            if (resultCode == RESULT_OK) {
                // Returns the launching intent itself, with its original extras, as the result
                // data.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    /**
     * Posts the code for this whid and skid. isQpyunBarcode is "1" when the lower-cased raw code
     * contains "http", e.g. a raw code beginning "HTTPS" lowercases to "https" and matches;
     * otherwise it is "0".
     */
    private void updateProductShelf(String code, String originalCodes) {
        Paramats paramats = new Paramats("StkShelfAction.UpdateProductShelf", mUser.rentid);
        String IsQpyunBarcode = "0";
        if (StringUtil.isContain(originalCodes.toLowerCase(), "http")) {

            IsQpyunBarcode = "1";
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("skid", skid);
        // parseEmpty is applied to the cleaned code before sending.
        paramats.setParameter("code", StringUtil.parseEmpty(code));
        paramats.setParameter("isQpyunBarcode", IsQpyunBarcode);

        // Unlike the route screen's requests, this call shows no loading dialog.
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onResponseFailed(String result) {
                // On failure the screen stays open so the user can scan or type again; the toast
                // falls back to server_error when there is no Message.
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(ShelvesAddPartsActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(ShelvesAddPartsActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null && !StringUtil.isEmpty(person.Message)) {
                    ToastUtil.showToast(ShelvesAddPartsActivity.this, person.Message);
                }
                // Success finishes with RESULT_OK whatever the server Message says; the message is
                // only shown as a toast.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
}
