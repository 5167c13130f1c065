/*
 * Shows one inquiry order passed in the intent extra "getEnquiryOrdersForMobile" and lets the user
 * attach quotes to its detail lines, then submit them all. onCreate calls initView, which wires
 * the adapter and listeners, sets button visibility from the passed status, and requests the order
 * details; the success callback fills the header and both lists through setHeadDatas. mListTemps
 * holds every detail line, while mList is the adapter's filtered copy, rebuilt by setCutDatas from
 * whichever tab underline is visible. Quotes are added to a line's nested
 * customerInquiryUpdateModles list, either from the addOffer dialog or from
 * CustomerInquirySearchActivity through request code 199. tv_ok then posts every quote through
 * AddOrEditQuotation, choosing a new quote or a re-quote from quotationid.
 */
package com.synetec.handscannerupdate.market.customer_inquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.customer_inquiry.adapter.CustomerInquiryUpdateAdapter;
import com.synetec.handscannerupdate.market.customer_inquiry.modle.CustomerInquiryUpdateModle;
import com.synetec.handscannerupdate.utils.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：报价
 */


public class CustomerInquiryUpdateActivity extends BaseActivity implements View.OnClickListener, CustomerInquiryUpdateAdapter.CustomerInquiryUpdateOnClick {
    ImageView img_title, img_tel, img_manTitle;
    LinearLayout lr_copy, lr_all;
    TextView tv_nullPrice, tv_yetPrice, tv_all, tv_docno, tv_fit_carname, tv_VIN, tv_require, tv_smartOffer, tv_mobile, tv_man, tv_ok;
    /**
     * The underline views also act as the filter state: setCutDatas reads their visibility to
     * decide which lines go into mList.
     */
    View v_nullPrice, v_yetPrice, v_all;
    ListView lv;
    GetEnquiryOrdersForMobile getEnquiryOrdersForMobile;
    CustomerInquiryUpdateAdapter customerInquiryUpdateAdapter;
    /**
     * The adapter is built with this exact list, so it is cleared and refilled in place rather
     * than replaced; a new list object would never reach the adapter.
     */
    List<CustomerInquiryUpdateModle> mList = new ArrayList<>();
    /**
     * Every detail line of the order, unfiltered; it is the source both for tab filtering and for
     * the prodjson sent on submit.
     */
    List<CustomerInquiryUpdateModle> mListTemps = new ArrayList<>();
    /**
     * brand and fitCar come from the header row and only prefill the addOffer dialog; quotationid
     * stays "" until a quotation row arrives, and a positive value turns submit into a re-quote.
     */
    String brand = "", fitCar = "", quotationid = "";
    /**
     * Taken from the header row and sent as the customer of the quotation.
     */
    String customerid = "";
    /**
     * The line most recently opened in addOffer; onActivityResult appends the search result to it,
     * so it must be set before request 199 returns.
     */
    CustomerInquiryUpdateModle customerInquiryUpdateModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fullScreen(this, Color.parseColor("#0F8AFF"));
        setContentView(R.layout.activity_customer_inquiry_update);
        // initView reads statusName and id from this object right away, so callers must always
        // supply the extra.
        getEnquiryOrdersForMobile = (GetEnquiryOrdersForMobile) getIntent().getSerializableExtra("getEnquiryOrdersForMobile");
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("报价");
        img_title = (ImageView) findViewById(R.id.img_title);
        tv_fit_carname = (TextView) findViewById(R.id.tv_fit_carname);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        lr_copy = (LinearLayout) findViewById(R.id.lr_copy);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_require = (TextView) findViewById(R.id.tv_require);
        tv_smartOffer = (TextView) findViewById(R.id.tv_smartOffer);
        tv_man = (TextView) findViewById(R.id.tv_man);
        img_manTitle = (ImageView) findViewById(R.id.img_manTitle);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        img_tel = (ImageView) findViewById(R.id.img_tel);
        lr_all = (LinearLayout) findViewById(R.id.lr_all);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_yetPrice = (TextView) findViewById(R.id.tv_yetPrice);
        tv_nullPrice = (TextView) findViewById(R.id.tv_nullPrice);
        v_all = findViewById(R.id.v_all);
        v_yetPrice = findViewById(R.id.v_yetPrice);
        v_nullPrice = findViewById(R.id.v_nullPrice);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        lv = (ListView) findViewById(R.id.lv);

        // The adapter gets the intent's status first so rows render before the network reply;
        // setHeadDatas passes the server's status again later.
        customerInquiryUpdateAdapter = new CustomerInquiryUpdateAdapter(this, mList);
        customerInquiryUpdateAdapter.getTopParamt(getEnquiryOrdersForMobile.statusName);
        customerInquiryUpdateAdapter.setCustomerInquiryUpdateOnClick(this);
        lv.setAdapter(customerInquiryUpdateAdapter);
        findViewById(R.id.rl_back).setOnClickListener(this);
        lr_copy.setOnClickListener(this);
        img_tel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_yetPrice.setOnClickListener(this);
        tv_nullPrice.setOnClickListener(this);
        tv_smartOffer.setOnClickListener(this);

        // Visibility follows the intent's status until the detail request succeeds, after which
        // the server's statusname replaces it.
        updateStatusAboutUI(getEnquiryOrdersForMobile.statusName);
        getEnquiryOrderMiniActionGetEnquiryOrderByIdForMobile();
    }

    //已报价、待报价、其它
    private void updateStatusAboutUI(String statusName) {
        // "待报价" shows the filter tabs and the confirm button; "已报价" shows only the smart-offer
        // button, which switches the screen into editing; any other status hides all three.
        if (StringUtil.isSame(statusName, "待报价")) {
            lr_all.setVisibility(View.VISIBLE);
            tv_smartOffer.setVisibility(View.GONE);
            tv_ok.setVisibility(View.VISIBLE);
        } else if (StringUtil.isSame(statusName, "已报价")) {
            lr_all.setVisibility(View.GONE);
            tv_smartOffer.setVisibility(View.VISIBLE);
            tv_ok.setVisibility(View.GONE);
        } else {
            lr_all.setVisibility(View.GONE);
            tv_smartOffer.setVisibility(View.GONE);
            tv_ok.setVisibility(View.GONE);
        }
    }

    //加载询价单详情
    private void getEnquiryOrderMiniActionGetEnquiryOrderByIdForMobile() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.GetEnquiryOrderByIdForMobile", mUser.rentid);
        paramats.setParameter("enquiryorderid", getEnquiryOrdersForMobile.id);//询价单id
        // The vendor id comes from the order's own xpartsId when it is non-empty, and from the
        // logged-in user's xpartscompanyid otherwise.
        if (!StringUtil.isEmpty(getEnquiryOrdersForMobile.xpartsId)) {
            paramats.setParameter("vendorxpartsid", getEnquiryOrdersForMobile.xpartsId + "");//供应商企业ID
        } else {
            paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);//供应商企业ID
        }
        // The reply is handled by the inner callback class below; the submit call uses the same
        // endpoint.
        new ApiCaller2(new GetEnquiryOrderMiniActionGetEnquiryOrderByIdForMobile(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    /**
     * Inner class so the reply handler can call the activity's dismissLoadDialog and setHeadDatas
     * directly.
     */
    private class GetEnquiryOrderMiniActionGetEnquiryOrderByIdForMobile extends DefaultHttpCallback {
        public GetEnquiryOrderMiniActionGetEnquiryOrderByIdForMobile(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The reply is parsed into ReturnValue and three named tables are read out as lists of
            // the same model type; if parsing yields null, nothing on screen changes and the list
            // stays empty.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                List<CustomerInquiryUpdateModle> tableEnquiryOrders = returnValue.getPersons("tableEnquiryOrder", CustomerInquiryUpdateModle.class);
                List<CustomerInquiryUpdateModle> tableEnquiryOrderDetails = returnValue.getPersons("tableEnquiryOrderDetail", CustomerInquiryUpdateModle.class);
                List<CustomerInquiryUpdateModle> tableQuotations = returnValue.getPersons("tableQuotation", CustomerInquiryUpdateModle.class);
                setHeadDatas(tableEnquiryOrders, tableEnquiryOrderDetails, tableQuotations);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
            // With all three arguments null, setHeadDatas skips every branch, so the header and
            // lists keep what they already show.
            setHeadDatas(null, null, null);
        }
    }

    /**
     * Fills the screen from the three tables: the first order row drives the header, each detail
     * row gets its saved quotes parsed into its nested list, and the first quotation row supplies
     * quotationid.
     */
    public void setHeadDatas(List<CustomerInquiryUpdateModle> tableEnquiryOrders, List<CustomerInquiryUpdateModle> tableEnquiryOrderDetails, List<CustomerInquiryUpdateModle> tableQuotations) {
        if (tableEnquiryOrders != null && tableEnquiryOrders.size() != 0) {
            CustomerInquiryUpdateModle customerInquiryUpdateModle = tableEnquiryOrders.get(0);
            String statusName = customerInquiryUpdateModle.statusname;
            customerid = StringUtil.parseEmpty(customerInquiryUpdateModle.customerid);//客户
            // The server's status overrides the intent's for the adapter and the buttons, but
            // getEnquiryOrdersForMobile.statusName itself is left unchanged.
            customerInquiryUpdateAdapter.getTopParamt(statusName);
            customerInquiryUpdateAdapter.notifyDataSetChanged();
            //已报价、待报价、其它
            updateStatusAboutUI(statusName);
            brand = customerInquiryUpdateModle.partstypename;
            fitCar = customerInquiryUpdateModle.vehicledesc;
            // An order without a vehicle image shows the bundled default picture instead.
            if (!StringUtil.isEmpty(customerInquiryUpdateModle.vehicleimage)) {
                MyUILUtils.displayProdImage(customerInquiryUpdateModle.vehicleimage, img_title);
            } else {
                MyUILUtils.displayImage("drawable://" + R.mipmap.default_inquiry_title, img_title);
            }
            tv_fit_carname.setText(customerInquiryUpdateModle.vehicledesc);
            // The "V I N：" prefix is stripped again when copying in onClick, so both strings must
            // stay identical.
            tv_VIN.setText("V I N：" + customerInquiryUpdateModle.vin);
            tv_docno.setText("单 号：" + customerInquiryUpdateModle.docno);
            tv_require.setText("要 求：" + customerInquiryUpdateModle.requirecontent);
            tv_man.setText(customerInquiryUpdateModle.wechatname);
            MyUILUtils.displayProdImage(customerInquiryUpdateModle.avatarurl, img_manTitle);
            tv_mobile.setText(customerInquiryUpdateModle.mobile);
            // The copy button appears only when a VIN exists, and the call icon only when the
            // mobile text is non-empty.
            if (!StringUtil.isEmpty(customerInquiryUpdateModle.vin)) {
                lr_copy.setVisibility(View.VISIBLE);
            } else {
                lr_copy.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(tv_mobile.getText().toString())) {
                img_tel.setVisibility(View.VISIBLE);
            } else {
                img_tel.setVisibility(View.GONE);
            }
        }
        if (tableEnquiryOrderDetails != null && tableEnquiryOrderDetails.size() != 0) {
            for (int i = 0; i < tableEnquiryOrderDetails.size(); i++) {
                // dtquotationdetail is a JSON array string of quotes already saved on the server;
                // fastjson parses it and the items are appended to that row's nested list, so a
                // row with two saved quotes gets two nested entries that show up and are resent on
                // submit.
                if (!StringUtil.isEmpty(tableEnquiryOrderDetails.get(i).dtquotationdetail)) {
                    List<CustomerInquiryUpdateModle> customerInquiryUpdateModles = JSON.parseArray(tableEnquiryOrderDetails.get(i).dtquotationdetail, CustomerInquiryUpdateModle.class);
                    tableEnquiryOrderDetails.get(i).customerInquiryUpdateModles.addAll(customerInquiryUpdateModles);
                }
            }
            // Both lists receive the rows, but setCutDatas clears mList at once and refills it
            // from mListTemps according to the active tab.
            mList.addAll(tableEnquiryOrderDetails);
            mListTemps.addAll(tableEnquiryOrderDetails);
            setCutDatas();

        }
        // Only the first quotation row is used; its id later makes tv_ok send a re-quote instead
        // of a new quote.
        if (tableQuotations != null && tableQuotations.size() != 0) {
            //已报价的ID
            quotationid = tableQuotations.get(0).id;
        }
    }

    /**
     * Rebuilds mList from mListTemps by checking the underlines in order: all, then quoted
     * (isquote "1"), otherwise unquoted (isquote "0"). For rows with isquote "1", "0" and "2", the
     * all tab shows three, the quoted tab one and the unquoted tab one; the "2" row appears only
     * under all.
     */
    public void setCutDatas() {
        mList.clear();
        if (v_all.getVisibility() == View.VISIBLE) {
            mList.addAll(mListTemps);
        } else if (v_yetPrice.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < mListTemps.size(); i++) {
                if (StringUtil.isSame(mListTemps.get(i).isquote, "1")) {
                    mList.add(mListTemps.get(i));
                }
            }
        } else {
            for (int i = 0; i < mListTemps.size(); i++) {
                if (StringUtil.isSame(mListTemps.get(i).isquote, "0")) {
                    mList.add(mListTemps.get(i));
                }
            }
        }

        customerInquiryUpdateAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one map per nested quote across every row of mListTemps, not the filtered mList, so
     * quotes on hidden tabs are still sent. Rows holding two and one nested quotes give three maps
     * in prodjson.
     */
    private void getEnquiryOrderMiniActionAddOrEditQuotation(int tag) {
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("EnquiryOrderMiniAction.AddOrEditQuotation", mUser.rentid);
        paramats.setParameter("enquiryorderid", getEnquiryOrdersForMobile.id);//询价订单ID
        paramats.setParameter("customerid", customerid);//客户
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);//供应商企业ID
        paramats.setParameter("vendorcompanyname", mUser.chainname);//供应商商户名称
        paramats.setParameter("state", "1");//状态
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < mListTemps.size(); i++) {
            for (int i1 = 0; i1 < mListTemps.get(i).customerInquiryUpdateModles.size(); i1++) {
                Map<String, String> map = new HashMap<>();
                // refiorder, qty and the fallback image come from the parent detail row; every
                // other field comes from the nested quote.
                map.put("refiorder", mListTemps.get(i).id);//关联询价订单ID
                map.put("prodname", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).prodname));//相关OE配件名称
                // Uses the quote's own image when set, otherwise the parent row's imageurls.
                map.put("defaultimage", !StringUtil.isEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).defaultimage) ? mListTemps.get(i).customerInquiryUpdateModles.get(i1).defaultimage : StringUtil.parseEmpty(mListTemps.get(i).imageurls));//产品图片
                map.put("qty", StringUtil.parseEmpty(mListTemps.get(i).qty));//数量
                map.put("price", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).price));//价格
                map.put("drawingno", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).oenumber));//OE号
                map.put("partstype", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).partstype));//配件类型
                map.put("brandname", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).brandname));//品牌
                map.put("remark", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).remark));//备注
                map.put("prodid", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).prodid));//产品ID
                map.put("prodcode", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).prodcode));//产品编码
                map.put("xpartsid", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).xpartsid));//企业ID
                map.put("whid", StringUtil.parseEmpty(mListTemps.get(i).customerInquiryUpdateModles.get(i1).whid));//仓库ID
                list.add(map);
            }
        }

        paramats.setParameter("prodjson", JSON.toJSONString(list));//配件信息
        // Tag 1 sends quotationid "0" for a new quotation; any other tag sends the stored id so
        // the existing quotation is edited.
        if (tag == 1) {
            paramats.setParameter("quotationid", "0");//报价单ID,
        } else {
            paramats.setParameter("quotationid", quotationid);//报价单ID,
        }
        new ApiCaller2(new GetEnquiryOrderMiniActionAddOrEditQuotation(this, tag)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    private class GetEnquiryOrderMiniActionAddOrEditQuotation extends DefaultHttpCallback {
        /**
         * Remembered only to choose the success message.
         */
        int tag;

        public GetEnquiryOrderMiniActionAddOrEditQuotation(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // On success the activity shows a message and finishes whether or not the reply
            // parsed; on failure it only shows the tips and stays open, so the user can submit
            // again.
            if (returnValue != null) {
                if (tag == 1) {
                    ToastUtil.showToast(getApplicationContext(), "报价成功");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "重新报价成功");
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    //显示添加报价view（列表）
    @Override
    public void addOffer(final CustomerInquiryUpdateModle customerInquiryUpdateModle) {
        this.customerInquiryUpdateModle = customerInquiryUpdateModle;
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_add_offer, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The dialog is only shown while the activity is not finishing, which avoids showing a
        // window for a closing activity.
        if (!dialog.isShowing()) {
            if (!isFinishing()) {
                dialog.show();
            }
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px.
        params.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(params);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ImageView img_prod = (ImageView) view.findViewById(R.id.img_title);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_OE = (TextView) view.findViewById(R.id.tv_OE);
        TextView tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        TextView tv_xTag = (TextView) view.findViewById(R.id.tv_xTag);
        TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        LinearLayout lr_offer = (LinearLayout) view.findViewById(R.id.lr_offer);

        EditText et_OE = (EditText) view.findViewById(R.id.et_OE);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        EditText et_brand = (EditText) view.findViewById(R.id.et_brand);
        EditText et_price = (EditText) view.findViewById(R.id.et_price);
        EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        LinearLayout lr_original = (LinearLayout) view.findViewById(R.id.lr_original);
        LinearLayout lr_brand = (LinearLayout) view.findViewById(R.id.lr_brand);
        LinearLayout lr_assistant = (LinearLayout) view.findViewById(R.id.lr_assistant);
        CheckBox ck_original = (CheckBox) view.findViewById(R.id.ck_original);
        CheckBox ck_brand = (CheckBox) view.findViewById(R.id.ck_brand);
        CheckBox ck_assistant = (CheckBox) view.findViewById(R.id.ck_assistant);
        LinearLayout lr_searchProdName = (LinearLayout) view.findViewById(R.id.lr_searchProdName);
        EditText et_fitCar = (EditText) view.findViewById(R.id.et_fitCar);
        EditText et_prodName = (EditText) view.findViewById(R.id.et_prodName);
        EditText et_OE_search = (EditText) view.findViewById(R.id.et_OE_search);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        if (!StringUtil.isEmpty(customerInquiryUpdateModle.imageurls)) {
            MyUILUtils.displayProdImage(customerInquiryUpdateModle.imageurls, img_prod);
        } else {
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_inquiry_prod, img_prod);
        }
        tv_name.setText(customerInquiryUpdateModle.name);
        tv_OE.setText(customerInquiryUpdateModle.drawingno);
        tv_remark.setText(customerInquiryUpdateModle.remark);
        tv_num.setText(StringUtil.parseEmpty(customerInquiryUpdateModle.qty));
        // The quantity tag is visible only when qty parses to a positive number.
        if (MyIntegerUtils.parseDouble(customerInquiryUpdateModle.qty) > 0) {
            tv_xTag.setVisibility(View.VISIBLE);
        } else {
            tv_xTag.setVisibility(View.GONE);
        }
        et_OE.setText(customerInquiryUpdateModle.drawingno);
        et_name.setText(customerInquiryUpdateModle.name);
        et_brand.setText(brand);
        et_remark.setText(customerInquiryUpdateModle.remark);
//                              1 原厂 3 品牌 2 副厂
        if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "1")) {
            ck_original.setChecked(true);
            ck_brand.setChecked(false);
            ck_assistant.setChecked(false);
        } else if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "3")) {
            ck_original.setChecked(false);
            ck_brand.setChecked(true);
            ck_assistant.setChecked(false);
        } else if (StringUtil.isSame(customerInquiryUpdateModle.partstype, "2")) {
            ck_original.setChecked(false);
            ck_brand.setChecked(false);
            ck_assistant.setChecked(true);
        }
        et_fitCar.setText(fitCar);
        et_prodName.setText(customerInquiryUpdateModle.name);
        et_OE_search.setText(customerInquiryUpdateModle.drawingno);

        // The three rows act as a radio group: tapping one checks its box and clears the other
        // two.
        lr_original.setOnClickListener(v -> {
            ck_original.setChecked(true);
            ck_brand.setChecked(false);
            ck_assistant.setChecked(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        lr_brand.setOnClickListener(v -> {
            ck_original.setChecked(false);
            ck_brand.setChecked(true);
            ck_assistant.setChecked(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        lr_assistant.setOnClickListener(v -> {
            ck_original.setChecked(false);
            ck_brand.setChecked(false);
            ck_assistant.setChecked(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_cancel.setOnClickListener(v -> {
            // While the cancel button reads "直接报价", the dialog is in search mode and this tap
            // switches it to direct entry and relabels both buttons; in direct entry the same
            // button closes the dialog.
            if (StringUtil.isSame(tv_cancel.getText().toString(), "直接报价")) {
                lr_offer.setVisibility(View.VISIBLE);
                lr_searchProdName.setVisibility(View.GONE);
                tv_cancel.setText("取消");
                tv_ok.setText("确认");
            } else {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search mode opens the search screen with the row and the typed name, OE and car,
                // using request code 199, then closes the dialog; the chosen part comes back in
                // onActivityResult.
                if (StringUtil.isSame(tv_ok.getText().toString(), "查询配件")) {
                    Intent intent = new Intent(CustomerInquiryUpdateActivity.this, CustomerInquirySearchActivity.class);
                    intent.putExtra("customerInquiryUpdateModle", customerInquiryUpdateModle);
                    intent.putExtra("prodName", et_prodName.getText().toString());
                    intent.putExtra("OE", et_OE_search.getText().toString());
                    intent.putExtra("fitCar", et_fitCar.getText().toString());
                    startActivityForResult(intent, 199);
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                } else {
                    // The price must parse above zero: "0" or "-5" is refused with a message,
                    // "12.5" is accepted.
                    if (MyIntegerUtils.parseDouble(et_price.getText().toString()) <= 0) {
                        ToastUtil.showToast("报价的价格不能小于0哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The new nested quote is built only from the dialog's fields; when no box is
                    // checked, partstype is not set here.
                    CustomerInquiryUpdateModle customerInquiryUpdateModleTemp = new CustomerInquiryUpdateModle();
                    customerInquiryUpdateModleTemp.oenumber = et_OE.getText().toString();
                    customerInquiryUpdateModleTemp.prodname = et_name.getText().toString();
                    if (ck_original.isChecked()) {
                        customerInquiryUpdateModleTemp.partstype = "1";
                    } else if (ck_brand.isChecked()) {
                        customerInquiryUpdateModleTemp.partstype = "3";
                    } else if (ck_assistant.isChecked()) {
                        customerInquiryUpdateModleTemp.partstype = "2";
                    }
                    customerInquiryUpdateModleTemp.brandname = et_brand.getText().toString();
                    customerInquiryUpdateModleTemp.price = et_price.getText().toString();
                    customerInquiryUpdateModleTemp.remark = et_remark.getText().toString();
                    // Appending the quote and setting isquote to "1" moves the row to the quoted
                    // tab once setCutDatas refilters the list.
                    customerInquiryUpdateModle.customerInquiryUpdateModles.add(customerInquiryUpdateModleTemp);
                    customerInquiryUpdateModle.isquote = "1";
                    customerInquiryUpdateAdapter.notifyDataSetChanged();
                    setCutDatas();
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //移除oe
    @Override
    public void delOE(CustomerInquiryUpdateAdapter.MyAdapter myAdapter, CustomerInquiryUpdateModle customerInquiryUpdateModleParent, CustomerInquiryUpdateModle customerInquiryUpdateModle) {
        customerInquiryUpdateModleParent.customerInquiryUpdateModles.remove(customerInquiryUpdateModle);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Resets all three tabs to black with hidden underlines, then highlights the chosen one. The
     * underline visibility is the state setCutDatas reads, so it must be set before that call; a
     * type outside 1 to 3 leaves every underline hidden and setCutDatas falls back to the unquoted
     * filter.
     */
    public void setOnClick(int type) {
        tv_all.setTextColor(getResources().getColor(R.color.color_black));
        tv_yetPrice.setTextColor(getResources().getColor(R.color.color_black));
        tv_nullPrice.setTextColor(getResources().getColor(R.color.color_black));
        v_all.setVisibility(View.INVISIBLE);
        v_yetPrice.setVisibility(View.INVISIBLE);
        v_nullPrice.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1://全部
                tv_all.setTextColor(getResources().getColor(R.color.color_A_1));
                v_all.setVisibility(View.VISIBLE);
                break;
            case 2://已报价
                tv_yetPrice.setTextColor(getResources().getColor(R.color.color_A_1));
                v_yetPrice.setVisibility(View.VISIBLE);
                break;
            case 3://未报价
                tv_nullPrice.setTextColor(getResources().getColor(R.color.color_A_1));
                v_nullPrice.setVisibility(View.VISIBLE);
                break;
        }
        setCutDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 199 carrying data is used; the returned item joins
        // the row last opened in addOffer, exactly as a directly entered quote would.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK && data != null) {
            CustomerInquiryUpdateModle customerInquiryUpdateModleTemp = (CustomerInquiryUpdateModle) data.getSerializableExtra("customerInquiryUpdateModleTemp");
            customerInquiryUpdateModle.customerInquiryUpdateModles.add(customerInquiryUpdateModleTemp);
            customerInquiryUpdateModle.isquote = "1";
            customerInquiryUpdateAdapter.notifyDataSetChanged();
            setCutDatas();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.lr_copy://复制vin
                // Removes the display prefix added in setHeadDatas so only the VIN itself is
                // copied.
                String vin = tv_VIN.getText().toString().replace("V I N：", "");
                if (StringUtil.isEmpty(vin)) {
                    ToastUtil.showToast("没有VIN！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("Label", vin));
                ToastUtil.showToast("VIN已复制成功！");
                break;
            case R.id.img_tel://拨打电话
                // A one-element array lets the anonymous listener count its calls; only the first
                // grant places the call, so repeated callbacks never dial twice.
                int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (!StringUtil.isEmpty(tv_mobile.getText().toString())) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_mobile.getText().toString()));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(CustomerInquiryUpdateActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.tv_smartOffer://智能报价
                // Switches the local status to "待报价" and shows the confirm button so the adapter
                // renders the rows for editing; updateStatusAboutUI is not called, so the filter
                // tabs keep their current visibility.
                tv_smartOffer.setVisibility(View.GONE);
                tv_ok.setVisibility(View.VISIBLE);
                getEnquiryOrdersForMobile.statusName = "待报价";
                customerInquiryUpdateAdapter.getTopParamt(getEnquiryOrdersForMobile.statusName);
                customerInquiryUpdateAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_ok://确认
                // Submission needs at least one row in mListTemps that holds a nested quote. The
                // first such row triggers one request that sends every quote and then returns. A
                // quotationid that parses above zero sends tag 2 (re-quote); "" or "0" sends tag 1
                // (new quote).
                for (int i = 0; i < mListTemps.size(); i++) {
                    if (mListTemps.get(i).customerInquiryUpdateModles.size() != 0) {
                        if (MyIntegerUtils.parseDouble(quotationid) > 0) {
                            getEnquiryOrderMiniActionAddOrEditQuotation(2);//重新报价
                        } else {
                            getEnquiryOrderMiniActionAddOrEditQuotation(1);//报价
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast("至少要添加一条报价哦！");
                break;
            case R.id.tv_all://全部
                setOnClick(1);
                break;
            case R.id.tv_yetPrice://已报价
                setOnClick(2);
                break;
            case R.id.tv_nullPrice://未报价
                setOnClick(3);
                break;
        }
        // Cases that break out of the switch are tracked here, while the early-return paths call
        // the tracker themselves before returning.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
