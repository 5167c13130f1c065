/*
 * Lets the user browse product images for a given product code and drawing number, 15 per page,
 * tick some, and return the ticked ones to the caller. mList is shared with the grid adapter. A
 * pull down resets page to 1 and a pull up advances it. The GetSearchPicEPC callback replaces
 * mList on page 1 and appends on later pages. setNums recounts the ticked items into tv_num. A
 * result for SELECTPIC replaces both mList and page. Either button gathers the ticked items into
 * mSelectList and finishes with RESULT_OK.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PullToRefreshView;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPicActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    TextView tv_back;
    TextView tv_select;
    TextView tv_num;
    GridView gv;
    SearchPicAdapter searchPicAdapter;
    /**
     * 1-based page for the next request; the callbacks use page == 1 to choose between replacing
     * and appending.
     */
    int page = 1;
    PullToRefreshView mPullToRefreshView;
    List<Object> mList = new ArrayList();
    /**
     * Filled from mList's ticked items when a button is tapped, then returned under the extra
     * "mSelectList".
     */
    public List<Object> mSelectList = new ArrayList();
    String prodCode = "";
    String drawingNo = "";
    /**
     * Request code matched in onActivityResult.
     */
    public final int SELECTPIC = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_pic);
        // getStringExtra returns null when the caller leaves out an extra; the value is sent as is
        // in the request.
        prodCode = this.getIntent().getStringExtra("prodCode");
        drawingNo = this.getIntent().getStringExtra("drawingNo");
        initView();
    }

    public void initView() {
        tv_back = (TextView) this.findViewById(R.id.tv_back);
        tv_select = (TextView) this.findViewById(R.id.tv_select);
        tv_num = (TextView) this.findViewById(R.id.tv_num);
        gv = (GridView) this.findViewById(R.id.gv);
        mPullToRefreshView = (PullToRefreshView) this.findViewById(R.id.main_pull_refresh_view);

        tv_back.setOnClickListener(this);
        tv_select.setOnClickListener(this);

        searchPicAdapter = new SearchPicAdapter(this, mList);
        gv.setAdapter(searchPicAdapter);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        // Clears any header refresh state before the first load, which runs with page still 1.
        mPullToRefreshView.onHeaderRefreshComplete();

        getSearchPicEPC();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and confirm behave the same: both collect the ticked items in list order and
            // return them with RESULT_OK.
            case R.id.tv_back:
                for (int i = 0; i < mList.size(); i++) {
                    MySearchPicModle mod = (MySearchPicModle) mList.get(i);
                    if (mod.isSelect) {
                        mSelectList.add(mod);
                    }
                }

                Intent intent1 = new Intent();
                // The cast lets Intent carry the list as a Serializable extra.
                intent1.putExtra("mSelectList", (Serializable) mSelectList);
                setResult(RESULT_OK, intent1);
                finish();
                break;
            case R.id.tv_select:

                for (int i = 0; i < mList.size(); i++) {
                    MySearchPicModle mod = (MySearchPicModle) mList.get(i);
                    if (mod.isSelect) {
                        mSelectList.add(mod);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("mSelectList", (Serializable) mSelectList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //图片列表
    private void getSearchPicEPC() {
        // A loading dialog is shown on every page request; both callbacks dismiss it.
        showLoadDialog();

        Paramats params = new Paramats("ProductAction.GetProductImage", mUser.rentid);
        params.setParameter("productCode", prodCode);
        params.setParameter("drawingNo", drawingNo);

        Pager mPager = new Pager();
        // Index comes from page, with 15 items per page; page 3 is the third block of 15.
        mPager.PageIndex = page;
        mPager.PageSize = 15;
        params.Pager = mPager;


        ApiCaller2 apiCaller = new ApiCaller2(new GetSearchPicEPC(this));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", params, this, false);

    }


    /**
     * Scans all of mList and skips entries that aren't MySearchPicModle; with 15 loaded and 4
     * ticked, tv_num shows "4".
     */
    public void setNums() {
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            Object ob = mList.get(i);
            if (ob instanceof MySearchPicModle) {
                MySearchPicModle mod = (MySearchPicModle) ob;
                if (mod.isSelect) {
                    count++;
                }
            }
        }
        tv_num.setText(count + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECTPIC && resultCode == RESULT_OK) {
            if (data != null) {
                // The returned list and page replace local state wholesale, so a later pull up
                // continues from the returned page; a missing page extra gives 0.
                List<Object> mListLast = (List<Object>) data.getSerializableExtra("mListLast");
                page = data.getIntExtra("page", 0);
                mList.clear();
                mList.addAll(mListLast);
                setNums();
                searchPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends both header and footer refresh states, whichever one is running.
     */
    private void onLoad() {
        mPullToRefreshView.onFooterRefreshComplete();
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull up requests the next page; the reply is appended to mList.
        page++;
        getSearchPicEPC();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull down restarts from page 1; the reply replaces mList.
        page = 1;
        getSearchPicEPC();
    }

    private class GetSearchPicEPC extends DefaultHttpCallback {
        public GetSearchPicEPC(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String info) {
            dismissLoadDialog();

            ReturnValue res = GsonUtil.getPerson(info, ReturnValue.class);
            List<MySearchPicModle> sales = res.getPersons("table", MySearchPicModle.class);
            if (sales != null) {
                for (int i = 0; i < sales.size(); i++) {
                    // Each item's pic is set from its imgurl before the adapter sees it.
                    sales.get(i).pic = sales.get(i).imgurl;
                }
            }
            onLoad();
            if (sales != null && sales.size() > 0) {
                // Page 1 clears the old items and resets the count first; later pages append. An
                // empty later page leaves the list as it was.
                if (page == 1) {
                    mList.clear();
                    setNums();
                }
                onLoad();
                mList.addAll(sales);
                searchPicAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    searchPicAdapter.notifyDataSetChanged();
                    onLoad();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue res = null;
            // A null result skips parsing and any list reset, falling through to the generic
            // server-error toast.
            if (result != null) {
                res = GsonUtil.getPerson(result, ReturnValue.class);
                onLoad();
                if (page == 1) {
                    mList.clear();
                    setNums();
                    searchPicAdapter.notifyDataSetChanged();
                }
            }

            if (res != null) {
                ToastUtil.showToast(res.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

}
