/*
 * Shows a paged access-log list from a remote action, filtered by the keyword field, and opens a
 * detail screen for a tapped row. onCreate builds the views and requests page 1. The search icon
 * and pull-to-refresh reset the page counter to 1, load-more increments it, and each of these
 * paths calls getLogList. GetLogListListener reads the same counter when the reply arrives: it
 * replaces mList on page 1 and appends on later pages, and it handles empty and failed replies
 * separately.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.safe.adapt.FangwenRizhiAdapt;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FangwenRizhiActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {


    private TextView tv_yuangong_liansuo;
    XListView lvList;
    FangwenRizhiAdapt mFangwenRizhiAdapt;
    List<FangwenRizhiModel> mList;
    private EditText et_keywords;
    /**
     * 1-based page index. onRefresh resets it, onLoadMore raises it, and the callback reads it to
     * choose between clearing and appending.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        getLogList();
    }

    private void initUI() {
        setContentView(R.layout.activity_u_fangwen_rizhi);
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("访问日志");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        img_search.setVisibility(View.GONE);

        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mFangwenRizhiAdapt = new FangwenRizhiAdapt(this, mList);
        lvList.setAdapter(mFangwenRizhiAdapt);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FangwenRizhiActivity.this, RIzhiDetailActivity.class);
                // Position 1 maps to mList index 0, and that row's model is handed to the detail
                // screen under the key model.
                intent.putExtra("model", mList.get(position - 1));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void getLogList() {
        showLoadDialog();
        Paramats param = new Paramats("ElectricFenceAction.GetLogList", mUser.rentid);

        // The keyword is sent as typed, even when empty; this screen sends no date range.
        param.setParameter("keyword", et_keywords.getText().toString());

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page; page 3 sends PageIndex 3 with PageSize 10.
        pager.PageSize = 10;
        param.Pager = pager;

        // The reply is handled by GetLogListListener, which works on this activity's fields.
        new ApiCaller2(new GetLogListListener(this)).entrace("https://dc.example/appservice.asmx/", param, this, false);
    }

    private class GetLogListListener extends DefaultHttpCallback {

        public GetLogListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            LogFactory.createLog().i(response);
            ReturnValue r = GsonUtil.getPerson(response, ReturnValue.class);
            List<FangwenRizhiModel> treeList = r.getPersons("data", FangwenRizhiModel.class);

            //如果是-1则是没有更多数据
            if (treeList != null && treeList.size() > 0) {
                // Page 1 replaces the rows already shown, for example after a new keyword search;
                // later pages append to them.
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(treeList);
                mFangwenRizhiAdapt.notifyDataSetChanged();
                lvList.setResult(treeList.size());
                lvList.stopLoadMore();

            } else {
                // An empty first page clears stale rows and shows the no-data state. An empty
                // later page leaves the list as it is; either ends the load-more.
                if (page == 1) {
                    mList.clear();
                    mFangwenRizhiAdapt.notifyDataSetChanged();
                    lvList.setResult(-1);
                }
                lvList.stopLoadMore();
            }
            FangwenRizhiActivity.this.dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String response) {
            // A failed first page empties the list in the same way as an empty reply; a failed
            // later page keeps the rows already loaded.
            ReturnValue r = GsonUtil.getPerson(response, ReturnValue.class);
            if (page == 1) {
                mList.clear();
                mFangwenRizhiAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            lvList.stopLoadMore();
            FangwenRizhiActivity.this.dismissLoadDialog();

        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.mj_library.R.id.rl_back) {
            finish();

        } else if (i == R.id.iv_keywords) {
            // The search icon acts as a refresh from page 1 with the current keyword.
            onRefresh();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the pull-to-refresh indicator right after a request is started, rather than when its
     * reply arrives.
     */
    private void onLoad() {
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getLogList();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, so the reply is treated as a later page and appended.
        page++;
        getLogList();
        onLoad();
    }
}
