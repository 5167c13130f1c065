package com.synetec.handscanner.hjui.stock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.qpy.handscanner.zxing.camera.CameraManager;
import com.com.qpy.handscanner.zxing.decoding.InactivityTimer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.zxing.decoding.CaptureActivityHandler;
import com.synetec.handscanner.zxing.view.ViewfinderView;
import com.synetec.handscannerupdate.warehouse.CommonWarehouse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;

	int isAddepcdata=0;
	double isScane=0;
	int morevalue = 0; //是否是一码多值  1 是
	int ignorecomparenum=0; //扫描数量是否要比较，大于0 就不比较
	 private boolean isOpen=true;
	 ImageView img_light;
	 SharedPreferencesHelper sp;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);

		Object scan = AppContext.getInstance().get("isScan");
		if (!StringUtil.isEmpty(scan)){
			isScane =StringUtil.parseDouble(scan.toString());
		}
		// 初始化 CameraManager
		CameraManager.init(getApplication());

		initData();
		sp=new SharedPreferencesHelper(this);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		 img_light=(ImageView)findViewById(R.id.img_light);
		 img_light.setOnClickListener(this);
		
		tv_title.setText("二维码扫描");

		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		initBeepSound();
	}


	private void initData() {
		Intent intent = getIntent(); 
		if(null!=intent){
			isAddepcdata= intent.getIntExtra("addepcdata", 0); //扫描的条码相同，是否添加一码多值 规则
			ignorecomparenum=intent.getIntExtra("ignorecomparenum", 0); //扫描的数量是否要比较数量
			morevalue=intent.getIntExtra("morevalue", 0); //是否是一码多值
		}
	}
	/**去掉条码末尾三位数量，返回商品条码*/
	private String confirmPick(String intNumber) {
		try {
			if (StringUtil.isEmpty(intNumber)) {
				playSound(1, 0);
				ToastUtil.showmToast(
						getApplicationContext(),
						"条形码不能为空",
						1);
				return "";
			}
			if(sp!=null&&sp.getInt("scan_local_serve")==1){
				if(sp!=null&&sp.getInt("isScanCutCode")==2){
					intNumber= intNumber.replaceAll(" ","").trim();
				}
			}
			int num = intNumber.length();
			if (num < 3) {
				return "";
			} else {

				if (intNumber.indexOf(".") != -1) {

					if (intNumber.indexOf(".") - 3 < 0) {
						ToastUtil.showToast(
								getApplicationContext(),
								"条码制定有问题，小数点前面的三位也是数量");
						return "";
					}else{
						String stringCount=intNumber.substring(intNumber.indexOf(".") - 3);
						String stringCode=intNumber.substring(0,intNumber.indexOf(".") - 3);

						return stringCode;
					}
				} else {
					String stringCode=intNumber.substring(0,num-3);

					return stringCode;
				}
			}
		} catch (NumberFormatException e) {

			ToastUtil.showmToast(
					getApplicationContext(),
					"格式转化有问题", 1);
			return "";
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// Activity重新调用onResume时，Surface已经被创建，需要重新对其进行初始化
			initCamera(surfaceHolder);
		} else {
			// 首次Activity调用时，需要对camera进行初始化
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
		if(!isOpen){
			isOpen=true;
			img_light.setImageResource(R.mipmap.guandeng);
		}
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 */
	public void handleDecode(Result result, Bitmap barcodeBitmap) {
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();

		/*
		 * 条码内容去掉一些不必要的字符
		 * 条码中会出现无法打印的空格，所以去掉
		 * 去掉零宽空格和零宽非断空格和退格符
		 * */
		String origCode = StringUtil.parseEmpty(result.getText()).replaceAll("\\ufeff","").replaceAll("\\u200b","").replaceAll("\\u0008","");

		try {

			if (origCode.equals("")) {
				Toast.makeText(MipcaActivityCapture.this, "Scan failed!",
						Toast.LENGTH_SHORT).show();
			} else {
				// 不断循环解码
				handler.sendEmptyMessage(R.id.restart_preview);
				
				Intent intent = new Intent();

				if(morevalue==1){//一码多值获取链接参数中的barid

					String productCode=origCode;
					if(origCode.toLowerCase().contains("http")&&origCode.toLowerCase().contains("www.parts-supplier.example")) {
						productCode=origCode.substring(origCode.indexOf("barid=")+6);
						if(productCode.indexOf("&")>=0){
							productCode=productCode.substring(0,productCode.indexOf("&"));
						}
					}
					//如果传的barcode值是链接的话 取pcd参数的值
					if(productCode.toLowerCase().contains("http")&&productCode.toLowerCase().contains("pcd=")) {

						if(sp!=null&&sp.getInt("scan_local_serve")==1){
							productCode=productCode.toLowerCase().replace("-", "");
						}
						productCode=productCode.substring(productCode.indexOf("pcd=")+4);
						if(productCode.indexOf("&")>=0){
							productCode=productCode.substring(0,productCode.indexOf("&"));
						}
					}
					//如果传的barcodePIDStr值是链接的话 取pid参数的值，并去掉“-”
					String barcodePIDStr="";

					if(origCode.toLowerCase().contains("http")&&origCode.toLowerCase().contains("pid=")) {
						String origCode1=origCode.toLowerCase().replace("-","");	//第一步去掉多余“-”
						barcodePIDStr=origCode1.substring(origCode1.indexOf("pid=")+4);
						//如果后面有字符跟着
						if(barcodePIDStr.indexOf("&")>=0){
							barcodePIDStr=barcodePIDStr.substring(0,barcodePIDStr.indexOf("&"));
						}

					}


					//如果扫码数据是链接的话，需要返回包装数量
					if(origCode.toLowerCase().contains("http")&&origCode.toLowerCase().contains("pcd=")&&origCode.toLowerCase().contains("pk=")) {
						//包装数量
						String origCode2=origCode.toLowerCase().replace("-","");	//第一步去掉多余“-”
						String pkNum=origCode2.substring(origCode2.indexOf("pk=")+3);
						if(pkNum.indexOf("&")>=0){
							pkNum=pkNum.substring(0,pkNum.indexOf("&"));
						}

						//包装数量解析为0时默认为1
						if(MyIntegerUtils.parseDouble(pkNum)==0){
							pkNum="1";//一个条码一盒
						}else{
							pkNum=MyIntegerUtils.parseDouble(pkNum)+"";
						}

						intent.putExtra("pkNums",pkNum);//包装系数
					}

					//一码多值，传递批次号数据
					if(origCode.toLowerCase().contains("http")&&origCode.toLowerCase().contains("pcd=")&&origCode.toLowerCase().contains("batchcode=")) {
						//样例：pcd=3053084411506670000061&pk=15&batchcode=211116001
						String batchCode=origCode.substring(origCode.toLowerCase().indexOf("batchcode=")+10);
						if(batchCode.indexOf("&")>=0){
							batchCode=batchCode.substring(0,batchCode.indexOf("&"));
						}

						intent.putExtra("batchcode",batchCode);//批次号
					}

					if(sp!=null&&sp.getInt("scan_local_serve")==1&&sp.getInt("isScanCutCode")==2){
						intent.putExtra("productId", productCode.replaceAll(" ","").trim());
					}else {
						intent.putExtra("productId", productCode);
					}
					intent.putExtra("barcodePIDStr", StringUtil.isMatches(barcodePIDStr)?barcodePIDStr:"");


				}else if((isAddepcdata==1&& isScane!=1)||(StringUtil.isEmpty("https://dc.scan-service.example/appservice.asmx/"))||ignorecomparenum>0){
					String productId=Constant.getBarcode(origCode);
					String barcodePIDStr=Constant.getBarcodePID(origCode);
					String barcodePK=Constant.getBarcodePK(origCode);

					String barcodeBatchCode=Constant.getBarcodeBatchCode(origCode);
					boolean is_center_serve =(sp!=null&&sp.getInt("scan_local_serve")==1);//当前是本地
					if(is_center_serve &&(sp!=null&&sp.getInt("isScanCutCode")==2)){
						intent.putExtra("productId", productId.replaceAll(" ","").trim());
					}else {
						intent.putExtra("productId", productId);
					}

					intent.putExtra("barcodePIDStr",StringUtil.isMatches(barcodePIDStr)?barcodePIDStr:"");
					if(!StringUtil.isEmpty(barcodePK)){
						intent.putExtra("pkNums", barcodePK);
					}
					if(!StringUtil.isEmpty(barcodeBatchCode)){
						intent.putExtra("batchcode", barcodeBatchCode);
					}
				}else{

					String barcode=Constant.getBarcode(origCode);
					String barcodePIDStr=Constant.getBarcodePID(origCode);
					String barcodePK=Constant.getBarcodePK(origCode);
					String barcodeBatchCode=Constant.getBarcodeBatchCode(origCode);
					boolean is_center_serve =(sp!=null&&sp.getInt("scan_local_serve")==1);
					if(is_center_serve &&(sp!=null&&sp.getInt("isScanCutCode")==2)){
						intent.putExtra("productId", barcode.replaceAll(" ","").trim());
					}else {
						intent.putExtra("productId", barcode);
					}

					intent.putExtra("barcodePIDStr",StringUtil.isMatches(barcodePIDStr)?barcodePIDStr:"");
					if(!StringUtil.isEmpty(barcodePK)){
						intent.putExtra("pkNums", barcodePK);
					}
					if(!StringUtil.isEmpty(barcodeBatchCode)){
						intent.putExtra("batchcode", barcodeBatchCode);
					}
				}


				intent.putExtra("originalCode", origCode);


				//链商二维码，取c参数查询链商信息
				if(origCode.toLowerCase().contains("http")&&origCode.toLowerCase().contains("a=hj")) {

					String chainCodeStr=origCode.substring(origCode.indexOf("c=")+2);
					if(chainCodeStr.indexOf("&")>0) {
						chainCodeStr = chainCodeStr.substring(0, chainCodeStr.indexOf("&"));
						CommonWarehouse.getChainActionChainInfo(MipcaActivityCapture.this,chainCodeStr);
					}else {
						CommonWarehouse.getChainActionChainInfo(MipcaActivityCapture.this,chainCodeStr);
					}
				}

				setResult(RESULT_OK, intent);
				MipcaActivityCapture.this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(MipcaActivityCapture.this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_light:
			 CameraManager.get().setFlashLight(isOpen);
			 if(isOpen){
				 isOpen=false;
				 img_light.setImageResource(R.mipmap.kaideng);

			 }else{
				 isOpen=true;
				 img_light.setImageResource(R.mipmap.guandeng);
			 }
			break;
			

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
