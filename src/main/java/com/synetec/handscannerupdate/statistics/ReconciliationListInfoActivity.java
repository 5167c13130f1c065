/*
 * Shows one reconciliation bill passed in through the intent and lets the user act on it. On start
 * it fires two server requests: one fills the header, the summary rows and the action button, and
 * one loads every line item into mListBillAlls. The four category tabs then filter that master
 * list into the visible bill list, and tapping a row opens the matching detail screen. The action
 * button either opens the receipt screen or reloads the bill and opens a send dialog. That dialog
 * pages through contacts with pull-to-refresh and load-more, and shares a payment link, first
 * marking the bill as sent on the server.
 */
package com.synetec.handscannerupdate.statistics;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.utils.common.MyTextUtils;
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
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationAdapter;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationListInfoBillAdapter;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationListInfoLogAdapter;
import com.synetec.handscannerupdate.statistics.adapter.ReconciliationListInfoTagAdapter;
import com.synetec.handscannerupdate.statistics.modle.ReconciliationListInfoModle;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity for the reconciliation bill detail screen. It is its own click listener for buttons and
 * tabs, the XListView listener for the contact list inside the send dialog, and the item listener
 * for the bill list.
 */
public class ReconciliationListInfoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private TextView tvRightBtn;
    /**
     * Log rows shown in lv_log; cleared and refilled only by the log request's callbacks.
     */
    List<Object> mListLogs = new ArrayList<Object>();
    /**
     * Summary rows under the header; setHeadDatas rebuilds it with two entries, or leaves it empty
     * when no header row came back.
     */
    List<Object> mListTags = new ArrayList<Object>();
    /**
     * Rows currently shown in lv_bill: the subset of mListBillAlls picked by the selected tab,
     * rebuilt on every tab change.
     */
    List<Object> mListBills = new ArrayList<Object>();
    /**
     * Every line item of the bill as returned by the details request. Tabs filter this list and
     * never modify it, apart from the money field written on the shown rows.
     */
    List<Object> mListBillAlls = new ArrayList<Object>();
    ReconciliationListInfoLogAdapter reconciliationListInfoLogAdapter;
    ReconciliationListInfoTagAdapter reconciliationListInfoTagAdapter;
    ReconciliationListInfoBillAdapter reconciliationListInfoBillAdapter;
    /**
     * Bill handed over by the caller under the key "reconciliationListModle"; its id is sent as
     * "mid" or "billId" with every bill request here, so callers must supply it before the
     * activity starts.
     */
    ReconciliationListModle reconciliationListModle;
    ImageView img_title, img_tag, img_log, img_bill;
    String type = "Sale";
    /**
     * Set from the first returned bill row, either by the header load or by the send-notice
     * reload, and passed to the visit log screen. They stay empty until one of those responses
     * arrives.
     */
    String danId = "", docno = "";
    LinearLayout lr_billMore;
    TextView tv_company, tv_docno, tv_lookLog, tv_loogRemark, tv_tag, tv_money_tag, tv_billMoney, tv_mark, tv_mark_money, tv_his, tv_his_money, tv_receivable, tv_receivable_money,
            tv_retrun, tv_retrun_money, tv_allTag, tv_allMoney, tv_ok, tv_carShop, tv_time;
    ListView4ScrollView lv_log, lv_tag, lv_bill;
    View v_mark, v_his, v_receivable, v_retrun;
    /**
     * customerId and customerName are assigned only in the send-notice branch of the header
     * callback; telephone is set by setHeadDatas and used by the call button.
     */
    String customerId, customerName, telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconciliation_list_info);
        // Read before initView because initView immediately starts requests that use this bill's
        // id.
        reconciliationListModle = (ReconciliationListModle) getIntent().getSerializableExtra("reconciliationListModle");
        initView();
    }

    /**
     * Binds every view and click handler, attaches the three adapters to their lists, then starts
     * the header and details requests in parallel. Their callbacks fill separate views, so the
     * order in which they return does not matter.
     */
    public void initView() {
        ((TextView) findViewById(butterknife.R.id.title)).setText("对账单信息");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tvRightBtn = (TextView) findViewById(R.id.title_listTitle);
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(this);
        MyTextUtils.setText(tvRightBtn, getString(R.string.visit_log));
        img_title = (ImageView) findViewById(com.mj_library.R.id.img_title);
        img_tag = (ImageView) findViewById(R.id.img_tag);
        img_bill = (ImageView) findViewById(R.id.img_bill);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_lookLog = (TextView) findViewById(R.id.tv_lookLog);
        tv_loogRemark = (TextView) findViewById(R.id.tv_loogRemark);
        img_log = (ImageView) findViewById(R.id.img_log);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_money_tag = (TextView) findViewById(R.id.tv_money_tag);
        lr_billMore = (LinearLayout) findViewById(R.id.lr_billMore);
        tv_billMoney = (TextView) findViewById(R.id.tv_billMoney);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_mark_money = (TextView) findViewById(R.id.tv_mark_money);
        v_mark = findViewById(R.id.v_mark);
        tv_his = (TextView) findViewById(R.id.tv_his);
        tv_his_money = (TextView) findViewById(R.id.tv_his_money);
        v_his = findViewById(R.id.v_his);
        tv_receivable = (TextView) findViewById(R.id.tv_receivable);
        tv_receivable_money = (TextView) findViewById(R.id.tv_receivable_money);
        v_receivable = findViewById(R.id.v_receivable);
        tv_retrun = (TextView) findViewById(R.id.tv_retrun);
        tv_retrun_money = (TextView) findViewById(R.id.tv_retrun_money);
        v_retrun = findViewById(R.id.v_retrun);
        tv_allTag = (TextView) findViewById(R.id.tv_allTag);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        tv_carShop = (TextView) findViewById(R.id.tv_carShop);
        tv_time = (TextView) findViewById(R.id.tv_time);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_tel).setOnClickListener(this);
        findViewById(R.id.lr_billInfo).setOnClickListener(this);
        findViewById(R.id.lr_mark).setOnClickListener(this);
        findViewById(R.id.lr_his).setOnClickListener(this);
        findViewById(R.id.lr_receivable).setOnClickListener(this);
        findViewById(R.id.lr_retrun).setOnClickListener(this);
        img_log.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_lookLog.setOnClickListener(this);
        tv_loogRemark.setOnClickListener(this);
        lv_log = (ListView4ScrollView) findViewById(R.id.lv_log);
        // The adapters are built over the activity's list fields; later code refreshes them by
        // clearing or filling those same lists and calling notifyDataSetChanged.
        reconciliationListInfoLogAdapter = new ReconciliationListInfoLogAdapter(this, mListLogs);
        lv_log.setAdapter(reconciliationListInfoLogAdapter);
        lv_tag = (ListView4ScrollView) findViewById(R.id.lv_tag);
        reconciliationListInfoTagAdapter = new ReconciliationListInfoTagAdapter(this, mListTags);
        lv_tag.setAdapter(reconciliationListInfoTagAdapter);
        lv_bill = (ListView4ScrollView) findViewById(R.id.lv_bill);
        lv_bill.setOnItemClickListener(this);
        reconciliationListInfoBillAdapter = new ReconciliationListInfoBillAdapter(this, mListBills);
        lv_bill.setAdapter(reconciliationListInfoBillAdapter);
        // Highlights the first tab before any data exists. The bill list stays empty until the
        // details callback calls setReconciliationInfoDatas(1).
        setMarkOnClick(1);
        // Index 1 makes the callback fill the header instead of opening the send dialog.
        getDebitBillActionGetDebitBill(1);
        getDebitBillActionGetDebitBillDetails();
    }

    /**
     * Handles every click by view id. Tracking is reported after the switch for every click,
     * including ids that match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_tel:
                // The array lets the anonymous listener count its own calls, so only the first
                // onHasPermission for this click places the phone call. A number is required; an
                // empty telephone only shows a toast.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (!StringUtil.isEmpty(telephone)) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(ReconciliationListInfoActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.lr_billInfo:
                // Expands or collapses the extra bill block and swaps the arrow icon to match the
                // new state.
                if (lr_billMore.getVisibility() == View.GONE) {
                    lr_billMore.setVisibility(View.VISIBLE);
                    img_bill.setImageResource(R.mipmap.shangla_hui1);
                } else {
                    lr_billMore.setVisibility(View.GONE);
                    img_bill.setImageResource(R.mipmap.xiala_hui1);
                }
                break;
            case R.id.lr_mark:
                setMarkOnClick(1);
                break;
            case R.id.lr_his:
                setMarkOnClick(2);
                break;
            case R.id.lr_receivable:
                setMarkOnClick(3);
                break;
            case R.id.lr_retrun:
                setMarkOnClick(4);
                break;
            case R.id.img_log:
                // Collapses the log list; only a later log request that returns rows makes it
                // visible again.
                if (img_log.getVisibility() == View.VISIBLE) {
                    img_log.setVisibility(View.GONE);
                    lv_log.setVisibility(View.GONE);
                }
                break;
            case com.mj_library.R.id.tv_ok:
                if (tv_ok.getVisibility() == View.VISIBLE) {
                    // The action is chosen by the button's current text, which setHeadDatas sets
                    // from the bill state. Changing either label there means changing the matching
                    // case here.
                    switch (tv_ok.getText().toString()) {
                        case "收款单据":
                            getScanGatheringActionGetGatheringAndBills();
                            break;
                        case "发送通知":
                            // Index 2 reloads the same bill and, on success, opens the send dialog
                            // with its first row.
                            getDebitBillActionGetDebitBill(2);
                            break;
                    }
                }
                break;
            case R.id.tv_lookLog:
                getDebitBillActionGetDebitBillLogs();
                break;

            case R.id.title_listTitle:  //拜访日志
                // danId and docno are empty strings until a header or send-notice response has set
                // them.
                ComMethodHelper.openVisitLogListActivity(mActivity, danId, docno);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all four tabs to the plain colour with hidden underlines, then highlights the one
     * chosen by tag: 1 mark, 2 his, 3 receivable, 4 retrun. Any other value highlights the first
     * tab, but setReconciliationInfoDatas then matches no case and leaves the list empty.
     */
    public void setMarkOnClick(int tag) {
        tv_mark.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_mark_money.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_mark.setVisibility(View.INVISIBLE);
        tv_his.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_his_money.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_his.setVisibility(View.INVISIBLE);
        tv_receivable.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_receivable_money.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_receivable.setVisibility(View.INVISIBLE);
        tv_retrun.setTextColor(getResources().getColor(R.color.color_danBlack));
        tv_retrun_money.setTextColor(getResources().getColor(R.color.color_danBlack));
        v_retrun.setVisibility(View.INVISIBLE);

        switch (tag) {
            case 1:
                tv_mark.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                tv_mark_money.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_mark.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_his.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                tv_his_money.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_his.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_receivable.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                tv_receivable_money.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_receivable.setVisibility(View.VISIBLE);
                break;
            case 4:
                tv_retrun.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                tv_retrun_money.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_retrun.setVisibility(View.VISIBLE);
                break;
            default:
                tv_mark.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                tv_mark_money.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_1));
                v_mark.setVisibility(View.VISIBLE);
                break;
        }
        // The same tag then filters the bill list so that the highlight and the content match.
        setReconciliationInfoDatas(tag);
    }

    /**
     * @param index 1：加载表头数据，其他：弹出发送通知的对话框
     */
    protected void getDebitBillActionGetDebitBill(int index) {
        // Each request shows the loading dialog, and both branches of its callback dismiss it.
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDebitBill", mUser.rentid);
        // The "istest" flag is "1" or "0" depending on whether StringUtil.isContain matches the
        // two fixed strings.
        if (StringUtil.isContain("https://dc.appserver.example/appservice.asmx/","203.0.113.10:10001")) {
            paramats.setParameter("istest","1");
        }else {
            paramats.setParameter("istest","0");
        }

        paramats.setParameter("mid", reconciliationListModle.id);
        // The index travels with the callback so that one request type can serve both the header
        // fill and the send-dialog path.
        ApiCaller2 client = new ApiCaller2(new GetDebitBillActionGetDebitBill(this, index));
        client.entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    //获取当前单下面的收款单的id
    protected void getScanGatheringActionGetGatheringAndBills() {
        // Asks for the receipt documents linked to this bill, using both its id and its docno. The
        // callback opens the first one.
        showLoadDialog();
        Paramats paramats = new Paramats("ScanGatheringAction.GetGatheringAndBills", mUser.rentid);
        paramats.setParameter("billId", reconciliationListModle.id);
        paramats.setParameter("docno", reconciliationListModle.docno);
        ApiCaller2 client = new ApiCaller2(new GetScanGatheringActionGetGatheringAndBills(this));
        client.entrace("https://dc.appserver.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Fetches all line items of the bill; its callback fills mListBillAlls and then refreshes both
     * the tab totals and the bill list.
     */
    protected void getDebitBillActionGetDebitBillDetails() {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDebitBillDetails", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        ApiCaller2 client = new ApiCaller2(new GetDebitBillActionGetDebitBillDetails(this));
        client.entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats, this, false);

    }

    /**
     * Fetches the bill's history rows; the callback shows or hides the log list depending on
     * whether any rows came back.
     */
    protected void getDebitBillActionGetDebitBillLogs() {
        showLoadDialog();
        Paramats paramats = new Paramats("DebitBillAction.GetDebitBillLogs", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        ApiCaller2 client = new ApiCaller2(new GetDebitBillActionGetDebitBillLogs(this));
        client.entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Callback for GetDebitBill. It parses table "dt" plus the fields companyName, telephone and
     * url, then fills the header (tag 1) or opens the send dialog (any other tag).
     */
    private class GetDebitBillActionGetDebitBill extends DefaultHttpCallback {
        int tag;

        public GetDebitBillActionGetDebitBill(Context context, int index) {
            super(context);
            tag = index;

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            List<ReconciliationListInfoModle> reconciliationModles = null;
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            String companyName = "";
            // This local telephone shadows the field; setHeadDatas copies it into the field.
            String telephone = "";
            if (rtv != null) {
                reconciliationModles = rtv.getPersons("dt", ReconciliationListInfoModle.class);
                companyName = rtv.getDataFieldValue("companyName");
                telephone = rtv.getDataFieldValue("telephone");
                // url is stored on every successful response, whatever the tag. share and the
                // state update both read it, so sharing needs one successful load first.
                url = rtv.getDataFieldValue("url");
            }
            if (tag == 1) {
                setHeadDatas(reconciliationModles, companyName, telephone);
            } else {
                // With no rows nothing happens: the dialog is not shown and no message appears.
                if (reconciliationModles != null && reconciliationModles.size() != 0) {
                    // These fields must be set before showDialogBill, because setDialogView shows
                    // customerName and the contact request sends customerId.
                    danId = reconciliationModles.get(0).id;
                    docno = reconciliationModles.get(0).docno;
                    customerName = reconciliationModles.get(0).customername;
                    customerId = reconciliationModles.get(0).customerid;
                    // A separate bill object holding only id and dates is built for the dialog;
                    // the activity's own reconciliationListModle is left unchanged.
                    ReconciliationListModle reconciliationListModless = new ReconciliationListModle();
                    reconciliationListModless.id = reconciliationModles.get(0).id;
                    reconciliationListModless.startDate = reconciliationModles.get(0).startdate;
                    reconciliationListModless.endDate = reconciliationModles.get(0).enddate;
                    // These keys are the ones setDialogView and the share button read back; a
                    // missing key is shown as an empty string.
                    Map<String, Object> mMap = new HashMap<>();
                    mMap.put("docno", reconciliationModles.get(0).docno);
                    mMap.put("amt", reconciliationModles.get(0).amt);
                    mMap.put("decamt", reconciliationModles.get(0).decamt);
                    mMap.put("needpaidamt", reconciliationModles.get(0).needpaidamt);
                    mMap.put("details", reconciliationModles.get(0).details);

                    showDialogBill(mMap, reconciliationListModless);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
            // On a failed header load the header is reset with nulls, which empties the summary
            // rows; the send path shows only the toast.
            if (tag == 1) {
                setHeadDatas(null, null, null);
            }
        }
    }

    /**
     * Fills the header from the first row, or from nothing when the list is null or empty. In that
     * case only the company text, the telephone and the cleared summary rows change, and the other
     * header views keep their values.
     */
    public void setHeadDatas(List<ReconciliationListInfoModle> reconciliationModles, String companyName, String telephoneT) {
        mListTags.clear();
        tv_company.setText(StringUtil.parseEmpty(companyName));
        // Stored even when null, so a failed load leaves the call button with no number and it
        // shows its toast.
        telephone = telephoneT;
        if (reconciliationModles != null && reconciliationModles.size() != 0) {
            danId = reconciliationModles.get(0).id;
            docno = reconciliationModles.get(0).docno;
            tv_docno.setText(docno);
            tv_tag.setText(reconciliationModles.get(0).statename);
            if (!StringUtil.isEmpty(reconciliationModles.get(0).statename)) {
                // The state icon is only ever made visible here, never hidden again.
                img_tag.setVisibility(View.VISIBLE);
            }
            tv_money_tag.setText(reconciliationModles.get(0).needpaidamt);
            tv_billMoney.setText(reconciliationModles.get(0).amt);
            // The loop always adds exactly two rows in a fixed order: the total from needpaidamt,
            // then the allowance from decamt.
            for (int i = 0; i < 2; i++) {
                switch (i) {
                    case 0:
                        ReconciliationListInfoModle model0 = new ReconciliationListInfoModle();
                        model0.leftMessage = "账单总额";
                        model0.rightMoney = reconciliationModles.get(0).needpaidamt;
                        mListTags.add(model0);
                        break;
                    case 1:
                        ReconciliationListInfoModle model1 = new ReconciliationListInfoModle();
                        model1.leftMessage = "折让金额";
                        model1.rightMoney = reconciliationModles.get(0).decamt;
                        mListTags.add(model1);
                        break;
                }
            }
            // State "3" switches the total label from the payable wording to the paid wording; the
            // amount shown is needpaidamt either way.
            if (StringUtil.isSame(reconciliationModles.get(0).state, "3")) {
                tv_allTag.setText("总实付");
            } else {
                tv_allTag.setText("总应付");
            }
            tv_allMoney.setText(reconciliationModles.get(0).needpaidamt);
            // States "0", "1" and "2" show the send-notice action. State "3" shows the receipt
            // action, and any other state hides the button.
            if (StringUtil.isSame(reconciliationModles.get(0).state, "0") || StringUtil.isSame(reconciliationModles.get(0).state, "1") || StringUtil.isSame(reconciliationModles.get(0).state, "2")) {
                tv_ok.setVisibility(View.VISIBLE);
                tv_ok.setText("发送通知");
            } else if (StringUtil.isSame(reconciliationModles.get(0).state, "3")) {
                // For state "3" the receipt button appears only when check_order_id parses to a
                // non-zero number; for example "0" hides it and "57" shows it.
                if (MyIntegerUtils.parseDouble(reconciliationModles.get(0).check_order_id) == 0) {
                    tv_ok.setVisibility(View.GONE);
                } else {
                    tv_ok.setVisibility(View.VISIBLE);
                }
                tv_ok.setText("收款单据");
            } else {
                tv_ok.setVisibility(View.GONE);
            }
        }
        // Called in every case, because mListTags was cleared at the top even when no rows
        // arrived.
        reconciliationListInfoTagAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds mListBills from mListBillAlls for one tab, then sets each shown row's money to
     * billamt minus paidamt. Tag 1 takes SS, SL and WX; tag 2 takes every type except those three
     * and AP and ST; tag 3 takes AP; tag 4 takes ST. Any other tag leaves the list empty.
     */
    public void setReconciliationInfoDatas(int tag) {
        mListBills.clear();
        switch (tag) {
            case 1:
                for (int i = 0; i < mListBillAlls.size(); i++) {
                    ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBillAlls.get(i);
                    if (StringUtil.isSame(model.billtype, "SS") || StringUtil.isSame(model.billtype, "SL") || StringUtil.isSame(model.billtype, "WX")) {
                        mListBills.add(model);
                    }
                }
                break;
            case 2:
                for (int i = 0; i < mListBillAlls.size(); i++) {
                    ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBillAlls.get(i);
                    // Tag 2 is the complement of the other three tabs, so a type code unknown to
                    // them, such as AR, AI or AG, lands here.
                    if (StringUtil.isSame(model.billtype, "SS") || StringUtil.isSame(model.billtype, "SL") || StringUtil.isSame(model.billtype, "WX") ||
                            StringUtil.isSame(model.billtype, "AP") || StringUtil.isSame(model.billtype, "ST")) {
                    } else {
                        mListBills.add(model);
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mListBillAlls.size(); i++) {
                    ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBillAlls.get(i);
                    if (StringUtil.isSame(model.billtype, "AP")) {
                        mListBills.add(model);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < mListBillAlls.size(); i++) {
                    ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBillAlls.get(i);
                    if (StringUtil.isSame(model.billtype, "ST")) {
                        mListBills.add(model);
                    }
                }
                break;
        }
        for (int j = 0; j < mListBills.size(); j++) {
            ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBills.get(j);
            // For example a row with billamt "120" and paidamt "45" gets money 75; blank amounts
            // go through StringUtil.parseEmpty before the subtraction.
            model.money = MyDoubleUtils.sub(StringUtil.parseEmpty(model.billamt), StringUtil.parseEmpty(model.paidamt));
        }

        reconciliationListInfoBillAdapter.notifyDataSetChanged();
    }

    /**
     * Sums billamt minus paidamt per tab using the same type grouping as
     * setReconciliationInfoDatas, so each tab's total matches the rows it shows. For example SS
     * rows 100/30 and 50/50 give a mark total of 70, while one AR row 80/20 adds 60 to the his
     * total.
     */
    public void setReconciliationInfoHeadDatas() {
        String mark_money = "";
        String his_money = "";
        String receivable_money = "";
        String retrun_money = "";
        for (int i = 0; i < mListBillAlls.size(); i++) {
            ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBillAlls.get(i);
            if (StringUtil.isSame(model.billtype, "SS") || StringUtil.isSame(model.billtype, "SL") || StringUtil.isSame(model.billtype, "WX")) {
                mark_money = MyDoubleUtils.add(mark_money, MyDoubleUtils.sub(StringUtil.parseEmpty(model.billamt), StringUtil.parseEmpty(model.paidamt)));
            } else {
                if (StringUtil.isSame(model.billtype, "AP")) {
                    receivable_money = MyDoubleUtils.add(receivable_money, MyDoubleUtils.sub(StringUtil.parseEmpty(model.billamt), StringUtil.parseEmpty(model.paidamt)));
                } else if (StringUtil.isSame(model.billtype, "ST")) {
                    retrun_money = MyDoubleUtils.add(retrun_money, MyDoubleUtils.sub(StringUtil.parseEmpty(model.billamt), StringUtil.parseEmpty(model.paidamt)));
                } else {
                    his_money = MyDoubleUtils.add(his_money, MyDoubleUtils.sub(StringUtil.parseEmpty(model.billamt), StringUtil.parseEmpty(model.paidamt)));
                }
            }
        }
        // StringUtil.parseEmptyNumber formats each total, so a tab with no rows still shows a
        // number.
        tv_mark_money.setText(StringUtil.parseEmptyNumber(mark_money));
        tv_his_money.setText(StringUtil.parseEmptyNumber(his_money));
        tv_receivable_money.setText(StringUtil.parseEmptyNumber(receivable_money));
        tv_retrun_money.setText(StringUtil.parseEmptyNumber(retrun_money));
    }

    /**
     * Callback for the line-item request. Success or failure, it ends by recomputing the tab
     * totals and showing tab 1.
     */
    private class GetDebitBillActionGetDebitBillDetails extends DefaultHttpCallback {

        public GetDebitBillActionGetDebitBillDetails(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            List<ReconciliationListInfoModle> reconciliationModles = null;
            if (rtv != null) {
                reconciliationModles = rtv.getPersons("dt", ReconciliationListInfoModle.class);
            }
            if (reconciliationModles != null && reconciliationModles.size() != 0) {
                // Rows are appended; this request is issued once, from initView.
                mListBillAlls.addAll(reconciliationModles);
            }
            setReconciliationInfoHeadDatas();
            // This resets the list to tab 1 even if another tab was tapped while the request was
            // running.
            setReconciliationInfoDatas(1);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
            // On failure the totals and list are rebuilt from whatever mListBillAlls already
            // holds.
            setReconciliationInfoHeadDatas();
            setReconciliationInfoDatas(1);
        }
    }

    /**
     * Callback for the log request; it replaces mListLogs and shows the log list only when rows
     * came back.
     */
    private class GetDebitBillActionGetDebitBillLogs extends DefaultHttpCallback {

        public GetDebitBillActionGetDebitBillLogs(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            List<ReconciliationListInfoModle> reconciliationModles = null;
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            // Cleared before parsing so an unreadable or empty response leaves no stale rows
            // behind.
            mListLogs.clear();
            if (rtv != null) {
                reconciliationModles = rtv.getPersons("dt", ReconciliationListInfoModle.class);
                if (reconciliationModles == null || reconciliationModles.size() == 0) {

                } else {
                    mListLogs.addAll(reconciliationModles);
                }
            }
            reconciliationListInfoLogAdapter.notifyDataSetChanged();
            // An empty result also hides the collapse icon and shows a no-data toast.
            if (mListLogs.size() != 0) {
                img_log.setVisibility(View.VISIBLE);
                lv_log.setVisibility(View.VISIBLE);
            } else {
                img_log.setVisibility(View.GONE);
                lv_log.setVisibility(View.GONE);
                ToastUtil.showToast("没有数据");
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            mListLogs.clear();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
            reconciliationListInfoLogAdapter.notifyDataSetChanged();
            img_log.setVisibility(View.GONE);
            lv_log.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the receipt lookup. It opens the receipt screen for the first bill in table
     * "bills", or shows a toast when there is none.
     */
    private class GetScanGatheringActionGetGatheringAndBills extends DefaultHttpCallback {

        public GetScanGatheringActionGetGatheringAndBills(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                List bills = rtv.getDataTableFieldValue("bills");
                if (bills != null && bills.size() != 0) {
                    Map bill = (Map) bills.get(0);
                    Intent intent = new Intent(ReconciliationListInfoActivity.this, ReconciliationDocnoInfoActivity.class);
                    // Tag 4 is the same screen mode that onItemClick uses for AG rows; a missing
                    // bill_id is sent as an empty string.
                    intent.putExtra("tag", 4);
                    intent.putExtra("mid", bill.get("bill_id") != null ? bill.get("bill_id").toString() : "");
                    intent.putExtra("creatername", customerName);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast("没有数据！");
                }
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Opens the detail screen for a tapped bill row according to its billtype. SL and any code not
     * listed start nothing. Tracking runs for every list, including taps outside lv_bill.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv_bill) {
            // position indexes mListBills directly, so it must be the same list the bill adapter
            // is displaying.
            ReconciliationListInfoModle model = (ReconciliationListInfoModle) mListBills.get(position);
            Intent intent = null;
            switch (model.billtype) {
                // SS and ST both open MarkInfoActivity, with "pag" "1" and "2" respectively; only
                // SS also sends docState and the bill number.
                case "SS":
                    intent = new Intent(this, MarkInfoActivity.class);
                    intent.putExtra("pag", "1");
                    intent.putExtra("docState", "1");
                    intent.putExtra("danId", model.billid);
                    intent.putExtra("danHao", model.billno);
                    break;
                case "WX":
                    intent = new Intent(this, RepairOrderActivity.class);
                    intent.putExtra("repairid", model.billid);
                    break;
                case "SL":
                    break;
                case "ST":
                    intent = new Intent(this, MarkInfoActivity.class);
                    intent.putExtra("pag", "2");
                    intent.putExtra("danId", model.billid);
                    break;
                // AP, AR, AI and AG share ReconciliationDocnoInfoActivity and differ only in tag,
                // 1 to 4.
                case "AP":
                    intent = new Intent(this, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 1);
                    intent.putExtra("mid", model.billid);
                    intent.putExtra("creatername", customerName);
                    break;
                case "AR":
                    intent = new Intent(this, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 2);
                    intent.putExtra("mid", model.billid);
                    intent.putExtra("creatername", customerName);
                    break;
                case "AI":
                    intent = new Intent(this, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 3);
                    intent.putExtra("mid", model.billid);
                    intent.putExtra("creatername", customerName);
                    break;
                case "AG":
                    intent = new Intent(this, ReconciliationDocnoInfoActivity.class);
                    intent.putExtra("tag", 4);
                    intent.putExtra("mid", model.billid);
                    intent.putExtra("creatername", customerName);
                    break;
            }
            // Guards the types that leave intent null.
            if (intent != null) {
                startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * State of the send dialog. xLv_link and reconciliationAdapter are replaced each time
     * setDialogView runs, and pageBillDialog is the 1-based page of the contact request.
     */
    XListView xLv_link;
    int pageBillDialog = 1;
    Dialog dialogBill;
    List<Object> mListBillDialog;
    ReconciliationAdapter reconciliationAdapter;

    /**
     * Callback for the paged contact request. Page 1 replaces the dialog list and later pages
     * append, while XListView is told how many rows arrived so it can manage load-more.
     */
    private class GetReportsActionGetSuggestData extends DefaultHttpCallback {

        public GetReportsActionGetSuggestData(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            // Contacts come from table "data"; a null parse result is handled like an empty page.
            List<ReconciliationModle> list = rtv != null ? rtv.getPersons("data", ReconciliationModle.class) : null;

            // Ends the pull-to-refresh animation whatever the result.
            onLoad();

            if (list != null && list.size() > 0) {
                // Only the first page clears old rows, so refresh replaces the list and load-more
                // appends to it.
                if (pageBillDialog == 1) {
                    mListBillDialog.clear();
                }
                xLv_link.setResult(list.size());  //设置加载多少
                xLv_link.stopLoadMore();
                mListBillDialog.addAll(list);
                reconciliationAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list and passes -1 so load-more stops; an empty
                // later page passes 0 and keeps the rows already shown.
                if (pageBillDialog == 1) {
                    mListBillDialog.clear();
                    reconciliationAdapter.notifyDataSetChanged();
                    xLv_link.setResult(-1);   //停止加载更多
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
            // A failure empties the dialog list whatever page was requested.
            mListBillDialog.clear();
            reconciliationAdapter.notifyDataSetChanged();
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
            onLoad();

            if (pageBillDialog == 1) {
                mListBillDialog.clear();
                reconciliationAdapter.notifyDataSetChanged();
                xLv_link.setResult(-1);   //停止加载更多
            }
            xLv_link.stopLoadMore();
        }
    }

    /**
     * Starts over at page 1, but only while the send dialog is on screen and the activity is
     * alive. The activity is also XListView's listener, so pulls from the list land here.
     */
    @Override
    public void onRefresh() {
        if (dialogBill != null && dialogBill.isShowing() && !isFinishing()) {
            pageBillDialog = 1;
            getReportsActionGetSuggestData();
        }
    }

    /**
     * Requests the next page under the same guard; the page counter goes up before the request is
     * sent.
     */
    @Override
    public void onLoadMore() {
        if (dialogBill != null && dialogBill.isShowing() && !isFinishing()) {
            pageBillDialog++;
            getReportsActionGetSuggestData();
        }
    }

    /**
     * Needs xLv_link, which setDialogView assigns.
     */
    private void onLoad() {
        xLv_link.stopRefresh();
    }


    /**
     * Platforms offered on the share board; it holds a single entry.
     */
    final SHARE_MEDIA displaylist[] = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN};
    /**
     * Reports the share outcome to the user with a toast that names the platform; onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationListInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReconciliationListInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReconciliationListInfoActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds a new send dialog, shows it, binds its content, then sizes it. Showing before
     * setDialogView matters, because setDialogView ends with onRefresh, which loads contacts only
     * while the dialog is showing.
     */
    public void showDialogBill(Map<String, Object> mmap, ReconciliationListModle reconciliationListModle) {

        dialogBill = new Dialog(ReconciliationListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(ReconciliationListInfoActivity.this).inflate(R.layout.dialog_u_bill, null);
        dialogBill.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBill.setContentView(view);
        if (dialogBill != null && !dialogBill.isShowing() && !isFinishing()) {
            dialogBill.show();
        }

        setDialogView(view, mmap, reconciliationListModle);

        // Width is 90% of the display width, so a 1080-pixel-wide screen gives a 972-pixel dialog.
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogBill.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogBill.getWindow().setAttributes(p); // 设置生效
        // Not cancelable, so only the two buttons close the dialog.
        dialogBill.setCancelable(false);
    }

    /**
     * Fills the dialog from the map and bill built by the header callback. It then makes a fresh
     * contact list and adapter, starts the logo lookup and loads contact page 1.
     */
    public void setDialogView(View view, final Map<String, Object> mmap, final ReconciliationListModle reconciliationListModle) {
        TextView tv_docno, tv_time, tv_settleMoney, tv_allowanceMoney, tv_gatheringMoney, tv_docnos, tv_cusName, tv_ok, tv_cancle;
        tv_docno = view.findViewById(R.id.tv_docno);
        tv_time = view.findViewById(R.id.tv_time);
        tv_settleMoney = view.findViewById(R.id.tv_settleMoney);
        tv_allowanceMoney = view.findViewById(R.id.tv_allowanceMoney);
        tv_gatheringMoney = view.findViewById(R.id.tv_gatheringMoney);
        tv_docnos = view.findViewById(R.id.tv_docnos);
        tv_cusName = view.findViewById(R.id.tv_cusName);
        xLv_link = view.findViewById(R.id.xLv_link);
        tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_ok.setText("发送客户");
        tv_cancle.setText("关闭");

        // A new list per dialog; the paging callbacks work on this list through mListBillDialog.
        mListBillDialog = new ArrayList<>();
        xLv_link.setXListViewListener(this);
        xLv_link.setPullRefreshEnable(true);
        xLv_link.setPullLoadEnable(true);
        reconciliationAdapter = new ReconciliationAdapter(this, mListBillDialog);
        xLv_link.setAdapter(reconciliationAdapter);

        tv_docno.setText(mmap.get("docno") != null ? mmap.get("docno").toString() : "");
        // The period is shown as start date, separator and end date, taken from the bill object
        // built for the dialog.
        tv_time.setText(reconciliationListModle.startDate + " 至 " + reconciliationListModle.endDate);
        tv_settleMoney.setText(mmap.get("amt") != null ? mmap.get("amt").toString() : "");
        tv_allowanceMoney.setText(mmap.get("decamt") != null ? mmap.get("decamt").toString() : "");
        tv_gatheringMoney.setText(mmap.get("needpaidamt") != null ? mmap.get("needpaidamt").toString() : "");
        tv_docnos.setText(mmap.get("details") != null ? mmap.get("details").toString() : "");
        tv_cusName.setText(customerName);

        // Runs without a loading dialog; micrologo stays as it is until this returns.
        getCompanyInfoById();

        // Resets paging to page 1 and loads the first contacts page.
        onRefresh();

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBill != null && dialogBill.isShowing() && !isFinishing()) {
                    dialogBill.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Closes the dialog first, then opens the share board with the amount due taken from
        // needpaidamt.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogBill != null && dialogBill.isShowing() && !isFinishing()) {
                    dialogBill.dismiss();
                }

                share(mmap.get("needpaidamt") != null ? mmap.get("needpaidamt").toString() : "", reconciliationListModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Payment link taken from the last GetDebitBill response; used as the shared page and sent as
     * shareurl in the state update.
     */
    String url;
    /**
     * Logo address from the company lookup; while it is empty the share uses the bundled app
     * image.
     */
    String micrologo = "";

    /**
     * Opens the share board for the bill's payment link. Picking a platform first tells the server
     * the bill was sent, then shares a web card whose title carries the chain name and whose
     * description carries the amount due.
     */
    private void share(final String needpaidamt, final ReconciliationListModle reconciliationListModle) {
        // With no url the share stops at a toast, and the server state is not updated.
        if (StringUtil.isEmpty(url)) {
            ToastUtil.showToast("分享的url为空！");
            return;
        }
        UMImage image;
        // The image is picked when the board opens, so a logo that arrives later is not used for
        // this share.
        if (StringUtil.isEmpty(micrologo)) {
            image = new UMImage(ReconciliationListInfoActivity.this, R.mipmap.qpy);
        } else {
            image = new UMImage(ReconciliationListInfoActivity.this, micrologo);
        }
        new ShareAction(this).setDisplayList(displaylist).setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The state update is sent as soon as a platform is picked, before the share
                // itself runs and whatever its result.
                getDebitBillActionUpdateDebitBillState(reconciliationListModle);
                UMWeb web = new UMWeb(url);
                web.setTitle(mUser.chainname+"正在向您收款");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("您需要支付￥" + needpaidamt + "元 ");//描述
                new ShareAction(ReconciliationListInfoActivity.this).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
            }
        }).open();
    }

    /**
     * Callback for the company lookup; it keeps the first row's micrologo from table "table" and
     * logs the raw response.
     */
    private class GetCompanyInfoByIdListener extends DefaultHttpCallback {
        public GetCompanyInfoByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            List<ChainInfo> mList = rtv != null ? rtv.getPersons("table", ChainInfo.class) : null;
            if (mList != null && mList.size() > 0) {
                micrologo = mList.get(0).micrologo;
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rtv != null) {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, rtv.Message);
            } else {
                ToastUtil.showToast(ReconciliationListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Does nothing without a logged-in user; otherwise sends the user's rent, chain, user, token
     * and company ids.
     */
    protected void getCompanyInfoById() {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("CompanyAction.GetCompanyInfoById", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        ApiCaller2 client = new ApiCaller2(new GetCompanyInfoByIdListener(this));
        client.entrace("https://dc.appserver.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Requests one page of link_man suggestions for the current customerId, ten rows per page, at
     * page pageBillDialog, from the ERP address returned by Constant.
     */
    public void getReportsActionGetSuggestData() {
        showLoadDialog();

        Paramats paramats = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        paramats.setParameter("data_source", "link_man");
        paramats.setParameter("action", "dn_carete");
        paramats.setParameter("customerId", customerId);

        // Page size 10 matches nothing else in this class; the callback only counts the rows
        // returned.
        Pager pager = new Pager();
        pager.PageIndex = pageBillDialog;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 client = new ApiCaller2(new GetReportsActionGetSuggestData(this));
        client.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Marks the bill as sent by setting docState "1" and sends along the user's data-center id and
     * the current share url; it does nothing without a logged-in user.
     */
    protected void getDebitBillActionUpdateDebitBillState(ReconciliationListModle reconciliationListModle) {
        if (mUser == null) {
            return;
        }
        Paramats paramats = new Paramats("DebitBillAction.UpdateDebitBillState", mUser.rentid);
        paramats.setParameter("mid", reconciliationListModle.id);
        paramats.setParameter("docState", "1");
        paramats.setParameter("dcuserId", mUser.datecenterId);
        paramats.setParameter("shareurl", url);


        ApiCaller2 client = new ApiCaller2(new GetDebitBillActionUpdateDebitBillState(this));
        client.entrace("http://203.0.113.20:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Callback for the state update; it logs the response and, on success, reloads contact page 1.
     */
    private class GetDebitBillActionUpdateDebitBillState extends DefaultHttpCallback {
        public GetDebitBillActionUpdateDebitBillState(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
            // onRefresh reloads only while the dialog is showing, and the send button has already
            // dismissed it before sharing.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rtv = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }
}
