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

/**
 * 配件详情
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    ShopCompanyInfo mShopCompanyInfo;
    private TextView tv_parts_open;
    private boolean isOpen = false;

    private Map prodMap; //产品map

    int type = 0;//0:默认什么都不传   1:通过id查询   2:通过条码进行调用接口
    String idStr = "";
    String code;
    String nameStr = "";
    String stocknumStr;//库存
    int isShelf; //是否启用上下架 1 启用
    String assignSkidId;
    UMImage image = null;
    String targeUrlStr = "";
    String txtStr = "";
    List<TableStore> tableStore = new ArrayList<TableStore>();
    public List<Produce> list = new ArrayList<Produce>();
    List<Object> mList = new ArrayList<>();

    ImageLoader mImageLoader;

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
    private LinearLayout llPriceInfoLayout;//定价策略
    private Dialog loadingDialog;
    TextView tv_lookMoreCatType;
    TextView tv_moreCarType;

    SharedPreferencesHelper sp;

    private PartsDetailsWarehouseListAdater mAdapter;
    ProdNewPriceAdapter prodNewPriceAdapter;
    List<OtherPrice> otherPrices = new ArrayList<>();
    private Map pricetableMap = new HashMap<>();

    boolean isLoadingPrice = false;
    private boolean isButtonProdClick = true;
    private boolean isButtonStoreClick = true;
    boolean isFirst = true;
    private EditText et_huojia;

    Dialog agreeRefundDialog;
    Dialog agreeRefundPanDialog;
    Dialog dialogHandle;
    Dialog dialogLisner;
    EditText et_search_batch;
    EditText et_search_stkid;
    EditText et_toNums;
    EditText et_toSkid;
    String billIsBatchCodeControl;
    String isbatchcontrol;
    String reasonId;
    String nullNoprice = "";

    InventoryQueryListBatchCodeAdapter inventoryQueryListBatchCodeAdapter;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    InventoryStkidBatchCodeAdapter inventoryStkidBatchCodeAdapter;
    MoveWhidBatchPresenter moveWhidBatchPresenter;
    List<InventoryQueryListBatchCodeBean> mListBatchCodes = new ArrayList<>();
    List<InventoryQueryListBatchCodeBean> mListBatchCodesRemoves = new ArrayList<>();
    int batchPDATag = 0;
    LinearLayout lr_stkid;

    LinearLayout lr_otherRepertory;
    TextView tv_reason;

    /**
     * Shows a toast for each share result. Nothing is done when a share starts.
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


    @Override
    public void onResume() {
        super.onResume();
        // Both scanner sources are registered here and removed in onPause, so only the activity in
        // the foreground receives scans.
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
        // Data is reloaded when the screen is shown again. isFirst skips the first onResume
        // because onCreate has already started the same load.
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
        // A scan goes to the first showing dialog in this order: single or batch shelf entry,
        // batch search, move-warehouse, then the target-shelf dialog. Only when none is showing is
        // it treated as a product lookup, so a scan made while a dialog is open never starts a
        // product search.
        if (agreeRefundDialog != null && agreeRefundDialog.isShowing() && !isFinishing()) {
            String valueN = value;
            // Shelf QR codes (containing "http" and "a=hj") are cut down to the text after "c=" up
            // to the next "&"; e.g. "...?a=hj&c=A01&x=7" gives "A01". Any other value is used as
            // scanned.
            if (value.toLowerCase().contains("http") && value.toLowerCase().contains("a=hj")) {
                String code = value.substring(value.indexOf("c=") + 2);
                if (code.indexOf("&") > 0) {
                    code = code.substring(0, code.indexOf("&"));
                }
                valueN = code;
            }
            // With the single-shelf row visible, the scan fills the shelf field. Otherwise it is
            // written into every batch row whose isScanStkidPDA flag is set.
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
                // With no row flagged, nothing is written and the user is asked to tap a row's
                // input first.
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
            // batchPDATag picks the target field: 0 means none chosen yet and only a prompt is
            // shown, 1 is the batch search field, and any other value is the shelf search field.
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
            // The move-warehouse dialog gets the shelf code and handles the scan itself.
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

            // The lookup gets the raw scan and originalCode. On success the resolved code and the
            // original barcode data start a product load through getProducts(code, barcodePIDStr,
            // originalCode).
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
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clearing the Bluetooth callback stops scans from reaching a paused screen.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts_details);

        sp = new SharedPreferencesHelper(this);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("配件详情");

        // Set before the first onResume, so that pass does not repeat the load started below.
        isFirst = true;


        initView();
        setListener();
        initData();//初始化数据
        // type is set by initData, so the load must come after it. Loading by id fetches the
        // detail and stock separately; loading by code goes through getProducts.
        if (type == 1 || type == 2) {
            if (!StringUtil.isEmpty(idStr)) {
                getProductsActionGetProdDetailInfo();
                getProductsActionGetProductStockDetailInfo();
            } else {
                getProducts();
            }
        }

        mImageLoader = new ImageLoader(PartsDetailsActivity.this);


        mAdapter = new PartsDetailsWarehouseListAdater(this, tableStore, list);
        lv_depot.setAdapter(mAdapter);
        //adapter定价策略
        prodNewPriceAdapter = new ProdNewPriceAdapter(PartsDetailsActivity.this, mList);
        moveWhidBatchPresenter=new MoveWhidBatchPresenter(this);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // isShelf becomes 1 when shelving is enabled. parseInt gets the value joined to "" so that
        // a missing setting is still passed as a string.
        isShelf = StringUtil.parseInt("" + AppContext.getInstance().get("whethershelves"));
        Intent intent = getIntent();
        if (intent != null) {
            // With "isFirstIn" both id and code are read. Without it, code is read only when there
            // is no id.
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

            mShopCompanyInfo = (ShopCompanyInfo) intent.getSerializableExtra("ShopCompanyInfo");
            nameStr = intent.getStringExtra("name");
            stocknumStr = intent.getStringExtra("stocknum");
            // An id wins over a code. With neither, type stays 0 and onCreate and onResume load
            // nothing.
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
        showLoadDialog();
        Paramats params = null;
        // With an id the detail is fetched by id. Otherwise the code is sent as a barcode scan,
        // and isQpyunBarcode is "1" when the code contains "http" in any letter case.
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
        // The request is only sent here; GetProductsListener handles the result.
        new ApiCaller2(new GetProductsListener(this)).entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * 获取他店的详情
     */
    private void getOtherProducts() {
        showLoadDialog();
        Paramats params = null;
        // The request is built only when idStr is set. Store and user fields are added after it.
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
        // isButtonStoreClick blocks repeat requests. Once cleared, later calls only show the
        // loading dialog and send nothing until the flag is set true again.
        if (isButtonStoreClick) {
            isButtonStoreClick = false;
            showLoadDialog();
            Paramats params = null;
            if (!StringUtil.isEmpty(idStr)) {
                params = new Paramats("ProductsAction.GetProductStockDetailInfo", mUser.rentid);
                params.setParameter("id", idStr);
            }
            params.setParameter("rentid", mUser.rentid);
            params.setParameter("chainid", mUser.chainid);
            params.setParameter("userid", mUser.userid);
            params.setParameter("usertoken", mUser.userToken);
            params.setParameter("isSearchOthers", "1");//是否其他门店查询，是传1
            // The other-store stock query sends the code as "prodCode". The detail query in
            // getOtherProducts sends it as "code".
            params.setParameter("prodCode", code);
            new ApiCaller2(new GetOtherProductsUpdate(this)).entrace(Constant.getErpUrl(this), params, this, false);
        } else {
            showLoadDialog();
        }
    }

}
