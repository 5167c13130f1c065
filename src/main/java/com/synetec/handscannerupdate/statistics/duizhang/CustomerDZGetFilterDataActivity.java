/*
 * Lets the user pick the filter criteria for a customer reconciliation list and hands the chosen
 * values back to the screen that opened it. openActivity passes in the previous selection bean.
 * initData first builds the option lists: the fixed ones inline, and the server-backed ones from
 * cached JSON or a fresh request. It then restores the previous choices into the labels, or resets
 * them. Each picker callback writes both a label and a String field, and those fields are the
 * state that resetFilterData clears and commitQuery copies into the bean returned to the caller.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.CustomerDZFilterDataSelectedBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtCustomerTypeBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtPaymentBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtReceObjectBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户对账-筛选
 */
public class CustomerDZGetFilterDataActivity extends BaseActivity {
    @BindView(R.id.tvStartTimeBtn)
    TextView tvStartTimeBtn;
    @BindView(R.id.tvEndTimeBtn)
    TextView tvEndTimeBtn;
    @BindView(R.id.llSelectDateRangeBtn)
    LinearLayout llSelectDateRangeBtn;
    //客户类型
    @BindView(R.id.tvCustomerTypeBtn)
    TextView tvCustomerTypeBtn;
    //零余额
    @BindView(R.id.tvZeroBalanceBtn)
    TextView tvZeroBalanceBtn;
    //余额
    @BindView(R.id.tvBalanceBtn)
    TextView tvBalanceBtn;
    //余额最小值
    @BindView(R.id.etInputMinMoney)
    EditText etInputMinMoney;
    //余额最大值
    @BindView(R.id.etInputMaxMoney)
    EditText etInputMaxMoney;
    @BindView(R.id.tvWLTypeBtn)
    TextView tvWLTypeBtn;
    @BindView(R.id.tvJSTypeBtn)
    TextView tvJSTypeBtn;
    @BindView(R.id.tvYSTypeBtn)
    TextView tvYSTypeBtn;
    //应收对象
    @BindView(R.id.tvYSObjectBtn)
    TextView tvYSObjectBtn;

    /**
     * The bean received from the caller. commitQuery mutates and returns this same object, or
     * creates one if none arrived, so any properties this screen does not set pass through
     * unchanged.
     */
    private CustomerDZFilterDataSelectedBean filterDataSelectedBean;
    /**
     * Holds an id from customerTypeBeanList, or empty after a reset; empty selects no customer
     * type.
     */
    private String customerTypeId;
    private String showZero;//零余额 0:不显示，1显示
    private String endAmtInCludeItem;//余额类型 空：全部，1：不含临时额度，2：含临时额度
    private String customerFlag;//往来类别:1客户，0即客户与供应商
    private String paymentId;//结算方式
    private String receivableType;//应收类型(空：全部，1：普通客户，0：连锁客户)
    /**
     * Unlike the other fields, a reset puts this back to "1" rather than to empty, while its label
     * shows "全部".
     */
    private String receivableObject = "1";//应收对象

    /**
     * These three lists start empty and are filled only by parseData from server or cached data,
     * so their content depends on what initFilterData obtained.
     */
    private List<CommonFilterItemBean> customerTypeBeanList = new ArrayList<>();
    private List<CommonFilterItemBean> paymentBeanList = new ArrayList<>();
    private List<CommonFilterItemBean> receObjectBeanList = new ArrayList<>();
    /**
     * These four lists are built inline in initData. Each item holds a position key, the value
     * stored into the filter field, and the display name, in that constructor order (as parseData
     * also shows).
     */
    private List<CommonFilterItemBean> lyeBeanList = new ArrayList<>();//零余额
    private List<CommonFilterItemBean> yeBeanList = new ArrayList<>();//余额
    private List<CommonFilterItemBean> wllbBeanList = new ArrayList<>();//往来类别
    private List<CommonFilterItemBean> yslxBeanList = new ArrayList<>();//应收类型

    /**
     * The extra key "dz_customer_filter_data" is the same one initData reads and commitQuery
     * writes back. Request code 220 lets the caller match the result to this screen.
     */
    public static void openActivity(Activity mActivity, CustomerDZFilterDataSelectedBean filterDataSelectedBean) {
        Intent intent = new Intent();
        intent.putExtra("dz_customer_filter_data", filterDataSelectedBean);

        MyAppUtils.startActivityIntentWithDataForResult(mActivity, CustomerDZGetFilterDataActivity.class, intent,
                220);
    }

    /**
     * Ignores the arguments it receives and always passes true, true and null to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isOpen, boolean isFont, View viewToPadding) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dz_get_filter_data);
        // Binding has to happen before initView and initData, because both write to the bound
        // views.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.kehu_duizhang_shaixuan), null, null);
    }

    /**
     * The order matters: initFilterData runs first, so that on a cache hit the server-backed lists
     * are already filled when the saved ids are turned back into labels below.
     */
    private void initData() {
        //初始化筛选数据
        initFilterData();

        //零余额
        lyeBeanList.add(new CommonFilterItemBean("0", "0", "不显示"));
        lyeBeanList.add(new CommonFilterItemBean("1", "1", "显示"));

        //余额
        yeBeanList.add(new CommonFilterItemBean("0", "", "全部"));
        yeBeanList.add(new CommonFilterItemBean("1", "1", "不含临时额度"));
        yeBeanList.add(new CommonFilterItemBean("2", "2", "含临时额度"));

        wllbBeanList.add(new CommonFilterItemBean("0", "", "全部"));
        wllbBeanList.add(new CommonFilterItemBean("1", "1", "客户"));
        // Key and value differ here: the third item has key "2" but value "0", so choosing
        // "即客户与供应商" sets customerFlag to "0".
        wllbBeanList.add(new CommonFilterItemBean("2", "0", "即客户与供应商"));

        yslxBeanList.add(new CommonFilterItemBean("0", "", "全部"));
        yslxBeanList.add(new CommonFilterItemBean("1", "1", "普通客户"));
        // Same pattern as the往来类别 list: picking "连锁客户" stores "0" in receivableType, not its
        // position key "2".
        yslxBeanList.add(new CommonFilterItemBean("2", "0", "连锁客户"));

        // With no Intent at all, the screen falls back to the same defaults as the reset button.
        if (getIntent() == null) {
            resetFilterData();
            return;
        }

        // If the extra is missing or not this bean type, filterDataSelectedBean is null and the
        // else branch resets to defaults.
        filterDataSelectedBean = (CustomerDZFilterDataSelectedBean) getIntent().getSerializableExtra("dz_customer_filter_data");
        if (filterDataSelectedBean != null) {
            customerTypeId = filterDataSelectedBean.getCustomerTypeId();
            showZero = filterDataSelectedBean.getShowZero();
            endAmtInCludeItem = filterDataSelectedBean.getEndAmtInCludeItem();
            customerFlag = filterDataSelectedBean.getCustomerFlag();
            paymentId = filterDataSelectedBean.getPaymentId();
            receivableType = filterDataSelectedBean.getReceivableType();
            receivableObject = filterDataSelectedBean.getReceivableObject();

            // Each saved id is looked up by value to get its display name. The customer type and
            // the payment label pass the lookup result straight through, while the other labels
            // swap an empty result for a default text.
            MyTextUtils.setTextOrHint(tvCustomerTypeBtn,
                    CloudFinanceHelper.getFilterItemNameByList(customerTypeBeanList, customerTypeId),
                    "请选择客户类型");
            // An empty or unknown showZero comes out as "显示", the same default text
            // resetFilterData shows.
            String showZeroStr = CloudFinanceHelper.getFilterItemNameByList(lyeBeanList, showZero);
            MyTextUtils.setTextOrHint(tvZeroBalanceBtn,
                    !TextUtils.isEmpty(showZeroStr) ? showZeroStr : "显示",
                    "请选择零余额");
            String yeStr = CloudFinanceHelper.getFilterItemNameByList(yeBeanList, endAmtInCludeItem);
            MyTextUtils.setTextOrHint(tvBalanceBtn,
                    TextUtils.isEmpty(yeStr) ? "全部" : yeStr,
                    "请选择余额");

            // Amounts are restored as the raw strings saved last time, not as numbers.
            MyTextUtils.setEditText(etInputMinMoney, filterDataSelectedBean.getBegin_Balanceamt(), "");
            MyTextUtils.setEditText(etInputMaxMoney, filterDataSelectedBean.getEnd_Balanceamt(), "");

            String wllbStr = CloudFinanceHelper.getFilterItemNameByList(wllbBeanList, customerFlag);
            MyTextUtils.setTextOrHint(tvWLTypeBtn,
                    TextUtils.isEmpty(wllbStr) ? "全部" : wllbStr,
                    "请选择类别");
            // No default text is used here, so an empty lookup result goes to setTextOrHint
            // together with the hint "请选择结算方式".
            String jsStr = CloudFinanceHelper.getFilterItemNameByList(paymentBeanList, paymentId);
            MyTextUtils.setTextOrHint(tvJSTypeBtn,
                    jsStr,
                    "请选择结算方式");
            String yslxStr = CloudFinanceHelper.getFilterItemNameByList(yslxBeanList, receivableType);
            MyTextUtils.setTextOrHint(tvYSTypeBtn,
                    TextUtils.isEmpty(yslxStr) ? "全部" : yslxStr,
                    "请选择应收类型");
            // The lookup runs against the server-backed list, so an id it cannot find (for example
            // when the list is still empty) shows as "全部".
            String yssStr = CloudFinanceHelper.getFilterItemNameByList(receObjectBeanList, receivableObject);
            MyTextUtils.setTextOrHint(tvYSObjectBtn,
                    !TextUtils.isEmpty(yssStr) ? yssStr : "全部",
                    "请选择应收对象");
        } else {
            resetFilterData();
        }
    }

    /**
     * 初始化筛选数据
     */
    private void initFilterData() {
        // Reads the cached filter JSON through MySPUtils. When it is empty, the data is requested
        // with the first entry of DZ_CUSTOMER_FLAG_LIST. Only a non-empty response is cached
        // (re-serialized from the parsed ReturnValue) and parsed; with an empty response nothing
        // is stored, so the next opening requests again.
        String filterDataStr = MySPUtils.getDZFilterData();
        if (TextUtils.isEmpty(filterDataStr)) {
            CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0],
                    msgStr -> {
                        if (!TextUtils.isEmpty(msgStr)) {
                            ReturnValue returnValue = MyGsonUtils.parseJSON(msgStr, ReturnValue.class);
                            MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));
                            parseData(returnValue);
                        }
                    });
        } else {
            // On a cache hit, parsing happens right away, before initData goes on to restore the
            // labels.
            parseData(MyGsonUtils.parseJSON(filterDataStr, ReturnValue.class));
        }
    }

    /**
     * Turns the three server arrays into CommonFilterItemBean lists, using each entry's index as
     * its key. It only appends, so each call adds another copy of the entries. A missing or empty
     * array leaves its list unchanged.
     */
    private void parseData(ReturnValue returnValue) {
        List<DtCustomerTypeBean> customerTypeBeanList_tmp = returnValue.getPersons("dtCustomerType", DtCustomerTypeBean.class);
        if (customerTypeBeanList_tmp != null && customerTypeBeanList_tmp.size() > 0) {
            for (int i = 0; i < customerTypeBeanList_tmp.size(); i++) {
                DtCustomerTypeBean dtCustomerTypeBean_tmp = customerTypeBeanList_tmp.get(i);
                customerTypeBeanList.add(new CommonFilterItemBean(String.valueOf(i),
                        dtCustomerTypeBean_tmp.getId(),
                        dtCustomerTypeBean_tmp.getName()));
            }
        }
        List<DtPaymentBean> paymentBeans_tmp = returnValue.getPersons("dtPayment", DtPaymentBean.class);
        if (paymentBeans_tmp != null && paymentBeans_tmp.size() > 0) {
            for (int i = 0; i < paymentBeans_tmp.size(); i++) {
                DtPaymentBean paymentBean_tmp = paymentBeans_tmp.get(i);
                paymentBeanList.add(new CommonFilterItemBean(String.valueOf(i),
                        paymentBean_tmp.getId(),
                        paymentBean_tmp.getName()));
            }
        }
        // Receivable-object entries take their value and label from getValue and getTitle, instead
        // of the getId and getName used for the other two arrays.
        List<DtReceObjectBean> receObjectBeans_tmp = returnValue.getPersons("ReceivableObjectItems", DtReceObjectBean.class);
        if (receObjectBeans_tmp != null && receObjectBeans_tmp.size() > 0) {
            for (int i = 0; i < receObjectBeans_tmp.size(); i++) {
                DtReceObjectBean dtReceObjectBean_tmp = receObjectBeans_tmp.get(i);
                receObjectBeanList.add(new CommonFilterItemBean(String.valueOf(i),
                        dtReceObjectBean_tmp.getValue(),
                        dtReceObjectBean_tmp.getTitle()));
            }
        }
    }

    /**
     * Each select method below opens a picker over one list. The callback receives the chosen
     * display text and value and updates the label and the matching field together, so the two
     * stay in step until a reset.
     */
    private void selectCustomerType() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "客户类型",
                customerTypeBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvCustomerTypeBtn, option1);
                    customerTypeId = id;
                });
    }

    private void selectSettlementMethod() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择结算方式",
                paymentBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvJSTypeBtn, option1);
                    paymentId = id;
                });
    }

    /**
     * The receivable-object picker is the only one that can change receivableObject away from its
     * default "1".
     */
    private void selectReceObject() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择应收对象",
                receObjectBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvYSObjectBtn, option1);
                    receivableObject = id;
                });
    }

    private void selectLYE() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择零余额",
                lyeBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvZeroBalanceBtn, option1);
                    showZero = id;
                });
    }

    private void selectYE() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择余额",
                yeBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvBalanceBtn, option1);
                    endAmtInCludeItem = id;
                });
    }

    private void selectWLLB() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择往来类别",
                wllbBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvWLTypeBtn, option1);
                    customerFlag = id;
                });
    }

    private void selectYSLX() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity,
                "选择应收类型",
                yslxBeanList,
                (option1, id) -> {
                    MyTextUtils.setText(tvYSTypeBtn, option1);
                    receivableType = id;
                });
    }

    /**
     * Puts every field back to its default and every label back to its default text, and clears
     * both amount inputs. filterDataSelectedBean is left as it is, because only commitQuery writes
     * the fields into it.
     */
    private void resetFilterData() {
        customerTypeId = "";
        showZero = "";
        endAmtInCludeItem = "";
        customerFlag = "";
        paymentId = "";
        receivableType = "";
        // This keeps the same starting value as the field initializer, "1", not an empty string.
        receivableObject = "1";

        MyTextUtils.setTextOrHint(tvCustomerTypeBtn, "", "请选择客户类型");
        MyTextUtils.setTextOrHint(tvZeroBalanceBtn, "显示", "请选择零余额");
        MyTextUtils.setTextOrHint(tvBalanceBtn, "全部", "请选择余额");

        MyTextUtils.setEditText(etInputMinMoney, "", "");
        MyTextUtils.setEditText(etInputMaxMoney, "", "");

        MyTextUtils.setTextOrHint(tvWLTypeBtn, "全部", "请选择类别");
        MyTextUtils.setTextOrHint(tvJSTypeBtn, "", "请选择结算方式");
        MyTextUtils.setTextOrHint(tvYSTypeBtn, "全部", "请选择应收类型");
        MyTextUtils.setTextOrHint(tvYSObjectBtn, "全部", "请选择应收对象");
    }

    /**
     * Copies all seven selection fields and the two typed amounts into the bean, overwriting its
     * previous values. The amounts are passed on as entered text, with no numeric check or min/max
     * ordering here.
     */
    private void commitQuery() {
        Intent intent = new Intent();

        String minMoney = MyTextUtils.getEditText(etInputMinMoney);
        String maxMoney = MyTextUtils.getEditText(etInputMaxMoney);

        // Happens when the screen was opened without a bean, or after the Intent branch reset the
        // defaults.
        if (filterDataSelectedBean == null) {
            filterDataSelectedBean = new CustomerDZFilterDataSelectedBean();
        }

        filterDataSelectedBean.setCustomerTypeId(customerTypeId);
        filterDataSelectedBean.setShowZero(showZero);
        filterDataSelectedBean.setEndAmtInCludeItem(endAmtInCludeItem);
        filterDataSelectedBean.setCustomerFlag(customerFlag);
        filterDataSelectedBean.setPaymentId(paymentId);
        filterDataSelectedBean.setReceivableType(receivableType);
        filterDataSelectedBean.setReceivableObject(receivableObject);
        filterDataSelectedBean.setBegin_Balanceamt(minMoney);
        filterDataSelectedBean.setEnd_Balanceamt(maxMoney);
        intent.putExtra("dz_customer_filter_data", filterDataSelectedBean);

        // The Intent carrying the bean goes to ComMethodHelper.onBackListener, which is the only
        // route by which the selection leaves this screen.
        ComMethodHelper.onBackListener(mActivity, intent);
    }

    /**
     * The reset and query button ids come from com.mj_library.R, while the picker buttons use this
     * app's R. Mixing them up would stop those clicks from matching below.
     */
    @OnClick({com.mj_library.R.id.tvResetBtn, com.mj_library.R.id.tvQueryBtn, R.id.tvCustomerTypeBtn, R.id.tvZeroBalanceBtn,
            R.id.tvBalanceBtn, R.id.tvWLTypeBtn, R.id.tvJSTypeBtn, R.id.tvYSTypeBtn, R.id.tvYSObjectBtn})
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.tvResetBtn) {
            resetFilterData();
        } else if (v.getId() == com.mj_library.R.id.tvQueryBtn) {
            commitQuery();
        } else if (v.getId() == R.id.tvCustomerTypeBtn) {
            selectCustomerType();
        } else if (v.getId() == R.id.tvZeroBalanceBtn) {
            selectLYE();
        } else if (v.getId() == R.id.tvBalanceBtn) {
            selectYE();
        } else if (v.getId() == R.id.tvWLTypeBtn) {
            selectWLLB();
        } else if (v.getId() == R.id.tvJSTypeBtn) {
            selectSettlementMethod();
        } else if (v.getId() == R.id.tvYSTypeBtn) {
            selectYSLX();
        } else if (v.getId() == R.id.tvYSObjectBtn) {
            selectReceObject();
        }
        // Runs after whichever branch was taken, so every bound click is reported to the Sensors
        // Data click tracking, including the ones that close the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
