/*
 * Shows a customer's bill records in a pull-to-refresh, paged list filtered by the keyword box, a
 * bill type code and a creation date range, with three totals above the list. Each filter change,
 * pull-to-refresh and finished delete or check request sets pageIndex back to 1 and calls
 * loadData, which replaces the list and the totals; reaching the list end raises pageIndex and
 * appends the next page instead. Rows whose state is "0" carry a checkbox, and their ids collect
 * in selectIdList, which row clicks, the select-all button, the delete and check requests and
 * page-one reloads read or clear. onCreateView runs initView before initData because the adapter
 * and the keyword box must exist before the first request.
 */
package com.synetec.handscannerupdate.statistics.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerBillDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.CustomerDtSumBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;

import java.util.ArrayList;
import java.util.List;

//往来账收款单据
public class WLZShoukuanDanjuFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Read from the "customer_id" argument in initData and sent with every list request.
     */
    private String customerId;
    /**
     * Overwritten from the keyword box at the start of each loadData, so the box text is what the
     * request uses.
     */
    private String keyword = "";
    /**
     * Bill type code chosen in the type filter dialog; it starts empty and is sent unchanged with
     * each list request.
     */
    private String orderType = "";
    /**
     * Start and end instants of the last chosen date range, used to open the date dialog at the
     * previous choice; both start at the moment the fragment is created.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime =System.currentTimeMillis();
    /**
     * Formatted range bounds sent with the list request; they stay empty until a range is picked
     * in selectDateRange.
     */
    private String startDateStr = "";
    private String endDateStr = "";
    /**
     * One-based page number for the next list request; page 1 means replace the list and the
     * totals, higher pages mean append.
     */
    private int pageIndex = 1;
    /**
     * Backing list handed to the adapter the first time initRv runs.
     */
    private List<CustomerBillDetailBean> dataList = new ArrayList<>();

    private View mView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MyClearEditText etInputKeyword;
    private ImageView ivSearchBtn;
    private TextView tvDanjuLeixingBtn, tvIsSelectAllBtn, tvSelectTimeBtn;
    private LinearLayout llZongjiesuanEBtn, llZherangJineBtn, llShishouJineBtn;
    private TextView tvZongjiesuanE, tvZherangJine, tvShishouJine;
    private RecyclerView rvSKDJList;
    private TextView tvDelBtn, tvApproveBtn;
    private MyAdapter myAdapter;

    /**
     * String ids of the checked rows, filled by row clicks and the select-all button and joined
     * into the delete and check requests.
     */
    List<String> selectIdList = new ArrayList<>();
    /**
     * Mirrors whether every state "0" row is checked; flipped by the select-all button and
     * recomputed by updateIsSelectAllBtn.
     */
    private boolean isSelectedAll = false;

    /**
     * Raw total strings from the last page-one response, kept unformatted so the tip dialogs show
     * the server value.
     */
    private String tZongjiesuanE = "";
    private String tZherangJine = "";
    private String tShishouJine = "";


    /**
     * Builds the fragment with its customer data in the arguments Bundle; initData reads back the
     * id, name and phone, while the second id is stored but not read in this class.
     */
    public static WLZShoukuanDanjuFragment getInstance(String customerId,String customerXpartsId, String name, String phoneStr){
        WLZShoukuanDanjuFragment fragment = new WLZShoukuanDanjuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_id", customerId);
        bundle.putString("customer_xparts_id", customerXpartsId);
        bundle.putString("customer_name", name);
        bundle.putString("customer_phone_num", phoneStr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls reuse it, so the list, filters and
        // selection survive a recreated view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_wlz_shoukuan_danju, container, false);
            initView();
            initData();
            initViewListener();
        } else {
            // A view can have only one parent, so the kept view is detached from its old container
            // before being returned, otherwise adding it again would throw.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    public void initView(){
        swipeRefreshLayout = mView.findViewById(R.id.swipeRefreshLayout);
        etInputKeyword = mView.findViewById(com.mj_library.R.id.etInputKeyword);
        ivSearchBtn = mView.findViewById(com.mj_library.R.id.ivSearchBtn);
        tvDanjuLeixingBtn = mView.findViewById(R.id.tvDanjuLeixingBtn);
        tvIsSelectAllBtn = mView.findViewById(R.id.tvIsSelectAllBtn);
        tvSelectTimeBtn = mView.findViewById(R.id.tvSelectTimeBtn);
        llZongjiesuanEBtn = mView.findViewById(R.id.llZongjiesuanEBtn);
        llZherangJineBtn = mView.findViewById(R.id.llZherangJineBtn);
        llShishouJineBtn = mView.findViewById(R.id.llShishouJineBtn);
        tvZongjiesuanE = mView.findViewById(R.id.tvZongjiesuanE);
        tvZherangJine = mView.findViewById(R.id.tvZherangJine);
        tvShishouJine = mView.findViewById(R.id.tvShishouJine);
        rvSKDJList = mView.findViewById(R.id.rvSKDJList);
        tvDelBtn = mView.findViewById(R.id.tvDelBtn);
        tvApproveBtn = mView.findViewById(R.id.tvApproveBtn);

        initRv();
    }

    /**
     * The adapter is created only when none exists, so the load-more listener is registered once
     * and the data list is not replaced.
     */
    private void initRv(){
        //初始化下拉刷新控件
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mactivity, rvSKDJList);
        if (myAdapter == null) {
            myAdapter = new MyAdapter(dataList);
            rvSKDJList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        // Passing the adapter lets the helper attach the empty-state layout shown while the list
        // has no rows.
        ComMethodHelper.setEmptyViewByRv(mactivity, rvSKDJList, myAdapter, R.layout.layout_empty_view_for_zd_detail_list);
    }

    private void initData(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerId = bundle.getString("customer_id");
            String name = bundle.getString("customer_name");
            String phoneNum = bundle.getString("customer_phone_num");
            // The adapter keeps the customer data only to pass it on to the bill detail screen
            // opened from a row click.
            if(myAdapter != null){
                myAdapter.setCustomerInfo(customerId, name, phoneNum);
            }
        }
        // Starts the first page-one load with the loading dialog.
        refreshData();
    }


    /**
     * isLoading decides whether this request owns the loading dialog; setCancelLoading closes it
     * only in that case, and the swipe spinner is stopped either way.
     */
    private void loadData(final boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }

        keyword = MyTextUtils.getEditText(etInputKeyword);
        Paramats params = ApiRequestUtils.getSKDJBillDetailsParams(mUser.rentid, pageIndex, customerId, keyword, orderType, startDateStr, endDateStr);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(returnValue != null){
                    // Rows come from the "dt" part of the response and the totals from "dtSum"; a
                    // null return here is handled as an empty page.
                    List<CustomerBillDetailBean> listData = returnValue.getPersons("dt", CustomerBillDetailBean.class);
                    if(listData != null){
                        // Page one replaces the rows and refreshes the totals, which also clears
                        // the selection; later pages append.
                        if(pageIndex == 1){
                            updateDataOfTopView(returnValue);
                            myAdapter.setList(listData);
                        }else {
                            myAdapter.addData(listData);

                            // Appended pages can add new state "0" rows, so the select-all state
                            // is recomputed against the longer list; for example with 3 checked
                            // ids and 5 unchecked-capable rows it turns off.
                            updateIsSelectAllBtn(myAdapter.getData());
                        }

                        // Fewer than 10 rows marks the last page: a page of 7 rows calls
                        // loadMoreEnd and stops paging, while a full page of 10 lets the next
                        // scroll request page 2.
                        if(listData.size() < 10){
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }else {
                        // With no rows on page one the list is emptied so the empty view shows;
                        // the end marker is set only when older rows remain.
                        if(pageIndex == 1){
                            updateDataOfTopView(returnValue);
                            myAdapter.setList(new ArrayList<>());
                        }
                        if(myAdapter.getData().size() > 0){
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);
                // The page number raised by onLoadMore is lowered again so the next load-more
                // retries the same page; page 1 is left as it is.
                if(pageIndex > 1){
                    pageIndex--;
                }
                // The load-more failure footer is shown only when rows exist to hold it.
                if(myAdapter.getData().size() > 0){
                    myAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(Constant.getErpUrl(mactivity), params, AppContext.getContext(), false);
    }

    /**
     * Takes the first "dtSum" row as the totals; without one, all three totals fall back to the
     * default money string.
     */
    private void updateDataOfTopView(ReturnValue returnValue){
        List<CustomerDtSumBean> listSumData = returnValue.getPersons("dtSum", CustomerDtSumBean.class);
        if(listSumData != null && listSumData.size() > 0){
            CustomerDtSumBean customerDtSumBean = listSumData.get(0);
            tZongjiesuanE = customerDtSumBean.getStrtlamt();
            tZherangJine = customerDtSumBean.getRebateamt();
            tShishouJine = customerDtSumBean.getRealamt();
        }else {
            tZongjiesuanE = getString(com.mj_library.R.string.default_money);
            tZherangJine = getString(com.mj_library.R.string.default_money);
            tShishouJine = getString(com.mj_library.R.string.default_money);
        }

        // Stored values stay raw while the text views show them through the money formatter.
        MyTextUtils.setText(tvZongjiesuanE,MyStringUtils.getMoneyStr(tZongjiesuanE));
        MyTextUtils.setText(tvZherangJine,MyStringUtils.getMoneyStr(tZherangJine));
        MyTextUtils.setText(tvShishouJine,MyStringUtils.getMoneyStr(tShishouJine));

        //防止切换时间时 上一个  被点击过的选中状态不能正常显示和使用
        resetIsSelectAllBtnStatus();
    }

    /**
     * Resets the select-all state only when both the flag and the button are on, and empties the
     * id list in every case, so ids from the previous list are not sent after a reload.
     */
    private void resetIsSelectAllBtnStatus(){
        if(isSelectedAll && tvIsSelectAllBtn.isSelected()){
            isSelectedAll = false;
            tvIsSelectAllBtn.setSelected(false);
        }

        if(selectIdList != null){
            selectIdList.clear();
        }
    }


    /**
     * Called from both response paths so the dialog and the pull-to-refresh spinner never stay on
     * after a request ends.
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
     * Used by filters and completed actions; unlike onRefresh it shows the loading dialog because
     * no swipe spinner is visible.
     */
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // The swipe spinner already shows progress here, so the request runs without the loading
        // dialog.
        pageIndex = 1;
        loadData(false);
    }

    /**
     * 加载更多
     */
    public void onLoadMore() {
        // The page number is raised before the request and is lowered again when the request fails.
        pageIndex++;
        loadData(false);
    }

    /**
     * Opens a year-month-day range dialog spanning about 100 years either side of now: 365 × 24 ×
     * 60 × 60 × 1000 = 31,536,000,000 ms per year, times 100 = 3,153,600,000,000 ms.
     */
    private void selectDateRange(){
        DateScrollerDialog dateDialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("选择日期区间")
                .setMinMilliseconds(System.currentTimeMillis() - (365L * 24 * 60 * 60 * 1000)*100)
                .setMaxMilliseconds(System.currentTimeMillis() + (365L * 24 * 60 * 60 * 1000)*100)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((dialog, mLastTime, mLastFinishTime) -> {
                    // The callback parameters hide the fields of the same name, so the qualified
                    // form is needed to store them for the next opening.
                    WLZShoukuanDanjuFragment.this.mLastTime = mLastTime;
                    WLZShoukuanDanjuFragment.this.mLastFinishTime = mLastFinishTime;
                    startDateStr = DateScrollerDialog.getDateToString(mLastTime);
                    endDateStr = DateScrollerDialog.getDateToString(mLastFinishTime);
                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);

                    // Shows the chosen range on the button, then reloads page one with the new
                    // bounds.
                    MyTextUtils.setText(tvSelectTimeBtn, "创建时间：" + startDateStr + "  -  " + endDateStr);

                    refreshData();
                })
                .build();

        // Skips showing when the dialog is already attached, so a second tap cannot add it twice.
        if (!dateDialog.isAdded()) {
            dateDialog.show(getChildFragmentManager(), "year_month_day");
        }
    }

    private void initViewListener(){
        // Pressing the keyboard action and tapping the search icon both reload page one; loadData
        // reads the box again, so both paths send the same keyword.
        MyTextUtils.setOnEditorActionListener(mactivity, etInputKeyword, textView -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            refreshData();
        });

        ivSearchBtn.setOnClickListener(v -> {
            refreshData();
        });

        tvDanjuLeixingBtn.setOnClickListener(v -> {
            // The picked code is stored for the next request and the visible label on the button
            // is replaced by the type name.
            CloudFinanceDialogUtil.showWLZBillTypeFilterDataDialog(mactivity, CloudFinanceHelper.getSKDJBillTypeList(), (type, typeCode) -> {
                orderType = typeCode;
                MyTextUtils.setText(tvDanjuLeixingBtn, type);
                refreshData();
            });
        });

        // The toggled flag is applied to every state "0" row by updateListChecked.
        tvIsSelectAllBtn.setOnClickListener(v -> {
            isSelectedAll = !isSelectedAll;
            updateListChecked(isSelectedAll);
        });

        tvSelectTimeBtn.setOnClickListener(v -> {
            // The fast-click guard keeps a quick double tap from opening the date dialog twice.
            if(!MySystemUtils.isSmallFastClick()){
                selectDateRange();
            }
        });

        // The three total buttons show the stored raw values from the last page-one response in a
        // tip dialog.
        llZongjiesuanEBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "总结算额：￥"+tZongjiesuanE, tZongjiesuanE);
        });

        llZherangJineBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "折让金额：￥"+tZherangJine, tZherangJine);
        });

        llShishouJineBtn.setOnClickListener(v -> {
            CloudFinanceHelper.showMoneyTipsDialog(mactivity, "实收金额：￥"+tShishouJine, tShishouJine);
        });

        // Delete and check both need at least one checked id; with none, the same prompt string is
        // shown as a toast for both.
        tvDelBtn.setOnClickListener(v -> {
            if(!MySystemUtils.isSmallFastClick()){
                if(selectIdList.size() > 0){
                    delBill();
                }else {
                    showToast(getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
                }
            }
        });

        tvApproveBtn.setOnClickListener(v -> {
            if(!MySystemUtils.isSmallFastClick()){
                if(selectIdList.size() > 0){
                    checkBill();
                }else {
                    showToast(getString(R.string.kehu_wanglaizhang_shanchu_tishiyu));
                }
            }
        });
    }

    /**
     * Rebuilds the id list from scratch: it clears it, then when selecting adds the id of every
     * state "0" row; for rows in states 0, 1, 0 it collects two ids and leaves the state 1 row
     * untouched.
     */
    private void updateListChecked(boolean isSelectedAll){
        if(myAdapter != null && myAdapter.getData().size() > 0){
            // Nothing runs when the list is empty, so the button is only marked when there are
            // rows to select.
            tvIsSelectAllBtn.setSelected(isSelectedAll);

            if(selectIdList.size() > 0){
                selectIdList.clear();
            }

            List<CustomerBillDetailBean> curDataList = myAdapter.getData();
            for (int i = 0; i < curDataList.size(); i++) {
                CustomerBillDetailBean customerBillDetailBean = myAdapter.getData().get(i);
                if(customerBillDetailBean.getState().equals("0")){
                    customerBillDetailBean.setChecked(isSelectedAll);

                    if(isSelectedAll){
                        selectIdList.add(String.valueOf(customerBillDetailBean.getId()));
                    }
                }
            }

            // A full redraw is needed because the checked flags changed on rows that may be off
            // screen.
            myAdapter.notifyDataSetChanged();
        }

        MyLogUtils.d("updateListChecked() ids size: "+selectIdList.size()+"  "+selectIdList.toString());
    }

    /**
     * After confirmation, sends the checked ids joined with the "," separator in one request, so a
     * selection of ids 12 and 15 goes out as a single call.
     */
    private void delBill(){
        MyDialogUtils.showCommonConfirmDialog(mactivity, "是否确认删除该账单？", "删除后将不可恢复，请谨慎操作！", "取消删除", "确认删除", false, (which, name) -> {
            // The request runs only when the dialog reports which == 0.
            if(which == 0){
                showLoadDialog();
                String ids = MyStringUtils.getArrayToString(selectIdList, ",");
                Paramats params = ApiRequestUtils.getSKDJDeleteBillParams(mUser.rentid, ids);
                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        dismissLoadDialog();
                        ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                        if(returnValue != null){
                            // Shows the server message when present, otherwise a fixed success
                            // text.
                            showToast(TextUtils.isEmpty(returnValue.Message) ? "删除成功" : returnValue.Message);
                        }

                        // Ids are cleared before the reload so the next request starts with no
                        // selection.
                        if(selectIdList.size() > 0){
                            selectIdList.clear();
                        }

                        refreshData();
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        super.onResponseFailed(result);
                        // On failure only the dialog closes; the checked ids and rows stay, so the
                        // user can try again.
                        dismissLoadDialog();
                    }
                }).entrace(Constant.getErpUrl(mactivity), params, AppContext.getContext(), false);
            }
        });
    }

    /**
     * Same flow as delBill but builds the check request from the checked ids.
     */
    private void checkBill(){
        MyDialogUtils.showCommonConfirmDialog(mactivity, "是否确认审核该单据？", "审核后将不可被修改，请谨慎操作！", "取消审核", "确认审核", false, (which, name) -> {
            if(which == 0){
                showLoadDialog();
                String ids = MyStringUtils.getArrayToString(selectIdList, ",");
                Paramats params = ApiRequestUtils.getSKDJCheckBillParams(mUser.rentid, ids);
                new ApiCaller2(new CommHttpCallback() {
                    @Override
                    public void onResponseSuccess(String result) {
                        super.onResponseSuccess(result);
                        dismissLoadDialog();
                        ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                        if(returnValue != null){
                            showToast(TextUtils.isEmpty(returnValue.Message) ? "审核成功" : returnValue.Message);
                        }

                        if(selectIdList.size() > 0){
                            selectIdList.clear();
                        }

                        // Reloading page one redraws the rows with their new state and resets the
                        // totals and select-all button.
                        refreshData();
                    }

                    @Override
                    public void onResponseFailed(String result) {
                        super.onResponseFailed(result);
                        dismissLoadDialog();
                    }
                }).entrace(Constant.getErpUrl(mactivity), params, AppContext.getContext(), false);
            }
        });
    }

    /**
     * Counts the state "0" rows and turns select-all on only when the checked id count equals that
     * number; with 4 such rows, 3 checked ids gives off and a fourth checked id gives on.
     */
    private void updateIsSelectAllBtn(List<CustomerBillDetailBean> curDataList){
        List<CustomerBillDetailBean> curWeiShenheBillList = new ArrayList<>();
        for (CustomerBillDetailBean customerBillDetailBean : curDataList) {
            if(customerBillDetailBean.getState().equals("0")){
                curWeiShenheBillList.add(customerBillDetailBean);
            }
        }

        isSelectedAll = selectIdList.size() == curWeiShenheBillList.size();
        tvIsSelectAllBtn.setSelected(isSelectedAll);
    }

    /**
     * Inner, not static, so row clicks can change the fragment's selectIdList and call
     * updateIsSelectAllBtn.
     */
    public class MyAdapter extends BaseQuickAdapter<CustomerBillDetailBean, BaseViewHolder> implements LoadMoreModule {

        private String custId;
        private String custName;
        private String custPhoneNum;

        public MyAdapter(List<CustomerBillDetailBean> list) {
            super(R.layout.item_customer_zd, list);
        }

        /**
         * Holds the customer data passed on to the detail screen from each row.
         */
        public void setCustomerInfo(String customerId, String name, String phoneNum){
            this.custId = customerId;
            this.custName = name;
            this.custPhoneNum = phoneNum;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CustomerBillDetailBean bean) {
            TextView tv_send_notify = helper.getView(R.id.tv_send_notify);
            TextView tv_del_bill = helper.getView(R.id.tv_del_bill);
            LinearLayout topBg = helper.getView(R.id.llTopBg);
            TextView tvZDName = helper.getView(R.id.tvZDName);
            TextView tvYjrPayFlag = helper.getView(R.id.tvYjrPayFlag);
            TextView tvZDStatus = helper.getView(R.id.tvZDStatus);
            TextView tvDanhao = helper.getView(R.id.tvDanhao);
            TextView tvYishouYueKey = helper.getView(R.id.tvYishouYueKey);
            TextView tvYingshouJineKey = helper.getView(R.id.tvYingshouJineKey);
            TextView tvYishouJineKey = helper.getView(R.id.tvYishouJineKey);
            TextView tvYingshouYue = helper.getView(R.id.tvYingshouYue);
            TextView tvYingshouZonge = helper.getView(R.id.tvYingshouZonge);
            TextView tvYishouJine = helper.getView(R.id.tvYishouJine);
            TextView tvChuangjianRen = helper.getView(R.id.tvChuangjianRen);
            TextView tvChuangjianShijian = helper.getView(R.id.tvChuangjianShijian);

            // The shared row layout has other labels, so the key texts are replaced and the two
            // action views hidden for this list.
            MyTextUtils.setText(tvYishouYueKey, "实收金额：");
            MyTextUtils.setText(tvYingshouJineKey, "总结算额：");
            MyTextUtils.setText(tvYishouJineKey, "折让金额：");

            MyViewHelper.gone(tv_send_notify);
            MyViewHelper.gone(tv_del_bill);

            int id = bean.getId();
            String billtype = bean.getBilltype();
            String state = bean.getState();//0=未审核   1=已审核
            String statename = bean.getStatename();

            MyTextUtils.setText(tvZDName, bean.getName());
            tvZDName.setTextColor(Color.parseColor("#20242E"));
            topBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_fff_corners_8dp_top);

            MyViewHelper.visible(tvZDStatus);
            MyTextUtils.setText(tvZDStatus, statename);
            if(state.equals("0")){
                // Only state "0" rows get the checkbox drawable; its bounds are set by hand
                // because setCompoundDrawables draws nothing without bounds.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.selector_common_checkbox);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvZDName.setCompoundDrawables(drawable, null, null, null);
                }

                tvZDStatus.setTextColor(Color.parseColor("#0074FD"));
                tvZDStatus.setBackgroundResource(R.drawable.shape_bg_100074fd_radius_2dp);
            }else if(state.equals("1")){
                tvZDName.setCompoundDrawables(null, null, null, null);

                tvZDStatus.setTextColor(Color.parseColor("#17C295"));
                tvZDStatus.setBackgroundResource(R.drawable.shape_bg_1017c295_radius_2dp);
            }else {
                MyViewHelper.gone(tvZDStatus);
            }

            MyTextUtils.setText(tvDanhao, bean.getDocno());
            // The "Yingshou" views are reused to show the real, total and rebate amounts under the
            // new key labels.
            MyTextUtils.setText(tvYingshouYue, "￥" + bean.getRealamt());
            MyTextUtils.setText(tvYingshouZonge, "￥" + bean.getStrtlamt());
            MyTextUtils.setText(tvYishouJine, "￥" + bean.getRebateamt());
            MyTextUtils.setText(tvChuangjianRen, bean.getCreatername());
            MyTextUtils.setText(tvChuangjianShijian, bean.getCreationdate());

            // The payment flag shows only for rows that carry a non-empty cf_order_no.
            if (!TextUtils.isEmpty(bean.getCf_order_no())) {
                MyViewHelper.visible(tvYjrPayFlag);
            }else {
                MyViewHelper.gone(tvYjrPayFlag);
            }

            // The check state comes from the bean so a recycled view shows the right state for its
            // row.
            tvZDName.setSelected(bean.isChecked());
            tvZDName.setOnClickListener(v -> {
                if(!MySystemUtils.isSmallFastClick()){
                    // Only state "0" rows respond; the view state is toggled first and then copied
                    // to the bean so both stay equal.
                    if(state.equals("0")){
                        tvZDName.setSelected(!bean.isChecked());
                        bean.setChecked(tvZDName.isSelected());

                        if(tvZDName.isSelected()){
                            // Ids are stored as strings, so remove below takes the
                            // List.remove(Object) overload and removes by value rather than by
                            // index.
                            selectIdList.add(String.valueOf(bean.getId()));
                        }else {
                            selectIdList.remove(String.valueOf(bean.getId()));
                        }

                        MyLogUtils.d("setOnClickListener() ids size: "+selectIdList.size()+"  "+selectIdList.toString());

                        if(myAdapter != null){
                            // Each row toggle rechecks whether all state "0" rows are now checked.
                            updateIsSelectAllBtn(myAdapter.getData());
                        }
                    }
                }
            });

            // Tapping the row outside the name opens the bill detail screen with the row's source,
            // type, id, number and creator plus the stored customer data.
            helper.itemView.setOnClickListener(v -> {
                CloudFinanceHelper.openCustomerZDBillDetailActivity((Activity) getContext(), bean.getSource(), billtype, String.valueOf(id), bean.getDocno(), bean.getCreatername(), custId, custName, custPhoneNum);
            });
        }
    }
}
