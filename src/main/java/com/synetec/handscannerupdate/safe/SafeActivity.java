/*
 * Builds a dashboard screen that wires up its views and then sends three requests to the same
 * app-service endpoint, each tagged with the current user's rentid. The first request fetches the
 * latest access-log entries, the second counts access applications and the third counts online
 * users. Each request has its own inner DefaultHttpCallback, which writes its result straight into
 * a view or list that initUI created, so initUI has to run first. Taps on the shortcut rows open
 * other screens, and a tap on a log entry opens its detail. Every click is also reported to
 * SensorsDataAutoTrackHelper.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.YuangongGuanliActivity;
import com.synetec.handscannerupdate.safe.adapt.SafeAdapt;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SafeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Shows the latest log entries through safeAdapt, which is built over mList.
     */
    private ListView4ScrollView lvList;
    
    private SafeAdapt safeAdapt;
    
    private TextView tv_shouquancount;
    
    private TextView tv_tongjizaixian;
    
    /**
     * Backing list shared by safeAdapt, by the log callback, which refills it, and by the
     * item-click handler, which reads from it by position.
     */
    private ArrayList<FangwenRizhiModel> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_safe);
		// initUI must come before the requests, because every callback writes into the text views,
		// mList or safeAdapt that it creates.
		initUI();
        // The loading dialog is opened only by countAccessApplications but is dismissed by both
        // its callback and the log callback, so whichever of those two replies first hides it.
        getLastAccessLogs();//查询安全日志
        countAccessApplications();//统计访问申请
        countOnlineUser();//统计在线
	}
	
	private void initUI() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("安全");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.GONE);
        lvList = (ListView4ScrollView) findViewById(R.id.listView1);
        findViewById(R.id.ll_dianziweilan).setOnClickListener(this);
        findViewById(R.id.ll_shenqingshenhe).setOnClickListener(this);
        findViewById(R.id.ll_yuangongguanli).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        findViewById(R.id.safejizhi).setOnClickListener(this);
        tv_shouquancount = (TextView) findViewById(R.id.tv_shouquancount);
        tv_tongjizaixian = (TextView) findViewById(R.id.tv_tongjizaixian);
        // mList is created once and handed to the adapter here, and later updates change its
        // contents in place before calling notifyDataSetChanged.
        mList = new ArrayList<FangwenRizhiModel>();
        safeAdapt = new SafeAdapt(this, mList);
        lvList.setAdapter(safeAdapt);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SafeActivity.this, RIzhiDetailActivity.class);
                // The tapped entry goes to the detail screen under the key "model"; position
                // indexes straight into mList, so mList must match what the adapter shows.
                intent.putExtra("model", mList.get(position));
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
	}
	
	/*-------在线统计--start*/
	private void countOnlineUser() {
        // The request names the server action and carries only the current user's rentid as its
        // context.
        Paramats paramats=new Paramats("ElectricFenceAction.CountOnlineUser",mUser.rentid);
	    //上传数据
	    ApiCaller2 caller2= new ApiCaller2(new CountOnlineUserListener(this));
	    caller2.entrace("https://dc.service.example/appservice.asmx/", paramats,this,false);
        
    }
	
	private class CountOnlineUserListener extends DefaultHttpCallback {

        public CountOnlineUserListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The reply is logged, parsed into ReturnValue, and its "count" data field is passed
            // through StringUtil.subZeroAndDot before the suffix text is appended.
            ReturnValue returnValue=GsonUtil.getPerson(result, ReturnValue.class);
            String count = returnValue.getDataFieldValue("count");
            // This callback never touches the loading dialog; only the other two replies dismiss
            // it.
            tv_tongjizaixian.setText(StringUtil.subZeroAndDot(count)+"个访问账号");
            return;
        }
        
        @Override
        public void onResponseFailed(String data) {
            // On failure the server's Message is shown if the body parses; otherwise the generic
            // server_error string is shown.
            ReturnValue returnValue = GsonUtil.getPerson(data,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SafeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SafeActivity.this, getString(R.string.server_error));
            }
            return;
        }
    }

	/*-------在线统计--end*/
	
	/*-------统计访问申请个数--start*/
	private void countAccessApplications() {
	    // This is the only request on this screen that opens the loading dialog.
	    showLoadDialog();
	    Paramats paramats=new Paramats("ElectricFenceAction.CountAccessApplications",mUser.rentid);
        //上传数据
        ApiCaller2 caller2= new ApiCaller2(new CountAccessApplicationsListener(this));
        caller2.entrace("https://dc.service.example/appservice.asmx/", paramats,this,false);
    }
	private class CountAccessApplicationsListener extends DefaultHttpCallback {

        public CountAccessApplicationsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue=GsonUtil.getPerson(result, ReturnValue.class);
            String count = returnValue.getDataFieldValue("count");
            tv_shouquancount.setText(StringUtil.subZeroAndDot(count)+"个账号申请访问授权");
            dismissLoadDialog();
        }
        
        @Override
        public void onResponseFailed(String data) {
            ReturnValue returnValue = GsonUtil.getPerson(data,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SafeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SafeActivity.this, getString(R.string.server_error));
            }
            // The dialog is dismissed on failure as well, so a failed request still closes it.
            dismissLoadDialog();
        }
    }
    /*-------统计访问申请个数--end*/
	
	/*-------查询安全日志--start*/
	private void getLastAccessLogs() {
        Paramats paramats=new Paramats("ElectricFenceAction.GetLastAccessLogs",mUser.rentid);
        //上传数据
        ApiCaller2 caller2= new ApiCaller2(new GetLastAccessLogsListener(this));
        caller2.entrace("https://dc.service.example/appservice.asmx/", paramats,this,false);
    }
	private class GetLastAccessLogsListener extends DefaultHttpCallback {

        public GetLastAccessLogsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue=GsonUtil.getPerson(result, ReturnValue.class);
            List<FangwenRizhiModel> list= returnValue.getPersons("data", FangwenRizhiModel.class);
            // The whole list is replaced with the returned "data" array rather than appended to.
            mList.clear();
            mList.addAll(list);
            safeAdapt.notifyDataSetChanged();
            dismissLoadDialog();
        }
        
        @Override
        public void onResponseFailed(String data) {
            ReturnValue returnValue = GsonUtil.getPerson(data,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SafeActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SafeActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }
	/*-------查询安全日志--end*/
    
    @Override
    public void onClick(View v) {
        // intent stays null for the back button; each other case builds and starts its own.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.ll_dianziweilan:
                intent = new Intent(SafeActivity.this, DianziWeilanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shenqingshenhe:
                intent = new Intent(SafeActivity.this, ShenqingShenheActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yuangongguanli:
                intent = new Intent(SafeActivity.this, YuangongGuanliActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more://访问日志
                intent = new Intent(SafeActivity.this, FangwenRizhiActivity.class);
                startActivity(intent);
                break;
            case R.id.safejizhi://安全机制
                intent = new Intent(SafeActivity.this, SafeJizhiActivity.class);
                startActivity(intent);
                break;
        }
        // Tracking runs after the switch, so clicks on any id, matched or not, are reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
