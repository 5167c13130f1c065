/*
 * Drives a product photo screen: a camera preview in a square frame, a grid of tags that label the
 * next shot, a strip of collected images, and an upload flow. Images reach listImagfeile from the
 * shutter through saveJpeg, or from the gallery picker, the cropper or the search-by-image screen.
 * Their titles and tag codes sit at the same indexes in listImageTitle and listNamePag. With a
 * peiId, the product is loaded first, and the confirm button uploads local files one at a time
 * before posting all URLs in one request; without one, the three lists go back to the caller.
 * Camera open and release follow the SurfaceView callbacks.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.ErrorOrSlowHttp;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PhotoModle;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.GetParamtModule;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.ImageWaterMaskUtils;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyCamPara;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照,照片记录
 */
public class PhotographActivity extends BaseActivity implements OnClickListener, AutoFocusCallback {
    TextView textBack;
    TextView queRen;
    TextView biaoti;
    ImageView ok, kaiDeng;
    RelativeLayout relative09, layout;
    /**
     * Opened in surfaceCreated, then released and set to null in surfaceDestroyed, so it is null
     * whenever the preview surface is gone. The shutter path checks for null, and the flash toggle
     * falls back to MyCameraManager.getCamera() in that case.
     */
    Camera camera;
    GridView gridView;
    /**
     * One holder per grid position, filled by MyAdapter.getView and read by click handlers through
     * the captured position. With 22 slots, only tag positions 0 to 21 can be bound; the trailing
     * input cell uses holderEnd instead.
     */
    ViewHolder[] holder;
    /**
     * Single holder for the trailing text-input cell of the tag grid; its Enter handler reads the
     * typed text back from it.
     */
    ViewHolderEnd[] holderEnd;
    MyAdapter adaPter;
    /**
     * Index of the tag most recently selected by a tap in the grid.
     */
    int biaoPag;
    List<String> list;
    /**
     * listPai gains the selected tag index each time a shot is recorded. listNowPai holds the
     * indexes currently selected, and the shutter refuses when it has more than one. listAllPai
     * collects indexes that already have a picture, local or uploaded. listGrid holds the built-in
     * indexes 0 to 5 that are still free, and the smallest of them is preselected.
     */
    List<Integer> listPai, listNowPai, listAllPai, listGrid;// 标签记录 当前标签记录 总标签记录 标签建功能区
    private HorizontalListViewAdapter hlva;
    private HorizontalListView hlv;
    /**
     * isPaiPag is set by saveJpeg and consumed by the next MyAdapter.getView, which then records
     * the shot's title and tag code. isPrimaryPicked and isSearchPicked are per-cell flags reset
     * on each getView call.
     */
    boolean booPag, isPaiPag, isPrimaryPicked, isSearchPicked;
    ImageView pothtoText, img_searchPic;// 选择照片

    View view_Focus; //拍摄-聚焦

    SurfaceView surface;


    /**
     * Parameters fetched in surfaceCreated. setPreviewSize, setPictureSize and
     * chooseFixedPreviewFps edit this object, and their changes reach the camera only through a
     * later setParameters call.
     */
    Camera.Parameters parameters;
    List<Size> supportedPreviewSizes, supportedPictureSize;
    Size pictureSize;
    Size previewSize;

    /**
     * Every image to show or send, as a local file path or an http URL. Entry i is described by
     * listImageTitle i and listNamePag i, and HorizontalListViewAdapter shows entry i at strip
     * position i + 1.
     */
    ArrayList<String> listImagfeile;
    ArrayList<String> listImageTitle;
    ArrayList<String> listImageOldTitle;
    /**
     * Tag code per image: the index 0 to 5 as text for the six built-in tags, 99 for a typed tag,
     * and an empty string for gallery picks, search picks or untagged shots.
     */
    ArrayList<String> listNamePag;
    /**
     * During upload, this holds first the http entries of listImagfeile in list order, then the
     * URL strings returned for each uploaded local file in upload order; getChuanPhoto merges them
     * back into list order.
     */
    List<String> listHttpImageTitle;
    /**
     * The latest batch of picked paths. It is replaced by the cropper's list on request 25 and
     * read by loadingHandler one index at a time.
     */
    ArrayList<String> files;

    /**
     * Path of the file written by the most recent saveJpeg call.
     */
    String pathName, fileName, picPath;

    public final static int DESIRED_PREVIEW_FPS = 30;
    /**
     * 默认宽度
     */
    public static final int DEFAULT_WIDTH = 1280;
    /**
     * 默认高度
     */
    public static final int DEFAULT_HEIGHT = 720;

    /**
     * Product id from the launching intent. When it is null, no product is loaded and the confirm
     * button returns the lists to the caller instead of uploading.
     */
    String peiId;
    /**
     * Preferences read in onDestroy for the appDeletePictureAfterUploaded switch.
     */
    SharedPreferencesHelper sp;
    File file;
    String biaoTi;
    int[] indexSequence = {1, 2, 3, 4};
    int httpPag;
    /**
     * uniquemark comes from the first product row. When splitting it on _ gives exactly two parts,
     * poidDcId takes the second, for example abc_123 gives 123, and getChuanPhoto then posts to
     * ProductAction.AddDcProductImage with it.
     */
    String poidDcId, uniquemark;
    /**
     * Rows parsed from the GetProducts reply. table is the product, and its first row supplies
     * code, drawing number and uniquemark. productImgs lists images already on the server; their
     * imgtag values mark grid tags as used and feed the strip's summary cell.
     */
    List<SearchModle2_3> searchModle_2_3, searchModle_2_4, searchModle_2_5;
    List<Object> mSelectList;
    /**
     * Local paths pulled out of listImagfeile at confirm time, in list order; getTuShangChuan
     * uploads them by index.
     */
    List<String> listImagfeileTemp = new ArrayList<String>();
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_3 = 0;
    final int TYPE_4 = 1;
    int Id = 100;
    /**
     * Paths written by saveJpeg in this session; onDestroy deletes only files found here.
     */
    List<String> listSavedPic = new ArrayList<String>();
    /**
     * Set only when the final image-info request returns State 1; onDestroy checks it before
     * deleting photos.
     */
    boolean isUploaded;


    @Override
    protected void onCreate(Bundle arg0) {
        // The extras are read before initView because initView puts biaoTi on screen and branches
        // on peiId to either load the product or attach the adapters.
        super.onCreate(arg0);
        setContentView(R.layout.activity_photograph);
        peiId = getIntent().getStringExtra("peiId");
        biaoTi = getIntent().getStringExtra("biaoTi");
        sp = new SharedPreferencesHelper(this);
        initView();
    }

    public void initView() {
        holderEnd = new ViewHolderEnd[1];
        holderEnd[0] = new ViewHolderEnd();
        holder = new ViewHolder[]{new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(),
                new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(),
                new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(),
                new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder(), new ViewHolder()};
        biaoPag = 0;
        view_Focus = findViewById(R.id.view_focus);
        textBack = (TextView) findViewById(R.id.back);
        kaiDeng = (ImageView) findViewById(R.id.shanguangdeng);
        ok = (ImageView) findViewById(R.id.paizhao);
        gridView = (GridView) findViewById(R.id.gridView);
        pothtoText = (ImageView) findViewById(R.id.xuanze);
        hlv = (HorizontalListView) findViewById(R.id.horizontallistview1);
        layout = (RelativeLayout) findViewById(R.id.qingpai);
        queRen = (TextView) findViewById(R.id.ok);
        biaoti = (TextView) findViewById(R.id.biaoti);
        relative09 = (RelativeLayout) findViewById(R.id.relative09);
        img_searchPic = (ImageView) findViewById(R.id.img_searchPic);
        // The preview frame is made square, screen width by screen width, at the top-left. The
        // shutter callback crops the rotated picture to the same proportion, and touch focus maps
        // taps within this frame.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this),
                LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this));
        relative09.setLayoutParams(layoutParams);
        relative09.setX(0);
        relative09.setY(0);
        biaoti.setText(biaoTi);
        listImagfeile = new ArrayList<String>();//添加图片地址集合
        listImageTitle = new ArrayList<String>();//添加类型标题集合
        listImageOldTitle = new ArrayList<String>();//添加类型原标题集合

        listNamePag = new ArrayList<String>();//添加类型标记集合
        listHttpImageTitle = new ArrayList<String>();//已上传图片地址集合

        files = new ArrayList<String>();
        list = new ArrayList<String>();
        listPai = new ArrayList<Integer>();//位置指 数组
        listNowPai = new ArrayList<Integer>();//当前指
        listAllPai = new ArrayList<Integer>();//全部指针
        listGrid = new ArrayList<Integer>();
        // Only the six built-in tag indexes are candidates for auto-selection; tags typed later
        // are never added to listGrid.
        for (int i = 0; i < 6; i++) {
            listGrid.add(i);
        }

        // Order matters: a built-in tag's index here becomes its tag code in listNamePag and is
        // what productImgs imgtag values are matched against.
        list.add("主图");
        list.add("品牌标记");
        list.add("标签位置");
        list.add("安装位置");
        list.add("包装图");
        list.add("方位视图");
        adaPter = new MyAdapter();
        hlva = new HorizontalListViewAdapter();

        ok.setOnClickListener(this);
        textBack.setOnClickListener(this);
        pothtoText.setOnClickListener(this);
        queRen.setOnClickListener(this);
        img_searchPic.setOnClickListener(this);
        kaiDeng.setOnClickListener(this);
        relative09.setOnTouchListener(onTouchListener);
        surface = (SurfaceView) findViewById(R.id.photo_surface);
        // The camera lives only while the surface exists. It is opened and previewing after
        // surfaceCreated and released in surfaceDestroyed, so a new surface reopens it.
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (camera == null) {
                    return;
                }
                // The preview callback is dropped and the preview stopped before release, so no
                // frame delivery runs into a released camera. The field is then nulled so other
                // paths see the camera as gone.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // A camera left over from an earlier surface is released first, since opening
                    // the same device again fails while it is still held.
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                    camera = Camera.open();
                    parameters = camera.getParameters();
                    // Both sizes are the supported ones closest to 1280x720 as chosen by
                    // calculatePerfectSize. They are stored only in parameters here and take
                    // effect with the setParameters call below.
                    setPreviewSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
                    setPictureSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
                    // 连续聚焦
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    // If the device rejects these parameters, the failure is handed to
                    // ErrorOrSlowHttp and the preview still starts with the camera's current
                    // settings.
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        new ErrorOrSlowHttp(PhotographActivity.this);
                    }
                    // The sensor is landscape while the screen is portrait, so the preview is
                    // turned 90 degrees. The same turn is applied to captured bitmaps and undone
                    // for focus areas in calculateTapArea.
                    camera.setDisplayOrientation(90);// 旋转90度
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                    // The initial focus pass reports to onAutoFocus, which shows the result on the
                    // focus box and clears it a second later.
                    camera.autoFocus(PhotographActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }
        });

        // Position 0 is the summary cell, which has its own click handler. Any other tap sends the
        // three parallel lists to the editor, whose reply arrives as request 33.
        hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    Intent intent = new Intent(PhotographActivity.this, ImageDispose01Activity.class);
                    intent.putExtra("listImagfeile", listImagfeile);
                    intent.putExtra("listImageTitle", listImageTitle);
                    intent.putExtra("listNamePag", listNamePag);
                    intent.putExtra("peiId", peiId);
                    startActivityForResult(intent, 33);
                }
            }
        });
        // With a product id, the adapters are attached only when the GetProducts reply arrives, so
        // the grid can already mark tags found in productImgs.
        if (peiId != null) {
            getXiangInfo(peiId);
        } else {
            hlv.setAdapter(hlva);
            gridView.setAdapter(adaPter);
        }
    }

    /**
     * 闪光灯控制
     */
    private boolean isOpen = true;

    /**
     * 触发对焦
     *
     * @param event
     */
    public void focusOnTouch(MotionEvent event) {

        // Screen position of the square frame, so that raw tap coordinates and the frame's bounds
        // share one coordinate system.
        int[] location = new int[2];
        relative09.getLocationOnScreen(location);

        // The focus area is the size of the focus box, and the metering area is 1.5 times that;
        // both are centred on the tap.
        Rect focusRect = calculateTapArea(view_Focus.getWidth(),
                view_Focus.getHeight(), 1f, event.getRawX(), event.getRawY(),
                location[0], location[0] + relative09.getWidth(),
                location[1], location[1] + relative09.getHeight());
        Rect meteringRect = calculateTapArea(view_Focus.getWidth(),
                view_Focus.getHeight(), 1.5f, event.getRawX(), event.getRawY(),
                location[0], location[0] + relative09.getWidth(),
                location[1], location[1] + relative09.getHeight());

        try {
            Parameters parameters = camera.getParameters();
            // Switching from continuous focus to auto makes the autoFocus call below a single pass
            // over the chosen area; the mode stays auto for later taps.
            parameters.setFocusMode(android.hardware.Camera.Parameters.FOCUS_MODE_AUTO);
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Area> focusAreas = new ArrayList<Area>();
                // Weight 1000 is the highest an Area accepts. Areas are set only when the device
                // reports support for at least one.
                focusAreas.add(new Area(focusRect, 1000));

                parameters.setFocusAreas(focusAreas);
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Area> meteringAreas = new ArrayList<Area>();
                meteringAreas.add(new Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }

            // A rejected parameter set is ignored, and autofocus runs anyway with whatever the
            // camera already had.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
            }
            camera.autoFocus(this);
        } catch (Exception e) {
            Log.e("手机助手打印--", "try到的PhotographActivity异常===" + e.toString());
            ToastUtil.showToast(this, "异常====" + e.toString());
        }
    }

    /**
     * Convert touch position x:y to {@link Camera.Area} position -1000:-1000 to 1000:1000.
     */
    public Rect calculateTapArea(int focusW, int focusH, float areaMultiple,
                                 float x, float y, int previewleft, int previewRight, int previewTop,
                                 int previewBottom) {
        // Example with a 100x100 focus box, multiple 1 and a frame from (0,200) to (1080,1280):
        // the centre is (540,740) and one unit is 0.54 px. A tap at the centre gives left and top
        // of -50 / 0.54, truncated to -92, and right and bottom of -92 + 185.2, truncated to 93.
        // The turned result is Rect(-92, -93, 93, 92). Clamping to -1000..1000 keeps taps near an
        // edge inside the camera's range.
        int areaW = (int) (focusW * areaMultiple);
        int areaH = (int) (focusH * areaMultiple);

        int centerX = (previewleft + previewRight) / 2;
        int centerY = (previewTop + previewBottom) / 2;
        double unitx = ((double) previewRight - previewleft) / 2000;
        double unity = ((double) previewBottom - previewTop) / 2000;
        int left = clamp((int) (((x - areaW / 2 - centerX) / unitx)), -1000, 1000);
        int top = clamp((int) (((y - areaH / 2 - centerY) / unity)), -1000, 1000);
        int right = clamp((int) (left + areaW / unitx), -1000, 1000);
        int bottom = clamp((int) (top + areaH / unity), -1000, 1000);
        // The preview is shown turned 90 degrees, so the box is turned back into sensor
        // coordinates.
        return new Rect(top, -right, bottom, -left);
    }


    /**
     * Returns x limited to the closed range min..max; for example, clamp(1200, -1000, 1000) is
     * 1000.
     */
    public int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    private Camera.AutoFocusCallback myAutoFocusCallback = null;

    /**
     * 聚焦回调
     *
     * @param success: 聚焦成功 false：聚焦失败
     * @param camera
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Called by the camera after each autoFocus request, whether from surfaceCreated or from a
        // tap. It records the outcome in mode and puts the success or failure drawable on the
        // focus box, which setFocusView clears a second later.
        if (success) {
            Log.e("手机助手打印--", "myAutoFocusCallback: 聚焦成功...");
            mode = MODE.FOCUSED;
            view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaolv));
        } else {
            Log.e("手机助手打印--", "myAutoFocusCallback: 聚焦失败...");
            mode = MODE.FOCUSFAIL;
            view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaohong));
        }
        setFocusView();
    }

    /**
     * 聚焦结果展示
     */
    private void setFocusView() {
        // Clears the focus box drawable 1000 ms later. A later tap posts its own clear and does
        // not cancel an earlier one, so an older timer can blank a newer result.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                view_Focus.setBackgroundDrawable(null);
            }
        }, 1000);
    }

    /**
     * 拍摄状态
     */
    private enum MODE {
        NONE, FOCUSING, FOCUSED, FOCUSFAIL,
    }

    /**
     * Starts as NONE. A tap release sets FOCUSING, and onAutoFocus sets FOCUSED or FOCUSFAIL.
     */
    private MODE mode = MODE.NONE;

    OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press, the focus box is moved so its centre sits under the finger, in the frame's
            // own coordinates. Focus is requested only on release, using the raw screen position.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int width = view_Focus.getWidth();
                int height = view_Focus.getHeight();
                view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaobai));
                view_Focus.setX(event.getX() - width / 2);
                view_Focus.setY(event.getY() - height / 2);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mode = MODE.FOCUSING;
                focusOnTouch(event);
            }
            // Consuming the press is what makes the release event arrive here.
            return true;
        }
    };


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_searchPic:
                // 判断是否有以图搜图功能的权限
                new GetParamtModule().getCommonActionGetHomePageParameter(this, new GetParamtModule.IGetCommonActionGetHomePageParameter() {
                    @Override
                    public void getommonActionGetHomePageParameter(String isSearchImage) {
                        if (StringUtil.isSame(isSearchImage, "1")) {
                            Intent intent = new Intent(PhotographActivity.this, SearchPicActivity.class);
                            if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {
                                intent.putExtra("prodCode", "");
                                intent.putExtra("drawingNo", "");
                            } else {
                                intent.putExtra("prodCode", searchModle_2_3.get(0).getCode());
                                intent.putExtra("drawingNo", searchModle_2_3.get(0).getDrawingno());
                            }
                            startActivityForResult(intent, 199);
                        } else {
                            ToastUtil.showmToast(PhotographActivity.this, "您没有权限操作！");
                        }
                    }
                });

                break;
            case R.id.ok: // 确认按钮
                // Upload needs the btnAddPic entry in AppContext; without it, nothing is sent or
                // returned.
                if (AppContext.getInstance().get("btnAddPic") == null) {
                    ToastUtil.showToast("没有上传图片权限");
                } else if (listImagfeile.size() == 0) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("没有图片上传!")
                            .setCancelText("去拍照")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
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
                } else {
                    if (peiId != null) {
                        // On confirm with a product, local paths go to listImagfeileTemp for
                        // upload and http entries go straight into listHttpImageTitle, both in
                        // list order. httpPag restarts at 0 so the chain begins with the first
                        // local file.
                        listImagfeileTemp.clear();
                        listHttpImageTitle.clear();
                        httpPag = 0;
                        for (int i = 0; i < listImagfeile.size(); i++) {
                            if (!StringUtil.isContain(listImagfeile.get(i), "http")) {
                                listImagfeileTemp.add(listImagfeile.get(i));
                            } else {
                                listHttpImageTitle.add(listImagfeile.get(i));//已是HTTP地址的图片
                            }
                        }

                        // The limit of 12 counts only local files; http images already on the
                        // server do not count.
                        if (listImagfeileTemp != null && listImagfeileTemp.size() > 12) {
                            ToastUtil.showToast("选择图片上传不能大于12张");
                        } else {
                            showLoadDialog("玩命上传中...");
                            // If any local file exists, the chain starts at index 0 and returns
                            // here, finishing later in AddUserPhotoCallback. If every entry is
                            // http, listHttpImageTitle already matches listImagfeile and the image
                            // info is posted at once.
                            for (int i = 0; i < listImagfeile.size(); i++) {
                                if (!StringUtil.isContain(listImagfeile.get(i), "http")) {
                                    getTuShangChuan(httpPag);
                                    return;
                                }
                            }
                            getChuanPhoto();
                        }
                    } else {
                        // In new-product mode, the lists go back to the caller under result code 3
                        // with tag newShop, and nothing is uploaded here.
                        Intent intent = new Intent();
                        intent.putExtra("tag", "newShop");
                        intent.putExtra("listImagfeile", listImagfeile);
                        intent.putExtra("listImageTitle", listImageTitle);
                        intent.putExtra("listNamePag", listNamePag);
                        setResult(3, intent);
                        finish();
                    }
                }
                break;
            case R.id.paizhao:// 拍照
                // Each shot records one tag, so more than one selected tag blocks the shutter.
                // Having no tag selected is allowed and records an empty title and code.
                if (listNowPai.size() > 1) {
                    ToastUtil.showToast(this, "只能选中一个标签哦!");
                } else {
                    // The shutter stays disabled until the picture callback has finished, so a
                    // second takePicture cannot start while one is in flight.
                    ok.setEnabled(false);
                    showLoadDialog();
                    if (camera != null) {
                        // Only the third callback, which receives the JPEG data, does any work;
                        // the shutter and raw callbacks are empty.
                        camera.takePicture(new Camera.ShutterCallback() //
                        {
                            public void onShutter() {
                            }
                        }, new Camera.PictureCallback() {
                            public void onPictureTaken(byte[] data, Camera camera) {
                            }
                        }, new Camera.PictureCallback() {
                            public void onPictureTaken(byte[] data, Camera camera) {
                                // The preview stops when a picture is taken, so it is restarted
                                // first to keep the viewfinder live while the bitmap is processed.
                                camera.startPreview();
                                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
                                int windowParamentHigth = LayoutParamentUtils.getWindowParamentHigth(PhotographActivity.this);
                                int windowParamentWidth = LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this);
                                LayoutParamentUtils.getZhuangHeight(PhotographActivity.this);

                                // The share of the screen height taken by the 45dp bar above the
                                // frame, used as the top offset of the crop.
                                double dip2px = LayoutParamentUtils.dip2px(PhotographActivity.this, 45) / (windowParamentHigth * 1.0);
                                try {
                                    // After the 90 degree turn, the crop starts at x 0 and at y
                                    // equal to the bar share of the height, keeps the full width,
                                    // and takes a height scaled by screen width over screen
                                    // height. Example: on a 1080x1920 screen where 45dp comes out
                                    // as 135px, a turned 720x1280 picture gives y = 1280 × 0.0703
                                    // = 90 and height 1280 × 1080 / 1920 = 720, a 720x720 square
                                    // that matches the square frame.
                                    Bitmap destBmp =
                                            BitmapUtil.adjustPhotoRotation(bm, 90);

                                    if (!bm.isRecycled()) {
                                        bm.recycle();// 记得释放资源，否则会内存溢出
                                    }
                                    // 按预览区域进行裁剪
                                    Bitmap cropBmp = Bitmap.createBitmap(destBmp, destBmp.getWidth() * (0), (int) (destBmp.getHeight() * dip2px), (destBmp.getWidth() * LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / windowParamentWidth), (destBmp.getHeight() * LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / windowParamentHigth));

                                    if (!destBmp.isRecycled()) {
                                        destBmp.recycle();// 记得释放资源，否则会内存溢出
                                    }

                                    if (cropBmp != null) {
                                        // A non-empty pictureWatermarkingText in AppContext turns
                                        // watermarking on. If marking returns null, the plain crop
                                        // is saved instead; either way, saveJpeg adds the file to
                                        // the lists.
                                        if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
                                            saveJpeg(cropBmp);
                                        } else {

                                            Bitmap finalBitmap = ImageWaterMaskUtils.getMarkTextBitmap(PhotographActivity.this, AppContext.getInstance().get("pictureWatermarkingText").toString(), cropBmp.getWidth(), cropBmp.getHeight(), cropBmp, true, true);
                                            if (finalBitmap != null) {
                                                saveJpeg(finalBitmap);
                                            } else {
                                                saveJpeg(cropBmp);
                                            }
                                        }
                                    }


                                    // The shutter is re-enabled and the dialog closed both on
                                    // success and on any exception during processing, so a failed
                                    // decode or crop does not leave the button disabled.
                                    ok.setEnabled(true);
                                    dismissLoadDialog();
                                } catch (Exception e) {
                                    ok.setEnabled(true);
                                    dismissLoadDialog();
                                }
                            }
                        });
                    } else {
                        ok.setEnabled(true);
                        dismissLoadDialog();
                    }
                }
                break;
            case R.id.shanguangdeng:
                // This case swaps the view's click listener for a toggle that flips the light and
                // the icon according to isOpen. The toggle handles taps after this one, and it
                // borrows MyCameraManager's camera when the preview camera is null.
                kaiDeng.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (camera == null) {
                            camera = MyCameraManager.getCamera();
                        }
                        if (isOpen) {
                            MyFlashlightManager.turnLightOn(camera);
                            isOpen = false;
                            kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kaideng));
                        } else {
                            MyFlashlightManager.turnLightOff(camera);
                            isOpen = true;
                            kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guandeng));
                        }

                    }
                });
                break;
            case R.id.xuanze:// 选择照片信息
                // The counter lets only the first permission callback of this tap open the image
                // selector.
                final int[] sucessTT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            ImageselectorUtils.getInstence().showImageSelector(PhotographActivity.this, 6);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 通过Id获取信息
     */
    public void getXiangInfo(String id) {
        // Loads the product by id through GetProducts. The dialog shown here is closed in
        // ActivityCutMainAddListener03, which also attaches both adapters.
        showLoadDialog();
        Paramats paramats = new Paramats("GetProducts", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new ActivityCutMainAddListener03(PhotographActivity.this)).entrace(Constant.getErpUrl(PhotographActivity.this), paramats, PhotographActivity.this, false);
    }

    class ActivityCutMainAddListener03 extends DefaultHttpCallback {

        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            searchModle_2_3 = value.getPersons("table", SearchModle2_3.class);
            searchModle_2_4 = value.getPersons("tableStore", SearchModle2_3.class);
            searchModle_2_5 = value.getPersons("productImgs", SearchModle2_3.class);
            // The adapters are attached only after the three row lists are parsed, so the grid and
            // strip are drawn against the fresh productImgs.
            hlv.setAdapter(hlva);
            gridView.setAdapter(adaPter);
            // poidDcId changes only when uniquemark splits on _ into exactly two parts; otherwise
            // it keeps its earlier value.
            if (searchModle_2_3 != null && searchModle_2_3.size() != 0) {
                uniquemark = searchModle_2_3.get(0).uniquemark;
                if (!StringUtil.isEmpty(uniquemark) && StringUtil.isContain(uniquemark, "_")) {
                    String[] split = uniquemark.split("_");
                    if (split != null && split.length == 2) {
                        poidDcId = split[1];
                    }
                }
            }
        }
    }

    /**
     * Uploads listImagfeileTemp entry httpPag. The file is first compressed by lunBanPressTo, then
     * the compressed file goes out as a multipart form to the upload URL with user, token, chain
     * and rent fields. AddUserPhotoCallback starts the next index, so files upload strictly one
     * after another. Nothing happens when mUser is null.
     */
    public void getTuShangChuan(int httpPag) {
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(PhotographActivity.this, listImagfeileTemp.get(httpPag), new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        // A null compressed file ends the chain here, with the dialog closed.
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(PhotographActivity.this, "压缩文件不存在!");
                            return;
                        }

                        ApiCaller caller = new ApiCaller(new PhotographActivity.AddUserPhotoCallback(getApplicationContext()));
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("userId", mUser.userid);
                        map.put("userToken", userToken);
                        map.put("chainId", mUser.chainid);
                        map.put("chaind", mUser.chainid);
                        map.put("rentId", mUser.rentid);
                        MultipartFormEntity entity = new MultipartFormEntity(
                                Constant.getUploadUrl(PhotographActivity.this));
                        entity.setTextFields(map);
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        caller.call(entity, PhotographActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles each single-file upload reply and drives the chain. It appends the returned URL,
     * posts the image info once every image has a URL, and otherwise uploads the next local file.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {
        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseSuccess(String result) {
            if (file != null) {
                file.delete();
            }
            // Example: listImagfeile [http a, local b, http c, local d] starts with 2 URLs. The
            // first reply makes 3, and httpPag goes from 0 to 1, uploading d. The second reply
            // makes 4, equal to the list size, so getChuanPhoto runs; then httpPag becomes 2,
            // equal to the temp size, and the chain stops.
            listHttpImageTitle.add(result);
            if (listHttpImageTitle.size() == listImagfeile.size()) {
                getChuanPhoto();
            }
            // httpPag advances and the next upload starts until httpPag reaches
            // listImagfeileTemp.size().
            if (httpPag <= listImagfeileTemp.size() - 1) {
                httpPag++;
                if (httpPag == listImagfeileTemp.size()) {
                    return;
                }
                getTuShangChuan(httpPag);
            }

        }

        @Override
        public void onResponseFailed(String result) {
            // A failed upload stops the chain. URLs gathered so far stay in listHttpImageTitle
            // until the next confirm clears it.
            if (file != null) {
                file.delete();
            }
            dismissLoadDialog();
            ToastUtil.showmToast(getApplicationContext(), "上传失败,请重试", 1);
        }
    }

    /**
     * Builds the final request. Each image's URL, title and tag code become one PhotoModle, and
     * all of them go into a single imgInfo field. The call targets the DC action when poidDcId is
     * known, otherwise the plain product action with peiId. Any failure while building closes the
     * dialog and asks the user to retry.
     */
    public void getChuanPhoto() {
        try {
            Paramats paramats;
            if (!StringUtil.isEmpty(poidDcId)) {
                paramats = new Paramats("ProductAction.AddDcProductImage", mUser.rentid);
                paramats.setParameter("productId", poidDcId);
            } else {
                paramats = new Paramats("ProductAction.AddProductImage", mUser.rentid);
                paramats.setParameter("productId", peiId);
            }

            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainId", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            List<String> listA = new ArrayList<String>();
            // listHttpImageTitle holds the http entries first and then the new uploads in
            // listImagfeileTemp order; listUrl puts them back in listImagfeile order.
            List<String> listUrl = new ArrayList<String>();
            int h = 0;
            // Example: for listImagfeile [http a, local b, http c, local d], listHttpImageTitle is
            // [a, c, Ub, Ud] and u starts at 4 - 2 = 2, so the loop yields [a, Ub, c, Ud].
            int u = listHttpImageTitle.size() - listImagfeileTemp.size();
            for (int i = 0; i < listImagfeile.size(); i++) {
                if (StringUtil.isContain(listImagfeile.get(i), "http")) {
                    listUrl.add(listHttpImageTitle.get(h++));
                } else {
                    listUrl.add(listHttpImageTitle.get(u++));
                }
            }
            // Entry i of listUrl is paired with entry i of listImageTitle and
            // listNamePag, so those two lists must be at least as long.
            for (int i = 0; i < listUrl.size(); i++) {
                // Each PhotoModle is serialized on its own with a fresh Gson.
                PhotoModle modle = new PhotoModle(listUrl.get(i), listImageTitle.get(i), listNamePag.get(i));
                Gson gson = new Gson();
                String json = gson.toJson(modle);
                listA.add(json);
            }
            // A JSONArray built from strings keeps each element as a JSON string, so imgInfo is an
            // array of quoted JSON texts, one per image.
            paramats.setParameter("imgInfo", new JSONArray(listA).toString());
            new ApiCaller2(new ActivityCutMainAddListener01(PhotographActivity.this)).entrace(Constant.getErpUrl(PhotographActivity.this), paramats, PhotographActivity.this, false);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadDialog();
            ToastUtil.showToast(PhotographActivity.this, "上传失败,请重试");
        }
    }

    /**
     * Reply to the image-info request. Analytics events fire on any success reply. Only State 1
     * marks the upload done, sets the shopfragmentrefresh flag, returns result code 3 and closes
     * the screen; any other State just closes the dialog.
     */
    class ActivityCutMainAddListener01 extends DefaultHttpCallback {

        public ActivityCutMainAddListener01(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(PhotographActivity.this, "prodphoto_yet_uploading", UmengparameterUtils.setParameter());
            StatService.onEvent(PhotographActivity.this, "prodphoto_yet_uploading", "prodphoto_yet_uploading", 1, UmengparameterUtils.setParameter());

            dismissLoadDialog();
            try {
                JSONObject jSONObject = new JSONObject(result);
                if (jSONObject.getString("State").equals("1")) {
                    ToastUtil.showToast(PhotographActivity.this, "上传图片成功");
                    dismissLoadDialog();
                    isUploaded = true;
                    AppContext.getInstance().put("shopfragmentrefresh", "refresh");
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure reply shows the server's Message when it parses, otherwise the generic
            // server error string.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Tag grid: one cell per entry of list, followed by an input cell for typing a new tag. The
     * cell background carries the tag state: textround3 means selected for the next shot,
     * textround4 with gouxuanhui means used by a local shot or an uploaded image, and textround1
     * means free.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // The extra position, list.size(), is the input cell, which getItemViewType marks as
            // type 1.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int item) {
            return null;
        }

        @Override
        public long getItemId(int postion) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == list.size()) {
                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            View viewtemp = null;
            int type;
            // A full cell is built only when position equals the grid's current child count, that
            // is, while cells are laid out in order from the top; other calls get a hidden, empty
            // input view. Convert views are not reused, and each built cell rebinds
            // holder[position] to its fresh views.
            if (parent.getChildCount() == position) {
                type = getItemViewType(position);
                switch (type) {
                    case 0:
                        viewtemp = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_gridview01, null, false);
                        holder[position].textView = (TextView) viewtemp.findViewById(R.id.anzhuangweizhi);
                        holder[position].imageView = (ImageView) viewtemp.findViewById(R.id.imageView);
                        viewtemp.setTag(holder[position]);
                        break;
                    case 1:
                        viewtemp = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_eidttext, null, false);
                        holderEnd[0].editext = (EditText) viewtemp.findViewById(R.id.et);
                        viewtemp.setTag(holderEnd[0]);
                        break;
                }

                switch (type) {
                    case 0:
                        // Tapping a selected tag deselects it. The tag falls back to the used look
                        // if a shot or an uploaded image has that tag, and to the free look
                        // otherwise. Tapping an unselected tag adds it to listNowPai, so several
                        // tags can end up selected, which the shutter then refuses.
                        holder[position].textView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selection is read back from the background: comparing constant
                                // states tells whether the cell currently shows textround3.
                                boolean equals = holder[position].textView.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.textround3).getConstantState());
                                if (equals) { // 判断之前是否选中了
                                    for (int i = 0; i < listPai.size(); i++) { // 如果选中则,取消
                                        if (listPai.get(i) == position) {
                                            holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                            holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                            holder[position].imageView.setVisibility(View.VISIBLE);
                                            for (int j = 0; j < listNowPai.size(); j++) {
                                                if (listNowPai.get(j) == position) {
                                                    listNowPai.remove(j);
                                                }
                                            }
                                            return;
                                        }
                                    }
                                    // 如果详情图片中有选中,则,选中
                                    if (searchModle_2_5 != null) {
                                        for (int i = 0; i < searchModle_2_5.size(); i++) {
                                            if (Integer.parseInt(searchModle_2_5.get(i).getImgtag()) == position) {
                                                holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                                holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                                holder[position].imageView.setVisibility(View.VISIBLE);
                                                for (int j = 0; j < listNowPai.size(); j++) {
                                                    if (listNowPai.get(j) == position) {
                                                        listNowPai.remove(j);
                                                    }
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    // 如果不是选中
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
                                    holder[position].imageView.setVisibility(View.GONE);
                                    for (int j = 0; j < listNowPai.size(); j++) {
                                        if (listNowPai.get(j) == position) {
                                            listNowPai.remove(j);
                                        }
                                    }
                                } else {
                                    biaoPag = position;
                                    listNowPai.add(biaoPag);
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuan));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // 拍照后需要清零
                        if (isPaiPag) {
                            // After a shot, the first cell bound consumes isPaiPag. The first
                            // selected index is added to listPai, and a title and tag code are
                            // appended so the new image's entries line up with its path in
                            // listImagfeile.
                            if (listNowPai.size() != 0) {
                                listPai.add(listNowPai.get(0));
                                // A built-in label gives its index as the code, and any typed
                                // label gives 99. Example: selecting 标签位置 at index 2 appends title
                                // 标签位置 and code 2, while a typed tag at index 6 appends its own
                                // text and 99.
                                if (holder[listNowPai.get(0)].textView.getText().toString().equals("主图") //
                                        || ("" + holder[listNowPai.get(0)].textView.getText()).equals("品牌标记")
                                        || ("" + holder[listNowPai.get(0)].textView.getText()).equals("标签位置")
                                        || ("" + holder[listNowPai.get(0)].textView.getText()).equals("安装位置")
                                        || ("" + holder[listNowPai.get(0)].textView.getText()).equals("包装图")
                                        || ("" + holder[listNowPai.get(0)].textView.getText()).equals("方位视图")) {
                                    listNamePag.add(String.valueOf(listNowPai.get(0)) + "");
                                } else {
                                    listNamePag.add("99");
                                }
                                listImageTitle.add(list.get(listNowPai.get(0)));
                            } else {
                                // A shot taken with no tag selected still appends empty entries,
                                // to keep the lists aligned.
                                listImageTitle.add("");
                                listNamePag.add("");
                            }
                            listNowPai.clear();
                            isPaiPag = false;
                        }
                        isPrimaryPicked = false;
                        isSearchPicked = false;
                        // The cell is marked used when a shot from this session has its index;
                        // listAllPai is then reset to a copy of listPai.
                        for (int i = 0; i < listPai.size(); i++) {// 从标签记录找,有选中的标签,进行重复选中
                            if (position == listPai.get(i)) {// 将选中的下标进行变灰色
                                holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                holder[position].imageView.setVisibility(View.VISIBLE);
                                isPrimaryPicked = true;
                                listAllPai.clear();
                                listAllPai.addAll(listPai);
                            }
                        }

                        // 如果详情图片中有选中,则,选中
                        if (searchModle_2_5 != null && searchModle_2_5.size() != 0) {
                            // Uploaded images whose imgtag text equals this position also mark the
                            // cell used and add the index to listAllPai.
                            for (int i = 0; i < searchModle_2_5.size(); i++) {
                                if (("" + position).equals(searchModle_2_5.get(i).getImgtag())) {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround4));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuanhui));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                    isSearchPicked = true;
                                    listAllPai.add(position);
                                }
                            }
                        }

                        // A cell with no picture takes part in auto-selection: used indexes leave
                        // listGrid for good, and the smallest free built-in index is shown
                        // selected and becomes the sole entry of listNowPai. Example: after shots
                        // tagged 0 and 1, listGrid is [2, 3, 4, 5], so 标签位置 is preselected for the
                        // next shot.
                        if (!isPrimaryPicked && !isSearchPicked) {// 判断是否都没有图片
                            listGrid.removeAll(listAllPai);// 将已拍照的下标去掉
                            Collections.sort(listGrid);// 排序后会将最小的那个指显示选中
                            if (listGrid.size() > 0) {// 如果有剩余的
                                if (position == listGrid.get(0)) {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
                                    holder[position].imageView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.gouxuan));
                                    holder[position].imageView.setVisibility(View.VISIBLE);
                                    listNowPai.clear();
                                    listNowPai.add(listGrid.get(0));
                                } else {
                                    holder[position].textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
                                    holder[position].imageView.setVisibility(View.GONE);
                                }
                                isPrimaryPicked = false;
                                isSearchPicked = false;
                            }
                        }

                        holder[position].textView.setText(list.get(position));
                        break;
                    case 1:
                        // Enter on key down appends the typed text as a new tag and redraws the
                        // grid, where the tag takes the next position; empty text only shows a
                        // hint. Returning false lets the EditText handle the key as well.
                        holderEnd[0].editext.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    if (event.getAction() == KeyEvent.ACTION_DOWN){
                                        System.out.println("完成键");
                                        if ("".equals("" + holderEnd[0].editext.getText())) {
                                            ToastUtil.showToast(PhotographActivity.this, "未输入任何的标签条件\n点击软键盘完成按键即可新建标签");
                                        } else {
                                            list.add("" + holderEnd[0].editext.getText());
                                            adaPter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                return false;
                            }
                        });
                        break;
                }
            } else {
                viewtemp = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_eidttext, null, false);
                viewtemp.setVisibility(View.GONE);
            }
            return viewtemp;
        }
    }

    class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    class ViewHolderEnd {
        EditText editext;
    }

    class ViewHolder1 {
        ImageView image;
        TextView textView, text01, text02, text03, text04;
    }

    class ViewHolder1Start {
        ImageView image;
        TextView textView, Number;
        RelativeLayout relativeAll;
    }

    /**
     * Image strip: position 0 summarises the images already on the server (productImgs), and
     * positions 1 onward show listImagfeile entries with their titles. Views are inflated anew on
     * every call.
     */
    class HorizontalListViewAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {

            return listImagfeile.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup arg2) {
            ViewHolder1Start holder1Start = null;
            ViewHolder1 holder1 = null;
            View viewTemp = null;
            int type = 0;
            type = getItemViewType(position);
            switch (type) {
                case 0:
                    holder1Start = new ViewHolder1Start();
                    viewTemp = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_hlvlistviewend, null, false);
                    holder1Start.image = (ImageView) viewTemp.findViewById(R.id.image);
                    holder1Start.textView = (TextView) viewTemp.findViewById(R.id.text);
                    holder1Start.Number = (TextView) viewTemp.findViewById(R.id.numberZhangShu);
                    holder1Start.relativeAll = (RelativeLayout) viewTemp.findViewById(R.id.xuanzhong);
                    viewTemp.setTag(holder1Start);
                    break;
                case 1:
                    holder1 = new ViewHolder1();
                    viewTemp = LayoutInflater.from(PhotographActivity.this).inflate(R.layout.item_hlvlistview, null);
                    holder1.image = (ImageView) viewTemp.findViewById(R.id.image);
                    holder1.textView = (TextView) viewTemp.findViewById(R.id.text);
                    holder1.text01 = (TextView) viewTemp.findViewById(R.id.text01);
                    holder1.text02 = (TextView) viewTemp.findViewById(R.id.text02);
                    holder1.text03 = (TextView) viewTemp.findViewById(R.id.text03);
                    holder1.text04 = (TextView) viewTemp.findViewById(R.id.text04);

                    viewTemp.setTag(holder1);
                    break;
            }

            switch (type) {
                case 0:
                    // The summary cell is hidden when productImgs is missing or empty; otherwise
                    // it shows the first uploaded image and the image count. Tapping it opens
                    // ImageDisposeActivity, whose reply comes back as request 66.
                    if ((searchModle_2_5 != null) && (searchModle_2_5.size() == 0)) {
                        holder1Start.relativeAll.setVisibility(View.GONE);
                    } else if (searchModle_2_5 != null) {
                        MyUILUtils.displayImage(searchModle_2_5.get(0).getImgurl(), holder1Start.image);
                        holder1Start.textView.setText("已拍照片");
                        String length = "" + searchModle_2_5.size();
                        holder1Start.Number.setText(length);

                    } else {
                        holder1Start.relativeAll.setVisibility(View.GONE);
                    }
                    holder1Start.relativeAll.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(PhotographActivity.this, ImageDisposeActivity.class);
                            intent.putExtra("peiId", peiId);
                            intent.putExtra("pagXianShi", "1");
                            startActivityForResult(intent, 66);
                        }
                    });
                    break;
                case 1:
                    holder1.text01.setVisibility(View.GONE);
                    holder1.text02.setVisibility(View.GONE);
                    holder1.text03.setVisibility(View.GONE);
                    holder1.text04.setVisibility(View.GONE);
                    // Local paths load through ImageLoader and URLs through MyUILUtils. The title
                    // is set only when listImageTitle has an entry at that index.
                    if (!StringUtil.isContain(listImagfeile.get(position - 1), "http")) {
                        ImageLoader.getInstance(1, ImageLoader.Type.LIFO).loadImage(listImagfeile.get(position - 1), holder1.image);
                    } else {
                        MyUILUtils.displayImage(listImagfeile.get(position - 1), holder1.image);
                    }
                    if (listImageTitle.size() > (position - 1)) {
                        holder1.textView.setText(listImageTitle.get(position - 1));
                    }
                    break;
            }

            return viewTemp;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1002 brings picked paths under select_result. Blank titles and codes are added
        // first, one per path, so they line up once the paths are appended here or after cropping.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            if (data != null) { // 如果图片的路径数据不为空
                ArrayList<String> arrayList = data.getStringArrayListExtra("select_result");
                files.clear();
                files.addAll(arrayList);
                if (files.size() > 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < files.size(); i++) {
                    listImageTitle.add("");
                    listNamePag.add("");
                }

                // Without watermark text, the picks are appended as they are. With watermark text,
                // the user is asked to crop: the cancel button, labelled 是, sends the batch to
                // ImageDispose01Activity with blank titles and codes as request 25, and the
                // confirm button, labelled 否, appends the picks without a mark.
                if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
                    listImagfeile.addAll(files);
                    booPag = true;
                    hlva.notifyDataSetChanged();
                } else {
                    new SweetAlertDialog(PhotographActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("检测到您有开启水印，所以必须每张都进行裁剪，如果没裁剪的图片我们不会给您添加水印，是否去裁剪?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    ArrayList<String> image = new ArrayList<String>();
                                    Intent intent = new Intent(PhotographActivity.this, ImageDispose01Activity.class);
                                    intent.putExtra("listImagfeile", files);
                                    intent.putExtra("peiId", peiId);
                                    for (int i = 0; i < files.size(); i++) {
                                        image.add("");
                                    }
                                    intent.putExtra("listImageTitle", image);
                                    intent.putExtra("listNamePag", image);
                                    startActivityForResult(intent, 25);
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    listImagfeile.addAll(files);
                                    booPag = true;
                                    hlva.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
        } else if (requestCode == 25 && resultCode == 11) {
            // Cropping returned (25): files are replaced by the cropper's list, and the blank
            // titles and tags added for the picked files are replaced by the cropper's.
            // With a watermark set, images are added one at a time through loadingHandler instead
            // of all at once.
            int added = files.size();
            files.clear();
            files = data.getStringArrayListExtra("listImagfeile");
            // Example: with 3 earlier titles and 2 picked files, the list holds 5 entries; the
            // last 2 blanks are removed and the cropper's titles are appended in their place.
            listImageTitle.subList(listImageTitle.size() - added, listImageTitle.size()).clear();
            listNamePag.subList(listNamePag.size() - added, listNamePag.size()).clear();
            listImageTitle.addAll(data.getStringArrayListExtra("listImageTitle"));
            listNamePag.addAll(data.getStringArrayListExtra("listNamePag"));
            if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
                listImagfeile.addAll(files);
            } else {//如果开启了添加水印,则逐张生成水印图片
                showLoadDialog("正在生成水印图片，请耐心等待");
                iTemp = 0;
                // iTemp restarts at 0, and the first message is sent with no delay.
                loadingHandler.sendEmptyMessageDelayed(0, 0);
            }

            booPag = true;
            hlva.notifyDataSetChanged();

        } else if (requestCode == 66 && resultCode == 11) {
            // Back from the uploaded-images screen, the focus box is moved back to the middle of
            // the frame and the product is reloaded, which reattaches both adapters with the new
            // productImgs.
            view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / 2 - view_Focus.getWidth() / 2);
            view_Focus.setY(LayoutParamentUtils.dip2px(PhotographActivity.this, 55) + relative09.getHeight() / 2 - view_Focus.getHeight());
            getXiangInfo(peiId);
        } else if (requestCode == 33 && resultCode == 11) {
            view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this) / 2 - view_Focus.getWidth() / 2);
            view_Focus.setY(LayoutParamentUtils.dip2px(PhotographActivity.this, 55) + relative09.getHeight() / 2 - view_Focus.getHeight());
            // Back from the editor, the old titles are kept, the three lists are replaced by the
            // editor's, and titles that disappeared free their tags. Each returned title removes
            // one matching old title, so what remains are the deleted ones. Example: old [主图,
            // 品牌标记], returned [主图]; 品牌标记 remains, its index 1 leaves listPai, and the grid stops
            // marking that tag as used by a shot.
            listImageOldTitle.clear();
            listImageOldTitle.addAll(listImageTitle);

            listImagfeile.clear();
            listImageTitle.clear();
            listNamePag.clear();

            listImagfeile = data.getStringArrayListExtra("listImagfeile");
            listImageTitle = data.getStringArrayListExtra("listImageTitle");
            listNamePag = data.getStringArrayListExtra("listNamePag");

            for (String str : listImageTitle) {

                for (String sq : listImageOldTitle) {
                    if (StringUtil.isSame(sq, str)) {
                        listImageOldTitle.remove(sq);
                        break;
                    }
                }

            }

            for (int i = 0; i < listImageOldTitle.size(); i++) {
                for (int k = 0; k < list.size(); k++) {

                    if (listImageOldTitle.get(i).equals(list.get(k))) {
                        for (int j = 0; j < listPai.size(); j++) {

                            if (listPai.get(j) == k) {
                                listPai.remove(j);
                            }
                        }
                    }
                }
            }

            hlva.notifyDataSetChanged();
            adaPter.notifyDataSetChanged();
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            if (data != null) {
                // Each search result of type MySearchPicModle adds its pic with a blank title and
                // code; entries of any other type are skipped.
                mSelectList = (List<Object>) data.getSerializableExtra("mSelectList");
                if (mSelectList == null || mSelectList.size() == 0) {
                    ToastUtil.showmToast(this, "还没有选择任务的图片");
                    return;
                }
                for (int i = 0; i < mSelectList.size(); i++) {
                    if (mSelectList.get(i) instanceof MySearchPicModle) {
                        MySearchPicModle modle = (MySearchPicModle) mSelectList.get(i);
                        listImagfeile.add(modle.pic);
                        listImageTitle.add("");
                        listNamePag.add("");
                    }

                }
                hlva.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes later duplicates in place, keeping the first occurrence by equals. Example: [a, b,
     * a, c, b] becomes [a, b, c].
     */
    public void removeDuplicate(List list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * 获取支持的配置
     */
    public void getCarameParemts() {
        // Reads the supported preview and picture sizes and lets MyCamPara choose one of each from
        // the screen height and width, storing them in pictureSize and previewSize. An open camera
        // is required.
        Camera.Parameters parameters = camera.getParameters();
        supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        supportedPictureSize = parameters.getSupportedPictureSizes();
        pictureSize = MyCamPara.getInstance().getPreviewSize(supportedPictureSize, LayoutParamentUtils.getWindowParamentHigth(PhotographActivity.this), LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this));
        previewSize = MyCamPara.getInstance().getPreviewSize(supportedPreviewSizes, LayoutParamentUtils.getWindowParamentHigth(PhotographActivity.this), LayoutParamentUtils.getWindowParamentWidth(PhotographActivity.this));
    }

    /**
     * 设置预览尺寸
     */
    public void setPreviewSize(int width, int height) {
        // Picks the supported preview size closest to the request and stores it only in
        // parameters; a setParameters call must follow.
        Camera.Size size = calculatePerfectSize(parameters.getSupportedPreviewSizes(), width, height);
        parameters.setPreviewSize(size.width, size.height);
    }

    /**
     * 设置保存图片尺寸
     */
    public void setPictureSize(int width, int height) {
        Camera.Size size = calculatePerfectSize(parameters.getSupportedPictureSizes(), width, height);
        parameters.setPictureSize(size.width, size.height);
    }

    /**
     * <p>计算最佳分辨率<p/>
     *
     * @param sizes
     * @param expectWidth
     * @param expectHeight
     * @return Size
     */
    public Size calculatePerfectSize(List<Camera.Size> sizes, int expectWidth, int expectHeight) {
        // Sorts sizes by width in place, then walks them. An exact match wins at once. A size
        // matching only the width or only the height sets widthOrHeight and replaces the result if
        // its other side is closer. Before any such match, a size replaces the result only when
        // both sides are strictly closer. Example for 1280x720 with 640x480, 1280x960 and
        // 1280x768: the result starts at 640x480, 1280x960 ties at 240 off and is not taken, and
        // 1280x768, 48 off, is returned. The list must not be empty.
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
                widthOrHeight = true;
                if (Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
            // 高度相等，则计算宽度最接近的Size
            else if (size.height == expectHeight) {
                widthOrHeight = true;
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth)) {
                    result = size;
                }
            }
            // 如果之前的查找不存在宽或高相等的情况，则计算宽度和高度都最接近的期望值的Size
            else if (!widthOrHeight) {
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth) && Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
        }
        return result;
    }

    /**
     * 排序
     *
     * @param list
     */
    private void sortList(List<Camera.Size> list) {
        // Sorts ascending by width. Collections.sort is stable, so sizes of equal width keep their
        // reported order.
        Collections.sort(list, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size pre, Camera.Size after) {
                if (pre.width > after.width) {
                    return 1;
                } else if (pre.width < after.width) {
                    return -1;
                }
                return 0;
            }
        });
    }


    /*根据 期望的每秒帧数 找到最合适的帧率*/
    public int chooseFixedPreviewFps(int expectedThoudandFps) {
        // Rates are in thousandths of a frame per second, as the camera reports them, for example
        // 30000 for 30 fps. A fixed range equal to the request is set and returned. Otherwise the
        // current range decides: its value if fixed, else half its maximum, such as 15000 for
        // [15000, 30000], with parameters left unchanged.
        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();

        for (int[] entry : supportedPreviewFpsRanges) {
            if (entry[0] == entry[1] && entry[0] == expectedThoudandFps) {
                parameters.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }

        int temp[] = new int[2];
        parameters.getPreviewFpsRange(temp);
        if (temp[0] == temp[1]) {
            return temp[0];
        }
        return temp[1] / 2;
    }

    /**
     * Writes bm as a full-quality JPEG under the 图片pic folder on external storage, asks the media
     * scanner to index it, appends the path to listImagfeile and listSavedPic, and sets isPaiPag
     * so the next grid bind records the tag. bm is recycled afterwards, so callers must not use it
     * again. Without mounted storage, it only shows a toast.
     */
    public void saveJpeg(Bitmap bm) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
            return;
        } else {
            MobclickAgent.onEvent(this, "prodphoto_yet", UmengparameterUtils.setParameter());
            StatService.onEvent(this, "prodphoto_yet", "prodphoto_yet", 1, UmengparameterUtils.setParameter());
        }
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "图片pic");
        if (!mediaStorageDir.exists()) { // 判断文件是否存在
            mediaStorageDir.mkdirs(); // 创建文件目录
            Toast.makeText(this, "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
        }
        // File names come from the current time to the second, with hh read as a 12-hour clock.
        String mImageName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        BufferedOutputStream bos = null;
        try {
            picPath = mediaStorageDir + File.separator + mImageName;
            bos = new BufferedOutputStream(new FileOutputStream(picPath));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            Uri uri = Uri.fromFile(new File(picPath));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            listImagfeile.add(picPath);
            listSavedPic.add(picPath);
            if (listImagfeile.size() > 0) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            isPaiPag = true;
            booPag = true;
            ok.setEnabled(true);
            adaPter.notifyDataSetChanged();
            hlva.notifyDataSetChanged();
            if (!bm.isRecycled()) {
                bm.recycle();// 记得释放资源，否则会内存溢出
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Photo files saved by this screen are deleted on exit only after a successful upload and
        // when appDeletePictureAfterUploaded is "1". Entries containing http are never touched.
        if (isUploaded && StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"), "1")) {
            List<String> listTemp = new ArrayList<>();
            for (int i = 0; i < listImagfeile.size(); i++) {
                // Only files this screen wrote in saveJpeg are deleted; local gallery picks and
                // search images stay on disk.
                if (!StringUtil.isContain(listImagfeile.get(i), "http") && listSavedPic.contains(listImagfeile.get(i))) {
                    listTemp.add(listImagfeile.get(i));
                }
            }

            for (int i = 0; i < listTemp.size(); i++) {
                PicUtils.deleteImage(this, listTemp.get(i));
            }
        }
    }

    static byte[] myData;
    int iTemp;
    /**
     * 适当压缩图示显示方式
     */
    public static Bitmap getNativeImage(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, and the sample size then aims for a height
        // near 200 px. Example: a height of 1100 gives 5.5, truncated to 5, and the remainder of
        // 100 is half of 200, so the sample size becomes 6. A height of 150 gives 0, which the
        // remainder rule raises to 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        /** 按指定大小缩放 */
        float val = options.outHeight / 200f;
        int be = (int) val;
        if (options.outHeight % 200 / 200f >= 0.5) {
            be += 1;
        }
        options.inSampleSize = be > 0 ? be : 1;
        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(pathName, options);
        return bm;
    }

    /**
     * Adds watermarked images one per message on the main thread, 2000 ms apart, so the loading
     * dialog stays up and each bitmap is handled on its own; iTemp is the index of the image in
     * progress.
     */
    Handler loadingHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Case 0 walks files. A square image, taken as cropped, is marked and saved
                    // through saveJpeg as a new file; any other image is added by its original
                    // path without a mark.
                    if (files != null && files.size() > 0 && files.size() > iTemp) {
                        Bitmap source = BitmapUtil.getSDCardImg(files.get(iTemp));
                        // A mutable ARGB_8888 copy is made so the watermark can draw on it. A
                        // decode failure shows a toast, and the walk moves on.
                        Bitmap bitmap = source != null ? source.copy(Bitmap.Config.ARGB_8888, true) : null;
                        if (bitmap != null) {
                            if (bitmap.getHeight() == bitmap.getWidth()) {//只有裁剪过的图片再添加水印
                                Bitmap finalBitmap = ImageWaterMaskUtils.getMarkTextBitmap(PhotographActivity.this, AppContext.getInstance().get("pictureWatermarkingText").toString(), bitmap.getWidth(), bitmap.getHeight(), bitmap, true, false);
                                if (finalBitmap != null) {
                                    saveJpeg(finalBitmap);
                                } else {
                                    saveJpeg(bitmap);
                                }
                                // Titles and tags of cropped images come from the cropper, so
                                // this save records no tag entry.
                                isPaiPag = false;
                            } else {//没有裁剪的不显示水印
                                listImagfeile.add(files.get(iTemp));
                                ToastUtil.showmToast(PhotographActivity.this, "没有经过裁剪的照片不会显示水印哦");
                                hlva.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtil.showmToast(PhotographActivity.this, "转化失败");
                        }
                        // Stops after the last index, otherwise advances. Example with 3 files:
                        // indexes 0 and 1 schedule the next message, and index 2 gives 2 + 1 + 1 >
                        // 3 and closes the dialog.
                        if ((iTemp + 1) + 1 > files.size()) {
                            dismissLoadDialog();
                        } else {
                            iTemp = iTemp + 1;
                            loadingHandler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }
                    break;
                case 1://选中的搜图图片处理
                    // Case 1 does the same for the search selection. It reads mSelectList at iTemp
                    // as a MySearchPicModle and marks each image whatever its shape; its stop test
                    // compares against files.size().
                    Bitmap source = BitmapUtil.getSDCardImg(((MySearchPicModle) mSelectList.get(iTemp)).pic);
                    Bitmap bitmap = source != null ? source.copy(Bitmap.Config.ARGB_8888, true) : null;
                    if (bitmap != null) {
                        Bitmap finalBitmap = ImageWaterMaskUtils.getMarkTextBitmap(PhotographActivity.this, AppContext.getInstance().get("pictureWatermarkingText").toString(), bitmap.getWidth(), bitmap.getHeight(), bitmap, true, false);
                        if (finalBitmap != null) {
                            saveJpeg(finalBitmap);
                        } else {
                            saveJpeg(bitmap);
                        }
                    } else {
                        ToastUtil.showmToast(PhotographActivity.this, "转化失败");
                    }

                    if ((iTemp + 1) + 1 > files.size()) {
                        dismissLoadDialog();
                    } else {
                        iTemp = iTemp + 1;
                        loadingHandler.sendEmptyMessageDelayed(1, 2000);
                    }
                    break;
            }


        }
    };
}
