/*
 * Lists the parts that can go on one warehouse document and adds or edits that document's detail
 * lines. pag_in picks the document kind: purchase receipt, stock check, sales return or purchase
 * return. Search text can come from the top box, voice, a Bluetooth scanner or a broadcast
 * scanner; every route ends in onRefresh, which pages through the product query and fills mList
 * for the adapter. Tapping a row looks up that product's existing line in the current document
 * (midStr) and opens the matching add/edit dialog, whose OK button calls addPurchaseDetial or
 * editData. The first added line creates the document on the server and sets midStr; after that,
 * header requests refresh totals and the audit buttons, while isButtonClick holds back a second
 * header request or action until the pending one answers.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AlertSetCountDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechListener;
import com.synetec.handscanner.util.xf_speak.SpeechService;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.mymodle.GetSaleReturnProducts;
import com.synetec.handscannerupdate.warehouse.adapt.ProduceSearchAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.PullDownAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.GetPurchaseReturn;
import com.synetec.handscannerupdate.warehouse.model.GetStkChecks;
import com.synetec.handscannerupdate.warehouse.model.InventorySearch;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.synetec.handscannerupdate.warehouse.model.SearchDtProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click, list-item and pull-to-refresh listener itself, so onClick, onItemClick,
 * onRefresh and onLoadMore below are the entry points for the screen's buttons, its list rows and
 * its paging.
 */
public class ProduceSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener, IXListViewListener{

	/**
	 * Built with pag_in so its rows render for the current document kind. Its type is replaced
	 * from returntype whenever a header response arrives, which can change how quantities and
	 * prices are shown.
	 */
	ProduceSearchAdapt mProduceSearchAdapt;
	XListView lvList;
	/**
	 * Page index for the product query. onRefresh resets it to 1 and onLoadMore increments it. The
	 * list listener clears mList only when it is 1, so later pages are appended to what is already
	 * shown.
	 */
	int page=1;
	@BindView(R.id.img_topScan)
	ImageView imgTopScan;
	@BindView(R.id.et_topSearch)
	LineEditText etTopSearch;
	/**
	 * Read from the intent. In sales-return mode (pag_in 4) the quantity-audit action is added to
	 * the action list only when this equals "1"; other modes add it whenever the server lists it.
	 */
	public String btnqtyAudit;
	@BindView(R.id.lr_BLESet)
	LinearLayout lrBLESet;
	@BindView(R.id.img_BLESet)
	ImageView imgBLESet;
	@BindView(R.id.lr_search_top)
	LinearLayout lrSearchTop;
	@BindView(R.id.img_voice)
	ImageView imgVoice;
	@BindView(R.id.v_voice)
	View vVoice;
	// 2=采购入库  4=销售退货 3=盘点 5=采购退货
	int pag_in=0;              //页面标识
	TextView jiage,dianNameBootm;
	/**
	 * Document number of the stock check, taken from the head response in refreshHead.
	 */
	String mDocStr;
	public static final String TAG = "MJSDK";
	@BindView(com.mj_library.R.id.img_voice_icon)
	ImageView mVoiceAnimIcon;
	@BindView(com.mj_library.R.id.img_voice1)
	ImageView mVoiceAnimImage1;
	@BindView(com.mj_library.R.id.img_voice2)
	ImageView mVoiceAnimImage2;
	@BindView(com.mj_library.R.id.img_voice3)
	ImageView mVoiceAnimImage3;
	@BindView(com.mj_library.R.id.img_voice4)
	ImageView mVoiceAnimImage4;
	@BindView(com.mj_library.R.id.img_voice5)
	ImageView mVoiceAnimImage5;
	@BindView(com.mj_library.R.id.img_voice6)
	ImageView mVoiceAnimImage6;
	@BindView(com.mj_library.R.id.img_voice7)
	ImageView mVoiceAnimImage7;
	@BindView(com.mj_library.R.id.frame_voice)
	FrameLayout mVoiceAnimLayout;

	/**
	 * Return type sent with the product queries of modes 4 and 5 and used when matching
	 * already-added lines to product rows. It starts at 2 and is replaced from the intent, from
	 * AppContext "returntype" or from a header response.
	 */
	int returntype = 2;
	/**
	 * Customer of the sales return, sent as customerId with the mode-4 product query; empty until
	 * the intent or the head response supplies it.
	 */
	String customerid="";
	/**
	 * The add/edit dialog that was opened last. Scanner callbacks test whether it is showing to
	 * decide whether a scan fills a shelf field or starts a search.
	 */
	Dialog dialogHandle;
	DtSaleReturn dtSaleReturn;
	/**
	 * Actions the server allows on the document, minus the first one, which getBtnList moves into
	 * firStbtnModel. These entries fill the "more" popup.
	 */
	List<BtnModel> btnList;
	/**
	 * Shelf field of the purchase-receipt dialog and remark field of the purchase-return dialog.
	 * Both outlive their dialogs, so editData and the mode-5 add read whichever dialog last set
	 * them.
	 */
	EditText et_huoJia,et_numsEdit_remark;
	/**
	 * Lines added to this document during the session, kept in AppContext under "selectObject"
	 * between visits. The product list listener uses them to show each product's chosen quantity
	 * in its row.
	 */
	List<Object> selectObjects;

	/**
	 * Holds the most recent partial result from the recognizer; it is written to the search box
	 * and reset to "" when recognition ends.
	 */
	String speechStr = "";
	/**
	 * Voice search flow: partial text replaces speechStr on each update, and when recognition ends
	 * the trimmed text becomes the search text and the list reloads from page 1. Start and finish
	 * only show or hide the volume animation.
	 */
	private SpeechListener speechListener = new SpeechListener() {
		@Override
		public void speechInitFailure(Exception e) {
			mVoiceAnimIcon.setVisibility(View.GONE);
			mVoiceAnimLayout.setVisibility(View.GONE);
			e.printStackTrace();
			// An init failure hides the voice animation and shows the exception message in a long
			// toast; voice search is then not usable on this screen.
			Toast.makeText(ProduceSearchActivity.this, "speechInitFailure failed ! msg:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void speechRecongnizing(String content) {
			speechStr = content;
			Log.d(TAG, "speechRecongnizing: ");
		}

		@Override
		public void speechRecongnizeEnd() {
			Log.d(TAG, "speechRecongnizeEnd: ");
			etTopSearch.setText(speechStr.trim());
			speechStr = "";
			onRefresh();
		}

		@Override
		public void speechStart() {
			Log.d(TAG, "speechStart: ");
			mVoiceAnimLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void speechFinish() {
			Log.d(TAG, "speechFinish: ");
			mVoiceAnimIcon.setVisibility(View.GONE);
			mVoiceAnimLayout.setVisibility(View.GONE);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] bytes) {
			Log.d(TAG, "onVolumeChanged: " + volume);
			mVoiceAnimIcon.setVisibility(View.VISIBLE);
			mVoiceAnimImage1.setVisibility(View.VISIBLE);
			mVoiceAnimImage2.setVisibility(View.GONE);
			mVoiceAnimImage3.setVisibility(View.GONE);
			mVoiceAnimImage4.setVisibility(View.GONE);
			mVoiceAnimImage5.setVisibility(View.GONE);
			mVoiceAnimImage6.setVisibility(View.GONE);
			mVoiceAnimImage7.setVisibility(View.GONE);
			//音量越大，显示的音量条越多
			if(volume > 0){
				mVoiceAnimImage7.setVisibility(View.VISIBLE);
			}
			if(volume > 5){
				mVoiceAnimImage6.setVisibility(View.VISIBLE);
			}
			if(volume > 10){
				mVoiceAnimImage5.setVisibility(View.VISIBLE);
			}
			if(volume > 15){
				mVoiceAnimImage4.setVisibility(View.VISIBLE);
			}
			if(volume > 20){
				mVoiceAnimImage3.setVisibility(View.VISIBLE);
			}
			if(volume > 25){
				mVoiceAnimImage2.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The inflated root is kept in the view field because onResume hands it to the Bluetooth
		// scanner settings helper.
		view = LayoutInflater.from(this).inflate(R.layout.activity_produce_search,null);
		setContentView(view);
		// Binding has to happen before initView, which uses bound views such as lrSearchTop,
		// imgVoice and etTopSearch.
		ButterKnife.bind(this);
		// initData runs first because initView reads pag_in, midStr and the saved header values it
		// fills to choose the first requests.
		initData();
		initView();
	}
	/**
	 * Root layout of the activity, kept for the Bluetooth scanner helper in onResume.
	 */
	View view;
	public  void onResume() {
		super.onResume();

		// Scanner input is routed again each time the screen resumes. In purchase-receipt mode
		// with a dialog open a scan fills the dialog's shelf field, in sales-return mode with a
		// dialog open it fills the return shelf field, and otherwise it becomes the search text.
		BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);

		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
			@Override
			public void bleSucessBarcode(String barcodeStr, String barcodePIDStr, String upcStr, String batchcode,
										 String batchno) {
				//货架二维码：a=HJ&x=门店编号&c=货架编码，只认本门店货架
				if(pag_in == 2 &&
						dialogHandle != null &&
						dialogHandle.isShowing() &&
						!ProduceSearchActivity.this.isFinishing()){

					// Shelf codes are taken only while the shelf field is editable;
					// onClickListener1 disables it when the product response sets can_edit_stkid
					// to "0".
					if(et_huoJia.isEnabled()) {
						// For a scanned http link containing a=HJ, the text after x= up to the
						// next & is the store id and the text after c= up to the next & is the
						// shelf code. With …a=HJ&x=12&c=A03, store 12 must equal
						// mUser.xpartscompanyid and the field then gets A03; a different store
						// shows a toast and returns without touching the field.
						if (barcodeStr.toLowerCase().contains("http") && barcodeStr.toLowerCase().contains("a=hj")) {
							String partscompanyid = barcodeStr.substring(barcodeStr.indexOf("x=") + 2);
							if (partscompanyid.indexOf("&") > 0) {
								partscompanyid = partscompanyid.substring(0, partscompanyid.indexOf("&"));
							}
							if (!StringUtil.isSame(partscompanyid, mUser.xpartscompanyid)) {
								ToastUtil.showToast("非本门店货架");
								return;
							}
							barcodeStr = barcodeStr.substring(barcodeStr.indexOf("c=") + 2);
							if (barcodeStr.indexOf("&") > 0) {
								barcodeStr = barcodeStr.substring(0, barcodeStr.indexOf("&"));
							}
						} else if (barcodeStr.contains("http://ac.shelfcode.example/q/?")) {
							// For links from the other shelf-code host, the value after p= up to
							// the next & becomes the code, so …p=B07&… yields B07. Any other text
							// is written to the field as scanned.
							barcodeStr = barcodeStr.substring(barcodeStr.indexOf("p=") + 2);
							if (barcodeStr.contains("&")) {
								barcodeStr = barcodeStr.substring(0, barcodeStr.indexOf("&"));
							}
						}
						et_huoJia.setText(barcodeStr);
					}
				}else if(pag_in == 4 &&
						dialogHandle != null &&
						dialogHandle.isShowing()){
					//货架二维码：a=HJ&x=门店编号&c=货架编码，只认本门店货架
					if (barcodeStr.toLowerCase().contains("http") && barcodeStr.toLowerCase().contains("a=hj")) {
						String partscompanyid = barcodeStr.substring(barcodeStr.indexOf("x=") + 2);
						if (partscompanyid.indexOf("&") > 0) {
							partscompanyid = partscompanyid.substring(0, partscompanyid.indexOf("&"));
						}
						if (!StringUtil.isSame(partscompanyid, mUser.xpartscompanyid)) {
							ToastUtil.showToast("非本门店货架");
							return;
						}
						barcodeStr = barcodeStr.substring(barcodeStr.indexOf("c=") + 2);
						if (barcodeStr.indexOf("&") > 0) {
							barcodeStr = barcodeStr.substring(0, barcodeStr.indexOf("&"));
						}
					} else if (barcodeStr.contains("http://ac.shelfcode.example/q/?")) {
						barcodeStr = barcodeStr.substring(barcodeStr.indexOf("p=") + 2);
						if (barcodeStr.contains("&")) {
							barcodeStr = barcodeStr.substring(0, barcodeStr.indexOf("&"));
						}
					}
					// et_stkidReturn is the shelf field of the sales-return dialog that
					// saleReturnGood builds.
					et_stkidReturn.setText(barcodeStr);
				}else{
					// Without a shelf dialog the scan is a search: the code replaces the search
					// text and the list reloads from page 1.
					etTopSearch.setText(barcodeStr);
					onRefresh();
				}
			}

			@Override
			public void bleSucess() {
				// Connection state is shown on the scanner icon: 1 after a successful connection,
				// -1 after a failure.
				BuleScanPDASetDialog.getInstence().setBleImage(1);
			}

			@Override
			public void failue() {
				BuleScanPDASetDialog.getInstence().setBleImage(-1);
			}
		});
		//货架二维码：a=HJ&x=门店编号&c=货架编码，只认本门店货架

		if(pag_in == 2 &&
				dialogHandle != null &&
				dialogHandle.isShowing() &&
				!ProduceSearchActivity.this.isFinishing()){
			// The broadcast scanner's routing is fixed when onResume registers it. If a receipt
			// dialog is showing at that moment, scans go to its shelf field; coming back from the
			// camera capture that the dialog starts is one such resume.
			Common.getInstance(ProduceSearchActivity.this).registerScandBroadCast_first(new ResultCallback2() {
				@Override
				public void sucess(String code, String barcodePIDStr, String upcStr, String batchcode, String batchno) {


					if(et_huoJia.isEnabled()) {
						if (code.toLowerCase().contains("http") && code.toLowerCase().contains("a=hj")) {
							String partscompanyid = code.substring(code.indexOf("x=") + 2);
							if (partscompanyid.indexOf("&") > 0) {
								partscompanyid = partscompanyid.substring(0, partscompanyid.indexOf("&"));
							}
							if (!StringUtil.isSame(partscompanyid, mUser.xpartscompanyid)) {
								ToastUtil.showToast("非本门店货架");
								return;
							}
							code = code.substring(code.indexOf("c=") + 2);
							if (code.indexOf("&") > 0) {
								code = code.substring(0, code.indexOf("&"));
							}
						} else if (code.contains("http://ac.shelfcode.example/q/?")) {
							code = code.substring(code.indexOf("p=") + 2);
							if (code.contains("&")) {
								code = code.substring(0, code.indexOf("&"));
							}
						}
						et_huoJia.setText(code);
					}
				}
			});
			// Returning here skips the search handler registered at the end of the method, so in
			// this case broadcast scans never start a search.
			return;
		}
		if(pag_in == 4 &&
				dialogHandle != null &&
				dialogHandle.isShowing()){
			// Same routing for an open sales-return dialog: the parsed shelf code goes to
			// et_stkidReturn, and the store check rejects shelves of other stores.
			Common.getInstance(ProduceSearchActivity.this).registerScandBroadCast_first(new ResultCallback2() {
				@Override
				public void sucess(String code, String barcodePIDStr, String upcStr, String batchcode, String batchno) {
					//货架二维码：a=HJ&x=门店编号&c=货架编码，只认本门店货架
					if (code.toLowerCase().contains("http") && code.toLowerCase().contains("a=hj")) {
						String partscompanyid = code.substring(code.indexOf("x=") + 2);
						if (partscompanyid.indexOf("&") > 0) {
							partscompanyid = partscompanyid.substring(0, partscompanyid.indexOf("&"));
						}
						if (!StringUtil.isSame(partscompanyid, mUser.xpartscompanyid)) {
							ToastUtil.showToast("非本门店货架");
							return;
						}
						code = code.substring(code.indexOf("c=") + 2);
						if (code.indexOf("&") > 0) {
							code = code.substring(0, code.indexOf("&"));
						}
					} else if (code.contains("http://ac.shelfcode.example/q/?")) {
						code = code.substring(code.indexOf("p=") + 2);
						if (code.contains("&")) {
							code = code.substring(0, code.indexOf("&"));
						}
					}
					et_stkidReturn.setText(code);
				}
			});
			return;
		}
		//当前界面只扫描条形码成功，不跳转界面
		Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
			@Override
			public void sucess(String code, String barcodePIDStr, String upcStr, String batchcode, String batchno) {
				etTopSearch.setText(code);
				onRefresh();
			}
		});
	}

	public void onPause() {
		super.onPause();
		// The broadcast receiver is unregistered here only in purchase-receipt mode. The Bluetooth
		// callback is set to null in every mode and installed again by the next onResume.
		if(pag_in == 2) {
			Common.getInstance(ProduceSearchActivity.this).unRegisterScanBroadCast2_first();
		}
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}

	private void initData() 
	{
		// Reads the mode, the filter object used by the product query, the document id and the
		// stored header values from the launching intent.
		Intent intent = getIntent();
		if(intent != null)
		{
			ziYouPeiSAG = (ZiYouPeiSAG) intent.getSerializableExtra("ziYouPeiSAG");
			pag_in = intent.getIntExtra("pag_in", 0);
			btnqtyAudit= intent.getStringExtra("btnqtyAudit");
			midStr = intent.getStringExtra("mid");
			// Without a mid in the intent, the id stored in AppContext under "warehouse" is used.
			// addPurchaseDetial, editData and the audit paths store midStr under that key, so the
			// screen can reopen the document it last worked on.
			if(StringUtil.isEmpty(midStr)){
				midStr = AppContext.getInstance().get("warehouse")!=null?AppContext.getInstance().get("warehouse").toString():"";
			}
			if(pag_in == 3 ||
					pag_in == 2||
					pag_in == 5) {
				// Saved header fields (supplier, settlement method, delivery mode, freight,
				// remark, freight type) are read only when no document id exists yet. They are
				// sent with the first added line, and that request creates the document.
				Serializable serializable = intent.getSerializableExtra("map");
				if(serializable != null && StringUtil.isEmpty(midStr)){
					map = (Map<Integer, SaveSearchModel>) serializable;
					Set<Integer> set = map.keySet();
					SaveSearchModel saveSearchModel;
					for(Integer integer:set){
						saveSearchModel = map.get(integer);
						if(StringUtil.isSame(saveSearchModel.pag,"supply")){//供应商id
							vendorIdStr = saveSearchModel.keyStr;
							vendorNameStr = saveSearchModel.nameStr;
						}else if(StringUtil.isSame(saveSearchModel.pag,"settlementmethod")){//结算方式
							paymentidStr = saveSearchModel.keyStr;
						}else if(StringUtil.isSame(saveSearchModel.pag,"deliverymode")){//送货方式
							dilivertypeStr = saveSearchModel.keyStr;
						}else if(StringUtil.isSame(saveSearchModel.pag,"totalfreight")){
							totalfreightamtStr = saveSearchModel.nameStr;
						}else if(StringUtil.isSame(saveSearchModel.pag,"remark")){
							remarks = saveSearchModel.nameStr;
						}else if(StringUtil.isSame(saveSearchModel.pag,"freighttype")){
							freightTypeStr = saveSearchModel.keyStr;
						}
					}
				}
				// Purchase returns take their return type from AppContext "returntype"; an empty
				// value keeps the default 2.
				if(pag_in == 5){
					Object back_value = AppContext.getInstance().get("returntype");
					if(!StringUtil.isEmpty(back_value)){
						returntype = StringUtil.parseInt(back_value.toString());
					}
				}
			}else if(pag_in == 4){
				// Sales returns bring their header in the intent; it supplies the customer,
				// remarks and return type, and the customer id also goes into vendorIdStr for the
				// price-history lookups.
				Serializable serializable2 = intent.getSerializableExtra("dtSaleReturn");
				if(serializable2 != null && StringUtil.isEmpty(midStr)){
					dtSaleReturn=(DtSaleReturn) serializable2;
					customerid = dtSaleReturn.customerId;
					remarks = dtSaleReturn.remarks;
					returntype = dtSaleReturn.returntype;
					vendorIdStr = dtSaleReturn.customerId;
				}
				// A return type of 1 or less becomes 1: 0 from an unset header gives 1, while 2
				// stays 2.
				if(returntype<=1){
					returntype=1;
				}
			}
		}
		// A new document starts with an empty selection entry. An existing one reuses the list
		// stored by earlier visits, so quantities already added show in the product rows.
		if(StringUtil.isEmpty(midStr)){
			AppContext.getInstance().put("selectObject", "");
		}else{
			Object back_value = AppContext.getInstance().get("selectObject");
			if(back_value != null && !StringUtil.isEmpty(back_value)) {
				selectObjects = (List<Object>) back_value;
			}
		}
	}

	RelativeLayout rlGouwuche;  //购物车父布局
	TextView tv_click;
	RelativeLayout rlFirstLoad,rlLoad,rlClick,rlZhuanfa;
	MyTextViewUtils myTextViewUtils;
	/**
	 * Wires the bottom bar, the list and its adapter, sets the mode-specific bottom layout, sends
	 * the first requests and starts voice search.
	 */
	private void initView()
	{
		findViewById(R.id.rl_search).setOnClickListener(this);
		rlGouwuche = (RelativeLayout) findViewById(R.id.rl_gouwuche);
		tv_click = (TextView) findViewById(R.id.tv_click);
		tv_click.setOnClickListener(this);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		// The first-load panel holds a loading view and a retry view; tapping the retry view hides
		// it, shows the loading view and searches again.
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		findViewById(R.id.ly_bottom).setOnClickListener(this);
		myTextViewUtils = (MyTextViewUtils) findViewById(R.id.numsround);
		myTextViewUtils.setBackgroundColor(getResources().getColor(R.color.blue_color));
		jiage = (TextView) findViewById(R.id.jiage);
		dianNameBootm = (TextView) findViewById(R.id.dianNameBootm);
		rlZhuanfa = (RelativeLayout) findViewById(R.id.rl_zhuanfa);
		rlZhuanfa.setOnClickListener(this);
		((TextView)findViewById(butterknife.R.id.title)).setText("配件列表");
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		lvList = (XListView) findViewById(R.id.lv_list);
		mList = new ArrayList<Object>();
		mProduceSearchAdapt = new ProduceSearchAdapt(this,pag_in,mList);
		// Return type for the adapter comes from AppContext, defaulting to 2 when unset; header
		// responses replace it later.
		mProduceSearchAdapt.setType(AppContext.getInstance().get("returntype")!=null?MyIntegerUtils.parseInt(AppContext.getInstance().get("returntype").toString()):2);
		lvList.setAdapter(mProduceSearchAdapt);
		lvList.setOnItemClickListener(this);
		// Both pulling down (onRefresh) and pulling up (onLoadMore) are enabled, with this
		// activity as the listener.
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);


		lrSearchTop.setVisibility(View.VISIBLE);
		imgVoice.setVisibility(View.VISIBLE);
		vVoice.setVisibility(View.VISIBLE);
		// First requests depend on mode and document. Modes 2 and 5 with a document load the
		// header; mode 3 loads the stock-check head and turns the bottom bar into a count display
		// with an audit button; mode 4 loads both heads. In mode 5 and in mode 4 with a document,
		// isrefresh holds back the product search until a header response has set returntype.
		if((pag_in == 2||pag_in ==5) && !StringUtil.isEmpty(midStr)){
			if(pag_in==5){
				isrefresh = true;
			}
			getPurPurchases();
		}else if(pag_in==3){
			if(!StringUtil.isEmpty(midStr)){
				refreshHead();
			}
			rlGouwuche.setVisibility(View.GONE);
			// In stock-check mode the total label is resized to wrap its text and shows the count
			// ("实盘") instead of an amount, and the cart, forward and search areas are hidden.
			jiage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
			jiage.setText("实盘：");
			rlZhuanfa.setVisibility(View.GONE);
			tv_click.setText("审核");
			lrSearchTop.setVisibility(View.GONE);
		}else if(pag_in==4){
			if(!StringUtil.isEmpty(midStr)){
				isrefresh = true;
				refreshHead();
			}
			rlZhuanfa.setVisibility(View.GONE);
			getPurPurchases();
		}
		// In every other case the product search starts at once.
		if(!isrefresh) {
			onRefresh();
		}
		// With no document there is nothing to audit or forward, so both controls stay hidden
		// until the product list listener sees a midStr.
		if(StringUtil.isEmpty(midStr)){
			tv_click.setVisibility(View.GONE);
			rlZhuanfa.setVisibility(View.GONE);
		}
		// Voice input is bound to imgVoice and reports through speechListener above.
		SpeechService.getInstance(getApplicationContext()).init(this,1,imgVoice,speechListener);
		// When editSearchKey reports success from the top box, the search reruns from page 1.
		BaseActivity.editSearchKey(this, etTopSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
	}

	/**创建更多按钮的弹窗
	 * @param view 弹窗显示位置参照的控件
	 */
	public void morePopuWindow(View view) {
		// The popup is 100 dp wide and as tall as its list of remaining actions from btnList.
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
		final PopupWindow popupW = new PopupWindow(contentView, CommonUtil.dip2px(this,100), LinearLayout.LayoutParams.WRAP_CONTENT);
		contentView.measure(0, 0);
		ListView lvList;
		lvList = (ListView) contentView.findViewById(R.id.lv_list);
		lvList.setAdapter(new ProductMoreFunctionAdapt(this,btnList));
		lvList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popupW.dismiss();
				BtnModel btnModel = btnList.get(position);
				// An action runs only once the header has been loaded into dtPurPurchase. It uses
				// the same isButtonClick guard as the main action button, so while a request is
				// pending the tap only shows the loading dialog.
				if(dtPurPurchase!=null) {
					if(isButtonClick) {
						isButtonClick = false;
						warehouseOpration(btnModel.key);
					}else{
						showLoadDialog();
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		// A transparent background plus outside-touchable and focusable settings let a touch
		// outside the popup dismiss it.
		popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popupW.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupW.update();
		popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupW.setTouchable(true);
		popupW.setOutsideTouchable(true);
		popupW.setFocusable(true);
		//在控件上方显示
		int[] location = new int[2];
		// 获取控件的位置
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];

		// The popup is moved up by 45 dp per entry so it appears above the anchor: three remaining
		// actions place its top 135 dp above the anchor's top, and a null list gives no offset.
		popupW.showAtLocation(view, Gravity.NO_GRAVITY, x, y - CommonUtil.dip2px(this,btnList==null?0:btnList.size()*45));
	}

	ZiYouPeiSAG ziYouPeiSAG;
	/**
	 * Header values sent with added lines. They come from the intent map, the sales-return header
	 * or header responses; upconsultpriceStr carries the reference price entered after a
	 * stock-check refusal.
	 */
	String paymentidStr,docNoStr,totalfreightamtStr, refDocIdStr,refdocnoStr,dilivertypeStr, whidStr,remarks, vendorIdStr,vendorNameStr, midStr, depreciateStr, upconsultpriceStr="";
	/**
	 * Set when the product search must wait for a header response; the header listeners then run
	 * onRefresh once and clear it.
	 */
	boolean isrefresh = false;
	/**
	 * Product of the last tapped sales-return row; addPurchaseDetial sends its reference document
	 * fields with a new line.
	 */
	GetSaleReturnProducts currentSaleReturnProducts;
	/**
	 * Product of the open purchase-return dialog; its reference fields go with a new line and into
	 * the selection record.
	 */
	GetPurchaseReturn currentPurchaseReturn;
	/**
	 * Product of the open sales-return dialog; used for the price fallback, the default shelf
	 * lookup and the selection record after a successful add.
	 */
	GetSaleReturnProducts currentGetSaleReturnProducts;
	/**
	 * Stock-check state from refreshHead. Values 0 and 1 make the back key, back arrow and bottom
	 * bar ask whether to audit before leaving.
	 */
	int state;
	Map<Integer, SaveSearchModel> map;
	/**
	 * returnReasonId is shared by both return dialogs and is filled from an existing line or the
	 * reason picker. can_edit_stkid comes with each purchase-receipt product response; "0" locks
	 * the shelf field.
	 */
	String returnReasonId, can_edit_stkid = "";
	String freightTypeStr;
	/**
	 * Header row of the document from GetPurPurchasesListener; its id and number identify the
	 * document for actions, and its auditstate locks fields in the dialogs.
	 */
	DtPurPurchase dtPurPurchase;
	/**
	 * Cleared when a header request or a document action starts and set again in its callbacks;
	 * while it is false, those entry points only show the loading dialog.
	 */
	private boolean isButtonClick = true;
	/**
	 * First allowed action, shown on the main bottom button; the rest go to the popup.
	 */
	BtnModel firStbtnModel;
	/**
	 * Shelf field of the sales-return dialog, written by scans, the camera result and the
	 * default-shelf lookup.
	 */
	EditText et_stkidReturn;
	public void onBackPressed() {
		// For a stock check in state 0 or 1, the audit prompt is shown and its answer closes the
		// screen.
		if((state == 0 || state == 1)&& pag_in == 3 && !StringUtil.isEmpty(midStr)){
			backCheck();
			return;
		}
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) 
	{
		// Every path except the early returns ends with the click-tracking call after the switch.
		switch(v.getId())
		{
			case R.id.rl_click:
				// Retry after a failed first load: hide the retry view, show the loading view and
				// search again.
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
			case R.id.rl_zhuanfa:
				// Without a document there are no actions to offer, so a toast is shown instead of
				// the popup.
				if(StringUtil.isEmpty(midStr)){
					ToastUtil.showToast(this.getApplicationContext(),"还没有添加配件");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				morePopuWindow(v);
				break;
			case R.id.ly_bottom:
				// Leaving through the bottom bar closes two cached screens and this one; for an
				// open stock check the audit prompt is requested first.
				if((state == 0 || state == 1) && pag_in == 3 && !StringUtil.isEmpty(midStr)){
					backCheck();
				}
				FinishSelectActivity.getInstance().finishActivity(AllStatisticsSearchActivity.activity);
				FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
				finish();
				break;
			case R.id.rl_search:
					// Hands the document id back to the caller as the result before closing.
					Intent intent = new Intent();
					intent.putExtra("midStr", midStr);
					setResult(RESULT_OK,intent);
					finish();
				break;
			case R.id.tv_click:
				if(StringUtil.isEmpty(midStr)){
					ToastUtil.showToast(this.getApplicationContext(),"还没有添加配件");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The main button's label picks the behaviour: "已送审" does nothing, "送审" runs the
				// first action directly, "审核" asks first, and any other label runs the first
				// action.
				if(StringUtil.isSame(tv_click.getText().toString(),"已送审")){

				}else if (StringUtil.isSame(tv_click.getText().toString(),"送审")){

					setAduitClick();
				}else {
					if(tv_click!=null && StringUtil.isSame(tv_click.getText().toString(),"审核")){
						// In this prompt the cancel button carries the "确定" text and runs the
						// audit, while the confirm button carries "取消" and only closes the prompt.
						new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("是否需要审核当前单据?").setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
								setAduitClick();
							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(final SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						}).show();
					}else{
						setAduitClick();
					}

					break;
				}
				break;
			case com.mj_library.R.id.rl_back:
				if((state == 0 || state == 1) && pag_in == 3 && !StringUtil.isEmpty(midStr)){
					backCheck();
				}
				FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
				finish();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Runs the first allowed action for the mode: modes 2 and 5 need both the first action and the
	 * header, mode 3 audits the stock check and mode 4 runs the first action.
	 */
	public void setAduitClick(){
		if(isButtonClick) {
			isButtonClick = false;
			if ((pag_in == 2 || pag_in == 5) && firStbtnModel != null && firStbtnModel!=null && dtPurPurchase != null) {
				warehouseOpration(firStbtnModel.key);
			} else if (pag_in == 3) {
				inventoryAudit();
			} else if (pag_in == 4) {
				warehouseOpration(firStbtnModel.key);
			}
		}else{
			// A request is still pending, so the loading dialog is shown and nothing is sent.
			showLoadDialog();
		}
	}

	private void inventoryAudit() {
		if(pag_in == 3){
			// The stock-check audit first checks the user's audit right for the stock module. A
			// refusal shows the server message; on success the document is audited, its id is
			// stored under "warehouse" and this screen closes along with the add and edit screens
			// behind it.
			BaseActivity.checkUpdataMobileRight(this,mUser, getResources().getString(R.string.ware_pan_module_code),getResources().getString(R.string.popedom_code_aduit), new CheckTight() {
				@Override
				public void sucess(String resultStrJson) {
					CommonWarehouse.auditStkCheck(pag_in, "", ProduceSearchActivity.this, midStr, mUser, new BaseResult() {
						@Override
						public void sucess(Object object) {
							isButtonClick = true;
							MobclickAgent.onEvent(ProduceSearchActivity.this, "check_audit_bills", UmengparameterUtils.setParameter());
							StatService.onEvent(ProduceSearchActivity.this, "check_audit_bills", "check_audit_bills", 1,UmengparameterUtils.setParameter());
							AppContext.getInstance().put("warehouse", midStr);
							FinishSelectActivity.getInstance().finishActivity(AddInventoryActivity.activity);
							FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
							FinishSelectActivity.getInstance().finishActivity(WarehouseEditAdddActivity.activity);
							finish();
						}

						@Override
						public void failue() {
							isButtonClick = true;
							dismissLoadDialog();
						}
					});
				}

				@Override
				public void failure(String rethultStringJson) {
					isButtonClick = true;
					ToastUtil.showToast(GsonUtil.getPerson(rethultStringJson, ReturnValue.class).Message);
					dismissLoadDialog();
				}
			});
		}else{
			// Reached only when pag_in is not 3; it audits without the right check and also hides
			// the loading dialog on success.
			CommonWarehouse.auditStkCheck(pag_in, "", ProduceSearchActivity.this, midStr, mUser, new BaseResult() {
				@Override
				public void sucess(Object object) {
					dismissLoadDialog();
					isButtonClick = true;
					MobclickAgent.onEvent(ProduceSearchActivity.this, "check_audit_bills", UmengparameterUtils.setParameter());
					StatService.onEvent(ProduceSearchActivity.this, "check_audit_bills", "check_audit_bills", 1,UmengparameterUtils.setParameter());
					AppContext.getInstance().put("warehouse", midStr);
					FinishSelectActivity.getInstance().finishActivity(AddInventoryActivity.activity);
					FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
					FinishSelectActivity.getInstance().finishActivity(WarehouseEditAdddActivity.activity);
					finish();
				}

				@Override
				public void failue() {
					isButtonClick = true;
					dismissLoadDialog();
				}
			});
		}
	}

	/**
	 * Asks before auditing. Declining hides the loading dialog and closes the screen.
	 */
	private void backCheck() {
		// The prompt's confirm answer starts inventoryAudit, which closes the screen once the
		// audit succeeds.
		DialogUtil.tishiDialog(this, "是否要审核", new BaseResult() {
			@Override
			public void sucess(Object object) {
				inventoryAudit();
			}

			@Override
			public void failue() {
				dismissLoadDialog();
				finish();
			}
		});
	}

	protected void getPurPurchases()
	{
		// Loads the document header with a page size of 1, so the listener reads only its first
		// row. The request name depends on the mode, and isButtonClick stays false until
		// GetPurPurchasesListener answers.
		if(isButtonClick) {
			isButtonClick = false;
			Paramats paramats=null;
			if (pag_in == 5) {
				paramats = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
			} else if (pag_in == 2) {
				paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
			} else if (pag_in == 4) {
				paramats = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
			}
			paramats.setParameter("rentId", mUser.rentid);
			paramats.setParameter("chainId", mUser.chainid);
			paramats.setParameter("userId", mUser.userid);
			paramats.setParameter("usertoken", userToken);
			paramats.setParameter("mid", midStr);
			Pager pager = new Pager();
			pager.PageIndex = page;
			pager.PageSize = 1;
			paramats.Pager = pager;
			new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
		}else{
			showLoadDialog();
		}
	}

	private void warehouseOpration(final String key) {
		//打印条码按钮不做处理
		if(StringUtil.isSame(key,"btnPrintBarCode")){
			isButtonClick = true;
			return;
		}
		showLoadDialog();
		// Maps the mode to the operation type: purchase receipt 0, purchase return 1, sales return
		// 2; mode 3 keeps 0.
		int type = 0;
		if(pag_in==5){
			type = 1;
		}else if(pag_in==2){
			type = 0;
		}else if(pag_in==4){
			type = 2;
		}
		CommonWarehouse.operationDocno(type,this, dtPurPurchase.id, dtPurPurchase.docNo, mUser, key, "", "", new BaseResult() {
			@Override
			public void sucess(Object object) {
				isButtonClick = true;
				setResult(RESULT_OK);
				AppContext.getInstance().put("warehouse", midStr);
				// Audit, delete and submit-for-review finish the document here, so the screen
				// closes with the edit screens behind it; audits in modes 2 and 5 also log an
				// analytics event.
				if(StringUtil.isSame(key,"btnAudit") || StringUtil.isSame(key,"btnDelete") || StringUtil.isSame(key,"BtnSubmitForReview")){
					if(StringUtil.isSame(key,"btnAudit") && pag_in==2) {
						MobclickAgent.onEvent(ProduceSearchActivity.this, "purchase_audit_bills", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "purchase_audit_bills", "purchase_audit_bills", 1,UmengparameterUtils.setParameter());
					}else if(StringUtil.isSame(key,"btnAudit") && pag_in==5) {
						MobclickAgent.onEvent(ProduceSearchActivity.this, "purchasesalesreturn_audit_bills", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "purchasesreturn_audit_bills", "purchasesreturn_audit_bills", 1,UmengparameterUtils.setParameter());
					}
					FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
					FinishSelectActivity.getInstance().finishActivity(WarehouseEditAdddActivity.activity);
					FinishSelectActivity.getInstance().finishActivity(AllStatisticsSearchActivity.activity);
					finish();
				}else if(StringUtil.isSame(key,"btnQtyAudit") || StringUtil.isSame(key,"btnPriceAudit")){
					// Quantity and price audits close this screen and two cached screens but leave
					// the document edit screen open.
					FinishSelectActivity.getInstance().finishActivity(AllStatisticsSearchActivity.activity);
					FinishSelectActivity.getInstance().finishActivity(MarketCatShouGongActivity.activity);
					finish();
				}else {
					// Any other action keeps the screen open and reloads the header, so the button
					// list reflects the document's new state.
					getPurPurchases();
				}
				dismissLoadDialog();
			}

			@Override
			public void failue() {
				isButtonClick = true;
				dismissLoadDialog();
			}
		});
	}

	/**
	 * Stock-check dialog for one product: shows stock, cost and occupied quantity, takes the
	 * counted quantity and, when shown, a cost price, then adds a line or edits the existing one
	 * given in map.
	 */
	public void initaddInventoryDialog(Object goodsBack,final Map<String, Object> map)
	{
		final InventorySearch goods = (InventorySearch) goodsBack;
		dialogHandle = new Dialog(this,R.style.alertView2);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_inventory_add,null);
		TextView tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);    //库存
		TextView tv_chengben = (TextView) view.findViewById(R.id.tv_chengben);    //成本
		LinearLayout lr_price = (LinearLayout) view.findViewById(R.id.lr_price);
		EditText et_price = (EditText) view.findViewById(R.id.et_price);
		LinearLayout lr_occupy = (LinearLayout) view.findViewById(R.id.lr_occupy);
		lr_occupy.setVisibility(View.VISIBLE);
		TextView tv_occupy = (TextView) view.findViewById(R.id.tv_occupy);    //占用
		TextView tv_dPicking = (TextView) view.findViewById(R.id.tv_dPicking);    //待拣货
		TextView tv_dGrounding = (TextView) view.findViewById(R.id.tv_dGrounding);    //待上架
		tv_inventory.setText("库存："+goods.fqty);
		tv_chengben.setText("成本："+(StringUtil.parseEmpty(goods.dis_fprice!=null?goods.dis_fprice:goods.fprice)));
		tv_occupy.setText("占用："+goods.usedforsell);
		// The cost price row is hidden when fprice is 0 or below and dis_fprice has no "*": fprice
		// "0" with dis_fprice "12.5" hides it, while dis_fprice "***" keeps it shown and then
		// requires a price above 0.
		if(MyIntegerUtils.parseDouble(StringUtil.parseEmpty(goods.fprice)) <= 0 && !StringUtil.isContain(goods.dis_fprice,"*")){
			lr_price.setVisibility(View.GONE);
		}
		EditText et_num = (EditText) view.findViewById(R.id.et_num);
		// map is the product's existing line in this stock check; its counted quantity prefills
		// the field so the dialog edits that line.
		if(map != null){
			//返回填充值
			et_num.setText(StringUtil.getMapValue(map,"realqty"));
		}
		View tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
		tv_cancle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(dialogHandle!=null&&dialogHandle.isShowing())
				{
					dialogHandle.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		View tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
		tv_ok.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				String qtyStr = et_num.getText().toString();
				// An empty count is rejected, while "0" is accepted, so a zero count can be
				// recorded.
				if(StringUtil.isEmpty(qtyStr)){
					ToastUtil.showToast(getApplicationContext(),"实盘数不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(lr_price.getVisibility() == View.VISIBLE && MyIntegerUtils.parseDouble(et_price.getText().toString()) <= 0){
					ToastUtil.showToast("成本价不能为空或者为0！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				String priceStr;
				if(lr_price.getVisibility() == View.VISIBLE){
					priceStr = et_price.getText().toString();
				}else{
					if(map == null){
						priceStr = goods.fprice;
					}else{
						priceStr = goods.fprice;
					}
				}
				// A new line takes its warehouse and vendor from the product, because
				// addPurchaseDetial reads them from fields rather than parameters.
				if(map == null){
					whidStr = goods.whid;
					vendorIdStr = goods.vendorid;
					addPurchaseDetial(goods.prodid+"", qtyStr, priceStr,"","","", "", "", "");
				}else{
					editData(StringUtil.getMapValue(map,"id"),qtyStr,priceStr,"","","");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialogHandle.show();
		Window window = dialogHandle.getWindow();
		window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle);  //添加动画
		// The dialog is 260 dp tall with the price row and 215 dp without it, spanning the screen
		// width minus 32 dp.
		if(lr_price.getVisibility() == View.VISIBLE){
			window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this,32), CommonUtil.dip2px(this,260));
		}else {
			window.setLayout(CommonUtil.getScreenWidth(this) - CommonUtil.dip2px(this,32), CommonUtil.dip2px(this, 215));
		}
		dialogHandle.setContentView(view);
		dialogHandle.setCanceledOnTouchOutside(true);

		//请求数据
		getReportsActionGetInOutQtyByProd(goods.whid, goods.prodid+"", new InventoryQueryListActivity.IGetProdMoreData() {
			@Override
			public void getMoreData(String dPicking, String dGrounding) {
				tv_dPicking.setText("待拣货："+dPicking);
				tv_dGrounding.setText("待上架："+dGrounding);
			}
		});
	}
	/**
	 * Sales-return dialog: return quantity, price, reason, warehouse, shelf, tax rate and remark
	 * for one product, adding a line or editing the one in map.
	 */
	private void saleReturnGood(Object goodsBack,final Map<String, Object> map) {
		currentGetSaleReturnProducts = (GetSaleReturnProducts)goodsBack;
		dialogHandle = new Dialog(this,R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_u_sale_return_goods,null);

		final EditText etSaleReturnGoodsCount = (EditText) view.findViewById(R.id.et_return_goods_count);
		final EditText et_return_goods_price = (EditText) view.findViewById(R.id.et_return_goods_price);
		final TextView tv_reason = (TextView) view.findViewById(R.id.tv_reason);
		final TextView tv_warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
		RelativeLayout rl_tuiHuoPopup = (RelativeLayout) view.findViewById(R.id.rl_tuiHuoPopup);
		RelativeLayout rl_warehouse = (RelativeLayout) view.findViewById(R.id.rl_warehouse);
		RelativeLayout relative03 = (RelativeLayout) view.findViewById(R.id.relative03);

		RelativeLayout rl_oldMoney = (RelativeLayout) view.findViewById(R.id.rl_oldMoney);
		final TextView tvoldMoney = (TextView) view.findViewById(R.id.oldMoney);
		ImageView img_xiaLaImage = (ImageView) view.findViewById(R.id.img_xiaLaImage);
		LinearLayout lr_stkid = (LinearLayout) view.findViewById(R.id.lr_stkid);
		et_stkidReturn = (EditText) view.findViewById(R.id.et_stkid);
		RelativeLayout rl_stkid = (RelativeLayout) view.findViewById(R.id.rl_stkid);
		lr_stkid.setVisibility(View.VISIBLE);

		RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate=view.findViewById(R.id.numsEditTaxrate);
		EditText et_remarks=view.findViewById(R.id.et_remarks);
		et_remarks.setText(StringUtil.getMapValue(map,"remark"));
		// The tax rate row appears only when AppContext "isTaxrate" is "1" and the return's tax
		// type is "*" or "+".
		if(AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(dtSaleReturn.taxtype,"*") || StringUtil.isSame(dtSaleReturn.taxtype,"+"))){
			relative_Taxrate.setVisibility(View.VISIBLE);
		}else{
			relative_Taxrate.setVisibility(View.GONE);
		}
		// Tax is shown as a percentage: a stored rate of 0.13 displays as 13; without one the rate
		// in AppContext is shown, or "0".
		if(StringUtil.isEmpty(currentGetSaleReturnProducts.storetaxrate)){
			numsEditTaxrate.setText(AppContext.getInstance().get("taxrate")!=null?AppContext.getInstance().get("taxrate").toString():"0");
		}else{
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(currentGetSaleReturnProducts.storetaxrate,"100"));
		}
		// Without a shelf on the product the default shelf for product and warehouse is fetched.
		// In both branches an existing line's shelf in map replaces it.
		if(StringUtil.isEmpty(currentGetSaleReturnProducts.stkid)){
			getProductsActionGetDefaultStkid(""+currentGetSaleReturnProducts.prodid, currentGetSaleReturnProducts.whid, new IGetDefultStkid() {
				@Override
				public void getStkid(String stkid) {
					et_stkidReturn.setText(stkid);
					if (map != null) {
						et_stkidReturn.setText(StringUtil.getMapValue(map,"stkid"));
					}
				}
			});
		}else{
			et_stkidReturn.setText(currentGetSaleReturnProducts.stkid);
			if (map != null) {
				et_stkidReturn.setText(StringUtil.getMapValue(map,"stkid"));
			}
		}


		//扫描货架码
		rl_stkid.setOnClickListener((View v)->{
			// The counter lets the camera start only on the first permission callback, so a
			// listener called more than once opens one capture screen.
			final int[] sucessTP = {0};
			PermissionManger.checkPermission(mActivity, "",new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
				@Override
				public void onHasPermission(String permissionType) {
					sucessTP[0]++;
					if(sucessTP[0] == 1) {
						Intent it = new Intent(ProduceSearchActivity.this, MipcaActivityCapture.class);
						it.putExtra("morevalue", 1);
						// Request code 199 sends the capture result to et_stkidReturn in
						// onActivityResult.
						ProduceSearchActivity.this.startActivityForResult(it, 199);
					}
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		// The returned list is filled when the price history arrives; until then the dropdown
		// shows an empty list.
		List<Object> productPriceInfo = getReturnHistoryPrice(currentGetSaleReturnProducts, tvoldMoney,et_return_goods_price);
		rl_oldMoney.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the old-price row copies the last return price shown there into the
				// price field.
				et_return_goods_price.setText(tvoldMoney.getText().toString());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_xiaLaImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(productPriceInfo==null){
					ToastUtil.showToast("正在获取价格列表，请稍后再试！");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				CommonUtil.hiddenInput(ProduceSearchActivity.this,v);
				View contentView = LayoutInflater.from(ProduceSearchActivity.this).inflate(R.layout.pop_menulist,null);
				ListView  lvList = (ListView) contentView.findViewById(R.id.menulist);
				LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
				TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
				TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
				linearall.setVisibility(View.VISIBLE);
				lvList.setAdapter(new WarehousePriceAdapt(ProduceSearchActivity.this,productPriceInfo));
				final PopupWindow popupW = new PopupWindow(contentView, relative03.getWidth()+et_return_goods_price.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
				popupW.setAnimationStyle(R.style.PopupAnimationDown);
				popupW.update();
				popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupW.setTouchable(true);
				popupW.setOutsideTouchable(true);
				popupW.setFocusable(true);
				popupW.showAsDropDown(et_return_goods_price,0,0);

				xiaoshoulishi.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转历史销售列表
						//需要传商品id，启动页面，或者返回
						Intent intent = new Intent(ProduceSearchActivity.this, MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", "");
						intent.putExtra("peiId", currentGetSaleReturnProducts.prodid+"");
						intent.putExtra("keName", "");
						startActivity(intent);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				caigoulishi.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转采购历史
						//需要传商品id，启动页面，或者返回
						Intent intent = new Intent(ProduceSearchActivity.this, MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", currentGetSaleReturnProducts.prodid+"");
						startActivity(intent);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				lvList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ProductPriceInfo productPriceInfo1 = (ProductPriceInfo) productPriceInfo.get(position);
						et_return_goods_price.setText(productPriceInfo1.price);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The stored quantity is shown as its absolute value without trailing zeros, so a stored
		// -2 shows as 2.
		if(map != null){
			//返回填充值
			etSaleReturnGoodsCount.setText(StringUtil.subZeroAndDot(""+ Math.abs(StringUtil.parseDouble(StringUtil.subZeroAndDot(StringUtil.getMapValue(map,"qty"))))));
			if(dtSaleReturn!=null){
				if(dtSaleReturn.returntype==1){
					// Price fallback chain: the line's price if above 0, else the last sale price
					// if above 0, else the customer price if above 0, else the original price.
					// Price 0 with last sale price 35 gives 35.
					et_return_goods_price.setText(MyIntegerUtils.parseDouble(StringUtil.getMapValue(map,"price"))>0?StringUtil.getMapValue(map,"price"):MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.lastsaleprice)>0?currentGetSaleReturnProducts.lastsaleprice:MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.custPrice)>0?currentGetSaleReturnProducts.custPrice:currentGetSaleReturnProducts.orprice);
				} else if(dtSaleReturn.returntype==2){
					et_return_goods_price.setText(MyIntegerUtils.parseDouble(StringUtil.getMapValue(map,"price"))>0?StringUtil.getMapValue(map,"price"):MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.lastsaleprice)>0?currentGetSaleReturnProducts.lastsaleprice:MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.custPrice)>0?currentGetSaleReturnProducts.custPrice:currentGetSaleReturnProducts.orprice);
				}
			}
			tv_reason.setText(StringUtil.getMapValue(map,"reasonname"));
			// The existing line's reason is kept in returnReasonId, so OK passes the reason check
			// without reopening the picker.
			returnReasonId = StringUtil.getMapValue(map,"reason");
		}
		// Warehouse starts as the product's own; the warehouse picker below can replace it.
		whidStr = StringUtil.subZeroAndDot(currentGetSaleReturnProducts.whid);
		tv_warehouse.setText(currentGetSaleReturnProducts.storename);
		if(dtSaleReturn!=null){
			if(dtSaleReturn.returntype==1){
				// This block runs whether or not map is present and overwrites the price set above
				// with the same fallback chain.
				et_return_goods_price.setText(MyIntegerUtils.parseDouble(StringUtil.getMapValue(map,"price"))>0?StringUtil.getMapValue(map,"price"):MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.lastsaleprice)>0?currentGetSaleReturnProducts.lastsaleprice:MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.custPrice)>0?currentGetSaleReturnProducts.custPrice:currentGetSaleReturnProducts.orprice);
			} else if(dtSaleReturn.returntype==2){
				et_return_goods_price.setText(MyIntegerUtils.parseDouble(StringUtil.getMapValue(map,"price"))>0?StringUtil.getMapValue(map,"price"):MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.lastsaleprice)>0?currentGetSaleReturnProducts.lastsaleprice:MyIntegerUtils.parseDouble(currentGetSaleReturnProducts.custPrice)>0?currentGetSaleReturnProducts.custPrice:currentGetSaleReturnProducts.orprice);
			}
		}
		rl_tuiHuoPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_reason.performClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_reason.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reason kind 2 lists sales-return reasons; the chosen id goes into returnReasonId
				// and the name into the field.
				CommonWarehouse.returnReason(2,ProduceSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {
						List<Object> mReason = new ArrayList<Object>();
						mReason.addAll((List<Object>)object);
						DialogUtil.initDialog(ProduceSearchActivity.this,mReason,33,new BaseResult() {
							@Override
							public void sucess(Object object) {
								Map<String, Object> map = (Map<String, Object>) object;
								returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(map,"id"));
								tv_reason.setText(StringUtil.getMapValue(map,"name"));
							}

							@Override
							public void failue() {
								dismissLoadDialog();
							}
						});
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_warehouse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_warehouse.performClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_warehouse.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonWarehouse commonWarehouse=new CommonWarehouse(ProduceSearchActivity.this);
				// Picking another warehouse also fetches that warehouse's default shelf for the
				// product and replaces the shelf field.
				commonWarehouse.getAvailableStrores(2,mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {
						final List<Object> mReason = new ArrayList<Object>();
						List<Object> back_list = (List<Object>)object;
						if(back_list != null && back_list.size() > 0) {
							mReason.addAll(back_list);
						}
						DialogUtil.initDialog(ProduceSearchActivity.this,mReason,0,new BaseResult() {
							@Override
							public void sucess(Object object) {
								DtProducts dtProducts = (DtProducts) object;
								whidStr = dtProducts.id;
								tv_warehouse.setText(dtProducts.name);

								getProductsActionGetDefaultStkid(""+currentGetSaleReturnProducts.prodid,whidStr, new IGetDefultStkid() {
									@Override
									public void getStkid(String stkid) {
										et_stkidReturn.setText(stkid);
									}
								});
							}

							@Override
							public void failue() {
								dismissLoadDialog();
							}
						});
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		Button btn_cancle = (Button) view.findViewById(R.id.bn_cancle);
		Button btn_ok = (Button) view.findViewById(R.id.bn_ok);
		final EditText numsEditTaxrate1 = numsEditTaxrate;
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialogHandle != null){
					dialogHandle.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String qty = etSaleReturnGoodsCount.getText().toString();
				String price = et_return_goods_price.getText().toString();

				// Checks run in order and stop at the first failure: quantity above 0, price above
				// 0, a reason, a warehouse, and a tax rate of at most 100.
				if(MyIntegerUtils.parseDouble(qty)<=0){
					ToastUtil.showToast(ProduceSearchActivity.this.getApplicationContext(),"退货数量不能小于等于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(MyIntegerUtils.parseDouble(price)<=0){
					ToastUtil.showToast(ProduceSearchActivity.this.getApplicationContext(),"退货价格不能小于等于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(StringUtil.isEmpty(returnReasonId)){
					ToastUtil.showToast(ProduceSearchActivity.this.getApplicationContext(),"退货原因不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(StringUtil.isEmpty(whidStr)){
					ToastUtil.showToast(ProduceSearchActivity.this.getApplicationContext(),"仓库不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(MyIntegerUtils.parseDouble(numsEditTaxrate1.getText().toString())>100){
					ToastUtil.showmToast(ProduceSearchActivity.this,"税率不能大于100");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(map == null){
					// The percentage field is sent as a fraction: 13 entered becomes 0.13.
					addPurchaseDetial(""+currentGetSaleReturnProducts.prodid,qty,price,et_stkidReturn.getText().toString(),"","","",MyDoubleUtils.divDouble(numsEditTaxrate1.getText().toString(),"100"),et_remarks.getText().toString());
				}else{
					editData(StringUtil.getMapValue(map,"id"),qty,price,et_stkidReturn.getText().toString(),MyDoubleUtils.divDouble(numsEditTaxrate1.getText().toString(),"100"),et_remarks.getText().toString());
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialogHandle.show();
		Window window = dialogHandle.getWindow();
		window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle);  //添加动画
		window.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);

		dialogHandle.setContentView(view);
		dialogHandle.setCanceledOnTouchOutside(true);
	}
	private List<Object> getPurchaseHistoryPrice(GetPurchaseReturn getPurchaseReturn, final  TextView tvoldMoney, final EditText etMoney) {
		// Starts the history request and returns at once with an empty list that the callback
		// fills later.
		showLoadDialog();//价格为历史进价里面的数据
		final List<Object> productPriceInfo=new ArrayList<>();
		CommonWarehouse commonWarehouse=new CommonWarehouse(this);
		commonWarehouse.getHistoryMoney(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue person = GsonUtil.getPerson(object.toString(),ReturnValue.class);
				if (person!=null){
					List<Map<String, Object>> table2 = person.getDataTableFieldValue("productPriceInfo");
					if(table2!=null && table2.size()>0){
						// Each key/value pair of every productPriceInfo row becomes one
						// ProductPriceInfo(key, value), so a row with three columns adds three
						// dropdown entries.
						for(Map<String, Object> map:table2){
							for (HashMap.Entry<String, Object> entry:map.entrySet()){
								String keyStr = entry.getKey().toString();
								String nameStr = entry.getValue().toString();
								ProductPriceInfo productPriceInfo1=new ProductPriceInfo(keyStr,nameStr);
								productPriceInfo.add(productPriceInfo1);
							}
						}
					}
					List<SelectPeiHistoryModle> history = person.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
					if(history!=null&&history.size()>0) {
						// The first last-price row fills both the old-price label and, when given,
						// the price field, so a new return line starts at the last purchase price.
						String s = history.get(0).purlastpriceview;
						tvoldMoney.setText(s);
						if (etMoney!=null)etMoney.setText(s);
					}
				}
				dismissLoadDialog();
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		},getPurchaseReturn.prodid,getPurchaseReturn.whid,vendorIdStr);
		return productPriceInfo;
	}
	private void purReturnDialog(Object goodsBack,final Map<String, Object> map)
	{
		// Purchase-return dialog: quantity, price, reason, tax rate and a detail remark for one
		// product, adding a line or editing the one in map.
		currentPurchaseReturn = (GetPurchaseReturn)goodsBack;
		dialogHandle = new Dialog(this,R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn,null);

		// The window feature has to be requested before content is set on the dialog, so this call
		// comes before setContentView.
		dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHandle.setContentView(view);


		EditText et_numsEdit = (EditText) view.findViewById(R.id.et_numsEdit);
		EditText et_moneyEdit = (EditText) view.findViewById(R.id.et_moneyEdit);
		TextView tv_return_reason = (TextView) view.findViewById(R.id.tv_return_reason);
		RelativeLayout relative_remark = (RelativeLayout) view.findViewById(R.id.relative_remark);
		RelativeLayout relative02=view.findViewById(R.id.relative02);
		relative_remark.setVisibility(View.VISIBLE);
		// Stored in a field because editData and the mode-5 add read the detail remark from it.
		et_numsEdit_remark=view.findViewById(R.id.et_numsEdit_remark);

		RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate=view.findViewById(R.id.numsEditTaxrate);
		et_numsEdit_remark.setText(currentPurchaseReturn.remarks);
		String taxtype ="";
		if(AppContext.getInstance().get("taxtypePurchase") != null) {
			taxtype = AppContext.getInstance().get("taxtypePurchase").toString();
		}
		if(AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype,"*") || StringUtil.isSame(taxtype,"+"))){
			relative_Taxrate.setVisibility(View.VISIBLE);
		}else{
			relative_Taxrate.setVisibility(View.GONE);
		}
		if(StringUtil.isEmpty(currentPurchaseReturn.storetaxrate)){
			numsEditTaxrate.setText(AppContext.getInstance().get("taxrate")!=null?AppContext.getInstance().get("taxrate").toString():"0");
		}else{
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(currentPurchaseReturn.storetaxrate,"100"));
		}

		if(map != null) {
			//返回填充值
			et_numsEdit.setText(StringUtil.getMapValue(map,"qty"));
			et_moneyEdit.setText(StringUtil.getMapValue(map,"price"));
			tv_return_reason.setText(StringUtil.getMapValue(map,"reasonname"));
			returnReasonId = StringUtil.getMapValue(map,"reason");
		}
		//单子审核
		if(dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 1){
			et_numsEdit.setEnabled(false);
		}
			RelativeLayout relative03 = (RelativeLayout) view.findViewById(R.id.relative03);
			final TextView tvoldMoney = (TextView) view.findViewById(R.id.oldMoney);
			View tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
			View tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
			// AppContext "isSelectPurPrice" "0" hides the price history row; the OK button then
			// also rejects a price of 0.
			if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")){
				relative02.setVisibility(View.GONE);
			}else{
				relative02.setVisibility(View.VISIBLE);
			}
			final EditText et_moneyEdit1 = et_moneyEdit;
			// The history list starts empty and the response fills it; the same response prefills
			// the price field with the last purchase price.
			List<Object> productPriceInfo = getPurchaseHistoryPrice(currentPurchaseReturn, tvoldMoney,et_moneyEdit1);
			relative03.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);  //强制隐藏键盘
					View contentView = LayoutInflater.from(ProduceSearchActivity.this).inflate(R.layout.pop_menulist, null);
					ListView lvList = (ListView) contentView.findViewById(R.id.menulist);
					LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
					TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
					TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
					linearall.setVisibility(View.VISIBLE);
					lvList.setAdapter(new PullDownAdapt(ProduceSearchActivity.this, productPriceInfo));
					final PopupWindow popupW = new PopupWindow(contentView, relative03.getWidth() + et_moneyEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
					popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
					popupW.setAnimationStyle(R.style.PopupAnimationDown);
					popupW.update();
					popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
					popupW.setTouchable(true);
					popupW.setOutsideTouchable(true);
					popupW.setFocusable(true);
					popupW.showAsDropDown(et_moneyEdit, 0, 0);

					xiaoshoulishi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转历史销售列表
							//需要传商品id，启动页面，或者返回
							Intent intent = new Intent(ProduceSearchActivity.this, MarketCatLieBiaoSearchActivity.class);
							intent.putExtra("keId", "");
							intent.putExtra("peiId", currentPurchaseReturn.prodid);
							intent.putExtra("keName", "");
							startActivity(intent);
							popupW.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					caigoulishi.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转采购历史
							//需要传商品id，启动页面，或者返回
							Intent intent = new Intent(ProduceSearchActivity.this, MarketCatCaiSearchActivity.class);
							intent.putExtra("peiId", currentPurchaseReturn.prodid);
							intent.putExtra("keId", "");
							startActivity(intent);
							popupW.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					lvList.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Entries that are not ProductPriceInfo only close the popup without
							// changing the price.
							Object object = productPriceInfo.get(position);
							if(object instanceof ProductPriceInfo) {
								ProductPriceInfo proObject = (ProductPriceInfo) object;
								et_moneyEdit.setText(proObject.price);
							}
							popupW.dismiss();
							SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

		tv_return_reason.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reason kind 3 lists purchase-return reasons.
				CommonWarehouse.returnReason(3, ProduceSearchActivity.this, mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {
						List<Object> mReason = new ArrayList<Object>();
						mReason.addAll((List<Object>) object);
						DialogUtil.initDialog(ProduceSearchActivity.this, mReason, 33, new BaseResult() {
							@Override
							public void sucess(Object object) {
								Map<String, Object> map = (Map<String, Object>) object;
								returnReasonId = StringUtil.subZeroAndDot(StringUtil.getMapValue(map, "id"));
								tv_return_reason.setText(StringUtil.getMapValue(map, "name"));
							}

							@Override
							public void failue() {
								dismissLoadDialog();
							}
						});
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogHandle.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				final String qty = et_numsEdit.getText().toString();
				final String price = et_moneyEdit.getText().toString();
				// Quantity and price must not be empty; without the hidden-price setting a typed 0
				// still passes.
				if(StringUtil.isEmpty(qty)){
					ToastUtil.showToast(getApplicationContext(),"数量不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(StringUtil.isEmpty(price)){
					ToastUtil.showToast(getApplicationContext(),"价格不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")){
					if(MyIntegerUtils.parseDouble(price)==0){
						ToastUtil.showToast(getApplicationContext(),"退货价格不能为0，请重新输入");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
					ToastUtil.showmToast(ProduceSearchActivity.this,"税率不能大于100");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// A purchase-return line is always booked to the product's own warehouse, whether
				// it is added or edited.
				if(map == null){
					whidStr = currentPurchaseReturn.whid;
					addPurchaseDetial(currentPurchaseReturn.prodid,qty,price,"","","","",MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"),"");
				}else{
					whidStr = currentPurchaseReturn.whid;
					//编辑详情
					editData(StringUtil.getMapValue(map,"id"),qty,price,"",MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"),"");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		dialogHandle.show();
		Window window = dialogHandle.getWindow();
		window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle);  //添加动画
		window.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);
		dialogHandle.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		//列表带头部，下标减一
		int index = position - 1;
		if(index < mList.size()){
			// In purchase-return mode no line can be added once the main button reads "已送审", which
			// getBtnList sets when the server lists no actions.
			if(pag_in ==5 && StringUtil.isSame(tv_click.getText().toString(), "已送审")) {
				ToastUtil.showToast("该单已审核或不在新增状态,不能手工添加！");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
			// The tap first looks up whether the product already has a line in this document, so
			// the dialog can open for editing.
			getPurPurchaseDetailByProd(mList.get(index));
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Chooses the dialog by mode; map, when present, is the product's existing line and switches
	 * the dialog to edit.
	 */
	private void initClickItemDialog(Object goodsBack,Map<String, Object> map){ //点击具体的每个条目（点击后出现的弹窗）
		if (pag_in == 3) {
			initaddInventoryDialog(goodsBack,map);
		}else if(pag_in == 4){
			saleReturnGood(goodsBack,map);
		}else if(pag_in==5){
			// A document in audit state 2 (price audit) cannot be edited in the return or receipt
			// modes.
			if(dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2){
				ToastUtil.showToast(getApplicationContext(),"价审不能编辑");
				return;
			}
			purReturnDialog(goodsBack,map);
		}else{
			// Receipts of AppContext "intypeOnly" "3" cannot take new lines; existing lines (map
			// present) still open.
			if(StringUtil.isSame(AppContext.getInstance().get("intypeOnly")!=null?AppContext.getInstance().get("intypeOnly").toString():"","3") && map == null){
				ToastUtil.showmToast(this,"调拨入库类型的采购入库单不允许进行增加！");
			}else{
				if(dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2){
					ToastUtil.showToast(getApplicationContext(),"价审不能编辑");
					return;
				}
				dialogHandle = new Dialog(this,R.style.Theme_Transparent);
				View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn1,null);

				dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialogHandle.setContentView(view);
				onClickListener1(goodsBack,map,view,dialogHandle);
				dialogHandle.show();
				Window window = dialogHandle.getWindow();
				window.setGravity(Gravity.CENTER);  //此处可以设置dialog显示的位置
				window.setWindowAnimations(R.style.mystyle);  //添加动画
				window.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);
				dialogHandle.setCanceledOnTouchOutside(true);
			}
		}
	}
	/**
	 * Fills and wires the purchase-receipt dialog: quantity, price, warehouse, shelf and tax rate,
	 * adding a line or editing the one in map.
	 */
	public void onClickListener1(Object goodsBack,final Map<String, Object> map,final View view,final Dialog dialog){
		final SearchDtProduct searchDtProduct = (SearchDtProduct) goodsBack;
		EditText et_numsEdit = (EditText) view.findViewById(R.id.et_numsEdit);
		EditText et_moneyEdit = (EditText) view.findViewById(R.id.et_moneyEdit);
		et_huoJia = (EditText) view.findViewById(R.id.et_huoJia);
		// The last purchase price is the default; an existing line's price replaces it below.
		et_moneyEdit.setText(searchDtProduct.lastpurprice);
		RelativeLayout relative03 = (RelativeLayout) view.findViewById(R.id.relative03);
		RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
		RelativeLayout rl_tuiHuoPopup = (RelativeLayout) view.findViewById(R.id.rl_tuiHuoPopup);
		ImageView img_xiaLaImage = (ImageView) view.findViewById(R.id.img_xiaLaImage);
		RelativeLayout rl_huoJia = (RelativeLayout) view.findViewById(R.id.rl_huoJia);
		RelativeLayout rl_gongZuoQu = (RelativeLayout) view.findViewById(R.id.rl_gongZuoQu);

		final TextView tvoldMoney = (TextView) view.findViewById(R.id.oldMoney);
		TextView tv_canku = (TextView) view.findViewById(R.id.tv_canku);
		// The server sends "0" in the product response when shelves may not be edited; both the
		// field and its scan row are disabled and greyed.
		if(StringUtil.isSame(can_edit_stkid,"0")){
			et_huoJia.setEnabled(false);
			rl_huoJia.setEnabled(false);
			et_huoJia.setBackground(getResources().getDrawable(R.drawable.editextshape02_hui));
		}
		// Warehouse starts as the product's own; an existing line's warehouse or the picker can
		// replace it.
		whidStr = searchDtProduct.whid;
		tv_canku.setText(searchDtProduct.storeName);
		et_huoJia.setText(searchDtProduct.stkid);

		// Audit state 1 locks the quantity field as in the return dialog.
		if(dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 1){
			et_numsEdit.setEnabled(false);
		}
		RelativeLayout relative_Taxrate = (RelativeLayout) view.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate=view.findViewById(R.id.numsEditTaxrate);
		String taxtype ="";
		if(AppContext.getInstance().get("taxtypePurchase") != null) {
			taxtype = AppContext.getInstance().get("taxtypePurchase").toString();
		}
		if(AppContext.getInstance().get("isTaxrate") != null && StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1") && (StringUtil.isSame(taxtype,"*") || StringUtil.isSame(taxtype,"+"))){
			relative_Taxrate.setVisibility(View.VISIBLE);
		}else{
			relative_Taxrate.setVisibility(View.GONE);
		}
		if(StringUtil.isEmpty(searchDtProduct.storetaxrate)){
			numsEditTaxrate.setText(AppContext.getInstance().get("taxrate")!=null?AppContext.getInstance().get("taxrate").toString():"0");
		}else{
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(searchDtProduct.storetaxrate,"100"));
		}

		if(map != null) {
			//返回填充值
			et_numsEdit.setText(StringUtil.getMapValue(map,"qty"));
			et_moneyEdit.setText(StringUtil.getMapValue(map,"price"));
			et_huoJia.setText(StringUtil.getMapValue(map,"stkid"));

			whidStr = StringUtil.getMapValue(map,"whid");
			tv_canku.setText(StringUtil.getMapValue(map,"storename"));
		}else{
			// For new lines on receipts of AppContext "intype" "2", the product's planned quantity
			// prefills the quantity field.
			if(StringUtil.isSame(AppContext.getInstance().get("intype")!=null?AppContext.getInstance().get("intype").toString():"","2")) {
				et_numsEdit.setText(searchDtProduct.planqty);
			}
		}
		View tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
		View tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
		if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")){
			relative02.setVisibility(View.GONE);
		}else{
			relative02.setVisibility(View.VISIBLE);
		}
		if(pag_in == 2){
			// An existing line on a receipt with AppContext "intypeOnly" "3" and
			// "isEditTranPriceAndQty" "0" gets quantity, price and the price dropdown locked;
			// otherwise all three are enabled and reset to the editable style.
			if(map != null &&
					StringUtil.isSame(AppContext.getInstance().get("isEditTranPriceAndQty")!=null?
							AppContext.getInstance().get("isEditTranPriceAndQty").toString():"","0") &&
					StringUtil.isSame(AppContext.getInstance().get("intypeOnly")!=null?
							AppContext.getInstance().get("intypeOnly").toString():"","3")){
				et_numsEdit.setEnabled(false);
				et_numsEdit.setBackgroundResource(R.color.color_kuandivider);
				et_moneyEdit.setEnabled(false);
				et_moneyEdit.setBackgroundResource(R.color.color_kuandivider);
				relative03.setEnabled(false);
				img_xiaLaImage.setEnabled(false);
			}else{
				et_numsEdit.setEnabled(true);
				et_numsEdit.setBackgroundResource(R.drawable.editextshape02);
				et_moneyEdit.setEnabled(true);
				et_moneyEdit.setBackgroundResource(R.drawable.editextshape02);
				relative03.setEnabled(true);
				img_xiaLaImage.setEnabled(true);
			}
		}

		rl_huoJia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final int[] sucessTP = {0};
				PermissionManger.checkPermission(mActivity, "",new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessTP[0]++;
						// Only the first permission callback opens the camera; request code 101
						// sends its result to the shelf field.
						if(sucessTP[0] == 1) {
							Intent it = new Intent(ProduceSearchActivity.this, MipcaActivityCapture.class);
							it.putExtra("morevalue", 1);
							ProduceSearchActivity.this.startActivityForResult(it, 101);
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Filled when the history response arrives; unlike the return dialogs this one sets only
		// the old-price label and leaves the price field at the last purchase price.
		List<Object> productPriceInfo = new ArrayList<>();
		CommonWarehouse commonWarehouse=new CommonWarehouse(this);
		commonWarehouse.getHistoryMoney(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue person = GsonUtil.getPerson(object.toString(),ReturnValue.class);
				if (person!=null){
					List<Map<String, Object>> table2 = person.getDataTableFieldValue("productPriceInfo");
					if(table2!=null && table2.size()>0){
						for(Map<String, Object> map:table2){
							for (HashMap.Entry<String, Object> entry:map.entrySet()){
								String keyStr = entry.getKey().toString();
								String nameStr = entry.getValue().toString();
								ProductPriceInfo productPriceInfo1=new ProductPriceInfo(keyStr,nameStr);
								productPriceInfo.add(productPriceInfo1);
							}
						}
					}
					List<SelectPeiHistoryModle> historys = person.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
					if(historys!=null&&historys.size()>0){
						tvoldMoney.setText(historys.get(0).getPurlastprice());
					}
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		},searchDtProduct.prodid,searchDtProduct.whid,searchDtProduct.supplyid);
		img_xiaLaImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.hiddenInput(ProduceSearchActivity.this,v);
				View contentView = LayoutInflater.from(ProduceSearchActivity.this).inflate(R.layout.pop_menulist,null);
				ListView  lvList = (ListView) contentView.findViewById(R.id.menulist);
				LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
				TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
				TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
				linearall.setVisibility(View.VISIBLE);
				lvList.setAdapter(new WarehousePriceAdapt(ProduceSearchActivity.this,productPriceInfo));
				final PopupWindow popupW = new PopupWindow(contentView, relative03.getWidth()+et_moneyEdit.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				popupW.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
				popupW.setAnimationStyle(R.style.PopupAnimationDown);
				popupW.update();
				popupW.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupW.setTouchable(true);
				popupW.setOutsideTouchable(true);
				popupW.setFocusable(true);
				popupW.showAsDropDown(et_moneyEdit,0,0);

				xiaoshoulishi.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转历史销售列表
						//需要传商品id，启动页面，或者返回
						Intent intent = new Intent(ProduceSearchActivity.this, MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", "");
						intent.putExtra("peiId", searchDtProduct.prodid);
						intent.putExtra("keName", "");
						startActivity(intent);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				caigoulishi.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//跳转采购历史
						//需要传商品id，启动页面，或者返回
						Intent intent = new Intent(ProduceSearchActivity.this, MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", searchDtProduct.prodid);
						intent.putExtra("keId", "");
						startActivity(intent);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				lvList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ProductPriceInfo productPriceInfo1 = (ProductPriceInfo) productPriceInfo.get(position);
						et_moneyEdit.setText(productPriceInfo1.price);
						popupW.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



		rl_tuiHuoPopup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonWarehouse commonWarehouse=new CommonWarehouse(ProduceSearchActivity.this);
				// Warehouse kind 1 lists the warehouses available for receipts; the choice
				// replaces whidStr and the warehouse label.
				commonWarehouse.getAvailableStrores(1,mUser, new BaseResult() {
					@Override
					public void sucess(Object object) {
						List<Object> mReason = (ArrayList<Object>)object;
						DialogUtil.initDialog(ProduceSearchActivity.this,mReason,0,new BaseResult() {
							@Override
							public void sucess(Object object) {
								DtProducts dtProducts = (DtProducts) object;
								whidStr = dtProducts.id;
								tv_canku.setText(dtProducts.name);
							}

							@Override
							public void failue() {
								dismissLoadDialog();
							}
						});
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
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
		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String qty = et_numsEdit.getText().toString();
				String price = et_moneyEdit.getText().toString();
				String huoJia = et_huoJia.getText().toString();
				// Quantity must be above 0. With hidden prices a price of exactly 0 is refused;
				// otherwise anything at or below 0 is refused.
				if(MyIntegerUtils.parseDouble(qty)<=0){
					ToastUtil.showToast(getApplicationContext(),"数量不能小于等于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")){
					if(MyIntegerUtils.parseDouble(price)==0){
						ToastUtil.showToast(getApplicationContext(),"入库价格不能为0，请重新输入");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}else{
					if(MyIntegerUtils.parseDouble(price)<=0){
						ToastUtil.showToast(getApplicationContext(),"价格不能小于等于0");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				if(StringUtil.isEmpty(whidStr)){
					ToastUtil.showToast(getApplicationContext(),"仓库不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
					ToastUtil.showmToast(ProduceSearchActivity.this,"税率不能大于100");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if(map == null){
					// New lines also carry the product's reference document number, order and bill
					// type.
					addPurchaseDetial(searchDtProduct.prodid,qty,price,huoJia,searchDtProduct.refdocno,searchDtProduct.refiorder,searchDtProduct.refbilltype,MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"),"");
				}else{
					//编辑详情
					editData(StringUtil.getMapValue(map,"id"),qty,price,huoJia,MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"),"");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Capture results: 101 fills the receipt dialog's shelf field and 199 the sales-return
		// dialog's, applying the same shelf-code parsing and store check as the scanners.
		if(requestCode==101&&resultCode==RESULT_OK){
			// Clearing the field first means a shelf code from another store leaves it empty
			// rather than keeping the old value.
			et_huoJia.setText("");
			String productId = data.getStringExtra("productId");
			if(StringUtil.isEmpty(productId)||et_huoJia==null){return;}
			if(productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")){
				String  partscompanyid = productId.substring(productId.indexOf("x=")+2);
				if(partscompanyid.indexOf("&")>0){
					partscompanyid = partscompanyid.substring(0,partscompanyid.indexOf("&"));
				}
				if(!StringUtil.isSame(partscompanyid,mUser.xpartscompanyid)){
					ToastUtil.showToast("非本门店货架");
					return;
				}
				productId = productId.substring(productId.indexOf("c=")+2);
				if(productId.indexOf("&")>0){
					productId = productId.substring(0,productId.indexOf("&"));
				}
			}else if(productId.contains("http://ac.shelfcode.example/q/?")){
				productId = productId.substring(productId.indexOf("p=")+2);
				if(productId.contains("&")){
					productId = productId.substring(0,productId.indexOf("&"));
				}
			}
			et_huoJia.setText(productId);
		}else if(requestCode==199&&resultCode==RESULT_OK){
			et_stkidReturn.setText("");
			String productId = data.getStringExtra("productId");
			if(StringUtil.isEmpty(productId)||et_stkidReturn==null){return;}
			if(productId.toLowerCase().contains("http") && productId.toLowerCase().contains("a=hj")){
				String  partscompanyid = productId.substring(productId.indexOf("x=")+2);
				if(partscompanyid.indexOf("&")>0){
					partscompanyid = partscompanyid.substring(0,partscompanyid.indexOf("&"));
				}
				if(!StringUtil.isSame(partscompanyid,mUser.xpartscompanyid)){
					ToastUtil.showToast("非本门店货架");
					return;
				}
				productId = productId.substring(productId.indexOf("c=")+2);
				if(productId.indexOf("&")>0){
					productId = productId.substring(0,productId.indexOf("&"));
				}
			}else if(productId.contains("http://ac.shelfcode.example/q/?")){
				productId = productId.substring(productId.indexOf("p=")+2);
				if(productId.contains("&")){
					productId = productId.substring(0,productId.indexOf("&"));
				}
			}
			et_stkidReturn.setText(productId);
		}

	}

	/**
	 * @param goodsBack
	 * 根据商品id 获取单据中该商品的详情
	 */
	protected void getPurPurchaseDetailByProd(final Object goodsBack)
	{
		// With no document yet there can be no line for the product, so the dialog opens straight
		// away for a new line.
		if(StringUtil.isEmpty(midStr) ){
			if(pag_in == 4){
				currentSaleReturnProducts = (GetSaleReturnProducts) goodsBack;
			}
			dismissLoadDialog();
			initClickItemDialog(goodsBack,null);
			return;
		}
		// Each mode queries the line by product and warehouse; the return modes also send the
		// reference document, so the same product from a different source document is a separate
		// line.
		showLoadDialog();
		Paramats paramats = null;
		if (pag_in == 2) {
			paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetailByProd", mUser.rentid);
			SearchDtProduct searchGoods = (SearchDtProduct) goodsBack;
			paramats.setParameter("prodId",searchGoods.prodid);
			paramats.setParameter("whid", searchGoods.whid);

		}else if (pag_in == 3) {
			paramats = new Paramats("StockCheckAction.GetStkCheckDetailByProd", mUser.rentid);
			InventorySearch searchGoods = (InventorySearch) goodsBack;
			paramats.setParameter("prodId",searchGoods.prodid);
			paramats.setParameter("whid", searchGoods.whid);
		}else if (pag_in == 4){
			currentSaleReturnProducts = (GetSaleReturnProducts) goodsBack;
			paramats = new Paramats("SalesReturnAction.GetSalReturnDetailByProd", mUser.rentid);
			paramats.setParameter("prodId",currentSaleReturnProducts.prodid);
			paramats.setParameter("whid", currentSaleReturnProducts.whid);
			paramats.setParameter("refDocId", currentSaleReturnProducts.refdocid);
			paramats.setParameter("refDocNo", currentSaleReturnProducts.refdocno);
		} else if (pag_in == 5) {
			GetPurchaseReturn currentPurchaseReturn = (GetPurchaseReturn) goodsBack;
			paramats = new Paramats("PurReturnAction.GetPurReturnDetailByProd", mUser.rentid);
			paramats.setParameter("prodId",currentPurchaseReturn.prodid);
			paramats.setParameter("whid", currentPurchaseReturn.whid);
			paramats.setParameter("refDocId", currentPurchaseReturn.refdocid);
			paramats.setParameter("refDocNo", currentPurchaseReturn.refdocno);

		}
		paramats.setParameter("mid",midStr);
		new ApiCaller2(new OnHttpListener() {
			@Override
			public void onResponseSuccess(String result) {
				dismissLoadDialog();
				// Every "Value":[] is rewritten to "Value":"" before parsing, so an empty array
				// reaches the parser in the same form as an empty string value.
				result=result.replace("\"Value\":[]","\"Value\":\"\"");
				ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
				List<Map<String, Object>> personDetail = null;
				if (pag_in == 2) {
					personDetail = person.getDataTableFieldValue("dtPurPurchaseDetail");
				}else if(pag_in == 3){
					personDetail = person.getDataTableFieldValue("dtStkCheckDetail");
				}else if (pag_in == 5){
					personDetail = person.getDataTableFieldValue("dtPurReturnDetail");
				}else if(pag_in == 4){
					personDetail = person.getDataTableFieldValue("dtSalReturnDetail");
				}
				// Only the first returned line is used; with none the dialog opens for a new line.
				if(personDetail != null && personDetail.size() > 0) {
					initClickItemDialog(goodsBack,personDetail.get(0));
				}else{
					initClickItemDialog(goodsBack,null);
				}
			}

			@Override
			public void onResponseFailed(String result) {
				dismissLoadDialog();
			}

			@Override
			public void onRequestPrepared() {
				dismissLoadDialog();
			}
		}).entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	/**
	 * 刷新单据头部信息（盘点单、销售退货单）
	 */
	private void refreshHead() {
		// Reloads the head of a stock check or sales return through CommonWarehouse.getStkCheck,
		// which returns a typed object for the mode.
		CommonWarehouse.getStkCheck(pag_in, this, midStr, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				if(pag_in == 3){
					GetStkChecks getStkChecks = (GetStkChecks) object;
					// The state string is parsed as a number and truncated, so "1.0" gives 1;
					// values 0 and 1 enable the audit prompt on leaving.
					state = (int) StringUtil.parseDouble(getStkChecks.state);
					mDocStr = getStkChecks.docNo;
					// The bottom label shows the number of counted items and the total counted
					// quantity.
					jiage.setText("实盘："+getStkChecks.checkdetails+"项"+getStkChecks.tlrealqty+"件");
				}else if(pag_in == 4){
					dtSaleReturn = (DtSaleReturn) object;
					returntype = dtSaleReturn.returntype;
					docNoStr = dtSaleReturn.docNo;
					customerid = dtSaleReturn.customerId;
					jiage.setText("￥" + StringUtil.subZeroAndDot(dtSaleReturn.tlamt));
					if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0") && (pag_in==2||pag_in ==5)){
						jiage.setText("￥***");
					}
					dianNameBootm.setText(dtSaleReturn.customerName);
					myTextViewUtils.setText("" + dtSaleReturn.details);
					mProduceSearchAdapt.setType(dtSaleReturn.returntype);
					// A deferred first search runs now that returntype and the customer are known.
					if (isrefresh) {
						onRefresh();
					}
					if(pag_in == 4){
						// The sales-return head carries no action list, so the header request
						// follows to fetch the buttons.
						getPurPurchases();
					}
					isrefresh = false;
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		});
	}

	/**
	 * 编辑详情
	 */
	private void editData(String id, String realqty, String price,String stkid,final String storetaxrate,String remarks) {
		// Builds the edit request from the dialog values and the current fields and, on success,
		// closes the dialog and reloads the list and the header.
		showLoadDialog();
		final Map<String,Object> map = new HashMap<String, Object>();
		map.put("id",id);
		map.put("mid",midStr);
		map.put("qty",realqty);
		map.put("price",price);
		map.put("whid",whidStr);
		map.put("stkid",stkid);
		map.put("remarks",remarks);
		// The detail remark field exists only after a purchase-return dialog has been built, so
		// other edits send it only if such a dialog was opened earlier in this screen.
		if(et_numsEdit_remark!=null) {
			map.put("detailRemarks", et_numsEdit_remark.getText().toString());
		}
		if(pag_in==4&&dtSaleReturn!=null)
			map.put("remark",dtSaleReturn.remarks);
		else if(pag_in == 5||pag_in == 2){
			if(dtPurPurchase!=null)
				map.put("remark",dtPurPurchase.remarks);
		}
		// returnReasonId holds the reason of the last return dialog; it is sent in every mode.
		map.put("reason",returnReasonId);
		map.put("vocherprice","");
		// Already a fraction, converted by the dialog from its percentage field.
		map.put("storetaxrate",storetaxrate);
		CommonWarehouse.editPurchaseDetial(pag_in, ProduceSearchActivity.this, mUser,map, new BaseResult() {
			@Override
			public void sucess(Object object) {
				// The dialog is dismissed only while the activity is alive, which avoids touching
				// a window whose activity is finishing.
				if(dialogHandle != null && !ProduceSearchActivity.this.isFinishing()){
					dialogHandle.dismiss();
				}
				AppContext.getInstance().put("warehouse", midStr);
				onRefresh();
				// Stock checks and sales returns reload their heads; receipts and purchase returns
				// reload the header row with its totals and buttons.
				if(pag_in==3||pag_in == 4) {
					refreshHead();
				}else if(pag_in == 2||pag_in == 5)
				{
					getPurPurchases();
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		});
	}
	
	/**
	 * 单据添加配件明细
	 */
	private void addPurchaseDetial(final String prodidStr,final String qty, final String priceStr,final String stkid,final String refdocno,final String refiorder,final String refbilltype, String storetaxrate, String remarks) 
	{
		// Adds one line to the current document. Each mode sends its own request name and header
		// fields; prodid, whid and mid go with every request, and an empty mid makes the server
		// create the document.
		showLoadDialog();
		Paramats paramats = null;
		if (pag_in == 3) {
			paramats = new Paramats("StockCheckAction.AddStkCheckDetail", mUser.rentid);
			paramats.setParameter("vendorId",StringUtil.subZeroAndDot(vendorIdStr));
			paramats.setParameter("vendorname",StringUtil.subZeroAndDot(vendorNameStr));
			paramats.setParameter("realQty",qty);
			paramats.setParameter("realPrice",priceStr);
			// Stock-check lines ask the server to check the cost price; a refusal with State 2
			// leads to the reference-price prompt in the failure handler, whose value is sent back
			// as upConsultprice.
			paramats.setParameter("isCheckFprice","1");
			paramats.setParameter("upConsultprice",upconsultpriceStr);
		} else if (pag_in == 2) {
			paramats = new Paramats("AddPurchaseDetial", mUser.rentid);

			paramats.setParameter("vendorId",StringUtil.subZeroAndDot(vendorIdStr));
			paramats.setParameter("vendorname",StringUtil.subZeroAndDot(vendorNameStr));
			paramats.setParameter("vendorcode","");
			paramats.setParameter("paymentid",StringUtil.subZeroAndDot(paymentidStr));
			paramats.setParameter("totalfreightamt",totalfreightamtStr);
			paramats.setParameter("depreciate",depreciateStr);
			paramats.setParameter("dilivertype",StringUtil.subZeroAndDot(dilivertypeStr));
			paramats.setParameter("stkid",stkid);
			paramats.setParameter("qty",qty);
			paramats.setParameter("price",priceStr);
			paramats.setParameter("remark","");
			paramats.setParameter("sendid","");
			paramats.setParameter("ischeckvendor",freightTypeStr);
			paramats.setParameter("refdocno",refdocno);
			paramats.setParameter("refiorder",refiorder);
			paramats.setParameter("refbilltype",refbilltype);

			// Receipt type from AppContext, empty when not set.
			paramats.setParameter("intype",AppContext.getInstance().get("intype")!=null?AppContext.getInstance().get("intype").toString():"");

			String taxtype = "";
			if(AppContext.getInstance().get("taxtypePurchase") != null){
				taxtype = AppContext.getInstance().get("taxtypePurchase").toString();
			}
			paramats.setParameter("taxtype",taxtype);
			String taxrate = "0";
			if(AppContext.getInstance().get("taxrate") != null){
				taxrate = AppContext.getInstance().get("taxrate").toString();
			}
			// The store-wide rate in AppContext is a percentage and is sent divided by 100, e.g.
			// 13 becomes 0.13; with no rate stored, 0 is sent.
			paramats.setParameter("taxrate",MyDoubleUtils.divideDouble(taxrate,"100"));
			paramats.setParameter("storetaxrate",storetaxrate);
		} else if (pag_in == 4) {
			paramats = new Paramats("AddSalesReturnDetial", mUser.rentid);	
			paramats.setParameter("customerId",StringUtil.subZeroAndDot(dtSaleReturn.customerId));
			paramats.setParameter("paymentid",StringUtil.subZeroAndDot(dtSaleReturn.paymentId));
			paramats.setParameter("accid",StringUtil.subZeroAndDot(dtSaleReturn.accid));
			paramats.setParameter("acccustomerid",StringUtil.subZeroAndDot(dtSaleReturn.acccustomerid));

			paramats.setParameter("decamt",StringUtil.subZeroAndDot(dtSaleReturn.decAmt));
			paramats.setParameter("priorityid",StringUtil.subZeroAndDot(dtSaleReturn.priorityid));
			paramats.setParameter("deliverid",StringUtil.subZeroAndDot(dtSaleReturn.deliverId));
			paramats.setParameter("ticketno",dtSaleReturn.ticketno);
			String taxtype=dtSaleReturn.taxtype;
			// A "+" tax type is sent as the word "taxttypeadd", other tax types unchanged.
			paramats.setParameter("taxtype",StringUtil.isSame(taxtype,"+")?"taxttypeadd":taxtype);

			paramats.setParameter("drpid","");
			paramats.setParameter("departmentid",dtSaleReturn.departmentId);
			paramats.setParameter("docno",docNoStr);

			paramats.setParameter("qty",qty);
			paramats.setParameter("price",priceStr);
			paramats.setParameter("reason",StringUtil.subZeroAndDot(returnReasonId));
			paramats.setParameter("vocherprice","");
			paramats.setParameter("vendorid","");//空
			paramats.setParameter("vendorname","");//空
			paramats.setParameter("returntype",returntype);//退货类型

			// The tapped product's reference document goes with the new sales-return line.
			if(currentSaleReturnProducts != null){
				paramats.setParameter("refdocno", currentSaleReturnProducts.refdocno);
				paramats.setParameter("refiorder", currentSaleReturnProducts.refdocid);
			}

			paramats.setParameter("stkid",stkid);
			paramats.setParameter("storetaxrate",storetaxrate);
			paramats.setParameter("remark",remarks);
		} else if (pag_in == 5) {
			paramats = new Paramats("PurReturnAction.AddPurReturnDetail", mUser.rentid);
			paramats.setParameter("vendorId",StringUtil.subZeroAndDot(vendorIdStr));
			paramats.setParameter("vendorname",StringUtil.subZeroAndDot(vendorNameStr));
			paramats.setParameter("vendorcode","");
			paramats.setParameter("paymentid",StringUtil.subZeroAndDot(paymentidStr));
			paramats.setParameter("totalCost",totalfreightamtStr);
			paramats.setParameter("dilivertype",StringUtil.subZeroAndDot(dilivertypeStr));
			paramats.setParameter("producenum","");
			paramats.setParameter("freightType",freightTypeStr);
			paramats.setParameter("qty",qty);
			paramats.setParameter("price",priceStr);
			// The detail remark comes from the purchase-return dialog's remark field, which
			// purReturnDialog creates before its OK button can call here.
			paramats.setParameter("detailRemarks",et_numsEdit_remark.getText().toString());
			paramats.setParameter("reason",returnReasonId);
			if(currentPurchaseReturn != null){
				paramats.setParameter("refDocno", currentPurchaseReturn.refdocno);
				paramats.setParameter("refBillType", currentPurchaseReturn.refdoctype);
				paramats.setParameter("refiOrder", currentPurchaseReturn.refdocid);
			}

			paramats.setParameter("documentsource",AppContext.getInstance().get("documentsource")!=null?AppContext.getInstance().get("documentsource").toString():"");
			String taxtype = "";
			if(AppContext.getInstance().get("taxtypePurchase") != null){
				taxtype = AppContext.getInstance().get("taxtypePurchase").toString();
			}
			paramats.setParameter("taxtype",taxtype);
			String taxrate = "0";
			if(AppContext.getInstance().get("taxrate") != null){
				taxrate = AppContext.getInstance().get("taxrate").toString();
			}
			paramats.setParameter("taxrate",MyDoubleUtils.divideDouble(taxrate,"100"));
			paramats.setParameter("storetaxrate",storetaxrate);
		}
		// Numeric ids go through subZeroAndDot, so a value such as "15.0" is sent as "15".
		paramats.setParameter("mid",StringUtil.subZeroAndDot(midStr));
		// Sales returns already set their remark above, so the remarks parameter is skipped for
		// them.
		if(pag_in!=4){
			paramats.setParameter("remarks",remarks);
		}
		paramats.setParameter("remark","");
		paramats.setParameter("prodid",StringUtil.subZeroAndDot(prodidStr));
		paramats.setParameter("whid",StringUtil.subZeroAndDot(whidStr));
		new ApiCaller2(new OnHttpListener() {
			@Override
			public void onResponseSuccess(String result) {
				// An empty mid means this line created the document, so a first-line analytics
				// event is logged per mode.
				if(StringUtil.isEmpty(midStr)){
					if(pag_in==2){
						MobclickAgent.onEvent(ProduceSearchActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1,UmengparameterUtils.setParameter());
					}else if(pag_in ==4){
						MobclickAgent.onEvent(ProduceSearchActivity.this, "marketsalesreturn_scan_billing", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "marketsalesreturn_scan_billing", "marketsalesreturn_scan_billing", 1,UmengparameterUtils.setParameter());
					}else if(pag_in ==5){
						MobclickAgent.onEvent(ProduceSearchActivity.this, "purchasesalesreturn_scan_billing", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "purchasesreturn_scan_billing", "purchasesreturn_scan_billing", 1,UmengparameterUtils.setParameter());
					}else if(pag_in ==3){
						MobclickAgent.onEvent(ProduceSearchActivity.this, "check_scan_billing", UmengparameterUtils.setParameter());
						StatService.onEvent(ProduceSearchActivity.this, "check_scan_billing", "check_scan_billing", 1,UmengparameterUtils.setParameter());
					}
				}
				ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
				// The new document's id from the response becomes midStr for all later requests.
				if(StringUtil.isEmpty(midStr)){
					midStr = person.getDataFieldValue("mid");
					person.getDataFieldValue("docno");
				}
				if(dialogHandle != null && !ProduceSearchActivity.this.isFinishing()){
					dialogHandle.dismiss();
				}
				ToastUtil.showmToast(getApplicationContext(), person.Message);
				AppContext.getInstance().put("warehouse", midStr);
				// Stock checks and sales returns reload their heads; sales returns also record the
				// line so its quantity shows in the product list.
				if(pag_in == 3||pag_in == 4){
					refreshHead();
					if(pag_in == 4){
						if(selectObjects == null){
							selectObjects = new ArrayList<>();
						}
						DtSalReturnDetials dtPurPurchaseDetials=new DtSalReturnDetials();
						// The product id is parsed as a number and truncated to fit the record's
						// int field.
						dtPurPurchaseDetials.prodId =(int)StringUtil.parseDouble(prodidStr);
						dtPurPurchaseDetials.qty = qty;
						dtPurPurchaseDetials.whid = whidStr;
						if(currentGetSaleReturnProducts !=null) {
							dtPurPurchaseDetials.refdocno = currentGetSaleReturnProducts.refdocno;
							dtPurPurchaseDetials.refdocid = currentGetSaleReturnProducts.refdocid;
						}
						selectObjects.add(dtPurPurchaseDetials);
					}
				} else if(pag_in == 2||pag_in == 5){
					// Purchase returns record the line for the product list; receipts only reload
					// the header.
					if(pag_in == 5) {
						if (selectObjects == null) {
							selectObjects = new ArrayList<>();
						}
						DtPurPurchaseDetials dtPurPurchaseDetials = new DtPurPurchaseDetials();
						dtPurPurchaseDetials.prodId = prodidStr;
						dtPurPurchaseDetials.qty = qty;
						dtPurPurchaseDetials.whid = whidStr;
						if(currentPurchaseReturn !=null) {
							dtPurPurchaseDetials.refdocno = currentPurchaseReturn.refdocno;
							dtPurPurchaseDetials.refdocid = currentPurchaseReturn.refdocid;
						}
						selectObjects.add(dtPurPurchaseDetials);
					}
					getPurPurchases();
				}
				// The list reloads from page 1 in every mode so row quantities and the action
				// buttons reflect the new line.
				onRefresh();
			}

			@Override
			public void onResponseFailed(String result) {
				ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
				if(person != null){
					//盘点的时也要做判断，
					if(pag_in==3&&person.State==2){
						new AlertSetCountDialog(ProduceSearchActivity.this,"配件参考价",new AlertSetCountDialog.OnSelectedListener() {

							@Override
							public void onDefine(String numberStr) {
								if(StringUtil.parseDouble(numberStr)<0){
									ToastUtil.showToast(ProduceSearchActivity.this,"请输入正确的参考价");
									return;
								}
								upconsultpriceStr = numberStr;
								// The retry sends empty tax rate and remarks, whatever the first
								// attempt carried.
								addPurchaseDetial(prodidStr, qty, priceStr, stkid, refdocno, refiorder, refbilltype, "", "");
							}

							@Override
							public void onCancel() {

							}
						}).show();
					}else {
						ToastUtil.showToast(getApplicationContext(), person.Message);
					}
				}
				dismissLoadDialog();
			}

			@Override
			public void onRequestPrepared() {

			}
		}).entrace(Constant.getErpUrl(this), paramats, this,false);
	}

	private void onLoad(){
		// Only the pull-down refresh state is ended here; the load-more state is ended by the list
		// listener.
		lvList.stopRefresh();

	}
	@Override
	public void onRefresh() {
		// Every new search starts from page 1, which makes the list listener replace rather than
		// append rows.
		page=1;
		getPurPurchaseProducts();
	}
	@Override
	public void onLoadMore() {
		// Loads the next page with the same filters; results are appended to mList.
		page++;
		getPurPurchaseProducts();
	}
	/**
	 * Handles the header response of getPurPurchases: first row, totals, vendor or customer, line
	 * count and action buttons.
	 */
	private class GetPurPurchasesListener extends DefaultHttpCallback
	{
		public GetPurPurchasesListener(Context mContext) 
		{
			super(mContext);
		}
		@Override
		public void onResponseSuccess(String result) 
		{
			// The guard is released before parsing, so another header request or action can start
			// once this answer arrives.
			isButtonClick = true;
			LogFactory.createLog().i(result);
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			List<DtPurPurchase> purPurchases = null;
			if(pag_in ==5){
				purPurchases = person.getPersons("dtPurReturn", DtPurPurchase.class);
			}else if(pag_in==2){
				purPurchases = person.getPersons("dtPurPurchase", DtPurPurchase.class);
			}else if(pag_in==4){
				purPurchases = person.getPersons("dtSaleReturn", DtPurPurchase.class);
			}
			if(purPurchases != null && purPurchases.size() > 0) {
				dtPurPurchase = purPurchases.get(0);
				// The header's return type replaces the current one and also goes to the adapter
				// below.
				returntype = dtPurPurchase.returntype;
				if(pag_in==4){
					// For sales returns the customer id takes the vendor's place in the
					// price-history lookups.
					vendorIdStr = purPurchases.get(0).customerid;
				}else{
					vendorIdStr = dtPurPurchase.vendorId;
				}
				vendorNameStr = dtPurPurchase.vendorName;
				jiage.setText("￥" + StringUtil.exactValue(dtPurPurchase.tlamt));
				// With AppContext "isSelectPurPrice" "0", receipts and purchase returns show the
				// amount as "￥***".
				if(AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0") && (pag_in==2||pag_in ==5)){
					jiage.setText("￥***");
				}
				mProduceSearchAdapt.setType(dtPurPurchase.returntype);
				dianNameBootm.setText(dtPurPurchase.vendorName);
				myTextViewUtils.setText(dtPurPurchase.details + "");
				getBtnList(dtPurPurchase.btnname);
				// Runs the deferred first search once, now that the header is known.
				if (isrefresh) {
					onRefresh();
				}
				isrefresh = false;
			}
		}

		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			dismissLoadDialog();
		}
	}


	/**
	 * Rows behind the adapter: products of the current mode's type, appended page by page.
	 */
	List<Object> mList;
	/**
	 * Handles product pages for all four modes: parses the mode's product type, marks
	 * already-added quantities, and replaces or appends rows according to page.
	 */
	private class GetPurPurchaseProductsListener extends DefaultHttpCallback
	{

		public GetPurPurchaseProductsListener(Context mContext) 
		{
			super(mContext);
		}
		@Override
		public void onResponseSuccess(String result) 
		{
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			if(pag_in ==2){
				List<SearchDtProduct> mListLocal = person.getPersons("dtProducts", SearchDtProduct.class);
				// Receipt products are matched to added lines by numeric warehouse and product id;
				// a match sets the row's isSelect to the line's quantity truncated, e.g. whid "3"
				// and "3.0" match and qty "2.5" shows 2.
				if(selectObjects != null){
					//已选配件回填数量
					for(SearchDtProduct product : mListLocal){
						for (DtPurPurchaseDetials detials : (List<DtPurPurchaseDetials>) (List) selectObjects){
							if(StringUtil.parseDouble(product.whid) == StringUtil.parseDouble(detials.whid) && StringUtil.parseDouble(detials.prodId) == StringUtil.parseDouble(product.prodid) ){
								product.isSelect = (int) StringUtil.parseDouble(detials.qty);
							}
						}
					}
				}
				// A non-empty page is appended (after clearing on page 1); an empty first page
				// clears the list and passes -1 to setResult.
				if(mListLocal != null && mListLocal.size() > 0) {
					if(page == 1){
						mList.clear();
					}
					lvList.setResult(mListLocal.size());
					lvList.stopLoadMore();
					mList.addAll(mListLocal);
				}else if(page ==1){
					mList.clear();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}
				// Each receipt product page also updates whether shelves may be edited in the
				// dialog.
				can_edit_stkid = person.getDataFieldValue("can_edit_stkid");
			}else if(pag_in ==3){
				List<InventorySearch> domArr= person.getPersons("dtProducts", InventorySearch.class);
				if(domArr != null && domArr.size() > 0) {
					if(page == 1){
						mList.clear();
					}
					lvList.setResult(domArr.size());
					lvList.stopLoadMore();
					mList.addAll(domArr);
				}else if(page ==1){
					mList.clear();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}
			}else if(pag_in ==4){
				List<GetSaleReturnProducts> mListLocal = person.getPersons("dtProducts",GetSaleReturnProducts.class);
				if(selectObjects != null){
					for(GetSaleReturnProducts products:mListLocal){
						for(DtSalReturnDetials detials:(List<DtSalReturnDetials>) (List) selectObjects){
							// Sales-return products match an added line by warehouse and product
							// id; with return type 2 that is enough, with return type 1 the
							// reference document number must also match. The first match sets
							// isSelect to the absolute quantity and stops the inner loop.
							if(StringUtil.parseDouble(products.whid) == StringUtil.parseDouble(detials.whid) && products.prodid == detials.prodId){
								if(dtSaleReturn != null){
									if(dtSaleReturn.returntype==2){
										products.isSelect = (int)Math.abs(StringUtil.parseDouble(detials.qty));
										break;
									} else if(dtSaleReturn.returntype==1 && StringUtil.isSame(products.refdocno, detials.refdocno)){
										products.isSelect = (int)Math.abs(StringUtil.parseDouble(detials.qty));
										break;
									}
								}
							}
						}
					}
				}
				if(mListLocal != null && mListLocal.size() > 0) {
					if(page == 1){
						mList.clear();
					}
					lvList.setResult(mListLocal.size());
					lvList.stopLoadMore();
					mList.addAll(mListLocal);
				}else if(page ==1){
					mList.clear();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}
			}else if(pag_in ==5){
				List<GetPurchaseReturn> purchaseReturns = person.getPersons("dtProducts", GetPurchaseReturn.class);
				if(selectObjects != null && purchaseReturns != null){
					for(GetPurchaseReturn product : purchaseReturns){
						for (DtPurPurchaseDetials detials : (List<DtPurPurchaseDetials>) (List) selectObjects){
							// Purchase-return rows use the same matching as sales returns, keyed
							// on the header's return type and requiring that the header has
							// loaded.
							if(StringUtil.parseDouble(product.whid) == StringUtil.parseDouble(detials.whid) && StringUtil.parseDouble(detials.prodId) == StringUtil.parseDouble(product.prodid) && dtPurPurchase != null){
								if(dtPurPurchase.returntype==2){
									product.isSelect = (int)Math.abs(StringUtil.parseDouble(detials.qty));
									break;
								} else if(dtPurPurchase.returntype == 1 && StringUtil.isSame(product.refdocno, detials.refdocno)){
									product.isSelect = (int)Math.abs(StringUtil.parseDouble(detials.qty));
									break;
								}
							}
						}
					}
				}
				if(purchaseReturns != null && purchaseReturns.size() > 0) {
					if(page == 1){
						mList.clear();
					}
					lvList.setResult(purchaseReturns.size());
					lvList.stopLoadMore();
					mList.addAll(purchaseReturns);
				}else if(page ==1){
					mList.clear();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}
			}
			// Once a document exists the action button and the more button are shown.
			if (!StringUtil.isEmpty(midStr)) {
				tv_click.setVisibility(View.VISIBLE);
				rlZhuanfa.setVisibility(View.VISIBLE);
			}
			mProduceSearchAdapt.notifyDataSetChanged();
			onLoad();
		}
		@Override
		public void onResponseFailed(String result) 
		{
			// A failed page shows the server message, or a generic server error when the body
			// cannot be parsed, and clears the list only when page 1 failed.
			dismissLoadDialog();
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			if(person != null){
				ToastUtil.showToast(getApplicationContext(), person.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			onLoad();
			if(page == 1){
				mList.clear();
				mProduceSearchAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
			}
			lvList.stopLoadMore();
		}
	}
	private List<Object> getReturnHistoryPrice(final  GetSaleReturnProducts dtSalReturnDetials, final  TextView tvoldMoney, final EditText etMoney) {
		// Same asynchronous fill as the purchase history, but the old-price label shows the last
		// return price and the price field is left alone, since saleReturnGood sets it from the
		// line and fallback chain.
		final List<Object> productPriceInfo=new ArrayList<>();
		CommonWarehouse commonWarehouse=new CommonWarehouse(this);
		commonWarehouse.getHistoryMoney(this, mUser, new BaseResult() {
			@Override
			public void sucess(Object object) {
				ReturnValue person = GsonUtil.getPerson(object.toString(),ReturnValue.class);
				if (person!=null){
					List<Map<String, Object>> table2 = person.getDataTableFieldValue("productPriceInfo");
					if(table2!=null && table2.size()>0){
						for(Map<String, Object> map:table2){
							for (HashMap.Entry<String, Object> entry:map.entrySet()){
								String keyStr = entry.getKey().toString();
								String nameStr = entry.getValue().toString();
								ProductPriceInfo productPriceInfo1=new ProductPriceInfo(keyStr,nameStr);
								productPriceInfo.add(productPriceInfo1);
							}
						}
					}
					List<SelectPeiHistoryModle> selectPeiHistoryModles = person.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
					if(selectPeiHistoryModles!=null&&selectPeiHistoryModles.size()>0){
						tvoldMoney.setText(selectPeiHistoryModles.get(0).lastreturnprice);
					}
				}
			}

			@Override
			public void failue() {
				dismissLoadDialog();
			}
		},dtSalReturnDetials.prodid+"",dtSalReturnDetials.whid,vendorIdStr);
		return productPriceInfo;
	}


	public void setIsScollview(){
		// While the adapter has an open row (currentOpen other than -1) the list consumes every
		// touch, so it cannot scroll until that row is closed.
		lvList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mProduceSearchAdapt.currentOpen != -1){
					return true;//listview不能滑动
				}
				return false;
			}
		});
	}


	/**
	 * Asks the server for the default shelf of a product in a warehouse and passes it to the
	 * callback.
	 */
	public void getProductsActionGetDefaultStkid(String productId,final String warehouseId,final IGetDefultStkid iGetDefultStkid){
		Paramats paramats = new Paramats("ProductsAction.GetDefaultStkid", mUser.rentid);
		paramats.setParameter("prodid",productId);
		paramats.setParameter("whid",warehouseId);
		new ApiCaller2(new GetProductsActionGetDefaultStkid(this,iGetDefultStkid)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}
	public interface IGetDefultStkid{
		public void getStkid(String stkidStr);
	}

	private class GetProductsActionGetDefaultStkid extends DefaultHttpCallback
	{
		IGetDefultStkid  iGetDefultStkid;
		public GetProductsActionGetDefaultStkid(Context mContext,IGetDefultStkid iGetDefultStkid)
		{
			super(mContext);
			this.iGetDefultStkid = iGetDefultStkid;
		}
		@Override
		public void onResponseSuccess(String result)
		{
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			if(person != null) {
				List<Map<String, Object>> table = person.getDataTableFieldValue("table");
				if(table == null || table.size() == 0){
					return;
				}
				// The shelf comes from the first row of "table", "" when that column is null; an
				// empty or missing table never calls back, so the field keeps its value.
				String stkIdStr = table.get(0).get("stkid")==null?"":table.get(0).get("stkid").toString();
				if(iGetDefultStkid != null){
					iGetDefultStkid.getStkid(stkIdStr);
				}
			}

		}

		@Override
		public void onResponseFailed(String result)
		{
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			if(person != null) {
				ToastUtil.showToast(ProduceSearchActivity.this, person.Message);
			}else{
				ToastUtil.showToast(ProduceSearchActivity.this, getString(R.string.server_error));
			}
		}
	}


	/**
	 * Fetches pending pick and shelve quantities for the stock-check dialog.
	 */
	public void getReportsActionGetInOutQtyByProd(String whid,String prodId,final InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData){
		showLoadDialog();
		Paramats paramats = new Paramats("ReportsAction.GetInOutQtyByProd", mUser.rentid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",mUser.userToken);
		paramats.setParameter("prodId",prodId);
		paramats.setParameter("whId",whid);
		new ApiCaller2(new GetReportsActionGetInOutQtyByProd(this,iGetProdMoreData)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}
	
	private class GetReportsActionGetInOutQtyByProd extends DefaultHttpCallback
	{
		InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData;
		public GetReportsActionGetInOutQtyByProd(Context mContext,InventoryQueryListActivity.IGetProdMoreData iGetProdMoreData)
		{
			super(mContext);
			this.iGetProdMoreData = iGetProdMoreData;
		}
		@Override
		public void onResponseSuccess(String result)
		{
			dismissLoadDialog();
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			String unforcedqty = "", unshelvesqty = "";
			if(person != null) {
				unshelvesqty = person.getDataFieldValue("unshelvesqty");
				unforcedqty = person.getDataFieldValue("unpickqty");
			}
			if(iGetProdMoreData != null){
				// The server's unpickqty is passed first (pending pick) and unshelvesqty second
				// (pending shelve); both are "" when the response cannot be parsed.
				iGetProdMoreData.getMoreData(unforcedqty, unshelvesqty);
			}
		}

		@Override
		public void onResponseFailed(String result)
		{
			ReturnValue person = GsonUtil.getPerson(result,ReturnValue.class);
			if(person != null) {
				ToastUtil.showToast(getApplicationContext(),person.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			dismissLoadDialog();
		}
	}
	/**
	 * Turns the server's comma-separated action keys into buttons: unknown keys and empty parts
	 * are skipped, the first kept action goes to the main button, and the rest to the popup.
	 */
	private void getBtnList(String btnnameStr){
		if (!StringUtil.isEmpty(btnnameStr)) {
			String[] split = btnnameStr.split(",");
			btnList = new ArrayList<>();
			for(String str : split){
				if(!StringUtil.isEmpty(str)) {
					if (StringUtil.isSame(str, "btnPrintBarCode")) {
						btnList.add(new BtnModel("btnPrintBarCode", "打印条码"));
					} else if (StringUtil.isSame(str, "btnQtyAudit")) {
						// Sales returns show the quantity audit only when btnqtyAudit is "1";
						// other modes show it whenever the server lists it.
						if(pag_in==4){
							if(StringUtil.isSame(btnqtyAudit,"1")){
								btnList.add(new BtnModel("btnQtyAudit", "数审"));
							}
						}else {
							btnList.add(new BtnModel("btnQtyAudit", "数审"));
						}
					} else if (StringUtil.isSame(str, "btnPriceAudit")) {
						btnList.add(new BtnModel("btnPriceAudit", "价审"));
					} else if (StringUtil.isSame(str, "btnAudit")) {
						btnList.add(new BtnModel("btnAudit", "审核"));
					} else if (StringUtil.isSame(str, "btnPurReturn")) {
						btnList.add(new BtnModel("btnPurReturn", "退货"));
					} else if (StringUtil.isSame(str, "btnDelete")) {
						btnList.add(new BtnModel("btnDelete", "删除"));
					} else if (StringUtil.isSame(str, "btnSyncToIn")) {
						btnList.add(new BtnModel("btnSyncToIn", "入仓通知"));
					} else if (StringUtil.isSame(str, "BtnSubmitForReview")) {
						btnList.add(new BtnModel("BtnSubmitForReview", "送审"));
					}
				}
			}
			// For "btnAudit,btnDelete" the main button becomes "审核" and the popup keeps "删除"; with
			// a single action the popup ends empty and the more button is hidden.
			if(btnList.size()>0){
				firStbtnModel = btnList.get(0);
				btnList.remove(0);
			}
		}else{
			// An empty action list marks the document as already submitted; that label blocks
			// manual adds in purchase returns.
			tv_click.setText("已送审");
		}
		// firStbtnModel is not reset on an empty list, so a main action from an earlier header
		// keeps its label here.
		if(firStbtnModel != null) {
			tv_click.setVisibility(View.VISIBLE);
			tv_click.setText(firStbtnModel.Name);
		}
		if(btnList!=null&&btnList.size()>0){
			rlZhuanfa.setOnClickListener(this);
			rlZhuanfa.setVisibility(View.VISIBLE);
		}else{
			rlZhuanfa.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the product query for the mode from the search box, the filter object and the header
	 * values, and pages it 10 rows at a time.
	 */
	protected void getPurPurchaseProducts()
	{
		showLoadDialog();
		Paramats paramats = null;
		if(pag_in == 2) {
			paramats = new Paramats("PurPurchaseAction.GetPurPurchaseProducts", mUser.rentid);
			// Receipts filter by the receipt type and main vendor stored in AppContext.
			paramats.setParameter("intype",AppContext.getInstance().get("intype")!=null?AppContext.getInstance().get("intype").toString():"");
			paramats.setParameter("mainVendorId",AppContext.getInstance().get("mainVendorId")!=null?AppContext.getInstance().get("mainVendorId").toString():"");
        }else if(pag_in == 3){
			paramats = new Paramats("StockCheckAction.GetStkCheckProducts", mUser.rentid);
        }else if(pag_in == 4){
			paramats = new Paramats("SalesReturnAction.GetSaleReturnProducts", mUser.rentid);
			// Sales returns filter by customer, return type, the two sort keys and, when a begin
			// date is set, the date range.
			paramats.setParameter("customerId",customerid);
			paramats.setParameter("returntype",returntype);
			paramats.setParameter("firstSort",this.ziYouPeiSAG.firstSort);
			paramats.setParameter("secondSort",this.ziYouPeiSAG.secondSort);
			if(!StringUtil.isEmpty(ziYouPeiSAG.begindate)) {
				paramats.setParameter("begindate", ziYouPeiSAG.begindate);
				paramats.setParameter("enddate", ziYouPeiSAG.enddate);
			}
		}else if(pag_in == 5){
			paramats = new Paramats("PurReturnAction.GetPurReturnProducts", mUser.rentid);
			// Purchase returns filter by return type and the document's vendor, with numeric ids
			// stripped of a trailing ".0".
			paramats.setParameter("returntype",returntype);
			paramats.setParameter("midVendorId",StringUtil.subZeroAndDot(vendorIdStr));
		}
		// Typed or scanned text takes priority; with an empty box the filter object's keywords are
		// sent.
		paramats.setParameter("keywords",StringUtil.isEmpty(etTopSearch.getText().toString())?ziYouPeiSAG.keywords:etTopSearch.getText().toString());
		if(ziYouPeiSAG!=null){
			paramats.setParameter("isZeroQty",ziYouPeiSAG.isGuoLv);
			paramats.setParameter("productCode",ziYouPeiSAG.getBianMa());
			paramats.setParameter("drawingNo",ziYouPeiSAG.getTuHao());
			paramats.setParameter("productName",ziYouPeiSAG.getPeiName());
			paramats.setParameter("productSpec",ziYouPeiSAG.getGuiGe());
			paramats.setParameter("addressName",ziYouPeiSAG.getCanDiName());
			paramats.setParameter("storeId",ziYouPeiSAG.getCangId());
			paramats.setParameter("vendorId",ziYouPeiSAG.getGongId());
			paramats.setParameter("vendorname",ziYouPeiSAG.getGongName());
			paramats.setParameter("fitCarName",ziYouPeiSAG.getCheName());
			paramats.setParameter("stkid",ziYouPeiSAG.stkid);
			paramats.setParameter("brandname",ziYouPeiSAG.brandname);
			// Only the stock check sends the type name filter.
			if(this.pag_in == 3) {
				paramats.setParameter("typeName", ziYouPeiSAG.typeName);
			}
		}
		Pager pager = new Pager();
		pager.PageIndex = page;
		// Ten rows per page; an empty later page adds nothing, and an empty first page clears the
		// list.
		pager.PageSize = 10;
		paramats.Pager = pager;
		new ApiCaller2(new GetPurPurchaseProductsListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
	}
}
