/*
 * Shows one sales document (a sales order, online order, inquiry or sales return) and lets the
 * user edit its header, edit or delete its item lines, and run workflow actions on it against the
 * ERP endpoint. Launch extras supply the first field values and a type code that sets the layout
 * and what can be edited. initView then starts three loads: payment methods, delivery methods and
 * the order detail. GetOrderDetailListener fills the item list and totals, and the server's
 * btnarray decides which bottom buttons show and whether lines can be edited. Each action sends a
 * Paramats request through ApiCaller2 to an inner listener, which dismisses the shared loadDialog
 * and then either reloads the detail or finishes after setting the "refresh" key in AppContext.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSaleReturnAdapt;
import com.synetec.handscanner.adapt.HjTypeSearchAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.hjui.stock.HJGoodsDetailActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.PayOrderDetailAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.KeyBoardUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener. onClick dispatches the views registered with it by id,
 * including the logistics-company field that lives inside the delivery dialog, not in the main
 * layout.
 */
public class PayOrderDetailCartActivity extends BaseActivity implements OnClickListener {
    TextView tvlogisiticsCompany;
    TextView tvLogisticsNo;
    EditText etJianshou;
    TextView tvDeliveryAddress;
    TextView tvOrderStatus;
    TextView mTvStatus;
    EditText etOtherIncome;
    Spinner spOtherIncomeType;
    EditText etDiscoutMoney;
    EditText etRemark;
    PayOrderDetailAdapt mPayOrderDetailAdapt;
    /**
     * This list backs mPayOrderDetailAdapt. It is always refilled in place with clear and addAll,
     * so the adapter keeps pointing at the same list instance.
     */
    List<Map<String, Object>> accessortyList;//附件数据源
    ScrollViewWithListView mlvAccessory;
    LinearLayout lyAddProduct;
    TextView tvProjectCount;
    TextView tvTotalMoney;
    TextView tvRealTotalMoney;
    LinearLayout lyBottomStatus;
    Button btnCloseOreder;
    Button btnSave;//保存
    Button btnDeleteOrder;//删除订单
    Button btnReverseOrder;//反下单
    Button btnDeliverGoods;//发货
    Button btnShenghe;//审核
    Button btnSign;//签收
    Button btnSalesCancelled;//销售退货
    Button btnViewLogistics;//查看物流
    Dialog myDialog;
    /**
     * Document id from the launch extras. Almost every request sends it as "mid" or "id", and the
     * add-product screens receive it too.
     */
    String midStr = "";
    String customeridStr = "";//客户id
    String mDocnoStr = "";
    String mdateStr = "";
    String mCustomStr = "";
    /**
     * Reduction amount shown in the etJianshou field when the screen shows a return (type 3 or 5).
     */
    String strdecamtStr = "";
    String mOpamtStr = "";
    String mDecamtStr = "";
    /**
     * Other-income type code from the extras. Only the values 1, 3 and 4 preselect a spinner row;
     * any other value leaves row 0.
     */
    double mOptype = 0;
    String mRemarks = "";
    /**
     * Code sent as "optype", derived from the other-income spinner position. It is empty for
     * position 0, and the save methods refuse to send a positive other income while it is empty.
     */
    String otherIncomeType = "";
    double mIsonline = 0;//0:询价单   1:网上订单
    int mPaymentid = 0;//结算方式id
    int mdeliverid = 0;//运输方式id
    /**
     * Compared with "SO" and "SQ" to pick the title and orderType, and to choose which endpoint
     * edits or deletes item lines.
     */
    String mDoctypeStr = "";
    /**
     * Launch mode from the "type" extra, -1 when it is absent. Branches in initView, onClick and
     * the dialogs treat 3 as an editable return, 5 as a read-only return, 4 as a sales document
     * and 7 as a logistics view.
     */
    int type = -1;//订单类型
    List<Map<String, Object>> otherType;//其他收入类型
    int orderType = 0;//0:销售单   1:网上订单   2:询价单
    /**
     * Only the value 1 matters: with type 4 and no online order, it shows the sign button as
     * already signed and disabled.
     */
    double mSignIn = 0;//是否签收
    /**
     * Flag of the chosen payment method. It is refreshed on every payment-spinner selection. A
     * value of 6, for an ERP user, blocks delivery without logistics data.
     */
    double paymentflag;
    double mOperatestae = 0;
    Spinner mSpAccoutSettlemType;//  结算方式

    HjTypeSearchAdapt mHjTypeSearchAdapt;
    HjTypeSearchAdapt mHjTypeSearchAdapt2;
    Spinner mSpFreightType;//运输方式
    TextView mTvLogisticsCompany;
    List<Map<String, Object>> mWareHouses = new ArrayList<Map<String, Object>>();//仓库列表

    /**
     * Set to 1 only when the server returns the btnaddproduct code. showCustomDialog opens the
     * line-edit dialogs only while it is 1.
     */
    int isenable = 0;//是否为编辑状态
    /**
     * Kept as a field so that DeliverGoodsListener can dismiss the address dialog once a delivery
     * that needed an address succeeds.
     */
    Dialog fillDialog = null;
    /**
     * Return type from "returntypeid". A value of 2 adds the stockreturn extra when adding return
     * lines, and the value is cast to int for editSalesReturnDetial.
     */
    double returntype;
    /**
     * Warehouse and reason ids preselect the spinners in the return-line dialog. The spinner
     * listeners overwrite them, so the last choice carries into the next dialog unless the line's
     * own wid or reason replaces it.
     */
    int whid;//仓库id
    int mReturnReasonId;
    String remarks;
    /**
     * Actual total from the detail's "autamt", rounded to two places. saveSalesOrderMaster uses it
     * as the upper limit for the discount; it stays 0 until a detail response carrying autamt
     * arrives.
     */
    double autorealvalue;
    /**
     * The three logistics fields are shared by the delivery dialog, the company search and
     * deliverGoods. The detail response pre-fills the id and the company name.
     */
    String logisticIdStr;//物流公司ID
    String logisticscompanyStr;//物流公司名称
    String logisticStr;//物流单号

    /**
     * initData must run before initView, because initView reads the parsed fields (mDoctypeStr,
     * mIsonline, type, amounts) to choose the title, orderType and editability.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detail);
        initData();
        initView();
    }

    /**
     * Builds the other-income options as maps holding only "name", so that the shared
     * HjTypeSearchAdapt can display them. It then copies the launch map into fields. Each key is
     * copied only when it is non-empty, so a missing key keeps the field default.
     */
    private void initData() {
        String[] otherStr = getResources().getStringArray(R.array.other_income_type);
        otherType = new ArrayList<Map<String, Object>>();
        for (String str : otherStr) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", str);
            otherType.add(map);
        }
        // With no intent or no serializableMap every field keeps its default: type -1, empty ids
        // and zero amounts.
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", -1);
            SerializableMap serializableMap = (SerializableMap) intent.getSerializableExtra("serializableMap");
            if (serializableMap != null) {
                Map<String, Object> payManage = serializableMap.getMap();
                if (!StringUtil.isEmpty(payManage.get("signin"))) {
                    mSignIn = StringUtil.parseDouble(payManage.get("signin").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("operatestae"))) {
                    mOperatestae = StringUtil.parseDouble(payManage.get("operatestae").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("deliverid"))) {
                    // Ids arrive as numeric text and are parsed as double before the int cast, so
                    // both "12" and "12.0" give 12.
                    mdeliverid = (int) StringUtil.parseDouble(payManage.get("deliverid").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("paymentid"))) {
                    mPaymentid = (int) StringUtil.parseDouble(payManage.get("paymentid").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("id"))) {
                    midStr = payManage.get("id").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("customerid"))) {
                    customeridStr = payManage.get("customerid").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("docno"))) {
                    mDocnoStr = payManage.get("docno").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("dates"))) {
                    mdateStr = payManage.get("dates").toString();
                }
                // Return and sales documents carry the customer under "customername"; the other
                // types use "name".
                if (type == 3 || type == 4 || type == 5) {//退货单，销售单
                    if (!StringUtil.isEmpty(payManage.get("customername"))) {
                        mCustomStr = payManage.get("customername").toString();
                    }
                } else {
                    if (!StringUtil.isEmpty(payManage.get("name"))) {
                        mCustomStr = payManage.get("name").toString();
                    }
                }

                if (!StringUtil.isEmpty(payManage.get("isonline"))) {
                    mIsonline = StringUtil.parseDouble(payManage.get("isonline").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("doctype"))) {
                    mDoctypeStr = payManage.get("doctype").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("decamt"))) {
                    mDecamtStr = payManage.get("decamt").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("remarks"))) {
                    mRemarks = payManage.get("remarks").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("opamt"))) {
                    mOpamtStr = payManage.get("opamt").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("optype"))) {
                    mOptype = StringUtil.parseDouble(payManage.get("optype").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("returntypeid"))) {
                    returntype = StringUtil.parseDouble(payManage.get("returntypeid").toString());
                }
                if (!StringUtil.isEmpty(payManage.get("strdecamt"))) {
                    strdecamtStr = payManage.get("strdecamt").toString();
                }
                if (!StringUtil.isEmpty(payManage.get("paymentflag"))) {
                    paymentflag = StringUtil.parseDouble(payManage.get("paymentflag").toString());
                }
            }
        }
    }

    /**
     * Binds the views, derives orderType from the document type, applies the per-type layout, and
     * finally starts the three loads that fill the spinners and the item list.
     */
    private void initView() {
        LinearLayout lyLogisticsInfo = (LinearLayout) findViewById(R.id.ly_logistics_info);
        tvlogisiticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        tvLogisticsNo = (TextView) findViewById(R.id.tv_logistics_no);
        etJianshou = (EditText) findViewById(R.id.et_iianshou);
        tvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Sets the title and orderType. "SO" gives 0. "SQ" with isonline 1 gives 1. Everything
        // else, including "SQ" with isonline 0, gives 2.
        if (StringUtil.isSame(mDoctypeStr, "SO")) {
            tvTitle.setText("销售订单");
            orderType = 0;
        } else if (StringUtil.isSame(mDoctypeStr, "SQ") && mIsonline == 1) {
            tvTitle.setText("网上订单");
            orderType = 1;
        } else {
            orderType = 2;
            tvTitle.setText("询价单");
        }

        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvNumber = (TextView) findViewById(R.id.tv_code);
        tvNumber.setText(mDocnoStr);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setText(mdateStr);
        LinearLayout lyDate = (LinearLayout) findViewById(R.id.ly_date);
        TextView tvCustom = (TextView) findViewById(R.id.tv_custom);
        // With no customer name, types 0 to 3 show the "unsigned" label, while the other types
        // show a blank.
        if (!StringUtil.isEmpty(mCustomStr)) {
            tvCustom.setText(mCustomStr);
        } else {
            if (type == 0 || type == 1 || type == 2 || type == 3) {
                tvCustom.setText("未签约");
            } else {
                tvCustom.setText("");
            }
        }

        mSpAccoutSettlemType = (Spinner) findViewById(R.id.sp_accout_settlem_type);
        // The spinner adapter wraps mTypes, and the selection listener reads the same list by
        // position, so any change to the list must be followed by notifyDataSetChanged to keep
        // positions aligned.
        mTypes = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt = new HjTypeSearchAdapt(this, mTypes);
        mSpAccoutSettlemType.setAdapter(mHjTypeSearchAdapt);
        mSpAccoutSettlemType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first layout and every programmatic setSelection
                // here. That is how the selection made in getPayTypeList updates paymentflag as
                // well as mPaymentid.
                Map<String, Object> mapAccoutSettlem = mTypes.get(position);
                if (!StringUtil.isEmpty(mapAccoutSettlem.get("id"))) {
                    mPaymentid = (int) StringUtil.parseDouble(mapAccoutSettlem.get("id").toString());
                }
                if (!StringUtil.isEmpty(mapAccoutSettlem.get("flag"))) {
                    paymentflag = StringUtil.parseDouble(mapAccoutSettlem.get("flag").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpFreightType = (Spinner) findViewById(R.id.sp_freight_type);
        mFreightType = new ArrayList<Map<String, Object>>();
        mHjTypeSearchAdapt2 = new HjTypeSearchAdapt(this, mFreightType);
        mSpFreightType.setAdapter(mHjTypeSearchAdapt2);
        mSpFreightType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Updates mdeliverid from the chosen row. A row without an "id" leaves the
                // previous value in place.
                Map<String, Object> mapFreight = mFreightType.get(position);
                if (!StringUtil.isEmpty(mapFreight.get("id"))) {
                    mdeliverid = (int) StringUtil.parseDouble(mapFreight.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        etDiscoutMoney = (EditText) findViewById(R.id.et_discout_money);
        etDiscoutMoney.setText(mDecamtStr);
        // Keeps the discount a well-formed amount. "1.234" is cut to "1.23" with the cursor at the
        // end, a lone "." becomes "0.", and a leading zero followed by a digit, such as "05",
        // collapses to "0". Each setText call runs this watcher again on the corrected text, which
        // then passes every check.
        etDiscoutMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etDiscoutMoney.setText(s);
                        etDiscoutMoney.setSelection(s.length());
                    }
                }
                // Only true when the whole text is "."; the cursor is put after the added zero, at
                // position 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etDiscoutMoney.setText(s);
                    etDiscoutMoney.setSelection(2);
                }

                // Text such as "0.5" keeps its zero, because the second character is the dot.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etDiscoutMoney.setText(s.subSequence(0, 1));
                        etDiscoutMoney.setSelection(1);
                        return;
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
        etOtherIncome = (EditText) findViewById(R.id.et_other_income);
        etOtherIncome.setText(mOpamtStr);
        // Applies the same amount rules as the discount field to the other-income amount.
        etOtherIncome.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etOtherIncome.setText(s);
                        etOtherIncome.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etOtherIncome.setText(s);
                    etOtherIncome.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etOtherIncome.setText(s.subSequence(0, 1));
                        etOtherIncome.setSelection(1);
                        return;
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
        spOtherIncomeType = (Spinner) findViewById(R.id.sp_other_income_type);
        HjTypeSearchAdapt otherIncomeAdapte = new HjTypeSearchAdapt(this, otherType);
        spOtherIncomeType.setAdapter(otherIncomeAdapte);
        // Maps the stored code to a spinner row: 1 selects row 1, 3 selects row 2 and 4 selects
        // row 3.
        if (mOptype == 1) {
            spOtherIncomeType.setSelection(1);
        } else if (mOptype == 3) {
            spOtherIncomeType.setSelection(2);
        } else if (mOptype == 4) {
            spOtherIncomeType.setSelection(3);
        }
        // Reverses the mapping above into otherIncomeType. Because the spinner reports its
        // preselected row once it is laid out, otherIncomeType ends up matching the code that came
        // in the extras.
        spOtherIncomeType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    otherIncomeType = "";
                } else if (position == 1) {
                    otherIncomeType = "1";
                } else if (position == 2) {
                    otherIncomeType = "3";
                } else if (position == 3) {
                    otherIncomeType = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        etRemark = (EditText) findViewById(R.id.et_remark);
        etRemark.setText(mRemarks);
        lyAddProduct = (LinearLayout) findViewById(R.id.ly_add_produce);
        lyAddProduct.setOnClickListener(this);
        tvProjectCount = (TextView) findViewById(R.id.tv_project_count);
        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        tvRealTotalMoney = (TextView) findViewById(R.id.tv_real_total_money);
        lyBottomStatus = (LinearLayout) findViewById(R.id.ly_bottom_status);
        btnCloseOreder = (Button) findViewById(R.id.btn_close_oreder);
        btnCloseOreder.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnDeleteOrder = (Button) findViewById(R.id.btn_delete_order);
        btnDeleteOrder.setOnClickListener(this);
        btnReverseOrder = (Button) findViewById(R.id.btn_reverse_order);
        btnReverseOrder.setOnClickListener(this);
        btnDeliverGoods = (Button) findViewById(R.id.btn_deliver_goods);
        btnDeliverGoods.setOnClickListener(this);
        btnShenghe = (Button) findViewById(R.id.btn_shenghe);
        btnShenghe.setOnClickListener(this);
        btnSign = (Button) findViewById(R.id.btn_sign);
        btnSign.setOnClickListener(this);
        btnSalesCancelled = (Button) findViewById(R.id.btn_sales_cancelled);
        btnSalesCancelled.setOnClickListener(this);
        btnViewLogistics = (Button) findViewById(R.id.btn_view_logistics);
        btnViewLogistics.setOnClickListener(this);
        // Every bottom control starts hidden. The detail response decides which ones appear.
        hiddeBottomStatus();
        // Types 0 and 1 are left alone here; their edit state comes later from the btnarray
        // handling.
        if (type == 0 || type == 1) {//为查询到单据详情之前 先隐藏可编辑 ，动态显示
        } else if (type == 2) {
            // Under type 2 only online orders get their header locked at this point.
            if (orderType == 1) {
                isEdit(false);
            }
        } else if (type == 3) {//退货单
            tvTitle.setText("销售退货单");
            LinearLayout lyJianshou = (LinearLayout) findViewById(R.id.ly_jianshou);
            etJianshou.setText(strdecamtStr.trim());
            TextView tvX = (TextView) findViewById(R.id.tv_add_continue_produce);
            tvX.setText("继续选购");
            findViewById(R.id.rl_other_income_type).setVisibility(View.GONE);
            findViewById(R.id.ly_other).setVisibility(View.GONE);
            lyJianshou.setVisibility(View.VISIBLE);
            lyDate.setVisibility(View.VISIBLE);
        } else if (type == 4) {//销售单
            // A sales document is always read-only. An online order also loses its bottom bar;
            // otherwise the sign button reflects mSignIn.
            isEdit(false);
            if (orderType == 1) {
                lyBottomStatus.setVisibility(View.GONE);
                tvTitle.setText("网上订单");
            } else {
                tvTitle.setText("销售单");
                if (mSignIn == 1) {
                    btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
                    btnSign.setText("已签收");
                    btnSign.setEnabled(false);
                } else {
                    btnSign.setOnClickListener(this);
                }
            }
        } else if (type == 5) {//退货单（不可编辑）
            // Read-only return: the same layout as type 3, but every header input is disabled.
            tvTitle.setText("销售退货单");
            LinearLayout lyJianshou = (LinearLayout) findViewById(R.id.ly_jianshou);
            etJianshou = (EditText) findViewById(R.id.et_iianshou);
            etJianshou.setText(strdecamtStr);
            findViewById(R.id.rl_other_income_type).setVisibility(View.GONE);
            findViewById(R.id.ly_other).setVisibility(View.GONE);
            lyJianshou.setVisibility(View.VISIBLE);
            lyDate.setVisibility(View.VISIBLE);
            isEdit(false);
        } else if (type == 6) {
            if (orderType == 1) {
                tvTitle.setText("网上订单");
            } else if (orderType == 2) {
                tvTitle.setText("询价订单");
            }
            isEdit(false);
        } else if (type == 7) {//显示物流信息
            lyLogisticsInfo.setVisibility(View.VISIBLE);
            isEdit(false);
        }
        mlvAccessory = (ScrollViewWithListView) findViewById(R.id.lv_accessory);
        accessortyList = new ArrayList<Map<String, Object>>();
        // A sales order opened as type 2 uses adapter mode 0; every other case passes the launch
        // type as the mode.
        if (orderType == 0 && type == 2) {
            mPayOrderDetailAdapt = new PayOrderDetailAdapt(this, accessortyList, 0);
        } else {
            mPayOrderDetailAdapt = new PayOrderDetailAdapt(this, accessortyList, type);
        }
        mlvAccessory.setAdapter(mPayOrderDetailAdapt);
        // All three requests are sent together and may answer in any order. The spinner callbacks
        // and the detail listener each touch separate views, so no ordering between them is
        // needed.
        getPayTypeList();//获取结算方式
        getDeliverTypeList();
        getOrderDetail();
    }

    /**
     * Resets the bar and every action button to GONE. initbottomButton calls it first, so buttons
     * from an earlier response do not linger; lyAddProduct is not reset here.
     */
    private void hiddeBottomStatus() {
        lyBottomStatus.setVisibility(View.GONE);
        btnCloseOreder.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnDeleteOrder.setVisibility(View.GONE);
        btnReverseOrder.setVisibility(View.GONE);
        btnDeliverGoods.setVisibility(View.GONE);
        btnShenghe.setVisibility(View.GONE);
        btnSign.setVisibility(View.GONE);
        btnSalesCancelled.setVisibility(View.GONE);
        btnViewLogistics.setVisibility(View.GONE);
    }

    /**
     * Switches the header inputs as one group. Item rows and the add-product row are controlled
     * separately, through the adapter and lyAddProduct.
     */
    private void isEdit(boolean b) {
        if (b) {//可编辑
            mSpAccoutSettlemType.setEnabled(true);
            mSpFreightType.setEnabled(true);
            etOtherIncome.setEnabled(true);
            etDiscoutMoney.setEnabled(true);
            spOtherIncomeType.setEnabled(true);
            etRemark.setEnabled(true);
            etJianshou.setEnabled(true);
        } else {//不可编辑
            etJianshou.setEnabled(false);
            mSpAccoutSettlemType.setEnabled(false);
            mSpFreightType.setEnabled(false);
            etOtherIncome.setEnabled(false);
            etDiscoutMoney.setEnabled(false);
            spOtherIncomeType.setEnabled(false);
            etRemark.setEnabled(false);
        }
    }

    /**
     * 显示底部状态
     *
     * @param listButton
     */
    private void initbottomButton(List<Map<String, Object>> listButton) {
        // Starts from a locked line list: no delete icons and no item click listener. Each known
        // BtnCode then reveals its control. For example, btnarray
        // [{BtnCode:btnsave},{BtnCode:btndelete}] enables the header inputs and shows Save and
        // Delete. Unknown codes are skipped, and a null or empty list hides everything.
        mPayOrderDetailAdapt.setIsShowdeleTe(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();
        mlvAccessory.setOnItemClickListener(null);
        if (listButton != null && listButton.size() > 0) {
            hiddeBottomStatus();
            lyBottomStatus.setVisibility(View.VISIBLE);
            for (Map<String, Object> mapButton : listButton) {
                if (!StringUtil.isEmpty(mapButton.get("BtnCode"))) {
                    String btnStr = mapButton.get("BtnCode").toString();
                    if (StringUtil.isSame(btnStr, "btnsave")) {//保存
                        isEdit(true);
                        btnSave.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnorderclose")) {//关闭
                        btnCloseOreder.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnaddproduct")) {//添加产品
                        lyAddProduct.setVisibility(View.VISIBLE);
                        // Only this code turns on the delete icons and isenable, so lines can be
                        // edited only when the server offers btnaddproduct.
                        mPayOrderDetailAdapt.setIsShowdeleTe(1);
                        mPayOrderDetailAdapt.notifyDataSetChanged();
                        isenable = 1;
                    } else if (StringUtil.isSame(btnStr, "btncancelorder")) {//反下单
                        btnReverseOrder.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnsendrefund")) {//退款
                    } else if (StringUtil.isSame(btnStr, "btnsendsend")) {//发货
                        btnDeliverGoods.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btncheck")) {//审核
                        btnShenghe.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnsign")) {//确认签收
                        btnSign.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnsalcancel")) {//销售退货
                    } else if (StringUtil.isSame(btnStr, "btndelete")) {//删除订单
                        btnDeleteOrder.setVisibility(View.VISIBLE);
                    } else if (StringUtil.isSame(btnStr, "btnviewlogistics")) {//查看物流
                        btnViewLogistics.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            hiddeBottomStatus();
        }
    }

    /**
     * 保存基础订单
     */
    private void saveSalesOrderMaster() {
        // Checks run in this order: login, customer, an income type whenever the other income is
        // above 0, and a discount no larger than the actual total. For example, with autorealvalue
        // 100.00 a discount of "120" is refused before any request is sent.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (StringUtil.isEmpty(customeridStr)) {
            ToastUtil.showToast(getApplicationContext(), "先选择客户");
            return;
        }
        String strOpamt = etOtherIncome.getText().toString();
        if (StringUtil.parseDouble(strOpamt) > 0) {
            if (StringUtil.isEmpty(otherIncomeType)) {
                ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
                return;
            }
        }
        String strDecamt = etDiscoutMoney.getText().toString();
        if (autorealvalue < StringUtil.parseDouble(strDecamt)) {
            ToastUtil.showToast(getApplicationContext(), "折让金额不能大于总金额");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        // Full sales-order header save. Fields this screen does not edit are sent as empty
        // strings; the delivery address comes from the label filled by the detail response.
        Paramats paramats = new Paramats("SaveSalesOrderMaster", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", midStr);
        paramats.setParameter("customerid", customeridStr);
        paramats.setParameter("empid", "");
        paramats.setParameter("paymentid", mPaymentid);
        paramats.setParameter("deliverid", mdeliverid);
        paramats.setParameter("accid", "");
        paramats.setParameter("acccustomerid", "");
        paramats.setParameter("decamt", etDiscoutMoney.getText().toString());
        paramats.setParameter("priorityid", "");
        paramats.setParameter("deliveryaddr", tvDeliveryAddress.getText().toString());
        paramats.setParameter("ticketno", "");
        paramats.setParameter("taxtype", "");
        paramats.setParameter("remarks", etRemark.getText().toString());
        paramats.setParameter("departmentid", "");
        paramats.setParameter("opamt", strOpamt);
        paramats.setParameter("optype", otherIncomeType);
        paramats.setParameter("logisticsid", "");
        paramats.setParameter("logisticsname", "");
        paramats.setParameter("floatingrate", "");
        paramats.setParameter("serserverrecordid", "");
        paramats.setParameter("serserverrecordname", "");
        paramats.setParameter("stkid", "");
        new ApiCaller2(new SaveSalesOrderMasterListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, true);
    }

    /**
     * Header update for online orders and inquiries. It sends only the discount, delivery method,
     * payment method and other income, and it checks only the other-income type.
     */
    public void saveOrder() {
        String strOpamt = etOtherIncome.getText().toString();
        if (StringUtil.parseDouble(strOpamt) > 0) {
            if (StringUtil.isEmpty(otherIncomeType)) {
                ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
                return;
            }
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("OrderManageAction.UpdateSalQuoteMaster", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("mid", midStr);
        paramats.setParameter("decamt", etDiscoutMoney.getText().toString());
        paramats.setParameter("deliverid", mdeliverid);
        paramats.setParameter("paymentid", mPaymentid);
        paramats.setParameter("opamt", strOpamt);
        paramats.setParameter("optype", otherIncomeType);
        new ApiCaller2(new UpdateSalQuoteMasterListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 销售退货保存
     */
    public void saveSaleReturn() {
        // Saves the return header using the current delivery and payment ids, the remark and the
        // reduction field, with midStr as the return's id. On success it sets the refresh key and
        // reloads the detail.
        saveSalesReturnMaster((int) StringUtil.parseDouble(customeridStr), "0", "" + mdeliverid, "" + mPaymentid, "0",
                etRemark.getText().toString(), "0", "", "0",
                "0", etJianshou.getText().toString(), "", "", "",
                "0", "0", "0", midStr, new SaveSalesReturnMasterResult() {

                    @Override
                    public void sucess() {
                        AppContext.getInstance().put("refresh", "refresh");
                        getOrderDetail();
                    }
                });
    }

    /**
     * 加载结算方式
     */
    private void getPayTypeList() {
        // After the payment methods load, the adapter is refreshed. A payment id from the extras
        // selects its matching row; with no id, the first row's id becomes the default, so a save
        // always has a payment method once the list is non-empty.
        getPayTypeList(new GetPayTypeListRequestResult() {

            @Override
            public void sucess() {
                mHjTypeSearchAdapt.notifyDataSetChanged();
                if (mPaymentid != 0) {
                    for (int i = 0; i < mTypes.size(); i++) {
                        Map<String, Object> mapAccoutSettlem = mTypes.get(i);
                        if (!StringUtil.isEmpty(mapAccoutSettlem.get("id"))) {
                            int id = (int) StringUtil.parseDouble(mapAccoutSettlem.get("id").toString());
                            // The ids are compared as ints after parsing, so a row id of "3.0"
                            // matches an mPaymentid of 3.
                            if (id == mPaymentid) {
                                mSpAccoutSettlemType.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    if (mTypes.size() > 0) {
                        Map<String, Object> map = mTypes.get(0);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mPaymentid = (int) StringUtil.parseDouble(map.get("id").toString());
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
     * 加载运输方式
     */
    private void getDeliverTypeList() {
        // Same selection logic as the payment list, applied to the delivery methods and
        // mdeliverid.
        getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {

            @Override
            public void sucess() {
                mHjTypeSearchAdapt2.notifyDataSetChanged();
                if (mdeliverid != 0) {
                    for (int i = 0; i < mFreightType.size(); i++) {
                        Map<String, Object> mapFreight = mFreightType.get(i);
                        if (!StringUtil.isEmpty(mapFreight.get("id"))) {
                            int id = (int) StringUtil.parseDouble(mapFreight.get("id").toString());
                            if (id == mdeliverid) {
                                mSpFreightType.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    if (mFreightType.size() > 0) {
                        Map<String, Object> map = mFreightType.get(0);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mdeliverid = (int) StringUtil.parseDouble(map.get("id").toString());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_add_produce:
                // Adding lines to a return opens the return-type picker. The current header values
                // travel with it, so the next screen can save them unchanged.
                if (type == 3) {//退货单
                    Intent intentt = new Intent(this, PaySalesReturnTypeActivity.class);
                    if (returntype == 2) {
                        intentt.putExtra("stockreturn", "stockreturn");
                    }
                    intentt.putExtra("docnoStr", mDocnoStr);
                    intentt.putExtra("salesReceiptId", midStr);
                    intentt.putExtra("customIdStr", "" + customeridStr);
                    intentt.putExtra("resultType", "" + mPaymentid);
                    intentt.putExtra("settleType", "" + mdeliverid);
                    intentt.putExtra("reduceAmount", etJianshou.getText().toString());
                    intentt.putExtra("remark", etRemark.getText().toString());
                    startActivity(intentt);
                } else {
                    // Other documents open the accessory picker with the unsaved header values
                    // from the inputs, and with the document type and id so the chosen items
                    // attach to this document.
                    Intent intent = new Intent(this, PayAddAccessories.class);
                    intent.putExtra("customeridStr", customeridStr);
                    intent.putExtra("paymentidStr", "" + mPaymentid);
                    intent.putExtra("deliveridStr", "" + mdeliverid);
                    intent.putExtra("remark", etRemark.getText().toString());
                    intent.putExtra("decamtStr", etDiscoutMoney.getText().toString());
                    intent.putExtra("opamt", etOtherIncome.getText().toString());
                    intent.putExtra("optype", otherIncomeType);
                    intent.putExtra("doctype", mDoctypeStr);
                    intent.putExtra("mIdStr", midStr);
                    startActivity(intent);
                }
                break;
            case R.id.btn_save://保存
                // Routes Save by mode: type 3 saves the return; orderType 1 or 2 use the quote
                // update; orderType 0 uses the full sales-order save.
                if (type == 3) {//退货单
                    saveSaleReturn();
                } else {
                    if (orderType == 1 || orderType == 2) {//网上订单或询价单
                        saveOrder();
                    } else if (orderType == 0) {
                        saveSalesOrderMaster();
                    }
                }

                break;
            // The integer picks the prompt and the action in showMyDialog: 0 is audit, 1 is sign,
            // 2 is delete and 4 is reverse.
            case R.id.btn_shenghe:
                showMyDialog(0);
                break;
            case R.id.btn_sign:
                showMyDialog(1);
                break;
            case R.id.btn_delete_order:
                showMyDialog(2);
                break;
            case R.id.btn_reverse_order:
                showMyDialog(4);
                break;
            case R.id.btn_deliver_goods:
                // Delivery first asks for the logistics company and number before anything is
                // sent.
                showNonErpDialog();
                break;
            case R.id.btn_close_oreder:
                turnOverQuotes();
                break;
            // This view is only registered inside the delivery dialog. Picking a search row stores
            // the company name and id and dismisses the search; clearing the search empties both.
            case R.id.tv_logistics_company://物流单号--物流运输公司
                showCustomDialog(0, logisticscompanyStr, 4, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapLogistics = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(mapLogistics.get("myname"))) {
                            logisticscompanyStr = mapLogistics.get("myname").toString();
                            mTvLogisticsCompany.setText(logisticscompanyStr);
                        }
                        if (!StringUtil.isEmpty(mapLogistics.get("customerid"))) {
                            // The id is stored as an int string, so "25.0" becomes "25". Text that
                            // cannot be parsed keeps the previous id.
                            try {
                                logisticIdStr = "" + (int) StringUtil.exactDoubleValue(mapLogistics.get("customerid").toString());
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String searchStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        logisticscompanyStr = "";
                        logisticIdStr = "";
                        mTvLogisticsCompany.setText("");
                    }
                });
                break;
            case R.id.btn_view_logistics:
                Intent intentLogistics = new Intent(this, ViewLogisticsActivity.class);
                intentLogistics.putExtra("id", midStr);
                startActivity(intentLogistics);
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // When offline or logged out it returns after closing any loading dialog. Only the
        // logged-out case shows a message. This request reads the token from mUser.userToken, not
        // from the inherited userToken.
        if (!ConnectivityUtil.isOnline(this)) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("OrderManageAction.GetOrderDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("doctype", mDoctypeStr);
        paramats.setParameter("id", midStr);
        new ApiCaller2(new GetOrderDetailListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 关闭报价单
     */
    private void turnOverQuotes() {
        // Closes the document as an inquiry. The success listener shows the message, sets the
        // refresh key and finishes.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("OrderManageAction.TurnOverQuotes", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("id", midStr);
        paramats.setParameter("docType", "SQ");//SQ  网上订单   SO 销售单
        new ApiCaller2(new TurnOverQuotesListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 销售单签收
     */
    private void SaleSignIn() {
        // Signing shows no loading dialog; SaleSignInListener updates the sign button and sets the
        // activity result.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("OrderManageAction.SaleSignIn", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("username", mUser.username);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("iserp", mUser.isERP);
        paramats.setParameter("mid", midStr);
        new ApiCaller2(new SaleSignInListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 弹出窗
     */
    private void showMyDialog(final int mycumsom) {
        // One confirmation dialog serves every action code. The code chooses the prompt and
        // whether the document number shows. Its width is two thirds of CommonUtil.getScreenWidth,
        // so 1080 gives 720.
        myDialog = new Dialog(this, R.style.alertView);
        View myDialogView = LayoutInflater.from(this).inflate(R.layout.dlg_shengheorsign, null);
        TextView Sal = (TextView) myDialogView.findViewById(R.id.tv_sale_code);
        Sal.setText(mDocnoStr);
        TextView tvTishi = (TextView) myDialogView.findViewById(R.id.tv_tishi);
        if (mycumsom == 1) {//签收
            tvTishi.setText("是否确定要签收?");
            Sal.setVisibility(View.GONE);
        } else if (mycumsom == 0) {//审核
            // An audit of a return asks about the document itself; any other audit asks about
            // turning it into a sales order.
            if (type == 3) {
                tvTishi.setText("是否确定要审核该单据?");
            } else {
                tvTishi.setText("是否确定您确定要审核转为销售单吗?");
            }
            Sal.setVisibility(View.VISIBLE);
        } else if (mycumsom == 3) {//发货
            tvTishi.setText("您确定要发货生成销售单吗？");
            Sal.setVisibility(View.GONE);
        } else if (mycumsom == 2) {//删除
            tvTishi.setText("您是否确定要删除该单据?");
            Sal.setVisibility(View.GONE);
        } else if (mycumsom == 4) {//反下单
            tvTishi.setText("您是否确定要反下订 该订单？");
            Sal.setVisibility(View.GONE);
        } else if (mycumsom == 5) {//物流信息为空
            tvTishi.setText("物流公司、物流单号为空，是否继续发货");
            Sal.setVisibility(View.VISIBLE);
        }
        TextView btn_no1 = (TextView) myDialogView.findViewById(R.id.tv_ok);
        TextView btn_no2 = (TextView) myDialogView.findViewById(R.id.tv_cancle);
        Window win1 = myDialog.getWindow();
        win1.setGravity(Gravity.CENTER);
        win1.setWindowAnimations(R.style.mystyle);
        myDialog.show();
        myDialog.setContentView(myDialogView);
        win1.setLayout(CommonUtil.getScreenWidth(this) * 2 / 3, LayoutParams.WRAP_CONTENT);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
        btn_no1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("qpyapp:mycumsom===", "" + mycumsom);
                // Picks the audit tag: a return gives 1; type 2 with an online order or inquiry
                // gives 5; everything else gives 0. For example, a type-2 inquiry sends 5, while a
                // type-2 sales order sends 0.
                if (mycumsom == 0) {//审核
                    int tag = 0;
                    if (type == 3) {//销售退货单审核
                        tag = 1;
                    } else if (type == 2) {
                        if (orderType != 0) {
                            tag = 5;
                        }
                    }
                    final int finalTag = tag;
                    auditDocno(tag, mDocnoStr, midStr, customeridStr, "", "", new BaseAuditDocnoResult() {
                        @Override
                        public void sucess() {
                            AppContext.getInstance().put("refresh", "refresh");
                            if (myDialog != null && !PayOrderDetailCartActivity.this.isFinishing()) {
                                myDialog.dismiss();
                            }
                            finish();
                        }

                        @Override
                        public void failue(final ReturnValue ret) {
                            // A failure with State 0 and isContinueAudit "1" offers a retry. The
                            // cancel button, labelled "continue audit", resubmits with "1" and the
                            // server's message, and the confirm button only closes the warning. A
                            // successful retry finishes the screen just as a first success does.
                            final String isContinueAudit = ret.getDataFieldValue("isContinueAudit");
                            if (ret.State == 0 && StringUtil.isSame(isContinueAudit,
                                    "1")) {// 是否可继续审核
                                new SweetAlertDialog(PayOrderDetailCartActivity.this,
                                        SweetAlertDialog.WARNING_TYPE).setTitleText(ret.Message)
                                        .setCancelText("继续审核")
                                        .setConfirmText("确定")
                                        .showCancelButton(true)
                                        .setCancelClickListener(
                                                new SweetAlertDialog.OnSweetClickListener() {

                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                        auditDocno(
                                                                finalTag,
                                                                mDocnoStr,
                                                                midStr,
                                                                customeridStr, "1",
                                                                ret.Message,
                                                                new BaseAuditDocnoResult() {
                                                                    @Override
                                                                    public void sucess() {
                                                                        AppContext
                                                                                .getInstance()
                                                                                .put(
                                                                                        "refresh",
                                                                                        "refresh");
                                                                        if (myDialog != null && !PayOrderDetailCartActivity.this.isFinishing()) {
                                                                            myDialog
                                                                                    .dismiss();
                                                                        }
                                                                        finish();
                                                                    }

                                                                    @Override
                                                                    public void failue(
                                                                            ReturnValue ret) {
                                                                    }
                                                                });
                                                    }
                                                })
                                        .setConfirmClickListener(
                                                new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(final SweetAlertDialog sDialog) {
                                                        sDialog.dismiss();
                                                    }
                                                }).show();
                            }
                        }
                    });

                } else if (mycumsom == 1) {//签收
                    SaleSignIn();
                } else if (mycumsom == 2) {//删除
                    deleteSaleOrder();
                } else if (mycumsom == 3) {//发货
                    // Code 3 delivers with a cleared company name and an empty logistics number.
                    logisticscompanyStr = "";
                    deliverGoods("", "", "");
                } else if (mycumsom == 4) {//4:反下单
                    reverseOrderQuote();
                } else if (mycumsom == 5) {//继续发货
                    // Continues the delivery with whatever number was typed, even though the
                    // company or the number is empty.
                    deliverGoods(logisticStr, "", "");
                }
            }
        });
        btn_no2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myDialog != null && !isFinishing()) {
                    myDialog.dismiss();
                }
            }
        });
    }

    /**
     * 反下单
     */
    public void reverseOrderQuote() {
        // Reverses a placed order. On success ReverseOrderQuoteListener switches the screen to
        // edit mode and reloads.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("OrderManageAction.ReverseOrderQuote",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", midStr);
        paramats.setParameter("iserp", mUser.isERP);
        new ApiCaller2(new ReverseOrderQuoteListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Puts the screen into edit mode right after a reverse: inputs are enabled, only Save and
     * Close show, add-product is hidden for online orders, and the adapter returns to mode 0. The
     * reload that follows rebuilds the buttons from the server's btnarray and replaces this set.
     */
    private void reserverOrder() {
        isEdit(true);
        hiddeBottomStatus();
        btnSave.setVisibility(View.VISIBLE);
        btnCloseOreder.setVisibility(View.VISIBLE);
        if (orderType == 1) {
            lyAddProduct.setVisibility(View.GONE);
        } else {
            lyAddProduct.setVisibility(View.VISIBLE);
        }
        mPayOrderDetailAdapt.setType(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();
    }

    /**
     * 删除销售订单
     */
    public void deleteSaleOrder() {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = null;
        // Only inquiries use the quote delete endpoint; sales and online orders go to
        // DeleteSaleOrder.
        if (orderType == 2) {//询价单
            paramats = new Paramats("OrderManageAction.DeleteQuoteById",
                    mUser.rentid);
        } else {//销售单
            paramats = new Paramats("DeleteSaleOrder",
                    mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", midStr);
        new ApiCaller2(new DeleteSaleOrderListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Kept as a field so that DeliverGoodsListener can close the delivery dialog on success and
     * clear the reference.
     */
    Dialog showNonErp;

    private void showNonErpDialog() {
        // The company field starts with the last known company name, which may come from the
        // detail response or an earlier pick. Tapping it opens the company search through onClick.
        showNonErp = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_non_erp_deliver_goods, null);
        mTvLogisticsCompany = (TextView) view.findViewById(R.id.tv_logistics_company);//物流运输公司
        mTvLogisticsCompany.setOnClickListener(this);
        final EditText etNoLogistics = (EditText) view.findViewById(R.id.et_no_logistics); //物流单号
        TextView btn_no1 = (TextView) view.findViewById(R.id.tv_ok);
        TextView btn_no2 = (TextView) view.findViewById(R.id.tv_cancle);
        Window win1 = showNonErp.getWindow();
        win1.setGravity(Gravity.CENTER);
        win1.setWindowAnimations(R.style.mystyle);
        showNonErp.show();
        showNonErp.setContentView(view);
        win1.setLayout(CommonUtil.getScreenWidth(this) * 2 / 3, LayoutParams.WRAP_CONTENT);
        showNonErp.setCanceledOnTouchOutside(true);
        showNonErp.show();
        mTvLogisticsCompany.setText(logisticscompanyStr);
        mTvLogisticsCompany.setOnClickListener(this);
        btn_no1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//确定
                // Both values are stored before checking, so a later "continue" or retry uses
                // them. If either is empty, an ERP user paying with flag 6 is stopped; otherwise
                // confirmation code 5 is shown. For example, company "X" with an empty number for
                // a non-ERP user opens the confirmation.
                logisticscompanyStr = mTvLogisticsCompany.getText().toString();
                logisticStr = etNoLogistics.getText().toString();
                if (StringUtil.isEmpty(logisticscompanyStr) || StringUtil.isEmpty(logisticStr)) {//物流单号为空，或物流运输公司为空
                    if (paymentflag == 6 && StringUtil.parseDouble(mUser.isERP) == 1) {//代收
                        ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
                    } else {
                        showMyDialog(5);
                    }
                } else {
                    deliverGoods(logisticStr, "", "");
                }
            }
        });
        btn_no2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showNonErp != null && !isFinishing()) {
                    showNonErp.dismiss();
                }
            }
        });
    }

    /**
     * 发货
     */
    public void deliverGoods(String shipmentno, String exceeded, String remark) {
        // Delivery goes through AuditDocno with operation "send" and state 1, using the stored
        // logistics id and company name. When exceeded is "1", the credit override flag and the
        // server's remark are added. The listener keeps the shipment number so a retry can resend
        // it.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        paramats.setParameter("billType", mDoctypeStr);
        paramats.setParameter("logisticsid", logisticIdStr);//物流公司ID
        paramats.setParameter("logisticsnum", shipmentno);//物流单号
        paramats.setParameter("logisticscompany", logisticscompanyStr);//物流公司名称
        paramats.setParameter("operation", "send");
        paramats.setParameter("iserp", mUser.isERP);
        paramats.setParameter("state", 1);
        paramats.setParameter("docno", mDocnoStr);
        paramats.setParameter("id", midStr);
        paramats.setParameter("username", mUser.username);
        paramats.setParameter("isControlFirstAudit", "1");
        if (StringUtil.isSame(exceeded, "1")) {//继续审核
            paramats.setParameter("exceedcreditaudit", exceeded);
            paramats.setParameter("creditRemark", remark);
        }
        new ApiCaller2(new DeliverGoodsListener(this, shipmentno)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 填写送货地址
     *
     * @param telStr
     * @param mobieStr
     * @param address
     */
    private void fillShenheInfo(String telStr, String mobieStr, String address) {
        // Asks for the delivery contact when a delivery comes back with State -2. OK sends the
        // values to updateCustomer, whose success retries the delivery.
        fillDialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dlg_fill_shenghe_info, null);
        final EditText etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPhone.setText(mobieStr);
        final EditText etTel = (EditText) view.findViewById(R.id.et_tel);
        etTel.setText(telStr);
        final EditText etAddress = (EditText) view.findViewById(R.id.et_address);
        etAddress.setText(address);
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fillDialog != null && !isFinishing()) {
                    fillDialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString();
                String tel = etTel.getText().toString();
                String add = etAddress.getText().toString();
                updateCustomer(phone, tel, add);
            }
        });
        Window win1 = fillDialog.getWindow();
        win1.setGravity(Gravity.CENTER);
        win1.setWindowAnimations(R.style.mystyle);
        fillDialog.show();
        fillDialog.setContentView(view);
        fillDialog.setCanceledOnTouchOutside(true);
        fillDialog.show();
    }

    /**
     * 更新客户
     *
     * @param phone
     * @param tel
     * @param address
     */
    private void updateCustomer(String phone, String tel, String address) {
        // All three values are required, checked in the order mobile, landline, address. Only the
        // first missing one is reported.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
            return;
        } else if (StringUtil.isEmpty(tel)) {
            ToastUtil.showToast(getApplicationContext(), "固定电话不能为空");
            return;
        } else if (StringUtil.isEmpty(address)) {
            ToastUtil.showToast(getApplicationContext(), "地址不能为空");
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("UpdateCustomer", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customeid", customeridStr);
        paramats.setParameter("orderid", midStr);
        paramats.setParameter("address", address);
        paramats.setParameter("tel", tel);
        paramats.setParameter("phone", phone);
        new ApiCaller2(new UpdateCustomerListener(this)).entrace(
                Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Other screens signal changes through the two AppContext keys. Any non-empty value reloads
     * the detail, and both keys are cleared so the next resume does not reload again. This screen
     * itself writes only the "refresh" key, which it never reads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Object qpysalreturnt = AppContext.getInstance().get("qpysalreturntfresh");
        Object refresh = AppContext.getInstance().get("qpysalecartfresh");
        if (!StringUtil.isEmpty(refresh) || !StringUtil.isEmpty(qpysalreturnt)) {
            getOrderDetail();
            AppContext.getInstance().put("qpysalreturntfresh", "");
            AppContext.getInstance().put("qpysalecartfresh", "");
        }
    }

    /**
     * 显示 配件材料的详情
     *
     * @param position
     */
    public void showdetail(int position) {
        // Opens the goods detail for one line, with the product id as an int string, the order
        // flag 1 and the line's store name when present.
        Map<String, Object> mapAccessorty = accessortyList.get(position);
        Intent intent = new Intent(this, HJGoodsDetailActivity.class);
        if (!StringUtil.isEmpty(mapAccessorty.get("prodid"))) {
            intent.putExtra("mid", ""
                    + (int) StringUtil.parseDouble(mapAccessorty.get("prodid").toString()));// 配件ID
        }
        intent.putExtra("order", 1);
        if (!StringUtil.isEmpty(mapAccessorty.get("storename"))) {
            intent.putExtra("whiname", mapAccessorty.get("storename").toString());
        }
        startActivity(intent);
    }

    /**
     * 修改
     *
     * @param position
     */
    public void showCustomDialog(int position) {
        // Line editing is only allowed once btnaddproduct has set isenable. Return lines get the
        // return dialog and other lines the quantity and price dialog.
        if (isenable == 1) {
            Map<String, Object> mapAccessorty = accessortyList.get(position);
            if (type == 3) {//退货单
                initReturnDialog(mapAccessorty);
            } else {
                initDialog(mapAccessorty);
            }
        }
    }

    /**
     * 退货单规格参数编辑
     *
     * @param mCurrentMap
     */
    private void initReturnDialog(final Map<String, Object> mCurrentMap) {
        // The line's own warehouse and reason become the preselection. Without them the values
        // from the previous dialog remain.
        if (!StringUtil.isEmpty(mCurrentMap.get("wid"))) {
            whid = (int) StringUtil.parseDouble(mCurrentMap.get("wid").toString());
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("reason"))) {
            mReturnReasonId = (int) StringUtil.parseDouble(mCurrentMap.get("reason").toString());
        }
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dlg_alert_return_goods, null);
        final EditText accessoriesCount = (EditText) view
                .findViewById(R.id.et_return_goods_count);
        final EditText accessoriesPrice = (EditText) view
                .findViewById(R.id.et_return_goods_price);
        // Return quantities are stored as negatives and shown as positive, so -3.0 displays as
        // "3.0".
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            String strQty = mCurrentMap.get("qty").toString();
            double num = StringUtil.parseDouble(strQty);
            accessoriesCount.setText(""
                    + ((num < 0) ? (num * (-1)) : num));
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            accessoriesPrice.setText(mCurrentMap.get("price").toString());
        }
        //退货原因
        final Spinner spReason = (Spinner) view.findViewById(R.id.sp_return_goods_reson);
        // The reasons are fetched into a list local to this dialog each time it opens, and the one
        // matching mReturnReasonId is selected once they arrive.
        final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(this, saleReturns);
        spReason.setAdapter(hjSaleReturnAdapt);
        spReason.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> mapReturn = saleReturns.get(position);
                if (!StringUtil.isEmpty(mapReturn.get("id"))) {
                    mReturnReasonId = (int) StringUtil.parseDouble(mapReturn.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        bindsReturnReasonItme(new SaleReturnResult() {

            @Override
            public void sucess(List<Map<String, Object>> listSearch) {
                if (listSearch != null) {
                    if (listSearch.size() > 0) {
                        saleReturns.clear();
                        saleReturns.addAll(listSearch);
                        hjSaleReturnAdapt.notifyDataSetChanged();
                        for (int i = 0; i < listSearch.size(); i++) {
                            Map<String, Object> map = listSearch.get(i);
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                double id = StringUtil.parseDouble((map.get("id").toString()));
                                if (id == mReturnReasonId) {
                                    spReason.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void failue() {

            }
        });
        final Spinner sp = (Spinner) view.findViewById(R.id.sp_wareouse);
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(this, mWareHouses);
        sp.setAdapter(mHjWarehouseAdapt);
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        // Warehouses are cached in mWareHouses for the life of the activity. They are fetched only
        // while the cache is empty, and a failed fetch leaves it empty so the next dialog tries
        // again.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    double id = StringUtil.parseDouble(map.get("id").toString());
                    if (id == whid) {
                        sp.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {

                @Override
                public void sucess(List<Map<String, Object>> listSearch) {
                    if (listSearch != null) {
                        if (listSearch.size() > 0) {
                            mWareHouses.clear();
                            mWareHouses.addAll(listSearch);
                            mHjWarehouseAdapt.notifyDataSetChanged();
                            for (int i = 0; i < mWareHouses.size(); i++) {
                                Map<String, Object> map = mWareHouses.get(i);
                                if (!StringUtil.isEmpty(map.get("id"))) {
                                    double id = StringUtil.parseDouble(map.get("id").toString());
                                    if (id == whid) {
                                        sp.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void failue() {
                    mWareHouses.clear();
                    mHjWarehouseAdapt.notifyDataSetChanged();
                }
            });
        }
        sp.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Map<String, Object> map = mWareHouses.get(position);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    whid = (int) StringUtil.parseDouble(map.get("id").toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count and price must both be above 0. The count is negated before sending, so
                // "3" becomes "-3.0". The activity's remark field, not a per-line value, goes out
                // as the remark. A successful edit reloads the detail.
                String countStr = accessoriesCount.getText().toString();
                String priceStr = accessoriesPrice.getText().toString();
                String remarkStr = etRemark.getText().toString();
                String detailid = "" + (int) StringUtil
                        .parseDouble(mCurrentMap.get("detailid").toString());
                if (StringUtil.isEmpty(countStr)
                        || StringUtil.parseDouble(countStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    return;
                } else {
                    countStr = "" + (StringUtil.parseDouble(countStr) * -1);
                }
                if (StringUtil.isEmpty(priceStr)
                        || StringUtil.parseDouble(priceStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    return;
                }
                KeyBoardUtil.hideSoftInput(PayOrderDetailCartActivity.this);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                editSalesReturnDetial(detailid, countStr, priceStr, mReturnReasonId, (int) returntype, midStr, "" + whid, remarkStr, new BaseResult() {
                    @Override
                    public void sucess(Object t) {
                        getOrderDetail();
                    }

                    @Override
                    public void failue() {
                    }
                });
            }
        });
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 填写配件材料，服务项目的数量和价格
     *
     * @param mCurrentMap
     */
    private void initDialog(final Map<String, Object> mCurrentMap) {
        // Edits a normal line's quantity and price. Both fields use the same two-decimal,
        // no-leading-zero rules as the header amounts, so a quantity like "2.555" becomes "2.55".
        final Dialog dialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dlg_alert_accessories, null);
        final EditText accessoriesCount = (EditText) view.findViewById(R.id.et_accessories_count);
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            accessoriesCount.setText(mCurrentMap.get("qty").toString().trim());
        }
        final EditText accessoriesPrice = (EditText) view.findViewById(R.id.et_accessories_price);
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            accessoriesPrice.setText(mCurrentMap.get("price").toString());
        }
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        accessoriesPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        accessoriesPrice.setText(s);
                        accessoriesPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    accessoriesPrice.setText(s);
                    accessoriesPrice.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        accessoriesPrice.setText(s.subSequence(0, 1));
                        accessoriesPrice.setSelection(1);
                        return;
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
        accessoriesCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        accessoriesCount.setText(s);
                        accessoriesCount.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    accessoriesCount.setText(s);
                    accessoriesCount.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        accessoriesCount.setText(s.subSequence(0, 1));
                        accessoriesCount.setSelection(1);
                        return;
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
        btnCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it is also hidden when a bad value
                // is rejected.
                KeyBoardUtil.hideSoftInput(PayOrderDetailCartActivity.this);
                String countStr = accessoriesCount.getText().toString();
                String priceStr = accessoriesPrice.getText().toString();
                if (StringUtil.isEmpty(countStr)
                        || StringUtil.parseDouble(countStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    return;
                } else if (StringUtil.isEmpty(priceStr)
                        || StringUtil.parseDouble(priceStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    return;
                }
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                editSaleOrderDetial(mCurrentMap, countStr, priceStr);
            }
        });
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 订单更新配件材料，服务列表详情的数量和价格
     *
     * @param mCurrentMap 列表详情
     * @param countStr    数量
     * @param orpriceStrs 销售价格
     */
    protected void editSaleOrderDetial(Map<String, Object> mCurrentMap, String countStr, String orpriceStrs) {
        // Returns quietly when the line has no id. The id and product id are normalized to one
        // decimal place, so "123" becomes "123.0" and "45.67" becomes "45.7"; a value that cannot
        // be converted is sent as an empty string.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (StringUtil.isEmpty(mCurrentMap.get("id"))) {
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        String id = "";
        try {
            id = new BigDecimal(mCurrentMap.get("id").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        String prodid = "";
        try {
            prodid = new BigDecimal(mCurrentMap.get("prodid").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        Paramats paramats = null;
        // "SQ" documents update quote lines; every other document type goes to
        // EditSaleOrderDetial.
        if (StringUtil.isSame(mDoctypeStr, "SQ")) {
            paramats = new Paramats("OrderManageAction.UpdateQuoteDetailQty", mUser.rentid);
        } else {
            paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("qty", countStr);
        paramats.setParameter("id", id);
        paramats.setParameter("prodid", prodid);
        // Line amount is price times quantity, so 12.5 times 4 sends 50.0. The discount rate is
        // fixed at "100".
        paramats.setParameter("orprice", BigDecimal.valueOf(StringUtil.parseDouble(orpriceStrs)).multiply(BigDecimal.valueOf(StringUtil.parseDouble(countStr))).doubleValue());
        paramats.setParameter("price", orpriceStrs);
        paramats.setParameter("discountrate", "100");
        paramats.setParameter("guideid", "");
        paramats.setParameter("remark", "");
        paramats.setParameter("prodarea", "");
        paramats.setParameter("fitcar", "");
        new ApiCaller2(new EditSaleOrderDetialListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除对话框
     *
     * @param id
     */
    public void showDeleteDialog(final String id) {
        // Deletion only runs after the user confirms it in this dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您确认要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSaleOrderDetial(id);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 订单删除配件材料，服务项目
     */
    public void deleteSaleOrderDetial(String id) {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        // Return lines use the return-detail delete, with the id cast to int, and then reload. No
        // loading dialog is shown on this path.
        if (type == 3) {//销售退货单
            deleteSalesReturnDetial((int) StringUtil.parseDouble(id), midStr, new BaseResult() {
                @Override
                public void sucess(Object t) {
                    getOrderDetail();
                }

                @Override
                public void failue() {
                }
            });
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = null;
        // Sales-order lines and quote lines use different endpoints, chosen by the document type.
        if (StringUtil.isSame(mDoctypeStr, "SO")) {//销售单
            paramats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);
        } else if (StringUtil.isSame(mDoctypeStr, "SQ")) {//询价单
            paramats = new Paramats("OrderManageAction.DeleteQuoteDetailQty", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", midStr);
        paramats.setParameter("id", id);
        new ApiCaller2(new DeleteSaleOrderDetialListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Applies a detail response. The server's buttons decide the controls, the body replaces the
     * lines, and the main row's first entry fills the address, logistics data and totals.
     */
    class GetOrderDetailListener extends DefaultHttpCallback {
        public GetOrderDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mapMain = rv.getDataTableFieldValue("main");
            List<Map<String, Object>> mapBody = rv.getDataTableFieldValue("body");
            String orderStatus = rv.getDataFieldValue("orderstate");
            String state_name = rv.getDataFieldValue("state_name");
            String Btnarray = rv.getDataFieldValue("btnarray");
            // When the first button row says "SQ" with IsOnLine 1, the adapter switches to
            // online-order mode before the buttons are applied.
            if (!StringUtil.isEmpty(Btnarray)) {
                List<Map<String, Object>> listButton = JsonUtil.toMapList(Btnarray);
                if (listButton != null && listButton.size() > 0) {
                    Map<String, Object> mapButton = listButton.get(0);
                    if (!StringUtil.isEmpty(mapButton.get("OrderCode")) && !StringUtil.isEmpty(mapButton.get("IsOnLine"))) {
                        if (StringUtil.isSame(mapButton.get("OrderCode").toString(), "SQ") && StringUtil.parseDouble(mapButton.get("IsOnLine").toString()) == 1) {//网上订单
                            mPayOrderDetailAdapt.setorderType(1);
                        }
                    }
                }
                initbottomButton(listButton);
            } else {
                initbottomButton(null);
            }
            // The order-state label is hidden when the server sends no state.
            if (StringUtil.isEmpty(orderStatus)) {
                tvOrderStatus.setVisibility(View.GONE);
            } else {
                tvOrderStatus.setVisibility(View.VISIBLE);
                tvOrderStatus.setText(orderStatus);
            }
            mTvStatus.setText(state_name);
            // The lines are cleared even when the body is empty, so a deleted last line disappears
            // from the list.
            if (mapBody != null && mapBody.size() > 0) {
                accessortyList.clear();
                accessortyList.addAll(mapBody);
            } else {
                accessortyList.clear();
            }
            mPayOrderDetailAdapt.notifyDataSetChanged();
            if (mapMain != null && mapMain.size() > 0) {
                Map<String, Object> mapFirst = mapMain.get(0);
                if (!StringUtil.isEmpty(mapFirst.get("deliveryaddr"))) {
                    tvDeliveryAddress.setText(mapFirst.get("deliveryaddr").toString());
                } else {
                    tvDeliveryAddress.setText("");
                }
                if (!StringUtil.isEmpty(mapFirst.get("logisticsnum"))) {//物流单号
                    tvLogisticsNo.setText(mapFirst.get("logisticsnum").toString());
                } else {
                    tvLogisticsNo.setText("");
                }
                // The company name is also kept in logisticscompanyStr, so the delivery dialog
                // opens pre-filled with it.
                if (!StringUtil.isEmpty(mapFirst.get("logisticsname"))) {//物流公司
                    logisticscompanyStr = mapFirst.get("logisticsname").toString();
                    tvlogisiticsCompany.setText(logisticscompanyStr);
                } else {
                    tvlogisiticsCompany.setText("");
                }
                if (!StringUtil.isEmpty(mapFirst.get("logisticsid"))) {//物流公司ID
                    logisticIdStr = "" + (int) StringUtil.exactDoubleValue(mapFirst.get("logisticsid").toString());
                }
                // The count and total are only overwritten when present, so a response without
                // them leaves the previous values on screen.
                if (!StringUtil.isEmpty(mapFirst.get("details"))) {//总项目数
                    tvProjectCount.setText(mapFirst.get("details").toString());
                }
                if (!StringUtil.isEmpty(mapFirst.get("tlamt"))) {//总金额
                    String totalAmt = mapFirst.get("tlamt").toString();
                    tvTotalMoney.setText(totalAmt);
                }
                // Rounds the actual total to two places and formats it with the pattern's
                // four-digit grouping. For example, "12345.678" becomes 12345.68 and displays as
                // "1,2345.68". Text that BigDecimal cannot parse falls back to parseDouble and an
                // unformatted display.
                if (!StringUtil.isEmpty(mapFirst.get("autamt"))) {//实际总金额
                    String autamtStr = mapFirst.get("autamt").toString();
                    try {
                        if (!StringUtil.isEmpty(autamtStr)) {
                            BigDecimal bdPrice = new BigDecimal(autamtStr).setScale(2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal bd = bdPrice;
                            autorealvalue = bd.doubleValue();
                            NumberFormat nf2 = new DecimalFormat("####,####,####,####,###0.00");
                            tvRealTotalMoney.setText("" + nf2.format(autorealvalue));
                        }
                    } catch (Exception e) {
                        autorealvalue = StringUtil.parseDouble(autamtStr);
                        tvRealTotalMoney.setText("" + autorealvalue);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's message. If the body cannot be parsed, the exception's message is
            // shown instead.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            try {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, rv.Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }


    class SaleSignInListener extends DefaultHttpCallback {
        public SaleSignInListener(Context context) {
            super(context);
        }

        /**
         * Signing succeeded: the sign button is disabled and relabelled, the confirmation closes,
         * and RESULT_OK reaches a caller that started this screen for a result.
         */
        @Override
        public void onResponseSuccess(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            btnSign.setEnabled(false);
            if (myDialog != null && !isFinishing()) {
                myDialog.dismiss();
            }
            btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
            btnSign.setText("已签收");
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String result) {
            try {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, rv.Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    class TurnOverQuotesListener extends DefaultHttpCallback {
        public TurnOverQuotesListener(Context context) {
            super(context);
        }

        /**
         * Closing succeeded: the refresh key tells other screens to reload, and this screen
         * finishes.
         */
        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            try {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, rv.Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    class UpdateSalQuoteMasterListener extends DefaultHttpCallback {
        public UpdateSalQuoteMasterListener(Context context) {
            super(context);
        }

        /**
         * Quote header saved: the refresh key is set and the detail reloads, so the totals reflect
         * the new discount and other income.
         */
        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            AppContext.getInstance().put("refresh", "refresh");
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            try {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, rv.Message, Toast.LENGTH_LONG);
            } catch (Exception e) {
                ToastUtil.showmToast(PayOrderDetailCartActivity.this, e.getMessage(), Toast.LENGTH_LONG);
            }

        }
    }

    private class SaveSalesOrderMasterListener extends DefaultHttpCallback {
        public SaveSalesOrderMasterListener(Context context) {
            super(context);
        }

        /**
         * The reload is sent before the reply is read. An empty server message shows the default
         * "saved" text.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                if (StringUtil.isEmpty(retValue.Message)) {
                    ToastUtil.showToast(getApplicationContext(), "保存成功");
                } else {
                    ToastUtil.showToast(getApplicationContext(), retValue.Message);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class DeleteSaleOrderListener extends DefaultHttpCallback {
        public DeleteSaleOrderListener(Context context) {
            super(context);
        }

        /**
         * Deletion succeeded: the refresh key is set and the screen finishes, since the document
         * no longer exists.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), retVal.Message);
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the delivery result and keeps the shipment number so the credit retry can resend it.
     */
    private class DeliverGoodsListener extends DefaultHttpCallback {
        String logisticsnumStr;

        public DeliverGoodsListener(Context context, String logisticsnumStr) {
            super(context);
            this.logisticsnumStr = logisticsnumStr;
        }

        /**
         * Delivery succeeded: the loading, delivery and address dialogs are dismissed and their
         * references cleared, then the refresh key is set and the screen finishes.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            if (showNonErp != null && !isFinishing()) {
                showNonErp.dismiss();
                showNonErp = null;
            }
            if (fillDialog != null && !isFinishing()) {
                fillDialog.dismiss();
                fillDialog = null;
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(retVal.Message)) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            }
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            final ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                // State -2 asks for a delivery address. That state is also excluded from the
                // message toast further down, so only the address dialog appears.
                if (retVal.State == -2) {// 询问送货地址
                    fillShenheInfo("", "", "");
                }
                final String isContinueAudit = retVal
                        .getDataFieldValue("isContinueAudit");
                // State 0 with isContinueAudit "1" offers a retry that resends the same shipment
                // number with the override flag and the server message. Any other state shows the
                // message.
                if (retVal.State == 0 && StringUtil.isSame(isContinueAudit, "1")) {// 是否可继续审核
                    new SweetAlertDialog(PayOrderDetailCartActivity.this,
                            SweetAlertDialog.WARNING_TYPE).setTitleText(
                            retVal.Message).setCancelText("继续审核")
                            .setConfirmText("确定").showCancelButton(true)
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            deliverGoods(
                                                    logisticsnumStr, "1",
                                                    retVal.Message);
                                        }
                                    })
                            .setConfirmClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(
                                                final SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    }).show();
                } else if (retVal.State != -2) {
                    ToastUtil.showToast(getApplicationContext(), retVal.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
        }
    }

    /**
     * Once the customer's address is saved, the delivery is retried with the stored logistics
     * number. That delivery's success also closes the address dialog.
     */
    private class UpdateCustomerListener extends DefaultHttpCallback {
        public UpdateCustomerListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            deliverGoods(logisticStr, "", "");
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            }
        }
    }

    private class EditSaleOrderDetialListener extends DefaultHttpCallback {
        public EditSaleOrderDetialListener(Context context) {
            super(context);
        }

        /**
         * Line edit succeeded: the refresh key is set and the detail reloads, so the totals and
         * line amounts are recomputed by the server.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), retVal.Message);
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class DeleteSaleOrderDetialListener extends DefaultHttpCallback {
        public DeleteSaleOrderDetialListener(Context context) {
            super(context);
        }

        /**
         * Line deleted: the message is shown, the refresh key is set and the detail reloads.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), retVal.Message);
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class ReverseOrderQuoteListener extends DefaultHttpCallback {
        public ReverseOrderQuoteListener(Context context) {
            super(context);
        }

        /**
         * Reverse succeeded: the confirmation closes, the screen switches to edit mode at once,
         * and then the detail reloads to apply the server's new button set.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (myDialog != null && !isFinishing()) {
                myDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            AppContext.getInstance().put("refresh", "refresh");
            reserverOrder();
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

}
