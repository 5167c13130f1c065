/*
 * Shows one order document fetched from the ERP endpoint by the "doctype" and "id" Intent extras,
 * and lets the user edit its header and lines and run the actions the server allows.
 * GetOrderDetailListener fills the views and the shared id fields, decides orderType and type,
 * rebuilds the step bar and hands the server's button list to initbottomButton. Each action sends
 * a Paramats request through ApiCaller2 and handles the reply in a DefaultHttpCallback subclass.
 * That subclass either reloads through getOrderDetail or sets the AppContext "refresh" flag and
 * finishes. Save, delete and delivery requests read fields written by the last detail response.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjSaleReturnAdapt;
import com.synetec.handscanner.adapt.HjWarehouseAdapt;
import com.synetec.handscanner.adapt.ProduceSelectAdapt;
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
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the buttons, pickers, phone row and retry overlay, so
 * every tap goes through the single onClick switch keyed on view id. Any view that reuses one of
 * those ids and is given this listener, such as the company label inside the delivery dialog,
 * lands in the same case.
 */
public class PayOrderDetailCartActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Holder for the step bar; dydnaddData removes all its children and inflates one item per step
     * on every successful detail load.
     */
    LinearLayout LyStatusIndicate;

    /**
     * Line-item rows shown by mPayOrderDetailAdapt. The detail response clears and refills this
     * same instance instead of replacing it, because the adapter keeps the reference it was built
     * with. showdetail and showCustomDialog index into it by the position the list reports, so the
     * adapter and this list must always hold the same rows.
     */
    List<Map<String, Object>> accessortyList;
    /**
     * Confirmation dialog last built by showMyDialog. Its own OK handler does not close it, so the
     * audit success path, ReverseOrderQuoteListener and SaleSignInListener dismiss it through this
     * field.
     */
    Dialog myDialog;
    /**
     * Customer mobile number from the "cust_mobile" column of the detail response; the phone row
     * dials it only when it is non-empty.
     */
    String custMobileStr;
    /**
     * tvLogisticsCompany shows the "logisticsname" of the last load and is read back into
     * logisticscompanyStr each time delivery starts, so a name chosen through the carrier picker
     * is what the delivery request sends.
     */
    TextView tvStatus, tvUserName, tvUserTel, tvOrderNo, tvOrderTime, tvTitle, tvTotalMoney, tvArriveTime, tvFriendType, tvAddress, tvLogisticsCompany, tvLogisticsCompanyIndicate, tvAddAccery;
    TextView tvDeliver, tvPay;
    /**
     * etFriend holds the other-income amount and etDiscount the discount; both are enabled by
     * isEdit(true) when the server offers the save button. et_waybill_number is enabled only while
     * the send button is offered and locked again by hiddeBottomStatus.
     */
    EditText etRemark, etFriend, etDiscount, et_remarkMessage, et_waybill_number;
    Button btnSave, btnCloseOreder, btnDeleteOrder, btnReverseOrder, btnShenghe, btnSign, btnDeliverGoods, btnSalesCancelled, btnViewLogistics;
    LinearLayout lyAddAccery, lyRemark, ly_remarkMessage, lyBottomStatus;
    ScrollViewWithListView mlvAccessory;
    ImageView ivStatusIndicate;
    /**
     * Both come from the detail response ("payflag" and "returntypeid"). paymentflag is also
     * overwritten when the user picks a settlement method that carries a "flag"; a value of 6
     * together with an ERP user blocks delivery without carrier and waybill. returntype 2 adds the
     * "stockreturn" extra when adding return items and is cast to int for return-line edits.
     */
    double paymentflag, returntype;
    PayOrderDetailAdapt mPayOrderDetailAdapt;
    /**
     * Shared ids carried between the load, the pickers and the requests. mPaymentid and mdeliverid
     * come from the response and may be replaced by showSelectDialog; logisticIdStr may be
     * replaced by the carrier picker; whid and mReturnReasonId are reset from the row each time a
     * return-line dialog opens.
     */
    String doctypeStr, whid, mPaymentid, mdeliverid, mReturnReasonId, idStr, customeridStr, logisticIdStr, logisticStr, logisticscompanyStr;
    /**
     * Set to 3 only when the detail response reports state "un_return"; later loads do not set it
     * back, so the screen stays in return mode for the rest of the Activity. The int parameters of
     * showSelectDialog and showMyDialog shadow it.
     */
    int type = 0;//判断是报价单或是销售单还是退货单   type==3退货单
    /*销售单和报价单使用*/
    int orderType = 0;//0、销售单  1、网单  2、报价单
    /**
     * Order total parsed from "autamt". saveSalesOrderMaster refuses a discount above it: with a
     * total of 200.00, a discount of 250 stops with a toast, while a discount of exactly 200
     * passes.
     */
    double autorealvalue;
    /**
     * Document number shown in the confirmation dialog, sent as "docno" with delivery and passed
     * to the return-type screen; empty until the first detail reply.
     */
    String mDocnoStr = "";//销售单单号
    TextView mTvLogisticsCompany;
    /**
     * Rows for the other-income picker, rebuilt from a string array each time that picker opens.
     * otherIncomeType holds the code of the chosen entry ("", "1", "3" or "4") and is sent as
     * "optype"; an empty code together with a positive amount blocks saving.
     */
    List<Map<String, Object>> otherType;
    String otherIncomeType = "";
    /**
     * Becomes 1 when the server's button list includes "btnaddproduct"; initbottomButton never
     * sets it back to 0. showCustomDialog opens the line edit dialogs only while it is 1.
     */
    int isenable = 0;
    /**
     * Warehouse rows cached across return-line dialogs; initReturnDialog fetches them only while
     * this list is empty and clears it when the fetch fails.
     */
    List<Map<String, Object>> mWareHouses = new ArrayList<>();
    /**
     * Delivery dialog; DeliverGoodsListener dismisses it and sets the field to null after a
     * successful delivery, so later null checks skip it. fillDialog below is handled the same way.
     */
    Dialog showNonErp;
    Dialog fillDialog = null;

    /**
     * rlFirstLoad covers the page until the first detail reply, success or failure. Inside it
     * rlLoad is the loading state and rlClick the retry target shown when the device is offline.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick, rlFriendType, rlDiscount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detail2);
        StatusBarUtils.fullScreen(PayOrderDetailCartActivity2.this, Color.parseColor("#0F8AFF"));
        // initdata must run before initView, because initView ends by calling getOrderDetail,
        // which sends doctypeStr and idStr.
        initdata();
        initView();
    }

    /**
     * Without an Intent or without the extras both fields stay null and are passed to the detail
     * request as they are.
     */
    private void initdata() {
        Intent intent = getIntent();
        if (intent != null) {
            doctypeStr = intent.getStringExtra("doctype");
            idStr = intent.getStringExtra("id");
        }
    }

    /**
     * Binds every view, attaches listeners, wires the line adapter to accessortyList and installs
     * the two-decimal input filters, then starts the first load last so the reply can touch views
     * that are already bound.
     */
    private void initView() {
        tvLogisticsCompany = (TextView) findViewById(R.id.tv_logistics_company);
        tvLogisticsCompany.setOnClickListener(PayOrderDetailCartActivity2.this);
        tvLogisticsCompanyIndicate = (TextView) findViewById(R.id.tv_logistics_company_indicate);
        ly_remarkMessage = (LinearLayout) findViewById(R.id.ly_remarkMessage);
        et_remarkMessage = (EditText) findViewById(R.id.et_remarkMessage);
        et_waybill_number = (EditText) findViewById(R.id.et_waybill_number);

        // rlLoad and rlClick are looked up within rlFirstLoad's subtree only, so hiding
        // rlFirstLoad hides both at once.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(PayOrderDetailCartActivity2.this);
        rlFriendType = (RelativeLayout) findViewById(R.id.rl_friend_type);
        rlDiscount = (RelativeLayout) findViewById(R.id.rl_discount);
        lyRemark = (LinearLayout) findViewById(R.id.ly_remark);
        etRemark = (EditText) findViewById(R.id.et_Remark);
        lyBottomStatus = (LinearLayout) findViewById(R.id.ly_bottom_status);

        findViewById(R.id.rl_back).setOnClickListener(PayOrderDetailCartActivity2.this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.rl_phone).setOnClickListener(PayOrderDetailCartActivity2.this);
        ivStatusIndicate = (ImageView) findViewById(R.id.iv_status_indicate);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        LyStatusIndicate = (LinearLayout) findViewById(R.id.ly_staus_indicate);

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserTel = (TextView) findViewById(R.id.tv_user_tel);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        lyAddAccery = (LinearLayout) findViewById(R.id.ly_add_accesry);
        tvAddAccery = (TextView) findViewById(R.id.tv_add_accery);
        tvAddAccery.setOnClickListener(PayOrderDetailCartActivity2.this);

        mlvAccessory = (ScrollViewWithListView) findViewById(R.id.lv_accessory);
        accessortyList = new ArrayList<Map<String, Object>>();
        // The adapter receives the list instance once; delete icons are later switched by
        // initbottomButton through setIsShowdeleTe.
        mPayOrderDetailAdapt = new PayOrderDetailAdapt(PayOrderDetailCartActivity2.this, accessortyList, 0);
        mlvAccessory.setAdapter(mPayOrderDetailAdapt);

        tvFriendType = (TextView) findViewById(R.id.tv_freight_type);
        tvFriendType.setOnClickListener(PayOrderDetailCartActivity2.this);

        etFriend = (EditText) findViewById(R.id.et_freight);
        // Keeps the freight amount a plain number with at most two decimals. Each rule rewrites
        // the text with setText, which calls this watcher again; the rewritten text passes every
        // check, so the nested call changes nothing further.
        etFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {

                // Cuts digits past the second decimal: "12.345" has 6 chars and the dot at index
                // 2, 6 - 1 - 2 = 3 > 2, so it becomes "12.34" with the caret at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etFriend.setText(s);
                        etFriend.setSelection(s.length());
                    }
                }
                // A field holding only "." becomes "0." with the caret after the dot; a dot
                // followed by digits, such as ".5", is left as typed.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etFriend.setText(s);
                    etFriend.setSelection(2);
                }
                // A leading zero may only be followed by a dot: typing "05" resets the field to
                // "0", while "0.5" passes because its second char is ".".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etFriend.setText(s.subSequence(0, 1));
                        etFriend.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etDiscount = (EditText) findViewById(R.id.et_discount);
        // Same two-decimal filter as the freight field, applied to the discount amount, with the
        // same examples: "3.456" → "3.45", "." → "0.", "07" → "0".
        etDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etDiscount.setText(s);
                        etDiscount.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etDiscount.setText(s);
                    etDiscount.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etDiscount.setText(s.subSequence(0, 1));
                        etDiscount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTotalMoney = (TextView) findViewById(R.id.tv_total_money);

        tvDeliver = (TextView) findViewById(R.id.tv_deliver);
        tvDeliver.setOnClickListener(PayOrderDetailCartActivity2.this);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(PayOrderDetailCartActivity2.this);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnCloseOreder = (Button) findViewById(R.id.btn_close_oreder);

        btnDeleteOrder = (Button) findViewById(R.id.btn_delete_order);
        btnReverseOrder = (Button) findViewById(R.id.btn_reverse_order);// 反转订单
        btnDeliverGoods = (Button) findViewById(R.id.btn_deliver_goods);// 发货
        btnShenghe = (Button) findViewById(R.id.btn_shenghe);
        btnSign = (Button) findViewById(R.id.btn_sign);
        btnSalesCancelled = (Button) findViewById(R.id.btn_sales_cancelled);
        btnViewLogistics = (Button) findViewById(R.id.btn_view_logistics);

        btnCloseOreder.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnDeleteOrder.setOnClickListener(this);
        btnReverseOrder.setOnClickListener(this);
        btnDeliverGoods.setOnClickListener(this);
        btnShenghe.setOnClickListener(this);
        btnSign.setOnClickListener(this);
        btnSalesCancelled.setOnClickListener(this);
        btnViewLogistics.setOnClickListener(this);
        getOrderDetail();
    }

    /**
     * Opens a bottom list dialog for one of three pickers: 1 delivery method, 2 settlement method,
     * 3 other-income type. The int parameter shadows the type field, so inside this method and its
     * listener type means the picker, not the document kind.
     */
    public void showSelectDialog(final int type) {
        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_area_list, null);
        ListView lvArea = (ListView) view.findViewById(R.id.lv_area);
        final Dialog dialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
        dialog.setContentView(view);

        if (type == 1) {
            // The adapter wraps the new list before the request starts and the success callback
            // only calls notifyDataSetChanged, so the rows shown are whatever that list holds when
            // the callback runs.
            mFreightType = new ArrayList<>();
            final ProduceSelectAdapt mProduceSelectAdapt = new ProduceSelectAdapt(PayOrderDetailCartActivity2.this, mFreightType);
            lvArea.setAdapter(mProduceSelectAdapt);
            getDeliverTypeList(0, 9, new GetDeliverTypeListRequestResult() {
                @Override
                public void sucess() {
                    mProduceSelectAdapt.notifyDataSetChanged();
                }
            });
        } else if (type == 2) {
            mTypes = new ArrayList<>();
            final ProduceSelectAdapt produceSelectAdapt = new ProduceSelectAdapt(PayOrderDetailCartActivity2.this, mTypes);
            lvArea.setAdapter(produceSelectAdapt);
            // Same pattern for settlement methods; the failure callback does nothing, so a failed
            // fetch leaves the dialog open with an empty list.
            getPayTypeList(new GetPayTypeListRequestResult() {
                @Override
                public void sucess() {
                    produceSelectAdapt.notifyDataSetChanged();
                }

                @Override
                public void failue() {

                }
            }, 6);
        } else if (type == 3) {
            // Local options, no request: each string-array entry is wrapped in a map under "name"
            // so ProduceSelectAdapt can draw it like a server row.
            otherType = new ArrayList<Map<String, Object>>();
            String[] otherTypeList = getResources().getStringArray(R.array.other_income_type);
            for (String itemName : otherTypeList) {
                Map<String, Object> map = new HashMap<>();
                map.put("name", itemName);
                otherType.add(map);
            }
            ProduceSelectAdapt adapter = new ProduceSelectAdapt(PayOrderDetailCartActivity2.this, otherType);
            lvArea.setAdapter(adapter);
        }
        lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The delivery id and label change together and only when the row has an id; a row
                // without one leaves both as they were.
                if (type == 1) {//送货方式
                    Map<String, Object> map = mFreightType.get(position);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        mdeliverid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
                        tvDeliver.setText(StringUtil.getMapValue(map, "name"));
                    }
                } else if (type == 2) {//结算方式
                    // Unlike delivery, the settlement label changes even when the row has no id,
                    // while mPaymentid keeps its old value. paymentflag is updated only when the
                    // row carries "flag", and it later decides whether delivery may go out without
                    // carrier data.
                    Map<String, Object> map = mTypes.get(position);
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        mPaymentid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
                    }
                    tvPay.setText(StringUtil.getMapValue(map, "name"));
                    if (!StringUtil.isEmpty(map.get("flag"))) {
                        paymentflag = StringUtil.parseDouble(StringUtil.getMapValue(map, "flag"));
                    }
                } else if (type == 3) {
                    Map<String, Object> map = otherType.get(position);
                    // Picker position maps to the code sent as "optype": 0 → "", 1 → "1", 2 → "3",
                    // 3 → "4". The string array order must match this table, and
                    // GetOrderDetailListener maps the same codes back to labels; a position past 3
                    // changes nothing but still closes the dialog.
                    if (position == 0) {
                        otherIncomeType = "";
                        tvFriendType.setText(StringUtil.getMapValue(map, "name"));
                    } else if (position == 1) {
                        otherIncomeType = "1";
                        tvFriendType.setText(StringUtil.getMapValue(map, "name"));
                    } else if (position == 2) {
                        otherIncomeType = "3";
                        tvFriendType.setText(StringUtil.getMapValue(map, "name"));
                    } else if (position == 3) {
                        otherIncomeType = "4";
                        tvFriendType.setText(StringUtil.getMapValue(map, "name"));
                    }
                }
                // Every item click closes the picker, including one that set nothing.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen minus 16dp: on a 1080 px screen at density 3 that is roughly 1080 -
        // 48 = 1032 px, leaving a margin on each side of the bottom-anchored sheet.
        lp.width = CommonUtil.getScreenWidth(PayOrderDetailCartActivity2.this) - CommonUtil.dip2px(PayOrderDetailCartActivity2.this, 16);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setAttributes(lp);
        dialog.show();

    }

    // 顶部状态进度条
    private void dydnaddData(List<String> arrayStr, int current) {
        // Rebuilds the step bar from the labels in arrayStr. Each step gets an equal share of the
        // screen width, e.g. 1080 px / 3 steps = 360 px; an empty list adds nothing. The step at
        // index current is drawn in blue and also chooses the large status image by its label; a
        // label outside the eight known ones keeps the previous image, and an out-of-range current
        // highlights nothing.
        LyStatusIndicate.removeAllViews();
        for (int i = 0; i < arrayStr.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.view_horizon_route_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(PayOrderDetailCartActivity2.this) / arrayStr.size(), LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView tvStepStatus = (TextView) view.findViewById(R.id.tv_status);
            View iconTopLine = view.findViewById(R.id.icon_top_line);
            View iconBottomLine = view.findViewById(R.id.icon_bottom_line);
            ImageView ivRouteIcon = (ImageView) view.findViewById(R.id.iv_route_icon);
            tvStepStatus.setText(arrayStr.get(i));
            // The first step hides its top connector and the last its bottom one; because this is
            // an else-if, a single step hides only the top connector.
            if (i == 0) {
                iconTopLine.setVisibility(View.INVISIBLE);
            } else if (i == arrayStr.size() - 1) {
                iconBottomLine.setVisibility(View.INVISIBLE);
            }
            if (i == current) {
                tvStepStatus.setTextColor(getResources().getColor(R.color.blue_color));
                ivRouteIcon.setImageResource(R.mipmap.iv_blue_logistics_track_arrive);
                if (StringUtil.isSame(arrayStr.get(i), "待付款")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_wait_payment);
                } else if (StringUtil.isSame(arrayStr.get(i), "待配货")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_after_picking);
                } else if (StringUtil.isSame(arrayStr.get(i), "待发货")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_delivery);
                } else if (StringUtil.isSame(arrayStr.get(i), "待收货")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_wait_receive);
                } else if (StringUtil.isSame(arrayStr.get(i), "待审核")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_wait_audit);
                } else if (StringUtil.isSame(arrayStr.get(i), "已审核")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_already_examine);
                } else if (StringUtil.isSame(arrayStr.get(i), "已收货")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_order_finish);
                } else if (StringUtil.isSame(arrayStr.get(i), "已取消")) {
                    ivStatusIndicate.setImageResource(R.mipmap.iv_order_cancle);
                }
            }
            LyStatusIndicate.addView(view);
        }
    }

    /**
     * Requests the order detail; save, line edit, line delete and reversal callbacks call it again
     * to refresh the page. Offline it closes any loading dialog and swaps the overlay's loading
     * state for the retry target; without a logged-in user it only shows a toast.
     * GetOrderDetailListener handles the reply.
     */
    private void getOrderDetail() {
        if (!ConnectivityUtil.isOnline(this)) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats mParamats = new Paramats("OrderManageAction.GetOrderDetail", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("userId", mUser.userid);
        mParamats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        mParamats.setParameter("doctype", doctypeStr);
        mParamats.setParameter("id", idStr);
        new ApiCaller2(new GetOrderDetailListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * Enables or disables the editable header fields as a group; initbottomButton calls it with
     * true when the server offers "btnsave".
     */
    private void isEdit(boolean isEdit) {
        if (isEdit) {
            tvFriendType.setEnabled(true);
            etFriend.setEnabled(true);
            etDiscount.setEnabled(true);
            tvDeliver.setEnabled(true);
            tvPay.setEnabled(true);

            etRemark.setEnabled(true);
        } else {
            etRemark.setEnabled(false);
            tvFriendType.setEnabled(false);
            etFriend.setEnabled(false);
            etDiscount.setEnabled(false);
            tvDeliver.setEnabled(false);
            tvPay.setEnabled(false);
        }
    }

    /**
     * Shows only the actions named by the server's "BtnCode" values. It first clears line delete
     * icons and the row click listener and hides every button, then turns on the matching ones.
     * Entries without a code and unknown codes are skipped, and a null or empty list hides the
     * whole bar.
     */
    private void initbottomButton(List<Map<String, Object>> bottombutton) {
        mPayOrderDetailAdapt.setIsShowdeleTe(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();
        mlvAccessory.setOnItemClickListener(null);
        if (bottombutton != null && bottombutton.size() > 0) {
            hiddeBottomStatus();
            lyBottomStatus.setVisibility(View.VISIBLE);
            for (Map<String, Object> map : bottombutton) {
                if (StringUtil.isEmpty(map.get("BtnCode"))) {
                    continue;
                }
                String btnCode = map.get("BtnCode").toString();
                if (StringUtil.isSame(btnCode, "btnsave")) {//自己设定的编码    保存
                    // Fields enabled here are not disabled when a later load omits btnsave,
                    // because this method never calls isEdit(false).
                    isEdit(true);
                    btnSave.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnorderclose")) {//自己设定的编码    转销售单（加入购物车）
                    btnCloseOreder.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnaddproduct")) {//自己设定的编码    添加配件
                    // Line editing: shows the add-part row, turns on delete icons and sets
                    // isenable so a row tap can open the edit dialog.
                    lyAddAccery.setVisibility(View.VISIBLE);
                    mPayOrderDetailAdapt.setIsShowdeleTe(1);//显示删除按钮
                    mPayOrderDetailAdapt.notifyDataSetChanged();
                    isenable = 1;//列表内容都可点击
                } else if (StringUtil.isSame(btnCode, "btncancelorder")) {//自己设定的编码    取消订单
                    btnReverseOrder.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnsendrefund")) {//自己设定的编码    发起退款
                } else if (StringUtil.isSame(btnCode, "btnsendsend")) {//自己设定的编码    发货
                    btnDeliverGoods.setVisibility(View.VISIBLE);
                    et_waybill_number.setEnabled(true);
                } else if (StringUtil.isSame(btnCode, "btncheck")) {//自己设定的编码    审核转销售单
                    btnShenghe.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnsign")) {//自己设定的编码    签收
                    btnSign.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnsalcancel")) {//自己设定的编码    销售取消
                } else if (StringUtil.isSame(btnCode, "btndelete")) {//自己设定的编码    删除
                    btnDeleteOrder.setVisibility(View.VISIBLE);
                } else if (StringUtil.isSame(btnCode, "btnviewlogistics")) {//自己设定的编码    查看物流
                    btnViewLogistics.setVisibility(View.VISIBLE);
                }
            }
        } else {
            hiddeBottomStatus();
        }

        // 带 isBtnDeliverGoods 参数进入时直接发货：物流公司和单号决定是否显示确认对话框
        if (btnDeliverGoods.getVisibility() == View.VISIBLE) {// 如果按钮可见
            if (getIntent().hasExtra("isBtnDeliverGoods")) {
                logisticscompanyStr = tvLogisticsCompany.getText().toString();
                logisticStr = et_waybill_number.getText().toString();
                if (!StringUtil.isEmpty(logisticscompanyStr) && !StringUtil.isEmpty(logisticStr)) {// 如果物流公司和单号都不为空 往下走
                    deliverGoods(logisticStr, "", "");
                } else {// 有一个为空、走此判断
                    // Without both carrier and waybill, a payflag of 6 for a user whose isERP
                    // parses to 1 stops with a toast; otherwise the user confirms through dialog
                    // type 5.
                    if (paymentflag == 6 && StringUtil.parseDouble(mUser.isERP) == 1) {
                        ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
                        return;
                    }
                    showMyDialog(5);// 5 物流信息为空时确认发货
                }
            }
        }
    }

    /**
     * Hides the bar and every action button and locks the waybill field; lyAddAccery is not
     * touched, so callers that need it hidden or shown set it themselves.
     */
    private void hiddeBottomStatus() {
        lyBottomStatus.setVisibility(View.GONE);
        btnCloseOreder.setVisibility(View.GONE);
        btnSave.setVisibility(View.GONE);
        btnDeleteOrder.setVisibility(View.GONE);
        btnReverseOrder.setVisibility(View.GONE);
        btnDeliverGoods.setVisibility(View.GONE);
        et_waybill_number.setEnabled(false);
        btnShenghe.setVisibility(View.GONE);
        btnSign.setVisibility(View.GONE);
        btnSalesCancelled.setVisibility(View.GONE);
        btnViewLogistics.setVisibility(View.GONE);
    }

    /**
     * Single dispatcher for every view registered with this Activity. Each branch falls through to
     * the auto-track call at the bottom, except the blocked-delivery path, which records the click
     * itself before returning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close_oreder:
                turnOverQuotes();
                break;
            case R.id.btn_delete_order:
                showMyDialog(2);
                break;
            case R.id.btn_deliver_goods:// 发货
                // Carrier name is read from the label and waybill from the field at click time.
                // With both present deliverGoods runs at once; otherwise the payflag 6 rule may
                // block, or confirmation type 5 asks before sending without them.
                logisticscompanyStr = tvLogisticsCompany.getText().toString();
                logisticStr = et_waybill_number.getText().toString();
                if (!StringUtil.isEmpty(logisticscompanyStr) && !StringUtil.isEmpty(logisticStr)) {
                    deliverGoods(logisticStr, "", "");
                } else {
                    if (paymentflag == 6 && StringUtil.parseDouble(mUser.isERP) == 1) {
                        ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    showMyDialog(5);
                }
                break;
            case R.id.btn_reverse_order:// 反转订单
                showMyDialog(4);
                break;
            case R.id.btn_save:// 保存
                // Save routing: return mode saves through saveSaleReturn; otherwise web orders and
                // quotes (orderType 1 or 2) use UpdateSalQuoteMaster and sales orders (0)
                // SaveSalesOrderMaster.
                if (type == 3) {// 判断是退货单
                    saveSaleReturn();
                } else {

                    if (orderType == 1 || orderType == 2) {
                        saveOrder();
                    } else if (orderType == 0) {
                        saveSalesOrderMaster();
                    }

                }
                break;
            case R.id.btn_shenghe:// 审核
                showMyDialog(0);
                break;
            case R.id.btn_sign:// 签收
                showMyDialog(1);
                break;
            case R.id.btn_view_logistics: {
                Intent intent = new Intent(PayOrderDetailCartActivity2.this, ViewLogisticsActivity.class);
                intent.putExtra("id", idStr);
                startActivity(intent);
                break;
            }
            case R.id.rl_back:
                finish();
                break;
            // Retry: shows the loading state again and repeats the detail request.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getOrderDetail();
                break;
            case R.id.rl_phone: {
                // The permission callback may fire more than once; the counter in a one-element
                // array, which the anonymous class can change, lets only the first grant place the
                // call. An empty number places no call.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(PayOrderDetailCartActivity2.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (!StringUtil.isEmpty(custMobileStr)) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + custMobileStr));
                                startActivity(intent);
                            }

                        }
                    }
                });

                break;
            }
            case R.id.tv_add_accery: {
                // In return mode the add button opens the return-type screen with the order's ids
                // and the current settlement and delivery ids; the break inside the if keeps the
                // add-part path below from running.
                if (type == 3) {

                    Intent intents = new Intent(PayOrderDetailCartActivity2.this, PaySalesReturnTypeActivity.class);

                    if (returntype == 2) {
                        intents.putExtra("stockreturn", "stockreturn");
                    }

                    intents.putExtra("docnoStr", mDocnoStr);
                    intents.putExtra("salesReceiptId", idStr);// 销售id
                    // Concatenation turns a null customer id into the text "null".
                    intents.putExtra("customIdStr", customeridStr + "");// 客户id
                    intents.putExtra("resultType", mPaymentid);
                    intents.putExtra("settleType", mdeliverid);
                    intents.putExtra("reduceAmount", "");
                    intents.putExtra("remark", "");
                    startActivity(intents);
                    break;
                }
                // Normal orders open the add-part screen with the current header values. "opamt"
                // and "optype" are put twice; a later extra with the same key replaces the earlier
                // one, so the freight text and otherIncomeType are what arrive.
                Intent intent = new Intent(PayOrderDetailCartActivity2.this, PayAddAccessories.class);
                intent.putExtra("customeridStr", customeridStr);
                intent.putExtra("paymentidStr", mPaymentid);
                intent.putExtra("deliveridStr", mdeliverid);
                intent.putExtra("remark", "");
                intent.putExtra("decamtStr", etDiscount.getText().toString());
                intent.putExtra("opamt", "");
                intent.putExtra("optype", "");
                intent.putExtra("doctype", doctypeStr);
                intent.putExtra("opamt", etFriend.getText().toString());
                intent.putExtra("optype", otherIncomeType);
                intent.putExtra("mIdStr", idStr);
                startActivity(intent);
                break;
            }
            case R.id.tv_deliver:
                showSelectDialog(1);
                break;
            case R.id.tv_freight_type:
                showSelectDialog(3);
                break;
            case R.id.tv_logistics_company:
                // Opens the carrier search dialog. A chosen row sets the label and
                // logisticscompanyStr from "myname" and logisticIdStr from "customerid" cut to an
                // int, e.g. "37.0" → "37"; if that id does not parse the old id stays. Clearing
                // the search empties all three.
                showCustomDialog(0, logisticscompanyStr, 4, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            logisticscompanyStr = map.get("myname").toString();
                            tvLogisticsCompany.setText(logisticscompanyStr);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            try {
                                logisticIdStr = (int) StringUtil.exactDoubleValue(map.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        logisticscompanyStr = "";
                        logisticIdStr = "";
                        tvLogisticsCompany.setText("");
                    }

                    @Override
                    public void setValue(String str) {

                    }
                });
                break;
            case R.id.tv_pay:
                showSelectDialog(2);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //更新销售单
    private void saveSalesOrderMaster() {
        // Saves a sales order header. Checks run in order: logged-in user, chosen customer,
        // other-income type when the amount is above 0, and discount not above the order total;
        // the first failure shows a toast and sends nothing. The loading dialog opened here is
        // closed by SaveSalesOrderMasterListener.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (StringUtil.isEmpty(customeridStr)) {
            ToastUtil.showToast(getApplicationContext(), "先选择客户");
            return;
        }
        String friendStr = etFriend.getText().toString();
        if (StringUtil.parseDouble(friendStr) > 0.0 && StringUtil.isEmpty(otherIncomeType)) {
            ToastUtil.showToast(getApplicationContext(), "请选择其他收入类型");
            return;
        }
        String discountStr = etDiscount.getText().toString();
        if (autorealvalue < StringUtil.parseDouble(discountStr)) {
            ToastUtil.showToast(getApplicationContext(), "折让金额不能大于总金额");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats mParamats = new Paramats("SaveSalesOrderMaster", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("mid", idStr);
        mParamats.setParameter("customerid", customeridStr);
        mParamats.setParameter("empid", "");
        mParamats.setParameter("paymentid", mPaymentid);
        mParamats.setParameter("deliverid", mdeliverid);
        mParamats.setParameter("accid", "");
        mParamats.setParameter("acccustomerid", "");
        mParamats.setParameter("decamt", discountStr);
        mParamats.setParameter("decamt", "");
        mParamats.setParameter("priorityid", "");
        mParamats.setParameter("deliveryaddr", "");
        mParamats.setParameter("ticketno", "");
        mParamats.setParameter("taxtype", "");
        mParamats.setParameter("remarks", "");
        mParamats.setParameter("departmentid", "");
        mParamats.setParameter("opamt", friendStr);
        mParamats.setParameter("optype", otherIncomeType);
        mParamats.setParameter("opamt", "");
        mParamats.setParameter("optype", "");
        mParamats.setParameter("logisticsid", "");
        mParamats.setParameter("logisticsname", "");
        mParamats.setParameter("floatingrate", "");
        mParamats.setParameter("serserverrecordid", "");
        mParamats.setParameter("serserverrecordname", "");
        mParamats.setParameter("stkid", "");
        new ApiCaller2(new SaveSalesOrderMasterListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, true);
    }

    /**
     * Saves the header of a quote or web order. Only the income-type rule is checked; discount,
     * delivery, settlement, freight and the remark field are sent as they stand, and
     * UpdateSalQuoteMasterListener reloads the page on success.
     */
    public void saveOrder() {
        String friendStr = etFriend.getText().toString();
        if (StringUtil.parseDouble(friendStr) > 0.0 && StringUtil.isEmpty(otherIncomeType)) {
            ToastUtil.showToast(getApplicationContext(), "请选择运费类型");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats mParamats = new Paramats("OrderManageAction.UpdateSalQuoteMaster", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("userId", mUser.userid);
        mParamats.setParameter("mid", idStr);
        mParamats.setParameter("decamt", etDiscount.getText().toString());
        mParamats.setParameter("deliverid", mdeliverid);
        mParamats.setParameter("paymentid", mPaymentid);
        mParamats.setParameter("opamt", friendStr);
        mParamats.setParameter("optype", otherIncomeType);
        mParamats.setParameter("remark", et_remarkMessage.getText().toString());
        new ApiCaller2(new UpdateSalQuoteMasterListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    public void saveSaleReturn() {
        // The customer id text is parsed and truncated to an int, e.g. "58.0" → 58; null delivery
        // or settlement ids become the text "null" through concatenation.
        int memberId = (int) StringUtil.parseDouble(customeridStr);// 客户id
        String deliverid = mdeliverid + "";// 送货方式id;
        String paymentid = mPaymentid + "";// 结算方式id
        String remark = etRemark.getText().toString();

        // Passes the return header to saveSalesReturnMaster with the page remark and the order id;
        // on success it sets the AppContext refresh flag and reloads the detail.
        saveSalesReturnMaster(memberId, "0", deliverid, paymentid, "0", remark, "0", "", "0", "0", "", "", "", "", "0", "0", "0", idStr, new SaveSalesReturnMasterResult() {
            @Override
            public void sucess() {
                AppContext.getInstance().put("refresh", "refresh");
                getOrderDetail();
            }
        });
    }

    /**
     * Converts the quote, with docType fixed to "SQ". Offline it returns without any message. On
     * success TurnOverQuotesListener sets the refresh flag and finishes.
     */
    private void turnOverQuotes() {
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(PayOrderDetailCartActivity2.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats mParamats = new Paramats("OrderManageAction.TurnOverQuotes", mUser.rentid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("id", idStr);
        mParamats.setParameter("docType", "SQ");
        new ApiCaller2(new TurnOverQuotesListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * 点击不同的按钮传入不同的type 审核type==0 签收type==1  删除type==2  发货生成销售单type==3
     * 反订单type==4 发货type==5
     */
    private void showMyDialog(final int type) {

        // The parameter shadows the type field, so the document kind is read as this.type or
        // PayOrderDetailCartActivity2.this.type. The dialog is shown before setContentView and
        // then sized to two thirds of the screen width, e.g. 1080 px → 720 px, and shown again.
        myDialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.Theme_Transparent);

        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_shengheorsign, null);
        TextView tv_sale_code = (TextView) view.findViewById(R.id.tv_sale_code);
        tv_sale_code.setText(mDocnoStr);
        TextView tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        // Prompt text per action; the document number row is shown only for audit and for delivery
        // without carrier data.
        if (type == 1) {
            tv_tishi.setText("是否确定要签收?");
            tv_sale_code.setVisibility(View.GONE);
        } else if (type == 0) {//审核
            if (this.type == 3) {//判断是不是退货单
                tv_tishi.setText("是否确定要审核该单据?");
            } else {
                tv_tishi.setText("是否确定您确定要审核转为销售单吗?");
            }

            tv_sale_code.setVisibility(View.VISIBLE);

        } else if (type == 3) {
            tv_tishi.setText("您确定要发货生成销售单吗？");
            tv_sale_code.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_tishi.setText("您是否确定要删除该单据?");
            tv_sale_code.setVisibility(View.GONE);

        } else if (type == 4) {
            tv_tishi.setText("您是否确定要反下订 该订单？");
            tv_sale_code.setVisibility(View.GONE);
        } else if (type == 5) {
            tv_tishi.setText("物流公司、物流单号为空，是否继续发货");
            tv_sale_code.setVisibility(View.VISIBLE);
        }
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);// 确定
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);// 取消
        Window window = myDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);

        myDialog.show();
        myDialog.setContentView(view);
        int width = (CommonUtil.getScreenWidth(PayOrderDetailCartActivity2.this) * 2) / 3;
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        myDialog.setCanceledOnTouchOutside(true);

        myDialog.show();

        // OK runs the action picked by type. This handler does not dismiss the dialog, so it stays
        // open until a result callback closes it or the Activity finishes.
        tv_ok.setOnClickListener(new View.OnClickListener() {// 确定

            @Override
            public void onClick(View v) {
                Log.e("qpyapp:mycumsom===", type + "");
                if (type == 0) {//审核

                    // Audit code passed to auditDocno: 1 in return mode, 5 when the type field is
                    // 2 and orderType is not 0, otherwise 0.
                    int codetype = 0;
                    if (PayOrderDetailCartActivity2.this.type == 3) {// 退货单
                        codetype = 1;
                    } else {
                        if (PayOrderDetailCartActivity2.this.type == 2) {
                            if (orderType != 0) {
                                codetype = 5;
                            }
                        }
                    }

                    // On audit success the refresh flag is set, the dialog closed and the Activity
                    // finished; the failure callback here does nothing.
                    auditDocno(codetype, doctypeStr, idStr, customeridStr, "", "", new BaseAuditDocnoResult() {
                        @Override
                        public void sucess() {
                            AppContext.getInstance().put("refresh", "refresh");
                            if (myDialog != null && !isFinishing()) {
                                myDialog.dismiss();
                            }
                            finish();
                        }

                        @Override
                        public void failue(ReturnValue returnvalue) {

                        }
                    });
                } else if (type == 1) {//签收
                    SaleSignIn();

                } else if (type == 2) {//删除
                    deleteSaleOrder();
                } else if (type == 3) {
                    // Type 3 clears the carrier name before sending, so the request goes out with
                    // an empty company and empty waybill.
                    logisticscompanyStr = "";
                    deliverGoods("", "", "");

                } else if (type == 4) {

                    reverseOrderQuote();
                } else if (type == 5) {
                    // Type 5 sends the waybill captured when the dialog was triggered, which may
                    // be empty.
                    deliverGoods(logisticStr, "", "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myDialog != null && !isFinishing()) {
                    myDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 签收确认收货
     */
    private void SaleSignIn() {
        // Marks the order signed for. Offline it returns silently and no loading dialog is shown;
        // SaleSignInListener updates the page in place without a reload.
        if (!ConnectivityUtil.isOnline(this)) {
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats mParamats = new Paramats("OrderManageAction.SaleSignIn", mUser.rentid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("username", mUser.username);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("iserp", mUser.isERP);
        mParamats.setParameter("mid", idStr);
        new ApiCaller2(new SaleSignInListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * Deletes the whole document: quotes (orderType 2) use DeleteQuoteById, every other kind
     * DeleteSaleOrder, with the same parameters. DeleteSaleOrderListener finishes the Activity on
     * success.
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
        Paramats mParamats = null;
        if (orderType == 2) {// 报价单
            mParamats = new Paramats("OrderManageAction.DeleteQuoteById", mUser.rentid);
        } else {
            mParamats = new Paramats("DeleteSaleOrder", mUser.rentid);
        }
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("id", idStr);
        new ApiCaller2(new DeleteSaleOrderListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * Reverses the order through ReverseOrderQuote, also sending the user's ERP flag; on success
     * the listener shows the edit layout and reloads.
     */
    public void reverseOrderQuote() {
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        Paramats mParamats = null;
        mParamats = new Paramats("OrderManageAction.ReverseOrderQuote", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("id", idStr);
        mParamats.setParameter("iserp", mUser.isERP);
        new ApiCaller2(new ReverseOrderQuoteListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * Gives the page its editable layout right after a reversal, before the reload reply arrives:
     * save and convert buttons only, the add-part row hidden for web orders (orderType 1) and
     * shown otherwise, and adapter type 0. The following detail reply replaces the buttons with
     * the server's list.
     */
    private void reserverOrder() {
        hiddeBottomStatus();
        btnSave.setVisibility(View.VISIBLE);
        btnCloseOreder.setVisibility(View.VISIBLE);
        if (orderType == 1) {
            lyAddAccery.setVisibility(View.GONE);
        } else {
            lyAddAccery.setVisibility(View.VISIBLE);
        }
        mPayOrderDetailAdapt.setType(0);
        mPayOrderDetailAdapt.notifyDataSetChanged();

    }

    /*非物流对接用户发货信息收集*/
    private void showNonErpDialog() {
        // Dialog that collects carrier and waybill before delivery, prefilled with the current
        // carrier name. Confirm applies the same rules as the send button: both present sends,
        // payflag 6 for an ERP user blocks, anything else asks through confirmation type 5.
        showNonErp = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_non_erp_deliver_goods, null);
        mTvLogisticsCompany = (TextView) view.findViewById(R.id.tv_logistics_company);
        final EditText etNoLogistics = (EditText) view.findViewById(R.id.et_no_logistics);
        mTvLogisticsCompany.setOnClickListener(this);

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);// 确定
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);// 取消
        Window window = showNonErp.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);

        showNonErp.show();
        showNonErp.setContentView(view);
        int width = (CommonUtil.getScreenWidth(PayOrderDetailCartActivity2.this) * 2) / 3;
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        showNonErp.setCanceledOnTouchOutside(true);
        showNonErp.show();

        mTvLogisticsCompany.setText(logisticscompanyStr);
        mTvLogisticsCompany.setOnClickListener(this);

        tv_ok.setOnClickListener(new View.OnClickListener() {// 确定
            @Override
            public void onClick(View v) {
                logisticscompanyStr = mTvLogisticsCompany.getText().toString();
                logisticStr = etNoLogistics.getText().toString();
                if (!StringUtil.isEmpty(logisticscompanyStr) && !StringUtil.isEmpty(logisticStr)) {
                    deliverGoods(logisticStr, "", "");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    if (paymentflag == 6 && StringUtil.parseDouble(mUser.isERP) == 1) {
                        ToastUtil.showToast(getApplicationContext(), "结算方式代收,物流公司和单号不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    showMyDialog(5);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (showNonErp != null && !isFinishing()) {
                    showNonErp.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 发货
     */
    public void deliverGoods(String logisticsnum, String exceedcreditaudit, String creditremark) {
        // Sends delivery as an AuditDocno call with operation "send" and state 1. Carrier name and
        // id come from the fields, the waybill from the argument. The credit fields are added only
        // when exceedcreditaudit is "1", which DeliverGoodsListener uses to resend after the user
        // chooses to continue.
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats mParamats = new Paramats("AuditDocno", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("xpartsid", mUser.xpartscompanyid);
        mParamats.setParameter("billType", doctypeStr);
        mParamats.setParameter("logisticsid", logisticIdStr);
        mParamats.setParameter("logisticsnum", logisticsnum);
        mParamats.setParameter("logisticscompany", logisticscompanyStr);
        mParamats.setParameter("operation", "send");
        mParamats.setParameter("iserp", mUser.isERP);
        mParamats.setParameter("state", 1);
        mParamats.setParameter("docno", mDocnoStr);
        mParamats.setParameter("id", idStr);
        mParamats.setParameter("username", mUser.username);
        mParamats.setParameter("remark", et_remarkMessage.getText().toString());
        mParamats.setParameter("isControlFirstAudit", "1");
        if (StringUtil.isSame(exceedcreditaudit, "1")) {
            mParamats.setParameter("exceedcreditaudit", exceedcreditaudit);
            mParamats.setParameter("creditRemark", creditremark);
        }

        // The listener keeps logisticsnum so a credit-override retry resends the same waybill.
        new ApiCaller2(new DeliverGoodsListener(PayOrderDetailCartActivity2.this, logisticsnum)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * Dialog for filling customer mobile, landline and address when delivery fails with State -2.
     * OK passes the three values to updateCustomer; the dialog stays open until a later delivery
     * succeeds and DeliverGoodsListener dismisses it.
     */
    private void fillShenheInfo(String phoneStr, String mobieStr, String address) {
        fillDialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_fill_shenghe_info, null);
        final EditText etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPhone.setText(mobieStr);
        final EditText etTel = (EditText) view.findViewById(R.id.et_tel);
        etTel.setText(phoneStr);
        final EditText etAddress = (EditText) view.findViewById(R.id.et_address);
        etAddress.setText(address);
        Button btnCancle = (Button) view.findViewById(R.id.bn_cancle);
        Button btnOk = (Button) view.findViewById(R.id.bn_ok);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fillDialog != null && !isFinishing()) {
                    fillDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String _etPhone = etPhone.getText().toString();
                String _etTel = etTel.getText().toString();
                String _etAddress = etAddress.getText().toString();
                updateCustomer(_etPhone, _etTel, _etAddress);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = fillDialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        fillDialog.show();
        fillDialog.setContentView(view);
        fillDialog.setCanceledOnTouchOutside(true);
        fillDialog.show();
    }

    /**
     * Requires all three values, checked in order mobile, landline, address; the first empty one
     * stops with a toast. It sends UpdateCustomer for the order's customer, and on success
     * UpdateCustomerListener repeats the delivery.
     */
    private void updateCustomer(String phoneStr, String telStr, String addreStr) {
        if (StringUtil.isEmpty(phoneStr)) {
            ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
            return;
        }
        if (StringUtil.isEmpty(telStr)) {
            ToastUtil.showToast(getApplicationContext(), "固定电话不能为空");
            return;
        }
        if (StringUtil.isEmpty(addreStr)) {
            ToastUtil.showToast(getApplicationContext(), "地址不能为空");
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        Paramats mParamats = new Paramats("UpdateCustomer", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("customeid", customeridStr);
        mParamats.setParameter("orderid", idStr);
        mParamats.setParameter("address", addreStr);
        mParamats.setParameter("tel", telStr);
        mParamats.setParameter("phone", phoneStr);
        new ApiCaller2(new UpdateCustomerListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);
    }

    /**
     * No loading dialog is opened for this request, so neither branch closes one; success retries
     * deliverGoods with the last waybill held in logisticStr.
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
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Result of the delivery request. Success closes the loading, delivery and fill dialogs, nulls
     * the latter two, toasts any message, sets the refresh flag and finishes.
     */
    private class DeliverGoodsListener extends DefaultHttpCallback {

        String logisticsnumStr;

        public DeliverGoodsListener(Context context, String logisticsnumStr) {
            super(context);
            this.logisticsnumStr = logisticsnumStr;
        }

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
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (!StringUtil.isEmpty(gmodel.Message)) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            }
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            final ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                // State -2 opens the customer-info dialog with empty fields instead of a toast.
                if (gmodel.State == -2) {
                    fillShenheInfo("", "", "");
                }
                String isContinueAduit = gmodel.getDataFieldValue("isContinueAudit");
                // State 0 with "isContinueAudit" "1" shows a warning whose cancel button, labelled
                // to continue the audit, resends delivery with exceedcreditaudit "1" and the
                // server message as credit remark; the confirm button only closes the warning.
                if (gmodel.State == 0 && StringUtil.isSame(isContinueAduit, "1")) {
                    new SweetAlertDialog(PayOrderDetailCartActivity2.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(gmodel.Message)
                            .setCancelText("继续审核")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    deliverGoods(logisticsnumStr, "1", gmodel.Message);
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {//错误提示
                    // Any other state toasts the server message; -2 is skipped here because it
                    // already opened the dialog.
                    if (gmodel.State != -2) {
                        ToastUtil.showToast(getApplicationContext(), gmodel.Message);
                    }
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Asks before removing one line, then passes the id to deleteSaleOrderDetial.
     */
    public void showDeleteDialog(final String id) {
        new AlertDialog.Builder(PayOrderDetailCartActivity2.this).setTitle("提示").setMessage("您确认要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteSaleOrderDetial(id);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    // 删除订单明细
    public void deleteSaleOrderDetial(String id) {
        // Removes one line. In return mode the id is truncated to an int and sent through
        // deleteSalesReturnDetial, reloading on success. Otherwise the endpoint follows the
        // doctype: "SO" lines use DeleteSaleOrderDetial and "SQ" lines DeleteQuoteDetailQty, with
        // the order id as "mid".
        if (mUser == null) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (type == 3) {// 退货单
            deleteSalesReturnDetial((int) StringUtil.parseDouble(id), idStr, new BaseResult() {
                @Override
                public void sucess(Object result) {
                    getOrderDetail();
                }

                @Override
                public void failue() {
                }
            });

            return;
        }
        // DeleteSaleOrderDetialListener does not close this loading dialog on success; the reply
        // of the reload it starts closes it.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        Paramats mParamats = null;
        if (StringUtil.isSame(doctypeStr, "SO")) {// 判断是否为销售单
            mParamats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);
        } else if (StringUtil.isSame(doctypeStr, "SQ")) {
            // 判断是否为报价单
            mParamats = new Paramats("OrderManageAction.DeleteQuoteDetailQty", mUser.rentid);
        }

        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("mid", idStr);
        mParamats.setParameter("id", id);
        new ApiCaller2(new DeleteSaleOrderDetialListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);

    }

    /**
     * Opens the goods detail for a line; "prodid" is truncated to an int, e.g. "123.0" → "123",
     * and "storename" is passed as "whiname". Empty values leave that extra out.
     */
    public void showdetail(int position) {

        Map<String, Object> map = accessortyList.get(position);
        Intent intent = new Intent(PayOrderDetailCartActivity2.this, HJGoodsDetailActivity.class);
        if (!StringUtil.isEmpty(map.get("prodid"))) {
            intent.putExtra("mid", (int) StringUtil.parseDouble(map.get("prodid").toString()) + "");
        }
        intent.putExtra("order", 1);
        if (!StringUtil.isEmpty(map.get("storename"))) {
            intent.putExtra("whiname", map.get("storename").toString());
        }
        startActivity(intent);
    }

    /**
     * Row tap handler: nothing happens unless isenable is 1; then return mode opens the
     * return-line dialog and other modes the quantity and price dialog.
     */
    public void showCustomDialog(int position) {

        if (isenable == 1) {
            Map<String, Object> map = accessortyList.get(position);
            // 判断是报价单和销售单使用哪个dialog
            if (type == 3) {// 退货单
                initReturnDialog(map);
            } else {
                initDialog(map);
            }
        }
    }

    /**
     * Edits one return line. whid and mReturnReasonId start from the row's "wid" and "reason", and
     * the spinners overwrite them as the user picks.
     */
    private void initReturnDialog(final Map<String, Object> mCurrentMap) {

        whid = StringUtil.exactIntValue(StringUtil.getMapValue(mCurrentMap, "wid"));
        mReturnReasonId = StringUtil.exactIntValue(StringUtil.getMapValue(mCurrentMap, "reason"));
        final Dialog dialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_alert_return_goods, null);
        final EditText etCount = (EditText) view.findViewById(R.id.et_return_goods_count);
        final EditText etPrice = (EditText) view.findViewById(R.id.et_return_goods_price);
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            // Returns store negative quantities; the field shows the absolute value, e.g. -3.0 →
            // "3.0", and the save step negates it again.
            double count = StringUtil.parseDouble(mCurrentMap.get("qty").toString());
            etCount.setText((count < 0 ? count * -1 : count) + "");
        }
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            etPrice.setText(mCurrentMap.get("price").toString());
        }

        final Spinner spReason = (Spinner) view.findViewById(R.id.sp_return_goods_reson);
        final List<Map<String, Object>> saleReturns = new ArrayList<Map<String, Object>>();
        final HjSaleReturnAdapt hjSaleReturnAdapt = new HjSaleReturnAdapt(PayOrderDetailCartActivity2.this, saleReturns);
        spReason.setAdapter(hjSaleReturnAdapt);
        // Whatever reason row is selected is written to mReturnReasonId, so selecting the row that
        // matches the stored id after the list loads keeps the line's current reason.
        spReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = saleReturns.get(position);
                mReturnReasonId = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        bindsReturnReasonItme(new SaleReturnResult() {
            @Override
            public void sucess(List<Map<String, Object>> saleReturnList) {
                if (saleReturnList != null && saleReturnList.size() > 0) {
                    saleReturns.clear();
                    saleReturns.addAll(saleReturnList);
                    hjSaleReturnAdapt.notifyDataSetChanged();
                    for (int i = 0; i < saleReturnList.size(); i++) {
                        Map<String, Object> map = saleReturnList.get(i);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // Ids compare as doubles, so "2" and "2.0" match.
                            if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(mReturnReasonId)) {
                                spReason.setSelection(i);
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

        // 仓库选择器
        final Spinner spWareouse = (Spinner) view.findViewById(R.id.sp_wareouse);
        final HjWarehouseAdapt mHjWarehouseAdapt = new HjWarehouseAdapt(PayOrderDetailCartActivity2.this, mWareHouses);
        spWareouse.setAdapter(mHjWarehouseAdapt);
        Button cancleBn = (Button) view.findViewById(R.id.bn_cancle);
        Button addBn = (Button) view.findViewById(R.id.bn_ok);

        // The cached warehouse list is reused and matched against whid the same way; only an empty
        // cache triggers GetStoresList, whose result is kept in mWareHouses for later dialogs and
        // whose failure clears it.
        if (mWareHouses.size() != 0) {
            for (int i = 0; i < mWareHouses.size(); i++) {
                Map<String, Object> map = mWareHouses.get(i);
                if (!StringUtil.isEmpty(map.get("id"))) {
                    if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(whid)) {
                        spWareouse.setSelection(i);
                        break;
                    }
                }
            }
        } else {
            GetStoresList("", "1", "", new GetWarehouseListRequestResult() {
                @Override
                public void sucess(List<Map<String, Object>> warehouseLists) {
                    if (warehouseLists != null && warehouseLists.size() > 0) {
                        mWareHouses.clear();
                        mWareHouses.addAll(warehouseLists);
                        mHjWarehouseAdapt.notifyDataSetChanged();
                        for (int i = 0; i < mWareHouses.size(); i++) {
                            Map<String, Object> map = mWareHouses.get(i);
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                if (StringUtil.parseDouble(map.get("id").toString()) == StringUtil.parseDouble(whid)) {
                                    spWareouse.setSelection(i);
                                    break;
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

        spWareouse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = mWareHouses.get(position);
                whid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cancleBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        addBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK reads count, price and the page remark. The count must be above 0 before it
                // is negated and the price must be above 0; the line is then saved with the chosen
                // reason, return type and warehouse, and the page reloads on success.
                String countStr = etCount.getText().toString();
                String priceStr = etPrice.getText().toString();
                String remarkStr = etRemark.getText().toString();
                String detailid = (int) StringUtil.parseDouble(mCurrentMap.get("detailid").toString()) + "";
                if (StringUtil.isEmpty(countStr) || StringUtil.parseDouble(countStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Sign flip for storage: "3" becomes "-3.0", matching the negative quantities
                // shown at dialog open.
                countStr = (StringUtil.parseDouble(countStr) * -1) + "";
                if (StringUtil.isEmpty(priceStr) || StringUtil.parseDouble(priceStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                KeyBoardUtil.hideSoftInput(PayOrderDetailCartActivity2.this);
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                editSalesReturnDetial(detailid, countStr, priceStr, StringUtil.parseInt(mReturnReasonId), (int) returntype, idStr, whid, remarkStr, new BaseResult() {
                    @Override
                    public void sucess(Object result) {
                        getOrderDetail();
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Edits quantity and price of a sales or quote line; both fields use the two-decimal filter
     * and must be above 0 before editSaleOrderDetial runs.
     */
    private void initDialog(final Map<String, Object> mCurrentMap) {
        final Dialog dialog = new Dialog(PayOrderDetailCartActivity2.this, R.style.alertView);
        View view = LayoutInflater.from(PayOrderDetailCartActivity2.this).inflate(R.layout.dlg_alert_accessories, null);
        final EditText etCount = (EditText) view.findViewById(R.id.et_accessories_count);
        if (!StringUtil.isEmpty(mCurrentMap.get("qty"))) {
            etCount.setText(mCurrentMap.get("qty").toString().trim());
        }
        final EditText etPrice = (EditText) view.findViewById(R.id.et_accessories_price);
        if (!StringUtil.isEmpty(mCurrentMap.get("price"))) {
            etPrice.setText(mCurrentMap.get("price").toString());
        }

        Button cancleBn = (Button) view.findViewById(R.id.bn_cancle);
        Button addBn = (Button) view.findViewById(R.id.bn_ok);

        // Same filter as the header amounts: "9.999" → "9.99", "." → "0.", "08" → "0".
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etPrice.setText(s);
                        etPrice.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etPrice.setText(s);
                    etPrice.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPrice.setText(s.subSequence(0, 1));
                        etPrice.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same filter on the quantity, so quantities also allow at most two decimals.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int count) {

                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etCount.setText(s);
                        etCount.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etCount.setText(s);
                    etCount.setSelection(2);
                }
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etCount.setText(s.subSequence(0, 1));
                        etCount.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancleBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addBn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                KeyBoardUtil.hideSoftInput(PayOrderDetailCartActivity2.this);
                String countStr = etCount.getText().toString();
                String priceStr = etPrice.getText().toString();
                if (StringUtil.isEmpty(countStr) || StringUtil.parseDouble(countStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(priceStr) || StringUtil.parseDouble(priceStr) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格要大于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                }
                editSaleOrderDetial(mCurrentMap, countStr, priceStr);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Saves a line's quantity and price; a row without "id" is skipped silently. Quote lines
     * ("SQ") use UpdateQuoteDetailQty, all others EditSaleOrderDetial. The remark comes from the
     * page field and discountrate is fixed at "100".
     */
    protected void editSaleOrderDetial(Map<String, Object> mCurrentMap, String qty, String price) {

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

        String detailid = "";
        try {
            // Ids are normalised to one decimal with half-up rounding, e.g. "15" → "15.0" and
            // "15.06" → "15.1"; an id that does not parse is sent as an empty string.
            detailid = new BigDecimal(mCurrentMap.get("id").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        String prodid = "";
        try {
            prodid = new BigDecimal(mCurrentMap.get("prodid").toString()).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
        }
        Paramats mParamats = null;
        if (StringUtil.isSame(doctypeStr, "SQ")) {// 报价单
            mParamats = new Paramats("OrderManageAction.UpdateQuoteDetailQty", mUser.rentid);
        } else {// 销售单
            mParamats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        }
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("qty", qty);
        mParamats.setParameter("id", detailid);
        mParamats.setParameter("prodid", prodid);
        // Line amount = price × quantity through BigDecimal, e.g. 12.5 × 3 = 37.5.
        mParamats.setParameter("orprice", BigDecimal.valueOf(StringUtil.parseDouble(price)).multiply(BigDecimal.valueOf(StringUtil.parseDouble(qty))).doubleValue());
        mParamats.setParameter("price", price);
        mParamats.setParameter("discountrate", "100");
        mParamats.setParameter("guideid", "");
        mParamats.setParameter("remark", etRemark.getText().toString());
        mParamats.setParameter("prodarea", "");
        mParamats.setParameter("fitcar", "");

        new ApiCaller2(new EditSaleOrderDetialListener(PayOrderDetailCartActivity2.this)).entrace(Constant.getErpUrl(this), mParamats, PayOrderDetailCartActivity2.this, false);

    }

    /**
     * Line edit result: success closes the loading dialog, toasts, sets the refresh flag and
     * reloads; failure shows the server message or a generic error.
     */
    private class EditSaleOrderDetialListener extends DefaultHttpCallback {
        public EditSaleOrderDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Line delete result: success toasts, sets the refresh flag and reloads, leaving the loading
     * dialog to the reload reply.
     */
    private class DeleteSaleOrderDetialListener extends DefaultHttpCallback {
        public DeleteSaleOrderDetialListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }


    /**
     * Reversal result: success closes the confirmation, toasts, then switches to the edit layout
     * before reloading; the loading dialog stays until the reload reply closes it.
     */
    private class ReverseOrderQuoteListener extends DefaultHttpCallback {
        public ReverseOrderQuoteListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (myDialog != null && !isFinishing()) {
                myDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            AppContext.getInstance().put("refresh", "refresh");
            reserverOrder();
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Whole-document deletion result: success toasts, sets the refresh flag and finishes; failure
     * keeps the page open with the server message.
     */
    private class DeleteSaleOrderListener extends DefaultHttpCallback {
        public DeleteSaleOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Sign-in result updates the page in place: the sign button is disabled, restyled and
     * relabelled, and RESULT_OK is set for the caller; no reload follows.
     */
    class SaleSignInListener extends DefaultHttpCallback {
        public SaleSignInListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnvalue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), returnvalue.Message);

            btnSign.setEnabled(false);
            if (myDialog != null && !isFinishing()) {
                myDialog.dismiss();
            }
            btnSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.brown_back_corners_boder));
            btnSign.setText("已签收");
            PayOrderDetailCartActivity2.this.setResult(RESULT_OK);
        }

        /**
         * A reply that cannot be read raises inside the try, and the exception's message is shown
         * instead.
         */
        @Override
        public void onResponseFailed(String result) {
            try {
                ReturnValue returnvalue = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, returnvalue.Message, Toast.LENGTH_LONG);
            } catch (Exception ex) {
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, ex.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Conversion result: success sets the refresh flag and finishes; failure shows the server
     * message, or the exception's message when the reply can't be read.
     */
    class TurnOverQuotesListener extends DefaultHttpCallback {

        public TurnOverQuotesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            AppContext.getInstance().put("refresh", "refresh");
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            try {
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ReturnValue returnvalue = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, returnvalue.Message, Toast.LENGTH_LONG);

            } catch (Exception ex) {
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, ex.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Header save for quotes and web orders: success sets the refresh flag, toasts and reloads.
     */
    class UpdateSalQuoteMasterListener extends DefaultHttpCallback {

        public UpdateSalQuoteMasterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            AppContext.getInstance().put("refresh", "refresh");
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            getOrderDetail();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            try {
                ReturnValue returnvalue = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, returnvalue.Message, Toast.LENGTH_LONG);
            } catch (Exception ex) {
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, ex.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Sales order header save: the reload starts before the toast, and an empty server message
     * shows the default success text.
     */
    private class SaveSalesOrderMasterListener extends DefaultHttpCallback {
        public SaveSalesOrderMasterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            AppContext.getInstance().put("refresh", "refresh");
            getOrderDetail();
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (gmodel != null) {
                if (StringUtil.isEmpty(gmodel.Message)) {
                    ToastUtil.showToast(getApplicationContext(), "保存成功");
                } else {
                    ToastUtil.showToast(getApplicationContext(), gmodel.Message);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue gmodel = GsonUtil.getPerson(result, ReturnValue.class);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            if (gmodel != null) {
                ToastUtil.showToast(getApplicationContext(), gmodel.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Applies a detail reply to the page and the shared fields. Only the first row of the "main"
     * table is read, and the buttons are rebuilt only when that table has rows; orderType, the
     * step bar, the state mode and the lines are processed on every successful reply.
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
            // The first-load overlay goes away on the first reply, success or failure.
            rlFirstLoad.setVisibility(View.GONE);
            final ReturnValue rValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mainList = rValue.getDataTableFieldValue("main");
            if (mainList != null && mainList.size() > 0) {
                Map<String, Object> map = mainList.get(0);
                custMobileStr = StringUtil.getMapValue(map, "cust_mobile");
                mPaymentid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "paymentid"));
                mdeliverid = StringUtil.exactIntValue(StringUtil.getMapValue(map, "deliverid"));
                returntype = StringUtil.parseDouble(StringUtil.getMapValue(map, "returntypeid"));
                paymentflag = StringUtil.parseDouble(StringUtil.getMapValue(map, "payflag"));
                logisticIdStr = StringUtil.exactIntValue(StringUtil.getMapValue(map, "logisticsid")) + "";
                customeridStr = StringUtil.getMapValue(map, "customerid");
                mDocnoStr = StringUtil.getMapValue(map, "docno");
                logisticscompanyStr = StringUtil.getMapValue(map, "logisticscompany");
                et_waybill_number.setText(StringUtil.getMapValue(map, "logisticsnum"));
                tvLogisticsCompany.setText(StringUtil.getMapValue(map, "logisticsname"));
                etRemark.setText(StringUtil.getMapValue(map, "remarks"));
                tvUserName.setText(StringUtil.getMapValue(map, "receiver"));
                tvUserTel.setText(StringUtil.getMapValue(map, "receiverphone"));
                // The title uses "cusname" and falls back to "custname" when it is empty.
                if (StringUtil.isEmpty(StringUtil.getMapValue(map, "cusname"))) {
                    tvTitle.setText(StringUtil.getMapValue(map, "custname"));
                } else {
                    tvTitle.setText(StringUtil.getMapValue(map, "cusname"));
                }
                tvAddress.setText(StringUtil.getMapValue(map, "deliveryaddr"));
                // "optype" codes map back to the picker labels; other codes, including empty, keep
                // the otherIncomeType and label from the earlier state.
                if (StringUtil.isSame("1", StringUtil.getMapValue(map, "optype"))) {//代垫运费
                    otherIncomeType = "1";
                    tvFriendType.setText("代垫运费");
                } else if (StringUtil.isSame("3", StringUtil.getMapValue(map, "optype"))) {//其它
                    otherIncomeType = "3";
                    tvFriendType.setText("其它");
                } else if (StringUtil.isSame("4", StringUtil.getMapValue(map, "optype"))) {//运费自付
                    otherIncomeType = "4";
                    tvFriendType.setText("运费自付");
                }
                etFriend.setText(StringUtil.getMapValue(map, "opamt"));
                etDiscount.setText(StringUtil.getMapValue(map, "decamt"));
                autorealvalue = StringUtil.exactDoubleValue(StringUtil.getMapValue(map, "autamt"));
                tvTotalMoney.setText(StringUtil.getMapValue(map, "autamt"));
                tvDeliver.setText(StringUtil.getMapValue(map, "delivername"));
                tvOrderNo.setText("订单号: " + StringUtil.getMapValue(map, "docno"));
                tvPay.setText(StringUtil.getMapValue(map, "payname"));
                tvOrderTime.setText("下单时间:  " + StringUtil.getMapValue(map, "createrdate"));
                // 选用ERP底部显示按钮
                String bottombutton = rValue.getDataFieldValue("btnarray");
                // Buttons come from the "btnarray" JSON. When its first entry has OrderCode "SQ"
                // and IsOnLine 1 the adapter switches to order type 1 before initbottomButton
                // applies the list; a missing array hides all buttons.
                if (!StringUtil.isEmpty(bottombutton)) {
                    List<Map<String, Object>> buttonList = JsonUtil.toMapList(bottombutton);
                    if (buttonList != null && buttonList.size() > 0) {
                        Map<String, Object> m = buttonList.get(0);
                        if (!StringUtil.isEmpty(m.get("OrderCode")) && !StringUtil.isEmpty(m.get("IsOnLine")) && StringUtil.isSame(m.get("OrderCode").toString(), "SQ") && StringUtil.parseDouble(m.get("IsOnLine").toString()) == 1) {
                            mPayOrderDetailAdapt.setorderType(1);
                        }
                    }
                    initbottomButton(buttonList);
                } else {
                    initbottomButton(null);
                }
            }

            // orderType: "SO" → 0 (sales order); "SQ" with isOnline 1 → 1 (web order); any other
            // doctype except "ST", including an offline "SQ", → 2 (quote); "ST" keeps the previous
            // value. It is set after initbottomButton has already run for this reply.
            String isOnline = rValue.getDataFieldValue("isOnline");
            if (StringUtil.isSame(doctypeStr, "SO")) {// 是销售单
                PayOrderDetailCartActivity2.this.orderType = 0;
            } else if (StringUtil.isSame(doctypeStr, "SQ") && StringUtil.parseDouble(isOnline) == 1) {// 是报价单、并且是网单
                PayOrderDetailCartActivity2.this.orderType = 1;
            } else if (!StringUtil.isSame(doctypeStr, "ST")) {// 不是退货单
                PayOrderDetailCartActivity2.this.orderType = 2;
            }

            // Step labels "First" to "Fourth" are added in order and empty ones skipped, so
            // "ActiveStep" indexes the shortened list: with only First and Third set, Third sits
            // at index 1.
            String steps = rValue.getDataFieldValue("navigation");
            if (!StringUtil.isEmpty(steps)) {
                Map<String, Object> map = JsonUtil.toMap(steps);
                List<String> arrayStr = new ArrayList<>();
                if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "First"))) {
                    arrayStr.add(StringUtil.getMapValue(map, "First"));
                }

                if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Second"))) {
                    arrayStr.add(StringUtil.getMapValue(map, "Second"));
                }
                if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Third"))) {
                    arrayStr.add(StringUtil.getMapValue(map, "Third"));
                }
                if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "Fourth"))) {
                    arrayStr.add(StringUtil.getMapValue(map, "Fourth"));
                }

                dydnaddData(arrayStr, StringUtil.parseInt(StringUtil.exactIntValue(StringUtil.getMapValue(map, "ActiveStep"))));
                tvStatus.setText(StringUtil.getMapValue(map, "Title"));
                tvArriveTime.setText(StringUtil.getMapValue(map, "Describe"));
            }

            List<Map<String, Object>> bodyList = rValue.getDataTableFieldValue("body");
            String state_code = rValue.getDataFieldValue("state_code");

            // "state_code" sets the adapter's display type; unknown codes keep the previous one.
            // "un_return" also switches the page into return mode.
            if (StringUtil.isSame(state_code, "un_check")) {// 界面状态为待审核
                mPayOrderDetailAdapt.setType(0);
            } else if (StringUtil.isSame(state_code, "un_pay")) {
                mPayOrderDetailAdapt.setType(1);
            } else if (StringUtil.isSame(state_code, "un_send")) {
                mPayOrderDetailAdapt.setType(2);

            } else if (StringUtil.isSame(state_code, "un_signin")) {
                mPayOrderDetailAdapt.setType(7);
            } else if (StringUtil.isSame(state_code, "un_return")) {// 待退货
                // Return mode: type 3 routes save, add and row taps to the return paths; the
                // freight-type and discount rows are hidden and the remark row shown.
                type = 3;
                tvAddAccery.setText("继续选购");
                mPayOrderDetailAdapt.setType(3);
                rlFriendType.setVisibility(View.GONE);
                rlDiscount.setVisibility(View.GONE);
                lyRemark.setVisibility(View.VISIBLE);
            } else if (StringUtil.isSame(state_code, "returned")) {// 已退货
                lyRemark.setVisibility(View.VISIBLE);
                mPayOrderDetailAdapt.setType(5);
            } else if (StringUtil.isSame(state_code, "sended")) {// 已发货
                mPayOrderDetailAdapt.setType(4);
            } else if (StringUtil.isSame(state_code, "closed")) {// 已关闭
                mPayOrderDetailAdapt.setType(6);
            }

            // Refills the same list instance the adapter holds; an empty or missing body clears
            // it.
            if (bodyList != null && bodyList.size() > 0) {
                accessortyList.clear();
                accessortyList.addAll(bodyList);
            } else {
                accessortyList.clear();
            }
            mPayOrderDetailAdapt.notifyDataSetChanged();
        }

        /**
         * Failure closes the loading dialog and the overlay and shows the server message, or the
         * parsing exception's message.
         */
        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            try {
                ReturnValue returnvalue = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, returnvalue.Message, Toast.LENGTH_LONG);
            } catch (Exception ex) {
                ToastUtil.showmToast(PayOrderDetailCartActivity2.this, ex.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

}
