/*
 * Shows a paged, pull-to-refresh list of risk accounts for one account type, and lets the user
 * transfer a balance out of an account or switch an account on or off. The account type name
 * arrives as an intent extra and is sent with the page number and state filter code on each list
 * request. The header of each first page replaces that name and fills the summary views. A
 * separate request, made once at creation, builds the target accounts offered in the transfer
 * dialog. Successful transfers and toggles, filter changes and each return to the foreground
 * reload page 1 with a loading dialog; swipe and scroll-to-end reload without one.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyStringUtils;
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
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.RiskMultAccountAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskMultAccountBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskMultAccountHeaderBean;

import java.util.ArrayList;
import java.util.List;

public class RiskMultAccountDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rvRiskRecordList)
    RecyclerView rvRiskRecordList;
    private RiskMultAccountAdapter adapter;
    /**
     * Sent as the type filter on every list request; it starts from the intent extra and is
     * overwritten by the header of each first page.
     */
    private String accountTypeName = "";
    /**
     * State filter code sent with each list request; it starts at "0" and is replaced by the code
     * chosen in the state picker.
     */
    private String accountStateCode = "0";
    @BindView(com.mj_library.R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.ivCallPhoneBtn)
    ImageView ivCallPhoneBtn;
    @BindView(R.id.tvTotalDiffPrice)
    TextView tvTotalDiffPrice;
    @BindView(R.id.tvTotalAccountNum)
    TextView tvTotalAccountNum;
    @BindView(R.id.tvFilterStateBtn)
    TextView tvFilterStateBtn;
    /**
     * 1-based page number: reset to 1 on every refresh, raised by load-more and lowered again when
     * a later page fails.
     */
    private int pageIndex = 1;
    private List<CommonFilterItemBean> accountStateList;
    /**
     * Target accounts for the transfer picker; stays null until the account-list response arrives.
     */
    private List<CommonFilterItemBean> accountInfoList;

    /**
     * Passes the title as the account type name extra that initData reads back.
     */
    public static void openActivity(Activity activity, String title) {
        Intent intent = new Intent();
        intent.putExtra("account_type_name", title);
        MyAppUtils.startActivityDataWithIntent(activity, RiskMultAccountDetailActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTitle, boolean statusBarDarkFont, View statusView) {
        // Ignores the given arguments and always enables the bar with a title and dark status bar
        // font.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_mult_account_detail);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // initData only fetches the transfer targets; the list itself is first loaded by onResume,
        // which runs after onCreate.
        initData();
        initViewListener();
    }

    private void initView() {

        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.swpOrrvSlideConflict(rvRiskRecordList, swipeRefreshLayout);
        ComMethodHelper.setRvLayoutManager(mActivity, rvRiskRecordList);
        // Creates the adapter with no data; rows arrive later through setList and addData.
        if (adapter == null) {
            adapter = new RiskMultAccountAdapter(this, null);
            rvRiskRecordList.setAdapter(adapter);
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvRiskRecordList, adapter);
        adapter.addChildClickViewIds(R.id.tvTransferOutBtn, R.id.vSwitchBtn);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Drops clicks whose position is no longer in the data, for instance after a refresh
            // shrank the list.
            if (position >= adapter.getData().size()) return;
            RiskMultAccountBean item = (RiskMultAccountBean) adapter.getData().get(position);
            if (view.getId() == R.id.tvTransferOutBtn) {
                // A balance of 0 or below is refused before the dialog opens; otherwise the
                // balance is passed on as text.
                if (item.getBalanceamt() <= 0) {
                    toastBottomView("转账金额不得小于等于0");
                    return;
                }
                transferOutData(mUser, item.getId(), String.valueOf(item.getBalanceamt()));
            } else if (view.getId() == R.id.vSwitchBtn) {
                // An isdelete of 0 counts as open; the toggle below passes the opposite of that
                // state.
                boolean isOpen = item.getIsdelete() == 0;
                updateAccountState(item.getId(), !isOpen);
                MyLogUtils.d("点击了 开关切换");
            }


        });
    }

    private void initData() {
        if (getIntent() != null) {
            accountTypeName = getIntent().getStringExtra("account_type_name");
        }
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.risk_mult_account_), null, null);
        accountStateList = CloudFinanceHelper.getAccountStateList();
        getUserAccountData();
    }

    private void getUserAccountData() {

        Paramats paramats = ApiRequestUtils.getCommonParams("FinancialRiskAction.GetAccountList");
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String info) {
                super.onResponseSuccess(info);
                ReturnValue returnInfo = GsonUtil.getPerson(info, ReturnValue.class);

                if (returnInfo != null) {
                    List<RiskMultAccountBean> accountInfos = returnInfo.getPersons("dt", RiskMultAccountBean.class);
                    // Created on the first response rather than at declaration, and rows are
                    // appended, not replaced.
                    if (accountInfoList == null) {
                        accountInfoList = new ArrayList<>();
                    }
                    int size = accountInfos == null ? 0 : accountInfos.size();
                    RiskMultAccountBean accountInfo;
                    for (int i = 0; i < size; i++) {
                        accountInfo = accountInfos.get(i);
                        // Each account becomes a picker option carrying its position, id and name.
                        accountInfoList.add(new CommonFilterItemBean(String.valueOf(i), accountInfo.getId(), accountInfo.getName()));
                    }

                }
            }
        });
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private void loadData(boolean isLoading) {
        // Only refreshData passes true; swipe and load-more rely on the swipe spinner or the
        // adapter footer instead.
        if (isLoading) showLoadDialog();
        Paramats paramats = ApiRequestUtils.getRiskMultAccountRecordDetailParams(mUser.rentid, pageIndex, accountTypeName, accountStateCode);
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String info) {
                super.onResponseSuccess(info);
                // Closes whichever indicator this request opened before parsing, so it is cleared
                // even when parsing yields nothing.
                setCancelLoading(isLoading);
                ReturnValue returnInfo = GsonUtil.getPerson(info, ReturnValue.class);
                if (returnInfo != null) {
                    List<RiskMultAccountBean> list = returnInfo.getPersons("dic", RiskMultAccountBean.class);
                    if (list != null) {
                        // Only the first page refreshes the header and replaces the rows; later
                        // pages append.
                        if (pageIndex == 1) {
                            updateDataOfHeaderView(returnInfo);
                            adapter.setList(list);
                        } else {
                            adapter.addData(list);
                        }
                        // A page shorter than 10 rows ends paging: 7 rows shows the end footer,
                        // while exactly 10 allows another onLoadMore.
                        if (list.size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A null page on an empty list leaves the footer alone so the empty view
                        // can show.
                        if (adapter.getData().size() > 0) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String info) {
                super.onResponseFailed(info);
                setCancelLoading(isLoading);
                // Undoes the increment from onLoadMore so a retry asks for the same page: a failed
                // page 3 returns pageIndex to 2, and the next load-more asks for 3 again.
                if (pageIndex > 1) pageIndex--;
                if (adapter.getData().size() > 0) {
                    adapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    private void updateDataOfHeaderView(ReturnValue returnValue) {
        // Uses only the first header row; with no rows, the summary views and the type name keep
        // their previous values.
        List<RiskMultAccountHeaderBean> headerBeans = returnValue.getPersons("dtHead", RiskMultAccountHeaderBean.class);
        if (headerBeans != null && headerBeans.size() > 0) {
            RiskMultAccountHeaderBean headerBean = headerBeans.get(0);
            // Later list requests send the server's type name instead of the intent extra.
            accountTypeName = headerBean.getAccounttype();
            MyTextUtils.setText(tvCustomerName, headerBean.getAccounttype());
            MyTextUtils.setText(tvTotalDiffPrice, headerBean.getAmt());
            MyTextUtils.setText(tvTotalAccountNum, headerBean.getAccountcount() + "个");
        }
    }

    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        // Stops the swipe spinner whether or not the dialog was used, covering the onRefresh path.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void selectAccoutState() {
        // The chosen title is shown on the filter button and the chosen code becomes the filter,
        // then the list reloads from page 1.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "账户状态", accountStateList, (title, code) -> {
            MyTextUtils.setText(tvFilterStateBtn, title);
            this.accountStateCode = code;
            refreshData();
        });
    }

    /**
     * 转账
     */
    public void transferOutData(User mUser, String outAccoutId, String amt) {
        final Dialog dialog = new Dialog(mActivity, com.mj_library.R.style.myDialog);
        dialog.setContentView(R.layout.layout_dialog_switch_user_account);

        LinearLayout llSwitchBankAccount = (LinearLayout) dialog.findViewById(R.id.llSwitchBankAccount);
        TextView tvSwitchAccount = (TextView) dialog.findViewById(R.id.tvUserAccount);

        EditText etInputExchangeRate = (EditText) dialog.findViewById(R.id.etInputExchangeRate);
        // Prefills the rate with 1.
        MyTextUtils.setEditText(etInputExchangeRate, "1", "");// 默认1

        // One-element holder so the picker lambda can set the target id that the confirm lambda
        // reads.
        final String[] inAccountId = {""};
        dialog.findViewById(R.id.tvCancleBtn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tvSureBtn).setOnClickListener(v -> {
            String exchangeRate = MyTextUtils.getEditText(etInputExchangeRate);
            if (TextUtils.isEmpty(exchangeRate)) {
                exchangeRate = "1";
            }
            dialog.dismiss();
            // Accepts a decimal or integer string; after an empty field becomes "1", inputs such
            // as "0", "-2" or "abc" are rejected below.
            boolean isNumber = MyStringUtils.isDouble(exchangeRate) || MyStringUtils.isInteger1(exchangeRate);
            // A target account must be picked before the rate is checked.
            if (TextUtils.isEmpty(inAccountId[0])) {
                MyToastUtils.toastBottomView(AppContext.getContext(), "切换账户不能为空！");
                return;
            } else if (!isNumber || Double.parseDouble(exchangeRate) <= 0) {
                MyToastUtils.toastBottomView(AppContext.getContext(), "汇率必须大于0！");
                return;
            }
            // Reloads from page 1 only when the helper reports code 0.
            CloudFinanceHelper.updateRiskMultAccountTransferOut(mActivity, mUser.rentid, outAccoutId, inAccountId[0], amt, exchangeRate, (code, msg) -> {
                if (code == 0) {
                    refreshData();
                }
            });
        });

        llSwitchBankAccount.setOnClickListener(v -> {
            // Lists the accounts from getUserAccountData; the first picked value is shown and the
            // second stored as the target id.
            PickerViewHelpers.showOptionsPickerDialogByCommonItems(mActivity, "切换账户", accountInfoList, (option1, option2) -> {
                MyTextUtils.setText(tvSwitchAccount, option1);
                inAccountId[0] = option2;
            });
        });

        dialog.setCanceledOnTouchOutside(true);
        MyDialogUtils.setDialogSimpleStyle(dialog);
        dialog.show();
    }

    /**
     * 账户开启关闭切换
     *
     * @param accountId
     * @param isOpen
     */
    public void updateAccountState(String accountId, boolean isOpen) {

        // Sends 1 when isOpen is false and 0 when it is true; since the click handler passes the
        // row's inverted open state, a row with isdelete 0 sends 1 and any other isdelete sends 0.
        CloudFinanceHelper.updateRiskMultAccountState(mActivity, mUser.rentid, accountId, !isOpen ? 1 : 0, (code, msg) -> {
            if (code == 0) {
                refreshData();
            }
        });
    }

    /**
     * Used after actions and filter changes, so it shows the loading dialog; onRefresh skips it
     * because the swipe spinner is already visible.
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
        // Advances before the request; the failure path in loadData undoes it.
        pageIndex++;
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, making this the initial list load, and reloads page 1 whenever
        // the screen returns to the foreground.
        refreshData();
    }

    private void initViewListener() {

        tvFilterStateBtn.setOnClickListener(v -> {
            selectAccoutState();
        });
    }
}
