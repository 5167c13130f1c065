/*
 * Shows a paged list of accounts-payable report rows fetched from an ERP endpoint, with a slide-in
 * search panel that filters by date range, vendor and sort order. Pull-to-refresh and load-more
 * each wait two seconds, set pageIndex, then call getRePortPayAbleSearch, which builds a request
 * from the logged-in user and the current filter fields. RePortPayAbleSearchListener then either
 * replaces or appends rows in mList, the list shared with the adapter. The filter fields survive
 * across panel openings and are read only when a request is built, so edits take effect on the
 * next refresh. Tapping a row opens a detail screen with that row's vendor id and the same date
 * range.
 */
package com.synetec.handscanner.hjui.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.HjAccountsPayAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 应付账款
 */
public class HjAccountsPayActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {

	RelativeLayout rlClick; //重试
	/**
	 * Holds rlLoad (the spinner) and rlClick (the retry area); going offline swaps the first for
	 * the second, and any server reply hides the whole overlay.
	 */
	RelativeLayout rlFirstLoad; //首次加载的界面
	RelativeLayout rlLoad; //一个默认加载的界面
	RelativeLayout rlAddAccessoriesSearch; //搜索按钮
	XListView mlvAccountsReceivable; //listview控件
	/**
	 * This is the same list object given to the adapter, so it is only changed in place with clear
	 * and addAll; assigning a new list would leave the adapter showing the old rows.
	 */
	List<Map<String,Object>> mList; //数据记录
	/**
	 * Starts at 1. Refresh resets it to 1 and load-more increments it before requesting; a failed
	 * load-more decrements it again so the next attempt asks for the same page.
	 */
	int pageIndex = 1; //页数，第几页
	int pageSize = 10; //每页多少行
	HjAccountsPayAdapt mHjAccountsPayAdapt;
	/**
	 * Dates are kept as year-month-day without zero padding, built the same way in initView and
	 * showDateDialog; customerIdStr stays null until a vendor is picked and is sent as vendorid.
	 */
	String customerIdStr,begindateStr,enddateStr; //第一个是客户的id，第二个和第三个日期
	TextView mTvBegindate,mTvEndDate,mTvCustom; //日期控件，客户名称控件
	View mViewHuise; //遮罩层
	String areaidStr,arearNameStr;
	String customNameStr; //客户名称
	/**
	 * Holds the selected position (0 to 4) of the pay_orders spinner and is sent to the server
	 * unchanged; 0 is both the default and the value when nothing is selected.
	 */
	int orderby;//排序规则
	String routeStr; //线路
	String routeIdStr;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_accounts_pay);
		initView();
	}
	
	private void initView(){
		//设置默认搜索开始时间和结束时间
		Calendar cal = Calendar.getInstance();
		String yearStr = cal.get(Calendar.YEAR)+"";
		// Calendar.MONTH is zero-based, so a month index of 2 becomes "3" and the default begin
		// date is year-3-1.
		String monthStr = cal.get(Calendar.MONTH)+1+"";
		String dayStr = cal.get(Calendar.DAY_OF_MONTH)+"";
		begindateStr = yearStr+"-"+monthStr+"-1";
		// The default range runs from the first of the current month to today.
		enddateStr = yearStr+"-"+monthStr+"-"+dayStr;
		
		//搜索用到的遮罩层
		mViewHuise = findViewById(R.id.view_huse);
		
		//title
		((TextView) findViewById(R.id.tv_title)).setText("应付账款");
		
		//加载失败重试
		rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
		rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
		rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);

		//返回键
		RelativeLayout mBack = (RelativeLayout) findViewById(R.id.rl_back);
		mBack.setOnClickListener(this);
		
		//搜索按钮
		rlAddAccessoriesSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
		rlAddAccessoriesSearch.setOnClickListener(this);
		rlAddAccessoriesSearch.setVisibility(View.VISIBLE);
		
		/**
		 * 手势监听
		 */
		setScrollerListener(new ScrollerListener() {

			@Override
			public void right() {
				HjAccountsPayActivity.this.finish();
			}

			@Override
			public void left() {
				showPopuWindow(rlAddAccessoriesSearch);
			}
		});
		
		//列表
		mlvAccountsReceivable = (XListView) findViewById(R.id.lv_accounts_pay);
		// Touches on the list are fed to mDetector so the swipe gestures also work over the list;
		// when the detector consumes an event, the list does not handle it.
		mlvAccountsReceivable.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});
		mList = new ArrayList<>();
		mHjAccountsPayAdapt = new HjAccountsPayAdapt(HjAccountsPayActivity.this, mList);
		mlvAccountsReceivable.setAdapter(mHjAccountsPayAdapt);
		mlvAccountsReceivable.setPullRefreshEnable(true);
		mlvAccountsReceivable.setPullLoadEnable(true);
		mlvAccountsReceivable.setXListViewListener(this);
		mlvAccountsReceivable.setOnItemClickListener(this);
		// The first load also goes through onRefresh, so the first data arrives after its
		// two-second delay.
		onRefresh();
	}
		
	/**
	 * 应付账款界面的查询数据
	 */
	protected void getRePortPayAbleSearch() {
		// When offline, no request is sent and the retry view is shown; tapping it runs onRefresh
		// again.
		if(!ConnectivityUtil.isOnline(HjAccountsPayActivity.this)){
			dismissLoadDialog();
			rlLoad.setVisibility(View.GONE);
			rlClick.setVisibility(View.VISIBLE);
			return;
		}
		//获取参数
		if(mUser == null){
			if (null != loadDialog && !HjAccountsPayActivity.this.isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		
		// The Pager below carries pageIndex and pageSize, so each call asks the server for a
		// single page of up to 10 rows.
		Paramats parm = new Paramats("RePortPayAbleSearch",mUser.rentid);
		parm.setParameter("rentid",mUser.rentid);
		parm.setParameter("chainid", mUser.chainid);
		parm.setParameter("userid", mUser.userid);
		parm.setParameter("usertoken", userToken);
		parm.setParameter("begindate", begindateStr);
		parm.setParameter("enddate", enddateStr);
        parm.setParameter("vendorid", customerIdStr);//客户ID
		parm.setParameter("orderby", orderby);//排序规则
		
		Pager pg = new Pager();
		pg.PageIndex = pageIndex;
		pg.PageSize = pageSize;
		parm.Pager = pg;
		// The reply comes back to RePortPayAbleSearchListener, which reads pageIndex at that
		// moment to decide between replacing and appending rows.
		new ApiCaller2(new RePortPayAbleSearchListener(this)).entrace(Constant.getErpUrl(HjAccountsPayActivity.this), parm, HjAccountsPayActivity.this, false);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_click:
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			onRefresh();//重试
			break;
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_accessories_search:
			showPopuWindow(view);
			break;
		// The date and customer views live inside the search panel; they reach this method because
		// showPopuWindow registers this activity as their click listener.
		case R.id.tv_begin_date:
			showDateDialog(1);
			break;
		case R.id.tv_end_date:
			showDateDialog(0);
			break;
		case R.id.tv_custom: //客户名称
			// Opens the vendor fuzzy-search dialog. Picking a row copies its name and id; the id
			// goes through parseDouble and an int cast, so "12.0" is stored as "12".
			showCustomDialog(1,customNameStr, 1 ,new HandleFullDialogItemClickEvent() {
				
				@Override
				public void itemclick(int posiontion) {
					//下拉框消失
					if (null != mfuzzyQueryDialog && !HjAccountsPayActivity.this.isFinishing()) {
						mfuzzyQueryDialog.dismiss();
					}
					//点击的条目
					Map<String,Object> value = mListSearch.get(posiontion);
					if(!StringUtil.isEmpty(value.get("myname"))){
						customNameStr = value.get("myname").toString();
						mTvCustom.setText(customNameStr);
					}
					if(!StringUtil.isEmpty(value.get("customerid"))){
						int x=(int)StringUtil.parseDouble(value.get("customerid").toString());
						customerIdStr =""+x;
					}
				}
				
				@Override
				public void noValueListenener() {
					//清空搜索框中的内容
					customNameStr = "";
					mTvCustom.setText("");
					customerIdStr = "";
				}
				
				@Override
				public void setValue(String str) {

				}
			});
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
	
	/**
	 * 日期
	 * 1开始日期，0结束日期
	 */
	private void showDateDialog(final int isBeginOrEnd) {
		LayoutInflater inflate = LayoutInflater.from(HjAccountsPayActivity.this);
		View view1 = inflate.inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) view1.findViewById(R.id.dataPicker);
		Calendar cal = Calendar.getInstance();
		// The picker always opens on today, not on the currently stored begin or end date.
		datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)  ,  
		                    cal.get(Calendar.DAY_OF_MONTH));
		
		new AlertDialog.Builder(HjAccountsPayActivity.this).setTitle("设置日期").setView(view1).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int year = datePicker.getYear();
				int day = datePicker.getDayOfMonth();
				// DatePicker months are zero-based, so adding 1 keeps the same unpadded format
				// that initView produces.
				int month = datePicker.getMonth()+1;
				if(isBeginOrEnd == 1){//1开始日期
					begindateStr = year+"-"+month+"-"+day;
					mTvBegindate.setText(begindateStr);
				}else if(isBeginOrEnd==0){ //0结束日期
					enddateStr = year+"-"+month+"-"+day; 
					mTvEndDate.setText(enddateStr);
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).show();
	}
	
	/**
	 * 点击查询，弹出popupwindow
	 * @param view
	 */
	private void showPopuWindow(View view){
		
		// Each call inflates a fresh panel and rebinds mTvBegindate, mTvEndDate and mTvCustom to
		// its views, so later date and customer dialogs update the newest panel.
		View contentview = getLayoutInflater().inflate(R.layout.ppw_accounts_pay_search_info, null);
		View viewHuise = contentview.findViewById(R.id.view_huise);
		Button bnSearch = (Button) contentview.findViewById(R.id.bn_search);
		/**
		 * 开始日期
		 */
		mTvBegindate = (TextView) contentview.findViewById(R.id.tv_begin_date);
		mTvBegindate.setText(begindateStr);
		mTvBegindate.setOnClickListener(this);
		
		/**
		 * 结束日期
		 */
		mTvEndDate = (TextView) contentview.findViewById(R.id.tv_end_date);
		mTvEndDate.setOnClickListener(this);
		mTvEndDate.setText(enddateStr);
		
		/**
		 * 客户名称
		 */
		mTvCustom = (TextView) contentview.findViewById(R.id.tv_custom);
		mTvCustom.setText(customNameStr);
		mTvCustom.setOnClickListener(this);
		
		/*排序规则*/
		Spinner sp_orders = (Spinner) contentview.findViewById(R.id.sp_orders);
		//数据
        String[] strings =HjAccountsPayActivity.this.getResources().getStringArray(R.array.pay_orders);
        //创建ArrayAdapter对象
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,strings);
        //设置下拉扭的样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_orders.setAdapter(adapter);
        //恢复上次选择的排序
        if(orderby==1){
        	 sp_orders.setSelection(1);
        }else if(orderby==2){
        	sp_orders.setSelection(2);
        }else if(orderby==3){
        	sp_orders.setSelection(3);
        }else if(orderby==4){
        	sp_orders.setSelection(4);
        }
        //点击获取
        sp_orders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					orderby=0;
				}else if(position==1){
					orderby=1;
				}else if(position==2){
					orderby=2;
				}else if(position==3){
					orderby=3;
				}else if(position==4){
					orderby=4;
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				orderby=0;
			}
		});
		
		// mViewHuise dims the screen while the panel is open, and the dismiss listener hides it
		// again.
		if (mViewHuise.getVisibility() == View.GONE) {
			mViewHuise.setVisibility(View.VISIBLE);
		}
		int width = CommonUtil.getScreenWidth(HjAccountsPayActivity.this);
		// The panel is screen-wide and full height. Being focusable and outside-touchable with a
		// background set lets an outside tap or the back key dismiss it.
		final PopupWindow mPw = new PopupWindow(contentview, width, ViewGroup.LayoutParams.MATCH_PARENT);
		mPw.setOutsideTouchable(true);
		mPw.setFocusable(true);
		mPw.setAnimationStyle(R.style.popwin_anim_style);
		mPw.setBackgroundDrawable(new ColorDrawable(0));
		mPw.showAsDropDown(view, 0, 0);
		mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (mViewHuise.getVisibility() == View.VISIBLE) {
					mViewHuise.setVisibility(View.GONE);
				}
			}
		});
		bnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// An empty customer field also clears the stored id, so a vendor removed by hand
				// is not still sent.
				if(StringUtil.isEmpty(mTvCustom.getText().toString())){
					customerIdStr="";
				}
				mPw.dismiss();
				//搜索
				loadDialog = DialogUtil.createLoadingDialog(HjAccountsPayActivity.this,
						getString(R.string.wait));
				if (null != loadDialog && !HjAccountsPayActivity.this.isFinishing()) {
					loadDialog.show();
				}
				onRefresh();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		viewHuise.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				if (mPw != null) {
					mPw.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 条目的点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The click position is shifted down by one before indexing mList, so a click at position
		// 1 reads mList.get(0).
		Map<String, Object> map = mList.get(position-1);
		Intent intent = new Intent(HjAccountsPayActivity.this,HjAccountsPayDetailActivity.class);
		
		//客户id
		if(!StringUtil.isEmpty(map.get("vendorid"))){
			// The row's vendorid is passed to the detail screen under the key "customerid",
			// together with the current date range.
			intent.putExtra("customerid", map.get("vendorid").toString());
		}
		//开始时间
		intent.putExtra("begindate", begindateStr);
		//结束时间
		intent.putExtra("enddate", enddateStr);
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
		
	}
	
	/**
	 * 停止下拉刷新
	 */
	private void onLoad(){
		// Only the pull-to-refresh header is stopped here; the load-more footer is stopped in the
		// response callbacks.
		mlvAccountsReceivable.stopRefresh();
	}
	@Override
	public void onRefresh() {
		// pageIndex is reset inside the delayed task, so it changes only when the request is
		// actually built.
		mlvAccountsReceivable.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				pageIndex = 1;
				getRePortPayAbleSearch();
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		mlvAccountsReceivable.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The failure callback undoes this increment, so a failed page is requested again
				// next time.
				pageIndex++;
				getRePortPayAbleSearch();
				onLoad();
			}
		}, 2000);
	}
	

	/**
	 * 应付账款
	 *
	 */
	private class RePortPayAbleSearchListener extends DefaultHttpCallback {

		public RePortPayAbleSearchListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			// Any successful reply hides the first-load overlay, whether or not it holds rows.
			rlFirstLoad.setVisibility(View.GONE);
			if (null != loadDialog && !HjAccountsPayActivity.this.isFinishing()) {
				loadDialog.dismiss();
			}
			
			ReturnValue value = GsonUtil.getPerson(result,ReturnValue.class);
			// Rows are read from the data table named "table". With rows, page 1 clears mList
			// first, so a refresh replaces the list while later pages append to it; the row count
			// is passed to setResult.
			List<Map<String,Object>> list = value.getDataTableFieldValue("table");
			if(list != null && list.size()>0){
				if(pageIndex==1){
					mList.clear();
				}
				mlvAccountsReceivable.setResult(list.size());
			    mlvAccountsReceivable.stopLoadMore();
				mList.addAll(list);
				mHjAccountsPayAdapt.notifyDataSetChanged();
			}else{
				/**
				 * 0条数据
				 */
				if(pageIndex == 1 ){
					mList.clear();
					mHjAccountsPayAdapt.notifyDataSetChanged();
					mlvAccountsReceivable.setResult(-1);
				    mlvAccountsReceivable.stopLoadMore();
				}else{
					mlvAccountsReceivable.setResult(0);
					mlvAccountsReceivable.stopLoadMore();
				}
			}
			
		}

		@Override
		public void onResponseFailed(String result) {
			if (null != loadDialog && !HjAccountsPayActivity.this.isFinishing()) {
				loadDialog.dismiss();
			}
			rlFirstLoad.setVisibility(View.GONE);
			// The server's message is shown if the reply parses to a ReturnValue; otherwise the
			// generic server-error text is shown.
			ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
			if(null != rv){
				ToastUtil.showToast(getApplicationContext(), rv.Message);
			}else{
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
			//0条数据
			if(pageIndex == 1 ){
				mList.clear();
				mHjAccountsPayAdapt.notifyDataSetChanged();
				mlvAccountsReceivable.setResult(-1);
			}else{
				pageIndex--;
			}
			mlvAccountsReceivable.stopLoadMore();
			
		}
    	
    }
	
}
