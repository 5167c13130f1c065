/*
 * Drives a screen that creates, edits and advances one logistics receiving record against the ERP
 * server. onCreate reads an optional serialized record from the intent. initView binds the views
 * and seeds the photo strip from the record's comma-separated image URLs. setTypeData fills the
 * form and chooses the button labels from the record's state, and setIsEditInfo may lock the form.
 * Company, people, date, type and unit picks come from fuzzy-search dialogs, popups or search
 * activities answered in onActivityResult. The two action buttons first upload any local photos
 * one at a time, then setSubmitData validates and calls UpdateReceivingInfo, optionally followed
 * by UpdateState, with isButtonClick blocking a second submission while one runs.
 */
package com.synetec.handscannerupdate.market.logisticsHarvest.activity;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.first.model.JurisdictionModle;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.adapt.LogisticsDeliveryUpdateAdapter;
import com.synetec.handscannerupdate.market.logisticsHarvest.adapter.AddAdressAdapter;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.AddAdressModle;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.LogisticsHarvestModle;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Besides handling clicks, the activity receives the chosen date through SaveData, and the photo
 * strip's camera and album requests through photograph and photoAlbumSelect.
 */
public class LogisticsHarvestInfoActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow, LogisticsDeliveryUpdateAdapter.OnClickLogistics {
    /**
     * Most of these text views act as pickers rather than inputs, and the text they show is what
     * gets submitted. Goods type and freight type are sent as codes derived from the displayed
     * label.
     */
    TextView tv_selectLogis, tv_takeMan, tv_cordMan, tv_pickMan, tv_pickTime, tv_AOGType,tv_yfType, tv_AOGUnit, tv_ok, tv_cancle,tv_logisAdress,tv_add;
    LineEditText et_deliverMan, et_logisPhone, et_logisDocno, et_deliverAdress, et_qty, et_cordPhone, et_cordRemark, et_freight, et_abstract;
    /**
     * The img_x markers double as required-field flags: setSubmitData checks their visibility, so
     * making one visible makes its field mandatory.
     */
    ImageView img_selectLogis, img_takeMan, img_cordMan, img_pickMan, img_pickTime, img_AOGType, img_AOGUnit, img_xlogisDocno, img_xdeliverAdress, img_xqty, img_xtakeMan;
    HorizontalListView hlv;
    LogisticsHarvestModle logisticsHarvestModle;
    LogisticsDeliveryUpdateAdapter logisticsDeliveryUpdateAdapter;
    /**
     * Each entry holds either a server URL (picUrlHttp) or a local path still waiting for upload
     * (picUrlFile). The adapter shares this list, so every change here needs notifyDataSetChanged
     * to show up.
     */
    List<PicUrlHttpOrFileModle> mListPic = new ArrayList<>();
    DataPickerPopWindow dataPickerPopWindow;
    /**
     * These ids travel alongside the displayed names in UpdateReceivingInfo. The pick callbacks
     * and setTypeData keep them paired with their text views. logisticsId is also the key for
     * every address call and must be non-empty before the address buttons do anything.
     */
    String logisticsId, connectman, pickerid, deliveryunitid;
    /**
     * True while no submission is running. It is set false just before setSubmitData and set back
     * to true on validation failures, permission refusals and server responses, so a stuck false
     * would make both buttons only show the load dialog.
     */
    private boolean isButtonClick = true;
    /**
     * Backing list for the goods-type popup. It is rebuilt on each open so that a popup position
     * maps directly to the label stored in tv_AOGType.
     */
    List<Object> listPupop=new ArrayList<>();
    /**
     * Stays null until the add-address dialog is first opened. The add and delete refresh
     * callbacks test for null before refilling it.
     */
    List<AddAdressModle> addAdressModles;
    AddAdressAdapter addAdressAdapter;

    /**
     * The order matters: the record must be read before initView seeds the photo list from it, and
     * setIsEditInfo must run after setTypeData so the lock styling is applied to views that are
     * already filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_harvest_info);

        // A null record means a new entry: setTypeData then shows only the add button, and
        // setSubmitData takes the permission-checked add path.
        logisticsHarvestModle = (LogisticsHarvestModle) getIntent().getSerializableExtra("logisticsHarvestModle");

        initView();
        setTypeData();
        setIsEditInfo();
    }

    /**
     * Binds every view, seeds mListPic before the adapter is built, wires one shared click
     * listener, and sets the required markers from the process-wide "prodDisposeModleTemp" object.
     */
    public void initView() {

        ((TextView) findViewById(R.id.title)).setText("物流收货明细");
        // The shared title bar carries a search box that this screen does not use, so it is
        // hidden.
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        tv_selectLogis = (TextView) findViewById(R.id.tv_selectLogis);
        tv_takeMan = (TextView) findViewById(R.id.tv_takeMan);
        et_deliverMan = (LineEditText) findViewById(R.id.et_deliverMan);
        tv_cordMan = (TextView) findViewById(R.id.tv_cordMan);
        tv_pickMan = (TextView) findViewById(R.id.tv_pickMan);
        tv_pickTime = (TextView) findViewById(R.id.tv_pickTime);
        tv_AOGType = (TextView) findViewById(R.id.tv_AOGType);
        tv_AOGUnit = (TextView) findViewById(R.id.tv_AOGUnit);
        tv_yfType= (TextView) findViewById(R.id.tv_yfType);
        et_logisPhone = (LineEditText) findViewById(R.id.et_logisPhone);
        tv_logisAdress= (TextView) findViewById(R.id.tv_logisAdress);
        tv_add= (TextView) findViewById(R.id.tv_add);
        et_logisDocno = (LineEditText) findViewById(R.id.et_logisDocno);
        et_deliverAdress = (LineEditText) findViewById(R.id.et_deliverAdress);
        et_qty = (LineEditText) findViewById(R.id.et_qty);
        et_cordPhone = (LineEditText) findViewById(R.id.et_cordPhone);
        et_cordRemark = (LineEditText) findViewById(R.id.et_cordRemark);
        et_freight = (LineEditText) findViewById(R.id.et_freight);
        et_abstract = (LineEditText) findViewById(R.id.et_abstract);

        img_selectLogis = (ImageView) findViewById(R.id.img_selectLogis);
        img_takeMan = (ImageView) findViewById(R.id.img_takeMan);
        img_cordMan = (ImageView) findViewById(R.id.img_cordMan);
        img_pickMan = (ImageView) findViewById(R.id.img_pickMan);
        img_pickTime = (ImageView) findViewById(R.id.img_pickTime);
        img_AOGType = (ImageView) findViewById(R.id.img_AOGType);
        img_AOGUnit = (ImageView) findViewById(R.id.img_AOGUnit);

        img_xlogisDocno = (ImageView) findViewById(R.id.img_xlogisDocno);
        img_xdeliverAdress = (ImageView) findViewById(R.id.img_xdeliverAdress);
        img_xqty = (ImageView) findViewById(R.id.img_xqty);
        img_xtakeMan = (ImageView) findViewById(R.id.img_xtakeMan);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        hlv = (HorizontalListView) findViewById(R.id.hLv);

        if (logisticsHarvestModle != null) {
            if (StringUtil.isEmpty(logisticsHarvestModle.imgurls) == false) {
                // Empty segments are skipped, so "a.jpg,,b.jpg," gives two photo entries: split
                // drops the trailing empty piece and the loop skips the middle one.
                String[] stringImgs = logisticsHarvestModle.imgurls.split(",");
                for (int i = 0; i < stringImgs.length; i++) {
                    if (StringUtil.isEmpty(stringImgs[i]) == false) {
                        PicUrlHttpOrFileModle stockOfImgModle = new PicUrlHttpOrFileModle();
                        stockOfImgModle.picUrlHttp = stringImgs[i];
                        mListPic.add(stockOfImgModle);
                    }
                }
            }
        }
        // The adapter receives the same list instance, which is why later code can mutate mListPic
        // and just notify the adapter.
        logisticsDeliveryUpdateAdapter = new LogisticsDeliveryUpdateAdapter(this, mListPic);
        logisticsDeliveryUpdateAdapter.setOnClickLogistics(this);
        hlv.setAdapter(logisticsDeliveryUpdateAdapter);

        // Each picker field is clickable both on its text view and on its image button. The text
        // view opens an inline fuzzy search, and the image button opens a full search activity.
        tv_selectLogis.setOnClickListener(this);
        tv_takeMan.setOnClickListener(this);
        tv_cordMan.setOnClickListener(this);
        tv_pickMan.setOnClickListener(this);
        tv_pickTime.setOnClickListener(this);
        tv_AOGType.setOnClickListener(this);
        tv_AOGUnit.setOnClickListener(this);

        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);

        img_selectLogis.setOnClickListener(this);
        img_takeMan.setOnClickListener(this);
        img_cordMan.setOnClickListener(this);
        img_pickMan.setOnClickListener(this);
        img_pickTime.setOnClickListener(this);
        img_AOGType.setOnClickListener(this);
        img_AOGUnit.setOnClickListener(this);

        tv_yfType.setOnClickListener(this);
        tv_logisAdress.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // Each non-empty field of the stored ProdDisposeModle shows the matching required marker;
        // an empty field hides it with INVISIBLE, which keeps the layout space. When no such
        // object is stored, the markers keep the visibility the layout gives them.
        if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
            ProdDisposeModle prodDisposeModle = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
            if (StringUtil.isEmpty(prodDisposeModle.LOGISTICSDOCNO) == false) {
                img_xlogisDocno.setVisibility(View.VISIBLE);
            } else {
                img_xlogisDocno.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isEmpty(prodDisposeModle.SHIPPINGADDR) == false) {
                img_xdeliverAdress.setVisibility(View.VISIBLE);
            } else {
                img_xdeliverAdress.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isEmpty(prodDisposeModle.FQTY) == false) {
                img_xqty.setVisibility(View.VISIBLE);
            } else {
                img_xqty.setVisibility(View.INVISIBLE);
            }
            if (StringUtil.isEmpty(prodDisposeModle.RECEIVID) == false) {
                img_xtakeMan.setVisibility(View.VISIBLE);
            } else {
                img_xtakeMan.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A single dispatcher for every clickable view. Branches that return early make the tracking
     * call themselves, because the shared call at the end of the method is then skipped.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_selectLogis:
                // Opens the base-class fuzzy-search dialog seeded with the current text.
                // noValueListenener clears name, phone, address and id together, so a stale
                // company id is never left behind a blank name.
                showCustomDialog(0, tv_selectLogis.getText().toString(), 4, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        tv_selectLogis.setText("");
                        et_logisPhone.setText("");
                        tv_logisAdress.setText("");
                        logisticsId = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {

                        // Dismisses the dialog only when the activity is still alive, because
                        // dismissing after the window has gone can throw.
                        if (mfuzzyQueryDialog != null && !LogisticsHarvestInfoActivity.this.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // mListSearch holds the rows the dialog is currently showing, so the
                        // clicked position indexes straight into it.
                        Map<String, Object> mapTable= mListSearch.get(posiontion);
                        if (StringUtil.isEmpty(mapTable.get("myname")) == false) {
                            tv_selectLogis.setText(mapTable.get("myname").toString());
                        }
                        if (StringUtil.isEmpty(mapTable.get("customerid")) == false) {
                            try {
                                // The id is parsed as a double and truncated to an int string, so
                                // a value such as "12.0" is stored as "12". On a parse failure the
                                // exception is swallowed and the previous id is kept.
                                logisticsId = (int) StringUtil.exactDoubleValue(mapTable.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                        // Phone and address are overwritten or cleared on every pick, so details
                        // from a previously chosen company do not survive a new selection.
                        if (StringUtil.isEmpty(mapTable.get("tel")) == false) {
                            et_logisPhone.setText(mapTable.get("tel").toString());
                        }else{
                            et_logisPhone.setText("");
                        }
                        if (StringUtil.isEmpty(mapTable.get("address")) == false) {
                            tv_logisAdress.setText(mapTable.get("address").toString());
                        }else{
                            tv_logisAdress.setText("");
                        }

                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_selectLogis:
                // Request code 1 marks a freight-company pick; onActivityResult copies name, id,
                // phone and address from the returned history entry.
                Intent selectLogisIntent = new Intent(LogisticsHarvestInfoActivity.this, AllSearchHistoryActivity.class);
                selectLogisIntent.putExtra("data_source", "freight_company");
                startActivityForResult(selectLogisIntent, 1);
                break;
            case R.id.tv_takeMan:
                // Only the receiver's name is stored. No id is kept for this field, and the name
                // alone is submitted as receivname.
                showCustomDialog(0, tv_takeMan.getText().toString(), 82, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        tv_takeMan.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {

                        if (mfuzzyQueryDialog != null && !LogisticsHarvestInfoActivity.this.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapTable= mListSearch.get(posiontion);
                        if (StringUtil.isEmpty(mapTable.get("username")) == false) {
                            tv_takeMan.setText(mapTable.get("username").toString());
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_takeMan:
                // Request code 5 marks a receiver pick, which onActivityResult applies to
                // tv_takeMan only.
                Intent takeManIntent = new Intent(LogisticsHarvestInfoActivity.this, AllSearchHistoryActivity.class);
                takeManIntent.putExtra("data_source", "staff");
                startActivityForResult(takeManIntent, 5);
                break;
            case R.id.tv_cordMan:
                showCustomDialog(0, tv_cordMan.getText().toString(), 81, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        tv_cordMan.setText("");
                        // Clearing the contact also clears its id, so the submit does not send an
                        // id for a blank name.
                        connectman = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {

                        if (mfuzzyQueryDialog != null && !LogisticsHarvestInfoActivity.this.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapTable= mListSearch.get(posiontion);
                        if (StringUtil.isEmpty(mapTable.get("username")) == false) {
                            tv_cordMan.setText(mapTable.get("username").toString());
                        }
                        if (StringUtil.isEmpty(mapTable.get("userid")) == false) {
                            try {
                                // The contact's user id is truncated the same way as the company
                                // id, for example "34.0" becomes "34", and a parse failure keeps
                                // the old value.
                                connectman = (int) StringUtil.exactDoubleValue(mapTable.get("userid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_cordMan:
                // Request code 3 marks a contact pick; onActivityResult fills both connectman and
                // tv_cordMan.
                Intent cordManIntent = new Intent(LogisticsHarvestInfoActivity.this, AllSearchHistoryActivity.class);
                cordManIntent.putExtra("data_source", "staff");
                startActivityForResult(cordManIntent, 3);
                break;
            case R.id.tv_pickMan:
                // Same pattern as the contact picker, but it fills the pickup person and pickerid.
                showCustomDialog(0, tv_pickMan.getText().toString(), 79, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        tv_pickMan.setText("");
                        pickerid = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {

                        if (mfuzzyQueryDialog != null && !LogisticsHarvestInfoActivity.this.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapTable= mListSearch.get(posiontion);
                        if (StringUtil.isEmpty(mapTable.get("username")) == false) {
                            tv_pickMan.setText(mapTable.get("username").toString());
                        }
                        if (StringUtil.isEmpty(mapTable.get("userid")) == false) {
                            try {
                                pickerid = (int) StringUtil.exactDoubleValue(mapTable.get("userid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_pickMan:
                // Request code 4 marks a pickup-person pick, which fills pickerid and tv_pickMan.
                Intent pickManIntent = new Intent(LogisticsHarvestInfoActivity.this, AllSearchHistoryActivity.class);
                pickManIntent.putExtra("data_source", "staff");
                startActivityForResult(pickManIntent, 4);
                break;
            case R.id.tv_pickTime:
            case R.id.img_pickTime:
                // Today's date is the picker's starting point. The window is built once and then
                // reused, so its initial date is the date of the first open.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(LogisticsHarvestInfoActivity.this, year, month, day, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(LogisticsHarvestInfoActivity.this);
                }
                // The screen is dimmed to 0.4 alpha while the picker shows, and the dismiss
                // listener restores it to 1. The chosen value arrives later through SaveData.
                dataPickerPopWindow.backgroundAlpha(LogisticsHarvestInfoActivity.this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(LogisticsHarvestInfoActivity.this, 1);
                    }
                });
                dataPickerPopWindow.showAtLocation(tv_pickTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_AOGType:
            case R.id.img_AOGType:
                // Position 0 is an empty label, so choosing it clears the field. setTypeData and
                // the submit code translate these labels to and from the codes "0" to "3" in the
                // same order.
                listPupop.clear();
                listPupop.add("");
                listPupop.add("销售退货");
                listPupop.add("采购到货");
                listPupop.add("其他");
                new SelectPicPopupWindow04(LogisticsHarvestInfoActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_AOGType.setText(listPupop.get(pupPosition).toString());
                    }
                    @Override
                    public void failue() {
                    }
                }).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_AOGUnit:
                // The delivery unit uses the same fuzzy-dialog flow as the company picker, but it
                // keeps only the name and the customer id.
                showCustomDialog(0, tv_AOGUnit.getText().toString(), 80, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void noValueListenener() {
                        deliveryunitid = "";
                        tv_AOGUnit.setText("");
                    }
                    @Override
                    public void itemclick(int posiontion) {

                        if (mfuzzyQueryDialog != null && !LogisticsHarvestInfoActivity.this.isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> mapTable= mListSearch.get(posiontion);
                        if (StringUtil.isEmpty(mapTable.get("myname")) == false) {
                            tv_AOGUnit.setText(mapTable.get("myname").toString());
                        }
                        if (StringUtil.isEmpty(mapTable.get("customerid")) == false) {
                            try {
                                // This id is truncated through parseDouble instead of
                                // exactDoubleValue. The int cast still turns a value like "7.0"
                                // into "7".
                                deliveryunitid = (int) StringUtil.parseDouble(mapTable.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;
            case R.id.img_AOGUnit:
                // Opens the customer search under request code 2. onActivityResult reads keHuName
                // and keHuId from its result into the unit field and deliveryunitid.
                Intent aogUnitIntent = new Intent(LogisticsHarvestInfoActivity.this, MarketCatSearchActivity.class);
                aogUnitIntent.putExtra("pag", "1");
                startActivityForResult(aogUnitIntent, 2);
                break;
            case R.id.tv_yfType:
                // Labels at positions 1 to 4 are submitted as freighttype codes "2" to "5", so the
                // code is the position plus one; for example, position 2 is sent as "3". Position
                // 0 clears the field and sends an empty code.
                List<Object> yfTypeList = new ArrayList<>();
                yfTypeList.clear();
                yfTypeList.add("");
                yfTypeList.add("代客户付");
                yfTypeList.add("我方自付");
                yfTypeList.add("客户代付");
                yfTypeList.add("客户自付");
                new SelectPicPopupWindow04(LogisticsHarvestInfoActivity.this, -1, yfTypeList, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        switch (pupPosition){
                            case 0:
                                tv_yfType.setText("");
                                break;
                            case 1:
                                tv_yfType.setText("代客户付");
                                break;
                            case 2:
                                tv_yfType.setText("我方自付");
                                break;
                            case 3:
                                tv_yfType.setText("客户代付");
                                break;
                            case 4:
                                tv_yfType.setText("客户自付");
                                break;
                        }
                    }
                    @Override
                    public void failue() {
                    }
                }).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_logisAdress:
                // Addresses belong to a freight company, so no request is made until a company id
                // exists. The early return does its own click tracking.
                if(StringUtil.isEmpty(logisticsId)){
                    ToastUtil.showmToast(LogisticsHarvestInfoActivity.this,"要选择物流公司才能选地址！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                    // Passing no callback makes the response handler show the addresses in a
                    // selection popup that writes into tv_logisAdress.
                    getCustomerActionGetLoglogisticsAddress(null);

                break;
            case R.id.tv_add:
                if(StringUtil.isEmpty(logisticsId)){
                    ToastUtil.showmToast(LogisticsHarvestInfoActivity.this,"要选择物流公司才能增加地址！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With a callback, the fetched rows open the add-address dialog instead of a
                // popup. An empty or failed fetch passes null, which opens the dialog with an
                // empty list.
                getCustomerActionGetLoglogisticsAddress(new IGetAddress() {
                    @Override
                    public void getAdress(List<Map<String, Object>> tables) {
                        showAddAdressDialog(tables);
                    }
                });

                break;
            case R.id.tv_ok:
                // The two-photo limit is enforced here at submit time, because the camera and
                // album paths append without checking the count.
                if (mListPic.size() > 2) {
                    ToastUtil.showmToast(LogisticsHarvestInfoActivity.this, "凭证照片最多只能上传两张！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The first local photo found starts the upload chain at that index with typeTag
                // 1. The upload callback walks the remaining entries and then calls setSubmitData
                // itself, so this click returns without submitting.
                for (int i = 0; i < mListPic.size(); i++) {
                    if (StringUtil.isEmpty(mListPic.get(i).picUrlFile) == false) {
                        getHttpImageListSeeUrl(i, 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // When a submission is already running, a second press only shows the loading
                // dialog instead of sending a duplicate request.
                if (isButtonClick) {
                    isButtonClick = false;
                    setSubmitData(1);
                } else {
                    showLoadDialog();
                }
                break;
            case R.id.tv_cancle:
                // The second button runs the same upload-then-submit sequence with typeTag 2,
                // which leads to the start or complete action in setSubmitData.
                for (int i = 0; i < mListPic.size(); i++) {
                    if (StringUtil.isEmpty(mListPic.get(i).picUrlFile) == false) {
                        getHttpImageListSeeUrl(i, 2);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                if (isButtonClick) {
                    isButtonClick = false;
                    setSubmitData(2);
                } else {
                    showLoadDialog();
                }
                break;
            default:
                break;
        }
        // Records the click for analytics on every branch that reaches the end of the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Validates the form and then picks the server action from tag and record state. tag 1 means
     * add or save, and tag 2 means start or complete. Every early exit restores isButtonClick so
     * the user can retry.
     */
    public void setSubmitData(int tag) {
        // The company, its phone, its address, the contact and the contact's phone are checked
        // unconditionally, and they are checked in this order.
        if (StringUtil.isEmpty(tv_selectLogis.getText().toString())) {
            ToastUtil.showToast("物流公司不能为空！");
            isButtonClick = true;
            return;
        }
        if (StringUtil.isEmpty(et_logisPhone.getText().toString())) {
            ToastUtil.showToast("物流电话不能为空！");
            isButtonClick = true;
            return;
        }
        if (StringUtil.isEmpty(tv_logisAdress.getText().toString())) {
            ToastUtil.showToast("物流地址不能为空！");
            isButtonClick = true;
            return;
        }
        // These four fields are mandatory only while their marker is visible, as set in initView
        // from the stored ProdDisposeModle.
        if (img_xlogisDocno.getVisibility() == View.VISIBLE && StringUtil.isEmpty(et_logisDocno.getText().toString())) {
            ToastUtil.showToast("物流单号不能为空！");
            isButtonClick = true;
            return;
        }
        if (img_xdeliverAdress.getVisibility() == View.VISIBLE && StringUtil.isEmpty(et_deliverAdress.getText().toString())) {
            ToastUtil.showToast("发货地址不能为空！");
            isButtonClick = true;
            return;
        }
        if (img_xqty.getVisibility() == View.VISIBLE && StringUtil.isEmpty(et_qty.getText().toString())) {
            ToastUtil.showToast("件数不能为空！");
            isButtonClick = true;
            return;
        }
        if (img_xtakeMan.getVisibility() == View.VISIBLE && StringUtil.isEmpty(tv_takeMan.getText().toString())) {
            ToastUtil.showToast("收货人不能为空！");
            isButtonClick = true;
            return;
        }
        if (StringUtil.isEmpty(tv_cordMan.getText().toString())) {
            ToastUtil.showToast("接电人不能为空！");
            isButtonClick = true;
            return;
        }
        if (StringUtil.isEmpty(et_cordPhone.getText().toString())) {
            ToastUtil.showToast("接电电话不能为空！");
            isButtonClick = true;
            return;
        }
		// tag 1: a new record needs the btnadd permission and is sent with isAdd "1". A record in
		// state "0" or "1" needs btnedit and is sent with isAdd "0". Both go with tag 0, so no
		// state change follows.
		if(tag == 1){
			if(logisticsHarvestModle == null){
				if(AppContext.getInstance().get("jurisdictionModle") != null){
					if(StringUtil.isSame(((JurisdictionModle)AppContext.getInstance().get("jurisdictionModle")).btnadd, "1")){
						getStockReceivingActionUpdateReceivingInfo(0,"1");
					}else{
						isButtonClick=true;
						ToastUtil.showmToast(this,"您没有新增权限哦！");
					}
				}else{
					isButtonClick=true;
					ToastUtil.showmToast(this,"您没有新增权限哦！");
				}
			}else if(StringUtil.isSame(logisticsHarvestModle.state, "0") || StringUtil.isSame(logisticsHarvestModle.state, "1")){
				if(AppContext.getInstance().get("jurisdictionModle") != null){
					if(StringUtil.isSame(((JurisdictionModle)AppContext.getInstance().get("jurisdictionModle")).btnedit, "1")){
						getStockReceivingActionUpdateReceivingInfo(0,"0");
					}else{
						isButtonClick=true;
						ToastUtil.showmToast(this,"您没有修改权限哦！");
					}
				}else{
					isButtonClick=true;
					ToastUtil.showmToast(this,"您没有修改权限哦！");
				}
			}
		}else if(StringUtil.isSame(logisticsHarvestModle.state, "0")){
			if(AppContext.getInstance().get("jurisdictionModle") != null){
				if(StringUtil.isSame(((JurisdictionModle)AppContext.getInstance().get("jurisdictionModle")).btnstart, "1")){
					getStockReceivingActionUpdateReceivingInfo(1,"0");
				}else{
					isButtonClick=true;
					ToastUtil.showmToast(this,"您没有开始权限哦！");
				}
			}else{
				isButtonClick=true;
				ToastUtil.showmToast(this,"您没有开始权限哦！");
			}
		}else if(StringUtil.isSame(logisticsHarvestModle.state, "1")){
			if(AppContext.getInstance().get("jurisdictionModle") != null){
				if(StringUtil.isSame(((JurisdictionModle)AppContext.getInstance().get("jurisdictionModle")).BtnComplete, "1")){
					getStockReceivingActionUpdateReceivingInfo(2,"0");
				}else{
					isButtonClick=true;
					ToastUtil.showmToast(this,"您没有完成权限哦！");
				}
			}else{
				isButtonClick=true;
				ToastUtil.showmToast(this,"您没有完成权限哦！");
			}
		}
    }

    /**
     * Chooses the button labels from the record's state. With no record there is only an add
     * button. State "0" gives save plus start, state "1" gives save plus complete, and any other
     * state hides both buttons. The ids are then copied so that unchanged picks resubmit the
     * stored ids.
     */
    public void setTypeData() {
        if (logisticsHarvestModle == null) {
            tv_ok.setText("新增");
            tv_cancle.setVisibility(View.GONE);
        } else {
            if (StringUtil.isSame(logisticsHarvestModle.state, "0")) {//未开始
                tv_ok.setText("保存");
                tv_cancle.setText("开始");
            } else if (StringUtil.isSame(logisticsHarvestModle.state, "1")) {
                tv_ok.setText("保存");
                tv_cancle.setText("完成");
            } else if (StringUtil.isSame(logisticsHarvestModle.state, "2")) {
                tv_ok.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
            } else {
                tv_ok.setVisibility(View.GONE);
                tv_cancle.setVisibility(View.GONE);
            }

            logisticsId = logisticsHarvestModle.cfsvalue;
            connectman = logisticsHarvestModle.connectman;
            pickerid = logisticsHarvestModle.pickerid;
            deliveryunitid = logisticsHarvestModle.deliveryunitid;
            tv_selectLogis.setText(logisticsHarvestModle.cfsname);
            et_logisPhone.setText(logisticsHarvestModle.cfstel);
            tv_logisAdress.setText(logisticsHarvestModle.sfcaddr);
            et_logisDocno.setText(logisticsHarvestModle.logisticsdocno);
            et_deliverAdress.setText(logisticsHarvestModle.shippingaddr);
            et_qty.setText(logisticsHarvestModle.fqty);
            tv_takeMan.setText(logisticsHarvestModle.receivname);
            et_deliverMan.setText(logisticsHarvestModle.shippers);
            tv_cordMan.setText(logisticsHarvestModle.connecname);
            et_cordPhone.setText(logisticsHarvestModle.connecttel);
            et_cordRemark.setText(logisticsHarvestModle.connectremarks);
            tv_pickMan.setText(logisticsHarvestModle.pickername);
            tv_pickTime.setText(logisticsHarvestModle.pickupdata);
            et_freight.setText(logisticsHarvestModle.freight);
            // ifNull runs before the switch because switching on a null String throws. A code
            // outside "0" to "3" leaves the label as the layout sets it.
            switch (StringUtil.ifNull(logisticsHarvestModle.goodstype)) {
                case "0":
                    tv_AOGType.setText("");
                    break;
                case "1":
                    tv_AOGType.setText("销售退货");
                    break;
                case "2":
                    tv_AOGType.setText("采购到货");
                    break;
                case "3":
                    tv_AOGType.setText("其他");
                    break;

                default:
                    break;
            }
            // The explicit null check avoids the same switch-on-null exception. An unknown code,
            // or "1", leaves the label unchanged, and the submit then sends no freighttype for it.
            if(logisticsHarvestModle.freighttype != null){
                switch (logisticsHarvestModle.freighttype) {
                    case "":
                        tv_yfType.setText("");
                        break;
                    case "2":
                        tv_yfType.setText("代客户付");
                        break;
                    case "3":
                        tv_yfType.setText("我方自付");
                        break;
                    case "4":
                        tv_yfType.setText("客户代付");
                        break;
                    case "5":
                        tv_yfType.setText("客户自付");
                        break;
                }
            }

            tv_AOGUnit.setText(logisticsHarvestModle.deliveryunit);
            et_abstract.setText(logisticsHarvestModle.remarks);
        }
    }

    /**
     * The form is locked only when the record is in state "1" and the process-wide flag
     * "stockReceiverBeginStateCanEdit" reads "0". Locking disables and unfocuses the fields, hides
     * the clear icons and greys the backgrounds. The unlocked branch restores enabled state and
     * backgrounds but does not touch focusability or the clear icons.
     */
    public void setIsEditInfo() {
        if (logisticsHarvestModle != null && StringUtil.isSame(logisticsHarvestModle.state, "1") && AppContext.getInstance().get("stockReceiverBeginStateCanEdit") != null && StringUtil.isSame(AppContext.getInstance().get("stockReceiverBeginStateCanEdit").toString(), "0")) {
            tv_selectLogis.setEnabled(false);
            tv_takeMan.setEnabled(false);
            tv_cordMan.setEnabled(false);
            tv_pickMan.setEnabled(false);
            tv_pickTime.setEnabled(false);
            tv_AOGType.setEnabled(false);
            tv_AOGUnit.setEnabled(false);
            et_deliverMan.setEnabled(false);
            et_logisPhone.setEnabled(false);
            tv_logisAdress.setEnabled(false);
            et_logisDocno.setEnabled(false);
            et_deliverAdress.setEnabled(false);
            et_qty.setEnabled(false);
            et_cordPhone.setEnabled(false);
            et_cordRemark.setEnabled(false);
            et_freight.setEnabled(false);
            et_abstract.setEnabled(false);
            et_deliverMan.setFocusable(false);
            et_logisPhone.setFocusable(false);
            tv_logisAdress.setFocusable(false);
            et_logisDocno.setFocusable(false);
            et_deliverAdress.setFocusable(false);
            et_qty.setFocusable(false);
            et_cordPhone.setFocusable(false);
            et_cordRemark.setFocusable(false);
            et_freight.setFocusable(false);
            et_abstract.setFocusable(false);
            et_deliverMan.setClearIconVisible(false);
            et_logisPhone.setClearIconVisible(false);
            et_logisDocno.setClearIconVisible(false);
            et_deliverAdress.setClearIconVisible(false);
            et_qty.setClearIconVisible(false);
            et_cordPhone.setClearIconVisible(false);
            et_cordRemark.setClearIconVisible(false);
            et_freight.setClearIconVisible(false);
            et_abstract.setClearIconVisible(false);
            img_selectLogis.setEnabled(false);
            img_takeMan.setEnabled(false);
            img_cordMan.setEnabled(false);
            img_pickMan.setEnabled(false);
            img_pickTime.setEnabled(false);
            img_AOGType.setEnabled(false);
            img_AOGUnit.setEnabled(false);
            tv_selectLogis.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_takeMan.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_cordMan.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_pickMan.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_pickTime.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_AOGType.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_AOGUnit.setBackgroundResource(R.drawable.textround_gray_f2);
            et_deliverMan.setBackgroundResource(R.drawable.textround_gray_f2);
            et_logisPhone.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_logisAdress.setBackgroundResource(R.drawable.textround_gray_f2);
            et_logisDocno.setBackgroundResource(R.drawable.textround_gray_f2);
            et_deliverAdress.setBackgroundResource(R.drawable.textround_gray_f2);
            et_qty.setBackgroundResource(R.drawable.textround_gray_f2);
            et_cordPhone.setBackgroundResource(R.drawable.textround_gray_f2);
            et_cordRemark.setBackgroundResource(R.drawable.textround_gray_f2);
            et_freight.setBackgroundResource(R.drawable.textround_gray_f2);
            et_abstract.setBackgroundResource(R.drawable.textround_gray_f2);
        } else {
            tv_selectLogis.setEnabled(true);
            tv_takeMan.setEnabled(true);
            tv_cordMan.setEnabled(true);
            tv_pickMan.setEnabled(true);
            tv_pickTime.setEnabled(true);
            tv_AOGType.setEnabled(true);
            tv_AOGUnit.setEnabled(true);
            et_deliverMan.setEnabled(true);
            et_logisPhone.setEnabled(true);
            tv_logisAdress.setEnabled(true);
            et_logisDocno.setEnabled(true);
            et_deliverAdress.setEnabled(true);
            et_qty.setEnabled(true);
            et_cordPhone.setEnabled(true);
            et_cordRemark.setEnabled(true);
            et_freight.setEnabled(true);
            et_abstract.setEnabled(true);
            img_selectLogis.setEnabled(true);
            img_takeMan.setEnabled(true);
            img_cordMan.setEnabled(true);
            img_pickMan.setEnabled(true);
            img_pickTime.setEnabled(true);
            img_AOGType.setEnabled(true);
            img_AOGUnit.setEnabled(true);
            tv_selectLogis.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_takeMan.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_cordMan.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_pickMan.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_pickTime.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_AOGType.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_AOGUnit.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_deliverMan.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_logisPhone.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            tv_logisAdress.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_logisDocno.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_deliverAdress.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_qty.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_cordPhone.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_cordRemark.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_freight.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_abstract.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
        }
    }

    /**
     * The picker's formatted date string goes into the field as-is and is submitted unchanged as
     * pickupdata.
     */
    @Override
    public void SaveData(String birthday) {
        tv_pickTime.setText(birthday);
    }

    /**
     * pag is the index of the photo currently being uploaded. typeTag records which button started
     * the chain: 1 for the first button, 2 for the second.
     */
    int pag;
    int typeTag;

    /**
     * A tag of -1 continues from the current pag, and any other tag restarts the chain at that
     * index. The pag == tag test makes the upload dialog appear only on the starting call. Each
     * photo is compressed first and then posted as a multipart file to the upload URL, and nothing
     * happens without a logged-in user.
     */
    public void getHttpImageListSeeUrl(int tag, int typeTag) {
        this.typeTag = typeTag;
        if (tag != -1)
            this.pag = tag;
        if (pag == tag)
            showLoadDialog("正在上传列表图片...");
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence().lunBanPressTo(LogisticsHarvestInfoActivity.this, mListPic.get(pag).picUrlFile, new ImageselectorUtilsSucess() {

                    @Override
                    public void sucess(File file) {
                        // A missing compressed file ends the chain with a toast. pag is left where
                        // it was, and a later press restarts the chain from the first local photo.
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(LogisticsHarvestInfoActivity.this, "压缩文件不存在!");
                            return;
                        }
                        // 上传图片
                        ApiCaller caller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(LogisticsHarvestInfoActivity.this));
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        caller.call(entity, LogisticsHarvestInfoActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles each single-photo upload and either continues the chain or hands over to
     * setSubmitData once the list is exhausted.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            // The loading dialog is dropped once the request is prepared; the next step shows its
            // own dialog.
            dismissLoadDialog();
        }

        /**
         * Stores the returned URL on the current entry and advances pag. With two local photos
         * starting at 0: the first upload sets pag to 1 and uploads again, the second sets pag to
         * 2, which equals the size, so pag resets to 0 and the submit for typeTag runs.
         */
        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null)
                fileListSeeUrl.delete();
            mListPic.get(pag).picUrlHttp = result;
            pag++;
            if (pag == mListPic.size()) {
                pag = 0;
                dismissLoadDialog();
                // The hand-over repeats the button's double-submit guard, so a submission already
                // running is not started twice.
                if (typeTag == 1) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        setSubmitData(1);
                    } else {
                        showLoadDialog();
                    }
                } else {
                    if (isButtonClick) {
                        isButtonClick = false;
                        setSubmitData(2);
                    } else {
                        showLoadDialog();
                    }
                }
            } else {
                getHttpImageListSeeUrl(-1, typeTag);
            }
        }

        /**
         * A failed upload resets pag to 0 and only informs the user. The submit does not happen,
         * and the user has to press the button again.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null)
                fileListSeeUrl.delete();
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(LogisticsHarvestInfoActivity.this, "上传失败,请重试", 1);
        }
    }

    File fileListSeeUrl;

    //修改物流接货明细信息
    public void getStockReceivingActionUpdateReceivingInfo(int tag, String isAdd) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockReceivingAction.UpdateReceivingInfo", mUser.rentid);
        if(logisticsHarvestModle != null){
            paramats.setParameter("id", logisticsHarvestModle.id);
        }
        paramats.setParameter("cfsname", tv_selectLogis.getText().toString());
        paramats.setParameter("cfsvalue", logisticsId);
        paramats.setParameter("cfstel", et_logisPhone.getText().toString());
        paramats.setParameter("sfcaddr", tv_logisAdress.getText().toString());
        paramats.setParameter("logisticsdocno", et_logisDocno.getText().toString());
        paramats.setParameter("shippingaddr", et_deliverAdress.getText().toString());
        paramats.setParameter("fqty", et_qty.getText().toString());
        paramats.setParameter("receivname", tv_takeMan.getText().toString());
        paramats.setParameter("shippers", et_deliverMan.getText().toString());
        paramats.setParameter("connecname", tv_cordMan.getText().toString());
        paramats.setParameter("connectman", connectman);
        paramats.setParameter("connecttel", et_cordPhone.getText().toString());
        paramats.setParameter("connectremarks", et_cordRemark.getText().toString());
        paramats.setParameter("pickerid", pickerid);
        paramats.setParameter("pickupdata", tv_pickTime.getText().toString());
        paramats.setParameter("freight", et_freight.getText().toString());
        // Only uploaded photos are sent, each followed by a comma; URLs u1 and u2 become "u1,u2,".
        // Entries without a server URL are left out.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mListPic.size(); i++) {
            if (StringUtil.isEmpty(mListPic.get(i).picUrlHttp) == false) {
                stringBuffer.append(mListPic.get(i).picUrlHttp);
                stringBuffer.append(",");
            }
        }
        paramats.setParameter("imgUrls", stringBuffer.toString());
        // Turns the goods-type label back into its code in the same order setTypeData uses. Text
        // outside these four labels sends no goodstype parameter.
        switch (tv_AOGType.getText().toString()) {
            case "":
                paramats.setParameter("goodstype", "0");
                break;
            case "销售退货":
                paramats.setParameter("goodstype", "1");
                break;
            case "采购到货":
                paramats.setParameter("goodstype", "2");
                break;
            case "其他":
                paramats.setParameter("goodstype", "3");
                break;
        }
        // Turns the freight label back into codes "2" to "5". An empty label sends an empty
        // freighttype.
        switch (tv_yfType.getText().toString()){
            case "":
                paramats.setParameter("freighttype", "");
                break;
            case "代客户付":
                paramats.setParameter("freighttype", "2");
                break;
            case "我方自付":
                paramats.setParameter("freighttype", "3");
                break;
            case "客户代付":
                paramats.setParameter("freighttype", "4");
                break;
            case "客户自付":
                paramats.setParameter("freighttype", "5");
                break;
        }
        paramats.setParameter("deliveryunitid", deliveryunitid);
        paramats.setParameter("deliveryunit", tv_AOGUnit.getText().toString());
        paramats.setParameter("remarks", et_abstract.getText().toString());
        paramats.setParameter("isAdd", isAdd);
        ApiCaller2 caller = new ApiCaller2(new GetStockReceivingActionUpdateReceivingInfo(LogisticsHarvestInfoActivity.this,tag,isAdd));
        caller.entrace(Constant.getErpUrl(this), paramats, LogisticsHarvestInfoActivity.this, false);
    }

    /**
     * Carries tag and isAdd from the request so the response knows whether to close, stay, or move
     * on to a state change.
     */
    private class GetStockReceivingActionUpdateReceivingInfo extends DefaultHttpCallback {
        int tag;
        String isAdd;

        public GetStockReceivingActionUpdateReceivingInfo(Context context,int tag,String isAdd) {
            super(context);
            this.tag = tag;
            this.isAdd = isAdd;
        }

        /**
         * The server message is shown first. For tag 0, a new record closes the screen, while a
         * save stays open and re-enables the buttons. Tags 1 and 2 chain into UpdateState with
         * flag "1" or "2", and that call's callback re-enables the buttons.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            if (tag == 0) {
                if(StringUtil.isSame(isAdd, "1")){
                    finish();
                }
                isButtonClick=true;
            } else {
                getStockReceivingActionUpdateState(tag+"");
            }
        }

        /**
         * A rejected save re-enables the buttons and shows the server's message when one can be
         * parsed.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick=true;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }


    //修改物流接货状态
    public void getStockReceivingActionUpdateState(String flag) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockReceivingAction.UpdateState", mUser.rentid);
        paramats.setParameter("id", logisticsHarvestModle.id);
        paramats.setParameter("flag", flag);
        ApiCaller2 caller = new ApiCaller2(new GetStockReceivingActionUpdateState(LogisticsHarvestInfoActivity.this));
        caller.entrace(Constant.getErpUrl(this), paramats, LogisticsHarvestInfoActivity.this, false);
    }

    /**
     * Once the state-change reply arrives, the message is shown and the screen closes whatever the
     * message says. Only a failed request keeps the screen open.
     */
    private class GetStockReceivingActionUpdateState extends DefaultHttpCallback {

        public GetStockReceivingActionUpdateState(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick=true;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
            }
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick=true;
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Adds a typed address under the current freight company. On success the address list is
     * reloaded into the add-address dialog.
     */
    public void getCustomerActionAddLogisticsPlace(String place) {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.AddLogisticsPlace", mUser.rentid);
        paramats.setParameter("logisticsId", logisticsId);
        paramats.setParameter("place", place);
        ApiCaller2 caller = new ApiCaller2(new GetCustomerActionAddLogisticsPlace(LogisticsHarvestInfoActivity.this));
        caller.entrace(Constant.getErpUrl(this), paramats, LogisticsHarvestInfoActivity.this, false);
    }

    private class GetCustomerActionAddLogisticsPlace extends DefaultHttpCallback {

        public GetCustomerActionAddLogisticsPlace(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // Reloads through the address fetch in callback mode and refills the dialog's list in
            // place. Rows whose id does not parse above zero are dropped, matching the filter in
            // showAddAdressDialog.
            getCustomerActionGetLoglogisticsAddress(new IGetAddress() {
                @Override
                public void getAdress(List<Map<String, Object>> tables) {
                    // The list exists only after the add-address dialog has been opened, so the
                    // refresh is skipped when it is null.
                    if(addAdressModles != null){
                        addAdressModles.clear();
                        for (int i = 0; tables != null && i < tables.size(); i++) {
                            if (MyIntegerUtils.parseDouble(tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "") > 0) {
                                AddAdressModle addAdressModle = new AddAdressModle();
                                addAdressModle.name =tables.get(i).get("address") != null ? tables.get(i).get("address").toString() : "";
                                addAdressModle.id = tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "";
                                addAdressModles.add(addAdressModle);
                            }
                        }
                        if(addAdressAdapter!= null){
                        addAdressAdapter.notifyDataSetChanged();}
                    }
                }
            });
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Deletes one stored address by its id. On success the dialog's list is reloaded the same way
     * as after an add.
     */
    public void getCustomerActionDeleteLogisticsPlace(String placeid) {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.DeleteLogisticsPlace", mUser.rentid);
        paramats.setParameter("placeId", placeid);
        ApiCaller2 caller = new ApiCaller2(new GetCustomerActionDeleteLogisticsPlace(LogisticsHarvestInfoActivity.this));
        caller.entrace(Constant.getErpUrl(this), paramats, LogisticsHarvestInfoActivity.this, false);
    }

    private class GetCustomerActionDeleteLogisticsPlace extends DefaultHttpCallback {
        public GetCustomerActionDeleteLogisticsPlace(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            getCustomerActionGetLoglogisticsAddress(new IGetAddress() {
                @Override
                public void getAdress(List<Map<String, Object>> tables) {
                    if(addAdressModles != null){
                    addAdressModles.clear();
                    for (int i = 0; tables != null && i < tables.size(); i++) {
                        if (MyIntegerUtils.parseDouble(tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "") > 0) {
                            AddAdressModle addAdressModle = new AddAdressModle();
                            addAdressModle.name =tables.get(i).get("address") != null ? tables.get(i).get("address").toString() : "";
                            addAdressModle.id = tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "";
                            addAdressModles.add(addAdressModle);
                        }
                    }
                    if(addAdressAdapter!= null){
                        addAdressAdapter.notifyDataSetChanged();}
                }
                }
            });
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
    /**
     * Fetches the addresses of the current freight company. A callback receives the raw rows;
     * without a callback the response shows a selection popup.
     */
    public void getCustomerActionGetLoglogisticsAddress(IGetAddress iGetAddress) {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetLoglogisticsAddress", mUser.rentid);
        paramats.setParameter("logisticsId", logisticsId);
        ApiCaller2 caller = new ApiCaller2(new GetCustomerActionGetLoglogisticsAddress(LogisticsHarvestInfoActivity.this,iGetAddress));
        caller.entrace(Constant.getErpUrl(this), paramats, LogisticsHarvestInfoActivity.this, false);
    }

    /**
     * Keeps the optional callback that decides which of the two modes the response uses.
     */
    private class GetCustomerActionGetLoglogisticsAddress extends DefaultHttpCallback {
        IGetAddress iGetAddress;
        public GetCustomerActionGetLoglogisticsAddress(Context context,IGetAddress iGetAddress) {
           super(context);
            this.iGetAddress = iGetAddress;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                // The address rows come from the "table" data table of the reply, as maps keyed by
                // column name.
                List<Map<String, Object>> tables = (List<Map<String, Object>>) value.getDataTableFieldValue("table");
                // An empty result still calls the callback with null, so the add-address flow
                // opens its dialog with an empty list.
                if(tables == null || tables.size() == 0){
                    ToastUtil.showmToast(LogisticsHarvestInfoActivity.this,"没有数据！");
                    if(iGetAddress != null){
                        iGetAddress.getAdress(null);
                    }
                    return;
                }
                // Callback mode returns here, so the popup below is only built when no callback
                // was given.
                if(iGetAddress != null){
                    iGetAddress.getAdress(tables);
                    return;
                }
                // Rows without an address show as an empty line, which keeps popup positions
                // aligned with the rows.
                List<Object> tagPopup = new ArrayList<>();
                for (int i = 0; tables != null && i < tables.size(); i++) {
                    tagPopup.add(tables.get(i).get("address") != null ? tables.get(i).get("address").toString() : "");
                }
                // The record's saved address is appended when the server no longer lists it, so it
                // stays selectable. For example, rows "A","B" and a saved "C" give the popup
                // "A","B","C".
                if(logisticsHarvestModle!=null){
                    if(logisticsHarvestModle.sfcaddr!= null && !StringUtil.isEmpty(logisticsHarvestModle.sfcaddr)){
                    boolean isBool = false;
                        for (int i = 0; i < tagPopup.size(); i++) {
                            if (StringUtil.isSame(tagPopup.get(i).toString(), logisticsHarvestModle.sfcaddr)) {
                                isBool = true;
                                break;
                            }
                        }
                        if(!isBool){
                            tagPopup.add(logisticsHarvestModle.sfcaddr);
                        }

                    }
                }
                // The selection reads from tagPopup rather than tables, because the popup can hold
                // one entry more than the rows.
                PopupSelectPositionResult popupSelectPositionResult = new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // the popup list may hold one more entry than tables (the saved address)
                        tv_logisAdress.setText(tagPopup.get(pupPosition).toString());

                    }

                    @Override
                    public void failue() {
                    }
                };
                new SelectPicPopupWindow04(LogisticsHarvestInfoActivity.this, -1, tagPopup, popupSelectPositionResult).showAtLocation(tv_logisAdress, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                // An unparsable reply is reported as a server error, and the callback still
                // receives null so its caller can continue.
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
                if(iGetAddress != null){
                    iGetAddress.getAdress(null);
                }
            }
        }

        /**
         * A failed request shows the server message, or a generic error, and passes null to any
         * waiting callback.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, value.Message);
            } else {
                ToastUtil.showToast(LogisticsHarvestInfoActivity.this, getString(R.string.server_error));
            }
            if(iGetAddress != null){
                iGetAddress.getAdress(null);
            }
        }
    }

    /**
     * 相机照相所用文件地址
     */
    String fileTemp = "";

    /**
     * The one-element array lets the listener count calls, so a repeated permission callback
     * cannot start the camera twice. The file path is kept in fileTemp, which onActivityResult
     * appends to the photo list under request code 0.
     */
    @Override
    public void photograph() {
        int[] sucessT = {0};
        PermissionManger.checkPermission(LogisticsHarvestInfoActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessT[0] += 1;
                if (sucessT[0] == 1) {
                    String picName = "img_" + System.currentTimeMillis() + ".jpg"; // 生成图片名称
                    fileTemp = ImageUtil.takePhoto(LogisticsHarvestInfoActivity.this, picName);
                }
            }
        });
    }

    /**
     * The same counter guard applies to album selection. The chosen paths come back under request
     * code 1002 as "select_result".
     */
    @Override
    public void photoAlbumSelect() {
        int[] sucessTT = {0};
        PermissionManger.checkPermission(LogisticsHarvestInfoActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessTT[0] += 1;
                if (sucessTT[0] == 1) {
                    // 图片选择
                    ImageselectorUtils.getInstence().showImageSelector(LogisticsHarvestInfoActivity.this, 6);
                }
            }
        });
    }

    //显示添加地址Dialog
    public void showAddAdressDialog(List<Map<String, Object>> tables) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_add_adress, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(layoutView);
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(lp);

        EditText et_adress= (EditText) layoutView.findViewById(R.id.et_adress);
        TextView addButton= (TextView) layoutView.findViewById(R.id.tv_add);
        ListView listView = (ListView) layoutView.findViewById(R.id.lv);
        // A new list for each open is what the refresh callbacks write into, so the adapter set
        // below must use this instance.
        addAdressModles=new ArrayList<>();

        for (int i = 0; tables != null && i < tables.size(); i++) {
            // Only rows with an id above zero become list items, since delete sends that id to the
            // server.
            if (MyIntegerUtils.parseDouble(tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "") > 0) {
                AddAdressModle addAdressModle = new AddAdressModle();
                addAdressModle.name =tables.get(i).get("address") != null ? tables.get(i).get("address").toString() : "";
                addAdressModle.id = tables.get(i).get("id") != null ? tables.get(i).get("id").toString() : "";
                addAdressModles.add(addAdressModle);
            }
        }
        addAdressAdapter=new AddAdressAdapter(this,addAdressModles);
        addAdressAdapter.setIAddAdressSucess(new AddAdressAdapter.IAddAdressSucess() {
            @Override
            public void del(AddAdressModle addAdressModle) {
                getCustomerActionDeleteLogisticsPlace(addAdressModle.id);
            }
        });
        listView.setAdapter(addAdressAdapter);

        TextView okText= (TextView) layoutView.findViewById(R.id.tv_ok);
        TextView cancelText= (TextView) layoutView.findViewById(R.id.tv_cancle);
        ImageView cancelImg= (ImageView) layoutView.findViewById(R.id.img_x);
        // The confirm button is hidden. Adding happens through the add button, and closing through
        // the cancel text or the X image.
        okText.setVisibility(View.GONE);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is rejected locally. Otherwise the text is posted and the refreshed
                // list replaces the dialog contents on success.
                if(StringUtil.isEmpty(et_adress.getText().toString())){
                    ToastUtil.showmToast(LogisticsHarvestInfoActivity.this,"还未输入任何的地址");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                    getCustomerActionAddLogisticsPlace(et_adress.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Receives the fetched address rows, or null when the list is empty or the request failed.
     */
    public   interface IGetAddress{
     public    void getAdress(List<Map<String, Object>> tables);

    }

    /**
     * Request codes 1 to 5 return search picks, 0 is the camera, 1002 is album selection, and 101
     * with result 11 returns a full replacement photo list. Each pick branch runs only on
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {// 物流公司
            LiShiSearchHistoryModle logisticsHis = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            // The company pick overwrites the name, id, phone and address together, so the address
            // always belongs to the chosen company.
            tv_selectLogis.setText(logisticsHis.getName());
            logisticsId = logisticsHis.getId();
            et_logisPhone.setText(StringUtil.parseEmpty(logisticsHis.tel));
            tv_logisAdress.setText(StringUtil.parseEmpty(logisticsHis.address));
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // 保存客户信息数据
            tv_AOGUnit.setText(data.getStringExtra("keHuName"));
            deliveryunitid = data.getStringExtra("keHuId");
        } else if (requestCode == 3 && resultCode == RESULT_OK) {// 接电人
            LiShiSearchHistoryModle logisticsHis = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            connectman = logisticsHis.getId();
            tv_cordMan.setText(logisticsHis.getName());
        } else if (requestCode == 4 && resultCode == RESULT_OK) {// 提货人
            LiShiSearchHistoryModle logisticsHis = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            pickerid = logisticsHis.getId();
            tv_pickMan.setText(logisticsHis.getName());
        } else if (requestCode == 5 && resultCode == RESULT_OK) {// 收货人
            LiShiSearchHistoryModle logisticsHis = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tv_takeMan.setText(logisticsHis.getName());
        } else if (resultCode == RESULT_OK && requestCode == 0) {// 相机拍照
            // An empty fileTemp means no photo was taken, so nothing is added.
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle stockOfImgModle = new PicUrlHttpOrFileModle();
                stockOfImgModle.picUrlFile = fileTemp;
                mListPic.add(stockOfImgModle);
                logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {// 选择图片
            // Album paths are appended as local files. They are uploaded only when a button is
            // pressed, which is also where the two-photo limit is enforced.
            List<String> paths = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < paths.size(); i++) {
                PicUrlHttpOrFileModle stockOfImgModle = new PicUrlHttpOrFileModle();
                stockOfImgModle.picUrlFile = paths.get(i);
                mListPic.add(stockOfImgModle);
            }
            logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == 11 && data != null) { //存放图片集合
            // The returned list fully replaces mListPic. Each entry is copied into a new object
            // carrying both its file path and its URL.
            List<PicUrlHttpOrFileModle> imgUrlFileLists = (List<PicUrlHttpOrFileModle>) (data.getSerializableExtra("imgLinkAndSeeUrls"));
            mListPic.clear();
            for (int i = 0; i < imgUrlFileLists.size(); i++) {
                PicUrlHttpOrFileModle stockOfImgModle = new PicUrlHttpOrFileModle();
                stockOfImgModle.picUrlFile = imgUrlFileLists.get(i).picUrlFile;
                stockOfImgModle.picUrlHttp = imgUrlFileLists.get(i).picUrlHttp;
                mListPic.add(stockOfImgModle);
            }
            logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
        }
    }

}
