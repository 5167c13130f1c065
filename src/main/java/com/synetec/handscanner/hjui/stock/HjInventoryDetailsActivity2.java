/*
 * Shows the details of one stock item passed in through the intent, reloads its fields from the
 * ERP server, and lets the user change its shelf number, adjust its quantity, price and shelf
 * through a dialog, and add product photos. onCreate runs init, which fills the views and starts
 * the details request, and then initViewPager, which requests the image list; init must come first
 * because getProductImages touches rlLoad and rlClick. getStockInfoList is shared by every request
 * and is replaced by the first row the server returns. The photo flow goes from camera or gallery
 * through a crop screen to a multipart upload whose returned URL becomes a new pager page. tips,
 * mImageViews and murls grow together, so index i in each belongs to pager page i.
 */
package com.synetec.handscanner.hjui.stock;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.RoundProgressBar;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every view that init registers with this, and as the ViewPager's
 * page listener so the dot row follows the current page.
 */
public class HjInventoryDetailsActivity2 extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    TextView tvFeatcode;
    RoundProgressBar rpb;
    TextView tvNumber, tvModels, tvCompany, tvOrigin, warehouse, tvName, tvSpecifications, tvDraw, tvSupplier, tvInventory;
    EditText etShevlesNo;
    Button bnConfirm;
    ImageView ivNoPicture;
    ScrollView scrollView;
    /**
     * rlFirstLoad covers the content until the image list request returns; both image callbacks
     * hide it and reveal scrollView. When offline, rlClick is shown in place of the rlLoad
     * spinner.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;  //网络获取数据处理
    /**
     * Starts as the intent extra and is replaced by the first row of each successful details
     * response; the later requests read prodid, whid, vendorid, barcode and fqty from whichever
     * object is current.
     */
    GetStockInfoList getStockInfoList;
    LinearLayout group;
    TextView tv_title;
    RelativeLayout rl_back;
    RelativeLayout rl_upload;
    /**
     * prodid captured once in init; sent as prodId with photo uploads and not updated when
     * getStockInfoList is replaced.
     */
    String idStr;
    /**
     * Set to the raw body of a successful upload response and appended to murls as the new page's
     * image.
     */
    String imageUrl;
    /**
     * Path of the cropped image returned by ClipPictureActivity under request code 3; addUpload
     * builds the upload file from it.
     */
    String cliPath;
    ImagePageAdapt imagePageAdapt;
    // 装点点的ImageView数组
    private List<ImageView> tips = new ArrayList<>();
    /**
     * Filled alongside murls (and tips) so that entry i of each describes the same pager page.
     */
    private List<ImageView> mImageViews;
    private List<String> murls = new ArrayList<>();
    /**
     * Path returned by ImageUtil.takePhoto; checked when request code 0 returns and deleted after
     * a crop succeeds.
     */
    String takePhotoPathStr = null;
    /**
     * The file being uploaded; both upload callbacks delete it, whether the upload worked or not.
     */
    File file = null;
    private ViewPager viewPager;
    /**
     * These three strings prefill the quantity dialog; the details response sets them, the
     * dialog's OK button overwrites them, and updateProductQty sends them.
     */
    String inventoryCountStr = "";
    String costPriceStr = "";
    String goodsShelveStr = "";
    /**
     * Built anew each time the dialog opens; the quantity update success callback dismisses it.
     */
    Dialog consolidationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_inventory_details);
        init();
        initViewPager();
    }

    //页面初始化
    private void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, getStockInfoList stays null and so does idStr.
            getStockInfoList = (GetStockInfoList) intent.getSerializableExtra("getStockInfoList");
            if (getStockInfoList != null) {
                idStr = getStockInfoList.prodid;
            }
        }
        tvFeatcode = (TextView) findViewById(R.id.tv_featcode);
        Button consolidation = (Button) findViewById(R.id.bn_consolidation);
        consolidation.setOnClickListener(this);
        if (mUser != null) {
            //非ERP用户隐藏合并单按钮
            if (StringUtil.parseDouble(mUser.isERP) == 0) {
                consolidation.setVisibility(View.GONE);
            }
        }
        rpb = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        // Starts at 0; the upload handler later moves it as progress messages arrive.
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
        ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
        scrollView = (ScrollView) findViewById(R.id.sc);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every scroll touch is passed to mDetector; when it returns true the event counts
                // as consumed and the ScrollView's own handling doesn't get it.
                return mDetector.onTouchEvent(event);
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("库存商品详情");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
        // Makes the add-photo control visible on this screen; its click opens the camera or
        // gallery chooser in onClick.
        rl_upload.setVisibility(View.VISIBLE);
        rl_upload.setOnClickListener(this);  //添加照片
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        if (getStockInfoList != null) {
            // The warehouse name is set only from the intent object; the details callback doesn't
            // update this view.
            warehouse.setText(getStockInfoList.whname);
        }
        getServerData();
    }

    /**
     * Asks the stock list endpoint for a single item by leaving every filter empty except prodid
     * and whid. GetProductlInfoByIdCallback uses only the first row of the response. It runs once
     * from init and again after each successful quantity update to refresh the fields.
     */
    private void getServerData() {
        ApiCaller mApi = new ApiCaller(new GetProductlInfoByIdCallback(this));
        Map<String, Object> param = new HashMap<>();
        param.put("userId", mUser.userid);
        param.put("userToken", userToken);
        param.put("keywords", "");
        param.put("rentId", mUser.rentid);
        param.put("chainId", mUser.chainid);
        // First page of ten rows; a prodid plus whid filter is expected to match one row, and only
        // row 0 is used.
        param.put("pageIndex", 1);
        param.put("pageSize", 10);
        param.put("warehouseId", "");
        param.put("userWhereStr", "");
        param.put("prodCode", "");
        param.put("prodName", "");
        param.put("fitCar", "");
        param.put("spec", "");
        param.put("address", "");
        param.put("vendorid", "");
        param.put("barcode", "");
        param.put("featurecodes", "");
        param.put("drawingno", "");
        param.put("prodid", getStockInfoList.prodid);
        param.put("whid", getStockInfoList.whid);
        // Endpoint URL is the ERP base address with the method name appended.
        String url = com.synetec.handscanner.http.Constant.getErpUrl(HjInventoryDetailsActivity2.this) + "GetStockInfoListByBarcodeNew";
        RequestEntity entity = new RequestEntity(url, 1, param);
        mApi.call(entity, HjInventoryDetailsActivity2.this);
    }

    /**
     * 初始化viewpage
     */
    private void initViewPager() {
        // The response handler reads group, viewPager, mImageViews and imagePageAdapt, which are
        // assigned in the lines below.
        getProductImages();
        group = (LinearLayout) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<ImageView>();
        // 初始化图片资源
        imagePageAdapt = new ImagePageAdapt(HjInventoryDetailsActivity2.this, mImageViews, murls);
        viewPager.setAdapter(imagePageAdapt);
        viewPager.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                // Returning false leaves generic motion events unhandled, so normal handling
                // proceeds.
                return false;
            }
        });
        // Page changes reach onPageSelected, which updates the dot indicators.
        viewPager.setOnPageChangeListener(this);
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setCurrentItem(0);
    }

    /**
     * 从服务器获取图片url
     */
    private void getProductImages() {
        if (!ConnectivityUtil.isOnline(HjInventoryDetailsActivity2.this)) {
            // Offline: the spinner is swapped for rlClick, and the overlay stays up because no
            // image request is sent.
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
        } else {
            //从网络加载
            if (mUser != null && getStockInfoList != null) {
                ApiCaller mApi = new ApiCaller(new GetProductImagesHttpListener(this));
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("userId", mUser.userid);
                param.put("userToken", userToken);
                param.put("prodId", getStockInfoList.prodid);
                param.put("rentId", mUser.rentid);
                param.put("chainId", mUser.chainid);
                String url = com.synetec.handscanner.http.Constant.getErpUrl(this) + "GetProductImages ";
                RequestEntity entity = new RequestEntity(url, 1, param);
                mApi.call(entity, this);
            }
        }
    }

    /**
     * Builds the quantity/price/shelf dialog, prefilled with the last confirmed or server-supplied
     * values.
     */
    private void initconsolidation() {
        consolidationDialog = new Dialog(HjInventoryDetailsActivity2.this, R.style.alertView);
        // 用此方法可以显示Dialog的View容器（部分）
        View dialogView = LayoutInflater.from(HjInventoryDetailsActivity2.this).inflate(R.layout.dlg_alert_consolidation, null);
        final EditText etInventoryCount = (EditText) dialogView.findViewById(R.id.et_inventory_count);
        etInventoryCount.setText(inventoryCountStr);
        final EditText etCostPrice = (EditText) dialogView.findViewById(R.id.et_cost_price);
        etCostPrice.setText(costPriceStr);
        final EditText etGoodsShelves = (EditText) dialogView.findViewById(R.id.et_goods_shelves);
        etGoodsShelves.setText(goodsShelveStr);
        Button bnCancle = (Button) dialogView.findViewById(R.id.bn_cancle);
        Button bnOk = (Button) dialogView.findViewById(R.id.bn_ok);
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
                // The typed values are stored before validation, so rejected input still reappears
                // the next time the dialog opens.
                inventoryCountStr = etInventoryCount.getText().toString();
                costPriceStr = etCostPrice.getText().toString();
                goodsShelveStr = etGoodsShelves.getText().toString();

                // Quantity is checked first, then price; the shelf field may be left empty.
                if (StringUtil.isEmpty(inventoryCountStr)) {
                    ToastUtil.showToast(getApplicationContext(), "库存数量不能为空");
                } else if (StringUtil.isEmpty(costPriceStr)) {
                    ToastUtil.showToast(getApplicationContext(), "成本价格不能为空");
                } else {
                    //判断未改变库存，不提交修改
                    if (getStockInfoList != null) {
                        // Compared as numbers, so "5" and "5.0" both give 5.0 and count as no
                        // change; "5" against "6" goes on to the request.
                        if (StringUtil.parseDouble(inventoryCountStr) == StringUtil.parseDouble(getStockInfoList.fqty)) {
                            ToastUtil.showToast(getApplicationContext(), "未变更数量，不需要修改");
                            // Tracked here because the return skips the tracking call at the end
                            // of the handler.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    // The dialog stays open while the request runs; only the success callback
                    // dismisses it.
                    updateProductQty();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window dialogWindow = consolidationDialog.getWindow();
        // Centres the dialog and sets its enter/exit animation; tapping outside it closes it
        // without submitting.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        consolidationDialog.show();
        consolidationDialog.setContentView(dialogView);
        consolidationDialog.setCanceledOnTouchOutside(true);  //点击外部dialog消失
        consolidationDialog.show();  //显示对话框
    }

    /**
     * 合并单,（出入库库存）请求网络
     **/
    protected void updateProductQty() {
        // On success this loading dialog is dismissed by GetProductlInfoByIdCallback after the
        // refresh; on failure, by UpdateProductQtyListener itself.
        loadDialog = DialogUtil.createLoadingDialog(HjInventoryDetailsActivity2.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        // Uses the action-based ApiCaller2 with lowercase parameter keys, unlike the map requests
        // elsewhere in this class; the token comes from mUser.userToken, not the userToken field.
        Paramats pa = new Paramats("ProductsAction.UpdateProductQty", mUser.rentid);
        pa.setParameter("rentid", mUser.rentid);
        pa.setParameter("chainid", mUser.chainid);
        pa.setParameter("userid", mUser.userid);
        pa.setParameter("usertoken", mUser.userToken);
        pa.setParameter("xpartsid", mUser.xpartscompanyid);
        pa.setParameter("prodid", getStockInfoList.prodid);
        pa.setParameter("whid", getStockInfoList.whid);
        pa.setParameter("vendorid", getStockInfoList.vendorid);
        pa.setParameter("qty", inventoryCountStr);
        pa.setParameter("price", costPriceStr);
        // The shelf text typed in the dialog is sent as stkid.
        pa.setParameter("stkid", goodsShelveStr);
        ApiCaller2 mApi = new ApiCaller2(new UpdateProductQtyListener(HjInventoryDetailsActivity2.this));
        mApi.entrace(com.synetec.handscanner.http.Constant.getErpUrl(this), pa, this, false);
    }

    private class UpdateProductQtyListener extends DefaultHttpCallback {
        public UpdateProductQtyListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // The loading dialog is left open here; the refresh started below dismisses it when
            // its response arrives.
            if (consolidationDialog != null && !isFinishing()) {
                consolidationDialog.dismiss();
            }
            // Shows the submitted values at once; the refresh later overwrites them with the
            // server's values.
            tvInventory.setText(inventoryCountStr);
            etShevlesNo.setText(goodsShelveStr);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Shows the server's message when the body parses as a ReturnValue.
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            //刷新数据
            getServerData();
            //更新库存列表
            Intent intent2up = new Intent(HjInventoryDetailsActivity2.this, HjInventoryManageActivity.class);
            // The update flag asks the calling list screen to reload; the result is set without
            // finishing, so it is delivered when the user leaves.
            intent2up.putExtra("update", "1");
            setResult(RESULT_OK, intent2up);
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Uses the server's message when the body parses, otherwise the generic error string.
            if (returnValue != null) {
                //处理错误编码
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks from every view registered with this; the tracking call after the switch
        // runs for each of them.
        switch (v.getId()) {
            // 返回键
            case R.id.rl_back:
                finish();
                break;
            case R.id.bn_consolidation:
                initconsolidation();
                break;
            case R.id.btn_confirm:
                updateStkId();
                break;
            case R.id.rl_upload:
                // The chooser passes the selected label to confirm, which picks the camera or the
                // gallery branch.
                MyDialog.ShowDialog(this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String text) {
                        if (text == "拍照") {
                            // One-element array so the anonymous listener can change the count;
                            // the camera opens only when the count first reaches 1, so a second
                            // permission callback doesn't launch it again.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(HjInventoryDetailsActivity2.this, "",
                                    new String[]{Manifest.permission.CAMERA},
                                    new PermissionManger.HasPermissionListener() {
                                        @Override
                                        public void onHasPermission(String permissionType) {
                                            sucessT[0]++;
                                            if (sucessT[0] == 1) {
                                                // Named with the current time in milliseconds, for
                                                // example img_1700000000000.jpg, so each capture
                                                // gets its own name.
                                                String nowStr = "img_" + System.currentTimeMillis() + ".jpg";
                                                // Kept so the request code 0 branch of
                                                // onActivityResult can pass this path to the crop
                                                // screen.
                                                takePhotoPathStr = ImageUtil.takePhoto(HjInventoryDetailsActivity2.this, nowStr);
                                            }
                                        }
                                    });

                        } else if (text == "相册") {
                            // The selected image comes back in onActivityResult under request code
                            // 1.
                            ImageUtil.choosePhoto(HjInventoryDetailsActivity2.this);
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
     * 货架维护
     */
    private void updateStkId() {
        // Disabled to block repeat submits; the failure callback enables it again, and success
        // closes the screen.
        bnConfirm.setEnabled(false);
        String stkid = etShevlesNo.getText().toString();
        if (getStockInfoList != null) {
            ApiCaller mApi = new ApiCaller(new UpdateStkIdHttpListener(HjInventoryDetailsActivity2.this));
            Map<String, Object> params = new HashMap<>();
            params.put("userId", mUser.userid);
            params.put("userToken", userToken);
            params.put("warehourseId", getStockInfoList.whid);
            params.put("stkId", stkid);
            params.put("barcode", getStockInfoList.barcode);
            params.put("rentId", mUser.rentid);
            params.put("chainId", mUser.chainid);
            // An empty vendorid is sent as -1; otherwise the stored value is sent.
            if (StringUtil.isEmpty(getStockInfoList.vendorid)) {
                params.put("vendorid", -1);
            } else {
                params.put("vendorid", getStockInfoList.vendorid);
            }
            // Current quantity as an integer with fallback 0, so "12" sends 12 and "abc" sends 0.
            params.put("qty", StringUtil.parseInt(getStockInfoList.fqty, 0));
            LogFactory.createLog().i(params);
            String url = com.synetec.handscanner.http.Constant.getErpUrl(this) + "UpdateStkId";
            RequestEntity entity = new RequestEntity(url, 1, params);
            mApi.call(entity, this);
        }
    }

    class UpdateStkIdHttpListener extends DefaultHttpCallback {
        public UpdateStkIdHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            //更新库存列表
            Intent intent2up = new Intent(HjInventoryDetailsActivity2.this, HjInventoryManageActivity.class);
            intent2up.putExtra("update", "1");
            setResult(RESULT_OK, intent2up);
            ToastUtil.showmToast(getApplicationContext(), "货架维护成功", 1);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            bnConfirm.setEnabled(true);
            try {
                // The error text is read from the "table" key of the response; if that lookup
                // throws, the exception message is shown instead.
                String errDesr = JsonUtil.getJsonValueByKey(result, "table");
                ToastUtil.showmToast(getApplicationContext(), errDesr, 1);
            } catch (Exception e) {
                ToastUtil.showmToast(getApplicationContext(), e.getMessage(), 1);
            }

        }
    }

    class GetProductlInfoByIdCallback extends DefaultHttpCallback {
        public GetProductlInfoByIdCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Only has an effect when updateProductQty opened a loading dialog before this
            // refresh.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            List<GetStockInfoList> getStockInfoLists = JsonUtil.toObjectList(result,
                    GetStockInfoList.class);
            // An empty list leaves every field and the dialog prefill values as they were.
            if (getStockInfoLists.size() > 0) {
                // From here on the other requests use the server's row instead of the intent's
                // object.
                getStockInfoList = getStockInfoLists.get(0);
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
                // Syncs the dialog prefill values with the server, so the dialog opens with
                // current shelf, quantity and price.
                goodsShelveStr = getStockInfoList.stkid;
                inventoryCountStr = getStockInfoList.fqty;
                tvFeatcode.setText(getStockInfoList.featurecodes);
                costPriceStr = getStockInfoList.fprice;
            }
        }

        @Override
        public void onResponseFailed(String result) {
            super.onResponseFailed(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }


    class GetProductImagesHttpListener extends DefaultHttpCallback {
        public GetProductImagesHttpListener(Context baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onResponseSuccess(String content) {
            List<GetProductImages> images = JsonUtil.toObjectList(content, GetProductImages.class);
            // For each image, adds a dot, its URL and an ImageView in that order, which keeps
            // tips, murls and mImageViews the same length.
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    ImageView view = dynamyCreateTipImage();
                    if (i == 0) {
                        // Page 0 is shown first, so the first dot starts in the selected style.
                        view.setBackgroundResource(R.mipmap.pont_03);
                    }
                    tips.add(view);
                    group.addView(view);
                    murls.add(images.get(i).url);

                    ImageView imageView = new ImageView(HjInventoryDetailsActivity2.this);
                    // Width is the screen width; height is CommonUtil.px2dip applied to 300.
                    int width = CommonUtil.getScreenWidth(getApplicationContext());
                    int height = CommonUtil.px2dip(getApplicationContext(), 300);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageViews.add(imageView);
                }
                viewPager.setVisibility(View.VISIBLE);
                ivNoPicture.setVisibility(View.GONE);
                // Tells the adapter the lists grew so it creates the new pages.
                imagePageAdapt.notifyDataSetChanged();
            } else {
                // No images: the placeholder image replaces the pager.
                ivNoPicture.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            // Runs in both branches, so the overlay is hidden even when the list is empty.
            rlFirstLoad.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponseFailed(String content) {
            // On failure, shows the placeholder and reveals the content just as an empty list
            // would.
            ivNoPicture.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            rlFirstLoad.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 返回回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both photo sources lead to ClipPictureActivity with clipRatio 1.0 under request code 3,
        // and a returned crop path is then uploaded. Results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {  //拍照返回
                // Without a recorded camera path there is nothing to crop, and nothing happens.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent intent = new Intent(HjInventoryDetailsActivity2.this, ClipPictureActivity.class);
                    intent.putExtra("path", takePhotoPathStr);
                    intent.putExtra("clipRatio", 1.0d);
                    startActivityForResult(intent, 3);
                }
            } else if (requestCode == 1) { //相册返回
                if (data != null) {
                    Uri uri = data.getData();
                    if (!StringUtil.isEmpty(uri)) {
                        // The gallery URI is turned into a file path; if no path comes back, the
                        // flow stops here.
                        String imagefile = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                        if (StringUtil.isEmpty(imagefile))
                            return;
                        Intent intent = new Intent(HjInventoryDetailsActivity2.this, ClipPictureActivity.class);
                        intent.putExtra("path", imagefile);
                        intent.putExtra("clipRatio", 1.0d);
                        startActivityForResult(intent, 3);
                    }
                }
            } else if (requestCode == 3) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // Path of the cropped file; an empty value ends the flow without
                        // uploading.
                        cliPath = data.getStringExtra("path");
                        if (StringUtil.isEmpty(cliPath))
                            return;
                        //删除本地图片
                        if (!StringUtil.isEmpty(takePhotoPathStr)) {
                            // Removes the camera original once a crop exists; the result is only
                            // logged.
                            boolean deleteLocal = FileHelper.deleteFile(takePhotoPathStr);
                            LogFactory.createLog().i("本地删图1" + deleteLocal);
                        }
                        addUpload();
                    }
                }
            }
        }
    }


    /**
     * Handles the photo upload response, adding a pager page on success and always deleting the
     * local file and hiding the progress bar.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context baseActivity) {
            super(baseActivity);
        }

        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseSuccess(String content) {
            if (file != null) {
                file.delete();
            }
            // The response body is used as the image URL, and dynamicImageView appends a page for
            // it.
            imageUrl = content;
            viewPager.setVisibility(View.VISIBLE);
            ivNoPicture.setVisibility(View.GONE);
            dynamicImageView();
            if (rpb != null) {
                rpb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponseFailed(String content) {
            if (file != null) {
                file.delete();
            }
            ToastUtil.showmToast(getApplicationContext(), "上传失败,请重试", 1);
            if (rpb != null) {
                rpb.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sends the cropped file with the user, tenant and product fields as a multipart form to the
     * upload URL; progress messages go to handler and the result goes to AddUserPhotoCallback.
     */
    private void addUpload() {
        if (mUser != null) {
            file = new File(cliPath);
            if (file == null) {
                return;
            }
            // The callback is given the application context rather than this activity.
            ApiCaller mApi = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", mUser.userid);
            params.put("userToken", userToken);
            params.put("chainId", mUser.chainid);
            params.put("rentId", mUser.rentid);
            params.put("prodId", idStr);
            params.put("fileName", file.getName());
            MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
            entity.setTextFields(params);
            entity.setFileField(file);
            entity.setFileFieldName(file.getName());
            // The entity delivers its upload progress as messages to handler.
            entity.setHandler(handler);
            // Reset before showing, so the bar doesn't start from an earlier upload's value.
            rpb.setProgress(0);
            rpb.setVisibility(View.VISIBLE);
            mApi.call(entity, this);
        }
    }

    // 接收上传进度并更新进度条
    Handler handler = new Handler() {
        // msg.what is used directly as the progress value; for example, what = 40 sets the bar to
        // 40.
        @Override
        public void handleMessage(Message msg) {
            LogFactory.createLog().i(msg.what);
            if (rpb != null) {
                rpb.setProgress(msg.what);
            }
        }
    };

    /**
     * 添加图片
     */
    private void dynamicImageView() {
        // 小导航图标
        ImageView tipsImageView = dynamyCreateTipImage();
        // The dot is added before the page so tips and pages stay equal in number; the new dot
        // starts unselected.
        tips.add(tipsImageView);
        group.addView(tipsImageView);
        // 初始化显示的图片
        dynamiCreateImafeView();
    }

    /**
     * @return 小圆点图标
     * @Description: 动态生成小圆点图标
     */
    private ImageView dynamyCreateTipImage() {
        // 10 by 10 pixels with 4-pixel side margins, in the unselected style; the caller decides
        // if it is selected.
        ImageView view = new ImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
        lp.leftMargin = 4;
        lp.rightMargin = 4;
        view.setLayoutParams(lp);
        view.setBackgroundResource(R.mipmap.pont_05);
        return view;
    }

    /**
     * @return void 返回类型
     * @Description: 动态生成指定高度与宽度的图片
     */
    private void dynamiCreateImafeView() {
        // Same size rules as the pages built from the image list, so uploaded and fetched images
        // look the same.
        ImageView imageView = new ImageView(this);
        int width = CommonUtil.getScreenWidth(getApplicationContext());
        int height = CommonUtil.px2dip(getApplicationContext(), 300);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 动态添加显示图片
        mImageViews.add(imageView);
        // Added at the same index as the ImageView just added, keeping murls and mImageViews
        // aligned.
        murls.add(imageUrl);
        imagePageAdapt.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the dots to match the newly selected page.
        setImageBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置选中的tip的背景
     *
     * @param selectItems
     */

    private void setImageBackground(int selectItems) {
        // For example, with 3 dots and page 1, dot 1 gets pont_03 and dots 0 and 2 get pont_05.
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }
}
