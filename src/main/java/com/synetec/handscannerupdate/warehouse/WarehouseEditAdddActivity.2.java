package com.synetec.handscannerupdate.warehouse;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtVendor;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This screen edits one warehouse bill, which may be a purchase, a sale return or a purchase
 * return. It handles scanning, manual adding, auditing, printing and sharing.
 */
public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ImageView ivBackBtn, ivMoreBtn, ivPhoneBtn; //返回 更多 电话
	String tel; //电话
	public String storeIdStr; //仓库id
	public DtPurPurchase dtPurPurchase; //采购数据
	DtSaleReturn dtSaleReturn; //销售退货数据
	DtVendor dtVendor; //供应商
	RelativeLayout rlLoad, rlClick; //加载 刷新数据
	LinearLayout relative02;
	TextView danHaoinfo; //单号信息
	ImageView ivKaisuo; //开锁
	private String billId;
	private String docno; //单号
	public TextView tv_shenHe;
	private String btnqtyAudit;
	TextView tvDianming; //供应商名称
	public int type = 0; //1是采购 2是销售退货 3是采购退货
	String barCodeStr;
	public static WarehouseEditAdddActivity activity;
	EditText et_huoJia;
	EditText et_stkidReturn;
	List<Object> mList;
	String midStr;
	String taxrate = "";



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case com.mj_library.R.id.ivBackBtn:// 返回
				// The print helper gets this context and tears down its dialog handling before the
				// screen closes. The caller always receives RESULT_OK on back.
				BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
				BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
				setResult(RESULT_OK);
				finish();
				break;
			
			case R.id.rl_huoJia:
				final int[] sucessTP = {0};
				String[] prems2 = {"android.permission.CAMERA"};
				PermissionManger.checkPermission(this.mActivity, "", prems2, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						// The listener is guarded with a one-element array counter, because an
						// anonymous class can only capture effectively final locals. Only the
						// first onHasPermission call opens the scanner, even if the listener is
						// invoked again.
						sucessTP[0] = sucessTP[0] + 1;
						if (sucessTP[0] == 1) {
							Intent openCameraIntent = new Intent(WarehouseEditAdddActivity.this, MipcaActivityCapture.class);
							openCameraIntent.putExtra("morevalue", 1);
							startActivityForResult(openCameraIntent, 101);
						}
					}
				});
				break;
			case R.id.rl_zhuanfa: //转发
				// Forwarding needs a saved bill. Returns explain why with a toast, while purchases
				// return silently.
				if (StringUtil.isEmpty(midStr)) {
					if (type == 2 || type == 3) {
						ToastUtil.showToast(activity, "还没有退货单");
					}
					return;
				}
				morePopuWindow(view);
				break;
			case R.id.saomatianjia: //扫码添加
				final int[] sucessTT = {0};
				String[] prems3 = {"android.permission.CAMERA"};
				PermissionManger.checkPermission(this.mActivity, "", prems3, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						// The same first-call-only guard applies here, so a single permission
						// grant starts at most one scan for request 99.
						sucessTT[0] = sucessTT[0] + 1;
						if (sucessTT[0] == 1) {
							Intent openCameraIntent = new Intent(WarehouseEditAdddActivity.this, MipcaActivityCapture.class);
							openCameraIntent.putExtra("ignorecomparenum", 1);
							startActivityForResult(openCameraIntent, 99);
						}
					}
				});
				break;
			
			
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
			case R.id.cangSelece: //仓库
				CommonWarehouse commonWarehouse = new CommonWarehouse(this);
				// Types 1, 2 and 3 map to the same store type; any other type asks for store type
				// 0.
				int storeType = type == 1 ? 1 : (type == 2?2:(type == 3?3:0));
				showLoadDialog();
				commonWarehouse.getAvailableStrores(storeType, mUser, new BaseResult() {


					@Override
					public void sucess(Object value) {
						dismissLoadDialog();
						ArrayList list = (ArrayList) value;
						SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(WarehouseEditAdddActivity.this, 10, list, new SelectPicPopupWindow03.ClickInemListener() {

							@Override
							public void result(Object value) {
								DtProducts dtProducts = (DtProducts) value;
								ivKaisuo.setImageResource(R.mipmap.suo);
								// Picking a store shows the lock icon and replaces storeIdStr with
								// the chosen id.
								storeIdStr = dtProducts.id; //仓库id

							}
						});
						menuWindow.showAtLocation(findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}

					@Override
					public void failue() {
						dismissLoadDialog();
					}
				});
				break;

			case R.id.ivMoreBtn: //更多
				DialogUtil.showMoreMenuPopupw1(mActivity,ivMoreBtn, view1 -> ComMethodHelper.openVisitLogListActivity(mActivity,billId,docno));
				break;
			
			
			
			
			case R.id.tv_click: //审核等
				// Audit actions need a generated bill number.
				if (StringUtil.isEmpty(midStr)) {
					ToastUtil.showToast(activity, "单号暂未生成");
					break;
				}
				if (StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
					// 已送审时不处理
				} else if (StringUtil.isSame(tv_shenHe.getText().toString(), "送审")) {
					setAduitClick();
				} else if (tv_shenHe != null && StringUtil.isSame(tv_shenHe.getText().toString(), "审核")) {
					// The button labelled "确定" is the dialog's cancel button and is the one that
					// runs the audit; the confirm button, labelled "取消", only dismisses. Swapping
					// the listeners would invert what the user sees.
					SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
					sDialog.setTitleText("是否需要审核当前单据?")
							.setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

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
				} else {
					setAduitClick();
				}
				break;
			case R.id.ivPhoneBtn:// 拨打电话
				final int[] sucessT = {0}; //获取拨打电话权限
				String[] prems = {"android.permission.CALL_PHONE"};
				PermissionManger.checkPermission(this, "", prems, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String permissionType) {
						// The same first-call-only guard applies here, so at most one call is
						// placed per tap, and only when tel is not empty.
						sucessT[0] = sucessT[0] + 1;
						if (sucessT[0] == 1) {
							if (!StringUtil.isEmpty(tel)) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
								startActivity(intent);
							}
						}
					}
				});
				break;
			case R.id.shougongAdd: //手工
				if (dtPurPurchase != null) { //价审不能编辑
					// auditstate 2 means the bill is in price audit, so neither manual adding nor
					// header editing is allowed.
					if (StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
						ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
						return;
					}
				}
				// The current item list is shared only when it is not empty. Otherwise any value
				// already stored under "selectObject" stays.
				if (mList != null && mList.size() > 0) {
					AppContext.getInstance().put("selectObject", mList);
				}

				Intent intent1 = new Intent(this, MarketCatShouGongActivity.class); //手工添加
				intent1.putExtra("mid", midStr); //传递的自增id
				if (type == 1) { //采购
					// pag_in tells the manual-add screen the bill kind: 2 for purchase, 4 for sale
					// return, 5 for purchase return.
					intent1.putExtra("pag_in", 2);
					if (dtPurPurchase != null) {
						AppContext.getInstance().put("taxtypePurchase", dtPurPurchase.taxtype);
					} else {
						Serializable serializable = getIntent().getSerializableExtra("map");
						// The tax type is taken from the search map only for a new bill without a
						// loaded purchase record.
						if (null != serializable && StringUtil.isEmpty(midStr)) {
							@SuppressWarnings("unchecked")
							Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
							for (Integer i : map.keySet()) {
								SaveSearchModel searchModel = map.get(i);
								if (StringUtil.isSame(searchModel.pag, "billingtype")) {
									AppContext.getInstance().put("taxtypePurchase", searchModel.keyStr);
								}
							}
						}
					}
				} else if (type == 2) { //销售退货2
					intent1.putExtra("pag_in", 4);
					if (StringUtil.isEmpty(midStr)) {
						intent1.putExtra("dtSaleReturn", dtSaleReturn);
					} else {
						if (dtSaleReturn != null) {
							intent1.putExtra("dtSaleReturn", dtSaleReturn);
							AppContext.getInstance().put("customerid", dtSaleReturn.customerId);
						}
					}
					intent1.putExtra("btnqtyAudit", btnqtyAudit);
				} else if (type == 3) { //采购退货3
					intent1.putExtra("pag_in", 5);
					if (dtPurPurchase != null) {
						AppContext.getInstance().put("taxtypePurchase", dtPurPurchase.taxtype);
					} else {
						Serializable serializable = getIntent().getSerializableExtra("map");
						if (null != serializable && StringUtil.isEmpty(midStr)) {
							@SuppressWarnings("unchecked")
							Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
							for (Integer i : map.keySet()) {
								SaveSearchModel searchModel = map.get(i);
								if (StringUtil.isSame(searchModel.pag, "billingtype")) {
									AppContext.getInstance().put("taxtypePurchase", searchModel.keyStr);
								}
							}
						}
					}
					if (dtVendor != null)
						intent1.putExtra("dtVendor", dtVendor);
					if (dtPurPurchase != null)
						intent1.putExtra("returntype", dtPurPurchase.returntype); //退货类型
				}

				// The search map and the vendor limit flag are forwarded whenever this screen was
				// opened with a map.
				if (getIntent().hasExtra("map")) {
					intent1.putExtra("map", getIntent().getSerializableExtra("map"));
					intent1.putExtra("PurOrderLimitVendor", getIntent().getStringExtra("PurOrderLimitVendor"));
				}
				startActivity(intent1);
				break;


			case R.id.ly_bottom:
			case R.id.relative:
				if (relative02.getVisibility() == View.VISIBLE) {
					relative02.setVisibility(View.GONE);
				} else {
					relative02.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.tv_print: //打印
				if (type == 1) {
					BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(WarehouseEditAdddActivity.this, null, 1, StringUtil.parseEmpty(midStr), dtPurPurchase != null ? dtPurPurchase.docNo : "", "");
				} else if (type == 2) {
					// A sale return is printed only after its data is fetched, and only once the
					// bill exists.
					if (!StringUtil.isEmpty(midStr)) {
						getReturnDatas();
					}
				} else if (type == 3) {
					BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(WarehouseEditAdddActivity.this, null, 2, StringUtil.parseEmpty(midStr), dtPurPurchase != null ? dtPurPurchase.docNo : "", "");
				}
				break;
			case R.id.bianji: //编辑
				if (dtPurPurchase != null) { //价审不能编辑
					if (StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
						ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
						return;
					}
				}
				// Header editing needs an existing bill.
				if (StringUtil.isEmpty(midStr)) {
					return;
				}
				Intent intent = new Intent(this, ProduceEditHead.class);
				if (type == 1 || type == 3) {
					intent.putExtra("dtPurPurchase", dtPurPurchase);
				} else if (type == 2) {
					intent.putExtra("salereturn", dtSaleReturn);
				}
				intent.putExtra("type", type);
				startActivityForResult(intent, 100); //编辑
				break;
			
			case R.id.tvShareBtn: //分享
				// With both billId and docno set, only returns share, using the loaded record's
				// own id. Otherwise billId and docno are shared as they are.
				if (!TextUtils.isEmpty(billId) && !TextUtils.isEmpty(docno)) {
					if (type == 2) {
						if (dtSaleReturn == null)
							return;
						ComMethodHelper.showShareDocnoDialog(mActivity,mUser,String.valueOf(dtSaleReturn.id),dtSaleReturn != null ? dtSaleReturn.docNo : "");
					} else if (type == 3) {
						if (dtPurPurchase == null)
							return;
						ComMethodHelper.getShareInfoAndShareFriend(mActivity,mUser,dtPurPurchase.id,dtPurPurchase.docNo);
					}
				} else {
					ComMethodHelper.getShareInfoAndShareFriend(mActivity,mUser,billId,docno);
				}
				break;

			default:
				break;

		}
	}


	/**
	 * Description:编辑返回及扫码获得的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String produceWidStr;
		String refDocno;
		String refBillType;
		String refiOrder;
		if (requestCode == 100 && resultCode == RESULT_OK) { //编辑
			// After a header edit, RESULT_OK is passed on to this screen's caller and the bill is
			// reloaded.
			setResult(RESULT_OK);
			showLoadDialog();
			onRefresh();
		} else if (requestCode == 99 && resultCode == RESULT_OK) {
			barCodeStr = data.getStringExtra("productId");
			String originalCode =data. getStringExtra("originalCode");
			if (!StringUtil.isEmpty(barCodeStr)) {
				// For purchase returns, the "已送审" label alone blocks adding by scan.
				if (type == 3 && StringUtil.isSame(tv_shenHe.getText().toString(), "已送审")) {
					ToastUtil.showToast("该单已审核或不在新增状态,不能扫码添加！");
					return;
				}
				// Scanning items in is allowed only while both state and auditstate are "0". Any
				// other value, including null, blocks it.
				if (dtPurPurchase != null && !(StringUtil.isSame(dtPurPurchase.state, "0") && StringUtil.isSame(dtPurPurchase.auditstate, "0"))) {
					ToastUtil.showToast("该单已在数审状态，不能扫码添加！");
					return;
				}
				// A plain scan carries no production or reference document, so those values are
				// sent empty.
				produceWidStr = "";
				refDocno = "";
				refBillType = "";
				refiOrder = "";
				scanProductForOrder(barCodeStr, produceWidStr, refDocno, refBillType, refiOrder, originalCode,"");
			} else {
				Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 199 && resultCode == RESULT_OK) {
			// The field is cleared before the result is read, so an empty scan leaves it blank
			// instead of keeping the previous code.
			et_stkidReturn.setText("");
			String case2 = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(case2)) {
				if (et_stkidReturn != null) {
					// Shelf QR links carry the store in x= and the shelf code in c=. For example,
					// "...?a=hj&x=12&c=A01&y=1" gives store "12" and code "A01". A code from
					// another store is rejected and leaves the field empty.
					if(case2.toLowerCase().contains("http") && case2.toLowerCase().contains("a=hj")){
						String xpartscompanyid = case2.substring(case2.indexOf("x=")+2);
						if (xpartscompanyid.indexOf("&") > 0) {
							xpartscompanyid = xpartscompanyid.substring(0, xpartscompanyid.indexOf("&"));
						}
						if (!StringUtil.isSame(xpartscompanyid, mUser.xpartscompanyid)) {
							ToastUtil.showToast("非本门店货架");
							return;
						}
						case2 = case2.substring(case2.indexOf("c=")+2);
						if (case2.indexOf("&") > 0) {
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}else if(case2.contains("http://ac.shortlink.example/q/?")){
						case2 = case2.substring(case2.indexOf("p=")+2);//把前面的字段都去掉
						if(case2.contains("&")){
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}
					et_stkidReturn.setText(case2);
				}
			}
		} else if (requestCode == 101 && resultCode == RESULT_OK) {
			String case2 = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(case2)) {
				if (et_huoJia != null) {
					// This is the same shelf-link parsing as request 199, but no store check is
					// made for this field.
					if(case2.toLowerCase().contains("http") && case2.toLowerCase().contains("a=hj")){
						String xpartscompanyid = case2.substring(case2.indexOf("x=")+2);
						if (xpartscompanyid.indexOf("&") > 0) {
							xpartscompanyid = xpartscompanyid.substring(0, xpartscompanyid.indexOf("&"));
						}
						case2 = case2.substring(case2.indexOf("c=")+2);
						if (case2.indexOf("&") > 0) {
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}else if(case2.contains("http://ac.shortlink.example/q/?")){
						case2 = case2.substring(case2.indexOf("p=")+2);//把前面的字段都去掉
						if(case2.contains("&")){
							case2 = case2.substring(0, case2.indexOf("&"));
						}
					}
					et_huoJia.setText(case2);
				}
			}
		}
	}


	private void setDefaultValue() {
		Serializable serializable = getIntent().getSerializableExtra("map");
		// Defaults from the search map are applied only while no bill id exists, that is, on a new
		// bill.
		if (null != serializable && StringUtil.isEmpty(midStr)) {
			@SuppressWarnings("unchecked")
			Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) serializable;
			for (Integer i : map.keySet()) {
				SaveSearchModel searchModel = map.get(i);
				if (StringUtil.isSame(searchModel.pag, "supply")) {
					tvDianming.setText(StringUtil.ifNull(searchModel.nameStr));
					AppContext.getInstance().put("mainVendorId", searchModel.keyStr);
				} else if (StringUtil.isSame(searchModel.pag, "inWhidType")) {
					AppContext.getInstance().put("intype", searchModel.keyStr);
				} else if (StringUtil.isSame(searchModel.pag, "taxrate")) {
					// The tax rate arrives as a percentage: "13" becomes "0.13" in this.taxrate,
					// and an empty value becomes "0". AppContext receives the raw percentage, not
					// the fraction.
					String taxrate = StringUtil.isEmpty(searchModel.nameStr)?"0":searchModel.nameStr;
					if (StringUtil.isEmpty(this.midStr)) {
						this.taxrate = MyDoubleUtils.divDouble(taxrate,"100");
					}
					AppContext.getInstance().put("taxrate",taxrate);
				}
				danHaoinfo.setText("暂无单号，添加配件后自动生成!");
			}
		}
	}
	
	
	/**
	 * Description:页面暂停时注销扫码广播并清除蓝牙扫码数据
	 */
	@Override
	protected void onPause() {
		// The scan broadcast is unregistered and Bluetooth scanner data is cleared, so scans do
		// not reach this screen while it is paused.
		super.onPause();
		Common.getInstance(this).unRegisterScanBroadCast2();
		BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
	}

}
