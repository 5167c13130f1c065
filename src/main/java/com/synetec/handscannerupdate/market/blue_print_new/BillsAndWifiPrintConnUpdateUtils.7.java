package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParse;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParseProd;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class BillsAndWifiPrintConnUpdateUtils {
	int tag;
	Packuce packuceData;
	PrintStyleModle printStyleModle;
	Context context;
	int billsType;

	/**
	 * Requires setAllModleToProdModel to have run first, since that is the only place context and
	 * tag are set. Otherwise the inflater and click handlers get a null context.
	 */
	public void showPop(final View v, int billsType, final IPopSucess iPopSucess) {
		// Stored on the instance so the style-settings click and parseXmByPull read the most
		// recent value.
		this.billsType = billsType;
		View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_add_produce, null);
		// The popup is half the screen width and focusable. A focusable popup takes key and back
		// events while shown.
		final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_chain_get = (TextView) contentView.findViewById(R.id.tv_chain_get);
		TextView tv_shougong_add = (TextView) contentView.findViewById(R.id.tv_shougong_add);
		tv_chain_get.setText("打印机设置");
		tv_shougong_add.setText("打印样式设置");

		popupWindow.setTouchable(true);
		// A background drawable is set so that an outside touch can dismiss the popup, together
		// with setOutsideTouchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(v);

		tv_chain_get.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only notifies the caller with 1 and does not dismiss the popup.
				if (iPopSucess != null) iPopSucess.select(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_shougong_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, PrintStyleActivity.class);
				intent.putExtra("billsType", BillsAndWifiPrintConnUpdateUtils.this.billsType);
				// Maps tag to a module flag: 1 to "1", 2 to "4", 3 to "9", 5 to "10", 6 to "11".
				// Any other tag sends an empty string.
				intent.putExtra("module_flag", tag == 1 ? "1" : tag == 2 ? "4" : tag == 3 ? "9" : tag == 5 ? "10" : tag == 6 ? "11" : "");
				((Activity) context).startActivityForResult(intent, 111);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		contentView.findViewById(R.id.tv_bluetooth_setting).setVisibility(View.GONE);
		contentView.findViewById(R.id.tv_bluetooth_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
				context.startActivity(intent);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		contentView.findViewById(R.id.tv_bluetooth_style).setVisibility(View.GONE);
		contentView.findViewById(R.id.tv_bluetooth_style).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PrintStyleActivity.class);
				context.startActivity(intent);
				popupWindow.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public void setAllModleToProdModel(Context context, Object object, int tag, String mid, String order_no,String whid) {
		this.context = context;
		this.tag = tag;
		// Only tags 1, 5 and 6 request barcode data. Every other tag only shows the maintenance
		// message.
		if (tag == 1 || tag == 5||tag == 6) {
			printActionGetBarCodePrintDataSource(mid, order_no, tag,whid);
		} else {
			ToastUtil.showToast(context, "维护中，请暂时在电脑端打印！");
		}
	}

	/**
	 * 解析xml
	 */
	private <T> List<T> parseXmByPull() {
		// billsType 0 parses packuceData with PullParse. Any other value parses printStyleModle
		// with PullParseProd. Returns null when the chosen model is null or its xmlData is empty.
		if (billsType == 0) {
			if (packuceData != null && !StringUtil.isEmpty(packuceData.xmlData)) {
				ByteArrayInputStream stream = null;
				try {
					// UTF-8 is always supported in Java, so the catch below does not leave the
					// stream null in practice.
					stream = new ByteArrayInputStream(packuceData.xmlData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<T> ts = (List<T>) PullParse.getInstance().xmlParse(stream);

				return ts;

			}
		} else {
			if (printStyleModle != null && !StringUtil.isEmpty(printStyleModle.xmlData)) {
				ByteArrayInputStream stream = null;
				try {
					stream = new ByteArrayInputStream(printStyleModle.xmlData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				List<T> ts = (List<T>) PullParseProd.getInstance().xmlParse(stream);

				return ts;
			}

		}
		return null;

	}

	/**
	 * 获取条码打印数据
	 */
	private void printActionGetBarCodePrintDataSource(String mid, String order_no, int tag,String whid) {
		((BaseActivity) context).showLoadDialog();
		// The context must be a BaseActivity with a logged-in user for rentid.
		Paramats paramats = new Paramats("PrintAction.GetBarCodePrintDataSource", ((BaseActivity) context).mUser.rentid);

		switch (tag) {
			case 1:
				paramats.setParameter("type", "PP");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;
			case 2:
				paramats.setParameter("type", "PT");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;

			case 3:
				paramats.setParameter("type", "SE");
				paramats.setParameter("id", mid);
				paramats.setParameter("pids", "");
				paramats.setParameter("docno", order_no);
				break;

			// Stock tags 5 and 6 send whid, pass mid as pids, and send no id or docno.
			case 5:
				paramats.setParameter("type", "KC");
				paramats.setParameter("whid", whid);
				paramats.setParameter("pids", mid);
				break;
			case 6:
				paramats.setParameter("type", "KC");
				paramats.setParameter("whid", whid);
				paramats.setParameter("pids", mid);
				break;
		}

		ApiCaller2 caller2 = new ApiCaller2(new PrintActionGetBarCodePrintDataSource(context));
		caller2.entrace(Constant.getErpUrl(context), paramats, context, false);
	}

	/**
	 * 按单号获取箱码打印数据
	 */
	private void printActionGetPrintDataSource(String module_flag, String mid, String docno) {
		((BaseActivity) context).showLoadDialog();
		Paramats paramats = new Paramats("BoxCodeAction.GetBoxCode", ((BaseActivity) context).mUser.rentid);
		paramats.setParameter("docno", docno);
		ApiCaller2 caller2 = new ApiCaller2(new PrintStyleActionGetStyles(context));
		caller2.entrace(Constant.getErpUrl(context), paramats, context, false);
	}


	/**
	 * Callback for the popup. select(1) means printer settings was chosen.
	 */
	public interface IPopSucess {
		void select(int i);
	}

}
