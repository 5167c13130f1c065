/*
 * Lets a user pick parts from a server-side product list and add them as detail lines to a
 * warehouse document: a purchase, stock check, sales return or purchase return, chosen by the
 * integer mode in pag_in. The screen starts in onCreate, which reads the intent and then builds
 * the views and loads page one of products. Tapping a row opens a mode-specific dialog, whose
 * confirm button leads to getPurPurchaseDetailByProd (edit an existing line) or addPurchaseDetial
 * (add a new one). Each success reloads the list and the document header, through getPurPurchases
 * or refreshHead. midStr holds the document id and is shared by all paths; it stays empty until
 * the first line is added.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.mymodle.GetSaleReturnProducts;
import com.synetec.handscannerupdate.warehouse.adapt.ProduceSearchAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.PullDownAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.GetPurchaseReturn;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;
import com.synetec.handscannerupdate.warehouse.model.InventorySearch;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.model.SearchDtProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配件列表界面，按 pag_in 区分：2 采购，3 盘点，4 销售退货，5 采购退货
 */
public class ProduceSearchActivity2 extends BaseActivity implements OnClickListener, OnItemClickListener,
        IXListViewListener {
    RelativeLayout rlZhuanfa, rlGouwuche;
    /**
     * Page counter for the product list. onRefresh resets it to 1 and onLoadMore increments it.
     * getPurPurchases also sends it as the header's page index.
     */
    int page = 1;
    ZiYouPeiSAG ziYouPeiSAG;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    XListView lvList;
    List<Object> mList;
    ProduceSearchAdapt mProduceSearchAdapt;
    /**
     * Mode read from the intent. It selects the server actions, the row class cast from mList, the
     * dialog opened on a row tap, and the bottom-bar labels.
     */
    int pag_in = 0;
    /**
     * midStr is the id of the document being edited; an empty value means no document exists yet.
     * addPurchaseDetial fills it from the response of the first successful add, and every later
     * request sends it as "mid".
     */
    String midStr, mDocStr;
    /**
     * Header values for a new document, taken from the intent's map in initData and sent by
     * addPurchaseDetial. vendorIdStr is also overwritten by the loaded header and by stock-check
     * rows.
     */
    String vendorIdStr, paymentidStr, totalfreightamtStr, depreciateStr, dilivertypeStr;
    String refdocnoStr, refDocIdStr, freightTypeStr, docNoStr;
    /**
     * Document state parsed by refreshHead in stock-check mode. While it is 0 or 1 and a document
     * exists, leaving the screen first asks whether to audit.
     */
    int state = 0;
    /**
     * Extra action buttons built by getBtnList, minus the first one. morePopuWindow lists them and
     * does nothing while this is null.
     */
    List<BtnModel> btnList;
    /**
     * The first action parsed from the header's button string. The bottom-bar button shows its
     * Name and runs its key in purchase and purchase-return modes.
     */
    BtnModel firStbtnModel;
    MyTextViewUtils myTextViewUtils;
    TextView jiage;
    TextView dianNameBootm, tv_click;
    String remarks;
    String returnReasonId;
    /**
     * Header row of the purchase or purchase-return document, set by GetPurPurchasesListener.
     * Actions run only when it is non-null, and its remarks go into edited lines.
     */
    DtPurPurchase dtPurPurchase;
    /**
     * Shelf field of the purchase dialog. It is kept as a field so that onActivityResult can write
     * the scanned value into it after the capture screen returns.
     */
    EditText et_huoJia;
    /**
     * Warehouse id sent with added or edited lines. Every dialog sets it, either from the tapped
     * row or from a warehouse picker, before it calls the add or edit path.
     */
    String whidStr;
    /**
     * Sales-return header. It comes from the intent for a new document or from refreshHead for an
     * existing one, and addPurchaseDetial reads its fields directly in sales-return mode.
     */
    DtSaleReturn dtSaleReturn;
    int returntype = 2;// 退货类型，默认2
    /**
     * Sent as customerId when listing sales-return products. It stays empty unless initData clamps
     * returntype to 1.
     */
    String customerid = "";

    @Override
    protected void onCreate(Bundle arg0) {
        // The order matters: initData must fill pag_in, midStr and the header fields before
        // initView builds the adapter with pag_in and starts the first requests.
        super.onCreate(arg0);
        setContentView(R.layout.activity_produce_search);
        initData();
        initView();
    }

    /**
     * Raw header selections from the intent, keyed by Integer. initData scans only their values
     * and reads each entry's pag tag to decide which header field it fills.
     */
    Map<Integer, SaveSearchModel> map;

    @SuppressWarnings("unchecked")
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            ziYouPeiSAG = (ZiYouPeiSAG) intent.getSerializableExtra("ziYouPeiSAG");
            pag_in = intent.getIntExtra("pag_in", 0);
            midStr = intent.getStringExtra("mid");
            // Purchase, stock-check and purchase-return modes get their header choices from a
            // serialized map. The map is read only when midStr is empty, because an existing
            // document's header is loaded from the server instead.
            if (pag_in == 2 || pag_in == 3 || pag_in == 5) {
                Serializable map2 = intent.getSerializableExtra("map");
                if (map2 != null && StringUtil.isEmpty(midStr)) {
                    map = (Map<Integer, SaveSearchModel>) map2;
                    for (Integer s : map.keySet()) {
                        SaveSearchModel model = map.get(s);
                        // "totalfreight" and "remark" entries use nameStr, and every other
                        // recognised tag uses keyStr. Tags not listed here are ignored, and with
                        // duplicate tags the entry visited last wins.
                        if (StringUtil.isSame(model.pag, "supply")) {//供应商
                            vendorIdStr = model.keyStr;
                        } else if (StringUtil.isSame(model.pag, "settlementmethod")) {//支付方式
                            paymentidStr = model.keyStr;
                        } else if (StringUtil.isSame(model.pag, "deliverymode")) {//交货方式
                            dilivertypeStr = model.keyStr;
                        } else if (StringUtil.isSame(model.pag, "totalfreight")) {//总运费
                            totalfreightamtStr = model.nameStr;
                        } else if (StringUtil.isSame(model.pag, "remark")) {//备注
                            remarks = model.nameStr;
                        } else if (StringUtil.isSame(model.pag, "freighttype")) {//运费方式
                            freightTypeStr = model.keyStr;
                        }
                    }
                }
            } else if (pag_in == 4) {
                // A new sales return takes its header from the intent. When midStr is present the
                // field stays null until refreshHead loads it.
                Serializable model = intent.getSerializableExtra("dtSaleReturn");
                if (model != null && StringUtil.isEmpty(midStr))
                    dtSaleReturn = (DtSaleReturn) model;

                // The return type comes from the shared AppContext store rather than the intent.
                // If the value is missing, the default of 2 stays. Example: a stored "0" parses to
                // 0, which is at most 1, so returntype becomes 1 and customerid is read.
                Object object = AppContext.getInstance().get("returntype");
                if (!StringUtil.isEmpty(object)) {
                    returntype = StringUtil.parseInt(object.toString());
                }
                if (returntype <= 1) {
                    returntype = 1;
                    // Concatenating with the empty string turns the stored object into its text
                    // form before it is sent as customerId.
                    customerid = "" + AppContext.getInstance().get("customerid");
                }

            }
        }
    }

    /**
     * Wires the shared bottom bar, the load-failure panel and the list, then adapts the bar to the
     * mode. It finishes with onRefresh, so every mode loads page one of products right away.
     */
    private void initView() {
        rlGouwuche = (RelativeLayout) findViewById(R.id.rl_gouwuche);
        //底部导航中间按钮
        tv_click = (TextView) findViewById(R.id.tv_click);
        tv_click.setOnClickListener(this);
        //加载失败
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        //底部返回
        findViewById(R.id.ly_bottom).setOnClickListener(this);
        //展开动画
        myTextViewUtils = (MyTextViewUtils) findViewById(R.id.numsround);
        myTextViewUtils.setBackgroundColor(getResources().getColor(R.color.blue_color));
        jiage = (TextView) findViewById(R.id.jiage);
        dianNameBootm = (TextView) findViewById(R.id.dianNameBootm);
        //转发
        rlZhuanfa = (RelativeLayout) findViewById(R.id.rl_zhuanfa);
        rlZhuanfa.setOnClickListener(this);

        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("配件列表");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        lvList = (XListView) findViewById(R.id.lv_list);
        mList = new ArrayList<>();
        // The adapter and the list share the same mList instance. The response listeners mutate
        // that list and then call notifyDataSetChanged instead of creating a new adapter.
        mProduceSearchAdapt = new ProduceSearchAdapt(this, pag_in, mList);
        lvList.setAdapter(mProduceSearchAdapt);
        lvList.setOnItemClickListener(this);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        // For an existing purchase or purchase-return document the header is fetched now. It
        // supplies the totals, the vendor and the action buttons for the bottom bar.
        if ((pag_in == 2 || pag_in == 5) && !StringUtil.isEmpty(midStr)) {
            getPurPurchases();
        } else if (pag_in == 3) {
            if (!StringUtil.isEmpty(midStr)) {
                // Stock-check headers come from refreshHead, which also sets state. That state
                // decides whether the back actions prompt for an audit.
                refreshHead();
            }
            rlGouwuche.setVisibility(View.GONE);
            // These let the stock-check label take its text width and the full height.
            jiage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            jiage.setText("实盘：");
            rlZhuanfa.setVisibility(View.GONE);
            tv_click.setText("审核");
        } else if (pag_in == 4) {
            if (!StringUtil.isEmpty(midStr)) {
                refreshHead();
            }
            rlZhuanfa.setVisibility(View.GONE);
            tv_click.setText("审核");
        }
        onRefresh();
    }

    /**
     * Shows the extra actions above the tapped view. Choosing one dismisses the popup and runs its
     * key through warehouseOpration, but only once the document header has loaded.
     */
    public void morePopuWindow(View v) {
        if (btnList == null)
            return;
        LayoutInflater lay = LayoutInflater.from(this);
        final View parView = lay.inflate(R.layout.pop_more_function, null);
        // The popup is 100 dp wide, and its height wraps the list of buttons.
        final PopupWindow popupW = new PopupWindow(parView, CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        View listbotton = parView;
        // Measuring with zero specs lets the inflated view size itself before it is shown.
        listbotton.measure(0, 0);
        ListView listView = (ListView) parView.findViewById(R.id.lv_list);
        ProductMoreFunctionAdapt adapt = new ProductMoreFunctionAdapt(this, btnList);
        listView.setAdapter(adapt);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupW.dismiss();
                BtnModel model = btnList.get(position);
                if (dtPurPurchase != null)
                    warehouseOpration(model.key);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
        popupW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupW.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupW.update();
        popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupW.setTouchable(true); // 设置popupWindow可点击
        popupW.setOutsideTouchable(true); // 设置popupWindow外部可点击
        popupW.setFocusable(true); // 获取焦点

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The y position is lifted by 45 dp per button, so the popup opens above the anchor.
        // Example: with 3 remaining buttons it starts 135 dp above the anchor's top edge.
        popupW.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - CommonUtil.dip2px(this, 45 * btnList.size()));
    }

    @Override
    public void onBackPressed() {
        // In stock-check mode with an existing document in state 0 or 1, the system back key asks
        // about auditing instead of closing. The dialog's failure branch then finishes the screen.
        if ((state == 0 || state == 1) && pag_in == 3 && !StringUtil.isEmpty(midStr)) {
            backCheck();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Bottom "back" control: it may show the audit prompt, then closes the two recorded
            // earlier screens through FinishSelectActivity and finishes this one.
            case R.id.ly_bottom:
                if ((state == 0 || state == 1) && pag_in == 3 && !StringUtil.isEmpty(midStr)) {
                    backCheck();
                }
                FinishSelectActivity.getInstance().finishActivity(AllStatisticsSearchActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                finish();
                break;
            // Retry after a failed first load: it swaps the retry view for the spinner and reloads
            // page one.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case com.mj_library.R.id.rl_back:
                if ((state == 0 || state == 1) && pag_in == 3 && !StringUtil.isEmpty(midStr)) {
                    backCheck();
                }
                finish();
                break;
            case R.id.rl_zhuanfa:
                morePopuWindow(arg0);
                break;
            case R.id.tv_click:
                // The bottom-bar button depends on the mode. Purchase and purchase return run the
                // first parsed action once the header is present; stock check audits; sales return
                // audits only after a document exists.
                if ((pag_in == 2 || pag_in == 5) && firStbtnModel != null && dtPurPurchase != null) {
                    warehouseOpration(firStbtnModel.key);
                } else if (pag_in == 3) {
                    inventoryAudit();
                } else if (pag_in == 4) {
                    if (StringUtil.isEmpty(midStr)) {
                        ToastUtil.showToast(getApplicationContext(), "还没有添加配件");
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        return;
                    }
                    // Sales-return audit passes the document number loaded by refreshHead. On
                    // success it records midStr under "warehouse" in AppContext and closes the add
                    // and selection screens along with this one.
                    CommonWarehouse.auditStkCheck(pag_in, docNoStr, this, midStr, mUser, new BaseResult() {

                        @Override
                        public void sucess(Object object) {
                            AppContext.getInstance().put("warehouse", midStr);
                            FinishSelectActivity.getInstance().finishActivity(AddInventoryActivity.activity);
                            FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                            finish();
                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);

    }

    /**
     * Audits the stock-check document given by midStr, with an empty document number. Success
     * stores midStr under "warehouse" in AppContext and closes the related screens and this one.
     * Failure leaves the screen open.
     */
    private void inventoryAudit() {
        CommonWarehouse.auditStkCheck(pag_in, "", this, midStr, mUser, new BaseResult() {

            @Override
            public void sucess(Object object) {
                AppContext.getInstance().put("warehouse", midStr);
                FinishSelectActivity.getInstance().finishActivity(AddInventoryActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                finish();
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Asks whether to audit. Confirming runs inventoryAudit, which finishes only if the audit
     * succeeds; declining finishes the screen without auditing.
     */
    private void backCheck() {
        DialogUtil.tishiDialog(this, "是否要审核", new BaseResult() {

            @Override
            public void sucess(Object object) {
                inventoryAudit();
            }

            @Override
            public void failue() {
                finish();
            }
        });
    }

    /**
     * Guard for getPurPurchases. It is cleared when a header request goes out and set again by
     * both response branches, so overlapping calls send only one request.
     */
    private boolean isButtonClick = true;

    /**
     * Loads the header of the current purchase or purchase-return document. While an earlier
     * request is still pending, a call only shows the loading dialog and returns without sending
     * anything.
     */
    protected void getPurPurchases() {
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            showLoadDialog();
            return;
        }
        Paramats paramats = null;
        // Purchase-return mode uses its own detail action. Every other caller, meaning purchase
        // mode, uses the purchase action.
        if (pag_in == 5) {
            paramats = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
        } else {
            paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
        }
        paramats.setParameter("rentId", mUser.rentid);
        paramats.setParameter("chainId", mUser.chainid);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("mid", midStr);
        Pager pager = new Pager();
        pager.PageIndex = page;
        // A page size of 1 asks for a single header row, indexed by the shared page counter.
        pager.PageSize = 1;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetPurPurchasesListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Handles the header response. It resets the request guard, parses the mode's table and copies
     * the first row into the bottom bar and the action buttons.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            List<DtPurPurchase> list = null;
            if (pag_in == 5) {
                // Purchase returns come back under "dtPurReturn", but both tables are parsed into
                // DtPurPurchase because they share the fields used here.
                list = value.getPersons("dtPurReturn", DtPurPurchase.class);
            } else {
                list = value.getPersons("dtPurPurchase", DtPurPurchase.class);
            }

            // With no rows, the previous header, labels and buttons stay as they were.
            if (list != null && list.size() > 0) {
                dtPurPurchase = list.get(0);
                // The server's vendor replaces any vendor from the intent, so later additions to
                // this document are sent with it.
                vendorIdStr = dtPurPurchase.vendorId;
                jiage.setText(dtPurPurchase.tlamt);
                dianNameBootm.setText(dtPurPurchase.vendorName);
                //展开动画
                myTextViewUtils.setText("" + dtPurPurchase.details);
                getBtnList(dtPurPurchase.btnname);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();

        }
    }

    /**
     * Runs one document action on the loaded purchase or purchase-return header. The print-barcode
     * key returns at once with no request, and callers must make sure dtPurPurchase is non-null
     * first.
     */
    private void warehouseOpration(final String key) {
        if (StringUtil.isSame(key, "btnPrintBarCode"))//打印条码
            return;
        showLoadDialog();

        // operationDocno receives 1 for purchase returns and 0 otherwise.
        int pagin = 0;
        if (pag_in == 5) {
            pagin = 1;
        }
        CommonWarehouse.operationDocno(pagin, this, dtPurPurchase.id, dtPurPurchase.docNo, mUser, key, "", "", new BaseResult() {

            @Override
            public void sucess(Object object) {
                // Success always reports RESULT_OK to the caller and stores midStr under
                // "warehouse" in AppContext before deciding whether to close.
                setResult(RESULT_OK);
                AppContext.getInstance().put("warehouse", midStr);
                // Audit and delete end work on this document, so the related screens and this one
                // are closed. Any other action reloads the header so the totals and available
                // buttons reflect the new state.
                if (StringUtil.isSame(key, "btnAudit") || StringUtil.isSame(key, "btnDelete")) {
                    FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(WarehouseEditAdddActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(AllStatisticsSearchActivity.activity);
                    finish();
                } else {
                    getPurPurchases();
                }
                dismissLoadDialog();
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    Dialog dialogHandle;

    /**
     * 盘点添加弹出框
     */
    public void initaddInventoryDialog(final InventorySearch inventorySearch) {
        // Stock-check entry dialog for one product row. It shows the row's stock and cost, and the
        // entered real count becomes the line quantity.
        dialogHandle = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_inventory_add, null);

        TextView tvUse = (TextView) view.findViewById(R.id.tv_use);
        TextView tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
        TextView tvChengben = (TextView) view.findViewById(R.id.tv_chengben);
        tvInventory.setText("库存：" + inventorySearch.fqty);
        tvChengben.setText("成本：" + inventorySearch.fprice);
        final EditText et_num = (EditText) view.findViewById(R.id.et_num);
        view.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String one = et_num.getText().toString();
                // Only emptiness is checked here, so the count text is passed on unparsed.
                if (StringUtil.isEmpty(one)) {
                    ToastUtil.showToast(getApplicationContext(), "实盘数不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                showLoadDialog();
                // The row's warehouse and vendor are copied into the shared fields, because
                // addPurchaseDetial reads them from there rather than from its arguments.
                whidStr = inventorySearch.whid;
                vendorIdStr = inventorySearch.vendorid;
                // With no document yet the line is added directly, which creates the document.
                // Otherwise the lookup decides between editing the existing line and adding a new
                // one. In both cases the row's cost is sent as the price.
                if (StringUtil.isEmpty(midStr)) {
                    addPurchaseDetial(inventorySearch.prodid + "", one, inventorySearch.fprice, "");
                } else {
                    getPurPurchaseDetailByProd(inventorySearch.prodid + "", inventorySearch.whid, one, inventorySearch.fprice, "");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        // The window is configured after show(), and the content view is set last. The dialog
        // spans the screen width minus 32 dp and is fixed at 185 dp tall.
        dialogHandle.show();
        // 设置窗体的大小
        Window window = dialogHandle.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);// 设置窗口弹出动画
        int width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        int height = CommonUtil.dip2px(this, 185);
        window.setLayout(width, height);
        dialogHandle.setContentView(view);
        dialogHandle.setCanceledOnTouchOutside(true);
    }

    /**
     * Sales-return entry dialog for one product row. The user must pick a reason and a warehouse
     * from server lists before the count and price can be submitted.
     */
    private void saleReturnGood(final GetSaleReturnProducts getSaleReturnProducts) {
        dialogHandle = new Dialog(this, R.style.alertView2);
        View goodsView = LayoutInflater.from(this).inflate(R.layout.dlg_u_sale_return_goods, null);
        final EditText etSaleReturnGoodsCount = (EditText) goodsView.findViewById(R.id.et_return_goods_count);
        final EditText et_return_goods_price = (EditText) goodsView.findViewById(R.id.et_return_goods_price);
        final TextView tv_reason = (TextView) goodsView.findViewById(R.id.tv_reason);
        final TextView tv_warehouse = (TextView) goodsView.findViewById(R.id.tv_warehouse);
        tv_reason.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Fetches the reason list with type 2 and shows it in a list dialog of type 33.
                // The picked map's "id" becomes returnReasonId, passed through subZeroAndDot, and
                // its "name" is shown.
                CommonWarehouse.returnReason(2, ProduceSearchActivity2.this, mUser, new BaseResult() {

                    @Override
                    public void sucess(Object object) {
                        List<DtProducts> list = new ArrayList<>();
                        list.addAll((List<DtProducts>) object);
                        DialogUtil.initDialog(ProduceSearchActivity2.this, list, 33, new BaseResult() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void sucess(Object object) {
                                Map map = (Map) object;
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

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        tv_warehouse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonWarehouse common = new CommonWarehouse(ProduceSearchActivity2.this);
                // Fetches warehouses with type 2. A null or empty result still opens the picker
                // with an empty list, and a pick sets whidStr and the label.
                common.getAvailableStrores(2, mUser, new BaseResult() {

                    @Override
                    public void sucess(Object object) {
                        List<DtProducts> list = new ArrayList<>();
                        List<DtProducts> list1 = (List<DtProducts>) object;
                        if (list1 != null && list1.size() > 0) {
                            list.addAll(list1);
                        }
                        DialogUtil.initDialog(ProduceSearchActivity2.this, list, 0, new BaseResult() {

                            @Override
                            public void sucess(Object object) {
                                DtProducts model = (DtProducts) object;
                                whidStr = model.id;
                                tv_warehouse.setText(model.name);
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

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        Button bn_cancle = (Button) goodsView.findViewById(R.id.bn_cancle);
        final Button bn_ok = (Button) goodsView.findViewById(R.id.bn_ok);
        bn_cancle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (dialogHandle != null) {
                    dialogHandle.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        bn_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // All four checks must pass in order: count, price, reason, warehouse. The first
                // missing value shows its toast and stops the submit.
                String count = etSaleReturnGoodsCount.getText().toString();
                String price = et_return_goods_price.getText().toString();
                if (StringUtil.isEmpty(count)) {
                    ToastUtil.showToast(getApplicationContext(), "退货数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(price)) {
                    ToastUtil.showToast(getApplicationContext(), "退货价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(returnReasonId)) {
                    ToastUtil.showToast(getApplicationContext(), "退货原因不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(whidStr)) {
                    ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                // The existence lookup uses the row's own whid, while an edit built from it sends
                // whidStr, which the user picked above.
                if (StringUtil.isEmpty(midStr)) {
                    addPurchaseDetial(getSaleReturnProducts.prodid + "", count, price, "");
                } else {
                    getPurPurchaseDetailByProd(getSaleReturnProducts.prodid + "", getSaleReturnProducts.whid, count, price, "");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        dialogHandle.show();
        // 设置窗体的大小
        Window window = dialogHandle.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);// 设置窗口弹出动画
        int width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        // Unlike the stock-check dialog, its height wraps the content instead of using a fixed
        // size.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        dialogHandle.setContentView(goodsView);
        dialogHandle.setCanceledOnTouchOutside(true);
    }

    /**
     * Requests the price history for a purchase-return row, using the row's product and warehouse
     * and the current vendorIdStr. The returned list is the same instance the callback fills, so
     * the price popup shows whatever entries have arrived by the time it opens.
     */
    private List<Object> getPurchaseHistoryPrice(GetPurchaseReturn getPurchaseReturn, final TextView tvoldMoney) {
        final List<Object> productPriceInfo = new ArrayList<>();
        CommonWarehouse cw = new CommonWarehouse(this);
        cw.getHistoryMoney(this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue value = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (value != null) {
                    //获取map集合
                    List<Map<String, Object>> mapList = value.getDataTableFieldValue("productPriceInfo");
                    if (mapList != null && mapList.size() > 0) {
                        for (Map<String, Object> map : mapList) {
                            // Each column of each "productPriceInfo" row becomes one key/price
                            // entry. Example: two rows with three columns each produce six
                            // entries.
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                String key = entry.getKey().toString();
                                String price = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, price);
                                productPriceInfo.add(priceInfo);
                            }
                        }
                    }
                    //获取model
                    List<SelectPeiHistoryModle> prodctHisList = value.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    // Only the first "dtLastPrice" row is used, and its last purchase price is
                    // shown in the given label.
                    if (prodctHisList != null && prodctHisList.size() > 0) {
                        tvoldMoney.setText(prodctHisList.get(0).getPurlastprice());
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, getPurchaseReturn.prodid, getPurchaseReturn.whid, vendorIdStr);
        return productPriceInfo;
    }

    /**
     * 采购退货弹出框
     */
    private void purReturnDialog(final GetPurchaseReturn getPurchaseReturn) {
        // Purchase-return entry dialog. The no-title feature is requested before setContentView,
        // which the platform requires, and the history prices start loading at once.
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);

        final EditText et_numsEdit = (EditText) view.findViewById(R.id.et_numsEdit);
        final EditText et_moneyEdit = (EditText) view.findViewById(R.id.et_moneyEdit);
        final TextView tv_return_reason = (TextView) view.findViewById(R.id.tv_return_reason);//原因
        final RelativeLayout relative03 = (RelativeLayout) view.findViewById(R.id.relative03);
        final TextView tvOldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final TextView tvOk = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        //这里获取历史价格
        final List<Object> productPriceInfo = getPurchaseHistoryPrice(getPurchaseReturn, tvOldMoney);
        relative03.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                LayoutInflater lay = LayoutInflater.from(ProduceSearchActivity2.this);
                View pop = lay.inflate(R.layout.pop_menulist, null);
                ListView menuList = (ListView) pop.findViewById(R.id.menulist);
                LinearLayout layout = (LinearLayout) pop.findViewById(R.id.linearall);
                TextView tvSalesHistory = (TextView) pop.findViewById(R.id.xiaoshoulishi);
                TextView tvPurchaseHistory = (TextView) pop.findViewById(R.id.caigoulishi);
                layout.setVisibility(View.VISIBLE);
                PullDownAdapt adapt = new PullDownAdapt(ProduceSearchActivity2.this, productPriceInfo);
                menuList.setAdapter(adapt);
                // The popup matches the combined width of the price row and the price field, and
                // it drops down under the price field.
                final PopupWindow popupW = new PopupWindow(pop, relative03.getWidth() + et_moneyEdit.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);

                popupW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                //让虚拟键盘不推动popwindow. 就是弹出键盘时候popwindow显示在键盘上面
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true); // 设置popupWindow可点击
                popupW.setOutsideTouchable(true); // 设置popupWindow外部可点击
                popupW.setFocusable(true); // 获取焦点
                popupW.showAsDropDown(et_moneyEdit, 0, 0);

                tvSalesHistory.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        popupW.dismiss();
                        // Sales history only shows a toast here; it opens no screen.
                        ToastUtil.showToast("销售历史");
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });
                //采购历史
                tvPurchaseHistory.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(ProduceSearchActivity2.this, MarketCatCaiSearchActivity.class);
                        // The purchase-history screen is opened with an empty "peiId" from this
                        // dialog.
                        intent.putExtra("peiId", "");
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    }
                });

                menuList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object obj = productPriceInfo.get(position);
                        // Only ProductPriceInfo entries can fill the price, so any other object in
                        // the list is skipped and the popup just closes.
                        if (obj instanceof ProductPriceInfo) {
                            ProductPriceInfo priceInfo = (ProductPriceInfo) obj;
                            et_moneyEdit.setText(priceInfo.price);
                        }
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_return_reason.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reason list type 3 is used for purchase returns. The picked id and name are
                // handled as in the sales-return dialog.
                CommonWarehouse.returnReason(3, ProduceSearchActivity2.this, mUser, new BaseResult() {

                    @Override
                    public void sucess(Object object) {

                        List<DtProducts> list = new ArrayList<>();
                        list.addAll((List<DtProducts>) object);
                        DialogUtil.initDialog(ProduceSearchActivity2.this, list, 33, new BaseResult() {

                            @SuppressWarnings("unchecked")
                            @Override
                            public void sucess(Object object) {
                                Map map = (Map) object;
                                returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
                                tv_return_reason.setText(StringUtil.getMapValue(map, "name"));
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

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String one = et_numsEdit.getText().toString();
                String two = et_moneyEdit.getText().toString();
                // Quantity and price must be non-empty; choosing a reason is optional in this
                // dialog.
                if (StringUtil.isEmpty(one)) {
                    ToastUtil.showToast(getApplicationContext(), "数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(two)) {
                    ToastUtil.showToast(getApplicationContext(), "价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                showLoadDialog();
                // Both branches set whidStr from the row first, because addPurchaseDetial and the
                // edit map read the shared field.
                if (StringUtil.isEmpty(midStr)) {
                    whidStr = getPurchaseReturn.whid;
                    addPurchaseDetial(getPurchaseReturn.prodid, one, two, "");
                } else {
                    whidStr = getPurchaseReturn.whid;
                    getPurPurchaseDetailByProd(getPurchaseReturn.prodid, getPurchaseReturn.whid, one, two, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        dialogHandle.show();
        // 设置窗体的大小
        Window window = dialogHandle.getWindow();
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);// 设置窗口弹出动画
        int width = CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 32);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        dialogHandle.setCanceledOnTouchOutside(true);

    }

    /**
     * Row taps open the dialog for the current mode. List positions are one ahead of mList
     * indexes, so position 1 maps to mList.get(0).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long arg3) {
        if (pag_in == 3) {
            initaddInventoryDialog((InventorySearch) mList.get(location - 1));
        } else if (pag_in == 4) {
            saleReturnGood((GetSaleReturnProducts) mList.get(location - 1));
        } else if (pag_in == 5) {
            purReturnDialog((GetPurchaseReturn) mList.get(location - 1));
        } else {
            // Purchase mode, and any other unlisted mode, treats the row as a SearchDtProduct and
            // builds its dialog here. onClickListener1 wires the dialog before it is shown.
            final SearchDtProduct product = (SearchDtProduct) mList.get(location - 1);
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View peiReturnGoodsView = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn1, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(peiReturnGoodsView);
            onClickListener1(product, peiReturnGoodsView, dialogHandle);
            dialogHandle.show();
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, location);
    }

    /**
     * Fills the purchase dialog from the product row: quantity, last purchase price, shelf and
     * warehouse. It wires the shelf scanner, the price history, the warehouse picker and the
     * confirm button.
     */
    public void onClickListener1(final SearchDtProduct searchDtProduct, final View peiReturnGoodsView, final Dialog dialog) {
        final EditText et_numsEdit = (EditText) peiReturnGoodsView.findViewById(R.id.et_numsEdit);
        et_numsEdit.setText(searchDtProduct.fqty);
        final EditText et_moneyEdit = (EditText) peiReturnGoodsView.findViewById(R.id.et_moneyEdit);
        et_moneyEdit.setText(searchDtProduct.lastpurprice);
        et_huoJia = (EditText) peiReturnGoodsView.findViewById(R.id.et_huoJia);
        et_huoJia.setText(searchDtProduct.stkid);
        final RelativeLayout relative03 = (RelativeLayout) peiReturnGoodsView.findViewById(R.id.relative03);
        final RelativeLayout relative02 = (RelativeLayout) peiReturnGoodsView.findViewById(R.id.relative02);
        RelativeLayout rlTuiHuoPopup = (RelativeLayout) peiReturnGoodsView.findViewById(R.id.rl_tuiHuoPopup);
        final ImageView xiaLaImage = (ImageView) peiReturnGoodsView.findViewById(R.id.img_xiaLaImage);
        RelativeLayout rl_huoJia = (RelativeLayout) peiReturnGoodsView.findViewById(R.id.rl_huoJia);
        rl_huoJia.setOnClickListener(this);
        RelativeLayout rlGongZuoQu = (RelativeLayout) peiReturnGoodsView.findViewById(R.id.rl_gongZuoQu);
        final TextView tvoldMoney = (TextView) peiReturnGoodsView.findViewById(R.id.oldMoney);
        final TextView tv_canku = (TextView) peiReturnGoodsView.findViewById(R.id.tv_canku);
        whidStr = searchDtProduct.whid;
        tv_canku.setText(searchDtProduct.storeName);
        final TextView tvOk = (TextView) peiReturnGoodsView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tvCancle = (TextView) peiReturnGoodsView.findViewById(com.mj_library.R.id.tv_cancle);
        // This listener replaces the one set just above it, so a tap on the shelf row starts the
        // camera flow.
        rl_huoJia.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The permission callback may fire more than once for one tap. The counter lets
                // only the first call launch the capture screen, whose result comes back to
                // onActivityResult under request code 101.
                final int[] count = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String type) {
                        count[0]++;
                        if (count[0] == 1) {
                            Intent openCameraIntent = new Intent(ProduceSearchActivity2.this, MipcaActivityCapture.class);
                            startActivityForResult(openCameraIntent, 101);
                        }
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });

        // Price history for this row is requested with the product's own supplier id, not
        // vendorIdStr, and fills productPriceInfo when the callback runs.
        CommonWarehouse cw = new CommonWarehouse(this);
        final List<Object> productPriceInfo = new ArrayList<>();
        cw.getHistoryMoney(this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue value = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (value != null) {
                    //获取map集合
                    List<Map<String, Object>> mapList = value.getDataTableFieldValue("productPriceInfo");
                    if (mapList != null && mapList.size() > 0) {
                        for (Map<String, Object> map : mapList) {
                            for (Map.Entry<String, Object> entry : map.entrySet()) {
                                String key = entry.getKey().toString();
                                String price = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, price);
                                productPriceInfo.add(priceInfo);
                            }
                        }
                    }
                    //获取model
                    List<SelectPeiHistoryModle> prodctHisList = value.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (prodctHisList != null && prodctHisList.size() > 0) {
                        tvoldMoney.setText(prodctHisList.get(0).getPurlastprice());
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, searchDtProduct.prodid, searchDtProduct.whid, searchDtProduct.supplyid);

        xiaLaImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonUtil.hiddenInput(ProduceSearchActivity2.this, v);
                LayoutInflater lay = LayoutInflater.from(ProduceSearchActivity2.this);
                View pop = lay.inflate(R.layout.pop_menulist, null);
                ListView menuList = (ListView) pop.findViewById(R.id.menulist);
                LinearLayout layout = (LinearLayout) pop.findViewById(R.id.linearall);
                TextView tvSalesHistory = (TextView) pop.findViewById(R.id.xiaoshoulishi);
                TextView tvPurchaseHistory = (TextView) pop.findViewById(R.id.caigoulishi);
                layout.setVisibility(View.VISIBLE);
                WarehousePriceAdapt adapt = new WarehousePriceAdapt(ProduceSearchActivity2.this, productPriceInfo);
                menuList.setAdapter(adapt);
                final PopupWindow popupW = new PopupWindow(pop, relative03.getWidth() + et_moneyEdit.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);

                popupW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                //让虚拟键盘不推动popwindow. 就是弹出键盘时候popwindow显示在键盘上面
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true); // 设置popupWindow可点击
                popupW.setOutsideTouchable(true); // 设置popupWindow外部可点击
                popupW.setFocusable(true); // 获取焦点
                popupW.showAsDropDown(et_moneyEdit, 0, 0);

                tvSalesHistory.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupW.dismiss();
                        ToastUtil.showToast("销售历史");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //采购历史
                tvPurchaseHistory.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ProduceSearchActivity2.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", searchDtProduct.prodid);
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menuList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every entry added above is a ProductPriceInfo, so the cast holds for
                        // this list.
                        ProductPriceInfo priceInfo = (ProductPriceInfo) productPriceInfo.get(position);
                        et_moneyEdit.setText(priceInfo.price);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        rlTuiHuoPopup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                CommonWarehouse cw = new CommonWarehouse(ProduceSearchActivity2.this);
                // Warehouse type 1 is used for purchases. The result is cast to ArrayList, and a
                // pick updates whidStr and the label.
                cw.getAvailableStrores(1, mUser, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        ArrayList<DtProducts> productsList = (ArrayList<DtProducts>) object;
                        DialogUtil.initDialog(ProduceSearchActivity2.this, productsList, 0, new BaseResult() {

                            @Override
                            public void sucess(Object object) {
                                DtProducts model = (DtProducts) object;
                                whidStr = model.id;
                                tv_canku.setText(model.name);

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
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }

        });

        tvCancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String one = et_numsEdit.getText().toString();
                String two = et_moneyEdit.getText().toString();
                String three = et_huoJia.getText().toString();
                // Quantity and price must parse to more than zero. Example: "0" or "-2" is
                // rejected, while "1.5" passes. Warehouse and shelf must also be non-empty.
                if (MyIntegerUtils.parseDouble(one) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "数量不能小于等于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (MyIntegerUtils.parseDouble(two) <= 0) {
                    ToastUtil.showToast(getApplicationContext(), "价格不能小于等于0");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(whidStr)) {
                    ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                if (StringUtil.isEmpty(three)) {
                    ToastUtil.showToast(getApplicationContext(), "货架不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                    return;
                }
                // This dialog always goes through the existence lookup, even when no document
                // exists yet; the lookup falls back to an add when it finds no line.
                showLoadDialog();
                getPurPurchaseDetailByProd(searchDtProduct.prodid, searchDtProduct.whid, one, two, three);
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the shelf-scan capture started from the purchase dialog. et_huoJia
        // is null until that dialog has been built at least once.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String productId = data.getStringExtra("productId");
                if (!StringUtil.isEmpty(productId) && et_huoJia != null) {
                    et_huoJia.setText(productId);
                }
            }
        }
    }

    /**
     * Asks whether the product already has a line in the current document, then either adds a new
     * line or edits the existing one. qptStr, priceStr and huojiaStr are carried unchanged into
     * whichever path runs.
     */
    protected void getPurPurchaseDetailByProd(final String prodId, String whid, final String qptStr, final String priceStr, final String huojiaStr) {
        Paramats paramats = null;
        if (pag_in == 2) {
            paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetailByProd", mUser.rentid);
        } else if (pag_in == 3) {
            paramats = new Paramats("StockCheckAction.GetStkCheckDetailByProd", mUser.rentid);
        } else if (pag_in == 4) {
            paramats = new Paramats("SalesReturnAction.GetSalReturnDetailByProd", mUser.rentid);
        } else if (pag_in == 5) {
            paramats = new Paramats("PurReturnAction.GetPurReturnDetailByProd", mUser.rentid);
        }
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("mid", midStr);
        paramats.setParameter("whid", whid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                // An empty "Value" array is rewritten to an empty string before parsing, so that a
                // missing detail table reads as empty in the check below.
                result = result.replace("\"Value\":[]", "\"Value\":\"\"");
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                String property = "";
                // Sales returns are read under the same detail-table name as purchases.
                if (pag_in == 2 || pag_in == 4) {
                    property = "dtPurPurchaseDetail";
                } else if (pag_in == 3) {
                    property = "dtStkCheckDetail";
                } else if (pag_in == 5) {
                    property = "dtPurReturnDetail";
                }
                // No existing line means addPurchaseDetial takes over, with the same product,
                // quantity, price and shelf.
                if (StringUtil.isEmpty(value.getDataFieldValue(property))) {
                    addPurchaseDetial(prodId, qptStr, priceStr, huojiaStr);
                } else {
                    final Map<String, Object> map = new HashMap<String, Object>();
                    // The edit is keyed by product id and document id. whid comes from whidStr,
                    // the dialog's current choice, rather than from the lookup's whid argument.
                    map.put("id", prodId);
                    map.put("mid", midStr);
                    map.put("qty", qptStr);
                    map.put("price", priceStr);
                    map.put("whid", whidStr);
                    map.put("stkid", huojiaStr);
                    // The remark comes from whichever header is loaded for the mode. With no
                    // header, no remark key is put.
                    if (pag_in == 4 && dtSaleReturn != null) {
                        map.put("remark", dtSaleReturn.remarks);
                    } else if ((pag_in == 5 || pag_in == 2) && dtPurPurchase != null) {
                        map.put("remark", dtPurPurchase.remarks);
                    }
                    map.put("reason", returnReasonId);
                    map.put("vocherprice", "");

                    CommonWarehouse.editPurchaseDetial(pag_in, ProduceSearchActivity2.this, mUser, map, new BaseResult() {

                        @Override
                        public void sucess(Object object) {
                            // The entry dialog is dismissed only while the activity is alive, so a
                            // success callback that arrives after finishing skips it.
                            if (dialogHandle != null && !ProduceSearchActivity2.this.isFinishing()) {
                                dialogHandle.dismiss();
                            }
                            AppContext.getInstance().put("warehouse", midStr);
                            // A successful edit reloads page one and the header. Purchase and
                            // purchase-return headers go through getPurPurchases; stock checks and
                            // sales returns go through refreshHead.
                            onRefresh();
                            if (pag_in == 3 || pag_in == 4) {
                                refreshHead();
                            } else if (pag_in == 2 || pag_in == 5) {
                                getPurPurchases();
                            }
                        }

                        @Override
                        public void failue() {
                            dismissLoadDialog();
                        }
                    });
                }

            }

            @Override
            public void onResponseFailed(String result) {

            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Reloads the stock-check or sales-return header for midStr and writes its totals to the
     * bottom bar. In stock-check mode it also updates state, which the back actions read.
     */
    private void refreshHead() {
        CommonWarehouse.getStkCheck(pag_in, this, midStr, mUser, new BaseResult() {

            @Override
            public void sucess(Object object) {
                if (pag_in == 3) {
                    GetStkChecks checks = (GetStkChecks) object;
                    // The state arrives as text and is parsed as a double and then truncated.
                    // Example: "1.0" becomes 1, which keeps the audit prompt active.
                    state = (int) StringUtil.parseDouble(checks.state);
                    mDocStr = checks.docNo;
                    // The label joins the fixed prefix with the detail count and the total real
                    // quantity.
                    jiage.setText("实盘：" + checks.checkdetails + "项" + checks.tlrealqty + "件");
                } else if (pag_in == 4) {
                    dtSaleReturn = (DtSaleReturn) object;
                    // docNoStr from this header is what the sales-return audit and added
                    // sales-return lines send as the document number.
                    docNoStr = dtSaleReturn.docNo;
                    jiage.setText(dtSaleReturn.tlamt);
                    dianNameBootm.setText(dtSaleReturn.customerName);
                    myTextViewUtils.setText("" + dtSaleReturn.details);
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Adds one detail line with the action and header fields of the current mode, then the shared
     * fields. When midStr is empty the server creates the document, and its new id is kept from
     * the response.
     */
    private void addPurchaseDetial(String prodidStr, String qty, String priceStr, final String stkid) {
        Paramats paramats = null;
        // Stock-check lines send the count as realQty and the cost as realPrice, along with the
        // vendor of the tapped row.
        if (pag_in == 3) {
            paramats = new Paramats("StockCheckAction.AddStkCheckDetail", mUser.rentid);
            paramats.setParameter("vendorId", StringUtil.subZeroAndDot(vendorIdStr));
            paramats.setParameter("realQty", qty);
            paramats.setParameter("realPrice", priceStr);
        } else if (pag_in == 2) {
            paramats = new Paramats("AddPurchaseDetial", mUser.rentid);
            paramats.setParameter("vendorId", StringUtil.subZeroAndDot(vendorIdStr));
            paramats.setParameter("vendorcode", "");
            paramats.setParameter("paymentid", StringUtil.subZeroAndDot(paymentidStr));
            paramats.setParameter("totalfreightamt", totalfreightamtStr);
            paramats.setParameter("depreciate", depreciateStr);
            paramats.setParameter("dilivertype", StringUtil.subZeroAndDot(dilivertypeStr));
            paramats.setParameter("stkid", stkid);
            paramats.setParameter("qty", qty);
            paramats.setParameter("price", priceStr);
            paramats.setParameter("remark", "");
            paramats.setParameter("sendid", "");// 送货单
        } else if (pag_in == 4) {// 销售退货
            // Every sales-return header field comes from dtSaleReturn, so it must have been set
            // from the intent or by refreshHead before a line is added in this mode.
            paramats = new Paramats("AddSalesReturnDetial", mUser.rentid);
            paramats.setParameter("customerId", StringUtil.subZeroAndDot(dtSaleReturn.customerId));
            paramats.setParameter("paymentid", StringUtil.subZeroAndDot(dtSaleReturn.paymentId));
            paramats.setParameter("accid", StringUtil.subZeroAndDot(dtSaleReturn.accid));
            paramats.setParameter("acccustomerid", StringUtil.subZeroAndDot(dtSaleReturn.acccustomerid));
            paramats.setParameter("decamt", StringUtil.subZeroAndDot(dtSaleReturn.decAmt));
            paramats.setParameter("priorityid", StringUtil.subZeroAndDot(dtSaleReturn.priorityid));
            paramats.setParameter("deliverid", StringUtil.subZeroAndDot(dtSaleReturn.deliverId));
            paramats.setParameter("ticketno", dtSaleReturn.ticketno);
            paramats.setParameter("taxtype", dtSaleReturn.taxtype);
            paramats.setParameter("drpid", "");
            paramats.setParameter("departmentid", dtSaleReturn.departmentId);
            paramats.setParameter("refdocno", refdocnoStr);
            paramats.setParameter("refiorder", refDocIdStr);
            paramats.setParameter("docno", docNoStr);
            paramats.setParameter("qty", qty);
            paramats.setParameter("price", priceStr);
            paramats.setParameter("reason", StringUtil.subZeroAndDot(returnReasonId));
            paramats.setParameter("vocherprice", "");
            paramats.setParameter("vendorid", "");
            paramats.setParameter("returntype", returntype);
        } else if (pag_in == 5) {
            paramats = new Paramats("PurReturnAction.AddPurReturnDetail", mUser.rentid);
            paramats.setParameter("vendorId", StringUtil.subZeroAndDot(vendorIdStr));
            paramats.setParameter("vendorcode", "");
            paramats.setParameter("paymentid", StringUtil.subZeroAndDot(paymentidStr));
            // Purchase returns send the freight total under "totalCost", and the reason from
            // returnReasonId is sent unformatted.
            paramats.setParameter("totalCost", totalfreightamtStr);
            paramats.setParameter("dilivertype", StringUtil.subZeroAndDot(dilivertypeStr));
            paramats.setParameter("producenum", "");
            paramats.setParameter("freightType", freightTypeStr);
            paramats.setParameter("qty", qty);
            paramats.setParameter("price", priceStr);
            paramats.setParameter("reason", returnReasonId);
        }

        // These parameters are set for every mode. A "remark" set earlier in the purchase branch
        // is replaced here by the empty value.
        paramats.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        paramats.setParameter("remarks", remarks);
        paramats.setParameter("remark", "");
        paramats.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        paramats.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);

                // Only the first add stores the new document id. Later adds and lookups reuse it,
                // so the whole session writes into one document.
                if (StringUtil.isEmpty(midStr)) {
                    midStr = value.getDataFieldValue("mid");
                }
                if (dialogHandle != null && !ProduceSearchActivity2.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                // The server's message is shown whether or not it is empty, and the same refresh
                // steps as a successful edit follow.
                ToastUtil.showmToast(getApplicationContext(), value.Message);
                AppContext.getInstance().put("warehouse", midStr);
                onRefresh();
                if (pag_in == 3 || pag_in == 4) {
                    refreshHead();
                } else if (pag_in == 2 || pag_in == 5) {
                    getPurPurchases();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // On failure the server message is shown when the response parses. The entry
                // dialog stays open so the user can retry.
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    ToastUtil.showToast(getApplicationContext(), value.Message);
                }
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Ends only the pull-to-refresh indicator. The load-more footer is stopped separately by the
     * response handlers.
     */
    private void onLoad() {
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPurPurchaseProducts();
    }

    @Override
    public void onLoadMore() {
        page++;
        getPurPurchaseProducts();
    }

    /**
     * Turns the header's comma-separated button keys into actions. Unknown keys and empty pieces
     * are skipped. Example: "btnQtyAudit,btnAudit,btnDelete" makes the bottom button the quantity
     * audit, and the popup then holds the audit and delete entries.
     */
    private void getBtnList(String btnnameStr) {
        // An empty key string keeps the previous btnList and firStbtnModel, so the bar still shows
        // the last loaded actions.
        if (!StringUtil.isEmpty(btnnameStr)) {
            String[] stringAttay = btnnameStr.split(",");
            btnList = new ArrayList<>();
            for (String string : stringAttay) {
                if (!StringUtil.isEmpty(string)) {
                    if (StringUtil.isSame(string, "btnPrintBarCode")) {//打印条码
                        btnList.add(new BtnModel("btnPrintBarCode", "打印条码"));
                    } else if (StringUtil.isSame(string, "btnQtyAudit")) {//数审
                        btnList.add(new BtnModel("btnQtyAudit", "数审"));
                    } else if (StringUtil.isSame(string, "btnPriceAudit")) {//价审
                        btnList.add(new BtnModel("btnPriceAudit", "价审"));
                    } else if (StringUtil.isSame(string, "btnAudit")) {//审核
                        btnList.add(new BtnModel("btnAudit", "审核"));
                    } else if (StringUtil.isSame(string, "btnPurReturn")) {//退货
                        btnList.add(new BtnModel("btnPurReturn", "退货"));
                    } else if (StringUtil.isSame(string, "btnDelete")) {//删除
                        btnList.add(new BtnModel("btnDelete", "删除"));
                    } else if (StringUtil.isSame(string, "btnSyncToIn")) {//入仓通知
                        btnList.add(new BtnModel("btnSyncToIn", "入仓通知"));
                    }
                }
            }
            // The first parsed action moves to the bottom button and is removed from the popup
            // list, so no action appears in both places.
            if (btnList.size() > 0) {
                firStbtnModel = btnList.get(0);
                btnList.remove(0);
            }
        }
        if (firStbtnModel != null) {
            tv_click.setText(firStbtnModel.Name);
        }
        // The extra-actions entry is shown only when at least one action is left after the first
        // is taken.
        if (btnList != null && btnList.size() > 0) {
            rlZhuanfa.setOnClickListener(this);
            rlZhuanfa.setVisibility(View.VISIBLE);
        } else {
            rlZhuanfa.setVisibility(View.GONE);
        }

    }

    /**
     * Requests one page of ten products for the current mode. When ziYouPeiSAG is present, its
     * search filters are added to the request.
     */
    protected void getPurPurchaseProducts() {
        Paramats paramats = null;
        if (pag_in == 2) {
            paramats = new Paramats("PurPurchaseAction.GetPurPurchaseProducts", mUser.rentid);
        } else if (pag_in == 3) {
            paramats = new Paramats("StockCheckAction.GetStkCheckProducts", mUser.rentid);
        } else if (pag_in == 4) {
            paramats = new Paramats("SalesReturnAction.GetSaleReturnProducts", mUser.rentid);
            // Sales-return listing also sends the customer id and the return type decided in
            // initData.
            paramats.setParameter("customerId", customerid);
            paramats.setParameter("returntype", returntype);
        } else if (pag_in == 5) {
            paramats = new Paramats("PurReturnAction.GetPurReturnProducts", mUser.rentid);
        }
        if (ziYouPeiSAG != null) {
            paramats.setParameter("isZeroQty", ziYouPeiSAG.isGuoLv);
            paramats.setParameter("productCode", ziYouPeiSAG.getTuHao());
            paramats.setParameter("productName", ziYouPeiSAG.getPeiName());
            paramats.setParameter("productSpec", ziYouPeiSAG.getGuiGe());
            paramats.setParameter("addressName", ziYouPeiSAG.getCanDiName());
            paramats.setParameter("storeId", ziYouPeiSAG.getCangId());
            paramats.setParameter("vendorId", ziYouPeiSAG.getGongId());
            paramats.setParameter("fitCarName", ziYouPeiSAG.getCheName());
            paramats.setParameter("stkid", ziYouPeiSAG.stkid);
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 caller = new ApiCaller2(new GetPurPurchaseProductsListener(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Parses the product page into the row class of the mode and appends it to mList. Page one
     * replaces the list, and later pages append to it.
     */
    private class GetPurPurchaseProductsListener extends DefaultHttpCallback {
        public GetPurPurchaseProductsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();

            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (pag_in == 2) {
                List<SearchDtProduct> list = value.getPersons("dtProducts", SearchDtProduct.class);

                // Only a non-empty page changes mList or the footer. An empty page leaves the
                // current rows as they are.
                if (list != null && list.size() > 0) {
                    // Clearing happens only after rows have arrived for page one, so a refresh
                    // keeps the old rows visible until replacements are ready.
                    if (page == 1) {
                        mList.clear();
                    }
                    lvList.setResult(list.size());
                    lvList.stopLoadMore();
                    mList.addAll(list);
                }
            } else if (pag_in == 3) {
                List<InventorySearch> list = value.getPersons("dtProducts", InventorySearch.class);
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    lvList.setResult(list.size());
                    lvList.stopLoadMore();
                    mList.addAll(list);
                }
            } else if (pag_in == 4) {
                //  销售退货
                List<GetSaleReturnProducts> list = value.getPersons("dtProducts", GetSaleReturnProducts.class);
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    lvList.setResult(list.size());
                    lvList.stopLoadMore();
                    mList.addAll(list);
                }
            } else if (pag_in == 5) {
                //  采购退货
                List<GetPurchaseReturn> list = value.getPersons("dtProducts", GetPurchaseReturn.class);
                if (list != null && list.size() > 0) {
                    if (page == 1) {
                        mList.clear();
                    }
                    lvList.setResult(list.size());
                    lvList.stopLoadMore();
                    mList.addAll(list);
                }
            }
            // The adapter is refreshed and the pull indicator stopped in every mode, even when
            // nothing was added.
            mProduceSearchAdapt.notifyDataSetChanged();
            onLoad();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }

            onLoad();
            // A failed first page empties the list and passes -1 to setResult. A failed later page
            // keeps the rows already loaded.
            if (page == 1) {
                mList.clear();
                mProduceSearchAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            lvList.stopLoadMore();
        }
    }

}
