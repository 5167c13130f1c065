package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for confirming a warehouse stock-out or stock-in. getStockOutAndInList is the bill header
 * and mListTemp holds its picked rows, which feed every request payload built here.
 */
public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener,GodownUpdateLvAdapter.GodownUpdateCLick,
		AdapterView.OnItemClickListener,View.OnTouchListener{
	boolean isClick;
	GetStockOutAndInList getStockOutAndInList;
	List<GoDownUpdateModle> mListTemp = new ArrayList<GoDownUpdateModle>();
	/**
	 * Stays empty until a delivery area is chosen, and is sent as-is with a scanned stock-out
	 * confirm.
	 */
	String deliveryareaId = "";
	TextView tv_sendAdree ;
	ImageView img_eidtSendAdree;
	void confirmStockOut(){
		Paramats paramats;
		// Only reftype 0 selects stock out here. Any other value confirms a stock in.
		if(getStockOutAndInList.reftype == 0){
			paramats=new Paramats("StockOutAction.ConfirmStockOut",mUser.rentid);
		}else{
			paramats=new Paramats("StockInAction.ConfirmStockIn",mUser.rentid);
		}
		paramats.setParameter("rentid",mUser.rentid);//rentid
		paramats.setParameter("chainid",mUser.chainid);//chainid
		paramats.setParameter("userid",mUser.userid);//userid
		paramats.setParameter("usertoken",userToken);//usertoken
		paramats.setParameter("id", getStockOutAndInList.id);//主单id
		paramats.setParameter("checkid", mUser.userid);//审核人id
		paramats.setParameter("checker", mUser.username);//审核人
		// The header's details and qty go up as wqty and pqty, the same keys outAndInOk uses.
		paramats.setParameter("wqty", getStockOutAndInList.details);//明细记录
		paramats.setParameter("pqty", getStockOutAndInList.qty);//总数量
		new ApiCaller2(new ConfirmStockOutListener(this)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}
	@SuppressLint("InflateParams")
	public void showInOutOk(){
		Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
		// The window feature has to be requested before setContentView, or the dialog would fail.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置myDialog的样式
		dialog.setContentView(view);
		// Skips show() while the activity is finishing, so no window is attached to an activity
		// that is going away.
		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();// 显示对话框
		}
		lisnerItemRuOrChu(view,dialog);
		//设置dialog的宽度和高度。。。
		Display d = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// A factor of 1.0 leaves the size unchanged, so the dialog window spans the whole display.
		params.height = (int) (d.getHeight() * 1.0);
		params.width = (int) (d.getWidth() * 1.0);
		dialog.getWindow().setAttributes(params);
	}
	/****
	 *
	 * 点击完成操作处理事件
	 * @param view
	 * @param dialog
	 */
	public void lisnerItemRuOrChu(View view, final Dialog dialog){
		View v_top = view.findViewById(R.id.v_top);
		View v_bottom = view.findViewById(R.id.v_bottom);
		TextView tv_is = (TextView)view.findViewById(R.id.tv_is);
		TextView tv_refbillcode = (TextView)view.findViewById(R.id.tv_refbillcode);
		TextView tv_ok = (TextView)view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView)view.findViewById(com.mj_library.R.id.tv_cancle);

		LinearLayout lr_senAdree = (LinearLayout)view.findViewById(R.id.lr_sendAdree);//发货区域
		TextView tv_sendAdree = (TextView)view.findViewById(R.id.tv_sendAdree);//发货区域
		ImageView img_eidtSendAdree = (ImageView)view.findViewById(R.id.img_eidtSendAdree);//编辑
		// Stock in has no delivery area, so its row and edit icon are hidden. Stock out shows the
		// area and offers the edit icon only while no deliveryareaname is set.
		if(getStockOutAndInList.reftype ==1 ){
			img_eidtSendAdree.setVisibility(View.GONE);
			tv_ok.setText("确定入仓");
			tv_is.setText(getResources().getString(R.string.meng_info14_1));
			lr_senAdree.setVisibility(View.GONE);
		}else{
			// Caps the area text at the window width less 108dp.
			tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 108));
			img_eidtSendAdree.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)){
				img_eidtSendAdree.setVisibility(View.GONE);
			}
			tv_ok.setText("确定出仓");
			tv_is.setText(getResources().getString(R.string.meng_info14));
			lr_senAdree.setVisibility(View.VISIBLE);
			tv_sendAdree.setText("发货区:"+(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)?getStockOutAndInList.deliveryareaname:"未指定"));
		}
		// The title line is the same for both directions.
		tv_refbillcode.setText("来源单号:"+getStockOutAndInList.refbillcode+"    对象:"+getStockOutAndInList.companyname);
		tv_cancle.setText("取消");
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only reftype 1 confirms as stock in here. Any other value confirms a stock out,
				// which differs from the test in confirmStockOut.
				if(getStockOutAndInList.reftype == 1){
					outAndInOk("StockInAction.ScanConfirmStockIn",dialog);
				}else{
					outAndInOk("StockOutAction.ScanConfirmStockOut",dialog);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Tapping v_top or v_bottom only closes the dialog and sends nothing.
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passes the dialog's own tv_sendAdree, which shadows the field of the same name.
				getCommonActionGetDeliveryArea(tv_sendAdree, 2);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		// A failure while building the spoken summary is only logged, so the dialog stays usable.
		// totalNum is the row count and totalSamllNum adds up each row's qty.
		try {
			String totalNum = mListTemp.size()+"";
			String totalSamllNum = "";
			for (int j = 0; j < mListTemp.size(); j++) {
				totalSamllNum = MyDoubleUtils.add(totalSamllNum,mListTemp.get(j).qty);
			}
			setVoice("全部拣货完成，共"+totalNum+"项 "+totalSamllNum+"件");
		} catch (Exception e) {
			Log.e("error",e.toString());
		}//语音播报总数量
	}
	/**
	 * 确认出仓或入仓
	 *
	 * @param modeAction
	 * @param dialog
	 */
	public void outAndInOk(String modeAction,Dialog dialog){
		showLoadDialog();
		Paramats paramats = new Paramats(modeAction, mUser.rentid);
		paramats.setParameter("rentid",mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",mUser.userToken);
		paramats.setParameter("id", getStockOutAndInList.id);
		paramats.setParameter("wqty", getStockOutAndInList.details);
		paramats.setParameter("pqty", getStockOutAndInList.qty);
		paramats.setParameter("checker", mUser.username);//审核人
		paramats.setParameter("checkid", mUser.userid);//审核人id
		paramats.setParameter("docno", getStockOutAndInList.docno);
		// The action name alone decides direction. Any action other than ScanConfirmStockOut is
		// sent as stock_state 1 with no deliveryareaId.
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
			paramats.setParameter("stock_state", "2");
			paramats.setParameter("deliveryareaId", deliveryareaId);
		}else{
			paramats.setParameter("stock_state", "1");
		}
		List<MyGoDownBCModle> listBC = new ArrayList<MyGoDownBCModle>();
		List<MyGoDownBCOutModle> listBCOut = new ArrayList<MyGoDownBCOutModle>();
		// Stays empty. Every row sends an empty code list because scanned codes travel separately
		// as box_codes, security_codes and yuChaiBarcodeDetail.
		List codeInfos = new ArrayList();
		for (int i = 0; i < mListTemp.size(); i++) {
			if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
				// Stock-out rows also carry prodid, batchcode, refiorder and whid. Stock-in rows
				// carry only prodcode, pickqtytemp, the header id and refbilltypeid.
				listBCOut.add(new MyGoDownBCOutModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						mListTemp.get(i).prodid,StringUtil.parseEmpty(mListTemp.get(i).batchcode),mListTemp.get(i).refiorder,
						mListTemp.get(i).refbilltypeid,mListTemp.get(i).whid,"","","","","",
						JSON.toJSON(codeInfos)));
			}else{
				listBC.add(new MyGoDownBCModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						"","","","",mListTemp.get(i).refbilltypeid,"","",
						JSON.toJSON(codeInfos)));
			}
		}

		paramats.setParameter("table",
				StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")
						?JSON.toJSON(listBCOut):JSON.toJSON(listBC));
		// Both actions passed in from the confirm dialog satisfy this test, so code_type and
		// box_codes are always sent from there.
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")
				||StringUtil.isSame(modeAction, "StockInAction.ScanConfirmStockIn")){
			paramats.setParameter("code_type","0");
			StringBuffer boxCode = new StringBuffer();
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).box_code)){
							boxCode.append(mListTemp.get(i).codeInfos.get(j).box_code);
							boxCode.append(",");
						}
					}
				}
			}
			// Drops the trailing comma, so box codes B1 and B2 are sent as "B1,B2". With no box
			// codes the value is an empty string.
			paramats.setParameter("box_codes",!StringUtil.isEmpty(boxCode)?boxCode.substring(0, boxCode.length()-1):"");
		}
		if(StringUtil.isSame(modeAction, "StockOutAction.ScanConfirmStockOut")){
			StringBuffer lableBuffer = new StringBuffer(); //security_code:明细id
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						// Only tag 0 codes with a security_code go into security_codes, as
						// "code:row id". For example, S1 on row 7 and S2 on row 9 give
						// "S1:7,S2:9".
						if(mListTemp.get(i).codeInfos.get(j).tag == 0){
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).security_code)){
								lableBuffer.append(mListTemp.get(i).codeInfos.get(j).security_code+":"+mListTemp.get(i).id);
								lableBuffer.append(",");
							}
						}
					}
				}
			}
			paramats.setParameter("security_codes",!StringUtil.isEmpty(lableBuffer)?lableBuffer.substring(0, lableBuffer.length()-1):"");
		}
		// 点击完成的时候  只有出仓的时候有玉柴的备件码
		List<MyYuCaiParmtModel> parmtModels = new ArrayList<>();
		if(StringUtil.isSame(modeAction,  "StockOutAction.ScanConfirmStockOut")){
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())) {
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						// Only tag 2 codes with a drawingno go into yuChaiBarcodeDetail. This is
						// built for stock out only, and codes with any other tag appear in neither
						// list.
						if (mListTemp.get(i).codeInfos.get(j).tag == 2) {
							if (!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).drawingno)) { // 玉柴码
								parmtModels.add(new MyYuCaiParmtModel(mListTemp.get(i).codeInfos.get(j).barcode,
										//条码
										mListTemp.get(i).codeInfos.get(j).prodmarkcode,
										//备件标识码
										mListTemp.get(i).codeInfos.get(j).vendorthreecode,
										mListTemp.get(i).codeInfos.get(j).drawingno));//备件码
							}
						}
					}

				}
			}
			paramats.setParameter("yuChaiBarcodeDetail",JSON.toJSON(parmtModels));
		}

		new ApiCaller2(new ChuOrRuOk(this,dialog)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}
	@SuppressLint("InflateParams")
	private void back(){
		// When isClick is set, leaving asks whether to save first. Otherwise the screen closes at
		// once.
		if(isClick){
			Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置myDialog的样式
			dialog.setContentView(view);
			if (!dialog.isShowing() && !isFinishing()) {
				dialog.show();// 显示对话框
			}
			lisnerItemRuOrChuBC(view,dialog);
			//设置dialog的宽度和高度。。。
			Display d = getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			params.height = (int) (d.getHeight() * 1.0);
			params.width = (int) (d.getWidth() * 1.0);
			dialog.getWindow().setAttributes(params);
		}else{
			finish();
		}
	}
	/**************
	 *  返回时询问保存或退出的对话框事件
	 * @param view
	 * @param dialog
	 */
	public void lisnerItemRuOrChuBC(View view, final Dialog dialog){
		View v_top = view.findViewById(R.id.v_top);
		View v_bottom = view.findViewById(R.id.v_bottom);
		TextView tv_is = (TextView)view.findViewById(R.id.tv_is);
		TextView tv_ok = (TextView)view.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView)view.findViewById(com.mj_library.R.id.tv_cancle);

		TextView tv_refbillcode = (TextView)view.findViewById(R.id.tv_refbillcode);
		tv_refbillcode.setText("来源单号:"+getStockOutAndInList.refbillcode+"    对象:"+getStockOutAndInList.companyname);
		LinearLayout lr_senAdree = (LinearLayout)view.findViewById(R.id.lr_sendAdree);//发货区域
		TextView tv_sendAdree = (TextView)view.findViewById(R.id.tv_sendAdree);//发货区域
		ImageView img_eidtSendAdree = (ImageView)view.findViewById(R.id.img_eidtSendAdree);//编辑
		// In this prompt reftype 0 means stock out and shows the delivery area read-only, since
		// the edit icon is always hidden below.
		if(getStockOutAndInList.reftype ==0 ){
			tv_is.setText(getResources().getString(R.string.meng_info15));
			lr_senAdree.setVisibility(View.VISIBLE);
			tv_sendAdree.setText("发货区:"+(!StringUtil.isEmpty(getStockOutAndInList.deliveryareaname)?getStockOutAndInList.deliveryareaname:"未指定"));
		}else{
			tv_is.setText(getResources().getString(R.string.meng_info16));
			lr_senAdree.setVisibility(View.GONE);
		}
		img_eidtSendAdree.setVisibility(View.GONE);
		tv_ok.setText("保存");
		tv_cancle.setText("退出");
		// Saving passes isFinishDocno false, so BaoCun is told the bill is not being finished.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getStockOutAndInList.reftype == 1){
					saveDocno("StockInAction.StockInGetCode",dialog,false);
				}else{
					saveDocno("StockOutAction.StockOutGetCode",dialog,false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Quitting closes the dialog and the screen without saving the picked rows.
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Tapping outside the panel keeps the user on the screen.
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();//隐藏dialog
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * 保存当前拣货的配件
	 */
	public void saveDocno(String modeAction, Dialog dialog, boolean isFinishDocno){
		//保存
		showLoadDialog("正在保存配件，请稍后！");
		// Unlike outAndInOk, this save request sends no checker or checkid and uses bill_id for
		// the header id.
		Paramats paramats = new Paramats(modeAction, mUser.rentid);
		paramats.setParameter("rentid",mUser.rentid);
		paramats.setParameter("chainid",mUser.chainid);
		paramats.setParameter("userid",mUser.userid);
		paramats.setParameter("usertoken",mUser.userToken);
		paramats.setParameter("docno", getStockOutAndInList.docno);
		// stock_state follows the same mapping as the confirm path: 2 for stock out and 1 for
		// stock in.
		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
			paramats.setParameter("stock_state", "2");
		}else{
			paramats.setParameter("stock_state", "1");
		}
		List<MyGoDownBCModle> listBC = new ArrayList<MyGoDownBCModle>();
		List<MyGoDownBCOutModle> listOutBC = new ArrayList<MyGoDownBCOutModle>();
		List codeInfos = new ArrayList();
		for (int i = 0; i < mListTemp.size(); i++) {
			if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
				listOutBC.add(new MyGoDownBCOutModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						mListTemp.get(i).prodid,StringUtil.parseEmpty(mListTemp.get(i).batchcode),mListTemp.get(i).refiorder,
						mListTemp.get(i).refbilltypeid,mListTemp.get(i).whid,"","","","","",
						JSON.toJSON(codeInfos)));
			}else{
				listBC.add(new MyGoDownBCModle(mListTemp.get(i).prodcode, mListTemp.get(i).pickqtytemp,getStockOutAndInList.id,
						"","","","",mListTemp.get(i).refbilltypeid,"","",
						JSON.toJSON(codeInfos)));
			}
		}
		paramats.setParameter("table",
				StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")
						?JSON.toJSON(listOutBC):JSON.toJSON(listBC));

		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")
				||StringUtil.isSame(modeAction, "StockInAction.StockInGetCode")){
			paramats.setParameter("bill_id", getStockOutAndInList.id);
			paramats.setParameter("code_type","0");
			StringBuffer boxCode = new StringBuffer();
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).box_code)){
							boxCode.append(mListTemp.get(i).codeInfos.get(j).box_code);
							boxCode.append(",");
						}
					}
				}
			}
			// Same trailing-comma trim as the confirm path, with an empty string when no box codes
			// were scanned.
			paramats.setParameter("box_codes",!StringUtil.isEmpty(boxCode)?boxCode.substring(0, boxCode.length()-1):"");
		}
		if(StringUtil.isSame(modeAction, "StockOutAction.StockOutGetCode")){
			StringBuffer lableBuffer = new StringBuffer(); //security_code:明细id
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())){
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if(mListTemp.get(i).codeInfos.get(j).tag == 0){
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).security_code)){
								lableBuffer.append(mListTemp.get(i).codeInfos.get(j).security_code+":"+mListTemp.get(i).id);
								lableBuffer.append(",");
							}
						}
					}
				}
			}
			paramats.setParameter("security_codes",!StringUtil.isEmpty(lableBuffer)?lableBuffer.substring(0, lableBuffer.length()-1):"");
		}

		// 只有出仓的时候有玉柴的备件码
		List<MyYuCaiParmtModel> parmtModels = new ArrayList<>();
		if(StringUtil.isSame(modeAction,  "StockOutAction.StockOutGetCode")){
			for (int i = 0; i < mListTemp.size(); i++) {
				if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.size())) {
					for (int j = 0; j < mListTemp.get(i).codeInfos.size(); j++) {
						if (mListTemp.get(i).codeInfos.get(j).tag == 2) {
							if(!StringUtil.isEmpty(mListTemp.get(i).codeInfos.get(j).drawingno)){ // 玉柴码
								parmtModels.add(new MyYuCaiParmtModel( mListTemp.get(i).codeInfos.get(j).barcode, //条码
										mListTemp.get(i).codeInfos.get(j).prodmarkcode,//备件标识码
										mListTemp.get(i).codeInfos.get(j).vendorthreecode,
										mListTemp.get(i).codeInfos.get(j).drawingno));//备件码
							}
						}
					}
				}
			}
			paramats.setParameter("yuChaiBarcodeDetail",JSON.toJSON(parmtModels));
		}

		// The dialog is handed on to BaoCun so it can act on it once the save answer arrives.
		new ApiCaller2(new BaoCun(this,dialog,isFinishDocno)).entrace(Constant.getErpUrl(this), paramats, this,
				false);
	}

}
