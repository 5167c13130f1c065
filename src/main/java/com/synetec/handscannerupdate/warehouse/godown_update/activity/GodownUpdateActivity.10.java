package com.synetec.handscannerupdate.warehouse.godown_update.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.GetStockOutAndInList;
import com.synetec.handscannerupdate.warehouse.godown_update.adapter.GodownUpdateLvAdapter;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen for one inbound or outbound warehouse document. A reftype of 1 on the selected
 * document means inbound; any other value is handled as outbound.
 */
public class GodownUpdateActivity extends BaseActivity implements View.OnClickListener, GodownUpdateLvAdapter.GodownUpdateCLick, AdapterView.OnItemClickListener, View.OnTouchListener {
	SharedPreferencesHelper sp;
	GetStockOutAndInList getStockOutAndInList;//选中的数据
	List<GoDownUpdateModle> mListTemp = new ArrayList<>();//数据
	TextView tv_sendAdree;
	int tag;

	/**
	 * Holds the names shown in the delivery-area popup, in the same order as the fetched rows, so
	 * one picked position indexes both lists.
	 */
	List<Object> listPupop = new ArrayList<>();//发货区弹窗的list
	/**
	 * Starts empty and is set only by a popup pick or by a delivery-area change the server has
	 * accepted.
	 */
	String deliveryareaId = "";//发货区id

	/**
	 * 查批次接口回调
	 */
	private class GetStockOutActionGetStockOutDetailBatchCodeInfoList extends DefaultHttpCallback {

		public GetStockOutActionGetStockOutDetailBatchCodeInfoList(Context context) {
			super(context);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				List<Map<String, Object>> mList = value.getDataTableFieldValue("table");
				if (mList != null) {
					// Each batch row is matched to every list item with the same prodid and whid,
					// so one row can attach to several items. Any missing field becomes an empty
					// string.
					for (int i = 0; i < mList.size(); i++) {
						for (int j = 0; j < mListTemp.size(); j++) {
							if (StringUtil.isSame(mList.get(i).get("prodid") != null ? mList.get(i)
									.get("prodid").toString() : "", mListTemp.get(j).prodid)
									&& StringUtil.isSame(mList.get(i).get("whid") != null ? mList.get(i).get("whid")
									.toString() : "", mListTemp.get(j).whid)) {
								BatchSearchModle batchSearchModle = new BatchSearchModle();
								batchSearchModle.qty = mList.get(i).get("pronum") != null ? mList.get(i).get("pronum")
										.toString() : "";
								// Inbound takes the already-received count and outbound the
								// already-shipped count.
								if (getStockOutAndInList.reftype == 1) { // 入库
									batchSearchModle.scanQty = mList.get(i).get("inednum") != null ? mList.get(i)
											.get("inednum").toString() : "";
								} else { // 出库
									batchSearchModle.scanQty = mList.get(i).get("outednum") != null ? mList.get(i)
											.get("outednum").toString() : "";
								}
								batchSearchModle.id = mList.get(i).get("id") != null ? mList.get(i).get("id")
										.toString() : "";
								batchSearchModle.batchCode = mList.get(i).get("batchcode") != null ? mList.get(i)
										.get("batchcode").toString() : "";

								// Rows are only appended. Nothing here clears batchCodeOnlys, so
								// it grows with each response.
								mListTemp.get(j).batchCodeOnlys.add(batchSearchModle);
							}
						}
					}
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
		}

	}


	/**
	 * 打印
	 */
	private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {

		public GetStockOutActionGetStockOutDetailInfoList(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<RuOrChuGoDownModle> ruOrChuGoDownModels = value.getPersons("table", RuOrChuGoDownModle.class);
			BillsPrintBean billsPrintBean = new BillsPrintBean();
			// An empty result shows only a toast, and nothing is sent to the printer.
			if (ruOrChuGoDownModels == null || ruOrChuGoDownModels.size() == 0) {
				ToastUtil.showToast("没有打印的配件数据！");
				return;
			}
			billsPrintBean.whName = getStockOutAndInList.whname;
			billsPrintBean.pickingNamel = getStockOutAndInList.empname;
			billsPrintBean.docno = getStockOutAndInList.docno;
			billsPrintBean.sendArea = getStockOutAndInList.deliveryareaname;
			billsPrintBean.companyName = getStockOutAndInList.companyname;//公司名称
			billsPrintBean.printTime = MyTimeUtils.getTime1SS();
			billsPrintBean.tag = 3;
			for (int i = 0; i < ruOrChuGoDownModels.size(); i++) {
				BillsPartsBean billsParts = new BillsPartsBean();
				billsParts.prodcode = ruOrChuGoDownModels.get(i).prodcode;
				billsParts.prodname = ruOrChuGoDownModels.get(i).prodname;
				billsParts.prodarea = ruOrChuGoDownModels.get(i).prodarea;
				billsParts.spec = ruOrChuGoDownModels.get(i).spec;
				billsParts.vendorName = ruOrChuGoDownModels.get(i).supplyname;
				billsParts.stkid = ruOrChuGoDownModels.get(i).stkid;
				billsParts.qty = ruOrChuGoDownModels.get(i).qty;
				// This is set on every pass to the same total row count, so 4 rows give "4".
				billsPrintBean.allDetails = ruOrChuGoDownModels.size() + "";
				// This keeps a running total of the quantities, so rows of 2 and 3.5 give 5.5.
				billsPrintBean.allQty = MyDoubleUtils.add(billsPrintBean.allQty, billsParts.qty);
				billsPrintBean.parts.add(billsParts);
			}
			BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(billsPrintBean, GodownUpdateActivity.this);

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class); 
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}  else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}

	/**
	 * 保存接口回调
	 */
	private class BaoCun extends DefaultHttpCallback {
		Dialog dialog;
		boolean isFinishDocno;

		/**
		 * When isFinishDocno is set, a successful save goes on to the final audit instead of
		 * closing the screen.
		 */
		public BaoCun(Context context, Dialog dialog, boolean isFinishDocno) {
			super(context);
			this.dialog = dialog;
			this.isFinishDocno = isFinishDocno;
		}

		@Override
		public void onResponseSuccess(String result) {
			if (getStockOutAndInList.reftype == 1) {
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
			} else {
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
			}

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}
			dismissLoadDialog();
			// The dialog is dismissed only while it is showing and the activity is not finishing.
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}

			// On this path the screen stays open, and ConfirmStockOutListener closes it once the
			// audit succeeds.
			if (isFinishDocno) {
				confirmStockOut();
			} else {
				finish();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the screen stays open and nothing is changed locally.
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}  else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * 最后审核接口回调
	 */
	private class ConfirmStockOutListener extends DefaultHttpCallback {

		public ConfirmStockOutListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

			if (getStockOutAndInList.reftype == 1) {
				// 入库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_docnoAduit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_docnoAduit", "warehouse_in_docnoAduit", 1, UmengparameterUtils.setParameter());
			} else {
				// 出库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_docnoAduit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_docnoAduit", "warehouse_out_docnoAduit", 1, UmengparameterUtils.setParameter());
			}
			// Only a successful audit closes the screen. A failed one leaves it open with the
			// message shown.
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

		}
	}


	/**
	 * 出库或入库审核接口回调
	 */
	private class ChuOrRuOk extends DefaultHttpCallback {
		Dialog dialog;

		public ChuOrRuOk(Context context, Dialog dialog) {
			super(context);
			this.dialog = dialog;
		}

		@Override
		public void onResponseSuccess(String result) {
			if (getStockOutAndInList.reftype == 1) {
				// 入库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
			} else {
				// 出库
				MobclickAgent.onEvent(GodownUpdateActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
				StatService.onEvent(GodownUpdateActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
			}

			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			}
			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
			if (getStockOutAndInList.reftype == 1) {
				// 去掉本次已审核的明细id，其余保留
				String[] ids = sp.getString("stkidDetailStr").split(",");
				if (!StringUtil.isEmpty(ids)) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < ids.length; i++) {
						boolean isRight = true;
						for (int j = 0; j < mListTemp.size(); j++) {
							if (StringUtil.isSame(ids[i], mListTemp.get(j).id)) {
								isRight = false;
								break;
							}
						}
						if (isRight) {
							sb.append(ids[i]);
							sb.append(",");
						}
					}
					sp.putString("stkidDetailStr", sb.toString());
				}
			}
			setResult(RESULT_OK);//告知上一级有过操作
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}

			dismissLoadDialog();
			if (dialog != null && dialog.isShowing() && !isFinishing()) {
				dialog.dismiss();
			}
		}

	}

	/***
	 * 改变发货区
	 */
	private class GetStockOutInActionEditStkOutDeliverArea extends DefaultHttpCallback {
		/**
		 * These fields shadow the activity's tv_sendAdree and deliveryareaId. That is why the
		 * activity field is set through GodownUpdateActivity.this below.
		 */
		TextView tv_sendAdree;
		String deliveryareaName;
		String deliveryareaId;

		public GetStockOutInActionEditStkOutDeliverArea(Context context, TextView tv_sendAdree,
														String deliveryareaName, String deliveryareaId) {
			super(context);
			this.tv_sendAdree = tv_sendAdree;
			this.deliveryareaName = deliveryareaName;
			this.deliveryareaId = deliveryareaId;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			// The label, the document's area name and the activity's id change only after the
			// server accepts the new area.
			if (tv_sendAdree != null) {
				tv_sendAdree.setText("发货区:" + deliveryareaName);
			}
			getStockOutAndInList.deliveryareaname = deliveryareaName;
			GodownUpdateActivity.this.deliveryareaId = deliveryareaId;


		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}


	/***
	 * 获取发货区
	 */
	private class GetCommonActionGetDeliveryArea extends DefaultHttpCallback {
		TextView tv_sendAdree;
		int tag;

		public GetCommonActionGetDeliveryArea(Context context, TextView tv_sendAdree, int tag) {
			super(context);
			this.tv_sendAdree = tv_sendAdree;
			this.tag = tag;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				final List<Map<String, Object>> dts = value.getDataTableFieldValue("dt");
				// The document's current area goes in first with an empty id. Position 0 of the
				// popup therefore means the existing area, and every position matches dts one to
				// one.
				Map<String, Object> map = new HashMap<>();
				map.put("id", "");
				map.put("name", getStockOutAndInList.deliveryareaname);
				dts.add(0, map);

				listPupop.clear();
				for (int i = 0; i < dts.size(); i++) {
					listPupop.add(dts.get(i).get("name") != null ? dts.get(i).get("name").toString() : "");
				}

				SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(
						GodownUpdateActivity.this, 36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
					@Override
					public void result(Object obj) {
						int position = (int) obj;
						// Tag 1 sends the change to the server at once. Any other tag only records
						// the pick locally, and choosing position 0 there leaves the id empty.
						if (tag == 1) {// 更换发货区
							getStockOutInActionEditStkOutDeliverArea(tv_sendAdree,
									dts.get(position).get("id") != null ? dts.get(position).get("id").toString() : "",
									listPupop.get(position).toString());
						} else {// 保存时选择发货区
							deliveryareaId = dts.get(position).get("id") != null ? dts.get(position).get("id").toString()
									: "";
							tv_sendAdree.setText("发货区:" + listPupop.get(position).toString());
						}
					}
				});
				menuWindow.showAtLocation(tv_sendAdree,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(value.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
		}
	}

	private class UpdateInventoryCallback extends DefaultHttpCallback {
		GodownActivityCallback.IisStkidSucess iisStkidSucess;
		GoDownUpdateModle ruOrChuGoDownModle;
		String stkId;

		public UpdateInventoryCallback(Context context, GoDownUpdateModle ruOrChuGoDownModle, String stkId,
									   GodownActivityCallback.IisStkidSucess iisStkidSucess) {
			super(context);
			this.ruOrChuGoDownModle = ruOrChuGoDownModle;
			this.stkId = stkId;
			this.iisStkidSucess = iisStkidSucess;
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			if (result != null) {
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					ToastUtil.showToast(getApplicationContext(), value.Message);
				} else {
					ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				}
			}

			// The stock id is written onto the item before setScanDatasMove receives it.
			if (ruOrChuGoDownModle != null) {
				ruOrChuGoDownModle.stkid = stkId;
			}
			setScanDatasMove(ruOrChuGoDownModle);

			if (getStockOutAndInList.reftype == 1) {// 入库成功之后将stkid保存进文件
				/**
				 * 本次入库table对象id保存在sp
				 */
				String[] detailIds = sp.getString("stkidDetailStr").split(",");
				if (ruOrChuGoDownModle != null) {
					boolean isRight = true;
					for (int i = 0; i < detailIds.length; i++) {
						if (StringUtil.isSame(detailIds[i], ruOrChuGoDownModle.id)) {
							isRight = false;
							break;
						}
					}
					if (isRight) {
						if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
							sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuGoDownModle.id);
						} else {
							sp.putString("stkidDetailStr", ruOrChuGoDownModle.id);
						}
					}
				}
			}

			// The caller is told last, once the item and the saved list are up to date.
			if (iisStkidSucess != null) {
				iisStkidSucess.sucess(stkId);
			}

		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(getApplicationContext(), value.Message);
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}

			// A failure reports 0 to the caller and leaves the item's stkid unchanged.
			if (iisStkidSucess != null) {
				iisStkidSucess.failue(0);
			}
		}

	}


}
