/*
 * Drives a sales-return document screen: with no document id it only loads the payment and
 * settlement type lists, and once onResume picks up an id from the shared app store it loads the
 * document from the ERP service and fills the header fields and the parts list. The two return
 * buttons check the header and pass it to HjSalesReturnTypeActivity, the save button writes the
 * header and reloads, and tapping a part row opens a dialog whose confirmed quantity, price,
 * reason and warehouse are sent back and followed by a reload. Auditing locks the form. The string
 * id fields, flag, whid and mReturnReasonId are shared between these handlers and the network
 * callbacks, so each step reads whatever the last load or selection left there.
 */
package com.synetec.handscanner.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAccessorieSalesCartAdapt;
import com.synetec.handscanner.adapt.HjSaleReturnAdapt;
import com.synetec.handscanner.adapt.HjTypeSearchAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 销售退货
 */
public class HjSalesReturnActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Seeded from the tapped row's wid, then replaced by the warehouse spinner in the row dialog,
     * and sent with the row edit; 0 when the chosen warehouse entry has no id.
     */
    int whid;// 仓库ID
    TextView mTvCustom;// 客户
    Spinner mSpAccoutSettlemType;// 结算方式
    Spinner mSpFreightType;// 运费
    EditText mEtDiscountAmount;// 优惠金额
    EditText mEtRemark;// 备注
    TextView mTvProjectCount;// 总项数
    TextView mTvTotalMoney;// 合计
    Button mBtnShenghe;// 审核
    TextView mTvRealTotalMoney;// 应收款项
    LinearLayout mLyOption;
    ScrollViewWithListView mLvAccessory;// 配件列表
    List<Map<String, Object>> mAccessrys;// 配件信息
    /**
     * Empty means no customer is chosen, and both return buttons refuse to continue; otherwise it
     * holds a whole-number string, e.g. a parsed 15.0 becomes "15".
     */
    String customIdStr = "";
    /**
     * Seeded from the tapped row's reason and then overwritten by the reason spinner; a row
     * without a reason keeps the value left by the previous row.
     */
    int mReturnReasonId;// 退货原因id
    HjAccessorieSalesCartAdapt mHjAccessorieSalesCartAdapt;// 配件销售退货适配器
    HjTypeSearchAdapt mHjTypeSearchAdapt;// 结算适配器
    LinearLayout mlyReturnOption;// 退货底部选项
    /**
     * Read from the header; 1 blocks the stock-return button and 2 blocks the sales-return button,
     * while the default 0 before any load allows both.
     */
    int mReturntype;// 退货类型
    String resultTypeIdStr = "";// 收款方式
    String settleTypeIdStr = "";// 结算方式id
    TextView tvLogisticsCompany;// 物流公司
    /**
     * Snapshot of the discount field taken when a button is pressed, not kept in step with typing.
     */
    String reduceAmountStr = "";// 减免金额
    /**
     * Snapshot of the remark field taken at button time; the row dialog sends this snapshot, not
     * the field's current text.
     */
    String remarkStr = "";// 备注
    String myname;// 客户名称
    Map<String, Object> mCurrentMap;// 当前的配件信息
    /**
     * Empty until onResume copies an id from the shared store; requestOnline branches on it and
     * the audit button does nothing while it is empty.
     */
    String midStr = "";// 主表ID
    String msocnoStr = "";// 单号
    /**
     * Cached across row dialogs; the warehouse list is only requested when this is empty.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<>();
    String logisticCompanyStr;// 物流公司
    String logisticIdStr;// 物流id
    HjTypeSearchAdapt mHjTypeSearchAdapt2;
    /**
     * Copied from the selected payment type's flag entry, 0 when absent; while it equals 6, both
     * return buttons and save require a logistics company.
     */
    double flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because every load callback writes into the adapters and views
        // it creates; at this point midStr is still empty, so requestOnline takes the new-document
        // branch.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return);
        initView();
        requestOnline();
    }

    /**
     * 请求已经完成的网络数据
     */
    private void requestOnline() {
        // New document: no detail to fetch, so any loading dialog shown by onResume or a row edit
        // is closed here instead of by a response listener.
        if (StringUtil.isEmpty(midStr)) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            getPayTypeList();// 收款方式
            getDeliverTypeList();// 结算方式
            // The option bar stays hidden until a saved document id exists.
            mLyOption.setVisibility(View.GONE);
        } else {
            getSaleReturnDetial();
            mLyOption.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取销售退货明细
     */
    private void getSaleReturnDetial() {
        // Without a logged-in user no request is built; the loading dialog must still be closed,
        // since nothing else would close it.
        if (mUser == null) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // The pager asks for up to 1000 detail rows on page 1, so every part of one document comes
        // back in a single response.
        Paramats paramats = new Paramats("GetSaleReturnDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", midStr);// 主表id
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;

        // The response goes to the listener below, which closes the loading dialog and fills the
        // screen.
        new ApiCaller2(new GetSaleReturnDetialListener(this))
                .entrace(Constant.getErpUrl(this), paramats, HjSalesReturnActivity.this, false);
    }

    /**
     * 获取销售退货明细的监听
     */
    private class GetSaleReturnDetialListener extends DefaultHttpCallback {

        public GetSaleReturnDetialListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String data) {
            LogFactory.createLog().i(data);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            // The reply carries two tables: "table" holds the header row and "dtDetial" holds the
            // part rows.
            ReturnValue person = GsonUtil.getPerson(data, ReturnValue.class);
            List<Map<String, Object>> table = person.getDataTableFieldValue("table");// 主数据
            List<Map<String, Object>> dtDetial = person.getDataTableFieldValue("dtDetial");// 配件列表
            // Only the first header row is used; an empty table leaves the header fields as they
            // were.
            if (table.size() > 0) {
                Map<String, Object> map = table.get(0);
                initUserData(map);
                // The type lists are fetched only if they are still empty; when one is fetched
                // here, its success callback resets the matching id to the list's first entry,
                // replacing the id just read from the header.
                if (mTypes.size() <= 0) {
                    getPayTypeList();// 收款方式
                }
                if (mFreightType.size() <= 0) {
                    getDeliverTypeList();// 结算方式
                }
            }
            // A missing detail list leaves the rows already shown in place; an empty one clears
            // them.
            if (dtDetial != null) {
                mAccessrys.clear();
                mAccessrys.addAll(dtDetial);
                mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String data) {
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            // A failure body is parsed for its Message; when parsing yields nothing, the generic
            // server error text is shown instead.
            ReturnValue returnObj = GsonUtil.getPerson(data, ReturnValue.class);
            if (returnObj != null) {
                ToastUtil.showToast(getApplicationContext(), returnObj.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 初始化数据
     *
     * @param map
     */
    private void initUserData(Map<String, Object> map) {
        // 退货类型/ 1销售退货 2 库存退货
        if (!StringUtil.isEmpty(map.get("returntype"))) {
            // Numeric values arrive as text that may carry a decimal part, so each is parsed as a
            // double and cast to int, e.g. "2.0" becomes 2.
            mReturntype = (int) (StringUtil.parseDouble(map.get("returntype").toString()));
        }
        // 客户id
        if (!StringUtil.isEmpty(map.get("customerid"))) {
            customIdStr = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
        }
        // 客户
        if (!StringUtil.isEmpty(map.get("custname"))) {
            mTvCustom.setText(map.get("custname").toString());
        }
        // 优惠金额decamt
        if (!StringUtil.isEmpty(map.get("decamt")) && StringUtil.parseDouble(map.get("decamt").toString()) > 0) {
            mEtDiscountAmount.setText(map.get("decamt").toString());
        }
        // 备注
        if (!StringUtil.isEmpty(map.get("remarks"))) {
            mEtRemark.setText(map.get("remarks").toString());
            // The cursor is moved to the end of the loaded remark so typing continues after it.
            mEtRemark.setSelection(map.get("remarks").toString().length());
        }
        // 收款方式
        if (!StringUtil.isEmpty(map.get("paymentid"))) {
            resultTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("paymentid").toString());
        }
        // 结算方式
        if (!StringUtil.isEmpty(map.get("deliverid"))) {
            settleTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("deliverid").toString());
        }
        // 物流公司
        if (!StringUtil.isEmpty(map.get("acccustomername"))) {
            logisticCompanyStr = map.get("acccustomername").toString();
            tvLogisticsCompany.setText(logisticCompanyStr);
        }
        // 物流公司id
        if (!StringUtil.isEmpty(map.get("acccustomerid"))) {
            // Kept as the raw text, without the whole-number conversion used for the other ids.
            logisticIdStr = map.get("acccustomerid").toString();
        }
        // 状态
        if (!StringUtil.isEmpty(map.get("state"))) {
            // Only states 0 and 1 change the adapter; any other value leaves its previous state.
            int state = (int) StringUtil.parseDouble(map.get("state").toString());
            if (state == 0) {// 0 新建
                mHjAccessorieSalesCartAdapt.setState(0);
            } else if (state == 1) {// 1 已审核
                mHjAccessorieSalesCartAdapt.setState(1);
            }
        }
        // 项数
        if (!StringUtil.isEmpty(map.get("details"))) {
            // Count and amounts are shown exactly as received, with no formatting.
            String details = map.get("details").toString();
            mTvProjectCount.setText(details);
        }

        // 总金额tlamt
        if (!StringUtil.isEmpty(map.get("tlamt"))) {
            String tlamt = map.get("tlamt").toString();
            mTvTotalMoney.setText(tlamt);
        }
        // 实际款项autamt
        if (!StringUtil.isEmpty(map.get("autamt"))) {
            String autamt = map.get("autamt").toString();
            mTvRealTotalMoney.setText(autamt);
        }
    }

    /**
     * 收款结算方式
     */
    private void getDeliverTypeList() {
        // The arguments 0 and 9 go to the base lookup unchanged; on success the settlement id
        // defaults to the first entry of mFreightType, the list the settlement spinner's adapter
        // wraps.
        getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {
            @Override
            public void sucess() {
                if (mFreightType.size() > 0) {
                    Map<String, Object> map = mFreightType.get(0);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        // Same double-then-int conversion, e.g. "3.0" becomes "3".
                        settleTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                    }
                    mHjTypeSearchAdapt2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 收款方式
     */
    private void getPayTypeList() {
        // On success the payment id defaults to the first entry of mTypes; a failed lookup is
        // ignored and leaves the id and spinner unchanged. The 6 goes to the base lookup
        // unchanged.
        getPayTypeList(new GetPayTypeListRequestResult() {
            @Override
            public void sucess() {
                if (mTypes.size() > 0) {
                    Map<String, Object> map = mTypes.get(0);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        resultTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                    }
                    mHjTypeSearchAdapt.notifyDataSetChanged();
                }
            }

            @Override
            public void failue() {
            }
        }, 6);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        tvLogisticsCompany.setOnClickListener(this);
        mlyReturnOption = (LinearLayout) findViewById(R.id.ly_return_option);
        mLyOption = (LinearLayout) findViewById(R.id.ly_option);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Touches are fed to mDetector, and returning false lets the ScrollView still scroll
        // normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);// 返回
        rl_back.setOnClickListener(this);
        RelativeLayout rl_option = (RelativeLayout) findViewById(R.id.rl_option);// 单据
        rl_option.setVisibility(View.VISIBLE);
        rl_option.setOnClickListener(this);
        mTvCustom = (TextView) findViewById(R.id.tv_custom);
        mTvCustom.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("销售退货");
        mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
        // These two lists are created here and wrapped by the spinner adapters; the later loads
        // and callbacks read the same list objects, so they must not be replaced.
        mTypes = new ArrayList<>();
        mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
        mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
        mSpAccoutSettlemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a payment type updates both its id and flag; a type without a flag
                // resets flag to 0, which drops the logistics-company requirement.
                Map<String, Object> map = mTypes.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    resultTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                }
                if (!StringUtil.isEmpty(map.get("flag"))) {
                    flag = StringUtil.parseDouble(map.get("flag").toString());
                } else {
                    flag = 0;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSpFreightType = (Spinner) findViewById(R.id.sp_freight_type);
        mFreightType = new ArrayList<>();
        mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
        mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
        mSpFreightType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a settlement type only updates settleTypeIdStr.
                Map<String, Object> map = mFreightType.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    settleTypeIdStr = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mLvAccessory = (ScrollViewWithListView) findViewById(R.id.lv_sales_return);
        // Same gesture forwarding as the scroll view, so swipes starting on the list are seen too.
        mLvAccessory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        mAccessrys = new ArrayList<>();
        // The third argument 1 goes to the adapter unchanged; the adapter's state is set later
        // from the header or by the audit.
        mHjAccessorieSalesCartAdapt = new HjAccessorieSalesCartAdapt(this, mAccessrys, 1);
        mLvAccessory.setAdapter(mHjAccessorieSalesCartAdapt);
        mLvAccessory.setOnItemClickListener(this);
        mEtDiscountAmount = (EditText) findViewById(R.id.et_discount_amount);
        // Keeps the discount a well-formed amount, and each setText re-enters this watcher with
        // text that already passes the checks.
        mEtDiscountAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Limits to two decimals, e.g. "12.345": the dot is at 2, 6-1-2=3 is more than
                    // 2, so it is cut to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEtDiscountAmount.setText(s);
                        mEtDiscountAmount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtDiscountAmount.setText(s);
                    mEtDiscountAmount.setSelection(2);
                }
                // A leading zero not followed by a dot is reduced to the zero, e.g. "05" becomes
                // "0".
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtDiscountAmount.setText(s.subSequence(0, 1));
                        mEtDiscountAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        mTvProjectCount = (TextView) findViewById(R.id.tv_project_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvRealTotalMoney = (TextView) findViewById(R.id.tv_real_total_money);
        mBtnShenghe = (Button) findViewById(R.id.bn_shenghe);
        mBtnShenghe.setOnClickListener(this);
        Button bn_ok = (Button) findViewById(R.id.bn_ok);
        bn_ok.setOnClickListener(this);
        TextView tv_stock_return = (TextView) findViewById(R.id.tv_stock_return);// 库存退货
        TextView tv_sales_return = (TextView) findViewById(R.id.tv_sales_return);// 销售退货
        tv_stock_return.setOnClickListener(this);
        tv_sales_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each early return below records the click itself, because the tracking call at the end
        // of this method is skipped on return.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_option:
                // Opens the history screen; a document picked there comes back through the
                // shared-store keys read in onResume.
                startActivity(new Intent(HjSalesReturnActivity.this, HjSalesHistoryActivity.class));
                break;
            case R.id.tv_stock_return:// 库存退货
                // Checks run in this order: customer present, allowed return type, then logistics
                // company when flag is 6.
                if (StringUtil.isEmpty(customIdStr)) {
                    ToastUtil.showToast(getApplicationContext(), "客户不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mReturntype == 1) {
                    ToastUtil.showToast(getApplicationContext(), "您只能按销售退货");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (flag == 6 && StringUtil.isEmpty(logisticCompanyStr)) {
                    ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Discount and remark are snapshotted here so that the next screen receives the
                // current text.
                reduceAmountStr = mEtDiscountAmount.getText().toString();
                remarkStr = mEtRemark.getText().toString();
                Intent toStockReturnTypeActivity = new Intent(HjSalesReturnActivity.this, HjSalesReturnTypeActivity.class);
                // This marker extra is what sets the stock-return launch apart; the sales-return
                // launch below sends the same extras without it.
                toStockReturnTypeActivity.putExtra("stockreturn", "stockreturn");
                toStockReturnTypeActivity.putExtra("docnoStr", msocnoStr);
                toStockReturnTypeActivity.putExtra("salesReceiptId", midStr);
                toStockReturnTypeActivity.putExtra("customIdStr", customIdStr);
                toStockReturnTypeActivity.putExtra("resultType", resultTypeIdStr);
                toStockReturnTypeActivity.putExtra("settleType", settleTypeIdStr);
                toStockReturnTypeActivity.putExtra("reduceAmount", reduceAmountStr);
                toStockReturnTypeActivity.putExtra("remark", remarkStr);
                toStockReturnTypeActivity.putExtra("logisticId", logisticIdStr);
                startActivity(toStockReturnTypeActivity);
                break;
            case R.id.tv_sales_return:// 销售退货
                if (StringUtil.isEmpty(customIdStr)) {
                    ToastUtil.showToast(getApplicationContext(), "客户不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mReturntype == 2) {
                    ToastUtil.showToast(getApplicationContext(), "您只能按库存退货");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (flag == 6 && StringUtil.isEmpty(logisticCompanyStr)) {
                    ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                reduceAmountStr = mEtDiscountAmount.getText().toString();
                remarkStr = mEtRemark.getText().toString();
                Intent toReturnTypeActivity = new Intent(HjSalesReturnActivity.this, HjSalesReturnTypeActivity.class);
                toReturnTypeActivity.putExtra("docnoStr", msocnoStr);
                toReturnTypeActivity.putExtra("salesReceiptId", midStr);
                toReturnTypeActivity.putExtra("salesReceiptId", midStr);
                toReturnTypeActivity.putExtra("customIdStr", customIdStr);
                toReturnTypeActivity.putExtra("resultType", resultTypeIdStr);
                toReturnTypeActivity.putExtra("settleType", settleTypeIdStr);
                toReturnTypeActivity.putExtra("reduceAmount", reduceAmountStr);
                toReturnTypeActivity.putExtra("remark", remarkStr);
                toReturnTypeActivity.putExtra("logisticId", logisticIdStr);
                startActivity(toReturnTypeActivity);
                break;
            // Save has no customer check; parseInt falls back to 0 when customIdStr is empty.
            case R.id.bn_ok:
                if (flag == 6 && StringUtil.isEmpty(logisticCompanyStr)) {
                    ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 保存销售退货单
                remarkStr = mEtRemark.getText().toString();
                reduceAmountStr = mEtDiscountAmount.getText().toString();
                // The literal "0" and "" arguments are positional defaults handed to the base save
                // call; midStr goes along as the document id, empty for a new document.
                saveSalesReturnMaster(StringUtil.parseInt(customIdStr, 0), "0", settleTypeIdStr, resultTypeIdStr, "0", remarkStr, "0", "", "0", logisticIdStr, reduceAmountStr, "", "", "", "0", "0", "0",
                        midStr, new SaveSalesReturnMasterResult() {
                            @Override
                            public void sucess() {
                                // A successful save reloads the document directly, without showing
                                // the loading dialog first.
                                getSaleReturnDetial();
                            }
                        });
                break;
            case R.id.tv_custom:// 选择客户
                // Opens the customer picker seeded with the current name; clearing it empties the
                // id, label and name together.
                showCustomDialog(0, myname, 0, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String str) {

                    }

                    @Override
                    public void noValueListenener() {
                        customIdStr = "";
                        mTvCustom.setText("");
                        myname = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // mListSearch is read at the tapped position once the picker dialog is
                        // closed; the name and id are each updated only when present.
                        Map<String, Object> mapCostomList = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(mapCostomList.get("myname"))) {
                            myname = mapCostomList.get("myname").toString();
                            mTvCustom.setText(myname);
                        }
                        if (!StringUtil.isEmpty(mapCostomList.get("customerid"))) {
                            customIdStr = "" + (int) (StringUtil.parseDouble(mapCostomList.get("customerid").toString()));
                        }
                    }
                });
                break;
            case R.id.tv_logistics_company:// 选择物流公司
                // Same picker with type 4 for logistics companies; clearing empties the name, id
                // and label.
                showCustomDialog(0, logisticCompanyStr, 4, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String str) {

                    }

                    @Override
                    public void noValueListenener() {
                        logisticCompanyStr = "";
                        logisticIdStr = "";
                        tvLogisticsCompany.setText("");
                    }

                    @Override
                    public void itemclick(int position) {
                        if (null != mfuzzyQueryDialog && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> item = mListSearch.get(position);
                        if (!StringUtil.isEmpty(item.get("myname"))) {
                            logisticCompanyStr = item.get("myname").toString();
                            tvLogisticsCompany.setText(logisticCompanyStr);
                        }
                        if (!StringUtil.isEmpty(item.get("customerid"))) {
                            // A non-numeric id raises NumberFormatException, which is caught so
                            // that logisticIdStr keeps its previous value.
                            try {
                                logisticIdStr = "" + (int) StringUtil.exactDoubleValue(item.get("customerid").toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                });
                break;
            case R.id.bn_shenghe:// 审核单据
                // Nothing to audit until the document has an id.
                if (StringUtil.isEmpty(midStr)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Disabled during the request to prevent a second submit; only the failure path
                // turns it back on, and success locks the form instead.
                mBtnShenghe.setEnabled(false);
                loadDialog = DialogUtil.createLoadingDialog(HjSalesReturnActivity.this, getString(R.string.wait));
                if (!isFinishing()) {
                    loadDialog.show();
                }

                // The 1 and the empty strings are positional arguments passed to the base audit
                // call unchanged.
                auditDocno(1, msocnoStr, midStr, customIdStr, "", "", new BaseAuditDocnoResult() {

                    @Override
                    public void sucess() {
                        if (null != loadDialog && !isFinishing()) {
                            loadDialog.dismiss();
                        }
                        setAlreadyShenHe();
                    }

                    @Override
                    public void failue(ReturnValue returnObj) {
                        mBtnShenghe.setEnabled(true);
                        if (null != loadDialog && !isFinishing()) {
                            loadDialog.dismiss();
                        }
                    }
                });

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 审核成功之后
     */
    private void setAlreadyShenHe() {
        // Locking happens only in the UI; the adapter's state 1 is the same value a later header
        // load with state 1 would set.
        mLyOption.setVisibility(View.GONE);// 隐藏操作选项
        mlyReturnOption.setVisibility(View.GONE);// 销售退货库存退货选择
        mTvCustom.setEnabled(false);// 不可编辑客户
        mEtDiscountAmount.setEnabled(false);// 不可编辑优惠金额
        mEtRemark.setEnabled(false);// 不可编辑备注
        mSpAccoutSettlemType.setEnabled(false);// 不可编辑结算方式
        mSpFreightType.setEnabled(false);// 不可编辑运费方式
        mLvAccessory.setOnItemClickListener(null);// 不可编辑配件列表
        mHjAccessorieSalesCartAdapt.setState(1);// 1 已审核
        mHjAccessorieSalesCartAdapt.notifyDataSetChanged();// 刷新配件列表
    }

    /**
     * 配件item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 当前的配件信息
        mCurrentMap = mAccessrys.get(position);
        // The row's reason and warehouse are read first so that the dialog can preselect them; a
        // missing key keeps the value from the previous row.
        if (!StringUtil.isEmpty(mCurrentMap.get("reason"))) {
            mReturnReasonId = (int) StringUtil.parseDouble(mCurrentMap.get("reason").toString());// 退货原因id
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("wid"))) {
            whid = (int) StringUtil.parseDouble(mCurrentMap.get("wid").toString());
        }
        initDialog();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 弹出对话框
     */
    private void initDialog() {
        // A new dialog and view are built on every tap, so each row opens with fresh fields.
        final Dialog dialog = new Dialog(HjSalesReturnActivity.this, R.style.alertView);
        View views = LayoutInflater.from(HjSalesReturnActivity.this).inflate(R.layout.dlg_alert_return_goods, null);
        final EditText etReturnGoodsCount = (EditText) views.findViewById(R.id.et_return_goods_count);// 退货数量
        final EditText etReturnGoodsPrice = (EditText) views.findViewById(R.id.et_return_goods_price);// 退货价格
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            double count = StringUtil.parseDouble(mCurrentMap.get("qty").toString());
            // Returned quantities are stored negative, so the dialog shows the magnitude, e.g.
            // -3.0 is shown as "3.0".
            etReturnGoodsCount.setText("" + (count < 0 ? count * -1 : count));
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            etReturnGoodsPrice.setText(mCurrentMap.get("price").toString());
        }
        Spinner sp_return_goods_reson = (Spinner) views.findViewById(R.id.sp_return_goods_reson);// 退货原因
        // Starts empty and is filled by the reason request below, which then selects the entry
        // whose id equals mReturnReasonId.
        final List<Map<String, Object>> saleReturns = new ArrayList<>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(HjSalesReturnActivity.this, saleReturns);
        sp_return_goods_reson.setAdapter(hjSaleReturnAdapt);
        sp_return_goods_reson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> reasonMap = saleReturns.get(position);
                if (!StringUtil.isEmpty(reasonMap.get("id"))) {
                    mReturnReasonId = (int) StringUtil.parseDouble(reasonMap.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // 请求退货原因列表
        bindsReturnReasonItme(new SaleReturnResult() {
            @Override
            public void sucess(List<Map<String, Object>> mSaleReturnResult) {
                if (mSaleReturnResult != null && mSaleReturnResult.size() > 0) {
                    saleReturns.clear();
                    saleReturns.addAll(mSaleReturnResult);
                    hjSaleReturnAdapt.notifyDataSetChanged();
                    for (int i = 0; i < mSaleReturnResult.size(); i++) {
                        Map<String, Object> map = mSaleReturnResult.get(i);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // Ids are compared as doubles against the int, so "4.0" matches 4.
                            if (StringUtil.parseDouble(map.get("id").toString()) == mReturnReasonId) {
                                sp_return_goods_reson.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
        Spinner sp_wareouse = (Spinner) views.findViewById(R.id.sp_wareouse);// 仓库
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        sp_wareouse.setAdapter(mHjWarehouseAdapt);
        // A cached warehouse list is matched against whid at once; otherwise it is fetched and
        // matched in the callback.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    if (StringUtil.parseDouble(map.get("id").toString()) == whid) {
                        sp_wareouse.setSelection(i);
                        break;
                    }
                }

            }
        } else {
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {

                @Override
                public void sucess(List<Map<String, Object>> mWarehouseListRequestResult) {
                    if (mWarehouseListRequestResult != null && mWarehouseListRequestResult.size() > 0) {
                        mWareHouses.clear();
                        mWareHouses.addAll(mWarehouseListRequestResult);
                        mHjWarehouseAdapt.notifyDataSetChanged();
                        for (int i = 0; i < mWareHouses.size(); i++) {
                            Map<String, Object> map = mWareHouses.get(i);
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                if (StringUtil.parseDouble(map.get("id").toString()) == whid) {
                                    sp_wareouse.setSelection(i);
                                    break;
                                }
                            }

                        }
                    }
                }

                @Override
                public void failue() {
                    // On failure the list is emptied so that the spinner shows nothing.
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();// 刷新数据
                }
            });
        }
        sp_wareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A selected warehouse with no id sets whid to 0.
                Map<String, Object> reasonMap = mWareHouses.get(position);
                if (!StringUtil.isEmpty(reasonMap.get("id"))) {
                    whid = (int) StringUtil.parseDouble(reasonMap.get("id").toString());
                } else {
                    whid = 0;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button bn_cancle = (Button) views.findViewById(R.id.bn_cancle);// 取消
        Button bn_ok = (Button) views.findViewById(R.id.bn_ok);// 确定
        bn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bn_ok.setOnClickListener(new View.OnClickListener() {// 确定退货
            @Override
            public void onClick(View v) {
                String returnCounts = etReturnGoodsCount.getText().toString();
                String returnPrices = etReturnGoodsPrice.getText().toString();
                // The row's detailid is converted with the same double-then-int step to build the
                // id string for the update.
                int id = (int) (StringUtil.parseDouble(mCurrentMap.get("detailid").toString()));
                String detailId = "" + id;
                // Both the quantity and the price must parse to more than 0; each failure shows a
                // toast, records the click and keeps the dialog open.
                if (StringUtil.isEmpty(returnCounts) || StringUtil.parseDouble(returnCounts) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The quantity is negated before sending, e.g. "3" becomes "-3.0" because the
                // double is joined to the string.
                String returnCountsStr = "" + StringUtil.parseDouble(returnCounts) * -1;
                if (StringUtil.isEmpty(returnPrices) || StringUtil.parseDouble(returnPrices) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog and keyboard are closed before the request, so a failed update leaves
                // nothing open and shows no message here.
                if (null != dialog && !isFinishing()) {
                    dialog.dismiss();
                }
                KeyBoardUtil.hideSoftInput(HjSalesReturnActivity.this);
                // Sends the row edit with the current header return type, document id, whid and
                // the last remark snapshot.
                editSalesReturnDetial(detailId, returnCountsStr, returnPrices, mReturnReasonId, mReturntype, midStr, whid + "", remarkStr, new BaseResult() {

                    @Override
                    public void sucess(Object obj) {
                        // Shows a loading dialog before reloading; the detail listener, or
                        // requestOnline when midStr is empty, closes it.
                        loadDialog = DialogUtil.createLoadingDialog(HjSalesReturnActivity.this, getString(R.string.wait));
                        if (null != loadDialog && !isFinishing()) {
                            loadDialog.show();
                        }
                        requestOnline();
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 设置window属性
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        if (!isFinishing()) {
            dialog.show();
        }
        dialog.setContentView(views);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The local variable named flag hides the field of the same name; a non-empty value under
        // this key is taken as the document id to load.
        String flag = (String) AppContext.getInstance().get("qpysalreturntfresh");
        if (!StringUtil.isEmpty(flag)) {
            // The document number is replaced only when one was stored, and its key is then
            // blanked so it is read once.
            String docnoStr = (String) AppContext.getInstance().get("qpysalreturndoc");
            if (StringUtil.isEmpty(docnoStr)) {
            } else {
                msocnoStr = docnoStr;
                AppContext.getInstance().put("qpysalreturndoc", "");
            }
            midStr = flag;
            loadDialog = DialogUtil.createLoadingDialog(HjSalesReturnActivity.this, getString(R.string.wait));
            if (null != loadDialog && !isFinishing()) {
                loadDialog.show();
            }
            requestOnline();
            // The id key is blanked after use so that later resumes do not reload the same
            // document.
            AppContext.getInstance().put("qpysalreturntfresh", "");
        }
    }

    /**
     * 展示删除Dialog
     */
    public void showDeleteDialog(final int id) {
        // The deletion runs only after the positive button is tapped; the id is passed through
        // unchanged.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("您确认要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {// 提示的对话框框
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteSalesReturnDetial(id);
                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {// 否定按钮的对话框框
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        }).show();
    }

    /**
     * 销售退货删除某个配件
     */
    public void deleteSalesReturnDetial(int id) {
        // Deletes the row within the current document and, on success, reloads through
        // requestOnline with no loading dialog; a failure is ignored.
        deleteSalesReturnDetial(id, midStr, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                requestOnline();
            }

            @Override
            public void failue() {

            }
        });
    }
}
