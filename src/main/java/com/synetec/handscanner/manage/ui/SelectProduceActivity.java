/*
 * Searches parts by the "keyword" and "proname" extras as soon as it opens, and returns the tapped
 * part to the caller as "produceInfo" with RESULT_OK. searchProduce sends only the filters that
 * are non-empty, and SearchProduceListener refills mList, which the adapter shows. Back finishes
 * with no result set, which Android reports to the caller as RESULT_CANCELED.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.SelectProduceAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按图号（"keyword"）和名称（"proname"）匹配配件，选中后以 "produceInfo" 返回 RESULT_OK
 */
public class SelectProduceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The adapter holds this same list, so results are cleared and refilled in place.
	 */
	List<ProduceInfo> mList = new ArrayList<>();
	SelectProduceAdapt mAdapt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_produce);
		((TextView) findViewById(R.id.tv_title)).setText("选择配件");
		findViewById(R.id.rl_back).setOnClickListener(this);
		ListView lvProduce = (ListView) findViewById(R.id.lv_produce);
		mAdapt = new SelectProduceAdapt(this, mList);
		lvProduce.setAdapter(mAdapt);
		lvProduce.setOnItemClickListener(this);
		// The intent extras are the only search terms; the search runs once, when the screen is
		// created.
		searchProduce(getIntent().getStringExtra("keyword"), getIntent().getStringExtra("proname"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_back) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The chosen ProduceInfo is put as an extra, so the caller reads the same fields back from
		// the result intent.
		intent.putExtra("produceInfo", mList.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	private void searchProduce(String drawNoStr, String nameStr) {
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		showLoadDialog();
		Paramats param = new Paramats("ProductAction.SearchProductList", mUser.rentid);
		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainId", mUser.chainid);
		param.setParameter("userid", mUser.userid);
		param.setParameter("usertoken", mUser.userToken);
		// The keyword goes out as "code" and the name as "name"; an empty value is left out, so
		// either filter works alone, and with both empty no filter is sent.
		if (!StringUtil.isEmpty(drawNoStr)) {
			param.setParameter("code", drawNoStr);
		}
		if (!StringUtil.isEmpty(nameStr)) {
			param.setParameter("name", nameStr);
		}
		Pager pager = new Pager();
		pager.PageIndex = 1;
		// Only the first 50 matches are requested; no more pages are loaded.
		pager.PageSize = 50;
		param.Pager = pager;
		new ApiCaller2(new SearchProduceListener(this)).entrace(Constant.getErpUrl(this), param, this, false);
	}

	class SearchProduceListener extends DefaultHttpCallback {
		public SearchProduceListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// A null row list leaves mList empty after the clear, so the screen shows no parts.
			List<ProduceInfo> list = value.getPersons("table", ProduceInfo.class);
			mList.clear();
			if (list != null) {
				mList.addAll(list);
			}
			mAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message, or server_error when the body does not parse.
			ToastUtil.showToast(SelectProduceActivity.this, value != null ? value.Message : getString(R.string.server_error));
		}
	}
}
