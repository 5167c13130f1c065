/*
 * Screen for scanning a barcode, listing the stock rows returned for it and assigning a shelf
 * number to one selected row. A scan or search strips the last three characters into the shared
 * barcode field, and getShelfData posts it to GetStockInfoListByBarcode. ShelfHttpListener refills
 * mList and reveals the confirm controls. Tapping a row sets i, and confirming with a shelf number
 * calls UpdateStkId. UpdateStkIdCallback reloads the list on success, or on failure reveals a
 * quantity field when the server reports a warehouse mismatch.
 */
package com.synetec.handscanner.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.StorageDetailAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockInfoListByBarcode;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货架维护
 */
public class StorageDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only the first page of up to 100 rows is ever requested; both values are sent unchanged with
     * every lookup.
     */
    int pageSize = 100, pageIndex = 1;
    EditText et_barcode, et_shelf_no;
    EditText etMoveValue;
    LinearLayout lyMoveWareHouse;
    Button btnConfirm;
    ScrollViewWithListView lvShelf;
    RelativeLayout rlShelfOk;
    LinearLayout lyBottom;
    StorageDetailAdapt msStorageDetailAdapt;
    List<GetStockInfoListByBarcode> mList = new ArrayList<>();
    /**
     * barcode holds the stripped code from the last lookup and is reused by UpdateStkId, so an
     * update targets the barcode last searched, not whatever et_barcode currently shows.
     */
    String barcode, userId, rentId, chainId, stkId, warehourseId;
    /**
     * Index of the selected row in mList; it starts at 0 so confirming without tapping uses the
     * first row, and it is not reset when the list reloads, hence the bounds check in onClick.
     */
    int i = 0;
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            // 120 is the scanner trigger key
            if (v.getId() == R.id.et_barcode
                    && ((keyCode == KeyEvent.KEYCODE_ENTER || 120 == keyCode))) {
                // Acting only on key-up makes one press trigger one lookup instead of one for down
                // and one for up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    barcode = ((EditText) v).getText().toString();
                    if (!StringUtil.isEmpty(barcode)) {
                        barcode = barcode.trim();
                        if (barcode.length() >= 3) {
                            // Drops the last three characters, e.g. "ABC123456" becomes "ABC123";
                            // a code of exactly three characters becomes an empty string and the
                            // lookup still runs.
                            barcode = barcode.substring(0, barcode.length() - 3);
                            CommonUtil.hiddenInput(StorageDetailActivity.this, v);
                            getShelfData();
                        } else {
                            ToastUtil.showToast(StorageDetailActivity.this, "条形码不正确");
                        }
                    }
                }
            }
            // Returning false leaves the key to the EditText's own handling as well.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shelves_maintenance_activity);
        // mUser and userToken come from BaseActivity; without a user the ids stay null and are
        // sent as null request parameters.
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }
        init();
    }

    private void init() {

        ImageView iv_bill_detail = (ImageView) findViewById(R.id.iv_bill_detail);
        iv_bill_detail.setVisibility(View.GONE);
        RelativeLayout rl_storage_info = (RelativeLayout) findViewById(R.id.rl_storage_info);
        rl_storage_info.setVisibility(View.VISIBLE);
        TextView tv_storage_no = (TextView) findViewById(R.id.tv_storage_no);
        TextView tv_storage_status = (TextView) findViewById(R.id.tv_storage_status);
        LinearLayout ly_show_clearShelf = (LinearLayout) findViewById(R.id.ly_show_clearShelf);
        ly_show_clearShelf.setVisibility(View.GONE);

        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        lyMoveWareHouse = (LinearLayout) findViewById(R.id.ly_move_warehouse);
        etMoveValue = (EditText) findViewById(R.id.et_move_value);
        rlShelfOk = (RelativeLayout) findViewById(R.id.rl_shelf_ok);
        rlShelfOk.setOnClickListener(this);
        lyBottom = (LinearLayout) findViewById(R.id.ly_bottom);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("入库单明细");
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_shelf_no = (EditText) findViewById(R.id.et_shelf_no);
        et_barcode = (EditText) findViewById(R.id.et_barcode);
        et_barcode.setOnKeyListener(onKey);
        lvShelf = (ScrollViewWithListView) findViewById(R.id.lv_shelf);
        msStorageDetailAdapt = new StorageDetailAdapt(this, mList);
        lvShelf.setAdapter(msStorageDetailAdapt);
        lvShelf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The gesture detector's result decides whether the list consumes the touch; when
                // it returns true, the list's own scrolling and item clicks do not see that event.
                return mDetector.onTouchEvent(arg1);
            }
        });
        lvShelf.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the tapped row for the confirm handler and lets the adapter redraw
                // with that row marked.
                i = position;
                msStorageDetailAdapt.selectPosition(position);
                msStorageDetailAdapt.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * 扫描完条形码，获取信息
     */
    private void getShelfData() {

        ApiCaller apiCaller = new ApiCaller(new ShelfHttpListener(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("barcode", StringUtil.parseEmpty(barcode));
        params.put("rentId", rentId);
        params.put("chainId", chainId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);

        // The URL is the ERP base address plus the method name; the reply goes to
        // ShelfHttpListener.
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "GetStockInfoListByBarcode", 1, params);
        apiCaller.call(entity, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
            case R.id.rl_shelf_ok:
                try {

                    // Confirming needs loaded rows and a shelf number; an index past the end, e.g.
                    // i = 4 after a reload returned three rows, is ignored without a message.
                    if (mList != null && mList.size() > 0) {

                        if (i < mList.size()) {
                            // The warehouse id comes from the selected row, while the shelf number
                            // comes from the text field.
                            warehourseId = mList.get(i).whid;
                            stkId = et_shelf_no.getText().toString();
                            if (!StringUtil.isEmpty(stkId)) {
                                UpdateStkId();
                            } else {
                                ToastUtil.showmToast(this, "请输入货架号码", 100);
                            }
                        }
                    }

                } catch (Exception e) {

                    LogFactory.createLog().i(e);
                }

                break;
            case R.id.iv_search:
                try {
                    barcode = et_barcode.getText().toString();
                    if (!StringUtil.isEmpty(barcode)) {
                        barcode = barcode.trim();
                        // Same three-character stripping as the scanner key listener, so typed and
                        // scanned codes give the same lookup value.
                        if (barcode.length() >= 3) {
                            barcode = barcode.substring(0, barcode.length() - 3);
                            KeyBoardUtil.hideSoftInput(this);
                            getShelfData();
                        } else {
                            ToastUtil.showToast(this, "条形码不正确");
                        }
                    } else {
                        ToastUtil.showmToast(this, "请输入条形码", 100);
                    }
                } catch (Exception e) {
                    // Any exception while reading or sending is reported as a toast with its
                    // message rather than crashing.
                    ToastUtil.showmToast(this.getApplicationContext(), e.getMessage(), 1);
                }
                break;
            case R.id.rl_back:
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                CommonUtil.hiddenInput(getApplicationContext(), v);
                this.finish();
                break;
        }
        // Runs for every click, including ids not handled by the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 修改货架
     */
    private void UpdateStkId() {
        ApiCaller apiCaller = new ApiCaller(new UpdateStkIdCallback(this));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("barcode", StringUtil.parseEmpty(barcode));
        params.put("rentId", rentId);
        params.put("chainId", chainId);
        // A blank quantity sends 0, and parseInt falls back to 0 for text that is not a number,
        // e.g. "abc" gives 0; the field is only shown after a mismatch failure.
        if (StringUtil.isEmpty(etMoveValue.getText().toString())) {
            params.put("qty", 0);
        } else {
            params.put("qty", StringUtil.parseInt(etMoveValue.getText().toString(), 0));
        }
        params.put("warehourseId", warehourseId);
        params.put("stkId", stkId);
        LogFactory.createLog().i(params);
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "UpdateStkId", 1, params);
        apiCaller.call(entity, this);

    }

    /**
     * Handles the shelf update reply.
     */
    class UpdateStkIdCallback extends DefaultHttpCallback {

        public UpdateStkIdCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // Clearing the inputs does not clear the barcode field, so the reload below still
            // queries the code just updated and shows its new shelf.
            et_barcode.setText("");
            et_shelf_no.setText("");
            etMoveValue.setText("");
            lyMoveWareHouse.setVisibility(View.GONE);
            getShelfData();
            ToastUtil.showmToast(StorageDetailActivity.this, "货架维护成功", 100);
        }

        @Override
        public void onResponseFailed(String result) {
            // The failure body carries a "table" value; when it contains an "isMove" entry, the
            // selected warehouse differs from the shelf's warehouse. In that case the quantity
            // area is shown so the user can enter a quantity and confirm again; otherwise the
            // table text itself is the message.
            super.onResponseFailed(result);
            LogFactory.createLog().i(result);
            try {
                String table = JsonUtil.getJsonValueByKey(result, "table");
                String isMove = JsonUtil.getJsonValueByKey(table, "isMove");
                if (StringUtil.isEmpty(isMove)) {
                    ToastUtil.showmToast(getApplicationContext(), table, 1);
                } else {

                    lyMoveWareHouse.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getApplicationContext(), "选中仓区与货架所属仓区不一致");
                }
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
            }

        }

    }

    /**
     * Loads the stock rows; the loading dialog is created in onRequestPrepared and dismissed in
     * both result handlers, so those handlers depend on onRequestPrepared having run first.
     */
    class ShelfHttpListener extends DefaultHttpCallback {
        Dialog dialog = null;

        public ShelfHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            Activity activity = StorageDetailActivity.this;
            // Climbs to the top-level activity so the dialog attaches to the host window when this
            // screen is embedded in a parent activity.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            dialog = DialogUtil.createLoadingDialog(activity,
                    StorageDetailActivity.this.getResources().getString(R.string.wait));
            dialog.show();
        }

        @Override
        public void onResponseSuccess(String result) {
            dialog.dismiss();
            // Clearing before parsing means an empty result leaves an empty list, while the
            // confirm controls keep whatever visibility they already had.
            mList.clear();
            List<GetStockInfoListByBarcode> inventoryBills = JsonUtil.toObjectList(result,
                    GetStockInfoListByBarcode.class);
            // The confirm controls are revealed only when at least one row came back.
            if (inventoryBills.size() > 0) {

                rlShelfOk.setVisibility(View.VISIBLE);
                mList.addAll(inventoryBills);
                lyBottom.setVisibility(View.VISIBLE);
                btnConfirm.setVisibility(View.VISIBLE);
            }

            // The adapter was built on mList itself, so notifying it is enough to redraw the new
            // rows.
            msStorageDetailAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dialog.dismiss();
            // Hides the shelf confirm area on failure; the message shown is the server's "table"
            // value.
            rlShelfOk.setVisibility(View.GONE);
            try {
                String table = JsonUtil.getJsonValueByKey(result, "table");
                ToastUtil.showmToast(getApplicationContext(), table, 1);
            } catch (Exception e) {
                // Falls back to a generic message when the failure body cannot be parsed.
                ToastUtil.showmToast(getApplicationContext(), "出错了，请检验一下数据", 1);
            }
        }

    }

}
