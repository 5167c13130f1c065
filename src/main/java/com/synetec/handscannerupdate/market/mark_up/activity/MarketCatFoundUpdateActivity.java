/*
 * Runs the cart screen for one sales order draft. Scanned codes add products, search text and
 * voice hand off to the manual add screen, tapped lines open edit dialogs for quantity, price, tax
 * rate and batches, and buttons and menus convert, audit, share or print the order. danId holds
 * the order id and stays empty until a server response creates one; header fields copy the first
 * dtSalOrder row, and markCatPeis backs the line list. Each request is a Paramats sent through
 * ApiCaller2 to a nested DefaultHttpCallback subclass, and most finish by reloading lines through
 * getMarkCatPeis. isButtonClick lets only one guarded request run at a time.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.manage.mvp.MarketCatModel;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundUpdateAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.DividerItemDecoration;
import butterknife.ButterKnife;
import com.synetec.handscanner.util.TextViewUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.Manifest;
import android.net.Uri;
import com.synetec.handscanner.manage.ui.MarketCatBianJiActivity;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.util.PermissionManger;
import android.view.Display;
import android.view.WindowManager;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.MyStringUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MarketCatBatchAdapter;
import com.synetec.handscanner.manage.mvp.MarketCatCallback;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.SelectPriceUtil;
import com.synetec.handscannerupdate.market.MaketConstant;
import org.json.JSONException;
import java.net.URLDecoder;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import android.widget.Toast;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import android.view.Window;
import android.text.Html;
import android.widget.GridView;
import com.synetec.handscannerupdate.basis.CommonBase;
import java.util.Set;
import androidx.core.widget.NestedScrollView;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import android.widget.BaseAdapter;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;

/**
 * The activity listens to itself for view clicks, long clicks, pull-to-refresh, push-to-load-more
 * and the line adapter's item, delete and popup-dismiss callbacks. Every bound view and the
 * adapter therefore report back into the fields of this one instance, and the handlers below share
 * danId, page, markCatPeis and the isButtonClick guard. Nothing here is thread-confined beyond
 * that: the callbacks and the HTTP response handlers all read and write the same fields, so the
 * order of responses decides what the screen ends up showing.
 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;

    //------扫条码-begin----
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;

    @BindView(R.id.img_BLESet)
    ImageView imgBLESet;

    @BindView(R.id.img_shopping)
    ImageView imgShopping;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.img_lock)
    ImageView imgLock;

    @BindView(R.id.et_scan)
    LineEditText etScan;

    @BindView(R.id.img_vin)
    ImageView imgVin;

    @BindView(R.id.lr_payment)
    LinearLayout lrPayment;

    @BindView(R.id.rl_unfold)
    RelativeLayout rlUnfold;

    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;

    //------扫条码-end----


    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;//滚动
    /**
     * Root of the dialog_markcatjijian layout that SaoInfo builds for a scan state 3 response
     * whose vendor id is empty or "0". It is inflated once, together with alertDialog and dialog,
     * and later state 3 responses show that same dialog again and rewire it through
     * onClickListener3. Nothing else in this class builds it.
     */
    View view1;
    @BindView(R.id.lr_distributionType)
    LinearLayout lrDistributionType;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;

    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;

    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;

    @BindView(R.id.lr_noneNewCar)
    LinearLayout lrNoneNewCar;

    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;

    @BindView(R.id.rv)
    RecyclerView rv;//配件列表
    @BindView(R.id.tv_addProd)
    TextView tvAddProd;

    @BindView(R.id.tv_addAllianceProd)
    TextView tvAddAllianceProd;
    /**
     * Root of the dialog_markcatlianmeng2 layout that SaoInfo builds for a scan state 3 response
     * with a real vendor id. Like view1 it is inflated once and reused: later responses show
     * dialog2 again and rewire it through onClickListener2_2, and showing one of the two dialogs
     * dismisses the other.
     */
    View view2;
    /**
     * Adapter for the warehouse or batch choice list in onClickListener4. It reads saoMaCangModles
     * for the text and the parallel users list for the check mark, text size and colour of each
     * row, and it rebuilds all rows after each tap.
     */
    MyAdapter2 mAdapter2;
    /**
     * dialog2 and alertDialog2 hold the alliance dialog built for scan state 3. A non-null
     * alertDialog2 means the dialog already exists, so SaoInfo only shows it again instead of
     * building a second one.
     */
    AlertDialog dialog2;
    AlertDialog.Builder alertDialog2;

    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.img_intoTop)
    ImageView imgIntoTop;
    @BindView(R.id.tv_cusName)
    TextView tvCusName;//客户名称
    @BindView(R.id.tv_cusAdrees)
    TextView tvCusAdrees;//客户地址

    @BindView(R.id.tv_firstAduit)
    TextView tvFirstAduit;//初审
    @BindView(R.id.tv_aduit)
    TextView tvAduit;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_nums)
    TextView tvNums;//配件数量

    @BindView(R.id.tv_money)
    TextView tvMoney;//总金额

    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;


    /**
     * Filled from every detail and single-line response, together with nocheck_gathering_url. When
     * an audit reports that the order needs payment first, both values go to ProceedsActivity; if
     * either is empty that path shows only a toast. The same values are also copied into
     * AppContext for other screens.
     */
    String detail_url;

    String nocheck_gathering_url;
    /**
     * Customer id as text, taken from the first dtCustomer row in GetMartCatTitle and also stored
     * in AppContext under "cusIDDis". ShenHeInfo passes it, with midDis, to the distribution
     * dialog when an audit fails with State -11.
     */
    String cusIDDis;//用户id
    /**
     * Order id used by the most recent shenHeInfo call: the id of its data argument when one is
     * given, otherwise danId. It is paired with cusIDDis for the State -11 distribution dialog.
     */
    String midDis;

    /**
     * Root view of the activity layout, inflated by hand in onCreate. The Bluetooth scanner and
     * voice helpers receive it in onResume as their anchor view.
     */
    View view;
    /**
     * mAdapter1 lists the price names and amounts from the last GtHistoryMoney response. The price
     * dropdowns of the edit dialogs build a new one each time they open. alertDialog and dialog
     * hold the urgent dialog that SaoInfo builds once for scan state 3.
     */
    MyAdapter1 mAdapter1;
    AlertDialog dialog;
    AlertDialog.Builder alertDialog;

    /**
     * Edit dialog saved by getXiuPeis. When the server asks for a password, the retry from
     * lisnerItemDialogPass (type 1) passes this dialog back so that a later success or failure can
     * close it.
     */
    AlertDialog dialogTemp;

    /**
     * Price grid dialog. initNewPriceDialog creates it on first use and only shows it on later
     * calls, so its GridView and cancel button are wired once. Its content changes through
     * prodNewPriceAdapter and mList.
     */
    Dialog dialogHandle;

    MarketCatModel marketCatModel;
    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundModle marketCatFoundModle;

    /**
     * 本单最后一次使用的配件
     */

    MarkCatPeisModle markCatPeisNowModle;//确认修改项对应的modle

    /**
     * RecyclerView adapter over markCatPeis. It is created with this activity as the callback for
     * item taps, delete taps and popup dismissal, so onItemClick, delMarkProdClick and
     * onPupDismiss below are driven by it. Code that changes markCatPeis calls
     * notifyDataSetChanged on it afterwards.
     */
    MarketCatFoundUpdateAdapter marketCatFoundUpdateAdapter;

    /**
     * The data argument of the last shenHeInfo call. When the distribution dialog reports success
     * after a State -11 audit failure, the audit is sent again with this same value.
     */
    AllTrolleyModle allData;

    
    /**
     * Last purchase price, shown as the default purchase price in the edit dialogs and copied back
     * when its row is tapped. GtHistoryMoney sets it from the tapped line's purprice when that
     * parses above zero; otherwise it takes the first dtLastPrice row, or "0.00" when there is
     * none.
     */
    String shangJinJia = "";
    /**
     * Last sale price, shown as oldMoney and copied into the sale price box when its row is
     * tapped. GtHistoryMoney changes it only on the paths where the line has no positive purchase
     * price, using the first dtLastPrice row or "0.00".
     */
    String shangShouJia = "";
    String change_cost = "";//定价更改标识，从价格下拉选了定价（priceId 0）时为 "1"
    /**
     * Last quoted price from the first dtLastPrice row, or "0.00" when there is none. It is set
     * together with shangShouJia.
     */
    String shangBaoJia = "";

    /**
     * Id of the order being edited; empty means no order exists yet. Responses that create an
     * order (scan, urgent add, alliance add) write the new id here and into
     * vinAddMarkDocnoBean.docnoId, and most visibility checks and requests read it from here.
     */
    String danId = "";         //Dan的Id
    String docno = "";         //Dan号
    /**
     * 选中的客户ID
     */
    String keId = "";//对应客户、供应商id
    /**
     * The fields from jieId down to shouHuoPhone mirror the loaded order header. setMarkTitleDatas
     * and GetMarkCatPeis overwrite them from the first header row. The scan request sends them
     * directly, while the add screens read them back from preferences after the click handlers
     * save them there.
     */
    String jieId = "";         //接单员Id
    String jieName = "";       //接单员名称
    String zeRangMoney = "";   //折让金额
    String str_departmentId = "";//部门Id
    String str_department = ""; //部门名称
    String cfDefaultAccountId = "";//默认账户id
    String empId = "";         //员工Id
    String songId = "";        //送货人Id
    String songName = "";      //送货人名称
    String adress = "";        //客户地址
    String remark = "";        //备注
    String wuId = "";          //物流ID
    String wuName = "";        //物流名称
    String shouHuoRen = "";    //收货人
    String shouHuoPhone = "";   //收货电话
    /**
     * 选中的客户名
     */
    String keNewName = "";      //客户最新名称
    /**
     * Account id, sent as acc_id with each scan request. It is refreshed from each loaded header
     * row.
     */
    String accid = "";          //账套id
    /**
     * "1" means payment before delivery. The document number label then gets a pay-first marker
     * through the mark_isPlayFirst_20242E format, and the value is copied into preferences for the
     * add screens and sent as ispayfirst on alliance adds.
     */
    String ispayfirst = "";     //是否付款提车

    /**
     * Tax type of the order. The per-line tax rate row in the edit dialogs is shown only when
     * isTaxrate is "1" in AppContext and this field is "*" or "+".
     */
    String taxtype = "";//发票 税种
    /**
     * Document tax rate. The edit dialogs show it multiplied by 100 when the line has no
     * storetaxrate of its own, and a scan with no explicit line rate sends it as storetaxrate.
     * GetMarkCatPeis, SetCartDocnoDatas and, for new orders, GetMartCatTitle refresh it.
     */
    String taxrate = "";//税率
    /**
     * Holds "0", "1" or "2". GetMarkCatPeis derives it from the loaded order, and the add and scan
     * requests turn it back into an isdirectcustomer and subsendflag pair: "1" sends 1/0, "2"
     * sends 0/1, and any other value sends 0/0.
     */
    String isdirectcustomer; //是否直客，是否联盟商
    /**
     * Vehicle plate name and id of the order. They are sent as serserverrecordname and
     * serserverrecordid, and are refreshed from each loaded header.
     */
    public String platenumber;     //车牌号
    public String platenumberId;

    /**
     * Freight amount, freight type, and the freight note with its id, all taken from the header
     * row. They are copied into preferences under the str_yunfei keys before the add screens open,
     * and sent as opamt, optype, freightinstructions and freightinstructionsid.
     */
    private String opamt;    //运费
    private String optype;           //运费的类型
    private String freightinstructions;
    private String freightinstructionsid;


    /**
     * Local broadcast manager for broadcastReceiver. onResume unregisters the receiver before
     * registering it again, so repeated resumes leave one registration, and onDestroy removes it.
     */
    LocalBroadcastManager lbm;

    /**
     * Static handle to the latest instance, set in onCreate. The Bluetooth long-press helper, the
     * gift and crop launches, and the no-more-data toasts use it.
     */
    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Loading footer view, inflated in onCreate and attached to the swipe layout as its
     * push-to-load-more footer.
     */
    View footer;

    /**
     * Lines passed in by the presenter's getMarkCatProds callback. The callback clears and refills
     * this list and then refreshes the line adapter.
     */
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();

    /**
     * Header rows of the loaded order; only the first row is ever read. An empty list means no
     * header has been loaded yet, and the code that reads it checks the size first in most places.
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    /**
     * Customer rows from GetMartCatTitle. The first row supplies the phone numbers for the call
     * button and for the payment screen, as well as the name, price level and balance shown in the
     * header.
     */
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<MarkCatTitle2Modle>();

    /**
     * 配件数据集合
     */
    List<MarkCatPeisModle> markCatPeis = new ArrayList<MarkCatPeisModle>();

    /**
     * Rows of dtLastPrice from the last GtHistoryMoney response. Only the first row is read, for
     * the last purchase, sale and quoted prices.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();
    /**
     * Presenter for VIN lookup. It opens the VIN selection dialog, and it receives the VIN text
     * returned from the crop and image picker screens.
     */
    VINSelectPresenter vinSelectPresenter;//识别配件
    VinSelectModule vinSelectModule;
    /**
     * Shared through AppContext under "vinAddMarkDocnoBean", so other screens see the same
     * instance. docnoId follows danId, onNewIntent reads the order id back from it, and
     * GetMarkCatPeis also writes the customer, gift bill id, document number and price level into
     * it.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;//新建草稿单按钮模型
    /**
     * Warehouse or batch choices from a scan state 2 response. They are displayed by MyAdapter2,
     * and the chosen entry supplies the warehouse, shelf, batch and tax rate for the follow-up
     * scan.
     */
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    /**
     * Current page of the line list, starting at 1 with 10 lines per page. Refresh and every scan
     * response reset it to 1, onLoadMore raises it, and GetMarkCatPeis replaces the list on page 1
     * and appends on later pages.
     */
    int page = 1;
    /**
     * 价格信息返回后要显示的弹窗：1、2 或其它
     */
    int pagJi;
    @BindView(R.id.tv_comeMoney)
    TextView tvComeMoney;//余额

    /**
     * When true, the next detail request filters lines by the etScan text, sent as prodcode. Every
     * detail response clears it, success or failure.
     */
    boolean isSearch;

    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;

    /**
     * Warehouse id chosen from a broadcast or from the choice dialog. saoInfo sends it as storeId
     * when a warehouse name is locked or booMa is set, and scan responses clear it unless the
     * warehouse is locked.
     */
    String cangMaId = "";
    //是否扫描
    boolean isScan;
    /**
     * Shelf id of the warehouse row chosen in the choice dialog, sent with each scan. It is
     * cleared on unlock and after scans while no warehouse is locked.
     */
    String stkid = "";

    /**
     * Set by the plain confirm button in the choice dialog, so that the following saoInfo sends
     * cangMaId as storeId exactly once; saoInfo clears it as soon as it has been used.
     */
    boolean booMa;
    /**
     * Price names (listKeyMomey) and amounts (listValuesMomey) from productPriceInfo, kept as two
     * parallel lists: entry i of one belongs to entry i of the other. GtHistoryMoney rebuilds
     * both, and the dropdown writes the amount at the tapped position into the price box.
     */
    List<Object> listKeyMomey = new ArrayList<>();//这里是放键
    List<Object> listValuesMomey = new ArrayList<Object>();

    /**
     * Warehouse selection popup opened by the lock icon, created anew for each tap with the
     * currently locked warehouse name.
     */
    SelectPicPopupWindow02 menuWindow02_3;
    /**
     * One display state per saoMaCangModles row, at the same index. imageVisible equal to
     * View.VISIBLE marks the chosen row. SaoInfo rebuilds it with every row unselected whenever a
     * state 2 response arrives.
     */
    List<User> users = new ArrayList<>();

    /**
     * 联盟参数
     */
    String saoMaPeiId = "";
    /**
     * Values read by fixed index from the Items array of a scan state 3 response. Index 0 is the
     * product id, 14 the vendor id, 1 the default warehouse, 2 the drawing number, 3 the vendor id
     * checked for the urgent path, and 4 to 13 the name, price, stock, code, product name, spec,
     * fit, origin, unit and brand. getTianMengPeis sends them unchanged.
     */
    String saoMaGongId = "";
    String saoMoRenWhid = "";

    /**
     * Drawing number from Items index 2. It is also passed as tuHao when the alliance dialogs open
     * the alliance list screen.
     */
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
    /**
     * True while a warehouse is locked (blue lock icon). Scan responses then keep cangMaId, stkid
     * and whidTemp instead of clearing them, and each new scan passes this flag on to its
     * callback.
     */
    boolean isLockWhid;

    /**
     * Alliance product picked on the alliance list screen (request 235). onClickListener2_New
     * shows its fields and getTianMengPeis_New sends them.
     */
    MengOtherModle mengOtherModle = new MengOtherModle();

    /**
     * Preferences helper created in initView. It holds the tutorial flag and isdirectcustomer, and
     * the BLE-set handler writes the order header into it.
     */
    SharedPreferencesHelper sp;

    /**
     * Last scanned or typed code. The choice dialog may replace it with the chosen batch's
     * prodcode, and the not-found toast in SaoInfo appears only when it is non-empty.
     */
    String barcode = "";

    /**
     * barCodeTemp and originalCodeTemp keep the arguments of the last saoInfo call, and numsTemp,
     * xiaoPicTemp and dialogTemp those of the last getXiuPeis call. The password dialog resends
     * the matching request with these values.
     */
    String barCodeTemp;
    String originalCodeTemp;
    String numsTemp;
    String xiaoPicTemp;
    @BindView(R.id.tv_priceSystem)
    TextView tvPriceSystem;//价格体系

    /**
     * Warehouse id that saoInfo sends once as storeId when no warehouse name is locked and booMa
     * is false; saoInfo clears it after use. The choice dialog and the broadcast receiver set it.
     */
    String whidTemp;

    /**
     * Name of the locked warehouse. While it is non-empty every scan sends cangMaId as storeId.
     * The lock popup and the lock button of the choice dialog set it; the broadcast value "不分仓"
     * means unlocked.
     */
    String selectNowCangName = "";
    /**
     * Index of the chosen row in saoMaCangModles. It is reset to 0 on each state 2 response and
     * moved by taps in MyAdapter2.
     */
    int selectCangPosition;
    /**
     * 点击的位置
     */
    int selectNowPosition;

    @BindView(R.id.img_voice_noneNewcar)
    ImageView imgVoiceNoneNewcar;

    /**
     * Sound played after a scan adds a line. It is created on first use, reused afterwards, and
     * not looped.
     */
    MediaPlayer mpAddYi;

    //相关的说明
    @BindView(R.id.tv_distributionType)
    TextView tvDistributionType;//配送方式
    @BindView(R.id.tv_payment)
    TextView tvPayment;//结算方式
    @BindView(R.id.tv_creditControl)
    TextView tvCreditControl;//信用额度控制

    /**
     * Password typed after a response with State -21, -22 or -23 respectively. Requests send only
     * the first non-empty one, in the order pw1, pw2, pw3, each under its own parameter name;
     * successful scan, edit and backorder responses clear all three.
     */
    String pw1;
    String pw2;
    String pw3;
    /**
     * Supplier name and available quantity from GetMengNums, shown in the alliance edit dialog.
     */
    String mengDanName = "";
    String mengDanNums = "";

    /**
     * Set back to true when a quotation request finishes, whether it succeeds or fails.
     */
    private boolean isButtonClick = true;//控制多次点击

    /**
     * When true, setBottomMoreBtnEvent adds a print entry to the more menu. It is false when no
     * order exists and set back to true whenever an order id is obtained.
     */
    private boolean isShowPrintBtn = true;//设置打印按钮是否显示
    /**
     * First row of the ProductsAction.GetProductInfo table; fillPriceData looks up each price key
     * in it.
     */
    private Map prodMap;
    /**
     * Adapter of the price grid dialog over mList, created in initView.
     */
    ProdNewPriceAdapter prodNewPriceAdapter;


    /**
     * Re-attaches everything onPause and onDestroy detach: the local broadcast receiver, the
     * hardware scan callback, the Bluetooth scanner listener and the voice search helper. It also
     * resumes the print helper. Running on every resume keeps scanning live whenever this screen
     * is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("jason.broadcast.CJ");
        // Unregistering first means a second onResume does not register the same receiver twice;
        // onDestroy removes the registration that remains.
        lbm.unregisterReceiver(broadcastReceiver);
        lbm.registerReceiver(broadcastReceiver, filter);

        // Hardware scan results fill the search box and barcode, then go to saoInfo with the
        // current lock flag. The batch and package values of the callback are not used here.
        Common.getInstance(MarketCatFoundUpdateActivity.this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {

                etScan.setText(barcode);
                MarketCatFoundUpdateActivity.this.barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(),originalCode, null, "",isLockWhid);
            }
        });

        //蓝牙PDA扫一扫
        BuleScanPDASetDialog.getInstence().onSetBleScanLongClick(activity, view);
        // Bluetooth scanner codes take the same path as hardware scans. The connect and failure
        // callbacks only set the scanner status mark to 1 or -1, and onPause clears this listener
        // by passing null.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String barcode, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                etScan.setText(barcode);
                MarketCatFoundUpdateActivity.this.barcode = etScan.getText().toString();
                saoInfo(etScan.getText().toString(), originalCode,null, "",isLockWhid);

            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleNoneImageMark(-1);
            }
        });


        // A recognized voice phrase is not searched on this screen. The order header is saved to
        // preferences, and MarketCatShouGongActivity opens with the phrase as searchData and
        // searchVoice set to true.
        SpeechListenerDocnoUtils.getInstence().initVioce(MarketCatFoundUpdateActivity.this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String message) {
                SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundUpdateActivity.this);

                // The header fields are written only when an order exists. With no danId, the add
                // screen receives only danId, keId, the pay-first flag, the delivery address and
                // the receiver details, and it reads empty or stale values for the rest.
                sp.putString("danId", danId);
                sp.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp.putString("jieId", jieId);
                    sp.putString("songId", songId);
                    sp.putString("str_departmentId", str_departmentId);
                    sp.putString("str_department", str_department);
                    sp.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp.putString("empId", empId);
                    sp.putString("platenumber", platenumber);
                    sp.putString("platenumberId", platenumberId);
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);

                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);

                    //运费
                    sp.putString("str_yunfei", opamt);
                    sp.putString("str_yunfei_leixing", optype);
                    sp.putString("str_yunfei_shuoming", freightinstructions);
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }

                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);

                // danHao is the first header's document number, or empty when there is no order or
                // no header row has been loaded yet.
                if (!"".equals(danId)) {
                    if (markCatTitles == null || markCatTitles.size() == 0) {
                        sp.putString("danHao", "");
                    } else {
                        sp.putString("danHao", markCatTitles.get(0).getDocno());
                    }
                } else {
                    sp.putString("danHao", "");
                }

                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);

                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                intent.putExtra("isScanSearchDocno", true);
                intent.putExtra("searchData", message);

                intent.putExtra("searchVoice", true);//区别出语言搜索

                startActivity(intent);
            }
        });
        SpeechListenerDocnoUtils.getInstence().setView(imgVoiceNoneNewcar);
    }

    /**
     * Ignores its arguments and asks the base class for an immersive, dark-mode bar with no view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }


    /**
     * Detaches both scan sources. onResume attaches them again, so each resume has exactly one
     * registration of each.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(MarketCatFoundUpdateActivity.this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatasNonePicMark(null);
    }

    /**
     * Removes the receiver registration left by the last onResume and lets the shared helper
     * release what it holds.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
        ComMethodHelper.onDestroy();
    }

    //广播的使用： 1 扫描搜索草稿单
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pag = intent.getStringExtra("pag");
            if ("1".equals(pag)) {//草稿界面返回
                Log.e("手机助手打印--", "添加配件进来");
                // The analytics event counts scans that start a new order, so it fires only while
                // danId is still empty, before the id from the broadcast replaces it.
                if (StringUtil.isEmpty(danId)) {
                    MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
                }

                // The id from the sender replaces danId and the shared bean. The audit buttons,
                // the customer header and page 1 of the lines then reload in that order.
                danId = intent.getStringExtra("danId");
                vinAddMarkDocnoBean.docnoId = danId;

                getSalesOrderActionGetFirstAudit();

                isShowPrintBtn = true;//打印按钮是否显示

                getMartCatTitle();
                page = 1;
                getMarkCatPeis(page, danId);

                if (!StringUtil.isEmpty(danId)) {
                    // str_isSaleStoreMinusQty "1" hides audit and share and offers conversion to a
                    // sales order. Any other value shows both and offers conversion to a quote.
                    // hasConvertBtn keeps a single conversion entry in the menu.
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                        tvAduit.setVisibility(View.GONE);
                        tvShare.setVisibility(View.GONE);
                        if (!hasConvertBtn())
                            btnList.add(new BtnModel("intoOfferDocno", "转销售单"));
                    } else {
                        tvAduit.setVisibility(View.VISIBLE);
                        tvShare.setVisibility(View.VISIBLE);
                        if (!hasConvertBtn())
                            btnList.add(new BtnModel("intoOfferDocno", "转报价单"));
                    }
                }

            } else {//仓库搜索返回
                Log.e("手机助手打印--", "仓库进来");
                cangMaId = intent.getStringExtra("cangId");//仓库标识
                selectNowCangName = intent.getStringExtra("cangName");
                // "不分仓" unlocks: grey icon, no pending warehouse or shelf, and scan responses
                // clear their warehouse again. Any other name locks scanning to cangId, stores it
                // in whidTemp and turns the icon blue.
                if (selectNowCangName.equals("不分仓")) {
                    imgLock.setImageResource(R.mipmap.suo_hui);
                    whidTemp = "";
                    stkid = "";
                    isLockWhid = false;
                } else {
                    imgLock.setImageResource(R.mipmap.suo_lan);
                    whidTemp = cangMaId;
                    isLockWhid = true;
                }

            }

        }
    };
    /**
     * Holds at most one conversion button; later visibility passes add none once it is there.
     */
    List<BtnModel> btnList = new ArrayList<>();//这个只能封装单据有，草稿没有的

    /**
     * Checks btnList for either conversion label by name. Callers add a conversion entry only when
     * this returns false, so the menu shows at most one conversion entry.
     */
    private boolean hasConvertBtn() {
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "转销售单") || StringUtil.isSame(btnModel.Name, "转报价单")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Batch rows of the line being edited. Each time the normal edit dialog opens the list is
     * cleared, GetProductBatch fills it, and the saves send it as batchCodeJson. Its size also
     * decides whether a successful edit reloads that one line or the whole page.
     */
    List<MarketCatBean> listBatch = new ArrayList<>();//用于请求批量的接口的

    /**
     * False only while the batch adapter writes a summed quantity into the quantity box. This
     * stops the TextWatcher from spreading that total back over the batches and undoing the user's
     * tick choices.
     */
    boolean isBatchChangeBootm = true;

    /**
     * True until the first saoInfo call. With an isChangeMark extra, that first call does not set
     * isScan, so the code passed in at launch adds its line without the add sound.
     */
    boolean isFirst = true;

    /**
     * Price entries shown by the grid dialog, rebuilt from otherPrices by fillPriceData before
     * each show.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Product id that getProductsInfos sends as pid; it is set from the tapped line just before
     * the price list loads.
     */
    String idStr = "";
    /**
     * True while the price-list chain runs. Taps during that time only show the loading dialog,
     * and the flag is cleared when GetProductsInfos ends or when the price-name call fails or
     * returns nothing parseable.
     */
    boolean isLoadingPrice = false;


    // 利润价信息自定义字段的值
    List<OtherPrice> otherPrices = new ArrayList<>();
    /**
     * Scratch map for one pricetable row. getMobileGetProductPriceName clears it for each row, so
     * each row adds at most one OtherPrice.
     */
    private final Map pricetableMap = new HashMap<>();
    /**
     * Display state of one warehouse or batch row: visibility of the check mark, plus text size
     * and colour for the name and the available quantity. Chosen rows use 15 and "#339900", the
     * others 12 and "#333333".
     */
    class User {
        int imageVisible;
        float cangSize;
        String cangYanSe;
        float keYongSize;
        String keYongYanSe;

        public User(int anImageVisible, float aCangSize, String aCangYanSe, float aKeYongSize, String aKeYongYanSe) {
            this.imageVisible = anImageVisible;
            this.cangSize = aCangSize;
            this.cangYanSe = aCangYanSe;
            this.keYongSize = aKeYongSize;
            this.keYongYanSe = aKeYongYanSe;
        }
    }

    /**
     * Runs when the activity is brought back with a new intent. It reopens with whatever order id
     * the shared bean holds, then repeats the reloads and button setup done in initView and in the
     * receiver. The tutorial overlay shows while isVisibleMarkTeaching2 is 0.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int i = sp.getInt("isVisibleMarkTeaching2");
        // danId comes from vinAddMarkDocnoBean, the instance published to AppContext in initData,
        // not from the new intent's extras.
        danId = vinAddMarkDocnoBean.docnoId;
        vinAddMarkDocnoBean.docnoId = danId;
        getSalesOrderActionGetFirstAudit();//设置审核按钮
        isShowPrintBtn = true;
        getMartCatTitle();
        page = 1;
        getMarkCatPeis(page, danId);
        if (!StringUtil.isEmpty(danId)) {
            if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
                tvAduit.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
                if (!hasConvertBtn())
                    btnList.add(new BtnModel("intoOfferDocno","转销售单"));
            } else {
                tvAduit.setVisibility(View.VISIBLE);
                if (!hasConvertBtn())
                    btnList.add(new BtnModel("intoOfferDocno","转报价单"));
                tvAduit.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
            }
            // Edit and print are available only with an order, and the more button follows the
            // same rule below.
            rlEdit.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        } else {
            rlEdit.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        }
        if (TextUtils.isEmpty(danId)){
            tvMore.setVisibility(View.GONE);
        }else {
            tvMore.setVisibility(View.VISIBLE);
        }
        if (i == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        } else {
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    /**
     * Startup order matters: the layout is bound, initData reads the intent and initView loads
     * data based on it. A myBarCode extra then scans at once, and an isVINAddDocno extra opens the
     * manual add screen on top. The audit buttons are read last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        lbm = LocalBroadcastManager.getInstance(this);
        // The root is inflated by hand so the same view can be given to the scanner and voice
        // helpers in onResume.
        view = LayoutInflater.from(this).inflate(R.layout.activity_market_cat_found_update, null);
        footer = LayoutInflater.from(this).inflate(R.layout.view_pulltorefresh_footer, null);
        setContentView(view);
        ButterKnife.bind(this);
        // initData must run before initView, because initView decides visibility and starts its
        // loads from danId, keId and barcode set there.
        initData();
        initView();
        scrollScroll();
        // A myBarCode extra means the screen was opened from a scan: the code goes straight to
        // saoInfo as both the barcode and the original code.
        if (getIntent().hasExtra("myBarCode")) {
            //如果是扫描调转过来
            String myBarCode = getIntent().getStringExtra("myBarCode");
            //处理商品：明细表新增
            saoInfo(myBarCode, myBarCode, null, "", isLockWhid);
            barcode = getIntent().getStringExtra("myBarCode");
        }
        // isVINAddDocno saves the header to preferences the same way the add buttons do, then
        // opens the manual add screen right away with isVINAddDocno set.
        if (getIntent().hasExtra("isVINAddDocno")) {
            //去手工单
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
            sharedPreferencesHelper.putString("danId", danId);
            sharedPreferencesHelper.putString("keId", keId);
            if(!"".equals(danId)){
                sharedPreferencesHelper.putString("jieId", jieId);
                sharedPreferencesHelper.putString("songId", songId);
                sharedPreferencesHelper.putString("str_departmentId", str_departmentId);
                sharedPreferencesHelper.putString("str_department", str_department);
                sharedPreferencesHelper.putString("cfDefaultAccountId", cfDefaultAccountId);
                sharedPreferencesHelper.putString("empId", empId);
                sharedPreferencesHelper.putString("platenumber", platenumber);
                sharedPreferencesHelper.putString("platenumberId", platenumberId);
                sharedPreferencesHelper.putString("zeRangMoney", zeRangMoney);
                sharedPreferencesHelper.putString("remark", remark);
                sharedPreferencesHelper.putString("wuId", wuId);
                sharedPreferencesHelper.putString("wuName", wuName);
                sharedPreferencesHelper.putString("str_yunfei", opamt);
                sharedPreferencesHelper.putString("str_yunfei_leixing", optype);
                sharedPreferencesHelper.putString("str_yunfei_shuoming", freightinstructions);
                sharedPreferencesHelper.putString("str_yunfei_shuoming_id", freightinstructionsid);
            }
            sharedPreferencesHelper.putString("adress", adress);
            sharedPreferencesHelper.putString("shouHuoRen", shouHuoRen);
            sharedPreferencesHelper.putString("shouHuoPhone", shouHuoPhone);
            if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                sharedPreferencesHelper.putString("danHao", markCatTitles.get(0).getDocno());
            } else {
                sharedPreferencesHelper.putString("danHao", "");
            }
            Intent intent2 = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);
            intent2.putExtra("danId", danId);
            intent2.putExtra("pag", "1");
            intent2.putExtra("keId", keId);
            intent2.putExtra("isVINAddDocno", true);
            startActivity(intent2);
        }
        getSalesOrderActionGetFirstAudit();//设置审核按钮
    }

    /**
     * 获取传过来的数据
     */
    private void initData() {
        // Reuses the bean stored in AppContext, or creates one if none exists. docnoId and docno
        // are then overwritten from this intent's extras, and the bean is published again at the
        // end.
        vinSelectPresenter = new VINSelectPresenter();
        vinSelectModule = new VinSelectModule();
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if(vinAddMarkDocnoBean == null){
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        // wuId, wuName and remark come from preferences, and every other header field comes from
        // intent extras. A missing extra leaves its field null instead of empty.
        wuId = sharedPreferencesHelper.getString("wuId");
        wuName = sharedPreferencesHelper.getString("wuName");
        remark = sharedPreferencesHelper.getString("remark");
        danId = getIntent().getStringExtra("danId");
        docno = getIntent().getStringExtra("danHao");
        vinAddMarkDocnoBean.docnoId = danId;
        vinAddMarkDocnoBean.docno = docno;
        keId = getIntent().getStringExtra("keId");
        str_departmentId = getIntent().getStringExtra("str_departmentId");
        str_department = getIntent().getStringExtra("str_department");
        cfDefaultAccountId = getIntent().getStringExtra("cfDefaultAccountId");
        empId = getIntent().getStringExtra("empId");
        platenumber = getIntent().getStringExtra("platenumber");//车牌号
        platenumberId = getIntent().getStringExtra("platenumberId");//车牌Id
        keNewName = getIntent().getStringExtra("keNewName");
        accid = getIntent().getStringExtra("acc_id");
        ispayfirst = getIntent().getStringExtra("ispayfirst");
        jieId = getIntent().getStringExtra("jieId");
        jieName = getIntent().getStringExtra("jieName");
        songId = getIntent().getStringExtra("songId");
        songName = getIntent().getStringExtra("songName");

        zeRangMoney = getIntent().getStringExtra("zeRangMoney");//折让金额
        opamt = getIntent().getStringExtra("str_yunfei");//运费
        optype = getIntent().getStringExtra("str_yunfei_leixing");//运费类型
        freightinstructions = getIntent().getStringExtra("str_yunfei_shuoming");//运费说明
        freightinstructionsid = getIntent().getStringExtra("str_yunfei_shuoming_id");//id

        taxtype = getIntent().getStringExtra("taxtype");
        isdirectcustomer = getIntent().getStringExtra("isdirectcustomer");
        if (getIntent().hasExtra("myBarCode")) {
            String myBarCode = getIntent().getStringExtra("myBarCode");//条码型号
            barcode = myBarCode;
        }

        //获取热敏打印
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        AppContext.getInstance().put("vinAddMarkDocnoBean", vinAddMarkDocnoBean);
    }

    /**
     * Creates the presenter and models, wires listeners and the line adapter, decides the
     * empty-state and button visibility from danId and barcode, starts the customer and page 1
     * detail loads, and seeds the more menu with one conversion entry.
     */
    public void initView() {

        tvTitle.setText("手推车");

        rv.setNestedScrollingEnabled(false);
        //初始化方法
        marketCatFoundModle = new MarketCatFoundModle();
        marketCatFoundPresenter = new MarketCatFoundPresenter();
        sp = new SharedPreferencesHelper(this);
        marketCatModel = new MarketCatModel();

        //如果是直客显示
        if (StringUtil.isSame(sp.getString("isdirectcustomer"), "0")) {
            // The alliance add button follows the isdirectcustomer value last saved to
            // preferences, not the field: "0" shows it, anything else hides it.
            tvAddAllianceProd.setVisibility(View.VISIBLE);
        } else {
            tvAddAllianceProd.setVisibility(View.GONE);
        }
        imgShopping.setVisibility(View.GONE);
        //初始化控件
        rlBack.setOnClickListener(this);
        rlTel.setOnClickListener(this);
        rlUnfold.setOnClickListener(this);
        tvAddProd.setOnClickListener(this);
        tvAddAllianceProd.setOnClickListener(this);
        rlEdit.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        tvAduit.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        etScan.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
        imgIntoTop.setOnClickListener(this);
        tvFirstAduit.setOnClickListener(this);
        // The adapter takes this activity as its callback for item taps, delete taps and popup
        // dismissal.
        marketCatFoundUpdateAdapter = new MarketCatFoundUpdateAdapter(this, markCatPeis, rv, this);
        rv.setAdapter(marketCatFoundUpdateAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        //分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(this.getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h8));
        rv.addItemDecoration(dividerItemDecoration);

        superSwipeRefreshLayout.setOnPullRefreshListener(this);
        superSwipeRefreshLayout.setOnPushLoadMoreListener(this);
        superSwipeRefreshLayout.setFooterView(footer);
        imgLock.setOnClickListener(this);
        imgBLESet.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        imgVin.setOnLongClickListener(this);
        etScan.setHint("编码、名称、图号等");
        TextViewUtils.setBoldParamt(tvCusName, (float) 0.3);
        cangMaId = "";
        stkid = "";
        // With no order and no scanned code, the empty-cart panel shows and the list, audit and
        // share are hidden. Otherwise the list shows.
        if ("".equals(danId) && StringUtil.isEmpty(barcode)) {
            lrNoneNewCar.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
            tvAduit.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else {
            lrNoneNewCar.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
        // The customer request returns at once when keId is empty, while the detail request always
        // goes out for the current page.
        getMartCatTitle();
        getMarkCatPeis(page, danId);
        if ("".equals(danId)) {
            rlEdit.setVisibility(View.INVISIBLE);
            isShowPrintBtn = false;
        } else {
            rlEdit.setVisibility(View.VISIBLE);
            isShowPrintBtn = true;
        }
        if (TextUtils.isEmpty(danId)){
            tvMore.setVisibility(View.GONE);
        }else {
            tvMore.setVisibility(View.VISIBLE);
        }

        //查询服务
        editSearchKey(this, etScan, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Search text is handled like voice input: the header is saved and the manual add
                // screen opens with the text as searchData. No search runs on this screen.
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MarketCatFoundUpdateActivity.this);
                sharedPreferencesHelper.putString("danId", danId);
                sharedPreferencesHelper.putString("keId", keId);
                if(!"".equals(danId)){
                    sharedPreferencesHelper.putString("jieId", jieId);
                    sharedPreferencesHelper.putString("songId", songId);
                    sharedPreferencesHelper.putString("str_departmentId", str_departmentId);
                    sharedPreferencesHelper.putString("str_department", str_department);
                    sharedPreferencesHelper.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sharedPreferencesHelper.putString("empId", empId);
                    sharedPreferencesHelper.putString("platenumber", platenumber);
                    sharedPreferencesHelper.putString("platenumberId", platenumberId);
                    sharedPreferencesHelper.putString("zeRangMoney", zeRangMoney);
                    sharedPreferencesHelper.putString("remark", remark);
                    sharedPreferencesHelper.putString("wuId", wuId);
                    sharedPreferencesHelper.putString("wuName", wuName);
                    sharedPreferencesHelper.putString("str_yunfei", opamt);
                    sharedPreferencesHelper.putString("str_yunfei_leixing", optype);
                    sharedPreferencesHelper.putString("str_yunfei_shuoming", freightinstructions);
                    sharedPreferencesHelper.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                sharedPreferencesHelper.putString("ispayfirst", ispayfirst);
                sharedPreferencesHelper.putString("adress", adress);
                sharedPreferencesHelper.putString("shouHuoRen", shouHuoRen);
                sharedPreferencesHelper.putString("shouHuoPhone", shouHuoPhone);
                if (!"".equals(danId) && markCatTitles != null && markCatTitles.size() != 0) {
                    sharedPreferencesHelper.putString("danHao", markCatTitles.get(0).getDocno());
                } else {
                    sharedPreferencesHelper.putString("danHao", "");
                }
                Intent intent2 = new Intent(MarketCatFoundUpdateActivity.this, MarketCatShouGongActivity.class);
                intent2.putExtra("danId", danId);
                intent2.putExtra("pag", "1");
                intent2.putExtra("keId", keId);
                intent2.putExtra("isScanSearchDocno", true);
                intent2.putExtra("searchData", obj.toString());
                intent2.putExtra("searchVoice", true);
                startActivity(intent2);
            }

            @Override
            public void failue() {
            }
        });

        // Seeds btnList with one conversion entry when the screen starts. Later paths add one only
        // through hasConvertBtn, so the menu keeps a single entry.
        if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
            tvAduit.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            btnList.add(new BtnModel("intoOfferDocno","转销售单"));
        } else {
            if (StringUtil.isEmpty(danId)) {
                tvAduit.setVisibility(View.GONE);
                tvShare.setVisibility(View.GONE);
            }else {
                tvAduit.setVisibility(View.VISIBLE);
                tvShare.setVisibility(View.VISIBLE);
            }
            btnList.add(new BtnModel("intoOfferDocno","转报价单"));
        }

        // The adapter is bound to mList once; fillPriceData refills mList in place before the grid
        // shows.
        prodNewPriceAdapter = new ProdNewPriceAdapter(this, mList);
        if (sp.getInt("isVisibleMarkTeaching2") == 0) {
            lrMarkTeachingAll.setVisibility(View.VISIBLE);
        } else {
            lrMarkTeachingAll.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and shows the "more" popup menu above tvMore and handles clicks on its items.
     */
    private void setBottomMoreBtnEvent(View v) {
        // Adds missing entries to btnList before showing it. Each label is searched first, so
        // opening the menu again does not duplicate entries; 新增 and 访问日志 are added only when an
        // order exists. Clicks act on the label at the tapped position.
        boolean isHasPrint = false, isHasMarchAdd = false, isHasAllDocno = false, isHasGift = false, isHasVisitLog = false;
        View popupview = LayoutInflater.from(this).inflate(
                R.layout.pop_more_function_white, null);
        final PopupWindow pop_more = new PopupWindow(popupview,
                CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupview.measure(0, 0);
        ListView list = (ListView) popupview.findViewById(R.id.lv_list);
        //没有打印的话就加入打印
        if (isShowPrintBtn) {
            for (BtnModel btnModel : btnList) {
                if (StringUtil.isSame(btnModel.Name, "打印"))
                    isHasPrint = true;
            }
            // The print entry is added only while isShowPrintBtn is true.
            if (!isHasPrint) {
                btnList.add(new BtnModel("btnPrint", "打印"));
            }
        }
        //新增
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "新增")) {
                isHasMarchAdd = true;
                break;
            }
        }
        //所有单号
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "所有订单")) {
                isHasAllDocno = true;
                break;
            }
        }
        //赠品
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "赠品")) {
                isHasGift = true;
                break;
            }
        }
        //访问日志
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "访问日志")) {
                isHasVisitLog = true;
                break;
            }
        }
        //新增
        if (!isHasMarchAdd && !StringUtil.isEmpty(danId))
            btnList.add(new BtnModel("btnDocnoAdd", "新增"));
        //所有单号
        if (!isHasAllDocno)
            btnList.add(new BtnModel("btnAllDocno", "所有订单"));
        //赠品
        if (!isHasGift)
            btnList.add(new BtnModel("btnGiftDocno", "赠品"));
        //访问日志
        if (!isHasVisitLog && !StringUtil.isEmpty(danId))
            btnList.add(new BtnModel("btnVisitLog", "访问日志"));
        // The presenter receives the same list object the popup adapter shows.
        marketCatFoundPresenter.setBtnListData(btnList);
        ProductMoreFunctionAdapt adapt = new ProductMoreFunctionAdapt(this, btnList);
        adapt.getTopParamt(1);
        list.setAdapter(adapt);
        // The tap dismisses the popup first, then acts on the label at that position. 新增 and
        // conversion open a confirmation whose button runs baoJiaInfo under the isButtonClick
        // guard, with tag 1 for 新增 and tag 0 for conversion.
        list.setOnItemClickListener((AdapterView.OnItemClickListener) (parent,view,_position,id) ->{
            //点击后隐藏pop
            pop_more.dismiss();
            BtnModel model = btnList.get(_position);
            //打印
            if (StringUtil.isSame(model.Name, "打印")) {
                // Printing loads the whole order (up to 999 lines), and SetCartDocnoDatas hands it
                // to the print helper.
                setCartDocnoDatas(danId);
            } else if (StringUtil.isSame(model.Name, "访问日志")) {
                //来访日志
                ComMethodHelper.openVisitLogListActivity(mActivity, danId, docno);
            } else if (StringUtil.isSame(model.Name, "新增")) {
                //新增
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // isButtonClick is cleared before the request is sent, so a
                                // repeated tap shows the loading dialog instead of calling
                                // baoJiaInfo again. The quote dialog below uses the same flag, and
                                // the quotation callback sets it back to true.
                                if (isButtonClick) {
                                    isButtonClick = false;
                                    baoJiaInfo(1, danId);
                                } else {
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
            } else if (StringUtil.isSame(model.Name, "所有订单")) {
                MyAppUtils.startActivity(this, MarketCatFoundAllDocnoActivity.class);
            } else if (StringUtil.isSame(model.Name, "赠品")) {
                // The gift screen receives the gift bill id that GetMarkCatPeis copied into the
                // bean as outId.
                Intent intent = new Intent();
                intent.putExtra("outid", vinAddMarkDocnoBean.outId);
                MyAppUtils.startActivityDataWithIntent(activity, MarketCatFoundGiftActivity.class, intent);
            } else if (StringUtil.isSame(model.Name, "转销售单") || StringUtil.isSame(model.Name, "转报价单")) {
                // Conversion needs an order id; without one it only shows a toast.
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
                                    if (isButtonClick) {
                                        isButtonClick = false;
                                        baoJiaInfo(0, danId);
                                    } else {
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
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, _position);
        });
        DialogUtil.initPopupWindow(pop_more);
        // The offsets assume about 45 dp per entry. With 4 entries the popup top sits 180 dp above
        // the button, and its left edge 180/4 = 45 dp to the left. A single entry is raised a
        // further 10 px.
        int[] location = new int[2];
        tvMore.getLocationOnScreen(location);
        int yoff = location[1] - CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size());
        int xoff = location[0] - (CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size()) / btnList.size());
        if (btnList.size() == 1) {
            pop_more.showAtLocation(tvMore, Gravity.NO_GRAVITY, xoff, location[1] - (CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size()) + 10));
        } else {
            pop_more.showAtLocation(tvMore, Gravity.NO_GRAVITY, xoff, yoff);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back from the title bar: returns RESULT_OK, lets the print helper drop its dialog,
            // then finishes.
            case com.mj_library.R.id.rl_back:
                setResult(RESULT_OK, new Intent());
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
              

                finish();

                break;
            case R.id.img_intoTop:
                myScrollView.scrollTo(0, 0);
                break;
            case R.id.rl_edit:
                // Opens the header edit screen with the values of the first header row, or empty
                // strings when none is loaded; the freight amount defaults to "0". The result
                // comes back as request 216.
                Intent intent = new Intent(this, MarketCatBianJiActivity.class);
                intent.putExtra("danHao", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDocno() : "");
                intent.putExtra("keName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : "");
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentname() : "");
                intent.putExtra("jieId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentid().toString() : "");
                intent.putExtra("str_departmentId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentid : "");
                intent.putExtra("str_department", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentname : "");
                intent.putExtra("cfDefaultAccountId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_defaultaccountid : "");
                intent.putExtra("cfIncomeName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_income_name : "");
                intent.putExtra("empId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).empid : "");
                intent.putExtra("empName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).empname : "");
                intent.putExtra("platenumberId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordid : "");
                intent.putExtra("platenumber", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordname : "");

                intent.putExtra("songState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDelivername() : "");
                intent.putExtra("songId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliverid() : "");
                intent.putExtra("is_needlogistics", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).is_needlogistics : "");
                intent.putExtra("wuLiuName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsname() : "");
                intent.putExtra("wuLiuId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsid().toString() : "");

                intent.putExtra("zeRangMoney", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDecamt() : "");
                intent.putExtra("str_yunfei", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).opamt : "0");
                intent.putExtra("str_yunfei_leixing", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).optype : "");
                intent.putExtra("str_yunfei_shuoming", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructions : "");
                intent.putExtra("str_yunfei_shuoming_id", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructionsid : "");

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
            // Saves the header to preferences, as every add path does, then opens the manual add
            // screen with pag "1".
            case R.id.img_vin:
                SharedPreferencesHelper spVin = new SharedPreferencesHelper(this);
                spVin.putString("danId", danId);
                spVin.putString("keId", keId);
                if (!"".equals(danId)) {
                    spVin.putString("jieId", jieId);
                    spVin.putString("songId", songId);
                    spVin.putString("str_departmentId", str_departmentId);
                    spVin.putString("str_department", str_department);
                    spVin.putString("cfDefaultAccountId", cfDefaultAccountId);
                    spVin.putString("empId", empId);
                    spVin.putString("platenumberId", platenumberId);
                    spVin.putString("platenumber", platenumber);
                    spVin.putString("zeRangMoney", zeRangMoney);
                    spVin.putString("remark", remark);
                    spVin.putString("wuId", wuId);
                    spVin.putString("wuName", wuName);
                    spVin.putString("taxtype", taxtype);
                    spVin.putString("str_yunfei", opamt);
                    spVin.putString("str_yunfei_leixing", optype);
                    spVin.putString("str_yunfei_shuoming", freightinstructions);
                    spVin.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                spVin.putString("ispayfirst", ispayfirst);
                spVin.putString("adress", adress);
                spVin.putString("shouHuoRen", shouHuoRen);
                spVin.putString("shouHuoPhone", shouHuoPhone);


                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        spVin.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        spVin.putString("danHao", "");
                    }
                } else {
                    spVin.putString("danHao", "");
                }


                Intent intent01 = new Intent(this, MarketCatShouGongActivity.class);
                intent01.putExtra("danId", danId);
                intent01.putExtra("pag", "1");
                intent01.putExtra("keId", keId);
                startActivity(intent01);
                break;
            // Saves the same header values to preferences, then opens the VIN selection dialog
            // from vinSelectPresenter, anchored on the tapped view.
            case R.id.img_BLESet:
                sp.putString("danId", danId);
                sp.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp.putString("jieId", jieId);
                    sp.putString("songId", songId);
                    sp.putString("str_departmentId", str_departmentId);
                    sp.putString("str_department", str_department);
                    sp.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp.putString("empId", empId);
                    sp.putString("platenumberId", platenumberId);
                    sp.putString("platenumber", platenumber);
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);
                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);
                    sp.putString("taxtype", taxtype);
                    sp.putString("str_yunfei", opamt);
                    sp.putString("str_yunfei_leixing", optype);
                    sp.putString("str_yunfei_shuoming", freightinstructions);
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);

                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        sp.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        sp.putString("danHao", "");
                    }
                } else {
                    sp.putString("danHao", "");
                }

                vinSelectPresenter.showVINSelectDialog(this, v);
                break;

            // Shows or hides the payment and delivery rows together, based on whether the payment
            // row is visible now.
            case R.id.rl_unfold:
                if (lrPayment.getVisibility() == View.VISIBLE) {
                    lrPayment.setVisibility(View.GONE);
                    lrDistributionType.setVisibility(View.GONE);
                } else {
                    lrPayment.setVisibility(View.VISIBLE);
                    lrDistributionType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_more:
                setBottomMoreBtnEvent(v);
                break;


            // Auditing needs an order. After the user confirms, the model checks prices; on
            // success shenHeInfo runs under isButtonClick. On failure the flag is reset and the
            // presenter's limit-password dialog may allow the audit, or its send callback finishes
            // this screen.
            case R.id.tv_aduit:
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法审核单据！");
                } else {
                    //有弹框
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?").setCancelText("确定")
                            .setConfirmText("取消").showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatFoundUpdateActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {

                                        @Override
                                        public void sucess() {
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                shenHeInfo(null, "", "");
                                            } else {
                                                showLoadDialog();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatFoundUpdateActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {

                                                    if (isButtonClick) {
                                                        isButtonClick = false;
                                                        shenHeInfo(null, "", "");
                                                    } else {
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
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                }
                break;

            // Filters the lines by the etScan text through isSearch, starting again from page 1.
            case R.id.img_search:
                isSearch = true;
                page = 1;
                getMarkCatPeis(1, danId);
                break;
            case R.id.rl_tel:
                // The counter lets the call start only on the first permission callback, even if
                // the listener fires again. The number is the first customer row's mobile.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (markCat2Titles.size() > 0) {
                                Intent intent35 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + markCat2Titles.get(0).mobie));
                                startActivity(intent35);

                            } else {
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "未查找到号码!");
                            }
                        }

                    }
                });


               
                break;
            case R.id.img_lock:
                // A new popup is built for each tap, with the locked warehouse name preselected;
                // its choice comes back through broadcastReceiver.
                menuWindow02_3 = new SelectPicPopupWindow02(this, 3, "", loadDialog, selectNowCangName);

                menuWindow02_3.showAtLocation((View) findViewById(R.id.img_lock), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.tv_share:

                // Shares the order id and document number held in the shared bean.
                ComMethodHelper.showShareDocnoDialog(this, mUser, vinAddMarkDocnoBean.docnoId, vinAddMarkDocnoBean.docno);
                break;
            case R.id.tv_firstAduit:

                // The button text picks the state: 初审 sends isPass "2" and 反初审 sends "0". On
                // success the audit buttons are read again, so the label flips.
                String isPass = "";
                if (StringUtil.isSame(tvFirstAduit.getText().toString(), "初审")) {
                    isPass = "2"; //初审
                } else if (StringUtil.isSame(tvFirstAduit.getText().toString(), "反初审")) {
                    isPass = "0";  //反初审
                }
                marketCatFoundModle.getSalesOrderActionSaleOrderFirstAudit(this,
                        danId, docno, isPass, "", new MarketCatFoundCallback.IIsExistPriceCallback() {
                            @Override
                            public void sucess() {
                                getSalesOrderActionGetFirstAudit();
                            }

                            @Override
                            public void failue() {

                            }
                        });
                break;
            case R.id.tv_nextStep:
                // The first tap on 下一步 moves to the second tutorial step and relabels the button.
                // A tap on the relabelled button hides it and stores isVisibleMarkTeaching2 = 1,
                // so later launches skip it.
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
                    sp.putInt("isVisibleMarkTeaching2", 1);
                }
                break;
            case R.id.tv_addProd:
                // Saves the header and opens the manual add screen with pag "1". Tax type and the
                // direct-customer flag are also saved here when an order exists.
                SharedPreferencesHelper sp1111 = new SharedPreferencesHelper(this);


                sp1111.putString("danId", danId);
                sp1111.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp1111.putString("jieId", jieId);
                    sp1111.putString("songId", songId);
                    sp1111.putString("str_departmentId", str_departmentId);
                    sp1111.putString("str_department", str_department);
                    sp1111.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp1111.putString("empId", empId);
                    sp1111.putString("platenumberId", platenumberId);
                    sp1111.putString("platenumber", platenumber);
                    sp1111.putString("zeRangMoney", zeRangMoney);
                    sp1111.putString("remark", remark);
                    sp1111.putString("wuId", wuId);
                    sp1111.putString("wuName", wuName);
                    sp1111.putString("taxtype", taxtype);
                    sp1111.putString("isdirectcustomer", isdirectcustomer);
                    sp1111.putString("str_yunfei", opamt);
                    sp1111.putString("str_yunfei_leixing", optype);
                    sp1111.putString("str_yunfei_shuoming", freightinstructions);
                    sp1111.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        sp1111.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        sp1111.putString("danHao", "");
                    }
                } else {
                    sp1111.putString("danHao", "");
                }
                sp1111.putString("adress", adress);
                sp1111.putString("shouHuoRen", shouHuoRen);
                sp1111.putString("shouHuoPhone", shouHuoPhone);


                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);


                break;
            case R.id.tv_addAllianceProd:
                // Alliance add: the same header save, then the manual add screen with pag "2".
                SharedPreferencesHelper sp2 = new SharedPreferencesHelper(this);
                sp2.putString("danId", danId);
                sp2.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp2.putString("jieId", jieId);
                    sp2.putString("songId", songId);
                    sp2.putString("str_departmentId", str_departmentId);
                    sp2.putString("str_department", str_department);
                    sp2.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp2.putString("empId", empId);
                    sp2.putString("platenumberId", platenumberId);
                    sp2.putString("platenumber", platenumber);
                    sp2.putString("remark", remark);
                    sp2.putString("wuId", wuId);
                    sp2.putString("wuName", wuName);
                    sp2.putString("zeRangMoney", zeRangMoney);
                    sp2.putString("str_yunfei", opamt);
                    sp2.putString("str_yunfei_leixing", optype);
                    sp2.putString("str_yunfei_shuoming", freightinstructions);
                    sp2.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                sp2.putString("adress", adress);
                sp2.putString("shouHuoRen", shouHuoRen);
                sp2.putString("shouHuoPhone", shouHuoPhone);
                // Without a danId or a loaded title, the document number is stored as empty.
                if (StringUtil.isEmpty(danId) || markCatTitles.size() == 0) {
                    sp2.putString("danHao", "");
                } else {
                    sp2.putString("danHao", markCatTitles.get(0).getDocno());
                }

                Intent intent02 = new Intent(this, MarketCatShouGongActivity.class);
                intent02.putExtra("danId", danId);
                intent02.putExtra("pag", "2");
                intent02.putExtra("keId", keId);
                startActivity(intent02);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Long press on the VIN icon opens the camera scanner once camera permission is granted; the
     * code returns as request 99. Returns true so the press counts as consumed.
     */
    @Override
    public boolean onLongClick(View v) {

        if (v.getId() == R.id.img_vin) {

            int[] sucessTP = {0};
            PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                @Override
                public void onHasPermission(String permissionType) {
                    sucessTP[0]++;
                    if (sucessTP[0] == 1) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MipcaActivityCapture.class);
                        intent.putExtra("ignorecomparenum", 1);
                        startActivityForResult(intent, 99);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Returns RESULT_OK like the title-bar back button and releases the print dialog before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(MarketCatFoundUpdateActivity.this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        MarketCatFoundUpdateActivity.this.finish();
        super.onBackPressed();
    }

    /**
     * Opens one of three full-screen edit dialogs for the tapped line, chosen by its flags.
     * isexigence "1" uses the urgent layout (pagJi 3); otherwise ispushtovendor "1" uses the
     * alliance layout (pagJi 2, plus getMengNums); otherwise the normal layout (pagJi 1). Each
     * dialog is wired at once and again when getHistoryMoney returns.
     */
    @Override
    public void onItemClick(MarkCatPeisModle mModle) {


        // Matches by reference, so only the same object instance counts.
        for (int i = 0; i < markCatPeis.size(); i++) {
            if (markCatPeis.get(i) == mModle) {
                selectNowPosition = i;
            }
        }

        markCatPeisNowModle = markCatPeis.get(selectNowPosition);

        if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(selectNowPosition).getIsexigence()))) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);

            // show() creates the window first so its size can be set to the full display and the
            // view put in. Clearing FLAG_ALT_FOCUSABLE_IM lets the edit boxes raise the keyboard.
            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = display.getWidth();
            p.height = display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // pagJi tells GtHistoryMoney which wiring method to call again once prices arrive.
            pagJi = 3;
            onClickListener3(view, dialog, 1);

            getHistoryMoney(view, dialog, 1);

        } else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(selectNowPosition).getIspushtovendor().toString()))) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng1, null);

            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = display.getWidth();
            p.height = display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi = 2;
            onClickListener2(view, dialog);

            getHistoryMoney(view, dialog, 1);

            getMengNums(view, dialog);

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatzhengchang, null);

            AlertDialog dialog = builder.show();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = display.getWidth();
            p.height = display.getHeight();
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi = 1;
            onClickListener1(view, dialog);

            getHistoryMoney(view, dialog, 1);

        }


    }

    /**
     * Refuses to delete the only remaining line and suggests deleting the cart instead. Otherwise
     * it confirms, then calls shanMarkCatPei with the line id and position.
     */
    @Override
    public void delMarkProdClick(MarkCatPeisModle mModle) {

        for (int i = 0; i < markCatPeis.size(); i++) {
            if (markCatPeis.get(i) == mModle) {
                selectNowPosition = i;
            }
        }

        if ((markCatPeis.size() <= 1)) {

            ToastUtil.showToast(this, "最后一个配件不能删除哦\n可删除此手推车");

        } else {

            SweetAlertDialog sw = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定删除此配件?")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {


                            // The position found above is read again when the user confirms.
                            shanMarkCatPei(markCatPeis.get(selectNowPosition).getId().toString(), selectNowPosition);
                            sDialog.dismiss();

                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {

                            sDialog.dismiss();
                        }
                    });

            sw.show();


        }

    }


    //刷新
    @Override
    public void onRefresh() {

        // A pull restarts from page 1, so GetMarkCatPeis replaces the list.
        page = 1;

        getMarkCatPeis(page, danId);

    }


    @Override
    public void onLoadMore() {

        // Asks for the next page. GetMarkCatPeis appends rows, or shows a no-more-data toast when
        // the page is empty.
        page++;

        getMarkCatPeis(page, danId);

    }

    //加载完成
    private void onLoad() {
        // Stops both the refresh and the load-more indicators; both detail callbacks call this
        // method.
        superSwipeRefreshLayout.setRefreshing(false);
        superSwipeRefreshLayout.setLoadMore(false);
    }


    //    客户信息
    public void getMartCatTitle() {

        // No customer means no request. GetMartCatTitle fills the name, balance, price level,
        // credit label and pricelocked flag.
        if (TextUtils.isEmpty(keId)) {
            return;
        }

        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("taxtype", taxtype);
        ApiCaller2 apiCaller = new ApiCaller2(new GetMartCatTitle(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Requests one page of the order (header and lines) for mid, 10 lines per page; GetMarkCatPeis
     * handles the reply. While another guarded request runs, the call only shows the loading
     * dialog and is not retried later.
     */
    public void getMarkCatPeis(int pageIndex, String mid) {
        if (isButtonClick) {
            isButtonClick = false;

            try {

                showLoadDialog();

                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                paramats.setParameter("rentid", mUser.rentid);
                paramats.setParameter("chainid", mUser.chainid);
                paramats.setParameter("userid", mUser.userid);

                paramats.setParameter("usertoken", userToken);

                paramats.setParameter("mid", mid);

                // Search mode adds the box text as a prodcode filter.
                if (isSearch) {
                    paramats.setParameter("prodcode", etScan.getText().toString());
                }

                if (StringUtil.isContain("https://api.vendor.example/appservice.asmx/", "203.0.113.10:10001")) {
                    paramats.setParameter("istest", "1");
                } else {
                    paramats.setParameter("istest", "0");
                }


                Pager pager = new Pager();
                pager.PageIndex = pageIndex;
                pager.PageSize = 10;

                paramats.Pager = pager;

                ApiCaller2 apiCaller2 = new ApiCaller2(new GetMarkCatPeis(this));
                apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);

            } catch (Exception e) {
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
                isButtonClick = true;
                dismissLoadDialog();
            }

        } else {

            showLoadDialog();

        }
    }


    /**
     * Deletes one line by id. The position goes to ShanMarkCatPei, which removes that entry from
     * markCatPeis on success.
     */
    public void shanMarkCatPei(String mid, int position) {

        showLoadDialog();

        Paramats paramats = new Paramats("DeleteSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", mid);

        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatPei(this, position));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * pagXiuOrTian 1 prices an existing line using its prodid and whid; any other value prices the
     * scanned product using saoMaPeiId and cangMaId. GtHistoryMoney then fills the price fields
     * and redraws the dialog.
     */
    public void getHistoryMoney(final View view1, final AlertDialog dialog, int pagXiuOrTian) {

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


        ApiCaller2 apiCaller = new ApiCaller2(new GtHistoryMoney(this, view1, dialog, pagXiuOrTian));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Reads the alliance supplier and available quantity for the current line. GetMengNums redraws
     * the alliance dialog with them.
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

        ApiCaller2 apiCaller = new ApiCaller2(new GetMengNums(this, view, dialog));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * Audits the order (billType SO, state 1, first audit controlled). With data it audits that
     * record; otherwise danId and the loaded docno. exceedcreditaudit "1" and its remark are sent
     * only on the continue-after-warning path. The callback treats data == null as finishing.
     */
    public void shenHeInfo(AllTrolleyModle data, String exceedcreditaudit, String creditRemark) {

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


        if (StringUtil.isSame(exceedcreditaudit, "1")) {
            paramats.setParameter("exceedcreditaudit", exceedcreditaudit);
            paramats.setParameter("creditRemark", creditRemark);
        }

        if (data != null) {

            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());

            midDis = data.getId();

        } else {

            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);

            midDis = danId;

        }


        ApiCaller2 apiCaller = new ApiCaller2(new ShenHeInfo(this,data == null));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * Converts the order to a quote. tag 0 leaves this screen on success, while tag 1 only shows a
     * toast. Callers clear isButtonClick before calling, and BaoJiaInfo sets it back.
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

        ApiCaller2 apiCaller = new ApiCaller2(new BaoJiaInfo(this, tag));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }


    /**
     * Wires the normal edit dialog: quantity, sale price, tax rate and, when batch control is on
     * at all three levels, a batch list. It runs on open and again after prices arrive, so each
     * call clears listBatch and reloads batches.
     */
    public void onClickListener1(View view, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        final TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        RelativeLayout relative05 = (RelativeLayout) view.findViewById(R.id.relative05);
        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);//单品税率
        final EditText numsEditTaxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);

        RelativeLayout rl_batch = (RelativeLayout) view.findViewById(R.id.rl_batch);//批号
        String isBatchCodeControl = "0";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        String billIsBatchCodeControl = "0";
        if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
            billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
        }
        // Batches show only when the organisation, the document and the product all have batch
        // control set to "1".
        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(billIsBatchCodeControl, "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")) {//整个机构开启批号、单据的批号可用、商品开启批号,才能使用
            rl_batch.setVisibility(View.VISIBLE);
        } else {//隐藏
            rl_batch.setVisibility(View.GONE);
        }
        RecyclerView rv_batch = (RecyclerView) view.findViewById(R.id.rv_batch);
        rv_batch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listBatch.clear();
        final MarketCatBatchAdapter marketCatBatchAdapter = new MarketCatBatchAdapter(this, listBatch);
        // After ticks change, the quantity becomes the sum of the ticked batch quantities. The
        // flag is off meanwhile so the watcher leaves the batches alone.
        marketCatBatchAdapter.setIbatchNumChange(new MarketCatCallback.IbatchNumChange() {
            @Override
            public void batchNumSucess() {//批号改变后，更新数量
                String num1 = "0";
                for (int j = 0; j < listBatch.size(); j++) {
                    if (listBatch.get(j).isSelect) {
                        num1 = MyDoubleUtils.add(num1, listBatch.get(j).qty);
                    }
                }
                isBatchChangeBootm = false;
                numsEdit.setText(num1);
                EditextUtils.setSelection(numsEdit);
                isBatchChangeBootm = true;
            }
        });
        rv_batch.setAdapter(marketCatBatchAdapter);
        numsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spreads the typed quantity over the batches in list order, filling each up to
                // actualbatchcodenum. Example: batches of 5 and 3 with 7 typed: the first gets 5,
                // 2 remain, and the second gets 2; both are ticked. A batch given 0 stays
                // unticked.
                if (isBatchChangeBootm) {
                    String numDo = s.toString();
                    for (int i = 0; i < listBatch.size(); i++) {
                        listBatch.get(i).isSelect = false;
                        listBatch.get(i).qty = "0";
                        if (MyIntegerUtils.parseDouble(numDo) >= MyIntegerUtils.parseDouble(listBatch.get(i).actualbatchcodenum)) {
                            listBatch.get(i).qty = listBatch.get(i).actualbatchcodenum;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numDo = MyDoubleUtils.sub(numDo, listBatch.get(i).actualbatchcodenum);
                        } else {
                            listBatch.get(i).qty = numDo;
                            if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                                listBatch.get(i).isSelect = true;
                            }
                            numDo = "0";
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            }
        });

        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
            relative_Taxrate.setVisibility(View.VISIBLE);
        } else {//隐藏
            relative_Taxrate.setVisibility(View.GONE);
        }
        //有商品税率读商品，无商品税率读单据上的税率
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
            // Shown as a percentage: a rate of 0.13 displays as 13. The ok button divides by 100
            // again before sending.
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        }
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            //价格被锁定，不能修改价格
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            // The dropdown stays enabled even when prices are locked; its item click then refuses
            // the change with a toast.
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
        // The box starts with the line's price; the last-sale-price row replaces it with
        // shangShouJia when tapped.
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        relative02.setOnClickListener(this);
        oldMoney.setText(shangShouJia);

        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                LayoutInflater inflater = LayoutInflater.from(MarketCatFoundUpdateActivity.this);
                View vPopWindow = inflater.inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) vPopWindow.findViewById(R.id.menulist);

                LinearLayout linearall = (LinearLayout) vPopWindow.findViewById(R.id.linearall);
                final TextView xiaoshoulishi = (TextView) vPopWindow.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) vPopWindow.findViewById(R.id.caigoulishi);
                View v_priceLish = vPopWindow.findViewById(R.id.v_priceList);
                final TextView tv_priceList = (TextView) vPopWindow.findViewById(R.id.tv_priceList);
                v_priceLish.setVisibility(View.VISIBLE);
                linearall.setVisibility(View.VISIBLE);

                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);

                // The popup width is the price row plus the edit box, so it lines up under the box
                // it drops from.
                final PopupWindow popupW = new PopupWindow(vPopWindow, relative02.getWidth() + xiaoshouEdit.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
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
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The price list needs the view-prices right. isLoadingPrice keeps a
                        // second tap from starting another load while the first still runs.
                        checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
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
                                ReturnValue rsValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (rsValue != null) {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, rsValue.Message);
                                } else
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                            }
                        });

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Locked prices refuse the pick; otherwise the amount at that position in
                        // listValuesMomey goes into the price box.
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            //价格被锁定，不能修改价格
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "价格被锁定，不允许修改价格");
                        } else {
                            xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                            popupW.dismiss();
                        }

                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With batches present at least one must be ticked. Then quantity and price must
                // be non-empty, the quantity not "0" and the price above 0; text that does not
                // parse shows a format toast.
                boolean isMust = true;
                if (listBatch.size() != 0) {//有批号时，至少勾选一个
                    isMust = false;
                    for (int j = 0; j < listBatch.size(); j++) {
                        if (listBatch.get(j).isSelect) {
                            isMust = true;
                        }
                    }
                }
                if (!isMust) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "请勾选批次码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog, null, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        isBatchCodeControl = "0";
        if (AppContext.getInstance().get("isBatchCodeControl") != null) {
            isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl").toString();
        }
        // Batches for the line are fetched, and those already carrying a quantity above 0 are
        // ticked.
        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "1") && StringUtil.isSame(markCatPeisNowModle.isbatchcontrol, "1")) {//整个机构开启批号、单据的批号可用、商品开启批号,才能使用
            marketCatModel.getSalesOrderActionGetProductBatch(MarketCatFoundUpdateActivity.this, danId, markCatPeisNowModle.getProdid().toString(), markCatPeisNowModle.getWhid().toString(), keId, markCatPeisNowModle.refchainid, new MarketCatCallback.IGetBarchList() {
                @Override
                public void getBarch(List<MarketCatBean> listValues) {
                    listBatch.clear();
                    listBatch.addAll(listValues);
                    for (int i = 0; i < listBatch.size(); i++) {
                        if (MyIntegerUtils.parseDouble(listBatch.get(i).qty) > 0) {
                            listBatch.get(i).isSelect = true;
                        }
                    }
                    marketCatBatchAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Saves a line edit through EditSaleOrderDetial. nums, price and dialog are kept in the temp
     * fields so a password retry can resend them. storetaxrate is the fraction: above 1, meaning
     * 100%, it is refused before any request is sent.
     */
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd, String storetaxrate) {
        this.numsTemp = nums;
        this.xiaoPicTemp = xiaoPic;
        this.dialogTemp = dialog;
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
        // Only one password is sent: pw1, else pw2, else pw3.
        if (!StringUtil.isEmpty(pw1)) {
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
        // One entry per batch row, unticked rows included with isselected "0". A batch without a
        // price, or priced 0, takes the typed sale price.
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
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                map.put("price", listBatch.get(i).price);
            } else {
                map.put("price", xiaoPic);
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
        new ApiCaller2(new GetXiuPeis(this, dialog, dialogPwd, nums, xiaoPic, storetaxrate)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Wires the alliance edit dialog: supplier and available quantity from GetMengNums, purchase
     * and sale prices, quantity and tax rate. The ok button sends getXiuMengPeis, and the dropdown
     * uses SelectPriceUtil instead of the plain price list.
     */
    public void onClickListener2(View view, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);
        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        final RelativeLayout relative_Taxrate = view.findViewById(R.id.relative_Taxrate);
        final EditText numsEditTaxrate = view.findViewById(R.id.numsEditTaxrate);

        if (AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
            if (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+")) {
                relative_Taxrate.setVisibility(View.VISIBLE);
            } else {
                relative_Taxrate.setVisibility(View.GONE);
            }
        } else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
        } else {
            numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
        }

        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            xiaoshouEdit.setEnabled(false);
            xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(false);
        } else {
            xiaoshouEdit.setEnabled(true);
            xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            relative02.setEnabled(true);
        }
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        // The supplier box is read-only; it shows the name that GetMengNums fetched for this line.
        gongYingShangEdit.setText(mengDanName);
        keyong.setText(mengDanNums);
        gongYingShangEdit.setEnabled(false);
        jinJiaEdit.setText(shangJinJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        EditextUtils.setSelection(numsEdit);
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

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                } else {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100"));
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 价格下拉：选择价格后写入售价输入框
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If the product has no history prices, SelectPriceUtil opens its popup and loads
                // the web prices into it. Otherwise it shows its cached listsForShow.
                final SelectPriceUtil selectPriceUtil = new SelectPriceUtil(MarketCatFoundUpdateActivity.this, "5", 1, "2");
                if (!selectPriceUtil.isExitHistryPrice(MarketCatFoundUpdateActivity.this, relative02, "2", markCatPeisNowModle.getShangPinModel().toMarketBean(), xiaoshouEdit.getText().toString())) {
                    selectPriceUtil.getPopuWindow(MarketCatFoundUpdateActivity.this, relative02, "2", xiaoshouEdit.getText().toString(), shangShouJia, markCatPeisNowModle.getProdid()
                            , new SelectPriceUtil.ChooseClick() {

                                @Override
                                public void setClick(String priceId, String price) {
                                    //定价更改标识
                                    if ("0".equals(priceId)) {
                                        change_cost = "1";
                                    }

                                    //解决价格选择扣点模式自动加上扣点的计算
                                    if (StringUtil.isExitByEmpty(new String[]{"c", "f", "o"}, priceId)) {
                                        // Ids "c", "f" and "o" keep the returned price; any other
                                        // id goes through MyIntegerUtils.IncludingPrice first.
                                        xiaoshouEdit.setText(price);
                                    } else {
                                        xiaoshouEdit.setText(MyIntegerUtils.IncludingPrice(price));
                                    }
                                }
                            });
                    try {
                        selectPriceUtil.getWebPriceInfo(MaketConstant.historyType.WDHS.value(), shangShouJia,
                                markCatPeisNowModle.getShangPinModel().toMarketBean(), "1");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    selectPriceUtil.getPopupWindowPriceData(selectPriceUtil.listsForShow, new SelectPriceUtil.ChooseClick() {

                        @Override
                        public void setClick(String priceId, String price) {
                            //  定价标识
                            if ("0".equals(priceId)) {
                                change_cost = "1";
                            }
                            //解决价格选择扣点模式自动加上扣点的计算
                            if (StringUtil.isExitByEmpty(new String[]{"c", "f", "o"}, priceId)) {
                                xiaoshouEdit.setText(price);
                            } else {
                                xiaoshouEdit.setText(MyIntegerUtils.IncludingPrice(price));
                            }
                        }
                    }, relative02, "2");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Alliance line edit: like getXiuPeis, but it also sends the purchase box as purPrice and
     * sends no whid or password. A tax rate above 1 is refused. GetXiuMengPeis reloads on success.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog, String storetaxrate) {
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
            if (!StringUtil.isEmpty(listBatch.get(i).price) && MyIntegerUtils.parseDouble(listBatch.get(i).price) != 0) {
                map.put("price", listBatch.get(i).price);
            } else {
                map.put("price", xiaoPic);
            }
            map.put("detailid", listBatch.get(i).detailid);
            map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
            list.add(map);
        }
        if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
            paramats.setParameter("refchainid", "0");
        } else {
            paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
        }
        new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Wires the urgent dialog. pagXiuOrTian 1 edits the tapped line: it prefills its price and
     * quantity, and ok calls getXiuJiPeis. Value 2 adds the scanned product: the price starts at
     * "0.0", the quantity is empty, and ok calls getTianJiPeis.
     */
    public void onClickListener3(View view, final AlertDialog d, final int pagXiuOrTian) {
        //是否弹出键盘
        d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText newPrice = (EditText) view.findViewById(R.id.jinJiaEdit);
        final TextView caiMonney = (TextView) view.findViewById(R.id.oldCaiMoney);

        RelativeLayout relLayout = (RelativeLayout) view.findViewById(R.id.relative022);
        final EditText tv_price1 = (EditText) view.findViewById(R.id.numsEdit);
        //0库存开急件的价格
        final EditText tv_price = (EditText) view.findViewById(R.id.xiaoshouEdit);
        final TextView oldPrice = (TextView) view.findViewById(R.id.oldMoney);
        final RelativeLayout relayout2 = (RelativeLayout) view.findViewById(R.id.relative02);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        final TextView okButton = (TextView) view.findViewById(R.id.ok);
        TextView cancleButton = (TextView) view.findViewById(R.id.cancle);

        relLayout.setOnClickListener(this);
        relayout2.setOnClickListener(this);
        oldPrice.setOnClickListener(this);
        caiMonney.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancleButton.setOnClickListener(this);

        caiMonney.setText(shangJinJia);
        oldPrice.setText(shangShouJia);

        RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
        final EditText et_taxrate = (EditText) view.findViewById(R.id.numsEditTaxrate);
        if(AppContext.getInstance().get("isTaxrate")!=null&&StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")&&(StringUtil.isSame(taxtype,"*")||StringUtil.isSame(taxtype,"+"))){
            relative_Taxrate.setVisibility(View.VISIBLE);
        }else {
            relative_Taxrate.setVisibility(View.GONE);
        }
        if(markCatPeisNowModle!=null){
            if(StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)){//返回为空 填默认的
                et_taxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
            }else {
                et_taxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate,"100"));

            }
        }


        //是否允许修改单据单价
        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
            tv_price.setEnabled(false);
            tv_price.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            xiaLaImage.setEnabled(true);
            oldPrice.setEnabled(false);
            relayout2.setEnabled(false);
        } else {
            tv_price.setEnabled(true);
            tv_price.setBackgroundResource(R.drawable.editextshape02);
            xiaLaImage.setEnabled(true);
            oldPrice.setEnabled(true);
            relayout2.setEnabled(true);
        }
        //0库存开急件
        if (pagXiuOrTian == 1) {
            // An add starts at "0.0", so a price must be typed or picked before ok passes its
            // check.
            tv_price.setText(markCatPeisNowModle.getPrice());
        } else {
            tv_price.setText("0.0");
        }

        if (pagXiuOrTian == 1) {
            tv_price1.setText(markCatPeisNowModle.getQty().toString());
            EditextUtils.setSelection(tv_price1);
        } else
            tv_price1.setText("");

        newPrice.setText(shangJinJia);
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        oldPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_price.setText(shangShouJia);
            }
        });

        caiMonney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPrice.setText(shangJinJia);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Urgent orders need isStkZeroTackJJ "1" in AppContext; without it ok only
                    // shows a toast.
                    if (AppContext.getInstance().get("isStkZeroTackJJ") == null || !StringUtil.isSame(AppContext.getInstance().get("isStkZeroTackJJ").toString(), "1")) {
                        ToastUtil.showToast("0库存开急件权限已关闭，不能开急件。");
                        return;
                    }
                    if ("".equals(tv_price1.getText().toString()) || "".equals(tv_price.getText().toString())) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                        return;

                    } else if ((pagXiuOrTian == 1)) {
                        // Editing and adding share the rules: the quantity must not be "0" and the
                        // price must be above 0; parse errors fall to the format toast.
                        if (("0").equals(tv_price1.getText().toString()) || Double.parseDouble(tv_price.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量和价格不能修改为0!");
                            return;
                        }
                        getXiuJiPeis(tv_price1.getText().toString(), tv_price.getText().toString(), newPrice.getText().toString(), d, MyDoubleUtils.divDouble(et_taxrate.getText().toString(),"100"));

                    } else {
                        if (("0").equals(tv_price1.getText().toString()) || Double.parseDouble(tv_price.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量和价格不能为0!");
                            return;
                        }
                        getTianJiPeis(tv_price1.getText().toString(), tv_price.getText().toString(), newPrice.getText().toString(), d, MyDoubleUtils.divDouble(et_taxrate.getText().toString(),"100"));
                    }

                } catch (Exception e) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    return;
                }

            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View viewParent = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.pop_menulist, null);
                final ListView listView = (ListView) viewParent.findViewById(R.id.menulist);
                LinearLayout linear = (LinearLayout) viewParent.findViewById(R.id.linearall);
                TextView xiaoshouLishi = (TextView) viewParent.findViewById(R.id.xiaoshoulishi);
                TextView caigouLishi = (TextView) viewParent.findViewById(R.id.caigoulishi);
                View v_priceList = viewParent.findViewById(R.id.v_priceList);
                TextView tv_priceList = (TextView) viewParent.findViewById(R.id.tv_priceList);
                v_priceList.setVisibility(View.VISIBLE);
                linear.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();

                listView.setAdapter(mAdapter1);


                final PopupWindow popupW = new PopupWindow(viewParent, relayout2.getWidth() + tv_price.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();

                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(tv_price, 0, 0);


                xiaoshouLishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                        startActivity(intent);
                        popupW.dismiss();

                    }
                });

                caigouLishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                    }
                });

                tv_priceList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                //获取配件价格列表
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
                                ReturnValue param = GsonUtil.getPerson(reuslt, ReturnValue.class);
                                if (param != null) {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, param.Message);
                                } else {
                                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                                }
                            }
                        });
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //是否允许修改单据单价
                        if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "价格被锁定，不允许修改价格");
                            return;
                        }
                        tv_price.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                    }
                });

            }
        });

    }

    /***
     * 0库存开急件 （修改）
     */
    public void getXiuJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog arld, String storetaxrate) {
        // A tax rate above 1, meaning 100%, is refused before the request.
        if (MyIntegerUtils.parseDouble(storetaxrate)>1) {
            ToastUtil.showmToast(this,"税率不能大于100");
            return;
        }
        showLoadDialog();
        Paramats mParams = new Paramats("SalesOrderAction.UpdateExigenceDetail", mUser.rentid);
        mParams.setParameter("rentid", mUser.rentid);
        mParams.setParameter("chainid", mUser.chainid);
        mParams.setParameter("userid", mUser.userid);
        mParams.setParameter("usertoken", userToken);
        mParams.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        mParams.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        mParams.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        mParams.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
        mParams.setParameter("brandname", markCatPeisNowModle.brandname);
        mParams.setParameter("remarks", markCatPeisNowModle.remark);
        mParams.setParameter("qty", nums);
        mParams.setParameter("price", picXiaoShou);
        mParams.setParameter("purPrice", jinJia);
        mParams.setParameter("mid", danId);
        mParams.setParameter("id", markCatPeisNowModle.getId().toString());
        mParams.setParameter("vendorId", markCatPeisNowModle.vendorid);
        mParams.setParameter("storetaxrate", storetaxrate);

        // A product id that parses to 0 or less marks the line as new with isnew "1".
        if (MyIntegerUtils.parseDouble(markCatPeisNowModle.getProdid().toString()) <= 0) {
            mParams.setParameter("isnew", "1");
        }

        ApiCaller2 mCaller = new ApiCaller2(new GetXiuJiPeis(this, arld));
        mCaller.entrace(Constant.getErpUrl(this), mParams, MarketCatFoundUpdateActivity.this, false);
    }

    /**
     * 0库存开急件(新增)
     */
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog arld, String storetaxrate) {

        // Adds the scanned product (saoMaPeiId in warehouse cangMaId) as an urgent line. Header
        // values come back from preferences, and address, remark and logistics name are
        // URL-decoded as UTF-8. GetTianJiPeis takes the new order id if this created the order.
        try {
            if (MyIntegerUtils.parseDouble(storetaxrate)>1) {
                ToastUtil.showmToast(this,"税率不能大于100");
                return;
            }
            showLoadDialog();
            SharedPreferencesHelper sh = new SharedPreferencesHelper(this);

            Paramats paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("mid", danId);
            paramats.setParameter("customerId", keId);
            paramats.setParameter("prodId", saoMaPeiId);
            paramats.setParameter("whid", cangMaId);
            paramats.setParameter("exigenceQty", nums);
            paramats.setParameter("orderPrice", picXiaoShou);
            paramats.setParameter("purPrice", jinJia);
            paramats.setParameter("paymentid", sh.getString("jieId"));
            paramats.setParameter("decamt", sh.getString("zeRangMoney"));
            paramats.setParameter("deliverid", sh.getString("songId"));
            paramats.setParameter("departmentid", sh.getString("str_departmentId"));
            paramats.setParameter("departmentname", sh.getString("str_department"));
            paramats.setParameter("cfDefaultAccountId", sh.getString("cfDefaultAccountId"));
            paramats.setParameter("empId", sh.getString("empId"));
            paramats.setParameter("serserverrecordid", sh.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sh.getString("platenumber"));
            paramats.setParameter("opamt", sh.getString("str_yunfei"));
            paramats.setParameter("optype", sh.getString("str_yunfei_leixing"));
            paramats.setParameter("freightinstructions", sh.getString("str_yunfei_shuoming"));
            paramats.setParameter("freightinstructionsid", sh.getString("str_yunfei_shuoming_id"));
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sh.getString("adress"),"utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sh.getString("remark"),"utf-8"));
            paramats.setParameter("logisticsid", sh.getString("wuId"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sh.getString("wuName"),"utf-8"));
            paramats.setParameter("taxtype", taxtype);
            paramats.setParameter("storetaxrate", storetaxrate);
            // Direct-customer mapping: "0" sends 0/0, "1" sends 1/0, "2" sends 0/1, and anything
            // else 0/0.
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
            ApiCaller2 caller = new ApiCaller2(new GetTianJiPeis(this, arld, nums, picXiaoShou));
            caller.entrace(Constant.getErpUrl(this), paramats, MarketCatFoundUpdateActivity.this, false);

        } catch (Exception e) {
        }
    }

    /**
     * Sends a scanned or typed code to ScanProductForOrder together with the full order header, so
     * the server can create the order and add the line in one call. The arguments are kept for a
     * resend after a password prompt; SaoInfo handles every result.
     */
    public void saoInfo(final String barCode, final String originalCode, Dialog dialogPwd, String storetaxrate, boolean isLockWhid) {

        showLoadDialog();//开启加载弹框
        this.isLockWhid = isLockWhid;
        this.barCodeTemp = barCode;
        this.originalCodeTemp = originalCode;
        String isQpyunBarcode = "0";
        // isQpyunBarcode becomes "1" when the original code contains "http" in any letter case.
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http")) {

            isQpyunBarcode = "1";
        }
        // Scans set isScan so the reload plays the sound, except the first call when the intent
        // has isChangeMark.
        if (!getIntent().hasExtra("isChangeMark") || (isFirst == false && getIntent().hasExtra("isChangeMark"))) {
            isScan = true;
        }
        isFirst = false;
        Paramats paramats = new Paramats("SalesOrderAction.ScanProductForOrder", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("mid", danId);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentid", jieId);
        paramats.setParameter("departmentid", str_departmentId);
        paramats.setParameter("departmentname", str_department);
        paramats.setParameter("cfDefaultAccountId", cfDefaultAccountId);


        paramats.setParameter("empId", empId);
        paramats.setParameter("serserverrecordid", platenumberId);
        paramats.setParameter("serserverrecordname", platenumber);
        paramats.setParameter("accid", "");
        paramats.setParameter("acccustomerid", "");
        paramats.setParameter("decamt", zeRangMoney);
        paramats.setParameter("deliverid", songId);
        paramats.setParameter("opamt", opamt);
        paramats.setParameter("optype", optype);
        paramats.setParameter("freightinstructions", freightinstructions);
        paramats.setParameter("freightinstructionsid", freightinstructionsid);
        paramats.setParameter("deliveryaddr", adress);
        paramats.setParameter("remarks", remark);
        paramats.setParameter("logisticsid", wuId);
        paramats.setParameter("logisticsname", wuName);
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("isQpyunBarcode", isQpyunBarcode);
        paramats.setParameter("acc_id", accid);
        paramats.setParameter("ispayfirst", ispayfirst);
        paramats.setParameter("taxtype", taxtype);

        // A batch is sent only when choices exist and cangMaId parses above 0, meaning a row was
        // chosen in the dialog.
        if (saoMaCangModles.size() != 0 && saoMaCangModles.get(selectCangPosition) != null && MyIntegerUtils.parseDouble(cangMaId) > 0) {
            paramats.setParameter("batch", saoMaCangModles.get(selectCangPosition).batch);
        }


        paramats.setParameter("code", "salorder");
        // An empty line rate falls back to the document taxrate.
        if (StringUtil.isEmpty(storetaxrate)) {
            paramats.setParameter("storetaxrate", taxrate);
        } else {
            paramats.setParameter("storetaxrate", storetaxrate);
        }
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
        } else if (!StringUtil.isEmpty(pw2)) {
            paramats.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            paramats.setParameter("pwdSaleLimitPrice", pw3);
        }


        // storeId priority: a locked warehouse name sends cangMaId; otherwise booMa sends cangMaId
        // once; otherwise whidTemp is sent once; otherwise empty. booMa and whidTemp are cleared
        // here so a later scan does not reuse them.
        if (!StringUtil.isEmpty(selectNowCangName)) {
            paramats.setParameter("storeId", cangMaId);
            Log.e("手机助手打印--","有锁");
        } else {
            if (booMa) {
                paramats.setParameter("storeId", cangMaId);
                booMa = false;
            } else if (!StringUtil.isEmpty(whidTemp)) {
                paramats.setParameter("storeId", whidTemp);
                whidTemp = "";
            } else {
                paramats.setParameter("storeId", "");
            }
            Log.e("手机助手打印--","没锁");
        }

        paramats.setParameter("stkid", stkid);
        // A product id left in AppContext under markProdId is sent as ProductId; the responses
        // reset it to "".
        if (!StringUtil.isEmpty(AppContext.getInstance().get("markProdId") != null ?
                AppContext.getInstance().get("markProdId").toString() : "")) {
            paramats.setParameter("ProductId", AppContext.getInstance().get("markProdId") != null ?
                    AppContext.getInstance().get("markProdId").toString() : "");
        }

        new ApiCaller2(new SaoInfo(this, originalCode, dialogPwd, isLockWhid)).
                entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Wires the choice dialog for scan state 2. 确定 rescans once with the chosen row, while the
     * lock button also locks scanning to that warehouse. Cancel clears markProdId, and the
     * dialog's dismiss listener clears it too.
     */
    public void onClickListener4(final View viewS, final Dialog dialog, final String originalCodeTemp) {
        ListView saoListView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView queding = (TextView) viewS.findViewById(R.id.queding);
        TextView quedingSuo = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView quxiao = (TextView) viewS.findViewById(R.id.quxiao);
        saoListView.setFocusable(false);
        mAdapter2 = new MyAdapter2();
        saoListView.setAdapter(mAdapter2);


        //取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppContext.getInstance().put("markProdId","");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View.VISIBLE is 0, so imageVisible == 0 finds the row the adapter marked as
                // chosen. The warehouse and shelf are then read from saoMaCangModles at
                // selectCangPosition.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        //将选择的仓库存放在现有的登记临时记录对象中
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        // A batch row replaces barcode with its prodcode, so the rescan names that
                        // product.
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode=   saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        String code = saoMaCangModles.get(selectCangPosition).getCode();
                        booMa = true;

                        whidTemp = cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(selectCangPosition).storetaxrate;
                        }

                        // With isScanDrawingNumbers "1" or "2" the rescan sends the row's code;
                        // otherwise it sends barcode.
                        if (AppContext.getInstance().get("isScanDrawingNumbers") != null && (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1") || StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2"))) {
                            saoInfo(code, originalCodeTemp, null, storetaxrate, false);
                        } else {
                            saoInfo(barcode, originalCodeTemp, null, storetaxrate, false);

                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // With no row chosen, the message says batch or warehouse depending on whether the
                // current row has a batch.
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的批次");
                    AppContext.getInstance().put("markProdId","");
                } else {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的仓库");
                    AppContext.getInstance().put("markProdId","");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        quedingSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as 确定, but it also locks: blue icon, the warehouse name stored, and
                // isLockWhid set so later scans keep the warehouse.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        //将选择的仓库存放在现有的登记临时记录对象中
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode=   saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        imgLock.setImageResource(R.mipmap.suo_lan);
                        selectNowCangName = saoMaCangModles.get(selectCangPosition).getStorename();

                        isLockWhid = true;
                        whidTemp = cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(0).storetaxrate;
                        }

                        saoInfo(barcode, originalCodeTemp, null, storetaxrate, true);
                        dialog.dismiss();


                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的批次");
                    AppContext.getInstance().put("markProdId","");
                } else {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的仓库");
                    AppContext.getInstance().put("markProdId","");

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Wires the alliance dialog for scan state 3 from the values read off the Items array. 急件
     * switches to the urgent add dialog, 其他 opens the alliance list (request 235), and ok calls
     * getTianMengPeis after the quantity and price checks.
     */
    public void onClickListener2_2(View view, final AlertDialog dialog) {
        RelativeLayout relative20 = (RelativeLayout) view.findViewById(R.id.relative20);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view.findViewById(R.id.jiage);
        TextView kucun = (TextView) view.findViewById(R.id.kucun);
        TextView qita = (TextView) view.findViewById(R.id.qita);
        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        TextView xialaround = (TextView) view.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));

        TextView jijian = (TextView) view.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);//进价最后一行数据
        TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);//售价最后一行数据
        ImageView gou = (ImageView) view.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setEnabled(false);

        relative20.setVisibility(View.VISIBLE);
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


        // Tapping the price rows only resets the last purchase and sale labels.
        relative022.setOnClickListener(view1 -> {
            oldCaiMoney.setText(shangJinJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        relative02.setOnClickListener(view1 -> {
            oldMoney.setText(shangShouJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        cancle.setOnClickListener(view1 -> {

            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // Switches to the urgent layout for the same scanned product: pagJi 3 with pagXiuOrTian 2,
        // so ok adds a new line.
        jijian.setOnClickListener(view1 -> {
            dialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view013 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);
// 使用builder来创建自定义的dialog
            AlertDialog dialogJi = builder.show();

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogJi.getWindow().getAttributes();
            lp.width = display.getWidth();
            lp.height = display.getHeight();
            dialogJi.getWindow().setAttributes(lp);
            dialogJi.getWindow().setContentView(view013);
            dialogJi.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi = 3;
            onClickListener3(view013, dialogJi, 2);
            getHistoryMoney(view013, dialogJi, 2);


            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });


        // The dropdown here only shows or hides the sale price row and focuses the price box.
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative02.setVisibility(relative02.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                xiaoshouEdit.requestFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qita.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, MarketCatLieBiaoMengActivity.class);
            intent.putExtra("tuHao", saoTuHao);
            intent.putExtra("keId", keId);
            startActivityForResult(intent, 235);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both boxes must be filled, the quantity not "0" and the price above 0; parse
                // errors show a format toast.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if (!"0".equals(numsEdit.getText().toString())
                                && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0.0)) {
                            getTianMengPeis(numsEdit.getText().toString(),
                                    xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        } else {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为0！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds an alliance product (InsertLeagueProductDetail) built from the values read off scan
     * state 3, with header values from preferences. purPrice is sent only when the purchase box is
     * filled.
     */
    public void getTianMengPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Paramats p = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", userToken);
        p.setParameter("customerId", keId);
        p.setParameter("paymentId", sharedPreferencesHelper.getString("jieId"));
        p.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney"));
        p.setParameter("deliverId", sharedPreferencesHelper.getString("songId"));
        p.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
        p.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
        p.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString("cfDefaultAccountId"));
        p.setParameter("empId", sharedPreferencesHelper.getString("empId"));
        p.setParameter("serserverrecordid", sharedPreferencesHelper.getString("platenumberId"));// 车牌号
        p.setParameter("serserverrecordname", sharedPreferencesHelper.getString("platenumber"));
        p.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress"));
        p.setParameter("remarks", sharedPreferencesHelper.getString("remark"));
        p.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
        p.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
        p.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
        p.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
        p.setParameter("mid", danId);
        p.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId"));// 物流
        p.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName"));// 物流
        p.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen"));
        p.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone"));

        p.setParameter("prodId", saoMaPeiId);
        p.setParameter("whid", saoMoRenWhid);
        p.setParameter("prodCode", saoPeiBianMa);
        p.setParameter("prodName", saoPeiMingCheng);
        p.setParameter("fitcar", saoShiYong);
        p.setParameter("spec", saoPeiGuiGe);
        p.setParameter("drowingNo", saoTuHao);
        p.setParameter("vendorId", saoMaGongId);
        p.setParameter("qty", nums);
        p.setParameter("orPrice", picXiaoShou);
        p.setParameter("price", picXiaoShou);
        if (!StringUtil.isEmpty(jinJia)) {
            p.setParameter("purPrice", jinJia);
        }
        p.setParameter("brandName", saoPinPai);
        p.setParameter("unitName", saoDanWei);
        p.setParameter("prodArea", saoCanDi);
        p.setParameter("vendorXpartsId", saoMengXunPeiId);

        // isdirectcustomer "2" maps to subsendflag "1"; any other value sends the defaults
        if (StringUtil.isSame(isdirectcustomer,"0")){
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "0");
        }else if (StringUtil.isSame(isdirectcustomer,"1")){
            p.setParameter("isdirectcustomer", "1");
            p.setParameter("subsendflag", "0");
        }else if (StringUtil.isSame(isdirectcustomer,"2")){
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "1");
        }else{
            p.setParameter("isdirectcustomer", "0");
            p.setParameter("subsendflag", "0");
        }
        p.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));
        new ApiCaller2(new GetTianMengPeis(this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results: 216 header edited, 99 camera scan, 235 alliance product chosen, 500 VIN from
        // the crop screen, 1002 image picked for VIN recognition.
        super.onActivityResult(requestCode, resultCode, intent);
        // 在onActivityResult中更新UI
        if (requestCode == 216 && resultCode == RESULT_OK) {
            // After a header edit, a non-empty customer id replaces keId, then the customer and
            // the current page reload.
            String keId2 = intent.getStringExtra("keId");
            if (!"".equals(keId2)) {
                keId = keId2;
            }
            getMartCatTitle();
            getMarkCatPeis(page, danId);

        } else if (requestCode == 99 && resultCode == RESULT_OK) {
            // The scanner returns the code as productId; a null code only shows a toast.
            barcode = intent.getStringExtra("productId");
            String originalCode = intent.getStringExtra("originalCode");
            if (null != barcode) {
                saoInfo(barcode,originalCode,null,"",isLockWhid);
                Log.e("手机助手打印--", "扫码扫到的---" + barcode);
                etScan.setText("");
                etScan.setText(barcode);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }

        }else if (requestCode == 235 && resultCode == RESULT_OK) {
            // The chosen alliance product is held in mengOtherModle and shown in a new full-screen
            // alliance dialog.
            mengOtherModle = (MengOtherModle) intent.getSerializableExtra("mengOtherModle");
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_markcatlianmeng2, null);

            final AlertDialog dialog = builder.show();

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            lp.width=display.getWidth();
            lp.height=display.getHeight();
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().setContentView(view);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            pagJi=2;
            onClickListener2_New(view, dialog);

        } else if (requestCode == 500 && resultCode == RESULT_OK) {
            if (intent != null) {
                // The VIN goes into the search box and on to the VIN presenter.
                String vin = intent.getStringExtra("vin");
                etScan.setText(vin);
                vinSelectPresenter.onActivityResult(this, vin);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && intent != null) {
            if (intent != null) {
                // Only the first picked image is sent for recognition. If recognition fails, the
                // crop screen opens for it with request 500.
                List<String> fileNamesPic = intent.getStringArrayListExtra("select_result");//获取当前选择返回的图片数组
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    vinSelectModule.getVinErp(this, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {
                        @Override
                        public void getVIN(String vin) {
                            etScan.setText(vin);
                            vinSelectPresenter.onActivityResult(MarketCatFoundUpdateActivity.this, vin);
                        }

                        @Override
                        public void getVINFailue() {
                            Intent intentF = new Intent();
                            intentF.putExtra("vinPic", fileNamesPic.get(0));
                            MyAppUtils.startActivityIntentWithDataForResult(activity, CropActivity.class, intentF, 500);
                        }
                    });
                }
            }
        }
    }



    /**
     * Alliance dialog after another vendor's product was picked. The labels come from
     * mengOtherModle, the sale price is prefilled from the tapped line, and ok calls
     * getTianMengPeis_New.
     */
    public void onClickListener2_New(final View view2, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        final RelativeLayout layout1 = (RelativeLayout) view2.findViewById(R.id.relative022);

        final TextView view = (TextView) view2.findViewById(R.id.ok);
        final TextView view1 = (TextView) view2.findViewById(R.id.cancle);
        TextView view3 = (TextView) view2.findViewById(R.id.dangqian);
        TextView view4 = (TextView) view2.findViewById(R.id.gongsi);
        TextView view5 = (TextView) view2.findViewById(R.id.jiage);
        TextView view6 = (TextView) view2.findViewById(R.id.kucun);
        final TextView view7 = (TextView) view2.findViewById(R.id.qita);
        TextView view8 = (TextView) view2.findViewById(R.id.xialaround);
        view8.setBackgroundColor(Color.parseColor("#FF0000"));
        final TextView view9 = (TextView) view2.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view2.findViewById(R.id.oldMoney);
        final TextView view10 = (TextView) view2.findViewById(R.id.keyong);


        final ImageView view11 = (ImageView) view2.findViewById(R.id.gou);
        final ImageView view12 = (ImageView) view2.findViewById(R.id.xiaLaImage);
        final EditText text = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);

        text.setEnabled(false);
        view4.setText(mengOtherModle.getMengName());
        view5.setText(mengOtherModle.getMengJiaGe());
        view6.setText(mengOtherModle.getMengKuCun());
        view10.setText(mengOtherModle.getMengKuCun());
        text.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText("");
        numsEdit.setText("");

        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());


        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);


        // Tapping either price row clears its label.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closes this dialog and opens the urgent add dialog for the scanned product, with pagJi 3
        // and pagXiuOrTian 2.
        view9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要先把联盟选配件的dialog先撤销
                dialog.dismiss();

                final AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                View view9 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                final AlertDialog dialog1 = builder.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();
                lp.width = display.getWidth();
                lp.height = display.getHeight();
                dialog1.getWindow().setAttributes(lp);
                dialog1.getWindow().setContentView(view9);
                dialog1.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                onClickListener3(view9, dialog1, 2);
                getHistoryMoney(view9, dialog1, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view9 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.pop_menulist, null);
                ListView view = (ListView) view9.findViewById(R.id.menulist);

                final LinearLayout layout = (LinearLayout) view9.findViewById(R.id.linearall);
                TextView view3 = (TextView) view9.findViewById(R.id.xiaoshoulishi);
                TextView view4 = (TextView) view9.findViewById(R.id.caigoulishi);
                View view5 = view9.findViewById(R.id.v_priceList);
                TextView view6 = (TextView) view9.findViewById(R.id.tv_priceList);
                view5.setVisibility(View.VISIBLE);
                layout.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                view.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(view9, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                view3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        intent.putExtra("keName", vinAddMarkDocnoBean.customerName);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The price list needs the view-prices right and reads it for the tapped line's
                // product.
                view6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.checkUpdataMobileRight(MarketCatFoundUpdateActivity.this, mUser,
                                getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_btnViewProdPrices), new BaseActivity.CheckTight() {
                                    @Override
                                    public void sucess(String str) {
                                        idStr = markCatPeisNowModle.getProdid();
                                        if (!isLoadingPrice) {
                                            isLoadingPrice = true;
                                            getMobileGetProductPriceName();
                                        } else {
                                            showLoadDialog("加载中...");
                                        }
                                    }

                                    @Override
                                    public void failure(String str) {
                                        ReturnValue person =
                                                GsonUtil.getPerson(str, ReturnValue.class);
                                        if (person != null) {
                                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
                                        } else {
                                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                                        }
                                    }
                                });
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        /**
         * 确定
         */

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity must not be "0" and the price must be above 0; parse errors show a
                // format toast.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为0！");
                        } else {
                            getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确！");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Same request as getTianMengPeis, but the product fields come from mengOtherModle, fit car
     * and spec are sent empty, and the plate number comes from the fields instead of preferences.
     */
    public void getTianMengPeis_New(String nums, String pic, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", sharedPreferencesHelper.getString("jieId"));
        paramats.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney"));
        paramats.setParameter("deliverId", sharedPreferencesHelper.getString("songId"));
        paramats.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId"));
        paramats.setParameter("departmentname", sharedPreferencesHelper.getString("str_department"));
        paramats.setParameter("cfDefaultAccountId", sharedPreferencesHelper.getString("cfDefaultAccountId"));
        paramats.setParameter("empId", sharedPreferencesHelper.getString("empId"));

        // The plate values come from the fields that the last header load set.
        paramats.setParameter("serserverrecordid", platenumberId);
        paramats.setParameter("serserverrecordname", platenumber);

        paramats.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress"));
        paramats.setParameter("remarks", sharedPreferencesHelper.getString("remark"));
        paramats.setParameter("opamt", sharedPreferencesHelper.getString("str_yunfei"));
        paramats.setParameter("optype", sharedPreferencesHelper.getString("str_yunfei_leixing"));
        paramats.setParameter("freightinstructions", sharedPreferencesHelper.getString("str_yunfei_shuoming"));
        paramats.setParameter("freightinstructionsid", sharedPreferencesHelper.getString("str_yunfei_shuoming_id"));
        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId"));
        paramats.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName"));
        paramats.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen"));
        paramats.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone"));


        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());
        paramats.setParameter("whid", mengOtherModle.getCangId());
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());
        paramats.setParameter("prodName", mengOtherModle.getPeiName());
        paramats.setParameter("fitcar", "");
        paramats.setParameter("spec", "");
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());
        paramats.setParameter("vendorId", mengOtherModle.getGongId());
        paramats.setParameter("qty", nums);
        paramats.setParameter("orPrice", pic);
        paramats.setParameter("price", pic);
        if (!(StringUtil.isEmpty(jinJia))) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());
        paramats.setParameter("unitName", mengOtherModle.getDanWei());
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());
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

        /********是否款到发货************/
        paramats.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));

        new ApiCaller2(new GetTianMengPeis_New(MarketCatFoundUpdateActivity.this, dialog, nums, pic)).entrace(Constant
                    .getErpUrl(this), paramats, this,false);
    }

    /**
     * Shows a password prompt at 90% of the screen width carrying the server message. status is
     * the limit state (-21, -22 or -23); type 1 resends the line edit and any other type resends
     * the scan.
     */
    public void setPassWordDialog(final int status, String strAll, final int type, final String storetaxrate) {
        final Dialog dialogPwd = new Dialog(this, R.style.Theme_Transparent);
        View view6 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_pass, null);
        dialogPwd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPwd.setContentView(view6);
        dialogPwd.show();
        lisnerItemDialogPass(view6, dialogPwd, strAll, status, type, storetaxrate);
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogPwd.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogPwd.getWindow().setAttributes(p); // 设置生效
    }

    public void lisnerItemDialogPass(View view, final Dialog dialog, String strAll, final int status, final int type, final String storetaxrate) {
        TextView view1 = (TextView) view.findViewById(com.mj_library.R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView view4 = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView view2 = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        view1.setText(strAll);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password stops here without a resend.
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "还未输入密码！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The state decides which password field is filled, and that field decides the
                // parameter name the resend uses.
                if (status == -21) {
                    pw1 = et_pass.getText().toString();
                } else if (status == -22) {
                    pw2 = et_pass.getText().toString();
                } else if (status == -23) {
                    pw3 = et_pass.getText().toString();
                }
                // type 1 resends getXiuPeis with the saved values; any other type resends saoInfo
                // with the saved code and this dialog, so the scan response can close it.
                switch (type) {
                    case 1:
                        getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
                        break;
                    default: //走扫码
                        saoInfo(barCodeTemp, originalCodeTemp, dialog, "", isLockWhid);
                        break;

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Loads price names, then product values, then shows the grid. Rows of pricetable become
     * OtherPrice entries, skipping empty ids or names, and getProductsInfos fills their values. A
     * null parse or a failure clears isLoadingPrice.
     */
    final void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    otherPrices.clear();
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> priceTables = returnValue.getDataTableFieldValue("pricetable");
                    if (priceTables != null && priceTables.size() != 0) {
                        for (int i = 0; i < priceTables.size(); i++) {
                            Map<String, Object> map = priceTables.get(i);
                            // Clearing per row means each pricetable row adds only its own entry;
                            // earlier rows are not added again.
                            pricetableMap.clear();
                            String priceId = map.get("id") != null ? map.get("id").toString() : "";
                            String priceName = map.get("name") != null ? map.get("name").toString() : "";
                            pricetableMap.put(priceId, priceName);
                            if (pricetableMap != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) pricetableMap.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    OtherPrice otherPrice = new OtherPrice(key, value);
                                    if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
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

    /**
     * Each entry takes prodMap's value under its key, and entries whose key is missing keep the
     * name they started with. mList is refilled and the grid shown.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice otherPrice : otherPrices) {
                if (prodMap.containsKey(otherPrice.key)) {
                    otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
                }
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * Builds the grid dialog on the first call only; later calls just show it when it is hidden
     * and the activity is not finishing.
     */
    public void initNewPriceDialog() {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View settData = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(settData);

            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
            params.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(params);


            GridView gridView = settData.findViewById(R.id.gv);
            gridView.setAdapter(prodNewPriceAdapter);
            ((TextView) settData.findViewById(com.mj_library.R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

    }

    /**
     * Loads up to 999 lines on one page for printing; SetCartDocnoDatas builds the print bean. It
     * shares the isButtonClick guard with the list loads.
     */
    public void setCartDocnoDatas(String mid) {
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();
            Paramats p = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("mid", mid);
            if (StringUtil.isContain("https://api.example/appservice.asmx/", "203.0.113.10:10001")) {
                p.setParameter("istest", "1");
            } else {
                p.setParameter("istest", "0");
            }
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            p.Pager = pager;
            ApiCaller2 api = new ApiCaller2(new SetCartDocnoDatas(this));
            api.entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * 查看可跟单与欠货数量dialog
     */
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> dtQtys, final String nums, final String picXiaoShou) {
        // Shows stock, available, ordered and shortage quantities from the first dtQty row. tag 1
        // maps the two buttons to changeFlag 0 and 1, any other tag to 2 and 3. The shortage and
        // purchase price come from the same row.
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View settData = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(settData);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        TextView tv_inventory = (TextView) settData.findViewById(R.id.tv_inventory);
        TextView tv_usable = (TextView) settData.findViewById(R.id.tv_usable);
        TextView tv_docno = (TextView) settData.findViewById(R.id.tv_docno);
        TextView tv_stockout = (TextView) settData.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = (TextView) settData.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) settData.findViewById(R.id.tv_tag2);
        TextView tv_cancle = (TextView) settData.findViewById(com.mj_library.R.id.tv_cancle);

        String purPrice = "";
        String lackqty = "";
        if (dtQtys != null && dtQtys.size() != 0) {
            Map<String, Object> map = dtQtys.get(0);
            tv_inventory.setText(map.get("fqty") != null ? map.get("fqty").toString() : "");
            tv_usable.setText(map.get("canuseqty") != null ? map.get("canuseqty").toString() : "");
            tv_docno.setText(map.get("qty") != null ? map.get("qty").toString() : "");
            tv_stockout.setText(map.get("lackqty") != null ? map.get("lackqty").toString() : "");
            purPrice = map.get("purPrice") != null ? map.get("purPrice").toString() : "";
            lackqty = map.get("lackqty") != null ? map.get("lackqty").toString() : "";
        }

        final String finalPurPrice = purPrice;
        final String finalLackqty = lackqty;

        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
       * 跟单与欠货
     *
     */
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice, String purPrice, String lackQty, final Dialog dialogHandle) {
        // The order and header come from preferences. Flags 1 and 3 split the quantity: qty is
        // nums minus lackQty and exigenceQty is lackQty, so 10 ordered with 4 short sends 6 and 4.
        // Flags 0 and 2 send all nums as exigenceQty. Flags 2 and 3 also send the line id.
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            showLoadDialog("加载中...");
            Paramats p = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);
            p.setParameter("changeFlag", changeFlag);
            p.setParameter("mid", sp.getString("danId"));
            p.setParameter("customerId", sp.getString("keId"));
            p.setParameter("prodId", markCatPeisNowModle.getProdid());
            p.setParameter("whid", markCatPeisNowModle.getWhid());
            p.setParameter("orderPrice", marketPrice);
            p.setParameter("purPrice", purPrice);
            p.setParameter("paymentid", sp.getString("jieId"));
            p.setParameter("departmentid", sp.getString("str_departmentId"));
            p.setParameter("departmentname", sp.getString("str_department"));
            p.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
            p.setParameter("empId", sp.getString("empId"));
            p.setParameter("serserverrecordid", sp.getString("platenumberId"));
            p.setParameter("serserverrecordname", sp.getString("platenumber"));
            p.setParameter("decamt", sp.getString("zeRangMoney"));
            p.setParameter("deliverid", sp.getString("songId"));
            p.setParameter("opamt", sp.getString("str_yunfei"));//应收运费,费用金额
            p.setParameter("optype", sp.getString("str_yunfei_leixing"));//应收运费,费用承担方
            p.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//应收运费,费用说明
            p.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//应收运费,费用说明
            p.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            p.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));
            p.setParameter("logisticsid", sp.getString("wuId"));
            p.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                p.setParameter("isdirectcustomer", "1");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "1");
            } else {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            }
            if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
                p.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));
                p.setParameter("exigenceQty", lackQty);
                p.setParameter("price", marketPrice);
                p.setParameter("orprice", marketPrice);
                if (!StringUtil.isEmpty(pw1)) {
                    p.setParameter("pwdSaleLimitCostPrice", pw1);
                } else if (!StringUtil.isEmpty(pw2)) {
                    p.setParameter("pwdSysLimit", pw2);
                } else if (!StringUtil.isEmpty(pw3)) {
                    p.setParameter("pwdSaleLimitPrice", pw3);
                }

            } else {
                p.setParameter("exigenceQty", nums);
            }
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                p.setParameter("id", id);
            }

            // islocal is "1" only for direct-customer value "0".
            if (!StringUtil.isSame(isdirectcustomer, "0")) {
                p.setParameter("islocal", "0"); //是否本地商品  1：本地商品，0：外地商品
            } else {
                p.setParameter("islocal", "1"); //是否本地商品  1：本地商品，0：外地商品

            }

            ApiCaller2 api = new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialogHandle));
            api.entrace(com.synetec.handscanner.http.Constant.getErpUrl(this), p, this, false);
        } catch (Exception e) {
        }
    }


    /**
     * 配件列表
     *
     * @param danId
     */
    public void getMarkCatPeisOrder(String danId, String id) {
        // Refetches one line by id after an edit without batches, so GetMarkCatPeisOrder can patch
        // the list in place. It shares the isButtonClick guard.
        if (isButtonClick) {
            isButtonClick = false;

            try {
                showLoadDialog();
                Paramats p = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                p.setParameter("rentid", mUser.rentid);
                p.setParameter("chainid", mUser.chainid);
                p.setParameter("userid", mUser.userid);
                p.setParameter("usertoken", userToken);
                p.setParameter("mid", danId);
                if (isSearch) {
                    p.setParameter("prodcode", etScan.getText().toString());
                }
                if (!StringUtil.isEmpty(id))
                    p.setParameter("id", id);
                Pager pager = new Pager();
                pager.PageIndex = 1;
                pager.PageSize = 10;
                p.Pager = pager;
                ApiCaller2 api = new ApiCaller2(new GetMarkCatPeisOrder(this));
                api.entrace(com.synetec.handscanner.http.Constant.getErpUrl(this), p, this, false);
            } catch (Exception e) {
                isButtonClick = true;
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
            }
        } else {
            showLoadDialog();
        }
    }



    /**
     * @param salOrders
     * @descrip//设置 标头 数据
     */
    public void setMarkTitleDatas(List<MarkCatTitleModle> salOrders, MarkCatPeisModle markCatPeisModle) {
        // Copies the first header row into the fields used by later scans and adds, then updates
        // the labels and totals. An empty list keeps the fields and shows the placeholder text.
        markCatTitles.clear();
        if (salOrders != null)
            markCatTitles.addAll(salOrders);
        rlEdit.setVisibility(View.VISIBLE);
        if (markCatTitles != null && markCatTitles.size() > 0) {
            MarkCatTitleModle markCatTitle = markCatTitles.get(0);
            jieId = markCatTitle.getPaymentid();
            jieName = markCatTitle.getPaymentname();
            zeRangMoney = markCatTitle.getDecamt();
            songId = markCatTitle.getDeliverid();
            songName = markCatTitle.getDelivername();
            str_departmentId = markCatTitle.departmentid;
            str_department = markCatTitle.departmentname;
            cfDefaultAccountId = markCatTitle.cf_defaultaccountid;
            empId = markCatTitle.empid;
            platenumber = markCatTitle.serserverrecordname;
            platenumberId = markCatTitle.serserverrecordid;

            adress = markCatTitle.getDeliveryaddr();
            remark = markCatTitle.getRemarks();

            opamt = markCatTitle.opamt;
            optype = markCatTitle.optype;
            freightinstructions = markCatTitle.freightinstructions;
            freightinstructionsid = markCatTitle.freightinstructionsid;

            wuId = markCatTitle.getLogisticsid();
            wuName = markCatTitle.getLogisticsname();
            shouHuoRen = markCatTitle.getReceiver();
            shouHuoPhone = markCatTitle.getReceiverphone();
            accid = markCatTitle.accid;
            taxtype = markCatTitle.taxtype;
            ispayfirst = markCatTitle.ispayfirst;
        }

        // Payment and delivery labels prefer the names already held, falling back to the row.
        if (markCatTitles.size() > 0) {
            if (StringUtil.isSame(ispayfirst, "1")) {
                tvPayment.setText(StringUtil.isEmpty(jieName) ? markCatTitles.get(0).getPaymentname() : jieName);
                tvPriceSystem.setText(markCatTitles.get(0).pricename);
                vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                tvDistributionType.setText(StringUtil.isEmpty(songName) ? markCatTitles.get(0).getDelivername() : songName);
                tvDocno.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst_20242E), markCatTitles.get(0).getDocno(), "（先款后货）")));

            } else {
                tvPayment.setText(StringUtil.isEmpty(jieName) ? markCatTitles.get(0).getPaymentname() : jieName);
                tvPriceSystem.setText(markCatTitles.get(0).pricename);
                vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                tvDistributionType.setText(StringUtil.isEmpty(songName) ? markCatTitles.get(0).getDelivername() : songName);
                tvDocno.setText(markCatTitles.get(0).getDocno());
            }

        } else {
            tvDocno.setText("暂无单号,添加配件后自动生成");
        }
        getMarkCatProds();
    }
    /**
     * Reads the product values for idStr; GetProductsInfos turns the first row into prodMap and
     * shows the grid.
     */
    private void getProductsInfos() {
        showLoadDialog("加载中...");
        Paramats p = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);

        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("pid", idStr);
        ApiCaller2 api = new ApiCaller2(new GetProductsInfos(this));
        api.entrace(Constant.getErpUrl(this), p, this, false);
    }

    //生成收款码后打开收款页
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {

        /**
         * The order amount, customer, contacts, document number, payment URLs and handling-fee
         * flag are only carried here so the payment screen can receive them.
         */
        String autamt;//总金额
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
            this.autamt = autamt;//总金额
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
                // An empty gathering_url shows an error. Otherwise ProceedsActivity opens with the
                // amount, both URLs and the new code, and TEL_KEY prefers the mobile over tel.
                String gathering_url = value.getDataFieldValue("gathering_url");
                if (StringUtil.isEmpty(gathering_url)) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                } else {
                    Intent intent = new Intent(MarketCatFoundUpdateActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gathering_url);
                    intent.putExtra("gathering_id", "");//收款的为空
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    intent.putExtra("TEL_KEY", StringUtil.isEmpty(mobile) ? tel : mobile);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);

                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }


    //点击收款
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
        // Asks CreateGatheringCode for a payment code for id; the other arguments only pass to the
        // callback.
        showLoadDialog();
        final Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Shows the back-to-top button when scrolling down past 500 px and hides it when scrolling up
     * to 500 px or less. The top and bottom checks only log.
     */
    public void scrollScroll() {
        myScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(final NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑" + scrollY);
                    if (scrollY > 500) {
                        imgIntoTop.setVisibility(View.VISIBLE);
                    }

                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if (scrollY <= 500) {
                        imgIntoTop.setVisibility(View.GONE);
                    }
                }
                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
            }
        });
    }


    /**
     * Handles the single-line refetch. The returned line replaces the list entry with the same id,
     * then the tax rate, the payment URLs and the ids are stored in AppContext.
     */
    class GetMarkCatPeisOrder extends DefaultHttpCallback {

        public GetMarkCatPeisOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                List<MarkCatPeisModle> salOrderDetials = value.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                List<MarkCatTitleModle> markCatTitleModles = value.getPersons("dtSalOrder", MarkCatTitleModle.class);//总单据
                nocheck_gathering_url = value.getDataFieldValue("nocheck_gathering_url");
                detail_url = value.getDataFieldValue("detail_url");

                if (salOrderDetials != null && salOrderDetials.size() != 0) {
                    // 用返回的配件替换列表中同 id 的配件
                    for (int i = 0; i < markCatPeis.size(); i++) {
                        if (StringUtil.isSame(markCatPeis.get(i).getId(), salOrderDetials.get(0).getId())) {
                            MarkCatPeisModle modle = markCatPeis.get(i);
                            // Inserting after the old row and then removing it by reference leaves
                            // the new row at the old index.
                            markCatPeis.add(i + 1, salOrderDetials.get(0));
                            markCatPeis.remove(modle);
                            marketCatFoundUpdateAdapter.notifyDataSetChanged();
                            break;
                        }

                    }

                    //计算税率
                    if (markCatTitleModles != null && markCatTitleModles.size() != 0 && !StringUtil.isEmpty(danId)) {
                        // Stored only when an order exists; an empty rate is kept as "0".
                        taxrate = markCatTitleModles.get(0).taxrate;
                        AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);//税率

                        AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);

                        AppContext.getInstance().put("detail_url", detail_url);

                        AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");//搬运费

                        AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");

                        AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");

                        AppContext.getInstance().put("docnoId", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getId() : "");//单据id
                        AppContext.getInstance().put("docnoName", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getDocno() : "");//单号
                        AppContext.getInstance().put("docnoAutamt", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getAutamt() : "");//总金额
                    }

                    // The header fields and totals are refreshed from this response.
                    setMarkTitleDatas(markCatTitleModles, salOrderDetials.get(0));
                }

            }


        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }


    /**
     * The presenter writes the totals into tvMoney and tvNums. The callback copies the lines into
     * mListSalOrderDetials and refreshes the adapter.
     */
    public void getMarkCatProds() {
        marketCatFoundPresenter.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, tvMoney, tvNums, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> markCatTitles_proces, List<MarkCatPeisModle> salOrderDetials) {
                mListSalOrderDetials.clear();
                if (salOrderDetials != null) {
                    mListSalOrderDetials.addAll(salOrderDetials);
                }
                marketCatFoundUpdateAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {

            }
        });
    }


    /**
     * With no order both buttons are hidden. Otherwise both are hidden first: btnbegaudit shows 初审
     * only, else btnUnbegaudit shows 反初审 plus audit, else audit alone. A failure shows audit.
     */
    public void getSalesOrderActionGetFirstAudit() {
        if (StringUtil.isEmpty(danId)) {
            tvFirstAduit.setVisibility(View.GONE);
            tvAduit.setVisibility(View.GONE);
            return;
        }
        marketCatFoundModle.getSalesOrderActionGetFirstAudit(this, danId, new MarketCatFoundCallback.ISalesOrderActionGetFirstAuditCallback() {

            @Override
            public void getFirstAuditData(boolean btnbegaudit, boolean btnUnbegaudit) {
                tvFirstAduit.setVisibility(View.GONE);
                tvAduit.setVisibility(View.GONE);
                if (btnbegaudit) {
                    tvFirstAduit.setText("初审");
                    tvFirstAduit.setVisibility(View.VISIBLE);
                } else if (btnUnbegaudit) {
                    tvFirstAduit.setText("反初审");
                    tvFirstAduit.setVisibility(View.VISIBLE);
                    tvAduit.setVisibility(View.VISIBLE);
                } else {
                    tvAduit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failue() {
                tvAduit.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Handles the backorder split. Success closes the dispatch dialog, clears the passwords, and
     * reloads one line or the page depending on listBatch.
     */
    private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
        String nums, marketPrice;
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
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
            pw1 = "";
            pw2 = "";
            pw3 = "";

            // Without batches only the edited line reloads; with batches the whole page reloads.
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());
            } else {
                getMarkCatPeis(page, danId);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
            }
            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }
        }
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onPushDistance(int distance) {

    }

    /**
     * The adapter's popup closing refreshes the totals.
     */
    @Override
    public void onPupDismiss() {
        getMarkCatProds();
    }
    /**
     * Holds row views for the choice list, so the list reuses them instead of looking them up
     * again.
     */
    class ViewHolder2 {
        LinearLayout lr_all;
        ImageView select;
        TextView cangName;
        TextView keyong;
        TextView tv_stkid;
        TextView tv_batch;
    }
    class ViewHolder1 {
        TextView baojia;
        TextView jiageMoney;
    }
    /**
     * Lists saoMaCangModles with the state from users at the same index. getItem and getItemId
     * return fixed values because the taps work by position.
     */
    class MyAdapter2 extends BaseAdapter
    {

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
            final ViewHolder2 holder2;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                convertView = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.item_saomacang, null);
                holder2.lr_all = convertView.findViewById(R.id.lr_all);
                holder2.select = convertView.findViewById(R.id.select);
                holder2.cangName = convertView.findViewById(R.id.cangName);
                holder2.tv_stkid = convertView.findViewById(R.id.tv_stkid);
                holder2.tv_batch = convertView.findViewById(R.id.tv_batch);
                holder2.keyong = convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            // Tapping an already ticked row keeps it chosen. Tapping another row selects only that
            // row and restyles the others.
            holder2.lr_all.setOnClickListener(new View.OnClickListener() {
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
            // The available quantity prefers the batch quantity and otherwise shows the sellable
            // stock.
            holder2.keyong.setText("可用数：" + (!StringUtil.isEmpty(saoMaCangModles.get(position).actualbatchcodenum) ?  saoMaCangModles.get(position).actualbatchcodenum : saoMaCangModles.get(position).getCansale()));//getCansale可出库库存数
            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));
            holder2.tv_batch.setText(saoMaCangModles.get(position).batch);
            if (!StringUtil.isEmpty(saoMaCangModles.get(position).batch)) {
                holder2.tv_batch.setVisibility(View.VISIBLE);
            } else {
                holder2.tv_batch.setVisibility(View.GONE);
            }

            holder2.tv_stkid.setText("货架：" + saoMaCangModles.get(position).getStkid());
            if (StringUtil.isEmpty(saoMaCangModles.get(position).getStkid())) {
                holder2.tv_stkid.setVisibility(View.GONE);
            } else {
                holder2.tv_stkid.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
    /**
     * The price popup list: names from listKeyMomey and amounts from listValuesMomey at the same
     * position.
     */
    class MyAdapter1 extends BaseAdapter
    {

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
                convertView = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.popupwindow1_markcat, null);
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
     * Handles alliance adds from onClickListener2_2. State 1 adds; if no order existed, Items[0]
     * carries the new id, which becomes danId before the reload.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        public GetTianMengPeis(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        AlertDialog dialog;
        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    //第一次点新增后会生成单号danId
                    if ("".equals(danId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;
                        getSalesOrderActionGetFirstAudit();
                        isShowPrintBtn = true;

                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(getApplicationContext(), loginReturnValues.Message);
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
     * Same flow as GetTianMengPeis; the passed dialog is closed whatever the State.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        String nums = "";
        String picXiaoShou = "";
        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.picXiaoShou = picXiaoShou;
        }

        AlertDialog dialog;
        @Override
        public void onResponseSuccess(String result) {
            try {
                dismissLoadDialog();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    //第一次点新增后会生成单号danId
                    if ("".equals(danId)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Items");
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;

                        getSalesOrderActionGetFirstAudit();
                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(getApplicationContext(), loginReturnValues.Message);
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
     * Handles the scan result. On success, Items[0] (when present) is the order id. On failure,
     * State 0 means not found, 2 means choose a warehouse or batch, 3 means a product from another
     * company, and -21 to -23 ask for a password; anything else shows the message.
     */
    class SaoInfo extends DefaultHttpCallback {
        Dialog dialogPwd;
        String originalCode;
        boolean isLockWhid;
        public SaoInfo(Context context, String code, Dialog dialogPwd,boolean isLockWhid) {
            super(context);
            this.originalCode = code;
            this.dialogPwd = dialogPwd;
            this.isLockWhid = isLockWhid;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The guard is reset first so the reload below is not skipped.
            isButtonClick = true;
            //重置
            AppContext.getInstance().put("markProdId", "");
            dismissLoadDialog();
            // Unless locked, the warehouse used by this scan is cleared so the next scan starts
            // without one.
            if (!isLockWhid) {
                //扫单后仓库要为空
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (dialogPwd != null) {
                if (dialogPwd.isShowing() && !isFinishing()) {
                    dialogPwd.dismiss();
                }
            }

            //先初始化页数为第一页
            page = 1;

            // The analytics event counts scans that start a new order.
            if (StringUtil.isEmpty(danId)) {
                MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", UmengparameterUtils.setParameter());
                StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_scan_billing", "market_scan_billing", 1, UmengparameterUtils.setParameter());
            }
            try {
                JSONObject jsonObject_new = new JSONObject(result);
                // A non-empty Items array carries the order id, which covers the first scan that
                // creates the order.
                if (jsonObject_new.getJSONArray("Items").length() > 0) {
                    JSONObject obj = (JSONObject) jsonObject_new.getJSONArray("Items").get(0);
                    danId = obj.getString("Value");
                    vinAddMarkDocnoBean.docnoId = danId;
                    getSalesOrderActionGetFirstAudit();
                    isShowPrintBtn = true;
                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }

                // Picks the conversion label as elsewhere, adding it only when the menu has none.
                if (!StringUtil.isEmpty(danId)) {
                    if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//销售不足库存量允许下单
                        tvAduit.setVisibility(View.GONE);
                        tvShare.setVisibility(View.GONE);
                        if (!hasConvertBtn())
                            btnList.add(new BtnModel("intoOfferDocno", "转销售单"));
                    } else {
                        tvAduit.setVisibility(View.VISIBLE);
                        tvShare.setVisibility(View.VISIBLE);
                        if (!hasConvertBtn())
                            btnList.add(new BtnModel("intoOfferDocno", "转报价单"));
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
            if (dialogPwd != null) {
                if (dialogPwd.isShowing() && !isFinishing()) {
                    dialogPwd.dismiss();
                }
            }
            //先初始化页数为第一页
            page = 1;
            // Failures clear the warehouse the same way when it is not locked.
            if (!isLockWhid) {//扫单后仓库要为空
                cangMaId = "";
                stkid = "";
                whidTemp = "";
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dismissLoadDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Not found: the toast shows only when a barcode is set, using the server
                    // message if there is one.
                    if ("0".equals(jsonObject.getString("State"))) {
                        isScan = false;
                        if (StringUtil.isEmpty(returnValue.Message)) {
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "查找不到配件！");
                            }
                        } else {
                            if (!StringUtil.isEmpty(barcode))
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, returnValue.Message);
                        }
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else if ("2".equals(jsonObject.getString("State"))) {
                        //存在多个则弹出选择列表
                        ReturnValue returnValue_Cang = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        // dtProduct rows are warehouses. Without them, dtBatch rows are batches
                        // whose batchcodenum becomes their sellable quantity. users gets one
                        // unticked state per row.
                        saoMaCangModles.clear();
                        selectCangPosition = 0;
                        if (returnValue_Cang.getPersons("dtProduct", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(returnValue_Cang.getPersons("dtProduct", SaoMaCangModle.class));
                        } else if (returnValue_Cang.getPersons("dtBatch", SaoMaCangModle.class) != null) {
                            saoMaCangModles.addAll(returnValue_Cang.getPersons("dtBatch", SaoMaCangModle.class));
                            for (int i = 0; i < saoMaCangModles.size(); i++) {
                                saoMaCangModles.get(i).setCansale(saoMaCangModles.get(i).batchcodenum);
                            }
                        }

                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            User user = new User(View.GONE, 12, "#333333", 12, "#333333");
                            users.add(user);
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this);
                        View view = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_selectcang, null);
                        builder.setView(view);
                        AlertDialog dialog = builder.show();
                        onClickListener4(view, dialog, originalCode);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                //重置
                                AppContext.getInstance().put("markProdId", "");
                            }
                        });

                    } else if ("3".equals(jsonObject.getString("State"))) {
                        try {
                            // Fifteen fixed positions are read. A shorter array throws, which is
                            // only logged.
                            JSONObject obj = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                            saoMaPeiId = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(14);
                            saoMaGongId = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(1);//仓库ID
                            saoMoRenWhid = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(2);
                            saoTuHao = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(3);
                            saoMengXunPeiId = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(4);
                            saoMmengName = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(5);
                            saoMengSouJia = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(6);
                            saoMengKuCun = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(7);
                            saoPeiBianMa = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(8);
                            saoPeiMingCheng = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(9);
                            saoPeiGuiGe = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(10);
                            saoShiYong = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(11);
                            saoCanDi = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(12);
                            saoDanWei = obj.getString("Value");
                            obj = (JSONObject) jsonObject.getJSONArray("Items").get(13);
                            saoPinPai = obj.getString("Value");
                            // An empty or "0" id at index 3 opens the urgent add dialog; otherwise
                            // the alliance dialog opens. Each is built once and the other is
                            // hidden.
                            if ("".equals(saoMengXunPeiId) || "0".equals(saoMengXunPeiId)) {
                                if (alertDialog == null) {
                                    alertDialog = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                                    view1 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                                    dialog = alertDialog.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                                    layoutParams.width = display.getWidth();
                                    layoutParams.height = display.getHeight();
                                    dialog.getWindow().setAttributes(layoutParams);
                                    dialog.getWindow().setContentView(view1);
                                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }
                                if (dialog != null) {
                                    if (!dialog.isShowing()) {
                                        dialog.show();
                                    }
                                }
                                if (dialog2 != null) {
                                    if (dialog2.isShowing()) {
                                        dialog2.dismiss();
                                    }
                                }
                                pagJi = 3;
                                onClickListener3(view1, dialog, 2);
                                getHistoryMoney(view1, dialog, 2);
                            } else {
                                if (alertDialog2 == null) {
                                    alertDialog2 = new AlertDialog.Builder(MarketCatFoundUpdateActivity.this, R.style.Theme_Transparent);
                                    view2 = LayoutInflater.from(MarketCatFoundUpdateActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
                                    dialog2 = alertDialog2.show();
                                    Display display = getWindowManager().getDefaultDisplay();
                                    WindowManager.LayoutParams layoutParams = dialog2.getWindow().getAttributes();
                                    layoutParams.width = display.getWidth();
                                    layoutParams.height = display.getHeight();
                                    dialog2.getWindow().setAttributes(layoutParams);
                                    dialog2.getWindow().setContentView(view2);
                                    dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                }
                                if (dialog2 != null) {
                                    if (!dialog2.isShowing()) {
                                        dialog2.show();
                                    }
                                }
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                pagJi = 2;
                                onClickListener2_2(view2, dialog2);
                                getHistoryMoney(view2, dialog2, 2);
                            }
                        } catch (Exception e) {
                            Log.e("手机助手打印--", "错误---" + e.toString());
                        }
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else if (returnValue.State == -21 || returnValue.State == -22 || returnValue.State == -23) {
                        // The old password dialog closes before a new one asks for the password
                        // this state needs.
                        ToastUtil.showToast(returnValue.Message);

                        if (dialogPwd != null) {
                            if (dialogPwd.isShowing() && !isFinishing()) {
                                dialogPwd.dismiss();
                            }
                        }
                        setPassWordDialog(returnValue.State, returnValue.Message, 2, "");
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    } else {
                        ToastUtil.showToast(returnValue.Message);
                        dismissLoadDialog();
                        isScan = false;
                        //重置
                        AppContext.getInstance().put("markProdId", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //重置
                    AppContext.getInstance().put("markProdId", "");
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                //重置
                AppContext.getInstance().put("markProdId", "");
            }
        }
    }
    /**
     * Builds a BillsPrintBean from the header and every line, using tag 2 and empty payment URLs,
     * and passes it to the print helper. It also refreshes the tax rate.
     */
    private class SetCartDocnoDatas extends DefaultHttpCallback {

        public SetCartDocnoDatas(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            ReturnValue loginReturnValues = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (loginReturnValues != null) {
                String feildName = "dtSalOrder";
                String field2 = "dtSalOrderDetials";
                List<MarkCatTitleModle> dtSalOrder = loginReturnValues.getPersons(feildName, MarkCatTitleModle.class);
                List<MarkCatPeisModle> dtSalOrderDetials = loginReturnValues.getPersons(field2, MarkCatPeisModle.class);
                BillsPrintBean billsPrintBean = new BillsPrintBean();
                if (dtSalOrder != null && dtSalOrder.size() != 0) {
                    MarkCatTitleModle markCatTitleModle = dtSalOrder.get(0);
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
                if (dtSalOrderDetials != null && dtSalOrderDetials.size() != 0) {
                    for (int i = 0; i < dtSalOrderDetials.size(); i++) {
                        MarkCatPeisModle markCatPeisModle = dtSalOrderDetials.get(i);
                        BillsPartsBean partsBean = new BillsPartsBean();
                        partsBean.code = markCatPeisModle.getProdcode();
                        partsBean.drowingno = markCatPeisModle.getDrowingno();
                        partsBean.stkid = markCatPeisModle.getStkid();
                        partsBean.storename = markCatPeisModle.getStorename();
                        partsBean.batch = markCatPeisModle.batch;
                        partsBean.spec = markCatPeisModle.getSpec();
                        partsBean.name = markCatPeisModle.getProdname();
                        partsBean.number = markCatPeisModle.getQty();
                        partsBean.price = markCatPeisModle.getPrice();
                        partsBean.fitcar = markCatPeisModle.getFitcar();
                        billsPrintBean.parts.add(partsBean);
                    }
                }
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, MarketCatFoundUpdateActivity.this);
                // The tax rate updates only when an order exists; empty is stored as "0".
                if (dtSalOrder!=null && dtSalOrder.size()!=0&& !StringUtil.isEmpty(danId)) {
                    taxrate = dtSalOrder.get(0).taxrate;
                    String taxrateValue = StringUtil.isEmpty(taxrate)?"0":taxrate;

                    AppContext.getInstance().put("taxrate",taxrateValue);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (loginReturnValues != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, loginReturnValues.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }
    private class GetProductsInfos extends DefaultHttpCallback {

        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The flag is cleared first, so another price-list tap can start even if parsing
            // fails.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            // The first table row becomes prodMap; an empty table shows nothing.
            ArrayList<Map> list = loginReturnValues.getPersons("table", Map.class);
            if (list != null) {
                if (list.size() > 0) {
                    prodMap = list.get(0);
                    fillPriceData();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue loginReturnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (loginReturnValues != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, loginReturnValues.Message);
            }
        }
    }

    /**
     * 获取添加配件附属集合单
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
        /**
         * Handles urgent adds. State 1 adds the line, taking the new order id from Items[0] when
         * no order existed; other states show the message. The dialog closes either way.
         */
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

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
                JSONObject jsonResp = new JSONObject(result);
                int result1 = 0;
                result1 = jsonResp.getInt("State");
                if (result1 == 1) {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONObject jsonObject1 = (JSONObject) jsonResp.getJSONArray("Items").get(0);
                        danId = jsonObject1.getString("Value");
                        vinAddMarkDocnoBean.docnoId = danId;//给销售订单里面的榜单id赋值
                        // 获取各单据审核状态
                        getSalesOrderActionGetFirstAudit();

                        isShowPrintBtn = true;
                        getMarkCatPeis(page, danId);//获取集合单配件数据
                    } else {
                        getMarkCatPeis(page, danId);//获取集合单配件数据
                    }
                    dialog.dismiss();
                } else {

                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, jsonResp.getString("Message"));

                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);

            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }

        }
    }


    /**
     * 修改配件信息
     */
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();

            dismissLoadDialog();
            // Without batches only the edited line reloads; otherwise the page reloads.
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    /**
     * 修改配件信息
     */
    class GetXiuMengPeis extends DefaultHttpCallback {
        /**
         * Handles alliance line edits. Success closes the dialog and reloads one line or the page,
         * depending on listBatch.
         */
        AlertDialog dialog;
        String nums = "";
        String xiaoPic = "";

        public GetXiuMengPeis(Context context, final AlertDialog dialog, String nums, String xiaoPic) {
            super(context);
            this.dialog = dialog;
            this.nums = nums;
            this.xiaoPic = xiaoPic;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }
        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, person.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }
    /**
     * 修改配件信息
     */
    class GetXiuPeis extends DefaultHttpCallback {
        /**
         * Handles line edits. Success clears the passwords and closes the edit and password
         * dialogs. Failure asks for a password, opens the backorder dialog when stock is short, or
         * shows the message.
         */
        AlertDialog dialog;
        String nums;
        String xiaoPic;
        String storetaxrate;//税率
        Dialog dialogPwd;

        public GetXiuPeis(Context context, final AlertDialog dialog, Dialog dialogPwd, String nums, String xiaoPic, String storetaxrate) {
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
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "修改成功");

            dialog.dismiss();
            pw1 = "";
            pw2 = "";
            pw3 = "";
            if (null != dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
                dialogPwd.dismiss();
            }
            if (listBatch.size() == 0) {
                getMarkCatPeisOrder(danId, markCatPeisNowModle.getId());//获取集合单配件数据
            } else {
                getMarkCatPeis(page, danId);//获取集合单配件数据
            }

        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            if (person != null) {
                //密码判断
                if (person.State == -21 || person.State == -22 || person.State == -23) {
                    // A password state closes the old prompt and opens a new one with type 1, so
                    // the resend edits the line.
                    if (null != dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
                        dialogPwd.dismiss();
                    }
                    setPassWordDialog(person.State, person.Message, 1, storetaxrate);
                } else
                    //库存不足状态
                    if (person.State == 2) {
                        // Short stock opens the backorder dialog with tag 2 only for
                        // direct-customer "0". Other customers get a toast, and the edit dialog
                        // stays open.
                        List<Map<String, Object>> ListDtQty = person.getDataTableFieldValue("dtQty");

                        if (StringUtil.isSame(isdirectcustomer, "0")) {
                            showDispatchDialog(2, markCatPeisNowModle.getId().toString(), ListDtQty, nums, xiaoPic);
                        } else {
                            dismissLoadDialog();
                            ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "库存不足！");
                            return;//此处加return终止执行
                        }
                    }
                // Short stock has no toast of its own; both paths close the loading and edit
                // dialogs.
                if (person.State != 2) {//不是库存不足才吐司
                    ToastUtil.showToast(getApplicationContext(), person.Message);
                }

                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }

        }
    }

    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }


        @Override
        public void onResponseSuccess(String result) {
            // Records the conversion event before the toast.
            MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_change_quotation", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_change_quotation", "market_change_quotation", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "生成报价单成功！");
            // Every tag re-enables the button. Only tag 0 opens MarkActivity and closes both this
            // screen and MarketCatActivity. Other tags only show the toast.
            isButtonClick = true;
            // tag 0 opens MarkActivity and closes this screen and MarketCatActivity; tag 1 stays
            // here.
            if (tag == 0) {
                // 生成报价单成功后 跳转界面
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarkActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            }
        }

        @Override
        public void onResponseFailed(String errMsg) {
            ReturnValue person = GsonUtil.getPerson(errMsg, ReturnValue.class);
            isButtonClick = true;

            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
                dismissLoadDialog();
            }

        }
    }

    /**
     * 删除配件
     */
    class ShanMarkCatPei extends DefaultHttpCallback {
        /**
         * Handles deletes. Success removes the entry at the saved position, shows the empty panel
         * when the list becomes empty, then refreshes the totals.
         */
        int position;

        public ShanMarkCatPei(Context context, int position) {
            super(context);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "删除配件成功");
            dismissLoadDialog();
            try {
                markCatPeis.remove(position);
                if (markCatPeis.size() == 0) {
                    lrNoneNewCar.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                getMarkCatProds();
            }catch (Exception e){

            }
        }

        @Override
        public void onResponseFailed(String e) {
            ReturnValue returnValues = GsonUtil.getPerson(e, ReturnValue.class);
            if (returnValues != null) {
                ToastUtil.showToast(getApplicationContext(), returnValues.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * 提交审核
     */
    class ShenHeInfo extends DefaultHttpCallback {
        /**
         * Handles audits. isFinish is true when shenHeInfo got no data, and it decides whether
         * success leaves the screen and whether failure resets isButtonClick.
         */
        private boolean isFinish;

        public ShenHeInfo(Context context, boolean isFinish) {
            super(context);
            this.isFinish = isFinish;
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(MarketCatFoundUpdateActivity.this, "market_audit_bills", UmengparameterUtils.setParameter());
            StatService.onEvent(MarketCatFoundUpdateActivity.this, "market_audit_bills", "market_audit_bills", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            // A successful audit opens MarkActivity and closes both this screen and
            // MarketCatActivity.
            if (isFinish) {
                isButtonClick = true;
                Intent intent = new Intent(MarketCatFoundUpdateActivity.this, MarkActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(MarketCatActivity.activity);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (isFinish) {
                isButtonClick = true;
            }
            if (returnValue != null) {
                dismissLoadDialog();
                // isContinueAudit decides below whether the user may continue past the warning.
                String dataFieldValue = returnValue.getDataFieldValue("isContinueAudit");
                // State -11 opens the distribution dialog for midDis and cusIDDis; its success
                // resends the audit with allData.
                if (returnValue.State == -11) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                    DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatFoundUpdateActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {

                            shenHeInfo(allData, "", "");

                        }
                    });
                } else if (returnValue.State == 0 && StringUtil.isSame(returnValue.Message, "0:该单为先款后货单据，请先完成付款")) {
                    // This exact message means the order needs payment first. Confirming opens the
                    // payment screen with the header amount, docno, customer and both URLs, or
                    // shows a toast when either URL is missing.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MarketCatFoundUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("当前手推车单已经设为【先款后货】管控，请将手推车发给客户，客户付款后自动转为销售单")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if (!StringUtil.isEmpty(nocheck_gathering_url) && !StringUtil.isEmpty(detail_url)) {
                                        String prodId = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            prodId = markCatTitles.get(0).getId() + "";
                                        }
                                        String docNo = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            docNo = markCatTitles.get(0).getDocno();
                                        }
                                        String price = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            price = markCatTitles.get(0).getAutamt();
                                        }
                                        String xboss_cf_borne_handling_fee = "";
                                        if (markCatTitles != null && markCatTitles.size() > 0) {
                                            xboss_cf_borne_handling_fee = markCatTitles.get(0).cf_borne_handling_fee;
                                        }
                                        String kM_Phone = "";
                                        String kM_tel = "";
                                        if (markCat2Titles.size() > 0) {
                                            kM_tel = markCat2Titles.get(0).getTel();
                                            kM_Phone = markCat2Titles.get(0).mobie;
                                        }
                                        Intent intent = new Intent(MarketCatFoundUpdateActivity.this, ProceedsActivity.class);
                                        intent.putExtra("PRICE_KEY", price);
                                        intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                                        intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                                        intent.putExtra("QR_CODE_KEY", nocheck_gathering_url);
                                        intent.putExtra("gathering_id", "");
                                        intent.putExtra("customerId", keId);
                                        intent.putExtra("customerName", keNewName);
                                        intent.putExtra("LINKMAN_KEY", "");
                                        intent.putExtra("TEL_KEY", StringUtil.isEmpty(kM_Phone) ? kM_tel : kM_Phone);
                                        intent.putExtra("SHOP_NUMBER_KEY", "");
                                        intent.putExtra("IS_SALE_ORDER", false);
                                        intent.putExtra("DOCNO", docNo);
                                        intent.putExtra("CFBORNEHANDLINGFEE", xboss_cf_borne_handling_fee);
                                        intent.putExtra("isMarkInTo", "true");
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未开通小鹅易结!");
                                    }
                                }
                            });
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();

                } else if (returnValue.State == 0 && StringUtil.isSame(dataFieldValue, "1")) {
                    // Continuing resends the audit with exceedcreditaudit "1" and the server
                    // message as the remark.
                    final SweetAlertDialog swin = new SweetAlertDialog(MarketCatFoundUpdateActivity.this, SweetAlertDialog.WARNING_TYPE);
                    swin.setTitleText(returnValue.Message)
                            .setCancelText("继续审核")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    shenHeInfo(null, "1", returnValue.Message);
                                }
                            });
                    swin.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Handles the price lookup. It fills the last prices and the price list, then calls the dialog
     * wiring again using pagJi and pagXiuOrTian, so the open dialog shows the new values.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;
        int pagXiuOrTian;

        public GtHistoryMoney(Context context, View view, final AlertDialog dialog, int pagXiuOrTian) {
            super(context);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // An empty dtLastPrice value leaves the previous history rows in place.
            if (!"".equals(returnValue.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(returnValue.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // A positive purchase price on the tapped line wins, and then the sale and quote
            // prices keep their old values.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {
                shangJinJia = markCatPeis.get(selectNowPosition).getPurprice() + "";

            } else {
                if (!"".equals(returnValue.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();

                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();

                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
                } else {

                    shangJinJia = "0.00";

                    shangShouJia = "0.00";

                    shangBaoJia = "0.00";
                }
            }
            // Every entry of every productPriceInfo row is added, so the two lists stay the same
            // length.
            listKeyMomey.clear();
            listValuesMomey.clear();
            List<Map<String, Object>> markCatProductPriceInfo = returnValue.getDataTableFieldValue("productPriceInfo");
            if (markCatProductPriceInfo != null) {
                for (Map<String, Object> map : markCatProductPriceInfo) {
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(value);
                    }
                }
            }

            // pagJi 1 redraws the normal dialog, 2 the alliance dialog (edit or scan form), and
            // any other value the urgent dialog.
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
            ReturnValue returnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValues != null) {
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }


    /**
     * 读取 Items 中的两个值后刷新弹窗
     */
    class GetMengNums extends DefaultHttpCallback {
        /**
         * Alliance stock lookup for the tapped line; the response fills mengDanName and
         * mengDanNums.
         */
        AlertDialog dialog;
        View view;

        public GetMengNums(Context context, View view, AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
            this.view = view;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Items[0] goes to the supplier box and Items[1] to the available label of the
                // alliance dialog.
                JSONObject jsonObject2 = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                mengDanName = jsonObject2.getString("Value");
                JSONObject jsonObject3 = (JSONObject) jsonObject.getJSONArray("Items").get(1);
                mengDanNums = jsonObject3.getString("Value");
                onClickListener2(view, dialog);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValues = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValues != null) {
                ToastUtil.showToast(getApplicationContext(), returnValues.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    /**
     * Handles the sales order query response: fills the order, payment and
     * delivery views and the product list.
     */
    class GetMarkCatPeis extends DefaultHttpCallback{

        /**
         * The guarded detail load. Page 1 also rebuilds the header, the AppContext values and the
         * bean; later pages only append lines.
         */
        public GetMarkCatPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isButtonClick = true;
            // The add sound plays once per scan-triggered reload.
            if(isScan){
                if (mpAddYi == null) {
                    mpAddYi = MediaPlayer.create(MarketCatFoundUpdateActivity.this, R.raw.jiayi);
                }
                mpAddYi.setLooping(false);
                mpAddYi.start();
            }
            isScan = false;
            ReturnValue value= MyGsonUtils.parseJSON(result, ReturnValue.class);
            isSearch = false;

            List<MarkCatTitleModle> markCatTitles2 = value.getPersons("dtSalOrder", MarkCatTitleModle.class);
            nocheck_gathering_url = value.getDataFieldValue("nocheck_gathering_url");
            detail_url = value.getDataFieldValue("detail_url");
            List<MarkCatPeisModle> markCatPeis2 = value.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);

            if(page==1){
                markCatTitles.clear();
                if(markCatTitles2!=null&&markCatTitles2.size()!=0){
                    if(!StringUtil.isEmpty(danId)){
                        taxrate = markCatTitles2.get(0).taxrate;
                        ispayfirst = markCatTitles2.get(0).ispayfirst;
                        AppContext.getInstance().put("taxrate", StringUtil.isEmpty(taxrate) ? "0" : taxrate);
                        // isdirectcustomer "1" gives "1", subsendflag "1" gives "2", and anything
                        // else gives "0". The result is also saved to preferences.
                        if(StringUtil.isSame(markCatTitles2.get(0).isdirectcustomer, "1")){
                            isdirectcustomer = "1";
                        }else if(StringUtil.isSame(markCatTitles2.get(0).subsendflag, "1")){
                            isdirectcustomer = "2";
                        }else{
                            isdirectcustomer = "0";
                        }
                        sp.putString("isdirectcustomer", isdirectcustomer);
                    }
                    // With no customer yet, it is taken from the order and the customer header is
                    // loaded.
                    if (TextUtils.isEmpty(keId)) {
                        keId = markCatTitles2.get(0).getCustomerid();
                        getMartCatTitle();
                    }

                    markCatTitles.addAll(markCatTitles2);
                    AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
                    AppContext.getInstance().put("detail_url", detail_url);
                    AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");
                    AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");
                    AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");
                    AppContext.getInstance().put("docnoId", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getId() : "");
                    AppContext.getInstance().put("docnoName", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getDocno() : "");
                    AppContext.getInstance().put("docnoAutamt", markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getAutamt() : "");

                    // The shared bean follows the loaded order, so other screens and onNewIntent
                    // see it.
                    vinAddMarkDocnoBean.customerName = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getCustomername() : "";
                    vinAddMarkDocnoBean.customerId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getCustomerid() : "";
                    vinAddMarkDocnoBean.docnoId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getId()+"" : "";
                    vinAddMarkDocnoBean.outId = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).giftbillid+"" : "";
                    vinAddMarkDocnoBean.docno = markCatTitles2 != null && markCatTitles2.size() > 0 ? markCatTitles2.get(0).getDocno()+"" : "";
                    docno = vinAddMarkDocnoBean.docno;
                    getSalesOrderActionGetFirstAudit();
                }
                if(markCatTitles.size()>0){
                    if(!StringUtil.isEmpty(vinAddMarkDocnoBean.docnoId)) {
                        jieName = markCatTitles.get(0).getPaymentname();
                        songName = markCatTitles.get(0).getDelivername();
                    }
                    tvPayment.setText(!StringUtil.isEmpty(jieName)?jieName:markCatTitles.get(0).getPaymentname());
                    tvPriceSystem.setText(markCatTitles.get(0).pricename);
                    vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                    tvDistributionType.setText(!StringUtil.isEmpty(songName)?songName:markCatTitles.get(0).getDelivername());
                    if(StringUtil.isSame(ispayfirst, "1")){
                        tvDocno.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst_20242E), markCatTitles.get(0).getDocno(), "（先款后货）")));
                    }else{
                        tvDocno.setText(markCatTitles.get(0).getDocno());
                    }
                }else{
                    tvDocno.setText("暂无单号,添加配件后自动生成");
                }
                // With an order, the header fields are refreshed from the first row, so later
                // scans and adds send current values.
                if (!"".equals(danId)) {
                    markCatPeis.clear();
                    if(markCatPeis2!=null){
                        markCatPeis.addAll(markCatPeis2);
                    }
                    if(markCatPeis.size()>0){
                        rlEdit.setVisibility(View.VISIBLE);
                    }else{
                        rlEdit.setVisibility(View.INVISIBLE);
                    }
                    if (markCatTitles != null && markCatTitles.size() > 0) {
                        MarkCatTitleModle markCatTitleModle = markCatTitles.get(0);
                        jieId = markCatTitleModle.getPaymentid().toString();
                        jieName = markCatTitleModle.getPaymentname().toString();
                        zeRangMoney = markCatTitleModle.getDecamt();
                        songId = markCatTitleModle.getDeliverid();
                        songName = markCatTitleModle.getDelivername();
                        str_departmentId = markCatTitleModle.departmentid;
                        str_department = markCatTitleModle.departmentname;
                        cfDefaultAccountId = markCatTitleModle.cf_defaultaccountid;
                        empId = markCatTitleModle.empid;

                        platenumberId = markCatTitleModle.serserverrecordid;
                        platenumber = markCatTitleModle.serserverrecordname;
                        adress = markCatTitleModle.getDeliveryaddr();


                        opamt = markCatTitleModle.opamt;
                        optype = markCatTitleModle.optype;
                        freightinstructions = markCatTitleModle.freightinstructions;
                        freightinstructionsid = markCatTitleModle.freightinstructionsid;
                        remark = markCatTitleModle.getRemarks();
                        //物流 收货人 收货人电话
                        wuId = markCatTitleModle.getLogisticsid().toString();
                        wuName = markCatTitleModle.getLogisticsname();
                        shouHuoRen = markCatTitleModle.getReceiver();
                        shouHuoPhone = markCatTitleModle.getReceiverphone();
                        accid = markCatTitleModle.accid;
                        taxtype = markCatTitleModle.taxtype;
                        ispayfirst = markCatTitleModle.ispayfirst;
                    }
                }
                getMarkCatProds();
            }

            onLoad();
            // On page 1 the list ends up holding only this response's lines; later pages append
            // them.
            if(page==1){
                markCatPeis.clear();
            }
            if(markCatPeis2!=null&&markCatPeis2.size()>0){
                markCatPeis.addAll(markCatPeis2);
                marketCatFoundUpdateAdapter.notifyDataSetChanged();
            }else{
                // An empty later page shows the no-more-data toast.
                if (page == 1) {
                    marketCatFoundUpdateAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showmToast(activity, "暂无更多数据！");
                }
            }
            // With an order, an empty list shows the empty panel.
            if (!"".equals(danId)) {
                if(markCatPeis.size()>0){
                    lrNoneNewCar.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                }else{
                    lrNoneNewCar.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv1 = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            isSearch = false;
            isScan = false;
            if (rv1 != null) {
                ToastUtil.showToast(getApplicationContext(), rv1.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
            onLoad();
            // A failed page 1 empties the list and refreshes the totals; a failed later page only
            // shows a toast.
            if (page == 1) {
                markCatPeis.clear();
                marketCatFoundUpdateAdapter.notifyDataSetChanged();

                getMarkCatProds();
            } else {
                ToastUtil.showmToast(activity, "暂无更多数据！");
            }
        }
    }

    /**
     * Handles the customer info. The first row fills the name, payment, price level, delivery,
     * balance and credit labels, and stores pricelocked and the customer id in AppContext.
     */
    private class GetMartCatTitle extends DefaultHttpCallback {
        public GetMartCatTitle(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<MarkCatTitle2Modle> mDtCustomers = mReturnValue.getPersons("dtCustomer", MarkCatTitle2Modle.class);
            if (mDtCustomers != null) {
                markCat2Titles.clear();
                markCat2Titles.addAll(mReturnValue.getPersons("dtCustomer", MarkCatTitle2Modle.class));
                if (markCat2Titles!=null&&!markCat2Titles.isEmpty()&&markCat2Titles.size()>0) {
                    // The edit dialogs read pricelocked from AppContext.
                    AppContext.getInstance().put("pricelocked", markCat2Titles.get(0).pricelocked);
                    cusIDDis = "" + markCat2Titles.get(0).getId();
                    AppContext.getInstance().put("cusIDDis", cusIDDis);
                    tvCusName.setText(markCat2Titles.get(0).getName());
                    // When editing an existing order, the payment and delivery names come from the
                    // customer row.
                    if (!StringUtil.isEmpty(vinAddMarkDocnoBean.docnoId)){//修改状态
                        jieName=markCat2Titles.get(0).paymentname;
                        songName=markCat2Titles.get(0).delivername;
                    }
                    tvPayment.setText(!StringUtil.isEmpty(jieName) ? jieName : markCat2Titles.get(0).paymentname);
                    tvPriceSystem.setText(markCat2Titles.get(0).getPricelevel());
                    vinAddMarkDocnoBean.pricelevel=markCat2Titles.get(0).getPricelevel();
                    tvDistributionType.setText(!StringUtil.isEmpty(songName) ? songName :  markCat2Titles.get(0).delivername);
                    tvCusAdrees.setText(markCat2Titles.get(0).getAddress() + "  " + markCat2Titles.get(0).getTel());
                    if (StringUtil.isEmpty(markCat2Titles.get(0).getAddress()) && StringUtil.isEmpty(markCat2Titles.get(0).getTel())) {
                        tvCusAdrees.setVisibility(View.GONE);
                    } else {
                        tvCusAdrees.setVisibility(View.GONE);
                    }
                    tvComeMoney.setText(""+ markCat2Titles.get(0).getBalanceamt());
                    tvCreditControl.setText(markCat2Titles.get(0).getCreditflagname());
                    // For a new order the customer's tax rate becomes the document rate; empty is
                    // stored as "0".
                    if (StringUtil.isEmpty(danId)){//新建单据 赋值
                        taxrate=markCat2Titles.get(0).taxrate;
                        String s = StringUtil.isEmpty(taxrate)?"0":taxrate;
                        AppContext.getInstance().put("taxrate", s);
                    }
                } else {
                    tvCreditControl.setText("");
                    tvComeMoney.setText("");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);

            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

}
