/*
 * Shows the details of one collection record whose id arrives in the launching intent. onCreate
 * finds every view, then loadData asks the pay service for the record; its reply fills
 * tradeDetailsBean and tradeBillsBean and may start loadErpData, a second request to the ERP
 * service for the linked order. fillData draws the fetched beans into the views, and the boolean
 * read from the intent picks which rows it shows. Both requests share one loading dialog, which
 * the last step of the chain dismisses.
 */
package com.synetec.handscannerupdate.market;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.ErpBillsBean;
import com.synetec.handscannerupdate.mymodle.TradeBillsBean;
import com.synetec.handscannerupdate.mymodle.TradeDetailBean;

import java.util.List;

public class CashierDetailsActivity extends BaseActivity{
    /**
     * Intent extra keys: STATE_KEY carries the boolean that picks the row set in fillData,
     * DATA_ID_KEY the record id sent to the pay service.
     */
    public static final String STATE_KEY="STATE_KEY";
    public static final String DATA_ID_KEY="DATA_ID_KEY";
    private TextView tv_money;
    private TextView tv_type;
    private TextView tv_cashier_type;
    private TextView tv_voucher_no;
    private TextView tv_expect_time;
    private TextView tv_transfer_accounts_time;
    private TextView tv_platform_handling_money;
    private TextView tv_trading_money;
    private TextView tv_account_title;
    private TextView tv_account_title_explain;
    private ImageView iv_state;
    private TextView tv_bill_docno_title;
    private TextView tv_bill_docno;
    private TextView tv_handlers;
    private TextView tv_create_time_text;
    private TextView tv_order;
    private TextView tv_client;
    private TextView tv_staff;
    private TextView tv_remark;
    private View ll_expect_time;
    private View ll_transfer_accounts_time;
    private View ll_platform_handling_money;
    private View ll_trading_money;
    private View ll_account_title;
    private View ll_create_time_text;
    private View ll_handlers;
    private View ll_bill_docno;
    private View ll_voucher_no;
    private View ll_cashier_type;
    private View ll_order;
    private View ll_client;
    private View ll_staff;
    private View ll_remark;
    /**
     * Filled from the first trade_detail entry of the pay service reply; stays null when that list
     * is missing or empty, and fillData then leaves the detail views untouched.
     */
    private TradeDetailBean tradeDetailsBean;
    /**
     * Read from STATE_KEY, false when the extra is absent; fillData uses it to choose between the
     * expected-time row and the state icon with the account, transfer time, fee and trading money
     * rows.
     */
    private boolean state;
    /**
     * First trade_bills entry, or null; when null fillData hides the bill number, handler and
     * create time rows.
     */
    private TradeBillsBean tradeBillsBean;
    /**
     * First entry of the ERP reply's data list; only its docno, custname and creatername are
     * shown.
     */
    private ErpBillsBean erpBillsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_details);
        initView();
        // The id may be null when the extra is missing, and it is passed through to the request
        // unchanged.
        loadData(getIntent().getStringExtra(DATA_ID_KEY));
        // fillData only reads this flag once the pay service replies, so it takes effect only if
        // that reply arrives after this line runs.
        state=getIntent().getBooleanExtra(STATE_KEY,false);
    }

    /**
     * Every view must be found here before loadData runs, because both response callbacks write
     * into these fields.
     */
    private void initView(){
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("详情");
        tv_money= (TextView) findViewById(R.id.tv_money);
        tv_type= (TextView) findViewById(R.id.tv_type);
        tv_cashier_type= (TextView) findViewById(R.id.tv_cashier_type);
        tv_voucher_no= (TextView) findViewById(R.id.tv_voucher_no);
        tv_expect_time= (TextView) findViewById(R.id.tv_expect_time);
        tv_transfer_accounts_time= (TextView) findViewById(R.id.tv_transfer_accounts_time);
        tv_platform_handling_money= (TextView) findViewById(R.id.tv_platform_handling_money);
        tv_trading_money= (TextView) findViewById(R.id.tv_trading_money);
        tv_account_title= (TextView) findViewById(R.id.tv_account_title);
        tv_account_title_explain= (TextView) findViewById(R.id.tv_account_title_explain);
        iv_state= (ImageView) findViewById(R.id.iv_state);
        tv_bill_docno= (TextView) findViewById(R.id.tv_bill_docno);
        tv_bill_docno_title= (TextView) findViewById(R.id.tv_bill_docno_title);
        tv_handlers= (TextView) findViewById(R.id.tv_handlers);
        tv_create_time_text= (TextView) findViewById(R.id.tv_create_time_text);
        tv_order= (TextView) findViewById(R.id.tv_order);
        tv_client= (TextView) findViewById(R.id.tv_client);
        tv_staff= (TextView) findViewById(R.id.tv_staff);
        ll_expect_time=findViewById(R.id.ll_expect_time);
        ll_transfer_accounts_time=findViewById(R.id.ll_transfer_accounts_time);
        ll_platform_handling_money=findViewById(R.id.ll_platform_handling_money);
        ll_trading_money=findViewById(R.id.ll_trading_money);
        ll_account_title=findViewById(R.id.ll_account_title);
        ll_create_time_text=findViewById(R.id.ll_create_time_text);
        ll_handlers=findViewById(R.id.ll_handlers);
        ll_bill_docno=findViewById(R.id.ll_bill_docno);
        ll_voucher_no=findViewById(R.id.ll_voucher_no);
        ll_cashier_type=findViewById(R.id.ll_cashier_type);
        ll_order=findViewById(R.id.ll_order);
        ll_client=findViewById(R.id.ll_client);
        ll_staff=findViewById(R.id.ll_staff);
        ll_remark=findViewById(R.id.ll_remark);
        tv_remark= (TextView) findViewById(R.id.tv_remark);
    }

    /**
     * Opens the loading dialog, then queries the record by id; the dialog is closed by whichever
     * callback ends the chain.
     */
    private void loadData(String id){
        showLoadDialog();
        // The action name and the tenant id from the logged-in user in BaseActivity select the
        // server method.
        Paramats paramats = new Paramats("PaymentAction.GetGatheringDetail", mUser.rentid);
        paramats.setParameter("id", id);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {
            }

            @Override
            public void onResponseSuccess(String returnJson) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(returnJson, ReturnValue.class);
                // getPersons pulls typed lists out of the reply by key; each list may come back
                // null.
                List<TradeDetailBean> tradeDetailList = returnValue.getPersons("trade_detail", TradeDetailBean.class);
                List<TradeBillsBean> tradeBillsList = returnValue.getPersons("trade_bills", TradeBillsBean.class);
                // Only the first entry of each list is kept; any others are ignored.
                if(tradeDetailList!=null&&tradeDetailList.size()>0){
                    tradeDetailsBean=tradeDetailList.get(0);
                }
                if(tradeBillsList!=null&&tradeBillsList.size()>0){
                    tradeBillsBean=tradeBillsList.get(0);
                }
                // A non-empty erp_bills value is passed as bill_ids to the ERP lookup, which then
                // owns closing the dialog.
                String dataFieldValue = returnValue.getDataFieldValue("erp_bills");
                if(!StringUtil.isEmpty(dataFieldValue)){
                    loadErpData(dataFieldValue);
                }
                else{
                    dismissLoadDialog();
                    // With no linked ERP bill, the order, client and staff rows are hidden;
                    // fillData below may show the client row again.
                    ll_order.setVisibility(View.GONE);
                    ll_client.setVisibility(View.GONE);
                    ll_staff.setVisibility(View.GONE);
                }
                // Runs right after the ERP request is started, so the ERP callback fills its rows
                // later, over whatever fillData wrote.
                fillData();
            }
            @Override
            public void onResponseFailed(String message) {
                // The failure message is parsed as a ReturnValue; a toast is shown only when
                // parsing yields an object.
                ReturnValue returnValue = MyGsonUtils.parseJSON(message, ReturnValue.class);
                dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(returnValue.Message));
                }
            }
        }).entrace("https://payservice.example/appservice.asmx/", paramats,this,false);
    }

    /**
     * Second step of the chain: looks up the ERP order for the given bill ids and fills the order,
     * client and staff rows.
     */
    private void loadErpData(String bill_ids) {
        Paramats paramats = new Paramats("ScanGatheringAction.GetErpOrders", mUser.rentid);
        paramats.setParameter("bill_ids", bill_ids);
        // Besides the tenant id given to the constructor, the tenant and chain ids are also sent
        // as plain parameters.
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String returnJson) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(returnJson, ReturnValue.class);
                List<ErpBillsBean> data = returnValue.getPersons("data", ErpBillsBean.class);
                // With an empty or missing data list the rows keep the text fillData left in them.
                if(data!=null&&data.size()>0){
                    erpBillsBean=data.get(0);
                    // Runs after fillData, so custname replaces any customer_name already shown in
                    // the client row.
                    tv_order.setText(StringUtil.parseEmpty(erpBillsBean.docno));
                    tv_client.setText(StringUtil.parseEmpty(erpBillsBean.custname));
                    tv_staff.setText(StringUtil.parseEmpty(erpBillsBean.creatername));

                }
                // Closes the dialog opened in loadData on this success path as well as on failure.
                dismissLoadDialog();
            }

            @Override
            public void onResponseFailed(String message) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(message, ReturnValue.class);
                dismissLoadDialog();
                if (returnValue != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(returnValue.Message));
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats,this,false);
    }

    /**
     * Applies the state flag to row visibility, then copies the beans into the views; it needs
     * initView to have run and the beans from loadData.
     */
    private void fillData(){
        // True gives the state icon plus account, transfer time, fee and trading money rows, with
        // expected time hidden; false gives the reverse.
        if(state){
            iv_state.setVisibility(View.VISIBLE);
            ll_expect_time.setVisibility(View.GONE);
            ll_account_title.setVisibility(View.VISIBLE);
            ll_transfer_accounts_time.setVisibility(View.VISIBLE);
            ll_platform_handling_money.setVisibility(View.VISIBLE);
            ll_trading_money.setVisibility(View.VISIBLE);
        }else {
            iv_state.setVisibility(View.GONE);
            ll_expect_time.setVisibility(View.VISIBLE);
            ll_account_title.setVisibility(View.GONE);
            ll_transfer_accounts_time.setVisibility(View.GONE);
            ll_platform_handling_money.setVisibility(View.GONE);
            ll_trading_money.setVisibility(View.GONE);
        }
        // Every text is passed through parseEmpty before display.
        if(tradeDetailsBean!=null){
            tv_money.setText(StringUtil.parseEmpty(tradeDetailsBean.original_money));
            if(StringUtil.isContain(tradeDetailsBean.original_money,"-")){
                tv_money.setTextColor(Color.RED);
            }else {
                tv_money.setTextColor(Color.RED);
            }
            tv_expect_time.setText(StringUtil.parseEmpty(tradeDetailsBean.write_money_expect_time));
            tv_type.setText(StringUtil.parseEmpty(tradeDetailsBean.fund_account_text));
            tv_cashier_type.setText(StringUtil.parseEmpty(tradeDetailsBean.channel_type_name));
            tv_voucher_no.setText(StringUtil.parseEmpty(tradeDetailsBean.payment_platform_no));
            tv_transfer_accounts_time.setText(StringUtil.parseEmpty(tradeDetailsBean.transfer_accounts_time));
            tv_platform_handling_money.setText(StringUtil.parseEmpty(tradeDetailsBean.platform_handling_money));
            tv_trading_money.setText(StringUtil.parseEmpty(tradeDetailsBean.trading_money));
            tv_account_title.setText(StringUtil.parseEmpty(tradeDetailsBean.account_title));
            tv_create_time_text.setText(StringUtil.parseEmpty(tradeDetailsBean.create_time_text));
            // Shows the client row only for a non-empty customer_name; for example, with no
            // erp_bills and a customer_name present, loadData hides the row and this branch shows
            // it again with that name.
            if(!StringUtil.isEmpty(tradeDetailsBean.customer_name)){
                ll_client.setVisibility(View.VISIBLE);
                tv_client.setText(StringUtil.parseEmpty(tradeDetailsBean.customer_name));
            }
            tv_remark.setText(StringUtil.parseEmpty(tradeDetailsBean.remark));
        }
        // The bill rows appear only when the reply held at least one trade_bills entry.
        if(tradeBillsBean!=null){
            ll_create_time_text.setVisibility(View.VISIBLE);
            ll_handlers.setVisibility(View.VISIBLE);
            ll_bill_docno.setVisibility(View.VISIBLE);
            // The title changes only when financial_type trims to exactly "1"; any other value
            // keeps the title from the layout.
            if(!StringUtil.isEmpty(tradeBillsBean.financial_type)){
                if(tradeBillsBean.financial_type.trim().equals("1")){
                    tv_bill_docno_title.setText("付款单据");
                }
            }
            tv_bill_docno.setText(StringUtil.parseEmpty(tradeBillsBean.bill_docno));
            tv_handlers.setText(StringUtil.parseEmpty(tradeBillsBean.user_name));
        }else {
            // These rows are hidden so no layout text is shown for a record without a bill.
            ll_create_time_text.setVisibility(View.GONE);
            ll_handlers.setVisibility(View.GONE);
            ll_bill_docno.setVisibility(View.GONE);
        }
    }
}
