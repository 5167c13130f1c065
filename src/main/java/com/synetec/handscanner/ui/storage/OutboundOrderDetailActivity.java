/*
 * Shows the lines of one outbound order and drives its picking through ERP requests. The caller
 * passes the order id, a numeric state, the order number and a state label; onCreate turns these
 * into the layout, then onRefresh loads the first page of lines. Every request is built the same
 * way: a Paramats naming the server method, plus user, tenant, chain and order parameters, sent by
 * ApiCaller2 to the ERP URL, with an inner DefaultHttpCallback subclass handling the reply. pick
 * moves the order into picking and reveals the barcode entry; each barcode then goes to
 * AddTallying and reloads the list; finishing calls one of two completion methods chosen by
 * statusFinish and closes the screen on success. pageIndex is the shared paging cursor, reset by
 * onRefresh and advanced by onLoadMore.
 */
package com.synetec.handscanner.ui.storage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.OutBoundDetailAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetStockOutInfoById;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出库单明细界面
 */

public class OutboundOrderDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    RelativeLayout rlCodeLayout;
    LinearLayout lyPickFinish;
    Button bnPick;//开始拣货按钮
    TextView tvWarehouse, tvState;
    EditText etBarcode;
    ColorStateList grayColor;
    XListView lvWareListView;     //商品列表
    /**
     * The string field state is what onClick, onKey and scanCodeServer compare against "5" and
     * "0"; the numeric state read from the intent in onCreate is a separate local value that only
     * init uses.
     */
    String mid, state;     //出库单ID
    OutBoundDetailAdapt moutBoundDetailAdapt;
    /**
     * Rows of the current order, filled in place by GetStockOutDetailInfoListCallback, which then
     * calls notifyDataSetChanged on the adapter built from this list.
     */
    List<Map<String, Object>> mlist = new ArrayList<>();
    LinearLayout ly_content;
    String userId, rentId, chainId;
    String barcode;   //条码
    String isException;
    /**
     * One-based page cursor: onRefresh sets it to 1 and onLoadMore adds one. The pick, scan and
     * completion requests also send its current value in their Pager.
     */
    int pageIndex = 1;
    int pageSize = 10;
    GetStockOutInfoById mOutInfoById;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    int statusFinish = 1;//扫码完成成功,异常完成为2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outbound_order_detail_activity);
        Intent intent = getIntent();
        // With no intent this stays 5, which init treats like state 1 and so shows the start-pick
        // button. With an intent, a missing extra reads as 0 and falls into init's branch that
        // hides every action.
        double state = 5;
        String docno = "";
        String statename = "";

        if (intent != null) {
            mid = intent.getStringExtra("mid");
            // Everything from the first dot on is cut, so an id of "1024.0" becomes "1024" before
            // it is sent as the mid parameter.
            if (mid.indexOf(".") != -1) {
                mid = mid.substring(0, mid.indexOf("."));
            }
            state = intent.getDoubleExtra("state", 0);

            docno = intent.getStringExtra("docno");
            statename = intent.getStringExtra("statename");
        }
        // When mUser is null these copies stay null, but the request builders read mUser.rentid,
        // chainid and userid directly; only userToken is taken from this copy.
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }

        // init ends by calling onRefresh, so the first page load is scheduled from here.
        init(state, docno, statename);
        InitSound();
    }


    private void init(double state, String docno, String statename) {
        bnPick = (Button) findViewById(R.id.bn_start_pick);
        tvState = (TextView) findViewById(R.id.tv_outbound_status);
        rlCodeLayout = (RelativeLayout) findViewById(R.id.rl_code);
        TextView tv_orderNo = (TextView) findViewById(R.id.tv_outbound_order);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        etBarcode = (EditText) findViewById(R.id.et_barcode);
        Button bnCodeOk = (Button) findViewById(R.id.bn_code_ok);
        Button bnOrderFinish = (Button) findViewById(R.id.bn_order_finish);
        Button bnCatchFinish = (Button) findViewById(R.id.bn_order_catch_finish);
        lyPickFinish = (LinearLayout) findViewById(R.id.ly_pick_finish);
        RelativeLayout firstLayout = (RelativeLayout) findViewById(R.id.first_load);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        rlLoad = (RelativeLayout) firstLayout.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) firstLayout.findViewById(R.id.rl_click);

        // Keeps at most two digits after a decimal point in the barcode box and turns a lone dot
        // into "0.".
        etBarcode.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                //文本变化之前的监听方法
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 这是文本变化之后的监听方法
                if (s.toString().contains(".")) {
                    // Example: "12.345" has length 6 and the dot at index 2, so 6 - 1 - 2 = 3
                    // digits follow it; 3 is more than 2, so the text is cut at index 5 to give
                    // "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText runs this watcher again. On that pass "12.34" gives 5 - 1 - 2 =
                        // 2, which is not over 2, so the recursion stops. Moving the selection
                        // keeps the caret at the end.
                        etBarcode.setText(s);
                        etBarcode.setSelection(s.length());
                    }
                }

                // This matches only when the trimmed text is exactly "."; the text becomes "0."
                // and the caret is placed after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etBarcode.setText(s);
                    etBarcode.setSelection(2);
                }
            }
        });
        lvWareListView = (XListView) findViewById(R.id.lv_warehouse_list);
        lvWareListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Touches on the list go to mDetector, and its return value decides whether the
                // list consumes the event.
                return mDetector.onTouchEvent(event);
            }
        });
        // States 5 and 1 show only the start-pick button. State 6 shows the barcode entry and the
        // two finish buttons, the same layout PickHttpCallback sets after a successful pick. Any
        // other state hides all three.
        if (state == 5 || state == 1) {
            bnPick.setVisibility(View.VISIBLE);
            lyPickFinish.setVisibility(View.GONE);
            rlCodeLayout.setVisibility(View.GONE);
        } else if (state == 6) {
            bnPick.setVisibility(View.GONE);
            lyPickFinish.setVisibility(View.VISIBLE);
            rlCodeLayout.setVisibility(View.VISIBLE);
        } else {
            rlCodeLayout.setVisibility(View.GONE);
            lyPickFinish.setVisibility(View.GONE);
            bnPick.setVisibility(View.GONE);
        }

        tvTitle.setText("出库单明细");
        tv_orderNo.setText(docno);
        tvState.setText(statename);
        moutBoundDetailAdapt = new OutBoundDetailAdapt(this, mlist);
        lvWareListView.setAdapter(moutBoundDetailAdapt);
        lvWareListView.setPullRefreshEnable(true);
        lvWareListView.setPullLoadEnable(true);
        lvWareListView.setXListViewListener(this);
        rlBack.setOnClickListener(this);
        bnCodeOk.setOnClickListener(this);
        rlClick.setOnClickListener(this);
        bnPick.setOnClickListener(this);
        bnOrderFinish.setOnClickListener(this);
        bnCatchFinish.setOnClickListener(this);
        // Starts the first load. Because onRefresh delays by 2000 ms, the list stays empty for
        // about two seconds after the screen opens.
        onRefresh();

    }

    private void GetDetailList() {
        // GetOtherStorageDetial returns one page of order lines for mid. The page number comes
        // from pageIndex, so the caller must set pageIndex before calling this.
        Paramats pcaramats = new Paramats("GetOtherStorageDetial", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pcaramats.Pager = pager;
        pcaramats.setParameter("rentid", mUser.rentid);
        pcaramats.setParameter("chainid", mUser.chainid);
        pcaramats.setParameter("userid", mUser.userid);
        pcaramats.setParameter("usertoken", userToken);
        pcaramats.setParameter("flag", -1);
        pcaramats.setParameter("mid", mid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockOutDetailInfoListCallback(this));
        apiCaller2.entrace(Constant.getErpUrl(this), pcaramats, this, false);
    }

    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key events from the barcode box are handled. Enter and key code 120 act the
            // same and fire on key release, so a single press sends one scan.
            if (v.getId() == R.id.et_barcode) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                    case 120:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            // In this path only state "0" blocks scanning. The "5" check happens
                            // inside scanCodeServer.
                            if (StringUtil.isSame("0", state)) {
                                ToastUtil.showmToast(
                                        getApplicationContext(),
                                        getString(R.string.cannot_pick),
                                        1);

                            } else {

                                barcode = ((EditText) v).getText().toString();
                                if (!StringUtil.isEmpty(barcode)) {
                                    CommonUtil.hiddenInput(OutboundOrderDetailActivity.this, v);
                                    scanCodeServer();
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
            // Returning false lets the key event continue to the view's default handling as well.
            return false;
        }
    };

    // 异常完成
    public void showExceptionDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认异常完成吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // statusFinish must be set before compeleteServer runs, because that
                        // method picks the server call from it; 2 selects
                        // UnusualCompeleteTallying.
                        statusFinish = 2;
                        compeleteServer();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bn_code_ok:
                barcode = etBarcode.getText().toString();
                // State "5" refuses a manual scan here, and scanCodeServer repeats the same check
                // for calls that arrive through onKey.
                if (StringUtil.isSame("5", state)) {
                    ToastUtil.showmToast(getApplicationContext(),
                            getString(R.string.cannot_out_pick), 1);

                } else {
                    if (!StringUtil.isEmpty(barcode)) {
                        CommonUtil.hiddenInput(OutboundOrderDetailActivity.this, v);
                        scanCodeServer();
                    } else {
                        // An empty box sends nothing; focus returns to the field so the next scan
                        // or typed code lands there.
                        ToastUtil.showmToast(OutboundOrderDetailActivity.this, "请输入条形码", 100);
                        etBarcode.setFocusable(true);
                        etBarcode.requestFocus();
                    }
                }
                break;
            case R.id.bn_order_finish:
                //完成
                statusFinish = 1;
                // statusFinish is set back to 1 first, because a failed exception completion
                // leaves it at 2 and would otherwise send UnusualCompeleteTallying again.
                compeleteServer();
                break;
            case R.id.bn_order_catch_finish:
                //异常完成
                showExceptionDialog();
                break;
            case R.id.bn_start_pick:
                //拣货
                pick();
                break;

            case R.id.rl_click:
                //网络错误，点击重新加载
                rlClick.setVisibility(View.GONE);
                // Swaps the retry area for the loading indicator, then requests the current
                // pageIndex again without resetting it.
                rlLoad.setVisibility(View.VISIBLE);
                GetDetailList();
                break;
        }
        // Every click, whichever case ran, is reported to the Sensors Data tracker after the
        // action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 拣货
     */
    private void pick() {
        // UpdateOtherStorageDocnoState moves the order into picking. On success PickHttpCallback
        // switches the screen to the state-6 layout without reloading.
        Paramats pcaramats = new Paramats("UpdateOtherStorageDocnoState", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pcaramats.Pager = pager;
        pcaramats.setParameter("rentid", mUser.rentid);
        pcaramats.setParameter("chainid", mUser.chainid);
        pcaramats.setParameter("userid", mUser.userid);
        pcaramats.setParameter("usertoken", userToken);
        pcaramats.setParameter("flag", -1);
        pcaramats.setParameter("mid", mid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new PickHttpCallback(this));
        apiCaller2.entrace(Constant.getErpUrl(this), pcaramats, this, false);
    }

    /**
     * 扫描条形码
     */
    private void scanCodeServer() {
        if (StringUtil.isSame("5", state)) {
            ToastUtil.showmToast(getApplicationContext(),
                    getString(R.string.cannot_out_pick), 1);
            return;
        }
        Paramats pcaramats = new Paramats("AddTallying", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pcaramats.Pager = pager;
        pcaramats.setParameter("rentid", mUser.rentid);
        pcaramats.setParameter("chainid", mUser.chainid);
        pcaramats.setParameter("userid", mUser.userid);
        pcaramats.setParameter("usertoken", userToken);
        pcaramats.setParameter("flag", -1);
        pcaramats.setParameter("mid", mid);
        // The scanned or typed code is sent as prodcode; barcode must have been read from the box
        // by the caller first.
        pcaramats.setParameter("prodcode", barcode);
        ApiCaller2 apiCaller2 = new ApiCaller2(new ScannerCodeCallback(this));
        apiCaller2.entrace(Constant.getErpUrl(this), pcaramats, this, false);
    }

    /**
     * 提交完成
     */
    private void compeleteServer() {

        Paramats pcaramats = null;
        // statusFinish must be 1 or 2: any other value leaves pcaramats null, and the Pager
        // assignment below would then throw.
        if (statusFinish == 1) {
            pcaramats = new Paramats("CompeleteTallying", mUser.rentid);
        } else if (statusFinish == 2) {
            pcaramats = new Paramats("UnusualCompeleteTallying", mUser.rentid);
        }
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pcaramats.Pager = pager;
        pcaramats.setParameter("rentid", mUser.rentid);
        pcaramats.setParameter("chainid", mUser.chainid);
        pcaramats.setParameter("userid", mUser.userid);
        pcaramats.setParameter("usertoken", userToken);
        pcaramats.setParameter("flag", -1);
        pcaramats.setParameter("mid", mid);
        // Both completion kinds share ExceptionHttpCallback, so either one closes the screen on
        // success.
        ApiCaller2 apiCaller2 = new ApiCaller2(new ExceptionHttpCallback(this));
        apiCaller2.entrace(Constant.getErpUrl(this), pcaramats, this, false);
    }

    // 异常完成
    public void showExceptionDialog(String message) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        statusFinish = 2;
                        compeleteServer();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    /**
     * Handles both completion requests. A loading dialog covers the request, and a success ends
     * the activity.
     */
    class ExceptionHttpCallback extends DefaultHttpCallback {
        Dialog loaDialog;
        public ExceptionHttpCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            super.onRequestPrepared();
            // The dialog is created when the request is prepared, so the null checks below cover a
            // reply that arrives without this step having run.
            loaDialog = DialogUtil.createLoadingDialog(OutboundOrderDetailActivity.this, getString(R.string.wait));
            loaDialog.show();
        }

        @Override
        public void onResponseSuccess(String result) {
        	if(loaDialog != null){
        		loaDialog.dismiss();
        	}
            // Stores the key "detail" in the shared AppContext before finish, as PickHttpCallback
            // and ScannerCodeCallback also do.
            AppContext.getInstance().put("detail", "detail");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
        	if(loaDialog != null){
        		loaDialog.dismiss();
        	}
            // The failure body is parsed as a ReturnValue, and its Message is shown to the user.
            ReturnValue object = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(
                    getApplicationContext(), object.Message);
        }
    }

    /**
     * Handles an AddTallying reply. Both outcomes clear the barcode box and put focus back on it,
     * ready for the next scan.
     */
    class ScannerCodeCallback extends DefaultHttpCallback {
        Dialog dialog;

        public ScannerCodeCallback(Context context) {
            super(context);
            dialog = DialogUtil.createLoadingDialog(OutboundOrderDetailActivity.this, getResources().getString(R.string.wait));
        }

        @Override
        public void onResponseSuccess(String result) {
            // Success and failure play different sound codes, 2 here and 1 on failure.
            playSound(2, 0);
            etBarcode.setText("");
            etBarcode.setFocusable(true);
            etBarcode.requestFocus();
            // Reloads from page 1 after the 2000 ms delay in onRefresh, so the scanned line's new
            // count appears.
            onRefresh();
            AppContext.getInstance().put("detail", "detail");
            dialog.dismiss();
        }

        @Override
        public void onResponseFailed(String result) {
            playSound(1, 0);
            etBarcode.setText("");
            etBarcode.setFocusable(true);
            etBarcode.requestFocus();
            dialog.dismiss();

            ReturnValue object = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(
                    getApplicationContext(), object.Message);

        }
    }

    class GetStockOutDetailInfoListCallback extends DefaultHttpCallback {
        public GetStockOutDetailInfoListCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            super.onRequestPrepared();
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);
            // Lines come from the data table named "table". An empty result leaves mlist
            // untouched, even on page 1.
            ReturnValue box = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> temp = box.getDataTableFieldValue("table");

            // A non-empty page 1 replaces the old rows, while later pages are appended. setResult
            // gets the row count of this page.
            if (temp.size() > 0) {
                if (pageIndex == 1) {
                    mlist.clear();
                }
                lvWareListView.setResult(temp.size());
                lvWareListView.stopLoadMore();
            }
            mlist.addAll(temp);
            moutBoundDetailAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue box = GsonUtil.getPerson(result, ReturnValue.class);
            // State -1000 only shows the retry area and returns early, leaving the content hidden
            // and the list as it was.
            if (box.State == -1000) {
                rlLoad.setVisibility(View.GONE);
                rlClick.setVisibility(View.VISIBLE);
                return;
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);
            // If a later page fails after rows were loaded, those rows are kept and the list gets
            // -2. Otherwise the list is emptied and gets -1.
            if (mlist != null && mlist.size() > 0 && pageIndex > 1) {
                lvWareListView.setResult(-2);
            } else {
                mlist.clear();
                moutBoundDetailAdapt.notifyDataSetChanged();
                lvWareListView.setResult(-1);
            }
            ToastUtil.showmToast(getApplicationContext(), box.Message, 1);
            // Load-more is stopped on every failure that reaches this point, so the footer does
            // not stay in its loading state.
            lvWareListView.stopLoadMore();
        }
    }

    class PickHttpCallback extends DefaultHttpCallback {
        Dialog dialog;

        public PickHttpCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            super.onRequestPrepared();
            // The loading dialog is created here but never shown in this class. Only the failure
            // path dismisses it.
            dialog = DialogUtil.createLoadingDialog(OutboundOrderDetailActivity.this, getResources().getString(R.string.wait));
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i("开始拣货 --》" + result);
            // Switches to the same layout init uses for state 6 and sets the picking state text,
            // without refetching the order.
            lyPickFinish.setVisibility(View.VISIBLE);
            bnPick.setVisibility(View.GONE);
            tvState.setText(getString(R.string.zhengzaidianhuo));
            rlCodeLayout.setVisibility(View.VISIBLE);
            AppContext.getInstance().put("detail", "detail");
        }

        @Override
        public void onResponseFailed(String result) {
        	if(dialog != null){
        		dialog.dismiss();
        	}
            ReturnValue object = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(
                    getApplicationContext(), object.Message);
        }
    }

    //停止刷新
    private void onLoad() {
        // Stops the pull-to-refresh indicator. Both loaders call it right after GetDetailList has
        // issued its request.
        lvWareListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // The reload runs 2000 ms later on the list's message queue. This applies to
        // pull-to-refresh, the first load and each successful scan.
        lvWareListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pageIndex is reset before the request, so the reply's page-1 branch clears the
                // old rows.
                pageIndex = 1;
                GetDetailList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        lvWareListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 有数据加载更多
                pageIndex++;
                // pageIndex was raised before this request and is not lowered if it fails, so the
                // next load-more asks for the page after it.
                GetDetailList();
                // 通知listview 加载完毕
                onLoad();

            }
        }, 2000);

    }
}
