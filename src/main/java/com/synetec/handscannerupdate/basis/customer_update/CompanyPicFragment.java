/*
 * Shows and edits a customer's photos in five categories, each a horizontal strip with its own
 * list and CompanyPicAdapter. Opening the view loads every image for cusId from the ERP service
 * and sorts the rows into the lists by server type code. Tapping a strip's first cell adds photos
 * by camera or gallery; onActivityResult then compresses and uploads the files one at a time,
 * collects the returned URLs, saves them to that category in one request and reloads. Deleting a
 * photo, or returning from the viewer with result 11, also reloads. The field type carries the
 * tapped category across these asynchronous steps.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyPicFragment extends BaseFragment implements CompanyPicAdapter.OnClickDelAndLook{

	HorizontalListView hLv_businessLicense,hLv_doorHeaderPic,hLv_company,hLv_business,hLv_interiorPic;
	View view;  Activity activity;

	/**
	 * The lists are only ever cleared and refilled in place, never reassigned, and they are the
	 * lists handed to the adapters built in initView.
	 */
	List<PicUrlHttpOrFileModle> mListBusinessLicense=new ArrayList<PicUrlHttpOrFileModle>();
	List<PicUrlHttpOrFileModle> mListDoorHeaderPic=new ArrayList<PicUrlHttpOrFileModle>();
	List<PicUrlHttpOrFileModle> mListCompany=new ArrayList<PicUrlHttpOrFileModle>();
	List<PicUrlHttpOrFileModle> mListBusiness=new ArrayList<PicUrlHttpOrFileModle>();
	List<PicUrlHttpOrFileModle> mListInteriorPic=new ArrayList<PicUrlHttpOrFileModle>();
	CompanyPicAdapter companyPicAdapterBusinessLicense, companyPicAdapterDoorHeaderPic,companyPicAdapterCompany,companyPicAdapterBusiness,companyPicAdapterInteriorPic;

	public String cusId;//客户ID
	/**
	 * Adapter category code (1 to 5) of the last add, view or delete tap. It is read later by the
	 * gallery count check and by getCustomerActionSaveCustomerImage, after the callbacks have
	 * finished.
	 */
	int type;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so initView, and with it the first image load, runs only
		// once per fragment instance.
		if (view==null) {
			view = LayoutInflater.from(activity).inflate(R.layout.fragment_company_pic, null);
			initView();
		}else {
			// A cached view can still be attached to its old container, and returning it while it
			// has a parent would fail when it is added again, so it is detached first.
			if(view.getParent()!=null)
				((ViewGroup)view.getParent()).removeView(view);
		}
		return view;
	}

	public void initView() {
		//营业执照
		hLv_businessLicense= (HorizontalListView)view.findViewById(R.id.hLv_businessLicense);
		hLv_doorHeaderPic= (HorizontalListView)view.findViewById(R.id.hLv_doorHeaderPic);
		hLv_company= (HorizontalListView)view.findViewById(R.id.hLv_company);
		hLv_business= (HorizontalListView)view.findViewById(R.id.hLv_business);
		hLv_interiorPic= (HorizontalListView)view.findViewById(R.id.hLv_interiorPic);
		
		// The adapter codes are 1 business licence, 2 company, 3 business, 4 interior and 5 door
		// header. The server uses other codes (0, 3, 2, 4, 1 in the same order), and loading and
		// saving translate between the two.
		companyPicAdapterBusinessLicense=new CompanyPicAdapter(activity, mListBusinessLicense,1);
		companyPicAdapterDoorHeaderPic=new CompanyPicAdapter(activity, mListDoorHeaderPic,5);
		companyPicAdapterCompany=new CompanyPicAdapter(activity, mListCompany,2);
		companyPicAdapterBusiness=new CompanyPicAdapter(activity, mListBusiness,3);
		companyPicAdapterInteriorPic=new CompanyPicAdapter(activity, mListInteriorPic,4);
		
		hLv_businessLicense.setAdapter(companyPicAdapterBusinessLicense);
		hLv_doorHeaderPic.setAdapter(companyPicAdapterDoorHeaderPic);
		hLv_company.setAdapter(companyPicAdapterCompany);
		hLv_business.setAdapter(companyPicAdapterBusiness);
		hLv_interiorPic.setAdapter(companyPicAdapterInteriorPic);

		companyPicAdapterBusinessLicense.setOnClickDelAndLook(this);
		companyPicAdapterDoorHeaderPic.setOnClickDelAndLook(this);
		companyPicAdapterCompany.setOnClickDelAndLook(this);
		companyPicAdapterBusiness.setOnClickDelAndLook(this);
		companyPicAdapterInteriorPic.setOnClickDelAndLook(this);

		// Each strip is as wide as the window and a quarter of that tall, for example 1080 px wide
		// gives 270 px high.
		hLv_businessLicense.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(activity), LayoutParamentUtils.getWindowParamentWidth(activity)/4));
		hLv_doorHeaderPic.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(activity), LayoutParamentUtils.getWindowParamentWidth(activity)/4));
		hLv_company.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(activity), LayoutParamentUtils.getWindowParamentWidth(activity)/4));
		hLv_business.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(activity), LayoutParamentUtils.getWindowParamentWidth(activity)/4));
		hLv_interiorPic.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(activity), LayoutParamentUtils.getWindowParamentWidth(activity)/4));
		// The request sends cusId, so getTopParamt has to be called before the view is first
		// created, otherwise customerId is sent as null.
		getCustomerActionGetCustomerImage();
	}


	/**
	 * 删除图片的接口
	 *
	 */
	@Override
	public void delPic(final int position,final int type) {
		// The button labelled "确定" is wired as the cancel button and performs the delete, while
		// the button labelled "取消" is the confirm button and only closes the dialog.
		new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("确定删除此照片?")
				.setCancelText("确定")
				.setConfirmText("取消")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Stored so the shared type field matches the strip whose photo is being
						// deleted.
						CompanyPicFragment.this.type=type;
						PicUrlHttpOrFileModle picUrlHttpOrFileModle;
						// Adapter position 0 is the add cell, so photo n sits at position n and
						// index n-1 in its list. An unknown type falls back to the business
						// licence list.
						switch (type) {
							case 1:
								picUrlHttpOrFileModle=mListBusinessLicense.get(position-1);
								break;
							case 2:
								picUrlHttpOrFileModle=mListCompany.get(position-1);
								break;
							case 3:
								picUrlHttpOrFileModle=mListBusiness.get(position-1);
								break;
							case 4:
								picUrlHttpOrFileModle=mListInteriorPic.get(position-1);
								break;
							case 5:
								picUrlHttpOrFileModle=mListDoorHeaderPic.get(position-1);
								break;
							default:
								picUrlHttpOrFileModle=mListBusinessLicense.get(position-1);
								break;
						}
						// The list is not changed here; the strip updates only when the delete
						// succeeds and the follow-up reload refills every list.
						getCustomerActionDelCustomerImage(picUrlHttpOrFileModle.id);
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
	}

	/**
	 * Built once on the first add tap and reused after that. Its callback does not capture the
	 * category, because the upload path reads the type field instead.
	 */
	SelectPicPopupWindow01 menuWindow;
	/**
	 * 查看图片的接口
	 *
	 */
	@Override
	public void lookPic(View v, int position, int type) {
		this.type = type;
		// Position 0 is the add cell and starts picking new photos. Any other position opens the
		// viewer on the existing photo at index position-1.
		if(position==0){
			switch (type) {
				case 1:
					if(mListBusinessLicense.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
				case 2:
					if(mListCompany.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
				case 3:
					if(mListBusiness.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
				case 4:
					if(mListInteriorPic.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
				case 5:
					if(mListDoorHeaderPic.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
				default:
					if(mListBusinessLicense.size()>=6){
						ToastUtil.showToast(activity, "最多只允许上传6张");
						return;
					}
					break;
			}
			// Any strip already holding 6 photos stops here, before the picker is shown.
			if(menuWindow==null){
				menuWindow = new SelectPicPopupWindow01(activity, 6, new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {
						if(position==0){
							// The one-element array is a mutable counter the anonymous listener
							// can change, so the camera opens only on the first permission grant
							// even if the listener is called again.
							final int[] sucessT = {0};
							PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
								@Override
								public void onHasPermission(String permissionType) {
									sucessT[0]++;
									if(sucessT[0]==1) {
										// The timestamp gives each capture its own file name.
										// fileTemp keeps the path so that onActivityResult can
										// upload it after the camera returns.
										String fileName1 = "img_" + System.currentTimeMillis() + ".jpg";
										fileTemp = ImageUtil.takePhoto(activity, fileName1);
									}
								}
							});
						}else{
							int[] sucessTT = {0};
							PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
								@Override
								public void onHasPermission(String permissionType) {
									sucessTT[0]++;
									// The gallery always allows up to 6 picks. The limit counting
									// existing photos is applied only when the selection returns
									// in onActivityResult.
									if(sucessTT[0]==1)
										ImageselectorUtils.getInstence().showImageSelector(activity, 6);
								}
							});
						}
					}
					@Override
					public void failue() {

					}
				});
			}
			menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else{
			// The viewer gets the whole list of the tapped category, the customer ID and the
			// tapped index. It reports changes back through request code 101.
			Intent intent = new Intent(activity, ImageDisposeActivity.class);
			switch (type) {
				case 1:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListBusinessLicense);
					break;
				case 2:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListCompany);
					break;
				case 3:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListBusiness);
					break;
				case 4:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListInteriorPic);
					break;
				case 5:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListDoorHeaderPic);
					break;
				default:
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mListBusinessLicense);
					break;
			}
			intent.putExtra("isCompanyPic", true);
			intent.putExtra("isCompanyCusId", cusId);
			intent.putExtra("selectPosition", position-1);
			startActivityForResult(intent, 101);
		}
	}


	/**
	 * Absolute path of the last camera capture. It is empty until a photo is taken.
	 */
	String fileTemp="";//拍摄照片返回路径
	/**
	 * Local files queued for upload; pag indexes the one currently being sent.
	 */
	List<String> mListPicUrlFile=new ArrayList<String>();//上传多张图片SDcard路径
	/**
	 * Server URLs returned by the uploads so far, collected until every queued file is done.
	 */
	List<String> mListPicUrlHttp = new ArrayList<>();

	/**
	 * Compresses and uploads one file, mListPicUrlFile[pag]. The upload callback calls this method
	 * again for the next index, so the files go strictly one after another.
	 */
	public void getHttpImageListSeeUrl() {
		// The loading dialog is shown only for the first file of a batch, not once for each file.
		if(pag==0)
			showLoadDialog("正在上传图片...");
		// With no logged-in user nothing is compressed or sent, and the loading dialog opened
		// above stays showing.
		if (mUser != null) {
			try {
				ImageselectorUtils.getInstence();
				// Compression reports its result asynchronously. A null file ends the batch with a
				// message and nothing is uploaded.
				ImageselectorUtils.lunBanPressTo(activity, mListPicUrlFile.get(pag), new ImageselectorUtilsSucess() {
					@Override
					public void sucess(File file) {
						if (file == null) {
							dismissLoadDialog();
							ToastUtil.showToast(activity,"压缩文件不存在!");
							return;
						}
						// The compressed file goes as a multipart form to the upload URL. The
						// response body is taken to be the stored image's URL.
						ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(activity.getApplicationContext()));//保存之前先提交图片
						MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(activity));
						entity.setFileField(file);
						entity.setFileFieldName(file.getName());
						apiCaller.call(entity,activity);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**图片上传**/
	class AddUserPhotoListSeeCallback	extends DefaultHttpCallback {
		public AddUserPhotoListSeeCallback(Context context) {
			super(context);
		}

		@Override
		public void onRequestPrepared() {
			dismissLoadDialog();
			pag = 0;
		}

		@Override
		public void onResponseSuccess(String result) {
			// fileListSeeUrl is deleted only when it has been set, which it is not anywhere in
			// this class.
			if(fileListSeeUrl!=null)fileListSeeUrl.delete();
			String urlPic=result;
			mListPicUrlHttp.add(urlPic);
			pag++;
			// For example, with 3 queued files the first two responses raise pag to 1 and 2 and
			// upload the next file. The third raises pag to 3, which equals the size, so pag is
			// reset and all URLs are saved in one request.
			if(pag==mListPicUrlFile.size()){
				pag = 0;
				dismissLoadDialog();
				getCustomerActionSaveCustomerImage();
			}else{
				getHttpImageListSeeUrl();
			}
		}
		@Override
		public void onResponseFailed(String result) {
			// A failed file ends the whole batch. URLs already collected stay in mListPicUrlHttp
			// until the next save clears them.
			dismissLoadDialog();
			if(fileListSeeUrl!=null)
				fileListSeeUrl.delete();
			pag = 0; dismissLoadDialog();
			ToastUtil.showmToast(activity, "上传失败,请重试", Toast.LENGTH_LONG);
		}
	};

	/**
	 * Sets the customer whose images are loaded, saved and deleted. It must be called before the
	 * view is created.
	 */
	public void getTopParamt(String cusId){
    	this.cusId=cusId;
    }
	/**
	 * 获取客户图片
	 */
	public void getCustomerActionGetCustomerImage() { 
		showLoadDialog();
		// "0" is sent as rentid when no user is logged in.
		Paramats paramats = new Paramats("CustomerAction.GetCustomerImage", mUser != null ? mUser.rentid : "0");
		paramats.setParameter("customerId", cusId);
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetCustomerActionGetCustomerImage(activity));
		apiCaller2.entrace(Constant.getErpUrl(activity),  paramats, activity, false);
	}
	private class GetCustomerActionGetCustomerImage extends DefaultHttpCallback {
		public GetCustomerActionGetCustomerImage(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			CompanyPicFragment.this.dismissLoadDialog();
			// All five lists are emptied before parsing, so a reload replaces the shown photos
			// instead of adding to them.
			mListBusinessLicense.clear();
			mListDoorHeaderPic.clear();
			mListCompany.clear();
			mListBusiness.clear();
			mListInteriorPic.clear();
			ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
			List<CompanyPicModle> persons = mRv.getPersons("table", CompanyPicModle.class);
			if(persons!=null&&persons.size()!=0){
				for (int i = 0; i < persons.size(); i++) {
					CompanyPicModle companyPicModle=persons.get(i);
					// Rows without a URL are skipped. Server type codes other than 0 to 4 match no
					// case, so those rows are dropped.
					if(!StringUtil.isEmpty(companyPicModle.url)){
						switch (companyPicModle.type){
							case "1":
								PicUrlHttpOrFileModle modle=new PicUrlHttpOrFileModle();
								modle.picUrlHttp=companyPicModle.url;modle.id=companyPicModle.id;
								mListDoorHeaderPic.add(modle);
								break;
							case "2":
								PicUrlHttpOrFileModle modle2=new PicUrlHttpOrFileModle();
								modle2.picUrlHttp=companyPicModle.url;
								modle2.id=companyPicModle.id;
								mListBusiness.add(modle2);
								break;
							case "3":
								PicUrlHttpOrFileModle modle3=new PicUrlHttpOrFileModle();
								modle3.picUrlHttp=companyPicModle.url;
								modle3.id=companyPicModle.id;
								mListCompany.add(modle3);
								break;
							case "4":
								PicUrlHttpOrFileModle modle4=new PicUrlHttpOrFileModle();
								modle4.picUrlHttp=companyPicModle.url;
								modle4.id=companyPicModle.id;
								mListInteriorPic.add(modle4);
								break;
							case "0":
								PicUrlHttpOrFileModle modle5=new PicUrlHttpOrFileModle();
								modle5.picUrlHttp=companyPicModle.url;
								modle5.id=companyPicModle.id;
								mListBusinessLicense.add(modle5);
								break;
						}
					}
				}
			}
			// Every adapter is refreshed, because any category may have changed after a reload.
			companyPicAdapterBusinessLicense.notifyDataSetChanged();
			companyPicAdapterDoorHeaderPic.notifyDataSetChanged();
			companyPicAdapterCompany.notifyDataSetChanged();
			companyPicAdapterBusiness.notifyDataSetChanged();
			companyPicAdapterInteriorPic.notifyDataSetChanged();
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			mListBusinessLicense.clear();
			mListDoorHeaderPic.clear();
			mListCompany.clear();
			mListBusiness.clear();
			mListInteriorPic.clear();
		}
	}


	/**
	 * 添加图片
	 */
	public void getCustomerActionSaveCustomerImage() {
		showLoadDialog();
		Paramats paramats = new Paramats("CustomerAction.SaveCustomerImage", mUser != null ? mUser.rentid : "0");
		paramats.setParameter("customerId", cusId);
		// Translates the adapter code to the server code. A type outside 1 to 5 leaves it as an
		// empty string.
		String type1="";
		switch (type){
			case 1:type1="0";break;
			case 2:type1="3";break;
			case 3:type1="2";break;
			case 4:type1="4";break;
			case 5:type1="1";break;
		}
		paramats.setParameter("type", type1);
		// Joins the uploaded URLs with commas and no trailing comma, for example [a, b, c] becomes
		// "a,b,c". One URL is sent with no comma.
		StringBuffer stringBuffer=new StringBuffer();
		for (int i = 0; i < mListPicUrlHttp.size(); i++) {
			stringBuffer.append(mListPicUrlHttp.get(i));
			if(i!=(mListPicUrlHttp.size()-1))
				stringBuffer.append(",");
		}
		paramats.setParameter("url", stringBuffer.toString());
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetCustomerActionSaveCustomerImage(activity));
		apiCaller2.entrace(Constant.getErpUrl(activity),  paramats, activity, false);
	}
	private class GetCustomerActionSaveCustomerImage extends DefaultHttpCallback {
		public GetCustomerActionSaveCustomerImage(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			CompanyPicFragment.this.dismissLoadDialog();
			ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
			// The URLs are cleared whether or not the save succeeds, so the next batch starts with
			// none. On success the reload then shows the saved photos.
			mListPicUrlHttp.clear();
			getCustomerActionGetCustomerImage();
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			mListPicUrlHttp.clear();
			// The server's Message text is shown only when there is a response body to parse.
			if(result!=null){
				ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
				ToastUtil.showmToast(activity, mRv.Message);
			}
		}
	}
	
	/**
	 * 删除图片
	 */
	public void getCustomerActionDelCustomerImage(final String imgId) {
		// Removes one image by its server id. On success the callback reloads all categories.
		showLoadDialog();
		Paramats paramats = new Paramats("CustomerAction.DelCustomerImage", mUser != null ? mUser.rentid : "0");
		paramats.setParameter("customerId", cusId);
		paramats.setParameter("imgId", imgId);
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetCustomerActionDelCustomerImage(activity));
		apiCaller2.entrace(Constant.getErpUrl(activity),  paramats, activity, false);
	}
	private class GetCustomerActionDelCustomerImage extends DefaultHttpCallback {
		public GetCustomerActionDelCustomerImage(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String result) {
			CompanyPicFragment.this.dismissLoadDialog();
			ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
			getCustomerActionGetCustomerImage();
		}
		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			mListPicUrlHttp.clear();
			if(result!=null){
				ReturnValue mRv = GsonUtil.getPerson(result, ReturnValue.class);
				ToastUtil.showmToast(activity, mRv.Message);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is treated as the camera result. The photo is uploaded only if fileTemp
		// holds a path.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {//拍照返回的图片
			if(!StringUtil.isEmpty(fileTemp)){
				// The queue is replaced by the single new photo, so files from an earlier batch
				// are never sent again.
				mListPicUrlFile.clear();
				mListPicUrlFile.add(fileTemp);
				getHttpImageListSeeUrl();
			}
		}else if(requestCode==1002&&resultCode==Activity.RESULT_OK&&data!=null){
			//多张图地址返回List
			if(data!=null){
				// The gallery returns its paths under "select_result". They replace the queue,
				// which is then checked against the per-category limit.
				mListPicUrlFile.clear();
				List<String> mSelectPath = data.getStringArrayListExtra("select_result");
				for (int i = 0; i < mSelectPath.size(); i++) {
					mListPicUrlFile.add(mSelectPath.get(i));
				}
				switch (type)
				{
					case 1:

						// The limit counts existing plus new photos, for example 4 shown plus 3
						// picked is 7, which is over 6, so the whole selection is dropped and
						// nothing is uploaded.
						if((mListBusinessLicense.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
					case 2:
						if((mListCompany.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
					case 3:
						if((mListBusiness.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
					case 4:
						if((mListInteriorPic.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
					case 5:
						if((mListDoorHeaderPic.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
					default:
						if((mListBusinessLicense.size()+mListPicUrlFile.size())>6){
							ToastUtil.showToast(activity, "最多只允许上传6张");
							mListPicUrlFile.clear();
							return;
						}
						break;
				}

				getHttpImageListSeeUrl();
			}
		}else if(requestCode==101&&resultCode==11&&data!=null){
			// The viewer signals a change with result code 11, and all categories are reloaded
			// from the server.
			getCustomerActionGetCustomerImage();
		}
	}

	/**
	 * Index of the file in mListPicUrlFile that is being uploaded. It is 0 at the start of every
	 * batch.
	 */
	int pag;
	/**
	 * Only deleted after an upload response, and only when it is not null.
	 */
	File fileListSeeUrl;
}
