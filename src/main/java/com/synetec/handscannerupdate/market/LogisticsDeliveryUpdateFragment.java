/*
 * Lets a user edit the logistics details of one shipment and mirrors every edit into a single
 * LogisticsDeliveryUpdateModle. The details are carrier, tracking number, phones, amounts,
 * freight-payment type, package count, weight, remark, receiver contact and a strip of attached
 * images. The host calls getTopDatas before the view is created, so that initView and fillData can
 * prefill from the existing record and from the selected documents or packages, whose
 * collect-on-delivery amounts getKDMoney sums. Carrier and shipper come from a search screen
 * through onActivityResult or from the host activity's fuzzy-query dialog. Tracking numbers come
 * from the camera scanner, a scan broadcast or a Bluetooth scanner; the last two are registered in
 * onResume and released in onPause.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.market.adapt.LogisticsDeliveryUpdateAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.LogisticsDeliveryUpdateModle;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import com.synetec.handscannerupdate.mymodle.YetLogisticsDocnosMolde;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the image adapter's OnClickLogistics so that the adapter can call photograph and
 * photoAlbumSelect when the user asks to add a picture to the strip.
 */
public class LogisticsDeliveryUpdateFragment extends BaseFragment implements LogisticsDeliveryUpdateAdapter.OnClickLogistics {

	/**
	 * Chooses which fuzzy-query dialog showTopEdit opens and how its itemclick reads the chosen
	 * row: 17 for the shipper, 4 for the carrier. Any other argument keeps the previous value.
	 */
	int tag = 0;
	TextView tv_wuLiuName, tv_faHuoYuan, keDaiShou , tv_mianDan, yunFeiType, tv_mi_logistics, tv_mi_logistics_money, tv_mi_md, tv_print;
	EditText et_wuLiuHao, et_wuLiuPhone, et_wuLiuFeiYong, et_daiShouJinEr, et_yunFei, et_jianNums, et_allZhongLiang, et_remark, et_takeTel, et_takeMobile, et_takeAdress;
	View view;
	SelectPicPopupWindow03 menuWindow03;
	Activity activity;
	YetLogisticsDocnosMolde yetLogisticsDocnosMolde;
	LogisticsD_InfoModle logisticsD_InfoModle;
	/**
	 * Mixed rows supplied by the host; only LogisticsD_InfoModle and PackForwardingModle entries
	 * with isCheck set are read, and entries of any other type are skipped.
	 */
	List<Object> modles;
	/**
	 * The form's output. Text watchers and pickers write into it, and no method in this class
	 * reads it back.
	 */
	LogisticsDeliveryUpdateModle logisticsDeliveryUpdateModle = new LogisticsDeliveryUpdateModle();
	LogisticsDeliveryUpdateAdapter logisticsDeliveryUpdateAdapter;
	HorizontalListView hLv;
	LinearLayout lr_wuLiuFeiYong;
	/**
	 * Running total of collect amounts; getKDMoney resets it to zero at the start of every call.
	 */
	double  d_KDMoney;
	/**
	 * Scratch lists of checked rows, cleared and rebuilt on each getKDMoney call.
	 */
	List<LogisticsD_InfoModle> mListDocnoTemp = new ArrayList<>();
	List<PackForwardingModle> mListPackTemp = new ArrayList<>();
	/**
	 * Holds the collect amount set by the prefill code or by tapping the quick-fill label. Typing
	 * in the field does not change it, because that watcher writes to daiShouFei instead.
	 */
	String str_daiShouJinEr;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for intents, the adapter, permission checks and dialogs; onAttach runs before
		// onCreateView, so the field is set by the time initView uses it.
		this.activity  = activity;
	}

	/**
	 * Must be called before the view is created, because initView and fillData read all three
	 * values. fillData uses logisticsD_InfoModle's tel, mobile and address whenever the record
	 * leaves those fields empty.
	 */
	public void getTopDatas(YetLogisticsDocnosMolde yetLogisticsDocnosMolde, LogisticsD_InfoModle logisticsD_InfoModle, List<Object> modles){
		this.yetLogisticsDocnosMolde = yetLogisticsDocnosMolde;
		this.logisticsD_InfoModle = logisticsD_InfoModle;
		this.modles = modles;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.view_logisticsdeliveryupdate, container, false);
		// Hands this activity to the shared print helper, so the print button and the onResume and
		// onDestroy calls work against this screen's context.
		BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(activity);
		initView();
		return view;
	}

	public void initView(){
		tv_mi_logistics = (TextView) view.findViewById(R.id.tv_mi_logistics);
		tv_mi_logistics_money = (TextView) view.findViewById(R.id.tv_mi_logistics_money);
		tv_mi_md = (TextView) view.findViewById(R.id.tv_mi_md);
		et_wuLiuHao = (EditText) view.findViewById(R.id.wuLiuHao);
		tv_wuLiuName = (TextView) view.findViewById(R.id.wuLiuName);
		et_wuLiuPhone = (EditText) view.findViewById(R.id.wuLiuPhone);
		lr_wuLiuFeiYong = (LinearLayout) view.findViewById(R.id.lr_wuLiuFeiYong);
		et_wuLiuFeiYong = (EditText) view.findViewById(R.id.wuLiuFeiYong);
		et_daiShouJinEr = (EditText) view.findViewById(R.id.daiShouJinEr);
		yunFeiType = (TextView) view.findViewById(R.id.yunFeiType);
		et_yunFei = (EditText) view.findViewById(R.id.yunFei);
		et_jianNums = (EditText) view.findViewById(R.id.jianNums);
		et_allZhongLiang = (EditText) view.findViewById(R.id.allZhongLiang);
		tv_faHuoYuan = (TextView) view.findViewById(R.id.faHuoYuan);
		et_remark = (EditText) view.findViewById(R.id.remark);
		et_takeTel = (EditText) view.findViewById(R.id.et_takeTel);
		et_takeMobile = (EditText) view.findViewById(R.id.et_takeMobile);
		et_takeAdress = (EditText) view.findViewById(R.id.et_takeAdress);
		RelativeLayout rl_searchWuLiu = (RelativeLayout) view.findViewById(R.id.rl_searchWuLiu);
		RelativeLayout rl_searchFaHuo = (RelativeLayout) view.findViewById(R.id.rl_searchFaHuo);
		keDaiShou = (TextView) view.findViewById(R.id.keDaiShou);
		tv_mianDan = (TextView) view.findViewById(R.id.tv_mianDan);
		tv_print = (TextView) view.findViewById(R.id.tv_print);
		// Each of the three marker labels is shown only when the ProdDisposeModle stored under
		// "prodDisposeModleTemp" has the matching field filled (freight code, freight money, image
		// URL). INVISIBLE keeps the label's space in the layout.
		if(AppContext.getInstance().get("prodDisposeModleTemp") != null) {
			if(!StringUtil.isEmpty(((ProdDisposeModle)AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTCODE)) {
				tv_mi_logistics.setVisibility(View.VISIBLE);
			}else {
				tv_mi_logistics.setVisibility(View.INVISIBLE);
			}
		}else {
			tv_mi_logistics.setVisibility(View.INVISIBLE);
		}
		if(AppContext.getInstance().get("prodDisposeModleTemp") != null) {
			if(!StringUtil.isEmpty(((ProdDisposeModle)AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTMONEY)) {
				tv_mi_logistics_money.setVisibility(View.VISIBLE);
			}else {
				tv_mi_logistics_money.setVisibility(View.INVISIBLE);
			}
		}else {
			tv_mi_logistics_money.setVisibility(View.INVISIBLE);
		}
		if(AppContext.getInstance().get("prodDisposeModleTemp") != null) {
			if(!StringUtil.isEmpty(((ProdDisposeModle)AppContext.getInstance().get("prodDisposeModleTemp")).FREIGHTIMGURL)) {
				tv_mi_md.setVisibility(View.VISIBLE);
			}else {
				tv_mi_md.setVisibility(View.INVISIBLE);
			}
		}else {
			tv_mi_md.setVisibility(View.INVISIBLE);
		}
		// The collect amount can be edited only when the app-wide "IsEditBeHalfAmt" value is "1".
		// If it is missing or holds anything else, both the field and the quick-fill label are
		// disabled and the field is greyed.
		if(AppContext.getInstance().get("IsEditBeHalfAmt") == null
				|| !StringUtil.isSame(AppContext.getInstance().get("IsEditBeHalfAmt").toString(), "1")) {
			et_daiShouJinEr.setEnabled(false);
			keDaiShou.setEnabled(false);
			et_daiShouJinEr.setBackgroundResource(com.mj_library.R.drawable.pub_textbox_bg_e5e5e5);
		}
		hLv = (HorizontalListView) view.findViewById(R.id.hLv);

		// A record must exist before the adapter is built, because the adapter is given the
		// record's mListPic. Later image results add to that same list and then call
		// notifyDataSetChanged to redraw the strip.
		if(yetLogisticsDocnosMolde == null){
			yetLogisticsDocnosMolde = new YetLogisticsDocnosMolde();
		}
		logisticsDeliveryUpdateAdapter = new LogisticsDeliveryUpdateAdapter(activity, yetLogisticsDocnosMolde.mListPic);
		logisticsDeliveryUpdateAdapter.setOnClickLogistics(this);
		hLv.setAdapter(logisticsDeliveryUpdateAdapter);

		// With the "isEditext" extra the image strip is hidden; fillData also uses this extra to
		// take the collect amount from the record.
		if(activity.getIntent().hasExtra("isEditext")){
			view.findViewById(R.id.lr_hLv).setVisibility(View.GONE);
		}

		view.findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A one-element array lets the callback count its calls from inside the anonymous
				// class, so the scanner is opened only on the first grant callback.
				final int[] sucessTP = {0};
				PermissionManger.checkPermission((Activity) getActivity(), "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						sucessTP[0] ++;
						if (sucessTP[0] == 1) {
							Intent openCameraIntent = new Intent(activity, MipcaActivityCapture.class);
							openCameraIntent.putExtra("morevalue", 1);
							// Request code 199 is handled in onActivityResult, which reads the
							// scanned text from the "productId" extra.
							startActivityForResult(openCameraIntent, 199);
						}

					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_searchWuLiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AllSearchHistoryActivity.class);
				// The data_source extra chooses the list the search screen shows. The carrier
				// result comes back under request code 3, and the staff search below uses code 4.
				intent.putExtra("data_source", "freight_company");
				startActivityForResult(intent, 3);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_wuLiuName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTopEdit("freightCompanyName");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		rl_searchFaHuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, AllSearchHistoryActivity.class);
				intent.putExtra("data_source", "staff");
				startActivityForResult(intent, 4);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_faHuoYuan.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				showTopEdit("salesman");
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		keDaiShou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the fixed label prefix so that only the number goes into the field and
				// into str_daiShouJinEr. For example, a label of prefix plus "125.5" yields
				// "125.5".
				et_daiShouJinEr.setText(keDaiShou.getText().toString().replace("可代收:",""));
				str_daiShouJinEr = keDaiShou.getText().toString().replace("可代收:","");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_mianDan.setOnClickListener(new View.OnClickListener() {// 点击拍照或者选择相册
			@Override
			public void onClick(final View v) {
				// The popup's choice is matched by its exact display text: the first option starts
				// the camera path and the second starts the album path. Any other text does
				// nothing.
				menuWindow03 = new SelectPicPopupWindow03(activity, 69, null, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object position) {
						if(StringUtil.isSame(position.toString(), "拍照")) {
							photograph();
						}else if(StringUtil.isSame(position.toString(), "相册选择")) {
							photoAlbumSelect();
						}
					}
				});
				menuWindow03.showAtLocation((View) view.findViewById(R.id.tv_mianDan),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		yunFeiType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty first entry clears the choice. List positions map to optype codes out
				// of order (0→"0", 1→"1", 2→"4", 3→"5", 4→"3"). Only code "0" disables and greys
				// the freight field; the field's text is left in place.
				List<Object> list = new ArrayList<>();
				list.clear();
				list.add("");
				list.add("代垫运费");
				list.add("运费自付");
				list.add("客户自付");
				list.add("其他");
				SelectPicPopupWindow04 selectManagePopupWindow = new SelectPicPopupWindow04(activity,-1, list,new PopupSelectPositionResult() {
					@Override
					public void sucess(int position) {//optype  1：代垫运费  3 其他  4:运费自付  5 客户自付
						switch (position){
							case 0:
								yunFeiType.setText("");
								logisticsDeliveryUpdateModle.optype = "0";
								et_yunFei.setEnabled(false);
								et_yunFei.setBackgroundResource(R.drawable.textround_gray_f2);
								break;
							case 1:
								yunFeiType.setText("代垫运费");
								logisticsDeliveryUpdateModle.optype = "1";
								et_yunFei.setEnabled(true);
								et_yunFei.setBackgroundResource(com.mj_library.R.drawable.pub_textbox);
								break;
							case 2:
								yunFeiType.setText("运费自付");
								logisticsDeliveryUpdateModle.optype = "4";
								et_yunFei.setEnabled(true);
								et_yunFei.setBackgroundResource(com.mj_library.R.drawable.pub_textbox);
								break;
							case 3:
								yunFeiType.setText("客户自付");
								logisticsDeliveryUpdateModle.optype = "5";
								et_yunFei.setEnabled(true);
								et_yunFei.setBackgroundResource(com.mj_library.R.drawable.pub_textbox);
								break;
							case 4:
								yunFeiType.setText("其他");
								logisticsDeliveryUpdateModle.optype = "3";
								et_yunFei.setEnabled(true);
								et_yunFei.setBackgroundResource(com.mj_library.R.drawable.pub_textbox);
								break;
						}
					}
					// On failure the previous choice, optype and field state stay as they were.
					@Override
					public void failue() {

					}
				});
				selectManagePopupWindow.showAtLocation(v,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The watchers are attached before the prefill runs, because setText fires
		// afterTextChanged; that is how the prefilled values reach the output model.
		setEditextChange();
		if(yetLogisticsDocnosMolde != null) {
			fillData();
		}else {
			tv_faHuoYuan.setText(mUser.username);
			logisticsDeliveryUpdateModle.faHuoYuanId = mUser.userid;
			logisticsDeliveryUpdateModle.faHuoYuan = mUser.username;
			// For each checked row, the receiver phone, mobile and address come from the row, or
			// from logisticsD_InfoModle when the row's value is empty. With several checked rows,
			// the last one processed sets the fields.
			for(int i=0;i<modles.size();i++){
				if(modles.get(i) instanceof LogisticsD_InfoModle){
					LogisticsD_InfoModle logisticsD_InfoModle = (LogisticsD_InfoModle) modles.get(i);
					if(logisticsD_InfoModle.isCheck){
						et_takeTel.setText(!StringUtil.isEmpty(logisticsD_InfoModle.receivetel) ? logisticsD_InfoModle.receivetel: this.logisticsD_InfoModle.tel);
						// getPhoneNum keeps only the segment between the first two slashes when
						// the number holds a slash.
						et_takeMobile.setText(getPhoneNum(!StringUtil.isEmpty(logisticsD_InfoModle.receiverphone) ? logisticsD_InfoModle.receiverphone : this.logisticsD_InfoModle.mobie));
						et_takeAdress.setText(!StringUtil.isEmpty(logisticsD_InfoModle.deliveryaddr) ? logisticsD_InfoModle.deliveryaddr : this.logisticsD_InfoModle.address);
					}
				}else if(modles.get(i) instanceof PackForwardingModle){
					PackForwardingModle packForwardingModle = (PackForwardingModle) modles.get(i);
					if(packForwardingModle.isCheck){
						et_takeTel.setText(!StringUtil.isEmpty(packForwardingModle.receivetel) ? packForwardingModle.receiverphone: logisticsD_InfoModle.tel);
						et_takeMobile.setText(getPhoneNum(!StringUtil.isEmpty(packForwardingModle.receiverphone) ? packForwardingModle.receiverphone : logisticsD_InfoModle.mobie));
						et_takeAdress.setText(!StringUtil.isEmpty(packForwardingModle.deliveryaddr) ? packForwardingModle.deliveryaddr : logisticsD_InfoModle.address);
					}
				}
			}
			// With "isMerge" the collect amount is taken from the record; otherwise getKDMoney
			// sums it from the checked rows. Each getKDMoney call recomputes the sum from scratch.
			if(activity.getIntent().hasExtra("isMerge")){
				str_daiShouJinEr = yetLogisticsDocnosMolde.behalfamt;
				et_daiShouJinEr.setText(yetLogisticsDocnosMolde.behalfamt);
			}else{
				str_daiShouJinEr = getKDMoney();
				et_daiShouJinEr.setText(getKDMoney());
			}
			if(activity.getIntent().hasExtra("isMergeCro")){
				keDaiShou.setText(yetLogisticsDocnosMolde != null ? yetLogisticsDocnosMolde.behalfamt : "");
			}else{
				keDaiShou.setText("可代收:" +getKDMoney());
			}
		}
		//打印按钮只对指定租户显示
		if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42473")
				|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
				|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")
				|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
			tv_print.setVisibility(View.VISIBLE);
		}else {
			tv_print.setVisibility(View.GONE);
		}
		// The print bean is filled from the record as it was loaded, not from the current form.
		// Edits go only into logisticsDeliveryUpdateModle, so fields changed on screen print with
		// their original values.
		tv_print.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillsPrintBean bean = new BillsPrintBean();
				bean.customerName = yetLogisticsDocnosMolde.receiver;
				bean.linkmanname = yetLogisticsDocnosMolde.linkmanname;
				bean.customerTel = yetLogisticsDocnosMolde.tel;
				bean.freightcompanyname = yetLogisticsDocnosMolde.freightcompanyname;
				bean.freightcompanphone = yetLogisticsDocnosMolde.freightcompanphone;
				bean.behalfamt = yetLogisticsDocnosMolde.behalfamt;
				bean.packages = yetLogisticsDocnosMolde.packages;
				bean.ssdocnos = yetLogisticsDocnosMolde.ssdocnos;
				bean.tag = 4;
				BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(bean, activity);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Gives the helper this activity's context before it tears down its dialog handling.
		BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(activity);
		BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
	}

	@Override
	public void onResume() {
		super.onResume();
		BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
		// Every scan broadcast writes only the scanned qrcode into the tracking-number field, and
		// the other values are ignored. The null check covers a broadcast that arrives before
		// initView has bound the field.
		Common.getInstance(activity).registerScandBroadCast_first(new ResultCallback2() {
			@Override
			public void sucess(final String qrcode, final String barcodePIDStr, final String pkNums, final String batchcode, final String originalCode) {
				if(et_wuLiuHao != null) {
					et_wuLiuHao.setText(qrcode);
				}
			}
		});
		// The Bluetooth scanner's barcodes fill the tracking-number field in the same way.
		// Connection success or failure sets its indicator image to 1 or -1, and onPause passes
		// null to detach these callbacks.
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
			@Override
			public void bleSucessBarcode(final String qrcode, final String barcodePIDStr, final String pkNums, final String batchcode, final String originalCode) {
				if(et_wuLiuHao != null) {
					et_wuLiuHao.setText(qrcode);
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
		// Unregistering here, paired with the registration in onResume, means scans reach this
		// form only while it is in the foreground.
		Common.getInstance(activity).unRegisterScanBroadCast2_first();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}

	/**
	 * Each watcher copies the full text into one model field after every change, including changes
	 * made by setText, so the model always holds the latest raw text without parsing or
	 * validation. Note the mapping: et_yunFei goes to daiDianFei and et_daiShouJinEr goes to
	 * daiShouFei.
	 */
	public void setEditextChange(){

		et_wuLiuHao.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.wuLiuDocno = s.toString();
			}
		});
		et_wuLiuPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.wuLiuPhone = s.toString();
			}
		});
		et_wuLiuFeiYong.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.wuLiuFei = s.toString();
			}
		});
		et_daiShouJinEr.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.daiShouFei = s.toString();
			}
		});
		et_yunFei.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stored no matter which optype is chosen, including when the field is disabled.
				logisticsDeliveryUpdateModle.daiDianFei = s.toString();
			}
		});
		et_jianNums.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.nums = s.toString();
			}
		});
		et_allZhongLiang.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.weight = s.toString();
			}
		});
		et_remark.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.remark = s.toString();
			}
		});
		et_takeTel.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.takeTel = s.toString();
			}
		});
		et_takeMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.takeMobile = s.toString();
			}
		});
		et_takeAdress.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				logisticsDeliveryUpdateModle.takeAdress = s.toString();
			}
		});
	}

	private void fillData(){
		// The carrier id and name are written straight into the model because the carrier name is
		// shown in a TextView, which has no watcher.
		logisticsDeliveryUpdateModle.wuLiuId = yetLogisticsDocnosMolde.freightcompanyid;
		logisticsDeliveryUpdateModle.wuLiuName = yetLogisticsDocnosMolde.freightcompanyname;
		tv_wuLiuName.setText(yetLogisticsDocnosMolde.freightcompanyname);
		et_wuLiuPhone.setText(yetLogisticsDocnosMolde.freightcompanphone);
		et_wuLiuHao.setText(yetLogisticsDocnosMolde.freightcode);
		// An empty freight amount is shown as "0". The row stays visible only when the parsed
		// amount is above zero: "12.5" shows it, while "0" or an empty value hides it.
		et_wuLiuFeiYong.setText(StringUtil.isEmpty(yetLogisticsDocnosMolde.freightmoney) ? "0" : yetLogisticsDocnosMolde.freightmoney);
		if(MyIntegerUtils.parseDouble(StringUtil.isEmpty(yetLogisticsDocnosMolde.freightmoney) ? "0" : yetLogisticsDocnosMolde.freightmoney) > 0){
			lr_wuLiuFeiYong.setVisibility(View.VISIBLE);
		}else{
			lr_wuLiuFeiYong.setVisibility(View.GONE);
		}
		et_takeTel.setText(!StringUtil.isEmpty(yetLogisticsDocnosMolde.tel) ? yetLogisticsDocnosMolde.tel: logisticsD_InfoModle.tel);
		et_takeMobile.setText(getPhoneNum(!StringUtil.isEmpty(yetLogisticsDocnosMolde.mobile) ? yetLogisticsDocnosMolde.mobile : logisticsD_InfoModle.mobie));
		et_takeAdress.setText(!StringUtil.isEmpty(yetLogisticsDocnosMolde.deliveryaddr) ? yetLogisticsDocnosMolde.deliveryaddr : logisticsD_InfoModle.address);
		// When modles exists, dailiFee is a Double made by parsing getKDMoney's string, so string
		// concatenation uses Double formatting. For example, a sum returned as "125" is shown as
		// "125.0". When modles is null, dailiFee is the empty string.
		Object dailiFee = modles != null ? MyIntegerUtils.parseDouble(getKDMoney()) : "";
		if(activity.getIntent().hasExtra("isMerge") || activity.getIntent().hasExtra("isEditext")){
			str_daiShouJinEr = yetLogisticsDocnosMolde.behalfamt;
			et_daiShouJinEr.setText(yetLogisticsDocnosMolde.behalfamt);
		}else{
			str_daiShouJinEr = dailiFee+"";
			et_daiShouJinEr.setText(dailiFee+"");
		}
		// With "isMergeCro" or "isEditext" the quick-fill label shows the record's own amount
		// after the prefix; otherwise it shows the recomputed sum of the checked rows.
		if(activity.getIntent().hasExtra("isMergeCro") || activity.getIntent().hasExtra("isEditext")){
			keDaiShou.setText("可代收:" + (yetLogisticsDocnosMolde != null ? yetLogisticsDocnosMolde.behalfamt : ""));
		}else{
			keDaiShou.setText("可代收:" + (modles != null ? MyIntegerUtils.parseDouble(getKDMoney()) : dailiFee ));
		}
		// The freight field is prefilled from productprotectmoney only when that value parses to
		// something other than zero.
		if(MyIntegerUtils.parseDouble(yetLogisticsDocnosMolde.productprotectmoney) != 0){
			et_yunFei.setText(yetLogisticsDocnosMolde.productprotectmoney);
		}
		logisticsDeliveryUpdateModle.optype = yetLogisticsDocnosMolde.optype;

		if(yetLogisticsDocnosMolde.optype != null) {
			// Maps the stored optype code back to its label, the reverse of the picker's mapping.
			// Codes outside these five leave the label unchanged.
			switch (yetLogisticsDocnosMolde.optype) {
				case "0":
					yunFeiType.setText("");
					break;
				case "1":
					yunFeiType.setText("代垫运费");
					break;
				case "3":
					yunFeiType.setText("其他");
					break;
				case "4":
					yunFeiType.setText("运费自付");
					break;
				case "5":
					yunFeiType.setText("客户自付");
					break;
			}
		}
		// Uses the same rule as picker position 0: code "0" or an empty code disables and greys
		// the freight field, and any other code enables it.
		if(StringUtil.isSame(yetLogisticsDocnosMolde.optype, "0") || StringUtil.isEmpty(yetLogisticsDocnosMolde.optype)) {
			et_yunFei.setEnabled(false);
			et_yunFei.setBackgroundResource(R.drawable.textround_gray_f2);
		}else {
			et_yunFei.setEnabled(true);
			et_yunFei.setBackgroundResource(com.mj_library.R.drawable.pub_textbox);
		}
		et_jianNums.setText(yetLogisticsDocnosMolde.packages);
		et_allZhongLiang.setText(yetLogisticsDocnosMolde.weight);

		if(AppContext.getInstance().get("isNullLogisticsYetTo") != null
				&& StringUtil.isSame(AppContext.getInstance().get("isNullLogisticsYetTo").toString(), "true")) {
			tv_faHuoYuan.setText(mUser.username);
			logisticsDeliveryUpdateModle.faHuoYuanId = mUser.userid;
			logisticsDeliveryUpdateModle.faHuoYuan = mUser.username;
		}else {
			tv_faHuoYuan.setText(mUser.username);
			logisticsDeliveryUpdateModle.faHuoYuanId = mUser.userid;
			logisticsDeliveryUpdateModle.faHuoYuan = mUser.username;
		}
		et_remark.setText(yetLogisticsDocnosMolde.remark);
		// Redraws the image strip from the record's mListPic, which the adapter has shown since
		// initView.
		logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
	}


	/*
	 * 汇总选中单据的代收金额，当前单据未包含在内时再加上其代收金额
	 * */
	public String getKDMoney(){
		// Documents take precedence. If any checked LogisticsD_InfoModle exists, checked packages
		// are ignored; otherwise checked packages are summed. Each list is first passed through
		// its ListUtils dedupe method.
		mListDocnoTemp.clear();
		mListPackTemp.clear();
		d_KDMoney = 0d;
		boolean isContainsId = false;
		for(int i=0;i<modles.size();i++){
			if(modles.get(i) instanceof LogisticsD_InfoModle){
				LogisticsD_InfoModle logisticsD_InfoModle = (LogisticsD_InfoModle) modles.get(i);
				if(logisticsD_InfoModle.isCheck){
					mListDocnoTemp.add(logisticsD_InfoModle);
				}
			}else if(modles.get(i) instanceof PackForwardingModle){
				PackForwardingModle packForwardingModle = (PackForwardingModle) modles.get(i);
				if(packForwardingModle.isCheck){
					mListPackTemp.add(packForwardingModle);
				}
			}
		}
		if(mListDocnoTemp == null || mListDocnoTemp.size() == 0){
			if(mListPackTemp != null && mListPackTemp.size() != 0){
				List<PackForwardingModle> packForwardingModleList = ListUtils.removeSamePack(mListPackTemp);
				for(int i=0;i<packForwardingModleList.size();i++){
					d_KDMoney += MyIntegerUtils.parseDouble(packForwardingModleList.get(i).behalfamt);
					// Marks that the record itself is already in the sum, found by matching a
					// row's sdid to the record id. When the record is null, the id compared
					// against is the empty string.
					if(StringUtil.isSame(packForwardingModleList.get(i).sdid, yetLogisticsDocnosMolde != null ? yetLogisticsDocnosMolde.id : "")){
						isContainsId = true;
					}
				}
			}
		}else{
			List<LogisticsD_InfoModle> logisticsD_InfoModleList = ListUtils.removeSameDocno(mListDocnoTemp);
			for(int i=0;i<logisticsD_InfoModleList.size();i++){
				d_KDMoney += MyIntegerUtils.parseDouble(logisticsD_InfoModleList.get(i).behalfamt);
				if(StringUtil.isSame(logisticsD_InfoModleList.get(i).sdid, yetLogisticsDocnosMolde != null ? yetLogisticsDocnosMolde.id : "")){
					isContainsId = true;
				}
			}
		}
		// The record's own collect amount is added only when no summed row matched its id.
		// Example: checked documents of 100 and 50 with record amount 30 give 180, or 150 if one
		// of them has the record's id.
		if(!isContainsId) {
			d_KDMoney += MyIntegerUtils.parseDouble(yetLogisticsDocnosMolde != null ? yetLogisticsDocnosMolde.behalfamt : "0");
		}
		return StringUtil.exactValue(""+d_KDMoney);
	}

	/**
	 * Path returned by ImageUtil.takePhoto. The request-code-0 result adds it to the strip only
	 * when it is not empty.
	 */
	String fileTemp = "";
	/**
	 * The dialog's rows are held by the host activity in mListSearch. itemclick reads them as
	 * maps, using keys that depend on tag.
	 */
	private void showTopEdit(String pag){
		if(StringUtil.isSame(pag, "salesman")){
			tag = 17;
		}else if(StringUtil.isSame(pag, "freightCompanyName")){
			tag = 4;
		}
		((BaseActivity)activity).showCustomDialog(0, "", tag, new BaseActivity.HandleFullDialogItemClickEvent() {
			@Override
			public void setValue(String value) {
				// Typing a free value only closes the dialog; only a chosen row changes the form.
				if(((BaseActivity)activity).mfuzzyQueryDialog != null) {
					((BaseActivity)activity).mfuzzyQueryDialog.dismiss();
				}
			}
			@Override
			public void noValueListenener() {

			}
			@Override
			public void itemclick(int position) {
				Map paraMap = ((BaseActivity)activity).mListSearch.get(position);
				if (tag == 17) {
					tv_faHuoYuan.setText(paraMap.get("username").toString());
					logisticsDeliveryUpdateModle.faHuoYuanId = paraMap.get("userid").toString();
					logisticsDeliveryUpdateModle.faHuoYuan = paraMap.get("username").toString();
				}else if(tag == 4){//物流公司
					tv_wuLiuName.setText(paraMap.get("myname").toString());
					logisticsDeliveryUpdateModle.wuLiuName = paraMap.get("myname").toString();
					logisticsDeliveryUpdateModle.wuLiuId = paraMap.get("customerid").toString();
					// Uses the row's "mobile" value unless it is empty, in which case it uses
					// "tel".
					et_wuLiuPhone.setText(StringUtil.parseEmpty(paraMap.get((StringUtil.isEmpty(paraMap.get("mobile").toString()) ? "tel" : "mobile")).toString()));
				}
				if(((BaseActivity)activity).mfuzzyQueryDialog != null) {
					((BaseActivity)activity).mfuzzyQueryDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Returns the input unchanged when it has no slash. Otherwise it returns the text after the
	 * first slash, cut at the next slash if there is one: "A/B/C" gives "B", and "A/B" gives "B".
	 */
	public String getPhoneNum(String strPhone) {
		if (!StringUtil.isContain(strPhone, "/")) {
			return strPhone;
		}
		String strs = strPhone.substring(strPhone.indexOf("/") + 1);
		if (strs.indexOf("/") >= 0) {
			strs = strs.substring(0, strs.indexOf("/"));
		}
		return strs;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code below matches the one used when its screen was opened.
		if(requestCode == 199 && resultCode == Activity.RESULT_OK){
			// Clearing the field first and then setting it makes each scan replace the text and
			// pass through the watcher into wuLiuDocno.
			String qrcode = data.getStringExtra("productId");
			if(qrcode != null){
				et_wuLiuHao.setText("");
				et_wuLiuHao.setText(qrcode);
			}else{
				Toast.makeText(activity, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == 3 && resultCode == Activity.RESULT_OK){//物流公司
			// The carrier phone comes from the history entry's tel field only.
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			tv_wuLiuName.setText(historyModle.getName());
			logisticsDeliveryUpdateModle.wuLiuName = historyModle.getName();
			logisticsDeliveryUpdateModle.wuLiuId = historyModle.getId();
			et_wuLiuPhone.setText(StringUtil.parseEmpty(historyModle.tel));
		}else if(requestCode == 4 && resultCode == Activity.RESULT_OK){//发货员
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			tv_faHuoYuan.setText(historyModle.getName());
			logisticsDeliveryUpdateModle.faHuoYuanId = historyModle.getId();
			logisticsDeliveryUpdateModle.faHuoYuan = historyModle.getName();
		}else if(resultCode == Activity.RESULT_OK && requestCode == 0){//拍照
			// Matches the camera capture started in photograph, which saved its file path in
			// fileTemp beforehand.
			if(!StringUtil.isEmpty(fileTemp)){
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
				picUrlHttpOrFileModle.picUrlFile = fileTemp;
				yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
				logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == 1002 && resultCode == Activity.RESULT_OK){//相册选择
			if(data != null){
				// Selected paths are added to the images already in the strip, never replacing
				// them.
				List<String> imgStrs = data.getStringArrayListExtra("select_result");
				for(int i=0;i<imgStrs.size();i++){
					PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
					picUrlHttpOrFileModle.picUrlFile = imgStrs.get(i);
					yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
				}
				logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
			}
		}else if(requestCode == 101 && resultCode == 11 && data != null){//图片预览界面返回数据
			// The preview screen answers with result code 11 and the full list it kept. The strip
			// is rebuilt from that list, copying both the file path and the http URL, so images
			// removed in the preview disappear here too.
			List<PicUrlHttpOrFileModle> mList = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
			yetLogisticsDocnosMolde.mListPic.clear();
			for(int i=0;i<mList.size();i++) {
				PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
				picUrlHttpOrFileModle.picUrlFile = mList.get(i).picUrlFile;
				picUrlHttpOrFileModle.picUrlHttp = mList.get(i).picUrlHttp;
				yetLogisticsDocnosMolde.mListPic.add(picUrlHttpOrFileModle);
			}
			logisticsDeliveryUpdateAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void photograph() {
		// Uses the same first-callback counter as the scan button, so only one capture starts per
		// tap.
		final int[] sucessT = {0};
		PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
			@Override
			public void onHasPermission(String permissionType) {
				sucessT[0] ++;
				if (sucessT[0] == 1) {
					// The timestamp gives each capture its own file name. The returned path is
					// kept for the result handler.
					String fileName = "img_" + System.currentTimeMillis() + ".jpg";
					fileTemp = ImageUtil.takePhoto(activity, fileName);
				}
			}
		});
	}

	@Override
	public void photoAlbumSelect() {
		final int[] sucessTT = {0};
		// The album picker needs storage write permission rather than camera permission, and opens
		// only on the first grant callback.
		PermissionManger.checkPermission(activity, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
			@Override
			public void onHasPermission(String permissionType) {
				sucessTT[0] ++;
				if (sucessTT[0] == 1) {
					ImageselectorUtils.getInstence().showImageSelector(activity, 6);//最多选择6图
				}
			}
		});
	}
}
