/*
 * Shows a paged, filterable list of reconciliation statements for the customer passed in the
 * launching intent, and lets the user open, delete, cancel or send each one. Every server call
 * builds a Paramats request and hands it to ApiCaller2. The answer arrives in a matching inner
 * DefaultHttpCallback subclass, which updates this activity's lists, fields or toasts. Sending
 * first fetches the statement detail, which stores the share url and opens a dialog holding a
 * second paged list of customer contacts. onRefresh and onLoadMore serve whichever list is active,
 * chosen by whether that dialog is showing. The dialog's confirm button opens the Umeng share
 * board, and picking a platform updates the statement state on the server.
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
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
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationListAdapter;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationListModle;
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
import java.util.Map;

/**
 *
 * description : 对账单列表
 */
public class ReconciliationListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, ReconciliationListAdapter.ReconciliationOnClick, AdapterView.OnItemClickListener {

    private TextView tv_myTag, tv_sendTag;
    private EditText editext;
    private XListView xLv;
    private SelectPicPopupWindow04 menuWindow;
    /**
     * Page index of the main list. onRefresh resets it to 1 and onLoadMore raises it; a page 1
     * response replaces mList, while later pages append to it.
     */
    public int page = 1;
    /**
     * Rows shown by reconciliationListAdapter. The adapter holds this same list, so changes appear
     * after notifyDataSetChanged.
     */
    private List<Object> mList = new ArrayList<>();
    private ReconciliationListAdapter reconciliationListAdapter;
    /**
     * Entries for the two filter popups. They are cleared and refilled each time a popup opens,
     * and the picked position indexes into them.
     */
    private final List<Object> listPupopMy = new ArrayList<>();
    private final List<Object> listPupopSend = new ArrayList<>();
    /**
     * Creator filter sent with the list request: the current user's id for the first popup entry,
     * empty for the second.
     */
    private String creater = "";
    private String customerid;//客户id
    private String customerName;
    /**
     * Status code sent as docState. The starting value "0" is the code that the second
     * status-popup entry also produces.
     */
    private String docState = "0";//对账单状态
    /**
     * Page index of the contacts list inside the send dialog, managed like page but only while the
     * dialog is showing.
     */
    int pageBillDialog = 1;
    /**
     * Its showing state decides whether refresh and load-more callbacks drive the main list or the
     * contacts list.
     */
    Dialog dialogBill;
    /**
     * Customer id of the statement being sent, used as the contacts query filter.
     */
    String linkCustomerid;
    XListView xLv_link;
    /**
     * Contacts rows. A new list is created for each dialog, so contacts from an earlier dialog do
     * not carry over.
     */
    List<Object> mListBillDialog;
    ReconciliationAdapter reconciliationAdapter;
    /**
     * Share link taken from the detail reply. It is read by share and by both state-update
     * requests, and it is null until the first detail reply arrives.
     */
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation_list);
        // Both extras are read before initView, whose final onRefresh already sends customerid as
        // a filter.
        customerid = getIntent().getStringExtra("customerid");
        customerName = getIntent().getStringExtra("customerName");
        initView();
    }

    /**
     *
     * description : 初始化视图
     */
    public void initView(){
        ((TextView) findViewById(butterknife.R.id.title)).setText("对账单列表");
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        editext = findViewById(R.id.editext);
        tv_myTag = findViewById(R.id.tv_myTag);
        tv_sendTag = findViewById(R.id.tv_sendTag);
        editext.setHint("单号、客户名称、对账金额、创建人");
        xLv = findViewById(R.id.xLv);
        // Pull-to-refresh and load-more both call back into this activity, which routes them
        // through the dialog test in onRefresh and onLoadMore.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        reconciliationListAdapter =new ReconciliationListAdapter(this,mList);
        // Row buttons call back into del, send and cancle on this activity.
        reconciliationListAdapter.setReconciliationOnClick(this);
        xLv.setAdapter(reconciliationListAdapter);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_myTag.setOnClickListener(this);
        tv_sendTag.setOnClickListener(this);

        // The search callback reruns onRefresh, which restarts at page 1 and reads the current
        // text of editext as the Key parameter.
        BaseActivity.editSearchKey( this, editext,  new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // Initial load of page 1 of the main list.
        onRefresh();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            ReconciliationListActivity.this.finish();
        } else if (id == R.id.tv_myTag) {
            // Clearing first keeps repeated openings from duplicating the entries.
            listPupopMy.clear();
            listPupopMy.add("我的");
            listPupopMy.add("全部");
            menuWindow = new SelectPicPopupWindow04(ReconciliationListActivity.this, -1, listPupopMy, new PopupSelectPositionResult() {
                @Override
                public void sucess(int pupPosition) {
                    tv_myTag.setText(listPupopMy.get(pupPosition).toString());
                    // Position 0 limits the list to the current user's statements; position 1
                    // sends an empty creator.
                    switch (pupPosition) {
                        case 0:
                            creater = mUser.userid;
                            break;
                        case 1:
                            creater = "";
                            break;
                    }
                    // Any pick restarts the list at page 1 with the new filter.
                    onRefresh();
                }

                @Override
                public void failue() {

                }
            });
            menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        } else if (id == R.id.tv_sendTag) {

            listPupopSend.clear();
            listPupopSend.add("全部");
            listPupopSend.add("待通知");
            listPupopSend.add("待对账");
            listPupopSend.add("待付款");
            listPupopSend.add("已付款");
            listPupopSend.add("已取消");
            listPupopSend.add("付款中");
            listPupopSend.add("部分付款");
            listPupopSend.add("已完成");
            menuWindow = new SelectPicPopupWindow04(ReconciliationListActivity.this, -1, listPupopSend, new PopupSelectPositionResult() {
                @Override
                public void sucess(int pupPosition) {
                    tv_sendTag.setText(listPupopSend.get(pupPosition).toString());
                    // Maps the popup position to the server status code. For example, the fourth
                    // entry (position 3) sets "2", and the first entry sends an empty code.
                    switch (pupPosition) {
                        case 0:
                            docState = "";
                            break;
                        case 1:
                            docState = "0";
                            break;
                        case 2:
                            docState = "1";
                            break;
                        case 3:
                            docState = "2";
                            break;
                        case 4:
                            docState = "3";
                            break;
                        case 5:
                            docState = "4";
                            break;
                        case 6:
                            docState = "-3";
                            break;
                        case 7:
                            docState = "5";
                            break;
                        case 8:
                            docState = "3";
                            break;
                    }
                    onRefresh();
                }

                @Override
                public void failue() {

                }
            });
            menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);
        }
        // Click tracking runs for every handled view, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        // While the send dialog is visible, the contacts list restarts at page 1; otherwise the
        // main list does. Both lists use this activity as their listener, so this test is the only
        // thing that tells them apart.
        if (null != dialogBill && dialogBill.isShowing() &&!isFinishing()) {
            pageBillDialog = 1;
            getReportsActionGetSuggestData();
        } else {
            page = 1;
            getDebitBillActionGetDebitBills();
        }
    }

    @Override
    public void onLoadMore() {
        // The same test as onRefresh picks which page counter to raise and which request to send.
        if (null != dialogBill && dialogBill.isShowing()&&!isFinishing()) {
            pageBillDialog++;
            getReportsActionGetSuggestData();
        } else {
            page++;
            getDebitBillActionGetDebitBills();
        }
    }

    /**
     * Stops the refresh indicator of the list that the dialog test currently picks, matching the
     * request that has just returned.
     */
    private void onLoad() {
        if (null != dialogBill && dialogBill.isShowing()&&!isFinishing()) {
            xLv_link.stopRefresh();
        } else {
            xLv.stopRefresh();
        }
    }

    /**
     *获取对账单列表数据
     */
    public void getDebitBillActionGetDebitBills() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDebitBills", mUser.rentid);
        // Key carries the search text as it is when the request is built.
        paramats.setParameter("Key", editext.getText().toString());
        paramats.setParameter("customerid",customerid);
        paramats.setParameter("docState", docState);
        paramats.setParameter("creater", creater);
        Pager pager = new Pager();
        pager.PageIndex = page;
        // A fixed page size of 10 rows; the server returns the page at index page.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetDebitBillActionGetDebitBills(this));
        apiCaller.entrace("http://203.0.113.1:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDebitBillActionGetDebitBills extends DefaultHttpCallback {
        public GetDebitBillActionGetDebitBills(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<ReconciliationListModle> cars = person.getPersons("dt", ReconciliationListModle.class);
            onLoad();
            if (null != cars && cars.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                // Passes the number of rows just received before load-more is stopped.
                xLv.setResult(cars.size());
                xLv.stopLoadMore();
                mList.addAll(cars);
                reconciliationListAdapter.notifyDataSetChanged();
            } else {
                if(page==1){
                    mList.clear();
                    reconciliationListAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(0);
                    xLv.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }

            onLoad();
            if(page==1){
                mList.clear();
                reconciliationListAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    /**
     * Sends the statement id as mid to the ERP address supplied by Constant.
     */
    private void getDebitBillActionDeleteDebitBill(ReconciliationListModle reconciliationListModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.DeleteDebitBill", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        ApiCaller2 apiCaller = new ApiCaller2(new GetDebitBillActionDeleteDebitBill(this));
        apiCaller.entrace(Constant.getErpUrl(ReconciliationListActivity.this), paramats, this, false);
    }

    private class GetDebitBillActionDeleteDebitBill extends DefaultHttpCallback {

        public GetDebitBillActionDeleteDebitBill(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
            // Reloads through onRefresh so the shown rows match the server after the delete,
            // whether or not a message parsed.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
        }
    }

    private void getDebitBillActionGetDebitBill(ReconciliationListModle reconciliationListModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDebitBill", mUser.rentid);
        if (StringUtil.isContain("https://data.example/appservice.asmx/", "203.0.113.2:10001")) {
            paramats.setParameter("istest", "1");
        } else {
            paramats.setParameter("istest", "0");
        }
        // The statement id is sent as mid.
        paramats.setParameter("mid", reconciliationListModle.id);
        // The callback keeps the row model so the dialog can show that row's dates, customer and
        // id.
        ApiCaller2 apiCaller = new ApiCaller2(new GetDebitBillActionGetDebitBill(this, reconciliationListModle));
        apiCaller.entrace("http://203.0.113.1:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDebitBillActionGetDebitBill extends DefaultHttpCallback {
        ReconciliationListModle reconciliationListModle;
        public GetDebitBillActionGetDebitBill(Context context, ReconciliationListModle model) {
            super(context);
            reconciliationListModle=model;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> dts = person.getDataTableFieldValue("dt");
                // url is overwritten from the reply before the table is checked, so a reply
                // without rows still replaces the stored link.
                url = person.getDataFieldValue("url");
                if (dts != null && dts.size() != 0) {
                    ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
                    // Only the first detail row feeds the dialog.
                    showDialogBill(dts.get(0),reconciliationListModle);
                } else {
                    ToastUtil.showToast(ReconciliationListActivity.this, "获取信息失败！");
                }
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
        }
    }

    protected void getDebitBillActionUpdateDebitBillState(ReconciliationListModle reconciliationListModle) {
        // Without a logged-in user, nothing is sent.
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("DebitBillAction.UpdateDebitBillState", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        // docState "1" is the same code that the third status-popup entry filters by. The stored
        // url goes along as shareurl.
        paramats.setParameter("docState", "1");
        paramats.setParameter("dcuserId", mUser.datecenterId);
        paramats.setParameter("shareurl", url);
        ApiCaller2 apiCaller = new ApiCaller2(new GetDebitBillActionUpdateDebitBillState(this));
        apiCaller.entrace("http://203.0.113.1:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDebitBillActionUpdateDebitBillState extends DefaultHttpCallback {
        public GetDebitBillActionUpdateDebitBillState(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Logs the raw reply and reloads through onRefresh. The confirm button has dismissed
            // the dialog before share runs, so this reloads the main list.
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }



    /**
     * Builds and shows a fresh dialog for one statement, using its first detail row and the list
     * row model.
     */
    public void showDialogBill(Map<String, Object> maps,final ReconciliationListModle reconciliationListModle) {
        // Set before the dialog is built, because the contacts load started inside setDialogView
        // sends it.
        linkCustomerid=reconciliationListModle.customerid;
        dialogBill = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_bill, null);
        dialogBill.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBill.setContentView(view);
        // The dialog is shown before setDialogView runs, so the onRefresh call inside sees it
        // showing and loads contacts instead of the main list.
        if (null != dialogBill && !dialogBill.isShowing()&&!isFinishing()) {
            dialogBill.show();
        }
        setDialogView(view,maps,reconciliationListModle);
        Display display = getWindowManager().getDefaultDisplay();

        if (dialogBill.getWindow() != null) {
            WindowManager.LayoutParams lp = dialogBill.getWindow().getAttributes();
            // Width is 90% of the display width, truncated; for example, 1080 px gives 972 px.
            lp.width = (int) (display.getWidth() * 0.9);
            dialogBill.getWindow().setAttributes(lp);
        }
        // Back and outside taps do not close it, so only the two buttons dismiss the dialog.
        dialogBill.setCancelable(false);

    }

    public void setDialogView(View view, final Map<String, Object> maps, final ReconciliationListModle reconciliationListModle) {
        TextView tv_docno = view.findViewById(R.id.tv_docno);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_settleMoney = view.findViewById(R.id.tv_settleMoney);
        TextView tv_allowanceMoney = view.findViewById(R.id.tv_allowanceMoney);
        TextView tv_gatheringMoney = view.findViewById(R.id.tv_gatheringMoney);
        TextView tv_docnos = view.findViewById(R.id.tv_docnos);
        TextView tv_cusName = view.findViewById(R.id.tv_cusName);
        // Reassigned for each dialog; onLoad and the contacts callbacks act on the latest one.
        xLv_link = view.findViewById(R.id.xLv_link);
        final TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        final TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        tv_ok.setText("发送客户");
        tv_cancle.setText("关闭");
        mListBillDialog = new ArrayList<>();
        xLv_link.setXListViewListener(this);
        xLv_link.setPullRefreshEnable(true);
        xLv_link.setPullLoadEnable(true);
        reconciliationAdapter = new ReconciliationAdapter(this, mListBillDialog);
        xLv_link.setAdapter(reconciliationAdapter);
        // A missing map key shows as empty text instead of failing.
        tv_docno.setText(maps.get("docno") != null ? maps.get("docno").toString() : "");
        // The date range comes from the list row, not from the detail reply.
        tv_time.setText(reconciliationListModle.startDate + " 至 " + reconciliationListModle.endDate);
        tv_settleMoney.setText(maps.get("amt") != null ? maps.get("amt").toString() : "");
        tv_allowanceMoney.setText(maps.get("decamt") != null ? maps.get("decamt").toString() : "");
        tv_gatheringMoney.setText(maps.get("needpaidamt") != null ? maps.get("needpaidamt").toString() : "");
        tv_docnos.setText(maps.get("details") != null ? maps.get("details").toString() : "");
        tv_cusName.setText(reconciliationListModle.customername);
        // Starts the company lookup that fills micrologo for the share thumbnail. It runs
        // asynchronously and may finish after the user taps confirm.
        getCompanyInfoById();
        // Loads contacts page 1, because the dialog is already showing.
        onRefresh();

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != dialogBill && dialogBill.isShowing()&&!isFinishing()) {
                    dialogBill.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing before share means later onRefresh calls, such as after the state
                // update, target the main list.
                if (null != dialogBill && dialogBill.isShowing()&&!isFinishing()) {
                    dialogBill.dismiss();
                }
                // Sends the amount still to be paid as text, or an empty string when the key is
                // missing.
                share(maps.get("needpaidamt")!=null?maps.get("needpaidamt").toString():"", reconciliationListModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Logo address for the share thumbnail. While it is empty, share uses the bundled image.
     */
    String micrologo="";
    protected void getCompanyInfoById() {
        // Without a logged-in user, no lookup is made and micrologo keeps its value.
        if(mUser==null){
            return;
        }
        // The request carries the user's tenant, chain, id, token and company id.
        Paramats paramats=new Paramats("CompanyAction.GetCompanyInfoById",mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        ApiCaller2 apiCaller = new ApiCaller2(new GetCompanyInfoByIdListener(ReconciliationListActivity.this));
        apiCaller.entrace("https://data.example/appservice.asmx/", paramats, this, false);
    }

    private class GetCompanyInfoByIdListener extends DefaultHttpCallback {

        public GetCompanyInfoByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first ChainInfo row is used, and only its micrologo is kept.
            List<ChainInfo> chainInfos = person != null ? person.getPersons("table", ChainInfo.class) : null;
            if (null != chainInfos && chainInfos.size() > 0) {
                ChainInfo info = chainInfos.get(0);
                micrologo = info.micrologo;
            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // A failed lookup only shows a toast; micrologo is left unchanged.
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 获取客户联系人
     */
    public void getReportsActionGetSuggestData() {
        // Reads linkCustomerid, which showDialogBill sets before the first call.
        showLoadDialog();
        // The fixed action and data_source values select which suggestion data the server returns.
        String action = "dn_carete";
        String data_source = "link_man";
        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("data_source", data_source);
        paramats.setParameter("action", action);
        paramats.setParameter("customerId", linkCustomerid);
        Pager pager = new Pager();
        // Pages the contacts 10 at a time, using the dialog's own counter.
        pager.PageIndex = pageBillDialog;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetSuggestData(this));
        apiCaller.entrace(Constant.getErpUrl(ReconciliationListActivity.this), paramats, ReconciliationListActivity.this, false);
    }

    private class GetReportsActionGetSuggestData extends DefaultHttpCallback {
        public GetReportsActionGetSuggestData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<ReconciliationModle> persons = person != null ? person.getPersons("data", ReconciliationModle.class) : null;
            onLoad();

            if (null != persons && persons.size() > 0) {
                if (pageBillDialog == 1) {
                    mListBillDialog.clear();
                }

                xLv_link.setResult(persons.size());
                xLv_link.stopLoadMore();
                mListBillDialog.addAll(persons);
                reconciliationAdapter.notifyDataSetChanged();
            } else {
                if (pageBillDialog == 1) {
                    mListBillDialog.clear();
                    reconciliationAdapter.notifyDataSetChanged();
                    xLv_link.setResult(-1);
                    xLv_link.stopLoadMore();
                } else {
                    xLv_link.setResult(0);
                    xLv_link.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {

            dismissLoadDialog();
            // A failure empties the contacts list whatever the page. A failed first page also gets
            // setResult(-1).
            mListBillDialog.clear();
            reconciliationAdapter.notifyDataSetChanged();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }

            onLoad();
            if (pageBillDialog == 1) {
                mListBillDialog.clear();
                reconciliationAdapter.notifyDataSetChanged();
                xLv_link.setResult(-1);
            }
            xLv_link.stopLoadMore();
        }
    }

    /**
     * WEIXIN is the only entry, so the share board offers that single platform.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN
    };

    /**
     * Reports the share outcome with a toast that names the platform; the start callback does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationListActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReconciliationListActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationListActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    private void share(final String needpaidamt, final ReconciliationListModle reconciliationListModle) {

        // url is filled only by a successful detail reply. Without it, the share board is not
        // opened.
        if(StringUtil.isEmpty(url)){
            ToastUtil.showToast("分享的url为空！");
            return;
        }
        UMImage image;
        // Uses the company logo when one was fetched, and the bundled image otherwise.
        if(StringUtil.isEmpty(micrologo)){
            image= new UMImage(ReconciliationListActivity.this, R.mipmap.qpy);
        }else {
            image= new UMImage(ReconciliationListActivity.this, micrologo);
        }
        // 分享地址前先调用修改对账单状态的接口
         new ShareAction(ReconciliationListActivity.this).setDisplayList(displaylist)
                .setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The state update is sent when a platform is picked, before the share
                        // runs and whatever its outcome.
                        getDebitBillActionUpdateDebitBillState(reconciliationListModle);

                        UMWeb web = new UMWeb(url);
                        // The title uses the user's chain name. The description embeds the amount;
                        // for example, needpaidamt "120.5" gives "您需要支付￥120.5元 ".
                        web.setTitle(mUser.chainname + "正在向您收款");//标题
                        web.setThumb(image);  //缩略图
                        web.setDescription("您需要支付￥" + needpaidamt + "元 ");//描述
                        new ShareAction(ReconciliationListActivity.this).setPlatform(share_media)//传入平台
                                .withMedia(web)
                                .setCallback(umShareListener)//回调监听器
                                .share();
                    }
                }).open();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // The clicked position is reduced by one to index mList, so list positions are taken to
        // run one ahead of mList indices.
        ReconciliationListModle reconciliationListModle = (ReconciliationListModle) mList.get(i-1);
        Intent intent = new Intent(ReconciliationListActivity.this,ReconciliationListInfoActivity.class);
        // The detail screen receives the whole row model as an extra.
        intent.putExtra("reconciliationListModle",reconciliationListModle);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, i);
    }

    @Override
    public void del(ReconciliationListModle model) {
        // The row delete button leads to the server delete, after which the list is reloaded.
        getDebitBillActionDeleteDebitBill(model);
    }

    @Override
    public void send(ReconciliationListModle model) {
        // The row send button first fetches the statement detail; the dialog opens only if that
        // reply has rows.
        getDebitBillActionGetDebitBill(model);
    }

    @Override
    public void cancle(ReconciliationListModle model) {
        // The row cancel button sends the cancelled state.
        getDebitBillActionUpdateDebitBillCancleState(model);
    }

    private void getDebitBillActionUpdateDebitBillCancleState(ReconciliationListModle reconciliationListModle) {
        // Shows the loading dialog; both callbacks dismiss it.
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.UpdateDebitBillState", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        // docState "4" is the same code that the sixth status-popup entry filters by. The request
        // also sends the user's name and the stored url, which stays null if no detail has been
        // fetched yet.
        paramats.setParameter("docState", "4");
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("dcuserId", mUser.datecenterId);
        paramats.setParameter("shareurl", url);
        ApiCaller2 apiCaller = new ApiCaller2(new GetDebitBillActionUpdateDebitBillCancleState(this));
        apiCaller.entrace("http://203.0.113.1:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetDebitBillActionUpdateDebitBillCancleState extends DefaultHttpCallback {
        public GetDebitBillActionUpdateDebitBillCancleState(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
            // Reloads through onRefresh so the row shows its new state.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ReconciliationListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ReconciliationListActivity.this, getString(R.string.server_error));
            }
        }
    }
}
