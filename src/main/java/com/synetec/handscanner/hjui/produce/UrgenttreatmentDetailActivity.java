/*
 * Shows and edits one urgent purchase document, then sends it to one of several server actions.
 * onCreate reads docId and state from the intent, binds the views and starts loading. When state
 * is -1, the document is first converted with ConvertToJj, and the returned id replaces docIdStr
 * before the detail is fetched; otherwise the detail is fetched straight away. A successful detail
 * load fills the views and the id fields, then requests payment types and move products, and that
 * second request needs the prodId that setviewData has just set. The save, audit, stock and move
 * actions send the same form fields to different PurchaseAction methods, and every action except
 * save closes the screen with RESULT_OK when it succeeds.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjTypeSearchAdapt;
import com.synetec.handscanner.adapt.UrgentTreatMentMoveWarehouseAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ExigenceDetail;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProdTable;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 急件处理详情
 */
public class UrgenttreatmentDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tvBillNo;
    TextView tvCustomName;
    TextView tvProcode;
    TextView tvDrawno;
    TextView tvProductName;
    TextView tvFitCarname;
    TextView tvOwnedWarehouse;
    TextView tvSpec;
    TextView tvUnit;
    TextView tvBrand;
    TextView tvProduceAddress;
    Spinner spAccoutSettlemType;
    TextView tvSupply;
    EditText etRemark;
    EditText etPurchasePrice;
    /**
     * Document id sent with every request, starting from the intent; after a conversion it holds
     * the server's returnId instead.
     */
    String docIdStr;
    /**
     * Stays at -1 when the intent has no state extra, and getdata then converts the document
     * before loading it.
     */
    int state = -1;
    String mSupperName;
    /**
     * Vendor id set from the detail or from the supplier picker and reset to 0 when the picker is
     * cleared; save, audit and stock handling refuse to send while it is 0 or below.
     */
    int verdorid;
    /**
     * Payment id sent by every action, taken from the detail, from the spinner selection, or from
     * the first payment type when the detail gives 0.
     */
    int mPaymentid;
    /**
     * Document number from the detail; only the audit request sends it.
     */
    String docNoStr;
    HjTypeSearchAdapt mHjTypeSearchAdapt;
    TextView tvCount;
    TextView tvPrice;
    /**
     * Product id from the detail, used as the key for the move-products query; it stays 0 if no
     * detail row arrived.
     */
    int prodId;
    /**
     * Move targets from the server; it stays null until that request succeeds, and the move dialog
     * then shows an empty list.
     */
    List<ProdTable> mProdTables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initdata must run before getdata, which branches on state, and initView must run before
        // it too, because the network callbacks write into the views bound there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgenttreatment_detail);
        initdata();
        initView();
        getdata();
    }

    private void initdata() {
        Intent intent = getIntent();
        // With no intent, docIdStr stays null and state stays -1, so the conversion path is taken
        // with a null docId.
        if (intent != null) {
            docIdStr = intent.getStringExtra("docId");
            state = intent.getIntExtra("state", -1);
        }
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("急件入库");

        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_move_shift_process).setOnClickListener(this);
        tvBillNo = (TextView) findViewById(R.id.tv_bill_no);
        tvCustomName = (TextView) findViewById(R.id.tv_custom_name);
        tvProcode = (TextView) findViewById(R.id.tv_procode);
        tvDrawno = (TextView) findViewById(R.id.tv_drawno);
        tvProductName = (TextView) findViewById(R.id.tv_product_name);
        tvFitCarname = (TextView) findViewById(R.id.tv_fit_carname);
        tvOwnedWarehouse = (TextView) findViewById(R.id.tv_owned_warehouse);
        tvSpec = (TextView) findViewById(R.id.tv_spec);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        tvProduceAddress = (TextView) findViewById(R.id.tv_produce_address);
        spAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
        tvSupply = (TextView) findViewById(R.id.tv_supply);
        etRemark = (EditText) findViewById(R.id.et_remark);
        etPurchasePrice = (EditText) findViewById(R.id.et_purchase_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_overage_treatment).setOnClickListener(this);
        findViewById(R.id.tv_procurement_process).setOnClickListener(this);
        TextView tvMoveShiftProcess = (TextView) findViewById(R.id.tv_move_shift_process);
        // The spinner adapter wraps this same list object, so once the payment-type callback has
        // filled it, notifyDataSetChanged is enough to show the new entries.
        mTypes = new ArrayList();
        mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
        spAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
        spAccoutSettlemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row's id is parsed as a double and truncated, so "3.0" becomes 3; a row with
                // an empty id leaves mPaymentid unchanged.
                Map<String, Object> map = mTypes.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    mPaymentid = (int) StringUtil.parseDouble(StringUtil.getMapValue(map, "id"));
                }
                // Analytics hook, called on every selection after the payment id has been updated.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        tvSupply.setOnClickListener(this);
        tvMoveShiftProcess.setOnClickListener(this);
    }

    /**
     * Only state -1 takes the conversion path, and that path reaches getExigenceDetail later
     * through ConvertToJjListener; any other state loads the document given in the intent.
     */
    private void getdata() {
        if (state == -1) {
            getConvertToJj();
        } else {
            getExigenceDetail(docIdStr);
        }
    }


    /**
     * 转为急件
     */
    private void getConvertToJj() {
        // Every request carries the action name plus rentid, chainid, userid and usertoken from
        // mUser; this one also sends the document to convert.
        Paramats paramats = new Paramats("PurchaseAction.ConvertToJj", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docIdStr);
        new ApiCaller2(new ConvertToJjListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 获取数据
     */
    private void getExigenceDetail(String docId) {
        Paramats paramats = new Paramats("PurchaseAction.GetExigenceDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docId);
        new ApiCaller2(new GetExigenceDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class ConvertToJjListener extends DefaultHttpCallback {

        public ConvertToJjListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The converted document's id replaces docIdStr, so save, audit, stock and move act on
            // the new document rather than on the id passed in the intent.
            String docId = returnValue.getDataFieldValue("returnId");
            docIdStr = docId;
            getExigenceDetail(docId);

        }

        /**
         * A failed conversion is ignored: no detail is requested, so the views stay empty.
         */
        @Override
        public void onResponseFailed(String result) {
        }
    }

    private class GetExigenceDetailListener extends DefaultHttpCallback {

        public GetExigenceDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Only the first ExigenceDetail row is shown; when the list is empty or missing, the
            // views keep their blanks.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ExigenceDetail> exigenceDetails = returnValue.getPersons("ExigenceDetail", ExigenceDetail.class);
            if (exigenceDetails != null && exigenceDetails.size() > 0) {
                ExigenceDetail exigenceDetail = exigenceDetails.get(0);
                setviewData(exigenceDetail);
            }
            // These two requests run even when no detail row arrived, in which case the move query
            // is sent with prodId 0 and the payment id is defaulted from the first type.
            getPayTypeList();
            getExigenceMoveProducts();
        }


        /**
         * A failed detail load leaves the screen empty and fetches neither payment types nor move
         * products.
         */
        @Override
        public void onResponseFailed(String result) {


        }
    }

    /**
     * update
     */
    private void updateExigenceDetail() {
        // Checks run in order, vendor first and then price, and each one stops at its own toast
        // before any dialog or request appears.
        if (verdorid <= 0) {
            ToastUtil.showToast(getApplicationContext(), "供应商不能为空");
            return;
        }
        String purPrice = etPurchasePrice.getText().toString();
        if (StringUtil.isEmpty(purPrice)) {
            ToastUtil.showToast(getApplicationContext(), "进价不能为空");
            return;
        }
        // loadDialog is replaced on every action, and the listener dismisses whichever dialog is
        // current when its reply arrives.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing())
            loadDialog.show();
        Paramats paramats = new Paramats("PurchaseAction.UpdateExigenceDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docIdStr);
        paramats.setParameter("paymentId", mPaymentid);
        paramats.setParameter("vendorId", verdorid);
        paramats.setParameter("remarks", etRemark.getText().toString());
        // The price is sent as the raw text typed in, with no numeric parsing; only an empty field
        // is rejected.
        paramats.setParameter("purPrice", purPrice);
        new ApiCaller2(new UpdateExigenceDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class UpdateExigenceDetailListener extends DefaultHttpCallback {

        public UpdateExigenceDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // After a save the screen stays open, but RESULT_OK is set so the caller sees a change
            // when the user leaves.
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            setResult(RESULT_OK);
            ToastUtil.showToast(getApplicationContext(), "保存成功");
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            // The server's message is read from the failure body and shown only when it is not
            // empty.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * audit
     */
    private void auditJj() {
        // Uses the same checks as save; it differs in the action name, in sending docNoStr, and in
        // closing the screen when it succeeds.
        if (verdorid <= 0) {
            ToastUtil.showToast(getApplicationContext(), "供应商不能为空");
            return;
        }
        String purPrice = etPurchasePrice.getText().toString();
        if (StringUtil.isEmpty(purPrice)) {
            ToastUtil.showToast(getApplicationContext(), "进价不能为空");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing())
            loadDialog.show();
        Paramats paramats = new Paramats("PurchaseAction.AuditJj", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docIdStr);
        paramats.setParameter("docNo", docNoStr);
        paramats.setParameter("paymentId", mPaymentid);
        paramats.setParameter("vendorId", verdorid);
        paramats.setParameter("remarks", etRemark.getText().toString());
        paramats.setParameter("purPrice", purPrice);
        new ApiCaller2(new AuditJjListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class AuditJjListener extends DefaultHttpCallback {

        public AuditJjListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The server's message is shown as it arrives, followed by RESULT_OK and finish.
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            // Failure keeps the screen open so the user can correct the fields and try again.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * 库存处理
     */
    private void checkJj() {
        // Same checks and fields as save, sent to CheckJj; success closes the screen.
        if (verdorid <= 0) {
            ToastUtil.showToast(getApplicationContext(), "供应商不能为空");
            return;
        }
        String purPrice = etPurchasePrice.getText().toString();
        if (StringUtil.isEmpty(purPrice)) {
            ToastUtil.showToast(getApplicationContext(), "进价不能为空");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing())
            loadDialog.show();
        Paramats paramats = new Paramats("PurchaseAction.CheckJj", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docIdStr);
        paramats.setParameter("paymentId", mPaymentid);
        paramats.setParameter("vendorId", verdorid);
        paramats.setParameter("remarks", etRemark.getText().toString());
        paramats.setParameter("purPrice", purPrice);
        new ApiCaller2(new CheckJjListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class CheckJjListener extends DefaultHttpCallback {

        public CheckJjListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's message whatever it holds, then returns RESULT_OK to the caller
            // and closes the screen.
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * 移仓处理
     */
    public void moveJj(int vendorId, int warehouseId) {
        // Unlike the other actions, vendor and warehouse come from the caller rather than from
        // verdorid, so only the price is checked here.
        String purPrice = etPurchasePrice.getText().toString();
        if (StringUtil.isEmpty(purPrice)) {
            ToastUtil.showToast(getApplicationContext(), "进价不能为空");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing())
            loadDialog.show();
        Paramats paramats = new Paramats("PurchaseAction.MoveJj", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docId", docIdStr);
        paramats.setParameter("paymentId", mPaymentid);
        // Uses the vendorId argument, not the supplier chosen on this screen.
        paramats.setParameter("vendorId", vendorId);
        paramats.setParameter("remarks", etRemark.getText().toString());
        paramats.setParameter("purPrice", purPrice);
        //要入库到仓库的id
        paramats.setParameter("defWhid", warehouseId);

        new ApiCaller2(new MoveJjListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class MoveJjListener extends DefaultHttpCallback {

        public MoveJjListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Like audit and stock handling, a successful move returns RESULT_OK and closes the
            // screen.
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Routes each button to its action; the move button only opens the warehouse dialog, and
        // the move request itself is sent later through moveJj.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_procurement_process:
                //采购处理
                auditJj();
                break;
            case R.id.tv_move_shift_process:
                //移仓处理
                initDialog();
                break;
            case R.id.tv_overage_treatment:
                //库存处理
                checkJj();
                break;
            case R.id.tv_save:
                //保存
                updateExigenceDetail();
                break;
            case R.id.tv_supply: {
                //供应商选择
                showCustomDialog(0, mSupperName, 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int position) {
                        // The search dialog is closed before the chosen row is read.
                        if (null != mfuzzyQueryDialog && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // The position indexes the search results list, and "myname" and
                        // "customerid" from that row become the supplier name and vendor id.
                        Map<String, Object> map = mListSearch.get(position);
                        if (StringUtil.isEmpty(map.get("myname"))) {
                        }
                        mSupperName = StringUtil.getMapValue(map, "myname");
                        tvSupply.setText(mSupperName);
                        // The id is parsed as a double and truncated, for example "42.0" becomes
                        // 42.
                        verdorid = (int) StringUtil.parseDouble(StringUtil.getMapValue(map, "customerid"));
                    }

                    @Override
                    public void noValueListenener() {
                        // Clearing the supplier resets verdorid to 0, so the next save, audit or
                        // stock action stops at the missing-supplier toast.
                        verdorid = 0;
                        mSupperName = "";
                        tvSupply.setText(mSupperName);
                    }

                    @Override
                    public void setValue(String carStr) {

                    }
                });
                break;
            }
        }
        // The analytics hook runs after every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    void setviewData(ExigenceDetail exigenceDetail) {
        // The ids stored here feed every later request: prodId the move query, mPaymentid the
        // spinner pre-selection, verdorid and docNoStr the actions.
        prodId = exigenceDetail.prodid;
        mPaymentid = exigenceDetail.paymentId;
        verdorid = exigenceDetail.vendorId;
        mSupperName = exigenceDetail.vendorname;
        docNoStr = exigenceDetail.docNo;
        tvBillNo.setText(exigenceDetail.docNo);
        tvCustomName.setText(exigenceDetail.customerName);
        tvProcode.setText(exigenceDetail.prodCode);
        tvDrawno.setText(exigenceDetail.drowingNo);
        tvProductName.setText(exigenceDetail.prodName);
        tvFitCarname.setText(exigenceDetail.fitcar);
        tvOwnedWarehouse.setText(exigenceDetail.storeName);
        tvSpec.setText(exigenceDetail.spec);
        tvUnit.setText(exigenceDetail.unitName);
        tvBrand.setText(exigenceDetail.brandName);
        tvProduceAddress.setText(exigenceDetail.prodArea);
        mPaymentid = exigenceDetail.paymentId;
        etRemark.setText(exigenceDetail.remarks);
        // The saved purchase price is put in the editable field, so an untouched field resends the
        // server's value.
        etPurchasePrice.setText(exigenceDetail.purPrice);
        // Joining with "" turns a null value into the text "null" instead of throwing.
        tvSupply.setText("" + exigenceDetail.vendorname);
        tvCount.setText("" + exigenceDetail.qty);
        tvPrice.setText("" + exigenceDetail.price);

    }

    /**
     * 获取移仓
     */
    private void getExigenceMoveProducts() {
        // Queries move targets by the product from the detail, so it must run after setviewData.
        Paramats paramats = new Paramats("PurchaseAction.GetExigenceMoveProducts", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodId", prodId);


        new ApiCaller2(new GetExigenceMoveProductslListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetExigenceMoveProductslListener extends DefaultHttpCallback {

        public GetExigenceMoveProductslListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only stored, not displayed; initDialog reads it when the move button is pressed.
            mProdTables = returnValue.getPersons("prodTable", ProdTable.class);
        }


        @Override
        public void onResponseFailed(String result) {
        }
    }

    /**
     * Builds the move dialog each time it is opened: the header shows the first move target, and
     * the list shows all of them, the first included.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View dlgView = LayoutInflater.from(this).inflate(R.layout.dlg_urgent_treatment_move_warehouse, null);
        TextView code = (TextView) dlgView.findViewById(R.id.tv_code);
        TextView name = (TextView) dlgView.findViewById(R.id.tv_name);
        TextView fitCarName = (TextView) dlgView.findViewById(R.id.tv_fit_carname);
        TextView supply = (TextView) dlgView.findViewById(R.id.tv_supply);
        TextView tvAddress = (TextView) dlgView.findViewById(R.id.tv_address);
        ListView lvUrgentTreatMent = (ListView) dlgView.findViewById(R.id.lv_urgent_treat_ment);
        // The adapter gets its own copy of the rows, so it never shares the mProdTables list
        // object.
        List<ProdTable> list = new ArrayList<>();
        if (mProdTables != null && mProdTables.size() > 0) {
            ProdTable prodTable = mProdTables.get(0);
            code.setText(prodTable.code);
            name.setText(prodTable.name);
            fitCarName.setText(prodTable.fitcarname);
            supply.setText(prodTable.supplyname);
            tvAddress.setText(prodTable.addressname);
            list.addAll(mProdTables);
        }
        // The adapter is given this activity as well as the rows.
        UrgentTreatMentMoveWarehouseAdapt adapt = new UrgentTreatMentMoveWarehouseAdapt(this, list, this);
        lvUrgentTreatMent.setAdapter(adapt);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.mystyle); //设置窗口弹出动画
        // The content view is set after show and the window size after that; the width is the
        // screen width less 32 dp in pixels, centred, which leaves about 16 dp on each side.
        dialog.show();
        dialog.setContentView(dlgView);
        win.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 32), ViewGroup.LayoutParams.WRAP_CONTENT); //设置窗口宽高
    }

    /**
     * 获取支付方式
     */
    private void getPayTypeList() {
        // Fills the payment types, then lines up the spinner with mPaymentid.
        getPayTypeList(new GetPayTypeListRequestResult() {
            @Override
            public void sucess() {
                // The adapter is refreshed first so that setSelection works against the filled
                // list.
                mHjTypeSearchAdapt.notifyDataSetChanged();
                // Selects the first row whose id equals mPaymentid; for example, with mPaymentid 5
                // and row ids 2 and 5, index 1 is selected. With no match, the spinner keeps its
                // current row.
                if (mPaymentid != 0) {
                    for (int i = 0; i < mTypes.size(); i++) {
                        Map<String, Object> map = mTypes.get(i);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            int id = (int) StringUtil.parseDouble(map.get("id").toString());
                            if (id == mPaymentid) {
                                spAccoutSettlemType.setSelection(i);
                                return;
                            }
                        }
                    }
                } else {
                    // With no saved payment id, the first type's id becomes the default that the
                    // actions send, while the spinner selection is left unchanged.
                    if (mTypes.size() > 0) {
                        Map<String, Object> map = mTypes.get(0);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mPaymentid = (int) StringUtil.parseDouble(map.get("id").toString());
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, 6);

    }

}
