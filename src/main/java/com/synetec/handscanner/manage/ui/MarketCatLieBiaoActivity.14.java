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
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 商城目录列表显示Activity */
public class MarketCatLieBiaoActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener,
		View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {
	TextView shenHe;// 审核
	TextView baoJiaDan;// 转报价单
	public static MarketCatLieBiaoActivity activity;
	String allDiJiaGe;
	int allDiNums;
	boolean booIsTian;
	TextView jiaGeDiBu;
	LocalBroadcastManager lbm;
	Myadapter mAdapter;
	TextView numsRound;
	int pagJi;
	String pw1;
	String pw2;
	String pw3;
	SharedPreferencesHelper sp;
	VinAddMarkDocnoBean vinAddMarkDocnoBean;
	ZiYouPeiModle ziYouPeiNowModle;

	/**
	 * This callback adds a part to the current document. On the permission states it asks for a
	 * password, and on state 2 it handles stock shortage.
	 */
	private  class GetTianPeis extends DefaultHttpCallback{
		String nums = "";
		String picXiaoShou = "";
		String prodId = "";
		public  GetTianPeis(Context context, final AlertDialog dialog,String num,String xiaoshou,String id,Dialog alertDialog,String str_storetaxrate,IGetAddProdSucess iGetAddProdSucess,String type){
			super(context);
			this.dialog = dialog;
			nums = num;
			picXiaoShou = xiaoshou;
			prodId = id;
			dialogPwd = alertDialog;
			storetaxrate = str_storetaxrate;
			this.iGetAddProdSucess = iGetAddProdSucess;
			this.type = type;
		}

		AlertDialog dialog;
		Dialog dialogPwd;// 弹出密码框
		String storetaxrate;//税率
		IGetAddProdSucess iGetAddProdSucess;// 添加配件是否成功的接口

		String type;

		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				int state = json.getInt("State");
				// The permission passwords are cleared on every parsed response, so each request
				// needs them entered again.
				pw1 = "";
				pw2 = "";
				pw3 = "";
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");

					if (iGetAddProdSucess != null) {
						iGetAddProdSucess.sucess();
					}
					dialog.dismiss();

					if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}

					//合计加上价格
					double picInfoMoney = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe,MyDoubleUtils.formatDouble(picInfoMoney));

					jiaGeDiBu.setText("￥"+allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					// The pre-increment means the badge counts added lines, not units. Adding 4 of
					// one part raises it by one.
					numsRound.setText(""	+ ++allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(""+ allDiJiaGe));

					// An empty danId means no document exists yet. The first successful add reads
					// the new id from Items[0].Value, and later adds reuse the stored id.
					if ("".equals(sp.getString("danId"))) {
						final JSONObject js = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", js.getString("Value"));

						/*
						 * 当创建好了之后这里设置对应的id
						 */
						vinAddMarkDocnoBean.docnoId = js.getString("Value");
					}

					// When the flag is "1", review is hidden and the button converts to a sales
					// order. Otherwise both the review and quote buttons show.
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					}else{
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}

				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					dialog.dismiss();
				}

                SelectPeiInfoModle peiInfoModle = new SelectPeiInfoModle();
                peiInfoModle.setSelectCangName(ziYouPeiNowModle.getStorename());
                peiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
                peiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
                peiInfoModle.setSelectNums(nums);
                peiInfoModle.setPeiMoney(picXiaoShou);
                selectPeiInfos.add(peiInfoModle);
                String str_pei = new Gson().toJson(selectPeiInfos);
                sp.putString("selectPeiInfos", str_pei);

				// This is sent after danId is stored, so receivers get the id of a document
				// created by this same response.
				Intent intent = new Intent("jason.broadcast.CJ");
				intent.putExtra("pag", "1");
				intent.putExtra("danId", sp.getString("danId"));
				lbm.sendBroadcast(intent);

				booIsTian = true;
				setZKNums(1, nums);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);

			if (r != null) {
				// For these password states, any open password dialog is closed first so that
				// setPassWordDialog never stacks a second one.
				if (r.State == -21 || r.State == -22 ||
						r.State == -23) {// 状态为-21、-22或-23时，需要弹出提示输入开启权限密码框
					if (dialogPwd != null && dialogPwd.isShowing() && !isFinishing()) {
						dialogPwd.dismiss();
					}

					setPassWordDialog(r.State, r.Message, 2, storetaxrate,
							iGetAddProdSucess, type);
				}else if (r.State == 2) {//请求库存不足状态为2时，弹出开启仓库库存不足对话框
					//库存不足时传进来的相关数据
					List<Map<String, Object>> doList = r.getDataTableFieldValue("dtQty");

					// When the user's chain differs from the part's chain, only a toast is shown
					// and the method returns early. The add dialog stays open in that case.
					if (!StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)) {
						dismissLoadDialog();
						ToastUtil.showmToast(MarketCatLieBiaoActivity.this, "库存不足！");
						return;
					}

					showDispatchDialog(1, "", doList, nums, picXiaoShou);
				}

				// State 2 shows no message toast, because the stock dispatch dialog handles that
				// case.
				if (r.State != 2) {
					ToastUtil.showToast(getApplicationContext(), r.Message);
				}
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	//添加配件是否成功
	public interface IGetAddProdSucess {
		public void sucess();
	}

	/**
	 * This follows the same success path as GetTianPeis but has no password or stock handling. The
	 * part is recorded only when State is 1.
	 */
	private class GetTianMengPeis extends DefaultHttpCallback{
		String nums = "";
		String picXiaoShou = "";
		AlertDialog dialog;
		public  GetTianMengPeis(Context context, final AlertDialog dialog,String num,String xiaoshou){
			super(context);
			this.dialog = dialog;
			nums = num;
			picXiaoShou = xiaoshou;
		}
		@Override
		public void onResponseSuccess(String result) {
			try {
				dismissLoadDialog();

				JSONObject json = new JSONObject(result);
				int state = json.getInt("State");
				if (state == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");

					dialog.dismiss();

					//合计加上价格
					double picInfoMoney = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);

					allDiJiaGe =  MyDoubleUtils.add(
							allDiJiaGe, MyDoubleUtils.formatDouble(picInfoMoney));

					jiaGeDiBu.setText("￥"+allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText(""	+ allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					//设置配件个数颜色
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));

					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue(""+ allDiJiaGe));

					if ("".equals(sp.getString("danId"))) {
						final JSONObject js = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", js.getString("Value"));
						/*
						 * 当创建好了之后这里设置对应的id
						 */
						vinAddMarkDocnoBean.docnoId = js.getString("Value");
					}

					SelectPeiInfoModle peiInfoModle = new SelectPeiInfoModle();
					peiInfoModle.setSelectCangName(ziYouPeiNowModle.getStorename());
					peiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
					peiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
					peiInfoModle.setSelectNums(nums);
					peiInfoModle.setPeiMoney(picXiaoShou);
					selectPeiInfos.add(peiInfoModle);
					String str_pei = new Gson().toJson(selectPeiInfos);
					sp.putString("selectPeiInfos", str_pei);
					// The adapter is refreshed here because selectPeiInfos has just changed.
					mAdapter.notifyDataSetChanged();

					Intent intent = new Intent("jason.broadcast.CJ");
					intent.putExtra("pag", "1");
					intent.putExtra("danId", sp.getString("danId"));
					lbm.sendBroadcast(intent);

					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null
							&& StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					}else{
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}

				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					dialog.dismiss();
					dismissLoadDialog();
				}
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}


		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);

			if (r != null) {
				ToastUtil.showToast(getApplicationContext(), r.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(),
						getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	String shangJinJia = ""; // 上进价
	String shangShouJia = ""; // 上售价
	String shangBaoJia = ""; // 上报价

	class GtHistoryMoney extends DefaultHttpCallback{
		AlertDialog dialog;
		View view;
		public GtHistoryMoney(Context context,View v,final  AlertDialog dialog){
			super(context);
			view = v;
			this.dialog = dialog;
		}
		@Override
		public void onResponseSuccess(String result) {

			ReturnValue r = MyGsonUtils.parseJSON(result, ReturnValue.class);

			// When dtLastPrice is empty, the previous history list is kept rather than cleared.
			if(!"".equals(r.getReturnItemValue("dtLastPrice"))){
				selectPeiHistorys.clear();

				selectPeiHistorys.addAll(r.getPersons("dtLastPrice", SelectPeiHistoryModle.class));
			}

			//判断上一次采购价
			if(isJudgeHaveModles != null && isJudgeHaveModles.size() != 0
					&& MyIntegerUtils.parseDouble(isJudgeHaveModles.get(0).getPurprice()) > 0.0){
				shangJinJia = isJudgeHaveModles.get(0).getPurprice();
			}else if(!"".equals(r.getReturnItemValue("dtLastPrice"))&&selectPeiHistorys.size()!=0){
				shangJinJia = selectPeiHistorys.get(0).getPurlastprice();
				shangShouJia = selectPeiHistorys.get(0).getLastsaleprice();
				shangBaoJia = selectPeiHistorys.get(0).getQoutedprice();
			}else{
				shangJinJia = "0.00";
				shangShouJia = "0.00";
				shangBaoJia = "0.00";
			}

			listKeyMomey.clear();
			listValuesMomey.clear();

			List<Map<String, Object>> productPriceInfos = r.getDataTableFieldValue("productPriceInfo");
			if (productPriceInfos != null) {
				Iterator<Map<String, Object>> iterator = productPriceInfos.iterator();
				while (iterator.hasNext()) {
					for ( Map.Entry<String, Object> entry: iterator.next().entrySet()) {
						Object key = entry.getKey();
						Object val = entry.getValue();

						// When a key equals the stored pricelevel, that entry's value replaces it.
						// Later entries are then compared against the replaced value.
						if (StringUtil.isSame(key.toString(), (AppContext.getInstance().get("pricelevel") != null) ?  AppContext.getInstance().get("pricelevel").toString():"")) {
							AppContext.getInstance().put("pricelevel", val.toString());
						}
						// Keys and values are appended in step, so index i in both lists is one
						// pair.
						listKeyMomey.add(key);
						listValuesMomey.add(val);
					}
				}
			}

			// pagJi picks which dialog setup continues. Any value other than 1 or 2 goes to the
			// third.
			if(pagJi==1){
				onClickListener1(view, dialog);
			}else if(pagJi==2){
				onClickListener2(view, dialog);
			}else{
				onClickListener3(view, dialog);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue r = GsonUtil.getPerson(result, ReturnValue.class);
			// A toast appears only for a nonzero state with a message. The dialog is left as it is
			// on failure.
			if (r != null&&r.State != 0&&!StringUtil.isEmpty(r.Message)) {

				ToastUtil.showToast(getApplicationContext(), r.Message);
			}
		}
	}

	/** 已添加配件信息Modle*/
	List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();
	/** 配件判断是否有库存Modle*/
	ArrayList<JudgeHaveMidModel> isJudgeHaveModles = new ArrayList<JudgeHaveMidModel>();
	/** 配件历史信息Modle**/
	List<SelectPeiHistoryModle> selectPeiHistorys = new ArrayList<SelectPeiHistoryModle>();
	List<Object> listKeyMomey = new ArrayList<Object>();
	List<Object> listValuesMomey = new ArrayList<Object>();
}
