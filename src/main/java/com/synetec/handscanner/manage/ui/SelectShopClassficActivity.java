/*
 * An Android screen that lists product classifications page by page from the ERP server and lets
 * the user add a new one through a dialog or return a chosen one. onCreate reads the intent
 * extras, then initView builds the list and calls onRefresh, which after a 2-second delay resets
 * page to 1 and calls getClassifyList; ClassifyListener then merges each reply into mList, which
 * the adapter shows. The static selectMenu fields hold the chosen classification: the finish
 * button returns them as result extras, updateProductsTypes sends them to the server, and
 * onDestroy clears them along with the static adapter. While BaseActivity's fuzzy-search dialog is
 * showing, pull-to-refresh and load-more go to the registered IonRefresh instead of this list.
 */
package com.synetec.handscanner.manage.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ClassificationShopAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ShopClassfic;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.XListView.IXListViewListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择分类
 */
public class SelectShopClassficActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	XListView mLvView;
	/**
	 * Page index sent with each list request; onRefresh resets it to 1, onLoadMore increments it,
	 * and a failed load-more decrements it again.
	 */
	int page = 1;
	/**
	 * Backing list shared with the adapter; ClassifyListener clears it for page 1 and appends
	 * later pages to it.
	 */
	List<ShopClassfic> mList = new ArrayList<ShopClassfic>();
	RelativeLayout rlLoad, rlFirstLoad, rlClick;
	/**
	 * Public and static, and set to null in onDestroy, so the callbacks check it for null before
	 * each use.
	 */
	public static ClassificationShopAdapt mClassificationShopAdapt;
	Dialog dialog;
	/**
	 * Selection that the finish button returns and updateProductsTypes sends; being static it
	 * outlives the instance until onDestroy resets all three to empty.
	 */
	public static String selectMenuId = "";
	public static String selectMenuCode = "";
	public static String selectMenuName = "";
	/**
	 * The parent of a new class defaults to "0". The value is reset each time the add dialog opens,
	 * and changes when one is picked or the search finds nothing.
	 */
	String parentidStr = "0";
	/**
	 * Taken from the "toclassify" extra: 0 shows the add button and finish bar and builds the
	 * adapter in mode 1; any other value hides the bottom bar and uses mode 2.
	 */
	int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getAcitivy(this);
		setContentView(R.layout.activity_select_shop_classfic);
		initData();
		initView();
	}
	
	/**
	 * Taken from the "ids" extra and passed unchanged in the ProductsTypes request.
	 */
	String ids;

	private void initData() {
		Intent intent = getIntent();
		type = intent.getIntExtra("toclassify", 0);
		ids = intent.getStringExtra("ids");
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams") private void initView() {
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		if (type == 0) {
			RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
			rl_change_content.setVisibility(View.VISIBLE);
			rl_change_content.setOnClickListener(this);

			TextView tvRelations = (TextView) findViewById(R.id.tv_change_content);
			tvRelations.setText("新增");

			findViewById(R.id.btn_finish).setOnClickListener(this);
		} else {
			findViewById(R.id.ly_bottom).setVisibility(View.GONE);
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("分类");
		findViewById(R.id.rl_back).setOnClickListener(this);
		mLvView = (XListView) findViewById(R.id.lv_view);
		 if(type == 0){
		 mClassificationShopAdapt = new ClassificationShopAdapt(this, mList,1, mUser);
		 }else{
		 mClassificationShopAdapt = new ClassificationShopAdapt(this, mList,2, mUser);
		 }
		 mLvView.setAdapter(mClassificationShopAdapt);
		 
		mLvView.setPullRefreshEnable(true);
		mLvView.setPullLoadEnable(true);
		mLvView.setXListViewListener(this);
		// First load, which runs only after onRefresh's 2-second delay.
		onRefresh();
	}

	@SuppressLint("InflateParams") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_change_content:
			initDialog();
			break;
		// Returns whatever the static fields hold, which is empty strings if nothing was chosen.
		case R.id.btn_finish:
			Intent mIntent = new Intent();
			mIntent.putExtra("id", selectMenuId);
			mIntent.putExtra("code", selectMenuCode);
			mIntent.putExtra("name", selectMenuName);

			setResult(RESULT_OK, mIntent);
			finish();
			break;
		// Retry tap on the first-load overlay swaps the retry view for the progress view and
		// reloads from page 1.
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Sends the chosen name and id together with ids in one ProductsTypes request; on success
	 * ProductsTypesListener sets "updateproductstypes" in AppContext, finishes
	 * BatchManagementActivity and then this screen.
	 */
	public void updateProductsTypes() {
		// With no logged-in user no request is sent; an open loading dialog is dismissed and a
		// toast is shown instead.
		if (mUser == null) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog == null || isFinishing()){
		}else{
		loadDialog.show();
		}
		
		Paramats mParamats = new Paramats("ProductsAction.ProductsTypes", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", mUser.userToken);
		mParamats.setParameter("ids", ids);
		mParamats.setParameter("typename", selectMenuName);
		mParamats.setParameter("typeid", selectMenuId);
		new ApiCaller2(new ProductsTypesListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
	}

	private class ProductsTypesListener extends DefaultHttpCallback {

		public ProductsTypesListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String response) {
			LogFactory.createLog().i(response);
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
		
			ReturnValue firstReturnValue = GsonUtil.getPerson(response, ReturnValue.class);
			// The message is shown only when it is non-empty; the flag and both finishes happen
			// either way.
			if(!StringUtil.isEmpty(firstReturnValue.Message)){
				ToastUtil.showToast(getApplicationContext(), firstReturnValue.Message);
			}
			AppContext.getInstance().put("updateproductstypes", "1");
			AppContext.getInstance().finishActivity(BatchManagementActivity.class);
			finish();
		}

		@Override
		public void onResponseFailed(String response) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			// The failure body may not parse; a null result falls back to the generic server-error
			// text.
			ReturnValue returnvalue = GsonUtil.getPerson(response, ReturnValue.class);
			if (returnvalue != null) {
				ToastUtil.showToast(SelectShopClassficActivity.this, returnvalue.Message);
			} else {
				ToastUtil.showToast(SelectShopClassficActivity.this, getString(R.string.server_error));
			}
		}
	}

	/**
	 * Builds a new add dialog on each call, with a name field, a parent picker, and OK and cancel
	 * buttons; OK hands the name to addClassify, which reads parentidStr as set by the picker.
	 */
	@SuppressWarnings("deprecation")
	private void initDialog() {

		dialog = new Dialog(this, R.style.alertView);
		parentidStr = "0";
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_add_classfic, null);
		final EditText etClassfic = (EditText) view.findViewById(R.id.et_classfic);
		final TextView tvParentClass = (TextView) view.findViewById(R.id.tv_parent_class);
		TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancle = (TextView) view.findViewById(R.id.tv_cancle);
		
		tvParentClass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens BaseActivity's search dialog seeded with the parent field's current text;
				// a picked row of mListSearch supplies the shown name and parentidStr, and an
				// empty search clears the field and sets the parent back to "0".
				showCustomDialog(0, tvParentClass.getText().toString(), 6, new BaseActivity.HandleFullDialogItemClickEvent() {
					public void itemclick(int posiontion) {
						if(mfuzzyQueryDialog == null || isFinishing()){
						}else{
							mfuzzyQueryDialog.dismiss();
						}
						
						Map map = mListSearch.get(posiontion);
						// A row with an empty menuname keeps the old text but still takes its
						// menuid as the parent.
						if (!StringUtil.isEmpty(map.get("menuname"))) {
							tvParentClass.setText(map.get("menuname").toString());
						} 
						parentidStr = map.get("menuid").toString();
					}

					public void noValueListenener() {
						tvParentClass.setText("");
						parentidStr = "0";
					}

					@Override
					public void setValue(String carStr) {

					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tvOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String classfic = etClassfic.getText().toString();
				// An empty name only shows a toast; the dialog stays open and no request is sent.
				if (StringUtil.isEmpty(classfic)) {
					ToastUtil.showToast(getApplicationContext(), "分类名称不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				addClassify(classfic);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog == null || isFinishing()){
				}else{
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		Window dlgWin = dialog.getWindow();
		dlgWin.setGravity(Gravity.CENTER);
		dlgWin.setWindowAnimations(R.style.mystyle);
		// The window width is the screen width less 16dp as converted by CommonUtil.dip2px, with
		// the height wrapping the content.
		dialog.show();
		dialog.setContentView(view);
		dlgWin.setLayout(CommonUtil.getScreenWidth(getApplicationContext()) - CommonUtil.dip2px(getApplicationContext(), 16.0F), LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Sends the new name with parentidStr as parentid; on success ClassifyAddListener shows the
	 * message, reloads the list, sets "addclass" in AppContext and closes the add dialog.
	 */
	protected void addClassify(String classfic) {
		if (mUser == null) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		
		loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
		if(loadDialog == null || isFinishing()){
		}else{
		loadDialog.show();
		}
		
		
		Paramats mParamats = new Paramats("ProductsAction.ClassifyAdd", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", mUser.userToken);
		mParamats.setParameter("menuname", classfic);
		mParamats.setParameter("parentid", parentidStr);
		new ApiCaller2(new ClassifyAddListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
	}

	private class ClassifyAddListener extends DefaultHttpCallback {

		public ClassifyAddListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String response) {
			ReturnValue classfic = GsonUtil.getPerson(response, ReturnValue.class);
			ToastUtil.showToast(getApplicationContext(), classfic.Message);
			// The reload takes the same route as a pull refresh, so it waits 2 seconds, or goes to
			// IonRefresh if the search dialog is showing.
			onRefresh();
			AppContext.getInstance().put("addclass", "1");
			if(dialog == null || isFinishing()){
			}else{
				dialog.dismiss();
			}
			
		}

		@Override
		public void onResponseFailed(String response) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			
			if(dialog == null || isFinishing()){
			}else{
				dialog.dismiss();
			}
			
			ReturnValue returnvalue = GsonUtil.getPerson(response, ReturnValue.class);
			if (returnvalue != null) {
				ToastUtil.showToast(SelectShopClassficActivity.this, returnvalue.Message);
			} else {
				ToastUtil.showToast(SelectShopClassficActivity.this, getString(R.string.server_error));
			}
		}
	}

	/**
	 * Requests one page of 10 top-level classes (parentid "0", blank keyword and sort) for the
	 * current page value, with the reply handled by ClassifyListener.
	 */
	protected void getClassifyList() {
		if (mUser == null) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}

		Paramats mParamats = new Paramats("ProductsAction.ClassifyList", mUser.rentid);
		mParamats.setParameter("rentid", mUser.rentid);
		mParamats.setParameter("chainid", mUser.chainid);
		mParamats.setParameter("userid", mUser.userid);
		mParamats.setParameter("usertoken", mUser.userToken);
		mParamats.setParameter("keyword", "");
		mParamats.setParameter("orderby", "");
		mParamats.setParameter("py", "");
		mParamats.setParameter("menuid", "");
		mParamats.setParameter("parentid", "0");
		Pager pager = new Pager();
		pager.PageIndex = page;
		pager.PageSize = 10;
		mParamats.Pager = pager;
		new ApiCaller2(new ClassifyListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
	}

	private class ClassifyListener extends DefaultHttpCallback {
		
		public ClassifyListener(Context context) {
			super(context);
		}
		@Override
		public void onResponseSuccess(String response) {
			LogFactory.createLog().i(response);
			rlFirstLoad.setVisibility(View.GONE);
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			
			ReturnValue mResults = GsonUtil.getPerson(response, ReturnValue.class);
			List<ShopClassfic> persons = mResults.getPersons("table", ShopClassfic.class);
			// A non-empty reply replaces the list on page 1 and is appended on later pages; for
			// example page 2 returning 4 rows calls setResult(4) and grows the list from 10 to 14.
			if (persons != null && persons.size() > 0) {
				if (page == 1) {
					mList.clear();
					if(mClassificationShopAdapt != null){
						mClassificationShopAdapt.refresh();
					}
				}
				mLvView.setResult(persons.size());
				mLvView.stopLoadMore();
				mList.addAll(persons);
				if(mClassificationShopAdapt != null){
				mClassificationShopAdapt.notifyDataSetChanged();
				}
			} else {
				// An empty page 1 clears the list and passes -1 to setResult; an empty later page
				// changes nothing, so the rows already shown stay.
				if (page == 1) {
					mList.clear();
					if(mClassificationShopAdapt != null){
					mClassificationShopAdapt.refresh();
					}
					if(mClassificationShopAdapt != null){
					mClassificationShopAdapt.notifyDataSetChanged();
					}
					mLvView.setResult(-1);
					mLvView.stopLoadMore();
				}
			}
		}

		@Override
		public void onResponseFailed(String response) {
			if(loadDialog == null || isFinishing()){
			}else{
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue returnvalue = GsonUtil.getPerson(response, ReturnValue.class);
			if (returnvalue != null) {
				ToastUtil.showToast(SelectShopClassficActivity.this, returnvalue.Message);
			} else {
				ToastUtil.showToast(SelectShopClassficActivity.this, getString(R.string.server_error));
			}
			// A failure on page 1 empties the list, while a later page steps page back so the next
			// load-more asks for it again; for example a failure on page 3 leaves page at 2, and
			// the next load-more requests 3.
			if (page == 1) {
				mList.clear();
				if(mClassificationShopAdapt != null){
				mClassificationShopAdapt.notifyDataSetChanged();
				}
				mLvView.setResult(-1);
			} else {
				page--;
				mLvView.setResult(-2);
			}
			mLvView.stopLoadMore();
		}
	}

	/**
	 * Called right after getClassifyList returns, so the refresh indicator stops without waiting
	 * for the reply.
	 */
	private void onLoad() {
		mLvView.stopRefresh();
	}

	public void onRefresh() {
		// While the search dialog shows, the gesture refreshes its results through ionRefresh, and
		// nothing happens if none is registered.
		if (mfuzzyQueryDialog != null && mfuzzyQueryDialog.isShowing() && !isFinishing()) {
			if (ionRefresh != null) {
				ionRefresh.refresh();
			}
		} else {
			// After 2000 ms, resets to page 1 and sends the request.
			mLvView.postDelayed(new Runnable() {
				@Override
				public void run() {
					page = 1;
					getClassifyList();
					onLoad();
				}
			}, 2000);
		}
	}

	public void onLoadMore() {
		if (mfuzzyQueryDialog != null && mfuzzyQueryDialog.isShowing() && !isFinishing()) {
			if (ionRefresh != null) {
				ionRefresh.loadMore();
			}
		} else {
			// Same routing as onRefresh, but it asks for the next page instead of restarting at 1.
			mLvView.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The page is moved forward before the request, and a failed request moves
					// it back.
					page++;
					getClassifyList();
					onLoad();
				}
			}, 2000);
		}
	}
	/**
	 * Callback that a search dialog registers through setIonRefresh to receive this list's refresh
	 * and load-more gestures while it is showing.
	 */
	public interface IonRefresh {
		void refresh();

		void loadMore();
	}

	IonRefresh ionRefresh;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static state so the next opening starts with no selection and no stale
		// adapter.
		mClassificationShopAdapt = null;
		selectMenuId = "";
		selectMenuCode = "";
		selectMenuName = "";
		System.gc();
	}

	public void setIonRefresh(IonRefresh ionRefresh) {
		this.ionRefresh = ionRefresh;
	}
}
