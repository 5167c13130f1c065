/*
 * Shows a list of groups fetched from the server and opens a group chat when a row is tapped.
 * onCreate binds the adapter to mList once. Each onResume calls getGroupList, which sends the
 * request with GetGroupList as its callback. The callback refills mList in place and notifies the
 * adapter. Item clicks read back the same list, so the rows and mList must stay in step.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.EnquiryServiceListAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryServiceListModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户询价：询价群列表（群名、未读数、最后一条消息），点击进入群聊
 */
public class EnquiryServiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The adapter keeps this list from onCreate onward, so it is only cleared and refilled, never
     * reassigned; a new list object would leave the adapter showing the old rows.
     */
    private final List<Object> mList = new ArrayList<>();
    private EnquiryServiceListAdapter enquiryServiceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_service_list);
        ((TextView) findViewById(R.id.title)).setText("客户询价");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ListView lv = (ListView) findViewById(com.mj_library.R.id.lv);
        enquiryServiceListAdapter = new EnquiryServiceListAdapter(this, mList);
        lv.setAdapter(enquiryServiceListAdapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again every time the screen becomes visible, for example after
        // returning from a chat.
        getGroupList();
    }

    private void getGroupList() {
        showLoadDialog();
        // The request names the server action and carries the user's rentid, with chainid and
        // userid added as parameters.
        Paramats paramats = new Paramats("TenCloudMarketAction.GetGroupList", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        new ApiCaller2(new GetGroupList(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetGroupList extends DefaultHttpCallback {
        GetGroupList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The list is cleared before the result is checked, so a body that fails to parse, or
            // has no "table" rows, leaves the list empty instead of showing stale rows.
            mList.clear();
            if (returnValue != null) {
                List<EnquiryServiceListModle> list = returnValue.getPersons("table", EnquiryServiceListModle.class);
                if (list != null) mList.addAll(list);
            }
            enquiryServiceListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // If the failure body can't be parsed, a generic server-error string is shown instead.
            ToastUtil.showToast(returnValue != null ? returnValue.Message : getString(R.string.server_error));
            // The list is also emptied on failure, so rows from an earlier successful load never
            // stay on screen.
            mList.clear();
            enquiryServiceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on mList being filled only from "table" rows parsed as
        // EnquiryServiceListModle.
        EnquiryServiceListModle modle = (EnquiryServiceListModle) mList.get(position);
        IMEventHelper.toStartGroupChatActivity(modle.groupid, modle.groupname);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        // Only the back button finishes the screen; every click is still reported to the tracking
        // helper.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
