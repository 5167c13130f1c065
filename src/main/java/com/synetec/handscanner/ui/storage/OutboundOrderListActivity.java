/*
 * Shows a paged, pull-to-refresh list of outbound orders fetched from the ERP Entrance endpoint,
 * and opens a detail screen when a row is tapped. Initial load, retry, keyword search, the filter
 * dialog and a pending "detail" flag in onResume all go through onRefresh. onRefresh and
 * onLoadMore set pageIndex after a 2-second delay and then call getServerData. ServerHttpListener
 * then replaces or extends the shared allList that the adapter renders. Filter state lives in
 * fields (keywords, starTimeStr, endTimeStr, selectPosition) that persist across requests until
 * they are changed.
 */
package com.synetec.handscanner.ui.storage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.OutBoundListAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.http.UrlEncryptionUtil;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OutboundOrderListActivity extends BaseActivity implements OnClickListener,OnItemClickListener,IXListViewListener {
	OutBoundListAdapt moutBoundListAdapt;
	LinearLayout lyContent;
	XListView mLvWarListView;
	/**
	 * pageIndex is the 1-based page that getServerData requests. selectPosition holds the server
	 * state code chosen in the filter; -1 means none was chosen, and the combined state list is
	 * sent instead.
	 */
	int pageIndex = 1,selectPosition=-1;
	String userId, rentId, chainId,keywords;
	/**
	 * The adapter holds this list by reference, so rows are added or cleared here and
	 * notifyDataSetChanged then redraws the list.
	 */
	List<Map<String, Object>> allList = new ArrayList<Map<String, Object>>();
	RelativeLayout rlLoad, rlFirstLoad, rlClick;
	EditText et_key;
	ImageView iv_search;
	/**
	 * Tells dateListener which field a picked date fills: 1 for the start date, 2 for the end
	 * date.
	 */
	int timeFlag = 1;
	/**
	 * Dates are held as yyyy-MM-dd text. An empty value leaves that bound out of the request.
	 */
	String starTimeStr = "", endTimeStr = "";
	TextView	tvStartTime,tvEndTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.outbound_order_list_activity);
		// Without a user these ids stay null. getServerData also returns early in that case, so no
		// request is sent.
		if(mUser !=null){
			userId = mUser.userid;
			userToken = mUser.userToken;
			rentId = mUser.rentid;
			chainId = mUser.chainid;
		}
		loadDialog = DialogUtil.createLoadingDialog(this,
				getResources().getString(R.string.wait));

		init();
	}

	private void init(){
		lyContent = (LinearLayout) findViewById(R.id.ly_content);
		RelativeLayout rlFilter = (RelativeLayout) findViewById(R.id.rl_search);
		TextView tv_content = (TextView) findViewById(R.id.tv_content);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		et_key = (EditText) findViewById(R.id.et_key);
		iv_search = (ImageView) findViewById(R.id.iv_search);
		mLvWarListView = (XListView) findViewById(R.id.lv_warehouse_list);
		// List touches go to the gesture detector first, and its result is returned, so the
		// detector can consume a touch before the list handles it.
		mLvWarListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		moutBoundListAdapt = new OutBoundListAdapt(this, allList);
		mLvWarListView.setAdapter(moutBoundListAdapt);
		tv_content.setText("过滤");
		tv_title.setText("出库单列表");
		rlFilter.setVisibility(View.VISIBLE);
		rlFilter.setOnClickListener(this);
		rl_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		mLvWarListView.setOnItemClickListener(this);
		// 设置上拉或者下拉
		mLvWarListView.setPullRefreshEnable(true);
		mLvWarListView.setPullLoadEnable(true);
		mLvWarListView.setXListViewListener(this);
		rlClick.setOnClickListener(this);

		// The first load uses the same delayed refresh as pull-down, so the first-load panel stays
		// visible until a response arrives.
		onRefresh();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.rl_search:
				initloadDialog();
				break;
			// Retry view: switch back to the loading indicator and request page one again.
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
			case R.id.iv_search:
				// The keyword is read only here. Editing the box without pressing search leaves
				// the keyword of the next request unchanged.
				keywords = et_key.getText().toString();
				loadDialog.show();
				onRefresh();
				break;
			case R.id.rl_back:
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void initloadDialog(){
		final Dialog avanloadDialog = new Dialog(this, R.style.alertView);
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.avand_filter_dialog, null);
		tvStartTime = (TextView) dialogView.findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) dialogView.findViewById(R.id.tv_end_time);
		Spinner sp = (Spinner) dialogView.findViewById(R.id.sp);
		Button bn_cancle = (Button) dialogView.findViewById(R.id.bn_cancle);
		Button bn_ok = (Button) dialogView.findViewById(R.id.bn_ok);
		tvStartTime.setText(starTimeStr);
		tvEndTime.setText(endTimeStr);
		String[] sp_list = { getString(R.string.zhengzaichucang), getString(R.string.chucangwanbi),
				getString(R.string.zhengzaidianhuo), getString(R.string.dianhuowanbi),
				getString(R.string.alreadfahuo) };

		ArrayAdapter aa = new ArrayAdapter(this,
				R.layout.spinner_dropdown, sp_list);
		sp.setAdapter(aa);
		// Maps the stored server state code back to its spinner row, the inverse of onItemSelected
		// below. For example, selectPosition 5 selects row 1. Any other value, including -1,
		// leaves the spinner on its default row.
		if (selectPosition == 1) {
			sp.setSelection(0);
		} else if (selectPosition == 5) {
			sp.setSelection(1);
		} else if (selectPosition == 6) {
			sp.setSelection(2);
		} else if (selectPosition == -2) {
			sp.setSelection(3);
		} else if (selectPosition == 3) {
			sp.setSelection(4);
		}
		tvStartTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				timeFlag = 1;
				showDateloadDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tvEndTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				timeFlag = 2;
				showDateloadDialog();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		sp.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Row order must stay in step with sp_list and the restore block above: row 0 maps
				// to 1, row 1 to 5, row 2 to 6, row 3 to -2 and row 4 to 3.
				if (position == 0) {
					selectPosition = 1;
				} else if (position == 1) {
					selectPosition = 5;
				} else if (position == 2) {
					selectPosition = 6;
				} else if (position == 3) {
					selectPosition = -2;
				} else if (position == 4) {
					selectPosition = 3;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		Window windowChoose = avanloadDialog.getWindow();
		windowChoose.setGravity(Gravity.CENTER);
		windowChoose.setWindowAnimations(R.style.mystyle);
		avanloadDialog.show();
		avanloadDialog.setContentView(dialogView);
		// This is applied after show() and setContentView.
		windowChoose.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		bn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				avanloadDialog.dismiss();
				tvStartTime.setText("");
				tvEndTime.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		bn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listeners have already stored the dates and state, so OK only has to show a
				// fresh wait dialog and reload page one.
				avanloadDialog.dismiss();
				loadDialog = DialogUtil.createLoadingDialog(OutboundOrderListActivity.this,
						getResources().getString(R.string.wait));
				loadDialog.show();
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 网络请求
	 */
	private void getServerData() {
		if (mUser == null)
			return;
		ApiCaller2 httpCaller = new ApiCaller2(new ServerHttpListener(this));
		Map<String, Object> args = new HashMap<String, Object>();
		// Every call builds a new request from the current field values, so the page, filters and
		// keyword always reflect the latest state.
		Paramats paramats = new Paramats("GetOtherStorage", mUser.rentid);
		Pager pag = new Pager();
		pag.PageIndex = pageIndex;
		paramats.Pager = pag;
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("flag", -1);
		if (!StringUtil.isEmpty(keywords))
			paramats.setParameter("keyword", keywords);
		if(!StringUtil.isEmpty(starTimeStr))
			paramats.setParameter("begindate", starTimeStr.trim());
		if(!StringUtil.isEmpty(endTimeStr))
			paramats.setParameter("enddate", endTimeStr.trim());
		// With no state filter, the request asks for codes 5, 6 and 1 together as one
		// comma-separated string. Otherwise the single chosen code is sent as a number.
		if (selectPosition == -1) {
			paramats.setParameter("state", "5,6,1");
		} else {
			paramats.setParameter("state", selectPosition);
		}
		// Encryption runs on the finished parameter object, so every parameter must be set before
		// this line. The result is serialized to JSON under the single form key data.
		UrlEncryptionUtil.encryption(paramats);
		args.put("data", GsonUtil.converToJson(paramats));
		httpCaller.call(new RequestEntity(Constant.getErpUrl(this) + "Entrance", 1,
				args), this, false);
	}

	/**
	 * Handles the reply for whichever page pageIndex named when the request was built. Both paths
	 * dismiss the wait dialog only while the activity is not finishing.
	 */
	class ServerHttpListener extends DefaultHttpCallback {
		public ServerHttpListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			if (loadDialog != null && !isFinishing())
				loadDialog.dismiss();

			rlFirstLoad.setVisibility(View.GONE);
			lyContent.setVisibility(View.VISIBLE);
			LogFactory.createLog().i(result);
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			List<Map<String, Object>> list = returnValue
					.getDataTableFieldValue("table");
			// Only a non-empty page updates the list footer. A first page clears allList before
			// new rows are appended, even when it is empty.
			if (pageIndex == 1)
				allList.clear();
			if (list.size() > 0) {
				mLvWarListView.setResult(list.size());
			}
			mLvWarListView.stopLoadMore();
			allList.addAll(list);
			moutBoundListAdapt.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing())
				loadDialog.dismiss();

			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (StringUtil.isEmpty(returnValue))
				return;

			// State -1000 keeps the first-load panel on screen and swaps its loading indicator for
			// the tap-to-retry view that rl_click handles.
			if (returnValue.State == -1000) {
				rlLoad.setVisibility(View.GONE);
				rlClick.setVisibility(View.VISIBLE);
			} else {
				rlFirstLoad.setVisibility(View.GONE);
				lyContent.setVisibility(View.VISIBLE);
				// A failure on page one, or when nothing is loaded yet, empties the list and marks
				// the footer with -1. A failure on a later page keeps the loaded rows and marks it
				// with -2.
				if (allList == null || allList.size() <= 0 || pageIndex <= 1) {
					allList.clear();
					moutBoundListAdapt.notifyDataSetChanged();
					mLvWarListView.setResult(-1);
				} else
					mLvWarListView.setResult(-2);

				ToastUtil.showmToast(getApplicationContext(),
						returnValue.Message, 1);
				mLvWarListView.stopLoadMore();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// List positions are one ahead of allList, so tapping position 1 reads allList index 0.
		Map<String, Object> map = allList.get(position - 1);
		Intent it = new Intent(this, OutboundOrderDetailActivity.class);
		// A malformed field only shows a toast. The detail screen still starts, carrying whatever
		// extras were added before the exception.
		try {
			it.putExtra("mid", StringUtil.getMapValue(map, "id"));
			it.putExtra("docno", StringUtil.getMapValue(map, "docno"));
			it.putExtra("statename", StringUtil.getMapValue(map, "statenames"));
			// state is passed as a parsed double, not as the raw map string.
			it.putExtra("state",StringUtil.parseDouble(StringUtil.getMapValue(map, "state")));
		} catch (Exception e) {
			ToastUtil.showToast(getApplicationContext(), "显示数据格式问题");
		}
		startActivity(it);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	private void onLoad() {
		mLvWarListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// The 2000 ms delay runs before the request is sent. stopRefresh is called right after the
		// request is issued, not when the reply arrives.
		mLvWarListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				getServerData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mLvWarListView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// pageIndex advances before the request, so after page 1 the next load asks for
				// page 2.
				pageIndex++;
				getServerData();
				onLoad();
			}
		}, 2000);
	}


	/**
	 * 时间选择器
	 */
	private void showDateloadDialog() {
		final Calendar c = Calendar.getInstance(Locale.CHINA);
		DatePickerDialog date = new DatePickerDialog(this, dateListener,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = date.getDatePicker();
		datePicker.setCalendarViewShown(false);
		// Dates after the current moment cannot be picked.
		datePicker.setMaxDate(System.currentTimeMillis());
		date.show();
	}

	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			if (timeFlag == 1) {
				// monthOfYear is zero-based, so it is shifted by one, and both month and day are
				// zero-padded. For example, month index 2 with day 7 gives the suffix -03-07.
				String mon = ""+(monthOfYear + 1);
				if (monthOfYear + 1 < 10)
					mon = "0" + (monthOfYear + 1);
				String day = "" + dayOfMonth;
				if (dayOfMonth < 10)
					day = "0" + dayOfMonth;
				starTimeStr = "" + year + "-" + mon+ "-"+ day;
				tvStartTime.setText(""+ year + "-"	+ mon + "-" + day);
			} else if (timeFlag == 2) {
				// Same formatting as the start branch, but the result is written to the end-date
				// field and label.
				String mon = ""+(monthOfYear + 1);
				if (monthOfYear + 1 < 10)
					mon = "0" + (monthOfYear + 1);
				String day = "" + dayOfMonth;
				if (dayOfMonth < 10)
					day = "0" + dayOfMonth;
				endTimeStr = "" + year + "-" + mon+ "-"	+ day;
				tvEndTime.setText(""+ year + "-" + mon + "-" + day);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A non-empty detail entry in the app-wide store acts as a one-shot reload request. It is
		// cleared before the refresh, so returning to this screen again does not reload a second
		// time.
		if(!StringUtil.isEmpty(AppContext.getInstance().get("detail"))){
			if (loadDialog != null && !isFinishing())
				loadDialog.show();

			AppContext.getInstance().put("detail",null);
			onRefresh();
		}
	}
}
