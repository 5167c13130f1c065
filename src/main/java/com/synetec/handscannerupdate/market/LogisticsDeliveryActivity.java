/*
 * Collects shipment details (waybill number, carrier, fees, parcel count, weight, sender, remark
 * and a waybill photo) for one or several sales delivery records passed in the launching intent,
 * then saves them or saves and audits them through the ERP endpoint. onCreate reads the intent
 * extras, init binds the views and pre-fills the form, and a carrier picker opens when more than
 * one candidate carrier is found. Values arrive by typing, PDA or Bluetooth scans, the camera
 * scanner, history search screens, fuzzy search dialogs and photo capture or gallery pick, all
 * routed back through onActivityResult or listeners. On submit, a local photo is first compressed
 * and uploaded so that its returned URL fills freight_image, then the save or audit request sends
 * the form with a JSON array of selected record ids and finishes with RESULT_OK on success. The
 * isButtonClick flag blocks a second submit until a callback or an error sets it back to true.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03.ClickInemListener;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.adapt.MyLogisticsDeliveryAdapter;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.LogisticsParamt;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Form state lives in the fields below; the views show what the user sees, while wuLiuId,
 * faHuoYuanId, freight_image, fileName and str_daiShouJinEr hold the values that are sent but not
 * fully shown.
 */
public class LogisticsDeliveryActivity extends BaseActivity {
	EditText et_wuLiuHao;//物流单号
	TextView tv_wuLiuName;//物流公司
	EditText et_wuLiuPhone;//物流电话
	EditText et_wuLiuFeiYong;//物流费用
	EditText et_daiShouJinEr;//代收金额
	EditText et_yunFei;//运费
	EditText et_jianNums;//件数
	EditText et_allZhongLiang;//总重量
	TextView tv_faHuoYuan;//发货员
	EditText et_remark;//备注
	TextView tv_keDaiShou;//可代收金额
	ImageView	img_logistics; //物流面单图片
	TextView tv_mianDan;
	String wuLiuDocno="";
	String wuLiuName="";
	/**
	 * Carrier id sent as logisticsId; set from a record, the intent extras, the picker dialog, the
	 * history screen or the fuzzy search.
	 */
	String wuLiuId="";
	String wuLiuPhone="";
	String wuLiuFei="";
	String daiShouFei="";
	String daiDianFei="";
	String nums="";
	String weight="";
	String faHuoYuan="";
	/**
	 * Sender user id sent as sendUserId; kept in step with the name shown in tv_faHuoYuan by every
	 * path that sets that name.
	 */
	String faHuoYuanId="";
	/**
	 * Local path of a newly taken or picked waybill image; a non-empty value makes a submit upload
	 * the image before saving or auditing.
	 */
	String fileName = "";
	ImageView img_delete;
	  /**
	   * Carrier passed by the caller, used as the fallback when a record has no carrier and as one
	   * of the picker candidates.
	   */
	  private String logistid;
	  private String logistname;
	  private String logisttel;
	  // 物流返回参数
	  public static final String LOGIS_ID = "LOGIS_ID";
	  /**
	   * Extra keys for the fallback carrier's name and phone; LOGIS_ID above is the key for its
	   * id.
	   */
	  public static final String LOGIS_NAME = "LOGIS_NAME";
	  public static final String LOGIS_TEL = "LOGIS_TEL";
	  String customerId;
	  String customerName;
	  /**
	   * Customer id and name are sent with every save or audit, and the name is also shown in the
	   * title.
	   */
	  public static final String CUSTOMERID = "CUSTOMERID";
	  public static final String CUSTOMERNAME = "CUSTOMERNAME";

	RelativeLayout rl_mianDan;
	/**
	 * type comes from TYPE_KEY (default 0); 2 with a DATA_KEY record means editing that one
	 * record, and type is later passed as the tag that decides which record ids are sent.
	 */
	public static final String TYPE_KEY = "type";
	public static final String ALL_DATA_KEY = "allData";
	public static final String DATA_KEY = "data";
	int type;
	/**
	 * All records from the list screen; the ones with isCheck set are the ones this form applies
	 * to when type is 1.
	 */
	List<LogisticsD_InfoModle> mList;
	/**
	 * Single record for the edit case; when it is null a carrier picker may be shown.
	 */
	LogisticsD_InfoModle mData;
	SelectPicPopupWindow03 menuWindow03;
	TextView ok;
	TextView shenHeFaYun;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_delivery);
		// Every extra must be read before init, because init fills the form from mList, mData and
		// the fallback carrier.
		type = getIntent().getIntExtra(TYPE_KEY, 0);
		mList=(List<LogisticsD_InfoModle>) getIntent().getSerializableExtra(ALL_DATA_KEY);
		mData=(LogisticsD_InfoModle)getIntent().getSerializableExtra(DATA_KEY);
		logistid=getIntent().getStringExtra(LOGIS_ID);
		logistname=getIntent().getStringExtra(LOGIS_NAME);
		logisttel=getIntent().getStringExtra(LOGIS_TEL);
		customerId=getIntent().getStringExtra(CUSTOMERID);
		customerName=getIntent().getStringExtra(CUSTOMERNAME);
		init();
		// Without a single record the candidate carriers are gathered; the picker is only worth
		// showing when more than one distinct carrier remains, otherwise init's values stand.
		if (mData == null) {
			if (setLogisticsName().size()>1) {
				initDialog();
			}
		}
	}
	 /**
	  * Binds views, pre-fills the form and installs every click handler; it must run after the
	  * intent extras are read in onCreate.
	  */
	 private void init() {
		 if (!StringUtil.isEmpty(customerName)) {
			 ((TextView)findViewById(com.mj_library.R.id.tv_title)).setText("填写物流发运单("+customerName+")");
		 }else{
			 ((TextView)findViewById(com.mj_library.R.id.tv_title)).setText("填写物流发运单");
		 }
		 
		 // Back simply finishes without a result, so the caller sees no RESULT_OK.
		 findViewById(com.mj_library.R.id.rl_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});  
		et_wuLiuHao=	(EditText)findViewById(R.id.wuLiuHao);
		tv_wuLiuName=(TextView)findViewById(R.id.wuLiuName);		
		et_wuLiuPhone=(EditText)findViewById(R.id.wuLiuPhone);			 	
		et_wuLiuFeiYong=	(EditText)findViewById(R.id.wuLiuFeiYong);	
		et_daiShouJinEr=(EditText)findViewById(R.id.daiShouJinEr);
		et_yunFei=	(EditText)findViewById(R.id.yunFei);
		et_jianNums=(EditText)findViewById(R.id.jianNums);
		et_allZhongLiang=(EditText)findViewById(R.id.allZhongLiang);
		tv_faHuoYuan=(TextView)findViewById(R.id.faHuoYuan);
		et_remark=(EditText)findViewById(R.id.remark);
		RelativeLayout rl_searchWuLiu=	(RelativeLayout)findViewById(R.id.rl_searchWuLiu);
		RelativeLayout rl_searchFaHuo=	(RelativeLayout)findViewById(R.id.rl_searchFaHuo);
		tv_keDaiShou=	(TextView)findViewById(R.id.keDaiShou);
		rl_mianDan=(RelativeLayout)findViewById(R.id.rl_mianDan);
		tv_mianDan=(TextView)findViewById(R.id.tv_mianDan);
		img_logistics=(ImageView)findViewById(R.id.img_logistics);
		img_delete=(ImageView)findViewById(R.id.img_delete);
		ok=(TextView)findViewById(R.id.ok);
		 shenHeFaYun=(TextView)findViewById(R.id.shenHeFaYun);
		 // Audit container, hidden together with the save button when the record's flag is "1".
		 llAudit=findViewById(R.id.ll_audit);//审核
		// Editing a single record fills the form directly from it.
		if (type==2&&mData!=null) {
			  fillData(mData);
		}else {
			// isTrue stays true only while the first checked record has a non-empty sddocno and
			// every later checked record has the same sddocno; e.g. checked records with sddocno
			// A, A fill the form from the first one, while A, B (or an empty first sddocno) fall
			// back to defaults.
			boolean isTrue=true;
			LogisticsD_InfoModle mtemp=null;
			for (int i = 0; mList != null && i < mList.size(); i++) {
				LogisticsD_InfoModle mTemp=mList.get(i);
				if (mTemp.isCheck) {
					if (mtemp==null) {
						mtemp=mTemp;
						if (StringUtil.isEmpty(mTemp.sddocno)) {
							isTrue=false;
						}
					}
					else {
						if(isTrue&&!mtemp.sddocno.equals(mTemp.sddocno)){
							isTrue=false;
						}
					}
				}
			}
			// Default form for mixed or blank sddocno: fallback carrier, current user as sender,
			// no photo and freight "0".
			if (!isTrue) {
				wuLiuId=logistid;
				tv_wuLiuName.setText(StringUtil.parseEmpty(logistname));
				et_wuLiuPhone.setText(StringUtil.parseEmpty(logisttel));
				tv_faHuoYuan.setText(mUser.username);
				faHuoYuanId=mUser.userid;
				freight_image = "";
				bmp = null;
				 fileName = "";
				img_delete.setVisibility(View.GONE);
				et_wuLiuFeiYong.setText("0");
				String number="";
				// The collectable amount is the sum of behalfamt across every checked record,
				// accumulated with MyDoubleUtils.add starting from an empty string, and it is kept
				// in str_daiShouJinEr as the fallback behalfAmt.
				for (int i = 0; mList != null && i < mList.size(); i++) {
					LogisticsD_InfoModle mTemp=mList.get(i);
					if (mTemp.isCheck) {
						number=MyDoubleUtils.add(number, mTemp.behalfamt);
					}
				}
				str_daiShouJinEr=number;
				tv_keDaiShou.setText("可代收:"+number);
			}else {
				fillData(mtemp);
			}
		}
 
		 // The counter in a one-element array (needed so the anonymous listener can change it)
		 // makes sure the scanner opens only on the first permission callback, even if the
		 // listener is called more than once; its result returns under request 199.
		 findViewById(R.id.tv_scan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int[] sucessTP = { 0 };
		        PermissionManger.checkPermission(mActivity, "", new String[] { Manifest.permission.CAMERA }, new PermissionManger.HasPermissionListener() {

		            @Override
		            public void onHasPermission(String upDatePermissionz) {

		                sucessTP[0]++;
		                if (sucessTP[0] == 1) {
		                    //已有相机权限，打开扫码界面
		                    Intent intent = new Intent(LogisticsDeliveryActivity.this, MipcaActivityCapture.class);
		                    intent.putExtra("morevalue",1);
		                    startActivityForResult(intent, 199);
		                }
		            }
		        });
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}); 
		 // Opens the carrier history search; the chosen entry comes back under request 3 and sets
		 // name, id and phone.
		 rl_searchWuLiu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(LogisticsDeliveryActivity.this, AllSearchHistoryActivity.class);
					intent.putExtra("data_source", "freight_company");
					startActivityForResult(intent, 3);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}

		 });
		 // Tapping the carrier name opens the fuzzy search dialog instead of the history screen.
		 tv_wuLiuName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showTopEdit("freightCompanyName");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
		 });		 
		 // Staff history search; the result returns under request 4 and sets the sender name and
		 // id.
		 rl_searchFaHuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(LogisticsDeliveryActivity.this, AllSearchHistoryActivity.class);
				intent.putExtra("data_source", "staff");
				startActivityForResult(intent, 4);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

	 });
	 tv_faHuoYuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTopEdit("salesman");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
	 });
		// Copies the collectable total into the collected-amount field by removing the "可代收:"
		// prefix from the label, so the label text must keep exactly that prefix.
		tv_keDaiShou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_daiShouJinEr.setText(tv_keDaiShou.getText().toString().replace("可代收:", ""));
				str_daiShouJinEr=tv_keDaiShou.getText().toString().replace("可代收:", "");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	 // A preview opens only when there is a remote URL or a local file; a local bitmap is shown
	 // first, otherwise a URL containing "http" is loaded, in a dialog sized to 90% of the screen
	 // width and 70% of its height.
	 img_logistics.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!StringUtil.isEmpty(freight_image)||!StringUtil.isEmpty(fileName)) {
					final Dialog dialog = new Dialog(LogisticsDeliveryActivity.this, R.style.Theme_Transparent);
					View settingView = LayoutInflater.from(LogisticsDeliveryActivity.this).inflate(R.layout.dialog_u_printstyle, null);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(settingView);
					dialog.show();
					Display display = getWindowManager().getDefaultDisplay();
					Window window = dialog.getWindow();
					LayoutParams lp = window.getAttributes();
					lp.height = (int) (display.getHeight() * 0.7);
					lp.width = (int) (display.getWidth() * 0.9);
					window.setAttributes(lp);
					PhotoView imageView= (PhotoView) settingView.findViewById(com.mj_library.R.id.image);
					imageView.enable();
					if (bmp != null) {
						imageView.setImageBitmap(bmp);
					}else if (!StringUtil.isEmpty(freight_image)&&StringUtil.isContain(freight_image, "http")) {
						MyUILUtils.displayImage(freight_image, imageView);
					}
					RelativeLayout rl_x=(RelativeLayout) settingView.findViewById(R.id.rl_x);
					rl_x.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	 // Deleting clears both the remote URL and the local file state, so a later submit neither
	 // uploads a file nor sends the old URL; loading an empty URL blanks the remote image, and a
	 // local bitmap is cleared directly.
	 img_delete.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if (!StringUtil.isEmpty(freight_image)) {
				freight_image ="";
				fileName="";
				bmp=null;
				MyUILUtils.displayImage(freight_image, img_logistics);
			}
			else {
				fileName="";
				bmp=null;
				img_logistics.setImageBitmap(null);
			}
			img_delete.setVisibility(View.GONE);
			rl_mianDan.setVisibility(View.VISIBLE);
			SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
		}
	});
	 
	 // Camera capture writes to the fixed file my_camera/a.jpg on external storage, so each new
	 // photo replaces the last one, and returns under request 1; a gallery pick uses
	 // ACTION_GET_CONTENT below API 19 and ACTION_OPEN_DOCUMENT from 19 on and returns under
	 // request 2.
	 rl_mianDan.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			menuWindow03 = new SelectPicPopupWindow03(LogisticsDeliveryActivity.this,69,null,
					new ClickInemListener() {

						@Override
						public void result(Object tag) {
							if (StringUtil.isSame(tag.toString(), "拍照")) {
								photoFile = new File(Environment.getExternalStorageDirectory()+"/my_camera/a.jpg");
								if ( ! photoFile.getParentFile().exists())
									photoFile.getParentFile().mkdirs();
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
								startActivityForResult(intent, 1);
							}  else if (StringUtil.isSame(tag.toString(), "相册选择")) {
								Intent intent = new Intent(Intent.ACTION_PICK, null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
										"image/*");
								if (Build.VERSION.SDK_INT < 19) {
									intent.setAction(Intent.ACTION_GET_CONTENT);
								}else {
									intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
								}
								startActivityForResult(intent, 2);
							}
						}
					});
			menuWindow03.showAtLocation((View) findViewById(R.id.rl_mianDan),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	});
	 // Same chooser as the upload row, opened from the waybill label.
	 tv_mianDan.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuWindow03 = new SelectPicPopupWindow03(LogisticsDeliveryActivity.this,69,null,
						new ClickInemListener() {

							@Override
							public void result(Object tag) {
								if (StringUtil.isSame(tag.toString(), "拍照")) {
									photoFile = new File(Environment.getExternalStorageDirectory()+"/my_camera/a.jpg");
									if ( ! photoFile.getParentFile().exists())
										photoFile.getParentFile().mkdirs();
									Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
									startActivityForResult(intent, 1);
								} else if (StringUtil.isSame(tag.toString(), "相册选择")) {
									Intent intent = new Intent(Intent.ACTION_PICK, null);
									intent.setDataAndType(
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											"image/*");
									if (Build.VERSION.SDK_INT < 19) {
										intent.setAction(Intent.ACTION_GET_CONTENT);
									}else {
										intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
									}
									startActivityForResult(intent, 2);
								}
							}
						});
				menuWindow03.showAtLocation((View) findViewById(R.id.rl_mianDan),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
	 });
	 // Waybill number, carrier name, freight fee and sender must all be non-empty; when a local
	 // image is pending it is uploaded first with isSave 1 so the save runs after the upload
	 // succeeds, and a tap while a request is running only shows the loading dialog again.
	 ok.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!StringUtil.isEmpty(et_wuLiuHao.getText().toString())&&!StringUtil.isEmpty(tv_wuLiuName.getText().toString())
					&&!StringUtil.isEmpty(et_wuLiuFeiYong.getText().toString())
					&&!StringUtil.isEmpty(tv_faHuoYuan.getText().toString())) {
				if (isButtonClick) {
					isButtonClick=false;
					if (!StringUtil.isEmpty(fileName)) {
						getHttpImageUrl(mData, type,1);
					}else {
						getBaoCunInfo(mData, type);
					}
				}else {
					showLoadDialog();
				}
			}
			else {
				ToastUtil.showToast("物流单号,物流公司,物流费用,发货员不能为空哦!");
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	});
	 // Same checks and flow as save, but isSave 2 makes the upload callback call the audit
	 // request.
	 shenHeFaYun.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!StringUtil.isEmpty(et_wuLiuHao.getText().toString())&&!StringUtil.isEmpty(tv_wuLiuName.getText().toString())
					&&!StringUtil.isEmpty(et_wuLiuFeiYong.getText().toString())
					&&!StringUtil.isEmpty(tv_faHuoYuan.getText().toString())) {
				if (isButtonClick) {
					isButtonClick=false;
					if (!StringUtil.isEmpty(fileName)) {
						getHttpImageUrl(mData, type,2);
					}else {
						getShenHeInfo(mData, type);
					}
				}else {
					showLoadDialog();
				}
			}
			else {
				ToastUtil.showToast("物流单号,物流公司,物流费用,发货员不能为空哦!");
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	});
	}
	 
	 /**
	  * Scan listeners are registered on every resume and removed in onPause, so PDA broadcast and
	  * Bluetooth barcodes fill the waybill number only while this screen is in front; setBleImage
	  * gets 1 on a Bluetooth connect and -1 on a failure.
	  */
	 @Override
	 public void onResume() {
		 super.onResume();
		 /**
	        * 获取PDA数据
	        */
		 Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

			@Override
			public void sucess(String number, String barcodePIDStr,
					String pkduty, String batchcode,
					String originalCode) {
				if (et_wuLiuHao!=null) {
					et_wuLiuHao.setText(number);
				}
			}
		});
		 BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

			 @Override
			 public void bleSucessBarcode(String barcode, String barcodePIDStr, String pkduty, String batchcode, String originalCode) {
				 if (et_wuLiuHao!=null) {
					 et_wuLiuHao.setText(barcode);
				 }
			 }

					 @Override
				 	 public void bleSucess() {
						 BuleScanPDASetDialog.getInstence().setBleImage(1);
					 }

					 @Override
				 	 public void failue() {
						 BuleScanPDASetDialog.getInstence().setBleImage(-1);
					 }
		 });
	 }

	 @Override
	 public void onPause() {
		 super.onPause();
		 Common.getInstance(this).unRegisterScanBroadCast2_first();
		 BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	 }
	/**
	 * Carrier picker dialog at 70% of the screen width; its list and buttons are wired in
	 * lisnerItem.
	 */
	public void   initDialog() {
		final Dialog dialog = new Dialog(LogisticsDeliveryActivity.this, R.style.Theme_Transparent);
		View settingView = LayoutInflater.from(LogisticsDeliveryActivity.this).inflate(R.layout.dialog_u_logistics_delivery, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(settingView);
		dialog.show();
		lisnerItem(settingView,dialog);
		Display display = getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		LayoutParams lp = window.getAttributes();
		lp.width = (int) (display.getWidth() * 0.7);
		window.setAttributes(lp);
	}
	/**
	 * Tapping a row marks only that row checked; OK copies the checked carrier's id, name and
	 * phone and clears the waybill number, since a waybill number belongs to one carrier; with no
	 * row checked OK leaves the dialog open.
	 */
	public void  lisnerItem(View view,final Dialog dialog) {
		TextView tv_ok=(TextView)view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle=(TextView)view.findViewById(com.mj_library.R.id.tv_cancle);
		ListView lv_dialog=(ListView)view.findViewById(R.id.lv_dialog);
		// The list holds LogisticsD_InfoTempModle items, which the casts in the handlers below
		// depend on.
		final List<Object> removeSameList= setLogisticsName();
		final MyLogisticsDeliveryAdapter myLogisticsDeliveryAdapter=new MyLogisticsDeliveryAdapter(this, removeSameList);
		lv_dialog.setAdapter(myLogisticsDeliveryAdapter);
		
		lv_dialog.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
				for (int i = 0; i <removeSameList.size(); i++) {
					LogisticsD_InfoTempModle model=(LogisticsD_InfoTempModle)removeSameList.get(i);
					if (postion==i) {
						model.isCheck=true;
					}else {
						model.isCheck=false;
					}
				}
				myLogisticsDeliveryAdapter.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(adapterView, view,  postion);
			}
		});
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i <removeSameList.size(); i++) {
					LogisticsD_InfoTempModle model=(LogisticsD_InfoTempModle)removeSameList.get(i);
					if (model.isCheck) {
						wuLiuId=model.id;
						tv_wuLiuName.setText(model.name);
						et_wuLiuPhone.setText(model.tel);
						et_wuLiuHao.setText("");
						dialog.dismiss();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * Candidates come, in this order, from every checked record with a carrier name, then from the
	 * intent's carrier, then from the newest entry of the freight_company search history stored
	 * under the user id plus "freight_company"; ListUtils.removeSameLogistics then removes
	 * duplicates.
	 */
	public List<Object> setLogisticsName() {
		LogisticsD_InfoTempModle model;
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < mList.size(); i++) {
			LogisticsD_InfoModle mTemp = mList.get(i);
			if (mTemp.isCheck) {
				if (!StringUtil.isEmpty(mTemp.freightcompanyname)) {
					model = new LogisticsD_InfoTempModle(mTemp.freightcompanyname, mTemp.freightcompanphone, mTemp.freightcompanyid);
					list.add(model);
				}
			}
		}
		if (!StringUtil.isEmpty(logistname)) {
			model = new LogisticsD_InfoTempModle(logistname, logisttel, logistid);
			list.add(model);
		}

		SharedPreferencesHelper spHelper = new SharedPreferencesHelper(this);
		if (!"".equals(spHelper.getString(mUser.userid + "freight_company"))) {
			Gson gson = new Gson();
			List<LiShiSearchHistoryModle> historyList = gson.fromJson(spHelper.getString(mUser.userid + "freight_company"), new TypeToken<List<LiShiSearchHistoryModle>>() {
			}.getType());
			// Only the first history entry is used, and only when it has a name.
			if (historyList != null && historyList.size() != 0) {
				if (!StringUtil.isEmpty(historyList.get(0).name)) {
					model = new LogisticsD_InfoTempModle(historyList.get(0).name, historyList.get(0).tel, historyList.get(0).getId());
					list.add(model);
				}
			}
		}

		list = ListUtils.removeSameLogistics(list);
		return list;
	}
	  /**
	   * Fills the form from one record; a record without a carrier name takes the intent's
	   * carrier, and a record without a sender name takes the current user as sender.
	   */
	  private void fillData(LogisticsD_InfoModle mData) {
		  if (StringUtil.isEmpty(mData.freightcompanyname)) {
			  wuLiuId=logistid;
				tv_wuLiuName.setText(StringUtil.parseEmpty(logistname));
				et_wuLiuPhone.setText(StringUtil.parseEmpty(logisttel));
		}else {
			wuLiuId=mData.freightcompanyid;
			tv_wuLiuName.setText(mData.freightcompanyname);
			et_wuLiuPhone.setText(mData.freightcompanphone);
		}
		  // The record's sender id is taken first, and replaced below when the record has no
		  // sender name.
		  faHuoYuanId=mData.senduserid;
		et_wuLiuHao.setText(mData.freightcode);
		// An empty freight fee becomes "0", so the required-field check passes for records that
		// had no fee.
		et_wuLiuFeiYong.setText(StringUtil.isEmpty(mData.freightmoney)?"0":mData.freightmoney);
		str_daiShouJinEr=mData!=null?StringUtil.parseEmpty(mData.behalfamt):"";
		  tv_keDaiShou.setText("可代收:"+str_daiShouJinEr);
		et_yunFei.setText(mData.productprotectmoney);
		et_jianNums.setText(mData.packages);
		et_allZhongLiang.setText(mData.weight);
		if (StringUtil.isEmpty(mData.senduser)) {
			tv_faHuoYuan.setText(mUser.username);
			faHuoYuanId=mUser.userid;
		}else {
			tv_faHuoYuan.setText(mData.senduser);
		}		
		et_remark.setText(mData.remark);
		// The record's remote image becomes freight_image and any local file is dropped; with no
		// image only the upload row stays visible, with one the upload row hides and the preview
		// shows it.
		MyUILUtils.displayImage(mData.freight_image, img_logistics);
		freight_image = mData.freight_image;
		bmp = null;
		 fileName = "";
		 if (StringUtil.isEmpty(freight_image)) {
			img_delete.setVisibility(View.GONE); 
		}else {
			rl_mianDan.setVisibility(View.GONE);
		}
		 // A flag of "1" hides both save and audit, leaving the form without a submit control.
		 if (StringUtil.isSame("1",mData.flag)) {
			ok.setVisibility(View.GONE);
			llAudit.setVisibility(View.GONE);
		}
	  }
	    /**
	     * The shared tag field is set to 17 for "salesman" and to 4 for "freightCompanyName", and
	     * itemclick checks the same value to decide which fields the chosen row fills; any other
	     * pag leaves tag unchanged.
	     */
	    private void showTopEdit(String pag) {
	        if (StringUtil.isSame(pag,"salesman")) {
	        	tag=17;
			}else if (StringUtil.isSame(pag,"freightCompanyName")) {
				tag=4;
			}
	        showCustomDialog(0, "", tag, new HandleFullDialogItemClickEvent() {
	            @Override
	            public void setValue(String s) {
	                if (mfuzzyQueryDialog != null) {
	                    mfuzzyQueryDialog.dismiss();
	                }
	            }
	            @Override
	            public void itemclick(int whichOne) {
	                // The row is read from mListSearch at the tapped index; for a carrier the
	                // phone comes from "mobile" unless it is empty, then from "tel".
	                Map<String, Object> map = mListSearch.get(whichOne);
					if (tag==17) {
						tv_faHuoYuan.setText(map.get("username").toString());
						faHuoYuanId=map.get("userid").toString();
					}else if (tag==4) {
						tv_wuLiuName.setText(map.get("myname").toString());
						wuLiuName=map.get("myname").toString();
						wuLiuId=map.get("customerid").toString();
						et_wuLiuPhone.setText(StringUtil.parseEmpty(map.get(StringUtil.isEmpty(map.get("mobile").toString())?"tel":"mobile").toString()));
					}
					if (mfuzzyQueryDialog != null) {
		                    mfuzzyQueryDialog.dismiss();
		                }
	            }

				@Override
				public void noValueListenener() {

				}

	        });
	    }
	  /**
	   * Compresses the local image at fileName and uploads it as a multipart form to the upload
	   * URL; the callback gets the record, the tag and isSave so it can continue with the right
	   * request.
	   */
	  public void getHttpImageUrl(final LogisticsD_InfoModle logisticsD_InfoModle ,final int tag,int isSave) {
		  showLoadDialog("正在上传图片...");
			if (mUser != null) {
				try {
					ImageselectorUtils.getInstence().lunBanPressTo(this, fileName, new ImageselectorUtilsSucess() {
						@Override
						public void sucess(File file) {
							// A null compressed file ends the submit: the loading dialog closes
							// and isButtonClick is reset so the user can try again.
							if (file == null) {
								dismissLoadDialog();
								isButtonClick=true;
								ToastUtil.showToast(LogisticsDeliveryActivity.this, "压缩文件不存在!");
								return;
							}else {
								ApiCaller caller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext(), logisticsD_InfoModle, tag, isSave));
								MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(LogisticsDeliveryActivity.this));
								entity.setFileField(file);
								entity.setFileFieldName(file.getName());
								caller.call(entity, LogisticsDeliveryActivity.this);
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					isButtonClick=true;
				}
			}else {
				isButtonClick=true;
			}
	    }
	  File file;
	  Bitmap bmp;
	  /** 面单图片上传回调，成功后继续保存或审核 */
	  class AddUserPhotoCallback extends DefaultHttpCallback {
			/**
			 * tag is the type passed on to save or audit, and isSave picks between them: 1 saves,
			 * any other value audits.
			 */
			int tag;
			LogisticsD_InfoModle logisticsD_InfoModle;
			int isSave;
			public AddUserPhotoCallback(Context context, LogisticsD_InfoModle logisticsD_InfoModle,final int tag,int isSave) {
		      super(context);
		      this.logisticsD_InfoModle=logisticsD_InfoModle;
		      this.tag=tag;
		      this.isSave=isSave;
		}
		@Override
			public void onRequestPrepared() {

			}

		  /**
		   * The response body is taken as the uploaded image URL and stored in freight_image
		   * before the follow-up request reads it.
		   */
		  @Override
		  public void onResponseSuccess(String result) {
			  dismissLoadDialog();
			  if (file!=null) {
				  file.delete();
			}
			  freight_image=result;
			  if (isSave==1) {
				  getBaoCunInfo(logisticsD_InfoModle, tag);
			  }else {
				  getShenHeInfo(logisticsD_InfoModle, tag);
			  }
		  }
		  @Override
		  public void onResponseFailed( String result) {
			  isButtonClick=true;
			  dismissLoadDialog();
			  if (file!=null) {
				  file.delete();
			  }
			  dismissLoadDialog();
			  ToastUtil.showmToast( LogisticsDeliveryActivity.this,"上传失败,请重试",1);
		  }
	  }
	  /**
	   * Remote waybill image URL sent as freight_image; an empty value means no image.
	   */
	  String freight_image="";
	  /**
	   * Fallback collected amount, used when the collected-amount field is empty.
	   */
	  String str_daiShouJinEr;
	  /**
	   * Fuzzy search mode set by showTopEdit and read in its itemclick.
	   */
	  int tag=0;
	  /**
	   * True while no submit is running; set to false on submit and back to true in every response
	   * or error path.
	   */
	  private boolean isButtonClick = true;
	/**
	 * Builds the BatchSaveSalDelivs request from the current form values and the selected record
	 * ids.
	 */
	public void getBaoCunInfo(LogisticsD_InfoModle logisticsD_InfoModle ,int tag) {
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.BatchSaveSalDelivs", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("customerId", customerId);
		paramats.setParameter("customerName", customerName);
		paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
		paramats.setParameter("logisticsId", wuLiuId);
		paramats.setParameter("logisticsName", tv_wuLiuName.getText().toString());
		paramats.setParameter("freightMoney", et_wuLiuFeiYong.getText().toString());
		// behalfAmt is the amount typed in et_daiShouJinEr. While that is empty it is
		// str_daiShouJinEr, which filling the form and tapping the collectable amount set.
		paramats.setParameter("behalfAmt", StringUtil.isEmpty(et_daiShouJinEr.getText().toString())?str_daiShouJinEr:et_daiShouJinEr.getText().toString());
		paramats.setParameter("productprotectMoney", et_yunFei.getText().toString());
		paramats.setParameter("packages", et_jianNums.getText().toString());
		paramats.setParameter("weight", et_allZhongLiang.getText().toString());
		paramats.setParameter("sendUserId", faHuoYuanId);
		paramats.setParameter("remark", et_remark.getText().toString());
		paramats.setParameter("freightcompanphone", et_wuLiuPhone.getText().toString());
		paramats.setParameter("linkmanId", "");
		paramats.setParameter("freight_image",freight_image);
		
		// With tag 1 the id, docno and sdid of every checked record in mList are sent, otherwise
		// only those of the passed record; e.g. two checked out of three give a salIds array of
		// two JSON strings.
		if (tag==1) {
			for (int i = 0; i < mList.size(); i++) {
				LogisticsD_InfoModle mTemp = mList.get(i);
				if (mTemp.isCheck) {
					LogisticsParamt p = new LogisticsParamt(mTemp.id, mTemp.docno, mTemp.sdid);
					String userJson = new Gson().toJson(p);
					list.add(userJson);
				}
			}
		}else {
			LogisticsParamt p = new LogisticsParamt(logisticsD_InfoModle.id, logisticsD_InfoModle.docno, logisticsD_InfoModle.sdid);
			String userJson = new Gson().toJson(p);
			list.add(userJson);
		}
		// Each element is itself a JSON string, so the array holds strings, not nested objects.
		paramats.setParameter("salIds", new JSONArray(list).toString());
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetBaoCunInfo(this));
		apiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
	}
    /**
     * Accumulates salIds across calls; it is cleared on failure so that a retry does not send the
     * same ids twice.
     */
    List<String> list = new ArrayList<>();
	/**
	 * Save response: success records an analytics event, returns RESULT_OK with the launching
	 * intent and closes the screen.
	 */
	private class GetBaoCunInfo extends DefaultHttpCallback {

		public GetBaoCunInfo(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(LogisticsDeliveryActivity.this,"logistics_save",UmengparameterUtils.setParameter());
			StatService.onEvent(LogisticsDeliveryActivity.this,"logistics_save","logistics_save",1,UmengparameterUtils.setParameter());
			isButtonClick=true;
			dismissLoadDialog();
			ToastUtil.showToast("保存成功");
			setResult(RESULT_OK,getIntent());
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick=true;
			// Shows the server's Message when the error body parses and carries one, otherwise the
			// generic server error text.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
				ToastUtil.showToast(LogisticsDeliveryActivity.this, returnValue.Message);
			}
			else {
				ToastUtil.showToast(LogisticsDeliveryActivity.this, getString(R.string.server_error));
			}
			dismissLoadDialog();
			list.clear();
		}
	}
	/**
	 * Same parameters and id selection as the save request, including the behalfAmt fallback, but
	 * sent as BatchAuditSalDelivs.
	 */
	public void getShenHeInfo(LogisticsD_InfoModle logisticsD_InfoModle ,int tag) {
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.BatchAuditSalDelivs", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("customerId", customerId);
		paramats.setParameter("customerName", customerName);
		paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
		paramats.setParameter("logisticsId", wuLiuId);
		
		paramats.setParameter("logisticsName", tv_wuLiuName.getText().toString());
		paramats.setParameter("freightMoney", et_wuLiuFeiYong.getText().toString());
		paramats.setParameter("behalfAmt", StringUtil.isEmpty(et_daiShouJinEr.getText().toString())?str_daiShouJinEr:et_daiShouJinEr.getText().toString());
		paramats.setParameter("productprotectMoney", et_yunFei.getText().toString());
		paramats.setParameter("packages", et_jianNums.getText().toString());
		paramats.setParameter("weight", et_allZhongLiang.getText().toString());
		paramats.setParameter("sendUserId", faHuoYuanId);
		paramats.setParameter("remark", et_remark.getText().toString());
		paramats.setParameter("freightcompanphone", et_wuLiuPhone.getText().toString());
		paramats.setParameter("linkmanId", "");
		paramats.setParameter("freight_image",freight_image);
		
		if (tag==1) {
			for (int i = 0; i < mList.size(); i++) {
				LogisticsD_InfoModle mTemp = mList.get(i);
				if (mTemp.isCheck) {
					LogisticsParamt p = new LogisticsParamt(mTemp.id, mTemp.docno, mTemp.sdid);
					String userJson = new Gson().toJson(p);
					list.add(userJson);
				}
			}
		}else {
			LogisticsParamt p = new LogisticsParamt(logisticsD_InfoModle.id,
					logisticsD_InfoModle.docno, logisticsD_InfoModle.sdid);
			String userJson = new Gson().toJson(p);
			list.add(userJson);
		}
		paramats.setParameter("salIds", new JSONArray(list).toString());
		ApiCaller2 apiCaller2 = new ApiCaller2(new GetShenHeInfo(this));
		apiCaller2.entrace(Constant.getErpUrl(this),paramats,this,false);
	}
	/**
	 * Audit response: success mirrors the save callback with an audit analytics event.
	 */
	private class GetShenHeInfo extends DefaultHttpCallback {

		public GetShenHeInfo(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			MobclickAgent.onEvent(LogisticsDeliveryActivity.this,"logistics_audit",UmengparameterUtils.setParameter());
			StatService.onEvent(LogisticsDeliveryActivity.this,"logistics_audit","logistics_audit",1,UmengparameterUtils.setParameter());
			isButtonClick=true;
			dismissLoadDialog();
			ToastUtil.showToast("审核成功");
			setResult(RESULT_OK,getIntent());
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick=true;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// Any parsed error body has its Message shown, even when that message is empty.
			if (returnValue != null) {
				ToastUtil.showToast(LogisticsDeliveryActivity.this, returnValue.Message);
			}
			else {
				ToastUtil.showToast(LogisticsDeliveryActivity.this, getString(R.string.server_error));
			}
			dismissLoadDialog();
			list.clear();
		}
	}
	View llAudit;
	/**
	 * Target file for camera capture; request 1 reads its path.
	 */
	private File photoFile; // 拍照文件
	/**
	 * Routes results by request code: 199 scanner, 3 carrier history, 4 staff history, 1 camera, 2
	 * gallery.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The scanner returns the code in "productId"; a missing value gives a toast instead of
		// changing the field.
		if (requestCode == 199 && resultCode == RESULT_OK) {
			String scanResult = data.getStringExtra("productId");
			if (scanResult != null) {
				et_wuLiuHao.setText("");
				et_wuLiuHao.setText(scanResult);
			} else {
				Toast.makeText(LogisticsDeliveryActivity.this, "未扫到任何的产品信息", Toast.LENGTH_SHORT ).show();
			}
		}else if (requestCode == 3 && resultCode == RESULT_OK) {
			LiShiSearchHistoryModle model = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			tv_wuLiuName.setText(model.getName());
			wuLiuName=model.getName();
			wuLiuId=model.getId();
			et_wuLiuPhone.setText(StringUtil.parseEmpty(model.tel));
		}else if (requestCode == 4 && resultCode == RESULT_OK) {
			LiShiSearchHistoryModle model = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			tv_faHuoYuan.setText(model.getName());
			faHuoYuanId=model.getId();
		}
		else if(requestCode == 1 && resultCode == RESULT_OK) {
			fileName =photoFile.getPath(); // 获取文件路径
			if (!StringUtil.isEmpty(freight_image)) {
				MyUILUtils.displayImage("", img_logistics);
				freight_image ="";
			}
			try {
				bmp= ImageUtil.revitionImageSize(fileName);
				img_logistics.setImageBitmap(bmp);
				img_delete.setVisibility(View.VISIBLE);
				rl_mianDan.setVisibility(View.GONE);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		else if(requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Uri uri =null;
				if (data!=null)
				{
					uri=data.getData();
				}
				if (Build.VERSION.SDK_INT < 19) {
					String path =getAbsolutePath(uri, data);
					if (path != null) {
						fileName = path;
					}
				} else {
					String path = null;
					if (DocumentsContract.isDocumentUri(this, uri)) {
						// 如果是document类型的Uri，则通过document id处理
						String docId = DocumentsContract.getDocumentId(uri);
						if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
							String id = docId.split(":")[1]; // 解析出数字格式的id
							String selection = MediaStore.Images.Media._ID + "=" + id;
							path = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
						} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
							// Numeric downloads document ids are parsed by Long.valueOf and appended
							// to the public downloads URI. Other ids leave the path unresolved.
							try {
								Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
								path = getImagePath(contentUri, null);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					} else if ("content".equalsIgnoreCase(uri.getScheme())) {
						// 如果是content类型的Uri
						path = getImagePath(uri, null);
					}
					// An unresolved path leaves the previous fileName as it was.
					if (path != null) {
						fileName = path;
					}
				}
				// A remote image is dropped only once a local file path exists to take its place.
				if (!StringUtil.isEmpty(freight_image) && !StringUtil.isEmpty(fileName)) {
					MyUILUtils.displayImage("", img_logistics);
					freight_image ="";
				}
				try {
					bmp=ImageUtil.revitionImageSize(fileName);
					img_logistics.setImageBitmap(bmp);
					img_delete.setVisibility(View.VISIBLE);
					rl_mianDan.setVisibility(View.GONE);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}


	}
	// 获取绝对路径
	public String getAbsolutePath(final Uri uri, Intent data) {
		// A URI with no scheme or a file scheme gives its own path; a content URI is queried for
		// the image DATA column, and if the query returns no cursor the intent's data path is
		// used.
		if (null == uri) {
			return null;
		}
		final String scheme = uri.getScheme();
		String data1 = null;
		if (scheme == null) {
			data1 = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data1 = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = this.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data1 = cursor.getString(index);
					}
				}
				cursor.close();
			}else {
				data1 = data.getData().getPath();
			}
		}
		return data1;
	}

	/**
	 * Returns the DATA column of the first row matching the selection, or null when there is no
	 * cursor or no row; the cursor is closed in both cases.
	 */
	public   String getImagePath(Uri uri, String selection) {
		String path = null;
		// 通过Uri和selection来获取真实的图片路径
		Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
