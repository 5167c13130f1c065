/*
 * Shows one sales-return document and lets the user edit it. The intent id is sent as "mid" in a
 * detail request; the response's "table" row fills the header form through initUserData, and its
 * "dtDetial" rows fill the line list. After the header arrives, the payment and delivery type
 * lists are loaded so their spinners can preselect the stored ids. Saving the header, auditing,
 * editing a line in the dialog built by initDialog and deleting a line each reload the same
 * document on success, and a document in state 1 is switched to read-only. Flags in AppContext
 * carry refresh requests between this screen and other screens.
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
 * 销售退货历史详情
 */
public class HjSalesReturnHistoryDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    TextView mTvNo;

    TextView mTvDate;

    TextView mTvStatus;

    TextView mTvCustom;

    /**
     * Customer name shown in mTvCustom; it is also the starting text handed to the customer search
     * dialog.
     */
    String myName;

    /**
     * Customer id taken from the header "customerid" or from a search pick, reset to 0 when the
     * search is cleared, and sent as text with audit, save and continue-add.
     */
    int customerId;

    LinearLayout lyContinueAdd;

    LinearLayout lyOption;

    HjTypeSearchAdapt mHjTypeSearchAdapt;

    HjTypeSearchAdapt mHjTypeSearchAdapt2;

    EditText mEtDiscountAmount;

    EditText mEtRemark;

    ScrollViewWithListView mLvAccessory;

    TextView mtvProjectCount;

    TextView mTvTotalMoney;

    TextView mTvRealTotalMoney;

    Button mBtnShenghe;

    HjAccessorieSalesCartAdapt mHjAccessorieSalesCartAdapt;

    List<Map<String, Object>> mAccessrys;

    Spinner mSpAccoutSettlemType;

    Spinner mSpFreightType;

    /**
     * Payment type id, first set from the header "paymentid" and then overwritten by whichever
     * item the settlement spinner selects; it is passed to save and to continue-add.
     */
    int mPaymentid;

    /**
     * Return reason id for the line being edited, seeded from the line's "reason" value and then
     * changed by the reason spinner in the line dialog.
     */
    int mReturnReasonId;

    /**
     * Line row that was last tapped; initDialog reads its qty, price and detailid.
     */
    Map<String, Object> mCurrentMap;

    /**
     * Warehouse rows kept for the life of the activity, so the warehouse list is only fetched when
     * this is still empty.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();

    /**
     * Delivery type id, set from the header "deliverid" or the freight spinner and sent to save
     * and continue-add.
     */
    int mDeliverid;

    TextView tvLogisticsCompany;

    String logisticCompanyStr;

    /**
     * Logistics company id kept as text, sent to save and continue-add; an empty string means none
     * is chosen.
     */
    String logisticIdStr;

    /**
     * Document id sent as "mid" when loading; it comes from the intent extra "id" and can be
     * replaced in onResume.
     */
    String mSalesReceiptIdStr;

    /**
     * Document number shown in mTvNo and passed to audit and continue-add.
     */
    String mDocnoStr;

    /**
     * Warehouse id for the line being edited, seeded from the line's "wid" and changed by the
     * warehouse spinner.
     */
    int whid;

    /**
     * Return type from the header; the value 2 makes continue-add send the "stockreturn" extra.
     */
    int mReturntype;

    /**
     * Payment flag, first read from the header "paymentflag" and then replaced by the selected
     * payment type's "flag" (0 when that key is empty); the value 6 makes a logistics company
     * required on save.
     */
    double flag = 0;

    /**
     * initData has to run before requestOnline because it supplies the document id, and initView
     * has to run before it because the response callback writes into the views and adapters
     * created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_return_hisory_detail);
        initData();
        initView();
        requestOnline();
    }

    /**
     * Locks an audited document: it hides the option and continue-add rows, disables the header
     * inputs, and removes the list item listener so the line edit dialog can no longer open.
     */
    private void setAlreadyShenHe() {
        lyOption.setVisibility(View.GONE);
        lyContinueAdd.setVisibility(View.GONE);
        mTvCustom.setEnabled(false);
        mEtDiscountAmount.setEnabled(false);
        mEtRemark.setEnabled(false);
        mSpAccoutSettlemType.setEnabled(false);
        mSpFreightType.setEnabled(false);
        mLvAccessory.setOnItemClickListener(null);
    }

    /**
     * Only the "id" extra is read; without an intent the document id stays null.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSalesReceiptIdStr = intent.getStringExtra("id");
        }
    }

    /**
     * Binds the views, attaches click listeners, and wires the two type spinners and the line list
     * to adapters over lists that start empty; later callbacks fill those lists and notify the
     * adapters.
     */
    private void initView() {
        tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        tvLogisticsCompany.setOnClickListener(this);
        ((ScrollView) findViewById(R.id.scrollView)).setOnTouchListener(new View.OnTouchListener() {

            // The touch is passed to mDetector and false is returned, so the scroll view still
            // receives the event and scrolls.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });

        lyContinueAdd = (LinearLayout) findViewById(R.id.ly_continue_add);
        lyContinueAdd.setOnClickListener(this);
        lyOption = (LinearLayout) findViewById(R.id.ly_option);
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        mTvNo = (TextView) findViewById(R.id.tv_no);
        mTvDate = (TextView) findViewById(R.id.tv_date);

        mTvStatus = (TextView) findViewById(R.id.tv_status);

        mTvCustom = (TextView) findViewById(R.id.tv_custom);
        mTvCustom.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("销售退货");
        mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
        mTypes = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
        mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
        mSpAccoutSettlemType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // A picked payment type sets mPaymentid when the row has an id, and it always resets
            // flag, so choosing a row without "flag" clears the logistics requirement.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Map<String, Object> map = mTypes.get(arg2);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    mPaymentid = (int) StringUtil.parseDouble(map.get("id").toString());
                }
                if (!StringUtil.isEmpty(map.get("flag"))) {
                    flag = StringUtil.parseDouble(map.get("flag").toString());
                } else {
                    flag = 0;
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        mSpFreightType = (Spinner) findViewById(R.id.sp_freight_type);
        mFreightType = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
        mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
        mSpFreightType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // A picked delivery type updates mDeliverid only when the row has an id; otherwise the
            // old id is kept.
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Map<String, Object> map = mFreightType.get(arg2);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    mDeliverid = (int) StringUtil.parseDouble(map.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        mLvAccessory = (ScrollViewWithListView) findViewById(R.id.lv_sales_return);
        // Same touch forwarding as on the scroll view, so gestures over the list also reach
        // mDetector.
        mLvAccessory.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mDetector.onTouchEvent(event);
                return false;
            }
        });
        mAccessrys = new ArrayList<Map<String, Object>>();
        mHjAccessorieSalesCartAdapt = new HjAccessorieSalesCartAdapt(this, mAccessrys, 1);
        mLvAccessory.setAdapter(mHjAccessorieSalesCartAdapt);
        mLvAccessory.setOnItemClickListener(this);
        mEtDiscountAmount = (EditText) findViewById(R.id.et_discount_amount);

        // Clears the hint while the field has focus and puts "减收金额" back only when the field loses
        // focus while empty.
        mEtDiscountAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtDiscountAmount.setHint("");
                } else {
                    String value = mEtDiscountAmount.getText().toString();
                    if (!StringUtil.isEmpty(value)) {

                    } else {
                        mEtDiscountAmount.setHint("减收金额");
                    }
                }
            }
        });
        mEtDiscountAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the reduction amount to at most two decimals with no leading zero. The setText
            // calls here fire this watcher again, and that second pass sees text that already
            // passes the checks, so it stops.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims extra decimals: "12.345" has its dot at index 2 and 6 - 1 - 2 = 3 > 2, so
                // the text becomes subSequence(0, 5) = "12.34" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString()
                                .subSequence(0, s.toString().indexOf(".") + 2 + 1);
                        mEtDiscountAmount.setText(s);
                        mEtDiscountAmount.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." and the cursor is placed after it at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtDiscountAmount.setText(s);
                    mEtDiscountAmount.setSelection(2);
                }

                // A leading zero that is not followed by a dot is cut to just the zero: "05"
                // becomes "0" with the cursor at 1, while "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtDiscountAmount.setText(s.subSequence(0, 1));
                        mEtDiscountAmount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtRemark = (EditText) findViewById(R.id.et_remark);
        // Same hint handling as the reduction field, restoring "备注" when the field is left empty.
        mEtRemark.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtRemark.setHint("");
                } else {
                    String value = mEtRemark.getText().toString();
                    if (!StringUtil.isEmpty(value)) {

                    } else {
                        mEtRemark.setHint("备注");
                    }
                }
            }
        });
        mtvProjectCount = (TextView) findViewById(R.id.tv_project_count);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvRealTotalMoney = (TextView) findViewById(R.id.tv_real_total_money);
        mBtnShenghe = (Button) findViewById(R.id.bn_shenghe);
        mBtnShenghe.setOnClickListener(this);

        findViewById(R.id.bn_ok).setOnClickListener(this);
    }

    /**
     * Single entry point for reloading; onCreate, onResume and each successful change call it.
     */
    private void requestOnline() {
        getSaleReturnDetial();
    }

    /**
     * Sends "GetSaleReturnDetial" with the user's rentid, chainid, userid, token and the document
     * id as "mid"; GetSaleReturnDetialListener handles the reply.
     */
    private void getSaleReturnDetial() {
        // With no logged-in user, any open loading dialog (for example the one from audit) is
        // closed and a login toast is shown; nothing is requested.
        if (mUser == null) {
            if (!(loadDialog == null) && !(isFinishing())) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("GetSaleReturnDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", mSalesReceiptIdStr);
        // Asks for page 1 with 1000 rows, so one request returns every line up to that count.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetSaleReturnDetialListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Copies the header row into fields and views. Each key is skipped when empty, so a missing
     * key keeps the earlier value. Numbers arrive as text and go through parseDouble before the
     * int cast, so "15.0" becomes 15.
     */
    private void initUserData(Map<String, Object> map) {
        if (!StringUtil.isEmpty(map.get("docno"))) {
            mDocnoStr = map.get("docno").toString();
            mTvNo.setText(mDocnoStr);
        }
        if (!StringUtil.isEmpty(map.get("returntype"))) {
            mReturntype = (int) StringUtil.parseDouble(map.get("returntype").toString());
        }
        if (!StringUtil.isEmpty(map.get("dates"))) {
            mTvDate.setText(map.get("dates").toString());
        }

        // Unlike the other keys this one is read without an emptiness check; the payment spinner
        // may replace it once its list loads.
        flag = StringUtil.parseDouble(StringUtil.getMapValue(map, "paymentflag"));


        // State 0 shows "新增" and keeps the form editable; state 1 shows "审核" and locks it; other
        // values leave the status text and adapter state untouched.
        if (!StringUtil.isEmpty(map.get("state"))) {
            int state = (int) StringUtil.parseDouble(map.get("state").toString());
            if (state == 0) {
                mTvStatus.setText("新增");
                mHjAccessorieSalesCartAdapt.setState(0);
            } else if (state == 1) {
                mHjAccessorieSalesCartAdapt.setState(1);
                mTvStatus.setText("审核");
                setAlreadyShenHe();
            }
        }
        if (!StringUtil.isEmpty(map.get("customerid"))) {
            customerId = (int) StringUtil.parseDouble(map.get("customerid").toString());
        }

        if (!StringUtil.isEmpty(map.get("custname"))) {
            myName = map.get("custname").toString();
            mTvCustom.setText(myName);
        }

        // A reduction of 0 or less is not written, so the field stays empty and keeps its hint.
        if (!StringUtil.isEmpty(map.get("decamt"))) {
            if (StringUtil.parseDouble(map.get("decamt").toString()) > 0) {
                mEtDiscountAmount.setText(map.get("decamt").toString());
            }
        }

        if (!StringUtil.isEmpty(map.get("remarks"))) {
            mEtRemark.setText(map.get("remarks").toString());
        }

        if (!StringUtil.isEmpty(map.get("paymentid"))) {
            mPaymentid = (int) StringUtil.parseDouble(map.get("paymentid").toString());
        }

        if (!StringUtil.isEmpty(map.get("deliverid"))) {
            mDeliverid = (int) StringUtil.parseDouble(map.get("deliverid").toString());
        }

        if (!StringUtil.isEmpty(map.get("acccustomername"))) {
            logisticCompanyStr = map.get("acccustomername").toString();
            tvLogisticsCompany.setText(logisticCompanyStr);
        }

        if (!StringUtil.isEmpty(map.get("acccustomerid"))) {
            logisticIdStr = map.get("acccustomerid").toString();
        }

        if (!StringUtil.isEmpty(map.get("details"))) {
            String value = map.get("details").toString();
            mtvProjectCount.setText(value);
        }

        if (!StringUtil.isEmpty(map.get("tlamt"))) {
            String value = map.get("tlamt").toString();
            mTvTotalMoney.setText(value);
        }

        if (!StringUtil.isEmpty(map.get("autamt"))) {
            String value = map.get("autamt").toString();
            mTvRealTotalMoney.setText(value);

        }
    }

    /**
     * Loads the delivery types into mFreightType and then chooses the spinner item. This runs
     * after initUserData, so mDeliverid already holds the document's stored id.
     */
    private void getDeliverTypeList() {
        getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {

            @Override
            public void sucess() {
                mHjTypeSearchAdapt2.notifyDataSetChanged();

                // Selects the first row whose id equals the stored id; if nothing matches, the
                // spinner keeps its current selection.
                if (mDeliverid != 0) {
                    for (int i = 0; i < mFreightType.size(); i++) {
                        Map<String, Object> map = mFreightType.get(i);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            int id = (int) StringUtil.parseDouble(map.get("id").toString());
                            if (id == mDeliverid) {
                                mSpFreightType.setSelection(i);
                                return;
                            }
                        }

                    }
                } else {
                    // With no stored id, the first row's id becomes mDeliverid so that a save
                    // sends a real type instead of 0.
                    if (mFreightType.size() > 0) {
                        Map<String, Object> map = mFreightType.get(0);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mDeliverid = (int) StringUtil.parseDouble(map.get("id").toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same pattern for payment types: refresh the adapter, select the stored mPaymentid, or take
     * the first row's id when none is stored.
     */
    private void getPayTypeList() {
        getPayTypeList(new GetPayTypeListRequestResult() {

            @Override
            public void sucess() {
                mHjTypeSearchAdapt.notifyDataSetChanged();

                if (mPaymentid != 0) {

                    for (int i = 0; i < mTypes.size(); i++) {
                        Map<String, Object> map2 = mTypes.get(i);
                        if (!StringUtil.isEmpty(map2.get("id"))) {
                            int id = (int) StringUtil.parseDouble(map2.get("id").toString());
                            if (id == mPaymentid) {
                                mSpAccoutSettlemType.setSelection(i);
                                return;
                            }
                        }
                    }
                } else {
                    if (mTypes.size() > 0) {
                        Map<String, Object> map2 = mTypes.get(0);
                        if (!StringUtil.isEmpty(map2.get("id"))) {
                            mPaymentid = (int) StringUtil.parseDouble(map2.get("id").toString());
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, 6);
    }

    /**
     * Each click is tracked once at the end; branches that return early call the tracker
     * themselves before returning.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {

            case R.id.rl_back:
                finish();
                break;
            // Opens the search dialog seeded with the current name. A pick reads "myname" and
            // "customerid" from mListSearch at the picked position, and clearing the dialog resets
            // the name and sets the id to 0.
            case R.id.tv_custom:
                String data = myName;
                showCustomDialog(0, data, 0, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (!(mfuzzyQueryDialog == null) && !(isFinishing())) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> currentMap = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(currentMap.get("myname"))) {
                            myName = currentMap.get("myname").toString();
                            mTvCustom.setText(myName);
                        }
                        if (!StringUtil.isEmpty(currentMap.get("customerid"))) {
                            customerId = (int) StringUtil.parseDouble(currentMap.get("customerid").toString());
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        myName = "";
                        mTvCustom.setText("");
                        customerId = 0;
                    }
                });
                break;

            // Same search dialog with mode 4 for the logistics company, storing its name and id.
            case R.id.tv_logistics_company:
                showCustomDialog(0, logisticCompanyStr, 4, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (!(mfuzzyQueryDialog == null) && !(isFinishing())) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> currentMap = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(currentMap.get("myname"))) {
                            logisticCompanyStr = currentMap.get("myname").toString();
                            tvLogisticsCompany.setText(logisticCompanyStr);
                        }
                        if (!StringUtil.isEmpty(currentMap.get("customerid"))) {
                            try {
                                // The id text is parsed and cast to int, so "8.0" is stored as
                                // "8"; if parsing throws NumberFormatException, the previous id is
                                // kept.
                                logisticIdStr = "" + (int) StringUtil.exactDoubleValue(currentMap.get("customerid").toString());
                            } catch (NumberFormatException e) {

                            }

                        }
                    }

                    @Override
                    public void noValueListenener() {
                        logisticCompanyStr = "";
                        logisticIdStr = "";
                        tvLogisticsCompany.setText("");
                    }
                });
                break;

            // Audits the document. Without a document id nothing is sent.
            case R.id.bn_shenghe:
                if (StringUtil.isEmpty(mSalesReceiptIdStr)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The button stays disabled until either callback re-enables it, which blocks a
                // second submit while the request is running.
                mBtnShenghe.setEnabled(false);
                loadDialog = DialogUtil.createLoadingDialog(HjSalesReturnHistoryDetailActivity.this, getString(R.string.wait));
                if (!(isFinishing())) {
                    loadDialog.show();
                }
                auditDocno(1, mDocnoStr, mSalesReceiptIdStr, customerId + "", "", "", new BaseAuditDocnoResult() {

                    @Override
                    public void sucess() {
                        mBtnShenghe.setEnabled(true);
                        // Marks the history list for refresh and reloads this document; the
                        // reload's response closes the loading dialog, so it is only closed here
                        // when there is no id to reload.
                        AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
                        if (!(StringUtil.isEmpty(mSalesReceiptIdStr))) {
                            getSaleReturnDetial();
                        } else {
                            if (!(loadDialog == null) && !(isFinishing())) {
                                loadDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void failue(ReturnValue returnValue) {
                        mBtnShenghe.setEnabled(true);
                        if (!(loadDialog == null) && !(isFinishing())) {
                            loadDialog.dismiss();
                        }

                    }
                });
                break;
            // Saves the header fields and the current line state under the document id.
            case R.id.bn_ok:
                // Example: flag 6 with an empty logistics company shows "物流公司不能为空" and nothing is
                // saved; any other flag saves even without a company.
                if (flag == 6) {
                    if (StringUtil.isEmpty(logisticCompanyStr)) {
                        ToastUtil.showToast(getApplicationContext(), "物流公司不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                String remark = mEtRemark.getText().toString();
                String reduceamount = mEtDiscountAmount.getText().toString();
                // The int ids are sent as text, for instance mDeliverid 3 as "3"; the reduction
                // amount is sent as typed, with the watcher limiting it to two decimals. On
                // success the history list is flagged and the document reloaded.
                saveSalesReturnMaster(customerId, "0", mDeliverid + "",
                        mPaymentid + "", "0", remark, "0", "", "0", logisticIdStr,
                        reduceamount, "", "", "", "0", "0", "0", mSalesReceiptIdStr, new SaveSalesReturnMasterResult() {
                            @Override
                            public void sucess() {
                                AppContext.getInstance().put("qpysalethistoryfresh", "refresh");
                                requestOnline();
                            }
                        });
                break;
            // Opens HjSalesReturnTypeActivity with the current header values so more lines can be
            // added to the same document; payment id goes in "resultType" and delivery id in
            // "settleType".
            case R.id.ly_continue_add:
                if (true) {
                    String reason1 = mEtDiscountAmount.getText().toString();
                    String remark1 = mEtRemark.getText().toString();
                    Intent intent = new Intent(this, HjSalesReturnTypeActivity.class);
                    if (mReturntype == 2) {
                        intent.putExtra("stockreturn", "stockreturn");
                    }
                    intent.putExtra("logisticId", logisticIdStr);
                    intent.putExtra("docnoStr", mDocnoStr);
                    intent.putExtra("salesReceiptId", mSalesReceiptIdStr);
                    intent.putExtra("customIdStr", customerId + "");
                    intent.putExtra("resultType", mPaymentid + "");
                    intent.putExtra("settleType", mDeliverid + "");
                    intent.putExtra("reduceAmount", reason1);
                    intent.putExtra("remark", remark1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Remembers the tapped line and seeds the reason and warehouse ids from it, so the dialog's
     * spinners can preselect them.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        mCurrentMap = mAccessrys.get(arg2);
        if (!StringUtil.isEmpty(mCurrentMap.get("reason"))) {
            mReturnReasonId = (int) StringUtil.parseDouble(mCurrentMap.get("reason").toString());
        }

        if (!StringUtil.isEmpty(mCurrentMap.get("wid"))) {
            whid = (int) StringUtil.parseDouble(mCurrentMap.get("wid").toString());
        }
        initDialog();
        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
    }

    /**
     * Builds the line edit dialog with quantity, price, return reason and warehouse. Confirming
     * sends the edit and reloads the document.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View v = LayoutInflater.from(this).inflate(R.layout.dlg_alert_return_goods, null);

        final EditText etReturnGoodsCount = (EditText) v.findViewById(R.id.et_return_goods_count);
        final EditText etReturnGoodsPrice = (EditText) v.findViewById(R.id.et_return_goods_price);

        // Returned quantities are stored as negative numbers and shown as positive here: a qty of
        // -3 shows "3.0".
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            double qty = StringUtil.parseDouble(mCurrentMap.get("qty").toString());
            if (qty < 0) {
                etReturnGoodsCount.setText((qty * -1) + "");
            } else {
                etReturnGoodsCount.setText(qty + "");
            }
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            String qty = mCurrentMap.get("price").toString();
            etReturnGoodsPrice.setText(qty);
        }

        final Spinner spReason = (Spinner) v.findViewById(R.id.sp_return_goods_reson);

        // Reason rows are created for each dialog; the callback below fills them and notifies the
        // adapter.
        final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(this, saleReturns);

        spReason.setAdapter(hjSaleReturnAdapt);
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Map<String, Object> map = saleReturns.get(arg2);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    mReturnReasonId = (int) StringUtil.parseDouble(map.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        bindsReturnReasonItme(new SaleReturnResult() {

            @Override
            public void sucess(List<Map<String, Object>> mlist) {
                if (mlist != null && mlist.size() > 0) {
                    saleReturns.clear();
                    saleReturns.addAll(mlist);
                    hjSaleReturnAdapt.notifyDataSetChanged();

                    for (int i = 0; i < mlist.size(); i++) {
                        Map<String, Object> map2 = mlist.get(i);
                        if (!StringUtil.isEmpty(map2.get("id"))) {
                            double id = StringUtil.parseDouble(map2.get("id").toString());
                            // The ids are compared as doubles against the int reason id, so "4.0"
                            // matches 4; the first match is selected.
                            if (id == mReturnReasonId) {
                                spReason.setSelection(i);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        });

        final Spinner spWareouse = (Spinner) v.findViewById(R.id.sp_wareouse);
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        spWareouse.setAdapter(mHjWarehouseAdapt);
        Button bnCancle = (Button) v.findViewById(R.id.bn_cancle);
        Button bnOk = (Button) v.findViewById(R.id.bn_ok);

        // With a cached warehouse list, the line's warehouse is selected straight away; otherwise
        // the list is fetched first and selected in the callback.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map1 = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map1.get("id"))) {
                    double id = StringUtil.parseDouble(map1.get("id").toString());
                    if (id == whid) {
                        spWareouse.setSelection(i);
                        break;
                    }
                }
            }
        } else {

            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> mlist) {
                    if (mlist != null && mlist.size() > 0) {
                        mWareHouses.clear();
                        mWareHouses.addAll(mlist);
                        mHjWarehouseAdapt.notifyDataSetChanged();

                        for (int i = 0; i < mWareHouses.size(); i++) {
                            Map<String, Object> map1 = mWareHouses.get(i);
                            if (!StringUtil.isEmpty(map1.get("id"))) {
                                double id = StringUtil.parseDouble(map1.get("id").toString());
                                if (id == whid) {
                                    spWareouse.setSelection(i);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void failue() {
                    // On failure the shared list is cleared, so the next dialog tries the fetch
                    // again.
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();
                }
            });
        }

        // The handler reads from mWareHouses, the same list the adapter shows, so positions and
        // rows stay aligned.
        spWareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Map<String, Object> map1 = mWareHouses.get(arg2);
                if (!StringUtil.isEmpty(map1.get("id"))) {
                    whid = (int) StringUtil.parseDouble(map1.get("id").toString());
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        bnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(dialog == null) && !(isFinishing())) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Checks that quantity and price are both above 0, negates the quantity, closes the dialog
        // and sends the edit for this line.
        bnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String quantityStr = etReturnGoodsCount.getText().toString();
                String price = etReturnGoodsPrice.getText().toString();
                String remarks = mEtRemark.getText().toString();
                // The line id is parsed and cast to int before it is sent: "12.0" becomes "12".
                final String detailid = (int) StringUtil.parseDouble(mCurrentMap.get("detailid").toString()) + "";
                if (StringUtil.isEmpty(quantityStr) || StringUtil.parseDouble(quantityStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The quantity is negated to match the stored sign: an entry of "2" is sent as
                // "-2.0".
                quantityStr = StringUtil.parseDouble(quantityStr) * -1 + "";
                if (StringUtil.isEmpty(price) || StringUtil.parseDouble(price) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                KeyBoardUtil.hideSoftInput(HjSalesReturnHistoryDetailActivity.this);
                if (!(dialog == null) && !(isFinishing())) {
                    dialog.dismiss();
                }
                // The header remark is sent with the line edit; the document reloads only on
                // success, and a failure leaves the screen as it was.
                editSalesReturnDetial(detailid, quantityStr, price, mReturnReasonId, mReturntype, mSalesReceiptIdStr, whid + "", remarks,new BaseResult(){

                    @Override
                    public void sucess(Object obj) {
                        requestOnline();
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Centres the dialog, applies the mystyle animation, and lets a touch outside close it.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        dialog.show();
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Asks for confirmation and deletes the line with the given id only when the positive button
     * is pressed.
     */
    public void showDeleteDialog(final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage("您确认要删除吗？").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteSalesReturnDetial(id);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.show();
    }

    /**
     * Deletes the line from the current document and reloads it on success.
     */
    public void deleteSalesReturnDetial(int id) {
        deleteSalesReturnDetial(id, mSalesReceiptIdStr, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                requestOnline();
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Another screen can request a reload by storing a document id under "qpysalreturntfresh", and
     * optionally a number under "qpysalreturndoc"; both are replaced with "" after use, so each
     * request reloads only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String receiptId = (String) AppContext.getInstance().get("qpysalreturntfresh");
        if (!StringUtil.isEmpty(receiptId)) {
            String docno = (String) AppContext.getInstance().get("qpysalreturndoc");
            if (!StringUtil.isEmpty(docno)) {
                mDocnoStr = docno;
                AppContext.getInstance().put("qpysalreturndoc", "");
            }
            mSalesReceiptIdStr = receiptId;
            requestOnline();
            AppContext.getInstance().put("qpysalreturntfresh", "");
        }
    }

    /**
     * Handles the detail response and dismisses the loading dialog before parsing, so it closes
     * whether or not the reply holds data.
     */
    private class GetSaleReturnDetialListener extends DefaultHttpCallback {

        public GetSaleReturnDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (!(loadDialog == null) && !(isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> dataList1 = returnValue.getDataTableFieldValue("table");
            // "table" holds the header row and "dtDetial" holds the lines.
            List<Map<String, Object>> dataList2 = returnValue.getDataTableFieldValue("dtDetial");
            // The type lists are loaded only after initUserData has stored the document's ids, so
            // their callbacks can select the right items.
            if (dataList1.size() > 0) {
                Map<String, Object> map = dataList1.get(0);
                initUserData(map);
                getPayTypeList();
                getDeliverTypeList();
            }
            // An empty or null detail table leaves the lines already shown in place.
            if (dataList2 != null && dataList2.size() > 0) {
                mAccessrys.clear();
                mAccessrys.addAll(dataList2);
                mHjAccessorieSalesCartAdapt.notifyDataSetChanged();
            }

        }

        /**
         * Shows the server's Message when the reply can be parsed, otherwise the generic server
         * error string.
         */
        @Override
        public void onResponseFailed(String result) {
            if (!(loadDialog == null) && !(isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
