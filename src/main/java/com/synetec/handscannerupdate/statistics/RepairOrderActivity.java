/*
 * Shows one repair order as a ListView of detail rows, with a header for vehicle, customer, order
 * and payment data and a footer for the receivable total and payment kind. onCreate reads the
 * "repairid" extra, initView builds the header, footer and adapter, and then a single request
 * loads the order. Its success handler fills mData first, then the header through fillData, then
 * the payment record through fillCashierData. That order matters, because fillCashierData reads
 * the bean that is stored just before fillData runs. The print button only shows a notice.
 */
package com.synetec.handscannerupdate.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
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
import com.synetec.handscannerupdate.mymodle.CashierResultBean;
import com.synetec.handscannerupdate.mymodle.RepairInfoDetailsBean;
import com.synetec.handscannerupdate.mymodle.SettlementHeaderBean;
import com.synetec.handscannerupdate.statistics.adapter.SettleAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class RepairOrderActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    private TextView tv_type, tv_tatal_accounts_receivable;
    SettleAdapter settleAdapter;

    /**
     * Holds the top-level RepairInfoDetailsBean rows shown by settleAdapter; detail items of type
     * 4 or 5 are attached to a row here rather than added as their own row.
     */
    private ArrayList<Object> mData;
    private TextView tv_date, tv_car_number, tv_car_details, tv_car_owner, tv_order_no, tv_pay_number;
    private TextView tv_pay_price, tv_cashier, tv_time, tv_list_title, tv_pay_type;
    private ImageView iv_car_photo;
    /**
     * Key that callers must use for the repair id extra; its value is sent as the request's
     * repairid parameter.
     */
    public static final String REPAIR_ID_KEY = "repairid";
    private String repairid;
    /**
     * First header record of the response; it stays null until a response with a header arrives,
     * and both fillData and fillCashierData test its flag.
     */
    private SettlementHeaderBean bean;
    private View ll_cashier_result;
    private ImageView iv_state;
    private View ll_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_repair_order);
        super.onCreate(savedInstanceState);
        // The raw extra goes through StringUtil.parseEmpty before it is stored and later sent as
        // the repairid parameter.
        repairid = StringUtil.parseEmpty(getIntent().getStringExtra(REPAIR_ID_KEY));
        initView();
        serRepair_GetSerRepairInfoById();

    }

    private void initView() {
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        // Header and footer views are added before lv.setAdapter, which older ListView versions
        // require, and ll_type exists only after this call.
        initHeaderAndFooterView();
        ll_type.setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.btn_print).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("维修单");
        mData = new ArrayList<>();
        settleAdapter = new SettleAdapter(this, mData);
        lv.setAdapter(settleAdapter);
    }

    private void initHeaderAndFooterView() {

        // 底部
        View view1 = LayoutInflater.from(this).inflate(R.layout.footview_repair_order, null);
        tv_tatal_accounts_receivable = (TextView) view1.findViewById(R.id.tv_tatal_accounts_receivable);
        ll_type = view1.findViewById(R.id.ll_type);
        // This id comes from a different library's R class than the other footer views.
        tv_type = (TextView) view1.findViewById(com.lakala.unionpay.R.id.tv_type);
        lv.addFooterView(view1);


        // 顶部
        View view = LayoutInflater.from(this).inflate(R.layout.activity_header_car_information, null);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        ll_cashier_result = view.findViewById(R.id.ll_cashier_result);
        iv_car_photo = (ImageView) view.findViewById(R.id.iv_car_photo);
        tv_car_number = (TextView) view.findViewById(R.id.tv_car_number);
        tv_car_details = (TextView) view.findViewById(R.id.tv_car_details);
        tv_car_owner = (TextView) view.findViewById(R.id.tv_car_owner);
        tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
        tv_pay_number = (TextView) view.findViewById(R.id.tv_pay_number);
        tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
        tv_pay_price = (TextView) view.findViewById(R.id.tv_pay_price);
        tv_cashier = (TextView) view.findViewById(R.id.tv_cashier);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_list_title = (TextView) view.findViewById(R.id.tv_list_title);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        lv.addHeaderView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.btn_print:
                // Printing is not implemented; the button only shows a "敬请期待" toast.
                ToastUtil.showToast(this, "敬请期待");
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /*
     * SerRepair.GetSerRepairInfoById
     */
    public void serRepair_GetSerRepairInfoById() {
        showLoadDialog("正在加载,请稍后...");
        Paramats vp = new Paramats("SerRepair.GetSerRepairInfoById", mUser.rentid);
        // Sends an empty type together with the repair id.
        vp.setParameter("type", "");
        vp.setParameter("repairid", repairid);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String datas) {
                dismissLoadDialog();
                ReturnValue rv = MyGsonUtils.parseJSON(datas, ReturnValue.class);
                ArrayList<SettlementHeaderBean> headers = rv.getPersons("header",
                        SettlementHeaderBean.class);
                ArrayList<RepairInfoDetailsBean> details = rv.getPersons("detail",
                        RepairInfoDetailsBean.class);
                ArrayList<CashierResultBean> cashiers = rv.getPersons("gathering", CashierResultBean.class);
                if (details != null) {
                    for (int i = 0; i < details.size(); i++) {
                        // Type "4" or "5" items go into a package row already in mData whose pid
                        // equals their packageid. For example, details [A type 1 pid P1, B type 4
                        // packageid P1, C type 2] give rows [A holding B, C]. The search runs
                        // backwards, so the last matching row wins. A package item that comes
                        // before its package in the response, or has no match, is dropped.
                        if (details.get(i).type_.trim().equals("4") || details.get(i).type_.trim().equals("5")) {
                            // attach package items to the last matching package already in the list
                            for (int j = mData.size() - 1; j >= 0; j--) {
                                if (((RepairInfoDetailsBean) mData.get(j)).pid.trim().equals(details.get(i).packageid)) {
                                    ((RepairInfoDetailsBean) mData.get(j)).add(details.get(i));
                                    break;
                                }
                            }
                        } else {
                            mData.add(details.get(i));
                        }
                    }
                    // mData is never cleared, so each successful response appends; this method
                    // runs only once, from onCreate.
                    settleAdapter.notifyDataSetChanged();
                }
                // Only the first header record is used, and fillData runs only when one exists.
                if(headers != null && headers.size() >0){
                    bean = headers.get(0);
                    fillData();
                }

                // Only the first gathering record is shown; without one, the payment fields in the
                // header keep their layout defaults.
                if(cashiers != null && cashiers.size() >0){
                    fillCashierData(cashiers.get(0));
                }
            }

            @Override
            public void onResponseFailed(String errorMsg) {
                dismissLoadDialog();
                // The failure text is parsed like a normal response, and a toast appears only when
                // that parse yields an object.
                ReturnValue rv = MyGsonUtils.parseJSON(errorMsg, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(RepairOrderActivity.this, rv.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), vp, this, false);
    }

    private void fillData() {
        if (bean != null) {
            tv_tatal_accounts_receivable.setText(StringUtil.parseEmptyPrice(bean.receiveamt));
            // A flag of "2" after trimming means on-account (挂账) with the accounts icon; an empty
            // or any other flag is shown as cash (现金).
            if(StringUtil.isEmpty(bean.flag) || !bean.flag.trim().equals("2")){
                tv_type.setText("现金");
                iv_state.setBackgroundResource(R.mipmap.iv_cashier_cash);
            }else{
                tv_type.setText("挂账");
                iv_state.setBackgroundResource(R.mipmap.iv_cashier_accounts);
            }

            MyUILUtils.displayCarImage(bean.bulletimg, iv_car_photo);
            tv_car_number.setText(StringUtil.parseEmpty(bean.platenumber));
            tv_car_details.setText(StringUtil.parseEmpty(bean.bullet));
            // Customer name and mobile number are joined with a single space.
            tv_car_owner.setText(StringUtil.parseEmpty(bean.customername) + " " + StringUtil.parseEmpty(bean.mobileno));
            tv_order_no.setText(StringUtil.parseEmpty(bean.docno));
            tv_date.setText(StringUtil.parseEmpty(bean.dates));
        }

    }
    private void fillCashierData(CashierResultBean data){
        tv_pay_number.setText(StringUtil.parseEmpty(data.docno));
        tv_pay_price.setText("￥" + StringUtil.parseEmpty(data.amt));
        tv_cashier.setText(StringUtil.parseEmpty(data.empname));
        tv_time.setText(StringUtil.parseEmpty(data.dates));
        // Uses the same flag test as fillData, with a missing header also counted as cash; only
        // the cash branch builds a channel description.
        if(bean == null || StringUtil.isEmpty(bean.flag) || !bean.flag.trim().equals("2")){
            StringBuilder sb = new StringBuilder();
            // An empty pos_channel appends nothing, so the pay type text is blank. Channel "1"
            // adds "POS-", "2" adds "APP-", and other values add no prefix. For example,
            // pos_channel "1" with pay_channel "WX" gives "现金 >> POS-微信支付".
            if(!StringUtil.isEmpty(data.pos_channel)){
                sb.append("现金 >> ");
                if(data.pos_channel.trim().equals("1")){
                    sb.append("POS-");
                }else if(data.pos_channel.trim().equals("2")){
                    sb.append("APP-");
                }
                if(!StringUtil.isEmpty(data.pay_channel)){
                    // A pay_channel other than the four listed cases adds nothing after the
                    // prefix.
                    switch (data.pay_channel.trim()){
                        case "WX":
                            sb.append("微信支付");
                            break;
                        case "ALI":
                            sb.append("支付宝支付");
                            break;
                        case "BANK_CARD":
                            sb.append("银行卡支付");
                            break;
                        case "CASH":
                            sb.append("现金支付");
                            break;
                    }
                }
            }
            tv_pay_type.setText(sb.toString());
        }else{
            // On-account orders show "挂账" whatever channels the payment record holds.
            tv_pay_type.setText("挂账");
        }
    }

}
