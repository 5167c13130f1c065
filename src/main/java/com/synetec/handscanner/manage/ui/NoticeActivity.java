/*
 * Shows a paged list of notices in three tabs (received internal, received external, sent), loads
 * each page from a remote service, and marks received notices read one at a time or all at once.
 * The tab number in mType picks the action name and type code that getOrderList, setMessageRead
 * and deleMessage send. pageIndex is shared by the refresh, load-more and callback code, and
 * decides whether a response replaces mList or extends it. Every list fetch starts from onRefresh
 * or onLoadMore, which post the request after a two-second delay. The inner callback classes then
 * update mList, the adapter, the list footer and the loading dialog.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.NoticeAdapt;
import com.synetec.handscanner.model.NoticeMessage;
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

/**
 * 通知列表
 */

public class NoticeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    TextView mTvInternaMessage, mTvExternalMessage, mTvSentOut;
    XListView lvMessage;
    /**
     * The same list object is handed to NoticeAdapt, so the callbacks change it in place and then
     * call notifyDataSetChanged to redraw.
     */
    List<NoticeMessage> mList;
    NoticeAdapt mNoticeAdapt;
    TextView tvSetAllRead;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    /**
     * The row tapped last. setMessageRead sends its id, and SetMessageReadListener flags it read
     * on success.
     */
    NoticeMessage currentNoticeMessage;

    //0内部消息 1外部 2已发送
    int mType = 0;
    //设置已读 0按单个  1 所有
    int isSetAllRead = 0;
    /**
     * Zero-based page number. At 0 a successful response replaces mList; any higher page is
     * appended.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
    }

    /**
     * Wires every click target and the list, then ends with onRefresh for the first load. No
     * loading dialog is shown for that load; the first_load layout covers the screen until the
     * first response hides it.
     */
    private void initView() {
        tvSetAllRead = (TextView) findViewById(R.id.tv_set_all_read);
        tvSetAllRead.setOnClickListener(this);

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // rl_load and rl_click are looked up inside the first_load layout, so they are hidden
        // together with it.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChangeContent.setVisibility(View.VISIBLE);
        rlChangeContent.setOnClickListener(this);

        TextView tvChange = (TextView) findViewById(R.id.tv_change_content);
        tvChange.setText("新增");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("通知");

        findViewById(R.id.rl_back).setOnClickListener(this);


        mTvInternaMessage = (TextView) findViewById(R.id.tv_internal_message);
        mTvInternaMessage.setOnClickListener(this);

        mTvExternalMessage = (TextView) findViewById(R.id.tv_external_message);
        mTvExternalMessage.setOnClickListener(this);

        mTvSentOut = (TextView) findViewById(R.id.tv_sent_out);
        mTvSentOut.setOnClickListener(this);


        lvMessage = (XListView) findViewById(R.id.lv_message);
        mList = new ArrayList<>();
        mNoticeAdapt = new NoticeAdapt(this, mList);
        lvMessage.setAdapter(mNoticeAdapt);
        lvMessage.setOnItemClickListener(this);
        lvMessage.setPullRefreshEnable(true);
        lvMessage.setPullLoadEnable(true);
        lvMessage.setXListViewListener(this);
        // The first fetch runs about two seconds after onCreate because onRefresh posts it with a
        // delay.
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Retry area: swaps the tap target for the loading indicator, then reloads page 0.
            case R.id.rl_click:
                isSetAllRead = 0;
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            // Each tab switch resets isSetAllRead to 0, so a later row tap marks only that row.
            case R.id.tv_internal_message:
                tvSetAllRead.setVisibility(View.VISIBLE);//所有已读按钮
                mType = 0;
                isSetAllRead = 0;
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (null != loadDialog && !this.isFinishing()) {
                    loadDialog.show();
                }
                changeTabIndicate();
                // The adapter gets type 0 for both received tabs and type 1 for the sent tab.
                mNoticeAdapt.setType(0);
                onRefresh();
                break;
            case R.id.tv_external_message:
                tvSetAllRead.setVisibility(View.VISIBLE);
                mType = 1;
                isSetAllRead = 0;
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (null != loadDialog && !this.isFinishing()) {
                    loadDialog.show();
                }
                changeTabIndicate();
                mNoticeAdapt.setType(0);
                onRefresh();
                break;
            case R.id.tv_sent_out:
                tvSetAllRead.setVisibility(View.GONE);//所有已读按钮
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (!this.isFinishing()) {
                    loadDialog.show();
                }
                mType = 2;
                isSetAllRead = 0;
                changeTabIndicate();
                mNoticeAdapt.setType(1);
                onRefresh();
                break;
            case R.id.tv_set_all_read:
                // The flag must be set before the request so SetMessageReadListener flags every
                // loaded row rather than one.
                isSetAllRead = 1;
                setMessageRead();
                break;
            case R.id.rl_change_content:
                Intent intent = new Intent(this, AddNewNoticeActivity.class);
                // Request code 99 is matched in onActivityResult to reload after a notice is
                // added.
                startActivityForResult(intent, 99);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tab whose number is in mType gets white text on a green background and the other two get
     * black text on grey. Any other value changes no colours.
     */
    private void changeTabIndicate() {
        if (mType == 1) {
            mTvInternaMessage.setTextColor(getResources().getColor(R.color.black));
            mTvInternaMessage.setBackgroundResource(R.drawable.left_huise_line_corner_boder);
            mTvExternalMessage.setTextColor(getResources().getColor(R.color.white));
            mTvExternalMessage.setBackgroundResource(R.color.green_color);
            mTvSentOut.setTextColor(getResources().getColor(R.color.black));
            mTvSentOut.setBackgroundResource(R.drawable.right_huise_bg_corner_boder);

        } else if (mType == 0) {
            mTvInternaMessage.setTextColor(getResources().getColor(R.color.white));
            mTvInternaMessage.setBackgroundResource(R.drawable.left_green_line_corner_boder);
            mTvExternalMessage.setTextColor(getResources().getColor(R.color.black));
            mTvExternalMessage.setBackgroundResource(R.color.huise2);
            mTvSentOut.setTextColor(getResources().getColor(R.color.black));
            mTvSentOut.setBackgroundResource(R.drawable.right_huise_bg_corner_boder);

        } else if (mType == 2) {
            mTvInternaMessage.setTextColor(getResources().getColor(R.color.black));
            mTvInternaMessage.setBackgroundResource(R.drawable.left_huise_line_corner_boder);
            mTvExternalMessage.setTextColor(getResources().getColor(R.color.black));
            mTvExternalMessage.setBackgroundResource(R.color.huise2);
            mTvSentOut.setTextColor(getResources().getColor(R.color.white));
            mTvSentOut.setBackgroundResource(R.drawable.right_green_bg_corner_boder);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mList index is position minus one, so position 1 opens mList.get(0).
        currentNoticeMessage = mList.get(position - 1);
        // Rows on the sent tab are never marked read; they only open the detail screen.
        if (mType == 0 || mType == 1) {
            setMessageRead();
        }
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("currentNoticeMessage", currentNoticeMessage);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }

    /**
     * rentid = rentid, UserId = userid, ChainId = chainid;
     */
    private void setMessageRead() {
        // Dismisses the loading dialog in case a caller showed it, since no request will follow to
        // dismiss it.
        if (mUser == null) {
            if (null != loadDialog && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        //MessageAction.SetMsgReadForAll
        Paramats paramats = new Paramats("MessageAction.SetMsgReadForAll", mUser.rentid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        // messageid is added whenever a row was tapped before, so a mark-all request also carries
        // the last tapped row's id.
        if (null != currentNoticeMessage) {
            paramats.setParameter("messageid", currentNoticeMessage.id);//单条信息id
        }
        paramats.setParameter("XpartId", mUser.xpartscompanyid);

        // Type code example: marking one row on the internal tab sends 1 and on the external tab
        // sends 0; marking all sends 11 and 10.
        if (isSetAllRead == 0) {
            if (mType == 0) {
                paramats.setParameter("type", 1);//内部消息1 //外部消息0 / 已发送信息
            } else {
                paramats.setParameter("type", 0);
            }
        } else {
            if (mType == 0) {
                paramats.setParameter("type", 11);//内部消息11
            } else {
                paramats.setParameter("type", 10);//外部消息10 / 已发送信息
            }
        }


        ApiCaller2 apiCaller = new ApiCaller2(new SetMessageReadListener(this));
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the add screen shows the dialog and reloads page 0; a
        // cancelled add changes nothing.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (null != loadDialog && !this.isFinishing()) {
                loadDialog.show();
            }
            onRefresh();
        }
    }

    /**
     * rentid = mUser.rentid;
     * userid = mUser.userid;
     * chainid = mUser.chainid;
     */
    private void getOrderList() {

        // Without a logged-in user the dialog a tab switch may have shown is dismissed and no
        // request is made.
        if (mUser == null) {
            if (null != loadDialog && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        Paramats paramats = null;

        // Both received tabs call GetReceiverMsgForAll with type 1 (internal) or 0 (external). The
        // sent tab calls GetSendMessage without a type or XpartId.
        if (mType == 0 || mType == 1) {
            paramats = new Paramats("MessageAction.GetReceiverMsgForAll", mUser.rentid);
            paramats.setParameter("XpartId", mUser.xpartscompanyid);
            if (mType == 0) {
                paramats.setParameter("type", 1);//内部消息1 //外部消息 0
            } else {
                paramats.setParameter("type", 0);
            }
            paramats.setParameter("UserId", mUser.userid);
            paramats.setParameter("RentId", mUser.rentid);
            paramats.setParameter("ChainId", mUser.chainid);
        } else if (mType == 2) {

            paramats = new Paramats("MsgManageAction.GetSendMessage", mUser.rentid);
            paramats.setParameter("UserId", mUser.userid);
            paramats.setParameter("RentId", mUser.rentid);
            paramats.setParameter("ChainId", mUser.chainid);

        }

        paramats.setParameter("usertoken", mUser.userToken);
        // Pages hold 10 rows. Example: pageIndex 2 asks for rows 21 to 30 if the server counts
        // from page 0.
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 apiCaller = new ApiCaller2(new GetReceiverMessageListener(this));
        // Received tabs go to the fixed service endpoint. The sent tab goes to the ERP address
        // that Constant.getErpUrl builds for this context.
        if (mType != 2) {
            apiCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
            return;
        }
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    public void deleMessage(String messageId) {

        // When offline it returns with no toast and no dialog.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }

        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        // The dialog stays up until DeleteReceiverMsgListener fails, or until the reload that
        // follows a successful delete gets its response.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (!this.isFinishing()) {
            loadDialog.show();
        }


        Paramats paramats = new Paramats("MessageAction.DeleteMsgForAll", mUser.rentid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("xpartid", mUser.xpartscompanyid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("messageid", messageId);

        // Any tab other than internal, the sent tab included, sends type 0.
        if (mType == 0) {
            paramats.setParameter("type", 1);//内部消息1 //外部消息 0
        } else {
            paramats.setParameter("type", 0);
        }

        ApiCaller2 apiCaller = new ApiCaller2(new DeleteReceiverMsgListener(this));
        apiCaller.entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * Only ends the pull-to-refresh header. The load-more footer is stopped in the response
     * callbacks.
     */
    private void onLoad() {
        lvMessage.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // pageIndex is reset inside the delayed runnable, so the reset and the request happen
        // together two seconds later. onLoad runs right after sending, before any response
        // arrives.
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 0;
                getOrderList();
                onLoad();
            }
        }, 2 * 1000);
    }

    @Override
    public void onLoadMore() {
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The index is raised before the request and is not lowered when the request fails
                // or returns no rows.
                pageIndex++;
                getOrderList();
                onLoad();
            }
        }, 2 * 1000);
    }

    /**
     * Handles list responses for all three tabs. Both outcomes dismiss the dialog and hide the
     * first-load layout.
     */
    class GetReceiverMessageListener extends DefaultHttpCallback {

        public GetReceiverMessageListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            if (null != loadDialog && !NoticeActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }

            rlFirstLoad.setVisibility(View.GONE);

            // The response is parsed into ReturnValue, and the rows are read from its "table"
            // entry as NoticeMessage objects.
            ReturnValue retValue = GsonUtil.getPerson(response, ReturnValue.class);

            List<NoticeMessage> list = retValue.getPersons("table", NoticeMessage.class);
            if (null != list && list.size() > 0) {
                if (pageIndex == 0) {
                    mList.clear();
                }
                // setResult gets the number of rows received, such as 10 for a full page.
                lvMessage.setResult(list.size());
                lvMessage.stopLoadMore();
                mList.addAll(list);
                mNoticeAdapt.notifyDataSetChanged();

            } else {
                // No rows: on page 0 the list is emptied and setResult gets -1; on a later page
                // the list is kept and setResult gets 0.
                if (pageIndex == 0) {
                    mList.clear();
                    mNoticeAdapt.notifyDataSetChanged();
                    lvMessage.setResult(-1);
                    lvMessage.stopLoadMore();
                } else {
                    lvMessage.setResult(0);
                    lvMessage.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String response) {
            rlFirstLoad.setVisibility(View.GONE);
            if (null != loadDialog && !NoticeActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retValue = GsonUtil.getPerson(response, ReturnValue.class);
            if (retValue != null && !StringUtil.isEmpty(retValue.Message)) {
                ToastUtil.showToast(NoticeActivity.this, retValue.Message);
            } else {
                ToastUtil.showToast(NoticeActivity.this, getString(R.string.server_error));
            }

            // On failure page 0 empties the list with setResult -1, while a later page keeps the
            // rows shown and passes -2.
            if (pageIndex == 0) {
                mList.clear();
                mNoticeAdapt.notifyDataSetChanged();
                lvMessage.setResult(-1);
            } else {
                lvMessage.setResult(-2);
            }
            lvMessage.stopLoadMore();
        }
    }

    class DeleteReceiverMsgListener extends DefaultHttpCallback {

        public DeleteReceiverMsgListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            ReturnValue retValue = GsonUtil.getPerson(response, ReturnValue.class);
            // The server's message is shown whether or not it is empty.
            ToastUtil.showToast(getApplicationContext(), retValue.Message);
            // The reload starts again from page 0, so it replaces the list.
            pageIndex = 0;
            // The loading dialog shown by deleMessage is dismissed by GetReceiverMessageListener
            // when this reload answers.
            getOrderList();
        }

        @Override
        public void onResponseFailed(String response) {
            if (null != loadDialog && !NoticeActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retValue = GsonUtil.getPerson(response, ReturnValue.class);
            if (retValue != null && !StringUtil.isEmpty(retValue.Message)) {
                ToastUtil.showToast(NoticeActivity.this, retValue.Message);
            } else {
                ToastUtil.showToast(NoticeActivity.this, getString(R.string.server_error));
            }
        }

    }

    class SetMessageReadListener extends DefaultHttpCallback {
        public SetMessageReadListener(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String response) {
            // Single mode flags only the tapped row. All mode flags every row already in mList;
            // rows on pages not yet loaded keep their flag until they are fetched.
            if (isSetAllRead == 0) {//单个
                currentNoticeMessage.isreader = "1";
            } else {//全部
                for (NoticeMessage cn : mList) {
                    cn.isreader = "1";
                }
            }
            mNoticeAdapt.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String response) {

            // On failure no row flag changes; only the server message or a generic error is shown.
            ReturnValue retValue = GsonUtil.getPerson(response, ReturnValue.class);
            if (retValue != null && !StringUtil.isEmpty(retValue.Message)) {
                ToastUtil.showToast(NoticeActivity.this, retValue.Message);
            } else {
                ToastUtil.showToast(NoticeActivity.this, getString(R.string.server_error));
            }

        }
    }
}
