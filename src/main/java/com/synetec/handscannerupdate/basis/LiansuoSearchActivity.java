/*
 * Lets the user search chains by keyword and chain type, then pick one. The chosen LiansuoModel
 * goes back to the caller under the "username" extra, and the screen finishes. The keyword can be
 * typed and sent with the search key, or filled in from a barcode scan; the type comes from a
 * popup. Each of these writes the shared keywords and chaintypeid fields and then calls
 * getChainInfo, whose callback replaces mList and refreshes the adapter. initUI must run before
 * initData, which reads lvList and isLiebiao, and both must run before the first onRefresh.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.synetec.handscannerupdate.basis.adapt.LiansuoSearchAdapt;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LiansuoSearchActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Set from the "isLiebiao" intent extra; any non-null value adds the extra header row and
	 * shifts item positions in the click handler.
	 */
	private String isLiebiao;
	List<LiansuoModel> mList;
	LiansuoSearchAdapt mLiansuoSearchAdapt;
	XListView lvList;
	private EditText et_keywords;
	private EditText et_liansuo_mendian;
	SelectPicPopupWindow03 stockEarlyWarnType;
	private TextView tv_type;
	/**
	 * Empty string sends no type filter; the popup sets it to a code such as "1" for 加盟, or back
	 * to empty for 全部.
	 */
	String chaintypeid = "";
	/**
	 * Shared query text read by getChainInfo; the search key, a scan result and the type popup
	 * each update it.
	 */
	protected String keywords = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_u_yuangong_liansuo);
	    initUI();
	    initData();
	    onRefresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches the scanner started from the iv_code click.
		if (data != null && requestCode == 2 && resultCode == RESULT_OK) {// 获取扫描得到的商品id
			String proid = data.getStringExtra("productId");
			if (!StringUtil.isEmpty(proid)) {
				et_keywords.setText(proid);
				keywords = proid;
				onRefresh();
			} else {
				Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on every return to this screen, whatever the request code or result, reloading the
		// list with the current keywords and type.
		getChainInfo();
	}

	private void initData() {
		mList = new ArrayList<>();
		mLiansuoSearchAdapt = new LiansuoSearchAdapt(this, mList);
		lvList.setAdapter(mLiansuoSearchAdapt);
		lvList.setPullRefreshEnable(true);
		lvList.setPullLoadEnable(true);
		lvList.setXListViewListener(this);


		// The header is the "全部连锁" row: with it, list position 1 is that row and data rows start
		// at position 2.
		if (isLiebiao != null) {
			View footview = LayoutInflater.from(this).inflate(R.layout.view_u_liansuo_search_item, null);
			lvList.addHeaderView(footview);
		}

		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Without the header, mList row i sits at position i + 1; with it, at i + 2. For
				// example, with the header, tapping position 3 returns mList.get(1).
				if (isLiebiao != null) {
					if (position > 0) {
						if (position == 1) {
							Intent intent = new Intent();
							LiansuoModel mLiansuoModel1 = new LiansuoModel();
							mLiansuoModel1.chainkeyid = "";
							mLiansuoModel1.chainname = "全部连锁";
							intent.putExtra("username", mLiansuoModel1);
							// The result is RESULT_CANCELED, so callers must read the
							// intent data instead of testing for RESULT_OK.
							setResult(RESULT_CANCELED, intent);
							finish();
							SensorsDataAutoTrackHelper.trackListView(parent, view, position);
							return;
						}

						Intent intent = new Intent();
						LiansuoModel mLiansuoModel = mList.get(position - 2);
						intent.putExtra("username", mLiansuoModel);
						setResult(RESULT_CANCELED, intent);
						finish();
					}else {
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
				} else {
					Intent intent = new Intent();
					LiansuoModel mLiansuoModel = mList.get(position - 1);
					intent.putExtra("username", mLiansuoModel);
					setResult(RESULT_CANCELED, intent);
					finish();
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		//键盘回车搜索事件
		et_keywords = (EditText) findViewById(R.id.et_keywords);
		et_keywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					keywords = et_keywords.getText().toString();
					onRefresh();
					mLiansuoSearchAdapt.notifyDataSetChanged();
					return true;
				}
				return false;
			}
        });
	}

	private void initUI() {
		((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
		((TextView) findViewById(butterknife.R.id.title)).setText("连锁管理");
		((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
		// Read here because initData, which runs next, needs it to decide whether to add the
		// header.
		isLiebiao = getIntent().getStringExtra("isLiebiao");
		lvList = (XListView) findViewById(R.id.lv_list);
		tv_type=(TextView)findViewById(com.lakala.unionpay.R.id.tv_type);
		tv_type.setOnClickListener(this);
		findViewById(R.id.iv_code).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.mj_library.R.id.rl_back) {
			finish();
		} else if (id == com.lakala.unionpay.R.id.tv_type) {
			stockEarlyWarnType = null;
			// A new popup is built on each tap. Its callback maps the picked label to chaintypeid,
			// for example 直营 to "0" and 财务 to "9". A label outside the list keeps the previous
			// value, and the list is then reloaded.
			stockEarlyWarnType = new SelectPicPopupWindow03(this, 14, null, new SelectPicPopupWindow03.ClickInemListener() {
				@Override
				public void result(Object obj) {
					tv_type.setText(obj.toString());
					if (StringUtil.isSame(obj.toString(),"直营")) {
						chaintypeid="0";
					}else if (StringUtil.isSame(obj.toString(),"加盟")) {
						chaintypeid="1";
					}else if (StringUtil.isSame(obj.toString(),"合作")) {
						chaintypeid="2";
					}else if (StringUtil.isSame(obj.toString(),"总部")) {
						chaintypeid="3";
					}else if (StringUtil.isSame(obj.toString(),"服务平台")) {
						chaintypeid="4";
					}else if (StringUtil.isSame(obj.toString(),"财务")) {
						chaintypeid="9";
					}else if (StringUtil.isSame(obj.toString(),"全部")) {
						chaintypeid="";
					}
                    keywords = et_keywords.getText().toString();
					getChainInfo();
				}
			});
			stockEarlyWarnType.showAtLocation((View) findViewById(com.lakala.unionpay.R.id.tv_type), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == R.id.iv_code) {
			// An array so the anonymous listener can count calls; only the first onHasPermission
			// call starts the scanner, so repeated callbacks open it once.
			final int []sucessTF = {0};
			PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
				@Override
				public void onHasPermission(String type) {
					sucessTF[0]++;
					if (sucessTF[0] == 1) {
						Intent BarcodeIntent = new Intent(LiansuoSearchActivity.this, MipcaActivityCapture.class);
						BarcodeIntent.putExtra("morevalue",1);
						startActivityForResult(BarcodeIntent, 2);
					}
				}
			});
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * While the adapter's currentOpen is not -1, the listener returns true, consuming touches so
	 * the list does not handle them.
	 */
	public void setIsScollview() {
		lvList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mLiansuoSearchAdapt.currentOpen != -1;
			}
		});
	}
	
	//连锁列表请求
		private void getChainInfo() {//连锁列表请求
			// Sends the current keywords and chaintypeid for mUser.rentid; each response replaces
			// the whole list rather than appending a page.
			Paramats paramats = new Paramats("ChainAction.GetChainList", mUser.rentid);
			paramats.setParameter("keywords",keywords);
			paramats.setParameter("chaintypeid",StringUtil.subZeroAndDot(chaintypeid));
			new ApiCaller2(new GetChainInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

		}
		
		private class GetChainInfoListener extends DefaultHttpCallback{

			public GetChainInfoListener(Context context) {
				super(context);
			}

			@Override
			public void onResponseSuccess(String jsonObject) {
				LogFactory.createLog().i(jsonObject);
				ReturnValue rv = GsonUtil.getPerson(jsonObject, ReturnValue.class);
				// Rows come from the "table" entry of the response.
				List<LiansuoModel>list=rv.getPersons("table", LiansuoModel.class);
				onLoad();
				// A null or empty result clears the rows, as the failure path does, so no chain of
				// an earlier search stays on screen.
				if(list!=null&&list.size()>0){
					mList.clear();
					// The row count is passed to the list, and -1 is passed when no rows came
					// back.
					lvList.setResult(list.size());
					lvList.stopLoadMore();
					mList.addAll(list);
					mLiansuoSearchAdapt.notifyDataSetChanged();
				}else {
					mList.clear();
					mLiansuoSearchAdapt.notifyDataSetChanged();
					lvList.setResult(-1);
					lvList.stopLoadMore();
				}

			}

			@Override
			public void onResponseFailed(String jsonObject) {
				ReturnValue rv = GsonUtil.getPerson(jsonObject, ReturnValue.class);
				if (rv != null) {
					ToastUtil.showToast(LiansuoSearchActivity.this, rv.Message);
				} else
					ToastUtil.showToast(LiansuoSearchActivity.this, getString(R.string.server_error));
                onLoad();
				mList.clear();
				mLiansuoSearchAdapt.notifyDataSetChanged();
				lvList.setResult(-1);
				lvList.stopLoadMore();
			}
			
		}

		/**
		 * Only ends the pull-refresh state; the response callbacks call it again when the reply
		 * arrives.
		 */
		private void onLoad() {
			lvList.stopRefresh();
		}

		@Override
		public void onRefresh() {
			getChainInfo();
			onLoad();
		}

		@Override
		public void onLoadMore() {
			getChainInfo();
			onLoad();
		}

}
