/*
 * Shows a paged list of code-picking tasks in outbound or inbound mode, chosen by the "outOrEnter"
 * intent extra, and filters them by assignment tab, time span and keyword. Every filter change
 * goes through onRefresh, which resets to page 1 and calls getStockOutInfoList. That method builds
 * a Paramats request and sends it through ApiCaller2, and GetStockOutInfoListener then replaces or
 * extends mlist and updates the three count labels. The fields pageIndex, searchType, keywordStr,
 * mOutstateStr and mtimespansStr carry the current query between the click handlers and the
 * callback. A keyword typed or scanned and sent by key (searchType 1) that returns exactly one row
 * opens that task's detail screen at once.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HJianMaAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.OutJianMaList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 拣码任务列表
 */
public class HjJianMaListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,AdapterView.OnItemClickListener {

    private XListView mListView;
    private HJianMaAdapter mAdapter;
    /**
     * Backing list handed to HJianMaAdapter in initView; the callback clears and appends to it in
     * place and then calls notifyDataSetChanged.
     */
    List<OutJianMaList> mlist;
    private TextView mMineTv, mMineCountTv, mWeiTv, mAllTv, mAllCpuntTv, mWeiCountTv;
    private ImageView mDateIv, mClearIv, ivSearch;
    private View mAllView, mWeiFPView, mMineView, mDateView;
    private TextView mDateTv, tv_title;
    private RelativeLayout mSeachRl, mRightLL;
    private EditText etKey;

    RelativeLayout rlFirstLoad,rlClick,rlLoad;

    /**
     * One-based page number: onRefresh sets it to 1 and onLoadMore raises it before the request.
     * The offline and failure paths lower it again when above 1, so if page 3 fails it drops back
     * to 2 and the next load-more asks for 3 again.
     */
    int pageIndex = 1;
    /**
     * Rows per request, sent as Pager.PageSize.
     */
    int pageSize = 10;

    /*任务筛选 0:全部 1:我的 2:未分配*/
    String mOutstateStr;
    /**
     * The default "0" is the same value the first time-span option in the popup sets.
     */
    String mtimespansStr = "0";
    /**
     * Null until the first successful response sets it to "1"; it is passed to the detail screen
     * as "isnogetcodeStr".
     */
    String mIsnogetcodeStr;

    /**
     * Sent as "keywords": the search icon sets it from the raw field text, the enter key sets it
     * from the blank-stripped text, and the clear icon empties it.
     */
    String keywordStr = "";
    String mOutOrEnterStr;// 出仓：null , 入仓：enter
    /**
     * Replaced on each showPop call; PopListener dismisses whichever instance was created last.
     */
    private PopupWindow popupWindow;
    /*检索类型  0:正常查询  1：自动以关键字检索检索*/
    int searchType = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jianma_list);
        // initdata must run first because initView picks the title and hint from mOutOrEnterStr
        // and ends with onRefresh, whose request also branches on it.
        initdata();
        initView();
    }

    private void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra the field stays null, which every check below treats as outbound mode.
            mOutOrEnterStr = intent.getStringExtra("outOrEnter");
        }
    }

    /**
     * Binds every view and listener, highlights the All tab, attaches the adapter and then starts
     * the first load. mOutstateStr is not set here, so the first request uses its null value.
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);

        etKey = (EditText) findViewById(R.id.et_key);
        etKey.setOnKeyListener(onKey);
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            tv_title.setText("出仓检码任务");
            etKey.setHint("输入出单号、仓库、盘点人、源单号");
        } else {
            etKey.setHint("输入入单号、仓库、盘点人、源单号");
            tv_title.setText("入仓检码任务");
        }
        mRightLL = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        mRightLL.setVisibility(View.VISIBLE);
        mRightLL.setOnClickListener(this);
        //搜索栏
        mSeachRl = (RelativeLayout) findViewById(R.id.seach_llId);

        findViewById(R.id.rl_back).setOnClickListener(this);

        mAllView = findViewById(R.id.jianma_ll_all);
        mAllView.setOnClickListener(this);
        mAllTv = (TextView) findViewById(R.id.jianma_tv_all);
        mAllCpuntTv = (TextView) findViewById(R.id.jianma_tv_all_count);

        mMineView = findViewById(R.id.jianma_ll_mine);
        mMineView.setOnClickListener(this);
        mMineTv = (TextView) findViewById(R.id.jianma_tv_mine);
        mMineCountTv = (TextView) findViewById(R.id.jianma_tv_mine_count);

        mWeiFPView = findViewById(R.id.jianma_ll_weifenpei);
        mWeiFPView.setOnClickListener(this);
        mWeiTv = (TextView) findViewById(R.id.jianma_tv_weifenpei);
        mWeiCountTv = (TextView) findViewById(R.id.jianma_tv_weifenpei_count);


        mDateView = findViewById(R.id.jianma_ll_date);
        mDateView.setOnClickListener(this);
        mDateTv = (TextView) findViewById(R.id.jianma_tv_date);
        mDateIv = (ImageView) findViewById(R.id.jianma_iv_date);

        mListView = (XListView) findViewById(R.id.lv_jianma_chucang_list);
        mListView.setOnItemClickListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);

        // Hands every touch on the list to mDetector and returns its result; a true result
        // consumes the event before the list's own touch handling sees it.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);

            }
        });

        // First-load overlay: rlLoad is the in-progress view and rlClick is the tap-to-retry view
        // that the offline path shows.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);

        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);

        rlClick.setOnClickListener(this);
        mClearIv = (ImageView) findViewById(R.id.iv_clear);
        mClearIv.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);

        etKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The condition holds for any length, so every edit, including setText("") from
                // the clear and enter-key paths, hides the clear icon and shows the search icon.
                if (charSequence.length() >= 0) {
                    mClearIv.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The same view is looked up again here and given its click listener.
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        setTvColor(0);

        // The adapter must be attached before onRefresh so the response has a list and adapter to
        // fill.
        mlist = new ArrayList<OutJianMaList>();
        this.mAdapter = new HJianMaAdapter(this, mlist);
        this.mListView.setAdapter(mAdapter);
        onRefresh();
    }

    /**
     * Index 0 highlights All, 1 Mine and 2 Unassigned: the chosen tab gets the chengse background
     * with white text and the others get a white background. Any other value changes nothing.
     */
    public void setTvColor(int num){
        switch (num) {
            case 0:
                mAllView.setBackgroundColor(getResources().getColor(R.color.chengse));
                mAllTv.setTextColor(getResources().getColor(R.color.white));
                mAllCpuntTv.setTextColor(getResources().getColor(R.color.white));

                mMineView.setBackgroundColor(getResources().getColor(R.color.white));
                mMineTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mMineCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mWeiFPView.setBackgroundColor(getResources().getColor(R.color.white));
                mWeiTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeiCountTv.setTextColor(getResources().getColor(R.color.chengse));
                break;
            case 1:
                mAllView.setBackgroundColor(getResources().getColor(R.color.white));
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllCpuntTv.setTextColor(getResources().getColor(R.color.chengse));

                mMineView.setBackgroundColor(getResources().getColor(R.color.chengse));
                mMineTv.setTextColor(getResources().getColor(R.color.white));
                mMineCountTv.setTextColor(getResources().getColor(R.color.white));
                mWeiFPView.setBackgroundColor(getResources().getColor(R.color.white));
                mWeiTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mWeiCountTv.setTextColor(getResources().getColor(R.color.chengse));
                break;
            case 2:
                mAllView.setBackgroundColor(getResources().getColor(R.color.white));
                mAllTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mAllCpuntTv.setTextColor(getResources().getColor(R.color.chengse));

                mMineView.setBackgroundColor(getResources().getColor(R.color.white));
                mMineTv.setTextColor(getResources().getColor(R.color.wrehouse_color));
                mMineCountTv.setTextColor(getResources().getColor(R.color.chengse));
                mWeiFPView.setBackgroundColor(getResources().getColor(R.color.chengse));
                mWeiTv.setTextColor(getResources().getColor(R.color.white));
                mWeiCountTv.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Filter branches show the loading dialog before onRefresh; the response callbacks or the
        // offline path dismiss it.
        switch (view.getId()) {
            // Drops the keyword entirely, hides the search bar and reloads page 1 with no keyword.
            case R.id.iv_clear:
                etKey.setText("");
                keywordStr = etKey.getText().toString();
                mClearIv.setVisibility(View.GONE);
                ivSearch.setVisibility(View.VISIBLE);
                mSeachRl.setVisibility(View.GONE);//使搜索栏消失
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();
                onRefresh();
                break;
            // Uses the field text as typed, without blank stripping, and keeps searchType 0, so
            // even a single match is only listed and not opened.
            case R.id.iv_search://搜索
                keywordStr = etKey.getText().toString();
                if (!TextUtils.isEmpty(keywordStr)) {
                    ivSearch.setVisibility(View.GONE);
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    ivSearch.setVisibility(View.VISIBLE);
                    mClearIv.setVisibility(View.GONE);
                }
                searchType = 0;
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();
                onRefresh();
                break;
            case R.id.jianma_ll_all:
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();

                // The tab values "0", "1" and "2" match the index passed to setTvColor in each
                // branch.
                mOutstateStr = "0";
                setTvColor(0);
                onRefresh();
                break;
            case R.id.jianma_ll_mine:
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();

                mOutstateStr = "1";
                setTvColor(1);
                onRefresh();
                break;
            case R.id.jianma_ll_weifenpei:
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing())
                    loadDialog.show();

                mOutstateStr = "2";
                setTvColor(2);
                onRefresh();

                break;
			case R.id.jianma_ll_date:
				showPop(view);
				break;

            // Hiding the bar closes the keyboard but leaves keywordStr in place, so the current
            // keyword filter still applies to later loads. Showing it moves focus to etKey and
            // opens the keyboard.
            case R.id.rl_add_accessories_search:
                if (mSeachRl.getVisibility()==View.VISIBLE) {//显示状态  点击   变隐藏的
                    mSeachRl.setVisibility(View.GONE);
                    mClearIv.setVisibility(View.GONE);
                    ivSearch.setVisibility(View.VISIBLE);
                    mSeachRl.setFocusable(true);
                    CommonUtil.hiddenInput(this, view);
                } else{
                    mSeachRl.setVisibility(View.VISIBLE);
                    mSeachRl.setFocusableInTouchMode(false);
                    mSeachRl.setFocusable(false);
                    etKey.setFocusable(true);
                    etKey.setFocusableInTouchMode(true);
                    etKey.requestFocus();
                    CommonUtil.showInput(getApplicationContext(), etKey);
                }
            break;
			case R.id.rl_back:
                finish();
				break;
            // Swaps the retry view for the loading view and requests page 1 again.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();


                break;
        }
        // Runs after every branch, including back, so each click is reported to the auto-track
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Offline path: it shows the retry view, closes the dialog, stops refresh and load-more and
     * rolls back the page number before returning without a request.
     */
    protected void getStockOutInfoList() {
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            dismissLoadDialog();
            onLoad();
            mListView.stopLoadMore();
            if (pageIndex > 1)
                pageIndex--;
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = null;
        // Outbound mode calls StockOutAction with "outstate", and inbound mode calls StockInAction
        // with "instate"; both get the same tab value.
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.GetStockOutInfoList", mUser.rentid);
            paramats.setParameter("outstate", mOutstateStr);
        } else {
            paramats = new Paramats("StockInAction.GetStockInInfoList", mUser.rentid);
            paramats.setParameter("instate", mOutstateStr);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("keywords", keywordStr);
        paramats.setParameter("timespans", mtimespansStr);
        // Paging travels on Pager rather than as named parameters.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;


        // A new caller is built per request, and the response arrives in GetStockOutInfoListener.
        ApiCaller2 mApiCaller = new ApiCaller2(new GetStockOutInfoListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this),
                paramats, this, false);
    }

    /**
     * Stops only the pull-to-refresh header; each response path calls it, and load-more is stopped
     * separately.
     */
    private void onLoad() {
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes a successful response replace mlist instead of appending to it.
        pageIndex = 1;
        this.getStockOutInfoList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the failure and offline paths undo it.
        pageIndex++;
        this.getStockOutInfoList();

    }


    /**
     * 日期弹框
     *
     */
    public void showPop(View view){
        // The arrow shows the down image while the popup is open, and the dismiss listener sets it
        // back to pull. The width is a quarter of the screen, for example 270 px on a 1080 px
        // screen.
        mDateIv.setImageResource(R.mipmap.down);

        View contentView = LayoutInflater.from(this).inflate(R.layout.ppw_date_select, null);
        contentView.findViewById(R.id.ppw_tv1).setOnClickListener(new PopListener());
        contentView.findViewById(R.id.ppw_tv2).setOnClickListener(new PopListener());
        contentView.findViewById(R.id.ppw_tv3).setOnClickListener(new PopListener());
        contentView.findViewById(R.id.ppw_tv4).setOnClickListener(new PopListener());
        contentView.findViewById(R.id.ppw_tv5).setOnClickListener(new PopListener());

        popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(getApplicationContext())/4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background together with setOutsideTouchable lets the popup close on outside
        // touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹出框外面时弹出框消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDateIv.setImageResource(R.mipmap.pull);//日期下拉

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 is used by both the item click and the single-match auto-open. On
        // RESULT_OK this activity also sets RESULT_OK for its own caller and reloads page 1.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing())
                loadDialog.show();
            onRefresh();
        }
    }

    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());
            if (v.getId() == R.id.et_key) {
                // Key 66 is KEYCODE_ENTER. The search fires once, on release; key 120 is handled
                // the same way. Returning true consumes the key so the field gets no newline.
                if ((keyCode == 120 || keyCode == 66) && event.getAction() == KeyEvent.ACTION_UP) {
                    CommonUtil.hiddenInput(HjJianMaListActivity.this, v);
                    // Blank text does no search, but the key is still consumed.
                    String editStr = StringUtil.replaceBlank(((EditText) v).getText().toString());
                    if (!StringUtil.isEmpty(editStr)) {
                        /**
                         *  searchType 检索类型  0:正常查询  1：自动以关键字检索检索
                         */
                        searchType = 1;
                        keywordStr = editStr;
                        etKey.setText("");
                        onRefresh();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of mlist: position 1 reads mlist index 0.
        OutJianMaList outJianMaList = mlist.get(position - 1);

        // The extras are the task object, the barcode flag, "enter" only in inbound mode, and the
        // id after StringUtil.subZeroAndDot.
        Intent in = new Intent(this, HjOutJianMaInfosActivity.class);
        in.putExtra("currentJianMaList", outJianMaList);
        in.putExtra("isnogetcodeStr", mIsnogetcodeStr);
        if(!StringUtil.isEmpty(mOutOrEnterStr)){
            in.putExtra("outOrEnter", "enter");
        }
        in.putExtra("id", StringUtil.subZeroAndDot(outJianMaList.id));
        startActivityForResult(in, 99);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Handles the list response on success and on failure, and updates the list, the overlay, the
     * dialog and the tab counts.
     */
    private class GetStockOutInfoListener extends DefaultHttpCallback {

        public GetStockOutInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String content) {
            onLoad();
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ReturnValue result = GsonUtil.getPerson(content, ReturnValue.class);
            // Rows come from the "table" data table; the code below handles null and empty the
            // same way.
            List<OutJianMaList> tempList = result.getPersons("table", OutJianMaList.class);
            /*是否获取条形码*/
            mIsnogetcodeStr = "1";

            if (null != tempList && tempList.size() > 0) {
                // A single row on a keyword-by-key search opens its detail screen and is still
                // added to the list below. Two or more rows are only listed.
                if (searchType == 1 && tempList.size() == 1) {
                    OutJianMaList currentList = tempList.get(0);
                    Intent in = new Intent(HjJianMaListActivity.this, HjOutJianMaInfosActivity.class);
                    in.putExtra("currentJianMaList", currentList);
                    in.putExtra("isnogetcodeStr", mIsnogetcodeStr);
                    if(!StringUtil.isEmpty(mOutOrEnterStr)){
                        in.putExtra("outOrEnter", "enter");
                    }
                    in.putExtra("id", StringUtil.subZeroAndDot(currentList.id));
                    startActivityForResult(in, 99);
                }
                // Page 1 replaces the rows and later pages append; setResult receives the row
                // count of this page.
                if (pageIndex == 1) {
                    mlist.clear();
                }

                mListView.setResult(tempList.size());
                mListView.stopLoadMore();
                mlist.addAll(tempList);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty page after the first leaves the current rows in place and ends
                // load-more; only an empty first page clears the list and passes -1.
                if (pageIndex == 1) {
                    mlist.clear();
                    mAdapter.notifyDataSetChanged();
                    mListView.setResult(-1);
                    mListView.stopLoadMore();
                } else {
                    mListView.setResult(0);
                    mListView.stopLoadMore();
                }
            }
            // Reset after every success so the next refresh only lists its rows.
            searchType = 0;
            // The total comes from "recordCount". parseDouble and then an int cast truncate the
            // value, so "12.0" gives 12.
            List<Map<String, Object>> countList = result.getDataTableFieldValue("total");
            int allCount = (int) StringUtil.parseDouble(result.getDataFieldValue("recordCount"));
            int mineCount = 0;
            int weiCount = 0;
            // A row whose empid is missing, empty or the text "null" sets the unassigned count,
            // and any other row sets the mine count. Each match overwrites the last one, so rows
            // {empid "", ecount 4} and {empid "8", ecount 7} give 4 unassigned and 7 mine.
            for (Map<String, Object> map : countList) {
                if (StringUtil.isEmpty(map.get("empid"))) {
                    weiCount = (int) StringUtil.parseDouble(map.get("ecount").toString());
                } else if (StringUtil.isSame(map.get("empid").toString(), "null") || StringUtil.isEmpty(map.get("empid").toString())) {
                    weiCount = (int) StringUtil.parseDouble(map.get("ecount").toString());
                } else {
                    mineCount = (int) StringUtil.parseDouble(map.get("ecount").toString());
                }
            }

            mAllCpuntTv.setText("" + allCount);
            mMineCountTv.setText("" + mineCount);
            mWeiCountTv.setText("" + weiCount);
        }

        @Override
        public void onResponseFailed(String content) {
            // Failure stops refresh, closes the dialog and ends a pending keyword search. It shows
            // the server Message, or a generic error when the body cannot be parsed.
            onLoad();

            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            //检索类型  0:正常查询  1：自动以关键字检索检索
            if (searchType == 1) {
                etKey.setText("");
                searchType = 0;
            }
            rlFirstLoad.setVisibility(View.GONE);

            ReturnValue result = GsonUtil.getPerson(content, ReturnValue.class);
            if (result != null)
                ToastUtil.showToast(getApplicationContext(), result.Message);
            else
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            // Only a failed first page empties the list and zeroes the counts; a failed later page
            // keeps its rows and rolls back pageIndex.
            if (pageIndex == 1) {
                mlist.clear();
                mAdapter.notifyDataSetChanged();
                mListView.setResult(-1);
                mAllCpuntTv.setText("0");
                mMineCountTv.setText("0");
                mWeiCountTv.setText("0");
            }
            mListView.stopLoadMore();
            if (pageIndex > 1)
                pageIndex--;
        }
    }


    /**
     *   弹窗点击事件
     */
    public  class PopListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            // Each option shows the dialog, sets the label and span value and reloads page 1; the
            // span values are "0", "3", "7", "30", or an empty string for all.
            switch (view.getId()){
                case R.id.ppw_tv1:
                    loadDialog = DialogUtil.createLoadingDialog(HjJianMaListActivity.this, getString(R.string.wait));
                    if (loadDialog != null && !isFinishing())
                        loadDialog.show();
                    mDateTv.setText("今天");
                    mtimespansStr="0";
                    onRefresh();

                    break;
                case R.id.ppw_tv2:
                    loadDialog = DialogUtil.createLoadingDialog(HjJianMaListActivity.this, getString(R.string.wait));
                    if (loadDialog != null && !isFinishing())
                        loadDialog.show();
                    mDateTv.setText("3天内");
                    mtimespansStr="3";
                    onRefresh();

                    break;
                case R.id.ppw_tv3:
                    loadDialog = DialogUtil.createLoadingDialog(HjJianMaListActivity.this, getString(R.string.wait));
                    if (loadDialog != null && !isFinishing())
                        loadDialog.show();
                    mDateTv.setText("7天内");
                    mtimespansStr="7";
                    onRefresh();

                    break;
                case R.id.ppw_tv4:
                    loadDialog = DialogUtil.createLoadingDialog(HjJianMaListActivity.this, getString(R.string.wait));
                    if (loadDialog != null && !isFinishing())
                        loadDialog.show();
                    mDateTv.setText("30天内");
                    mtimespansStr="30";
                    onRefresh();

                    break;

                case R.id.ppw_tv5:
                    loadDialog = DialogUtil.createLoadingDialog(HjJianMaListActivity.this, getString(R.string.wait));
                    if (loadDialog != null && !isFinishing())
                        loadDialog.show();
                    mDateTv.setText("全部");
                    mtimespansStr="";
                    onRefresh();

                    break;
            }
            // Restores the arrow and closes the latest popup after any option.
            mDateIv.setImageResource(R.mipmap.pull);
            popupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
