package com.synetec.handscannerupdate.warehouse;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.PullDownAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseEditAdddActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{


	public DtPurPurchase dtPurPurchase;
	Dialog dialogReturn;
	/**
	 * returnReasonId and whidStr are shared by every dialog this activity opens. Opening a dialog
	 * overwrites the values the previous one left.
	 */
	String returnReasonId,midStr;
	EditText et_stkidReturn;
	String whidStr = "";
	public TextView tv_shenHe;
	public int type = 0;
	DtSaleReturn dtSaleReturn;
	String taxrate="";

	/**
	 * Receives the default stock id for a product in a warehouse.
	 */
	public interface IGetDefultStkid {
		void getStkid(String stkid);
	}

	/**
	 * Builds and shows the edit dialog for one sale-return line, prefilled from that line. On
	 * confirm, the quantity, price, warehouse, reason, stock id, remarks and tax rate are sent.
	 */
	private void saleReturnGood(final DtSalReturnDetials dtSalReturnDetials) {
		dialogReturn = new Dialog(this,R.style.Theme_Transparent);
		View saleReturnGoods = LayoutInflater.from(this).inflate(R.layout.dlg_u_sale_return_goods, null);
		EditText et_return_goods_count = (EditText) saleReturnGoods.findViewById(R.id.et_return_goods_count);
		RelativeLayout relative03 = saleReturnGoods.findViewById(R.id.relative03);
		RelativeLayout rl_oldMoney = saleReturnGoods.findViewById(R.id.rl_oldMoney);
		TextView oldMoney = saleReturnGoods.findViewById(R.id.oldMoney);
		ImageView iv_waitlist = saleReturnGoods.findViewById(R.id.img_xiaLaImage);
		// The stored quantity can be negative, so the dialog shows its absolute value. For
		// example, "-3.00" becomes "-3", then -3.0, then 3.0, and the field shows "3".
		double subZeroAnd = StringUtil.parseDouble(StringUtil.subZeroAndDot(dtSalReturnDetials.qty));
		double subdouble = Math.abs(subZeroAnd);
		et_return_goods_count.setText(StringUtil.subZeroAndDot(subdouble+""));
		EditText et_return_goods_price = saleReturnGoods.findViewById(R.id.et_return_goods_price);
		RelativeLayout rl_warehouse = (RelativeLayout) saleReturnGoods.findViewById(R.id.rl_warehouse);
		et_return_goods_price.setText(StringUtil.exactValue(dtSalReturnDetials.price));
		LinearLayout ly_return_reason = (LinearLayout) saleReturnGoods.findViewById(R.id.ly_return_reason);
		TextView tv_reason = (TextView) saleReturnGoods.findViewById(R.id.tv_reason);
		LinearLayout lr_stkid = saleReturnGoods.findViewById(R.id.lr_stkid);
		et_stkidReturn = saleReturnGoods.findViewById(R.id.et_stkid);
		RelativeLayout rl_stkid = saleReturnGoods.findViewById(R.id.rl_stkid);
		RelativeLayout relative_Taxrate = saleReturnGoods.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate =  saleReturnGoods.findViewById(R.id.numsEditTaxrate);
		EditText et_remarks =  saleReturnGoods.findViewById(R.id.et_remarks);
		et_remarks.setText(dtSalReturnDetials.remark);

		// The tax row is shown only when the isTaxrate setting is "1" and the order's taxtype is
		// "*" or "+". dtSaleReturn must be set in that case, because its taxtype is read.
		if( AppContext.getInstance().get("isTaxrate")!=null&&
				StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")){
			if(StringUtil.isSame(dtSaleReturn.taxtype,"*")||StringUtil.isSame(dtSaleReturn.taxtype,"+")){
				relative_Taxrate.setVisibility(View.VISIBLE);
			}else {
				relative_Taxrate.setVisibility(View.GONE);
			}
		}else {
			relative_Taxrate.setVisibility(View.GONE);
		}
		if (StringUtil.isEmpty(dtSalReturnDetials.storetaxrate)){
			// The tax rate is stored as a fraction and edited as a percentage. For example, 0.13
			// is shown as "13". A row without its own rate falls back to the activity's taxrate.
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
		}else {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(dtSalReturnDetials.storetaxrate,"100"));

		}
		lr_stkid.setVisibility(View.VISIBLE);

		List<Object> priceList = getReturnHistoryPrice(dtSalReturnDetials, oldMoney, et_return_goods_price);
		// An empty stock id is filled with the product's default for this row's warehouse. It is
		// filled when the lookup answers, so a value typed before then is overwritten.
		if (StringUtil.isEmpty(dtSalReturnDetials.stkid)) {
			getProductsActionGetDefaultStkid("" + dtSalReturnDetials.prodId, dtSalReturnDetials.whid, new IGetDefultStkid() {
				@Override
				public void getStkid(String stkid) {
					et_stkidReturn.setText(stkid);
				}
			});
		}else {
			et_stkidReturn.setText(dtSalReturnDetials.stkid);
		}

		rl_stkid.setOnClickListener(v -> {
			// The flag is a one-element array so the permission and scanner callbacks can change
			// it. A new array is made on each click, so it only blocks repeat grants from the same
			// click. It is cleared when the scanner view closes.
			final int[] DLG_NEW_STKID = {0};//扫到新库存弹出框
			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.PermissionMangerListener() {
				@SuppressLint("NewApi")
				@Override
				public void onPermissionGranted(String[] grantedPermissions) {
					if (DLG_NEW_STKID[0] != 0) {
						return;
					} else {
						DLG_NEW_STKID[0] = 1;
					}

					MyBarcodeValue.openBarcodeView(mActivity, () -> {
						DLG_NEW_STKID[0] = 0;
					}, sCode -> {
						et_stkidReturn.setText(sCode);
					});
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		rl_oldMoney.setOnClickListener(v -> {
			// Tapping the old price copies it into the price field.
			et_return_goods_price.setText(oldMoney.getText().toString());
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		iv_waitlist.setOnClickListener(v -> {
			// A null list means no price history is available. The user gets a wait message and no
			// popup.
			if (priceList == null) {
				ToastUtil.showToast("正在获取价格列表，请稍后再试！");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			CommonUtil.hiddenInput(WarehouseEditAdddActivity.this, v);
			View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist, null);
			ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
			LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
			TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
			TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
			linearall.setVisibility(View.VISIBLE);
			//历史价格
			WarehousePriceAdapt pullDownAdapt = new WarehousePriceAdapt(WarehouseEditAdddActivity.this, priceList);
			menulist.setAdapter(pullDownAdapt);
			// The popup is as wide as the label row and the price field together, so it lines up
			// under both. The widths are read when the user clicks, after the dialog has been laid
			// out.
			final PopupWindow popupWindow = new PopupWindow(contentView, relative03.getWidth() + et_return_goods_price.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			//需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
			popupWindow.setAnimationStyle(R.style.PopupAnimationDown);
			popupWindow.update();
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);                 //这三句是一组的
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(et_return_goods_price, 0, 0);
			xiaoshoulishi.setOnClickListener(v1 -> {
				Intent intentCus = new Intent(WarehouseEditAdddActivity.this, MarketCatLieBiaoSearchActivity.class);
				intentCus.putExtra("keId", "");
				intentCus.putExtra("peiId", "" + dtSalReturnDetials.prodId);
				intentCus.putExtra("keName", "");
				startActivity(intentCus);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v1);
			});
			caigoulishi.setOnClickListener(v12 -> {
				Intent intenGeDianCai = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
				intenGeDianCai.putExtra("peiId", "" + dtSalReturnDetials.prodId);
				startActivity(intenGeDianCai);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v12);
			});
			menulist.setOnItemClickListener((parent, view, position, id) -> {
				// Every item is cast to ProductPriceInfo here. The purchase dialog checks the type
				// first instead.
				ProductPriceInfo priceInfo = (ProductPriceInfo) priceList.get(position);
				et_return_goods_price.setText(priceInfo.price);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		returnReasonId = dtSalReturnDetials.reason;
		tv_reason.setText(dtSalReturnDetials.reasonname);
		TextView tv_warehouse = (TextView) saleReturnGoods.findViewById(R.id.tv_warehouse);
		whidStr = dtSalReturnDetials.whid;
		tv_warehouse.setText(dtSalReturnDetials.storeName);
		ly_return_reason.setOnClickListener(v -> {
			CommonWarehouse.returnReason(type, WarehouseEditAdddActivity.this, mUser, new CommonWarehouse.IReturnReason() {
				@Override
				public void getReturnReason(BaseEntity baseEntity) {
					returnReasonId = baseEntity.id;
					tv_reason.setText(baseEntity.name);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		rl_warehouse.setOnClickListener(v -> {
			// Tapping the row does the same as tapping the warehouse name.
			tv_warehouse.performClick();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tv_warehouse.setOnClickListener(view -> {
			CommonWarehouse commonWarehouseModle = new CommonWarehouse(WarehouseEditAdddActivity.this);
			commonWarehouseModle.getAvailableStrores(2, mUser, new CommonWarehouse.IGetAvailableStrores() {
				@Override
				public void getAvalibleStrones(List<StockStoreBean> listDtoStoreIn, List<StockStoreBean> stockStoreOut, int code) {
					// In and out warehouses are merged into one list. This adds to the first list
					// passed in.
					listDtoStoreIn.addAll(stockStoreOut);
					CommonSelectedXListViewDialog selectedDialog = new CommonSelectedXListViewDialog(WarehouseEditAdddActivity.this, listDtoStoreIn);
					selectedDialog.title.setText("选择仓库");
					selectedDialog.showDialog(new CommonSelectedXListViewDialog.IGetSeleted() {
						@Override
						public void getSeleted(BaseEntity entityStorehouse) {
							whidStr = entityStorehouse.id;
							tv_warehouse.setText(entityStorehouse.name);
							//当选择了新的仓库 重新获取库存，没改仓库的时候获取外面传的
							getProductsActionGetDefaultStkid("" + dtSalReturnDetials.prodId, whidStr, new IGetDefultStkid() {
								@Override
								public void getStkid(String stkid) {
									et_stkidReturn.setText(stkid);
								}
							});
						}
					});
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		});

		Button bn_cancle = (Button) saleReturnGoods.findViewById(R.id.bn_cancle);
		Button bn_ok = (Button) saleReturnGoods.findViewById(R.id.bn_ok);
		bn_cancle.setOnClickListener(v -> {
			if (dialogReturn != null) {
				dialogReturn.dismiss();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		bn_ok.setOnClickListener(v -> {
			String qtyReturn = et_return_goods_count.getText().toString();
			String priceReturn = et_return_goods_price.getText().toString();
			// Quantity and price must both be greater than zero before anything is sent.
			if (MyIntegerUtils.parseDouble(qtyReturn) <= 0) {
				ToastUtil.showToast(getApplicationContext(), "退货数量不能小于等于0");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (MyIntegerUtils.parseDouble(priceReturn) <= 0) {
				ToastUtil.showToast(getApplicationContext(), "退货价格不能小于等于0");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if(StringUtil.isEmpty(returnReasonId)){
				ToastUtil.showToast(getApplicationContext(), "退货原因不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if(StringUtil.isEmpty(whidStr)){
				ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
				ToastUtil.showmToast(WarehouseEditAdddActivity.this,"税率不能大于100");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showLoadDialog();
			Map<String,Object> map=new HashMap<>();
			map.put("qty",qtyReturn);
			map.put("price",priceReturn);
			map.put("whid",whidStr);
			// "remark" is always sent empty, while the text from the remarks field goes under
			// "remarks".
			map.put("remark","");
			map.put("reason",returnReasonId);
			map.put("id",dtSalReturnDetials.id);
			map.put("mid",midStr);
			map.put("stkid",et_stkidReturn.getText().toString());
			map.put("remarks",et_remarks.getText().toString());
			// This converts the percentage back to a fraction before sending, so "13" is sent as
			// 0.13. The check above rejects anything over 100, but an empty field is not checked
			// here.
			map.put("storetaxrate", MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
			CommonWarehouse.editPurchaseDetial(4, WarehouseEditAdddActivity.this,mUser,map,new CommonWarehouse.IEditPurchaseDetial(){

				@Override
				public void getEditPurchaseDetial(String voucherno) {
					ToastUtil.showToast("正在申请商品退货，请稍后查看");
					// The chosen warehouse and reason are written back to the row so it matches
					// what was saved. The list is then reloaded before the dialog closes.
					dtSalReturnDetials.whid = whidStr;
					dtSalReturnDetials.reason = returnReasonId;
					recallRequest();
					dialogReturn.dismiss();
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		dialogReturn.show();

		// The window is sized after show(): it spans the full screen width and fills the height.
		Window dialogWindow = dialogReturn.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
		int width = CommonUtil.getScreenWidth(this);
		dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
		// The content view is attached after the window is sized. The purchase dialog attaches it
		// before show() instead.
		dialogReturn.setContentView(saleReturnGoods);

		dialogReturn.setCanceledOnTouchOutside(true);

	}

	/**
	 * 采购退货
	 */
	private void purReturnDialog(final DtPurPurchaseDetials dtPurPurchaseDetials) {
		// This local dialog hides the field of the same name. Its cancel and confirm handlers
		// close this dialog, never the one built by saleReturnGood.
		Dialog dialogReturn = new Dialog(this, R.style.Theme_Transparent);
		View saleReturnGoods = LayoutInflater.from(this).inflate(R.layout.dialog_u_producereturn, null);
		dialogReturn.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogReturn.setContentView(saleReturnGoods);
		RelativeLayout rl_return_reason = (RelativeLayout) saleReturnGoods.findViewById(R.id.rl_return_reason);
		RelativeLayout relative02 = (RelativeLayout) saleReturnGoods.findViewById(R.id.relative02);
		EditText et_numsEdit = (EditText) saleReturnGoods.findViewById(R.id.et_numsEdit);
		EditText et_moneyEdit = (EditText) saleReturnGoods.findViewById(R.id.et_moneyEdit);
		TextView tv_return_reason = (TextView) saleReturnGoods.findViewById(R.id.tv_return_reason);
		// The reason id is seeded from refdocid, not from a reason field.
		returnReasonId = dtPurPurchaseDetials.refdocid;
		tv_return_reason.setText(dtPurPurchaseDetials.reasonname);
		et_numsEdit.setText(dtPurPurchaseDetials.qty);
		et_moneyEdit.setText(dtPurPurchaseDetials.price);
		RelativeLayout relative03 = (RelativeLayout) saleReturnGoods.findViewById(R.id.relative03);
		RelativeLayout relative_remark = saleReturnGoods.findViewById(R.id.relative_remark);
		relative_remark.setVisibility(View.VISIBLE);
		EditText numsEditremark = (EditText) saleReturnGoods.findViewById(R.id.et_numsEdit_remark);
		TextView oldMoney = saleReturnGoods.findViewById(R.id.oldMoney);
		TextView tv_ok = (TextView) saleReturnGoods.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) saleReturnGoods.findViewById(com.mj_library.R.id.tv_cancle);
		numsEditremark.setText(dtPurPurchaseDetials.remarks);
		List<Object> priceList = getPurchaseHistoryPrice(dtPurPurchaseDetials, oldMoney, et_moneyEdit);
		// When the audit label reads "价审", the quantity is locked and only the price can be
		// changed.
		if(StringUtil.isSame(tv_shenHe.getText().toString(),"价审")){
			et_numsEdit.setEnabled(false);
		}
		RelativeLayout relative_Taxrate = saleReturnGoods.findViewById(R.id.relative_Taxrate);
		EditText numsEditTaxrate =  saleReturnGoods.findViewById(R.id.numsEditTaxrate);
		// The tax row's visibility and value are set only when the row has its own storetaxrate.
		// Otherwise both keep whatever the layout gives them.
		if (!StringUtil.isEmpty(dtPurPurchaseDetials.storetaxrate)){
			if( AppContext.getInstance().get("isTaxrate")!=null&&
					StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(),"1")){
				if(StringUtil.isSame(dtPurPurchase.taxtype,"*")||StringUtil.isSame(dtPurPurchase.taxtype,"+")){
					relative_Taxrate.setVisibility(View.VISIBLE);
				}else {
					relative_Taxrate.setVisibility(View.GONE);
				}
			}else {
				relative_Taxrate.setVisibility(View.GONE);
			}

			if (StringUtil.isEmpty(dtPurPurchaseDetials.storetaxrate)){
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate,"100"));
			}else {
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(dtPurPurchaseDetials.storetaxrate,"100"));

			}
		}


		// The price history row is hidden only when isSelectPurPrice is exactly "0". A missing
		// setting shows it.
		if (AppContext.getInstance().get("isSelectPurPrice") == null ||
				!StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0"))
			relative02.setVisibility(View.VISIBLE);
		else
			relative02.setVisibility(View.GONE);
		relative03.setOnClickListener(v -> {

			InputMethodManager imm = (InputMethodManager) WarehouseEditAdddActivity.this.getSystemService(WarehouseEditAdddActivity.this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist, null);
			ListView menulist = (ListView) contentView.findViewById(R.id.menulist);

			LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
			TextView xiaoshoulishi = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
			TextView caigoulishi = (TextView) contentView.findViewById(R.id.caigoulishi);
			linearall.setVisibility(View.VISIBLE);

			//历史价格
			PullDownAdapt pullDownAdapt = new PullDownAdapt(this, priceList);
			menulist.setAdapter(pullDownAdapt);


			final PopupWindow popupWindow = new PopupWindow(contentView, relative03.getWidth() + et_moneyEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

			//需要设置一下此参数，点击外边可消失
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

			popupWindow.setAnimationStyle(R.style.PopupAnimationDown);

			popupWindow.update();

			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setTouchable(true);                 //这三句是一组的
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(et_moneyEdit, 0, 0);

			xiaoshoulishi.setOnClickListener(v1 -> {
				Intent intentCus = new Intent(WarehouseEditAdddActivity.this, MarketCatLieBiaoSearchActivity.class);
				intentCus.putExtra("keId", "");
				intentCus.putExtra("peiId", dtPurPurchaseDetials.prodId);
				intentCus.putExtra("keName", "");
				startActivity(intentCus);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v1);
			});

			caigoulishi.setOnClickListener(v12 -> {
				Intent intenGeDianCai = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
				intenGeDianCai.putExtra("peiId", dtPurPurchaseDetials.prodId);
				startActivity(intenGeDianCai);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v12);

			});
			menulist.setOnItemClickListener((parent, view, position, id) -> {
				// Items that are not ProductPriceInfo only close the popup and leave the price as
				// it is.
				Object object = priceList.get(position);
				if (object instanceof ProductPriceInfo) {
					ProductPriceInfo priceInfo = (ProductPriceInfo) object;
					et_moneyEdit.setText(priceInfo.price);
				}
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);

			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});


		rl_return_reason.setOnClickListener(v -> {
			CommonWarehouse.returnReason(3, WarehouseEditAdddActivity.this, mUser, new CommonWarehouse.IReturnReason() {
				@Override
				public void getReturnReason(BaseEntity baseEntity) {
					returnReasonId = baseEntity.id;
					tv_return_reason.setText(baseEntity.name);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		tv_cancle.setOnClickListener(v -> {
			dialogReturn.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		tv_ok.setOnClickListener(v -> {
			String numsEdit = et_numsEdit.getText().toString();
			String moneyEdit = et_moneyEdit.getText().toString();
			if (StringUtil.isEmpty(numsEdit)) {
				ToastUtil.showToast(getApplicationContext(), "数量不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			if (StringUtil.isEmpty(moneyEdit)) {
				ToastUtil.showToast(getApplicationContext(), "价格不能为空");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// A zero price is refused only when isSelectPurPrice is "0". With any other setting a
			// zero price is sent. Empty text was already refused above.
			if (AppContext.getInstance().get("isSelectPurPrice") != null
					&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
				if (MyIntegerUtils.parseDouble(moneyEdit) == 0) {
					ToastUtil.showToast(getApplicationContext(), "退货价格不能为0，请重新输入");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
			}
			if(MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString())>100){
				ToastUtil.showmToast(WarehouseEditAdddActivity.this,"税率不能大于100");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			showLoadDialog();
			Map<String, Object> params = new HashMap<>();
			params.put("qty", numsEdit);
			params.put("price", moneyEdit);
			params.put("reason", returnReasonId);
			params.put("detailRemarks", numsEditremark.getText().toString());
			params.put("id", dtPurPurchaseDetials.id);
			params.put("mid", midStr);
			params.put("storetaxrate",MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(),"100"));
			CommonWarehouse.editPurchaseDetial(5, this, mUser, params, new CommonWarehouse.IEditPurchaseDetial() {
				@Override
				public void getEditPurchaseDetial(String voucherno) {

					Spannable spannable = new SpannableString(dtPurPurchaseDetials.prodFullname + "退货已申请");
					// Colouring runs from the start up to four characters before the end. For
					// example, with a 3-character name the text is 8 characters long and
					// characters 0 to 3 are coloured.
					spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F75251")), 0, spannable.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					DialogPromptManager.showDlgNotification(WarehouseEditAdddActivity.this, DialogPromptManager.DLG_NOTIFICATION, spannable);
					// The dialog stays open for 3000 ms so the notice can be read. onResume is
					// then called directly to reload the screen.
					baseHandler.postDelayed(() -> {
						dialogReturn.dismiss();
						onResume();
						handler.removeCallbacks(null);
					}, 3000);
				}
			});
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		dialogReturn.show();
		Window dialogWindow = dialogReturn.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);  //添加动画
		int width = CommonUtil.getScreenWidth(this);
		dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
		dialogReturn.setCanceledOnTouchOutside(true);
	}

}
