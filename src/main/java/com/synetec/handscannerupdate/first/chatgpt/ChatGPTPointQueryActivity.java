/*
 * Shows the user's point balance, a paged point-history list and a rules dialog, with a button
 * that opens the recharge screen. onCreate binds views, sets up the adapter and listeners, loads
 * history page 1 with a progress dialog and fetches the rules text once. onResume refetches the
 * balance each time the screen comes to the front, for example after returning from recharge. In
 * history paging, page 1 replaces the rows and later pages append; fewer than 10 records ends
 * paging, and a failed page steps pageIndex back. The rules text is kept in ruleDescStr and read
 * when the rules label is tapped.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointBean;
import com.synetec.handscannerupdate.first.bean.IMChatgptUserPointUseDetailBean;
import com.synetec.handscannerupdate.first.chatgpt.adapter.PointQueryAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * ChatGPT积分查询界面
 */
public class ChatGPTPointQueryActivity extends BaseActivity {
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;

    @BindView(com.synetec.handscanner.R.id.tvPointNum)
    TextView tvPointNum;
    @BindView(com.synetec.handscanner.R.id.tvPointRecharge)
    TextView tvPointRecharge;
    @BindView(com.synetec.handscanner.R.id.tvPointRules)
    TextView tvPointRules;
    @BindView(com.synetec.handscanner.R.id.rvList)
    RecyclerView rvList;

    /**
     * Starts with null data; rows come only from setList and addData in loadData's callback.
     */
    private PointQueryAdapter mAdapter;
    /**
     * Stays null until the rules request succeeds, so a tap before then passes null to the dialog.
     */
    private String ruleDescStr;
    /**
     * Only onLoadMore raises it and a failed load lowers it; nothing here resets it to 1 after the
     * first load.
     */
    private int pageIndex = 1;

    @Override
    protected void isImmersionBarEnabled(boolean darkFont, boolean navigationBarEnable, View toolView) {
        // Requests dark status-bar text but passes false for the navigation-bar flag, unlike the
        // other screens.
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_chat_gpt_point_query);
        ButterKnife.bind(this);
        initView();
        initViewListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first start, right after onCreate, so the balance is fetched on the first
        // visit and on every return to the screen.
        getUserPointData();
    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvList);
        if (mAdapter == null) {
            mAdapter = new PointQueryAdapter(null);
            rvList.setAdapter(mAdapter);
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvList, mAdapter, com.synetec.handscanner.R.layout.layout_empty_view_for_common_list);
    }

    private void initViewListener() {
        ivBackBtn.setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 积分规则
        tvPointRules.setOnClickListener(v -> {
            // Passes whatever ruleDescStr holds at tap time.
            DialogUtil.showPointRulesDialog(mActivity, ruleDescStr);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 积分充值
        tvPointRecharge.setOnClickListener(v -> {
            MyAppUtils.startActivity(mActivity, ChatGPTPointRechargeActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        // History and rules are requested only here; the balance is left to onResume.
        loadData(true);

        // 获得积分获取规则
        getUserPointRuleDesc();
    }

    /**
     * 获得用户积分信息
     */
    private void getUserPointData() {
        String rentId = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";
        String chainId = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";
        // Built with the two-argument constructor plus xpartsId, unlike the question list, which
        // also sends user id and name.
        BaseCommParamsBean baseCommParamsBean = new BaseCommParamsBean(rentId, chainId);
        baseCommParamsBean.xpartsId = mUser.xpartscompanyid;
        String strBaseBody = MyGsonUtils.beanToJson(new BaseBodyBean<>(baseCommParamsBean));
        OkHttpManage.getInstance().execPostRequestByJavaJson(mActivity, "im/userpoint/getUserPoint", strBaseBody, false, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMChatgptUserPointBean mBeans = MyGsonUtils.parseJSON(result, IMChatgptUserPointBean.class);
                if (mBeans != null) {
                    // For example, data 120 gives "120" and is shown; "0" or "{}" leaves the
                    // label's previous text in place.
                    String pointNum = String.valueOf(mBeans.getData());
                    if (!TextUtils.isEmpty(pointNum) && !pointNum.equals("{}") && !pointNum.equals("0")) {
                        MyTextUtils.setText(tvPointNum, pointNum);
                    }
                }
            }
        });
    }

    private void loadData(boolean isShowDialog) {
        String rentId = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";
        String chainId = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";
        BaseCommParamsBean baseCommParamsBean = new BaseCommParamsBean(rentId, chainId);
        baseCommParamsBean.xpartsId = mUser.xpartscompanyid;
        BaseBodyListBean<BaseCommParamsBean> baseBodyBean = new BaseBodyListBean<>(baseCommParamsBean, pageIndex, 10);
        String strBaseBody = MyGsonUtils.beanToJson(baseBodyBean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(mActivity, "im/userpoint/getPointHistoryPage", strBaseBody, isShowDialog, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String result) {
                IMChatgptUserPointUseDetailBean mBean = MyGsonUtils.parseJSON(result, IMChatgptUserPointUseDetailBean.class);
                // A missing body or missing data ends load-more only when rows already exist, and
                // pageIndex is not rolled back in this case.
                if (mBean == null || mBean.getData() == null) {
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                    return;
                }

                List<IMChatgptUserPointUseDetailBean.DataBean.PointDetailBean> records = mBean.getData().getRecords();

                if (records != null) {
                    if (pageIndex == 1) {
                        // Page 1 replaces all rows; higher pages append.
                        mAdapter.setList(records);
                    } else {
                        mAdapter.addData(records);
                    }

                    // Example: page 2 returning 4 records ends paging, while 10 records let the
                    // next scroll ask for page 3.
                    if (records.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        mAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }
            }

            @Override
            public void onFailure(int code, String errMsg) {
                super.onFailure(code, errMsg);
                // Undoes onLoadMore's increment so the failed page is requested again; page 1
                // stays 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // loadMoreFail shows the retry state only when the list already has rows.
                if (mAdapter.getData().size() > 0) {
                    mAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Called through the listener set in initRv when the list end is reached; pageIndex moves
        // before the request is sent.
        pageIndex++;
        loadData(false);
    }

    /**
     * 获得积分规则说明
     */
    private void getUserPointRuleDesc() {
        // Goes through ApiCaller2 and a separate service, unlike the JSON OkHttpManage calls
        // above; the text comes back in the data field "info".
        Paramats paramats = new Paramats("UserCenterAction.GetDescription");
        paramats.setParameter("type", 0);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue mBean = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (mBean != null) {
                    ruleDescStr = mBean.getDataFieldValue("info");
                }
            }
        }).entrace("https://dc.appservice.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }
}
