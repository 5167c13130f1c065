/*
 * Shows the list of question templates in a pull-to-refresh list with a back button. onCreate
 * binds views, sets up the list and refresh listener, and loads once with a loading dialog. A pull
 * calls onRefresh, which reloads without the dialog. Each successful response replaces the whole
 * list. Both callbacks stop the refresh spinner.
 */
package com.synetec.handscannerupdate.first.chatgpt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.model.bean.BaseBodyListBean;
import com.synetec.handscanner.model.bean.BaseCommParamsBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.bean.IMChatgptQATemplateBean;
import com.synetec.handscannerupdate.first.chatgpt.adapter.QAAssistantAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * chatgpt问答助手页
 */
public class ChatGPTQAAssistantActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Resolved through com.mj_library.R, unlike the other two views.
     */
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;//返回按钮
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvList)
    RecyclerView rvList;

    private QAAssistantAdapter mAdapter;

    @Override
    protected void isImmersionBarEnabled(boolean isExtendView, boolean isUseFont, View view) {
        // Ignores the passed arguments and passes true, false, null to the base class.
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_chat_gpt_q_a_assistant);
        ButterKnife.bind(this);
        initView();
        initViewListener();
        // Loads only here, once per creation; later updates come only from a pull to refresh.
        initData();
    }

    private void initView() {
        initRv();
    }

    //设置列表
    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        // The activity itself handles the pull, through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvList);
        // The adapter is created only once and starts with no data, so the empty view shows until
        // a load succeeds.
        if (mAdapter == null) {
            mAdapter = new QAAssistantAdapter(mActivity, null);
            rvList.setAdapter(mAdapter);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvList, mAdapter, com.synetec.handscanner.R.layout.layout_empty_view_for_common_list);
    }

    private void initViewListener() {
        ivBackBtn.setOnClickListener(view -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initData() {
        loadData(true);
    }

    private void loadData(boolean isShowLoading) {

        // Ids that don't parse to a value above zero are sent as "-1".
        String rentID = StringUtil.parseInt(mUser.rentid) > 0 ? mUser.rentid : "-1";
        String chainID = StringUtil.parseInt(mUser.chainid) > 0 ? mUser.chainid : "-1";
        BaseCommParamsBean baseCommParamsBean = new BaseCommParamsBean(rentID, chainID);
        // Built without page arguments, and the response replaces the whole list.
        BaseBodyListBean<BaseCommParamsBean> baseBodyListBean = new BaseBodyListBean<>(baseCommParamsBean);
        String jsonBody = MyGsonUtils.beanToJson(baseBodyListBean);

        OkHttpManage.getInstance().execPostRequestByJavaJson(mActivity, "im/chatmetemplate/list", jsonBody, isShowLoading, new CommHttpJavaCallback() {
            @Override
            public void onSuccess(String response) {
                // Stopped before parsing, so a bad response doesn't leave the spinner running.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                IMChatgptQATemplateBean bean = MyGsonUtils.parseJSON(response, IMChatgptQATemplateBean.class);
                // A missing body or data leaves the current list as it was.
                if (bean != null && bean.getData() != null) {
                    List<IMChatgptQATemplateBean.QATemplate> records = bean.getData();
                    mAdapter.setList(records);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                // On failure only the spinner is stopped; the list keeps its earlier rows.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reload on pull without the loading dialog, since the refresh spinner is already showing.
        loadData(false);
    }
}
