/*
 * Runs a receivable risk check against the ERP server and shows its progress and result. A click
 * on the bottom button posts a start request, then the code polls a progress endpoint every five
 * seconds. Each reply rebuilds nine risk items and sorts them, then either keeps polling while the
 * reported state is 2 or switches to a finished view with a score. Fields shared across these
 * steps hold the list the adapter shows, a snapshot of the last finished check, and the button
 * type that decides whether a click starts or cancels. A round counter is captured by each request
 * and delayed step, and cancelling increments it so stale replies are ignored.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.CircleProgressView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.ReceiRiskCheckResultAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.ReceiRiskCheckResultBean;
import com.synetec.handscannerupdate.statistics.modle.bean.ReceiRiskCheckResultDetBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDirectionBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 风险项检测
 */
public class RiskDetectionActivity extends BaseActivity {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.vStatusBar)
    View vStatusBar;
    @BindView(R.id.cpvCheckProgress)
    CircleProgressView cpvCheckProgress;
    @BindView(R.id.tvCheckProgressUnit)
    TextView tvCheckProgressUnit;
    @BindView(R.id.tvCheckResult)
    TextView tvCheckResult;
    @BindView(R.id.tvCheckResultTips)
    TextView tvCheckResultTips;

    @BindView(R.id.rvCheckResultList)
    RecyclerView rvCheckResultList;

    @BindView(R.id.tvCheckBtn)
    TextView tvCheckBtn;

    /**
     * Created once in initView around checkResultList, so later setList calls hand the adapter
     * that same list object.
     */
    private ReceiRiskCheckResultAdapter checkResultAdapter;

    /**
     * First row of the "dt" table from the latest progress reply; updateUI and the delayed
     * completion step both read it.
     */
    private ReceiRiskCheckResultBean checkResultBean;
    /**
     * Per-risk detail rows from "dtDetail", looked up by risk type in getRiskDetailBean and
     * replaced on every progress reply.
     */
    private List<ReceiRiskCheckResultDetBean> dtDetBeanList;

    /**
     * 是第一次检测
     */
    private boolean isFirtCheck = true;
    /**
     * 风险检测是否都已经完成
     */
    private boolean isCheckAllcompleted = false;
    /**
     * 底部按钮类型
     */
    private int checkBtnType = MyConsUtils.CHECK_BUTTON_STATUS[0];

    /**
     * List shown by the adapter; it is cleared and refilled in place rather than replaced.
     */
    private List<ReceiRiskCheckResultBean> checkResultList = new ArrayList<>();
    /**
     * Starts as a placeholder built in initView, so showLastRiskStatus has a bean even before any
     * check finishes; a finished check replaces it with the server bean.
     */
    private ReceiRiskCheckResultBean lastCheckResultBean;
    /**
     * Items captured when a check finishes, restored after a cancel or a failed start.
     */
    private List<ReceiRiskCheckResultBean> lastCheckResultList = new ArrayList<>();
    /**
     * Risk descriptions passed to showRiskDesc when an item is tapped; empty until the first
     * progress reply fills it.
     */
    private List<RiskDirectionBean> riskDirectionBeanList = new ArrayList<>();
    /**
     * Pending poll, kept so cancelCheck can remove it from tvCheckResult's message queue.
     */
    private Runnable runnable;
    /**
     * Last progress value drawn; 10 matches getCheckProgress when no item counts yet, so the ring
     * only animates once some item changes.
     */
    private int curCheckProgress = 10;
    /**
     * Generation counter: each request and delayed step copies it, and cancelCheck increments it
     * so anything started before the cancel returns without touching the UI.
     */
    private int checkRound = 0;

    /**
     * Ignores the arguments and always passes true, true and the status bar placeholder view to
     * the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isTransparent, boolean isUseFitsSystemWindows, View view) {
        super.isImmersionBarEnabled(true, true, vStatusBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_detection);
        // Binding must come before initView and initViewListener because both use the injected
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.receivable_risk_detection), "", null);
        // Seeds default items at status [0] so the list is not empty before the first reply
        // arrives.
        ComMethodHelper.setRvLayoutManager(mActivity, rvCheckResultList);

        checkResultList.addAll(CloudFinanceHelper.getDefRiskItemList(MyConsUtils.RISK_CHECK_RESULT_STATUS[0]));
        if (checkResultAdapter == null) {
            checkResultAdapter = new ReceiRiskCheckResultAdapter(checkResultList);
            rvCheckResultList.setAdapter(checkResultAdapter);
        }
        // Only taps on these two child views reach the listener below.
        checkResultAdapter.addChildClickViewIds(R.id.flStatusBg, R.id.ivNoticeIcon);
        checkResultAdapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            // Guards against a stale position after the list was replaced.
            if (position >= baseAdapter.getData().size()) {
                return;
            }
            ReceiRiskCheckResultBean bean = (ReceiRiskCheckResultBean) baseAdapter.getData().get(position);
            if (bean == null) {
                return;
            }

            // The status background opens the description only while the item is at status [0];
            // the notice icon opens it whatever the status.
            if (view.getId() == R.id.flStatusBg && bean.getCheckStatus() == MyConsUtils.RISK_CHECK_RESULT_STATUS[0]) {
                CloudFinanceHelper.showRiskDesc(mActivity, bean.getRiskType(), riskDirectionBeanList);
            } else if (view.getId() == R.id.ivNoticeIcon) {
                CloudFinanceHelper.showRiskDesc(mActivity, bean.getRiskType(), riskDirectionBeanList);
            }
        });

        cpvCheckProgress.setShowPercentText(false);

        // The button starts as a selected cancel button because initData queries progress right
        // away, as if a check may already be running; the first reply resets it.
        updateBottomBtn(true, true, MyConsUtils.CHECK_BUTTON_STATUS[1]);

        // Placeholder last result stamped with the current time, so a cancel or failed start can
        // fall back to it.
        lastCheckResultBean = new ReceiRiskCheckResultBean(1, MyTimeUtils.getTime1SS(), 0);
        // Snapshot of the default items as the initial last result.
        lastCheckResultList.addAll(checkResultList);
    }

    private void initData() {
        // The first load shows the loading dialog and marks itself first, so updateUI's delayed
        // step also dismisses the dialog.
        loadData(true, true);
    }

    /**
     * 获取应收风险检测进度
     */
    private void loadData(boolean isShowLoading, boolean isFirstLoadData) {
        // Polls pass false here, so the dialog appears only for the first load.
        if (isShowLoading)
            showLoadDialog();
        // Captured before the request so a reply that lands after a cancel can be recognised as
        // stale.
        final int round = checkRound;
        Paramats paramats = ApiRequestUtils.getCommonParams("FinancialRiskAction.GetDetectionProgress");
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String s) {
                try {
                    // The dialog is dismissed before the stale check so it never stays open after
                    // a cancel.
                    if (isShowLoading)
                        dismissLoadDialog();
                    if (round != checkRound)
                        return;
                    ReturnValue returnValue = GsonUtil.getPerson(s, ReturnValue.class);
                    if (returnValue != null) {
                        // Only the first "dt" row is used; an empty table is treated like a failed
                        // request, and a null parse result leaves the screen unchanged.
                        List<ReceiRiskCheckResultBean> checkResultBeanList = returnValue.getPersons("dt", ReceiRiskCheckResultBean.class);
                        dtDetBeanList = returnValue.getPersons("dtDetail", ReceiRiskCheckResultDetBean.class);
                        // Replaced on every reply, so item taps always show the latest
                        // descriptions.
                        riskDirectionBeanList = returnValue.getPersons("riskItemsDirection", RiskDirectionBean.class);
                        if (checkResultBeanList != null && checkResultBeanList.size() > 0) {
                            checkResultBean = checkResultBeanList.get(0);
                            if (checkResultBean != null) {
                                updateUI(isFirstLoadData);
                            }
                        } else {
                            updateBottomBtnWhenDataException();
                        }
                    }
                } catch (Exception e) {
                    // A parsing or UI error is handled the same way as a failed request.
                    HttpHelper.showLogByTryCatch(e, "loadData() onResponseSuccess()");
                    updateBottomBtnWhenDataException();
                }
            }

            @Override
            public void onResponseFailed(String s) {
                if (isShowLoading)
                    dismissLoadDialog();
                if (round != checkRound)
                    return;
                // On failure polling stops, since no further poll is scheduled from here.
                updateBottomBtnWhenDataException();
            }
        });

        // The call is asynchronous; the outcome arrives only through the callback above.
        caller.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    /**
     * Overall check state from the server; 2 means the check is still running, and any other value
     * is treated as finished.
     */
    private int state;

    private void updateUI(boolean isFirstLoadData) {
        // Must be set before the getItemRiskTag calls, which read this field to decide how
        // negative values are shown.
        state = checkResultBean.getState();
        int checkStatus = checkResultBean.getOverduerisk();
        checkStatus = getItemRiskTag(checkStatus);

        int checkStatus1 = checkResultBean.getCreditrisk();
        checkStatus1 = getItemRiskTag(checkStatus1);

        int checkStatus2 = checkResultBean.getBaddebtrisk();
        checkStatus2 = getItemRiskTag(checkStatus2);

        int checkStatus3 = checkResultBean.getOmissionrisk();
        checkStatus3 = getItemRiskTag(checkStatus3);

        int checkStatus4 = checkResultBean.getCollectionrisk();
        checkStatus4 = getItemRiskTag(checkStatus4);

        int checkStatus5 = checkResultBean.getTaxrisk();
        checkStatus5 = getItemRiskTag(checkStatus5);

        int checkStatus6 = checkResultBean.getFraudrisk();
        checkStatus6 = getItemRiskTag(checkStatus6);

        int checkStatus7 = checkResultBean.getMisoperationrisk();
        checkStatus7 = getItemRiskTag(checkStatus7);

        int checkStatus8 = checkResultBean.getMorepersonalaccountrisk();
        checkStatus8 = getItemRiskTag(checkStatus8);

        MyTextUtils.setText(tvCheckResult, getString(R.string.receivable_risk_check_tips_2));

        // The items are rebuilt in place, in risk-type order, before sorting.
        checkResultList.clear();
        String desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus);
        // getRiskDetailBean never returns null, so its getters can be called directly even when
        // the reply lacks a row for this risk type.
        ReceiRiskCheckResultDetBean dtDetBean = getRiskDetailBean(RiskType.YQFX.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean1 = new ReceiRiskCheckResultBean(state, RiskType.YQFX.getCode(), RiskType.YQFX.getName(), checkStatus, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean1);


        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus1);
        dtDetBean = getRiskDetailBean(RiskType.SXSK.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean2 = new ReceiRiskCheckResultBean(state, RiskType.SXSK.getCode(), RiskType.SXSK.getName(), checkStatus1, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean2);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus2);
        dtDetBean = getRiskDetailBean(RiskType.HZFX.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean3 = new ReceiRiskCheckResultBean(state, RiskType.HZFX.getCode(), RiskType.HZFX.getName(), checkStatus2, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean3);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus3);
        dtDetBean = getRiskDetailBean(RiskType.YLFX.getCode(), dtDetBeanList);
        // This item and the two marked CZSW and DGRZH use longer constructors to carry bill count,
        // log count or account risk fields; unused slots get empty strings.
        ReceiRiskCheckResultBean checkResultBean4 = new ReceiRiskCheckResultBean(state, RiskType.YLFX.getCode(), RiskType.YLFX.getName(), checkStatus3, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount(), dtDetBean.getBillCount(), "", "", "");
        checkResultList.add(checkResultBean4);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus4);
        dtDetBean = getRiskDetailBean(RiskType.DSPL.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean5 = new ReceiRiskCheckResultBean(state, RiskType.DSPL.getCode(), RiskType.DSPL.getName(), checkStatus4, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean5);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus5);
        dtDetBean = getRiskDetailBean(RiskType.SWFX.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean6 = new ReceiRiskCheckResultBean(state, RiskType.SWFX.getCode(), RiskType.SWFX.getName(), checkStatus5, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean6);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus6);
        dtDetBean = getRiskDetailBean(RiskType.QZFX.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean7 = new ReceiRiskCheckResultBean(state, RiskType.QZFX.getCode(), RiskType.QZFX.getName(), checkStatus6, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount());
        checkResultList.add(checkResultBean7);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus7);
        dtDetBean = getRiskDetailBean(RiskType.CZSW.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean8 = new ReceiRiskCheckResultBean(state, RiskType.CZSW.getCode(), RiskType.CZSW.getName(), checkStatus7, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount(), dtDetBean.getBillCount(), dtDetBean.getLogcount(), "", "");
        checkResultList.add(checkResultBean8);

        desc = CloudFinanceHelper.getRiskCheckStatusName(checkStatus8);
        dtDetBean = getRiskDetailBean(RiskType.DGRZH.getCode(), dtDetBeanList);
        ReceiRiskCheckResultBean checkResultBean9 = new ReceiRiskCheckResultBean(state, RiskType.DGRZH.getCode(), RiskType.DGRZH.getName(), checkStatus8, desc, dtDetBean.getRiskamt(), dtDetBean.getCustomercount(), "", "", dtDetBean.getAccountrisklevel(), dtDetBean.getAccountriskcount());
        checkResultList.add(checkResultBean9);

        //风险检测项列表按检测状态从大到小排序
        Collections.sort(checkResultList, new Comparator<ReceiRiskCheckResultBean>() {
            @Override
            public int compare(ReceiRiskCheckResultBean o1, ReceiRiskCheckResultBean o2) {
                // o2 minus o1 puts higher statuses first: o1 at 1 and o2 at 2 gives 1, so o2 is
                // placed ahead of o1.
                int result = (o2.getCheckStatus() - o1.getCheckStatus());
                if (result < -1) {
                    return 0;
                } else {
                    return result;
                }
            }
        });

        // Captured again because the step below runs a second later and a cancel may happen in
        // between.
        final int round = checkRound;
        tvCheckResult.postDelayed(() -> {
            // Pairs with the dialog shown by the first loadData call.
            if (isFirstLoadData)
                dismissLoadDialog();
            if (round != checkRound)
                return;

            // State 2 keeps polling; every other state ends the check.
            if (state == 2) {
                setRiskChecking();//未检测完成
            } else {
                setRiskCheckCompleted();//应收风险检测已完成
            }
        }, 1000);
    }

    /**
     * Maps a negative status to a display status using the current state: -1 while state is 2
     * becomes status [3], and -1 in any other state becomes status [0]; values of zero or more
     * pass through unchanged.
     */
    private int getItemRiskTag(int checkStatus) {
        if (checkStatus < 0) {//小于0为异常
            if (state == 2)
                checkStatus = MyConsUtils.RISK_CHECK_RESULT_STATUS[3];//检测未完成时，该项显示正在检测中状态
            else
                checkStatus = MyConsUtils.RISK_CHECK_RESULT_STATUS[0];//检测已完成时，该项显示无风险状态
        }
        return checkStatus;
    }

    /**
     * 刷新列表 轮询显示风险检测项状态
     */
    private void setRiskChecking() {
        // The next poll is scheduled first, so polling continues every five seconds until a reply
        // reports a finished state, a reply fails or a cancel removes it.
        delayReloadingData();
        // Redraws the ring only when the computed value moves, which avoids restarting the
        // animation on every poll.
        if (curCheckProgress != getCheckProgress()) {//检测进度进度有变化
            curCheckProgress = getCheckProgress();
            updateCheckProgress(curCheckProgress);
            MyLogUtils.d("当前检测进度：" + curCheckProgress);
        }
        checkResultAdapter.setList(checkResultList);
    }

    /**
     * 延迟刷新数据 轮询显示风险检测项状态
     */
    private void delayReloadingData() {
        // Polls pass false for both flags, so no dialog is shown and the delayed step in updateUI
        // does not dismiss one.
        runnable = () -> loadData(false, false);
        tvCheckResult.postDelayed(runnable, 5 * 1000);
    }

    /**
     * 获取检测进度
     */
    private int getCheckProgress() {
        // Starts at 1 so progress is never 0 during a check, then adds one per item whose status
        // is neither [0] nor [3]; with four such items of nine the result is (1 + 4) * 10 = 50,
        // and with all nine it is 100.
        int curProgress = 1;
        for (int i = 0; i < checkResultList.size(); i++) {
            ReceiRiskCheckResultBean bean = checkResultList.get(i);
            if (bean.getCheckStatus() != MyConsUtils.RISK_CHECK_RESULT_STATUS[0] && bean.getCheckStatus() != MyConsUtils.RISK_CHECK_RESULT_STATUS[3])
                curProgress++;
        }

        return curProgress * 10;
    }

    /**
     * 刷新检测进度
     */
    private void updateCheckProgress(int progress) {
        // The ring animates from its current value to the given one.
        cpvCheckProgress.showAppendAnimation(progress);
    }

    /**
     * 应收风险检测已完成--->页面状态扭转
     */
    private void setRiskCheckCompleted() {
        // Shows full progress first; the ring is switched to the score after a 1.5 second delay.
        updateCheckProgress(100);
        MyTextUtils.setText(tvCheckResult, getString(R.string.receivable_risk_check_tips_4));
        // Passing -1 shows the fallback label and leaves checkBtnType as it was, the cancel type
        // during a check, while the button is disabled.
        updateBottomBtn(true, false, -1);
        // Later cancels and data errors now fall back to this result instead of the default list.
        isFirtCheck = false;
        isCheckAllcompleted = true;
        // The finished bean and items become the snapshot that showLastRiskStatus restores.
        lastCheckResultBean = checkResultBean;
        if (lastCheckResultList.size() > 0)
            lastCheckResultList.clear();
        lastCheckResultList.addAll(checkResultList);
        tvCheckProgressUnit.postDelayed(() -> {
            // After the delay the ring switches from a percentage to the integral score, with the
            // unit text changed to match.
            cpvCheckProgress.setProgress(checkResultBean.getIntegral());
            MyTextUtils.setText(tvCheckProgressUnit, getString(com.mj_library.R.string.unit_score));
            MyTextUtils.setText(tvCheckResultTips, getString(R.string.receivable_risk_check_last_time_tips_) + checkResultBean.getDates());
            int testRiskCount = 0;
            for (ReceiRiskCheckResultBean riskResultBean : checkResultList) {
                // Items with status 1 count as problems; a count of zero shows the no-problem text
                // instead.
                if (riskResultBean.getCheckStatus() == 1) {
                    testRiskCount++;
                }
            }
            if (testRiskCount == 0) {
                MyTextUtils.setText(tvCheckResult, getString(R.string.receivable_risk_check_result_tips_not_checked));
            } else {
                MyTextUtils.setText(tvCheckResult, "共检测出" + testRiskCount + "项问题");
            }
            checkResultAdapter.setList(checkResultList);
            // Re-enables the button as a recheck button, which the click listener treats as a
            // start.
            updateBottomBtn(false, true, MyConsUtils.CHECK_BUTTON_STATUS[2]);
        }, 1500);
    }

    /**
     * Returns the first detail row whose risk type equals the given type, or a new empty bean when
     * the type is empty, the list is null or empty, or nothing matches.
     */
    private ReceiRiskCheckResultDetBean getRiskDetailBean(String type, List<ReceiRiskCheckResultDetBean> dtDetBeanList) {
        if (TextUtils.isEmpty(type) || dtDetBeanList == null || dtDetBeanList.size() < 1)
            return new ReceiRiskCheckResultDetBean();
        ReceiRiskCheckResultDetBean riskDetailBean = null;

        for (ReceiRiskCheckResultDetBean bean : dtDetBeanList) {
            if (type.equals(bean.getRisktype())) {
                riskDetailBean = bean;
                break;
            }
        }

        if (riskDetailBean == null) riskDetailBean = new ReceiRiskCheckResultDetBean();

        return riskDetailBean;
    }

    /**
     * Resets the screen to the default items at status [0] with an empty ring; btnType decides the
     * button label and what the next click does.
     */
    private void showDefRiskStatus(String checkDesc, int btnType) {
        MyTextUtils.setText(tvCheckResult, checkDesc);
        MyTextUtils.setText(tvCheckResultTips, getString(R.string.receivable_risk_check_now_tips));
        updateCheckProgress(0);
        if (checkResultList.size() > 0)
            checkResultList.clear();
        checkResultList.addAll(CloudFinanceHelper.getDefRiskItemList(MyConsUtils.RISK_CHECK_RESULT_STATUS[0]));
        checkResultAdapter.setList(checkResultList);
        updateBottomBtn(false, true, btnType);
    }

    /**
     * 展示上一次风险检测的检测状态
     */
    private void showLastRiskStatus(ReceiRiskCheckResultBean lastCheckBean) {
        // The current list is emptied first because it is refilled from the snapshot below.
        checkResultList.clear();
        cpvCheckProgress.setProgress(lastCheckBean.getIntegral());
        MyTextUtils.setText(tvCheckProgressUnit, getString(com.mj_library.R.string.unit_score));
        MyTextUtils.setText(tvCheckResultTips, getString(R.string.receivable_risk_check_last_time_tips_) + lastCheckBean.getDates());


        // The snapshot holds either the items from the last finished check or the defaults copied
        // in initView.
        checkResultList.addAll(lastCheckResultList);

        int testRiskCount = 0;
        for (ReceiRiskCheckResultBean riskResultBean : checkResultList) {
            if (riskResultBean.getCheckStatus() == 1) {
                testRiskCount++;
            }
        }
        if (testRiskCount == 0) {
            MyTextUtils.setText(tvCheckResult, getString(R.string.receivable_risk_check_result_tips_not_checked));
        } else {
            // Builds the problem count text the same way as the completion step.
            MyTextUtils.setText(tvCheckResult, "共检测出" + testRiskCount + "项问题");
        }

        checkResultAdapter.setList(checkResultList);
        updateBottomBtn(false, true, MyConsUtils.CHECK_BUTTON_STATUS[2]);
    }

    /**
     * Asks the server to start a check; on success polling begins at 10 percent.
     */
    private void startRiskDetection() {
        Paramats paramats = ApiRequestUtils.getCommonParams("FinancialRiskAction.RiskDetection");
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String s) {
                curCheckProgress = 10;
                updateCheckProgress(curCheckProgress);
                // Starts the poll chain without a dialog; later polls come from
                // delayReloadingData.
                loadData(false, false);
            }

            @Override
            public void onResponseFailed(String s) {
                // The base callback runs first, then the screen falls back to the last finished
                // result.
                super.onResponseFailed(s);
                if (lastCheckResultBean != null)
                    showLastRiskStatus(lastCheckResultBean);
            }
        });

        caller.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    /**
     * 取消风险检测
     */
    private void cancelCheck() {
        // Only a callback value of 1 acts; any other value leaves the check running.
        CloudFinanceDialogUtil.cancelReceiRiskCheckDialog(mActivity, (which, message) -> {
            if (which == 1) {
                // A finished check cannot be cancelled; the toast explains that and nothing else
                // changes.
                if (isCheckAllcompleted) {
                    showToastBottom(getString(R.string.receivable_risk_quxiaotiyan_shibai_yiwancheng_tips));
                    return;
                }
                // Increments the round before removing the poll, so a reply already in flight is
                // also ignored.
                checkRound++;
                if (runnable != null && tvCheckResult != null)
                    tvCheckResult.removeCallbacks(runnable);
                // Tells the server to cancel, passing a null callback.
                CloudFinanceHelper.cancelRiskDetection(mActivity, null);
                // Before any check has finished the screen returns to the defaults; afterwards it
                // shows the last result.
                if (isFirtCheck)
                    showDefRiskStatus(getString(R.string.receivable_risk_check_tips_1), MyConsUtils.CHECK_BUTTON_STATUS[0]);
                else if (lastCheckResultBean != null)
                    showLastRiskStatus(lastCheckResultBean);
            }
        });
    }

    private void initViewListener() {
        // checkBtnType decides the action: types [0] and [2] start a check, type [1] asks to
        // cancel, and any other value does nothing.
        tvCheckBtn.setOnClickListener(v -> {
            // Clicks that come too soon after the previous one are ignored.
            if (!MySystemUtils.isSmallFastClick()) {
                if (checkBtnType == MyConsUtils.CHECK_BUTTON_STATUS[0] || checkBtnType == MyConsUtils.CHECK_BUTTON_STATUS[2]) {
                    // Cleared so a cancel during this new check is allowed.
                    isCheckAllcompleted = false;
                    MyTextUtils.setText(tvCheckResult, getString(R.string.receivable_risk_check_tips_2));
                    cpvCheckProgress.setProgress(0);
                    MyTextUtils.setText(tvCheckProgressUnit, getString(com.mj_library.R.string.unit_percent_sign));
                    if (checkResultList.size() > 0)
                        checkResultList.clear();
                    // Every item starts at status [3], the checking state, until replies replace
                    // it.
                    checkResultList.addAll(CloudFinanceHelper.getDefRiskItemList(MyConsUtils.RISK_CHECK_RESULT_STATUS[3]));
                    checkResultAdapter.setList(checkResultList);
                    updateBottomBtn(true, true, MyConsUtils.CHECK_BUTTON_STATUS[1]);
                    startRiskDetection();
                } else if (checkBtnType == MyConsUtils.CHECK_BUTTON_STATUS[1]) {
                    cancelCheck();
                }
            }
            // The click is tracked whether or not the guard above let it through.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Before any check finishes a data error resets the screen to the defaults; afterwards only
     * the button changes, to recheck.
     */
    private void updateBottomBtnWhenDataException() {
        if (isFirtCheck) {
            showDefRiskStatus(getString(R.string.receivable_risk_check_tips_1), MyConsUtils.CHECK_BUTTON_STATUS[0]);
        } else {
            updateBottomBtn(false, true, MyConsUtils.CHECK_BUTTON_STATUS[2]);
        }
    }

    /**
     * Sets the button's look and label; any btnType other than the three known types shows the
     * fallback label.
     */
    private void updateBottomBtn(boolean isSelected, boolean isEnabled, int btnType) {
        tvCheckBtn.setSelected(isSelected);
        tvCheckBtn.setEnabled(isEnabled);

        if (btnType == MyConsUtils.CHECK_BUTTON_STATUS[0])
            MyTextUtils.setText(tvCheckBtn, getString(R.string.receivable_risk_liji_jiance));
        else if (btnType == MyConsUtils.CHECK_BUTTON_STATUS[1])
            MyTextUtils.setText(tvCheckBtn, getString(R.string.receivable_risk_quxiao_jiance));
        else if (btnType == MyConsUtils.CHECK_BUTTON_STATUS[2])
            MyTextUtils.setText(tvCheckBtn, getString(R.string.receivable_risk_chongxin_jiance));
        else
            MyTextUtils.setText(tvCheckBtn, getString(R.string.receivable_risk_check_tips_5));

        // Only -1 leaves checkBtnType unchanged; any other value, known or not, is stored and
        // steers the next click.
        if (btnType != -1)
            checkBtnType = btnType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's animation when the screen is destroyed.
        if (checkResultAdapter != null)
            checkResultAdapter.cancleAnimation();
        // Drops the stored reference to the poll runnable.
        if (runnable != null)
            runnable = null;
    }
}
