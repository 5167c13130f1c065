/*
 * Shows a paged, searchable list of supplier reconciliation rows with header totals for supplier
 * count and amount payable. Every filter change (keyword, all-or-one purchaser, sort order,
 * filter-screen result) writes a shared field and then calls refreshData, which resets pageIndex
 * to 1 and calls loadData. loadData reads those fields to build the request. Pull-to-refresh and
 * voice input reload page 1 without the loading dialog, and load-more advances pageIndex. A page-1
 * response replaces the list and updates the header, later pages are appended, and a page with
 * fewer than 20 rows ends load-more. The purchaser picker entries come from filter data fetched
 * once in onCreate.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.statistics.adapter.CustomerDZListAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.CustomerDZInfoBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtPurManBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SupplierDZActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(com.synetec.handscanner.R.id.tvAllSupplierBtn)
    TextView tvAllSupplierBtn;
    @BindView(com.synetec.handscanner.R.id.tvMySupplierBtn)
    TextView tvMySupplierBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(com.synetec.handscanner.R.id.tvCustomerNum)
    TextView tvCustomerNum;//我的供应商/全部供应商 数量
    @BindView(com.synetec.handscanner.R.id.tvCustomerZDTotalNum)
    TextView tvCustomerZDTotalNum;//应付款
    @BindView(R.id.rvCustomerList)
    RecyclerView rvCustomerList;
    View view;
    private CustomerDZListAdapter mAdapter;
    /**
     * The flag starts true while orderBy starts null, so requests carry no chosen order until the
     * sort button is first pressed; that first press flips the flag to false and picks entry 1 of
     * the order list.
     */
    private boolean isOrderByDESC = true;
    private String orderBy;
    /**
     * 1-based page number read by loadData. Refresh paths reset it to 1, onLoadMore increments it,
     * and a failed later-page load steps it back.
     */
    private int pageIndex = 1;
    private List<CustomerDZInfoBean> mDataList = new ArrayList<>();
    private String customerFlag;

    /**
     * Replaced by each filter-data response; purManNameList holds one display string per entry, in
     * the same order.
     */
    private List<DtPurManBean> dtPurManBeanList = new ArrayList<>();
    private final List<String> purManNameList = new ArrayList<>();
    /**
     * Purchaser filter sent with every list request: null at first, "" after choosing All, the
     * user id or a picked purchaser id otherwise.
     */
    private String purManId;
    /**
     * Remembers the last picker choice so that a later first tap on the My button, after switching
     * back to All, can reuse it.
     */
    private String selPurManId;
    //是否是第一次选择我的客户
    private boolean isFirstSelectMyCustomer = true;

    /**
     * This field and showZero are set only from the filter screen's result in onActivityResult.
     */
    private String vendorTypeId;
    private String showZero;

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean navigationBarBgWhite, View barView) {
        // Ignores the arguments and passes dark-font, white-navigation-bar settings with no bar
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because onResume hands it to the voice-input
        // helper.
        view = LayoutInflater.from(this).inflate(com.synetec.handscanner.R.layout.activity_supplier_dz, null);
        setContentView(view);
        // Binding must come before initView and initData, because both read the bound view fields.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.gongyingshang_duizhang), null, null);
        // All is selected at start to match purManId being unset.
        tvAllSupplierBtn.setSelected(true);
        initRv();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume. Recognized text replaces the keyword and reloads page
        // 1 with no dialog.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                etInputKeyword.setText(mesage);
                pageIndex = 1;
                loadData(false);
            }
        });
    }
    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvCustomerList);
        // 设置adapter
        if (mAdapter == null) {
            // Uses flag entry 1, the same entry that initFilterData passes when fetching filter
            // data.
            mAdapter = new CustomerDZListAdapter(mDataList,MyConsUtils.DZ_CUSTOMER_FLAG_LIST[1]);
            rvCustomerList.setAdapter(mAdapter);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvCustomerList, mAdapter, com.synetec.handscanner.R.layout.layout_empty_view_for_wlz_zd_list);
    }

    private void initViewListener() {
        // A search action from the keyboard reloads page 1 with the loading dialog.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, actionId -> {
            refreshData();
        });
    }

    private void initData() {
        initFilterData();
        refreshData();
    }

    /**
     * 初始化筛选数据
     */
    private void initFilterData() {
        // Asynchronous. On a non-empty response the data is cached and the picker names are built;
        // an empty response leaves both lists unchanged, and selectPurMan then has nothing to
        // show.
        CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[1],data->{
            if(!TextUtils.isEmpty(data)){
                ReturnValue returnValue = MyGsonUtils.parseJSON(data, ReturnValue.class);
                MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));
                dtPurManBeanList = returnValue.getPersons("dtPurMan", DtPurManBean.class);
                if (dtPurManBeanList != null && dtPurManBeanList.size() > 0) {
                    for (DtPurManBean dBean : dtPurManBeanList) {
                        String PurmanName = dBean.getPurmanname();
                        int Counts = dBean.getCounts();
                        // The count goes inside full-width parentheses, for example "Buyer" with 3
                        // gives "Buyer（3）". selectPurMan cuts at that same "（" to recover the
                        // name.
                        purManNameList.add(PurmanName + "（" + Counts + "）");
                    }
                }
            }
        });
    }

    /**
     * isLoading only chooses between the dialog and a silent load. The keyword and page are read
     * now, when the request is built.
     */
    private void loadData(final boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }
        final String inputKey = MyTextUtils.getEditText(etInputKeyword);
        // Snapshot of the page number this request asked for; the failure handler compares it with
        // pageIndex.
        final int requestPage = pageIndex;
        Paramats paramats = ApiRequestUtils.getSupplierDZListParams(
                mUser.rentid, pageIndex, inputKey, purManId, orderBy, customerFlag, showZero, vendorTypeId
        );
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<CustomerDZInfoBean> dataList = returnValue.getPersons("table", CustomerDZInfoBean.class);
                    if (dataList != null) {
                        // Checks pageIndex when the response arrives. A page-1 result resets the
                        // header totals and replaces the adapter data instead of appending.
                        if (pageIndex == 1) {
                            updateTopData(returnValue);
                            mAdapter.setList(dataList);
                        } else {
                            mAdapter.addData(dataList);
                        }
                        // A full page is taken to be 20 rows. For example, 45 rows arrive as 20,
                        // 20 and 5, and only the third call ends load-more; exactly 20 rows leaves
                        // it open for one more request.
                        if (dataList.size() < 20) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if (mAdapter.getData().size() > 0) {//只有在有数据加载时，才会出现的没有更多信息
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // Undoes onLoadMore's increment so the same page is retried, for example 2→3 fails
                // and goes back to 2. There is no rollback if a refresh has already reset
                // pageIndex, or if the failed request was page 1.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this,false);
    }

    /**
     * 更新头部数据
     */
    private void updateTopData(ReturnValue returnValue) {
        // Both values are read from the response's data fields, and the payable amount is shown
        // through the money formatter.
        String customerNum = returnValue.getDataFieldValue("totalSupplier");
        String customerZDTotalNum = returnValue.getDataFieldValue("payable");//应付款
        MyTextUtils.setText(tvCustomerNum, customerNum);
        MyTextUtils.setText(tvCustomerZDTotalNum, MyStringUtils.getMoneyStr(customerZDTotalNum));
    }

    /**
     * The swipe spinner is stopped whatever started the load, because onRefresh-triggered loads
     * pass isLoading false.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 选择采购员
     */
    private void selectPurMan() {
        if (isFirstSelectMyCustomer) {
            tvAllSupplierBtn.setSelected(false);
            tvMySupplierBtn.setSelected(true);
            //内容为我的供应商
            if (tvMySupplierBtn.getText().toString().equals(getString(com.synetec.handscanner.R.string.gongyingshang_mine))){
                purManId = mUser.userid;
            } else {
                purManId = selPurManId;
            }
            isFirstSelectMyCustomer = false;
            refreshData();
        } else {
            // Nothing happens while the filter data has produced no names.
            if (purManNameList.size() < 1) {
                return;
            }
            PickerViewHelpers.showOptionsPicker(mActivity, "选择采购员", purManNameList, 2.2f, choose -> {
                if (StringUtils.isBlank(choose)) {
                    return;
                }
                if (dtPurManBeanList == null || dtPurManBeanList.size() <= 0) {
                    return;
                }
                tvMySupplierBtn.setSelected(true);
                tvAllSupplierBtn.setSelected(false);
                // For example, "Buyer（3）" becomes "Buyer". The name is shown on the button and
                // matched against purmanname, and the first match sets both ids and reloads. With
                // no match, the tab state and label still change, but there is no reload.
                String chooseSalerName = MyStringUtils.getSpecifiedStringBefore(choose, "（");
                MyTextUtils.setText(tvMySupplierBtn, chooseSalerName);
                for (DtPurManBean dtPurManBean : dtPurManBeanList) {
                    if (dtPurManBean.getPurmanname().equals(chooseSalerName)) {
                        purManId = dtPurManBean.getPurmanid();
                        selPurManId = dtPurManBean.getPurmanid();
                        refreshData();
                        break;
                    }
                }
            });
        }
    }

    /**
     * Shows the loading dialog, unlike onRefresh, which relies on the swipe spinner.
     */
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onResponseFailed steps it back if this page fails.
        pageIndex++;
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 221 with data are used. A missing extra comes back as null
        // and is sent that way, and the list then reloads from page 1.
        if (requestCode == 221
                && data != null) {
            vendorTypeId = data.getStringExtra("dz_supplier_type_id");
            showZero = data.getStringExtra("dz_show_zero");
            customerFlag = data.getStringExtra("dz_customer_wl_flag");
            refreshData();
        }
    }

    @OnClick({com.synetec.handscanner.R.id.tvAllSupplierBtn, com.synetec.handscanner.R.id.tvMySupplierBtn, R.id.ivSearchBtn,com.synetec.handscanner.R.id.ivTimeSortBtn,com.synetec.handscanner.R.id.flFilterBtn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSearchBtn) {
            refreshData();
        }else if (id == com.synetec.handscanner.R.id.flFilterBtn) {
            // Passes the current type and show-zero values; customerFlag is not passed.
            SupplierDZGetFilterDataActivity.openActivity(mActivity,vendorTypeId,showZero);
        }else if (id == com.synetec.handscanner.R.id.tvAllSupplierBtn) {
            // Tapping All while it is already selected does nothing. Otherwise the purchaser
            // filter is cleared and the next My tap becomes a plain tab switch again.
            if (!tvAllSupplierBtn.isSelected()) {
                tvAllSupplierBtn.setSelected(true);
                tvMySupplierBtn.setSelected(false);
                purManId = "";
                isFirstSelectMyCustomer = true;
                refreshData();
            }
        } else if (id == com.synetec.handscanner.R.id.tvMySupplierBtn) {
            selectPurMan();
        } else if (id == com.synetec.handscanner.R.id.ivTimeSortBtn) {
            // Each press flips between order entries 0 and 1 and reloads page 1.
            isOrderByDESC = !isOrderByDESC;
            if (isOrderByDESC) {
                orderBy = MyConsUtils.DZ_SUPPLIER_ORDER_BY_FLAG_LIST[0];
            } else {
                orderBy = MyConsUtils.DZ_SUPPLIER_ORDER_BY_FLAG_LIST[1];
            }
            refreshData();
        }
        // Reported for every bound click, after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
