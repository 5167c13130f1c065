/*
 * Lists one kind of shop promotion, chosen by the "type" Intent extra, in a paged pull-to-refresh
 * list, and opens AddEditFullReduceActivity to add or edit an entry. A refresh, a load-more or a
 * search each go through a delayed Runnable that sets pageIndex and calls getData. getData sends a
 * paged request whose response GetGroupBuyingIndexListener either puts in place of the shown rows
 * or appends to them. activityDelete and activityIsStart send one-off actions, and their success
 * handlers call onRefresh so the list is reloaded from page 1. pageIndex, strwhereStr and the
 * shared loadDialog tie these calls together.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.FullReduceAdapt;
import com.synetec.handscanner.model.FullReduceAndPromite;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class FullReduceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    XListView lvFullReduce;
    List<FullReduceAndPromite> mList;
    FullReduceAdapt mFullReduceAdapt;
    EditText etKey;
    /**
     * Promotion kind read from the launching Intent: 2 means full-reduction activities and 3 means
     * special-price promotions. It picks the title, the server method and the flag sent.
     */
    int type = 0;
    /**
     * The page requested next. onRefresh resets it to 1 and onLoadMore increments it before
     * getData runs. The response handlers read it when the reply arrives, to decide whether to
     * replace the rows or append to them.
     */
    int pageIndex = 1;
    /**
     * Kept after a search, so later refreshes and extra pages stay filtered by the same keyword
     * until another search changes it.
     */
    String strwhereStr = "";//搜索字段
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_reduction);
        // Must run before initView, because initView reads type for the title and starts the first
        // load.
        initdata();
        initView();
    }
    private void initdata() {
        Intent intent=getIntent();
        if(intent!=null){
            type=intent.getIntExtra("type", 0);
        }
    }
    private void initView() {
        RelativeLayout rlChangeContent= (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChangeContent.setVisibility(View.VISIBLE);
        rlChangeContent.setOnClickListener(this);
        TextView tvContent = (TextView) findViewById(R.id.tv_change_content);
        tvContent.setText("添加");
        TextView tvTitle=(TextView) findViewById(R.id.tv_title);
        findViewById(R.id.bn_search).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        etKey= (EditText) findViewById(R.id.et_key);
        lvFullReduce=(XListView) findViewById(R.id.lv_full_reduce);
        // The adapter holds this same list object, so the response handlers change it in place and
        // then call notifyDataSetChanged, rather than assigning a new list.
        mList=new ArrayList<FullReduceAndPromite>();
        mFullReduceAdapt=new FullReduceAdapt(FullReduceActivity.this, mList);
        lvFullReduce.setAdapter(mFullReduceAdapt);
        if(type==2){
            tvTitle.setText("满减活动");
        }else if(type==3){
            tvTitle.setText("特价促销");
        }
        lvFullReduce.setOnItemClickListener(this);
        lvFullReduce.setPullLoadEnable(true);
        lvFullReduce.setPullRefreshEnable(true);
        lvFullReduce.setXListViewListener(this);
        // The first load uses the same delayed refresh path as pull-to-refresh, so the list stays
        // empty for about two seconds.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content:
                if(type==2||type==3){
                    // Opens the editor with only the type and no item, which is the add case;
                    // onItemClick passes an item as well.
                    Intent intent=new Intent(this,AddEditFullReduceActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.bn_search:
                // The keyword is taken when the button is pressed, not while typing.
                strwhereStr=etKey.getText().toString();
                // This dialog is dismissed by GetGroupBuyingIndexListener when the refresh's
                // response comes back.
                loadDialog = DialogUtil.createLoadingDialog(FullReduceActivity.this,
                        getString(R.string.wait));
                if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(type==2||type==3){
            // The click position is shifted down by one to index mList, so list position 1 maps to
            // mList index 0.
            FullReduceAndPromite mFullReduceAndPromite=mList.get(position-1);
            Intent intent=new Intent(this,AddEditFullReduceActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("fullReduceAndPromite",mFullReduceAndPromite);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void getData() {
        // mUser and userToken come from BaseActivity. Without a user, the pending loading dialog
        // is closed and no request is sent.
        if (mUser == null) {
            if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = null;
        // Type 2 sends flag 3 and type 3 sends flag 5, each to its own server method, together
        // with the same shared fields below.
        if (type == 2) {
            paramats = new Paramats("GetSalePromotionIndex", mUser.rentid);//满减活动
            paramats.setParameter("flag", 3);
        } else if (type == 3) {
            paramats = new Paramats("GetStockPromotionIndex", mUser.rentid);//特价促销
            paramats.setParameter("flag", 5);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("isindex", 0);
        paramats.setParameter("strwhere", strwhereStr);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Each page asks for 10 rows; the index comes from pageIndex as it stands when the delayed
        // Runnable runs.
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetGroupBuyingIndexListener(FullReduceActivity.this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }

    private void onLoad() {
        // Ends the pull indicator right after the request is sent, not when the reply arrives;
        // load-more is ended in the response handlers.
        lvFullReduce.stopRefresh();
    }
    @Override
    public void onRefresh() {
        // Waits 2000 ms before requesting. pageIndex is reset inside the Runnable, so a load-more
        // already queued can still change it first.
        lvFullReduce.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex = 1;
                getData();
                onLoad();
            }
        }, 2000);
    }
    @Override
    public void onLoadMore() {
        lvFullReduce.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Example: after page 1 has loaded, the first load-more requests page 2 and the
                // next one page 3.
                pageIndex++;
                getData();
                onLoad();
            }
        }, 2000);
    }
    /**
     * Handles list responses for getData. It always dismisses the loading dialog first, then
     * merges rows into the activity's list.
     */
    class GetGroupBuyingIndexListener extends DefaultHttpCallback {
        public GetGroupBuyingIndexListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // This local mList hides the field of the same name, so the field is reached through
            // FullReduceActivity.this below.
            List<FullReduceAndPromite> mList = returnValue.getPersons("table", FullReduceAndPromite.class);
            // Rows are cleared only for page 1. A null or empty table on a later page leaves the
            // shown rows as they were.
            if (mList != null && mList.size() > 0) {
                if (pageIndex == 1) {
                    FullReduceActivity.this.mList.clear();
                }
                // Tells the list how many rows came back. For example, 10 rows on page 1 replace
                // the list, and 4 rows on page 2 are appended, giving 14 rows.
                lvFullReduce.setResult(mList.size());
                lvFullReduce.stopLoadMore();
                FullReduceActivity.this.mList.addAll(mList);
                mFullReduceAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    FullReduceActivity.this.mList.clear();
                    mFullReduceAdapt.notifyDataSetChanged();
                }
                // A result of 0 is reported whether the empty reply was for the first page or a
                // later one.
                lvFullReduce.setResult(0);
                lvFullReduce.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // Only a failed first page clears the rows and reports -1. On a later page, the rows
            // already loaded stay and only load-more is stopped.
            if (pageIndex == 1) {
                mList.clear();
                mFullReduceAdapt.notifyDataSetChanged();
                lvFullReduce.setResult(-1);
            }
            lvFullReduce.stopLoadMore();
        }

    }

    /**
     * 删除活动
     */
    public void activityDelete(String mid) {
        loadDialog = DialogUtil.createLoadingDialog(FullReduceActivity.this, getString(R.string.wait));
        if (loadDialog != null && !this.isFinishing()) {
            loadDialog.show();
        }
        if (mUser == null) {
            if (loadDialog != null && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("ActivityAction.ActivityDelete", mUser.rentid);//活动删除
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        try {
            // The id is parsed as a double and cut to an int, so "12.0" is sent as 12. If parsing
            // throws, the raw string is sent instead.
            paramats.setParameter("mid",(int)StringUtil.parseDouble(mid));
        } catch (Exception e) {
            paramats.setParameter("mid",mid);
        }
        new ApiCaller2(new ActivityDeleteListener(FullReduceActivity.this))
                .entrace(Constant.getErpUrl(this), paramats, FullReduceActivity.this, false);
    }

    class ActivityDeleteListener extends DefaultHttpCallback {
        public ActivityDeleteListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            // The loading dialog is not closed here. It stays up until the reload from onRefresh
            // gets its response, about two seconds later.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
    /**
     * 活动上下架
     */
    public void activityIsStart(int state, String activityid) {
        loadDialog = DialogUtil.createLoadingDialog(FullReduceActivity.this, getString(R.string.wait));
        if (loadDialog != null && !this.isFinishing()) {
            loadDialog.show();
        }
        if (mUser == null) {
            if (loadDialog != null && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // state is forwarded to the server unchanged; its meaning lies in the server method named
        // here.
        Paramats paramats = new Paramats("ActivityAction.ActivityIsStart", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        try {
            // Same conversion as the mid in activityDelete: a numeric string is sent as an int,
            // and anything that fails to parse is sent as text.
            paramats.setParameter("activityid",(int)StringUtil.parseDouble(activityid));
        } catch (Exception e) {
            paramats.setParameter("activityid",activityid);
        }
        paramats.setParameter("state",state);
        new ApiCaller2(new ActivityIsStartListener(FullReduceActivity.this))
                .entrace(Constant.getErpUrl(this), paramats, FullReduceActivity.this, false);
    }
    /**
     * Works like ActivityDeleteListener: success shows the server message and reloads page 1, and
     * failure closes the dialog and shows the message or a generic server error.
     */
    class ActivityIsStartListener extends DefaultHttpCallback {
        public ActivityIsStartListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !FullReduceActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
