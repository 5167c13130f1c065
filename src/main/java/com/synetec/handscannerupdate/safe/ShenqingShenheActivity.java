/*
 * Shows a pull-to-refresh, load-more list of access applications fetched ten at a time and
 * filtered by the text in et_keywords. The page field is paging state shared by onRefresh,
 * onLoadMore and the list callback. Refresh resets it to 1, load-more increments it, and the
 * callback uses page == 1 to decide whether to clear mList before appending.
 * auditAccessApplication sends a state value for one user id and only toasts the reply.
 * setIsScollview can block list touches while the adapter has an item open.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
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
import com.synetec.handscannerupdate.safe.adapt.ShenqingShenheAdapt;
import com.synetec.handscannerupdate.safe.model.ShenqingShenheModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ShenqingShenheActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    
    XListView lvList;
    
    ShenqingShenheAdapt mShenqingShenheAdapt;
    
    List<ShenqingShenheModel> mList;
    
    /**
     * A 1-based page index sent as Pager.PageIndex; it must be back at 1 for a new search so that
     * the callback drops the old rows.
     */
    int page = 1;
    
    private EditText et_keywords;
    
    private TextView tv_yuangong_liansuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI sets the content view and creates et_keywords, which getAccessApplications reads,
        // so it has to run first.
        initUI();
        getAccessApplications();
    }
    
    private void initUI() {
        // Uses the activity_u_fangwen_rizhi layout, and every id looked up below comes from it.
        setContentView(R.layout.activity_u_fangwen_rizhi);
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("申请审核");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        et_keywords = (EditText) findViewById(R.id.et_keywords);
        img_search.setVisibility(View.GONE);
        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        mShenqingShenheAdapt = new ShenqingShenheAdapt(ShenqingShenheActivity.this, mList);
        lvList.setAdapter(mShenqingShenheAdapt);
        // Both pull-to-refresh and load-more are enabled, and the list reports those gestures to
        // this activity's onRefresh and onLoadMore.
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // Item taps are only tracked; no screen is opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    
    /**
     * 授权审核
     * @Title: auditAccessApplication 
     * @param user_id
     * @param state
     */
    public void auditAccessApplication(int state, int user_id) {
        // The argument order is state, then user_id; both are sent as request parameters alongside
        // rentid.
        Paramats paramats = new Paramats("ElectricFenceAction.AuditAccessApplication",mUser.rentid);
        paramats.setParameter("user_id", user_id);
        paramats.setParameter("state", state);
        // 上传数据
        ApiCaller2 caller2 = new ApiCaller2(new AuditAccessApplicationListener(this));
        caller2.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);

    }
    private class AuditAccessApplicationListener extends DefaultHttpCallback {
        
        public AuditAccessApplicationListener(Context context) {
            super(context);
        }
        
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the server's message is shown; the list is not reloaded, so the audit appears
            // only after a refresh.
            ToastUtil.showToast(returnValue.Message);
        }
        
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ShenqingShenheActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ShenqingShenheActivity.this, getString(R.string.server_error));
            }
        }
    }
    
    public void getAccessApplications() {
        showLoadDialog();
        Paramats paramats = new Paramats("ElectricFenceAction.GetAccessApplications",mUser.rentid);
        // Keywords are read at send time, so each refresh or load-more uses whatever is typed at
        // that moment; an empty box sends an empty string.
        paramats.setParameter("keywords", et_keywords.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // 上传数据
        ApiCaller2 caller2 = new ApiCaller2(new GetAccessApplicationsListListener(this));
        caller2.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }
    
    private class GetAccessApplicationsListListener extends DefaultHttpCallback {
        
        public GetAccessApplicationsListListener(Context context) {
            super(context);
        }
        
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ShenqingShenheModel> list = returnValue.getPersons("data", ShenqingShenheModel.class);
            // For a non-empty reply, the first page replaces mList and later pages append to it.
            // For example, 10 rows arriving for page 2 are added after the existing rows and
            // setResult(10) is called.
            if (list != null && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                mShenqingShenheAdapt.notifyDataSetChanged();
                lvList.setResult(list.size());
                lvList.stopLoadMore();
            } else {
                // An empty reply on page 1 clears the list and reports -1 to setResult; an empty
                // later page changes nothing here.
                if (page == 1) {
                    mList.clear();
                    mShenqingShenheAdapt.notifyDataSetChanged();
                    lvList.setResult(-1);
                    lvList.stopLoadMore();
                }
            }
            dismissLoadDialog();
        }
        
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ShenqingShenheActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ShenqingShenheActivity.this, getString(R.string.server_error));
            }
            // A failed first page also clears the old rows, and stopLoadMore is called on every
            // failure.
            if (page == 1) {
                mList.clear();
                mShenqingShenheAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }
    
    public void setIsScollview() {
        lvList.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes the touch, so the list does not scroll or react while
                // the adapter's currentOpen is anything other than -1.
                return mShenqingShenheAdapt.currentOpen != -1;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.iv_keywords:
                // The search icon triggers a refresh, which goes back to page 1 with the current
                // keywords.
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onLoad() {
        // stopRefresh runs right after the request is sent, not when its reply arrives.
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getAccessApplications();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // For example, from page 1 this asks for page 2; page is not lowered again if that request
        // fails.
        page++;
        getAccessApplications();
        onLoad();
    }
}
