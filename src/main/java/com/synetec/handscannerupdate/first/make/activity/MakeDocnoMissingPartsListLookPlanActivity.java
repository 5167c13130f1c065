/*
 * Shows the product passed in by the previous screen as a header (image, code plus name, and a
 * line of details), with a paged list of plan rows for that product's prodid below it.
 * Pull-to-refresh sets the page to 1 and load-more raises it; both go through
 * getGetRequireViewPlan, whose callback replaces the list on page 1 and appends to it on later
 * pages. The bean must be read before initRV, because autoRefresh there starts the first request
 * with its prodid. mList is shared with the adapter, so it is changed in place and the adapter is
 * then notified.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.make.adapter.MakeDocnoMissingPartsListLookPlanAdapter;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListLookPlanBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 缺件清单-查看计划
 */
public class MakeDocnoMissingPartsListLookPlanActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;
    /**
     * One-based page counter. Refresh resets it to 1 and load-more raises it before the request; a
     * failure on a later page steps it back.
     */
    private int page = 1;
    @BindView(R.id.img_prod)
    MyRoundedImageView imgProd;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_prodInfo)
    TextView tvProdInfo;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    MakeDocnoMissingPartsListLookPlanAdapter makeDocnoMissingPartsListLookPlanAdapter;
    /**
     * This same list instance is handed to the adapter in initRV. It is only cleared and appended
     * to, because assigning a new list would leave the adapter holding the old one.
     */
    List<MakeDocnoMissingPartsListLookPlanBean> mList = new ArrayList<>();
    //数据请求
    MakeDocnoModule makeDocnoModule;
    //传值
    MakeDocnoMissingPartsListBean makeDocnoMissingPartsListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_docno_missing_parts_list_look_plan);
        ButterKnife.bind(this);
        makeDocnoModule = new MakeDocnoModule();
        // The key must match the one the sending screen used. Without the extra this is null;
        // initData and the request both check for that.
        makeDocnoMissingPartsListBean = (MakeDocnoMissingPartsListBean) getIntent().getSerializableExtra("MakeMissingPartsMakeDocnoMissingPartsListBean");
        initView();
        initData();
        initRV();
    }

    public void initView() {
        tvTitle.setText("查看计划");
    }

    public void initData() {
        if (makeDocnoMissingPartsListBean != null) {
            MyUILUtils.displayProdImage(makeDocnoMissingPartsListBean.defaultimage, imgProd);
            tvName.setText(makeDocnoMissingPartsListBean.prodcode + " " + makeDocnoMissingPartsListBean.prodname);
            // String concatenation turns any null field into the text "null" in the label.
            tvProdInfo.setText(makeDocnoMissingPartsListBean.fitcar + " " + makeDocnoMissingPartsListBean.addressname + " " + makeDocnoMissingPartsListBean.spec + " " + makeDocnoMissingPartsListBean.featurecodes + " " + makeDocnoMissingPartsListBean.drowingno);
        }
    }

    @Override
    protected void isImmersionBarEnabled(boolean initLight, boolean darkFont, View viewById) {
        // Ignores the arguments it receives and always asks the base class for a light bar with a
        // dark font and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);
        makeDocnoMissingPartsListLookPlanAdapter = new MakeDocnoMissingPartsListLookPlanAdapter(MakeDocnoMissingPartsListLookPlanActivity.this, mList);
        rv.setAdapter(makeDocnoMissingPartsListLookPlanAdapter);
        rv.setNestedScrollingEnabled(false);
        // The listener is set before autoRefresh so that the automatic refresh reaches onRefresh
        // and loads page 1.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    @OnClick({com.mj_library.R.id.rl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        // Tracking runs after the switch, so a back click is still recorded after finish() has
        // been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page rises before the request is sent; the failure callback lowers it again.
        page++;
        getGetRequireViewPlan();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        getGetRequireViewPlan();
    }

    /**
     * 结束上拉加载和下拉刷新
     */
    private void onLoad() {
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }
    public void getGetRequireViewPlan() {
        // Without a header bean the request is sent with an empty prodid.
        makeDocnoModule.getGetRequireViewPlan(mActivity,page ,makeDocnoMissingPartsListBean!=null?makeDocnoMissingPartsListBean.prodid:"", new MakeDocnoCallback.IGetRequireViewPlanCallback() {
            @Override
            public void getGetRequireViewPlanSucess(List<MakeDocnoMissingPartsListLookPlanBean> dts) {
                // Both indicators are stopped first, whatever the result.
                onLoad();
                if(dts!=null&&dts.size()>0){
                    // Example: page 1 returns 10 rows and replaces the list; page 2 returns 10
                    // more and the list grows to 20.
                    if(page==1){
                        mList.clear();
                    }
                    mList.addAll(dts);
                    makeDocnoMissingPartsListLookPlanAdapter.notifyDataSetChanged();
                }else {
                    // An empty page 1 clears the list. An empty later page changes nothing and
                    // keeps the page number, so if page 3 comes back empty, the next load-more
                    // asks for page 4.
                    if(page==1){
                        mList.clear();
                        makeDocnoMissingPartsListLookPlanAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getGetRequireViewPlanFaiule() {
                onLoad();
                // A failure on the first page empties the list. On later pages the rows already
                // shown are kept and the page counter steps back so the page is asked for again.
                if(page==1){
                    mList.clear();
                    makeDocnoMissingPartsListLookPlanAdapter.notifyDataSetChanged();
                }else {
                    page--;
                }
            }
        });
    }
}
