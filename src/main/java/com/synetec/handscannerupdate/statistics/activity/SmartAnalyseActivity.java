/*
 * Lists saved smart analyses page by page and lets the user add a new one. The error area of the
 * layout is kept visible and turned into the add button, which opens the presenter's dialog and
 * reloads from page 1 once it reports success. Refresh and load-more set the shared page counter,
 * then ask the model for that page filtered by the Intent's dateType. The reply callback uses the
 * same counter to replace or append rows, and steps it back when a later page fails.
 */
package com.synetec.handscannerupdate.statistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.statistics.adapter.SmartAnalyseAdapter;
import com.synetec.handscannerupdate.statistics.modle.SmartAnalyseBean;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalyseCallback;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalyseModle;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalysePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SmartAnalyseActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * These package-visible fields are filled by SmartAnalyseActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.img_error)
    ImageView img_error;
    @BindView(com.mj_library.R.id.tv_error)
    TextView tv_error;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.xLv)
    XListView xLv;
    @BindView(R.id.rl_error)
    RelativeLayout rl_error;

    /**
     * 1-based page counter shared by onRefresh, onLoadMore and the reply callback.
     */
    public int page = 1;
    List<SmartAnalyseBean> mList = new ArrayList<>();
    SmartAnalyseAdapter smartAnalyseAdapter;
    SmartAnalysePresenter smartAnalysePresenter;
    SmartAnalyseModle smartAnalyseModle;
    /**
     * Date filter from the launching Intent; passed both to the list request and to the add
     * dialog, may be null if the extra is missing.
     */
    String dateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_analyse);
        ButterKnife.bind(this);
        dateType = getIntent().getStringExtra("dateType");

        smartAnalysePresenter = new SmartAnalysePresenter();
        smartAnalyseModle = new SmartAnalyseModle();
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        rlBack.setOnClickListener(this);
        rl_error.setOnClickListener(this);
        rlSearch.setVisibility(View.GONE);
        // The error area is shown on purpose and relabelled with a plus icon and an add caption,
        // making it the add-analysis button handled in onClick.
        rl_error.setVisibility(View.VISIBLE);
        img_error.setImageResource(R.mipmap.jiahaobaida);
        tv_error.setText("新增分析");
        tvTitle.setText("智能分析");
        smartAnalyseAdapter = new SmartAnalyseAdapter(this, mList);
        xLv.setAdapter(smartAnalyseAdapter);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_error: //新增
                // A successful add reloads from page 1 so the new entry appears; a failed add
                // leaves the list as it is.
                smartAnalysePresenter.showAddSmartDialog(this, dateType,"", new SmartAnalyseCallback.IGetSalesAnalysis() {
                    @Override
                    public void sucess(ReturnValue returnValue) {
                        onRefresh();
                    }

                    @Override
                    public void faiule() {

                    }
                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        ReportsActionGetIntelligentAnalysis();
    }

    @Override
    public void onLoadMore() {
        page++;
        ReportsActionGetIntelligentAnalysis();
    }

    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * Non-empty replies replace the list on page 1 and are appended on later pages; an empty page
     * 1 clears the list and passes -1 to setResult, an empty later page keeps rows and passes -2.
     */
    public void ReportsActionGetIntelligentAnalysis() {

        smartAnalyseModle.getCustomerActionGetContractInfoList(this, page, dateType, "", new SmartAnalyseCallback.IGetSalesAnalysis() {
            @Override
            public void sucess(ReturnValue returnValue) {
                List<SmartAnalyseBean> s = null;
                if (returnValue != null) {
                    s = returnValue.getPersons("data", SmartAnalyseBean.class);
                }
                onLoad();
                if (s != null && s.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(s.size());
                    xLv.stopLoadMore();
                    mList.addAll(s);
                    smartAnalyseAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mList.clear();
                        smartAnalyseAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(-2);
                        xLv.stopLoadMore();
                        smartAnalyseAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void faiule() {

                onLoad();
                // A failed later page is undone by stepping the counter back, e.g. a failed page 3
                // returns it to 2, so the next load-more asks for page 3 again.
                if (page == 1) {
                    mList.clear();
                    smartAnalyseAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        });
    }

}
