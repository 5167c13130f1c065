/*
 * Lists, searches, adds, edits and deletes 产地 or 单位 entries, and returns the one the user picks to
 * the calling screen. The "placeorunit" intent extra decides the mode: when it equals "1" the
 * screen works on 产地, otherwise on 单位, which changes titles, prompts and the type sent to the
 * server. Every list load goes through onRefresh or onLoadMore, which wait 2000 ms, set page and
 * call getBrandList, whose BrandListener fills mList and refreshes the adapter. Add, edit and
 * delete each send one request through ApiCaller2 and, on success, call onRefresh so the list is
 * reloaded from page 1.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.PlaceOriginOrUnitAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.PlaceUnit;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.NumberSlideBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *产地或单位列表页
 */
public class PlaceOriginOrUnitActivity extends BaseActivity implements View.OnClickListener, NumberSlideBar.OnTouchLetterChangeListenner, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	/**
	 * rlFirstLoad covers the list until the first list response, success or failure, hides it;
	 * rlClick is the retry view that restarts loading.
	 */
	RelativeLayout rlFirstLoad, rlLoad, rlClick;//首次加载界面，加载界面，加载失败界面
	/**
	 * Page number sent as Pager.PageIndex, starting at 1; onRefresh resets it and onLoadMore adds
	 * one.
	 */
	int page = 1;
	/**
	 * Kept between requests, so later refreshes and next pages reuse the last searched keyword
	 * until search is pressed again.
	 */
	String keywordStr = "";//搜索词
	TextView mfloatLetter;
	XListView lvBrand;//品牌列表
	PlaceOriginOrUnitAdapt mPlaceOriginAdapt;
	/**
	 * Shared with the adapter, so changing its contents and calling notifyDataSetChanged is how
	 * the list view is updated.
	 */
	List<PlaceUnit> mList;
	EditText etKey;//搜索词
	/**
	 * Set by showEditeData before an edit dialog opens; editeData reads its id, so it must be set
	 * before an edit is sent.
	 */
	PlaceUnit selectPlaceUnit;//当前编辑的对象
	/**
	 * Value of the "placeorunit" extra; compared with "1" wherever the mode matters.
	 */
	String mPlaceorunitStr;
	/**
	 * Replaced by each initDialog call; the add and edit success callbacks dismiss whichever
	 * dialog it holds at that time.
	 */
	Dialog editDialog;//新增或编辑dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		initData();
		initView();
	}

	private void initData() {
		Intent intent=getIntent();
		if (intent!=null) {
			// The extra is read before initView, because initView uses it to choose the title and
			// adapter mode.
			mPlaceorunitStr = intent.getStringExtra("placeorunit");
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		RelativeLayout rlAddOrReduce=(RelativeLayout)findViewById(R.id.rl_change_content);
		rlAddOrReduce.setVisibility(View.VISIBLE);
		rlAddOrReduce.setOnClickListener(this);
		TextView tvAddOrReduce=(TextView)findViewById(R.id.tv_change_content);
		tvAddOrReduce.setText("新增");
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		mfloatLetter = (TextView) findViewById(R.id.float_letter);
		findViewById(R.id.rl_back).setOnClickListener(this);
		etKey = (EditText) findViewById(R.id.et_key);
		final Button bnQury = (Button) findViewById(R.id.bn_search);
		bnQury.setOnClickListener(this);
		lvBrand = (XListView) findViewById(R.id.lv_brand);
		NumberSlideBar slideBar = (NumberSlideBar) findViewById(R.id.numberSlider);
		slideBar.setOnTouchLetterChangeListenner(this);
		mList = new ArrayList<>();
		// Adapter mode 1 goes with 产地 and 0 with 单位, matching the title set beside it.
		if (StringUtil.isSame(mPlaceorunitStr,"1")) {
			tvTitle.setText("产地");
			mPlaceOriginAdapt = new PlaceOriginOrUnitAdapt(this, mList,1);
		}else {
			mPlaceOriginAdapt = new PlaceOriginOrUnitAdapt(this, mList,0);
			tvTitle.setText("单位");
		}
		lvBrand.setAdapter(mPlaceOriginAdapt);
		lvBrand.setPullRefreshEnable(true);
		lvBrand.setPullLoadEnable(true);
		lvBrand.setXListViewListener(this);
		// The first load is queued here and runs after the 2000 ms delay in onRefresh.
		onRefresh();
		lvBrand.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.bn_search:
				// Only the search button updates the keyword; typing alone does not change what is
				// requested.
				keywordStr = etKey.getText().toString();
				loadDialog = DialogUtil.createLoadingDialog(PlaceOriginOrUnitActivity.this,
						getString(R.string.wait));
				if (loadDialog != null && !isFinishing()) {
					loadDialog.show();
				}
				// Searching restarts from page 1, so the old results are cleared when the first
				// page answers.
				onRefresh();
				break;
			case R.id.rl_click:
				rlClick.setVisibility(View.GONE);
				rlLoad.setVisibility(View.VISIBLE);
				onRefresh();
				break;
			case R.id.rl_change_content:// 新增产地/单位
				initDialog(0);
				break;

			default:
				break;
		}
		// Runs after the switch for every clicked view, including back after finish has been
		// called.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 新增或编辑产地/单位的对话框
	 */
	private void initDialog(int type) {
		// type 1 opens the dialog in edit mode filled with selectPlaceUnit's name; any other value
		// opens an empty add dialog.
		editDialog=new Dialog(PlaceOriginOrUnitActivity.this,R.style.alertView);
		View view= LayoutInflater.from(PlaceOriginOrUnitActivity.this).inflate(R.layout.dlg_add_or_update_place,null);

		final EditText etPlace=(EditText)view.findViewById(R.id.et_place);
		if (type==1) {
			if (selectPlaceUnit!=null) {
				etPlace.setText(selectPlaceUnit.name);
			}
		}
		TextView tvIndicate=(TextView)view.findViewById(R.id.tv_indicate);
		if (StringUtil.isSame(mPlaceorunitStr,"1")) {
			tvIndicate.setText("产地");
		}else {
			tvIndicate.setText("单位");
		}
		TextView tvOk=(TextView)view.findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(v -> {
			final String nameStr=etPlace.getText().toString();
			// An empty name shows a mode-specific toast and returns, leaving the dialog open so
			// the user can type again.
			if(StringUtil.isEmpty(nameStr)) {
				if (StringUtil.isSame(mPlaceorunitStr,"1")) {
					ToastUtil.showToast(getApplicationContext(),"产地不能为空");
				}else {
					ToastUtil.showToast(getApplicationContext(),"单位不能为空");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The same type that chose prefill chooses the request: 1 edits, any other value adds.
			if (type==1) {
				editeData(nameStr);
			}else {
				addData(nameStr);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		TextView tvCancel=(TextView)view.findViewById(R.id.tv_cancle);
		tvCancel.setOnClickListener(v -> {
			editDialog.dismiss();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		Window window = editDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		editDialog.show();
		// The content is set after show and the width after that; width is screen width minus 16
		// dp, e.g. a 1080-pixel screen where 16 dp is 48 pixels gives 1032.
		editDialog.setContentView(view);
		window.setLayout(CommonUtil.getScreenWidth(getApplicationContext())-CommonUtil.dip2px(getApplicationContext(),16),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		editDialog.setCanceledOnTouchOutside(true);
	}



	@Override
	public void onTouchLetterChange(boolean isTouched, String selectedLetter) {
		mfloatLetter.setText(selectedLetter);
		if (isTouched) {
			mfloatLetter.setVisibility(View.VISIBLE);
		} else {
			// When the finger lifts, the floating letter stays visible for 100 ms before it is
			// hidden.
			mfloatLetter.postDelayed(() -> mfloatLetter.setVisibility(View.GONE), 100);
		}
		char letter = selectedLetter.charAt(0);
		// A result of -1 means no entry for that letter, and the list is not scrolled.
		int position = mPlaceOriginAdapt.getPositionForSection(letter);
		if (position != -1) {
			// List positions are one higher than adapter positions, so adapter position 3 is
			// selected as list position 4.
			lvBrand.setSelection(position + 1);
		}
	}

	/**
	 * 列表的请求接口
	 */
	private void getBrandList() {
		// Without a logged-in user no request is sent; the loading dialog from a search is closed
		// and a toast is shown.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("CommonAction.BrandList", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("keyword", keywordStr);
		paramats.setParameter("id", "");
		paramats.setParameter("py", "");
		// Mode 产地 sends type "4" and every other mode sends "8", as strings; results are ordered
		// by pycode.
		if (StringUtil.isSame(mPlaceorunitStr,"1")) {
			paramats.setParameter("type","4");
		}else {
			paramats.setParameter("type","8");
		}
		paramats.setParameter("orderby", "pycode");
		Pager pager = new Pager();
		// Ten entries per page, so page 3 asks for the third group of ten.
		pager.PageIndex = page;
		pager.PageSize = 10;
		paramats.Pager=pager;
		// The response comes back through BrandListener, which depends on page still holding the
		// value used for this request.
		new ApiCaller2(new BrandListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**
	 * 列表请求接口回调
	 */
	private class BrandListener extends DefaultHttpCallback {
		public BrandListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jo) {
			LogFactory.createLog().i(jo);
			// The first-load cover is hidden on any successful response, even one that returns no
			// rows.
			rlFirstLoad.setVisibility(View.GONE);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(jo,ReturnValue.class);
			// Rows are read from the "table" field of the parsed ReturnValue.
			List<PlaceUnit> brandList = rv.getPersons("table", PlaceUnit.class);
			if (brandList != null && brandList.size() > 0) {
				// Page 1 replaces the list while later pages append, e.g. page 2 with 10 rows
				// grows mList from 10 to 20.
				if (page == 1) {
					mList.clear();
				}
				lvBrand.setResult(brandList.size());
				lvBrand.stopLoadMore();
				mList.addAll(brandList);
				mPlaceOriginAdapt.notifyDataSetChanged();
			} else {
				//最后一页了
				if (page == 1) {
					// An empty page 1 clears the list and passes -1 to setResult; an empty later
					// page leaves the list and footer as they were.
					mList.clear();
					mPlaceOriginAdapt.notifyDataSetChanged();
					lvBrand.setResult(-1);
					lvBrand.stopLoadMore();
				}
			}

		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
			// Uses the server's Message when the failure body parses, otherwise the generic
			// server_error text.
			if (rv != null) {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, getString(R.string.server_error));
			}
			// Only a failed first page clears the list; a failed later page keeps the loaded rows,
			// and load-more is stopped either way.
			if (page == 1) {
				mList.clear();
				mPlaceOriginAdapt.notifyDataSetChanged();
				lvBrand.setResult(-1);
			}
			lvBrand.stopLoadMore();
		}
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		lvBrand.stopRefresh();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Both refresh and load-more wait 2000 ms before sending; page is changed inside the
		// delayed task, not when the gesture happens.
		lvBrand.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = 1;
				getBrandList();
				// stopRefresh runs as soon as getBrandList returns, without waiting for
				// BrandListener.
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		lvBrand.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is advanced before the request, so the first load-more after a refresh
				// asks for page 2.
				page++;
				getBrandList();
				onLoad();
			}
		}, 2000);
	}

	/** 新增*/
	public void addData(String addNameStr) {
		loadDialog = DialogUtil.createLoadingDialog(PlaceOriginOrUnitActivity.this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		// Add uses the same mode rule as the list but sends type as the number 4 or 8.
		Paramats paramats = new Paramats("CommonAction.BrandAdd", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("name",addNameStr);
		if (StringUtil.isSame(mPlaceorunitStr,"1")) {
			paramats.setParameter("type",4);
		}else {
			paramats.setParameter("type",8);
		}

		// On success this loading dialog stays open until the refreshed list arrives, where
		// BrandListener dismisses it.
		new ApiCaller2(new BrandAddListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/** 新增发送请求接口回调*/
	private class BrandAddListener extends DefaultHttpCallback {
		public BrandAddListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jo) {
			LogFactory.createLog().i(jo);
			// Success closes the add dialog, shows the server message and reloads from page 1;
			// failure keeps the dialog open for another try.
			if (editDialog != null && !isFinishing()) {
				editDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(jo,ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(),rv.Message);
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, getString(R.string.server_error));
			}
		}
	}

	/**显示编辑页面*/
	public void showEditeData(int position) {
		// position indexes mList directly, unlike onItemClick, which subtracts one first.
		selectPlaceUnit=mList.get(position);
		initDialog(1);
	}

	/**编辑请求*/
	public void editeData(String editNameStr) {
		// Edit sends the entry id as "bid" with the new name and sends no type.
		Paramats paramats = new Paramats("CommonAction.BrandEdit", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("bid", selectPlaceUnit.id);
		paramats.setParameter("name",editNameStr);

		new ApiCaller2(new BrandEditListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/**编辑请求接口回调*/
	private class BrandEditListener extends DefaultHttpCallback {
		public BrandEditListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jo) {
			LogFactory.createLog().i(jo);
			// Success closes the edit dialog and reloads from page 1 so the new name appears in
			// the list.
			if (editDialog != null && !isFinishing()) {
				editDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(jo,ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(),rv.Message);
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, getString(R.string.server_error));
			}
		}

	}


	/** 删除*/
	public void deleteData(int position) {
		loadDialog = DialogUtil.createLoadingDialog(PlaceOriginOrUnitActivity.this,
				getString(R.string.wait));
		if (loadDialog != null && !isFinishing()) {
			loadDialog.show();
		}
		// position indexes mList directly; the entry's id is sent as "bid".
		PlaceUnit pu=mList.get(position);
		Paramats paramats = new Paramats("CommonAction.BrandDelete", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("bid", pu.id);
		new ApiCaller2(new RandDeleteListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	/** 删除请求接口回调 */
	private class RandDeleteListener extends DefaultHttpCallback {
		public RandDeleteListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String jo) {
			LogFactory.createLog().i(jo);
			ReturnValue rv = GsonUtil.getPerson(jo,ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(),rv.Message);
			// The list reload that follows closes the loading dialog when BrandListener receives
			// the response.
			onRefresh();
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue rv = GsonUtil.getPerson(result,ReturnValue.class);
			if (rv != null) {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, rv.Message);
			} else {
				ToastUtil.showToast(PlaceOriginOrUnitActivity.this, getString(R.string.server_error));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one higher than the mList index, so position 1 returns
		// mList.get(0).
		PlaceUnit pu=mList.get(position-1);
		Intent intent=new Intent();
		intent.putExtra("placeunit",pu);
		// The chosen entry goes back under the "placeunit" extra with RESULT_OK, and the screen
		// closes.
		setResult(RESULT_OK,intent);
		finish();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
