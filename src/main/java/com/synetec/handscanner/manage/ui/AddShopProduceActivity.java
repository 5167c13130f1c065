/*
 * Android screen for adding a new product record or editing an existing one, with its images,
 * extra prices and fitted-car data. initData reads the launch extras, and a non-empty "id"
 * switches type to 1 (edit). initView binds the views and works out which fields are required.
 * Edit mode then loads the record through getProducts and setdata. Images gather in mList from the
 * picker, the crop screen, search-by-image and photo recognition. On submit, commitData validates
 * the form and uploads local images one by one through addUpload and AddUserPhotoCallback, which
 * build picurls, then calls productAdd, or setProductEdit and then productEdit.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProduceAddImageViewAdapt;
import com.synetec.handscanner.manage.selectcar_update.ApplicableModelsUpdateActivity;
import com.synetec.handscanner.manage.ui.photographupdate.PhotoRecognitionActivity;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.mymodel.PhotoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.Bimp;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GetDcProdUtils;
import com.synetec.handscanner.util.GetParamtModule;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ImageWaterMaskUtils;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.PicUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.OtherPriceAdapt;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.mymodle.MySearchPicModle;
import com.synetec.handscannerupdate.mymodle.QpyProdBean;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;

// 增加或编辑配件
public class AddShopProduceActivity extends BaseActivity implements OnClickListener {
	/**
	 * Grid showing the images in mList through mShopProduceAddImageViewAdapt; setIsEnable disables
	 * it in read-only mode.
	 */
	MyGridView gridView;
	ShopProduceAddImageViewAdapt mShopProduceAddImageViewAdapt;
	/**
	 * Image entries, each either a remote address (contains "http") or a local file path.
	 * addUpload uploads only the local entries, while commitData adds the remote ones straight
	 * into picurls. The list is set to null in onDestroy.
	 */
	ArrayList<String> mList = new ArrayList<String>();
	/**
	 * Titles and names handed to the adapter together with mList; most append paths add an empty
	 * string per image to these two lists.
	 */
	ArrayList<String> mListTitle = new ArrayList<String>();
	ArrayList<String> mListNamePag = new ArrayList<String>();
	/**
	 * Local paths waiting to be resized and appended by loading(); handler message 2 also collects
	 * watermarked outputs here before they are added to mList.
	 */
	ArrayList<String> selectImageView = new ArrayList<String>();
	TextView tvClass, tvCarFit, tvFinish,tv_automaticCode;
	/**
	 * barcodeStr starts as prodCode in initData and is later overwritten by setdata or the "more"
	 * screen. A non-empty idStr is what puts the screen into edit mode.
	 */
	String barcodeStr, idStr = "", featurecodeStr, brandNameStr,
			addressnameStr, unitnameStr, whid, supplyId, specStr,
			categorynameStr, categoryidStr, packnumberStr, classnameStr,
			classnameCode, caridsoneStr, nameStr = "", mPronameStr, mDrawNoStr, caridstwoStr,
			caridsthreeStr, stocknumStr, oldNameStr, oldDrawNoStr, dcProdid, deleteCarIdStr, classIdStr,
			supplyname, fitcarnameStr, fitcarnameId, picurls = "", weight, volume, length, width, height,tuHao = "",prodName = "",price = "",prodCode = "",
			storename;
	private OtherPriceAdapt otherPriceAdapt;
	private Dialog otherPriceDialog;//其他价格对话框
	int pageType = 0;//0 新增配件 1 拍照识别传进来的
	private String photoRecogAction = "";  // PHOTO_RECOG_ACTION:拍照识别Action
	File file;
	/**
	 * httpPag is the index into mListFiles of the next upload and is reset to 0 on failed saves. i
	 * is the loop index of the loading worker thread. type is 0 for add and 1 for edit.
	 * isAutomaticCode is 0 when codes are generated automatically and 1 when the user types them.
	 * isShelf decides onlinestate in productAdd.
	 */
	int httpPag, i = 0, type = 0, isAutomaticCode, isShelf;// type: 0添加, 1编辑
	ArrayList<String> listEnd;// 二次裁剪过后的图片List
	private TextView tv_drawno_search;
	private TextView tv_name_search;
	EditText etDrawno, etCode, etName, etDesc, etPrice, etInventory;
	/**
	 * Stock limit values taken from setdata or from the "more" screen (request 102), and sent with
	 * both add and edit.
	 */
	String standardnumber, upperlimit, lowerlimit;
	/**
	 * Red-star markers for required fields; validate treats a field as required only while its
	 * marker is VISIBLE, so initView's visibility choices drive validation.
	 */
	TextView img_drawno_xing, img_code_xing, img_name_xing, img_desc_xing, img_class_xing, img_car_fit_xing;
	/**
	 * Items returned by the search-by-image screen; they are cast to MySearchPicModle when read.
	 */
	List<Object> mSelectList;
    /**
     * Read from the product fetch response and passed on to the "more" screen.
     */
    String isEditBarCode;
	ArrayList<String> listImagfeile = new ArrayList<String>();// 传递给下一个页面的原图
	ArrayList<String> listImageTitle = new ArrayList<String>();// 传递给下一个页面的原图信息
	ArrayList<String> listNamePag = new ArrayList<String>();// 图片的名字
	/**
	 * Fitted-car selections returned by request 101; productAdd joins platform entries by uuid and
	 * private entries by id.
	 */
	ArrayList<CarModel> listPlatformTemp, listPrivatelyTemp;
	ImageView img_moreCar;
	/**
	 * Record being edited, or the one picked from search (request 103). It stays null in add mode
	 * until a pick, and the edit branch of commitData does nothing while it is null.
	 */
	ProduceInfo produceInfo;
	/**
	 * Extra price entries built from server-defined price names. fillPriceData and the price
	 * dialog set their values, and each key/value pair is sent as a request parameter on save.
	 */
	List<OtherPrice> otherPrices = new ArrayList<OtherPrice>();
    List<OtherPrice> oldOtherPrices = new ArrayList<OtherPrice>(); // 用于备份otherPrices
	/**
	 * First table row of the product fetch, kept as a raw map so price columns that ProduceInfo
	 * lacks can be looked up by key in fillPriceData. productEdit sends the other prices only when
	 * this is non-null.
	 */
	private Map prodMap;
	/**
	 * Index of the image being watermarked by loadingHandler; each step advances it and
	 * reschedules itself.
	 */
	int iTemp;
	/**
	 * Created on the main thread, so handleMessage runs there. The loading worker thread posts
	 * message 1 here so the grid refresh happens on the UI thread rather than on the worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (mShopProduceAddImageViewAdapt != null) {
					mShopProduceAddImageViewAdapt.notifyDataSetChanged();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Local (non-"http") entries of mList, rebuilt on every addUpload call; httpPag indexes into
	 * it across upload callbacks.
	 */
	ArrayList<String> mListFiles = new ArrayList<String>();// 得到要上传的文件list
    /**
     * Source paths for the watermark chain run by loadingHandler message 2, filled from the crop
     * result (request 25) in edit mode.
     */
    ArrayList<String> selectLocalImageView; // 待加水印的本地图片

	/***
	 * 接收拍照识别带回的数据
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Applies the fields returned from photo recognition. Each extra is copied only when
		// non-empty, so a partial result does not clear fields that are already filled. The
		// recognition action extra, however, is always reassigned and becomes null when absent.
		super.onNewIntent(intent);
		if (intent!=null){
			//图号
			if (!TextUtils.isEmpty(intent.getStringExtra("tuHao"))){
				tuHao=intent.getStringExtra("tuHao");
				MyTextUtils.setEditText(etDrawno,tuHao,"");
			}
			//名称
			if (!TextUtils.isEmpty(intent.getStringExtra("prodName"))){
				nameStr = intent.getStringExtra("prodName");
				prodName=intent.getStringExtra("prodName");
				MyTextUtils.setEditText(etName,prodName,"");
			}
			//产地
			if (!TextUtils.isEmpty(intent.getStringExtra("addressname"))){
				addressnameStr = intent.getStringExtra("addressname");
			}
			//品牌
			if (!TextUtils.isEmpty(intent.getStringExtra("brandname"))){
				brandNameStr = intent.getStringExtra("brandname");
			}
			//规格
			if (!TextUtils.isEmpty(intent.getStringExtra("spec"))){
				specStr = intent.getStringExtra("spec");
			}
			//适用车型
			if (!TextUtils.isEmpty(intent.getStringExtra("fitcarname"))){
				fitcarnameStr = intent.getStringExtra("fitcarname");
				tvCarFit.setText(fitcarnameStr);
			}
			//图片
			if (!TextUtils.isEmpty(intent.getStringExtra("prod_photo_path"))){
				// A returned photo is appended with an empty title and name, and the adapter is
				// rebuilt around the same lists.
				mList.add(intent.getStringExtra("prod_photo_path"));
				mListTitle.add("");
				mListNamePag.add("");
				mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, nameStr, mListTitle, mListNamePag);
				// getIntent() still returns the original launch intent here because setIntent is
				// not called, so the read-only "isEdit" flag comes from the first launch rather
				// than from the new intent.
				mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
				if (gridView!=null){
					gridView.setAdapter(mShopProduceAddImageViewAdapt);
				}
			}
			// 拍照识别Action
			photoRecogAction = intent.getStringExtra("prod_take_photo_recog_action");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before initView, because initView reads type, prodCode, tuHao, price
		// and stocknumStr, which initData sets from the launch extras.
		setContentView(R.layout.activity_add_shop_produce);
		initData();
		initView();
		// Edit mode: the separate product id is looked up asynchronously and stored in dcProdid,
		// which getChuanPhotoOther uses. The record itself is loaded by getProducts. In both modes
		// the custom price names are fetched afterwards.
		if (type ==1){
			if (!StringUtil.isEmpty(idStr)) {
				//查询表的id
				new GetDcProdUtils().getProductActiongetDcproductId(this, idStr, new GetDcProdUtils.IGetDcProdId() {
					@Override
					public void getProdId(String dcprodid) {
						dcProdid=dcprodid;
					}
					@Override
					public void failue() {

					}
				});
			}
			// Asynchronous; the form is filled only when the response arrives, so fields stay
			// empty until then.
			getProducts();
		}else {
			// Add mode can be pre-filled from a serialized product bean passed as "Qpy_Prod";
			// productAdd later checks the same extra to bind the new product to a vehicle.
			QpyProdBean prodBean_ = (QpyProdBean) getIntent().getSerializableExtra("Qpy_Prod");
			if (prodBean_!=null){
				etDrawno.setText(StringUtil.parseEmpty(prodBean_.drawingno));
				etCode.setText(StringUtil.parseEmpty(prodBean_.code));
				etName.setText(StringUtil.parseEmpty(prodBean_.name));
				specStr =prodBean_.spec;
				brandNameStr =prodBean_.brandname;
				addressnameStr =prodBean_.addressname;
				fitcarnameStr =prodBean_.fitcarname;
				fitcarnameId =prodBean_.fitcarnameId;
				price =prodBean_.price;
				etPrice.setText(StringUtil.parseEmpty(price));
				// gridView was already set up by initView, so a default image only needs a new
				// adapter holding the updated lists.
				if (!StringUtil.isEmpty(prodBean_.defaultimage)){
					mList.add(prodBean_.defaultimage);
					mListTitle.add("");
					mListNamePag.add("");
					mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, nameStr, mListTitle, mListNamePag);
					mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
					gridView.setAdapter(mShopProduceAddImageViewAdapt);
				}
				// Car-fit indicator rule used throughout the class: with no car text, the arrow
				// drawable is removed and the separate more-car button is shown; with car text,
				// the arrow is shown and the button is hidden. validate checks the button's
				// visibility.
				if (StringUtil.isEmpty(fitcarnameStr)){
					tvCarFit.setCompoundDrawables(null, null, null, null);
					img_moreCar.setVisibility(View.VISIBLE);
				}else {
					tvCarFit.setText(fitcarnameStr);
					Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvCarFit.setCompoundDrawables(null, null, drawable, null);
					img_moreCar.setVisibility(View.GONE);
				}
			}
		}
		// 获取自定义的其它价格名字
		getMobileGetProductPriceName();
	}
	@Override
	protected void onResume() {
		// Runs on every return to the screen, so the car-fit indicator reflects selections made on
		// the car screen.
		super.onResume();
		if (type ==0){
			// Add mode decides from the selected car lists: both null or empty shows the more-car
			// button.
			if ((listPlatformTemp==null||listPlatformTemp.size() ==0)&&(listPrivatelyTemp==null||listPrivatelyTemp.size()==0)){
				tvCarFit.setCompoundDrawables(null, null, null, null);
				img_moreCar.setVisibility(View.VISIBLE);
			}else {
				Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvCarFit.setCompoundDrawables(null, null, drawable, null);
				img_moreCar.setVisibility(View.GONE);
			}
		}else {
			// Edit mode decides from fitcarnameStr instead of the selection lists.
			if (StringUtil.isEmpty(fitcarnameStr)){
				tvCarFit.setCompoundDrawables(null, null, null, null);
				img_moreCar.setVisibility(View.VISIBLE);
			}else {
				Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvCarFit.setCompoundDrawables(null, null, drawable, null);
				img_moreCar.setVisibility(View.GONE);
			}
		}
	}

	private void initData() {
		// Concatenating with "" turns the stored value, including null, into a string before
		// parsing.
		isShelf =  StringUtil.parseInt("" + AppContext.getInstance().get("whethershelves"));
		Intent intent = getIntent();
		if (null != intent) {
			idStr = intent.getStringExtra("id");
			nameStr = intent.getStringExtra("name");
			stocknumStr = intent.getStringExtra("stocknum");
			tuHao = intent.getStringExtra("tuHao");
			prodName=intent.getStringExtra("prodName");
			price=intent.getStringExtra("price");
			prodCode=intent.getStringExtra("prodCode");
			pageType =intent.getIntExtra("page_type",0);
			photoRecogAction=intent.getStringExtra("prod_take_photo_recog_action");
			// The product code from the launch doubles as the initial barcode; setdata and request
			// 102 can replace it.
			barcodeStr = prodCode;
			// Only a non-empty id switches to edit; without one, type keeps its default of 0
			// (add).
			if (!StringUtil.isEmpty(idStr)) {
				type = 1;
			}
		}
	}
	private void getProducts() {
		showLoadDialog("加载中...");
		// Calls the named server action with the user's tenant, chain, id and token, plus the
		// product id.
		Paramats paramats = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("pid", idStr);
		new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String data) {
				super.onResponseSuccess(data);
				dismissLoadDialog();
				// The response is parsed into ReturnValue and the same "table" is read twice: once
				// as ProduceInfo objects for the form and once as raw maps for the price columns.
				ReturnValue value = GsonUtil.getPerson(data, ReturnValue.class);
				List<ProduceInfo> listTemp = value.getPersons("table", ProduceInfo.class);
                ArrayList<Map> prodPriceDetail = value.getPersons("table", Map.class);
				value.getDataTableFieldValue("fitcars");
                // Kept only so it can be forwarded to the "more" screen.
                isEditBarCode=value.getDataFieldValue("isEditBarCode");
				if (listTemp != null && listTemp.size() > 0) {
					produceInfo = listTemp.get(0);
					// subZeroAndDot normalises the weight text before the form shows it.
					produceInfo.weight= StringUtil.subZeroAndDot(produceInfo.weight);
					// Mode 1 also sets the car-fit indicator from defaultcarname; tvCarFit then
					// receives the record's fitted-car name.
					setdata(1);
					tvCarFit.setText(produceInfo.fitcarname);
					// Run again now that produceInfo exists, so the uniquemark lock in setIsEnable
					// can apply.
					setIsEnable();
				}
                if (prodPriceDetail!=null && prodPriceDetail.size() > 0) {
                    prodMap = prodPriceDetail.get(0);
                    // fillPriceData also runs after the price names load; since it needs both
                    // produceInfo/prodMap and otherPrices, whichever response arrives second is
                    // the one that actually fills the values.
                    fillPriceData();
                }
			}

			@Override
			public void onResponseFailed(final String info) {
				// A failed load only closes the dialog; the form stays empty and produceInfo stays
				// null, so the edit submit does nothing.
				super.onResponseFailed(info);
				dismissLoadDialog();
			}
		}).entrace(Constant.getErpUrl(AddShopProduceActivity.this), paramats, AddShopProduceActivity.this, false);
	}
	/**
	 * Scratch map reused for each price row; it is cleared before every row.
	 */
	private Map pricetableMap=new HashMap<>();
	/**
	 * Builds otherPrices from the server's price-name table. Each row yields at most one
	 * OtherPrice with key = id and name = name. Rows with an empty id or name are skipped, as is
	 * any name containing "零售价", which already has its own field, etPrice. Example: rows {id "p2",
	 * name "批发价"} and {id "p3", name "零售价"} give a single entry with key "p2".
	 */
	private void getMobileGetProductPriceName() {
		CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				// object is the raw response; a parse returning null skips the whole update,
				// including fillPriceData.
				ReturnValue pagamatr = GsonUtil.getPerson(object.toString(), ReturnValue.class);
				if (pagamatr != null) {
					pagamatr.getDataTableFieldValue2("table");
					List<Map<String, Object>> pricetable = pagamatr.getDataTableFieldValue("pricetable");
					if (pricetable != null && pricetable.size() != 0){
						for(int i=0;i<pricetable.size();i++){
							Map map = pricetable.get(i);
							// Clearing first means the map holds only the current row, so the
							// entry loop below runs at most once per row.
							pricetableMap.clear();
							pricetableMap.put(map.get("id")!=null?map.get("id").toString() :"",map.get("name")!=null?map.get("name").toString() :"");
							if (pricetableMap!=null){
								for (Object object1:pricetableMap.entrySet()){
									String key = ((Entry) object1).getKey().toString();
									String value = ((Entry) object1).getValue().toString();
									OtherPrice otherPrice = new OtherPrice(key, value);
									if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value) && !StringUtil.isContain(otherPrice.name, "零售价")){
										otherPrices.add(otherPrice);
									}
								}
							}
						}
					}
					// Copies any already loaded product prices into the new entries.
					fillPriceData();
				}
			}
			@Override
			public void failue() {

			}
		});
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
	    // Views are looked up here; etCode is filled from prodCode before the auto-code setting
	    // can disable it.
	    LinearLayout ly_code = (LinearLayout) findViewById(R.id.ly_code);
        findViewById(R.id.tv_other_price).setOnClickListener(this);
		tv_automaticCode = (TextView) findViewById(R.id.tv_automaticCode);
		etCode = (EditText) findViewById(R.id.et_code);
		etCode.setText(prodCode);

		// A stored "isautomaticcode" value of 1 means codes are generated: etCode is disabled, the
		// hint label is shown and isAutomaticCode becomes 0, which makes validate skip the code
		// check.
		if (StringUtil.parseDouble("" + AppContext.getInstance().get("isautomaticcode")) ==1) {
			isAutomaticCode = 0;
			etCode.setEnabled(false);
			tv_automaticCode.setVisibility(View.VISIBLE);
		} else {
			isAutomaticCode = 1;
			etCode.setEnabled(true);
			tv_automaticCode.setVisibility(View.GONE);
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品");
		LinearLayout ly_inventory = (LinearLayout) findViewById(R.id.ly_inventory);
		findViewById(R.id.rl_back).setOnClickListener(this);
		gridView = (MyGridView) findViewById(R.id.iv_gridview);
		// Initial adapter built with the id/name constructor; most later image paths replace it
		// with the constructor that also takes titles and names.
		mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, idStr, nameStr);
		mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
		gridView.setAdapter(mShopProduceAddImageViewAdapt);

		etDrawno = (EditText) findViewById(R.id.et_drawno);
		img_moreCar=(ImageView)findViewById(R.id.img_moreCar);

		etDrawno.setText(tuHao);
		findViewById(R.id.ivTakePhotoRecoTHBtn).setOnClickListener(this);
		findViewById(R.id.ivTakePhotoRecoMCBtn).setOnClickListener(this);

		etName = (EditText) findViewById(R.id.et_name);
		etName.setText(prodName);
		tv_name_search = (TextView) findViewById(R.id.tv_name_search);
		tv_drawno_search = (TextView) findViewById(R.id.tv_drawno_search);
		tv_drawno_search.setOnClickListener(this);
		tv_name_search.setOnClickListener(this);
		// Matching by drawing number or name is offered only when adding.
		if (type!=0){//隐藏自动匹配
			tv_name_search.setVisibility(View.GONE);
			tv_drawno_search.setVisibility(View.GONE);
		}

		etDesc = (EditText) findViewById(R.id.et_desc);
		etPrice = (EditText) findViewById(R.id.et_price);

		etPrice.setText(price);
		etInventory = (EditText) findViewById(R.id.et_inventory);
		// When the user's ERP flag parses to 1, inventory is hidden and disabled; validate
		// requires inventory only when the flag parses to 0.
		if (StringUtil.parseDouble(mUser.isERP) ==1) {// 开启ERP时隐藏库存
			etInventory.setEnabled(false);
			ly_inventory.setVisibility(View.GONE);
		}
		etInventory.setText(stocknumStr);
		TextView tvMore = (TextView) findViewById(R.id.tv_more);
		tvClass = (TextView) findViewById(R.id.tv_class);
		tvCarFit = (TextView) findViewById(R.id.tv_car_fit);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
		img_drawno_xing = (TextView) findViewById(R.id.img_drawno_xing);
		img_code_xing = (TextView) findViewById(R.id.img_code_xing);
		img_name_xing = (TextView) findViewById(R.id.img_name_xing);
		img_desc_xing = (TextView) findViewById(R.id.img_desc_xing);
		img_class_xing = (TextView) findViewById(R.id.img_class_xing);
		img_car_fit_xing = (TextView) findViewById(R.id.img_car_fit_xing);

		tvClass.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
		tvMore.setOnClickListener(this);
		tvCarFit.setOnClickListener(this);
		img_moreCar.setOnClickListener(this);

		// At this point produceInfo is still null in edit mode, so only the read-only and price
		// rules apply; getProducts calls this again after loading.
		setIsEnable();

		// 显示必填参数的红星
		if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
			// When a field configuration is stored in AppContext, each marker is shown exactly
			// when its configured value is non-empty. Without one, drawing number, code and name
			// are marked required and the other markers keep their layout visibility.
			ProdDisposeModle DisposeModle = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
			if (!StringUtil.isEmpty(DisposeModle.DRAWINGNO)) {// 图号
				img_drawno_xing.setVisibility(View.VISIBLE);
			} else {
				img_drawno_xing.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(DisposeModle.CODE)) {// 编码
				img_code_xing.setVisibility(View.VISIBLE);
			} else {
				img_code_xing.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(DisposeModle.ProductName)) {// 名称
				img_name_xing.setVisibility(View.VISIBLE);
			} else {
				img_name_xing.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(DisposeModle.REMARK)) {// 描述
				img_desc_xing.setVisibility(View.VISIBLE);
			} else {
				img_desc_xing.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(DisposeModle.TYPEID_)) {// 分类
				img_class_xing.setVisibility(View.VISIBLE);
			} else {
				img_class_xing.setVisibility(View.INVISIBLE);
			}
			if (!StringUtil.isEmpty(DisposeModle.FITCARNAME)) {// 适用车型
				img_car_fit_xing.setVisibility(View.VISIBLE);
			} else {
				img_car_fit_xing.setVisibility(View.INVISIBLE);
			}
		} else {
			img_drawno_xing.setVisibility(View.VISIBLE);//图号
			img_code_xing.setVisibility(View.VISIBLE);//编码
			img_name_xing.setVisibility(View.VISIBLE);//名称
		}
	}
	/**
	 * @param drawNoStr 根据图号查询配件
	 */
	private void getSearchMateriels(String drawNoStr, String mPronameStr) {
		// Opens the product picker with either a keyword or a name; the pick comes back as request
		// 103 and is applied with setdata(0).
		Intent intent = new Intent(this, SelectProduceActivity.class);
		intent.putExtra("keyword", drawNoStr);
		intent.putExtra("proname", mPronameStr);
		startActivityForResult(intent, 103);
	}
	/**
	 * @param stop 0从模糊查询过来的数据，1从配件详情过来
	 */
	@SuppressWarnings("deprecation")
	public void setdata(int stop) {
		// Copies the record's attributes into the fields the save requests send, then into the
		// visible inputs.
		upperlimit = produceInfo.upperlimit;
		lowerlimit = produceInfo.lowerlimit;
		standardnumber = produceInfo.standardnumber;
		barcodeStr = produceInfo.barcode;
		specStr = produceInfo.spec;
		featurecodeStr = produceInfo.featurecodes;
		brandNameStr = produceInfo.brandname;
		addressnameStr = produceInfo.addressname;
		categoryidStr = produceInfo.categoryid;
		categorynameStr = produceInfo.categoryname;
		packnumberStr = produceInfo.packnumber;
		unitnameStr = produceInfo.unitname;
		fitcarnameStr = produceInfo.fitcarname;
		whid = produceInfo.whid;
		storename = produceInfo.storename;
		supplyId = produceInfo.supplyid;
		supplyname = produceInfo.supplyname;
		// With pageType 1 (launched from photo recognition), the recognised drawing number already
		// in etDrawno is kept.
		if (pageType==0){
			//拍照识别带过来的图号不做覆盖操作
			etDrawno.setText(produceInfo.drawingno);
		}
		etCode.setText(produceInfo.code);
		etName.setText(produceInfo.name);
		etDesc.setText(produceInfo.remark);
		etPrice.setText(produceInfo.retailprice);
		tvClass.setText(produceInfo.typename);
		classnameStr = produceInfo.typename;
		classnameCode = produceInfo.typecode;
		classIdStr = produceInfo.typeid_;
		// Only mode 1 (loaded record) updates the car indicator; mode 0 (picked from search)
		// leaves it unchanged.
		if ( 1 == stop) {
			boolean temp = false;
			if (StringUtil.isEmpty(produceInfo.defaultcarname)) {
				temp = false;
			} else {
				temp = true;
			}
			Drawable drawable ;
			if (temp) {
				drawable = getResources().getDrawable(R.mipmap.iv_car_more);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvCarFit.setCompoundDrawables(null, null, drawable, null);
				img_moreCar.setVisibility(View.GONE);
			} else {
				tvCarFit.setCompoundDrawables(null, null, null, null);
				img_moreCar.setVisibility(View.VISIBLE);
			}
		}
		// imgurls is comma-separated and empty pieces are dropped, e.g. "a.jpg,,b.jpg" adds a.jpg
		// and b.jpg. When imgurls is empty, the single defaultimage is used instead. Entries are
		// appended to whatever mList already holds.
		if(!StringUtil.isEmpty(produceInfo.imgurls)){
			String[] replace = produceInfo.imgurls.split(",");
			if (replace.length>0){
				for (String url:replace){
					if (!StringUtil.isEmpty(url)){
						mList.add(url);
					}
				}
			}
		} else {
			if(!StringUtil.isEmpty(produceInfo.defaultimage)){
                mList.add(produceInfo.defaultimage);
            }
		}
		//去除重复
		ListUtils.removeDuplicate(mList);
		// Duplicates were removed from mList just above, so running setdata again (a reload after
		// request 18, or a new pick) does not repeat an image already in the list.
		if (mShopProduceAddImageViewAdapt!=null){
			mShopProduceAddImageViewAdapt.notifyDataSetChanged();
		}
	}
	// 添加图片
	public void loading() {
		// Nothing to do for a null or empty selection.
		if (selectImageView == null) {
			return;
		}
		if(selectImageView.size()==0){
			return;
		}

		// i is a field shared with the worker thread and restarts at 0 for each batch.
		i = 0;
		final ArrayList<String> images = selectImageView;
		final ArrayList<String> list = mList;
		// Worker thread: each selected image is downsized by Bimp.revitionImageSize and saved by
		// FileHelper.saveBitmap, and the saved file's absolute path is appended to mList. After
		// each append, message 1 asks the handler to refresh the grid on the main thread. An
		// IOException skips that image, and one more refresh is posted after the loop.
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					if (i == images.size()) {
						break;
					} else {
						try {
							File file = FileHelper.saveBitmap(Bimp.revitionImageSize(images.get(i)));
							if (file != null) {
								list.add(file.getAbsolutePath());
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						i++;
					}
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}
	/**
	 * Uploads one local image, the one at index page in mListFiles. The response goes to
	 * AddUserPhotoCallback, which calls back here with the next index until every local file is
	 * done. Example: mList holding one remote entry and /a.jpg, /b.jpg gives mListFiles [/a.jpg,
	 * /b.jpg]; page 0 sends /a.jpg, then page 1 sends /b.jpg.
	 */
	private void addUpload(int page) {
		try {
			// Rebuilt on each call from the current mList, so the index stays consistent only
			// while mList does not change during the upload chain.
			mListFiles.clear();
			if (mUser != null) {
				showLoadDialog();
				for (int i = 0; i < mList.size(); i++) {
					String string = mList.get(i);
					if (!string.contains("http")) {
						mListFiles.add(string);
					}
				}
				// With no local images there is nothing to upload, so the save request runs at
				// once according to type.
				if (mListFiles.size() == 0) {
					if (type == 1) {// 判断是添加还是编辑
						setProductEdit();
					} else if (type == 0) {
						productAdd();
					}
					dismissLoadDialog();
					return;
				}
				ImageselectorUtils.getInstence();
				// The file is compressed first; a null result stops the chain with a toast.
				ImageselectorUtils.lunBanPressTo(this, mListFiles.get(page), new ImageselectorUtilsSucess() {
					@Override
					public void sucess(File file) {
						if (file == null) {
							dismissLoadDialog();
							ToastUtil.showToast(AddShopProduceActivity.this, "压缩文件不存在!");
							return;
						}
						// Multipart form with user fields, the compressed file and prodId 0; the
						// file field name is the file's own name.
						ApiCaller caller = new ApiCaller(new AddUserPhotoCallback());
						Map<String, Object> textFields = new HashMap<String, Object>();
						textFields.put("userId", mUser.userid);
						textFields.put("userToken", userToken);
						textFields.put("chainId", mUser.chainid);
						textFields.put("chaind", mUser.chainid);
						textFields.put("rentId", mUser.rentid);
						textFields.put("prodId", 0);
						MultipartFormEntity ent = new MultipartFormEntity(Constant.getUploadUrl(AddShopProduceActivity.this));
						ent.setTextFields(textFields);
						ent.setFileField(file);
						String fileName = file.getName();
						ent.setFileFieldName(fileName);
						caller.call(ent, AddShopProduceActivity.this);
					}
				});
			} else {
				// With no user, the submit guard is cleared so the button can be pressed again.
				isLoading = false;
			}
		} catch (Exception e) {
			// Any exception while preparing the upload closes the dialog and clears the guard.
			dismissLoadDialog();
			HttpHelper.showLogByTryCatch(e,"AddShopProduceActivity addUpload()");
			isLoading = false;
		}
	}
	/**
	 * Set by commitData while a save is in progress so repeated taps do not start a second chain;
	 * failure paths clear it, and success finishes the activity.
	 */
	boolean isLoading = false;
	/**
	 * Price dialog back key: the first press (repeat count 0) dismisses the dialog. BACK events
	 * are always consumed, so the default cancel handling never runs. Unlike the cancel button,
	 * this does not restore the snapshot.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (event.getRepeatCount() == 0) {
						if(otherPriceDialog != null && otherPriceDialog.isShowing() && !isFinishing()) {
							otherPriceDialog.dismiss();
						}
					}
					return true;
				default:
					break;
			}
			return false;
		}
	};
	/**
	 * 显示其它价格对话框
	 */
	public void initPriceDialog() {
	    // Takes a deep snapshot: each entry is copied into a new OtherPrice, so edits made in the
	    // dialog to otherPrices entries leave the backup unchanged.
	    oldOtherPrices.clear();
	    for (int i = 0; i < otherPrices.size(); i++) {
            OtherPrice otherPrice = otherPrices.get(i);
            oldOtherPrices.add(new OtherPrice(otherPrice.key,otherPrice.name, otherPrice.value));
        }
        // The dialog and its adapter are built only once; later calls skip to the show at the end.
        if (otherPriceDialog == null) {
            otherPriceDialog = new Dialog(AddShopProduceActivity.this, R.style.Theme_Transparent);
            //获取布局文件的view
            View view = LayoutInflater.from(AddShopProduceActivity.this).inflate(R.layout.dialog_u_other_price, null);
            otherPriceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //将布局View设置给Window
            otherPriceDialog.setContentView(view);
            // The dialog is shown before it is sized, so the width below is applied to a window
            // that already exists.
            if (otherPriceDialog != null && !otherPriceDialog.isShowing() && !isFinishing()) {
                otherPriceDialog.show();
            }
            //设置宽度为屏幕的0.9
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = otherPriceDialog.getWindow().getAttributes();
            // Width is 90% of the display, e.g. 1080 px becomes 972 px.
            lp.width = (int) (display.getWidth() * 0.9);
            otherPriceDialog.getWindow().setAttributes(lp);
            otherPriceDialog.setOnKeyListener(keylistener);
            // Not cancelable, so touches outside do nothing; closing happens through the buttons
            // or the key listener.
            otherPriceDialog.setCancelable(false);
            view.findViewById(R.id.tv_cancle).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel refills the same list instance the adapter holds with the snapshot
                    // entries, discarding edits made in the dialog.
                    otherPrices.clear();
                    for (int i = 0; i < oldOtherPrices.size(); i++) {
                        otherPrices.add(oldOtherPrices.get(i));
                    }
                    otherPriceAdapt.notifyDataSetChanged();
                    if (otherPriceDialog != null) {
                        otherPriceDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ListView listView = (ListView) view.findViewById(R.id.lv_list);
            // The adapter edits the otherPrices entries in place; it receives produceInfo as it
            // was when the dialog was first built, plus the add/edit type.
            otherPriceAdapt = new OtherPriceAdapt(this, otherPrices,produceInfo);
			otherPriceAdapt.getTopParamt(type);
            listView.setAdapter(otherPriceAdapt);
            view.findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Save rejects any value that parses below zero, e.g. "-5" shows the toast and
                    // keeps the dialog open. Accepted values stay in otherPrices for the next save
                    // request.
                    for (int i = 0; i < otherPrices.size(); i++) {
                        double n = MyIntegerUtils.parseDouble(otherPrices.get(i).value);
                        if (n < 0) {
                            ToastUtil.showmToast(AddShopProduceActivity.this, "里面的价格必须大于等于0！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    if (otherPriceDialog != null && otherPriceDialog.isShowing() && !isFinishing()) {
                        otherPriceDialog.dismiss();
                    }
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
      	// Covers both the first call and reuse of the existing dialog.
      	if (otherPriceDialog != null  && !otherPriceDialog.isShowing() && !isFinishing()) {
            otherPriceDialog.show();
        }
	}
	private void commitData() {
		// Both modes validate first and then use isLoading as a one-at-a-time guard. picurls is
		// rebuilt from the remote entries, each followed by a comma, and upload then save runs
		// through addUpload.
		if (type == 0) {
			if (validate()) {
				if (!isLoading) {
					isLoading = true;
					// Reset on every attempt so a retry does not keep addresses from the previous
					// one.
					picurls = "";
					if (mList != null && mList.size() > 0) {
						for (int i = 0; i < mList.size(); i++) {
							String imagaPag = mList.get(i);
							if (imagaPag.contains("http")) {
								picurls += imagaPag + ",";
							}
						}
						// Also handles lists with no local files, where addUpload goes straight to
						// the save.
						addUpload(httpPag);
					} else {
						// With an empty image list, productAdd runs directly and sends an empty
						// picurls.
						showLoadDialog();
						productAdd();
					}
				} else {
					// A save is already running, so only the loading dialog is shown again.
					showLoadDialog();
				}
			}

		} else if (type == 1) {// 编辑
			// Edit can only submit once the record has loaded.
			if (produceInfo == null) {
				return;
			}
			if (validate()) {
				if (!isLoading) {
					isLoading = true;
					picurls = "";
					if (mList != null && mList.size() > 0) {
						for (int i = 0; i < mList.size(); i++) {
							String imagaPag = mList.get(i);
							if (imagaPag.contains("http")) {
								picurls += imagaPag + ",";
							}
						}
						addUpload(httpPag);
					} else {
						// The no-image edit path builds its own loading dialog through DialogUtil
						// before the permission check.
						loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
						loadDialog.setCanceledOnTouchOutside(false);
						if (loadDialog != null && !isFinishing()) {
							loadDialog.show();
						}
						setProductEdit();
					}
				} else {
					showLoadDialog();
				}
			}
		}
	}
	/**
	 * 验证
	 */
	private boolean validate() {
		// Checks run in order and the first failure shows a toast and returns false; a field is
		// required only while its marker is visible.
		if (img_drawno_xing.getVisibility() == View.VISIBLE) {
			if (StringUtil.isEmpty(etDrawno.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), "图号不能为空");
				return false;
			}
		}
		if (img_name_xing.getVisibility() == View.VISIBLE) {
			if (StringUtil.isEmpty(etName.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), "名称不能为空");
				return false;
			}
		}
		String code = etCode.getText().toString();
		// The code is required only when it is typed by the user (isAutomaticCode 1) and its
		// marker is visible.
		if (isAutomaticCode==1   && StringUtil.isEmpty(code) && img_code_xing.getVisibility() == View.VISIBLE ) {
			ToastUtil.showToast(getApplicationContext(), "编码不能为空");
			return false;
		}
		// Inventory is required only when the ERP flag parses to 0.
		if (StringUtil.parseDouble(mUser.isERP) ==0) {
			if (StringUtil.isEmpty(etInventory.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), "库存不能为空");
				return false;
			}
		}
		if (img_desc_xing.getVisibility() ==View.VISIBLE     ) {
			if (StringUtil.isEmpty(etDesc.getText().toString())) {
				ToastUtil.showToast(getApplicationContext(), "描述不能为空");
				return false;
			}
		}
		if (img_class_xing.getVisibility() ==View.VISIBLE ) {
			if (StringUtil.isEmpty(classnameStr)) {
				ToastUtil.showToast(getApplicationContext(), "分类不能为空");
				return false;
			}
		}
        if (img_car_fit_xing.getVisibility() ==View.VISIBLE ) {
			// The car check fails only when the text is empty and the more-car button is showing.
			// After a selection on the car screen the button is hidden, so an empty text then
			// passes.
			if (StringUtil.isEmpty(tvCarFit.getText().toString())&&img_moreCar.getVisibility()==View.VISIBLE) {
				ToastUtil.showToast(getApplicationContext(), "适用车型不能为空");
				return false;
			}
		}
		// Fields edited on the "more" screen are required only when the stored configuration marks
		// them.
		if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
			ProdDisposeModle DisposeModleTemp = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
			if (!StringUtil.isEmpty(DisposeModleTemp.SPEC) ) {//规格
				if (StringUtil.isEmpty(specStr)) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-规格不能为空");
					return false;
				}
			}
			if (!StringUtil.isEmpty(DisposeModleTemp.FeatureCode) ) {//特征码
				if (StringUtil.isEmpty(featurecodeStr)) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-特征码不能为空");
					return false;
				}
			}
			if (!StringUtil.isEmpty(DisposeModleTemp.BRANDNAME) ) {//品牌
				if (StringUtil.isEmpty(brandNameStr) ) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-品牌不能为空");
					return false;
				}
			}
			if (!StringUtil.isEmpty(DisposeModleTemp.ADDRESSNAME) ) {//产地
				if (StringUtil.isEmpty(addressnameStr) ) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-产地不能为空");
					return false;
				}
			}
			if (!StringUtil.isEmpty(DisposeModleTemp.CATEGORYID) ) {//品类
				if (StringUtil.isEmpty(categorynameStr) ) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-品类不能为空");
					return false;
				}
			}
			if (!StringUtil.isEmpty(DisposeModleTemp.UnitName) ) {//计件单位
				if (StringUtil.isEmpty(unitnameStr) ) {
					ToastUtil.showToast(getApplicationContext(), "更多中的-计件单位不能为空");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 编辑商品
	 */
	public void setProductEdit() {
		// Checks the edit right for the product module and edit-button codes before saving; only
		// success goes on to productEdit.
		showLoadDialog();
		checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_pei_module_code),getResources().getString(R.string.popedom_code_btnBtneditView), new CheckTight() {
			@Override
			public void sucess(String data) {
				dismissLoadDialog();
				productEdit();
			}
			@Override
			public void failure(String reuslt) {
				dismissLoadDialog();
				// The failure text is parsed for a server message, with a generic error as
				// fallback.
				ReturnValue rv = GsonUtil.getPerson(reuslt, ReturnValue.class);
				if (rv != null) {
					ToastUtil.showToast(AddShopProduceActivity.this, rv.Message);
				} else {
					ToastUtil.showToast(AddShopProduceActivity.this, getString(R.string.server_error));
				}
				// Clearing the guard and the upload index lets the next submit restart the whole
				// chain from the first file.
				isLoading = false;
				httpPag = 0;
			}
		});
	}

	/**
	 * 编辑商品
	 */
	private void productEdit() {
		showLoadDialog();
		Paramats paramats = new Paramats("ProductsAction.ProductEdit", mUser.rentid);
		// Sends the full form against the loaded record's id; weight and size fields are non-null
		// only after the "more" screen returned them.
		paramats.setParameter("pid", produceInfo.id);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("drawingno", etDrawno.getText().toString());
		paramats.setParameter("name", etName.getText().toString());
		paramats.setParameter("remark", etDesc.getText().toString());
		paramats.setParameter("retailprice", etPrice.getText().toString());
		paramats.setParameter("stocknum", etInventory.getText().toString());
		paramats.setParameter("typename", classnameStr);
		paramats.setParameter("typecode", classnameCode);
		paramats.setParameter("typeid", classIdStr);
		paramats.setParameter("fitcarname", tvCarFit.getText().toString());
		paramats.setParameter("barcode", StringUtil.parseEmpty(barcodeStr));
		paramats.setParameter("spec", specStr);
		paramats.setParameter("code", StringUtil.parseEmpty(etCode.getText().toString()));
		paramats.setParameter("featurecodes", featurecodeStr);
		paramats.setParameter("brandname", brandNameStr);
		paramats.setParameter("addressname", addressnameStr);
		paramats.setParameter("categoryid", categoryidStr);
		paramats.setParameter("categoryname", categorynameStr);
		paramats.setParameter("packnumber", packnumberStr);
		paramats.setParameter("unitname", unitnameStr);
		paramats.setParameter("weight", weight);
		paramats.setParameter("volume", volume);
		paramats.setParameter("length", length);
		paramats.setParameter("width", width);
		paramats.setParameter("height", height);
		paramats.setParameter("whid", whid);
		paramats.setParameter("supplyid", supplyId);
		paramats.setParameter("picurls", picurls);
		paramats.setParameter("upperlimit", upperlimit);
		paramats.setParameter("lowerlimit", lowerlimit);
		paramats.setParameter("standardnumber", standardnumber);

		// Extra prices are sent only when the record's price row loaded, each as its own parameter
		// named by its key.
		if (prodMap != null) {
			for (OtherPrice other : otherPrices) {
				paramats.setParameter(other.key, other.value);
			}
		}

		new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String data) {
				super.onResponseSuccess(data);
				dismissLoadDialog();
				// RESULT_OK tells the caller the record changed, and the screen closes with the
				// server message as a toast.
				setResult(RESULT_OK);
				ReturnValue value = GsonUtil.getPerson(data, ReturnValue.class);
				ToastUtil.showToast(getApplicationContext(), value.Message);
				finish();
			}
			@Override
			public void onResponseFailed(final String info) {
				super.onResponseFailed(info);
				dismissLoadDialog();
				isLoading = false;
				httpPag = 0;
			}
		}).entrace(Constant.getErpUrl(AddShopProduceActivity.this), paramats, AddShopProduceActivity.this, false);
	}

	/**
	 * 保存商品
	 */
	private void productAdd() {
		// Two buffers collect the selected cars: platform uuids for epccaridsthree and private ids
		// for caridsthree, each followed by a comma, e.g. "u1,u2,".
		StringBuffer epccaridsthreeStrBuffer = new StringBuffer();//适用车型
		StringBuffer caridsthreeStrBuffer = new StringBuffer();//适用车型
		Paramats paramats = new Paramats("ProductsAction.ProductAdd", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("drawingno", etDrawno.getText().toString());
		paramats.setParameter("name", etName.getText().toString());
		paramats.setParameter("remark", etDesc.getText().toString());
		paramats.setParameter("retailprice", etPrice.getText().toString());
		paramats.setParameter("stocknum", etInventory.getText().toString());
		paramats.setParameter("typename", classnameStr);
		paramats.setParameter("typecode", classnameCode);
		paramats.setParameter("typeid", classIdStr);
		paramats.setParameter("barcode", StringUtil.parseEmpty(barcodeStr));
		paramats.setParameter("spec", specStr);
		paramats.setParameter("code", etCode.getText().toString());
		paramats.setParameter("featurecodes", featurecodeStr);
		paramats.setParameter("brandname", brandNameStr);
		paramats.setParameter("addressname", addressnameStr);
		paramats.setParameter("categoryid", categoryidStr);
		paramats.setParameter("categoryname", categorynameStr);
		paramats.setParameter("packnumber", packnumberStr);
		paramats.setParameter("unitname", unitnameStr);
		// isShelf 0 saves the product offline (onlinestate 0); any other value saves it online.
		if(isShelf==0){//手动设置上下架
			paramats.setParameter("onlinestate", 0);
		}else{
			paramats.setParameter("onlinestate", 1);
		}

		// picurls is trimmed of one trailing comma and then one leading comma. Example: two
		// uploads and no remote entries give ",u1,u2", sent as "u1,u2"; remote entries only give
		// "r1,r2,", sent as "r1,r2".
		if (!StringUtil.isEmpty(picurls)) {
			String substring = picurls.substring(picurls.length() - 1, picurls.length());
			if(StringUtil.isSame(substring.trim(),",")){
				picurls=picurls.substring(0, picurls.length()-1);
			}
			if(picurls.contains(",") && ",".equals(picurls.substring(0, 1))){
				picurls=picurls.substring(1);
			}
		}
		paramats.setParameter("picurls", picurls);
		paramats.setParameter("weight", weight);
		paramats.setParameter("volume", volume);
		paramats.setParameter("length", length);
		paramats.setParameter("width", width);
		paramats.setParameter("height", height);
		paramats.setParameter("whid", whid);
		paramats.setParameter("supplyid", supplyId);
		if (listPlatformTemp != null && listPlatformTemp.size() != 0) {
			for (int i = 0; i < listPlatformTemp.size(); i++) {
				epccaridsthreeStrBuffer.append(listPlatformTemp.get(i).uuid + ",");
			}
		}
		if (listPrivatelyTemp != null && listPrivatelyTemp.size() != 0) {
			for (int i = 0; i < listPrivatelyTemp.size(); i++) {
				caridsthreeStrBuffer.append(listPrivatelyTemp.get(i).id + ",");
			}
		}
		// When tvCarFit is empty, the first private selection's name is sent, or else the first
		// platform one's; otherwise the typed text is used.
		if (listPrivatelyTemp != null && listPrivatelyTemp.size() != 0) {
			paramats.setParameter("fitcarname", StringUtil.isEmpty(tvCarFit.getText().toString()) ? listPrivatelyTemp.get(0).name : tvCarFit.getText().toString());
		} else if (listPlatformTemp != null && listPlatformTemp.size() != 0) {
			paramats.setParameter("fitcarname", StringUtil.isEmpty(tvCarFit.getText().toString()) ? listPlatformTemp.get(0).name : tvCarFit.getText().toString());
		} else {
			paramats.setParameter("fitcarname", tvCarFit.getText().toString());
		}
		// Only the third-level id lists are filled; the first and second levels are sent empty,
		// with isEpcCar "1".
		paramats.setParameter("epccaridsone", "");
		paramats.setParameter("epccaridstwo", "");
		paramats.setParameter("epccaridsthree", epccaridsthreeStrBuffer.toString());

		paramats.setParameter("caridsone", "");
		paramats.setParameter("caridstwo", "");
		paramats.setParameter("caridsthree", caridsthreeStrBuffer.toString());
		paramats.setParameter("isEpcCar", "1");
		paramats.setParameter("upperlimit", upperlimit);
		paramats.setParameter("lowerlimit", lowerlimit);
		paramats.setParameter("standardnumber", standardnumber);

		// Unlike productEdit, every other price is sent without checking prodMap.
		for (OtherPrice other : otherPrices) {
			paramats.setParameter(other.key, other.value);
		}
		new ApiCaller2(new CommHttpCallback() {
			@Override
			public void onResponseSuccess(String data) {
				super.onResponseSuccess(data);
				MobclickAgent.onEvent(AddShopProduceActivity.this, "prod_add_newprod", UmengparameterUtils.setParameter());
				StatService.onEvent(AddShopProduceActivity.this, "prod_add_newprod", "prod_add_newprod", 1, UmengparameterUtils.setParameter());
				dismissLoadDialog();
				ReturnValue value = GsonUtil.getPerson(data, ReturnValue.class);
				ToastUtil.showToast(getApplicationContext(), value.Message);
				// 带Qpy_Prod进入时，添加完成后绑定EPC车型
				if (getIntent().hasExtra("Qpy_Prod")){
					// When launched with a "Qpy_Prod" bean, the new product id from the response
					// is bound, together with its code, to the vehicle held in
					// MJSDKPresenter.carModleMJ.
					String getProdid ="";
					if (value!=null){
						getProdid = value.getDataFieldValue("prodid");
					}
					DrawMarkModel drawMarkModel = new DrawMarkModel();
					drawMarkModel.getProductActionAddEpcVehicleNew(AddShopProduceActivity.this,getProdid, etCode.getText().toString(), MJSDKPresenter.carModleMJ.getVehicleuuid());
				}
				setResult(RESULT_OK);
				finish();
			}
			@Override
			public void onResponseFailed(final String info) {
				super.onResponseFailed(info);
				dismissLoadDialog();
				isLoading = false;
				httpPag = 0;
			}
		}).entrace(Constant.getErpUrl(AddShopProduceActivity.this), paramats, AddShopProduceActivity.this, false);
	}
    //弹出框选着图片来源
	public void addImageView(){
        // One-element array so the anonymous listener can update the counter; the selector (max 6
        // images) opens only on the first grant callback, even if the listener fires again.
        final int[] sucessTT = { 0 };// 只在第一次授权回调时打开
        PermissionManger.checkPermission(AddShopProduceActivity.this, "",
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0]++;
                        if (sucessTT[0] ==1) {
							ImageselectorUtils.getInstence().showImageSelector(AddShopProduceActivity.this, 6);
						}
                    }
                });
	}
    /**
     * The image search screen opens only when the home-page parameter is "1"; it receives the
     * current code and drawing number, and its result returns as request 199.
     */
    public void searchPic() {
        new GetParamtModule().getCommonActionGetHomePageParameter(this, new GetParamtModule.IGetCommonActionGetHomePageParameter() {
            @Override
            public void getommonActionGetHomePageParameter(String DcIsSearchImage) {
                if (StringUtil.isSame(DcIsSearchImage, "1")) {
                    Intent SearchPict = new Intent(AddShopProduceActivity.this, SearchPicActivity.class);
                    SearchPict.putExtra("prodCode", etCode.getText().toString());
                    SearchPict.putExtra("drawingNo", etDrawno.getText().toString());
                    startActivityForResult(SearchPict, 199);
                } else {
                    ToastUtil.showmToast(AddShopProduceActivity.this, "您没有权限操作！");
                }
            }
        });
    }

	public void getChuanPhotoOther() {
		try {
			// Registers the images in picurls against dcProdid, which is looked up in onCreate
			// during edit mode.
			Paramats pa = new Paramats("ProductAction.AddDcProductImage", mUser.rentid);
			pa.setParameter("rentid", mUser.rentid);
			pa.setParameter("chainId", mUser.chainid);
			pa.setParameter("userid", mUser.userid);
			pa.setParameter("usertoken", mUser.userToken);
			pa.setParameter("productId", dcProdid);
			// Nothing is sent while picurls is empty.
			if (!StringUtil.isEmpty(picurls)) {
				String[] urls =picurls.split(",");
				List<String> imgList_ = new ArrayList<>();
				for (int i=0;i<urls.length;i++){
					// Each address is wrapped in a PhotoModle with two empty fields and serialised
					// to JSON.
					PhotoModle photoModle = new PhotoModle(urls[i], "", "");
					imgList_.add(new Gson().toJson(photoModle));
				}
				// JSONArray built from strings, so each element is a JSON string holding an
				// object's JSON text rather than a nested object.
				pa.setParameter("imgInfo",new JSONArray(imgList_).toString());
				new ApiCaller2(new CommHttpCallback() {
					@Override
					public void onResponseSuccess(String data) {
						super.onResponseSuccess(data);
					}

					@Override
					public void onResponseFailed(final String info) {
						super.onResponseFailed(info);
						dismissLoadDialog();
					}
				}).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pa, AddShopProduceActivity.this, false);
			}
		} catch (Exception e) {
			HttpHelper.showLogByTryCatch(e,"getChuanPhotoOther()");
		}
	}

	// 回调
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		// Request 1002 is the picture selection result; it needs the "btnAddPic" right stored in
		// AppContext.
		if (resultCode == RESULT_OK && requestCode == 1002 && data != null) {// 添加图片
			if(AppContext.getInstance().get("btnAddPic")==null){
				ToastUtil.showToast("没有上传图片权限");
				return;
			}
			// listImageTitleNull starts empty, so on the direct-append path the title and name
			// lists gain nothing; only the crop path fills it.
			List<String> mListImages = data.getStringArrayListExtra("select_result");
			final ArrayList<String> listImageTitleNull = new ArrayList<>();
			// With no watermark text configured, the picked images go straight into mList;
			// otherwise the user chooses whether to crop them first.
			String barcodeStr = data.getStringExtra("barcodeStr");
			// 判断是否需要添加水印
			if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
				if (mListImages != null && mListImages.size() > 0) {
                    mList.addAll(mListImages);
                    if (listImageTitle != null) {
                        mListTitle.addAll(listImageTitleNull);
                    }
                    if (listNamePag != null) {
                        mListNamePag.addAll(listImageTitleNull);
                    }
                    mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, nameStr, mListTitle, mListNamePag);
					mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
					gridView.setAdapter(mShopProduceAddImageViewAdapt);
				}
			} else {
				if (mListImages != null && mListImages.size() > 0) {
					// Watermarks are applied only to cropped images, so the dialog offers cropping
					// first.
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AddShopProduceActivity.this, SweetAlertDialog.WARNING_TYPE);
					sweetAlertDialog.setTitleText("检测到您有开启水印，所以必须每张都进行裁剪，如果没裁剪的图片我们不会给您添加水印，是否去裁剪?");
					// The dialog's cancel button is labelled "是" and leads to cropping, while the
					// confirm button, labelled "否", appends the images as they are.
					sweetAlertDialog.setCancelText("是");
					sweetAlertDialog.setConfirmText("否");
					sweetAlertDialog.showCancelButton(true);
					final List<String> finalMListImage = mListImages;
					sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							selectImageView.clear();
							selectImageView.addAll(finalMListImage);
							Intent intent = new Intent(AddShopProduceActivity.this, ImageDispose01Activity.class);
							intent.putExtra("listImagfeile", selectImageView);
							intent.putExtra("peiId", idStr);
							// One empty title and name per image is sent to the crop screen, which
							// returns under request 25.
							for (int i = 0; i < selectImageView.size(); i++) {
								listImageTitleNull.add("");
							}
							intent.putExtra("listImageTitle", listImageTitleNull);
							intent.putExtra("listNamePag", listImageTitleNull);
							startActivityForResult(intent, 25);
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(final SweetAlertDialog sDialog) {
							sDialog.dismiss();
                            // Uncropped images are appended directly, so they get no watermark.
                            mList.addAll(finalMListImage);
                            if (listImageTitle != null) {
                                mListTitle.addAll(listImageTitleNull);
                            }
                            if (listNamePag != null) {
                                mListNamePag.addAll(listImageTitleNull);
                            }
                            mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(AddShopProduceActivity.this, mList, nameStr, mListTitle, mListNamePag);
							mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
							gridView.setAdapter(mShopProduceAddImageViewAdapt);
						}
					}).show();
				} else if (!StringUtil.isEmpty(barcodeStr)){
					// When no images came back but a barcode did, the barcode is used as a search
					// keyword instead.
					getSearchMateriels(barcodeStr, "");
				}
			}
		} else if (requestCode == 25 && resultCode == 11) {// 裁剪页面返回
			// Crop result (resultCode 11). With an id (edit mode) the paths go through loading()
			// or the message-2 watermark chain; without one they are appended directly or through
			// the message-0 chain.
			if (idStr != null) {
                // The same list is read twice: selectLocalImageView feeds the watermark chain, and
                // the local copy feeds the plain path.
                selectLocalImageView = data.getStringArrayListExtra("listImagfeile");
				ArrayList<String> listImagfeile = data.getStringArrayListExtra("listImagfeile");
				selectImageView.clear();
				if (listImagfeile != null) {
					if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
						selectImageView.addAll(listImagfeile);
						loading();
					} else {
						showLoadDialog("正在生成水印图片，请耐心等待");
						// The chain starts at index 0 with no delay; each step then reschedules
						// itself until the last image is done.
						iTemp = 0;
						loadingHandler.sendEmptyMessageDelayed(2, 0);
					}
				}
			} else {
				// The add path replaces the field lists with the returned ones before appending
				// them.
				listImagfeile = data.getStringArrayListExtra("listImagfeile");
				listImageTitle = data.getStringArrayListExtra("listImageTitle");
				listNamePag = data.getStringArrayListExtra("listNamePag");
				if (listImagfeile != null) {
					if (AppContext.getInstance().get("pictureWatermarkingText") == null || StringUtil.isEmpty(AppContext.getInstance().get("pictureWatermarkingText").toString())) {
						mList.addAll(listImagfeile);
					} else {
						showLoadDialog("正在生成水印图片，请耐心等待");
						iTemp = 0;
						// With a watermark, mList is filled by the message-0 chain instead of
						// here; titles and names are still appended at once.
						loadingHandler.sendEmptyMessageDelayed(0, 0);
					}
				}
				if (listImageTitle != null) {
					mListTitle.addAll(listImageTitle);
				}
				if (listNamePag != null) {
					mListNamePag.addAll(listNamePag);
				}
				mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this,
                        mList, nameStr, mListTitle,
                        mListNamePag);
				mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
				gridView.setAdapter(mShopProduceAddImageViewAdapt);
			}
        } else if (resultCode == RESULT_OK && requestCode == 100) {// 所属分类
			// Request 100 is the category pick; id, name and code are kept for the save requests.
			if (data != null) {
				classIdStr = data.getStringExtra("id");
				classnameStr = data.getStringExtra("name");
				classnameCode = data.getStringExtra("code");
				tvClass.setText(classnameStr);
			}
		} else if (resultCode == RESULT_OK && requestCode == 101) {// 适用车型
			// Request 101 is the fitted-car selection; both lists are replaced, and may become
			// null when the extras are missing.
			if (data != null) {
				listPlatformTemp = (ArrayList<CarModel>) data.getSerializableExtra("listPlatformTemp");
				listPrivatelyTemp = (ArrayList<CarModel>) data.getSerializableExtra("listPrivatelyTemp");
			}
			// After any OK return from the car screen the arrow is shown and the more-car button
			// hidden, which also relaxes the car check in validate.
			Drawable drawable = getResources().getDrawable(R.mipmap.iv_car_more);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tvCarFit.setCompoundDrawables(null, null, drawable, null);
			img_moreCar.setVisibility(View.GONE);
		} else if (RESULT_OK == resultCode && requestCode == 102) {// 其它商品属性
			// Request 102 replaces every attribute from the "more" screen; an extra that is absent
			// becomes null.
			if (data != null) {
				barcodeStr = data.getStringExtra("barcode");
				specStr = data.getStringExtra("spec");
				featurecodeStr = data.getStringExtra("featurecodes");
				brandNameStr = data.getStringExtra("brandname");
				addressnameStr = data.getStringExtra("addressname");
				categoryidStr = data.getStringExtra("categoryid");
				categorynameStr = data.getStringExtra("categoryname");
				packnumberStr = data.getStringExtra("packnumber");
				unitnameStr = data.getStringExtra("unitname");
				upperlimit = data.getStringExtra("up_limit");
				lowerlimit = data.getStringExtra("low_limit");
				standardnumber = data.getStringExtra("biaozhunInventory");
				weight = data.getStringExtra("weight");
				volume = data.getStringExtra("volume");
				length = data.getStringExtra("length");
				width = data.getStringExtra("width");
				height = data.getStringExtra("height");
				whid = data.getStringExtra("whid");
				supplyId = data.getStringExtra("supplyId");
				storename = data.getStringExtra("storename");
				supplyname = data.getStringExtra("supplyname");
			}
		} else if (RESULT_OK == resultCode && requestCode == 103) {// 选择配件
			// Request 103 applies the picked product in mode 0, which keeps the car indicator as
			// it is.
			if (data != null) {
				produceInfo = (ProduceInfo) data.getSerializableExtra("produceInfo");
				// Remembering the picked drawing number and name stops onClick from searching
				// again for unchanged text.
				oldDrawNoStr = produceInfo.drawingno;
				oldNameStr = produceInfo.name;
				setdata(0);
			}
		} else if (requestCode == 99) {
			// Request 99 is the scan result; its productId is returned to the caller as
			// "barcodeStr" and this screen closes.
			if (resultCode == RESULT_OK) {
				if (data!=null){//epc标签
					String barcodeStr = data.getStringExtra("productId");
					Intent intent = new Intent();
					intent.putExtra("barcodeStr",barcodeStr);
					setResult(RESULT_OK,intent);
					finish();
				}

			}
		} else if (requestCode == 17 && resultCode == 11) {// 图片未修改

			// Request 17 with code 11: the image list is replaced by the returned one and the
			// adapter goes back to the id/name constructor.
			listEnd = data.getStringArrayListExtra("listEnd");
			mList.clear();
			if (listEnd != null) {
				mList.addAll(listEnd);
			}
			mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, idStr, nameStr);
			mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
			gridView.setAdapter(mShopProduceAddImageViewAdapt);
		} else if (requestCode == 17 && resultCode == 12) {// 图片有修改
			// Request 17 with code 12: the image, title and name lists are all replaced by the
			// returned ones.
			listImagfeile.clear();
			listImageTitle.clear();
			listNamePag.clear();
			mList.clear();
			listImagfeile = data.getStringArrayListExtra("listImagfeile");
			listImageTitle = data.getStringArrayListExtra("listImageTitle");
			listNamePag = data.getStringArrayListExtra("listNamePag");
			if (listImagfeile != null) {
				mList.addAll(listImagfeile);
			}
			mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this, mList, nameStr, listImageTitle,
					listNamePag);
			mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
			gridView.setAdapter(mShopProduceAddImageViewAdapt);
		} else if (requestCode == 18 && resultCode == 3) {

			// Request 18 with code 3: tag "newShop" appends the returned images; any other tag
			// reloads the record from the server, and setdata removes duplicate images.
			String mark = data.getStringExtra("tag");
			if ("newShop".equals(mark)) {
				listImagfeile = data.getStringArrayListExtra("listImagfeile");
				listImageTitle = data.getStringArrayListExtra("listImageTitle");
				listNamePag = data.getStringArrayListExtra("listNamePag");
				if (listImagfeile != null) {
					mList.addAll(listImagfeile);
				}
				if (listImageTitle != null) {
					mListTitle.addAll(listImageTitle);
				}
				if (listNamePag != null) {
					mListNamePag.addAll(listNamePag);
				}
				mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this,
						mList, nameStr, mListTitle,
						mListNamePag);
				mShopProduceAddImageViewAdapt.setIsEdit( getIntent().hasExtra("isEdit") ? false : true);
				gridView.setAdapter(mShopProduceAddImageViewAdapt);
			} else {
				// Reload goes through getProducts and setdata(1), which append to mList and then
				// remove duplicates.
				getProducts();
			}

		} else if (requestCode == 199 && resultCode == RESULT_OK && data != null) {// 以图搜图
			// Request 199 is the image search result; it needs the same upload right as request
			// 1002.
			if(AppContext.getInstance().get("btnAddPic")==null){
				ToastUtil.showToast("没有上传图片权限");
				return;
			}
			mSelectList = (List<Object>) data.getSerializableExtra("mSelectList");
			// In effect this checks that the list is non-null and non-empty; each picked picture
			// is appended with an empty title and name.
			if (mSelectList != null && (mSelectList == null || mSelectList.size() != 0)) {
				for (int i = 0; mSelectList != null && i < mSelectList.size(); i++) {
					MySearchPicModle modle = (MySearchPicModle) mSelectList.get(i);
                    mList.add(modle.pic);
                    mListTitle.add("");
                    mListNamePag.add("");
				}
                mShopProduceAddImageViewAdapt = new ShopProduceAddImageViewAdapt(this,
                        mList, nameStr, mListTitle,
                        mListNamePag);
                mShopProduceAddImageViewAdapt.setIsEdit(getIntent().hasExtra("isEdit") ? false : true);
                gridView.setAdapter(mShopProduceAddImageViewAdapt);
            } else {
				ToastUtil.showmToast(this, "还没有选择任务的图片");
			}
		}
	}

	@Override
	protected void onDestroy() {
	    // 拍照识别后上传是否删除手机中的拍摄照片
        if (!TextUtils.isEmpty(photoRecogAction)) {
            // Only when the screen came from photo recognition and the stored setting
            // "appDeletePictureAfterUploaded" is "1" are the local photos in mList deleted from
            // the device. This happens on every destroy, whether or not a save took place.
            if (photoRecogAction.equals("PHOTO_RECOG_ACTION")) {
                MyLogUtils.d("App配件拍照后上传是否删除手机中的照片: " + new SharedPreferencesHelper(AddShopProduceActivity.this).getString("appDeletePictureAfterUploaded"));
                if (StringUtil.isSame(new SharedPreferencesHelper(AddShopProduceActivity.this).getString("appDeletePictureAfterUploaded"), "1")) {
                    if (mList != null && mList.size() >= 1) {
                        List<String> picList = new ArrayList<String>();// 本地图片list
                        for (int i = 0; i < mList.size(); i++) {
                            if (!StringUtil.isContain(mList.get(i), "http")) {
                                picList.add(mList.get(i));
                            }
                        }
                        for (int i = 0; i < picList.size(); i++) {
                            PicUtils.deleteImage(mActivity, picList.get(i));
                        }
                    }
                }
            }
        }
		// Pending handler messages are dropped before the lists are set to null, so no delayed
		// step runs against them.
		loadingHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
		mList = null;
        selectImageView = null;
		mShopProduceAddImageViewAdapt = null;
		// The layout is swapped for an empty one before the base class tears the activity down.
		setContentView(R.layout.activiy_empty);
		System.gc();
		super.onDestroy();
	}

    public void scanCode() {
        // Counter in an array so the listener can change it; the scanner opens only on the first
        // grant callback and returns under request 99.
        final int[] sucessTP = {0};// 只在第一次授权回调时跳转
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {
                sucessTP[0]++;
                if (sucessTP[0] ==1) {
                    Intent intent = new Intent(AddShopProduceActivity.this, MipcaActivityCapture.class);
                    intent.putExtra("addepcdata",1);
                    startActivityForResult(intent, 99);
                }
            }
        });
    }

    /**
     * 用配件详情中的价格填充其它价格
     */
    private void fillPriceData() {
        // Needs the loaded record, its raw price row and the price entries. Each entry whose key
        // exists in the row takes that value as text, e.g. 12.5 becomes "12.5" and a null value
        // becomes "null".
        if (produceInfo != null && prodMap != null && otherPrices != null) {
            for (OtherPrice other : otherPrices) {
                if (prodMap.containsKey(other.key)){
                    other.value = String.valueOf(prodMap.get(other.key));
                }
            }
        }
    }

	/**
	 * 编辑,编辑时不许修改
	 */
	public void setIsEnable() {
		// A launch with the "isEdit" extra means read-only: every input and the submit button are
		// disabled and a toast explains why.
		if (getIntent().hasExtra("isEdit")) {
			gridView.setEnabled(false);
			etDrawno.setEnabled(false);
			etCode.setEnabled(false);
			etName.setEnabled(false);
			etDesc.setEnabled(false);
			etPrice.setEnabled(false);
			etInventory.setEnabled(false);
			tvClass.setEnabled(false);
			tvCarFit.setEnabled(false);
			img_moreCar.setEnabled(false);
			tvFinish.setEnabled(false);
			tv_drawno_search.setEnabled(false);
			tv_name_search.setEnabled(false);
            findViewById(R.id.tv_other_price).setEnabled(false);
			ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
		}
		// This runs after the read-only block, so a stored "userRightsExist" of "1" re-enables the
		// price field even in read-only mode. Otherwise the price can be edited only when adding.
		if (AppContext.getInstance().get("userRightsExist") != null && StringUtil.isSame(AppContext.getInstance().get("userRightsExist").toString(), "1")) {//有控制权限，则都可以编辑
			etPrice.setEnabled(true);
		} else {
			if (type == 0) {// 新增时零售价可编辑，编辑时不可编辑
				etPrice.setEnabled(true);
			} else {
				etPrice.setEnabled(false);
			}
		}
		// A record with a uniquemark has its identity fields and car choice locked; this takes
		// effect only once produceInfo is loaded.
		if (produceInfo!=null&&!StringUtil.isEmpty(produceInfo.uniquemark)) {//有唯一标识时不可编辑
			etDrawno.setEnabled(false);
			etCode.setEnabled(false);
			etName.setEnabled(false);
			tv_drawno_search.setEnabled(false);
			tv_name_search.setEnabled(false);
			tvClass.setEnabled(false);
			tvCarFit.setEnabled(false);
			img_moreCar.setEnabled(false);
		}
	}

	/**
	 * 按钮的点击事件的集合
	 */
	@Override
	public void onClick(View v) {
		// Every branch ends by reporting the click to the analytics helper.
		switch (v.getId()) {
			// page_type 1 is the car-fit recognition and 2 the drawing-number recognition.
			case R.id.ivTakePhotoRecoMCBtn:// 适用车型后的拍照识别
				Intent mcIntent = new Intent();
				mcIntent.putExtra("page_type",1);
				MyAppUtils.startActivityDataWithIntent(mActivity, PhotoRecognitionActivity.class, mcIntent);
				break;
			case R.id.ivTakePhotoRecoTHBtn:// 图号后的拍照识别
				Intent thIntent = new Intent();
				thIntent.putExtra("page_type",2);
				MyAppUtils.startActivityDataWithIntent(mActivity, PhotoRecognitionActivity.class, thIntent);
				break;
			case R.id.rl_back:// 返回
				// finish() does not stop this method, so the temporary image folder is still
				// deleted after it.
				try {
					finish();// 返回上一个界面
					FileHelper.deleteDir(FileHelper.CACHETEMPIMAGE);
				} catch (Exception e) {
					HttpHelper.showLogByTryCatch(e,"onClick() R.id.rl_back");
				}
				break;
			case R.id.tv_drawno_search:// 图号查询
					// A search runs only for non-empty text that differs from the last picked
					// product's value.
					String drawNo = etDrawno.getText().toString();
					if (!StringUtil.isEmpty(drawNo)) {
						if (!StringUtil.isSame(oldDrawNoStr, drawNo)) {
							getSearchMateriels(drawNo, "");
						}
					} else {
						toastBottomView("请先输入图号");
					}
				break;
			case R.id.tv_name_search:// 名称查询
					String proname = etName.getText().toString();
					if (!StringUtil.isEmpty(proname)) {
						if (!StringUtil.isSame(oldNameStr,proname)) {
							getSearchMateriels("", proname);
						}
					} else {
						toastBottomView("请先输入名称");
					}
				break;
			case R.id.tv_class:// 所属分类
				Intent intent1 = new Intent(this, SelectShopClassficActivity.class);
				startActivityForResult(intent1, 100);
				break;
			case R.id.img_moreCar:
				//  跳转到OEM/EPC适用车型
				Intent carSelectIntent = new Intent(this, ApplicableModelsUpdateActivity.class);
				// Add or edit type, the current record and the earlier selections go to the car
				// screen; its result arrives as request 101.
				carSelectIntent.putExtra("type",type);// 编辑是1，添加是0
				carSelectIntent.putExtra("produceInfo", produceInfo);
				carSelectIntent.putExtra("fitcarnameStr", fitcarnameStr);
				carSelectIntent.putExtra("fitcarnameId", fitcarnameId);
				carSelectIntent.putExtra("listPlatformTemp", listPlatformTemp);
				carSelectIntent.putExtra("listPrivatelyTemp", listPrivatelyTemp);
				startActivityForResult(carSelectIntent, 101);
				break;
			case R.id.tv_car_fit: // 适用车型模糊查询
				// Fuzzy car search dialog (mode 3) seeded with the current text.
				showCustomDialog(0, tvCarFit.getText().toString(), 3, new BaseActivity.HandleFullDialogItemClickEvent() {
					@Override
					public void itemclick(int posiontion) {
						if (mfuzzyQueryDialog != null && !isFinishing()) {
							mfuzzyQueryDialog.dismiss();
						}
						// A picked row prefers "prodname" over "name" for the car text.
						Map map = mListSearch.get(posiontion);
						if (!StringUtil.isEmpty(map.get("prodname"))) {
							fitcarnameStr = (String) map.get("prodname");
							tvCarFit.setText(fitcarnameStr);
						} else if (!StringUtil.isEmpty(map.get("name"))) {
							fitcarnameStr = (String) map.get("name");
							tvCarFit.setText(fitcarnameStr);
						}
						if (!StringUtil.isEmpty(map.get("id"))) {
							// The id is parsed as a double and truncated to an int, e.g. "15.0"
							// becomes "15".
							fitcarnameId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
						}
					}

					@Override
					public void noValueListenener() {
						// No result clears the car id, name and text together.
						fitcarnameId = "";
						fitcarnameStr = "";
						tvCarFit.setText("");
					}

					@Override
					public void setValue(String carStr) {
						// Free text keeps the car name but leaves fitcarnameId unchanged.
						fitcarnameStr = carStr;
						tvCarFit.setText(carStr);
					}
				});
				break;
			case R.id.tv_more: // 其它商品属性
				// The "more" screen gets the current attributes; its result arrives as request
				// 102. The read-only flag is passed on as "isEdit".
				Intent otherIntent = new Intent(this, ShopProducMoreActivity.class);
				otherIntent.putExtra("produceInfo", produceInfo);
				otherIntent.putExtra("prodCode",prodCode);
				otherIntent.putExtra("brand", brandNameStr);
				otherIntent.putExtra("spec", specStr);
				otherIntent.putExtra("address", addressnameStr);
                otherIntent.putExtra("isEditBarCode",isEditBarCode);
                otherIntent.putExtra("whid", whid);
                otherIntent.putExtra("supplyid", supplyId);
                otherIntent.putExtra("storename", storename);
				otherIntent.putExtra("supplyname", supplyname);
				// Only the presence of the extra is checked, so the flag is forwarded only when
				// this screen is read-only.
				if (getIntent().hasExtra("isEdit")) {
					otherIntent.putExtra("isEdit", false);
				}
				startActivityForResult(otherIntent, 102);
				break;
			case R.id.tv_finish:
				commitData();
				break;
            case R.id.tv_other_price:
                // The price dialog needs the "isPriceofpartsfileExist" right and at least one
                // price entry; without entries the tap does nothing.
                if (AppContext.getInstance().get("isPriceofpartsfileExist") != null && StringUtil.isSame(AppContext.getInstance().get("isPriceofpartsfileExist").toString(), "1")) {
                    if (otherPrices != null && otherPrices.size() > 0) {
                        initPriceDialog();
                    }
                } else {
                    ToastUtil.showToast("没有查看权限！");
                }
                break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
    /**
     * Runs the watermark steps on the main thread one image at a time, 2000 ms apart; iTemp holds
     * the position between steps.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 works through listImagfeile, the crop results in add mode, and appends
                // to mList.
                case 0:
                    // 给裁剪返回的图片逐张添加水印
                    final Bitmap bmSource = BitmapUtil.getSDCardImg(listImagfeile.get(iTemp));
                    // Decoded bitmaps are copied as mutable ARGB_8888 so the watermark text can be
                    // drawn onto them.
                    final Bitmap bmImage = bmSource != null ? bmSource.copy(Bitmap.Config.ARGB_8888, true) : null;
                    boolean state = false;
                    if (bmImage != null) {
                        // 判断裁剪的是不是正方形
                        if (bmImage.getHeight() == bmImage.getWidth()) {
                            // Only square bitmaps, which is what the crop screen returns, receive
                            // the watermark; others are added unchanged with a toast.
                            state = true;
                        } else {
                            state = false;
                        }
                        if (state) {
                            // 是正方形就保存成新的图片并且添加到集合中
                            Bitmap result = ImageWaterMaskUtils.getMarkTextBitmap(
                                    AddShopProduceActivity.this,
                                    AppContext.getInstance().get("pictureWatermarkingText").toString(),
                                    bmImage.getWidth(), bmImage.getHeight(),
                                    bmImage, true, false);
                            // A null watermark result still saves the unmarked bitmap as JPEG.
                            if (result != null) {
                                mList.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, result, null));
                            } else {
                                mList.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, bmImage, null));
                            }
                        } else {
                            // 不是正方形就直接添加原图片并且弹出提示框
                            mList.add(listImagfeile.get(iTemp));
                            // An uncropped image keeps its original path, without any watermark.
                            ToastUtil.showmToast(AddShopProduceActivity.this, "没有经过裁剪的照片不会显示水印哦");

                        }
                    } else {
                        ToastUtil.showmToast(AddShopProduceActivity.this, "转化失败");
                    }
                    mShopProduceAddImageViewAdapt.notifyDataSetChanged();
                    // Stops after the last index. Example: with three images, step 0 schedules 1,
                    // step 1 schedules 2, and step 2 ends.
                    if ((iTemp + 1) == listImagfeile.size()) {
                        dismissLoadDialog();
                        return;
                    }
                    // Equivalent to iTemp + 1 < size, so another step is scheduled only while
                    // images remain.
                    if ((iTemp + 2) <= listImagfeile.size()) {
                        iTemp++;
                        loadingHandler.sendEmptyMessageDelayed(0, 2000);
                    } else {
                        dismissLoadDialog();
                    }
                    break;
                // Message 1 marks the pictures picked by image search; it has no square check, so
                // every decoded image is watermarked.
                case 1:
                    // 给以图搜图选中的图片逐张添加水印
                    final Bitmap bmSource01 = BitmapUtil.getSDCardImg(((MySearchPicModle) mSelectList.get(iTemp)).pic);
                    // Each picked item is read as a MySearchPicModle and its pic path decoded.
                    final Bitmap bmImage01 = bmSource01 != null ? bmSource01.copy(Bitmap.Config.ARGB_8888, true) : null;
                    if (bmImage01 != null) {
                        Bitmap result = ImageWaterMaskUtils.getMarkTextBitmap(
                                AddShopProduceActivity.this,
                                AppContext.getInstance().get("pictureWatermarkingText").toString(),
                                bmImage01.getWidth(), bmImage01.getHeight(),
                                bmImage01, true, false);
                        if (result != null) {
                            mList.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, result, null));
                        } else {
                            mList.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, bmImage01, null));
                        }
                    } else {
                        ToastUtil.showmToast(AddShopProduceActivity.this, "转化失败");
                    }
                    mShopProduceAddImageViewAdapt.notifyDataSetChanged();
                    // Continuation here is bounded by the size of listImagfeile.
                    if ((iTemp + 2) <= listImagfeile.size()) {
                        iTemp++;
                        loadingHandler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                        dismissLoadDialog();
                    }
                    break;
                // Message 2 works through selectLocalImageView (edit mode) into selectImageView,
                // and adds them all to mList only after the last step.
                case 2:
                    // 对多张照片进行添加水印操作
                    try {
                        // The square rule is the same as in message 0: only square images get the
                        // watermark.
                        final Bitmap bmSource03 = BitmapUtil.getSDCardImg(selectLocalImageView.get(iTemp));
                        final Bitmap bmImage03 = bmSource03 != null ? bmSource03.copy(Bitmap.Config.ARGB_8888, true) : null;
                        boolean state02 = false;
                        if (bmImage03 != null) {
                            // 判断裁剪的是不是正方形
                            if (bmImage03.getHeight() == bmImage03.getWidth()) {
                                state02 = true;
                            } else {
                                state02 = false;
                            }
                            if (state02) {
                                // 是正方形就保存成新的图片并且添加到集合中
                                Bitmap result = ImageWaterMaskUtils.getMarkTextBitmap(
                                        AddShopProduceActivity.this,
                                        AppContext.getInstance().get("pictureWatermarkingText").toString(),
                                        bmImage03.getWidth(), bmImage03.getHeight(),
                                        bmImage03, true, false);
                                if (result != null) {
                                    selectImageView.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, result, null));
                                } else {
                                    selectImageView.add(BitmapUtil.saveJpeg(AddShopProduceActivity.this, bmImage03, null));
                                }
                            } else {
                                // 不是正方形就直接添加原图片并且弹出提示框
                                selectImageView.add(selectLocalImageView.get(iTemp));
                                ToastUtil.showmToast(AddShopProduceActivity.this, "没有经过裁剪的照片不会显示水印哦");
                            }
                        } else {
                            ToastUtil.showmToast(AddShopProduceActivity.this, "转化失败");
                        }
                        // On the last index the collected images are added to mList in one step
                        // and the grid is refreshed.
                        if ((iTemp + 1) == selectLocalImageView.size()) {
                            mList.addAll(selectImageView);
                            mShopProduceAddImageViewAdapt.notifyDataSetChanged();
                            dismissLoadDialog();
                            return;
                        }
                        // Otherwise the next image is scheduled 2000 ms later.
                        if ((iTemp + 2) <= selectLocalImageView.size()) {
                            iTemp++;
                            loadingHandler.sendEmptyMessageDelayed(2, 2000);
                        } else {
                            dismissLoadDialog();
                        }
                    } catch (Exception e) {
                        // Any exception stops the chain with a toast; the loading dialog is not
                        // dismissed on this path.
                        ToastUtil.showmToast(AddShopProduceActivity.this, e.toString());
                    }
                    break;
                default:
                    break;
            }

        }
	};

    /**
     * Receives each upload response and drives the chain that addUpload starts.
     */
    class AddUserPhotoCallback extends CommHttpCallback {
		@Override
		public void onResponseSuccess(String data) {
			// The returned value is appended with a leading comma; productAdd later trims one
			// leading and one trailing comma.
			picurls += "," + data;
			// httpPag moves to the next file. Example: two files give httpPag 1 after the first
			// response, which uploads index 1, and 2 after the second, which triggers the save.
			if (httpPag <= mListFiles.size() - 1) {
				httpPag++;
				// All files are uploaded, so the add or edit request runs with the finished
				// picurls.
				if (httpPag == mListFiles.size()) {
					if (type == 0) {
						productAdd();
					} else if (type == 1) {
						setProductEdit();
						setResult(RESULT_OK);
					}
				} else {
					// More local files remain, so the next one is uploaded.
					addUpload(httpPag);
				}
			}
		}

		@Override
		public void onResponseFailed(String msg) {
			// Upload failure closes the dialog and clears the submit guard.
			dismissLoadDialog();
			isLoading = false;
			// Spaces are removed before comparing, so "Internal Server Error" also matches and
			// shows the image-too-large hint.
			String i = msg.replaceAll(" ", "");
			if(StringUtil.isSame(i,"InternalServerError")){
				ToastUtil.showToast(getApplicationContext(), "图片太大，请手动压缩下再去上传！");
			}else{
				ToastUtil.showToast(getApplicationContext(), msg);
			}
		}
	}
}
