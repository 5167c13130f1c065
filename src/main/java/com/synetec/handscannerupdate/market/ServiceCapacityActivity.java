/*
 * Shows a service-capacity screen: it requests totals and rates from a remote service for a top
 * count of 50, 100 or 500, and animates three round progress bars up to the returned fill rate. A
 * filter dialog collects a time range, a car type and a customer into fields.
 * getServiceCapacityInfo sends those fields with the current top count, and the GetHomePageInfo
 * callbacks fill the labels. Top-count clicks are throttled by isButtonClick, and a response whose
 * count is out of date triggers a new request instead of being shown. Each animation thread
 * carries a token from startProgress so a newer response stops an older run, while a main-thread
 * handler writes the percentage labels. Car type and customer can also arrive from other screens
 * through onActivityResult with request codes 100 and 99.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectApplicableModelsficActivity;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DefineTimeResult;
import com.synetec.handscanner.util.DefineTimeUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.RoundProgressBar;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.MemberModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class ServiceCapacityActivity extends BaseActivity implements OnClickListener {
	TextView title;
	RelativeLayout rl_search;
	ImageView img_search;
	TextView tv_top50;
	TextView tv_top100;
	TextView tv_top500;
	TextView tv_allDosage;
	TextView tv_dosageRate;
	TextView tv_varietyRate;
	TextView tv_all;
	TextView tv_month;
	TextView tv_season;
	TextView tv_year;

	TextView tv_all_type;
	TextView tv_month_type;
	TextView tv_season_type;
	TextView tv_year_type;

	TextView tv_allCar;
	TextView tv_enquiryIn;
	TextView tv_dealIn;

	TextView tv_allCar_type;
	TextView tv_enquiryIn_type;
	TextView tv_dealIn_type;
	private RoundProgressBar mRoundProgressBar1;
	private RoundProgressBar mRoundProgressBar2;
	private RoundProgressBar mRoundProgressBar3;

	TextView tv_mRoundProgressBar1;
	TextView tv_mRoundProgressBar2;
	TextView tv_mRoundProgressBar3;

	/**
	 * Current animated percentage. The animation thread writes it and the handler reads it. It
	 * persists across requests unless a top-N button or a lower new rate resets it.
	 */
	private int progress = 0;
	/**
	 * Top count sent as topCount; the default "50" matches the top50 highlight applied in
	 * initView, and each top button overwrites it before requesting.
	 */
	public String prodServiceCount = "50";

	/**
	 * Empty start and end times are sent as they are when no range has been picked; they are
	 * filled only by the time dialog callback.
	 */
	String startTime = "";
	String endTime = "";
	//二次对话框(选择日期)
	TextView tv_onlyTime;
	TextView tv_onlyCarType;
	TextView tv_onlyCustomer;
	/**
	 * Customer and car-type filters; an empty string is what the "all" choices and every reset
	 * write, and is what the request carries when nothing is chosen.
	 */
	public String customerName = "";
	public String customerId = "";
	public String carTypeId = "";
	public String carTypeName = "";
	/**
	 * Set only when the launching intent carries the isSerViceProd extra, in which case its
	 * customerxpartsid becomes the initial customer filter.
	 */
	MemberModle memberModle;

	/**
	 * The customer preset must be read before getServiceCapacityInfo so the first request is
	 * already filtered; without the extra the first request goes out unfiltered with a top count
	 * of 50.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_u_servicecapacity);
		if (getIntent().hasExtra("isSerViceProd")) {
			memberModle = (MemberModle) getIntent().getSerializableExtra("memberModle");
			customerId = memberModle.customerxpartsid;
		}
		initView();
		getServiceCapacityInfo();
	}

	/**
	 * Binds every view and routes all their clicks to onClick, then applies the three default
	 * highlights.
	 */
	public void initView() {
		rl_search = (RelativeLayout) findViewById(R.id.rl_search);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setImageResource(R.mipmap.shaixuanbai);
		rl_search.setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("服务能力分析");

		tv_top50 = (TextView) findViewById(R.id.tv_top50);
		tv_top100 = (TextView) findViewById(R.id.tv_top100);
		tv_top500 = (TextView) findViewById(R.id.tv_top500);
		tv_allDosage = (TextView) findViewById(R.id.tv_allDosage);
		tv_dosageRate = (TextView) findViewById(R.id.tv_dosageRate);
		tv_varietyRate = (TextView) findViewById(R.id.tv_varietyRate);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_season = (TextView) findViewById(R.id.tv_season);
		tv_year = (TextView) findViewById(R.id.tv_year);
		tv_all_type = (TextView) findViewById(R.id.tv_all_type);
		tv_month_type = (TextView) findViewById(R.id.tv_month_type);
		tv_season_type = (TextView) findViewById(R.id.tv_season_type);
		tv_year_type = (TextView) findViewById(R.id.tv_year_type);
		tv_allCar = (TextView) findViewById(R.id.tv_allCar);
		tv_enquiryIn = (TextView) findViewById(R.id.tv_enquiryIn);
		tv_dealIn = (TextView) findViewById(R.id.tv_dealIn);


		tv_allCar_type = (TextView) findViewById(R.id.tv_allCar_type);
		tv_enquiryIn_type = (TextView) findViewById(R.id.tv_enquiryIn_type);
		tv_dealIn_type = (TextView) findViewById(R.id.tv_dealIn_type);


		mRoundProgressBar1 = (RoundProgressBar) findViewById(R.id.mRoundProgressBar1);
		mRoundProgressBar2 = (RoundProgressBar) findViewById(R.id.mRoundProgressBar2);
		mRoundProgressBar3 = (RoundProgressBar) findViewById(R.id.mRoundProgressBar3);

		tv_mRoundProgressBar1 = (TextView) findViewById(R.id.tv_mRoundProgressBar1);
		tv_mRoundProgressBar2 = (TextView) findViewById(R.id.tv_mRoundProgressBar2);
		tv_mRoundProgressBar3 = (TextView) findViewById(R.id.tv_mRoundProgressBar3);

		findViewById(R.id.lr_allDosage).setOnClickListener(this);
		findViewById(R.id.lr_dosageRate).setOnClickListener(this);
		findViewById(R.id.lr_varietyRate).setOnClickListener(this);

		findViewById(R.id.lr_allCar).setOnClickListener(this);
		findViewById(R.id.lr_enquiryIn).setOnClickListener(this);
		findViewById(R.id.lr_dealIn).setOnClickListener(this);

		findViewById(R.id.lr_allCar_type).setOnClickListener(this);
		findViewById(R.id.lr_enquiryIn_type).setOnClickListener(this);
		findViewById(R.id.lr_dealIn_type).setOnClickListener(this);


		tv_top50.setOnClickListener(this);
		tv_top100.setOnClickListener(this);
		tv_top500.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		tv_season.setOnClickListener(this);
		tv_year.setOnClickListener(this);
		tv_all_type.setOnClickListener(this);
		tv_month_type.setOnClickListener(this);
		tv_season_type.setOnClickListener(this);
		tv_year_type.setOnClickListener(this);

		// One call per selector group: top50, the "all" period and the "all" type, matching the
		// field defaults.
		setSelectColor(0);
		setSelectColor(5);
		setSelectColor(11);
	}

	/**
	 * Single dispatcher for the screen's clicks; the analytics call at the end runs for every view
	 * id, the back button included.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back://返回
				finish();
				break;
			case R.id.tv_top50://top50
				setSelectColor(0);
				prodServiceCount = "50";
				synchronized (this) { progress = 0; }

				// While a request is outstanding, a top-N click only shows the loading dialog
				// again and sends nothing. prodServiceCount is still updated, and the pending
				// response sends a new request with the new value.
				if (isButtonClick) {
					isButtonClick = false;
					getServiceCapacityInfo();
				} else {
					showLoadDialog();
				}
				break;
			case R.id.tv_top100://top100
				setSelectColor(1);
				prodServiceCount = "100";
				synchronized (this) { progress = 0; }
				if (isButtonClick) {
					isButtonClick = false;
					getServiceCapacityInfo();
				} else {
					showLoadDialog();
				}

				break;
			case R.id.tv_top500://top500
				setSelectColor(2);
				prodServiceCount = "500";
				synchronized (this) { progress = 0; }
				if (isButtonClick) {
					isButtonClick = false;
					getServiceCapacityInfo();
				} else {
					showLoadDialog();
				}

				break;
			// The period and type buttons only move the highlight; they set no field that
			// getServiceCapacityInfo sends and start no request.
			case R.id.tv_all:
				setSelectColor(5);
				break;
			case R.id.tv_month:
				setSelectColor(6);
				break;
			case R.id.tv_season:
				setSelectColor(7);
				break;
			case R.id.tv_year:
				setSelectColor(8);
				break;
			case R.id.tv_all_type:
				setSelectColor(11);
				break;
			case R.id.tv_month_type:
				setSelectColor(12);
				break;
			case R.id.tv_season_type:
				setSelectColor(13);
				break;
			case R.id.tv_year_type:
				setSelectColor(14);
				break;
			// Builds the filter dialog and wires its listeners through onClickDialog before the
			// time picker is set up, because the picker callback writes to tv_onlyTime, which
			// onClickDialog binds.
			case R.id.rl_search://筛选

				//实例化dialog
				final Dialog dialog = new Dialog(ServiceCapacityActivity.this, R.style.Theme_Transparent);
				//导入布局
				View view = LayoutInflater.from(ServiceCapacityActivity.this).inflate(R.layout.alert_servicecapacity, null);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				//设置内容
				dialog.setContentView(view);
				//显示
				if (!isFinishing()) {
					dialog.show();
				}
				//监听事件
				onClickDialog(view, dialog);
				//获取屏幕的宽高
				Display display = getWindowManager().getDefaultDisplay();
				//获取属性
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// Full screen width, pinned to the top and pushed down 45 dp; with
				// setCancelable(false) the dialog closes only through its own select and cancel
				// buttons.
				lp.width = (int) (display.getWidth() * 1.0);
				lp.x = 0;
				lp.y = LayoutParamentUtils.dip2px(ServiceCapacityActivity.this, 45);
				lp.alpha = 1f;
				Window window = dialog.getWindow();
				window.setWindowAnimations(R.style.anim_popup_dir);
				window.setGravity(Gravity.TOP);
				dialog.getWindow().setAttributes(lp);
				dialog.setCancelable(false);
				// The current time from getTime1 seeds the picker's initial range, and the fields
				// are cleared again right after setup. A request therefore sends an empty range
				// unless the picker's sucess callback later writes both values.
				startTime = MyTimeUtils.getTime1();
				endTime = MyTimeUtils.getTime1();
				DefineTimeUtil.getInstance().setShowTimeDialog(ServiceCapacityActivity.this, startTime, endTime, view, new DefineTimeResult() {
					@Override
					public void sucess(String starttm, String endtm) {
						startTime = starttm;
						endTime = endtm;
						if ("".equals(startTime)) {
							ToastUtil.showToast(ServiceCapacityActivity.this, "开始时间不能为空");
						} else if ("".equals(endTime)) {
							ToastUtil.showToast(ServiceCapacityActivity.this, "结束时间不能为空");
						} else {
							tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity01), startTime, endTime)));
						}

					}

					@Override
					public void failue() {

					}
				});
				startTime = "";
				endTime = "";
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


	/**
	 * 点击top或者时间改变选中颜色
	 */
	public void setSelectColor(int position) {

		// Positions 0 to 2, 5 to 8 and 11 to 14 form three independent groups. Each case
		// highlights one button and clears the others of its own group, and any other position
		// changes nothing.
		switch (position) {
			case 0: //top50
				tv_top50.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_top50.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_top100.setBackground(null);
				tv_top100.setTextColor(getResources().getColor(R.color.color_black));

				tv_top500.setBackground(null);
				tv_top500.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 1://top100
				tv_top50.setBackground(null);
				tv_top50.setTextColor(getResources().getColor(R.color.color_black));

				tv_top100.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_top100.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_top500.setBackground(null);
				tv_top500.setTextColor(getResources().getColor(R.color.color_black));

				break;
			case 2://top500
				tv_top50.setBackground(null);
				tv_top50.setTextColor(getResources().getColor(R.color.color_black));

				tv_top100.setBackground(null);
				tv_top100.setTextColor(getResources().getColor(R.color.color_black));

				tv_top500.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_top500.setTextColor(getResources().getColor(R.color.color_shenlan));

				break;
			case 5://全部
				tv_all.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_all.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_month.setBackground(null);
				tv_month.setTextColor(getResources().getColor(R.color.color_black));

				tv_season.setBackground(null);
				tv_season.setTextColor(getResources().getColor(R.color.color_black));

				tv_year.setBackground(null);
				tv_year.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 6://月
				tv_all.setBackground(null);
				tv_all.setTextColor(getResources().getColor(R.color.color_black));

				tv_month.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_month.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_season.setBackground(null);
				tv_season.setTextColor(getResources().getColor(R.color.color_black));

				tv_year.setBackground(null);
				tv_year.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 7://季度
				tv_all.setBackground(null);
				tv_all.setTextColor(getResources().getColor(R.color.color_black));

				tv_month.setBackground(null);
				tv_month.setTextColor(getResources().getColor(R.color.color_black));

				tv_season.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_season.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_year.setBackground(null);
				tv_year.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 8:
				tv_all.setBackground(null);
				tv_all.setTextColor(getResources().getColor(R.color.color_black));

				tv_month.setBackground(null);
				tv_month.setTextColor(getResources().getColor(R.color.color_black));

				tv_season.setBackground(null);
				tv_season.setTextColor(getResources().getColor(R.color.color_black));

				tv_year.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_year.setTextColor(getResources().getColor(R.color.color_shenlan));
				break;
			case 11://全部
				tv_all_type.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_all_type.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_month_type.setBackground(null);
				tv_month_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_season_type.setBackground(null);
				tv_season_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_year_type.setBackground(null);
				tv_year_type.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 12://月
				tv_all_type.setBackground(null);
				tv_all_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_month_type.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_month_type.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_season_type.setBackground(null);
				tv_season_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_year_type.setBackground(null);
				tv_year_type.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 13://季度
				tv_all_type.setBackground(null);
				tv_all_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_month_type.setBackground(null);
				tv_month_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_season_type.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_season_type.setTextColor(getResources().getColor(R.color.color_shenlan));

				tv_year_type.setBackground(null);
				tv_year_type.setTextColor(getResources().getColor(R.color.color_black));
				break;
			case 14:
				tv_all_type.setBackground(null);
				tv_all_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_month_type.setBackground(null);
				tv_month_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_season_type.setBackground(null);
				tv_season_type.setTextColor(getResources().getColor(R.color.color_black));

				tv_year_type.setBackgroundResource(R.drawable.textround_linehei_bgbai);
				tv_year_type.setTextColor(getResources().getColor(R.color.color_shenlan));
				break;
		}

	}

	/**
	 * 筛选对话框中的点击事件
	 */
	public void onClickDialog(View view, final Dialog dialog) {
		// Runs on every opening of the filter dialog. It rebinds the fields tv_onlyTime,
		// tv_onlyCarType and tv_onlyCustomer to the new dialog's views, which the time callback
		// and onActivityResult then write to.
		final TextView tv_allTime = (TextView) view.findViewById(R.id.tv_allTime);
		tv_onlyTime = (TextView) view.findViewById(R.id.tv_onlyTime);

		final TextView tv_allCarType = (TextView) view.findViewById(R.id.tv_allCarType);
		final RelativeLayout rl_onlyCarType = (RelativeLayout) view.findViewById(R.id.rl_onlyCarType);
		tv_onlyCarType = (TextView) view.findViewById(R.id.tv_onlyCarType);

		final TextView tv_allCustomer = (TextView) view.findViewById(R.id.tv_allCustomer);
		final RelativeLayout rl_onlyCustomer = (RelativeLayout) view.findViewById(R.id.rl_onlyCustomer);
		tv_onlyCustomer = (TextView) view.findViewById(R.id.tv_onlyCustomer);
		ImageView img_onlyCustomer = (ImageView) view.findViewById(R.id.img_onlyCustomer);

		//选择
		TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
		//取消
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		//全部重置
		TextView tv_allReset = (TextView) view.findViewById(R.id.tv_allReset);

		final RelativeLayout rl_outside = (RelativeLayout) view.findViewById(R.id.rl_outside);//日期框的外层


		/**
		 * 全部时间
		 */

		tv_allTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allTime.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_allTime.setTextColor(Color.parseColor("#009900"));
				tv_onlyTime.setBackgroundResource(R.drawable.textround_f7f7f7);
				// Choosing all time clears the range, so the next request sends empty start and
				// end values and the label ends up showing the placeholder text.
				startTime = "";
				endTime = "";
				tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity02), startTime, endTime)));
				tv_onlyTime.setText("请选择时间");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		/**
		 * 只选择时间
		 */

		tv_onlyTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the date picker container and labels the field with the range currently
				// held in startTime and endTime.
				rl_outside.setVisibility(View.VISIBLE);
				tv_allTime.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_allTime.setTextColor(getResources().getColor(R.color.color_huise));
				tv_onlyTime.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_onlyTime.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_servicecapacity01), startTime, endTime)));
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		/**
		 * 全部车型
		 */
		tv_allCarType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_allCarType.setTextColor(Color.parseColor("#009900"));
				rl_onlyCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_onlyCarType.setTextColor(getResources().getColor(R.color.color_huise));
				// Clearing both car-type fields makes the request send empty fitcarId and fitcar
				// values.
				carTypeName = "";
				carTypeId = "";
				tv_onlyCarType.setText("指定车型");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		/**
		 * 指定车型
		 */
		rl_onlyCarType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_allCarType.setTextColor(getResources().getColor(R.color.color_huise));
				rl_onlyCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_onlyCarType.setTextColor(Color.parseColor("#009900"));
				// The result comes back to onActivityResult under request code 100, which fills
				// carTypeName, carTypeId and the label.
				Intent intent = new Intent(ServiceCapacityActivity.this, SelectApplicableModelsficActivity.class);
				intent.putExtra("isSerViceProd", true);
				startActivityForResult(intent, 100);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		/**
		 * 全部客户
		 */
		tv_allCustomer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allCustomer.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_allCustomer.setTextColor(Color.parseColor("#009900"));
				rl_onlyCustomer.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_onlyCustomer.setTextColor(getResources().getColor(R.color.color_huise));
				customerId = "";
				customerName = "";
				tv_onlyCustomer.setText("指定客户");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		/**
		 * 指定客户
		 */
		rl_onlyCustomer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allCustomer.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_allCustomer.setTextColor(getResources().getColor(R.color.color_huise));
				rl_onlyCustomer.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_onlyCustomer.setTextColor(Color.parseColor("#009900"));
				// The item callback reads the chosen row from mListSearch by position. Name and id
				// are each overwritten only when that row's value is non-empty, so a row missing
				// one of them keeps the previous value. noValueListenener clears both.
				showCustomDialog(0, customerName, 71, new HandleFullDialogItemClickEvent() {

					@Override
					public void itemclick(int posiontion) {
						if (mfuzzyQueryDialog != null && !isFinishing()) {
							mfuzzyQueryDialog.dismiss();
						}

						Map<String, Object> map = mListSearch.get(posiontion);
						if (!StringUtil.isEmpty(map.get("companyname"))) {
							customerName = map.get("companyname").toString();
							tv_onlyCustomer.setText(customerName);
						}


						if (!StringUtil.isEmpty(map.get("customerxpartsid"))) {
							customerId = map.get("customerxpartsid").toString();
						}

					}

					@Override
					public void noValueListenener() {
						customerId = "";
						customerName = "";
						tv_onlyCustomer.setText("");
					}

					@Override
					public void setValue(String carStr) {

					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_onlyCustomer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_allCustomer.setBackgroundResource(R.drawable.textround_f7f7f7);
				tv_allCustomer.setTextColor(getResources().getColor(R.color.color_huise));
				rl_onlyCustomer.setBackgroundResource(R.drawable.textround_linelv_bgbai);
				tv_onlyCustomer.setTextColor(Color.parseColor("#009900"));
				// The history screen's result returns under request code 99 and sets the customer
				// filter in onActivityResult.
				Intent intent = new Intent(ServiceCapacityActivity.this, AllSearchHistoryActivity.class);
				intent.putExtra("tag", 99);
				startActivityForResult(intent, 99);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		/**
		 * 选择
		 */
		tv_select.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter fields already hold the dialog's choices, so dismissing and
				// requesting is all that applying needs; the current top count is sent along with
				// them.
				dialog.dismiss();
				getServiceCapacityInfo();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		/**
		 * 取消
		 */
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel clears every filter field without sending a request, including a customer
				// preset from onCreate. The next request, from a top button or from reopening and
				// selecting, is unfiltered.
				dialog.dismiss();
				startTime = "";
				endTime = "";
				customerName = "";
				customerId = "";
				carTypeId = "";
				carTypeName = "";
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		/**
		 * 全部重置
		 */
		tv_allReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirming label sits in the cancel slot, so the cancel-button listener
				// performs the reset and the confirm-button listener only closes the alert.
				new SweetAlertDialog(ServiceCapacityActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("确定清空所有查询?")
						.setCancelText("确定")
						.setConfirmText("取消")
						.showCancelButton(true)
						.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								// The reset clears the fields and restyles the dialog to its "all"
								// choices, but leaves the filter dialog open and sends no request.
								startTime = "";
								endTime = "";
								customerName = "";
								customerId = "";
								carTypeId = "";
								carTypeName = "";
								tv_onlyCustomer.setText("指定客户");
								tv_onlyTime.setText("请选择时间");
								tv_onlyCarType.setText("指定车型");
								tv_allCarType.setBackgroundResource(R.drawable.textround_linelv_bgbai);
								tv_allCarType.setTextColor(Color.parseColor("#009900"));
								rl_onlyCarType.setBackgroundResource(R.drawable.textround_f7f7f7);
								tv_onlyCarType.setTextColor(getResources().getColor(R.color.color_huise));
								tv_allTime.setBackgroundResource(R.drawable.textround_linelv_bgbai);
								tv_allTime.setTextColor(Color.parseColor("#009900"));
								tv_onlyTime.setBackgroundResource(R.drawable.textround_f7f7f7);
								tv_onlyTime.setTextColor(getResources().getColor(R.color.color_huise));
								tv_allCustomer.setBackgroundResource(R.drawable.textround_linelv_bgbai);
								tv_allCustomer.setTextColor(Color.parseColor("#009900"));
								rl_onlyCustomer.setBackgroundResource(R.drawable.textround_f7f7f7);
								tv_onlyCustomer.setTextColor(getResources().getColor(R.color.color_huise));
								sDialog.dismiss();


							}
						}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(final SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * True while no top-button request is pending. The top handlers clear it before sending, and
	 * both response callbacks set it back. getServiceCapacityInfo itself never touches it, so the
	 * request started by onCreate leaves it true.
	 */
	private boolean isButtonClick = true;// 防重复点击

	/**
	 * 获取页面上信息
	 */
	public void getServiceCapacityInfo() {
		// The loading dialog is shown for every request, including the resends made from the
		// callbacks; those return before dismissing, so one dialog stays up across the chain.
		showLoadDialog();
		Paramats pamas = new Paramats("CarOwnerAction.GetServiceAbilityIndex", mUser.rentid);
		pamas.setParameter("rentid", mUser.rentid);
		pamas.setParameter("chainid", mUser.chainid);
		pamas.setParameter("supperXid", mUser.xpartscompanyid);
		pamas.setParameter("topCount", prodServiceCount);//top数量
		// totalField is always "0" here. The "all" filters go out as empty strings rather than
		// being left out.
		pamas.setParameter("totalField", "0");//传递类型
		pamas.setParameter("customerXid", customerId);//客户Id
		pamas.setParameter("fitcarId", carTypeId);//车型Id
		pamas.setParameter("fitcar", carTypeName);//车型名称
		pamas.setParameter("start", startTime);
		pamas.setParameter("endt", endTime);
		// The callback is built at this point, so its sentCount holds the same top count as the
		// topCount parameter just set.
		new ApiCaller2(new GetHomePageInfo(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", pamas, this, false);

	}

	/**
	 * Token of the newest animation; each run compares its own copy against this to learn whether
	 * a later response has replaced it.
	 */
	private int animationRun = 0;

	/**
	 * Called once per successful response, before its animation thread starts. Progress above the
	 * new target drops to 0 so the bars always rise, and the returned token identifies this run.
	 */
	private synchronized int startProgress(double target) {
		if (progress > target) progress = 0;
		return ++animationRun;
	}

	/**
	 * Advances progress by one only for the newest run still below target. With a target of 37.5,
	 * progress goes from 37 to 38 and then stops, so a fractional target ends on the next whole
	 * number.
	 */
	private synchronized boolean stepProgress(int run, double target) {
		if (run != animationRun || progress >= target) return false;
		progress++;
		return true;
	}

	/**
	 * Handles one request's outcome. A response is shown only when the top count it was sent with
	 * still matches the current selection.
	 */
	private class GetHomePageInfo extends DefaultHttpCallback {

		/**
		 * Field initialisers run at construction, so this captures the top count in effect when
		 * the request was built.
		 */
		private final String sentCount = prodServiceCount;

		public GetHomePageInfo(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			isButtonClick = true;
			// If a top button changed the count while this request was out, the result is dropped
			// and the request goes out again with the new count. Keeping isButtonClick false makes
			// further top clicks wait for that newer response.
			if (!sentCount.equals(prodServiceCount)) {
				isButtonClick = false;
				getServiceCapacityInfo();
				return;
			}
			dismissLoadDialog();
			if (result != null) {

				ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
				final String fillRate = person.getReturnItemValue("fillRate").toString();
				// categoryRate falls back to "0" when absent; fillRate and total have no such
				// fallback and are converted directly.
				final String categoryRate = person.getReturnItemValue("categoryRate") != null ? person.getReturnItemValue("categoryRate").toString() : "0";
				final String total = person.getReturnItemValue("total").toString();
				tv_allDosage.setText(total);
				// Rates are multiplied by 100 and shown with a percent sign; the same fillRate
				// value, scaled by 100, becomes the animation target below.
				tv_dosageRate.setText(MyIntegerUtils.parseDouble(fillRate) * 100 + "%");
				tv_varietyRate.setText(MyIntegerUtils.parseDouble(categoryRate) * 100 + "%");

				final double target = MyIntegerUtils.parseDouble(fillRate) * 100;
				// The token is taken on the main thread before the thread starts, so a later
				// response taking a newer token stops this loop at its next step.
				final int run = startProgress(target);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Animates the bars from the current progress up to fillRate as a
						// percentage, one step every 20 ms. For example, fillRate "0.37" gives a
						// target of 37, so a run from 0 takes 37 steps, about 740 ms. Progress
						// only rises here: the top-N buttons reset it to 0, other requests
						// start from the last reached value, and a target below that value
						// restarts from 0. A newer response stops this run.
						while (stepProgress(run, target)) {
							// The bars are set from the animation thread; the labels go through
							// mHandler so their text is written on the main thread.
							mRoundProgressBar1.setProgress(progress);
							mRoundProgressBar2.setProgress(progress);
							mRoundProgressBar3.setProgress(progress);
							mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

					}
				}).start();

				// A zero rate means the loop above never runs, so the bars and labels are set to
				// zero here.
				if (MyIntegerUtils.parseDouble(fillRate) * 100 == 0) {
					tv_mRoundProgressBar1.setText("0%");
					mRoundProgressBar1.setProgress(0);
					mRoundProgressBar2.setProgress(0);
					mRoundProgressBar3.setProgress(0);
					mHandler.sendEmptyMessage(MSG_REFRESH_PROGRESS);
				}


			}

		}

		/**
		 * Applies the same out-of-date count check as the success path before reporting the error.
		 */
		@Override
		public void onResponseFailed(String result) {
			isButtonClick = true;
			if (!sentCount.equals(prodServiceCount)) {
				isButtonClick = false;
				getServiceCapacityInfo();
				return;
			}
			// Shows the server's message when the failure body parses, otherwise a generic error
			// string.
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(ServiceCapacityActivity.this, person.Message);

			} else {
				ToastUtil.showToast(ServiceCapacityActivity.this, getString(R.string.server_error));
			}
			// Zeroes the totals and the first bar and label. progress itself is kept, so the next
			// successful response starts from it or from 0 as startProgress decides.
			dismissLoadDialog();
			tv_allDosage.setText("0");
			tv_dosageRate.setText("0%");
			tv_varietyRate.setText("0%");
			tv_mRoundProgressBar1.setText("0%");
			mRoundProgressBar1.setProgress(0);

		}
	}

	private final static int MSG_REFRESH_PROGRESS = 0;
	/**
	 * Created on the main thread while the activity is built, so it runs on the main looper. Each
	 * message rewrites all three labels from the current progress value, which is 0 after a
	 * zero-rate response since startProgress resets any higher value.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH_PROGRESS) {
				tv_mRoundProgressBar1.setText(progress + "%");
				tv_mRoundProgressBar2.setText(progress + "%");
				tv_mRoundProgressBar3.setText(progress + "%");
			}
		}
	};


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results count only with RESULT_OK and non-null data; otherwise the filter fields keep
		// their values. Code 99 carries the customer from the history screen and code 100 the car
		// model. Both pickers are launched from the filter dialog, so the label views written here
		// have already been bound by onClickDialog.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null) {
			LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
			// 客户
			customerName = historyModle.getName();
			customerId = historyModle.getId();
			tv_onlyCustomer.setText(customerName);

		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
			CarModel carModel = (CarModel) data.getSerializableExtra("currentCarModel");
			carTypeName = carModel.name;
			carTypeId = carModel.id;
			tv_onlyCarType.setText(carTypeName);
		}
	}
}
