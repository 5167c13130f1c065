/*
 * Shows a message center with four categories (platform, order, internal, external), each with an
 * unread badge and its latest title and time. getMsgInfo posts one request whose success callback
 * feeds the first summary row to setdata and the latest-message rows to setLastMessage. Tapping a
 * category opens EachMessageListActivity with a type code; returning with RESULT_OK shows a
 * loading dialog and re-fetches. A local-broadcast receiver, registered in initView and
 * unregistered in onDestroy, also re-fetches whenever the reload action arrives, so counts refresh
 * while this screen is alive.
 */
package com.synetec.handscanner.manage.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetMsgInfo;
import com.synetec.handscanner.model.Msgdt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MessageListActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Screen title; setdata puts the summed unread count of all four categories into it.
     */
    TextView tvTitle;


    TextView tvQpyIndicate;

    TextView tvLatestQpyunMessageTitle;

    TextView tvLatestQpyMessageTime;


    TextView tvOrderIndicate;

    TextView tvLatestOrderMessageTitle;

    TextView tvLatestOrderMessageTime;


    TextView tvInternalIndicate;

    TextView tvLatestInternalMessageTitle;

    TextView tvLatestInternalMessageTime;


    TextView tvExternaIndicate;

    TextView tvLatestExternalMessageTitle;

    TextView tvLatestExternalMessageTime;

    /**
     * Obtained in onCreate before initView runs, because initView registers the receiver through
     * it.
     */
    LocalBroadcastManager lbm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        lbm=LocalBroadcastManager.getInstance(this);
        initView();
    }


    /**
     * Binds each category row's click handler and its badge, title and time views, starts the
     * first fetch without a loading dialog, then registers the reload receiver.
     */
    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.rl_qpyun_message).setOnClickListener(this);
         tvQpyIndicate= (TextView) findViewById(R.id.tv_qpy_indicate);
        tvLatestQpyunMessageTitle= (TextView) findViewById(R.id.tv_latest_qpy_message_title);
        tvLatestQpyMessageTime= (TextView) findViewById(R.id.tv_latest_qpy_message_time);
        findViewById(R.id.rl_order_message).setOnClickListener(this);
         tvOrderIndicate= (TextView) findViewById(R.id.tv_order_indicate);
        tvLatestOrderMessageTitle= (TextView) findViewById(R.id.tv_latest_order_message_title);
        tvLatestOrderMessageTime= (TextView) findViewById(R.id.tv_latest_order_message_time);
        findViewById(R.id.rl_internal_message).setOnClickListener(this);
         tvInternalIndicate= (TextView) findViewById(R.id.tv_internal_indicate);
        tvLatestInternalMessageTitle= (TextView) findViewById(R.id.tv_latest_internal_message_title);
        tvLatestInternalMessageTime= (TextView) findViewById(R.id.tv_latest_internal_message_time);
        findViewById(R.id.rl_external_message).setOnClickListener(this);
         tvExternaIndicate= (TextView) findViewById(R.id.tv_externa_indicate);
        tvLatestExternalMessageTitle= (TextView) findViewById(R.id.tv_latest_external_message_title);
        tvLatestExternalMessageTime= (TextView) findViewById(R.id.tv_latest_external_message_time);
        getMsgInfo();

        myMessageBroadCast=new MyMessageBroadCast();
        IntentFilter intentFilter=new IntentFilter();
        // Only this action is filtered, and any local broadcast carrying it triggers a full
        // re-fetch.
        intentFilter.addAction(  "cn.qpyun.message.reload");
        lbm.registerReceiver(myMessageBroadCast,intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the unregister so it only runs if initView got as far as creating the receiver.
        if(myMessageBroadCast!=null){
            lbm.unregisterReceiver(myMessageBroadCast);
        }
    }

    /**
     * Builds a "MessageAction.GetMsgInfo" request from the logged-in user's fields; the
     * data-center id is sent under both the "userid" and "userId" keys after
     * StringUtil.subZeroAndDot. The response lands in GetMsgInfoListener, which dismisses any open
     * loading dialog.
     */
    protected void getMsgInfo() {
        Paramats paramats = new Paramats("MessageAction.GetMsgInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", StringUtil.subZeroAndDot(mUser.datecenterId));
        paramats.setParameter("userId", StringUtil.subZeroAndDot(mUser.datecenterId));
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        paramats.setParameter("app","ERP");
        ApiCaller2 caller = new ApiCaller2(new GetMsgInfoListener(this));
        caller.entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * Each category badge follows the same rule: a count above zero makes it visible, showing the
     * number up to 99 and "99+" from 100 upward (7 shows "7", 150 shows "99+"); zero or less hides
     * it with INVISIBLE, which keeps its layout space.
     */
    public void setdata(GetMsgInfo getMsgInfo){
        if(getMsgInfo.platformmsg>0){
            tvQpyIndicate.setVisibility(View.VISIBLE);
            if(getMsgInfo.platformmsg>=100){
                tvQpyIndicate.setText("99+");
            }else{
                tvQpyIndicate.setText(""+getMsgInfo.platformmsg);
            }

        }else{
            tvQpyIndicate.setVisibility(View.INVISIBLE);
        }

        if(getMsgInfo.ordermsg>0){
            tvOrderIndicate.setVisibility(View.VISIBLE);
            if(getMsgInfo.ordermsg>=100){
                tvOrderIndicate.setText("99+");
            }else{
                tvOrderIndicate.setText(""+getMsgInfo.ordermsg);
            }

        }else{
            tvOrderIndicate.setVisibility(View.INVISIBLE);
        }

        if(getMsgInfo.staffmsg>0){
            if(getMsgInfo.staffmsg>=100){
                tvInternalIndicate.setText("99+");
            }else{
                tvInternalIndicate.setText(""+getMsgInfo.staffmsg);
            }
            tvInternalIndicate.setVisibility(View.VISIBLE);
        }else{
            tvInternalIndicate.setVisibility(View.INVISIBLE);
        }
        if(getMsgInfo.shopmsg>0){
            tvExternaIndicate.setVisibility(View.VISIBLE);
            if(getMsgInfo.shopmsg>=100){
                tvExternaIndicate.setText("99+");
            }else{
                tvExternaIndicate.setText(""+getMsgInfo.shopmsg);
            }

        }else{
            tvExternaIndicate.setVisibility(View.INVISIBLE);
        }

        // The title uses the uncapped sum, so counts 3, 0, 5 and 120 give 128 in parentheses even
        // though one badge reads "99+".
        int count=getMsgInfo.platformmsg+getMsgInfo.ordermsg+getMsgInfo.staffmsg+getMsgInfo.shopmsg;
        if(count>0){
            tvTitle.setText("消息("+count+")");
        }else{
            tvTitle.setText("消息");
        }



    }

    /**
     * Routes each row by its type, lowercased before comparison, to one category's title and time
     * views; types matching none of the four are skipped, and a later row of the same type
     * overwrites an earlier one. Times are parsed with parseDate2 and redisplayed with
     * formatDate2.
     */
    public void setLastMessage(List<Msgdt> msgDt){
        for (Msgdt msgdt:msgDt ) {
            if(StringUtil.isSame("shopmsg",msgdt.msgtype.toLowerCase())){
                tvLatestExternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msgdt.createdate)));
                tvLatestExternalMessageTitle.setText(msgdt.title);
            }else if(StringUtil.isSame("staffmsg",msgdt.msgtype.toLowerCase())){
                tvLatestInternalMessageTitle.setText(msgdt.title);
                tvLatestInternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msgdt.createdate)));
            }else if(StringUtil.isSame("ordermsg",msgdt.msgtype.toLowerCase())){

                tvLatestOrderMessageTitle.setText(msgdt.title);
                tvLatestOrderMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msgdt.createdate)));
            }else if(StringUtil.isSame("platformmsg",msgdt.msgtype.toLowerCase())){

                tvLatestQpyunMessageTitle.setText(msgdt.title);
                tvLatestQpyMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(msgdt.createdate)));
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Type extras are 3 external, 2 internal, 1 order and 0 platform; every category uses
        // request code 100, which onActivityResult checks before refreshing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_external_message:
                Intent  intent=new Intent(MessageListActivity.this,EachMessageListActivity.class);
                intent.putExtra("type",3);
                startActivityForResult(intent,100);

                break;
            case R.id.rl_internal_message:
                intent=new Intent(MessageListActivity.this,EachMessageListActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent,100);
                break;
            case R.id.rl_order_message:
                intent=new Intent(MessageListActivity.this,EachMessageListActivity.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,100);

                break;
            case R.id.rl_qpyun_message:
                intent=new Intent(MessageListActivity.this,EachMessageListActivity.class);
                intent.putExtra("type",0);
                startActivityForResult(intent,100);

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a category screen refreshes; the dialog shown here is
        // closed by GetMsgInfoListener on success or failure.
        if(resultCode==RESULT_OK&&requestCode==100){
            loadDialog = DialogUtil.createLoadingDialog(MessageListActivity.this, getString(R.string.wait));
            if (loadDialog != null && !MessageListActivity.this.isFinishing()) {
                loadDialog.show();
            }
            getMsgInfo();
        }
    }


    private class GetMsgInfoListener extends DefaultHttpCallback {

        public GetMsgInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !MessageListActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first row of "table" is used as the summary, and either list may be absent
            // or empty, in which case that part of the screen keeps its previous values.
            List<GetMsgInfo> list = returnValue.getPersons("table", GetMsgInfo.class);
            List<Msgdt> dts=returnValue.getPersons("msgdt",Msgdt.class);
            if (list != null && list.size() > 0) {
                GetMsgInfo loginSucceed = list.get(0);
               setdata(loginSucceed);
            }
            if(dts!=null&&dts.size()>0){
                setLastMessage(dts);
            }


        }

        @Override
        public void onResponseFailed(String result) {
            // A failed request just closes the dialog and leaves the current counts on screen
            // without a message.
            if (loadDialog != null && !MessageListActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }
    MyMessageBroadCast myMessageBroadCast;

    class MyMessageBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMsgInfo();
        }
    }

}
