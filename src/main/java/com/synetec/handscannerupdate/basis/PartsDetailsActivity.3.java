package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part detail screen. It loads the custom price columns and their values into a dialog, and shares
 * the part through the Umeng share board.
 */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	Dialog dialogHandle;
	
	ShopCompanyInfo mShopCompanyInfo;
	ImageLoader mImageLoader ;
	
	private Map prodMap;
	ProdNewPriceAdapter prodNewPriceAdapter;
	
	String idStr = "";
	UMImage image = null;
	String targeUrlStr = "";
	String txtStr = "";// 微信多图分享的文案
	
	public List<Produce> list = new ArrayList<Produce>();
	List<Object> mList = new ArrayList<Object>();
	boolean isLoadingPrice = false;// 加载价格标志位
	
	List<OtherPrice> otherPrices = new ArrayList<OtherPrice>();
	private Map pricetableMap = new HashMap();// 价格列名
	
	/**
	 * 获取价格表的列名
	 */
	private void getMobileGetProductPriceName (){
		// The price column names are fetched first, and the product request runs only after they
		// parse, so fillPriceData can match values to existing columns. If parsing fails or the
		// request fails, the loading flag is cleared and no product request is made.
		CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
			
			@Override
			public void sucess(Object object) {
				ReturnValue person = GsonUtil.getPerson(object.toString(), ReturnValue.class);
				if (person != null) {
					person.getDataTableFieldValue2("table");
					List<Map<String, Object>> mapList = person.getDataTableFieldValue("pricetable");
					if(mapList!=null && mapList.size()!=0){
						for (int i = 0; i < mapList.size(); i++) {
							Map map = (Map) mapList.get(i);
							// The map is cleared on every row, so it holds just the current row.
							// Each row yields at most one OtherPrice, and rows with an empty id or
							// name are dropped.
							pricetableMap.clear();
							pricetableMap.put((Object) (map.get("id") != null ? map
									.get("id").toString() : ""),
									(Object) (map.get("name") != null ? map.get(
											"name").toString() : ""));
							if (pricetableMap != null) {
								Set set = pricetableMap.entrySet();
								Iterator it = set.iterator();
								while (it.hasNext()) {
									Map.Entry entry = (Map.Entry) it.next();
									String key = ((Object) entry.getKey())
											.toString();
									String value = ((Object) entry.getValue())
											.toString();
									OtherPrice op = new OtherPrice(key, value);
									if (!StringUtil.isEmpty(key)
											&& !StringUtil.isEmpty(value)) {
										otherPrices.add(op);
									}
								}
							}
						}
					}
					getProductsInfos();
				} else {
					isLoadingPrice = false;
				}
			}
			
			@Override
			public void failue() {
				isLoadingPrice = false;
			}
		});
	}
	
	private void getProductsInfos(){
		
		showLoadDialog("加载中...");
		
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);

		new ApiCaller2(new GetProductsInfos(this)).entrace(Constant
				.getErpUrl(this), paramats, this, false);

	}

	/**
	 * Columns whose id is a key in prodMap take that product value. Other columns keep the value
	 * they already had.
	 */
	private void fillPriceData(){
		if(prodMap!=null && otherPrices!=null){
			for (OtherPrice op : otherPrices) {
				if(prodMap.containsKey(op.key)){
					op.value = String.valueOf(prodMap.get(op.key));
				}
			}
		}
		mList.clear();
        mList.addAll(otherPrices);
        //加载自定义价格页面
       initNewPriceDialog();
	}
	
	public void initNewPriceDialog() {

		// The dialog is built once and reused. Later calls only show it again, with the adapter
		// bound the first time.
		if (dialogHandle == null) {
			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_newprice, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogHandle.setContentView(view);

			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogHandle.getWindow()
					.getAttributes();

			// Dialog width is 90% of the display, e.g. 1080 px gives 972 px.
			lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
			dialogHandle.getWindow().setAttributes(lp);

			GridView gv = (GridView) view.findViewById(R.id.gv);
			gv.setAdapter(prodNewPriceAdapter);
			TextView cancleBTn = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
			cancleBTn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消按钮
					dialogHandle.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		}

		// Showing a dialog on a finishing activity fails, so it is skipped then.
		if (dialogHandle != null && !dialogHandle.isShowing()&&!isFinishing()) {
			dialogHandle.show();
		}

	}
	
	/**
	 * 调用友盟的第三方分享
	 */
	protected void shareDialog() {

		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SMS };
		// Precondition: list holds at least one product, otherwise get(0) throws.
		final Produce map = list.get(0);
		if (!StringUtil.isEmpty(map.defaultimage)) {
			image = new UMImage(PartsDetailsActivity.this, map.defaultimage);
		} else {
			image = new UMImage(PartsDetailsActivity.this,
					BitmapFactory.decodeResource(getResources(),
							R.mipmap.iv_shop_no));
		}

		targeUrlStr = "";
		Object object = AppContext.getInstance().get("sldStr");
		if (object != null && !StringUtil.isEmpty(object.toString())) {
			// The id is parsed as a double and cut to an int, e.g. "123.0" becomes 123 in the
			// link.
			targeUrlStr = "http://" + object.toString()
					+ ".shop.example/weidian/Product/Detail?id="
					+ (int) StringUtil.parseDouble(map.id);

		} else {
			ToastUtil.showToast(PartsDetailsActivity.this, "您还未开通微店");
		}

		// Without a shop domain there is no link to share, so the board is never opened.
		if (StringUtil.isEmpty(targeUrlStr)) {
			return;
		}
		txtStr = "";
		if (!StringUtil.isEmpty(map.name)) {
			txtStr += map.name;
		}
		if (!StringUtil.isEmpty(map.drawingno)) {
			txtStr += "/" + map.drawingno;
		}
		if (!StringUtil.isEmpty(map.spec)) {
			txtStr += "/" + map.spec;
		}
		if (!StringUtil.isEmpty(map.fitcarname)) {
			txtStr += "/" + map.fitcarname;
		}

		if (!StringUtil.isEmpty(map.addressname)) {
			txtStr += "/" + map.addressname;
		}
		// Drops the leading separator when name is empty, e.g. "/A1/12V" becomes "A1/12V".
		if (!StringUtil.isEmpty(txtStr)
				&& StringUtil.isSame("/", (txtStr.charAt(0)) + "")) {
			txtStr = txtStr.substring(1);
		}
		// The board opens only when there is caption text and a chain name for the title.
		// Otherwise nothing is shown.
		if (!StringUtil.isEmpty(txtStr) && !StringUtil.isEmpty(mUser.chainname)) {
			
			new ShareAction(PartsDetailsActivity.this)
					.setDisplayList(displaylist)
					.addButton("多图分享","multishare","multi_share","multi_share")
					.addButton("条码分享","barcodesharie","barcode_sharin","barcode_sharin")
					.setListenerList(umShareListener)
					.setShareboardclickCallback(new ShareBoardlistener() {

						@Override
						public void onclick(SnsPlatform snsPlatform,
								SHARE_MEDIA share_media) {
							// Custom buttons are told apart by their show word, which must equal
							// the first argument given to addButton.
							if(snsPlatform.mShowWord.equals("条码分享")){
								//处理条码分享
								if(StringUtil.isEmpty(map.defaultimage)){
									ToastUtil.showToast(PartsDetailsActivity.this, "还没有图片不能分享");
									return;
								}
								barcodeShareInitDialog(map,targeUrlStr);
								return;
							}
							//多图分享
							if(snsPlatform.mShowWord.equals("多图分享")){
								if(StringUtil.isEmpty(map.defaultimage)){
									ToastUtil.showToast(PartsDetailsActivity.this, "还没有图片不能分享");
									return;
								}
								List<String> listStr = new ArrayList<String>();
								if(!StringUtil.isEmpty(map.productimgs)){
									String productimgsArray[] = map.productimgs.split(",");
									for (String string : productimgsArray) {
										listStr.add(string);
									}
								}
								// The default image is added unless its URL already occurs in
								// productimgs, so it is not saved twice.
								if(StringUtil.isEmpty(map.productimgs) || !map.productimgs.contains(map.defaultimage)){
									listStr.add(map.defaultimage);
								}
								initDialog(listStr,map.name);
								return;
							}

							// SMS carries no web card, so the link is appended to the message
							// text.
							if (snsPlatform.mShowWord
									.equals("umeng_socialize_sms")) {// 短信分享
								txtStr+=targeUrlStr;
							}
							UMWeb web = new UMWeb(targeUrlStr);
							web.setTitle(mUser.chainname);// 标题
							web.setThumb(image);  //缩略图
				            web.setDescription(txtStr);//描述
							new ShareAction(PartsDetailsActivity.this)
									.setPlatform(share_media)// 传入平台
									.withMedia(web)
									.setCallback(umShareListener)// 回调监听器
									.share();

						}
					}).open();
		}
	}
	/**
	 * 微信多图分享弹框
	 */
	private void initDialog(List<String> urlarray , String nameStr) {
		createSaveImageView(urlarray,nameStr);
		 //复制链接
        CommonUtil.copy(txtStr+"/"+mUser.chainname+"/"+targeUrlStr, this);
		final Dialog addDialog = new Dialog(this, R.style.alertView);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dlg_multi_share, null);
		final TextView cancelView = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
		TextView okView = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		Window window = addDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		addDialog.show();
		addDialog.setContentView(view);
		window.setLayout(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 85), WindowManager.LayoutParams.WRAP_CONTENT);
		addDialog.setCanceledOnTouchOutside(true);
		//确定按钮
	   okView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(addDialog!=null && !isFinishing()){
					 // A null launch intent means the WeChat package is not installed.
					 Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");  
			            if(intent==null){  
			                  ToastUtil.showToast(PartsDetailsActivity.this, "您还没安装微信");  
			            }else{  
			                startActivity(intent);
						}
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	   //取消按钮 
	  cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(addDialog!=null && !isFinishing()){
					addDialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}
	/**
	 * 为每张图片生成带二维码的条码图并保存
	 */
	private void createSaveImageView(List<String> urlarray , String nameStr) {
		// One QR code of the shop link, 155 dp square, is built once and reused on every image
		// card.
		Bitmap qprBmp =BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(this,155));//生成二维码图片
		for (String url : urlarray) {
			if(!StringUtil.isEmpty(url)){
				showImageBarcode(nameStr,qprBmp,url);
			}
		}
	
		
	}
	
	//需要保存为图片的VIEW（条码）
	private void showImageBarcode(String nameStr ,Bitmap bmpBitmap,String urlStr) {
		// This dialog is never shown. It only hosts the card view, which is rendered to a bitmap
		// at an explicit size.
		Dialog dialog = new Dialog(this);
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.dlg_bar_code_share, null);
		LinearLayout contentLayout = (LinearLayout)dialogView.findViewById(R.id.ly_content);//整个条码的布局
		final ImageView img = (ImageView) dialogView.findViewById(R.id.iv_produce);//商品图片
		CircleImageView logoImgView=(CircleImageView)dialogView.findViewById(R.id.iv_logo);//公司logo
		TextView compane_nameTxt=(TextView)dialogView.findViewById(R.id.tv_compane_name);//公司名字
		TextView telText=(TextView)dialogView.findViewById(R.id.tv_tel);//电话
		
		//公司信息
		if(mShopCompanyInfo!=null){
			if(!StringUtil.isEmpty(mShopCompanyInfo.micrologo)){
				//加载图片
				mImageLoader.DisplayImage(mShopCompanyInfo.micrologo, logoImgView, false);
			}
			compane_nameTxt.setText(mShopCompanyInfo.companyname);
			telText.setText(mShopCompanyInfo.telephone);
		}
		ImageView QRImg=(ImageView)dialogView.findViewById(R.id.iv_qprcode);//二维码
		QRImg.setImageBitmap(bmpBitmap);//加载二维码
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		//定义条码的大小
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 105), (CommonUtil.getScreenWidth(this)
						- CommonUtil.dip2px(this, 105))/3*5));
		window.setLayout(CommonUtil.getScreenWidth(this)
				- CommonUtil.dip2px(this, 105), WindowManager.LayoutParams.WRAP_CONTENT);
		//产品名称
		TextView produceName = (TextView)dialogView.findViewById(R.id.tv_produce_name);
		Log.i("TAG", "nameStr-->"+nameStr);
		produceName.setText(nameStr); 
		dialog.setContentView(dialogView);
		
		if(!StringUtil.isEmpty(urlStr)){
			// Loading is asynchronous, so the card is saved only from the callback, once the
			// product photo is in place. An empty URL saves nothing.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						
					}
					
					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						// A failed photo load still saves the card, just without the product
						// photo.
						saveViewBitmap(dialogView);
					}
					
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						img.setImageBitmap(arg2);
						saveViewBitmap(dialogView);
					}
					
					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
						
					}
				});
		}
}

	// 保存图片相关
private void saveViewBitmap(final View dlgView) {
	
	// Each image is saved and scanned on its own background thread.
	new Thread(new Runnable() {
				
				@Override
				public void run() {
					 //保存图片
					 String imageuri = CommonUtil.saveCurrentImage(dlgView,
					 CommonUtil.getScreenWidth(PartsDetailsActivity.this)
					 - CommonUtil.dip2px(PartsDetailsActivity.this, 105),
					 (CommonUtil.getScreenWidth(PartsDetailsActivity.this)
					 - CommonUtil.dip2px(PartsDetailsActivity.this,105))/3*5, "qpyun_img");
					 
					 // An empty path means nothing was written, so the gallery is not notified.
					 if (!StringUtil.isEmpty(imageuri)) {
						 File imagefile=new File (imageuri);
						 //通知图库更新
						 CommonUtil.updateFileImageview(PartsDetailsActivity.this, imagefile);
					}
				}
			}).start();
	}
}
