/*
 * Shows a paged list of stock-check records that can be filtered by a state tab and a keyword, and
 * opens a record's detail screen when a row is tapped. Pull-to-refresh, load-more, tab clicks,
 * search, clear, retry, a result from the detail screen and a refresh flag read in onResume all
 * lead to onRefresh or onLoadMore. Those wait 2000 ms, set pageIndex, and then call
 * getStockCheckInfoList, which posts the keyword, checkstate and pager to the ERP endpoint.
 * GetStockCheckInfoListener then replaces or appends rows in mList, which is shared with the
 * adapter, and hides the loading dialog and the first-load overlay.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjInventoryListAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 盘点清单
 */
public class HjInventoryListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    //******View******//
    RelativeLayout rl_back;
    /**
     * Header title; init sets it to the stock-check list caption.
     */
    TextView tv_title;
    LinearLayout lyContent;
    private RelativeLayout mSeachView;// 搜索的view
    private RelativeLayout mSeachRl;// 搜索的隐藏付加RelativeLayout
    EditText etKey;
    private ImageView mClearIv;// 清空按钮
    private ImageView ivSearch;// 搜索按钮
    private TextView mAllTv;// 全部
    private TextView mWeipTv;// 未盘
    private TextView mZaipTv;// 在盘
    private TextView mYisTv;// 已生

    /**
     * First-load overlay holding a spinner (rlLoad) and a tap-to-retry panel (rlClick); both
     * response callbacks hide the whole overlay.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * List that supplies the pull-refresh and load-more events handled by onRefresh and
     * onLoadMore.
     */
    XListView mLvInventoryList;
    //****** Data ******//
    List<HjInventoryInformationList> mList;
    HjInventoryListAdapter mInventoryListAdapter;
    /**
     * One-based page requested next: onRefresh resets it to 1, onLoadMore adds one, and a failed
     * later page subtracts one, so a retry asks for the same page again.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Server filter for the selected tab: "" for all, then "0", "1" and "2" for the other three
     * tabs in on-screen order.
     */
    String checkstate ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_inventory_list);
        // Registers this screen with the app-wide AppContext instance.
        AppContext.getInstance().addActivity(HjInventoryListActivity.this);
        init();
    }

    private void init(){
        mSeachView = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        mSeachView.setVisibility(View.VISIBLE);
        mSeachView.setOnClickListener(this);
        mSeachRl = (RelativeLayout) findViewById(R.id.seach_llId);

        mClearIv = (ImageView) findViewById(R.id.iv_clear);
        mClearIv.setOnClickListener(this);
        mAllTv = (TextView) findViewById(R.id.all_tvId);
        mAllTv.setOnClickListener(this);
        mWeipTv = (TextView) findViewById(R.id.weiPan_tvId);
        mWeipTv.setOnClickListener(this);
        mZaipTv = (TextView) findViewById(R.id.zaiPan_tvId);
        mZaipTv.setOnClickListener(this);
        mYisTv = (TextView) findViewById(R.id.yiSheng_tvId);
        mYisTv.setOnClickListener(this);
        lyContent = (LinearLayout) findViewById(R.id.ly_content);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("盘点清单");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        etKey = (EditText) findViewById(R.id.et_key);
        // Any edit to the keyword resets the icons so the search button, not the clear button, is
        // shown until the next search.
        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length is never negative, so this branch runs on every change, including when
                // the text is cleared.
                if (s.length() >= 0) {
                    mClearIv.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // ivSearch is assigned after the watcher is added, and the watcher only fires on later
        // edits, so it never sees a null ivSearch.
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        mLvInventoryList = (XListView) findViewById(R.id.lv_inventory_list);
        mList = new ArrayList<>();
        mInventoryListAdapter = new HjInventoryListAdapter(this, mList);
        mLvInventoryList.setAdapter(mInventoryListAdapter);
        // Both gestures are enabled and routed to this activity's onRefresh and onLoadMore through
        // the listener set below.
        mLvInventoryList.setPullRefreshEnable(true);
        mLvInventoryList.setPullLoadEnable(true);
        mLvInventoryList.setXListViewListener(this);
        mLvInventoryList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch events go to mDetector, and its return value decides whether the list
                // still handles the touch itself.
                return mDetector.onTouchEvent(event);
            }
        });
        // Initial load; because onRefresh only posts a delayed task, the item listener and the
        // overlay views below are set up before the first request runs.
        onRefresh();
        mLvInventoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(HjInventoryListActivity.this,HjInventoryInfosActivity.class);
                // The row position is one ahead of the mList index, so position 1 maps to
                // mList.get(0).
                intent.putExtra("HjInventoryInformationList",mList.get(position-1));
                // Request code 99 is the code onActivityResult checks before it reloads.
                startActivityForResult(intent,99);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen returns RESULT_OK for request 99.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if(loadDialog != null && !HjInventoryListActivity.this.isFinishing()){
                loadDialog.show();
            }
            onRefresh();
        }
    }
    @Override
    public void onClick(View v) {
        // Trimmed text decides which icon to show; the request itself reads etKey again.
        String keyword = etKey.getText().toString().trim();
        switch (v.getId()) {
            case R.id.rl_add_accessories_search: // 弹出搜索栏
                // Toggles the search bar; hiding it also puts the search icon back in place of the
                // clear icon.
                if (mSeachRl.getVisibility() == View.VISIBLE) {
                    mSeachRl.setVisibility(View.GONE);
                    mClearIv.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    mSeachRl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_clear: // 清除输入的内容
                // Clearing the text also triggers the TextWatcher, and the reload then runs with
                // an empty keyword.
                etKey.setText("");
                mClearIv.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                mSeachRl.setVisibility(View.GONE);
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.iv_search:// 搜索按钮

                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();

                // After a non-empty search, the clear icon replaces the search icon so the filter
                // can be dropped; a blank search keeps the search icon.
                if (!TextUtils.isEmpty(keyword)) {
                    ivSearch.setVisibility(View.GONE);
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                    mClearIv.setVisibility(View.GONE);
                }
                onRefresh();

                break;
            case R.id.all_tvId:
                // Each tab highlights itself with setColor, sets the matching checkstate and
                // reloads from page 1.
                setColor(0);
                checkstate="";
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.weiPan_tvId:
                setColor(1);
                checkstate="0";
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.zaiPan_tvId:
                setColor(2);
                checkstate="1";
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.yiSheng_tvId:
                checkstate="2";
                setColor(3);
                loadDialog = DialogUtil.createLoadingDialog(this, "请稍后.......");
                loadDialog.show();
                onRefresh();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click: //点击加载
                // Retry after an offline failure shows the spinner again and reloads page 1.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights tab s (0 to 3, in the same order as the checkstate values) with white text on
     * chengse and draws the other three in wrehouse_color on white; any other value changes
     * nothing.
     */
    public void setColor(int s) {
        switch (s) {
            case 0:// 全部
                mAllTv.setTextColor(getResources().getColor(R.color.white));
                mAllTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mYisTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mYisTv.setBackgroundColor(getResources().getColor(R.color.white));

                break;
            case 1:// 未盘
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllTv.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.white));
                mWeipTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mYisTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mYisTv.setBackgroundColor(getResources().getColor(R.color.white));

                break;
            case 2:// 在盘
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllTv.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.white));
                mZaipTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                mYisTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mYisTv.setBackgroundColor(getResources().getColor(R.color.white));

                break;
            case 3:// 已盘
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllTv.setBackgroundColor(getResources().getColor(R.color.white));
                mWeipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mZaipTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mZaipTv.setBackgroundColor(getResources().getColor(R.color.white));
                mYisTv.setTextColor(getResources().getColor(R.color.white));
                mYisTv.setBackgroundColor(getResources().getColor(R.color.chengse));
                break;

            default:
                break;
        }


    }

    private void onLoad() {
        // Ends only the pull-refresh animation; the load-more footer is stopped in
        // getStockCheckInfoList and in the callbacks.
        mLvInventoryList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The reload runs 2000 ms after the call, so a dialog shown just before it stays visible
        // for at least that long.
        mLvInventoryList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page 1 makes onResponseSuccess clear mList before adding rows instead of
                // appending.
                pageIndex = 1;
                getStockCheckInfoList();
                onLoad();
            }
        }, 2000);

    }

    @Override
    public void onLoadMore() {
        mLvInventoryList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with pages 1 and 2 loaded this asks for page 3, and a failure sets
                // pageIndex back to 2.
                pageIndex++;
                getStockCheckInfoList();
                onLoad();
            }
        }, 2000);
    }
    /**
     * 获取盘点的数据
     */
    protected void getStockCheckInfoList() {
        // Offline: shows the retry panel, stops the footer and undoes a load-more increment, but
        // leaves page 1 in place.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            dismissLoadDialog();
            mLvInventoryList.stopLoadMore();
            if (pageIndex > 1)
                pageIndex--;
            return;
        }
        // Without a logged-in user, no request is sent and only a toast is shown.
        if (mUser == null) {
            if(loadDialog != null && !HjInventoryListActivity.this.isFinishing()){
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        // The action name and rentid select the server call; the parameters below carry identity,
        // the filters and paging.
        Paramats paramats = new Paramats("StockCheckAction.GetStockCheckInfoList",mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // The raw, untrimmed keyword is sent, so surrounding spaces reach the server.
        paramats.setParameter("keywords", etKey.getText().toString());
        paramats.setParameter("myWhere", "");
        paramats.setParameter("userWhereStr", "");
        paramats.setParameter("checkstate", checkstate);
        // For example, with pageIndex 3 and pageSize 10, the request covers the server's third
        // block of ten rows.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;

        // Every response, success or failure, goes to GetStockCheckInfoListener, which reads
        // pageIndex to choose between replace, append and step back.
        new ApiCaller2(new GetStockCheckInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can set this AppContext flag; it is reset to "" here so that each setting
        // causes only one reload.
        String refresh= (String) AppContext.getInstance().get(Constant.QPYINVENTORYACTIVITYREFRESH);
        if (!StringUtil.isEmpty(refresh)) {
            AppContext.getInstance().put(Constant.QPYINVENTORYACTIVITYREFRESH,"");
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if(loadDialog != null && !HjInventoryListActivity.this.isFinishing()){
                loadDialog.show();
            }
            onRefresh();
        }
    }

    /**
     * 获取盘点的数据的回调
     */
    private class GetStockCheckInfoListener extends DefaultHttpCallback{

        public GetStockCheckInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The first-load overlay is hidden after any response and is not shown again during
            // this activity's life.
            rlFirstLoad.setVisibility(View.GONE);
            if(loadDialog != null && !HjInventoryListActivity.this.isFinishing()){
                loadDialog.dismiss();
            }
            // Rows are read from the "table" entry of the parsed ReturnValue.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            List<HjInventoryInformationList> LList = returnValue.getPersons("table",HjInventoryInformationList.class);
            // Non-empty page: page 1 replaces the list and later pages append to it; setResult
            // gets the row count, such as 10 for a full page.
            if(LList != null && LList.size()>0){
                if (pageIndex == 1) {
                    mList.clear();
                }
                mLvInventoryList.setResult(LList.size());
                mLvInventoryList.stopLoadMore();
                mList.addAll(LList);
                mInventoryListAdapter.notifyDataSetChanged();
            }else {
                // Empty page 1 empties the list and passes -1 to setResult; an empty later page
                // keeps the rows already shown and passes 0.
                if(pageIndex == 1){
                    mList.clear();
                    mInventoryListAdapter.notifyDataSetChanged();
                    mLvInventoryList.setResult(-1);
                    mLvInventoryList.stopLoadMore();
                }else{
                    mLvInventoryList.setResult(0);
                    mLvInventoryList.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            if(loadDialog != null && !HjInventoryListActivity.this.isFinishing()){
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            // Shows the server's Message when msg parses as a ReturnValue, otherwise the generic
            // server error text.
            ReturnValue returnValue = GsonUtil.getPerson(msg,ReturnValue.class);
            if(returnValue != null){
                ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            }else{
                ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
            }
            // A failed page 1 empties the list; a failed later page keeps the rows already shown
            // and steps pageIndex back.
            if(pageIndex == 1){
                mList.clear();
                mInventoryListAdapter.notifyDataSetChanged();
                mLvInventoryList.setResult(-1);
            }else{
                pageIndex--;
            }
            mLvInventoryList.stopLoadMore();
        }
    }
}
