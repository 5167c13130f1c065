package com.synetec.handscannerupdate.warehouse;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener,View.OnTouchListener, AdapterView.OnItemClickListener {
	
	LinearLayout lr_saoVisible,lr_sendAdree;
	TextView tv_yiBuOk,tv_daJianNums,tv_yiJianNums,tv_Cang,tv_danHao,tv_daiJianHuoJia,tv_okOrErr,tv_peiName,tv_peiInfo,tv_isChuOrRu,tv_addCases,tv_sendAdree;
	ImageView img_eidtSendAdree;
	boolean isClick;
	MyAdapter myAdapter;

	String isChuOrRu="";//出or入仓
	String danHao = "",cangName="",gongName="";
	String refbillcode="";//来源单号
	String deliveryareaname="";//发货区
	int nowSelectPosition;
	List<RuOrChuGoDownModle> ruOrChuModles=new ArrayList<RuOrChuGoDownModle>();
	List<MyGoDownModle> myGoDownModles=new ArrayList<MyGoDownModle>();
	List<RuOrChuGoDownModle> myAllGoDownModles=new ArrayList<RuOrChuGoDownModle>();

	private boolean isButtonClick = true;
	List<String> listProdDetailID=new ArrayList<String>();

	/**
	 * Handles one scanned part. The scanned drawing number and qty are checked against the pending
	 * lines first, then the picked lines.
	 */
	public void setTitleDatasYuCaiInWhid(YCModel ycModel) {
		String tuhao=StringUtil.parseEmpty(ycModel.drawingno),guige=ycModel.qty;
		// The quantity is normalised with subZeroAndDot before being parsed as an integer, and an
		// empty qty goes through parseEmpty first.
		int nums=MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(guige)));
		for (int i = 0; i < ruOrChuModles.size(); i++) {
			int yiJianInt=0,yingJianInt=0,yongTu=0;
			// Only the first line with the same drawing number takes the scan; every branch below
			// returns after it.
			if (StringUtil.isSame(tuhao, ruOrChuModles.get(i).drowingno)) {
				nowSelectPosition=i;
				tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
				// The "all picked" button is hidden only for stock-out with series_type "1" while
				// the case button is showing and is in add or delete mode.
				if(isChuOrRu.equals("out")&&mUser!=null&&StringUtil.isSame(mUser.series_type, "1")&&tv_addCases.getVisibility()==View.VISIBLE&&(StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")||StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) ){
					tv_yiBuOk.setVisibility(View.GONE);
				}else{
					tv_yiBuOk.setVisibility(View.VISIBLE);
				}
				lr_saoVisible.setVisibility(View.VISIBLE);
				yingJianInt=MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
				yiJianInt=MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
				// The scanned quantity is subtracted from what is still to pick and added to what
				// is picked. With daiJianQty "5" and a scan of 2, 3 remain and picked goes from 0
				// to 2. A scan of 5 leaves 0 and completes the line. A scan of 6 gives -1 and
				// falls to the overflow branch, where the stored counts stay as they were.
				yongTu=yingJianInt-nums;//剩余数量
				yiJianInt=yiJianInt+nums;//已拣数量
				// The id is recorded on every match, including overflow scans and repeat scans of
				// the same line, so this list can hold duplicates.
				listProdDetailID.add(ruOrChuModles.get(i).id);
				if(yongTu>0){
					MobclickAgent.onEvent(this, "warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
					StatService.onEvent(this, "warehouse_in_myscan_yc_barcode", "warehouse_in_myscan_yc_barcode", 1, UmengparameterUtils.setParameter());
					isClick=true;
					setEmpname();

					tv_okOrErr.setText("正确");
					tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));//背景
					tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
					VibratorUtil.Vibrate(this,new long[]{200,200},false);
					setVoice("加一");
					setScanNums(ruOrChuModles.get(i),null,true);
					tv_daJianNums.setText(""+yongTu);
					setXiangNums(""+yiJianInt, ruOrChuModles.get(i).codeInfos);
					ruOrChuModles.get(i).daiJianQty=""+yongTu;
					ruOrChuModles.get(i).pickqtytemp=""+yiJianInt;
					for (int k = 0; k < myAllGoDownModles.size(); k++) {
						// Lines are matched on both id and whid, so the full list stays in step
						// with the displayed one. Both conditions are needed, since an id alone is
						// not used as the key here.
						if(StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)&&StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)){
							myAllGoDownModles.get(k).daiJianQty=""+yongTu;
							myAllGoDownModles.get(k).pickqtytemp=""+yiJianInt;
						}
					}
				}else if(yongTu==0){
					MobclickAgent.onEvent(this, "warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
					StatService.onEvent(this, "warehouse_in_myscan_yc_barcode", "warehouse_in_myscan_yc_barcode", 1, UmengparameterUtils.setParameter());
					isClick=true;
					setEmpname();
					tv_okOrErr.setText("完成");
					tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));//背景
					tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
					VibratorUtil.Vibrate(this,new long[]{200,200},false);
					setVoice("完成");
					setScanNums(ruOrChuModles.get(i),null,true);
					tv_yiBuOk.setVisibility(View.GONE);
					lr_saoVisible.setVisibility(View.VISIBLE);
					tv_daJianNums.setText(""+yongTu);
					setXiangNums(""+yiJianInt, ruOrChuModles.get(i).codeInfos);
					ruOrChuModles.get(i).daiJianQty=""+yongTu;
					ruOrChuModles.get(i).pickqtytemp=""+yiJianInt;

					for (int k = 0; k < myAllGoDownModles.size(); k++) {
						if(StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)&&StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)){
							myAllGoDownModles.get(k).daiJianQty=""+yongTu;
							myAllGoDownModles.get(k).pickqtytemp=""+yiJianInt;
						}
					}
					// Returning here skips the adapter refresh and the part and bill text below.
					// In the completion case the lists are rebuilt by this call instead.
					getDaiGoYiDatas(i,null,null);//获取下方待拣列表与已拣信息
					return;
				}else{
					tv_okOrErr.setText("超量");
					tv_yiBuOk.setVisibility(View.GONE);
					tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));//背景
					tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
					VibratorUtil.Vibrate(this,new long[]{200,200,200,200},false);
					setVoice("超量");
					lr_saoVisible.setVisibility(View.VISIBLE);
					tv_daJianNums.setText(""+ruOrChuModles.get(i).daiJianQty);
					setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
				}
				myAdapter.notifyDataSetChanged();
				tv_peiName.setText(ruOrChuModles.get(i).prodname);
				tv_peiInfo.setText(ruOrChuModles.get(i).drowingno+"  "+ruOrChuModles.get(i).fitcar+"  "+ruOrChuModles.get(i).prodarea+"  "+ruOrChuModles.get(i).spec+"  "+StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
				if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
				else{tv_isChuOrRu.setText("出仓");}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				return;
			}
		}
		// Reached only when no pending line matched. A match in myGoDownModles is always reported
		// as overflow and changes no counts, so scanning an item that is no longer pending can
		// never add to it.
		for (int j = 0; j < myGoDownModles.size(); j++) {
			int yiJianInt=0,yingJianInt=0;
			if(StringUtil.isSame(tuhao, myGoDownModles.get(j).tuHao)){
				tv_daiJianHuoJia.setText(myGoDownModles.get(j).huoName);
				tv_yiBuOk.setVisibility(View.GONE);
				lr_saoVisible.setVisibility(View.VISIBLE);
				yingJianInt=MyIntegerUtils.parseInt(myGoDownModles.get(j).daiJianNums);
				yiJianInt=MyIntegerUtils.parseInt(myGoDownModles.get(j).YiJianNums);

				tv_okOrErr.setText("超量");
				tv_yiBuOk.setVisibility(View.GONE);
				tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));//背景
				tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
				VibratorUtil.Vibrate(this,new long[]{200,200,200,200},false);
				setVoice("超量");
				tv_daJianNums.setText(""+yingJianInt);
				if (myGoDownModles != null && myGoDownModles.size() > j) {
					setXiangNums(""+yiJianInt,myGoDownModles.get(j).codeInfos);
				}
				if (myGoDownModles != null && myGoDownModles.size() > j) {
					tv_peiName.setText(myGoDownModles.get(j).peiName);
					tv_peiInfo.setText(myGoDownModles.get(j).tuHao+"  "+myGoDownModles.get(j).cheXing+"  "+myGoDownModles.get(j).adress+"  "+myGoDownModles.get(j).guiGe);
				}
				if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
				else{tv_isChuOrRu.setText("出仓");}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				return;
			}
		}
		// No pending or picked line has this drawing number. The fields are cleared and the scan
		// is reported as an error.
		lr_saoVisible.setVisibility(View.VISIBLE);
		tv_daiJianHuoJia.setText("");
		tv_daJianNums.setText("");
		tv_yiJianNums.setText("");
		tv_okOrErr.setText("错误");
		tv_yiBuOk.setVisibility(View.GONE);
		VibratorUtil.Vibrate(this,new long[]{200,200,200,200,200,200},false);
		setVoice("错误");
		tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));//背景
		tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
		tv_peiName.setText("");
		tv_peiInfo.setText("");
		if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
		else{tv_isChuOrRu.setText("出仓");}
		tv_danHao.setText(danHao);
		tv_Cang.setText("");
		ToastUtil.showToast("待拣货无此配件信息");
	}


	/**
	 * Binds the confirm dialog for stock-in ("in") or stock-out (any other value), including the
	 * delivery area row shown only for stock-out.
	 */
	public void lisnerItemRuOrChu(View view,final Dialog dialog) {
		TextView tv_ok,tv_cancle,tv_is,tv_refbillcode;
		final View v_top,v_bottom;
		v_top = (View) view.findViewById(R.id.v_top);
		v_bottom = (View) view.findViewById(R.id.v_bottom);
		tv_is = (TextView) view.findViewById(R.id.tv_is);
		tv_refbillcode=(TextView)view.findViewById(R.id.tv_refbillcode);
		tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
		LinearLayout lr_sendAdree=(LinearLayout)view.findViewById(R.id.lr_sendAdree);
		final TextView tv_sendAdree=(TextView)view.findViewById(R.id.tv_sendAdree);
		ImageView img_eidtSendAdree=(ImageView)view.findViewById(R.id.img_eidtSendAdree);
		if(isChuOrRu.equals("in")){
			img_eidtSendAdree.setVisibility(View.GONE);
		}else{
			// This caps the area text at the window width minus 108dp, so a long name does not
			// push the edit icon off the row.
			tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this, 108));
			img_eidtSendAdree.setVisibility(View.VISIBLE);
			// The edit icon is shown only for stock-out while no delivery area has been chosen.
			if(!StringUtil.isEmpty(deliveryareaname)){
				img_eidtSendAdree.setVisibility(View.GONE);
			}
		}

		if(isChuOrRu.equals("in")){
			tv_ok.setText("确定入仓");
			tv_is.setText(getResources().getString(R.string.meng_info14_1));
			lr_sendAdree.setVisibility(View.GONE);
		}else{
			tv_ok.setText("确定出仓");
			tv_is.setText(getResources().getString(R.string.meng_info14));
			lr_sendAdree.setVisibility(View.VISIBLE);
			String deliveryareanames="未指定";
			if(!StringUtil.isEmpty(deliveryareaname)){
				deliveryareanames=deliveryareaname;
			}
			tv_sendAdree.setText("发货区:"+deliveryareanames);
		}
		tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
		tv_cancle.setText("取消");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap clears the flag before submitting, so later taps only show the
				// loading dialog instead of sending a second confirm.
				if(isButtonClick){
					isButtonClick=false;
					if("in".equals(isChuOrRu)){//入仓
						chuOrRuOk("StockInAction.ScanConfirmStockIn", dialog);
					}else{//出仓
						chuOrRuOk("StockOutAction.ScanConfirmStockOut", dialog);
					}
				}else{
					showLoadDialog();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCommonActionGetDeliveryArea(tv_sendAdree,2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 计算数量
		try {
			// nums counts lines and numf sums their qty strings. Lines with qty 2, 1 and 4
			// announce 3 items and 7 pieces. This runs every time the dialog is bound, before
			// anything is confirmed.
			int nums = 0;
			String numf = "";
			nums = myAllGoDownModles.size();
			for (int i = 0; i < myAllGoDownModles.size(); i++) {
				numf = MyDoubleUtils.add(numf,myAllGoDownModles.get(i).qty);
			}
			String tempString = "全部拣货完成，" + "共" + nums + "项 " + numf + "件";
			setVoice(tempString);
		} catch (Exception e) {
			Log.e("error",e.toString());
		}

	}

}
