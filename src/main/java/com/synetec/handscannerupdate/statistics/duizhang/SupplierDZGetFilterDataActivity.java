/*
 * Lets the user pick a supplier type and a zero-balance display option, then returns both to the
 * caller as result extras. The caller's current choices arrive as extras set by openActivity. The
 * supplier types come from a cached JSON string if one exists; otherwise they come from a network
 * request whose response is cached before it is parsed. parseData fills the picker names and shows
 * the labels that match the incoming values. The pickers and the reset button then change
 * vendorTypeId and showZero, and the query button sends the values back.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtCustomerTypeBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplierDZGetFilterDataActivity extends BaseActivity {

    @BindView(R.id.tvSupplierTypeBtn)
    TextView tvSupplierTypeBtn;
    @BindView(R.id.tvZeroBalanceBtn)
    TextView tvZeroBalanceBtn;

    /**
     * Selected supplier type id; empty means no type filter. It is returned under the same key
     * openActivity uses.
     */
    private String vendorTypeId = "";
    /**
     * Holds the code of a lyeBeanList item, "0" or "1", not its label; parseData and
     * resetFilterData default it to "1".
     */
    private String showZero = "";
    /**
     * Returned as "dz_customer_wl_flag"; in this class it is only ever set to empty.
     */
    private String customerFlag = "";

    private List<DtCustomerTypeBean> dtCustomerTypeBeanList = new ArrayList<>();
    private List<String> customerTypeNameList = new ArrayList<>();
    /**
     * Filled with two fixed items in initData; their codes are the values showZero is compared
     * against.
     */
    private List<CommonFilterItemBean> lyeBeanList = new ArrayList<>();//零余额筛选项

    /**
     * Passes the caller's current type id and zero-balance code so the screen opens with them
     * selected; commitQuery writes back under the same keys.
     */
    public static void openActivity(Activity activity, String typeId, String showZero) {
        Intent intent = new Intent();
        intent.putExtra("dz_supplier_type_id", typeId);
        intent.putExtra("dz_show_zero", showZero);
        MyAppUtils.startActivityIntentWithDataForResult(activity, SupplierDZGetFilterDataActivity.class, intent, 221);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTitleFitStatusBar, boolean isStatusBarDarkFont, View viewById) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_dz_get_filter_data);
        // Binding must come before initData, because parseData may set text on the two TextViews
        // straight away when the cache is present.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.kehu_duizhang_shaixuan),
                null, null);
    }

    private void initData() {
        if (getIntent() != null) {
            // Either extra may be missing and read as null; parseData treats null and blank alike
            // through StringUtils.isNotBlank.
            vendorTypeId = getIntent().getStringExtra("dz_supplier_type_id");
            showZero = getIntent().getStringExtra("dz_show_zero");
        }

        //初始化零余额
        lyeBeanList.add(new CommonFilterItemBean("1", "0", "不显示"));
        lyeBeanList.add(new CommonFilterItemBean("2", "1", "显示"));

        // Runs after the two zero-balance items are added, since parseData searches lyeBeanList
        // for the incoming code.
        initFilterData();
    }


    private void initFilterData() {
        // When a cached response exists, no request is made, so the type list is fetched once and
        // reused on later visits.
        String filterData = MySPUtils.getDZFilterData();
        if (TextUtils.isEmpty(filterData)) {
            //请求网络
            CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[1], response -> {
                if (!TextUtils.isEmpty(response)) {
                    ReturnValue info = MyGsonUtils.parseJSON(response, ReturnValue.class);
                    //将网络请求的数据记录到本地
                    MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(info));

                    //解析数据
                    parseData(info);
                }
            });
        } else {
            parseData(MyGsonUtils.parseJSON(filterData, ReturnValue.class));
        }
    }

    private void parseData(ReturnValue returnValue) {
        // Replaces the type list with the "dtCustomerType" entries; if that is null or empty, the
        // picker gets no names and no type label is set.
        dtCustomerTypeBeanList = returnValue.getPersons("dtCustomerType", DtCustomerTypeBean.class);

        if (null != dtCustomerTypeBeanList && dtCustomerTypeBeanList.size() > 0) {
            for (DtCustomerTypeBean bean : dtCustomerTypeBeanList) {
                String name = bean.getName();
                customerTypeNameList.add(name);
            }
        }

        //设置供应商类型
        if (StringUtils.isNotBlank(vendorTypeId)) {
            if (null != dtCustomerTypeBeanList && dtCustomerTypeBeanList.size() > 0) {
                for (DtCustomerTypeBean bean : dtCustomerTypeBeanList) {
                    String id = bean.getId();
                    if (vendorTypeId.equals(id)) {
                        MyTextUtils.setTextOrHint(tvSupplierTypeBtn, bean.getName(), getString(R.string.gongyingshang_fliter_select_type));
                        break;
                    }

                }
            }
        } else {
            // Turns null or blank into empty so commitQuery never returns null for the type.
            vendorTypeId = "";
            MyTextUtils.setTextOrHint(tvSupplierTypeBtn, "", getString(R.string.gongyingshang_fliter_select_type));
        }

        //设置零余额
        if (StringUtils.isNotBlank(showZero)) {
            for (CommonFilterItemBean bean : lyeBeanList) {
                String code = bean.getCode();
                if (showZero.equals(code)) {
                    MyTextUtils.setTextOrHint(tvZeroBalanceBtn, bean.getName(), getString(R.string.gongyingshang_fliter_select_show_zero));
                    break;
                }
            }
        } else {
            // With no incoming value, it falls back to code "1", the same default resetFilterData
            // uses.
            showZero = "1";
            MyTextUtils.setTextOrHint(tvZeroBalanceBtn, getString(com.mj_library.R.string.qpy_display), getString(R.string.gongyingshang_fliter_select_show_zero));
        }
    }

    //选择供应商类型
    private void selectCustomerType() {
        // The callback gets only the chosen name, so the id is looked up by name; with duplicate
        // names the first match wins, and with no match vendorTypeId keeps its previous value.
        PickerViewHelpers.showOptionsPicker(mActivity, "供应商类型", customerTypeNameList, 2.2f, s -> {
            MyTextUtils.setText(tvSupplierTypeBtn, s);
            //设置选中的供应商类型id
            if (null != dtCustomerTypeBeanList && dtCustomerTypeBeanList.size() > 0) {
                for (DtCustomerTypeBean bean : dtCustomerTypeBeanList) {
                    if (bean.getName().equals(s)) {
                        vendorTypeId = bean.getId();
                        break;
                    }
                }
            }
        });
    }

    //选择零余额
    private void selectLYE() {
        // The callback receives both label and code; only the code is kept, because callers
        // compare codes.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "选择零余额", lyeBeanList,
                (s, code) -> {
                    MyTextUtils.setText(tvZeroBalanceBtn, s);
                    showZero = code;
                });
    }

    //重置筛选数据
    private void resetFilterData() {
        vendorTypeId = "";
        customerFlag = "";
        // Matches the default that parseData applies when no value was passed in.
        showZero = "1";

        // The hints here are literal strings, while parseData takes its hints from string
        // resources.
        MyTextUtils.setTextOrHint(tvSupplierTypeBtn, "", "请选择供应商类型");
        MyTextUtils.setTextOrHint(tvZeroBalanceBtn, "显示", "请选择零余额");
    }

    //提交查询
    private void commitQuery() {
        Intent intent = new Intent();
        intent.putExtra("dz_supplier_type_id", vendorTypeId);
        intent.putExtra("dz_show_zero", showZero);
        intent.putExtra("dz_customer_wl_flag", customerFlag);
        ComMethodHelper.onBackListener(mActivity, intent);
    }

    /**
     * Reset and query use library resource ids and the pickers use app ids; the binding class
     * attaches all four to this method.
     */
    @OnClick({com.mj_library.R.id.tvResetBtn, com.mj_library.R.id.tvQueryBtn, R.id.tvSupplierTypeBtn, R.id.tvZeroBalanceBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.tvResetBtn:
                resetFilterData();
                break;
            case com.mj_library.R.id.tvQueryBtn:
                commitQuery();
                break;
            case R.id.tvSupplierTypeBtn:
                selectCustomerType();
                break;
            case R.id.tvZeroBalanceBtn:
                selectLYE();
                break;
        }
    }
}
