/*
 * Shows one stock item's details and its product photos in a swipeable pager, and lets the user
 * change the shelf number, run a stocktake (quantity, cost price, shelf) and add photos. On
 * creation it reads the GetStockInfoList extra, then sends a detail request and an image-list
 * request; their callbacks fill the text views and build one page and one dot indicator per image
 * URL, kept index-aligned across mImageViews, murls and tips. Camera photos pass through
 * ClipPictureActivity, and gallery picks are resized on a worker thread; both paths end in one
 * multipart upload whose returned URLs are appended as new pages. Successful quantity or shelf
 * saves set RESULT_OK with an "update" extra for the calling screen.
 */
package com.synetec.handscanner.hjui.stock;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.ImagePageAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.GetProductImages;
import com.synetec.handscanner.model.GetStockInfoList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.FileManager;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.RoundProgressBar;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One click handler serves every button and layout wired in init, switching on view id, and the
 * page-change callbacks keep the dot indicators in step with the pager.
 */
public class HjInventoryDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{

    TextView tvNumber, tvModels, tvCompany, tvOrigin, tvName, tvSpecifications, tvDraw, tvSupplier, tvInventory,tvFeatcode,warehouse;
    EditText etShevlesNo;
    Button bnConfirm;
    ImageView ivNoPicture;
    ScrollView scrollView;
    RelativeLayout rlFirstLoad,rlLoad,rlClick,rl_back,rl_upload;
    RoundProgressBar rpb;
    LinearLayout group;
    TextView tv_title;
    ImagePageAdapt imagePageAdapt;
    GetStockInfoList getStockInfoList;
    /**
     * selectImageView holds the raw paths returned by the gallery selector, while mList holds the
     * paths actually uploaded: resized copies from loading, or the single clipped camera photo.
     */
    List<String> selectImageView = new ArrayList<>();
    List<String> mList = new ArrayList<>();
    /**
     * mImageViews, murls and tips are parallel lists: index i in each belongs to the same pager
     * page. The adapter receives the first two by reference, so appending to them and notifying is
     * enough to add a page.
     */
    private List<ImageView> mImageViews;
    private List<ImageView> tips = new ArrayList<ImageView>();
    //图片Url
    private List<String> murls = new ArrayList<String>();
    private ViewPager viewPager;
    /**
     * takePhotoPathStr is set when the camera is launched and read back in onActivityResult, and
     * cliPath is the cropped result. idStr keeps the product id from the intent, because
     * getStockInfoList is later replaced by the server row.
     */
    String takePhotoPathStr = null, cliPath,idStr;
    File file = null;
    /**
     * Values cached from the last detail response; they prefill the stocktake dialog and are
     * overwritten by its input before the update request is built.
     */
    String inventoryCountStr = "", costPriceStr = "", consultprice = "",goodsShelveStr = "";
    //修改库存数量的对话框
    Dialog consolidationDialog;
    /**
     * Index of the next gallery image the worker thread in loading will process; it is reset to 0
     * before each run.
     */
    int currentSelect;
    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread
     * during activity construction, so message 1 sent from the loading worker runs addUpload on
     * the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                addUpload();
            }
            super.handleMessage(msg);
        }
    };

    //上传图片进度条
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The multipart upload reports its progress in msg.what rather than in a payload
            // object, and that number is passed straight to the ring.
            LogFactory.createLog().i(msg.what);
            if (rpb != null) {
                rpb.setProgress(msg.what);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_inventory_details);

        init();
        initViewPager();
    }

    /**
     * Reads the stock row passed by the caller and wires all views, then starts the detail
     * request. If the extra is absent, idStr stays null and getStockInfoList stays null.
     */
    private void init(){
        Intent intent = getIntent();
        if (intent != null) {
            getStockInfoList = (GetStockInfoList) intent.getSerializableExtra("getStockInfoList");
            if (getStockInfoList != null) {
                idStr = getStockInfoList.prodid;
            }
        }
        tvFeatcode = (TextView) findViewById(R.id.tv_featcode);
        Button bnConsolidation = (Button) findViewById(R.id.bn_consolidation);
        bnConsolidation.setOnClickListener(this);
        // The stocktake button is hidden when the user's isERP parses to 0. For example, "0" hides
        // it and "1" leaves it visible.
        if (mUser != null && StringUtil.parseDouble(mUser.isERP) == 0) {
            bnConsolidation.setVisibility(View.GONE);
        }
        rpb = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        rpb.setProgress(0);

        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvModels = (TextView) findViewById(R.id.tv_models);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvOrigin = (TextView) findViewById(R.id.tv_origin);
        warehouse = (TextView) findViewById(R.id.warehouse);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSpecifications = (TextView) findViewById(R.id.tv_specifications);
        tvDraw = (TextView) findViewById(R.id.tv_draw);
        tvSupplier = (TextView) findViewById(R.id.tv_supplier);
        tvInventory = (TextView) findViewById(R.id.tv_inventory);
        etShevlesNo = (EditText) findViewById(R.id.et_shevles_no);
        bnConfirm = (Button) findViewById(R.id.btn_confirm);
        bnConfirm.setOnClickListener(this);
        //没有图片时显示
        ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
        scrollView = (ScrollView) findViewById(R.id.sc);
        // Touches on the scroll view go to the base activity's gesture detector, and its return
        // value decides whether the event is consumed.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("库存商品详情");

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
        rl_upload.setVisibility(View.VISIBLE);
        rl_upload.setOnClickListener(this);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // The spinner and the retry area live inside the first_load overlay, which covers the
        // content until the image request finishes.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        // The warehouse name comes only from the intent row, because the detail callback never
        // sets this view.
        if (getStockInfoList!=null){
            warehouse.setText(getStockInfoList.whname);
        }
        //请求服务器
        getServerData();
    }

    //请求数据
    private void getServerData(){
        ApiCaller apiCaller = new ApiCaller(new GetProductlInfoByIdCallback(this));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userid);
        params.put("userToken", userToken);
        params.put("keywords", "");
        params.put("rentId", mUser.rentid);
        params.put("chainId", mUser.chainid);
        params.put("pageIndex", 1);
        params.put("pageSize", 10);
        params.put("warehouseId", "");
        params.put("userWhereStr", "");
        params.put("prodCode","");
        params.put("prodName","");
        params.put("fitCar","");
        params.put("spec","");
        params.put("address", "");
        params.put("vendorid", "");
        params.put("barcode","");
        params.put("featurecodes","");
        params.put("drawingno","");
        params.put("prodid",getStockInfoList.prodid);
        params.put("whid",getStockInfoList.whid);
        //注意请求方式
        RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(this)+ "GetStockInfoListByBarcodeNew", 1, params);
        apiCaller.call(requestEntity, this);
    }

    /**
     * Starts the image request, then attaches an adapter over the shared mImageViews and murls
     * lists. Pages added to those lists later appear after notifyDataSetChanged.
     */
    private void initViewPager(){
        getProductImages();
        group = (LinearLayout) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<ImageView>();
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, murls);
        viewPager.setAdapter(imagePageAdapt);
        // Returning false leaves generic motion events to the pager's default handling.
        viewPager.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                return false;
            }
        });
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /**
     * When offline, the spinner is swapped for the click area and no request is sent, so the
     * overlay stays up. A missing user or stock row also returns early, leaving the overlay in
     * place.
     */
    private void getProductImages() {
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        if (mUser == null || getStockInfoList == null) {
            return;
        }
        ApiCaller apiCaller = new ApiCaller(new GetProductImagesHttpListener(this));
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userid);
        params.put("userToken", userToken);
        params.put("prodId", getStockInfoList.prodid);
        params.put("rentId", mUser.rentid );
        params.put("chainId", mUser.chainid);
        RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(this)+ "GetProductImages ", 1, params);
        apiCaller.call(requestEntity, this);
    }

    /**
     * Turns the image list into pager pages and dots, then removes the loading overlay.
     */
    class GetProductImagesHttpListener extends DefaultHttpCallback {

        public GetProductImagesHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            List<GetProductImages> list = JsonUtil.toObjectList(result, GetProductImages.class);
            // Each URL gets one dot and one full-width, centre-cropped image view. Only the first
            // dot gets the selected pont_03 background, matching the pager's initial item 0.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ImageView tip = dynamyCreateTipImage();
                    if (i == 0) {
                        tip.setBackgroundResource(R.mipmap.pont_03);
                    }
                    tips.add(tip);
                    group.addView(tip);
                    murls.add(list.get(i).url);
                    ImageView imageView = new ImageView(HjInventoryDetailsActivity.this);
                    int width = CommonUtil.getScreenWidth(getApplicationContext());
                    int height = CommonUtil.px2dip(getApplicationContext(), 300);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageViews.add(imageView);
                }
                viewPager.setVisibility(View.VISIBLE);
                ivNoPicture.setVisibility(View.GONE);
                // The adapter holds the same list objects, so notifying is what makes the new
                // pages visible.
                imagePageAdapt.notifyDataSetChanged();
            } else {
                ivNoPicture.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }

            // Both outcomes remove the overlay and reveal the scroll view, so the details show
            // even without images.
            rlFirstLoad.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponseFailed(String result) {
            // Unlike the detail callback, this override does not call super, so the base failure
            // handling is skipped and only the placeholder is shown.
            ivNoPicture.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            rlFirstLoad.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the detail views and caches the values used by the stocktake dialog.
     */
    class GetProductlInfoByIdCallback extends DefaultHttpCallback{

        public GetProductlInfoByIdCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // loadDialog is the one shown by updateProductQty; this refresh after a successful
            // update is what dismisses it.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            List<GetStockInfoList> stockInfoLists = JsonUtil.toObjectList(result,GetStockInfoList.class);
            // Only the first row is used, and it replaces getStockInfoList, so later requests take
            // prodid, whid, vendorid, barcode and fqty from the server row. An empty list leaves
            // the views and the cache unchanged.
            if (stockInfoLists.size()>0){
                getStockInfoList = stockInfoLists.get(0);
                tvNumber.setText(getStockInfoList.code);
                tvModels.setText(getStockInfoList.fitcarname);
                tvOrigin.setText(getStockInfoList.addressname);
                tvName.setText(getStockInfoList.name);
                tvSpecifications.setText(getStockInfoList.spec);
                tvDraw.setText(getStockInfoList.drawingno);
                tvSupplier.setText(getStockInfoList.supplyname);
                tvInventory.setText(getStockInfoList.fqty);
                etShevlesNo.setText(getStockInfoList.stkid);
                tvCompany.setText(getStockInfoList.unitname);
                goodsShelveStr = getStockInfoList.stkid;
                inventoryCountStr = getStockInfoList.fqty;
                tvFeatcode.setText(getStockInfoList.featurecodes);
                costPriceStr = getStockInfoList.fprice;
                consultprice = getStockInfoList.consultprice;
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // super runs first for the default failure handling, and then the loading dialog is
            // closed.
            super.onResponseFailed(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }

    /**
     * Builds a new stocktake dialog on each click, prefilled with the cached quantity, cost price
     * and shelf number.
     */
    private void initconsolidation() {
        consolidationDialog = new Dialog(this, R.style.alertView);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.dlg_alert_consolidation, null);
        final EditText etInventoryCount = (EditText) customView.findViewById(R.id.et_inventory_count);//库存数量
        //显示原来的数量
        etInventoryCount.setText(inventoryCountStr);
        final EditText etCostPrice = (EditText) customView.findViewById(R.id.et_cost_price);//成本价格
        // Cost price falls back in order: fprice if above 0, else consultprice if above 0, else
        // blank. For example, fprice "0" and consultprice "12.5" shows 12.5.
        if (StringUtil.parseDouble(costPriceStr) > 0) {
            etCostPrice.setText(costPriceStr);
        } else if (StringUtil.parseDouble(consultprice) > 0) { //显示原来的成本价
            etCostPrice.setText(consultprice);
        }
        //显示原来的货架编号
        final EditText etGoodsShelves = (EditText) customView.findViewById(R.id.et_goods_shelves);//货架
        etGoodsShelves.setText(goodsShelveStr);
        Button bnCancle = (Button) customView.findViewById(R.id.bn_cancle);
        Button bnOk = (Button) customView.findViewById(R.id.bn_ok);
        bnCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                consolidationDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The inputs are written into the cached fields before validation, so a rejected
                // attempt still replaces them, and reopening the dialog shows what was typed.
                inventoryCountStr = etInventoryCount.getText().toString();
                costPriceStr = etCostPrice.getText().toString();
                goodsShelveStr = etGoodsShelves.getText().toString();
                if (StringUtil.isEmpty(inventoryCountStr)) {
                    ToastUtil.showToast(getApplicationContext(), "库存数量不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(costPriceStr)) {
                    ToastUtil.showToast(getApplicationContext(), "成本价格不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The comparison is numeric, so "5" against a stored "5.0" counts as unchanged and
                // the request is refused, even if the price or shelf number was edited.
                if (getStockInfoList!=null && StringUtil.parseDouble(inventoryCountStr) == StringUtil.parseDouble(getStockInfoList.fqty)) {
                    ToastUtil.showToast(getApplicationContext(), "未变更数量，不需要修改");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The dialog stays open here; it is dismissed only by the update's success
                // callback, so a failed request can be retried.
                updateProductQty();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window dialogWindow = consolidationDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        consolidationDialog.show();
        consolidationDialog.setContentView(customView);
        consolidationDialog.setCanceledOnTouchOutside(true);
        consolidationDialog.show();
    }

    /**
     * Shows a loading dialog, then sends the cached quantity, price and shelf strings as entered,
     * together with the row's product, warehouse and vendor ids, as the
     * ProductsAction.UpdateProductQty action.
     */
    protected void updateProductQty() {
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats params = new Paramats("ProductsAction.UpdateProductQty", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("xpartsid", mUser.xpartscompanyid);
        params.setParameter("prodid", getStockInfoList.prodid);
        params.setParameter("whid", getStockInfoList.whid);
        params.setParameter("vendorid", getStockInfoList.vendorid);
        params.setParameter("qty", inventoryCountStr);
        params.setParameter("price", costPriceStr);
        params.setParameter("stkid", goodsShelveStr);

        ApiCaller2 apiCaller2 = new ApiCaller2(new UpdateProductQtyListener(this));
        apiCaller2.entrace(Constant.getErpUrl(HjInventoryDetailsActivity.this), params, HjInventoryDetailsActivity.this, false);
    }

    /**
     * Handles the stocktake result and keeps the screen and the caller's result in step.
     */
    private class UpdateProductQtyListener extends DefaultHttpCallback {

        public UpdateProductQtyListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (consolidationDialog != null && !isFinishing()) {
                consolidationDialog.dismiss();
            }
            // The views are updated at once from the submitted values, then getServerData reloads
            // the row; its callback closes the loading dialog.
            tvInventory.setText(inventoryCountStr);
            etShevlesNo.setText(goodsShelveStr);
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
            getServerData();
            // The result is set without finishing, so it reaches the caller whenever the user
            // leaves this screen.
            Intent intent = new Intent(HjInventoryDetailsActivity.this, HjInventoryManageActivity.class);
            intent.putExtra("update", "1");
            setResult(RESULT_OK, intent);
        }

        /**
         * Shows the server's message when the body parses as a ReturnValue, and otherwise a
         * generic error string. The stocktake dialog stays open.
         */
        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.error));
            }
        }

    }

    /**
     * The tracking call at the end runs for every click except the image-limit early return, which
     * tracks the click itself before returning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_consolidation://盘点
                initconsolidation();
                break;
            case R.id.btn_confirm:// 确定货架号
                updateStkId();
                break;
            case R.id.rl_back:
                // Clears the local image save directory before closing. Any result already set by
                // a quantity update is kept, because finish does not reset it.
                FileHelper.deleteDir(FileManager.getSaveFilePath());
                finish();
                break;
            case R.id.rl_upload:
                //添加图片
                if (murls.size() > 14) {
                    ToastUtil.showToast(getApplicationContext(), "当前上传的图片只能14张");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        if (result == "拍照") {
                            // The counters are single-element arrays so the anonymous listener can
                            // change them. Only the first onHasPermission call acts, so a repeated
                            // callback cannot launch the camera or selector twice.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(HjInventoryDetailsActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    if (sucessT[0] == 1) {
                                        String name = "img_" + System.currentTimeMillis() + ".jpg";
                                        // The returned path is kept for onActivityResult, which
                                        // crops it when the result arrives.
                                        takePhotoPathStr = ImageUtil.takePhoto(HjInventoryDetailsActivity.this,name);
                                    }
                                }
                            });
                        } else if (result == "相册") {
                            final int[] sucessTT = {0};
                            PermissionManger.checkPermission(HjInventoryDetailsActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessTT[0]++;
                                    if (sucessTT[0] == 1) {
                                        // The selected paths come back through onActivityResult,
                                        // which reads them from "select_result" under request code
                                        // 1002.
                                        ImageselectorUtils.getInstence().showImageSelector(HjInventoryDetailsActivity.this, 6);
                                    }
                                    //相册
                                }
                            });


                        }
                    }
                });
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The button is disabled to block repeat submits. It is re-enabled only on failure, because
     * success finishes the activity.
     */
    private void updateStkId() {
        bnConfirm.setEnabled(false);
        String stkId = etShevlesNo.getText().toString();
        if (getStockInfoList != null) {

            ApiCaller apiCaller = new ApiCaller(new UpdateStkIdHttpListener(HjInventoryDetailsActivity.this));
            Map<String, Object> params = new HashMap<>();
            params.put("userId", mUser.userid);
            params.put("userToken", userToken);
            params.put("warehourseId", getStockInfoList.whid);
            params.put("stkId", stkId);
            params.put("barcode", getStockInfoList.barcode);
            params.put("rentId", mUser.rentid);
            params.put("chainId", mUser.chainid);
            // An empty vendor id is sent as -1.
            if (StringUtil.isEmpty(getStockInfoList.vendorid)) {
                params.put("vendorid", -1);
            } else {
                params.put("vendorid", getStockInfoList.vendorid);
            }
            // Sends the current stock quantity as an integer, with 0 when fqty does not parse.
            params.put("qty", StringUtil.parseInt(getStockInfoList.fqty, 0));
            // 日志中不输出令牌
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.remove("userToken");
            LogFactory.createLog().i(logParams);
            // 注意请求方式
            RequestEntity requestEntity = new RequestEntity(Constant.getErpUrl(HjInventoryDetailsActivity.this) + "UpdateStkId", 1,
                    params);
            apiCaller.call(requestEntity, HjInventoryDetailsActivity.this);

        }

    }

    /**
     * On success it reports "update" to the caller and closes the screen. On failure it stays open
     * for another try.
     */
    class UpdateStkIdHttpListener extends DefaultHttpCallback {

        public UpdateStkIdHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            Intent intent = new Intent(HjInventoryDetailsActivity.this,HjInventoryManageActivity.class);
            intent.putExtra("update","1");
            setResult(RESULT_OK,intent);
            ToastUtil.showmToast(getApplicationContext(), "货架维护成功",1);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // The error text is taken from the "table" key of the response. If extracting it
            // throws, the exception message is shown instead.
            bnConfirm.setEnabled(true);
            try {
                String resultStr = JsonUtil.getJsonValueByKey(result, "table");
                ToastUtil.showmToast(getApplicationContext(), resultStr,1);
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), e.getMessage(),1);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> selectImages = data.getStringArrayListExtra("select_result");

            if (selectImages != null && selectImages.size() > 0) {
                selectImageView.clear();
                selectImageView.addAll(selectImages);
                loading();
            }

        } else if (requestCode == 0) {// 拍照
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("path", takePhotoPathStr);
                intent.putExtra("clipRatio", 1.0);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            cliPath = data.getStringExtra("path");
            if (StringUtil.isEmpty(cliPath)) {
                return;
            }
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                // After a successful crop the raw camera photo is deleted, and only the cropped
                // file is uploaded.
                boolean deleted = FileHelper.deleteFile(takePhotoPathStr);
                LogFactory.createLog().i("本地删图1" + deleted);
            }
            // mList is reset to the single cropped path, and the upload starts directly because
            // this already runs on the main thread.
            mList.clear();
            mList.add(cliPath);
            addUpload();
        }



    }

    /* 循环全部选中的图片，生成Bitmap 保存文件 记录路径
    * */
    public void loading() {
        if (selectImageView == null) {
            return;
        }
        currentSelect = 0;
        mList.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {
                File file;
                while (true) {
                    if (currentSelect != selectImageView.size()) {
                        try {
                            file = FileHelper.saveBitmap(Bimp.revitionImageSize(selectImageView.get(currentSelect)));
                            if (file != null) {
                                mList.add(file.getAbsolutePath());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        currentSelect++;
                    } else {
                        break;
                    }
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * 加上传 集合
     */
    private void addUpload() {
        // Wraps each path in mList as a File and posts them as a multipart form together with the
        // user fields and idStr as prodId. The ring is reset to 0 and shown, and progressHandler
        // drives it during the upload.
        if (mUser == null) {
            return;
        }
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < mList.size(); i++) {
            String picturePath = mList.get(i);
            File file = new File(picturePath);
            files.add(file);
        }

        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(this.getApplicationContext()));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", mUser.userid); // 用户id
        params.put("userToken", userToken); // 令牌
        params.put("chainId", mUser.chainid); // 商铺id
        params.put("rentId", mUser.rentid); // 租户id
        params.put("prodId", idStr);
        MultipartFormEntity mode = new MultipartFormEntity(Constant.getUploadUrl(this));
        mode.setTextFields(params);
        mode.setFiles(files);
        mode.setHandler(progressHandler);
        rpb.setProgress(0);
        rpb.setVisibility(View.VISIBLE);
        apiCaller.call(mode, this);

    }

    /**
     * Adds each returned URL as a new pager page. It is built with the application context rather
     * than the activity.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (!StringUtil.isEmpty(result)) {
                // The response is a comma-separated URL list, so "a.jpg,b.jpg" adds two pages and
                // two dots. An empty result leaves the ring visible and adds nothing.
                String[] urlStr = result.split(",");
                viewPager.setVisibility(View.VISIBLE);
                ivNoPicture.setVisibility(View.GONE);
                if (rpb != null) {
                    rpb.setVisibility(View.GONE);
                }
                for (String url : urlStr) {
                    dynamicImageView(url);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), result);
        }

        /**
         * This empty override does not call super, so no base preparation step runs for uploads.
         */
        @Override
        public void onRequestPrepared() {
        }
    }

    /**
     * Appends one dot, one image view and one URL together so that the three parallel lists stay
     * index-aligned.
     */
    private void dynamicImageView(String urlStr) {
        ImageView imageView = dynamyCreateTipImage();
        tips.add(imageView);
        group.addView(imageView);//合并到（布局）
        dynamiCreateImafeView(urlStr);
    }

    /**
     * Builds a 10 by 10 pixel dot with 4 pixel side margins, drawn with the unselected pont_05
     * background.
     */
    private ImageView dynamyCreateTipImage() {
        ImageView tip = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(5*2,5*2);
        layoutParams.leftMargin = 4;
        layoutParams.rightMargin = 4;
        tip.setLayoutParams(layoutParams);
        tip.setBackgroundResource(R.mipmap.pont_05);
        return tip;
    }
    private void dynamiCreateImafeView(String urlStr) {
        ImageView imageView = new ImageView(this);
        int width = CommonUtil.getScreenWidth(getApplicationContext());
        int height = CommonUtil.px2dip(getApplicationContext(), 300);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViews.add(imageView);
        murls.add(urlStr);
        // The notify call is needed for the shared lists' new entry to appear as a page.
        imagePageAdapt.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dots in step when the user swipes between pages.
        setImageBackground(arg0);
    }

    /**
     * Exactly one dot, the one at the selected index, gets pont_03, and all others get pont_05.
     * For example, selecting 2 of 4 highlights the third dot. An index outside the list highlights
     * none.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }
}
