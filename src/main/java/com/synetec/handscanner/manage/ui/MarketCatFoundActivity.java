/*
 * Android screen for one customer's sales cart. It shows the order header and part lines for
 * danId, or, when xiaLaPag is 2, the customer's list of carts. Parts arrive from the hardware
 * scanner, Bluetooth, the camera or a typed search, and saoInfo sends each code to the server; the
 * State code in the SaoInfo reply then opens a warehouse or batch picker, an urgent or alliance
 * entry dialog, or a password prompt. Every add, edit, delete or audit is an ApiCaller2 request
 * whose inner callback class refreshes the view through getMarkCatPeis, while isButtonClick stops
 * a second overlapping load. Order context fields are written to shared preferences before
 * MarketCatShouGongActivity opens, and several insert requests read them back from there.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import org.apache.commons.lang3.StringUtils;
import android.Manifest;
import android.net.Uri;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.content.DialogInterface;
import android.view.Display;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import android.graphics.drawable.BitmapDrawable;
import android.view.Window;
import com.alibaba.fastjson.JSON;
import java.net.URLDecoder;
import android.view.MotionEvent;
import android.widget.Toast;
import android.widget.GridView;
import com.synetec.handscannerupdate.basis.CommonBase;
import java.util.Set;
import android.text.Html;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import android.widget.BaseAdapter;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscannerupdate.market.MarkActivity;

/**
 * The activity is its own click, pull-to-refresh, item click, scroll and long-click listener. One
 * onClick switch on view id serves the toolbar, bottom bar and add buttons, and onItemClick and
 * onItemLongClick read rows according to xiaLaPag. Requests are built here as Paramats and
 * completed in the DefaultHttpCallback subclasses further down, which write their results back
 * into the shared fields declared below, so most fields are read and written by both the UI
 * handlers and the callbacks.
 */
public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    /**
     * Root view inflated in onCreate. onResume also hands it to the Bluetooth scan helper and the
     * voice helper, which use it as their anchor.
     */
    View view;
    /**
     * view1 and view2 hold the urgent-part and alliance-part layouts inflated on the first State 3
     * scan reply. Later State 3 replies reuse them together with dialog and dialog2 instead of
     * inflating again, so the same dialog views are wired once more by onClickListener3 or
     * onClickListener2_2 on every such scan.
     */
    View view1;
    View view2;
    /**
     * Static handle set to the current instance in onCreate and passed to the Bluetooth long-click
     * setup in onResume. Each new instance overwrites it.
     */
    static public MarketCatFoundActivity activity;
    /**
     * Cart row passed to the last shenHeInfo call, or null when the open order was audited.
     * ShenHeInfo's State -11 path replays shenHeInfo(allData) after the distribution dialog
     * succeeds, so this must still describe the same audit when that dialog finishes.
     */
    AllTrolleyModle allData;

    /**
     * When true, the next GetSaleOrderDetail request also sends etScan's text as prodcode, so only
     * matching lines come back. GetMarkCatPeis clears it on success and on failure, which means
     * each search filters exactly one load; the following refresh or load-more shows the
     * unfiltered list again.
     */
    boolean isSearch;

    //金额审核密码
    String pw1, pw2, pw3;

    /**
     * Bottom summary bar; tapping it, like tapping the customer header, toggles the visibility of
     * relative02.
     */
    RelativeLayout bootmRelative;
    /**
     * Local broadcast manager holding broadcastReceiver. It is registered in onResume and removed
     * only in onDestroy, so order and warehouse broadcasts still arrive while another screen is on
     * top.
     */
    LocalBroadcastManager lbm;
    /**
     * Set by saoInfo. When the next GetMarkCatPeis success sees it true it plays the add sound
     * once and clears it; failure paths clear it without a sound, so a failed scan never beeps.
     */
    boolean isScan;
    /**
     * Set by the picker's confirm button so that the next saoInfo sends cangMaId as storeId
     * exactly once; saoInfo resets it after using it.
     */
    boolean  booMa;

    /**
     * Created in initView rather than initData. The teaching flag check at the end of onCreate and
     * the one in onNewIntent read it, so both must run after initView has built it.
     */
    SharedPreferencesHelper sp;

    TextView addLianMengPei;
    TextView addPei;
    /**
     * Builders for the State 3 urgent and alliance dialogs, created only once. A non-null builder
     * means dialog with view1, or dialog2 with view2, already exists, and SaoInfo shows that
     * dialog again rather than building a new one.
     */
    AlertDialog.Builder alertDialog;
    AlertDialog.Builder alertDialog2;

    /**
     * Order total, shown as "￥" followed by the value. A first-page load parses it from the
     * header's autamt; deleting a line lowers it locally by that line's quantity times price
     * without asking the server.
     */
    Double allDiJiaGe;//当前购物车总金额
    /**
     * Line count shown on the badge. A first-page load takes it from detailRecordCount, and each
     * deleted line lowers it by one.
     */
    int allDiNums;//当前手推车总数量
    /**
     * barCodeTemp and originalCodeTemp hold the arguments of the last saoInfo call, so the
     * password dialog can resend the same scan once a password has been entered.
     */
    String barCodeTemp;
    /**
     * Payment page links taken from the order detail reply. ShenHeInfo's pay-first branch opens
     * ProceedsActivity only when both detail_url and nocheck_gathering_url are non-empty.
     */
    String detail_url;
    //小弹框
    AlertDialog dialog;
    /**
     * Edit dialog of the last getXiuPeis call. It is kept so that a password retry from
     * lisnerItemDialogPass can hand the same dialog back to getXiuPeis, and GetXiuPeis then
     * dismisses it.
     */
    AlertDialog dialogTemp;
    /**
     * Cart icon in the toolbar. It is visible only when an order exists and starts a new, empty
     * cart when tapped.
     */
    ImageView gouWuChe;

    //直送标识    0不直送，1运营直送 2非运营直送
    String isdirectcustomer;  //是否产生下级订货单（0：否；1：经销商直接销售；2：经销商不直接销售）
    ImageView ivBackBtn;
    ImageView ivMoreBtn;
    ImageView ivPhoneBtn;
    TextView jiaGeDiBu;
    TextView keNameDiBu;
    /**
     * mAdapter drives xListView in both modes; mAdapter1 shows price names and values in the price
     * dropdowns; mAdapter2 shows the warehouse or batch choices of a State 2 scan. mAdapter1 and
     * mAdapter2 are recreated each time their popup or picker opens.
     */
    MyAdapter mAdapter;
    MyAdapter1 mAdapter1;
    MyAdapter2 mAdapter2;


    //判断上滑和下拉
    private int mLastFirstPostion;
    /**
     * Top offset of the first visible child at the last onScroll check. It lets onScroll decide
     * whether the list moved up or down while the same row stays first.
     */
    private int mLastFirstTop;
    /**
     * Line the user last tapped in line mode. The edit dialogs and their requests read prodid,
     * whid, id, tax rate and flags from it, so it must be set before onClickListener1,
     * onClickListener2 or onClickListener3 run with mode 1, and before getHistoryMoney in mode 1.
     */
    MarkCatPeisModle markCatPeisNowModle;
    MarketCatFoundModle marketCatFoundModle;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatModel marketCatModel;
    SelectPicPopupWindow02 menuWindow02_3;
    /**
     * Order id of the last audit request. The distribution dialog opened on a State -11 reply
     * receives it together with cusIDDis.
     */
    String midDis;
    /**
     * Add sound, created on the first successful scan refresh and reused with looping off for
     * every later scan.
     */
    MediaPlayer mpAddYi;
    TextView name1;
    TextView numsRound;
    /**
     * numsTemp and xiaoPicTemp hold the quantity and price of the last line edit, so a password
     * retry resends exactly the values the user typed.
     */
    String numsTemp;
    String originalCodeTemp;
    /**
     * Selects which dialog GtHistoryMoney wires once prices arrive: 1 the normal line dialog, 2 an
     * alliance dialog, any other value the urgent dialog. Callers set it before getHistoryMoney
     * because the callback reads it only later, when the reply comes back.
     */
    int pagJi;
    /**
     * First row of the ProductsAction.GetProductInfo reply. fillPriceData looks up each
     * price-table id in it to find that product's price.
     */
    private Map prodMap;
    ProdNewPriceAdapter prodNewPriceAdapter;
    RelativeLayout relative02;
    ImageView saoAdd;
    /**
     * Index into saoMaCangModles of the chosen warehouse or batch. SaoInfo resets it to 0 for each
     * new list, MyAdapter2 sets it on tap, and saoInfo reads it to decide the batch parameter on
     * the rescan.
     */
    int selectCangPosition;
    /**
     * Index of the tapped row, one less than the click position. GtHistoryMoney reads the purchase
     * price of the line at this index.
     */
    int selectNowPosition;
    TextView shouGongAdd;
    /**
     * Pixel threshold used in onScroll. The first row's top offset must change by more than this
     * before relative02 is shown or hidden.
     */
    private int touchSlop;
    TextView tvBottomMoreBtn;
    VINSelectPresenter vinSelectPresenter;
    /**
     * Pull-to-refresh list shared by both modes. The click and long-click handlers subtract one
     * from the position before indexing markCatPeis or allTrollerys.
     */
    XListView xListView;
    ImageView xiaLa;
    TextView xiaLaRound;
    String xiaoPicTemp;
    /**
     * Mode switch: 1 lists the lines of danId, 2 lists the customer's carts. The adapter count,
     * clicks, long clicks, refresh and load-more all branch on it, and GetMarkCatPeis sets it back
     * to 1 whenever lines load.
     */
    int xiaLaPag = 1;
    //进价
    String shangJinJia = "";// 上笔的进价
    //销售价
    String shangShouJia = "";// 上笔的售价
    /**
     * Last purchase, sale and quoted prices, filled by GtHistoryMoney: from the tapped line's
     * purprice when positive, else from the first history row, else "0.00". The dialogs show them
     * and copy them into the price fields when their rows are tapped.
     */
    String shangBaoJia = "";
    /**
     * Order id. Empty means no order exists yet; the first successful add or scan returns the new
     * id in Items[0].Value, which is stored here and in vinAddMarkDocnoBean.docnoId. Almost every
     * request sends it as mid.
     */
    String danId = "";// 单据头的id
    /**
     * Document number from the launch intent; with danId it decides whether the more buttons show
     * and is passed to the share and visit-log helpers.
     */
    String docno = "";
    /**
     * 客户Id
     */
    String keId = "";// 客户的id
    //修改单据的结算方式
    String jieId = "";
    //修改单据的优惠券金额
    String zeRangMoney = "";//填写抹零的金额
    //部门id和名称
    String str_departmentId = "";//部门id
    String str_department = "";//部门
    //送货方式id
    String songId = "";
    //送货地址和备注
    String adress = "";
    String remark = "";//备注
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    /**
     * Customer name from the launch intent, used when no order header exists: in the summary for a
     * new cart, after the last line is deleted, and on the payment screen.
     */
    String keNewName = "";
    String accid = "";
    /**
     * Pay-first flag of the order. "1" adds the pay-first marker to the order number text; it is
     * refreshed from the header on every first-page load.
     */
    String ispayfirst = "";
    /**
     * Tax mode copied from the customer or order header. The tax rate row in the edit dialogs is
     * shown only when it is "*" or "+".
     */
    String taxtype = "";// 客户带过来的计算方式*，+，-
    /**
     * Order or customer tax rate as a fraction. It fills the dialogs' rate field, multiplied by
     * 100, when the line has no storetaxrate of its own, and saoInfo sends it whenever no rate is
     * passed in.
     */
    String taxrate = "";// 客户带过来的计算方式*，+，-的值
    /**
     * Summary of the current lines, rebuilt from markCatPeis on every first-page load and
     * serialized with Gson into preferences under selectPeiInfos before each launch of the manual
     * add screen. Its indices follow markCatPeis, so ShanMarkCatPei removes the same position from
     * both lists.
     */
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
    /**
     * Order header rows of danId; only index 0 is ever read. Each first-page load clears and
     * refills it.
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();

    /**
     * Customer rows from CustomerAction.GetCustomerInfo. Index 0 supplies the phone numbers,
     * pricelocked, the customer id and the customer tax rate.
     */
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<MarkCatTitle2Modle>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();
    /**
     * Carts shown in cart mode; MarkCatTui replaces it on page 1 and extends it on later pages.
     */
    List<AllTrolleyModle> allTrollerys = new ArrayList<AllTrolleyModle>();
    /**
     * Price history rows from the last getHistoryMoney reply; only the first row is read.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
    /**
     * Warehouse or batch choices from a State 2 scan. mAdapter2 shows them, and users holds one
     * display entry for each, at the same index.
     */
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    /**
     * page and pageTui are the current page numbers for lines and carts; isRefLodPag and
     * isRefLodPagTui are 1 when the reply should replace the list and 2 when it should be
     * appended.
     */
    int page = 1;//页码
    int pageTui = 1;//手推车列表页码
    int isRefLodPag = 1;
    int isRefLodPagTui = 1;//是否是第1页数据
    /**
     * Warehouse id chosen in the picker, the popup or a broadcast. SaoInfo clears it, together
     * with stkid and whidTemp, after each reply unless that scan was locked.
     */
    String cangMaId = "";// 仓库的id
    /**
     * Stock id of the chosen warehouse or batch row; saoInfo always sends it.
     */
    String stkid = "";
    /**
     * True only until the first page-1 MarkCatTui reply. That reply, caused by the count request
     * in initView, only sets the cart badge and leaves the list alone; later page-1 replies
     * replace allTrollerys and reset the adapter.
     */
    boolean boo = true;
    /**
     * saoMaPeiId and the sao fields after it hold the product read by position from a State 3 scan
     * reply. The urgent add and the alliance add send these values, and the price history uses
     * saoMaPeiId in mode 2.
     */
    String saoMaPeiId = "";
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";
    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";
    String saoPeiBianMa = "";
    String saoPeiMingCheng = "";
    String saoPeiGuiGe = "";
    String saoShiYong = "";
    String saoCanDi = "";
    String saoDanWei = "";
    String saoPinPai = "";
    //联盟零件
    MengOtherModle mengOtherModle = new MengOtherModle();
    /**
     * Last scanned or typed code. It is replaced by a batch row's prodcode when a batch is chosen
     * in the picker, and State 0 toasts appear only when it is non-empty.
     */
    String barcode = "";
    /**
     * Warehouse name of the current lock. When non-empty, saoInfo sends cangMaId as storeId; the
     * lock button sets it and a broadcast replaces it.
     */
    String selectNowCangName = "";
    /**
     * Supplier name and available count from GetMengNums, shown read-only by onClickListener2.
     */
    String mengDanName = "";
    String mengDanNums = "";
    /**
     * Busy flag for getMarkCatPeis, getMarkCatPeisOrder, setCartDocnoDatas and the audit and quote
     * buttons. A call made while it is false only shows the loading dialog and sends nothing; the
     * matching reply callbacks set it back to true.
     */
    private boolean isButtonClick = true;

    /**
     * When true the more-menu gains a print entry. It becomes true once an order id exists, and
     * stays false for a new cart.
     */
    private boolean isShowPrintBtn = true;
    /**
     * Entries of the bottom more-menu. Share is added in initView for an existing order; print is
     * appended on the first open and then found by name, so it is never added twice.
     */
    private List<BtnModel> btnList = new ArrayList<>();
    /**
     * Batch rows of the line being edited. onClickListener1 clears it when its dialog opens and
     * the batch request fills it; getXiuPeis sends it as batchCodeJson, and the edit callbacks
     * reload one line when it is empty and the whole page otherwise.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();
    /**
     * False while batchNumSucess writes the batch total into numsEdit, so the TextWatcher does not
     * spread that same total back over the batches.
     */
    boolean isBatchChangeBootm = true;
    /**
     * True until the first saoInfo call. With an isChangeMark extra that first scan does not set
     * isScan, so the scan that opened the screen plays no sound.
     */
    boolean isFirst = true;
    /**
     * Position of the row whose swipe layout is open, or -1 when none is. While it is not -1 the
     * touch listener installed by setIsScollview consumes list touches.
     */
    int currentOpen = -1;
    //唯一商品不唯一价格
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Scratch map for getMobileGetProductPriceName, cleared for each price-table row so it holds
     * one entry at a time; the rows are collected into otherPrices, whose names fillPriceData
     * later swaps for this product's prices.
     */
    private final Map pricetableMap = new HashMap<>();

    /**
     * Re-registers every input source each time the screen returns to the front: the local
     * receiver, the hardware scanner, the Bluetooth scanner and voice search. onPause removes the
     * scanner and Bluetooth callbacks, so scans only reach saoInfo while this screen is resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();  //Wifi打印的连接

        // Unregistering before registering keeps a single registration when onResume runs many
        // times. The same action carries both order updates and warehouse choices, told apart in
        // onReceive by the pag extra.
        IntentFilter intentFilter = new IntentFilter("jason.broadcast.CJ");
        lbm.unregisterReceiver(broadcastReceiver);
        lbm.registerReceiver(broadcastReceiver, intentFilter);

        //扫描枪监听
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String s, String barcodePIDStr,String pkNums,String batchcode,String originalCode) {
                // Each scanner result is mirrored into etScan and barcode, then sent with the
                // current lock state; originalCode lets saoInfo flag codes that contain http.
                etScan.setText(s);
                barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "", isLockWhid);
            }
        });

        // A long press on the root view opens the Bluetooth scanner setup.
        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(activity, view);
        // Bluetooth results follow the same path as the hardware scanner, while both connection
        // callbacks only reset the status image with -1.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                etScan.setText(value);
                barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "", isLockWhid);
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImage(-1);
            }
        });

        // A recognized phrase is not searched here. The order context is saved to preferences and
        // the manual add screen opens with searchData set to the phrase and searchVoice set to
        // true.
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String string) {
                //跳转到手工单
                SharedPreferencesHelper aa = new SharedPreferencesHelper(MarketCatFoundActivity.this);

                aa.putString("danId", danId);
                aa.putString("keId", keId);
                // Payment, delivery, department, plate, discount, remark, logistics and freight
                // keys are written only for an existing order; for a new cart those keys keep
                // whatever values were stored earlier.
                if (!"".equals(danId)) {
                    aa.putString("jieId", jieId);
                    aa.putString("songId", songId);
                    aa.putString("str_departmentId", str_departmentId);
                    aa.putString("str_department", str_department);
                    aa.putString("platenumber", platenumber);
                    aa.putString("platenumberId", platenumberId);
                    aa.putString("zeRangMoney", zeRangMoney);
                    aa.putString("remark", remark);
                    aa.putString("wuId", wuId);
                    aa.putString("wuName", wuName);

                    aa.putString("str_yunfei", opamt);
                    aa.putString("str_yunfei_leixing", optype);
                    aa.putString("str_yunfei_shuoming", freightinstructions);
                    aa.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                aa.putString("adress", adress);
                aa.putString("shouHuoRen", shouHuoRen);
                aa.putString("shouHuoPhone", shouHuoPhone);
                // danHao comes from the header only when both an order id and a header row exist;
                // otherwise it is stored empty.
                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    aa.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    aa.putString("danHao", "");
                }
                // The current line summary goes along as JSON, so the manual add screen receives
                // the lines already on the order.
                aa.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));


                Intent inte = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
                inte.putExtra("danId", danId);
                inte.putExtra("pag", "1");
                inte.putExtra("keId", keId);
                inte.putExtra("isScanSearchDocno", true);
                inte.putExtra("searchData", string);
                inte.putExtra("searchVoice", true);
                startActivity(inte);
            }
        });
    }

    /**
     * Stops scanner and Bluetooth delivery while another screen is in front; onResume registers
     * both again when this screen returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePic(null);
    }

    /**
     * The local receiver stays registered from onResume until here, so broadcasts are handled even
     * while another screen covers this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Re-evaluates the teaching overlay when the activity is reused: isVisibleMarkTeaching 0 shows
     * it, and the value 1 written by the last tutorial step hides it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sp.getInt("isVisibleMarkTeaching") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        }else{
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    /**
     * initData must run before initView because initView reads danId, docno and barcode, and sp
     * only exists once initView has run, which the teaching check at the end needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = MarketCatFoundActivity.this;
        lbm = LocalBroadcastManager.getInstance(this);

        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_found, null);
        setContentView(view);
        ButterKnife.bind(this);
        initData();
        initView();

        // A myBarCode extra is scanned at once, so opening this screen from a scan adds that
        // product straight away.
        if(getIntent().hasExtra("myBarCode")){
            saoInfo(getIntent().getStringExtra("myBarCode"), getIntent().getStringExtra("myBarCode"), null, "", isLockWhid);
            barcode = getIntent().getStringExtra("myBarCode");
        }

        // With an isVINAddDocno extra the current context is saved and the manual add screen opens
        // in VIN mode on top of this one.
        if(getIntent().hasExtra("isVINAddDocno")){
            SharedPreferencesHelper aa = new SharedPreferencesHelper(MarketCatFoundActivity.this);

            aa.putString("danId", danId);
            aa.putString("keId", keId);
            if (!"".equals(danId)) {
                aa.putString("jieId", jieId);
                aa.putString("songId", songId);
                aa.putString("str_departmentId", str_departmentId);
                aa.putString("str_department", str_department);
                aa.putString("platenumber", platenumber);
                aa.putString("platenumberId", platenumberId);
                aa.putString("zeRangMoney", zeRangMoney);
                aa.putString("remark", remark);
                aa.putString("wuId", wuId);
                aa.putString("wuName", wuName);

                aa.putString("str_yunfei", opamt);
                aa.putString("str_yunfei_leixing", optype);
                aa.putString("str_yunfei_shuoming", freightinstructions);
                aa.putString("str_yunfei_shuoming_id", freightinstructionsid);
            }
            aa.putString("adress", adress);
            aa.putString("shouHuoRen", shouHuoRen);
            aa.putString("shouHuoPhone", shouHuoPhone);
            if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                aa.putString("danHao", markCatTitles.get(0).getDocno());
            } else {
                aa.putString("danHao", "");
            }
            aa.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));


            Intent inte = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
            inte.putExtra("danId", danId);
            inte.putExtra("pag", "1");
            inte.putExtra("keId", keId);
            inte.putExtra("isVINAddDocno", true);
            startActivity(inte);
        }

        if (sp.getInt("isVisibleMarkTeaching") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        }else{
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    TextView name2;
    TextView name3;
    TextView mengName;
    /**
     * Price names and values from the last getHistoryMoney reply, appended together so index i of
     * both lists describes the same option; the dropdowns write the value at the tapped index into
     * the sale price.
     */
    List<Object> listKeyMomey = new ArrayList<Object>();
    List<Object> listValuesMomey = new ArrayList<Object>();
    /**
     * Reused State 3 alliance dialog; SaoInfo dismisses it when the urgent dialog is shown and
     * dismisses dialog when this one is shown.
     */
    AlertDialog dialog2;
    private String optype;  //0客户承担，1商户承担
    /**
     * Order number line: number, payment and delivery names, with a pay-first marker when
     * ispayfirst is "1", or a placeholder text when there is no header row.
     */
    TextView danHaoinfo;
    ImageView bianJi;
    private String opamt;  //运费
    private String freightinstructions;  //运费说明
    private String freightinstructionsid;  //运费说明id
    TextView baoJiaDan;
    TextView shenHe;
    /**
     * One-shot warehouse id for the next scan, set by the picker's confirm and cleared by saoInfo
     * after it is sent or by SaoInfo after an unlocked reply.
     */
    String whidTemp;
    RelativeLayout relative;
    ImageView erWeiMa;
    RelativeLayout cangSelece;
    TextView dianName;
    /**
     * Customer id for the distribution dialog; set from the customer header and, before a cart
     * audit, from that cart's customer.
     */
    String cusIDDis;
    String nocheck_gathering_url;

    /**
     * Cart count shown on the cart badge; set from recordCount by MarkCatTui and lowered by one
     * when a cart is deleted.
     */
    int ds;

    /**
     * Price table dialog, created once by initNewPriceDialog and shown again for every later price
     * table load.
     */
    Dialog dialogHandle;

    /**
     * Display state of one row in the warehouse picker, kept in users at the same index as
     * saoMaCangModles. imageVisible equal to View.VISIBLE, which is 0, marks the chosen row, and
     * that is what the picker buttons search for; MyAdapter2 applies the sizes and colours.
     */
    class User {
        int imageVisible;//图片显示
        float cangSize;//仓库字体大小
        String cangYanSe;//仓库颜色
        float keYongSize;//可用字体大小
        String keYongYanSe;//可用颜色

        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }

    /**
     * One User per picker row, rebuilt unselected for every State 2 reply.
     */
    List<User> users = new ArrayList<>();

    /**
     * Handles the action registered in onResume. A pag extra of "1" means an order changed on
     * another screen: the new danId is taken and header and lines reload. Any other pag is a
     * warehouse choice that replaces cangMaId and removes the scan lock.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("1".equals(intent.getStringExtra("pag"))) {
                Log.e("手机助手打印--", "添加配件进来");
                // The scan-billing analytics event fires only when this broadcast gives a cart its
                // first order.
                if (StringUtil.isEmpty(danId)) {
                    MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(MarketCatFoundActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                danId = intent.getStringExtra("danId");
                vinAddMarkDocnoBean.docnoId = danId;

                isShowPrintBtn = true;
                getMartCatTitle();
                getMarkCatPeis(page, danId);
                if (!StringUtil.isEmpty(danId)) {
                    // A str_isSaleStoreMinusQty of "1" hides the audit button and relabels the
                    // quote button; any other value shows both buttons.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//不走审核状态
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("转销售单");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {//走审核状态
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                Log.e("手机助手打印--", "仓库进来");
                cangMaId = intent.getStringExtra("cangId");

                // A broadcast warehouse choice drops the one-shot whidTemp and the lock; the lock
                // icon is grey only for the no-warehouse name and blue for any real warehouse.
                whidTemp = "";
                isLockWhid = false;

                selectNowCangName = intent.getStringExtra("cangName");
                if(selectNowCangName.equals("不分仓")){
                    imgLock.setImageResource(R.mipmap.suo_hui);
                }else{
                    imgLock.setImageResource(R.mipmap.suo_lan);
                }
            }
        }
    };
    TextView tv_danHao;


    /**
     * Current order id, number and customer, published in AppContext under vinAddMarkDocnoBean by
     * initData. Every place that changes danId also updates docnoId, so other screens reading the
     * bean see the current order.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();//记录当前单号信息

    ImageView img_search;
    TextView tv_VIN;
    RelativeLayout newCat;

    /**
     * Backing list of prodNewPriceAdapter; fillPriceData replaces its contents before the price
     * dialog is shown.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Product id sent to ProductsAction.GetProductInfo; it is set just before
     * getMobileGetProductPriceName runs.
     */
    String idStr = "";
    /**
     * Scan and search field. Scanner, Bluetooth, camera and VIN results are written into it, and
     * searches and the line filter read its text.
     */
    @BindView(R.id.et_scan)
    LineEditText etScan;//扫描枪输入
    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    /**
     * Blocks a second price table load while one is running. It is released when the name request
     * fails or yields nothing, and when GetProductsInfos answers either way.
     */
    boolean isLoadingPrice = false; // 是否加载中的状态
//车牌号
    public String platenumber;//车牌号



    public String platenumberId;//车牌ID
    /**
     * Lock state passed through saoInfo into SaoInfo; when true, the chosen warehouse and stock id
     * survive the reply and are reused by later scans.
     */
    boolean isLockWhid;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;
    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;
    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;
    /**
     * 列表扫码模块
     */
    @BindView(R.id.lr_scan_head)
    LinearLayout lrScanHead;

    /**
     * Copies the launch extras into the fields; an absent extra yields null. Logistics and remark
     * come from preferences instead, and vinAddMarkDocnoBean is published through AppContext so
     * other screens see the order.
     */
    private void initData() {
        vinSelectPresenter = new VINSelectPresenter();
        // This local helper shadows the field sp, which initView creates later.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        wuId = sp.getString("wuId");
        wuName = sp.getString("wuName");
        remark = sp.getString("remark");
        danId = getIntent().getStringExtra("danId");
        docno = getIntent().getStringExtra("danHao");
        vinAddMarkDocnoBean.docnoId = danId;
        vinAddMarkDocnoBean.docno = docno;
        keId = getIntent().getStringExtra("keId");
        str_departmentId = getIntent().getStringExtra("str_departmentId");
        str_department = getIntent().getStringExtra("str_department");
        platenumber = getIntent().getStringExtra("platenumber");
        platenumberId = getIntent().getStringExtra("platenumberId");
        keNewName = getIntent().getStringExtra("keNewName");
        accid = getIntent().getStringExtra("acc_id");
        ispayfirst = getIntent().getStringExtra("ispayfirst");
        jieId = getIntent().getStringExtra("jieId");
        songId = getIntent().getStringExtra("songId");
        zeRangMoney = getIntent().getStringExtra("zeRangMoney");
        opamt = getIntent().getStringExtra("str_yunfei");
        optype = getIntent().getStringExtra("str_yunfei_leixing");
        freightinstructions = getIntent().getStringExtra("str_yunfei_shuoming");
        freightinstructionsid = getIntent().getStringExtra("str_yunfei_shuoming_id");
        taxtype = getIntent().getStringExtra("taxtype");
        isdirectcustomer = getIntent().getStringExtra("isdirectcustomer");
        if (getIntent().hasExtra("myBarCode")) {
            barcode = getIntent().getStringExtra("myBarCode");
        }
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
    }

    /**
     * initLayout
     */
    public void initView() {
        // Finds the views, wires listeners and fires the first customer, line and cart count
        // loads. Visibility of the placeholder, the cart and edit icons and the audit and quote
        // buttons follows whether danId is empty.
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
        marketCatModel = new MarketCatModel();
        ivBackBtn = (ImageView) findViewById(R.id.ivBackBtn);
        ivPhoneBtn = (ImageView) findViewById(R.id.ivPhoneBtn);
        ivMoreBtn = (ImageView) findViewById(R.id.ivMoreBtn);
        cangSelece = (RelativeLayout) findViewById(R.id.cangSelece);
        relative02 = (RelativeLayout) findViewById(R.id.relative02);
        relative = (RelativeLayout) findViewById(R.id.relative);
        mengName = (TextView) findViewById(R.id.mengName);
        bianJi = (ImageView) findViewById(R.id.bianji);
        gouWuChe = (ImageView) findViewById(R.id.gouwuche);
        xiaLa = (ImageView) findViewById(R.id.xiala);
        erWeiMa = (ImageView) findViewById(R.id.erweima);
        name1 = (TextView) findViewById(R.id.name1);
        name2 = (TextView) findViewById(R.id.name2);
        name3 = (TextView) findViewById(R.id.name3);
        saoAdd = (ImageView) findViewById(R.id.saomatianjia);
        img_search = (ImageView) findViewById(R.id.img_search);
        shouGongAdd = (TextView) findViewById(R.id.shougongAdd);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_danHao = (TextView) findViewById(R.id.danHao);
        danHaoinfo = (TextView) findViewById(R.id.danHaoinfo);
        dianName = (TextView) findViewById(R.id.dianName);
        xiaLaRound = (TextView) findViewById(R.id.xialaround);

        shenHe = (TextView) findViewById(R.id.shenHe);
        baoJiaDan = (TextView) findViewById(R.id.baojiadan);
        tvBottomMoreBtn = (TextView) findViewById(R.id.tvBottomMoreBtn);

        newCat = (RelativeLayout) findViewById(R.id.newCat);
        addPei = (TextView) findViewById(R.id.addPei);
        addLianMengPei = (TextView) findViewById(R.id.addLianMengPei);
        // The alliance add button is offered only when the stored isdirectcustomer is "0"; any
        // other stored value hides it.
        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
            addLianMengPei.setVisibility(View.VISIBLE);
        } else {
            addLianMengPei.setVisibility(View.GONE);
        }
        bootmRelative = (RelativeLayout) findViewById(R.id.bootmRelative01);
        numsRound = (TextView) findViewById(R.id.numsround);
        jiaGeDiBu = (TextView) findViewById(R.id.jiage);
        keNameDiBu = (TextView) findViewById(R.id.dianNameBootm);
        xListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new MyAdapter();
        xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
        ivBackBtn.setOnClickListener(this);
        ivPhoneBtn.setOnClickListener(this);
        cangSelece.setOnClickListener(this);
        relative02.setOnClickListener(this);
        relative.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);
        xiaLa.setOnClickListener(this);
        gouWuChe.setOnClickListener(this);
        addPei.setOnClickListener(this);
        addLianMengPei.setOnClickListener(this);
        bianJi.setOnClickListener(this);
        shouGongAdd.setOnClickListener(this);
        tv_VIN.setOnClickListener(this);
        saoAdd.setOnClickListener(this);
        img_search.setOnClickListener(this);

        shenHe.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);

        etScan.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setOnItemLongClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);

        etScan.setHint("编码、名称、图号等关键词");
        cangMaId = "";
        stkid = "";
        // A new cart with no pending barcode shows the placeholder and hides the list and the
        // audit and quote buttons.
        if ("".equals(danId) && StringUtil.isEmpty(barcode)) {
            newCat.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
        } else {
            newCat.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        }
        // Three independent requests: customer header, first page of lines and the cart count.
        // getMarkCatPeis sends nothing if the busy flag is already false, for example when a
        // myBarCode scan has just started.
        getMartCatTitle();
        getMarkCatPeis(page, danId);
        getMarkCatNums(pageTui);
        if ("".equals(danId)) {
            gouWuChe.setVisibility(View.INVISIBLE);
            bianJi.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        } else {
            gouWuChe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouwuchebai));
            bianJi.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bianjibai));
            gouWuChe.setVisibility(View.VISIBLE);
            bianJi.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        }


        // The more buttons need both an order id and a document number; if either is empty they
        // are hidden.
        if (TextUtils.isEmpty(danId) || TextUtils.isEmpty(docno)) {
            ivMoreBtn.setVisibility(View.GONE);
            tvBottomMoreBtn.setVisibility(View.GONE);
        } else {
            tvBottomMoreBtn.setVisibility(View.VISIBLE);
        }

        // A search submitted in etScan is not run here. The context is saved and the manual add
        // screen opens with searchData set to the submitted text.
        editSearchKey(this, etScan, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                helper.putString("danId", danId);
                helper.putString("keId", keId);

                if (!"".equals(danId)) {
                    helper.putString("jieId", jieId);
                    helper.putString("songId", songId);
                    helper.putString("str_departmentId", str_departmentId);
                    helper.putString("str_department", str_department);
                    helper.putString("platenumber", platenumber);
                    helper.putString("platenumberId", platenumberId);
                    helper.putString("zeRangMoney", zeRangMoney);
                    helper.putString("remark", remark);
                    helper.putString("wuId", wuId);
                    helper.putString("wuName", wuName);

                    helper.putString("str_yunfei", opamt);
                    helper.putString("str_yunfei_leixing", optype);
                    helper.putString("str_yunfei_shuoming", freightinstructions);
                    helper.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }

                helper.putString("adress", adress);
                helper.putString("shouHuoRen", shouHuoRen);
                helper.putString("shouHuoPhone", shouHuoPhone);

                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    helper.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    helper.putString("danHao", "");
                }

                helper.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));

                Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                intent.putExtra("isScanSearchDocno", true);
                intent.putExtra("searchData", object.toString());

                startActivity(intent);
            }

            @Override
            public void failue() {

            }
        });
        // Same label and visibility rule as the broadcast: "1" hides audit; otherwise audit shows
        // only when an order exists.
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setText("转销售单");
        } else {
            if (StringUtil.isEmpty(danId)) {
                shenHe.setVisibility(View.GONE);
            } else {
                shenHe.setVisibility(View.VISIBLE);
            }
            baoJiaDan.setText("转报价单");
        }
        /**
         * 多价格适配器
         */
        prodNewPriceAdapter = new ProdNewPriceAdapter(MarketCatFoundActivity.this, mList);
        // Sharing needs an order, so the share entry is added only when danId is set at startup.
        if (StringUtils.isNotEmpty(danId)) {
            btnList.add(new BtnModel("btnShare", "分享"));
        }
    }

    /**
     * 更多功能
     */
    private void setBottomMoreBtnEvent() {
        // Builds the bottom more-menu as a 100dp wide popup list over btnList and shows it above
        // tvBottomMoreBtn.
        View more_view = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        final PopupWindow moreMenuPop = new PopupWindow(more_view, CommonUtil.dip2px(this, 100), WindowManager.LayoutParams.WRAP_CONTENT);
        more_view.measure(0, 0);

        ListView lvMore = (ListView)more_view.findViewById(R.id.lv_list);
        // The print entry is appended once while isShowPrintBtn is true; later opens find it by
        // its name and add nothing.
        if (isShowPrintBtn) {
            boolean isContainsprint = false;
            for(int i = 0 ; i < btnList.size() ; i++) {
                BtnModel btnModel = btnList.get(i);
                if(StringUtil.isSame(btnModel.Name,"打印")){
                    isContainsprint = true;
                    break;
                }
            }
            if(!isContainsprint){
                btnList.add(new BtnModel("btnPrint", "打印"));
            }
        }
        ProductMoreFunctionAdapt adapter = new ProductMoreFunctionAdapt(this, btnList);
        lvMore.setAdapter(adapter);
        // Entries are matched by display name: share calls the share helper with danId and docno,
        // and print loads the whole order through setCartDocnoDatas.
        lvMore.setOnItemClickListener((parent, view, position, id) -> {
            moreMenuPop.dismiss();
            BtnModel model = btnList.get(position);
            if(StringUtil.isSame(model.Name,"分享")){
                ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, danId, docno);
            }else if(StringUtil.isSame(model.Name,"打印")){
                setCartDocnoDatas(danId);
            }

        });

        DialogUtil.initPopupWindow(moreMenuPop);
        int[] location = new int[2];
        tvBottomMoreBtn.getLocationOnScreen(location);

        // Offsets put the popup above and left of the button, about 52dp per entry. At density 1
        // with two entries, h is 104, so x is the button's left minus 52 and y its top minus 104;
        // with a single entry the popup is lifted 10 more pixels.
        int h = CommonUtil.dip2px(this, 52 * btnList.size());
        int x = location[0] - h / btnList.size(); //	获取控件的X坐标
        int y = location[1] - (btnList.size() == 1 ? h + 10 : h); //获取控件的Y坐标
        moreMenuPop.showAtLocation(tvBottomMoreBtn, Gravity.NO_GRAVITY, x, y); //在控件上方显示
    }

    @Override
    public void onClick(View view) {
        // Dispatches every view wired to this listener by id. Several cases save the order context
        // into preferences before starting MarketCatShouGongActivity, because the insert requests
        // read those keys back.
        switch (view.getId()) {
            case R.id.ivMoreBtn:
                DialogUtil.showMoreMenuPopupw1(mActivity, ivMoreBtn, (object) -> ComMethodHelper.openVisitLogListActivity(mActivity, danId, docno));
                break;

            case R.id.ivPhoneBtn:
                // The permission callback can fire more than once, and the one-element counter
                // lets only the first call act. An array is used because the anonymous class can
                // capture only effectively final locals.
                int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        sucessT[0]++;
                        //是有多次回调的
                        if (sucessT[0] == 1) {
                            if (markCat2Titles.size() > 0) {
                                // Dials the phone of the first customer row; with no customer row
                                // a toast is shown instead.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + markCat2Titles.get(0).getTel()));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(MarketCatFoundActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            // Back arrow: returns RESULT_OK to the caller and closes the print helper's dialog
            // before finishing, the same as the system back key.
            case R.id.ivBackBtn:
                setResult(RESULT_OK, new Intent());
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                finish();
                break;
            // Two-step tutorial. All teaching views are hidden first; the first press then shows
            // step two and relabels the button, and the next press stores isVisibleMarkTeaching 1
            // so onCreate and onNewIntent hide the overlay from then on.
            case R.id.tv_nextStep:
                lrMarkTeachingAll.setVisibility(View.GONE);
                lrMarkTeaching1.setVisibility(View.GONE);
                tvMarkTeaching1.setVisibility(View.GONE);
                lrMarkTeaching2.setVisibility(View.GONE);
                tvMarkTeaching2.setVisibility(View.GONE);
                if (StringUtil.isSame(tvNextStep.getText().toString(), "下一步")) {
                    lrMarkTeachingAll.setVisibility(View.VISIBLE);
                    lrMarkTeaching2.setVisibility(View.VISIBLE);
                    tvMarkTeaching2.setVisibility(View.VISIBLE);
                    tvNextStep.setText("我知道了");

                } else {
                    sp.putInt("isVisibleMarkTeaching", 1);

                }

                break;
            // VIN entry saves the context into the field sp and opens the VIN selector; a VIN
            // returned with request 500 is handled in onActivityResult.
            case R.id.img_vin:
            case R.id.tv_VIN:
                sp.putString("danId", danId);
                sp.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    sp.putString("jieId", jieId);//结款方式id
                    sp.putString("songId", songId);//送货方式id
                    sp.putString("str_departmentId", str_departmentId);//部门id
                    sp.putString("str_department", str_department);//部门
                    sp.putString("platenumberId", platenumberId);//车牌id
                    sp.putString("platenumber", platenumber);//车牌号码
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);
                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);
                    sp.putString("taxtype", taxtype);
                    sp.putString("str_yunfei", opamt);//默认运费
                    sp.putString("str_yunfei_leixing", optype);//运费方式
                    sp.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    sp.putString("danHao", "");
                } else {
                    sp.putString("danHao", markCatTitles.get(0).getDocno());
                }
                Gson s = new Gson();
                sp.putString("selectPeiInfos", s.toJson(selectPeiInfos));
                vinSelectPresenter.showVINSelectDialog(MarketCatFoundActivity.this, view);

                break;
            // Both the warehouse row and the lock icon open the warehouse popup, passing the
            // current lock name.
            case R.id.cangSelece:
            case R.id.img_lock:
                menuWindow02_3 = new SelectPicPopupWindow02(this, 3, "", loadDialog, selectNowCangName);
                //显示窗口
                menuWindow02_3.showAtLocation((View) findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.bootmRelative01:
            case R.id.relative:
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;

            // Toggles between line mode and cart mode. Cart mode hides the scan head and reloads
            // carts from page 1; switching back reloads page 1 of the current order's lines and
            // shows the placeholder when there is no order.
            case R.id.xiala:
                if (xiaLaPag == 1) {
                    xiaLaPag = 2;
                    xListView.setVisibility(View.VISIBLE);
                    newCat.setVisibility(View.GONE);
                    lrScanHead.setVisibility(View.GONE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.shanglabai));
                    pageTui = 1;
                    isRefLodPagTui = 1;
                    getMarkCatNums(pageTui);//获取手推车数据,先获取数量总和
                    danHaoinfo.setVisibility(View.GONE);
                    tv_danHao.setText("手推车列表");
                } else {
                    xiaLaPag = 1;
                    xListView.setVisibility(View.VISIBLE);
                    if ("".equals(danId)) {
                        newCat.setVisibility(View.VISIBLE);
                    } else {
                        newCat.setVisibility(View.GONE);
                    }
                    lrScanHead.setVisibility(View.VISIBLE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
                    page = 1;
                    isRefLodPag = 1;
                    getMarkCatPeis(page, danId);
                    danHaoinfo.setVisibility(View.VISIBLE);
                    tv_danHao.setText("单号:");
                }
                break;

            // Search reloads page 1 with isSearch set, so the request filters lines by etScan's
            // text.
            case R.id.img_search:
                isSearch = true;
                page = 1;
                isRefLodPag = 1;
                getMarkCatPeis(page, danId);
                break;
            // Camera scan after the camera permission is granted; request code 99 returns
            // productId and originalCode to onActivityResult.
            case R.id.img_BLESet:
            case R.id.saomatianjia:
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        sucessTP[0]++;
                        //是有多次回调的
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatFoundActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });

                break;
            // Starts a new cart locally. In this dialog the cancel slot carries the confirming
            // label and the action, while the confirm slot only dismisses. No request is sent; the
            // order is created by the next successful add.
            case R.id.gouwuche:
                //新建手推车,新的单
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_new_cart", UmengparameterUtils.setParameter());
                                StatService.onEvent(MarketCatFoundActivity.this, "market_new_cart", "market_new_cart", 1, UmengparameterUtils.setParameter());
                                selectPeiInfos.clear();
                                newCat.setVisibility(View.VISIBLE);
                                xListView.setVisibility(View.GONE);
                                danHaoinfo.setText("");
                                // Clearing danId and the shared bean makes the next add create a
                                // new order; the totals shown and stored are reset to zero.
                                danId = "";
                                vinAddMarkDocnoBean.docnoId = danId;
                                vinAddMarkDocnoBean.docno = "";
                                gouWuChe.setVisibility(View.INVISIBLE);
                                bianJi.setVisibility(View.INVISIBLE);
                                allDiNums = 0;
                                numsRound.setText("" + allDiNums);
                                numsRound.setVisibility(View.INVISIBLE);
                                allDiJiaGe = Double.parseDouble("0.0");
                                jiaGeDiBu.setText("￥" + allDiJiaGe);
                                jiaGeDiBu.setVisibility(View.VISIBLE);
                                SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                                sp.putString("numsRound", "" + allDiNums);
                                sp.putString("jiaGeDiBu", "" + MyDoubleUtils.formatDouble(allDiJiaGe));
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();

                break;


            // Audit flow. The price check runs first; if it passes the order is audited, otherwise
            // the limit password dialog opens and audits after a correct password, and its send
            // callback finishes the screen.
            case R.id.shenHe:
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法审核单据！");
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatFoundActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {
                                        @Override
                                        public void sucess() {
                                            // When the busy flag is already false the audit is not
                                            // sent again; only the loading dialog is shown.
                                            if(isButtonClick){
                                                isButtonClick = false;
                                                shenHeInfo(null);
                                            }else{
                                                showLoadDialog();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatFoundActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {

                                                    if(isButtonClick){
                                                        isButtonClick = false;
                                                        shenHeInfo(null);
                                                    }else{
                                                        showLoadDialog();
                                                    }
                                                }

                                                @Override
                                                public void failue() {
                                                    isButtonClick = true;
                                                }
                                            }, new MarketCatFoundCallback.ISendMan() {
                                                @Override
                                                public void sucess() {
                                                    finish();
                                                }

                                                @Override
                                                public void failue() {

                                                }
                                            });

                                        }
                                    });
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }

                break;
            // Quote conversion of the open order uses tag 0, so on success BaoJiaInfo opens
            // MarkActivity and finishes this screen.
            case R.id.baojiadan:
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法生成报价单！");
                } else {

                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否生成报价单?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    if(isButtonClick){
                                        isButtonClick = false;
                                        baoJiaInfo(0, danId);
                                    }else{
                                        showLoadDialog();
                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                }

                break;

            // Opens the header editor with every field taken from header row 0, or defaults when
            // there is none; request 216 reloads header and lines when it returns.
            case R.id.bianji:
                //编辑单据信息
                Intent intent = new Intent(this, MarketCatBianJiActivity.class);
                intent.putExtra("danHao", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDocno() : "");
                intent.putExtra("keName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : "");
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentname() : "");
                intent.putExtra("jieId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentid().toString() : "");
                intent.putExtra("str_departmentId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentid : "");//部门id
                intent.putExtra("str_department", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentname : "");//部门
                intent.putExtra("platenumberId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordid : "");//车牌id
                intent.putExtra("platenumber", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordname : "");//车牌号码
                intent.putExtra("songState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDelivername() : "");
                intent.putExtra("songId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliverid() : "");
                intent.putExtra("is_needlogistics", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).is_needlogistics : "");//是否需要物流
                intent.putExtra("wuLiuName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsname() : "");
                intent.putExtra("wuLiuId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsid().toString() : "");
                intent.putExtra("zeRangMoney", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDecamt() : "");
                intent.putExtra("str_yunfei", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).opamt : "0");//默认运费
                intent.putExtra("str_yunfei_leixing", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).optype : "");//运费方式
                intent.putExtra("str_yunfei_shuoming", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructions : "");//运费说明
                intent.putExtra("str_yunfei_shuoming_id", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructionsid : "");//运费说明id
                intent.putExtra("remark", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getRemarks() : "");
                intent.putExtra("shouHuoMan", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiver() : "");
                intent.putExtra("adress", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliveryaddr() : "");
                intent.putExtra("lianXiPhone", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiverphone() : "");
                intent.putExtra("accid", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).accid : "");
                intent.putExtra("acc_name", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).acc_name : "");
                intent.putExtra("jieType", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).flag : "");
                intent.putExtra("taxtype", taxtype);
                intent.putExtra("ispayfirst", ispayfirst);
                intent.putExtra("isdirectcustomer", isdirectcustomer);
                startActivityForResult(intent, 216);
                break;

            case R.id.shougongAdd:

                SharedPreferencesHelper spShouGong = new SharedPreferencesHelper(this);
                spShouGong.putString("danId", danId);
                spShouGong.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spShouGong.putString("jieId", jieId);//结款方式id
                    spShouGong.putString("songId", songId);//送货方式id
                    spShouGong.putString("str_departmentId", str_departmentId);//部门id
                    spShouGong.putString("str_department", str_department);//部门
                    spShouGong.putString("platenumberId", platenumberId);//车牌id
                    spShouGong.putString("platenumber", platenumber);//车牌号码
                    spShouGong.putString("zeRangMoney", zeRangMoney);
                    spShouGong.putString("remark", remark);
                    spShouGong.putString("wuId", wuId);
                    spShouGong.putString("wuName", wuName);
                    spShouGong.putString("taxtype", taxtype);
                    spShouGong.putString("str_yunfei", opamt);//默认运费
                    spShouGong.putString("str_yunfei_leixing", optype);//运费方式
                    spShouGong.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spShouGong.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                spShouGong.putString("ispayfirst", ispayfirst);
                spShouGong.putString("adress", adress);
                spShouGong.putString("shouHuoRen", shouHuoRen);
                spShouGong.putString("shouHuoPhone", shouHuoPhone);
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    spShouGong.putString("danHao", "");
                } else {
                    spShouGong.putString("danHao", markCatTitles.get(0).getDocno());
                }
                Gson sShouGong = new Gson();
                spShouGong.putString("selectPeiInfos", sShouGong.toJson(selectPeiInfos));
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");//加一个参数判断是点击哪个按钮进入的
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            //手输配件，扫码添加配件
            case R.id.addPei:

                // Manual part add: saves the same context as the other paths plus
                // isdirectcustomer, then opens the manual screen with pag "1".
                SharedPreferencesHelper spAdd = new SharedPreferencesHelper(this);
                spAdd.putString("danId", danId);
                spAdd.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spAdd.putString("jieId", jieId);//结款方式id
                    spAdd.putString("songId", songId);//送货方式id
                    spAdd.putString("str_departmentId", str_departmentId);//部门id
                    spAdd.putString("str_department", str_department);//部门
                    spAdd.putString("platenumberId", platenumberId);//车牌id
                    spAdd.putString("platenumber", platenumber);//车牌号码
                    spAdd.putString("zeRangMoney", zeRangMoney);
                    spAdd.putString("remark", remark);
                    spAdd.putString("wuId", wuId);
                    spAdd.putString("wuName", wuName);
                    spAdd.putString("taxtype", taxtype);
                    spAdd.putString("isdirectcustomer", isdirectcustomer);
                    spAdd.putString("str_yunfei", opamt);//默认运费
                    spAdd.putString("str_yunfei_leixing", optype);//运费方式
                    spAdd.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spAdd.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    spAdd.putString("danHao", "");
                } else {
                    spAdd.putString("danHao", markCatTitles.get(0).getDocno());
                }

                spAdd.putString("adress", adress);
                spAdd.putString("shouHuoRen", shouHuoRen);
                spAdd.putString("shouHuoPhone", shouHuoPhone);
                Gson sAddPei = new Gson();
                spAdd.putString("selectPeiInfos", sAddPei.toJson(selectPeiInfos));


                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");//加一个参数判断是点击哪个按钮进入的
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            // Alliance add opens the manual screen with pag "2". Unlike the other paths it does
            // not write taxtype, isdirectcustomer or ispayfirst, so those keys keep their stored
            // values.
            case R.id.addLianMengPei:
                SharedPreferencesHelper spAddMen = new SharedPreferencesHelper(this);
                spAddMen.putString("danId", danId);
                spAddMen.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spAddMen.putString("jieId", jieId);//结款方式id
                    spAddMen.putString("songId", songId);//送货方式id
                    spAddMen.putString("str_departmentId", str_departmentId);//部门id
                    spAddMen.putString("str_department", str_department);//部门
                    spAddMen.putString("platenumberId", platenumberId);//车牌id
                    spAddMen.putString("platenumber", platenumber);//车牌号码
                    spAddMen.putString("remark", remark);
                    spAddMen.putString("wuId", wuId);
                    spAddMen.putString("wuName", wuName);
                    spAddMen.putString("zeRangMoney", zeRangMoney);//抹零金额
                    spAddMen.putString("str_yunfei", opamt);//默认运费
                    spAddMen.putString("str_yunfei_leixing", optype);//运费方式
                    spAddMen.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spAddMen.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                // As in the other branches, the order number is empty when there is no order or
                // no header rows.
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    spAddMen.putString("danHao", "");
                } else {
                    spAddMen.putString("danHao", markCatTitles.get(0).getDocno());
                }
                spAddMen.putString("adress", adress);
                spAddMen.putString("shouHuoRen", shouHuoRen);
                spAddMen.putString("shouHuoPhone", shouHuoPhone);
                Gson sAddPeiMen = new Gson();
                spAddMen.putString("selectPeiInfos", sAddPeiMen.toJson(selectPeiInfos));
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "2");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;

            case R.id.tvBottomMoreBtn:
                setBottomMoreBtnEvent();
                break;
        }
        // Click tracking runs after every case, including ids that no case handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }



    /**
     * A long press on the VIN icon skips the VIN selector and opens the manual add screen with the
     * saved context. It returns true, consuming the press so no click follows.
     */
    @Override
    public boolean onLongClick(View v) {

        switch (v.getId()){
            case R.id.img_vin:
                SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                //传值
                helper.putString("danId", danId);
                helper.putString("keId", keId);
                if(!"".equals(danId)){//已有单据
                    helper.putString("jieId", jieId);
                    helper.putString("songId", songId);
                    helper.putString("str_departmentId", str_departmentId);
                    helper.putString("str_department", str_department);
                    helper.putString("platenumberId", platenumberId);//车牌ID
                    helper.putString("platenumber", platenumber);//车牌号
                    helper.putString("zeRangMoney", zeRangMoney);
                    helper.putString("remark", remark);
                    helper.putString("wuId", wuId);
                    helper.putString("wuName", wuName);
                    helper.putString("taxtype", taxtype);

                    helper.putString("str_yunfei", opamt);//运费
                    helper.putString("str_yunfei_leixing", optype);//运费类型
                    helper.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    helper.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明ID
                }
                helper.putString("ispayfirst", ispayfirst);


                helper.putString("adress", adress);
                helper.putString("shouHuoRen", shouHuoRen);
                helper.putString("shouHuoPhone", shouHuoPhone);
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    helper.putString("danHao", markCatTitles.get(0).getDocno());
                }else{
                    helper.putString("danHao", "");
                }

                helper.putString("selectPeiInfos", new Gson().toJson(selectPeiInfos));

                Intent intent = new Intent(MarketCatFoundActivity.this,MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);

                break;
        }
        return true;
    }


    //响应返回键
    @Override
    public void onBackPressed() {
        // Returns RESULT_OK and closes the print helper dialog before finishing, matching the back
        // arrow.
        Intent mIntent = new Intent();
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        this.finish();
        super.onBackPressed();
    }

    /**
     * In line mode the tapped line becomes markCatPeisNowModle and one of three full-screen
     * dialogs opens according to its flags; in cart mode the tapped cart becomes the current order
     * and its lines load.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectNowPosition = position-1;
        if(xiaLaPag== 1){//点击进入配件
            markCatPeisNowModle = markCatPeis.get(position-1);

            //弹出dialog
            if("1".equals(MyStringUtil.SubZero(markCatPeis.get(position-1).getIsexigence()))){// 紧急采购
                // Urgent lines use the urgent layout in mode 1. pagJi is set before
                // getHistoryMoney so that GtHistoryMoney wires the same dialog again once prices
                // arrive.
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                onClickListener3(view1, dialog,1);
                getHistoryMoney(view1, dialog,1);
            }else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position-1).getIspushtovendor().toString()))){ //推送给联盟内商家
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog,1);

                getMengNums(view1, dialog);
            }else{
                // Every other line uses the normal edit dialog, which also handles batch
                // quantities.
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = MarketCatFoundActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);//此处设置位置窗体大小
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 1;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog,1);
            }
        }else{//点进入推销
            // Picking a cart makes it the current order and loads its lines from page 1;
            // GetMarkCatPeis then puts the list back into line mode.
            isRefLodPag = 1;
            page = 1;
            xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
            danId = allTrollerys.get(position-1).id;
            vinAddMarkDocnoBean.docnoId = allTrollerys.get(position-1).id;
            vinAddMarkDocnoBean.docno = allTrollerys.get(position-1).getDocno();
            getMarkCatPeis(page,danId);
            danHaoinfo.setVisibility(View.VISIBLE);
            tv_danHao.setText("单号:");
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
    /**
     * 长按
     */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {

            // A long press offers delete in line mode, or an action list in cart mode; the
            // position is taken minus one, as in onItemClick.
            if(xiaLaPag == 1){
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                String[] arrDialog = {"删除"};
                //设置item
                builder.setItems(arrDialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A cart must keep at least one line: with only one line left a toast says
                        // to delete the cart instead.
                        if(markCatPeis.size()>1){
                            new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此配件?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            shanMarkCatPei(markCatPeis.get(position - 1).getId().toString(),position-1);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }else{
                            ToastUtil.showToast(MarketCatFoundActivity.this, "最后一个配件不能删除哦\n可删除此手推车");
                        }


                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                String[] arrDialog ;
                // With str_isSaleStoreMinusQty "1" the menu has two entries (convert, delete),
                // otherwise three (audit, quote, delete); the handler tells the layouts apart by
                // arr.length.
                if((AppContext.getInstance().get("str_isSaleStoreMinusQty") != null)&&
                        (StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(),"1"))){
                    arrDialog = new String[]{"转销售单", "删除"};
                }else{
                    arrDialog = new String[]{"审核", "转报价单", "删除"};
                }
                //设置item
                final String[] arr = arrDialog;
                builder.setItems(arrDialog, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(arr.length == 2){
                            if(which == 0){
                                // Quote conversion of a listed cart uses tag 1, so success reloads
                                // the cart list instead of leaving.
                                baoJiaInfo(1,allTrollerys.get(position-1).id );
                            }else {
                                new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确定删除此手推车?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Deleting a cart first checks the delete right of
                                                // the cart module; a refusal shows the server's
                                                // message.
                                                checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                                        getResources().getString(R.string.popedom_code_del), new CheckTight() {
                                                            @Override
                                                            public void sucess(String result) {
                                                                shanMarkCatTui(allTrollerys.get(position - 1).id,position-1);
                                                            }

                                                            @Override
                                                            public void failure(String reuslt) {
                                                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                                                if (person != null) {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                                                } else {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                                                }
                                                            }
                                                        });

                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }else{
                            if(which == 0){
                                // cusIDDis is set before the audit so that a State -11 reply can
                                // open the distribution dialog for this cart's customer.
                                cusIDDis = allTrollerys.get(position-1).getCustomerid();
                                AppContext.getInstance().put("cusIDDis",cusIDDis);
                                shenHeInfo(allTrollerys.get(position-1));
                            }else if(which == 1){
                                baoJiaInfo(1,allTrollerys.get(position-1).id );
                            }else {
                                new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确定删除此手推车?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {

                                                checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                                        getResources().getString(R.string.popedom_code_del), new CheckTight() {
                                                            @Override
                                                            public void sucess(String result) {
                                                                shanMarkCatTui(allTrollerys.get(position - 1).id,position-1);
                                                            }

                                                            @Override
                                                            public void failure(String reuslt) {
                                                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                                                if (person != null) {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                                                } else {
                                                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                                                }
                                                            }
                                                        });

                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }


                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.show();
            }

            return true;
        }
    /**
     * Shows relative02 when the first row slides down and hides it when it slides up. Movement is
     * measured only while the same row stays first; when the first row changes, the new top is
     * stored and nothing toggles.
     */
    @Override
    public void onScroll(AbsListView lw, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (lw.getChildAt(0) != null) {
            int top = lw.getChildAt(0).getTop();
            if (firstVisibleItem != mLastFirstPostion) {//如果不等于
                if (firstVisibleItem > mLastFirstPostion) {
                    Log.e("cs", "--->down");
                }else {
                    Log.e("cs", "--->up");
                }
                mLastFirstTop = top;
            } else {
                // With a threshold of 8, a stored top of -20 and a new top of -5 differ by 15; the
                // top grew, so relative02 is shown and -5 becomes the stored top.
                if (Math.abs(top - mLastFirstTop) > touchSlop) {
                    if (top > mLastFirstTop) {
                        relative02.setVisibility(View.VISIBLE);
                    } else if (top < mLastFirstTop) {
                        relative02.setVisibility(View.GONE);
                    }
                    mLastFirstTop = top;
                }
            }
            mLastFirstPostion = firstVisibleItem;
        }
    }
    /**
     *  下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down reloads page 1 of whichever list is showing, in replace mode.
        if (xiaLaPag==1) {
            page=1;
            isRefLodPag = 1;
            getMarkCatPeis(1,danId);
        }else{
            pageTui=1;
            isRefLodPagTui = 1;
            getMarkCatNums(1);
        }
    }


    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Load-more raises the page of the visible list and switches to append mode before
        // requesting it.
        if (xiaLaPag==1) {
            isRefLodPag=2;
            page++;
            getMarkCatPeis(page,danId);
        }else{
            isRefLodPagTui =2;
            pageTui++;
            getMarkCatNums(pageTui);
        }
    }

    /*
     * 获取客户信息
     */
    public void getMartCatTitle() {
        // Requests CustomerAction.GetCustomerInfo for keId; GetMartCatTitle fills the header texts
        // and publishes pricelocked and the customer id.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token
        paramats.setParameter("customerId", keId);// 客户ID
        paramats.setParameter("taxtype", taxtype);
        ApiCaller2 apiCaller = new ApiCaller2(new GetMartCatTitle(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 获取配件明细
     */
    public void getMarkCatPeis(int page,String danId) {

        // Loads one page of ten lines for danId through SalesOrderAction.GetSaleOrderDetail;
        // GetMarkCatPeis replaces or appends by isRefLodPag. If a request is already running the
        // call only shows the loading dialog and is dropped, not queued.
        if(isButtonClick){
            isButtonClick = false;
            try {
                showLoadDialog();
                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);// 参数
                paramats.setParameter("rentid", mUser.rentid);// 租户号
                paramats.setParameter("chainid", mUser.chainid);// 连锁ID
                paramats.setParameter("userid", mUser.userid);// 用户ID
                paramats.setParameter("usertoken", userToken);// 用户token
                paramats.setParameter("mid", danId);// 单号
                if(isSearch){
                    paramats.setParameter("prodcode", etScan.getText().toString());// 商品编号或名字
                }
                //是否是测试地址
                if (StringUtil.isContain("https://service.example/appservice.asmx/", "203.0.113.10:10001")) {
                    paramats.setParameter("istest", "1");
                } else {
                    //正式
                    paramats.setParameter("istest", "0");
                }

                Pager p = new Pager();
                p.PageIndex = page;
                p.PageSize = 10;

                paramats.Pager = p;

                ApiCaller2 apiCaller = new ApiCaller2(new GetMarkCatPeis(this));
                apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
            }catch (Exception e){
                // If building the request throws, the busy flag and the loading dialog are
                // released so later loads can still run.
                Log.e("手机助手打印--","异常------>>>>"+e.toString());
                isButtonClick = true;
                dismissLoadDialog();
            }
        }else{
            showLoadDialog();
            return;
        }

    }

    /**
     * 获取推销单列表
     */
    public void getMarkCatNums(int page) {
        // Loads one page of ten carts for keId with every other filter empty; MarkCatTui replaces
        // or appends by isRefLodPagTui.
        Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrders", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");// 单号
        paramats.setParameter("state", "");
        paramats.setParameter("customerId", keId);// 客户ID


        Pager p = new Pager();
        p.PageIndex = page;
        p.PageSize = 10;

        paramats.Pager = p;

        ApiCaller2 apiCaller = new ApiCaller2(new MarkCatTui(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 删除推销单
     */
    public void shanMarkCatTui(String mid,int position) {
        // Deletes a whole cart; position is its index in allTrollerys, removed locally on success
        // before the list reloads.
        showLoadDialog();
        Paramats paramats = new Paramats("DeleteSaleOrder", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        paramats.setParameter("id", StringUtil.subZeroAndDot(mid));// 单号

        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatTui(this,position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 删除配件信息
     */
    public void shanMarkCatPei(String id,int position) {
        // Deletes one line by its detail id; position is its index in both markCatPeis and
        // selectPeiInfos.
        showLoadDialog();
        Paramats paramats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);// 参数
        paramats.setParameter("rentid", mUser.rentid);// 租户号
        paramats.setParameter("chainid", mUser.chainid);// 连锁ID
        paramats.setParameter("userid", mUser.userid);// 用户ID
        paramats.setParameter("usertoken", userToken);// 用户token

        paramats.setParameter("id", id);// 配件明细ID

        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatPei(this,position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Loads last prices and price options for a product and warehouse, after which GtHistoryMoney
     * wires the dialog again. Mode 1 uses the tapped line; mode 2 uses the scanned product
     * saoMaPeiId and cangMaId.
     */
    public void getHistoryMoney(View view, final AlertDialog dialog, int pagXiuOrTian) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        if (pagXiuOrTian == 1) {
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
            paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
        } else {
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);
        }

        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GtHistoryMoney(this, view, dialog, pagXiuOrTian)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Loads the alliance supplier name and quantity for the tapped line; GetMengNums reads them by
     * position.
     */
    public void getMengNums(View view, AlertDialog dialog) {
        Paramats paramats = new Paramats("SalesOrderAction.GetLeagueSaleOrderDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("salOrderDetailId", markCatPeisNowModle.getId().toString());
        paramats.setParameter("vendorXpartsId", markCatPeisNowModle.getVendorxpartsid());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        new ApiCaller2(new GetMengNums(this, view, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Audits either the open order (data null) or a listed cart. The open-order path finishes this
     * screen on success, the cart path reloads the cart list, and midDis records the id for a
     * distribution retry.
     */
    public void shenHeInfo(AllTrolleyModle data) {
        allData = data;
        showLoadDialog("正在审核！");
        Paramats paramats = new Paramats("AuditDocno", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("ifErp", mUser.isERP);
        paramats.setParameter("xpartsId", mUser.xpartscompanyid);
        paramats.setParameter("billType", "SO");
        paramats.setParameter("state", "1");
        paramats.setParameter("isControlFirstAudit", "1");
        if (data == null) {
            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);
            midDis = danId;
        } else {
            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());
            midDis = data.getId();
        }

        new ApiCaller2(new ShenHeInfo(this, data == null)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Converts the order through SalesOrderAction.ConvertSOtoSQ; tag 0 finishes the screen on
     * success and tag 1 refreshes the cart list.
     */
    public void baoJiaInfo(int tag, String danId) {
        showLoadDialog("正在生成报价单！");
        Paramats paramats = new Paramats("SalesOrderAction.ConvertSOtoSQ", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userName", mUser.username);
        paramats.setParameter("docId", danId);
        new ApiCaller2(new BaoJiaInfo(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Normal line edit dialog with quantity, sale price, an optional tax rate and optional batch
     * rows. Batch display and price lock come from AppContext flags, and OK sends getXiuPeis.
     */
    public void onClickListener1(View v, final AlertDialog da) {
        da.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) v.findViewById(R.id.relative02);
        TextView ok = (TextView) v.findViewById(R.id.ok);
        TextView cancel = (TextView) v.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) v.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) v.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) v.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLa = (ImageView) v.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) v.findViewById(R.id.relative05);
        RelativeLayout reTaxrate = (RelativeLayout) v.findViewById(R.id.relative_Taxrate);
        final EditText nuEditTaxrate = (EditText) v.findViewById(R.id.numsEditTaxrate);
        RelativeLayout rlBatch = (RelativeLayout) v.findViewById(R.id.rl_batch);
        String isbatch = "";
        if (AppContext.getInstance().get("isBatchCodeControl") != null)
            isbatch = AppContext.getInstance().get("isBatchCodeControl").toString();
        String IsRequestAuditPrice = "";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null)
            IsRequestAuditPrice = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        // Batch rows appear only when isBatchCodeControl, billIsBatchCodeControl and the line's
        // isbatchcontrol are all "1"; any other value hides them.
        if (!StringUtil.isSame(isbatch, "1")
                || !StringUtil.isSame(IsRequestAuditPrice, "1")
                || !StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1"))
            rlBatch.setVisibility(View.GONE);
        else
            rlBatch.setVisibility(View.VISIBLE);

        RecyclerView rvBatch = (RecyclerView) v.findViewById(R.id.rv_batch);
        rvBatch.setLayoutManager(new LinearLayoutManager(MarketCatFoundActivity.this, LinearLayoutManager.VERTICAL, false));
        listBatch.clear();
        MarketCatBatchAdapter baAdapter = new MarketCatBatchAdapter(MarketCatFoundActivity.this, listBatch);
        baAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {
                // Sums the quantities of the selected batches into numsEdit: with batches of 2 and
                // 3 selected and one of 4 unselected, numsEdit becomes 5.
                String all = "0";
                for (int x = 0; x < listBatch.size(); x++) {
                    if (listBatch.get(x).isSelect) {
                        all = MyDoubleUtils.add(all, listBatch.get(x).qty);
                    }
                }
                isBatchChangeBootm = false;
                numsEdit.setText(all);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rvBatch.setAdapter(baAdapter);
        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isBatchChangeBootm) {
                    // spread the typed quantity over the batches in order
                    String sNum = s.toString();
                    // Each batch is filled up to its actualbatchcodenum in list order. Typing 7
                    // over batches of 5 and 4 gives 5 and 2, both selected; typing 12 gives 5 and
                    // 4, and the remaining 3 is not assigned to any batch.
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";

                        if (MyIntegerUtils.parseDouble(sNum) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            sNum = MyDoubleUtils.sub(sNum, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = sNum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                listBatch.get(i).isSelect = true;
                            sNum = "0";
                        }
                    }
                    baAdapter.notifyDataSetChanged();
                }
            }
        });


        // The tax row is visible only with isTaxrate "1" and a taxtype of "*" or "+".
        if (AppContext.getInstance().get("isTaxrate") != null
                && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
                && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+")))
            reTaxrate.setVisibility(View.VISIBLE);
        else
            reTaxrate.setVisibility(View.GONE);
        // The rate is stored as a fraction and edited as a percentage: 0.13 shows as 13, and OK
        // divides by 100 again. The line's own rate wins over the order rate.
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate))
            nuEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        else
            nuEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        // With pricelocked "1" the sale price field is disabled and greyed and the last-price
        // shortcut is disabled; the dropdown stays enabled, but its option list refuses changes.
        if (AppContext.getInstance().get("pricelocked") != null
                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));

            xiaLa.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);

            xiaLa.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        relative02.setOnClickListener(MarketCatFoundActivity.this);
        oldMoney.setText(shangShouJia);
        // The dialog opens with the line's current quantity, and the cursor is placed by
        // EditextUtils.
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                da.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the last-price row copies shangShouJia into the sale price field.
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Dropdown of the price options from GtHistoryMoney, plus links to sales history, purchase
        // history and the price tables.
        xiaLa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View vi = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) vi.findViewById(R.id.menulist);
                LinearLayout linearAll = (LinearLayout) vi.findViewById(R.id.linearall);//销售 采购历史
                TextView tvxiaoshou = (TextView) vi.findViewById(R.id.xiaoshoulishi);
                TextView tvcai = (TextView) vi.findViewById(R.id.caigoulishi);
                View vTemp = vi.findViewById(R.id.v_priceList);
                TextView tvPriceList = (TextView) vi.findViewById(R.id.tv_priceList);
                vTemp.setVisibility(View.VISIBLE);
                linearAll.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);
                // The popup spans the last-price row plus the price field and drops below the
                // field.
                final PopupWindow popupW = new PopupWindow(vi, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                tvxiaoshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvcai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //价格表权限
                tvPriceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Price tables need the view-prices right; while one load is running,
                        // another tap only shows the loading dialog.
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                                    @Override
                                    public void sucess(String result) {
                                        idStr = markCatPeisNowModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String reuslt) {
                                        ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                        if (person != null) {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));

                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // OK requires a selected batch when batches exist, a non-empty quantity and price, a
        // quantity other than "0" and a price above zero; a price that does not parse shows the
        // format toast.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                boolean isChangeBatch = false;
                if (listBatch.size() == 0)
                    isChangeBatch = true;
                else
                    for (int i = 0; i < listBatch.size(); i++) {
                        if (listBatch.get(i).isSelect)
                            isChangeBatch = true;
                    }
                if (!isChangeBatch) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "请勾选批次码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(vi);
                    return;
                }

                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            // The percentage field is turned back into a fraction before sending,
                            // so 13 becomes 0.13.
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), da, null, MyDoubleUtils.divDouble(nuEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(vi);
            }
        });
        // Batch rows are fetched only under the same three flags, and rows with a quantity above
        // zero start selected.
        if (StringUtil.isSame(isbatch, "1")
                && StringUtil.isSame(IsRequestAuditPrice, "1")
                && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1"))
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatFoundActivity.this, danId, markCatPeisNowModle.getProdid().toString(),
                    markCatPeisNowModle.getWhid().toString(), keId, markCatPeisNowModle.refchainid, new MarketCatCallback.IGetBarchList() {
                        @Override
                        public void getBarch(List<MarketCatBean> listData) {
                            listBatch.clear();
                            listBatch.addAll(listData);
                            for (int i = 0; i < listBatch.size(); i++) {
                                if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0)
                                    listBatch.get(i).isSelect = true;
                            }
                            baAdapter.notifyDataSetChanged();

                        }
                    });
    }

	/**
	 * Edits a normal line through EditSaleOrderDetial. The arguments and dialog are kept in
	 * numsTemp, xiaoPicTemp and dialogTemp so a password prompt can resend them unchanged;
	 * dialogPwd is that prompt on a retry.
	 */
	public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd,
			String storetaxrate) {
		numsTemp = nums;
		xiaoPicTemp = xiaoPic;
		this.dialogTemp = dialog;

		// The rate arrives as a fraction, so a value above 1 means above 100 percent: an entry of
		// 130 becomes 1.3 and is rejected before any request.
		if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
			ToastUtil.showmToast(this, "税率不能大于100");
			return;
		}
		showLoadDialog();
		Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);

		paramats.setParameter("id", markCatPeisNowModle.getId().toString());
		paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
		paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
		paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
		paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
		paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
		paramats.setParameter("brandname", markCatPeisNowModle.brandname);
		paramats.setParameter("remarks", markCatPeisNowModle.remark);

		// Only one password is sent, checked in the order pw1, pw2, pw3; the reply callbacks clear
		// all three after a success.
		if (!StringUtil.isEmpty(pw1)) {// 密码执行顺序
			paramats.setParameter("pwdSaleLimitCostPrice", pw1);
		} else if (!StringUtil.isEmpty(pw2)) {
			paramats.setParameter("pwdSysLimit", pw2);
		} else if (!StringUtil.isEmpty(pw3)) {
			paramats.setParameter("pwdSaleLimitPrice", pw3);
		}

		paramats.setParameter("qty", nums);
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("orprice", xiaoPic);
		paramats.setParameter("isGetQty", "1");
		paramats.setParameter("storetaxrate", storetaxrate);

		// Every batch row is sent, selected or not, and isselected tells them apart.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", markCatPeisNowModle.getProdid().toString());
			map.put("mid", danId);
			map.put("whid", markCatPeisNowModle.getWhid().toString());
			map.put("prodcode", markCatPeisNowModle.getProdcode());
			map.put("batchcode", listBatch.get(i).batchcode);
			map.put("batchstkid", listBatch.get(i).stkid);
			// A batch without its own price, or with a price of 0, is sent with the entered sale
			// price.
			if (StringUtil.isEmpty(listBatch.get(i).price)
					|| MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);

			} else {
				map.put("price", listBatch.get(i).price);

			}
			map.put("detailid", listBatch.get(i).detailid);
			map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
			list.add(map);
		}
		paramats.setParameter("batchCodeJson", JSON.toJSONString(list));

		// An empty refchainid is sent as "0".
		if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
		}

		ApiCaller2 api = new ApiCaller2(new GetXiuPeis(this, dialog, dialogPwd, nums, xiaoPic, storetaxrate));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	/**
	 * Alliance line edit dialog. Supplier and available count come from GetMengNums and are
	 * read-only, the purchase price starts at the last purchase price, and OK sends
	 * getXiuMengPeis. One tap can run this up to three times, and each run sets the fields again.
	 */
	public void onClickListener2(View dialogView, final AlertDialog dialog) {
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		final RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);
		RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);

		TextView okTv = (TextView) dialogView.findViewById(R.id.ok);
		TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancle);
		TextView telTv = (TextView) dialogView.findViewById(R.id.oldCaiMoney);
		TextView addressTv = (TextView) dialogView.findViewById(R.id.oldMoney);
		TextView keyongTv = (TextView) dialogView.findViewById(R.id.keyong);
		ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);

		final EditText supplierEdit = (EditText) dialogView.findViewById(R.id.gongYingShangEdit);
		final EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);
		jinJiaEdit.requestFocus();
		final EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);
		final EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);

		RelativeLayout relative_Taxrate = (RelativeLayout) dialogView.findViewById(R.id.relative_Taxrate);
		final EditText numsEditTaxrate = (EditText) dialogView.findViewById(R.id.numsEditTaxrate);

		// Same tax row and price lock rules as the normal edit dialog.
		if (AppContext.getInstance().get("isTaxrate") != null
				&& StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
				&& (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
			relative_Taxrate.setVisibility(View.VISIBLE);
		} else {
			relative_Taxrate.setVisibility(View.GONE);
		}

		if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
		} else {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
		}
		/** 定价锁定 **/

		if (AppContext.getInstance().get("pricelocked") != null
				&& StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
			xiaLaImage.setEnabled(true);
			xiaoshouEdit.setEnabled(false);
			xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
			relative02.setEnabled(false);
		} else {
			xiaoshouEdit.setEnabled(true);
			xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
			xiaLaImage.setEnabled(true);
			relative02.setEnabled(true);
		}

/**定价锁定end**/
		xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

		supplierEdit.setText(mengDanName);
		keyongTv.setText(mengDanNums);
		supplierEdit.setEnabled(false);

		// Both the purchase price field and its label start from shangJinJia.
		jinJiaEdit.setText(shangJinJia);
		telTv.setText(shangJinJia);
		addressTv.setText(shangShouJia);

		numsEdit.setText(markCatPeisNowModle.getQty().toString() + "");
		EditextUtils.setSelection(numsEdit);

		// These rows copy the last sale price and the last purchase price into their fields.
		relative02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xiaoshouEdit.setText(shangShouJia);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		relative022.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jinJiaEdit.setText(shangJinJia);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		okTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same quantity and price checks as the normal dialog; the rate is then converted
				// from a percentage.
				if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
					ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
				} else {
					try {
						if ("0".equals(numsEdit.getText().toString())
								|| Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
							ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能修改为0！");
						} else {
							getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit
									.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText()
									.toString(), "100"));
						}
					} catch (Exception e) {
						ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");

					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Shows the price choices below the sale price field
		xiaLaImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final PopupWindow popupWindow = new PopupWindow(MarketCatFoundActivity.this);

				View view = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.layout_popupwindow, null);
				TextView text1 = (TextView) view.findViewById(R.id.service1);

				// String.valueOf turns an absent pricelocked into "null", which counts as
				// unlocked, so the option is shown.
				if (!"1".equals(String.valueOf(AppContext.getInstance().get("pricelocked")))) {
					text1.setVisibility(View.VISIBLE);
				}
				// 将一个view包装成popupWindow
				popupWindow.setContentView(view);
				popupWindow.setWidth(relative02.getWidth() - 4);// 设置宽度
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
				// 向上偏移
				popupWindow.showAsDropDown(xiaoshouEdit, 4, -6);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Edits an alliance line through EditSaleOrderDetial with a purchase price; the rate must be
	 * at most 1 as a fraction. GetXiuMengPeis refreshes one line or the page.
	 */
	public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog,
			String storetaxrate) {
		if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
			ToastUtil.showmToast(this, "税率不能大于100");
			return;
		}
		showLoadDialog();
		Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);

		paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
		paramats.setParameter("id", markCatPeisNowModle.getId().toString());

		paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
		paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
		paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
		paramats.setParameter("brandname", markCatPeisNowModle.brandname);
		paramats.setParameter("remarks", markCatPeisNowModle.remark);

		paramats.setParameter("qty", nums);
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("purPrice", jinJiapic);
		paramats.setParameter("storetaxrate", storetaxrate);

		if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", markCatPeisNowModle.getProdid().toString());
			map.put("mid", danId);
			map.put("whid", markCatPeisNowModle.getWhid().toString());
			map.put("prodcode", markCatPeisNowModle.getProdcode());
			map.put("batchcode", listBatch.get(i).batchcode);
			if (StringUtil.isEmpty(listBatch.get(i).price)
					|| MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);
			} else {
				map.put("price", listBatch.get(i).price);
			}
			map.put("detailid", listBatch.get(i).detailid);
			map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
			list.add(map);
		}

		ApiCaller2 api = new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

    /**
     * Price dropdown under the sale price field. It lists listValuesMomey, and the picked price is
     * written into xiaoshouEdit.
     */
    public void getPrice3(RelativeLayout relative02, final EditText xiaoshouEdit) {
        View layout = LayoutInflater.from(this).inflate(R.layout.pop_menulist, null);
        ListView menulist = (ListView) layout.findViewById(R.id.menulist);
        layout.findViewById(R.id.linearall).setVisibility(View.VISIBLE);
        mAdapter1 = new MyAdapter1();
        menulist.setAdapter(mAdapter1);
        // The popup spans the last-price row plus the sale price field and drops directly below
        // the field.
        final PopupWindow popupW = new PopupWindow(layout, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupW.setOutsideTouchable(true);
        popupW.setFocusable(true);
        popupW.showAsDropDown(xiaoshouEdit, 0, 0);
        menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                popupW.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
            }
        });
    }

    /**
     * Urgent line dialog. Mode 1 edits the tapped urgent line with its quantity and price; mode 2
     * adds the scanned product with an empty quantity and a price of 0.0. OK goes to getXiuJiPeis
     * or getTianJiPeis.
     */
    public void onClickListener3(View view, final AlertDialog dialog, final int pagXiuOrTian) {// 这是修价格和追加零件的
        // 获取上笔进价和上笔售价
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText jinJiaEdit = (EditText) view
                .findViewById(R.id.jinJiaEdit);// 进价的输入框
        TextView oldCaiMoney = (TextView) view
                .findViewById(R.id.oldCaiMoney);// 上笔进价的显示
        RelativeLayout relative022 = (RelativeLayout) view
                .findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view
                .findViewById(R.id.numsEdit);// 数量的输入框
        final EditText xiaoshouEdit = (EditText) view
                .findViewById(R.id.xiaoshouEdit);// 售价的输入框
        TextView oldMoney = (TextView) view
                .findViewById(R.id.oldMoney);// 上笔售价的显示
        RelativeLayout relative02 = (RelativeLayout) view
                .findViewById(R.id.relative02);
        ImageView xiaLaImage = (ImageView) view
                .findViewById(R.id.xiaLaImage);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        relative022.setOnClickListener(this);
        relative02.setOnClickListener(this);
        oldMoney.setOnClickListener(this);
        oldCaiMoney.setOnClickListener(this);
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
        oldCaiMoney.setText(shangJinJia);// 设置进价框内容
        oldMoney.setText(shangShouJia);// 设置售价框内容

        // 设置税率显示
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
                && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        // The rate is filled only when a line has been selected; otherwise the field keeps its
        // layout default.
        if (markCatPeisNowModle != null) {
            if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
            } else {
                numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
            }
        }

        // 判断售价是否锁定
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(false);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldMoney.setEnabled(true);
            relative02.setEnabled(true);
        }
        // Mode 2 starts with a price of 0.0, which the OK check rejects until a real price is
        // typed.
        if (pagXiuOrTian == 1)
            xiaoshouEdit.setText(markCatPeisNowModle.getPrice());// 价格给默认值
        else
            xiaoshouEdit.setText("0.0");
        // Only mode 1 fills the quantity; mode 2 leaves it empty so the user must type one.
        if (pagXiuOrTian == 1) {
            numsEdit.setText((markCatPeisNowModle.getQty()).toString());
            EditextUtils.setSelection(numsEdit);
        } else
            numsEdit.setText("");

        jinJiaEdit.setText(shangJinJia);// 进价框给默认上笔进价

        cancle.setOnClickListener(new View.OnClickListener() {// 取消按钮的点击

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        oldMoney.setOnClickListener(new View.OnClickListener() {// 上笔售价

            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        oldCaiMoney.setOnClickListener(new View.OnClickListener() {// 上笔进价

            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {// 确定按钮的点击

            @Override
            public void onClick(View v) {
                // Urgent lines are allowed only when isStkZeroTackJJ is "1"; otherwise OK shows a
                // toast and sends nothing.
                try {
                    // isStkZeroTackJJ为1时才允许开0库存急件
                    if (AppContext.getInstance().get("isStkZeroTackJJ") != null && StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                        } else {
                            if (pagXiuOrTian == 1) {
                                if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量和价格不能修改为0!");
                                } else {
                                    // Mode 1 updates the existing urgent line; mode 2 inserts the
                                    // scanned product as a new one.
                                    getXiuJiPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(),
                                            jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));// 修价格
                                }
                            } else {
                                if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量和价格不能为0!");
                                } else {
                                    getTianJiPeis(numsEdit.getText().toString(),
                                            xiaoshouEdit.getText().toString(),
                                            jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Same dropdown as the normal dialog: price options, history links and the price tables.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {// 售价的下拉框

            @Override
            public void onClick(View v) {
                //售价下拉
                // 取消软键盘保留上一层
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View view = LayoutInflater.from(MarketCatFoundActivity.this)
                        .inflate(R.layout.pop_menulist, null);

                final ListView menuList = (ListView) view
                        .findViewById(R.id.menulist);

                LinearLayout gridLinEar = (LinearLayout) view
                        .findViewById(R.id.linearall);

                TextView xiaoshoulishi = (TextView) view
                        .findViewById(R.id.xiaoshoulishi);

                TextView caigoulishi = (TextView) view
                        .findViewById(R.id.caigoulishi);

                // 价格清单
                View priceListDivider = view.findViewById(R.id.v_priceList);
                TextView priceList = (TextView) view.findViewById(R.id.tv_priceList);

                priceListDivider.setVisibility(View.VISIBLE);
                gridLinEar.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menuList.setAdapter(mAdapter1);
                PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(),
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // 设置背景图片
                popupW.setBackgroundDrawable(new ColorDrawable(
                        Color.parseColor("#00000000")));
                // 动画效果
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();

                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                popupW.setTouchable(true);

                popupW.setOutsideTouchable(true);

                popupW.setFocusable(true);

                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {// 销售历史

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this,
                                MarketCatLieBiaoSearchActivity.class);

                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());

                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this,
                                MarketCatCaiSearchActivity.class);

                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());

                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                });

                // 价格清单
                priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatFoundActivity.this,
                                mUser, getResources().getString(R.string.markmodule_Car_code),
                                getResources().getString(R.string.popedom_btnViewProdPrices),
                                new BaseActivity.CheckTight() {


                                    @Override
                                    public void sucess(String s) {
                                        idStr = markCatPeisNowModle.getProdid().toString();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String s) {
                                        ReturnValue ret = GsonUtil.getPerson(s, ReturnValue.class);
                                        if (ret != null) {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, ret.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                        }

                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Under a price lock the option list shows a toast and leaves the price unchanged.
                menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {// listView的点击函数

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundActivity.this, "价格被锁定，不允许修改价格");
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            return;
                        } else {
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    }

                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

    }

    /**
     * Description 这个是修价格的外延http，在点击确定的时候触发
     *
     * @param nums          数量
     * @param xiaoshou      售价
     * @param jinJiaPic     进价
     * @param dialog        当前弹出框
     * @param storetaxrate  税率
     */
    public void getXiuJiPeis(String nums, String xiaoshou, String jinJiaPic,
                             final AlertDialog dialog, String storetaxrate) {
        // Updates an urgent line through SalesOrderAction.UpdateExigenceDetail with quantity, sale
        // and purchase prices; the rate check is the same fraction rule.
        if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
            ToastUtil.showmToast(this, "税率不能大于100");
            return;
        }
        showLoadDialog();
        Paramats p = new Paramats("SalesOrderAction.UpdateExigenceDetail",
                mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("prodId", markCatPeisNowModle.getProdid().toString());// 商品的id
        p.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        p.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        p.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        p.setParameter("brandname", markCatPeisNowModle.brandname);
        p.setParameter("remarks", markCatPeisNowModle.remark);
        p.setParameter("qty", nums);// 数量
        p.setParameter("price", xiaoshou);// 售价
        p.setParameter("purPrice", jinJiaPic);// 进价
        p.setParameter("mid", danId);// 销售单或调拨单头的id
        p.setParameter("id", markCatPeisNowModle.getId().toString());// 当前的详情的id

        p.setParameter("vendorId", markCatPeisNowModle.vendorid);
        p.setParameter("storetaxrate", storetaxrate);

        //如果是自己添加的id是负值，所以isnew传递1
        if (MyIntegerUtils.parseDouble(markCatPeisNowModle.getProdid().toString()) <= 0) {
            p.setParameter("isnew", "1");
        }
        new ApiCaller2(new GetXiuJiPeis(MarketCatFoundActivity.this, dialog))
                .entrace(Constant.getErpUrl(this), p, this, false);
    }

    /**
     * Description 这是追加零件的外延http，在点击确定的时候触发
     *
     * @param nums          数量
     * @param picXiaoShou   售价
     * @param jinJia        进价
     * @param dialog        当前dialog
     * @param storetaxrate  税率
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia,
                              final AlertDialog dialog, String storetaxrate) {
        // Adds the scanned product as an urgent line through
        // SalesOrderAction.InsertExigenceDetail. Payment, freight, department, plate and logistics
        // are read from preferences saved by the launch paths, not from the fields, and address,
        // remark and logistics name are URL-decoded as UTF-8.
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
                ToastUtil.showmToast(this, "税率不能大于100");
                return;
            }
            showLoadDialog();

            SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
            Paramats p = new Paramats(
                    "SalesOrderAction.InsertExigenceDetail", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", userToken);

            p.setParameter("mid", danId);
            p.setParameter("customerId", keId);
            // The product and warehouse come from the State 3 scan and the picker, not from a
            // tapped line.
            p.setParameter("prodId", saoMaPeiId);// 上传扫码的配件的id
            p.setParameter("whid", cangMaId);
            p.setParameter("exigenceQty", nums);// 数量
            p.setParameter("orderPrice", picXiaoShou);// 售价
            p.setParameter("purPrice", jinJia);// 进价
            p.setParameter("paymentid", helper
                    .getString("jieId"));// 结算方式
            p.setParameter("decamt", helper.getString("zeRangMoney"));// 让利金额
            p.setParameter("deliverid", helper.getString("songId"));

            p.setParameter("opamt", helper.getString("str_yunfei")); // 运费
            p.setParameter("optype", helper.getString("str_yunfei_leixing")); // 运费类型
            p.setParameter("freightinstructions", helper.getString("str_yunfei_shuoming"));// 运费说明
            p.setParameter("freightinstructionsid", helper.getString("str_yunfei_shuoming_id"));// 运费说明id

            p.setParameter("departmentid", helper.getString("str_departmentId"));// 部门
            p.setParameter("departmentname", helper.getString("str_department"));// 部门名称
            p.setParameter("serserverrecordid", helper.getString("platenumberId"));// /车牌号id
            p.setParameter("serserverrecordname", helper.getString("platenumber"));// /车牌号
            p.setParameter("deliveryaddr",
                    java.net.URLDecoder.decode(helper.getString("adress"), "utf-8"));// 送货地址
            p.setParameter(
                    "remarks",
                    java.net.URLDecoder.decode(helper.getString("remark"), "utf-8"));// 备注
            p.setParameter("logisticsid", helper.getString("wuId"));// 物流的id
            p.setParameter("logisticsname",
                    java.net.URLDecoder.decode(helper.getString("wuName"), "utf-8"));// 物流名称

            p.setParameter("taxtype", taxtype);// 计算方法
            p.setParameter("storetaxrate", storetaxrate);// 税率


            // 按客户类型传递 isdirectcustomer 和 subsendflag
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                //非直供
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                //统配
                p.setParameter("isdirectcustomer", "1");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                //直配
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "1");

            } else {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            }

            new ApiCaller2(new GetTianJiPeis(MarketCatFoundActivity.this, dialog, nums,
                    picXiaoShou)).entrace(Constant.getErpUrl(this), p, this, false);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a scanned or typed code through SalesOrderAction.ScanProductForOrder with the whole
     * order context, so the server can create the order, add the line or ask for more. SaoInfo
     * then acts on the reply's State.
     */
    public void saoInfo(final String barCode, final String originalCode, Dialog dialog, String storetaxrate,boolean isLockWhid) {

        showLoadDialog();
        String isQpyunBarcode = "";
        this.isLockWhid=isLockWhid;
        barCodeTemp=barCode;
        originalCodeTemp=originalCode;
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http"))
            isQpyunBarcode = "1";
        else
            isQpyunBarcode = "0";
        // Without an isChangeMark extra every scan sets isScan; with it, the first scan is silent
        // and later ones set it.
        if (!getIntent().hasExtra("isChangeMark") || (!isFirst && getIntent().hasExtra("isChangeMark"))) {
            isScan = true;
        }
        isFirst = false;
        Paramats paramats = new Paramats("SalesOrderAction.ScanProductForOrder", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        // An empty mid asks the server to create a new order; the new id returns in Items[0].
        paramats.setParameter("mid", danId);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentid", jieId);
        paramats.setParameter("departmentid", str_departmentId);//部门Id（部门所用，与其他单据有区别）
        paramats.setParameter("departmentname", str_department);//部门名称（部门所用，与其他单据有区别）
        paramats.setParameter("serserverrecordid", platenumberId);//序车单
        paramats.setParameter("serserverrecordname", platenumber);
        paramats.setParameter("accid", "");//账户Id
        paramats.setParameter("acccustomerid", "");
        paramats.setParameter("decamt", zeRangMoney);//优惠金额
        paramats.setParameter("deliverid", songId);//送货公司id
        paramats.setParameter("opamt", opamt);//运费
        paramats.setParameter("optype", optype);//0客户承担，1商户承担
        paramats.setParameter("freightinstructions", freightinstructions);//运费说明
        paramats.setParameter("freightinstructionsid", freightinstructionsid);//运费说明Id
        paramats.setParameter("deliveryaddr", adress);//送货地址
        paramats.setParameter("remarks", remark);//备注
        paramats.setParameter("logisticsid", wuId);//物流(货公司Id)
        paramats.setParameter("logisticsname", wuName);//物流(货公司名称)
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("isQpyunBarcode", isQpyunBarcode);
        paramats.setParameter("acc_id", accid);
        paramats.setParameter("ispayfirst", ispayfirst);
        paramats.setParameter("taxtype", taxtype);

        // A batch goes along only when a picker list exists and the chosen warehouse id parses
        // above zero.
        if (saoMaCangModles.size() != 0 && saoMaCangModles.get(selectCangPosition) != null) {
            if (MyIntegerUtils.parseDouble(cangMaId) > 0) {
                paramats.setParameter("batch", saoMaCangModles.get(selectCangPosition).batch);
            }
        }
        paramats.setParameter("code", "salorder");
        // An empty rate falls back to the order or customer rate held in taxrate.
        if (StringUtil.isEmpty(storetaxrate)) {
            paramats.setParameter("storetaxrate", taxrate);
        } else {
            paramats.setParameter("storetaxrate", storetaxrate);
        }
        // The stored code becomes a flag pair: "0" sends isdirectcustomer 0 and subsendflag 0, "1"
        // sends 1 and 0, "2" sends 0 and 1, and any other value falls back to 0 and 0.
        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }

        paramats.setParameter("islocal", "1");

        if (!StringUtil.isEmpty(pw1)) {
            paramats.setParameter("pwdSaleLimitCostPrice", pw1);
        }else if (!StringUtil.isEmpty(pw2)) {
            paramats.setParameter("pwdSysLimit", pw2);
        }else if (!StringUtil.isEmpty(pw3)) {
            paramats.setParameter("pwdSaleLimitPrice", pw3);
        }
        // storeId order: a non-empty selectNowCangName sends cangMaId every time; otherwise a
        // picker confirm (booMa) or whidTemp is sent once and cleared, and with neither the store
        // is left empty.
        if (!StringUtil.isEmpty(selectNowCangName)) {
            paramats.setParameter("storeId", cangMaId);
            Log.e("手机助手打印--","有锁");
        }else {
            if (booMa) {
                paramats.setParameter("storeId", cangMaId);
                booMa=false;
            }else {
                if (!StringUtil.isEmpty(whidTemp)) {
                    paramats.setParameter("storeId", whidTemp);
                    whidTemp="";
                }else {
                    paramats.setParameter("storeId", "");
                }
            }
            Log.e("手机助手打印--","没锁");
        }
        paramats.setParameter("stkid", stkid);
        ApiCaller2 apiCaller = new ApiCaller2(new SaoInfo(this, originalCode, dialog,isLockWhid));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //选择仓库（批次）的弹窗
    public void onClickListener4(View viewS, final Dialog dialog, final String originalCodeTemp) {
        // Warehouse or batch picker shown for State 2. Confirm rescans with the chosen row
        // unlocked; lock rescans locked and remembers the name, so later scans keep that
        // warehouse.
        ListView saoListView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView queding = (TextView) viewS.findViewById(R.id.queding);
        TextView quedingsuo = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView quxiao = (TextView) viewS.findViewById(R.id.quxiao);
        saoListView.setFocusable(false);
        mAdapter2 = new MyAdapter2();
        saoListView.setAdapter(mAdapter2);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击确定按钮
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any row marked in users lets the buttons go ahead; the row actually used is
                // selectCangPosition.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        // For a batch row, that row's prodcode replaces barcode for the rescan.
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode = saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        String code = saoMaCangModles.get(selectCangPosition).getCode();
                        booMa=true;
                        whidTemp=cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(selectCangPosition).storetaxrate;
                        }
                        // With isScanDrawingNumbers "1" or "2" the rescan sends the row's code
                        // instead of barcode.
                        if (AppContext.getInstance().get("isScanDrawingNumbers") != null
                                && (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")
                                || StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2"))) {
                            saoInfo(code, originalCodeTemp, null, storetaxrate,false);
                        } else {
                            saoInfo(barcode, originalCodeTemp, null, storetaxrate,false);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // With nothing marked the toast names batch or warehouse, depending on whether the
                // current row has a batch.
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的批次");
                }else {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的仓库");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击锁
        quedingsuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode = saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        imgLock.setImageResource(R.mipmap.suo_lan);
                        selectNowCangName=saoMaCangModles.get(selectCangPosition).getStorename();
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(selectCangPosition).storetaxrate;
                        }
                        // The lock path passes true, so SaoInfo keeps the warehouse and stock id
                        // after the reply.
                        saoInfo(barcode, originalCodeTemp, null, storetaxrate,true);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的批次");
                }else {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的仓库");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //填写数量、进价、售价的弹窗
    public void onClickListener2_2(View viewS, final AlertDialog alertDialog) {
        // Alliance offer dialog for a State 3 scan. The alliance name, price and stock from the
        // scan fill the texts, OK adds through getTianMengPeis, qita lists other offers with
        // request 235, and jijian switches to urgent entry.
        RelativeLayout middle = (RelativeLayout) viewS.findViewById(R.id.relative20);//中间大布局
        RelativeLayout relative02 = (RelativeLayout) viewS.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) viewS.findViewById(R.id.relative022);
        TextView ok = (TextView) viewS.findViewById(R.id.ok);
        TextView cancle = (TextView) viewS.findViewById(R.id.cancle);
        TextView dangqian = (TextView) viewS.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) viewS.findViewById(R.id.gongsi);
        TextView jiage = (TextView) viewS.findViewById(R.id.jiage);
        TextView kucun = (TextView) viewS.findViewById(R.id.kucun);
        TextView qita = (TextView) viewS.findViewById(R.id.qita);
        TextView keyong = (TextView) viewS.findViewById(R.id.keyong);
        TextView xialaround = (TextView) viewS.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) viewS.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) viewS.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) viewS.findViewById(R.id.oldMoney);
        ImageView gouGouImage = (ImageView) viewS.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) viewS.findViewById(R.id.xiaLaImage);
        final EditText gongYingShangEdit = (EditText) viewS.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) viewS.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) viewS.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) viewS.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setEnabled(false);
        middle.setVisibility(View.VISIBLE);
        jijian.setVisibility(View.VISIBLE);
        gongsi.setText(saoMmengName);
        keyong.setText(saoMengKuCun);
        jiage.setText(saoMengSouJia);
        kucun.setText(saoMengKuCun);
        gongYingShangEdit.setText(saoMmengName);
        jinJiaEdit.setText(shangJinJia);
        numsEdit.setText("");
        xiaoshouEdit.setText(saoMengSouJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        // These rows reset the displayed last prices, not the price fields.
        relative022.setOnClickListener(v -> {
            oldCaiMoney.setText(shangJinJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        relative02.setOnClickListener(v -> {
            oldMoney.setText(shangShouJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击底部的取消按钮
        cancle.setOnClickListener(view -> {
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击底部的集件按钮
        jijian.setOnClickListener(view -> {
            // Switching to urgent entry closes this dialog, opens the urgent layout with pagJi 3
            // and loads prices for the scanned product.
            alertDialog.dismiss();
            AlertDialog.Builder builder3 = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
            View dialogView_v2 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
            final AlertDialog dialog3 = builder3.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog3.getWindow().getAttributes();
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog3.getWindow().setAttributes(p);
            dialog3.getWindow().setContentView(dialogView_v2);
            dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            pagJi = 3;
            onClickListener3(dialogView_v2, dialog3, 2);
            getHistoryMoney(dialogView_v2, dialog3, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击最近价格右边的下拉图标弹出框
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getPrice3(relative02, xiaoshouEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击其他，进入列表页
        qita.setOnClickListener(view -> {
            Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoMengActivity.class);
            intent.putExtra("tuHao", saoTuHao);
            intent.putExtra("keId", keId);
            startActivityForResult(intent, 235);
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击弹出框确定按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the other dialogs: both fields set, quantity not "0", price above
                // zero.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if (!"0".equals(numsEdit.getText().toString())
                                && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                            getTianMengPeis(numsEdit.getText().toString(),
                                    xiaoshouEdit.getText().toString(),
                                    jinJiaEdit.getText().toString(), alertDialog);

                        } else {
                            ToastUtil.showToast(MarketCatFoundActivity.this,
                                    "数量或者价格不能为0！");
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Adds an alliance product from a scan through SalesOrderAction.InsertLeagueProductDetail. The
     * order context comes from preferences and the product from the sao fields; purPrice is sent
     * only when typed.
     */
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia,
                                final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sh2 = new SharedPreferencesHelper(
                MarketCatFoundActivity.this);
        Paramats paramats = new Paramats(
                "SalesOrderAction.InsertLeagueProductDetail",
                mUser.rentid);

        paramats.setParameter("rentid",
                mUser.rentid);
        paramats.setParameter("chainid",
                mUser.chainid);
        paramats.setParameter("userid",
                mUser.userid);
        paramats.setParameter("usertoken",
                userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sh2.getString("jieId"));
        paramats.setParameter("decAmt", sh2.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sh2.getString("songId"));
        paramats.setParameter("departmentid",
                sh2.getString("str_departmentId"));
        paramats.setParameter("departmentname",
                sh2.getString("str_department"));
        paramats.setParameter("serserverrecordid",
                sh2.getString("platenumberId"));
        paramats.setParameter("serserverrecordname",
                sh2.getString("platenumber"));
        paramats.setParameter("opamt", sh2.getString("str_yunfei"));
        paramats.setParameter("optype", sh2.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions",
                sh2.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid",
                sh2.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("deliveryAddr", sh2.getString("adress"));
        paramats.setParameter("remarks", sh2.getString("remark"));
        paramats.setParameter("mid", danId);
        // 选择物流商
        paramats.setParameter("logisticsId", sh2.getString("wuId"));
        paramats.setParameter("logisticsName", sh2.getString("wuName"));
        paramats.setParameter("receiver",sh2.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone",sh2.getString("shouHuoPhone"));

        paramats.setParameter("prodId", saoMaPeiId);
        // The scan's default warehouse is used, not the picker's cangMaId.
        paramats.setParameter("whid", saoMoRenWhid);
        paramats.setParameter("prodCode", saoPeiBianMa);
        paramats.setParameter("prodName", saoPeiMingCheng);
        paramats.setParameter("fitcar", saoShiYong);
        paramats.setParameter("spec", saoPeiGuiGe);
        paramats.setParameter("drowingNo", saoTuHao);
        paramats.setParameter("vendorId",saoMaGongId);
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        // 进价
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", saoPinPai);
        paramats.setParameter("unitName", saoDanWei);
        paramats.setParameter("prodArea", saoCanDi);

        // 联盟参数
        paramats.setParameter("vendorXpartsId", saoMengXunPeiId);

        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }

        //是否先款后货
        String ispayfirst = sh2.getString("ispayfirst");
        // ispayfirst is also read from preferences, as saved by the launch paths.
        paramats.setParameter("ispayfirst", ispayfirst);

        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Installs a touch listener that swallows list touches while a row's swipe menu is open, so
     * the list does not scroll under it.
     */
    public void setIsScollview() {
        xListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 216: header edited, keId updated unless empty, header and lines reloaded. 99: camera result
     * scanned like the hardware scanner. 235: alliance offer picked and entry dialog opened. 500:
     * VIN picked, put into etScan and passed to the VIN presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 216 && resultCode == RESULT_OK) {

            String keId_values = data.getStringExtra("keId");

            if (!"".equals(keId_values)) {
                keId = keId_values;
            }
            getMartCatTitle();
            getMarkCatPeis(page, danId);
        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // A null productId shows a toast and scans nothing.
            barcode = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (barcode != null) {
                saoInfo(barcode, originalCode, null, "", isLockWhid);
                Log.e("手机助手打印--", "扫码扫到的---" + barcode);
                etScan.setText("");
                etScan.setText(barcode);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 235 && resultCode == RESULT_OK) {
            // The chosen offer arrives as a Serializable and replaces mengOtherModle; the alliance
            // entry dialog is rebuilt around it.
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            //重新弹出弹框
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_markcatlianmeng2, null);
            AlertDialog dialog = builder.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            pagJi = 2;
            onClickListener2_New(view, dialog);
        } else if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            etScan.setText(vin);
            vinSelectPresenter.onActivityResult(this,vin);
        }
    }


    // 联盟零件加入单据的弹框
    public void onClickListener2_New(final View view, final AlertDialog dialog) {

        // Alliance entry for an offer from the other-offers list. Name, price and stock come from
        // mengOtherModle and the sale price from the tapped line; OK sends getTianMengPeis_New,
        // and qita can pick another offer through request 235.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view.findViewById(R.id.jiage);
        TextView kucun = (TextView) view.findViewById(R.id.kucun);
        TextView qita = (TextView) view.findViewById(R.id.qita);

        TextView xialaround = (TextView) view.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));

        TextView jijian = (TextView) view.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);


        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        ImageView gou = (ImageView) view.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);

        gongYingShangEdit.setEnabled(false);

        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        keyong.setText(mengOtherModle.getMengKuCun());


        gongYingShangEdit.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText("");
        numsEdit.setText("");
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);

        // Tapping these rows clears the displayed last prices.
        relative022.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        relative02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                oldMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this,
                        R.style.Theme_Transparent);

                LayoutInflater inflater2 = LayoutInflater.from(MarketCatFoundActivity.this);
                final View layout2 = inflater2
                        .inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog dialog = builder.show();

                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                p.width = d.getWidth();
                p.height = d.getHeight();
                dialog.getWindow().setAttributes(p);
                dialog.getWindow().setContentView(layout2);
                dialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


                pagJi = 3;
                onClickListener3(layout2, dialog, 2);
                getHistoryMoney(layout2, dialog, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //收起键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        0);

                LayoutInflater inflater = LayoutInflater.from(MarketCatFoundActivity.this);
                View layout2 = inflater.inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                //零售价格表
                View v_priceList=layout2.findViewById(R.id.v_priceList);
                final TextView tv_priceList=layout2.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);

                linearall.setVisibility(View.VISIBLE);

                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);
                // 创建一个PopuWidow对象
                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

                popupW.setAnimationStyle(R.style.PopupAnimationDown);

                popupW.update();
                // 设置软件盘模式
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);

                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        // The customer name for the history screen is read from the bottom bar's
                        // text.
                        intent.putExtra("keName", keNameDiBu.getText().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String result) {
                                idStr=markCatPeisNowModle.getProdid();
                                if (!isLoadingPrice){
                                    isLoadingPrice = true;
                                    getMobileGetProductPriceName();
                                }else {
                                    showLoadDialog("加载中...");
                                }
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);

                                } else {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long id) {

                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //联盟Click事件
        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                    } else {
                        String nums = numsEdit.getText().toString();
                        String pic = xiaoshouEdit.getText().toString();
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为0！");
                        } else {
                            getTianMengPeis_New(nums, pic, jinJiaEdit.getText().toString(), dialog);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds the offer from mengOtherModle through SalesOrderAction.InsertLeagueProductDetail. Plate
     * values come from the fields, the rest of the context from preferences, and fit car and spec
     * are sent empty.
     */
    public void getTianMengPeis_New(String qtys, String optemp, String jinJia, final AlertDialog dialog) {
        showLoadDialog();

        SharedPreferencesHelper sPHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sPHelper.getString("jieId"));
        paramats.setParameter("decAmt", sPHelper.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sPHelper.getString("songId"));
        // The department id and name are read from the stored "str_departmentId" and
        // "str_department" keys.
        paramats.setParameter("departmentid", sPHelper.getString("str_departmentId"));
        paramats.setParameter("departmentname", sPHelper.getString("str_department"));

        paramats.setParameter("serserverrecordid", platenumberId);//车辆ID
        paramats.setParameter("serserverrecordname", platenumber);//车牌号
        paramats.setParameter("deliveryAddr", sPHelper.getString("adress"));
        paramats.setParameter("opamt", sPHelper.getString("str_yunfei"));
        paramats.setParameter("optype", sPHelper.getString("str_yunfei_leixing"));//运费类型
        paramats.setParameter("freightinstructions", sPHelper.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", sPHelper.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("remarks", sPHelper.getString("remark"));//备注
        //订单ID
        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", sPHelper.getString("wuId"));//物流ID
        paramats.setParameter("logisticsName", sPHelper.getString("wuName"));//物流名称
        paramats.setParameter("receiver", sPHelper.getString("shouHuoRen"));//收货人名称
        paramats.setParameter("receiverPhone", sPHelper.getString("shouHuoPhone"));//收货人电话
        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());//--配件ID
        paramats.setParameter("whid", mengOtherModle.getCangId());//仓库ID
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());//配件编码
        paramats.setParameter("prodName", mengOtherModle.getPeiName());//--名称
        paramats.setParameter("fitcar", "");//--配套车型
        paramats.setParameter("spec", "");//--规格
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());//图号
        paramats.setParameter("vendorId", mengOtherModle.getGongId());//供应商ID
        paramats.setParameter("qty", qtys);//--数量
        paramats.setParameter("orPrice", optemp);
        paramats.setParameter("price", optemp);//--销售价
        if (!StringUtil.isEmpty(jinJia))
            paramats.setParameter("purPrice", jinJia);//--进货价格
        paramats.setParameter("brandName", mengOtherModle.getPinPai());//品牌
        paramats.setParameter("unitName", mengOtherModle.getDanWei());//--单位
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());//--产地
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());
        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }
        paramats.setParameter("ispayfirst", sPHelper.getString("ispayfirst"));//--是否先款后货

        new ApiCaller2(new GetTianMengPeis_New(this, dialog, qtys, optemp)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Opens a password dialog at 90 percent of screen width for a State -21, -22 or -23 reply; tag
     * 1 retries a line edit with taxrate, and any other tag retries the scan.
     */
    public void setPassWordDialog(int type, String msg, int tag, String taxrate) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        dialog.show();//整个布局作为dialog显示
        //设置监听
        lisnerItemDialogPass(inflate, dialog, msg, type, tag, taxrate);
//        使设置的弹窗长宽与屏幕成比例
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * type    -21  密码1
     * -22  密码2
     * -23  密码3
     * msg 弹窗的消息体
     */
    public void lisnerItemDialogPass(View view, final Dialog dialog, String msg, final int type, final int tag, String taxrate) {
        // OK requires a non-empty entry, stores it in pw1, pw2 or pw3 by type and resends the held
        // request with this dialog, so the reply callback can close it.
        TextView tv_message = ((TextView) view.findViewById(R.id.tv_message));
        final EditText et_pass = ((EditText) view.findViewById(R.id.et_pass));
        TextView tv_ok = ((TextView) view.findViewById(R.id.tv_ok));
        TextView tv_cancle = ((TextView) view.findViewById(R.id.tv_cancle));
        tv_message.setText(msg);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "还未输入密码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (type == -21) {
                    pw1 = et_pass.getText().toString();
                } else if (type == -22) {
                    pw2 = et_pass.getText().toString();
                } else if (type == -23) {
                    pw3 = et_pass.getText().toString();
                }
                // tag 1 resends getXiuPeis with the held quantity, price and dialog; any other tag
                // resends saoInfo with the held codes, the lock state and an empty rate.
                if (tag==1){
                    getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog,taxrate);
                }else {
                    //单据关联查询
                saoInfo(barCodeTemp, originalCodeTemp, dialog, "",isLockWhid);

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    })
    ;
}

    /**
     * 获取价格表名称，再加载商品价格
     */
    final void getMobileGetProductPriceName() {
        // Loads price table names, builds otherPrices from rows whose id and name are both
        // non-empty, then loads product values with getProductsInfos. A null or failed reply
        // releases isLoadingPrice.
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    otherPrices.clear();
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> pricetable = returnValue.getDataTableFieldValue("pricetable");
                    if (pricetable != null && pricetable.size() != 0) {
                        for (int i = 0; i < pricetable.size(); i++) {
                            Map m2 = pricetable.get(i);
                            String id = "";
                            String name = "";
                            // The scratch map is cleared per row, so each pass adds only that row:
                            // rows {id 7, name A} and {id 8, empty name} give one OtherPrice, 7
                            // with A.
                            pricetableMap.clear();
                            if (m2.get("id") != null) {
                                id = m2.get("id").toString();
                            }
                            if (m2.get("name") != null) {
                                name = m2.get("name").toString();
                            }

                            pricetableMap.put(id, name);
                            if (pricetableMap != null) {
                                Set<Map.Entry> entry = (Set<Map.Entry>) pricetableMap.entrySet();
                                for (Map.Entry entrys : entry) {
                                    OtherPrice otherPrice = new OtherPrice(entrys.getKey().toString(), entrys.getValue().toString());
                                    if (!StringUtil.isEmpty(entrys.getKey().toString()) && !StringUtil.isEmpty(entrys.getValue().toString())) {
                                        otherPrices.add(otherPrice);
                                    }
                                }
                            }
                        }
                    }
                    getProductsInfos();
                } else {
                    isLoadingPrice = false;
                }
            }

            @Override
            public void failue() {
                isLoadingPrice = false;
            }
        });
    }

    private void getProductsInfos() {
        showLoadDialog("加载中...");
        // Requests ProductsAction.GetProductInfo for idStr; GetProductsInfos stores the first row
        // and calls fillPriceData.
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("pid", idStr);
        new ApiCaller2(new GetProductsInfos(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Replaces each table name with the product's value under the same key, then copies the result
     * into mList and shows the dialog. Key 7 with a product value of 12.5 becomes 7 with 12.5;
     * keys the product lacks keep their names.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice othPrice : otherPrices) {
                if (prodMap.containsKey(othPrice.key)) {
                    othPrice.value = String.valueOf(prodMap.get(othPrice.key));
                }
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * The price dialog is built on first use and reused afterwards; it is not shown while already
     * showing or while the activity is finishing.
     */
    public void initNewPriceDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(inflate);
            //更改大小
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p);     //设置生效
            GridView gv = (GridView) inflate.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);
            TextView tv = (TextView) inflate.findViewById(R.id.tv_cancle);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        if (dialogHandle != null && !dialogHandle.isShowing() && !this.isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * Loads the whole order for printing with a page size of 999, so one request returns every
     * line; SetCartDocnoDatas builds the print bean. Guarded by the busy flag.
     */
    public void setCartDocnoDatas(String mid) {
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();

            Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("mid", mid);
            if (StringUtil.isContain("https://erp.example/appservice.asmx/", "203.0.113.10:10001")) {
                paramats.setParameter("istest", "1");
            } else {
                paramats.setParameter("istest", "0");
            }
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            paramats.Pager = pager;
            new ApiCaller2(new SetCartDocnoDatas(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * Stock shortage dialog from a State 2 edit reply. It shows stock, available, order and
     * shortage quantities from the first row and sends InsertSaleOrderExigenceDetail with a change
     * flag: tag 1 gives 0 or 1, tag 2 gives 2 or 3.
     */
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> mlist, final String qtys, final String optemp) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p);     //设置生效
        TextView tv_inventory = ((TextView) inflate.findViewById(R.id.tv_inventory));
        TextView tv_usable = ((TextView) inflate.findViewById(R.id.tv_usable));
        TextView tv_docno = ((TextView) inflate.findViewById(R.id.tv_docno));
        TextView tv_outlet = ((TextView) inflate.findViewById(R.id.tv_stockout));
        TextView tv_off = ((TextView) inflate.findViewById(R.id.tv_tag1));
        TextView tv_on = ((TextView) inflate.findViewById(R.id.tv_tag2));
        TextView tv_cancle = ((TextView) inflate.findViewById(R.id.tv_cancle));
        String purPriceTemp = "";
    String lackqtyTemp = "";
        if (mlist != null && mlist.size() != 0) {
        Map m = mlist.get(0);

        if (m.get("fqty") != null) {
            tv_inventory.setText(m.get("fqty").toString());
        } else {
            tv_inventory.setText("");
        }
        if (m.get("canuseqty") != null) {
            tv_usable.setText(m.get("canuseqty").toString());
        } else {
            tv_usable.setText("");
        }
        if (m.get("qty") != null) {
            tv_docno.setText(m.get("qty").toString());
        } else {
            tv_docno.setText("");
        }
        if (m.get("lackqty") != null) {
            tv_outlet.setText(m.get("lackqty").toString());
        } else {
            tv_outlet.setText("");
        }
        if (m.get("purPrice") != null) {
            purPriceTemp = m.get("purPrice").toString();
        }
        if (m.get("lackqty") != null) {
            lackqtyTemp = m.get("lackqty").toString();
        }
    }
        // Final copies of purPrice and lackqty so the button listeners can capture them.
        final String finalPurPrice = purPriceTemp;
final String finalLackqty = lackqtyTemp;
        tv_off.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {

        if (tag == 1) {
            getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        } else {
            getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        tv_on.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (tag == 1) {
            getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        } else {
            getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, qtys, optemp, finalPurPrice, finalLackqty, dialog);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        tv_cancle.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing() && !MarketCatFoundActivity.this.isFinishing()) {
            dialog.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
        if (!dialog.isShowing() && !this.isFinishing()) {
            dialog.show();//整个布局作为dialog显示

        }
    }

    /**
     * 获取集合配件后
     *
     * @param salOrders
     */
    public void setMarkTitleDatas(List<MarkCatTitleModle> salOrders, MarkCatPeisModle markCatPeisModle) {
        // Refreshes header data after a single-line reload. Totals, customer name, the stored
        // summary and the order context fields come from header row 0, and the selectPeiInfos
        // entry with the same id takes the new line values.
        markCatTitles.clear();
        if (salOrders != null) {
            markCatTitles.addAll(salOrders);
        }
        String str = "";
        str = markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getAutamt() : str;
        // An empty autamt is read as 0.0.
        str = str.equals("") ? "0.0" : str;
        allDiJiaGe = Double.parseDouble(str);
        jiaGeDiBu.setText("￥" + allDiJiaGe);
        jiaGeDiBu.setVisibility(View.VISIBLE);
        keNameDiBu.setText(markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getCustomername() : "");
        SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
        sp.putString("numsRound", allDiNums + "");
        sp.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe) + "");
        sp.putString("keNameDiBu", markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getCustomername() : "");
        gouWuChe.setBackgroundDrawable(MarketCatFoundActivity.this.getResources().getDrawable(R.mipmap.gouwuchebai));
        bianJi.setBackgroundDrawable(MarketCatFoundActivity.this.getResources().getDrawable(R.mipmap.bianjibai));
        bianJi.setVisibility(View.VISIBLE);
        gouWuChe.setVisibility(View.VISIBLE);

        if (markCatTitles != null && markCatTitles.size() > 0) {
            MarkCatTitleModle titleModle = markCatTitles.get(0);
            jieId = titleModle.getPaymentid();
            zeRangMoney = titleModle.getDecamt();
            songId = titleModle.getDeliverid();
            str_departmentId = titleModle.departmentid;
            str_department = titleModle.departmentname;
            platenumber = titleModle.serserverrecordname;
            platenumberId = titleModle.serserverrecordid;
            adress = titleModle.getDeliveryaddr();
            remark = titleModle.getRemarks();
            opamt = titleModle.opamt;
            optype = titleModle.optype;
            freightinstructions = titleModle.freightinstructions;
            freightinstructionsid = titleModle.freightinstructionsid;
            wuId = titleModle.getLogisticsid();
            wuName = titleModle.getLogisticsname();
            shouHuoRen = titleModle.getReceiver();
            shouHuoPhone = titleModle.getReceiverphone();
            accid = titleModle.accid;
            taxtype = titleModle.taxtype;
            ispayfirst = titleModle.ispayfirst;


        }
        if (markCatTitles != null && markCatTitles.size() > 0) {
            if (StringUtil.isSame(ispayfirst, "1")) {
                danHaoinfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst), markCatTitles.get(0).getDocno() + "  " + markCatTitles.get(0).getPaymentname() + "  " + markCatTitles.get(0).getDelivername(), "（先款后货）")));
            } else {
                danHaoinfo.setText(markCatTitles.get(0).getDocno() + "  " + markCatTitles.get(0).getPaymentname() + "  " + markCatTitles.get(0).getDelivername());
            }
        } else {

            danHaoinfo.setText("暂无单号,添加配件后自动生成");
        }
        // Only the entry whose id matches the reloaded line changes; its marker is urgent,
        // alliance or the default letter.
        for (int i = 0; i < selectPeiInfos.size(); i++) {
            if (StringUtil.isSame(selectPeiInfos.get(i).getId(), markCatPeisModle.getId())) {
                selectPeiInfos.get(i).setSelectPeiId(markCatPeisModle.getProdid());
                selectPeiInfos.get(i).setSelectNums(markCatPeisModle.getQty());
                selectPeiInfos.get(i).setSelectCangName(markCatPeisModle.getStorename());
                selectPeiInfos.get(i).setSelectCangId(markCatPeisModle.getWhid());
                selectPeiInfos.get(i).setId(markCatPeisModle.getId());
                selectPeiInfos.get(i).setPeiMoney(markCatPeisModle.getPrice());
                if ("1".equals(markCatPeisModle.getIsexigence()))
                    selectPeiInfos.get(i).setSelectName("急");
                else if ("1".equals(markCatPeisModle.getIspushtovendor()))
                    selectPeiInfos.get(i).setSelectName("盟");
                else selectPeiInfos.get(i).setSelectName("自");
            }
        }
    }

    /**
     * Requests SalSaleAction.CreateGatheringCode for an order id; the callback opens
     * ProceedsActivity with the returned gathering_url and the passed order values.
     */
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * On success with a non-empty gathering_url it opens the payment screen, preferring mobile
     * over tel; an empty url shows a retry toast.
     */
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {
        String autamt;
        String cust_id;
        String customername;
        String mobile;
        String tel;
        String docno;
        String nocheck_gathering_url;
        String detail_url;
        String cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
            super(context);
            this.autamt = autamt;
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.tel = tel;
            this.docno = docno;
            this.nocheck_gathering_url = nocheck_gathering_url;
            this.detail_url = detail_url;
            this.cfbornehandlingfee = cfbornehandlingfee;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                String gatheringUrl = value.getDataFieldValue("gathering_url");
                if (!StringUtil.isEmpty(gatheringUrl)) {
                    Intent intent = new Intent(MarketCatFoundActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gatheringUrl);
                    intent.putExtra("gathering_id", "");
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    intent.putExtra("TEL_KEY", !StringUtil.isEmpty(mobile) ? mobile : tel);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);
                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue erpError = GsonUtil.getPerson(result, ReturnValue.class);
            if (erpError != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, erpError.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Reply to a single-line reload. The returned line replaces the row with the same id in place,
     * and header data is refreshed through setMarkTitleDatas.
     */
    class GetMarkCatPeisOrder extends DefaultHttpCallback {

        public GetMarkCatPeisOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue jsonInfo = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (jsonInfo != null) {
                List<MarkCatPeisModle> markCatPeisModles = jsonInfo.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                List<MarkCatTitleModle> markCatTitleModles = jsonInfo.getPersons("dtSalOrder", MarkCatTitleModle.class);

                nocheck_gathering_url = jsonInfo.getDataFieldValue("nocheck_gathering_url");
                detail_url = jsonInfo.getDataFieldValue("detail_url");

                if (markCatPeisModles != null && markCatPeisModles.size() != 0) {
                    for (int i = 0; i < markCatPeis.size(); i++) {
                        if (StringUtil.isSame(markCatPeis.get(i).getId(), markCatPeisModles.get(0).getId())) {
                            MarkCatPeisModle markCatPeisModle = MarketCatFoundActivity.this.markCatPeis.get(i);
                            // Insert after, then remove, keeps the row's position: [a, b, c] with
                            // a new b2 becomes [a, b, b2, c], then [a, b2, c].
                            MarketCatFoundActivity.this.markCatPeis.add(i + 1, markCatPeisModles.get(0));
                            MarketCatFoundActivity.this.markCatPeis.remove(markCatPeisModle);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // Header values are published to AppContext only for an existing order.
                    if (markCatTitleModles != null && markCatTitleModles.size() != 0 && !StringUtil.isEmpty(danId)) {
                        taxrate = markCatTitleModles.get(0).taxrate;
                        String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
                        AppContext.getInstance().put("taxrate", taxrateValue);
                        AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
                        AppContext.getInstance().put("detail_url", detail_url);
                        AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");
                        AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");
                        AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");
                        AppContext.getInstance().put("docnoId", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getId() : "");
                        AppContext.getInstance().put("docnoName", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getDocno() : "");
                        AppContext.getInstance().put("docnoAutamt", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getAutamt() : "");
                    }

                    setMarkTitleDatas(markCatTitleModles, markCatPeisModles.get(0));
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue erpError = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (erpError != null) {
                ToastUtil.showToast(getApplicationContext(), erpError.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Adds or splits an urgent part after a stock shortage, with context from preferences. Flags 1
     * and 3 send the available part as qty and the shortage as exigenceQty: 10 ordered with 4
     * short gives 6 and 4. Flags 0 and 2 send the whole quantity as urgent.
     */
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice, String purPrice, String lackQty, Dialog
            dialogHandle) {
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);

            paramats.setParameter("changeFlag", changeFlag);
            paramats.setParameter("mid", sp.getString("danId"));//单据id
            paramats.setParameter("customerId", sp.getString("keId"));//客户id
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid());//商品id
            paramats.setParameter("whid", markCatPeisNowModle.getWhid());//仓库id
            paramats.setParameter("orderPrice", marketPrice);//售价
            paramats.setParameter("purPrice", purPrice);//进价
            paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式id
            paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门id
            paramats.setParameter("departmentname", sp.getString("str_department"));//部门名称
            paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车辆操作单id
            paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车辆名称
            paramats.setParameter("decamt", sp.getString("zeRangMoney"));//优惠券金额
            paramats.setParameter("deliverid", sp.getString("songId"));//送货方式id
            paramats.setParameter("opamt", sp.getString("str_yunfei"));//运费金额
            paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
            paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地址
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
            paramats.setParameter("logisticsid", sp.getString("wuId"));//物流id
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流名称
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            } else {
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }


            if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));//可用数量=全部数量-急单数量
                paramats.setParameter("exigenceQty", lackQty);//急单数量
                paramats.setParameter("price", marketPrice);//售价
                paramats.setParameter("orprice", marketPrice);//售价
                if (!StringUtil.isEmpty(pw1)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", pw1);//金额审核密码1

                } else if (!StringUtil.isEmpty(pw2)) {
                    paramats.setParameter("pwdSysLimit", pw2);//金额审核密码2

                } else if (!StringUtil.isEmpty(pw3)) {
                    paramats.setParameter("pwdSaleLimitPrice", pw3);//金额审核密码3
                }
            } else {

                paramats.setParameter("exigenceQty", nums);//急单数量
            }
            // Flags 2 and 3 also send the detail id of the line being edited.
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("id", id);//明细id
            }
            // islocal is 1 only for isdirectcustomer "0".
            if (!StringUtil.isSame(isdirectcustomer, "0"))
                paramats.setParameter("islocal", "0");
            else paramats.setParameter("islocal", "1");

            new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialogHandle)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }

    }

    /**
     * Reloads one line of danId by detail id, page 1 of ten, so an edit updates its row without
     * reloading the page. Guarded by the busy flag.
     */
    public void getMarkCatPeisOrder(String danId, String id) {
        if (isButtonClick) {
            isButtonClick = false;
            try {
                showLoadDialog();
                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                paramats.setParameter("rentid", mUser.rentid);
                paramats.setParameter("chainid", mUser.chainid);
                paramats.setParameter("userid", mUser.userid);
                paramats.setParameter("usertoken", userToken);
                paramats.setParameter("mid", danId);//单据id
                if (isSearch) {
                    paramats.setParameter("prodcode", etScan.getText().toString());//编号
                }
                if (!StringUtil.isEmpty(id)) {
                    paramats.setParameter("id", id);
                }
                Pager pager = new Pager();
                pager.PageIndex = 1;//请求第一页的数据
                pager.PageSize = 10;//每页10条
                paramats.Pager = pager;
                new ApiCaller2(new MarketCatFoundActivity.GetMarkCatPeisOrder(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
            } catch (Exception e) {
                isButtonClick = true;
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
            }
        } else {
            showLoadDialog();
        }

    }


    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    class ViewHolder2 {
        TextView cangName, keyong,tv_batch;
        ImageView select;
    }

    /**
     * Turns the whole order into a BillsPrintBean with header texts and one BillsPartsBean per
     * line, then hands it to the print helper; for an existing order the header rate is also
     * published.
     */
    private class SetCartDocnoDatas extends DefaultHttpCallback {

        public SetCartDocnoDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue entity = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (entity != null) {
                List<MarkCatTitleModle> listHeader = entity.getPersons("dtSalOrder", MarkCatTitleModle.class);
                List<MarkCatPeisModle> prodDetials = entity.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);

                BillsPrintBean billsPrintBean = new BillsPrintBean();
                if (listHeader != null && listHeader.size() != 0) {
                    MarkCatTitleModle markCatTitleModle = listHeader.get(0);
                    billsPrintBean.companyName = mUser.chainname;
                    billsPrintBean.companyTel = mUser.chaintel;
                    billsPrintBean.docno = markCatTitleModle.getDocno();
                    billsPrintBean.id = markCatTitleModle.getId() + "";
                    billsPrintBean.customerName = markCatTitleModle.getCustomername();
                    billsPrintBean.delivery = markCatTitleModle.getDelivername();
                    billsPrintBean.settlement = markCatTitleModle.getPaymentname();
                    billsPrintBean.remark = markCatTitleModle.getRemarks();
                    billsPrintBean.tatalPrice = markCatTitleModle.getTlamt();
                    billsPrintBean.discountPrice = markCatTitleModle.getDecamt();
                    billsPrintBean.creatername = markCatTitleModle.creatername;
                    billsPrintBean.receivablePrice = markCatTitleModle.getAutamt();
                    billsPrintBean.merchantRemark = "";
                    billsPrintBean.gathering_url = "";
                    billsPrintBean.nocheck_gathering_url = "";
                    billsPrintBean.detail_url = "";
                    billsPrintBean.tag = 2;
                }
                if (prodDetials != null && prodDetials.size() != 0) {
                    for (int i = 0; i < prodDetials.size(); i++) {
                        MarkCatPeisModle markCatPeisModle = prodDetials.get(i);
                        BillsPartsBean billsPartsBean = new BillsPartsBean();
                        billsPartsBean.code = markCatPeisModle.getProdcode();
                        billsPartsBean.drowingno = markCatPeisModle.getDrowingno();
                        billsPartsBean.stkid = markCatPeisModle.getStkid();
                        billsPartsBean.storename = markCatPeisModle.getStorename();
                        billsPartsBean.batch = markCatPeisModle.batch;
                        billsPartsBean.spec = markCatPeisModle.getSpec();
                        billsPartsBean.name = markCatPeisModle.getProdname();
                        billsPartsBean.number = markCatPeisModle.getQty();
                        billsPartsBean.price = markCatPeisModle.getPrice();
                        billsPartsBean.stkid = markCatPeisModle.getStkid();
                        billsPartsBean.fitcar = markCatPeisModle.getFitcar();
                        billsPartsBean.brandname = markCatPeisModle.brandname;
                        billsPartsBean.prodarea = markCatPeisModle.getProdarea();
                        billsPrintBean.parts.add(billsPartsBean);
                    }
                }
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, MarketCatFoundActivity.this);
                if (listHeader != null && listHeader.size() != 0&& !StringUtil.isEmpty(danId)) {
                    taxrate = listHeader.get(0).taxrate;
                    String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
                    AppContext.getInstance().put("taxrate", taxrateValue);
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue entity = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (entity != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, entity.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * Stores the first product row in prodMap and shows the price dialog through fillPriceData;
     * nothing is shown when the table is empty.
     */
    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList<Map> data = retValue.getPersons("table", Map.class);
            if (data != null && data.size() > 0) {
                prodMap = data.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue error = GsonUtil.getPerson(result, ReturnValue.class);
            if (error != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, error.Message);
            }
        }

    }

    /**
     * Lists price names and values from listKeyMomey and listValuesMomey, which GtHistoryMoney
     * fills together so their indices match.
     */
    class MyAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return listValuesMomey.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder1;
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder1.baojia = convertView.findViewById(R.id.baojia);
                holder1.jiageMoney = convertView.findViewById(R.id.jiageMoney);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            holder1.baojia.setText(listKeyMomey.get(position).toString());
            holder1.jiageMoney.setText(listValuesMomey.get(position).toString());
            return convertView;
        }
    }

    /**
     * State 1 means success; for a new cart the order id is read from Items[0].Value before the
     * page reloads. Any other State shows the message, and the dialog closes either way.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject person = new JSONObject(result);
                int state = person.getInt("State");
                if (state == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONArray Items = person.getJSONArray("Items");
                        JSONObject object = (JSONObject) Items.get(0);
                        danId = object.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);

                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "" + person.getString("Message"));
                    // The add dialog is dismissed whatever the State.
                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(getApplicationContext(), retValue.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }

    }

    /**
     * Rows of the warehouse or batch picker. Tapping an unselected row selects it and deselects
     * all others; tapping a selected row keeps it selected.
     */
    class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return saoMaCangModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder2;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.item_saomacang, null);
                holder2.select = convertView.findViewById(R.id.select);
                holder2.cangName = convertView.findViewById(R.id.cangName);
                holder2.tv_batch = convertView.findViewById(R.id.tv_batch);

                holder2.keyong = convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }
            //仓库点击事件
            holder2.cangName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder2.select.getVisibility() == View.VISIBLE) {
                        users.get(position).imageVisible = View.VISIBLE;
                        users.get(position).cangSize = 15;
                        users.get(position).cangYanSe = "#339900";
                        users.get(position).keYongSize = 15;
                        users.get(position).keYongYanSe = "#339900";
                        selectCangPosition = position;
                    } else {
                        for (int i = 0; i < users.size(); i++) {
                            if (i == position) {
                                users.get(position).imageVisible = View.VISIBLE;
                                users.get(position).cangSize = 15;
                                users.get(position).cangYanSe = "#339900";
                                users.get(position).keYongSize = 15;
                                users.get(position).keYongYanSe = "#339900";
                                selectCangPosition = position;
                            } else {
                                users.get(i).imageVisible = View.GONE;
                                users.get(i).cangSize = 12;
                                users.get(i).cangYanSe = "#333333";
                                users.get(i).keYongSize = 12;
                                users.get(i).keYongYanSe = "#333333";
                            }
                        }
                    }

                    mAdapter2.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder2.cangName.setText(saoMaCangModles.get(position).getStorename());
            // Available shows actualbatchcodenum when present, otherwise cansale.
            holder2.keyong.setText("可用数：" + (!StringUtil.isEmpty(saoMaCangModles.get(position).actualbatchcodenum) ? saoMaCangModles.get(position).actualbatchcodenum : saoMaCangModles.get(position).getCansale()));
            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));

            holder2.tv_batch.setText(saoMaCangModles.get(position).batch);
            if(!StringUtil.isEmpty(saoMaCangModles.get(position).batch)){
                holder2.tv_batch.setVisibility(View.VISIBLE);
            }else {
                holder2.tv_batch.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


    /**
     * After the urgent insert it clears the passwords, closes the dispatch dialog and reloads one
     * line when there are no batches, or the whole page otherwise.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {

        String nums;
        String marketPrice;
        Dialog dialogHandle;

        public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
            super(context);
            this.nums = nums;
            this.marketPrice = marketPrice;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue retValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retValue != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, retValue.Message);
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
        }
    }

    class ViewHoler {
        TextView dingName, mengName, guanLiYuan, cang, nums, numsOk, nums1, danInfo, danInfo1, danInfo1Ok, danInfo1Ok5, danInfoOk, time,tv_prodInfo
                ,tv_batch,tv_skid,tv_unit;
        SwipeLayout swipeLayout;// 侧滑布局
        LinearLayout linearNoXiaLa, linearOkXiaLa, ly_click;
    }

    /**
     * Serves both modes: in line mode markCatPeis rows with a swipe layout and a details link, in
     * cart mode allTrollerys rows with number, total, counts and date.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (xiaLaPag == 1) {
                return markCatPeis.size();
            } else {
                return allTrollerys.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHoler holer;
            if (null == convertView) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.item_marketcatfound, null);
                holer.linearNoXiaLa = (LinearLayout) convertView.findViewById(R.id.linearNoXiaLa);
                holer.danInfo = (TextView) convertView.findViewById(R.id.danInfo);
                holer.tv_batch = (TextView) convertView.findViewById(R.id.tv_batch);
                holer.nums = (TextView) convertView.findViewById(R.id.nums);
                holer.nums1 = (TextView) convertView.findViewById(R.id.nums1);
                holer.danInfo1 = (TextView) convertView.findViewById(R.id.danInfo1);
                holer.cang = (TextView) convertView.findViewById(R.id.cang);
                holer.tv_skid = (TextView) convertView.findViewById(R.id.tv_skid);//商品切换门店库存
                holer.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
                holer.mengName = (TextView) convertView.findViewById(R.id.mengName);
                holer.linearOkXiaLa = (LinearLayout) convertView.findViewById(R.id.linearOkXiaLa);
                holer.danInfoOk = (TextView) convertView.findViewById(R.id.danInfoOk);
                holer.numsOk = (TextView) convertView.findViewById(R.id.numsOk);
                holer.danInfo1Ok = (TextView) convertView.findViewById(R.id.danInfo1Ok);
                holer.guanLiYuan = (TextView) convertView.findViewById(R.id.guanLiYuan);
                holer.time = (TextView) convertView.findViewById(R.id.time);
                holer.dingName = (TextView) convertView.findViewById(R.id.dingName);
                holer.danInfo1Ok5 = (TextView) convertView.findViewById(R.id.danInfo1Ok5);

                holer.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                // 侧滑布局
                holer.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
                holer.tv_prodInfo = (TextView) convertView.findViewById(R.id.tv_prodInfo);//配件详情

                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            if (xiaLaPag == 1) {
                holer.linearNoXiaLa.setVisibility(View.VISIBLE);
                holer.linearOkXiaLa.setVisibility(View.GONE);
                holer.danInfo.setText(markCatPeis.get(position).getProdname() + "  " + markCatPeis.get(position).getProdcode());
                // An empty price is shown as a formatted 0.00.
                if ("".equals(markCatPeis.get(position).getPrice())) {
                    String formatDouble = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    holer.nums.setText(formatDouble);
                } else {
                    String subZeroAndDot = StringUtil.subZeroAndDot(markCatPeis.get(position).getPrice());
                    holer.nums.setText(subZeroAndDot);
                }
                holer.tv_batch.setText(markCatPeis.get(position).batch);
                if (StringUtil.isEmpty(markCatPeis.get(position).batch)) {
                    holer.tv_batch.setVisibility(View.GONE);
                } else {
                    holer.tv_batch.setVisibility(View.VISIBLE);
                }
                holer.nums1.setText(markCatPeis.get(position).getQty());
                holer.danInfo1.setText(markCatPeis.get(position).getDrowingno() + "  " + markCatPeis.get(position).getSpec() + "  " + markCatPeis.get(position).getProdarea() + "  " + markCatPeis.get(position).getFitcar() + " " + markCatPeis.get(position).brandname);
                holer.cang.setText(markCatPeis.get(position).getStorename());
                //商品切换门店在库数量
                holer.tv_skid.setText(markCatPeis.get(position).getStkid());
                holer.tv_unit.setText(StringUtil.parseEmpty(markCatPeis.get(position).unitname));
                // Marker letter priority: a non-local line first, then urgent, then alliance, else
                // the default letter.
                if (StringUtil.isSame(markCatPeis.get(position).islocal, "0")) {
                    holer.mengName.setText("连");
                } else if (StringUtil.isSame("1", MyStringUtil.SubZero(markCatPeis.get(position).getIsexigence()))) {
                    holer.mengName.setText("急");
                } else if (StringUtil.isSame("1", MyStringUtil.SubZero(markCatPeis.get(position).getIspushtovendor()))) {
                    holer.mengName.setText("盟");
                } else {
                    holer.mengName.setText("自");
                }

                //显示配件详情按钮
                holer.tv_prodInfo.setVisibility(View.VISIBLE);
                // Closing the swipe layout on bind keeps a recycled row from showing another row's
                // open menu.
                holer.swipeLayout.close();
                // 用tag记录当前行，判断复用的视图是否仍对应此position
                holer.tv_prodInfo.setTag(position);
                holer.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        if (layout.isShown()) {
                            if (((int) holer.tv_prodInfo.getTag()) == position) {
                                // 当前滑开记录position
                                currentOpen = position;
                                Log.e("手机助手打印--", "position===" + position);
                                Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                            }
                        }
                    }

                    @Override
                    public void onClose(SwipeLayout layout) {
                        if (((int) holer.tv_prodInfo.getTag()) == position) {
                            // 关闭了清空对应的position
                            currentOpen = -1;
                            Log.e("手机助手打印--", "position===" + position);
                            Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                        }
                    }

                    @Override
                    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    }

                    @Override
                    public void onStartClose(SwipeLayout layout) {
                    }

                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                    }

                    @Override
                    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    }
                });


                //设置listView,滑动操作
                holer.ly_click.setOnTouchListener((view1, event) -> {
                    // Touching a row while another is open installs the blocking listener and
                    // rebinds; otherwise this row's layout closes. Returning false lets the touch
                    // continue.
                    if (currentOpen != -1) {
                        setIsScollview();
                        notifyDataSetChanged();
                    } else {
                        if (holer.swipeLayout.isShown()) {
                            setIsScollview();
                            holer.swipeLayout.close();
                        }
                    }
                    return false;
                });

                //点击事件
                holer.tv_prodInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening part details needs the browse right of the parts module.
                        checkUpdataMobileRight(MarketCatFoundActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(MarketCatFoundActivity.this, PartsDetailsActivity.class);
                                intent.putExtra("id", markCatPeis.get(position).getProdid());
                                intent.putExtra("code", markCatPeis.get(position).getProdcode());
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (person != null) {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            } else {
                holer.tv_prodInfo.setVisibility(View.GONE);
                holer.linearNoXiaLa.setVisibility(View.GONE);
                holer.linearOkXiaLa.setVisibility(View.VISIBLE);
                holer.danInfoOk.setText(allTrollerys.get(position).getDocno());
                holer.numsOk.setText(allTrollerys.get(position).getAutamt());
                holer.danInfo1Ok.setText("商品" + StringUtil.subZeroAndDot(allTrollerys.get(position).getDetails()) + "项，总数量" + StringUtil.subZeroAndDot(allTrollerys.get(position).getDetailcount()));
                holer.guanLiYuan.setText(allTrollerys.get(position).getCreatername());
                try {
                    // Payment, delivery and logistics are joined with two-space gaps; an empty
                    // delivery drops its gap, and when delivery and logistics are both empty no
                    // gap is added.
                    if ("".equals(allTrollerys.get(position).getDelivername()) && "".equals(allTrollerys.get(position).getLogisticsname())) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + allTrollerys.get(position).getDelivername() + allTrollerys.get(position).getLogisticsname());
                    } else if ("".equals(allTrollerys.get(position).getDelivername())) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname());
                    } else {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).getPaymentname() + "  " + allTrollerys.get(position).getDelivername() + "  " + allTrollerys.get(position).getLogisticsname());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holer.time.setText(allTrollerys.get(position).getDates());
            }
            return convertView;
        }
    }

    /**
     * Same reply handling as GetTianMengPeis_New, for alliance adds started from a scan.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");
                    //刷新页面，首次添加配件danId为空
                    if ("".equals(danId)) {
                        JSONObject docno = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                        danId = docno.getString("Value");//生成采购车订单号ID,刷新页面
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);
                    } else {

                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), MarketCatFoundActivity.this.getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }


    /**
     * Reply to saoInfo. Success clears unlocked selections and passwords, takes Items[0] as the
     * order id when present, reloads lines and updates the buttons; failure branches on State.
     */
    class SaoInfo extends DefaultHttpCallback {

        Dialog dialogPwd;
        String originalCode;
        boolean isLockWhid;

        public SaoInfo(Context context, String originalCode, Dialog dialogPwd, boolean isLockWhid) {
            super(context);
            this.originalCode = originalCode;
            this.dialogPwd = dialogPwd;
            this.isLockWhid = isLockWhid;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();

            if (!isLockWhid) {
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }

            pw1 = "";
            pw2 = "";
            pw3 = "";

            if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }

            page = 1;

            if (StringUtil.isEmpty(danId)) {
                MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                StatService.onEvent(MarketCatFoundActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
            }

            try {
                JSONObject object = new JSONObject(result);

                // A non-empty Items array carries the order id, even when an order already
                // existed.
                if (object.getJSONArray("Items").length() > 0) {
                    JSONObject object1 = (JSONObject) object.getJSONArray("Items").get(0);
                    danId = object1.getString("Value");

                    vinAddMarkDocnoBean.docnoId = danId;
                    isShowPrintBtn = true;

                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }

                if (!StringUtil.isEmpty(danId)) {
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("转销售单");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    } else {
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();

            if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }
            page = 1;
            if (!isLockWhid) {
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }
            final ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            if (person != null) {
                dismissLoadDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.getString("State");
                    // State 0: nothing found. A toast with the message, or a default text, appears
                    // only when barcode is non-empty.
                    if ("0".equals(state)) {
                        isScan = false;
                        if(StringUtil.isEmpty(person.Message)){

                            if(!StringUtil.isEmpty(barcode)){
                                ToastUtil.showToast(MarketCatFoundActivity.this, "查找不到配件！");
                            }
                        }else{

                            if(!StringUtil.isEmpty(barcode)){
                                ToastUtil.showToast(MarketCatFoundActivity.this, person.Message);
                            }
                        }

                    } else if ("2".equals(state)) {
                        // State 2: several warehouses or batches. dtProduct rows are used if
                        // present, else dtBatch rows with batchcodenum copied into cansale; users
                        // gets one unselected entry each and the picker opens.
                        ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        saoMaCangModles.clear();
                        selectCangPosition = 0;
                        if (value.getPersons("dtProduct", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(value.getPersons("dtProduct", SaoMaCangModle.class));
                        } else if (value.getPersons("dtBatch", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(value.getPersons("dtBatch", SaoMaCangModle.class));
                            for (int i = 0; i < saoMaCangModles.size(); i++) {
                                saoMaCangModles.get(i).setCansale(saoMaCangModles.get(i).batchcodenum);

                            }
                        }
                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            User user = new User(View.GONE, 12, "#333333", 12, "#333333");
                            users.add(user);
                        }

                        final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundActivity.this);
                        final View view = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_selectcang, null);

                        builder.setView(view);
                        final AlertDialog dialog = builder.show();
                        onClickListener4(view, dialog, originalCode);
                    } else if ("3".equals(state)) {
                        // State 3: the product is not added yet. Items 0 to 14 are read by
                        // position into the sao fields, then the alliance id chooses the dialog.
                        try {

                            JSONObject object1 = (JSONObject) json.getJSONArray("Items").get(0);
                            saoMaPeiId = object1.getString("Value");
                            JSONObject object1_1 = (JSONObject) json.getJSONArray("Items").get(14);
                            saoMaGongId = object1_1.getString("Value");
                            JSONObject object2 = (JSONObject) json.getJSONArray("Items").get(1);
                            saoMoRenWhid = object2.getString("Value");
                            JSONObject object3 = (JSONObject) json.getJSONArray("Items").get(2);
                            saoTuHao = object3.getString("Value");
                            JSONObject object4 = (JSONObject) json.getJSONArray("Items").get(3);
                            saoMengXunPeiId = object4.getString("Value");
                            JSONObject object5 = (JSONObject) json.getJSONArray("Items").get(4);
                            saoMmengName = object5.getString("Value");
                            JSONObject object6 = (JSONObject) json.getJSONArray("Items").get(5);
                            saoMengSouJia = object6.getString("Value");
                            JSONObject object7 = (JSONObject) json.getJSONArray("Items").get(6);
                            saoMengKuCun = object7.getString("Value");
                            JSONObject object8 = (JSONObject) json.getJSONArray("Items").get(7);
                            saoPeiBianMa = object8.getString("Value");
                            JSONObject object9 = (JSONObject) json.getJSONArray("Items").get(8);
                            saoPeiMingCheng = object9.getString("Value");
                            JSONObject object10 = (JSONObject) json.getJSONArray("Items").get(9);
                            saoPeiGuiGe = object10.getString("Value");
                            JSONObject object11 = (JSONObject) json.getJSONArray("Items").get(10);
                            saoShiYong = object11.getString("Value");
                            JSONObject object12 = (JSONObject) json.getJSONArray("Items").get(11);
                            saoCanDi = object12.getString("Value");
                            JSONObject object13 = (JSONObject) json.getJSONArray("Items").get(12);
                            saoDanWei = object13.getString("Value");
                            JSONObject object14 = (JSONObject) json.getJSONArray("Items").get(13);
                            saoPinPai = object14.getString("Value");

                            // No alliance id, empty or "0", opens urgent entry in mode 2;
                            // otherwise alliance entry opens. The other dialog is dismissed so
                            // only one shows.
                            if ("".equals(saoMengXunPeiId) || "0".equals(saoMengXunPeiId)) {
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
                                    view1 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                                    dialog = alertDialog.show();
                                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                    lp.width = d.getWidth(); // 设置宽度
                                    lp.height = d.getHeight(); // 设置高度
                                    dialog.getWindow().setAttributes(lp);
                                    dialog.getWindow().setContentView(view1);
                                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }

                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }

                                if (dialog2 != null&&dialog2.isShowing()) {
                                    dialog2.dismiss();
                                }

                                pagJi = 3;
                                onClickListener3(view1, dialog, 2);
                                getHistoryMoney(view1, dialog, 2);
                            } else {
                                if (alertDialog2 == null) {
                                    alertDialog2 = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
                                    view2 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
                                    dialog2 = alertDialog2.show();
                                    Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                                    WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
                                    lp.width = d.getWidth(); // 设置宽度
                                    lp.height = d.getHeight(); // 设置高度
                                    dialog2.getWindow().setAttributes(lp);
                                    dialog2.getWindow().setContentView(view2);
                                    dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }

                                if (dialog2 != null&&!dialog2.isShowing()) {
                                    dialog2.show();
                                }

                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }

                                pagJi = 2;
                                onClickListener2_2(view2, dialog2);
                                getHistoryMoney(view2, dialog2, 2);
                            }

                        } catch (Exception e) {
                            Log.e("手机助手打印--", "错误---" + e.toString());
                        }

                    } else if (person.State == -21 || person.State == -22 || person.State == -23) {
                        // Password states close any earlier prompt and open a new one with tag 2,
                        // so the entered password resends the scan.
                        ToastUtil.showToast(person.Message);

                        if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
                            dialogPwd.dismiss();
                        }
                        setPassWordDialog(person.State, person.Message, 2, "");
                    } else {
                        ToastUtil.showToast(person.Message);
                        dismissLoadDialog();
                        isScan = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }

        }
    }

    /**
     * Reply to an urgent add; a new order id comes from Items[0].Value when the cart was empty.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        AlertDialog dialog;

        public GetTianJiPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject object = new JSONObject(result);
                if (object.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "添加配件成功");

                    if ("".equals(danId)) {
                        JSONObject object1 = (JSONObject) object.getJSONArray("Items").get(0);
                        danId = object1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);

                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();

                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, object.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * Reply to an alliance line edit; it reloads one line when there are no batches, otherwise the
     * page.
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";// 数量
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            //接口立改立查

            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, response.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this,
                        getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * Reply to an urgent line edit, with the same refresh rule.
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            dismissLoadDialog();
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }
    /**
     * 修改数量 发送请求
     */
    class GetXiuPeis extends DefaultHttpCallback {
        /**
         * Reply to a normal line edit. Success clears passwords and refreshes. Failure: -21, -22
         * and -23 prompt for a password and retry with tag 1; State 2 means short stock and opens
         * the dispatch dialog only for isdirectcustomer "0".
         */
        AlertDialog dialog;
        String nums;
        String xiaoPic;
        String storetaxrate;
        Dialog dialogPwd;

        public GetXiuPeis(Context context, AlertDialog dialog, Dialog dialogPwd, String nums, String xiaoPic, String storetaxrate) {
            super(context);
            this.dialog = dialog;
            this.dialogPwd = dialogPwd;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
            this.storetaxrate = storetaxrate;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "修改成功");
            dialog.dismiss();
            //密码框置空
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (dialogPwd != null)
                if (dialogPwd.isShowing()) {
                    if (!isFinishing()) {
                        dialogPwd.dismiss();
                    }
                }
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                if (response.State == -21 || response.State == -22 || response.State == -23) {
                    if (dialogPwd != null) {
                        if (dialogPwd.isShowing()) {
                            if (!isFinishing()) {
                                dialogPwd.dismiss();
                            }
                        }
                    }
                    setPassWordDialog(response.State, response.Message, 1, storetaxrate);

                }
                if (response.State == 2) {
                    List<Map<String, Object>> dtQtys = response.getDataTableFieldValue("dtQty");
                    // For other customer types a shortage is only a toast, and returning here
                    // leaves the edit dialog open.
                    if (!StringUtil.isSame(isdirectcustomer, "0")) {
                        dismissLoadDialog();
                        ToastUtil.showmToast(MarketCatFoundActivity.this, "库存不足！");
                        return;
                    }
                    showDispatchDialog(2, markCatPeisNowModle.getId().toString(), dtQtys, nums, xiaoPic);
                }
                if (response.State != 2 ) {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                }
                dismissLoadDialog();
                dialog.dismiss();

            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }
    /**
     * Reads the supplier name from Items[0] and the count from Items[1], then wires the alliance
     * edit dialog again with them.
     */
    class GetMengNums extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;

        public GetMengNums(Context context, View view, AlertDialog dialog) {
            super(context);
            this.view = view;
            this.dialog = dialog;
        }


        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonName = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                mengDanName = jsonName.getString("Value");
                JSONObject jsonNums = (JSONObject) jsonObject.getJSONArray("Items").get(1);
                mengDanNums = jsonNums.getString("Value");
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Quote reply: tag 0 leaves for MarkActivity and also closes MarketCatActivity; tag 1 reloads
     * page 1 of carts. Only tag 0 releases the busy flag.
     */
    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundActivity.this, "生成报价单成功！");
            if (tag == 0) {
                isButtonClick = true;

                Intent intent = new Intent(MarketCatFoundActivity.this, MarkActivity.class);
                startActivity(intent);

                MarketCatFoundActivity.this.finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            } else if (tag == 1) {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (tag == 0) {
                isButtonClick = true;
            }
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Audit reply. isFinish is true for the open order, whose success leaves for MarkActivity; a
     * listed cart reloads the cart list.
     */
    class ShenHeInfo extends DefaultHttpCallback {
        private boolean isFinish;

        public ShenHeInfo(Context context, boolean isFinish) {
            super(context);
            this.isFinish = isFinish;
        }


        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (response != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
            }
            if (isFinish) {
                isButtonClick = true;
                Intent intent = new Intent(MarketCatFoundActivity.this, MarkActivity.class);
                startActivity(intent);

                MarketCatFoundActivity.this.finish();
                //关闭过度页面
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            } else {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue response = GsonUtil.getPerson(result, ReturnValue.class);
            if (isFinish) {
                isButtonClick = true;
            }
            if (response != null) {
                dismissLoadDialog();
                // State -11 opens the distribution dialog with midDis and cusIDDis; when it
                // succeeds the same audit is sent again.
                if (response.State == -11) {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatFoundActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo(allData);
                        }
                    });
                } else if (response.State == 0 && StringUtil.isSame(response.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // A pay-first order, matched by the exact message, can be sent to the payment
                    // screen, which needs both payment links.
                    new SweetAlertDialog(MarketCatFoundActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    if (StringUtil.isEmpty(nocheck_gathering_url) || StringUtil.isEmpty(detail_url)) {
                                        ToastUtil.showmToast(MarketCatFoundActivity.this, "还未开通小鹅易结!");

                                    } else {
                                        String SOID = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            SOID = markCatTitles.get(0).getId() + "";
                                        }
                                        String number = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            number = markCatTitles.get(0).getDocno();
                                        }
                                        String price = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            price = markCatTitles.get(0).getAutamt();
                                        }
                                        String CFBORNEHANDLINGFEE = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            CFBORNEHANDLINGFEE = markCatTitles.get(0).cf_borne_handling_fee;
                                        }
                                        String phone = "";
                                        String mobie = "";
                                        if (markCat2Titles.size() > 0) {
                                            phone = markCat2Titles.get(0).getTel();
                                            mobie = markCat2Titles.get(0).mobie;
                                        }

                                        Intent intent = new Intent(MarketCatFoundActivity.this, ProceedsActivity.class);
                                        intent.putExtra("PRICE_KEY", price);
                                        intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                                        intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                                        intent.putExtra("QR_CODE_KEY", nocheck_gathering_url);
                                        intent.putExtra("gathering_id", "");
                                        intent.putExtra("customerId", keId);
                                        intent.putExtra("customerName", keNewName);
                                        intent.putExtra("LINKMAN_KEY", "");
                                        intent.putExtra("TEL_KEY", StringUtil.isEmpty(mobie) ? phone : mobie);
                                        intent.putExtra("SHOP_NUMBER_KEY", "");
                                        intent.putExtra("IS_SALE_ORDER", false);
                                        intent.putExtra("DOCNO", number);
                                        intent.putExtra("CFBORNEHANDLINGFEE", CFBORNEHANDLINGFEE);
                                        //标示跳转的来源
                                        intent.putExtra("isMarkInTo", "true");
                                        startActivity(intent);

                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {

                                    sDialog.dismiss();
                                }
                            }).show();
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(), response.Message);
                }

            } else {

                ToastUtil.showToast(MarketCatFoundActivity.this.getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Reply to getMarkCatPeis, the main refresh. Page 1 replaces header and lines, syncs the
     * summary, buttons and order context, and rebuilds selectPeiInfos; later pages append or mark
     * the end.
     */
    class GetMarkCatPeis extends DefaultHttpCallback {

        public GetMarkCatPeis(Context context) {
            super(context);
        }

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			isButtonClick = true;
			// The add sound plays only after scans that set isScan.
			if (isScan) {
				if (mpAddYi == null) {
					mpAddYi = MediaPlayer.create(MarketCatFoundActivity.this,
							R.raw.jiayi);
				}
				mpAddYi.setLooping(false);
				mpAddYi.start();
			}
			isScan = false;
			ReturnValue value = MyGsonUtils.parseJSON(result,
					ReturnValue.class);

			// Any line load returns the list to line mode and ends a search.
			xiaLaPag = 1;
			isSearch = false;

			if (isRefLodPag == 1) {
				markCatTitles.clear();
				List<MarkCatTitleModle> markCatTitlesList = value
						.getPersons("dtSalOrder", MarkCatTitleModle.class);
				nocheck_gathering_url = value
						.getDataFieldValue("nocheck_gathering_url");
				detail_url = value.getDataFieldValue("detail_url");

				if (markCatTitlesList != null && markCatTitlesList.size() != 0) {
					if (!StringUtil.isEmpty(danId)) {
						taxrate = markCatTitlesList.get(0).taxrate;
						ispayfirst = markCatTitlesList.get(0).ispayfirst;
						String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
						AppContext.getInstance().put("taxrate", taxrateValue);
						// Header flags back to the stored code: isdirectcustomer 1 gives "1", else
						// subsendflag 1 gives "2", else "0".
						if (StringUtil.isSame(markCatTitlesList.get(0).isdirectcustomer, "1")) {
							isdirectcustomer = "1";
						} else if (StringUtil.isSame(markCatTitlesList.get(0).subsendflag, "1")) {
							isdirectcustomer = "2";
						} else {
							isdirectcustomer = "0";
						}
						sp.putString("isdirectcustomer", isdirectcustomer);
					}
					markCatTitles.addAll(markCatTitlesList);
					AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
					AppContext.getInstance().put("detail_url", detail_url);
					AppContext.getInstance().put(
							"cfbornehandlingfee",
							markCatTitles != null
									&& markCatTitles.size() > 0 ? markCatTitles
									.get(0).cf_borne_handling_fee : "");
					AppContext.getInstance().put(
							"tel",
							markCat2Titles != null
									&& markCat2Titles.size() > 0 ? markCat2Titles
									.get(0).getTel() : "");
					AppContext.getInstance().put(
							"mobie",
							markCat2Titles != null
									&& markCat2Titles.size() > 0 ? markCat2Titles
									.get(0).mobie : "");
					AppContext
							.getInstance()
							.put("docnoId",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getId() : "");

					AppContext
							.getInstance()
							.put("docnoName",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getDocno() : "");

					AppContext
							.getInstance()
							.put("docnoAutamt",
									markCatTitlesList != null
											&& markCatTitlesList.size() > 0 ? markCatTitlesList
											.get(0).getAutamt() : "");

					vinAddMarkDocnoBean.customerName = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getCustomername() : "";

					vinAddMarkDocnoBean.customerId = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getCustomerid() : "";
					vinAddMarkDocnoBean.docnoId = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getId()
							+ "" : "";
					vinAddMarkDocnoBean.docno = markCatTitlesList != null
							&& markCatTitlesList.size() > 0 ? markCatTitlesList
							.get(0).getDocno()
							+ "" : "";
				}

				if (markCatTitles.size() > 0) {
					if (StringUtil.isSame(ispayfirst, "1")) {
						danHaoinfo
								.setText(Html.fromHtml(String.format(
										getResources().getString(
												R.string.mark_isPlayFirst),
										markCatTitles.get(0).getDocno() + "  "
												+ markCatTitles.get(0)
														.getPaymentname()
												+ "  "
												+ markCatTitles.get(0)
														.getDelivername(),
										"（先款后货）")));
					} else {
						danHaoinfo.setText(markCatTitles.get(0).getDocno()
								+ "  "
								+ markCatTitles.get(0).getPaymentname() + "  "
								+ markCatTitles.get(0).getDelivername());
					}
				} else {
					danHaoinfo.setText("暂无单号,添加配件后自动生成");
				}

				if (!"".equals(danId)) {// 已有单号时加载配件明细
					markCatPeis.clear();
					List<MarkCatPeisModle> markCatPeisList = value.getPersons(
							"dtSalOrderDetials", MarkCatPeisModle.class);
					if (markCatPeisList != null) {
						markCatPeis.addAll(markCatPeisList);
					}
					if (markCatPeis.size() > 0) {
						// The badge uses detailRecordCount, the order's total line count, not the
						// size of this page.
						Object obj = value.getReturnItemValue("detailRecordCount");
						allDiNums = Integer.parseInt(MyStringUtil.SubZero(obj.toString()));

						numsRound.setText(allDiNums + "");
						numsRound.setVisibility(View.VISIBLE);
						numsRound.setBackgroundColor(Color
								.parseColor("#3399FF"));

						String autamt = markCatTitles != null
								&& markCatTitles.size() != 0 ? markCatTitles
								.get(0).getAutamt().toString() : "";
						if (!"".equals(autamt)) {
							allDiJiaGe = Double
									.parseDouble(markCatTitles.get(0)
											.getAutamt().toString());
						} else {
							allDiJiaGe = Double.parseDouble("0.0");
						}
						jiaGeDiBu.setText("￥" + allDiJiaGe);

						jiaGeDiBu.setVisibility(View.VISIBLE);

						keNameDiBu.setText(markCatTitles != null
								&& markCatTitles.size() != 0 ? markCatTitles
								.get(0).getCustomername() : "");

						SharedPreferencesHelper preference = new SharedPreferencesHelper(MarketCatFoundActivity.this);
						preference.putString("numsRound", allDiNums + "");
						preference.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe) + "");
						preference.putString("keNameDiBu", markCatTitles != null
										&& markCatTitles.size() != 0 ? markCatTitles
										.get(0).getCustomername() : "");

						gouWuChe.setBackgroundDrawable(getResources()
								.getDrawable(R.mipmap.gouwuchebai));

						bianJi.setBackgroundDrawable(getResources()
								.getDrawable(R.mipmap.bianjibai));

						bianJi.setVisibility(View.VISIBLE);
						gouWuChe.setVisibility(View.VISIBLE);
					} else {
						numsRound.setVisibility(View.GONE);
						jiaGeDiBu.setVisibility(View.GONE);
						SharedPreferencesHelper preference = new SharedPreferencesHelper(MarketCatFoundActivity.this);
						preference.putString("numsRound", "0");
						preference.putString("jiaGeDiBu", "0");
						if (markCatTitles.size() == 0) {
							preference.putString("keNameDiBu", "");
						} else {
							preference.putString("keNameDiBu", markCatTitles
											.get(0).getCustomername());
						}

						bianJi.setVisibility(View.INVISIBLE);
						gouWuChe.setVisibility(View.INVISIBLE);
					}

					if (markCatTitles != null && markCatTitles.size() > 0) {
						MarkCatTitleModle titleModle = markCatTitles.get(0);
						jieId = titleModle.getPaymentid().toString();
						zeRangMoney = titleModle.getDecamt();
						songId = titleModle.getDeliverid();
						str_departmentId = titleModle.departmentid;
						str_department = titleModle.departmentname;
						platenumberId = titleModle.serserverrecordid;
						platenumber = titleModle.serserverrecordname;
						adress = titleModle.getDeliveryaddr();
						opamt = titleModle.opamt;
						optype = titleModle.optype;
						freightinstructions = titleModle.freightinstructions;
						freightinstructionsid = titleModle.freightinstructionsid;
						remark = titleModle.getRemarks();
						wuId = titleModle.getLogisticsid().toString();
						wuName = titleModle.getLogisticsname();
						shouHuoRen = titleModle.getReceiver();
						shouHuoPhone = titleModle.getReceiverphone();
						accid = titleModle.accid;
						taxtype = titleModle.taxtype;
						ispayfirst =  titleModle.ispayfirst;

					}

					// selectPeiInfos is rebuilt to match markCatPeis, each marked urgent, alliance
					// or default.
					selectPeiInfos.clear();
					for (int i = 0; i < markCatPeis.size(); i++) {
						SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
						selectPeiInfoModle.setId(markCatPeis.get(i).getId());
						selectPeiInfoModle.setSelectPeiId(markCatPeis
								.get(i).getProdid().toString());
						selectPeiInfoModle.setSelectNums(markCatPeis.get(i)
								.getQty().toString());
						selectPeiInfoModle.setSelectCangName(markCatPeis
								.get(i).getStorename());
						selectPeiInfoModle.setSelectCangId(markCatPeis
								.get(i).getWhid().toString());
						selectPeiInfoModle.setId(markCatPeis.get(i).getId()
								.toString());
						selectPeiInfoModle.setPeiMoney(markCatPeis.get(i)
								.getPrice().toString());
						if ("1".equals(markCatPeis.get(i).getIsexigence())) {
							selectPeiInfoModle.setSelectName("急");
						} else {
							if ("1".equals(markCatPeis.get(i)
									.getIspushtovendor().toString())) {
								selectPeiInfoModle.setSelectName("盟");
							} else {
								selectPeiInfoModle
										.setSelectName("自");
							}
						}
						selectPeiInfos.add(selectPeiInfoModle);
					}
					xListView.setFocusable(false);
					// Setting the adapter again shows the reloaded list from its top.
					xListView.setAdapter(mAdapter);

					xListView.stopRefresh();
					try {
						xListView.setResult(value.getPersons(
								"dtSalOrderDetials", MarkCatPeisModle.class)
								.size());
					} catch (Exception e) {
						e.printStackTrace();

					}
					xListView.stopLoadMore();
				} else {
					// Without an order the stored summary is zeroed and the name is keNewName from
					// the launch intent.
					SharedPreferencesHelper sps = new SharedPreferencesHelper(MarketCatFoundActivity.this);
					sps.putString("numsRound", "0");
					sps.putString("jiaGeDiBu", "0.0");
					sps.putString("keNameDiBu", keNewName);
					keNameDiBu.setText(keNewName);
					allDiJiaGe = 0.0;
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);
				}
			} else if (isRefLodPag == 2) {
				if (!"".equals(danId)) {// 已有单号时追加下一页明细
					List<MarkCatPeisModle> markCatPeisList = value.getPersons(
							"dtSalOrderDetials", MarkCatPeisModle.class);
					// An empty next page sends -2 to stop load-more.
					if (markCatPeisList.size() == 0) {
						xListView.setResult(-2);
						xListView.stopLoadMore();
					} else {
						markCatPeis.addAll(markCatPeisList);
						mAdapter.notifyDataSetChanged();
						xListView.stopRefresh();
						xListView.setResult(value.getPersons(
								"dtSalOrderDetials", MarkCatPeisModle.class)
								.size());
						xListView.stopLoadMore();
					}
				}
			}
			// For an order, lines show the list and no lines show the placeholder.
			if (!"".equals(danId)) {
				if (markCatPeis.size() > 0) {
					newCat.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
				} else {
					newCat.setVisibility(View.VISIBLE);
					xListView.setVisibility(View.GONE);
				}

			}

		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue message = GsonUtil.getPerson(result, ReturnValue.class);
			isButtonClick = true;
			isSearch = false;
			isScan = false;
			if (message != null) {
				ToastUtil.showToast(getApplicationContext(),
						message.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dismissLoadDialog();
			}
		}

    }

    // 获取历史价格
    class GtHistoryMoney extends DefaultHttpCallback {

        /**
         * Reply to getHistoryMoney: it sets the last prices and price options, then wires the
         * dialog chosen by pagJi.
         */
        AlertDialog dialog;
        View view;

        int pagXiuOrTian;

        public GtHistoryMoney(Context context, View view, AlertDialog dialog, int pagXiuOrTian) {

            super(context);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (!"".equals(returnValue.getReturnItemValue("dtLastPrice"))) {

                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(returnValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }

            // The purchase price comes from the line at selectNowPosition when its purprice is
            // above zero, and the sale price then keeps its previous value.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {

                shangJinJia = markCatPeis.get(selectNowPosition).getPurprice() + "";

            } else if (!"".equals(returnValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {

                shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();

            } else {

                shangJinJia = "0.00";
                shangShouJia = "0.00";
                shangBaoJia = "0.00";
            }

            // Every map of productPriceInfo adds all its entries, so a map with two prices adds
            // two rows.
            listKeyMomey.clear();
            listValuesMomey.clear();

            List<Map<String, Object>> dataTable = returnValue.getDataTableFieldValue("productPriceInfo");

            if (dataTable != null) {
                for (Map<String, Object> map : dataTable) {

                    Set<Map.Entry<String, Object>> entries = map.entrySet();

                    for (Map.Entry<String, Object> entry : entries) {
                    
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value);
                    }
                }
            }

            if (pagJi == 1) {

                onClickListener1(view, dialog);

            } else if (pagJi == 2) {

                if (pagXiuOrTian == 1) {

                    onClickListener2(view, dialog);

                } else {

                    onClickListener2_2(view, dialog);
                }

            } else {

                if (pagXiuOrTian == 1) {

                    onClickListener3(view, dialog, 1);

                } else {

                    onClickListener3(view, dialog, 2);
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue json = GsonUtil.getPerson(result, ReturnValue.class);
            if (json != null) {

                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    // 下拉列表
    class MarkCatTui extends DefaultHttpCallback {

        /**
         * Reply to getMarkCatNums: page 1 sets the cart badge and, after the first reply, replaces
         * the list; later pages append or mark the end.
         */
        public MarkCatTui(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (isRefLodPagTui == 1) {

                if (!boo) {

                    allTrollerys.clear();
                    allTrollerys.addAll(returnValue.getPersons("table", AllTrolleyModle.class));
                    xListView.setAdapter(mAdapter);
                    xListView.stopRefresh();
                    xListView.setResult(returnValue.getPersons("table", AllTrolleyModle.class).size());
                    xListView.stopLoadMore();
                }
                boo = false;
                // recordCount sets the cart badge, which hides at zero.
                String w = returnValue.getReturnItemValue("recordCount").toString();

                ds = Integer.parseInt(StringUtil.subZeroAndDot(w));

                if (ds > 0) {
                    xiaLaRound.setVisibility(View.VISIBLE);
                    xiaLaRound.setBackgroundColor(Color.RED);
                    xiaLaRound.setText(ds + "");
                } else {
                    xiaLaRound.setVisibility(View.GONE);
                }

            } else if (isRefLodPagTui == 2) {

                if (returnValue.getPersons("table", AllTrolleyModle.class).size() == 0) {

                    xListView.setResult(-2);
                    xListView.stopLoadMore();

                } else {

                    allTrollerys.addAll(returnValue.getPersons("table", AllTrolleyModle.class));
                    mAdapter.notifyDataSetChanged();
                    xListView.stopRefresh();

                    xListView.setResult(returnValue.getPersons("table", AllTrolleyModle.class).size());
                    xListView.stopLoadMore();
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);

                dismissLoadDialog();

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // 删除配件
    class ShanMarkCatPei extends DefaultHttpCallback {

        /**
         * Reply to a line delete: removes the row from both lists and lowers the count and total
         * locally without reloading.
         */
        int position;

        public ShanMarkCatPei(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "删除配件成功");

            dismissLoadDialog();

            try {

                MarkCatPeisModle modle = markCatPeis.get(position);
                String keName = markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : keNewName;

                selectPeiInfos.remove(position);
                markCatPeis.remove(position);

                if (markCatPeis.size() == 0) {

                    newCat.setVisibility(View.VISIBLE);
                    xListView.setVisibility(View.GONE);

                }

                if (markCatPeis.size() > 0) {

                    allDiNums--;
                    numsRound.setText(allDiNums + "");
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

                    // The total drops by quantity times price: quantity 2 at 15.5 takes 31 off
                    // 100, leaving 69.
                    Double dd = MyIntegerUtils.parseDouble(modle.getQty()) * MyIntegerUtils.parseDouble(modle.getPrice());

                    allDiJiaGe = Double.parseDouble(MyDoubleUtils.sub(allDiJiaGe, dd));
                    jiaGeDiBu.setText("￥" + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    keNameDiBu.setText(keName);

                    SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                    helper.putString("numsRound", allDiNums + "");
                    helper.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe));
                    helper.putString("keNameDiBu", keName);

                } else {

                    numsRound.setVisibility(View.GONE);
                    jiaGeDiBu.setVisibility(View.GONE);

                    SharedPreferencesHelper helper = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                    // When the last line is gone, the stored count and price are written as "0"
                    // rather than decremented. Without a header row the last known customer name
                    // keNewName is stored.
                    helper.putString("numsRound", 0 + "");
                    helper.putString("jiaGeDiBu", 0 + "");
                    helper.putString("keNameDiBu", keName);
                }

                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    // 删除手推车
    class ShanMarkCatTui extends DefaultHttpCallback {

        /**
         * Reply to a cart delete: removes the row, lowers the badge and reloads the carts from
         * page 1.
         */
        int position;

        public ShanMarkCatTui(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundActivity.this, "删除手推车成功");
            dismissLoadDialog();
            allTrollerys.remove(position);

            // The badge is lowered at once, then the page-1 reload sets it again from recordCount.
            ds = ds - 1;

            if (ds > 0) {

                xiaLaRound.setText(ds + "");
            } else {
                xiaLaRound.setVisibility(View.GONE);
            }

            pageTui = 1;
            isRefLodPagTui = 1;
            getMarkCatNums(pageTui);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue Json = GsonUtil.getPerson(result, ReturnValue.class);
            if (Json != null) {
                ToastUtil.showToast(getApplicationContext(), Json.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }


	/**
	 * Loads the customer header data and fills the header views.
	 */
	private class GetMartCatTitle extends DefaultHttpCallback {
		public GetMartCatTitle(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
			List<MarkCatTitle2Modle> titles = value.getPersons("dtCustomer",
					MarkCatTitle2Modle.class);
			if (titles != null) {
				markCat2Titles.clear();
				markCat2Titles.addAll(titles);

				if (markCat2Titles != null && markCat2Titles.size() > 0) {
					// pricelocked goes into AppContext, where every edit dialog reads it.
					AppContext.getInstance().put("pricelocked", markCat2Titles.get(0).pricelocked);

					cusIDDis = markCat2Titles.get(0).getId() + "";
					AppContext.getInstance().put("cusIDDis", cusIDDis);

					name1.setText(markCat2Titles.get(0).getAddress()
							+ "  " + markCat2Titles.get(0).getName() +
							"  " + markCat2Titles.get(0).getTel());
					name2.setText("信用管制：" + markCat2Titles.get(0).getCreditflagname());
					name3.setText("应收账:" + markCat2Titles.get(0).getBalanceamt());

					dianName.setText(markCat2Titles.get(0).getName());

					// The customer rate is used only for a new cart; an existing order's rate
					// comes from its header in GetMarkCatPeis.
					if (StringUtil.isEmpty(danId)) {
						taxrate = markCat2Titles.get(0).taxrate;
						AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);
					}

				} else {
					name2.setText("信用管制：");
					name3.setText("应收账:");
				}

			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

		}


	}
}
