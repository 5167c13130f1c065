package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.JudgeHaveMidModel;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//自由配
public class MarketCatLieBiaoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

	public static MarketCatLieBiaoActivity activity;
	
	String pw1;
	
	String pw2;
	String pw3;
	ZiYouPeiModle ziYouPeiNowModle;//自由配当前配件
	List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
	Myadapter mAdapter;//自由配适配器
	ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();

	LocalBroadcastManager lbm;
	String allDiJiaGe;// 所有的底价格
	int allDiNums;// 所有的数量

	TextView shenHe, baoJiaDan;
	SharedPreferencesHelper sp;
	VinAddMarkDocnoBean vinAddMarkDocnoBean;

	TextView jiaGeDiBu,numsRound;
	
	/**
	 * Callback for editing the current part's quantity and price. It can route to the password
	 * dialog or the stock dispatch dialog on failure.
	 */
	class GetXiuPeis extends DefaultHttpCallback{
		
		AlertDialog dialog;
		String nums = "";
		String xiaoPic = "";
		String prodId = "";
		Dialog dialogPwd;
		String storetaxrate;

		public GetXiuPeis(Context context, AlertDialog dialog, String nums,String xiaoPic,String prodId,Dialog dialogPwd,String storetaxrate) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.xiaoPic = xiaoPic;
			this.prodId = prodId;
			this.dialogPwd = dialogPwd;
			this.storetaxrate = storetaxrate;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
			// The pw values are reset to empty after a successful edit.
			pw1 = "";
			pw2 = "";
			pw3 = "";

			dialog.dismiss();

			// The password dialog may be null. It is dismissed only while showing and while the
			// activity is not finishing.
			if (null!=dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
				dialogPwd.dismiss();
			}

			// Every entry whose part id matches the current part is updated, not just the first
			// one.
			for (int i = 0; i < selectPeiInfos.size(); i++) {
				if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
					Double aDouble = Double.parseDouble(selectPeiInfos.get(i).getSelectNums())*Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
					Double bDouble = Double.parseDouble(nums) * Double.parseDouble(xiaoPic);
					// Adjust the running total by the change in this line only (new qty × price
					// minus old qty × price), e.g. old 2 × 10 = 20 and new 3 × 12 = 36 add 16.
					// This must run before the setters below, because the old values are read from
					// the entry.
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.sub(bDouble,aDouble));
					selectPeiInfos.get(i).setSelectNums(nums);
					selectPeiInfos.get(i).setPeiMoney(xiaoPic);
				}
			}
			jiaGeDiBu.setText("￥" + StringUtil.exactValue(allDiJiaGe + ""));
			jiaGeDiBu.setVisibility(View.VISIBLE);
			// Editing changes quantity and price only, so the stored line count is rewritten
			// unchanged.
			sp.putString("numsRound", "" + allDiNums);
			sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
			Gson gson = new Gson();
			String selectPeiInfosStr = gson.toJson(selectPeiInfos);
			sp.putString("selectPeiInfos", selectPeiInfosStr);

			// Local broadcast so receivers on the same action refresh, using the current document
			// id.
			Intent intent = new Intent("jason.broadcast.CJ");
			intent.putExtra("pag", "1");
			intent.putExtra("danId", sp.getString("danId"));
			lbm.sendBroadcast(intent);

			setZKNums(2, nums);
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				// States -21, -22 and -23 go to the password dialog. Any other State is handled
				// here, and only State 2 gets extra handling.
				if (returnValue.State != -21 && returnValue.State != -22 && returnValue.State != -23) {
					if (returnValue.State == 2) {
						List<Map<String, Object>> dtQtys = returnValue.getDataTableFieldValue("dtQty");
						// When the part's chain differs from the user's, State 2 ends as an
						// out-of-stock toast. The return skips the dialog.dismiss() below, so the
						// edit dialog stays open.
						if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
							dismissLoadDialog();
							ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "库存不足！");
							return;
						}
						// Reads the first JudgeHaveMidModel, so the list must be non-empty when
						// State 2 arrives.
						showDispatchDialog(2, isJudgeHaveModles.get(0).getId().toString(), dtQtys, nums, xiaoPic);
					}
				} else {//需要输入密码
					if (null!=dialogPwd && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}
					setPassWordDialog(returnValue.State, returnValue.Message, 1, storetaxrate, null, null);
				}
				// Every State except 2 shows the server message, including the password states.
				if (returnValue.State != 2) {
					ToastUtil.showToast(getApplicationContext(),returnValue.Message);
				}
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	/**
	 * Callback for the same quantity/price edit, without password or stock handling on failure.
	 */
	class GetXiuMengPeis extends DefaultHttpCallback{

		AlertDialog dialog;
		String nums = "";
		String xiaoPic = "";

		public GetXiuMengPeis(Context context,AlertDialog dialog,String nums,String xiaoPic) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.xiaoPic = xiaoPic;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ToastUtil.showToast(MarketCatLieBiaoActivity.this, "修改成功");
			dialog.dismiss();

			for (int i = 0; i < selectPeiInfos.size(); i++) {
				if (selectPeiInfos.get(i).getSelectPeiId().toString().equals(ziYouPeiNowModle.getProdid().toString())) {
					Double aDouble = Double.parseDouble(selectPeiInfos.get(i).getSelectNums())*Double.parseDouble(selectPeiInfos.get(i).getPeiMoney());
					Double bDouble = Double.parseDouble(nums) * Double.parseDouble(xiaoPic);
					// Same delta update as in GetXiuPeis: new line total minus old line total,
					// computed before the entry is overwritten.
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.sub(bDouble,aDouble));
					selectPeiInfos.get(i).setSelectNums(nums);
					selectPeiInfos.get(i).setPeiMoney(xiaoPic);
				}
			}
			jiaGeDiBu.setText("￥" + StringUtil.exactValue(allDiJiaGe + ""));
			jiaGeDiBu.setVisibility(View.VISIBLE);

			sp.putString("numsRound", "" + allDiNums);
			sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
			Gson gson = new Gson();
			String selectPeiInfosStr = gson.toJson(selectPeiInfos);
			sp.putString("selectPeiInfos", selectPeiInfosStr);

			Intent intent = new Intent("jason.broadcast.CJ");
			intent.putExtra("pag", "1");
			intent.putExtra("danId", sp.getString("danId"));
			lbm.sendBroadcast(intent);
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this,getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	/**
	 * Callback for adding the current part. On State 1 it raises the totals and may create the
	 * document id.
	 */
	private class GetTianJiPeis extends DefaultHttpCallback {

		AlertDialog dialog;
		String nums = "";
		String picXiaoShou = "";

		public GetTianJiPeis(Context context,AlertDialog dialog,String nums,String picXiaoShou) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.picXiaoShou = picXiaoShou;
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();
				JSONObject jo = new JSONObject(result);
				int state = jo.getInt("State");
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					dialog.dismiss();
					Double danjiadouble = Double.parseDouble(picXiaoShou);
					Double numsdouble = Double.parseDouble(nums);
					Double aa = danjiadouble * numsdouble;
					// The line total is formatted before it is added, so the running total builds
					// from rounded line amounts.
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(aa));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					// Counts added lines, not quantities. Adding 5 of one part still raises the
					// count by 1.
					allDiNums++;
					numsRound.setText(allDiNums + "");
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(allDiJiaGe + ""));
					// Only the first successful add stores the document id from Items[0].Value.
					// Later adds keep the stored id.
					if ("".equals(sp.getString("danId"))) {
						JSONObject jo2 = (JSONObject)jo.getJSONArray("Items").get(0);
						sp.putString("danId", jo2.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jo2.getString("Value");
					}

					// The flag value "1" means the document converts to a sales order and the
					// audit button is hidden. Any other value, or no value, means it converts to a
					// quotation.
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//1-转销售单
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {//转报价单
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this,
							jo.getString("Message"));
					dialog.dismiss();
				}
				SelectPeiInfoModle peiInfo = new SelectPeiInfoModle();
				peiInfo.setSelectCangName("急件仓");
				peiInfo.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
				peiInfo.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
				peiInfo.setSelectNums(nums);//输入的数量
				peiInfo.setPeiMoney(picXiaoShou);//修改的金额
				selectPeiInfos.add(peiInfo);
				Gson gson = new Gson();
				String selectPeiInfosStr = gson.toJson(selectPeiInfos);
				sp.putString("selectPeiInfos", selectPeiInfosStr);
				mAdapter.notifyDataSetChanged();
				Intent intent = new Intent("jason.broadcast.CJ");
				intent.putExtra("pag", "1");
				intent.putExtra("danId", sp.getString("danId"));
				lbm.sendBroadcast(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (null != returnValue) {
				ToastUtil.showToast(getApplicationContext(),returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}
	
}
