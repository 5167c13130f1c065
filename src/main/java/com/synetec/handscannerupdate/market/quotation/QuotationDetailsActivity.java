/*
 * Edits one customer's sales quote: it loads the customer header, pages the quote's detail rows,
 * and can switch the same XListView to that customer's state "0" quote list. xiaLaPag tells
 * MyAdapter, the item clicks and the refresh handlers which of the two lists is live. Barcodes
 * from the scanner broadcast, the camera screen or the search field all go through saoInfo, and
 * its reply may create the quote and supply danId. Tapping a row calls getHistoryMoney, whose
 * callback GtHistoryMoney loads the last prices and then wires the edit dialog that pagJi selects.
 * Header values reach other screens and come back through SharedPreferences keys ending in "1".
 */
package com.synetec.handscannerupdate.market.quotation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import java.net.URLDecoder;
import android.app.Dialog;
import android.widget.Toast;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import android.widget.BaseAdapter;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import org.json.JSONException;
import org.json.JSONObject;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements the click, pull-to-refresh and load-more, item click, item long click and scroll
 * callbacks itself, so every button in the layout and the single XListView route back into this
 * one object. onScrollStateChanged is left empty and only onScroll does any work. The switch in
 * onClick covers only the ids registered in initView; any other id falls to the default branch and
 * is only tracked.
 */
public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener{
    /**
     * Empty-cart panel. It is shown instead of xListView when danId is "" (and no barcode came in
     * at start), when the local reset runs, and when a detail load or a deletion leaves
     * markCatPeis empty. GetMarkCatPeis hides it again as soon as a reply for an existing quote
     * contains lines.
     */
    RelativeLayout newCat;
    RelativeLayout rl_noJiLu;
    AppCompatImageView back, phone;
    RelativeLayout relative, relative02, bootmRelative;
    TextView mengName;

	//购物车  编辑
    ImageView bianJi, gouWuChe, xiaLa,erWeiMa,saoAdd,cangName;
	//应发数量
    TextView  danHaoinfo,dianName, shouGongAdd,numsRound,xiaLaRound;
    /**
     * Search field for codes. The scanner callback and editSearchKey write the code here before
     * saoInfo is sent; the camera result writes it after sending. Its text therefore shows the
     * last code tried, which is also held in barcode.
     */
    EditText editText;
    RelativeLayout cangSelece;
	//往来单位  信用管制  应收账
    TextView name1, name2, name3, addLianMengPei, addPei,shenHe,baoJiaDan,jiaGeDiBu,keNameDiBu;
    /**
     * One list serves both modes. MyAdapter reads markCatPeis while xiaLaPag is 1 and allTrollerys
     * while it is 2. Changing xiaLaPag alone does not redraw the rows: the load response that
     * follows re-attaches or notifies the adapter.
     */
    XListView xListView;
    /**
     * Adapter for xListView. It is attached again with setAdapter on each first-page response, and
     * it is only notified when pages are appended, lines are deleted or a quote-list load fails.
     */
    MyAdapter mAdapter;
    //采购历史记录
    MyAdapter1 mAdapter1;
    /**
     * Adapter for the warehouse picker that opens when a scan matches several warehouses.
     * onClickListener4 creates a new one each time that dialog opens, and it reads saoMaCangModles
     * and users by the same index.
     */
    MyAdapter2 mAdapter2;
    LinearLayout shaoMaLinearAll;
    View view1, view2;
    /**
     * Mode switch: 1 shows the current quote's detail rows and 2 shows the customer's quote list.
     * The xiala button toggles it, and GetMarkCatPeis sets it back to 1 on every successful reply.
     * So loading details after a tap in list mode also returns the screen to detail mode.
     */
    int xiaLaPag = 1;
    /**
     * Position and top pixel of the first visible row from the previous onScroll call. Comparing
     * the current values against them tells whether the list moved up or down.
     */
    private int mLastFirstTop, mLastFirstPostion;
    private int touchSlop;//最小滑动距离
       TextView tv_danHao;
    /**
     * Static handle to the instance, assigned in onCreate. onDestroy leaves it pointing at this
     * activity.
     */
    public static QuotationDetailsActivity activity = null;
    /**
     * Number of quotes in the customer list as last reported by the server's "recount". MarkCatTui
     * sets it, ShanMarkCatTui lowers it by one per deletion, and xiaLaRound shows it only while it
     * is above zero.
     */
    int ds;
    /**
     * Chooses which wiring GtHistoryMoney runs once prices arrive. 1 runs onClickListener1; 2 runs
     * onClickListener2 or onClickListener2_2, depending on pagXiuOrTian; any other value runs
     * onClickListener3. Set it before calling getHistoryMoney, because the callback reads the
     * field later, and a second dialog opened meanwhile would overwrite it.
     */
    int pagJi;// 跳转记录 1跳转列表 2列表去新增 3 更改
    /**
     * Last purchase price, shown and prefilled in the edit dialogs. GtHistoryMoney sets it from
     * the tapped row's purprice when that is above zero. Otherwise it comes from the first history
     * row, and otherwise it is "0.00". Values that contain "*" are kept as text and are not
     * reformatted.
     */
    String shangJinJia = "";// 上一次的进价

    /**
     * Last sale price, filled with the purchase and quoted prices from the first "dtLastPrice"
     * row. When the tapped row has a positive purprice it keeps whatever value an earlier lookup
     * left.
     */
    String shangShouJia = "";// 上次的售价
    String shangBaoJia = "";// 上期报价
    /**
     * Id of the quote being edited; "" means no quote exists yet. It is replaced by the intent
     * extra, the "pag" "1" broadcast, the first Items value in scan and add replies, and a tap in
     * list mode. Most requests send it as "id" or "mid".
     */
    String danId = "";//  这个是订单id

    /**
     * Customer whose quote is shown. It is sent as customerId or customerid in almost every
     * request, and the header editor (request 216) can replace it with a non-empty "keId" it
     * returns.
     */
    String keId = "";//  这个是客户id
    /**
     * jieId and the fields below it down to keNewName form the quote header. GetMarkCatPeis copies
     * them from headTable, saoInfo sends them as paymentid, decamt, deliverid, deliveryaddr,
     * remarks and logisticsid or logisticsname, and the add buttons save them to preferences. From
     * there the add screens, getTianJiPeis and getTianMengPeis read them back.
     */
    String jieId = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String songId = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String keNewName = "";
    /**
     * cusIDDis is the first customer id from GetMartCatTitle, and midDis is the danId at the
     * moment shenHeInfo ran. Both are handed to the distribution dialog when an audit fails with
     * State -11.
     */
    String cusIDDis,midDis;
    /**
     * Lighter copy of markCatPeis, rebuilt after each first-page detail load and stored as JSON
     * under "selectPeiInfos1" before an add screen opens. ShanMarkCatPei removes the same index
     * from both lists so they stay aligned.
     */
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();// 临时存储 已经配取的配件信息

    /**
     * Rows of "headTable" from GetSalQuoteById. Only index 0 is read, for the document number,
     * customer name, total and header fields.
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    /**
     * Rows of "dtCustomer". Index 0 supplies the phone number dialled by the phone button, the
     * header texts and cusIDDis.
     */
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();         //客户根据id电话号码
    /**
     * Detail rows of the current quote, filled from "detailTable". List positions are one higher
     * than the indexes here, so the click handlers use position - 1.
     */
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();// 报价单头部列表 下面配件列表
    /**
     * Quotes for the customer, filled from "dt" by MarkCatTui. They are replaced on refresh and
     * appended on load-more, and ShanMarkCatTui removes one by index.
     */
    List<QuotationModel> allTrollerys = new ArrayList<>();
    /**
     * Rows of "dtLastPrice". Only the first row is read, for the last purchase, sale and quoted
     * prices.
     */
    List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<>();// 历史报价
   //扫码cang
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<SaoMaCangModle>();
    /**
     * Page indexes for the detail and quote-list requests, sent as Pager.PageIndex with a page
     * size of 10. Both restart at 1 on refresh, on a mode switch and after edits or deletions.
     */
    int page = 1;
    int pageTui = 1;
    /**
     * 1 tells the next reply to replace its list and 2 tells it to append. onLoadMore sets 2;
     * onRefresh, the mode switches, the scan reply, row selection and the edit callbacks set 1.
     */
    int isRefLodPag = 1;//0加载更多 1下拉刷新
    int isRefLodPagTui = 1;//0加载更多 1下拉刷新
    /**
     * Warehouse popup opened from cangSelece. A new one is built on each tap.
     */
    SelectPicPopupWindow02 menuWindow02_3;//仓位选择
    /**
     * Row last tapped in detail mode. Edit requests, history lookups and the dialogs read its ids,
     * price and quantity from here. It stays null until a row is tapped, and getTianJiPeis checks
     * for that when reading fitcar.
     */
    MarkCatPeisModle markCatPeisNowModle;
    //仓库锁定
    String cangMaId = "";//  仓库id
    /**
     * Running total price of the quote. It is boxed, so it is null before the first load; the add
     * buttons substitute 0 when StringUtil.isEmpty reports it empty. ShanMarkCatPei subtracts the
     * deleted row's qty × price from it.
     */
    Double allDiJiaGe;
    /**
     * Detail line count from "detaiCount", shown in numsRound, lowered by one per deleted line and
     * saved as "numsRound1".
     */
    int allDiNums;

	//首次加载时不刷新列表
    boolean boo=true;

    /**
     * Names of the price entries from "productPriceInfo". Each name sits at the same index as its
     * amount in listValuesMomey, so MyAdapter1 can show both on one row.
     */
    List<Object> listKeyMomey = new ArrayList<>();// 库存价格信息

    /**
     * Amounts matching listKeyMomey. Choosing a row in any price popup copies
     * listValuesMomey.get(position) into the sale price field.
     */
    List<Object> listValuesMomey = new ArrayList<Object>();
    AlertDialog.Builder alertDialog,alertDialog2;
    AlertDialog dialog,dialog2;

    /**
     * One display state per entry of saoMaCangModles, built with grey size-12 defaults when the
     * picker opens. MyAdapter2 reads and changes them by the same index, so both lists must keep
     * the same length.
     */
    List<User> users = new ArrayList<QuotationDetailsActivity.User>();

    //扫码出来的货品的一些数据；
    String saoMaPeiId = "";// 扫描后或者自己添加的配件id
    /**
     * Scanned product data read by onClickListener2_2 and getTianMengPeis. They start as "" and
     * are sent as vendorId, whid, drowingNo and vendorXpartsId in the league add request.
     */
    String saoMaGongId = "";
    String saoMoRenWhid = "";
    String saoTuHao = "";
    String saoMengXunPeiId = "";


    /**
     * League supplier name, price and stock shown in onClickListener2_2. saoMengSouJia also
     * prefills the sale price there, and saoMengKuCun fills both stock labels.
     */
    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";

    /**
     * Product code, name, spec, origin, unit and brand. getTianMengPeis sends them as prodCode,
     * prodName, spec, prodArea, unitName and brandName; the name is also sent as fitcar.
     */
    String saoPeiBianMa = "";

    String saoPeiMingCheng = "";

    String saoPeiGuiGe = "";
    String saoShiYong="";

    String saoCanDi = "";

    String saoDanWei = "";

    String saoPinPai = "";
    /**
     * Result of the league search screen (request 235), replaced on each result.
     * onClickListener2_New and getTianMengPeis_New read it.
     */
    MengOtherModle mengOtherModle = new MengOtherModle();

    /**
     * One-shot flag set by the picker's plain confirm. The next saoInfo sends cangMaId as whId
     * even when the lock icon is open, then clears the flag, so later scans go without a warehouse
     * again.
     */
    boolean booMa;
    /**
     * Last code entered or scanned. The picker confirms send it again, and SaoInfo shows "not
     * found" toasts only while it is non-empty.
     */
    String barcode = "";
    /**
     * Name of the chosen warehouse. The broadcast value "不分仓" switches the lock icon to
     * R.mipmap.kaisuo, and the warehouse popup receives the current name when it opens.
     */
    String selectNowCangName = "";
    /**
     * Set by GetMengNums from Items[0] and Items[1], and shown in onClickListener2 as the supplier
     * name and the available count.
     */
    String mengDanName = "";// 接收盟单名称
    String mengDanNums = "";// 盟单匹配个数

    /**
     * Look of one warehouse picker row: tick visibility plus the text size and colour for the name
     * and the available count.
     */
    class User {
        int imageVisible;
        float cangSize ;
        String cangYanSe;
        float keYongSize ;
        String keYongYanSe;

        /**
         * Order of the arguments: tick visibility, name size, name colour, count size, count
         * colour. SaoInfo uses View.GONE, 12f and "#333333" as the unselected default.
         */
        public User(int imageVisible, float cangSize, String cangYanSe, float keYongSize, String keYongYanSe) {
            super();
            this.imageVisible = imageVisible;
            this.cangSize = cangSize;
            this.cangYanSe = cangYanSe;
            this.keYongSize = keYongSize;
            this.keYongYanSe = keYongYanSe;
        }
    }
    /**
     * Guards against double taps on the audit and notify buttons. It is cleared when a request
     * starts and set again in the ShenHeInfo, BaoJiaInfo and SaoInfo callbacks; a tap while it is
     * false only shows the loading dialog.
     */
    private boolean isButtonClick = true;

     /**
      * Index into markCatPeis of the last tapped row (position - 1), which GtHistoryMoney reads
      * for purprice. A tap in list mode also writes it, and then it holds a quote index instead.
      */
     int selectNowPosition;
    //商品选择中仓库列表
int selectCangPosition;


    /**
     * Registers on every resume for the local "jason.broadcast.CJ" broadcast, which either reloads
     * the cart or sets the chosen warehouse. It is unregistered before each registration and in
     * onDestroy, not in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
            IntentFilter intentF_CJ = new IntentFilter("jason.broadcast.CJ");
            lbm.unregisterReceiver(broadcastReceiver);
            lbm.registerReceiver(broadcastReceiver, intentF_CJ);


        // Hardware scanner callback, active between onResume and onPause. Only the first string
        // argument is used, and it follows the same path as the search field: show the code, store
        // it in barcode, send saoInfo.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {

            @Override
            public void sucess(String barcodeStr, String barcodePIDStr, String pkNums,
                               String batchcode, String prictType) {
                editText.setText(barcodeStr);
                barcode = editText.getText().toString();
                saoInfo(editText.getText().toString());
            }

        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scanner callback registered in onResume, so codes read while another screen is
        // in front are not handled here.
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    /**
     * Local broadcast manager, created in onCreate before any registration. onResume and onDestroy
     * both call it.
     */
    LocalBroadcastManager lbm;
    /**
     * Receives "jason.broadcast.CJ" broadcasts. They carry either a newly added detail (the "pag"
     * extra) or a warehouse choice (the "cangId" and "cangName" extras).
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "pag" "1" means a detail was added on another screen. The new danId is taken, the
            // header and the current page are reloaded, and the buttons are set from the tenant
            // flag. Any other value carries a warehouse choice.
            if("1".equals(intent.getStringExtra("pag"))) {
                Log.e("手机助手打印--", "添加配件进来");
                danId=intent.getStringExtra("danId");
                getMartCatTitle();
                getMarkCatPeis(page, danId);
                if (!StringUtil.isEmpty(danId)){
                    // When "str_isSaleStoreMinusQty" equals "1", only the notify button shows,
                    // labelled "通知配货". Otherwise the audit button shows as well and the notify
                    // button reads "转报价单". A missing flag falls to the else branch.
                    if (AppContext.getInstance().get(
                            "str_isSaleStoreMinusQty") != null
                            && StringUtil
                            .isSame(
                                    AppContext.getInstance()
                                            .get("str_isSaleStoreMinusQty")
                                            .toString(),"1")){
                        shenHe.setVisibility(View.GONE);
                        baoJiaDan.setText("通知配货");
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }else{
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setText("转报价单");
                        shenHe.setVisibility(View.VISIBLE);
                        baoJiaDan.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                Log.e("手机助手打印--", "仓库进来");
                // Warehouse choice: cangMaId and the name are stored and the lock icon is swapped.
                // saoInfo later compares this icon with R.mipmap.suo to decide whether to send
                // cangMaId, so the icon itself is the lock state.
                cangMaId=intent.getStringExtra("cangId");
                selectNowCangName=intent.getStringExtra("cangName");
                if(selectNowCangName.equals("不分仓")){
                    cangName.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kaisuo));
                }else{
                    cangName.setBackgroundDrawable(getResources().getDrawable(R.mipmap.suo));
                }

            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The order of steps matters. lbm must exist before onResume registers the receiver, initData
     * reads the saved logistics and remark before the intent extras set the ids, and initView runs
     * last because it branches on danId and barcode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        lbm = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_market_cat_found_yc);
        initData();
        danId=getIntent().getStringExtra("danId");
        keId=getIntent().getStringExtra("keId");
        str_departmentId=getIntent().getStringExtra("str_departmentId");
        str_department=getIntent().getStringExtra("str_department");
        keNewName=getIntent().getStringExtra("keNewName");
        jieId=getIntent().getStringExtra("jieId");
        songId=getIntent().getStringExtra("songId");
        zeRangMoney=getIntent().getStringExtra("zeRangMoney");
        // An optional "myBarCode" extra makes initView send saoInfo straight away. It also keeps
        // the detail list visible even when danId is "".
        if (getIntent().hasExtra("myBarCode")){
            barcode=getIntent().getStringExtra("myBarCode");
        }
        initView();
    }

    // Reads the saved logistics id, logistics name and remark.
    private void initData() {
        SharedPreferencesHelper sdf = new SharedPreferencesHelper(this);
        wuId = sdf.getString("wuId1");
        wuName = sdf.getString("wuName1");
        remark = sdf.getString("remark1");
    }

        /**
         * Binds the views and listeners, then picks the initial layout, showing the empty panel
         * only when danId is "" and no barcode came in. It then starts the header, detail and
         * quote-count loads, hooks the search field and sends a pending barcode.
         */
        public void initView() {
        back = (AppCompatImageView)findViewById(com.mj_library.R.id.ivBackBtn);
        phone = (AppCompatImageView)findViewById(R.id.ivPhoneBtn);
        cangSelece = (RelativeLayout) findViewById(R.id.cangSelece);
        relative02= (RelativeLayout)findViewById(R.id.relative02);
        relative= (RelativeLayout)findViewById(R.id.relative);
        mengName= (TextView)findViewById(R.id.mengName);
        bianJi= (ImageView)findViewById(R.id.bianji);
        gouWuChe= (ImageView)findViewById(R.id.gouwuche);
        xiaLa= (ImageView)findViewById(R.id.xiala);
        erWeiMa= (ImageView)findViewById(R.id.erweima);
        name1= (TextView) findViewById(R.id.name1);
        name2= (TextView) findViewById(R.id.name2);
        name3= (TextView) findViewById(R.id.name3);
        saoAdd= (ImageView) findViewById(R.id.saomatianjia);
        shouGongAdd= (TextView) findViewById(R.id.shougongAdd);
        tv_danHao= (TextView) findViewById(R.id.danHao);
        danHaoinfo= (TextView) findViewById(R.id.danHaoinfo);
        dianName= (TextView) findViewById(R.id.dianName);
        cangName= (ImageView) findViewById(R.id.cangNameSuo);
        xiaLaRound= (TextView) findViewById(R.id.xialaround);
        shenHe= (TextView) findViewById(R.id.shenHe);
        baoJiaDan= (TextView) findViewById(R.id.baojiadan);
        editText= (EditText) findViewById(R.id.editText);
        newCat= (RelativeLayout)findViewById(R.id.newCat);
        rl_noJiLu= (RelativeLayout)findViewById(R.id.rl_noJiLu);

        addPei= (TextView) findViewById(R.id.addPei);
        addLianMengPei= (TextView) findViewById(R.id.addLianMengPei);
        bootmRelative= (RelativeLayout)findViewById(R.id.bootmRelative01);
        findViewById(R.id.ivMoreBtn).setVisibility(View.GONE);
        numsRound= (TextView) findViewById(R.id.numsround);

        jiaGeDiBu= (TextView) findViewById(R.id.jiage);
        keNameDiBu= (TextView) findViewById(R.id.dianNameBootm);

        shaoMaLinearAll= (LinearLayout) findViewById(R.id.shaoMaLinearAll);


        editText.setHintTextColor(Color.parseColor("#FF6600"));
        findViewById(R.id.tvBottomMoreBtn).setVisibility(View.GONE);
        xListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new MyAdapter();

        xiaLa.setImageDrawable(getResources().getDrawable(
                R.mipmap.xialabai));


        back.setOnClickListener(this);
        phone.setOnClickListener(this);
        cangSelece.setOnClickListener(this);
        relative02.setOnClickListener(this);
        relative.setOnClickListener(this);
        bootmRelative.setOnClickListener(this);
        xiaLa.setOnClickListener(this);
        gouWuChe.setOnClickListener(this);
        addPei.setOnClickListener(this);//添加配件
        addLianMengPei.setOnClickListener(this);//添加联盟配件
        bianJi.setOnClickListener(this);
        shouGongAdd.setOnClickListener(this);
        saoAdd.setOnClickListener(this);
        shenHe.setOnClickListener(this);
        baoJiaDan.setOnClickListener(this);
        editText.setOnClickListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setOnItemLongClickListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        // Each start clears the warehouse id, so a scan sends an empty or cleared whId until a
        // warehouse is chosen.
        cangMaId="";
        if ("".equals(danId)&&StringUtil.isEmpty(barcode)) {
            newCat.setVisibility(View.VISIBLE);
            xListView.setVisibility(View.GONE);
            shenHe.setVisibility(View.GONE);
            baoJiaDan.setVisibility(View.GONE);
            rl_noJiLu.setVisibility(View.GONE);

        } else {
            newCat.setVisibility(View.GONE);
            xListView.setVisibility(View.VISIBLE);
        }
            // The header always loads; details load only for an existing quote. getMarkCatNums
            // runs too, but its first reply only updates the quote-count badge because boo is
            // still true.
            getMartCatTitle();
        if(!StringUtil.isEmpty(danId)){
            getMarkCatPeis(page, danId);
        }

            getMarkCatNums(pageTui);
        if ("".equals(danId)) {
            gouWuChe.setVisibility(View.INVISIBLE);
            bianJi.setVisibility(View.INVISIBLE);

        } else {
            gouWuChe.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.gouwuchebai));
            bianJi.setBackgroundDrawable(getResources().getDrawable(
                    R.mipmap.bianjibai));
            gouWuChe.setVisibility(View.VISIBLE);
            bianJi.setVisibility(View.VISIBLE);
        }



        // The search callback handles entered text exactly like a hardware scan: show it, store it
        // in barcode, send saoInfo. Failures are ignored.
        editSearchKey(QuotationDetailsActivity.this, editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                editText.setText(object.toString());
                barcode = editText.getText().toString();
                saoInfo(editText.getText().toString());
            }

            @Override
            public void failue() {

            }
        });
        // A barcode from the intent is sent only after the header and detail loads have started,
        // so the scan reply and the detail reply may arrive in either order.
        if(!StringUtil.isEmpty(barcode)){saoInfo(barcode);}

        // Runs after the branches above, so on open the audit button is hidden and the notify
        // button labelled "通知配货" whatever danId is. The broadcast and SaoInfo can change this
        // later.
        shenHe.setVisibility(View.GONE);
        baoJiaDan.setText("通知配货");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case com.mj_library.R.id.ivBackBtn:
                finish();
                break;
            // Starts a new empty cart locally. The button labelled "确定" is wired as the cancel
            // button and performs the reset, while the one labelled "取消" only dismisses. Nothing
            // is sent to the server: danId becomes "", and zero totals are saved under
            // "numsRound1" and "jiaGeDiBu1" so add screens start from zero.
            case R.id.gouwuche:
                // 初始化一个自定义的Dialog
                final SweetAlertDialog dialogs = new SweetAlertDialog(this,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                selectPeiInfos.clear();

                                newCat.setVisibility(View.VISIBLE);
                                rl_noJiLu.setVisibility(View.GONE);
                                xListView.setVisibility(View.GONE);
                                danHaoinfo.setText("");
                                danId = "";
                                gouWuChe.setVisibility(View.INVISIBLE);
                                bianJi.setVisibility(View.INVISIBLE);
                                allDiNums = 0;
                                numsRound.setText("" + allDiNums);
                                numsRound.setVisibility(View.INVISIBLE);
                                // Double.parseDouble("0.00") gives 0.0, so the label reads "￥0.0",
                                // while the saved value goes through MyDoubleUtils.formatDouble.
                                allDiJiaGe = Double.parseDouble("0.00");
                                jiaGeDiBu.setText("￥" + allDiJiaGe);
                                jiaGeDiBu.setVisibility(View.VISIBLE);
                                SharedPreferencesHelper SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                                SPHelper.putString("numsRound1", "" + allDiNums);
                                SPHelper.putString("jiaGeDiBu1", "" + MyDoubleUtils.formatDouble(allDiJiaGe));
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                     @Override
                                                     public void onClick(final SweetAlertDialog sDialog) {
                                                         sDialog.dismiss();
                                                     }
                                                 }
                        );
                // 显示
                dialogs.show();
                break;
            case R.id.saomatianjia:
                // The counter lives in a one-element array so the anonymous listener can change
                // it. Only the first grant starts the camera, even if the permission listener
                // fires again, and the scan comes back as request 99 with "ignorecomparenum" 1.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(QuotationDetailsActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(openCameraIntent, 99);
                        }
                    }
                });

                break;
            case R.id.xiala:
                // From detail mode (1) this switches to the quote list, hides the scan bar,
                // changes the title to "报价单列表" and reloads quote page 1. From list mode it returns
                // to details, shows the empty panel if danId is "", and reloads detail page 1 for
                // an existing quote.
                if (xiaLaPag == 1) {

                    xiaLaPag = 2;
                    xListView.setVisibility(View.VISIBLE);
                    newCat.setVisibility(View.GONE);
                    shaoMaLinearAll.setVisibility(View.GONE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.shanglabai));
                    pageTui = 1;
                    isRefLodPagTui = 1;
                    getMarkCatNums(pageTui);
                    danHaoinfo.setVisibility(View.GONE);
                    tv_danHao.setText("报价单列表");
                } else {
                    xiaLaPag = 1;
                    xListView.setVisibility(View.VISIBLE);
                    if ("".equals(danId)) {
                        newCat.setVisibility(View.VISIBLE);
                        rl_noJiLu.setVisibility(View.GONE);
                    } else {
                        newCat.setVisibility(View.GONE);
                    }
                    shaoMaLinearAll.setVisibility(View.VISIBLE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
                    page = 1;
                    isRefLodPag = 1;
                    if(!StringUtil.isEmpty(danId)){
                        getMarkCatPeis(page, danId);
                    }
                    danHaoinfo.setVisibility(View.VISIBLE);
                    tv_danHao.setText("单号:");
                }

                break;
            case R.id.shenHe:
                if("".equals(danId)){
                    ToastUtil.showToast(QuotationDetailsActivity.this, "没有单号无法审核单据！");
                    break;
                }
                // Debounce: the first tap clears isButtonClick and audits the current quote with
                // null data. Further taps before the reply only show the loading dialog.
                if (isButtonClick) {
                    isButtonClick = false;
                    shenHeInfo(null);
                } else {
                    showLoadDialog();
                }
                break;
            case R.id.baojiadan:
                if("".equals(danId)){
                    ToastUtil.showToast(QuotationDetailsActivity.this, "没有单号无法通知配货！");
                    break;
                }
                if (isButtonClick) {
                    isButtonClick = false;
                    // Tag 0 makes BaoJiaInfo leave this screen on success. The long-press in list
                    // mode uses tag 1, which reloads the list instead.
                    baoJiaInfo(0, danId);
                } else {
                    showLoadDialog();
                }
                break;

            case R.id.relative:
                // Tapping the header or the bottom bar toggles the relative02 panel; onScroll also
                // shows and hides it.
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.bootmRelative01:
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.addPei:
                // Saves the quote state for the add screen under keys ending in "1": ids and
                // totals always, header fields only for an existing quote, and the document number
                // only once the header has loaded. The three add buttons differ only in the target
                // screen and the "pag" extra.
                SharedPreferencesHelper SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                // allDiJiaGe is null before the first detail load; StringUtil.isEmpty on it picks
                // 0 so formatDouble receives a number.
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                }
                // The document number comes from headTable row 0 and is saved only when danId is
                // set and that row exists; otherwise "" is saved.
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }else {
                    SPHelper.putString("danHao1", "");
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                // Stores the current line summary as JSON so the next screen receives what is
                // already on the quote.
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                Intent intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.bianji:
                // Opens the header editor with values from headTable row 0; ids go through
                // toString. On RESULT_OK (request 216) the customer id may change, and the header
                // and details are reloaded.
                intent = new Intent(this, QuotationBianJiActivity.class);
                intent.putExtra("danHao", markCatTitles.get(0).getDocno());
                intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles.get(0).getPaymentname() );
                intent.putExtra("jieId", markCatTitles.get(0).getPaymentid().toString() );
                intent.putExtra("str_departmentId", markCatTitles.get(0).departmentid);
                intent.putExtra("str_department", markCatTitles.get(0).departmentname);
                intent.putExtra("songState", markCatTitles.get(0).getDelivername() );
                intent.putExtra("songId", markCatTitles.get(0).getDeliverid() );
                intent.putExtra("wuLiuName", markCatTitles.get(0).getLogisticsname() );
                intent.putExtra("wuLiuId", markCatTitles.get(0).getLogisticsid().toString() );
                intent.putExtra("zeRangMoney", markCatTitles.get(0).getDecamt() );
                intent.putExtra("remark", markCatTitles.get(0).getRemarks() );
                intent.putExtra("shouHuoMan", markCatTitles.get(0).getReceiver() );
                intent.putExtra("adress", markCatTitles.get(0).getDeliveryaddr() );
                intent.putExtra("lianXiPhone", markCatTitles.get(0).getReceiverphone() );
                startActivityForResult(intent, 216);
                break;
            case R.id.shougongAdd:
                SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }else {
                    SPHelper.putString("danHao1", "");
                }
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                // Same preference handoff as addPei, but it opens QuotationSearchActivity.
                intent = new Intent(this, QuotationSearchActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.addLianMengPei:
                SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                if("".equals(danId)||markCatTitles==null||markCatTitles.size()==0){
                    SPHelper.putString("danHao1","");
                }else {
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                // Same handoff again. "pag" "2" marks the league entry, while addPei opens the
                // same MarketCatShouGongActivity with "1".
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "2");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.ivPhoneBtn:
                // Same one-shot counter as the camera button. Once CALL_PHONE is granted it dials
                // the first customer record's tel through ACTION_CALL; with no record it shows a
                // toast.
                int[] sucessT = {0};
                PermissionManger.checkPermission(QuotationDetailsActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (markCat2Titles.size() > 0) {
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + markCat2Titles.get(0).getTel()));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.cangSelece:
                // Builds the warehouse popup in mode 3 with the shared loadDialog and the current
                // warehouse name, and shows it centred at the bottom of the screen.
                menuWindow02_3 = new SelectPicPopupWindow02(QuotationDetailsActivity.this, 3, "", loadDialog, selectNowCangName);
                menuWindow02_3.showAtLocation((View) findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
        // Reports every click for analytics after the switch, including ids handled by the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first data row arrives at position 1, so position - 1 is the index into markCatPeis
        // or allTrollerys. Example: a tap at position 3 edits markCatPeis.get(2).
        selectNowPosition = position - 1;
        if (xiaLaPag == 1) {
            markCatPeisNowModle = markCatPeis.get(position - 1);
            // The row's flags choose the dialog. isexigence "1" opens the urgent layout with pagJi
            // 3. Otherwise ispushtovendor "1" opens the league layout with pagJi 2 and a league
            // count lookup. Any other row opens the normal layout with pagJi 1.
            if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position - 1).getIsexigence()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                // show() runs before the content view is set; then the window is stretched to the
                // display size, and FLAG_ALT_FOCUSABLE_IM is cleared so the EditTexts in the
                // custom view can bring up the keyboard.
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                // onClickListener3 wires the dialog now with the cached prices. GtHistoryMoney
                // wires it again once fresh prices arrive, because pagJi 3 routes there.
                onClickListener3(view1, dialog,1);
                getHistoryMoney(view1, dialog,1);
            }else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position - 1).getIspushtovendor()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                // League rows are wired here and again by GtHistoryMoney and GetMengNums. The
                // dialog ends up showing whichever values were cached when the last of these calls
                // ran.
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog,1);
                getMengNums(view1, dialog);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 1;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog,1);
            }
        }else {
            // In list mode a tap opens that quote: paging restarts, danId is replaced, the title
            // returns to "单号:", and GetMarkCatPeis switches the mode back to details.
            isRefLodPag = 1;
            page = 1;
            xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
            danId = allTrollerys.get(position - 1).id;
            getMarkCatPeis(page, danId);
            danHaoinfo.setVisibility(View.VISIBLE);
            shaoMaLinearAll.setVisibility(View.VISIBLE);
            tv_danHao.setText("单号:");
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Detail mode offers only deletion. The last remaining line cannot be removed here, so the
        // whole quote has to be deleted instead.
        if (xiaLaPag == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //    指定下拉列表的显示数据
            final String[] cities = {"删除"};
            //    设置一个下拉的列表选择项
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // With markCatPeis.size() at most 1 nothing is deleted and the toast points to
                    // deleting the quote.
                    if (markCatPeis.size() <= 1) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "最后一个配件不能删除哦\n" +
                                "可删除此报价单");
                    } else {
                        new SweetAlertDialog(QuotationDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此配件?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        // The index position - 1 is used both to look up the
                                        // server id and in ShanMarkCatPei, which removes that same
                                        // index locally after success.
                                        shanMarkCatPei(markCatPeis.get(position - 1).getId().toString(), position - 1);
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(final SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            builder.show();
        } else {

            // List mode offers "通知配货" (baoJiaInfo with tag 1, after which the list reloads) and
            // deletion of the pressed quote.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            //    指定下拉列表的显示数据
            final String[] cities = {"通知配货", "删除"};
            //    设置一个下拉的列表选择项
            builder.setItems(cities, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cities is a fixed two-entry array, so this test passes; which 0 means notify
                    // and 1 means delete.
                    if (cities.length == 2) {
                        if (which == 0) {
                            //通知配货
                            baoJiaInfo(1, allTrollerys.get(position - 1).id);
                        } else {
                            new SweetAlertDialog(QuotationDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此报价单?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            shanMarkCatTui(allTrollerys.get(position - 1).id, position - 1);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sDialog) {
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

        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;
    }

    /**
     * Shows relative02 when the list is dragged down and hides it when dragged up, judged by the
     * first child's top within one item. Moving to another item only logs the direction and resets
     * the top reference.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getChildAt(0) != null) {
            int currentFirstVisibleItem = firstVisibleItem;//当前可见item的index
            int currentFirstViewTop = view.getChildAt(0).getTop();//当前可见item的top位置
            if (currentFirstVisibleItem != mLastFirstPostion) {//先对整个item的index进行判断，不是同一个item直接判断向上/向下
                if (currentFirstVisibleItem > mLastFirstPostion)
                    Log.e("cs", "--->down");
                else
                    Log.e("cs", "--->up");
                mLastFirstTop = currentFirstViewTop;
            } else {//同一item的判断top距离，更加平滑细腻
                // Example: the last top was -20 and now it is -5. If 15 exceeds touchSlop, the top
                // grew, so relative02 is shown and -5 becomes the new reference; a smaller change
                // leaves both untouched.
                int distance = Math.abs(currentFirstViewTop - mLastFirstTop);
                if (distance > touchSlop) {
                    if (currentFirstViewTop > mLastFirstTop) {
                        relative02.setVisibility(View.VISIBLE);
                    } else if (currentFirstViewTop < mLastFirstTop) {
                        relative02.setVisibility(View.GONE);
                    }
                    mLastFirstTop = currentFirstViewTop;
                }
            }

            mLastFirstPostion = currentFirstVisibleItem;
        }
    }


    /**
     * Pull-down reloads page 1 of whichever list is showing. isRefLodPag or isRefLodPagTui 1 makes
     * the reply replace the list rather than append to it.
     */
    @Override
    public void onRefresh() {
        if (xiaLaPag == 1) {
            page = 1;
            isRefLodPag = 1;
            getMarkCatPeis(1, danId);
        }
        else {
            pageTui = 1;
            isRefLodPagTui = 1;
            getMarkCatNums(1);
        }
    }

    /**
     * Pre-increments the page, so page 1 becomes 2 before the request. A value of 2 in the flag
     * makes the reply append.
     */
    @Override
    public void onLoadMore() {
        if (xiaLaPag == 1) {
            isRefLodPag = 2;
            getMarkCatPeis(++page, danId);
        }
        else {
            isRefLodPagTui = 2;
            getMarkCatNums(++pageTui);
        }
    }
    /**
     * Fetches the customer record (GetCustomerInfo) for keId. GetMartCatTitle fills the header
     * texts and cusIDDis.
     */
    public void getMartCatTitle() {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        new ApiCaller2(new GetMartCatTitle(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * Loads one page of quote danId, 10 rows per page. GetMarkCatPeis reads isRefLodPag to replace
     * or append. Exceptions while building the request are caught and ignored.
     */
    public void getMarkCatPeis(int page, String danId) {
        try {
            showLoadDialog();
            Paramats paramats = new Paramats("SalQuoteAction.GetSalQuoteById", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("id", danId);
            Pager pager = new Pager();
            pager.PageIndex = page;
            pager.PageSize = 10;
            paramats.Pager = pager;
            new ApiCaller2(new GetMarkCatPeis(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

        } catch (Exception e) {
        }
    }
    /**
     * Loads one page of the customer's quotes with state "0" and empty sort, date and number
     * filters. MarkCatTui handles the reply.
     */
    public void getMarkCatNums(int page) {
        Paramats paramats = new Paramats("SalQuoteAction.GetSaleQuoteList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("beginDate", "");
        paramats.setParameter("endDate", "");
        paramats.setParameter("docno", "");
        paramats.setParameter("state", "0");
        paramats.setParameter("customerid", keId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new MarkCatTui(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }
    /**
     * Deletes a whole quote. The id passes through subZeroAndDot before sending, and
     * ShanMarkCatTui removes index position from allTrollerys on success.
     */
    public void shanMarkCatTui(String mid, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.DeleteSalQuoteById", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", StringUtil.subZeroAndDot(mid));
        new ApiCaller2(new ShanMarkCatTui(this, position)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * Deletes one detail line by its id from quote danId. ShanMarkCatPei then updates the lists
     * and totals locally instead of reloading.
     */
    public void shanMarkCatPei(String id, int position) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.DeleteSalQuoteDetailByDetailId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("id", id);
        paramats.setParameter("mid", danId);
        new ApiCaller2(new ShanMarkCatPei(this, position)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Requests price data for a product in a warehouse. pagXiuOrTian 1 takes both from the tapped
     * row; any other value takes saoMaPeiId and cangMaId, for a product being added.
     * GtHistoryMoney then fills the prices and wires the dialog.
     */
    public void getHistoryMoney(View view1, final AlertDialog dialog, int pagXiuOrTian) {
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
        new ApiCaller2(new GtHistoryMoney(this, view1, dialog, pagXiuOrTian)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }
    /**
     * Looks up league data for the tapped league row by its detail id, vendor id and product id.
     * GetMengNums stores the supplier name and count, then wires onClickListener2 again.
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
     * Audits a quote with billType "SO" and state "1". With null data it uses danId and
     * headTable's docno, and on success leaves the screen; with a list row it uses that row and
     * reloads the list. midDis keeps the id for a retry through the distribution dialog.
     */
    public void shenHeInfo(AllTrolleyModle data) {
        midDis = danId;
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
        if (data == null) {
            if (markCatTitles != null && markCatTitles.size() > 0) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
            paramats.setParameter("id", danId);
        } else {
            paramats.setParameter("docno", data.getDocno());
            paramats.setParameter("id", data.getId());
        }
        new ApiCaller2(new ShenHeInfo(this, data == null)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * The danId parameter shadows the field, so the list's long-press can notify a quote other
     * than the open one. tag decides in BaoJiaInfo whether to leave the screen or reload the quote
     * list.
     */
    public void baoJiaInfo(int tag, String danId) {
        showLoadDialog("正在通知配货！");
        Paramats paramats = new Paramats("SalQuoteAction.CheckNoticeDeliver", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("auditId", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("auditName", mUser.username);
        paramats.setParameter("mid", danId);
        new ApiCaller2(new BaoJiaInfo(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * Wires the normal-line dialog: price and quantity are prefilled from the tapped row, the last
     * sale price and a price popup are offered, and getXiuPeis is sent after validation. It may
     * run more than once per dialog; each run replaces the listeners and the prefilled text.
     */
    public void onClickListener1(View view1, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);
        TextView ok, cancle, oldMoney;
        ok = (TextView) view1.findViewById(R.id.ok);
        cancle = (TextView) view1.findViewById(R.id.cancle);
        oldMoney = (TextView) view1.findViewById(R.id.oldMoney);
        EditText numsEdit, xiaoshouEdit;
        numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);
        ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        relative02.setOnClickListener(this);
        oldMoney.setText(shangShouJia);
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        numsEdit.setText(markCatPeisNowModle.getQty().toString());
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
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
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard, then opens a new popup under the price field, as wide as the
                // last-price row plus the field, listing the price names and amounts.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View view = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView menulist = (ListView) view.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) view.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) view.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) view.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new QuotationDetailsActivity.MyAdapter1();
                menulist.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(view, relative02.getWidth() + xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true); // 设置popupwindow可点击
                popupW.setOutsideTouchable(true); // 设置popupwindow外部可点击
                popupW.setFocusable(true);
                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the sales history for this product and customer; the customer name
                        // comes from headTable row 0.
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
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
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Copies the chosen amount. The index matches the popup row because
                        // MyAdapter1 counts listValuesMomey.
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rules: both fields must be non-empty, the quantity text must not be "0", and the
                // price must parse above zero. Example: "2" and "15.5" send getXiuPeis; "2" and
                // "abc" fails to parse and shows the format toast; "0" and "15" shows the zero
                // toast.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString())||Double.parseDouble(xiaoshouEdit.getText().toString()) <=0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能修改为0！");
                        }else {
                            getXiuPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");
                    }

                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    // 修改扫描配件
    public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog) {
        // Saves the quantity and price of a normal line with isexigence "0" and discountRate
        // "100"; the typed price goes as both price and orprice. GetXiuPeis closes the dialog and
        // reloads page 1 on success.
        showLoadDialog();

        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("isexigence", "0");
        paramats.setParameter("mid", markCatPeisNowModle.getId().toString());
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("price", xiaoPic);
        paramats.setParameter("orprice", xiaoPic);
        paramats.setParameter("discountRate", "100");
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());

        new ApiCaller2(new GetXiuPeis(QuotationDetailsActivity.this, dialog)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }

    /**
     * Wires the league-line dialog. The supplier name (in a disabled field) and the available
     * count come from GetMengNums; the purchase price is prefilled with shangJinJia and focused,
     * and the sale price and quantity come from the tapped row. OK sends getXiuMengPeis.
     */
    public void onClickListener2(View view2, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        RelativeLayout layout1 = (RelativeLayout) view2.findViewById(R.id.relative022);
        TextView okView = (TextView) view2.findViewById(R.id.ok);
        TextView cancelView = (TextView) view2.findViewById(R.id.cancle);

        TextView oldJinJiaView = (TextView) view2.findViewById(R.id.oldCaiMoney);// 上次进价

        TextView oldShouJiaView = (TextView) view2.findViewById(R.id.oldMoney);// 上次售价

        final TextView keYongView = (TextView) view2.findViewById(R.id.keyong);// 可用量

        ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);

        final EditText gongYingShangEdit = (EditText) view2.findViewById(R.id.gongYingShangEdit);

        final EditText jinJiaEdit = (EditText) view2.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();

        final EditText numsEdit = (EditText) view2.findViewById(R.id.numsEdit);

        final EditText xiaoshouEdit = (EditText) view2.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setText(mengDanName);
        keYongView.setText(mengDanNums);
        gongYingShangEdit.setEnabled(false);

        jinJiaEdit.setText(shangJinJia);

        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        oldJinJiaView.setText(shangJinJia);
        oldShouJiaView.setText(shangShouJia);

        numsEdit.setText(markCatPeisNowModle.getQty().toString());

        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // layout1 refills the purchase price with shangJinJia, just as relative02 refills the sale
        // price with shangShouJia.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the normal dialog. The purchase price is sent as typed and may be
                // empty.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {

                        if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能修改为0！");
                        } else {
                            getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");

                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);


                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                //自定义布局Layout
                View layout2 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView listView1 = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView1.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);
                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);

                popupW.showAsDropDown(xiaoshouEdit, 0, 0);
                // These history links open their screens without product or customer extras and
                // leave the popup open.
                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);

                        startActivity(intent);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);

                        startActivity(intent);

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Updates a league line through "EditSaleOrderDetial" with the line id, product id, quantity,
     * sale price and purchase price. GetXiuMengPeis reloads page 1 on success.
     */
    public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);

        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());//配件ID

        paramats.setParameter("id", markCatPeisNowModle.getId().toString());//主表ID

        paramats.setParameter("qty", nums);// 数量

        paramats.setParameter("price", xiaoPic);//  销售价格

        paramats.setParameter("purPrice", jinJiapic);// 进价



        new ApiCaller2(new GetXiuMengPeis(QuotationDetailsActivity.this, dialog, nums, xiaoPic)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }


    // 修改配件或者添加自定义配件
    public void onClickListener3(View view1, final AlertDialog dialog, final int pagXiuOrTian) {
        // Wires the urgent dialog in mode 1 (edit the tapped line) or mode 2 (add the scanned
        // product). Edit prefills the line's quantity and price; add leaves the quantity empty and
        // sets the price to "0.0", which must be changed because prices at or below zero are
        // refused.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final EditText jinJiaEdit = (EditText) view1.findViewById(R.id.jinJiaEdit);
        final TextView oldJinJiaView = (TextView) view1.findViewById(R.id.oldCaiMoney); // 上次进价

        RelativeLayout layout1 = (RelativeLayout) view1.findViewById(R.id.relative022);
        final EditText numsEdit = (EditText) view1.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) view1.findViewById(R.id.xiaoshouEdit);

        final TextView oldShouJiaView = (TextView) view1.findViewById(R.id.oldMoney);// 上次售价
        final RelativeLayout relative02 = (RelativeLayout) view1.findViewById(R.id.relative02);
        final ImageView xiaLaImage = (ImageView) view1.findViewById(R.id.xiaLaImage);
        TextView okView = (TextView) view1.findViewById(R.id.ok);
        TextView cancelView = (TextView) view1.findViewById(R.id.cancle);

        // The activity is set as listener first. Cancel, OK and both old-price labels get their
        // own listeners further down, which replace it.
        layout1.setOnClickListener(this);
        relative02.setOnClickListener(this);
        oldShouJiaView.setOnClickListener(this);
        oldJinJiaView.setOnClickListener(this);
        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        oldJinJiaView.setText(shangJinJia);
        oldShouJiaView.setText(shangShouJia);
        // 修改配件
        if (pagXiuOrTian == 1) {
            numsEdit.setText(markCatPeisNowModle.getQty().toString());
        } else {// 添加自定义配件
            numsEdit.setText("");

        }
        jinJiaEdit.setText(shangJinJia);
        if (pagXiuOrTian == 1) {
            xiaoshouEdit.setText(markCatPeisNowModle.getPrice());
        } else {// 添加自定义配件
            xiaoshouEdit.setText("0.0");

        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        oldShouJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoshouEdit.setText(shangShouJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        oldJinJiaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jinJiaEdit.setText(shangJinJia);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Mode 1 sends getXiuJiPeis and mode 2 sends getTianJiPeis. Both refuse
                    // quantity "0" and a price at or below zero, and a non-numeric price lands in
                    // the catch and shows the format toast.
                    if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                        // 修改配件
                        if (pagXiuOrTian == 1) {
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "数量和价格不能修改为0!");
                            } else {
                                getXiuJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        } else {// 添加自定义配件
                            if ("0".equals(numsEdit.getText().toString()) || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {

                                ToastUtil.showToast(QuotationDetailsActivity.this, "数量和价格不能为0!");
                            } else {
                                getTianJiPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                            }
                        }

                    } else {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");

                    }
                } catch (Exception e) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");


                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                //自定义布局Layout
                View layout2 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.pop_menulist, null);
                ListView listView1 = (ListView) layout2.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) layout2.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) layout2.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) layout2.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                listView1.setAdapter(mAdapter1);

                final PopupWindow popupW = new PopupWindow(layout2, relative02.getWidth() + xiaoshouEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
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
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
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
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", markCatPeisNowModle.getProdid().toString());
                        startActivity(intent);
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW.dismiss();

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Saves an urgent line with isexigence "1", the purchase price as oprice, an empty vendorId
     * and discountRate "100"; origin and fitcar come from the tapped row.
     */
    public void getXiuJiPeis(String nums, String xiaoshouPic, String jinJiaPic, final AlertDialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.EditSalQuoteDetailInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
        paramats.setParameter("qty", nums);
        paramats.setParameter("isexigence", "1");
        paramats.setParameter("price", xiaoshouPic);
        paramats.setParameter("oprice", jinJiaPic);
        paramats.setParameter("discountRate", "100");
        paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
        paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
        paramats.setParameter("mid", markCatPeisNowModle.getId().toString());
        paramats.setParameter("vendorId", "");
        new ApiCaller2(new GetXiuJiPeis(QuotationDetailsActivity.this, dialog)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
    }
    //添加自定义配件
    public void getTianJiPeis(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        // Adds an urgent line to quote danId, which is "" when no quote exists yet. Header values
        // are read from the preferences the add buttons wrote, and the text values are URL-decoded
        // as UTF-8. prodarea and deliveryaddr both come from "adress1". Any exception is caught
        // and ignored.
        try {
            showLoadDialog();
            SharedPreferencesHelper sp1 = new SharedPreferencesHelper(QuotationDetailsActivity.this);

            Paramats paramats = new Paramats("SalQuoteAction.AddSalQuoteDetail", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("isexigence", "1");//  扫描配件为0 否则为1
            paramats.setParameter("mid", danId);// 主表id
            paramats.setParameter("customerId", keId);// 客户ID
            paramats.setParameter("prodId", saoMaPeiId);// 配件ID
            paramats.setParameter("whid", cangMaId);// 仓库id
            paramats.setParameter("qty", nums);// 数量
            paramats.setParameter("orderPrice", picXiaoShou);// 价格
            paramats.setParameter("purPrice", jinJia);
            paramats.setParameter("discountrate", "100");
            paramats.setParameter("prodarea", URLDecoder.decode(sp1.getString("adress1"), "utf-8"));
            paramats.setParameter("fitcar", markCatPeisNowModle != null ? markCatPeisNowModle.getFitcar() : "");
            paramats.setParameter("stkid","");


            paramats.setParameter("paymentid",sp1.getString("jieId1"));
            paramats.setParameter("decamt",sp1.getString("zeRangMoney1"));
            paramats.setParameter("deliverid",sp1.getString("songId1"));
            paramats.setParameter("departmentid",sp1.getString("str_departmentId1"));
            paramats.setParameter("departmentname",sp1.getString("str_department1"));
            paramats.setParameter("deliveryaddr",URLDecoder.decode(sp1.getString("adress1"),"utf-8"));
            paramats.setParameter("remarks",URLDecoder.decode(sp1.getString("remark1"),"utf-8"));
            paramats.setParameter("logisticsid",sp1.getString("wuId1"));
            paramats.setParameter("logisticsname",URLDecoder.decode(sp1.getString("wuName1"),"utf-8"));
            new ApiCaller2(new QuotationDetailsActivity.GetTianJiPeis(QuotationDetailsActivity.this, dialog, nums, picXiaoShou)).entrace(Constant.getErpUrl(this), paramats, QuotationDetailsActivity.this, false);
        } catch (Exception e) {


        }
    }



    /**
     * Sends a code together with the header fields, danId and, once loaded, docno. SaoInfo handles
     * the reply, which can add the product, create the quote, report nothing found or ask for a
     * warehouse.
     */
    public void saoInfo(String barCode) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalQuoteAction.ScanProductForQuote", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("mid", danId);

        if (markCatTitles != null && markCatTitles.size() > 0) {
            if (!StringUtil.isEmpty(markCatTitles.get(0).getDocno())) {
                paramats.setParameter("docno", markCatTitles.get(0).getDocno());
            }
        }
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentid", jieId);
        paramats.setParameter("departmentid", str_departmentId);  //部门
        paramats.setParameter("departmentname", str_department);  //部门
        paramats.setParameter("accid", "");
        paramats.setParameter("acccustomerid", "");//自由项
        paramats.setParameter("decamt", zeRangMoney);
        paramats.setParameter("deliverid", songId);



        paramats.setParameter("deliveryaddr", adress);
        paramats.setParameter("remarks", remark);
        paramats.setParameter("logisticsid", wuId);  //物流公司-ID
        paramats.setParameter("logisticsname", wuName);
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        // The lock state is read from the icon. When the background matches R.mipmap.suo, cangMaId
        // goes as whId. Otherwise it goes only once after the picker's plain confirm (booMa), and
        // whId is "" in every other case.
        if (cangName.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.suo).getConstantState())) {
            paramats.setParameter("whId", cangMaId);
            Log.e("手机助手打印--","有锁");
        } else {
            if (booMa) {
                paramats.setParameter("whId", cangMaId);
                booMa = false;
            } else {
                paramats.setParameter("whId", "");
            }
            Log.e("手机助手打印--","没锁");
        }
        new ApiCaller2(new SaoInfo(this)).entrace(
                Constant.getErpUrl(this), paramats,
                this, false);
    }



    /**
     * Wires the multi-warehouse picker. "queding" uses the selected warehouse for one scan, and
     * "quedingsuo" also locks it by setting the icon and the name; both send barcode again.
     * selectCangPosition keeps the last pick and is 0 before any pick.
     */
    public void onClickListener4(View viewS, final Dialog dialog) {
        ListView listView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView get = (TextView) viewS.findViewById(R.id.queding);
        TextView get1 = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView cancle = (TextView) viewS.findViewById(R.id.quxiao);
        listView.setFocusable(false);

        mAdapter2 = new
                MyAdapter2();
        listView.setAdapter(mAdapter2);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the chosen warehouse id and sets booMa, so saoInfo sends it this once
                // even if the lock icon is open.
                cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                booMa = true;
                saoInfo(barcode);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        get1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking sets the icon to R.mipmap.suo, which saoInfo checks, so the chosen
                // warehouse is sent with every later scan.
                cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                cangName.setBackgroundDrawable(getResources().
                        getDrawable(R.mipmap.suo));
                selectNowCangName = saoMaCangModles.get(selectCangPosition).getStorename();
                saoInfo(barcode);

                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Wires the league add dialog for a scanned product. Supplier, price and stock labels come
     * from the sao* fields; the purchase price is prefilled with shangJinJia, the sale price with
     * saoMengSouJia, and the quantity is empty. From here the user can switch to the urgent
     * dialog, search other suppliers, or add.
     */
    public void onClickListener2_2(View view2, final AlertDialog dialog) {
        RelativeLayout relativeLing = (RelativeLayout) view2.findViewById(R.id.relative20);
        //价格 当前 根据供应商配件 公司，其他
        final RelativeLayout relative02 = (RelativeLayout) view2.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view2.findViewById(R.id.relative022);

        TextView ok = (TextView) view2.findViewById(R.id.ok);
        TextView cancle = (TextView) view2.findViewById(R.id.cancle);
        TextView getName1 = (TextView) view2.findViewById(R.id.dangqian);
        TextView getName2 = (TextView) view2.findViewById(R.id.gongsi);
        TextView getName3 = (TextView) view2.findViewById(R.id.jiage);
        TextView getName4 = (TextView) view2.findViewById(R.id.kucun);
        TextView getName5 = (TextView) view2.findViewById(R.id.qita);
        TextView getName6 = (TextView) view2.findViewById(R.id.keyong);
        TextView getName6_1 = (TextView) view2.findViewById(R.id.xialaround);
        getName6_1.setBackgroundColor(Color.parseColor("#FF0000"));
        final TextView getName7 = (TextView) view2.findViewById(R.id.jijian);
        final TextView oldCaiMoney = (TextView) view2.findViewById(R.id.oldCaiMoney);
        final TextView oldXiaoMoney = (TextView) view2.findViewById(R.id.oldMoney);
        final ImageView get3 = (ImageView) view2.findViewById(R.id.gou);
        final ImageView xiaLaImage = (ImageView) view2.findViewById(R.id.xiaLaImage);

        //供应商
        final EditText get2 = (EditText) view2.findViewById(R.id.gongYingShangEdit);
        //进价
        final EditText get4 = (EditText) view2.findViewById(R.id.jinJiaEdit);
        get4.requestFocus();

        //数量
        final EditText get5 = (EditText) view2.findViewById(R.id.numsEdit);
        //销售价格
        final EditText get6 = (EditText) view2.findViewById(R.id.xiaoshouEdit);

        get2.setEnabled(false);

        relativeLing.setVisibility(View.VISIBLE);

        getName7.setVisibility(View.VISIBLE);

        getName2.setText(saoMmengName);
        getName6.setText(saoMengKuCun);
        getName3.setText(saoMengSouJia);

        getName4.setText(saoMengKuCun);
        get2.setText(saoMmengName);
        get4.setText(shangJinJia);
        get5.setText("");
        get6.setText(saoMengSouJia);
        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        //进价 上次销售价前面的单选框
        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last-price labels are rewritten here, not the edit fields.
                oldCaiMoney.setText(shangJinJia);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //上次销售价单选框点击事件
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText(shangShouJia);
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

        // Switches to the urgent dialog in add mode (2). pagJi 3 makes GtHistoryMoney wire it
        // again once the prices for saoMaPeiId arrive.
        getName7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                //记件
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuotationDetailsActivity.this, R.style.Theme_Transparent);
                final View view1 = LayoutInflater.from(
                        QuotationDetailsActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);

                final AlertDialog dialog1 = builder.show();
                Display d = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialog1.getWindow().getAttributes();

                //高度自己调整
                p.width = d.getWidth();
                p.height = d.getHeight();
                dialog1.getWindow().setAttributes(p);
                dialog1.getWindow().setContentView(view1);
                dialog1.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                onClickListener3(view1, dialog1, 2);
                getHistoryMoney(view1, dialog1, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

//销售价下拉：历史价格列表
        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                View viewPopuu = LayoutInflater.from(
                        QuotationDetailsActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView listView = (ListView) viewPopuu.findViewById(R.id.menulist);
                LinearLayout linearAll = (LinearLayout) viewPopuu.findViewById(R.id.linearall);
                //销售历史
                TextView xiaoshou = (TextView) viewPopuu.findViewById(R.id.xiaoshoulishi);
                //采购历史
                TextView caigou = (TextView) viewPopuu.findViewById(R.id.caigoulishi);

                linearAll.setVisibility(View.VISIBLE);

                mAdapter1 = new
                        MyAdapter1();
                listView.setAdapter(mAdapter1);
                final PopupWindow popupW = new PopupWindow(viewPopuu,
                        relative02.getWidth() + get6.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW.setAnimationStyle(R.style.PopupAnimationDown);

                popupW.update();
                popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

                popupW.setTouchable(true);
                popupW.setOutsideTouchable(true);
                popupW.setFocusable(true);

                popupW.showAsDropDown(get6, 0,
                        0);
                xiaoshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5 = new Intent(
                                QuotationDetailsActivity.this,
                                MarketCatLieBiaoSearchActivity.class);
                        intent5.putExtra("keId", keId);
                        intent5.putExtra("peiId", saoMaPeiId);
                        intent5.putExtra("keName", keNameDiBu.getText().toString());

                        startActivity(intent5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5 = new Intent(
                                QuotationDetailsActivity.this,
                                MarketCatCaiSearchActivity.class);
                        intent5.putExtra("peiId", saoMaPeiId);

                        startActivity(intent5);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        get6.setText(listValuesMomey.get(i).toString());

                        popupW.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

//填写联盟商品
        getName5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the league search with the drawing number and customer. The chosen
                // supplier returns as request 235, and onActivityResult then opens
                // onClickListener2_New.
                Intent intent5 = new Intent(
                        QuotationDetailsActivity.this,
                        MarketCatLieBiaoMengActivity.class);
                intent5.putExtra("tuHao", saoTuHao);
                intent5.putExtra("keId", keId);
                startActivityForResult(intent5, 235);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加配件
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as the other dialogs; getTianMengPeis receives the typed purchase
                // price, which may be empty.
                if (!"".equals(get5.getText().toString()) && !"".equals(get6.getText().toString())) {
                    try {
                        if ("0".equals(get5.getText().toString()) || Double.parseDouble(get6.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为0！");
                        } else {
                            getTianMengPeis(get5.getText().toString(), get6.getText().toString(), get4.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Adds a league product to quote danId. The header comes from preferences (not decoded here),
     * the product data from the sao* fields, and the sale price goes as both orPrice and price.
     */
    public void getTianMengPeis(String num, String jiage, String jieJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
        Paramats paramats = new Paramats(
                "SalesOrderAction.InsertLeagueProductDetail",
                mUser.rentid);

        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);


        paramats.setParameter("customerId", keId);//客户id
        paramats.setParameter("paymentId", sharedPreferencesHelper.getString("jieId1"));//结算方式
        paramats.setParameter("decAmt", sharedPreferencesHelper.getString("zeRangMoney1"));//折让金额
        paramats.setParameter("deliverId", sharedPreferencesHelper.getString("songId1"));//送货人id
        paramats.setParameter("departmentid", sharedPreferencesHelper.getString("str_departmentId1"));//部门
        paramats.setParameter("departmentname", sharedPreferencesHelper.getString("str_department1"));//部门
        paramats.setParameter("deliveryAddr", sharedPreferencesHelper.getString("adress1"));//送货地址
        paramats.setParameter("remarks", sharedPreferencesHelper.getString("remark1"));//备注
        paramats.setParameter("mid", danId);//单据id
        paramats.setParameter("logisticsId", sharedPreferencesHelper.getString("wuId1"));//物流公司id
        paramats.setParameter("logisticsName", sharedPreferencesHelper.getString("wuName1"));//物流公司名字

        paramats.setParameter("receiver", sharedPreferencesHelper.getString("shouHuoRen1"));//收件人
        paramats.setParameter("receiverPhone", sharedPreferencesHelper.getString("shouHuoPhone1"));//收件人电话

        paramats.setParameter("prodId", saoMaPeiId);
        paramats.setParameter("whid", saoMoRenWhid);
        paramats.setParameter("prodCode", saoPeiBianMa);
        paramats.setParameter("prodName", saoPeiMingCheng);
        paramats.setParameter("fitcar", saoPeiMingCheng);
        paramats.setParameter("spec", saoPeiGuiGe);
        paramats.setParameter("drowingNo", saoTuHao);
        paramats.setParameter("vendorId", saoMaGongId);
        paramats.setParameter("qty", num);
        paramats.setParameter("orPrice", jiage);
        paramats.setParameter("price", jiage);

        // purPrice is sent only when typed; otherwise the parameter is left out entirely.
        if (!StringUtil.isEmpty(jieJia)) {
            paramats.setParameter("purPrice", jieJia);
        }

        paramats.setParameter("brandName", saoPinPai);
        paramats.setParameter("unitName", saoDanWei);
        paramats.setParameter("prodArea", saoCanDi);

        paramats.setParameter("vendorXpartsId", saoMengXunPeiId);

        paramats.setParameter("ispayfirst", sharedPreferencesHelper.getString("ispayfirst"));

        new ApiCaller2(new GetTianMengPeis(this, dialog, num, jiage)).entrace(
                Constant.getErpUrl(QuotationDetailsActivity.this), paramats,
                QuotationDetailsActivity.this, false);
    }

    /**
     * Dispatches results: 216 is the header editor (reloads header and details), 99 is the camera
     * scan (code in "productId"), and 235 is the league search (opens onClickListener2_New). Any
     * other request or result code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 216 && resultCode == RESULT_OK) {
            String keIdGet = data.getStringExtra("keId");
            if (!"".equals(keIdGet)) {
                keId = keIdGet;
            }
            getMartCatTitle();
            getMarkCatPeis(page, danId);
        }
        else if (requestCode == 99 && resultCode == RESULT_OK) {
            barcode = data.getStringExtra("productId");
            // A null "productId" means the camera returned nothing, and only a toast is shown.
            if (barcode != null) {
                saoInfo(barcode);
                Log.e("手机助手打印--","扫码扫到的---"+ barcode);
                editText.setText("");
                editText.setText(barcode);

            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 235 && resultCode == RESULT_OK) {
            // The serializable extra replaces mengOtherModle before the dialog below reads it.
            mengOtherModle = (MengOtherModle) data.getSerializableExtra("mengOtherModle");
            //询价页面点击事件

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    QuotationDetailsActivity.this, R.style.Theme_Transparent);
            final View view3 = LayoutInflater.from(
                    QuotationDetailsActivity.this).inflate(
                    R.layout.dialog_markcatlianmeng2, null);
            //询价页面
            final AlertDialog dialog2 = builder.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();

            //高度自己调整
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog2.getWindow().setAttributes(p);
            dialog2.getWindow().setContentView(view3);
            dialog2.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


            // pagJi 2 is set for consistency with the other league dialogs, although this dialog
            // is wired directly and not through GtHistoryMoney.
            pagJi = 2;
            onClickListener2_New(view3, dialog2);
        }
    }

    /**
     * Wires the league dialog for a supplier picked in the search. Labels come from
     * mengOtherModle; the purchase price and quantity start empty and the sale price comes from
     * the tapped row. The user can switch to urgent add mode, search again (235), or add through
     * getTianMengPeis_New.
     */
    public void onClickListener2_New(View dialogView, final AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);
        TextView ok = (TextView) dialogView.findViewById(R.id.ok);
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);
        TextView dangqian = (TextView) dialogView.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) dialogView.findViewById(R.id.gongsi);
        TextView jiage = (TextView) dialogView.findViewById(R.id.jiage);
        TextView kucun = (TextView) dialogView.findViewById(R.id.kucun);
        TextView qita = (TextView) dialogView.findViewById(R.id.qita);
        TextView xiala = (TextView) dialogView.findViewById(R.id.xialaround);
        xiala.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) dialogView.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) dialogView.findViewById(R.id.oldCaiMoney);
        TextView oldXiaoMoney = (TextView) dialogView.findViewById(R.id.oldMoney);
        TextView keyong = (TextView) dialogView.findViewById(R.id.keyong);
        ImageView image02 = (ImageView) dialogView.findViewById(R.id.gou);

        ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) dialogView.findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);

        gongYingShangEdit.setEnabled(false);
        gongsi.setText(mengOtherModle.getMengName());
        jiage.setText(mengOtherModle.getMengJiaGe());
        kucun.setText(mengOtherModle.getMengKuCun());
        keyong.setText(mengOtherModle.getMengKuCun());
        gongYingShangEdit.setText(mengOtherModle.getMengName());
        jinJiaEdit.setText("");
        numsEdit.setText("");
        // Reads the sale price from markCatPeisNowModle, so a detail row must have been tapped
        // before this dialog opens.
        xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

        oldCaiMoney.setText(shangJinJia);
        oldXiaoMoney.setText(shangShouJia);

        relative022.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the last-price rows clear their labels rather than refill them.
                oldCaiMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }});
        relative02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oldXiaoMoney.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }});

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Closes this dialog and opens the urgent dialog in add mode. GtHistoryMoney wires that
        // dialog again once the prices for saoMaPeiId and cangMaId arrive.
        jijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AlertDialog.Builder builder_jiajian = new AlertDialog.Builder(
                        QuotationDetailsActivity.this, R.style.Theme_Transparent);
                final View dialogView_jiajian = LayoutInflater.from(QuotationDetailsActivity.this).inflate(
                        R.layout.dialog_markcatjijian, null);
                AlertDialog dialog_jiajian = builder_jiajian.show();
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p_jiajian = dialog_jiajian.getWindow().getAttributes();
                p_jiajian.width = display.getWidth();
                p_jiajian.height = display.getHeight();
                dialog_jiajian.getWindow().setAttributes(p_jiajian);
                dialog_jiajian.getWindow().setContentView(dialogView_jiajian);
                dialog_jiajian.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                onClickListener3(dialogView_jiajian, dialog_jiajian, 2);
                getHistoryMoney(dialogView_jiajian, dialog_jiajian, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                View PopuView1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(
                        R.layout.pop_menulist, null);
                ListView menulist = (ListView) PopuView1.findViewById(R.id.menulist);
                LinearLayout linearall = (LinearLayout) PopuView1.findViewById(R.id.linearall);
                TextView xiaoshoulishi = (TextView) PopuView1.findViewById(R.id.xiaoshoulishi);
                TextView caigoulishi = (TextView) PopuView1.findViewById(R.id.caigoulishi);
                linearall.setVisibility(View.VISIBLE);
                mAdapter1 = new MyAdapter1();
                menulist.setAdapter(mAdapter1);

                final PopupWindow popupW1 = new PopupWindow(PopuView1, relative02.getWidth() + xiaoshouEdit.getWidth(),
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupW1.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupW1.setAnimationStyle(R.style.PopupAnimationDown);
                popupW1.update();
                popupW1.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupW1.setTouchable(true);
                popupW1.setOutsideTouchable(true);
                popupW1.setFocusable(true);
                popupW1.showAsDropDown(xiaoshouEdit, 0, 0);

                xiaoshoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoSearchActivity.class);
                        intent.putExtra("keId", keId);
                        intent.putExtra("peiId", saoMaPeiId);
                        intent.putExtra("keName", keNameDiBu.getText().toString());
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                caigoulishi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatCaiSearchActivity.class);
                        intent.putExtra("peiId", saoMaPeiId);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                menulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        xiaoshouEdit.setText(listValuesMomey.get(position).toString());
                        popupW1.dismiss();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Starts another league search without closing this dialog, so a new result opens a second
        // dialog over it.
        qita.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuotationDetailsActivity.this, MarketCatLieBiaoMengActivity.class);
                intent.putExtra("tuHao", saoTuHao);
                intent.putExtra("keId", keId);
                startActivityForResult(intent, 235);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if ("0".equals(numsEdit.getText().toString())
                                || Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
                            ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为0！");
                        } else {

                            getTianMengPeis_New(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(),
                                    jinJiaEdit.getText().toString(), dialog);
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(QuotationDetailsActivity.this, "数据格式不正确！");

                    }
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adds the supplier picked in the league search. Product, warehouse, supplier and league ids
     * come from mengOtherModle, and the header comes from preferences. fitcar and spec are sent
     * empty, the sale price goes as orPrice and price, and purPrice only when typed.
     */
    public void getTianMengPeis_New(String nums, String picXiaoShou, String jinJia, final AlertDialog dialog) {
        showLoadDialog();
        SharedPreferencesHelper mSharedHelper = new SharedPreferencesHelper(this);
        Paramats paramats = new Paramats("SalesOrderAction.InsertLeagueProductDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentId", mSharedHelper.getString("jieId1"));
        paramats.setParameter("decAmt", mSharedHelper.getString("zeRangMoney1"));
        paramats.setParameter("deliverId", mSharedHelper.getString("songId1"));
        paramats.setParameter("departmentid", mSharedHelper.getString("str_departmentId1"));
        paramats.setParameter("departmentname", mSharedHelper.getString("str_department1"));
        paramats.setParameter("deliveryAddr", mSharedHelper.getString("adress1"));
        paramats.setParameter("remarks", mSharedHelper.getString("remark1"));

        paramats.setParameter("mid", danId);
        paramats.setParameter("logisticsId", mSharedHelper.getString("wuId1"));
        paramats.setParameter("logisticsName", mSharedHelper.getString("wuName1"));
        paramats.setParameter("receiver", mSharedHelper.getString("shouHuoRen1"));
        paramats.setParameter("receiverPhone", mSharedHelper.getString("shouHuoPhone1"));

        paramats.setParameter("prodId", mengOtherModle.getNewPeiId());// 商品ID
        paramats.setParameter("whid", mengOtherModle.getCangId());// 仓库id
        paramats.setParameter("prodCode", mengOtherModle.getPeiBianMa());// 编码
        paramats.setParameter("prodName", mengOtherModle.getPeiName());// 配件名称
        paramats.setParameter("fitcar", "");// 适合车型
        paramats.setParameter("spec", ""); // 配件规格
        paramats.setParameter("drowingNo", mengOtherModle.getTuHao());// 图号
        paramats.setParameter("vendorId", mengOtherModle.getGongId());// 供应商ID
        paramats.setParameter("qty", nums);// 数量
        paramats.setParameter("orPrice", picXiaoShou);
        paramats.setParameter("price", picXiaoShou);
        if (!StringUtil.isEmpty(jinJia)) {
            paramats.setParameter("purPrice", jinJia);
        }
        paramats.setParameter("brandName", mengOtherModle.getPinPai());// 品牌名称
        paramats.setParameter("unitName", mengOtherModle.getDanWei());// 单位
        paramats.setParameter("prodArea", mengOtherModle.getCanDi());// 产地
        paramats.setParameter("vendorXpartsId", mengOtherModle.getLianXunId());// 联迅ID
        paramats.setParameter("ispayfirst", mSharedHelper.getString("ispayfirst"));
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetTianMengPeis_New(this, dialog, nums, picXiaoShou));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Name and amount views of one price popup row.
     */
    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }

    /**
     * Lists saoMaCangModles with their "可用数" counts. The selection state lives in users rather
     * than in the views, so recycled rows are restyled from users on every getView.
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
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.item_saomacang,
                        null);
                holder2.select = (ImageView) convertView.findViewById(R.id.select);
                holder2.cangName = (TextView) convertView.findViewById(R.id.cangName);
                holder2.keyong = (TextView) convertView.findViewById(R.id.keyong);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            final ViewHolder2 holder3 = holder2;

            // Single selection. If the row's tick is already visible, the row is only marked
            // again. Otherwise every row is reset and this one marked. Example with three
            // warehouses and a tap on index 2: users[2] gets the tick, size 15 and #339900; the
            // others lose the tick and go back to 12 and #333333; selectCangPosition becomes 2.
            holder2.cangName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder3.select.getVisibility() == View.VISIBLE) {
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
            holder2.keyong.setText("可用数：" + saoMaCangModles.get(position).getCansale());

            // Tick, sizes and colours are applied from users on every call, so a row taken over by
            // the recycler shows its own state.
            holder2.select.setVisibility(users.get(position).imageVisible);
            holder2.cangName.setTextSize(users.get(position).cangSize);
            holder2.cangName.setTextColor(Color.parseColor(users.get(position).cangYanSe));
            holder2.keyong.setTextSize(users.get(position).keYongSize);
            holder2.keyong.setTextColor(Color.parseColor(users.get(position).keYongYanSe));

            return convertView;
        }
    }

    class ViewHolder2 {
        TextView cangName, keyong;
        ImageView select;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Reply to getTianMengPeis_New. On State 1 a new quote id from the first Items entry replaces
     * an empty danId and the current page reloads. Other states show Message and close the dialog;
     * failures also close it.
     */
    private class GetTianMengPeis_New extends DefaultHttpCallback {
        String nums = "", picXiaoShou = "";
        AlertDialog dialog;

        public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums2, String picXiaoShou2) {
            super(context);
            this.dialog = dialog;
            nums = nums2;
            picXiaoShou = picXiaoShou2;
        }

        @Override
        public void onResponseSuccess(String response) {
            JSONObject jsonObject;
            try {
                dismissLoadDialog();
                jsonObject = new JSONObject(response);
                if (jsonObject.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONObject jsonArray = (JSONObject) jsonObject.getJSONArray("Items").get(0);
                        danId = jsonArray.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {

                        getMarkCatPeis(page, danId);
                    }

                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, jsonObject.getString("Message"));
                    dialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String error) {
            ReturnValue returnValue = GsonUtil.getPerson(error, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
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
     * View slots for both row kinds. One inflated layout holds a detail block and a quote block,
     * and getView makes one of them visible.
     */
    class ViewHoler {
        LinearLayout linearNoXiaLa;
        TextView danInfo;
        TextView nums;
        TextView nums1;
        TextView danInfo1;
        TextView cang;
        TextView mengName;
        LinearLayout linearOkXiaLa;
        TextView danInfoOk;
        TextView numsOk;
        TextView danInfo1Ok;
        TextView guanLiYuan;
        TextView time;
        TextView dingName;
        TextView danInfo1Ok5;
    }

    /**
     * Row count and content follow xiaLaPag, so the same adapter serves both lists. getItem and
     * getItemId are not used and return placeholders.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoler holer = null;
            if (convertView == null) {
                holer = new ViewHoler();
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.item_marketcatfound, null);
                holer.linearNoXiaLa = convertView.findViewById(R.id.linearNoXiaLa);
                holer.danInfo = convertView.findViewById(R.id.danInfo);
                holer.nums = convertView.findViewById(R.id.nums);
                holer.nums1 = convertView.findViewById(R.id.nums1);
                holer.danInfo1 = convertView.findViewById(R.id.danInfo1);
                holer.cang = convertView.findViewById(R.id.cang);
                holer.mengName = convertView.findViewById(R.id.mengName);
                holer.linearOkXiaLa = convertView.findViewById(R.id.linearOkXiaLa);
                holer.danInfoOk = convertView.findViewById(R.id.danInfoOk);
                holer.numsOk = convertView.findViewById(R.id.numsOk);
                holer.danInfo1Ok = convertView.findViewById(R.id.danInfo1Ok);
                holer.guanLiYuan = convertView.findViewById(R.id.guanLiYuan);
                holer.time = convertView.findViewById(butterknife.R.id.time);
                holer.dingName = convertView.findViewById(R.id.dingName);
                holer.danInfo1Ok5 = convertView.findViewById(R.id.danInfo1Ok5);
                convertView.setTag(holer);
            } else {
                holer = (ViewHoler) convertView.getTag();
            }

            if (xiaLaPag == 1) {
                holer.linearNoXiaLa.setVisibility(View.VISIBLE);
                holer.linearOkXiaLa.setVisibility(View.GONE);
                holer.danInfo.setText(markCatPeis.get(position).getProdcode() + "  " + markCatPeis.get(position).getProdname());
                // An empty price shows a formatted zero; otherwise subZeroAndDot trims the value
                // before display.
                if ("".equals(markCatPeis.get(position).getPrice())) {
                    String s2 = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    holer.nums.setText(s2);
                } else {
                    String s = StringUtil.subZeroAndDot(markCatPeis.get(position).getPrice().toString());
                    holer.nums.setText(s);
                }
                holer.nums1.setText(markCatPeis.get(position).getQty().toString());
                holer.danInfo1.setText(markCatPeis.get(position).getProdarea() + "  "
                        + markCatPeis.get(position).getSpec() + "  " + markCatPeis.get(position).getDrowingno());
                holer.cang.setText(markCatPeis.get(position).getStorename());
                // "急" marks urgent lines (isexigence "1" after subZeroAndDot) and "自" marks every
                // other line.
                if (StringUtil.isSame("1", StringUtil.subZeroAndDot(markCatPeis.get(position).getIsexigence()))) {
                    holer.mengName.setText("急");
                } else {
                    holer.mengName.setText("自");
                }
            } else {
                holer.linearNoXiaLa.setVisibility(View.GONE);
                holer.linearOkXiaLa.setVisibility(View.VISIBLE);
                holer.danInfoOk.setText(allTrollerys.get(position).docno);
                holer.numsOk.setText(allTrollerys.get(position).autamt);
                holer.danInfo1Ok.setText("商品" + StringUtil.subZeroAndDot(allTrollerys.get(position).details) + "项，总数量" + StringUtil.subZeroAndDot(allTrollerys.get(position).tlqty));
                holer.guanLiYuan.setText(allTrollerys.get(position).creatername);
                try {
                    // Spacing of the payment, deliverer and logistics line. When payment and
                    // logistics are both "", the three are joined with no gaps. Otherwise, when
                    // the deliverer is "", payment and logistics are joined by two spaces, e.g.
                    // "A", "", "C" gives "A  C". Otherwise all three are separated by two spaces.
                    // Exceptions are caught and ignored.
                    if ("".equals(allTrollerys.get(position).paymentname) && "".equals(allTrollerys.get(position).logisticsname)) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + allTrollerys.get(position).delivername + allTrollerys.get(position).logisticsname);
                    } else if ("".equals(allTrollerys.get(position).delivername)) {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + allTrollerys.get(position).delivername + "  " + allTrollerys.get(position).logisticsname);
                    } else {
                        holer.danInfo1Ok5.setText(allTrollerys.get(position).paymentname + "  " + allTrollerys.get(position).delivername + "  " + allTrollerys.get(position).logisticsname);
                    }
                } catch (Exception e) {

                }
                holer.time.setText(allTrollerys.get(position).dates);
            }
            return convertView;
        }
    }

    /**
     * Reply to saoInfo. Success re-enables the buttons, resets paging and reloads the details,
     * taking danId from the first Items entry when there is one, so a quote created by the scan
     * becomes the current one.
     */
    class SaoInfo extends DefaultHttpCallback {
        public SaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            page = 1;
            isRefLodPag = 1;
            try {
                JSONObject jo = new JSONObject(result);
                if (jo.getJSONArray("Items").length() > 0) {
                    JSONObject jsonObject = (JSONObject) jo.getJSONArray("Items").get(0);
                    danId = jsonObject.getString("Value");
                    getMarkCatPeis(page, danId);
                } else {
                    getMarkCatPeis(page, danId);
                }
                // Once a quote exists, the audit button is hidden and the notify button shown as
                // "通知配货".
                if (!StringUtil.isEmpty(danId)) {
                    shenHe.setVisibility(View.GONE);
                    baoJiaDan.setText("通知配货");
                    baoJiaDan.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                dismissLoadDialog();
                try {
                    JSONObject jb = new JSONObject(result);
                    // State "0" means nothing was found; a toast shows only when a code was
                    // entered. "2" means the code is in several warehouses: the "dtProduct" rows
                    // feed the picker and users is rebuilt to the same length. Any other state
                    // shows Message.
                    String state = jb.getString("State");
                    if ("0".equals(state)) { //未查到
                        if (StringUtil.isEmpty(rv.Message)) {
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "查找不到配件！");
                            }
                        } else {
                            if (!StringUtil.isEmpty(barcode)) {
                                ToastUtil.showToast(QuotationDetailsActivity.this, rv.Message);
                            }


                        }
                    } else if ("2".equals(state)) { //多个仓库
                        ToastUtil.showToast(QuotationDetailsActivity.this, "多条仓库记录！");

                        ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                        saoMaCangModles.clear();
                        saoMaCangModles.addAll(value.getPersons("dtProduct", SaoMaCangModle.class));

                        // users is rebuilt with one unselected entry per warehouse before the
                        // picker opens, because MyAdapter2 indexes both lists together.
                        users.clear();
                        for (int i = 0; i < saoMaCangModles.size(); i++) {
                            User user = new User(View.GONE, 12f, "#333333", 12f, "#333333");
                            users.add(user);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                        View viewS = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_selectcang, null);
                        builder.setView(viewS);
                        AlertDialog dialog = builder.show();
                        onClickListener4(viewS, dialog);

                    } else {
                        ToastUtil.showToast(rv.Message);
                        dismissLoadDialog();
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

    //确认修改
    class GetXiuJiPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuJiPeis(Context context, final AlertDialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            dialog.dismiss();
            dismissLoadDialog();
            // Reloads from the first page with the unchanged document id so the edited row shows
            // the saved values.
            page = 1;
            isRefLodPag = 1;
            getMarkCatPeis(page, danId);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }
    }

    class GetXiuMengPeis extends DefaultHttpCallback {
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
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            dialog.dismiss();
            // Reloads from the first page after the edit. The dialog is dismissed on every response
            // path.
            page = 1;
            isRefLodPag = 1;
            getMarkCatPeis(page, danId);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(QuotationDetailsActivity.this, rv.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(QuotationDetailsActivity.this, getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    /**
     * Reply to getTianJiPeis. State 1 adopts a new quote id when danId was "", reloads the current
     * page and closes the dialog; other states show Message and close it. A JSON error leaves the
     * dialog open.
     */
    private class GetTianJiPeis extends DefaultHttpCallback {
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
                JSONObject jb = new JSONObject(result);
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONObject jsonObject = (JSONObject) jb.getJSONArray("Items").get(0);
                        danId = jsonObject.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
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
     * Handles league adds from getTianMengPeis the same way GetTianJiPeis handles urgent adds.
     */
    private class GetTianMengPeis extends DefaultHttpCallback {
        AlertDialog dialog;
        String nums = "";
        String picXiaoShou = "";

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
                JSONObject jb = new JSONObject(result);
                if (jb.getInt("State") == 1) {
                    ToastUtil.showToast(QuotationDetailsActivity.this, "添加配件成功");
                    if ("".equals(danId)) {
                        JSONObject jsonObject = (JSONObject) jb.getJSONArray("Items").get(0);
                        danId = jsonObject.getString("Value");
                        getMarkCatPeis(page, danId);
                    } else {
                        getMarkCatPeis(page, danId);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast(QuotationDetailsActivity.this, jb.getString("Message"));
                    dialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dialog.dismiss();
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dialog.dismiss();
                dismissLoadDialog();
            }
        }
    }

    //价格名称与金额列表
    class MyAdapter1 extends BaseAdapter {

        /**
         * Row count follows listValuesMomey, which GtHistoryMoney refills on each price reply;
         * listKeyMomey has the same length because both are filled in the same loop.
         */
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
            ViewHolder1 holder1 = null;
            if (convertView == null) {
                holder1 = new ViewHolder1();
                convertView = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.popupwindow1_markcat, null);
                holder1.baojia = (TextView) convertView.findViewById(R.id.baojia);
                holder1.jiageMoney = (TextView) convertView.findViewById(R.id.jiageMoney);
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
     * Reads the supplier name from Items[0] and the count from Items[1], then wires
     * onClickListener2 again so the dialog shows them. With fewer than two Items the JSONException
     * branch runs and the dialog keeps its earlier values.
     */
    class GetMengNums extends DefaultHttpCallback {
        AlertDialog dialog;
        View view;

        public GetMengNums(Context mContext, View view, AlertDialog dialog) {
            super(mContext);
            this.dialog = dialog;
            this.view = view;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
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
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    class GetXiuPeis extends DefaultHttpCallback {
        AlertDialog dialog;

        public GetXiuPeis(Context mContext, final AlertDialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ToastUtil.showToast(QuotationDetailsActivity.this, "修改成功");
            // The dialog is closed on both success and failure. Success reloads from the first
            // page for danId.
            dialog.dismiss();
            page = 1;
            isRefLodPag = 1;
            getMarkCatPeis(page, danId);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                dialog.dismiss();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
                dialog.dismiss();
            }
        }

    }

    /**
     * Reply to shenHeInfo. It shows the server message. For the current quote (isFinish) it opens
     * QuotationActivity, finishes this screen and asks FinishSelectActivity to close
     * AddQuotationActivity.activity and QuotationActivity.activity. For a list row it reloads the
     * quote list from page 1.
     */
    class ShenHeInfo extends DefaultHttpCallback {
        private boolean isFinish;

        public ShenHeInfo(Context mContext, boolean isFinish) {
            super(mContext);
            this.isFinish = isFinish;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            }
            if (isFinish) {
                Intent intent = new Intent(QuotationDetailsActivity.this, QuotationActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(AddQuotationActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(QuotationActivity.activity);
            } else {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
                // State -11 opens the distribution dialog with midDis and cusIDDis, and that
                // dialog's success callback audits the current quote again.
                if (rv.State == -11) {// 分销跳转弹框
                    DistributionDialogUtils.getInstence().showDistributionDialog(QuotationDetailsActivity.this, midDis, cusIDDis, new DistributionDialogUtils.DistSucess() {
                        @Override
                        public void sucess() {
                            shenHeInfo(null);
                        }
                    });
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Reply to shanMarkCatPei. It removes the line locally and adjusts the count and total instead
     * of reloading from the server.
     */
    class ShanMarkCatPei extends DefaultHttpCallback {
        int position;

        public ShanMarkCatPei(Context mContext, int position) {
            super(mContext);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "删除配件成功");
            dismissLoadDialog();
            try {
                MarkCatPeisModle pai = markCatPeis.get(position);
                String keName = markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : keNewName;
                selectPeiInfos.remove(position);
                markCatPeis.remove(position);

                if (markCatPeis.size() == 0) {
                    newCat.setVisibility(View.VISIBLE);
                    rl_noJiLu.setVisibility(View.GONE);
                    xListView.setVisibility(View.GONE);
                }
                if (markCatPeis.size() > 0) {
                    numsRound.setText((--allDiNums) + "");
                    numsRound.setVisibility(View.VISIBLE);
                    numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
                    // Subtracts the removed line's value from the total. Example: qty 2 and price
                    // 15.5 give 31.0, so MyDoubleUtils.sub on a total of 100.0 leaves 69.0 and
                    // numsRound goes from 5 to 4. Both are saved under "numsRound1" and
                    // "jiaGeDiBu1". Exceptions in this block are caught and ignored after the
                    // toast.
                    Double aa = (MyIntegerUtils.parseDouble(pai.getQty()) * MyIntegerUtils.parseDouble(pai.getPrice()));
                    allDiJiaGe = Double.parseDouble(MyDoubleUtils.sub(allDiJiaGe, aa));
                    jiaGeDiBu.setText("￥" + allDiJiaGe);
                    jiaGeDiBu.setVisibility(View.VISIBLE);
                    // Without a header row in markCatTitles, the last known customer name keNewName
                    // is used.
                    keNameDiBu.setText(keName);
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                    sharedPreferencesHelper.putString("numsRound1", allDiNums + "");
                    sharedPreferencesHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(allDiJiaGe));
                    sharedPreferencesHelper.putString("keNameDiBu1", keName);
                } else {
                    numsRound.setVisibility(View.GONE);
                    jiaGeDiBu.setVisibility(View.GONE);
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                    sharedPreferencesHelper.putString("numsRound1", "0");
                    sharedPreferencesHelper.putString("jiaGeDiBu1", "0");
                    sharedPreferencesHelper.putString("keNameDiBu1", keName);
                }
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Reply to shanMarkCatTui. It removes the quote at position, lowers ds and the badge (hiding
     * the badge at 0), then reloads the list from page 1.
     */
    class ShanMarkCatTui extends DefaultHttpCallback {
        int position;

        public ShanMarkCatTui(Context mContext, int position) {
            super(mContext);
            this.position = position;
        }

        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationDetailsActivity.this, "删除报价单成功");
            dismissLoadDialog();
            allTrollerys.remove(position);
            ds--;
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
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Reply to getHistoryMoney. It fills the history rows, then the last prices, then runs the
     * dialog wiring chosen by pagJi, then the price list. The popup reads the list only when it is
     * opened, so filling the list after the wiring is enough.
     */
    class GtHistoryMoney extends DefaultHttpCallback {
        View view;
        AlertDialog dialog;
        int pagXiuOrTian;

        public GtHistoryMoney(Context mContext, View view, final AlertDialog dialog, int pagXiuOrTian) {
            super(mContext);
            this.view = view;
            this.dialog = dialog;
            this.pagXiuOrTian = pagXiuOrTian;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // An empty "dtLastPrice" keeps the previous history rows in selectPeiHistorys.
            if (!"".equals(rv.getReturnItemValue("dtLastPrice"))) {
                selectPeiHistorys.clear();
                selectPeiHistorys.addAll(rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
            }
            // A positive purprice on the row at selectNowPosition wins, and only shangJinJia
            // changes; the sale and quoted prices keep their earlier values. Otherwise the first
            // history row supplies all three.
            if (markCatPeis != null && markCatPeis.size() != 0 && MyIntegerUtils.parseDouble(markCatPeis.get(selectNowPosition).getPurprice()) > 0) {
                shangJinJia = "" + markCatPeis.get(selectNowPosition).getPurprice();
            } else {
                if (!"".equals(rv.getReturnItemValue("dtLastPrice")) && selectPeiHistorys.size() != 0) {
                    shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
                    shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
                    shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();

                    // 含*号的价格不做格式化
                    if ("".equals(shangJinJia)) {
                        shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        // Double.parseDouble would throw on text with "*", so only values without
                        // it are reformatted.
                        if (!shangJinJia.contains("*")) {
                            shangJinJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangJinJia));
                        }
                    }

                    if ("".equals(shangShouJia)) {
                        shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        if (!shangShouJia.contains("*")) {
                            shangShouJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangShouJia));
                        }
                    }

                    if ("".equals(shangBaoJia)) {
                        shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble("0.00"));
                    } else {
                        if (!shangBaoJia.contains("*")) {
                            shangBaoJia = MyDoubleUtils.formatDouble(Double.parseDouble(shangBaoJia));
                        }
                    }

                } else {
                    // With no history at all, all three prices become "0.00".
                    shangJinJia = "0.00";
                    shangShouJia = "0.00";
                    shangBaoJia = "0.00";
                }
            }

            // 1 is the normal dialog and 2 the league dialog (edit or scanned add, by
            // pagXiuOrTian); anything else is the urgent dialog in mode 1 or 2.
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

            /******************************** 库存价格信息 **********************************/
            listKeyMomey.clear();
            listValuesMomey.clear();
            // 获取到集合
            List<Map<String, Object>> resultListMapMomey = rv.getDataTableFieldValue("productPriceInfo");

            if (resultListMapMomey != null) {
                // Flattens every map of "productPriceInfo" into the two lists; each entry becomes
                // one popup row with its name and amount. Example: two maps with two entries each
                // give four rows.
                for (Map<String, Object> msgMapMomey : resultListMapMomey) {
                    Iterator<Map.Entry<String, Object>> iteratorMomey = msgMapMomey.entrySet().iterator();
                    while (iteratorMomey.hasNext()) {
                        Map.Entry<String, Object> entryMomey = iteratorMomey.next();
                        Object key = entryMomey.getKey();
                        Object values = entryMomey.getValue();
                        listKeyMomey.add(key);
                        listValuesMomey.add(values);
                    }
                }
            }
        }

        /**
         * A parsed failure only closes the loading dialog, with no message; only an unparsable
         * reply shows server_error.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

    /**
     * Reply to baoJiaInfo. It re-enables the buttons. Tag 0 opens QuotationActivity, finishes this
     * screen and closes the two tracked screens; tag 1 reloads the quote list from page 1.
     */
    class BaoJiaInfo extends DefaultHttpCallback {
        int tag;

        public BaoJiaInfo(Context mContext, int tag) {
            super(mContext);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ToastUtil.showToast(QuotationDetailsActivity.this, "通知配货成功！");
            if (tag == 0) {
                Intent intent = new Intent(QuotationDetailsActivity.this, QuotationActivity.class);
                startActivity(intent);
                finish();
                FinishSelectActivity.getInstance().finishActivity(AddQuotationActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(QuotationActivity.activity);
            } else if (tag == 1) {
                pageTui = 1;
                isRefLodPagTui = 1;
                getMarkCatNums(pageTui);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }

    }

	/**
	 * Reply to getMarkCatNums. With isRefLodPagTui 1 it replaces allTrollerys (except on the very
	 * first reply, because of boo) and updates the count badge from "recount"; with 2 it appends.
	 */
	class MarkCatTui extends DefaultHttpCallback {
		public MarkCatTui(Context context) {
			super(context);

		}
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if(isRefLodPagTui==1){
				// boo keeps the first reply, started from initView, from attaching the quote list
				// while detail mode is showing. After that reply the flag stays false.
				if(!boo){
				allTrollerys.clear();
				allTrollerys.addAll(returnValue.getPersons("dt", QuotationModel.class));
				xListView.setAdapter(mAdapter);
				xListView.stopRefresh();
				xListView.setResult(returnValue.getPersons("dt", QuotationModel.class).size());
				xListView.stopLoadMore();
				}
				boo=false;

				//总条数
				Object recount = "0";
				if (!(StringUtil.isEmpty(returnValue.getReturnItemValue("recount")))){
					recount = returnValue.getReturnItemValue("recount").toString();
				}
				// A missing or empty "recount" falls back to "0"; the value passes through
				// subZeroAndDot before Integer.parseInt.
				ds = Integer.parseInt(StringUtil.subZeroAndDot(recount.toString()));
				if(ds>0){
					xiaLaRound.setVisibility(View.VISIBLE);
					xiaLaRound.setBackgroundColor(Color.RED);
					xiaLaRound.setText(""+ds);
				}else{
					xiaLaRound.setVisibility(View.GONE);
				}
			}else if(isRefLodPagTui==2){
				// An empty page passes -2 to setResult and stops load-more.
				if(returnValue.getPersons("dt", QuotationModel.class).size()==0){
					xListView.setResult(-2);
					xListView.stopLoadMore();
				}else{
					allTrollerys.addAll(returnValue.getPersons("dt", QuotationModel.class));
					mAdapter.notifyDataSetChanged();
					xListView.stopRefresh();
					xListView.setResult(returnValue.getPersons("dt", QuotationModel.class).size());
					xListView.stopLoadMore();
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson( result, ReturnValue.class);
			if (rv != null){
				dismissLoadDialog();
			}else{
				dismissLoadDialog();
			}
			// Redraws the current rows on failure so a pending refresh still shows the existing
			// data.
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Reply to getMarkCatPeis. It returns to detail mode, then on a first-page reply replaces the
	 * header and lines, updates the totals, header fields and preferences, and rebuilds
	 * selectPeiInfos. A later page only appends lines. Finally it shows the list or the empty
	 * panel by line count.
	 */
	class GetMarkCatPeis extends DefaultHttpCallback{

		public GetMarkCatPeis(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue retVaue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			// Every successful detail reply puts the screen back in detail mode; that is how a tap
			// in list mode returns to details.
			xiaLaPag=1;

			if(isRefLodPag==1){
				markCatTitles.clear();
				List<MarkCatTitleModle> markCatTitles2 = retVaue.getPersons("headTable", MarkCatTitleModle.class);
				if (markCatTitles2 != null){
					markCatTitles.addAll(markCatTitles2);
				}
				if( markCatTitles.size() > 0){
					danHaoinfo.setText(markCatTitles.get(0).getDocno()+"  "+markCatTitles.get(0).getPaymentname()+"  "+markCatTitles.get(0).getDelivername());
				}else{
					danHaoinfo.setText("暂无单号,添加配件后自动生成");
				}
				if(!"".equals(danId)){
					markCatPeis.clear();
					List<MarkCatPeisModle> markCatPeis2 = retVaue.getPersons("detailTable", MarkCatPeisModle.class);
					if (markCatPeis2 != null){
						markCatPeis.addAll(markCatPeis2);
					}
					if(markCatPeis.size()>0){
						Object s = retVaue.getReturnItemValue("detaiCount");
						// "detaiCount" gives the line count; a missing or empty value goes to
						// MyIntegerUtils.parseInt as "".
						allDiNums  = MyIntegerUtils.parseInt(StringUtil.isEmpty(s)?"":s.toString());
						numsRound.setText(allDiNums+"");
						numsRound.setVisibility(View.VISIBLE);
						numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
						//总金额
						if(!"".equals(markCatTitles.get(0).getAutamt())){
							// The total comes from "autamt" in headTable row 0; an empty value
							// gives 0.0.
							allDiJiaGe = Double.parseDouble(markCatTitles.get(0).getAutamt());
						}else{
							allDiJiaGe = Double.parseDouble("0.0");
						}

						jiaGeDiBu.setText("￥" + allDiJiaGe);
						jiaGeDiBu.setVisibility(View.VISIBLE);
						keNameDiBu.setText(markCatTitles.get(0).getCustomername());

						//底部 的一些需要传递的内容
						SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
						sph.putString("numsRound1", allDiNums+"");
						sph.putString("jiaGeDiBu1", ""+MyDoubleUtils.formatDouble(allDiJiaGe));
						sph.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
						keNewName = markCatTitles.get(0).getCustomername();
						//修改购物车和 编辑 的背景
						gouWuChe.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouwuchebai));
						bianJi.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bianjibai));
						bianJi.setVisibility(View.VISIBLE);
						gouWuChe.setVisibility(View.VISIBLE);
					}else{
						numsRound.setVisibility(View.GONE);
						jiaGeDiBu.setVisibility(View.GONE);
						//底部 的一些需要传递的内容
						SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
						sph.putString("numsRound1", 0+"");
						sph.putString("jiaGeDiBu1", 0+"");
						if(markCatTitles.size()==0){
							sph.putString("keNameDiBu1", "");
						}else{
							sph.putString("keNameDiBu1", markCatTitles.get(0).getCustomername());
							keNewName = markCatTitles.get(0).getCustomername();
						}

						bianJi.setVisibility(View.INVISIBLE);
						gouWuChe.setVisibility(View.INVISIBLE);
					}

					// The header fields are copied from the reply so later scans, the header
					// editor and the add screens use the server's values.
					if(markCatTitles!=null){
						if(markCatTitles.size()>0){
							jieId = markCatTitles.get(0).getPaymentid();
							zeRangMoney = markCatTitles.get(0).getDecamt();
							songId  = markCatTitles.get(0).getDeliverid();
							str_departmentId  = markCatTitles.get(0).departmentid;
							str_department = markCatTitles.get(0).departmentname;
							adress = markCatTitles.get(0).getDeliveryaddr();
							remark = markCatTitles.get(0).getRemarks();
							wuId = markCatTitles.get(0).getLogisticsid();
							wuName = markCatTitles.get(0).getLogisticsname();
							shouHuoRen = markCatTitles.get(0).getReceiver();
							shouHuoPhone = markCatTitles.get(0).getReceiverphone();
						}
					}
					// Rebuilt from scratch with one entry per line. isexigence "1" sets the name
					// "急", any other value "自".
					selectPeiInfos.clear();
					for(int i=0;i<markCatPeis.size();i++){
						SelectPeiInfoModle model = new SelectPeiInfoModle();
						model.setSelectPeiId(markCatPeis.get(i).getProdid());
						model.setSelectNums(markCatPeis.get(i).getQty());
						model.setSelectCangName(markCatPeis.get(i).getStorename());
						model.setSelectCangId(markCatPeis.get(i).getWhid());
						model.setId(markCatPeis.get(i).getId());
						model.setPeiMoney(markCatPeis.get(i).getPrice());

						if("1".equals(markCatPeis.get(i).getIsexigence())){
							model.setSelectName("急");
						}else{
							model.setSelectName("自");
						}
						selectPeiInfos.add(model);
					}
					xListView.setFocusable(false);
					xListView.setAdapter(mAdapter);
					xListView.stopRefresh();
					try {
						xListView.setResult(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size());
					} catch (Exception e) {}
					xListView.stopLoadMore();
				}else{
					// Without a quote, the preferences get zero totals and keNewName, and the
					// price label shows "￥0.0".
					SharedPreferencesHelper sph = new SharedPreferencesHelper(QuotationDetailsActivity.this);
					sph.putString("numsRound1", 0+"");
					sph.putString("jiaGeDiBu1", "0.0");
					sph.putString("keNameDiBu1", keNewName);
					keNameDiBu.setText(keNewName);
					allDiJiaGe = 0.0;
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);
				}


			}else if(isRefLodPag==2){
				// Appends only for an existing quote; an empty page marks the end with -2.
				if(!"".equals(danId)){
					if(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size()==0){
						xListView.setResult(-2);
						xListView.stopLoadMore();
					}else{
						markCatPeis.addAll(retVaue.getPersons("detailTable", MarkCatPeisModle.class));
						mAdapter.notifyDataSetChanged();
						xListView.stopRefresh();
						xListView.setResult(retVaue.getPersons("detailTable", MarkCatPeisModle.class).size());
						xListView.stopLoadMore();
					}
				}
			}

			// With a quote, the list shows when it has lines and the empty panel when it has none;
			// without one, visibility is left as it is.
			if(!"".equals(danId)){
				if(markCatPeis.size()>0){
					newCat.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
				}else{
					newCat.setVisibility(View.VISIBLE);
					rl_noJiLu.setVisibility(View.GONE);
					xListView.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null){
				ToastUtil.showToast(getApplicationContext(),  rv.Message);
				dismissLoadDialog();
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));

				dismissLoadDialog();
			}
		}

	}

	/**
	 * Reply to getMartCatTitle. The first "dtCustomer" row fills the address, name and tel line,
	 * the credit and receivable labels, and cusIDDis, which is also stored in AppContext. With no
	 * row, only the label prefixes remain.
	 */
	private class GetMartCatTitle extends DefaultHttpCallback {

		public GetMartCatTitle(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue retVaue = MyGsonUtils.parseJSON(result, ReturnValue.class);

			markCat2Titles.clear();
			markCat2Titles.addAll(retVaue.getPersons("dtCustomer",MarkCatTitle2Modle.class));
			if(markCat2Titles!=null){
				if(markCat2Titles.size()>0){

					// cusIDDis is kept both here and in AppContext under "cusIDDis"; ShenHeInfo
					// passes the field to the distribution dialog.
					cusIDDis = markCat2Titles.get(0).getId()+"";
					AppContext.getInstance().put("cusIDDis",cusIDDis);
					name1.setText(markCat2Titles.get(0).getAddress()+"  "+markCat2Titles.get(0).getName()+"  "+markCat2Titles.get(0).getTel());
					name2.setText("信用管制："+markCat2Titles.get(0).getCreditflagname());
					name3.setText("应收账:"+markCat2Titles.get(0).getBalanceamt());
					dianName.setText(markCat2Titles.get(0).getName());
				}else{
					name2.setText("信用管制：");
					name3.setText("应收账:");
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if (rv != null){
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}

	}

}
