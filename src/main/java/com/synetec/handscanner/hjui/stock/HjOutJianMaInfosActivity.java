/*
 * Displays one stock-out or stock-in document for checking: its header (counts, claimant, time
 * limit) and its detail rows, and offers scanning, manual quantity entry, reset, confirmation and
 * audit. Whether the "outOrEnter" extra is empty picks every server action name and label: empty
 * means stock-out, anything else stock-in. On start, initData reads the extras and the app-wide
 * "pickpeople" value, then initView wires the views and fires two requests, one for the detail
 * rows (onRefresh) and one for the header (getStockOutInfoList). Actions on an unclaimed document
 * first go through checkBillState, whose callback continues according to isjianmaoritem. The
 * header record mOutJianMaList, the row list mList and the tapped row are shared by all callbacks.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjJianMaInfoAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.OutJianMaList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.PickUploadData;
import com.synetec.handscanner.model.StockOutDetailInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.AlertSetCountDialog;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HjOutJianMaInfosActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Header text views; setData fills the fixed fields once per header load and refreshData fills
     * the done and pending counts, which change after a reset.
     */
    private TextView mDocnoTv,
            mYuandTv,
            mCompanyTv,
            mStorageTv,
            mJianPersonTv,
            mTypeTv,
            mYijTv1,
            mDaijTv1,
            mCountTv,
            mYijTv2,
            mDaijTv2,
            mXsTimeTv,
            mCsTimeTv;

    private Button mJianmBtn, mSubBtn;
    private View mInvisibleView, mPullView;
    private ListView mListView;
    private HjJianMaInfoAdapter mAdapter;
    /**
     * Detail rows; the same list instance is given to mAdapter, so callbacks change it in place
     * and then call notifyDataSetChanged; it is also passed whole to the scanning screen as
     * "allproduce".
     */
    List<StockOutDetailInfoList> mList;
    LinearLayout mlyBottom;
    /**
     * Row tapped last in onItemClick; stockOutGetCode and StateUpdListener read it later, so it
     * must be set before either runs.
     */
    StockOutDetailInfoList mCurrentStockOutDetailInfoList;
    /**
     * Header record, taken from the first row of the GetStockOutInfoList response; it stays null
     * until that response arrives, and the click handlers check it before acting.
     */
    OutJianMaList mOutJianMaList;
    /**
     * Empty selects the stock-out actions and texts, any other value the stock-in ones; it is also
     * forwarded to the scanning screen.
     */
    String mOutOrEnterStr;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    /**
     * pageIndex is only ever set to 1, here and in onRefresh, so each list request asks for the
     * first page of up to 300 rows.
     */
    int  pageIndex = 1, pageSize = 300;
    /**
     * mConfirmStr is the prompt shown before auditing; mIsnogetcodeStr, when empty or "0", leaves
     * only the finish button visible, and when non-zero allows the quantity dialog on rows without
     * a barcode.
     */
    String mConfirmStr, mIsnogetcodeStr;
    /**
     * Toast text shown by the submit button when the target quantity and the checked quantity
     * differ.
     */
    String mdataConfirmstrStr = "";
    int shauxin = 1;
    String midStr = "";
    /**
     * Upload buffer reused by stockOutGetCode; it is cleared and filled with exactly one row
     * before each request.
     */
    List<PickUploadData> list = new ArrayList<PickUploadData>() ;
    /**
     * Written by checkBillState and read by CheckBillStateListener to pick what happens once the
     * claim succeeds.
     */
    int isjianmaoritem = 0; //0是页面扫码 1是弹框扫码 2是确认扫码
    /**
     * Parsed from the app-wide "pickpeople" value and left at 0.0 when that value is absent; when
     * it is 1, the submit, reset and row handlers refuse a task claimed by another user, and when
     * it is 0 the scan button opens the scanner whoever holds the claim.
     */
    double pick;

    /**
     * Quantity typed into the count dialog; stockOutGetCode uploads it and StateUpdListener writes
     * it back to the tapped row.
     */
    String pickqtytempStr="";

    /**
     * initData must run before initView, because initView reads the extras to choose button
     * visibility and labels and then starts the loading requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hjjianma_infos);
        initData();
        initView();

    }

    //初始化数据
    private void initData() {
        // For example a stored value of "1" gives pick = 1.0, which turns on the per-user checks
        // in the click handlers.
        Object obj = AppContext.getInstance().get("pickpeople");
        if (obj != null) {
            pick = StringUtil.parseDouble(obj.toString());
        }

        Intent intent = this.getIntent();

        if (intent != null) {
            mIsnogetcodeStr = intent.getStringExtra("isnogetcodeStr");
            mOutOrEnterStr = intent.getStringExtra("outOrEnter");
            midStr = intent.getStringExtra("id");
        }
    }


    /**
     * Binds the views and the adapter, sets the out/in texts, then requests the detail rows and
     * the header independently of each other.
     */
    public void initView() {
        Button finishBtn = (Button) findViewById(R.id.jianma_finish);
        finishBtn.setOnClickListener(this);
        mlyBottom = (LinearLayout) findViewById(R.id.ly_bottom);

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // Both views sit inside the first_load overlay; the offline checks hide rlLoad and show
        // rlClick, and a successful header load hides the whole overlay.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.rl_back).setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.jianma_info_list);
        mListView.setOnItemClickListener(this);
        mDocnoTv = (TextView) findViewById(R.id.jianma_info_docnoTv);
        mYuandTv = (TextView) findViewById(R.id.jianma_info_yuandanTv);
        mCompanyTv = (TextView) findViewById(R.id.jianma_info_companyTv);
        mStorageTv = (TextView) findViewById(R.id.jianma_info_storageTv);
        mJianPersonTv = (TextView) findViewById(R.id.jianma_info_personTv);
        mTypeTv = (TextView) findViewById(R.id.jianma_info_pinzhongCountTv);
        mYijTv1 = (TextView) findViewById(R.id.jianma_info_yijianTv);
        mDaijTv1 = (TextView) findViewById(R.id.jianma_info_daijianTv);
        mCountTv = (TextView) findViewById(R.id.jianma_info_countTv);
        mYijTv2 = (TextView) findViewById(R.id.jianma_info_yijianPzCountTv);
        mDaijTv2 = (TextView) findViewById(R.id.jianma_info_daijianCountTv);
        mXsTimeTv = (TextView) findViewById(R.id.jianma_info_xsTimeTv);
        mCsTimeTv = (TextView) findViewById(R.id.jianma_info_csTimeTv);
        mInvisibleView = findViewById(R.id.jianma_info_invibleView);
        mPullView = findViewById(R.id.jianma_info_pullId);
        mPullView.setOnClickListener(this);
        findViewById(R.id.jianma_info_downLlId).setOnClickListener(this);

        mJianmBtn = (Button) findViewById(R.id.jianma_info_jmBtn);
        mJianmBtn.setOnClickListener(this);
        mSubBtn = (Button) findViewById(R.id.jianma_info_subBtn);
        mSubBtn.setOnClickListener(this);
        Button resetBtn = (Button) findViewById(R.id.jianma_info_resetBtn);
        resetBtn.setOnClickListener(this);
        // The adapter is bound to an empty list before any request, so the detail callback only
        // has to fill mList and notify.
        mList = new ArrayList<StockOutDetailInfoList>();
        mAdapter = new HjJianMaInfoAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Without the extra, or with "0", the scan, submit and reset buttons are hidden and only
        // the finish (audit) button is left.
        if (StringUtil.isEmpty(mIsnogetcodeStr) || StringUtil.isSame(mIsnogetcodeStr, "0")) {
            finishBtn.setVisibility(View.VISIBLE);
            mJianmBtn.setVisibility(View.GONE);
            mSubBtn.setVisibility(View.GONE);
            resetBtn.setVisibility(View.GONE);
        }

        // An empty direction value gives the stock-out title, button texts and prompts; any other
        // value gives the stock-in ones.
        if (StringUtil.isEmpty(mOutOrEnterStr))
        {
            tvTitle.setText("出仓检货任务明细");
            mSubBtn.setText("确定出仓");
            finishBtn.setText("确定出仓");
            mConfirmStr = "是否确认出仓";
            mdataConfirmstrStr = "出仓单的目标数与已检数不一致";

        } else {
            tvTitle.setText("入仓检货任务明细");
            mSubBtn.setText("确定入仓");
            finishBtn.setText("确定入仓");
            mConfirmStr = "是否确认入仓";
            mdataConfirmstrStr = "入仓单的目标数与已检数不一致";
        }
        // Passing false keeps the header callback from reloading the detail rows that onRefresh
        // has just requested.
        onRefresh();
        getStockOutInfoList(false);
    }

    //重新加载数据
    private void setData() {
        // Fills the fixed header fields only once a header has loaded; refreshData then recomputes
        // the counts.
        if (mOutJianMaList != null) {
            mDocnoTv.setText("单号:" + mOutJianMaList.docno);
            mYuandTv.setText(mOutJianMaList.refbillcode);
            mCompanyTv.setText("单位:" + mOutJianMaList.companyname);
            mStorageTv.setText("仓库:" + mOutJianMaList.whname);
            mJianPersonTv.setText("检码人:" + mOutJianMaList.empname);
            mTypeTv.setText("品种:" + mOutJianMaList.details);
            // The total is shown as an absolute double, e.g. totalqty "-12" shows "数量:12.0".
            mCountTv.setText("数量:" + Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)));
            mXsTimeTv.setText("限时:" + mOutJianMaList.targettime);
            refreshData();
        }

    }

    /**
     * Recomputes the pending counts from the header strings: details "5" and checkdetails "3" show
     * 2.0 items pending; totalqty "-10" and totalpickqty "4" give 6.0, formatted by saveTwoDocto,
     * and a zero result moves the highlight from the scan button to the submit button.
     */
    private void refreshData() {
        mYijTv1.setText(mOutJianMaList.checkdetails);
        double daijian = StringUtil.parseDouble(mOutJianMaList.details) - StringUtil.parseDouble(mOutJianMaList.checkdetails);
        mDaijTv1.setText("" + daijian);
        mYijTv2.setText(mOutJianMaList.totalpickqty);
        double daijian2 = Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)) - StringUtil.parseDouble(mOutJianMaList.totalpickqty);
        mDaijTv2.setText(StringUtil.saveTwoDocto("" + daijian2));
        if (daijian2 == 0) {
            changeColor(1);
        } else {
            changeColor(0);
        }
        // The overdue text is set only when timeoutnums is non-empty and not "0"; otherwise the
        // view keeps whatever it showed before.
        if (!StringUtil.isEmpty(mOutJianMaList.timeoutnums) && !StringUtil.isSame(mOutJianMaList.timeoutnums, "0")) {
            mCsTimeTv.setText("超时" + mOutJianMaList.timeoutnums + "分钟");
        }
    }

    /**
     * 审核
     */
    private void shenHe(OutJianMaList currentJianMaList) {
        // Audits the document through BaseActivity.auditDocno, with billtype 3 for stock-out and 4
        // for stock-in; on success it sets RESULT_OK and hides the bottom button bar so the
        // document cannot be acted on again here.
        loadDialog = DialogUtil.createLoadingDialog(HjOutJianMaInfosActivity.this, getString(R.string.wait));
        if (!isFinishing()) {
            loadDialog.show();
        }
        int billtype;
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            billtype = 3;
        } else {
            billtype = 4;
        }
        auditDocno(billtype, currentJianMaList.docno, currentJianMaList.id, "", "", "", new BaseActivity.BaseAuditDocnoResult() {
            @Override
            public void sucess() {
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.dismiss();
                }
                setResult(RESULT_OK);
                mlyBottom.setVisibility(View.GONE);
            }

            @Override
            public void failue(ReturnValue result) {
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each path reports the click to SensorsDataAutoTrackHelper exactly once, so the branches
        // that return early make that call themselves.
        switch (v.getId()) {
            // Collapses the header detail area and shows the compact view; the case below reverses
            // this.
            case R.id.jianma_info_pullId:
                mPullView.setVisibility(View.GONE);
                mInvisibleView.setVisibility(View.VISIBLE);
                break;
            case R.id.jianma_info_downLlId:
                mPullView.setVisibility(View.VISIBLE);
                mInvisibleView.setVisibility(View.GONE);
                break;
            case R.id.jianma_info_jmBtn:  //检码
                // An unloaded or unclaimed document is claimed first with checkBillState(0); its
                // callback then opens the scanner.
                if (mOutJianMaList == null || StringUtil.isEmpty(mOutJianMaList.empname)) {
                    checkBillState(0);
                } else {
                    // With pick 0 the scanner opens regardless of who claimed the task; otherwise
                    // only the claimant gets it, and others see who took it.
                    if (pick == 0) {
                        Intent intent = new Intent(this, WarehousInspectionYardsActivity.class);
                        intent.putExtra("outOrEnter", mOutOrEnterStr);
                        intent.putExtra("outjianmaList", mOutJianMaList);
                        intent.putExtra("allproduce", (Serializable) mList);
                        // Request code 99 is the one onActivityResult handles to reload the counts
                        // after scanning.
                        startActivityForResult(intent, 99);
                    } else {
                        if (StringUtil.isSame(mOutJianMaList.empid, mUser.userid)) {
                            Intent intent = new Intent(this, WarehousInspectionYardsActivity.class);
                            intent.putExtra("outOrEnter", mOutOrEnterStr);
                            intent.putExtra("outjianmaList", mOutJianMaList);
                            intent.putExtra("allproduce", (Serializable) mList);
                            startActivityForResult(intent, 99);
                        } else {
                            if (StringUtil.isEmpty(mOutOrEnterStr)) {
                                ToastUtil.showToast(getApplicationContext(), "当前出仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                            } else {
                                ToastUtil.showToast(getApplicationContext(), "当前入仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                break;
            case R.id.jianma_info_subBtn: //确定
                // The submit button does nothing until the header has loaded.
                if (mOutJianMaList == null) {
                    break;
                }
                if (!StringUtil.isSame(mOutJianMaList.empid, mUser.userid) && pick == 1) {
                    if (StringUtil.isEmpty(mOutOrEnterStr)) {
                        ToastUtil.showToast(getApplicationContext(), "当前出仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "当前入仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Confirmation is allowed only when the absolute target equals the picked total;
                // for example totalqty "-8" and totalpickqty "8" are equal, while "8" and "7" give
                // the mismatch toast.
                if (Math.abs(StringUtil.parseDouble(mOutJianMaList.totalqty)) == StringUtil.parseDouble(mOutJianMaList.totalpickqty)) {
                    confirmStockOut();
                } else {
                    ToastUtil.showToast(getApplicationContext(), mdataConfirmstrStr);
                }
                break;
            case R.id.jianma_finish: //完成
                finishJianMa();
                break;
            case R.id.jianma_info_resetBtn: //重检
                // A reset needs a claimed document, and with pick 1 only the claimant may reset
                // it; the server reset runs only after the user confirms the dialog.
                if (mOutJianMaList == null || StringUtil.isEmpty(mOutJianMaList.empname)) {
                    ToastUtil.showToast(getApplicationContext(), "您还没有扫码");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mOutJianMaList != null && !StringUtil.isSame(mOutJianMaList.empid, mUser.userid) && pick == 1) {
                    if (StringUtil.isEmpty(mOutOrEnterStr)) {
                        ToastUtil.showToast(getApplicationContext(), "当前出仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "当前入仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                new AlertSelDialog(HjOutJianMaInfosActivity.this, "确定要重检吗？", new AlertSelDialog.OnSelectedListener() {
                    @Override
                    public void onDefine() {
                        //重置接口
                        reSetStocOutkDetail();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                break;
            // Closes without setting a result here; the other flows call setResult(RESULT_OK)
            // earlier so the caller knows to reload.
            case R.id.rl_back: //返回
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Unlike the other handlers, this check refuses a document claimed by another user regardless
     * of pick. An unclaimed document goes through checkBillState(2), which asks for confirmation
     * once the claim succeeds, and the claimant is asked directly before shenHe runs.
     */
    private void finishJianMa() {

        if (mOutJianMaList != null && !StringUtil.isEmpty(mOutJianMaList.empid) && !StringUtil.isSame(mOutJianMaList.empid, mUser.userid)) {
            if (StringUtil.isEmpty(mOutOrEnterStr)) {
                ToastUtil.showToast(getApplicationContext(), "当前出仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
            } else {
                ToastUtil.showToast(getApplicationContext(), "当前入仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
            }
            return;
        }

        if (mOutJianMaList == null || StringUtil.isEmpty(mOutJianMaList.empname)) {
            checkBillState(2);
        } else {
            if (StringUtil.isSame(mOutJianMaList.empid, mUser.userid)) {
                new AlertSelDialog(HjOutJianMaInfosActivity.this, mConfirmStr, new AlertSelDialog.OnSelectedListener() {
                    @Override
                    public void onDefine() {
                        shenHe(mOutJianMaList);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            }
        }

    }

    /**
     * Claims the document for the current user on the server, flag 1 for stock-out and 2 for
     * stock-in, and records in isjianmaoritem which step to continue with. The scan button is
     * disabled while the claim is pending and re-enabled on every early return and in both
     * callbacks, so repeated taps cannot send duplicate claims.
     */
    private void checkBillState(int i) {
        isjianmaoritem = i;
        // The continuation step is recorded even when the header is missing, but no request is
        // sent and the button is left untouched.
        if (mOutJianMaList == null) {
            return;
        }
        mJianmBtn.setEnabled(false);
        if (!ConnectivityUtil.isOnline(HjOutJianMaInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            mJianmBtn.setEnabled(true);
            return;
        }
        if (mUser == null) {
            mJianmBtn.setEnabled(true);
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("StockOutInAction.CheckBillState",mUser.rentid);
        paramats.setParameter("outstate", 0);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", mOutJianMaList.id);
        paramats.setParameter("checkername", mUser.username);
        paramats.setParameter("checkid", mUser.userid);
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats.setParameter("flag", 1);
        } else {
            paramats.setParameter("flag", 2);
        }
        ApiCaller2 apiCaller2 = new ApiCaller2(new CheckBillStateListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * On success the claimant is written into the local header instead of refetching it, the label
     * is updated and RESULT_OK is set. The flow then continues: 1 uploads the entered quantity, 2
     * asks to confirm the audit, and 0 or any other value opens the scanner.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {

        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            mJianmBtn.setEnabled(true);
            mOutJianMaList.empname = mUser.username;
            mOutJianMaList.empid = mUser.userid;
            mJianPersonTv.setText("检码人:" + mOutJianMaList.empname);
            setResult(RESULT_OK);
            if (isjianmaoritem == 1) {
                stockOutGetCode();
            } else if (isjianmaoritem == 2) {
                new AlertSelDialog(HjOutJianMaInfosActivity.this, mConfirmStr, new AlertSelDialog.OnSelectedListener() {
                    @Override
                    public void onDefine() {
                        shenHe(mOutJianMaList);

                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                Intent intent = new Intent(HjOutJianMaInfosActivity.this, WarehousInspectionYardsActivity.class);
                intent.putExtra("outjianmaList", mOutJianMaList);
                intent.putExtra("outOrEnter", mOutOrEnterStr);
                intent.putExtra("allproduce", (Serializable) mList);
                startActivityForResult(intent, 99);
            }

        }

        /**
         * Re-enables the scan button so the user can retry, then shows the server message or a
         * generic error when the body does not parse.
         */
        @Override
        public void onResponseFailed(String json) {
            mJianmBtn.setEnabled(true);
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * After the scanner returns OK, the header is reloaded with isrefresh true so its callback
     * also reloads the detail rows; the loading dialog shown here is dismissed by the detail
     * callback or by a failed header request. A "data" extra of 1 hides the bottom bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && resultCode == RESULT_OK) {

            setResult(RESULT_OK);
            loadDialog = DialogUtil.createLoadingDialog(HjOutJianMaInfosActivity.this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            getStockOutInfoList(true);

            if (data != null && data.getIntExtra("data", 0) == 1) {
                mlyBottom.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends the stock-out or stock-in confirmation with the header id, the current user as checker
     * and the whole and part quantities from the header; callers reach it only after checking
     * mOutJianMaList.
     */
    void confirmStockOut() {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats paramats;

        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.ConfirmStockOut",mUser.rentid);
        } else {
            paramats = new Paramats("StockInAction.ConfirmStockIn",mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", mOutJianMaList.id);
        paramats.setParameter("checkid", mUser.userid);
        paramats.setParameter("checker", mUser.username);
        paramats.setParameter("wqty", mOutJianMaList.wholeqty);
        paramats.setParameter("pqty", mOutJianMaList.partqty);

        ApiCaller2 apiCaller2 = new ApiCaller2(new ConfirmStockOutListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Asks the server to clear the checked quantities of this document (mid = header id) for the
     * chosen direction.
     */
    void reSetStocOutkDetail() {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        showLoadDialog();
        Paramats paramats;

        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.ReSetStocOutkDetail",mUser.rentid);
        } else {
            paramats = new Paramats("StockInAction.ReSetStocInkDetail",mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", mOutJianMaList.id);

        ApiCaller2 apiCaller2 = new ApiCaller2(new ReSetStocOutkDetailListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class ConfirmStockOutListener extends DefaultHttpCallback {

        public ConfirmStockOutListener(Context context) {
            super(context);
        }

        /**
         * On success the result is marked OK and the bottom bar is hidden, so no further actions
         * are offered for the confirmed document.
         */
        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            LogFactory.createLog().i(json);
            setResult(RESULT_OK);
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            mlyBottom.setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

        }
    }

    private class ReSetStocOutkDetailListener extends DefaultHttpCallback {

        public ReSetStocOutkDetailListener(Context context) {
            super(context);
        }

        /**
         * After a reset the local done counts are set to "0" rather than refetching the header, so
         * refreshData shows the full amounts as pending; onRefresh reloads the detail rows.
         */
        @Override
        public void onResponseSuccess(String json) {
           dismissLoadDialog();
            LogFactory.createLog().i(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            mOutJianMaList.totalpickqty = "0";
            mOutJianMaList.checkdetails = "0";
            refreshData();
            onRefresh();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * A value of 1 gives the scan button the huise colour and the submit button chengse; any other
     * value swaps the two.
     */
    private void changeColor(int color) {
        if (color == 1) {
            mJianmBtn.setBackgroundColor(getResources().getColor(R.color.huise));
            mSubBtn.setBackgroundColor(getResources().getColor(R.color.chengse));

        } else {
            mJianmBtn.setBackgroundColor(getResources().getColor(R.color.chengse));
            mSubBtn.setBackgroundColor(getResources().getColor(R.color.huise));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mCurrentStockOutDetailInfoList = mList.get(position);
        if (mOutJianMaList != null && (StringUtil.parseDouble(mCurrentStockOutDetailInfoList.isbarcode) == 0 || StringUtil.isEmpty(mCurrentStockOutDetailInfoList.isbarcode)) && !StringUtil.isEmpty(mIsnogetcodeStr) && StringUtil.parseDouble(mIsnogetcodeStr) != 0) {
            if (!StringUtil.isEmpty(mOutJianMaList.empid) && !StringUtil.isSame(mOutJianMaList.empid, mUser.userid) && pick == 1) {
                if (StringUtil.isEmpty(mOutOrEnterStr)) {
                    ToastUtil.showToast(getApplicationContext(), "当前出仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "当前入仓检码任务已由" + mOutJianMaList.empname + "用户抢先执行!");
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            showMyDialog();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Saves the entered quantity and refuses an empty one; a claimed document uploads at once,
     * while an unclaimed one is claimed first with checkBillState(1), whose callback then uploads.
     */
    private void showMyDialog() {
        AlertSetCountDialog dialog = new AlertSetCountDialog(HjOutJianMaInfosActivity.this, "", "确定", new AlertSetCountDialog.OnSelectedListener() {
            @Override
            public void onDefine(String count) {
                pickqtytempStr = count;
                if(StringUtil.isEmpty(pickqtytempStr)){
                    ToastUtil.showmToast(getApplicationContext(),"数量不能为空");
                    return;
                }
                if (!StringUtil.isEmpty(mOutJianMaList.empname)) {
                    stockOutGetCode();
                } else {
                    checkBillState(1);
                }


            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();

    }

    /**
     * Uploads the quantity for the tapped row as a one-row table of product code, entered quantity
     * and row mid, using the stock-out or stock-in action.
     */
    public void stockOutGetCode() {
        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // Clearing first means each request carries only the current row, never rows from earlier
        // uploads.
        list.clear();

        PickUploadData data = new PickUploadData(mCurrentStockOutDetailInfoList.prodcode, pickqtytempStr, mCurrentStockOutDetailInfoList.mid);
        list.add(data);

        Paramats paramats;
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.StockOutGetCode",mUser.rentid);
        } else {
            paramats = new Paramats("StockInAction.StockInGetCode",mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("table", list);
        LogFactory.createLog().i(paramats);
        ApiCaller2 apiCaller2 = new ApiCaller2(new StateUpdListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    class StateUpdListener extends  DefaultHttpCallback{

        public StateUpdListener(Context context) {
            super(context);
        }

        /**
         * On success the row's pickqtytemp is set to the absolute value of the entry (e.g. "-3"
         * becomes "3.0") so the list updates at once; the header is then reloaded with false so
         * only the counts refresh.
         */
        @Override
        public void onResponseSuccess(String json) {
            super.onResponseSuccess(json);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            mCurrentStockOutDetailInfoList.pickqtytemp = "" + Math.abs(StringUtil.parseDouble(pickqtytempStr));
            mAdapter.notifyDataSetChanged();
            getStockOutInfoList(false);
        }

        @Override
        public void onResponseFailed(String json) {
            super.onResponseFailed(json);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
        }
    }

    /**
     * 外层主表数据
     */
    private void getStockOutInfoList(boolean isrefresh) {
        mIsrefresh = isrefresh;
        if (!ConnectivityUtil.isOnline(HjOutJianMaInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats;
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.GetStockOutInfoList",mUser.rentid);
        } else {
            paramats = new Paramats("StockInAction.GetStockInInfoList",mUser.rentid);//入仓主表
        }
        paramats.setParameter("outstate", 0);
        paramats.setParameter("keywords", "");
        paramats.setParameter("timespans", "");
        paramats.setParameter("id", midStr);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockOutInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Read by GetStockOutInfoListener; true makes a successful header load also call onRefresh.
     */
    boolean mIsrefresh = true;

    private class GetStockOutInfoListener extends DefaultHttpCallback {

        public GetStockOutInfoListener(Context context) {
            super(context);
        }

        /**
         * Any successful response hides the first-load overlay, but only a non-empty table
         * replaces mOutJianMaList, and only its first row is used.
         */
        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            List<OutJianMaList> dataList = rv.getPersons("table", OutJianMaList.class);
            if (dataList != null && dataList.size() > 0) {
                mOutJianMaList = dataList.get(0);
                setData();

                if (mIsrefresh) {
                    onRefresh();
                }
            }
        }

        /**
         * A failed header load dismisses the loading dialog and shows the server message, or the
         * generic error when the body does not parse.
         */
        @Override
        public void onResponseFailed(String json) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 子表商品数据
     */
    protected void getStockOutDetailInfoList() {
        if (!ConnectivityUtil.isOnline(HjOutJianMaInfosActivity.this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }

        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }

        Paramats paramats;
        if (StringUtil.isEmpty(mOutOrEnterStr)) {
            paramats = new Paramats("StockOutAction.GetStockOutDetailInfoList",mUser.rentid);
        } else {
            paramats = new Paramats("StockInAction.GetStockInDetailById",mUser.rentid);
        }
        paramats.setParameter("mid", midStr);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockOutDetailInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockOutDetailInfoListener extends DefaultHttpCallback {

        public GetStockOutDetailInfoListener(Context context) {
            super(context);
        }

        /**
         * The loading dialog is dismissed here because this request finishes the reload started
         * after scanning. On page 1, rows replace the list, and an empty page 1 clears it.
         */
        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);

            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            List<StockOutDetailInfoList> dataList = rv.getPersons("table", StockOutDetailInfoList.class);
            if (dataList != null && dataList.size() > 0) {
                if (pageIndex == 1) {
                    mList.clear();
                }
                mList.addAll(dataList);
                mAdapter.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }

        }

        /**
         * On failure the overlay is also hidden, and on page 1 the list is emptied so rows from
         * before the error are not shown.
         */
        @Override
        public void onResponseFailed(String json) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

            if (pageIndex == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Restarts the detail list at page 1; it is called from initView, from the header callback
     * when mIsrefresh is true, and after a successful reset.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getStockOutDetailInfoList();
    }

}
