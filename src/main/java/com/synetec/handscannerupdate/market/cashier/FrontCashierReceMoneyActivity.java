/*
 * Collects a customer's payment for a set of bills held in a bean taken from the application
 * context under the key "frontCashierToSettleBean". On creation it starts three requests:
 * settlement filter data, the default settlement method and allowance item, and the default
 * receiving account; picker popups let the user change each one. Offline submission checks the
 * inputs, rebuilds the detail rows from the bean's docno list, posts
 * SettlementAction.AddGatherInfo, then returns result 241 and finishes. Online submission checks
 * the chain's cloud finance status first, then either opens a guidance screen or hands off to
 * BillingRemindPresenter. The shown actual amount is recomputed from the bean on every resume.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAnimUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionResultCallback;
import com.synetec.handscannerupdate.market.cashier.bean.AGBillDetailsBean;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindPresenter;
import com.synetec.handscannerupdate.market.cashier.mvp.FrontCashierBillDetailsEditPresenter;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtPaymentBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FrontCashierReceMoneyActivity extends BaseActivity {

    /**
     * The discount amount typed by the user; it is checked against the actual amount and sent as
     * the discount with the offline submission.
     */
    @BindView(R.id.etInputZherangJine)
    EditText etInputZherangJine;
    @BindView(R.id.tvJiesuanFangshiBtn)
    TextView tvJiesuanFangshiBtn;
    @BindView(R.id.tvShoukuanFangshiBtn)
    TextView tvShoukuanFangshiBtn;
    @BindView(R.id.llZherangContent)
    LinearLayout llZherangContent;
    @BindView(R.id.tvZherangXiangmuBtn)
    TextView tvZherangXiangmuBtn;
    @BindView(R.id.tvShishouJine)
    TextView tvShishouJine;
    @BindView(R.id.ivZherangArrowIcon)
    ImageView ivZherangArrowIcon;

    /**
     * Replaced in initData by the "customer_id" extra, which can be null; commitReceOffline
     * rejects an empty or null value.
     */
    private String customerId = "";
    private String paidInAmount = "";
    /**
     * Set by the default-payment response or by the settlement picker; an empty value blocks
     * offline submission.
     */
    private String paymentId;
    /**
     * Set from the default account lookup or from the account picker; an empty value blocks
     * offline submission.
     */
    public String acc_id;
    /**
     * Starts as the default discount expense from GetPayment and is overwritten when an item is
     * picked; it is sent with both submit paths.
     */
    private String expenses_item_id;
    private String expenses_item_name;
    /**
     * Only appended to by parseData, never cleared, so each filter callback adds rows to the same
     * list.
     */
    private List<CommonFilterItemBean> paymentBeanList = new ArrayList<>();

    /**
     * Tracks whether the discount section is expanded; it drives both the visibility and the arrow
     * rotation.
     */
    private boolean isShowZherangView = false;

    /**
     * Rebuilt on every offline submit from the bean's docno list.
     */
    private List<AGBillDetailsBean> listDetail = new ArrayList<>();

    /**
     * True while offline submit may run. onClick clears it before commitReceOffline, and every
     * validation failure, request failure, or the delayed post after success sets it back.
     */
    private boolean isButtonClick = true;

    FrontCashierBillDetailsEditPresenter frontCashierBillDetailsEditPresenter;
    FrontCashierBillParamtBean frontCashierBillParamtBean;

    /**
     * Besides date, openActivity puts none of these extras, so they stay null unless a caller adds
     * them; they are only passed on to the billing remind dialog.
     */
    String date, beginDate, enddate, salManId, salManName, customerName;

    /**
     * Request code 241 matches the setResult(241) used after a successful offline submission, so
     * the caller can recognise the return.
     */
    public static void openActivity(Activity mActivity, String customer_id, String paid_in_amount, String date) {
        Intent mIntent = new Intent();
        mIntent.putExtra("customer_id", customer_id);
        mIntent.putExtra("paid_in_amount", paid_in_amount);
        mIntent.putExtra("date", date);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, FrontCashierReceMoneyActivity.class, mIntent, 241);
    }

    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean statusBarDarkFont, View view) {
        // Ignores the passed arguments and always enables the immersion bar with a dark status bar
        // font.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_cashier_rece_money);

        ButterKnife.bind(this);

        date = getIntent().getStringExtra("date");
        beginDate = getIntent().getStringExtra("beginDate");
        enddate = getIntent().getStringExtra("enddate");
        salManId = getIntent().getStringExtra("salManId");
        salManName = getIntent().getStringExtra("salManName");
        customerName = getIntent().getStringExtra("customerName");

        // Falls back to an empty bean so that onResume and the submit paths never work on a null
        // bean.
        frontCashierBillParamtBean = (FrontCashierBillParamtBean) AppContext.getInstance().get("frontCashierToSettleBean");
        if (null == frontCashierBillParamtBean) {
            frontCashierBillParamtBean = new FrontCashierBillParamtBean();
        }
        initView();
        initData();
    }

    private void initView() {
        // Must be created here in onCreate, because onResume runs afterwards and calls getSSMoney
        // on it.
        frontCashierBillDetailsEditPresenter = new FrontCashierBillDetailsEditPresenter();
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.mj_library.R.string.qpy_gathering), null, null);
    }

    private void initData() {

        // customer_id and paid_in_amount are read here. paidInAmount is stored but not read
        // elsewhere in this class.
        if (null != getIntent()) {
            customerId = getIntent().getStringExtra("customer_id");
            paidInAmount = getIntent().getStringExtra("paid_in_amount");
        }

        // All three loads run together and each one shows the loading dialog; whichever callback
        // finishes first dismisses it.
        initFilterData();
        getSettlementActionGetPayment();
        // Mode "1" asks for the customer's default account, and that response branch never shows a
        // popup, so a null anchor view is fine here.
        getCommonActionGetAccAccounts(null, "1", customerId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after returning from FrontCashierBillDetailsEditActivity as well, so the amount
        // shown follows the bean's state whenever the screen comes back to the front.
        tvShishouJine.setText("￥" + frontCashierBillDetailsEditPresenter.getSSMoney(frontCashierBillParamtBean));
    }

    private void initFilterData() {
        //结算方式
        CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0], result -> {
            // Empty results are skipped. Otherwise the parsed ReturnValue is serialised back to
            // JSON, cached through MySPUtils, and then parsed into settlement choices.
            if (!TextUtils.isEmpty(result)) {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));
                parseData(returnValue);
            }
        });
    }

    private void parseData(ReturnValue returnValue) {
        //结算方式
        List<DtPaymentBean> dtPaymentBeanList = returnValue.getPersons("dtPayment", DtPaymentBean.class);
        // Each DtPaymentBean becomes one item whose first field is its list index. For example,
        // two entries give index strings "0" and "1" with their ids and names.
        if (null != dtPaymentBeanList && dtPaymentBeanList.size() > 0) {
            for (int i = 0; i < dtPaymentBeanList.size(); i++) {
                DtPaymentBean dtPaymentBean = dtPaymentBeanList.get(i);
                paymentBeanList.add(new CommonFilterItemBean(String.valueOf(i), dtPaymentBean.getId(), dtPaymentBean.getName()));
            }
        }
    }

    //选择结算方式
    private void selectSettlementMethod(View view) {
        List<Object> mPupList = new ArrayList<Object>();
        // With no loaded methods the method returns without a popup or message.
        if (null != paymentBeanList && paymentBeanList.size() > 0) {
            for (int i = 0; i < paymentBeanList.size(); i++) {
                mPupList.add(paymentBeanList.get(i).getName());
            }

            SelectPicPopupWindow04 mSelectPicPopupWindow04 = new SelectPicPopupWindow04(mActivity, -1, mPupList, new PopupSelectPositionResultCallback() {
                @Override
                public void sucess(int pupPosition) {
                    // The popup position indexes paymentBeanList directly, because mPupList was
                    // built from it in the same order; the chosen item's code becomes paymentId.
                    MyTextUtils.setText(tvJiesuanFangshiBtn, paymentBeanList.get(pupPosition).getName());
                    paymentId = paymentBeanList.get(pupPosition).getCode();
                }
            });
            mSelectPicPopupWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //获取收款账户
    private void getCommonActionGetAccAccounts(View view, final String isgetdefault, String customerid) {
        showLoadDialog();
        Paramats paramats = new Paramats("SettlementAction.GetBasAccount", mUser.rentid);

        Map<String, String> userMap = new HashMap<>();
        userMap.put("rentid", mUser.rentid);
        userMap.put("chainid", mUser.chainid);
        userMap.put("userid", mUser.userid);
        paramats.setParameter("_user", userMap);
        paramats.setParameter("isgetdefault", isgetdefault);            // 是否获取默认收款帐户 0 不获取 1 获取
        paramats.setParameter("customerid", customerid); //客户ID

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (null == person) {
                    return;
                }
                // Default mode reads defAccountId and defAccountName from the data fields.
                if (StringUtil.isSame(isgetdefault, "1")) {
                    acc_id = person.getDataFieldValue("defAccountId");
                    MyTextUtils.setText(tvShoukuanFangshiBtn, person.getDataFieldValue("defAccountName"));
                } else {
                    List<Object> list = person.getDataTableFieldValue("data");
                    final List<Object> listPupop = new ArrayList<Object>();
                    // An empty account list ends the callback without a popup or message.
                    if (null == list || list.size() <= 0) {
                        return;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        // Entries without a name show as an empty string, so popup positions still
                        // line up with list.
                        listPupop.add(((Map) list.get(i)).get("name") != null ? ((Map) list.get(i)).get("name").toString() : "");
                    }
                    SelectPicPopupWindow04 mSelectPicPopupWindow04 = new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResultCallback() {
                        @Override
                        public void sucess(int pupPosition) {
                            MyTextUtils.setText(tvShoukuanFangshiBtn, listPupop.get(pupPosition).toString());
                            // The popup position indexes list directly; a missing id gives an
                            // empty acc_id, which offline submit then rejects.
                            acc_id = ((Map) list.get(pupPosition)).get("id") != null ? ((Map) list.get(pupPosition)).get("id").toString() : "";
                        }
                    });
                    mSelectPicPopupWindow04.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * Fetches suggestion rows for the "expenses_item" source with an empty keyword, so every item
     * is returned. Each prodname fills the popup, and the picked row sets the button text,
     * expenses_item_id and expenses_item_name.
     */
    public void getAllowanceProject() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("data_source", "expenses_item");    // 要获取数据建议源
        paramats.setParameter("keyword", "");    // 关键词（查询条件）
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                // This parses with the handscanner util MyGsonUtils, not the common one imported
                // at the top.
                ReturnValue returnValue = com.synetec.handscanner.util.MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Object> datas = returnValue.getDataTableFieldValue("data");
                    if (datas != null && datas.size() != 0) {
                        final List<Object> listPupop = new ArrayList<Object>();
                        for (int i = 0; i < datas.size(); i++) {
                            listPupop.add(((Map) datas.get(i)).get("prodname") != null ? ((Map) datas.get(i)).get("prodname").toString() : "");
                        }
                        SelectPicPopupWindow04 mSelectPicPopupWindow04 = new SelectPicPopupWindow04(mActivity, -1, listPupop, new PopupSelectPositionResultCallback() {
                            @Override
                            public void sucess(int pupPosition) {
                                tvZherangXiangmuBtn.setText(listPupop.get(pupPosition).toString());
                                expenses_item_id = ((Map) datas.get(pupPosition)).get("id") != null ? ((Map) datas.get(pupPosition)).get("id").toString() : "";
                                expenses_item_name = ((Map) datas.get(pupPosition)).get("prodname") != null ? ((Map) datas.get(pupPosition)).get("prodname").toString() : "";
                            }
                        });
                        mSelectPicPopupWindow04.showAtLocation(tvZherangXiangmuBtn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        // An empty result only shows a toast; the current allowance item stays as
                        // it was.
                        ToastUtil.showToast("没有数据！");
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, mActivity, false);
    }

    //AddGatherInfo 添加收款单
    private void commitReceOffline() {
        showLoadDialog();
        // An empty discount skips this check. For example, a discount of 50 against an actual
        // amount of 30 is rejected, while 30 against 30 passes.
        if (!StringUtil.isEmpty(etInputZherangJine.getText().toString()) && MyIntegerUtils.parseDouble(etInputZherangJine.getText().toString()) > MyIntegerUtils.parseDouble(frontCashierBillDetailsEditPresenter.getSSMoney(frontCashierBillParamtBean))) {
            toastBottomView("折让金额不能大于实收金额！");
            dismissLoadDialog();
            isButtonClick = true;
            return;
        }
        if (TextUtils.isEmpty(customerId)) {
            toastBottomView("客户ID为空");
            dismissLoadDialog();
            isButtonClick = true;
            return;
        }
        if (TextUtils.isEmpty(paymentId)) {
            toastBottomView("结算方式不能为空");
            dismissLoadDialog();
            isButtonClick = true;
            return;
        }
        if (TextUtils.isEmpty(acc_id)) {
            toastBottomView("收款账户不能为空");
            dismissLoadDialog();
            isButtonClick = true;
            return;
        }

        // 重新提交时不重复添加明细
        listDetail.clear();
        // Each docno entry becomes one detail row whose amount is that entry's unpaidamt. Two
        // docnos with unpaid amounts 100 and 20 give two rows of 100 and 20.
        for (int i = 0; i < frontCashierBillParamtBean.listDocnos.size(); i++) {
            AGBillDetailsBean agBillDetailsBean = new AGBillDetailsBean();
            agBillDetailsBean.setAmt(frontCashierBillParamtBean.listDocnos.get(i).unpaidamt);   //原订单金额
            agBillDetailsBean.setRefbillid(frontCashierBillParamtBean.listDocnos.get(i).docnoId); //原订单id
            agBillDetailsBean.setRefbilltypeid(frontCashierBillParamtBean.listDocnos.get(i).docnoType);    //原订单类型id
            agBillDetailsBean.setRefbillcode(frontCashierBillParamtBean.listDocnos.get(i).docno);  //原订单编号
            agBillDetailsBean.setOrderrefbillid(frontCashierBillParamtBean.listDocnos.get(i).orderrefbillid);    //订单单id
            agBillDetailsBean.setRemarks(frontCashierBillParamtBean.listDocnos.get(i).remarks);  //备注
            listDetail.add(agBillDetailsBean);
        }

        // A bean with no docnos leaves the list empty, so nothing is sent.
        if (listDetail == null || listDetail.size() < 1) {
            toastBottomView("收款明细为空，请先添加至少一条收款明细");
            dismissLoadDialog();
            isButtonClick = true;
            return;
        }

        // The discount text is sent as typed; an empty field passes through as an empty string.
        Paramats params = ApiRequestUtils.getAddGatherInfoParams("SettlementAction.AddGatherInfo", mUser,
                paymentId, acc_id, customerId, expenses_item_id, etInputZherangJine.getText().toString(), listDetail);

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    // The server's Message is shown whatever the outcome in returnValue; only a
                    // null parse skips the result handling.
                    MyToastUtils.toastCenter(AppContext.getInstance().getApplicationContext(), returnValue.Message);

                    // After 300 ms the result is set to 241 and the screen finishes, which leaves
                    // time for the toast to show first.
                    tvShishouJine.postDelayed(() -> {
                        setResult(241);
                        finish();
                    }, 300);

                    // This second post, at 1000 ms, sets the result again and re-enables offline
                    // submit.
                    tvShishouJine.postDelayed(() -> {
                        setResult(241);
                        isButtonClick = true;
                    }, 1000);
                }

            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();

                isButtonClick = true;
            }
        }).entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
    }

    // 提交线上收银预下单
    private void commitReceOnline(View view) {

        // Continues only when the actual amount is positive; zero or less only shows a toast.
        if (MyIntegerUtils.parseDouble(frontCashierBillDetailsEditPresenter.getSSMoney(frontCashierBillParamtBean)) > 0) {
            // A rapid repeat tap is dropped here before the cloud finance query starts.
            if (MySystemUtils.isSmallFastClick()) {
                return;
            }
            CloudFinanceHelper.getChainIsOpenCF(mActivity, result -> {
                if (result == null) {
                    return;
                }
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    // When is_open_cf is "0", the user is sent to the merchant login guidance if a
                    // URL is returned, or shown a tip if not. Any other value opens the billing
                    // remind dialog.
                    String is_open_cf = person.getReturnItemValue("is_open_cf").toString();
                    if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {
                        String url = person.getReturnItemValue("merchantLoginUrl").toString();
                        if (StringUtils.isEmpty(url)) {
                            MyToastUtils.toastBottomView(AppContext.getInstance().getApplicationContext(), getString(R.string.not_open_cf_tips));
                        } else {
                            CloudFinanceOpenGuidanceActivity.openActivity(mActivity, url);
                        }
                    } else {
                        BillingRemindPresenter billingRemindPresenter = new BillingRemindPresenter();
                        // Passes the current discount text, the allowance item, the extras taken
                        // from the intent and the shared bean, with the mode string "detail".
                        billingRemindPresenter.showBillingRemindSelectWXDialog(mActivity, view, mUser, date, expenses_item_id, etInputZherangJine.getText().toString(), beginDate, enddate, salManId, salManName, customerName,
                                customerId, "detail", frontCashierBillParamtBean);
                    }
                }
            });
        } else {
            toastBottomView("实收金额不能为0！");
        }
    }

    private void getSettlementActionGetPayment() {
        showLoadDialog();
        Paramats paramats = new Paramats("SettlementAction.GetPayment", mUser.rentid);
        Map<String, String> userMap = new HashMap<>();
        userMap.put("rentid", mUser.rentid);
        userMap.put("chainid", mUser.chainid);
        userMap.put("userid", mUser.userid);
        paramats.setParameter("_user", userMap);
        // Mode "1" returns the default settlement method and the default discount expense item
        // together.
        paramats.setParameter("isgetdefault", "1");            // 是否获取默认值 0 不获取 1 获取

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (null == person) {
                    return;
                }
                // These defaults overwrite paymentId and expenses_item_id, so a choice made before
                // this response arrives is replaced.
                paymentId = person.getDataFieldValue("defPaymentid");
                String defPaymentName = person.getDataFieldValue("defPaymentName");

                expenses_item_id = person.getDataFieldValue("defDiscountExpense");
                expenses_item_name = person.getDataFieldValue("defDiscountExpenseName");

                MyTextUtils.setText(tvJiesuanFangshiBtn, defPaymentName);
                tvZherangXiangmuBtn.setText(expenses_item_name);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * Handles every clickable control here; the tracking call at the end records each click, and
     * the early-return path records its click too.
     */
    @OnClick({R.id.tvAddDetailsBtn, R.id.tvJiesuanFangshiBtn, R.id.tvShoukuanFangshiBtn,
            R.id.llZherangTitlebarBtn, R.id.tvZherangXiangmuBtn, R.id.tvReceOfflineBtn,
            R.id.tvReceOnlineBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddDetailsBtn:
                // Opens the detail editor with no extras; the effect on the amount shows in
                // onResume.
                MyAppUtils.startActivity(this, FrontCashierBillDetailsEditActivity.class);
                break;
            case R.id.tvJiesuanFangshiBtn:
                selectSettlementMethod(view);
                break;
            case R.id.tvShoukuanFangshiBtn:
                // Mode "0" with an empty customer id lists all accounts instead of the customer's
                // default.
                getCommonActionGetAccAccounts(view, "0", "");
                break;
            case R.id.llZherangTitlebarBtn:
                // Each tap flips the section: it is shown with a 0 to 180 degree arrow rotation
                // and hidden with 180 to 360.
                isShowZherangView = !isShowZherangView;
                if (isShowZherangView) {
                    MyViewHelper.visible(llZherangContent);
                    MyAnimUtils.setRoate_0_180(mActivity, ivZherangArrowIcon);
                } else {
                    MyViewHelper.gone(llZherangContent);
                    MyAnimUtils.setRoate_180_360(mActivity, ivZherangArrowIcon);
                }
                break;
            case R.id.tvZherangXiangmuBtn:
                getAllowanceProject();
                break;
            case R.id.tvReceOfflineBtn:

                // A tap while an offline submit is still pending only shows a toast; the flag
                // blocks the repeat even though no request is started.
                if (!isButtonClick) {
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Cleared before the call so that a second tap during validation or the request is
                // refused.
                isButtonClick = false;
                commitReceOffline();
                break;
            case R.id.tvReceOnlineBtn:
                commitReceOnline(view);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
