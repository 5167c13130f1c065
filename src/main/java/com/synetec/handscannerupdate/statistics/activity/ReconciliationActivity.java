/*
 * Shows one reconciliation statement passed in through the launching Intent, lists paged rows
 * fetched from the ERP address under it, and lets the user share the statement link. onCreate
 * reads the statement model, then initView binds the views, fills the header fields, starts a
 * company-info request whose reply supplies the share thumbnail address, and loads page 1 of the
 * list. Pull-to-refresh and load-more set the shared page counter before each list request, and
 * the reply callback reads that same counter to decide whether to replace or append rows. Picking
 * a platform on the share board first posts a state update for the statement, then sends the web
 * link.
 */
package com.synetec.handscannerupdate.statistics.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationAdapter;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationModle;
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

public class ReconciliationActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * 1-based index of the list page last requested; onRefresh resets it to 1 and onLoadMore
     * raises it before the request, and the reply callback reads it to choose between replacing
     * and appending rows.
     */
    int page = 1;
    ReconciliationAdapter reconciliationAdapter;
    /**
     * The same list instance is handed to the adapter in initView, so the reply callbacks change
     * it in place and then call notifyDataSetChanged instead of giving the adapter a new list.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Statement shown on this screen; it is read from the Intent extra in onCreate and read again
     * when the header is filled, when rows are requested (cusId) and when sharing (url, pay_amt,
     * mid).
     */
    public ReconciliationModle reconciliationModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation);
        // This must come before initView, because initView calls setDatas, which dereferences the
        // model straight away.
        reconciliationModle = (ReconciliationModle) getIntent().getSerializableExtra("reconciliationModle");
        initView();
    }

    //微信分享
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };

    /**
     * Only reports the share outcome to the user with a short toast naming the platform; a start
     * event does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReconciliationActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    TextView tv_docno, tv_time, tv_settleMoney, tv_allowanceMoney, tv_gatheringMoney, tv_lowest, tv_docnos, tv_cusName,tv_gathering;
    TextView tv_borne_handling_fee;
    LinearLayout lr_borne_handling_fee;
    XListView xLv_link;

    /**
     * Binds views and the list listener, then starts everything in order: header from the Intent
     * model, thumbnail lookup, then page 1 of the list through onRefresh.
     */
    public void initView() {
        tv_docno = findViewById(R.id.tv_docno);
        tv_time = findViewById(R.id.tv_time);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText("对账单已生成");
        tv_settleMoney = findViewById(R.id.tv_settleMoney);
        tv_allowanceMoney = findViewById(R.id.tv_allowanceMoney);
        lr_borne_handling_fee = findViewById(R.id.lr_borne_handling_fee);
        tv_borne_handling_fee = findViewById(R.id.tv_borne_handling_fee);
        tv_gatheringMoney = findViewById(R.id.tv_gatheringMoney);
        tv_lowest = findViewById(R.id.tv_lowest);
        tv_docnos = findViewById(R.id.tv_docnos);
        tv_cusName = findViewById(R.id.tv_cusName);
        tv_gathering = findViewById(R.id.tv_gathering);
        xLv_link = findViewById(R.id.xLv_link);
        xLv_link.setXListViewListener(this);
        xLv_link.setPullRefreshEnable(true);
        xLv_link.setPullLoadEnable(true);
        reconciliationAdapter = new ReconciliationAdapter(this, mList);
        xLv_link.setAdapter(reconciliationAdapter);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        setDatas();
        getCompanyInfoById();
        onRefresh();
    }

    /**
     * Copies the statement fields into the header as they arrive, without formatting; the period
     * line joins start and end date around a separator.
     */
    public void setDatas() {
        tv_docno.setText(reconciliationModle.docno);
        tv_time.setText(reconciliationModle.startdate + " 至 " + reconciliationModle.enddate);
        tv_settleMoney.setText(reconciliationModle.amt);
        tv_allowanceMoney.setText(reconciliationModle.decamt);
        tv_gatheringMoney.setText(reconciliationModle.money);
        tv_lowest.setText(reconciliationModle.need_pay_amt);
        tv_docnos.setText(reconciliationModle.bill_count);
        tv_cusName.setText(reconciliationModle.cusName);
        tv_borne_handling_fee.setText(reconciliationModle.customer_handling_fee);
        tv_gathering.setText(reconciliationModle.acc_name);
        // The handling-fee row is only made visible when the flag equals "1"; for any other value,
        // or null, it keeps whatever visibility the layout gives it.
        if (StringUtil.isSame(reconciliationModle.cf_borne_handling_fee, "1")) {
            lr_borne_handling_fee.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // Back closes the screen and the share label opens the share board; other ids reach only
        // the click tracking below.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_share:
                share();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getReportsActionGetSuggestData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getReportsActionGetSuggestData();
    }

    /**
     * Ends only the pull-to-refresh animation; load-more is ended separately in each reply branch.
     */
    private void onLoad() {
        xLv_link.stopRefresh();
    }

    /**
     * Thumbnail address for shares; stays empty until the company-info reply fills it from the
     * first "table" row.
     */
    String micrologo = "";

    /**
     * The thumbnail is fixed when the board opens: if the company-info reply has not come yet, the
     * bundled image is used even if the address arrives before a platform is picked.
     */
    private void share() {

        UMImage image;
        if (StringUtil.isEmpty(micrologo)) {
            image = new UMImage(this, R.mipmap.qpy);//资源文件
        } else {
            image = new UMImage(this, micrologo);//网络路径
        }
        new ShareAction(this).setDisplayList(displaylist)
                .setListenerList(umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The state update is sent before the share and its reply is not awaited,
                        // so it is posted even if the share is later cancelled or fails.
                        getDebitBillActionUpdateDebitBillState();
                        // The link target is the statement URL; the title puts the user's chain
                        // name in front of the collection text and the description shows pay_amt.
                        UMWeb web = new UMWeb(reconciliationModle.url);
                        web.setTitle(mUser.chainname + "正在向您收款");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription("您需要支付￥" + reconciliationModle.pay_amt+"元 ");//描述
                        new ShareAction(ReconciliationActivity.this)
                                .setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                })
                .open();
    }

    /**
     * Skips the request when no user is loaded; otherwise asks the service for the company record
     * identified by the user's xpartscompanyid.
     */
    protected void getCompanyInfoById() {
        if (mUser == null) {
            return;
        }
        Paramats params = new Paramats(
                "CompanyAction.GetCompanyInfoById",
                mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("CompanyId", mUser.xpartscompanyid);

        ApiCaller2 apiCaller = new ApiCaller2(
                new GetCompanyInfoByIdListener(
                        ReconciliationActivity.this));
        apiCaller.entrace("https://service.example/appservice.asmx/",
                params, ReconciliationActivity.this, false);
    }

    private class GetCompanyInfoByIdListener extends DefaultHttpCallback {
        public GetCompanyInfoByIdListener(Context context) {
            super(context);
        }

        /**
         * Only the first row of the "table" array is used; an unparsable reply or an empty table
         * leaves micrologo empty, so sharing falls back to the bundled image.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue info = GsonUtil.getPerson(result, ReturnValue.class);
            List<ChainInfo> mList = info != null ? info.getPersons("table", ChainInfo.class) : null;
            if (mList != null && mList.size() > 0) {
                micrologo = mList.get(0).micrologo;
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
            if (m != null) {
                ToastUtil.showToast(ReconciliationActivity.this, m.Message);
            } else {
                ToastUtil.showToast(ReconciliationActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Requests one page of 10 rows for the statement's customer; the page index comes from the
     * shared counter, so onRefresh and onLoadMore must set it before calling.
     */
    public void getReportsActionGetSuggestData() {
        showLoadDialog();
        Paramats params = new Paramats("ReportsAction.GetSuggestData",
                mUser.rentid);

        params.setParameter("data_source", "link_man");//访问路由
        params.setParameter("action", "dn_carete");//动作
        params.setParameter("customerId", reconciliationModle.cusId);//客户id
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        params.Pager = pager;


        ApiCaller2 apiCaller = new ApiCaller2(
                new GetReportsActionGetSuggestData(ReconciliationActivity.this));
        apiCaller.entrace(Constant.getErpUrl(ReconciliationActivity.this),
                params, ReconciliationActivity.this, false);
    }

    private class GetReportsActionGetSuggestData extends DefaultHttpCallback {

        public GetReportsActionGetSuggestData(Context context) {
            super(context);
        }

        /**
         * With rows: page 1 clears the list first, later pages append, e.g. page 2 with 10 rows
         * after a first page of 10 gives 20 items; the row count goes to setResult.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ReconciliationModle> mList = mReturnValue != null ? mReturnValue.getPersons("data", ReconciliationModle.class) : null;
            onLoad();
            if (mList != null && mList.size() > 0) {
                if (page == 1) {
                    ReconciliationActivity.this.mList.clear();
                }
                xLv_link.setResult(mList.size());
                xLv_link.stopLoadMore();
                ReconciliationActivity.this.mList.addAll(mList);
                reconciliationAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    ReconciliationActivity.this.mList.clear();
                    reconciliationAdapter.notifyDataSetChanged();
                    xLv_link.setResult(-1);
                    xLv_link.stopLoadMore();
                } else {
                    xLv_link.setResult(0);
                    xLv_link.stopLoadMore();
                }
            }


        }

        /**
         * Any failure empties the list, whatever the page, then toasts the server's Message, or
         * the generic server-error text when the body cannot be parsed.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReconciliationActivity.this.mList.clear();
            reconciliationAdapter.notifyDataSetChanged();
            ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
            if (m != null) {
                ToastUtil.showToast(ReconciliationActivity.this, m.Message);
            } else {
                ToastUtil.showToast(ReconciliationActivity.this, getString(R.string.server_error));
            }

            onLoad();
            // Only a failed first page passes -1 to setResult; load-more is stopped in every case.
            if (page == 1) {
                ReconciliationActivity.this.mList.clear();
                reconciliationAdapter.notifyDataSetChanged();
                xLv_link.setResult(-1);
            }
            xLv_link.stopLoadMore();
        }
    }

    /**
     * Skips the call when no user is loaded; otherwise sends docState "1" for the statement's mid
     * together with the share URL.
     */
    protected void getDebitBillActionUpdateDebitBillState() {
        if (mUser == null) {
            return;
        }
        Paramats params = new Paramats(
                "DebitBillAction.UpdateDebitBillState",
                mUser.rentid);
        params.setParameter("mid", reconciliationModle.mid);
        params.setParameter("docState", "1");
        params.setParameter("dcuserId", mUser.datecenterId);
        params.setParameter("shareurl", reconciliationModle != null ? reconciliationModle.url : "");

        ApiCaller2 apiCaller = new ApiCaller2(
                new GetDebitBillActionUpdateDebitBillState(
                        ReconciliationActivity.this));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",
                params, ReconciliationActivity.this, false);
    }

    private class GetDebitBillActionUpdateDebitBillState extends
            DefaultHttpCallback {

        public GetDebitBillActionUpdateDebitBillState(Context context) {
            super(context);
        }

        /**
         * Both replies are only logged or parsed; nothing on screen changes.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue info = GsonUtil.getPerson(result, ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue m = GsonUtil.getPerson(result, ReturnValue.class);
        }

    }
}
