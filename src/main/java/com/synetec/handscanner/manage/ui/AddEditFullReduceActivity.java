/*
 * Form for creating or editing either a full-reduction activity (type 2) or a special-price
 * promotion (any other type), chosen by the "type" intent extra. initData reads the type and an
 * optional existing record before initView builds the form, so the record can prefill name, dates
 * and state. The save button sends ActivityCutMainAdd with the form text, using mid "0" when no
 * record was passed. Date fields are filled from a picker dialog, and the condition and shop lists
 * start with two empty rows each. Tapping a shop row opens a small dialog whose buttons only close
 * it.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CondiationAdapt;
import com.synetec.handscanner.manage.adapt.FullReduceShopAdapt;
import com.synetec.handscanner.model.FullReduceAndPromite;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增编辑满减活动和特价促销
 * 
 */

public class AddEditFullReduceActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 2 selects the full-reduction layout and 3 adds flag 5 on save; it stays 0 when the extra is
	 * missing.
	 */
	int type = 0;
	/**
	 * Sent as mid. It stays "0" for a new activity and takes the record id when editing.
	 */
	String idStr = "0";
	EditText etActivityDesc, etName;
	TextView tvBeginTime, tvEndTime;
	/**
	 * Sent on save; it becomes 1 only when an edited record's state parses to 1.
	 */
	int state = 0;
	FullReduceAndPromite mFullReduceAndPromite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_edit_full_reduce);
		// initData must run first, because initView reads type and mFullReduceAndPromite.
		initData();
		initView();
	}

	private void initData() {
		Intent intentData = getIntent();
		if (intentData != null) {
			type = intentData.getIntExtra("type", 0);
			mFullReduceAndPromite = (FullReduceAndPromite) intentData.getSerializableExtra("fullReduceAndPromite");
		}
		
	}

	/**
	 * Condition rows, created only for type 2. Otherwise this stays null and the add-condition
	 * click does nothing.
	 */
	List<Map<String, Object>> mAdCondiation;
	CondiationAdapt mCondiationAdapt;

	private void initView() {
		findViewById(R.id.tv_save).setOnClickListener(this);
		findViewById(R.id.rl_back).setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		etName = (EditText) findViewById(R.id.et_name);
		tvBeginTime = (TextView) findViewById(R.id.tv_begtime);
		tvBeginTime.setOnClickListener(this);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setOnClickListener(this);

		RadioButton rb = (RadioButton) findViewById(R.id.rb_full_minus);
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		findViewById(R.id.tv_add_condition).setOnClickListener(this);

		if (type == 2) {
			ScrollViewWithListView lvCondiction = (ScrollViewWithListView) findViewById(R.id.lv_condiction);
			mAdCondiation = new ArrayList<Map<String, Object>>();
			// Two empty maps give the adapter two blank condition rows to start with.
			mAdCondiation.add(new HashMap<String, Object>());
			mAdCondiation.add(new HashMap<String, Object>());
			mCondiationAdapt = new CondiationAdapt(AddEditFullReduceActivity.this,
					mAdCondiation, type);
			lvCondiction.setAdapter(mCondiationAdapt);
			tvTitle.setText("满减活动");
		} else {// 特价促销
			// Screens other than type 2 hide the whole full-reduction section.
			findViewById(R.id.ly_full_reduce).setVisibility(View.GONE);// 满减活动隐藏
			tvTitle.setText("特价促销");
		}
		etActivityDesc = (EditText) findViewById(R.id.et_activity_desc);
		findViewById(R.id.tv_add_shop).setOnClickListener(this);
		ScrollViewWithListView lvShop = (ScrollViewWithListView) findViewById(R.id.lv_shop);
		List<Map<String, Object>> mAdShop = new ArrayList<Map<String, Object>>();
		// Two empty rows, the same as the condition list.
		mAdShop.add(new HashMap<String, Object>());
		mAdShop.add(new HashMap<String, Object>());
		FullReduceShopAdapt shopAdapt = new FullReduceShopAdapt(
				AddEditFullReduceActivity.this, mAdShop);
		lvShop.setAdapter(shopAdapt);
		lvShop.setOnItemClickListener(this);
		// Editing: copy the record's fields into the form. Dates go through parseDate2 and then
		// formatDate, and an empty date leaves the field blank.
		if (mFullReduceAndPromite != null) {
			idStr = mFullReduceAndPromite.id;
			etName.setText(mFullReduceAndPromite.name);
			String begindate = "";
			if (!StringUtil.isEmpty(mFullReduceAndPromite.begindate)) {
				begindate = StringUtil.formatDate(StringUtil
						.parseDate2(mFullReduceAndPromite.begindate));
			}
			tvBeginTime.setText(begindate);
			String enddate = "";
			if (!StringUtil.isEmpty(mFullReduceAndPromite.enddate)) {
				enddate = StringUtil.formatDate(StringUtil.parseDate2(mFullReduceAndPromite.enddate));
			}
			tvEndTime.setText(enddate);
			// Any other state value leaves state at 0, so saving sends 0.
			if (StringUtil.parseDouble(mFullReduceAndPromite.state) == 1) {
				state = 1;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_save:
			// Save reads the form as currently shown, not the original record.
			activityCutMainAdd();
			break;
		case R.id.tv_add_shop:// 新增店铺
			// Started without requesting a result, so nothing is read back into this screen.
			Intent intent = new Intent(this, AddFullReduceShopActivity.class);
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		case R.id.tv_add_condition:// 满减活动新增条件
			// Null unless type is 2; see initView.
			if (mAdCondiation != null) {
				mAdCondiation.add(new HashMap<String, Object>());
				mCondiationAdapt.notifyDataSetChanged();
			}

			break;
		case R.id.tv_begtime:
			// 1 fills the begin field and 0 fills the end field.
			showDateDialog(1);
			break;
		case R.id.tv_end_time:
			showDateDialog(0);
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void activityCutMainAdd() {// 满减活动与特价促销新增
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
			return;
		}
		Paramats paramats = new Paramats("ActivityAction.ActivityCutMainAdd",
				mUser.rentid);
		paramats.setParameter("rentid", mUser.rentid);
		paramats.setParameter("chainid", mUser.chainid);
		paramats.setParameter("userid", mUser.userid);
		paramats.setParameter("usertoken", userToken);
		paramats.setParameter("mid", idStr);// 优惠主负有id
		paramats.setParameter("name", etName.getText().toString());// 活动名称
		// Dates are sent exactly as the text views show them, unpadded year-month-day when picked
		// from the dialog.
		paramats.setParameter("end", tvEndTime.getText().toString());// 结束日期
		paramats.setParameter("begin", tvBeginTime.getText().toString());// 开始日期
		// Type 2 adds nothing extra, type 3 adds flag 5, and any other type sends no flag.
		switch (type) {
		case 2:// 满减活动
			break;
		case 3:// 特价促销
			paramats.setParameter("flag", 5);
			break;
		}
		paramats.setParameter("remark", etActivityDesc.getText().toString());// 描述
		// iscoupon is sent as 1 on every save.
		paramats.setParameter("iscoupon", 1);
		paramats.setParameter("state", state);// 状态
		ApiCaller2 api = new ApiCaller2(
				new ActivityCutMainAddListener(this));
		api.entrace(Constant.getErpUrl(this), paramats, this, false);
	}

	class ActivityCutMainAddListener extends DefaultHttpCallback {

		public ActivityCutMainAddListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnV = GsonUtil
					.getPerson(result, ReturnValue.class);
			// Only shows the server's message; the screen stays open after a save.
			ToastUtil.showToast(getApplicationContext(), returnV.Message);
		}

		@Override
		public void onResponseFailed(String result) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ReturnValue returnValue = GsonUtil.getPerson(result,
					ReturnValue.class);
			// Use the message from the body when it parses, otherwise a generic server-error
			// string.
			if (returnValue != null) {
				ToastUtil.showToast(getApplicationContext(), returnValue.Message);

			} else {
				ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
			}
		}

	}

	private void showDateDialog(final int isBeginOrEnd) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_date, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.dataPicker);
		// The picker opens on today's date each time, not on the date already shown in the field.
		final Calendar c = Calendar.getInstance();
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("设置日期").setView(view)
				.setNegativeButton("取消", null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 获取dataPicker中选中的日期
				int year = datePicker.getYear();
				int day_of_month = datePicker.getDayOfMonth();
				// DatePicker months are zero-based, hence the +1. The text is not zero-padded, so
				// month index 0 and day 7 gives "-1-7" after the year.
				int month_of_year = datePicker.getMonth() + 1;
				if (isBeginOrEnd == 1) {
					tvBeginTime.setText(year + "-" + month_of_year + "-"
							+ day_of_month);
				} else if (isBeginOrEnd == 0) {
					tvEndTime.setText(year + "-" + month_of_year + "-"
							+ day_of_month);
				}
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).show();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Every shop row opens the same dialog; the row position only goes to the tracking call.
		initDialog();
		SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
	}

	private void initDialog() {
		Dialog dlg = new Dialog(this, R.style.alertView);
		View v = null;
		// The layout depends on the screen type, the same split as in initView.
		if (type == 2) {
			v = LayoutInflater.from(this).inflate(R.layout.dlg_full_reduce_top, null);// 满减活动Dialog
		} else {
			v = LayoutInflater.from(this).inflate(R.layout.dlg_sale_top, null);// 特价活动Dialog
			EditText etDealPrice = (EditText) findViewById(R.id.et_deal_price);
		}
		CheckBox cb = (CheckBox) v.findViewById(R.id.cb);
		v.findViewById(R.id.tv_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// OK and cancel both just dismiss; nothing is read from the dialog.
						dlg.dismiss();
					    SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
		v.findViewById(R.id.tv_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dlg.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

		Window w = dlg.getWindow();
		w.setGravity(Gravity.CENTER);
		w.setWindowAnimations(R.style.mystyle);
		// The dialog is shown before its content view and size are set.
		dlg.show();
		dlg.setContentView(v);
		// The width is the screen width less CommonUtil.dip2px of 16, and the height wraps the
		// content.
		w.setLayout(CommonUtil.getScreenWidth(this
				.getApplicationContext()) - CommonUtil.dip2px(
				this.getApplicationContext(), 16),
				ViewGroup.LayoutParams.WRAP_CONTENT);// 设置宽度
		dlg.setCanceledOnTouchOutside(true);
	}

}
