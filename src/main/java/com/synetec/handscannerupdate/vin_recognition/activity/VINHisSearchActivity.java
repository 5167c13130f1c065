/*
 * Shows a paged, pull-to-refresh list of earlier vehicle-type lookups. The page counter and mList
 * are shared between the refresh and load-more callbacks and the model's response handler. A
 * refresh asks for page 1 and replaces the list, and load-more asks for the next page and appends
 * to it. The adapter holds mList itself, so each change is followed by notifyDataSetChanged.
 * Tapping a row opens VINRecognitionDialogActivity with that row's VIN and image.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.mymodle.CarTypeHistoryBean;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINHisSearchAdapter;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VINHisSearchActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, VINRecognitionCallback.IOItemClickCallback {
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    VINHisSearchAdapter vinHisSearchAdapter;
    /**
     * One-based page number. It is set to 1 on refresh, raised before a load-more request and
     * lowered again if that request fails.
     */
    int page = 1;
    /**
     * The same list instance is handed to the adapter. It is changed in place and never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    List<CarTypeHistoryBean> mList = new ArrayList<>();
    VINRecognitionModel vinRecognitionModel;
    /**
     * Holds the instance created most recently so other classes can reach it. It is assigned in
     * onCreate.
     */
    public static VINHisSearchActivity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vinhis_search);
        activity = this;
        ButterKnife.bind(this);
        vinRecognitionModel = new VINRecognitionModel(this);
        initView();
        initRV();
    }

    public void initView(){
        tvTitle.setText("历史车型记录");
    }

    public void initRV(){
        // The activity is passed both as the context and as the item-click callback that receives
        // onItemClick.
        vinHisSearchAdapter = new VINHisSearchAdapter(this,mList,this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(vinHisSearchAdapter);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        superSwipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this,rv);
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    @OnClick({com.mj_library.R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean initView, View fitView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, page 2 becomes 3 and page 3 is requested. If the request fails, page goes
        // back to 2, so the next load-more asks for page 3 again.
        page += 1;
        getCarTypeHistoryData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getCarTypeHistoryData();
    }

    public void getCarTypeHistoryData() {
        vinRecognitionModel.getCarTypeHistoryData(page, new VINRecognitionCallback.IGetVINHisCallback() {
            @Override
            public void getVinHisSucess(List<CarTypeHistoryBean> list) {
                // The refresh and load-more indicators are stopped first, whatever the response
                // contains.
                onLoad();
                if (null != list && list.size() > 0) {
                    // Only a page-1 response clears the list, which turns a refresh into a replace
                    // and a load-more into an append.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    vinHisSearchAdapter.notifyDataSetChanged();
                } else {
                    // An empty page-1 result clears the list. An empty later page leaves the rows
                    // alone and keeps the raised page number.
                    if (page == 1) {
                        mList.clear();
                        vinHisSearchAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getVinHisfailue() {
                onLoad();
                // A failed refresh empties the list. A failed load-more keeps the rows and undoes
                // the page increase instead.
                if (page == 1) {
                    mList.clear();
                    vinHisSearchAdapter.notifyDataSetChanged();
                } else {
                    page -= 1;
                }
            }
        });
    }

    private void onLoad() {
        // Both finish calls run after every response, success or failure.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onItemClick(int tag, int position) {
        Intent intent = new Intent();
        intent.putExtra("vin",mList.get(position).vin);
        // The target screen receives tag 2 and isVIN true alongside the row's VIN and default
        // image.
        intent.putExtra("tag",2);
        intent.putExtra("pic",mList.get(position).defaultimage);
        intent.putExtra("isVIN", true);//为true表示点的是vin
        MyAppUtils.startActivityDataWithIntent(this,VINRecognitionDialogActivity.class,intent);
    }
}
