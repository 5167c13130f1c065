/*
 * Shows one customer's risk report. The intent supplies the customer id, name and phone, and
 * loadData fetches the report and hands its first record to updateUI. updateUI fills the header,
 * balance and risk list and switches between the retest and go-to-check buttons. Retest starts a
 * check, then polls the check result every five seconds while its state is 2; once the state
 * changes, it quietly reloads the report and shows a completion toast. The customer fields set by
 * updateUI are shared with the click handlers and with the back button, which returns the total
 * balance to the caller.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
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
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.RiskDetailAdapter;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.synetec.handscannerupdate.statistics.modle.bean.ReceiRiskCheckResultBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDetailsBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 风险检测报告
 */

public class RiskReportActivity extends BaseActivity {

    @BindView(R.id.ivLogo)                   ImageView ivLogo;
    @BindView(com.mj_library.R.id.tvCustomerName) TextView tvCustomerName;             //客户名字
    @BindView(R.id.tvRiskResultTips)         TextView tvRiskResultTips;                //风险检测结果
    @BindView(R.id.tvRetestBtn)              TextView tvRetestBtn;                     //重新检测按钮
    @BindView(R.id.llCommonLayout)           LinearLayout llCommonLayout;              //整体部分
    @BindView(R.id.llRiskReportResultLayout) LinearLayout llRiskReportResultLayout;    //有风险结果部分
    @BindView(R.id.tvZongYue)                TextView tvZongYue;                       //余额总额
    @BindView(R.id.tvToPaymentBtn)           TextView tvToPaymentBtn;                  //去设置回款方式按钮，风险处置携带客户信息跳转到部分回款
    @BindView(R.id.rvRiskDetailList)         RecyclerView rvRiskDetailList;            //风险列表
    @BindView(R.id.llItenType5)              LinearLayout llItenType5;                 //回款方式为系统设置回款部分
    @BindView(R.id.tvErrorTips)              TextView tvErrorTips;                     //风险处置错误提示
    @BindView(R.id.tvItenType5Btn)           TextView tvItenType5Btn;                  //设置回款方式按钮
    @BindView(R.id.tvToRiskCheckBtn)         TextView tvToRiskCheckBtn;                //去风险检测按钮

    /**
     * Latest check result stored by getRiskCheckResultData; updateCheckResultData reads its state
     * to choose between polling again and reloading the report.
     */
    private ReceiRiskCheckResultBean checkResultBean;  //风险检测结果
    /**
     * Sent with every report request but never changed in this class, so only page 1 is requested.
     */
    private int  pageIndex = 1;             //页码
    /**
     * Sent as the risk-type filter of the report request and passed on to the payment screen; it
     * stays "0" throughout.
     */
    private String riskType = "0";          //风险类型

    /**
     * Filled from the intent and used as the key for the report, check-start and check-result
     * requests; updateUI does not overwrite it.
     */
    private String customerId        = "";  //当前客户ID
    /**
     * Set only by updateUI, so it stays null until a report record arrives; passed to the adapter
     * and to the payment screen.
     */
    private String customerXpartsId;
    private String customerName      = "";  //当前客户名字
    private String customerPhoneNum  = "";  //当前客户电话号码
    /**
     * Balance text from the last report; an empty string until one loads, and sent back to the
     * caller as total_balance when the user goes back.
     */
    private String totalBalance      = "";  //当前客户总余额
    private RiskDetailAdapter riskDetailAdapter;            //风险检测适配器
    /**
     * Starts as the list the adapter is created with; updateUI later replaces this reference with
     * the report's list and passes it to the adapter through setList.
     */
    private List<RiskDetailsBean> riskDetailList = new ArrayList<>();  //风险检测集合
    /**
     * Pending poll task, kept so onDestroy can remove it from tvRiskResultTips' message queue.
     */
    private Runnable runnable;

    /**
     * 打开风险检测报告
     */
    public static void openActivity(Activity activity, String customerId, String customerName,
                                    String customerPhoneNum) {
        // The three extras are read back in initData under the same keys; the screen is started
        // for a result with request code 231.
        Intent intent = new Intent();
        intent.putExtra("customer_id", customerId);
        intent.putExtra("customer_name", customerName);
        intent.putExtra("customer_phone_num", customerPhoneNum);
        MyAppUtils.startActivityIntentWithDataForResult(activity, RiskReportActivity.class,
                intent, 231);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isNightMode, boolean isDarkColor, View view) {
        // Ignores the given arguments and always calls the base with night mode and dark colour on
        // and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the annotated views exist, and before
        // initView and initData, which use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_report);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // Only the back handler is given; it returns the current total balance as total_balance,
        // which is still empty if no report has loaded.
        MyTitleBarUtils.setTitleBarAndAllBtnClickListener(mActivity, getString(R.string.risk_report),
                null, v -> {
                    Intent intent = new Intent();
                    intent.putExtra("total_balance", totalBalance);
                    ComMethodHelper.onBackListener(mActivity, intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }, null);
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvRiskDetailList);
        // The null check keeps a repeated call from replacing the adapter and the list it holds.
        if (riskDetailAdapter == null) {
            riskDetailAdapter = new RiskDetailAdapter(riskDetailList);
            rvRiskDetailList.setAdapter(riskDetailAdapter);
        }
        int layoutId = R.layout.layout_empty_view_for_risk_report;
        ComMethodHelper.setEmptyViewByRv(mActivity, rvRiskDetailList, riskDetailAdapter, layoutId);

        // The adapter reports type 1 or 2; the message argument is ignored and a fixed quota tip
        // is chosen by type. Any other type leaves the previous tip text in place but still shows
        // the tip.
        riskDetailAdapter.setItemButtonCallback((type, msg) -> {
            if (type == 1) {
                String tips = getString(R.string.risk_task_center_set_quota_error_tips);
                MyTextUtils.setText(tvErrorTips, tips);
            } else if (type == 2) {
                String tips = getString(R.string.risk_task_center_modify_quota_error_tips);
                MyTextUtils.setText(tvErrorTips, tips);
            }
            showAndHideTipView();
        });
    }

    private void showAndHideTipView() {
        MyViewHelper.visible(tvErrorTips);
        // Hides the tip again 3000 ms after showing it.
        tvErrorTips.postDelayed(() -> MyViewHelper.gone(tvErrorTips), 3000);
    }

    private void initData() {
        // getStringExtra returns null for a missing extra, and that null replaces the empty
        // default.
        if (getIntent() != null) {
            customerId        = getIntent().getStringExtra("customer_id");
            customerName      = getIntent().getStringExtra("customer_name");
            customerPhoneNum  = getIntent().getStringExtra("customer_phone_num");
            MyTextUtils.setText(tvCustomerName, customerName);
        }
        loadData(true);
    }

    /**
     * Fetches the report for customerId. The retest flow passes false because it already shows its
     * own loading dialog.
     */
    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoadDialog();
        }
        // The request carries the tenant id of mUser, the page, the customer and the risk type.
        Paramats paramats = ApiRequestUtils.getRiskReportParams(mUser.rentid, pageIndex,
                customerId, riskType);
        CommHttpCallback callback = new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isShowLoading) {
                    dismissLoadDialog();
                }
                // A null parse result leaves the screen unchanged. A non-empty 'dic' list uses
                // only its first record; an empty list shows the not-found text and swaps the
                // retest button for the go-to-check button.
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    List list = ret.getPersons("dic", RiskTaskCenterBean.class);
                    if (list!= null && list.size() > 0) {
                        RiskTaskCenterBean riskTaskCenterBean = (RiskTaskCenterBean) list.get(0);
                        updateUI(riskTaskCenterBean);
                    } else {
                        String tips = getString(R.string.risk_report_not_found);
                        MyTextUtils.setText(tvRiskResultTips, tips);
                        MyViewHelper.gone(tvRetestBtn);
                        MyViewHelper.visible(tvToRiskCheckBtn);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                if (isShowLoading) {
                    dismissLoadDialog();
                }
                // A failure changes only the tip text; the buttons and the result section keep
                // their previous state.
                String tips = getString(R.string.risk_report_get_data_error_tips);
                MyTextUtils.setText(tvRiskResultTips, tips);
            }
        };

        ApiCaller2 caller = new ApiCaller2(callback);
        caller.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }

    /**
     * 更新UI
     */
    private void updateUI(RiskTaskCenterBean dataBean) {
        // Example: with three risk details, the tip says three risks were found, the adapter
        // receives those rows and the customer data, retest is shown and go-to-check is hidden.
        if (dataBean == null) return;

        // The result section is made visible in both branches below, including the no-risk case.
        MyViewHelper.visible(llRiskReportResultLayout);

        customerPhoneNum = dataBean.getMobie();                                     //客户电话
        customerName = dataBean.getCustomername();
        customerXpartsId = dataBean.getCustomerXpartsId();
        // String.valueOf turns the numeric balance into the text stored in totalBalance, which
        // getMoneyStr then formats for display.
        totalBalance = String.valueOf(dataBean.getBalanceamt());                           //客户余额
        riskDetailList = dataBean.getRiskdetails();                                 //风险列表
        MyTextUtils.setText(tvCustomerName, customerName);
        MyTextUtils.setText(tvZongYue, MyStringUtils.getMoneyStr(totalBalance));    //余额总额
        //若有风险列表，则为异常场景
        if (riskDetailList != null && riskDetailList.size() > 0) {
            String riskResultTips = "共检测出" + riskDetailList.size() + "项风险，详情如下";
            MyTextUtils.setText(tvRiskResultTips, riskResultTips);         //风险检测结果
            riskDetailAdapter.setList(riskDetailList);
            int creditflag = dataBean.getCreditflag();
            riskDetailAdapter.setItemCustomerData(customerName, customerXpartsId, customerPhoneNum, totalBalance, creditflag);
            MyViewHelper.visible(tvRetestBtn);
            MyViewHelper.gone(tvToRiskCheckBtn);
        } else {
            //若风险列表为空，则为无风险场景
            riskDetailAdapter.setList(new ArrayList<>());
            String riskResultTips = getString(R.string.risk_report_not_found);
            MyTextUtils.setText(tvRiskResultTips, riskResultTips);
            MyViewHelper.gone(tvRetestBtn);
            MyViewHelper.visible(tvToRiskCheckBtn);
        }
        //回款方式若为系统设置则显示回款方式为系统设置的提示
        if (dataBean.getAutodebittype() == 0) {
            MyViewHelper.visible(llItenType5);
        } else {
            MyViewHelper.gone(llItenType5);
        }
    }


    //开始执行风险检测
    private void startRiskDetection() {
        // This dialog stays open for the whole check: the start call, every poll and the reload.
        // Only the failure paths, or the delayed task after the reload, close it.
        DialogUtil.showLoadingDialog(mActivity, true,
                getString(R.string.receivable_risk_check_ing_));
        Paramats paramats = ApiRequestUtils.getStartRiskCheckParams(mUser, customerId);
        CommHttpCallback callback = new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                // Success ignores the response body and goes straight to the first poll.
                getRiskCheckResultData();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        };

        ApiCaller2 caller = new ApiCaller2(callback);
        // Passes the application context here, while loadData passes the activity.
        caller.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    //获得风险检测结果
    private void getRiskCheckResultData() {
        // Each poll reads the 'dt' list and keeps its first record. An empty list or an unparsed
        // response closes the dialog and shows a generic error toast.
        Paramats paramats = ApiRequestUtils.getRiskCheckResultParams(mUser, customerId);
        CommHttpCallback callback = new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                try {
                    ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                    if (ret != null) {
                        List list = ret.getPersons("dt", ReceiRiskCheckResultBean.class);
                        if (list != null && list.size() > 0) {
                            checkResultBean = (ReceiRiskCheckResultBean) list.get(0);
                            updateCheckResultData();
                        } else {
                            DialogUtil.cancleLoadingDialog();
                            toastBottomView(getString(com.mj_library.R.string.request_error_unknown));
                        }
                    } else {
                        DialogUtil.cancleLoadingDialog();
                        toastBottomView(getString(com.mj_library.R.string.request_error_unknown));
                    }
                } catch (Exception e) {
                    // A parse or update error is logged and the dialog is closed without a toast.
                    HttpHelper.showLogByTryCatch(e, "RiskReportActivity getRiskCheckResultData()");
                    DialogUtil.cancleLoadingDialog();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // A failure closes the dialog without a message and ends polling.
                DialogUtil.cancleLoadingDialog();
            }
        };

        ApiCaller2 caller = new ApiCaller2(callback);
        caller.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    //更新风险检测结果
    private void updateCheckResultData() {
        if (checkResultBean == null) return;
        int state = checkResultBean.getState();    //风险检测状态，2为检测中
        // State 2 means the check is still running, so another poll is scheduled; any other state
        // ends polling and reloads the report.
        if (state == 2) {
            delayReloadingData();
        } else {
            getRiskReportData();
        }
    }

    //请求接口获得检测后的风险报告数据
    private void getRiskReportData() {
        // The reload runs without its own dialog. The check dialog is closed 666 ms later and a
        // centred toast reports completion, whether or not the reload has returned yet.
        loadData(false);      //重新获取风险项
        tvRiskResultTips.postDelayed(() -> {
            DialogUtil.cancleLoadingDialog();
            MyToastUtils.toastOnCenterLong(AppContext.getContext(), getString(R.string.risk_report_recheck_completed));
        }, 666);
    }

    //风险检测接口，延时5秒重新请求（若还在检测中则一直请求）
    private void delayReloadingData() {
        // Each scheduled poll can schedule the next one, so polling repeats every 5000 ms until
        // the state changes or a request fails; the field always holds the latest task.
        runnable = () -> {
            getRiskCheckResultData();    //更新风险项
        };

        // Posting on tvRiskResultTips runs the poll on the main thread, and onDestroy removes it
        // through the same view.
        tvRiskResultTips.postDelayed(runnable, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 232 is the request code used below to open the risk-check screen; returning from it
        // reloads the report with the dialog shown.
        if (requestCode == 232) { //风险得到处置需重新刷新界面

            loadData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时取消处理定时任务
        if (runnable != null) {
            // Removing the pending poll stops the chain from running again after the screen is
            // destroyed.
            tvRiskResultTips.removeCallbacks(runnable);
            runnable = null;
        }

    }

    @OnClick({R.id.tvCallPhoneBtn,           //点击拨打客户电话号码
              R.id.tvRetestBtn,              //点击重新检测按钮
              R.id.tvToPaymentBtn,           //点击去设置回款方式按钮，风险处置携带客户信息跳转到部分回款
              R.id.tvItenType5Btn,           //点击设置回款方式按钮
              R.id.tvToRiskCheckBtn          //点击去风险检测按钮
    })
    public void onClick(final View view) {
        // All five listed view ids arrive here; the analytics call after the switch records every
        // click.
        switch (view.getId()) {
            case R.id.tvCallPhoneBtn: {
                ComMethodHelper.callPhoneNumber(mActivity, customerPhoneNum);
            }
            break;

            case R.id.tvRetestBtn: {    //风险检测报告页重新检测，不需要再跳到风险检测页，只刷新风险报告页并显示重新检测成功提示
                startRiskDetection();
            }
            break;
            case R.id.tvToPaymentBtn: {
                // Passes the customer fields from the last report; if none has loaded,
                // customerXpartsId is null and totalBalance is empty.
                CustomerWLZctivity.openActivity(mActivity, customerId, customerXpartsId, riskType, customerName, customerPhoneNum,
                        totalBalance,0);
            }
            break;

            case R.id.tvItenType5Btn: {    //显示设置自动对账的提示
                String tips = getString(R.string.risk_task_center_set_automatic_reconciliation_tips);
                MyTextUtils.setText(tvErrorTips, tips);
                showAndHideTipView();
            }
            break;

            case R.id.tvToRiskCheckBtn: {
                // Uses the same request code that onActivityResult checks, so the report reloads
                // on return.
                int requestCode = 232;
                MyAppUtils.startActivityForResult(mActivity, RiskDetectionActivity.class, requestCode);
            }
            break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
