/*
 * Lists products page by page for a batch mode chosen by the launching intent's "type" extra, lets
 * the user tick rows through the adapter's selectPosition map, and acts on the ticked rows.
 * Pull-refresh and load-more both post a 2-second delayed task that sets pageIndex and calls
 * getProductList. Its GetProductListener then replaces or extends mList and notifies the adapter.
 * Shelve and unshelve send comma-joined product ids through setProductsIsOnline, guarded by
 * isShelfLoading; on success they clear the selection and reload from page 1. Sharing copies a
 * text block to the clipboard and renders a QR-code card for up to 10 selected products with
 * images, saving each from a background thread.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.BatchManagementAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DESC:多件上架下架
 */
public class BatchManagementActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * rlFirstLoad is the overlay hidden by any list response; tapping rlClick hides rlClick, shows
     * rlLoad and calls onRefresh again.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    XListView lvBatch;
    /**
     * Holds every loaded page in order, and selectPosition keys index into it, so each lookup
     * checks key < mList.size() before reading.
     */
    List<Produce> mList;
    BatchManagementAdapt mBrandAdapt;
    /**
     * Only 0 or 1, flipped by the select-all row; it picks the checkbox icon and whether allSelect
     * or allCancle is called.
     */
    int isAllCheck = 0;//是否全选
    /*多件商品的图片*/
    List<Produce> urlImgList = new ArrayList<>();
    /**
     * Read once in initView; when null or empty, shared text gets no link and saveimageView makes
     * no cards.
     */
    Object sldStr;
    /**
     * Stays -1 when the extra is missing; then no action button is toggled and getProductList
     * sends neither isrelease nor typeid.
     */
    int type = -1;//1上架，2下架，3转类别
    String menuidStr, menunameStr;
    /**
     * 1-based page number sent to the server; refresh sets 1, load-more adds 1, and a failed later
     * page subtracts 1 so the next load-more asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * First "companyInfo" entry from the latest list response that carries one; kept when later
     * responses have none, and used for the card header in showImageBarcode.
     */
    ShopCompanyInfo mShopCompanyInfo;
    /**
     * Set before a shelve request and cleared on success, failure or an empty selection, so taps
     * while a request is in flight send nothing more.
     */
    boolean isShelfLoading = false;//记录上下架接口是否正在加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        // initData must run before initView, because initView reads type to choose the visible
        // buttons and then starts the first load.
        setContentView(R.layout.activity_batch_management);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to -1 when the extra is absent, which matches none of the three modes.
            type = intent.getIntExtra("type", -1);
            menuidStr = intent.getStringExtra("menuid");
            menunameStr = intent.getStringExtra("menuname");
        }
    }

    private void initView() {
        sldStr = AppContext.getInstance().get("sldStr");
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("批量管理");
        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvShelvres = (TextView) findViewById(R.id.tv_shelves);
        tvShelvres.setOnClickListener(this);
        TextView tvShelf = (TextView) findViewById(R.id.tv_Off_shelf);
        tvShelf.setOnClickListener(this);
        TextView tvClassification = (TextView) findViewById(R.id.tv_to_classification);
        tvClassification.setOnClickListener(this);
        TextView tvMultiCommodityShare = (TextView) findViewById(R.id.tv_multi_commodity_share);//多件商品分享
        tvMultiCommodityShare.setVisibility(View.VISIBLE);
        tvMultiCommodityShare.setOnClickListener(this);
        // Declared final so the anonymous select-all listener below can change its icon.
        final ImageView ivCheckBox = (ImageView) findViewById(R.id.iv_checkbox);
        lvBatch = (XListView) findViewById(R.id.lv_batch);
        mList = new ArrayList<>();
        mBrandAdapt = new BatchManagementAdapt(this, mList);
        lvBatch.setAdapter(mBrandAdapt);
        // Both gestures are enabled; this activity receives them as onRefresh and onLoadMore.
        lvBatch.setPullRefreshEnable(true);
        lvBatch.setPullLoadEnable(true);
        lvBatch.setXListViewListener(this);
        //全部选择
        findViewById(R.id.rl_ckeck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first tap moves 0 to 1 and checks every row, and a second tap moves
                // 1 back to 0 and clears them.
                if (isAllCheck == 0) {
                    isAllCheck = 1;
                    ivCheckBox.setImageResource(R.mipmap.iv_select_checkbox);
                    mBrandAdapt.allSelect();
                } else {
                    isAllCheck = 0;
                    ivCheckBox.setImageResource(R.mipmap.iv_default_checkbox);
                    mBrandAdapt.allCancle();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //根据分类显示view
        if (type == 1) {//上架
            tvClassification.setVisibility(View.GONE);
            tvShelvres.setVisibility(View.VISIBLE);
            tvShelf.setVisibility(View.GONE);
        } else if (type == 2) {//下架
            tvClassification.setVisibility(View.GONE);
            tvShelvres.setVisibility(View.GONE);
            tvShelf.setVisibility(View.VISIBLE);
        } else if (type == 3) {//转类别
            tvClassification.setVisibility(View.VISIBLE);
            tvShelvres.setVisibility(View.GONE);
            tvShelf.setVisibility(View.GONE);
        }
        // The first page is fetched through onRefresh, so it arrives after the same 2-second delay
        // as a pull-refresh.
        onRefresh();
    }

    /**
     * 提示图片已保存、内容已复制，并可跳转到微信
     */
    private void initDialog() {
        // The dialog is shown before its content and width are set; width is screen width minus
        // 85dp, height wraps content.
        final Dialog addDialog = new Dialog(this, R.style.alertView);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_multi_share, null);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvSave = (TextView) view.findViewById(R.id.tv_save);
        tvSave.setText("多个商品图片已保存到手机");
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        tvDesc.setText("多个商品描述和链接已复制");
        final Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        addDialog.show();
        addDialog.setContentView(view);
        window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 85.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isFinishing check keeps the handler from launching or dismissing while the
                // activity is being torn down.
                if (addDialog != null && !isFinishing()) {
                    //先跳转
                    PackageManager packageManager = getPackageManager();
                    // Returns null when the hard-coded package is not installed, which is the case
                    // that shows the toast instead of starting it.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                    if (intent == null) {
                        ToastUtil.showToast(BatchManagementActivity.this, "您还没安装微信");
                    } else {
                        startActivity(intent);
                    }
                    addDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null && !isFinishing()) {
                    addDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void saveimageView() {
        // For each product, it builds a detail link with sldStr as subdomain and the product id as
        // query value. It encodes the link into a 155dp QR bitmap and hands it to
        // showImageBarcode. The id string is parsed as a double and truncated, so "123.0" becomes
        // 123.
        for (Produce produce : urlImgList) {
            if (sldStr != null && !StringUtil.isEmpty(sldStr.toString())) {
                int productId = (int) StringUtil.parseDouble(produce.id);
                final String urlTwo = "http://" + sldStr.toString() + ".qpyun.cn/weidian/Product/Detail?id=" + productId;
                Bitmap bmpBitmap = BitmapUtil.createQRCode(urlTwo, CommonUtil.dip2px(this, 155.0F));
                showImageBarcode(produce.name, bmpBitmap, produce.defaultimage);
            }
        }
    }

    //生成带二维码的商品图片并保存到本地
    private void showImageBarcode(String nameStr, final Bitmap bmpBitmap, final String urlStr) {
        // The dialog gets the card as content but is never shown here; the inflated view serves
        // only as the source drawn into the saved image.
        final Dialog dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);
        final View dialogView = view;

        final LinearLayout lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
        CircleImageView ivLogo = (CircleImageView) view.findViewById(R.id.iv_logo);
        TextView tvCompaneName = (TextView) view.findViewById(R.id.tv_compane_name);
        TextView tvTel = (TextView) view.findViewById(R.id.tv_tel);
        // Header fields stay at their layout defaults when no company info has been loaded yet.
        if (mShopCompanyInfo != null) {
            if (!StringUtil.isEmpty(mShopCompanyInfo.micrologo)) {
                ImageLoader.getInstance().loadImage(mShopCompanyInfo.micrologo, ivLogo);
            }
            tvCompaneName.setText(mShopCompanyInfo.companyname);
            tvTel.setText(mShopCompanyInfo.telephone);
        }
        final ImageView ivProduce = (ImageView) view.findViewById(R.id.iv_produce);
        TextView tvProduceName = (TextView) view.findViewById(R.id.tv_produce_name);
        tvProduceName.setText(nameStr);
        ImageView ivCode = (ImageView) view.findViewById(R.id.iv_qprcode);
        ivCode.setImageBitmap(bmpBitmap);
        final Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        /*设置宽高*/
        lyContent.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105.0F),
                (CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105.0F)) / 3 * 5));
        window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this, 105.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
        //根据urlStr加载图片
        if (!StringUtil.isEmpty(urlStr)) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed image load still saves the card, just without the product picture,
                    // so each listed product still gets a file.
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The product bitmap is set before saving so it is part of the drawn card.
                    ivProduce.setImageBitmap(bitmap);
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    private void saveViewBitmap(final View view) {
        // Runs the save off the calling thread with the same W by W / 3 * 5 size used for the card
        // layout, and a "qpyun_img" name argument.
        Thread getImage = new Thread(new Runnable() {
            @Override
            public void run() {
                //保存bitmap
                String picPath = CommonUtil.saveCurrentImage(view, CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 105.0F),
                        (CommonUtil.getScreenWidth(BatchManagementActivity.this) - CommonUtil.dip2px(BatchManagementActivity.this, 105.0F)) / 3 * 5, "qpyun_img");
                // Only a non-empty returned path is turned into a File and passed to
                // updateFileImageview.
                if (!StringUtil.isEmpty(picPath)) {
                    File file = new File(picPath);
                    CommonUtil.updateFileImageview(BatchManagementActivity.this, file);
                }
            }
        });
        getImage.start();
    }

    @Override
    public void onClick(View v) {
        // Every branch ends at the tracking call below except the two early returns, which call it
        // themselves before returning.
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_click://重新加载
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.tv_shelves://上架
                // mUser comes from BaseActivity; without it no request is sent.
                if (mUser == null) {
                    ToastUtil.showToast(BatchManagementActivity.this, getString(R.string.no_login));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadDialog();
                if (!isShelfLoading) {//有网络请求正在加载时，不能再次请求网络
                    isShelfLoading = true;
                    // The argument becomes the isshow parameter: 1 for shelve here, 0 for unshelve
                    // below.
                    setProductsIsOnline(1);//上架
                }
                break;
            case R.id.tv_Off_shelf://下架
                if (mUser == null) {
                    ToastUtil.showToast(BatchManagementActivity.this, getString(R.string.no_login));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadDialog();
                if (!isShelfLoading) {//有网络请求正在加载时，不能再次请求网络
                    isShelfLoading = true;
                    setProductsIsOnline(0);//下架
                }
                break;
            case R.id.tv_to_classification://转类别
                // Collects ids of ticked rows, those with value 1 and key inside mList. Ticked ids
                // 12 and 34 build "12,34,", and the trailing comma is cut before sending.
                String ids = "";
                for (Map.Entry<Integer, Integer> integerIntegerEntry : mBrandAdapt.selectPosition.entrySet()) {
                    if (integerIntegerEntry.getValue() == 1) {
                        int keySet = integerIntegerEntry.getKey();
                        if (keySet < mList.size()) {
                            int idInt = (int) StringUtil.parseDouble(mList.get(keySet).id);
                            ids += idInt + ",";
                        }
                    }
                }
                // With nothing ticked, this dismisses any load dialog and toasts; otherwise it
                // opens the category picker with toclassify = 1 and the joined ids.
                if (StringUtil.isEmpty(ids)) {
                    if (loadDialog != null && !isFinishing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.showToast(getApplicationContext(), "您还没选中配件");
                } else {
                    String selectIds = ids.substring(0, ids.length() - 1);
                    Intent intent = new Intent(this, SelectShopClassficActivity.class);
                    intent.putExtra("toclassify", 1);
                    intent.putExtra("ids", selectIds);
                    startActivity(intent);
                }
                break;
            case R.id.tv_multi_commodity_share://多件商品分享
                // Each ticked product with an image adds one line of name, drawingno, fitcarname
                // and code, then the chain name and, when sldStr is set, the detail link. Fields
                // are separated by "/" and empty ones are skipped. Lines follow selectPosition's
                // iteration order.
                urlImgList.clear();
                String multiCommodityShare = "";
                boolean isHasImg = false;//如果选中的所有商品都没有图片，提示没法分享
                for (Map.Entry<Integer, Integer> integerIntegerEntry : mBrandAdapt.selectPosition.entrySet()) {
                    if (integerIntegerEntry.getValue() == 1) {
                        int keySet = integerIntegerEntry.getKey();
                        if (keySet >= mList.size()) continue;
                        final Produce key = mList.get(keySet);
                        if (!StringUtil.isEmpty(key.defaultimage)) {
                            isHasImg = true;//有选中的图片
                            if (!StringUtil.isEmpty(key.name)) {
                                multiCommodityShare = multiCommodityShare + key.name;
                            }
                            if (!StringUtil.isEmpty(key.drawingno)) {
                                multiCommodityShare = multiCommodityShare + "/" + key.drawingno;
                            }
                            if (!StringUtil.isEmpty(key.fitcarname)) {
                                multiCommodityShare = multiCommodityShare + "/" + key.fitcarname;
                            }
                            if (!StringUtil.isEmpty(key.code)) {
                                multiCommodityShare = multiCommodityShare + "/" + key.code;
                            }
                            multiCommodityShare = multiCommodityShare + "/" + mUser.chainname;
                            if (sldStr != null && !StringUtil.isEmpty(sldStr.toString())) {
                                int productId = (int) StringUtil.parseDouble(key.id);
                                String url = "http://" + sldStr.toString() + ".qpyun.cn/weidian/Product/Detail?id=" + productId;
                                multiCommodityShare = multiCommodityShare + "/" + url;
                            }
                            multiCommodityShare = multiCommodityShare + "\n";
                            /*保存选中的图片*/
                            if (urlImgList.size() < 10) {
                                urlImgList.add(key);
                            }

                        }
                    }
                }
                // The branch does not return after the toast; with no image the list and text are
                // empty and the steps below still run.
                if (!isHasImg) {
                    ToastUtil.showToast(getApplicationContext(), "您选的商品还没有图片,不能分享");
                }
                String copyMultiCommodityShare = multiCommodityShare;
                // Only the first character of the whole text is checked. With an empty name and
                // drawingno "A1", the first line starts "/A1" and loses its slash, while later
                // lines keep theirs.
                if (!StringUtil.isEmpty(copyMultiCommodityShare) && StringUtil.isSame("/", copyMultiCommodityShare.charAt(0) + "")) {
                    copyMultiCommodityShare = copyMultiCommodityShare.substring(1);
                }
                // Card saves complete later through load callbacks and threads, so they can still
                // be running when the dialog below opens.
                saveimageView();
                CommonUtil.copy(copyMultiCommodityShare, this);
                initDialog();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void getProductList() {
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // Without a user, the function dismisses the load dialog, toasts and returns before any
        // request. Type 1 sends isrelease "0", type 2 sends "1", and type 3 sends an empty
        // isrelease with the menu id as typeid.
        Paramats params = new Paramats("ProductsAction.GetProductList", mUser.rentid);
        params.setParameter("orderint", 0);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("keyword", "");
        params.setParameter("ordertype", "");
        if (type == 1) {//上架
            params.setParameter("isrelease", "0");
            params.setParameter("typeid", "");
        } else if (type == 2) {//下架
            params.setParameter("isrelease", "1");
            params.setParameter("typeid", "");
        } else if (type == 3) {//转类别
            params.setParameter("isrelease", "");
            params.setParameter("typeid", menuidStr);
        }
        params.setParameter("iserp", mUser.isERP);
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // Pages hold 10 rows; pageIndex picks which page the server returns.
        pager.PageSize = 10;
        params.Pager = pager;
        // The listener is an inner class, so it reads pageIndex and mList at response time rather
        // than at request time.
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), params, BatchManagementActivity.this, false);
    }


    /*批量上下架*/
    protected void setProductsIsOnline(int isshow) {
        String ids = "";
        for (Map.Entry<Integer, Integer> integerIntegerEntry : mBrandAdapt.selectPosition.entrySet()) {
            if (integerIntegerEntry.getValue() == 1) {
                int keySet = integerIntegerEntry.getKey();
                if (keySet < mList.size()) {
                    int idInt = (int) StringUtil.parseDouble(mList.get(keySet).id);
                    ids += idInt + ",";
                }
            }
        }
        if (StringUtil.isEmpty(ids)) {
            ToastUtil.showToast(getApplicationContext(), "您还没选中配件");
            isShelfLoading = false;
            dismissLoadDialog();
            return;
        } else {
            ids = ids.substring(0, ids.length() - 1);
        }
        Paramats params = new Paramats("ProductsAction.ProductsIsOnline", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("ids", ids);
        params.setParameter("isshow", isshow);
        ApiCaller2 apiCaller = new ApiCaller2(new ProductsIsOnlineListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), params, BatchManagementActivity.this, false);
    }

    /**
     * Handles list responses. Both outcomes dismiss the load dialog and hide the first-load
     * overlay before touching the list.
     */
    private class GetProductListener extends DefaultHttpCallback {

        public GetProductListener(Context pContext) {
            super(pContext);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue mReturnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<Produce> produceList = mReturnValue.getPersons("table", Produce.class);
            //保存获取到的商家信息
            List<ShopCompanyInfo> list = mReturnValue.getPersons("companyInfo", ShopCompanyInfo.class);
            // Company info is replaced only when the response carries at least one entry.
            if (list != null && list.size() > 0) {
                mShopCompanyInfo = list.get(0);
            }
            if (produceList != null && produceList.size() > 0) {
                // Page 1 replaces the list and later pages append. Example: after two pages mList
                // has 20 rows, and a refresh clears them before adding the new first page.
                if (pageIndex == 1) {
                    mList.clear();
                }
                lvBatch.setResult(produceList.size());
                lvBatch.stopLoadMore();
                mList.addAll(produceList);
                mBrandAdapt.notifyDataSetChanged();
            } else {
                // An empty later page leaves the list and pageIndex as they are, so the next
                // load-more asks for the following index.
                if (pageIndex == 1) {
                    mList.clear();
                    mBrandAdapt.notifyDataSetChanged();
                    lvBatch.setResult(-1);
                }
                lvBatch.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue mReturnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(BatchManagementActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(BatchManagementActivity.this, getString(R.string.server_error));
            }
            // A failed first page empties the list. A failed later page steps pageIndex back, e.g.
            // from 3 to 2, so the next load-more retries page 3.
            if (pageIndex == 1) {
                mList.clear();
                mBrandAdapt.notifyDataSetChanged();
                lvBatch.setResult(-1);
            } else {
                pageIndex--;
            }
            lvBatch.stopLoadMore();
        }
    }

    //上下架
    private class ProductsIsOnlineListener extends DefaultHttpCallback {

        public ProductsIsOnlineListener(Context pContext) {
            super(pContext);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The flag is cleared first so another shelve request is allowed even if parsing below
            // throws.
            isShelfLoading = false;
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (!StringUtil.isEmpty(mReturnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), mReturnValue.Message);
            }
            // Marks the activity result as OK so a caller that started it for a result can reload
            // its own data.
            setResult(RESULT_OK);
            // Selection is cleared before reloading because selectPosition keys are list positions
            // that would point at different products once the list changes.
            mBrandAdapt.allCancle();
            onRefresh();
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure the selection is kept, so the user can tap the same button again without
            // re-ticking.
            isShelfLoading = false;
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(BatchManagementActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(BatchManagementActivity.this, getString(R.string.server_error));
            }
        }
    }

    /*停止下拉刷新*/
    private void onLoad() {
        lvBatch.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // After 2000 ms, resets to page 1 and reloads. pageIndex is a shared field read again when
        // the response comes back.
        lvBatch.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 1;
                getProductList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page before requesting it, e.g. 1 to 2; the failure listener undoes
        // this step.
        lvBatch.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getProductList();
                onLoad();
            }
        }, 2000);
    }
}
