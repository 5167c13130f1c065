/*
 * Shows a delivery bill's basic details and manages up to three logistics receipt photos for it.
 * Loading the detail fills the text views and the three image slots held in logisticsYHeadModle,
 * then works out which photos the current user may delete. Adding photos, by camera or by picking
 * several from the album, uploads them one at a time and writes each returned address into the
 * first empty slot. Deleting clears a slot. Both end in a save request, and a successful save
 * reloads the detail so the screen and the flags are rebuilt from the server.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.LogisticsYHeadModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 基本信息
 */
public class BasicMessageFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Root layout, inflated once and kept across view recreations so the fields below stay bound.
	 */
	View view;
	/**
	 * Host activity. It is set only when the host is LogisticsInfoActivity, and every request
	 * reads its mid.
	 */
	LogisticsInfoActivity logisticsInfoActivity;
	TextView tv_name;
	TextView tv_time;
	TextView tv_adress;
	TextView tv_logistivsNum;
	TextView tv_linkTel;
	TextView tv_logisticsMoney;
	TextView tv_collectionMoney;
	TextView tv_dMoney;
	TextView tv_logisticsName;
	TextView tv_phone;
	TextView tv_jianNums;
	TextView tv_weight;
	TextView tv_shippingName;
	TextView tv_remark;
	TextView tv_addPic;
	
	ImageView img_logistics;   //物流回执单位置1
	ImageView img_logistics1;  //位置2
	ImageView img_logistics2;  //位置3
	
	ImageView img_del1;    //右上角删除图标1
	ImageView img_del2;    //右上角删除图标2
	ImageView img_del3;    //右上角删除图标3
	
	/**
	 * Whether the current user may clear slots one to three. They are reset to false on each load
	 * and set by the permission check or by the creator match.
	 */
	boolean isDelPic1;
	boolean isDelPic2;
	boolean isDelPic3;
	
	/**
	 * Rows from the dtSalDelivery table. Only the first row is shown or edited.
	 */
	List<LogisticsYHeadModle> listHead; //表头信息
	/**
	 * First row of listHead. Its three freight_image fields are the slots that deletes and uploads
	 * change before a save.
	 */
	LogisticsYHeadModle logisticsYHeadModle;
	
	Dialog loadDialog;
	
	SelectPicPopupWindow01 menuWindow;
	
	/**
	 * Path of the file the camera is writing to. onActivityResult uploads it when request code 0
	 * returns OK.
	 */
	String fileTemp = "";
	File fileListSeeUrl, fileListSeeUrlOnly;//多图上传所需
	/**
	 * Paths picked from the album, uploaded in order by getHttpImageListSeeUrl.
	 */
	List<String> fileNamesPic; //多图上传所需
	/**
	 * Index in fileNamesPic of the upload now running. It goes back to 0 after the batch finishes
	 * or fails.
	 */
	int pag;    //多图上传当前位置
	
	/**
	 * Optional listener that receives the first row after each successful load.
	 */
	DatasInterface datasInterface;
	/**
	 * Filled from the first row's id and docno in setHeadInfo. They stay empty until a load
	 * succeeds.
	 */
	private String billId = "";
	private String billNo = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The first call inflates and binds the view. Later calls reuse it, first detaching it
		// from its old parent, because Android throws when a view that already has a parent is
		// added to another.
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_u_basicmessage, null);
			initView();
		} else {
			if (null != view.getParent()) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		return view ;
	}
	
	/**
	 * Binds the views and click listeners, then starts the detail load. Because the load reads
	 * logisticsInfoActivity.mid, the host cast must come first.
	 */
	public void initView() {
		
		if(getActivity() instanceof LogisticsInfoActivity) {
			logisticsInfoActivity = (LogisticsInfoActivity) getActivity();
		}
		
		tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_adress = (TextView) view.findViewById(R.id.tv_adress);
		tv_logistivsNum = (TextView) view.findViewById(R.id.tv_logistivsNum);
		tv_linkTel = (TextView) view.findViewById(R.id.tv_linkTel);
		tv_logisticsMoney = (TextView) view.findViewById(R.id.tv_logisticsMoney);
		tv_collectionMoney = (TextView) view.findViewById(R.id.tv_collectionMoney);
		tv_dMoney = (TextView) view.findViewById(R.id.tv_dMoney);
		tv_logisticsName = (TextView) view.findViewById(R.id.tv_logisticsName);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_jianNums = (TextView) view.findViewById(R.id.tv_jianNums);
		tv_weight = (TextView) view.findViewById(R.id.tv_weight);
		tv_shippingName = (TextView) view.findViewById(R.id.tv_shippingName);
		tv_remark = (TextView) view.findViewById(com.mj_library.R.id.tv_remark);
		tv_addPic = (TextView) view.findViewById(R.id.tv_addPic);
		
		
		img_logistics = (ImageView) view.findViewById(R.id.img_logistics);
		img_logistics1 = (ImageView) view.findViewById(R.id.img_logistics1);
		img_logistics2 = (ImageView) view.findViewById(R.id.img_logistics2);
		img_del1 = (ImageView) view.findViewById(R.id.img_del1);
		img_del2 = (ImageView) view.findViewById(R.id.img_del2);
		img_del3 = (ImageView) view.findViewById(R.id.img_del3);
		
		img_logistics.setOnClickListener(this);
		img_logistics1.setOnClickListener(this);
		img_logistics2.setOnClickListener(this);
		img_del1.setOnClickListener(this);
		img_del2.setOnClickListener(this);
		img_del3.setOnClickListener(this);
		tv_addPic.setOnClickListener(this);
		
		//获取基本信息
		getY_marketDatas();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.img_logistics:   //物流回执单位置1
				// A tap on a photo opens it full size only when the detail has loaded and that
				// slot holds an address. Empty slots do nothing.
				if(null != listHead && listHead.size() != 0) {

					LogisticsYHeadModle logisticsYHeadModle = listHead.get(0);
					if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
						showPic(logisticsYHeadModle.freight_image);
					}
				}
				break;
				
			case R.id.img_logistics1:  //物流回执单位置2
				if(null != listHead && listHead.size() != 0) {

					LogisticsYHeadModle logisticsYHeadModle = listHead.get(0);
					if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
						showPic(logisticsYHeadModle.freight_image1);
					}
				}
				break;
				
			case R.id.img_logistics2:  //物流回执单位置3
				if(null != listHead && listHead.size() != 0) {

					LogisticsYHeadModle logisticsYHeadModle = listHead.get(0);
					if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
						showPic(logisticsYHeadModle.freight_image2);
					}
				}
				break;
				
			case R.id.img_del1:  //删除照片1
				// Without permission only a toast is shown. The save request is still sent with
				// the slots as they are, and its success reloads the detail.
				if(isDelPic1) {
					logisticsYHeadModle.freight_image = "";
				} else {
					ToastUtil.showToast("没有权限删除别人拍的哦！");
				}
				getSalDeliveryActionSaveDeliveryImgs();
				break;
				
			case R.id.img_del2: //删除照片2
				if(isDelPic2) {
					logisticsYHeadModle.freight_image1 = "";
				} else {
					ToastUtil.showToast("没有权限删除别人拍的哦！");
				}
				getSalDeliveryActionSaveDeliveryImgs();
				break;
				
			case R.id.img_del3: //删除照片3
				if(isDelPic3) {
					logisticsYHeadModle.freight_image2 = "";
				} else {
					ToastUtil.showToast("没有权限删除别人拍的哦！");
				}
				getSalDeliveryActionSaveDeliveryImgs();
				break;
			case R.id.tv_addPic:
				// The popup is created once and reused. Choice 0 opens the camera and choice 1
				// opens the album; failure does nothing.
				if(menuWindow == null) {
					menuWindow = new SelectPicPopupWindow01(getActivity(), 7, new PopupSelectPositionResult() {
						
						@Override
						public void sucess(int select) {
							if(select == 0) {
								photograph();
								
							} else if(select == 1) {
								photoAlbumSelect();
							}
						}
						
						@Override
						public void failue() {
							
						}
					});
				} 
				menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
				break;
		}
		// Sent for every click, whichever case ran.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	
	
	
	/**
	 * 相机进行拍摄照片
	 */
	public void photograph() {
		
		// The timestamp keeps each capture's file name distinct. fileTemp remembers the path for
		// onActivityResult.
		String fileNames = "img_" + System.currentTimeMillis() + ".jpg";
		fileTemp = ImageUtil.takePhoto(getActivity(),fileNames);
	}
	
	/**
	 * 从相册中选择图片
	 */
	public void photoAlbumSelect() {
		
		//检查权限
		final int[] sucessTT = {0};
		// The counter lets only the first permission callback open the selector, so a repeated
		// callback cannot open it twice. The value 6 is passed through to the selector as it
		// stands.
		PermissionManger.checkPermission(logisticsInfoActivity, "",
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new PermissionManger.HasPermissionListener() {
			@Override
			public void onHasPermission(String mess) {
				
				sucessTT[0]++;		
				if(sucessTT[0] == 1){  //权限获取成功
					ImageselectorUtils.getInstence().showImageSelector(getActivity(), 6);
				}
				
			}
		});
	}
	
	
	
	/**
	 * 可以滑动放大缩小的dialog展示图片
	 * @param imgUrl
	 */
	public void showPic(String imgUrl) {
		
		// The dialog is sized from the display after show() so the attributes apply. For example,
		// on a 1080×1920 display it becomes 972 wide by 1344 high (0.9 and 0.7 of the display).
		// The PhotoView lets the user zoom, and tapping rl_x closes it.
		final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_u_printstyle, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);	
		dialog.show();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

		lp.height = (int) (display.getHeight() * 0.7);
		lp.width = (int) (display.getWidth() * 0.9);
		dialog.getWindow().setAttributes(lp);
		
		PhotoView image = (PhotoView) view.findViewById(com.mj_library.R.id.image);
		image.enable();
		MyUILUtils.displayImage(imgUrl, image);
		
		RelativeLayout rl_x = (RelativeLayout) view.findViewById(R.id.rl_x);
		rl_x.setOnClickListener(view1 -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
	}
	
	
	
	/**
	 * 获取发货单基本信息
	 */
	public void getY_marketDatas(){
		// Asks for the bill detail of the host's mid, page 1 with up to 100 rows. The callback
		// fills the screen and then decides the delete permissions.
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveryDetail", mUser.rentid);
		paramats.setParameter("mid", logisticsInfoActivity.mid);
		
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 100;
		paramats.Pager = pager;
		ApiCaller2 apiCaller = new ApiCaller2(new GetY_marketDatas(getActivity()));
		apiCaller.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}
	
	private class GetY_marketDatas extends DefaultHttpCallback {

		public GetY_marketDatas(Context context) {
			super(context);
		}
		
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			// A null parse result leaves the screen unchanged. setHeadInfo runs before isDelSucess
			// because the creator match reads logisticsYHeadModle, which setHeadInfo sets.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue != null) {
				listHead = (List<LogisticsYHeadModle>) returnValue.getPersons("dtSalDelivery", LogisticsYHeadModle.class);
				//设置基本信息
				setHeadInfo();
				
				//判断是否有权限删除照片
				isDelSucess();
				
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	
	
	/**
	 * 设置头部基本信息
	 */
	public void setHeadInfo() {
		// An empty or null result leaves every view and the saved first row as they were.
		if(null != listHead && listHead.size() != 0) {
			
			logisticsYHeadModle = listHead.get(0);
			billId = logisticsYHeadModle.id;
			billNo = logisticsYHeadModle.docno;
			tv_name.setText(logisticsYHeadModle.customername);
			tv_time.setText(logisticsYHeadModle.datesstring);
			
			//客户地址信息
			tv_adress.setText(logisticsYHeadModle.address);
			
			//物流单号信息
			tv_logistivsNum.setText(logisticsYHeadModle.docno);
			
			//客户联系方式信息
			tv_linkTel.setText(logisticsYHeadModle.linkname + "  " + logisticsYHeadModle.telmobile);
			
			//物流运费
			tv_logisticsMoney.setText("¥" + logisticsYHeadModle.freightmoney);
			
			//代收货款
			tv_collectionMoney.setText("¥" + logisticsYHeadModle.behalfamt);
			
			//保价金额
			tv_dMoney.setText("¥" + logisticsYHeadModle.productprotectmoney);
			
			//物流公司名称
			tv_logisticsName.setText(logisticsYHeadModle.freightcompanyname);
			
			tv_phone.setText(logisticsYHeadModle.freightcompanphone);
			
			//件数
			tv_jianNums.setText(logisticsYHeadModle.packages);
			
			//商品总重量kg
			tv_weight.setText(logisticsYHeadModle.weight + " KG");
			
			//出货人名称
			tv_shippingName.setText(logisticsYHeadModle.businessmanname);
			
			//备注信息
			tv_remark.setText(logisticsYHeadModle.remark);
			
			//展示三个物流回执单图片
			MyUILUtils.displayImage(logisticsYHeadModle.freight_image, img_logistics);
			MyUILUtils.displayImage(logisticsYHeadModle.freight_image1, img_logistics1);
			MyUILUtils.displayImage(logisticsYHeadModle.freight_image2, img_logistics2);
			
			// Each delete icon is shown only when its slot holds an address.
			if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
				img_del1.setVisibility(View.VISIBLE);
			} else {
				img_del1.setVisibility(View.GONE);
			}
			
			if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
				img_del2.setVisibility(View.VISIBLE);
			} else {
				img_del2.setVisibility(View.GONE);
			}
			
			if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
				img_del3.setVisibility(View.VISIBLE);
			} else {
				img_del3.setVisibility(View.GONE);
			}
			
			// The add button is hidden only when all three slots are filled. One empty slot is
			// enough to show it.
			if(!(StringUtil.isEmpty(logisticsYHeadModle.freight_image) || 
					StringUtil.isEmpty(logisticsYHeadModle.freight_image1) ||
							StringUtil.isEmpty(logisticsYHeadModle.freight_image2))) {
				
				tv_addPic.setVisibility(View.GONE);
				
			} else {
				tv_addPic.setVisibility(View.VISIBLE);
			}
			
			if(datasInterface != null) {
				datasInterface.setDaras(logisticsYHeadModle);
			}
		}
		
	}
	


	
	
	
	
	/**
	  * 判断该用户是否有权限删除的权限
	 */
	public void isDelSucess() {
		// The flags are cleared first so that stale grants from an earlier load do not carry over.
		// The module right grants all three deletes. Without it, the bill's image list decides
		// each photo separately.
		isDelPic1 = false;
		isDelPic2 = false;
		isDelPic3 = false;
		
		BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_del_pic),
				new BaseActivity.CheckTight() {
					
					@Override
					public void sucess(String result) {
					
						isDelPic1 = true;
						isDelPic2 = true;
						isDelPic3 = true;
					}
					
					@Override
					public void failure(String reuslt) {
						//如果拿不到权限就请求图片集合
						getSalDeliveryActionGetDeliveryImgs();
					}
				});
	}
	
	
	
	/**
	 * 获取回执单信息
	 */
	public void getSalDeliveryActionGetDeliveryImgs(){
		// Fetches the bill's image records so the callback can match each one's creator against
		// the current user.
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.GetDeliveryImgs", mUser.rentid);
		paramats.setParameter("mid", logisticsInfoActivity.mid);
		
		ApiCaller2 apiCaller = new ApiCaller2(new GetSalDeliveryActionGetDeliveryImgs(getActivity()));
		apiCaller.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}

	private class GetSalDeliveryActionGetDeliveryImgs extends DefaultHttpCallback {

		public GetSalDeliveryActionGetDeliveryImgs(Context context) {
			super(context);

		}

		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			
			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if(returnValue != null) {
				// A record counts only when its creater equals mUser.userid; a missing creater is
				// treated as "". Its imgurl is checked against slot one, then slot two, then slot
				// three. The first match sets that slot's flag and stops, so one record unlocks at
				// most one slot.
				List<Map<String, Object>> dts = returnValue.getDataTableFieldValue("dt");

				if(dts != null && dts.size() != 0) {
					String creador;
					for(int i = 0;i < dts.size();i ++){
						
						creador = dts.get(i).get("creater") != null ? dts.get(i).get("creater").toString() : "";
						
						if(StringUtil.isSame(creador, mUser.userid)){
						
							//userid相同时判断图片地址
							if(!(logisticsYHeadModle == null)) {
								String imgurl;
								imgurl = dts.get(i).get("imgurl") != null ? dts.get(i).get("imgurl").toString() : "";
								if(StringUtil.isSame(imgurl, logisticsYHeadModle.freight_image)) { //图片地址与第一张效果图的地址相同
									//图片可删除
									isDelPic1 = true;
									
								} else if(StringUtil.isSame(dts.get(i).get("imgurl") != null ? dts.get(i).get("imgurl").toString() : "", logisticsYHeadModle.freight_image1)){
									//第二张照片与返回的图片地址相同，图片可删除
									isDelPic2 = true;
									
								} else {
									//第三张照片与返回的图片地址相同，图片可删除
									imgurl = dts.get(i).get("imgurl") != null ? dts.get(i).get("imgurl").toString() : "";
									if(StringUtil.isSame(imgurl, logisticsYHeadModle.freight_image2)) {
										isDelPic3 = true;
									}
								}
							}
						} 
					}
				}
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			HttpHelper.setHttpResponseFailedBottomTips(result);
		}
	}
	
	
	/**
	 * 保存回执单图片地址
	 */
	public void getSalDeliveryActionSaveDeliveryImgs(){
		// Joins each non-empty slot followed by a comma. With slots one and three filled as "a"
		// and "c", imgUrls becomes "a,c,"; with all three empty it is "". logisticsYHeadModle must
		// already be loaded.
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.SaveDeliveryImgs", mUser.rentid);
		paramats.setParameter("mid", logisticsInfoActivity.mid);

		//获取到关于回执单的url集合
		StringBuffer imgStrBuffer = new StringBuffer();
		if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
			String imageurlStr = StringUtil.parseEmpty(logisticsYHeadModle.freight_image);
			imgStrBuffer.append(imageurlStr);
			imgStrBuffer.append(",");
		}

		if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
			String imageurlStr = StringUtil.parseEmpty(logisticsYHeadModle.freight_image1);
			imgStrBuffer.append(imageurlStr);
			imgStrBuffer.append(",");
		}

		if(!StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
			String imageurlStr = StringUtil.parseEmpty(logisticsYHeadModle.freight_image2);
			imgStrBuffer.append(imageurlStr);
			imgStrBuffer.append(",");
		}
		
		paramats.setParameter("imgUrls", imgStrBuffer.toString());
		
		ApiCaller2 apiCaller = new ApiCaller2(new GetSalDeliveryActionSaveDeliveryImgs(getActivity()));
		apiCaller.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}

	private class GetSalDeliveryActionSaveDeliveryImgs extends DefaultHttpCallback {

		public GetSalDeliveryActionSaveDeliveryImgs(Context context) {
			super(context);

		}

		/**
		 * A save that parses is followed by a full reload, which redraws the slots and recomputes
		 * the delete flags.
		 */
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			
			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if(returnValue != null) {
				
				//成功后重新请求页面数据
				getY_marketDatas();
			}
		}
		
		@Override
		public void onResponseFailed(String result) {
			HttpHelper.setHttpResponseFailedBottomTips(result);
			dismissLoadDialog();
		}
	}
	
	
	/**
	 * 上传图片
	 * @param picPath
	 */
	public void getHttpImageListSeeUrlOnly(String picPath){
		// Compresses the photo at picPath, then posts the compressed file as a multipart upload.
		// If the compressed file is null, the dialog is closed and a toast is shown instead.
		// Nothing runs when mUser is null.
		showLoadDialog("正在上传列表图片...");
		if (mUser != null) {
			try {
				ImageselectorUtils.getInstence();
				ImageselectorUtils.lunBanPressTo(getActivity(), picPath, new ImageselectorUtilsSucess() {

					@Override
					public void sucess(File fiel) {
						if(fiel == null) {
							dismissLoadDialog();
							ToastUtil.showToast(getActivity(), "压缩文件不存在!");
							return;
						}
						ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallbackOnly(getActivity()));
						MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(getActivity()));
						entity.setFileField(fiel);
						entity.setFileFieldName(fiel.getName());
						apiCaller.call(entity, getActivity());
					}
				
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	class AddUserPhotoListSeeCallbackOnly extends DefaultHttpCallback {

		public AddUserPhotoListSeeCallbackOnly(Context context) {
			super(context);
		}

		/**
		 * The loading dialog closes as soon as the request is prepared, not when it finishes.
		 */
		@Override
		public void onRequestPrepared() {
			dismissLoadDialog();
		}

		@Override
		public void onResponseSuccess(String result) {
			if (fileListSeeUrlOnly != null) {
				fileListSeeUrlOnly.delete();
			}
			
			// The returned string is stored in the first empty slot. If all three are full, it is
			// dropped, but the save still runs with the current slots.
			if(StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
				logisticsYHeadModle.freight_image = result;
			} else if(StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
				logisticsYHeadModle.freight_image1 = result;
			} else if(StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
				logisticsYHeadModle.freight_image2 = result;
			}
			
			dismissLoadDialog();
			//上传完后才能调用保存方式
			getSalDeliveryActionSaveDeliveryImgs();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			if (fileListSeeUrlOnly != null) {
				fileListSeeUrlOnly.delete();
			}

			ToastUtil.showmToast(getActivity(), "上传失败,请重试", Toast.LENGTH_LONG);
		}
	}
	
	
	
	/**
	 * 多次上传图片
	 * @param picPath 开始上传的位置，-1表示继续上传当前位置
	 */
	public void getHttpImageListSeeUrl(int picPath){
		// A non-negative start resets the cursor, and -1 continues from pag. The dialog is shown
		// only for an explicit start, because pag never equals -1.
		if(picPath != -1) {
			pag = picPath;
		}
		if (pag == picPath) {
			showLoadDialog("正在上传列表图片...");
		}

		if (mUser != null) {
			try {
				ImageselectorUtils.getInstence();
				// Uploads fileNamesPic at index pag. A null compressed file closes the dialog and
				// ends the batch without resetting pag.
				ImageselectorUtils.lunBanPressTo(getActivity(), fileNamesPic.get(pag), new ImageselectorUtilsSucess() {

					@Override
					public void sucess(File fiel) {
						if(fiel == null) {
							dismissLoadDialog();
							ToastUtil.showToast(getActivity(), "压缩文件不存在!");
							return;
						}
						ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getActivity()));
						MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(getActivity()));
						entity.setFileField(fiel);
						entity.setFileFieldName(fiel.getName());
						apiCaller.call(entity, getActivity());
					}
				
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

		public AddUserPhotoListSeeCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			dismissLoadDialog();
		}

		@Override
		public void onResponseSuccess(String result) {
			if (fileListSeeUrl != null) {
				fileListSeeUrl.delete();
			}
			
			// With two picks, start(0) uploads index 0; its success fills the first empty slot,
			// pag becomes 1, and 1 != 2, so (-1) uploads index 1. That success makes pag 2, equal
			// to the size, so pag goes back to 0 and one save runs for the whole batch.
			if(StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
				logisticsYHeadModle.freight_image = result;
			} else if(StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
				logisticsYHeadModle.freight_image1 = result;
			} else if(StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
				logisticsYHeadModle.freight_image2 = result;
			}

			pag++;

			if (pag == fileNamesPic.size()) {
				pag = 0;
				dismissLoadDialog();
				
				//多张图片上传完成后再调用保存接口
				getSalDeliveryActionSaveDeliveryImgs();
			} else {
				getHttpImageListSeeUrl(-1);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			if (fileListSeeUrl != null) {
				fileListSeeUrl.delete();
			}

			// A failed upload ends the batch. Photos already uploaded stay in their slots but are
			// not saved, and the next batch starts at index 0.
			pag = 0;
			dismissLoadDialog();
			ToastUtil.showmToast(getActivity(), "上传失败,请重试", Toast.LENGTH_LONG);
		}
	}
	
	
	
	/**
	 * 在这里做图片返回后的业务处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the camera result and needs a non-empty fileTemp. Request code 1002
		// carries the album picks under "select_result".
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			if(!StringUtil.isEmpty(fileTemp)) {
				//图片返回,上传图片，获取图片地址
				getHttpImageListSeeUrlOnly(fileTemp);
			}
		} else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			if (null != data) {
				fileNamesPic = data.getStringArrayListExtra("select_result");
				// Counts the empty slots. For example, with only slot one filled, pThree is 2;
				// picking three photos then shows "at most 2" and uploads nothing.
				int pThree = 0; //还可添加的图片数
				if(StringUtil.isEmpty(logisticsYHeadModle.freight_image)) {
					pThree++;
				}
				
				if(StringUtil.isEmpty(logisticsYHeadModle.freight_image1)) {
					pThree++;
				}
				
				if(StringUtil.isEmpty(logisticsYHeadModle.freight_image2)) {
					pThree++;
				}
				
				if(fileNamesPic != null && fileNamesPic.size() != 0) {
					if(fileNamesPic.size() > pThree) {
						ToastUtil.showToast("最多只能选择" + pThree + "张哦！");
						return;
					}
					
					if(fileNamesPic != null && fileNamesPic.size() != 0) {
						getHttpImageListSeeUrl(0);
					} else {
						ToastUtil.showToast("还没选择任何图片！");
					}
					
				} else {
					ToastUtil.showToast("还没选择任何图片！");
				}
			}
		} 
	}
	
	
	
	
	/**
	 * Implemented by whoever needs the loaded first row; setHeadInfo calls it after every
	 * successful load.
	 */
	public interface DatasInterface {
		
		public void setDaras(LogisticsYHeadModle logisticsYHeadModle);
	}
	
	public void setDatasInterface(DatasInterface datasInterface) {
		this.datasInterface = datasInterface;
	}

	public String getBillId() {
		return billId;
	}

	public String getBillNo() {
		return billNo;
	}
	
}
