/*
 * Shows one order's details from a map passed in the launching Intent under the extra
 * "serializablemap". initData copies each non-empty map value into a string field, and initView
 * then writes those fields into the labels. Money values are formatted with
 * StringUtil.saveTwoMoneyDocto. GetBusinessList builds an AccountManageAction.GetBusinessList
 * request from the logged-in user plus the order's createtime and id, and GetCloseOrderListener
 * handles the reply.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class PayMonthOrdersDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Order values taken from the intent map; each stays null when the key is absent or
     * StringUtil.isEmpty reports the value empty.
     */
    String idStr;
    String createtimeStr;
    String indexStr;
    String orderNoStr;
    String tradingNoStr;
    String tradingMoneyStr;
    String onlineTradingMoneyStr;
    String platformHandlingMoneyStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_month_orders_detail);
        // initData must run before initView, because initView only reads the fields that initData
        // fills.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or without this extra, every field stays null.
            SerializableMap mSerializableMap = (SerializableMap) intent.getSerializableExtra("serializablemap");
            if (mSerializableMap != null) {
                Map<String, Object> map = mSerializableMap.getMap();
                if (!StringUtil.isEmpty(map.get("id"))) {
                    idStr = map.get("id").toString();
                }
                if (!StringUtil.isEmpty(map.get("createtime"))) {
                    createtimeStr = map.get("createtime").toString();
                }
                // The index is read from the map key "row$_index" exactly as written.
                if (!StringUtil.isEmpty(map.get("row$_index"))) {
                    indexStr = map.get("row$_index").toString();
                }
                if (!StringUtil.isEmpty(map.get("order_no"))) {
                    orderNoStr = map.get("order_no").toString();
                }
                if (!StringUtil.isEmpty(map.get("trading_no"))) {
                    tradingNoStr = map.get("trading_no").toString();
                }
                if (!StringUtil.isEmpty(map.get("trading_money"))) {
                    tradingMoneyStr = map.get("trading_money").toString();
                }
                if (!StringUtil.isEmpty(map.get("online_trading_money"))) {
                    onlineTradingMoneyStr = map.get("online_trading_money").toString();
                }
                if (!StringUtil.isEmpty(map.get("platform_handling_money"))) {
                    platformHandlingMoneyStr = map.get("platform_handling_money").toString();
                }
            }
        }
    }


    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("订单详情");
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvOrderId = findViewById(R.id.tv_order_id);

        // The order id label shows the row index value, not idStr; idStr is only sent in the
        // GetBusinessList request.
        tvOrderId.setText(indexStr);
        TextView tvOrderNo = findViewById(R.id.tv_order_no);
        tvOrderNo.setText(orderNoStr);
        TextView tvMoney = findViewById(R.id.tv_money);
        // This label shows the formatted trading money without a currency sign, while the same
        // value is shown again as the total with a "￥" prefix.
        tvMoney.setText(StringUtil.saveTwoMoneyDocto(tradingMoneyStr));
        TextView tvOrderCode = findViewById(R.id.tv_order_code);
        tvOrderCode.setText(tradingNoStr);
        TextView tvPayTypeMoney = findViewById(R.id.tv_pay_type_money);
        // The online payment amount and the platform handling fee each get a "￥" prefix after
        // formatting.
        tvPayTypeMoney.setText("￥" + StringUtil.saveTwoMoneyDocto(onlineTradingMoneyStr));
        TextView tvTradeServiceFee = findViewById(R.id.tv_trade_service_fee);
        tvTradeServiceFee.setText("￥" + StringUtil.saveTwoMoneyDocto(platformHandlingMoneyStr));
        TextView tvTotalMoney = findViewById(R.id.tv_total_money);
        tvTotalMoney.setText("￥" + StringUtil.saveTwoMoneyDocto(tradingMoneyStr));
    }

    private void GetBusinessList() {
        // When offline, the method returns without any message to the user.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("AccountManageAction.GetBusinessList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        // The token comes from the inherited userToken field, not from mUser.userToken.
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        // createtime and id from the intent map select the order; if either was missing, its field
        // is null here.
        paramats.setParameter("createtime", createtimeStr);
        paramats.setParameter("id", idStr);
        // Requests the first page of at most 10 rows.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetCloseOrderListener(this)).entrace("https://dc.api.example/appservice.asmx/", paramats, this, false);
    }

    class GetCloseOrderListener extends DefaultHttpCallback {
        public GetCloseOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Success parses the reply as a ReturnValue and reads its "table" field.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            rv.getDataTableFieldValue("table");
        }

        @Override
        public void onResponseFailed(String msg) {
            // A toast appears only when the failure text parses to a ReturnValue with a non-empty
            // Message; otherwise the failure passes silently.
            ReturnValue rv = GsonUtil.getPerson(msg, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; the tracking call after the switch runs for every
        // click.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
