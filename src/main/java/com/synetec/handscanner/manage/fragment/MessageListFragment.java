/*
 * Shows five message categories, each with an unread-count badge plus its latest title and time,
 * and opens a per-category list when a row is tapped. The counts and latest messages come from one
 * GetMsgInfo request. getMsgInfo builds it from the logged-in user's fields, and its callback
 * feeds setdata and setLastMessage. The request is reissued when the view is built, when the
 * fragment is unhidden, when a local reload broadcast arrives, when onResume finds the shared
 * messagerefresh flag set, and when a category list returns RESULT_OK. The reload receiver is
 * registered through lbm, so onAttach must run before onCreateView, which the fragment lifecycle
 * ensures.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.EachMessageListActivity;
import com.synetec.handscanner.model.GetMsgInfo;
import com.synetec.handscanner.model.Msgdt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PreferencesUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.OnelineOrderActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MessageListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Receiver for the reload action, kept so that onDestroy unregisters the same instance it
     * registered.
     */
    MyMessageBroadCast myMessageBroadCast;
    LocalBroadcastManager lbm;
    /**
     * Host activity, set only when it is a FragmentActivity. It is the context for the request,
     * the callback, the intents and the loading dialog.
     */
    FragmentActivity mPayMainActivity;
    /**
     * Unread-count badges, one per category. setdata shows, hides and labels them.
     */
    TextView tvQpyIndicate;
    TextView tvOrderIndicate;
    TextView tvInternalIndicate;
    TextView tvExternaIndicate;
    TextView tvInquiryMessageIndicate;
    /**
     * Latest title and time per category, filled by setLastMessage from the msgdt table.
     */
    TextView tvLatestQpyunMessageTitle;
    TextView tvLatestQpyMessageTime;
    TextView tvLatestOrderMessageTitle;
    TextView tvLatestOrderMessageTime;
    TextView tvLatestInternalMessageTitle;
    TextView tvLatestInternalMessageTime;
    TextView tvLatestExternalMessageTitle;
    TextView tvLatestExternalMessageTime;
    TextView tvInquiryMessageTitle;
    TextView tvInquiryMessageTime;
    TextView tvTitle;


    /**
     * Loading dialog that is created only in onActivityResult. Both response paths dismiss it if
     * it exists and the host is not finishing.
     */
    Dialog loadDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentActivity) {
            this.mPayMainActivity = (FragmentActivity) activity;
        }
        // Obtained here so that initView can register the reload receiver on it.
        lbm = LocalBroadcastManager.getInstance(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the container's layout parameters are not applied to the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_message_list, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Any arguments bundle, whatever it holds, hides the header title area.
        if (getArguments() != null) {
            view.findViewById(R.id.head_title).setVisibility(View.GONE);
        }

        view.findViewById(R.id.rl_inquiry_message).setOnClickListener(this);
        tvInquiryMessageIndicate = view.findViewById(R.id.tv_inquiry_message_indicate);
        tvInquiryMessageTime = view.findViewById(R.id.tv_inquiry_message_time);
        tvInquiryMessageTitle = view.findViewById(R.id.tv_inquiry_message_title);

        // The back button is always hidden here.
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.rl_qpyun_message).setOnClickListener(this);
        tvQpyIndicate = view.findViewById(R.id.tv_qpy_indicate);
        tvLatestQpyunMessageTitle = view.findViewById(R.id.tv_latest_qpy_message_title);
        tvLatestQpyMessageTime = view.findViewById(R.id.tv_latest_qpy_message_time);
        view.findViewById(R.id.rl_order_message).setOnClickListener(this);
        tvOrderIndicate = view.findViewById(R.id.tv_order_indicate);
        tvLatestOrderMessageTitle = view.findViewById(R.id.tv_latest_order_message_title);
        tvLatestOrderMessageTime = view.findViewById(R.id.tv_latest_order_message_time);
        view.findViewById(R.id.rl_internal_message).setOnClickListener(this);
        tvInternalIndicate = view.findViewById(R.id.tv_internal_indicate);
        tvLatestInternalMessageTitle = view.findViewById(R.id.tv_latest_internal_message_title);
        tvLatestInternalMessageTime = view.findViewById(R.id.tv_latest_internal_message_time);
        view.findViewById(R.id.rl_external_message).setOnClickListener(this);
        tvExternaIndicate = view.findViewById(R.id.tv_externa_indicate);
        tvLatestExternalMessageTitle = view.findViewById(R.id.tv_latest_external_message_title);
        tvLatestExternalMessageTime = view.findViewById(R.id.tv_latest_external_message_time);
        // A pending refresh flag is cleared because the getMsgInfo call below already loads fresh
        // data, so the following onResume does not fetch a second time.
        Object messagerefresh = AppContext.getInstance().get("messagerefresh");
        if (messagerefresh != null && !StringUtil.isEmpty(messagerefresh)) {
            AppContext.getInstance().put("messagerefresh", "");
        }
        getMsgInfo();
        myMessageBroadCast = new MyMessageBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Any local broadcast with this action reloads the counts through MyMessageBroadCast.
        intentFilter.addAction("cn.qpyun.message.reload");
        lbm.registerReceiver(myMessageBroadCast, intentFilter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by hide and show get no onResume call, so becoming visible triggers
        // the reload here instead.
        if (!hidden) {
            getMsgInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Another screen can request a reload by putting a non-empty messagerefresh value in
        // AppContext. The flag is consumed by resetting it to an empty string after the request is
        // issued.
        Object messagerefresh = AppContext.getInstance().get("messagerefresh");
        if (messagerefresh != null && !StringUtil.isEmpty(messagerefresh)) {
            getMsgInfo();
            AppContext.getInstance().put("messagerefresh", "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is null only if initView never ran.
        if (myMessageBroadCast != null) {
            lbm.unregisterReceiver(myMessageBroadCast);
        }
    }

    class MyMessageBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMsgInfo();
        }

    }


    /**
     * 请求消息数量及最新消息
     */
    protected void getMsgInfo() {
        // Every parameter comes from mUser, so a logged-in user is required. userId carries the
        // data-center id passed through subZeroAndDot, separate from the lowercase userid.
        Paramats paramats = new Paramats("MessageAction.GetMsgInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("userId", StringUtil.subZeroAndDot(mUser.datecenterId));
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        paramats.setParameter("app", "ERP");
        // The listener routes the response to setdata and setLastMessage.
        ApiCaller2 mApiCaller = new ApiCaller2(new GetMsgInfoListener(mPayMainActivity));
        mApiCaller.entrace("https://dc.message-service.example/appservice.asmx/", paramats, mPayMainActivity, false);
    }

    private class GetMsgInfoListener extends DefaultHttpCallback {
        public GetMsgInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The dialog is dismissed only if onActivityResult created it and the host is still
            // alive.
            if (loadDialog != null && !mPayMainActivity.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The response holds two tables: table carries the per-category counts and msgdt
            // carries the latest message rows.
            List<GetMsgInfo> msgInfoList = returnValue.getPersons("table", GetMsgInfo.class);
            List<Msgdt> msgDt = returnValue.getPersons("msgdt", Msgdt.class);
            // Only the first count row is used. A missing or empty table leaves the badges and
            // title as they were.
            if (msgInfoList != null && msgInfoList.size() > 0) {
                //解析数据
                GetMsgInfo getMsgInfo = msgInfoList.get(0);
                setdata(getMsgInfo);
            }
            if (msgDt != null && msgDt.size() > 0) {
                setLastMessage(msgDt);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the dialog is dismissed and all badges keep their previous values.
            if (loadDialog != null && !mPayMainActivity.isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Each badge is INVISIBLE, keeping its layout space, when its count is zero or less. It shows
     * the exact number from 1 to 99 and shows 99+ from 100 up, e.g. 7 shows 7 and 100 shows 99+.
     */
    public void setdata(GetMsgInfo getMsgInfo) {
        if (getMsgInfo.platformmsg > 0) {
            tvQpyIndicate.setVisibility(View.VISIBLE);
            if (getMsgInfo.platformmsg >= 100) {
                tvQpyIndicate.setText("99+");
            } else {
                tvQpyIndicate.setText(getMsgInfo.platformmsg + "");
            }
        } else {
            tvQpyIndicate.setVisibility(View.INVISIBLE);
        }


        if (getMsgInfo.ordermsg > 0) {
            tvOrderIndicate.setVisibility(View.VISIBLE);
            if (getMsgInfo.ordermsg >= 100) {
                tvOrderIndicate.setText("99+");
            } else {
                tvOrderIndicate.setText(getMsgInfo.ordermsg + "");
            }
        } else {
            tvOrderIndicate.setVisibility(View.INVISIBLE);
        }


        if (getMsgInfo.staffmsg > 0) {
            if (getMsgInfo.staffmsg >= 100) {
                tvInternalIndicate.setText("99+");
            } else {
                tvInternalIndicate.setText(getMsgInfo.staffmsg + "");
            }
            tvInternalIndicate.setVisibility(View.VISIBLE);
        } else {
            tvInternalIndicate.setVisibility(View.INVISIBLE);
        }


        if (getMsgInfo.shopmsg > 0) {
            tvExternaIndicate.setVisibility(View.VISIBLE);
            if (getMsgInfo.shopmsg >= 100) {
                tvExternaIndicate.setText("99+");
            } else {
                tvExternaIndicate.setText(getMsgInfo.shopmsg + "");
            }
        } else {
            tvExternaIndicate.setVisibility(View.INVISIBLE);
        }


        if (getMsgInfo.enquiryordermsg > 0) {
            tvInquiryMessageIndicate.setVisibility(View.VISIBLE);
            if (getMsgInfo.enquiryordermsg >= 100) {
                tvInquiryMessageIndicate.setText("99+");
            } else {
                tvInquiryMessageIndicate.setText(getMsgInfo.enquiryordermsg + "");
            }
        } else {
            tvInquiryMessageIndicate.setVisibility(View.INVISIBLE);
        }

        // The total sums the raw counts, not the capped badge text. For example, counts 150, 3, 0,
        // 0 and 2 give a title with 155, and a total of 0 gives the bare title.
        int total = getMsgInfo.platformmsg + getMsgInfo.ordermsg + getMsgInfo.staffmsg + getMsgInfo.shopmsg + getMsgInfo.enquiryordermsg;
        if (total > 0) {
            tvTitle.setText("消息(" + total + ")");
            // The same title text is pushed to the host when the host is an OnelineOrderActivity.
            if (mactivity instanceof OnelineOrderActivity) {
                ((OnelineOrderActivity) mactivity).setTitle("消息(" + total + ")");
            }
        } else {
            tvTitle.setText("消息");
            if (mactivity instanceof OnelineOrderActivity) {
                ((OnelineOrderActivity) mactivity).setTitle("消息");
            }
        }

        // The total is saved as text under message_number in message_number_filename, overwriting
        // the previous value, including with 0.
        PreferencesUtils preferencesUtils = new PreferencesUtils(mactivity);
        preferencesUtils.saveData("message_number_filename", "message_number", "" + total);
    }

    /**
     * Rows are matched by msgtype, lowercased, against the five count field names. Unknown types
     * are ignored, and a later row of the same type overwrites an earlier one. createdate is
     * parsed and then reformatted for display.
     */
    public void setLastMessage(List<Msgdt> msgDt) {
        for (Msgdt lastMessage : msgDt) {
            if (StringUtil.isSame("shopmsg", lastMessage.msgtype.toLowerCase())) {
                tvLatestExternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(lastMessage.createdate)));
                tvLatestExternalMessageTitle.setText(lastMessage.title);
            } else if (StringUtil.isSame("staffmsg", lastMessage.msgtype.toLowerCase())) {
                tvLatestInternalMessageTitle.setText(lastMessage.title);
                tvLatestInternalMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(lastMessage.createdate)));
            } else if (StringUtil.isSame("ordermsg", lastMessage.msgtype.toLowerCase())) {
                tvLatestOrderMessageTitle.setText(lastMessage.title);
                tvLatestOrderMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(lastMessage.createdate)));
            } else if (StringUtil.isSame("platformmsg", lastMessage.msgtype.toLowerCase())) {
                tvLatestQpyunMessageTitle.setText(lastMessage.title);
                tvLatestQpyMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(lastMessage.createdate)));
            } else if (StringUtil.isSame("enquiryordermsg", lastMessage.msgtype.toLowerCase())) {
                tvInquiryMessageTitle.setText(lastMessage.title);
                tvInquiryMessageTime.setText(StringUtil.formatDate2(StringUtil.parseDate2(lastMessage.createdate)));
            }
        }

    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Each row opens the same list screen with type 0 to 4, in the order qpyun, order,
        // internal, external and inquiry. All use request code 100, so onActivityResult refreshes
        // on return.
        switch (v.getId()) {
            case R.id.rl_qpyun_message:
                intent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_order_message:
                intent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_internal_message:
                intent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_external_message:
                intent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_inquiry_message:
                intent = new Intent(mPayMainActivity, EachMessageListActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 100);
                break;
        }
        // Click tracking runs for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. A cancelled list leaves the counts as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            // A new dialog is created for each result and shown before the request. The response
            // callback dismisses it.
            loadDialog = DialogUtil.createLoadingDialog(mPayMainActivity, getString(R.string.wait));
            if (loadDialog != null && !mPayMainActivity.isFinishing()) {
                loadDialog.show();
            }
            getMsgInfo();
        }
    }
}
