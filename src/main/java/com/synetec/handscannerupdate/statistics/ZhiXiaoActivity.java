/*
 * Runs an unsold-stock analysis screen. A ViewPager holds four ZhiXiaoFragment pages, one per age
 * window (365, 180, 90 and 30 days), with a tab strip above it. The static index pag follows the
 * selected page and is read by the custom-date callback, the smart-analysis launch and the
 * forwarding of search results. A local broadcast on "jason.broadcast.LS" carries the chosen
 * summary mode. The activity shows that mode, toggles the product-only buttons and re-broadcasts a
 * search type on "jason.broadcast.PupSearch". Tab taps are gated by isButtonClick, which the
 * fragments set back to true through sucess().
 */
package com.synetec.handscannerupdate.statistics;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PagerSlidingTabStrip;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.statistics.activity.SmartAnalyseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both fragment callback interfaces, so a single sucess() serves any page that reports
 * its load as finished.
 */
public class ZhiXiaoActivity extends BaseActivity implements
		View.OnClickListener, CaiGouFrament.IGetSucessInface, ZhiXiaoFragment.IGetSucessInface {
	RelativeLayout rl_back, rl_outside, rl_pupop, rl_search;
	TextView tv_title, tv_time,tv_uploadingProd,tv_smartAnalyse;
	TextView tv_zhangHu;
	LinearLayout lr_time,lr_zhangHu;
    View view;
	ViewPager vp_pager;
	/**
	 * Order must match framents, because getPageTitle indexes this array by pager position and
	 * getCount comes from framents.size().
	 */
	private final String[] TITLES1 = { "365天", "180天", "90天", "30天"};
	/**
	 * Static, so the value is shared by every instance of this activity; initView sets it to 2 to
	 * match the page opened first.
	 */
	public static int pag;
	AnimationSet animationSet;
	/**
	 * Empty until onCreate sets both to the same MyTimeUtils.getTime1() value; they seed the time
	 * dialog and are overwritten by its callback.
	 */
	String startTime = "", endTime = "";
	/**
	 * Entries are replaced in instantiateItem by the fragments the FragmentManager actually
	 * attaches.
	 */
	public List<Fragment> framents;
	SelectPicPopupWindow03 menuWindow3;

	/**
	 * 广播(接收汇总方式，并转发对应的搜索类型)
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the extra is missing, name is null; the literal-first equals calls then match
			// nothing and type stays "".
			String name = intent.getStringExtra("zhangName");
			tv_zhangHu.setText(name);
			// Stays "" for product summary, the only mode that shows the upload and smart-analysis
			// buttons.
			String type = "";
			if("按商品汇总".equals(name)) {
				tv_uploadingProd.setVisibility(View.VISIBLE);
				tv_smartAnalyse.setVisibility(View.VISIBLE);
			} else if("按仓库汇总".equals(name)) {
				tv_uploadingProd.setVisibility(View.GONE);
				tv_smartAnalyse.setVisibility(View.GONE);
				type = "WhidSummary";
			} else if("按供应商汇总".equals(name)) {
				tv_uploadingProd.setVisibility(View.GONE);
				tv_smartAnalyse.setVisibility(View.GONE);
				type = "SupplierSummary";
			} else if("按门店汇总".equals(name)) {
				tv_uploadingProd.setVisibility(View.GONE);
				tv_smartAnalyse.setVisibility(View.GONE);
				type = "StoreSummary";
			}
			// Always sent, even when no mode matched, so listeners get the type on every mode
			// change.
			Intent intent1 = new Intent("jason.broadcast.PupSearch");
			intent1.putExtra("type", type);
			LocalBroadcastManager.getInstance(ZhiXiaoActivity.this).sendBroadcast(intent1);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so mode broadcasts are handled only while
		// the screen is in the foreground.
		IntentFilter intentFilter = new IntentFilter(
				"jason.broadcast.LS");
		lbm.registerReceiver(broadcastReceiver, intentFilter);
		// Re-binds the time dialog on each resume with the current startTime and endTime, so it
		// reopens on the last chosen range.
		DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
			@Override
			public void sucess(String start_time, String end_time) {
				// Both values are stored before validation, so an empty value is kept even though
				// the toast rejects it.
				startTime = start_time;
				endTime = end_time;
				if ("".equals(start_time)) {
					ToastUtil.showToast(ZhiXiaoActivity.this, "开始时间不能为空");
					return;
				} else if ("".equals(end_time)) {
					ToastUtil.showToast(ZhiXiaoActivity.this, "结束时间不能为空");
					return;
				}
				lr_time.setVisibility(View.VISIBLE);
				tv_time.setText(startTime + "----" + endTime);
				// pag must be a valid index into framents (0 to 3), and the cast relies on every
				// entry being a ZhiXiaoFragment.
				ZhiXiaoFragment ZhiXiaoFragment = (ZhiXiaoFragment) framents.get(pag);
				ZhiXiaoFragment.setMyTime(start_time, end_time);
			}

			@Override
			public void failue() {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			lbm.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (broadcastReceiver != null) {
			lbm.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The inflated root is kept in view because DefineTimeUtil is given it to anchor the date
        // dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_zhixiao, null);
		setContentView(view);
		initView();
        startTime = MyTimeUtils.getTime1();
        endTime = MyTimeUtils.getTime1();
		DefineTimeUtil.getInstance().setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {
			@Override
			public void sucess(String start_time, String end_time) {
				startTime = start_time;
				endTime = end_time;
				if ("".equals(start_time)) {
					ToastUtil.showToast(ZhiXiaoActivity.this, "开始时间不能为空");
					return;
				} else if ("".equals(end_time)) {
					ToastUtil.showToast(ZhiXiaoActivity.this, "结束时间不能为空");
					return;
				}
				lr_time.setVisibility(View.VISIBLE);
				tv_time.setText(startTime + "----" + endTime);
				ZhiXiaoFragment ZhiXiaoFragment = (ZhiXiaoFragment) framents.get(pag);
				ZhiXiaoFragment.setMyTime(start_time, end_time);
			}

			@Override
			public void failue() {

			}
		});

		// Shown at start to match the default "按商品汇总" mode that initDatas sets.
		tv_uploadingProd = findViewById(R.id.tv_uploadingProd);
		tv_smartAnalyse = findViewById(R.id.tv_smartAnalyse);
		tv_uploadingProd.setOnClickListener(this);
		tv_smartAnalyse.setOnClickListener(this);
		tv_uploadingProd.setVisibility(View.VISIBLE);
		tv_smartAnalyse.setVisibility(View.VISIBLE);
	}

	public void initView() {
		rl_back = findViewById(com.mj_library.R.id.rl_back);
		rl_outside = findViewById(R.id.rl_outside);
		rl_pupop = findViewById(R.id.rl_pupop);
		lr_time= findViewById(R.id.lr_time);
		rl_search = findViewById(R.id.rl_search);
		tv_title = findViewById(butterknife.R.id.title);
		tv_time = findViewById(R.id.tv_time);
		tv_zhangHu= findViewById(R.id.tv_zhangHu);
		findViewById(R.id.lr_zhangHu).setOnClickListener(this);

		rl_pupop.setVisibility(View.VISIBLE);
		lr_time.setVisibility(View.GONE);
		rl_back.setOnClickListener(this);
		rl_search.setOnClickListener(this);
		// Must run after tv_title and tv_zhangHu are looked up above, or setText would hit null.
		initDatas();

		framents = new ArrayList<Fragment>();
		ZhiXiaoFragment fragment0 = new ZhiXiaoFragment();
		ZhiXiaoFragment fragment1 = new ZhiXiaoFragment();
		ZhiXiaoFragment fragment2 = new ZhiXiaoFragment();
		ZhiXiaoFragment fragment3 = new ZhiXiaoFragment();

		// The callback is set here and set again in instantiateItem, because a restored
		// FragmentManager may hand back other instances.
		fragment0.setIGetSucessInface(this);
		fragment1.setIGetSucessInface(this);
		fragment2.setIGetSucessInface(this);
		fragment3.setIGetSucessInface(this);

		framents.add(fragment0);
		framents.add(fragment1);
		framents.add(fragment2);
		framents.add(fragment3);
		vp_pager = findViewById(R.id.pager2);

		FragmentManager fm = getSupportFragmentManager();
		MyPagerAdapter adapter = new MyPagerAdapter(fm);
		vp_pager.setAdapter(adapter);
		// With four pages, a limit of 4 keeps every fragment alive, so switching tabs does not
		// rebuild a page's data.
		vp_pager.setOffscreenPageLimit(4);
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabs.setViewPager(vp_pager);
		tabs.setTextColor(Color.parseColor("#666666"));
		tabs.setTextSize(LayoutParamentUtils.dip2px(ZhiXiaoActivity.this, 12));
		// Set directly because the page-change listener is attached only after this call, so it
		// does not record this first selection.
		pag = 2;
		vp_pager.setCurrentItem(2);
		tabs.setSelectCurrent(new PagerSlidingTabStrip.SelectCurrentListerener() {

			@Override
			public void setCurrent(int count) {
				// Tab taps go through only while no page load is pending; otherwise the loading
				// dialog is dismissed and a toast asks the user to wait.
				if (isButtonClick) {
					// Selecting any fixed window (0 to 3) hides the custom date row.
					if (count == 0) {
						lr_time.setVisibility(View.GONE);
						pag = 0;
					}else if (count == 1){
						lr_time.setVisibility(View.GONE);
						pag = 1;
					}else if (count == 2) {
						lr_time.setVisibility(View.GONE);
						pag = 2;
					}else if (count == 3){
						lr_time.setVisibility(View.GONE);
						pag = 3;
					} else {
						pag = 4;
						if (!StringUtil.isEmpty(tv_time.getText().toString())) {
							lr_time.setVisibility(View.VISIBLE);
						}
						if (animationSet == null) {
							animationSet = (AnimationSet) AnimationUtils.loadAnimation(ZhiXiaoActivity.this, R.anim.push_bottom_in);
						}
						rl_outside.startAnimation(animationSet);
						rl_outside.setVisibility(View.VISIBLE);
					}
					// Switching the page also triggers onPageSelected below, which records the
					// same pag again.
					vp_pager.setCurrentItem(count);
				} else {
					dismissLoadDialog();
					ToastUtil.showmToast(ZhiXiaoActivity.this, "请求太快啦，正在玩命请求数据哦！");
				}
			}
		});

		// Covers swipes, which bypass setCurrent, so pag and the date row stay in step however the
		// page changes.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					lr_time.setVisibility(View.GONE);
					pag = 0;
				}else if (position == 1) {
					lr_time.setVisibility(View.GONE);
					pag = 1;
				}else if (position == 2) {
					lr_time.setVisibility(View.GONE);
					pag = 2;
				}else if (position == 3) {
					lr_time.setVisibility(View.GONE);
					pag = 3;
				} else {
					pag = 4;
					if (!StringUtil.isEmpty(tv_time.getText().toString())) {
						lr_time.setVisibility(View.VISIBLE);
					}
					if (animationSet == null) {
						animationSet = (AnimationSet) AnimationUtils.loadAnimation(ZhiXiaoActivity.this, R.anim.push_bottom_in);
					}
					rl_outside.startAnimation(animationSet);
					rl_outside.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void initDatas() {
		tv_title.setText("滞销分析");
		tv_zhangHu.setText("按商品汇总");
	}

	class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES1[position];
		}

		@Override
		public Fragment getItem(int position) {
			return framents.get(position);
		}

		/**
		 * When a page is restored, super may return the existing fragment instead of calling
		 * getItem; storing it back and re-attaching the callback keeps framents and sucess() wired
		 * to the live instance.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			((ZhiXiaoFragment) fragment).setIGetSucessInface(ZhiXiaoActivity.this);
			framents.set(position, fragment);
			return fragment;
		}

		@Override
		public int getCount() {
			return framents.size();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.mj_library.R.id.rl_back:
				finish();
				break;
			case R.id.rl_search:// 高级搜索
				Intent t = new Intent(ZhiXiaoActivity.this, AllSearchDynamicActivity.class);
				// Maps the summary label to the code the search screen receives, e.g. "按仓库汇总"
				// gives "5_2"; an unmatched label adds no extra.
				if ("按商品汇总".equals(tv_zhangHu.getText().toString())) {
					t.putExtra("pag", "5_1");
				} else if ("按仓库汇总".equals(tv_zhangHu.getText().toString())) {
					t.putExtra("pag", "5_2");
				}else if ("按供应商汇总".equals(tv_zhangHu.getText().toString())) {
					t.putExtra("pag", "5_3");
				}else if ("按门店汇总".equals(tv_zhangHu.getText().toString())) {
					t.putExtra("pag", "5_4");
				}
				// Request code 3 is matched in onActivityResult to forward the search result.
				startActivityForResult(t, 3);
				break;
			case R.id.lr_zhangHu:// 账户
				if (menuWindow3 == null) {
					// Built once and reused on later taps; the 6 is passed through as given.
					menuWindow3 = new SelectPicPopupWindow03(ZhiXiaoActivity.this, 6);
				}
				menuWindow3.showAtLocation((View) findViewById(R.id.lr_zhangHu), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
				rl_outside.setVisibility(View.GONE);
				break;
			case R.id.tv_uploadingProd: // 上传商品
				// FragmentPagerAdapter marks only the current page as menu-visible, so the first
				// match is the page on screen, and only that page opens its upload dialog.
				if (framents == null || framents.size() == 0) {
					break;
				} else if (framents.get(0).isMenuVisible()) {
					ZhiXiaoFragment fragment0 = (ZhiXiaoFragment) framents.get(0);
					fragment0.updateProdDialog(1, "", "");
				} else if (framents.get(1).isMenuVisible()) {
					ZhiXiaoFragment fragment1 = (ZhiXiaoFragment) framents.get(1);
					fragment1.updateProdDialog(1, "", "");
				} else if (framents.get(2).isMenuVisible()) {
					ZhiXiaoFragment fragment2 = (ZhiXiaoFragment) framents.get(2);
					fragment2.updateProdDialog(1, "", "");
				} else if (framents.get(3).isMenuVisible()) {
					ZhiXiaoFragment fragment3 = (ZhiXiaoFragment) framents.get(3);
					fragment3.updateProdDialog(1, "", "");
				}
				break;
			case R.id.tv_smartAnalyse://智能分析
				Intent intent = new Intent(ZhiXiaoActivity.this, SmartAnalyseActivity.class);
				// Default used when pag is outside 0 to 3; e.g. pag 0 (the 365天 tab) gives
				// "MoreThanOneYear", and pag 3 (30天) gives "MoreThanOneMonth".
				String dateType = "MoreThanThreeMonth";
				switch (pag){
					case 0:
						dateType = "MoreThanOneYear";
						break;
					case 1:
						dateType = "MoreThanHalfYear";
						break;
					case 2:
						dateType = "MoreThanThreeMonth";
						break;
					case 3:
						dateType = "MoreThanOneMonth";
						break;
				}
				intent.putExtra("dateType", dateType);
				startActivity(intent);
				break;
		}
		// Reached after every handled click, including the back button that calls finish().
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


	// 数据请求完成，允许再次切换标签
	@Override
	public void sucess() {
		// Called by a fragment when its request completes; this reopens the tab-tap gate in
		// setCurrent.
		isButtonClick = true;
	}

	public boolean isButtonClick = true;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			// The result goes to all four fragments, not only the current one, so every page
			// receives the same search conditions.
			if(framents.get(pag) != null){
				framents.get(0).onActivityResult(requestCode, resultCode, data);
				framents.get(1).onActivityResult(requestCode, resultCode, data);
				framents.get(2).onActivityResult(requestCode, resultCode, data);
				framents.get(3).onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
