/*
 * Fetches a sales return by its "id" extra and shows its header and its detail lines.
 * getSaleReturnDetail posts the request with one large page, and GetSaleReturnDetailListener fills
 * the header from the first row of "dtSaleReturn" and the list from "dtSalReturnDetials". Unlike
 * the other screens here, it creates the inherited loadDialog itself and shows or dismisses it
 * only while the activity is not finishing.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ReturnDetailAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 销售退货单详情：单头（单号、客户、结算、金额、备注）和退货明细，intent 带 "id"
 */
public class SalesReturnDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * The return's id after subZeroAndDot, sent to the server as "mid".
	 */
	String midStr;
	/**
	 * Rows are maps keyed by server column names; the adapter shares this list object.
	 */
	List<Map<String, Object>> mList = new ArrayList<>();
	ReturnDetailAdapt mReturnDetailAdapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sales_return_detail);
		midStr = StringUtil.subZeroAndDot(getIntent().getStringExtra("id"));
		((TextView) findViewById(R.id.tv_title)).setText("退货单详情");
		findViewById(R.id.rl_back).setOnClickListener(this);
		mReturnDetailAdapt = new ReturnDetailAdapt(this, mList);
		((ListView) findViewById(R.id.lv_return_detail)).setAdapter(mReturnDetailAdapt);
		getSaleReturnDetail();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	private void getSaleReturnDetail() {
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		// The dialog is shown only when it exists and the activity is not finishing, since showing
		// a window for a finishing activity can throw.
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		Paramats params = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
		params.setParameter("rentid", mUser.rentid);
		params.setParameter("chainid", mUser.chainid);
		params.setParameter("userid", mUser.userid);
		params.setParameter("usertoken", mUser.userToken);
		params.setParameter("mid", midStr);
		Pager pager = new Pager();
		pager.PageIndex = 1;
		// A page size of 999 fetches the lines in one request; only the first 999 detail lines can
		// appear.
		pager.PageSize = 999;
		params.Pager = pager;
		new ApiCaller2(new GetSaleReturnDetailListener(this)).entrace(Constant.getErpUrl(this), params, this, false);
	}

	/**
	 * Reads key from the header map through getMapValue and shows it.
	 */
	private void setText(TextView tv, Map<String, Object> map, String key) {
		tv.setText(StringUtil.getMapValue(map, key));
	}

	class GetSaleReturnDetailListener extends DefaultHttpCallback {
		public GetSaleReturnDetailListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> heads = returnValue.getDataTableFieldValue("dtSaleReturn");
			// A missing or empty header table leaves the header fields as the layout set them.
			if (heads != null && heads.size() > 0) {
				Map<String, Object> head = heads.get(0);
				// The three money fields below get a "￥" prefix and show the values as returned,
				// without rounding.
				setText((TextView) findViewById(R.id.tv_docno), head, "docno");
				setText((TextView) findViewById(R.id.tv_customer_name), head, "customername");
				setText((TextView) findViewById(R.id.tv_payment), head, "paymentname");
				setText((TextView) findViewById(R.id.tv_deliver), head, "delivername");
				setText((TextView) findViewById(R.id.tv_remark), head, "remarks");
				((TextView) findViewById(R.id.tv_total_money)).setText("￥" + StringUtil.getMapValue(head, "tlamt"));
				((TextView) findViewById(R.id.tv_discount_money)).setText("￥" + StringUtil.getMapValue(head, "decamt"));
				((TextView) findViewById(R.id.tv_receivable_money)).setText("￥" + StringUtil.getMapValue(head, "autamt"));
			}
			// The table key must match the server's spelling exactly, or the list stays empty.
			List<Map<String, Object>> details = returnValue.getDataTableFieldValue("dtSalReturnDetials");
			// Clearing before adding replaces any earlier lines rather than appending.
			mList.clear();
			if (details != null) {
				mList.addAll(details);
			}
			mReturnDetailAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			// The dismiss uses the same guard as the show, so a finishing activity is left alone.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			ToastUtil.showmToast(SalesReturnDetail.this, returnValue != null ? returnValue.Message : getString(R.string.server_error), 1);
		}
	}
}
