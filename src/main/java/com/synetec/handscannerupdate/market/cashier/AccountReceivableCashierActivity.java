/*
 * Runs a cashier screen that takes a receivable payment: an amount typed on an on-screen cashier
 * keypad, an optional discount, a customer, a settlement account and, when enabled, a deposit
 * account. onCreate calls initView first, so every view and the keypad exist before an optional
 * SaleBean from the intent pre-fills the amount and locks the customer. The keypad calls back into
 * totalPrice as digits change and into commit on confirm. commit checks the amounts and calls
 * submit, which reads the shared fields (price, discountPrice, customer fields, selectSettle,
 * cf_merchant_id) into a PaymentAction.Cashier request. On success it opens ProceedsActivity with
 * the returned cashier URL.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CashierKeyboardUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.CashierDetailsActivity;
import com.synetec.handscannerupdate.market.CashierHistoryActivty;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.adapt.SettlementAccountAdapter;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindModel;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.mymodle.SettlementAccountBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应收款-收银台
 */
public class AccountReceivableCashierActivity extends BaseActivity implements View.OnClickListener, CashierKeyboardUtil.keyboardUtilCallBack {

    /**
     * Intent extra key under which callers pass a Serializable SaleBean; when it is present the
     * screen works on that order instead of a free-entry amount.
     */
    public static final String ORDER_DATA_KEY = "ORDER_DATA_KEY";
    private TextView tv_cashier_type, tv_account, tv_client, tv_price, tv_price_top, tv_discount, tv_calculate_price;
    private RadioGroup rg_type;
    private RadioButton rbtn_cash, rbtn_scan_code;
    /**
     * Set by the radio group listener to 0 when the cash button is checked and 1 otherwise;
     * initView checks the cash button after registering the listener, so it is 0 once the screen
     * is built.
     */
    private int type = 1;//支付方式
    private View ll_discount;
    private ImageView iv_delete_discount;

    private SaleBean saleBean;
    /**
     * Amount string with thousands separators removed; commit overwrites it with amount minus
     * discount, so after commit it holds the net amount sent as money.
     */
    private String price;//金额

    private TextView tv_add_discount;//添加折让
    private EditText et_discount_content;
    private Dialog discountDialog, posDialog;
    private TextView tv_pos;
    private Dialog comfirmDialog;

    private CashierKeyboardUtil cashierKeyboardUtil;
    private Dialog settlementDialog;
    TextView tv_message;

    String customerId, customerName;//客户ID、客户名称
    private String xpartsid;
    /**
     * Deposit account id chosen in the popup; empty for the default account, and submit sends it
     * only when non-empty.
     */
    String cf_merchant_id;
    /**
     * discountPrice stays null until the discount dialog is confirmed, and the delete icon resets
     * it to an empty string.
     */
    private String linkman, tel, discountPrice;
    BillingRemindModel billingRemindModel;
    private TextView tv_goldDeposit_account;//定金账户
    LinearLayout lr_goldDeposit_account;//定金账户布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_receivable_cashier);
        // Created before initView so the deposit account click handler always has a model to call.
        billingRemindModel = new BillingRemindModel();
        // Must run before the intent is read, because the order branch uses cashierKeyboardUtil
        // and the text views that initView assigns.
        initView();
        saleBean = (SaleBean) getIntent().getSerializableExtra(ORDER_DATA_KEY);
        if (saleBean != null) {
            cashierKeyboardUtil.setEd(null);
            // Removes commas so later parsing sees a plain number, e.g. "1,250.00" becomes
            // "1250.00".
            price = saleBean.price.replaceAll(",", "");
            tv_price.setText(StringUtil.parseEmptyPrice(price));
            tv_price_top.setText(StringUtil.parseEmptyPrice(price));
            customerName = saleBean.customerName;
            tv_client.setText(customerName);
            customerId = saleBean.customerId;
            tel = saleBean.tel;
            // With an order the contact label is fixed and the phone comes from the order; the
            // picker that could change them is disabled in onClick.
            linkman = "主联系人";
            xpartsid = saleBean.xpartsid;
        } else {
            // Without an order the discount entry is hidden, so discountPrice normally stays null
            // on this path.
            tv_add_discount.setVisibility(View.GONE);
        }

        // Starts with the normal content panel shown and the error panel hidden; the panels are
        // found in initView, which has already run.
        setYJLVisible(1, "");
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(com.mj_library.R.id.tv_title);
        tvTitle.setText("预收款");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        TextView tvHistory = (TextView) findViewById(R.id.tv_cashier_history);
        // The history entry is hidden, though its click handler is still registered.
        tvHistory.setVisibility(View.GONE);
        tvHistory.setOnClickListener(this);

        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_account.setOnClickListener(this);
        tv_cashier_type = (TextView) findViewById(R.id.tv_cashier_type);
        tv_client = (TextView) findViewById(R.id.tv_client);
        tv_price = (TextView) findViewById(com.mj_library.R.id.tv_price);
        tv_price_top = (TextView) findViewById(R.id.tv_price_top);
        lr_goldDeposit_account = (LinearLayout) findViewById(R.id.lr_goldDeposit_account);
        tv_goldDeposit_account = (TextView) findViewById(R.id.tv_goldDeposit_account);

        tv_add_discount = (TextView) findViewById(R.id.tv_add_discount);
        ll_discount = findViewById(R.id.ll_discount);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        iv_delete_discount = (ImageView) findViewById(R.id.iv_delete_discount);
        tv_calculate_price = (TextView) findViewById(R.id.tv_calculate_price);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        rbtn_cash = (RadioButton) findViewById(R.id.rbtn_cash);
        rbtn_scan_code = (RadioButton) findViewById(R.id.rbtn_scan_code);
        tv_pos = (TextView) findViewById(R.id.tv_pos);
        // Keypad output goes to tv_calculate_price, and this activity receives its totalPrice and
        // commit callbacks.
        cashierKeyboardUtil = new CashierKeyboardUtil(this, tv_calculate_price);
        cashierKeyboardUtil.setCallBack(this);
        tv_client.setOnClickListener(this);
        tv_goldDeposit_account.setOnClickListener(this);
        tv_goldDeposit_account.setText("默认账户");//设置默认账户
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_cash) {
                    type = 0;
                } else {
                    type = 1;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // Checking the button fires the listener registered above, which sets type to 0.
        rbtn_cash.setChecked(true);

        tv_add_discount.setOnClickListener(this);
        iv_delete_discount.setOnClickListener(this);
        ll_discount.setOnClickListener(this);
        tv_pos.setOnClickListener(this);
        // These panels and tv_message are read by setYJLVisible, which onCreate calls right after
        // initView.
        lr_yetYJLVisible = (LinearLayout) findViewById(R.id.lr_yetYJLVisible);
        lr_nullYJLVisible = (LinearLayout) findViewById(R.id.lr_nullYJLVisible);
        tv_message = (TextView) findViewById(com.mj_library.R.id.tv_message);

        //查询业务设置是否允许修改定金订单账户
        String allowModifyOrderCfacc = "";
        // The app-wide flag must equal "1" to let the user change the deposit account; any other
        // value or a missing key disables the field and greys its background.
        if (AppContext.getInstance().get("allowModifyOrderCfacc") != null) {
            allowModifyOrderCfacc = AppContext.getInstance().get("allowModifyOrderCfacc").toString();
        }
        if (StringUtil.isSame(allowModifyOrderCfacc, "1")) {
            tv_goldDeposit_account.setEnabled(true);//支持点击
            tv_goldDeposit_account.setBackgroundResource(0);
        } else {
            tv_goldDeposit_account.setEnabled(false);
            tv_goldDeposit_account.setBackgroundResource(com.mj_library.R.color.gray_f5f6f8);
        }
        //isopencf=1时显示定金账户
        String isopencf = "";
        // The deposit account row is shown only when the app-wide isopencf value is "1".
        if (null != AppContext.getInstance().get("isopencf")) {
            isopencf = AppContext.getInstance().get("isopencf").toString();
        }
        if (StringUtil.isSame(isopencf, "1")) {
            lr_goldDeposit_account.setVisibility(View.VISIBLE);
        } else {
            lr_goldDeposit_account.setVisibility(View.GONE);
        }
    }

    @Override
    protected void isImmersionBarEnabled(boolean isStatusBarDiluodEnable, boolean isStatusBarFontDark, View statusBarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_client://选择客户
                // Marks that customer search was opened from this cashier; onResume and onDestroy
                // clear it to null, so it stays set only until this screen is shown again.
                AppContext.getInstance().put("frontCashierToSearchCusBean","true");
                // The customer can be picked only when no order was passed in; with an order the
                // customer is fixed.
                if (saleBean == null) {
                    showCustomDialog(0, tv_client.getText().toString(), 0, new HandleFullDialogItemClickEvent() {
                        @Override
                        public void itemclick(int posiontion) {

                            if (mfuzzyQueryDialog != null && !isFinishing()) {
                                mfuzzyQueryDialog.dismiss();
                            }

                            // mListSearch holds the search results kept by the base class; each
                            // missing field in the chosen row becomes an empty string.
                            Map<String, Object> bean = mListSearch.get(posiontion);
                            if (!StringUtil.isEmpty(bean.get("myname"))) {
                                customerName = bean.get("myname").toString();
                            } else {
                                customerName = "";
                            }
                            tv_client.setText(customerName);
                            if (!StringUtil.isEmpty(bean.get("customerid"))) {
                                customerId = bean.get("customerid").toString();
                            } else {
                                customerId = "";
                            }

                            if (!StringUtil.isEmpty(bean.get("mobile"))) {
                                tel = bean.get("mobile").toString();
                                // The contact label is set only when the customer has a mobile
                                // number; otherwise both phone and label are cleared.
                                linkman = "主联系人";

                            } else {
                                tel = "";
                                linkman = "";
                            }

                            xpartsid = StringUtil.parseEmpty(bean.get("xpartsid") != null ? bean.get("xpartsid").toString() : "");

                        }

                        @Override
                        public void noValueListenener() {
                            // Clears the customer id, name and label when the search yields
                            // nothing.
                            customerId = "";
                            customerName = "";
                            tv_client.setText("");
                        }

                        @Override
                        public void setValue(String str) {
                        }
                    });
                }
                break;
            case R.id.tv_goldDeposit_account://定金账户
                //弹框选择定金账户
                billingRemindModel.getGetCfIncome(this, new BillingRemindCallback.IGetCfIncomeListCallback() {
                    @Override
                    public void getCfIncomeListSucess(final List<Map<String, Object>> datas) {
                        if (datas != null && datas.size() > 0) {
                            List<Object> list = new ArrayList<>();
                            // Row 0 is the fixed default entry, so each server row sits one
                            // position after its index in datas.
                            list.add("默认账户");
                            for (int i = 0; i < datas.size(); i++)
                                list.add(datas.get(i).get("name") != null ? datas.get(i).get("name").toString() : "");
                            SelectPicPopupWindow03 popupWindow03 = new SelectPicPopupWindow03(mActivity, 20, list, new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object item) {
                                    // The popup reports the chosen row, which is parsed as an
                                    // index; e.g. the third row gives 2, which maps to
                                    // datas.get(1).
                                    int result = MyIntegerUtils.parseInt(item.toString());
                                    if (result == 0) {
                                        tv_goldDeposit_account.setText("默认账户");
                                        cf_merchant_id = "";
                                    } else {
                                        tv_goldDeposit_account.setText(datas.get(result - 1).get("name") != null ? datas.get(result - 1).get("name").toString() : "");
                                        cf_merchant_id = datas.get(result - 1).get("cf_merchant_id") != null ? datas.get(result - 1).get("cf_merchant_id").toString() : "";//保存定金账户ID
                                    }
                                }
                            });
                            popupWindow03.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void getCfIncomeListFailue() {

                    }
                });
                break;
            case R.id.tv_account:
                // Accounts are loaded lazily on the first tap; once cached, later taps reuse the
                // list without a new request.
                if (settlementAccountData == null) {
                    getAccount();
                } else {
                    showSettlementDialog();
                }
                break;
            case R.id.tv_cashier_history://收款流水
                startActivity(new Intent(AccountReceivableCashierActivity.this, CashierHistoryActivty.class));
                break;

            case R.id.tv_add_discount://添加折让金额
            case R.id.ll_discount:
                showDiscountDialog();
                break;
            case R.id.iv_delete_discount:
                // Removing the discount restores the add link, hides the discount row and resets
                // discountPrice to an empty string.
                tv_add_discount.setVisibility(View.VISIBLE);
                ll_discount.setVisibility(View.GONE);
                discountPrice = "";
                iv_delete_discount.setVisibility(View.GONE);
                break;
            case R.id.tv_pos://pos机
                showPosDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().put("frontCashierToSearchCusBean", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().put("frontCashierToSearchCusBean", null);
    }


    /**
     * Keypad callback with the new total: the raw string goes to tv_price and the formatted one to
     * tv_price_top, which commit later reads.
     */
    @Override
    public void totalPrice(String price) {
        this.price = price;
        tv_price.setText(price);
        tv_price_top.setText(StringUtil.parseEmptyPrice(price));
        if (!StringUtil.isEmpty(price) && !price.equals("0.00")) {
        }
    }

    @Override
    public void commit() {
        // Reads the formatted top label rather than the price field and strips the currency sign,
        // e.g. "￥100.00" becomes "100.00".
        String amount = tv_price_top.getText().toString().replace("￥", "");

        if (StringUtil.isEmpty(amount) || Double.valueOf(amount) <= 0) {
            ToastUtil.showToast("金额需大于0");
            return;
        }
        // Net amount equals entered amount minus discount, e.g. 100.00 with a 15 discount gives
        // 85; a discount of 100 or more fails the next check and shows a toast.
        price = MyDoubleUtils.sub(amount, discountPrice);

        if (Double.valueOf(price) <= 0) {
            ToastUtil.showToast("金额需大于折让金额");
            return;
        }


        // submit sends this net value as money and the discount separately as discount_money.
        submit();

    }

    /**
     * The dialog is built once and reused; each time it opens, the field is pre-filled with the
     * current discount.
     */
    private void showDiscountDialog() {
        if (discountDialog == null) {
            discountDialog = new Dialog(this, R.style.custom_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_company_url, null);
            TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
            tv_title.setText("请输入折让金额");
            et_discount_content = (EditText) view.findViewById(R.id.et_url_content);
            //小数
            et_discount_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            et_discount_content.setHint("￥0.0");
            view.findViewById(com.mj_library.R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the text as typed, including an empty string, and shows the discount
                    // row without further checks.
                    discountPrice = et_discount_content.getText().toString();

                    if (discountDialog != null && discountDialog.isShowing() && !isFinishing()) {
                        discountDialog.dismiss();
                    }

                    tv_add_discount.setVisibility(View.GONE);
                    ll_discount.setVisibility(View.VISIBLE);
                    tv_discount.setText(StringUtil.parseEmptyPrice((discountPrice)));
                    iv_delete_discount.setVisibility(View.VISIBLE);
                    // Scrolls the keypad display to its right end after the layout changes.
                    cashierKeyboardUtil.setHorizontalScrollViewRight();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            view.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (discountDialog != null && discountDialog.isShowing() && !isFinishing()) {
                        discountDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            discountDialog.setContentView(view);
            // Not cancelable, so only the confirm or cancel buttons close it.
            discountDialog.setCancelable(false);
        }
        et_discount_content.setText(StringUtil.parseEmpty(discountPrice));
        if (discountDialog != null && !discountDialog.isShowing() && !isFinishing()) {
            discountDialog.show();
        }
    }

    private void showPosDialog() {
        if (posDialog == null) {
            // Shows a fallback hotline when the user has no service manager name; otherwise the
            // name and phone are joined for display.
            String number = StringUtil.isEmpty(mUser.servicename) ? "400-0000-000" : mUser.servicename + mUser.servicetel;
            // Built on first use, so the text reflects mUser as it was at that moment.
            posDialog = DialogUtil.getPromptDialog(this, "只能在【示例POS收银】智能POS机上使用POS收款，支持微信、支付宝、银行卡多种收款方式。需要申请可联系客服经理（" + number + ")", "拨打电话", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (posDialog != null && posDialog.isShowing() && !isFinishing()) {
                        posDialog.dismiss();
                    }
                    Intent intent;
                    if (StringUtil.isEmpty(mUser.servicename)) {
                        // The dialer is opened with only the phone number, either the fallback or
                        // servicetel, never the name.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
                    } else {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mUser.servicetel));
                    }
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, true);
        }
        if (posDialog != null && !posDialog.isShowing() && !isFinishing()) {
            posDialog.show();
        }
    }

    /**
     * Null until the first successful account fetch; a null value makes the account tap call
     * getAccount.
     */
    private ArrayList<SettlementAccountBean> settlementAccountData;

    /**
     * Requests the settlement account list with an empty keyword and data_source "account";
     * GetAllSearchHistory handles the response.
     */
    private void getAccount() {
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keyword", "");
        paramats.setParameter("data_source", "account");//account 结算账户
        ApiCaller2 caller = new ApiCaller2(new GetAllSearchHistory(AccountReceivableCashierActivity.this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Settlement account picked in the dialog; its id is sent as account_id, or an empty string
     * when none is chosen.
     */
    private SettlementAccountBean selectSettle;
    private SettlementAccountAdapter settlementAccountAdapter;

    private class GetAllSearchHistory extends DefaultHttpCallback {

        public GetAllSearchHistory(Context context) {
            super(context);
        }

        /**
         * Parses the "data" array into beans, caches it and opens the picker; a null list leaves
         * the cache null, so the next tap fetches again.
         */
        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                ArrayList<SettlementAccountBean> persons = value.getPersons("data", SettlementAccountBean.class);
                if (persons != null) {
                    settlementAccountData = new ArrayList<SettlementAccountBean>();
                    settlementAccountData.addAll(persons);
                    showSettlementDialog();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onResponseFailed(String result) {
            AccountReceivableCashierActivity.this.dismissLoadDialog();
            // Shows the server message when the body parses, otherwise a generic server error
            // string.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * The dialog and adapter are made once around the cached list; choosing a row stores it, shows
     * its name and closes the dialog.
     */
    private void showSettlementDialog() {

        if (settlementDialog == null) {
            settlementAccountAdapter = new SettlementAccountAdapter(this, settlementAccountData);
            settlementDialog = MyDialog.getListDialog(this, settlementAccountAdapter, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    selectSettle = settlementAccountData.get(i);
                    tv_account.setText(StringUtil.parseEmpty(selectSettle.name));

                    if (settlementDialog != null && settlementDialog.isShowing() && !isFinishing()) {
                        settlementDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            });
        }
        if (!settlementDialog.isShowing() && !isFinishing()) {
            settlementDialog.show();
        }
    }

    /**
     * Sends PaymentAction.Cashier with the user, customer, net amount, discount and account
     * fields; it stops with a toast when no user is loaded.
     */
    private void submit() {
        if (mUser == null) {
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }

        showLoadDialog("提交中...");

        Paramats paramats = new Paramats("PaymentAction.Cashier", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xid", mUser.xpartscompanyid);
        paramats.setParameter("from_app", 2);
        paramats.setParameter("cust_id", customerId);
        paramats.setParameter("cust_name", customerName);
        paramats.setParameter("cust_xid", xpartsid);
        paramats.setParameter("money", price);
        paramats.setParameter("user_code", mUser.code);
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("account_id", selectSettle != null ? selectSettle.id : "");
        // The discount is sent as the raw dialog text, which may be null, empty or a number.
        paramats.setParameter("discount_money", discountPrice);
        // A deposit account id is added only when one other than the default was chosen.
        if (!StringUtil.isEmpty(cf_merchant_id))
            paramats.setParameter("out_merchantId", cf_merchant_id);

        if (saleBean != null) {
            // Links the payment to the order as "id:docno:bill_type".
            paramats.setParameter("bill_info", saleBean.id + ":" + saleBean.docno + ":" + saleBean.bill_type);
        }
        ApiCaller2 caller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                Intent intent = new Intent(AccountReceivableCashierActivity.this, ProceedsActivity.class);
                intent.putExtra("PRICE_KEY", price);
                // The returned CashierUrl is passed under three separate keys that
                // ProceedsActivity reads.
                intent.putExtra("QR_CODE_KEY", value.getDataFieldValue("CashierUrl"));//二维码
                intent.putExtra("QR_CODE_KEY_NOCHECK", value.getDataFieldValue("CashierUrl"));//二维码
                intent.putExtra("QR_CODE_KEY_DETAIL", value.getDataFieldValue("CashierUrl"));//二维码
                intent.putExtra("gathering_id", value.getDataFieldValue("gathering_id"));
                intent.putExtra("customerId", customerId);
                intent.putExtra("customerName", customerName);

                intent.putExtra("LINKMAN_KEY", linkman);
                intent.putExtra("TEL_KEY", tel);
                intent.putExtra("SHOP_NUMBER_KEY", xpartsid);
                // Lets the next screen know whether the payment came from an order; this screen
                // stays open after starting it.
                intent.putExtra("IS_SALE_ORDER", saleBean != null);
                startActivity(intent);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // Failures show a toast only when the server returned a non-empty message.
                if (value != null && !StringUtil.isEmpty(value.Message)) {
                    ToastUtil.showToast(StringUtil.parseEmpty(value.Message));
                }
            }
        });

        // Posted to a fixed cashier service address rather than the ERP address that getAccount
        // uses.
        caller2.entrace("https://dc.cashier.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Builds a PosAction.AfterReceived request for a cash payment and, on success, opens
     * CashierDetailsActivity and closes this screen.
     */
    private void afterReceived(String gathering_id, String voucher_no) {

        String customer_type;
        // Chooses the receipt type: no customer gives "4", a customer without an order gives "2",
        // and an order gives "1".
        if (StringUtil.isEmpty(customerId)) {
            customer_type = "4";
        } else if (saleBean == null) {
            customer_type = "2";
        } else {
            customer_type = "1";
        }
        // Formats the order as "bill_type:id", the reverse field order of submit's bill_info.
        String bill_type = saleBean == null ? "" : saleBean.bill_type + ":" + saleBean.id;

        String discount, real_money;
        discount = discountPrice;
        real_money = price;
        // The label amount goes in as the original money, and the net price as both money and
        // paid, with change left empty.
        String amount = tv_price_top.getText().toString().replace("￥", "");
        showLoadDialog("请稍候...");
        Paramats paramats = paymentReturnServer(this,
                amount
                , price
                , discount
                , real_money
                , ""
                , customerId
                , "CASH"//支付渠道
                , mUser.userid
                , customer_type
                , bill_type
                , gathering_id
                , voucher_no
                , ""
                , "2"
                , "");
        paramats.setParameter("account_id", selectSettle != null ? selectSettle.id : "");
        // Keeps a JSON copy of the request in cashierStr.
        cashierStr = JSON.toJSONString(paramats);
        ApiCaller2 caller2 = new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                Intent intent = new Intent(AccountReceivableCashierActivity.this, CashierDetailsActivity.class);
                // The returned account_detail_id tells the details screen which record to open.
                intent.putExtra("DATA_ID_KEY", value.getDataFieldValue("account_detail_id"));
                intent.putExtra("STATE_KEY", false);
                startActivity(intent);
                AccountReceivableCashierActivity.this.finish();
            }

            @Override
            public void onResponseFailed(String result) {
                dismissLoadDialog();
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (value != null && !StringUtil.isEmpty(value.Message)) {
                    ToastUtil.showToast(AccountReceivableCashierActivity.this,value.Message);
                }
            }
        });
        caller2.entrace(Constant.getErpUrl(this), paramats, this,
                false);
    }

    private String cashierStr;

    /**
     * Copies each positional argument into the PosAction.AfterReceived parameter of the same name;
     * pos_chanel is sent under the key "pos_channel". All arguments are Strings, so swapping two
     * of them still compiles and sends wrong values.
     */
    private Paramats paymentReturnServer(Context context,
                                         String original_money,
                                         String money,
                                         String discount_money,
                                         String paid,
                                         String change,
                                         String cust_id,
                                         String pay_channel,
                                         String user_id,
                                         String receipt_type,
                                         String bill_ids,
                                         String trade_no,
                                         String voucher_no,
                                         String pos_chanel,
                                         String from_app,
                                         String sn_no) {
        Paramats paramats = new Paramats("PosAction.AfterReceived", mUser.rentid);
        paramats.setParameter("original_money", original_money);
        paramats.setParameter("money", money);
        paramats.setParameter("discount_money", discount_money);
        paramats.setParameter("paid", paid);
        paramats.setParameter("change", change);
        paramats.setParameter("cust_id", cust_id);
        paramats.setParameter("pay_channel", pay_channel);
        paramats.setParameter("user_id", user_id);
        paramats.setParameter("receipt_type", receipt_type);
        paramats.setParameter("bill_ids", bill_ids);
        paramats.setParameter("trade_no", trade_no);
        paramats.setParameter("voucher_no", voucher_no);
        paramats.setParameter("pos_channel", pos_chanel);
        paramats.setParameter("from_app", from_app);
        paramats.setParameter("sn_no", sn_no);

        return paramats;
    }

    /**
     * Sends the same PaymentAction.Cashier request as submit, without the deposit account id, and
     * only switches panels instead of opening the proceeds screen.
     */
    private void submitFirst() {
        if (mUser == null) {
            ToastUtil.showToast("用户信息已过期，请重新登录");
            return;
        }

        showLoadDialog("提交中...");

        Paramats paramats = new Paramats("PaymentAction.Cashier", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xid", mUser.xpartscompanyid);
        paramats.setParameter("from_app", 2);
        paramats.setParameter("cust_id", customerId);
        paramats.setParameter("cust_name", customerName);
        paramats.setParameter("cust_xid", xpartsid);
        paramats.setParameter("money", price);
        paramats.setParameter("user_code", mUser.code);
        paramats.setParameter("user_name", mUser.username);
        paramats.setParameter("account_id", selectSettle != null ? selectSettle.id : "");
        //折扣金额
        paramats.setParameter("discount_money", discountPrice);

        if (saleBean != null) {
            paramats.setParameter("bill_info", saleBean.id + ":" + saleBean.docno + ":" + saleBean.bill_type);
        }
        ApiCaller2 caller2 = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // A successful reply shows the normal content panel.
                setYJLVisible(1, "");
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                if (value != null && !StringUtil.isEmpty(value.Message)) {
                    ToastUtil.showToast(StringUtil.parseEmpty(value.Message));
                }
                // A failure shows the error panel with the server message, or an empty string when
                // the body does not parse.
                setYJLVisible(-1, StringUtil.parseEmpty(value != null ? value.Message : ""));
            }
        });

        caller2.entrace("https://dc.cashier.example/appservice.asmx/", paramats, this, false);
    }

    LinearLayout lr_yetYJLVisible;
    LinearLayout lr_nullYJLVisible;

    /**
     * Index 1 shows the normal panel; any other value shows the error panel and puts the message
     * in tv_message.
     */
    public void setYJLVisible(int index, String mgs) {
        if (index == 1) {
            lr_yetYJLVisible.setVisibility(View.VISIBLE);
            lr_nullYJLVisible.setVisibility(View.GONE);
        } else {
            lr_yetYJLVisible.setVisibility(View.GONE);
            lr_nullYJLVisible.setVisibility(View.VISIBLE);
            tv_message.setText(mgs);

        }
    }

}
