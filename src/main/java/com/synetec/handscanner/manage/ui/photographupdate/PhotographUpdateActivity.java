/*
 * Runs a portrait camera screen that collects up to five photos, taken with the camera, picked
 * from the gallery or chosen through a picture search, and shows them in a horizontal strip. The
 * strip's first cell summarises the images passed in through the return_imgs extra (listYetHttps);
 * later cells show listImagfeile, whose entries are remote URLs when they contain "http" and local
 * paths otherwise. On confirm, one mode hands the local paths back to the caller. The other mode
 * compresses and uploads each local file in turn, from getTuShangChuan through
 * AddUserPhotoCallback, and then posts every URL to a return-detail update in getChuanPhoto.
 * listImagfeile, listImageTitle and listNamePag are kept as parallel lists.
 */
package com.synetec.handscanner.manage.ui.photographupdate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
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
import com.synetec.handscanner.manage.ui.SearchPicActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.selectphoto.MultiPicActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.GetParamtModule;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyCamPara;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own autofocus callback, so the focus that runs when the preview starts and
 * each tap-to-focus both report through onAutoFocus.
 */
@SuppressWarnings("deprecation")
public class PhotographUpdateActivity extends BaseActivity implements OnClickListener, AutoFocusCallback {

	SurfaceView surface;
	ImageView pothtoText;
	static byte[] myData;
	TextView textBack, biaoti;
	/**
	 * Six fixed label names; a label's index in this list is the value stored in listPai, which is
	 * how removed titles are mapped back to indices in onActivityResult.
	 */
	List<String> list;
	RelativeLayout layout, relative09;
	private HorizontalListView hlv;
	private HorizontalListViewAdapter hlva;
	File file;
	ArrayList<String> files;
	SharedPreferencesHelper	sp;
	int Id = 100;
	String peiId, picPath, pathName;
	/**
	 * Images currently in the strip; strip position p (p >= 1) shows entry p - 1, and the confirm
	 * handler splits the list on whether an entry contains "http".
	 */
	ArrayList<String> listImagfeile;
	/**
	 * URLs for the final update call: remote strip entries, then each upload result, then
	 * listYetHttps appended by getChuanPhoto.
	 */
	List<String> listHttpImageTitle;
	ArrayList<String> listNamePag;
	/**
	 * Images the caller already has, from the comma-separated return_imgs extra; they count toward
	 * the five-image cap and feed the first strip cell.
	 */
	ArrayList<String> listYetHttps;
	List<Integer> listNowPai,listAllPai,listPai,listGrid;
	boolean isPaiPag,boo1,boo2,booPag;
	ArrayList<String> listImageTitle,listImageOldTitle;
	String biaoTi;
	TextView queRen;
	/**
	 * Local-only subset of listImagfeile, indexed by httpPag while uploading or returned as-is to
	 * the caller.
	 */
	ArrayList<String> listImagfeileTemp = new ArrayList<>();
	/**
	 * Paths saved by saveJpeg in this session; onDestroy deletes only these, so gallery or search
	 * picks are never removed.
	 */
	ArrayList<String> listTakenPics = new ArrayList<>();
	int httpPag,biaoPag; // 表示传送http的第几条
	String fileName;
	int[] typeCodes = { 1, 2, 3, 4 };
	/**
	 * The adapter reports TYPE_3 (0) for the summary cell and TYPE_4 (1) for image cells, and
	 * getView switches on those literal values.
	 */
	final int TYPE_1 = 0x00;
	final int TYPE_2 = 0x01;
	final int TYPE_3 = 0x00;
	final int TYPE_4 = 0x01;
	ImageView img_searchPic;
	String detailId;
	String return_imgs;
	String poidDcId;
	String uniquemark;
	Camera.Parameters parameters;
	ImageView kaiDeng, ok;
	View view_Focus;

	/**
	 * Tap-focus state: set to FOCUSING when the finger lifts, then to FOCUSED or FOCUSFAIL in
	 * onAutoFocus.
	 */
	private enum MODE {
        NONE, FOCUSING, FOCUSED, FOCUSFAIL
    }

	Camera camera;
	private
	Camera.AutoFocusCallback myAutoFocusCallback = null;
	/**
	 * Requested size passed to calculatePerfectSize for both preview and picture; the nearest
	 * supported size is used instead when there is no exact match.
	 */
	public static final int DEFAULT_WIDTH = 1280;
	public static final int DEFAULT_HEIGHT = 720;

	List<Camera.Size> supportedPreviewSizes;
	List<Camera.Size> supportedPictureSize;
    Size previewSize;
    Size pictureSize;
	private boolean isOpen=true;

	List<SearchModle2_3> searchModle_2_3;
	List<SearchModle2_3> searchModle_2_4;
	List<SearchModle2_3> searchModle_2_5;
	private MODE mode = MODE.NONE;

	/**
	 * When isZPHProdPhoto is present none of these extras are read, so detailId, peiId, biaoTi and
	 * return_imgs stay null: no product lookup runs and no existing images are shown.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_photograph_update);

		if( !getIntent().hasExtra("isZPHProdPhoto")){
			return_imgs = getIntent().getStringExtra("return_imgs");
			// With isReturn the detail id arrives as an int (default 0) and is turned into a
			// string; isReturn also selects the update method in getChuanPhoto.
			if (getIntent().hasExtra("isReturn")) {
				int getIntExtra = getIntent().getIntExtra("detailId", 0);
				detailId = getIntExtra + "";
			} else {
				detailId = getIntent().getStringExtra("detailId");
			}
			peiId = getIntent().getStringExtra("peiId");
			biaoTi = getIntent().getStringExtra("biaoTi");
		}

		// sp has to be set before onDestroy reads the delete-after-upload preference; initView
		// relies on the extras read above.
		sp = new SharedPreferencesHelper(this);
		initView();
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		biaoPag=0;
		view_Focus = findViewById(R.id.view_focus);
		textBack = (TextView) findViewById(R.id.back);
		kaiDeng = (ImageView) findViewById(R.id.shanguangdeng);
		ok = (ImageView) findViewById(R.id.paizhao);
		pothtoText = (ImageView) findViewById(R.id.xuanze);
		hlv = (HorizontalListView) findViewById(R.id.horizontallistview1);
		layout = (RelativeLayout) findViewById(R.id.qingpai);
		queRen = (TextView) findViewById(R.id.ok);
		biaoti = (TextView) findViewById(R.id.biaoti);
		relative09 = (RelativeLayout) findViewById(R.id.relative09);
		img_searchPic = (ImageView) findViewById(R.id.img_searchPic);

		// Width is used for both dimensions, so the preview container is a square as wide as the
		// window; the crop in the picture callback assumes this square.
		int height = LayoutParamentUtils.getWindowParamentWidth(this)  ;
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), height);
		relative09.setLayoutParams(params);
		relative09.setX(0);
		relative09.setY(0);

		biaoti.setText(biaoTi);
		list = new ArrayList<>();
		listImagfeile = new ArrayList<>();
		listYetHttps = new ArrayList<>();
		// For example "u1,u2" gives two entries; a null or empty extra leaves the list empty,
		// which hides the first strip cell.
		if (!StringUtil.isEmpty(return_imgs)) {
			String[] split = return_imgs.split(",");
			for (int i = 0; i < split.length; i++) {
				listYetHttps.add(split[i]);
			}
		}
		listImageTitle = new ArrayList<>();
		listImageOldTitle = new ArrayList<>();
		listNamePag = new ArrayList<String>();
		listHttpImageTitle = new ArrayList<>();
		files = new ArrayList<>();
		listPai = new ArrayList<Integer>();
		listNowPai = new ArrayList<Integer>();
		listAllPai = new ArrayList<Integer>();
		listGrid = new ArrayList<Integer>();
		for (int i = 0; i < 6; i++) {
			listGrid.add(i);
		}
		// The order fixes each label's index, which is what listPai holds.
		list.add("主图");
		list.add("品牌标记");
		list.add("标签位置");
		list.add("安装位置");
		list.add("包装图");
		list.add("方位视图");
		// Created now but attached to the strip only later when a product lookup is pending (see
		// the peiId branch below).
		hlva = new HorizontalListViewAdapter();
		ok.setOnClickListener(this);
		textBack.setOnClickListener(this);
		pothtoText.setOnClickListener(this);
		queRen.setOnClickListener(this);
		img_searchPic.setOnClickListener(this);

		img_searchPic.setVisibility(View.GONE);
		kaiDeng.setOnClickListener(this);
		relative09.setOnTouchListener(onTouchListener);

		surface = (SurfaceView) findViewById(R.id.photo_surface);
		// The camera is opened in surfaceCreated and released in surfaceDestroyed, so camera is
		// null whenever the surface is gone; the shutter handler checks for that.
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				if (camera != null) {
					// The preview callback is detached before stopping, and the field is nulled
					// after release so the next surfaceCreated opens a fresh handle.
					camera.setPreviewCallback(null);
					camera.stopPreview();
					camera.lock();
					camera.release();
					camera = null;
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					// Any earlier handle is released first, because Camera.open fails while this
					// process still holds the camera.
					if (camera != null) {
						camera.release();
					}
					camera = Camera.open();
					parameters = camera.getParameters();

					// Both sizes go onto the shared parameters field, which setPreviewSize and
					// setPictureSize read; they must run after getParameters and before
					// setParameters.
					setPreviewSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
					setPictureSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

					// Continuous focus is used until the first tap, when focusOnTouch switches to
					// FOCUS_MODE_AUTO with explicit areas.
					parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					// If the driver rejects these parameters, ErrorOrSlowHttp is built with this
					// activity and the preview still starts with the driver's current settings.
					try {
						camera.setParameters(parameters);
					} catch (Exception e) {
						new ErrorOrSlowHttp(PhotographUpdateActivity.this);
					}

					// Rotates only the on-screen preview for portrait; the JPEG stays in sensor
					// orientation, which is why the picture callback rotates the bitmap by 90 as
					// well.
					camera.setDisplayOrientation(90);
					camera.setPreviewDisplay(holder);
					camera.startPreview();

					// The first focus pass on start; its result colours the focus marker through
					// onAutoFocus.
					camera.autoFocus(PhotographUpdateActivity.this);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the summary cell, which has its own click listener; any other cell
				// opens the editor on the current images with request code 33.
				if (position != 0) {
					Intent intent = new Intent(PhotographUpdateActivity.this,
							ImageDispose01UpdateActivity.class);
					intent.putExtra("listImagfeile", listImagfeile);
					intent.putExtra("listImageTitle", listImageTitle);
					intent.putExtra("listNamePag", listNamePag);
					intent.putExtra("isUpdatePhoto", true);
					startActivityForResult(intent, 33);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		// With a product id the adapter is attached in ActivityCutMainAddListener03 once the
		// lookup succeeds; without one it is attached right away (both inner branches do the
		// same).
		if (peiId != null) {
			getXiangInfo(peiId);
		} else {
			if (listImagfeile.size() > 0) {
				hlv.setAdapter(hlva);
			} else {
				hlv.setAdapter(hlva);
			}
		}

		// In return-to-caller mode the gallery and search buttons are hidden, leaving only the
		// camera as a source.
		if (getIntent().hasExtra("isZPHProdPhoto")) {
			pothtoText.setVisibility(View.GONE);
			img_searchPic.setVisibility(View.GONE);
		}
	}

	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// On press the marker is centred on the touch point in the container's own coordinates; on
		// release the focus runs. Returning true consumes the press so the release is delivered
		// too.
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					int width = view_Focus.getWidth();
					int height = view_Focus.getHeight();
					view_Focus.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jujiaobai));
					view_Focus.setX(event.getX()-width/2);
					view_Focus.setY(event.getY()-height/2);
					break;
				case MotionEvent.ACTION_UP:
					mode = MODE.FOCUSING;
					focusOnTouch(event);
					break;
			}
			return true;
		}
	};

	public void focusOnTouch(MotionEvent event) {
		// Converts a tap to camera area coordinates: the focus area matches the marker's size and
		// the metering area is 1.5 times larger, both at the maximum weight of 1000.
		int[] location = new int[2];
		// Raw event coordinates are screen-based, so the container's on-screen bounds are passed
		// as the preview rectangle.
		relative09.getLocationOnScreen(location);
		Rect focusRect = calculateTapArea(view_Focus.getWidth(), view_Focus.getHeight(), 1f,
				event.getRawX(), event.getRawY(), location[0], location[0] + relative09.getWidth(),
				location[1],
				location[1] + relative09.getHeight());
		Rect meteringRect = calculateTapArea(view_Focus.getWidth(), view_Focus.getHeight(), 1.5f,
				event.getRawX(), event.getRawY(), location[0], location[0] + relative09.getWidth(),
				location[1],
				location[1] + relative09.getHeight());
		try {
			// Parameters are read fresh from the camera. If the camera is null because the surface
			// was destroyed, the outer catch logs the exception and shows it in a toast.
			Camera.Parameters parameters = camera.getParameters();

			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);//设置对焦模式
			// Areas are set only when the driver supports at least one; otherwise the mode change
			// alone is applied.
			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
				focusAreas.add(new Camera.Area(focusRect, 1000));
				parameters.setFocusAreas(focusAreas);
			}

			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
				meteringAreas.add(new Camera.Area(meteringRect, 1000));
				parameters.setMeteringAreas(meteringAreas);
			}

			// A rejected parameter set is ignored and autoFocus still runs with whatever the
			// camera accepted.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the preference is "1", local photos taken here and not returned to the caller are
		// deleted on exit; entries containing "http" are left alone.
		if (StringUtil.isSame(sp.getString("appDeletePictureAfterUploaded"), "1")) {
			List<String> strName = new ArrayList<String>();
			for (int i = 0; i < listImagfeile.size(); i++) {
				// listTakenPics is cleared when paths are handed back to the caller, so those
				// files survive; after a successful upload it is not cleared, so the uploaded
				// camera shots are deleted here.
				if (!StringUtil.isContain(listImagfeile.get(i), "http") && listTakenPics.contains(listImagfeile.get(i))) {
					strName.add(listImagfeile.get(i));
				}
			}

			for (int i = 0; i < strName.size(); i++) {
				PicUtils.deleteImage(PhotographUpdateActivity.this, strName.get(i));
			}
		}
	}

	/**
	 * Camera areas use a -1000..1000 grid over the preview. Example: container 0..1080 square,
	 * marker 100x100, multiple 1, tap at (540,540): unity = 1080/2000 = 0.54, left =
	 * (540-50-540)/0.54 = -92, right = -92 + 100/0.54 = 93, giving (-92,-92,93,93).
	 */
	public Rect calculateTapArea(int focusWidth, int focusHeight, float areaMultiple, float x, float y, int previewleft, int previewRight, int previewTop, int previewBottom) {
		int areaWidth = (int) (focusWidth * areaMultiple);
		int areaHeight = (int) (focusHeight * areaMultiple);
		int centerX = (previewleft + previewRight) / 2;
		int centerY = (previewTop + previewBottom) / 2;
		double unityX = ((double) (previewRight) - (double) (previewleft)) / 2000;
		double unityY = ((double) (previewBottom) - (double) (previewTop)) / 2000;
		int left = clamp((int) (((double) (x - areaWidth / 2 - centerX)) / unityX), -1000, 1000);
		int top = clamp((int) (((double) (y - areaHeight / 2 - centerY)) / unityY), -1000, 1000);
		// right and bottom are built from the clamped left and top, so a tap at (0,0) in that
		// example gives left -1000 and right -815.
		int right = clamp((int) (left + areaWidth / unityX), -1000, 1000);
		int bottom = clamp((int) (top + areaHeight / unityY), -1000, 1000);
		return new Rect(left, top, right, bottom);
	}

	/**
	 * Pins x into [min, max]; min is checked after max, so the two bounds must be ordered.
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

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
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

	private void setFocusView() {
		// The Handler binds to the calling thread's looper and clears the marker background one
		// second later.
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				view_Focus.setBackgroundDrawable(null);
			}
		},1000);
	}

	@Override
	public void onClick(View arg0) {
		// Each branch is tracked once by the call after the switch, except the over-limit case,
		// which tracks itself before returning early.
		switch (arg0.getId()) {
		case R.id.img_searchPic:
			// Permission is checked asynchronously: "1" opens the picture search with the first
			// product row's code and drawing number (empty strings if no product), with result
			// code 199.
			new GetParamtModule().getCommonActionGetHomePageParameter(this,new GetParamtModule.IGetCommonActionGetHomePageParameter() {
				@Override
				public void getommonActionGetHomePageParameter(String isSearchImage) {
					if (StringUtil.isSame(isSearchImage,"1")){
                        Intent in=new Intent(PhotographUpdateActivity.this, SearchPicActivity.class);
                        if(searchModle_2_3==null||searchModle_2_3.size()==0){
                            in.putExtra("prodCode","");
                            in.putExtra("drawingNo","");
                        }else {
                            in.putExtra("prodCode",searchModle_2_3.get(0).getCode());
                            in.putExtra("drawingNo",searchModle_2_3.get(0).getDrawingno());
                        }
                        startActivityForResult(in,199);
					}else {
						ToastUtil.showmToast(PhotographUpdateActivity.this,"您没有权限操作！");
					}
				}
			});
			break;
		case R.id.ok:

			// Cap on existing plus current images: 2 existing and 4 new gives 6 and is refused,
			// while 2 and 3 passes.
			if ((listYetHttps.size()+listImagfeile.size()) > 5) {
				ToastUtil.showmToast(this, "最多只允许五张哦！");
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
				return;
			}
			
			// Return mode: only local paths go back, and listTakenPics is cleared so onDestroy
			// leaves the returned files in place.
			if (getIntent().hasExtra("isZPHProdPhoto")){
				showLoadDialog("玩命上传中...");
				listImagfeileTemp.clear();
				for (int i = 0; i < listImagfeile.size(); i++) {
					if (!StringUtil.isContain(listImagfeile.get(i), "http")) {
						listImagfeileTemp.add(listImagfeile.get(i));
					}
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("listImagfeileTemp",listImagfeileTemp);
				setResult(RESULT_OK,intent);
				listTakenPics.clear();
				finish();
			}else {
				// Upload mode: remote entries are kept as URLs, and local ones queue in
				// listImagfeileTemp for upload starting at index 0.
				showLoadDialog("玩命上传中...");
				listImagfeileTemp.clear();
				httpPag = 0;
				listHttpImageTitle.clear();
				for (int i = 0; i < listImagfeile.size(); i++) {
					if (!StringUtil.isContain(listImagfeile.get(i), "http")) {
						listImagfeileTemp.add(listImagfeile.get(i));
					} else {
						listHttpImageTitle.add(listImagfeile.get(i));
					}
				}
				// Same as listImagfeileTemp being non-empty; with no local file only the update
				// call with the existing URLs is made.
				boolean hasLocalFile = false;
				for (int j = 0; j < listImagfeile.size(); j++) {
					if (!StringUtil.isContain(listImagfeile.get(j), "http")) {
						hasLocalFile = true;
						break;
					}
				}
				if (hasLocalFile) {
					getTuShangChuan(httpPag);
				} else {
					getChuanPhoto();
				}
			}


			break;
		case R.id.paizhao:

			if (listNowPai.size() > 1) {
				ToastUtil.showToast(this, "只能选中一个标签哦!");
			} else {
				// The shutter is disabled until saveJpeg re-enables it, which blocks a second
				// takePicture while one is in progress.
				ok.setEnabled(false);
				showLoadDialog();
				if (camera != null) {
					// The shutter and raw callbacks do nothing; only the third (JPEG) callback
					// handles data.
					camera.takePicture(new Camera.ShutterCallback() {
						public void onShutter() {
						}
					}, new Camera.PictureCallback() {
						public void onPictureTaken(byte[] data, Camera camera) {
						}
					}, new Camera.PictureCallback() {
						public void onPictureTaken(byte[] data, Camera camera) {
							// The preview stops after a capture, so it is restarted before the
							// slow bitmap work.
							camera.startPreview();
							
							Bitmap boutique =BitmapFactory.decodeByteArray(data, 0, data.length);
							double w = LayoutParamentUtils.getWindowParamentHigth(PhotographUpdateActivity.this);
							double w2 = LayoutParamentUtils.getWindowParamentWidth(PhotographUpdateActivity.this);

							double w3 = LayoutParamentUtils.getZhuangHeight(PhotographUpdateActivity.this);
							double w4 = LayoutParamentUtils.dip2px(PhotographUpdateActivity.this, 45);
							// Fraction of the screen height taken by the 45 dp bar above the
							// preview; it is used to skip that strip at the top of the photo.
							double cropTopRatio = w4/ (w* 1.0);
							try {
								// Rotates to match the portrait preview; the source bitmap is
								// recycled at once to free memory before the crop.
								Bitmap boutique2=BitmapUtil.adjustPhotoRotation(boutique, 90);
								if (!boutique.isRecycled()) {
									boutique.recycle();
								}

								// Crops a screen-shaped square: x 0, y = height * cropTopRatio,
								// full width, height = height * screenWidth / screenHeight.
								// Example: rotated 720x1280, screen 1080x1920, 45 dp = 135 px, so
								// y = 90 and a 720x720 crop. If y plus height exceeds the bitmap,
								// createBitmap throws and the catch only dismisses the dialog.
								Bitmap boutique3 = Bitmap.createBitmap(boutique2, (int) (boutique2.getWidth() * 0.0),
										(int) (boutique2.getHeight() * cropTopRatio), (int) (boutique2.getWidth() * LayoutParamentUtils.getWindowParamentWidth(PhotographUpdateActivity.this)
										/ w2), (int) (boutique2.getHeight() * LayoutParamentUtils.getWindowParamentWidth(PhotographUpdateActivity.this) / w));
								if (!boutique2.isRecycled()) {//判断Bitmap对象是否已被回收
									boutique2.recycle();//回收图片所占的内存
								}

								if (boutique3 != null) {
									saveJpeg(boutique3);
								}
							
								dismissLoadDialog();

							} catch (Exception e) {
								dismissLoadDialog();
							}

						}
					});
				}

			}
			break;
		case R.id.xuanze:
			// The gallery picker replies with request code 1 and a "Pics" list.
			Intent i = new Intent(PhotographUpdateActivity.this, MultiPicActivity.class);
			startActivityForResult(i, 1);
			break;
			
		case R.id.shanguangdeng:
			// This branch does not toggle the light itself. It installs a listener on the same
			// button that replaces the activity as its click handler, so the first tap only arms
			// it and later taps toggle the torch there.
			kaiDeng.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					

						if (camera == null) {
							camera = MyCameraManager.getCamera();
						}
						// isOpen starts true and means the light is off, so the next tap turns it
						// on.
						if (isOpen) {
							MyFlashlightManager.turnLightOn(camera);
							isOpen = false;
							kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kaideng));
						} else {
							MyFlashlightManager.turnLightOff(camera);
							isOpen = true;
							kaiDeng.setBackgroundDrawable(getResources().getDrawable(R.mipmap.guandeng));
						}
					
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			break;
		case R.id.back:

			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}



	public void getXiangInfo(String id) {
		// Requests the product rows for the id with the user's credentials;
		// ActivityCutMainAddListener03 handles the reply and dismisses the loading dialog.
		showLoadDialog();
		Paramats paramats = new Paramats("GetProducts", mUser.rentid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("id", id);

		new ApiCaller2(new ActivityCutMainAddListener03(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	public void getTuShangChuan(int httpPag) {
		// Compresses listImagfeileTemp[httpPag] asynchronously, then posts it as multipart.
		// AddUserPhotoCallback moves to the next index, so only one upload is in flight at a time.
		if (mUser != null) {
			try {
				ImageselectorUtils.getInstence();
				ImageselectorUtils.lunBanPressTo(PhotographUpdateActivity.this,
						listImagfeileTemp.get(httpPag), new ImageselectorUtilsSucess() {

									@Override
									public void sucess(File Tempfile) {
										if (Tempfile == null) {
											dismissLoadDialog();
											ToastUtil.showToast(PhotographUpdateActivity.this, "压缩文件不存在!");
											return;
										}
										ApiCaller apiCaller = new ApiCaller(
												new AddUserPhotoCallback(getApplicationContext()));
										Map<String, Object> map = new HashMap<>();
										// The chain id is sent under both "chainId" and "chaind";
										// the file part is named after the compressed file.
										map.put("userId", mUser.userid);
										map.put("userToken", userToken);
										map.put("chainId", mUser.chainid);
										map.put("chaind", mUser.chainid);
										map.put("rentId", mUser.rentid);
										MultipartFormEntity entity = new MultipartFormEntity(
												Constant.getUploadUrl(PhotographUpdateActivity.this));
										entity.setTextFields(map);
										entity.setFileField(Tempfile);
										entity.setFileFieldName(Tempfile.getName());
										apiCaller.call(entity, PhotographUpdateActivity.this);

									}
								});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void getChuanPhoto() {
		// Sends every collected URL to the update method chosen by isReturn;
		// ActivityCutMainAddListener01 handles the reply.
		try {
			String methodName = "";
			if (getIntent().hasExtra("isReturn")) {
				methodName = "SalesReturnAction.UpdateReturnDetailImgs";
			} else {
				methodName = "PurReturnAction.UpdateReturnDetailImgs";
			}
			Paramats paramats = new Paramats(methodName, mUser.rentid);
			paramats.setParameter("rentid", mUser.rentid);
			paramats.setParameter("chainId", mUser.chainid);
			paramats.setParameter("userid", mUser.userid);
			paramats.setParameter("usertoken", mUser.userToken);
			paramats.setParameter("detailId", detailId);
			StringBuffer imgStr = new StringBuffer();
			// This appends to listHttpImageTitle itself; the confirm handler clears that list
			// before each round, so the existing URLs are added only once per round.
			if (listYetHttps != null) {
                listHttpImageTitle.addAll(listYetHttps);
            }
			// Every URL is followed by a comma: [u1, u2] becomes "u1,u2,".
			for (int i = 0; i < listHttpImageTitle.size(); i++) {
				imgStr.append(listHttpImageTitle.get(i));
				imgStr.append(",");
			}
			paramats.setParameter("imgUrls", imgStr.toString());
			new ApiCaller2(new ActivityCutMainAddListener01(this)).entrace(Constant.getErpUrl(this),
					paramats, this, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();// 从返回data中拿到那个相册选择界面的files。
			if (bundle != null) {
				files.clear();
				files.addAll(bundle.getStringArrayList("Pics"));	
				if (files.size() > 0) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
				// Each picked path gets an empty title and name so the three lists stay
				// index-aligned; picks are appended to what is already there.
				for (int i = 0; i < files.size(); i++) {
					listImageTitle.add("");
					listNamePag.add("");
				}
				listImagfeile.addAll(files);
				booPag = true;
				hlva.notifyDataSetChanged();
			}
		}
		
		if (requestCode == 66 && resultCode == 11) {
			// Re-centres the marker: horizontally at mid-window, vertically 55 dp down plus half
			// the container height minus the marker height.
			view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographUpdateActivity.this)/2-view_Focus.getWidth()/2);
			view_Focus.setY( LayoutParamentUtils.dip2px(PhotographUpdateActivity.this,55)+relative09.getHeight()/2-view_Focus.getHeight());
			listYetHttps = data.getStringArrayListExtra("listImagfeile");
			hlva.notifyDataSetChanged();
		}
		else if (requestCode == 33 && resultCode == 11) {
			view_Focus.setX(LayoutParamentUtils.getWindowParamentWidth(PhotographUpdateActivity.this)/2-view_Focus.getWidth()/2);
			view_Focus.setY( LayoutParamentUtils.dip2px(PhotographUpdateActivity.this,55)+relative09.getHeight()/2-view_Focus.getHeight());
			// Old titles are saved before the lists are replaced so the titles the editor dropped
			// can be found.
			listImageOldTitle.clear();
			listImageOldTitle.addAll(listImageTitle);
			listImagfeile.clear();
			listImageTitle.clear();
			listNamePag.clear();
			listImagfeile = data.getStringArrayListExtra("listImagfeile");
			listImageTitle = data.getStringArrayListExtra("listImageTitle");
			listNamePag = data.getStringArrayListExtra("listNamePag");

			// Each surviving title removes one matching old title, and what remains is the titles
			// that were dropped: old [A,B,B] with new [B] leaves [A,B].
			for (String currentChild : listImageTitle) {
				for (String oldTitle : listImageOldTitle) {
					if (StringUtil.isSame(oldTitle,currentChild)) {
						listImageOldTitle.remove(oldTitle);
						break;
					}
				}
			}

			// For each dropped title that is one of the six labels, entries equal to that label's
			// index are removed from listPai.
			for (int i = 0; i < listImageOldTitle.size(); i++) {
				for (int j = 0; j < list.size(); j++) {
					if (listImageOldTitle.get(i).equals(list.get(j))) {
						for (int k = 0; k < listPai.size(); k++) {
							if (listPai.get(k) == j) {
								listPai.remove(k);
							}
						}
					}
				}
			}
			hlva.notifyDataSetChanged();

		}else if (requestCode == 199 && resultCode == RESULT_OK){
			if (null!=data){
				List<MySearchPicModle> extra=(List<MySearchPicModle>) data.getSerializableExtra("mSelectList");
				for (int i = 0; i < extra.size(); i++) {
					Object object = extra.get(i);
					if (object instanceof   MySearchPicModle){
						MySearchPicModle myPic= extra.get(i);
						listImagfeile.add(myPic.pic);
						listImageTitle.add("");
						listNamePag.add("");
					}
				}
				hlva.notifyDataSetChanged();
			}
        }
	}

	/**
	 * Holder for image cells; text01 to text04 are always hidden and the caption is hidden after
	 * being set.
	 */
	class ViewHolder1 {
		TextView text01,text02,text03,text04,textView;
		ImageView image;
	}

	/**
	 * Holder for the summary cell of images the caller already has.
	 */
	class ViewHolder1Start {
		TextView textView,Number;
		ImageView image;
		RelativeLayout relativeAll;
	}

	class HorizontalListViewAdapter extends BaseAdapter {

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			if (0 == position) {
				return TYPE_3;
			} else {
				return TYPE_4;
			}
		}

		public int getCount() {
			// The extra cell is the summary at position 0, so an empty listImagfeile still shows
			// one cell.
			return listImagfeile.size() + 1;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1Start HolderStart = null;
			ViewHolder1 ViewHolder01 = null;
			int type = getItemViewType(position);
			switch (type) {
			case 0:
				HolderStart = new ViewHolder1Start();
				convertView = LayoutInflater.from(PhotographUpdateActivity.this).inflate(
						R.layout.item_hlvlistviewend, null,false);
				HolderStart.image = (ImageView) convertView.findViewById(R.id.image);
				HolderStart.textView = (TextView) convertView.findViewById(R.id.text);
				HolderStart.Number = (TextView) convertView.findViewById(R.id.numberZhangShu);
				HolderStart.relativeAll = (RelativeLayout) convertView
						.findViewById(R.id.xuanzhong);
				convertView.setTag(HolderStart);
				break;

			case 1:
				ViewHolder01 = new ViewHolder1();
				convertView = LayoutInflater.from(PhotographUpdateActivity.this).inflate(
						R.layout.item_hlvlistview, null);
				ViewHolder01.image = (ImageView) convertView.findViewById(R.id.image);
				ViewHolder01.textView = (TextView) convertView.findViewById(R.id.text);
				ViewHolder01.text01 = (TextView) convertView.findViewById(R.id.text01);
				ViewHolder01.text02 = (TextView) convertView.findViewById(R.id.text02);
				ViewHolder01.text03 = (TextView) convertView.findViewById(R.id.text03);
				ViewHolder01.text04 = (TextView) convertView.findViewById(R.id.text04);
				convertView.setTag(ViewHolder01);
				break;
			}
			switch (type) {
			case 0:
				// The summary is hidden when listYetHttps is null or empty; otherwise it shows the
				// first existing image and the count.
				if (listYetHttps != null&&listYetHttps.size() == 0) {
					HolderStart.relativeAll.setVisibility(View.GONE);
				}else if (listYetHttps != null) {
					MyUILUtils.displayImage(listYetHttps.get(0),
							HolderStart.image);
					HolderStart.textView.setText("已拍照片");
					HolderStart.Number.setText(listYetHttps.size()+"");
				}else {
					HolderStart.relativeAll.setVisibility(View.GONE);
				}
	
				// Opens the editor on the existing images with request 66, passing the current
				// titles and names along with them.
				HolderStart.relativeAll.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(PhotographUpdateActivity.this,
								ImageDispose01UpdateActivity.class);
						intent.putExtra("listImagfeile", listYetHttps);
						intent.putExtra("listImageTitle", listImageTitle);
						intent.putExtra("listNamePag", listNamePag);
						intent.putExtra("isUpdatePhoto", true);
						startActivityForResult(intent,66);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				break;

			case 1:
				ViewHolder01.text01.setVisibility(View.GONE);
				ViewHolder01.text02.setVisibility(View.GONE);
				ViewHolder01.text03.setVisibility(View.GONE);
				ViewHolder01.text04.setVisibility(View.GONE);
				// Remote URLs load through MyUILUtils and local paths through ImageLoader.
				if (StringUtil.isContain(listImagfeile.get(position - 1), "http")) {
					MyUILUtils.displayImage(listImagfeile.get(position - 1),
							ViewHolder01.image);
				} else {
					ImageLoader	.getInstance(1, ImageLoader.Type.LIFO).loadImage(listImagfeile.get(position - 1),
							ViewHolder01.image);
				}
				// The caption is set only when a title exists at that index, guarding against a
				// shorter titles list.
				if (listImageTitle.size() > position - 1) {
					ViewHolder01.textView.setText(listImageTitle.get(position - 1));
				}
				ViewHolder01.textView.setVisibility(View.GONE);
				break;
			}
			return convertView;
		}

	}

	class ActivityCutMainAddListener01 extends DefaultHttpCallback {
		/**
		 * Handles the final update reply. On State "1" it shows a toast, sets the app-wide refresh
		 * flag, returns result code 3 and finishes; any other state only closes the dialog, with
		 * no message.
		 */
		public ActivityCutMainAddListener01(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(PhotographUpdateActivity.this, "prodphoto_yet_uploading",UmengparameterUtils.setParameter());
			StatService.onEvent(PhotographUpdateActivity.this, "prodphoto_yet_uploading", "prodphoto_yet_uploading", 1,UmengparameterUtils.setParameter());
			dismissLoadDialog();
			try {
				JSONObject json = new JSONObject(result);
				String string = json.getString("State");
				if (string.equals("1")) {
					ToastUtil.showToast(PhotographUpdateActivity.this, "上传图片成功");
					dismissLoadDialog();
					AppContext.getInstance().put("shopfragmentrefresh", "refresh"); 
					Intent data = new Intent();
					setResult(3, data);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(
						getApplicationContext(), value.Message);
			} else {
				//上传失败
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
			}
		}
	}

	class AddUserPhotoCallback extends DefaultHttpCallback {

		public AddUserPhotoCallback(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {

			if (file != null) {
				file.delete();
			}
			listHttpImageTitle.add(result);
			if (listHttpImageTitle.size() == listImagfeile.size()) {
				getChuanPhoto();
			}
			if (httpPag <= listImagfeile.size()-1) {
				httpPag++;
				if (httpPag == listImagfeile.size()) {
					return;
				}
				getTuShangChuan(httpPag);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			if (file != null) {
				file.delete();
			}
			dismissLoadDialog();
			ToastUtil.showmToast(
					getApplicationContext(), "上传失败,请重试", 1);
		}

		@Override
		public void onRequestPrepared() {

		}
	}

	class ActivityCutMainAddListener03 extends DefaultHttpCallback {
		/**
		 * Stores the three returned tables and attaches the strip adapter. A uniquemark with
		 * exactly two "_"-separated parts sets poidDcId to the second: "X_42" gives "42", while
		 * "a_b_c" leaves it unchanged.
		 */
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

			hlv.setAdapter(hlva);
            if (searchModle_2_3!=null&&searchModle_2_3.size()!=0){
                uniquemark = searchModle_2_3.get(0).uniquemark;
                if (!StringUtil.isEmpty(uniquemark)&&StringUtil.isContain(uniquemark,"_")){
                    String[] split = uniquemark.split("_");
                    if (split!=null&&split.length==2){
                        poidDcId = split[1];
                    }
                }
            }
		}
	}

	/**
	 * 使结果集唯一
	 * @param list
	 */
	public void removeDuplicate(List list)
	{
		// Keeps the first occurrence of each value, using equals, by scanning from the end toward
		// i so removals don't shift unvisited indices: [a,b,a,c,b] becomes [a,b,c].
		for (int i = 0; i < list.size() - 1; i++)
		{
			for (int j = list.size() - 1; j > i; j--)
			{
				if (list.get(j).equals(list.get(i)))
				{
					list.remove(j);
				}
			}

		}
	}

	public void getCarameParemts(){
		// Reads the supported sizes and lets MyCamPara pick preview and picture sizes for the
		// screen height and width; this needs a non-null camera.
		Camera.Parameters parameters=camera.getParameters();
        supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        supportedPictureSize = parameters.getSupportedPictureSizes();
		pictureSize= MyCamPara.getInstance().getPreviewSize(supportedPictureSize, LayoutParamentUtils.getWindowParamentHigth(this),LayoutParamentUtils.getWindowParamentWidth(this));
		previewSize=MyCamPara.getInstance().getPreviewSize(supportedPreviewSizes, LayoutParamentUtils.getWindowParamentHigth(this),LayoutParamentUtils.getWindowParamentWidth(this));
	}

    public void setPreviewSize(int expectWidth, int expectHeight) {
        // Works on the shared parameters field, so it only takes effect once setParameters is
        // called with that object.
        List<Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Size size = calculatePerfectSize(supportedPreviewSizes, expectWidth, expectHeight);
        parameters.setPreviewSize(size.width, size.height);
    }

    public void setPictureSize(int expectWidth, int expectHeight) {
        List<Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Size size = calculatePerfectSize(supportedPictureSizes, expectWidth, expectHeight);
        parameters.setPictureSize(size.width, size.height);
    }

    public Size calculatePerfectSize(List<Size> sizes, int expectWidth,
                                     int expectHeight) {
        sortList(sizes);
        Size result = sizes.get(0);
        boolean widthOrHeight = false;
        for (Size size : sizes) {
			if ((size.width == expectWidth) && size.height == expectHeight) {
				result = size;
				break;
			} else if (size.width == expectWidth) {
				widthOrHeight = true;
                if (Math.abs((result.height - expectHeight)) > Math
						.abs((size.height - expectHeight))) {
                    result = size;
                }
            } else if (size.height == expectHeight) {
                widthOrHeight = true;
                if (Math.abs((result.width - expectWidth)) > Math
						.abs((size.width - expectWidth))) {
                    result = size;
                }
            } else if (!widthOrHeight) {
                if (Math.abs((result.width - expectWidth)) > Math
						.abs((size.width - expectWidth))
                        && Math.abs((result.height - expectHeight)) > Math
                        .abs((size.height - expectHeight))) {
                    result = size;
                }
            }
        }

        return result;
    }

    private void sortList(List<Size> list) {
		// Sorts ascending by width only; Collections.sort is stable, so sizes with equal width
		// keep their driver order.
		Collections.sort(list, new Comparator<Camera.Size>() {

            @Override
            public int compare(Size lhs, Size rhs) {
                if (lhs.width > rhs.width) {
                    return 1;
                } else if (lhs.width < rhs.width) {
                    return -1;
                } else
                    return 0;
            }
        });
    }

	@SuppressWarnings("resource")
	public void saveJpeg(Bitmap m) {
		// 检查SD卡是否已挂载
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "未找到SD卡", Toast.LENGTH_SHORT).show();
			return;
		}
		MobclickAgent.onEvent(this, "prodphoto_yet", UmengparameterUtils.setParameter());
		StatService.onEvent(this, "prodphoto_yet", "prodphoto_yet", 1,UmengparameterUtils.setParameter());
		// SD卡根目录
		String saveDir = Environment.getExternalStorageDirectory() + File.separator+"图片pic";

		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs(); // 创建文件夹
			Toast.makeText(this, "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
		}

		String uri2 = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
		BufferedOutputStream bos = null;
		try {
			picPath = saveDir + File.separator + uri2;
			bos = new BufferedOutputStream(new FileOutputStream(picPath));// 建立缓冲流

			// Quality 100 keeps full JPEG quality; the media scan broadcast that follows makes the
			// file visible to gallery apps.
			m.compress(CompressFormat.JPEG, 100, bos); //压缩

			Uri uri = Uri.fromFile(new File(picPath));
			Intent scandir = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
			sendBroadcast(scandir);
			listImagfeile.add(picPath);
			listTakenPics.add(picPath);
			
			// The path was just added, so the hint layout is always hidden here.
			if (listImagfeile.size() > 0) {
				layout.setVisibility(View.GONE);
			} else {
				layout.setVisibility(View.VISIBLE);
			}

			isPaiPag = true;
			booPag = true;
			ok.setEnabled(true);
			hlva.notifyDataSetChanged();
			// The bitmap is recycled once written, so the caller must not use it after this call.
			if (!m.isRecycled()) {//判断Bitmap对象是否已被回收
				m.recycle();//回收图片所占的内存
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


}
