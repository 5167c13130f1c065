/*
 * Screen for creating or editing one contact person of a customer or supplier. Every form value
 * lives in a single LinkAddAndDetailModle that the view listeners update and the save request
 * reads. When the intent carries a LinkNameModle, the record is fetched from the server and copied
 * into the form; otherwise the form starts empty, with the owner taken from the intent. Saving is
 * a chain of asynchronous steps: the card front, then the card back, then each picture in the
 * horizontal list is compressed and uploaded, and each success callback stores the returned URL
 * and starts the next step before the add or edit call is finally sent. A card photo taken through
 * the add button is also sent to a recognition service on a background thread, and name and phone
 * numbers are filled from its JSON reply.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.model.BusinessCardRecognition;
import com.synetec.handscanner.model.BusinessCardRecognitionAddress;
import com.synetec.handscanner.model.BusinessCardRecognitionTel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CardRecognizeRestAPI;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.ContactActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.ImportCustomerModel;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.LinkAddAndDetailModle;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself every listener it registers, so a single onClick switches on the view id
 * for all clicks. Two onCheckedChanged overloads split the work: one for the two radio groups and
 * one for the three switches. The date picker reports back through SaveData.
 */
public class LinkAddAndDetailActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, TextWatcher, DataPickerPopWindow.PopDataPickerWindow, View.OnLongClickListener {
    /**
     * Read without a null check by initView and by the owner picker, so the intent must supply it.
     * Its type picks the owner labels and the kind of search the picker runs.
     */
    public CustomerOrSupplierModel customerOrSupplierModel;

    ImageView img_businessZ, img_businessF;
    EditText et_name, et_phone, et_QQ, et_mailbox, et_hobby, et_department, et_duty, et_tel, et_fax, et_deduct, et_remark;
    TextView tv_selectCusTag, tv_selectCus, tv_bir, tv_birexplain, tv_mianlinkexplain, tv_salesexplain;
    RadioGroup radioGroupIdSex, radioGroupIdSignificance;
    RadioButton radio1IdSex, radio2IdSex, radio1IdSignificance, radio2IdSignificance, radio3IdSignificance;
    SwitchButton switch_bir, switch_mianlink, switch_sales;
    CheckBox ck_consignee, ck_reckoner;
    HorizontalListView hLv;
    LinkAddAndDetailAdapter linkAddAndDetailAdapter;
    LinearLayout lr_more, lr_QQExample, lr_telExample;

    /**
     * Index into mListPic of the picture currently being uploaded. getHttpImageListSeeUrl sets it,
     * AddUserPhotoListSeeCallback advances it, and it returns to 0 when the chain finishes or
     * fails.
     */
    int pag;
    private File photoFile;
    /**
     * The one copy of the form's state. Listeners write into it, initdataInfo fills it from the
     * server, and sureLinkInfo builds the request from it. Validation on save also reads it rather
     * than the views.
     */
    LinkAddAndDetailModle linkAddAndDetailModle = new LinkAddAndDetailModle();
    File file, fileListSeeUrl;
    /**
     * Owner id and name from the intent. They are copied into the model only when a new contact is
     * being created, that is, when initdataInfo receives null.
     */
    public String cusId, cusName;
    /**
     * Non-null means edit mode. It triggers the detail fetch in onCreate, supplies the owner and
     * record id, and switches sureLinkInfo to the edit action and its parameter names.
     */
    LinkNameModle linkNameModle;
    /**
     * Dirty flag. Text, switch, radio, date, picker and activity-result callbacks set it to true,
     * and both back paths check it to decide whether to ask before leaving.
     */
    public boolean isClickChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_add_and_detail);
        customerOrSupplierModel = (CustomerOrSupplierModel) getIntent().getSerializableExtra("customerOrSupplierModel");
        cusId = getIntent().getStringExtra("cusId");
        cusName = getIntent().getStringExtra("cusName");
        linkNameModle = (LinkNameModle) getIntent().getSerializableExtra("linkNameModle");
        // initView must run first because both branches end in initdataInfo, which writes into the
        // views and the adapter that initView creates.
        initView();
        if (linkNameModle != null) {
            // Edit mode: the form stays empty until the detail request returns and its callback
            // passes the first server row to initdataInfo.
            customerActionGetCustomerLinkmanDetail();
        } else {
            initdataInfo(null);
        }
    }

    public void initView() {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("联系人");

        lr_QQExample = (LinearLayout) findViewById(R.id.lr_QQExample);
        lr_telExample = (LinearLayout) findViewById(R.id.lr_telExample);

        lr_more = (LinearLayout) findViewById(R.id.lr_more);
        lr_more.setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.title_sure).setOnClickListener(this);
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_businessAdd).setOnClickListener(this);
        findViewById(R.id.tv_bookAdd).setOnClickListener(this);
        tv_selectCusTag = (TextView) findViewById(R.id.tv_selectCusTag);
        tv_selectCus = (TextView) findViewById(R.id.tv_selectCus);
        tv_selectCus.setOnClickListener(this);
        findViewById(R.id.img_selectCus).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_QQ = (EditText) findViewById(R.id.et_QQ);
        et_mailbox = (EditText) findViewById(R.id.et_mailbox);
        radioGroupIdSex = (RadioGroup) findViewById(R.id.radioGroupIdSex);
        radio1IdSex = (RadioButton) findViewById(R.id.radio1IdSex);
        radio2IdSex = (RadioButton) findViewById(R.id.radio2IdSex);
        tv_bir = (TextView) findViewById(R.id.tv_bir);
        tv_bir.setOnClickListener(this);
        switch_bir = (SwitchButton) findViewById(R.id.switch_bir);
        tv_birexplain = (TextView) findViewById(R.id.tv_birexplain);
        et_hobby = (EditText) findViewById(R.id.et_hobby);
        et_department = (EditText) findViewById(R.id.et_department);
        et_duty = (EditText) findViewById(R.id.et_duty);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_fax = (EditText) findViewById(R.id.et_fax);
        radioGroupIdSignificance = (RadioGroup) findViewById(R.id.radioGroupIdSignificance);
        radio1IdSignificance = (RadioButton) findViewById(R.id.radio1IdSignificance);
        radio2IdSignificance = (RadioButton) findViewById(R.id.radio2IdSignificance);
        radio3IdSignificance = (RadioButton) findViewById(R.id.radio3IdSignificance);
        switch_mianlink = (SwitchButton) findViewById(R.id.switch_mianlink);
        tv_mianlinkexplain = (TextView) findViewById(R.id.tv_mianlinkexplain);
        ck_consignee = (CheckBox) findViewById(R.id.ck_consignee);
        ck_reckoner = (CheckBox) findViewById(R.id.ck_reckoner);
        ck_consignee.setOnClickListener(this);
        ck_reckoner.setOnClickListener(this);
        img_businessZ = (ImageView) findViewById(R.id.img_businessZ);
        img_businessF = (ImageView) findViewById(R.id.img_businessF);
        img_businessZ.setOnClickListener(this);
        img_businessF.setOnClickListener(this);
        switch_sales = (SwitchButton) findViewById(R.id.switch_sales);
        tv_salesexplain = (TextView) findViewById(R.id.tv_salesexplain);
        et_deduct = (EditText) findViewById(R.id.et_deduct);
        et_remark = (EditText) findViewById(R.id.et_remark);
        hLv = (HorizontalListView) findViewById(R.id.hLv);
        // Later changes to mListPic are followed only by notifyDataSetChanged on this adapter; no
        // new list is ever handed to it.
        linkAddAndDetailAdapter = new LinkAddAndDetailAdapter(this, linkAddAndDetailModle.mListPic);
        hLv.setAdapter(linkAddAndDetailAdapter);

        // Each card image is half of the screen width less 126 dip, with height two thirds of that
        // width. For example, on a 1080 px screen where 126 dip is 378 px: (1080 - 378) / 2 = 351
        // wide, and 351 * 2 / 3 = 234 high, in integer arithmetic.
        img_businessZ.setLayoutParams(new RelativeLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 126)) / 2, (LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 126)) / 2 * 2 / 3));
        img_businessF.setLayoutParams(new RelativeLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 126)) / 2, (LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 126)) / 2 * 2 / 3));
        RelativeLayout.LayoutParams layout_img_businessZ = (RelativeLayout.LayoutParams) img_businessZ.getLayoutParams();
        // Margins are set after replacing the params because the freshly built LayoutParams carry
        // no margins. The front image gets 10 px on both sides and the back image only on the
        // left, which leaves a gap between the pair.
        layout_img_businessZ.leftMargin = 10;
        layout_img_businessZ.rightMargin = 10;
        img_businessZ.setLayoutParams(layout_img_businessZ);
        RelativeLayout.LayoutParams layout_img_businessF = (RelativeLayout.LayoutParams) img_businessF.getLayoutParams();
        layout_img_businessF.leftMargin = 10;
        img_businessF.setLayoutParams(layout_img_businessF);

        // The picture strip is the screen width less 96 dip, and its height is a quarter of that
        // plus 40 dip. With 96 dip = 288 px and 40 dip = 120 px on a 1080 px screen: width 792,
        // height 792 / 4 + 120 = 318.
        hLv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 96), (LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 96)) / 4 + LayoutParamentUtils.dip2px(this, 40)));
        LinearLayout.LayoutParams layout_hLv = (LinearLayout.LayoutParams) hLv.getLayoutParams();
        layout_hLv.leftMargin = 10;
        hLv.setLayoutParams(layout_hLv);

        linkAddAndDetailAdapter.notifyDataSetChanged();

        if (customerOrSupplierModel.type == 1) {//1客户,否则供应商
            tv_selectCusTag.setText("所属客户");
            tv_selectCus.setHint("请选择所属客户");
        } else {
            tv_selectCusTag.setText("所属供应商");
            tv_selectCus.setHint("请选择所属供应商");
        }

    }

    /**
     * Hooks this activity to every input. It is called only at the end of initdataInfo, after the
     * form has been filled, so the initial setText and setChecked calls neither set isClickChange
     * nor run through afterTextChanged.
     */
    public void setTextChangedListener() {
        et_name.addTextChangedListener(this);
        et_phone.addTextChangedListener(this);
        et_QQ.addTextChangedListener(this);
        et_mailbox.addTextChangedListener(this);
        et_hobby.addTextChangedListener(this);
        et_department.addTextChangedListener(this);
        et_duty.addTextChangedListener(this);
        et_tel.addTextChangedListener(this);
        et_fax.addTextChangedListener(this);
        et_deduct.addTextChangedListener(this);
        et_remark.addTextChangedListener(this);
        switch_bir.setOnCheckedChangeListener(this);
        switch_mianlink.setOnCheckedChangeListener(this);
        switch_sales.setOnCheckedChangeListener(this);
        radioGroupIdSex.setOnCheckedChangeListener(this);
        radioGroupIdSignificance.setOnCheckedChangeListener(this);
        img_businessZ.setOnLongClickListener(this);
        img_businessF.setOnLongClickListener(this);
    }

    /**
     * With a server row, copies it into the model and translates its string codes into the small
     * int codes the views use. With null, only the owner comes from the intent fields. Either way
     * it then pushes the whole model into the views and attaches the listeners.
     */
    public void initdataInfo(LinkAddAndDetailModle mLinkAddAndDetailModle) {
        if (mLinkAddAndDetailModle != null) {
            // In edit mode the owner id always comes from linkNameModle. Its name is used as well
            // unless empty, in which case the row's customername fills in.
            linkAddAndDetailModle.cusId = linkNameModle.cusId;
            if(!TextUtils.isEmpty(linkNameModle.cusName)){
                linkAddAndDetailModle.cusName = linkNameModle.cusName;
            }else{
                linkAddAndDetailModle.cusName = mLinkAddAndDetailModle.customername;
            }
            linkAddAndDetailModle.name = mLinkAddAndDetailModle.linkname;
            linkAddAndDetailModle.phone = mLinkAddAndDetailModle.mobileno;
            linkAddAndDetailModle.QQ = mLinkAddAndDetailModle.qqnum;
            linkAddAndDetailModle.mailbox = mLinkAddAndDetailModle.email;
            // Server sex "0" becomes mySex 1 (first radio) and "1" becomes 2 (second radio); any
            // other value gives 0 and leaves both radios unchecked. sureLinkInfo applies the
            // reverse, so mySex 1 is sent back as "0".
            switch (mLinkAddAndDetailModle.sex) {
                case "0":
                    linkAddAndDetailModle.mySex = 1;
                    break;
                case "1":
                    linkAddAndDetailModle.mySex = 2;
                    break;
                default:
                    linkAddAndDetailModle.mySex = 0;
                    break;
            }

            // islunar chooses which birthday column fills bir. An unknown value still selects the
            // lunar flag but leaves bir as it was, which is empty for a fresh model.
            switch (mLinkAddAndDetailModle.islunar) {
                case "1"://公历 1 农历：2
                    linkAddAndDetailModle.bir_birexplain = 1;
                    linkAddAndDetailModle.bir = mLinkAddAndDetailModle.birthday;
                    break;
                case "2"://公历 1 农历：2
                    linkAddAndDetailModle.bir_birexplain = 2;
                    linkAddAndDetailModle.bir = mLinkAddAndDetailModle.lunarbirthday;
                    break;
                default:
                    linkAddAndDetailModle.bir_birexplain = 2;
                    break;
            }

            linkAddAndDetailModle.hobby = mLinkAddAndDetailModle.hobby;
            linkAddAndDetailModle.department = mLinkAddAndDetailModle.department;
            linkAddAndDetailModle.duty = mLinkAddAndDetailModle.duty;
            linkAddAndDetailModle.tel = mLinkAddAndDetailModle.tel;
            linkAddAndDetailModle.fax = mLinkAddAndDetailModle.fax;
            // The three importance labels map to radios 1 to 3. Anything else gives 0, which
            // checks no radio and is sent back by sureLinkInfo as an empty string.
            switch (mLinkAddAndDetailModle.imprtlvl) {
                case "决策人":
                    linkAddAndDetailModle.significance = 1;
                    break;
                case "重要":
                    linkAddAndDetailModle.significance = 2;
                    break;
                case "普通":
                    linkAddAndDetailModle.significance = 3;
                    break;
                default:
                    linkAddAndDetailModle.significance = 0;
                    break;
            }

            // For both main contact and guide, "1" maps to 1 and every other value maps to 2. On
            // save, 1 is sent as "1" and 2 as "0", so an unexpected server value comes back as
            // "0".
            switch (mLinkAddAndDetailModle.ismaincontactman) {
                case "1"://1是主联系人
                    linkAddAndDetailModle.mianlink = 1;
                    break;
                case "0":
                    linkAddAndDetailModle.mianlink = 2;
                    break;
                default:
                    linkAddAndDetailModle.mianlink = 2;
                    break;
            }

            // function packs the two role flags: 1 for consignee only, 2 for settlement only, 3
            // for both, 0 for neither. The checkbox clicks and sureLinkInfo use the same encoding.
            // Example: ismainreceipt "1" with ismansettlement "0" gives 1.
            if (StringUtil.isSame(mLinkAddAndDetailModle.ismainreceipt, "1") && StringUtil.isSame(mLinkAddAndDetailModle.ismansettlement, "1")) {
                linkAddAndDetailModle.function = 3;
            } else if (StringUtil.isSame(mLinkAddAndDetailModle.ismainreceipt, "1")) {
                linkAddAndDetailModle.function = 1;
            } else if (StringUtil.isSame(mLinkAddAndDetailModle.ismansettlement, "1")) {
                linkAddAndDetailModle.function = 2;
            } else {
                linkAddAndDetailModle.function = 0;
            }

            linkAddAndDetailModle.businessZHttp = mLinkAddAndDetailModle.cardfronturl;
            linkAddAndDetailModle.businessFHttp = mLinkAddAndDetailModle.cardbackurl;
            switch (mLinkAddAndDetailModle.isguide) {
                case "1"://1是
                    linkAddAndDetailModle.sales = 1;
                    break;
                case "0":
                    linkAddAndDetailModle.sales = 2;
                    break;
                default:
                    linkAddAndDetailModle.sales = 2;
                    break;
            }
            linkAddAndDetailModle.deduct = mLinkAddAndDetailModle.commissionrate;
            linkAddAndDetailModle.remark = mLinkAddAndDetailModle.remarks;
            // The list is cleared first so a repeated fill cannot duplicate pictures. Entries
            // built here carry only picUrlHttp, which marks them as already uploaded, so the save
            // chain's scan for local files skips them.
            linkAddAndDetailModle.mListPic.clear();
            if (!StringUtil.isEmpty(mLinkAddAndDetailModle.liftimgs)) {
                // sureLinkInfo writes this field with a trailing comma. Java's split drops
                // trailing empty strings, so "a,b," yields exactly two entries.
                String[] photos = mLinkAddAndDetailModle.liftimgs.split(",");
                for (int i = 0; i < photos.length; i++) {
                    PicUrlHttpOrFileModle mPicUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    mPicUrlHttpOrFileModle.picUrlHttp = photos[i];
                    linkAddAndDetailModle.mListPic.add(mPicUrlHttpOrFileModle);
                }
            }
        } else {
            linkAddAndDetailModle.cusId = cusId;
            linkAddAndDetailModle.cusName = cusName;
        }

        // From here on, the model is copied into the views. Switch cases that have no match, such
        // as mySex 0 or significance 0, leave the matching control in its layout default.
        et_name.setText(linkAddAndDetailModle.name);
        et_phone.setText(linkAddAndDetailModle.phone);
        et_QQ.setText(linkAddAndDetailModle.QQ);
        et_mailbox.setText(linkAddAndDetailModle.mailbox);
        switch (linkAddAndDetailModle.mySex) {
            case 1:
                radio1IdSex.setChecked(true);
                break;
            case 2:
                radio2IdSex.setChecked(true);
                break;
        }

        tv_bir.setText(linkAddAndDetailModle.bir);
        switch (linkAddAndDetailModle.bir_birexplain) {
            case 1:
                switch_bir.setChecked(true);
                tv_birexplain.setText("公历");
                break;
            case 2:
                switch_bir.setChecked(false);
                tv_birexplain.setText("农历");//公历 1 农历：2
                break;
        }

        et_hobby.setText(linkAddAndDetailModle.hobby);
        tv_selectCus.setText(linkAddAndDetailModle.cusName);
        et_department.setText(linkAddAndDetailModle.department);
        et_duty.setText(linkAddAndDetailModle.duty);
        et_tel.setText(linkAddAndDetailModle.tel);
        et_fax.setText(linkAddAndDetailModle.fax);

        switch (linkAddAndDetailModle.significance) {
            case 1:
                radio1IdSignificance.setChecked(true);
                break;
            case 2:
                radio2IdSignificance.setChecked(true);
                break;
            case 3:
                radio3IdSignificance.setChecked(true);
                break;
        }

        switch (linkAddAndDetailModle.mianlink) {
            case 1:
                switch_mianlink.setChecked(true);
                tv_mianlinkexplain.setText("是");
                break;
            case 2:
                switch_mianlink.setChecked(false);
                tv_mianlinkexplain.setText("否");
                break;
        }

        // Code 3 checks both boxes; code 0 checks neither, leaving their layout state.
        switch (linkAddAndDetailModle.function) {
            case 1:
                ck_consignee.setChecked(true);
                break;
            case 2:
                ck_reckoner.setChecked(true);
                break;
            case 3:
                ck_consignee.setChecked(true);
                ck_reckoner.setChecked(true);
                break;
        }

        switch (linkAddAndDetailModle.sales) {
            case 1:
                switch_sales.setChecked(true);
                tv_salesexplain.setText("是");
                break;
            case 2:
                switch_sales.setChecked(false);
                tv_salesexplain.setText("否");
                break;
        }

        et_deduct.setText(linkAddAndDetailModle.deduct);
        et_remark.setText(linkAddAndDetailModle.remark);
        // Only server URLs are shown here. Local card images are drawn later by setBusinessPic
        // from the decoded bitmap.
        MyUILUtils.displayImage(linkAddAndDetailModle.businessZHttp,img_businessZ);
        MyUILUtils.displayImage(linkAddAndDetailModle.businessFHttp,img_businessF);
        linkAddAndDetailAdapter.notifyDataSetChanged();
        // Listeners are attached last, so none of the programmatic changes above counts as a user
        // edit.
        setTextChangedListener();
    }

    /**
     * Slot that a pending camera or album result belongs to: 0 is the card front, 1 the card back,
     * 2 a card for recognition and 3 a new list picture. onActivityResult and setBusinessPic
     * branch on it, so it has to be set before the picker is launched.
     */
    public int zType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_consignee:
                // A CheckBox has already toggled when its onClick runs, so isChecked is the new
                // state. function is then recomputed from both boxes; for example, turning
                // consignee on while settlement is already on gives 3.
                if (ck_consignee.isChecked()) {
                    ck_consignee.setChecked(true);
                    if (ck_reckoner.isChecked()) {
                        linkAddAndDetailModle.function = 3;
                    } else {
                        linkAddAndDetailModle.function = 1;
                    }
                } else {
                    ck_consignee.setChecked(false);
                    if (ck_reckoner.isChecked()) {
                        linkAddAndDetailModle.function = 2;//不是收货点却是结算点
                    } else {
                        linkAddAndDetailModle.function = 0;
                    }
                }
                break;
            case R.id.ck_reckoner:
                // Mirror of the consignee case. For example, turning settlement off while
                // consignee stays on drops function from 3 to 1.
                if (ck_reckoner.isChecked()) {
                    ck_reckoner.setChecked(true);
                    if (ck_consignee.isChecked()) {
                        linkAddAndDetailModle.function = 3;
                    } else {
                        linkAddAndDetailModle.function = 2;
                    }
                } else {
                    ck_reckoner.setChecked(false);
                    if (ck_consignee.isChecked()) {
                        linkAddAndDetailModle.function = 1;
                    } else {
                        linkAddAndDetailModle.function = 0;
                    }
                }
                break;
            case R.id.lr_more:
                // Reveals the two optional rows and hides the "more" trigger so it cannot be used
                // again.
                lr_QQExample.setVisibility(View.VISIBLE);
                lr_telExample.setVisibility(View.VISIBLE);
                lr_more.setVisibility(View.GONE);
                break;
            case com.mj_library.R.id.rl_back:
                // The cancel button carries the exit label and finishes the screen. The confirm
                // button carries the keep-editing label and only closes the prompt.
                if (isClickChange) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("拜访记录有改动还未保存,确定退出?")
                            .setCancelText("确定退出")
                            .setConfirmText("继续操作")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    finish();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    isClickChange = false;
                    finish();
                }
                break;
            case R.id.title_sure:
                // Checks name, mobile and owner in the model, so it relies on afterTextChanged and
                // the pickers having stored them. Uploads then start: the card images first if
                // either slot holds a local file, with tagBusiness 0 letting
                // getHttpImageBusinessUrl begin at the front. Otherwise the first list picture
                // with a local path starts the list chain. With nothing to upload, the contact is
                // saved at once.
                if (StringUtil.isEmpty(linkAddAndDetailModle.name) || StringUtil.isEmpty(linkAddAndDetailModle.phone) || StringUtil.isEmpty(linkAddAndDetailModle.cusName)) {
                    ToastUtil.showToast(LinkAddAndDetailActivity.this, "姓名,手机,所属客户不能为空哦!");
                } else {
                    if (!StringUtil.isEmpty(linkAddAndDetailModle.businessZFile) || !StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {//图片上传
                        tagBusiness = 0;
                        getHttpImageBusinessUrl();
                    } else {
                        boolean isListSeeUrl = false;
                        for (int i = 0; i < linkAddAndDetailModle.mListPic.size(); i++) {
                            if (!StringUtil.isEmpty(linkAddAndDetailModle.mListPic.get(i).picUrlFile)) {
                                getHttpImageListSeeUrl(i);
                                isListSeeUrl = true;
                                break;
                            }
                        }
                        if (!isListSeeUrl) {
                            sureLinkInfo();
                        }
                    }
                }
                break;
            case R.id.tv_businessAdd:
                // zType 2 sends the chosen image through setBusinessPic to card recognition
                // instead of into a card slot. The path is kept in businessAddFile.
                zType = 2;
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        if (StringUtil.isSame(str, "拍照")) {
                            // A new counter is made for each tap, and only the first call of the
                            // permission callback launches the camera. The photo path is stored
                            // before the camera returns, so onActivityResult request 0 can find it
                            // through zType.
                            final int[] successCount = {0};
                            PermissionManger.checkPermission(LinkAddAndDetailActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permission) {
                                    successCount[0]++;
                                    if (successCount[0] == 1) {
                                        final String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                        linkAddAndDetailModle.businessAddFile = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                                    }
                                }
                            });
                        } else if (StringUtil.isSame(str, "相册")) {
                            ImageUtil.choosePhoto(LinkAddAndDetailActivity.this);
                        }
                        // afterTextChanged chooses the model field by which EditText has focus.
                        // Clearing focus first keeps the names and numbers that recognition later
                        // writes with setText from landing in whichever field was being edited.
                        clearFocus();
                    }
                });
                break;
            case R.id.tv_bookAdd:
                // Request 199: onActivityResult reads an ImportCustomerModel from the reply and
                // copies its name and mobile into both the model and the fields.
                Intent intent_importcustomer = new Intent(this, ContactActivity.class);
                intent_importcustomer.putExtra("isCustomer", "isCustomer");
                intent_importcustomer.putExtra("isLinkAddDetail", true);
                startActivityForResult(intent_importcustomer, 199);
                // Cleared for the same reason as above: the imported name and mobile are set with
                // setText.
                clearFocus();
                break;
            case R.id.img_selectCus:
                // Request 217: the reply's keHuName and keHuId become the owner.
                Intent intent = new Intent(this, MarketCatSearchActivity.class);
                intent.putExtra("pag", "1");
                startActivityForResult(intent, 217);
                break;
            case R.id.img_businessZ:
                // The front and back cards share this dialog code. The zType field set here is
                // read again inside the permission callback and in onActivityResult to choose
                // businessZFile or businessFFile.
                zType = 0;
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        if (StringUtil.isSame(str, "拍照")) {
                            final int[] successCount = {0};
                            PermissionManger.checkPermission(LinkAddAndDetailActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permission) {
                                    successCount[0]++;
                                    if (successCount[0] == 1) {
                                        final String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                        if (zType == 0) {
                                            linkAddAndDetailModle.businessZFile = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                                        } else if (zType == 1) {
                                            linkAddAndDetailModle.businessFFile = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                                        }
                                    }
                                }
                            });
                        } else if (StringUtil.isSame(str, "相册")) {
                            ImageUtil.choosePhoto(LinkAddAndDetailActivity.this);
                        }
                    }
                });
                break;
            case R.id.img_businessF:
                // zType 1 routes the camera path into businessFFile and an album pick into the
                // back slot.
                zType = 1;
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        if (StringUtil.isSame(str, "拍照")) {
                            final int[] successCount = {0};
                            PermissionManger.checkPermission(LinkAddAndDetailActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permission) {
                                    successCount[0]++;
                                    if (successCount[0] == 1) {
                                        final String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                        if (zType == 0) {
                                            linkAddAndDetailModle.businessZFile = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                                        } else if (zType == 1) {
                                            linkAddAndDetailModle.businessFFile = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                                        }
                                    }
                                }
                            });
                        } else if (StringUtil.isSame(str, "相册")) {
                            ImageUtil.choosePhoto(LinkAddAndDetailActivity.this);
                        }
                    }
                });
                break;
            case R.id.tv_bir:
                // Calendar.MONTH is zero-based, so January is passed as 0. The window is built
                // once with today's date and reused afterwards; its birthday listener is this
                // activity's SaveData.
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);// 获取当前年份
                int mMonth = c.get(Calendar.MONTH);// 获取当前月份
                int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(this, mYear, mMonth, mDay, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(this);
                }
                // The screen is dimmed to 0.4 while the picker shows. The dismiss listener, set
                // again on every open, restores full opacity.
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(LinkAddAndDetailActivity.this, 1f);
                    }
                });
                dataPickerPopWindow.showAtLocation((View) findViewById(R.id.tv_bir), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_selectCus:
                // The shared base-class search dialog is given the current owner name and a search
                // kind of 21 for customers or 1 for suppliers. The callbacks below read its result
                // rows from mListSearch by position.
                showCustomDialog(0, linkAddAndDetailModle.cusName, customerOrSupplierModel.type == 1 ? 21 : 1, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        isClickChange = true;
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // Customer rows supply "name" and "id"; supplier rows supply "myname" and
                        // "customerid". The id is parsed as a double and truncated, so "57.0" is
                        // stored as "57". A blank name or id leaves the earlier value in place.
                        Map map = mListSearch.get(posiontion);
                        if (customerOrSupplierModel.type == 1) {
                            if (!StringUtil.isEmpty(map.get("name"))) {
                                linkAddAndDetailModle.cusName = map.get("name").toString();
                                tv_selectCus.setText(linkAddAndDetailModle.cusName);
                            }
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                try {
                                    linkAddAndDetailModle.cusId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (!StringUtil.isEmpty(map.get("myname"))) {
                                linkAddAndDetailModle.cusName = map.get("myname").toString();
                                tv_selectCus.setText(linkAddAndDetailModle.cusName);
                            }
                            if (!StringUtil.isEmpty(map.get("customerid"))) {
                                try {
                                    linkAddAndDetailModle.cusId = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // The dialog reported no value, so the owner is blanked. The save check
                        // then refuses until a new owner is chosen.
                        isClickChange = true;
                        linkAddAndDetailModle.cusId = "";
                        linkAddAndDetailModle.cusName = "";
                        tv_selectCus.setText("");
                    }

                    @Override
                    public void setValue(String carStr) {
                        isClickChange = true;
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                    }
                });
                break;
        }
        // Every click, whatever branch handled it, is reported to the analytics tracker
        // afterwards.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.img_businessZ:
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessZHttp) || !StringUtil.isEmpty(linkAddAndDetailModle.businessZFile)) {
                    lookBusiness(1);
                }
                break;
            case R.id.img_businessF:
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFHttp) || !StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {
                    lookBusiness(2);
                }
                break;
        }
        return true;
    }

    public void lookBusiness(int tag) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mView = mInflater.inflate(R.layout.dialog_u_printstyle, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE); //无title
        dialogHandle.setContentView(mView);
        dialogHandle.show();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        final PhotoView image = (PhotoView) mView.findViewById(com.mj_library.R.id.image);
        image.enable();
        if (tag == 1) {//正面
            if (!StringUtil.isEmpty(linkAddAndDetailModle.businessZHttp)) {
                MyUILUtils.displayImage(linkAddAndDetailModle.businessZHttp, image);
            } else if (!StringUtil.isEmpty(linkAddAndDetailModle.businessZFile)) {
                MyUILUtils.displayImage("file://" + linkAddAndDetailModle.businessZFile, image);
            }
        } else {
            if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFHttp)) {
                MyUILUtils.displayImage(linkAddAndDetailModle.businessFHttp, image);
            } else if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {
                MyUILUtils.displayImage("file://" + linkAddAndDetailModle.businessFFile, image);
            }
        }
        RelativeLayout rl_x = (RelativeLayout) mView.findViewById(R.id.rl_x);
        rl_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_deduct.hasFocus()) {
            // Cuts the text to two decimals. For "12.345", the dot is at index 2 and 6 - 1 - 2 = 3
            // digits follow, so the text is cut to subSequence(0, 5) = "12.34" and the cursor
            // moves to the end.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_deduct.setText(s);
                    et_deduct.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_deduct.setText(s);
                et_deduct.setSelection(2);
            }
            // A leading zero may only be followed by a dot. For "05", the second character "5" is
            // not ".", so the field is reset to "0" with the cursor at 1.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_deduct.setText(s.subSequence(0, 1));
                    et_deduct.setSelection(1);
                    return;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        isClickChange = true;
        if (et_name.hasFocus()) {
            linkAddAndDetailModle.name = s.toString();
        } else if (et_phone.hasFocus()) {
            linkAddAndDetailModle.phone = s.toString();
        } else if (et_QQ.hasFocus()) {
            linkAddAndDetailModle.QQ = s.toString();
        } else if (et_mailbox.hasFocus()) {
            linkAddAndDetailModle.mailbox = s.toString();
        } else if (et_hobby.hasFocus()) {
            linkAddAndDetailModle.hobby = s.toString();
        } else if (et_department.hasFocus()) {
            linkAddAndDetailModle.department = s.toString();
        } else if (et_duty.hasFocus()) {
            linkAddAndDetailModle.duty = s.toString();
        } else if (et_tel.hasFocus()) {
            linkAddAndDetailModle.tel = s.toString();
        } else if (et_fax.hasFocus()) {
            linkAddAndDetailModle.fax = s.toString();
        } else if (et_deduct.hasFocus()) {
            // Stores the deduct value cut to two decimals, matching what onTextChanged enforces on
            // screen. For example, "3.14159" is stored as "3.14".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    linkAddAndDetailModle.deduct = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3) +"";
                }else{
                    linkAddAndDetailModle.deduct = s.toString();
                }
            }else{
                linkAddAndDetailModle.deduct = s.toString();
            }
        } else if (et_remark.hasFocus()) {
            linkAddAndDetailModle.remark = s.toString();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any radio change marks the form dirty. The checked id is matched against each button's
        // id to set the 1 to 3 codes that sureLinkInfo translates back.
        isClickChange = true;
        switch (group.getId()) {
            case R.id.radioGroupIdSex:
                if (checkedId == radio1IdSex.getId()) {
                    linkAddAndDetailModle.mySex = 1;
                } else if (checkedId == radio2IdSex.getId()) {
                    linkAddAndDetailModle.mySex = 2;
                }
                break;
            case R.id.radioGroupIdSignificance:
                if (checkedId == radio1IdSignificance.getId()) {
                    linkAddAndDetailModle.significance = 1;
                } else if (checkedId == radio2IdSignificance.getId()) {
                    linkAddAndDetailModle.significance = 2;
                } else if (checkedId == radio3IdSignificance.getId()) {
                    linkAddAndDetailModle.significance = 3;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch stores 1 when on and 2 when off, and updates its caption. For the birthday
        // switch, on means bir is sent as a solar birthday and off as a lunar one.
        isClickChange = true;
        switch (buttonView.getId()) {
            case R.id.switch_bir:
                if (isChecked) {
                    tv_birexplain.setText("公历");
                    linkAddAndDetailModle.bir_birexplain = 1;
                } else {
                    tv_birexplain.setText("农历");
                    linkAddAndDetailModle.bir_birexplain = 2;
                }
                break;
            case R.id.switch_mianlink:
                if (isChecked) {
                    tv_mianlinkexplain.setText("是");
                    linkAddAndDetailModle.mianlink = 1;
                } else {
                    tv_mianlinkexplain.setText("否");
                    linkAddAndDetailModle.mianlink = 2;
                }
                break;
            case R.id.switch_sales:
                if (isChecked) {
                    tv_salesexplain.setText("是");
                    linkAddAndDetailModle.sales = 1;
                } else {
                    tv_salesexplain.setText("否");
                    linkAddAndDetailModle.sales = 2;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

    }

    /**
     * Leaves no EditText focused, so that setText calls made while a picker or the camera is open
     * do not go through afterTextChanged into a model field.
     */
    public void clearFocus() {
        et_name.clearFocus();
        et_phone.clearFocus();
        et_QQ.clearFocus();
        et_mailbox.clearFocus();
        et_hobby.clearFocus();
        et_department.clearFocus();
        et_duty.clearFocus();
        et_tel.clearFocus();
        et_fax.clearFocus();
        et_deduct.clearFocus();
        et_remark.clearFocus();
    }

    /**
     * Last image decoded by setBusinessPic and shown in a card ImageView; it is reset to null
     * before each new decode.
     */
    Bitmap bitmap;
    int tagBusiness;//1正面2反面vCard名片


    String fileTemp = "";//拍照的图片路径

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isClickChange = true;
        if (resultCode == RESULT_OK && requestCode == 0) {
            String file = "";
            if (zType == 0) {//正面
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessZFile)) {
                    file = linkAddAndDetailModle.businessZFile;
                }
            } else if (zType == 1) {//反面
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {
                    file = linkAddAndDetailModle.businessFFile;
                }
            } else if (zType == 2) {//添加图片
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessAddFile)) {
                    file = linkAddAndDetailModle.businessAddFile;
                }
            } else if (zType == 3) {//添加图片
                // Slot 3 comes from photograph: the file taken there is appended to the picture
                // list as a local path, to be uploaded on save.
                if (!StringUtil.isEmpty(fileTemp)) {
                    PicUrlHttpOrFileModle mPicUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                    mPicUrlHttpOrFileModle.picUrlFile = fileTemp;
                    linkAddAndDetailModle.mListPic.add(mPicUrlHttpOrFileModle);
                    linkAddAndDetailAdapter.notifyDataSetChanged();
                }
            }
            // Slots 0 to 2 go through setBusinessPic, which draws the card or starts recognition.
            // If the slot's path was empty, an empty string is passed in.
            if (zType != 3) {
                if ((bitmap != null) && (!bitmap.isRecycled())) {
                    bitmap = null;
                }
                setBusinessPic(file);
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                // The album reply's Uri is turned into a file path. With an empty path, the method
                // returns and the slot stays as it was.
                Uri imageUri = data.getData();
                if (!StringUtil.isEmpty(imageUri)) {
                    String path = ImageUtil.uriConverToPath(getApplicationContext(), imageUri);
                    if (StringUtil.isEmpty(path))
                        return;
                    if (zType == 0) {
                        linkAddAndDetailModle.businessZFile = path;
                    } else if (zType == 1) {
                        linkAddAndDetailModle.businessFFile = path;
                    } else if (zType == 2) {//添加图片
                        linkAddAndDetailModle.businessAddFile = path;
                    }
                    if ((bitmap != null) && (!bitmap.isRecycled())) {
                        bitmap = null;
                    }
                    setBusinessPic(path);
                }

            }
        } else if (resultCode == RESULT_OK && requestCode == 199) {
            // Both model and fields are written here, because setText on a field without focus
            // does not reach the model.
            ImportCustomerModel mImportCustomerModel = (ImportCustomerModel) data.getSerializableExtra("importcustomermodels");
            if (mImportCustomerModel != null) {
                linkAddAndDetailModle.name = mImportCustomerModel.name;
                linkAddAndDetailModle.phone = mImportCustomerModel.mobile;
                et_name.setText(mImportCustomerModel.name);
                et_phone.setText(mImportCustomerModel.mobile);
            }
        } else if (requestCode == 217 && resultCode == RESULT_OK) {
            linkAddAndDetailModle.cusName = data.getStringExtra("keHuName");
            linkAddAndDetailModle.cusId = data.getStringExtra("keHuId");
            tv_selectCus.setText(linkAddAndDetailModle.cusName);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // Each returned path is appended as a new local picture, after any existing ones.
            List<String> imgmListSelecrs = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < imgmListSelecrs.size(); i++) {
                PicUrlHttpOrFileModle mPicUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                mPicUrlHttpOrFileModle.picUrlFile = imgmListSelecrs.get(i);
                linkAddAndDetailModle.mListPic.add(mPicUrlHttpOrFileModle);
            }
            linkAddAndDetailAdapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == 11 && data != null) {
            // This result code replaces the whole picture list. Both the local and server path are
            // copied from each returned entry, so pictures that were already uploaded keep their
            // URL.
            List<PicUrlHttpOrFileModle> imgLinkAndSeeUrls = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
            linkAddAndDetailModle.mListPic.clear();
            for (int i = 0; i < imgLinkAndSeeUrls.size(); i++) {
                PicUrlHttpOrFileModle mPicUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                mPicUrlHttpOrFileModle.picUrlFile = imgLinkAndSeeUrls.get(i).picUrlFile;
                mPicUrlHttpOrFileModle.picUrlHttp = imgLinkAndSeeUrls.get(i).picUrlHttp;
                linkAddAndDetailModle.mListPic.add(mPicUrlHttpOrFileModle);
            }
            linkAddAndDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Decodes the image at path, scales it with the 1024 x 768 bounds given to zoomImage, and
     * saves the result to a new file. Then it shows the bitmap in the card slot for zType 0 or 1,
     * or, for zType 2, sends the saved file to recognition with a progress dialog already shown.
     */
    public void setBusinessPic(String path) {
        if (zType == 2) {//添加图片
            showLoadDialog("正在识别");
        }
        File file = null;
        bitmap = null;
        try {
            bitmap = Bimp.revitionImageSize(path);
            bitmap = ImageUtil.zoomImage(bitmap, 1024, 768);
            file = FileHelper.saveBitmap(bitmap);
        } catch (IOException e) {
            // On IOException the file stays null, so the check below closes any dialog and returns
            // without touching the views.
            dismissLoadDialog();
        }
        if (file == null) {
            dismissLoadDialog();
            return;
        }
        if (zType == 0) {
            img_businessZ.setImageBitmap(bitmap);
        } else if (zType == 1) {
            img_businessF.setImageBitmap(bitmap);
        }
        if (zType == 2) {
            addVCard(file);
        }
    }

    /**
     * The recognition call runs on a new thread, off the main thread. Its outcome is posted to
     * mHandler as what 1 with the raw reply, or as what 2 with the failure text when the reply is
     * empty.
     */
    private void addVCard(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataFrom = CardRecognizeRestAPI.cardRecognize(file.getAbsolutePath());
                if (!StringUtil.isEmpty(dataFrom)) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = dataFrom;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = "识别失败";
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Created during field initialisation on the main thread, so this Handler runs on the main
     * looper and may touch views. The loading dialog is closed before the result is handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    initdata(msg.obj + "");//成功
                    break;
                case 2:
                    ToastUtil.showToast(getApplicationContext(), msg.obj + "");//失败
                    break;
            }
        }
    };

    /**
     * Parses the reply with fastjson and reads four arrays: organization, formatted_name,
     * telephone and address. Any parsing exception is caught and ignored, so a malformed reply
     * leaves the form unchanged.
     */
    private void initdata(String dataFrom) {
        LogFactory.createLog().i(dataFrom);
        if (!StringUtil.isEmpty(dataFrom)) {
            try {
                JSONObject entityObject = JSON.parseObject(dataFrom);
                List<BusinessCardRecognition> OrganizationArray = JSON.parseArray(entityObject.getString("organization"), BusinessCardRecognition.class);
                List<BusinessCardRecognition> NameArray = com.alibaba.fastjson.JSONObject.parseArray(entityObject.getString("formatted_name"), BusinessCardRecognition.class);
                List<BusinessCardRecognitionTel> TelArray = com.alibaba.fastjson.JSONObject.parseArray(entityObject.getString("telephone"), BusinessCardRecognitionTel.class);
                List<BusinessCardRecognitionAddress> AddressArray = com.alibaba.fastjson.JSONObject.parseArray(entityObject.getString("address"), BusinessCardRecognitionAddress.class);
                setvalue(OrganizationArray, NameArray, TelArray, AddressArray);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the name and phone numbers reach the form. The first recognised name wins. Each
     * telephone entry is classed by its type list: work plus voice goes to the landline, cellular
     * plus voice to the mobile, and work plus facsimile to the fax. A later entry of the same
     * class overwrites an earlier one.
     */
    private void setvalue(List<BusinessCardRecognition> OrganizationArray, List<BusinessCardRecognition> NameArray, List<BusinessCardRecognitionTel> TelArray, List<BusinessCardRecognitionAddress> AddressArray) {
        if (NameArray != null && NameArray.size() > 0) {
            BusinessCardRecognition model = NameArray.get(0);
            et_name.setText(model.item);
            linkAddAndDetailModle.name = model.item;
        }
        if (TelArray != null && TelArray.size() > 0) {
            for (BusinessCardRecognitionTel model : TelArray) {
                List<String> typeArray = JsonUtil.toJsonStrList(model.item.type);
                if (typeArray.contains("work") && typeArray.contains("voice")) {
                    et_tel.setText(model.item.number);
                    linkAddAndDetailModle.tel = model.item.number;
                } else if (typeArray.contains("cellular") && typeArray.contains("voice")) {
                    et_phone.setText(model.item.number);
                    linkAddAndDetailModle.phone = model.item.number;
                } else if (typeArray.contains("work") && typeArray.contains("facsimile")) {
                    et_fax.setText(model.item.number);
                    linkAddAndDetailModle.fax = model.item.number;
                }
            }
        }
    }

    @Override
    public void SaveData(String birthday) {
        isClickChange = true;
        tv_bir.setText(birthday);
        linkAddAndDetailModle.bir = birthday;
    }

    /**
     * Builds the add or edit request from the model. Edit mode uses different keys for the name
     * (linkmanname instead of linkname) and for QQ (QQ instead of QQnum). The int codes are turned
     * back into the server strings that initdataInfo parsed. The card and picture fields are sent
     * as server URLs, so the upload chain has to finish first.
     */
    public void sureLinkInfo() {
        showLoadDialog();
        Paramats mParamats;
        if(linkNameModle!=null){
            mParamats = new Paramats("CustomerAction.CustomerLinkmanEdit", mUser.rentid);
        }else{
            mParamats = new Paramats("CustomerAction.CustomerLinkmanAdd", mUser.rentid);
        }
        if(linkNameModle!=null && !StringUtil.isEmpty(linkNameModle.id)){
            // The record id is sent only when editing, and only if it is non-empty.
            mParamats.setParameter("id", linkNameModle.id);
        }

        mParamats.setParameter("customerid", linkAddAndDetailModle.cusId);
        if(linkNameModle!=null){
            mParamats.setParameter("linkmanname", linkAddAndDetailModle.name);
        }else{
            mParamats.setParameter("linkname", linkAddAndDetailModle.name);
        }
        mParamats.setParameter("isguide", linkAddAndDetailModle.sales == 1 ? "1" : "0");
        mParamats.setParameter("tel", linkAddAndDetailModle.tel);
        if(linkNameModle!=null){
            mParamats.setParameter("QQ", linkAddAndDetailModle.QQ);
        }else{
            mParamats.setParameter("QQnum", linkAddAndDetailModle.QQ);
        }
        mParamats.setParameter("mobileno", linkAddAndDetailModle.phone);
        // The birthday goes under one of two keys, picked by the solar or lunar flag, together
        // with islunar "1" or "2". The other key is left out.
        if (linkAddAndDetailModle.bir_birexplain == 1) {
            mParamats.setParameter("birthday", linkAddAndDetailModle.bir);
            mParamats.setParameter("islunar", "1");
        } else {
            mParamats.setParameter("lunarbirthday", linkAddAndDetailModle.bir);
            mParamats.setParameter("islunar", "2");
        }
        mParamats.setParameter("email", linkAddAndDetailModle.mailbox);
        mParamats.setParameter("fax", linkAddAndDetailModle.fax);
        mParamats.setParameter("remarks", linkAddAndDetailModle.remark);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("username", mUser.username);
        mParamats.setParameter("Rate", linkAddAndDetailModle.deduct);

        switch (linkAddAndDetailModle.significance) {
            case 1:
                mParamats.setParameter("imprtlvl", "决策人");
                break;
            case 2:
                mParamats.setParameter("imprtlvl", "重要");
                break;
            case 3:
                mParamats.setParameter("imprtlvl", "普通");
                break;
            default:
                mParamats.setParameter("imprtlvl", "");
                break;
        }
        mParamats.setParameter("duty", linkAddAndDetailModle.duty);
        String sex = "";
        // Sex 0, meaning no radio checked, is sent as an empty string.
        if (linkAddAndDetailModle.mySex == 1) {
            sex = "0";
        } else if (linkAddAndDetailModle.mySex == 2) {
            sex = "1";
        }
        mParamats.setParameter("sex", sex);
        mParamats.setParameter("ismaincontactman", linkAddAndDetailModle.mianlink == 1 ? "1" : "0");
        mParamats.setParameter("department", linkAddAndDetailModle.department);
        mParamats.setParameter("cardfronturl", linkAddAndDetailModle.businessZHttp);
        mParamats.setParameter("cardbackurl", linkAddAndDetailModle.businessFHttp);
        // function 0 sends neither role key at all, rather than sending "0".
        if (linkAddAndDetailModle.function == 1) {
            mParamats.setParameter("ismainreceipt", "1");
        } else if (linkAddAndDetailModle.function == 2) {
            mParamats.setParameter("ismansettlement", "1");
        } else if (linkAddAndDetailModle.function == 3) {
            mParamats.setParameter("ismainreceipt", "1");
            mParamats.setParameter("ismansettlement", "1");
        }

        mParamats.setParameter("hobby", linkAddAndDetailModle.hobby);//爱好

        // Joins the server URLs with a comma after each one, so the URLs a and b become "a,b,".
        // The split in initdataInfo reads this back as two entries.
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < linkAddAndDetailModle.mListPic.size(); i++) {
            sb.append(linkAddAndDetailModle.mListPic.get(i).picUrlHttp);
            sb.append(",");
        }
        mParamats.setParameter("liftimgs", sb.toString());
        // The reply goes to SureLinkInfo, which closes the loading dialog and, on success, returns
        // RESULT_OK and finishes.
        new ApiCaller2(new SureLinkInfo(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * Fetches one contact by the link id and owner id from linkNameModle. The reply is handled by
     * CustomerActionGetCustomerLinkmanDetail, which fills the form.
     */
    public void customerActionGetCustomerLinkmanDetail() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerLinkmanDetail", mUser.rentid);
        paramats.setParameter("linkid", linkNameModle.id);
        paramats.setParameter("customerid", linkNameModle.cusId);
        new ApiCaller2(new CustomerActionGetCustomerLinkmanDetail(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * After camera permission, sets zType 3 and keeps the photo path in fileTemp. onActivityResult
     * request 0 then appends it to the picture list instead of treating it as a card.
     */
    public void photograph() {
        final int[] successCount = {0};
        PermissionManger.checkPermission(LinkAddAndDetailActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permission) {
                successCount[0]++;
                if (successCount[0] == 1) {
                    zType = 3;
                    final String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                    fileTemp = ImageUtil.takePhoto(LinkAddAndDetailActivity.this, fileName);
                }
            }
        });
    }

    /**
     * After storage permission, opens the multi-image selector with 6 as its argument. The counter
     * limits this to the first permission callback.
     */
    public void photoAlbumSelect() {
        final int[] successCount = {0};
        PermissionManger.checkPermission(LinkAddAndDetailActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permission) {
                successCount[0]++;
                if (successCount[0] == 1) {
                    ImageselectorUtils.getInstence().showImageSelector(LinkAddAndDetailActivity.this, 6);
                }
            }
        });
    }

    /**
     * Uploads one card side per call. tagBusiness tells the upload callback which side the
     * returned URL belongs to. With 0, the front is tried first; any other value, or a front
     * without a local file, moves on to the back. If neither branch applies, nothing is sent.
     */
    public void getHttpImageBusinessUrl() {
        try {
            if (mUser != null) {
                if (tagBusiness == 0 && !StringUtil.isEmpty(linkAddAndDetailModle.businessZFile)) {//正面
                    showLoadDialog("正在上传正面图片...");
                    // The tag is set before the asynchronous compression starts, so
                    // AddUserPhotoBusinessCallback sees 1 when the front's URL arrives.
                    tagBusiness = 1;
                    // The image is compressed first and the compressed file is posted as a
                    // multipart upload. A null file stops the chain with a message.
                    ImageselectorUtils.getInstence().lunBanPressTo(this, linkAddAndDetailModle.businessZFile, new ImageselectorUtilsSucess() {
                        @Override
                        public void sucess(File mfile) {
                            if (mfile == null) {
                                dismissLoadDialog();
                                ToastUtil.showToast(LinkAddAndDetailActivity.this, "压缩文件不存在!");
                                return;
                            }
                            ApiCaller apiCaller = new ApiCaller(new AddUserPhotoBusinessCallback(getApplicationContext()));
                            MultipartFormEntity mfe = new MultipartFormEntity(Constant.getUploadUrl(LinkAddAndDetailActivity.this));
                            mfe.setFileField(mfile);
                            mfe.setFileFieldName(mfile.getName());
                            apiCaller.call(mfe, LinkAddAndDetailActivity.this);
                        }
                    });
                } else if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {//反面
                    showLoadDialog("正在上传反面图片...");
                    // Reached from onClick when only the back has a file, or from the callback
                    // after the front, which sets tagBusiness 2 before calling again.
                    tagBusiness = 2;
                    ImageselectorUtils.getInstence().lunBanPressTo(this, linkAddAndDetailModle.businessFFile, new ImageselectorUtilsSucess() {
                        @Override
                        public void sucess(File mfile) {
                            if (mfile == null) {
                                dismissLoadDialog();
                                ToastUtil.showToast(LinkAddAndDetailActivity.this, "压缩文件不存在!");
                                return;
                            }
                            ApiCaller apiCaller = new ApiCaller(new AddUserPhotoBusinessCallback(getApplicationContext()));
                            MultipartFormEntity mfe = new MultipartFormEntity(Constant.getUploadUrl(LinkAddAndDetailActivity.this));
                            mfe.setFileField(mfile);
                            mfe.setFileFieldName(mfile.getName());
                            apiCaller.call(mfe, LinkAddAndDetailActivity.this);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * pag_t is the starting index for the first call, or -1 to go on from pag. The loading dialog
     * opens only on the first call: pag is never negative, so it never equals -1. The picture at
     * pag is compressed and uploaded, and its reply is handled by AddUserPhotoListSeeCallback.
     */
    public void getHttpImageListSeeUrl(int pag_t) {
        if (pag_t != -1)
            this.pag = pag_t;
        if (this.pag == pag_t) {
            showLoadDialog("正在上传列表图片...");
        }
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence().lunBanPressTo(LinkAddAndDetailActivity.this, linkAddAndDetailModle.mListPic.get(pag).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File mfile) {
                        if (mfile == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(LinkAddAndDetailActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
                        MultipartFormEntity mfe = new MultipartFormEntity(Constant.getUploadUrl(LinkAddAndDetailActivity.this));
                        mfe.setFileField(mfile);
                        mfe.setFileFieldName(mfile.getName());
                        apiCaller.call(mfe, LinkAddAndDetailActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reply to the add or edit call. On success the parsed value is not inspected: the toast
     * depends only on the mode, and the screen closes with RESULT_OK.
     */
    private class SureLinkInfo extends DefaultHttpCallback {
        public SureLinkInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (linkNameModle != null) {
                ToastUtil.showToast("修改成功");
            } else {
                ToastUtil.showToast("保存成功");
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            // Shows the server's Message when the failure body parses, otherwise the generic
            // server error string.
            ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LinkAddAndDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LinkAddAndDetailActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Reply to the detail fetch. The first row of the "table" array fills the form through
     * initdataInfo. With no rows, the method returns and the form stays unfilled.
     */
    private class CustomerActionGetCustomerLinkmanDetail extends DefaultHttpCallback {
        public CustomerActionGetCustomerLinkmanDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LinkAddAndDetailModle> mList = mReturnValue.getPersons("table", LinkAddAndDetailModle.class);
            if (mList == null || mList.size() == 0)
                return;
            initdataInfo(mList.get(0));
        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(msg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(LinkAddAndDetailActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(LinkAddAndDetailActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles each card-side upload. The reply body itself is stored as the image URL. After the
     * front, the back is uploaded if it has a local file; otherwise, like after the back, the list
     * chain starts at the first local picture, or the contact is saved directly.
     */
    class AddUserPhotoBusinessCallback extends DefaultHttpCallback {

        public AddUserPhotoBusinessCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            // The progress dialog is closed once the request is prepared, so it does not stay open
            // while the upload is in flight.
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String msg) {
            dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            if (tagBusiness == 1) { //正面
                linkAddAndDetailModle.businessZHttp = msg;
                if (!StringUtil.isEmpty(linkAddAndDetailModle.businessFFile)) {
                    tagBusiness = 2;
                    getHttpImageBusinessUrl();
                } else {
                    boolean isListSeeUrl = false;
                    for (int i = 0; i < linkAddAndDetailModle.mListPic.size(); i++) {
                        if (!StringUtil.isEmpty(linkAddAndDetailModle.mListPic.get(i).picUrlFile)) {
                            getHttpImageListSeeUrl(i);
                            isListSeeUrl = true;
                            break;
                        }
                    }
                    if (!isListSeeUrl) {
                        sureLinkInfo();
                    }
                }
            } else if (tagBusiness == 2) { //反面
                linkAddAndDetailModle.businessFHttp = msg;
                boolean isListSeeUrl = false;
                for (int i = 0; i < linkAddAndDetailModle.mListPic.size(); i++) {
                    if (!StringUtil.isEmpty(linkAddAndDetailModle.mListPic.get(i).picUrlFile)) {
                        getHttpImageListSeeUrl(i);
                        isListSeeUrl = true;
                        break;
                    }
                }
                if (!isListSeeUrl) {
                    sureLinkInfo();
                }
            }
        }

        @Override
        public void onResponseFailed(String msg) {
            if (file != null) {
                file.delete();
            }
            dismissLoadDialog();
            // A failed upload ends the chain with a retry message. Tapping save again starts over
            // from the front.
            ToastUtil.showmToast(LinkAddAndDetailActivity.this, "上传失败,请重试", 1);
        }
    }

    /**
     * Handles each list-picture upload. The reply is stored as that entry's URL and pag moves on.
     * For a list of 3 started at index 1: index 1 is uploaded, pag becomes 2, index 2 is uploaded,
     * pag becomes 3 and equals the size, so pag resets to 0 and the contact is saved.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String msg) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            linkAddAndDetailModle.mListPic.get(pag).picUrlHttp = msg;
            pag++;
            if (pag == linkAddAndDetailModle.mListPic.size()) {
                pag = 0;
                dismissLoadDialog();
                sureLinkInfo();
            } else {
                // -1 tells getHttpImageListSeeUrl to keep the advanced pag and not open another
                // loading dialog.
                getHttpImageListSeeUrl(-1);
            }

        }

        @Override
        public void onResponseFailed(String msg) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // pag is reset so the next save starts again from the index that the onClick scan
            // finds.
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(LinkAddAndDetailActivity.this, "上传失败,请重试", 1);
        }
    }

    /**
     * Built on the first birthday tap and reused afterwards, so its date range and listener are
     * set only once.
     */
    DataPickerPopWindow dataPickerPopWindow;

    @Override
    public void onBackPressed() {
        if (isClickChange) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("拜访记录有改动还未保存,确定退出?")
                    .setCancelText("确定退出")
                    .setConfirmText("继续操作")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            finish();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
        } else {
            isClickChange = false;
            finish();
            super.onBackPressed();
        }
    }
}
