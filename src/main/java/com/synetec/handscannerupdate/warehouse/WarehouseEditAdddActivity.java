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
import android.content.Intent;
import android.os.Handler;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import java.util.Map;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.warehouse.activity.pic.InventoryPicUploadActivity;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseProduceAdapt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import org.apache.commons.lang3.StringUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.warehouse.adapt.PullDownAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import java.util.HashMap;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import android.view.MotionEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import java.util.Set;
import android.app.AlertDialog;
import com.synetec.handscannerupdate.warehouse.adapt.ScaneProduceWarehouseAdapter;
import com.synetec.handscannerupdate.warehouse.model.ProduceBean;
import com.synetec.handscannerupdate.warehouse.model.ScanProduce;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.MarketNewOrYetModel;
import com.synetec.handscannerupdate.mymodle.DtCustomer;
import com.synetec.handscannerupdate.warehouse.model.DtMainLinkMan;

/**
 * Acts as its own click, list-item and XListView listener. Toolbar, bottom bar and the shelf
 * button of a row dialog share one onClick switch, row taps go to onItemClick, and pull-to-refresh
 * and load-more arrive in onRefresh and onLoadMore, which both end in getPurPurchases.
 */
public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Set to the newest instance in onCreate and used as the context for adapters built in
     * initView and GetPurPurchasesListener. It keeps pointing at the last created screen until
     * another instance replaces it.
     */
    public static WarehouseEditAdddActivity activity;

	/**
	 * Read once in initData from the "type" extra, defaulting to 0. Nearly every method branches
	 * on it, and values outside 1 to 3 match none of the adapter, parameter or operation branches.
	 */
	public int type = 0; //1是采购 2是销售退货 3是采购退货
	/**
	 * Header name view. For a new document it shows the supplier from the search map, later the
	 * loaded vendor or customer name from setHeadInfo or GetVendorInfoListener.
	 */
	TextView tvDianming; //供应商名称
    /**
     * Container of the scan-to-add controls. getBtnList hides it once the document is at price
     * audit or already audited, so no further rows can be scanned in.
     */
    private LinearLayout shaoMaLinearAll;


    /**
     * Primary action button. Its text is both a label and a state flag that onClick, onItemClick
     * and the row dialogs compare against: "已送审" blocks type 3 scans, "价审" makes quantity fields
     * read-only, "审核" plus a state of 1 or 2 blocks row edits.
     */
    public TextView tv_shenHe;
    XListView mlvList;
    /**
     * Rows behind whichever adapter is active: DtPurPurchaseDetials for types 1 and 3,
     * DtSalReturnDetials for type 2. The XListView header shifts tap positions by one, so
     * onItemClick reads position minus one.
     */
    List<Object> mList;

    /**
     * First-load overlay, holding a loading panel and a retry panel. Every list reply hides it,
     * and tapping rl_click swaps back to the loading panel and reloads.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * Empty-state hint. It is hidden once any page returns rows and shown again when a first-page
     * load fails.
     */
    RelativeLayout rlNewAdd;
    /**
     * Forward button that opens morePopuWindow. getBtnList shows it only when entries remain after
     * the first is taken. GetPurPurchasesListener also shows it once midStr is known.
     */
    RelativeLayout rlZhuanfa;

    ImageView ivBianji;
	ImageView ivKaisuo; //开锁
	TextView danHaoinfo; //单号信息
    /**
     * Info lines under the header: name1 holds address and contact, name2 payable balance or
     * credit flag, name3 the receivable (hidden for purchases), jiage the document total.
     */
    TextView name3;
    TextView name2;
    TextView name1;
    TextView jiage;
    TextView dianNameBootm;
    /**
     * Server id of the document. It is empty for a new document until the first successful add or
     * scan reply supplies "mid". While it is empty, header fields come from the search-map extra
     * and the action button stays hidden.
     */
    String midStr;
    /**
     * Vendor id for types 1 and 3, but a customer id for type 2, where getVendorInfo sends it as
     * "customerId". It is also passed to the price-history lookups.
     */
    String vendoridStr;
    /**
     * Last scanned barcode. initWarehouseDialog resends this value with the chosen warehouse, so
     * it must hold the code of the scan that produced that dialog.
     */
    String barCodeStr;
    /**
     * Overflow operations of the document. getBtnList rebuilds it from the server's button string,
     * and morePopuWindow may add upload and share entries to it.
     */
    List<BtnModel> btnList = new ArrayList<>();
    /**
     * First operation from the server's button list, shown on tv_shenHe and run by setAduitClick.
     * getBtnList only assigns it when at least one key is recognised, so an earlier value survives
     * a reply without known keys.
     */
    BtnModel firStbtnModel;
	/**
	 * Header of a loaded purchase or purchase-return document, null until the first list reply.
	 * Its presence decides between header values and search-map values in scanProductForOrder, and
	 * it drives the edit locks.
	 */
	public DtPurPurchase dtPurPurchase; //采购数据
	/**
	 * Sales-return header, first from the intent extra and then from each list reply.
	 * AddPurchaseReturnDetial and warehouseOpration read its fields for type 2, so it must be set
	 * before those run.
	 */
	DtSaleReturn dtSaleReturn; //销售退货数据
	/**
	 * Vendor record from GetVendorInfoListener for types 1 and 3; the manual-add screen receives
	 * it for purchase returns.
	 */
	DtVendor dtVendor; //供应商
    /**
     * Page index for getPurPurchases. onRefresh resets it to 1, which also makes the reply clear
     * mList and rebuild the buttons.
     */
    int page = 1;
	/**
	 * Phone number of the vendor or customer from GetVendorInfoListener; the phone button dials
	 * only when it is non-empty.
	 */
	String tel; //电话

    private ImageView ivPhoneBtn;
    private ImageView ivBackBtn;
    private ImageView ivMoreBtn;
    /**
     * Warehouse id of the row being edited. Each row dialog seeds it from its row, the warehouse
     * pickers replace it, and the add and edit requests send it. The value is shared across
     * dialogs, so only the latest dialog's value counts.
     */
    String whidStr = "";
    /**
     * Barcode from the "code" extra; onCreate scans it once right after the views exist.
     */
    String code = "";
    /**
     * Flag from the type 1 list reply; when it is "0" the row dialog disables the shelf field and
     * its scan button.
     */
    String can_edit_stkid = "";
	/**
	 * Warehouse locked by the warehouse selector or by the lock button of initWarehouseDialog.
	 * scanProductForOrder sends it whenever no explicit warehouse is passed, so every later scan
	 * goes there.
	 */
	public String storeIdStr; //仓库id
    /**
     * Shelf inputs of the open type 1 row dialog and type 2 return dialog. Scanner callbacks and
     * camera results write into them, so they are reassigned whenever such a dialog is built.
     */
    EditText et_huoJia, et_stkidReturn;
    /**
     * Inbound type of the loaded type 1 document. "3" together with "isEditTranPriceAndQty" "0"
     * locks row edits and deletes. Any "3" also refuses manual rows from a -2 scan reply.
     */
    String intype = "";  //单据类型
    /**
     * Tax rate as a fraction. setDefaultValue divides the search-map percent by 100, setHeadInfo
     * and GetVendorInfoListener take the server value, and dialogs multiply by 100 for display:
     * "13" becomes "0.13" here and shows as "13" again. It is also the fallback storetaxrate for
     * rows that have none.
     */
    String taxrate = "";

    /**
     * Busy flag: true means no guarded request is in flight. getPurPurchases,
     * getPurPurchasesOrder, setAduitClick and the overflow menu only start work while it is true
     * and otherwise just show the loading dialog. The list, scan and operation replies set it back
     * to true.
     */
    private boolean isButtonClick = true;
    /**
     * Module parameter for sales returns. Only "1" lets getBtnList keep the "btnQtyAudit" button
     * for type 2, and the value is forwarded to the manual-add screen.
     */
    private String btnqtyAudit;
    /**
     * Return reason id shared by the return dialogs. It is seeded from the tapped row, replaced by
     * the reason picker, and sent with edits and with AddPurchaseReturnDetial.
     */
    String returnReasonId;
    /**
     * Dialog for type 1 row edits and manual rows. The scanner callbacks route a scan into
     * et_huoJia only while it is showing, and the add replies dismiss it.
     */
    Dialog dialogHandle;
    /**
     * Sales-return row dialog. While it shows, type 2 scanner input fills et_stkidReturn instead
     * of adding a product.
     */
    Dialog dialogReturn;

    /**
     * Price history for the open row dialog. The history request fills it later, and
     * onClickListener1 replaces a null value with an empty list before the dropdown can use it.
     */
    List<Object> productPriceInfo = null;
    /**
     * Id of the detail row created by the last type 1 scan. GetPurPurchasesListener moves that row
     * to the top and then clears this field.
     */
    String did = "";

    MediaPlayer mediaPlayer;

    /**
     * Only one of the two adapters is used per type. Every list reply replaces the active
     * reference with a new instance over the same mList.
     */
    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;
    WareHouseEditAddAdapt mWareHouseEditAddAdapt;
    MyTextViewUtils myTextViewUtils;

    /**
     * Expandable info panel. The bottom bar and the header toggle it, and focusing the search
     * field hides it.
     */
    LinearLayout relative02;

    /**
     * True until the first list reply, which initialises the speech engine once so type 3 voice
     * prompts work afterwards.
     */
    boolean isFirst = true;

    /**
     * Order matters. initData fills type and midStr before initView uses them to pick the adapter
     * and hide buttons. setDefaultValue runs last because it writes into views that initView looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_warehouse_edit_add);
        initData();
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();

        // A barcode passed in with the intent is sent at once. No header has loaded yet, so
        // scanProductForOrder builds its header fields from the search-map extra.
        if (!StringUtil.isEmpty(code)) {
            scanProductForOrder(code, "", "", "", "", code, "");

        }

        setDefaultValue();


    }


    /**
     * Reads the start extras: "type", "mid", "vendorid", "code" (kept in both code and
     * barCodeStr), an optional DtSaleReturn header, and the bill id and number that enable the
     * more and share menus.
     */
    private void initData() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            midStr = getIntent().getStringExtra("mid");
            vendoridStr = getIntent().getStringExtra("vendorid");
            code = barCodeStr = getIntent().getStringExtra("code");
            Serializable dtSaleReturnstr = getIntent().getSerializableExtra("dtSaleReturn");
            if (dtSaleReturnstr != null)
                dtSaleReturn = (DtSaleReturn) dtSaleReturnstr;
            billId = getIntent().getStringExtra("billId");
            docno = getIntent().getStringExtra("docno");


        }
    }


    /**
     * Finds and wires the views, then starts the first load. Types 1 and 3 get
     * WareHouseEditAddAdapt. Type 2 gets SaleReturnEditAddAdapt, and the warehouse selector and
     * forward button are hidden for it.
     */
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
        // The more button (visit log) appears only for returns opened with both a bill id and a
        // document number.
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
        // Focusing the search field collapses relative02 so the keyboard has room.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            editText.setHasFocus(hasFocus);
            if (hasFocus) {
                relative02.setVisibility(View.GONE);
            }
        });
        // Typed or pasted codes follow the hardware-scan path. A type 3 document whose button
        // reads "已送审" refuses them. Otherwise the code is stored in barCodeStr for a possible
        // warehouse choice and sent to scanProductForOrder.
        editSearchKey(WarehouseEditAdddActivity.this, editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                String barCodeStr = object.toString();
                if (!StringUtil.isEmpty(barCodeStr)) {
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
        // A new document has no id, so the action and forward buttons stay hidden until
        // GetPurPurchasesListener sees a non-empty midStr.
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
        // Both purchase types share one adapter; only the header label tells inbound from return.
        if (type == 1 || type == 3) {
            mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(WarehouseEditAdddActivity.this, mList);
            mlvList.setAdapter(mWareHouseEditAddAdapt);
            if (type == 3) {//采退单的时候
                tvMengdian.setText("采退");
            } else {
                tvMengdian.setText("采购");
            }
        } else if (type == 2) {
            cangSelece.setVisibility(View.GONE);
            tv_shenHe.setText("审核");
            tvMengdian.setText("销退");
            rlZhuanfa.setVisibility(View.GONE);
            mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
            mlvList.setAdapter(mSaleReturnEditAddAdapt);
        }
        ivBianji.setVisibility(View.VISIBLE);
        // The callback runs after success and after failure of the parameter request, since the
        // failure handler passes an empty string. The first load always happens, just after the
        // parameter arrives.
        if (type == 2) {
            getSalesReturnActionGetModuleParameter(retnParms -> {
                btnqtyAudit = retnParms;
                onRefresh();
            });
        } else {
            onRefresh();
        }
        // The info lines come from the vendor or customer record only when an id was passed in.
        if (!StringUtil.isEmpty(vendoridStr)) {
            getVendorInfo();
        }


    }


    /**
     * Re-registers the scan receiver and the BLE callback, which onPause removed, and reloads the
     * list. Dialogs also call this method directly to reload after a change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        //注册广播
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();

        // Routes each broadcast scan by what is on screen. With the type 1 row dialog open and its
        // shelf field enabled, the scan becomes a shelf code. With the type 2 return dialog open,
        // it fills the return shelf field. Otherwise it is a product barcode added to the
        // document.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String scanResult, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                if (!StringUtil.isEmpty(scanResult)) {
                    if (type == 1 && dialogHandle != null && dialogHandle.isShowing() && et_huoJia.isEnabled()) {
                        // Shelf links carry the shelf code in the c= value. For a link whose query
                        // is a=hj&x=5&c=A01&y=1, the text after "c=" is "A01&y=1", and cutting at
                        // the first "&" leaves "A01". A value starting with "&" stays uncut,
                        // because the cut needs an index above zero.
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
                            // Links with the fixed query prefix carry the code in p=, taken up to
                            // the next "&" or to the end. A plain barcode matches neither branch
                            // and is used as scanned.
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
                        // Scan-adding is allowed only while the loaded purchase header has both
                        // state and auditstate "0". A new document with no header yet passes.
                        if (dtPurPurchase != null && (!StringUtil.isSame(dtPurPurchase.state, "0") || !StringUtil.isSame(dtPurPurchase.auditstate, "0"))) {
                            ToastUtil.showToast("该单已在数审状态，不能扫码添加！");
                            return;
                        }

                        // originalCode, not the parsed result, decides the isQpyunBarcode flag in
                        // scanProductForOrder.
                        scanProductForOrder(scanResult, "", "", "", "", originalCode, "");
                        // Kept so initWarehouseDialog can resend the same code with a chosen
                        // warehouse.
                        barCodeStr = scanResult;

                    }
                }
            }
        });
        // Same routing as the broadcast receiver, for scanners paired over BLE. onPause clears
        // this callback.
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
        // Because dialogs call onResume directly after a return is applied or a manual row dialog
        // closes, this reload also serves as their refresh.
        onRefresh();
    }

    //订单ID
    private String billId;
    //单号
	private String docno; //单号

    /**
     * AppContext "warehouse" carries a document id that the add-detail replies write.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Object command = AppContext.getInstance().get("warehouse");
        if (command != null && !StringUtil.isEmpty(command)) {
            // A screen without an id adopts the stored one. A screen that already has an id
            // empties the key instead. Either way the list reloads behind a loading dialog.
            if (StringUtil.isEmpty(midStr))
                midStr = command.toString();
            else
                AppContext.getInstance().put("warehouse", "");

            showLoadDialog();
            onRefresh();
        }


    }


    /**
     * Turns the server's comma-separated button keys into BtnModel entries. The first becomes
     * firStbtnModel on tv_shenHe and the rest stay in btnList for the overflow menu. For type 1,
     * "btnQtyAudit,btnDelete,btnAudit" gives the button "数审" and an overflow of "删除" and "审核". For
     * type 2 "btnDelete" is dropped and "btnQtyAudit" is kept only when btnqtyAudit is "1".
     * Unknown or empty keys are skipped.
     */
    private void getBtnList(String btnname) {
        if (!StringUtil.isEmpty(btnname)) {
            String[] ss = btnname.split(",");
            // A fresh list replaces the old one, so upload and share entries added by
            // morePopuWindow are gone until the menu is opened again.
            btnList = new ArrayList<>();
            for (int i = 0; i < ss.length; i++) {
                String str = ss[i];
                if (!StringUtil.isEmpty(str)) {
                    if (StringUtil.isSame(str, "btnPrintBarCode")) {
                        btnList.add(new BtnModel("btnPrintBarCode", "打印条码"));
                    } else if (StringUtil.isSame(str, "btnQtyAudit")) {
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
                        if (type != 2)
                            btnList.add(new BtnModel("btnDelete", "删除"));
                    } else if (StringUtil.isSame(str, "btnSyncToIn")) {
                        btnList.add(new BtnModel("btnSyncToIn", "入仓通知"));
                    } else if (StringUtil.isSame(str, "BtnSubmitForReview")) {
                        btnList.add(new BtnModel("BtnSubmitForReview", "送审"));
                    }
                }
            }
            // Removing the first entry shifts the rest up, so btnList never holds the operation
            // already shown on tv_shenHe.
            if (btnList.size() > 0) {
                firStbtnModel = btnList.get(0);
                btnList.remove(0);
            }

        } else {
            // An empty button string sets the label "已送审". A firStbtnModel left from an earlier
            // call still overwrites it just below.
            tv_shenHe.setText("已送审");
        }

        if (firStbtnModel != null)
            tv_shenHe.setText(firStbtnModel.Name);
        // With overflow entries the forward button is wired and shown. A saved sales return wires
        // it even when it stays hidden, so GetPurPurchasesListener can later make it visible and
        // clickable.
        if (btnList != null && btnList.size() > 0) {
            rlZhuanfa.setOnClickListener(this);
            rlZhuanfa.setVisibility(View.VISIBLE);
        } else {
            if (type == 2 && !StringUtil.isEmpty(midStr)) {
                rlZhuanfa.setOnClickListener(this);
            }
            rlZhuanfa.setVisibility(View.GONE);
        }
        // Scan-add and the header edit icon are hidden when the primary operation is price audit,
        // or when it is final audit with auditstate "1" or "2". Nothing on this screen shows them
        // again.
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



	/**
	 * One switch for every view that registers this activity, including rl_huoJia in row dialogs.
	 * Several cases request a permission and count grants in a one-element array so only the first
	 * grant callback acts, which keeps the camera or dialer from opening twice.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Same teardown as onBackPressed. The print helper gets this context and drops its
			// dialog, and the OK result tells the caller to refresh.
			case com.mj_library.R.id.ivBackBtn:// 返回
				BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
				BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
				setResult(RESULT_OK);
				finish();
				break;
			
			case R.id.rl_huoJia:
				// Request 101 is the shelf scan for the type 1 row dialog; onActivityResult writes
				// the parsed value into et_huoJia.
				final int[] sucessTP = {0};
				String[] prems2 = {Manifest.permission.CAMERA};
				PermissionManger.checkPermission(this.mActivity, "", prems2, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessTP[0] = sucessTP[0] + 1;
						if (sucessTP[0] == 1) {
							Intent openCameraIntent = new Intent(WarehouseEditAdddActivity.this, MipcaActivityCapture.class);
							openCameraIntent.putExtra("morevalue", 1);
							startActivityForResult(openCameraIntent, 101);
						}
					}
				});
				break;
			case R.id.rl_zhuanfa: //转发
				// Without a document id there is nothing to forward. Returns show a hint,
				// purchases stay silent.
				if (StringUtil.isEmpty(midStr)) {
					if (type == 2 || type == 3) {
						ToastUtil.showToast(activity, "还没有退货单");
					}
					return;
				}
				morePopuWindow(view);
				break;
			case R.id.saomatianjia: //扫码添加
				// Request 99 is the product scan, with "ignorecomparenum" passed to the capture
				// screen.
				final int[] sucessTT = {0};
				String[] prems3 = {Manifest.permission.CAMERA};
				PermissionManger.checkPermission(this.mActivity, "", prems3, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessTT[0] = sucessTT[0] + 1;
						if (sucessTT[0] == 1) {
							Intent openCameraIntent = new Intent(WarehouseEditAdddActivity.this, MipcaActivityCapture.class);
							openCameraIntent.putExtra("ignorecomparenum", 1);
							startActivityForResult(openCameraIntent, 99);
						}
					}
				});
				break;
			
			
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
			case R.id.cangSelece: //仓库
				// Locks a warehouse for later scans: the chosen id becomes storeIdStr and the lock
				// icon switches to its locked image. storeType maps types 1, 2 and 3 to themselves
				// and anything else to 0.
				CommonWarehouse commonWarehouse = new CommonWarehouse(this);
				int storeType = type == 1 ? 1 : (type == 2?2:(type == 3?3:0));
				showLoadDialog();
				commonWarehouse.getAvailableStrores(storeType, mUser, new BaseResult() {


					@Override
					public void sucess(Object value) {
						dismissLoadDialog();
						ArrayList list = (ArrayList) value;
						SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(WarehouseEditAdddActivity.this, 10, list, new SelectPicPopupWindow03.ClickInemListener() {

							@Override
							public void result(Object value) {
								DtProducts dtProducts = (DtProducts) value;
								ivKaisuo.setImageResource(R.mipmap.suo);
								storeIdStr = dtProducts.id; //仓库id

							}
						});
						menuWindow.showAtLocation((View) findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				break;

			case R.id.ivMoreBtn: //更多
				DialogUtil.showMoreMenuPopupw1(mActivity,ivMoreBtn, view1 -> ComMethodHelper.openVisitLogListActivity(mActivity,billId,docno));
				break;
			
			
			
			
			case R.id.tv_click: //审核等
				// The primary button does nothing until the document exists. "已送审" is inert, "送审"
				// submits at once, "审核" asks first, and any other label runs setAduitClick
				// directly.
				if (StringUtil.isEmpty(midStr)) {
					ToastUtil.showToast(activity, "单号暂未生成");
					break;
				}
				if (StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
					// 已送审时不处理
				} else if (StringUtil.isSame(tv_shenHe.getText().toString(), "送审")) {
					setAduitClick();
				} else if (tv_shenHe != null && StringUtil.isSame(tv_shenHe.getText().toString(), "审核")) {
					// The button texts are swapped against their roles. The cancel-side button is
					// labelled "确定" and runs the audit; the confirm-side button is labelled "取消"
					// and only closes.
					SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
					sDialog.setTitleText("是否需要审核当前单据?")
							.setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								setAduitClick();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(final SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
				} else {
					setAduitClick();
				}
				break;
			case R.id.ivPhoneBtn:// 拨打电话
				// Call permission; the dialer opens only when a phone number was loaded.
				final int[] sucessT = {0}; //获取拨打电话权限
				String[] prems = {Manifest.permission.CALL_PHONE};
				PermissionManger.checkPermission(this, "", prems, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessT[0] = sucessT[0] + 1;
						if (sucessT[0] == 1) {
							if (!StringUtil.isEmpty(tel)) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
								startActivity(intent);
							}
						}
					}
				});
				break;
			case R.id.shougongAdd: //手工
				// auditstate 2 (price audit) blocks manual adds, matching the header edit and
				// onItemClick.
				if (dtPurPurchase != null) { //价审不能编辑
					if (StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
						ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
						return;
					}
				}
				// The manual-add screen reads the current rows from AppContext "selectObject";
				// nothing is stored when the list is empty.
				if (mList != null && mList.size() > 0) {
					AppContext.getInstance().put("selectObject", mList);
				}

				Intent intent1 = new Intent(this, MarketCatShouGongActivity.class); //手工添加
				intent1.putExtra("mid", midStr); //传递的自增id
				// pag_in tells the manual-add screen the bill kind: 2 purchase, 4 sales return, 5
				// purchase return. The tax type comes from the loaded header, or for a new bill
				// from the map entry whose pag is "billingtype".
				if (type == 1) { //采购
					intent1.putExtra("pag_in", 2);
					if (dtPurPurchase != null) {
						AppContext.getInstance().put("taxtypePurchase", dtPurPurchase.taxtype);
					} else {
						Serializable serializable = getIntent().getSerializableExtra("map");
						if (null != serializable && StringUtil.isEmpty(midStr)) {
							@SuppressWarnings("unchecked")
							Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
							for (Integer i : map.keySet()) {
								SaveSearchModel searchModel = map.get(i);
								if (StringUtil.isSame(searchModel.pag, "billingtype")) {
									AppContext.getInstance().put("taxtypePurchase", searchModel.keyStr);
								}
							}
						}
					}
				} else if (type == 2) { //销售退货2
					// A saved sales return also puts its customer id under AppContext
					// "customerid", and btnqtyAudit is forwarded.
					intent1.putExtra("pag_in", 4);
					if (StringUtil.isEmpty(midStr)) {
						intent1.putExtra("dtSaleReturn", dtSaleReturn);
					} else {
						if (dtSaleReturn != null) {
							intent1.putExtra("dtSaleReturn", dtSaleReturn);
							AppContext.getInstance().put("customerid", dtSaleReturn.customerId);
						}
					}
					intent1.putExtra("btnqtyAudit", btnqtyAudit);
				} else if (type == 3) { //采购退货3
					// Purchase returns also pass the vendor record and, when a header is loaded,
					// its returntype.
					intent1.putExtra("pag_in", 5);
					if (dtPurPurchase != null) {
						AppContext.getInstance().put("taxtypePurchase", dtPurPurchase.taxtype);
					} else {
						Serializable serializable = getIntent().getSerializableExtra("map");
						if (null != serializable && StringUtil.isEmpty(midStr)) {
							@SuppressWarnings("unchecked")
							Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
							for (Integer i : map.keySet()) {
								SaveSearchModel searchModel = map.get(i);
								if (StringUtil.isSame(searchModel.pag, "billingtype")) {
									AppContext.getInstance().put("taxtypePurchase", searchModel.keyStr);
								}
							}
						}
					}
					if (dtVendor != null)
						intent1.putExtra("dtVendor", dtVendor);
					if (dtPurPurchase != null)
						intent1.putExtra("returntype", dtPurPurchase.returntype); //退货类型
				}

				// The original search map and the vendor restriction are forwarded unchanged, so
				// the manual screen builds the same new-bill header.
				if (getIntent().hasExtra("map")) {
					intent1.putExtra("map", getIntent().getSerializableExtra("map"));
					intent1.putExtra("PurOrderLimitVendor", getIntent().getStringExtra("PurOrderLimitVendor"));
				}
				startActivity(intent1);
				break;


			case R.id.ly_bottom:
			case R.id.relative:
				// The bottom bar and the header both toggle the info panel.
				if (relative02.getVisibility() == View.VISIBLE) {
					relative02.setVisibility(View.GONE);
				} else {
					relative02.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_print: //打印
				// Types 1 and 3 hand the id and number to the print helper with modes 1 and 2.
				// Type 2 first fetches every detail row in getReturnDatas and prints from that
				// reply.
				if (type == 1) {
					BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(WarehouseEditAdddActivity.this, null, 1, StringUtil.parseEmpty(midStr), dtPurPurchase != null ? dtPurPurchase.docNo : "", "");
				} else if (type == 2) {
					if (!StringUtil.isEmpty(midStr)) {
						getReturnDatas();
					}
				} else if (type == 3) {
					BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(WarehouseEditAdddActivity.this, null, 2, StringUtil.parseEmpty(midStr), dtPurPurchase != null ? dtPurPurchase.docNo : "", "");
				}
				break;
			case R.id.bianji: //编辑
				// Header edit is blocked for price-audited documents and for documents without id.
				// The edit screen gets the purchase header for types 1 and 3, the sales-return
				// header for type 2. Request 100 reloads when it returns OK.
				if (dtPurPurchase != null) { //价审不能编辑
					if (StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
						ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
						return;
					}
				}
				if (StringUtil.isEmpty(midStr)) {
					return;
				}
				Intent intent = new Intent(this, ProduceEditHead.class);
				if (type == 1 || type == 3) {
					intent.putExtra("dtPurPurchase", dtPurPurchase);
				} else if (type == 2) {
					intent.putExtra("salereturn", dtSaleReturn);
				}
				intent.putExtra("type", type);
				startActivityForResult(intent, 100); //编辑
				break;
			
			case R.id.tvShareBtn: //分享
				// With bill id and number known, sales returns share via showShareDocnoDialog and
				// purchase returns via getShareInfoAndShareFriend, both from the loaded header.
				// Otherwise the intent values go to getShareInfoAndShareFriend, even when empty.
				if (!TextUtils.isEmpty(billId) && !TextUtils.isEmpty(docno)) {
					if (type == 2) {
						if (dtSaleReturn == null)
							return;
						ComMethodHelper.showShareDocnoDialog(mActivity,mUser,String.valueOf(dtSaleReturn.id),dtSaleReturn != null ? dtSaleReturn.docNo : "");
					} else if (type == 3) {
						if (dtPurPurchase == null)
							return;
						ComMethodHelper.getShareInfoAndShareFriend(mActivity,mUser,dtPurPurchase.id,dtPurPurchase.docNo);
					}
				} else {
					ComMethodHelper.getShareInfoAndShareFriend(mActivity,mUser,billId,docno);
				}
				break;

			default:
				break;

		}
	}


	/**
	 * Description:编辑返回及扫码获得的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 100 is the header edit, which reloads; 99 the product scan; 199 a
		// return-shelf scan; 101 the type 1 shelf scan. Other codes and results other than
		// RESULT_OK are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		String produceWidStr;
		String refDocno;
		String refBillType;
		String refiOrder;
		if (requestCode == 100 && resultCode == RESULT_OK) { //编辑
			setResult(RESULT_OK);
			showLoadDialog();
			onRefresh();
		} else if (requestCode == 99 && resultCode == RESULT_OK) {
			// Same guards as the scanner callbacks, then a plain scan with no warehouse or
			// reference document.
			barCodeStr = data.getStringExtra("productId");
			String originalCode =data. getStringExtra("originalCode");
			if (!StringUtil.isEmpty(barCodeStr)) {
				if (type == 3 && StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
					ToastUtil.showToast("该单已审核或不在新增状态,不能扫码添加！");
					return;
				}
				// Requires state and auditstate to both be "0", the same condition as the
				// receiver's check written the other way round.
				if (dtPurPurchase != null && !(StringUtil.isSame(dtPurPurchase.state, "0") && StringUtil.isSame(dtPurPurchase.auditstate, "0"))) {
					ToastUtil.showToast("该单已在数审状态，不能扫码添加！");
					return;
				}
				produceWidStr = "";
				refDocno = "";
				refBillType = "";
				refiOrder = "";
				scanProductForOrder(barCodeStr, produceWidStr, refDocno, refBillType, refiOrder, originalCode,"");
			} else {
				Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 199 && resultCode == RESULT_OK) {
			// The field is cleared before parsing, so a result without productId leaves it empty.
			et_stkidReturn.setText("");
			String case2 = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(case2)) {
				if (et_stkidReturn != null) {
					// For shelf links the x= value must equal the user's xpartscompanyid. With a
					// query ending in x=12&c=B2 and a company id other than "12", the scan is
					// refused and the field stays empty; with a match the field gets "B2".
					if(case2.toLowerCase().contains("http") && case2.toLowerCase().contains("a=hj")){
						String xpartscompanyid = case2.substring(case2.indexOf("x=")+2);
						if (xpartscompanyid.indexOf("&") > 0) {
							xpartscompanyid = xpartscompanyid.substring(0, xpartscompanyid.indexOf("&"));
						}
						if (!StringUtil.isSame(xpartscompanyid, mUser.xpartscompanyid)) {
							ToastUtil.showToast("非本门店货架");
							return;
						}
						case2 = case2.substring(case2.indexOf("c=")+2);
						if (case2.indexOf("&") > 0) {
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}else if(case2.contains("http://ac.shortlink.example/q/?")){
						case2 = case2.substring(case2.indexOf("p=")+2);//把前面的字段都去掉
						if(case2.contains("&")){
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}
					et_stkidReturn.setText(case2);
				}
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			// Same link parsing as request 199 but without the company comparison.
			String case2 = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(case2)) {
				if (et_huoJia != null) {
					if(case2.toLowerCase().contains("http") && case2.toLowerCase().contains("a=hj")){
						String xpartscompanyid = case2.substring(case2.indexOf("x=")+2);
						if (xpartscompanyid.indexOf("&") > 0) {
							xpartscompanyid = xpartscompanyid.substring(0, xpartscompanyid.indexOf("&"));
						}
						case2 = case2.substring(case2.indexOf("c=")+2);
						if (case2.indexOf("&") > 0) {
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}else if(case2.contains("http://ac.shortlink.example/q/?")){
						case2 = case2.substring(case2.indexOf("p=")+2);//把前面的字段都去掉
						if(case2.contains("&")){
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}
					et_huoJia.setText(case2);
				}
			}
		}
	}


	/**
	 * Only for a new document opened with a search map, copies its choices into the header and
	 * AppContext. "supply" gives the vendor name and "mainVendorId", "inWhidType" gives "intype",
	 * "taxrate" the rate. Saved documents skip this and take their values from setHeadInfo.
	 */
	private void setDefaultValue() {
		Serializable serializable = getIntent().getSerializableExtra("map");
		if (null != serializable && StringUtil.isEmpty(midStr)) {
			@SuppressWarnings("unchecked")
			Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
			for (Integer i : map.keySet()) {
				SaveSearchModel searchModel = map.get(i);
				if (StringUtil.isSame(searchModel.pag, "supply")) {
					tvDianming.setText(StringUtil.ifNull(searchModel.nameStr));
					AppContext.getInstance().put("mainVendorId", searchModel.keyStr);
				} else if (StringUtil.isSame(searchModel.pag, "inWhidType")) {
					AppContext.getInstance().put("intype", searchModel.keyStr);
				} else if (StringUtil.isSame(searchModel.pag, "taxrate")) {
					// The rate stays a percent in AppContext but becomes a fraction in the field.
					// "13" gives taxrate "0.13"; an empty entry gives "0" in both.
					String taxrate = StringUtil.isEmpty(searchModel.nameStr)?"0":searchModel.nameStr;
					if (StringUtil.isEmpty(this.midStr)) {
						this.taxrate = MyDoubleUtils.divDouble(taxrate,"100");
					}
					AppContext.getInstance().put("taxrate",taxrate);
				}
				// Runs once per map entry, so any non-empty map shows the placeholder document
				// number.
				danHaoinfo.setText("暂无单号，添加配件后自动生成!");
			}
		}
	}
	
	
	/**
	 * Description:页面暂停时注销扫码广播并清除蓝牙扫码数据
	 */
	@Override
	protected void onPause() {
		// Removing the scan receiver and BLE callback keeps scans made on another screen from
		// adding rows here; onResume restores them.
		super.onPause();
		Common.getInstance(this).unRegisterScanBroadCast2();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the calling list to refresh even when nothing changed.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine that setBaiDuInstence chose by SDK level.
        if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        dismissLoadDialogNull();
        ComMethodHelper.onDestroy();
        super.onDestroy();
    }

    /**
     * 执行首个操作按钮（审核等）
     */
    public void setAduitClick() {
        // Runs the operation behind tv_shenHe. Purchases need a loaded header, and type 1 price
        // audit first asks for freight through setJiaDialog, running only after confirmation.
        // isButtonClick is cleared before sending, so a second tap only shows the loading dialog
        // until warehouseOpration's reply releases it.
        if ((type == 1 || type == 3) && firStbtnModel != null && firStbtnModel != null && dtPurPurchase != null) {
            if (type == 1 && StringUtil.isSame(firStbtnModel.key, "btnPriceAudit")) {//是否添加运单号并审核
                //类型 款项 费用
                String freight_moneyId = "", freighttypename = "", allFreight_money = "";
                if (null != dtPurPurchase) {
                    freight_moneyId = dtPurPurchase.freighttype;
                    freighttypename = dtPurPurchase.freighttypename;
                    allFreight_money = dtPurPurchase.totalfreightamt;
                }
                setJiaDialog(freighttypename, freight_moneyId, allFreight_money, new WareHouseProduceAdapt.YetJiaSucess() {
                    @Override
                    public void sucess(String freight_moneyId, String allFreight_money) {
                        // The busy flag is tested when the freight dialog is confirmed, not when
                        // it opened.
                        if (isButtonClick) {
                            isButtonClick = false;
                            warehouseOpration(firStbtnModel.key, freight_moneyId, allFreight_money);
                        } else {
                            showLoadDialog();
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                return;
            }
            // Other purchase operations are sent at once with empty freight values.
            if (isButtonClick) {
                isButtonClick = false;
                warehouseOpration(firStbtnModel.key, "", "");
            } else {
                showLoadDialog();
            }

        } else if (type == 2 && dtSaleReturn != null && firStbtnModel != null) {
            // Sales returns never ask for freight.
            if (isButtonClick) {
                isButtonClick = false;
                warehouseOpration(firStbtnModel.key, "", "");
            } else {
                showLoadDialog();
            }
        }
    }


    /**
     * 仓库单据的操作，
     */
    private void warehouseOpration(final String key, String freight_moneyId, String allFreight_money) {
        // Sends one document operation by key, and "btnPrintBarCode" only releases the busy flag.
        // operationType is 0 for type 1, 1 for type 3 and 2 for type 2. The id and number come
        // from dtSaleReturn for type 2 and from dtPurPurchase otherwise, so the matching header
        // must be loaded.
        if (StringUtil.isSame(key, "btnPrintBarCode")) {
            isButtonClick = true;
            return;
        }
        showLoadDialog();
        int operationType = 0;
        if (type == 1) {//采购入库
            operationType = 0;
        } else if (type == 3) {//采购退货
            operationType = 1;
        } else if (type == 2) {//销售退货
            operationType = 2;
        }
        CommonWarehouse.operationDocno(operationType, WarehouseEditAdddActivity.this, type == 2 ? dtSaleReturn.id + "" : dtPurPurchase.id, type == 2 ? dtSaleReturn.docNo : dtPurPurchase.docNo, mUser, key, freight_moneyId, allFreight_money, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                isButtonClick = true;
                setResult(RESULT_OK);//返回列表刷新数据
                // Audit, delete and submit close the screen with RESULT_OK so the list behind it
                // reloads; any other operation reloads this screen.
                if (StringUtil.isSame(key, "btnAudit")
                        || StringUtil.isSame(key, "btnDelete")
                        || StringUtil.isSame(key, "BtnSubmitForReview")) {  //审核、删除、提交审核后返回列表，其他操作刷新界面
                    if (type == 1) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchase_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "purchase_audit_bills", "purchase_audit_bills", 1, UmengparameterUtils.setParameter());
                    } else if (type == 3) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchasesalesreturn_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "purchasesreturn_audit_bills", "purchasesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                    } else if (type == 2) {
                        MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_audit_bills", "marketsalesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                    }
                    ReturnValue person = GsonUtil.getPerson("" + object.toString(), ReturnValue.class);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    WarehouseEditAdddActivity.this.finish();
                } else {
                    onRefresh();
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
                isButtonClick = true;
            }
        });
    }

    /**
     * 更多功能
     */
    public void morePopuWindow(View btn) {
        // Shows btnList in a popup 100 dp wide above the forward button. Purchases, and sales
        // returns with bill id and number, get an upload-image entry at the front. Returns with
        // both values get a share entry at the end. getIsIncludeMenu keeps repeated openings from
        // adding either twice.
        View vPopWindow2 = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        final PopupWindow pwMyPopWindow = new PopupWindow(vPopWindow2, CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        vPopWindow2.measure(0, 0);

        ListView lv = (ListView) vPopWindow2.findViewById(R.id.lv_list);
        if ((type == 1 || (type == 2 && StringUtils.isNotEmpty(billId) && StringUtils.isNotEmpty(docno))) && !ComMethodHelper.getIsIncludeMenu(btnList, getString(R.string.bill_upload_images))) {
            btnList.add(0, new BtnModel("btnUploadImage", getString(R.string.bill_upload_images)));
        }
        if ((type == 2 || type == 3) && StringUtils.isNotEmpty(billId) && StringUtils.isNotEmpty(docno)) {
            if (!ComMethodHelper.getIsIncludeMenu(btnList, getString(com.mj_library.R.string.share))) {
                btnList.add(new BtnModel("btnShare", getString(com.mj_library.R.string.share)));
            }
        }
        lv.setAdapter(new ProductMoreFunctionAdapt(this, btnList));
        lv.setOnItemClickListener((parent, view, position, id) -> {
            pwMyPopWindow.dismiss();
            BtnModel dtModel = btnList.get(position);
            // Share and upload are matched by display name, everything else by key. Operations run
            // only when a purchase header is loaded and no guarded request is busy.
            if (StringUtil.isSame(dtModel.Name, "分享")) {
                commitShareInfo();
            } else if (StringUtil.isSame(dtModel.Name, getString(R.string.bill_upload_images))) {
                InventoryPicUploadActivity.openActivity(mActivity, billId, docno);
            } else {
                if (dtPurPurchase != null) {
                    if (isButtonClick) {
                        isButtonClick = false;
                        warehouseOpration(dtModel.key, "", "");
                    } else {
                        showLoadDialog();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        DialogUtil.initPopupWindow(pwMyPopWindow);

        { // 根据菜单项数量计算弹窗显示位置
            int[] location = new int[2];
            btn.getLocationOnScreen(location);
            // The height is estimated at 50 dp per entry, then nudged: +4 px for one entry, -10 px
            // for two or three, -16 px for four to six, nothing beyond. With three entries the
            // popup top sits 150 dp minus 10 px above the button, shifted left by the button's
            // height.
            int onPxHeight = CommonUtil.dip2px(this, btnList.size() * 50);
            int x = location[0] - btn.getHeight();
            if (btnList.size() == 1) {
                onPxHeight = onPxHeight + 4;
            } else if (btnList.size() <= 3) {
                onPxHeight = onPxHeight - 10;
            } else if (btnList.size() <= 6) {
                onPxHeight = onPxHeight - 16;
            }
            pwMyPopWindow.showAtLocation(btn, Gravity.NO_GRAVITY, x, location[1] - onPxHeight);
        }
    }

    //订单分享 操作
    private void commitShareInfo() {
        // Without both bill id and number, the intent values are shared as they are. With them,
        // sales returns share the loaded sales header and purchase returns the purchase header,
        // and a missing header aborts. Type 1 with both values shares nothing.
        if (TextUtils.isEmpty(billId) || TextUtils.isEmpty(docno)) {
            ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, billId, docno);
        } else {
            if (type == 2) {
                if (dtSaleReturn == null) {
                    return;
                }
                ComMethodHelper.showShareDocnoDialog(mActivity, mUser, String.valueOf(dtSaleReturn.id), dtSaleReturn != null ? dtSaleReturn.docNo : "");
            } else if (type == 3) {
                if (dtPurPurchase == null) {
                    return;
                }
                ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, dtPurPurchase.id, dtPurPurchase.docNo);
            }
        }
    }

    /**
     * Callback of getProductsActionGetDefaultStkid, called only when the reply has at least one
     * table row.
     */
    public interface IGetDefultStkid {
		public void getStkid(String stkid);
	}

	/**
	 * Opens the edit dialog for one sales-return row. It becomes the scanner target through
	 * dialogReturn and et_stkidReturn. Fields start from the row while price history and the
	 * default shelf load in the background. Confirming validates, sends editPurchaseDetial mode 4,
	 * copies warehouse and reason back into the row and reloads the list.
	 */
	private void saleReturnGood(final DtSalReturnDetials dtSalReturnDetials) {
		dialogReturn = new Dialog(this,R.style.Theme_Transparent);
		View saleReturnGoods = LayoutInflater.from(this).inflate(R.layout.dlg_u_sale_return_goods, null);
		EditText et_return_goods_count = (EditText) saleReturnGoods.findViewById(R.id.et_return_goods_count);
		RelativeLayout relative03 = saleReturnGoods.findViewById(R.id.relative03);
		RelativeLayout rl_oldMoney = saleReturnGoods.findViewById(R.id.rl_oldMoney);
		TextView oldMoney = saleReturnGoods.findViewById(R.id.oldMoney);
		ImageView iv_waitlist = saleReturnGoods.findViewById(R.id.img_xiaLaImage);
		// Quantities are shown without sign: a stored qty of "-2" shows as 2.
		double subZeroAnd = StringUtil.parseDouble(StringUtil.subZeroAndDot(dtSalReturnDetials.qty));
		double subdouble = Math.abs(subZeroAnd);
		et_return_goods_count.setText(StringUtil.subZeroAndDot(subdouble+""));
		EditText et_return_goods_price = saleReturnGoods.findViewById(R.id.et_return_goods_price);
		RelativeLayout rl_warehouse = (RelativeLayout) saleReturnGoods.findViewById(R.id.rl_warehouse);
		et_return_goods_price.setText(StringUtil.exactValue(dtSalReturnDetials.price));
		LinearLayout ly_return_reason = (LinearLayout) saleReturnGoods.findViewById(R.id.ly_return_reason);
		TextView tv_reason = (TextView) saleReturnGoods.findViewById(R.id.tv_reason);
		LinearLayout lr_stkid = saleReturnGoods.findViewById(R.id.lr_stkid);
		et_stkidReturn = saleReturnGoods.findViewById(R.id.et_stkid);
		RelativeLayout rl_stkid = saleReturnGoods.findViewById(R.id.rl_stkid);
		RelativeLayout relative_Taxrate = saleReturnGoods.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate =  saleReturnGoods.findViewById(R.id.numsEditTaxrate);
		EditText et_remarks =  saleReturnGoods.findViewById(R.id.et_remarks);
		et_remarks.setText(dtSalReturnDetials.remark);

		// The tax row is visible only when the global "isTaxrate" flag is "1" and the header's
		// taxtype is "*" or "+". It is filled in percent either way.
		if( AppContext.getInstance().get("isTaxrate")!=null&&
				StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")){
			if(StringUtil.isSame(dtSaleReturn.taxtype,"*")||StringUtil.isSame(dtSaleReturn.taxtype,"+")){
				relative_Taxrate.setVisibility(View.VISIBLE);
			}else {
				relative_Taxrate.setVisibility(View.GONE);
			}
		}else {
			relative_Taxrate.setVisibility(View.GONE);
		}
		if (StringUtil.isEmpty(dtSalReturnDetials.storetaxrate)){
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
		}else {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(dtSalReturnDetials.storetaxrate,"100"));

		}
		lr_stkid.setVisibility(View.VISIBLE);

		// Returns at once with a list that the history reply fills later. The dropdown shows
		// whatever has arrived by the time it opens.
		List<Object> priceList = getReturnHistoryPrice(dtSalReturnDetials, oldMoney, et_return_goods_price);
		// Without a stored shelf, the default for the row's product and warehouse is fetched. A
		// reply with no table rows leaves the field unchanged.
		if (StringUtil.isEmpty(dtSalReturnDetials.stkid)) {
			getProductsActionGetDefaultStkid("" + dtSalReturnDetials.prodId, dtSalReturnDetials.whid, new IGetDefultStkid() {
				@Override
				public void getStkid(String stkid) {
					et_stkidReturn.setText(stkid);
				}
			});
		}else {
			et_stkidReturn.setText(dtSalReturnDetials.stkid);
		}

		rl_stkid.setOnClickListener(v -> {
			final int[] DLG_NEW_STKID = {0};//扫到新库存弹出框
			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.PermissionMangerListener() {
				@SuppressLint("NewApi")
				@Override
				public void onPermissionGranted(String[] grantedPermissions) {
					// The flag is set on the first grant and reset when the barcode view closes,
					// so repeated grant callbacks open only one scanner.
					if (DLG_NEW_STKID[0] != 0) {
						return;
					} else {
						DLG_NEW_STKID[0] = 1;
					}

					MyBarcodeValue.openBarcodeView(mActivity, () -> {
						DLG_NEW_STKID[0] = 0;
					}, sCode -> {
						et_stkidReturn.setText(sCode);
					});
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// Tapping the last-return price copies it into the price field.
		rl_oldMoney.setOnClickListener(v -> {
			et_return_goods_price.setText(oldMoney.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		iv_waitlist.setOnClickListener(v -> {
			if (priceList == null) {
				ToastUtil.showToast("正在获取价格列表，请稍后再试！");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			CommonUtil.hiddenInput(WarehouseEditAdddActivity.this, v);
			View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist, null);
			ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
			LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
			TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
			TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
			linearall.setVisibility(View.VISIBLE);
			//历史价格
			WarehousePriceAdapt pullDownAdapt = new WarehousePriceAdapt(WarehouseEditAdddActivity.this, priceList);
			menulist.setAdapter(pullDownAdapt);
			// The popup is as wide as the price label row plus the price field, so the list lines
			// up under the price.
			final PopupWindow popupWindow = new PopupWindow(contentView, relative03.getWidth() + et_return_goods_price.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			//需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
			popupWindow.setAnimationStyle(R.style.PopupAnimationDown);
			popupWindow.update();
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);                 //这三句是一组的
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(et_return_goods_price, 0, 0);
			xiaoshoulishi.setOnClickListener(v1 -> {
				Intent intentCus = new Intent(WarehouseEditAdddActivity.this, MarketCatLieBiaoSearchActivity.class);
				intentCus.putExtra("keId", "");
				intentCus.putExtra("peiId", "" + dtSalReturnDetials.prodId);
				intentCus.putExtra("keName", "");
				startActivity(intentCus);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v1);
			});
			caigoulishi.setOnClickListener(v12 -> {
				Intent intenGeDianCai = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
				intenGeDianCai.putExtra("peiId", "" + dtSalReturnDetials.prodId);
				startActivity(intenGeDianCai);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v12);
			});
			menulist.setOnItemClickListener((parent, view, position, id) -> {
				ProductPriceInfo priceInfo = (ProductPriceInfo) priceList.get(position);
				et_return_goods_price.setText(priceInfo.price);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// Reason and warehouse start from the row. whidStr is shared, so another row dialog opened
		// meanwhile changes what this one sends.
		returnReasonId = dtSalReturnDetials.reason;
		tv_reason.setText(dtSalReturnDetials.reasonname);
		TextView tv_warehouse = (TextView) saleReturnGoods.findViewById(R.id.tv_warehouse);
		whidStr = dtSalReturnDetials.whid;
		tv_warehouse.setText(dtSalReturnDetials.storeName);
		ly_return_reason.setOnClickListener(v -> {
			CommonWarehouse.returnReason(type, WarehouseEditAdddActivity.this, mUser, new CommonWarehouse.IReturnReason() {
				@Override
				public void getReturnReason(BaseEntity baseEntity) {
					returnReasonId = baseEntity.id;
					tv_reason.setText(baseEntity.name);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		rl_warehouse.setOnClickListener(v -> {
			tv_warehouse.performClick();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tv_warehouse.setOnClickListener(view -> {
			CommonWarehouse commonWarehouseModle = new CommonWarehouse(WarehouseEditAdddActivity.this);
			commonWarehouseModle.getAvailableStrores(2, mUser, new CommonWarehouse.IGetAvailableStrores() {
				@Override
				public void getAvalibleStrones(List<StockStoreBean> listDtoStoreIn, List<StockStoreBean> stockStoreOut, int code) {
					// The picker merges the inbound and outbound warehouse lists. Choosing one
					// refetches that warehouse's default shelf into the field.
					listDtoStoreIn.addAll(stockStoreOut);
					CommonSelectedXListViewDialog selectedDialog = new CommonSelectedXListViewDialog(WarehouseEditAdddActivity.this, listDtoStoreIn);
					selectedDialog.title.setText("选择仓库");
					selectedDialog.showDialog(new CommonSelectedXListViewDialog.IGetSeleted() {
						@Override
						public void getSeleted(BaseEntity entityStorehouse) {
							whidStr = entityStorehouse.id;
							tv_warehouse.setText(entityStorehouse.name);
							//当选择了新的仓库 重新获取库存，没改仓库的时候获取外面传的
							getProductsActionGetDefaultStkid("" + dtSalReturnDetials.prodId, whidStr, new IGetDefultStkid() {
								@Override
								public void getStkid(String stkid) {
									et_stkidReturn.setText(stkid);
								}
							});
						}
					});
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});

		Button bn_cancle = (Button) saleReturnGoods.findViewById(R.id.bn_cancle);
		Button bn_ok = (Button) saleReturnGoods.findViewById(R.id.bn_ok);
		bn_cancle.setOnClickListener(v -> {
			if (dialogReturn != null) {
				dialogReturn.dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		bn_ok.setOnClickListener(v -> {
			String qtyReturn = et_return_goods_count.getText().toString();
			String priceReturn = et_return_goods_price.getText().toString();
			// Checks run in order: quantity above 0, price above 0, reason set, warehouse set, tax
			// at most 100. The tax percent is sent as a fraction, "13" becoming "0.13". "remark"
			// is always empty while "remarks" carries the typed note.
			if (MyIntegerUtils.parseDouble(qtyReturn) <= 0) {
				ToastUtil.showToast(getApplicationContext(), "退货数量不能小于等于0");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (MyIntegerUtils.parseDouble(priceReturn) <= 0) {
				ToastUtil.showToast(getApplicationContext(), "退货价格不能小于等于0");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if(StringUtil.isEmpty(returnReasonId)){
				ToastUtil.showToast(getApplicationContext(), "退货原因不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if(StringUtil.isEmpty(whidStr)){
				ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
				ToastUtil.showmToast(WarehouseEditAdddActivity.this,"税率不能大于100");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showLoadDialog();
			Map<String,Object> map=new HashMap<>();
			map.put("qty",qtyReturn);
			map.put("price",priceReturn);
			map.put("whid",whidStr);
			map.put("remark","");
			map.put("reason",returnReasonId);
			map.put("id",dtSalReturnDetials.id);
			map.put("mid",midStr);
			map.put("stkid",et_stkidReturn.getText().toString());
			map.put("remarks",et_remarks.getText().toString());
			map.put("storetaxrate", MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
			CommonWarehouse.editPurchaseDetial(4, WarehouseEditAdddActivity.this,mUser,map,new CommonWarehouse.IEditPurchaseDetial(){

				@Override
				public void getEditPurchaseDetial(String voucherno) {
					ToastUtil.showToast("正在申请商品退货，请稍后查看");
					// The row is updated locally before the reload, and the loading dialog stays
					// until the list reply closes it.
					dtSalReturnDetials.whid = whidStr;
					dtSalReturnDetials.reason = returnReasonId;
					recallRequest();
					dialogReturn.dismiss();
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		dialogReturn.show();

		// The window gets full screen width and full height after show, and the content view is
		// set afterwards.
		Window dialogWindow = dialogReturn.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
		int width = CommonUtil.getScreenWidth(this);
		dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogReturn.setContentView(saleReturnGoods);

		dialogReturn.setCanceledOnTouchOutside(true);

	}

	/**
	 * 采购退货
	 */
	private void purReturnDialog(final DtPurPurchaseDetials dtPurPurchaseDetials) {
		// Edits one purchase-return row. This dialog is a local variable, not the dialogReturn
		// field, so the scanner callbacks never treat it as open. The reason starts from refdocid.
		// Confirming sends editPurchaseDetial mode 5, shows a notification and closes three
		// seconds later.
		Dialog dialogReturn = new Dialog(this, R.style.Theme_Transparent);
		View saleReturnGoods = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn, null);
		dialogReturn.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogReturn.setContentView(saleReturnGoods);
		RelativeLayout rl_return_reason = (RelativeLayout) saleReturnGoods.findViewById(R.id.rl_return_reason);
		RelativeLayout relative02 = (RelativeLayout) saleReturnGoods.findViewById(R.id.relative02);
		EditText et_numsEdit = (EditText) saleReturnGoods.findViewById(R.id.et_numsEdit);
		EditText et_moneyEdit = (EditText) saleReturnGoods.findViewById(R.id.et_moneyEdit);
		TextView tv_return_reason = (TextView) saleReturnGoods.findViewById(R.id.tv_return_reason);
		returnReasonId = dtPurPurchaseDetials.refdocid;
		tv_return_reason.setText(dtPurPurchaseDetials.reasonname);
		et_numsEdit.setText(dtPurPurchaseDetials.qty);
		et_moneyEdit.setText(dtPurPurchaseDetials.price);
		RelativeLayout relative03 = (RelativeLayout) saleReturnGoods.findViewById(R.id.relative03);
		RelativeLayout relative_remark = saleReturnGoods.findViewById(R.id.relative_remark);
		relative_remark.setVisibility(View.VISIBLE);
		EditText numsEditremark = (EditText) saleReturnGoods.findViewById(R.id.et_numsEdit_remark);
		TextView oldMoney = saleReturnGoods.findViewById(R.id.oldMoney);
		TextView tv_ok = (TextView) saleReturnGoods.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) saleReturnGoods.findViewById(com.mj_library.R.id.tv_cancle);
		numsEditremark.setText(dtPurPurchaseDetials.remarks);
		// History list filled later by the reply, as in saleReturnGood.
		List<Object> priceList = getPurchaseHistoryPrice(dtPurPurchaseDetials, oldMoney, et_moneyEdit);
		// Quantity is read-only once the primary operation is price audit.
		if(StringUtil.isSame(tv_shenHe.getText().toString(),"价审")){
			et_numsEdit.setEnabled(false);
		}
		RelativeLayout relative_Taxrate = saleReturnGoods.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate =  saleReturnGoods.findViewById(R.id.numsEditTaxrate);
		// The tax row is set up only when the row already has a storetaxrate; otherwise its
		// visibility and value come from the layout.
		if (!StringUtil.isEmpty(dtPurPurchaseDetials.storetaxrate)){
			if( AppContext.getInstance().get("isTaxrate")!=null&&
					StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")){
				if(StringUtil.isSame(dtPurPurchase.taxtype,"*")||StringUtil.isSame(dtPurPurchase.taxtype,"+")){
					relative_Taxrate.setVisibility(View.VISIBLE);
				}else {
					relative_Taxrate.setVisibility(View.GONE);
				}
			}else {
				relative_Taxrate.setVisibility(View.GONE);
			}

			if (StringUtil.isEmpty(dtPurPurchaseDetials.storetaxrate)){
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
			}else {
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(dtPurPurchaseDetials.storetaxrate,"100"));

			}
		}


		// The price-history row is hidden when purchase prices are restricted ("isSelectPurPrice"
		// "0"), and shown when the flag is absent or any other value.
		if (AppContext.getInstance().get("isSelectPurPrice") == null ||
				!StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0"))
			relative02.setVisibility(View.VISIBLE);
		else
			relative02.setVisibility(View.GONE);
		relative03.setOnClickListener(v -> {

			InputMethodManager imm = (InputMethodManager) WarehouseEditAdddActivity.this.getSystemService(WarehouseEditAdddActivity.this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist, null);
			ListView menulist = (ListView) contentView.findViewById(R.id.menulist);

			LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
			TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
			TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
			linearall.setVisibility(View.VISIBLE);

			//历史价格
			PullDownAdapt pullDownAdapt = new PullDownAdapt(this, priceList);
			menulist.setAdapter(pullDownAdapt);


			final PopupWindow popupWindow = new PopupWindow(contentView, relative03.getWidth() + et_moneyEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

			//需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

			popupWindow.setAnimationStyle(R.style.PopupAnimationDown);

			popupWindow.update();

			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);                 //这三句是一组的
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(et_moneyEdit, 0, 0);

			xiaoshoulishi.setOnClickListener(v1 -> {
				Intent intentCus = new Intent(WarehouseEditAdddActivity.this, MarketCatLieBiaoSearchActivity.class);
				intentCus.putExtra("keId", "");
				intentCus.putExtra("peiId", dtPurPurchaseDetials.prodId);
				intentCus.putExtra("keName", "");
				startActivity(intentCus);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v1);
			});

			caigoulishi.setOnClickListener(v12 -> {
				Intent intenGeDianCai = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
				intenGeDianCai.putExtra("peiId", dtPurPurchaseDetials.prodId);
				startActivity(intenGeDianCai);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v12);

			});
			// Entries are type-checked before use, so a non-price object in the list is skipped.
			menulist.setOnItemClickListener((parent, view, position, id) -> {
				Object object = priceList.get(position);
				if (object instanceof ProductPriceInfo) {
					ProductPriceInfo priceInfo = (ProductPriceInfo) object;
					et_moneyEdit.setText(priceInfo.price);
				}
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});


		// The reason list is requested for type 3 whatever the current type.
		rl_return_reason.setOnClickListener(v -> {
			CommonWarehouse.returnReason(3, WarehouseEditAdddActivity.this, mUser, new CommonWarehouse.IReturnReason() {
				@Override
				public void getReturnReason(BaseEntity baseEntity) {
					returnReasonId = baseEntity.id;
					tv_return_reason.setText(baseEntity.name);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tv_cancle.setOnClickListener(v -> {
			dialogReturn.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		tv_ok.setOnClickListener(v -> {
			String numsEdit = et_numsEdit.getText().toString();
			String moneyEdit = et_moneyEdit.getText().toString();
			// Quantity and price must be non-empty. A zero price is refused only when prices are
			// restricted, and tax must be at most 100.
			if (StringUtil.isEmpty(numsEdit)) {
				ToastUtil.showToast(getApplicationContext(), "数量不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (StringUtil.isEmpty(moneyEdit)) {
				ToastUtil.showToast(getApplicationContext(), "价格不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (AppContext.getInstance().get("isSelectPurPrice") != null
					&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
				if (MyIntegerUtils.parseDouble(moneyEdit) == 0) {
					ToastUtil.showToast(getApplicationContext(), "退货价格不能为0，请重新输入");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
			}
			if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
				ToastUtil.showmToast(WarehouseEditAdddActivity.this,"税率不能大于100");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showLoadDialog();
			Map<String, Object> params = new HashMap<>();
			params.put("qty", numsEdit);
			params.put("price", moneyEdit);
			params.put("reason", returnReasonId);
			params.put("detailRemarks", numsEditremark.getText().toString());
			params.put("id", dtPurPurchaseDetials.id);
			params.put("mid", midStr);
			params.put("storetaxrate",MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
			CommonWarehouse.editPurchaseDetial(5, this, mUser, params, new CommonWarehouse.IEditPurchaseDetial() {
				@Override
				public void getEditPurchaseDetial(String voucherno) {

					// The colour span covers all but the last four characters of the message.
					Spannable spannable = new SpannableString(dtPurPurchaseDetials.prodFullname + "退货已申请");
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F75251")), 0, spannable.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					DialogPromptManager.showDlgNotification(WarehouseEditAdddActivity.this, DialogPromptManager.DLG_NOTIFICATION, spannable);
					// After three seconds the dialog closes and onResume reloads the list and
					// re-registers the scanners.
					baseHandler.postDelayed(() -> {
						dialogReturn.dismiss();
						onResume();
						handler.removeCallbacks(null);
					}, 3000);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		dialogReturn.show();
		Window dialogWindow = dialogReturn.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
		int width = CommonUtil.getScreenWidth(this);
		dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogReturn.setCanceledOnTouchOutside(true);
	}

	/**
	 * Opens the editor for the tapped row. Rows are locked when the label is "审核" and the header
	 * state is "1" or "2". The purchase header is checked first, then the sales-return header if
	 * no purchase header is loaded. The index into mList is position minus one because of the list
	 * header.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dtPurPurchase != null) {
			if (StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
					&& (StringUtil.isSame(dtPurPurchase.state, "1") || StringUtil.isSame(dtPurPurchase.state, "2"))) {
				ToastUtil.showToast(getApplicationContext(), "价审不能修改数据");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
		} else {
			if (dtSaleReturn != null && StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
					&& (StringUtil.isSame(dtSaleReturn.state, "1") || StringUtil.isSame(dtSaleReturn.state, "2"))) {
				ToastUtil.showToast(getApplicationContext(), "价审不能修改数据");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
		}

		if (type == 2) {
			DtSalReturnDetials currentDtReturnDetials = (DtSalReturnDetials) mList.get(position - 1);
			saleReturnGood(currentDtReturnDetials);
		} else if (type == 1) {
			// Price-audited purchase documents (auditstate 2) cannot be edited.
			if (dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
				ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
			final DtPurPurchaseDetials currentDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(position - 1);

			// Kept in dialogHandle so the scanners can target its shelf field while it shows.
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.dialog_u_producereturn1, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogHandle.setContentView(textEntryView);
			onClickListener1(currentDtPurPurchaseDetials, textEntryView, position - 1, dialogHandle);
			dialogHandle.setCanceledOnTouchOutside(true);
			dialogHandle.show();
			final Window dialogWindow = dialogHandle.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
			dialogWindow.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);
			dialogHandle.setCanceledOnTouchOutside(true);
			dialogHandle.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		} else if (type == 3) {
			if (dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
				ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
			final DtPurPurchaseDetials currentDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(position - 1);
			purReturnDialog(currentDtPurPurchaseDetials);

		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void showWarehouse(final TextView tv_canku) {
		// Loads the type 1 warehouse list for the row dialog; the pick replaces whidStr and the
		// label text.
		showLoadDialog();
		new CommonWarehouse(WarehouseEditAdddActivity.this).getAvailableStrores(1, mUser, new BaseResult() {

			@Override
			public void sucess(Object object) {
				dismissLoadDialog();
				ArrayList<DtProducts> mList = (ArrayList<DtProducts>) object;
				DialogUtil.initDialog(WarehouseEditAdddActivity.this, mList, 0, new BaseResult() {

					@Override
					public void sucess(Object object) {
						DtProducts dt = (DtProducts) object;
						whidStr = dt.id;
						tv_canku.setText(dt.name);
					}

					@Override
					public void failue() {
					}

				});
			}

			@Override
			public void failue() {
			}
		});
	}

	/**
	 * Wires the row dialog used for type 1 edits and for manual rows from a -2 scan reply. It
	 * seeds fields from the row, sets locks from header state and settings, and loads price
	 * history. On confirm it edits the row when it has an id and adds a new detail otherwise.
	 */
	public void onClickListener1(final DtPurPurchaseDetials currentviewPosition, final View viewXiuGaiShuLiang,
			final int position, final Dialog dialog) {
		final EditText et_numsEdit = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_numsEdit);
		et_numsEdit.setText(currentviewPosition.qty);
		final EditText et_moneyEdit = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_moneyEdit);

		// Type 2 rows show the customer price instead of the cost price.
		if (type == 2) {
			et_moneyEdit.setText(currentviewPosition.custprice);
		} else {
			et_moneyEdit.setText(currentviewPosition.price);
		}

		// The shelf field becomes the scanner target for this dialog.
		et_huoJia = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_huoJia);
		et_huoJia.setText(currentviewPosition.stkid);
		RelativeLayout relative_huoJia = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative03);
		RelativeLayout relative02 = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative02);
		RelativeLayout rl_tuiHuoPopup = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_tuiHuoPopup);
		final ImageView img_xiaLaImage = (ImageView) viewXiuGaiShuLiang.findViewById(R.id.img_xiaLaImage);
		RelativeLayout rl_huoJia = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_huoJia);
		rl_huoJia.setOnClickListener(this);
		// "0" from the list reply makes the shelf read-only with a grey background.
		if (StringUtil.isSame(can_edit_stkid, "0")) {
			et_huoJia.setEnabled(false);
			rl_huoJia.setEnabled(false);
			et_huoJia.setBackgroundDrawable(getResources().getDrawable(R.drawable.editextshape02_hui));
		}
		if (StringUtil.isSame(tv_shenHe.getText().toString(), "价审")) {
			et_numsEdit.setEnabled(false);
		}
		RelativeLayout rl_gongZuoQu = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_gongZuoQu);
		final TextView oldMoney = (TextView) viewXiuGaiShuLiang.findViewById(R.id.oldMoney);
		TextView oldMoney1 = (TextView) viewXiuGaiShuLiang.findViewById(R.id.oldMoney1);
		RelativeLayout relative08 = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative08);
		final EditText et_remarks = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_remarks);
		if (type == 1) {
			oldMoney1.setText("上次进价:");
		} else if (type == 2) {
			relative08.setVisibility(View.VISIBLE);
			oldMoney1.setText("退货价:");
			// For type 2 the shelf is replaced by the default for the row's product and warehouse
			// once the reply arrives.
			getProductsActionGetDefaultStkid(currentviewPosition.prodId, currentviewPosition.whid,
					new IGetDefultStkid() {

						@Override
						public void getStkid(String stkid) {
							et_huoJia.setText(stkid);
						}
					});
		}
		RelativeLayout relative_Taxrate = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative_Taxrate);
		final EditText numsEditTaxrate = (EditText) viewXiuGaiShuLiang.findViewById(R.id.numsEditTaxrate);
		// The tax row shows only when the row has a rate, the global "isTaxrate" flag is "1", and
		// the header's taxtype is "*" or "+". The sales-return header is used when present,
		// otherwise the purchase header.
		if (!StringUtil.isEmpty(currentviewPosition.storetaxrate)) {
			// 税率打开时才显示
			if (AppContext.getInstance().get("isTaxrate") != null
					&& StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
				if (dtSaleReturn != null ? (StringUtil.isSame(dtSaleReturn.taxtype, "*")
						|| StringUtil.isSame(dtSaleReturn.taxtype, "+"))
						: (StringUtil.isSame(dtPurPurchase.taxtype, "*") || StringUtil.isSame(dtPurPurchase.taxtype,
								"+"))) {
					relative_Taxrate.setVisibility(View.VISIBLE);
				} else {
					relative_Taxrate.setVisibility(View.GONE);
				}
			} else {
				relative_Taxrate.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(currentviewPosition.storetaxrate)) {
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
			} else {
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(currentviewPosition.storetaxrate, "100"));
			}
		}

		// Seeds the shared warehouse id from this row; this dialog's pickers overwrite it.
		whidStr = currentviewPosition.whid;
		final TextView tv_canku = (TextView) viewXiuGaiShuLiang.findViewById(R.id.tv_canku);
		tv_canku.setText(currentviewPosition.storeName);
		TextView tv_ok = (TextView) viewXiuGaiShuLiang.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) viewXiuGaiShuLiang.findViewById(com.mj_library.R.id.tv_cancle);
		if (AppContext.getInstance().get("isSelectPurPrice") != null
				&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
			relative02.setVisibility(View.GONE);
		} else {
			relative02.setVisibility(View.VISIBLE);
		}

		// Replaces the listener set above, so a tap opens the shelf scanner with request 1324
		// instead of reaching onClick. The global "isFirst" flag is switched off after the first
		// grant, and both of its branches open the same scanner.
		rl_huoJia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int[] button = { 0 };
				PermissionManger.checkPermission(mActivity, "", new String[] { Manifest.permission.CAMERA },
						new PermissionManger.PermissionCheckCallBack() {
					@Override
					public void onHasPermission() {
						boolean isFirst = (Boolean) AppContext.getInstance().get("isFirst", true);
						if (isFirst) {
							display3();
						} else {
							Intent intent = new Intent(getApplicationContext(), MipcaActivityCapture.class);
							intent.putExtra("isHuoJia", "1");
							startActivityForResult(intent, 1324);
						}
						if (button[0]==0){
							button[0]++;
							AppContext.getInstance().put("isFirst",false);
						}

					}

					@Override
					public void onUserHasAlreadyTurnedDown(String... permission) {
						// A refused permission points the user to the app settings.
						display1();
					}

					@Override
					public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
						display1();
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		CommonWarehouse warehouse = new CommonWarehouse(WarehouseEditAdddActivity.this);
		if (type == 1) {
			productPriceInfo = getPurchaseHistoryPrice(currentviewPosition, oldMoney, et_moneyEdit);
			String isEditTranPriceAndQty = "";
			if (AppContext.getInstance().get("isEditTranPriceAndQty") != null) {
				isEditTranPriceAndQty = AppContext.getInstance().get("isEditTranPriceAndQty").toString();
			}
			// Transfer inbound documents (intype "3") with "isEditTranPriceAndQty" "0" lock
			// quantity, price and the price picker. Otherwise quantity is editable only while
			// state and auditstate are both "0", and price while state is "0" and auditstate "0"
			// or "1". State 0 with auditstate 1 therefore allows price changes but not quantity
			// changes.
			if (StringUtil.isSame(isEditTranPriceAndQty, "0") && StringUtil.isSame(intype, "3")) {
				et_numsEdit.setEnabled(false);
				et_numsEdit.setBackgroundResource(R.color.color_kuandivider);
				et_moneyEdit.setEnabled(false);
				et_moneyEdit.setBackgroundResource(R.color.color_kuandivider);
				relative_huoJia.setEnabled(false);
				img_xiaLaImage.setEnabled(false);
			} else {
				et_numsEdit.setEnabled(true);
				et_numsEdit.setBackgroundResource(R.drawable.editextshape02);
				et_moneyEdit.setEnabled(true);
				et_moneyEdit.setBackgroundResource(R.drawable.editextshape02);
				relative_huoJia.setEnabled(true);
				img_xiaLaImage.setEnabled(true);

				if (dtPurPurchase != null) {
					// 状态为0（新单据）并且审核状体为0（未审核）时可重复修改
					if (StringUtil.isSame(dtPurPurchase.state, "0") && StringUtil.isSame(dtPurPurchase.auditstate, "0")) {
						et_numsEdit.setEnabled(true);
						et_numsEdit.setBackgroundResource(R.drawable.editextshape02);
					} else {
						et_numsEdit.setEnabled(false);
						et_numsEdit.setBackgroundResource(R.color.color_kuandivider);
					}
					if (StringUtil.isSame(dtPurPurchase.state, "0")
							&& (StringUtil.isSame(dtPurPurchase.auditstate, "0") || StringUtil.isSame(
									dtPurPurchase.auditstate, "1"))) {
						et_moneyEdit.setEnabled(true);
						et_moneyEdit.setBackgroundResource(R.drawable.editextshape02);
					} else {
						et_moneyEdit.setEnabled(false);
						et_moneyEdit.setBackgroundResource(R.color.color_kuandivider);
					}
				}
			}
		} else if (type == 2) {
			// Sales-return history is looked up by product and warehouse only, copied into a
			// DtSalReturnDetials for that call.
			DtSalReturnDetials str = new DtSalReturnDetials();
			str.prodId = MyIntegerUtils.parseInt(currentviewPosition.prodId);
			str.whid = currentviewPosition.whid;
			productPriceInfo = getReturnHistoryPrice(str, oldMoney, et_moneyEdit);
		}

		// Type 3 gets no history here, so its dropdown opens empty.
		if (productPriceInfo == null) {
			productPriceInfo = new ArrayList<Object>();
		}

		img_xiaLaImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonUtil.hiddenInput(WarehouseEditAdddActivity.this, v);
				View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist,
						null);
				final ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
				LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
				TextView xiaoshouText = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
				TextView caigouText = (TextView) contentView.findViewById(R.id.caigoulishi);
				linearall.setVisibility(View.VISIBLE);

				WarehousePriceAdapt adapt = new WarehousePriceAdapt(WarehouseEditAdddActivity.this, productPriceInfo);
				menulist.setAdapter(adapt);
				int lin_width = relative_huoJia.getWidth() + et_moneyEdit.getWidth();
				final PopupWindow popupWindow = new PopupWindow(contentView,

				lin_width,

				LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
				popupWindow.setAnimationStyle(R.style.PopupAnimationDown);
				popupWindow.update();
				popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(true);

				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(et_moneyEdit, 0, 0);// 显示位置

				// 跳转销售、采购历史
				xiaoshouText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 销售历史
						Intent intent = new Intent(WarehouseEditAdddActivity.this,
								MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", "");
						intent.putExtra("peiId", currentviewPosition.prodId);
						intent.putExtra("keName", "");
						startActivity(intent);
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				caigouText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 采购历史

						Intent intent = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", currentviewPosition.prodId);
						startActivity(intent);
						popupWindow.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				menulist.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The cast relies on every entry being a ProductPriceInfo, which is all
						// the history methods add.
						et_moneyEdit.setText(((ProductPriceInfo) productPriceInfo.get(position)).price);
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_canku.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWarehouse(tv_canku);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_tuiHuoPopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWarehouse(tv_canku);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String qty = et_numsEdit.getText().toString();
				String price = et_moneyEdit.getText().toString();
				String stkid = et_huoJia.getText().toString();
				// Checks run in order: quantity above 0; price not 0 when prices are restricted,
				// otherwise above 0; warehouse set; tax at most 100.
				if (MyIntegerUtils.parseDouble(qty) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量不能小于等于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (AppContext.getInstance().get("isSelectPurPrice") != null
						&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
					if (MyIntegerUtils.parseDouble(price) == 0) {
						ToastUtil.showToast(getApplicationContext(), "入库价格不能为0，请重新输入");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				} else {
					if (MyIntegerUtils.parseDouble(price) <= 0) {
						ToastUtil.showToast(getApplicationContext(), "价格不能小于等于0");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				if (StringUtil.isEmpty(whidStr)) {
					ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString()) > 100) {
					ToastUtil.showmToast(WarehouseEditAdddActivity.this, "税率不能大于100");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// A row with an id exists on the server and is edited through mode 2. The tax
				// percent is sent as a fraction, "13" becoming "0.13".
				if (!StringUtil.isEmpty(currentviewPosition.id)) {// 编辑采购单明细
					showLoadDialog();
					String taxrate = MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100");
					Map<String, Object> params = new HashMap<String, Object>();// 请求参数Map
					params.put("id", currentviewPosition.id);
					params.put("mid", midStr);
					params.put("qty", qty);
					params.put("price", price);
					params.put("whid", whidStr);
					params.put("stkid", stkid);
					params.put("remarks", et_remarks.getText().toString());
					params.put("storetaxrate", taxrate);

					CommonWarehouse.editPurchaseDetial(2, WarehouseEditAdddActivity.this, mUser, params,
							new WarehouseEditAdddActivity.BaseResult() {

								@Override
								public void sucess(Object object) {

									if (dialog != null) {
										dialog.dismiss();
									}

									// After the edit only this row is refetched and swapped into
									// mList, instead of reloading every page.
									getPurOrderDetailNoGetTax(currentviewPosition.id, MyIntegerUtils.parseInt(midStr),
											new BaseResult() {

												@Override
												public void sucess(Object object) {
													dismissLoadDialog();
													ToastUtil.showmToast(WarehouseEditAdddActivity.this, "修改成功");
													mWareHouseEditAddAdapt.notifyDataSetChanged();
												}

												@Override
												public void failue() {
													dismissLoadDialog();
												}

											});

								}

								@Override
								public void failue() {
								}
							});
				} else {
					// Rows without id come from a -2 scan reply. Types 1 and 3 add through
					// AddPurchaseDetial, type 2 through AddPurchaseReturnDetial, and the
					// reference-document fields from the scan are kept. The rate sent is the row's
					// storetaxrate, and those methods fall back to taxrate when it is empty.
					if (currentviewPosition != null) {
						if (type == 3) {
							// 增加采购单明细
							AddPurchaseDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate);
						} else if (type == 2) {
							AddPurchaseReturnDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate, et_remarks.getText().toString());
						} else if (type == 1) {
							// 增加采购单明细
							AddPurchaseDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate);
						}
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
    /**
     * 采购入库单 添加明细
     */
    protected void AddPurchaseDetial(final String prodidStr, final String qty, String priceStr, String stkid, String refdocno, String refbilltype, String refiorder, String storetaxrate) {
        // Adds one row to a purchase document. When midStr is empty, the header comes from the
        // search map and the reply's "mid" becomes the document id. The reply then closes the row
        // dialog, stores the id under "warehouse" for onStart and reloads.
        final Paramats p = new Paramats("AddPurchaseDetial", mUser.rentid);
        //保存开单主表信息
        Object object = getIntent().getSerializableExtra("map");
        if (object != null && StringUtil.isEmpty(midStr)) {
            Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
            for (Integer arg : map.keySet()) {
                SaveSearchModel model = map.get(arg);
                if (StringUtil.isSame(model.pag, "supply")) {
                    p.setParameter("vendorId", model.keyStr);
                    //对方公司
                    p.setParameter("vendorname", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    //结算方式 keyStr ->kid
                    p.setParameter("paymentid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {//送货方式
                    p.setParameter("dilivertype", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "totalfreight")) {//货运费
                    p.setParameter("totalfreightamt", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    p.setParameter("remarks", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "freighttype")) {
                    p.setParameter("ischeckvendor", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "taxrate")) {
                    //税率（百分数转小数）
                    String tax = "0";
                    if (StringUtil.isEmpty(model.nameStr)) {
                        tax = "0";
                    } else {
                        // Percent to fraction: "13" becomes "0.13", empty becomes "0".
                        tax = MyDoubleUtils.divideDouble(model.nameStr, "100");
                    }
                    p.setParameter("taxrate", tax);
                }
            }
            //供应商所属组
            p.setParameter("vendorcode", "");
        }

        // An empty row rate falls back to the document rate in taxrate.
        if (StringUtil.isEmpty(storetaxrate)) {
            p.setParameter("storetaxrate", taxrate);
        } else {
            p.setParameter("storetaxrate", storetaxrate);
        }

        p.setParameter("stkid", stkid);//入仓sku
        p.setParameter("qty", qty);
        p.setParameter("price", priceStr);
        p.setParameter("remark", "");
        p.setParameter("sendid", "");
        p.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        p.setParameter("remark", "");
        p.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        p.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        p.setParameter("refdocno", refdocno); //引用源单号
        p.setParameter("refbilltype", refbilltype); //引用源单类型

        p.setParameter("refiorder", refiorder); //引用源序号
        // The inbound type comes from AppContext, written by setDefaultValue and setHeadInfo and
        // cleared by a failed list load.
        p.setParameter("intype", AppContext.getInstance().get("intype") != null ? AppContext.getInstance().get("intype").toString() : "");//类型

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                //尚无单据id时（首次开单）上报统计事件
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                //新增，多条数据存放到已有的单据上，需要返回此单据id
                if (StringUtil.isEmpty(midStr)) {
                    midStr = rv.getDataFieldValue("mid");
                }
                if (dialogHandle != null && !WarehouseEditAdddActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                ToastUtil.showmToast(getApplicationContext(), rv.Message);
                // onStart reads this key to pick up the id.
                AppContext.getInstance().put("warehouse", midStr);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                // The loading dialog is dismissed here on failure; on success the list reply
                // dismisses it.
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
                dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 销售退货单 添加明细
     */
    protected void AddPurchaseReturnDetial(final String prodidStr, final String qty, String priceStr, String stkid, String refdocno, String refbilltype, String refiorder, String storetaxrate, String remarks) {
        // Adds one row to a sales return, adopting the reply's "mid" when midStr is empty. Header
        // choices come from the search map, or for a new bill without map, payment and delivery
        // come from dtSaleReturn. Customer, account, discount, ticket, tax type and department
        // always come from dtSaleReturn, so it must be set.
        final Paramats p = new Paramats("AddSalesReturnDetial", mUser.rentid);
        //保存开单主表信息
        Object object = getIntent().getSerializableExtra("map");
        if (object != null && StringUtil.isEmpty(midStr)) {
            Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
            for (Integer arg : map.keySet()) {
                SaveSearchModel model = map.get(arg);
                if (StringUtil.isSame(model.pag, "supply")) {
                    p.setParameter("vendorId", model.keyStr);
                    //对方公司
                    p.setParameter("vendorname", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    //结算方式 keyStr ->kid
                    p.setParameter("paymentid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {//送货方式
                    p.setParameter("deliverid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "totalfreight")) {//货运费
                    p.setParameter("totalfreightamt", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    p.setParameter("remarks", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "freighttype")) {

                    p.setParameter("ischeckvendor", model.keyStr);
                }
            }
            //供应商所属组
            p.setParameter("vendorcode", "");
        } else if (dtSaleReturn != null && StringUtil.isEmpty(midStr)) {
            p.setParameter("paymentid", dtSaleReturn.paymentId);
            p.setParameter("deliverid", dtSaleReturn.deliverId);
        }

        p.setParameter("customerId", StringUtil.subZeroAndDot(dtSaleReturn.customerId));//客户

        p.setParameter("accid", StringUtil.subZeroAndDot(dtSaleReturn.accid));//公司
        p.setParameter("acccustomerid", StringUtil.subZeroAndDot(dtSaleReturn.acccustomerid));//对方公司
        p.setParameter("decamt", StringUtil.subZeroAndDot(dtSaleReturn.decAmt));//优惠
        p.setParameter("priorityid", StringUtil.subZeroAndDot(dtSaleReturn.priorityid));

        p.setParameter("ticketno", dtSaleReturn.ticketno);//券号
        p.setParameter("taxtype", dtSaleReturn.taxtype);//税项
        p.setParameter("drpid", "");
        p.setParameter("departmentid", dtSaleReturn.departmentId);//部门

        p.setParameter("refdocno", refdocno); //引用源单号
        p.setParameter("refiorder", refiorder); //引用源序号
        p.setParameter("docno", dtSaleReturn.docNo);

        p.setParameter("qty", qty);//数量
        p.setParameter("price", priceStr);//单价
        p.setParameter("reason", StringUtil.subZeroAndDot(returnReasonId));
        p.setParameter("vocherprice", "");
        // returntype comes from AppContext and is at least 1: missing, "0" or negative gives 1,
        // "3" gives 3.
        Object obj = AppContext.getInstance().get("returntype");
        int returnType = 0;
        if (!StringUtil.isEmpty(obj)) {
            returnType = StringUtil.parseInt(obj.toString());
        }
        if (returnType <= 1) {
            returnType = 1;
        }
        p.setParameter("returntype", returnType);
        p.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        p.setParameter("remark", remarks);
        p.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        p.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        p.setParameter("stkid", stkid);

        if (StringUtil.isEmpty(storetaxrate)) {
            p.setParameter("storetaxrate", taxrate);
        } else {
            p.setParameter("storetaxrate", storetaxrate);
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", "marketsalesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                //新增，多条数据存放到已有的单据上，需要返回此单据id
                if (StringUtil.isEmpty(midStr)) {
                    midStr = rv.getDataFieldValue("mid");
                }
                if (dialogHandle != null && !WarehouseEditAdddActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                ToastUtil.showmToast(getApplicationContext(), rv.Message);
                AppContext.getInstance().put("warehouse", midStr);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
                dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 查询最近采购历史价格
     */
    private List<Object> getPurchaseHistoryPrice(final DtPurPurchaseDetials dt, final TextView tvoldMoney, final EditText et_moneyEdit) {
        // Returns a list at once and fills it when the history reply arrives. Callers keep the
        // reference, so dropdowns opened later see the data. The last purchase price from
        // "dtLastPrice" goes into tvoldMoney.
        final List<Object> list = new ArrayList<>();
        new CommonWarehouse(this).getHistoryMoney(this, mUser, new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object result) {

                ReturnValue rv = GsonUtil.getPerson(result.toString(), ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> productPriceInfo = rv.getDataTableFieldValue("productPriceInfo");

                    if (productPriceInfo != null && productPriceInfo.size() > 0) {
                        // Every column of every row becomes its own ProductPriceInfo of key and
                        // value, so a row with three columns yields three entries.
                        for (Map<String, Object> map : productPriceInfo) {
                            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                String key = entry.getKey().toString();
                                String value = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, value);
                                list.add(priceInfo);
                            }
                        }
                    }

                    List<?> persons = rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (persons != null && persons.size() > 0) {
                        tvoldMoney.setText(((SelectPeiHistoryModle) persons.get(0)).getPurlastprice());
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, dt.prodId, dt.whid, vendoridStr);
        return list;
    }

    /**
     * 查询最近销售历史价格
     */
    private List<Object> getReturnHistoryPrice(final DtSalReturnDetials dt, final TextView tvoldMoney, final EditText et_moneyEdit) {
        // Works like getPurchaseHistoryPrice, but the product id is turned into text and the last
        // value shown is lastreturnprice.
        final List<Object> list = new ArrayList<>();
        new CommonWarehouse(this).getHistoryMoney(this, mUser, new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object result) {

                ReturnValue rv = GsonUtil.getPerson(result.toString(), ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> productPriceInfo = rv.getDataTableFieldValue("productPriceInfo");
                    if (productPriceInfo != null && productPriceInfo.size() > 0) {
                        for (Map<String, Object> map : productPriceInfo) {
                            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                String key = entry.getKey().toString();
                                String value = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, value);
                                list.add(priceInfo);
                            }
                        }
                    }
                    List<?> persons = rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (persons != null && persons.size() > 0) {
                        tvoldMoney.setText(((SelectPeiHistoryModle) persons.get(0)).lastreturnprice);
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, dt.prodId + "", dt.whid, vendoridStr);
        return list;
    }

    /**
     * Stops only the pull-to-refresh indicator; the list replies stop load-more themselves.
     */
    private void onLoad() {
        mlvList.stopRefresh();
    }

    /**
     * Reloads the list from page 1, e.g. after a return was applied for.
     */
    private void recallRequest() {
        onRefresh();
    }

    /**
     * Main-thread handler that closes the purchase-return dialog three seconds after its
     * notification.
     */
    Handler baseHandler = new Handler();

    /**
     * Camera permission refused: says so and opens this app's settings page.
     */
    private void display1() {
        ToastUtil.showToast(this, "请在设置中开启相机权限");
        PermissionManger.startAppSettings(this);
    }

    /**
     * First camera grant: opens the shelf scanner, as later grants do.
     */
    private void display3() {
        Intent intent = new Intent(getApplicationContext(), MipcaActivityCapture.class);
        intent.putExtra("isHuoJia", "1");
        startActivityForResult(intent, 1324);
    }

    /**
     * Reloads the purchase detail row id of bill mid and puts it back in mList in place. sucess
     * gets the new row; failue is called when the request fails or the row is gone.
     */
    public void getPurOrderDetailNoGetTax(final String id, int mid, final BaseResult baseResult) {
        // Asks for the first 500 rows of the document in one page; a row beyond them is reported
        // through failue.
        Paramats p = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
        p.setParameter("mid", mid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 500;
        p.Pager = pager;
        new ApiCaller2(new DefaultHttpCallback(this) {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                List<DtPurPurchaseDetials> rows = returnValue == null ? null : returnValue.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    if (!StringUtil.isSame(rows.get(i).id, id)) continue;
                    for (int j = 0; j < mList.size(); j++) {
                        // Every mList entry with the same id is replaced. The cast needs mList to
                        // hold DtPurPurchaseDetials, as it does for types 1 and 3.
                        if (StringUtil.isSame(((DtPurPurchaseDetials) mList.get(j)).id, id)) mList.set(j, rows.get(i));
                    }
                    baseResult.sucess(rows.get(i));
                    return;
                }
                baseResult.failue();
            }

            @Override
            public void onResponseFailed(String result) {
                baseResult.failue();
            }
        }).entrace(Constant.getErpUrl(this), p, this, false);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the reply clear mList and rebuild the buttons.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // Load-more appends the next page to mList.
        page += 1;
        getPurPurchases();
    }

    /**
     * 获取单据详情(明细)
     */
    protected void getPurPurchases() {
        // Loads one page of the document. While a guarded request is in flight it only shows the
        // loading dialog and drops the call; that request's reply closes the dialog. The page size
        // is 500 for type 1 and 10 for returns.
        if (isButtonClick) {
            isButtonClick = false;
            Paramats p = null;
            Pager pager = new Pager();
            pager.PageIndex = page;

            if (type == 1) {
                p = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
                pager.PageSize = 500;
            } else if (type == 2) {
                p = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
                pager.PageSize = 10;
            } else if (type == 3) {
                p = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
                pager.PageSize = 10;
            }
            // Without an id no mid is sent.
            if (!StringUtil.isEmpty(midStr)) {
                p.setParameter("mid", midStr);
            }
            p.Pager = pager;
            new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
            return;
        }
        showLoadDialog();
    }

    /**
     * 获取供应商客户信息（vendorId 这个有值 就是采购入库单/采购退货单）
     */
    protected void getVendorInfo() {
        // Types 1 and 3 fetch the vendor record, type 2 the customer record.
        Paramats p = null;
        if (type == 1 || type == 3) {
            p = new Paramats("CustomerAction.GetVendorInfo", mUser.rentid);
            p.setParameter("vendorId", vendoridStr);
        } else if (type == 2) {
            p = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
            p.setParameter("customerId", vendoridStr);
            //保存开单主表信息
            Object object = getIntent().getSerializableExtra("map");
            if (object != null && StringUtil.isEmpty(midStr)) {
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
                for (Integer arg : map.keySet()) {
                    SaveSearchModel model = map.get(arg);
                    // Only a new sales return sends the map's "billingtype" as taxtype.
                    if (StringUtil.isSame(model.pag, "billingtype")) {
                        p.setParameter("taxtype", model.keyStr);
                    }
                }
            }
        }
        new ApiCaller2(new GetVendorInfoListener(WarehouseEditAdddActivity.this)).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 设置单据头信息
     */
    @SuppressLint("SetTextI18n")
    public void setHeadInfo(List<DtPurPurchase> datas, List<DtSaleReturn> datas1) {
        // Copies the first header of whichever list is non-empty into fields and views, the
        // purchase list taking priority. billId and docno are overwritten, so share and upload use
        // the loaded document. The buttons are rebuilt only on page 1.
        if (datas != null && datas.size() > 0) {
            dtPurPurchase = datas.get(0);
            billId = dtPurPurchase.id;// 主表ID
            docno = dtPurPurchase.docNo;
            if (!StringUtil.isEmpty(midStr)) {
                taxrate = dtPurPurchase.taxrate;
                // The stored rate is a percent: a document rate "0.13" is put under "taxrate" as
                // "13", an empty one as "0". Only saved documents do this.
                String t = StringUtil.isEmpty(taxrate) ? "0" : MyDoubleUtils.multiplyDouble(taxrate, "100");
                AppContext.getInstance().put("taxrate", t);
            }
            AppContext.getInstance().put("intype", dtPurPurchase.intype);
            AppContext.getInstance().put("mainVendorId", dtPurPurchase.vendorId);
            tvDianming.setText(dtPurPurchase.vendorName);
            name3.setVisibility(View.GONE);// 地址
            danHaoinfo.setText("单号： " + docno + "," + dtPurPurchase.paymentName + "," + dtPurPurchase.deliverName);// 单号,结算方式,送货方式
            jiage.setText("￥" + StringUtil.exactValue(dtPurPurchase.tlamt));// 总实收金额
            // With restricted purchase prices the total is masked for purchase types.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                if (type == 1 || type == 3) {
                    jiage.setText("￥***");// 总实收金额
                }
            }
            dianNameBootm.setText(dtPurPurchase.vendorName);// 供应商名称
            myTextViewUtils.setText(dtPurPurchase.details + "");//供应商信息
            if (page == 1) {
                getBtnList(dtPurPurchase.btnname);
            }
        } else if (datas1 != null && datas1.size() > 0) {
            dtSaleReturn = datas1.get(0);
            billId = String.valueOf(dtSaleReturn.id);// 主表ID
            docno = dtSaleReturn.docNo;
            if (!StringUtil.isEmpty(midStr)) {
                taxrate = dtSaleReturn.taxrate;
                String t = StringUtil.isEmpty(taxrate) ? "0" : MyDoubleUtils.multiplyDouble(taxrate, "100");
                AppContext.getInstance().put("taxrate", t);
            }
            danHaoinfo.setText("单号：" + docno + "," + dtSaleReturn.paymentName + "," + dtSaleReturn.deliverName);// 单号,结算方式,送货方式
            tvDianming.setText(dtSaleReturn.customerName);
            jiage.setText("￥" + StringUtil.exactValue(dtSaleReturn.tlamt));// 总实收金额
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                if (type == 1 || type == 3) {
                    jiage.setText("￥***");// 总实收金额
                }
            }
            dianNameBootm.setText(dtSaleReturn.customerName);// 客户名称
            myTextViewUtils.setText(dtSaleReturn.details + "");// 客户信息
            if (page == 1) {
                getBtnList(dtSaleReturn.btnname);
            }
        }
    }

    /**
     * Blocks list touches while the purchase adapter has an open row (currentOpen not -1);
     * returning true consumes the event.
     */
    public void setIsScollview() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mWareHouseEditAddAdapt.currentOpen != -1;
            }
        });
    }

    /**
     * Same touch block for the sales-return adapter.
     */
    public void setIsScollviewSaleReturn() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mSaleReturnEditAddAdapt.currentOpen != -1;
            }
        });
    }

    /**
     * Lets the user pick one of the rows the server returned for an ambiguous scan. The scan is
     * then resent with that row's warehouse and reference document, and originalCode is passed on
     * unchanged as the raw scan text.
     */
    protected void initWarehouseDialog(final List<ScanProduce> list, final String originalCode) {
        // Sales returns get no lock button. Tapping a row only marks it, and confirming with
        // nothing marked does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_selectcang, null);
        builder.setView(inflate);
        ListView listView = (ListView) inflate.findViewById(R.id.saoListView);
        TextView textView = (TextView) inflate.findViewById(R.id.queding);
        TextView textView2 = (TextView) inflate.findViewById(R.id.quedingsuo);
        TextView textView3 = (TextView) inflate.findViewById(R.id.quxiao);
        if (this.type == 2) {
            textView2.setVisibility(View.GONE);
        }
        listView.setFocusable(false);
        final AlertDialog show = builder.show();
        final ScaneProduceWarehouseAdapter adapter = new ScaneProduceWarehouseAdapter(this, list);
        listView.setAdapter(adapter);
        textView3.setOnClickListener(v -> {
            show.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            adapter.selectCurrentPosition = position;
            adapter.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        textView.setOnClickListener(v -> {
            if (adapter.selectCurrentPosition >= 0 && list != null) {
                ScanProduce scanProduce = list.get(adapter.selectCurrentPosition);
                WarehouseEditAdddActivity.this.scanProductForOrder(barCodeStr, "" + scanProduce.whid, scanProduce.refdocno, scanProduce.refdoctype, scanProduce.refdocid, originalCode,scanProduce.storetaxrate);
                show.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same as confirm, but also locks the chosen warehouse for later scans
        textView2.setOnClickListener(v -> {
            if (adapter.selectCurrentPosition >= 0 && list != null) {
                ScanProduce scanProduce = list.get(adapter.selectCurrentPosition);
                ivKaisuo.setImageResource(R.mipmap.suo);
                // The lock button also stores the warehouse in storeIdStr and shows the lock icon,
                // so later scans default to it.
                WarehouseEditAdddActivity.this.storeIdStr = StringUtil.subZeroAndDot(scanProduce.whid);
                WarehouseEditAdddActivity.this.scanProductForOrder(barCodeStr, StringUtil.subZeroAndDot(scanProduce.whid), scanProduce.refdocno, scanProduce.refdoctype, scanProduce.refdocid, originalCode, scanProduce.storetaxrate);
                show.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sends one scanned barcode to the server action for the current type. barCode is the barcode
     * and storeId a warehouse id. refDocno, refBillType and refiOrder are reference document no,
     * type and order. originalCode is the raw scanned text. storetaxrate is the rate from a picked
     * warehouse row.
     */
    public void scanProductForOrder(String barCode, String storeId, String refDocno, String refBillType, String refiOrder, String originalCode,String storetaxrate) {
        // Parameters depend on type. A loaded header supplies vendor, payment, delivery, freight,
        // tax type and remarks. Without a header they come from the search map while midStr is
        // empty, with percent rates turned into fractions. In the reply, success reloads, State 2
        // offers warehouse rows and State -2 opens a manual row dialog.
        Paramats paramats;
        showLoadDialog();
        int i = this.type;
        if (i == 1) {
            if (this.dtPurPurchase != null) {
                paramats = new Paramats("PurPurchaseAction.ScanProductForOrder", this.mUser.rentid);
                paramats.setParameter("vendorId", this.dtPurPurchase.id);
                paramats.setParameter("vendorname", this.dtPurPurchase.vendorName);
                paramats.setParameter("paymentid", this.dtPurPurchase.paymentid);
                paramats.setParameter("dilivertype", this.dtPurPurchase.deliverid);
                paramats.setParameter("totalfreightamt", this.dtPurPurchase.totalfreightamt);
                paramats.setParameter("depreciate", this.dtPurPurchase.depreciateamt);
                paramats.setParameter("remarks", this.dtPurPurchase.remarks);
                paramats.setParameter("sendid", "");
                // Case-insensitive check: any originalCode containing "http" (for example a scanned
                // URL) is flagged with "1", everything else with "0".
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
                paramats.setParameter("intype", this.dtPurPurchase.intype);
                paramats.setParameter("refdocno", refDocno);
                paramats.setParameter("mainVendorId", this.dtPurPurchase.vendorId);
                paramats.setParameter("taxtype", dtPurPurchase.taxtype);
                paramats.setParameter("code", "purchase");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
            } else {
                // Without a header, map values are used only while midStr is empty. When an id
                // exists but no header has loaded yet, only the common fields below are sent.
                paramats = new Paramats("PurPurchaseAction.ScanProductForOrder", this.mUser.rentid);
                Serializable serializableExtra = getIntent().getSerializableExtra("map");
                if (serializableExtra != null) {
                    if (StringUtil.isEmpty(midStr)) {
                        Map SKTMapValueSort = (Map) serializableExtra;

                        for (Integer entry : (Set<Integer>) SKTMapValueSort.keySet()) {

                            SaveSearchModel saveSearchModel = (SaveSearchModel) SKTMapValueSort.get(entry);
                            if (StringUtil.isSame(saveSearchModel.pag, "supply")) {
                                paramats.setParameter("vendorId", saveSearchModel.keyStr);
                                paramats.setParameter("vendorname", saveSearchModel.nameStr);
                                paramats.setParameter("mainVendorId", saveSearchModel.keyStr);
                            } else if (StringUtil.isSame(saveSearchModel.pag, "settlementmethod")) {
                                paramats.setParameter("paymentid", saveSearchModel.keyStr);
                            } else if (StringUtil.isSame(saveSearchModel.pag, "deliverymode")) {
                                paramats.setParameter("dilivertype", saveSearchModel.keyStr);
                            } else if (StringUtil.isSame(saveSearchModel.pag, "totalfreight")) {
                                paramats.setParameter("totalfreightamt", saveSearchModel.nameStr);
                            } else if (StringUtil.isSame(saveSearchModel.pag, "remark")) {
                                paramats.setParameter("remarks", saveSearchModel.nameStr);
                            }else if (StringUtil.isSame(saveSearchModel.pag, "freighttype")) {
                                paramats.setParameter("ischeckvendor", saveSearchModel.keyStr);
                            } else if (StringUtil.isSame(saveSearchModel.pag, "inWhidType")) {
                                paramats.setParameter("intype", saveSearchModel.keyStr);
                            }else if (StringUtil.isSame(saveSearchModel.pag, "billingtype")) {
                                paramats.setParameter("taxtype", saveSearchModel.keyStr);
                            }
                            else if (StringUtil.isSame(saveSearchModel.pag, "taxrate")) {
                                // "13" becomes "0.13", an empty rate "0".
                                paramats.setParameter("taxrate", StringUtil.isEmpty(saveSearchModel.nameStr)?"0":MyDoubleUtils.divideDouble(saveSearchModel.nameStr,"100"));
                            }
                        }
                    }
                }
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
                paramats.setParameter("refdocno", refDocno);
                paramats.setParameter("code", "purchase");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
            }
        } else if (i == 2) {
            if (this.dtSaleReturn != null) {
                paramats = new Paramats("SalesReturnAction.ScanProductForOrder", this.mUser.rentid);
                paramats.setParameter("customerId", StringUtil.subZeroAndDot(this.dtSaleReturn.customerId));
                paramats.setParameter("paymentid", StringUtil.subZeroAndDot(this.dtSaleReturn.paymentId));
                paramats.setParameter("accid", StringUtil.subZeroAndDot(this.dtSaleReturn.accid));
                paramats.setParameter("acccustomerid", StringUtil.subZeroAndDot(this.dtSaleReturn.acccustomerid));
                paramats.setParameter("decamt", StringUtil.subZeroAndDot(this.dtSaleReturn.decAmt));
                paramats.setParameter("priorityid", StringUtil.subZeroAndDot(this.dtSaleReturn.priorityid));
                paramats.setParameter("deliverid", StringUtil.subZeroAndDot(this.dtSaleReturn.deliverId));
                paramats.setParameter("ticketno", StringUtil.subZeroAndDot(this.dtSaleReturn.ticketno));
                paramats.setParameter("taxtype", StringUtil.subZeroAndDot(this.dtSaleReturn.taxtype));
                paramats.setParameter("remarks", StringUtil.subZeroAndDot(this.dtSaleReturn.remarks));
                paramats.setParameter("drpid", "");
                paramats.setParameter("departmentid", StringUtil.subZeroAndDot(this.dtSaleReturn.departmentId));
                paramats.setParameter("returntype", this.dtSaleReturn.returntype);
                paramats.setParameter("refDocno", refDocno);
                paramats.setParameter("refBillType", refBillType);
                paramats.setParameter("refiOrder", refiOrder);
                paramats.setParameter("code", "salereture");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
            } else {
                paramats = null;
            }
        } else if (i == 3) {
            if (this.dtPurPurchase != null) {
                paramats = new Paramats("PurReturnAction.ScanProductForOrder", this.mUser.rentid);
                paramats.setParameter("vendorId", this.dtPurPurchase.vendorId);
                paramats.setParameter("vendorname", this.dtPurPurchase.vendorName);
                paramats.setParameter("paymentid", this.dtPurPurchase.paymentid);
                paramats.setParameter("dilivertype", this.dtPurPurchase.deliverid);
                paramats.setParameter("totalCost", this.dtPurPurchase.totalcost);
                paramats.setParameter("remarks", this.dtPurPurchase.remarks);
                paramats.setParameter("producenum", Integer.valueOf(1));
                paramats.setParameter("freightType", this.dtPurPurchase.freighttype);
                paramats.setParameter("refDocno", refDocno);
                paramats.setParameter("refBillType", refBillType);
                paramats.setParameter("refiOrder", refiOrder);
                paramats.setParameter("returntype", this.dtPurPurchase.returntype);
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
                // refchain and documentsource come from AppContext, empty when absent.
                paramats.setParameter("refchain", AppContext.getInstance().get("refchain")!= null? AppContext.getInstance().get("refchain").toString():"");
                paramats.setParameter("documentsource", AppContext.getInstance().get("documentsource")!= null? AppContext.getInstance().get("documentsource").toString():"");
                paramats.setParameter("taxtype", dtPurPurchase.taxtype);
                paramats.setParameter("code", "purchasereturn");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
            } else {
                paramats = new Paramats("PurReturnAction.ScanProductForOrder", this.mUser.rentid);
                Serializable serializableExtra = getIntent().getSerializableExtra("map");
                if (serializableExtra != null) {
                    if (StringUtil.isEmpty(midStr)) {
                        Map SKTMapValueSort = (Map) serializableExtra;

                        for (Integer entry : (Set<Integer>) SKTMapValueSort.keySet()) {
                            SaveSearchModel saveSerchModel = (SaveSearchModel) SKTMapValueSort.get(entry);
                            if (StringUtil.isSame(saveSerchModel.pag, "supply")) {
                                paramats.setParameter("vendorId", saveSerchModel.keyStr);
                                paramats.setParameter("vendorname", saveSerchModel.nameStr);
                            }
                            if (StringUtil.isSame(saveSerchModel.pag, "settlementmethod")) {
                                paramats.setParameter("paymentid", saveSerchModel.keyStr);
                            }
                            if (StringUtil.isSame(saveSerchModel.pag, "deliverymode")) {
                                paramats.setParameter("dilivertype", saveSerchModel.keyStr);
                            }
                            if (StringUtil.isSame(saveSerchModel.pag, "totalfreight")) {
                                paramats.setParameter("totalCost", saveSerchModel.nameStr);
                            }
                            if (StringUtil.isSame(saveSerchModel.pag, "remark")) {
                                paramats.setParameter("remarks", saveSerchModel.nameStr);
                            }
                            if (StringUtil.isSame(saveSerchModel.pag, "freighttype")) {
                                paramats.setParameter("freightType", saveSerchModel.keyStr);
                            }else if (StringUtil.isSame(saveSerchModel.pag, "billingtype")) {
                                paramats.setParameter("taxtype", saveSerchModel.keyStr);
                            }
                            else if (StringUtil.isSame(saveSerchModel.pag, "taxrate")) {
                                paramats.setParameter("taxrate", StringUtil.isEmpty(saveSerchModel.nameStr)?"0":MyDoubleUtils.divideDouble(saveSerchModel.nameStr,"100"));
                            }
                        }
                    }
                }
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http") ? "1" : "0");
                paramats.setParameter("refchain", AppContext.getInstance().get("refchain")!= null? AppContext.getInstance().get("refchain").toString():"");
                paramats.setParameter("documentsource", AppContext.getInstance().get("documentsource")!= null? AppContext.getInstance().get("documentsource").toString():"");
                paramats.setParameter("code", "purchasereturn");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
            }
        } else {
            paramats = null;
        }
        // Warehouse precedence: an explicit storeId (from the picker) wins, then the locked
        // storeIdStr, otherwise no storeId is sent at all.
        if (StringUtil.isEmpty(storeId)) {
            if (!StringUtil.isEmpty(storeIdStr)) {
                paramats.setParameter("storeId", storeIdStr);
            }
        } else {
            paramats.setParameter("storeId", storeId);
        }
        // The barcode is sent as given, and mid is sent even when empty.
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        new ApiCaller2(new OnHttpListener() {

            public void onRequestPrepared() {
            }

            public void onResponseSuccess(String str) {
                // Releases the busy flag so the onRefresh below can load.
                isButtonClick = true;
                ReturnValue returnValue = GsonUtil.getPerson(str, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
                if (type == 1) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1, UmengparameterUtils.setParameter());
                } else if (type == 2) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", "marketsalesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                } else if (type == 3) {
                    // Purchase returns announce each successful scan by voice.
                    setVoice("加一");
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchasesalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "purchasesreturn_scan_billing", "purchasesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                // The first scan of a new document is answered with its id, adopted here.
                if (StringUtil.isEmpty(midStr)) {
                    midStr = returnValue.getDataFieldValue("mid");
                }
                if (type == 1) {
                    // The new row's id lets the list reply move that row to the top.
                    did = returnValue.getDataFieldValue("did");
                }
                onRefresh();
            }

            public void onResponseFailed(String str) {
                isButtonClick = true;
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(str, ReturnValue.class);
                // State 2 brings a "dtProduct" list of candidate rows for initWarehouseDialog.
                // State -2 brings a "rowProd" product for manual entry. Any other failure only
                // shows the message.
                if (returnValue == null || returnValue.State != 2) {
                    if (returnValue != null && returnValue.State == -2) {
                        if (type == 3) {
                            setVoice(returnValue.Message);
                        }
                        // Transfer inbound documents refuse manual rows.
                        if (!StringUtil.isSame(intype, "3")) {
                            ProduceBean produceBean = returnValue.getPerson("rowProd", ProduceBean.class);
                            if (produceBean != null) {
                                DtPurPurchaseDetials dtPurPurchaseDetials = new DtPurPurchaseDetials();
                                dtPurPurchaseDetials.prodCode = produceBean.code;
                                dtPurPurchaseDetials.prodId = produceBean.prodid;
                                dtPurPurchaseDetials.prodName = produceBean.name;
                                dtPurPurchaseDetials.whid = produceBean.whid;
                                dtPurPurchaseDetials.storeName = produceBean.storename;
                                // The price stays empty so the user must type one. The row has no
                                // id, so confirming adds it instead of editing.
                                dtPurPurchaseDetials.price = "";
                                dtPurPurchaseDetials.stkid = produceBean.stkid;
                                dtPurPurchaseDetials.refdocno = produceBean.refdocno;
                                dtPurPurchaseDetials.refbilltype = produceBean.refbilltype;
                                dtPurPurchaseDetials.refiorder = produceBean.refiorder;
                                dtPurPurchaseDetials.storetaxrate = produceBean.storetaxrate;
                                dtPurPurchaseDetials.custprice = produceBean.custprice;
                                manualAddProduce(dtPurPurchaseDetials);
                            }
                        } else {
                            ToastUtil.showmToast(WarehouseEditAdddActivity.this, "调拨入库类型的采购入库单不允许进行增加！");
                        }
                    } else if (!(returnValue == null || returnValue.Message == null)) {
                        ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                    }
                } else {
                    // An empty candidate list leaves the scan without any dialog.
                    List persons = returnValue.getPersons("dtProduct", ScanProduce.class);
                    if (persons != null && persons.size() > 0) {
                        initWarehouseDialog(persons, originalCode);
                    }
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this,false);
    }

    private void manualAddProduce(DtPurPurchaseDetials product) {
        // Refuses documents in quantity or price audit. The dialog is kept in dialogHandle so
        // scanners fill its shelf, and closing it calls onResume to reload and re-register the
        // scanners.
        if (this.dtPurPurchase != null && (StringUtil.parseDouble(this.dtPurPurchase.auditstate) == 1.0
                || StringUtil.parseDouble(this.dtPurPurchase.auditstate) == 2.0)) {
            ToastUtil.showToast(getApplicationContext(), "数审或者价审不能编辑");
            return;
        }
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn1, null);
        // Android requires the feature request before setContentView.
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        onClickListener1(product, view, 0, dialogHandle);
        dialogHandle.setCanceledOnTouchOutside(true);
        dialogHandle.show();
        Window window = dialogHandle.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        // Full screen width and MATCH_PARENT height.
        window.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);
        dialogHandle.setCanceledOnTouchOutside(true);
        dialogHandle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onResume();
            }
        });
    }

    /**
     * 删除采购or退货采购的配件
     */
    public void delete(int position) {
        // Deletes one purchase or purchase-return row by its mList index, with no header offset.
        // Transfer inbound documents under the edit restriction are refused, and success reloads
        // the list.
        if(type==1&& StringUtil.isSame(AppContext.getInstance().get("isEditTranPriceAndQty")!=null?AppContext.getInstance().get("isEditTranPriceAndQty").toString():"","0")
        &&StringUtil.isSame(intype,"3")){
            ToastUtil.showmToast(this,"调拨入库类型的采购入库单不允许进行增删改！");
            return;
        }
        Object item = mList.get(position);
        Paramats paramats = null;
        if (item instanceof DtPurPurchaseDetials) {
            showLoadDialog();
            DtPurPurchaseDetials detials = (DtPurPurchaseDetials) item;
            if (type == 1) {
                paramats = new Paramats("DeletePurchaseDetial", mUser.rentid);
            } else if (type == 3) {
                paramats = new Paramats("PurReturnAction.DeletePurReturnDetail", mUser.rentid);
            }
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", StringUtil.subZeroAndDot(detials.id));
            paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                ToastUtil.showToast(WarehouseEditAdddActivity.this.getApplicationContext(), person.Message);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                WarehouseEditAdddActivity.this.dismissLoadDialog();
                HttpHelper.setHttpResponseFailedTips(result);

            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除新增的配件
     *
     * @param position
     */
    public void deleteSaleReturn(int position) {
        // Asks before deleting. As elsewhere, the button labelled "确定" sits in the cancel slot and
        // runs the delete, while "取消" only closes.
        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除此配件?")
                .setCancelText("确定")
                .setConfirmText("取消")
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> {
                    commitDeleteData(position);
                    sweetAlertDialog.dismiss();
                })
                .setConfirmClickListener(Dialog::dismiss)
                .show();
    }

    /**
     * 提交删除到后台
     */
    private void commitDeleteData(int position) {
        // Sends the delete for the sales-return row at mList index position. Success reloads; on
        // failure the callback's base class handles the reply before the loading dialog closes.
        Object item = mList.get(position);
        Paramats paramats = null;
        if (item instanceof DtSalReturnDetials) {
            showLoadDialog();
            DtSalReturnDetials detials = (DtSalReturnDetials) item;
            paramats = new Paramats("DeleteSalesReturnDetial", mUser.rentid);
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", StringUtil.subZeroAndDot(detials.id + ""));
            paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        }
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {

                ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(WarehouseEditAdddActivity.this.getApplicationContext(), person.Message);
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                WarehouseEditAdddActivity.this.dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * 输入运费的dialog
     *
     * @param freighttypename
     * @param freighttype
     * @param totalfreightamt
     */
    public void setJiaDialog(String freighttypename, String freighttype, String totalfreightamt, WareHouseProduceAdapt.YetJiaSucess yetJiaSucess) {
        // Shows a full-screen dialog for freight type and amount, prefilled from the header. On
        // confirm the chosen type id and the amount text go to yetJiaSucess.
        Dialog dialog_cate = new Dialog(this, R.style.Theme_Transparent);

        View view_cate = LayoutInflater.from(this).inflate(R.layout.dialog_u_jia, null);
        dialog_cate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_cate.setContentView(view_cate);
        if (!dialog_cate.isShowing() && !this.isFinishing()) {
            dialog_cate.show();
        }
        lisnerItem(view_cate, dialog_cate, freighttypename, freighttype, totalfreightamt, yetJiaSucess);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog_cate.getWindow().getAttributes(); // 获取对话框当前的参值
        // Factor 1.0 means the full width and height of the default display.
        p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
        dialog_cate.getWindow().setAttributes(p);

    }

    /**
     * 子控件的点击事件
     *
     * @param view_cate
     * @param dialog_cate
     * @param freighttypename
     * @param freighttype
     * @param totalfreightamt
     */

    public void lisnerItem(View view_cate, Dialog dialog_cate, String freighttypename, String freighttype, String totalfreightamt, WareHouseProduceAdapt.YetJiaSucess yetJiaSucess) {
        // ss holds the freight type id: it starts as the header's value and the picker replaces
        // it. Confirm passes it with the raw amount text, unchecked. Cancel calls nothing, so the
        // operation is not sent.
        final String[] ss = {""};
        EditText et_freightType = (EditText) view_cate.findViewById(R.id.et_freightType);
        EditText et_freightMoney = (EditText) view_cate.findViewById(R.id.et_freightMoney);
        ImageView img_freightType = (ImageView) view_cate.findViewById(R.id.img_freightType);
        TextView tv_ok = (TextView) view_cate.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view_cate.findViewById(com.mj_library.R.id.tv_cancle);

        et_freightType.setText(freighttypename);
        et_freightMoney.setText(totalfreightamt);
        ss[0] = freighttype;
        img_freightType.setOnClickListener(view -> {
            CommonWarehouse.getFreightTypes(1, this, mUser, new CommonWarehouse.Sucess() {
                @Override
                public void getId(String name, String id) {
                    et_freightType.setText(name);
                    img_freightType.setTag(name);
                    ss[0] = id;
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_ok.setOnClickListener(view -> {
            dialog_cate.dismiss();
            yetJiaSucess.sucess(ss[0], et_freightMoney.getText().toString());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tv_cancle.setOnClickListener(view -> {
            dialog_cate.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }


    /**
     * 获取退货单明细并打印
     */
    public void getReturnDatas() {
        // Requests up to 999 rows in one page so the printout holds every row.
        showLoadDialog();
        Paramats params = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("mid", midStr);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        params.Pager = pager;
        new ApiCaller2(new GetReturnDatas(this)).entrace(Constant.getErpUrl(this), params, this, false);

    }


    /**
     * 获取btnqtyaudit（是否默认审核）
     *
     * @param getSalesReturnActionGetModuleSucess
     */
    public void getSalesReturnActionGetModuleParameter(GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess) {
        // Reads "btnqtyaudit", which decides whether getBtnList offers the qty-audit button for
        // sales returns.
        Paramats params = new Paramats("SalesReturnAction.GetModuleParameter", mUser.rentid);
        new ApiCaller2(new GetSalesReturnActionGetModuleParameter(this, getSalesReturnActionGetModuleSucess)).entrace(Constant.getErpUrl(this), params, this, false);

    }

    public interface GetSalesReturnActionGetModuleSucess {
        public void getBtnqtyAudit(String actionRight);
    }

    /**
     * Both reply paths call back, with "" on failure or when the reply cannot be parsed, so the
     * waiting first load always starts.
     */
    private class GetSalesReturnActionGetModuleParameter extends DefaultHttpCallback {
        GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess;

        public GetSalesReturnActionGetModuleParameter(Context context, GetSalesReturnActionGetModuleSucess getSalesReturnActionGetModuleSucess) {
            super(context);
            this.getSalesReturnActionGetModuleSucess = getSalesReturnActionGetModuleSucess;
        }

        @Override
        public void onResponseSuccess(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String btnqtyaudit = "";
            if (person != null) {
                btnqtyaudit = person.getDataFieldValue("btnqtyaudit");
            }
            if (getSalesReturnActionGetModuleSucess != null) {
                getSalesReturnActionGetModuleSucess.getBtnqtyAudit(btnqtyaudit);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
            if (getSalesReturnActionGetModuleSucess != null) {
                getSalesReturnActionGetModuleSucess.getBtnqtyAudit("");
            }

        }
    }


    /**
     * 刷新单条明细；上一次请求未返回时只显示加载框
     */
    protected void getPurPurchasesOrder(String id) {
        // Refreshes one row by id. The busy flag is taken before sending; if it is already taken,
        // only the loading dialog shows. mid is added when known.
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            showLoadDialog();
            return;
        }
        Paramats params = null;
        Pager pager = new Pager();
        pager.PageIndex = 1;
        if (type == 1) {
            params = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
            pager.PageSize = 10;
        } else if (type == 2) {
            params = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
            pager.PageSize = 10;
        } else if (type == 3) {
            params = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
            pager.PageSize = 10;
        }
        if (!StringUtil.isEmpty(id)) {
            params.setParameter("id", id);
        }
        if (!StringUtil.isEmpty(midStr)) {
            params.setParameter("mid", midStr);
        }
        params.Pager = pager;
        new ApiCaller2(new GetPurPurchasesOrder(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }


    /**
     * Updates the header from the reply and swaps the first returned row into mList at the entry
     * with the same id.
     */
    private class GetPurPurchasesOrder extends DefaultHttpCallback {


        public GetPurPurchasesOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            LogFactory.createLog().i(result);
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<DtPurPurchaseDetials> purPurchaseDetialses = null;
            List<DtPurPurchase> purPurchases = null;
            List<DtSaleReturn> saleReturns = null;
            if (type == 1 || type == 3) {
                if (type == 1) {
                    purPurchases = person.getPersons("dtPurPurchase", DtPurPurchase.class);
                    purPurchaseDetialses = person.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                } else {
                    purPurchases = person.getPersons("dtPurReturn", DtPurPurchase.class);
                    purPurchaseDetialses = person.getPersons("dtPurReturnDetials", DtPurPurchaseDetials.class);
                }
                setHeadInfo(purPurchases, null);
                if (purPurchaseDetialses == null || purPurchaseDetialses.size() == 0) {
                    return;
                }

                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame("" + ((DtPurPurchaseDetials) mList.get(i)).id, "" + purPurchaseDetialses.get(0).id)) {
                        DtPurPurchaseDetials mDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(i);
                        // Inserting after index i and then removing the old object leaves the new
                        // row at index i. If no id matches, nothing is added.
                        mList.add(i + 1, purPurchaseDetialses.get(0));
                        mList.remove(mDtPurPurchaseDetials);
                        mWareHouseEditAddAdapt.notifyDataSetChanged();
                        return;
                    }
                }
            } else if (type == 2) {
                saleReturns = person.getPersons("dtSaleReturn", DtSaleReturn.class);
                List<DtSalReturnDetials> dtSalReturnDetialsList = person.getPersons("dtSalReturnDetials", DtSalReturnDetials.class);
                setHeadInfo(null, saleReturns);
                if (dtSalReturnDetialsList == null || dtSalReturnDetialsList.size() == 0) {
                    return;
                }

                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame("" + ((DtSalReturnDetials) mList.get(i)).id, "" + dtSalReturnDetialsList.get(0).id)) {
                        DtSalReturnDetials dtSalReturnDetials = (DtSalReturnDetials) mList.get(i);
                        mList.add(i + 1, dtSalReturnDetialsList.get(0));
                        mList.remove(dtSalReturnDetials);
                        mSaleReturnEditAddAdapt.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            HttpHelper.setHttpResponseFailedTips(result);

        }
    }

    /**
     * 判断商品在指定仓库是否存在并返回仓位id
     *
     * @param prodid
     * @param whid
     */
    public void getProductsActionGetDefaultStkid(String prodid, String whid, IGetDefultStkid iGetDefultStkid) {
        Paramats paramats = new Paramats("ProductsAction.GetDefaultStkid", mUser.rentid);
        paramats.setParameter("prodid", prodid);
        paramats.setParameter("whid", whid);
        new ApiCaller2(new GetProductsActionGetDefaultStkid(this, iGetDefultStkid)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Reads "stkid" from the first row of "table". A missing value gives "", which clears the
     * target field, while an empty or missing table calls nothing.
     */
    private class GetProductsActionGetDefaultStkid extends DefaultHttpCallback {

        IGetDefultStkid iGetDefultStkid;

        public GetProductsActionGetDefaultStkid(Context context, IGetDefultStkid iGetDefultStkid) {
            super(context);
            this.iGetDefultStkid = iGetDefultStkid;
        }

        @Override
        public void onResponseSuccess(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<?> dataTableFieldValue = person.getDataTableFieldValue("table");
                if (dataTableFieldValue == null || dataTableFieldValue.size() == 0) {
                    return;
                }
                String stkid = "";
                if (((Map) dataTableFieldValue.get(0)).get("stkid") != null) {
                    stkid = ((Map) dataTableFieldValue.get(0)).get("stkid").toString();
                }
                if (iGetDefultStkid != null) {
                    iGetDefultStkid.getStkid(stkid);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            WarehouseEditAdddActivity.this.dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);

        }
    }


    /**
     * Maps the reply to a BillsPrintBean: header from the first "dtSaleReturn" row plus company
     * name and phone from the user, tag 6, and one part per detail row. The bean goes to the print
     * helper even when the header part is missing.
     */
    private class GetReturnDatas extends DefaultHttpCallback {

        public GetReturnDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            WarehouseEditAdddActivity.this.dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValue != null) {
                List<MarketNewOrYetModel> dtSaleReturns = returnValue.getPersons("dtSaleReturn", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> dtSalReturnDetialsList = returnValue.getPersons("dtSalReturnDetials", MarketNewOrYetModel.class);
                BillsPrintBean printBean = new BillsPrintBean();
                if (dtSaleReturns != null && dtSaleReturns.size() != 0) {
                    MarketNewOrYetModel dtSaleReturn = dtSaleReturns.get(0);
                    printBean.companyName = mUser.chainname;
                    printBean.companyTel = mUser.chaintel;
                    printBean.docno = dtSaleReturn.docno;
                    printBean.id = dtSaleReturn.id;
                    printBean.customerName = dtSaleReturn.customername;
                    printBean.delivery = dtSaleReturn.delivername;
                    printBean.settlement = dtSaleReturn.paymentname;
                    printBean.remark = dtSaleReturn.remarks;
                    printBean.tatalPrice = dtSaleReturn.tlamt;
                    printBean.discountPrice = dtSaleReturn.decamt;
                    printBean.creatername = dtSaleReturn.creatername;
                    printBean.receivablePrice = dtSaleReturn.autamt;
                    printBean.merchantRemark = "";
                    printBean.tag = 6;
                }
                if (dtSalReturnDetialsList != null && dtSalReturnDetialsList.size() != 0) {
                    for (int i = 0; i < dtSalReturnDetialsList.size(); i++) {
                        MarketNewOrYetModel dtSaleReturnDetails = dtSalReturnDetialsList.get(i);
                        BillsPartsBean newOrYetModel = new BillsPartsBean();
                        newOrYetModel.code = dtSaleReturnDetails.prodcode;
                        newOrYetModel.drowingno = dtSaleReturnDetails.drowingno;
                        newOrYetModel.stkid = dtSaleReturnDetails.stkid;
                        newOrYetModel.storename = dtSaleReturnDetails.storename;
                        newOrYetModel.batch = dtSaleReturnDetails.batch;
                        newOrYetModel.spec = dtSaleReturnDetails.spec;
                        newOrYetModel.name = dtSaleReturnDetails.prodname;
                        newOrYetModel.number = dtSaleReturnDetails.qty;
                        newOrYetModel.price = dtSaleReturnDetails.price;
                        newOrYetModel.stkid = dtSaleReturnDetails.stkid;
                        newOrYetModel.fitcar = dtSaleReturnDetails.fitcar;
                        newOrYetModel.brandname = dtSaleReturnDetails.brandname;
                        newOrYetModel.prodarea = dtSaleReturnDetails.prodarea;
                        printBean.parts.add(newOrYetModel);
                    }
                }
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(printBean, WarehouseEditAdddActivity.this);

            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
            WarehouseEditAdddActivity.this.dismissLoadDialog();
        }
    }


    /**
     * 语音合成
     */
    public void setBaiDuInstence() {

        // SDK 21 and above use SpeechUtils, older devices BaiduSpeakUtils; setVoice and onDestroy
        // follow the same split.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(WarehouseEditAdddActivity.this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    public void setVoice(String tag) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().speakText(tag);
        } else {
            BaiduSpeakUtils.getInstence().speak(tag);
        }
    }

    // 客户
    private class GetVendorInfoListener extends DefaultHttpCallback {
        /**
         * For types 1 and 3, shows vendor address, payable balance and the first contact. For type
         * 2, shows customer name, address, credit flag and receivable, and a new bill adopts the
         * customer's tax rate.
         */
        public GetVendorInfoListener(Context context) {
            super(context);
        }

        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<DtMainLinkMan> dtMainLinkMans = returnValue.getPersons("dtMainLinkMan", DtMainLinkMan.class);
            if (type == 1 || type == 3) {
                List<DtVendor> dtVendors = returnValue.getPersons("dtVendor", DtVendor.class);
                String add = "";
                if (dtVendors != null && dtVendors.size() > 0) {
                    dtVendor = dtVendors.get(0);
                    add = dtVendor.address;
                    tel = dtVendor.tel;
                    name2.setText("应付账," + dtVendor.endamt);
                }
                if (dtMainLinkMans != null && dtMainLinkMans.size() > 0) {
                    // Without a contact only the address is shown.
                    name1.setText(add + "," + dtMainLinkMans.get(0).linkName + "," + dtMainLinkMans.get(0).tel);
                } else {

                    name1.setText(add);
                }
            } else if (type == 2) {
                List<DtCustomer> dtCustomers = returnValue.getPersons("dtCustomer", DtCustomer.class);
                if (dtCustomers != null && dtCustomers.size() > 0) {
                    DtCustomer dtCustomer = dtCustomers.get(0);
                    tel = dtCustomer.tel;
                    tvDianming.setText(dtCustomer.name);
                    name1.setText(dtCustomer.address + "," + dtCustomer.name + "," + dtCustomer.tel);
                    name2.setText("信用管制," + dtCustomer.creditflagName);
                    name3.setText("应收账," + dtCustomers.get(0).balanceAmt);
                    // Only new bills take the customer's rate: "0.13" becomes taxrate and is
                    // stored as "13" under "taxrate", an empty rate as "0".
                    if (StringUtil.isEmpty(midStr)) {
                        taxrate = dtCustomers.get(0).taxrate;
                        String taxratePercent;
                        if (StringUtil.isEmpty(taxrate)) {
                            taxratePercent = "0";
                        } else {
                            taxratePercent = MyDoubleUtils.multiplyDouble(taxrate, "100");
                        }
                        AppContext.getInstance().put("taxrate", taxratePercent);
                    }
                }
            }
        }

        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }

    /**
     * Handles each page reply: releases the busy flag, hides the overlay, updates the header, and
     * clears or appends rows before setting a new adapter over mList. A failure clears the first
     * page and shows the empty hint.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        public void onResponseSuccess(String result) {

            // The speech engine is set up on the first reply only, successful or not.
            if (isFirst) setBaiDuInstence();
            isFirst = false;
            isButtonClick = true;
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (type == 1 || type == 3) {
                List<DtPurPurchase> dtPurPurchases;
                List<DtPurPurchaseDetials> dtPurPurchaseDetialses;
                if (type == 1) {
                    dtPurPurchases = returnValue.getPersons("dtPurPurchase", DtPurPurchase.class);
                    dtPurPurchaseDetialses = returnValue.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                    // can_edit_stkid and intype are read only for type 1, and intype is also
                    // stored under "intypeOnly".
                    can_edit_stkid = returnValue.getDataFieldValue("can_edit_stkid");
                    if (dtPurPurchases != null && dtPurPurchases.size() != 0) {
                        intype = dtPurPurchases.get(0).intype;
                        AppContext.getInstance().put("intypeOnly", intype);
                    }
                } else {
                    dtPurPurchases = returnValue.getPersons("dtPurReturn", DtPurPurchase.class);
                    dtPurPurchaseDetialses = returnValue.getPersons("dtPurReturnDetials", DtPurPurchaseDetials.class);
                }


                setHeadInfo(dtPurPurchases, null);  //设置表头信息


                // 判断表体详情信息存在不
                if (dtPurPurchaseDetialses != null && dtPurPurchaseDetialses.size() > 0) {
                    rlNewAdd.setVisibility(View.GONE);
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(dtPurPurchaseDetialses);
                    if (mWareHouseEditAddAdapt != null) {
                        mWareHouseEditAddAdapt = null;
                    }
                    mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(activity, mList);
                    mlvList.setAdapter(mWareHouseEditAddAdapt);
                    // The page's row count is passed to setResult, and -1 when the first page is
                    // empty.
                    mlvList.setResult(dtPurPurchaseDetialses.size());
                    mlvList.stopLoadMore();

                } else {
                    if (page == 1) {
                        mList.clear();
                        if (mWareHouseEditAddAdapt != null) {
                            mWareHouseEditAddAdapt = null;
                        }
                        mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(activity, mList);
                        mlvList.setAdapter(mWareHouseEditAddAdapt);
                        mlvList.setResult(-1);
                        mlvList.stopLoadMore();
                    }
                }
                // An empty sales return shows a hint; empty purchase documents stay silent.
                if (mList.size() == 0 && type != 1) {
                    if (type != 3) ToastUtil.showToast("暂未找到配件信息");
                }
                //刚刚添加的配件移动到第一个
                if (type == 1) {
                    // The row created by the last scan (did) moves to the top and the list scrolls
                    // there. did is then cleared, so later reloads keep the server's order.
                    for (int i = 0; i < mList.size(); i++) {
                        if (StringUtil.isSame(((DtPurPurchaseDetials) mList.get(i)).id, did)) {
                            DtPurPurchaseDetials detials = (DtPurPurchaseDetials) mList.get(i);
                            mList.remove(detials);
                            mList.add(0, detials);
                            mlvList.setSelection(0);
                            break;
                        }
                    }
                    did = "";
                }

            } else {
                if (type == 2) {
                    List<DtSaleReturn> dtSaleReturns = returnValue.getPersons("dtSaleReturn", DtSaleReturn.class);
                    List<DtSalReturnDetials> dtPurPurchaseDetialses = returnValue.getPersons("dtSalReturnDetials", DtSalReturnDetials.class);
                    setHeadInfo(null, dtSaleReturns);  //设置表头信息
                    if (dtPurPurchaseDetialses != null && dtPurPurchaseDetialses.size() > 0) {
                        rlNewAdd.setVisibility(View.GONE);
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(dtPurPurchaseDetialses);
                        if (mSaleReturnEditAddAdapt != null) {
                            mSaleReturnEditAddAdapt = null;
                        }
                        mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
                        mlvList.setAdapter(mSaleReturnEditAddAdapt);
                        mlvList.setResult(dtPurPurchaseDetialses.size());
                        mlvList.stopLoadMore();
                    } else {
                        if (page == 1) {
                            mList.clear();
                            if (mSaleReturnEditAddAdapt != null) {
                                mSaleReturnEditAddAdapt = null;
                            }
                            mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
                            mlvList.setAdapter(mSaleReturnEditAddAdapt);
                            mlvList.setResult(-1);
                            mlvList.stopLoadMore();
                        }
                    }

                }

            }
            // Buttons hidden for a new document appear once an id exists.
            if (!StringUtil.isEmpty(midStr)) {
                tv_shenHe.setVisibility(View.VISIBLE);
                rlZhuanfa.setVisibility(View.VISIBLE);
            }
            onLoad();
        }

        public void onResponseFailed(String result) {
            if (isFirst) setBaiDuInstence();
            isFirst = false;
            isButtonClick = true;
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            HttpHelper.setHttpResponseFailedTips(result);
            onLoad();
            // A failed first page clears the rows, refreshes the type 1 or type 2 adapter and
            // shows the empty hint.
            if (page == 1) {
                mList.clear();
                if (type == 1) {
                    mWareHouseEditAddAdapt.notifyDataSetChanged();
                } else if (type == 2) {
                    mSaleReturnEditAddAdapt.notifyDataSetChanged();
                }
                rlNewAdd.setVisibility(View.VISIBLE);
                mlvList.setResult(-1);

            }
            mlvList.stopLoadMore();
            // Clears the inbound type that AddPurchaseDetial reads.
            AppContext.getInstance().put("intype", null);
        }

    }




}
