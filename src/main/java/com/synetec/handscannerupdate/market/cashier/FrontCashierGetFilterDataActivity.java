/*
 * Runs the front cashier query filter screen, where the user picks a date range, a salesman or
 * payee, and a customer, and sends them back as a result. onCreate binds the views, then initData
 * loads the passed values and shows one selector row by tab type, while initFilterData fetches the
 * salesman list and re-runs the name lookups when it arrives. The pickers and the customer dialog
 * write the id, name and date fields, resetFilterData clears them, and commitQuery copies them
 * into the result intent.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtSaleManBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FrontCashierGetFilterDataActivity extends BaseActivity{

    @BindView(R.id.tvSelectTimeRangeBtn)
    TextView tvSelectTimeRangeBtn;
    @BindView(R.id.llSelectSalesman)
    LinearLayout llSelectSalesman;
    @BindView(R.id.tvSelectSalesmanBtn)
    TextView tvSelectSalesmanBtn;
    /** 收款人 */
    @BindView(R.id.llSelectPayee)
    LinearLayout llSelectPayee;
    /** 收款人 */
    @BindView(R.id.tvSelectPayeeBtn)
    TextView tvSelectPayeeBtn;
    @BindView(R.id.tvInputCustomerName)
    TextView tvInputCustomerName;

    /**
     * Picks which selector row initData shows; it is overwritten from the cashier_tab_type extra,
     * which openActivity does not put, so a launch through openActivity reads null and takes the
     * salesman branch.
     */
    private String tabType = "0";

    SharedPreferencesHelper sp;// 全局

    /**
     * lastTime and lastFinishTime hold the last range picked in selectDateRange so the dialog
     * reopens on it; before any pick both are the moment the activity object was built.
     */
    private long lastTime=System.currentTimeMillis();
    private long lastFinishTime=System.currentTimeMillis();
    /**
     * The filter values below are kept non-null by initData and resetFilterData, so updateSalesman
     * and updatePayee can call equals on the ids directly.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    private String salesmanId = ""; //业务员id
    private String payeeId = ""; //收款人
    private String salesmanName = "";
    private String customerName = "";
    private String customerId = ""; //客户id

    /**
     * Starts empty and is replaced once by initFilterData; updateSalesman and updatePayee search
     * it by id, and selectSalesMan searches it by name.
     */
    private List<DtSaleManBean> dtSaleManBeanList = new ArrayList<>();//业务员list
    /**
     * Holds the names in the same order as the beans in dtSaleManBeanList when it is filled, and
     * is the list shown by the salesman picker.
     */
    private final List<String> saleManNameList = new ArrayList<>();//业务员名称list

    /**
     * Starts this screen for a result with the current filter under the same extra keys that
     * commitQuery writes back, so a caller can pass the returned values straight in again.
     */
    public static void openActivity(Activity mActivity, String startTime, String endTime, String salesmanId, String payeeId,String customerName){
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("salesman_id", salesmanId);
        intent.putExtra("payee_id", payeeId);
        intent.putExtra("customer_name", customerName);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, FrontCashierGetFilterDataActivity.class, intent, 240);
    }

    @Override
    protected void isImmersionBarEnabled(boolean statusBar, boolean fit, View bar) {//是否可以修改状态栏
        super.isImmersionBarEnabled(true,true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_cashier_get_filter_data);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.mj_library.R.string.qpy_query), null, null);

        tvInputCustomerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the global flag that marks a customer search started from this screen;
                // onResume and onDestroy set it back to null.
                AppContext.getInstance().put("frontCashierToSearchCusBean", "true");//标记是预收款从查询跳来的

                // The dialog and its result list come from BaseActivity; the three callbacks below
                // cover a picked row, an empty result and typed free text.
                showCustomDialog(0, customerName, 21,
                        new HandleFullDialogItemClickEvent() {
                            @Override
                            public void itemclick(int position) {
                                if (mfuzzyQueryDialog != null && !FrontCashierGetFilterDataActivity.this.isFinishing()) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                                // Name and id are copied only when non-empty, so a row without an
                                // id keeps the customerId from an earlier pick.
                                Map map = mListSearch.get(position);
                                if(!StringUtil.isEmpty(map.get("name"))) {
                                    customerName = map.get("name").toString();
                                    tvInputCustomerName.setText(customerName);
                                }
                                if(!StringUtil.isEmpty(map.get("id"))) {
                                    try {
                                        customerId = map.get("id").toString();
                                    } catch (NumberFormatException e) {

                                    }
                                }
                            }

                            @Override
                            public void noValueListenener() {
                                customerName = "";
                                customerId = "";
                                tvInputCustomerName.setText(customerName);
                            }

                            // Typed text becomes the customer name with no id, so the query then
                            // goes by name only.
                            @Override
                            public void setValue(String content) {
                                customerName = content;
                                customerId = "";
                                tvInputCustomerName.setText(customerName);
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        sp = new SharedPreferencesHelper(this);
        // The filter fetch is started before the intent is read; if the list has not arrived when
        // updateSalesman or updatePayee run below, they find no match and the fetch callback runs
        // them again.
        initFilterData();
        if (getIntent() != null) {
            tabType = getIntent().getStringExtra("cashier_tab_type");
            startDateStr = getIntent().getStringExtra("startTime");
            endDateStr = getIntent().getStringExtra("endTime");
            salesmanId = getIntent().getStringExtra("salesman_id");
            payeeId = getIntent().getStringExtra("payee_id");
            // Missing extras become empty strings so later equals calls and setText never get
            // null.
            if (salesmanId == null) salesmanId = "";
            if (payeeId == null) payeeId = "";
            salesmanName = ""; // 'salesman'
            customerName = getIntent().getStringExtra("customer_name");
            if (customerName == null) customerName = "";
            customerId = "";

            if (startDateStr == null) {
                startDateStr = "";
            }
            if (endDateStr == null) {
                endDateStr = "";
            }

            // The range label is set only when both ends are known; otherwise the layout's own
            // text stays.
            if (StringUtils.isNotEmpty(startDateStr) && StringUtils.isNotEmpty(endDateStr)) {
                MyTextUtils.setText(tvSelectTimeRangeBtn, startDateStr + "  -  " + endDateStr);
            }
            tvInputCustomerName.setText(customerName);

            // The second entry of FRONT_CASHIER_TYPE_LIST selects the payee row; any other value,
            // blank or null included, selects the salesman row.
            if(StringUtils.isNotBlank(tabType) && tabType.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[1])){//预收款
                MyViewHelper.gone(llSelectSalesman);
                MyViewHelper.visible(llSelectPayee);
                updatePayee();
            }else{
                MyViewHelper.visible(llSelectSalesman);
                MyViewHelper.gone(llSelectPayee);
                updateSalesman();
            }
        }
    }

    /**
     * 获取过滤项
     */
    private void initFilterData() {
        // Asks for filter data of the first customer flag type; the callback does nothing when the
        // returned JSON is null or empty.
        String type = MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0];
        CloudFinanceHelper.getDZFilterData(type, new CloudFinanceHelper.GetDZFilterDataInterface() {
            @Override
            public void getFilterJSON(String json) {
                if (!TextUtils.isEmpty(json)) {
                    ReturnValue returnValue = MyGsonUtils.parseJSON(json, ReturnValue.class);
                    // The parsed result is serialized again and stored through MySPUtils before
                    // the salesman list is taken from it.
                    MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));
                    // 业务员
                    dtSaleManBeanList = returnValue.getPersons("dtSaleMan", DtSaleManBean.class);
                    if (dtSaleManBeanList != null && dtSaleManBeanList.size() > 0) {
                        for (DtSaleManBean dtSaleManBean : dtSaleManBeanList) {
                            String name = dtSaleManBean.getSalemanname();
                            dtSaleManBean.getCounts();
                            saleManNameList.add(name);
                        }
                        // The passed ids get their names now that the list is here.
                        updateSalesman();
                        updatePayee();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().put("frontCashierToSearchCusBean", null);//清空
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().put("frontCashierToSearchCusBean", null);//清空
    }

    //显示名字用
    private void updateSalesman() { //显示 业务员 方法
        // Looks up by id and shows the first matching name, which is also returned as the
        // salesman. When nothing matches, the label is left as it is.
        if (dtSaleManBeanList != null) {
            for (DtSaleManBean dtSaleManBean : dtSaleManBeanList) {
                if (salesmanId.equals(dtSaleManBean.getSalesmanid())) {
                    salesmanName = dtSaleManBean.getSalemanname();
                    MyTextUtils.setText(tvSelectSalesmanBtn, dtSaleManBean.getSalemanname());
                    return;
                }
            }
        }
    }
    //显示名字用
    private void updatePayee() { //显示 收款人 方法
        // Same lookup as updateSalesman but matches payeeId against the salesman ids and sets only
        // the payee label, with no name field kept.
        if (dtSaleManBeanList != null) {
            for (DtSaleManBean dtSaleManBean : dtSaleManBeanList) {
                if (payeeId.equals(dtSaleManBean.getSalesmanid())) {
                    MyTextUtils.setText(tvSelectPayeeBtn, dtSaleManBean.getSalemanname());
                    return;
                }
            }
        }
    }

    /**
     * 选择日期
     */
    private void selectDateRange() {
        // The range callback saves both picked times so the next opening starts from them, and
        // keeps the two dates as strings for commitQuery.
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                .setCurMilliseconds(lastTime,lastFinishTime)
                .setCallback((timePickerDialog, time, time2) -> {//用于范围选择
                    lastTime = time;
                    lastFinishTime = time2;
                    startDateStr = DateScrollerDialog.getDateToString(time);
                    endDateStr = DateScrollerDialog.getDateToString(time2);
                    MyLogUtils.d(startDateStr  + "  -  " + endDateStr);
                    MyTextUtils.setText(tvSelectTimeRangeBtn, startDateStr  + "  -  " + endDateStr);
                })
                .build();
        // The dialog is shown only if it is not already added to the fragment manager.
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    /**
     * 业务员选择视图
     */
    private void selectSalesMan() {
        // Moves the logged-in user's name to the top of the picker list; only the first match
        // moves, and the list keeps this order for later openings.
        for (int i = 0; i < saleManNameList.size(); i++) {//把自己置顶
            if (StringUtil.isSame(saleManNameList.get(i), mUser.username)) {
                saleManNameList.remove(i);
                saleManNameList.add(0, mUser.username);
                break;
            }
        }
        // One picker serves both the salesman and the payee buttons, so a pick writes both labels
        // and both ids with the same value.
        PickerViewHelpers.showOptionsPicker(mActivity, "选择业务员", saleManNameList, 2.2f, new PickerViewHelpers.OptionsSelectListener() {
            @Override
            public void getCityData(String result) {
                if (StringUtils.isNotBlank(result)) {
                    if (dtSaleManBeanList != null && dtSaleManBeanList.size() > 0) {
                        MyTextUtils.setText(tvSelectSalesmanBtn, result);
                        MyTextUtils.setText(tvSelectPayeeBtn, result);
                        // The picked name is mapped back to an id by name equality, taking the
                        // first bean that matches; with two beans of the same name, the first
                        // one's id is used.
                        for (DtSaleManBean dtSaleManBean : dtSaleManBeanList) {
                            String custName = dtSaleManBean.getSalemanname();
                            MyLogUtils.d("result: " + result);
                            MyLogUtils.d("custName: " + result);
                            MyLogUtils.d("salemanname: " + custName);
                            if (custName.equals(result)) {
                                salesmanId = dtSaleManBean.getSalesmanid();
                                payeeId = dtSaleManBean.getSalesmanid();
                                MyLogUtils.d("salesmanId: " + salesmanId);
                                salesmanName = custName;
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Sets the range back to a default ending at getTime1 and clears the ids, names and customer,
     * so the next commitQuery sends empty values for them.
     */
    private void resetFilterData() {
        sp = new SharedPreferencesHelper(this);
        String dayInterval = sp.getString("dayInterval");

        // 默认30天
        int day = MyIntegerUtils.parseInt(dayInterval);
        if (day > 0) {
            startDateStr = MyTimeUtils.getOldNDates(day);
        } else {
            startDateStr = MyTimeUtils.getOld30Dates();
        }
        endDateStr = MyTimeUtils.getTime1();

        salesmanId = "";
        payeeId = "";
        salesmanName = "";
        customerName = "";
        customerId = "";
        MyTextUtils.setText(tvSelectTimeRangeBtn, startDateStr  + "  -  " + endDateStr);
        // Only the label of the visible row is reset to its hint; the hidden row's label keeps its
        // text.
        if(StringUtils.isNotBlank(tabType) && tabType.equals(MyConsUtils.FRONT_CASHIER_TYPE_LIST[1])){//预收款
            MyTextUtils.setTextOrHint(tvSelectPayeeBtn, "", "请选择收款人");
        }else{
            MyTextUtils.setTextOrHint(tvSelectSalesmanBtn, "", "请选择业务员");
        }
        tvInputCustomerName.setText("");
        tvInputCustomerName.setHint("请选择客户");
    }

    private void commitQuery() {
        // The customer name is read back from the text view, so the name sent is the one on
        // screen.
        customerName = tvInputCustomerName.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("startTime", startDateStr);
        intent.putExtra("endTime", endDateStr);
        intent.putExtra("salesman_id", salesmanId);
        intent.putExtra("payee_id", payeeId);
        intent.putExtra("salesman", salesmanName);
        intent.putExtra("customer_name", customerName);
        intent.putExtra("customer_id", customerId);
        // Hands the filled intent to ComMethodHelper.onBackListener, which returns it to the
        // caller.
        ComMethodHelper.onBackListener(mActivity, intent);
    }


    /**
     * The five bound ids all arrive here; the time button opens the range dialog, and the salesman
     * and payee buttons both open the same picker.
     */
    @OnClick({com.mj_library.R.id.tvResetBtn, com.mj_library.R.id.tvQueryBtn, R.id.tvSelectTimeRangeBtn, R.id.tvSelectSalesmanBtn, R.id.tvSelectPayeeBtn})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.tvResetBtn) {
            resetFilterData();
        } else if (id == com.mj_library.R.id.tvQueryBtn) {
            commitQuery();
        } else if (id == R.id.tvSelectTimeRangeBtn) {
            selectDateRange();
        } else if (id == R.id.tvSelectSalesmanBtn || id == R.id.tvSelectPayeeBtn) {
            selectSalesMan();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
