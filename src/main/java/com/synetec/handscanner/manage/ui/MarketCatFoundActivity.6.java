package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.manage.mvp.MarketCatBean;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener,
		View.OnLongClickListener {
	String pw1, pw2, pw3;

	String shangJinJia = "";
	String shangShouJia = "";
	RelativeLayout relative02;
	AlertDialog dialogTemp;

	String danId = "";
	String numsTemp, xiaoPicTemp;
	MarkCatPeisModle markCatPeisNowModle;

	String taxtype = "";
	String taxrate = "";
	String mengDanName = "";
	String mengDanNums = "";
	List<MarketCatBean> listBatch = new ArrayList<>();

	/**
	 * Sends the edited quantity, sale price and tax rate of markCatPeisNowModle as
	 * EditSaleOrderDetial, with one JSON row per entry in listBatch. markCatPeisNowModle must be
	 * set before calling. GetXiuPeis receives the dialogs and values to handle the reply.
	 */
	public void getXiuPeis(String nums, String xiaoPic, final AlertDialog dialog, Dialog dialogPwd,
			String storetaxrate) {
		// Kept on the activity so the values outlive this call.
		numsTemp = nums;
		xiaoPicTemp = xiaoPic;
		this.dialogTemp = dialog;

		// storetaxrate is a fraction, not a percent: the dialog divides its percent field by 100,
		// so 13 arrives as 0.13 and 120 arrives as 1.2 and is rejected here, before any loading
		// dialog or request.
		if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
			ToastUtil.showmToast(this, "税率不能大于100");
			return;
		}
		showLoadDialog();
		Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);

		paramats.setParameter("id", markCatPeisNowModle.getId().toString());
		paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
		paramats.setParameter("whid", markCatPeisNowModle.getWhid().toString());
		paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
		paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
		paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
		paramats.setParameter("brandname", markCatPeisNowModle.brandname);
		paramats.setParameter("remarks", markCatPeisNowModle.remark);

		// Only one password goes out: pw1 wins over pw2, and pw2 over pw3, even when several are
		// filled in.
		if (!StringUtil.isEmpty(pw1)) {// 密码执行顺序
			paramats.setParameter("pwdSaleLimitCostPrice", pw1);
		} else if (!StringUtil.isEmpty(pw2)) {
			paramats.setParameter("pwdSysLimit", pw2);
		} else if (!StringUtil.isEmpty(pw3)) {
			paramats.setParameter("pwdSaleLimitPrice", pw3);
		}

		paramats.setParameter("qty", nums);
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("orprice", xiaoPic);
		paramats.setParameter("isGetQty", "1");
		paramats.setParameter("storetaxrate", storetaxrate);

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", markCatPeisNowModle.getProdid().toString());
			map.put("mid", danId);
			map.put("whid", markCatPeisNowModle.getWhid().toString());
			map.put("prodcode", markCatPeisNowModle.getProdcode());
			map.put("batchcode", listBatch.get(i).batchcode);
			map.put("batchstkid", listBatch.get(i).stkid);
			// A batch with an empty or zero price takes the line's sale price instead, so every
			// batch row carries a price.
			if (StringUtil.isEmpty(listBatch.get(i).price)
					|| MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);

			} else {
				map.put("price", listBatch.get(i).price);

			}
			map.put("detailid", listBatch.get(i).detailid);
			map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
			list.add(map);
		}
		paramats.setParameter("batchCodeJson", JSON.toJSONString(list));

		// An empty refchainid is sent as "0" rather than left blank.
		if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
		}

		ApiCaller2 api = new ApiCaller2(new GetXiuPeis(this, dialog, dialogPwd, nums, xiaoPic, storetaxrate));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);

	}

	public void onClickListener2(View dialogView, final AlertDialog dialog) {
		Window window = dialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// This local shadows the relative02 field. The popup width below uses this one.
		final RelativeLayout relative02 = (RelativeLayout) dialogView.findViewById(R.id.relative02);
		RelativeLayout relative022 = (RelativeLayout) dialogView.findViewById(R.id.relative022);

		TextView okTv = (TextView) dialogView.findViewById(R.id.ok);
		TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancle);
		TextView telTv = (TextView) dialogView.findViewById(R.id.oldCaiMoney);
		TextView addressTv = (TextView) dialogView.findViewById(R.id.oldMoney);
		TextView keyongTv = (TextView) dialogView.findViewById(R.id.keyong);
		ImageView xiaLaImage = (ImageView) dialogView.findViewById(R.id.xiaLaImage);

		final EditText supplierEdit = (EditText) dialogView.findViewById(R.id.gongYingShangEdit);
		final EditText jinJiaEdit = (EditText) dialogView.findViewById(R.id.jinJiaEdit);
		// With the soft input forced visible above, the keyboard opens on the purchase price
		// field.
		jinJiaEdit.requestFocus();
		final EditText numsEdit = (EditText) dialogView.findViewById(R.id.numsEdit);
		final EditText xiaoshouEdit = (EditText) dialogView.findViewById(R.id.xiaoshouEdit);

		RelativeLayout relative_Taxrate = (RelativeLayout) dialogView.findViewById(R.id.relative_Taxrate);
		final EditText numsEditTaxrate = (EditText) dialogView.findViewById(R.id.numsEditTaxrate);

		// The tax rate row appears only when the isTaxrate flag is "1" and taxtype is "*" or "+".
		if (AppContext.getInstance().get("isTaxrate") != null
				&& StringUtil.isSame(AppContext.getInstance().get("isTaxrate").toString(), "1")
				&& (StringUtil.isSame(taxtype, "*") || StringUtil.isSame(taxtype, "+"))) {
			relative_Taxrate.setVisibility(View.VISIBLE);
		} else {
			relative_Taxrate.setVisibility(View.GONE);
		}

		// The field shows a percent, so the stored fraction is scaled by 100 (0.13 shows as 13).
		// The line's own rate is used first, then the general taxrate.
		if (StringUtil.isEmpty(markCatPeisNowModle.storetaxrate)) {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(taxrate, "100"));
		} else {
			numsEditTaxrate.setText(MyDoubleUtils.multiplyDouble(markCatPeisNowModle.storetaxrate, "100"));
		}
		/** 定价锁定 **/

		if (AppContext.getInstance().get("pricelocked") != null
				&& StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
			// When pricelocked is "1", the sale price cannot be typed, and relative02 is disabled
			// so it cannot copy shangShouJia in. The dropdown image stays enabled in both
			// branches.
			xiaLaImage.setEnabled(true);
			xiaoshouEdit.setEnabled(false);
			xiaoshouEdit.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
			relative02.setEnabled(false);
		} else {
			xiaoshouEdit.setEnabled(true);
			xiaoshouEdit.setBackgroundResource(R.drawable.editextshape02);
			xiaLaImage.setEnabled(true);
			relative02.setEnabled(true);
		}

/**定价锁定end**/
		xiaoshouEdit.setText(markCatPeisNowModle.getPrice());

		supplierEdit.setText(mengDanName);
		keyongTv.setText(mengDanNums);
		supplierEdit.setEnabled(false);

		jinJiaEdit.setText(shangJinJia);
		telTv.setText(shangJinJia);
		addressTv.setText(shangShouJia);

		numsEdit.setText(markCatPeisNowModle.getQty().toString() + "");
		EditextUtils.setSelection(numsEdit);

		relative02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping this row resets the sale price to shangShouJia. The row below resets the
				// purchase price to shangJinJia.
				xiaoshouEdit.setText(shangShouJia);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		relative022.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jinJiaEdit.setText(shangJinJia);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		cancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		okTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("".equals(numsEdit.getText().toString()) || "".equals(xiaoshouEdit.getText().toString())) {
					ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
				} else {
					try {
						// The quantity is compared as text, and only the literal "0" is refused.
						// The price is parsed, so a non-numeric price falls into the catch below,
						// as does a bad tax rate in divDouble.
						if ("0".equals(numsEdit.getText().toString())
								|| Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0) {
							ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能修改为0！");
						} else {
							getXiuMengPeis(numsEdit.getText().toString(), xiaoshouEdit.getText().toString(), jinJiaEdit
									.getText().toString(), dialog, MyDoubleUtils.divDouble(numsEditTaxrate.getText()
									.toString(), "100"));
						}
					} catch (Exception e) {
						ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");

					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// Shows the price choices below the sale price field
		xiaLaImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final PopupWindow popupWindow = new PopupWindow(MarketCatFoundActivity.this);

				View view = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.layout_popupwindow, null);
				TextView text1 = (TextView) view.findViewById(R.id.service1);

				// String.valueOf turns a missing flag into "null", so this option shows unless
				// pricelocked is exactly "1".
				if (!"1".equals(String.valueOf(AppContext.getInstance().get("pricelocked")))) {
					text1.setVisibility(View.VISIBLE);
				}
				// 将一个view包装成popupWindow
				popupWindow.setContentView(view);
				// The width follows the sale price row, narrowed by 4 to match the 4-pixel
				// horizontal offset below.
				popupWindow.setWidth(relative02.getWidth() - 4);// 设置宽度
				popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
				// 向上偏移
				popupWindow.showAsDropDown(xiaoshouEdit, 4, -6);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Unlike getXiuPeis, this sends purPrice and omits whid, orprice, isGetQty and the password
	 * fields.
	 */
	public void getXiuMengPeis(String nums, String xiaoPic, String jinJiapic, final AlertDialog dialog,
			String storetaxrate) {
		// Same fraction rule as getXiuPeis: a rate above 1 means more than 100% and stops before
		// the request is built.
		if (MyIntegerUtils.parseDouble(storetaxrate) > 1) {
			ToastUtil.showmToast(this, "税率不能大于100");
			return;
		}
		showLoadDialog();
		Paramats paramats = new Paramats("EditSaleOrderDetial", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);

		paramats.setParameter("prodId", markCatPeisNowModle.getProdid().toString());
		paramats.setParameter("id", markCatPeisNowModle.getId().toString());

		paramats.setParameter("prodarea", markCatPeisNowModle.getProdarea());
		paramats.setParameter("fitcar", markCatPeisNowModle.getFitcar());
		paramats.setParameter("drawingno", markCatPeisNowModle.getDrowingno());
		paramats.setParameter("brandname", markCatPeisNowModle.brandname);
		paramats.setParameter("remarks", markCatPeisNowModle.remark);

		paramats.setParameter("qty", nums);
		paramats.setParameter("price", xiaoPic);
		paramats.setParameter("purPrice", jinJiapic);
		paramats.setParameter("storetaxrate", storetaxrate);

		if (StringUtil.isEmpty(markCatPeisNowModle.refchainid)) {
			paramats.setParameter("refchainid", "0");
		} else {
			paramats.setParameter("refchainid", markCatPeisNowModle.refchainid);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < listBatch.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("batch", listBatch.get(i).batch);
			map.put("startdate", "");
			map.put("batchcodenum", listBatch.get(i).qty);
			map.put("proid", markCatPeisNowModle.getProdid().toString());
			map.put("mid", danId);
			map.put("whid", markCatPeisNowModle.getWhid().toString());
			map.put("prodcode", markCatPeisNowModle.getProdcode());
			map.put("batchcode", listBatch.get(i).batchcode);
			// Same fallback as getXiuPeis: an empty or zero batch price is replaced by the line's
			// sale price.
			if (StringUtil.isEmpty(listBatch.get(i).price)
					|| MyIntegerUtils.parseDouble(listBatch.get(i).price) == 0) {
				map.put("price", xiaoPic);
			} else {
				map.put("price", listBatch.get(i).price);
			}
			map.put("detailid", listBatch.get(i).detailid);
			map.put("isselected", listBatch.get(i).isSelect ? "1" : "0");
			list.add(map);
		}

		ApiCaller2 api = new ApiCaller2(new GetXiuMengPeis(this, dialog, nums, xiaoPic));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

}
