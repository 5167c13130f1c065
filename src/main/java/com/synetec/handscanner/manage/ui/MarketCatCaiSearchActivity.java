/*
 * Shows the purchase history of one product, identified by the "peiId" intent extra, as a list of
 * vendor, date, price and quantity. onCreate looks up the views and immediately sends
 * PurchaseAction.GetProductPurchaseHistory for the first page of 50 rows. On success, the rows
 * under "dtPurchaseHistory" replace peiCaiGous, and MyAdapter, which reads that list by position,
 * is attached to the ListView.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PeiCaiGouModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarketCatCaiSearchActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout rl_back; //返回
	TextView gongSiLiShi;
	ListView listView;
	/**
	 * Product id sent as prodId. It is replaced in onCreate by the intent extra, which may be
	 * null.
	 */
	String peiId="";
	List<PeiCaiGouModle> peiCaiGous = new ArrayList<PeiCaiGouModle>();
	MyAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_cat_cai_search);

		Intent intent=getIntent();
		peiId=intent.getStringExtra("peiId");

		initView();
		getCaiLiShi();
	}
	
	public void initView(){
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		gongSiLiShi = (TextView) findViewById(R.id.gongsilishi);
		listView = (ListView) findViewById(R.id.listView);
		rl_back.setOnClickListener(this);
		// The adapter is created here but attached to the ListView only after a successful
		// response, so the list stays empty until data arrives.
		mAdapter = new MyAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void getCaiLiShi() {
		// Uses both mUser fields and the userToken field inherited from BaseActivity.
		Paramats p = new Paramats("PurchaseAction.GetProductPurchaseHistory",mUser.rentid);
		p.setParameter("rentid", mUser.rentid);
		p.setParameter("chainid", mUser.chainid);
		p.setParameter("userid", mUser.userid);
		p.setParameter("usertoken", userToken);
		p.setParameter("prodId", peiId);

		// Only page 1 with 50 rows is requested, so at most that many history rows are shown.
		Pager pager = new Pager();
		pager.PageIndex = 1;
		pager.PageSize = 50;
		p.Pager = pager;
		new ApiCaller2(new GetCaiLiShi(this)).entrace(Constant.getErpUrl(this), p, this, false);

	}

	private class GetCaiLiShi extends DefaultHttpCallback{

		public GetCaiLiShi(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			try {
				// The rows are read from the "dtPurchaseHistory" key of the parsed ReturnValue.
				ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
				peiCaiGous.clear();
				peiCaiGous.addAll(returnValue.getPersons("dtPurchaseHistory",PeiCaiGouModle.class));
				// Setting the adapter after filling peiCaiGous makes the ListView read the new
				// rows.
				listView.setAdapter(mAdapter);

			} catch (Exception e) {
			}
		}

		@Override
		public void onResponseFailed(String result) {
			// Shows the server's Message when the result parses, otherwise the generic
			// server_error string.
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null){
				ToastUtil.showToast(MarketCatCaiSearchActivity.this.getApplicationContext(),returnValue.Message);
			}else {
				ToastUtil.showToast(MarketCatCaiSearchActivity.this.getApplicationContext(),getString(R.string.server_error));
			}
		}
	}

	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count follows peiCaiGous directly. getView reads rows by position from this
			// same list rather than through getItem.
			return peiCaiGous.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ViewHolder holder = null;
			// Recycles row views. A new row is inflated and its holder stored as the tag; a reused
			// row gets its holder back from the tag, avoiding repeated findViewById calls.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(MarketCatCaiSearchActivity.this).inflate(R.layout.item_markcatsearch, null);
				holder.kehuName = (TextView)convertView.findViewById(R.id.kehuName);
				holder.shijian = (TextView)convertView.findViewById(R.id.shijian);
				holder.jiage = (TextView)convertView.findViewById(R.id.jiage);
				holder.tv_nums = (TextView)convertView.findViewById(R.id.tv_nums);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Fills vendor, order date, a "¥"-prefixed price passed through StringUtil.parseEmpty,
			// and quantity from the row at this position.
			holder.kehuName.setText(peiCaiGous.get(position).getVendorName());
			holder.shijian.setText(peiCaiGous.get(position).getOrderdate());
			holder.jiage.setText("¥"+(StringUtil.parseEmpty(peiCaiGous.get(position).getPrice())));
			holder.tv_nums.setText(peiCaiGous.get(position).getQty());

			return convertView;
		}
	}

	class ViewHolder{
		TextView kehuName;//客户名
		TextView shijian;//采购时间
		TextView jiage;//采购价格
		TextView tv_nums;//数量
	}


}
