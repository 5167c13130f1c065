/*
 * Runs a two-list category picker that lets the user choose one child category and hands it back
 * to the caller. At startup it fetches every parent category in one request, selects the first,
 * and then loads that parent's children. Tapping a parent, or pressing search, re-fetches the
 * child list. Tapping a child returns it through setResult and closes the screen. Shared fields
 * carry state between the taps and the response callbacks: mParentidStr, keyStr, isSearch and page
 * are read by getCategorylists when it builds a request, and the child-list listener resets
 * isSearch after each response.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ChildrenClassficAdapt;
import com.synetec.handscanner.manage.adapt.ParentsClassficAdapt;
import com.synetec.handscanner.model.ChildrenClassfic;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ShopParentClassfic;
import com.synetec.handscanner.ui.BaseActivity;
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

public class ClassficActivity extends BaseActivity implements View.OnClickListener, NumberSlideBar.OnTouchLetterChangeListenner,AdapterView.OnItemClickListener ,XListView.IXListViewListener{

	TextView mfloatLetter;
	RelativeLayout rlFirstLoad;
	ChildrenClassficAdapt mChildrenClassficAdapt;
	ParentsClassficAdapt mParentsClassficAdapt;
	List<ShopParentClassfic> mParentClassfic;
	List<ChildrenClassfic> mChildrenClassfic;
	ListView lvChildrenCatagory;
	EditText mEtKey;
	/**
	 * Sent as parentid on each non-search child request, and replaced by the server's parentid
	 * after a successful search.
	 */
	String mParentidStr;		//当前选中的父类标识
	String keyStr;
	/**
	 * Child-list page number: only page 1 clears mChildrenClassfic before results are added, and
	 * later pages append.
	 */
	int page=1;
	/**
	 * 1 means the next child request searches by keyword across all parents; both response
	 * callbacks set it back to 0.
	 */
	int isSearch=0;		//是否是点击搜索
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_catagory);
		initView();
	}
	
	private void initView() {
		rlFirstLoad=(RelativeLayout) findViewById(R.id.first_load);
		((TextView)findViewById(R.id.tv_title)).setText("品类");
		mfloatLetter = (TextView) findViewById(R.id.float_letter);
		findViewById(R.id.rl_back).setOnClickListener(this);
		mEtKey = (EditText) findViewById(R.id.et_key);
		findViewById(R.id.bn_search).setOnClickListener(this);
		ListView lvParentCatagory = (ListView) findViewById(R.id.lv_parent_catagory);
		lvChildrenCatagory = (ListView) findViewById(R.id.lv_children_catagory);
		NumberSlideBar mSideBar = (NumberSlideBar) findViewById(R.id.numberSlider);
		mSideBar.setOnTouchLetterChangeListenner(this);
		mParentClassfic = new ArrayList<ShopParentClassfic>();
		mChildrenClassfic = new ArrayList<ChildrenClassfic>();
		mParentsClassficAdapt = new ParentsClassficAdapt(this,mParentClassfic);
		mChildrenClassficAdapt = new ChildrenClassficAdapt(this,mChildrenClassfic);
		lvChildrenCatagory.setAdapter(mChildrenClassficAdapt);
		lvParentCatagory.setAdapter(mParentsClassficAdapt);
		lvParentCatagory.setOnItemClickListener(this);
		lvChildrenCatagory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mChildrenClassfic directly, with no header offset.
				ChildrenClassfic mChfc=mChildrenClassfic.get(position);
				Intent mIntent=new Intent();
				mIntent.putExtra("childrenClassfic", mChfc);
				// The chosen child goes back to the caller in the "childrenClassfic" extra.
				setResult(RESULT_OK,mIntent);
				finish();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		// 获取父List
		getPartsCategory();				//获取父类菜单
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.rl_back:
			finish();
			break;
		case R.id.bn_search:
			keyStr=mEtKey.getText().toString();
			// Whichever listener callback handles the response dismisses this dialog.
			loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
			if (!this.isFinishing()){
				loadDialog.show();
			}
			// An empty keyword falls back to listing the selected parent's children; keyStr is
			// still sent as keyword in both cases.
			if (!StringUtil.isEmpty(keyStr)) {
				isSearch=1;
				onRefresh();
			} else {
				isSearch=0;
				onRefresh();
			}
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onTouchLetterChange(boolean isTouched, String selectedLetter) {
		
		mfloatLetter.setText(selectedLetter);
		// While the finger is on the slide bar the letter stays visible; on release it hides after
		// 100 ms.
		if (isTouched) {
			mfloatLetter.setVisibility(View.VISIBLE);
		} else {
			mfloatLetter.postDelayed(new Runnable() {

				@Override
				public void run() {
					mfloatLetter.setVisibility(View.GONE);
				}
			}, 100);
		}
		// 该字母首次出现的位置
		int position = mChildrenClassficAdapt.getPositionForSection(selectedLetter.charAt(0));
		// The adapter returns the first child whose section matches the letter's first character,
		// or -1 if none does, in which case the list does not scroll.
		if (position != -1) {
			lvChildrenCatagory.setSelection(position);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		//点击父类菜单
		
		// The parent is highlighted and mParentidStr is set before onRefresh, because
		// getCategorylists reads mParentidStr when it builds the parentid parameter.
		mParentsClassficAdapt.setSelectParentIdStr(mParentClassfic.get(position).cid);
		mParentsClassficAdapt.notifyDataSetChanged();
		mParentidStr=mParentClassfic.get(position).cid;
		
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if (!this.isFinishing()){
			loadDialog.show();
		}
		onRefresh();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	protected void getPartsCategory() {										//获取父类菜单
		// With no logged-in user, the pending dialog is closed and a toast is shown instead of a
		// request.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("MainKeyAction.GetCategorys",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		Pager mPager = new Pager();
		mPager.PageIndex = 1;
		// A page size of 1000 on page 1 fetches all parents in a single call.
		mPager.PageSize = 1000;
		paramats.Pager = mPager;

		new ApiCaller2(new GetPartsCategoryListener(
				ClassficActivity.this)).entrace(
				"http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
				this, false);
	}
	
	private class GetPartsCategoryListener extends DefaultHttpCallback {

		public GetPartsCategoryListener(Context context) {
			super(context);

		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mValue = GsonUtil.getPerson(result,ReturnValue.class);
			// Rows are read from the "table" field of the parsed ReturnValue.
			List<ShopParentClassfic> list = mValue.getPersons("table",ShopParentClassfic.class);
			if (list != null && list.size() > 0) {
				mParentClassfic.clear();
				mParentClassfic.addAll(list);
				// Auto-selecting the first parent and calling onRefresh chains the startup load:
				// first the parents, then that parent's children.
				mParentidStr = list.get(0).cid;			//首次设置id值
				mParentsClassficAdapt.setSelectParentIdStr(mParentidStr);			//首次设置选中商品
				mParentsClassficAdapt.notifyDataSetChanged();							//更新选中的背景
				onRefresh();
			}else if (page==1){
				mParentClassfic.clear();
				mParentsClassficAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			// Hides the first-load overlay so the error toast is not left behind a loading screen.
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue mValue = GsonUtil.getPerson(result,ReturnValue.class);
			if (mValue != null) {
				ToastUtil.showToast(ClassficActivity.this, mValue.Message);
			} else {
				ToastUtil.showToast(ClassficActivity.this, getString(R.string.server_error));
			}
			mParentClassfic.clear();
			mParentsClassficAdapt.notifyDataSetChanged();
		}
	}

	protected void getCategorylists() {										//获取品类列表
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("MainKeyAction.GetCategorylists",mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("keyword", keyStr);
		// In search mode parentid is sent empty, so matches can come from any parent.
		if (isSearch==1) {
			paramats.setParameter("parentid","");
		}else {
			paramats.setParameter("parentid", mParentidStr);	
		}
		Pager mPager = new Pager();
		mPager.PageIndex = page;
		mPager.PageSize = 1000;
		paramats.Pager = mPager;

		new ApiCaller2(new GetCategoryListener(
				ClassficActivity.this)).entrace(
				"http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
				this, false);

	}

	private class GetCategoryListener extends DefaultHttpCallback {

		public GetCategoryListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			rlFirstLoad.setVisibility(View.GONE);
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue mVaule = GsonUtil.getPerson(result, ReturnValue.class);
			// The same "table" convention as the parent response; rows become ChildrenClassfic
			// items.
			List<ChildrenClassfic> childrenClassficList = mVaule.getPersons("table", ChildrenClassfic.class);
			if (childrenClassficList != null && childrenClassficList.size() > 0) {
				if (page==1) {
					mChildrenClassfic.clear();
				}
				mChildrenClassfic.addAll(childrenClassficList);
				if (isSearch==1) {
					// After a search, the response's parentid field names the parent holding the
					// matches, and that parent is highlighted to keep the two lists in step.
					mParentidStr=mVaule.getDataFieldValue("parentid");
					mParentsClassficAdapt.setSelectParentIdStr(mParentidStr);
					mParentsClassficAdapt.notifyDataSetChanged();
				}
				mChildrenClassficAdapt.notifyDataSetChanged();
			}else if (page==1){
				mChildrenClassfic.clear();
				mChildrenClassficAdapt.notifyDataSetChanged();
			}
			isSearch=0;
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			isSearch=0;
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue mVau = GsonUtil.getPerson(result, ReturnValue.class);
			if (mVau != null) {
				ToastUtil.showToast(ClassficActivity.this, mVau.Message);
			} else {
				ToastUtil.showToast(ClassficActivity.this, getString(R.string.server_error));
			}
			// On failure only page 1 is cleared, so rows already loaded from earlier pages stay
			// visible.
			if (page==1) {
				mChildrenClassfic.clear();
				mChildrenClassficAdapt.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onRefresh() {
		// Requests whatever page currently holds; page is not reset here.
		getCategorylists();
	}

	@Override
	public void onLoadMore() {
		// After a 2-second delay the page number is incremented and the next page is requested;
		// onLoad has an empty body in this class.
		lvChildrenCatagory.postDelayed(new Runnable() {
			@Override
			public void run() {
				page++;
				getCategorylists();
				onLoad();
			}
		}, 2000);
		
	}
	private void onLoad() {
	}
}
