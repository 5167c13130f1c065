/*
 * Loads a paged list of notification rows from WXNoticeAction.GetUserInfoDetails for the user and
 * chain carried in by the launching intent, and can turn a row into a WeChat share link. onRefresh
 * and onLoadMore set the page and call the detail request; its callback merges each page into
 * mList, which the list adapter reads. The fields page, type, the search box text and
 * wxMessageModle.chainid feed every detail request, so each filter (status popup, chain popup,
 * search key) changes one of them and then calls onRefresh. Row callbacks either expand a row's
 * contacts via CustomerAction.GetLinkmen or fetch a share URL via WXNoticeAction.GetWXOrderUrl and
 * open the share board. Every request shows the load dialog, and its callback dismisses it on both
 * success and failure.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.adapt.WXMessageInfoAdapter;
import com.synetec.handscannerupdate.first.adapt.WXServiceMessageInfoAdapter;
import com.synetec.handscannerupdate.first.model.WXMessageInfoModle;
import com.synetec.handscannerupdate.first.model.WXMessageModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler, as the XListView's refresh and load-more listener, and as the row
 * callback target for both adapters, so all user actions come back into this class.
 */
public class WXMessageInfoCusActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,WXMessageInfoAdapter.IWXMessageInfoClick,WXServiceMessageInfoAdapter.IWXServiceMessageInfoClick{


    XListView xLv;
    ListView lv_service;
    EditText et_cus;
    TextView tv_all,tv_chains;
    LinearLayout lr_seach;

    WXMessageInfoAdapter wxMessageInfoAdapter;
    WXServiceMessageInfoAdapter wxServiceMessageInfoAdapter;

    /**
     * Holds every page loaded so far, in order; a page-1 reply replaces its contents and later
     * pages append. The adapter is built on this same list, so changes show after
     * notifyDataSetChanged.
     */
    List<WXMessageInfoModle> mList = new ArrayList<>();
    List<WXMessageInfoModle> mListService = new ArrayList<>();

    /**
     * Comes from the intent. Its userid scopes the detail and chain requests, and its chainid is
     * overwritten by the chain popup and then read by the detail and share-URL requests.
     */
    public WXMessageModle wxMessageModle;
    public String valueType;

    /**
     * Status filter code sent as the "type" parameter. It is "0", "1" or "2", matching positions 0
     * to 2 of the status popup, and starts at "0" to match the first entry.
     */
    public String type = "0";


    /**
     * Only one platform is offered on the share board opened by share().
     */
    final SHARE_MEDIA[] displaylist = new  SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxmessage_info_cus);
        // The extras must be read before initView, because initView calls onRefresh, whose request
        // reads wxMessageModle and valueType.
        wxMessageModle = (WXMessageModle) getIntent().getSerializableExtra("wxMessageModle");
        valueType = getIntent().getStringExtra("valueType");


        initView();
        initData();
    }

    public void initView() {
        ((TextView) findViewById(R.id.title)).setText("微信通知概况");
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        lr_seach = (LinearLayout) findViewById(R.id.lr_seach);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_chains = (TextView) findViewById(R.id.tv_chains);
        et_cus = (EditText) findViewById(R.id.et_cus);

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);

        lv_service = (ListView) findViewById(R.id.lv_service);

        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_chains.setOnClickListener(this);

        // The adapter gets mList itself rather than a copy, so the callbacks only need to change
        // mList and notify.
        wxMessageInfoAdapter = new WXMessageInfoAdapter(this, mList);
        wxMessageInfoAdapter.getTopParamt(this);
        xLv.setAdapter(wxMessageInfoAdapter);

        wxServiceMessageInfoAdapter = new WXServiceMessageInfoAdapter(this, mListService);
        wxServiceMessageInfoAdapter.setIWXServiceMessageInfoClick(this);
        lv_service.setAdapter(wxServiceMessageInfoAdapter);

        // Loads page 1 as soon as the screen opens.
        onRefresh();
        // Whenever the search helper reports success, the list reloads from page 1 using the
        // current text of et_cus as the keyword.
        editSearchKey(WXMessageInfoCusActivity.this, et_cus, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
    }

    public void initData() {
        // Shows the chain name from the intent model, or the "all" label when the name is null or
        // empty.
        tv_chains.setText(StringUtil.isEmpty(StringUtil.parseEmpty(wxMessageModle.name)) ? "全部" : StringUtil.parseEmpty(wxMessageModle.name));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // The popup entries are indexed by position, and the chosen position maps straight
                // onto the type code below.
                final List listPupop = new ArrayList();
                listPupop.add("全部");
                listPupop.add("已开通");
                listPupop.add("未开通");
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(WXMessageInfoCusActivity.this,  -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_all.setText(listPupop.get(pupPosition).toString());
                        // For example, picking the third entry sets type to "2" and reloads from
                        // page 1. Any other position would leave type unchanged.
                        switch (pupPosition){
                            case 0:
                                type = "0";
                                break;
                            case 1:
                                type = "1";
                                break;
                            case 2:
                                type = "2";
                                break;
                        }
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                });
                // The popup is anchored to the tapped view and shown at the bottom centre.
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            case R.id.tv_chains:
                // The chain popup is built only after the chain list request returns, so nothing
                // appears until the reply arrives.
                getChainActionGetUserChains(v);
                break;
            default:
                break;
        }
        // Runs after the switch, so every click, including back, is reported to the analytics
        // helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }





    /**
     * One-based index of the most recently requested page; the callbacks step it back when a later
     * page fails or comes back empty.
     */
    int page;

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback replace mList instead of appending to it.
        page = 1;
        getWXNoticeActionGetUserInfoDetails();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; the callbacks undo this step if the page yields
        // nothing.
        page++;
        getWXNoticeActionGetUserInfoDetails();
    }

    /**
     * Only ends the pull-refresh state; each callback branch ends the load-more state separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 分页获取客户的微信通知详情列表
     */

    public void getWXNoticeActionGetUserInfoDetails(){
        showLoadDialog();
        // The tenant id of the logged-in user goes with every request in this class.
        Paramats paramats = new Paramats("WXNoticeAction.GetUserInfoDetails",mUser.rentid);
        paramats.setParameter("search_chainId",wxMessageModle.chainid);
        paramats.setParameter("search_userId",wxMessageModle.userid);
        // The keyword is read from the box at request time, so paging keeps using whatever text is
        // currently entered.
        paramats.setParameter("keyword",et_cus.getText().toString());
        paramats.setParameter("type",type);
        paramats.setParameter("valueType",valueType);
        Pager pager = new Pager();
        // Sends a fixed page size of 10; for example, the third load-more after a refresh sends
        // PageIndex 4 with PageSize 10.
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        // The reply is handled by the inner callback below, which reads the shared page field
        // rather than a copy taken at request time.
        new ApiCaller2(new GetWXNoticeActionGetUserInfoDetails(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    private class GetWXNoticeActionGetUserInfoDetails extends DefaultHttpCallback {

        public GetWXNoticeActionGetUserInfoDetails(final Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();

            // A reply that does not parse into a ReturnValue skips every branch below, so the
            // list, page and indicators are left unchanged.
            ReturnValue returnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            if (returnValue != null) {
                List<WXMessageInfoModle> dt = returnValue.getPersons("dt", WXMessageInfoModle.class);
                onLoad();
                if (dt != null && dt.size() > 0) {
                    // Only a first-page reply discards the old rows; later pages append.
                    if (page == 1) {
                        mList.clear();
                    }
                    // The XListView is given the number of rows in this page; the empty first-page
                    // branch gives it -1 instead.
                    xLv.setResult(dt.size());
                    xLv.stopLoadMore();

                    mList.addAll(dt);
                    wxMessageInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps the rows already shown in place and rolls back
                    // the page counter. Only an empty first page clears the list and reports -1.
                    if (page == 1) {
                        mList.clear();
                        wxMessageInfoAdapter.notifyDataSetChanged();

                        xLv.setResult(-1);
                        xLv.stopLoadMore();
                    } else {
                        page--;
                        xLv.stopLoadMore();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String message_) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(message_, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,getString(R.string.server_error));
            }
            onLoad();
            // Failure follows the same split as an empty page. Page 1 clears the list and reports
            // -1, while a later page rolls back, for example from 3 to 2, so the next load-more
            // asks for page 3 again.
            if (page == 1) {
                mList.clear();
                wxMessageInfoAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            // The load-more state is ended in both branches of the failure path.
            xLv.stopLoadMore();
        }

    }



    /**
     * 获取联系人的数据
     */


    public void getCustomerActionGetLinkmen(WXMessageInfoModle wxMessageInfoModle){
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetLinkmen", mUser.rentid);
        // Contacts are requested for the tapped row's id within that row's own chain.
        paramats.setParameter("customerId", wxMessageInfoModle.id);
        paramats.setParameter("search_chainId", wxMessageInfoModle.chainid);
        new ApiCaller2(new GetCustomerActionGetLinkmen(this, wxMessageInfoModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetCustomerActionGetLinkmen extends DefaultHttpCallback {

        /**
         * The row that was tapped. Its wxMessageInfoModles list receives the contacts, so the
         * adapter can show them under it.
         */
        WXMessageInfoModle wxMessageInfoModle;
        public GetCustomerActionGetLinkmen(final Context context, WXMessageInfoModle wxMessageInfoModle) {
            super(context);
            this.wxMessageInfoModle =  wxMessageInfoModle;
        }

        @Override
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            // The old contacts are cleared before parsing, so an empty, unparsable or failed reply
            // leaves the row with no stale entries.
            wxMessageInfoModle.wxMessageInfoModles.clear();
            if (returnValue != null) {
                List<WXMessageInfoModle> dtLinkMen = returnValue.getPersons("dtLinkMen", WXMessageInfoModle.class);
                if (dtLinkMen != null && dtLinkMen.size() != 0){
                    for(int i=0;i<dtLinkMen.size();i++){
                        // Each contact is tagged with its parent row's id.
                        // getWXNoticeActionGetWXOrderUrl uses a non-null customerId to tell a
                        // contact apart from a top-level row.
                        dtLinkMen.get(i).customerId = wxMessageInfoModle.id;
                    }
                    wxMessageInfoModle.wxMessageInfoModles.addAll(dtLinkMen);
                    // isMore is set only when contacts arrived. inviterClick treats it as the
                    // expanded flag, so an empty reply leaves the row collapsed and the next tap
                    // asks again.
                    wxMessageInfoModle.isMore = true;
                }else {
                    ToastUtil.showToast(WXMessageInfoCusActivity.this,"没有联系人数据！");
                }
            }
            wxMessageInfoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String message_) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(message_, ReturnValue.class);
            wxMessageInfoModle.wxMessageInfoModles.clear();
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,getString(R.string.server_error));
            }
            wxMessageInfoAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 获取连锁的列表
     */

    public void getChainActionGetUserChains(View v){

        showLoadDialog();
        Paramats paramats = new Paramats("ChainAction.GetUserChains", mUser.rentid);
        // The chain list is scoped to the user from the intent model.
        paramats.setParameter("search_userid", wxMessageModle.userid);
        new ApiCaller2(new GetChainActionGetUserChains(this,v)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetChainActionGetUserChains extends DefaultHttpCallback {
        View v;
        public GetChainActionGetUserChains(final Context context,View v) {
            super(context);
            this.v = v;
        }

        @Override
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            if (returnValue != null) {
                final List listPupop = new ArrayList();
                // Each table entry is a map. listPupop gets its "name", or an empty string when
                // that is null, at the same index, so a popup position also indexes tables.
                final List  tables = returnValue.getDataTableFieldValue("table");
                for (int i=0; i<tables.size();i++){
                    listPupop.add(((Map<String,Object>)tables.get(i)).get("name")!= null?((Map<String,Object>)tables.get(i)).get("name").toString():"");
                }
                SelectPicPopupWindow04 menuWindow = new SelectPicPopupWindow04(WXMessageInfoCusActivity.this,  -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {

                        tv_chains.setText(listPupop.get(pupPosition).toString());
                        // The chosen chain's "id" replaces the shared chainid, or an empty string
                        // when it is null. For example, picking position 1 labels the view with
                        // row 1's name and reloads with row 1's id.
                        wxMessageModle.chainid =((Map<String,Object>)tables.get(pupPosition)).get("id")!= null?((Map<String,Object>)tables.get(pupPosition)).get("id").toString():"";
                        onRefresh();
                    }

                    @Override
                    public void failue() {

                    }
                });
                // The popup is anchored to the view passed through from onClick.
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String message_) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(message_, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,getString(R.string.server_error));
            }
        }

    }

    /**
     * 获取分享的连接
     *
     * @param wxMessageInfoModle
     */

    public void getWXNoticeActionGetWXOrderUrl(WXMessageInfoModle wxMessageInfoModle){
        showLoadDialog();
        Paramats paramats = new Paramats("WXNoticeAction.GetWXOrderUrl", mUser.rentid);
        // A top-level row has no customerId, so it sends its own id with linkid "0". A contact
        // row, tagged in GetCustomerActionGetLinkmen, sends its parent's id as customerId and its
        // own id as linkid.
        if (wxMessageInfoModle.customerId == null){
            paramats.setParameter("customerId", wxMessageInfoModle.id);
            paramats.setParameter("linkid", "0");

        }else {
            paramats.setParameter("customerId", wxMessageInfoModle.customerId);
            paramats.setParameter("linkid", wxMessageInfoModle.id);
        }
        // The target company id comes from the logged-in user, and the chain id from the shared
        // model, which the chain popup may have changed.
        paramats.setParameter("targetXpartsid", mUser.xpartscompanyid);
        paramats.setParameter("search_chainId", wxMessageModle.chainid);
        new ApiCaller2(new GetWXNoticeActionGetWXOrderUrl(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetWXNoticeActionGetWXOrderUrl extends DefaultHttpCallback {
        public GetWXNoticeActionGetWXOrderUrl(final Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String callString) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(callString, ReturnValue.class);
            if (returnValue != null) {
                String wxOrderUrl = returnValue.getDataFieldValue("wxOrderUrl");
                String wxOrderTitle = returnValue.getDataFieldValue("wxOrderTitle");
                // The share board opens only when a non-empty URL comes back; the title may still
                // be empty.
                if (!StringUtil.isEmpty(wxOrderUrl)){
                    share(wxOrderUrl,wxOrderTitle);
                }else {
                    ToastUtil.showmToast(WXMessageInfoCusActivity.this,"没有获取到任何的分享链接！");
                }
            }
        }

        @Override
        public void onResponseFailed(String message_) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(message_, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoCusActivity.this,getString(R.string.server_error));
            }
        }
    }


    /**
     * 分享
     */

    private void share(final String wxOrderUrl, final String wxOrderTitle) {
        // The thumbnail is prepared once and captured by the board callback below.
        final UMImage image = new UMImage(WXMessageInfoCusActivity.this, R.mipmap.qpy);
        ShareAction action = new ShareAction(WXMessageInfoCusActivity.this)
                .setDisplayList(displaylist)//、平台展示排列顺序
                .setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The web link is built only when a platform is tapped on the board, and
                        // it is sent through a second ShareAction for that platform.
                        UMWeb web = new UMWeb(wxOrderUrl);
                        // With a title, the title is wrapped in brackets and put before the fixed
                        // invitation text; without one, the fixed text is used alone.
                        if (!StringUtil.isEmpty(wxOrderTitle)){
                            web.setTitle("【" + wxOrderTitle + "】"+"喊您来这里接收单据，减少错开漏发");//标题
                        } else {
                            web.setTitle("喊您来这里接收单据，减少错开漏发");//标题
                        }
                        web.setThumb(image);  //缩略图
                        web.setDescription("订单消息、物流动态、对账处理...一切尽在“掌握”中");//描述
                        new ShareAction(WXMessageInfoCusActivity.this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
                    }
                });
        action.open();
    }

    /**
     * Used both as the board's listener list and as the callback of the actual share, and shows a
     * toast for result, error and cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WXMessageInfoCusActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WXMessageInfoCusActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WXMessageInfoCusActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void inviterClick(WXMessageInfoModle wxMessageInfoModle) {
        // Toggles the row. An expanded row collapses locally without a request, while a collapsed
        // row fetches its contacts, and the fetch expands it only if contacts arrive.
        if (wxMessageInfoModle.isMore){
            wxMessageInfoModle.isMore = false;
            wxMessageInfoAdapter.notifyDataSetChanged();
        }else {
            getCustomerActionGetLinkmen(wxMessageInfoModle);
        }
    }

    @Override
    public void invite(WXMessageInfoModle wxMessageInfoModle) {
        // Sharing always first fetches a fresh order URL for the row, and the share board opens
        // only from that request's success callback.
        getWXNoticeActionGetWXOrderUrl(wxMessageInfoModle);
    }

    @Override
    public void cusClick(WXMessageInfoModle wxMessageInfoModle, String valueType) {

    }
}
