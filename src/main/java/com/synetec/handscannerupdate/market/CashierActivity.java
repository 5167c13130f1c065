/*
 * Builds a collection (payment) request and hands it to a payment screen. The customer and amount
 * come from one of three pickers: a client (request 7), one or more unsettled sales orders
 * (request 8), or one of today's orders (request 6). Each picker result clears the other two
 * selections, and the delete icons clear them too, so at most one source is set when submit runs.
 * submit sends PaymentAction.AddGathering with the amount, remark and customer or bill fields. On
 * success it opens ProceedsActivity with the returned scan URL and gathering id.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.DialogListAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CashierClientBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.CashierOrderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class CashierActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by the client picker (request 7); its amt pre-fills the amount.
     */
    private CashierClientBean clientBean;
    /**
     * Orders chosen in the sales picker (request 8); while set, the amount field is disabled
     * because the amount comes from the orders.
     */
    private ArrayList<CashierOrderBean> sales;
    /**
     * Order chosen from today's orders (request 6); it is shown in the client row, so the client
     * delete icon also clears it.
     */
    private CashierOrderBean todayOrder;

    /**
     * Labels for the add dialog, by position: 0 opens the client picker, 1 the sales picker, 2
     * reveals the remark row.
     */
    private ArrayList<String> mTypeData;
    /**
     * Built on the first tap of tv_add and reused afterwards.
     */
    private Dialog mTypeDialog;
    private View ll_client,ll_order,ll_remark;
    private TextView tv_client_name,tv_order,tv_title;
    private EditText et_amount, et_remark;
    private ImageView iv_pay_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_cashier);
        initView();
    }

    public void initView(){

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_cashier_history).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.tv_select_client).setOnClickListener(this);
        findViewById(R.id.tv_order_select).setOnClickListener(this);
        findViewById(R.id.iv_client_delete).setOnClickListener(this);
        findViewById(R.id.iv_order_delete).setOnClickListener(this);
        findViewById(R.id.iv_remark_delete).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_send_cashier).setOnClickListener(this);
        findViewById(R.id.tv_save_cashier_code).setOnClickListener(this);
        ll_client = findViewById(R.id.ll_client);
        tv_client_name = findViewById(R.id.tv_client_name);
        ll_order = findViewById(R.id.ll_order);
        tv_order = findViewById(R.id.tv_order);
        tv_title = findViewById(com.mj_library.R.id.tv_title);
        et_amount = findViewById(R.id.et_amount);
        ll_remark = findViewById(R.id.ll_remark);
        et_remark = findViewById(R.id.et_remark);
        tv_title.setText("收银");
        mTypeData = new ArrayList<>();
        mTypeData.add("客户");
        mTypeData.add("销售单");
        mTypeData.add("说明");
        iv_pay_code = findViewById(R.id.iv_pay_code);

        iv_pay_code.setOnClickListener(this);

        // Drops redundant leading zeros and limits the amount to two decimals
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made to s inside afterTextChanged fire the watcher again, so each branch
                // only needs to fix one character per pass. posDot is read before any deletion
                // here.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // A second zero after a lone zero is dropped, so "00" becomes "0".
                if (temp.equals("00")) {
                    s.delete(1, 2);
                    temp = s.toString();
                }
                // A leading zero not followed by a dot is dropped, so "05" becomes "5"; "0.5"
                // keeps its zero because the dot is at index 1.
                if (posDot != 1 && temp.length() > 1 && temp.substring(0, 1).equals("0")) {
                    s.delete(0, 1);
                }
                if (posDot < 0) {
                    return;
                }
                // A dot typed first is removed, so ".5" becomes "5".
                if (posDot == 0) {
                    s.delete(0, 1);
                } else {
                    // Only two digits are allowed after the dot. For "1.234", posDot is 1 and
                    // there are 3 decimals, so the character at index 4 is deleted, leaving
                    // "1.23".
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back: {
                finish();
                break;
            }
            case R.id.tv_add:{
                // The item listener dismisses the dialog after every choice. isFinishing is
                // checked so nothing is dismissed or shown on a closing activity.
                if (mTypeDialog == null) {
                    mTypeDialog = MyDialog.getListDialog(this, new DialogListAdapter(this, mTypeData), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switch (position){
                                case 0:
                                    Intent intent = new Intent(CashierActivity.this, CashierSelectClientActivity.class);
                                    startActivityForResult(intent, 7);
                                    break;
                                case 1:
                                    intent = new Intent(CashierActivity.this, UnBalancedSalesActivity.class);
                                    startActivityForResult(intent, 8);
                                    break;
                                case 2:
                                    ll_remark.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                            if (mTypeDialog != null && mTypeDialog.isShowing() && !isFinishing()) {
                                mTypeDialog.dismiss();
                            }
                            // Reports the list item tap to the Sensors Data analytics SDK.
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                }
                if (mTypeDialog != null && !mTypeDialog.isShowing() && !isFinishing()) {
                    mTypeDialog.show();
                }
                break;
            }
            case R.id.btn_send_cashier: {
                String amount = et_amount.getText().toString();
                // Rejects an empty amount or one that parses to zero or less. For example, "0"
                // gives 0 <= 0, shows the toast ("amount must be greater than 0") and skips
                // submit.
                if (StringUtil.isEmpty(amount) || Double.valueOf(amount) <= 0) {
                    ToastUtil.showToast("金额需大于0");
                    break;
                }
                submit();
                break;
            }
            // The client row also shows today's order, so clearing it drops both sources.
            case R.id.iv_client_delete: {
                ll_client.setVisibility(View.GONE);
                tv_client_name.setText("");
                clientBean = null;
                todayOrder = null;
                break;
            }
            // Re-enables the amount field, which the sales picker locked.
            case R.id.iv_order_delete: {
                sales = null;
                et_amount.setEnabled(true);
                ll_order.setVisibility(View.GONE);
                tv_order.setText("");
                break;
            }
            case R.id.iv_pay_code: {
                Intent intent = new Intent(CashierActivity.this, QRCodeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_remark_delete:{
                ll_remark.setVisibility(View.GONE);
                et_remark.setText("");
                break;
            }
            // Today's order picker returns under request code 6, handled in onActivityResult.
            case R.id.iv_search:{
                Intent intent = new Intent(this, TodayOrderActivity.class);
                startActivityForResult(intent, 6);
                break;
            }
            case R.id.tv_cashier_history: {
                startActivity(new Intent(this, CashierHistoryActivty.class));
                break;
            }
            case R.id.tv_order_select: {
                startActivityForResult(new Intent(this, UnBalancedSalesActivity.class), 8);
                break;
            }
            case R.id.tv_select_client: {
                startActivityForResult(new Intent(this, CashierSelectClientActivity.class), 7);
                break;
            }
            default:
                break;
        }
        // Every click, whichever case ran, is reported to the analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless the picker returned RESULT_OK with a non-null Intent.
        if (resultCode == RESULT_OK) {
            if(data != null){
                // Client result: clears the order sources and shows the client row. The amount
                // stays editable but is pre-filled from clientBean.amt, with the cursor at the
                // end.
                if(requestCode == 7){
                    et_amount.setEnabled(true);
                    ll_client.setVisibility(View.VISIBLE);
                    ll_order.setVisibility(View.GONE);
                    sales = null;
                    todayOrder = null;
                    clientBean = (CashierClientBean) data.getSerializableExtra("CASHIER_CLIENT_DATA");
                    if(clientBean != null){
                        tv_client_name.setText(StringUtil.parseEmpty(clientBean.customername));
                        et_amount.setText(clientBean.amt);
                        et_amount.setSelection(et_amount.length());
                    }
                } else if(requestCode == 8){
                    // Sales result: the amount becomes the read-only total passed as
                    // CASHIER_PRICE, and the client and today's-order sources are cleared.
                    et_amount.setEnabled(false);
                    ll_order.setVisibility(View.VISIBLE);
                    ll_client.setVisibility(View.GONE);
                    clientBean = null;
                    todayOrder = null;
                    sales = (ArrayList<CashierOrderBean>) data.getSerializableExtra("CASHIER_ORDER_DATA");
                    et_amount.setText(StringUtil.parseEmpty(data.getStringExtra("CASHIER_PRICE")));
                    et_amount.setSelection(et_amount.length());
                    if(sales != null){
                        // With several orders, the first document number is shown with the count.
                        // For 3 orders starting with docno A, the label reads "A等3个订单".
                        if(sales.size() > 1){
                            tv_order.setText(sales.get(0).docno + "等" + sales.size() + "个订单");
                        } else {
                            tv_order.setText(sales.get(0).docno);
                        }
                    }
                } else if (requestCode == 6) {
                    // Today's order result reuses the client row for its customer name and
                    // pre-fills the amount from the order's money, which stays editable.
                    et_amount.setEnabled(true);
                    ll_client.setVisibility(View.VISIBLE);
                    ll_order.setVisibility(View.GONE);
                    sales = null;
                    clientBean = null;
                    todayOrder = (CashierOrderBean) data.getSerializableExtra("DATA_KEY");
                    if (todayOrder != null) {
                        tv_client_name.setText(StringUtil.parseEmpty(todayOrder.cust_name));
                        et_amount.setText(todayOrder.money);
                        et_amount.setSelection(et_amount.length());
                    }
                }
            }

        }
    }

    private void submit(){
        // mUser comes from BaseActivity. Without it, a toast asks the user to log in again and no
        // request is sent.
        if(mUser == null){
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }
        showLoadDialog("提交中...");
        Paramats fp = new Paramats("PaymentAction.AddGathering", mUser.rentid);
        fp.setParameter("rentid", mUser.rentid);
        fp.setParameter("chainid", mUser.chainid);
        fp.setParameter("userid", mUser.userid);
        fp.setParameter("usertoken", mUser.userToken);
        fp.setParameter("xid", mUser.xpartscompanyid);
        fp.setParameter("from_app", 2);

        // Only one of the three customer sources is expected to be set, because each selection
        // clears the others.
        if(clientBean != null){
            fp.setParameter("cust_id", clientBean.customerid);
            fp.setParameter("cust_name", clientBean.customername);
        }
        if(sales != null && sales.size() > 0){
            // Each order contributes "id:docno:bill_type;". The trailing ";" is cut off, so two
            // orders give "1:A:x;2:B:y". The customer is taken from the first order.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < sales.size(); i++ ) {
                builder.append(sales.get(i).id + ":" + sales.get(i).docno + ":" + sales.get(i).bill_type + ";");
            }
            fp.setParameter("bill_info", builder.substring(0, builder.length() - 1));
            fp.setParameter("cust_id", sales.get(0).customerid);
            fp.setParameter("cust_name", sales.get(0).cust_name);
        }
        if(todayOrder != null) {
            fp.setParameter("cust_id", todayOrder.customerid);
            fp.setParameter("cust_name", todayOrder.cust_name);
        }
        // The remark is sent even when the remark row is hidden; it is then empty, because hiding
        // the row clears the text.
        fp.setParameter("remark", et_remark.getText().toString());
        fp.setParameter("money", et_amount.getText().toString());
        // Captured as a final local so the async callback passes on the amount as it was when
        // submitted.
        final String price = et_amount.getText().toString();
        fp.setParameter("user_code", mUser.code);
        fp.setParameter("user_name", mUser.username);
        final ApiCaller2 api = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // The loading dialog is dismissed before the next screen opens. The payment URL
                // and gathering id are read from the response data fields.
                ReturnValue retV = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                Intent intent = new Intent(CashierActivity.this, ProceedsActivity.class);
                intent.putExtra("PRICE_KEY", price);
                intent.putExtra("QR_CODE_KEY", retV.getDataFieldValue("scan_payment_url"));
                intent.putExtra("gathering_id", retV.getDataFieldValue("gathering_id"));
                // Customer extras are added only when the client picker was the source.
                if(clientBean != null){
                    intent.putExtra("customerId", clientBean.customerid);
                    intent.putExtra("customerName", clientBean.customername);
                }
                startActivity(intent);
            }

            @Override
            public void onResponseFailed(String result) {
                // The server message is shown only if the failure body parses into a ReturnValue.
                ReturnValue retV = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                if(retV != null){
                    ToastUtil.showToast(StringUtil.parseEmpty(retV.Message));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        });
        // Sends the prepared parameters through ApiCaller2 with this activity as context. The
        // listener above receives the outcome.
        api.entrace("https://api.vendor.example/appservice.asmx/", fp, this, false);
    }

}
