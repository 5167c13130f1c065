/*
 * Lists the user's digital employees ten at a time with pull-to-refresh and load-more, and opens
 * the purchase or detail screens. The refresh and load-more callbacks and the model's response
 * handlers share page and mList. onRefresh resets page to 1 and onLoadMore moves it forward. The
 * response handlers then replace the list, append to it, or move page back by one. After every
 * response, initData switches between the empty-state panel and the list, and tapping a row passes
 * that row's id and im_id to DigitalEmployeesInfoActivity.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.digitalemployees.adapter.DigitalEmployeesListAdapter;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DigitalEmployeesListActivity extends BaseActivity implements OnRefreshLoadMoreListener, DigitalEmployeesCallback.IOnItemClick {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.lr_nullDE)
    LinearLayout lrNullDE;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * One-based number of the last page requested. It drops back by one when a later page comes
     * back empty or fails, so the next load-more asks for the same page again.
     */
    int page = 1;
    DigitalEmployeesModel digitalEmployeesModel;

    /**
     * The adapter receives this same list object, so it must be changed in place with clear and
     * addAll and never reassigned.
     */
    List<DigitalEmployeesListBeaan> mList = new ArrayList<>();
    DigitalEmployeesListAdapter digitalEmployeesListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_list);
        ButterKnife.bind(this);
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        initView();
        initRV();
        // Runs before any response, with page 1 and an empty list, so the empty-state panel shows
        // until the first response arrives.
        initData();
    }

    public void initView() {
        tvTitle.setText("数字员工");
    }

    @Override
    protected void isImmersionBarEnabled(boolean mIsFitSystem, boolean mIsStatusBarDarkFont, View ViewTopStatus) {
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initRV() {
        digitalEmployeesListAdapter = new DigitalEmployeesListAdapter(this, mList, this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(digitalEmployeesListAdapter);
        // The listener is registered before the first refresh below, so the layout already reports
        // to this activity when loading starts.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
        ComMethodHelper.setRvAddItemDecoration(this, rv, DividerItemDecoration.VERTICAL, getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        onRefresh(superSwipeRefreshLayout);
    }

    public void initData() {
        lrNullDE.setVisibility(View.GONE);
        tvAdd.setVisibility(View.GONE);
        superSwipeRefreshLayout.setVisibility(View.GONE);

        // The empty state shows only for an empty first page. For example, if page 3 comes back
        // empty, page returns to 2, the loaded items stay, and the list remains visible.
        if (page == 1 && mList.size() == 0) {
            lrNullDE.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.VISIBLE);
        } else {
            superSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the foreground, which drops any pages
        // loaded before.
        onRefresh(superSwipeRefreshLayout);
    }

    public static void openActivity(Activity activity) {
        MyAppUtils.startActivity(activity, DigitalEmployeesListActivity.class);
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_add, R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_add:
            case R.id.tv_add:
                //数字员工购买页面
                DigitalEmployeesPurchaseActivity.openActivity(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Moves forward before the request. The response handlers undo this if the page is empty
        // or the request fails.
        page = page + 1;
        getDigitUsers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        getDigitUsers();
    }

    public void getDigitUsers() {
        // Asks for 10 items per page. The false and empty-string arguments are passed to the model
        // unchanged.
        digitalEmployeesModel.getDigitUsers(page, 10, false, "", new DigitalEmployeesCallback.IDigitalEmployeesGetDigitUsersCallback() {
            @Override
            public void getDigitUsersSucess(List<DigitalEmployeesListBeaan> dps) {
                onLoad();
                if (dps != null && dps.size() > 0) {
                    // Page 1 replaces the content and later pages are appended. For example, a
                    // refresh returning 10 items leaves 10 in the list, and a page 2 returning 4
                    // more makes 14.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(dps);
                    digitalEmployeesListAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page clears the list, so rows no longer on the server
                    // disappear. An empty later page only moves page back.
                    if (page == 1) {
                        mList.clear();
                        digitalEmployeesListAdapter.notifyDataSetChanged();
                    } else {
                        page = page - 1;
                    }
                }
                initData();
            }

            @Override
            public void getDigitUsersFailue() {
                // Stops the layout's loading indicators before the list is touched, just as the
                // success path does.
                onLoad();
                // A failed first page also empties the list, which brings up the empty-state
                // panel. A failed later page keeps the list and moves page back.
                if (page == 1) {
                    mList.clear();
                    digitalEmployeesListAdapter.notifyDataSetChanged();
                } else {
                    page = page - 1;
                }
                initData();
            }
        });
    }

    /**
     * Used by both response handlers so the indicator stops whether the request succeeded or
     * failed.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void iOnItemClick(int position) {
        // position comes from the adapter, which shows this same mList.
        DigitalEmployeesListBeaan dp = mList.get(position);
        //跳转数字员工信息详情页~
        DigitalEmployeesInfoActivity.openActivity(this, dp.id, dp.im_id);
    }
}
