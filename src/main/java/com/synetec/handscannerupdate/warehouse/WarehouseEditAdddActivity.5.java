package com.synetec.handscannerupdate.warehouse;
import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.synetec.handscanner.zxing.MipcaActivityCapture;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.WarehousePriceAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseEditAdddActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		IXListViewListener {

	public int type = 0;
	public TextView tv_shenHe;
	String midStr, whidStr = "", can_edit_stkid = "";
	String intype = "";
	String taxrate = "";
	Dialog dialogHandle;
	EditText et_huoJia;
	LinearLayout relative02;
	List<Object> mList;
	public DtPurPurchase dtPurPurchase;
	DtSaleReturn dtSaleReturn;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (dtPurPurchase != null) {
			// Once the button reads "审核", a purchase order in state 1 or 2 is read-only; this
			// check runs before the per-type branches, so it applies to every type.
			if (StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
					&& (StringUtil.isSame(dtPurPurchase.state, "1") || StringUtil.isSame(dtPurPurchase.state, "2"))) {
				ToastUtil.showToast(getApplicationContext(), "价审不能修改数据");
				// Every early return records the click with SensorsDataAutoTrackHelper itself,
				// because the call at the end of the method is never reached on those paths.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
		} else {
			if (dtSaleReturn != null && StringUtil.isSame(tv_shenHe.getText().toString(), "审核")
					&& (StringUtil.isSame(dtSaleReturn.state, "1") || StringUtil.isSame(dtSaleReturn.state, "2"))) {
				ToastUtil.showToast(getApplicationContext(), "价审不能修改数据");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
		}

		// type 2 rows are sale-return details, while types 1 and 3 are purchase details; the cast
		// fails if mList holds the other kind.
		if (type == 2) {
			// The list reports positions one higher than the mList index, so row n reads mList[n -
			// 1]; the same offset is used for every type.
			DtSalReturnDetials currentDtReturnDetials = (DtSalReturnDetials) mList.get(position - 1);
			saleReturnGood(currentDtReturnDetials);
		} else if (type == 1) {
			// An auditstate of 2 blocks the edit dialog for types 1 and 3 even when the state
			// check above passed.
			if (dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
				ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
			final DtPurPurchaseDetials currentDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(position - 1);

			dialogHandle = new Dialog(this, R.style.Theme_Transparent);
			LayoutInflater factory = LayoutInflater.from(this);
			final View textEntryView = factory.inflate(R.layout.dialog_u_producereturn1, null);
			dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogHandle.setContentView(textEntryView);
			onClickListener1(currentDtPurPurchaseDetials, textEntryView, position - 1, dialogHandle);
			dialogHandle.setCanceledOnTouchOutside(true);
			dialogHandle.show();
			final Window dialogWindow = dialogHandle.getWindow();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
			// The dialog is as wide as the screen and as tall as its parent.
			dialogWindow.setLayout(CommonUtil.getScreenWidth(this), LayoutParams.MATCH_PARENT);
			dialogHandle.setCanceledOnTouchOutside(true);
			dialogHandle.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
		} else if (type == 3) {
			if (dtPurPurchase != null && StringUtil.parseDouble(dtPurPurchase.auditstate) == 2) {
				ToastUtil.showToast(getApplicationContext(), "价审不能编辑");
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
			}
			final DtPurPurchaseDetials currentDtPurPurchaseDetials = (DtPurPurchaseDetials) mList.get(position - 1);
			purReturnDialog(currentDtPurPurchaseDetials);

		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Loads the available warehouses and, on pick, stores the id in whidStr and shows the name;
	 * tv_ok later rejects an empty whidStr.
	 */
	private void showWarehouse(final TextView tv_canku) {
		showLoadDialog();
		new CommonWarehouse(WarehouseEditAdddActivity.this).getAvailableStrores(1, mUser, new BaseResult() {

			@Override
			public void sucess(Object object) {
				dismissLoadDialog();
				ArrayList<DtProducts> mList = (ArrayList<DtProducts>) object;
				DialogUtil.initDialog(WarehouseEditAdddActivity.this, mList, 0, new BaseResult() {

					@Override
					public void sucess(Object object) {
						DtProducts dt = (DtProducts) object;
						whidStr = dt.id;
						tv_canku.setText(dt.name);
					}

					@Override
					public void failue() {
					}

				});
			}

			@Override
			public void failue() {
			}
		});
	}

	/**
	 * This field is shared by every edit dialog and is replaced each time one opens; the price
	 * popup indexes it by the clicked position, so it must stay in step with the adapter built
	 * from it.
	 */
	List<Object> productPriceInfo = null;

	/**
	 * Fills the edit dialog for one detail row and wires its buttons; position is already the
	 * mList index.
	 */
	public void onClickListener1(final DtPurPurchaseDetials currentviewPosition, final View viewXiuGaiShuLiang,
			final int position, final Dialog dialog) {
		final EditText et_numsEdit = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_numsEdit);
		et_numsEdit.setText(currentviewPosition.qty);
		final EditText et_moneyEdit = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_moneyEdit);

		if (type == 2) {
			et_moneyEdit.setText(currentviewPosition.custprice);
		} else {
			et_moneyEdit.setText(currentviewPosition.price);
		}

		et_huoJia = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_huoJia);
		et_huoJia.setText(currentviewPosition.stkid);
		RelativeLayout relative_huoJia = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative03);
		RelativeLayout relative02 = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative02);
		RelativeLayout rl_tuiHuoPopup = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_tuiHuoPopup);
		final ImageView img_xiaLaImage = (ImageView) viewXiuGaiShuLiang.findViewById(R.id.img_xiaLaImage);
		RelativeLayout rl_huoJia = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_huoJia);
		rl_huoJia.setOnClickListener(this);
		if (StringUtil.isSame(can_edit_stkid, "0")) {
			et_huoJia.setEnabled(false);
			rl_huoJia.setEnabled(false);
			et_huoJia.setBackgroundDrawable(getResources().getDrawable(R.drawable.editextshape02_hui));
		}
		if (StringUtil.isSame(tv_shenHe.getText().toString(), "价审")) {
			et_numsEdit.setEnabled(false);
		}
		RelativeLayout rl_gongZuoQu = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.rl_gongZuoQu);
		final TextView oldMoney = (TextView) viewXiuGaiShuLiang.findViewById(R.id.oldMoney);
		TextView oldMoney1 = (TextView) viewXiuGaiShuLiang.findViewById(R.id.oldMoney1);
		RelativeLayout relative08 = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative08);
		final EditText et_remarks = (EditText) viewXiuGaiShuLiang.findViewById(R.id.et_remarks);
		if (type == 1) {
			oldMoney1.setText("上次进价:");
		} else if (type == 2) {
			relative08.setVisibility(View.VISIBLE);
			oldMoney1.setText("退货价:");
			getProductsActionGetDefaultStkid(currentviewPosition.prodId, currentviewPosition.whid,
					new IGetDefultStkid() {

						@Override
						public void getStkid(String stkid) {
							et_huoJia.setText(stkid);
						}
					});
		}
		RelativeLayout relative_Taxrate = (RelativeLayout) viewXiuGaiShuLiang.findViewById(R.id.relative_Taxrate);
		final EditText numsEditTaxrate = (EditText) viewXiuGaiShuLiang.findViewById(R.id.numsEditTaxrate);
		if (!StringUtil.isEmpty(currentviewPosition.storetaxrate)) {
			// 税率打开时才显示
			if (AppContext.getInstance().get("isTaxrate") != null
					&& StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")) {
				// When dtSaleReturn is null, dtPurPurchase must be non-null here, or reading
				// taxtype fails. The rate row shows only for tax types "*" and "+".
				if (dtSaleReturn != null ? (StringUtil.isSame(dtSaleReturn.taxtype, "*")
						|| StringUtil.isSame(dtSaleReturn.taxtype, "+"))
						: (StringUtil.isSame(dtPurPurchase.taxtype, "*") || StringUtil.isSame(dtPurPurchase.taxtype,
								"+"))) {
					relative_Taxrate.setVisibility(View.VISIBLE);
				} else {
					relative_Taxrate.setVisibility(View.GONE);
				}
			} else {
				relative_Taxrate.setVisibility(View.GONE);
			}
			if (StringUtil.isEmpty(currentviewPosition.storetaxrate)) {
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
			} else {
				// Rates are stored as fractions and shown as percentages, e.g. 0.13 is shown as
				// 13; tv_ok divides by 100 again before saving.
				numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(currentviewPosition.storetaxrate, "100"));
			}
		}

		// whidStr is reset to this row's warehouse on every open, so a warehouse picked for an
		// earlier row does not carry over.
		whidStr = currentviewPosition.whid;
		final TextView tv_canku = (TextView) viewXiuGaiShuLiang.findViewById(R.id.tv_canku);
		tv_canku.setText(currentviewPosition.storeName);
		TextView tv_ok = (TextView) viewXiuGaiShuLiang.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) viewXiuGaiShuLiang.findViewById(com.mj_library.R.id.tv_cancle);
		// With isSelectPurPrice "0" the price-selection row is hidden, and tv_ok then rejects only
		// a zero price rather than any price at or below zero.
		if (AppContext.getInstance().get("isSelectPurPrice") != null
				&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
			relative02.setVisibility(View.GONE);
		} else {
			relative02.setVisibility(View.VISIBLE);
		}

		rl_huoJia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A one-element array lets the anonymous callback change the counter; isFirst is
				// cleared after the first grant.
				int[] button = { 0 };
				PermissionManger.checkPermission(mActivity, "", new String[] { Manifest.permission.CAMERA },
						new PermissionManger.PermissionCheckCallBack() {
					@Override
					public void onHasPermission() {
						boolean isFirst = (Boolean) AppContext.getInstance().get("isFirst", true);
						if (isFirst) {
							// The first grant goes to display3(); later grants open the scanner
							// directly.
							display3();
						} else {
							Intent intent = new Intent(getApplicationContext(), MipcaActivityCapture.class);
							intent.putExtra("isHuoJia", "1");
							// Request code 1324 marks the result as a shelf scan, and the
							// "isHuoJia" extra flags the capture screen for it.
							startActivityForResult(intent, 1324);
						}
						if (button[0]==0){
							button[0]++;
							AppContext.getInstance().put("isFirst",false);
						}

					}

					@Override
					public void onUserHasAlreadyTurnedDown(String... permission) {
						display1();
					}

					@Override
					public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
						display1();
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		CommonWarehouse warehouse = new CommonWarehouse(WarehouseEditAdddActivity.this);
		if (type == 1) {
			productPriceInfo = getPurchaseHistoryPrice(currentviewPosition, oldMoney, et_moneyEdit);
			String isEditTranPriceAndQty = "";
			if (AppContext.getInstance().get("isEditTranPriceAndQty") != null) {
				isEditTranPriceAndQty = AppContext.getInstance().get("isEditTranPriceAndQty").toString();
			}
			// With isEditTranPriceAndQty "0" on an intype "3" document, quantity, price, the shelf
			// row and the price dropdown are all locked.
			if (StringUtil.isSame(isEditTranPriceAndQty, "0") && StringUtil.isSame(intype, "3")) {
				et_numsEdit.setEnabled(false);
				et_numsEdit.setBackgroundResource(R.color.color_kuandivider);
				et_moneyEdit.setEnabled(false);
				et_moneyEdit.setBackgroundResource(R.color.color_kuandivider);
				relative_huoJia.setEnabled(false);
				img_xiaLaImage.setEnabled(false);
			} else {
				et_numsEdit.setEnabled(true);
				et_numsEdit.setBackgroundResource(R.drawable.editextshape02);
				et_moneyEdit.setEnabled(true);
				et_moneyEdit.setBackgroundResource(R.drawable.editextshape02);
				relative_huoJia.setEnabled(true);
				img_xiaLaImage.setEnabled(true);

				if (dtPurPurchase != null) {
					// 状态为0（新单据）并且审核状体为0（未审核）时可重复修改
					if (StringUtil.isSame(dtPurPurchase.state, "0") && StringUtil.isSame(dtPurPurchase.auditstate, "0")) {
						et_numsEdit.setEnabled(true);
						et_numsEdit.setBackgroundResource(R.drawable.editextshape02);
					} else {
						et_numsEdit.setEnabled(false);
						et_numsEdit.setBackgroundResource(R.color.color_kuandivider);
					}
					// Price stays editable one audit step longer than quantity: state 0 with
					// auditstate 0 or 1.
					if (StringUtil.isSame(dtPurPurchase.state, "0")
							&& (StringUtil.isSame(dtPurPurchase.auditstate, "0") || StringUtil.isSame(
									dtPurPurchase.auditstate, "1"))) {
						et_moneyEdit.setEnabled(true);
						et_moneyEdit.setBackgroundResource(R.drawable.editextshape02);
					} else {
						et_moneyEdit.setEnabled(false);
						et_moneyEdit.setBackgroundResource(R.color.color_kuandivider);
					}
				}
			}
		} else if (type == 2) {
			DtSalReturnDetials str = new DtSalReturnDetials();
			str.prodId = MyIntegerUtils.parseInt(currentviewPosition.prodId);
			str.whid = currentviewPosition.whid;
			productPriceInfo = getReturnHistoryPrice(str, oldMoney, et_moneyEdit);
		}

		// A null result becomes an empty list, so the adapter and the item lookup in the price
		// popup never see null.
		if (productPriceInfo == null) {
			productPriceInfo = new ArrayList<Object>();
		}

		img_xiaLaImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				CommonUtil.hiddenInput(WarehouseEditAdddActivity.this, v);
				View contentView = LayoutInflater.from(WarehouseEditAdddActivity.this).inflate(R.layout.pop_menulist,
						null);
				final ListView menulist = (ListView) contentView.findViewById(R.id.menulist);
				LinearLayout linearall = (LinearLayout) contentView.findViewById(R.id.linearall);
				TextView xiaoshouText = (TextView) contentView.findViewById(R.id.xiaoshoulishi);
				TextView caigouText = (TextView) contentView.findViewById(R.id.caigoulishi);
				linearall.setVisibility(View.VISIBLE);

				WarehousePriceAdapt adapt = new WarehousePriceAdapt(WarehouseEditAdddActivity.this, productPriceInfo);
				menulist.setAdapter(adapt);
				// The widths are read at click time, after layout, so the popup spans the shelf
				// row plus the price field.
				int lin_width = relative_huoJia.getWidth() + et_moneyEdit.getWidth();
				final PopupWindow popupWindow = new PopupWindow(contentView,

				lin_width,

				LayoutParams.WRAP_CONTENT);
				// A background drawable is needed for setOutsideTouchable to dismiss the popup on
				// older Android versions; a transparent one keeps it invisible.
				popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
				popupWindow.setAnimationStyle(R.style.PopupAnimationDown);
				popupWindow.update();
				popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(true);

				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(et_moneyEdit, 0, 0);// 显示位置

				// 跳转销售、采购历史
				xiaoshouText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 销售历史
						Intent intent = new Intent(WarehouseEditAdddActivity.this,
								MarketCatLieBiaoSearchActivity.class);
						intent.putExtra("keId", "");
						intent.putExtra("peiId", currentviewPosition.prodId);
						intent.putExtra("keName", "");
						startActivity(intent);
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				caigouText.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 采购历史

						Intent intent = new Intent(WarehouseEditAdddActivity.this, MarketCatCaiSearchActivity.class);
						intent.putExtra("peiId", currentviewPosition.prodId);
						startActivity(intent);
						popupWindow.dismiss();

						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				menulist.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Picking a history entry only fills the price field; nothing is saved
						// until tv_ok.
						et_moneyEdit.setText(((ProductPriceInfo) productPriceInfo.get(position)).price);
						popupWindow.dismiss();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_canku.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWarehouse(tv_canku);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		rl_tuiHuoPopup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showWarehouse(tv_canku);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String qty = et_numsEdit.getText().toString();
				String price = et_moneyEdit.getText().toString();
				String stkid = et_huoJia.getText().toString();
				// Quantity must be above zero, e.g. "0" or "-1" is refused.
				if (MyIntegerUtils.parseDouble(qty) <= 0) {
					ToastUtil.showToast(getApplicationContext(), "数量不能小于等于0");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// With isSelectPurPrice "0" a price of -5 passes and only 0 is refused; otherwise
				// any price at or below 0 is refused.
				if (AppContext.getInstance().get("isSelectPurPrice") != null
						&& StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
					if (MyIntegerUtils.parseDouble(price) == 0) {
						ToastUtil.showToast(getApplicationContext(), "入库价格不能为0，请重新输入");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				} else {
					if (MyIntegerUtils.parseDouble(price) <= 0) {
						ToastUtil.showToast(getApplicationContext(), "价格不能小于等于0");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				if (StringUtil.isEmpty(whidStr)) {
					ToastUtil.showToast(getApplicationContext(), "仓库不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The rate is entered as a percentage, so 100 is the largest value allowed.
				if (MyIntegerUtils.parseDouble(numsEditTaxrate.getText().toString()) > 100) {
					ToastUtil.showmToast(WarehouseEditAdddActivity.this, "税率不能大于100");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				// A non-empty id means the row already exists on the server and is edited;
				// otherwise it is added as a new detail.
				if (!StringUtil.isEmpty(currentviewPosition.id)) {// 编辑采购单明细
					showLoadDialog();
					// This converts the percentage back to a fraction, e.g. "13" becomes "0.13";
					// the local variable hides the taxrate field.
					String taxrate = MyDoubleUtils.divDouble(numsEditTaxrate.getText().toString(), "100");
					Map<String, Object> params = new HashMap<String, Object>();// 请求参数Map
					params.put("id", currentviewPosition.id);
					params.put("mid", midStr);
					params.put("qty", qty);
					params.put("price", price);
					params.put("whid", whidStr);
					params.put("stkid", stkid);
					params.put("remarks", et_remarks.getText().toString());
					params.put("storetaxrate", taxrate);

					CommonWarehouse.editPurchaseDetial(2, WarehouseEditAdddActivity.this, mUser, params,
							new WarehouseEditAdddActivity.BaseResult() {

								@Override
								public void sucess(Object object) {

									// The edit dialog closes at once, but the load dialog stays up
									// until the detail has been reloaded.
									if (dialog != null) {
										dialog.dismiss();
									}

									// The list refreshes only after the reload succeeds; on
									// failure just the load dialog is closed.
									getPurOrderDetailNoGetTax(currentviewPosition.id, MyIntegerUtils.parseInt(midStr),
											new BaseResult() {

												@Override
												public void sucess(Object object) {
													dismissLoadDialog();
													ToastUtil.showmToast(WarehouseEditAdddActivity.this, "修改成功");
													adapter.notifyDataSetChanged();
													setData();
												}

												@Override
												public void failue() {
													dismissLoadDialog();
												}

											});

								}

								@Override
								public void failue() {
								}
							});
				} else {
					if (currentviewPosition != null) {
						// Types 1 and 3 both add a purchase detail, while type 2 adds a
						// purchase-return detail and also sends the remarks.
						if (type == 3) {
							// 增加采购单明细
							AddPurchaseDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate);
						} else if (type == 2) {
							AddPurchaseReturnDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate, et_remarks.getText().toString());
						} else if (type == 1) {
							// 增加采购单明细
							AddPurchaseDetial(currentviewPosition.prodId, qty, price, stkid,
									currentviewPosition.refdocno, currentviewPosition.refbilltype,
									currentviewPosition.refiorder, currentviewPosition.storetaxrate);
						}
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Callback that passes back the default shelf id looked up for a product and warehouse.
	 */
	public interface IGetDefultStkid {
		public void getStkid(String stkid);
	}
}
