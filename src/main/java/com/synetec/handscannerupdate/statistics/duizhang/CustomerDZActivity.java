/*
 * Shows a paged, searchable list of customer statements, with a customer count and total
 * receivable above it. The query conditions live in fields that are set by the filter screen's
 * result, the all/my-customer toggles, the salesperson picker and the sort toggle. Each change
 * resets to page 1 through refreshData and calls loadData, which builds the request from all those
 * fields plus the keyword text. Page 1 replaces the adapter list and updates the header totals,
 * while later pages are appended. Salesperson names for the picker come from initFilterData, so
 * the picker list stays empty until that callback fills it.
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
import com.synetec.handscannerupdate.statistics.modle.bean.dz.CustomerDZFilterDataSelectedBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.CustomerDZInfoBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtSaleManBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomerDZActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener
{

    @BindView(com.synetec.handscanner.R.id.tvAllCustomerBtn)
    TextView tvAllCustomerBtn;
    @BindView(com.synetec.handscanner.R.id.tvMyCustomerBtn)
    TextView tvMyCustomerBtn;

    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;

    @BindView(com.synetec.handscanner.R.id.tvCustomerNum)
    TextView tvCustomerNum;
    @BindView(com.synetec.handscanner.R.id.tvCustomerZDTotalNum)
    TextView tvCustomerZDTotalNum;
    @BindView(R.id.rvCustomerList)
    RecyclerView rvCustomerList;

    private CustomerDZListAdapter mAdapter;
    private String customerTypeId;//客户类型
    private String showZero;//显示余额为0
    private String customerFlag;//标签
    private String paymentId;//结算方式
    private String receivableType;//应收款类型
    /**
     * Salesperson filter sent with every request: empty for all customers, the user's id for own
     * customers, or the id chosen in the picker.
     */
    private String salManId;
    /**
     * Remembers the last salesperson picked, so that switching back from all customers restores
     * that choice when the button no longer shows the default label.
     */
    private String selSalManId;
    private String orderBy;//排序

    private String receivableObject = "1";//结算对象
    private String begin_Balanceamt;//开始金额
    private String end_Balanceamt;//结束金额
    private String endAmtInCludeItem;//余额对象

    private CustomerDZFilterDataSelectedBean filterDataSelectedBean;

    /**
     * Starts true while orderBy is still null, so the first tap on the sort button flips to false
     * and sends DZ_ORDER_BY_FLAG_LIST[1].
     */
    private boolean isOrderByDESC = true;
    /**
     * One-based page number shared by refresh, load-more and the failure rollback in loadData.
     */
    private int pageIndex = 1;
    private List<CustomerDZInfoBean> mDataList = new ArrayList<>();
    /**
     * Root view kept so that the voice helper can be given it on each resume.
     */
    View view;

    private List<DtSaleManBean> dtSaleManBeanList = new ArrayList<>();
    /**
     * Picker labels of the form name plus full-width bracketed count, filled in the same order as
     * dtSaleManBeanList; a choice is mapped back by name, not by position.
     */
    private final List<String> saleManNameList = new ArrayList<>();

    /**
     * 第一次选择我的客户
     */
    private boolean isFirstSelectMyCustomer = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The root is inflated by hand so it can be kept in view. The bind call must come after
        // setContentView, because binding searches the window's decor view, and the init calls
        // below depend on the bound fields.
        view = LayoutInflater.from(this).inflate(com.synetec.handscanner.R.layout.activity_customer_dz, null);
        setContentView(view);
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView()
    {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.kehu_duizhang), null, null);
        //默认选择全部客户
        tvAllCustomerBtn.setSelected(true);
        initRv();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isNeed, boolean isHideStatusBarForce, View barView)
    {
        // Ignores the arguments it receives and always passes true, true and null to the base
        // class.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The voice helper is re-initialised on every resume; recognised text replaces the keyword
        // and reloads page 1 without the loading dialog.
        initVioce();
    }

    private void initVioce()
    {
        SpeechListenerDocnoUtils.getInstence().initVioce(CustomerDZActivity.this, view, new IGetVoiceMessageSucess()
        {
            @Override
            public void message(String mesage)
            {
                etInputKeyword.setText(mesage);
                pageIndex = 1;
                loadData(false);
            }
        });
    }

    private void initRv()
    {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvCustomerList);
        // The null check makes sure the adapter and its load-more listener are attached only once,
        // even if initRv runs again.
        if (mAdapter == null)
        {
            // The adapter wraps mDataList and gets the same list-type flag that initFilterData
            // sends for the filter data.
            mAdapter = new CustomerDZListAdapter(mDataList, MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0]);
            rvCustomerList.setAdapter(mAdapter);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvCustomerList, mAdapter, com.synetec.handscanner.R.layout.layout_empty_view_for_wlz_zd_list);
    }

    private void initViewListener()
    {
        // Pressing the keyboard action on the keyword box runs the same full refresh as the search
        // button.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, editText -> refreshData());

    }

    private void initData()
    {
        initFilterData();
        refreshData();
    }

    private void initFilterData()
    {
        CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[0], result ->
        {
            if (!TextUtils.isEmpty(result))
            {
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                // The parsed response is serialised again and cached through MySPUtils, so the
                // filter data is stored even though this screen only reads the salesperson part.
                MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(returnValue));

                dtSaleManBeanList = returnValue.getPersons("dtSaleMan", DtSaleManBean.class);
                if (dtSaleManBeanList != null && dtSaleManBeanList.size() > 0)
                {
                    for (DtSaleManBean dtSaleManBean : dtSaleManBeanList)
                    {
                        String saleManName = dtSaleManBean.getSalemanname();
                        int counts = dtSaleManBean.getCounts();
                        // For example, a salesperson "Sales A" with count 3 becomes the label
                        // "Sales A（3）"; selectSaleMan strips the part from the full-width bracket
                        // on.
                        saleManNameList.add(saleManName + "（" + counts + "）");
                    }
                }
            }

        });
    }


    /**
     * When isLoading is true a blocking dialog is shown. refreshData passes true, while swipe
     * refresh, load-more and voice input pass false, because they have their own indicator or
     * none.
     */
    private void loadData(final boolean isLoading)
    {
        if (isLoading)
        {
            showLoadDialog();
        }
        String searchKeyWord = MyTextUtils.getEditText(etInputKeyword);
        Paramats paramats = ApiRequestUtils.getCustomerDZListParams(mUser.rentid, pageIndex, searchKeyWord,
                customerTypeId, customerFlag, showZero, paymentId, endAmtInCludeItem,
                receivableType, salManId, orderBy, begin_Balanceamt, end_Balanceamt, receivableObject);

        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback()
        {
            @Override
            public void onResponseSuccess(String result)
            {
                super.onResponseSuccess(result);
                // Indicators are cleared before the body is parsed, so they also close when the
                // response cannot be parsed.
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null)
                {
                    final List<CustomerDZInfoBean> mList = returnValue.getPersons("table", CustomerDZInfoBean.class);
                    if (mList != null)
                    {
                        // Only page 1 replaces the rows and updates the header totals; later pages
                        // are added to the end.
                        if (pageIndex == 1)
                        {
                            updateTopData(returnValue);
                            mAdapter.setList(mList);
                        } else
                            {
                            mAdapter.addData(mList);
                        }
                        // A page with fewer than 20 rows is taken as the last one. For example, if
                        // page 3 returns 7 rows, loadMoreEnd stops further requests until the next
                        // refresh.
                        if (mList.size() < 20)
                        {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else
                            {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else
                        {
                        // If the "table" part is missing, load-more is ended only when rows are
                        // already shown; an empty list is left as it is.
                        if (mAdapter.getData().size() > 0)
                        {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result)
            {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // Load-more is marked failed only when rows exist. A failed later page steps
                // pageIndex back so a retry asks for the same page.
                if (pageIndex > 1)
                {
                    pageIndex -= 1;
                }
                if (mAdapter.getData().size() > 0)
                {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }

            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * Reads the header figures from the response data fields; the receivable is formatted as money
     * before it is shown.
     */
    private void updateTopData(ReturnValue returnValue)
    {
        String totalCustomer = returnValue.getDataFieldValue("totalCustomer");//总客户
        String totalReceivable = returnValue.getDataFieldValue("totalReceivable");//总应收
        MyTextUtils.setText(tvCustomerNum, totalCustomer);
        MyTextUtils.setText(tvCustomerZDTotalNum, MyStringUtils.getMoneyStr(totalReceivable));
    }

    /**
     * Handles both indicators, because a request may have been started by the dialog path or by
     * the swipe gesture.
     */
    private void setCancelLoading(boolean isLoading)
    {
        if (isLoading)
        {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing())
        {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * One handler serves all five clickable views and picks its action by view id; every click is
     * passed to the analytics tracker after the action.
     */
    @OnClick({R.id.ivSearchBtn, com.synetec.handscanner.R.id.flFilterBtn, com.synetec.handscanner.R.id.tvAllCustomerBtn, com.synetec.handscanner.R.id.tvMyCustomerBtn, com.synetec.handscanner.R.id.ivTimeSortBtn})
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == R.id.ivSearchBtn)
        {
            refreshData();
        } else if (i == com.synetec.handscanner.R.id.flFilterBtn)
        {
            CustomerDZGetFilterDataActivity.openActivity(mActivity, filterDataSelectedBean);
        } else if (i == com.synetec.handscanner.R.id.tvAllCustomerBtn)
        {
            // Tapping all-customer again while it is already selected does nothing, so no request
            // is repeated.
            if (!tvAllCustomerBtn.isSelected())
            {
                tvAllCustomerBtn.setSelected(true);
                tvMyCustomerBtn.setSelected(false);
                salManId = "";
                isFirstSelectMyCustomer = true;
                refreshData();
            }
        } else if (i == com.synetec.handscanner.R.id.tvMyCustomerBtn)
        {
            selectSaleMan();
        } else if (i == com.synetec.handscanner.R.id.ivTimeSortBtn)
        {
            isOrderByDESC = !isOrderByDESC;
            if (isOrderByDESC)
            {
                orderBy = MyConsUtils.DZ_ORDER_BY_FLAG_LIST[0];
            } else
                {
                orderBy = MyConsUtils.DZ_ORDER_BY_FLAG_LIST[1];
            }
            refreshData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void selectSaleMan()
    {
        // The first tap after all-customer only switches the filter. If the button still shows the
        // default my-customer label, the user's own id is used; otherwise the last salesperson
        // picked is used again.
        if (isFirstSelectMyCustomer)
        {
            tvAllCustomerBtn.setSelected(false);
            tvMyCustomerBtn.setSelected(true);
            //选择我的客户，就只选择我的客户
            if (tvMyCustomerBtn.getText().toString().equals(getString(com.synetec.handscanner.R.string.kehu_mine)))
            {
                salManId = mUser.userid;
            } else
                {
                salManId = selSalManId;
            }

            isFirstSelectMyCustomer = false;
            refreshData();

        } else
            {
            // Later taps open the picker over saleManNameList; nothing happens if the choice is
            // blank or no salespeople were loaded.
            PickerViewHelpers.showOptionsPicker(mActivity, "选择业务员", saleManNameList, 2.2f, selSaleManName ->
            {
                if (StringUtils.isNotBlank(selSaleManName) && dtSaleManBeanList != null && dtSaleManBeanList.size() > 0)
                {
                    tvMyCustomerBtn.setSelected(true);
                    tvAllCustomerBtn.setSelected(false);
                    // "Sales A（3）" becomes "Sales A", which is shown on the button and compared
                    // with each salesperson name. The first match sets both ids and refreshes; if
                    // nothing matches, the filter stays unchanged.
                    selSaleManName = MyStringUtils.getSpecifiedStringBefore(selSaleManName, "（");
                    MyTextUtils.setText(tvMyCustomerBtn, selSaleManName);
                    for (DtSaleManBean dtSaleManBean : dtSaleManBeanList)
                    {
                        if (dtSaleManBean.getSalemanname().equals(selSaleManName))
                        {
                            salManId = dtSaleManBean.getSalesmanid();
                            selSalManId = dtSaleManBean.getSalesmanid();
                            refreshData();
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Full reload from page 1 with the blocking dialog; every filter, sort and search change goes
     * through it.
     */
    public void refreshData()
    {
        pageIndex = 1;
        loadData(true);
    }


    @Override
    public void onRefresh()
    {
        // Swipe gesture: the SwipeRefreshLayout spinner is already showing, so no dialog is
        // requested.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore()
    {
        // The page is advanced before the request is sent; the failure handler in loadData steps
        // it back.
        pageIndex += 1;
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 220 that carry data are read. The filter fields are
        // replaced from the bean, while salManId and orderBy stay as they are and are combined
        // with the new filter.
        if (requestCode == 220 && data != null)
        {
            filterDataSelectedBean = (CustomerDZFilterDataSelectedBean) data.getSerializableExtra("dz_customer_filter_data");
            if (filterDataSelectedBean != null)
            {
                customerTypeId = filterDataSelectedBean.getCustomerTypeId();
                showZero = filterDataSelectedBean.getShowZero();
                endAmtInCludeItem = filterDataSelectedBean.getEndAmtInCludeItem();
                customerFlag = filterDataSelectedBean.getCustomerFlag();
                paymentId = filterDataSelectedBean.getPaymentId();
                receivableType = filterDataSelectedBean.getReceivableType();
                receivableObject = filterDataSelectedBean.getReceivableObject();
                begin_Balanceamt = filterDataSelectedBean.getBegin_Balanceamt();
                end_Balanceamt = filterDataSelectedBean.getEnd_Balanceamt();
                refreshData();
            }
        }
    }

}
