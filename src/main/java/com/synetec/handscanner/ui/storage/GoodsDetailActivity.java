/*
 * Shows one product's detail page. On creation it takes a product id and a warehouse name from the
 * launching intent, requests the product's text fields and its image URLs from the ERP service,
 * and fills labels and a swipeable image pager whose indicator dots stay index-aligned with the
 * pages. Three lists, tips, mImageViews and mUrls, grow in step, one entry per image. The upload
 * button lets the user take or pick a photo, which passes through a crop screen before a multipart
 * upload whose progress arrives through a Handler; a successful upload appends one more dot and
 * page. A retry area reissues both requests when the first load found no connection.
 */
package com.synetec.handscanner.ui.storage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.ImagePageAdapt;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.GetProductImages;
import com.synetec.handscanner.model.GetProductlInfoById;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FileHelper;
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
 * Acts as its own click listener for back, upload and retry, and as the pager's page-change
 * listener so the dot highlight follows the visible page.
 */
public class GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    ImageView ivNoPicture;

    RelativeLayout rl_back, rlFirstLoad;
    /**
     * Holds the indicator dots; each dot added here is also added to tips so setImageBackground
     * can recolor it by index.
     */
    LinearLayout group;// 引导图片的管理者

    TextView tv_title, tv_no;
    /**
     * Product id from the "mid" extra; sent as id when loading details and as prodId when loading
     * or uploading images.
     */
    String id;

    RelativeLayout rl_upload;

    TextView tv_company;//单位
    TextView tv_car;//车名
    TextView tv_product;//产地
    TextView tv_warehouse;//仓库
    TextView tv_name;//名称
    TextView tv_supply;//供应商
    TextView tv_standard;//规格
    TextView tv_image_no;//图号

    LinearLayout ly_content;//内容布局
    /**
     * rlLoad and rlClick are children of the first-load overlay: the loading view and the retry
     * area, swapped by getImages and by the rl_click handler.
     */
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    String userId;
    String rentId;
    String chainId;//链条id

    RoundProgressBar rpb;

    private ViewPager viewPager; // 滑动组件
    /**
     * Both the image-list callback and a successful upload append to these three lists together,
     * so position i in each refers to the same image and the same pager page.
     */
    private List<ImageView> tips = new ArrayList<ImageView>();
    private List<ImageView> mImageViews = new ArrayList<ImageView>();
    private List<String> mUrls = new ArrayList<String>();

    /**
     * Path returned by ImageUtil.takePhoto; checked when the camera result arrives and deleted
     * once a crop result comes back.
     */
    String takePhotoPathStr = null;
    /**
     * Cropped file being uploaded; the upload callbacks delete it on success and on failure.
     */
    File file = null;
    String cliPath = "";
    /**
     * Set to the upload response body and then appended to mUrls as the new page's image.
     */
    String imageUrl;
    ImagePageAdapt imagePageAdapt;
    GetProductlInfoById mProductlInfoById;
    String prodId;
    /**
     * Warehouse name from the "whiname" extra; the warehouse label shows it rather than a field of
     * the detail response.
     */
    String whiname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("mid");
            whiname = intent.getStringExtra("whiname");
        }
        // mUser and userToken come from BaseActivity; when mUser is null the ids stay null and are
        // put into the request maps as null.
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }

        // init binds views and starts the detail request; initViewPager then starts the image
        // request and builds the pager.
        init();
        initViewPager();

    }

    private void init() {
        rpb = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        rpb.setProgress(0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
        rl_upload.setVisibility(View.VISIBLE);
        rl_upload.setOnClickListener(this);

        ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        // These two views are looked up inside the first-load overlay, not the whole layout.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);

        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_car = (TextView) findViewById(R.id.tv_car);
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_warehouse = (TextView) findViewById(R.id.tv_warehouse);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_standard = (TextView) findViewById(R.id.tv_standard);
        tv_image_no = (TextView) findViewById(R.id.tv_image_no);
        tv_supply = (TextView) findViewById(R.id.tv_supply);


        getServerData();
    }

    /**
     * 接口获取商品信息
     */
    private void getServerData() {
        // Posts the user, token, tenant and chain ids with the product id to GetProductlInfoById
        // under the ERP base URL; the reply goes to GetProductlInfoByIdCallback, which fills the
        // labels.
        ApiCaller apiCaller = new ApiCaller(new GetProductlInfoByIdCallback(this));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userToken", userToken);
        map.put("id", id);
        map.put("rentid", rentId);
        map.put("rentid", rentId);
        map.put("chainId", chainId);
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "GetProductlInfoById", 1, map);
        apiCaller.call(entity, this);
    }

    /**
     * 根据商品id获取商品图片url
     */
    private void getImages() {
        // The connectivity check is made only here: with no connection the overlay switches from
        // loading to the retry area and no image request is sent, so the content layout stays
        // hidden until rl_click is pressed.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            return;
        }
        ApiCaller apiCaller = new ApiCaller(new GetProductImagescallback(this));
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userToken", userToken);
        // The same product id goes under the key prodId here, and the tenant under rentId rather
        // than rentid.
        map.put("prodId", id);
        map.put("rentId", rentId);
        map.put("chainId", chainId);
        RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "GetProductImages", 1, map);
        apiCaller.call(entity, this);
    }

    class GetProductImagescallback extends DefaultHttpCallback {

        public GetProductImagescallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            super.onRequestPrepared();
        }

        @Override
        public void onResponseSuccess(String result) {
            // A null or empty list takes the no-picture branch. For three images the loop adds
            // three dots with only the first lit, three URLs and three pages, so dot 0 is lit
            // while page 0 shows.
            List<GetProductImages> listImages = JsonUtil.toObjectList(result, GetProductImages.class);
            if (listImages != null && listImages.size() > 0) {
                for (int i = 0; i < listImages.size(); i++) {
                    ImageView tip = dynamyCreateTipImage();
                    if (i == 0) {
                        tip.setBackgroundResource(R.mipmap.pont_03);
                    }
                    tips.add(tip);
                    group.addView(tip);
                    mUrls.add(listImages.get(i).url);
                    ImageView imageView = new ImageView(GoodsDetailActivity.this);
                    int wid = CommonUtil.getScreenWidth(getApplicationContext());
                    // Page height is CommonUtil.px2dip applied to 300 and width is the screen
                    // width; uploaded pages get the same size.
                    int hei = CommonUtil.px2dip(getApplicationContext(), 300);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(wid, hei));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageViews.add(imageView);
                }
                ivNoPicture.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                imagePageAdapt.notifyDataSetChanged();
            } else {
                ivNoPicture.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            // Whatever the result, the overlay is hidden and ly_content shown, which is also when
            // the labels filled by the detail callback become visible.
            rlFirstLoad.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the page still opens, with the no-picture placeholder in place of the
            // pager.
            ivNoPicture.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            rlFirstLoad.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);
        }
    }

    class GetProductlInfoByIdCallback extends DefaultHttpCallback {

        public GetProductlInfoByIdCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Only fills the labels; revealing ly_content is left to the image callbacks.
            mProductlInfoById = JsonUtil.toObject(result, GetProductlInfoById.class);
            tv_no.setText(mProductlInfoById.code);
            tv_car.setText(mProductlInfoById.fitcarname);
            tv_product.setText(mProductlInfoById.partarea);
            tv_warehouse.setText(whiname);
            tv_company.setText(mProductlInfoById.unitname);
            tv_name.setText(mProductlInfoById.name);
            tv_standard.setText(mProductlInfoById.spec);
            tv_image_no.setText(mProductlInfoById.drawingno);
            tv_supply.setText(mProductlInfoById.companyname);
        }
    }

    /**
     * 初始化页面
     */
    private void initViewPager() {
        // getImages runs first; group and viewPager, which the image callback writes to, are
        // looked up in the lines after it.
        getImages();
        group = (LinearLayout) findViewById(R.id.viewGroup);// 获取装点的容器
        viewPager = (ViewPager) findViewById(R.id.viewPage);

        // Replaces the list created at the field with a fresh empty one before the adapter is
        // built; later pages are appended to this list and the adapter is notified.
        mImageViews = new ArrayList<>();
        // 初始化页卡数据
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mUrls);
        // 绑定适配器
        viewPager.setAdapter(imagePageAdapt);
        // 绑定监听器
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //上传
            case R.id.rl_upload:
                // Offers camera or album; the dialog passes the chosen label to confirm, which
                // compares it with the two labels offered.
                MyDialog.ShowDialog(GoodsDetailActivity.this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        if (str == "拍照") {
                            // A one-element array serves as a counter the anonymous listener can
                            // change; only the first permission callback launches the camera, so a
                            // repeated callback neither opens it twice nor overwrites
                            // takePhotoPathStr.
                            final int[] sucessT = {0};
                            PermissionManger.checkPermission(GoodsDetailActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0] = sucessT[0] + 1;
                                    if (sucessT[0] == 1) {
                                        // A timestamped name keeps successive photos from reusing
                                        // one file name.
                                        String pathStr = "img_" + System.currentTimeMillis() + ".jpg";
                                        takePhotoPathStr = ImageUtil.takePhoto(GoodsDetailActivity.this, pathStr);//调用相机拍照并保存图片保存的路径
                                    }
                                }
                            });

                        } else if (str == "相册") {
                            // The pick comes back to onActivityResult in the case marked for the
                            // album.
                            ImageUtil.choosePhoto(GoodsDetailActivity.this);
                        }
                    }
                });
                break;
            case R.id.rl_click:
                // Retry swaps back to the loading view and reissues both requests; getImages
                // checks connectivity again and may show the retry area once more.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getServerData();
                getImages();
                break;
            default:
                break;
        }
        // Every click, including ones that match no case, is reported to the analytics helper
        // after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results stop here for every request code, so cropping and upload
        // only follow a successful result.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 拍照
            case 0:
                // Camera case: the path stored when the camera was launched is sent to the crop
                // screen with ratio 1.0, and the crop result returns as request code 3.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    Intent clipIntent = new Intent(GoodsDetailActivity.this, ClipPictureActivity.class);
                    clipIntent.putExtra("path", takePhotoPathStr);
                    clipIntent.putExtra("clipRatio", 1.0);
                    startActivityForResult(clipIntent, 3);
                }
                break;

            // 相册
            case 1:
                // Album case: the picked Uri is turned into a file path, and if either is empty
                // nothing is cropped.
                if (data == null)
                    return;
                Uri uri = data.getData();
                if (!StringUtil.isEmpty(uri)) {
                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                    if (StringUtil.isEmpty(path)) {
                        return;
                    }
                    Intent clipIntent = new Intent(this, ClipPictureActivity.class);
                    clipIntent.putExtra("path", path);
                    clipIntent.putExtra("clipRatio", 1.0);
                    startActivityForResult(clipIntent, 3);
                }
                break;
            // 裁剪完成
            case 3:
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // Crop case: the cropped file's path comes back in the "path" extra; the original
                // camera photo is deleted only after a crop path exists, then the upload starts
                // from cliPath.
                cliPath = data.getStringExtra("path");

                if (StringUtil.isEmpty(cliPath))
                    return;
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    FileHelper.deleteFile(takePhotoPathStr);
                }
                addUpload();
                break;
            default:
                break;
        }

    }

    /**
     * 添加上传图片
     */
    private void addUpload() {
        // The upload reads its ids from mUser directly rather than from the cached fields, so it
        // needs a logged-in user.
        if (mUser == null) {
            return;
        }
        file = new File(cliPath);
        if (file == null)
            return;
        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));

        Map<String, Object> uploadMap = new HashMap<>();
        uploadMap.put("userId", mUser.userid);
        uploadMap.put("userToken", userToken);
        uploadMap.put("chainId", mUser.chainid);
        uploadMap.put("rentId", mUser.rentid);
        uploadMap.put("prodId", id);
        // The file name is sent both as a text field and as the multipart file field name.
        uploadMap.put("fileName", file.getName());
        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
        entity.setTextFields(uploadMap);
        entity.setFileField(file);
        entity.setFileFieldName(file.getName());
        entity.setHandler(handler);

        // The bar resets to zero and shows before the call, and either upload callback hides it
        // again.
        rpb.setProgress(0);
        rpb.setVisibility(View.VISIBLE);
        apiCaller.call(entity, this);
    }

    /**
     * Progress messages carry the value in msg.what, which is logged and set as the bar's
     * progress: a message with what 40 sets the bar to 40.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFactory.createLog().i(msg.what);
            if (rpb != null)
                rpb.setProgress(msg.what);
        }
    };

    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        /**
         * Empty override with no super call, so nothing from the base class runs when the request
         * is prepared; the round progress bar is the upload indicator.
         */
        @Override
        public void onRequestPrepared() {
        }

        @Override
        public void onResponseSuccess(String result) {
            // The local cropped copy is removed on success as on failure; the response body is
            // taken as the new image URL.
            if (file != null) {
                file.delete();
            }
            imageUrl = result;
            viewPager.setVisibility(View.VISIBLE);
            ivNoPicture.setVisibility(View.GONE);
            // Adds one dot and one page for the new URL; the new dot stays unlit until a page is
            // selected.
            dynamicImageView();
            if (rpb != null)
                rpb.setVisibility(View.GONE);
        }

        /**
         * 上传失败
         */
        @Override
        public void onResponseFailed(String result) {
            if (file != null) {
                file.delete();
            }
            ToastUtil.showmToast(getApplicationContext(), "上传失败,请重试", Toast.LENGTH_LONG);
            if (rpb != null)
                rpb.setVisibility(View.GONE);
        }
    }

    /**
     * 动态创建 引导页标记
     */
    private void dynamicImageView() {
        // Adds the dot first, then the page, keeping dot and page indices paired.
        ImageView tip = dynamyCreateTipImage();
        tips.add(tip);
        group.addView(tip);
        dynamiCreateImafeView();

    }

    /**
     * 动态创建 引导页标记
     */
    private ImageView dynamyCreateTipImage() {
        // Dots are 10 by 10 with 4 on each side, starting with the unlit pont_05 background;
        // callers light the first one or leave it to setImageBackground.
        ImageView tip = new ImageView(this);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(10, 10);
        param.leftMargin = 4;
        param.rightMargin = 4;
        tip.setLayoutParams(param);
        tip.setBackgroundResource(R.mipmap.pont_05);
        return tip;
    }

    /**
     * 动态创建一个ImageView实例
     */
    private void dynamiCreateImafeView() {
        // Same size and scale as pages built from the image list; imageUrl is appended to mUrls
        // beside the new view before the adapter is notified.
        ImageView imageView = new ImageView(this);
        int wid = CommonUtil.getScreenWidth(getApplicationContext());
        int hei = CommonUtil.px2dip(getApplicationContext(), 300);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(wid, hei));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageViews.add(imageView);
        mUrls.add(imageUrl);
        imagePageAdapt.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selecting page i relights the dots so only dot i is lit.
        setImageBackground(i);
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // With three dots and page 1 selected, dot 1 gets pont_03 and dots 0 and 2 get pont_05;
        // this relies on dots and pages being added in pairs so their indices match.
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }
}
