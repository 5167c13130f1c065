/*
 * Lets a user enter a new supplier or edit an existing one, then saves it through the ERP API as
 * either CustomerAction.CustomerAdd or CustomerAction.CustomerEdit. The intent extras decide the
 * mode: a non-null "isXiuagai" extra fills the form from the passed SupplyDetailModel and makes
 * save call the edit action. Picker popups for region, settlement and supplier type write ids into
 * shared fields such as provideIdStr, cityId, quyuId, paymenttbModel and custypetbModel, and the
 * save methods read them back. A business-card photo from the camera or gallery is scaled, shown,
 * uploaded for a stored URL, and can also be sent to card recognition on a background thread,
 * whose reply is posted to mHandler to fill name, contact, address and phone. Required fields are
 * enforced only where their marker views are VISIBLE, and setIsRequired sets those markers from a
 * shared configuration object.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.BusinessCardRecognition;
import com.synetec.handscanner.model.BusinessCardRecognitionAddress;
import com.synetec.handscanner.model.BusinessCardRecognitionTel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CardRecognizeRestAPI;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity serves both add and edit; onClick is the single dispatcher for every clickable view
 * registered in initUI and initData, and most state lives in fields shared between click handlers,
 * network callbacks and the recognition handler.
 */
public class AddSupplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Save button in the title bar; onClick routes it to add or update, and setIsEnable disables
     * it when the caller passes "isEdit".
     */
    TextView title_sure;
    /**
     * Free-text inputs; their current text is read at save time, and card recognition may
     * overwrite name, contact, phone and address.
     */
    private EditText et_addsupply_code,et_addsupply_name,et_supply_fuzeren,et_supply_tel,et_supply_adresss_detail;
    /**
     * Text views filled by pickers; tv_supplydetail_iskehu holds one of three fixed labels that
     * the save methods turn into the numeric type.
     */
    private TextView tv_supply_jiesuan,tv_province,tv_city,tv_qu,tv_supplydetail_iskehu;

    //放图片的控件数组
    private ImageView iv_customer_zhengmian,iv_customer_fanmian;

    /**
     * title is rewritten by initData for the edit cases; tv_supply_type shows the chosen supplier
     * type name.
     */
    private TextView title, tv_supply_type;
    /**
     * Null when adding; the edit path reads it without a null check, so a caller that passes
     * "isXiuagai" must also pass "supplyDetailModel".
     */
    private SupplyDetailModel mSupplyDetailModel;

    /**
     * Checked means the supplier is active, and it is sent as isdelete 0; unchecked sends 1.
     */
    private CheckBox cb_supply_qiyong;

    /**
     * Recomputed from the category label on every save; if the label matches none of the three
     * texts, the previous value stays, starting at 2.
     */
    private int type = 2;//传给后台的类型，1：是客户，2:是供应商，0是既是客户又是供应商

    /**拍照路径*/
    private String takePhotoPathStr;
    /**名片正反面上传后返回的图片地址*/
    public String cardFrontUrl, cardBackUrl;
    /**
     * Region ids where 0 means not chosen; the city and district clicks test for 0 before opening
     * their pickers, and picking a higher level resets the lower ids to 0.
     */
    int provideIdStr, cityId,quyuId;
    /**
     * Current settlement and supplier-type choices; save sends their id, and add also sends
     * custypetbModel.name.
     */
    IdNameModel paymenttbModel,custypetbModel;
    KeyModel keymodel;
    /**
     * Non-null marks edit mode; it comes from the extra key "isXiuagai", spelled as it stands, and
     * is checked on save, after a photo, and in mingpianShibei.
     */
    private String isXiugai;

    /**
     * Set before the photo dialog opens and read again when the upload reply arrives, so it
     * decides both which ImageView shows the picture and which URL field receives the result.
     */
    int zhengType = 0;//0为正面,默认为0,1为反面

    /**
     * isdelete equal to "1" starts the active checkbox unchecked; ispass is sent back unchanged by
     * updateSupplyInfo, while add always sends "0".
     */
    String isdelete,ispass = "";

    /**
     * Required-field markers bound by ButterKnife; validation in both save methods checks a field
     * only while its marker is VISIBLE.
     */
    @BindView(R.id.v_addsupply_code)
    TextView vAddsupplyCode;
    @BindView(R.id.v_addsupply_name)
    TextView vAddsupplyName;
    @BindView(R.id.v_supply_fuzeren)
    TextView vSupplyFuzeren;
    @BindView(R.id.v_supply_tel)
    TextView vSupplyTel;
    @BindView(R.id.v_supply_jiesuan)
    TextView vSupplyJiesuan;
    @BindView(R.id.v_supplydetail_iskehu)
    TextView vSupplydetailIskehu;
    @BindView(R.id.v_supply_type)
    TextView vSupplyType;
    @BindView(R.id.v_supply_remark)
    TextView vSupplyRemark;
    @BindView(R.id.v_province)
    TextView vProvince;
    /**
     * Found in initUI; its text is sent as remark and is required only when vSupplyRemark is
     * visible.
     */
    private EditText et_supply_remark;

    /**
     * ButterKnife binding, initUI and initData must run in this order: initData writes into views
     * that initUI looks up, and validation later reads the bound marker views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_supply);
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * Reads the intent extras and prefills the form. Two separate checks apply: a non-null
     * SupplyDetailModel alone sets the title, region ids, card images and category label, and a
     * non-null "isXiuagai" also fills every text field and the payment and type ids.
     */
    private void initData() {
        tv_supplydetail_iskehu = (TextView) findViewById(R.id.tv_supplydetail_iskehu);
        tv_supplydetail_iskehu.setOnClickListener(this);
        //获取数据
        Intent intent = getIntent();
        // The extra key "isXiuagai" differs from the field name; the key is the one callers must
        // use.
        isXiugai = intent.getStringExtra("isXiuagai");
        isdelete = intent.getStringExtra("isdelete");
        ispass = intent.getStringExtra("ispass");
        mSupplyDetailModel = (SupplyDetailModel) intent.getSerializableExtra("supplyDetailModel");
        if(mSupplyDetailModel!=null){
            title.setText("供应商修改");
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;

            //照片显示
            cardFrontUrl = mSupplyDetailModel.cardfronturl;
            // Keeping the stored URLs means an edit saved without new photos resends the existing
            // card images.
            cardBackUrl = mSupplyDetailModel.cardbackurl;
            MyUILUtils.displayImage(cardFrontUrl,iv_customer_zhengmian);
            MyUILUtils.displayImage(cardBackUrl,iv_customer_fanmian);
            // Model type 0, 1 or 2 selects the matching label; any other value leaves the label
            // empty, which validation rejects when the category marker is visible.
            switch (mSupplyDetailModel.type){
                case 0:tv_supplydetail_iskehu.setText("既是客户又是供应商");
                    break;
                case 1:tv_supplydetail_iskehu.setText("客户");
                    break;
                case 2:tv_supplydetail_iskehu.setText("供应商");
                    break;

            }
        }

        //修改数据显示
        if(isXiugai!=null){
            // Overrides the title set a few lines above when both extras are present.
            title.setText("修改供应商");
            et_addsupply_code.setText(mSupplyDetailModel.code);
            et_addsupply_name.setText(mSupplyDetailModel.name);
            et_supply_fuzeren.setText(mSupplyDetailModel.linkname);
            et_supply_tel.setText(mSupplyDetailModel.mobie);
            tv_supply_jiesuan.setText(mSupplyDetailModel.payname);
            tv_supply_type.setText(mSupplyDetailModel.vendortypename);
            tv_province.setText(mSupplyDetailModel.proname);
            tv_city.setText(mSupplyDetailModel.cityname);
            tv_qu.setText(mSupplyDetailModel.disname);
            et_supply_adresss_detail.setText(mSupplyDetailModel.address);
            et_supply_remark.setText(mSupplyDetailModel.remark);
            // Repeats the region ids set earlier from the same model, so the city and district
            // pickers open against the stored province and city.
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;

            // Fresh models holding only the stored ids, so saving without reopening the pickers
            // resends the original payment and supplier-type ids.
            paymenttbModel = new IdNameModel();
            custypetbModel = new IdNameModel();
            paymenttbModel.id = mSupplyDetailModel.paymentid;
            custypetbModel.id= mSupplyDetailModel.vendortypeid;

        }

        //isdelete为1表示停用,否则为启用
        cb_supply_qiyong.setChecked(!StringUtil.isSame(isdelete, "1"));
        //新增时从网上拉取供应商类型
        if(isXiugai==null){
            // Only a new supplier fetches the type list, and its first entry becomes the default
            // shown in tv_supply_type.
            getCustomerBaseInfo(tv_supply_type,"custypetb");
        }
        // Runs after the fields are filled, so disabling for a read-only caller also locks the
        // prefilled values.
        setIsEnable();//设置权限
        //必填信息的判断
        setIsRequired();
    }

    /**
     * 查询客户基本信息
     *
     */
    private void getCustomerBaseInfo(TextView textView,String key) {
        // Queries base customer information with flag 1; the key passed in selects which list the
        // listener takes from the reply, here "custypetb".
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        //是获取客户类型
        paramats.setParameter("flag", 1);
        ApiCaller2 caller = new ApiCaller2(new GetCustomerBaseInfoListener(this,key,textView));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Callback for getCustomerBaseInfo. Both branches leave custypetbModel non-null, so a later
     * save that reads custypetbModel.id or name finds an object even when the request failed or
     * returned an empty list.
     */
    private class GetCustomerBaseInfoListener extends DefaultHttpCallback {
        TextView textView;
        String key;
        public GetCustomerBaseInfoListener(Context context,String key,TextView textView) {
            super(context);
            this.key = key;
            this.textView  = textView;
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            // The reply is parsed into a ReturnValue first, and the list for this callback's key
            // is taken from it as IdNameModel items.
            List<IdNameModel> list = returnValue.getPersons(key, IdNameModel.class);
            // Only a non-empty list changes the selection; the first item becomes both the stored
            // model and the shown text.
            if(list!=null&&list.size()!=0){
                IdNameModel model = list.get(0);
                custypetbModel = list.get(0);
                textView.setText(model.name);
            }
            if (custypetbModel == null) {
                custypetbModel = new IdNameModel();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure shows the server message when the reply parses, otherwise the generic
            // server-error string.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                ToastUtil.showToast(AddSupplyActivity.this,returnValue.Message);
            }else {
                ToastUtil.showToast(AddSupplyActivity.this,getString(R.string.server_error));
            }
            if (custypetbModel == null) {
                custypetbModel = new IdNameModel();
            }
        }
    }


    /**
     * Looks up every view, registers this activity as click listener for the pickers, photo areas,
     * back and save, and prefills the code field. It must run before initData, which overwrites
     * some of these values in edit mode.
     */
    private void initUI() {
        // The back button id comes from the library module's R class rather than this app's R.
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("新增供应商");

        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText("保存");
        // The background is removed so the save button shows as plain white text in the title bar.
        title_sure.setBackground(null);//去除背景
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);

        findViewById(R.id.ly_customer_zhengmian).setOnClickListener(this);
        findViewById(R.id.ly_customer_fanmian).setOnClickListener(this);

        iv_customer_zhengmian = (ImageView) findViewById(R.id.iv_customer_zhengmian);
        iv_customer_fanmian = (ImageView) findViewById(R.id.iv_customer_fanmian);

        et_addsupply_code = (EditText) findViewById(R.id.et_addsupply_code);
        et_addsupply_name = (EditText) findViewById(R.id.et_addsupply_name);
        et_supply_fuzeren = (EditText) findViewById(R.id.et_supply_fuzeren);
        et_supply_tel = (EditText) findViewById(R.id.et_supply_tel);
        cb_supply_qiyong = (CheckBox) findViewById(R.id.cb_supply_qiyong);
        tv_supply_jiesuan = (TextView) findViewById(R.id.tv_supply_jiesuan);
        tv_supply_type = (TextView) findViewById(R.id.tv_supply_type);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_qu = (TextView) findViewById(R.id.tv_qu);
        et_supply_adresss_detail = (EditText) findViewById(R.id.et_supply_adresss_detail);
        et_supply_remark = (EditText) findViewById(R.id.et_supply_remark);
        // cb_supply_qiyong is looked up a second time here; both lookups return the same view.
        cb_supply_qiyong = (CheckBox) findViewById(R.id.cb_supply_qiyong);

        tv_supply_type.setOnClickListener(this);
        tv_supply_jiesuan.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_qu.setOnClickListener(this);

        //打开软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method for the soft keyboard using the name field's window token.
        imm.showSoftInputFromInputMethod(et_addsupply_name.getWindowToken(), 0);
        //自动生成供应商编码
        et_addsupply_code.setText(MyTimeUtils.getTime1ff());
    }
    /**
     * 获取省市区的列表数据
     * @param v
     */
    private void getProviceOrCityOrPlace(int provideId, final View v, final int tag,int level){
        // Shows a loading dialog before the region request; both the success and failure callbacks
        // dismiss it. level is 1, 2 or 3 for province, city or district, and provideId is the
        // parent id, with 0 used for provinces.
        showLoadDialog();
        CommonBase.getXDSSQList(mUser, this, new BaseResult() {
            @Override
            public void sucess(Object value) {
                dismissLoadDialog();
                if(value!=null){

                    // The success value is cast to a list of IdNameModel; a null value dismisses
                    // the dialog and shows no popup.
                    List<IdNameModel> list = (List<IdNameModel>) value;

                    SelectPicPopupWindow03 workOrder = new SelectPicPopupWindow03(AddSupplyActivity.this, 51, list,
                            new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object object) {
                                    IdNameModel o = (IdNameModel) object;
                                    // tag says which level was picked. A province pick clears the
                                    // city and district ids and labels, and a city pick clears the
                                    // district, so a stale child never stays under a new parent;
                                    // for example, choosing province id 5 leaves provideIdStr 5,
                                    // cityId 0 and quyuId 0.
                                    if (tag == 0) {
                                        provideIdStr = o.id;
                                        tv_province.setText(o.name);
                                        cityId = 0;
                                        quyuId = 0;
                                        tv_city.setText("");
                                        tv_qu.setText("");
                                    } else if (tag == 1) {
                                        cityId = o.id;
                                        tv_city.setText(o.name);
                                        quyuId = 0;
                                        tv_qu.setText("");
                                    } else if (tag == 2) {
                                        quyuId = o.id;
                                        tv_qu.setText(o.name);
                                    }
                                }
                            });
                    // The popup is anchored to the view that was clicked and opens at the bottom
                    // of the screen.
                    workOrder.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        },provideId,level);

    }
    /**
     * Set true just before a save request is sent and set false only in the failure callbacks;
     * success finishes the activity. While true, a save click only shows the loading dialog again,
     * so one click cannot send a second request.
     */
    boolean isLoading = false;
    private void addSupplyInfo() {
        // Validation runs top to bottom and stops at the first empty required field with a toast;
        // these early returns leave isLoading false, so the user can fix the field and tap save
        // again.
        Paramats paramats = new Paramats("CustomerAction.CustomerAdd", mUser.rentid);
        if (vAddsupplyCode.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_addsupply_code.getText().toString())) {
            ToastUtil.showToast("请补充完供应商编码信息");
            return;
        }
        if (vAddsupplyName.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_addsupply_name.getText().toString())) {
            ToastUtil.showToast("请补充完供应商名称信息");
            return;
        }
        if (vSupplyFuzeren.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_fuzeren.getText().toString())) {
            ToastUtil.showToast("请补充完负责人名称信息");
            return;
        }
        if (vSupplyTel.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_tel.getText().toString())) {
            ToastUtil.showToast("请补充完手机号码信息");
            return;
        }
        if (vSupplyJiesuan.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supply_jiesuan.getText().toString())) {
            ToastUtil.showToast("请补充完结算方式信息");
            return;
        }
        if (vSupplydetailIskehu.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supplydetail_iskehu.getText().toString())) {
            ToastUtil.showToast("请补充完往来类别信息");
            return;
        }
        if (vSupplyType.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supply_type.getText().toString())) {
            ToastUtil.showToast("请补充完供应商类型信息");
            return;
        }
        // The address group is one check: with the marker visible, province, city, district and
        // detail address must all be non-empty.
        if (vProvince.getVisibility()==View.VISIBLE&&(StringUtil.isEmpty(tv_province.getText().toString())||
                StringUtil.isEmpty(tv_city.getText().toString())||
                StringUtil.isEmpty(tv_qu.getText().toString())||
                StringUtil.isEmpty(et_supply_adresss_detail.getText().toString())
                )) {
            ToastUtil.showToast("请补充完省市区和地址信息");
            return;
        }
        if (vSupplyRemark.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_remark.getText().toString())) {
            ToastUtil.showToast("请补充完备注信息");
            return;
        }
        isLoading = true;
        showLoadDialog("添加中...");
        // Add sends the type name as well as its id; custypetbModel is set by the type fetch or
        // the type picker before this point.
        paramats.setParameter("vendortypename", custypetbModel.name);//传类别名字
        paramats.setParameter("pricelevelid", "");
        paramats.setParameter("transmodeid", "");
        paramats.setParameter("paymentid", paymenttbModel.id);
        paramats.setParameter("areaid", "");
        paramats.setParameter("customerCode", et_addsupply_code.getText().toString());
        paramats.setParameter("name", et_addsupply_name.getText().toString());
        paramats.setParameter("vendortypeid",custypetbModel.id);
        paramats.setParameter("pricelevelid", "");
        paramats.setParameter("transmodeid", "");
        paramats.setParameter("paymentid", paymenttbModel.id);
        paramats.setParameter("province", provideIdStr);
        paramats.setParameter("municipal", cityId);
        paramats.setParameter("countylevel", quyuId);
        paramats.setParameter("areaid", "");
        paramats.setParameter("areaname", "");
        // A new supplier is always sent with ispass "0", unlike the edit path, which passes the
        // value from the intent.
        paramats.setParameter("ispass","0");
        paramats.setParameter("address", et_supply_adresss_detail.getText().toString());
        paramats.setParameter("companymobile", et_supply_tel.getText().toString());
        paramats.setParameter("remark", et_supply_remark.getText().toString());
        paramats.setParameter("creater", "");
        paramats.setParameter("linkman", et_supply_fuzeren.getText().toString());
        paramats.setParameter("mobie", et_supply_tel.getText().toString());
        paramats.setParameter("organizationcode", "");
		paramats.setParameter("managelicence", "");
        // These are null unless an upload has succeeded, because only AddUserPhotoCallback assigns
        // them on the add path.
        paramats.setParameter("cardFrontUrl", cardFrontUrl);
        paramats.setParameter("cardBackUrl", cardBackUrl);
        //启用传0,停用传1
         if( cb_supply_qiyong.isChecked()){
            // Maps the checkbox to the server's flag: checked means active and sends 0, unchecked
            // sends 1.
            paramats.setParameter("isdelete", 0);

        }else {
             paramats.setParameter("isdelete", 1);
         }
        //设置type的值
        String typeName = tv_supplydetail_iskehu.getText().toString();
        // Turns the category label into the numeric type; for example, the label "客户" gives 1, and
        // "既是客户又是供应商" gives 0.
        if(StringUtil.isSame(typeName,"客户")){
            type = 1;
        }else if(StringUtil.isSame(typeName,"供应商")){
            type = 2;
        }else if(StringUtil.isSame(typeName,"既是客户又是供应商")){
            type = 0;
        }
        //1是客户
        paramats.setParameter("flag", type);

        // Add sends the computed type under the key "flag", while updateSupplyInfo sends it under
        // "type".
        ApiCaller2 caller = new ApiCaller2(new AddSupplyInfoListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false, false);
    }

    /**
     * 修改供应商的信息
     */
    private void updateSupplyInfo(){
        // Edit request with the same validation as addSupplyInfo, plus the record id, the stored
        // link id, the current user as creater and the user's xparts company id. It reads
        // mSupplyDetailModel, so it is reached only in edit mode, where that model is expected.
        Paramats paramats = new Paramats("CustomerAction.CustomerEdit", mUser.rentid);

        if( vAddsupplyCode.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_addsupply_code.getText().toString())){
            ToastUtil.showToast("请补充完供应商编码信息");
            return;
        }
        if (vAddsupplyName.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_addsupply_name.getText().toString())) {
            ToastUtil.showToast("请补充完供应商名称信息");
            return;
        }
        if (vSupplyFuzeren.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_fuzeren.getText().toString())) {
            ToastUtil.showToast("请补充完负责人名称信息");
            return;
        }
        if (vSupplyTel.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_tel.getText().toString())) {
            ToastUtil.showToast("请补充完手机号码信息");
            return;
        }
        if (vSupplyJiesuan.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supply_jiesuan.getText().toString())) {
            ToastUtil.showToast("请补充完结算方式信息");
            return;
        }
        if (vSupplydetailIskehu.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supplydetail_iskehu.getText().toString())) {
            ToastUtil.showToast("请补充完往来类别信息");
            return;
        }
        if (vSupplyType.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(tv_supply_type.getText().toString())) {
            ToastUtil.showToast("请补充完供应商类型信息");
            return;
        }
        if (vProvince.getVisibility()==View.VISIBLE&&(StringUtil.isEmpty(tv_province.getText().toString())||
                StringUtil.isEmpty(tv_city.getText().toString())||
                StringUtil.isEmpty(tv_qu.getText().toString())||
                StringUtil.isEmpty(et_supply_adresss_detail.getText().toString())
        )) {
            ToastUtil.showToast("请补充完省市区和地址信息");
            return;
        }
        if (vSupplyRemark.getVisibility()==View.VISIBLE&&StringUtil.isEmpty(et_supply_remark.getText().toString())) {
            ToastUtil.showToast("请补充完备注信息");
            return;
        }

        isLoading = true;
        showLoadDialog("保存中...");
        // The edit request sends only the supplier-type id; no type name is included here.
        paramats.setParameter("vendortypeid", custypetbModel.id);      //传供应商类型id
        paramats.setParameter("pricelevelid", "");
        paramats.setParameter("transmodeid", "");
        paramats.setParameter("paymentid", paymenttbModel.id);
        paramats.setParameter("areaid", "");
        paramats.setParameter("customerCode", et_addsupply_code.getText().toString());
        paramats.setParameter("name", et_addsupply_name.getText().toString());

        // cid and linkid come from the loaded record, and the server uses them to identify the
        // supplier and its contact.
        paramats.setParameter("cid", mSupplyDetailModel.id);
        paramats.setParameter("pricelevelid", "");
        paramats.setParameter("transmodeid", "");
        paramats.setParameter("areaid", "");
        paramats.setParameter("province", provideIdStr);
        paramats.setParameter("municipal", cityId);
        paramats.setParameter("countylevel", quyuId);
        paramats.setParameter("areaname", "");
        // ispass is passed back exactly as it arrived in the intent.
        paramats.setParameter("ispass", ispass);
        paramats.setParameter("address", et_supply_adresss_detail.getText().toString());
        paramats.setParameter("companymobile", et_supply_tel.getText().toString());
        paramats.setParameter("remark", et_supply_remark.getText().toString());
        paramats.setParameter("creater", mUser.userid);
        paramats.setParameter("linkman", et_supply_fuzeren.getText().toString());
        paramats.setParameter("linkid", mSupplyDetailModel.linkid);
        paramats.setParameter("mobie", et_supply_tel.getText().toString());
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);

        paramats.setParameter("cardFrontUrl", cardFrontUrl);
        paramats.setParameter("cardBackUrl", cardBackUrl);

        if(cb_supply_qiyong.isChecked()){
            paramats.setParameter("isdelete", 0);
        }else {
            paramats.setParameter("isdelete", 1);
        }

        // Same label-to-number mapping as in add; an unmatched label keeps the previous type
        // value.
        String typeName = tv_supplydetail_iskehu.getText().toString();
        if(StringUtil.isSame(typeName,"客户")){
            type = 1;
        }else if(StringUtil.isSame(typeName,"供应商")){
            type = 2;
        }else if(StringUtil.isSame(typeName,"既是客户又是供应商")){
            type = 0;
        }
        //1是客户
        paramats.setParameter("type", type);
        //修改供应商
        ApiCaller2 caller = new ApiCaller2(new UpdateCustomerInfoListener(this));
        // The type decided above is sent under "type"; the reply goes to
        // UpdateCustomerInfoListener.
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Callback for the add request. Success records an analytics event, shows the server message
     * or a default text, and closes the screen; failure clears isLoading so the user can try
     * again.
     */
    private class AddSupplyInfoListener extends DefaultHttpCallback {

        public AddSupplyInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The same event name is reported to two analytics services with the parameter map
            // from UmengparameterUtils.
            MobclickAgent.onEvent(AddSupplyActivity.this, "supply_add_supply", UmengparameterUtils.setParameter());
            StatService.onEvent(AddSupplyActivity.this, "supply_add_supply", "supply_add_supply", 1, UmengparameterUtils.setParameter());
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A non-empty server message takes precedence over the default "added" text.
            if(returnValue!=null&&!StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(returnValue.Message);
            }else {
                ToastUtil.showToast("添加成功");
            }
            // Finishes with RESULT_CANCELED and no data, the same result code the back button
            // leaves.
            setResult(RESULT_CANCELED);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Clearing the flag re-enables the save button path in onClick after a failed request.
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                ToastUtil.showToast(AddSupplyActivity.this,returnValue.Message);
            }else {
                ToastUtil.showToast(AddSupplyActivity.this,getString(R.string.server_error));
            }
        }

    }

    /**
     * 修改供应商信息的回调函数
     */
    private class UpdateCustomerInfoListener extends DefaultHttpCallback {

        /**
         * Callback for the edit request; it behaves like AddSupplyInfoListener without the
         * analytics events and finishes with an empty intent.
         */
        public UpdateCustomerInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(returnValue!=null&&!StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(returnValue.Message);
            }else {
                ToastUtil.showToast("修改成功");
            }
            Intent intent = new Intent();
            // The caller receives RESULT_CANCELED with an empty intent after a successful edit.
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Resetting isLoading lets the user retry the edit after an error.
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(returnValue!=null){
                ToastUtil.showToast(AddSupplyActivity.this,returnValue.Message);
            }else {
                ToastUtil.showToast(AddSupplyActivity.this,getString(R.string.server_error));
            }
        }

    }

    /**
     * 按旧接口获取省市区的列表数据
     * @param v
     * @param tag
     */
    private void getProviceOrCityOrPlace(int provideId, final View v, final int tag){
        // Variant that uses the getSSQList request and Place items, whose id and name are read
        // from dicid and dicname. Unlike the four-argument version, a pick here does not clear the
        // lower region levels.
        showLoadDialog();
        CommonBase.getSSQList(mUser, this, new BaseResult() {
            @Override
            public void sucess(Object value) {
                dismissLoadDialog();
                if(value!=null){

                    List<Place> list = (List<Place>) value;

                    SelectPicPopupWindow03 workOrder = new SelectPicPopupWindow03(AddSupplyActivity.this, 30, list,
                            new SelectPicPopupWindow03.ClickInemListener() {
                                @Override
                                public void result(Object object) {
                                    // tag 0, 1 or 2 writes the province, city or district id and
                                    // label respectively.
                                    Place o = (Place) object;
                                    if (tag == 0) {
                                        provideIdStr = o.dicid;
                                        tv_province.setText(o.dicname);
                                    } else if (tag == 1) {
                                        cityId = o.dicid;
                                        tv_city.setText(o.dicname);
                                    } else if (tag == 2) {
                                        quyuId = o.dicid;
                                        tv_qu.setText(o.dicname);
                                    }
                                }
                            });
                    workOrder.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        },provideId);

    }
    /**
     * Dispatches every click by view id. All branches end in the click-tracking call; the city and
     * district guards call it before their early return, so each click is tracked once.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回键
                finish();
                break;
            case R.id.ly_customer_zhengmian://名片正面
            case R.id.ly_customer_fanmian://名片反面
                // The side is recorded before the dialog opens, and it stays in force through
                // onActivityResult, mingpianShibei and the upload callback.
                if (v.getId() == R.id.ly_customer_zhengmian) {
                    zhengType = 0;//正面
                } else {
                    zhengType = 1;//反面
                }
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照","相册"}, new MyDialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String value) {

                                // The choice is the text of the selected dialog item: the first
                                // option starts the camera path and the second the gallery path.
                                if (value == "拍照") {
                                    // A one-element array gives the anonymous listener a mutable
                                    // counter; only the first permission callback takes a photo,
                                    // so repeated callbacks do not open the camera twice.
                                    final int successCount[] = {0};
                                    PermissionManger.checkPermission(AddSupplyActivity.this, "",
                                            new String[]{Manifest.permission.CAMERA},
                                            new PermissionManger.HasPermissionListener() {
                                                @Override
                                                public void onHasPermission(String type) {
                                                    successCount[0] += 1;
                                                    if (successCount[0] == 1) {
                                                        //可以使用照相机
                                                        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                                                        // The planned file path is stored so
                                                        // onActivityResult can find the picture when request
                                                        // code 0 returns.
                                                        takePhotoPathStr = ImageUtil.takePhoto(AddSupplyActivity.this, fileName);
                                                    }
                                                }
                                            });
                                } else if (value == "相册") {
                                    // The gallery result comes back in onActivityResult as request
                                    // code 1, with the picture's Uri in the intent data.
                                    ImageUtil.choosePhoto(AddSupplyActivity.this);
                                }
                            }
                        }
                );
                break;

            case R.id.tv_supplydetail_iskehu://往来类别
                // A new category popup is built on every click; the chosen item's toString becomes
                // the label that the save methods map to type 0, 1 or 2.
                stockEarlyWarnType = null;
                stockEarlyWarnType = new SelectPicPopupWindow03(AddSupplyActivity.this, 53, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        tv_supplydetail_iskehu.setText(object.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) AddSupplyActivity.this.findViewById(R.id.tv_supplydetail_iskehu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.tv_supply_type://供应商类型
                // The key string tells startDlg which list to fetch and which model field to
                // update.
                startDlg(v,"custypetb");
                break;

            case R.id.tv_supply_jiesuan://结算方式
                startDlg(v,"paymenttb");
                break;

            case R.id.tv_province://省
                // Provinces are fetched at level 1 with parent id 0.
                getProviceOrCityOrPlace(0, v, 0,1);
                break;

            case R.id.tv_city://市
                // A city list needs a chosen province, whose id becomes the parent for the level-2
                // request.
                if (provideIdStr != 0) {
                    getProviceOrCityOrPlace(provideIdStr, v, 1,2);
                } else {
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;

            case R.id.tv_qu://区
                // A district list needs both a province and a city; the city id is the parent for
                // the level-3 request.
                if (cityId != 0 && provideIdStr != 0) {
                    getProviceOrCityOrPlace(cityId, v, 2,3);
                } else {
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                break;
            case R.id.title_sure:
                // While a save is in flight, the click only shows the loading dialog again and
                // sends nothing.
                if(isLoading){
                    showLoadDialog();
                    break;
                }
                // Edit mode is decided only by whether the "isXiuagai" extra was present.
                if (isXiugai!=null){
                    updateSupplyInfo();
                }else {
                    addSupplyInfo();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles the camera result (request code 0, file at takePhotoPathStr) and the gallery result
     * (request code 1, Uri in data); any non-OK result is ignored. In edit mode a dialog asks
     * whether to overwrite the supplier's details: its "是" (yes) button sets isUpdateRead true and
     * its "否" (no) button sets it false. Both buttons still process the photo, but only true lets
     * recognition fill the fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode != RESULT_OK){
            return;
        }
        // For the camera path a new supplier goes straight to processing, provided a path was
        // recorded when the photo was started.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if(StringUtil.isEmpty(isXiugai)){
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    mingpianShibei(takePhotoPathStr);
                }
            }else {
                new SweetAlertDialog(AddSupplyActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否覆盖供应商信息?")
                        .setCancelText("是")
                        .setConfirmText("否")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isUpdateRead = true;
                                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                                    mingpianShibei(takePhotoPathStr);
                                }
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isUpdateRead = false;
                                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                                    mingpianShibei(takePhotoPathStr);
                                }
                            }
                        })
                        .show();

            }
        } else if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            // The gallery path also needs non-null data, because the picture's Uri is read from
            // it.
            if(StringUtil.isEmpty(isXiugai)){
                Uri uri = data.getData();
                if (!StringUtil.isEmpty(uri)) {
                    // The Uri is converted to a file path; an empty path ends handling without a
                    // message.
                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                    if (StringUtil.isEmpty(path)) {
                        return;
                    }
                    mingpianShibei(path);
                }
            }else {
                new SweetAlertDialog(AddSupplyActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否覆盖供应商信息?")
                        .setCancelText("是")
                        .setConfirmText("否")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isUpdateRead = true;
                                Uri uri = data.getData();
                                if (!StringUtil.isEmpty(uri)) {
                                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                                    if (StringUtil.isEmpty(path)) {
                                        return;
                                    }
                                    mingpianShibei(path);
                                }
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isUpdateRead = false;
                                Uri uri = data.getData();
                                if (!StringUtil.isEmpty(uri)) {
                                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                                    if (StringUtil.isEmpty(path)) {
                                        return;
                                    }
                                    mingpianShibei(path);
                                }
                            }
                        })
                        .show();

            }

        }
    }

    /**
     * Lets recognition run in edit mode; it is false until the overwrite dialog sets it, and add
     * mode runs recognition regardless.
     */
    boolean isUpdateRead;
    /**
     * Processes a chosen card image. The image is reduced by Bimp.revitionImageSize, scaled by
     * ImageUtil.zoomImage with 1024 and 768, and saved to a file. It is then shown on the side
     * given by zhengType and uploaded, and recognition runs only for a new supplier or when
     * overwriting was accepted. The "正在识别" loading dialog opens under the same condition that
     * later starts recognition.
     */
    private void mingpianShibei(String path) {
        if(isUpdateRead||(StringUtil.isEmpty(isXiugai))){
            loadDialog = DialogUtil.createLoadingDialog(AddSupplyActivity.this, "正在识别");
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
        }

        Bitmap photo = null;
        File file = null;
        // If the decode, scale or save throws IOException, the dialog is closed here and file
        // stays null, so the check below returns without uploading.
        try {
            photo = Bimp.revitionImageSize(path);
            photo = ImageUtil.zoomImage(photo, 1024,768);
            file = FileHelper.saveBitmap(photo);
        } catch (IOException e) {
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
        }

        // A null file ends processing with no upload and no recognition.
        if(file==null){
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
            return;
        }

        // zhengType 0 fills the front image and 1 the back; each uploads the same saved file,
        // which produces the URL for that side.
        if (zhengType == 0) {
            iv_customer_zhengmian.setImageBitmap(photo);
            addUpload(file);
        } else if (zhengType == 1) {
            iv_customer_fanmian.setImageBitmap(photo);
            addUpload(file);
        }

        // Recognition reads the same saved file, so it works on the scaled image rather than the
        // original.
        if(isUpdateRead||(StringUtil.isEmpty(isXiugai))){
            addVCard(file);
        }
    }

    /**
     * Upload callback that shares loadDialog with recognition. It dismisses the dialog when the
     * request is prepared and again on success or failure, each time guarded by a null check and
     * isFinishing.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            if (!StringUtil.isEmpty(result)) {
                if (zhengType == 0) {
                    cardFrontUrl = result;
                } else if (zhengType == 1) {
                    cardBackUrl = result;
                }
            }
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
            // On failure the raw reply text is shown as the toast.
            ToastUtil.showToast(getApplicationContext(), result);
        }
    }
    /**
     * Sends the file as a multipart form to the upload URL, with user id, token, chain id and rent
     * id as text fields and the file's own name as the field name. Nothing is sent when mUser is
     * null.
     */
    private void addUpload(File file) {
        if (mUser != null) {
            ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", mUser.userid);
            params.put("userToken", userToken);
            params.put("chainId", mUser.chainid);
            params.put("rentId", mUser.rentid);
            MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
            entity.setTextFields(params);
            entity.setFileField(file);
            entity.setFileFieldName(file.getName());
            caller.call(entity, this);
        }
    }

    /**
     * Runs the card recognition call on a new thread so the UI thread is not blocked, and hands
     * the outcome to mHandler: what 1 carries the recognition text and what 2 carries a failure
     * message.
     */
    private void addVCard(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = CardRecognizeRestAPI.cardRecognize(file.getAbsolutePath());
                if (!StringUtil.isEmpty(result)) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "识别失败";
                    mHandler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * A Handler created with no Looper argument binds to the thread that builds the activity, the
     * main thread, so handleMessage may touch views and dialogs.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The recognition dialog is closed for every message, whether recognition succeeded or
            // failed.
            if(loadDialog!=null&&!isFinishing()){
                loadDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    initdata("" + msg.obj);
                    break;
                case 2:
                    ToastUtil.showToast(getApplicationContext(), "" + msg.obj);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Parses the recognition JSON and takes four arrays from it: "organization", "formatted_name",
     * "telephone" and "address". Any exception while parsing is caught and ignored, so bad input
     * leaves the form unchanged.
     */
    private void initdata(String data) {

        LogFactory.createLog().i(data);

        if (!StringUtil.isEmpty(data)) {
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                List<BusinessCardRecognition> nameList = JSON.parseArray(json.getString("organization"), BusinessCardRecognition.class);
                List<BusinessCardRecognition> nameArray = JSONObject.parseArray(json.getString("formatted_name"), BusinessCardRecognition.class);
                List<BusinessCardRecognitionTel> phoneArray = JSONObject.parseArray(json.getString("telephone"), BusinessCardRecognitionTel.class);
                List<BusinessCardRecognitionAddress> addressesArray = JSONObject.parseArray(json.getString("address"), BusinessCardRecognitionAddress.class);

                setvalue(nameList, nameArray, phoneArray, addressesArray);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Fills the form from the recognition lists, using only the first entry of each where present.
     * The organization item is parsed into a map whose "name" entry becomes the supplier name; the
     * first formatted name becomes the contact; the first address's country, region, locality and
     * street are joined in that order after StringUtil.ifNull. The phone field takes the first
     * number whose type list contains "work", and keeps its text if no such number exists.
     */
    private void setvalue(List<BusinessCardRecognition> nameList, List<BusinessCardRecognition> nameArray,
                          List<BusinessCardRecognitionTel> phoneArray, List<BusinessCardRecognitionAddress> addressesArray) {

        if (nameList != null && nameList.size() > 0) {
            BusinessCardRecognition supplyItem = nameList.get(0);
            Map<String, Object> map = JsonUtil.toMap(supplyItem.item);
            String obj = StringUtil.getMapValue(map, "name");
            et_addsupply_name.setText(obj);
        }
        if (nameArray != null && nameArray.size() > 0) {
            BusinessCardRecognition nameItem = nameArray.get(0);
            et_supply_fuzeren.setText(nameItem.item);
        }
        if (addressesArray != null && addressesArray.size() > 0) {
            BusinessCardRecognitionAddress addressItem = addressesArray.get(0);
            // For example, parts "CN", "Guangdong", null and "Road 1" are joined in that order
            // with the null part passed through StringUtil.ifNull.
            et_supply_adresss_detail.setText(
                            StringUtil.ifNull(addressItem.item.country) +
                            StringUtil.ifNull(addressItem.item.region) +
                            StringUtil.ifNull(addressItem.item.locality) +
                            StringUtil.ifNull(addressItem.item.street));
        }
        if (phoneArray != null && phoneArray.size() > 0) {//工作的电话.
            for (BusinessCardRecognitionTel phoneItem : phoneArray) {
                // The loop stops at the first phone whose type list contains "work", so later work
                // numbers are not used.
                if(JsonUtil.toJsonStrList(phoneItem.item.type).contains("work")){//工作电话
                    et_supply_tel.setText(phoneItem.item.number);
                    break;
                }

            }

        }
    }
    /**
     * 弹出选项框,类型分为供应商类型:custypetb和结算方式:paymenttb
     * @param v
     */
    private void startDlg(final View v, final String type){
        // Fetches the list named by type ("custypetb" for supplier type, "paymenttb" for
        // settlement) and shows it in a popup anchored to the clicked view. A pick sets that
        // view's text and stores the model in the matching field; failure shows nothing.
        CommonBase.getAddCustomerList(1,mUser, this, type, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object value) {
                 // The result is copied into a new ArrayList before it is handed to the popup.
                 List<IdNameModel> list = new ArrayList<>();
                list.addAll((List<IdNameModel>) value);
                SelectPicPopupWindow03 headPop = new SelectPicPopupWindow03(AddSupplyActivity.this,
                        16, list, new SelectPicPopupWindow03.ClickInemListener() {

                    @Override
                    public void result(Object object) {
                        final IdNameModel mIdNameModel = (IdNameModel) object;
                        ((TextView) v).setText(mIdNameModel.name);
                        // Only the two known keys update a model field; any other key only changes
                        // the text.
                        if(StringUtil.isSame(type,"paymenttb")){
                            paymenttbModel = mIdNameModel;
                        }else if(StringUtil.isSame(type,"custypetb")){
                            custypetbModel = mIdNameModel;
                        }
                    }
                });

                headPop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void failue() {

            }
        });
    }
    // 往来类别的选择弹窗
    SelectPicPopupWindow03 stockEarlyWarnType;
    /////////////////////////以下是权限的设置///////////////////////
    public void setIsEnable(){
        //带有isEdit时禁用全部输入,表示没有编辑权限
        if (getIntent().hasExtra("isEdit")) {
            // The presence of "isEdit" alone, whatever its value, disables both photo areas, every
            // input and picker, the active checkbox and the save button, then shows a
            // no-permission toast. setIsEnable runs once, from initData.
            findViewById(R.id.ly_customer_zhengmian).setEnabled(false);
            findViewById(R.id.ly_customer_fanmian).setEnabled(false);
            et_addsupply_code.setEnabled(false);
            et_addsupply_name.setEnabled(false);
            et_supply_fuzeren.setEnabled(false);
            et_supply_tel.setEnabled(false);
            cb_supply_qiyong.setEnabled(false);
            tv_supply_jiesuan.setEnabled(false);
            tv_supplydetail_iskehu.setEnabled(false);
            tv_supply_type.setEnabled(false);
            tv_province.setEnabled(false);
            tv_city.setEnabled(false);
            tv_qu.setEnabled(false);
            et_supply_adresss_detail.setEnabled(false);
            et_supply_remark.setEnabled(false);
            title_sure.setEnabled(false);
            ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
        }

    }
    public void setIsRequired(){
        // The markers change only when AppContext holds "prodDisposeModleTempSupply"; otherwise
        // they keep their layout defaults. When it is present, code, name, contact, phone,
        // settlement and category are always required.
        if(AppContext.getInstance().get("prodDisposeModleTempSupply")!=null){
            ProdDisposeModle  supplydisposeModel = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTempSupply");

            vAddsupplyCode.setVisibility(View.VISIBLE);
            vAddsupplyName.setVisibility(View.VISIBLE);
            vSupplyFuzeren.setVisibility(View.VISIBLE);
            vSupplyTel.setVisibility(View.VISIBLE);
            vSupplyJiesuan.setVisibility(View.VISIBLE);
            vSupplydetailIskehu.setVisibility(View.VISIBLE);

            // The supplier-type, address and remark markers follow whether the matching
            // configuration field is non-empty; INVISIBLE rather than GONE keeps the layout
            // spacing, and validation treats INVISIBLE as not required.
            if (!StringUtil.isEmpty(supplydisposeModel.VENDORTYPEID)) {
                vSupplyType.setVisibility(View.VISIBLE);
            } else {
                vSupplyType.setVisibility(View.INVISIBLE);
            }
              if (!StringUtil.isEmpty(supplydisposeModel.ADDRESS)) {
                vProvince.setVisibility(View.VISIBLE);
            } else {
                vProvince.setVisibility(View.INVISIBLE);
            }
            if (!StringUtil.isEmpty(supplydisposeModel.REMARK)) {
                vSupplyRemark.setVisibility(View.VISIBLE);
            } else {
                vSupplyRemark.setVisibility(View.INVISIBLE);
            }


        }

    }
}
