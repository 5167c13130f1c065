package com.synetec.handscannerupdate.warehouse;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.ScaneProduceWarehouseAdapter;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProduceBean;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.model.ScanProduce;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, XListView.IXListViewListener {

    public DtPurPurchase dtPurPurchase;
    DtSaleReturn dtSaleReturn;
    String barCodeStr;
    String code = "";
    String intype = "";
    String midStr;
    public String storeIdStr;
    /**
     * Selects the server action used for a scan: 1 PurPurchaseAction, 2 SalesReturnAction, 3
     * PurReturnAction.
     */
    public int type = 0;
    String taxrate = "";

    /**
     * Reset to true whenever a scan response arrives, whether it succeeded or failed.
     */
    private boolean isButtonClick = true;

    Dialog dialogHandle;

    String did = "";

    ImageView ivKaisuo;

    /**
     * Lets the user pick one of the rows the server returned for an ambiguous scan. The scan is
     * then resent with that row's warehouse and reference document, and str is passed on unchanged
     * as the raw scan text.
     */
    protected void initWarehouseDialog(final List<ScanProduce> list, final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_selectcang, null);
        builder.setView(inflate);
        ListView listView = (ListView) inflate.findViewById(R.id.saoListView);
        TextView textView = (TextView) inflate.findViewById(R.id.queding);
        TextView textView2 = (TextView) inflate.findViewById(R.id.quedingsuo);
        TextView textView3 = (TextView) inflate.findViewById(R.id.quxiao);
        // Locking a warehouse is not offered for sales returns.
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
            // Nothing happens until a row has been picked; the dialog then stays open.
            if (adapter.selectCurrentPosition >= 0 && list != null) {
                ScanProduce scanProduce = list.get(adapter.selectCurrentPosition);
                WarehouseEditAdddActivity.this.scanProductForOrder(barCodeStr, "" + scanProduce.whid, scanProduce.refdocno, scanProduce.refdoctype, scanProduce.refdocid, str,scanProduce.storetaxrate);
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
                // The lock icon shows that a warehouse is now fixed for further scans.
                ivKaisuo.setImageResource(R.mipmap.suo);
                // Storing the warehouse here makes later scans with no explicit warehouse reuse it
                // (see the storeId choice in scanProductForOrder).
                WarehouseEditAdddActivity.this.storeIdStr = StringUtil.subZeroAndDot(scanProduce.whid);
                WarehouseEditAdddActivity.this.scanProductForOrder(barCodeStr, StringUtil.subZeroAndDot(scanProduce.whid), scanProduce.refdocno, scanProduce.refdoctype, scanProduce.refdocid, str, scanProduce.storetaxrate);
                show.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Sends one scanned barcode to the server action for the current type. str is the barcode and
     * str2 a warehouse id. str3, str4 and str5 are reference document no, type and order. str6 is
     * the raw scanned text. storetaxrate is the rate from a picked warehouse row.
     */
    public void scanProductForOrder(String str, String str2, String str3, String str4, String str5, String str6,String storetaxrate) {
        Paramats paramats;
        // Only the failure path below dismisses this; the success path calls onRefresh instead.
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
                // Case-insensitive check: any str6 containing "http" (for example a scanned URL)
                // is flagged with "1", everything else with "0".
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(str6).toLowerCase(), "http") ? "1" : "0");
                paramats.setParameter("intype", this.dtPurPurchase.intype);
                paramats.setParameter("refdocno", str3);
                paramats.setParameter("mainVendorId", this.dtPurPurchase.vendorId);
                paramats.setParameter("taxtype", dtPurPurchase.taxtype);
                paramats.setParameter("code", "purchase");
                // A tax rate carried by the picked warehouse row wins; otherwise the screen's own
                // taxrate field is used.
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
            } else {
                paramats = new Paramats("PurPurchaseAction.ScanProductForOrder", this.mUser.rentid);
                // Header fields come from the "map" extra only while no order exists yet (midStr
                // empty). Once a mid has been returned, the server already holds the header and
                // the map is ignored.
                Serializable serializableExtra = getIntent().getSerializableExtra("map");
                if (serializableExtra != null) {
                    if (StringUtil.isEmpty(midStr)) {
                        Map SKTMapValueSort = (Map) serializableExtra;

                        // Keys are treated as Integer and values as SaveSearchModel. Each entry's
                        // pag tag decides which single parameter it fills.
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
                                // The rate is entered as a percentage and sent as a fraction. For
                                // example, "13" becomes 13 / 100 = 0.13. An empty value is sent as
                                // "0".
                                paramats.setParameter("taxrate", StringUtil.isEmpty(saveSearchModel.nameStr)?"0":MyDoubleUtils.divideDouble(saveSearchModel.nameStr,"100"));
                            }
                        }
                    }
                }
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(str6).toLowerCase(), "http") ? "1" : "0");
                paramats.setParameter("refdocno", str3);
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
                paramats.setParameter("refDocno", str3);
                paramats.setParameter("refBillType", str4);
                paramats.setParameter("refiOrder", str5);
                paramats.setParameter("code", "salereture");
                if (StringUtil.isEmpty(storetaxrate)) {
                    paramats.setParameter("storetaxrate", taxrate);
                }else {
                    paramats.setParameter("storetaxrate", storetaxrate);
                }
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(str6).toLowerCase(), "http") ? "1" : "0");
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
                // Each purchase-return scan sends a quantity of 1.
                paramats.setParameter("producenum", Integer.valueOf(1));
                paramats.setParameter("freightType", this.dtPurPurchase.freighttype);
                paramats.setParameter("refDocno", str3);
                paramats.setParameter("refBillType", str4);
                paramats.setParameter("refiOrder", str5);
                paramats.setParameter("returntype", this.dtPurPurchase.returntype);
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(str6).toLowerCase(), "http") ? "1" : "0");
                // Read from the shared AppContext store; an empty string is sent when the key is
                // absent.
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

                        // Unlike the purchase branch, these are separate ifs for the first tags,
                        // and "supply" does not also set mainVendorId. No intype is sent here
                        // either.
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
                paramats.setParameter("isQpyunBarcode", StringUtil.isContain(StringUtil.parseEmpty(str6).toLowerCase(), "http") ? "1" : "0");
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
        // Warehouse precedence: an explicit str2 (from the picker) wins, then the locked
        // storeIdStr, otherwise no storeId is sent at all.
        if (StringUtil.isEmpty(str2)) {
            if (!StringUtil.isEmpty(storeIdStr)) {
                paramats.setParameter("storeId", storeIdStr);
            }
        } else {
            paramats.setParameter("storeId", str2);
        }
        paramats.setParameter("barCode", StringUtil.parseEmpty(str));
        // Empty until the first successful scan returns a mid.
        paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        // Final copy so the listener can pass the raw scan text on to the warehouse picker.
        final String str7 = str6;
        new ApiCaller2(new OnHttpListener() {

            public void onRequestPrepared() {
            }

            public void onResponseSuccess(String str) {
                isButtonClick = true;
                ReturnValue returnValue = (ReturnValue) GsonUtil.getPerson(str, ReturnValue.class);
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
                    // Purchase returns give spoken feedback on a successful scan.
                    setVoice("加一");
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchasesalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "purchasesreturn_scan_billing", "purchasesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                // The first successful scan creates the order and its mid is kept. Later scans
                // send that mid back (see below), so they add to the same order instead of
                // starting a new one.
                if (StringUtil.isEmpty(midStr)) {
                    midStr = returnValue.getDataFieldValue("mid");
                }
                if (type == 1) {
                    // Only purchases keep the returned detail id; it is overwritten on every
                    // successful scan.
                    did = returnValue.getDataFieldValue("did");
                }
                onRefresh();
            }

            public void onResponseFailed(String str) {
                isButtonClick = true;
                dismissLoadDialog();
                ReturnValue returnValue = (ReturnValue) GsonUtil.getPerson(str, ReturnValue.class);
                // Failure responses drive the scan flow. State 2 means the barcode matches several
                // warehouse or document rows, so a picker opens and the scan is resent for the
                // chosen row. State -2 returns a "rowProd" product to add by hand. Any other state
                // only shows the server message.
                if (returnValue == null || returnValue.State != 2) {
                    if (returnValue != null && returnValue.State == -2) {
                        // Purchase returns also speak the server message.
                        if (type == 3) {
                            setVoice(returnValue.Message);
                        }
                        // When intype is "3", the server's product is not offered for manual
                        // adding; a message is shown instead.
                        if (!StringUtil.isSame(intype, "3")) {
                            ProduceBean produceBean = returnValue.getPerson("rowProd", ProduceBean.class);
                            if (produceBean != null) {
                                DtPurPurchaseDetials dtPurPurchaseDetials = new DtPurPurchaseDetials();
                                dtPurPurchaseDetials.prodCode = produceBean.code;
                                dtPurPurchaseDetials.prodId = produceBean.prodid;
                                dtPurPurchaseDetials.prodName = produceBean.name;
                                dtPurPurchaseDetials.whid = produceBean.whid;
                                dtPurPurchaseDetials.storeName = produceBean.storename;
                                // Price is left blank so it is entered in the manual-add dialog.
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
                    List persons = returnValue.getPersons("dtProduct", ScanProduce.class);
                    if (persons != null && persons.size() > 0) {
                        initWarehouseDialog(persons, str7);
                    }
                }
            }
        }).entrace(Constant.getErpUrl(this), paramats, this,false);
    }

    /**
     * Opens the full-width manual-add dialog for a product the server could not add itself. Orders
     * whose auditstate is 1 or 2 are refused with a toast.
     */
    private void manualAddProduce(DtPurPurchaseDetials product) {
        // auditstate is compared as a number, so "1" and "1.0" both count as audited.
        if (this.dtPurPurchase != null && (StringUtil.parseDouble(this.dtPurPurchase.auditstate) == 1.0
                || StringUtil.parseDouble(this.dtPurPurchase.auditstate) == 2.0)) {
            ToastUtil.showToast(getApplicationContext(), "数审或者价审不能编辑");
            return;
        }
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn1, null);
        // 1 is Window.FEATURE_NO_TITLE; Android requires the feature request before
        // setContentView.
        dialogHandle.requestWindowFeature(1);
        dialogHandle.setContentView(view);
        onClickListener1(product, view, 0, dialogHandle);
        dialogHandle.setCanceledOnTouchOutside(true);
        dialogHandle.show();
        Window window = dialogHandle.getWindow();
        window.setGravity(17);
        window.setWindowAnimations(R.style.mystyle);
        // Full screen width; -1 is MATCH_PARENT for the height.
        window.setLayout(CommonUtil.getScreenWidth(this), -1);
        dialogHandle.setCanceledOnTouchOutside(true);
        dialogHandle.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the dialog runs onResume again.
                onResume();
            }
        });
    }
}
