/*
 * Shows a list of chains from the ERP service and lets the user narrow it by keyword and chain
 * type. Keywords can come from the search box, a scanned code, or a chain returned by the detail
 * or add screen, and the type comes from a popup. Each of these paths ends in getChainInfo, which
 * sends the current keywords and chaintypeid fields. The response replaces mList, the list the
 * adapter reads, as a whole. Pull-to-refresh and load-more both request the same filtered list
 * again, so nothing is paged or appended.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.adapt.YuangongLiansuoAdapt;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YuangongLiansuoActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	XListView lvList;
	YuangongLiansuoAdapt mLiansuoAdapt;
	List<LiansuoModel> mList;
	private TextView tv_type;
	SelectPicPopupWindow03 stockEarlyWarnType;
	String chaintypeid = ""; // 0直营 1加盟 2合作 3总部 4服务平台 9财务, 空为全部
	private EditText et_keywords;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_yuangong_liansuo);
		initUI();
		initData();
		// The first load runs after initData, because the adapter and list listener must exist
		// before the response fills mList.
		onRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A screen that returns no data causes no reload. Request code 2 is the scanner. Any other
		// code, such as 0 for detail or 1 for add, is expected to return a LiansuoModel under
		// "username".
		if (null != data) {
			if (requestCode == 2) {
				String productId = data.getStringExtra("productId");
				if (!StringUtil.isEmpty(productId)) {
					et_keywords.setText(productId);
					// The keywords field is set directly here, because the search box text is
					// otherwise read only on an IME search or a type pick.
					keywords = productId;
				} else {
					Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
				}
			} else {
				LiansuoModel liansuoModel = (LiansuoModel) data.getSerializableExtra("username");
				et_keywords.setText(liansuoModel.chainname);
				// The returned chain's type becomes the type filter, and the chain name goes into
				// the search box.
				chaintypeid = liansuoModel.chaintypeid;
			}
			// Runs for both branches, so an empty scan still reloads the list with the unchanged
			// keywords.
			onRefresh();
		}
	}

	private void initData() {
		mList = new ArrayList<LiansuoModel>();
		mLiansuoAdapt = new YuangongLiansuoAdapt(this, mList);
		lvList.setAdapter(mLiansuoAdapt);
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
				Intent intent = new Intent(YuangongLiansuoActivity.this, LiansuoDetailActivity.class);
				// List positions are one ahead of mList indexes, so tapping position 1 opens
				// mList.get(0).
				intent.putExtra("liansuoModel", mList.get(postion - 1));
				startActivityForResult(intent, 0);
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, postion);
			}
		});
		et_keywords = (EditText) findViewById(R.id.et_keywords);
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed. Other actions return false and keep their
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

					}
					keywords = et_keywords.getText().toString();
					onRefresh();
					return true;
				}
				return false;
			}
		});
	}

	private void initUI() {
		RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
		rl_back.setOnClickListener(this);

		((TextView) findViewById(R.id.title)).setText("连锁管理");

		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		// The header's search icon is reused as the add-chain button, which is handled in onClick.
		img_search.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
		img_search.setOnClickListener(this);

		lvList = (XListView) findViewById(R.id.lv_list);

		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_type.setOnClickListener(this);

		findViewById(R.id.iv_code).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 新建连锁
		case R.id.img_search:
			Intent intent = new Intent(YuangongLiansuoActivity.this, AddLiansuoActivity.class);
			startActivityForResult(intent, 1);

			break;
			// 扫码
		case R.id.iv_code:
			// The one-element array lets the anonymous listener change the counter. The scanner
			// opens only on the first permission callback, even if the listener fires again.
			final int[] sucessTP = {0};
			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
					new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							sucessTP[0]++;
							if (sucessTP[0] == 1) {
								Intent intent = new Intent(YuangongLiansuoActivity.this, MipcaActivityCapture.class);
								intent.putExtra("morevalue", 1);
								startActivityForResult(intent, 2);
							}

						}
					});

			break;
		case com.mj_library.R.id.rl_back:
			finish();
			break;
		case R.id.tv_type:
			// 连锁类型
			stockEarlyWarnType = null;
			stockEarlyWarnType = new SelectPicPopupWindow03(YuangongLiansuoActivity.this, 14, null,
					new SelectPicPopupWindow03.ClickInemListener() {

						@Override
						public void result(Object key) {
							tv_type.setText(key.toString());
							// The picked label is mapped to the type code. A label matching none
							// of these branches leaves chaintypeid as it was.
							if (StringUtil.isSame(key.toString(), "直营")) {
								chaintypeid = "0";
							} else if (StringUtil.isSame(key.toString(), "加盟")) {
								chaintypeid = "1";
							} else if (StringUtil.isSame(key.toString(), "合作")) {
								chaintypeid = "2";
							} else if (StringUtil.isSame(key.toString(), "总部")) {
								chaintypeid = "3";
							} else if (StringUtil.isSame(key.toString(), "服务平台")) {
								chaintypeid = "4";
							} else if (StringUtil.isSame(key.toString(), "财务")) {
								chaintypeid = "9";
							} else if (StringUtil.isSame(key.toString(), "全部")) {
								chaintypeid = "";
							}
							// Reads the box again so that text typed but never submitted with
							// search still takes part in the filter.
							keywords = et_keywords.getText().toString();
							// Calls getChainInfo directly rather than onRefresh, so the
							// pull-refresh indicator is stopped only when the response arrives.
							getChainInfo();
						}
					});
			stockEarlyWarnType.showAtLocation((View) findViewById(R.id.et_keywords), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * While the adapter reports an open row (currentOpen not -1), the touch listener consumes
	 * every touch, so the list cannot scroll until that row closes.
	 */
	public void setIsScollview() {
		lvList.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (mLiansuoAdapt.currentOpen != -1) {
					return true;
				} else {
					return false;
				}
			}
		});

	}

	/**
	 * The keyword filter is sent unchanged with each request. It is updated by an IME search, a
	 * scan result or a type pick, and starts empty.
	 */
	protected String keywords = "";

	private void getChainInfo() {
		showLoadDialog();
		// The request is scoped to the tenant through mUser.rentid. The same call serves the first
		// load, refresh, load-more and filter changes.
		Paramats paramats = new Paramats("ChainAction.GetChainList", mUser.rentid);
		paramats.setParameter("keywords", keywords);
		// An empty chaintypeid is the "全部" choice.
		paramats.setParameter("chaintypeid", StringUtil.subZeroAndDot(chaintypeid));
		new ApiCaller2(new GetChainInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	private class GetChainInfoListener extends DefaultHttpCallback {

		public GetChainInfoListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<LiansuoModel> dataList = value.getPersons("table", LiansuoModel.class);
			onLoad();
			// A non-empty result replaces the whole list and passes its row count to setResult. An
			// empty result clears the list and passes -1, so a stale list is never left on screen.
			if (dataList != null && dataList.size() > 0) {
				mList.clear();
				lvList.setResult(dataList.size());
				lvList.stopLoadMore();
				mList.addAll(dataList);
				mLiansuoAdapt.notifyDataSetChanged();
			} else {
				mList.clear();
				mLiansuoAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
			}

			dismissLoadDialog();
		}

		@Override
		public void onResponseFailed(String result) {
			// Shows the server's Message when the body parses, otherwise the generic server error.
			// The list is then cleared, just as for an empty result.
			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			if (value != null) {
				ToastUtil.showToast(YuangongLiansuoActivity.this, value.Message);
			} else {
				ToastUtil.showToast(YuangongLiansuoActivity.this, getString(R.string.server_error));
			}
			onLoad();
			mList.clear();
			mLiansuoAdapt.notifyDataSetChanged();
			lvList.setResult(-1);
			lvList.stopLoadMore();
			dismissLoadDialog();
		}

	}

	/**
	 * Only stops the pull-refresh indicator. It is called both right after each request and again
	 * when the response comes back.
	 */
	private void onLoad() {
		lvList.stopRefresh();
	}

	@Override
	public void onRefresh() {
		getChainInfo();
		// Runs before the response arrives, so the refresh indicator stops as soon as the request
		// is sent.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// No page parameter is sent, so load-more fetches the same filtered list again and
		// replaces it rather than appending.
		getChainInfo();
		onLoad();
	}
}
