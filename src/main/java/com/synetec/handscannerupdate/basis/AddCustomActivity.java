/*
 * Creates or edits a customer through a form filled by hand, by server-backed pickers, or from a
 * photographed business card, then posts it to the ERP endpoint. initData reads the intent. A
 * non-null "isXiuagai" selects edit mode, so the save button calls updateCustomerInfo; otherwise
 * it calls addCustomerInfo. Both first check only the fields whose required markers setIsRequired
 * left visible. Pickers store a label plus an id-bearing model that the save methods read. A card
 * image passes through mingpianShibei to an upload, which stores the returned URL by zhengType,
 * and to a background recognition that mHandler feeds into the form.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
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
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CardRecognizeRestAPI;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 新增客户
 */
public class AddCustomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the "ispass" intent extra and sent unchanged by updateCustomerInfo;
     * addCustomerInfo ignores it and always sends "0" instead.
     */
    String ispass = "";

    /**
     * initView fills the code input with the current time; edit mode then replaces both code and
     * name with the record's values.
     */
    private EditText et_addcustomer_code, et_addcustomer_name;//名称,编码
    /**
     * The v* TextViews bound by ButterKnife are required-field markers. setIsRequired shows or
     * hides them, and each save method enforces a field only while its marker is VISIBLE, so a
     * marker's visibility is what makes a field mandatory.
     */
    @BindView(R.id.v_addcustomer_name)
    TextView vAddcustomerName;
    private EditText et_customer_fuzeren, et_customer_telPhone, et_customer_tel, et_customer_adress, et_customer_remark;
    /**
     * Picker labels show only the chosen name. The id that is actually submitted is kept in a
     * separate id field or IdNameModel, so setting one of these texts alone changes nothing on the
     * server, except tv_supplydetail_iskehu, whose text is parsed into the type code on save.
     */
    private TextView tv_customer_department, tv_supplydetail_iskehu, tv_customer_pricelevel, tv_customer_jiesuan,
            tv_customer_wuliu, tv_customer_type, tv_customer_quyu, tv_customer_circuit, tv_selectSalesman, tv_developer, tv_province, tv_city, tv_qu;
    @BindView(R.id.v_customer_fuzeren)
    TextView vCustomerFuzeren;
    @BindView(R.id.v_customer_telPhone)
    TextView vCustomerTelPhone;
    @BindView(R.id.v_customer_tel)
    TextView vCustomerTel;
    @BindView(R.id.v_customer_pricelevel)
    TextView vCustomerPricelevel;
    @BindView(R.id.v_customer_jiesuan)
    TextView vCustomerJiesuan;
    @BindView(R.id.v_supplydetail_iskehu)
    TextView vSupplydetailIskehu;
    @BindView(R.id.v_customer_wuliu)
    TextView vCustomerWuliu;
    @BindView(R.id.v_customer_type)
    TextView vCustomerType;
    @BindView(R.id.v_customer_circuit)
    TextView vCustomerCircuit;
    @BindView(R.id.v_customer_quyu)
    TextView vCustomerQuyu;
    @BindView(R.id.v_selectSalesman)
    TextView vSelectSalesman;
    @BindView(R.id.v_province)
    TextView vProvince;
    @BindView(R.id.v_customer_remark)
    TextView vCustomerRemark;
    /**
     * Save button in the title bar; setIsEnable disables it together with the inputs when the form
     * is locked.
     */
    TextView title_sure;
    private TextView tvTitle;

    /**
     * wxNickname and accountId come from the intent and are read only by addCustomerInfo when
     * followreminderInt is 1; the nickname then replaces the contact input as linkman.
     */
    private String wxNickname;
    private String accountId;
    private int followreminderInt;//是否由微信某个销售咨询跳转过来添加客户
    /**
     * When 1, a successful add goes on to the customer detail screen instead of simply finishing
     * with RESULT_CANCELED.
     */
    private int source;
    /**
     * When non-empty, a successful add with source 1 first binds this contact to the new customer
     * through commitDesignatedCustomer before the detail screen opens.
     */
    private String linkmanId;//外部联系人ID
    @BindView(R.id.v_addcustomer_code)
    TextView vAddcustomerCode;

    /**
     * Edit-mode switch. onClick and initData test only whether it is null, while onActivityResult
     * and mingpianShibei use StringUtil.isEmpty, so an empty value saves through the update path
     * but handles card photos as in add mode.
     */
    private String isXiuagai;
    /**
     * Record from the "supplyDetailModel" extra; it supplies the prefilled values, the cid and
     * linkid sent on update, and the flag that locks the price level.
     */
    private SupplyDetailModel mSupplyDetailModel;
    KeyModel keymodel;
    /**
     * Set from the record when it is present and from AddUserPhotoCallback after an upload; both
     * save methods send whatever value it holds at that moment.
     */
    public String cardFrontUrl;//名片正面
    public String cardBackUrl;//名片反面
    /**
     * Starts as the user's department, is replaced by the record's when it has one or by
     * selectDepartment, and is cleared to blank by the dialog's no-value callback.
     */
    public String departmentId;
    public String departmentName;
    /**
     * Ids sent on save. They start as the logged-in user's id and change only through the
     * fuzzy-search pickers or the edited record, never through the label text.
     */
    String salesManId;
    String developerid;

    /**
     * Province, city and district ids, where 0 means not chosen; onClick refuses the city picker
     * while the province is 0 and the district picker while either is 0.
     */
    int provideIdStr;
    int cityId;
    int quyuId;
    /**
     * All six models are non-null once initData returns, because each branch creates any missing
     * one and the route model is created at the end; the save methods dereference them without
     * checks.
     */
    IdNameModel pricetbModel,//价格级别
            paymenttbModel,//结算方式
            transtbModel,//物流方式
            custypetbModel,//客户类型
            circuitModel,
            areatbModel;//区域
    /**
     * Account type code sent on save, 1 for customer, 2 for supplier and 0 for both. It is
     * recomputed from the label on each save and keeps its last value when the label matches none
     * of the three.
     */
    private int type = 1;
    /**
     * Card previews; a record loads its stored URLs into them and mingpianShibei shows newly taken
     * images on the side given by zhengType.
     */
    private ImageView iv_customer_zhengmian, iv_customer_fanmian;

    /**
     * Order matters here: the layout must be set before ButterKnife and findViewById, and initView
     * must run before initData because initData writes into the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_custom);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Fills the form from the intent in three passes: record-level values when a supplyDetailModel
     * is present, then defaults or record values depending on isXiuagai, then the price-level
     * lock, read-only mode and required markers.
     */
    private void initData() {
        // Looked up here rather than in initView, so it has to come before the switch below that
        // sets its text from the record.
        tv_supplydetail_iskehu = findViewById(R.id.tv_supplydetail_iskehu);
        tv_supplydetail_iskehu.setOnClickListener(this);
        Intent intent = getIntent();
        isXiuagai = intent.getStringExtra("isXiuagai");
        ispass = intent.getStringExtra("ispass");
        source = intent.getIntExtra("source", 0);
        linkmanId = intent.getStringExtra("linkman_id");
        accountId = intent.getStringExtra("accountId");
        wxNickname = intent.getStringExtra("wx_nickname");
        followreminderInt = intent.getIntExtra("followreminderInt", 0);
        // The assignment inside the test keeps the record even when isXiuagai is absent, so the
        // title, card images and type label can come from a record while the save button still
        // takes the add path.
        if ((mSupplyDetailModel = (SupplyDetailModel) intent.getSerializableExtra("supplyDetailModel")) != null) {
            tvTitle.setText("客户修改");
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;
            cardFrontUrl = mSupplyDetailModel.cardfronturl;
            cardBackUrl = mSupplyDetailModel.cardbackurl;
            MyUILUtils.displayImage(cardFrontUrl, iv_customer_zhengmian);
            MyUILUtils.displayImage(cardBackUrl, iv_customer_fanmian);
            // Maps the stored type code to the same label text the save methods parse back into a
            // code: 1 customer, 2 supplier, 0 both. Any other code leaves the label as it was.
            switch (mSupplyDetailModel.type) {
                case 1://客户
                    tv_supplydetail_iskehu.setText("客户");
                    break;

                case 2://供应商
                    tv_supplydetail_iskehu.setText("供应商");
                    break;

                case 0://既是客户又是供应商
                    tv_supplydetail_iskehu.setText("既是客户又是供应商");
                    break;

                default:
                    break;
            }
        }

        // Add mode: create the empty models so the save methods can read their ids, then ask the
        // server for default price level, settlement and delivery values, which arrive later and
        // fill these same models.
        if (isXiuagai == null) {
            if (pricetbModel == null) {
                pricetbModel = new IdNameModel();
            }
            if (paymenttbModel == null) {
                paymenttbModel = new IdNameModel();
            }
            if (transtbModel == null) {
                transtbModel = new IdNameModel();
            }
            if (custypetbModel == null) {
                custypetbModel = new IdNameModel();
            }
            if (areatbModel == null) {
                areatbModel = new IdNameModel();
            }
            getCommitDesignatedGetDefaultValue();
        }

        // Salesperson, developer and department default to the logged-in user; edit mode overrides
        // them from the record in the next block.
        tv_selectSalesman.setText(mUser.username);
        tv_developer.setText(mUser.username);
        salesManId = mUser.userid;
        developerid = mUser.userid;
        departmentId = mUser.depid;
        departmentName = mUser.department;
        MyTextUtils.setText(tv_customer_department, mUser.department);
        // Edit mode copies every field and every picker id from the record, so saving without
        // changes resubmits the same values rather than the defaults.
        if (isXiuagai != null) {
            et_addcustomer_code.setText(mSupplyDetailModel.code);
            et_addcustomer_name.setText(mSupplyDetailModel.name);
            et_customer_fuzeren.setText(mSupplyDetailModel.linkname);
            et_customer_tel.setText(mSupplyDetailModel.mobie);
            et_customer_telPhone.setText(mSupplyDetailModel.tel);
            tv_customer_pricelevel.setText(mSupplyDetailModel.pricelevel);
            tv_customer_jiesuan.setText(mSupplyDetailModel.payname);
            tv_customer_wuliu.setText(mSupplyDetailModel.transname);
            tv_customer_type.setText(mSupplyDetailModel.customertype);
            tv_customer_quyu.setText(mSupplyDetailModel.areaname);
            tv_selectSalesman.setText(mSupplyDetailModel.salesmanname);
            tv_developer.setText(mSupplyDetailModel.developername);
            tv_customer_circuit.setText(mSupplyDetailModel.routename);
            tv_province.setText(mSupplyDetailModel.proname);
            tv_city.setText(mSupplyDetailModel.cityname);
            tv_qu.setText(mSupplyDetailModel.disname);
            et_customer_adress.setText(mSupplyDetailModel.address);
            et_customer_remark.setText(mSupplyDetailModel.remark);
            provideIdStr = mSupplyDetailModel.province;
            cityId = mSupplyDetailModel.municipal;
            quyuId = mSupplyDetailModel.countylevel;
            salesManId = mSupplyDetailModel.salesmanid;
            developerid = mSupplyDetailModel.developerid;
            // The department id and name come from the record only when it has a department id.
            // Otherwise they keep the values taken from the user above until a department is
            // picked.
            if (!TextUtils.isEmpty(mSupplyDetailModel.departmentid)) {
                departmentId = mSupplyDetailModel.departmentid;
                departmentName = mSupplyDetailModel.mdepartmentname;
                MyTextUtils.setText(tv_customer_department, departmentName);
            }

            if (pricetbModel == null) {
                pricetbModel = new IdNameModel();
            }
            if (paymenttbModel == null) {
                paymenttbModel = new IdNameModel();
            }
            if (transtbModel == null) {
                transtbModel = new IdNameModel();
            }
            if (custypetbModel == null) {
                custypetbModel = new IdNameModel();
            }
            if (areatbModel == null) {
                areatbModel = new IdNameModel();
            }
            if (circuitModel == null) {
                circuitModel = new IdNameModel();
            }
            pricetbModel.id = mSupplyDetailModel.pricelevelid;
            paymenttbModel.id = mSupplyDetailModel.paymentid;
            transtbModel.id = mSupplyDetailModel.transmodeid;
            custypetbModel.id = mSupplyDetailModel.customertypeid;
            areatbModel.id = mSupplyDetailModel.areaid;
            // The route id in the record is converted with MyIntegerUtils.parseInt, while the
            // other ids are copied directly into their models.
            circuitModel.id = MyIntegerUtils.parseInt(mSupplyDetailModel.routeid);
        }
        if (mSupplyDetailModel != null) {
            if (StringUtil.isSame(mSupplyDetailModel.modifyCusPriceLevel, "0")) {
                //未开通客户修改权限，则将价格级别不可编辑
                tv_customer_pricelevel.setBackgroundResource(R.color.color_e4e4e4);
                tv_customer_pricelevel.setEnabled(false);
            }
        }
        // Add mode does not create the route model above, so it is created here; after this point
        // every picker model exists.
        if (circuitModel == null) {
            circuitModel = new IdNameModel();
        }
        // setIsEnable may lock the whole form, and setIsRequired then decides which markers, and
        // therefore which save checks, are active.
        setIsEnable();
        setIsRequired();
    }

    /**
     * Looks up the title bar and form views and routes all their clicks to onClick; it never reads
     * the intent, which initData handles afterwards.
     */
    private void initView() {
        // The back button's id belongs to another module's resources, which is why onClick matches
        // it with the same fully qualified id.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        tvTitle = findViewById(butterknife.R.id.title);
        tvTitle.setText("新增客户");

        title_sure = findViewById(R.id.title_sure);
        title_sure.setOnClickListener(this);
        title_sure.setVisibility(View.VISIBLE);//标题保存

        et_addcustomer_code = findViewById(R.id.et_addcustomer_code);
        et_addcustomer_name = findViewById(R.id.et_addcustomer_name);
        et_customer_fuzeren = findViewById(R.id.et_customer_fuzeren);
        et_customer_tel = findViewById(R.id.et_customer_tel);
        et_customer_telPhone = findViewById(R.id.et_customer_telPhone);
        tv_customer_pricelevel = findViewById(R.id.tv_customer_pricelevel);
        tv_customer_jiesuan = findViewById(R.id.tv_customer_jiesuan);
        tv_customer_wuliu = findViewById(R.id.tv_customer_wuliu);
        tv_customer_type = findViewById(R.id.tv_customer_type);
        tv_customer_quyu = findViewById(R.id.tv_customer_quyu);
        tv_developer = findViewById(R.id.tv_developer);
        tv_selectSalesman = findViewById(R.id.tv_selectSalesman);
        tv_customer_department = findViewById(R.id.tv_customer_department);

        tv_customer_circuit = findViewById(R.id.tv_customer_circuit);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        tv_qu = findViewById(R.id.tv_qu);
        et_customer_adress = findViewById(R.id.et_customer_adress);
        et_customer_remark = findViewById(R.id.et_customer_remark);
        findViewById(R.id.ly_customer_zhengmian).setOnClickListener(this);
        findViewById(R.id.ly_customer_fanmian).setOnClickListener(this);
        iv_customer_zhengmian = findViewById(R.id.iv_customer_zhengmian);
        iv_customer_fanmian = findViewById(R.id.iv_customer_fanmian);


        tv_customer_pricelevel.setOnClickListener(this);
        tv_customer_jiesuan.setOnClickListener(this);
        tv_customer_wuliu.setOnClickListener(this);
        tv_customer_type.setOnClickListener(this);
        tv_customer_quyu.setOnClickListener(this);

        tv_customer_circuit.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_qu.setOnClickListener(this);

        tv_customer_department.setOnClickListener(this);
        findViewById(R.id.lr_selectSalesman).setOnClickListener(this);
        findViewById(R.id.lr_developer).setOnClickListener(this);

        //开启软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInputFromInputMethod(et_addcustomer_name.getWindowToken(), 0);
        et_addcustomer_code.setText(MyTimeUtils.getTime1ff());//编码默认当前时间
    }

    /**
     * Fetches a list of places under provideId and lets the user pick one; tag picks which id the
     * choice updates. onClick calls it with parent 0 and level 1 for provinces, with the province
     * id and level 2 for cities, and with the city id and level 3 for districts.
     */
    private void getProviceOrCityOrPlace(int provideId, final View v, final int tag, int level) {
        showLoadDialog();
        CommonBase.getXDSSQList(mUser, this, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                // A null list only closes the loading dialog; no popup appears and the ids stay as
                // they were.
                if (object != null) {
                    List list = (List) object;
                    new SelectPicPopupWindow03(AddCustomActivity.this, 51, list, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            IdNameModel model = (IdNameModel) object;
                            // Choosing a higher level clears the levels below it. Picking province
                            // 5 sets cityId and quyuId to 0 and blanks their labels, so the city
                            // must be picked again before the district picker is allowed.
                            if (tag == 0) {
                                provideIdStr = model.id;
                                tv_province.setText(model.name);
                                cityId = 0;//联动
                                quyuId = 0;//联动
                                tv_city.setText("");
                                tv_qu.setText("");
                            } else if (tag == 1) {
                                cityId = model.id;
                                tv_city.setText(model.name);
                                quyuId = 0;//联动
                                tv_qu.setText("");
                            } else if (tag == 2) {
                                quyuId = model.id;
                                tv_qu.setText(model.name);
                            }
                        }
                    }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        }, provideId, level);
    }

    /**
     * Builds a CustomerEdit request for the record in mSupplyDetailModel, checks the required
     * fields and sends it; UpdateCustomerInfoListener handles the reply and clears isLoad on
     * either outcome.
     */
    private void updateCustomerInfo() {
        Paramats paramats = new Paramats("CustomerAction.CustomerEdit", mUser.rentid);
        paramats.setParameter("name", et_addcustomer_name.getText().toString());
        paramats.setParameter("customerCode", et_addcustomer_code.getText().toString());
        paramats.setParameter("cid", mSupplyDetailModel.id);
        paramats.setParameter("customertypeid", custypetbModel.id);
        paramats.setParameter("salesManId", salesManId);
        paramats.setParameter("developerid", developerid);

        // Checks run in form order and stop at the first empty required field with a toast.
        // Returning here leaves isLoad false and no dialog shown, so the user can fix the field
        // and tap save again; the partly filled paramats is dropped.
        if (vAddcustomerCode.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_addcustomer_code.getText().toString())) {
                ToastUtil.showToast("请补充完客户编码信息");
                return;
            }
        }
        if (vAddcustomerName.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_addcustomer_name.getText().toString())) {
                ToastUtil.showToast("请补充完客户名称信息");
                return;
            }
        }
        if (vCustomerFuzeren.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_fuzeren.getText().toString())) {
                ToastUtil.showToast("请补充完负责人名称信息");
                return;

            }
        }
        if (vCustomerTel.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_tel.getText().toString())) {
                ToastUtil.showToast("请补充完手机号码信息");
                return;

            }
        }
        if (vCustomerTelPhone.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_telPhone.getText().toString())) {
                ToastUtil.showToast("请补充完电话号码信息");
                return;

            }
        }
        if (vCustomerPricelevel.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_pricelevel.getText().toString())) {
                ToastUtil.showToast("请补充完价格级别信息");
                return;

            }
        }
        if (vCustomerJiesuan.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_jiesuan.getText().toString())) {
                ToastUtil.showToast("请补充完结算方式信息");
                return;

            }
        }
        if (vSupplydetailIskehu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_supplydetail_iskehu.getText().toString())) {
                ToastUtil.showToast("请补充完往来类别信息");
                return;

            }
        }
        if (vCustomerWuliu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_wuliu.getText().toString())) {
                ToastUtil.showToast("请补充完送货方式信息");
                return;

            }
        }
        if (vCustomerType.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_type.getText().toString())) {
                ToastUtil.showToast("请补充完客户类型信息");
                return;

            }
        }
        if (vCustomerCircuit.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_circuit.getText().toString())) {
                ToastUtil.showToast("请补充完线路信息");
                return;

            }
        }
        if (vCustomerQuyu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_quyu.getText().toString())) {
                ToastUtil.showToast("请补充完客户区域信息");
                return;

            }
        }
        if (vSelectSalesman.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_selectSalesman.getText().toString())) {
                ToastUtil.showToast("请补充完业务员信息");
                return;

            }
        }
        // One marker covers province, city, district and street address together, so all four must
        // be filled whenever it is visible.
        if (vProvince.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_province.getText().toString()) ||
                    StringUtil.isEmpty(tv_city.getText().toString()) ||
                    StringUtil.isEmpty(tv_qu.getText().toString()) ||
                    StringUtil.isEmpty(et_customer_adress.getText().toString())) {

                ToastUtil.showToast("请补充完省市区和地址信息");
                return;
            }
        }
        if (vCustomerRemark.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_remark.getText().toString())) {
                ToastUtil.showToast("请补充完备注信息");
                return;
            }
        }
        // Set only after validation passes; onClick reads isLoad to stop a second submit while
        // this request is in flight.
        showLoadDialog("保存中...");
        isLoad = true;

        paramats.setParameter("pricelevelid", pricetbModel.id);
        paramats.setParameter("transmodeid", transtbModel.id);
        paramats.setParameter("paymentid", paymenttbModel.id);
        paramats.setParameter("areaid", areatbModel.id);
        // routeId is added only when StringUtil.isEmpty reports the route id as non-empty, while
        // the other picker ids are sent whatever their value.
        if (!StringUtil.isEmpty(circuitModel.id)) {
            paramats.setParameter("routeId", circuitModel.id);
        }
        paramats.setParameter("province", provideIdStr);
        paramats.setParameter("municipal", cityId);
        paramats.setParameter("countylevel", quyuId);

        paramats.setParameter("areaname", areatbModel.name);

        // Taken from the intent, unlike the add request, which always sends "0".
        paramats.setParameter("ispass", ispass);
        paramats.setParameter("address", et_customer_adress.getText().toString());
        paramats.setParameter("companymobile", et_customer_tel.getText().toString());
        paramats.setParameter("companyTel", et_customer_telPhone.getText().toString());
        paramats.setParameter("remark", et_customer_remark.getText().toString());
        paramats.setParameter("creater", mUser.userid);
        paramats.setParameter("linkman", et_customer_fuzeren.getText().toString());
        paramats.setParameter("linkid", mSupplyDetailModel.linkid);
        paramats.setParameter("mobie", et_customer_tel.getText().toString());
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("cardFrontUrl", cardFrontUrl);
        paramats.setParameter("cardBackUrl", cardBackUrl);
        paramats.setParameter("isdelete", 0);
        // The account type is derived from the label text at save time rather than stored when
        // picked, so the text must match one of these three strings exactly; for example "供应商"
        // gives 2.
        String typeStr = tv_supplydetail_iskehu.getText().toString();

        if (StringUtil.isSame(typeStr, "客户")) {
            type = 1;
        } else if (StringUtil.isSame(typeStr, "供应商")) {
            type = 2;
        } else if (StringUtil.isSame(typeStr, "既是客户又是供应商")) {
            type = 0;
        }

        paramats.setParameter("type", type);
        paramats.setParameter("departmentid", departmentId);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new UpdateCustomerInfoListener(AddCustomActivity.this));
        mApiCaller2.entrace(Constant.getErpUrl(AddCustomActivity.this), paramats, AddCustomActivity.this, false);
    }

    /**
     * Requests the base lookup lists; GetCustomerBaseInfoListener then takes the first entry of
     * each as the default price level, delivery mode, customer type and area.
     */
    private void getCustomerBaseInfo() {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetCustomerBaseInfoListener(AddCustomActivity.this));
        mApiCaller2.entrace(Constant.getErpUrl(AddCustomActivity.this), paramats, AddCustomActivity.this, false);
    }

    /**
     * Same validation as updateCustomerInfo, followed by a CustomerAdd request. It differs in
     * sending ispass "0", the type under "flag", blank organization and licence fields, and, when
     * followreminderInt is 1, the account id and nickname from the intent.
     */
    private void addCustomerInfo() {
        Paramats paramats = new Paramats("CustomerAction.CustomerAdd", mUser.rentid);
        paramats.setParameter("name", et_addcustomer_name.getText().toString());
        paramats.setParameter("customerCode", et_addcustomer_code.getText().toString());
        paramats.setParameter("salesManId", salesManId);
        paramats.setParameter("developerid", developerid);

        // Same first-failure-wins checks as the update path; a change to which fields are checked
        // has to be made in both methods.
        if (vAddcustomerCode.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_addcustomer_code.getText().toString())) {
                ToastUtil.showToast("请补充完客户编码信息");
                return;
            }
        }
        if (vAddcustomerName.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_addcustomer_name.getText().toString())) {
                ToastUtil.showToast("请补充完客户名称信息");
                return;
            }
        }
        if (vCustomerFuzeren.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_fuzeren.getText().toString())) {
                ToastUtil.showToast("请补充完负责人名称信息");
                return;

            }
        }
        if (vCustomerTel.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_tel.getText().toString())) {
                ToastUtil.showToast("请补充完手机号码信息");
                return;

            }
        }
        if (vCustomerTelPhone.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_telPhone.getText().toString())) {
                ToastUtil.showToast("请补充完电话号码信息");
                return;

            }
        }
        if (vCustomerPricelevel.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_pricelevel.getText().toString())) {
                ToastUtil.showToast("请补充完价格级别信息");
                return;

            }
        }
        if (vCustomerJiesuan.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_jiesuan.getText().toString())) {
                ToastUtil.showToast("请补充完结算方式信息");
                return;

            }
        }
        if (vSupplydetailIskehu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_supplydetail_iskehu.getText().toString())) {
                ToastUtil.showToast("请补充完往来类别信息");
                return;

            }
        }
        if (vCustomerWuliu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_wuliu.getText().toString())) {
                ToastUtil.showToast("请补充完送货方式信息");
                return;

            }
        }
        if (vCustomerType.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_type.getText().toString())) {
                ToastUtil.showToast("请补充完客户类型信息");
                return;

            }
        }
        if (vCustomerCircuit.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_circuit.getText().toString())) {
                ToastUtil.showToast("请补充完线路信息");
                return;

            }
        }
        if (vCustomerQuyu.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_customer_quyu.getText().toString())) {
                ToastUtil.showToast("请补充完客户区域信息");
                return;

            }
        }
        if (vSelectSalesman.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_selectSalesman.getText().toString())) {
                ToastUtil.showToast("请补充完业务员信息");
                return;

            }
        }
        if (vProvince.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(tv_province.getText().toString()) ||
                    StringUtil.isEmpty(tv_city.getText().toString()) ||
                    StringUtil.isEmpty(tv_qu.getText().toString()) ||
                    StringUtil.isEmpty(et_customer_adress.getText().toString())) {

                ToastUtil.showToast("请补充完省市区和地址信息");
                return;
            }
        }
        if (vCustomerRemark.getVisibility() == View.VISIBLE) {
            if (StringUtil.isEmpty(et_customer_remark.getText().toString())) {
                ToastUtil.showToast("请补充完备注信息");
                return;
            }
        }
        showLoadDialog("保存中...");
        isLoad = true;


        paramats.setParameter("customertypeid", custypetbModel.id);//客户类型id
        paramats.setParameter("pricelevelid", pricetbModel.id);//客户价格类型id
        paramats.setParameter("transmodeid", transtbModel.id);//客户物流方式id
        paramats.setParameter("paymentid", paymenttbModel.id);//客户结算方式id
        paramats.setParameter("areaid", areatbModel.id);//客户区域id
        if (!StringUtil.isEmpty(circuitModel.id)) {
            paramats.setParameter("routeId", circuitModel.id);//客户线路id
        }
        paramats.setParameter("province", provideIdStr);//省
        paramats.setParameter("municipal", cityId);//市
        paramats.setParameter("countylevel", quyuId);//区

        paramats.setParameter("areaname", areatbModel.name);

        paramats.setParameter("ispass", "0");
        paramats.setParameter("address", et_customer_adress.getText().toString());//客户地址
        paramats.setParameter("companymobile", et_customer_tel.getText().toString());//电话
        paramats.setParameter("companyTel", et_customer_telPhone.getText().toString());//座机号码
        paramats.setParameter("remark", et_customer_remark.getText().toString());//备注

        paramats.setParameter("creater", mUser.userid);//userid
        paramats.setParameter("mobie", et_customer_tel.getText().toString());//电话
        paramats.setParameter("organizationcode", "");
        paramats.setParameter("managelicence", "");
        paramats.setParameter("cardFrontUrl", cardFrontUrl);//名片识别正面
        paramats.setParameter("cardBackUrl", cardBackUrl);//名片识别反面

        String typeStr = tv_supplydetail_iskehu.getText().toString();
        if (StringUtil.isSame(typeStr, "客户")) {
            type = 1;
        } else if (StringUtil.isSame(typeStr, "供应商")) {
            type = 2;
        } else if (StringUtil.isSame(typeStr, "既是客户又是供应商")) {
            type = 0;
        }

        paramats.setParameter("flag", type);//客户标识
        // With followreminderInt 1 the linkman comes from the intent's nickname rather than the
        // contact input, and the account id and minitype are added.
        if (followreminderInt == 1) {
            paramats.setParameter("cusAccountId", accountId);
            paramats.setParameter("linkman", wxNickname);
            paramats.setParameter("minitype", "marketprods");
        } else {
            paramats.setParameter("linkman", et_customer_fuzeren.getText().toString());//负责人
        }
        paramats.setParameter("departmentid", departmentId);
        ApiCaller2 mApiCaller2 = new ApiCaller2(new CommHttpCallback() {
            // Runs for a successful HTTP response. The reply's Message, when present, replaces the
            // default success toast, and customerid is read from its data for the step that
            // follows.
            @Override
            public void onResponseSuccess(final String result) {
                super.onResponseSuccess(result);
                // Two analytics events with the same name are recorded before the reply is parsed,
                // so they count the add even when the reply cannot be read.
                MobclickAgent.onEvent(AddCustomActivity.this, "client_add_client", UmengparameterUtils.setParameter());
                StatService.onEvent(AddCustomActivity.this, "client_add_client", "client_add_client", 1, UmengparameterUtils.setParameter());
                isLoad = false;
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                String customerId = "";
                // A reply that does not parse still counts as success with customerId left empty,
                // so a later detail screen opens without an id.
                if (returnValue != null) {
                    ToastUtil.showToast(StringUtil.isEmpty(returnValue.Message) ? "添加成功" : returnValue.Message);
                    customerId = returnValue.getDataFieldValue("customerid");
                } else {
                    ToastUtil.showToast("添加成功");
                }
                int source = AddCustomActivity.this.source;
                // source 1 continues to the customer detail, directly or after binding linkmanId;
                // any other source returns to the caller.
                if (source == 1) {
                    String customerName = et_addcustomer_name.getText().toString();//客户名称
                    String customerMobile = et_customer_tel.getText().toString();//客户手机号
                    String address = et_customer_adress.getText().toString();

                    if (TextUtils.isEmpty(linkmanId)) {
                        toOpenCustomerDetailActivity(customerId, customerName, customerMobile, address);
                    } else {
                        commitDesignatedCustomer(linkmanId, customerId, customerName, customerMobile, address);
                    }
                } else {
                    // Only the path that opens the detail screen reports RESULT_OK.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // Only the flag and the dialog are reset here; the form stays open for a retry and
                // this method shows no toast of its own.
                super.onResponseFailed(result);
                isLoad = false;
                dismissLoadDialog();
            }
        });
        mApiCaller2.entrace(Constant.getErpUrl(AddCustomActivity.this), paramats, AddCustomActivity.this, false, false);
    }

    /**
     * 将联系人指定给客户
     */
    private void commitDesignatedCustomer(String linkmanId, final String customerId, final String customerName, final String customerMobile, final String address) {
        // Binds contact linkmanId to the new customer through AppointCustomer. Success opens the
        // detail screen whatever the reply says; failure logs, returns RESULT_CANCELED and
        // finishes, leaving the customer created but not bound.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.AppointCustomer", mUser.rentid);
        paramats.setParameter("customerid", customerId);
        paramats.setParameter("id", linkmanId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToastBottom(AppContext.getInstance().getApplicationContext(), returnValue.Message, 0);
                }
                toOpenCustomerDetailActivity(customerId, customerName, customerMobile, address);
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                MyLogUtils.d("联系人与客户绑定失败！");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, mActivity, false);
    }

    /**
     * Builds a CustomerInfoBean for the new customer, opens its detail screen, then reports
     * RESULT_OK and finishes. A blank id leaves the bean's id unset. A non-numeric id makes
     * Integer.parseInt throw, which the catch prints, so the screen stays open with no result set.
     */
    private void toOpenCustomerDetailActivity(String customerId, String cusName, String cusMobile, String address) {
        try {
            CustomerInfoBean customerInfo = new CustomerInfoBean();
            if (StringUtils.isNotBlank(customerId)) {
                customerInfo.setCustomerId(Integer.parseInt(customerId));
            }
            customerInfo.setName(cusName);
            customerInfo.setMobie(cusMobile);
            customerInfo.setAddress(address);
            ComMethodHelper.openCustomerDetailActivity(mActivity, 2, customerInfo);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the inherited fuzzy-search dialog seeded with the current department name. A chosen
     * row updates the name and the id separately, so a row missing one key keeps the old value for
     * it.
     */
    private void selectDepartment() {
        showCustomDialog(0, departmentName, 10, new HandleFullDialogItemClickEvent() {
            @Override
            public void setValue(String msg) {

            }

            @Override
            public void itemclick(int position) {
                // The dialog is dismissed only while the activity is not finishing, so a late pick
                // does not act on a closing window.
                if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                    mfuzzyQueryDialog.dismiss();
                }
                Map<String, Object> map = mListSearch.get(position);
                if (!StringUtil.isEmpty(map.get("departmentname"))) {
                    departmentName = map.get("departmentname").toString();
                    MyTextUtils.setText(tv_customer_department, departmentName);
                }
                if (!StringUtil.isEmpty(map.get("departmentid"))) {
                    try {
                        // The id may arrive in decimal form. It is parsed as a double, cast to int
                        // and turned back into text, so a value of 12.0 is stored as "12"; a parse
                        // failure keeps the previous id.
                        departmentId = (int) StringUtil.exactDoubleValue(map.get("departmentid").toString())+"";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void noValueListenener() {
                // Clearing the search clears the department completely, so departmentid is sent
                // blank on the next save.
                departmentId = "";
                departmentName = "";
                tv_customer_department.setText("");
            }
        });
    }

    /**
     * Single dispatcher for every clickable view. SensorsDataAutoTrackHelper.trackViewOnClick at
     * the end records the click, so branches that return early must call it themselves, as the
     * city and district guards do.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.lr_developer:
                // Developer and salesperson pickers set the id from the row's "userid" and the
                // label from "username". Every outcome, picked, typed or empty, dismisses the
                // dialog where needed and hides the keyboard through EditextUtils.
                showCustomDialog(0, tv_developer.getText().toString(), 96, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String msg) {
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void itemclick(int position) {
                        Map<String, Object> map = mListSearch.get(position);
                        developerid = StringUtil.getMapValue(map, "userid");
                        tv_developer.setText(StringUtil.getMapValue(map, "username"));
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void noValueListenener() {
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }
                });
                break;
            case R.id.lr_selectSalesman:
                showCustomDialog(0, tv_selectSalesman.getText().toString(), 75, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String msg) {
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void itemclick(int position) {
                        Map<String, Object> map = mListSearch.get(position);
                        salesManId = StringUtil.getMapValue(map, "userid");
                        tv_selectSalesman.setText(StringUtil.getMapValue(map, "username"));
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void noValueListenener() {
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }
                });
                break;
            case R.id.tv_customer_department:
                // Repeated quick taps are ignored whenever MySystemUtils.isSmallFastClick returns
                // true, so only one department dialog opens.
                if (!MySystemUtils.isSmallFastClick()) {
                    selectDepartment();
                }
                break;
            case R.id.title_sure:
                // While isLoad is true a tap only shows the loading dialog again, so a second
                // request cannot start until the first response clears the flag.
                if (isLoad == false) {
                    if (isXiuagai != null) {
                        updateCustomerInfo();
                    } else {
                        addCustomerInfo();
                    }
                } else {
                    showLoadDialog();
                }
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // The four lookup pickers share startDlg; the string names both the server list to
            // load and the model field the pick is stored in.
            case R.id.tv_customer_pricelevel:
                startDlg(v, "pricetb");
                break;
            case R.id.tv_customer_jiesuan:
                startDlg(v, "paymenttb");
                break;
            case R.id.tv_customer_wuliu:
                startDlg(v, "transtb");
                break;
            case R.id.tv_customer_type:
                startDlg(v, "custypetb");
                break;
            case R.id.tv_customer_quyu:
                // Area uses the fuzzy-search dialog rather than startDlg. The row id is parsed to
                // an int and a fresh IdNameModel replaces areatbModel, so the areaname sent on
                // save is this row's name.
                showCustomDialog(0, tv_customer_quyu.getText().toString(), 84, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String msg) {
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void itemclick(int position) {
                        Map<String, Object> map = mListSearch.get(position);

                        IdNameModel model = new IdNameModel();//区域
                        model.id = MyIntegerUtils.parseInt(StringUtil.getMapValue(map, "id"));
                        model.name = StringUtil.getMapValue(map, "name");

                        tv_customer_quyu.setText(model.name);
                        areatbModel = model;

                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }

                    @Override
                    public void noValueListenener() {
                        EditextUtils.hintInput(AddCustomActivity.this, v);
                        EditextUtils.hintInputHand(AddCustomActivity.this, v);
                    }
                });
                break;

            case R.id.tv_customer_circuit:
                circuit(v);
                break;
            case R.id.tv_province:
                getProviceOrCityOrPlace(0, v, 0, 1);
                break;
            case R.id.tv_city:
                // The guard returns before the shared tracking call at the end of onClick, so it
                // records the click itself.
                if (provideIdStr == 0) {
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    getProviceOrCityOrPlace(provideIdStr, v, 1, 2);
                }
                break;
            case R.id.tv_qu:
                if ((cityId == 0) || (provideIdStr == 0)) {
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    getProviceOrCityOrPlace(cityId, v, 2, 3);
                }
                break;
            case R.id.ly_customer_zhengmian:
            case R.id.ly_customer_fanmian:
                // zhengType is recorded before the photo is taken because the image comes back
                // later in onActivityResult, which cannot tell which side was tapped.
                if (v.getId() == R.id.ly_customer_zhengmian) {
                    zhengType = 0;
                } else {
                    zhengType = 1;
                }
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {

                    @Override
                    public void confirm(String text) {
                        if (text.equals("拍照")) {
                            // A one-element array lets the anonymous listener count its callbacks;
                            // the camera opens only on the first onHasPermission call even if the
                            // listener fires again.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(AddCustomActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        String photoName = "img_" + System.currentTimeMillis() + ".jpg";
                                        // The path is kept in a field because the camera result
                                        // for request code 0 is read from takePhotoPathStr, not
                                        // from the returned Intent.
                                        takePhotoPathStr = ImageUtil.takePhoto(AddCustomActivity.this, photoName);
                                    }
                                }
                            });
                        } else if (text.equals("相册")) {
                            ImageUtil.choosePhoto(AddCustomActivity.this);
                        }
                    }
                });
                break;

            case R.id.tv_supplydetail_iskehu:
                // A new popup is built on every tap; picking writes its text into the label, which
                // the save methods later map to the type code.
                stockEarlyWarnType = null;
                stockEarlyWarnType = new SelectPicPopupWindow03(AddCustomActivity.this, 52, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        tv_supplydetail_iskehu.setText(object.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_supplydetail_iskehu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /************************名片识别处理**********************************/

    public String takePhotoPathStr;//照相的路径
    int zhengType = 0;// 0 为 正面  1为反面
    /**
     * True from successful validation until the save response arrives; onClick reads it to block
     * duplicate submits.
     */
    private boolean isLoad = false;


    /**
     * Request 0 is a camera result read from takePhotoPathStr, and request 1 a gallery result read
     * from the Intent's URI. In add mode the image goes straight to mingpianShibei; in edit mode a
     * dialog first asks whether recognition may overwrite the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 0) {// 打开照相机返回的数据
            if (StringUtil.isEmpty(isXiuagai)) {
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    mingpianShibei(takePhotoPathStr);
                }
            } else {
                // The cancel button is labelled 是 and sets isUpdateRead true; the confirm button
                // is labelled 否 and sets it false. Either way the image is previewed and uploaded,
                // but only true lets recognition fill the form.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("是否覆盖客户信息?").setCancelText("是").setConfirmText("否")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isUpdateRead = true;
                        if (!StringUtil.isEmpty(takePhotoPathStr)) {
                            mingpianShibei(takePhotoPathStr);
                        }
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isUpdateRead = false;
                        if (!StringUtil.isEmpty(takePhotoPathStr)) {
                            mingpianShibei(takePhotoPathStr);
                        }
                    }
                }).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1 && data != null) {// 打开相册返回的数据
            if (StringUtil.isEmpty(isXiuagai)) {
                Uri uri = data.getData();
                // A missing URI or one that cannot be turned into a file path is ignored without a
                // message.
                if (!StringUtil.isEmpty(uri)) {
                    String turePath = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                    if (StringUtil.isEmpty(turePath)) {
                        return;
                    }
                    mingpianShibei(turePath);
                }
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("是否覆盖客户信息?").setCancelText("是").setConfirmText("否")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isUpdateRead = true;
                        Uri uri = data.getData();
                        if (!StringUtil.isEmpty(uri)) {
                            String turePath = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                            if (StringUtil.isEmpty(turePath)) {
                                return;
                            }
                            mingpianShibei(turePath);
                        }
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isUpdateRead = false;
                        Uri uri = data.getData();
                        if (!StringUtil.isEmpty(uri)) {
                            String turePath = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                            if (StringUtil.isEmpty(turePath)) {
                                return;
                            }
                            mingpianShibei(turePath);
                        }
                    }
                }).show();
            }
        }
    }

    /**
     * Shrinks the image, saves it to a file, previews it on the side given by zhengType and
     * uploads it. Recognition runs only in add mode or when isUpdateRead allowed overwriting, and
     * the loading dialog is shown on exactly that condition.
     */
    private void mingpianShibei(String tureFilePath) {
        if (isUpdateRead || StringUtil.isEmpty(isXiuagai)) {
            loadDialog = DialogUtil.createLoadingDialog(this, "正在识别");
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
        }
        Bitmap mBitmap = null;
        File oldPathFile = null;
        try {
            mBitmap = Bimp.revitionImageSize(tureFilePath);
            // Scaled toward 1024 by 768 keeping proportions before saving, so both the upload and
            // the recognition request use the reduced file.
            mBitmap = ImageUtil.zoomImage(mBitmap, 1024d, 768d);//等比压缩
            oldPathFile = FileHelper.saveBitmap(mBitmap);

        } catch (IOException e) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }
        if (oldPathFile == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }
        // A zhengType other than 0 or 1 skips preview and upload but not recognition.
        if (zhengType == 0) {
            iv_customer_zhengmian.setImageBitmap(mBitmap);
            addUpload(oldPathFile);
        } else if (zhengType == 1) {
            iv_customer_fanmian.setImageBitmap(mBitmap);
            addUpload(oldPathFile);
        }
        if (isUpdateRead || StringUtil.isEmpty(isXiuagai)) {
            addVCard(oldPathFile);
        }
    }

    /**
     * Handles the upload reply, taking the whole response body as the image URL and storing it by
     * zhengType as read when the reply arrives. It dismisses loadDialog, the same dialog
     * recognition shows, so that dialog can close before recognition ends.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }

        @Override
        public void onResponseSuccess(String json) {
            // An empty body leaves the stored URL unchanged, so a previously saved card URL is
            // still sent.
            if (!StringUtil.isEmpty(json)) {
                if (zhengType == 0) {
                    cardFrontUrl = json;
                } else if (zhengType == 1) {
                    cardBackUrl = json;
                }
            }
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }

        @Override
        public void onResponseFailed(String errorString) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), errorString);
        }
    }

    /**
     * Sends the image as a multipart form carrying the user's ids and token, with the file field
     * named after the file. Nothing is sent when mUser is null, leaving the card URL unchanged.
     */
    private void addUpload(File aviatorAuthUrl) {
        if (mUser != null) {
            ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
            Map<String, Object> parameter = new HashMap<String, Object>();
            parameter.put("userId", mUser.userid);
            parameter.put("userToken", userToken);
            parameter.put("chainId", mUser.chainid);
            parameter.put("rentId", mUser.rentid);

            MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
            entity.setTextFields(parameter);
            entity.setFileField(aviatorAuthUrl);
            entity.setFileFieldName(aviatorAuthUrl.getName());

            apiCaller.call(entity, this);
        }
    }

    /*****************************上传名片识别*******************************************************/

    private void addVCard(final File aviatorAuthUrl) {
        // Recognition runs on a new thread and posts its outcome to mHandler, what 1 with the raw
        // result text or what 2 with a failure message, because the form can only be changed on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = CardRecognizeRestAPI.cardRecognize(aviatorAuthUrl.getAbsolutePath());
                if (!StringUtil.isEmpty(result)) {
                    Message mMessage = new Message();
                    mMessage.what = 1;
                    mMessage.obj = result;
                    mHandler.sendMessage(mMessage);
                } else {
                    Message mMessage = new Message();
                    mMessage.what = 2;
                    mMessage.obj = "识别失败";
                    mHandler.sendMessage(mMessage);
                }
            }
        }).start();
    }

    /**
     * Built during construction with the no-argument constructor, so it is tied to the looper of
     * the thread creating the activity, the main thread, and handleMessage can update views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every outcome first closes the recognition dialog, whichever message arrives.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    initdata("" + msg.obj);
                    break;
                case 2:
                    ToastUtil.showToast(getApplicationContext(), msg.obj + "");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Parses the recognition JSON with fastjson into organization, name, telephone and address
     * lists and passes them to setvalue. Any parse error is swallowed, leaving the form unchanged
     * and showing no message.
     */
    private void initdata(String rr) {
        LogFactory.createLog().i(rr);
        if (!StringUtil.isEmpty(rr)) {
            try {
                JSONObject obj = JSON.parseObject(rr);
                List<BusinessCardRecognition> organizationList = JSON.parseArray(obj.getString("organization"),
                        BusinessCardRecognition.class);// 公司单位
                List<BusinessCardRecognition> nameArray = JSONObject.parseArray(obj.getString("formatted_name"),
                        BusinessCardRecognition.class);// 姓名
                List<BusinessCardRecognitionTel> telArray = JSONObject.parseArray(obj.getString("telephone"),
                        BusinessCardRecognitionTel.class);// 电话
                List<BusinessCardRecognitionAddress> addressArray = JSONObject.parseArray(obj.getString("address"),
                        BusinessCardRecognitionAddress.class);// 地址

                setvalue(organizationList, nameArray, telArray, addressArray);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only the first organization, name and address entries are used, and a missing or empty list
     * leaves its field untouched. The address is country, region, locality and street joined in
     * that order, with StringUtil.ifNull applied to each part.
     */
    private void setvalue(List<BusinessCardRecognition> organizationList, List<BusinessCardRecognition> nameArray, List<BusinessCardRecognitionTel> telArray,
                          List<BusinessCardRecognitionAddress> addressArray) {
        if (organizationList != null && organizationList.size() > 0) {
            {
                Map<String, Object> organizationMap = JsonUtil.toMap(organizationList.get(0).item);
                et_addcustomer_name.setText(StringUtil.getMapValue(organizationMap, "name"));
            }
        }
        if (nameArray != null && nameArray.size() > 0) {
            BusinessCardRecognition name = nameArray.get(0);
            et_customer_fuzeren.setText(name.item);
        }
        if (addressArray != null && addressArray.size() > 0) {
            BusinessCardRecognitionAddress adress = addressArray.get(0);
            et_customer_adress.setText(StringUtil.ifNull(adress.item.country) + StringUtil.ifNull(adress.item.region)
                    + StringUtil.ifNull(adress.item.locality) + StringUtil.ifNull(adress.item.street));
        }
        if (telArray != null && telArray.size() > 0) {
            // Takes the first telephone whose type list contains "work" and puts it in the mobile
            // input. With types [cell] then [work, voice] the second number is used; with no work
            // entry the input keeps its value.
            for (BusinessCardRecognitionTel tel : telArray) {
                List<String> tellist = JsonUtil.toJsonStrList(tel.item.type);
                if (tellist.contains("work")) {
                    et_customer_tel.setText(tel.item.number);
                    break;
                }
            }
        }
    }

    /**
     * Set by the overwrite dialog in edit mode. True lets mingpianShibei run recognition and fill
     * fields, false limits it to preview and upload, and the value lasts until the next answer.
     */
    public boolean isUpdateRead;
    SelectPicPopupWindow03 stockEarlyWarnType;

    /**
     * Loads the lookup list named by type and shows it in a popup; a pick sets the clicked view's
     * text and the matching model. A null list gives an empty popup, and a failed load shows
     * nothing.
     */
    private void startDlg(final View v, final String type) {
        if (StringUtil.isSame(type, "areatb")) {
            // The "areatb" branch opens a popup without a list request and stores the pick
            // directly as the area model.
            new SelectPicPopupWindow03(AddCustomActivity.this, 59, true, new SelectPicPopupWindow03.ClickInemListener() {
                @Override
                public void result(Object object) {
                    IdNameModel model = (IdNameModel) object;
                    ((TextView) v).setText(model.name);
                    areatbModel = model;
                }
            }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            CommonBase.getAddCustomerList(0, mUser, AddCustomActivity.this, type, new BaseResult() {
                @SuppressWarnings("unchecked")
                @Override
                public void sucess(Object object) {
                    List<IdNameModel> list = new ArrayList<IdNameModel>();

                    List<IdNameModel> lists = (List<IdNameModel>) object;
                    if (lists != null) {
                        list.addAll(lists);
                    }
                    new SelectPicPopupWindow03(AddCustomActivity.this, 16, list, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            IdNameModel model = (IdNameModel) object;
                            ((TextView) v).setText(model.name);

                            // The same type string that chose the list chooses the field, so a new
                            // lookup needs both a case in onClick and a branch here.
                            if (StringUtil.isSame(type, "pricetb")) {
                                pricetbModel = model;
                            } else if (StringUtil.isSame(type, "paymenttb")) {
                                paymenttbModel = model;
                            } else if (StringUtil.isSame(type, "transtb")) {
                                transtbModel = model;
                            } else if (StringUtil.isSame(type, "custypetb")) {
                                custypetbModel = model;
                            } else if (StringUtil.isSame(type, "areatb")) {
                                areatbModel = model;
                            }
                        }
                    }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void failue() {

                }
            });
        }
    }

    /**
     * Loads the route list and stores the pick in circuitModel, whose id is sent as routeId on
     * save; a failed load does nothing.
     */
    private void circuit(final View v) {
        CommonBase.getAddCustomerCircuit(mUser, AddCustomActivity.this, new BaseResult() {
            @SuppressWarnings("unchecked")
            @Override
            public void sucess(Object object) {

                List<IdNameModel> list = new ArrayList<IdNameModel>();

                List<IdNameModel> lists = (List<IdNameModel>) object;
                if (lists != null) {
                    list.addAll(lists);
                }
                new SelectPicPopupWindow03(AddCustomActivity.this, 16, list, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        IdNameModel model = (IdNameModel) object;
                        ((TextView) v).setText(model.name);
                        circuitModel = model;
                    }
                }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * On success it clears isLoad, shows the server message or 修改成功, and finishes with
     * RESULT_CANCELED and an empty Intent. On failure the form stays open, showing the server
     * message or the server_error string.
     */
    private class UpdateCustomerInfoListener extends DefaultHttpCallback {
        public UpdateCustomerInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            isLoad = false;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class);
            if (value != null && !StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(value.Message);
            } else {
                ToastUtil.showToast("修改成功");
            }
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String errorString) {
            isLoad = false;
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(errorString, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(AddCustomActivity.this, value.Message);
            } else {
                ToastUtil.showToast(AddCustomActivity.this, getString(R.string.server_error));
            }

        }
    }

    private class GetCustomerBaseInfoListener extends DefaultHttpCallback {
        public GetCustomerBaseInfoListener(Context context) {
            super(context);
        }

        /**
         * Takes the first entry of each base list as the default and shows its name; payment is
         * not part of this reply. Any model still null afterwards becomes an empty one so save can
         * read its id.
         */
        @Override
        public void onResponseSuccess(String json) {
            ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class);
            List<IdNameModel> pricetbList = value.getPersons("pricetb", IdNameModel.class);
            List<IdNameModel> transtbList = value.getPersons("transtb", IdNameModel.class);
            List<IdNameModel> custypetbList = value.getPersons("custypetb", IdNameModel.class);
            List<IdNameModel> areatbList = value.getPersons("areatb", IdNameModel.class);
            if (pricetbList != null && pricetbList.size() > 0) {
                IdNameModel pmodel = pricetbList.get(0);
                pricetbModel = pricetbList.get(0);
                tv_customer_pricelevel.setText(pmodel.name);
            }
            if (transtbList != null && transtbList.size() > 0) {
                IdNameModel tmodel = transtbList.get(0);
                transtbModel = transtbList.get(0);
                tv_customer_wuliu.setText(tmodel.name);
            }
            if (custypetbList != null && custypetbList.size() > 0) {
                IdNameModel cmodel = custypetbList.get(0);
                custypetbModel = custypetbList.get(0);
                tv_customer_type.setText(cmodel.name);
            }
            if (areatbList != null && areatbList.size() > 0) {
                IdNameModel amodel = areatbList.get(0);
                areatbModel = areatbList.get(0);
                tv_customer_quyu.setText(amodel.name);
            }

            if (pricetbModel == null) {
                pricetbModel = new IdNameModel();
            }
            if (transtbModel == null) {
                transtbModel = new IdNameModel();
            }
            if (custypetbModel == null) {
                custypetbModel = new IdNameModel();
            }
            if (areatbModel == null) {
                areatbModel = new IdNameModel();
            }
        }

        @Override
        public void onResponseFailed(String errorString) {
            ReturnValue value = GsonUtil.getPerson(errorString, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(AddCustomActivity.this, value.Message);
            } else {
                ToastUtil.showToast(AddCustomActivity.this, getString(R.string.server_error));
            }

        }
    }

    /**
     * The presence of an "isEdit" extra, whatever its value, locks the card areas, inputs, pickers
     * and save button and shows a no-permission toast; without it nothing changes.
     */
    public void setIsEnable() {
        if (getIntent().hasExtra("isEdit")) {
            findViewById(R.id.ly_customer_zhengmian).setEnabled(false);
            findViewById(R.id.ly_customer_fanmian).setEnabled(false);
            et_addcustomer_code.setEnabled(false);
            et_addcustomer_name.setEnabled(false);
            et_customer_fuzeren.setEnabled(false);
            et_customer_tel.setEnabled(false);
            et_customer_telPhone.setEnabled(false);
            tv_customer_pricelevel.setEnabled(false);
            tv_customer_jiesuan.setEnabled(false);
            tv_supplydetail_iskehu.setEnabled(false);
            tv_customer_wuliu.setEnabled(false);
            tv_customer_type.setEnabled(false);
            tv_customer_circuit.setEnabled(false);
            tv_customer_quyu.setEnabled(false);
            tv_selectSalesman.setEnabled(false);
            tv_customer_department.setEnabled(false);
            tv_province.setEnabled(false);
            tv_city.setEnabled(false);
            tv_qu.setEnabled(false);
            et_customer_adress.setEnabled(false);
            et_customer_remark.setEnabled(false);
            title_sure.setEnabled(false);
            ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
        }
    }

    /**
     * Reads the required-field settings stored in AppContext under "prodDisposeModleTemp". Code,
     * name, contact, mobile and settlement markers are always shown, and each other marker only
     * when its setting is non-empty. INVISIBLE keeps the row layout and makes the save checks
     * treat the field as optional. Without the settings the markers keep their layout defaults.
     */
    public void setIsRequired() {
        if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
            ProdDisposeModle model = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
            vAddcustomerCode.setVisibility(View.VISIBLE);
            vAddcustomerName.setVisibility(View.VISIBLE);
            vCustomerFuzeren.setVisibility(View.VISIBLE);
            vCustomerTel.setVisibility(View.VISIBLE);

            if (!StringUtil.isEmpty(model.TEL)) {
                vCustomerTelPhone.setVisibility(View.VISIBLE);
            } else {
                vCustomerTelPhone.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.PRICELEVELID)) {
                vCustomerPricelevel.setVisibility(View.VISIBLE);
            } else {
                vCustomerPricelevel.setVisibility(View.INVISIBLE);
            }

            vCustomerJiesuan.setVisibility(View.VISIBLE);


            if (!StringUtil.isEmpty(model.CUSTCLASSID)) {
                vSupplydetailIskehu.setVisibility(View.VISIBLE);
            } else {
                vSupplydetailIskehu.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.TRANSMODEID)) {
                vCustomerWuliu.setVisibility(View.VISIBLE);
            } else {
                vCustomerWuliu.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.CUSTOMERTYPEID)) {
                vCustomerType.setVisibility(View.VISIBLE);
            } else {
                vCustomerType.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.ROUTEID)) {
                vCustomerCircuit.setVisibility(View.VISIBLE);
            } else {
                vCustomerCircuit.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.AREAID)) {
                vCustomerQuyu.setVisibility(View.VISIBLE);
            } else {
                vCustomerQuyu.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.SALESMAN)) {
                vSelectSalesman.setVisibility(View.VISIBLE);
            } else {
                vSelectSalesman.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.ADDRESS)) {
                vProvince.setVisibility(View.VISIBLE);
            } else {
                vProvince.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(model.REMARK)) {
                vCustomerRemark.setVisibility(View.VISIBLE);
            } else {
                vCustomerRemark.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Add mode only. Fetches default price level, settlement and delivery values and applies the
     * first row of each table to its model and label whenever the reply arrives, replacing any
     * choice already made; a failure is ignored.
     */
    private void getCommitDesignatedGetDefaultValue() {
        Paramats paramats = new Paramats("CustomerAction.GetDefaultValue", mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
            }

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    List<Map<String, Object>> priceLevelData = value.getDataTableFieldValue("priceLevelDate");
                    List<Map<String, Object>> settlementDate = value.getDataTableFieldValue("settlementDate");
                    List<Map<String, Object>> deliveryDate = value.getDataTableFieldValue("deliveryDate");
                    if (priceLevelData != null && priceLevelData.size() != 0) {
                        if (pricetbModel == null) {
                            pricetbModel = new IdNameModel();
                        }
                        // Name and id are read separately with null checks, so a row without an id
                        // still sets the name and passes an empty string to
                        // MyIntegerUtils.parseInt.
                        pricetbModel.name = (priceLevelData.get(0).get("name") != null ? priceLevelData.get(0).get("name").toString() : "");
                        pricetbModel.id = MyIntegerUtils.parseInt((priceLevelData.get(0).get("id") != null ? priceLevelData.get(0).get("id").toString() : ""));
                        tv_customer_pricelevel.setText(pricetbModel.name);
                    }
                    if (settlementDate != null && settlementDate.size() != 0) {
                        if (paymenttbModel == null) {
                            paymenttbModel = new IdNameModel();
                        }
                        paymenttbModel.name = (settlementDate.get(0).get("name") != null ? settlementDate.get(0).get("name").toString() : "");
                        paymenttbModel.id = MyIntegerUtils.parseInt((settlementDate.get(0).get("id") != null ? settlementDate.get(0).get("id").toString() : ""));
                        tv_customer_jiesuan.setText(paymenttbModel.name);
                    }

                    if (deliveryDate != null && deliveryDate.size() != 0) {
                        if (transtbModel == null) {
                            transtbModel = new IdNameModel();
                        }
                        transtbModel.name = (deliveryDate.get(0).get("name") != null ? deliveryDate.get(0).get("name").toString() : "");
                        transtbModel.id = MyIntegerUtils.parseInt((deliveryDate.get(0).get("id") != null ? deliveryDate.get(0).get("id").toString() : ""));
                        tv_customer_wuliu.setText(transtbModel.name);
                    }

                }

            }
        });
        apiCaller2.entrace(Constant.getErpUrl(AddCustomActivity.this), paramats, mActivity, false);
    }
}
