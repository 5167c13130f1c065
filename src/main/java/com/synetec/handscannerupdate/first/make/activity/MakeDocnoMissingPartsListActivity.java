/*
 * Shows a paged list of missing-parts records in two tabs split by state, and reloads it from
 * MakeDocnoModule whenever the tab, the search filters or an edit result changes. Control comes
 * from a tab click, a pull or load-more gesture, or onActivityResult, and goes into onRefresh or
 * onLoadMore, which set page and call getGetRequireInfoList. That request's callback replaces or
 * appends rows in mList, which the adapter reads. The filter strings, state and page are shared by
 * all these paths, so every request carries the current tab plus the last search filters.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.make.adapter.MakeDocnoMissingPartsListAdapter;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MakeDocnoMissingPartsListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Created in onCreate before the first request; every fetch in this screen goes through it.
     */
    MakeDocnoModule makeDocnoModule;

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_n_billing)
    TextView tvNBilling;
    @BindView(R.id.v_n_billing)
    View vNBilling;
    @BindView(R.id.lr_n_billing)
    LinearLayout lrNBilling;
    @BindView(R.id.tv_y_billing)
    TextView tvYBilling;
    @BindView(R.id.v_y_billing)
    View vYBilling;
    @BindView(R.id.lr_y_billing)
    LinearLayout lrYBilling;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;

    //state: 0--未处理，2已处理
    String beginDate, endDate, customerId, prodCode, prodName, creater, clname, state, brandName, spec, featurecodes, whid;
    /**
     * The adapter is given this same list instance, so the callback changes it in place and then
     * calls notifyDataSetChanged instead of swapping lists.
     */
    List<MakeDocnoMissingPartsListBean> mList = new ArrayList<>();
    MakeDocnoMissingPartsListAdapter makeDocnoMissingPartsListAdapter;

    /**
     * Page number sent with each request, starting at 1. onRefresh resets it to 1, onLoadMore
     * raises it, and a failed later page lowers it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_docno_missing_parts_list);
        ButterKnife.bind(this);
        // The module and, in initRV, the adapter must exist before setTagOnClick(1), because that
        // call starts a request whose callback uses both; tab 1 (state "0") is the starting view.
        makeDocnoModule = new MakeDocnoModule();
        initView();
        initRV();
        setTagOnClick(1);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkfont, boolean fitsSystemWindows, View statusBarColorView) {
        // Ignores its arguments and always asks the base class for dark font, fitsSystemWindows
        // true and no status-bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_search, R.id.lr_n_billing, R.id.lr_y_billing})
    public void onClick(View view) {
        // A tab click reloads page 1 and keeps the current search filters. The search icon opens
        // the search screen with request code 200, which onActivityResult handles.
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_search://搜索
                MyAppUtils.startActivityForResult(this, MakeDocnoMissingPartsListSearchActivity.class, 200);
                break;
            case R.id.lr_n_billing://未处理
                setTagOnClick(1);
                break;
            case R.id.lr_y_billing://已处理
                setTagOnClick(2);
                break;
            default:
                break;
        }
        // Runs after every branch, back included, so each click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {
        tvTitle.setText("销售缺件");
    }

    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);        // 添加分隔线
        makeDocnoMissingPartsListAdapter = new MakeDocnoMissingPartsListAdapter(this, mList);
        rv.setAdapter(makeDocnoMissingPartsListAdapter);
        // Nested scrolling is turned off; scrolling and paging are left to the list inside the
        // refresh layout.
        rv.setNestedScrollingEnabled(false);
        // This activity handles both pull-to-refresh and load-more through onRefresh and
        // onLoadMore.
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    public void setTagOnClick(int tag) {
        // Both tabs are first reset to gray and hidden, then only the chosen one is highlighted.
        // Tag 1 sets state "0" and tag 2 sets "2". Any other tag leaves both tabs unhighlighted
        // and state unchanged, but still reloads.
        tvNBilling.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvYBilling.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));

        vNBilling.setVisibility(View.INVISIBLE);
        vYBilling.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1:// 未处理
                tvNBilling.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vNBilling.setVisibility(View.VISIBLE);
                state = "0";

                break;
            case 2:// 已处理
                tvYBilling.setTextColor(getResources().getColor(com.mj_library.R.color.toolbar_text_ok_0074FD));
                vYBilling.setVisibility(View.VISIBLE);
                state = "2";

                break;
        }

        // Reloads from page 1 so the list matches the new state.
        onRefresh(swipeRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with page 2 shown, load-more sets page to 3 before the request. If that request
        // fails, the failure callback sets it back to 2, so the next load-more asks for page 3
        // again.
        page++;
        getGetRequireInfoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getGetRequireInfoList();
    }

    private void onLoad() {
        // Called first in both callbacks, so the layout is finished whatever the outcome and
        // before the list is touched.
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }


    /**
     * 生产排单缺件查询
     */
    public void getGetRequireInfoList() {
        // Sends page, all filters and state. On success, a non-empty page 1 replaces the rows and
        // a non-empty later page is appended. An empty page 1 clears the list. An empty later page
        // leaves both the rows and page unchanged.
        makeDocnoModule.getGetRequireInfoList(this, page, beginDate, endDate, customerId, prodCode, prodName, creater, clname, state, brandName, spec, featurecodes, whid, new MakeDocnoCallback.IGetGetRequireInfoListCallback() {
            @Override
            public void getRequireInfoListSucess(List<MakeDocnoMissingPartsListBean> dts) {
                onLoad();
                if (null != dts && dts.size() > 0) {
                    if (page == 1) mList.clear();
                    mList.addAll(dts);
                    makeDocnoMissingPartsListAdapter.notifyDataSetChanged();
                } else {
                    // Example: a search that matches nothing returns an empty page 1, and this
                    // branch empties the list so rows from the earlier query are not left on
                    // screen.
                    if (page == 1) {
                        mList.clear();
                        makeDocnoMissingPartsListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getRequireInfoListFaiule() {
                onLoad();
                // A failed page 1 clears the list, while a failed later page keeps the loaded
                // rows and steps the page counter back so the page is asked for again.
                if (page == 1) {
                    mList.clear();
                    makeDocnoMissingPartsListAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 销售缺件查询
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && null != data) {
            // Each extra is taken as-is. A missing key yields null, which replaces the earlier
            // filter value. state is not read here, so the selected tab survives a search.
            beginDate = data.getStringExtra("MakeMissingPartsBeginDate");
            endDate = data.getStringExtra("MakeMissingPartsEndDate");
            customerId = data.getStringExtra("MakeMissingPartsCustomerId");
            prodCode = data.getStringExtra("MakeMissingPartsProdCode");
            prodName = data.getStringExtra("MakeMissingPartsProdName");
            creater = data.getStringExtra("MakeMissingPartsCreater");
            clname = data.getStringExtra("MakeMissingPartsClname");
            brandName = data.getStringExtra("MakeMissingPartsBrandName");
            spec = data.getStringExtra("MakeMissingPartsSpec");
            featurecodes = data.getStringExtra("MakeMissingPartsFeaturecodes");
            whid = data.getStringExtra("MakeMissingPartsWhid");


            // Reloads from page 1 with the new filters and the current tab.
            onRefresh(swipeRefreshLayout);
            // 修改缺件信息
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {

            // An edit that returned RESULT_OK reloads page 1 with the current filters and tab. The
            // handling screen returns RESULT_OK only after a successful save.
            onRefresh(swipeRefreshLayout);
        }
    }
}
