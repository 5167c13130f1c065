/*
 * Lets the user pick one of four fixed recharge amounts, shows a paged history of point
 * transactions, and requests a payment link that opens the payment screen. onCreate binds views
 * and wires listeners. onResume reloads page one each time the screen shows. Load-more raises
 * pageIndex and appends the next page. pageIndex is shared by the request and its callback, which
 * uses it to choose between replacing and appending and to roll the page back after a failure.
 * Choosing an amount sets curMoney and marks the commit button selected, and a commit is sent only
 * when the button is selected.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointRechargeBean;
import com.synetec.handscannerupdate.first.chatgpt.adapter.PointRechargeAdapter;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat-GPT点数充值页面
 */
public class ChatGPTPointRechargeActivity extends BaseActivity {

    @BindView(R.id.llPointNum1)
    LinearLayout llPointNum1;
    @BindView(R.id.tvPointNum1)
    TextView tvPointNum1;
    @BindView(R.id.llPointNum2)
    LinearLayout llPointNum2;
    @BindView(R.id.tvPointNum2)
    TextView tvPointNum2;
    @BindView(R.id.llPointNum3)
    LinearLayout llPointNum3;
    @BindView(R.id.tvPointNum3)
    TextView tvPointNum3;
    @BindView(R.id.llPointNum4)
    LinearLayout llPointNum4;
    @BindView(R.id.tvPointNum4)
    TextView tvPointNum4;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvCommitBtn)
    TextView tvCommitBtn;

    /**
     * Reset to 1 by initData, raised by onLoadMore, lowered again when a later page fails.
     */
    private int pageIndex = 1;//当前页码
    private PointRechargeAdapter mAdapter;
    /**
     * Filled in the same order as the four amount options, so index i in setViewSelected
     * highlights option i.
     */
    private List<LinearLayout> llViewList = new ArrayList<>();
    private List<TextView> tvViewList = new ArrayList<>();
    /**
     * Read at commit time and again when the payment screen opens; the default matches the first
     * option.
     */
    private String curMoney = "100";//充值金额

    @Override
    protected void isImmersionBarEnabled(boolean isExtendView, boolean isUseFont, View view) {
        // Ignores the passed arguments and always asks the base class for true, true, null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_gpt_point_recharge);
        // Views must be bound before initView and initViewListener, which both dereference them.
        ButterKnife.bind(this);
        initView();
        initViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the payment screen reloads the history from page
        // one.
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "点数充值", "", null);
        initRv();

        llViewList.add(llPointNum1);
        llViewList.add(llPointNum2);
        llViewList.add(llPointNum3);
        llViewList.add(llPointNum4);

        tvViewList.add(tvPointNum1);
        tvViewList.add(tvPointNum2);
        tvViewList.add(tvPointNum3);
        tvViewList.add(tvPointNum4);
    }

    //设置列表
    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvList);
        // The adapter and its load-more listener are created only once; a second initRv call
        // reuses them.
        if (mAdapter == null) {
            mAdapter = new PointRechargeAdapter(null);
            rvList.setAdapter(mAdapter);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvList, mAdapter, R.layout.layout_empty_view_for_common_list);
    }

    private void initViewListener() {
        // Each option sets its index and amount together, e.g. tapping the third selects index 2
        // and sets curMoney to "2000".
        llPointNum1.setOnClickListener(view -> {
            setViewSelected(0);
            curMoney = "100";
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llPointNum2.setOnClickListener(view -> {
            setViewSelected(1);
            curMoney = "800";
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llPointNum3.setOnClickListener(view -> {
            setViewSelected(2);
            curMoney = "2000";
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llPointNum4.setOnClickListener(view -> {
            setViewSelected(3);
            curMoney = "20000";
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tvCommitBtn.setOnClickListener(view -> {
            // Fast repeat taps and taps before any amount is chosen send nothing, but the click is
            // still tracked.
            if (!MySystemUtils.isSmallFastClick() && tvCommitBtn.isSelected()) {
                commitRechargeData();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Marks only the given position selected in both lists; e.g. position 1 selects llPointNum2
     * and tvPointNum2 and clears the other three.
     */
    private void setViewSelected(int position) {
        for (int i = 0; i < llViewList.size(); i++) {
            llViewList.get(i).setSelected(position == i);
        }

        for (int i = 0; i < tvViewList.size(); i++) {
            tvViewList.get(i).setSelected(position == i);
        }

        // Nothing in this class clears the commit button's selection, so after the first pick
        // commits stay possible.
        if (!tvCommitBtn.isSelected()) {
            tvCommitBtn.setSelected(true);
        }
    }

    //请求数据
    private void initData() {
        // Back to page 1 so the success callback replaces the list instead of appending.
        pageIndex = 1;
        loadData(true);
    }

    private void loadData(boolean isShowLoading) {

        // Ids that don't parse to a value above zero are sent as "-1".
        String rentID = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";
        String chainID = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";
        BaseCommParamsBean baseCommParamsBean = new BaseCommParamsBean(rentID, chainID);
        baseCommParamsBean.xpartsId = mUser.xpartscompanyid;
        // Page size 10 must match the 10 used below to detect the last page.
        BaseBodyListBean<BaseCommParamsBean> baseBodyListBean = new BaseBodyListBean<>(baseCommParamsBean, pageIndex, 10);
        String jsonBody = MyGsonUtils.beanToJson(baseBodyListBean);

        OkHttpManage.getInstance().execPostRequestByJavaJson(mActivity, "im/userpoint/getPointTransactionPage", jsonBody, isShowLoading, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String response) {
                IMChatgptUserPointRechargeBean bean = MyGsonUtils.parseJSON(response, IMChatgptUserPointRechargeBean.class);
                if (bean != null && bean.getData() != null) {
                    List<IMChatgptUserPointRechargeBean.DataBean.PointRechargeBean> records = bean.getData().getRecords();
                    if (records != null) {
                        if (pageIndex == 1) {
                            mAdapter.setList(records);
                        } else {
                            mAdapter.addData(records);
                        }

                        // A short page marks the end, e.g. 7 records on page 3 stops load-more;
                        // exactly 10 leaves it open.
                        if (records.size() < 10) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            mAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // With no records, load-more is ended only when the list already has rows;
                        // an empty list keeps its empty view.
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                } else {
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // Rolling back lets the next load-more retry the same page; page 1 is never
                // lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and no loading dialog is shown for it.
        pageIndex++;
        loadData(false);
    }


    //提交数据
    private void commitRechargeData() {
        // The dialog is closed in both the success and the failure callback.
        DialogUtil.showLoadingDialog(mActivity, true);

        Map<String, Object> fieldMap = new HashMap<>();
        fieldMap.put("amt", curMoney);
        // clientXpartsId is sent only when HomepageHelper reports no rent id.
        if (!HomepageHelper.isHaveRentId()) {
            fieldMap.put("clientXpartsId", mUser.xpartscompanyid);
        }
        fieldMap.put("type", 2);

        ApiCaller2 netTask = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                // If the result doesn't parse, the dialog is already closed and no screen opens.
                if (rv != null) {
                    String payUrl = rv.getDataFieldValue("url");
                    String guid = rv.getDataFieldValue("payGuid");
                    // curMoney is read here, when the response arrives, so a pick changed during
                    // the request is what the payment screen gets.
                    ChatGPTPointPaymentActivity.openActivity(mActivity, curMoney, payUrl, guid);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        netTask.entrace(mActivity, "https://epcdata.example/Points/GetTransactionSrcForIM", fieldMap);
    }
}
