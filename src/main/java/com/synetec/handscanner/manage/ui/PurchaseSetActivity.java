/*
 * Runs a purchase settings screen with two tabs: one adds users to the current rental, the other
 * extends the rental by one to five years. Rental details come from the launching intent or from a
 * GetRentInfomation request. Once they are loaded and a chain number of at least 1 is entered,
 * edits to counts, years or chain numbers ask the server for a quote, and the quote's real and
 * minimum cost set the pay amount after any coupon. Opening the screen also loads the latest
 * unpaid order and refills the matching tab from it. Submitting saves the order for the tab held
 * in `type`, looks up its id if none is known, and opens the payment screen; an OK result from
 * that screen closes this one.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.PullDownCommonAdapt;
import com.synetec.handscanner.model.CouponCode;
import com.synetec.handscanner.model.GetLastestApplicationBuy;
import com.synetec.handscanner.model.GetRentInfomation;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.activity.ZPHGatheringActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles every click on the screen itself. The onClick switch routes by view id, and the nested
 * listener classes write their results back into this activity's fields.
 */
public class PurchaseSetActivity extends BaseActivity implements View.OnClickListener {
    //-------------------------------------------------------添加资源-------------------------------------------------------------

    TextView tvAddResource, tvExtendTime, tvSubmitOrder;
    /**
     * Underline views under the two tab titles. Only the one under the selected tab is visible, as
     * set by addResource and setExtendedTime.
     */
    View viewAddResource, viewAddExtendedTime;
    /**
     * Panels shown or hidden by the tab switch and by coupon state. The discount and pay rows
     * appear after a coupon check, or when a restored order carries a coupon.
     */
    LinearLayout lyAddResource, lyExtendedTime, lyAddResourceDiscount, lyAddResourcePay, lyAddResourcePreferentialCode, lyExtendedTimePreferentialCode, lyExtendedTimeDiscount, lyExtendedDurationPay;
    TextView tvAddResourceValidate, tvAddResourceCount, tvAddResourceCost, tvAddResourceDiscount, tvAddResourcePay, tvUserOrUpdate, tvExtendedTimeUseUpdate;
    /**
     * et_chainnumber belongs to the extend-time tab and et_chainnumber_resource to the
     * add-resource tab. Both are filled from the same rental or order value, and each one's
     * watcher requests only its own tab's quote.
     */
    EditText etAddResourceAddNew, etAddResourcePreferentialCode, etExtendedTimePreferentialCode, evExtendedTimeUseCount, et_chainnumber, et_chainnumber_resource;
    //-------------------------------------------------------延长时间-------------------------------------------------------------
    Spinner spExpendTimeLength;
    TextView tvExtendedTimeValidate, tvExtendedTimeCost, tvExtendedTimeDiscount, tvExtendedTimePay;
    //更新对象
    GetRentInfomation getRentInfomation;
    //返回金额
    String addResourceCostStr, addResourceMinCostStr;
    /**
     * 0 while the add-resource tab is selected, 1 for the extend-time tab. Coupon checks, submit,
     * the save listener and the payment screen all read it to pick which tab's fields and amounts
     * to use.
     */
    int type = 0;
    //延长时间类型
    String yearStr = "1", extendedTimeCost, extendedTimeMinCost, extendedTimeCostIdStr = "";
    //1同意 0不同意
    int isagreepurchase = 1, fromSource;
    /**
     * Checkbox image for the purchase notice. isagreepurchase starts at 1, so the submit button is
     * enabled when the screen opens.
     */
    ImageView ivIsAgreePurchase;
    /**
     * rlFirstLoad covers the screen during the first order lookup. A click on its child rlClick
     * hides rlClick, shows rlLoad and repeats the lookup. The lookup's success, failure and
     * no-login paths all hide the whole overlay.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    /**
     * Last chain number read from the rental record or from the restored order, kept as text
     * before it is written into both chain-number fields.
     */
    String chainnumber;
    //多少个用户
    int userNum;
    //资源Id
    String addResourceId = "";
    //减去的 金额
    double tvAddResourcevalue = 0, addresorcePayamt, extendTimeFacevalue = 0, expendPayamt;
    //优惠码Id
    double couponcodeid = 0;

    //是否是重购一条
    boolean isgetBuyId = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity2(this);
        setContentView(R.layout.activity_purchase_settings);
        // initData must run first, because initView branches on fromSource and on whether
        // getRentInfomation was passed in.
        initData();
        initView();
    }

    /**
     * Decides where the rental details come from. A GetRentInfomation object passed by the caller
     * sets fromSource to 0 and is used at once. Otherwise fromSource is 1 and the details are
     * fetched. fromSource 1 also makes a successful save return RESULT_OK to the caller.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable object = intent.getSerializableExtra("getRentInfomation");
            if (!StringUtil.isEmpty(object) && object != null) {
                getRentInfomation = (GetRentInfomation) object;
                fromSource = 0;
            } else {
                //调用接口获取到
                fromSource = 1;
            }
        }
    }

    /**
     * Binds the views and listeners, then starts the network calls. The watchers are attached
     * before any field is filled, so later setText calls from the rental record or a restored
     * order also set off quote requests.
     */
    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView tvCompanyName = (TextView) findViewById(R.id.tv_compane_name);
        if (mUser != null) {
            tvCompanyName.setText(mUser.chainname);
        }
        //资源
        ivIsAgreePurchase = (ImageView) findViewById(R.id.iv_is_agree_purchase);
        findViewById(R.id.iv_company).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("购买设置");
        findViewById(R.id.tv_add_resource).setOnClickListener(this);
        findViewById(R.id.tv_extended_time).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        tvSubmitOrder = (TextView) findViewById(R.id.tv_submit_order);
        tvSubmitOrder.setOnClickListener(this);
        findViewById(R.id.ly_purchase_notice).setOnClickListener(this);
        findViewById(R.id.rl_is_purchase).setOnClickListener(this);
        //扩容时间
        tvExtendTime = findViewById(R.id.tv_extended_time);
        tvAddResource = findViewById(R.id.tv_add_resource);
        viewAddResource = findViewById(R.id.view_add_resource);
        viewAddExtendedTime = findViewById(R.id.view_add_extended_time);
        lyAddResource = findViewById(R.id.ly_add_resource);
        tvAddResourceValidate = findViewById(R.id.tv_add_resource_validate);
        etAddResourceAddNew = findViewById(R.id.et_add_resource_add_new);
        tvAddResourceCount = findViewById(R.id.tv_add_resource_count);
        tvAddResourceCost = findViewById(R.id.tv_add_resource_cost);
        etAddResourceAddNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves userNum and the total label unchanged and requests no
                // quote.
                String addNewCount = etAddResourceAddNew.getText().toString();
                if (!StringUtil.isEmpty(addNewCount)) {
                    // userNum is the total user count after the purchase: typed extra users plus
                    // current users, e.g. 3 added to 5 gives 8. It stays 0 while the rental
                    // details are missing. It must be set before buyReNewErpCostOne, which sends
                    // it as numUser.
                    userNum = 0;
                    if (getRentInfomation != null) {
                        userNum = StringUtil.parseInt(addNewCount, 0) + getRentInfomation.usernumber;
                    }
                    buyReNewErpCostOne();
                    tvAddResourceCount.setText(userNum + "");
                }
            }
        });
        // Shows the passed rental's user count and end date straight away. With fromSource 1, the
        // request below fills the same labels when it returns.
        if (getRentInfomation != null && fromSource == 0) {
            tvAddResourceCount.setText(getRentInfomation.usernumber + "");
            if (!StringUtil.isEmpty(getRentInfomation.enddate)) {
                tvAddResourceValidate.setText(StringUtil.formatDate(StringUtil.parseDate2(getRentInfomation.enddate)));
            }
        } else if (fromSource == 1) {
            // Started before the remaining views are bound. The response arrives asynchronously,
            // and its listener still checks tvAddResourceCount for null before filling labels.
            getRentInfomation();
        }
        lyAddResourceDiscount = (LinearLayout) findViewById(R.id.ly_add_resource_discount);
        tvAddResourceDiscount = (TextView) findViewById(R.id.tv_add_resource_discount);
        lyAddResourcePay = (LinearLayout) findViewById(R.id.ly_add_resource_pay);
        tvAddResourcePay = (TextView) findViewById(R.id.tv_add_resource_pay);
        lyAddResourcePreferentialCode = (LinearLayout) findViewById(R.id.ly_add_resource_preferential_code);
        RelativeLayout rlAddResourceAgreement = (RelativeLayout) findViewById(R.id.rl_add_resource_agreement);
        etAddResourcePreferentialCode = (EditText) findViewById(R.id.et_add_resource_preferential_code);
        tvUserOrUpdate = (TextView) findViewById(R.id.tv_use_or_update);
        tvUserOrUpdate.setOnClickListener(this);
        //扩容时间
        lyExtendedTime = (LinearLayout) findViewById(R.id.ly_extended_time);
        spExpendTimeLength = (Spinner) findViewById(R.id.sp_expend_time_length);
        // Year choices for the extension. Spinner position i stands for i + 1 years.
        List<Object> list = new ArrayList<>();
        list.add("1");
        list.add("2");
        list.add("3");
        list.add("4");
        list.add("5");
        PullDownCommonAdapt pullDownCommonAdapt = new PullDownCommonAdapt(this, list);
        spExpendTimeLength.setAdapter(pullDownCommonAdapt);
        tvExtendedTimeValidate = (TextView) findViewById(R.id.tv_extended_time_validate);
        spExpendTimeLength.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 gives one year and position 4 gives five. The restored-order path
                // selects position buydata - 1 to land on the same value, and that selection also
                // runs this listener and requests a quote.
                yearStr = (i + 1) + "";
                buyReNewERPCostTwo();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        evExtendedTimeUseCount = (EditText) findViewById(R.id.ev_extended_time_use_count);
        et_chainnumber = (EditText) findViewById(R.id.et_chainnumber);
        et_chainnumber_resource = (EditText) findViewById(R.id.et_chainnumber_resource);
        evExtendedTimeUseCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty user count requests nothing; the quote method itself also waits for a
                // chain number of at least 1 and for loaded rental details.
                if (!StringUtil.isEmpty(evExtendedTimeUseCount.getText().toString())) {
                    buyReNewERPCostTwo();
                }
            }
        });
        et_chainnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the extend-time chain number re-quotes only the extend-time tab.
                if (!StringUtil.isEmpty(et_chainnumber.getText().toString())) {
                    buyReNewERPCostTwo();
                }
            }
        });
        et_chainnumber_resource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changing the add-resource chain number re-quotes with the last userNum, because
                // only the add-count watcher recomputes that total.
                if (!StringUtil.isEmpty(et_chainnumber_resource.getText().toString())) {
                    buyReNewErpCostOne();
                }
            }
        });
        if (getRentInfomation != null && fromSource == 0) {
            // Sets off the extended-count watcher. The quote is still skipped until et_chainnumber
            // holds at least 1.
            evExtendedTimeUseCount.setText(getRentInfomation.usernumber + "");
        }
        tvExtendedTimeCost = (TextView) findViewById(R.id.tv_extended_time_cost);
        lyExtendedTimeDiscount = (LinearLayout) findViewById(R.id.ly_extended_time_discount);
        tvExtendedTimeDiscount = (TextView) findViewById(R.id.tv_extended_time_discount);
        lyExtendedDurationPay = (LinearLayout) findViewById(R.id.ly_extended_duration_pay);
        tvExtendedTimePay = (TextView) findViewById(R.id.tv_extended_time_pay);
        lyExtendedTimePreferentialCode = (LinearLayout) findViewById(R.id.ly_extended_time_preferential_code);
        ImageView ivExtendedDurationAgreement = (ImageView) findViewById(R.id.iv_extended_duration_agreement);
        etExtendedTimePreferentialCode = (EditText) findViewById(R.id.et_extended_time_preferential_code);
        tvExtendedTimeUseUpdate = (TextView) findViewById(R.id.tv_extended_time_use_update);
        tvExtendedTimeUseUpdate.setOnClickListener(this);
        //进来就会弹出最近未付款的数据
        getLastestApplicationBuy(false);
        // With fromSource 0, the passed rental is also refreshed from the server. Its response
        // writes both chain-number fields, and that is what first lets the quote requests go
        // through.
        if (fromSource == 0) {
            getRentInfomation();
        }
    }

    /**
     * Requests the rental record with the login's ids and token from the address
     * Constant.getErpUrl returns. GetRentInfomationListener stores the first row. Without a login
     * it only shows a toast.
     */
    protected void getRentInfomation() {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("GetRentInfomation", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetRentInfomationListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Validates the coupon code typed in the current tab. CheckCouponCodeListener stores its value
     * and id and then recomputes that tab's pay amount.
     */
    private void checkCouponCode() {
        Paramats paramats = new Paramats("CouponCodeAction.CheckCouponCode");
        String priferntialStr = "";
        if (type == 0) {
            // Only the add-resource tab sends an order amount. It is the last quoted real cost and
            // stays null until a quote has arrived.
            paramats.setParameter("OrderAmount", addResourceCostStr);
            priferntialStr = etAddResourcePreferentialCode.getText().toString();
        } else if (type == 1) {
            priferntialStr = etExtendedTimePreferentialCode.getText().toString();
        }
        // Also reached when `type` is neither 0 nor 1, since no code is read then. No request is
        // sent.
        if (StringUtil.isEmpty(priferntialStr)) {
            ToastUtil.showToast(getApplicationContext(), "优惠码不能为空");
            return;
        }
        //优惠码
        paramats.setParameter("CouponCode", priferntialStr);
        //ApplicationCode
        paramats.setParameter("ApplicationCode", "qipeiyun");
        //order方式 Renewal续费 为默认值
        paramats.setParameter("OrderType", "Renewal");
        //UsedCouponCodeId传+0;
        paramats.setParameter("UsedCouponCodeId", 0);
        new ApiCaller2(new CheckCouponCodeListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    //去除优惠码以后的金额
    private void reSetAddresourceMoney() {
        // Pay amount = quoted real cost minus coupon value, e.g. 100 - 20 = 80. If the result
        // falls below the quoted minimum cost, e.g. 80 against a minimum of 90, a toast is shown
        // and the previous pay amount and labels stay. With no coupon the value is 0, so the pay
        // amount equals the cost.
        String disString = (StringUtil.parseDouble(addResourceCostStr) - tvAddResourcevalue) + "";
        double disDouble = StringUtil.exactDoubleValue(disString);
        if (disDouble < StringUtil.parseDouble(addResourceMinCostStr)) {
            ToastUtil.showToast(getApplicationContext(), "您使用的优惠金额超过额度，请联系您的销售经理，谢谢！");
        } else {
            addresorcePayamt = disDouble;
            tvAddResourceDiscount.setText("￥" + tvAddResourcevalue);
            tvAddResourcePay.setText("￥" + disDouble);
        }
    }

    private void reSetExtendTimeDiscount() {
        // Same rule for the extension: cost minus extendTimeFacevalue, checked against
        // extendedTimeMinCost. The accepted result goes into expendPayamt, which sendToPayActivity
        // sends when type is 1.
        String disString = (StringUtil.parseDouble(extendedTimeCost) - extendTimeFacevalue) + "";
        double disDouble = StringUtil.exactDoubleValue(disString);
        if (disDouble < StringUtil.parseDouble(extendedTimeMinCost)) {
            ToastUtil.showToast(getApplicationContext(), "您使用的优惠金额超过额度，请联系您的销售经理，谢谢！");
        } else {
            expendPayamt = disDouble;
            tvExtendedTimeDiscount.setText("￥" + extendTimeFacevalue);
            tvExtendedTimePay.setText("￥" + disDouble);
        }
    }


    /**
     * Asks for the extend-time quote. numUser is the raw text of the extended user count, year is
     * yearStr from the spinner, and numDog is fixed at 0. BuyReNewERPCostTwoListener handles the
     * response.
     */
    protected void buyReNewERPCostTwo() {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // No quote is requested until the chain number is at least 1. It is also skipped until
        // getRentInfomation is set, because its end date and user count are sent.
        if (MyIntegerUtils.parseDouble(et_chainnumber.getText().toString()) < 1) {
            return;
        }
        if (getRentInfomation == null) {
            return;
        }
        Paramats paramats = new Paramats("BuyReNewERPCostTwo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("numUser", evExtendedTimeUseCount.getText().toString());
        paramats.setParameter("chain_num", StringUtil.parseEmptyNumber(et_chainnumber.getText().toString()));
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("year", yearStr);
        paramats.setParameter("numDog", 0);
        // Reads getRentInfomation, which is checked above.
        paramats.setParameter("beforEndDate", getRentInfomation.enddate);
        paramats.setParameter("beforeNumUser", getRentInfomation.usernumber);
        new ApiCaller2(new BuyReNewERPCostTwoListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    //新增和添加时按 这个接口返回的金额
    protected void buyReNewErpCostOne() {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        String addNumberStr = etAddResourceAddNew.getText().toString();
        // Skipped when the add count is empty or zero, when the chain number is below 1, or while
        // getRentInfomation is not loaded. This avoids a quote for nothing added.
        if (!StringUtil.isEmpty(addNumberStr) && StringUtil.parseDouble(addNumberStr) != 0) {
            if (MyIntegerUtils.parseDouble(et_chainnumber_resource.getText().toString()) < 1) {
                return;
            }
            if (getRentInfomation == null) {
                return;
            }
            Paramats paramats = new Paramats("PaymentAction.BuyReNewErpCostOne", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            // userNum is the total after adding, not the number added, e.g. 8 when 3 are added to
            // 5.
            paramats.setParameter("numUser", userNum);
            paramats.setParameter("chain_num", StringUtil.parseEmptyNumber(et_chainnumber_resource.getText().toString()));
            paramats.setParameter("companyid", mUser.xpartscompanyid);
            paramats.setParameter("numDog", 0);
            paramats.setParameter("beforEndDate", getRentInfomation.enddate);
            paramats.setParameter("beforeNumUser", getRentInfomation.usernumber);
            new ApiCaller2(new BuyReNewErpCostOneListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);

        }
    }

    /**
     * Every branch except the blocked submit falls through to the tracking call at the end. The
     * blocked branch records the click itself because it returns early.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only reveals the coupon row of the tab currently held in `type`.
            case R.id.iv_company://使用或者修改优惠码
                if (type == 0) {
                    lyAddResourcePreferentialCode.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    lyExtendedTimePreferentialCode.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_is_purchase://是否购买
                // Toggles agreement with the purchase notice. Turning it off greys out and
                // disables the submit button, and turning it back on restores both.
                if (isagreepurchase == 0) {
                    isagreepurchase = 1;
                    ivIsAgreePurchase.setImageResource(R.mipmap.iv_agreement_check);
                    tvSubmitOrder.setBackgroundResource(R.drawable.blue_back_corners_boder);
                    tvSubmitOrder.setEnabled(true);
                } else {
                    tvSubmitOrder.setEnabled(false);
                    tvSubmitOrder.setBackgroundResource(R.drawable.zong_back_corners_boder);
                    isagreepurchase = 0;
                    ivIsAgreePurchase.setImageResource(R.mipmap.iv_agreement_check_false);
                }
                break;
            case R.id.ly_purchase_notice://购买须知
                startActivity(new Intent(this, ProduceApplyPurchaseNoticeActivity.class));
                break;
            case R.id.tv_submit_order://提交订单
                // The button is disabled while unchecked, so this guard covers any click that
                // still arrives.
                if (isagreepurchase == 0) {
                    ToastUtil.showToast(getApplicationContext(), "请先阅读和购买须知");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                saveApplicationBuyForMobile();
                break;
            // Both coupon buttons call the same method. It picks the code field by `type`, not by
            // which button was pressed.
            case R.id.tv_use_or_update:
                //使用或修改优惠码
                checkCouponCode();
                break;
            case R.id.tv_extended_time_use_update:
                checkCouponCode();
                break;
            case R.id.tv_add_resource:
                addResource();
                break;
            case R.id.tv_extended_time:
                setExtendedTime();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            // Retry after a failed first lookup: hides the retry area, shows the loading view and
            // repeats the lookup without opening payment.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getLastestApplicationBuy(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //添加资源
    private void addResource() {
        type = 0;
        lyAddResource.setVisibility(View.VISIBLE);
        lyExtendedTime.setVisibility(View.GONE);
        tvAddResource.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
        tvExtendTime.setBackgroundColor(getResources().getColor(R.color.white));
        tvAddResource.setTextColor(getResources().getColor(R.color.blue_color));
        tvExtendTime.setTextColor(getResources().getColor(R.color.black));
        viewAddExtendedTime.setVisibility(View.GONE);
        viewAddResource.setVisibility(View.VISIBLE);
    }

    //延长时间
    private void setExtendedTime() {
        // Switches to the extend-time tab. Setting type to 1 makes later coupon checks, submit and
        // payment use the extension fields. Called by the tab click and by a restored order whose
        // buydata is not 0.
        type = 1;
        tvAddResource.setTextColor(getResources().getColor(R.color.black));
        tvExtendTime.setTextColor(getResources().getColor(R.color.blue_color));
        tvAddResource.setBackgroundColor(getResources().getColor(R.color.white));
        tvExtendTime.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
        viewAddExtendedTime.setVisibility(View.VISIBLE);
        viewAddResource.setVisibility(View.GONE);
        lyAddResource.setVisibility(View.GONE);
        lyExtendedTime.setVisibility(View.VISIBLE);
    }

    //提交数据  保存等操作
    private void saveApplicationBuyForMobile() {
        loadDialog = DialogUtil.createLoadingDialog(this, this.getString(R.string.wait));
        if (loadDialog != null) {
            if (!isFinishing()) {
                loadDialog.show();
            }
        }
        Paramats paramats = new Paramats("SaveApplicationBuyForMobile", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("companyname", mUser.chainname);
        //不同类型的数值参数不同
        String couponCodeStr = "";
        if (type == 0) {
            //添加资源
            paramats.setParameter("renewState", "newUser");
            paramats.setParameter("paytype", "1");
            couponCodeStr = etAddResourcePreferentialCode.getText().toString();
            paramats.setParameter("year", 0);
            // endDate and userNumber are read back from the labels, so they carry whatever the
            // last quote or restored order displayed.
            paramats.setParameter("endDate", tvAddResourceValidate.getText().toString());
            paramats.setParameter("userNumber", tvAddResourceCount.getText().toString());
            // addResourceId is empty until a pending order has been loaded. The save listener uses
            // that to decide whether to look the order up before paying.
            paramats.setParameter("id", addResourceId);
            paramats.setParameter("chain_num", StringUtil.parseEmptyNumber(et_chainnumber_resource.getText().toString()));
        } else {
            //续费资源
            couponCodeStr = etExtendedTimePreferentialCode.getText().toString();
            paramats.setParameter("renewState", "renewUser");
            paramats.setParameter("paytype", "2");
            paramats.setParameter("year", yearStr);
            paramats.setParameter("endDate", tvExtendedTimeValidate.getText().toString());
            paramats.setParameter("userNumber", evExtendedTimeUseCount.getText().toString());
            // extendedTimeCostIdStr is likewise empty until a pending extension order is restored.
            paramats.setParameter("id", extendedTimeCostIdStr);
            paramats.setParameter("chain_num", StringUtil.parseEmptyNumber(et_chainnumber.getText().toString()));
        }
        paramats.setParameter("encryptNumber", 0);
        // preEndDate is sent only once the rental details are loaded.
        if (getRentInfomation != null) {
            paramats.setParameter("preEndDate", getRentInfomation.enddate);
        }
        paramats.setParameter("couponcode", couponCodeStr);
        // Stays 0 unless a coupon check has succeeded on this screen. A restored order's coupon id
        // is not copied into it. Both tabs share the field, so the last successful check wins.
        paramats.setParameter("usedcouponcodeid", couponcodeid);
        new ApiCaller2(new SaveApplicationBuyForMobileListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Handles the save result. It either opens payment directly or first fetches the newly saved
     * order to learn its id.
     */
    private class SaveApplicationBuyForMobileListener extends DefaultHttpCallback {

        public SaveApplicationBuyForMobileListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            }
            // Tells a caller that launched the screen without rental details that an order was
            // saved.
            if (fromSource == 1) {
                setResult(RESULT_OK);
            }
            // No usable order id for the current tab means the order was new, e.g. type 0 with
            // addResourceId "". The lookup with true refills the ids and then opens payment, and
            // the dialog stays up until it answers. With a known id, payment opens at once.
            if ((type == 0 && StringUtil.parseDouble(addResourceId) <= 0) || (type == 1 && StringUtil.parseDouble(extendedTimeCostIdStr) <= 0)) {
                //还没有单据Id，先获取最新的单据再去付款
                getLastestApplicationBuy(true);
            } else {
                if (loadDialog != null) {
                    if (!isFinishing()) {
                        loadDialog.dismiss();
                    }
                }
                sendToPayActivity();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the dialog is dismissed and the server message, or a generic error, is
            // shown; no payment screen opens.
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PurchaseSetActivity.this, getString(R.string.server_error));
            }
        }
    }

    //跳转到专用支付链接
    private void sendToPayActivity() {
        String idStr = "";
        String moneyStr = "";
        if (type == 0) {
            idStr = addResourceId;
            moneyStr = StringUtil.subZeroAndDot(addresorcePayamt + "");
        } else {
            idStr = extendedTimeCostIdStr;
            moneyStr = StringUtil.subZeroAndDot(expendPayamt + "");
        }
        // Checked before the intent is built, because both payment addresses need the company id.
        if (mUser == null) {
            ToastUtil.showmToast(PurchaseSetActivity.this, "获取不到公司信息，有疑问请联系汽配云开发攻城狮！");
            return;
        }
        Intent intent = new Intent(PurchaseSetActivity.this, ZPHGatheringActivity.class);
        // Picks one of two payment page addresses. Both carry the order id as id, the company id
        // as xid and a fixed payType of 2.
        if (StringUtil.isContain("http://203.0.113.10:10004//Hosting/AppServer.asmx/", "203.0.113.20:10004")){
            intent.putExtra("scan_payment_url", "http://my.test.vendor.example/UserCenter/PayErpOnlinePay?id=" + idStr + "&xid=" + mUser.xpartscompanyid + "&payType=2");
        }else {
            intent.putExtra("scan_payment_url", "https://ssl.vendor.example/UserCenter/PayErpOnlinePay?id=" + idStr + "&xid=" + mUser.xpartscompanyid + "&payType=2");
        }
        intent.putExtra("dealId", idStr);
        // The money extra is the pay amount without a ￥ sign (the pay screen adds its
        // own). It is the amount after the discount.
        intent.putExtra("money", moneyStr);
        intent.putExtra("payType", 3);
        // Request code 100 is the one onActivityResult checks to close this screen after a
        // successful payment.
        startActivityForResult(intent, 100);
    }


    //最后一次未付款 的续费和资源
    protected void getLastestApplicationBuy(boolean isGetBuyId) {
        // Kept in a field because the listener reads it when the answer comes back; true means
        // open payment right after refilling.
        isgetBuyId = isGetBuyId;
        // Without a login, the overlay and any dialog are cleared here, since no listener will
        // run.
        if (mUser == null) {
            rlFirstLoad.setVisibility(View.GONE);
            ToastUtil.showToast(this, getString(R.string.no_login));
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            return;
        }
        Paramats paramats = new Paramats("UserCenterAction.GetLastestApplicationBuy", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        //公司id
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        //payState
        paramats.setParameter("PayState", 0);
        //State
        paramats.setParameter("State", 1);
        //ApplicationCode
        paramats.setParameter("ApplicationCode", "qipeiyun");
        new ApiCaller2(new GetLastestApplicationBuyListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * Refills the form from the first unpaid order returned. It also finishes the save flow when
     * isgetBuyId is set.
     */
    private class GetLastestApplicationBuyListener extends DefaultHttpCallback {

        public GetLastestApplicationBuyListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Dismisses the dialog left open by a save that had no order id yet.
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetLastestApplicationBuy> getLastestApplicationBuyList = returnValue.getPersons("table", GetLastestApplicationBuy.class);
            // An empty or missing list changes nothing, and no payment screen opens even when
            // isgetBuyId is true.
            if (getLastestApplicationBuyList != null && getLastestApplicationBuyList.size() > 0) {
                GetLastestApplicationBuy getLastestApplicationBuy = getLastestApplicationBuyList.get(0);
                //buydata 为 0 是添加资源，否则是延长时间
                if (lyAddResource.getVisibility() == View.VISIBLE) {
                    buyReNewErpCostOne();
                }
                // buydata 0 marks an add-resource order; any other value is used as the number of
                // years.
                if (getLastestApplicationBuy.buydata == 0) {
                    addResource();
                    addresorcePayamt = getLastestApplicationBuy.payamt;
                    addResourceId = getLastestApplicationBuy.id + "";
                    // Puts back how many users were being added: the order's total minus the
                    // current total. For example, 8 on the order and 5 now gives 3. Setting this
                    // text fires the add-count watcher, which recomputes userNum and asks for a
                    // new cost. It is skipped while getRentInfomation is not loaded yet.
                    if (getRentInfomation != null) {
                        // An order total below the current total gives a negative add count, e.g.
                        // 4 - 5 = -1, which is still written and quoted.
                        etAddResourceAddNew.setText((getLastestApplicationBuy.usernumber - getRentInfomation.usernumber) + "");
                    }
                    tvAddResourceCount.setText(getLastestApplicationBuy.usernumber + "");
                    tvAddResourceCost.setText("￥" + getLastestApplicationBuy.originalamt);
                    // A non-zero coupon id means the order was saved with a coupon, so the coupon
                    // rows and the stored discount are restored.
                    if (getLastestApplicationBuy.couponcodeid != 0) {
                        lyAddResourcePreferentialCode.setVisibility(View.VISIBLE);
                        lyAddResourceDiscount.setVisibility(View.VISIBLE);
                        lyAddResourcePay.setVisibility(View.VISIBLE);
                        tvAddResourcePay.setText("￥" + getLastestApplicationBuy.payamt);
                        // Discount = original minus paid amount, e.g. 100 - 80 = 20. Later quotes
                        // subtract this value from the new cost.
                        tvAddResourcevalue = getLastestApplicationBuy.originalamt - getLastestApplicationBuy.payamt;
                        tvAddResourceDiscount.setText("￥" + tvAddResourcevalue);
                        tvUserOrUpdate.setBackgroundResource(R.drawable.zong_back_corners_boder);
                        tvUserOrUpdate.setText("修改");
                        etAddResourcePreferentialCode.setText(getLastestApplicationBuy.coupcode);
                    }
                } else {
                    setExtendedTime();
                    //延长时间
                    expendPayamt = getLastestApplicationBuy.payamt;
                    extendedTimeCostIdStr = getLastestApplicationBuy.id + "";
                    // Sets off the extended-count watcher, which requests a new extension quote
                    // once a chain number of at least 1 is present.
                    evExtendedTimeUseCount.setText(getLastestApplicationBuy.usernumber + "");
                    // The order's years, e.g. 3. The spinner can only show 1 to 5, so other values
                    // keep the current spinner position while yearStr still holds the order's
                    // value.
                    yearStr = getLastestApplicationBuy.buydata + "";
                    if (getLastestApplicationBuy.buydata < 6 && getLastestApplicationBuy.buydata > 0) {
                        spExpendTimeLength.setSelection(getLastestApplicationBuy.buydata - 1);
                    }
                    if (getLastestApplicationBuy.couponcodeid != 0) {
                        lyExtendedTimePreferentialCode.setVisibility(View.VISIBLE);
                        lyExtendedTimeDiscount.setVisibility(View.VISIBLE);
                        lyExtendedDurationPay.setVisibility(View.VISIBLE);
                        tvExtendedTimeUseUpdate.setBackgroundResource(R.drawable.zong_back_corners_boder);
                        tvExtendedTimeUseUpdate.setText("修改");
                        tvExtendedTimePay.setText(getLastestApplicationBuy.payamt + "");
                        etExtendedTimePreferentialCode.setText(getLastestApplicationBuy.coupcode);
                        // Same discount rule as the add-resource branch, stored for later
                        // extension quotes.
                        extendTimeFacevalue = getLastestApplicationBuy.originalamt - getLastestApplicationBuy.payamt;
                        tvExtendedTimeDiscount.setText(extendTimeFacevalue + "");
                    }
                }
                // Written into both chain-number fields, which sets off both watchers and their
                // quotes.
                chainnumber = getLastestApplicationBuy.chainnumber + "";
                et_chainnumber.setText(StringUtil.parseEmptyNumber(chainnumber));
                et_chainnumber_resource.setText(StringUtil.parseEmptyNumber(chainnumber));
                // True only when the lookup came from a save without an order id. The ids were
                // just refilled above, so payment uses them.
                if (isgetBuyId) {
                    sendToPayActivity();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // The overlay is hidden even on failure, so the retry area inside it is no longer
            // reachable from this path.
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null) {
                if (!isFinishing()) {
                    loadDialog.dismiss();
                }
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PurchaseSetActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment closes the screen. Any other result leaves the form as it was.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showmToast(this, "付款成功！");
                finish();
            }
        }
    }

    //检查优惠码
    private class CheckCouponCodeListener extends DefaultHttpCallback {

        public CheckCouponCodeListener(Context context) {
            super(context);
        }

        /**
         * Stores the first coupon's value and id for the current tab, then recomputes that tab's
         * pay amount and shows the discount rows.
         */
        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<CouponCode> couponCodeList = returnValue.getPersons("CouponCode", CouponCode.class);
            // couponcodeid is shared by both tabs, so validating on one tab replaces the id from
            // the other.
            if (couponCodeList != null && type == 0) {
                tvAddResourcevalue = couponCodeList.get(0).facevalue;
                couponcodeid = couponCodeList.get(0).id;
            } else if (couponCodeList != null && type == 1) {
                extendTimeFacevalue = couponCodeList.get(0).facevalue;
                couponcodeid = couponCodeList.get(0).id;
            }
            // The recompute runs even when no coupon list came back, using whatever discount value
            // was already stored.
            if (type == 0) {
                //添加资源
                reSetAddresourceMoney();
                lyAddResourceDiscount.setVisibility(View.VISIBLE);
                lyAddResourcePay.setVisibility(View.VISIBLE);
                tvUserOrUpdate.setBackgroundResource(R.drawable.zong_back_corners_boder);
                tvUserOrUpdate.setText("修改");
            } else if (type == 1) {
                //扩容时间
                reSetExtendTimeDiscount();
                lyExtendedTimeDiscount.setVisibility(View.VISIBLE);
                lyExtendedDurationPay.setVisibility(View.VISIBLE);
                tvExtendedTimeUseUpdate.setBackgroundResource(R.drawable.zong_back_corners_boder);
                tvExtendedTimeUseUpdate.setText("修改");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server message only when there is one; an unreadable reply shows nothing.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    //购买
    private class BuyReNewERPCostTwoListener extends DefaultHttpCallback {

        public BuyReNewERPCostTwoListener(Context context) {
            super(context);
        }

        /**
         * Stores the extension quote's real and minimum cost, shows the cost and the new end date,
         * and recomputes the pay amount with the current discount, e.g. 300 - 50 = 250 when the
         * minimum is 200.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Kept as strings because reSetExtendTimeDiscount parses them on every recompute.
            extendedTimeCost = returnValue.getDataFieldValue("realCost");
            extendedTimeMinCost = returnValue.getDataFieldValue("minCost");
            tvExtendedTimeCost.setText("￥" + extendedTimeCost);
            tvExtendedTimeValidate.setText(returnValue.getDataFieldValue("nowEndDate"));
            reSetExtendTimeDiscount();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PurchaseSetActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the add-resource quote in the same way as the extension quote, writing
     * addResourceCostStr, addResourceMinCostStr and the end date label.
     */
    private class BuyReNewErpCostOneListener extends DefaultHttpCallback {

        public BuyReNewErpCostOneListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String realCost = returnValue.getDataFieldValue("realCost");
            // The minimum cost is the lower limit reSetAddresourceMoney enforces on the pay amount
            // after a coupon.
            addResourceMinCostStr = returnValue.getDataFieldValue("minCost");
            addResourceCostStr = realCost;
            tvAddResourceCost.setText("￥" + realCost);
            tvAddResourceValidate.setText(returnValue.getDataFieldValue("nowEndDate"));
            // Recomputed after every quote so the pay amount follows the latest cost, e.g. a new
            // cost of 120 with a 20 coupon gives 100.
            reSetAddresourceMoney();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PurchaseSetActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Stores the first rental row returned. The quote methods depend on it for their before-values
     * and skip their requests until it is set.
     */
    private class GetRentInfomationListener extends DefaultHttpCallback {
        public GetRentInfomationListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetRentInfomation> getRentInfomations = returnValue.getPersons("table", GetRentInfomation.class);
            if (getRentInfomations != null) {
                // Replaces any rental object passed in the intent with the server's current
                // record.
                getRentInfomation = getRentInfomations.get(0);
                if (tvAddResourceCount != null) {
                    tvAddResourceCount.setText(getRentInfomation.usernumber + "");
                    if (!StringUtil.isEmpty(getRentInfomation.enddate)) {
                        tvAddResourceValidate.setText(StringUtil.formatDate(StringUtil.parseDate2(getRentInfomation.enddate)));
                    }
                    // Writing both chain-number fields sets off both watchers. Now that the rental
                    // is loaded, those quotes can go through.
                    chainnumber = getRentInfomation.chainnumber + "";
                    et_chainnumber.setText(StringUtil.parseEmptyNumber(chainnumber));
                    et_chainnumber_resource.setText(StringUtil.parseEmptyNumber(chainnumber));
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The server message is shown when the reply parses, otherwise a generic server error;
            // getRentInfomation stays as it was.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PurchaseSetActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PurchaseSetActivity.this, getString(R.string.server_error));
            }
        }
    }
}
