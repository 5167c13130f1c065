/*
 * Shows one of three system notification feeds from the instant-messaging inbox, picked by the
 * "userId" intent extra. That id sets the title, the settings icon, the list adapter and the
 * message types requested for that sender. A delayed handler message resets to page 1 and posts a
 * paged request, and each pull-down asks for the next page. The response callback parses every
 * notice's msgJson by its msgtype into the shared mList that the active adapter reads, then
 * scrolls and notifies that adapter. The conversation is marked read on load, new IM messages from
 * the system senders trigger a reload, and onDestroy removes the listener and pending reloads.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.basis.expense.activity.MessageMoreSetActivity;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click, pull-refresh and item-click listener, and as the work-message click
 * callback that the work-notice adapter calls.
 */
public class CustomMessageListActivity extends BaseActivity implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener,
        AdapterView.OnItemClickListener, IExpenseListInfoAllCallback.IWorkMessageClick {
    SharedPreferencesHelper sp;
    /**
     * Sender account whose feed is shown; read once in onCreate and compared with three literal
     * ids in initView, in the request builder and in every adapter-notify branch.
     */
    public String userId;

    ImageView img_set;
    SuperSwipeRefreshLayout mPullToRefreshView;
    RecyclerView rv;
    /**
     * Only one of these three adapters is created, by the userId switch in initView, and the other
     * two stay null. For that reason every notify call picks its adapter by the same userId test.
     */
    CustomMessageRvAdapter customMessageRvAdapter;
    SmartAnalyseReportRvAdapter smartAnalyseReportRvAdapter;
    CustomMarketingRvAdapter customMarketingRvAdapter;

    /**
     * 1-based index sent as Pager.PageIndex. The handler and onActivityResult set it to 1, and
     * each pull-refresh raises it by one.
     */
    int page;

    /**
     * Rows bound by whichever adapter is active. They are cleared only when a page-1 request
     * succeeds or fails; later pages are merged into the existing rows.
     */
    List<CustomMessageBean> mList = new ArrayList<>();

    /**
     * When true, a page-1 load jumps to the last row. messageClick clears it so a reload after
     * tapping an item keeps the position; a new system message sets it again.
     */
    boolean isScrollToEnd;

    /**
     * Kept in a field so onDestroy can unregister the same instance from the IM message manager.
     */
    V2TIMAdvancedMsgListener advancedMsgListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_message_list);

        userId = getIntent().getStringExtra("userId");

        initView();
    }

    public void initView() {
        sp = new SharedPreferencesHelper(this);

        img_set = findViewById(R.id.img_set);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        img_set.setOnClickListener(this);

        mPullToRefreshView = findViewById(com.mj_library.R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnPullRefreshListener(this);

        rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Each case sets the title, shows the settings icon only for the marketing feed, and
        // builds the matching adapter over mList. Ids outside these three leave every adapter
        // null.
        switch (userId) {
            case "administrator":
                ((TextView) findViewById(butterknife.R.id.title)).setText("工作通知");
                img_set.setVisibility(View.GONE);

                customMessageRvAdapter = new CustomMessageRvAdapter(this, mList);
                customMessageRvAdapter.setIWorkMessageClick(this);

                rv.setAdapter(customMessageRvAdapter);
                break;
            case "qpyun.marketer":
                ((TextView) findViewById(butterknife.R.id.title)).setText("营销与推广");
                img_set.setVisibility(View.VISIBLE);

                customMarketingRvAdapter = new CustomMarketingRvAdapter(this, mList);

                rv.setAdapter(customMarketingRvAdapter);
                break;

            case "intelligentanalysis":
                ((TextView) findViewById(butterknife.R.id.title)).setText("智能分析提醒");
                img_set.setVisibility(View.GONE);

                smartAnalyseReportRvAdapter = new SmartAnalyseReportRvAdapter(this, mList, sp);

                rv.setAdapter(smartAnalyseReportRvAdapter);
                break;
        }

        // The conversation is marked read and the IM listener is registered before any data loads.
        // isScrollToEnd starts true so the first page opens at its newest row.
        cleanMeeage();
        newMessageChange();

        isScrollToEnd = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posts reload message 0 after one second rather than loading at once. Each resume queues
        // another copy of it.
        loadingHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Created without a looper argument, so it binds to the thread that builds the activity, and
     * handleMessage runs there. Only what == 0 is handled. Every sendEmptyMessageDelayed(0, 1000)
     * queues a separate reload; duplicates are not merged.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                // A reload always restarts at the first page, so the success callback clears mList
                // before filling it.
                page = 1;
                getDataCoreActionGetNoticesForIm();

                // The read mark is skipped once finish has been called, because the reload may
                // still be pending at that point.
                if (!CustomMessageListActivity.this.isFinishing()) {
                    cleanMeeage();
                }
            }
        }
    };

    public void cleanMeeage() {
        // Marks the whole one-to-one conversation with userId as read. Success and failure are
        // only logged, and nothing else waits on the result.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(userId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIChatLog.d("CustomMessageListActivity", "markC2CMessageAsRead setReadMessage success");
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.e("CustomMessageListActivity", "markC2CMessageAsRead setReadMessage failed, code = " + code + ", desc = " + desc);
            }
        });
    }


    /**
     * Registers a listener in which only onRecvNewMessage acts; receipts, revocations and edits
     * are ignored.
     */
    public void newMessageChange() {
        advancedMsgListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                //无法解析的消息不处理
                if (ChatMessageParser.parseMessage(msg) == null) {
                    // Messages the chat parser returns null for are dropped before the sender is
                    // checked.
                    return;
                }

                //判断消息来源
                if (StringUtil.isSame(msg.getSender(), "administrator")
                        || StringUtil.isSame(msg.getSender(), "qpyun.marketer")
                        || StringUtil.isSame(msg.getSender(), "intelligentanalysis")) {
                    // A message from any of the three system senders triggers a reload, not only
                    // one from the feed on screen. The reload goes through the same one-second
                    // handler delay as onResume.
                    isScrollToEnd = true;
                    loadingHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {

            }

            @Override
            public void onRecvMessageRevoked(String msgID) {

            }

            @Override
            public void onRecvMessageModified(V2TIMMessage msg) {

            }

        };
        // The listener stays registered until onDestroy removes it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void onClick(View v) {
        // Only the settings icon produces an Intent; the back button finishes without one, and
        // other ids do nothing.
        Intent it = null;
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.img_set) {
            it = new Intent(this, MessageMoreSetActivity.class);
        }
        if (it != null) {
            startActivity(it);
        }
        // Every click is reported to the analytics tracker after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // The pull gesture fetches the next page of 30 instead of reloading page 1. The success
        // callback merges that page into the existing rows.
        page++;
        getDataCoreActionGetNoticesForIm();
    }

    /**
     * Stops the pull-refresh spinner. Both response callbacks call it before any parsing, so a
     * parse error cannot leave the spinner running.
     */
    private void onLoad() {
        // Refresh or load completed.
        mPullToRefreshView.setRefreshing(false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only reports the row click to analytics; rows react to taps through their adapters.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onPullDistance(int distance) {
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    public void getDataCoreActionGetNoticesForIm() {
        // Builds the notice query and posts it, and the nested callback does all list updates. The
        // loading dialog shown here is dismissed first in both callback paths.
        showLoadDialog();

        Paramats paramats = new Paramats("DataCoreAction.GetNoticesForIm", mUser.rentid);
        paramats.setParameter("receiver", mUser.im_accountid);

        // The msgtype list decides which branches of the response parser can run. The work feed
        // asks for four types, the marketing feed for two and the analysis feed for one.
        switch (userId) {
            case "administrator":
                paramats.setParameter("msgtype", "accexpense,ae,oaform,persontodo");
                break;
            case "qpyun.marketer":
                paramats.setParameter("msgtype", "marketing,followreminder");
                break;
            case "intelligentanalysis":
                paramats.setParameter("msgtype", "intelligentanalysis");
                break;
        }

        paramats.setParameter("state", "-2");
        paramats.setParameter("orderBy", "");
        // Pages of 30 rows; PageIndex comes from the shared page field, so a refresh or reload
        // must set page before calling.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 30;
        paramats.Pager = pager;

        // The callback is an inner class, so it reads page, userId and mList as they are when the
        // response arrives, not when the request is sent.
        ApiCaller2 caller2 = new ApiCaller2(new GetDataCoreActionGetNoticesForIm(this));
        caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }


    /**
     * Turns the raw response into rows. It reads the "dt" table, expands each notice's msgJson by
     * msgtype, merges the results into mList and then scrolls and notifies.
     */
    private class GetDataCoreActionGetNoticesForIm extends DefaultHttpCallback {

        public GetDataCoreActionGetNoticesForIm(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            onLoad();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<CustomMessageBean> messageBeans = returnValue.getPersons("dt", CustomMessageBean.class);

                // A msgJson that StringUtil.isJSONStr rejects is replaced with "{}". The later
                // parse calls then get an empty object instead of failing on blank or malformed
                // text.
                for (int i = 0; messageBeans != null && i < messageBeans.size(); i++) {
                    if (!StringUtil.isJSONStr(messageBeans.get(i).msgJson)) { // 防止msgJson为空或其他情况导致的崩溃
                        messageBeans.get(i).msgJson = "{}";
                    }
                }

                //每次重新载入的时候，都要先清空
                if (page == 1) {
                    // mList is cleared only on page 1; later pages keep the rows already shown.
                    mList.clear();
                }
                try {
                    if (messageBeans != null && messageBeans.size() != 0) {
                        // The list returned by ListUtils.cusMessageList, not the raw rows, is what
                        // gets expanded and later inserted.
                        List<CustomMessageBean> customMessageBeans = ListUtils.cusMessageList(messageBeans);
                        for (int i = 0; i < customMessageBeans.size(); i++) {
                            // For oaform, the parsed msgJson is stored as the row's detail, and
                            // strExt is read as an array of key/value objects.
                            if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "oaform")) {
                                CustomMessageBean mData = JSON.parseObject(customMessageBeans.get(i).msgJson, CustomMessageBean.class);
                                if (mData != null) {
                                    //strExt是数组
                                    customMessageBeans.get(i).customMessageList.add(mData);
                                    if (mData.strExt != null) {
                                        // strExt must be a JSONArray of JSONObjects here; any
                                        // other shape throws a cast error that ends the loop in
                                        // the catch block.
                                        JSONArray jsonArray = (JSONArray) mData.strExt;
                                        List<CustomMessageBean> mAllData = new ArrayList<>();
                                        for (int j = 0; j < jsonArray.size(); j++) {
                                            JSONObject jsonObject = (JSONObject) jsonArray.get(j);

                                            // A missing key or value becomes "". For example, an
                                            // element like {"key":"Amount","value":12} gives a
                                            // bean with name "Amount" and value "12", and these
                                            // beans are appended to the row's messageList.
                                            String key = "";
                                            if (jsonObject.get("key") != null) {
                                                key = jsonObject.get("key").toString();
                                            }
                                            String value = "";
                                            if (jsonObject.get("value") != null) {
                                                value = jsonObject.get("value").toString();
                                            }
                                            CustomMessageBean bean = new CustomMessageBean();
                                            bean.name = key;
                                            bean.value = value;
                                            mAllData.add(bean);
                                        }
                                        customMessageBeans.get(i).messageList.addAll(mAllData);
                                    }
                                }
                            } else if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "ae")) {
                                // For ae, strExt is a single JSON object. Its ten fields are
                                // copied as strings onto the parsed bean, and each absent field
                                // becomes "".
                                CustomMessageBean mData = JSON.parseObject(customMessageBeans.get(i).msgJson, CustomMessageBean.class);
                                if (mData != null) {
                                    //strExt是对象
                                    if (mData.strExt != null) {
                                        mData.docno = ((JSONObject) mData.strExt).get("docno") != null ? ((JSONObject) mData.strExt).get("docno").toString() : "";
                                        mData.empname = ((JSONObject) mData.strExt).get("empname") != null ? ((JSONObject) mData.strExt).get("empname").toString() : "";
                                        mData.creatername = ((JSONObject) mData.strExt).get("creatername") != null ? ((JSONObject) mData.strExt).get("creatername").toString() : "";
                                        mData.creater = ((JSONObject) mData.strExt).get("creater") != null ? ((JSONObject) mData.strExt).get("creater").toString() : "";
                                        mData.ftypename = ((JSONObject) mData.strExt).get("ftypename") != null ? ((JSONObject) mData.strExt).get("ftypename").toString() : "";
                                        mData.deparmentname = ((JSONObject) mData.strExt).get("deparmentname") != null ? ((JSONObject) mData.strExt).get("deparmentname").toString() : "";
                                        mData.orderstate = ((JSONObject) mData.strExt).get("orderstate") != null ? ((JSONObject) mData.strExt).get("orderstate").toString() : "";
                                        mData.mid = ((JSONObject) mData.strExt).get("mid") != null ? ((JSONObject) mData.strExt).get("mid").toString() : "";
                                        mData.chainid = ((JSONObject) mData.strExt).get("chainid") != null ? ((JSONObject) mData.strExt).get("chainid").toString() : "";
                                        mData.tlamt = ((JSONObject) mData.strExt).get("tlamt") != null ? ((JSONObject) mData.strExt).get("tlamt").toString() : "";
                                    }

                                    customMessageBeans.get(i).customMessageList.add(mData);
                                }
                            } else if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "marketing")) {
                                //营销与推广通知
                                ReturnValue rv2 = GsonUtil.getPerson(customMessageBeans.get(i).msgJson, ReturnValue.class);
                                // For marketing, "items" is a map keyed by chain id, and only the
                                // entry equal to the user's chainid is used. Because map keys are
                                // unique, at most one entry matches.
                                Map<String, Object> maps2 = rv2.getDataTableFieldValue2("items");
                                String message = rv2.getDataFieldValue("message");//消息标题

                                CustomMessageBean ccccc = null;
                                if (maps2 != null) {
                                    Set<String> keys2 = maps2.keySet();
                                    for (String key : keys2) {
                                        if (StringUtil.isSame(mUser.chainid, key)) {
                                            CustomMessageBean mData1 = JSON.parseObject(maps2.get(key).toString(), CustomMessageBean.class);
                                            if (mData1 != null) {
                                                // dtHeader gives the card header, and dtBodyHeader
                                                // and dtbody give the section headers and rows. Each
                                                // body row is attached to every section header with
                                                // the same billtype, so three headers and ten rows
                                                // mean thirty comparisons.
                                                ccccc = JSON.parseObject(mData1.dtHeader, CustomMessageBean.class);
                                                List<CustomMessageBean> mHeader = JSON.parseArray(mData1.dtBodyHeader, CustomMessageBean.class);
                                                List<CustomMessageBean> mBody = JSON.parseArray(mData1.dtbody, CustomMessageBean.class);

                                                for (int j = 0; mHeader != null && j < mHeader.size(); j++) {
                                                    for (int k = 0; mBody != null && k < mBody.size(); k++) {
                                                        if (StringUtil.isSame(mHeader.get(j).billtype, mBody.get(k).billtype)) {
                                                            mHeader.get(j).wxDoconMessages.add(mBody.get(k));
                                                        }
                                                    }
                                                }

                                                // The sections are kept only when the card header
                                                // parsed. Otherwise they are dropped and the notice
                                                // falls through to the placeholder below.
                                                if (ccccc != null) {
                                                    ccccc.wxDocons.addAll(mHeader);
                                                }
                                            }
                                        }
                                    }
                                }

                                // Marketing cards go straight into mList in response order, not
                                // through the prepend used by the other feeds. A notice with no
                                // card for this chain still adds a hidden row that carries the
                                // "message" title as nullMessage.
                                if (ccccc != null) {
                                    ccccc.isVisible = true;
                                    mList.add(ccccc);
                                } else {
                                    ccccc = new CustomMessageBean();
                                    ccccc.isVisible = false;
                                    ccccc.nullMessage = message;
                                    mList.add(ccccc);
                                }
                            } else if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "persontodo")) {
                                // persontodo and intelligentanalysis store the parsed msgJson as
                                // the row's single detail, even when the parse returns null.
                                CustomMessageBean mData = JSON.parseObject(customMessageBeans.get(i).msgJson, CustomMessageBean.class);
                                customMessageBeans.get(i).customMessageList.add(mData);
                            } else if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "intelligentanalysis")) {
                                //智能分析通知提醒
                                CustomMessageBean mData = JSON.parseObject(customMessageBeans.get(i).msgJson, CustomMessageBean.class);
                                customMessageBeans.get(i).customMessageList.add(mData);
                            } else if (StringUtil.isSame(customMessageBeans.get(i).msgtype.toLowerCase(), "followreminder")) {
                                //跟进提醒
                                if (!StringUtil.isEmpty(customMessageBeans.get(i).msgJson)) {
                                    // For followreminder, nine string fields are copied from the
                                    // "items" map, and each absent field becomes "". When msgJson
                                    // is empty, no detail is added.
                                    ReturnValue tempReturnValue = GsonUtil.getPerson(customMessageBeans.get(i).msgJson, ReturnValue.class);
                                    Map<String, Object> items = tempReturnValue.getDataTableFieldValue2("items");

                                    CustomMessageBean customMessageBean = new CustomMessageBean();
                                    if (items != null) {
                                        customMessageBean.accountName = items.get("accountName") != null ? items.get("accountName").toString() : "";
                                        customMessageBean.accountId = items.get("accountId") != null ? items.get("accountId").toString() : "";
                                        customMessageBean.date = items.get("date") != null ? items.get("date").toString() : "";
                                        customMessageBean.sourceType = items.get("sourceType") != null ? items.get("sourceType").toString() : "";
                                        customMessageBean.openId = items.get("openId") != null ? items.get("openId").toString() : "";
                                        customMessageBean.avatarUrl = items.get("avatarUrl") != null ? items.get("avatarUrl").toString() : "";
                                        customMessageBean.xpartsId = items.get("xpartsId") != null ? items.get("xpartsId").toString() : "";
                                        customMessageBean.rentId = items.get("rentId") != null ? items.get("rentId").toString() : "";
                                        customMessageBean.chainId = items.get("chainId") != null ? items.get("chainId").toString() : "";
                                    }
                                    customMessageBeans.get(i).customMessageList.add(customMessageBean);
                                }

                                // Follow-up reminders are appended to mList directly, like
                                // marketing cards, because the prepend below runs only for the
                                // work and analysis feeds.
                                mList.add(customMessageBeans.get(i));
                            } else {
                                // Any other msgtype gets its parsed msgJson as the row's detail,
                                // but only when parsing returns a bean.
                                CustomMessageBean mData = JSON.parseObject(customMessageBeans.get(i).msgJson, CustomMessageBean.class);
                                if (mData != null) {
                                    customMessageBeans.get(i).customMessageList.add(mData);
                                }
                            }
                        }
                        // Each page is inserted at index 0, so older pages loaded by pulling down
                        // appear above the rows already shown. Page 1 lands in an empty list.
                        if (StringUtil.isSame(userId, "administrator") || StringUtil.isSame(userId, "intelligentanalysis")) {
                            mList.addAll(0, customMessageBeans);
                        }
                    }
                } catch (Exception e) {
                    // 解析出错时，先刷新已加入的数据
                    if (StringUtil.isSame(userId, "administrator")) {
                        // An exception stops the loop partway through. Rows already appended
                        // directly stay in mList, but the work and analysis prepend is skipped for
                        // this page. The adapter is refreshed here, and the scroll and notify
                        // steps below still run.
                        customMessageRvAdapter.notifyDataSetChanged();
                    } else if (StringUtil.isSame(userId, "intelligentanalysis")) {
                        smartAnalyseReportRvAdapter.notifyDataSetChanged();
                    } else {
                        customMarketingRvAdapter.notifyDataSetChanged();
                    }
                }

                //第一页时滚动到底部，使用RecyclerView的scrollToPosition定位
                if (page == 1) {
                    // Page 1 opens at the newest row. For example, 12 rows give position 11.
                    // Nothing scrolls when the user has tapped an item since the last new message,
                    // or when there is at most one row.
                    if (isScrollToEnd && mList.size() > 1) {
                        rv.scrollToPosition(mList.size() - 1);
                    }
                } else {
                    // For later pages, the view jumps to the last row just prepended, which sits
                    // directly above the rows shown before. For example, a page of 30 gives
                    // position 29. Pages with zero or one row go to position 0.
                    if (messageBeans != null && messageBeans.size() > 1) {
                        rv.scrollToPosition(messageBeans.size() - 1);
                    } else {
                        rv.scrollToPosition(0);
                    }
                }

                // A final notify follows every successful parse. The last else branch covers the
                // marketing feed.
                if (StringUtil.isSame(userId, "administrator")) {
                    customMessageRvAdapter.notifyDataSetChanged();
                } else if (StringUtil.isSame(userId, "intelligentanalysis")) {
                    smartAnalyseReportRvAdapter.notifyDataSetChanged();
                } else {
                    customMarketingRvAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            onLoad();

            // 如果是第一页都请求失败，可以将recyclerView列表清空掉
            if (page == 1) {
                // Only a failed first page empties the list. A failed later page leaves the rows
                // already shown, and page keeps its current value.
                mList.clear();
                if (StringUtil.isSame(userId, "administrator")) {
                    customMessageRvAdapter.notifyDataSetChanged();
                } else if (StringUtil.isSame(userId, "intelligentanalysis")) {
                    smartAnalyseReportRvAdapter.notifyDataSetChanged();
                } else {
                    customMarketingRvAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only for request code 88 with RESULT_OK.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            //刷新列表
            page = 1;
            getDataCoreActionGetNoticesForIm();
        }
    }

    @Override
    public void messageClick() {
        // Called by the work-notice adapter when the user taps a message; later page-1 reloads
        // then keep the current scroll position.
        isScrollToEnd = false;
    }

    @Override
    protected void onDestroy() {
        if (advancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
        }
        // Drops any reload still queued by the handler, so no request starts after the activity is
        // destroyed.
        loadingHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
