/*
 * Edits one sales-return document for a customer and a related distribution document. It loads the
 * return header and its detail lines into a pull-to-refresh list, ten lines per page, and adds
 * lines from a hardware-scanner broadcast, a camera scan or a typed code, all of which go through
 * scanProductForOrder. The server's reply to a scan either adds the line, asks the user to pick a
 * warehouse and scan again, or opens a manual-entry dialog that edits the line or posts
 * AddPurchaseDetial. midStr holds the return document id: it stays empty until a scan, an add or a
 * header load fills it, and scan, edit, add and delete requests all send it so that new lines join
 * the same document. Most branches act only when type is 2, which is read from the starting
 * intent.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.SaleReturnEditAddAdapt;
import com.synetec.handscannerupdate.mymodle.DtCustomer;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.ScaneProduceWarehouseAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProduceBean;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.model.ScanProduce;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 销售退货
 */
public class WarehouseEditAddPSReturnActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Set to the current instance in onCreate and passed to each SaleReturnEditAddAdapt, so it
     * always points at the most recently created screen.
     */
    public static WarehouseEditAddPSReturnActivity activity;

    /**
     * Read from the intent extra "type", default 0. The value 2 turns on the sales-return labels,
     * the adapter, the request names and the analytics used throughout this class.
     */
    int type = 0;

    /**
     * Customer id from the intent. It is sent with list loads and scans, used to fetch customer
     * details and price history, and passed on to the manual add screen.
     */
    String customerid;
    /**
     * Id of the related document from the intent. It is sent as "id" with list loads and scans and
     * passed to the manual add screen.
     */
    String psDocnoId;
    RelativeLayout rlNewAdd;
    /**
     * Code of the last scan. The warehouse-choice dialog reads it to resend the same code together
     * with the chosen warehouse.
     */
    String barCodeStr;
    /**
     * Guards against a double audit. setAduitClick clears it before sending, and any audit
     * response or scan response sets it back to true.
     */
    private boolean isButtonClick = true;
    /**
     * Return reason id for the line being edited. The edit dialog seeds it from the line, the
     * reason picker replaces it, and the dialog refuses to save while it is empty.
     */
    String returnReasonId;
    /**
     * Shelf field of the most recent manual-entry dialog. It stays null until onClickListener1
     * runs, and the camera result for request 101 writes the decoded shelf code into it.
     */
    EditText et_huoJia;
    XListView mlvList;
    List<Object> mList;

    /**
     * Id of the return document. It is empty before the first line exists and is filled from scan,
     * add or header responses, or from the "warehouse" entry in AppContext in onStart.
     */
    String midStr;
    /**
     * Header row from the last successful list load. warehouseOpration reads its id and docNo.
     */
    DtSaleReturn dtSaleReturn;

    TextView tvDianming;
    TextView danHaoinfo;
    TextView name1;
    TextView name2;
    TextView name3;
    TextView jiage;
    TextView dianNameBootm;
    public TextView tv_shenHe;
    ImageView ivKaisuo;
    /**
     * 1-based page index. onRefresh resets it and onLoadMore increments it before each
     * getPurPurchases call.
     */
    int page = 1;
    MyTextViewUtils myTextViewUtils;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    LinearLayout relative02;
    LinearLayout shaoMaLinearAll;
    Dialog dialogHandle;

    String tel;
    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;

    /**
     * Warehouse locked by the "confirm and lock" button of the warehouse dialog. Later scans send
     * it as storeId when no warehouse is passed in explicitly.
     */
    public String storeIdStr;
    /**
     * Warehouse id of whichever edit dialog is open. saleReturnGood, onClickListener1 and the
     * warehouse pickers all read and write this one field, so only one dialog's choice is kept at
     * a time.
     */
    String whidStr = "";
    /**
     * When this equals "0", onClickListener1 disables the shelf field and its scan row.
     */
    String can_edit_stkid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity must be stored before initView, because the adapter created there receives
        // it.
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_warehouse_edit_add_psreturn);
        // initData runs before initView because initView branches on type and reads customerid.
        initData();
        initView();

    }

    /**
     * Copies the intent extras. Extras that are missing leave type at 0 and the two ids null.
     */
    private void initData() {
        Intent i = getIntent();
        if (i != null) {
            type = i.getIntExtra("type", 0);
            customerid = i.getStringExtra("customerid");
            psDocnoId = i.getStringExtra("psDocnoId");
        }
    }

    /**
     * Binds the views and wires clicks, the search field, the list and the type-2 labels, then
     * starts the first page load and, if a customer id is present, the customer lookup.
     */
    private void initView() {
        shaoMaLinearAll = (LinearLayout) findViewById(R.id.shaoMaLinearAll);
        findViewById(R.id.relative).setOnClickListener(this);
        relative02 = (LinearLayout) findViewById(R.id.relative02);
        findViewById(R.id.ly_bottom).setOnClickListener(this);
        findViewById(R.id.rl_zhuanfa).setVisibility(View.GONE);
        findViewById(R.id.cangSelece).setVisibility(View.GONE);

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        LineEditText editText = (LineEditText) findViewById(R.id.editText);
        // Hides the expandable customer panel whenever the search field gains focus, and passes
        // the focus state to the LineEditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFoucus) {
                editText.setHasFocus(hasFoucus);
                if (hasFoucus) {
                    relative02.setVisibility(View.GONE);
                }
            }
        });
        // When Enter is pressed, the typed text is handled like a scan. It is also passed as
        // originalCode, so text containing "http" sets isQpyunBarcode to "1".
        editSearchKey(this, editText, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                // 监听回车事件
                String keyStr = obj.toString();
                if (!StringUtil.isEmpty(keyStr)) {
                    barCodeStr = keyStr;
                    scanProductForOrder(keyStr, "", "", "", "", keyStr);

                }
            }

            @Override
            public void failue() {

            }
        });
        rlNewAdd = (RelativeLayout) findViewById(R.id.newCat);
        tvDianming = (TextView) findViewById(R.id.dianName);
        TextView mengName = (TextView) findViewById(R.id.mengName);
        findViewById(R.id.saomatianjia).setOnClickListener(this);
        findViewById(com.mj_library.R.id.back).setOnClickListener(this);
        findViewById(R.id.phone).setOnClickListener(this);


        danHaoinfo = (TextView) findViewById(R.id.danHaoinfo);
        name3 = (TextView) findViewById(R.id.name3);
        name2 = (TextView) findViewById(R.id.name2);
        name1 = (TextView) findViewById(R.id.name1);
        jiage = (TextView) findViewById(R.id.jiage);
        dianNameBootm = (TextView) findViewById(R.id.dianNameBootm);
        tv_shenHe = (TextView) findViewById(R.id.tv_click);
        tv_shenHe.setOnClickListener(this);
        // midStr is still unset on first creation, so the audit button starts hidden.
        // GetPurPurchasesListener shows it once a document id exists.
        if (StringUtil.isEmpty(midStr)) {
            tv_shenHe.setVisibility(View.GONE);
        }
        ivKaisuo = (ImageView) findViewById(R.id.iv_kaisuo);
        findViewById(R.id.shougongAdd).setOnClickListener(this);
        myTextViewUtils = (MyTextViewUtils) findViewById(R.id.numsround);
        myTextViewUtils.setBackgroundColor(getResources().getColor(R.color.blue_color));
        mlvList = (XListView) findViewById(R.id.xListView);
        mList = new ArrayList<>();

        mlvList.setOnItemClickListener(this);
        mlvList.setPullRefreshEnable(true);
        mlvList.setPullLoadEnable(true);
        mlvList.setXListViewListener(this);


        // In type 2, the label "审核" set here is what onClick compares against to decide whether to
        // ask for confirmation before auditing.
        if (type == 2) {
            tv_shenHe.setText("审核");

            mengName.setText("销退");
            mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
            mlvList.setAdapter(mSaleReturnEditAddAdapt);
        }

        // The first page load also fills the header through setHeadInfo, which sets midStr when
        // the server returns a header row.
        onRefresh();
        if (!StringUtil.isEmpty(customerid)) {
            getVendorInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both earlier scanner registrations are removed before this screen's callback is
        // registered.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Each non-empty scan is sent to the server with its original code. The field barCodeStr
        // is updated after the call because the call uses its own argument.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barCodeStr1, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                if (!StringUtil.isEmpty(barCodeStr1)) {
                    scanProductForOrder(barCodeStr1, "", "", "", "", originalCode);
                    barCodeStr = barCodeStr1;
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the scanner registration while the screen is not in the foreground. onResume
        // registers it again.
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The "warehouse" entry holds a document id that edits and adds publish. If midStr is
        // empty, that id is adopted; otherwise the entry is cleared. Either way the list reloads
        // with a spinner. For example, after a line edit stores midStr there, the next onStart
        // clears the entry and refreshes the list.
        Object cangId = AppContext.getInstance().get("warehouse");
        if (cangId != null && !StringUtil.isEmpty(cangId)) {
            if (StringUtil.isEmpty(midStr)) {
                midStr = cangId.toString();
            } else {
                AppContext.getInstance().put("warehouse", "");
            }
            showLoadDialog();
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 reloads and passes RESULT_OK up, 99 is a camera product scan, 101 is
        // a camera shelf scan, and 211 is the return from the manual add screen.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            showLoadDialog();
            onRefresh();
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            barCodeStr = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            // An empty camera result only shows the "no product scanned" toast and sends nothing.
            if (!StringUtil.isEmpty(barCodeStr)) {
                scanProductForOrder(barCodeStr, "", "", "", "", originalCode);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            String pidString = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(pidString) && et_huoJia != null) {
                // Shelf QR URLs carry the store code after "x=" and the shelf code after "c=",
                // each ending at the next "&". For example, "...a=hj&x=12&c=A3&z=1" gives store
                // "12", which must equal the user's company id, and shelf "A3".
                if (pidString.toLowerCase().contains("http") && pidString.toLowerCase().contains("a=hj")) {
                    String shopCode = pidString.substring(pidString.indexOf("x=") + 2);
                    // The check is greater than 0, so a value that is empty right after "x=" is
                    // not trimmed.
                    if (shopCode.indexOf("&") > 0) {
                        shopCode = shopCode.substring(0, shopCode.indexOf("&"));
                    }
                    if (!StringUtil.isSame(shopCode, mUser.xpartscompanyid)) {  //判断是否本门店货架
                        ToastUtil.showToast("非本门店货架");
                        return;
                    }

                    pidString = pidString.substring(pidString.indexOf("c=") + 2);
                    if (pidString.indexOf("&") > 0) {
                        pidString = pidString.substring(0, pidString.indexOf("&"));
                    }
                } else if (pidString.contains("http://ac.shelfcode.example/q/?")) {
                    pidString = pidString.substring(pidString.indexOf("p=") + 2);
                    if (pidString.contains("&")) {
                        pidString = pidString.substring(0, pidString.indexOf("&"));
                    }
                }
                et_huoJia.setText(pidString);


            }
        } else if (requestCode == 211 && resultCode == RESULT_OK) {  //新增配件
            // The add screen returns the document id it used. It replaces midStr before the
            // reload, so a document created there is adopted.
            if (data != null) {
                midStr = data.getStringExtra("return_id");
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.mj_library.R.id.back://返回
                finish();
                break;
            case R.id.ly_bottom:
            case R.id.relative:
                // Rows ly_bottom and relative both toggle the expandable customer-detail panel.
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.phone://拨打电话
                // The one-element array is a mutable counter the anonymous listener can change.
                // Only the first permission callback opens the dialer, and it does nothing when no
                // phone number has been loaded.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(WarehouseEditAddPSReturnActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // 权限申请成功回调。
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (!StringUtil.isEmpty(tel)) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        }
                    }
                });
                break;
            case R.id.rl_click:
                // Retry after a failed first load: the retry row is swapped for the spinner and
                // page 1 is requested again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_huoJia://扫一扫货架扫码
                // Same first-callback-only counter as above. A camera scan opened with "morevalue"
                // comes back under request 101 as a shelf code.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // 权限申请成功回调。
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(WarehouseEditAddPSReturnActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 101);
                        }
                    }
                });
                break;
            case R.id.saomatianjia:
                // A camera scan opened with "ignorecomparenum" comes back under request 99 as a
                // product code for scanProductForOrder.
                final int[] sucessTT = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        // 权限申请成功回调。
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            Intent intent2 = new Intent(WarehouseEditAddPSReturnActivity.this, MipcaActivityCapture.class);
                            intent2.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent2, 99);
                        }
                    }
                });
                break;
            case R.id.shougongAdd:                                      //新增配件
                // Opens the manual add screen with the customer, the related document and the
                // current return id, which is empty if none exists yet. Its result comes back
                // under request 211.
                Intent intent = new Intent(WarehouseEditAddPSReturnActivity.this, MarkInfoCanclePSReturnActivity.class);
                intent.putExtra("customerid", customerid);
                intent.putExtra("psDocnoId", psDocnoId);
                intent.putExtra("return_id", midStr);
                startActivityForResult(intent, 211);

                break;
            case R.id.tv_click://审核
                // Auditing needs a document id. The tracking call is repeated before the early
                // return because the one at the end of the switch is skipped.
                if (StringUtil.isEmpty(midStr)) {
                    ToastUtil.showToast(activity, "单号暂未生成");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tv_shenHe != null && StringUtil.isSame(tv_shenHe.getText().toString(), "审核")) {
                    // The dialog labels are swapped relative to the buttons: the cancel-slot
                    // button shows "确定" and runs the audit, while the confirm-slot button shows
                    // "取消" and only dismisses.
                    new cn.pedant.SweetAlert.SweetAlertDialog(this, cn.pedant.SweetAlert.SweetAlertDialog.WARNING_TYPE).setTitleText(
                            "是否需要审核当前单据?").setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            setAduitClick();
                        }
                    }).setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final cn.pedant.SweetAlert.SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    setAduitClick();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only type 2 audits. While an audit request is in flight, isButtonClick is false, so another
     * tap only re-shows the loading dialog instead of sending again.
     */
    public void setAduitClick() {
        if (type == 2) {
            if (isButtonClick) {  //单据审核
                isButtonClick = false;
                warehouseOpration("btnAudit", "", "");
            } else {
                showLoadDialog();
            }
        }
    }

    /**
     * Sends a document operation named by key (for example "btnAudit") for the loaded header. The
     * type is mapped to mode 2 or 0, and the customer and related-document ids are published in
     * AppContext before the call.
     */
    private void warehouseOpration(final String key, final String freight_moneyId, String allFreight_money) {
        showLoadDialog();
        int type1;
        if (type == 2) {
            type1 = 2;
        } else {
            type1 = 0;
        }

        AppContext.getInstance().put("cust_id", customerid);
        AppContext.getInstance().put("plan_id", psDocnoId);

        // Reads id and docNo from the header that setHeadInfo stored, so a header must have been
        // loaded before this runs.
        CommonWarehouse.operationDocno(type1, this, "" + dtSaleReturn.id, dtSaleReturn.docNo, mUser, key, freight_moneyId, allFreight_money, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                isButtonClick = true;
                setResult(RESULT_OK);
                // An audit or delete finishes the screen with RESULT_OK, after logging the type-2
                // audit analytics event. Any other operation only reloads the list.
                if (StringUtil.isSame(key, "btnAudit") || StringUtil.isSame(key, "btnDelete")) {  //删除单据，审核单据
                    if (type == 2) {
                        MobclickAgent.onEvent(WarehouseEditAddPSReturnActivity.this, "marketsalesreturn_audit_bills", UmengparameterUtils.setParameter());
                        StatService.onEvent(WarehouseEditAddPSReturnActivity.this, "marketsalesreturn_audit_bills", "marketsalesreturn_audit_bills", 1, UmengparameterUtils.setParameter());
                    }
                    ReturnValue returnValue = GsonUtil.getPerson(obj.toString(), ReturnValue.class);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    onRefresh();
                }
                dismissLoadDialog();
            }

            @Override
            public void failue() {
                // On failure the guard is reset so the user can try the audit again.
                isButtonClick = true;
                dismissLoadDialog();
            }
        });
    }


    /**
     * Opens the edit dialog for an existing return line: quantity, price, reason and warehouse.
     * Saving posts the change with mode 4 and then reloads the list.
     */
    private void saleReturnGood(final DtSalReturnDetials dtSalReturnDetials) {

        final Dialog dialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_u_sale_return_goods, null);

        final EditText etSaleReturnGoodsCount = (EditText) view.findViewById(R.id.et_return_goods_count);
        // Shows the absolute value of the stored quantity, so a line stored as -2 appears as 2.
        // The value typed in is sent back as it is.
        etSaleReturnGoodsCount.setText(StringUtil.subZeroAndDot("" + Math.abs(StringUtil.parseDouble(StringUtil.subZeroAndDot(dtSalReturnDetials.qty)))));

        final EditText et_return_goods_price = (EditText) view.findViewById(R.id.et_return_goods_price);
        RelativeLayout rl_warehouse = (RelativeLayout) view.findViewById(R.id.rl_warehouse);
        et_return_goods_price.setText(StringUtil.exactValue(dtSalReturnDetials.price));

        LinearLayout ly_return_reason = (LinearLayout) view.findViewById(R.id.ly_return_reason);
        final TextView tv_reason = (TextView) view.findViewById(R.id.tv_reason);
        // Reason and warehouse are seeded from the line, so saving without opening the pickers
        // keeps the current values.
        returnReasonId = dtSalReturnDetials.reason;
        tv_reason.setText(dtSalReturnDetials.reasonname);
        final TextView tv_warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        whidStr = dtSalReturnDetials.whid;
        tv_warehouse.setText(dtSalReturnDetials.storeName);

        ly_return_reason.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Fetches the return reasons, shows them in DialogUtil list mode 33, and stores
                // the chosen id and name. A failure leaves the previous reason in place.
                CommonWarehouse.returnReason(type, WarehouseEditAddPSReturnActivity.this,mUser,new BaseResult() {

                    @Override
                    public void sucess(Object obj) {
                        List<Map<String, Object>> mapList = new ArrayList<>();
                        mapList.addAll((List<Map<String, Object>>) obj);
                        DialogUtil.initDialog(WarehouseEditAddPSReturnActivity.this, mapList, 33, new BaseResult() {

                            @Override
                            public void sucess(Object obj) {
                                Map<String, Object> map = (Map<String, Object>) obj;
                                returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                                tv_reason.setText(StringUtil.getMapValue(map, "name"));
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
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        rl_warehouse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping anywhere on the warehouse row behaves like tapping the warehouse text.
                tv_warehouse.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_warehouse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonWarehouse co = new CommonWarehouse(WarehouseEditAddPSReturnActivity.this);
                // Lists the available stores in mode 2. A null or empty result still opens the
                // picker with an empty list. Choosing a store replaces whidStr and the label.
                co.getAvailableStrores(2, mUser, new BaseResult() {

                    @Override
                    public void sucess(Object obj) {
                        List<DtProducts> products = new ArrayList<>();
                        List<DtProducts> resultProducts = (List<DtProducts>) obj;
                        if (resultProducts != null && resultProducts.size() > 0) {
                            products.addAll(resultProducts);
                        }
                        DialogUtil.initDialog(WarehouseEditAddPSReturnActivity.this, products, 0, new BaseResult() {
                            @Override
                            public void sucess(Object obj) {
                                DtProducts mdtProducts = (DtProducts) obj;
                                whidStr = mdtProducts.id;
                                tv_warehouse.setText(mdtProducts.name);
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
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        Button bn_cancle = (Button) view.findViewById(R.id.bn_cancle);
        Button bn_ok = (Button) view.findViewById(R.id.bn_ok);
        bn_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String qty = etSaleReturnGoodsCount.getText().toString();
                String price = et_return_goods_price.getText().toString();
                // All four checks must pass before anything is sent. Each failure shows a toast
                // and returns with the dialog still open.
                if (StringUtil.isEmpty(qty)) {
                    ToastUtil.showToast(getApplicationContext(), "退货数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "退货价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(returnReasonId)) {
                    ToastUtil.showToast(getApplicationContext(), "退货原因不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(whidStr)) {
                    ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadDialog();


                // "id" identifies the line and "mid" the document. The remark is always sent
                // empty.
                Map<String, Object> map = new HashMap<>();
                map.put("qty", qty);
                map.put("price", price);
                map.put("whid", whidStr);
                map.put("remark", "");
                map.put("reason", returnReasonId);
                map.put("id", dtSalReturnDetials.id);
                map.put("mid", midStr);

                {

                    // On success the dialog closes and midStr is published under "warehouse" so
                    // the next onStart reloads. The immediate reload's response hides the spinner.
                    // On failure only the spinner is hidden and the dialog stays open for
                    // correction.
                    CommonWarehouse.editPurchaseDetial(4, WarehouseEditAddPSReturnActivity.this,mUser, map, new BaseResult() {
                        @Override
                        public void sucess(Object obj) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            AppContext.getInstance().put("warehouse", midStr);
                            onRefresh();
                        }

                        @Override
                        public void failue() {
                            dismissLoadDialog();
                        }
                    });

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The window is configured after show(). Its width is the screen width minus 32dp and its
        // height wraps the content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle); // 添加动画
        window.setLayout(CommonUtil.getScreenWidth(this)
                - CommonUtil.dip2px(this, 32), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 2) {
            // Positions are shifted by one for the XListView header row, so position 1 opens mList
            // element 0.
            saleReturnGood((DtSalReturnDetials) mList.get(position - 1));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Lists the available stores in mode 1 for the manual-entry dialog. The pick updates the
     * shared whidStr and the given label. The spinner is hidden only when the list arrives.
     */
    private void showWarehouse(final TextView tv_canku) {
        showLoadDialog();
        CommonWarehouse wareh = new CommonWarehouse(this);
        wareh.getAvailableStrores(1, mUser, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                dismissLoadDialog();
                ArrayList<DtProducts> products = (ArrayList<DtProducts>) obj;
                DialogUtil.initDialog(WarehouseEditAddPSReturnActivity.this, products, 0, new BaseResult() {
                    @Override
                    public void sucess(Object obj) {
                        DtProducts mdtProducts = (DtProducts) obj;
                        whidStr = mdtProducts.id;
                        tv_canku.setText(mdtProducts.name);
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
     * Fills the manual-entry dialog with the product's quantity, price, shelf and warehouse, and
     * wires shelf scanning, the price-history dropdown, the warehouse picker and OK/Cancel. OK
     * edits the line when the product already has an id, and otherwise adds it through
     * AddPurchaseDetial.
     */
    public void onClickListener1(final DtPurPurchaseDetials dtPurPurchaseDetials, final View view, final int posion,
                                 final Dialog dialog) {

        final EditText et_nums = (EditText) view.findViewById(R.id.et_numsEdit);
        et_nums.setText(dtPurPurchaseDetials.qty);
        final EditText et_money = (EditText) view.findViewById(R.id.et_moneyEdit);
        et_money.setText(dtPurPurchaseDetials.price);
        // Stored in the field so that the camera result for request 101 can write the scanned
        // shelf code into this dialog.
        et_huoJia = (EditText) view.findViewById(R.id.et_huoJia);
        et_huoJia.setText(dtPurPurchaseDetials.stkid);

        RelativeLayout relative03 = (RelativeLayout) view.findViewById(R.id.relative03);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout rl_tuiHuoPopup = (RelativeLayout) view.findViewById(R.id.rl_tuiHuoPopup);
        ImageView img_xiaLaImage = (ImageView) view.findViewById(R.id.img_xiaLaImage);
        RelativeLayout rl_huoJia = (RelativeLayout) view.findViewById(R.id.rl_huoJia);
        // This listener is replaced below by one that first asks for camera permission.
        rl_huoJia.setOnClickListener(this);


        if (StringUtil.isSame(can_edit_stkid, "0")) {
            et_huoJia.setEnabled(false);
            rl_huoJia.setEnabled(false);
            et_huoJia.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.editextshape02_hui));
        }
        RelativeLayout rl_gongZuoQu = (RelativeLayout) view.findViewById(R.id.rl_gongZuoQu);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        // Seeds the shared warehouse id from the product, so OK works without opening the picker.
        whidStr = dtPurPurchaseDetials.whid;
        final TextView tv_canku = (TextView) view.findViewById(R.id.tv_canku);
        tv_canku.setText(dtPurPurchaseDetials.storeName);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        rl_huoJia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                // 权限申请成功回调。
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(WarehouseEditAddPSReturnActivity.this, MipcaActivityCapture.class);
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        CommonWarehouse wareh = new CommonWarehouse(this);

        // The returned list starts empty and is filled when the history response arrives. The
        // dropdown shows whatever has been loaded by the time it is opened, and oldMoney gets the
        // last purchase price.
        final List<Object> productPriceInfo = getPurchaseHistoryPrice(dtPurPurchaseDetials, oldMoney, et_money);

        img_xiaLaImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtil.hiddenInput(WarehouseEditAddPSReturnActivity.this, v);
                View view = LayoutInflater.from(WarehouseEditAddPSReturnActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView menulist = (ListView) view.findViewById(R.id.menulist);
                final LinearLayout linearall = (LinearLayout) view.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);

                WarehousePriceAdapt warePriceAdapt = new WarehousePriceAdapt(WarehouseEditAddPSReturnActivity.this, productPriceInfo);
                menulist.setAdapter(warePriceAdapt);
                final PopupWindow popupW;

                // The popup is as wide as relative03 plus the price field and opens below the
                // price field. Choosing a history row copies its price into the price field.
                popupW = new PopupWindow(view, relative03.getWidth() + et_money.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color
                        .parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(et_money, 0, 0);

                // The sales-history and purchase-history rows open search screens for this product
                // and close the popup.
                xiaoshoulishi.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        Intent intent = new Intent(WarehouseEditAddPSReturnActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", "");
                        intent.putExtra("peiId", dtPurPurchaseDetials.prodId);
                        intent.putExtra("keName", "");
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                caigoulishi.setOnClickListener(new OnClickListener() {
                    public void onClick(View arg0) {
                        Intent intent = new Intent(WarehouseEditAddPSReturnActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", dtPurPurchaseDetials.prodId);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                menulist.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ProductPriceInfo pp = (ProductPriceInfo) productPriceInfo.get(position);
                        et_money.setText(pp.price);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both the warehouse label and its row open the same mode-1 store picker.
        tv_canku.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                showWarehouse(tv_canku);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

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

                final String num = et_nums.getText().toString();
                final String money = et_money.getText().toString();
                final String stkid = et_huoJia.getText().toString();
                // Quantity and price must parse above zero. For example, "0" or "-1" shows a toast
                // and sends nothing. The warehouse must also be set.
                if (StringUtil.parseDouble(num) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量不能小于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.parseDouble(money) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格不能小于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(whidStr)) {
                    ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                //已有明细则修改，否则新增
                if (!StringUtil.isEmpty(dtPurPurchaseDetials.id)) {
                    showLoadDialog();
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", dtPurPurchaseDetials.id);
                    map.put("mid", midStr);
                    map.put("qty", num);
                    map.put("price", money);
                    map.put("whid", whidStr);
                    map.put("stkid", stkid);

                    // Mode 2 updates the existing line, including the shelf code. isFinishing is
                    // checked before dismissing so a finishing screen does not dismiss its dialog.
                    CommonWarehouse.editPurchaseDetial(2, WarehouseEditAddPSReturnActivity.this, mUser, map, new BaseResult() {
                        @Override
                        public void sucess(Object obj) {
                            if (dialog != null && !isFinishing()) {
                                dialog.dismiss();
                            }
                            setResult(RESULT_OK);
                            onRefresh();
                        }

                        @Override
                        public void failue() {
                            dismissLoadDialog();
                        }
                    });
                } else {
                    // With no line id, the line is added as a new one. That path closes the dialog
                    // through dialogHandle when the add succeeds.
                    AddPurchaseDetial(dtPurPurchaseDetials.prodId, num, money, stkid);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Posts AddPurchaseDetial for one product line with shelf, quantity, price and warehouse. When
     * the document does not exist yet, header fields from the intent's saved search map are also
     * sent. On success, the returned "mid" becomes midStr if none was set, the manual dialog
     * closes, midStr is published under "warehouse" and the list reloads.
     */
    protected void AddPurchaseDetial(String prodidStr, String num, String money, String stkid) {

        Paramats paramats = new Paramats("AddPurchaseDetial", mUser.rentid);
        Serializable map = getIntent().getSerializableExtra("map");
        // Header fields are copied only while midStr is empty, so they go with the request that
        // creates the document. Each saved model's pag picks the parameter: "supply" sends keyStr
        // as vendorId, "remark" sends nameStr as remarks, and so on.
        if (map != null && StringUtil.isEmpty(midStr)) {
            Map<Integer, SaveSearchModel> mapSave = (Map<Integer, SaveSearchModel>) map;
            Set<Integer> mapSet = mapSave.keySet();
            for (Integer wantId : mapSet) {
                SaveSearchModel model = mapSave.get(wantId);
                if (StringUtil.isSame(model.pag, "supply")) {
                    paramats.setParameter("vendorId", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    paramats.setParameter("paymentid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                    paramats.setParameter("dilivertype", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "totalfreight")) {
                    paramats.setParameter("totalfreightamt", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    paramats.setParameter("remarks", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "freighttype")) {
                    paramats.setParameter("ischeckvendor", model.keyStr);
                }
            }
            paramats.setParameter("vendorcode", "");
        }
        paramats.setParameter("stkid", stkid);
        paramats.setParameter("qty", num);
        paramats.setParameter("price", money);
        paramats.setParameter("remark", "");
        paramats.setParameter("sendid", "");
        // While midStr is empty, "mid" carries no document id, and the server's reply supplies the
        // id used from then on.
        paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        paramats.setParameter("remark", "");
        paramats.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        paramats.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // The billing analytics event is sent only for the add that creates the document.
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(WarehouseEditAddPSReturnActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAddPSReturnActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (StringUtil.isEmpty(midStr)) {
                    midStr = returnValue.getDataFieldValue("mid");
                }
                if (dialogHandle != null && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                ToastUtil.showmToast(getApplicationContext(), returnValue.Message);
                AppContext.getInstance().put("warehouse", midStr);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                // A failure response that cannot be parsed shows no toast, but the spinner is
                // still hidden.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
                dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Starts an asynchronous price-history request for the product, warehouse and customer, and
     * returns the list it will fill. Each key/value entry of every "productPriceInfo" row becomes
     * one ProductPriceInfo, so a row with two entries adds two items. The first "dtLastPrice" row
     * sets the last price shown in oldMoney.
     */
    private List<Object> getPurchaseHistoryPrice(final DtPurPurchaseDetials dtPurPurchaseDetials, final TextView oldMoney, final EditText et_money) {
        final List<Object> productPriceInfo = new ArrayList<>();
        CommonWarehouse warehouse = new CommonWarehouse(this);
        warehouse.getHistoryMoney(this, mUser, new BaseResult() {

            @Override
            public void sucess(Object obj) {
                ReturnValue value = GsonUtil.getPerson(obj.toString(), ReturnValue.class);
                if (value != null) {
                    List<Map<String, Object>> map = value.getDataTableFieldValue("productPriceInfo");
                    if (map != null && map.size() > 0) {
                        for (Map<String, Object> mapTy : map) {
                            Iterator it = mapTy.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                String key = entry.getKey().toString();
                                String price = entry.getValue().toString();
                                ProductPriceInfo p = new ProductPriceInfo(key, price);
                                productPriceInfo.add(p);
                            }
                        }

                    }
                    List<SelectPeiHistoryModle> dtLastPrice = value.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (dtLastPrice != null && dtLastPrice.size() > 0) {
                        oldMoney.setText(dtLastPrice.get(0).getPurlastprice());
                    }
                }
            }

            @Override
            public void failue() {
            }
        }, dtPurPurchaseDetials.prodId, dtPurPurchaseDetials.whid, customerid);
        return productPriceInfo;
    }

    /**
     * Only the refresh indicator is stopped here. The list listener stops load-more itself.
     */
    private void onLoad() {
        mlvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response clear mList before adding lines, instead of
        // appending.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // The next page is appended to mList in the response.
        page++;
        getPurPurchases();
    }

    /**
     * Requests one page of ten lines of the customer's sale return, keyed by the related document
     * and customer. GetPurPurchasesListener handles the reply.
     */
    protected void getPurPurchases() {
        Paramats paramats = null;

        if (type == 2) {
            paramats = new Paramats("PlanAction.GetCustomerSaleReturn", mUser.rentid);
        }

        paramats.setParameter("id", psDocnoId);
        paramats.setParameter("customer_id", customerid);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetPurPurchasesListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Requests the customer's details for the header and the call button. GetVendorInfoListener
     * handles the reply.
     */
    protected void getVendorInfo() {

        Paramats paramats = null;

        if (type == 2) {
            paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
            paramats.setParameter("customerId", customerid);
        }

        ApiCaller2 caller = new ApiCaller2(new GetVendorInfoListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Applies a page of the sale return: the header goes to setHeadInfo and the lines go into
     * mList. It also hides the first-load overlay and the spinner that the callers showed.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {

            LogFactory.createLog().i(json);
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (type == 2) {
                List<DtSaleReturn> dtSaleReturns = returnValue.getPersons("dtSaleReturn", DtSaleReturn.class);
                List<DtSalReturnDetials> dtSalReturnDetialsList = returnValue.getPersons("dtSalReturnDetials", DtSalReturnDetials.class);
                setHeadInfo(dtSaleReturns);
                // A non-empty page hides the "no data" view, clears mList on page 1, appends the
                // rows, and attaches a new adapter over the whole list. An empty page after page 1
                // leaves the list unchanged.
                if (dtSalReturnDetialsList != null && dtSalReturnDetialsList.size() > 0) {
                    rlNewAdd.setVisibility(View.GONE);
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(dtSalReturnDetialsList);
                    if (mSaleReturnEditAddAdapt != null) {
                        mSaleReturnEditAddAdapt = null;
                    }
                    mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
                    mlvList.setAdapter(mSaleReturnEditAddAdapt);
                    mlvList.setResult(dtSalReturnDetialsList.size());
                    mlvList.stopLoadMore();
                } else if (page == 1) {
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
            // Shows the audit button once a document id is known, including one filled by
            // setHeadInfo during this response.
            if (!StringUtil.isEmpty(midStr)) {
                tv_shenHe.setVisibility(View.VISIBLE);
            }
            onLoad();
        }

        /**
         * Shows the server's message, or the generic server error when the reply cannot be parsed.
         * On page 1 it empties the list and shows the "no data" view.
         */
        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                if (type == 2) {
                    mSaleReturnEditAddAdapt.notifyDataSetChanged();
                }
                rlNewAdd.setVisibility(View.VISIBLE);
                mlvList.setResult(-1);
            }
            mlvList.stopLoadMore();
        }
    }

    /**
     * Fills the phone number and the name, address, credit-control and receivables texts from the
     * first "dtCustomer" row.
     */
    private class GetVendorInfoListener extends DefaultHttpCallback {

        public GetVendorInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (type == 2) {
                List<DtCustomer> dtCustomerList = returnValue.getPersons("dtCustomer", DtCustomer.class);
                if (dtCustomerList != null && dtCustomerList.size() > 0) {
                    DtCustomer dtCustomer = dtCustomerList.get(0);
                    tel = dtCustomer.tel;
                    tvDianming.setText(dtCustomer.name);
                    name1.setText(dtCustomer.address + "," + dtCustomer.name + "," + dtCustomer.tel);
                    name2.setText("信用管制," + dtCustomer.creditflagName);
                    name3.setText("应收账," + dtCustomer.balanceAmt);
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }


    /**
     * Takes the first header row as the current document. Its id becomes midStr, and its number,
     * payment and delivery names, customer name, total and detail count fill the header views.
     * When auditstate is "1" or "2" the whole scan area is hidden.
     */
    public void setHeadInfo(List<DtSaleReturn> dtSaleReturns) {
        if (dtSaleReturns != null && dtSaleReturns.size() > 0) {
            dtSaleReturn = dtSaleReturns.get(0);
            midStr = StringUtil.parseEmpty(dtSaleReturn.id + "");
            danHaoinfo.setText("单号：" + dtSaleReturn.docNo + "," + dtSaleReturn.paymentName + "," + dtSaleReturn.deliverName);
            tvDianming.setText(dtSaleReturn.customerName);
            jiage.setText("￥" + StringUtil.exactValue(dtSaleReturn.tlamt));
            dianNameBootm.setText(dtSaleReturn.customerName);
            myTextViewUtils.setText(dtSaleReturn.details + "");
            if (StringUtil.isSame(dtSaleReturn.auditstate, "1") || StringUtil.isSame(dtSaleReturn.auditstate, "2")) {
                shaoMaLinearAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Installs a touch listener on the list that consumes every touch while the adapter reports an
     * open row (currentOpen other than -1). This stops the list from scrolling while a row is
     * open.
     */
    public void setIsScollviewSaleReturn() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSaleReturnEditAddAdapt.currentOpen != -1;
            }
        });
    }

    public void scanProductForOrder(String barCodeStr, String produceWidStr, String refDocno, String refBillType, String refiOrder, final String originalCode) {
        showLoadDialog();
        Paramats paramats = null;
        if (type == 2) {
            String baseProdFlag = "0";
            if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http")) {
                baseProdFlag = "1";
            }
            paramats = new Paramats("PlanAction.SaleCancel", mUser.rentid);
            paramats.setParameter("id", psDocnoId);
            paramats.setParameter("customer_id", customerid);
            paramats.setParameter("is_audit", "0");
            paramats.setParameter("isQpyunBarcode", baseProdFlag);

        }
        // The warehouse passed in wins. Without one, the locked storeIdStr is sent, and if that is
        // empty too, storeId is left out.
        if (StringUtil.isEmpty(produceWidStr)) {
            if (!StringUtil.isEmpty(storeIdStr)) {
                paramats.setParameter("storeId", storeIdStr);
            }
        } else {
            paramats.setParameter("storeId", produceWidStr);
        }
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCodeStr));
        // Sends the current document id so the line joins it. While midStr is empty, the reply
        // supplies the id.
        paramats.setParameter("return_id", StringUtil.subZeroAndDot(midStr));
        ApiCaller2 caller = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                isButtonClick = true;
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }

                if (type == 1) {
                    MobclickAgent.onEvent(WarehouseEditAddPSReturnActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAddPSReturnActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1, UmengparameterUtils.setParameter());
                } else if (type == 2) {
                    MobclickAgent.onEvent(WarehouseEditAddPSReturnActivity.this, "marketsalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAddPSReturnActivity.this, "marketsalesreturn_scan_billing", "marketsalesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                } else if (type == 3) {
                    MobclickAgent.onEvent(WarehouseEditAddPSReturnActivity.this, "purchasesalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAddPSReturnActivity.this, "purchasesreturn_scan_billing", "purchasesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                }


                // The first scanned line creates the document, and its "return_id" is adopted. The
                // reload's response hides the spinner shown above.
                if (StringUtil.isEmpty(midStr)) { //没有单号为中找到扫码返回的单号  表示是第一次操作商品也就是新建的单据中
                    midStr = returnValue.getDataFieldValue("return_id");
                }
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                isButtonClick = true;
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // State 2 means the code matches several warehouses: the user picks one and the
                // code is sent again with it. State -2 means manual entry: the returned product
                // row prefills the entry dialog.
                if (returnValue != null && returnValue.State == 2) { //选择仓库
                    List<ScanProduce> dtProduct = returnValue.getPersons("dtProduct", ScanProduce.class);
                    if (dtProduct != null && dtProduct.size() > 0) {
                        initWarehouseDialog(dtProduct, originalCode);
                    }
                } else if (returnValue != null && returnValue.State == -2) { //手工录入商品数据
                    ProduceBean bean = returnValue.getPerson("rowProd", ProduceBean.class);
                    if (bean != null) {
                        DtPurPurchaseDetials product = new DtPurPurchaseDetials();
                        product.prodCode = bean.code;
                        product.prodId = bean.prodid;
                        product.prodName = bean.name;
                        product.whid = bean.whid;
                        product.storeName = bean.storename;
                        product.price = bean.fprice;
                        product.stkid = bean.stkid;
                        manualAddProduce(product);
                    }


                } else if (returnValue != null && returnValue.Message != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        });
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Shows the manual-entry dialog for a product the scan could not add. When the dialog is
     * dismissed, onResume runs again, which re-registers the scanner callback.
     */
    private void manualAddProduce(DtPurPurchaseDetials product) {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view0 = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn1, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view0);
        onClickListener1(product, view0, 0, dialogHandle);
        dialogHandle.setCanceledOnTouchOutside(true);
        dialogHandle.show();
        dialogHandle.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                onResume();
            }
        });
    }


    /**
     * Lists the warehouses offered for the last scanned code. Tapping a row only marks it. Confirm
     * sends barCodeStr again with that warehouse. The lock button, hidden in type 2, also stores
     * the warehouse in storeIdStr and shows the lock icon. Both buttons do nothing while the
     * adapter's selection is negative.
     */
    protected void initWarehouseDialog(final List<ScanProduce> list, final String originalCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selectcang, null);
        builder.setView(view);
        ListView saoListView = (ListView) view.findViewById(R.id.saoListView);
        TextView queding = (TextView) view.findViewById(R.id.queding);
        TextView quedingsuo = (TextView) view.findViewById(R.id.quedingsuo);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        if (type == 2) {
            quedingsuo.setVisibility(View.GONE);
        }
        saoListView.setFocusable(false);

        final AlertDialog dialog = builder.show();

        final ScaneProduceWarehouseAdapter mScaneProduceWarehouseAdapter = new ScaneProduceWarehouseAdapter(this, list);
        saoListView.setAdapter(mScaneProduceWarehouseAdapter);
        quxiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        saoListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mScaneProduceWarehouseAdapter.selectCurrentPosition = position;
                mScaneProduceWarehouseAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
        queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                int selectCurrentPosition = mScaneProduceWarehouseAdapter.selectCurrentPosition;
                if (selectCurrentPosition >= 0 && list != null) {
                    ScanProduce scanPro = list.get(selectCurrentPosition);
                    scanProductForOrder(barCodeStr, scanPro.whid + "", scanPro.refdocno, scanPro.refdoctype, scanPro.refdocid, originalCode);
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        quedingsuo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                int selectCurrentPosition = mScaneProduceWarehouseAdapter.selectCurrentPosition;
                if (selectCurrentPosition >= 0 && list != null) {
                    ScanProduce scanPro = list.get(selectCurrentPosition);
                    ivKaisuo.setImageResource(R.mipmap.suo);
                    storeIdStr = StringUtil.subZeroAndDot(scanPro.whid);
                    scanProductForOrder(barCodeStr, StringUtil.subZeroAndDot(scanPro.whid), scanPro.refdocno, scanPro.refdoctype, scanPro.refdocid, originalCode);
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * Asks for confirmation before deleting the list row at position. As in the audit dialog, the
     * cancel-slot button labelled "确定" runs the delete and the confirm-slot button only dismisses.
     */
    public void deleteSaleReturn(final int position) {
        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除此配件?")
                .setCancelText("确定").setConfirmText("取消").
                showCancelButton(true).setCancelClickListener(dialog -> {
            commitDeleteData(position);
            dialog.dismiss();
        }).setConfirmClickListener(SweetAlertDialog::dismiss)
                .show();

    }

    /**
     * 上传删除的数据
     *
     * @param position 列表中的位置
     */
    private void commitDeleteData(final int position) {
        // Only DtSalReturnDetials rows build a DeleteSalesReturnDetial request carrying the user's
        // ids, token, the line id and the document id. On success the server message is shown and
        // the reload's response hides the spinner. On failure the spinner is hidden directly.
        Object object = mList.get(position);
        Paramats paramats = null;
        if (object instanceof DtSalReturnDetials) {
            showLoadDialog();
            DtSalReturnDetials product = (DtSalReturnDetials) object;
            paramats = new Paramats("DeleteSalesReturnDetial", mUser.rentid);
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", StringUtil.subZeroAndDot(product.id + ""));
            paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        }
        ApiCaller2 ca = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String json) {
                ReturnValue value = GsonUtil.getPerson(json, ReturnValue.class);
                ToastUtil.showToast(getApplicationContext(), value.Message);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String json) {
                super.onResponseFailed(json);
                dismissLoadDialog();
            }
        });
        ca.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


}
