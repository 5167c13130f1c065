/*
 * Shows a paged, pull-to-refresh list of GetStockOutInfoList records fetched from the server's
 * "GetStockOutInfoList" endpoint, and opens WarousDetailActivity for a tapped row. onRefresh and
 * onLoadMore set pageIndex and, after a 2000 ms delay, call getServerData, which posts the user
 * ids, keywords, paging values and the userWhereStr filter. ServerHttpListener then replaces or
 * extends mList and tells the XListView how many rows arrived. The search button and the status
 * dialog change keywords and userWhereStr before refreshing, and every result is read against the
 * shared pageIndex.
 */
package com.synetec.handscanner.ui.storage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.WarehouseListAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetStockOutInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarousListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    XListView mLvWarListView;
    EditText et_key;
    ImageView iv_search;
    LinearLayout lyContent;
    RelativeLayout rlClick, rlLoad, rlFirstLoad;
    WarehouseListAdapt mWareAdapt;
    /**
     * The adapter is built on this same list instance, so rows are changed in place and followed
     * by notifyDataSetChanged; replacing the reference would detach it from the adapter.
     */
    List<GetStockOutInfoList> mList;
    /**
     * Null until the search button is pressed, so earlier requests send a null "keywords" value.
     */
    String keywords;
    /**
     * 用户标识
     */
    String userId;
    /**
     * 客户标识
     */
    String rentId;
    /**
     * 门店标识
     */
    String chainId;
    /**
     * 分页：第几页
     */
    int pageIndex = 1;
    /**
     * 分页：每页条数
     */
    int pageSize = 10;
    /**
     * 筛选条件
     */
    String userWhereStr = "state!=1";
    /**
     * 状态:筛选
     */
    int selectPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.warehouse_list_activity);
        // Without a logged-in user these ids stay null and are sent as null request parameters.
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }
        // Shown only by the search button, the filter dialog's OK button and onResume; each server
        // response dismisses it.
        loadDialog = DialogUtil.createLoadingDialog(WarousListActivity.this,
                getResources().getString(R.string.wait));
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        lyContent = (LinearLayout) findViewById(R.id.ly_content);
        RelativeLayout rightSearch = (RelativeLayout) findViewById(R.id.rl_search);
        rightSearch.setOnClickListener(this);
        rightSearch.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("出仓单列表");
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        et_key = (EditText) findViewById(R.id.et_key);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        mLvWarListView = (XListView) findViewById(R.id.lv_warehouse_list);
        mList = new ArrayList<GetStockOutInfoList>();
        mWareAdapt = new WarehouseListAdapt(this, mList);
        mLvWarListView.setAdapter(mWareAdapt);
        mLvWarListView.setOnItemClickListener(this);
        mLvWarListView.setPullRefreshEnable(true);
        mLvWarListView.setPullLoadEnable(true);
        mLvWarListView.setXListViewListener(this);
        // Under Android's touch contract, when mDetector returns true the event is consumed and
        // the list does not scroll or click for it.
        mLvWarListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        // getServerData uses rlLoad and rlClick, which are assigned below; the 2000 ms delay in
        // onRefresh means the request runs after these assignments.
        onRefresh();

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            // Retry view shown by getServerData when the device is offline; it is swapped back to
            // the loading view before trying again.
            case R.id.rl_click:// 刷新数据
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.iv_search:// 查询
                // getResources().getString can throw Resources.NotFoundException, which skips the
                // dialog and the refresh without any message.
                try {
                    keywords = et_key.getText().toString();
                    // Empty keywords also drop any status filter, so the search covers all states;
                    // non-empty keywords keep the current userWhereStr.
                    if (StringUtil.isEmpty(keywords)) {
                        userWhereStr = "";
                    }
                    loadDialog = DialogUtil.createLoadingDialog(WarousListActivity.this,
                            getResources().getString(R.string.wait));
                    loadDialog.show();
                    onRefresh();
                } catch (Resources.NotFoundException e) {
                }
                break;
            case R.id.rl_search:
                initDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 查询dialog
     */
    private void initDialog() {
        final Dialog advanDialog = new Dialog(WarousListActivity.this,
                R.style.alertView);
        View view = LayoutInflater.from(WarousListActivity.this).inflate(
                R.layout.avand_search_dialog, null);
        Spinner spinner = (Spinner) view.findViewById(R.id.sp);
        // Four choices; the first means no status filter and the others map to state values 0 to
        // 2.
        String[] statusNames = {getString(R.string.all),
                getString(R.string.addnew), getString(R.string.shenhe), getString(R.string.pick)};
        ArrayAdapter adapter = new ArrayAdapter(this,
                R.layout.spinner_dropdown, statusNames);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Shifts the spinner position down by one: position 0 gives -1 (no filter),
                // position 1 gives state 0, and position 3 gives state 2.
                selectPosition = position - 1;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectPosition = -1;
            }
        });
        Window window = advanDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        // The content view and the full-width layout are applied after show().
        advanDialog.show();
        advanDialog.setContentView(view);
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ((Button) view.findViewById(R.id.bn_cancle))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        ((Button) view.findViewById(R.id.bn_ok))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advanDialog.dismiss();
                        // The rows are cleared here, and the adapter is notified right away.
                        mList.clear();
                        mWareAdapt.notifyDataSetChanged();
                        // Builds the filter from scratch, e.g. the third item (selectPosition 1)
                        // gives "state=1", while -1 leaves it empty so all states are listed.
                        userWhereStr = "";
                        if (selectPosition != -1) {
                            userWhereStr = userWhereStr + "state=" + selectPosition;
                        }
                        loadDialog = DialogUtil
                                .createLoadingDialog(
                                        WarousListActivity.this,
                                        getResources().getString(
                                                R.string.wait));
                        loadDialog.show();
                        onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

    }

    /**
     * 网络请求获取数据
     */
    private void getServerData() {
        // When offline, the retry view replaces the spinner and no request is made.
        if (!ConnectivityUtil.isOnline(this)) {// 数据未联网
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
            ToastUtil.showmToast(getApplicationContext(), getString(R.string.isOnline),
                    1);
        } else {
            // The request carries paging and the filter, and ServerHttpListener handles its
            // success or failure.
            ApiCaller apiCaller = new ApiCaller(new ServerHttpListener(
                    WarousListActivity.this));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("userToken", userToken);
            params.put("keywords", keywords);
            params.put("rentId", rentId);
            params.put("chainId", chainId);
            params.put("pageSize", pageSize);
            params.put("pageIndex", pageIndex);
            params.put("userWhereStr", userWhereStr);
            LogFactory.createLog().i(params);
            // The endpoint name is appended to the ERP base URL.
            apiCaller.call(new RequestEntity(Constant.getErpUrl(WarousListActivity.this)
                    + "GetStockOutInfoList", 1, params), this);
        }
    }

    /**
     * Calls back into the activity's fields, so results are interpreted using whatever pageIndex
     * holds when the response arrives.
     */
    class ServerHttpListener extends DefaultHttpCallback {

        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Skipped while the activity is finishing, so the dialog is not dismissed on a window
            // that is going away.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            List<GetStockOutInfoList> mDatas = JsonUtil.toObjectList(result,
                    GetStockOutInfoList.class);
            // An empty page marks the list as empty (-1) or as having no more rows (-2).
            if (mDatas.size() > 0) {
                mLvWarListView.setResult(mDatas.size());
            } else {
                mLvWarListView.setResult(pageIndex == 1 ? -1 : -2);
            }
            mLvWarListView.stopLoadMore();
            // Page 1 replaces the rows and later pages append, so a refresh keeps the old rows
            // visible until new data arrives.
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(mDatas);
            mWareAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            // Rolls back a failed load-more so that the page is requested again.
            if (pageIndex > 1) {
                pageIndex--;
            }
            String state = JsonUtil.getJsonValueByKey(result, "state");
            // A state of "-1" is treated as "no data": -2 if rows are already shown, otherwise -1
            // with the adapter refreshed. Any other state shows the response's "table" value as a
            // toast.
            if (StringUtil.isSame(state, "-1")) {
                if (mList != null && mList.size() > 0) {
                    mLvWarListView.setResult(-2);
                } else {
                    mWareAdapt.notifyDataSetChanged();
                    mLvWarListView.setResult(-1);
                }
            } else {
                // If reading "table" throws, the exception's message is shown instead.
                try {
                    String table = JsonUtil.getJsonValueByKey(result, "table");
                    ToastUtil.showmToast(getApplicationContext(), table, 1);
                } catch (Exception e) {
                    ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
                }
            }
            mLvWarListView.stopLoadMore();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 往下减了一个
        try {
            // List positions are one higher than mList indexes. With 10 rows, positions 1 to 10
            // map to indexes 0 to 9, and position 11 is ignored here.
            if (position > mList.size()) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // Position 0 would give index -1; the exception is caught and logged below instead of
            // opening a screen.
            GetStockOutInfoList mOninfo = mList.get(position - 1);
            String mid = mOninfo.id;
            Intent intent = new Intent(WarousListActivity.this,
                    WarousDetailActivity.class);
            // Only the record's id is passed; the detail screen receives it under the "mid" key.
            intent.putExtra("mid", mid);
            WarousListActivity.this.startActivity(intent);
        } catch (Exception e) {
            LogFactory.createLog().e("warousListActivity的错误" + e.getMessage());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * 停止刷新
     */
    private void onLoad() {
        // Called right after getServerData returns, so the pull indicator stops without waiting
        // for the response.
        mLvWarListView.stopRefresh();
    }

    /**
     * Always restarts at page 1 after a 2000 ms delay. Repeated calls each schedule their own
     * request, because earlier posts are not cancelled.
     */
    @Override
    public void onRefresh() {
        mLvWarListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新数据
                pageIndex = 1;
                getServerData();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Advances pageIndex before requesting. An offline or failed response lowers it again, so
     * pages are not skipped.
     */
    @Override
    public void onLoadMore() {
        // 加载更多
        mLvWarListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新数据
                pageIndex++;
                getServerData();
                onLoad();
            }
        }, 2000);
    }

    /**
     * Runs on every resume, including the first start, so a request is scheduled here as well as
     * the one from init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String json = (String) AppContext.getInstance().get("warousDetail");
        // A non-empty "warousDetail" value is cleared so it acts only once, and it also shows the
        // loading dialog for the refresh below.
        if (!StringUtil.isEmpty(json)) {
            AppContext.getInstance().put("warousDetail", null);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
        }
        onRefresh();
    }

}
