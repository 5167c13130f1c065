/*
 * Lets the user search parts by name, pick one, enter a quantity and unit price in a dialog, and
 * post it as a new detail line of the document whose id comes in the "mIdStr" extra. searchProduce
 * fills mList through SearchProduceListener, onItemClick opens the input dialog, and its confirm
 * button calls addDetail. addDetail picks the quotation or the sales-order action by the "doctype"
 * extra. AddDetailListener sets the shared "qpysalecartfresh" value on success and leaves the
 * screen open, so several parts can be added in one visit.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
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
 * 订单添加配件：按名称搜索配件，输入数量和单价后加入单据（"mIdStr"）。
 * 询价单（doctype "SQ"）加入报价明细，其余加入销售订单明细；成功后置 "qpysalecartfresh" 让订单详情刷新
 */
public class PayAddAccessories extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The adapter holds this same list object, so results are cleared and refilled in place;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	List<ProduceInfo> mList = new ArrayList<>();
	SelectProduceAdapt mAdapt;
	EditText etKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_add_accessories);
		((TextView) findViewById(R.id.tv_title)).setText("添加配件");
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.bn_search).setOnClickListener(this);
		etKey = (EditText) findViewById(R.id.et_key);
		ListView lvProduce = (ListView) findViewById(R.id.lv_produce);
		mAdapt = new SelectProduceAdapt(this, mList);
		lvProduce.setAdapter(mAdapt);
		lvProduce.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.bn_search:
				// The keyword is trimmed before sending; an empty keyword is still sent as the
				// "name" parameter.
				searchProduce(etKey.getText().toString().trim());
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mList directly, the same list the adapter was built on.
		final ProduceInfo info = mList.get(position);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText etQty = new EditText(this);
		etQty.setHint("数量");
		// Quantity starts at 1 and the price at the part's retail price as formatted by
		// subZeroAndDot, so a plain confirm adds one unit at retail price.
		etQty.setText("1");
		etQty.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		final EditText etPrice = new EditText(this);
		etPrice.setHint("单价");
		etPrice.setText(StringUtil.subZeroAndDot(info.retailprice));
		etPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		layout.addView(etQty);
		layout.addView(etPrice);
		new AlertDialog.Builder(this).setTitle(info.name).setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A quantity that does not parse above zero stops here with a toast; the
						// dialog still closes, since an AlertDialog button dismisses it before the
						// listener returns. The price is sent exactly as typed, without a check.
						if (StringUtil.parseDouble(etQty.getText().toString()) <= 0) {
							ToastUtil.showToast(getApplicationContext(), "数量必须大于0");
							return;
						}
						addDetail(info, etQty.getText().toString(), etPrice.getText().toString());
					}
				})
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Returns true after showing the no-login toast when no user is loaded; both requests need the
	 * user's ids and token, so callers stop on true.
	 */
	private boolean noUser() {
		if (mUser == null) {
			ToastUtil.showToast(this, getString(R.string.no_login));
			return true;
		}
		return false;
	}

	private void searchProduce(String keyword) {
		if (noUser()) {
			return;
		}
		showLoadDialog();
		Paramats param = new Paramats("ProductAction.SearchProductList", mUser.rentid);
		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainId", mUser.chainid);
		param.setParameter("userid", mUser.userid);
		param.setParameter("usertoken", mUser.userToken);
		param.setParameter("name", keyword);
		Pager pager = new Pager();
		// Only the first page of at most 50 matches is requested; no further pages are loaded.
		pager.PageIndex = 1;
		pager.PageSize = 50;
		param.Pager = pager;
		// The reply arrives in SearchProduceListener, which also closes the loading dialog shown
		// above.
		new ApiCaller2(new SearchProduceListener(this)).entrace(Constant.getErpUrl(this), param, this, false);
	}

	private void addDetail(ProduceInfo info, String qty, String price) {
		if (noUser()) {
			return;
		}
		showLoadDialog();
		Paramats paramats;
		// "SQ" selects the quotation action with a "qty" parameter; any other or missing doctype
		// goes to the sales-order action with "exigenceQty" plus the payment, delivery, discount,
		// amount, type and remark extras passed through unchanged.
		if (StringUtil.isSame(getIntent().getStringExtra("doctype"), "SQ")) {
			paramats = new Paramats("SalQuoteAction.AddSalQuoteDetail", mUser.rentid);
			paramats.setParameter("qty", qty);
		} else {
			paramats = new Paramats("SalesOrderAction.InsertExigenceDetail", mUser.rentid);
			paramats.setParameter("exigenceQty", qty);
			paramats.setParameter("paymentid", getIntent().getStringExtra("paymentidStr"));
			paramats.setParameter("deliverid", getIntent().getStringExtra("deliveridStr"));
			paramats.setParameter("decamt", getIntent().getStringExtra("decamtStr"));
			paramats.setParameter("opamt", getIntent().getStringExtra("opamt"));
			paramats.setParameter("optype", getIntent().getStringExtra("optype"));
			paramats.setParameter("remarks", getIntent().getStringExtra("remark"));
		}
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		// The token here is read from the activity's userToken field, not from mUser as in the
		// search request.
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", StringUtil.subZeroAndDot(getIntent().getStringExtra("mIdStr")));
		paramats.setParameter("customerId", getIntent().getStringExtra("customeridStr"));
		// The product id falls back to info.id when prodid is empty.
		paramats.setParameter("prodId", StringUtil.subZeroAndDot(StringUtil.isEmpty(info.prodid) ? info.id : info.prodid));
		paramats.setParameter("whid", StringUtil.parseEmpty(info.whid));
		paramats.setParameter("orderPrice", price);
		new ApiCaller2(new AddDetailListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	class SearchProduceListener extends DefaultHttpCallback {
		public SearchProduceListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<ProduceInfo> list = value.getPersons("table", ProduceInfo.class);
			// Clearing first makes each search replace earlier results rather than append to them.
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
			ToastUtil.showToast(PayAddAccessories.this, value != null ? value.Message : getString(R.string.server_error));
		}
	}

	class AddDetailListener extends DefaultHttpCallback {
		public AddDetailListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			// Sets the shared "qpysalecartfresh" value to "1" in AppContext for other screens to
			// read; the activity does not finish here.
			AppContext.getInstance().put("qpysalecartfresh", "1");
			ToastUtil.showToast(getApplicationContext(), "添加成功");
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			// When the failure body does not parse into a ReturnValue, the generic server_error
			// string is shown instead.
			ToastUtil.showToast(PayAddAccessories.this, value != null ? value.Message : getString(R.string.server_error));
		}
	}
}
