/*
 * Shows one customer's unsettled receivable bills in a swipe-refresh list, with three totals above
 * the list, filters for keyword, bill type and date range, and a running sum of the bills the user
 * ticks. Every filter change, pull-to-refresh and finished action goes through refreshData or
 * onRefresh into loadData. A successful response replaces the adapter's rows and rewrites the top
 * totals. It also clears the selection, so selectBillDetailBeanList, totalAmount, isSelectedAll
 * and each bean's checked flag start over together. The payment button turns the selection into a
 * settlement statement. Row swipe menus can delete a bill, or fetch its debit-bill data, show it
 * with a paged contact list, share a link and mark the bill's state.
 */
package com.synetec.handscannerupdate.statistics.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.listener.ComSwipeListener;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.helper.MyUMShareListener;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationAdapter;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerBillDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerCreateDZDBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerDtSumBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 往来账 - 未结账款
 */
public class WLZWeijieZhangkuanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view kept across onCreateView calls, so inflation, view lookup, argument reading and
     * the first load happen once per fragment instance.
     */
    private View mView;

    private MyClearEditText etInputKeyword;
    private ImageView ivSearchBtn;
    private LinearLayout llYingshouZongeBtn;
    private LinearLayout llYishouJineBtn;
    private LinearLayout llYingshouYueBtn;
    private RecyclerView rvWJZKList;
    private TextView tvYingshouZonge;
    private TextView tvYishouJine;
    private TextView tvYingshouYue;

    private TextView tvDanjuLeixingBtn;
    private TextView tvIsSelectAllBtn;
    private TextView tvSelectTimeBtn;

    /**
     * Customer identity read from the arguments in initData; customerId is sent with each list
     * query, and showDialogBill can later overwrite it.
     */
    private String customerName = "";
    private String customerPhone = "";
    private String customerId;
    private String customerXpartsId;

    /**
     * Search text, reread from the input box at the start of each loadData.
     */
    private String keyword = "";
    /**
     * Bill type code chosen in the type filter dialog; it stays an empty string and is sent as
     * such until the user picks one.
     */
    private String orderType = "";

    /**
     * Start and end of the last picked range in milliseconds; both begin at construction time, so
     * the picker opens on that day and createDZD has a range to print before any pick.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Formatted range sent to the server; empty until the date picker callback fills it.
     */
    private String startDateStr = "";
    private String endDateStr = "";

    /**
     * Page requested by loadData; this class assigns it only the value 1, before each load.
     */
    private int pageIndex = 1;

    /**
     * Backing list handed to MyAdapter when the adapter is created.
     */
    private List<CustomerBillDetailBean> dataList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Select-all flag, mirrored by the selected state of tvIsSelectAllBtn.
     */
    private boolean isSelectedAll = false;

    private TextView tvHejiJine;
    private TextView tvToPaymentBtn;

    /**
     * Beans currently ticked, in tick order; createDZD passes this list on to commitCreateDZD.
     */
    private List<CustomerBillDetailBean> selectBillDetailBeanList = new ArrayList<>();
    /**
     * Sum of getUnpaidamt over the ticked beans, kept with MyNumberUtils add and sub; ticking
     * bills of 120.5 and 30 gives 150.5, and unticking the first leaves 30.
     */
    private double totalAmount = 0;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Raw total strings last shown at the top, reused as the text of the tip dialogs.
     */
    private String tYingshouZonge = "";
    private String tYishouJine = "";
    private String tYingshouYue = "";

    private MyUMShareListener mMyUMShareListener;

    /**
     * Page of the contact list inside the notify dialog; page size is 10.
     */
    private int pageBillDialog = 1;
    private XListView xLv_link;
    private List<Object> mListBillDialog;
    private ReconciliationAdapter reconciliationAdapter;
    private Dialog dialogBill;
    /**
     * Link taken from the "url" field of the debit-bill response; toShare and
     * shareSuccessUpdateBillState both read it.
     */
    private String shareUrl;
    /**
     * The share board built in toShare offers just this one platform.
     */
    private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };
    /**
     * Absolute adapter position of the row whose swipe menu is open, or -1 when none is open.
     */
    public int currentOpen = -1;

    public static WLZWeijieZhangkuanFragment getInstance(String customerId,
                                                         String customerXpartsId,
                                                         String customerName,
                                                         String customerPhone) {
        // Packs the four customer strings under the keys that initData reads back.
        WLZWeijieZhangkuanFragment fragment = new WLZWeijieZhangkuanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", customerId);
        bundle.putString("customer_xparts_id", customerXpartsId);
        bundle.putString("customer_name", customerName);
        bundle.putString("customer_phone_num", customerPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the view is built and wired in order: views and adapter first, because
        // initData passes customer info to the adapter and loadData reads the input box, and
        // listeners last.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_wlz_weijie_zhangkuan, container, false);
            initView();
            initData();
            initViewListener();
        } else {
            // A cached view may still be attached to its old container; a View can have a single
            // parent, so it is detached before being returned again.
            ViewGroup mViewGroup = (ViewGroup) mView.getParent();
            if (mViewGroup != null) {
                mViewGroup.removeView(mView);
            }
        }
        return mView;
    }

    public void initView() {
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);

        etInputKeyword = mView.findViewById(com.mj_library.R.id.etInputKeyword);
        ivSearchBtn = mView.findViewById(com.mj_library.R.id.ivSearchBtn);

        tvDanjuLeixingBtn = mView.findViewById(R.id.tvDanjuLeixingBtn);
        tvIsSelectAllBtn = mView.findViewById(R.id.tvIsSelectAllBtn);
        tvSelectTimeBtn = mView.findViewById(R.id.tvSelectTimeBtn);

        llYingshouZongeBtn = mView.findViewById(R.id.llYingshouZongeBtn);
        llYishouJineBtn = mView.findViewById(R.id.llYishouJineBtn);
        llYingshouYueBtn = mView.findViewById(R.id.llYingshouYueBtn);

        tvYingshouZonge = mView.findViewById(R.id.tvYingshouZonge);
        tvYishouJine = mView.findViewById(R.id.tvYishouJine);
        tvYingshouYue = mView.findViewById(R.id.tvYingshouYue);

        rvWJZKList = mView.findViewById(R.id.rvWJZKList);

        tvHejiJine = mView.findViewById(R.id.tvHejiJine);
        tvToPaymentBtn = mView.findViewById(R.id.tvToPaymentBtn);

        initRv();
    }

    private void initRv() {
        //刷新控件
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        // The fragment is the refresh listener; a pull calls onRefresh, which loads without the
        // modal dialog.
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mactivity, rvWJZKList);
        // The adapter is made once and wraps dataList; later list changes go through setList.
        if (myAdapter == null){
            myAdapter = new MyAdapter(dataList);
            rvWJZKList.setAdapter(myAdapter);
        }
        ComMethodHelper.setEmptyViewByRv(mactivity, rvWJZKList, myAdapter);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customer_id");
            customerXpartsId = bundle.getString("customer_xparts_id");
            customerName = bundle.getString("customer_name");
            customerPhone = bundle.getString("customer_phone_num");
            // Customer info goes to the adapter before the first load, so detail clicks on the
            // first rows already carry it.
            if (myAdapter != null) {
                myAdapter.setCustomerInfo(customerId, customerName, customerPhone);
            }
        }

        refreshData();
    }

    private void loadData(boolean isLoading) {
        // A true flag shows the modal loading dialog; pull-to-refresh passes false because the
        // swipe spinner already shows progress.
        if (isLoading) {
            showLoadDialog();
        }

        // Reading the box here means the search button and the keyboard action both query with the
        // current text.
        keyword = MyTextUtils.getEditText(etInputKeyword);

        Paramats paramats = ApiRequestUtils.getWJZKBillDetailsParams(
                mUser.rentid,
                pageIndex,
                customerId,
                keyword,
                orderType,
                startDateStr,
                endDateStr
        );

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Called on success and on failure, so neither the dialog nor the swipe spinner is
                // left showing.
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<CustomerBillDetailBean> billDetailBeans = returnValue.getPersons("dt", CustomerBillDetailBean.class);
                    // If "dt" does not parse to a list, the old rows, totals and selection stay as
                    // they were.
                    if (billDetailBeans != null) {
                        //更新顶部视图数据
                        updateDataOfTopView(returnValue);

                        // setList swaps in new bean objects, so earlier ticks no longer match any
                        // row; that is why the bottom total and selection are reset right after.
                        myAdapter.setList(billDetailBeans);
                        //底部合计金额重置
                        updateDataOfBottomView(true);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
            }
        }).entrace(Constant.getErpUrl(mactivity), paramats, AppContext.getContext(), false);
    }

    /**
     * 更新顶部视图数据
     */
    private void updateDataOfTopView(ReturnValue returnValue) {
        List<CustomerDtSumBean> dtSumBeans = returnValue.getPersons("dtSum", CustomerDtSumBean.class);
        // Only the first "dtSum" row is used; a missing or empty list puts the default_money
        // string into all three totals.
        if (dtSumBeans != null && dtSumBeans.size() > 0) {
            CustomerDtSumBean dtSumBean = dtSumBeans.get(0);
            tYingshouZonge = dtSumBean.getTlamt();
            tYishouJine = dtSumBean.getTcurrpaidamt();
            tYingshouYue = dtSumBean.getTunpaidamt();
        } else {
            tYingshouZonge = getString(com.mj_library.R.string.default_money);
            tYishouJine = getString(com.mj_library.R.string.default_money);
            tYingshouYue = getString(com.mj_library.R.string.default_money);
        }

        //应收总额：
        MyTextUtils.setText(tvYingshouZonge, MyStringUtils.getMoneyStr(tYingshouZonge));
        //已收金额：
        MyTextUtils.setText(tvYishouJine, MyStringUtils.getMoneyStr(tYishouJine));
        //应收余额：
        MyTextUtils.setText(tvYingshouYue, MyStringUtils.getMoneyStr(tYingshouYue));
    }

    /**
     * 更新底部合计金额视图数据
     */
    private void updateDataOfBottomView(boolean isResetTotalAmount) {
        // True follows a list replacement and zeroes the sum and selection; false follows a tick
        // change, where totalAmount has already been recomputed.
        if (isResetTotalAmount) {
            totalAmount = 0;
            resetIsSelectAllBtnStatus();
        }
        // The double is concatenated as is, so 150.5 shows "￥150.5" and a reset shows "￥0.0".
        MyTextUtils.setText(tvHejiJine, "￥" + totalAmount);
    }

    private void resetIsSelectAllBtnStatus() {
        // The flag and button are cleared together, and only when both say selected; the selection
        // list is emptied in every case.
        if (isSelectedAll && tvIsSelectAllBtn.isSelected()){
            isSelectedAll = false;
            tvIsSelectAllBtn.setSelected(false);
        }

        if (selectBillDetailBeanList != null) {
            selectBillDetailBeanList.clear();
        }
    }

    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        // Stops the pull spinner whichever way the load was started.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes back to page 1 and loads without the modal dialog.
        pageIndex = 1;
        loadData(false);
    }

    public void refreshData() {
        // Shared entry point for filter changes, date picks, statement creation, deletion and
        // sharing; it shows the modal dialog.
        pageIndex = 1;
        loadData(true);
    }

    //选择时间段
    private void selectDateRange() {
        // Picker bounds are 100 years before and after now; the 100L keeps the product long,
        // because 100*365*24*60*60*1000 = 3,153,600,000,000 is past the int limit of
        // 2,147,483,647.
        DateScrollerDialog mDialogYearMonthDay = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - 100L * 365 * 24 * 60 * 60 * 1000)
                .setMaxMilliseconds(System.currentTimeMillis() + 100L * 365 * 24 * 60 * 60 * 1000)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((picker, milliseconds, finishMilliseconds) -> {
                    // Remembered so the next picker opens on this range and createDZD can fall
                    // back to it.
                    mLastTime = milliseconds;
                    mLastFinishTime = finishMilliseconds;

                    // Formatting is left to DateScrollerDialog.getDateToString; these strings
                    // become the request's date filter and the dialog's period text.
                    startDateStr = DateScrollerDialog.getDateToString(milliseconds);
                    endDateStr = DateScrollerDialog.getDateToString(finishMilliseconds);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);

                    MyTextUtils.setText(tvSelectTimeBtn,
                            "创建时间：" + startDateStr + "  -  " + endDateStr);

                    //重置分页数
                    refreshData();

                }).build();

        // Skips showing when this dialog instance is already added to the child fragment manager.
        if (!mDialogYearMonthDay.isAdded()) {
            mDialogYearMonthDay.show(getChildFragmentManager(), "year_month_day");
        }
    }

    //生成结算对账单
    private void createDZD() {
        // With nothing ticked, a tip toast is shown and no statement is started.
        if (selectBillDetailBeanList.size() > 0) {
            CustomerCreateDZDBean createDZDBean = new CustomerCreateDZDBean();
            createDZDBean.setCustomerid(customerId);
            createDZDBean.setCustomerName(customerName);
            // If no range was picked, the remembered millisecond values are formatted instead;
            // before any pick both hold the creation time, so start and end print as the same day.
            if (TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
                createDZDBean.setDateRange(
                        DateScrollerDialog.getDateToString(mLastTime) + " - " +
                        DateScrollerDialog.getDateToString(mLastFinishTime)
                );
            } else {
                createDZDBean.setDateRange(startDateStr + " - " + endDateStr);
            }
            //结算金额默认等于收款金额
            createDZDBean.setJiesuanJine(String.valueOf(totalAmount));
            // Both amounts come from String.valueOf(totalAmount), so a sum of 150.5 is passed as
            // "150.5".
            createDZDBean.setShoukuanJine(String.valueOf(totalAmount));

            CloudFinanceDialogUtil.showCreateDZDConfirmDialog(mactivity, createDZDBean,
                    (dialog, code, numberDzd, amount,
                     dailyDifference) -> {

                        // Values entered in the confirm dialog are passed on together with the
                        // ticked beans and the customer's two ids.
                        CloudFinanceHelper.commitCreateDZD(
                                mactivity,
                                mUser,
                                customerId,
                                customerXpartsId,
                                customerName,
                                dialog,
                                numberDzd,
                                amount,
                                dailyDifference,
                                selectBillDetailBeanList,
                                (resultCode, message) -> {
                                    // Only a result code of 0 reloads; any other code leaves the
                                    // list and selection as they are, so the user can try again.
                                    if (resultCode == 0){
                                        //重置列表数据，刷新页面
                                        refreshData();
                                    }
                                }
                        );
                    });
        } else {
            showToast(getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
        }
    }

    private void initViewListener() {
        //输入框输入完整监听
        MyTextUtils.setOnEditorActionListener(mactivity, etInputKeyword, text -> {
            // The keyboard action sets keyword and reloads; loadData reads the box again anyway.
            keyword = MyTextUtils.getEditText(etInputKeyword);
            refreshData();
        });
        //搜索
        ivSearchBtn.setOnClickListener(v -> {
            refreshData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //单据类型选择器
        tvDanjuLeixingBtn.setOnClickListener(v -> {
            // The dialog lists bill types from CloudFinanceHelper.getBillTypeList; the chosen code
            // goes into orderType and its name into the button.
            CloudFinanceDialogUtil.showWLZBillTypeFilterDataDialog(
                    mactivity,
                    CloudFinanceHelper.getBillTypeList(true, false),
                    (billTypeName, billType) -> {
                        orderType = billType;
                        MyTextUtils.setText(tvDanjuLeixingBtn, billTypeName);
                        refreshData();
                    });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //是否全选
        tvIsSelectAllBtn.setOnClickListener(v -> {
            // The flag flips first, and updateListChecked then applies it to every row.
            isSelectedAll = !isSelectedAll;

            //第一步，更新列表单据勾选状态
            updateListChecked(isSelectedAll);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //选择时间段
        tvSelectTimeBtn.setOnClickListener(v -> {
            // Clicks that MySystemUtils.isSmallFastClick reports as too quick are skipped, so the
            // picker does not open twice.
            if (!MySystemUtils.isSmallFastClick()) {
                selectDateRange();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //应收总额：
        llYingshouZongeBtn.setOnClickListener(v -> {
            // Each tip dialog shows the raw server string kept for that total, not the formatted
            // text.
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "应收总额：￥" + tYingshouZonge, tYingshouZonge);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //已收金额
        llYishouJineBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "已收金额：￥" + tYishouJine, tYishouJine);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //应收余额：
        llYingshouYueBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "应收余额：￥" + tYingshouYue, tYingshouYue);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //去收款
        tvToPaymentBtn.setOnClickListener(v -> {
            // The same quick-click check keeps a double tap from opening two statement dialogs.
            if (!MySystemUtils.isSmallFastClick()) {
                //生成结算对账单
                createDZD();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 更新列表单据勾选状态
     *
     * @param isSelectedAll 是否全选
     */
    private void updateListChecked(boolean isSelectedAll) {
        // The selection is rebuilt from scratch, not toggled: the list is emptied, the sum zeroed,
        // and each bean set to the new state; with an empty list nothing here changes, not even
        // the button.
        if (myAdapter != null && myAdapter.getData().size() > 0) {
            tvIsSelectAllBtn.setSelected(isSelectedAll);

            if (selectBillDetailBeanList.size() > 0) {
                selectBillDetailBeanList.clear();
            }

            totalAmount = 0;
            List<CustomerBillDetailBean> billDetailBeans = myAdapter.getData();
            for (int i = 0; i < billDetailBeans.size(); i++) {
                CustomerBillDetailBean billDetailBean = myAdapter.getData().get(i);
                billDetailBean.setChecked(isSelectedAll);

                // When selecting, each bean is added and its unpaid amount summed; rows of 10, 20
                // and 30.5 give 60.5, and deselecting leaves an empty list and 0.
                if (isSelectedAll) {
                    selectBillDetailBeanList.add(billDetailBean);

                    totalAmount = MyNumberUtils.add(totalAmount, billDetailBean.getUnpaidamt()); //【结算金额】总金额累加
                }
            }
            // Redraws every row, because convert draws the tick from each bean's checked flag.
            myAdapter.notifyDataSetChanged();
        }
        // false keeps the total just computed instead of zeroing it.
        MyLogUtils.d("updateListChecked() selectBillDetailBeanList size: " + selectBillDetailBeanList.size());

        //第二步，底部合计金额更新
        updateDataOfBottomView(false);
    }

    /**
     * Inner, non-static class, so row clicks read and change the fragment's selection list, total,
     * select-all flag and button directly.
     */
    public class MyAdapter extends BaseQuickAdapter<CustomerBillDetailBean, BaseViewHolder> implements LoadMoreModule {
        /**
         * Customer identity from setCustomerInfo, passed on when a row opens the bill detail
         * screen.
         */
        private String custId;
        private String custName;
        private String custPhoneNum;

        public MyAdapter(@Nullable List<CustomerBillDetailBean> data) {
            super(R.layout.item_customer_zd, data);
        }

        public void setCustomerInfo(String custId, String custName, String custPhoneNum) {
            this.custId = custId;
            this.custName = custName;
            this.custPhoneNum = custPhoneNum;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder vHolder, CustomerBillDetailBean item) {
            // Row views are recycled, so each bind first closes the swipe layout and hides both
            // menu buttons before deciding what this row shows.
            SwipeLayout swipeLayout = vHolder.getView(R.id.swipeLayout);
            TextView tvSendNotify = vHolder.getView(R.id.tv_send_notify);
            TextView tvDelBill = vHolder.getView(R.id.tv_del_bill);

            LinearLayout llTopBg = vHolder.getView(R.id.llTopBg);
            TextView tvZDName = vHolder.getView(R.id.tvZDName);
            TextView tvZDStatus = vHolder.getView(R.id.tvZDStatus);
            TextView tvDanhao = vHolder.getView(R.id.tvDanhao);
            TextView tvYingshouYue = vHolder.getView(R.id.tvYingshouYue);
            TextView tvYingshouZonge = vHolder.getView(R.id.tvYingshouZonge);
            TextView tvYishouJine = vHolder.getView(R.id.tvYishouJine);
            TextView tvChuangjianRen = vHolder.getView(R.id.tvChuangjianRen);
            TextView tvChuangjianShijian = vHolder.getView(R.id.tvChuangjianShijian);

            //关闭滑动
            swipeLayout.close();
            MyViewHelper.gone(tvSendNotify);
            MyViewHelper.gone(tvDelBill);

            int customerAutoId = item.getId();
            String billType = item.getBilltype();
            String billTypeName = item.getStatename();
            String isCanBalance = item.getIscanbalance();

            MyTextUtils.setText(tvZDName, item.getBillname());
            // Rows of type "DN" get a blue header and a status badge with no icon, and
            // CloudFinanceHelper decides their menu buttons from getBtnname; other rows never get
            // menu buttons.
            if (billType.equals("DN")) {
                tvZDName.setTextColor(Color.parseColor("#0074FD"));
                llTopBg.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_8dp);

                //显示单据状态
                MyViewHelper.visible(tvZDStatus);

                tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
                tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                // Clears any lock icon left by a locked row that used this recycled view before.
                tvZDStatus.setCompoundDrawables(null, null, null, null);

                //更新右滑菜单按钮（发送通知、删除）
                CloudFinanceHelper.updateRightSlipMenuButton(tvSendNotify, tvDelBill, null, item.getBtnname());
            } else {
                tvZDName.setTextColor(Color.parseColor("#20242E"));
                llTopBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);

                // A row whose iscanbalance equals the first BILL_LOCK_STATUS_FLAG_LIST entry shows
                // the lock icon and its iscanbalancename as status; other non-"DN" rows hide the
                // badge.
                if (isCanBalance.equals(MyConsUtils.BILL_LOCK_STATUS_FLAG_LIST[0])) { //不可结算
                    //显示单据状态
                    MyViewHelper.visible(tvZDStatus);
                    billTypeName = item.getIscanbalancename();

                    tvZDStatus.setTextColor(Color.parseColor("#5A6585"));
                    tvZDStatus.setBackgroundResource(R.drawable.shape_bg_105a6585_radius_2dp);

                    Drawable drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.ic_yisuoding);
                    if (drawableLeft != null) {
                        // setCompoundDrawables draws nothing without bounds, so the icon is given
                        // its minimum size first.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        tvZDStatus.setCompoundDrawables(drawableLeft, null, null, null);
                    }
                } else {
                    //隐藏单据状态
                    MyViewHelper.gone(tvZDStatus);
                }
            }
            // Status text is statename, or iscanbalancename for locked rows.
            MyTextUtils.setText(tvZDStatus, billTypeName); //单据状态
            MyTextUtils.setText(tvDanhao, item.getDocno()); //单号
            MyTextUtils.setText(tvYingshouYue, "￥" + item.getUnpaidamt()); //应收余额
            MyTextUtils.setText(tvYingshouZonge, "￥" + item.getTlamt()); //应收总额
            MyTextUtils.setText(tvYishouJine, "￥" + item.getCurrpaidamt()); //已收金额
            MyTextUtils.setText(tvChuangjianRen, item.getCreatername()); //创建人
            MyTextUtils.setText(tvChuangjianShijian, item.getCreatedate()); //创建时间

            // The tick drawn comes from the bean, so a recycled row shows its own state.
            tvZDName.setSelected(item.isChecked());

            //----------------------- 点击事件 -----------------------

            //勾选
            tvZDName.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    // The view's new selected state is written back to the bean, then the bean
                    // joins or leaves the selection and the sum moves by its unpaid amount.
                    tvZDName.setSelected(!item.isChecked());
                    item.setChecked(tvZDName.isSelected());

                    if (tvZDName.isSelected()) {
                        selectBillDetailBeanList.add(item);

                        totalAmount = MyNumberUtils.add(totalAmount, item.getUnpaidamt()); //【结算金额】总金额累加
                    } else {
                        selectBillDetailBeanList.remove(item);

                        totalAmount = MyNumberUtils.sub(totalAmount, item.getUnpaidamt());
                    }
                    MyLogUtils.d("setOnClickListener() selectBillDetailBeanList size: " + selectBillDetailBeanList.size());

                    //更新是否全选标志位
                    isSelectedAll = (selectBillDetailBeanList.size() == myAdapter.getData().size());
                    tvIsSelectAllBtn.setSelected(isSelectedAll);

                    //底部合计金额更新
                    updateDataOfBottomView(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            //发通知
            tvSendNotify.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    //调用应收单详细信息查询接口
                    sendNotify(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //删除单据
            tvDelBill.setOnClickListener(v -> {
                if (!MySystemUtils.isSmallFastClick()) {
                    // The row's numeric id is sent as a string.
                    delBill(String.valueOf(customerAutoId));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //锁定不可结时查看锁定原因
            tvZDStatus.setOnClickListener(v -> {
                // Only locked rows open the dialog with the lock reason; taps on other badges do
                // nothing.
                if (isCanBalance.equals(MyConsUtils.BILL_LOCK_STATUS_FLAG_LIST[0])) {
                    MyDialogUtils.showCommonTextTipsDialog(
                            (Activity) getContext(),
                            item.getLock_reason(),
                            "",
                            "我知道了",
                            false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            //----------------------- 原单详情 -----------------------

            vHolder.itemView.setOnClickListener(v -> {
                // A tap anywhere on the row opens the source bill's detail, passing the fields
                // that identify it and the customer info set on the adapter.
                CloudFinanceHelper.openCustomerZDBillDetailActivity(
                        (Activity) getContext(),
                        item.getSource(),
                        billType,
                        item.getRefbillid1(),
                        item.getDocno(),
                        item.getCreatername(),
                        custId,
                        custName,
                        custPhoneNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            //激活状态
            swipeLayout.addSwipeListener(new ComSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                    // currentOpen takes this row's position only if the layout is on screen when
                    // it opens; any close sets it back to -1.
                    if (layout.isShown()) {
                        currentOpen = vHolder.getAbsoluteAdapterPosition();
                    }
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    super.onClose(layout);
                    currentOpen = -1;
                }
            });
        }
    }

    //发通知
    private void sendNotify(CustomerBillDetailBean itemBean) {
        // Loads the debit bill for this row by its id; success opens the bill dialog, and failure
        // only hides the loading dialog.
        showLoadDialog();

        Paramats paramats1 = new Paramats("DebitBillAction.GetDebitBill", mUser.rentid);

        if (StringUtil.isContain("https://dc.backend.example/appservice.asmx/", "203.0.113.10:10001")) {
            //测试环境
            paramats1.setParameter("istest", "1");
        } else {
            //正式
            paramats1.setParameter("istest", "0");
        }
        paramats1.setParameter("mid", itemBean.getId());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue follow = GsonUtil.getPerson(result, ReturnValue.class);
                if (follow != null) {
                    List<Map<String, Object>> list = follow.getDataTableFieldValue("dt");
                    // shareUrl is updated before the rows are checked, so it changes even when
                    // "dt" is empty.
                    shareUrl = follow.getDataFieldValue("url");
                    // Empty or missing "dt" gives a failure toast; otherwise the server message is
                    // shown and the dialog is built from the first row.
                    if (list == null || list.size() == 0) {
                        showToastBottom("获取信息失败！");
                    } else {
                        showToastBottom(follow.Message);
                        showDialogBill(list.get(0), itemBean);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats1, AppContext.getContext(), false);
    }


    /**
     * 发送账单显示对账单信息
     */
    public void showDialogBill(Map<String, Object> data, CustomerBillDetailBean itemBean) {
        // The bill's own customer id replaces the field; the contact query reads it, and so do
        // later loads and statements.
        customerId = itemBean.getCustomerid();
        dialogBill = new Dialog(mactivity, R.style.Theme_Transparent);// 创建自定义样式dialog
        View v = LayoutInflater.from(mactivity).inflate(R.layout.dialog_u_bill, null);// 得到加载view
        dialogBill.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBill.setContentView(v);// 设置布局视图
        // The dialog is shown before its views are filled; setDialogView starts the first contact
        // query.
        if (dialogBill != null && !dialogBill.isShowing()) {
            dialogBill.show();
        }
        //初始化View
        setDialogView(v, data, itemBean);
        //设置Dialog显示的位置
        MyDialogUtils.setDialogStyle(dialogBill, Gravity.CENTER, 0.8, false, -1);
        // Back does not close it, so the dialog is left only through the Close or Send button.
        dialogBill.setCancelable(false); //返回不关闭弹窗
    }

    /**
     * The contact list view, its list and its adapter are fields, so the query callbacks in
     * getReportsActionGetSuggestData can update them; each dialog starts with a new empty list.
     */
    public void setDialogView(View v, final Map<String, Object> data, final CustomerBillDetailBean itemBean) {
        TextView tvDocno = v.findViewById(R.id.tv_docno);//对账单单号
        TextView tvTime = v.findViewById(R.id.tv_time);//对账时间
        //结算金额
        TextView tvSettleMoney = v.findViewById(R.id.tv_settleMoney);
        //核销抵扣金额
        TextView tvAllowanceMoney = v.findViewById(R.id.tv_allowanceMoney);
        //应收金额
        TextView tvGatheringMoney = v.findViewById(R.id.tv_gatheringMoney);
        //订单单号数
        TextView tvDocNos = v.findViewById(R.id.tv_docnos);
        //客户名称
        TextView tvCusName = v.findViewById(R.id.tv_cusName);
        //联系人列表
        xLv_link = v.findViewById(R.id.xLv_link);
        //发送
        TextView tvOk = v.findViewById(com.mj_library.R.id.tv_ok);
        //关闭
        TextView tvCancle = v.findViewById(com.mj_library.R.id.tv_cancle);
        tvOk.setText("发送客户");
        tvCancle.setText("关闭");
        mListBillDialog = new ArrayList<>();
        // Pull refresh goes back to page 1; load more moves one page forward and appends.
        xLv_link.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageBillDialog = 1;
                getReportsActionGetSuggestData();
            }

            @Override
            public void onLoadMore() {
                pageBillDialog++;
                getReportsActionGetSuggestData();
            }
        });
        xLv_link.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xLv_link.setPullLoadEnable(true);
        reconciliationAdapter = new ReconciliationAdapter(mactivity, mListBillDialog);
        xLv_link.setAdapter(reconciliationAdapter);

        //单据单号
        tvDocno.setText(data.get("docno") != null ? data.get("docno").toString() : "");
        // Uses the picked range strings, which are empty until a range is chosen.
        MyTextUtils.setText(tvTime, startDateStr + " 至 " + endDateStr);
        tvSettleMoney.setText(data.get("amt") != null ? data.get("amt").toString() : "");
        tvAllowanceMoney.setText(data.get("decamt") != null ? data.get("decamt").toString() : "");
        tvGatheringMoney.setText(data.get("needpaidamt") != null ? data.get("needpaidamt").toString() : "");
        tvDocNos.setText(data.get("details") != null ? data.get("details").toString() : "");
        MyTextUtils.setText(tvCusName, itemBean.getBillname());

        // First contact page for the customer set in showDialogBill.
        pageBillDialog = 1;
        getReportsActionGetSuggestData();

        //取消
        tvCancle.setOnClickListener(v1 -> {

            if (dialogBill != null && dialogBill.isShowing()) {
                dialogBill.dismiss();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
        //确定
        tvOk.setOnClickListener(v1 -> {

            // Send closes the dialog before opening the share board, and passes needpaidamt as the
            // amount text, or an empty string when it is missing.
            if (dialogBill != null && dialogBill.isShowing()) {
                dialogBill.dismiss();
            }
            //跳转分享微信
            toShare(data.get("needpaidamt") != null ? data.get("needpaidamt").toString() : "", itemBean);

            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });
    }

    //跳转分享微信
    private void toShare(final String money, final CustomerBillDetailBean itemBean) {
        //分享
        if (StringUtil.isEmpty(shareUrl)) {
            ToastUtil.showToast("分享的url为空！");
            return;
        }

        //设置分享图片
        UMImage image = new UMImage(mactivity, R.mipmap.qpy);
        if (mMyUMShareListener == null) {
            mMyUMShareListener = new MyUMShareListener();
        }
        // The outer action only opens a board limited to displaylist; tapping a platform starts
        // the state update and then builds and sends the web link to that platform.
        new ShareAction(mactivity)
                .setDisplayList(displaylist)
                .setListenerList(mMyUMShareListener)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    //更改单据状态
                    shareSuccessUpdateBillState(itemBean.getId());

                    UMWeb web = new UMWeb(shareUrl);
                    // Title uses the chain name from mUser; the description shows the amount
                    // string from the dialog.
                    web.setTitle(mUser.chainname + "正在向您收款");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("您需要支付￥" + money + "元 ");//描述
                    new ShareAction(mactivity).setPlatform(share_media)//传入平台
                            .withMedia(web)
                            .setCallback(mMyUMShareListener)//回调监听器
                            .share();
                }).open();
    }

    /**
     * 分享成功更新单据状态
     */
    private void shareSuccessUpdateBillState(int id) {
        // Sets the bill's docState to "1" and stores the shared link; on success the list reloads,
        // and no failure handler is overridden here.
        if (mUser == null) return;
        Paramats paramats = new Paramats("DebitBillAction.UpdateDebitBillState", mUser.rentid);
        paramats.setParameter("mid", id);//主键id
        paramats.setParameter("docState", "1");
        paramats.setParameter("dcuserId", mUser.datecenterId);//dcuserId
        paramats.setParameter("shareurl", shareUrl);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                refreshData();
            }
        }).entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);
    }

    public void getReportsActionGetSuggestData() {
        showLoadDialog();
        // Queries contacts for customerId, ten per page, at page pageBillDialog.
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("data_source", "link_man");
        paramats.setParameter("action", "dn_carete");
        paramats.setParameter("customerId", customerId);
        Pager pager = new Pager();
        pager.PageIndex = pageBillDialog;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                xLv_link.stopRefresh();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue == null) return;
                List<ReconciliationModle> list = returnValue.getPersons("data", ReconciliationModle.class);
                // A non-empty page replaces the list when it is page 1 and is appended otherwise;
                // XListView.setResult receives the row count.
                if (list != null && list.size() > 0) {
                    if (pageBillDialog == 1) {
                        mListBillDialog.clear();
                    }
                    xLv_link.setResult(list.size());
                    xLv_link.stopLoadMore();
                    mListBillDialog.addAll(list);
                    reconciliationAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list and passes -1 to setResult; an empty
                    // later page leaves the shown rows unchanged.
                    if (pageBillDialog == 1) {
                        mListBillDialog.clear();
                        reconciliationAdapter.notifyDataSetChanged();
                        xLv_link.setResult(-1);
                        xLv_link.stopLoadMore();
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // On failure the list is emptied and both the refresh and load-more indicators are
                // stopped.
                dismissLoadDialog();
                mListBillDialog.clear();
                reconciliationAdapter.notifyDataSetChanged();
                xLv_link.stopRefresh();
                if (pageBillDialog == 1) {
                    mListBillDialog.clear();
                    reconciliationAdapter.notifyDataSetChanged();
                    xLv_link.setResult(-1);
                }
                xLv_link.stopLoadMore();
            }
        }).entrace(Constant.getErpUrl(mactivity), paramats, AppContext.getContext(), false);
    }

    //删除单据
    private void delBill(String billId) {
        MyDialogUtils.showCommonConfirmDialog(
                mactivity,
                "是否确认删除该账单？",
                "删除后将不可恢复，请谨慎操作！",
                "取消删除",
                "确认删除",
                false,
                (code, message) -> { //0:确认删除

                    // Any other code from the confirm dialog leaves the bill untouched.
                    if (code == 0) {
                        showLoadDialog();

                        Paramats paramats = new Paramats("DebitBillAction.DeleteDebitBill", mUser.rentid);
                        paramats.setParameter("mid", billId);

                        new ApiCaller2(new CommHttpCallback() {
                            @Override
                            public void onResponseSuccess(String result) {
                                super.onResponseSuccess(result);
                                dismissLoadDialog();

                                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                                if (returnValue != null) {
                                    // Shows the server message, or "删除成功" when it is empty; the
                                    // list reloads even when the response does not parse.
                                    showToast(TextUtils.isEmpty(returnValue.Message) ? "删除成功" : returnValue.Message);
                                }

                                //重新刷新
                                refreshData();
                            }

                            @Override
                            public void onResponseFailed(String result) {
                                super.onResponseFailed(result);
                                dismissLoadDialog();
                            }
                        }).entrace(Constant.getErpUrl(mactivity), paramats, AppContext.getContext(), false);
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the share listener reference; toShare builds a new one if it is needed again.
        if (mMyUMShareListener != null) {
            mMyUMShareListener = null;
        }
    }
}
