/*
 * Shows a full-screen camera preview with a red guide box, crops each captured photo to the box
 * area, saves it as a JPEG on external storage, and sends that image, or a picture chosen from the
 * album, to a server OCR action as base64. The SurfaceHolder callback opens and configures the
 * camera when the surface appears and releases it when the surface goes away. The picture callback
 * crops the photo and calls saveJpeg, which calls getImageRecognitionInfo; the album path calls it
 * directly. On a parsed reply the recognized words, the image path and the product id, name and
 * stock number from the starting intent go to AddShopProduceActivity, and this screen finishes.
 * The camera, its parameters and the image path list are shared fields, and onDestroy releases the
 * camera and may delete the captured file.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyCamPara;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.zxing.mycamera.MyCameraManager;
import com.zxing.mycamera.MyFlashlightManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Describe：拍照识别
 */
public class PhotoRecogContentActivity extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    @BindView(R.id.ivRedLineBox)
    ImageView ivRedLineBox;

    @BindView(R.id.ivResultImage)
    ImageView ivResultImage;

    @BindView(R.id.tvFlashlightBtn)
    TextView tvFlashlightBtn;

    @BindView(R.id.ivTakeAPicBtn)
    ImageView ivTakeAPicBtn;

    @BindView(R.id.tvAlbumSelBtn)
    TextView tvAlbumSelBtn;

    /**
     * Opened in surfaceCreated and set back to null by destroyCamera; setFlashlight fetches one
     * from MyCameraManager if it is null when tapped.
     */
    private Camera mCamera;
    /**
     * This field and the three below are filled only by getCarameParemts; the sizes actually
     * applied come from setPreviewSize and setPictureSize.
     */
    private Camera.Size pictureSize;
    private Camera.Size previewSize;
    private List<Camera.Size> supportedPreviewSizes;
    private List<Camera.Size> supportedPictureSize;

    private int pageType = 0;//页面类型
    private String pId = "";//商品Id
    private String pName = "";//商品名称
    private String pStocknum = "";//商品编码

    /**
     * Path of the last photo written by saveJpeg; onDestroy compares the list entries against it
     * to decide what to delete.
     */
    private String picPath;

    private ArrayList<String> files;
    /**
     * Cleared before each new photo or album pick, so after a photo it holds one path and after an
     * album pick all returned paths, of which only the first is sent for recognition.
     */
    private ArrayList<String> listImagfeile = new ArrayList<>();//拍照识别的图片文件集合

    /**
     * True means the next tap turns the light on; setFlashlight flips it on every tap.
     */
    private boolean isOpen = true;//是否是打开闪光灯
    /**
     * Shared by surfaceCreated and the size setters, which read supported sizes from it and write
     * choices into it; nothing reaches the camera until setParameters is called.
     */
    private Camera.Parameters parameters;

    /**
     * Target width and height handed to calculatePerfectSize for both preview and saved picture; a
     * supported size matching both is taken outright.
     */
    static public final int DEFAULT_WIDTH = 1280;   //预览图片的宽度
    static public final int DEFAULT_HEIGHT = 720;   //预览图片的高度

    /**
     * Screen position of the guide box, set in onWindowFocusChanged; only the Y value is used by
     * the crop in goTakePhotos.
     */
    private int redLineBoxPointX = 0;
    private int redLineBoxPointY = 0;
    /**
     * 手机屏幕高度
     */
    int screenHeight = 0;
    /**
     * 手机屏幕宽度
     */
    int screenWidth = 0;
    /**
     * sp
     */
    private SharedPreferencesHelper sp;

    /**
     * 沉浸式状态栏设置
     */
    @Override
    protected void isImmersionBarEnabled(boolean fitsSystemWindow, boolean fullScreen, View view) {
        // The passed arguments are ignored; the superclass always receives true, true and a null
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * 重写该方法，在该方法内获取红线框View在屏幕上的X和Y坐标，以及屏幕宽高
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs after layout, so the box position and content size are real values; until focus is
        // first gained they stay 0, and goTakePhotos replaces zero screen sizes with display
        // metrics.
        int[] location = new int[2];
        ivRedLineBox.getLocationOnScreen(location);
        redLineBoxPointX = location[0];
        redLineBoxPointY = location[1];

        screenHeight = MyScreenUtils.getContentViewHeight(mActivity);
        screenWidth = MyScreenUtils.getContentViewWidth(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置这个flag让屏幕一直处于亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_photo_recog_content);

        // Views must be bound before initView registers the callback on surfaceView.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * Missing string extras leave the product fields null rather than empty; they are forwarded
     * unchanged to AddShopProduceActivity.
     */
    private void initData() {
        sp = new SharedPreferencesHelper(this);
        if (getIntent() != null) {
            pageType = getIntent().getIntExtra("page_type", 0);
            pId = getIntent().getStringExtra("id");
            pName = getIntent().getStringExtra("name");
            pStocknum = getIntent().getStringExtra("stocknum");
        }

    }

    /**
     * The camera is opened only once the surface exists, because setPreviewDisplay needs a created
     * surface.
     */
    public void initView() {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // Releases a camera still held from an earlier surface before opening a new
                    // one.
                    if (mCamera != null) {
                        mCamera.release();
                    }
                    // Camera.open with no argument opens the first back-facing camera.
                    mCamera = Camera.open();
                    //获取mCamera的参数
                    parameters = mCamera.getParameters();
                    parameters.setPictureFormat(ImageFormat.JPEG);//图片格式
                    // Both sizes are picked from the camera's supported lists and only stored in
                    // parameters here.
                    setPreviewSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);//预览图片大小
                    setPictureSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);//保存图片大小
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    // Continuous picture focus is set only when the device lists it; otherwise the
                    // default focus mode stays.
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);  //连续对焦
                    }
                    mCamera.setParameters(parameters);
                    // 0 degrees keeps the preview in the sensor's natural landscape orientation.
                    mCamera.setDisplayOrientation(0);//设置相机预览方向(默认横屏模式，这里可以根据项目需求自行设置)
                    mCamera.setPreviewDisplay(holder);//将Camera与surfaceView绑定
                    mCamera.startPreview();//开启预览
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 在Surface被改变时被调用。
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (holder.getSurface() == null) {
                    // 当SurfaceView的视图发生改变时，为防止错误尽早返回
                    return;
                }
                // Preview is stopped and restarted on the same holder so it follows the new
                // surface; each step has its own catch, so a failed stop still lets the restart be
                // tried.
                try {
                    // 更改相机预览前，先停止预览
                    mCamera.stopPreview();
                } catch (Exception e) {
                    Log.d("qpyapp", "当Surface改变后，停止预览出错");
                }
                try {
                    //开启预览
                    mCamera.setPreviewDisplay(holder);
                    //启动预览界面
                    mCamera.startPreview();
                } catch (Exception e) {
                    Log.d("qpyapp", "预览Camera出错");
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releasing here frees the camera for other apps and for the next surfaceCreated.
                destroyCamera();
            }
        });
    }

    /*获取相机支持的预览尺寸*/
    public void getCarameParemts() {
        // Needs mCamera to be open; sizes are chosen through MyCamPara, passing window height
        // before width.
        Camera.Parameters mCameraParemeters = mCamera.getParameters();
        supportedPreviewSizes = mCameraParemeters.getSupportedPreviewSizes();
        supportedPictureSize = mCameraParemeters.getSupportedPictureSizes();

        //选择合适的照片Size
        pictureSize = MyCamPara.getInstance().getPreviewSize(supportedPictureSize, LayoutParamentUtils.getWindowParamentHigth(mActivity), LayoutParamentUtils.getWindowParamentWidth(mActivity));
        //选择合适的预览Size
        previewSize = MyCamPara.getInstance().getPreviewSize(supportedPreviewSizes, LayoutParamentUtils.getWindowParamentHigth(mActivity), LayoutParamentUtils.getWindowParamentWidth(mActivity));
    }

    /**
     * 设置预览尺寸
     *
     * @param expectWidth
     * @param expectHeight
     */
    public void setPreviewSize(int expectWidth, int expectHeight) {
        // Needs parameters already read from an open camera.
        List<Camera.Size> supported = parameters.getSupportedPreviewSizes();
        Camera.Size size = calculatePerfectSize(supported, expectWidth, expectHeight);
        parameters.setPreviewSize(size.width, size.height);
    }

    /**
     * 设置保存图片尺寸
     *
     * @param expectWidth
     * @param expectHeight
     */
    public void setPictureSize(int expectWidth, int expectHeight) {
        List<Camera.Size> supported = parameters.getSupportedPictureSizes();
        Camera.Size size = calculatePerfectSize(supported, expectWidth, expectHeight);
        parameters.setPictureSize(size.width, size.height);
    }

    /**
     * 计算合适的分辨率
     *
     * @param sizes
     * @param expectWidth
     * @param expectHeight
     * @return
     */
    public Camera.Size calculatePerfectSize(List<Camera.Size> sizes, int expectWidth, int expectHeight) {
        // Sorts the caller's list in place by width and starts from the narrowest size; an empty
        // list throws at get(0).
        sortList(sizes); // 根据宽度进行排序
        Camera.Size result = sizes.get(0);
        boolean widthOrHeight = false; // 判断存在宽或高相等的Size
        // 辗转计算宽高最接近的值
        for (Camera.Size size : sizes) {
            // 如果宽高相等，则直接返回
            if (size.width == expectWidth && size.height == expectHeight) {
                result = size;
                break;
            }
            // 仅仅是宽度相等，计算高度最接近的size
            if (size.width == expectWidth) {
                // Once any size shares the target width or height, sizes matching neither are
                // ignored; e.g. target 1280x720 with 640x480, 1280x768, 1920x1080: 1280x768 shares
                // the width and its height is 48 off versus 240, so it replaces 640x480, and
                // 1920x1080 is then skipped.
                widthOrHeight = true;
                if (Math.abs(result.height - expectHeight) > Math
                        .abs(size.height - expectHeight)) {
                    result = size;
                }
            }
            // 高度相等，则计算宽度最接近的Size
            else if (size.height == expectHeight) {
                widthOrHeight = true;
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width
                        - expectWidth)) {
                    result = size;
                }
            }
            // 未找到宽或高相等的分辨率，则计算最接近的size
            else if (!widthOrHeight) {
                // Before any width or height match, a size wins only when both sides are strictly
                // closer; e.g. for 1280x720, 960x540 beats 640x480 since width gap drops 640 to
                // 320 and height gap 240 to 180.
                if (Math.abs(result.width - expectWidth) > Math
                        .abs(size.width - expectWidth)
                        && Math.abs(result.height - expectHeight) > Math
                        .abs(size.height - expectHeight)) {
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * 排序
     */
    private void sortList(List<Camera.Size> list) {
        // Orders by width only; equal widths keep their relative order because Collections.sort is
        // stable.
        Collections.sort(list, (pre, now) -> {
            if (pre.width > now.width) {
                return 1;
            } else if (pre.width < now.width) {
                return -1;
            } else {
                return 0;
            }
        });
    }

    private void goTakePhotos() {
        // Does nothing when no camera is open.
        if (mCamera != null) {
            /**
             * 用户快门按住时回调该接口
             */
            Camera.ShutterCallback shutter = () -> {
                //shutter
            };
            /**
             * 原始图像数据，未经压缩，当为 RAW 格式时，回调该接口
             */
            Camera.PictureCallback raw = (data, camera) -> {
                //raw
            };
            /**
             * 拍摄数据回调
             */
            Camera.PictureCallback pictureCallback = (data, camera) -> {
                // takePicture stops the preview, so it is restarted first to keep the viewfinder
                // live while the image is processed.
                camera.startPreview();
                try {
                    // Any failure from here on, decoding or cropping, ends in the catch below,
                    // which shows a toast and closes a loading dialog.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    DisplayMetrics metricsFull = MyScreenUtils.getMetricsFull(mActivity);
                    // Fallback for when onWindowFocusChanged has not yet set the sizes.
                    if (screenHeight == 0) {
                        screenHeight = metricsFull.heightPixels;
                    }
                    if (screenWidth == 0) {
                        screenWidth = MyScreenUtils.getScreenWidthMetrics(mActivity);
                    }
                    int dpi = MyScreenUtils.getStatusBarHeight(mActivity);
                    int bottomNavHy = MyScreenUtils.getNavigationBarHeight(mActivity);
                    int widthNavH = 0;
                    // widthNavH is the screen width minus the status bar height, and also minus
                    // the navigation bar height when a navigation bar exists and the brand is not
                    // HUAWEI in either case form.
                    if (MyScreenUtils.hasNavigationBar(mActivity)) {
                        if (("HUAWEI").equals(MyAppUtils.getSystemBrand()) || ("huawei").equals(MyAppUtils.getSystemBrand())) {
                            widthNavH = screenWidth - dpi;
                        } else {
                            widthNavH = screenWidth - (dpi + bottomNavHy);
                        }
                    } else {
                        widthNavH = screenWidth;
                    }
                    MyLogUtils.d("屏幕可使用的真正尺寸：" + widthNavH);
                    // 按红线框在屏幕上的位置比例，从照片中裁剪出对应区域
                    double ywPercentX = LayoutParamentUtils.dip2px(mActivity, 150f) / (screenWidth * 1.0);
                    double ywPercentY = redLineBoxPointY / (screenHeight * 1.0);

                    int x = (int) (ywPercentX * bitmap.getWidth());
                    int y = (int) (ywPercentY * bitmap.getHeight());

                    double ywPercentH = LayoutParamentUtils.dip2px(mActivity, 42f) / (screenHeight * 1.0);
                    double ywPercentW = (widthNavH - LayoutParamentUtils.dip2px(mActivity, 300f)) / (widthNavH * 1.0);
                    // Example with screen 1920x1080, widthNavH 1800, box top 400, a 1280x720 photo
                    // and dip2px giving 300, 84 and 600: x = 300/1920*1280 = 200, y = 400/1080*720
                    // = 266, w = 1200/1800*1280 = 853, h = 84/1080*720 = 56.
                    int w = (int) (ywPercentW * bitmap.getWidth());
                    int h = (int) (ywPercentH * bitmap.getHeight());

                    // createBitmap throws IllegalArgumentException if the region runs past the
                    // photo's edges; the catch turns that into the toast.
                    Bitmap curBitmap = Bitmap.createBitmap(bitmap, x, y, w, h);

                    // Frees the full-size photo once the crop has been made.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();//回收bitmap空间
                    }
                    if (curBitmap != null) {//如果捕获的数据不为空时保存照片
                        saveJpeg(curBitmap);
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "goTakePhotos() ");
                    toastBottomView("获取照片异常，请稍后重试！");
                    DialogUtil.cancleLoadingDialog();
                }
            };
            //拍摄图片(提供截获数据的接口)
            mCamera.takePicture(shutter, raw, pictureCallback);
        }
    }

    //保存照片
    public void saveJpeg(Bitmap bitmap) {
        // With no mounted external storage the method returns early, so no recognition request is
        // made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//如果没有找到SD卡则无法保存!
            toastBottomView("未找到SD卡");
            return;
        }
        // Records the capture with Umeng and Baidu statistics before the file is written.
        MobclickAgent.onEvent(mActivity, "prodphoto_yet", UmengparameterUtils.setParameter());
        StatService.onEvent(mActivity, "prodphoto_yet", "prodphoto_yet", 1, UmengparameterUtils.setParameter());
        //创建文件夹和文件名
        File dirFile = new File(Environment.getExternalStorageDirectory() + File.separator + "qpy_iamges");
        if (!dirFile.exists()) {//如果不存在,新建文件目录
            dirFile.mkdirs();
            MyLogUtils.d("saveJpeg() 创建拍照文件目录成功");
        }
        //根据系统时间生成文件名
        CharSequence timeStamp = android.text.format.DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
        String fileName = timeStamp + ".jpg";
        //向文件内存入数据
        BufferedOutputStream bos = null;
        try {
            picPath = dirFile + File.separator + fileName;
            bos = new BufferedOutputStream(new FileOutputStream(picPath));
            // Quality 100 is the highest JPEG setting; the stream is closed in finally.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Uri data = Uri.fromFile(new File(picPath));//保存到相册中
            // Asks the media scanner to index the new file so it shows in the gallery.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));

            // Keeps only the newest capture in the list.
            if (listImagfeile.size() > 0) {
                listImagfeile.clear();
            }
            listImagfeile.add(picPath);
            MyLogUtils.d("saveJpeg() l" +
                    "istImagfeile.size:" + listImagfeile.size() + "  picPath：" + picPath);

            // Hands the saved path to the recognition request, which reads the file into base64.
            getImageRecognitionInfo(picPath);

            if (!bitmap.isRecycled()) {
                bitmap.recycle();//回收bitmap空间
            }
        } catch (FileNotFoundException e) {
            // A path that cannot be opened is only logged; the user sees no message and no request
            // is sent.
            HttpHelper.showLogByTryCatch(e, "PhotoRecogContentActivity saveJpeg()");
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 进入系统相册进行选择照片
     */
    private void goSelectAlbumPic() {
        // The callback does nothing for a null or empty result; otherwise it replaces the list
        // with the picks and sends only the first.
        ImageUploadHelper.selectPicture(mActivity, false, imgUrl -> {
            if (imgUrl != null && imgUrl.size() > 0) {
                if (listImagfeile.size() > 0) {
                    listImagfeile.clear();
                }
                listImagfeile.addAll(imgUrl);
                getImageRecognitionInfo(listImagfeile.get(0));
            }
        });
    }

    /**
     * 获取图片识别后文字内容
     *
     * @param imgPath 图片的路径
     */
    private void getImageRecognitionInfo(String imgPath) {
        // Both success and failure close this dialog.
        DialogUtil.showLoadingDialog(this, true, "图片识别中...");

        //转base64字符
        String base64 = BitmapUtil.imageToBase64(imgPath);

        //构建请求参数
        Paramats paramats = new Paramats("ProductsAction.OCRGetWords", mUser.rentid);
        // The whole image file goes as the base64 parameter of the ProductsAction.OCRGetWords
        // action, tagged with the user's rentid.
        paramats.setParameter("base64", base64);
        CommHttpCallback callback = new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                // A reply that does not parse gives null and only a toast; the screen stays open
                // for another try.
                ReturnValue fromJson = GsonUtil.getPerson(result, ReturnValue.class);
                if (fromJson != null) {
                    // The words entries are joined in order with no separator, e.g. ["AB", "12"]
                    // gives "AB12"; an absent or empty list yields an empty string, which is still
                    // forwarded.
                    List<String> todoReceiptList = fromJson.getPersons("words", String.class);
                    StringBuilder tuHao = new StringBuilder();
                    if (todoReceiptList != null && todoReceiptList.size() > 0) {
                        for (int i = 0; i < todoReceiptList.size(); i++) {
                            tuHao.append(todoReceiptList.get(i));
                        }
                    }
                    MyLogUtils.d("识别结果：" + tuHao.toString());

                    Intent intent = new Intent();
                    intent.putExtra("id", pId);
                    intent.putExtra("name", pName);
                    intent.putExtra("stocknum", pStocknum);
                    intent.putExtra("tuHao", tuHao.toString());
                    intent.putExtra("prod_photo_path", imgPath);
                    // page_type is sent as 1 whatever page type this screen received.
                    intent.putExtra("page_type", 1);
                    MyAppUtils.startActivityIntentWithDataForResult(mActivity, AddShopProduceActivity.class, intent, 88);

                    // Closing here also runs onDestroy, which releases the camera and may delete
                    // the captured file.
                    finish();
                } else {
                    toastBottomView("拍图识别服务异常，请稍后重试");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // A failed request only closes the dialog; the user stays on this screen.
                DialogUtil.cancleLoadingDialog();
            }
        };
        ApiCaller2 myPost = new ApiCaller2(callback);
        myPost.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    /**
     * 设置闪光灯
     */
    private void setFlashlight() {
        if (null == mCamera) {
            mCamera = MyCameraManager.getCamera();
        }
        // The flag, the selected state and the label change together in each branch, so the label
        // names the next action.
        if (isOpen) {
            // 开启闪光灯
            MyFlashlightManager.turnLightOn(mCamera);
            isOpen = false;
            tvFlashlightBtn.setSelected(true);
            MyTextUtils.setText(tvFlashlightBtn, getString(R.string.camera_photo_flashlight_close));
        } else {
            // 关闭闪光灯
            MyFlashlightManager.turnLightOff(mCamera);
            isOpen = true;
            MyTextUtils.setText(tvFlashlightBtn, getString(R.string.camera_photo_flashlight_open));
            tvFlashlightBtn.setSelected(false);
        }
    }

    /**
     * Called from both surfaceDestroyed and onDestroy; setting mCamera to null makes a repeat call
     * do nothing and tells surfaceCreated and setFlashlight that no camera is held.
     */
    private void destroyCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();     //停止预览
            mCamera.lock();
            mCamera.release();//释放相机资源
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera may already be gone from surfaceDestroyed; destroyCamera's null check covers
        // that.
        destroyCamera();
        // Local image files are deleted only when this preference equals "1". Paths containing
        // "http" are kept, and so are album picks: only the photo taken here is deleted.
        if (StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"), "1")) {
            // Matches are collected first and deleted in a second loop; e.g. a photo saved by
            // saveJpeg equals picPath and has no http, so it is deleted.
            List<String> lists = new ArrayList<>();
            for (int i = 0; i < listImagfeile.size(); i++) {
                if (!StringUtil.isContain(listImagfeile.get(i), "http") && StringUtil.isSame(listImagfeile.get(i), picPath)) {
                    lists.add(listImagfeile.get(i));
                }
            }
            for (int j = 0; j < lists.size(); j++) {
                PicUtils.deleteImage(mActivity, lists.get(j));
            }
        }
    }

    @OnClick({R.id.ivBackBtn, R.id.ivTakeAPicBtn, R.id.tvAlbumSelBtn, R.id.tvFlashlightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ivBackBtn:
            finish();
            break;
        case R.id.ivTakeAPicBtn:
            goTakePhotos();
            break;
        case R.id.tvAlbumSelBtn:
            goSelectAlbumPic();
            break;
        case R.id.tvFlashlightBtn:
            setFlashlight();
            break;
        }
        // Runs after every handled click, including Back after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
