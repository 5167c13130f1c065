/*
 * Shows one customer's bill list, with three tabs, keyword, bill-type and date filters, swipe
 * refresh, paged load-more, row check marks and a running amount total. Intent extras fill the
 * customer fields, and setTabSelected resets the filters and selection and then calls refreshData.
 * loadData builds request parameters from the tab, hasTax, the dates, the keyword and pageIndex.
 * Its callback fills the header totals from "dtTotal" and the rows from "dtInfo". pageIndex,
 * loadDataIsCompleted, totalAmount and the two selection lists are shared by the callbacks, the
 * click handlers and the adapter. The header must be inflated in initRv before initData writes to
 * it.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaxDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaxHeaderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  应收账款-客户明细-单据明细
 * */

public class RiskTaxDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvBillList)
    RecyclerView rvBillList;
    @BindView(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @BindView(R.id.tvIsSelectAllBtn)
    TextView tvIsSelectAllBtn;
    @BindView(R.id.tvHejiJine)
    TextView tvHejiJine;
    @BindView(R.id.tvMakeOutInvoiceBtn)
    TextView tvMakeOutInvoiceBtn;

    // <editor-fold desc="关于头部View">
    private View headerView;
    /**
     * These header views are looked up in getHeadView, which runs from initRv, so initData,
     * onNewIntent and setTabSelected depend on initView having run first.
     */
    private TextView tvCustomerName;
    private TextView tvTotalBalance;
    private TextView tvTabWeijieDanju;
    private TextView tvTabQuanbuDanju;
    private TextView tvTabShoukuanDanju;
    private TextView tvTabShoukuanDanjuCount;
    private MyClearEditText etInputKeyword;
    private TextView tvDanjuLeixingBtn;
    private TextView tvSelectTimeRangeBtn;
    private TextView tvYingshouYue;
    private TextView tvYishouJine;
    private TextView tvYingshouZonge;


    // </editor-fold>
    private int tabPosition = 0;

    /**
     * Overwritten from intent extras in initData and onNewIntent; getStringExtra yields null for a
     * missing key, so after that these may hold null instead of "".
     */
    private String customerId = "";
    private String customerXpartsId = "";
    private String customerName = "";
    private String customerPhoneNum = "";
    private String totalBalance = "";
    /**
     * Read only in initData; onNewIntent does not update it.
     */
    private String riskType = "1";
    private String keyword = "";

    /**
     * Start and end millis preselected in the date dialog; both are set back to the current time
     * on every tab change.
     */
    private long lastTime = System.currentTimeMillis();
    private long lastFinishTime = System.currentTimeMillis();

    /**
     * Stay empty until a range is picked in selectDateRange; they are sent as they are in every
     * load and reset to empty on tab change.
     */
    private String startDateStr = "";
    private String endDateStr = "";


    /**
     * One-based page number; refreshData and onRefresh set it to 1, onLoadMore raises it before
     * loading, and a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    private MyAdapter myAdapter;
    /**
     * Backing list handed to MyAdapter when the adapter is created.
     */
    private List<RiskTaxDetailBean> dataList = new ArrayList<>();

    /**
     * Flipped by the select-all button and recomputed by updateIsSelectAllBtn after rows are
     * clicked or appended.
     */
    private boolean isSelectedAll = false;
    /**
     * Filled only by updateListChecked, while single-row clicks add to selectIdList;
     * resetIsSelectAllBtnStatus clears one list or the other depending on the tab.
     */
    private List<RiskTaxDetailBean> selectBillDetailBeanList = new ArrayList<>();   //已勾选的数据列表（默认风控）
    private List<String> selectIdList = new ArrayList<>();                          //应收款全部单据和未结算单据 -已选单据Id List
    private List<CommonFilterItemBean> billTypeList;                                //单据类型List
    /**
     * Sum of getNothastaxamt over checked rows, shown in tvHejiJine with a "￥" prefix.
     */
    private double totalAmount = 0;                                                 //合计金额

    /**
     * These three come from the first "dtTotal" row of a page-one response, or the default money
     * string when there is none; they feed the header and the tip dialogs.
     */
    private String hastaxamt = "";      //已开票金额
    private String nothastaxamt = "";   //应开票金额
    private String amt = "";            //应收总额

    /**
     * Packs the extras under the keys that initData and onNewIntent read back; pageTag becomes the
     * starting tab (0, 1 or 2, as handled in setTabSelected).
     */
    public static void openActivity(Activity activity, String customerId, String customerXpartsId, String riskType,
                                    String customerName, String customerPhoneNum,String totalBalance, int pageTag) {
        Intent in = new Intent();
        in.putExtra("customer_id", customerId);
        in.putExtra("customer_xparts_id", customerXpartsId);
        in.putExtra("risk_type", riskType);
        in.putExtra("customer_name", customerName);
        in.putExtra("customer_phone_num", customerPhoneNum);
        in.putExtra("total_balance", totalBalance);
        in.putExtra("page_tag", pageTag);

        MyAppUtils.startActivityDataWithIntent(activity, RiskTaxDetailActivity.class, in);
    }

    /**
     * Ignores the passed arguments and always asks the base class for dark font, status color and
     * no bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean useStatusColor, View barView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A re-delivered intent swaps the customer and restarts the list on the given tab, but
        // riskType keeps its old value.
        super.onNewIntent(intent);
        // Id, xparts id, name, phone, balance and tab are refreshed from the new intent.
        if (intent != null) {
            try {
                customerId = intent.getStringExtra("customer_id");
                customerXpartsId = intent.getStringExtra("customer_xparts_id");
                customerName = intent.getStringExtra("customer_name");
                customerPhoneNum = intent.getStringExtra("customer_phone_num");
                totalBalance = intent.getStringExtra("total_balance");
                tabPosition = intent.getIntExtra("page_tag", 0);

                MyTextUtils.setText(tvCustomerName, customerName);
                MyTextUtils.setText(tvTotalBalance, totalBalance);
                // Resets the filters, zeroes the total, clears the selection and reloads page 1
                // for the new customer.
                setTabSelected(false, tabPosition);

            } catch (Exception e) {
                // The exception is only logged, so fields assigned before the failure keep their
                // new values.
                HttpHelper.showLogByTryCatch(e, "CustomerWLZctivity onNewIntent()");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: bind the views, then initView builds the adapter and header, then
        // initData writes to the header and starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_tax_detail);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // The back action returns the current totalBalance, which onActivityResult may have
        // updated, so the caller can show the newer value.
        MyTitleBarUtils.setTitleBarAndAllBtnClickListener(mActivity, getString(R.string.risk_tax_detail_title), null,
                v -> {
                    Intent intent = new Intent();
                    intent.putExtra("total_balance", totalBalance);
                    ComMethodHelper.onBackListener(mActivity, intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, null);
        initRv();
    }

    private void initRv() {
        // 初始化刷新布局
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        // Pull-to-refresh calls onRefresh, which reloads page 1 without the blocking dialog.
        swipeRefreshLayout.setOnRefreshListener(this);

        // 初始化列表组件
        ComMethodHelper.setRvLayoutManager(mActivity, rvBillList);
        // The null check keeps the adapter, header and load-more listener from being set up twice
        // if initRv runs again.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvBillList.setAdapter(myAdapter);

            // Removes any existing header before adding one, so at most one header is attached.
            if (myAdapter.hasHeaderLayout()) { // 是否存在控件
                myAdapter.removeAllHeaderView(); // 移除所有自定义头部View
            }
            myAdapter.addHeaderView(getHeadView()); // 添加自定义头部View

            // Load-more calls onLoadMore, which advances pageIndex before requesting.
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            // Keeps the tabs, filters and totals visible when there are no rows, so the user can
            // still change filters.
            myAdapter.setHeaderWithEmptyEnable(true);   // 当列表为空时也可以添加headerView
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvBillList, myAdapter, R.layout.layout_empty_view_for_wlz_zd_list_1);
    }

    private View getHeadView() {
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it itself.
        headerView = getLayoutInflater().inflate(R.layout.header_risk_tax_detail, (ViewGroup) rvBillList.getParent(), false);

        tvCustomerName = headerView.findViewById(com.mj_library.R.id.tvCustomerName);
        tvTotalBalance = headerView.findViewById(R.id.tvTotalBalance);
        tvTabWeijieDanju = headerView.findViewById(R.id.tvTabWeijieDanju);
        tvTabQuanbuDanju = headerView.findViewById(R.id.tvTabQuanbuDanju);
        tvTabShoukuanDanju = headerView.findViewById(R.id.tvTabShoukuanDanju);
        tvTabShoukuanDanjuCount = headerView.findViewById(R.id.tvTabShoukuanDanjuCount);
        etInputKeyword = headerView.findViewById(com.mj_library.R.id.etInputKeyword);
        ImageView ivSearchBtn = headerView.findViewById(com.mj_library.R.id.ivSearchBtn);
        tvDanjuLeixingBtn = headerView.findViewById(R.id.tvDanjuLeixingBtn);
        tvSelectTimeRangeBtn = headerView.findViewById(R.id.tvSelectTimeRangeBtn);
        tvYingshouYue = headerView.findViewById(R.id.tvYingshouYue);
        tvYishouJine = headerView.findViewById(R.id.tvYishouJine);
        tvYingshouZonge = headerView.findViewById(R.id.tvYingshouZonge);

        // All header clicks go to the same onClick as the ButterKnife-bound bottom buttons.
        headerView.findViewById(R.id.tvCallPhoneBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.tvRiskReportBtn).setOnClickListener(this::onClick);

        ivSearchBtn.setOnClickListener(this::onClick);
        tvDanjuLeixingBtn.setOnClickListener(this::onClick);
        tvSelectTimeRangeBtn.setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouYueBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYishouJineBtn).setOnClickListener(this::onClick);
        headerView.findViewById(R.id.llYingshouZongeBtn).setOnClickListener(this::onClick);

        tvTabWeijieDanju.setOnClickListener(this::onClick);
        tvTabQuanbuDanju.setOnClickListener(this::onClick);
        tvTabShoukuanDanju.setOnClickListener(this::onClick);

        // 输入框回调事件
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, actionId -> {
            refreshData();
        });

        return headerView;
    }

    private void initData() {
        if (getIntent() != null) {
            // With no "page_tag" extra the list starts on tab 0.
            customerId = getIntent().getStringExtra("customer_id");
            customerXpartsId = getIntent().getStringExtra("customer_xparts_id");
            riskType = getIntent().getStringExtra("risk_type");
            customerName = getIntent().getStringExtra("customer_name");
            customerPhoneNum = getIntent().getStringExtra("customer_phone_num");
            totalBalance = getIntent().getStringExtra("total_balance");
            tabPosition = getIntent().getIntExtra("page_tag", 0);

            //更新本地客户信息
            CloudFinanceHelper.getContactInfoList(mActivity, false, mUser, customerId, null);

        }
        MyTextUtils.setText(tvCustomerName, customerName);
        MyTextUtils.setText(tvTotalBalance, totalBalance);

        // This is what issues the first request, since it ends with refreshData.
        setTabSelected(true, tabPosition);

        // Loaded after the first request has started; selectBillType passes it to the picker.
        billTypeList = CloudFinanceHelper.getRiskTaxBillTypeList();
    }

    /**
     * 设置Tab选中状态：0未结单据；1全部单据；2收款单据
     * */
    private void setTabSelected(boolean isFirstEnter, int tabPosition) {
        // Stored before anything else because updateDataOfBottomView and loadData both read
        // tabPosition.
        this.tabPosition = tabPosition;
        tvTabWeijieDanju.setSelected(tabPosition == 0);
        tvTabQuanbuDanju.setSelected(tabPosition == 1);
        tvTabShoukuanDanju.setSelected(tabPosition == 2);

        MyViewHelper.setTextStyle(tvTabWeijieDanju, tabPosition == 0 ? Typeface.BOLD : Typeface.NORMAL);
        MyViewHelper.setTextStyle(tvTabQuanbuDanju, tabPosition == 1 ? Typeface.BOLD : Typeface.NORMAL);
        MyViewHelper.setTextStyle(tvTabShoukuanDanju, tabPosition == 2 ? Typeface.BOLD : Typeface.NORMAL);

        // 重置筛选条件
        etInputKeyword.setText("");
        // hasTax and the date button's text are not reset here, so the bill-type filter carries
        // over to the new tab.
        keyword = "";
        startDateStr = "";
        endDateStr = "";
        lastTime = System.currentTimeMillis();
        lastFinishTime = System.currentTimeMillis();

        // Runs with the new tabPosition, so switching from tab 1 to tab 0 clears
        // selectBillDetailBeanList and leaves selectIdList as it was.
        updateDataOfBottomView(true);
        refreshData();
    }

    /**
     * False while a request is pending; tab clicks are ignored until a response arrives, whether
     * it succeeds or fails.
     */
    private boolean loadDataIsCompleted = true;
    /**
     * Starts at the first RISK_TAX_HAS_TAX_STATUS entry and is replaced by the code picked in
     * selectBillType.
     */
    private String hasTax = String.valueOf(MyConsUtils.RISK_TAX_HAS_TAX_STATUS[0]);   //0全部单据；1待开票；2已开票

    private void loadData(boolean isLoading) {
        loadDataIsCompleted = false;
        // isLoading is true only from refreshData; swipe refresh and load-more pass false and rely
        // on their own indicators.
        DialogUtil.showLoadingDialog(mActivity, isLoading);

        // Re-read on every page, so a load-more uses whatever text is in the field at that moment.
        keyword = MyTextUtils.getEditText(etInputKeyword);

        // Starts from the RISK_TAX_TAB_TIME_TYPE entry and is replaced by a
        // RISK_TAX_HAS_TAX_STATUS entry for tabs 0, 1 and 2; any other tab value keeps the
        // starting value.
        int timeType = MyConsUtils.RISK_TAX_TAB_TIME_TYPE[1];           //0未结；1全部单据；2收款单据
        if (tabPosition == 0) {
            timeType = MyConsUtils.RISK_TAX_HAS_TAX_STATUS[1];          //0未结
        } else if (tabPosition == 1) {
            timeType = MyConsUtils.RISK_TAX_HAS_TAX_STATUS[0];          //1全部单据
        } else if (tabPosition == 2) {
            timeType = MyConsUtils.RISK_TAX_HAS_TAX_STATUS[2];          //2收款单据
        }

        // Carries the tenant id from mUser, the page, the customer and every filter; startDateStr
        // and endDateStr may be empty.
        Paramats params = ApiRequestUtils.getRiskTaxRecordParams(mUser.rentid, pageIndex, customerId, hasTax,
                timeType, startDateStr, endDateStr, keyword);    //客户风控 - 获取风控记录

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);

                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // An unparseable response rolls back a load-more and marks it failed; on page 1
                // the old rows stay on screen.
                if (returnValue == null) {
                    if (pageIndex > 1) {
                        pageIndex--;
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    return;
                }
                List<RiskTaxDetailBean> loadDataList = returnValue.getPersons("dtInfo", RiskTaxDetailBean.class);
                if (loadDataList != null) {
                    // Page 1 replaces the header totals and rows and clears the selection; later
                    // pages append and recompute the select-all state against all rows.
                    if (pageIndex == 1) {
                        updateDataOfTopView(returnValue);

                        myAdapter.setList(loadDataList);
                        updateDataOfBottomView(true);
                    } else {
                        myAdapter.addData(loadDataList);
                        updateIsSelectAllBtn(myAdapter.getData());
                    }

                    // A page of fewer than 10 rows is treated as the last; for example 7 rows ends
                    // load-more, while exactly 10 allows another request, which can then return an
                    // empty list and end it.
                    if (loadDataList.size() < 10) {
                        myAdapter.getLoadMoreModule().loadMoreEnd();
                    } else myAdapter.getLoadMoreModule().loadMoreComplete();

                } else {
                    // A null list on page 1 empties the rows, the totals and the selection.
                    // Load-more is ended only when rows are already shown, so an empty first page
                    // just keeps the empty view.
                    if (pageIndex == 1) {
                        updateDataOfTopView(returnValue);
                        myAdapter.setList(new ArrayList<>());
                        updateDataOfBottomView(true);
                    }
                    if (myAdapter.getData().size() > 0) myAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Failure rolls back a load-more so the next attempt asks for the same page; a
                // failed page 1 leaves the current rows and totals.
                super.onResponseFailed(result);
                loadDataIsCompleted = true;
                setCancelLoading(isLoading);
                if (pageIndex > 1) {
                    pageIndex--;
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), params, AppContext.getContext(), false);
    }

    /**
     * The dialog is closed only if this request showed it; the swipe indicator is stopped
     * whichever path started the load.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            DialogUtil.cancleLoadingDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    //更新顶部UI
    private void updateDataOfTopView(ReturnValue returnValue) {
        // Only the first "dtTotal" entry is used; a missing or empty list shows the default money
        // string in all three fields.
        List<RiskTaxHeaderBean> berenList = returnValue.getPersons("dtTotal", RiskTaxHeaderBean.class);
        if (berenList != null && berenList.size() > 0) {
            RiskTaxHeaderBean berean = berenList.get(0);
            hastaxamt = berean.getHastaxamt();
            nothastaxamt = berean.getNothastaxamt();
            amt = berean.getAmt();
        } else {
            hastaxamt = getString(com.mj_library.R.string.default_money);
            nothastaxamt = getString(com.mj_library.R.string.default_money);
            amt = getString(com.mj_library.R.string.default_money);
        }
        MyTextUtils.setText(tvYingshouYue, nothastaxamt);
        MyTextUtils.setText(tvYishouJine, hastaxamt);
        MyTextUtils.setText(tvYingshouZonge, amt);

        // Posted so the line counts are read after layout; all three values get the largest count
        // so they line up, for example counts 1, 2 and 1 become 2 for each.
        tvYingshouYue.post(() -> {
            int maxLineCount = MyNumberUtils.max(tvYingshouYue.getLineCount(), tvYishouJine.getLineCount(), tvYingshouZonge.getLineCount());
            tvYingshouYue.setLines(maxLineCount);
            tvYishouJine.setLines(maxLineCount);
            tvYingshouZonge.setLines(maxLineCount);
        });
    }

    //更新底部UI
    private void updateDataOfBottomView(boolean isResetTotalAmount) {
        // true zeroes the total and clears the selection; false only redraws the current total.
        if (isResetTotalAmount) {
            //重置数据
            totalAmount = 0;
            resetIsSelectAllBtnStatus();
        }

        // A double is appended as-is, so a zero total shows as "￥0.0".
        MyTextUtils.setText(tvHejiJine, "￥" + totalAmount);
    }

    //重置全选按钮状态
    private void resetIsSelectAllBtnStatus() {
        // The flag and the button are cleared only when both say selected.
        if (isSelectedAll && tvIsSelectAllBtn.isSelected()) {
            isSelectedAll = false;
            tvIsSelectAllBtn.setSelected(false);
        }

        // Which list is cleared depends on tabPosition at the time of the call.
        if (tabPosition == 0) {
            //清空已选（未结单据）List
            if (selectBillDetailBeanList != null) {
                selectBillDetailBeanList.clear();
            }
        } else {
            //清空已选Id List
            if (selectIdList != null) {
                selectIdList.clear();
            }
        }
    }

    //全选按钮状态更新-本地完成
    private void updateIsSelectAllBtn(List<RiskTaxDetailBean> curDataList) {
        // Select-all is on when the number of selected ids equals the number of rows, for example
        // 3 ids for 3 rows, and off when both are empty.
        List<RiskTaxDetailBean> allList = new ArrayList<>(curDataList);
        if (selectIdList.size() == 0 && allList.size() == 0) {
            isSelectedAll = false;
        } else {
            isSelectedAll = selectIdList.size() == allList.size();
        }
        tvIsSelectAllBtn.setSelected(isSelectedAll);
    }

    // 全选/全不选
    private void updateListChecked(boolean isChecked) {
        // Does nothing when the adapter has no rows.
        if (myAdapter != null && myAdapter.getData().size() > 0) {
            boolean needUpdate = false;
            if (selectBillDetailBeanList.size() > 0) {
                selectBillDetailBeanList.clear();
            }
            // The total is rebuilt from zero, so unchecking all leaves 0; checking rows of 100 and
            // 50.5 gives 150.5.
            totalAmount = 0;
            List<RiskTaxDetailBean> list = myAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                needUpdate = true;
                RiskTaxDetailBean bean = list.get(i);
                bean.setChecked(isChecked);
                if (isChecked) {
                    selectBillDetailBeanList.add(bean);
                    //合计金额
                    totalAmount = MyNumberUtils.add(totalAmount, bean.getNothastaxamt());
                }
            }
            // Any non-empty list sets needUpdate, so the button, rows and total are redrawn,
            // without resetting the new total.
            if (needUpdate) {
                tvIsSelectAllBtn.setSelected(isChecked);
                myAdapter.notifyDataSetChanged();
                updateDataOfBottomView(false);
            } else {
                isSelectedAll = !isChecked;
            }

            MyLogUtils.d("updateListChecked() selectBillDetailBeanList size: " + selectBillDetailBeanList.size());
        }
    }

    //选择日期范围-开单时间：应收款全部单据、应收款未结单据；结单时间：应收款收款单据
    private void selectDateRange() {
        // The range runs 100 years either side of now; the 100L and 1000L literals keep the
        // product in long arithmetic, where int would overflow.
        DateScrollerDialog scrollerDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 3600 * 1000L)
                .setMaxMilliseconds(System.currentTimeMillis() + 100L * 365 * 24 * 3600 * 1000L)
                .setCurMilliseconds(lastTime, lastFinishTime)
                .setCallback((scroller, lastTime, lastFinishTime) -> {
                    // The callback's parameters shadow the fields, so this. is needed to store the
                    // picked millis for the next opening.
                    this.lastTime = lastTime;
                    this.lastFinishTime = lastFinishTime;
                    startDateStr = DateScrollerDialog.getDateToString(lastTime);
                    endDateStr = DateScrollerDialog.getDateToString(lastFinishTime);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);

                    // The button always shows the same "收款时间：" label, whatever the tab.
                    MyTextUtils.setText(tvSelectTimeRangeBtn, "收款时间：" + (startDateStr + "  -  " + endDateStr));

                    // A new range reloads from page 1 with the blocking dialog.
                    refreshData();
                })
                .build();
        //展示
        if (!scrollerDialog.isAdded()) {
            scrollerDialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    //选择单据类型
    private void selectBillType() {
        // The picker starts on the current hasTax; the picked code becomes hasTax and the list
        // reloads from page 1.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "单据类型", hasTax, billTypeList,
                (filterTitle, billTypeCode) -> {
                    MyTextUtils.setText(tvDanjuLeixingBtn, filterTitle);
                    hasTax = billTypeCode;
                    refreshData();
                });
    }

    public void refreshData() {
        // Blocking reload used by filters, searches and tab changes.
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Same reload as refreshData, but with only the swipe indicator.
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Raised before loading; loadData lowers it again when the request fails or cannot be
        // parsed.
        pageIndex++;
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 231 that carries data is handled; a missing or unchanged
        // balance leaves the header as it is.
        if (requestCode == 231 && data != null) {
            String resultBalance = data.getStringExtra("total_balance");
            if (resultBalance != null && !resultBalance.equals(totalBalance)) {
                totalBalance = resultBalance;
                MyTextUtils.setText(tvTotalBalance, resultBalance);
            }

        }
    }

    @OnClick({R.id.tvMakeOutInvoiceBtn, R.id.tvIsSelectAllBtn})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvIsSelectAllBtn) {
            // The flag is flipped first and the rows follow it, so clicking twice checks all rows
            // and then unchecks them.
            isSelectedAll = !isSelectedAll;
            updateListChecked(isSelectedAll);
        } else if (id == R.id.tvMakeOutInvoiceBtn) {
            // Clicks that isSmallFastClick reports as too quick are dropped; otherwise a tip
            // dialog is shown.
            if (!MySystemUtils.isSmallFastClick()) {
                MyDialogUtils.showCommonTextTipsDialog(mActivity, "提示",
                        getString(com.mj_library.R.string.btn_click_tips_function_not_implemented), AppContext.getContext()
                                .getString(com.mj_library.R.string.i_see_see), true);
            }
        } else if (id == R.id.tvCallPhoneBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                //打电话给客户
                ComMethodHelper.callPhoneNumber(mActivity, customerPhoneNum);
            }
        } else if (id == R.id.tvRiskReportBtn) {
            //跳转到风控报告
            if (TextUtils.isEmpty(customerId)) {
                // A null or empty customerId gives a toast instead of opening the report.
                toastBottomView("客户信息异常，请稍后再试");
            } else {
                RiskReportActivity.openActivity(mActivity, customerId, customerName, customerPhoneNum);
            }
        } else if (id == R.id.tvTabWeijieDanju) {
            // A tab switch is ignored while a request is pending, so a reset and a reload cannot
            // begin before the previous response has arrived.
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 0);
            }
        } else if (id == R.id.tvTabQuanbuDanju) {
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 1);
            }
        } else if (id == R.id.tvTabShoukuanDanju) {
            if (!MySystemUtils.isSmallFastClick() && loadDataIsCompleted) {
                setTabSelected(false, 2);
            }
        } else if (id == com.mj_library.R.id.ivSearchBtn) {
            //搜索
            String keyword = MyTextUtils.getEditText(etInputKeyword);
            if (TextUtils.isEmpty(keyword)) {
                toastCenter("请输入单号进行搜索");
            } else {
                refreshData();
            }
        } else if (id == R.id.tvDanjuLeixingBtn) {
            //选择单据类型
            selectBillType();
        } else if (id == R.id.tvSelectTimeRangeBtn) {
            if (!MySystemUtils.isSmallFastClick()) {
                //选择日期范围-开票时间：应收款全部单据、应收款未结单据；结单时间：应收款收款单据
                selectDateRange();
            }
        } else if (id == R.id.llYingshouYueBtn) {
            //应收余额
            CloudFinanceHelper.showMoneyTipsDialog(mActivity, "待开票：￥" + nothastaxamt, nothastaxamt);
        } else if (id == R.id.llYishouJineBtn) {
            //已收金额
            CloudFinanceHelper.showMoneyTipsDialog(mActivity, "已开票：￥" + hastaxamt, hastaxamt);
        } else if (id == R.id.llYingshouZongeBtn) {
            //应收总额
            CloudFinanceHelper.showMoneyTipsDialog(mActivity, "总已结金额：￥" + amt, amt);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Implementing LoadMoreModule is what makes getLoadMoreModule available on this adapter.
     */
    public class MyAdapter extends BaseQuickAdapter<RiskTaxDetailBean, BaseViewHolder> implements LoadMoreModule {
        public MyAdapter(List<RiskTaxDetailBean> data) {
            super(R.layout.item_risk_tax_bill, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RiskTaxDetailBean bean) {
            LinearLayout llTopBg = holder.getView(R.id.llTopBg);
            TextView tvZDName = holder.getView(R.id.tvZDName);
            TextView tvZDStatus = holder.getView(R.id.tvZDStatus);
            TextView tvZDTime = holder.getView(R.id.tvZDTime);
            TextView tvDanhao = holder.getView(R.id.tvDanhao);
            TextView tvItemYingshouYue = holder.getView(R.id.tvItemYingshouYue);
            TextView tvItemYishouJine = holder.getView(R.id.tvItemYishouJine);
            TextView tvItemYingshouZonge = holder.getView(R.id.tvItemYingshouZonge);

            String billId = bean.getId();
            tvZDName.setTextColor(Color.parseColor("#20242E"));
            llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);

            MyViewHelper.gone(tvZDStatus);

            MyTextUtils.setText(tvZDTime, bean.getAuditdate());
            MyTextUtils.setText(tvZDName, bean.getBillname());
            MyTextUtils.setText(tvDanhao, bean.getDocno());
            MyTextUtils.setText(tvItemYingshouYue, MyStringUtils.getMoneyStr(String.valueOf(bean.getNothastaxamt())));
            MyTextUtils.setText(tvItemYishouJine, MyStringUtils.getMoneyStr(bean.getHastaxamt()));
            MyTextUtils.setText(tvItemYingshouZonge, MyStringUtils.getMoneyStr(bean.getAmt()));

            // The check mark comes from the bean, so a recycled view shows the state of the row it
            // is bound to now.
            tvZDName.setSelected(bean.isChecked());
            tvZDName.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    // The new state is the opposite of the bean's and is written back to it, so
                    // rebinding keeps it.
                    tvZDName.setSelected(!bean.isChecked());
                    bean.setChecked(tvZDName.isSelected());
                    if (tvZDName.isSelected()) {
                        // Checking adds the id and the row's amount; unchecking removes one copy
                        // of the id and subtracts the amount, for example 150.5 minus 50.5 gives
                        // 100.
                        selectIdList.add(billId);
                        //合计金额
                        totalAmount = MyNumberUtils.add(totalAmount, bean.getNothastaxamt());
                    } else {
                        selectIdList.remove(billId);
                        //合计金额
                        totalAmount = MyNumberUtils.sub(totalAmount, bean.getNothastaxamt());
                    }
                    MyLogUtils.d("setOnClickListener() selectIdList size: " + selectIdList.size() + "  " + selectIdList.toString());

                    if (myAdapter != null) {
                        // After each toggle, select-all is recomputed against all rows and the
                        // total is redrawn without being reset.
                        updateIsSelectAllBtn(myAdapter.getData());
                    }
                    updateDataOfBottomView(false);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
