package com.synetec.handscannerupdate.warehouse.yc;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Scan screen that checks each scanned part against the order's pick lists; isChuOrRu "in" shows
 * 入仓, any other value 出仓.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {

	TextView tv_isChuOrRu;     //入仓或出仓
	TextView tv_danHao;
	TextView tv_Cang;     //扫码仓库名称
	TextView tv_daiJianHuoJia;
	
	TextView tv_peiName;
	TextView tv_peiInfo;
	
	TextView tv_daJianNums;    //待拣数量
	TextView tv_yiJianNums;
	
	TextView tv_okOrErr;  
	LinearLayout lr_saoVisible; 
	TextView tv_yiBuOk;  
	public int position_info;
	MediaPlayer mpJianYi;
	TextView tv_addCases;

	String isChuOrRu = "";
	String danHao = "";
	String cangName = "";

	List<RuOrChuGoDownModle> ruOrChuModles=new ArrayList<RuOrChuGoDownModle>();

	List<MyGoDownModle> myGoDownModles =new ArrayList<MyGoDownModle>();
	List<RuOrChuGoDownModle> myAllGoDownModles =new ArrayList<RuOrChuGoDownModle>();
	
	
	/**
	 * Handles one scan. Parts in ruOrChuModles are matched by drawing number first, then
	 * myGoDownModles by tuHao; a part in neither list gets the error feedback at the end.
	 */
	public void setTitleDatasYuCai(YCModel ycModel, String security_code){

		int daiJianNums;
		int yiJianNums;

		// One-element arrays so the dialog callback below can replace the barcode and quantity the
		// shared code path uses.
		final String[] barcode = {ycModel.barcode};
		String drawing_no = ycModel.drawingno;
		String prod_mark_code = ycModel.prodmarkcode;
		String vendor_three_code = ycModel.vendorthreecode;
		final int[] in_qty = {MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty))};
		
		// Only the first part with a matching drawing number is handled; the return at the end of
		// this block skips the second list.
		for (int i=0;i<ruOrChuModles.size();i++){
			if (StringUtil.isSame(drawing_no, ruOrChuModles.get(i).drowingno)){

				if (!StringUtil.isEmpty(security_code)) {
					daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
					yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);

					GoDownXiangModle goDownXiangModle =new GoDownXiangModle();
					goDownXiangModle.security_code=security_code;
					goDownXiangModle.drawingno=drawing_no;
					goDownXiangModle.barcode=barcode[0];
					goDownXiangModle.prodmarkcode=prod_mark_code;
					goDownXiangModle.vendorthreecode=vendor_three_code;

					goDownXiangModle.tag=2;
					
					// Add mode depends on the label text alone, while delete mode also needs the
					// label to be visible.
					if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")){
						
						// Both this check and the quantity check below return without any toast or
						// sound when they fail.
						if (!getOrderSecurity(security_code)) {
							return;
						}
					// The scan is refused if it would take the remaining count below zero, e.g. 5
					// left and qty 6 gives -1; 5 and 2 gives 3.
					int daiJian = daiJianNums-in_qty[0];
					int yiJian =  in_qty[0];

					if (daiJian<0){
						return ;
					}

						MobclickAgent.onEvent(this, "warehouse_out_ycscan_security", UmengparameterUtils.setParameter());StatService.onEvent(this, "warehouse_out_ycscan_security", "warehouse_out_ycscan_security", 1, UmengparameterUtils.setParameter());
					
					// The code is added to every entry with the same id and whid; position_info
					// ends on the last of them.
					for (int j=0;j<myAllGoDownModles.size();j++){
						if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)&&
								StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)){
							// Records the index of the changed entry in myAllGoDownModles before
							// setFistSecurityYC runs.
							position_info=j;
							myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
						}
					}
					setFistSecurityYC();
					}
					else if (tv_addCases.getVisibility()==View.VISIBLE&&StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
						// Removal is tried only when something has already been picked for this
						// part.
						if (yiJianNums>0){

							for (int j=0;j<myAllGoDownModles.size();j++){
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)&&
										StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)){
									
									for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
										if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)){
											position_info=j;
											myAllGoDownModles.get(j).codeInfos.remove(k);
											setFistSecurityYC();

											return ;
										}
									}
									// Shown only when the entry exists but holds no such code; if
									// no entry matches, the scan ends silently.
									ToastUtil.showToast("此配件无此防伪码，无法删除!");
									return ;
								}
							}
						}
					}
				}
				else {
					daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
					yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
					
					final GoDownXiangModle goDownXiangModle =new GoDownXiangModle();
					goDownXiangModle.drawingno=drawing_no;
					// Without a security code, the barcode itself serves as the code.
					goDownXiangModle.security_code=barcode[0];
					goDownXiangModle.barcode=barcode[0];
					goDownXiangModle.prodmarkcode=prod_mark_code;
					goDownXiangModle.vendorthreecode=vendor_three_code;
					goDownXiangModle.tag=2;
					final int finalI = i;
					final int finalDaiJianNums = daiJianNums;
					final int finalYiJianNums = yiJianNums;
					// 长条码缺少配件标识码或厂家三码时，先弹框补全
					if (!StringUtil.isEmpty(barcode[0]) && barcode[0].length()>=27&&(StringUtil.isEmpty(prod_mark_code)||StringUtil.isEmpty(vendor_three_code))){
						setProdMarkCodeDialog(i, goDownXiangModle, new YCCodeInterface() {
							@Override
							public void sucess(GoDownXiangModle goDownXiangModle, YCModel ycModel) {
								if (ycModel != null){
									in_qty[0] = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty));
									barcode[0] =ycModel.barcode;
									goDownXiangModle.barcode =ycModel.barcode;
								}
								setYcCodeMethod(barcode[0], finalDaiJianNums, in_qty[0], finalI, finalYiJianNums, goDownXiangModle);
							}

							// Cancelling the dialog drops the scan; nothing is recorded or shown.
							@Override
							public void failue() {

							}
						});
					}else {
						setYcCodeMethod(barcode[0], finalDaiJianNums, in_qty[0], i, finalYiJianNums, goDownXiangModle);
					}
				}
				
				// Reached for every match in this list, including the early-exit branches.
				return ;
			}
		}
		
		// Here whid is compared with cangName, not with a whid field.
		for (int i=0;i<myGoDownModles.size();i++){
			if (StringUtil.isSame(drawing_no, myGoDownModles.get(i).tuHao)){
				if (!StringUtil.isEmpty(security_code)){
					if (!StringUtil.isEmpty(security_code)){
						if (!StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")){
							if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
								
								// On a successful removal the labeled break goes on to the count
								// update below instead of returning.
								securityLoop:
								for (int j=0;j<myAllGoDownModles.size();j++){
									if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
											StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
										
										for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
											if (StringUtil.isSame(security_code,myAllGoDownModles.get(j).codeInfos.get(k).security_code)){
												position_info=j;
												myAllGoDownModles.get(j).codeInfos.remove(k);
												setFistSecurityYC();
												
												break securityLoop;
											}
										}
										// Reached only when the matching entry lacks the code;
										// with no matching entry the count update still runs.
										ToastUtil.showToast("此配件无此防伪码，无法删除!");
										
										return ;
									}
								}
							}
						}
					}
				}
				else {
					if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
						
						barcodeLoop:
						for (int j=0;j<myAllGoDownModles.size();j++){
							if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
									StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
								
								for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
									// A plain barcode can remove an entry recorded under either
									// its security code or its barcode.
									if (StringUtil.isSame(barcode[0],myAllGoDownModles.get(j).codeInfos.get(k).security_code)||
											StringUtil.isSame(barcode[0],myAllGoDownModles.get(j).codeInfos.get(k).barcode)){
										
										position_info=j;
										myAllGoDownModles.get(j).codeInfos.remove(k);
										setFistSecurityYC();
										
										break barcodeLoop;
									}
								}
								ToastUtil.showToast("此配件无此防伪码，无法删除!");

								return ;
							}
						}
						
					}
				}
				
				tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
				tv_yiBuOk.setVisibility(View.GONE);
				lr_saoVisible.setVisibility(View.VISIBLE);
				daiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
				yiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
			
				
				if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
					// Delete returns the quantity to the waiting count, e.g. waiting 3, picked 2,
					// qty 1 gives 4 and 1. Picked has no lower bound here.
					daiJianNums = daiJianNums+in_qty[0];
					yiJianNums = yiJianNums-in_qty[0];
					
					myGoDownModles.get(i).daiJianNums=""+daiJianNums;
					myGoDownModles.get(i).YiJianNums=""+yiJianNums;
					
					// Keeps the combined list's counts in step with this part's row.
					for (int j=0;j<myAllGoDownModles.size();j++){
						if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
								StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
							
							myAllGoDownModles.get(j).daiJianQty=""+daiJianNums;
							myAllGoDownModles.get(j).pickqtytemp=""+yiJianNums;
						}
					}
					
					tv_daJianNums.setText(""+daiJianNums);
					
					if (myGoDownModles!=null&&myGoDownModles.size()>i){
						setXiangNums(""+yiJianNums, myGoDownModles.get(i).codeInfos);
					}
					
					getFirstDatas();

				}
				
				if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
					// The delete sound player is created once and reused; the other players below
					// are created on every call.
					if (mpJianYi == null) {
						mpJianYi = MediaPlayer.create(this, R.raw.jianyi);
					}
					mpJianYi.setLooping(false);
					mpJianYi.start();
					tv_okOrErr.setText("正确");
				} else {
					// In add mode the counts are not changed here; feedback is shown only when
					// getOrderSecurity returns true.
					if (getOrderSecurity(security_code)) {
						tv_okOrErr.setText("超量");
						tv_yiBuOk.setVisibility(View.GONE);
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
						VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
						MediaPlayer mpDaoChao470 = MediaPlayer.create(this, R.raw.beep);
						mpDaoChao470.setLooping(false);
						mpDaoChao470.start();
					}
				}
			
				tv_daJianNums.setText(""+daiJianNums);
				
				if (myGoDownModles!=null&&myGoDownModles.size()>i){
					setXiangNums(""+yiJianNums, myGoDownModles.get(i).codeInfos);
				}
				
				if (myGoDownModles!=null&&myGoDownModles.size()>i){
					tv_peiName.setText(myGoDownModles.get(i).peiName);
					tv_peiInfo.setText(myGoDownModles.get(i).tuHao+"  "+myGoDownModles.get(i).cheXing+"  "+myGoDownModles.get(i).adress+"  "+myGoDownModles.get(i).guiGe);
				}

				if (isChuOrRu.equals("in")){
					tv_isChuOrRu.setText("入仓");
				}
				else {
					tv_isChuOrRu.setText("出仓");
				}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				
				return ;
			}
		}
		
		// No list knows the drawing number: clear the part details, flag 错误 in dark red, vibrate
		// six pulses and play the error sound.
		lr_saoVisible.setVisibility(View.VISIBLE);
		tv_daiJianHuoJia.setText("");
		tv_daJianNums.setText("");
		tv_yiJianNums.setText("");
		tv_okOrErr.setText("错误");
		tv_yiBuOk.setVisibility(View.GONE);
		VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
		MediaPlayer mpDaoChao470 = MediaPlayer.create(this, R.raw.cuowu);
		mpDaoChao470.setLooping(false);
		mpDaoChao470.start();
		tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
		tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
		tv_peiName.setText("");
		tv_peiInfo.setText("");

		if (isChuOrRu.equals("in")){
			tv_isChuOrRu.setText("入仓");
		}
		else {
			tv_isChuOrRu.setText("出仓");
		}
		
		tv_danHao.setText(danHao);
		// The warehouse name is cleared, unlike the matched path, which shows cangName.
		tv_Cang.setText("");
		
		ToastUtil.showToast("待拣货无此配件信息");
		
	}

}
