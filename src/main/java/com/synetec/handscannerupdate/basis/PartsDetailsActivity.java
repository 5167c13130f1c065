/*
 * Shows one auto part's details and lets the user act on its stock. initData picks a lookup mode
 * from the launching intent, then detail and stock requests fill list and tableStore, which
 * fillData and the warehouse list adapter render. Hardware and Bluetooth scans arrive through the
 * registrations made in onResume, and setScanDatas routes them to whichever dialog is open (shelf
 * edit, stock count, batch move, quick move); with no dialog open, a scan starts a new barcode
 * lookup that relaunches this screen. The dialogs share mListBatchCodes, billIsBatchCodeControl
 * and isbatchcontrol, and each successful stock change reloads the page through the same
 * id-or-code branch.
 */
package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.model.TableStore;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SaoMaRuleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.PartsDetailsWarehouseListAdater;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchPresenter;
import com.synetec.handscannerupdate.warehouse.IsFirstSouResult;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryQueryListBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.InventoryStkidBatchCodeAdapter;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListBatchCodeBean;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.Manifest;
import android.graphics.drawable.Drawable;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.ProducePreviewActivity;
import com.synetec.handscanner.manage.ui.photographupdate.PhotoRecogContentActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.quotation.AddQuotationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.view.CircleImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import java.io.File;
import java.util.Iterator;
import java.util.Set;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.synetec.android.common.listener.IStoreCheckByIdCallback;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListCallback;
import android.os.Build;
import android.view.ViewGroup;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.warehouse.InventoryQueryListActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscannerupdate.basis.mvp.MoveWhidBatchCallback;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import android.content.Context;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.util.MyGsonUtils;

/**
 * 配件详情
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Company details read from the "ShopCompanyInfo" intent extra in initData. Both share-card
     * builders use it for the logo, company name and telephone. When it is null, those card views
     * keep whatever the inflated layout shows.
     */
    ShopCompanyInfo mShopCompanyInfo;
    private TextView tv_parts_open;

    /**
     * 展开(隐藏)信息项
     */
    private boolean isOpen = false;

    /**
     * First row of the "table" result from ProductsAction.GetProductInfo, set in GetProductsInfos.
     * fillPriceData looks up each price-column key in it. It stays null until that request
     * succeeds, and while it is null fillPriceData leaves every column showing its name.
     */
    private Map prodMap; //产品map

    /**
     * Assigned only in initData, and id wins over code. onCreate, onResume and the move-audit
     * callback reload the product only when the value is 1 or 2. An intent carrying neither extra
     * therefore leaves the page unfilled.
     */
    int type = 0;//0:默认什么都不传   1:通过id查询   2:通过条码进行调用接口

    /**
     * Starts as an empty string, so the StringUtil.isEmpty checks that choose between the id
     * requests and the barcode request treat it as absent until the intent supplies an id.
     */
    String idStr = "";//产品的id
    /**
     * Starts as null. The intent can set it, and GetProductsListener or
     * GetProductsActionGetProdDetailInfo copy the first row's code into it when it is still empty.
     * getProducts() calls code.toLowerCase() when there is no id, so that path needs code to be
     * non-null.
     */
    String code;
    String nameStr = "";
    /**
     * Taken from the "stocknum" intent extra and passed on unchanged to the preview,
     * photo-recognition and edit screens. Nothing here recomputes it after stock changes.
     */
    String stocknumStr;//库存
    /**
     * Parsed in initData from the AppContext value "whethershelves". The existing comment gives 1
     * as the enabled value.
     */
    int isShelf; //是否启用上下架 1 启用
    /**
     * Target warehouse id for the quick move. It comes either from the per-user preference saved
     * on the last pick or from the warehouse popup, and allMoveProdInfo sends it as both inwhid
     * and the row's inwhid.
     */
    String assignSkidId;
    /**
     * Thumbnail for shared links. shareDialog rebuilds it from the product's default image or a
     * bundled placeholder, and sharePlater replaces it with a rendered card bitmap.
     */
    UMImage image = null;
    //商城二维码跳转的URL
    String targeUrlStr = "";
    //条形码分享 时，txtStr 赋值使用
	String txtStr = "";// 微信多图分享的文案
    /**
     * Rows of the warehouse stock list. The same list object is handed to the adapter in onCreate,
     * so callbacks clear and refill it in place. Own-store rows are tagged isown "1" and rows from
     * other stores are appended with isown "0".
     */
    List<TableStore> tableStore = new ArrayList<TableStore>();

    /**
     * Product rows from the detail responses. Only element 0 is ever read: header, share, edit,
     * preview and the batch-count consult price all use it. It is mutated in place because the
     * same object was passed to the warehouse adapter.
     */
    public List<Produce> list = new ArrayList<Produce>();
	/**
	 * Price items backing ProdNewPriceAdapter. When non-empty, tapping the price button opens the
	 * dialog straight away instead of fetching again.
	 */
	List<Object> mList = new ArrayList<Object>();

    /**
     * 图片缓存处理类
     */
	ImageLoader mImageLoader ;

    private ImageView ivProduce;
    private TextView tvPric;
    private TextView tvInventory;
    private TextView tvProduceName;
    private TextView tvProduceNo;
    private TextView tvProduceTags;
    private TextView tv_unit;
    private View ll_all_information;
    private LinearLayout lr_all;
    private ListView lv_depot;
    /**
     * Kept hidden by fillData through MyViewHelper.gone on every fill.
     */
    private LinearLayout llPriceInfoLayout;//定价策略
    private Dialog loadingDialog;
    /**
     * Its own text doubles as the expand state: onClick compares it with the "查看多车型" label to
     * decide whether to show or hide tv_moreCarType.
     */
    TextView tv_lookMoreCatType;
    TextView tv_moreCarType;

    /**
     * Holds the remembered state of the move-all checkbox under HuojiaXiangqingActivity.MOVEWHID.
     * The value is "1" for checked and "2" for unchecked.
     */
    SharedPreferencesHelper sp;

    private PartsDetailsWarehouseListAdater mAdapter;
    ProdNewPriceAdapter prodNewPriceAdapter;
	
	/**
	 * Price columns rebuilt from the "pricetable" result. Each OtherPrice starts as (id, name),
	 * and fillPriceData overwrites the value with the product's figure for that id when one
	 * exists.
	 */
	List<OtherPrice> otherPrices = new ArrayList<OtherPrice>();
    /**
     * Scratch map that is cleared for each price-table row. It therefore holds a single id-to-name
     * pair whenever the iteration below it runs.
     */
    private Map pricetableMap = new HashMap<>();


	/**
	 * While false, the price button may start getMobileGetProductPriceName. Every failure path and
	 * GetProductsInfos set it back to false.
	 */
	boolean isLoadingPrice = false;// 加载价格标志位
    /**
     * Guards against stacked detail requests. The flag drops to false when a request starts and
     * returns to true in both callbacks. A call made meanwhile only shows the loading dialog.
     */
    private boolean isButtonProdClick = true;//产品详是否可用

    /**
     * Shared by the own-store stock request and the other-store stock request, so neither can
     * start while the other is pending. Both callbacks of each request restore it.
     */
    private boolean isButtonStoreClick = true;//库存详是否可用
    /**
     * Set in onCreate and cleared at the end of onResume. The first onResume therefore skips the
     * reload that onCreate has just started, and every later resume refetches the details.
     */
    boolean isFirst = true;
    /**
     * Shelf input of the dialog built by initDialog(whid, ...). PDA scans and request 99 results
     * write into it, and the update button submits its text.
     */
    private EditText et_huojia;

    /**
     * Field copy of the shelf-edit dialog. setScanDatas checks it first, so while it is showing,
     * scans fill the shelf rather than searching for a product.
     */
    Dialog agreeRefundDialog;
    /**
     * Stock-count dialog from initPriceDialog. While it shows, scans go to the batch or shelf
     * field that batchPDATag selects.
     */
    Dialog agreeRefundPanDialog;
    /**
     * Price-table dialog, built once and reused by initNewPriceDialog.
     */
    Dialog dialogHandle;
    /**
     * Quick-move dialog. While it shows, scans land in et_toSkid.
     */
    Dialog dialogLisner;

    /**
     * Batch input of the stock-count dialog. It is filled by PDA scans when batchPDATag is 1 and
     * by request 299 results.
     */
    EditText et_search_batch;/*扫描商品条码*/
    /**
     * Shelf input of the stock-count dialog. It is filled by PDA scans when batchPDATag is 2 and
     * by request 300 results.
     */
    EditText et_search_stkid;/*扫描货位条码*/
    EditText et_toNums;
    EditText et_toSkid;

    /**
     * Re-read from AppContext each time a dialog opens. "1" and "0" select the two batchlist
     * formats in getPanDian, and any other value sends an empty list.
     */
    String billIsBatchCodeControl ;
    /**
     * Copied from the first detail row in GetProductsActionGetProdDetailInfo. Together with the
     * global and bill flags it decides whether the dialogs work per batch.
     */
    String isbatchcontrol;
    /**
     * Id of the reason chosen in the dropdown popup, sent as checkDetailReason. It keeps the last
     * choice across dialogs.
     */
    String reasonId;
    /**
     * Cost submitted when the user may not see prices. It starts from the displayed cost, switches
     * to fprice when that cost is masked with "*", and is replaced by the consult price on
     * request.
     */
    String nullNoprice = "";

    InventoryQueryListBatchCodeAdapter inventoryQueryListBatchCodeAdapter;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    InventoryStkidBatchCodeAdapter inventoryStkidBatchCodeAdapter;
    MoveWhidBatchPresenter moveWhidBatchPresenter;
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();
    /**
     * Chooses where a PDA scan goes in the stock-count dialog: 0 means no field chosen (the user
     * is prompted), 1 the batch field, 2 the shelf field. initPriceDialog does not reset it, so a
     * reopened dialog keeps the last choice.
     */
    int batchPDATag = 0;
    LinearLayout lr_stkid;

    LinearLayout lr_otherRepertory;
    TextView tv_reason;

    /**
     * Turns the share outcome into a short toast naming the platform. The start event is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PartsDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PartsDetailsActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PartsDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Registers both scan sources on every resume; onPause unregisters them, so scans reach this
     * screen only while it is in the foreground. Both sources pass the decoded value, the
     * id-bearing code and the raw code to setScanDatas.
     */
    @Override
    public void onResume() {
        super.onResume();
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                setScanDatas(value, barcodePIDStr, originalCode);
            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                setScanDatas(value, barcodePIDStr, originalCode);
            }

            @Override
            public void bleSucess() {

            }

            @Override
            public void failue() {

            }
        });
        // Later resumes refresh the data, for example after returning from the edit or photo
        // screens. An id fetches details and stock separately, while a bare code goes through the
        // combined lookup.
        if (type == 1 || type == 2) {
            if (!isFirst) {
                if (!StringUtil.isEmpty(idStr)) {
                    getProductsActionGetProdDetailInfo();
                    getProductsActionGetProductStockDetailInfo();
                } else {
                    getProducts();
                }
            }
        }
        isFirst = false;
    }

    /***
     * 扫描结果
     */
    public void setScanDatas(String value, final String barcodePIDStr, final String originalCode) {
        //友盟+统计：首次扫描
        MobclickAgent.onEvent(this, "first_scan", UmengparameterUtils.setParameter());
        StatService.onEvent(this, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
            String valueN = value;
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            }
            // A visible single-shelf row means one shelf for the whole product. Otherwise the
            // dialog lists batches, and the scanned shelf goes to each row the user marked with
            // isScanStkidPDA.
            if (lr_stkid != null && lr_stkid.getVisibility() == View.VISIBLE) {
                et_huojia.setText(valueN);
            } else if (lr_stkid != null) {
                //多条批次号时，扫到的货架码放入标记为扫码的条目里
                boolean isScanFlag = false;
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (mListBatchCodes.get(i).isScanStkidPDA) {
                        mListBatchCodes.get(i).batchnewstkid = valueN;
                        isScanFlag = true;
                    }
                }
                // Without a marked row there is nowhere to put the shelf, so the user is prompted
                // and the list is left unchanged.
                if (!isScanFlag) {
                    ToastUtil.showToast(PartsDetailsActivity.this, "请点击列表的输入框确定扫码放入货架的位置！");
                    return;
                }
                if (inventoryStkidBatchCodeAdapter != null) {
                    inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
                }
            }
        } else if (agreeRefundPanDialog != null && agreeRefundPanDialog.isShowing() && !isFinishing()) {
            String valueN = value;
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            }
            // 0 means neither PDA field has been tapped yet, so the scan is dropped with a prompt
            // instead of guessing a field.
            if (batchPDATag == 0) {
                ToastUtil.showToast(PartsDetailsActivity.this, "请点击列表的输入框确定扫码放入货架的位置！");
            } else if (batchPDATag == 1) {
                et_search_batch.setText(valueN);
            } else {
                et_search_stkid.setText(valueN);
            }
        } else if (moveWhidBatchPresenter != null && moveWhidBatchPresenter.moveWhidDialog != null && moveWhidBatchPresenter.moveWhidDialog.isShowing() && !isFinishing()) {
            String valueN = value;
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            }
            moveWhidBatchPresenter.onActivityPDAResult(valueN);
        } else if (dialogLisner != null && dialogLisner.isShowing() && !isFinishing()) {
            String valueN = value;
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            }
            if (et_toSkid != null) {
                et_toSkid.setText(valueN);
            }
        } else {
            //友盟+统计：首次扫描
            MobclickAgent.onEvent(this, "first_scan", UmengparameterUtils.setParameter());
            StatService.onEvent(this, "first_scan", "first_scan", 1, UmengparameterUtils.setParameter());
            String valueN = value;


            //货架二维码：只接受本门店的
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                // Shelf codes from another store are refused: the x= value must equal the user's
                // xpartscompanyid before the c= code is taken.
                String qrcodeCompanyid = value.substring(value.indexOf("x=") + 2);
                if (qrcodeCompanyid.indexOf("&") > 0) {
                    qrcodeCompanyid = qrcodeCompanyid.substring(0, qrcodeCompanyid.indexOf("&"));
                }
                if (!StringUtil.isSame(qrcodeCompanyid, mUser.xpartscompanyid)) {
                    ToastUtil.showToast("非本门店货架");
                    return;
                }

                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            } else if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=ss")) {
                String qrcodeCompanyid = value.substring(value.indexOf("r=") + 2);
                if (qrcodeCompanyid.indexOf("&") > 0) {
                    qrcodeCompanyid = qrcodeCompanyid.substring(0, qrcodeCompanyid.indexOf("&"));
                }
                if (!StringUtil.isSame(qrcodeCompanyid, mUser.xpartscompanyid)) {
                    ToastUtil.showToast("非本门店销售单");
                    return;
                }

                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            } else if (value.contains("http://scan.example/q/?")) {
                String valueTmp = value.substring(value.indexOf("p=") + 2);
                if (valueTmp.contains("&")) {
                    valueN = valueTmp.substring(0, valueTmp.indexOf("&"));
                }
            }

            // The raw value and original code go to the scan-rule helper with mode "1". Only its
            // success callback continues, by looking the code up through getProducts(code,
            // barcodePIDStr, originalCode). Failure does nothing.
            SaoMaRuleUtils.getInstance().getBarcodeInPage(value, originalCode, PartsDetailsActivity.this, mUser, "1", new IsFirstSouResult() {
                @Override
                public void sucess(String code) {
                    MobclickAgent.onEvent(PartsDetailsActivity.this, "first_scan_prod", UmengparameterUtils.setParameter());
                    StatService.onEvent(PartsDetailsActivity.this, "first_scan_prod", "first_scan_prod", 1, UmengparameterUtils.setParameter());

                    getProducts(code, barcodePIDStr, originalCode);
                }

                @Override
                public void failue() {

                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registrations in onResume. Clearing the Bluetooth listener stops scans
        // taken in another screen from reaching this activity.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs its findViewById calls.
        setContentView(R.layout.activity_parts_details);

        sp = new SharedPreferencesHelper(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("配件详情");

        isFirst = true;


        // initView must come before setListener because setListener dereferences tv_parts_open and
        // ivProduce. initData must come before the type test below because it sets type, idStr and
        // code.
        initView();
        setListener();
        initData();//初始化数据
        // Same split as in onResume: with an id the details and the stock are fetched separately;
        // with only a code a single lookup returns both.
        if (type == 1 || type == 2) {
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        // Created after the requests are sent. The callbacks that use it (fillData, share cards)
        // run once responses arrive.
        mImageLoader = new ImageLoader(PartsDetailsActivity.this);


        // The adapter receives the tableStore and list objects themselves. Every callback
        // therefore edits those lists in place and then calls notifyDataSetChanged.
        mAdapter = new PartsDetailsWarehouseListAdater(this, tableStore, list);
        lv_depot.setAdapter(mAdapter);
        //adapter定价策略
        prodNewPriceAdapter = new ProdNewPriceAdapter(PartsDetailsActivity.this, mList);
        // The batch-move presenter is created here so that setScanDatas and request 499 can
        // forward scans to its dialog.
        moveWhidBatchPresenter=new MoveWhidBatchPresenter(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // An intent flagged "isFirstIn" (the relaunch after a scan) reads both id and code. Any
        // other intent reads id, or code only when no id is given. Example: {id:"55", code:"X1"}
        // without the flag leaves code null, so type becomes 1.
        isShelf = StringUtil.parseInt("" + AppContext.getInstance().get("whethershelves"));
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isFirstIn")) {
                if (intent.hasExtra("id")) {
                    idStr = intent.getStringExtra("id");
                }
                if (intent.hasExtra("code")) {
                    code = intent.getStringExtra("code");
                }
            } else {
                if (intent.hasExtra("id")) {
                    idStr = intent.getStringExtra("id");
                } else if (intent.hasExtra("code")) {
                    code = intent.getStringExtra("code");
                }
            }

            // Missing extras leave these fields null. The share and preview paths tolerate a null
            // stocknumStr and a null company info.
            mShopCompanyInfo = (ShopCompanyInfo) intent.getSerializableExtra("ShopCompanyInfo");
            nameStr = intent.getStringExtra("name");
            stocknumStr = intent.getStringExtra("stocknum");
            // The existing comment states the precedence. When both values are empty, type stays 0
            // and onCreate loads nothing.
            if (!StringUtil.isEmpty(idStr)) { //有id时优先id
                type = 1;
            } else if (!StringUtil.isEmpty(code)) {
                type = 2;
            }
        }
    }

    /**
     * 获取详情
     */
    private void getProducts() {
        // The id path calls GetProductDetail. The code path calls ScanBarCode and flags
        // isQpyunBarcode "1" when the code contains "http". Both answers go to
        // GetProductsListener, which replaces list and tableStore from the one response.
        showLoadDialog();
        Paramats params = null;
        if (!StringUtil.isEmpty(idStr)) {
            params = new Paramats("ProductAction.GetProductDetail", mUser.rentid);
            params.setParameter("id", idStr);
        } else {
            params = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
            params.setParameter("code", StringUtil.parseEmpty(code));
            params.setParameter("isQpyunBarcode", StringUtil.isContain(code.toLowerCase(), "http") ? "1" : "0");
        }
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetProductsListener(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * 获取他店的详情
     */
    private void getOtherProducts() {
        // Asks for the same detail with isSearchOthers "1" and the code. GetOtherProducts appends
        // other-store rows after the own rows instead of replacing them.
        showLoadDialog();
        Paramats params = null;
        if (!StringUtil.isEmpty(idStr)) {
            params = new Paramats("ProductAction.GetProductDetail", mUser.rentid);
            params.setParameter("id", idStr);
        }
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("isSearchOthers", "1");//是否其他门店查询，是传1
        params.setParameter("code", code);
        new ApiCaller2(new GetOtherProducts(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * 获取他店的库存详情
     */
    private void getOtherProductsUpdate() {
        // Fetches other stores' stock only. It shares isButtonStoreClick with the own-stock
        // request, so a tap during a pending stock call just shows the loading dialog.
        if (isButtonStoreClick) {
            isButtonStoreClick = false;
            showLoadDialog();
            Paramats params = new Paramats("ProductsAction.GetProductStockDetailInfo", mUser.rentid);
            if (!StringUtil.isEmpty(idStr)) {
                params.setParameter("id", idStr);
            }
            params.setParameter("rentid", mUser.rentid);
            params.setParameter("chainid", mUser.chainid);
            params.setParameter("userid", mUser.userid);
            params.setParameter("usertoken", mUser.userToken);
            params.setParameter("isSearchOthers", "1");//是否其他门店查询，是传1
            params.setParameter("prodCode", code);
            new ApiCaller2(new GetOtherProductsUpdate(this)).entrace(Constant.getErpUrl(this), params, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * Detail half of the id path. Its response also sets isbatchcontrol, which the shelf, count
     * and move dialogs consult.
     */
    private void getProductsActionGetProdDetailInfo() {
        if (isButtonProdClick) {
            isButtonProdClick = false;
            showLoadDialog();
            Paramats p = null;
            if (!StringUtil.isEmpty(idStr)) {
                p = new Paramats("ProductsAction.GetProdDetailInfo", mUser.rentid);
                p.setParameter("id", idStr);
            }
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            new ApiCaller2(new PartsDetailsActivity.GetProductsActionGetProdDetailInfo(this)).entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }

    /**
     * Stock half of the id path. Its response clears tableStore and refills it with own-store
     * rows, dropping any other-store rows added earlier.
     */
    private void getProductsActionGetProductStockDetailInfo() {
        if (isButtonStoreClick) {
            isButtonStoreClick = false;
            showLoadDialog();
            Paramats p = null;
            if (!StringUtil.isEmpty(idStr)) {
                p = new Paramats("ProductsAction.GetProductStockDetailInfo", mUser.rentid);
                p.setParameter("id", idStr);
            }
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            new ApiCaller2(new PartsDetailsActivity.GetProductsActionGetProductStockDetailInfo(this)).entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }


    /**
     * 填充数据
     *
     * @param tableTemps
     */
    private void fillData(List<Produce> tableTemps) {
        // The header is drawn from list.get(0), while the colour rules read the freshly parsed
        // tableTemps. Nothing happens when list is empty. isreadystop "1" paints the code red. An
        // isstop other than "0" adds a red border, and the adapter is told "1" with the id.
        if (list != null && list.size() > 0) {
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isreadystop, "1")) {//备货制单标红
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_shenRed));
            } else {
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_black));
            }
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isstop, "0")) {
                lr_all.setBackgroundResource(0);
                mAdapter.getTopParamt("0", idStr);
            } else {
                lr_all.setBackgroundResource(R.drawable.textround_linered_bgwhite);
                mAdapter.getTopParamt("1", idStr);
            }
            mAdapter.notifyDataSetChanged();
            if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                mImageLoader.DisplayImage(list.get(0).defaultimage, ivProduce, false);
            } else {
                ivProduce.setImageResource(R.mipmap.iv_shop_no);
            }
            // Code and name are joined with four spaces; ifNullAndAddSpaces below adds each
            // optional part only when it has text.
            tvProduceNo.setText(
                    StringUtil.ifNull(list.get(0).code + "    " + list.get(0).name));

            tvProduceName.setText(
                    StringUtil.ifNull(
                            list.get(0).drawingno +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).spec) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).featurecodes) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).addressname) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).fitcarname)
                    ));

            //单位
            if (StringUtil.isEmpty(list.get(0).unitname)) {
                tv_unit.setVisibility(View.GONE);
            } else {
                // The unit gets full-width brackets, e.g. unitname "PCS" shows as "（PCS）". An
                // empty unit hides the view.
                MyTextUtils.setText(tv_unit,
                        "（" + StringUtil.ifNull(list.get(0).unitname + "）"));
                tv_unit.setVisibility(View.VISIBLE);
            }
            //标签
            if (StringUtil.isEmpty(list.get(0).tagnames)) {
                tvProduceTags.setVisibility(View.GONE);
            } else {
                tvProduceTags.setVisibility(View.VISIBLE);
                MyTextUtils.setText(tvProduceTags,
                        list.get(0).tagnames);
            }
            //产品的价格信息层隐藏
            MyViewHelper.gone(llPriceInfoLayout);
            //车型适用处理
            if (!StringUtil.isEmpty(list.get(0).defaultcarname)) {
                // Comma-separated car names become one per line, e.g. "A,B,C" becomes "A\nB\nC".
                // The text is set on each pass, and the last pass leaves the full string.
                String[] Str_name = list.get(0).defaultcarname.split(",");
                if (Str_name != null) {
                    StringBuffer bfr = new StringBuffer();
                    for (int i = 0; i < Str_name.length; i++) {
                        bfr.append(Str_name[i]);
                        if (i != Str_name.length - 1) {
                            bfr.append("\n");
                        }
                        tv_moreCarType.setText(bfr.toString());
                    }
                }
                tv_lookMoreCatType.setVisibility(View.VISIBLE);
            } else {
                tv_lookMoreCatType.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Click handling for these views and for those wired in initView all ends up in onClick.
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.ly_share).setOnClickListener(this);
        tv_parts_open.setOnClickListener(this);
        findViewById(R.id.tv_parts_details_sale).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_purchase).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_photo).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_barcode).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        ivProduce.setOnClickListener(this);
    }

    private void initView() {
        // The presenter is created here because both the shelf-edit and the stock-count dialogs
        // use it to load batches.
        inventoryQueryListPresenter = new InventoryQueryListPresenter();
        lr_all = findViewById(R.id.lr_all);
        ll_all_information = findViewById(R.id.ll_all_information);

        tv_lookMoreCatType = findViewById(R.id.tv_lookMoreCatType);
        tv_moreCarType = findViewById(R.id.tv_moreCarType);

        ivProduce = findViewById(R.id.iv_produce);
        tvProduceNo = findViewById(R.id.tv_produce_no);
        tvProduceName = findViewById(R.id.tv_produce_name);
        tvProduceTags = findViewById(R.id.tv_tag_names);
        tv_unit = findViewById(R.id.tv_unit);
        //价格信息层
        llPriceInfoLayout = findViewById(R.id.ll_price_info_layout);
        tvPric = findViewById(R.id.tv_pric);
        tvInventory = findViewById(R.id.tv_inventory);
        lv_depot = findViewById(R.id.lv_depot);

        //隐藏信息项
        tv_parts_open = findViewById(R.id.tv_parts_open);

        // The price button id comes from the shared library's R class, so onClick matches it with
        // the same library constant.
        findViewById(com.mj_library.R.id.tv_price).setOnClickListener(this);
        findViewById(R.id.tv_recog_photo_btn).setOnClickListener(this);
        lr_otherRepertory = findViewById(R.id.lr_otherRepertory);
        lr_otherRepertory.setOnClickListener(this);
        tv_lookMoreCatType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch ends with the tracking call after the switch. Buttons that act on the
        // product check list for a first row before reading it.
        switch (v.getId()) {
            // The image tap goes three ways. With a gallery, the image viewer opens with request
            // 72; with only a default image, the same viewer opens with request 73; with neither,
            // the camera screen opens with request 71 once permissions are granted.
            case R.id.iv_produce:
                if (list != null && list.size() > 0) {
                    if (!StringUtil.isEmpty(list.get(0).productimgs)) {
                        Intent intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");//一开始显示第几项
                        startActivityForResult(intent, 72);
                    } else if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                        Intent intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");//一开始显示第几项
                        startActivityForResult(intent, 73);
                    } else {
                        {
                            // The permission listener may be called more than once (it receives a
                            // permission type each time). The counter lets only the first call
                            // open the camera screen.
                            int[] sucessTT = {0};
                            PermissionManger.checkPermission(PartsDetailsActivity.this,
                                    "",
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                        @Override
                                        public void onHasPermission(String permissionType) {
                                            sucessTT[0]++;
                                            if (sucessTT[0] == 1) {
                                                Intent intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                                                intent.putExtra("peiId", list.get(0).id);
                                                intent.putExtra("biaoTi", list.get(0).name);
                                                startActivityForResult(intent, 71);
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            // Allowed only when AppContext holds "1" for isPriceofpartsfileExist. Loaded prices
            // open at once; otherwise the column names are fetched, then the product's values, and
            // fillPriceData opens the dialog.
            case com.mj_library.R.id.tv_price:
                if (AppContext.getInstance().get("isPriceofpartsfileExist") != null && StringUtil.isSame(AppContext.getInstance().get("isPriceofpartsfileExist").toString(), "1")) {
                    if (mList != null && mList.size() > 0) {
                        //直接打开
                        initNewPriceDialog();
                    } else {
                        //数据加载
                        showLoadDialog("加载中...");
                        if (!isLoadingPrice) {
                            getMobileGetProductPriceName();
                        }
                    }
                } else {
                    ToastUtil.showToast("没有查看权限！");
                }
                break;
            case R.id.tv_preview:
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(PartsDetailsActivity.this, ProducePreviewActivity.class);
                    intent.putExtra("id", list.get(0).id);
                    intent.putExtra("stocknum", stocknumStr);
                    startActivity(intent);
                }
                break;
            case R.id.ly_share:
                if (list != null && list.size() > 0) {
                    shareDialog();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            // Tag 2 makes the module-parameter callback open the edit screen, which is editable
            // only when btnEditRight is "1".
            case R.id.tv_edit:
                getProductActionGetModuleParameter(2);
                break;
            case R.id.lr_otherRepertory:
                getOtherProductsUpdate();
                break;
            case R.id.tv_lookMoreCatType:
                // The label text itself is the state, so both labels must stay exactly as written
                // here and in the layout.
                if (StringUtil.isSame(tv_lookMoreCatType.getText().toString(), "查看多车型")) {
                    tv_lookMoreCatType.setText("收起");
                    tv_moreCarType.setVisibility(View.VISIBLE);
                } else {
                    tv_lookMoreCatType.setText("查看多车型");
                    tv_moreCarType.setVisibility(View.GONE);
                }
                break;
            // The same single-shot counter guards the launch. Request 88 returning RESULT_OK
            // reloads the details in onActivityResult.
            case R.id.tv_recog_photo_btn:
                int[] is = {0};
                PermissionManger.checkPermission(PartsDetailsActivity.this, "",
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        permissionType -> {
                            is[0]++;
                            if (is[0] == 1) {
                                if (list != null && list.size() > 0) {
                                    Intent intent1 = new Intent(mActivity, PhotoRecogContentActivity.class);
                                    intent1.putExtra("id", list.get(0).id);
                                    intent1.putExtra("name", list.get(0).name);
                                    intent1.putExtra("stocknum", stocknumStr);
                                    intent1.putExtra("page_type", 2);
                                    startActivityForResult(intent1, 88);
                                }

                            }
                        });

                break;
            case R.id.tv_parts_open://信息项展开
                if (isOpen) {
                    ll_all_information.setVisibility(View.GONE);
                    tv_parts_open.setText("展开信息项");
                    Drawable top_drawable = getResources().getDrawable(R.mipmap.iv_parts_open);
                    tv_parts_open.setCompoundDrawables(null, null, top_drawable, null);
                } else {
                    ll_all_information.setVisibility(View.VISIBLE);
                    tv_parts_open.setText("隐藏信息项");
                    Drawable top_drawable = getResources().getDrawable(R.mipmap.iv_parts_close);
                    tv_parts_open.setCompoundDrawables(null, null, top_drawable, null);
                }
                isOpen = !isOpen;
                break;
            case R.id.tv_parts_details_sale:
                // Runs only after the server grants the add right for this module. A series_type
                // of "1" opens a quotation with the current barcode. Any other value stores the
                // product id under "markProdId" and opens the sales cart with the product's own
                // code.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String s) {
                        if (list != null && list.size() > 0) {
                            if ("1".equals(mUser.series_type)) {
                                Intent intent = new Intent(PartsDetailsActivity.this, AddQuotationActivity.class);
                                intent.putExtra("myBarCode", code);
                                startActivity(intent);
                            } else {
                                AppContext.getInstance().put("markProdId", list.get(0).id);
                                Intent intent = new Intent(PartsDetailsActivity.this, MarketCatActivity.class);
                                intent.putExtra("myBarCode", list.get(0).code);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void failure(String s) {
                        HttpHelper.setHttpResponseFailedBottomTips(s);
                    }
                });
                break;
            case R.id.tv_parts_details_purchase://查看采购统计
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_cai_module_code), getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String s) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AllStatisticsSearchActivity.class);
                            intent.putExtra("pag", "9_3");
                            intent.putExtra("code", list.get(0).code);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(String s) {
                        HttpHelper.setHttpResponseFailedBottomTips(s);
                    }
                });
                break;
            // Request 99 coming back with result code 3 reloads the page. Request 99 with
            // RESULT_OK is treated in onActivityResult as a shelf scan, so the two uses are told
            // apart by result code.
            case R.id.tv_parts_details_photo://查看多实物图
                {
                    int[] sucessT = {0};
                    PermissionManger.checkPermission(PartsDetailsActivity.this,
                            "",
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        if (list != null && list.size() > 0) {
                                            Intent intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                                            intent.putExtra("peiId", list.get(0).id);
                                            intent.putExtra("biaoTi", list.get(0).name);
                                            startActivityForResult(intent, 99);
                                        }

                                    }
                                }
                            });
                }
                break;
            case R.id.tv_parts_details_barcode:
                // Print mode 6 with the product id, or an empty id when nothing is loaded yet.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(PartsDetailsActivity.this, null, 6, list != null && list.size() != 0 ? list.get(0).id : "", "", "");
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
	
	/**
	 * 获取价格表的列名
	 */
	private void getMobileGetProductPriceName (){
		// The column ids and names come from "pricetable". Each row is turned into an OtherPrice
		// and rows with an empty id or name are dropped. The product's values are then requested.
		// Example: {id:"p3", name:"Retail"} becomes ("p3","Retail"). A null parse resets
		// isLoadingPrice and fetches nothing.
		CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
			
			@Override
			public void sucess(Object object) {
				ReturnValue person = GsonUtil.getPerson(object.toString(), ReturnValue.class);
				if (person != null) {
					person.getDataTableFieldValue2("table");
					List<Map<String, Object>> mapList = person.getDataTableFieldValue("pricetable");
					otherPrices.clear();
					if(mapList!=null && mapList.size()!=0){
						for (int i = 0; i < mapList.size(); i++) {
							Map map = (Map) mapList.get(i);
							// Clearing per row means the entry loop sees only this row's pair, so
							// each row adds at most one OtherPrice.
							pricetableMap.clear();
							pricetableMap.put((Object) (map.get("id") != null ? map
									.get("id").toString() : ""),
									(Object) (map.get("name") != null ? map.get(
											"name").toString() : ""));
							if (pricetableMap != null) {
								Set set = pricetableMap.entrySet();
								Iterator it = set.iterator();
								while (it.hasNext()) {
									Map.Entry entry = (Map.Entry) it.next();
									String key = entry.getKey()
											.toString();
									String value = entry.getValue()
											.toString();
									OtherPrice op = new OtherPrice(key, value);
									if (!StringUtil.isEmpty(key)
											&& !StringUtil.isEmpty(value)) {
										otherPrices.add(op);
									}
								}
							}
						}
					}
					// Runs even when no columns came back. fillPriceData then empties mList and
					// shows an empty dialog.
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
	
	private void getProductsInfos(){
		
		showLoadDialog("加载中...");
		
		// Asks for the product's price row by pid = idStr. GetProductsInfos keeps the first row in
		// prodMap and calls fillPriceData.
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);

		new ApiCaller2(new GetProductsInfos(this)).entrace(Constant
				.getErpUrl(this), paramats, this, false);

	}

	private void fillPriceData(){
		// Each column's value is replaced by the product's value under the same key. Example:
		// prodMap {p3: 12.5} turns ("p3","Retail") into ("p3","12.5"). A key missing from prodMap
		// keeps the column name as its value.
		if(prodMap!=null && otherPrices!=null){
			for (OtherPrice op : otherPrices) {
				if(prodMap.containsKey(op.key)){
					op.value = String.valueOf(prodMap.get(op.key));
				}
			}
		}
		mList.clear();
        mList.addAll(otherPrices);
        //加载自定义价格页面
       initNewPriceDialog();
	}
	
	public void initNewPriceDialog() {

		// Built once and then reused. Later calls only show it again, and since the adapter reads
		// mList, refilled prices appear without rebuilding.
		if (dialogHandle == null) {
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_newprice, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogHandle.setContentView(view);

			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogHandle.getWindow()
					.getAttributes();

			// The dialog is 90% of the display width, e.g. 1080 px gives 972.
			lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
			dialogHandle.getWindow().setAttributes(lp);

			GridView gv = (GridView) view.findViewById(R.id.gv);
			gv.setAdapter(prodNewPriceAdapter);
			TextView cancleBTn = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
			cancleBTn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消按钮
					dialogHandle.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

		if (dialogHandle != null && !dialogHandle.isShowing()&&!isFinishing()) {
			dialogHandle.show();
		}

	}
	
	/**
	 * 调用友盟的第三方分享
	 */
	protected void shareDialog() {

		// The product link is built from AppContext "sldStr" and the id truncated to an int, e.g.
		// id "1024.0" gives "...Detail?id=1024". Without sldStr the user is told and nothing
		// opens. The description joins the non-empty name, drawing number, spec, car and address
		// with "/".
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SMS };
		final Produce map = list.get(0);
		if (!StringUtil.isEmpty(map.defaultimage)) {
			image = new UMImage(PartsDetailsActivity.this, map.defaultimage);
		} else {
			image = new UMImage(PartsDetailsActivity.this,
					BitmapFactory.decodeResource(getResources(),
							R.mipmap.iv_shop_no));
		}

		targeUrlStr = "";
		Object object = AppContext.getInstance().get("sldStr");
		if (object != null && !StringUtil.isEmpty(object.toString())) {
			targeUrlStr = "http://" + object.toString()
					+ ".shop.example/weidian/Product/Detail?id="
					+ (int) StringUtil.parseDouble(map.id);

		} else {
			ToastUtil.showToast(PartsDetailsActivity.this, "您还未开通微店");
		}

		if (StringUtil.isEmpty(targeUrlStr)) {
			return;
		}
		txtStr = "";
		if (!StringUtil.isEmpty(map.name)) {
			txtStr += map.name;
		}
		if (!StringUtil.isEmpty(map.drawingno)) {
			txtStr += "/" + map.drawingno;
		}
		if (!StringUtil.isEmpty(map.spec)) {
			txtStr += "/" + map.spec;
		}
		if (!StringUtil.isEmpty(map.fitcarname)) {
			txtStr += "/" + map.fitcarname;
		}

		if (!StringUtil.isEmpty(map.addressname)) {
			txtStr += "/" + map.addressname;
		}
		// When the name is empty the text starts with "/", e.g. "/D1/S2", so the first character
		// is dropped, giving "D1/S2".
		if (!StringUtil.isEmpty(txtStr)
				&& StringUtil.isSame("/", (txtStr.charAt(0)) + "")) {
			txtStr = txtStr.substring(1);
		}
		// The board opens only when there is a description and a chain name, since the chain name
		// becomes the link title.
		if (!StringUtil.isEmpty(txtStr) && !StringUtil.isEmpty(mUser.chainname)) {
			
			new ShareAction(PartsDetailsActivity.this)
					.setDisplayList(displaylist)
					.addButton("多图分享","multishare","multi_share","multi_share")
					.addButton("条码分享","barcodesharie","barcode_sharin","barcode_sharin")
					.setListenerList(umShareListener)
					.setShareboardclickCallback(new ShareBoardlistener() {

						@Override
						public void onclick(SnsPlatform snsPlatform,
								SHARE_MEDIA share_media) {
							// The two custom buttons are recognised by their display words, so
							// these strings must match the addButton labels above. Both need a
							// default image.
							if(snsPlatform.mShowWord.equals("条码分享")){
								//处理条码分享
								if(StringUtil.isEmpty(map.defaultimage)){
									ToastUtil.showToast(PartsDetailsActivity.this, "还没有图片不能分享");
									return;
								}
								barcodeShareInitDialog(map,targeUrlStr);
								return;
							}
							//多图分享
							if(snsPlatform.mShowWord.equals("多图分享")){
								if(StringUtil.isEmpty(map.defaultimage)){
									ToastUtil.showToast(PartsDetailsActivity.this, "还没有图片不能分享");
									return;
								}
								// All gallery images plus the default image when the gallery
								// string lacks it. Example: "a.jpg,b.jpg" with default "c.jpg"
								// gives [a.jpg, b.jpg, c.jpg]. The check is a substring test on
								// the joined string.
								List<String> listStr = new ArrayList<String>();
								if(!StringUtil.isEmpty(map.productimgs)){
									String productimgsArray[] = map.productimgs.split(",");
									for (String string : productimgsArray) {
										listStr.add(string);
									}
								}
								if(StringUtil.isEmpty(map.productimgs) || !map.productimgs.contains(map.defaultimage)){
									listStr.add(map.defaultimage);
								}
								initDialog(listStr,map.name);
								return;
							}

							// SMS has no link preview, so the URL is appended to the description
							// text.
							if (snsPlatform.mShowWord
									.equals("umeng_socialize_sms")) {// 短信分享
								txtStr+=targeUrlStr;
							}
							UMWeb web = new UMWeb(targeUrlStr);
							web.setTitle(mUser.chainname);// 标题
							web.setThumb(image);  //缩略图
				            web.setDescription(txtStr);//描述
							new ShareAction(PartsDetailsActivity.this)
									.setPlatform(share_media)// 传入平台
									.withMedia(web)
									.setCallback(umShareListener)// 回调监听器
									.share();

						}
					}).open();
		}
	}
	/**
	 * 微信多图分享弹框
	 */
	private void initDialog(List<String> urlarray , String nameStr) {
		// One card image per URL is saved to the gallery in the background, and the description,
		// chain name and link are copied to the clipboard. The dialog's OK button then only
		// launches the com.tencent.mm package, or warns when it is not installed.
		createSaveImageView(urlarray,nameStr);
		 //复制链接
        CommonUtil.copy(txtStr+"/"+mUser.chainname+"/"+targeUrlStr, this);
		final Dialog addDialog = new Dialog(this, R.style.alertView);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dlg_multi_share, null);
		final TextView cancelView = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
		TextView okView = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		Window window = addDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		// The dialog is shown before its content and size are set, and the width of screen minus
		// 85 dp is applied last.
		addDialog.show();
		addDialog.setContentView(view);
		window.setLayout(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 85), WindowManager.LayoutParams.WRAP_CONTENT);
		addDialog.setCanceledOnTouchOutside(true);
		//确定按钮
	   okView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(addDialog!=null && !isFinishing()){
					 Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");  
			            if(intent==null){  
			                  ToastUtil.showToast(PartsDetailsActivity.this, "您还没安装微信");  
			            }else{  
			                startActivity(intent);
						}
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	   //取消按钮 
	  cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(addDialog!=null && !isFinishing()){
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	/**
	 * 为每张图片生成带二维码的条码图并保存
	 */
	private void createSaveImageView(List<String> urlarray , String nameStr) {
		// One QR bitmap of the link, 155 dp square, is rendered once and reused for every card.
		Bitmap qprBmp =BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(this,155));//生成二维码图片
		for (String url : urlarray) {
			if(!StringUtil.isEmpty(url)){
				showImageBarcode(nameStr,qprBmp,url);
			}
		}
	
		
	}
	
	//需要保存为图片的VIEW（条码）
	private void showImageBarcode(String nameStr ,Bitmap bmpBitmap,String urlStr) {
		// The dialog is never shown; it only hosts the card view that saveViewBitmap renders. The
		// card is screen width minus 105 dp wide and width/3*5 tall in integer math. Example: 765
		// px wide gives 255*5 = 1275 px tall. Saving waits for the product image, and a failed
		// load saves the card without it.
		Dialog dialog = new Dialog(this);
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);
		LinearLayout contentLayout = (LinearLayout)dialogView.findViewById(R.id.ly_content);//整个条码的布局
		final ImageView img = (ImageView) dialogView.findViewById(R.id.iv_produce);//商品图片
		CircleImageView logoImgView=(CircleImageView)dialogView.findViewById(R.id.iv_logo);//公司logo
		TextView compane_nameTxt=(TextView)dialogView.findViewById(R.id.tv_compane_name);//公司名字
		TextView telText=(TextView)dialogView.findViewById(R.id.tv_tel);//电话
		
		//公司信息
		if(mShopCompanyInfo!=null){
			if(!StringUtil.isEmpty(mShopCompanyInfo.micrologo)){
				//加载图片
				mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, logoImgView, false);
			}
			compane_nameTxt.setText(mShopCompanyInfo.companyname);
			telText.setText(mShopCompanyInfo.telephone);
		}
		ImageView QRImg=(ImageView)dialogView.findViewById(R.id.iv_qprcode);//二维码
		QRImg.setImageBitmap(bmpBitmap);//加载二维码
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		//定义条码的大小
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 105), (CommonUtil.getScreenWidth(this)
						- CommonUtil.dip2px(this, 105))/3*5));
		window.setLayout(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 105), WindowManager.LayoutParams.WRAP_CONTENT);
		//产品名称
		TextView produceName = (TextView)dialogView.findViewById(R.id.tv_produce_name);
		Log.i("TAG", "nameStr-->"+nameStr);
		produceName.setText(nameStr); 
		dialog.setContentView(dialogView);
		
		if(!StringUtil.isEmpty(urlStr)){
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						saveViewBitmap(dialogView);
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						img.setImageBitmap(arg2);
						saveViewBitmap(dialogView);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}
				});
		}
}

	// 保存图片相关
private void saveViewBitmap(final View dlgView) {
	
	// Rendering and writing the file run on a new thread, with the same size rules as the card and
	// the "qpyun_img" name tag. A non-empty path is then announced to the gallery. Nothing reports
	// success to the user.
	new Thread(new Runnable() {
				
				@Override
				public void run() {
					 //保存图片
					 String imageuri = CommonUtil.saveCurrentImage(dlgView,
					 CommonUtil.getScreenWidth(PartsDetailsActivity.this)
					 - CommonUtil.dip2px(PartsDetailsActivity.this, 105),
					 (CommonUtil.getScreenWidth(PartsDetailsActivity.this)
					 - CommonUtil.dip2px(PartsDetailsActivity.this,105))/3*5, "qpyun_img");
					 
					 if (!StringUtil.isEmpty(imageuri)) {
						 File imagefile=new File (imageuri);
						 //通知图库更新
						 CommonUtil.updateFileImageview(PartsDetailsActivity.this, imagefile);
					}
				}
			}).start();
	}

    /**
     * 条码分享弹窗
     */
    private void barcodeShareInitDialog(final Produce produce, final String targeUrlStr){
        // The local dialog hides the field of the same name. The field therefore stays untouched,
        // and setScanDatas does not mistake this card for the shelf-edit dialog.
        final Dialog agreeRefundDialog = new Dialog(this, R.style.alertView);
        LayoutInflater inflater=LayoutInflater.from(PartsDetailsActivity.this);
        final View dialogView=inflater.inflate(R.layout.dlg_bar_code_share, null);
        final LinearLayout lnContent=(LinearLayout) dialogView.findViewById(R.id.ly_content);
        CircleImageView ivLogo=(CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView tvComName=(TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView tvTel=(TextView) dialogView.findViewById(R.id.tv_tel);
        if (mShopCompanyInfo !=null){
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)){
                mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, ivLogo, false);
            }
            tvComName.setText(mShopCompanyInfo.companyname);
            tvTel.setText(mShopCompanyInfo.telephone);
        }
        ImageView ivProduce=(ImageView) dialogView.findViewById(R.id.iv_produce);
        if (!StringUtil.isEmpty(produce.defaultimage)){
            mImageLoader.DisplayImage(produce.defaultimage,ivProduce, false);
        }
            TextView tvProduceName=(TextView) dialogView.findViewById(R.id.tv_produce_name);
        tvProduceName.setText(produce.name);
        ImageView ivQRCode=(ImageView) dialogView.findViewById(R.id.iv_qprcode);
        ivQRCode.setImageBitmap(BitmapUtil.createQRCode(targeUrlStr,CommonUtil.dip2px(PartsDetailsActivity.this, 155)));
        LinearLayout lnWxShare=dialogView.findViewById(R.id.ly_wx_share);
        LinearLayout lnWxCircleShare=dialogView.findViewById(R.id.ly_wxcircle_share);
        LinearLayout lnQQShare=dialogView.findViewById(R.id.ly_qqzon_share);
        LinearLayout lnDownload=dialogView.findViewById(R.id.ly_download);
        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        lnContent.setLayoutParams(
                new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(PartsDetailsActivity.this)-CommonUtil.dip2px(PartsDetailsActivity.this,105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5));
        window.setLayout(CommonUtil.getScreenWidth(PartsDetailsActivity.this)-CommonUtil.dip2px(PartsDetailsActivity.this,105), LinearLayout.LayoutParams.WRAP_CONTENT);
        agreeRefundDialog.setContentView(dialogView);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
        // A long press on the QR code opens the shop page inside the app with the same link.
        ivQRCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(PartsDetailsActivity.this,
                        HjWeiShopActivity.class);
                intent.putExtra("weidianurl", targeUrlStr);
                startActivity(intent);

                return true;
            }
        });
        lnWxCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnQQShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.QZONE, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the multi-image path, the save runs on the main thread, and only a
                // non-empty path produces the success toast and the gallery update.
                String path = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5, "qpyun_img");
                if (!StringUtil.isEmpty(path)) {
                    ToastUtil.showToast(PartsDetailsActivity.this, "保存成功");
                    File file = new File(path);
                    CommonUtil.updateFileImageview(PartsDetailsActivity.this, file);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        lnWxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePlater(SHARE_MEDIA.WEIXIN, dialogView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        agreeRefundDialog.show();
    }

    /**
     * Renders the card at the same size as a bitmap, uses it as the thumbnail of a link share and
     * sends it to the chosen platform. It replaces the image field and uses the targeUrlStr and
     * txtStr set by shareDialog.
     */
    private void sharePlater(SHARE_MEDIA platform, View dialogView) {
        Bitmap bitmapImage = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105), (CommonUtil.getScreenWidth(PartsDetailsActivity.this)- CommonUtil.dip2px(PartsDetailsActivity.this, 105))/3*5);
        image = new UMImage(this, bitmapImage);

        UMWeb web = new UMWeb(targeUrlStr);
        web.setTitle("[汽配云店铺]"+mUser.chainname+",名优配件产品火爆上线");//标题
        web.setThumb(image);  //缩略图
        web.setDescription(txtStr);//描述
        new ShareAction(PartsDetailsActivity.this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }
    /**
     * Shelf-edit dialog. It works per batch only when the global isBatchCodeControl, the product's
     * isbatchcontrol and billIsBatchCodeControl are all "1"; otherwise it has a single shelf
     * field. The update button checks the warehouse by whid, then sends getXiuHuoJia with
     * et_huojia's text. The dialog closes on both outcomes.
     */
    public void initDialog(final String whid, final String prodId, final String vendorid, final String whname, final String stkid) {
        agreeRefundDialog = new Dialog(this, R.style.alertView2);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(
                R.layout.dlg_update_shelf_batch, null);
        lr_stkid = dialogView.findViewById(R.id.lr_stkid);
        RelativeLayout rl_scan = dialogView.findViewById(R.id.rl_scan);
        TextView cancle = (TextView) dialogView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView updateShelf = (TextView) dialogView.findViewById(R.id.tv_update_shelf);
        TextView cangInfo = (TextView) dialogView.findViewById(R.id.tv_cangInfo);
        et_huojia = dialogView.findViewById(R.id.et_search);
        RecyclerView rv = dialogView.findViewById(R.id.rv);
        // Cleared before the presenter fills it, so rows from an earlier dialog are not submitted
        // with this one.
        mListBatchCodes.clear();
        billIsBatchCodeControl=AppContext.getInstance().get("billIsBatchCodeControl")!=null?AppContext.getInstance().get("billIsBatchCodeControl").toString():"";
        if (StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null?AppContext.getInstance().get("isBatchCodeControl").toString():""),"1")&&
                StringUtil.isSame(isbatchcontrol,"1")&&StringUtil.isSame(billIsBatchCodeControl,"1")){
            cangInfo.setText("当前: "+whname);
            rv.setVisibility(View.VISIBLE);
            lr_stkid.setVisibility(View.GONE);
            inventoryStkidBatchCodeAdapter=new InventoryStkidBatchCodeAdapter(this,mListBatchCodes );
            rv.setAdapter(inventoryStkidBatchCodeAdapter);
            rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
            rv.setHasFixedSize(true);
            rv.setNestedScrollingEnabled(false);
            // Mode 1 loads this product's batches in the warehouse. A missing batch takes
            // batchcode. batchnewstkid starts equal to batchstkid, so rows the user leaves alone
            // keep their shelf.
            inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 1, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback. IGetBatchDataSucess(){

                @Override
                public void getBatch(List<InventoryQueryListBatchCodeBean> mListBatchCodes) {
                    if (mListBatchCodes != null ) {
                        for ( int j = 0; j < mListBatchCodes.size(); j++) {
                            if (mListBatchCodes.get(j).batch == null) {
                                mListBatchCodes.get(j).batch = mListBatchCodes.get(j).batchcode;
                            }
                            mListBatchCodes.get(j).batchnewstkid = mListBatchCodes.get(j).batchstkid;
                            PartsDetailsActivity.this.mListBatchCodes.add(mListBatchCodes.get(j));
                        }
                    }
                    inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
                }
            });
        }else {
            rv.setVisibility(View.GONE);
            lr_stkid.setVisibility(View.VISIBLE);
            cangInfo.setText("当前: "+whname+" "+stkid);
        }
        cangInfo.setText("当前: "+whname+" "+stkid);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRefundDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        updateShelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only a successful warehouse check submits the shelf change; a failure just
                // closes the dialog.
                ComMethodHelper.getGetStoreCheckById(mActivity, whid, new IStoreCheckByIdCallback() {
                    @Override
                    public void sucess() {
                        getXiuHuoJia( et_huojia.getText().toString(),whid,prodId,vendorid);
                        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
                            agreeRefundDialog.dismiss();
                        }
                    }

                    @Override
                    public void failue() {
                        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
                            agreeRefundDialog.dismiss();
                        }
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The camera result returns as request 99 with RESULT_OK, and onActivityResult puts its
        // shelf code into et_huojia.
        rl_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent i = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            i.putExtra("ignorecomparenum", 1);
                            i.putExtra("morevalue", 1);
                            startActivityForResult(i, 99);

                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The content view is set after the window is configured and shown. The width is screen
        // minus 32 dp.
        if (agreeRefundDialog != null && !agreeRefundDialog.isShowing() && !isFinishing()) {
            agreeRefundDialog.show();
        }

        Window window = agreeRefundDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);  //添加动画
        window.setLayout(CommonUtil.getScreenWidth(this) -  CommonUtil.dip2px(this, 32), LinearLayout.LayoutParams.WRAP_CONTENT);
            agreeRefundDialog.setContentView(dialogView);
        agreeRefundDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Stock-count dialog for one warehouse and shelf. The numeric arguments arrive as strings and
     * are shown through subZeroAndDot or exactValue. The OK button sends getPanDian after a server
     * rights check, and the in/out quantities are fetched last to fill the pending labels.
     */
    public void initPriceDialog(String whid, String prodId, String prodCode, String stkid, String vendorid, String whname, String enablesell, String fqty, String fprice, String dis_fprice, String usedforsell) {
        agreeRefundPanDialog = new Dialog(this, R.style.Theme_Transparent);
        View dlg = LayoutInflater.from(this).inflate(R.layout.dlg_one_key_inqury, null);
        TextView tvCancel = dlg.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tvOk = dlg.findViewById(com.mj_library.R.id.tv_ok);
        TextView flatButton = dlg.findViewById(R.id.tv_flat);
        LinearLayout lrReason = dlg.findViewById(R.id.lr_reason);
        tv_reason = dlg.findViewById(R.id.tv_reason);
        LineEditText et_shipansu = dlg.findViewById(R.id.et_shipansu);
        LinearLayout lrShipanPrice = dlg.findViewById(R.id.lr_shipanprice);
        EditText et_shipanprice = dlg.findViewById(R.id.et_shipanprice);
        TextView tv_zhangMian = dlg.findViewById(R.id.tv_zhangMian);
        TextView tv_consultprice = dlg.findViewById(R.id.tv_consultprice);
        TextView tv_keYong = dlg.findViewById(R.id.tv_keYong);
        TextView tv_kuCun = dlg.findViewById(R.id.tv_kuCun);
        TextView tv_chengBen = dlg.findViewById(R.id.tv_chengBen);
        LinearLayout lr_reason_all = dlg.findViewById(R.id.lr_reason_all);
        LinearLayout lr_remark_all = dlg.findViewById(R.id.lr_remark_all);
        EditText et_remark = dlg.findViewById(R.id.et_remark);
        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
        LinearLayout lr_rv = dlg.findViewById(R.id.lr_rv);
        LinearLayout lr_search_batch = dlg.findViewById(R.id.lr_search_batch);
        LinearLayout lr_search_stkid = dlg.findViewById(R.id.lr_search_stkid);
        TextView tv_pda_batch = dlg.findViewById(R.id.tv_pda_batch);
        TextView tv_pda_stkid = dlg.findViewById(R.id.tv_pda_stkid);
        et_search_batch = dlg.findViewById(R.id.et_search_batch);
        et_search_stkid = dlg.findViewById(R.id.et_search_stkid);
        RelativeLayout rl_scan_batch = dlg.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_stkid = dlg.findViewById(R.id.rl_scan_stkid);
        RelativeLayout rl_scan_add_batch = dlg.findViewById(R.id.rl_scan_add_batch);
        RecyclerView rv = dlg.findViewById(R.id.rv);
        // PDA target buttons appear only for device models whose name contains one of these
        // markers or starts with "i6". Example: "EDA50K" contains "EDA50", and "i6310" starts with
        // "i6".
        if (StringUtil.isContain(Build.MODEL, "MT") || StringUtil.isContain(Build.MODEL, "NFT") || StringUtil.isContain(Build.MODEL, "HT380")
                || StringUtil.isContain(Build.MODEL, "EDA50") || StringUtil.isContain(Build.MODEL, "ZKC") || (Build.MODEL.length() >= 2 && "i6".equals(Build.MODEL.substring(0, 2)))) {
            tv_pda_batch.setVisibility(View.VISIBLE);
            tv_pda_stkid.setVisibility(View.VISIBLE);
        } else {
            tv_pda_batch.setVisibility(View.GONE);
            tv_pda_stkid.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        //显示原因和备注
        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        mListBatchCodes.clear();
        mListBatchCodesRemoves.clear();
        // In batch mode the counted quantity is locked, and setFirmNums derives it from the batch
        // rows after every load, removal or count change.
        if (StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")) {
            if (StringUtil.isSame(isbatchcontrol, "1") && StringUtil.isSame(billIsBatchCodeControl, "1")) {
                et_shipansu.setBackgroundResource(R.drawable.textround_danhui);
                et_shipansu.setEnabled(false);
                et_shipansu.setClearIconVisible(false);
                lr_rv.setVisibility(View.VISIBLE);
                inventoryQueryListBatchCodeAdapter = new InventoryQueryListBatchCodeAdapter(this, mListBatchCodes);
                inventoryQueryListPresenter.getAccExpenseActionRestAccExpense(this, 2, billIsBatchCodeControl, prodId, whid, new InventoryQueryListCallback.IGetBatchDataSucess() {
                    @Override
                    public void getBatch(List<InventoryQueryListBatchCodeBean> inventoryQueryListBatchCodeBeanList) {
                        if (inventoryQueryListBatchCodeBeanList != null) {
                            for (int i = 0; i < inventoryQueryListBatchCodeBeanList.size(); i++) {
                                if (inventoryQueryListBatchCodeBeanList.get(i).batch == null) {
                                    inventoryQueryListBatchCodeBeanList.get(i).batch = inventoryQueryListBatchCodeBeanList.get(i).batchcode;
                                }
                            }
                            mListBatchCodes.addAll(inventoryQueryListBatchCodeBeanList);
                        }
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                        inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                    }
                });
                inventoryQueryListBatchCodeAdapter.setIInventoryQueryListBatchCodeClick(new InventoryQueryListBatchCodeAdapter.IInventoryQueryListBatchCodeClick() {
                    @Override
                    public void del(InventoryQueryListBatchCodeBean inventoryQueryListBatchCodeBean) {
                        // Removed rows that already exist on the server (non-empty batchid) are
                        // kept in mListBatchCodesRemoves so getPanDian can send a negative
                        // adjustment. New unsaved rows simply vanish.
                        if (!StringUtil.isEmpty(inventoryQueryListBatchCodeBean.batchid)) {
                            mListBatchCodesRemoves.add(inventoryQueryListBatchCodeBean);
                        }
                        mListBatchCodes.remove(inventoryQueryListBatchCodeBean);
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                        inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void changeNum() {
                        inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    }
                });
                rv.setAdapter(inventoryQueryListBatchCodeAdapter);
            } else {
                et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                et_shipansu.setEnabled(true);
                et_shipansu.setClearIconVisible(true);
            }
        } else {
            et_shipansu.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
            et_shipansu.setEnabled(true);
            et_shipansu.setClearIconVisible(true);
        }
        LinearLayout lrOccupy = dlg.findViewById(R.id.lr_occupy);
        TextView tvOccupy = dlg.findViewById(R.id.tv_occupy);
        TextView tv_dPicking = dlg.findViewById(R.id.tv_dPicking);
        TextView tv_dGrounding = dlg.findViewById(R.id.tv_dGrounding);
        lr_reason_all.setVisibility(View.VISIBLE);
        lr_remark_all.setVisibility(View.VISIBLE);
        lrOccupy.setVisibility(View.VISIBLE);
        flatButton.setVisibility(View.GONE);
        // A missing "saleViewFprice" counts as "0", which hides the cost row and masks the price
        // field with "***".
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
            lrShipanPrice.setVisibility(View.GONE);
        } else {
            lrShipanPrice.setVisibility(View.VISIBLE);
        }
        tv_zhangMian.setText("账面(" + whname + " " + stkid + ")");
        tv_keYong.setText("可用:" + StringUtil.subZeroAndDot(enablesell));
        tv_kuCun.setText("库存:" + StringUtil.subZeroAndDot(fqty));
        tv_chengBen.setText("成本:" + StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        tvOccupy.setText("占用：" + StringUtil.exactValue(StringUtil.parseEmpty(usedforsell)));
        et_shipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice)));
        // Example: dis_fprice "***" contains "*", so the submitted cost falls back to fprice. A
        // plain "8.5" is used as shown.
        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(dis_fprice));
        if (StringUtil.isContain(dis_fprice, "*")) {
            nullNoprice = fprice;
        }
        if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
            et_shipanprice.setBackgroundResource(R.color.color_e4e4e4);
            et_shipanprice.setEnabled(false);
            et_shipanprice.setText("***");
        } else {
            if (StringUtil.isContain(dis_fprice, "*")) {
                et_shipanprice.setBackgroundResource(R.color.color_e4e4e4);
                et_shipanprice.setEnabled(false);
            } else {
                et_shipanprice.setBackgroundResource(R.drawable.zong_line_white_bg_boder);
                et_shipanprice.setEnabled(true);
            }
        }
        lrReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReportsActionGetDropdownData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With costs hidden, the check is on nullNoprice, which must be non-empty and
                // above 0. With costs visible, both fields must be filled, and a masked cost still
                // sends fprice instead of the field text.
                if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                    if ("".equals(et_shipansu.getText().toString()) || "".equals(nullNoprice)) {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (MyIntegerUtils.parseDouble(nullNoprice) <= 0) {
                        ToastUtil.showToast("实盘成本不能为0！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                        @Override
                        public void sucess() {
                            getPanDian(et_shipansu.getText().toString(), nullNoprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                            agreeRefundPanDialog.dismiss();
                        }
                    });
                } else {
                    if (!"".equals(et_shipansu.getText().toString()) && !"".equals(et_shipanprice.getText().toString())) {
                        getAppPopedomCheck(new InventoryQueryListActivity.IGetAppPopedomCheck() {
                            @Override
                            public void sucess() {
                                if (StringUtil.isContain(dis_fprice, "*")) {
                                    getPanDian(et_shipansu.getText().toString(), fprice, whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                                } else {
                                    getPanDian(et_shipansu.getText().toString(), et_shipanprice.getText().toString(), whid, prodId, prodCode, stkid, vendorid, reasonId, et_remark.getText().toString());
                                }
                                agreeRefundPanDialog.dismiss();
                            }
                        });
                    } else {
                        ToastUtil.showToast("实盘数和实盘成本不能为空");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_consultprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consult price of the first product row is used. When costs are hidden it
                // only goes into nullNoprice while the field stays "***".
                if (list != null && list.size() != 0) {
                    String consultprice = list.get(0).consultprice;
                    if (StringUtil.isSame(AppContext.getInstance().get("saleViewFprice") != null ? AppContext.getInstance().get("saleViewFprice").toString() : "0", "0")) {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "填入成功");
                        et_shipanprice.setText("***");
                        nullNoprice = StringUtil.exactValue(StringUtil.parseEmpty(consultprice));
                    } else {
                        et_shipanprice.setText(StringUtil.exactValue(StringUtil.parseEmpty(consultprice)));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hidden at the start of this method; if shown, it books the ledger quantity and cost as
        // counted through the check-and-audit call.
        flatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下面是和系统盘库存一致的接口
                getStockCheckActionAddChecklistAndAudit(fqty, dis_fprice, whid, prodId, vendorid);
                agreeRefundPanDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-batch prompt names a batch or a batch code depending on
                // billIsBatchCodeControl.
                if (StringUtil.isEmpty(et_search_batch.getText().toString())) {
                    if (StringUtil.isSame(billIsBatchCodeControl, "1")) {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "还未输入任何批次！");
                    } else {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "还未输入任何批次码！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ToastUtil.showmToast(PartsDetailsActivity.this, "添加成功！");
                // A batch already in the list has its count raised by 1, e.g. "4" becomes "5".
                // Otherwise a new row starts at "1" with the current shelf text and is marked
                // isNewBatch.
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (StringUtil.isSame(mListBatchCodes.get(i).batch, et_search_batch.getText().toString())) {
                        mListBatchCodes.get(i).batchcodenumNow = MyDoubleUtils.add(mListBatchCodes.get(i).batchcodenumNow, "1");
                        //刷新所有
                        if (inventoryQueryListBatchCodeAdapter != null) {
                            inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                            inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                }
                InventoryQueryListBatchCodeBean bean = new InventoryQueryListBatchCodeBean();
                bean.batchcodenumNow = "1";
                bean.batch = et_search_batch.getText().toString();
                bean.batchstkid = et_search_stkid.getText().toString();
                bean.isNewBatch = true;
                mListBatchCodes.add(bean);
                if (inventoryQueryListBatchCodeAdapter != null) {
                    inventoryQueryListPresenter.setFirmNums(et_shipansu, mListBatchCodes);
                    inventoryQueryListBatchCodeAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Requests 299 and 300 return to onActivityResult, which fills et_search_batch and
        // et_search_stkid.
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] successCount = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        successCount[0]++;
                        if (successCount[0] == 1) {
                            Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 299);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] successCount = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        successCount[0]++;
                        if (successCount[0] == 1) {
                            Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 300);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The two PDA buttons set batchPDATag and highlight the chosen field so setScanDatas knows
        // where hardware scans go.
        tv_pda_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchPDATag = 1;
                lr_search_batch.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
                lr_search_stkid.setBackgroundResource(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_pda_stkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchPDATag = 2;
                lr_search_batch.setBackgroundResource(0);
                lr_search_stkid.setBackgroundResource(R.drawable.textround_juse_r8_bg_white);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        agreeRefundPanDialog.show();
        Window window = agreeRefundPanDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        int screenWidth = CommonUtil.getScreenWidth(this);
        // The dialog fills the screen: full width, and height given by the MATCH_PARENT constant.
        int screenHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(screenWidth, screenHeight);
        agreeRefundPanDialog.setContentView(dlg);
        agreeRefundPanDialog.setCanceledOnTouchOutside(true);
        // The callback receives (unpickqty, unshelvesqty) in that order and sets the to-pick and
        // to-shelve labels.
        getReportsActionGetInOutQtyByProd(whid, prodId, new InventoryQueryListActivity.IGetProdMoreData() {
            @Override
            public void getMoreData(String unpickqty, String unshelvesqty) {
                tv_dPicking.setText("待拣货：" + unpickqty);
                tv_dGrounding.setText("待上架：" + unshelvesqty);
            }
        });
    }

    /**
     * The shelf change is sent with a JSON batch list. In batch mode each row carries the count
     * delta batchcodenumNow minus batchcodenum, e.g. "5" minus "3" gives "2", along with the old
     * and new shelf. Otherwise the list is "[]".
     */
    public void getXiuHuoJia(String stkId, String whid, String prodId, String vendoridStr) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("stkId", stkId);
        paramats.setParameter("whid", whid);
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("vendorid", vendoridStr);

        List<Map<String, Object>> batchlist = new ArrayList<>();
        if (StringUtil.isSame(billIsBatchCodeControl, "1")
                && StringUtil.isSame(billIsBatchCodeControl, "1")
                && mListBatchCodes.size() > 0) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map<String, Object> itemData = new HashMap<>();
                itemData.put("batchcode", "");
                itemData.put("batchcodenum", MyDoubleUtils.sub(
                        mListBatchCodes.get(i).batchcodenumNow,
                        mListBatchCodes.get(i).batchcodenum));
                itemData.put("proid", prodId);
                itemData.put("mid", "0");
                itemData.put("whid", whid);
                itemData.put("prodcode", code);
                itemData.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                itemData.put("startdate", "");
                itemData.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                itemData.put("batch", mListBatchCodes.get(i).batch);
                itemData.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                itemData.put("batchnewstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchnewstkid));
                batchlist.add(itemData);
            }
        }
        paramats.setParameter("batchlist", JSON.toJSONString(batchlist));

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuHuoJia(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 移库
     */
    public void moveWhid(final Map<String, Object> itemData) {
        // A move needs the browse right of the move module. When all three batch flags are "1",
        // the presenter runs the batch move and its result is audited. Otherwise the quick-move
        // dialog opens full screen.
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_moveStore_module_code), getResources().getString(R.string.popedom_code_liulan),
                new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl") != null ?
                                AppContext.getInstance().get("billIsBatchCodeControl").toString() : "";
                        String isBatchCodeControl = AppContext.getInstance().get("isBatchCodeControl") != null ?
                                AppContext.getInstance().get("isBatchCodeControl").toString() : "";


                        if (StringUtil.isSame(isBatchCodeControl, "1") && StringUtil.isSame(isbatchcontrol, "1")
                                && StringUtil.isSame(billIsBatchCodeControl, "1")) {
                            itemData.put("code", code);
                            moveWhidBatchPresenter.moveWhidBatch(isbatchcontrol, itemData, new MoveWhidBatchCallback.IMoveWhidBatchCallback() {
                                @Override
                                public void moveSucess(String mid, String docno) {
                                    getStkMoveActionAuditStkMoveDoc(mid, docno);//审核
                                }
                            });
                        } else {
                            dialogLisner = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                            LayoutInflater inflater = LayoutInflater.from(PartsDetailsActivity.this);
                            View scan_whid = inflater.inflate(R.layout.dialog_u_move_whid, null);
                            dialogLisner.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogLisner.setContentView(scan_whid);
                            if (dialogLisner != null && !dialogLisner.isShowing() && !isFinishing()) {
                                dialogLisner.show();
                            }
                            lisnerItemScan(scan_whid, itemData, dialogLisner);
                            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

                            WindowManager.LayoutParams p = dialogLisner.getWindow().getAttributes(); // 获取对话框当前的参数值
                            p.height = (int) (d.getHeight() * 1.0);   // 高度设置为屏幕的1.0
                            p.width = (int) (d.getWidth() * 1.0);
                            dialogLisner.getWindow().setAttributes(p);     //设置生效
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(PartsDetailsActivity.this, returnValue.Message);
                        } else {
                            ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * Fills the quick-move dialog from the stock row. The source label is whname, or "," plus
     * stkid when whname is empty. Quantity and destination shelf default to the row's own values.
     * The checkbox starts from the saved MOVEWHID value.
     */
    public void lisnerItemScan(final View view, final Map<String, Object> itemData, final Dialog loadDialog) {
        ImageView imgClose = view.findViewById(R.id.img_x);
        TextView tv_whid = view.findViewById(R.id.tv_whid);
        TextView tv_storeNums = view.findViewById(R.id.tv_storeNums);
        RelativeLayout rl_toWhid = view.findViewById(R.id.rl_toWhid);
        TextView tv_toWhid = view.findViewById(R.id.tv_toWhid);
        et_toSkid = view.findViewById(R.id.et_toSkid);
        ImageView img_scanSkid = view.findViewById(R.id.img_scanSkid);
        et_toNums = view.findViewById(R.id.et_toNums);
        TextView tv_allMove = view.findViewById(R.id.tv_allMove);
        LinearLayout lr_ck = view.findViewById(R.id.lr_ck);
        CheckBox ck = view.findViewById(R.id.ck);
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);

        if (itemData != null) {
            String whid = !StringUtil.isEmpty(itemData.get("whname")) ? itemData.get("whname").toString()
                    : "," + (!StringUtil.isEmpty(itemData.get("stkid")) ? itemData.get("stkid").toString() : "");
            tv_whid.setText(whid);
            tv_storeNums.setText(!StringUtil.isEmpty(itemData.get("fqty")) ? itemData.get("fqty").toString() : "");
            et_toSkid.setText(!StringUtil.isEmpty(itemData.get("stkid")) ? itemData.get("stkid").toString() : "");
            et_toNums.setText(!StringUtil.isEmpty(itemData.get("fqty")) ? itemData.get("fqty").toString() : "");
            lr_ck.setEnabled(true);

            if (StringUtil.isSame(sp.getString(HuojiaXiangqingActivity.MOVEWHID), "1")) {
                ck.setChecked(true);
            } else {
                ck.setChecked(false);
            }
            lr_ck.setVisibility(View.VISIBLE);
        }

        tv_ok.setText("立即移货");


        //展示上次保存的目标仓库
        String lastWarehouseIdForLastInven = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid);
        String lastWarehouseIdForLastInvenId = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid);
        if (!StringUtil.isEmpty(lastWarehouseIdForLastInven)) {
            tv_toWhid.setText(lastWarehouseIdForLastInven);
            assignSkidId = lastWarehouseIdForLastInvenId;
            getDefaultStkid(tv_toWhid.getText().toString(), idStr, new IGetDefaultStkid() {
                @Override
                public void getStkid(String stkid) {
                    et_toSkid.setText(StringUtil.parseEmpty(stkid));
                }
            });
        }


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_toWhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the activity's own loading dialog field; the qualified name
                // reaches past the loadDialog parameter of this method. A pick saves the warehouse
                // for next time and fills the id and default shelf.
                new SelectPicPopupWindow02(PartsDetailsActivity.this, 1, PartsDetailsActivity.this.loadDialog, idStr, new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        new SharedPreferencesHelper(PartsDetailsActivity.this).putString(
                                "QUICKMOVESTOREWHIDIDLASTINVEN" + mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(PartsDetailsActivity.this).putString(
                                "QUICKMOVESTOREWHIDIDLASTINVENID" + mUser.userid, cangModle.getId());
                        tv_toWhid.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        et_toSkid.setText(StringUtil.parseEmpty(cangModle.stkid));
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation((View) view.findViewById(R.id.rl_toWhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String type) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(PartsDetailsActivity.this, MipcaActivityCapture.class);
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 199);
                                }

                            }
                        });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        et_toNums.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // At most two decimals, e.g. "3.456" is trimmed to "3.45". Text is rewritten only
                // while the field has focus, so setText calls from code are not altered.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s);
                            et_toNums.setSelection(s.length());
                        }
                    }
                }
                // A lone "." becomes "0." with the cursor after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    if (et_toNums.hasFocus()) {
                        et_toNums.setText(s);
                        et_toNums.setSelection(2);
                    }
                }

                // When a leading zero is followed by anything other than a dot, the zero is dropped.
                // For example, "05" becomes "5".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        if (et_toNums.hasFocus()) {
                            et_toNums.setText(s.subSequence(1, s.length()));
                            et_toNums.setSelection(1);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A quantity at or above the stock ticks the move-all box. Above the stock, the
                // field is clamped, e.g. stock "10" with 12 typed resets to "10". A lower quantity
                // hides and unticks the box.
                if (MyIntegerUtils.parseDouble(s.toString()) >= MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())) {
                    lr_ck.setEnabled(true);
                    ck.setChecked(true);
                    lr_ck.setVisibility(View.VISIBLE);

                    if(MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(tv_storeNums.getText().toString())){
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
            public void onClick(View v) {
                et_toNums.setText(tv_storeNums.getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Toggling stores "1" or "2" under MOVEWHID so the next dialog restores the choice.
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


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target warehouse and quantity must be filled. Source and target are compared
                // by their displayed names, so an identical name blocks the move.
                String isAllMove = ck.isChecked() ? "1" : "0";
                if (!StringUtil.isEmpty(tv_toWhid.getText().toString()) && !StringUtil.isEmpty(et_toNums)) {
                    if (StringUtil.isSame(tv_toWhid.getText().toString(), tv_whid.getText().toString())) {
                        ToastUtil.showmToast(PartsDetailsActivity.this, "相同仓库不允许移货！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    allMoveProdInfo(itemData, isAllMove, loadDialog);
                } else {
                    ToastUtil.showToast(PartsDetailsActivity.this, "目标仓库，目标数量不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Callback that getDefaultStkid uses to hand back the default shelf of a warehouse.
     */
    public interface IGetDefaultStkid {
        public void getStkid(String stkid);
    }

    /**
     * 获取默认货位
     */
    public void getDefaultStkid(String whName, String prodid, final IGetDefaultStkid iGetDefaultStkid) {
        // Fetches the stores and shelves for the product. ActivityCutMainAddListener calls back
        // with the shelf of every row whose name equals whName.
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetStoreAndStkIdList", mUser.rentid);
        paramats.setParameter("prodId", prodid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener(this, iGetDefaultStkid, whName));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 全部移库
     */
    public void allMoveProdInfo(Map<String, Object> item, String toIsMove, final Dialog dialog) {
        // Creates a quick transfer (IsQuickmove "1", new document smid "0") from one row built
        // from the stock item, the typed quantity and the target shelf. On success the returned
        // mid and docno are audited.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        paramats.setParameter("smid", "0");
        paramats.setParameter("inwhid", assignSkidId);
        paramats.setParameter("isMove", toIsMove);
        paramats.setParameter("IsQuickmove", "1");//是否快速移库
        List table = new ArrayList<>();
        if (item != null) {
            QuickMoveStoreParmtModle model = new QuickMoveStoreParmtModle();
            model.prodId = !StringUtil.isEmpty(item.get("prodid")) ? item.get("prodid").toString() : "";
            model.prodname = !StringUtil.isEmpty(item.get("name")) ? item.get("name").toString() : "";
            model.fqty = et_toNums.getText().toString();
            model.outwhid = !StringUtil.isEmpty(item.get("whid")) ? item.get("whid").toString() : "";
            model.outstkid = !StringUtil.isEmpty(item.get("stkid")) ? item.get("stkid").toString() : "";
            model.inwhid = assignSkidId;
            model.instkid = et_toSkid.getText().toString();
            table.add(model);
        }
        paramats.setParameter("table", JSON.toJSON(table));
        ApiCaller2 apiCaller = new ApiCaller2(new AllMoveProdInfoInTo(this, dialog));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 移货位审核接口
     */
    public void getStkMoveActionAuditStkMoveDoc(String id, String docno) {
        // Audits the move document by id and number. On success the page reloads when it was
        // opened by id or code.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.AuditStkMoveDoc", mUser.rentid);
        paramats.setParameter("id", id);//单据ID
        paramats.setParameter("docno", docno);//单号
        ApiCaller2 apiCaller = new ApiCaller2(new GetStkMoveActionAuditStkMoveDoc(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 盘点
     */
    public void getPanDian(String shiPanNums, String shiPanPirce, String whid, String prodId, String prodCode, String stkId
            , String vendorid, String checkDetailReason, String remark) {

        // Books the counted quantity and cost for one shelf. With billIsBatchCodeControl "1", each
        // row's batchcode is the product code without "-" plus the batch, e.g. "AB-12" and
        // "240101" give "AB12240101". With "0", batchcode is the batch and batch is sent empty.
        // Removed rows send 0 minus their old count, e.g. "3" gives "-3".
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.BalanceUpdateQty", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("vendorid", vendorid);
        paramats.setParameter("stkId", stkId);//商品货位
        paramats.setParameter("whid", whid);//仓库
        paramats.setParameter("prodId", prodId);
        paramats.setParameter("qty", shiPanNums);//盘点数量
        paramats.setParameter("price", shiPanPirce);//实盘价格
        paramats.setParameter("checkDetailReason", checkDetailReason);
        paramats.setParameter("remark", remark);//原因
        paramats.setParameter("createrName", mUser.username);
        paramats.setParameter("createrId", mUser.userid);

        List panList = new java.util.ArrayList();
        if (StringUtil.isSame(billIsBatchCodeControl, "1") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {
                Map map = new HashMap<String, Object>();
                //商品编号- 保质期
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodes.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                map.put("batch", StringUtil.parseEmpty(mListBatchCodes.get(i).batch));
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                panList.add(map);

            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {
                Map map = new HashMap<String, Object>();
                //商品编号- 保质期
                map.put("batchcode", StringUtil.parseEmpty(prodCode).replaceAll("-", "") + mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                map.put("batch", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batch));
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                panList.add(map);

            }
        } else if (StringUtil.isSame(billIsBatchCodeControl, "0") && (mListBatchCodes.size() > 0 || mListBatchCodesRemoves.size() > 0)) {
            for (int i = 0; i < mListBatchCodes.size(); i++) {

                Map map = new HashMap<String, Object>();
                map.put("batchcode", mListBatchCodes.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub(mListBatchCodes.get(i).batchcodenumNow, mListBatchCodes.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodes.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodes.get(i).batchstkid));
                panList.add(map);

            }
            for (int i = 0; i < mListBatchCodesRemoves.size(); i++) {

                Map map = new HashMap<String, Object>();
                map.put("batchcode", mListBatchCodesRemoves.get(i).batch);
                map.put("batchcodenum", MyDoubleUtils.sub("0", mListBatchCodesRemoves.get(i).batchcodenum));
                map.put("proid", prodId);
                map.put("mid", "0");
                map.put("whid", whid);
                map.put("prodcode", prodCode);
                map.put("batchid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchid));
                map.put("startdate", "");
                map.put("actualbatchcodenum", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).actualbatchcodenum));
                map.put("batch", "");
                map.put("batchstkid", StringUtil.parseEmpty(mListBatchCodesRemoves.get(i).batchstkid));
                panList.add(map);

            }
        }
        paramats.setParameter("batchlist", JSON.toJSONString(panList));
        ApiCaller2 apiCaller = new ApiCaller2(new GetPanDian(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }


    /**
     * 盘点(库存审核调整) 直接保存审核
     */
    public void getStockCheckActionAddChecklistAndAudit(String shiPanNums, String shiPanPirce, String whid,
                                                        String prodId, String vendorid) {
        // vendorid is sent as "-1" regardless of the argument. The counted quantity and price go
        // as realQty and realPrice.
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.AddChecklistAndAudit", mUser.rentid);
        paramats.setParameter("vendorid", "-1");
        paramats.setParameter("whid", whid);//仓库
        paramats.setParameter("prodId", prodId);//productID
        paramats.setParameter("realQty", shiPanNums);//用户输入数量
        paramats.setParameter("realPrice", shiPanPirce);//实盘价格
        ApiCaller2 apiCaller = new ApiCaller2(new GetStockCheckActionAddChecklistAndAudit(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);
    }

    /**
     * 获取产品模块参数
     */
    private void getProductActionGetModuleParameter(int tag) {
        // The callback reads btnEditRight from the answer. Tag 2 then opens the edit screen as
        // editable or read-only.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.GetModuleParameter", mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductActionGetModuleParameter(this, tag));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 查询产品信息
     */
    private void getProducts(final String code, final String barcodePIDStr, String originalCode) {

        // The id-bearing code is preferred when present, and the decoded code always goes in
        // pcode. A tag of "1" marks an original scan containing "http". The answer is handled by
        // GetProductsListenerTemp, not by the page's own fill path.
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.ScanBarCode", mUser.rentid);
        paramats.setParameter("code", StringUtil.isEmpty(barcodePIDStr) ? code : barcodePIDStr);
        paramats.setParameter("pcode", code);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        String tag = "0";
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http")) {
            tag = "1";
        }
        paramats.setParameter("isQpyunBarcode", tag);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductsListenerTemp(this, code));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }


    /**
     * Result routing by request code: 99/3 and 88 reload the page. 99 fills the edit shelf, 199
     * the move shelf, 299 the count batch and 300 the count shelf. 399 sets the new shelf on rows
     * marked isScanStkid, and 499 goes to the batch-move presenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99 && resultCode == 3) {
            if (!StringUtil.isEmpty(idStr)) {
                //获取产品详情和库存
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }

        }
        if (requestCode == 88 && resultCode == RESULT_OK) {
            if (!StringUtil.isEmpty(idStr)) {
                //获取产品详情和库存
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }
        /*货位业务扫码*/
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if (stkid != null)
            {
                // Only shelf QR links are reduced to their c= value; any other scan is used as
                // scanned.
                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_huojia.setText(stkid);
            }
        }
        /*货位业务扫码*/
        if (requestCode == 199 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if (stkid != null)
            {
                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_toSkid.setText(stkid);
            }
        }
        /*扫描商品*/
        if (requestCode == 299 && resultCode == RESULT_OK) {
            if (data != null) {
                String productCode = data.getStringExtra("originalCode");
                if(productCode!=null){
                    if (et_search_batch != null){
                        et_search_batch.setText(productCode);
                    }
                }else {
                    ToastUtil.showToast(PartsDetailsActivity.this,"未扫到任何信息！");
                }

            }
        }
        /*直接扫描货位*/
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if (data != null) {
                String stkid = data.getStringExtra("productId");

                if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                    String stkName = stkid.substring(stkid.indexOf("x=") + 2);
                    if(stkName.indexOf("&") > 0){
                        stkName = stkName.substring(0,stkName.indexOf("&"));
                    }
                    stkid = stkid.substring(stkid.indexOf("c=") + 2);
                    if (stkid.indexOf("&") > 0) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                } else if (stkid.contains("http://ac.scanvendor.example/q/?")) {
                    stkid = stkid.substring(stkid.indexOf("p=") + 2);
                    if (stkid.contains("&")) {
                        stkid = stkid.substring(0, stkid.indexOf("&"));
                    }
                }
                et_search_stkid.setText(stkid);
            }
        }
       /*行录入货位业务扫码*/
        if (requestCode == 399 && resultCode == RESULT_OK) {
            String stkid = data.getStringExtra("productId");
            if(stkid.toLowerCase().contains("http") && stkid.toLowerCase().contains("a=hj")){
                String stkName = stkid.substring(stkid.indexOf("x=") + 2);
                if(stkName.indexOf("&") > 0){
                    stkName = stkName.substring(0,stkName.indexOf("&"));
                }
                stkid = stkid.substring(stkid.indexOf("c=") + 2);
                if (stkid.indexOf("&") > 0) {
                    stkid = stkid.substring(0, stkid.indexOf("&"));
                }
            } else if (stkid.contains("http://ac.scanvendor.example/q/?")) {
                stkid = stkid.substring(stkid.indexOf("p=") + 2);
                if (stkid.contains("&")) {
                    stkid = stkid.substring(0, stkid.indexOf("&"));
                }
            }
            // Every row marked isScanStkid receives the same scanned shelf, and the list is
            // redrawn.
            if (mListBatchCodes != null) {
                for (int i = 0; i < mListBatchCodes.size(); i++) {
                    if (mListBatchCodes.get(i).isScanStkid) {
                        mListBatchCodes.get(i).batchnewstkid = stkid;
                    }
                }
            }
            if (inventoryStkidBatchCodeAdapter != null) {
                inventoryStkidBatchCodeAdapter.notifyDataSetChanged();
            }
        }
        /*批次移仓货位扫码*/
        if (requestCode == 499 && resultCode == RESULT_OK) {
            String prodId = data.getStringExtra("productId");
            if (prodId != null)
            {
                if(prodId.toLowerCase().contains("http") && prodId.toLowerCase().contains("a=hj")){
                    prodId = prodId.substring(prodId.indexOf("c=") + 2);
                    if (prodId.indexOf("&") > 0) {
                        prodId = prodId.substring(0, prodId.indexOf("&"));
                    }
                }
                moveWhidBatchPresenter.onActivityResult(prodId);
            }
        }
    }

    /**
     * 产品进出数量明细
     */
    public void getReportsActionGetInOutQtyByProd(String whid, String prodId, final InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
        // Gets the to-pick and to-shelve quantities of the product in one warehouse for the count
        // dialog.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);

        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        paramats.setParameter("prodId", prodId);
        paramats.setParameter("whId", whid);

        ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetInOutQtyByProd(this, iGetProdMoreData));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);
    }

    /**
     * 盘点type
     */
    public void getReportsActionGetDropdownData() {
        // Loads the count reason options. The callback shows them in a popup and stores the chosen
        // id in reasonId.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetDropdownData", mUser.rentid);
        paramats.setParameter("data_source", "checkdetail_reason");
        ApiCaller2 apiCaller = new ApiCaller2(new GetReportsActionGetDropdownData(this));
        String url = Constant.getErpUrl(this);
        apiCaller.entrace(url, paramats, this, false);

    }

    /**
     * 权限验证
     */
    public void getAppPopedomCheck(final InventoryQueryListActivity.IGetAppPopedomCheck iGetAppPopedomCheck) {
        // The rights check runs on every confirm. The callback is reached only on success; a
        // failure shows the server message or a generic error.
        BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_btnAkeyToConsolidation), new CheckTight() {
            @Override
            public void sucess(String result) {
                if (iGetAppPopedomCheck != null) {
                    iGetAppPopedomCheck.sucess();
                }
            }

            @Override
            public void failure(String reuslt) {
                ReturnValue r = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (r != null)
                    ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
                else
                    ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        });
    }

    /**
     * Passes unpickqty first and unshelvesqty second, the order the count dialog's labels expect.
     * A failed parse gives two empty strings.
     */
    private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback {
        InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData;

        public GetReportsActionGetInOutQtyByProd(Context context, InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData) {
            super(context);
            this.iGetProdMoreData = iGetProdMoreData;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            String countIn = "";
            String countOut = "";
            if (value != null) {
                countIn = value.getDataFieldValue("unshelvesqty");
                countOut = value.getDataFieldValue("unpickqty");
            }
            if (iGetProdMoreData != null) {
                iGetProdMoreData.getMoreData(countOut, countIn);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Shows the server message, or a success text when the body does not parse, then reloads
     * through the same id-or-code branch.
     */
    private class GetPanDian extends DefaultHttpCallback {
        public GetPanDian(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(PartsDetailsActivity.this, "repertory_dull", UmengparameterUtils.setParameter());
            StatService.onEvent(PartsDetailsActivity.this, "repertory_dull", "repertory_dull", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            ToastUtil.showToast(value != null ? value.Message : "一键盘整成功");

            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Reloads after showing the message, so the ledger figures reflect the audited check.
     */
    private class GetStockCheckActionAddChecklistAndAudit extends DefaultHttpCallback {
        public GetStockCheckActionAddChecklistAndAudit(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * The parsed value is not used; success always shows the same toast before the reload.
     */
    private class GetStkMoveActionAuditStkMoveDoc extends DefaultHttpCallback {
        public GetStkMoveActionAuditStkMoveDoc(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(PartsDetailsActivity.this, "审核成功！");

            if (type == 1 || type == 2) {
                if (!StringUtil.isEmpty(idStr)) {
                    getProductsActionGetProdDetailInfo();
                    getProductsActionGetProductStockDetailInfo();
                } else {
                    getProducts();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Only tag 2 acts. An edit right of "1" opens the editor normally; any other value passes
     * isEdit false. Both use request 88 so the page reloads on return.
     */
    private class GetProductActionGetModuleParameter extends DefaultHttpCallback {
        int tag;
        public GetProductActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                if (tag == 2) {
                    if (StringUtil.isSame(value.getDataFieldValue("btnEditRight"), "1")) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                            intent.putExtra("id", list.get(0).id);
                            intent.putExtra("name", list.get(0).name);
                            intent.putExtra("stocknum", stocknumStr);
                            startActivityForResult(intent, 88);
                        }
                    } else {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                            intent.putExtra("id", list.get(0).id);
                            intent.putExtra("name", list.get(0).name);
                            intent.putExtra("stocknum", stocknumStr);
                            intent.putExtra("isEdit", false);
                            startActivityForResult(intent, 88);
                        }
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null && !StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetProductsListenerTemp extends DefaultHttpCallback {
        String code = "";

        public GetProductsListenerTemp(Context context, String code) {
            super(context);
            this.code = code;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // An empty result offers to create a part using the scanned code as its drawing
            // number.
            final List<Produce> persons = value.getPersons("table", Produce.class);
            if (persons == null || persons.size() == 0) {
                ToastUtil.showToast(PartsDetailsActivity.this, "没有搜索到任何的配件信息哦!");
                // Offer to add the unrecognised code as a new part
                final Dialog dialogHandle = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(view);
                dialogHandle.show();
                Display dis = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                lp.width = (int) (dis.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = view.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = view.findViewById(R.id.tv_add);
                TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
                tv_name.setText("内容"+""+code+""+"未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // A found part needs the parts module browse right. This screen is then relaunched
                // with isFirstIn so initData reads both id and code, and the current instance
                // finishes.
                checkUpdataMobileRight(PartsDetailsActivity.this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent = new Intent(PartsDetailsActivity.this, PartsDetailsActivity.class);
                        intent.putExtra("code", code);
                        intent.putExtra("id", StringUtil.parseEmpty(persons.get(0).id));
                        intent.putExtra("isFirstIn", true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue value = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (value != null) {
                            ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
                        } else {
                            ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
                        }
                    }
                });
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // A parsed failure shows the message and still offers to create the part; an unparsed
            // failure only shows the generic error.
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
                ToastUtil.showToast(PartsDetailsActivity.this, "没有搜索到任何的配件信息哦!");
                final Dialog dialogHandle = new Dialog(PartsDetailsActivity.this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(PartsDetailsActivity.this).inflate(R.layout.dialog_u_first, null);
                dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHandle.setContentView(view);
                dialogHandle.show();
                Display dis = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
                lp.width = (int) (dis.getWidth() * 0.9);
                dialogHandle.getWindow().setAttributes(lp);
                TextView tv_name = view.findViewById(com.mj_library.R.id.tv_name);
                TextView tv_add = view.findViewById(R.id.tv_add);
                TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
                tv_name.setText("内容"+""+code+""+"未能有效识别,您是否要将此信息添加为配件?");
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PartsDetailsActivity.this, AddShopProduceActivity.class);
                        intent.putExtra("tuHao", code);
                        startActivity(intent);
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogHandle.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetReportsActionGetDropdownData extends DefaultHttpCallback {

        public GetReportsActionGetDropdownData(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {

                final List datas = value.getDataTableFieldValue("data");
                List listPupop = new ArrayList();
                listPupop.clear();
                // The popup positions line up with the rows of datas, so the chosen position is
                // used to read the matching id.
                for (int i = 0; i < datas.size(); i++) {
                    listPupop.add(((Map) datas.get(i)).get("name") != null ? ((Map) datas.get(i)).get("name").toString() : "");
                }

                new SelectPicPopupWindow04(PartsDetailsActivity.this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        tv_reason.setText(listPupop.get(position).toString());
                        reasonId = ((Map) datas.get(position)).get("id") != null ? ((Map) datas.get(position)).get("id").toString() : "";

                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation(tv_reason, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetXiuHuoJia extends DefaultHttpCallback {
        public GetXiuHuoJia(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The page is reloaded before the toast. Any parsed body counts as success.
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), "修改货架成功！");
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), r.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class AllMoveProdInfoInTo extends DefaultHttpCallback {
        Dialog dialog;
        public AllMoveProdInfoInTo(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                // The quick move returns the new document's mid and docno, which are audited at
                // once. The move dialog is closed only while the activity is alive.
                String mid = r.getDataFieldValue("mid");
                String docno = r.getDataFieldValue("docno");
                getStkMoveActionAuditStkMoveDoc(mid, docno);
            }
            if (!isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    class ActivityCutMainAddListener extends DefaultHttpCallback {
        IGetDefaultStkid iGetDefaultStkid;
        String whName;

        public ActivityCutMainAddListener(Context context, IGetDefaultStkid iGetDefaultStkid, String whName) {
            super(context);
            this.iGetDefaultStkid = iGetDefaultStkid;
            this.whName = whName;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                List<CangModle> persons = r.getPersons("table", CangModle.class);
                if (persons == null || persons.size() == 0) {
                    return;
                }
                // Rows are matched by warehouse name. Each match calls back, so with duplicate
                // names the last match sets the shelf.
                for (int i = 0; i < persons.size(); i++) {
                    String oriWhName = persons.get(i).getName();
                    if (StringUtil.isSame(oriWhName, whName)) {
                        if (iGetDefaultStkid != null)
                            iGetDefaultStkid.getStkid(persons.get(i).stkid);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(getApplicationContext(), r.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private class GetProductsListener extends DefaultHttpCallback {
        public GetProductsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // Replaces list and tableStore together from the combined answer. The code is copied
            // from the first row when missing, and every stock row is tagged isown "1" for the
            // adapter.
            list.clear();
            if (r.getPersons("table", Produce.class) != null) {

                list.addAll(r.getPersons("table", Produce.class));
                if (null != list && list.size() != 0) {
                    if (StringUtil.isEmpty(code)) {
                        code = list.get(0).code;
                    }
                }

                List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                tableStore.clear();
                for (int i = 0; null != persons && i < persons.size(); i++) {
                    persons.get(i).isown = "1";
                    tableStore.add(persons.get(i));
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetOtherProducts extends DefaultHttpCallback {

        public GetOtherProducts(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            // list is replaced, but stock rows are appended after the existing own rows with isown
            // "0". When rows arrive, the other-stores button is hidden so it cannot append them
            // twice.
            list.clear();
            if (r.getPersons("table", Produce.class) != null) {
                list.addAll(r.getPersons("table", Produce.class));

                List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                for (int i = 0; null != persons && i < persons.size(); i++) {
                    persons.get(i).isown = "0";
                    tableStore.add(persons.get(i));
                }
                mAdapter.notifyDataSetChanged();
                if (persons == null || (persons != null && persons.size() == 0)) {
                    ToastUtil.showToast("没有更多其他门店的库存哦！");
                } else {
                    lr_otherRepertory.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetOtherProductsUpdate extends DefaultHttpCallback {

        public GetOtherProductsUpdate(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Restores the shared stock flag first, so the buttons work again whatever the parse
            // gives.
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
            for (int i = 0; null != persons && i < persons.size(); i++) {
                persons.get(i).isown = "0";
                tableStore.add(persons.get(i));
            }
            mAdapter.notifyDataSetChanged();
            if (persons == null || (persons != null && persons.size() == 0)) {
                ToastUtil.showToast("没有更多其他门店的库存哦！");
            } else {
                lr_otherRepertory.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetProductsInfos extends DefaultHttpCallback {
        public GetProductsInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Clears the loading flag before use. Only a non-empty first row triggers
            // fillPriceData and the dialog.
            isLoadingPrice = false;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            ArrayList<Map> mapList = r.getPersons("table", Map.class);
            if (mapList != null && mapList.size() > 0) {
                prodMap = mapList.get(0);
                fillPriceData();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoadingPrice = false;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            }
        }
    }

    private class GetProductsActionGetProdDetailInfo extends DefaultHttpCallback {

        public GetProductsActionGetProdDetailInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Restores the detail flag. Also keeps the first row's isbatchcontrol, which the
            // shelf, count and move dialogs read.
            isButtonProdClick = true;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            list.clear();


            if (r.getPersons("table", Produce.class) != null) {
                list.addAll(r.getPersons("table", Produce.class));
                if (null != list && list.size() != 0) {
                    if (StringUtil.isEmpty(code)) {
                        code = list.get(0).code;
                    }
                    isbatchcontrol = list.get(0).isbatchcontrol;
                }
                List<Produce> tableTemps = r.getPersons("table", Produce.class);
                fillData(tableTemps);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonProdClick = true;
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

    private class GetProductsActionGetProductStockDetailInfo extends DefaultHttpCallback {
        public GetProductsActionGetProductStockDetailInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            List<TableStore> persons = r.getPersons("tableStore", TableStore.class);
            // Own-store stock replaces the whole list, so other-store rows shown earlier are
            // dropped until requested again.
            tableStore.clear();
            for (int i = 0; null != persons && i < persons.size(); i++) {
                persons.get(i).isown = "1";
                tableStore.add(persons.get(i));
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonStoreClick = true;
            dismissLoadDialog();
            ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
            if (r != null) {
                ToastUtil.showToast(PartsDetailsActivity.this, r.Message);
            } else {
                ToastUtil.showToast(PartsDetailsActivity.this, getString(R.string.server_error));
            }
        }
    }

}
