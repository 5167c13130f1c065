/*
 * Shows one product's details from the ERP service and a swipeable photo gallery with dot
 * indicators, and lets the user add photos by camera or album. onCreate reads the intent extras
 * and the logged-in user. init then binds the views and requests the details, and initViewPager
 * requests the image list and attaches the adapter. New photos go one of two ways: a camera shot
 * is cropped and uploaded at once, while album picks are compressed on a worker thread and
 * uploaded through a Handler. Each URL the server returns is appended as a new page and dot. The
 * lists tips, mImageViews and mUrls grow together, so index i in each refers to gallery page i.
 */
package com.synetec.handscanner.hjui.stock;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.CommonUtil;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *   商品详情
 */
public class HJGoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    TextView tv_supply, tv_image_no, tv_name, tv_standard, tv_warehouse, tv_company, tv_car, tv_no, tv_product, tv_title, tvFeatCode;
    RelativeLayout rlFirstLoad, rlLoad, rlClick, rl_upload, rl_back;
    LinearLayout ly_content, group;
    ImageView ivNoPicture;
    /**
     * Read from the "order" extra, default 0; the upload button is made visible and clickable only
     * when it is 0.
     */
    int order;
    /**
     * Position of the album image being compressed; the worker thread in loading() advances it
     * until it equals selectImageView.size().
     */
    int currentSelect;//当前第几张
    /**
     * Paths chosen in the album picker, replaced on each non-empty selection.
     */
    List<String> selectImageView = new ArrayList<>();//系统
    /**
     * Local file paths for the next upload: either the compressed album images or the single
     * cropped camera photo.
     */
    List<String> mList = new ArrayList<>();//返回给我们的
    String userId, rentId, chainId, prodId, id, whiname;
    GetProductlInfoById mProductlInfoById;

    /**
     * tips, mImageViews and mUrls are appended in step, one entry per page, so setImageBackground
     * can match dot index to page position.
     */
    private List<ImageView> tips = new ArrayList<>();
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<String> mUrls = new ArrayList<>();
    private ViewPager viewPager;
    ImagePageAdapt imagePageAdapt;
    /**
     * Path the camera writes to; it is kept across the camera round trip and deleted once the
     * cropped copy exists.
     */
    String takePhotoPathStr = null;
    File file = null;
    String cliPath = "";
    RoundProgressBar rpb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_goods_detail);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, so by default the upload button is enabled.
            order = intent.getIntExtra("order", 0);
            id = intent.getStringExtra("mid");
            whiname = intent.getStringExtra("whiname");
        }
        if (mUser != null) {
            userId = mUser.userid;
            // Stores the token in userToken, which is not declared here and is read by every
            // request.
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }
        // init binds views and starts the details request; initViewPager then starts the image
        // request and creates the adapter.
        init();
        initViewPager();
    }

    private void init() {
        tvFeatCode = (TextView) findViewById(R.id.tv_featcode);
        rpb = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
        rpb.setProgress(0);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商品详情");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_upload = (RelativeLayout) findViewById(R.id.rl_upload);
        // For any other order value the upload button keeps whatever visibility the layout gives
        // it and has no click listener.
        if (order == 0) {
            rl_upload.setVisibility(View.VISIBLE);
            rl_upload.setOnClickListener(this);
        }
        ivNoPicture = (ImageView) findViewById(R.id.iv_no_picture);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        ly_content = (LinearLayout) findViewById(R.id.ly_content);
        // Both views sit inside the first_load overlay: rlLoad is the loading state and rlClick is
        // the retry target, toggled by getImages and onClick.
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
     * Only the text fields are filled from this response; the loading overlay is hidden by the
     * image callbacks, not here.
     */
    private void getServerData() {
        ApiCaller apiCaller = new ApiCaller(new GetProductlInfoByIdCallback(this));
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("userId", userId);
        requestParam.put("userToken", userToken);
        requestParam.put("id", id);
        requestParam.put("rentid", rentId);
        requestParam.put("rentid", rentId);
        requestParam.put("chainId", chainId);
        // Endpoint is the ERP base URL from Constant plus the method name; the product is
        // identified by the "mid" extra held in id.
        String url = Constant.getErpUrl(this) + "GetProductlInfoById";
        RequestEntity apiEntity = new RequestEntity(url, 1, requestParam);
        apiCaller.call(apiEntity, this);
    }

    class GetProductlInfoByIdCallback extends DefaultHttpCallback {
        public GetProductlInfoByIdCallback(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Parses the JSON into GetProductlInfoById and copies its fields straight into the
            // labels, except the warehouse label.
            mProductlInfoById = GsonUtil.getPerson(result, GetProductlInfoById.class);
            tv_no.setText(mProductlInfoById.code);
            tv_car.setText(mProductlInfoById.fitcarname);
            tv_product.setText(mProductlInfoById.partarea);
            // The warehouse name comes from the "whiname" intent extra, not from the server
            // response.
            tv_warehouse.setText(whiname);
            tv_company.setText(mProductlInfoById.unitname);
            tv_name.setText(mProductlInfoById.name);
            tv_standard.setText(mProductlInfoById.spec);
            tv_image_no.setText(mProductlInfoById.drawingno);
            tv_supply.setText(mProductlInfoById.companyname);
            tvFeatCode.setText(mProductlInfoById.featurecodes);

        }

    }

    /**
     * When offline no request is sent: the spinner is hidden and the retry view shown, so the user
     * can try again through rl_click.
     */
    private void getImages() {
        if (ConnectivityUtil.isOnline(this)) {
            ApiCaller apiCaller = new ApiCaller(new GetProductImagescallback(this));
            Map<String, Object> requestParam = new HashMap<>();
            requestParam.put("userId", userId);
            requestParam.put("userToken", userToken);
            requestParam.put("prodId", id);
            requestParam.put("rentId", rentId);
            requestParam.put("chainId", chainId);
            String url = Constant.getErpUrl(this) + "GetProductImages";
            RequestEntity apiEntity = new RequestEntity(url, 1, requestParam);
            apiCaller.call(apiEntity, this);
        } else {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
        }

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
            // For each image: add a dot (only index 0 starts highlighted with pont_03), append its
            // URL and add a page ImageView as wide as the screen. For example, 3 images give 3
            // dots, 3 URLs and 3 views, with dot 0 selected.
            List<GetProductImages> getProductImagesList = JsonUtil.toObjectList(result, GetProductImages.class);
            if (getProductImagesList != null && getProductImagesList.size() > 0) {
                for (int i = 0; i < getProductImagesList.size(); i++) {
                    ImageView tipImageView = dynamyCreateTipImage();
                    if (i == 0) {
                        tipImageView.setBackgroundResource(R.mipmap.pont_03);
                    }
                    tips.add(tipImageView);
                    group.addView(tipImageView);
                    mUrls.add(getProductImagesList.get(i).url);
                    ImageView imageView = new ImageView(HJGoodsDetailActivity.this);
                    int width = CommonUtil.getScreenWidth(getApplicationContext());
                    // Page height is CommonUtil.px2dip of 300, the same sizing
                    // dynamiCreateImafeView uses for uploaded photos.
                    int height = CommonUtil.px2dip(getApplicationContext(), 300.0f);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mImageViews.add(imageView);
                }
                ivNoPicture.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                // Tells the adapter the page lists have grown so the pager redraws.
                imagePageAdapt.notifyDataSetChanged();
            } else {
                // A null or empty list shows the no-picture placeholder instead of the pager.
                ivNoPicture.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
            // With or without images, the overlay is removed and the details shown.
            rlFirstLoad.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed image request is treated like an empty list, so the product details still
            // become visible.
            ivNoPicture.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            rlFirstLoad.setVisibility(View.GONE);
            ly_content.setVisibility(View.VISIBLE);

        }

    }

    /**
     * The adapter takes mImageViews and mUrls, and the page change listener is this activity,
     * which keeps the dots in step with the visible page.
     */
    private void initViewPager() {
        getImages();
        group = (LinearLayout) findViewById(R.id.viewGroup);
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<ImageView>();
        imagePageAdapt = new ImagePageAdapt(HJGoodsDetailActivity.this, (ArrayList<ImageView>) mImageViews, mUrls);
        viewPager.setAdapter(imagePageAdapt);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Removes the directory at FileManager.getSaveFilePath() before closing the
                // screen.
                FileHelper.deleteDir(FileManager.getSaveFilePath());
                finish();
                break;
            case R.id.rl_upload:
                // Blocks only when more than 14 URLs are present. For example, 14 still opens the
                // chooser and 15 shows the toast.
                if (mUrls.size() > 14) {
                    ToastUtil.showToast(getApplicationContext(), "当前上传的图片只能14张");
                } else {
                    MyDialog.ShowDialog(HJGoodsDetailActivity.this, "请选择", new String[]{"拍照", "相册"}, new MyDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String relust) {
                            // The camera branch runs for the 拍照 item and the album branch for 相册;
                            // any other value does nothing.
                            if (relust == "拍照") {
                                // One-element array used as a counter the anonymous listener can
                                // change, so the camera opens only on the first onHasPermission
                                // call and repeated grants are ignored.
                                final int[] sucessT = {0};
                                PermissionManger.checkPermission(HJGoodsDetailActivity.this, "", new String[]{Manifest.permission.CAMERA},
                                        new PermissionManger.HasPermissionListener() {
                                            @Override
                                            public void onHasPermission(String permissionType) {
                                                sucessT[0]++;
                                                if (sucessT[0] == 1) {
                                                    // The file name uses the current milliseconds, so
                                                    // each shot gets a new file; takePhoto returns the
                                                    // path that onActivityResult later reads.
                                                    String name = "img_" + System.currentTimeMillis() + ".jpg";
                                                    takePhotoPathStr = ImageUtil.takePhoto(HJGoodsDetailActivity.this, name);
                                                }
                                            }
                                        });
                            } else if (relust == "相册") {
                                // Same first-call-only guard as the camera branch, here for
                                // opening the album picker.
                                final int[] sucessTT = {0};
                                PermissionManger.checkPermission(HJGoodsDetailActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        sucessTT[0]++;
                                        if (sucessTT[0] == 1) {
                                            ImageselectorUtils.getInstence().showImageSelector(HJGoodsDetailActivity.this, 6);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                break;
            case R.id.rl_click:
                // Back to the loading state before both requests are sent again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                // Retry reloads the product details and the images.
                getServerData();
                getImages();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK ends here, so the resultCode checks further down always pass.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1002: image selector, 0: camera, 3: clip
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            // The picked paths replace the previous selection, and loading() compresses them off
            // the main thread; a null or empty list changes nothing.
            List<String> selectList = data.getStringArrayListExtra("select_result");
            if(selectList!=null && selectList.size()>0){
                selectImageView.clear();
                selectImageView.addAll(selectList);
                this.loading();
            }
        } else if (requestCode == 0) {
            // The camera result carries no path, so the one saved by takePhoto is sent to
            // ClipPictureActivity with ratio 1.0 under request code 3.
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("path", takePhotoPathStr);
                intent.putExtra("clipRatio", 1.0d);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The cropped file's path; an empty one stops here and nothing is uploaded.
                cliPath = data.getStringExtra("path");
                if (StringUtil.isEmpty(cliPath))
                    return;
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    // Once the crop exists the full-size camera file is deleted, so only the
                    // cropped copy remains.
                    FileHelper.deleteFile(takePhotoPathStr);
                }
                // A camera upload sends just the cropped file, with no compression step.
                mList.clear();
                mList.add(cliPath);
                addUpload();
            }
        }
    }

    /**
     * 本地压缩
     */
    public void loading() {
        // Resets the index and the output list, then resizes each selected image with
        // Bimp.revitionImageSize and saves it with FileHelper.saveBitmap on a new thread.
        if (selectImageView == null)
            return;
        currentSelect = 0;
        mList.clear();
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The index moves on after each selected image. mList keeps the same order as
                // selectImageView, and an image that yields no file is skipped.
                while (currentSelect != selectImageView.size()) {
                    File ff = null;
                    try {
                        ff = FileHelper.saveBitmap(Bimp.revitionImageSize(selectImageView.get(currentSelect)));
                        if (ff != null) {
                            mList.add(ff.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        // An image that fails with IOException is skipped. For example, with 3
                        // picks and a failing second one, mList ends with 2 paths.
                        e.printStackTrace();
                    }
                    currentSelect++;

                }
                // The upload needs UI work, so the worker hands off with message 1 instead of
                // calling addUpload itself.
                handler.sendEmptyMessage(1);

            }
        }).start();
    }

    /**
     * Built during activity construction, so its messages run on the main thread; message 1 starts
     * the upload after compression ends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                addUpload();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Passed to the multipart request; each message's what value is logged and used as the
     * progress ring's value.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogFactory.createLog().i(msg.what);
            if (rpb != null)
                rpb.setProgress(msg.what);
        }
    };

    private void addUpload() {
        // With no logged-in user the upload is skipped and the selected files are left as they
        // are.
        if (mUser == null) return;
        List<File> files = new ArrayList<File>();
        // Each path in mList becomes one File in the multipart body, in list order.
        for (int i = 0; i < mList.size(); i++) {
            String path = mList.get(i);
            File file = new File(path);
            files.add(file);
        }
        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
        Map<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("userId", mUser.userid);
        requestParam.put("userToken", userToken);
        requestParam.put("chainId", mUser.chainid);
        requestParam.put("rentId", mUser.rentid);
        requestParam.put("prodId", id);

        // Posts to Constant.getUploadUrl with the user fields and product id as text parts and
        // progressHandler for progress messages.
        MultipartFormEntity apiEntity = new MultipartFormEntity(Constant.getUploadUrl(this));
        apiEntity.setTextFields(requestParam);
        apiEntity.setFiles(files);
        apiEntity.setHandler(progressHandler);
        // The ring is reset to 0 and shown before the call so progress starts from an empty ring.
        rpb.setProgress(0);
        rpb.setVisibility(View.VISIBLE);
        apiCaller.call(apiEntity, this);
    }

    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        /**
         * Left empty, so DefaultHttpCallback's own onRequestPrepared does not run for uploads.
         */
        @Override
        public void onRequestPrepared() {
        }

        @Override
        public void onResponseSuccess(String result) {
            if (!StringUtil.isEmpty(result)) {
                // The result is read as comma-separated URLs, each added as a new page and dot.
                // For example, "a.jpg,b.jpg" appends two pages.
                String[] aa = result.split(",");
                viewPager.setVisibility(View.VISIBLE);
                ivNoPicture.setVisibility(View.GONE);
                for (String string : aa) {
                    dynamicImageView(string);
                }

            }
            // The ring is hidden whether or not any URLs came back.
            if (rpb != null)
                rpb.setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String result) {
            // Dismisses loadDialog only if it exists and the activity is not closing, then shows
            // the server text as a toast.
            if (loadDialog != null && !isFinishing())
                loadDialog.dismiss();
            ToastUtil.showToast(getApplicationContext(), result);
        }

    }

    /**
     * 动态创建imageview
     */
    private void dynamicImageView(String url) {
        // New dots start unselected; they change only on the next page selection.
        ImageView tipImageView = dynamyCreateTipImage();
        tips.add(tipImageView);
        group.addView(tipImageView);
        dynamiCreateImafeView(url);
    }

    /**
     * 创建提示小圆点
     */
    private ImageView dynamyCreateTipImage() {
        // Dot is 10×10 with 4 margins on each side and starts in the pont_05 look;
        // setImageBackground swaps in pont_03 for the current page.
        ImageView tipImageView = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.leftMargin = 4;
        params.rightMargin = 4;
        tipImageView.setLayoutParams(params);
        tipImageView.setBackgroundResource(R.mipmap.pont_05);
        return tipImageView;

    }

    /**
     * 动态创建显示图片的imageview
     */
    private void dynamiCreateImafeView(String url) {
        ImageView imageView = new ImageView(HJGoodsDetailActivity.this);
        int width = CommonUtil.getScreenWidth(getApplicationContext());
        int height = CommonUtil.px2dip(getApplicationContext(), 300.0f);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Adds the view and its URL in the same call so both lists keep the same index, then has
        // the adapter refresh.
        mImageViews.add(imageView);
        mUrls.add(url);
        imagePageAdapt.notifyDataSetChanged();
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int postion) {
        // Each page change re-colours every dot through setImageBackground.
        setImageBackground(postion);
    }

    /**
     * 通过改变背景选中跟未选中图片
     *
     * 小圆点
     */
    private void setImageBackground(int selectItems) {
        // Only the dot whose index equals the page gets pont_03. For example, with 3 dots and page
        // 1, dots 0 and 2 get pont_05 and dot 1 pont_03.
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }
}
