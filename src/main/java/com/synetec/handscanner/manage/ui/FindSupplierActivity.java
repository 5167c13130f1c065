/*
 * Lets the user pick entries from a server search and hand them back to the calling screen. The
 * intent extra "pag" picks the mode: "1" searches purchase records, "2" sale records and "3" sale
 * quote records, each through its own getSearch_ method and HTTP callback. Clicks on the date,
 * grouping and audit filters update the shared query fields (startTime, endTime, groupBy, isAudit,
 * page, isRefLodPag), clear the current selection and query again. Each response fills
 * listRuKuModles, and userList keeps one icon state per row. Tapping a row icon adds the row to
 * gongIdList or removes it, and the OK button returns that list with the time range through
 * setResult.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.RuKuShops;
import com.synetec.handscanner.mymodel.RuKuShops1;
import com.synetec.handscanner.mymodel.RuKuShops2;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * isRefLodPag tells the response handlers what to do with new rows: 1 replaces the list and 2
 * appends to it. The position fields hold the selected index of each filter row for selectColor,
 * and gongIdList holds the rows the user has picked.
 */
public class FindSupplierActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	ImageView imageBack,zhiDing;
	ListView listView;
	int page=1,isRefLodPag=1;
	TextView  textToday,textYesterday, textQianToday , textWeek, tv_timeCustom ,textGongYingShang ,textAnDan ,textOk, titleGongOrKeHu, tv_weiSh, tv_yiSh;
	RelativeLayout relative04, rl_outside;
	String  dateType, groupBy , isAudit;
	public String startTime, endTime;
	int positionTop, positionBottom, positionZhong;
	AnimationSet animationSet;
	List<User> userList;
	ArrayList<RuKuShops2> gongIdList;
	List<RuKuShops2> listRuKuModles;
	RuKuShops ruKuModle;
	MyAdapter mAdapter;
	String pag;
	View view;

	/**
	 * initView has to run before the time dialog is registered, because it sets the initial
	 * startTime and endTime that are passed into setShowTimeDialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.activity_find_supplier, null);
		setContentView(view);
		initView();
		DefineTimeUtil.getInstance()
		              .setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {

			              @Override
			              public void failue() {
			              }

			              @Override
			              public void sucess(String start_time, String end_time) {
				              // "".equals only rejects empty strings, so a null start or end value
				              // passes both checks and is stored.
				              if ("".equals(start_time)) {
					              ToastUtil.showToast(FindSupplierActivity.this, "开始时间不能为空");
					              return;
				              }

				              if ("".equals(end_time)) {
					              ToastUtil.showToast(FindSupplierActivity.this, "结束时间不能为空");
					              return;
				              }

				              // The request methods read the time bounds from these fields rather
				              // than from their arguments, so the fields must be assigned before
				              // the call. page and isRefLodPag are used as they stand, so the
				              // response replaces or appends rows according to the last mode that
				              // was set.
				              startTime = start_time;
				              endTime = end_time;
				              if ("1".equals(pag)) {
					              getSearch_RuShops(page, dateType, groupBy, isAudit);
				              } else if ("2".equals(pag)) {
					              getSearch_ChuShops(page, dateType, groupBy, isAudit);
				              } else if ("3".equals(pag)) {
					              getSearch_CaiShops(page, dateType, groupBy, isAudit);
				              }
			              }
		              });
	};

	public void initView(){
		/*初始化*/
		Intent intent = getIntent();
		// "pag" decides the title labels, the default grouping, which search runs and how the
		// adapter labels and matches rows. A value other than "1", "2" or "3" issues no request.
		pag = intent.getStringExtra("pag");
		// userList and listRuKuModles are kept the same length by the response handlers, and the
		// adapter indexes both lists by the same row position.
		userList = new ArrayList<User>();
		gongIdList = new ArrayList<RuKuShops2>();
		listRuKuModles = new ArrayList<RuKuShops2>();

		imageBack = (ImageView) findViewById(R.id.returnback);
		zhiDing = (ImageView) findViewById(R.id.zhiding);
		listView = (ListView) findViewById(R.id.listView);

		textToday = (TextView) findViewById(R.id.today);
		textYesterday = (TextView) findViewById(R.id.yesterday);
		textQianToday = (TextView) findViewById(R.id.qiantoday);
		textWeek = (TextView) findViewById(R.id.Week);
		tv_timeCustom = (TextView) findViewById(R.id.tv_timeCustom);
		textGongYingShang = (TextView) findViewById(R.id.gongyingshang);
		textAnDan = (TextView) findViewById(R.id.andan);
		textOk = (TextView) findViewById(R.id.ok);
		titleGongOrKeHu = (TextView) findViewById(R.id.titleGongOrKeHu);
		tv_weiSh = (TextView) findViewById(R.id.tv_weiSh);
		tv_yiSh = (TextView) findViewById(R.id.tv_yiSh);
		relative04 = (RelativeLayout) findViewById(R.id.relative04);
		rl_outside = (RelativeLayout) findViewById(R.id.rl_outside);


		/*时间按钮点击事件*/
		imageBack.setOnClickListener(this);
		textToday.setOnClickListener(this);
		textYesterday.setOnClickListener(this);
		textQianToday.setOnClickListener(this);
		textWeek.setOnClickListener(this);
		tv_timeCustom.setOnClickListener(this);
		textGongYingShang.setOnClickListener(this);
		textAnDan.setOnClickListener(this);
		imageBack.setOnClickListener(this);
		textOk.setOnClickListener(this);
		zhiDing.setOnClickListener(this);
		tv_weiSh.setOnClickListener(this);
		tv_yiSh.setOnClickListener(this);

		// These highlights set up the initial state: today, the first grouping and "not audited".
		// selectColor is not called here.
		textToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
		textGongYingShang.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
		tv_weiSh.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));


		// positionBottom starts at 4, which selectColor's grouping check does not match. On the
		// first click on a date or audit filter, for example today calling selectColor(0, 4, 0),
		// the grouping backgrounds set above stay as they are.
		mAdapter = new MyAdapter();
		positionTop = 0;
		positionBottom = 4;
		positionZhong = 0;
		if ("1".equals(pag)) {
			relative04.setVisibility(View.VISIBLE);
			textGongYingShang.setText("        供应商");
			titleGongOrKeHu.setText("        供应商");
			dateType = "0";
			// Today's date is used as both bounds, which matches what the "today" filter sets
			// later.
			startTime = MyTimeUtils.getTime1();
			endTime = MyTimeUtils.getTime1();
			groupBy = "bySupply";
			isAudit = "0";
			getSearch_RuShops(page, dateType, groupBy, isAudit);


		} else if ("2".equals(pag)) {
			relative04.setVisibility(View.VISIBLE);
			dateType = "0";
			startTime = MyTimeUtils.getTime1();
			endTime = MyTimeUtils.getTime1();
			groupBy = "byCustomer";
			isAudit = "0";
			textGongYingShang.setText("        客户");
			titleGongOrKeHu.setText("        客户");
			getSearch_ChuShops(page, dateType, groupBy, isAudit);

		} else if ("3".equals(pag)) {
			relative04.setVisibility(View.VISIBLE);
			dateType = "0";
			startTime = MyTimeUtils.getTime1();
			endTime = MyTimeUtils.getTime1();
			// Mode "3" groups by the same "bySupply" key as mode "1" but shows the customer label.
			// The adapter reads customer names in this mode.
			groupBy = "bySupply";
			isAudit = "0";
			textGongYingShang.setText("        客户");
			titleGongOrKeHu.setText("        客户");
			getSearch_CaiShops(page, dateType, groupBy, isAudit);
		}

	} 
	
	/*点击事件*/
	@Override
	public void onClick(View v) {
		// The date, grouping and audit filters share one pattern: record the selected index, reset
		// to page 1 in replace mode, clear both the selection and the row states, reset the OK
		// counter, update the highlights, then query again for the current mode.
		switch (v.getId()) {
		case R.id.today:
			//今天
			positionTop = 0;
			page=1;isRefLodPag =1;
			dateType="0";
			startTime =  MyTimeUtils.getTime1();
			endTime =  MyTimeUtils.getTime1();
			// Clearing gongIdList here means a selection never survives a change of filter, so the
			// result can only hold rows from one query.
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				getSearch_RuShops(page, dateType, groupBy, isAudit);
			} else if ("2".equals(pag)) {
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
			} else if ("3".equals(pag)) {
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
			}
			break;
		case R.id.yesterday:
			//昨天
			positionTop = 1;
			page=1;isRefLodPag =1;
			dateType="1";
			startTime =MyTimeUtils.getOld1Datas() ;
			endTime =MyTimeUtils.getOld1Datas()  ;
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				getSearch_RuShops(page, dateType, groupBy, isAudit);
			} else if ("2".equals(pag)) {
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
			} else if ("3".equals(pag)) {
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
			}
			break;
		case R.id.qiantoday:
			//前天
			positionTop = 2;
			page=1;isRefLodPag =1;
			dateType="2";
			startTime =MyTimeUtils.getOld2Dates() ;
			endTime =MyTimeUtils.getOld2Dates()  ;
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				getSearch_RuShops(page, dateType, groupBy, isAudit);
			} else if ("2".equals(pag)) {
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
			} else if ("3".equals(pag)) {
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
			}
			break;
		case R.id.Week:
			//一周
			positionTop = 3;
			page=1;isRefLodPag =1;
			// The week range runs from the date returned by getOld7Dates up to today.
			dateType="3";
			startTime =MyTimeUtils.getOld7Dates() ;
			endTime =MyTimeUtils.getTime1()  ;
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				getSearch_RuShops(page, dateType, groupBy, isAudit);
			} else if ("2".equals(pag)) {
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
			} else if ("3".equals(pag)) {
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
			}
			break;
			
		case R.id.tv_timeCustom ://自定义
			//自定义
			positionTop = 3;
			page=1;isRefLodPag =1;
			dateType="3";
			gongIdList.clear();
			for (int i = 0; i < userList.size(); i++) {
				userList.get(i).setIsKeJian(R.mipmap.huivi);
			}
			mAdapter.notifyDataSetChanged();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			// The animation is loaded once and then reused on later clicks.
			if (animationSet == null) {
				animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
			}
			rl_outside.startAnimation(animationSet);
			rl_outside.setVisibility(View.VISIBLE);
			break;

		case R.id.gongyingshang:
			//供应商
			positionBottom = 0;
			page=1;isRefLodPag =1;
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				groupBy = "bySupply";
				getSearch_RuShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        供应商");
			} else if ("2".equals(pag)) {
				groupBy = "byCustomer" ;
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        客户");
			} else if ("3".equals(pag)) {
				groupBy = "bySupply";
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        客户");
			}
			break;
		case R.id.andan:
			//按单
			positionBottom = 1;
			page=1;isRefLodPag =1;
			// The document grouping uses one key, "byDocno", for all three modes. Only the column
			// title differs.
			groupBy = "byDocno";
			gongIdList.clear();
			userList.clear();
			textOk.setText("确定("+gongIdList.size()+")");;
			selectColor(positionTop, positionBottom ,positionZhong);
			if ("1".equals(pag)) {
				getSearch_RuShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        入库单号           ");
			} else if ("2".equals(pag)) {
				getSearch_ChuShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        出库单号            ");
			} else if ("3".equals(pag)) {
				getSearch_CaiShops(page, dateType, groupBy, isAudit);
				titleGongOrKeHu.setText("        报价单号            ");
			}
			break;
		case R.id.ok:
			//确定
			if (gongIdList.size() == 0) {
				new SweetAlertDialog(FindSupplierActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("未选择条件!")
						.setCancelText("确定")
						.setConfirmText("取消")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(final SweetAlertDialog sDialog) {
								sDialog.dismiss();
							}
						})
						.show();
			} else {
				Intent intent = new Intent();
				// The selected rows go back as the "data" extra, along with the time range that
				// produced them. Result code 2 is what the caller receives through setResult.
				intent.putExtra("data", gongIdList);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				setResult(2, intent);
				finish();
			}
				break;
			case R.id.tv_weiSh:
				//未审
				positionZhong = 0;
				page=1;isRefLodPag =1;
				isAudit = "0";
				gongIdList.clear();
				userList.clear();
				textOk.setText("确定("+gongIdList.size()+")");;
				selectColor(positionTop, positionBottom ,positionZhong);
				if ("1".equals(pag)) {
					getSearch_RuShops(page, dateType, groupBy, isAudit);
				} else if (StringUtil.isSame(pag, "2")) {
					// Passing the literal 1 matches page, which was set to 1 just above.
					getSearch_ChuShops(1, dateType, groupBy, isAudit);
				} else if (StringUtil.isSame(pag, "3")) {
					getSearch_CaiShops(1, dateType, groupBy, isAudit);
				}
				break;
			case R.id.tv_yiSh:
				//已审
				positionZhong = 1;
				page=1;isRefLodPag =1;
				isAudit =  "1";
				gongIdList.clear();
				userList.clear();
				textOk.setText("确定("+gongIdList.size()+")");;
				selectColor(positionTop, positionBottom ,positionZhong);
				if ("1".equals(pag)) {
					getSearch_RuShops(page, dateType, groupBy, isAudit);
				} else if (StringUtil.isSame(pag, "2")) {
					getSearch_ChuShops(1, dateType, groupBy, isAudit);
				} else if (StringUtil.isSame(pag, "3")) {
					getSearch_CaiShops(1, dateType, groupBy, isAudit);
				}
				break;
		case R.id.returnback:
			//返回
			finish();
			break;
		case R.id.zhiding:
			listView.setSelection(0);
			break;
		default:
			break;
		}
		// Every click is reported to the Sensors Data tracker, including the ones that call
		// finish.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the dialog is set up again with the range
		// that is current each time the screen resumes. That includes a range changed by the
		// filter buttons.
		DefineTimeUtil.getInstance()
		              .setShowTimeDialog(this, startTime, endTime, view, new DefineTimeResult() {

			              @Override
			              public void failue() {
			              }

			              @Override
			              public void sucess(String start_time, String end_time) {
				              if ("".equals(start_time)) {
					              ToastUtil.showToast(FindSupplierActivity.this, "开始时间不能为空");
					              return;
				              }

				              if ("".equals(end_time)) {
					              ToastUtil.showToast(FindSupplierActivity.this, "结束时间不能为空");
					              return;
				              }

				              startTime = start_time;
				              endTime = end_time;
				              if ("1".equals(pag)) {
					              getSearch_RuShops(page, dateType, groupBy, isAudit);
				              } else if ("2".equals(pag)) {
					              getSearch_ChuShops(page, dateType, groupBy, isAudit);
				              } else if ("3".equals(pag)) {
					              getSearch_CaiShops(page, dateType, groupBy, isAudit);
				              }
			              }
		              });
	}


	/**
	 *选中颜色的变化
	 */
	public void selectColor(int positionTops,int positionBottoms,int positionZhongs){

		// textround3 marks the selected button and textround1 the unselected ones. An index that
		// matches no branch leaves that row's backgrounds as they are.
		if (positionTops == 0) {
			textToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			textYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textQianToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			tv_timeCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
		} else if (positionTops == 1) {
			textToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			textQianToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			tv_timeCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
		} else if (positionTops == 2) {
			textToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textQianToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			textWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			tv_timeCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
		} else if (positionTops == 3) {
			textToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textYesterday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textQianToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textWeek.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			// Index 3 highlights both the week and the custom buttons, because the custom filter
			// reuses that index.
			tv_timeCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
		} 
		
		if (positionBottoms == 0) {
			textGongYingShang.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			textAnDan.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
		} else if (positionBottoms == 1) {
			textGongYingShang.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			textAnDan.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
		}
		
		// The three filter rows are handled independently, so a single call updates all of them
		// from the stored indexes.
		if (positionZhongs == 0) {
			tv_weiSh.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
			tv_yiSh.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
		} else if (positionZhongs == 1) {
			tv_weiSh.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround1));
			tv_yiSh.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround3));
		} 
	}
	
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads page 1 in replace mode. gongIdList is not cleared, so rows still
		// selected are marked again by the adapter's matching loops.
		Log.e("手机助手打印--", "刷新");
		if ("1".equals(pag)) {
		isRefLodPag =  1 ;
		page = 1;
		getSearch_RuShops(page, dateType, groupBy, isAudit);
		
		} else if ("2".equals(pag)) {
			isRefLodPag =  1 ;
			page=1;
			getSearch_ChuShops( page, dateType, groupBy, isAudit);
		
		} else if ("3".equals(pag)) {
			isRefLodPag =  1 ;
			page = 1;
			getSearch_CaiShops(page, dateType, groupBy, isAudit);
		}
	}

	@Override
	public void onLoadMore() {
		// Load-more moves to the next page in append mode. For example, page 1 becomes 2, and the
		// handler then adds the returned rows after the existing ones.
		Log.e("手机助手打印--", "加载");
		if ("1".equals(pag)) {
		isRefLodPag =  2;
		page = page +1;
		getSearch_RuShops(page, dateType, groupBy, isAudit);
		
		} else if ("2".equals(pag)) {
			isRefLodPag =  2;
			page = page +1;
			getSearch_ChuShops( page, dateType, groupBy, isAudit);
		
		} else if ("3".equals(pag)) {
			isRefLodPag =  2;
			page = page +1;
			getSearch_CaiShops(page, dateType, groupBy, isAudit);
		
		}
	}

	/**
	 * Reads listRuKuModles for content and userList for each row's icon, and changes gongIdList
	 * and the OK label when an icon is tapped.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listRuKuModles.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are placeholders. Row data is always read straight from
			// listRuKuModles by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			// Recycled row views keep their ViewHolder as the tag, so findViewById runs only when
			// a new row is inflated.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(FindSupplierActivity.this).inflate(R.layout.item_gongyingshang, null);
				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.textGong = (TextView) view.findViewById(R.id.textViewGong);
				holder.textViewDan = (TextView) view.findViewById(R.id.textViewDan);
				holder.textDaiChuLi = (TextView) view.findViewById(R.id.textView01);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			/**
			 * 监听ist的点击事件
			 */
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener captures this position and holder, so a tap always toggles the
					// row that was last bound to this view. huivi means not selected and hongvi
					// means selected, as the log lines show.
					if (userList.get(position).getIsKeJian() == R.mipmap.huivi) {
						userList.get(position).setIsKeJian(R.mipmap.hongvi);
						holder.image.setImageResource(userList.get(position).getIsKeJian());
						Log.e("手机助手打印--", "变红");
						// The object taken from listRuKuModles is added, so gongIdList holds the
						// same row objects the list displays.
						gongIdList.add(listRuKuModles.get(position));
					} else {
						userList.get(position).setIsKeJian(R.mipmap.huivi);
						holder.image.setImageResource(userList.get(position).getIsKeJian());
						// remove finds the element that equals this row's object, and the OK
						// counter below then shows the new size.
						gongIdList.remove(listRuKuModles.get(position));
						Log.e("手机助手打印--", "变灰");
					}
					
					textOk.setText("确定("+gongIdList.size()+")");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// The matching loops mark rows that are already in gongIdList as selected, so a
			// selection still shows after re-binding or after new pages are appended. The key
			// depends on mode and grouping: vendor id for purchase by supplier, customer id for
			// sale by customer, and document number in every other case.
			if ("1".equals(pag)) { //入库
				if (groupBy.equals("bySupply")) {
					holder.textGong.setText(listRuKuModles.get(position).getVendorname());
					holder.textViewDan.setVisibility(View.GONE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getVendorid().toString()
						                  .equals(gongIdList.get(i).getVendorid().toString())) {
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				} else {
					holder.textViewDan.setText(listRuKuModles.get(position).getDocno().toString());
					holder.textGong.setText(listRuKuModles.get(position).getVendorname());
					holder.textViewDan.setVisibility(View.VISIBLE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getDocno().toString()
						                  .equals(gongIdList.get(i).getDocno().toString())) {
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				}
			} else if ("2".equals(pag)) { //销售出库
				if (groupBy.equals("byCustomer")) {
					holder.textGong.setText(listRuKuModles.get(position).getCustomername());
					holder.textViewDan.setVisibility(View.GONE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getCustomerid().toString()
						                  .equals(gongIdList.get(i).getCustomerid().toString())) {
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				} else {
					holder.textViewDan.setText(listRuKuModles.get(position).getDocno().toString());
					holder.textGong.setText(listRuKuModles.get(position).getCustomername());
					holder.textViewDan.setVisibility(View.VISIBLE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getDocno().toString()
						                  .equals(gongIdList.get(i).getDocno().toString())) {
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				}
			} else { //  报价
				// Any "pag" value other than "1" or "2" lands here. This branch reads customer
				// names and matches by document number, even under the supplier grouping.
				if (groupBy.equals("bySupply")) {
					holder.textGong.setText(listRuKuModles.get(position).getCustomername());
					holder.textViewDan.setVisibility(View.GONE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getDocno().toString()
						                  .equals(gongIdList.get(i).getDocno().toString())) { 
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				} else {
					holder.textViewDan.setText(listRuKuModles.get(position).getDocno().toString());
					holder.textGong.setText(listRuKuModles.get(position).getCustomername());
					holder.textViewDan.setVisibility(View.VISIBLE);
					for (int i = 0; i < gongIdList.size(); i++) {
						if (listRuKuModles.get(position).getDocno().toString()
						                  .equals(gongIdList.get(i).getDocno().toString())) {
							userList.get(position).setIsKeJian(R.mipmap.hongvi);
							holder.image.setImageResource(userList.get(position).getIsKeJian());
						}
					}
				}
			}
			// Visibility follows the row most recently bound. It appears once row index 11 or
			// later is drawn and hides again when a row at index 10 or less is re-bound while
			// scrolling up.
			if (position>10) {
				zhiDing.setVisibility(View.VISIBLE);
			} else {
				zhiDing.setVisibility(View.GONE);
			}
			// The icon is always set from userList here, because a recycled view would otherwise
			// keep the icon of the row it showed before.
			holder.image.setImageResource(userList.get(position).getIsKeJian());
			holder.textDaiChuLi.setText(listRuKuModles.get(position).getNeedimgcount());

			return view;
		}
	}

	/**
	 * Caches a row's child views so getView does not look them up again on reuse.
	 */
	class ViewHolder {
		TextView textGong, textDaiChuLi, textViewDan;
		ImageView image;
	}

	/**
	 * Holds only the icon resource id for one list row. The matching loops and the tap listener
	 * keep it as either huivi or hongvi.
	 */
	class User {
		private int isKeJian;

		public User(int isKeJian) {
			this.isKeJian = isKeJian;
		}

		public int getIsKeJian() {
			return isKeJian;
		}

		public void setIsKeJian(int isKeJian) {
			this.isKeJian = isKeJian;
		}
	}


	/**
	 * 入库单
	 * 	page,dateType,groupBy
	 */
	public void getSearch_RuShops(int pageIndex, String dateType, String groupBy, String isAudit){
		// Shows the loading dialog, which ActivityCutMainAddListener01 dismisses when the response
		// arrives. Apart from the action name and the callback, all three getSearch_ methods send
		// the same fields.
		showLoadDialog();
		//组装参数
		Paramats paramats = new Paramats("ProductAction.SearchPurchaseProductsByGroup", mUser.rentid);
		// The tenant, chain, user id and token come from mUser on the base activity and identify
		// the session to the server.
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainId", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("groupBy", groupBy);
		paramats.setParameter("isAudit", isAudit);
		// begintime and endtime are read from the fields, so a new range has to be stored before
		// the call.
		paramats.setParameter("begintime", startTime);
		paramats.setParameter("endtime", endTime);

		// Each mode has its own callback class, but all three write into the same lists and the
		// same ruKuModle field.
		ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener01(FindSupplierActivity.this));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, FindSupplierActivity.this, false);

	}

	/**
	 * 出库
	 * 	page,dateType,groupBy
	 */
	public void getSearch_ChuShops(int pageIndex, String dateType, String groupBy, String isAudit){
		// Sends the same fields as the purchase search under the sale action, and
		// ActivityCutMainAddListener02 handles the reply.
		showLoadDialog();

		//组装参数
		Paramats paramats = new Paramats("ProductAction.SearchSaleProductsByGroup", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainId", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("groupBy", groupBy);
		paramats.setParameter("isAudit", isAudit);
		paramats.setParameter("begintime", startTime);
		paramats.setParameter("endtime", endTime);

		ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener02(FindSupplierActivity.this));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, FindSupplierActivity.this, false);

	}

	/**
	 * 报价
	 * 	page,dateType,groupBy
	 */
	public void getSearch_CaiShops(int pageIndex, String dateType, String groupBy, String isAudit){
		// Sends the same fields under the sale quote action, and ActivityCutMainAddListener03
		// handles the reply.
		showLoadDialog();

		//组装参数
		Paramats paramats = new Paramats("ProductAction.SearchSaleQuoteProductsByGroup", mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainId", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", mUser.userToken);
		paramats.setParameter("groupBy", groupBy);
		paramats.setParameter("isAudit", isAudit);
		paramats.setParameter("begintime", startTime);
		paramats.setParameter("endtime", endTime);

		ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener03(FindSupplierActivity.this));
		apiCaller2.entrace(Constant.getErpUrl(this), paramats, FindSupplierActivity.this, false);

	}



	/**
	 * Applies a search response to the shared lists according to isRefLodPag, then rebinds the
	 * list or notifies the adapter.
	 */
	class ActivityCutMainAddListener01 extends DefaultHttpCallback{
		public ActivityCutMainAddListener01(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The loading dialog is dismissed first, so it also closes when the state check below
			// fails and nothing changes.
			dismissLoadDialog();
			ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);
			// A response without item groups counts as an empty list. Only the first group's
			// value list is shown. Parsing happens before the state check.
			List<RuKuShops1> list = ruKuModle.getItems();
			List<RuKuShops2> listRuKuModle = list.isEmpty() ? new ArrayList<RuKuShops2>() : list.get(0).getValue();
			// Rows are only applied when the state is 1. Any other state leaves the current list
			// and selection as they were.
			if (ruKuModle.getState() == 1) {
				// In replace mode userList is rebuilt with one huivi entry per row, so both lists
				// end up the same length. For example, 20 returned rows give 20 unselected states.
				if (isRefLodPag == 1) {
					listRuKuModles.clear();
					listRuKuModles.addAll(listRuKuModle);
					userList.clear();
					for (int i = 0; i < listRuKuModles.size(); i++) {
						userList.add(new User(R.mipmap.huivi));
					}
					// Setting the adapter again rebinds the list from the top after a replace.
					listView.setAdapter(mAdapter);
				} else if (isRefLodPag == 2){
					// In append mode an empty page changes nothing. Otherwise the rows and their
					// states grow together: 20 existing rows plus 15 new ones give 35 in each
					// list.
					if (listRuKuModle.size() != 0) {
						listRuKuModles.addAll(listRuKuModle);
						for (int j = 0; j < listRuKuModle.size(); j++) {
							userList.add(new User(R.mipmap.huivi));
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				dismissLoadDialog();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			// If the failure body parses as ReturnValue, its Message is shown. Otherwise the
			// generic server error string is shown. Both branches close the loading dialog.
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dismissLoadDialog();
			}
		}

	}

	/**
	 * Handles success and failure the same way as ActivityCutMainAddListener01, for replies to the
	 * sale search.
	 */
	class ActivityCutMainAddListener02 extends DefaultHttpCallback{
		public ActivityCutMainAddListener02(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);
			List<RuKuShops1> list = ruKuModle.getItems();
			List<RuKuShops2> listRuKuModle = list.isEmpty() ? new ArrayList<RuKuShops2>() : list.get(0).getValue();
			if (ruKuModle.getState() == 1) {
				if (isRefLodPag == 1) {
					listRuKuModles.clear();
					listRuKuModles.addAll(listRuKuModle);
					userList.clear();
					for (int i = 0; i < listRuKuModles.size(); i++) {
						userList.add(new User(R.mipmap.huivi));
					}
					listView.setAdapter(mAdapter);
				} else if (isRefLodPag == 2){
					if (listRuKuModle.size() != 0) {
						listRuKuModles.addAll(listRuKuModle);
						for (int j = 0; j < listRuKuModle.size(); j++) {
							userList.add(new User(R.mipmap.huivi));
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				dismissLoadDialog();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dismissLoadDialog();
			}
		}

	}


	/**
	 * Handles success and failure the same way as ActivityCutMainAddListener01, for replies to the
	 * sale quote search.
	 */
	class ActivityCutMainAddListener03 extends DefaultHttpCallback{
		public ActivityCutMainAddListener03(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ruKuModle = MyGsonUtils.parseJSON(result, RuKuShops.class);
			List<RuKuShops1> list = ruKuModle.getItems();
			List<RuKuShops2> listRuKuModle = list.isEmpty() ? new ArrayList<RuKuShops2>() : list.get(0).getValue();
			if (ruKuModle.getState() == 1) {
				if (isRefLodPag == 1) {
					listRuKuModles.clear();
					listRuKuModles.addAll(listRuKuModle);
					userList.clear();
					for (int i = 0; i < listRuKuModles.size(); i++) {
						userList.add(new User(R.mipmap.huivi));
					}
					listView.setAdapter(mAdapter);
				} else if (isRefLodPag == 2){
					if (listRuKuModle.size() != 0) {
						listRuKuModles.addAll(listRuKuModle);
						for (int j = 0; j < listRuKuModle.size(); j++) {
							userList.add(new User(R.mipmap.huivi));
						}
						mAdapter.notifyDataSetChanged();
					}
				}
				dismissLoadDialog();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);
				dismissLoadDialog();
			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
				dismissLoadDialog();
			}
		}

	}

	
}
