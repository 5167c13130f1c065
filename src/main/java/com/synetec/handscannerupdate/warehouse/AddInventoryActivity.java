/*
 * Builds a stock-check (inventory count) document by scanning or typing part barcodes, and lets
 * the user edit quantities and shelf positions, delete rows and send the document for audit.
 * Hardware and Bluetooth scans, camera results and typed keys all end in
 * scanStockCheckActionCheckUsedForSell. That method may show a stock-use warning and then calls
 * scanProductForOrder, which adds the part. The first successful scan stores the returned document
 * id in midStr, and later requests send it. After each change the list is reloaded through
 * getSaleReturnDetail, or a single row through getSaleReturnDetailOrder, into mList, which the
 * adapter displays. The warehouse chosen in the start-up dialog fills warehouseId, which every
 * scan sends as storeId. Scanner listeners are registered in onResume and removed in onPause.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSetCountDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.warehouse.adapt.AddInventoryAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtStkCheckDetials;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加盘点
 */
public class AddInventoryActivity extends BaseActivity implements View.OnClickListener , XListView.IXListViewListener {

    /**
     * Static reference to the most recent instance, assigned in onCreate; the code here only
     * writes it.
     */
    static AddInventoryActivity activity;
    /**
     * Warehouse-picker dialog; initaddWarehouseDialog builds a new one on each call and keeps it
     * here so the back-key listener can dismiss it.
     */
    Dialog agreeRefundDialog;
    /**
     * Shelf-edit dialog for one detail row; while it is showing, setScanDatas writes scans into
     * its field instead of starting a stock check.
     */
    Dialog agreeRefundSkidDialog;
    /**
     * Label inside the warehouse dialog; it is null until initaddWarehouseDialog has run, which is
     * why getWareHouse checks it before writing.
     */
    TextView tv_key;
    /**
     * et_search is the shelf field inside the shelf-edit dialog, set in initDialog; etSearch is
     * the screen's own search box, whose text setSelectScan later matches after a scan-triggered
     * reload.
     */
    EditText et_search, etSearch;
    ListView lvList;
    /**
     * Rows shown by the adapter; the code changes this list in place and then calls
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    List<DtStkCheckDetials> mList;
    AddInventoryAdapt mAddInventoryAdapt;
    /**
     * midStr is the stock-check document id, empty until onStart receives one or the first scan
     * succeeds; warehouseId is sent as storeId; upconsultpriceStr holds a reference price typed
     * after a State 2 failure and is cleared after a successful scan.
     */
    String midStr,warehouseStr, warehouseId, upconsultpriceStr;
    TextView tv_shipan, tvWarehouse;
    /**
     * Page index for GetStkCheckDetail; page 1 replaces the list and higher pages append to it.
     */
    int page = 1;
    /**
     * Guard against repeated audit taps: the first tap sets it to false, and every audit callback
     * sets it back to true.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inventory);
        // initView also opens the warehouse picker, so that dialog appears as soon as the screen
        // is created.
        initView();

        activity = this;


    }

    private void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.shougongAdd).setOnClickListener(this);
        findViewById(R.id.saomatianjia).setOnClickListener(this);
        findViewById(R.id.tv_shenghe).setOnClickListener(this);
        TextView titleTv = (TextView) findViewById(R.id.title);
        tv_shipan = (TextView) findViewById(R.id.tv_shipan);
        titleTv.setText("盘点");

        tvWarehouse = (TextView) findViewById(R.id.tv_warehouse);
        tvWarehouse.setOnClickListener(this);

        etSearch = findViewById(R.id.editText);
        // A typed key is passed as both barcode and original code with no pid; for example "ABC"
        // calls scanStockCheckActionCheckUsedForSell("ABC", "ABC", ""), and since it lacks "http"
        // the request sends isQpyunBarcode "0".
        editSearchKey(this, etSearch, new com.synetec.handscanner.ui.BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                String key = object.toString();
                if (!StringUtil.isEmpty(key)) {
                    scanStockCheckActionCheckUsedForSell(key, key, "");
                }
            }

            @Override
            public void failue() {

            }
        });

        lvList = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<DtStkCheckDetials>();
        mAddInventoryAdapt = new AddInventoryAdapt(this, mList);
        lvList.setAdapter(mAddInventoryAdapt);

        // Opens the warehouse picker at start-up; its OK button keeps the dialog open until a
        // warehouse name is present.
        initaddWarehouseDialog();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Broadcast scans are registered on each resume and removed in onPause, so only the
        // foreground screen receives them; both this source and the Bluetooth source below go to
        // setScanDatas.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String orginalCode2, String barCodePIDStr, String pNumStr, String batchNumStr, final String originalCode) {
                setScanDatas(orginalCode2, barCodePIDStr, originalCode);
            }
        });
        // Replaces the Bluetooth scanner listener with one bound to this screen; onPause sets it
        // to null.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucessBarcode(String orginalCode2, final String barCodePIDStr, String pNumStr, String batchNumStr, final String originalCode) {
                setScanDatas(orginalCode2, barCodePIDStr, originalCode);
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });

    }

    /**
     * Sends a scan to one of two places: the shelf field of an open shelf-edit dialog, or the
     * stock-check flow for the document.
     */
    public void setScanDatas(String orginalCode2, String barCodePIDStr, final String originalCode) {
        if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing()) {
            // Codes containing "http" and "a=hj" are reduced to the text after "c=", up to the
            // next "&"; for a query part "a=hj&x=12&c=A01&z=1" the shelf field gets "A01". Any
            // other code goes in unchanged.
            if (orginalCode2.toLowerCase().contains("http") && orginalCode2.toLowerCase().contains("a=hj")) {
                String product = orginalCode2.substring(orginalCode2.indexOf("x=") + 2);
                if (product.indexOf("&") > 0) {
                    product = product.substring(0, product.indexOf("&"));
                }
                String barCodeStr = orginalCode2.substring(orginalCode2.indexOf("c=") + 2);
                if (barCodeStr.indexOf("&") > 0) {
                    barCodeStr = barCodeStr.substring(0, barCodeStr.indexOf("&"));
                }
                et_search.setText(barCodeStr);
            } else {
                et_search.setText(orginalCode2);
            }
            // Returning here keeps a shelf scan from also being treated as a part scan.
            return;
        }


        // Constant.getBarcodePCD extracts the part barcode from the raw code; an empty result
        // drops the scan without any message.
        final    String barcodeStr = Constant.getBarcodePCD(originalCode);
        if (!StringUtil.isEmpty(barcodeStr)) {
            // The barcode is put in etSearch because getSaleReturnDetail reads that field after
            // the reload to move the matching row to the top.
            etSearch.setText(barcodeStr);
            scanStockCheckActionCheckUsedForSell(barcodeStr, originalCode, barCodePIDStr);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth listener stops scans from reaching this screen while it is in the
        // background.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Starts the speech engine: SpeechUtils on API 21 and above, BaiduSpeakUtils below. onDestroy
     * and setVoice make the same check, so the engine that speaks is the one that was started.
     */
    public void setBaiDuInstence() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 初始化TTS引擎
            SpeechUtils.getInstance().initTTs(AddInventoryActivity.this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {

        // Releases the player that setVoice may have created for the sound files.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 释放TTS语音合成资源
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }


        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Object object = AppContext.getInstance().get("warehouse");
        // The "warehouse" entry is a one-shot hand-off. It is cleared at once so that later
        // returns to this screen do not reload it again. setResult(RESULT_OK) lets the caller know the
        // document changed.
        if (!StringUtil.isEmpty(object)) {
            AppContext.getInstance().put("warehouse", "");
            showLoadDialog();
            midStr=object.toString();
            setResult(RESULT_OK);
            // Loads page 1 of the received document; getSaleReturnDetail's response closes the
            // load dialog shown just above.
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // With no document there is nothing to audit, so back just closes the screen.
                if (StringUtil.isEmpty(midStr)) {
                    finish();
                    return;
                }
                // The cancel button is labelled 确定 and runs the audit; the confirm button is
                // labelled 取消 and runs getDatas.
                new SweetAlertDialog(AddInventoryActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("是否该单据审核?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Audits with type 3; on success midStr is stored in AppContext
                                // under "inventoryrefresh" before the screen closes.
                                CommonWarehouse.auditStkCheck(3, "", AddInventoryActivity.this, midStr, mUser, new BaseResult() {
                                    @Override
                                    public void sucess(Object object) {
                                        AppContext.getInstance().put("inventoryrefresh", midStr);
                                        finish();
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                                // The prompt closes as soon as the audit request starts and does
                                // not wait for its result.
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // getDatas sends FirstAuditStkCheck, and its callback closes the
                                // screen whether the call succeeds or fails.
                                getDatas();
                            }
                        }).show();
                break;
            case R.id.shougongAdd:
                // Opens manual part entry for this document, passing midStr as "mid" and 3 as
                // "pag_in".
                Intent productIntent = new Intent(this, MarketCatShouGongActivity.class);
                productIntent.putExtra("mid", midStr);
                productIntent.putExtra("pag_in", 3);
                startActivity(productIntent);
                break;
            case R.id.saomatianjia:
                // Counter held in an array so the callback can change it; only the first time the
                // permission callback runs does it open the capture screen, so it cannot start
                // twice.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String mistake) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(AddInventoryActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 99 marks a main-screen part scan; onActivityResult
                            // handles it like a hardware scan.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.tv_shenghe:
                // Auditing needs a document id, which exists only after at least one part was
                // added.
                if (StringUtil.isEmpty(midStr)) {
                    ToastUtil.showToast(getApplicationContext(), "还没有配件");
                    return;
                }
                // While an audit is running, further taps only show the load dialog again and
                // return.
                if (isButtonClick) {
                    isButtonClick = false;
                } else {
                    showLoadDialog();
                    return;
                }
                // Checks the user's audit right for the module and permission codes read from
                // resources; only on success is the audit actually sent.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_aduit), new CheckTight() {
                    @Override
                    public void sucess(String quotationStr) {
                        showLoadDialog();
                        CommonWarehouse.auditStkCheck(3, "", AddInventoryActivity.this, midStr, mUser, new BaseResult() {
                            @Override
                            public void sucess(Object object) {
                                dismissLoadDialog();
                                isButtonClick = true;
                                MobclickAgent.onEvent(AddInventoryActivity.this, "check_audit_bills", UmengparameterUtils.setParameter());
                                StatService.onEvent(AddInventoryActivity.this, "check_audit_bills", "check_audit_bills", 1, UmengparameterUtils.setParameter());
                                //刷新列表
                                AppContext.getInstance().put("inventoryrefresh", midStr);
                                finish();
                            }

                            @Override
                            public void failue() {
                                isButtonClick = true;
                                dismissLoadDialog();
                            }
                        });
                    }

                    @Override
                    public void failure(String quotationStr) {
                        isButtonClick = true;
                        // On a failed permission check the server's message is parsed and shown,
                        // and the button is unlocked again.
                        ReturnValue returnValue = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                        ToastUtil.showToast(returnValue.Message);
                    }
                });
                break;
            case R.id.tv_warehouse:
                // Reopens the warehouse picker, building a new dialog rather than reusing the old
                // one.
                initaddWarehouseDialog();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result for a main-screen scan; it uses the same extraction as setScanDatas but
        // shows a toast when no barcode is found.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            //扫一扫
            String originalCode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            String barcodeStr = Constant.getBarcodePCD(originalCode);
            if (!StringUtil.isEmpty(barcodeStr)) {
                etSearch.setText(barcodeStr);
                scanStockCheckActionCheckUsedForSell(barcodeStr, originalCode, barcodePIDStr);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();

            }

        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            //第一个弹层的扫 一扫
            String barcodeStr = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            // Request 199 comes from the shelf-edit dialog: the "productId" extra goes into the
            // shelf field, and "a=hj" links are cut down to their "c=" value, as in setScanDatas.
            if (barcodeStr != null) {
                if (barcodeStr.toLowerCase().contains("http") && barcodeStr.toLowerCase().contains("a=hj")) {
                    String product = barcodeStr.substring(barcodeStr.indexOf("x=") + 2);
                    if (product.indexOf("&") > 0) {
                        product = product.substring(0, product.indexOf("&"));
                    }
                    String barCodeStr = barcodeStr.substring(barcodeStr.indexOf("c=") + 2);
                    if (barCodeStr.indexOf("&") > 0) {
                        barCodeStr = barCodeStr.substring(0, barCodeStr.indexOf("&"));
                    }
                    et_search.setText(barCodeStr);
                } else {
                    et_search.setText(barcodeStr);
                }
            }
        }
    }

    private void getWareHouse() {
        showLoadDialog();
        // Loads available stores with type 1 and shows them in a picker; the chosen entry sets
        // warehouseId and warehouseStr and updates both the dialog label and the screen label.
        CommonWarehouse.getAvailableStrores(1, this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                final ArrayList<DtProducts> dtProductses = (ArrayList<DtProducts>) object;
                DialogUtil.initDialog(AddInventoryActivity.this, dtProductses, 0, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        DtProducts products = (DtProducts) object;
                        // This id is what scan requests send as storeId.
                        warehouseId = products.id;
                        warehouseStr = products.name;
                        if (tv_key != null) {
                            tv_key.setText(warehouseStr);
                        }
                        tvWarehouse.setText(warehouseStr);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void failue() {
                dismissLoadDialog();

            }
        });

    }

    /**
     * Makes sure the speech engine is started only on the first OK tap of a warehouse dialog.
     */
    boolean isFirst = true;

    /**
     * Builds and shows the warehouse picker; tapping the label or the search icon loads the store
     * list, and OK accepts the chosen name.
     */
    public void initaddWarehouseDialog() {

        agreeRefundDialog = new Dialog(this, R.style.alertView2);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_add_warehouse, null);

        tv_key = contentView.findViewById(R.id.tv_key);
        ImageView iv_search = contentView.findViewById(R.id.iv_search);
        ImageView iv_scane = contentView.findViewById(R.id.iv_scane);

        // warehouseStr is reset from the newly inflated label, so a name chosen in an earlier
        // dialog does not count until it is picked again or the layout provides text.
        warehouseStr = tv_key.getText().toString();
        tv_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWareHouse();

            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWareHouse();


            }
        });

        // Back in this dialog closes both the dialog and the screen, because keylistener calls
        // finish.
        agreeRefundDialog.setOnKeyListener(keylistener);
        contentView.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The load dialog is shown around the speech-engine start, which runs once for the
                // life of this activity.
                if (isFirst) {
                    showLoadDialog();
                    setBaiDuInstence();
                    dismissLoadDialog();

                }
                isFirst = false;

                // With no warehouse name the tap is ignored and the dialog stays open.
                if (StringUtil.isEmpty(warehouseStr)) {
                    return;
                }
                tvWarehouse.setText(warehouseStr);
                agreeRefundDialog.dismiss();
            }
        });

        agreeRefundDialog.show();

        // Tapping outside can close the dialog only if it already had a warehouse name when it was
        // built.
        if (StringUtil.isEmpty(warehouseStr)) {

            agreeRefundDialog.setCanceledOnTouchOutside(false);

        } else {


            agreeRefundDialog.setCanceledOnTouchOutside(true);
        }


        // The dialog width is the screen width minus 32dp and its height is 185dp; for example, a
        // 1080px screen where 32dp converts to 96px gives a width of 984px.
        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        wlp.height = CommonUtil.dip2px(this, 185);
        window.setLayout(wlp.width, wlp.height);
        agreeRefundDialog.setContentView(contentView);
    }

    /**
     * Shared by the warehouse dialog and the verification dialog. A first back press (repeat count
     * 0) is always consumed; it also dismisses the warehouse dialog and closes the screen, but
     * only when that dialog is showing.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                if (agreeRefundDialog != null && agreeRefundDialog.isShowing()) {
                    agreeRefundDialog.dismiss();
                    finish();
                }
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * Saves a new quantity for detail row id, with an empty remark, through editPurchaseDetial
     * type 3, then reloads only that row; the row reload's callback closes the load dialog.
     */
    public void altercount(final int id, String qptStr) {
        showLoadDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        //保存修改内容
        params.put("id", id);
        params.put("mid", midStr);

        params.put("qty", qptStr);
        params.put("remark", "");
        CommonWarehouse.editPurchaseDetial(3, this, mUser, params, new BaseResult() {
            @Override
            public void sucess(Object object) {
                getSaleReturnDetailOrder(id + "");
            }

            @Override
            public void failue() {
                dismissLoadDialog();

            }
        });


    }


    /**
     * Builds the shelf-edit dialog for detail row id, showing the given warehouse and shelf names;
     * saving sends the entered shelf with editStkCheckDetailStk and then reloads that row.
     */
    public void initDialog(final int id, String cangInfo, String cangHe) {

        agreeRefundSkidDialog = new Dialog(this, R.style.alertView2);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dlg_update_shelf, null);

        TextView tvCangInfo = (TextView) contentView.findViewById(R.id.tv_cangInfo);
        TextView tvCancle = (TextView) contentView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvUpdateShelf = (TextView) contentView.findViewById(R.id.tv_update_shelf);
        // Kept as a field so that setScanDatas and the request 199 result can write scanned shelf
        // codes into it.
        et_search = (EditText) contentView.findViewById(R.id.et_search);
        RelativeLayout rlScan = (RelativeLayout) contentView.findViewById(R.id.rl_scan);
        tvCangInfo.setText("仓库：" + cangInfo + "  货架：" + cangHe);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRefundSkidDialog.dismiss();

            }
        });
        tvUpdateShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = et_search.getText().toString();
                // An empty shelf is rejected with a toast and no request is sent.
                if (StringUtil.isEmpty(key)) {
                    ToastUtil.showToast(getApplicationContext(), "货架位不能为空");
                    return;
                }
                showLoadDialog();
                CommonWarehouse.editStkCheckDetailStk(3, AddInventoryActivity.this, id + "", midStr, mUser, key, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        MobclickAgent.onEvent(AddInventoryActivity.this, "check_alter_storage", UmengparameterUtils.setParameter());
                        StatService.onEvent(AddInventoryActivity.this, "check_alter_storage", "check_alter_storage", 1, UmengparameterUtils.setParameter());
                        // The dialog closes before the row reload, and the reload's callback
                        // closes the load dialog.
                        agreeRefundSkidDialog.dismiss();
                        getSaleReturnDetailOrder(id + "");

                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                });

            }
        });

        rlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String mistake) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(AddInventoryActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 199 sends the capture result to the shelf field, not to
                            // the part-scan flow.
                            startActivityForResult(intent, 199);
                        }
                    }
                });
            }
        });

        agreeRefundSkidDialog.show();


        Window window = agreeRefundSkidDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        wlp.height = CommonUtil.dip2px(this, 185);
        window.setLayout(wlp.width, wlp.height);
        agreeRefundSkidDialog.setContentView(contentView);
        agreeRefundSkidDialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Installs a touch listener that consumes every list touch while the adapter reports an open
     * row (currentOpen not -1), which freezes scrolling until the row is closed.
     */
    public void setIsScollview() {
        lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 有展开的条目时拦截列表滑动
                if (mAddInventoryAdapt.currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Resets to the first page; getSaleReturnDetail then clears mList before filling it.
        page = 1;
        getSaleReturnDetail();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page, whose rows are appended after the ones already loaded.
        page++;
        getSaleReturnDetail();
    }


    /**
     * Set by both scan requests so the next list load moves the scanned part to the top;
     * getSaleReturnDetail clears it after doing that.
     */
    boolean isScan;

    /**
     * Pre-check for a scan: asks the server whether the part is reserved for sale or waiting to be
     * picked or shelved, and either warns first or goes straight to scanProductForOrder.
     */
    protected void scanStockCheckActionCheckUsedForSell(final String barcodeStr, final String originalCode, final String barcodePIDStr) {
        isScan = true;
        showLoadDialog();
        Paramats params = new Paramats("StockCheckAction.CheckUsedForSell",
                mUser.rentid);
        params.setParameter("mid", midStr);
        params.setParameter("storeId", warehouseId);
        params.setParameter("barCode", StringUtil.parseEmpty(barcodeStr));
        params.setParameter("upconsultprice", upconsultpriceStr);
        if (!StringUtil.isEmpty(barcodePIDStr)) {
            params.setParameter("pid", barcodePIDStr);
        }

        // The flag is "1" when the raw code contains "http" in any letter case; a missing code
        // counts as empty and gives "0".
        boolean isAudit = StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http");
        params.setParameter("isQpyunBarcode", isAudit ? "1" : "0");

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String quotationStr) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                if (person != null) {
                    List<Map<String, Object>> table = person.getDataTableFieldValue("table");
                    String unshelvesqty = person.getDataFieldValue("unshelvesqty");
                    String unpickqty = person.getDataFieldValue("unpickqty");
                    String isUsed = person.getDataFieldValue("isUsed"); //1:需提示； 0:不需要提示

                    // A warning is due when the first table row's usedforsell is above zero, or
                    // unshelvesqty or unpickqty is above zero. For example, usedforsell 2 with
                    // isUsed "1" shows the dialog, while the same values with isUsed "0" go
                    // straight to the scan.
                    if (((table != null && table.size() != 0) && MyIntegerUtils.parseDouble(table.get(0).get("usedforsell") != null ? table.get(0).get("usedforsell").toString() : "") > 0) || MyIntegerUtils.parseDouble(unshelvesqty) > 0 || MyIntegerUtils.parseDouble(unpickqty) > 0) {
                        if (StringUtil.isSame(isUsed, "1")) {
                            showVerificationDialog(table, unshelvesqty, unpickqty, new IVerification() {
                                @Override
                                public void sucess() {
                                    scanProductForOrder(barcodeStr, originalCode, barcodePIDStr);
                                }
                            });
                            // The scan waits for the user's choice: 继续盘点 runs it, and 取消盘点 drops
                            // it.
                            return;
                        } else {
                            scanProductForOrder(barcodeStr, originalCode, barcodePIDStr);
                        }
                    } else {
                        scanProductForOrder(barcodeStr, originalCode, barcodePIDStr);
                    }

                }
            }

            @Override
            public void onResponseFailed(String quotationStr) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(AddInventoryActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(AddInventoryActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
                // Closes the load dialog when the request is prepared as well as in the result
                // callbacks.
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Adds the scanned part to the document, creating the document if midStr is empty, then
     * reloads the list; a State 2 failure asks for a reference price and retries the same scan.
     */
    protected void scanProductForOrder(final String barcodeStr, final String originalCode, final String barcodePIDStr) {
        isScan = true;
        showLoadDialog();
        Paramats params = new Paramats("StockCheckAction.ScanProductForOrder",
                mUser.rentid);
        params.setParameter("mid", midStr);
        params.setParameter("storeId", warehouseId);
        params.setParameter("barCode", StringUtil.parseEmpty(barcodeStr));
        params.setParameter("upconsultprice", upconsultpriceStr);
        if (!StringUtil.isEmpty(barcodePIDStr)) {
            params.setParameter("pid", barcodePIDStr);
        }
        boolean isAudit = StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http");
        params.setParameter("isQpyunBarcode", isAudit ? "1" : "0");
        //处理云平台码扫描
        if (originalCode.toLowerCase().contains("http") && originalCode.toLowerCase().contains("pcd=")) {
            params.setParameter("scanCode", StringUtil.parseEmpty(barcodeStr));
        } else {
            params.setParameter("scanCode", originalCode);
        }
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String quotationStr) {
                dismissLoadDialog();
                // This analytics event is sent only for the scan that creates a new document.
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(AddInventoryActivity.this, "check_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(AddInventoryActivity.this, "check_scan_billing", "check_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                //震动和声音
                VibratorUtil.Vibrate(AddInventoryActivity.this, new long[]{200, 200}, false);
                setVoice("正确");
                ReturnValue returnValue = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                // The response mid is taken only when no document exists yet, so the first
                // successful scan creates the document and later scans add to it. setResult(RESULT_OK)
                // tells the caller a new document appeared.
                String str = StringUtil.subZeroAndDot(returnValue.getDataFieldValue("mid"));
                if (StringUtil.isEmpty(midStr)) {
                    setResult(RESULT_OK);
                    midStr = str;
                }
                // Cleared so that a price typed for one part is not sent with the next scan.
                upconsultpriceStr = "";
                onRefresh();
            }

            @Override
            public void onResponseFailed(String quotationStr) {
                dismissLoadDialog();
                setVoice("错误");
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                // State 2 asks for a reference price; a negative value is rejected, and any other
                // value is stored and the same scan is retried. State 0 shows the server message,
                // and any other state only plays the error sound.
                if (person != null && person.State == 2) {
                    AlertSetCountDialog alertSetCountDialog = new AlertSetCountDialog(AddInventoryActivity.this, "配件参考价", new AlertSetCountDialog.OnSelectedListener() {
                        @Override
                        public void onDefine(String count) {
                            if (StringUtil.parseDouble(count) < 0) {
                                ToastUtil.showToast(AddInventoryActivity.this, "请输入正确的参考价");
                                return;
                            }
                            upconsultpriceStr = count;
                            scanProductForOrder(barcodeStr, originalCode, barcodePIDStr);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    alertSetCountDialog.show();
                } else if (person != null && person.State == 0) {
                    ToastUtil.showToast(person.Message);
                }
            }

            @Override
            public void onRequestPrepared() {
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Deletes detail row id from the document and reloads page 1; getSaleReturnDetail's success
     * callback closes the load dialog.
     */
    public void deleteStkCheckDetail(int id) {
        showLoadDialog();
        Paramats params = new Paramats("StockCheckAction.DeleteStkCheckDetail",
                mUser.rentid);
        params.setParameter("mid", midStr);
        params.setParameter("id", id);

        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String quotationStr) {
                onRefresh();

            }

            @Override
            public void onResponseFailed(String quotationStr) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(AddInventoryActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(AddInventoryActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Requests one page of detail rows, 200 per page, together with the header totals passed to
     * initHead.
     */
    protected void getSaleReturnDetail() {
        Paramats params = new Paramats("StockCheckAction.GetStkCheckDetail",
                mUser.rentid);
        params.setParameter("mid", midStr);
        params.setParameter("checkState", "");
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 200;
        params.Pager = pager;
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String quotationStr) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                List<Map<String, Object>> dtStkCheck = returnValue.getDataTableFieldValue("dtStkCheck");
                initHead(dtStkCheck);
                List<DtStkCheckDetials> DtStkCheckDetials = returnValue.getPersons("dtStkCheckDetials", DtStkCheckDetials.class);
                // An empty page clears the list only on page 1; on a later page the rows already
                // shown stay.
                if (DtStkCheckDetials == null || DtStkCheckDetials.size() <= 0) {
                    if (page == 1) {
                        mList.clear();
                        mAddInventoryAdapt.notifyDataSetChanged();
                    }
                } else {
                    if (page == 1) {
                        mList.clear();
                    }

                    mList.addAll(DtStkCheckDetials);
                    mAddInventoryAdapt.notifyDataSetChanged();
                }
                // After a scan-triggered load, the row matching etSearch is moved to the front.
                if (isScan) {
                    setSelectScan(etSearch.getText().toString());
                    isScan = false;
                }

            }

            @Override
            public void onResponseFailed(String quotationStr) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(AddInventoryActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(AddInventoryActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Shows the counted totals from the first header row, for example checkdetails 5 and tlrealqty
     * 12 give "实盘：5项12件"; a missing or empty header leaves the label unchanged.
     */
    protected void initHead(List<Map<String, Object>> dtStkCheck) {
        if (dtStkCheck != null && dtStkCheck.size() > 0) {
            Map<String, Object> map = dtStkCheck.get(0);
            tv_shipan.setText("实盘：" + StringUtil.getMapValue(map, "checkdetails") + "项" + StringUtil.getMapValue(map, "tlrealqty") + "件");
        }
    }

    /**
     * Sends FirstAuditStkCheck for document midStr with the user's tenant, chain, user id and
     * token; GetDatas handles the reply.
     */
    public void getDatas() {
        Paramats params = new Paramats("StockCheckAction.FirstAuditStkCheck", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", userToken);
        params.setParameter("id", midStr);

        new ApiCaller2(new GetDatas(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Closes the screen in both outcomes; on failure it first shows the server message, or a
     * generic server error if the reply cannot be parsed.
     */
    private class GetDatas extends DefaultHttpCallback {

        public GetDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String quotationStr) {
            finish();

        }

        @Override
        public void onResponseFailed(String error) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(error, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            finish();
        }
    }

    /**
     * Reloads a single detail row (filtered by id when one is given) and replaces the matching row
     * in mList in place, so scroll position and other rows are kept.
     */
    protected void getSaleReturnDetailOrder(String id) {
        Paramats params = new Paramats("StockCheckAction.GetStkCheckDetail",
                mUser.rentid);
        params.setParameter("mid", midStr);
        params.setParameter("checkState", "");

        if (!StringUtil.isEmpty(id)) {
            params.setParameter("id", id);
        }

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 200;
        params.Pager = pager;
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String quotationStr) {
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                List<Map<String, Object>> dtStkCheck = returnValue.getDataTableFieldValue("dtStkCheck");
                initHead(dtStkCheck);
                List<DtStkCheckDetials> DtStkCheckDetials = returnValue.getPersons("dtStkCheckDetials", DtStkCheckDetials.class);
                // With no row returned, the list is left as it is, although the header totals were
                // already updated.
                if (DtStkCheckDetials == null || DtStkCheckDetials.size() == 0) {
                    return;
                }
                // Worked example: with mList [A(id 7), B(id 9)] and a returned row B' with id 9,
                // the match is at i=1, inserting gives [A, B, B'], and removing B leaves [A, B'].
                for (int i = 0; i < mList.size(); i++) {
                    if (StringUtil.isSame(mList.get(i).id + "", DtStkCheckDetials.get(0).id + "")) {
                        DtStkCheckDetials tdp = mList.get(i);
                        mList.add(i + 1, DtStkCheckDetials.get(0));
                        mList.remove(tdp);
                        mAddInventoryAdapt.notifyDataSetChanged();

                        return;
                    }
                }


            }

            @Override
            public void onResponseFailed(String quotationStr) {
                dismissLoadDialog();
                ReturnValue person = GsonUtil.getPerson(quotationStr, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(AddInventoryActivity.this, person.Message);
                } else {
                    ToastUtil.showToast(AddInventoryActivity.this, getString(R.string.server_error));
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Compares the barcode, and its getStringSubEnd3Length form, against each row's prodId,
     * prodCode and barCode. Each matching row is moved to index 0, so when several rows match, the
     * last one found ends up first.
     */
    public void setSelectScan(String barcodeStr) {
        for (int i = 0; i < mList.size(); i++) {
            DtStkCheckDetials tSelForInStore = mList.get(i);
            if (StringUtil.isSame(barcodeStr, tSelForInStore.prodId + "") ||
                    StringUtil.isSame(barcodeStr, tSelForInStore.prodCode) ||
                    StringUtil.isSame(barcodeStr, tSelForInStore.barCode) ||
                    StringUtil.isSame(StringUtil.getStringSubEnd3Length(barcodeStr), tSelForInStore.prodId + "") ||
                    StringUtil.isSame(StringUtil.getStringSubEnd3Length(barcodeStr), tSelForInStore.prodCode) ||
                    StringUtil.isSame(StringUtil.getStringSubEnd3Length(barcodeStr), tSelForInStore.barCode)) {
                mList.remove(tSelForInStore);
                mList.add(0, tSelForInStore);
                mAddInventoryAdapt.notifyDataSetChanged();
            }
        }

    }

    /**
     * 语音
     */
    public void setVoice(String type) {
        // On API 21 and above, most tenants hear the text spoken by SpeechUtils. For the two
        // listed rentid values, "正确" and "错误" play bundled sound files through MediaPlayer
        // instead. Below API 21, BaiduSpeakUtils speaks the text.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") && !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                SpeechUtils.getInstance().speakText(type);
            } else {
                switch (type) {
                    case "正确":
                        // The earlier player is released before a new one is created, so only one
                        // player is held; onDestroy releases the last one.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(AddInventoryActivity.this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(AddInventoryActivity.this, R.raw.right);
                        }

                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(AddInventoryActivity.this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(AddInventoryActivity.this, R.raw.cuowu);

                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    default:
                        SpeechUtils.getInstance().speakText(type);
                        break;
                }
            }

        } else {
            BaiduSpeakUtils.getInstence().speak(type);
        }
    }

    /**
     * Shows a non-cancellable warning with the part's code and name, book quantity (fqty), cost
     * (fprice), reserved quantity, and the to-pick and to-shelve counts; 继续盘点 closes it and calls
     * iVerification, and 取消盘点 only closes it.
     */
    public void showVerificationDialog(List<Map<String, Object>> table, String unshelvesqty, String unpickqty, final IVerification iVerification) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View viewHandel = LayoutInflater.from(this).inflate(R.layout.dialog_verification, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(viewHandel);
        // 显示Dialog
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();

        }
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        // The width is 90% of the display width, for example 972px on a 1080px display.
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);
        // Back is consumed here by keylistener, so this dialog can only be closed with its two
        // buttons.
        dialogHandle.setOnKeyListener(keylistener);
        dialogHandle.setCancelable(false);

        TextView tvCode = (TextView) viewHandel.findViewById(R.id.tv_code);
        TextView tvZmNums = (TextView) viewHandel.findViewById(R.id.tv_zmNums);
        TextView tvPrice = (TextView) viewHandel.findViewById(R.id.tv_price);
        TextView tvOccupy = (TextView) viewHandel.findViewById(R.id.tv_occupy);
        TextView tvDPicking = (TextView) viewHandel.findViewById(R.id.tv_dPicking);
        TextView tvDGrounding = (TextView) viewHandel.findViewById(R.id.tv_dGrounding);
        TextView tvOk = (TextView) viewHandel.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancle = (TextView) viewHandel.findViewById(com.mj_library.R.id.tv_cancle);
        tvOk.setText("继续盘点");
        tvCancle.setText("取消盘点");
        // The table may be empty when the warning came only from unshelvesqty or unpickqty; the
        // part fields then keep their layout text.
        if (table != null && table.size() != 0) {
            tvCode.setText((table.get(0).get("code") != null ? table.get(0).get("code").toString() : "") + "  " + (table.get(0).get("name") != null ? table.get(0).get("name").toString() : ""));
            tvZmNums.setText("账面数：" + (table.get(0).get("fqty") != null ? table.get(0).get("fqty").toString() : ""));
            tvPrice.setText("成本：" + (table.get(0).get("fprice") != null ? table.get(0).get("fprice").toString() : ""));
            tvOccupy.setText("占用：" + (table.get(0).get("usedforsell") != null ? table.get(0).get("usedforsell").toString() : ""));
        }

        tvDPicking.setText("待拣货：" + unpickqty);
        tvDGrounding.setText("待上架：" + unshelvesqty);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                if (iVerification != null) {
                    iVerification.sucess();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });
    }

    /**
     * Called when the user chooses to continue after the stock-use warning, so the deferred scan
     * can go ahead.
     */
    public interface IVerification {
        void sucess();
    }
}
