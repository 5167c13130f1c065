/*
 * Shows one stock item's details, received as a serialized extra, and lets the user change its
 * shelf number and add product photos. Product images are fetched from the server into a ViewPager
 * with a row of dot indicators; murls, mImageViews and tips are kept in step, and the adapter
 * reads the same list objects. A photo comes from the camera (request 0) or the gallery (request
 * 1), goes to the crop screen (request 3), and is then uploaded with progress shown. The shelf
 * update may fail with a warehouse mismatch, which reveals a move-quantity field for a second
 * submit.
 */
package com.synetec.handscanner.ui.storage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.model.GetProductImages;
import com.synetec.handscanner.model.GetStockInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.CommonUtil;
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
 * 库存管理-商品详情
 */

public class InventoryDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
	LinearLayout group;
	private ViewPager viewPager;  //图片滚动控件
	/**
	 * One dot per image; index i matches pager page i, so setImageBackground can highlight a dot
	 * by page position.
	 */
	private List<ImageView> tips = new ArrayList<ImageView>();//点集合
	private List<ImageView> mImageViews;//图片集合
	/**
	 * Image URLs, parallel to mImageViews; the adapter holds this same list, so it is only
	 * mutated, never replaced, and each change is followed by notifyDataSetChanged.
	 */
	private List<String> murls = new ArrayList<String>();
	ImagePageAdapt imagePageAdapt;
	GetStockInfoList getStockInfoList;	//传递过来的商品对象
	TextView tv_title;
	RelativeLayout rl_back,rl_upload;	//标题点击返回按钮布局、图片上传按钮布局
	LinearLayout lyMoveWareHouse;		//移到其他仓库的布局（移动数量、货架号码）
	EditText etShevlesNo,etMoveValue;	//货架号、移动数量的EditText
	Button bnConfirm;
	ScrollView scrollView;		//主屏的ScrollView
	RelativeLayout rlFirstLoad,rlLoad,rlClick;	//第一次加载布局、加载图片、重新加载的RelativeLayout
	ImageView ivNoPicture;
	String imageUrl;
	/**
	 * takePhotoPathStr is set when the camera is launched and read back for request code 0;
	 * cliPath is the cropped image path returned by the crop screen.
	 */
	String takePhotoPathStr=null,cliPath; // 照片的路径
	/**
	 * The cropped file being uploaded; both upload callbacks delete it, on success and on failure.
	 */
	File file=null;
	RoundProgressBar rpb;//圆形进度条
	// 上传进度回调，msg.what 为进度值
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LogFactory.createLog().i(msg.what);
			// Guards against a message arriving before init has looked up the progress bar.
			if (rpb != null) {
				rpb.setProgress(msg.what);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_details);

		// Must run first: getProductImages reads getStockInfoList, rlLoad and rlClick, which init
		// assigns.
		init();//加载页面控件

		initViewPager();//查询轮播图
	}

	private void init(){

		//获取跳转时携带的物品对象
		Intent intent = getIntent();
		if(intent!=null){
			// If the extra is absent, getStockInfoList stays null: the text fields stay empty, no
			// image query is sent, and the shelf update sends no request.
			getStockInfoList=(GetStockInfoList) intent.getSerializableExtra("getStockInfoList");
		}

		lyMoveWareHouse=(LinearLayout) findViewById(R.id.ly_move_warehouse);
		etMoveValue=(EditText)findViewById(R.id.et_move_value);
		rpb=(RoundProgressBar)findViewById(R.id.roundProgressBar2);
		rpb.setProgress(0);
		TextView tv_number = (TextView) findViewById(R.id.tv_number);//商品编码
		TextView tv_models = (TextView) findViewById(R.id.tv_models);//适用车型
		TextView tv_company = (TextView) findViewById(R.id.tv_company);//计量单位
		TextView tv_origin = (TextView) findViewById(R.id.tv_origin);//货架名称
		TextView warehouse= (TextView) findViewById(R.id.warehouse);//所属仓库
		TextView tv_name = (TextView) findViewById(R.id.tv_name);//商品名称
		TextView tv_specifications = (TextView) findViewById(R.id.tv_specifications);//商品规格
		TextView tv_draw= (TextView) findViewById(R.id.tv_draw);//图纸编号
		TextView tv_supplier= (TextView) findViewById(R.id.tv_supplier);//供应商名称
		TextView tv_inventory= (TextView) findViewById(R.id.tv_inventory);//商品库存
		etShevlesNo= (EditText) findViewById(R.id.et_shevles_no);//商品货架号码(EditText)
		bnConfirm= (Button) findViewById(R.id.btn_confirm);//确定修改按钮
		bnConfirm.setOnClickListener(this);
		ivNoPicture=findViewById(R.id.iv_no_picture);
		if(getStockInfoList!=null){
			tv_number.setText(getStockInfoList.prodcode);
			tv_models.setText(getStockInfoList.fitcarname);
			tv_origin.setText(getStockInfoList.addressname);//货架
			warehouse.setText(getStockInfoList.whname);
			tv_name.setText(getStockInfoList.prodname);
			tv_specifications.setText(getStockInfoList.spec);
			tv_draw.setText(getStockInfoList.drawingno);
			tv_supplier.setText(getStockInfoList.supplyname);
			tv_inventory.setText(getStockInfoList.fqty);
			// The shelf field is prefilled with the current stkid, so the user edits the existing
			// value.
			etShevlesNo.setText(getStockInfoList.stkid);
			tv_company.setText(getStockInfoList.unitname);

		}

		scrollView=(ScrollView)findViewById(R.id.sc);
		// Touches on the scroll view go to the inherited mDetector, and its return value decides
		// whether the touch is consumed.
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return mDetector.onTouchEvent(arg1);
			}
		});

		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("库存商品详情");	//设置标题

		rl_back = (RelativeLayout)findViewById(R.id.rl_back);//标题点击返回按钮布局
		rl_back.setOnClickListener(this);

		rl_upload = (RelativeLayout)findViewById(R.id.rl_upload);	//图片上传按钮布局
		rl_upload.setVisibility(View.VISIBLE);
		rl_upload.setOnClickListener(this);

		rlFirstLoad=(RelativeLayout)findViewById(R.id.first_load);
		// Both views are looked up inside the first-load overlay; getProductImages hides rlLoad
		// and shows rlClick when offline.
		rlLoad=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_load);
		rlClick=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

	}
	/**初始化图片轮播组件*/
	private void initViewPager(){
		group =  (LinearLayout)findViewById(R.id.viewGroup);
		viewPager = (ViewPager)findViewById(R.id.viewPage);
		// Created before the adapter, because the adapter is given this list together with murls.
		this.mImageViews = new ArrayList<ImageView>();
		// 初始化mImageViews
		imagePageAdapt = new ImagePageAdapt(InventoryDetailsActivity.this,(ArrayList<ImageView>) mImageViews,murls);
		viewPager.setAdapter(imagePageAdapt);
		// Returning false leaves generic motion events to default handling.
		viewPager.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View arg0, MotionEvent arg1) {
				return false;
			}
		});
		// 设置页卡改变时监听
		viewPager.setOnPageChangeListener(this);
		// 设置显示第一页
		viewPager.setCurrentItem(0);
		// The query starts only after the adapter is attached, so its callback can fill the lists
		// and notify the adapter.
		getProductImages();
	}

	/**请求商品的几张图片*/
	private void getProductImages() {
		// Offline: the loading view is swapped for the click view and no request is sent.
		if(!ConnectivityUtil.isOnline(InventoryDetailsActivity.this)) {//判断网络连接状态
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);

		}
		else if(mUser!=null&&getStockInfoList!=null){
			ApiCaller caller = new ApiCaller(new GetProductImagesHttpListener(this));
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("userId",mUser.userid);//用户编号
			map.put("userToken",userToken);//用户标记
			map.put("prodId",getStockInfoList.prodid); //商品id
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);//连锁id  为不同连锁区分标记
			// Both outcomes of GetProductImagesHttpListener hide the first-load overlay and show
			// the scroll view.
			caller.call(new RequestEntity(Constant.getErpUrl(this) + "GetProductImages ", 1, map),this);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
			case R.id.rl_back:
				finish();
				break;
			// The dialog returns the chosen label, which is compared against the two option
			// strings.
			case R.id.rl_upload://图片上传
				//弹窗选择加工照片方式
				MyDialog.ShowDialog(InventoryDetailsActivity.this, "请选择",
						new String[] { "拍照", "相册" },
						new MyDialog.DialogItemClickListener() {
							@SuppressWarnings("unchecked")
							@Override
							public void confirm(String result) {
								if (result == "拍照") {
									//申请Camera权限
									final int []sucessT = {0};
									PermissionManger.checkPermission(InventoryDetailsActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
										@Override
										public void onHasPermission(String permissionType) {
											sucessT[0]++;
											if (sucessT[0] == 1) {
												//拍照
												String path = "img_" + System.currentTimeMillis() + ".jpg";
												// The returned path is kept so that request code 0
												// can pass it to the crop screen and the crop result
												// can delete it.
												takePhotoPathStr = ImageUtil
														.takePhoto(InventoryDetailsActivity.this, path);
											}
										}
									});

								} else if (result == "相册") {
									//打开相册
									ImageUtil.choosePhoto(InventoryDetailsActivity.this);
								}
							}
						});
				break;
			case R.id.btn_confirm:		//确定修改按钮
				updateStkId();
				break;
			default:
				break;
		}
		// Runs after every branch, so each click is tracked whichever view was tapped.
		SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
	}

	/** 修改货架号码*/
	private void updateStkId() {
		// Disabled first so repeated taps do not send duplicate requests; it is re-enabled on
		// empty input and on non -99 failures, and success closes the screen.
		bnConfirm.setEnabled(false);//按钮不允许点击
		String stkid = etShevlesNo.getText().toString();
		if(StringUtil.isEmpty(stkid)){
			ToastUtil.showmToast(getApplicationContext(),"货架号码不能为空", Toast.LENGTH_LONG);
			bnConfirm.setEnabled(true);//可以点击
			return ;
		}
		if(getStockInfoList!=null) {
			showLoadDialog("提交中...");
			ApiCaller2 caller = new ApiCaller2(new UpdateStkIdHttpListener(this));
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userId", mUser.userid);
			map.put("userToken", userToken);
			map.put("warehourseId", getStockInfoList.whid);
			map.put("stkId", stkid);
			map.put("barcode",getStockInfoList.barcode);//条形码
			map.put("rentId", mUser.rentid);
			map.put("chainId", mUser.chainid);
			// An empty move quantity is sent as 0; otherwise the text is parsed as a double, e.g.
			// "2.5" becomes 2.5.
			if (StringUtil.isEmpty(etMoveValue.getText().toString())){
				map.put("qty",0);//移动数量
			}else {
				map.put("qty",StringUtil.parseDouble(etMoveValue.getText().toString()));//移动数量
			}
			// An empty vendor id is sent as -1 instead of an empty value.
			if (StringUtil.isEmpty(getStockInfoList.vendorid)){
				map.put("vendorid",-1);//供应商ID
			}else {
				map.put("vendorid",getStockInfoList.vendorid);//供应商ID
			}
			RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "UpdateStkId", 1, map);
			// Only this request is passed through UrlEncryptionUtil before sending; the image
			// query and the upload in this class skip that step.
			UrlEncryptionUtil.encryption(entity);
			caller.call(entity,this,false);
		}
	}

	/**拍照或从相册中选择图片后回调方法*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if(resultCode != RESULT_OK){
			return ;
		}
		//拍照
		if(requestCode == 0){
			if(!StringUtil.isEmpty(takePhotoPathStr)){
				Intent intent = new Intent(this,ClipPictureActivity.class);
				intent.putExtra("path", takePhotoPathStr);
				intent.putExtra("clipRatio", 1.0d);//截图比例(宽度倍数)
				startActivityForResult(intent, 3);
			}
		}
		//从相册获取
		else if(requestCode == 1){
			if(data != null){
				Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
				if(!StringUtil.isEmpty(selectedImage)){
					String pathStr = ImageUtil.uriConverToPath(getApplicationContext(),selectedImage);
					if(StringUtil.isEmpty(pathStr)){
						return ;
					}
					Intent intent = new Intent(this,ClipPictureActivity.class);
					intent.putExtra("path", pathStr);
					intent.putExtra("clipRatio", 1.0d);//截图比例(宽度倍数)
					startActivityForResult(intent, 3);
				}
			}

		}else if(requestCode == 3 && resultCode == RESULT_OK && data != null){
			cliPath = data.getStringExtra("path");
			if(StringUtil.isEmpty(cliPath)){
				return ;
			}
			// Only the path in takePhotoPathStr is deleted; a gallery image's source file is not
			// touched here.
			if(!StringUtil.isEmpty(takePhotoPathStr)){//删除未裁剪的照片
				boolean b = FileHelper.deleteFile(takePhotoPathStr);
				LogFactory.createLog().i("本地删除1"+b);
			}
			addUpload();
		}
	}

	/**
	 * 上传商品图片
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void addUpload() {
		// The upload needs the user's ids, so without mUser nothing is sent.
		if(mUser == null){
			return ;
		}
		file = new File(cliPath);
		if(file == null){
			return ;
		}
		ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
		Map<String,Object> fields = new HashMap<String,Object>();
		fields.put("userId", mUser.userid);
		fields.put("userToken", userToken);
		fields.put("chainId", mUser.chainid);//连锁id  为不同连锁区分标记
		fields.put("rentId", mUser.rentid);
		fields.put("prodId", getStockInfoList.prodid);//商品id
		fields.put("fileName", file.getName());//图片名称
		// Multipart request: text fields plus the cropped file, whose own name is used as the file
		// field name; upload progress is posted to handler.
		MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(this));
		entity.setTextFields(fields);
		entity.setFileField(file);
		entity.setFileFieldName(file.getName());
		entity.setHandler(handler);
		// Progress is reset to 0 and shown before sending; both callbacks hide it again.
		rpb.setProgress(0);
		rpb.setVisibility(View.VISIBLE);
		caller.call(entity,this);

	}
	/**上传商品图片回调 */
	class AddUserPhotoCallback extends DefaultHttpCallback {

		public AddUserPhotoCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {}

		@Override
		public void onResponseSuccess(String responseData) {
			if (file != null){
				file.delete();
			}

			// The response body is taken as the new image's URL and appended as an extra page.
			imageUrl = responseData;
			viewPager.setVisibility(View.VISIBLE);
			ivNoPicture.setVisibility(View.GONE);
			dynamicImageView();//动态创建imageview显示
			if(rpb!=null){
				rpb.setVisibility(View.GONE);
			}
		}
		@Override
		public void onResponseFailed(String responseData) {
			if (file != null){
				file.delete();
			}
			ToastUtil.showmToast(getApplicationContext(),"上传失败,请重试", Toast.LENGTH_LONG);
			if(rpb!=null){
				rpb.setVisibility(View.GONE);
			}
			// After a failed upload the toast is shown and the screen closes.
			finish();
		}
	}


	/**上传图片到头部并动态创建imageview显示*/
	private void dynamicImageView() {
		// Adds one unselected dot and one page, keeping tips, mImageViews and murls the same
		// length.
		ImageView imageTip = dynamyCreateTipImage();//创建下方的小点的imageview
		tips.add(imageTip);
		group.addView(imageTip);

		dynamiCreateImafeView();
	}

	/**创建显示图片的imageview*/
	private void dynamiCreateImafeView() {
		ImageView imageView1 = new ImageView(InventoryDetailsActivity.this);
		int w = CommonUtil.getScreenWidth(getApplicationContext());//屏幕宽度
		// The value returned by px2dip for 300 is used directly as the layout height.
		int h = CommonUtil.px2dip(getApplicationContext(),300);//高度300
		imageView1.setLayoutParams(new ViewGroup.LayoutParams(w,h));
		imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

		mImageViews.add(imageView1);
		// The view and the URL are both added before notifying, so the adapter sees lists of equal
		// size.
		murls.add(imageUrl);

		imagePageAdapt.notifyDataSetChanged();
	}

	/**
	 * 获得从webservice返回的商品图片集合
	 */
	class GetProductImagesHttpListener extends DefaultHttpCallback{

		public GetProductImagesHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			//返回的商品图片集合
			List<GetProductImages> list = JsonUtil.toObjectList(result,GetProductImages.class);
			// All four collections are cleared before the rebuild, so a repeated query does not
			// duplicate pages or dots.
			tips.clear();
			group.removeAllViews();
			murls.clear();
			mImageViews.clear();

			if(list!=null&&list.size()>0){
				//根据图片数量，创建小点，添加到布局中
				for(int i =0;i<list.size();i++){
					ImageView imageTip = dynamyCreateTipImage();
					// The first dot gets the selected background to match page 0, which is shown
					// first.
					if(i==0){
						imageTip.setBackgroundResource(R.mipmap.pont_03);
					}
					tips.add(imageTip);
					group.addView(imageTip);
					murls.add(list.get(i).url);
					//动态创建图片
					ImageView imageView1 = new ImageView(InventoryDetailsActivity.this);
					int w = CommonUtil.getScreenWidth(getApplicationContext());//屏幕宽度
					int h = CommonUtil.px2dip(getApplicationContext(),300);//高度300
					imageView1.setLayoutParams(new ViewGroup.LayoutParams(w,h));
					imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					mImageViews.add(imageView1);
				}
				viewPager.setVisibility(View.VISIBLE);
				ivNoPicture.setVisibility(View.GONE);
				imagePageAdapt.notifyDataSetChanged();
			}else {
				ivNoPicture.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.GONE);
			}
			rlFirstLoad.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ivNoPicture.setVisibility(View.VISIBLE);
			viewPager.setVisibility(View.GONE);
			rlFirstLoad.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}

	}
	/** 代表一个点的imageview*/
	private ImageView dynamyCreateTipImage() {

		ImageView imageView = new ImageView(InventoryDetailsActivity.this);
		// A 10 by 10 pixel dot with 4 pixels of margin on each side, so neighbouring dots sit 8
		// pixels apart.
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(10,10);
		imageLayoutParams.leftMargin = 4;
		imageLayoutParams.rightMargin = 4;
		imageView.setLayoutParams(imageLayoutParams);
		imageView.setBackgroundResource(R.mipmap.pont_05);

		return imageView;
	}

	/**修改货架号码并监听后台传来的值*/
	class UpdateStkIdHttpListener extends DefaultHttpCallback{
			public UpdateStkIdHttpListener(Context context) {
				super(context);
			}
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			Intent intent =  new Intent(InventoryDetailsActivity.this,InventoryManageActivity.class);
			intent.putExtra("update","1");
			setResult(RESULT_OK,intent);
			//修改成功
			ToastUtil.showmToast(InventoryDetailsActivity.this.getApplicationContext(), "货架维护成功", Toast.LENGTH_LONG);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			// The error body is parsed into ReturnValue; State -99 also returns RESULT_OK, reusing
			// the launch intent and adding the product code as "keywords".
			ReturnValue resultObj = GsonUtil.getPerson(result, ReturnValue.class);
			if(resultObj.State==-99){
				Intent intent =  getIntent();
				intent.putExtra("update","1");
				if(getStockInfoList!=null){
					intent.putExtra("keywords",getStockInfoList.prodcode);
				}
				setResult(RESULT_OK,intent);
				finish();
			}else{
				bnConfirm.setEnabled(true);//可以点击
				try {
					// Other failures read the "table" value; if it contains "isMove", the shelf is
					// in a different warehouse area than the one chosen, otherwise the table text
					// itself is shown. A parsing error is shown as its exception message.
					String table = JsonUtil.getJsonValueByKey(result, "table");
					String isMove = JsonUtil.getJsonValueByKey(table, "isMove");//判断货架在选中仓库
					if (StringUtil.isEmpty(isMove)) {
						ToastUtil.showmToast(getApplicationContext(), table, Toast.LENGTH_LONG);
					}else {
						// Once this section is visible, the user can enter a quantity and press
						// confirm again, and updateStkId then sends that quantity instead of 0.
						lyMoveWareHouse.setVisibility(View.VISIBLE);
						ToastUtil.showToast(getApplicationContext(),"选中仓区与货架所属仓区不一致");
					}
				}catch (Exception e){
					ToastUtil.showmToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
				}

			}
		}
	}

	/**设置图片背景*/
	private void setImageBackground(int selectItems) {

		// The dot whose index equals selectItems gets pont_03 and every other dot gets pont_05; an
		// index outside the list leaves all dots unselected.
		for (int i = 0; i < tips.size(); i++) {
			if (i == selectItems) {
				tips.get(i).setBackgroundResource(R.mipmap.pont_03);
			} else {
				tips.get(i).setBackgroundResource(R.mipmap.pont_05);
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		// The pager position is used directly as the dot index.
		setImageBackground(arg0);
	}


}
