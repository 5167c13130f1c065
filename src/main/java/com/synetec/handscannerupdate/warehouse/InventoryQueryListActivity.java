/*
 * Shows a paged inventory list that can be searched and sorted, and lets the user change a
 * product's shelf, record a physical count, or move stock to another warehouse from a list row. A
 * search can come from the text box, speech input, hardware-scanner broadcasts, a Bluetooth
 * scanner or the camera scan screen. setScanDatas sends each scan to whichever dialog is open, or
 * into the main search when none is. getkuCunBiao builds the ReportsAction.GetInventoryBrowsing
 * request from barcode, orderBy, isScan and the advanced-search map, and GetkuCunBiao then
 * replaces or appends to mList according to isRefLodPag. The shelf and count dialogs share
 * mListBatchCodes and mListBatchCodesRemoves, which are cleared when a dialog opens and serialised
 * into batchlist on submit; each confirmed change ends in onRefresh, which reloads page 1.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.android.common.listener.IStoreCheckByIdCallback;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.HuojiaXiangqingActivity;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchCallback;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchPresenter;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryQueryListBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryQueryListRvAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryStkidBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.bean.InventoryQueryListBean;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存查询
 *
 */
public class InventoryQueryListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, InventoryQueryListRvAdapt.OnClickMove, OnRefreshLoadMoreListener {
    /**
     * Sent as Pager.PageIndex. onRefresh resets it to 1 and onLoadMore adds 1 before requesting,
     * so it always holds the page most recently asked for. An empty load-more reply does not roll
     * it back, so the next load-more asks for the page after that one.
     */
    int page = 1;//页码
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call, so initView, which sets
     * its adapter and decoration, has to run after the bind.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Rows shown by mInventoryQueryListAdapt. After initView it is never reassigned: the response
     * callbacks clear and refill this same instance and then call notifyDataSetChanged, and
     * onItemClick and moveWhid read rows from it by adapter position.
     */
    List<InventoryQueryListBean> mList;
    /**
     * Holds the dtInventory rows of the last summary reply. Only row 0 is read, to fill the four
     * summary TextViews.
     */
    List<Map<String, Object>> mListHead;
    InventoryQueryListRvAdapt mInventoryQueryListAdapt;
    /**
     * Every caller that wants page 1 reloaded passes this view to onRefresh. onLoad calls finish
     * on it when a list request ends.
     */
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    /**
     * tv_more and lr_kinds swap visibility. A page-1 list reply shows tv_more and hides lr_kinds,
     * and a summary reply does the reverse, so the totals stay visible only until the next
     * refresh.
     */
    TextView tv_more;
    /**
     * tvKinds and tvNums show the summary fields varieties and tlfqty. tv_sort shows the label of
     * the chosen sort order, which onClick maps back to orderBy.
     */
    TextView tvKinds, tvNums, tv_sort;
    /**
     * Show the summary fields tlfamt, formatted by StringUtil.exactValue, and whidwarning.
     */
    TextView tvInwentoryChengben, tvInventoryYujin;
    /**
     * Main search box. Each scan path writes the resolved code here and then copies it back into
     * barcode, so the field and the keyword agree.
     */
    EditText etSearch;
    /**
     * Field definitions returned by the advanced-search screen (request 3). Each entry's name and
     * ctrlType decide which request parameters a matching map entry produces. It stays null until
     * that screen returns RESULT_OK.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    /**
     * Sent as keyword in the list and summary requests and passed to the warning screen. The typed
     * and spoken search handlers also compare it with the box text to spot a repeat of the search
     * that is still loading.
     */
    String barcode;
    /**
     * Read by the list callbacks when the reply arrives, not when the request is sent: 1 clears
     * mList before adding rows, 2 appends them. onRefresh and onLoadMore set it just before
     * calling getkuCunBiao.
     */
    int isRefLodPag = 1; //为1下拉 为2是上拉
    /**
     * Saved advanced-search values. The Integer keys are never read here: an entry is used only
     * when its pag equals the name of one of the dynamicModles entries, and it is always read
     * together with dynamicModles.
     */
    Map<Integer, SaveSearchModel> map;
    /**
     * isEmptyStkid comes from the advanced-search result and is sent only by getkuCunBiao.
     * assignSkidId is the target warehouse id for a quick move. billIsBatchCodeControl is read
     * again from AppContext whenever a dialog opens or a move starts.
     */
    String isEmptyStkid = "", assignSkidId, billIsBatchCodeControl;
    /**
     * Set true only by the typed and spoken search handlers. Every list callback clears it, and so
     * does the early return for a missing mUser, so a failed request cannot leave searching
     * blocked.
     */
    boolean isLoading = false;//防止重复加载
    LinearLayout lr_kinds;
    /**
     * The plain move dialog built in moveWhid. setScanDatas sends scans to et_toSkid only while
     * this dialog is showing.
     */
    Dialog dialogLisner;
    /**
     * Preference store that keeps the move dialog's "move all" checkbox under
     * HuojiaXiangqingActivity.MOVEWHID, "1" for ticked and "2" for not.
     */
    SharedPreferencesHelper sp;
    /**
     * True only for a request started by a scan. getkuCunBiao then sends isScanCode=1, and an
     * empty or failed page-1 reply retries once through getkuCunBiaoSearchDrawingno. Both list
     * callbacks and the summary request set it back to false.
     */
    boolean isScan;
    /**
     * Point at views inside the dialog built most recently: the move target fields come from
     * lisnerItemScan, the batch and shelf inputs from initPriceDialog. Scan handlers write into
     * them, and they stay null until the matching dialog has been opened once.
     */
    EditText et_toSkid, et_toNums, et_search_batch, et_search_stkid;
    /**
     * Server sort key sent as orderBy. An empty string means the default order. It is set only
     * from the sort popup and survives refreshes.
     */
    String orderBy = "";//排序
    /**
     * Root content view inflated in onCreate. It is handed to the Bluetooth scanner and speech
     * helpers on each onResume.
     */
    View view;
    /**
     * Reason label inside the count dialog. The reason popup writes the chosen name here while
     * reasonId keeps its id.
     */
    TextView tv_reason;
    /**
     * Single shelf field of the shelf dialog. It is filled by request-99 camera scans and by
     * hardware scans while the non-batch layout is open.
     */
    LineEditText et_huojia;
    InventoryQueryListBatchCodeAdapter inventoryQueryListBatchCodeAdapter;
    InventoryStkidBatchCodeAdapter inventoryStkidBatchCodeAdapter;

    /**
     * Loads the batch rows for both dialogs and recomputes the counted total through setFirmNums.
     */
    InventoryQueryListPresenter inventoryQueryListPresenter;
    /**
     * Runs the batch-aware move flow. setScanDatas and request 499 forward shelf codes to it while
     * its dialog is showing.
     */
    MoveWhidBatchPresenter moveWhidBatchPresenter;
    /**
     * Batch rows of whichever shelf or count dialog is open. Both dialogs clear it when they open,
     * so only one dialog's batches exist at a time. Each row keeps the loaded quantity
     * batchcodenum and the edited batchcodenumNow, and the submitted quantity is their difference.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    /**
     * Rows the user deleted in the count dialog that already had a batchid. getPanDian sends each
     * of them with quantity 0 minus its loaded count.
     */
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();
    /**
     * Id of the picked difference reason, sent as checkDetailReason. Opening a new count dialog
     * does not reset it, so it keeps the last choice.
     */
    String reasonId;
    /**
     * Price submitted when the user may not see cost. It starts as dis_fprice, becomes fprice when
     * dis_fprice contains "*", and becomes consultprice when the reference-price button is tapped
     * without cost permission.
     */
    String nullNoprice = "";
    /**
     * Which count-dialog input a hardware scan fills: 0 none (a prompt is shown), 1 the batch box,
     * 2 the shelf box. Only the two PDA buttons set it, and opening a dialog does not reset it.
     */
    int batchPDATag = 0;

    /**
     * The root view is inflated into the field before setContentView so that onResume can later
     * pass the same view to the scanner and speech helpers. The presenters are built before
     * initView, whose first load and callbacks use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_inventory_query_list_up, null);
        inventoryQueryListPresenter = new InventoryQueryListPresenter();
        moveWhidBatchPresenter = new MoveWhidBatchPresenter(this);
        setContentView(view);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Wires the header buttons, builds the list adapter over mList and starts the first load. The
     * search-key handler, pull-down, load-more and every later scan all end in getkuCunBiao.
     */
    private void initView() {
        sp = new SharedPreferencesHelper(this);
        findViewById(R.id.ly_inventory_yujin).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("库存查询");
        etSearch = (EditText) findViewById(R.id.et_search);
        tvKinds = (TextView) findViewById(R.id.tv_kinds);
        tvNums = (TextView) findViewById(R.id.tv_num);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(this);
        lr_kinds = (LinearLayout) findViewById(R.id.lr_kinds);
        tv_more.setOnClickListener(this);
        tvInwentoryChengben = (TextView) findViewById(R.id.tv_inwentory_chengben);
        tvInventoryYujin = (TextView) findViewById(R.id.tv_inventory_yujin);
        //初始化list
        mList = new ArrayList<>();
        mListHead = new ArrayList<>();
        // The adapter reports row taps to onItemClick and move taps to moveWhid through
        // setOnClickMove.
        mInventoryQueryListAdapt = new InventoryQueryListRvAdapt(this, mList);
        mInventoryQueryListAdapt.setOnClickMove(this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(mInventoryQueryListAdapt);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the pull-down indicator. onLoad finishes it when the page-1 reply or its retry
        // comes back.
        superSwipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h8));
        rv.addItemDecoration(decoration);

        // Requests page 1 with an empty keyword and the default sort, since barcode and orderBy
        // are still unset.
        getkuCunBiao(page);
        // Runs when the search key fires. If the same text is submitted again while isLoading is
        // true, only the loading dialog is shown and no second request is sent. New text sets
        // isLoading, becomes the keyword and reloads from page 1.
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                //防止重复点击请求服务器
                if (isLoading && etSearch.getText().toString().equals(barcode)) {
                    showLoadDialog();
                    return;
                } else {
                    isLoading = true;
                }
                barcode = etSearch.getText().toString();
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void failue() {

            }
        });


    }

    /**
     * Ignores the arguments and always passes true, true and null to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isLightFont, boolean fitsSystem, View toolbarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * Registers the scanner broadcast, the Bluetooth scanner and speech input each time the screen
     * comes to the front. onPause unregisters the first two, so hardware scans reach setScanDatas
     * only while this screen is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Of the scanner's parsed values only value, barcodePIDStr and originalBarcode are used;
        // skidcartonNum and batchcode are dropped.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String skidcartonNum, String batchcode, String originalBarcode) {
                setScanDatas(value, barcodePIDStr, originalBarcode);
            }


        });
        // Gives the Bluetooth helper the root view so it can attach its scan control to this
        // screen's layout.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, String BarcodePIDStr, String skidcartonNum, String batchcode, final String originalBarcode) {
                setScanDatas(value, BarcodePIDStr, originalBarcode);
            }

            @Override
            public void bleSucess() {
                // setBleImage(1) marks the Bluetooth scanner as connected in the UI, and -1 on
                // failure marks it as disconnected.
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });

        // Speech input fills the search box and then uses the same repeat check as typed input, so
        // a phrase spoken twice during a load does not send two requests.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                etSearch.setText(mesage);
                //防止重复点击请求服务器
                if (isLoading && etSearch.getText().toString().equals(barcode)) {
                    showLoadDialog();
                    return;
                } else {
                    isLoading = true;
                }
                barcode = etSearch.getText().toString();
                onRefresh(superSwipeRefreshLayout);
            }
        });
    }

    public void setScanDatas(String value, String BarcodePIDStr, final String originalBarcode) {
        if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing()) {
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String str = value.substring(value.indexOf("x=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                //只截取货架码
                str = value.substring(value.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                value = str;
            }
            // In the non-batch layout the scan simply replaces the shelf field. In the batch
            // layout lr_stkid is hidden, and the scan becomes the new shelf of every row flagged
            // isScanStkidPDA.
            if (lr_stkid != null && lr_stkid.getVisibility() == View.VISIBLE) {
                et_huojia.setText(value);
            } else {
                // The lr_stkid null check keeps a scan from touching batch rows before the shelf
                // dialog has ever been built.
                if (lr_stkid != null) {
                    boolean isSet = false;
                    for (int i = 0; i < mListBatchCodes.size(); i++) {
                        if (mListBatchCodes.get(i).isScanStkidPDA) {
                            mListBatchCodes.get(i).batchnewstkid = value;
                            isSet = true;
                        }
                    }

                    // No row was chosen for scanner input, so the scan is dropped and the user is
                    // asked to tap a row's input first.
                    if (!isSet) {
                        ToastUtil.showToast(this, "请点击列表的输入框确定扫码放入货架的位置！");
                        return;
                    }
                    // The adapter is refreshed only after at least one row has taken the scanned
                    // shelf.
                    if (inventoryStkidBatchCodeAdapter != null)
                        inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
                }
            }

        } else if (agreeRefundPanDialog != null && agreeRefundPanDialog.isShowing() && !isFinishing()) {
            // The count dialog trims only the "c=" part of a URL scan before sending the value to
            // the box chosen by batchPDATag.
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String str = value.substring(value.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                value = str;
            }
            // With batchPDATag still 0 the scan is discarded with a prompt. 1 fills the batch box
            // and any other value fills the shelf box.
            if (batchPDATag == 0) {
                ToastUtil.showToast(this, "请点击列表的输入框确定扫码放入货架的位置！");
            } else if (batchPDATag == 1) {
                et_search_batch.setText(value);
            } else {
                et_search_stkid.setText(value);
            }
        } else if (dialogLisner != null && dialogLisner.isShowing()) {
            // In the plain move dialog the trimmed scan replaces the target shelf et_toSkid.
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String str = value.substring(value.indexOf("x=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                //只截取货架码
                str = value.substring(value.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                value = str;
            }

            et_toSkid.setText(value);
        } else if (moveWhidBatchPresenter != null && moveWhidBatchPresenter.moveWhidDialog != null && moveWhidBatchPresenter.moveWhidDialog.isShowing() && !isFinishing()) {
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String str = value.substring(value.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                value = str;
            }
            moveWhidBatchPresenter.onActivityPDAResult(value);
        } else {
            // With no dialog open the scan becomes a new search. The box is cleared first, then
            // YCScanUtils resolves the raw code: a recognised code gives model.barcode, and any
            // other goes through Constant.getBarcodePCD. Both branches set isScan so the request
            // sends isScanCode=1 and may retry once.
            etSearch.setText("");
            YCScanUtils.getInstence().setIsYC(InventoryQueryListActivity.this, originalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                @Override
                public void sucess(YCModel model) {
                    barcode = model.barcode;
                    etSearch.setText(barcode);
                    // barcode is read back from the box so that the keyword sent matches the
                    // visible text exactly.
                    barcode = etSearch.getText().toString();
                    isScan = true;
                    onRefresh(superSwipeRefreshLayout);
                }

                @Override
                public void failue() {
                    // Fallback when YCScanUtils reports failure: the original scanned text is
                    // normalised with Constant.getBarcodePCD.
                    barcode = Constant.getBarcodePCD(originalBarcode);
                    etSearch.setText(barcode);
                    barcode = etSearch.getText().toString();
                    isScan = true;
                    onRefresh(superSwipeRefreshLayout);
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume. Clearing the Bluetooth callback stops scans
        // from reaching this screen while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Handles the header and toolbar taps. Scan, advanced search and the warning screen open other
     * screens, tv_more loads totals, and tv_sort opens the sort popup.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan://扫码
                // The counter sits in a one-element array so the anonymous listener can change it.
                // Only the first onHasPermission call opens the camera, so a second report from
                // the permission helper cannot start a second scan screen.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InventoryQueryListActivity.this, MipcaActivityCapture.class);//扫码
                            intent.putExtra("morevalue", 1);
                            // Request code 98 marks a main-search scan in onActivityResult.
                            startActivityForResult(intent, 98);
                        }
                    }

                });

                break;
            case R.id.tv_more:
                // Loads the totals for the current keyword and filters; the reply shows lr_kinds
                // and hides tv_more.
                getReportsActionGetInventoryBrowsingSummary();
                break;
            case R.id.tv_sort: {
                // The popup returns only a position. The label is written to tv_sort and matched
                // back by text to a server sort key, so the labels here and the cases below must
                // stay identical. For example, position 4 is 库存数（升序） and gives orderBy "fqtyasc".
                final List listPupop = new ArrayList();
                listPupop.clear();
                listPupop.add("默认");
                listPupop.add("编码（降序）");
                listPupop.add("编码（升序）");
                listPupop.add("库存数（降序）");
                listPupop.add("库存数（升序）");
                listPupop.add("可用数（降序）");
                listPupop.add("可用数（升序）");
                listPupop.add("货架位（升序）");
                listPupop.add("货架位（降序）");
                new SelectPicPopupWindow04(InventoryQueryListActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // The label is taken from listPupop by the returned position, then read
                        // back from tv_sort for the switch.
                        tv_sort.setText(listPupop.get(pupPosition).toString());
                        String sortName = tv_sort.getText().toString();
                        switch (sortName) {
                            case "默认":
                                orderBy = "";
                                break;
                            case "编码（降序）":
                                orderBy = "codedesc";
                                break;
                            case "编码（升序）":
                                orderBy = "codeasc";
                                break;
                            case "库存数（降序）":
                                orderBy = "fqtydesc";
                                break;
                            case "库存数（升序）":
                                orderBy = "fqtyasc";
                                break;
                            case "可用数（降序）":
                                orderBy = "enableselldesc";
                                break;
                            case "可用数（升序）":
                                orderBy = "enablesellasc";
                                break;
                            case "货架位（升序）":
                                orderBy = "stkidasc";
                                break;
                            case "货架位（降序）":
                                orderBy = "stkiddesc";
                                break;
                        }
                        // A new sort order always reloads from page 1.
                        onRefresh(superSwipeRefreshLayout);
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            }
            case R.id.img_search:
                // Opens the advanced-search screen with pag "8_1". Its result comes back as
                // request 3 with the field definitions and the saved values.
                Intent intent = new Intent(InventoryQueryListActivity.this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "8_1");
                startActivityForResult(intent, 3);
                break;
            case R.id.ly_inventory_yujin:
                // The warning screen gets the advanced-search map and definitions only when
                // definitions exist, and it always gets the current keyword, which may be null.
                Intent intent2 = new Intent(InventoryQueryListActivity.this, StockEarlyWarnActivity.class);
                if (dynamicModles != null && dynamicModles.size() > 0) {
                    intent2.putExtra("map", (Serializable) map);//预处理搜索Map
                    intent2.putExtra("dynamicModles", dynamicModles);
                }
                intent2.putExtra("keywordStr", barcode);
                startActivity(intent2);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    /**
     * Opens stock flow for the tapped row, passing its warehouse, product code, product id and
     * name as strings.
     */
    @Override
    public void onItemClick(int position) {
        // A position at or past the end of mList is ignored.
        if (mList != null && position < mList.size()) {
            Intent intent = new Intent(this, StockFlowActivity.class);
            intent.putExtra("cangId", mList.get(position).whid.toString());
            intent.putExtra("cangName", mList.get(position).whname.toString());
            intent.putExtra("code", mList.get(position).code.toString());
            intent.putExtra("prodId", mList.get(position).prodid.toString());
            intent.putExtra("prodName", mList.get(position).name.toString());
            startActivity(intent);
        }
    }

    /**
     * 修改货架弹框
     */
    Dialog agreeRefundSkidDialog;
    /**
     * Visible only in the non-batch layout of the shelf dialog. setScanDatas reads its visibility
     * to tell which layout is open.
     */
    LinearLayout lr_stkid;

    /**
     * Builds and shows the shelf-edit dialog for one row. When isBatchCodeControl, the row's
     * isbatchcontrol and billIsBatchCodeControl are all "1", it lists the product's batches, each
     * with its own new shelf; otherwise it shows one field prefilled with stkid. isEdit false
     * locks the field unless the row has no shelf and isAdd is true. Confirm checks warehouse
     * rights and then calls getXiuHuoJia.
     */
    public void initDialog(final String whid, final String prodId, final String prodcode, final String vendorid, final String whname, final String stkid, boolean isEdit, boolean isAdd, String isbatchcontrol) {
        agreeRefundSkidDialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_shelf_batch, null);
        lr_stkid = (LinearLayout) view.findViewById(R.id.lr_stkid);
        RelativeLayout rlScan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvUpdateShelf = (TextView) view.findViewById(R.id.tv_update_shelf);
        TextView tvCangInfo = (TextView) view.findViewById(R.id.tv_cangInfo);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);

        // Clears batch rows left by an earlier shelf or count dialog before the new ones load.
        mListBatchCodes.clear();
        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
        // All three flags must equal "1". A missing AppContext value counts as "", which turns the
        // batch layout off.
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1") && StringUtil.isSame(isbatchcontrol, "1") && StringUtil.isSame(billIsBatchCodeControl, "1")) {
            tvCangInfo.setText("当前: " + whname);
            rv.setVisibility(View.VISIBLE);
            lr_stkid.setVisibility(View.GONE);
            inventoryStkidBatchCodeAdapter = new InventoryStkidBatchCodeAdapter(this, mListBatchCodes);
            rv.setAdapter(inventoryStkidBatchCodeAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            // Mode 1 loads batches for shelf editing. Each row's batchnewstkid starts as its
            // current batchstkid, so a row the user leaves alone submits its old shelf, and batch
            // falls back to batchcode when the server leaves it null.
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 1, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback.IGetBatchDataSucess() {
                @Override
                public void getBatch(List<InventoryQueryListBatchCodeBean> mListBatchCodesIn) {
                    if (mListBatchCodesIn != null) {
                        for (int i = 0; i < mListBatchCodesIn.size(); i++) {
                            if (mListBatchCodesIn.get(i).batch == null) {
                                mListBatchCodesIn.get(i).batch = mListBatchCodesIn.get(i).batchcode;
                            }
                            // Starting the new shelf at the current one means getXiuHuoJia sends a
                            // complete batchnewstkid for every row, edited or not.
                            mListBatchCodesIn.get(i).batchnewstkid = mListBatchCodesIn.get(i).batchstkid;
                        }


                        mListBatchCodes.addAll(mListBatchCodesIn);
                    }
                    // The adapter is notified even when the reply is null, so an empty list is
                    // still redrawn.
                    inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
                }
            });

        } else {
            rv.setVisibility(View.GONE);
            lr_stkid.setVisibility(View.VISIBLE);
            tvCangInfo.setText("当前: " + whname + " " + stkid);
        }
        // The same field is later filled by request-99 camera scans and by hardware scans in the
        // non-batch layout.
        et_huojia = (LineEditText) view.findViewById(R.id.et_search);

        et_huojia.setText(stkid);
        // When editing is not allowed, the field, the clear icon, the scan button and the confirm
        // button are disabled or hidden. The only exception is a row with no shelf when isAdd is
        // true, where a first shelf may be set.
        if (!isEdit) {
            if (StringUtil.isEmpty(stkid)) {
                if (!isAdd) {
                    tvUpdateShelf.setVisibility(View.GONE);
                    et_huojia.setBackgroundResource(R.color.color_divider);
                    et_huojia.setEnabled(false);
                    et_huojia.setFocusable(false);
                    et_huojia.setClearIconVisible(false);
                    rlScan.setEnabled(false);
                }
            } else {
                tvUpdateShelf.setVisibility(View.GONE);
                et_huojia.setBackgroundResource(R.color.color_divider);
                et_huojia.setEnabled(false);
                et_huojia.setFocusable(false);
                et_huojia.setClearIconVisible(false);
                rlScan.setEnabled(false);
            }
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing())
                    agreeRefundSkidDialog.dismiss();
            }
        });

        // Confirm runs the warehouse right check for whid before anything is sent. The dialog
        // closes on both outcomes, without waiting for the save reply.
        tvUpdateShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //校验仓库权限
                ComMethodHelper.getGetStoreCheckById(mActivity, whid, new IStoreCheckByIdCallback() {
                    @Override
                    public void sucess() {
                        // The typed text is sent as the new shelf and the row's stkid as
                        // originalStkid, together with mListBatchCodes when batch control is on.
                        getXiuHuoJia(et_huojia.getText().toString(), whid, prodId, prodcode, vendorid, stkid);
                        if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing())

                            agreeRefundSkidDialog.dismiss();
                    }

                    @Override
                    public void failue() {
                        if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing())
                            agreeRefundSkidDialog.dismiss();
                    }
                });

            }
        });
        // Request code 99 returns the camera result into et_huojia.
        rlScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InventoryQueryListActivity.this, MipcaActivityCapture.class);//扫码
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }


                });

            }
        });
        if (agreeRefundSkidDialog != null && !agreeRefundSkidDialog.isShowing() && !isFinishing())
            agreeRefundSkidDialog.show();
        // The dialog is shown first, and its window is then centred, animated and sized to the
        // screen width minus 32dp. For example, on a 1080px screen where 32dp is 96px, it is 984px
        // wide.
        Window window = agreeRefundSkidDialog.getWindow();
        //设置窗口居中
        window.setGravity(Gravity.CENTER);
        //设置弹窗的进入和出来的动画
        window.setWindowAnimations(R.style.mystyle);
        //设置窗口的长和宽
        window.setLayout(CommonUtil.getScreenWidth(InventoryQueryListActivity.this) - CommonUtil.dip2px(this, 32), WindowManager.LayoutParams.WRAP_CONTENT);
        //设置对话框的内容样式
        agreeRefundSkidDialog.setContentView(view);
        // Tapping outside the dialog cancels it without saving.
        agreeRefundSkidDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 库存调整实盘
     */
    Dialog agreeRefundPanDialog;

    /**
     * Builds and shows the physical-count dialog for one row. The user enters a counted quantity
     * and price, may pick a reason and remark, and confirm sends getPanDian after the one-key
     * right check. With full batch control the quantity field is locked and computed from the
     * batch rows, which can be added by text or scan, edited or deleted. Pending pick and shelve
     * counts are loaded after the dialog is shown.
     */
    public void initPriceDialog(final String whid, final String prodId, final String prodcode, final String stkid, final String vendorid, final String whname, final String enablesell, final String fqty, final String fprice, final String dis_fprice, final String consultprice, String isbatchcontrol, final String usedforsell) {
        agreeRefundPanDialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_one_key_inqury, null);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvFlat = (TextView) view.findViewById(R.id.tv_flat);
        final LineEditText et_shipansu = (LineEditText) view.findViewById(R.id.et_shipansu);
        LinearLayout lrShipanprice = (LinearLayout) view.findViewById(R.id.lr_shipanprice);
        final EditText etShipanprice = (EditText) view.findViewById(R.id.et_shipanprice);
        TextView tvZhangMian = (TextView) view.findViewById(R.id.tv_zhangMian);
        TextView tvKeYong = (TextView) view.findViewById(R.id.tv_keYong);
        TextView tvKuCun = (TextView) view.findViewById(R.id.tv_kuCun);
        TextView tvChengBen = (TextView) view.findViewById(R.id.tv_chengBen);
        TextView tvConsultPrice = (TextView) view.findViewById(R.id.tv_consultprice);
        LinearLayout lr_reason = (LinearLayout) view.findViewById(R.id.lr_reason);
        tv_reason = (TextView) view.findViewById(R.id.tv_reason);
        LinearLayout lrReason = (LinearLayout) view.findViewById(R.id.lr_reason_all);
        LinearLayout lr_remark = (LinearLayout) view.findViewById(R.id.lr_remark_all);
        EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        // Read again here, because getPanDian later chooses its batchlist format from this field's
        // value.
        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
        LinearLayout lr_rv = (LinearLayout) view.findViewById(R.id.lr_rv);

        LinearLayout lr_search_batch = (LinearLayout) view.findViewById(R.id.lr_search_batch);
        LinearLayout lr_search_stkid = (LinearLayout) view.findViewById(R.id.lr_search_stkid);
        TextView tv_pda_batch = (TextView) view.findViewById(R.id.tv_pda_batch);
        TextView tv_pda_stkid = (TextView) view.findViewById(R.id.tv_pda_stkid);
        et_search_batch = (EditText) view.findViewById(R.id.et_search_batch);
        et_search_stkid = (EditText) view.findViewById(R.id.et_search_stkid);
        RelativeLayout rl_scan_batch = (RelativeLayout) view.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_stkid = (RelativeLayout) view.findViewById(R.id.rl_scan_stkid);
        RelativeLayout rl_scan_add_batch = (RelativeLayout) view.findViewById(R.id.rl_scan_add_batch);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv);


        // The PDA buttons appear only when Build.MODEL contains one of the listed substrings or
        // starts with "i6". The length check comes before substring(0, 2), so a one-character
        // model name cannot throw.
        String pdaStr = Build.MODEL;
        if (StringUtil.isContain(pdaStr, "MT")
                || StringUtil.isContain(pdaStr, "NFT")
                || StringUtil.isContain(pdaStr, "HT380")
                || StringUtil.isContain(pdaStr, "EDA50")
                || StringUtil.isContain(pdaStr, "ZKC")
                || pdaStr.length() >= 2 && "i6".equals(pdaStr.substring(0, 2))) {
            tv_pda_batch.setVisibility(View.VISIBLE);
            tv_pda_stkid.setVisibility(View.VISIBLE);
        } else {
            tv_pda_batch.setVisibility(View.GONE);
            tv_pda_stkid.setVisibility(View.GONE);
        }

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        lrReason.setVisibility(View.VISIBLE);
        lr_remark.setVisibility(View.VISIBLE);

        // Both lists are cleared so that deletions and rows from a previous dialog are not
        // submitted again.
        mListBatchCodes.clear();
        mListBatchCodesRemoves.clear();
        // In batch mode the counted quantity cannot be typed; it is only ever the value
        // setFirmNums derives from the batch rows.
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1") && StringUtil.isSame(isbatchcontrol, "1") && StringUtil.isSame(billIsBatchCodeControl, "1")) {
            et_shipansu.setBackgroundResource(R.drawable.textround_danhui);
            et_shipansu.setEnabled(false);
            et_shipansu.setClearIconVisible(false);

            lr_rv.setVisibility(View.VISIBLE);

            inventoryQueryListBatchCodeAdapter = new InventoryQueryListBatchCodeAdapter(InventoryQueryListActivity.this, mListBatchCodes);

            // Mode 2 loads batches for counting. Unlike mode 1 it does not touch batchnewstkid.
            // After the rows are added, setFirmNums writes the derived total into et_shipansu
            // before the adapter redraws.
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 2, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback.IGetBatchDataSucess() {
                @Override
                public void getBatch(List<InventoryQueryListBatchCodeBean> mListBatchCodesIn) {
                    if (mListBatchCodesIn != null) {
                        for (int i = 0; i < mListBatchCodesIn.size(); i++) {
                            if (mListBatchCodesIn.get(i).batch == null) {
                                mListBatchCodesIn.get(i).batch = mListBatchCodesIn.get(i).batchcode;
                            }
                        }

                        mListBatchCodes.addAll(mListBatchCodesIn);

                    }

                    inventoryQueryListPresenter.setFirmNums(et_shipansu,mListBatchCodes);

                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();


                }
            });

            // Each change to the batch rows, whether a delete or an edited quantity, recomputes
            // the locked quantity field through setFirmNums.
            inventoryQueryListBatchCodeAdapter.setIInventoryQueryListBatchCodeClick(new InventoryQueryListBatchCodeAdapter.IInventoryQueryListBatchCodeClick() {
                @Override
                public void del(InventoryQueryListBatchCodeBean InventoryQueryListBatchCodeBean) {
                    // Only rows with a batchid exist on the server, so only those are kept for
                    // removal; a row added in this dialog and then deleted just disappears.
                    if (!StringUtil.isEmpty(InventoryQueryListBatchCodeBean.batchid))
                        mListBatchCodesRemoves.add(InventoryQueryListBatchCodeBean);
                    mListBatchCodes.remove(InventoryQueryListBatchCodeBean);
                    inventoryQueryListPresenter.setFirmNums(et_shipansu,mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }

                @Override
                public void changeNum() {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu,mListBatchCodes);
                }
            });
            rv.setAdapter(inventoryQueryListBatchCodeAdapter);


        } else {
            // Without batch control the quantity is typed freely and the clear icon is shown.
            et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
            et_shipansu.setEnabled(true);
            et_shipansu.setClearIconVisible(true);
        }

        LinearLayout lr_occupy = (LinearLayout) view.findViewById(R.id.lr_occupy);
        TextView tv_occupy = (TextView) view.findViewById(R.id.tv_occupy);


        final TextView tv_dPicking = (TextView) view.findViewById(R.id.tv_dPicking);
        final TextView tv_dGrounding = (TextView) view.findViewById(R.id.tv_dGrounding);
        lrReason.setVisibility(View.VISIBLE);
        lr_remark.setVisibility(View.VISIBLE);
        lr_occupy.setVisibility(View.VISIBLE);
        tvFlat.setVisibility(View.GONE);

        // Tapping the reason row loads the reason list from the server every time;
        // GetReportsActionGetDropdownData then shows the picker.
        lr_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择差异原因
                getReportsActionGetDropdownData();
            }
        });

        // The reference-price button is always shown. What it fills depends on the cost
        // permission, as handled in its click listener below.
        tvConsultPrice.setVisibility(View.VISIBLE);
        //账面
        tvZhangMian.setText("账面(" + whname + " " + stkid + ")");
        //可用
        tvKeYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        //库存
        tvKuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        //成本
        tvChengBen.setText("成本:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        //占用
        tv_occupy.setText("占用：" + StringUtil.exactValue(StringUtil.parseEmpty(usedforsell)));

        // nullNoprice starts from the displayed cost. When dis_fprice contains "*" the real fprice
        // is kept instead, so a masked cost never becomes the submitted price.
        etShipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice));
        if (StringUtil.isContain(dis_fprice, "*")) {
            nullNoprice = fprice;
        }

        //无查看成本权限时隐藏实盘成本
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
            etShipanprice.setBackgroundResource(R.color.color_e4e4e4);
            etShipanprice.setEnabled(false);
            etShipanprice.setText("***");
        } else {
            // With permission, a masked cost still locks the field, because fprice is submitted
            // for it anyway.
            if (StringUtil.isContain(dis_fprice, "*")) {
                etShipanprice.setBackgroundResource(R.color.color_e4e4e4);
                etShipanprice.setEnabled(false);
            } else {
                etShipanprice.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                etShipanprice.setEnabled(true);
            }
        }

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreeRefundPanDialog.dismiss();
            }
        });

        // Two paths. Without cost permission, quantity and nullNoprice must be non-empty and the
        // price must parse above 0. With permission, both visible fields must be non-empty. Either
        // path runs getAppPopedomCheck first and closes the dialog only when that passes, so a
        // refused check leaves the input in place.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //无查看成本权限时使用隐藏的成本
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                    // An empty string for nullNoprice also blocks submission, which happens when
                    // dis_fprice parsed to empty.
                    if ("".equals(et_shipansu.getText().toString()) || "".equals(nullNoprice)) {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                        return;
                    }
                    // A hidden price that parses to 0 or less is rejected here. The path with
                    // visible cost has no such check.
                    if (MyIntegerUtils.parseDouble(nullNoprice) <= 0) {
                        ToastUtil.showToast("实盘成本不能为0！");
                        return;
                    }
                    getAppPopedomCheck(new IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            getPanDian(et_shipansu.getText().toString(), nullNoprice, whid, prodId, prodcode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            agreeRefundPanDialog.dismiss();
                        }
                    });

                } else if (!"".equals(et_shipansu.getText().toString()) && !"".equals(etShipanprice.getText().toString())) {
                    // With permission, the typed price is sent unless dis_fprice is masked, in
                    // which case fprice is sent as in the hidden path.
                    getAppPopedomCheck(new IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            if (StringUtil.isContain(dis_fprice, "*")) {
                                getPanDian(et_shipansu.getText().toString(), fprice, whid, prodId, prodcode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            } else {
                                getPanDian(et_shipansu.getText().toString(), etShipanprice.getText().toString(), whid, prodId, prodcode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            }

                            agreeRefundPanDialog.dismiss();
                        }
                    });

                } else {
                    ToastUtil.showToast("实盘数和实盘成本不能为空");
                }
            }
        });

        // Copies the reference price into what will be submitted. Without cost permission it goes
        // only into nullNoprice and the field keeps showing "***".
        tvConsultPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                    ToastUtil.showmToast(InventoryQueryListActivity.this,"填入成功");
                    etShipanprice.setText("***");
                    nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(consultprice));
                } else {
                    etShipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(consultprice)));
                }

            }
        });

        // Sends the book quantity fqty and the displayed cost dis_fprice as the counted values
        // through AddChecklistAndAudit, then closes the dialog at once.
        tvFlat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStockCheckActionAddChecklistAndAudit(fqty, dis_fprice, whid, prodId, vendorid);

                agreeRefundPanDialog.dismiss();
            }
        });
        // Adds one unit for the typed batch and shelf. A row with the same batch and batchstkid
        // gets batchcodenumNow plus 1; otherwise a new row with count 1 and isNewBatch true is
        // appended. Entering batch B1 at shelf S1 twice leaves one row with count 2, and
        // setFirmNums then updates the total.
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty batch box adds nothing. The prompt names a batch or a batch code
                // depending on billIsBatchCodeControl.
                if (StringUtil.isEmpty(et_search_batch.getText().toString())) {
                    if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
                        ToastUtil.showmToast(InventoryQueryListActivity.this, "还未输入任何批次！");
                    } else {
                        ToastUtil.showmToast(InventoryQueryListActivity.this, "还未输入任何批次码！");
                    }

                    return;
                }
                // The confirmation toast is shown before the list is searched, for both the
                // increment and the new-row case.
                ToastUtil.showmToast(InventoryQueryListActivity.this, "添加成功！");
                // The match needs both batch and shelf, so the same batch entered at a second
                // shelf becomes a separate row.
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (StringUtil.isSame(mListBatchCodes.get(i).batch, et_search_batch.getText().toString()) && StringUtil.isSame(mListBatchCodes.get(i).batchstkid, et_search_stkid.getText().toString())) {
                        mListBatchCodes.get(i).batchcodenumNow = MyDoubleUtils.add(mListBatchCodes.get(i).batchcodenumNow, "1");//有可能已经添加过这个批次了
                        if (inventoryQueryListBatchCodeAdapter != null) {
                            inventoryQueryListPresenter.setFirmNums(et_shipansu,mListBatchCodes);
                            inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

                // New rows have no batchid and batchcodenum unset, so getPanDian submits them as
                // new batches.
                InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean = new InventoryQueryListBatchCodeBean();
                inventoryQueryListBatchCodeBean.batchcodenumNow = "1";
                inventoryQueryListBatchCodeBean.batch = et_search_batch.getText().toString();
                inventoryQueryListBatchCodeBean.batchstkid = et_search_stkid.getText().toString();
                inventoryQueryListBatchCodeBean.isNewBatch = true;
                mListBatchCodes.add(inventoryQueryListBatchCodeBean);
                if (inventoryQueryListBatchCodeAdapter != null) {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu,mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }
            }
        });
        // Request code 299 puts the raw originalCode into the batch box, with no URL trimming.
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InventoryQueryListActivity.this, MipcaActivityCapture.class);//扫码
                            intent.putExtra("morevalue", 1);
                            // Request 299 is handled in onActivityResult as a batch-box scan.
                            startActivityForResult(intent, 299);
                        }
                    }


                });

            }
        });
        rl_scan_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InventoryQueryListActivity.this, MipcaActivityCapture.class);//扫码
                            intent.putExtra("morevalue", 1);
                            // Request code 300 returns a shelf code, trimmed from URL form, into
                            // the shelf box.
                            startActivityForResult(intent, 300);
                        }
                    }


                });

            }
        });

        // The two PDA buttons decide which box a hardware scan fills and highlight that box by its
        // background.
        tv_pda_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batchPDATag = 1;
                lr_search_batch.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
                lr_search_stkid.setBackgroundResource(0);
            }
        });
        tv_pda_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                batchPDATag = 2;
                lr_search_batch.setBackgroundResource(0);
                lr_search_stkid.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
            }
        });

        // Shown before its window is configured, then stretched to the full screen width and to
        // parent height.
        agreeRefundPanDialog.show();
        Window window = agreeRefundPanDialog.getWindow();
        //设置窗口居中
        window.setGravity(Gravity.CENTER);
        //设置弹窗的进入和出来的动画
        window.setWindowAnimations(R.style.mystyle);
        //设置窗口的长和宽
        window.setLayout(CommonUtil.getScreenWidth(InventoryQueryListActivity.this), WindowManager.LayoutParams.MATCH_PARENT);
        //设置对话框的内容样式
        agreeRefundPanDialog.setContentView(view);
        agreeRefundPanDialog.setCanceledOnTouchOutside(true);

        // Fetches pending pick and shelve quantities for this warehouse and product. They are
        // filled in after the dialog is already visible.
        getReportsActionGetInOutQtyByProd(whid, prodId, new IGetProdMoreData() {
            @Override
            public void getMoreData(String unpickqty, String unshelvesqty) {
                tv_dPicking.setText("待拣货：" + unpickqty);
                tv_dGrounding.setText("待上架：" + unshelvesqty);
            }
        });
    }



    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Mode 2 tells GetkuCunBiao to append the reply. The page is raised before the request and
        // kept even when the reply is empty.
        isRefLodPag = 2;
        page += 1;
        getkuCunBiao(page);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets to page 1 in replace mode. Every confirmed write in this screen calls this to
        // show the server's new state.
        isRefLodPag = 1;
        page = 1;
        getkuCunBiao(page);
    }

    /**
     * 加载完毕后
     */
    private void onLoad() {
        // Called after every list reply whether it came from pull-down or load-more, so it
        // finishes with both 0 and 1 instead of checking isRefLodPag.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    /**
     * 库存列表请求
     */
    public void getkuCunBiao(int page) {
        // Without a logged-in mUser nothing is sent. The loading dialog and isLoading are cleared
        // so searching is not left blocked.
        if (mUser == null) {
            dismissLoadDialog();
            isLoading = false;
            return;
        }
        this.showLoadDialog();
        // The request carries the tenant id from mUser. The keyword goes through
        // StringUtil.parseEmpty, so a null barcode is passed through that helper before sending.
        Paramats paramats = new Paramats("ReportsAction.GetInventoryBrowsing", mUser.rentid);
        paramats.setParameter("keyword", StringUtil.parseEmpty(barcode));
        paramats.setParameter("orderBy", orderBy);
        // isScanCode is added only for scan-started requests; the summary request adds it under
        // the same rule.
        if (isScan) {
            paramats.setParameter("isScanCode", "1");
        }

        // For each saved value, every field definition whose name equals the value's pag adds
        // parameters by ctrlType (after MyStringUtil.SubZero): 0 and 1 send nameStr under the
        // name, 2 sends keyStr, 3 sends nameStr and keyStr under SuggestModel's text and key, and
        // 4 and 5 send begin_ and end_ pairs. A type-4 field named "date" becomes begin_date and
        // end_date.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                // dynamicModles is read without a null check, and it is assigned together with map
                // when request 3 returns.
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().keyStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        // Sent on every list request; it stays as the last advanced-search result set it.
        paramats.setParameter("isEmptyStkid", isEmptyStkid);
        // Ten rows per page. The callbacks treat a reply with no rows on load-more as the end of
        // the list.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        // The reply goes to GetkuCunBiao, which checks isRefLodPag and isScan at the time the
        // reply arrives.
        ApiCaller2 call = new ApiCaller2(new GetkuCunBiao(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 扫码无结果时按非扫码方式重查库存列表
     */
    public void getkuCunBiaoSearchDrawingno() {
        // Same request as getkuCunBiao with three differences: it never sends isScanCode or
        // isEmptyStkid, it always asks for page 1, and ctrlType 2 sends nameStr instead of keyStr.
        // It is called only when a scan-started request returned nothing or failed.
        if (mUser == null) {
            dismissLoadDialog();
            isLoading = false;
            return;
        }
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInventoryBrowsing", mUser.rentid);
        paramats.setParameter("keyword", StringUtil.parseEmpty(barcode));
        paramats.setParameter("orderBy", orderBy);


        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            // Here ctrlType 2 sends nameStr, as the summary request does, while
                            // getkuCunBiao sends keyStr for the same type.
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }

        Pager pager = new Pager();
        // Always page 1; the page field is left unchanged.
        pager.PageIndex = 1;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 call = new ApiCaller2(new GetkuCunBiaoSearchDrawingno(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    //查库存列表请求回掉
    private class GetkuCunBiao extends DefaultHttpCallback {
        public GetkuCunBiao(Context arg0) {
            super(arg0);
        }

        /**
         * Turns a list reply into rows. Page 1 replaces mList and page 2 appends to it. Each table
         * row gets the dtBatch rows with the same prodid and whid added to its batchList, so one
         * product stored in two warehouses keeps two separate batch lists.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String method) {
            // isLoading is cleared on every reply, so the typed search accepts a repeat of the
            // same text again.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue rf = MyGsonUtils.parseJSON(method, ReturnValue.class);
            // In replace mode lr_kinds is hidden and tv_more shown, so the old totals disappear
            // whenever the list is reloaded. Exceptions inside the block are caught and ignored.
            if (isRefLodPag == 1) {
                lr_kinds.setVisibility(View.GONE);
                tv_more.setVisibility(View.VISIBLE);
                try {
                    mList.clear();
                    List<InventoryQueryListBean> tables = rf.getPersons("table", InventoryQueryListBean.class);
                    List<InventoryQueryListBean> tableBatchCodes = rf.getPersons("dtBatch", InventoryQueryListBean.class);

                    // A nested scan of all batch rows for each table row; with 10 rows and 30
                    // batches that is 300 comparisons.
                    for (int i = 0; i < tables.size(); i++) {
                        for (int j = 0; j < tableBatchCodes.size(); j++) {
                            if (StringUtil.isSame(tables.get(i).prodid, tableBatchCodes.get(j).prodid) && StringUtil.isSame(tables.get(i).whid, tableBatchCodes.get(j).whid)) {
                                tables.get(i).batchList.add(tableBatchCodes.get(j));
                            }
                        }
                    }

                    // A non-empty reply fills the list. An empty reply to a scan clears the view
                    // and retries as a plain keyword search, leaving onLoad to that retry's
                    // callback. Any other empty reply shows an empty list.
                    if (tables != null && tables.size() != 0) {
                        mList.addAll(tables);
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        onLoad();
                    } else if (isScan) {
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        getkuCunBiaoSearchDrawingno();
                    } else {
                        mList.clear();
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        onLoad();
                    }
                } catch (Exception e) {

                }
            } else if (isRefLodPag == 2) {
                // Load-more appends the page. An empty page only finishes the indicator and shows
                // a no-more-data toast.
                List<InventoryQueryListBean> tables = rf.getPersons("table", InventoryQueryListBean.class);
                List<InventoryQueryListBean> tableBatchCodes = rf.getPersons("dtBatch", InventoryQueryListBean.class);

                for (int i = 0; i < tables.size(); i++) {
                    for (int j = 0; j < tableBatchCodes.size(); j++) {
                        if (StringUtil.isSame(tables.get(i).prodid, tableBatchCodes.get(j).prodid) && StringUtil.isSame(tables.get(i).whid, tableBatchCodes.get(j).whid)) {
                            tables.get(i).batchList.add(tableBatchCodes.get(j));
                        }
                    }
                }
                if (tables != null) {
                    if (tables.size() == 0) {
                        onLoad();
                        ToastUtil.showmToast(InventoryQueryListActivity.this, "暂无更多数据！");
                    } else {
                        mList.addAll(tables);
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        onLoad();
                    }
                }
            }
            // Reset after each reply, so only the one request that the scan started is treated as
            // a scan.
            isScan = false;
        }

        /**
         * A failure shows the server Message when there is one, otherwise the generic server
         * error. A scan-started request still falls back to the plain keyword retry, and otherwise
         * the list is emptied.
         */
        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            isLoading = false;
            onLoad();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null && !StringUtil.isEmpty(rvl.Message)) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            mList.clear();
            if (isScan) {
                mInventoryQueryListAdapt.notifyDataSetChanged();
                getkuCunBiaoSearchDrawingno();
            } else {
                mList.clear();
                mInventoryQueryListAdapt.notifyDataSetChanged();
            }
            isScan = false;
        }

    }


    //查库存列表请求回掉
    private class GetkuCunBiaoSearchDrawingno extends DefaultHttpCallback {
        public GetkuCunBiaoSearchDrawingno(Context arg0) {
            super(arg0);
        }

        /**
         * Handles the reply to the plain keyword retry. It merges batches like GetkuCunBiao but
         * never retries again, and onLoad runs first so the indicator always stops.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            isLoading = false;
            onLoad();
            ReturnValue rf = MyGsonUtils.parseJSON(method, ReturnValue.class);
            if (isRefLodPag == 1) {
                lr_kinds.setVisibility(View.GONE);
                tv_more.setVisibility(View.VISIBLE);
                try {
                    mList.clear();
                    final List<InventoryQueryListBean> tables = rf.getPersons("table", InventoryQueryListBean.class);
                    List<InventoryQueryListBean> tableBatchCodes = rf.getPersons("dtBatch", InventoryQueryListBean.class);

                    for (int i = 0; i < tables.size(); i++) {
                        for (int j = 0; j < tableBatchCodes.size(); j++) {
                            if (StringUtil.isSame(tables.get(i).prodid, tableBatchCodes.get(j).prodid) && StringUtil.isSame(tables.get(i).whid, tableBatchCodes.get(j).whid)) {
                                tables.get(i).batchList.add(tableBatchCodes.get(j));
                            }
                        }
                    }

                    // An empty retry leaves mList cleared, and the adapter is notified so the
                    // stale rows vanish.
                    if (tables != null && tables.size() != 0) {
                        mList.addAll(tables);
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                    } else {
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }


            } else if (isRefLodPag == 2) {
                // Reached only if isRefLodPag was changed to 2 before the retry reply arrived; the
                // rows are then appended.
                final List<InventoryQueryListBean> tables = rf.getPersons("table", InventoryQueryListBean.class);
                List<InventoryQueryListBean> tableBatchCodes = rf.getPersons("dtBatch", InventoryQueryListBean.class);
                for (int i = 0; i < tables.size(); i++) {
                    for (int j = 0; j < tableBatchCodes.size(); j++) {
                        if (StringUtil.isSame(tables.get(i).prodid, tableBatchCodes.get(j).prodid) && StringUtil.isSame(tables.get(i).whid, tableBatchCodes.get(j).whid)) {
                            tables.get(i).batchList.add(tableBatchCodes.get(j));
                        }
                    }
                }
                if (tables != null) {
                    if (tables.size() == 0) {

                        // Unlike GetkuCunBiao, onLoad has already run above, so it is not called
                        // again here.
                        ToastUtil.showmToast(InventoryQueryListActivity.this, "暂无更多数据！");
                    } else {
                        mList.addAll(tables);
                        mInventoryQueryListAdapt.notifyDataSetChanged();

                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            isLoading = false;
            onLoad();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null && !StringUtil.isEmpty(rvl.Message)) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 库存汇总请求
     */
    public void getReportsActionGetInventoryBrowsingSummary() {
        // Loads totals for the same keyword and advanced-search filters as the list and sends them
        // to GetInventoryBrowsingSummary. It uses mUser without the null check that getkuCunBiao
        // has.
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInventoryBrowsingSummary", mUser.rentid);
        paramats.setParameter("keyword", StringUtil.parseEmpty(barcode));
        if (isScan) {
            paramats.setParameter("isScanCode", "1");
        }
        // Read above and reset here, so a later list request is no longer treated as a scan.
        isScan = false;
        // Same parameter mapping as getkuCunBiaoSearchDrawingno, including nameStr for ctrlType 2;
        // isEmptyStkid is not sent.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        Pager pager = new Pager();
        // Sends the current page value, even though the reply is a single totals row.
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 call = new ApiCaller2(new GetReportsActionGetInventoryBrowsingSummary(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //库存汇总请求回掉
    private class GetReportsActionGetInventoryBrowsingSummary extends DefaultHttpCallback {
        public GetReportsActionGetInventoryBrowsingSummary(Context arg0) {
            super(arg0);
        }

        /**
         * Fills the totals from row 0 of dtInventory and swaps lr_kinds in for tv_more. With no
         * rows, all four totals are blanked.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            lr_kinds.setVisibility(View.VISIBLE);
            tv_more.setVisibility(View.GONE);
            ReturnValue rf = MyGsonUtils.parseJSON(method, ReturnValue.class);
            List<Map<String, Object>> tables = rf.getDataTableFieldValue("dtInventory");
            mListHead.clear();
            if (tables != null && tables.size() != 0) {
                mListHead.addAll(tables);
                // varieties and tlfqty are shown with StringUtil.subZeroAndDot, tlfamt with
                // StringUtil.exactValue.
                tvKinds.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("varieties").toString()));
                tvNums.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("tlfqty").toString()));
                String fprice = mListHead.get(0).get("tlfamt").toString();
                tvInwentoryChengben.setText(StringUtil.exactValue(fprice));
                tvInventoryYujin.setText(StringUtil.subZeroAndDot(mListHead.get(0).get("whidwarning").toString()));
            } else {
                tvKinds.setText("");
                tvNums.setText("");
                tvInwentoryChengben.setText("");
                tvInventoryYujin.setText("");
            }
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * 修改货架请求
     */
    public void getXiuHuoJia(String stkid, String whid, String prodid, String prodcode, String vendoridStr, String originalStkid) {
        // Saves a shelf change for one product: stkid is the new shelf and originalStkid the old
        // one. With billIsBatchCodeControl "1", every batch row goes into batchlist with an empty
        // batchcode, its batchnewstkid, and batchcodenum equal to batchcodenumNow minus
        // batchcodenum; otherwise batchlist is an empty JSON array.
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("stkId", stkid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodid);
        paramats.setParameter("vendorid", vendoridStr);
        paramats.setParameter("originalStkid", originalStkid);
        List<Map<String, Object>> list = new ArrayList<>();
        if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
            if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
                if (mListBatchCodes.size() > 0) {
                    for (int i = 0; i < mListBatchCodes.size(); i++) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("batchcode", "");
                        // The quantity sent is the change, not the total. A batch loaded at 5 and
                        // still at 5 sends 5 minus 5, which is 0.
                        map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                        map.put("proid", prodid);
                        map.put("mid", "0");
                        map.put("whid", whid);
                        map.put("prodcode", prodcode);
                        map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                        map.put("startdate", "");
                        map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                        map.put("batch", mListBatchCodes.get(i).batch);
                        map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                        // batchstkid is the shelf the batch is on now and batchnewstkid where it
                        // should go; the two are equal for rows the user left alone.
                        map.put("batchnewstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchnewstkid));
                        list.add(map);
                    }
                }
            }
        }
        // The list is serialised to a JSON string, so an empty list is sent as "[]".
        paramats.setParameter("batchlist", JSON.toJSONString(list));
        ApiCaller2 call = new ApiCaller2(new GetXiuHuoJia(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //修改货架请求回掉
    private class GetXiuHuoJia extends DefaultHttpCallback {
        public GetXiuHuoJia(Context arg0) {
            super(arg0);
        }

        /**
         * Records the shelf-change event with MobclickAgent and StatService, then reloads page 1.
         * Any reply that parses shows the success toast.
         */
        @Override
        public void onResponseSuccess(String method) {
            MobclickAgent.onEvent(InventoryQueryListActivity.this, "repertory_alter_storage", UmengparameterUtils.setParameter());
            StatService.onEvent(InventoryQueryListActivity.this, "repertory_alter_storage", "repertory_alter_storage", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue rf = MyGsonUtils.parseJSON(method, ReturnValue.class);
            onRefresh(superSwipeRefreshLayout);
            if (rf != null) {
                ToastUtil.showToast(InventoryQueryListActivity.this.getApplicationContext(), "修改货架成功！");
            } else {
                ToastUtil.showToast(InventoryQueryListActivity.this.getApplicationContext(), getString(R.string.server_error));
            }
        }

        /**
         * A failure only shows the message; the list is not reloaded, so it still shows the old
         * shelf.
         */
        @Override
        public void onResponseFailed(String method) {
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * 库存实盘
     */
    public void getPanDian(String shiPanNums, String nullNoprice, String whid, String prodid, String prodcode, String stkid, String vendorid, String checkDetailReason, String remark) {
        // Submits a physical count: qty and price for one product and place, plus reason and
        // remark. batchlist holds a quantity difference per batch row and, for each removed row, 0
        // minus its loaded count. With billIsBatchCodeControl "1" and prodcode "AB-12", batch "B7"
        // gets batchcode "AB12B7"; a row loaded at 8 and counted 5 sends -3.
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.BalanceUpdateQty", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("vendorid", vendorid);
        paramats.setParameter("stkId", stkid);
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodid);
        paramats.setParameter("qty", shiPanNums);
        paramats.setParameter("price", nullNoprice);
        paramats.setParameter("checkDetailReason", checkDetailReason);
        paramats.setParameter("remark", remark);
        //添加实盘参数：实盘，添加制单人姓名
        paramats.setParameter("createrName", mUser.username);
        paramats.setParameter("createrId", mUser.userid);
        // For any value of billIsBatchCodeControl other than "1" or "0", or with no batch rows at
        // all, batchlist is sent as "[]".
        List<Map<String, Object>> list = new ArrayList<>();
        if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
            if (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0) {
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    // The hyphens are removed from the product code and the batch text is appended
                    // to build the batch code.
                    map.put("batchcode", StringUtil.parseEmpty(prodcode).replaceAll("-", "") + mListBatchCodes.get(i).batch);
                    map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                    map.put("proid", prodid);
                    map.put("mid", "0");
                    map.put("whid", whid);
                    map.put("prodcode", prodcode);
                    map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));

                    map.put("startdate", "");

                    map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                    map.put("batch", StringUtil.parseEmpty(mListBatchCodes.get(i).batch));

                    map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                    list.add(map);
                }
                // Removed rows are sent with 0 minus their loaded count, so a batch loaded at 4
                // and deleted sends -4.
                for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("batchcode", StringUtil.parseEmpty(prodcode).replaceAll("-", "") + mListBatchCodesRemoves.get(i).batch);
                    map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                    map.put("proid", prodid);
                    map.put("mid", "0");
                    map.put("whid", whid);
                    map.put("prodcode", prodcode);
                    map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));

                    map.put("startdate", "");

                    map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                    map.put("batch", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batch));

                    map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                    list.add(map);
                }
            }
        } else if (StringUtil.isSame(billIsBatchCodeControl, "0") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            // With billIsBatchCodeControl "0", the batch text itself is the batch code and the
            // batch field is sent empty.
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("batchcode", mListBatchCodes.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodid);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodcode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));

                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                list.add(map);

            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("batchcode", mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                map.put("proid", prodid);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodcode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));

                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                list.add(map);
            }
        }

        // Serialised the same way as in getXiuHuoJia.
        paramats.setParameter("batchlist", JSON.toJSONString(list));
        ApiCaller2 call = new ApiCaller2(new GetPanDian(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //库存实盘请求回掉
    private class GetPanDian extends DefaultHttpCallback {
        public GetPanDian(Context arg0) {
            super(arg0);
        }

        /**
         * Records the count event, shows the server Message, or the fixed success text when the
         * reply does not parse, and then reloads page 1.
         */
        @Override
        public void onResponseSuccess(String method) {
            //统计打点
            MobclickAgent.onEvent(InventoryQueryListActivity.this, "repertory_dull", UmengparameterUtils.setParameter());
            StatService.onEvent(InventoryQueryListActivity.this, "repertory_dull", "repertory_dull", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ReturnValue rf = MyGsonUtils.parseJSON(method, ReturnValue.class);
            ToastUtil.showToast(rf != null ? rf.Message : "一键盘整成功");
            onRefresh(superSwipeRefreshLayout);
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

    }

    /**
     * 新增盘点单并审核
     *
     */
    public void getStockCheckActionAddChecklistAndAudit(String shiPanNums, String nullNoprice, String whid, String prodid, String vendorid) {

        // Creates and audits a count sheet in one call. vendorid is always "-1". Its only caller
        // is the tvFlat button, which sends the book quantity and displayed cost.
        this.showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.AddChecklistAndAudit", mUser.rentid);
        paramats.setParameter("vendorid", "-1");
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodid);
        paramats.setParameter("realQty", shiPanNums);
        paramats.setParameter("realPrice", nullNoprice);
        ApiCaller2 call = new ApiCaller2(new GetStockCheckActionAddChecklistAndAudit(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //新增盘点单并审核请求回掉
    private class GetStockCheckActionAddChecklistAndAudit extends DefaultHttpCallback {
        public GetStockCheckActionAddChecklistAndAudit(Context arg0) {
            super(arg0);
        }

        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rf = GsonUtil.getPerson(method, ReturnValue.class);
            if (rf != null) {
                ToastUtil.showToast(getApplicationContext(), rf.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            onRefresh(superSwipeRefreshLayout);
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    //一键盘整权限校验
    public void getAppPopedomCheck(final IGetAppPopedomCheck e) {
        // Checks the right for the one-key count button in the module named by the resource codes.
        // The caller's action runs only when the check passes; a failure shows the server message,
        // and the dialog stays open.
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_btnAkeyToConsolidation), new CheckTight() {

            @Override
            public void sucess(String reuslt) {
                if (e != null) {
                    e.sucess();
                }
            }

            @Override
            public void failure(String reuslt) {
                ReturnValue rvl = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (rvl != null) {
                    ToastUtil.showToast(InventoryQueryListActivity.this, rvl.Message);

                } else {
                    ToastUtil.showToast(InventoryQueryListActivity.this, getString(R.string.server_error));
                }
            }
        });

    }

    /**
     * Callback for getAppPopedomCheck. It has only a success method because refusals are handled
     * there.
     */
    public interface IGetAppPopedomCheck {
        void sucess();
    }

    /**
     * Called by the row adapter for a move. After the browse right for the move module passes, the
     * row's fields are copied into a map. Full batch control goes to MoveWhidBatchPresenter, whose
     * success audits the new move document; otherwise the plain move dialog is built.
     */
    @Override
    public void moveWhid(final int position) {

        BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_moveStore_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

            @Override
            public void sucess(String method) {
                //保存传递参数
                final Map<String, Object> map = new HashMap<>();
                // Fields are copied by position from mList when the right check returns, so the
                // row must still be at that position then.
                map.put("whname", mList.get(position).whname);
                map.put("stkid", mList.get(position).stkid);
                map.put("fqty", mList.get(position).fqty);
                map.put("prodid", mList.get(position).prodid);

                map.put("name", mList.get(position).name);
                map.put("whid", mList.get(position).whid);

                map.put("isbatchcontrol", mList.get(position).isbatchcontrol);
                // The same three-flag test as the dialogs, but the row's isbatchcontrol is read
                // from the copied map.
                billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
                if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1") && StringUtil.isSame(map.get("isbatchcontrol") != null ? map.get("isbatchcontrol").toString() : "", "1") && StringUtil.isSame(billIsBatchCodeControl, "1")) {
                    // The presenter reports the created document id and number, which go straight
                    // to the audit request.
                    moveWhidBatchPresenter.moveWhidBatch(map.get("isbatchcontrol") != null ? map.get("isbatchcontrol").toString() : "", map, new MoveWhidBatchCallback.IMoveWhidBatchCallback() {
                        @Override
                        public void moveSucess(String id, String docno) {
                            getStkMoveActionAuditStkMoveDoc(id, docno);
                        }
                    });
                } else {
                    // The plain dialog is rebuilt on every move and kept in dialogLisner so
                    // setScanDatas can tell when it is open.
                    dialogLisner = new Dialog(InventoryQueryListActivity.this, R.style.Theme_Transparent);
                    final View view = LayoutInflater.from(InventoryQueryListActivity.this).inflate(R.layout.dialog_u_move_whid, null);// 获取自定义布局
                    dialogLisner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogLisner.setContentView(view);
                    // It is shown before lisnerItemScan binds its views, so the fields fill in
                    // while the dialog is already visible.
                    if (dialogLisner != null && !dialogLisner.isShowing() && !isFinishing())
                        dialogLisner.show();
                    lisnerItemScan(view, map, dialogLisner);

                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                    WindowManager.LayoutParams dialogLp = dialogLisner.getWindow().getAttributes(); // 获取对话框当前的参数值
                    // A factor of 1.0 makes the dialog the full screen height and width.
                    dialogLp.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
                    dialogLp.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
                    dialogLisner.getWindow().setAttributes(dialogLp);
                }
            }

            @Override
            public void failure(String method) {
                ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
                if (rvl != null) {
                    ToastUtil.showToast(InventoryQueryListActivity.this, rvl.Message);
                } else {
                    ToastUtil.showToast(InventoryQueryListActivity.this, getString(R.string.server_error));
                }

            }
        });

    }

    /**
     * Fills and wires the plain move dialog. Source warehouse and quantity come from map. The last
     * target warehouse is restored from preferences keyed by user id, and if one exists
     * getDefaultStkid prefills its default shelf. Confirm validates the input and calls
     * allMoveProdInfo.
     */
    public void lisnerItemScan(final View view, final Map<String, Object> map, final Dialog dialog) {
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        final TextView tv_whid = (TextView) view.findViewById(R.id.tv_whid);
        final TextView tv_storeNums = (TextView) view.findViewById(R.id.tv_storeNums);
        RelativeLayout rl_toWhid = (RelativeLayout) view.findViewById(R.id.rl_toWhid);
        final TextView tv_toWhid = (TextView) view.findViewById(R.id.tv_toWhid);
        et_toSkid = (EditText) view.findViewById(R.id.et_toSkid);
        ImageView img_scanSkid = (ImageView) view.findViewById(R.id.img_scanSkid);

        et_toNums = (EditText) view.findViewById(R.id.et_toNums);
        TextView tv_allMove = (TextView) view.findViewById(R.id.tv_allMove);
        LinearLayout lr_ck = (LinearLayout) view.findViewById(R.id.lr_ck);

        final CheckBox ck = (CheckBox) view.findViewById(R.id.ck);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        // With a map, the target shelf starts as the source shelf and the quantity as the full
        // stock.
        if (map != null) {
            // Shows whname, or "," followed by stkid when the name is empty; an empty whname and
            // stkid "A3" give ",A3".
            String whid = StringUtil.isEmpty(map.get("whname")) ? "," + (StringUtil.isEmpty(map.get("stkid")) ? "" : map.get("stkid").toString()) : map.get("whname").toString();
            tv_whid.setText(whid);
            tv_storeNums.setText(StringUtil.isEmpty(map.get("fqty")) ? "" : map.get("fqty").toString());

            et_toSkid.setText(StringUtil.isEmpty(map.get("stkid")) ? "" : map.get("stkid").toString());
            et_toNums.setText(StringUtil.isEmpty(map.get("fqty")) ? "" : map.get("fqty").toString());
            lr_ck.setEnabled(true);
            // The checkbox starts from the saved MOVEWHID value, ticked only for "1".
            if (StringUtil.isSame(sp.getString(HuojiaXiangqingActivity.MOVEWHID), "1")) {
                ck.setChecked(true);
            } else {
                ck.setChecked(false);
            }
            lr_ck.setVisibility(View.VISIBLE);
        }
        tv_ok.setText("立即移货");
        SharedPreferencesHelper spHelper = new SharedPreferencesHelper(this);
        // Name and id of the last chosen target are stored per user, so each user gets their own
        // default.
        String toWhid = spHelper.getString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid);
        String toWhidId = spHelper.getString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid);
        if (!StringUtil.isEmpty(toWhid)) {
            tv_toWhid.setText(toWhid);
            assignSkidId = toWhidId;
            // A restored target triggers a warehouse list lookup, and the shelf field is
            // overwritten when the reply names a matching warehouse.
            getDefaultStkid(tv_toWhid.getText().toString(), map.get("prodid").toString(), new IGetDefaultStkid() {
                @Override
                public void getStkid(String stkid) {
                    et_toSkid.setText(StringUtil.parseEmpty(stkid));
                }
            });
        }
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The warehouse picker saves the choice as the new per-user default and sets the target id
        // and that warehouse's stkid straight away.
        rl_toWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //仓库
                new SelectPicPopupWindow02(InventoryQueryListActivity.this, 1, loadDialog, map.get("prodid").toString(), new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        SharedPreferencesHelper sp = new SharedPreferencesHelper(InventoryQueryListActivity.this);
                        sp.putString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, cangModle.getName());
                        sp.putString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, cangModle.getId());
                        tv_toWhid.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        et_toSkid.setText(StringUtil.parseEmpty(cangModle.stkid));
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation((View) view.findViewById(R.id.rl_toWhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });

        // Request code 199 returns a scanned shelf into et_toSkid.
        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(InventoryQueryListActivity.this, MipcaActivityCapture.class);//扫码
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }


                });

            }
        });
        // Keeps the quantity to at most two decimals, turns a lone "." into "0." and drops a
        // leading zero before a digit. Text is rewritten only while the field has focus, so values
        // set by code while it is unfocused pass through unchanged.
        et_toNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 数量最多保留两位小数
                 */
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot: "12.345" has 6 - 1 - 2 = 3 of them, so it
                    // is cut to its first 5 characters, "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s);
                            et_toNums.setSelection(s.length());
                        }
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_toNums.hasFocus()) {
                        et_toNums.setText(s);
                        et_toNums.setSelection(2);
                    }
                }
                // "05" becomes "5" with the cursor after the digit; "0.5" is kept because its
                // second character is the dot.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s.subSequence(1, s.length()));
                            et_toNums.setSelection(1);
                        }
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Compares the typed quantity with the stock shown in tv_storeNums. Reaching it shows
            // and ticks the "move all" box, and going past it caps the value to the stock. With
            // stock 10, typing 12 becomes 10 with the box ticked, while 7 hides and unticks the
            // box.
            @Override
            public void afterTextChanged(Editable s) {
                if (MyIntegerUtils.parseDouble(s.toString()) >= MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {
                    lr_ck.setEnabled(true);
                    ck.setChecked(true);
                    lr_ck.setVisibility(View.VISIBLE);
                    // Capping calls setText, which runs this watcher again with the equal value,
                    // so the box stays ticked.
                    if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {
                        et_toNums.setText(tv_storeNums.getText().toString());
                    }
                } else {
                    lr_ck.setEnabled(false);
                    ck.setChecked(false);
                    lr_ck.setVisibility(View.GONE);
                }
            }
        });

        tv_allMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_toNums.setText(tv_storeNums.getText().toString());
            }
        });
        // Only a tap here saves the checkbox state: "1" when ticked, "2" when not. Changes made by
        // the watcher are not saved.
        lr_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    sp.putString(HuojiaXiangqingActivity.MOVEWHID, "2");
                } else {
                    ck.setChecked(true);
                    sp.putString(HuojiaXiangqingActivity.MOVEWHID, "1");
                }
            }
        });
        // The target warehouse and quantity must not be empty. Sameness is checked by comparing
        // the target name with the source text in tv_whid, not by ids.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String isMove = "0";
                // isMove "1" asks for the move-all behaviour; it follows the box as it stands when
                // confirm is tapped.
                isMove = ck.isChecked() ? "1" : "0";

                if (StringUtil.isEmpty(tv_toWhid.getText().toString()) || StringUtil.isEmpty(et_toNums)) {
                    ToastUtil.showToast(InventoryQueryListActivity.this, "目标仓库，目标数量不能为空！");
                    return;
                } else if (StringUtil.isSame(tv_toWhid.getText().toString(), tv_whid.getText().toString())) {
                    // The source and target texts match, so nothing is sent.
                    ToastUtil.showmToast(InventoryQueryListActivity.this, "相同仓库不允许移货！");
                    return;
                }
                allMoveProdInfo(map, isMove, dialog);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Creates a quick move with one line: the typed quantity goes from the map's warehouse and
     * shelf to assignSkidId and the shelf field. smid "0" and IsQuickmove "1" are fixed. The
     * reply's mid and docno go straight to the audit request, so a move is a create followed by an
     * audit.
     */
    public void allMoveProdInfo(Map<String, Object> map, String isMove, Dialog dialog) {
        this.showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        paramats.setParameter("smid", "0");//传0
        // assignSkidId is sent twice, here as inwhid and again on the line itself.
        paramats.setParameter("inwhid", assignSkidId);
        paramats.setParameter("IsQuickmove", "1");//快速移库
        paramats.setParameter("isMove", isMove);
        List<QuickMoveStoreParmtModle> beans = new ArrayList<>();
        if (map != null) {
            QuickMoveStoreParmtModle bean = new QuickMoveStoreParmtModle();
            bean.prodId = StringUtil.isEmpty(map.get("prodid")) ? "" : map.get("prodid").toString();
            bean.prodname = StringUtil.isEmpty(map.get("name")) ? "" : map.get("name").toString();
            bean.fqty = et_toNums.getText().toString();
            bean.outwhid = StringUtil.isEmpty(map.get("whid")) ? "" : map.get("whid").toString();
            bean.outstkid = StringUtil.isEmpty(map.get("stkid")) ? "" : map.get("stkid").toString();
            bean.inwhid = assignSkidId;
            bean.instkid = et_toSkid.getText().toString();
            beans.add(bean);
            // The source shelf is also sent as originalStkid, as in the shelf-change request.
            paramats.setParameter("originalStkid", StringUtil.isEmpty(map.get("stkid")) ? "" : map.get("stkid").toString());
        }

        // Passed as the structure returned by JSON.toJSON, not as a JSON string as batchlist is.
        paramats.setParameter("table", JSON.toJSON(beans));
        ApiCaller2 call = new ApiCaller2(new AllMoveProdInfo(this, dialog));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class AllMoveProdInfo extends DefaultHttpCallback {
        Dialog dialog;

        public AllMoveProdInfo(Context arg0, Dialog dialog) {
            super(arg0);
            this.dialog = dialog;

        }

        /**
         * The audit starts only when the reply parses. The dialog closes after any success reply,
         * while a failure keeps it open so the user can correct the input.
         */
        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                String id = rvl.getDataFieldValue("mid");
                String docno = rvl.getDataFieldValue("docno");
                getStkMoveActionAuditStkMoveDoc(id, docno);
            }
            if (dialog != null && !isFinishing() && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(InventoryQueryListActivity.this, rvl.Message);
            } else {
                ToastUtil.showToast(InventoryQueryListActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * 库存移货审核
     */
    public void getStkMoveActionAuditStkMoveDoc(String id, String docno) {
        // Second step of each move: audits the move document by id and docno. Success and failure
        // both reload page 1, so the list shows whatever state the server ended in.
        this.showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.AuditStkMoveDoc", mUser.rentid);
        paramats.setParameter("id", id);
        paramats.setParameter("docno", docno);
        ApiCaller2 call = new ApiCaller2(new GetStkMoveActionAuditStkMoveDoc(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //审核请求回掉
    private class GetStkMoveActionAuditStkMoveDoc extends DefaultHttpCallback {
        public GetStkMoveActionAuditStkMoveDoc(Context arg0) {
            super(arg0);
        }

        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rf = GsonUtil.getPerson(method, ReturnValue.class);
            // The reply is parsed but not checked, and the success toast is always shown.
            ToastUtil.showToast(InventoryQueryListActivity.this, "审核成功！");
            onRefresh(superSwipeRefreshLayout);
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(InventoryQueryListActivity.this, rvl.Message);

            } else {
                ToastUtil.showToast(InventoryQueryListActivity.this, getString(R.string.server_error));
            }
            onRefresh(superSwipeRefreshLayout);
        }
    }

    /**
     * 调整差异原因集合
     */
    public void getReportsActionGetDropdownData() {
        // Asks for the dropdown source "checkdetail_reason". The reply opens the picker, which
        // fills tv_reason and reasonId.
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", mUser.rentid);
        paramats.setParameter("data_source", "checkdetail_reason");
        ApiCaller2 call = new ApiCaller2(new GetReportsActionGetDropdownData(this));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //差异原因集合请求回掉
    private class GetReportsActionGetDropdownData extends DefaultHttpCallback {
        public GetReportsActionGetDropdownData(Context arg0) {
            super(arg0);
        }

        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rf = GsonUtil.getPerson(method, ReturnValue.class);
            if (rf != null) {
                // Picker labels are built in the same order as the table rows, so the picked
                // position also indexes the id; choosing the second label takes the id of the
                // second row.
                List<Map<String, Object>> tables = rf.getDataTableFieldValue("data");
                final List place = new ArrayList<>();
                place.clear();
                for (int i = 0; i < tables.size(); i++) {
                    place.add(tables.get(i).get("name") != null ? tables.get(i).get("name").toString() : "");
                }
                new SelectPicPopupWindow04(InventoryQueryListActivity.this, -1, place, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tv_reason.setText(place.get(position).toString());
                        // A row without an id field sets reasonId to "", which getPanDian then
                        // sends.
                        reasonId = tables.get(position).get("id") != null ? tables.get(position).get("id").toString() : "";
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(tv_reason, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(InventoryQueryListActivity.this, rvl.Message);
            } else {
                ToastUtil.showToast(InventoryQueryListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the warehouses and default shelves for a product and reports the stkid of each
     * warehouse whose name equals whName. Matching is by name, not id. Nothing is reported when no
     * name matches, and the callback runs once per matching warehouse.
     */
    public void getDefaultStkid(String whName, String prodids, IGetDefaultStkid iGetDefaultStkid) {
        //获取仓库编号，仓库名称
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetStoreAndStkIdList", mUser.rentid);
        paramats.setParameter("prodId", prodids);
        ApiCaller2 call = new ApiCaller2(new ActivityCutMainAddListener(this, iGetDefaultStkid, whName));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    public interface IGetDefaultStkid {
        void getStkid(String stkid);
    }

    //默认货位请求回掉
    class ActivityCutMainAddListener extends DefaultHttpCallback {
        /**
         * Kept from construction so the reply can be matched against the requested warehouse name.
         */
        IGetDefaultStkid iGetDefaultStkid;
        String whName;

        public ActivityCutMainAddListener(Context arg0, IGetDefaultStkid iGetDefaultStkid1, String whName1) {

            super(arg0);
            iGetDefaultStkid = iGetDefaultStkid1;
            whName = whName1;
        }

        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rf = GsonUtil.getPerson(method, ReturnValue.class);
            if (rf != null) {
                List<CangModle> cangModles = rf.getPersons("table", CangModle.class);
                if (cangModles != null && cangModles.size() != 0) {
                    for (int i = 0; i < cangModles.size(); i++) {
                        if (StringUtil.isSame(cangModles.get(i).getName(), whName)) {
                            if (iGetDefaultStkid != null) {
                                iGetDefaultStkid.getStkid(cangModles.get(i).stkid);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String method) {
            dismissLoadDialog();
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * 获取未审核数量查询
     */
    public void getReportsActionGetInOutQtyByProd(String whid, String prodId, IGetProdMoreData iGetProdMoreData) {
        // Loads the pending pick and shelve quantities for one warehouse and product. A reply that
        // does not parse reports empty strings for both.
        this.showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("whId", whid);
        ApiCaller2 call = new ApiCaller2(new GetReportsActionGetInOutQtyByProd(this, iGetProdMoreData));
        call.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    public interface IGetProdMoreData {
        void getMoreData(String unpickqty, String unshelvesqty);
    }


    //未审核数量请求回掉
    private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback {
        IGetProdMoreData iGetProdMoreData;

        public GetReportsActionGetInOutQtyByProd(Context arg0, IGetProdMoreData iGetProdMoreData1) {
            super(arg0);
            iGetProdMoreData = iGetProdMoreData1;
        }

        @Override
        public void onResponseSuccess(String method) {
            dismissLoadDialog();
            ReturnValue rf = GsonUtil.getPerson(method, ReturnValue.class);
            // Both values start empty, so the callback always receives non-null text even when the
            // reply is missing.
            String unshelvesqty = "";
            String unpickqty = "";
            if (rf != null) {

                unshelvesqty = rf.getDataFieldValue("unshelvesqty");
                unpickqty = rf.getDataFieldValue("unpickqty");

            }
            if (iGetProdMoreData != null) {
                iGetProdMoreData.getMoreData(unpickqty, unshelvesqty);
            }
        }


        @Override
        public void onResponseFailed(String method) {
            ReturnValue rvl = GsonUtil.getPerson(method, ReturnValue.class);
            if (rvl != null) {
                ToastUtil.showToast(getApplicationContext(), rvl.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Handles every screen started for a result here, told apart by request code: 3 advanced
     * search, 98 main scan, 99 shelf-dialog field, 199 move target shelf, 299 batch box, 300 batch
     * shelf box, 399 batch row shelves and 499 shelf for the batch move. Results other than
     * RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 3//高级搜索
                && resultCode == Activity.RESULT_OK) {
            isRefLodPag = 1;
            page = 1;
            // The definitions, saved values and isEmptyStkid are all replaced from the returned
            // intent, and page 1 is then requested in replace mode.
            dynamicModles = (ArrayList<DynamicControlModle>) intent.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) intent.getSerializableExtra("mapModle");//预处理搜索Map
            isEmptyStkid = intent.getStringExtra("isEmptyStkid");
            getkuCunBiao(page);
        } else if (requestCode == 99//扫码
                && resultCode == Activity.RESULT_OK) {
            String productId = intent.getStringExtra("productId");
            // Shelf URLs keep the text after "c=" up to "&". The other fixed URL prefix keeps the
            // text after "p=" up to "&", so "...?p=123&x=1" gives "123".
            if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                String str = productId.substring(productId.indexOf("x=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                //只截取货架码
                str = productId.substring(productId.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                productId = str;

            } else if (productId.contains("http://qr.example/q/?")) {
                productId = productId.substring(productId.indexOf("p=") + 2);
                if (productId.contains("&")) {
                    productId = productId.substring(0, productId.indexOf("&"));
                }
            }

            et_huojia.setText(productId);
        } else if (requestCode == 98//扫码
                && resultCode == Activity.RESULT_OK) {
            // Uses the original code. Unlike setScanDatas, Constant.getBarcodePCD is applied here
            // to the resolved model.barcode as well as to the fallback.
            final String originalBarcode = intent.getStringExtra("originalCode");//原始条码
            YCScanUtils.getInstence().setIsYC(InventoryQueryListActivity.this, originalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                @Override
                public void sucess(YCModel model) {
                    barcode = Constant.getBarcodePCD(model.barcode);
                    etSearch.setText("");
                    etSearch.setText(barcode);
                    isScan = true;
                    onRefresh(superSwipeRefreshLayout);
                }

                @Override
                public void failue() {
                    barcode = Constant.getBarcodePCD(originalBarcode);
                    etSearch.setText("");
                    etSearch.setText(barcode);
                    isScan = true;
                    onRefresh(superSwipeRefreshLayout);
                }
            });
        } else if (requestCode == 199//扫码
                && resultCode == Activity.RESULT_OK) {
            // A scan screen that returns no productId leaves the target shelf unchanged and shows
            // a prompt.
            if (intent != null) {
                String productId = intent.getStringExtra("productId");

                if (productId != null) {
                    if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                        String str = productId.substring(productId.indexOf("x=") + 2);
                        if (str.indexOf("&") > 0) {
                            str = str.substring(0, str.indexOf("&"));
                        }
                        //只截取货架码
                        str = productId.substring(productId.indexOf("c=") + 2);
                        if (str.indexOf("&") > 0) {
                            str = str.substring(0, str.indexOf("&"));
                        }
                        productId = str;
                    }
                    et_toSkid.setText(productId);
                } else {
                    ToastUtil.showToast(this, "未扫到任何信息！");
                }

            }
        } else if (requestCode == 299//批次扫码
                && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The raw originalCode goes into the batch box without URL trimming, and only
                // after checking that the count dialog has been built.
                String productId = intent.getStringExtra("originalCode");
                if (productId != null) {
                    if (et_search_batch != null) {
                        et_search_batch.setText(productId);
                    }
                } else {
                    ToastUtil.showToast(this, "未扫到任何信息！");
                }

            }
        } else if (requestCode == 300//货位扫码
                && resultCode == Activity.RESULT_OK && intent != null) {
            // productId is read from the non-null intent and trimmed like a shelf code before
            // filling the batch shelf box.
            String productId = intent.getStringExtra("productId");
            if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                String str = productId.substring(productId.indexOf("x=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                //只截取货架码
                str = productId.substring(productId.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                productId = str;
            } else if (productId.contains("http://qr.example/q/?")) {
                productId = productId.substring(productId.indexOf("p=") + 2);
                if (productId.contains("&")) {
                    productId = productId.substring(0, productId.indexOf("&"));
                }
            }
            et_search_stkid.setText(productId);
        } else if (requestCode == 399//货架扫码
                && resultCode == Activity.RESULT_OK) {
            //设置货架
            String productId = intent.getStringExtra("productId");
            // Trimmed the same way as for request 99, then written into rows flagged isScanStkid,
            // the camera-scan flag; hardware scans use isScanStkidPDA instead.
            if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                String str = productId.substring(productId.indexOf("x=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                //只截取货架码
                str = productId.substring(productId.indexOf("c=") + 2);
                if (str.indexOf("&") > 0) {
                    str = str.substring(0, str.indexOf("&"));
                }
                productId = str;
            } else if (productId.contains("http://qr.example/q/?")) {
                productId = productId.substring(productId.indexOf("p=") + 2);
                if (productId.contains("&")) {
                    productId = productId.substring(0, productId.indexOf("&"));
                }
            }

            // Every flagged row gets the same new shelf, and the shelf adapter is refreshed
            // afterwards.
            if (mListBatchCodes != null) {
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (mListBatchCodes.get(i).isScanStkid) {
                        mListBatchCodes.get(i).batchnewstkid = productId;
                    }
                }
            }
            if (inventoryStkidBatchCodeAdapter != null)
                inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
        } else if (requestCode == 499//货架扫码
                && resultCode == Activity.RESULT_OK) {
            //设置货架
           String productId = intent.getStringExtra("productId");
           // Only the "c=" part of a shelf URL is trimmed, and the code is then forwarded to the
           // batch move presenter.
           if(productId!=null){
               if (productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")) {
                   //只截取货架码
                   String str = productId.substring(productId.indexOf("c=") + 2);
                   if (str.indexOf("&") > 0) {
                       str = str.substring(0, str.indexOf("&"));
                   }
                   productId = str;
               }
               moveWhidBatchPresenter.onActivityResult(productId);
           }


        }
    }

    public void setIsScollview() {

    }

}
