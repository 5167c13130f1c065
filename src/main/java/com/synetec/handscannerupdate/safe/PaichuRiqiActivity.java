/*
 * Shows a paged, keyword-filtered list of excluded dates for the user's rent id, fetched from the
 * server ten rows at a time. Pull-to-refresh and the keyword icon reset page to 1, load-more
 * increments it, and every fetch goes through getcloseTimeList, whose callback either replaces the
 * list (page 1) or appends to it (later pages). The add icon opens AddPaichuRiqiActivity for a
 * result, and any returned Intent triggers a reload. removecloseTime sends a delete request for
 * one id and refreshes from page 1 on success. The adapter's list mList and the page counter are
 * the shared state all these paths read and write.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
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
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.safe.adapt.PaichuRiqiAdapt;
import com.synetec.handscannerupdate.safe.model.PaichuRiqiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排除日期
 */
public class PaichuRiqiActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private EditText et_keywords;
    private TextView tv_yuangong_liansuo;
    XListView lvList;
    List<PaichuRiqiModel> mList;
    PaichuRiqiAdapt mPaichuRiqiAdapt;
    /**
     * Current 1-based page sent with each request; the success and failure callbacks check it to
     * decide between replacing and appending rows.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // Runs after initUI because the request reads et_keywords and the response fills lvList
        // and its adapter.
        getcloseTimeList();
    }

    private void initUI() {
        setContentView(R.layout.activity_u_paichu_riqi);

        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("排除日期");

        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        // The search-style icon is reused as an add button; onClick routes its tap to the add
        // screen.
        img_search.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
        img_search.setOnClickListener(this);

        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        // The adapter holds mList itself, so the callbacks change mList in place and then call
        // notifyDataSetChanged instead of building a new adapter.
        mPaichuRiqiAdapt = new PaichuRiqiAdapt(this, mList);
        lvList.setAdapter(mPaichuRiqiAdapt);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent reloads, whatever the request or result code; a null Intent skips
        // the reload. The reload keeps the current page and keyword.
        if (data != null) {
            getcloseTimeList();
        }
    }

    public void removecloseTime(int id) {
        // Sends the id to delete along with a pager for the current page; the list is not rebuilt
        // from this reply, only through onRefresh in the callback.
        Paramats paramats = new Paramats("ElectricFenceAction.RemovecloseTime", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        paramats.setParameter("id", id);
        ApiCaller2 api = new ApiCaller2(new RemovecloseTimeListener(this));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    public void getcloseTimeList() {
        showLoadDialog();
        Paramats paramats = new Paramats("ElectricFenceAction.GetcloseTimeList", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // The keyword box's current text, possibly empty, is sent as the name filter, so edited
        // text only takes effect on the next fetch.
        paramats.setParameter("name", et_keywords.getText().toString());
        ApiCaller2 api = new ApiCaller2(new GetcloseTimeListListener(this));
        api.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * 有侧滑项打开时屏蔽列表的触摸
     */
    public void setIsScollview() {
        lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                // Consumes every touch while the adapter reports an open item (currentOpen other
                // than -1), so the list cannot scroll or be tapped until it closes; returning
                // false lets touches through as normal.
                return mPaichuRiqiAdapt.currentOpen != -1;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.iv_keywords:
                onRefresh();
                break;
            case R.id.img_search:
                // Request code 0 is not checked in onActivityResult.
                startActivityForResult(new Intent(this, AddPaichuRiqiActivity.class), 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private class GetcloseTimeListListener extends DefaultHttpCallback {

        public GetcloseTimeListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<PaichuRiqiModel> list = person.getPersons("data", PaichuRiqiModel.class);
            onLoad();
            dismissLoadDialog();
            // Example with PageSize 10: page 1 returns 10 rows and replaces the list; load-more
            // makes page 2, whose 3 rows are appended for 13 in total. An empty later page leaves
            // the list unchanged.
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                // Passes the number of rows in this page to the list view; -1 is passed instead
                // when nothing was loaded.
                lvList.setResult(list.size());
                mPaichuRiqiAdapt.notifyDataSetChanged();
                lvList.stopLoadMore();
            } else {
                if (page == 1) {
                    mList.clear();
                    mPaichuRiqiAdapt.notifyDataSetChanged();
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            onLoad();
            // A failed first page empties the list, while a failed later page keeps the rows
            // already shown.
            if (page == 1) {
                mList.clear();
            }
            mPaichuRiqiAdapt.notifyDataSetChanged();
            lvList.setResult(-1);
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }

    private class RemovecloseTimeListener extends DefaultHttpCallback {

        public RemovecloseTimeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(person.Message);
            // Resets to page 1 and refetches so the deleted entry drops out of the list.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(PaichuRiqiActivity.this, person.Message);
            } else {
                ToastUtil.showToast(PaichuRiqiActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // Mirrors the list-load failure path: on page 1 the list is emptied and marked with
            // -1.
            if (page == 1) {
                mList.clear();
                mPaichuRiqiAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            lvList.stopLoadMore();
        }
    }

    private void onLoad() {
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getcloseTimeList();
        // Called right after the request starts, so the pull-refresh header stops at once; the
        // loading dialog from getcloseTimeList covers the wait.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; only onRefresh sets it back to 1.
        page++;
        getcloseTimeList();
        onLoad();
    }
}
