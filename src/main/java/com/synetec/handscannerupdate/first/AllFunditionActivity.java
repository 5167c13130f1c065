/*
 * Loads the tenant's desk modules from the server, filters and reorders them, and lets the user
 * tap a row to add it to or remove it from favorites. getDeskModuleList sends the current search
 * text and company type, drops or holds aside certain module codes, puts one held module first and
 * refreshes the adapter. onItemClick routes a tap to addToFavorite or removeFavorite, whose
 * callbacks set the row's setted flag and recount selections. mList is shared by reference with
 * the adapter, so it is cleared and refilled, never replaced. A per-user preference key records
 * whether the automatic first-visit favorite has been tried.
 */
package com.synetec.handscannerupdate.first;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.model.GetDeskModuleList;
import com.synetec.handscannerupdate.first.adapt.AllFunditionAdapt;
import com.synetec.handscannerupdate.interface_modle.IAllFundtionOItemClickCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部功能列表界面
 */
public class AllFunditionActivity extends BaseActivity implements View.OnClickListener,IAllFundtionOItemClickCallback{

	/**
	 * The favorite callbacks read mList.get(position) again when the response arrives, so they
	 * update whichever module sits at that index at that moment.
	 */
	List<GetDeskModuleList> mList;
	AllFunditionAdapt mAllFunditionAdapt;
	SharedPreferencesHelper sp;
	EditText et_search;

	public int tag;
	/**
	 * Always recomputed from scratch by getSelectNums rather than incremented, so it reflects
	 * mList as it is when that method runs.
	 */
	int selectNums ;//标记总共选中了多少个

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_fundition_list);
		// Defaults to 0 when the launching intent has no "tag" extra.
		tag = this.getIntent().getIntExtra("tag", 0);
		selectNums = 0;
		initView();
	}
	private void initView() {
		sp = new SharedPreferencesHelper(this);
		TextView title = (TextView) findViewById(com.mj_library.R.id.tv_title);
		et_search = (EditText)findViewById(R.id.et_search);
		title.setText("更多功能");
		findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.img_search).setOnClickListener(this);
		ListView lv_list = (ListView) findViewById(R.id.lv_list);
		mList = new ArrayList<GetDeskModuleList>();
		// The activity itself is passed as the click callback, so row taps arrive at onItemClick
		// with an index into mList.
		mAllFunditionAdapt = new AllFunditionAdapt(this, mList,this);
		lv_list.setAdapter(mAllFunditionAdapt);
		// This first load runs before any text is typed, so it sends an empty keywords value.
		getDeskModuleList();
		//搜索
		editSearchKey(this,et_search, new BaseResult() {
			@Override
			public void sucess(Object object) {
				getDeskModuleList();
			}

			@Override
			public void failue() {

			}
		});
	}
	@Override
	protected void isImmersionBarEnabled(boolean isStatusEnabled, boolean isNavigationEnabled, View MyViewId) {
		super.isImmersionBarEnabled(true, true, null);
	}

	/**
	 * 获取当前员工的手机版应用。
	 */
	public void getDeskModuleList(){
		showLoadDialog();
		Paramats p = new Paramats("ModuleAction.GetDeskModuleList", mUser.rentid);
		// Keywords are read from the box at call time, so the initial load, the search key and the
		// search icon all filter by whatever is typed then.
		p.setParameter("keywords",et_search.getText().toString());
		p.setParameter("ftype",MySPUtils.getMyCompanyType());
		ApiCaller2 http = new ApiCaller2(new OnHttpListener() {
			
			@Override
			public void onResponseSuccess(String result) {
				dismissLoadDialog();
				ReturnValue retV = GsonUtil.getPerson(result, ReturnValue.class);
				@SuppressWarnings("unchecked")
				List<GetDeskModuleList> perList = (List<GetDeskModuleList>) retV.getPersons("data", GetDeskModuleList.class);
				mList.clear();
				List<GetDeskModuleList>removelist=new ArrayList<GetDeskModuleList>();
				// A null perList (no "data" in the response) is guarded here and below, which
				// leaves mList empty after the clear.
				for (int i = 0; perList!=null&&i < perList.size(); i++) {
					// A module matching any of these nine codes is excluded; matches are collected
					// first and removed in one removeAll so the list is not shrunk while it is
					// being indexed.
					if (StringUtil.isSame(perList.get(i).code, "1223")||
							StringUtil.isSame(perList.get(i).code, "2223")||
							StringUtil.isSame(perList.get(i).code, "7419")||
							StringUtil.isSame(perList.get(i).code, "7789")||
							StringUtil.isSame(perList.get(i).code, "432")||
							StringUtil.isSame(perList.get(i).code, "433")||
							StringUtil.isSame(perList.get(i).code, "7401")||
							StringUtil.isSame(perList.get(i).code, "cf_00500")||
							StringUtil.isSame(perList.get(i).code, "cfb_20300010")
							) {
							removelist.add(perList.get(i));
					}
				}
				if (perList!=null) {
					perList.removeAll(removelist);
				}
				GetDeskModuleList gmsl = null;
				GetDeskModuleList spess193d = null;
				//1、全部功能
				if (perList!=null) {
					for (int i = 0; i < perList.size(); i++) {
						if (StringUtil.isSame(perList.get(i).code, "7131")) {
							if (StringUtil.isSame(mUser.code, "demo001")||StringUtil.isSame(mUser.code, "13800000000")) {
								mList.add(perList.get(i));
							}
						}else if (StringUtil.isSame(perList.get(i).code, "4718")) {
							gmsl = perList.get(i);
						}else {
							mList.add(perList.get(i));
						}
					}
				}
				//2、统计选中的个数
				getSelectNums();
				//3、删除 code=193
				for (int i = 0; i < mList.size(); i++) {
					if (StringUtil.isSame(mList.get(i).code, "193")) {
						spess193d = mList.get(i);
					}
				}
				if (null != spess193d) {
					mList.remove(spess193d);
				}
				//4、code=4718 置顶
				if (null != gmsl) {
					mList.remove(gmsl);
					mList.add(0,gmsl);
					//首次进入时自动添加收藏
					int isFirst=sp.getInt("isFirstAllFunditionActivity"+mUser.userid);
					if (isFirst == 0) {
						addToFavorite(0);
					}
				}
				//5、删除 code="234522"
				for (int i = 0; i < mList.size(); i++) {
					if (StringUtil.isSame(mList.get(i).code, "234522")) {
						mList.remove(i);
						break;
					}
				}
				mAllFunditionAdapt.notifyDataSetChanged();
			}
			
			@Override
			public void onResponseFailed(String result) {
				dismissLoadDialog();
				// A failed load empties the list so results from an earlier search are not left on
				// screen.
				mList.clear();
				mAllFunditionAdapt.notifyDataSetChanged();
			}
			
			@Override
			public void onRequestPrepared() {
				
			}
		});
		http.entrace("https://dc.service.example/appservice.asmx/", p, this,false);
	}

	/**
	 * 添加收藏夹
	 */
	public void addToFavorite(final int position) {
		Paramats p = new Paramats("ModuleAction.AddToFavorite", mUser.rentid);
		// The module id comes from the row's current entry; the sort index is always sent as 0.
		p.setParameter("module_id",mList.get(position).id);
		p.setParameter("sort_index",0);
		ApiCaller2 http = new ApiCaller2(new OnHttpListener() {

			@Override
			public void onResponseSuccess(String result) {
				// Sets the app-wide "modulerefresh" entry to 1 after each successful add or
				// remove.
				AppContext.getInstance().put("modulerefresh", 1);
				mList.get(position).setted=1;
				mAllFunditionAdapt.notifyDataSetChanged();
				//获取选中的个数
				getSelectNums();
				sp.putInt("isFirstAllFunditionActivity"+mUser.userid,1);
			}

			@Override
			public void onResponseFailed(String result) {
				ReturnValue retV = GsonUtil.getPerson(result, ReturnValue.class);
				// While the flag is still 0 (the automatic first-visit attempt) the error toast is
				// suppressed; later user-initiated failures show it. The flag is set to 1 in both
				// cases.
				int isFirst=sp.getInt("isFirstAllFunditionActivity"+mUser.userid);
				if (isFirst != 0) {
					ToastUtil.showToast(getApplicationContext(), retV.Message);
				}
				sp.putInt("isFirstAllFunditionActivity"+mUser.userid,1);
			}

			@Override
			public void onRequestPrepared() {
			}
		});
		http.entrace("https://dc.service.example/appservice.asmx/", p, this,false);
	}
	/**
	 * 删除收藏夹
	 */
	public void removeFavorite(final int position) {
		Paramats p = new Paramats("ModuleAction.RemoveFavorite", mUser.rentid);
		p.setParameter("module_id",mList.get(position).id);
		ApiCaller2 http = new ApiCaller2(new OnHttpListener() {
			@Override
			public void onResponseSuccess(String result) {
				AppContext.getInstance().put("modulerefresh", 1);
				mList.get(position).setted=0;
				mAllFunditionAdapt.notifyDataSetChanged();
				getSelectNums();
			}
			@Override
			public void onResponseFailed(String result) {
				ReturnValue retV = GsonUtil.getPerson(result, ReturnValue.class);
				ToastUtil.showToast(getApplicationContext(), retV.Message);
			}
			@Override
			public void onRequestPrepared() {
			}
		});
		http.entrace("https://dc.service.example/appservice.asmx/", p, this,false);
	}

	@Override
	public void onItemClick(int position) {
		GetDeskModuleList item = mList.get(position);
		// Any setted value other than 1 is treated as not favorited and leads to an add.
		if(item!=null&& item.setted == 1){
			removeFavorite(position);
		}else{
			addToFavorite(position);
		}
	}
	/**
	 * 以便知道选中个数
	 */
	public void getSelectNums(){
		selectNums = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).setted == 1) {
				selectNums++;
			}
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The search icon repeats the load with the current text; the tracking call below runs for
		// every click, including back.
		if (id == R.id.img_search) {
			getDeskModuleList();
		} else if (id == com.mj_library.R.id.rl_back) {
			this.finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}
}
