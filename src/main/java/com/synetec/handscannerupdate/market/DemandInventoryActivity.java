/*
 * Shows a parts demand list, either for one repair record (when the "isCarDimensionality" extra is
 * present) or for one vehicle, and lets the user turn selected rows into follow-up documents. Rows
 * are fetched ten at a time into mList, rendered by DemandInventoryAdapter in an XListView, and
 * flagged per row by setIsVisibleSingle according to the bottom-bar mode. That mode exists only as
 * the text of tv_change: setBottmData writes it, and onClick, setIsVisibleSingle and the request
 * builders compare against it. Selected rows (isClick) are serialised into a productJson list for
 * one of three actions: extract new parts, convert to an online order, or convert to a purchase
 * receipt after a dialog collects supplier, settlement, delivery and freight choices. Every
 * successful action and every link result reloads page one through onRefresh.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.CarDimensionalityModle;
import com.synetec.handscannerupdate.mymodle.DemandInventoryModle;
import com.synetec.handscannerupdate.mymodle.DemandInventoryParamat;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProcurementProdSingleParamt;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.RelevanceProdParamat;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.synetec.handscannerupdate.warehouse.model.GetFreightTypes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DemandInventoryActivity extends BaseActivity implements OnClickListener, IXListViewListener {
    //头部布局
    TextView title, tv_name, tv_VIN, tv_engineNum, tv_capacityMatching;
    ImageView img_title, img_tag;

    //配件库存
    CheckBox ck_all;
    /**
     * The pull-to-refresh list; through the IXListViewListener registered in initView it calls
     * back into onRefresh and onLoadMore.
     */
    XListView xLv;
    /**
     * Besides being a label, tv_change holds the current mode as one of "提取新配件", "转为网上订单" or
     * "转为采购入库". Several methods compare against these exact strings, so changing a label here
     * without changing every comparison silently changes behaviour.
     */
    TextView tv_all, tv_selectNums, tv_cancle, tv_change;
    LinearLayout lr_more, lr_bottom;

    //采购入库对话框
    TextView tv_supplier;
    /**
     * The two EditTexts are reassigned each time the purchase dialog is inflated, so they always
     * point at the latest dialog's views; purchaseProdSingle reads them after that dialog has
     * already been dismissed.
     */
    public EditText et_allFreight;
    public EditText et_remark;
    /**
     * supplierId and supplierName are set either by the fuzzy-search picker in the purchase dialog
     * or by the supplier history screen (request code 99); both end up in the purchase request.
     */
    public String supplierId;
    public String supplierName;
    /**
     * closeStateId is the settlement id picked from the pay-type popup, freightId the
     * delivery-type id, and freight_moneyId the freight-type id; freight_moneyId is reset to null
     * on every dialog open and is sent as "ischeckvendor".
     */
    public String closeStateId;
    public String freightId;
    public String freight_moneyId;

    /**
     * Required header model read from the launching intent; initView, setTopData, getPurPurchases
     * and relevanceProd all dereference it without a null check.
     */
    CarDimensionalityModle carDimensionalityModle;
    ProdMoreParmtModel prodMoreParmtModel;
    DemandInventoryAdapter demandInventoryAdapter;
    /**
     * Shared with the adapter and typed as Object, but every loop here casts each element to
     * DemandInventoryModle, so only that type may be stored in it.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * One-based page index for the demand list; onRefresh resets it to 1 and onLoadMore increments
     * it before requesting, with a fixed page size of 10.
     */
    int page = 1;
    /**
     * Labels for the "more" popup; it holds three entries in repair-record mode and two in vehicle
     * mode, and the popup reports the chosen entry by its index in this list.
     */
    List<Object> mListItems = new ArrayList<>();
    //当前展开的项
    int currentOpen = -1;

    /**
     * Sent as "vendorCode"; only the fuzzy-search supplier picker assigns it, so a supplier chosen
     * through the history screen leaves the previous code in place.
     */
    public String supplierCode = "";
    /**
     * Read once from the intent and sent only with the online-order request as "customerXpartsId".
     */
    String customerXpartsId = "";


    /**
     * The extras are read before initView because initView and setTopData immediately use
     * carDimensionalityModle to build the title, header and first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_demand_inventory);
        carDimensionalityModle = (CarDimensionalityModle) getIntent().getSerializableExtra("carDimensionalityModle");
        prodMoreParmtModel = (ProdMoreParmtModel) getIntent().getSerializableExtra("prodMoreParmtModel");
        customerXpartsId = StringUtil.parseEmpty(getIntent().getStringExtra("customerXpartsId"));
        initView();
    }

    /**
     * Binds views and chooses between the two modes. Only the presence of the
     * "isCarDimensionality" extra matters; its value is never read. It ends by setting extract
     * mode, filling the header and loading page one, in that order, so the first response computes
     * row flags for extract mode.
     */
    public void initView() {
        // 需求清单头部
        findViewById(R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        // Repair-record mode titles the screen with the vendor name and offers all three actions;
        // vehicle mode uses the brand and omits the online-order action.
        if (getIntent().hasExtra("isCarDimensionality")) {
            title.setText("需求清单[" + StringUtil.parseEmpty(carDimensionalityModle.vendorname) + "]");
            mListItems.add("提取新配件");
            mListItems.add("转为网上订单");
            mListItems.add("转为采购入库单");
        } else {
            title.setText("需求清单[" + StringUtil.parseEmpty(carDimensionalityModle.brand) + "]");
            mListItems.add("提取新配件");
            mListItems.add("转为采购入库单");
        }

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_engineNum = (TextView) findViewById(R.id.tv_engineNum);
        tv_capacityMatching = (TextView) findViewById(R.id.tv_capacityMatching);
        //隐藏
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_title = (ImageView) findViewById(R.id.img_title);
        img_tag = (ImageView) findViewById(R.id.img_tag);
        //配件库存
        lr_more = (LinearLayout) findViewById(R.id.lr_more);
        lr_bottom = (LinearLayout) findViewById(R.id.lr_bottom);
        ck_all = (CheckBox) findViewById(R.id.ck_all);
        ck_all.setOnClickListener(this);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_selectNums = (TextView) findViewById(R.id.tv_selectNums);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_cancle.setOnClickListener(this);
        tv_change.setOnClickListener(this);

        tv_capacityMatching.setOnClickListener(this);
        lr_more.setOnClickListener(this);
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // The adapter receives this activity and the same mList instance, so the list display
        // changes only by mutating mList and then calling notifyDataSetChanged.
        demandInventoryAdapter = new DemandInventoryAdapter(this, mList);
        xLv.setAdapter(demandInventoryAdapter);
        if (!getIntent().hasExtra("isCarDimensionality")) {
            tv_VIN.setVisibility(View.GONE);
            tv_engineNum.setVisibility(View.GONE);
        }
        // The bottom bar stays hidden until an action is picked from the "more" popup, yet extract
        // mode is already set so setIsVisibleSingle has a mode to compare against on the first
        // load.
        lr_bottom.setVisibility(View.GONE);
        setBottmData(0);
        setTopData();
        onRefresh();
    }

    /**
     * Dispatches clicks by view id and reports each click to the auto-track helper at the end; the
     * tv_change branch reports and returns early on its own so a click is never tracked twice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_capacityMatching: //匹配产能
                // isButtonClick acts as a busy flag: the first tap clears it and reloads, and
                // further taps only re-show the loading dialog until GetPurPurchasesListener sets
                // the flag back on success or failure.
                if (isButtonClick) {
                    isButtonClick = false;
                    onRefresh();
                } else {
                    showLoadDialog();
                }
                break;
            case R.id.ck_all:
                // By the time onClick runs, the CheckBox has already toggled, so isChecked is the
                // new state. Checking ticks only rows whose checkbox is visible, while unchecking
                // clears every row, including hidden ones; the selected count is then recomputed.
                if (ck_all.isChecked()) {
                    ck_all.setChecked(true);
                    for (int j = 0; j < mList.size(); j++) {
                        DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(j);
                        if (myDemandInventoryModle.isCkVisible == View.VISIBLE) {
                            myDemandInventoryModle.isClick = true;
                        }
                    }
                    demandInventoryAdapter.notifyDataSetChanged();
                    setBottomDatas();
                } else {
                    ck_all.setChecked(false);
                    for (int j = 0; j < mList.size(); j++) {
                        DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(j);
                        myDemandInventoryModle.isClick = false;
                    }
                    demandInventoryAdapter.notifyDataSetChanged();
                    setBottomDatas();
                }
                break;
            case R.id.lr_more: //更多
                // The popup hands back the chosen index as an object whose string form is parsed,
                // and the label at that index selects mode 0, 1 or 2. For example, in vehicle mode
                // the list is "提取新配件", "转为采购入库单", so index 1 maps to mode 2. The reload that
                // follows lets setIsVisibleSingle recompute row flags for the new mode.
                new SelectPicPopupWindow03(this, 20, mListItems, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object obj) {
                        if (StringUtil.isSame(mListItems.get(MyIntegerUtils.parseInt(obj.toString())).toString(), "提取新配件")) {
                            setBottmData(0);
                        } else if (StringUtil.isSame(mListItems.get(MyIntegerUtils.parseInt(obj.toString())).toString(), "转为网上订单")) {
                            setBottmData(1);
                        } else if (StringUtil.isSame(mListItems.get(MyIntegerUtils.parseInt(obj.toString())).toString(), "转为采购入库单")) {
                            setBottmData(2);
                        }
                        lr_bottom.setVisibility(View.VISIBLE);
                        onRefresh();
                    }
                }).showAtLocation(lr_more, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;

            // Cancel hides the bar and reloads page one, but it leaves the mode text in tv_change
            // as it was, so the reloaded rows are still flagged for the last chosen mode.
            case R.id.tv_cancle: //取消
                if (StringUtil.isSame(tv_change.getText().toString(), "提取新配件")) {

                } else if (StringUtil.isSame(tv_change.getText().toString(), "转为网上订单")) {

                } else if (StringUtil.isSame(tv_change.getText().toString(), "转为采购入库")) {

                }
                lr_bottom.setVisibility(View.GONE);
                demandInventoryAdapter.notifyDataSetChanged();
                onRefresh();
                break;
            case R.id.tv_change:  //提取
                // Looks only for the first selected row to confirm that something is selected; the
                // chosen action then runs once and collects every selected row itself before
                // returning. If no row is selected, the loop ends and the toast is shown.
                for (int i = 0; i < mList.size(); i++) {
                    DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(i);
                    if (myDemandInventoryModle.isClick) {
                        if (StringUtil.isSame(tv_change.getText().toString(), "提取新配件")) {
                            if (isButtonClick) {
                                isButtonClick = false;
                                // Tag 1 makes extractNewProd gather all selected rows, so the null
                                // row and position 0 passed here are not read.
                                extractNewProd(1, null, 0);
                            } else {
                                showLoadDialog();
                            }
                        } else if (StringUtil.isSame(tv_change.getText().toString(), "转为网上订单")) {
                            if (isButtonClick) {
                                isButtonClick = false;
                                procurementProdSingle();
                            } else {
                                showLoadDialog();
                            }
                        } else if (StringUtil.isSame(tv_change.getText().toString(), "转为采购入库")) {
                            // Purchase mode sends nothing yet: it opens a full-screen dialog whose
                            // submit button calls purchaseProdSingle. This path neither checks nor
                            // clears isButtonClick.
                            final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
                            View vpl_intentview = LayoutInflater.from(this)
                                    .inflate(R.layout.dialog_u_demand_procurement, null);
                            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogHandle.setContentView(vpl_intentview);
                            // show is skipped while the activity is finishing, since a dialog
                            // cannot be attached to a window that is being torn down; listeners
                            // and sizing are still applied to the unshown dialog.
                            if (!this.isFinishing()) {
                                dialogHandle.show();
                            }
                            // setContentView has already attached vpl_intentview, so the picker
                            // listeners can be bound here whether or not the dialog was shown.
                            lisnerProcurementStart(vpl_intentview, dialogHandle);
                            WindowManager m = getWindowManager(); // 获取屏幕 // 宽、高用
                            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
                            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
                            // Both factors are 1.0, so the dialog covers the whole default
                            // display, measured with the deprecated Display getters.
                            p.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
                            p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
                            dialogHandle.getWindow().setAttributes(p); // 设置生效
                            // Back presses and outside touches cannot close this dialog; only its
                            // own cancel or submit buttons dismiss it.
                            dialogHandle.setCancelable(false);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast("还没有选择任何的配件哦!");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wires every field of the purchase dialog. Each choice can be opened from its text view or
     * from the surrounding row, and the two listeners run the same request and popup. The supplier
     * is the exception: the text view opens a fuzzy-search dialog, while the row opens the history
     * search screen whose result returns through onActivityResult.
     */
    public void lisnerProcurementStart(View v, final Dialog dialogHandle) {
        // Stored on the activity rather than locally so onActivityResult can write the supplier
        // name chosen on the history screen back into this dialog.
        tv_supplier = (TextView) v.findViewById(R.id.tv_supplier);
        RelativeLayout rl_supplier = (RelativeLayout) v.findViewById(R.id.rl_supplier);
        final TextView tv_closeState = (TextView) v.findViewById(R.id.tv_closeState);
        RelativeLayout rl_closeState = (RelativeLayout) v.findViewById(R.id.rl_closeState);
        final TextView tv_freight = (TextView) v.findViewById(R.id.tv_freight);
        RelativeLayout rl_freight = (RelativeLayout) v.findViewById(R.id.rl_freight);
        final TextView tv_freight_money = (TextView) v.findViewById(R.id.tv_freight_money);
        // Cleared on every open so a freight type picked for an earlier receipt is not sent again
        // unless it is picked again; the other ids keep their earlier values.
        freight_moneyId = null;
        RelativeLayout rl_freight_money = (RelativeLayout) v.findViewById(R.id.rl_freight_money);
        et_allFreight = (EditText) v.findViewById(R.id.et_allFreight);
        et_remark = (EditText) v.findViewById(R.id.et_remark);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView tv_procurement = (TextView) v.findViewById(R.id.tv_procurement);
        tv_supplier.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked row comes from the inherited mListSearch at the reported index. Name,
                // id and code are each copied only when present and non-empty, so a row without
                // "code" leaves the previous supplierCode in place.
                showCustomDialog(0, supplierName, 1, new BaseActivity.HandleFullDialogItemClickEvent() {
                    @Override
                    public void setValue(String etStr) {

                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // 选择完，关闭默认dialog
                        if (mfuzzyQueryDialog != null) {
                            if (!isFinishing()) {
                                mfuzzyQueryDialog.dismiss();
                            }
                        }
                        Map map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            supplierName = map.get("myname").toString();
                            tv_supplier.setText(supplierName);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            supplierId = map.get("customerid").toString();
                        }
                        if (!StringUtil.isEmpty(map.get("code"))) {
                            supplierCode = map.get("code").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        supplierId = "";
                        supplierName = "";
                        supplierCode = "";
                        tv_supplier.setText("");
                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_supplier.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 99 ties the returned selection to the supplier branch of
                // onActivityResult.
                Intent intent = new Intent(DemandInventoryActivity.this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "supplier");// 供应商
                startActivityForResult(intent, 99);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_closeState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 结算方式
                 */
                getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        // The inherited getPayTypeList call fills mTypes; the popup is shown only
                        // for a non-empty list, and its items are Maps whose "id" becomes
                        // closeStateId and whose "name" becomes the shown label. A failed request
                        // does nothing.
                        if (mTypes != null && mTypes.size() > 0) {
                            List<Object> paystatus = new ArrayList<>();
                            paystatus.addAll(mTypes);
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 11, paystatus,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            Map type = (Map) obj;
                                            closeStateId = type.get("id").toString();
                                            tv_closeState.setText(StringUtil.getMapValue(type, "name"));
                                        }
                                    }).showAtLocation(tv_closeState, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                }, 7);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_closeState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same settlement picker as on tv_closeState, reached by tapping the surrounding
                // row.
                getPayTypeList(new BaseActivity.GetPayTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        if (mTypes != null && mTypes.size() > 0) {
                            List<Object> paystatus = new ArrayList<>();
                            paystatus.addAll(mTypes);
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 11, paystatus,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            Map type = (Map) obj;
                                            closeStateId = type.get("id").toString();
                                            tv_closeState.setText(StringUtil.getMapValue(type, "name"));
                                        }
                                    }).showAtLocation(tv_closeState, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                }, 7);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_freight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 运输方式
                 */
                getDeliverTypeList(1, 9, new BaseActivity.GetDeliverTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        if (mFreightType != null && mFreightType.size() > 0) {
                            List<Object> paystatus = new ArrayList<>();
                            paystatus.addAll(mFreightType);
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 12, paystatus,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            Map type = (Map) obj;
                                            freightId = type.get("id").toString();
                                            tv_freight.setText(StringUtil.getMapValue(type, "name"));
                                        }
                                    }).showAtLocation(tv_freight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_freight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same delivery-type picker as on tv_freight, reached by tapping the surrounding
                // row.
                getDeliverTypeList(1, 9, new BaseActivity.GetDeliverTypeListRequestResult() {
                    @Override
                    public void sucess() {
                        if (mFreightType != null && mFreightType.size() > 0) {
                            List<Object> paystatus = new ArrayList<>();
                            paystatus.addAll(mFreightType);
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 12, paystatus,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            Map type = (Map) obj;
                                            freightId = type.get("id").toString();
                                            tv_freight.setText(StringUtil.getMapValue(type, "name"));
                                        }
                                    }).showAtLocation(tv_freight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_freight_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonWarehouse.getFreightTypes returns its list as a plain Object; a null
                // result ends the callback, and otherwise each picked GetFreightTypes supplies its
                // id, passed through subZeroAndDot, and its name for the label.
                CommonWarehouse.getFreightTypes(1, DemandInventoryActivity.this, mUser, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        if (object == null) {
                            return;
                        }
                        List getFreightTypeses = (List) object;
                        if (getFreightTypeses != null) {
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 13, getFreightTypeses,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            GetFreightTypes type = (GetFreightTypes) obj;
                                            freight_moneyId = StringUtil.subZeroAndDot(type.id);
                                            tv_freight_money.setText(type.name);
                                        }
                                    }).showAtLocation(tv_freight_money, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_freight_money.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same freight-type picker as on tv_freight_money, reached by tapping the
                // surrounding row.
                CommonWarehouse.getFreightTypes(1, DemandInventoryActivity.this, mUser, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        if (object == null) {
                            return;
                        }
                        List getFreightTypeses = (List) object;
                        if (getFreightTypeses != null) {
                            new SelectPicPopupWindow03(DemandInventoryActivity.this, 13, getFreightTypeses,
                                    new SelectPicPopupWindow03.ClickInemListener() {
                                        @Override
                                        public void result(Object obj) {
                                            GetFreightTypes type = (GetFreightTypes) obj;
                                            freight_moneyId = StringUtil.subZeroAndDot(type.id);
                                            tv_freight_money.setText(type.name);
                                        }
                                    }).showAtLocation(tv_freight_money, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing keeps every chosen id in the activity fields, but the next dialog
                // starts with empty labels, so the submit check requires the picks to be made
                // again.
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_procurement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation reads the shown labels, not the stored ids; freight type, total
                // freight and remarks are optional.
                if (StringUtil.isEmpty(tv_supplier.getText().toString()) || StringUtil.isEmpty(tv_closeState.getText().toString())
                        || StringUtil.isEmpty(tv_freight.getText().toString())) {
                    ToastUtil.showToast("供应商，结算方式，运货方式不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog closes before the request is sent. The next attempt inflates a fresh
                // dialog whose text views start empty, so the check above forces new picks, while
                // supplierId and the other fields, except freight_moneyId, still hold the earlier
                // values until then.
                dialogHandle.dismiss();
                purchaseProdSingle();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 单据生成成功提示
     *
     * @param v
     * @param dialogHandle
     * @param tag 1.网上订单，其他.采购入库单
     */
    public void lisnerIntentStart(View v, final Dialog dialogHandle, final int tag) {
        // Both buttons only dismiss the result dialog; tag 1 shows the online-order wording, and
        // any other tag shows the purchase-receipt wording.
        TextView tv_changeMessage = (TextView) v.findViewById(R.id.tv_changeMessage);
        TextView tv_change_bottmLeft = (TextView) v.findViewById(R.id.tv_change_bottmLeft);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        if (tag == 1) {
            tv_changeMessage.setText("网上订单生成成功");
            tv_change_bottmLeft.setText("继续处理网上订单");
        } else {
            tv_changeMessage.setText("采购入库单生成成功");
            tv_change_bottmLeft.setText("继续处理采购入库单");
        }
        tv_change_bottmLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stops only the pull-to-refresh indicator; callers stop the load-more footer separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 is what makes the response handler clear mList instead of appending
        // to it.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, so the response for that page is appended to
        // the rows already loaded.
        page++;
        getPurPurchases();
    }

    /**
     * 有展开项时拦截列表的触摸事件
     */
    public void setIsScollview() {
        // Returning true consumes the touch so the list cannot scroll while a row is expanded;
        // returning false leaves the event to XListView's normal handling.
        xLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 切换底部数据
     *
     * @param tag 0.提取新配件，1.网上订单，2.采购入库
     */
    public void setBottmData(int tag) {
        // Mode 0 hides select-all; modes 1 and 2 show it. Any other tag leaves the views
        // unchanged. Row flags are not recomputed here, which is why callers follow this with
        // onRefresh so that setIsVisibleSingle runs on the new rows.
        switch (tag) {
            case 0:
                ck_all.setVisibility(View.GONE);
                tv_all.setVisibility(View.GONE);
                tv_change.setText("提取新配件");
                break;
            case 1:
                ck_all.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                tv_change.setText("转为网上订单");
                break;
            case 2:
                ck_all.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                tv_change.setText("转为采购入库");
                break;
        }
        demandInventoryAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化头部数据
     */
    public void setTopData() {
        // Frame and engine codes are filled only in repair-record mode, through HTML-formatted
        // string resources; the image and name are set in both modes.
        if (getIntent().hasExtra("isCarDimensionality")) {
            tv_VIN.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_VIN),
                    StringUtil.parseEmpty(carDimensionalityModle.framecode))));
            tv_engineNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_engineNum),
                    StringUtil.parseEmpty(carDimensionalityModle.enginecode))));
        }
        MyUILUtils.displayImage(carDimensionalityModle.bulletimg, img_title);
        tv_name.setText(StringUtil.parseEmpty(carDimensionalityModle.bullet));
    }

    /**
     * 计算选中数量
     */
    public void setBottomDatas() {
        // Counts ticked rows across the whole of mList, hidden checkboxes included; for example, 3
        // ticked rows out of 5 put "3" into the activity_DemandInventory format.
        int nums = 0;
        for (int i = 0; i < mList.size(); i++) {
            DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(i);
            if (myDemandInventoryModle.isClick) {
                nums++;
            }
        }
        tv_selectNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_DemandInventory), nums + "")));
    }

    /**
     * 设置单选框是否可点击
     */
    public void setIsVisibleSingle() {
        // Recomputes four per-row flags from the row state, its relation flag, its product id or
        // fit-car name, and the current mode. In both convert modes every row gets a visible,
        // ticked checkbox. In extract mode only rows with a state other than S or Y that also have
        // a product id or fit-car name get one; the other rows keep their isClick value. It runs
        // over all of mList on every page load, so after a load-more the convert modes tick again
        // any rows the user unticked earlier.
        for (int i = 0; i < mList.size(); i++) {
            DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(i);
            //先判断状态是否为S或Y
            if (StringUtil.isSame(myDemandInventoryModle.state, "S") || StringUtil.isSame(myDemandInventoryModle.state, "Y")) {
                myDemandInventoryModle.isExVisible = View.GONE;
                if (StringUtil.isSame(myDemandInventoryModle.isrelation, "1")) { //关联了
                    myDemandInventoryModle.isReVisible = View.VISIBLE;
                } else {
                    myDemandInventoryModle.isReVisible = View.GONE;
                }
                if (StringUtil.isSame(tv_change.getText().toString(), "提取新配件")) {
                    myDemandInventoryModle.isCkVisible = View.GONE;
                } else if (StringUtil.isSame(tv_change.getText().toString(), "转为网上订单")) {
                    myDemandInventoryModle.isCkVisible = View.VISIBLE;
                    myDemandInventoryModle.isClick = true;
                } else if (StringUtil.isSame(tv_change.getText().toString(), "转为采购入库")) {
                    myDemandInventoryModle.isCkVisible = View.VISIBLE;
                    myDemandInventoryModle.isClick = true;
                }
            } else {
                //有配件id或车型时可提取
                if ((!StringUtil.isEmpty(StringUtil.parseEmpty(myDemandInventoryModle.prodid))
                        && MyIntegerUtils.parseInt(StringUtil.parseEmpty(myDemandInventoryModle.prodid)) > 0) ||
                        (!StringUtil.isEmpty(StringUtil.parseEmpty(myDemandInventoryModle.fitcarname)))) {
                    myDemandInventoryModle.isExVisible = View.VISIBLE;
                    myDemandInventoryModle.isReVisible = View.VISIBLE;
                    if (StringUtil.isSame(tv_change.getText().toString(), "提取新配件")) {
                        myDemandInventoryModle.isCkVisible = View.VISIBLE;
                        myDemandInventoryModle.isClick = true;
                    } else if (StringUtil.isSame(tv_change.getText().toString(), "转为网上订单")) {
                        myDemandInventoryModle.isCkVisible = View.VISIBLE;
                        myDemandInventoryModle.isClick = true;
                    } else if (StringUtil.isSame(tv_change.getText().toString(), "转为采购入库")) {
                        myDemandInventoryModle.isCkVisible = View.VISIBLE;
                        myDemandInventoryModle.isClick = true;
                    }
                } else {
                    // A row with neither identifier cannot be extracted, so in extract mode its
                    // checkbox is hidden.
                    myDemandInventoryModle.isExVisible = View.GONE;
                    if (StringUtil.isSame(myDemandInventoryModle.isrelation, "1")) { //关联了
                        myDemandInventoryModle.isReVisible = View.VISIBLE;
                    } else {
                        myDemandInventoryModle.isReVisible = View.GONE;
                    }
                    if (StringUtil.isSame(tv_change.getText().toString(), "提取新配件")) {
                        myDemandInventoryModle.isCkVisible = View.GONE;
                    } else if (StringUtil.isSame(tv_change.getText().toString(), "转为网上订单")) {
                        myDemandInventoryModle.isCkVisible = View.VISIBLE;
                        myDemandInventoryModle.isClick = true;
                    } else if (StringUtil.isSame(tv_change.getText().toString(), "转为采购入库")) {
                        myDemandInventoryModle.isCkVisible = View.VISIBLE;
                        myDemandInventoryModle.isClick = true;
                    }
                }
            }
        }
    }

    /**
     * 返回全选是否选中
     */
    public void setAllCheckIsVisible() {
        // Unchecks select-all at the first unticked row, hidden rows included, and checks it only
        // when every row is ticked; an empty list leaves it checked.
        for (int j = 0; j < mList.size(); j++) {
            DemandInventoryModle myDemandInventoryModle = (DemandInventoryModle) mList.get(j);
            if (!myDemandInventoryModle.isClick) {
                ck_all.setChecked(false);
                return;
            }
        }
        ck_all.setChecked(true);
    }

    /****************
     * 网络连接
     ***********************/
    protected void getPurPurchases() {
        // Repair-record mode queries the details of the given repair with the customer's rent and
        // chain ids; vehicle mode queries by brand and vehicle name. Both share the same paging
        // and the same response handler, which also dismisses the loading dialog shown here.
        showLoadDialog();
        Paramats params;
        if (getIntent().hasExtra("isCarDimensionality")) {
            params = new Paramats("CarOwnerAction.GetSerRepairDetails", mUser.rentid);
            params.setParameter("xpartsId", mUser.xpartscompanyid);
            params.setParameter("repairId", carDimensionalityModle.repairid);
            params.setParameter("customerRentId", carDimensionalityModle.rentid);
            params.setParameter("customerChainId", carDimensionalityModle.chainid);
        } else {
            params = new Paramats("CarOwnerAction.GetSerRepairVehicleDetails", mUser.rentid);
            params.setParameter("brand", carDimensionalityModle.brand);
            params.setParameter("Vehicle", carDimensionalityModle.bullet);
            params.setParameter("supperXid", mUser.xpartscompanyid);
        }
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        params.Pager = pager;
        ApiCaller2 api = new ApiCaller2(new GetPurPurchasesListener(this));
        api.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * On success it clears the busy flag and reads the rows from the "table" entry of the
     * response. A non-empty page 1 replaces mList, while later pages append. An empty page 1
     * clears the list and marks it empty; for a later page, an empty result changes nothing except
     * the selected count. Rows are added before the flags and select-all are recomputed, and only
     * then is the adapter notified.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<DemandInventoryModle> list = returnValue.getPersons("table", DemandInventoryModle.class);
            onLoad();
            if (null != list && list.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(list.size());
                xLv.stopLoadMore();
                mList.addAll(list);
                setIsVisibleSingle();
                setAllCheckIsVisible();
                demandInventoryAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    setIsVisibleSingle();
                    setAllCheckIsVisible();
                    demandInventoryAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                }
            }
            setBottomDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(DemandInventoryActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(DemandInventoryActivity.this, getString(R.string.server_error));
            }

            onLoad();
            if (page == 1) {
                mList.clear();
                demandInventoryAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }
    }

    // 提取新配件
    public void extractNewProd(int tag, DemandInventoryModle myDemandInventoryModle, int position) {
        showLoadDialog();
        Paramats params = new Paramats("ProductsAction.SerProductsAdd", mUser.rentid);
        params.setParameter("supperXid", mUser.xpartscompanyid);
        List<DemandInventoryParamat> myDemandInventoryParamats = new ArrayList<>();
        if (tag == 1) {
            for (int i = 0; i < mList.size(); i++) {
                DemandInventoryModle myDemandInventoryModle2 = (DemandInventoryModle) mList.get(i);
                if (myDemandInventoryModle2.isClick) {
                    DemandInventoryParamat myDemandInventoryParamat = new DemandInventoryParamat();
                    myDemandInventoryParamat.BrandName = myDemandInventoryModle2.brandname;
                    myDemandInventoryParamat.DrawingNo = myDemandInventoryModle2.drowingno;
                    myDemandInventoryParamat.FitcarName = myDemandInventoryModle2.fitcarname;
                    myDemandInventoryParamat.Index = i + "";
                    myDemandInventoryParamat.Picurl = myDemandInventoryModle2.defaultimage;
                    myDemandInventoryParamat.ProdName = myDemandInventoryModle2.prodname;
                    myDemandInventoryParamat.RetailPrice = StringUtil.subZeroAndDot(myDemandInventoryModle2.price);
                    myDemandInventoryParamat.ProductSource = myDemandInventoryModle2.productsource;
                    myDemandInventoryParamat.customerProdId = myDemandInventoryModle2.prodid;
                    myDemandInventoryParamat.customerRentId = myDemandInventoryModle2.rentid;
                    myDemandInventoryParamat.customerChainId = myDemandInventoryModle2.chainid;
                    myDemandInventoryParamat.customerCompanyId = "0";
                    myDemandInventoryParamats.add(myDemandInventoryParamat);
                }
            }
        } else {
            DemandInventoryParamat myDemandInventoryParamat = new DemandInventoryParamat();
            myDemandInventoryParamat.BrandName = myDemandInventoryModle.brandname;
            myDemandInventoryParamat.DrawingNo = myDemandInventoryModle.drowingno;
            myDemandInventoryParamat.FitcarName = myDemandInventoryModle.fitcarname;
            myDemandInventoryParamat.Index = position + "";
            myDemandInventoryParamat.Picurl = myDemandInventoryModle.defaultimage;
            myDemandInventoryParamat.ProdName = myDemandInventoryModle.prodname;
            myDemandInventoryParamat.RetailPrice = StringUtil.subZeroAndDot(myDemandInventoryModle.price);
            myDemandInventoryParamat.ProductSource = myDemandInventoryModle.productsource;
            myDemandInventoryParamat.customerProdId = myDemandInventoryModle.prodid;
            myDemandInventoryParamat.customerRentId = myDemandInventoryModle.rentid;
            myDemandInventoryParamat.customerChainId = myDemandInventoryModle.chainid;
            myDemandInventoryParamat.customerCompanyId = "0";
            myDemandInventoryParamats.add(myDemandInventoryParamat);
        }
        // The whole list goes as a single JSON string parameter, serialised with fastjson.
        params.setParameter("productJson", JSON.toJSONString(myDemandInventoryParamats));
        ApiCaller2 api = new ApiCaller2(new ExtractNewProd(this));
        api.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Success clears the busy flag and reloads page one so extracted rows show their new state;
     * failure shows a toast and does not reload.
     */
    private class ExtractNewProd extends DefaultHttpCallback {
        public ExtractNewProd(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(DemandInventoryActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(DemandInventoryActivity.this, getString(R.string.server_error));
            }

        }
    }

    // 转网上订单
    public void procurementProdSingle() {
        showLoadDialog();
        Paramats params = new Paramats("SaleQuoteAction.AddSaleQuoteForSer", mUser.rentid);
        params.setParameter("supperXid", mUser.xpartscompanyid);
        params.setParameter("customerXpartsId", customerXpartsId);
        List<ProcurementProdSingleParamt> myDemandInventoryParamats = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            DemandInventoryModle myDemandInventoryModle2 = (DemandInventoryModle) mList.get(i);
            if (myDemandInventoryModle2.isClick) {
                ProcurementProdSingleParamt myDemandInventoryParamat = new ProcurementProdSingleParamt();
                if (StringUtil.isEmpty(StringUtil.parseEmpty(myDemandInventoryModle2.productid))) {
                    myDemandInventoryParamat.supplierProdid = "0";
                } else {
                    myDemandInventoryParamat.supplierProdid = myDemandInventoryModle2.productid;
                }
                myDemandInventoryParamat.BrandName = myDemandInventoryModle2.brandname;
                myDemandInventoryParamat.Picurl = myDemandInventoryModle2.defaultimage;
                myDemandInventoryParamat.DrawingNo = myDemandInventoryModle2.drowingno;
                myDemandInventoryParamat.FitcarName = myDemandInventoryModle2.fitcarname;
                myDemandInventoryParamat.RetailPrice = myDemandInventoryModle2.price;
                myDemandInventoryParamat.ProdName = myDemandInventoryModle2.prodname;
                myDemandInventoryParamat.ProductSource = myDemandInventoryModle2.productsource;
                myDemandInventoryParamat.customerProdId = myDemandInventoryModle2.prodid;
                myDemandInventoryParamat.customerRentId = myDemandInventoryModle2.rentid;
                myDemandInventoryParamat.customerChainId = myDemandInventoryModle2.chainid;
                myDemandInventoryParamat.customerCompanyId = "0";
                myDemandInventoryParamat.qty = myDemandInventoryModle2.qty;
                myDemandInventoryParamats.add(myDemandInventoryParamat);
            }
        }
        params.setParameter("productJson", JSON.toJSONString(myDemandInventoryParamats));
        ApiCaller2 api = new ApiCaller2(new ProcurementProdSingle(this));
        api.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Success shows the order-created dialog (tag 1) and reloads page one; failure only shows a
     * toast. Both paths clear the busy flag that the online-order tap had set.
     */
    private class ProcurementProdSingle extends DefaultHttpCallback {
        public ProcurementProdSingle(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            final Dialog dialogHandle = new Dialog(DemandInventoryActivity.this, R.style.Theme_Transparent);
            View vpl_intentview =
                    LayoutInflater.from(DemandInventoryActivity.this).inflate(R.layout.dialog_u_demand_intent, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(vpl_intentview);
            if (!DemandInventoryActivity.this.isFinishing()) {
                dialogHandle.show();
            }
            lisnerIntentStart(vpl_intentview, dialogHandle, 1);
            WindowManager m = getWindowManager(); // 获取屏幕 // 宽、高用
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
            // Only the width is set, to 90% of the display, so a 1080-pixel-wide screen gives 972;
            // the height stays as the layout wraps it.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p); // 设置生效
            dialogHandle.setCancelable(false);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(DemandInventoryActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(DemandInventoryActivity.this, getString(R.string.server_error));
            }
        }
    }

    // 转采购入库
    public void purchaseProdSingle() {
        showLoadDialog();
        Paramats params = new Paramats("PurPurchaseAction.AddPurchaseForSer", mUser.rentid);
        params.setParameter("supperXid", mUser.xpartscompanyid);
        params.setParameter("vendorId", supplierId);
        params.setParameter("vendorCode", supplierCode);
        params.setParameter("settlementId", closeStateId);
        params.setParameter("deliveryId", freightId);
        params.setParameter("ischeckvendor", freight_moneyId);
        params.setParameter("remarks", et_remark.getText().toString());
        params.setParameter("totalfreightamt", et_allFreight.getText().toString());

        List<ProcurementProdSingleParamt> myDemandInventoryParamats = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            DemandInventoryModle myDemandInventoryModle2 = (DemandInventoryModle) mList.get(i);
            if (myDemandInventoryModle2.isClick) {
                ProcurementProdSingleParamt myDemandInventoryParamat = new ProcurementProdSingleParamt();
                if (StringUtil.isEmpty(StringUtil.parseEmpty(myDemandInventoryModle2.productid))) {
                    myDemandInventoryParamat.supplierProdid = "0";
                } else {
                    myDemandInventoryParamat.supplierProdid = myDemandInventoryModle2.productid;
                }
                myDemandInventoryParamat.BrandName = myDemandInventoryModle2.brandname;
                myDemandInventoryParamat.Picurl = myDemandInventoryModle2.defaultimage;
                myDemandInventoryParamat.DrawingNo = myDemandInventoryModle2.drowingno;
                myDemandInventoryParamat.FitcarName = myDemandInventoryModle2.fitcarname;
                myDemandInventoryParamat.RetailPrice = myDemandInventoryModle2.price;
                myDemandInventoryParamat.ProdName = myDemandInventoryModle2.prodname;
                myDemandInventoryParamat.ProductSource = myDemandInventoryModle2.productsource;
                myDemandInventoryParamat.customerProdId = myDemandInventoryModle2.prodid;
                myDemandInventoryParamat.customerRentId = myDemandInventoryModle2.rentid;
                myDemandInventoryParamat.customerChainId = myDemandInventoryModle2.chainid;
                myDemandInventoryParamat.customerCompanyId = "0";
                myDemandInventoryParamat.qty = myDemandInventoryModle2.qty;
                myDemandInventoryParamats.add(myDemandInventoryParamat);
            }
        }
        params.setParameter("productJson", JSON.toJSONString(myDemandInventoryParamats));
        ApiCaller2 api = new ApiCaller2(new PurchaseProdSingle(this));
        api.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Success shows the receipt-created dialog (tag 2) at 90% width and reloads page one. Neither
     * path touches isButtonClick, because the purchase path never clears it.
     */
    private class PurchaseProdSingle extends DefaultHttpCallback {
        public PurchaseProdSingle(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            final Dialog dialogHandle = new Dialog(DemandInventoryActivity.this, R.style.Theme_Transparent);
            View vpl_intentview =
                    LayoutInflater.from(DemandInventoryActivity.this).inflate(R.layout.dialog_u_demand_intent, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(vpl_intentview);
            if (!DemandInventoryActivity.this.isFinishing()) {
                dialogHandle.show();
            }
            lisnerIntentStart(vpl_intentview, dialogHandle, 2);
            WindowManager m = getWindowManager(); // 获取屏幕 // 宽、高用
            Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p); // 设置生效
            dialogHandle.setCancelable(false);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(DemandInventoryActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(DemandInventoryActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Tag 1 creates a link between a demand row and a supplier part, sending customer and supplier
     * details plus the header's fit-car UUID as a one-entry productJson list. Any other tag edits
     * an existing link, identified by the row's relationid, and sends only the supplier part
     * fields.
     */
    public void relevanceProd(int tag, DemandInventoryModle myDemandInventoryModle, PartsBean part_data) {
        showLoadDialog();
        Paramats params;
        if (tag == 1) {
            params = new Paramats("CarOwnerAction.AddSerProductRelation", mUser.rentid);
            params.setParameter("supperXid", mUser.xpartscompanyid);
            List<RelevanceProdParamat> myDemandInventoryParamats = new ArrayList<>();
            RelevanceProdParamat myDemandInventoryParamat = new RelevanceProdParamat();
            myDemandInventoryParamat.customerRentId = StringUtil.parseEmpty(myDemandInventoryModle.rentid);
            myDemandInventoryParamat.customerChainId = StringUtil.parseEmpty(myDemandInventoryModle.chainid);
            myDemandInventoryParamat.customerCompanyId = "0";
            myDemandInventoryParamat.supplierProdId = StringUtil.parseEmpty(part_data.prodid);
            myDemandInventoryParamat.supplierProdName = StringUtil.parseEmpty(part_data.name);
            myDemandInventoryParamat.supplierDrawingNo = StringUtil.parseEmpty(part_data.drawingno);
            myDemandInventoryParamat.supplierFitCarName = StringUtil.parseEmpty(part_data.fitcarname);
            myDemandInventoryParamat.customerProdId = StringUtil.parseEmpty(myDemandInventoryModle.prodid);
            myDemandInventoryParamat.customerProdName = StringUtil.parseEmpty(myDemandInventoryModle.prodname);
            myDemandInventoryParamat.customerBrandName = StringUtil.parseEmpty(myDemandInventoryModle.brandname);
            myDemandInventoryParamat.customerFitCarName = StringUtil.parseEmpty(myDemandInventoryModle.fitcarname);
            myDemandInventoryParamat.ProductSource = StringUtil.parseEmpty(myDemandInventoryModle.productsource);
            myDemandInventoryParamat.customerDrawingNo = StringUtil.parseEmpty(myDemandInventoryModle.drowingno);
            myDemandInventoryParamat.customerUUID = StringUtil.parseEmpty("");
            myDemandInventoryParamat.customerFitCarUUID = StringUtil.parseEmpty(carDimensionalityModle.bulletuuid);
            myDemandInventoryParamat.mainKey = "";
            myDemandInventoryParamat.mainKeyUUID = "";
            myDemandInventoryParamats.add(myDemandInventoryParamat);
            params.setParameter("productJson", JSON.toJSONString(myDemandInventoryParamats));
        } else {
            params = new Paramats("CarOwnerAction.EditSerProductRelation", mUser.rentid);
            params.setParameter("supplierProdId", StringUtil.parseEmpty(part_data.prodid));
            params.setParameter("supplierProdName", StringUtil.parseEmpty(part_data.name));
            params.setParameter("supplierDrawingNo", StringUtil.parseEmpty(part_data.drawingno));
            params.setParameter("supplierFitCarName", StringUtil.parseEmpty(part_data.fitcarname));
            params.setParameter("relationId", StringUtil.parseEmpty(myDemandInventoryModle.relationid));
        }
        ApiCaller2 api = new ApiCaller2(new RelevanceProd(this));
        api.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * Success reloads page one so the row's relation state refreshes; failure only shows a toast.
     * The busy flag is not involved.
     */
    private class RelevanceProd extends DefaultHttpCallback {
        public RelevanceProd(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(DemandInventoryActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(DemandInventoryActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * True when no gated request is pending; cleared by the capacity-matching, extract and
     * online-order taps, and set back by the list, extract and online-order callbacks on both
     * success and failure.
     */
    private boolean isButtonClick = true;

    /**
     * Request 99 returns a supplier from the history screen and sets its name and id, but not
     * supplierCode. Requests 100 and 101 return a part to link, adding (tag 1) or editing (tag 2)
     * the relation for the row at the adapter's myPosition. That index must still refer to the
     * same row in mList when the result arrives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK
                && null != data) {
            // 选择供应商
            LiShiSearchHistoryModle myUrlModle = (LiShiSearchHistoryModle) data
                    .getSerializableExtra("historyModle");
            supplierName = myUrlModle.getName();
            supplierId = myUrlModle.getId();
            tv_supplier.setText(supplierName);
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK
                && null != data) {
            PartsBean part_data = (PartsBean) data.getSerializableExtra("part_data");
            relevanceProd(1, (DemandInventoryModle) mList.get(demandInventoryAdapter.myPosition), part_data);
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK
                && null != data) {
            PartsBean part_data = (PartsBean) data.getSerializableExtra("part_data");
            relevanceProd(2, (DemandInventoryModle) mList.get(demandInventoryAdapter.myPosition), part_data);
        }
    }
}
