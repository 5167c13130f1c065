package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.mymodel.MengOtherModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.ProceedsActivity;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCatLieBiaoActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnLongClickListener, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {
	public static MarketCatLieBiaoActivity activity;
	TextView numsRound, jiaGeDiBu;
	VinAddMarkDocnoBean vinAddMarkDocnoBean;
	ZiYouPeiModle ziYouPeiNowModle;
	TextView baoJiaDan;
	TextView shenHe;
	LocalBroadcastManager lbm;
	View view;
	SharedPreferencesHelper sp;
	Dialog dialogHandle;
	/**
	 * Running total as a string, updated through MyDoubleUtils.add.
	 */
	String allDiJiaGe;
	/**
	 * Number of parts added so far, shown in numsRound.
	 */
	int allDiNums;
	Myadapter mAdapter;

	ZiYouPeiSAG ziYouPeiSAG;


	/**
	 * Copies the filter choices into the search model, sets classifiType to 1 and reloads through
	 * onRefresh.
	 */
	@Override
	public void sucess(Object result) {
			MarkMoreSearchBean markMoreSearchBean = (MarkMoreSearchBean) result;
			ziYouPeiSAG.brandname = markMoreSearchBean.brandname;
			ziYouPeiSAG.addressname = markMoreSearchBean.addressname;
			ziYouPeiSAG.fitcarname = markMoreSearchBean.fitcarname;
			ziYouPeiSAG.classifiType = 1;
			onRefresh();
	}

	@Override
	public void failue() {

	}

	@Override
	public void screenCallback() {
		// Reloads with the current page rather than resetting to the first.
		getZiYouPeis(ziYouPeiSAG, page, true);
	}


	@Override
	public void markSearchOrder(SearchSortBean searchSortBean) {
		ziYouPeiSAG.order = searchSortBean.order;
		onRefresh();
	}


	List<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();



	/**
	 * Turns a saved order into a payment screen: the constructor values are passed as extras to
	 * ProceedsActivity together with the gathering_url the server returns.
	 */
	private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {

		String autamt;//总价
		String cust_id;//客户ID
		String customername;//客户名称
		String mobile;//手机号码
		String tel;//电话号码
		String docno;
		String nocheck_gathering_url;
		String detail_url;
		String cfbornehandlingfee;


		public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername,
                                                   String mobile, String tel, String docno, String nocheck_gathering_url,
                                                   String detail_url, String cfbornehandlingfee) {
			super(context);
			this.autamt = autamt;
			this.cust_id = cust_id;
			this.customername = customername;
			this.mobile = mobile;
			this.tel = tel;
			this.docno = docno;
			this.nocheck_gathering_url = nocheck_gathering_url;
			this.detail_url = detail_url;
			this.cfbornehandlingfee = cfbornehandlingfee;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
			if (returnValue != null) {
				String gathering_url = returnValue.getDataFieldValue("gathering_url");
				// An empty gathering_url opens no payment screen and only shows a toast. A null
				// parse result shows nothing at all.
				if (!StringUtil.isEmpty(gathering_url)) {
					Intent payintent = new Intent(MarketCatLieBiaoActivity.this, ProceedsActivity.class);
					payintent.putExtra("PRICE_KEY", autamt);
					payintent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
					payintent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
					payintent.putExtra("QR_CODE_KEY", gathering_url);
					payintent.putExtra("gathering_id", "");
					payintent.putExtra("customerId", cust_id);
					payintent.putExtra("customerName", customername);
					payintent.putExtra("LINKMAN_KEY", "");
					// The mobile number wins, and the landline is used only when the mobile is
					// empty.
					payintent.putExtra("TEL_KEY", StringUtil.isEmpty(mobile) ? tel : mobile);
					payintent.putExtra("SHOP_NUMBER_KEY", "");
					payintent.putExtra("IS_SALE_ORDER", false);
					payintent.putExtra("DOCNO", docno);
					payintent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
					payintent.putExtra("isMarkInTo", "true");
					startActivity(payintent);
				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			} else {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, getString(R.string.server_error));
			}
			dismissLoadDialog();
		}
	}

	/*
	 急件点单
	 */
	private class GetSalesOrderActionInsertSaleOrderExigenceDetail extends DefaultHttpCallback {
		String nums;
		String marketPrice;
		Dialog dialogHandle;

		/**
		 * This dialogHandle shadows the activity field of the same name; only the dialog passed in
		 * here is dismissed.
		 */
		public GetSalesOrderActionInsertSaleOrderExigenceDetail(Context context, String nums, String marketPrice, Dialog dialogHandle) {
			super(context);
			this.nums = nums;
			this.marketPrice = marketPrice;
			this.dialogHandle = dialogHandle;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				if (json.getInt("State") == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					// The dialog is dismissed only while it is showing and the activity is not
					// finishing, so nothing touches a window that is being torn down.
					if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing())
						dialogHandle.dismiss();


					// Line value is unit price times quantity, e.g. 12.5 × 2 = 25.0, which is
					// added to the running total allDiJiaGe.
					Double thisPrice = Double.parseDouble(marketPrice) * Double.parseDouble(nums);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(thisPrice));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					// Counts successful adds, not units, so adding quantity 3 raises the badge by
					// one.
					allDiNums++;
					numsRound.setText("" + allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
					// Both counters are persisted so the badge and total can be restored from
					// preferences.
					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
					// Only the first successful add records the order id from Items[0].Value.
					// Later adds keep reusing that danId.
					if ("".equals(sp.getString("danId"))) {
						JSONObject jsonObj = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", jsonObj.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jsonObj.getString("Value");
					}

					//判断是否盲扣库存,如果是的话只能转销售单
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//盲扣库存
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {
						// Without blind stock deduction, both the review button and the quotation
						// conversion are offered.
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));
					if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing())
						dialogHandle.dismiss();

				}
				SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();
				selectPeiInfoModle.setSelectCangName("急件仓");
				selectPeiInfoModle.setSelectPeiId(ziYouPeiNowModle.getProdid().toString());
				selectPeiInfoModle.setSelectCangId(ziYouPeiNowModle.getWhid().toString());
				selectPeiInfoModle.setSelectNums(nums);
				selectPeiInfoModle.setPeiMoney(marketPrice);
				selectPeiInfos.add(selectPeiInfoModle);
				// The whole list is re-serialized on every add, so the stored selectPeiInfos
				// always mirrors the in-memory list.
				Gson gson = new Gson();
				String selectPeiInfoModleJson = gson.toJson(selectPeiInfos);
				sp.putString("selectPeiInfos", selectPeiInfoModleJson);
				mAdapter.notifyDataSetChanged();
				// Only receivers registered through lbm in this process get this; they receive
				// page "1" and the current danId.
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
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			}
		}

	}

	public interface IGetAddProdSucess {
		void sucess();
	}

	public interface IGetChainType {
		void getChain(String chainType);
	}

	/**
	 * Adds a part through mengOtherModle. On State 1 it updates the totals, the badge and danId
	 * the same way as the exigence callback.
	 */
	private class GetTianMengPeis_New extends DefaultHttpCallback {
		AlertDialog dialog;
		String nums = "";
		String picXiaoShou = "";

		public GetTianMengPeis_New(Context context, final AlertDialog dialog, String nums, String picXiaoShou) {
			super(context);
			this.dialog = dialog;
			this.nums = nums;
			this.picXiaoShou = picXiaoShou;
		}


		@Override
		public void onResponseSuccess(String result) {

			try {
				dismissLoadDialog();
				JSONObject json = new JSONObject(result);
				if (json.getInt("State") == 1) {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, "添加配件成功");
					// dialog is dismissed without a null check, so this callback needs a non-null
					// dialog.
					dialog.dismiss();


					Double thisPrice = Double.parseDouble(picXiaoShou) * Double.parseDouble(nums);
					allDiJiaGe = MyDoubleUtils.add(allDiJiaGe, MyDoubleUtils.formatDouble(thisPrice));
					jiaGeDiBu.setText("￥" + allDiJiaGe);
					jiaGeDiBu.setVisibility(View.VISIBLE);

					allDiNums++;
					numsRound.setText("" + allDiNums);
					numsRound.setVisibility(View.VISIBLE);
					numsRound.setBackgroundColor(Color.parseColor("#3399FF"));
					sp.putString("numsRound", "" + allDiNums);
					sp.putString("jiaGeDiBu", StringUtil.exactValue("" + allDiJiaGe));
					if ("".equals(sp.getString("danId"))) {
						JSONObject jsonObj = (JSONObject) json.getJSONArray("Items").get(0);
						sp.putString("danId", jsonObj.getString("Value"));
						vinAddMarkDocnoBean.docnoId = jsonObj.getString("Value");
					}

					//判断是否盲扣库存,如果是的话只能转销售单
					if (AppContext.getInstance().get("str_isSaleStoreMinusQty") != null && StringUtil.isSame(AppContext.getInstance().get("str_isSaleStoreMinusQty").toString(), "1")) {//盲扣库存
						shenHe.setVisibility(View.GONE);
						baoJiaDan.setText("转销售单");
						baoJiaDan.setVisibility(View.VISIBLE);
					} else {
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setText("转报价单");
						shenHe.setVisibility(View.VISIBLE);
						baoJiaDan.setVisibility(View.VISIBLE);
					}
					SelectPeiInfoModle selectPeiInfoModle = new SelectPeiInfoModle();

					// The record here carries only id, price and quantity. Unlike the exigence
					// path, no warehouse is set.
					selectPeiInfoModle.setSelectPeiId(mengOtherModle.getNewPeiId());
					selectPeiInfoModle.setPeiMoney(picXiaoShou);
					selectPeiInfoModle.setSelectNums(nums);
					selectPeiInfos.add(selectPeiInfoModle);
					mAdapter.notifyDataSetChanged();
					Gson gson = new Gson();
					String selectPeiInfoModleJson = gson.toJson(selectPeiInfos);
					sp.putString("selectPeiInfos", selectPeiInfoModleJson);
					Intent intent = new Intent("jason.broadcast.CJ");
					intent.putExtra("pag", "1");
					intent.putExtra("danId", sp.getString("danId"));
					lbm.sendBroadcast(intent);
				} else {
					ToastUtil.showToast(MarketCatLieBiaoActivity.this, json.getString("Message"));

					dialog.dismiss();
					dismissLoadDialog();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			// Both branches dismiss the dialog and the loading indicator, whether or not the error
			// body parses.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				dialog.dismiss();
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dialog.dismiss();
				dismissLoadDialog();
			}
		}
	}

	class ViewHolder1 {
		TextView baojia;
		TextView jiageMoney;
	}

	/**
	 * Rows pair listKeyMomey and listValuesMomey by index. The count comes from the values list,
	 * so the keys list must be at least as long.
	 */
	class Myadapter1 extends BaseAdapter {

		@Override
		public int getCount() {
			return listValuesMomey.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data, so callers must read the two lists directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder1 holder = null;
			// A recycled row reuses the ViewHolder1 stored in its tag instead of inflating again.
			if (convertView == null) {
				holder = new ViewHolder1();
				convertView = LayoutInflater.from(MarketCatLieBiaoActivity.this)
						.inflate(R.layout.popupwindow1_markcat, null);
				holder.baojia = (TextView) convertView
						.findViewById(R.id.baojia);
				holder.jiageMoney = (TextView) convertView
						.findViewById(R.id.jiageMoney);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.baojia.setText(""
					+ listKeyMomey.get(position).toString());
			holder.jiageMoney.setText(""
					+ listValuesMomey.get(position).toString());
			return convertView;
		}

	}

	/**
	 * Paging starts at 1.
	 */
	int page = 1;
	List<Object> listKeyMomey = new ArrayList<>();
	List<Object> listValuesMomey = new ArrayList<>();
	MengOtherModle mengOtherModle = new MengOtherModle();


	class ViewHolder {
		TextView tv_prodInfo;
		TextView tv_whid;
		TextView tv_stockout_register;
		TextView kucun;
		TextView keyong;
		TextView nameInfo;
		TextView shoujia;
		TextView shoujiashangci;
		TextView zaitu;
		TextView weiru;
		TextView zhanyong;
		TextView quehuo;
		TextView numsround;
		LinearLayout ly_click;
		SwipeLayout swipeLayout;
		RelativeLayout relative03;
		ImageView image;
		ImageView yanJing;

	}

	private Map prodMap;

	/**
	 * Loads price data for one product. Only the first row of "table" is kept in prodMap and then
	 * shown by fillPriceData.
	 */
	private class GetProductsInfos extends DefaultHttpCallback {

		public GetProductsInfos(Context context) {
			super(context);

		}

		@Override
		public void onResponseSuccess(String result) {
			// The flag is cleared on both success and failure so a later price request can start.
			isLoadingPrice = false;
			dismissLoadDialog();
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ArrayList persons = (ArrayList) returnValue.getPersons("table", Map.class);
			// An empty or missing table leaves prodMap as it was and does not refresh the price
			// view.
			if (persons != null && persons.size() > 0) {
				prodMap = (Map) persons.get(0);
				fillPriceData();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			isLoadingPrice = false;
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(MarketCatLieBiaoActivity.this, returnValue.Message);
			}
		}
	}

	boolean isLoadingPrice = false;
}
