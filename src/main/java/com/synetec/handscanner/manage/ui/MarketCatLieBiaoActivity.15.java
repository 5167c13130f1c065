package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.PeiLianMengInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;

public class MarketCatLieBiaoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener,
		View.OnLongClickListener,  PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback{
	/**
	 * Holds 1, 2 or 3 once a dialog has been opened from a response.
	 */
	int pagJi;
	View view;
	ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
	ArrayList<PeiLianMengInfoModle> peiLianMengInfos = new ArrayList<PeiLianMengInfoModle>();
	ZiYouPeiModle ziYouPeiNowModle;
	/**
	 * Stays 0 until the first response opens a dialog.
	 */
	int pagIsTianOrXiu = 0;

	// Reads the order-detail and product lists from the response and opens the matching dialog
	private class JudgeHaveMid extends DefaultHttpCallback {

		public JudgeHaveMid(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The loading dialog is closed before parsing, so it is gone even when parsing throws.
			dismissLoadDialog();
			try {
				ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
				// An empty item value means the table is absent, and the list is then kept as it
				// was rather than cleared.
				if(!"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))){
					isJudgeHaveModles.clear();
					isJudgeHaveModles.addAll(returnValue.getPersons("dtSalOrderDetail", JudgeHaveMidModel.class));
				}
				if(!"".equals(returnValue.getReturnItemValue("dtProduct"))){
					peiLianMengInfos.clear();
					peiLianMengInfos.addAll(returnValue.getPersons("dtProduct", PeiLianMengInfoModle.class));
				}
					// The list is tested together with this response's own table, because an empty
					// dtSalOrderDetail leaves the list holding rows from an earlier response; only
					// rows delivered now may choose the order-detail path.
					if(isJudgeHaveModles.size()!=0&&!"".equals(returnValue.getReturnItemValue("dtSalOrderDetail"))){
						// A positive cansale wins over the urgent and push-to-vendor flags and
						// always opens the normal dialog. ziYouPeiNowModle must be set before this
						// response arrives, or the exception is swallowed below and no dialog
						// opens.
						if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
							// show() comes before the sizing so that the attributes are applied to
							// the window already on screen, stretching it to the full display.
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							// pagJi follows the layout and listener: 1 is normal with
							// onClickListener1, 2 is alliance with onClickListener2, 3 is urgent
							// with onClickListener3.
							pagJi = 1;
							// pagIsTianOrXiu is 1 on every path where order-detail rows came back
							// and 2 on every path where they did not.
							pagIsTianOrXiu = 1;
							onClickListener1(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}else{
							// Only the first order-detail row decides; the urgent flag is checked
							// before the push-to-vendor flag.
							if("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIsexigence()))){
								//若为急单，不能上报唯一，直接跳转急单
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 3;
								pagIsTianOrXiu = 1;
								onClickListener3(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}else if("1".equals(MyStringUtil.SubZero(isJudgeHaveModles.get(0).getIspushtovendor().toString()))){
								//若为上报唯一订单，直接跳转联盟
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 2;
								pagIsTianOrXiu = 1;
								onClickListener2(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}else{
								AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
								View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
								final AlertDialog mAlertDialog = dialogBuilder.show();
								Display d = getWindowManager().getDefaultDisplay();
								WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
								p.width = d.getWidth();
								p.height = d.getHeight();
								mAlertDialog.getWindow().setAttributes(p);
								mAlertDialog.getWindow().setContentView(view);
								mAlertDialog.getWindow().clearFlags(131072);
								pagJi = 1;
								pagIsTianOrXiu = 1;
								onClickListener1(view, mAlertDialog);
								getHistoryMoney(view, mAlertDialog);
							}
						}
				}else{
					// With no order-detail rows the choice falls through in order: positive
					// cansale, then a non-empty product list, then the urgent dialog.
					if(MyIntegerUtils.parseDouble(MyStringUtil.SubZero(ziYouPeiNowModle.getCansale()))>0){
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
						View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
						final AlertDialog mAlertDialog = dialogBuilder.show();
						Display d = getWindowManager().getDefaultDisplay();
						WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
						p.width = d.getWidth();
						p.height = d.getHeight();
						mAlertDialog.getWindow().setAttributes(p);
						mAlertDialog.getWindow().setContentView(view);
						mAlertDialog.getWindow().clearFlags(131072);
						pagJi = 1;
						pagIsTianOrXiu = 2;
						onClickListener1(view, mAlertDialog);
						getHistoryMoney(view, mAlertDialog);
					}else{//自有配货无数据的前提下
						// The alliance dialog is offered only when dtProduct returned at least one
						// product.
						if(peiLianMengInfos.size()>0){
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatlianmeng2, null);
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							pagJi = 2;
							pagIsTianOrXiu = 2;
							onClickListener2(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}else{
							AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MarketCatLieBiaoActivity.this,R.style.Theme_Transparent);
							View view = LayoutInflater.from(MarketCatLieBiaoActivity.this).inflate(R.layout.dialog_markcatjijian, null);
							final AlertDialog mAlertDialog = dialogBuilder.show();
							Display d = getWindowManager().getDefaultDisplay();
							WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();
							p.width = d.getWidth();
							p.height = d.getHeight();
							mAlertDialog.getWindow().setAttributes(p);
							mAlertDialog.getWindow().setContentView(view);
							mAlertDialog.getWindow().clearFlags(131072);
							pagJi = 3;
							pagIsTianOrXiu = 2;
							onClickListener3(view, mAlertDialog);
							getHistoryMoney(view, mAlertDialog);
						}
					}
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// A failure body that parses gives the server's Message; otherwise the generic server
			// error text is shown.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue!=null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}
	}
}
