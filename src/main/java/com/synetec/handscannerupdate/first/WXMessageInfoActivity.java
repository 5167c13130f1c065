/*
 * Shows WeChat notification status in two tabs: a service-staff list loaded in a single request,
 * and a customer list that is paged, searchable and filtered by status. onCreate reads
 * wxMessageModle and valueType from the intent, then initView wires the views, both adapters and
 * the listeners. setOnClick switches tabs and starts each tab's request. The customer requests
 * share the fields page, type and the search text; their callbacks fill mList and refresh the
 * adapter. Adapter callbacks come back here to expand a customer's contacts, fetch a share link
 * and open the WeChat share board, or open WXMessageInfoCusActivity.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class WXMessageInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, WXMessageInfoAdapter.IWXMessageInfoClick, WXServiceMessageInfoAdapter.IWXServiceMessageInfoClick {

    /**
     * 1-based page index for GetUserInfoDetails. onRefresh resets it to 1 and onLoadMore
     * increments it. A failed later page decrements it again, so it names the last page that was
     * requested.
     */
    int page;
    /**
     * Rows behind wxMessageInfoAdapter on xLv. A page-1 response replaces them and later pages
     * append to them.
     */
    List<WXMessageInfoModle> mList = new ArrayList<>();
    /**
     * Rows behind the service list. Each GetAllUserInfo response clears the list and refills it
     * whole.
     */
    List<WXMessageInfoModle> mListService = new ArrayList<>();
    EditText et_cus;
    TextView tv_service, tv_cus, tv_all;
    View v_service, v_cus;

    LinearLayout lr_seach;
    ListView lv_service;

    WXMessageInfoAdapter wxMessageInfoAdapter;
    WXServiceMessageInfoAdapter wxServiceMessageInfoAdapter;

    /**
     * Status filter sent as the "type" parameter. The popup sets it to "0", "1" or "2" from the
     * index of the chosen item.
     */
    public String type = "0";
    /**
     * Taken from the intent and passed unchanged as the "valueType" request parameter. It is null
     * when the extra is absent.
     */
    public String valueType;


    /**
     * Limits the share board to the WeChat entry alone.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
    };
    XListView xLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxmessage_info);

        // The extra must be present. initView reads its tag at once, and the list and share
        // requests read its chainid and userid.
        wxMessageModle = (WXMessageModle) getIntent().getSerializableExtra("wxMessageModle");
        valueType = getIntent().getStringExtra("valueType");
        initView();

    }

    /**
     * 基本信息
     */
    public WXMessageModle wxMessageModle;

    /**
     * Binds the views and enables both pull-to-refresh and load-more on xLv, with this activity as
     * the listener. It attaches each adapter to its list and hooks the search box. The tab is
     * selected last, after the adapters exist, because setOnClick starts requests whose callbacks
     * call notifyDataSetChanged.
     */
    public void initView() {

        ((TextView) findViewById(butterknife.R.id.title)).setText("微信通知概况");
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        tv_service = (TextView) findViewById(R.id.tv_service);
        v_service = findViewById(R.id.v_service);
        tv_cus = (TextView) findViewById(R.id.tv_cus);
        v_cus = findViewById(R.id.v_cus);
        lr_seach = (LinearLayout) findViewById(R.id.lr_seach);
        tv_all = (TextView) findViewById(R.id.tv_all);
        et_cus = (EditText) findViewById(R.id.et_cus);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        lv_service = (ListView) findViewById(R.id.lv_service);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.lr_service).setOnClickListener(this);
        findViewById(R.id.lr_cus).setOnClickListener(this);
        tv_all.setOnClickListener(this);


        wxMessageInfoAdapter = new WXMessageInfoAdapter(this, mList);
        wxMessageInfoAdapter.getTopParamt(this);
        xLv.setAdapter(wxMessageInfoAdapter);

        wxServiceMessageInfoAdapter = new WXServiceMessageInfoAdapter(this, mListService);
        wxServiceMessageInfoAdapter.setIWXServiceMessageInfoClick(this);
        lv_service.setAdapter(wxServiceMessageInfoAdapter);
        // editSearchKey comes from BaseActivity. Its success callback runs onRefresh, so a search
        // restarts at page 1 with the current et_cus text as the keyword.
        editSearchKey(this, et_cus, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {
            }
        });

        //tag为1时默认选中客服页面
        if (wxMessageModle.tag == 1) {
            setOnClick(1);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // The popup index maps straight to type. Picking "未开通" at index 2 sets type to "2",
            // and the customer list then reloads from page 1.
            case R.id.tv_all:
                //展示所有项目
                final List<String> listPupop = new ArrayList<>();
                listPupop.add("全部");
                listPupop.add("已开通");
                listPupop.add("未开通");
                SelectPicPopupWindow04 selectPopWindow = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {

                        tv_all.setText(listPupop.get(pupPosition).toString());

                        switch (pupPosition) {
                            case 0:
                                type = "0";
                                break;
                            case 1:
                                type = "1";
                                break;
                            case 2:
                                type = "2";
                                break;
                            // An index outside 0 to 2 leaves type unchanged, but the list still
                            // refreshes.
                            default:
                                break;
                        }
                        onRefresh();

                    }

                    @Override
                    public void failue() {
                    }
                });
                // The popup is anchored at the bottom centre of the window.
                selectPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.lr_service:
                setOnClick(1);
                break;
            case R.id.lr_cus:
                setOnClick(2);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success callback replace mList instead of appending to
        // it.
        page = 1;
        getWXNoticeActionGetUserInfoDetails();
    }

    @Override
    public void onLoadMore() {
        // Requests the next page. If that request fails, the failure callback undoes this
        // increment.
        page++;
        getWXNoticeActionGetUserInfoDetails();
    }

    /**
     * Stops only the pull-to-refresh header. The load-more footer is stopped separately in the
     * callbacks through stopLoadMore.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    /**
     * 选项卡页面切换
     */
    public void setOnClick(int pos) {
        // First resets both tabs to unselected and hides both lists and the search bar, then shows
        // only the chosen tab. Position 1 fetches the service list and position 2 refreshes the
        // customer list, so every selection refetches. Any other position leaves everything
        // hidden.
        tv_service.setTextColor(getResources().getColor(R.color.color_black_new));
        tv_cus.setTextColor(getResources().getColor(R.color.color_black_new));
        v_service.setVisibility(View.INVISIBLE);
        v_cus.setVisibility(View.INVISIBLE);

        lv_service.setVisibility(View.GONE);
        xLv.setVisibility(View.GONE);
        lr_seach.setVisibility(View.GONE);

        switch (pos) {
            case 1:
                tv_service.setTextColor(Color.parseColor("#0F8BFF"));
                v_service.setVisibility(View.VISIBLE);
                lv_service.setVisibility(View.VISIBLE);

                getWXNoticeActionGetAllUserInfo();
                break;
            case 2:
                tv_cus.setTextColor(Color.parseColor("#0F8BFF"));
                v_cus.setVisibility(View.VISIBLE);
                xLv.setVisibility(View.VISIBLE);
                lr_seach.setVisibility(View.VISIBLE);

                onRefresh();
                break;

        }
    }

    /**
     * 获取关注列表信息
     * WXNoticeAction.GetUserInfoDetails
     */
    public void getWXNoticeActionGetUserInfoDetails() {
        // The keyword is read from et_cus at call time and the page size is fixed at 10. For
        // example, page 3 asks for rows 21 to 30 of the filtered result.
        showLoadDialog();
        Paramats param = new Paramats("WXNoticeAction.GetUserInfoDetails", mUser.rentid);
        param.setParameter("search_chainId", wxMessageModle.chainid);
        param.setParameter("search_userId", wxMessageModle.userid);
        param.setParameter("keyword", et_cus.getText().toString());
        param.setParameter("type", type);
        param.setParameter("valueType", valueType);

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        param.Pager = pager;
        // The response is delivered to GetWXNoticeActionGetUserInfoDetails, whose branches depend
        // on the value of page at that moment.
        new ApiCaller2(new GetWXNoticeActionGetUserInfoDetails(this)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /**
     * Applies one page of customer rows to mList and drives the header and footer states of xLv.
     */
    private class GetWXNoticeActionGetUserInfoDetails extends DefaultHttpCallback {

        public GetWXNoticeActionGetUserInfoDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A response that does not parse only dismisses the dialog. mList and the list states
            // are left as they were.
            if (returnValue != null) {
                // Customer rows are read from the "dt" table of the response.
                List<WXMessageInfoModle> list = returnValue.getPersons("dt", WXMessageInfoModle.class);
                onLoad();
                // On a non-empty page, page 1 clears mList before appending and later pages only
                // append. setResult receives the row count. For example, page 2 with 10 rows
                // appends them and calls setResult(10).
                if (list != null && list.size() > 0) {
                    if (WXMessageInfoActivity.this.page == 1) {
                        mList.clear();
                    }
                    xLv.setResult(list.size());
                    //停止加载
                    xLv.stopLoadMore();

                    mList.addAll(list);

                    wxMessageInfoAdapter.notifyDataSetChanged();
                } else {
                    // An empty page 1 clears the list and passes -1 to setResult. An empty later
                    // page keeps the shown rows and ends the footer with a result of 0.
                    if (WXMessageInfoActivity.this.page == 1) {
                        mList.clear();
                        wxMessageInfoAdapter.notifyDataSetChanged();
                        xLv.setResult(-1);
                        //停止加载
                        xLv.stopLoadMore();
                    } else {
                        xLv.setResult(0);
                        //停止加载
                        xLv.stopLoadMore();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoActivity.this, getString(R.string.server_error));
            }
            onLoad();
            // A failed page 1 empties the list with result -1. A failed later page steps page
            // back, so the next load-more asks for the same page again. For example, a failure on
            // page 3 sets page to 2, and the retry requests 3.
            if (page == 1) {
                mList.clear();
                wxMessageInfoAdapter.notifyDataSetChanged();
                xLv.setResult(-1);

            } else {
                page--;
            }
            //停止加载
            xLv.stopLoadMore();
        }

    }


    /**
     * 获取客服列表信息
     * WXNoticeAction.GetAllUserInfo
     */
    public void getWXNoticeActionGetAllUserInfo() {
        // The service list is requested with only the chain id: no paging, keyword or status
        // filter.
        showLoadDialog();
        Paramats param = new Paramats("WXNoticeAction.GetAllUserInfo", mUser.rentid);
        param.setParameter("search_chainId", wxMessageModle.chainid);
        new ApiCaller2(new GetWXNoticeActionGetAllUserInfo(this)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    private class GetWXNoticeActionGetAllUserInfo extends DefaultHttpCallback {

        public GetWXNoticeActionGetAllUserInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The clear comes before parsing. An unparsable or empty response therefore leaves the
            // service list empty rather than stale.
            mListService.clear();
            if (returnValue != null) {
                List<WXMessageInfoModle> list = returnValue.getPersons("dt", WXMessageInfoModle.class);
                if (list != null && list.size() != 0) {
                    mListService.addAll(list);
                }
            }
            wxServiceMessageInfoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoActivity.this, getString(R.string.server_error));
            }
            mListService.clear();
            wxServiceMessageInfoAdapter.notifyDataSetChanged();

        }

    }

    /**
     * 获取联系人信息
     * CustomerAction.GetLinkmen
     */
    public void getCustomerActionGetLinkmen(WXMessageInfoModle wxMessageInfoModle) {
        // Fetches the contacts of one customer row, using that row's own id and chainid.
        showLoadDialog();
        Paramats param = new Paramats("CustomerAction.GetLinkmen", mUser.rentid);
        param.setParameter("customerId", wxMessageInfoModle.id);
        param.setParameter("search_chainId", wxMessageInfoModle.chainid);
        new ApiCaller2(new GetCustomerActionGetLinkmen(this, wxMessageInfoModle)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    private class GetCustomerActionGetLinkmen extends DefaultHttpCallback {

        /**
         * The row whose child list this response fills. Holding it per request makes each response
         * update the row that was tapped.
         */
        WXMessageInfoModle wxMessageInfoModle;

        public GetCustomerActionGetLinkmen(Context context, WXMessageInfoModle wxMessageInfoModle) {
            super(context);
            this.wxMessageInfoModle = wxMessageInfoModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Children are cleared on success and on failure alike, so a repeated fetch never
            // duplicates contacts.
            wxMessageInfoModle.wxMessageInfoModles.clear();
            if (returnValue != null) {
                List<WXMessageInfoModle> list = returnValue.getPersons("dtLinkMen", WXMessageInfoModle.class);
                if (list != null && list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Stamps the parent id on each contact. getWXNoticeActionGetWXOrderUrl
                        // later treats a non-null customerId as meaning the row is a contact.
                        list.get(i).customerId = wxMessageInfoModle.id;
                    }
                    wxMessageInfoModle.wxMessageInfoModles.addAll(list);
                    // Marks the row as expanded, which inviterClick reads to collapse it on the
                    // next tap. It stays false when no contacts come back.
                    wxMessageInfoModle.isMore = true;
                } else {
                    ToastUtil.showToast(WXMessageInfoActivity.this, "没有联系人数据！");
                }
            }
            wxMessageInfoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            wxMessageInfoModle.wxMessageInfoModles.clear();
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoActivity.this, getString(R.string.server_error));
            }
            wxMessageInfoAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 分享链接获取
     * WXNoticeAction.GetWXOrderUrl
     */
    public void getWXNoticeActionGetWXOrderUrl(WXMessageInfoModle wxMessageInfoModle) {
        showLoadDialog();
        Paramats param = new Paramats("WXNoticeAction.GetWXOrderUrl", mUser.rentid);

        // A null customerId means a customer row: its own id is sent with linkid "0". Otherwise
        // the row is a contact, so it sends the parent's id as customerId and its own id as
        // linkid. For example, contact 7 under customer 42 sends customerId 42 and linkid 7.
        if (wxMessageInfoModle.customerId == null) {
            param.setParameter("customerId", wxMessageInfoModle.id);
            param.setParameter("linkid", "0");
        } else {
            //联系人的信息
            param.setParameter("customerId", wxMessageInfoModle.customerId);
            param.setParameter("linkid", wxMessageInfoModle.id);
        }
        // The chain id comes from the screen's wxMessageModle, not from the row.
        param.setParameter("targetXpartsid", mUser.xpartscompanyid);
        param.setParameter("search_chainId", wxMessageModle.chainid);
        new ApiCaller2(new GetWXNoticeActionGetWXOrderUrl(this)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    private class GetWXNoticeActionGetWXOrderUrl extends DefaultHttpCallback {

        public GetWXNoticeActionGetWXOrderUrl(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Both values are read from the response's data fields. Only the URL is required
                // to share; an empty title just drops the bracketed prefix in share.
                String wxOrderUrl = returnValue.getDataFieldValue("wxOrderUrl");
                String wxOrderTitle = returnValue.getDataFieldValue("wxOrderTitle");

                if (!StringUtil.isEmpty(wxOrderUrl)) {
                    share(wxOrderUrl, wxOrderTitle);
                } else {
                    ToastUtil.showmToast(WXMessageInfoActivity.this, "没有获取到任何的分享链接！");
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(WXMessageInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(WXMessageInfoActivity.this, getString(R.string.server_error));
            }
        }

    }

    /**
     * Opens the share board limited to displaylist. When a platform is picked, it builds a web
     * link from the URL and shares it to that platform. Both the board and the final share report
     * to umShareListener.
     */
    private void share(String wxOrderUrl, String wxOrderTitle) {

        // The thumbnail is built once, before the board opens, and reused by the click callback.
        UMImage image = new UMImage(WXMessageInfoActivity.this, R.mipmap.qpy);//资源文件


        new ShareAction(WXMessageInfoActivity.this).setDisplayList(displaylist).setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        UMWeb web = new UMWeb(wxOrderUrl);
                        if (!StringUtil.isEmpty(wxOrderTitle)) {
                            // With the title "ABC" the shared title becomes 【ABC】 followed by the
                            // fixed invitation text; without a title only the fixed text is used.
                            web.setTitle("【" + wxOrderTitle + "】" + "喊您来这里接收单据，减少错开漏发");
                        } else {
                            web.setTitle("喊您来这里接收单据，减少错开漏发");
                        }
                        web.setThumb(image);
                        web
                                .setDescription("订单消息、物流动态、对账处理...一切尽在“掌握”中");
                        new ShareAction(WXMessageInfoActivity.this).setPlatform(share_media).withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                }).open();

    }

    /**
     * Reports the share outcome as a short toast that starts with the platform name. onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WXMessageInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WXMessageInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WXMessageInfoActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void inviterClick(WXMessageInfoModle wxMessageInfoModle) {
        if (wxMessageInfoModle.isMore) {
            wxMessageInfoModle.isMore = false;
            wxMessageInfoAdapter.notifyDataSetChanged();
        } else {
            getCustomerActionGetLinkmen(wxMessageInfoModle);
        }
    }

    @Override
    public void invite(WXMessageInfoModle wxMessageInfoModle) {
        //调取接口，然后进入微信等第三方平台分享出去
        getWXNoticeActionGetWXOrderUrl(wxMessageInfoModle);
    }

    @Override
    public void cusClick(WXMessageInfoModle wxMessageInfoModle, String valueType) {
        WXMessageModle wxMessageModle = new WXMessageModle();
        wxMessageModle.userid = wxMessageInfoModle.userid;
        wxMessageModle.chainid = this.wxMessageModle.chainid;
        wxMessageModle.name = this.wxMessageModle.name;

        Intent intent = new Intent(WXMessageInfoActivity.this, WXMessageInfoCusActivity.class);
        intent.putExtra("wxMessageModle", wxMessageModle);
        intent.putExtra("valueType", valueType);
        startActivity(intent);
    }
}
