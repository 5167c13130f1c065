/*
 * An Android screen for editing an existing quotation order. It fills its views from the launching
 * Intent's extras and keeps the chosen ids in String fields. Those fields change through a
 * fuzzy-search dialog, search activities that return to onActivityResult, and a local broadcast
 * that onResume registers for. Saving reads the fields plus the current text of the editable
 * views. It posts them as SalQuoteAction.EditSalQuoteInfo, and the GetXiuGaiInfos callback closes
 * the screen with the server's answer. The isButtonClick flag blocks a second save until a
 * response arrives.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatLianXiRenActivity;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销单（报价单）编辑
 */
public class QuotationBianJiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * View references are bound in initView, which onCreate calls after setContentView, so they
     * are null before that point.
     */
    ImageView back;
    TextView tv_title;
    TextView danhao;
    TextView editKeHu;
    TextView editWuLiu;
    EditText editzerang;
    EditText editbeizhu;

    LocalBroadcastManager lbm;
    Dialog loadDialog;

    TextView baoCun;
    RelativeLayout keHuSearch;
    RelativeLayout wuLiuSearch;

    /**
     * Working copy of the order. Ids in these fields, not the text shown in views, are what
     * getXiuGaiInfos sends for customer, payment, delivery and logistics. Each pick updates both
     * the field and its view.
     */
    String danId = "";
    String danHao = "";
    String keName = "";
    String keId = "";
    String jieName = "";
    String jieId = "";
    String songName = "";
    String songId = "";
    String wuLiuName = "";
    String wuLiuId = "";
    String zeRangMoney = "";
    String remark = "";
    String shouHuoMan = "";
    String adress = "";
    String lianXiPhone = "";
    //结算方式点击事件
    TextView jiesuan;
    SelectPicPopupWindow02 menuWindow02_1;
    //部门点击事件
    TextView tv_department;
    /**
     * Department name and id, filled from extras and changed only by the department dialog. The id
     * is sent as departmentid on save.
     */
    public String str_department;
    public String str_departmentId;
    //送货方式点击事件
    TextView songhuo;
    SelectPicPopupWindow02 menuWindow02_2;
    //收货人信息搜索事件
    TextView sousuo;
    EditText shouhuorenName;//收货人姓名
    EditText adressName;//收货人地址
    EditText phoneName;//收货人电话
    EditText shoujiName;//收货人手机

    /**
     * Save guard. It is true when idle, set false by the first save click, and set back to true by
     * either response callback. A click while it is false only shows the loading dialog.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered on every resume and removed only in onDestroy.
        IntentFilter inf = new IntentFilter("jason.broadcast.JS3");
        lbm.registerReceiver(broadcastReceiver, inf);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An "isJie" of "1" carries a payment-method pick. Any other value, including a
            // missing extra (null), is treated as a delivery-method pick.
            String str = intent.getStringExtra("isJie");
            if ("1".equals(str)) {
                jieId = intent.getStringExtra("jieId");
                jieName = intent.getStringExtra("jieName");
                jiesuan.setText(jieName);
            } else {
                songId = intent.getStringExtra("songId");
                songName = intent.getStringExtra("songName");
                songhuo.setText(songName);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lbm = LocalBroadcastManager.getInstance(QuotationBianJiActivity.this);
        setContentView(R.layout.activity_quotation_bian_ji);
        // getStringExtra returns null for an absent key, so any missing extra replaces the ""
        // default with null. That null then reaches the views and the save request.
        danId = getIntent().getStringExtra("danId");
        danHao = getIntent().getStringExtra("danHao");
        keName = getIntent().getStringExtra("keName");
        keId = getIntent().getStringExtra("keId");
        // Payment and delivery display names come from the "jieState" and "songState" keys, not
        // from name keys.
        jieName = getIntent().getStringExtra("jieState");
        jieId = getIntent().getStringExtra("jieId");
        str_department = getIntent().getStringExtra("str_department");//部门
        str_departmentId = getIntent().getStringExtra("str_departmentId");

        songName = getIntent().getStringExtra("songState");
        songId = getIntent().getStringExtra("songId");
        wuLiuName = getIntent().getStringExtra("wuLiuName");
        wuLiuId = getIntent().getStringExtra("wuLiuId");
        zeRangMoney = getIntent().getStringExtra("zeRangMoney");
        remark = getIntent().getStringExtra("remark");
        shouHuoMan = getIntent().getStringExtra("shouHuoMan");
        adress = getIntent().getStringExtra("adress");
        lianXiPhone = getIntent().getStringExtra("lianXiPhone");
        initView();
    }

    public void initView() {
        // back and tv_title come from the library's R class; the other views come from this app's
        // R.
        back = (ImageView) findViewById(com.mj_library.R.id.back);
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        baoCun = (TextView) findViewById(R.id.baoCun);
        keHuSearch = (RelativeLayout) findViewById(R.id.keHuSearch);
        wuLiuSearch = (RelativeLayout) findViewById(R.id.wuLiuSearch);
        jiesuan = (TextView) findViewById(R.id.jiesuan);
        tv_department = (TextView) findViewById(R.id.tv_department);
        songhuo = (TextView) findViewById(R.id.songhuo);
        sousuo = (TextView) findViewById(R.id.sousuo);
        danhao = (TextView) findViewById(R.id.danhao);
        editKeHu = (TextView) findViewById(R.id.editKeHu);
        editWuLiu = (TextView) findViewById(R.id.editWuLiu);
        editzerang = (EditText) findViewById(R.id.editzerang);
        editbeizhu = (EditText) findViewById(R.id.editbeizhu);
        shouhuorenName = (EditText) findViewById(R.id.shouhuorenName);
        adressName = (EditText) findViewById(R.id.adressName);
        phoneName = (EditText) findViewById(R.id.phoneName);
        shoujiName = (EditText) findViewById(R.id.shoujiName);
        // initDatas runs before the listeners are set, so the initial values are shown before any
        // click can change a field.
        initDatas();
        back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        baoCun.setOnClickListener(this);
        keHuSearch.setOnClickListener(this);
        wuLiuSearch.setOnClickListener(this);
        jiesuan.setOnClickListener(this);
        songhuo.setOnClickListener(this);
        editKeHu.setOnClickListener(this);
        editWuLiu.setOnClickListener(this);
        sousuo.setOnClickListener(this);
        tv_department.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the back arrow and the title close the screen without saving.
            case com.mj_library.R.id.back:
                finish();
                break;
            case com.mj_library.R.id.tv_title:
                finish();
                break;
            case R.id.baoCun:
                // The first click flips the flag and falls through to getXiuGaiInfos. A repeat
                // click before a response shows the loading dialog and returns early. Because of
                // that return, the click is tracked here, since the tracking call at the end of
                // onClick is skipped.
                if (isButtonClick) {
                    isButtonClick = false;
                } else {
                    showLoadDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                getXiuGaiInfos();
                break;
            case R.id.keHuSearch:
                // Starts the search screen with "pag" set to "1" for customers. The result comes
                // back under request code 217.
                Intent intent = new Intent(QuotationBianJiActivity.this, MarketCatSearchActivity.class);
                intent.putExtra("pag", "1");
                startActivityForResult(intent, 217);
                break;
            case R.id.wuLiuSearch:
                Intent intent1 = new Intent(QuotationBianJiActivity.this, MarketCatSearchActivity.class);
                intent1.putExtra("pag", "2");
                startActivityForResult(intent1, 218);
                break;
            case R.id.jiesuan:
                // The popup is created on first use and reused afterwards. loadDialog is passed
                // while still null, because this class never assigns it.
                if (menuWindow02_1 == null) {
                    menuWindow02_1 = new SelectPicPopupWindow02(this, 1, "", loadDialog);
                }
                menuWindow02_1.showAtLocation((View) findViewById(R.id.jiesuan), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.songhuo:
                if (menuWindow02_2 == null) {
                    menuWindow02_2 = new SelectPicPopupWindow02(this, 2, "", loadDialog);
                }
                menuWindow02_2.showAtLocation((View) findViewById(R.id.songhuo), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.editKeHu:
                // showCustomDialog and mListSearch are base-class members. The third argument
                // differs per picker: 0 here, 4 for logistics and 10 for department.
                showCustomDialog(0, keName, 0, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // posiontion indexes mListSearch, the row list behind the dialog that was
                        // just tapped.
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            keName = map.get("myname").toString();
                            editKeHu.setText(keName);
                        }

                        //客户id
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            try {
                                // The (int) cast drops any fraction, so a parsed value of 12.0 is
                                // stored as "12". If parsing throws NumberFormatException, keId
                                // keeps its previous value while the name may already have
                                // changed.
                                keId = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        // When the dialog reports no value, both the id and the name are cleared,
                        // so the save sends an empty customerId.
                        keId = "";
                        keName = "";
                        editKeHu.setText("");
                    }
                });
                break;
            case R.id.editWuLiu:
                showCustomDialog(0, wuLiuName, 4, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            wuLiuName = map.get("myname").toString();
                            editWuLiu.setText(wuLiuName);
                        }

                        //客户id
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            try {
                                // Same truncation as the customer id, but through exactDoubleValue
                                // instead of parseDouble.
                                wuLiuId = (int) StringUtil.exactDoubleValue(map.get("customerid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        wuLiuName = "";
                        wuLiuId = "";
                        editWuLiu.setText("");
                    }
                });
                break;
            case R.id.sousuo:
                Intent intent2 = new Intent(this, MarketCatLianXiRenActivity.class);
                // The current customer is passed along so the contact screen can search within it.
                // Its result arrives under request code 219.
                intent2.putExtra("keId", keId);
                intent2.putExtra("keName", keName);
                startActivityForResult(intent2, 219);
                break;
            case R.id.tv_department:
                showCustomDialog(0, str_department, 10, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        // Department rows use the "departmentname" and "departmentid" keys instead
                        // of "myname" and "customerid".
                        if (!StringUtil.isEmpty(map.get("departmentname"))) {
                            str_department = map.get("departmentname").toString();
                            tv_department.setText(str_department);
                        }

                        //部门id
                        if (!StringUtil.isEmpty(map.get("departmentid"))) {
                            try {
                                str_departmentId = (int) StringUtil.exactDoubleValue(map.get("departmentid").toString()) + "";
                            } catch (NumberFormatException e) {
                            }
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        str_departmentId = "";
                        str_department = "";
                        tv_department.setText("");
                    }
                });
                break;
            default:
                break;
        }
        // Tracks every click that reaches the end of the switch, including those with no matching
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initDatas() {
        // Copies the values from onCreate into the views. Later edits to the text fields are read
        // back only at save time.
        danhao.setText(danHao);
        editKeHu.setText(keName);
        jiesuan.setText(jieName);
        tv_department.setText(str_department);
        songhuo.setText(songName);
        editWuLiu.setText(wuLiuName);
        editzerang.setText(zeRangMoney);
        editbeizhu.setText(remark);
        shouhuorenName.setText(shouHuoMan);
        adressName.setText(adress);
        phoneName.setText(lianXiPhone);
    }

    public void getXiuGaiInfos() {
        // Shows the progress dialog before the request; the response callbacks dismiss it.
        showLoadDialog("正在保存，请稍后！");
        Paramats novate = new Paramats("SalQuoteAction.EditSalQuoteInfo", mUser.rentid);
        novate.setParameter("rentid", mUser.rentid);
        novate.setParameter("chainid", mUser.chainid);
        novate.setParameter("userid", mUser.userid);
        novate.setParameter("usertoken", userToken);
        // mid identifies the order being edited and comes only from the "danId" extra.
        novate.setParameter("mid", danId);
        novate.setParameter("customerId", keId);
        novate.setParameter("paymentid", jieId);//结算方式
        novate.setParameter("departmentid", str_departmentId);//部门
        novate.setParameter("deliverid", songId);
        novate.setParameter("logisticsid", wuLiuId);
        novate.setParameter("logisticsname", wuLiuName);
        // The reduction amount, remark and consignee fields are read from the EditTexts at this
        // moment. Anything typed directly into them is saved, even though the matching String
        // fields may be stale.
        novate.setParameter("decamt", editzerang.getText().toString());
        novate.setParameter("remarks", editbeizhu.getText().toString());
        novate.setParameter("receiver", shouhuorenName.getText().toString());
        novate.setParameter("deliveryaddr", adressName.getText().toString());
        novate.setParameter("receiverPhone", phoneName.getText().toString());
        // The callback holds a reference to this activity and reports back into it.
        new ApiCaller2(new GetXiuGaiInfos(QuotationBianJiActivity.this)).entrace(Constant.getErpUrl(this), novate, QuotationBianJiActivity.this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled search leaves the fields unchanged.
        // Request codes 217, 218 and 219 match the startActivityForResult calls in onClick.
        if (requestCode == 217 && resultCode == RESULT_OK) {
            editKeHu.setText(data.getStringExtra("keHuName"));
            keName = data.getStringExtra("keHuName");
            keId = data.getStringExtra("keHuId");
        } else if (requestCode == 218 && resultCode == RESULT_OK) {
            editWuLiu.setText(data.getStringExtra("wuName"));
            wuLiuName = data.getStringExtra("wuName");
            wuLiuId = data.getStringExtra("wuId");
        } else if (requestCode == 219 && resultCode == RESULT_OK) {
            // The contact picker overwrites all three consignee values together, both in the
            // fields and in the views.
            shouHuoMan = data.getStringExtra("shouHuoMan");
            adress = data.getStringExtra("adress");
            lianXiPhone = data.getStringExtra("lianXiPhone");
            shouhuorenName.setText(shouHuoMan);
            adressName.setText(adress);
            phoneName.setText(lianXiPhone);
        }
    }

    // 修改报价单
    private class GetXiuGaiInfos extends DefaultHttpCallback {

        public GetXiuGaiInfos(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            // The flag is reset first, so the button is usable again however the body turns out.
            isButtonClick = true;
            try {
                JSONObject json = new JSONObject(result);
                // A State of 1 means success. The result Intent returns keId so the caller can
                // tell which customer the order now has.
                if (json.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationBianJiActivity.this, "保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("keId", keId);
                    setResult(RESULT_OK, intent);
                    dismissLoadDialog();
                    finish();
                } else {
                    // On a non-success State the server's Message is shown, and the screen still
                    // finishes without calling setResult.
                    ToastUtil.showToast(QuotationBianJiActivity.this, json.getString("Message"));
                    dismissLoadDialog();
                    finish();
                }
            } catch (JSONException e) {
                // A body that is not valid JSON, or lacks State, is only printed. The screen stays
                // open and the dialog is not dismissed here.
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // Resetting the flag lets the user retry the save after a failure.
            isButtonClick = true;
            // The loading dialog is dismissed for every failure. The server message is shown when
            // the failure body parses into a ReturnValue.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            if (value != null) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast("保存失败");
            }
        }
    }

}
