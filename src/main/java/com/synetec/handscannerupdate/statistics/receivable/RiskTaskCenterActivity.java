/*
 * Shows a paged list of risk tasks for one customer and one risk type, with a summary header above
 * the list. onCreate binds the views, sets up the list adapter with a header view and a load-more
 * listener, reads the customer and risk type from the launching intent, and puts a type picker in
 * the title bar. onResume, pull-to-refresh and picking a type set pageIndex to 1, and load-more
 * raises it by one; all of them then call loadData. Its callback fills the header on page 1,
 * replaces or appends rows, and ends load-more when fewer than 10 rows arrive. pageIndex and
 * riskTypeCode are shared fields, read when the request is built and again when its callback runs.
 */
package com.synetec.handscannerupdate.statistics.receivable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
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
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.RiskTaskCenterAdapter;
import com.synetec.handscannerupdate.statistics.adapter.RiskTaskCenterHeaderAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskDirectionBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterBean;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskTaskCenterHeaderBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RiskTaskCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    
    @BindView(R.id.clTitlebar)
    ConstraintLayout clTitlebar;
    @BindView(R.id.tvRightBtn)
    TextView tvRightBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.tvErrorTips)
    TextView tvErrorTips;
    @BindView(com.synetec.handscanner.R.id.rvRiskTaskList)
    RecyclerView rvRiskTaskList;
    
    /**
     * Both are overwritten in initData from the intent extras "customer_id" and "risk_type", the
     * keys that openActivity writes.
     */
    private String customerId = "";
    private String riskTypeCode = "1";
    
    /**
     * Page numbers start at 1. onRefresh and refreshData reset it, onLoadMore raises it before the
     * request, and a failed request above page 1 lowers it again so the same page is asked for
     * next time.
     */
    private int pageIndex = 1;
    private List<CommonFilterItemBean> riskTypeBeanList;
    /**
     * The adapter is built on this list, and later pages are added through the adapter's setList
     * and addData.
     */
    private List<RiskTaskCenterBean> riskTaskDataList = new ArrayList<>();
    private View headerView;
    private RecyclerView rvHeaderList;
    private RiskTaskCenterHeaderAdapter headerAdapter;
    private RiskTaskCenterAdapter riskTaskAdapter;
    
    @Override
    protected void isImmersionBarEnabled(boolean isImmersionBarEnabled, boolean fullScreen, View statusBarView) {
        // The passed arguments are ignored: the immersion bar is always on, not full screen, and
        // has no status bar view.
        super.isImmersionBarEnabled(true, false, null);
    }
    
    /**
     * The extra keys here must match the ones initData reads back.
     */
    public static void openActivity(Activity activity, String customerId, String riskTypeCode) {
        Intent intent = new Intent();
        intent.putExtra("customer_id", customerId);
        intent.putExtra("risk_type", riskTypeCode);
        MyAppUtils.startActivityDataWithIntent(activity, RiskTaskCenterActivity.class, intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_risk_task_center);
        ButterKnife.bind(this);
        // No data is loaded here; the first request comes from onResume, which runs after
        // onCreate.
        initView();
        initData();
    }
    
    private void initView() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        
        ComMethodHelper.setRvLayoutManager(mActivity, rvRiskTaskList);
        // Removing any existing header before adding one keeps exactly one header above the list.
        if (riskTaskAdapter == null) {
            riskTaskAdapter = new RiskTaskCenterAdapter(this, riskTaskDataList);
            rvRiskTaskList.setAdapter(riskTaskAdapter);
            
            if (riskTaskAdapter.hasHeaderLayout()) {
                riskTaskAdapter.removeAllHeaderView();
            }
            riskTaskAdapter.addHeaderView(getHeadView());
            
            riskTaskAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
            // The header stays shown even when the list is empty, so the summary and the empty
            // view appear together.
            riskTaskAdapter.setHeaderWithEmptyEnable(true);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvRiskTaskList, riskTaskAdapter);
    }
    
    private View getHeadView() {
        // The RecyclerView's parent is passed only for layout params, with attachToRoot false,
        // because the adapter attaches the header itself. headerView and rvHeaderList are kept for
        // updateDataOfHeaderView.
        headerView = getLayoutInflater().inflate(com.synetec.handscanner.R.layout.header_risk_task_center, (ViewGroup) rvRiskTaskList.getParent(), false);
        rvHeaderList = headerView.findViewById(com.synetec.handscanner.R.id.rvHeaderList);
        return headerView;
    }
    
    private void initData() {
        if (getIntent() != null) {
            customerId = getIntent().getStringExtra("customer_id");
            riskTypeCode = getIntent().getStringExtra("risk_type");
        }
        riskTypeBeanList = CloudFinanceHelper.getRiskTypeList();
        
        // The title's right-hand text shows the current risk type's name, and tapping it opens the
        // type picker.
        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.risk_task_center),
                CloudFinanceHelper.getRiskNameByType(riskTypeCode), v -> {
                    selectRiskTaskType();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }
    
    private void loadData(final boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }
        
        // The params capture pageIndex, customerId and riskTypeCode as they are at call time.
        Paramats paramats = ApiRequestUtils.getRiskTaskListParams(pageIndex, customerId, riskTypeCode);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                // The dialog and the refresh spinner are cleared before the body is parsed.
                setCancelLoading(isLoading);
                
                ReturnValue value = GsonUtil.getPerson(response, ReturnValue.class);
                if (null != value) {
                    List<RiskTaskCenterBean> list = value.getPersons("dic", RiskTaskCenterBean.class);
                    if (list != null) {
                        // Page 1 rebuilds the header and replaces all rows; later pages only
                        // append.
                        if (pageIndex == 1) {
                            updateDataOfHeaderView(value);
                            riskTaskAdapter.setRiskTypeCode(riskTypeCode);
                            riskTaskAdapter.setList(list);
                        } else {
                            riskTaskAdapter.addData(list);
                        }
                        // A page of 10 is assumed. For example, 7 rows end load-more for good,
                        // while exactly 10 rows leave it open for one more request.
                        if (list.size() < 10) {
                            riskTaskAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            riskTaskAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if (riskTaskAdapter.getData().size() > 0) {
                        riskTaskAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }
            
            @Override
            public void onResponseFailed(String response) {
                super.onResponseFailed(response);
                setCancelLoading(isLoading);
                // Undoes onLoadMore's increment. For example, if page 3 fails, pageIndex goes back
                // to 2, and the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // loadMoreFail is only signalled when there are rows for the load-more footer to
                // follow.
                if (riskTaskAdapter.getData().size() > 0) {
                    riskTaskAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(mActivity), paramats, this, false);
    }
    
    /**
     * 解析数据
     */
    private void updateDataOfHeaderView(ReturnValue value) {
        try {
            // Header data comes from three fields of the same response: "dtTotal", "integral" and
            // "riskItemsDirection".
            List<RiskTaskCenterHeaderBean> headerList = value.getPersons("dtTotal", RiskTaskCenterHeaderBean.class);
            String score = value.getDataFieldValue("integral");
            List<RiskDirectionBean> directionList = value.getPersons("riskItemsDirection", RiskDirectionBean.class);
            if (headerList != null && headerView != null) {
                TextView tvTitle = headerView.findViewById(R.id.tvTitle);
                MyTextUtils.setText((TextView) headerView.findViewById(com.synetec.handscanner.R.id.tvScore), "评分：" + score + "分");
                CloudFinanceHelper.updateRiskTaskCenterHeaderUI(headerView, headerList);
                // Only the YLFX type shows the header sub-list, and it keeps only entries with a
                // non-empty bill type. For example, 3 entries of which one has a bill type give a
                // one-row list; none gives a hidden list.
                if (riskTypeCode.equals(RiskType.YLFX.getCode())) {
                    List<RiskTaskCenterHeaderBean> tempList = new ArrayList<>();
                    for (int i = 0; i < headerList.size(); i++) {
                        RiskTaskCenterHeaderBean bean = headerList.get(i);
                        if (!TextUtils.isEmpty(bean.getBillType())) {
                            tempList.add(bean);
                        }
                    }
                    if (tempList.size() > 0) {
                        MyViewHelper.visible(rvHeaderList);
                        // The layout manager is set up only on the first non-empty result, while
                        // the adapter is rebuilt with every new result.
                        if (headerAdapter == null) {
                            ComMethodHelper.setRvLayoutManager(mActivity, rvHeaderList);
                        }
                        headerAdapter = new RiskTaskCenterHeaderAdapter(tempList);
                        rvHeaderList.setAdapter(headerAdapter);
                    } else {
                        MyViewHelper.gone(rvHeaderList);
                    }
                } else {
                    MyViewHelper.gone(rvHeaderList);
                }
                // The listener is replaced on every page-1 load. It holds that response's
                // directionList and reads riskTypeCode when tapped.
                tvTitle.setOnClickListener(v -> {
                    CloudFinanceHelper.showRiskDesc(mActivity, riskTypeCode, directionList);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } catch (Exception e) {
            // Any exception while filling the header is only logged, and the header keeps whatever
            // it showed before.
            HttpHelper.showLogByTryCatch(e, "updateDataOfHeaderView()");
        }
    }
    
    /**
     * 加载完成以后取消加载进度
     */
    private void setCancelLoading(boolean isLoading) {
        // isLoading says whether loadData opened the dialog, so the dialog is dismissed only in
        // that case.
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    
    /**
     * 选择风控类型
     */
    private void selectRiskTaskType() {
        // The picker opens with the current code selected. A pick updates the title text, stores
        // the new code and reloads page 1 with the dialog.
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "风险类型", riskTypeCode, riskTypeBeanList,
                (optionText, code) -> {
                    MyTextUtils.setText(tvRightBtn, optionText);
                    this.riskTypeCode = code;
                    refreshData();
                });
    }
    
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }
    
    @Override
    public void onRefresh() {
        // No dialog here, because the swipe spinner already shows progress.
        pageIndex = 1;
        loadData(false);
    }
    
    @Override
    public void onLoadMore() {
        // Raised before the request; onResponseFailed lowers it if the page fails.
        pageIndex++;
        loadData(false);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, both on first start and when returning from another
        // screen.
        refreshData();
    }
    
    // Shows a credit-control hint for 3 seconds
    public void showNoticeEvent(int eventType) {
        // Type 1 and type 2 pick different credit-control messages. Any other value leaves the
        // previous text but still shows the tip.
        if (eventType == 1) {
            MyTextUtils.setText(tvErrorTips, "请前往电脑端管理后台设置该客户的信用管制");
            
        } else if (eventType == 2) {
            MyTextUtils.setText(tvErrorTips, "请前往电脑端管理后台修改该客户的信用管制");
        }
        MyViewHelper.visible(tvErrorTips);
        
        // Hidden again 3000 ms later; each call posts its own hide.
        tvErrorTips.postDelayed(() -> MyViewHelper.gone(tvErrorTips), 3000);
    }
}
