package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.market.adapt.SaleReturnEditAddAdapt;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseEditAddAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtVendor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    public static WarehouseEditAdddActivity activity;
    public int type = 0;
    TextView tvDianming;
    private LinearLayout shaoMaLinearAll;


    public TextView tv_shenHe;
    XListView mlvList;
    List<Object> mList;

    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    RelativeLayout rlNewAdd;
    RelativeLayout rlZhuanfa;

    ImageView ivBianji;
    ImageView ivKaisuo;

    TextView danHaoinfo;
    TextView name3;
    TextView name2;
    TextView name1;
    TextView jiage;
    TextView dianNameBootm;
    String midStr;
    String vendoridStr;
    String barCodeStr;
    List<BtnModel> btnList = new ArrayList<>();
    BtnModel firStbtnModel;
    public DtPurPurchase dtPurPurchase;
    DtSaleReturn dtSaleReturn;
    DtVendor dtVendor;
    int page = 1;
    String tel;

    private ImageView ivPhoneBtn;
    private ImageView ivBackBtn;
    private ImageView ivMoreBtn;
    String whidStr = "";
    String code = "";
    String can_edit_stkid = "";
    public String storeIdStr;
    EditText et_huoJia, et_stkidReturn;
    String intype = "";
    String taxrate = "";
    private boolean isButtonClick = true;
    private String btnqtyAudit;
    String returnReasonId;
    Dialog dialogHandle;
    Dialog dialogReturn;
    List<Object> productPriceInfo = null;
    String did = "";

    MediaPlayer mediaPlayer;

    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;
    WareHouseEditAddAdapt mWareHouseEditAddAdapt;
    MyTextViewUtils myTextViewUtils;

    LinearLayout relative02;

    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before initView, because the sale-return adapter is built with this
        // static reference.
        activity = this;
        setContentView(R.layout.activity_warehouse_edit_add);
        // initData must run first. initView reads type, midStr, billId and docno to choose the
        // adapter, labels and visible buttons.
        initData();
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();

        // A code passed in the intent is handled like a scan as soon as the screen is built.
        if (!StringUtil.isEmpty(code)) {
            scanProductForOrder(code, "", "", "", "", code, "");

        }

        setDefaultValue();


    }


    private void initData() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            midStr = getIntent().getStringExtra("mid");
            vendoridStr = getIntent().getStringExtra("vendorid");
            // The intent code is kept twice: code drives the startup scan and barCodeStr holds the
            // last scanned value.
            code = barCodeStr = getIntent().getStringExtra("code");
            Serializable dtSaleReturnstr = getIntent().getSerializableExtra("dtSaleReturn");
            if (dtSaleReturnstr != null)
                dtSaleReturn = (DtSaleReturn) dtSaleReturnstr;
            billId = getIntent().getStringExtra("billId");
            docno = getIntent().getStringExtra("docno");


        }
    }


    private void initView() {
        ivBackBtn = (ImageView) findViewById(com.mj_library.R.id.ivBackBtn);
        ivPhoneBtn = (ImageView) findViewById(R.id.ivPhoneBtn);
        ivMoreBtn = (ImageView) findViewById(R.id.ivMoreBtn);
        ivBackBtn.setOnClickListener(this);
        ivPhoneBtn.setOnClickListener(this);
        ivMoreBtn.setOnClickListener(this);
        findViewById(R.id.saomatianjia).setOnClickListener(this);
        shaoMaLinearAll = findViewById(R.id.shaoMaLinearAll);
        findViewById(R.id.relative).setOnClickListener(this);
        findViewById(R.id.tv_print).setOnClickListener(this);
        // The more button is shown only for sale or purchase returns opened with both a bill id
        // and a document number.
        if ((type == 2 || type == 3) && (!TextUtils.isEmpty(billId) && !TextUtils.isEmpty(docno))) {
            ivMoreBtn.setVisibility(View.VISIBLE);
        }
        rlZhuanfa = findViewById(R.id.rl_zhuanfa);
        relative02 = findViewById(R.id.relative02);
        findViewById(R.id.ly_bottom).setOnClickListener(this);
        rlFirstLoad = findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        LineEditText editText = findViewById(R.id.editText);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            editText.setHasFocus(hasFocus);
            if (hasFocus) {
                relative02.setVisibility(View.GONE);
            }
        });
        editSearchKey(WarehouseEditAdddActivity.this, editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                String barCodeStr = object.toString();
                if (!StringUtil.isEmpty(barCodeStr)) {
                    // For purchase returns (type 3) the button label doubles as the bill state.
                    // getBtnList sets "已送审" when the server sends no buttons, and that label
                    // blocks scanning here and in both scan callbacks.
                    if (type == 3 && StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
                        ToastUtil.showToast("该单已审核或不在新增状态,不能扫码添加！");
                        return;
                    }
                    WarehouseEditAdddActivity.this.barCodeStr = barCodeStr;
                    scanProductForOrder(barCodeStr, "", "", "", "", barCodeStr, "");
                }
            }

            @Override
            public void failue() {

            }
        });
        rlNewAdd = (RelativeLayout) findViewById(R.id.newCat);
        tvDianming = (TextView) findViewById(R.id.dianName);
        TextView tvMengdian = (TextView) findViewById(R.id.mengName);
        danHaoinfo = (TextView) findViewById(R.id.danHaoinfo);
        name3 = (TextView) findViewById(R.id.name3);
        name2 = (TextView) findViewById(R.id.name2);
        name1 = (TextView) findViewById(R.id.name1);
        jiage = (TextView) findViewById(R.id.jiage);
        dianNameBootm = (TextView) findViewById(R.id.dianNameBootm);
        tv_shenHe = (TextView) findViewById(R.id.tv_click);
        tv_shenHe.setOnClickListener(this);
        // An empty midStr means a new bill. It has no audit or forward actions until it is saved.
        if (StringUtil.isEmpty(midStr)) {
            /*点击新开单的时候*/
            tv_shenHe.setVisibility(View.GONE);
            rlZhuanfa.setVisibility(View.GONE);
        }
        ivBianji = (ImageView) findViewById(R.id.bianji);
        ivBianji.setImageResource(R.mipmap.bianjibai);
        ivBianji.setOnClickListener(this);

        ivKaisuo = (ImageView) findViewById(R.id.iv_kaisuo);

        RelativeLayout cangSelece = (RelativeLayout) findViewById(R.id.cangSelece);
        cangSelece.setOnClickListener(this);
        findViewById(R.id.shougongAdd).setOnClickListener(this);
        // 初始化控件
        myTextViewUtils = (MyTextViewUtils) findViewById(R.id.numsround);
        myTextViewUtils.setBackgroundColor(getResources().getColor(R.color.blue_color));

        mlvList = (XListView) findViewById(R.id.xListView);
        mList = new ArrayList<Object>();
        mlvList.setOnItemClickListener(this);
        // 设置xlistview刷新模式
        mlvList.setPullRefreshEnable(true);
        mlvList.setPullLoadEnable(true);
        mlvList.setXListViewListener(this);
        // Types 1 and 3 share the warehouse adapter, and type 2 uses the sale-return adapter. Any
        // other type leaves the list without an adapter.
        if (type == 1 || type == 3) {
            mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(WarehouseEditAdddActivity.this, mList);
            mlvList.setAdapter(mWareHouseEditAddAdapt);
            if (type == 3) {//采退单的时候
                tvMengdian.setText("采退");
            } else {
                tvMengdian.setText("采购");
            }
        } else if (type == 2) {
            // Sale returns have no warehouse selection and start with the audit label.
            cangSelece.setVisibility(View.GONE);
            tv_shenHe.setText("审核");
            tvMengdian.setText("销退");
            rlZhuanfa.setVisibility(View.GONE);
            mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
            mlvList.setAdapter(mSaleReturnEditAddAdapt);
        }
        ivBianji.setVisibility(View.VISIBLE);
        if (type == 2) {
            // Sale returns wait for the module parameter before the first load. getBtnList offers
            // the quantity-audit button for type 2 only when btnqtyAudit is "1", so loading
            // earlier would build the buttons without it.
            getSalesReturnActionGetModuleParameter(retnParms -> {
                btnqtyAudit = retnParms;
                onRefresh();
            });
        } else {
            onRefresh();
        }
        if (!StringUtil.isEmpty(vendoridStr)) {
            getVendorInfo();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        //注册广播
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();

        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String scanResult, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                if (!StringUtil.isEmpty(scanResult)) {
                    // Scans are routed by bill type and open dialog. For type 1, while the
                    // handling dialog is showing and the shelf field is enabled, the scan fills
                    // the shelf field instead of adding a product.
                    if (type == 1 && dialogHandle != null && dialogHandle.isShowing() && et_huoJia.isEnabled()) {
                        if (scanResult.toLowerCase().contains("http") && scanResult.toLowerCase().contains("a=hj")) {
                            String t = scanResult.substring(scanResult.indexOf("x=") + 2);
                            if (t.indexOf("&") > 0) {
                                t.substring(0, t.indexOf("&"));
                            }
                            // 货位码取 c= 参数的值
                            scanResult = scanResult.substring(scanResult.indexOf("c=") + 2);
                            if (scanResult.indexOf("&") > 0) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }

                        } else if (scanResult.contains("http://scan.example/q/?")) {
                            scanResult = scanResult.substring(scanResult.indexOf("p=") + 2);
                            if (scanResult.contains("&")) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        }
                        et_huoJia.setText(scanResult);
                    } else if (type == 2 && dialogReturn != null && dialogReturn.isShowing()) {
                        if (scanResult.toLowerCase().contains("http") && scanResult.toLowerCase().contains("a=hj")) {
                            String t = scanResult.substring(scanResult.indexOf("x=") + 2);
                            if (t.indexOf("&") > 0) {
                                t.substring(0, t.indexOf("&"));
                            }
                            scanResult = scanResult.substring(scanResult.indexOf("c=") + 2);
                            if (scanResult.indexOf("&") > 0) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        } else if (scanResult.contains("http://scan.example/q/?")) {
                            scanResult = scanResult.substring(scanResult.indexOf("p=") + 2);
                            if (scanResult.contains("&")) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        }
                        et_stkidReturn.setText(scanResult);


                    } else if (type == 3 && StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
                        ToastUtil.showToast("该单已审核或不在新增状态,不能扫码添加！");
                    } else {
                        // A purchase bill accepts new lines only while both state and auditstate
                        // are "0".
                        if (dtPurPurchase != null && (!StringUtil.isSame(dtPurPurchase.state, "0") || !StringUtil.isSame(dtPurPurchase.auditstate, "0"))) {
                            ToastUtil.showToast("该单已在数审状态，不能扫码添加！");
                            return;
                        }

                        // The cleaned value is passed as the code, and the raw originalCode from
                        // the scanner is passed alongside it.
                        scanProductForOrder(scanResult, "", "", "", "", originalCode, "");
                        barCodeStr = scanResult;

                    }
                }
            }
        });
        // The Bluetooth scanner path repeats the broadcast routing above. Changes to one must be
        // made in the other, or the two scanners will behave differently.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucess() {

            }

            @Override
            public void bleSucessBarcode(String scanResult, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                if (!StringUtil.isEmpty(scanResult)) {
                    if (type == 1 && dialogHandle != null && dialogHandle.isShowing() && et_huoJia.isEnabled()) {
                        if (scanResult.toLowerCase().contains("http") && scanResult.toLowerCase().contains("a=hj")) {
                            String t = scanResult.substring(scanResult.indexOf("x=") + 2);
                            if (t.indexOf("&") > 0) {
                                t.substring(0, t.indexOf("&"));
                            }
                            // 货位码取 c= 参数的值
                            scanResult = scanResult.substring(scanResult.indexOf("c=") + 2);
                            if (scanResult.indexOf("&") > 0) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }

                        } else if (scanResult.contains("http://scan.example/q/?")) {
                            scanResult = scanResult.substring(scanResult.indexOf("p=") + 2);
                            if (scanResult.contains("&")) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        }
                        et_huoJia.setText(scanResult);
                    } else if (type == 2 && dialogReturn != null && dialogReturn.isShowing()) {
                        if (scanResult.toLowerCase().contains("http") && scanResult.toLowerCase().contains("a=hj")) {
                            String t = scanResult.substring(scanResult.indexOf("x=") + 2);
                            if (t.indexOf("&") > 0) {
                                t.substring(0, t.indexOf("&"));
                            }
                            scanResult = scanResult.substring(scanResult.indexOf("c=") + 2);
                            if (scanResult.indexOf("&") > 0) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        } else if (scanResult.contains("http://scan.example/q/?")) {
                            scanResult = scanResult.substring(scanResult.indexOf("p=") + 2);
                            if (scanResult.contains("&")) {
                                scanResult = scanResult.substring(0, scanResult.indexOf("&"));
                            }
                        }
                        et_stkidReturn.setText(scanResult);


                    } else if (type == 3 && StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
                        ToastUtil.showToast("该单已审核或不在新增状态,不能扫码添加！");
                    } else {
                        if (dtPurPurchase != null && (!StringUtil.isSame(dtPurPurchase.state, "0") || !StringUtil.isSame(dtPurPurchase.auditstate, "0"))) {
                            ToastUtil.showToast("该单已在数审状态，不能扫码添加！");
                            return;
                        }

                        scanProductForOrder(scanResult, "", "", "", "", originalCode, "");
                        barCodeStr = scanResult;

                    }
                }

            }

            @Override
            public void failue() {

            }
        });
        // The list reloads every time the screen comes back to the front.
        onRefresh();
    }

    private String billId;
    private String docno;

    @Override
    protected void onStart() {
        super.onStart();
        // A "warehouse" value stored by another screen gives a new bill its id. When a bill id is
        // already set, the stored value is cleared instead of being used.
        Object command = AppContext.getInstance().get("warehouse");
        if (command != null && !StringUtil.isEmpty(command)) {
            if (StringUtil.isEmpty(midStr))
                midStr = command.toString();
            else
                AppContext.getInstance().put("warehouse", "");

            showLoadDialog();
            onRefresh();
        }


    }


    /**
     * btnname is a comma-separated list of button codes. Blank entries and unknown codes are
     * skipped.
     */
    private void getBtnList(String btnname) {
        if (!StringUtil.isEmpty(btnname)) {
            String[] ss = btnname.split(",");
            btnList = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                String str = ss[i];
                if (!StringUtil.isEmpty(str)) {
                    if (StringUtil.isSame(str, "btnPrintBarCode")) {
                        btnList.add(new BtnModel("btnPrintBarCode", "打印条码"));
                    } else if (StringUtil.isSame(str, "btnQtyAudit")) {
                        // For sale returns the quantity-audit button depends on the module
                        // parameter. Other types always get it when it is listed.
                        if (type == 2) {
                            if (StringUtil.isSame(btnqtyAudit, "1"))
                                btnList.add(new BtnModel("btnQtyAudit", "数审"));
                        } else {
                            btnList.add(new BtnModel("btnQtyAudit", "数审"));
                        }
                    } else if (StringUtil.isSame(str, "btnPriceAudit")) {
                        btnList.add(new BtnModel("btnPriceAudit", "价审"));
                    } else if (StringUtil.isSame(str, "btnAudit")) {
                        btnList.add(new BtnModel("btnAudit", "审核"));
                    } else if (StringUtil.isSame(str, "btnPurReturn")) {
                        btnList.add(new BtnModel("btnPurReturn", "退货"));
                    } else if (StringUtil.isSame(str, "btnDelete")) {
                        // Sale returns never get a delete button.
                        if (type != 2)
                            btnList.add(new BtnModel("btnDelete", "删除"));
                    } else if (StringUtil.isSame(str, "btnSyncToIn")) {
                        btnList.add(new BtnModel("btnSyncToIn", "入仓通知"));
                    } else if (StringUtil.isSame(str, "BtnSubmitForReview")) {
                        btnList.add(new BtnModel("BtnSubmitForReview", "送审"));
                    }
                }
            }
            // The first known button becomes the main action on tv_shenHe and is removed from
            // btnList, so the forward menu holds only the rest.
            if (btnList.size() > 0) {
                firStbtnModel = btnList.get(0);
                btnList.remove(0);
            }

        } else {
            // No button codes means the bill has already been sent for review. The scan handlers
            // compare against this exact text, so change it only together with those checks.
            tv_shenHe.setText("已送审");
        }

        if (firStbtnModel != null)
            tv_shenHe.setText(firStbtnModel.Name);
        if (btnList != null && btnList.size() > 0) {
            rlZhuanfa.setOnClickListener(this);
            rlZhuanfa.setVisibility(View.VISIBLE);
        } else {
            // A saved sale return keeps the forward click handler even while the row is hidden.
            if (type == 2 && !StringUtil.isEmpty(midStr)) {
                rlZhuanfa.setOnClickListener(this);
            }
            rlZhuanfa.setVisibility(View.GONE);
        }
        // Lines cannot be edited while the main action is price audit, or is audit with auditstate
        // "1" or "2". The scan area and edit icon are hidden in that case. A purchase bill is
        // checked before a sale return.
        if (dtPurPurchase != null) {//价审是不可编辑的
            if (StringUtil.isSame(tv_shenHe.getText().toString(), "价审")
                    || (StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
                    && (StringUtil.isSame(dtPurPurchase.auditstate, "1") || StringUtil.isSame(dtPurPurchase.auditstate, "2")))) {
                shaoMaLinearAll.setVisibility(View.GONE);
                ivBianji.setVisibility(View.GONE);
            }
        } else if (dtSaleReturn != null) {//价审是不可编辑的
            if (StringUtil.isSame(tv_shenHe.getText().toString(), "价审")
                    || (StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
                    && (StringUtil.isSame(dtSaleReturn.auditstate, "1") || StringUtil.isSame(dtSaleReturn.auditstate, "2")))) {
                shaoMaLinearAll.setVisibility(View.GONE);
                ivBianji.setVisibility(View.GONE);
            }
        }

    }




}
