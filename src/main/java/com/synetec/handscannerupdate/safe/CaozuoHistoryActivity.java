/*
 * Shows a paged list of service operation log entries fetched from a remote action, filtered by a
 * keyword and a start and end date held in on-screen text fields. onCreate builds the views, fills
 * the keyword from an optional FangwenRizhiModel extra and requests page 1. Pull-to-refresh, the
 * keyword button and load-more all go through getServiceOperateLog, which reads the current field
 * texts and the shared page counter. The response callback reads that same counter to decide
 * whether to replace or extend mList. One date picker serves both date fields, and isStartPag
 * tells SaveData which field to fill.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.safe.adapt.CaozuoHistoryAdapt;
import com.synetec.handscannerupdate.safe.model.CaozuoHistoryModel;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CaozuoHistoryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, DataPickerPopWindow.PopDataPickerWindow {


    private TextView tv_yuangong_liansuo;
    XListView lvList;
    CaozuoHistoryAdapt mCaozuoHistoryAdapt;
    List<CaozuoHistoryModel> mList;
    private EditText et_keywords;
    /**
     * 1-based page index sent as Pager.PageIndex. onRefresh resets it to 1 and onLoadMore
     * increments it. The response callback reads it again when the reply arrives, to choose
     * between replacing and appending.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, because initData writes into et_keywords and the request reads
        // the keyword and date views, and initUI looks all of these up.
        initUI();
        initData();
        // The first fetch uses page 1 and whatever keyword initData placed, with both date fields
        // still holding their layout text.
        getServiceOperateLog();
    }

    private void initData() {
        // The extra is optional; when it is present, its user_name becomes the keyword, so the
        // first request is already filtered to that user.
        fangwenRizhiModel = (FangwenRizhiModel) getIntent().getSerializableExtra("fangwenRizhiModel");
        if (fangwenRizhiModel != null) {
            et_keywords.setText(fangwenRizhiModel.user_name);
        }
    }

    private void initUI() {
        setContentView(R.layout.activity_u_caozuo_history);
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("操作历史");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        img_search.setVisibility(View.GONE);

        tv_style_time_chuanJiantimeStart = (TextView) findViewById(R.id.tv_style_time_chuanJiantimeStart);
        tv_style_time_chuanJiantimeEnd = (TextView) findViewById(R.id.tv_style_time_chuanJiantimeEnd);
        tv_style_time_chuanJiantimeStart.setOnClickListener(this);
        tv_style_time_chuanJiantimeEnd.setOnClickListener(this);

        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mCaozuoHistoryAdapt = new CaozuoHistoryAdapt(this, mList);
        lvList.setAdapter(mCaozuoHistoryAdapt);
        // Both pull gestures are enabled and reach onRefresh and onLoadMore through the listener
        // set below.
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows have no action of their own; a tap is only reported to the analytics
                // helper.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void getServiceOperateLog() {
        // The loading dialog opened here is closed by both the success and the failure callback.
        showLoadDialog();
        Paramats param = new Paramats("OperateLogAction.GetServiceOperateLog", mUser.rentid);

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Fixed page size of ten; with page at 3, the request carries PageIndex 3 and PageSize 10.
        pager.PageSize = 10;
        param.Pager = pager;

        // Texts are sent exactly as shown, so an empty keyword or an untouched date field is
        // passed as its current text rather than left out.
        param.setParameter("keyword", et_keywords.getText().toString());
        param.setParameter("begin_date", tv_style_time_chuanJiantimeStart.getText().toString());
        param.setParameter("end_date", tv_style_time_chuanJiantimeEnd.getText().toString());

        // The reply arrives on GetServiceOperateLogListener, which works on this activity's list
        // and page fields.
        new ApiCaller2(new GetServiceOperateLogListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);
    }

    /**
     * Callback bound to the outer activity; it changes mList, the adapter and the list view
     * directly.
     */
    private class GetServiceOperateLogListener extends DefaultHttpCallback {

        public GetServiceOperateLogListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            LogFactory.createLog().i(response);
            ReturnValue r = GsonUtil.getPerson(response, ReturnValue.class);
            List<CaozuoHistoryModel> treeList = r.getPersons("data", CaozuoHistoryModel.class);
            // The first page replaces the whole list; later pages are appended to it.
            if (page == 1) {
                mList.clear();
            }

            // Rows are appended after the optional clear, so the rows of page 2 land after those
            // already shown from page 1.
            mList.addAll(treeList);
            // The number of rows received for this page is passed to the list view, then the
            // adapter is notified and any load-more in progress is ended.
            lvList.setResult(treeList.size());
            mCaozuoHistoryAdapt.notifyDataSetChanged();
            lvList.stopLoadMore();
            CaozuoHistoryActivity.this.dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String response) {
            // A failed call leaves the rows as they are and only ends the load-more and the
            // loading dialog.
            ReturnValue r = GsonUtil.getPerson(response, ReturnValue.class);
            lvList.stopLoadMore();
            CaozuoHistoryActivity.this.dismissLoadDialog();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.mj_library.R.id.rl_back) {
            finish();

        } else if (i == R.id.iv_keywords) {
            // The search icon acts as a refresh: it restarts at page 1 with the current keyword
            // and dates.
            onRefresh();

        } else if (i == R.id.tv_style_time_chuanJiantimeStart) {
            // isStartPag records which date field the shared picker serves; SaveData reads it when
            // a date is chosen.
            isStartPag = 1;
            Calendar calendar = Calendar.getInstance();//此时打印它获取的是系统当前时间
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH); //得到月，从0开始
            int day = calendar.get(Calendar.DAY_OF_MONTH); //得到天

            // The picker is built only once, seeded with today's date, and reused by both date
            // fields.
            if (dataPickerPopWindow == null) {
                dataPickerPopWindow = new DataPickerPopWindow(CaozuoHistoryActivity.this, year, month, day, 1900, "选择日期");
                dataPickerPopWindow.setOnBirthdayListener(CaozuoHistoryActivity.this);
            }
            dataPickerPopWindow.backgroundAlpha(CaozuoHistoryActivity.this, 0.4f);  //0.0-1.0
            // The background is dimmed to 0.4 before the popup shows, and this listener restores
            // full opacity when it closes.
            dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dataPickerPopWindow.backgroundAlpha(CaozuoHistoryActivity.this, 1f);
                }
            });
            dataPickerPopWindow.showAtLocation(tv_style_time_chuanJiantimeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        } else if (i == R.id.tv_style_time_chuanJiantimeEnd) {
            // Same path as the start field, but isStartPag is set to 2 so that SaveData fills the
            // end field.
            isStartPag = 2;
            Calendar calendar = Calendar.getInstance();//此时打印它获取的是系统当前时间
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH); //得到月，从0开始
            int day = calendar.get(Calendar.DAY_OF_MONTH); //得到天

            if (dataPickerPopWindow == null) {
                dataPickerPopWindow = new DataPickerPopWindow(CaozuoHistoryActivity.this, year, month, day, 1900, "选择日期");
                dataPickerPopWindow.setOnBirthdayListener(CaozuoHistoryActivity.this);
            }
            dataPickerPopWindow.backgroundAlpha(CaozuoHistoryActivity.this, 0.4f);  //0.0-1.0
            dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dataPickerPopWindow.backgroundAlpha(CaozuoHistoryActivity.this, 1f);
                }
            });
            dataPickerPopWindow.showAtLocation(tv_style_time_chuanJiantimeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Date range fields; their current texts become begin_date and end_date on every request.
     */
    private TextView tv_style_time_chuanJiantimeStart;
    private TextView tv_style_time_chuanJiantimeEnd;

    /**
     * Stops the pull-to-refresh indicator. Both callers call it right after a request is started,
     * not when its reply arrives.
     */
    private void onLoad() {
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the callback clear mList before it adds the new rows.
        page = 1;
        getServiceOperateLog();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so the reply for page 2 is appended to the
        // rows of page 1.
        page++;
        getServiceOperateLog();
        onLoad();
    }

    /**
     * Created lazily on the first date tap and shared by both date fields.
     */
    DataPickerPopWindow dataPickerPopWindow;
    private FangwenRizhiModel fangwenRizhiModel;
    /**
     * 1 for the start field and 2 for the end field. SaveData treats every value other than 1 as
     * the end field, including the default 0.
     */
    int isStartPag ;

    @Override
    public void SaveData(String data) {
        if (isStartPag == 1) {
            tv_style_time_chuanJiantimeStart.setText(data);
        } else {
            tv_style_time_chuanJiantimeEnd.setText(data);
        }
        // Choosing a date does not refetch the list. It updates the field and broadcasts both
        // current dates locally with pag set to 1, and the next refresh or load-more sends the new
        // range.
        Intent intentBroadcast = new Intent("sample.broadcast.Time");
        intentBroadcast.putExtra("timeStart", tv_style_time_chuanJiantimeStart.getText().toString());
        intentBroadcast.putExtra("timeEnd", tv_style_time_chuanJiantimeEnd.getText().toString());
        intentBroadcast.putExtra("pag", "1");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
    }

}
