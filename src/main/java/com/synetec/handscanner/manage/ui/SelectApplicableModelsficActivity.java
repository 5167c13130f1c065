/*
 * Lets the user pick applicable vehicle models across five tabs, each a SelectCarFragment created
 * on first visit with a type argument of 1, 2, 3, 5 or 6. Picks sit in public id lists and maps on
 * the activity, which getselectCarIds flattens into three comma-terminated id strings when the
 * finish button is pressed. With type 1 those strings are posted to the ERP server together with
 * the product id, and they are returned as the result only once the save succeeds; otherwise they
 * are returned straight away. The isSerViceProd extra hides three tabs, the finish button and the
 * common-model row.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.fragment.SelectCarFragment;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectApplicableModelsficActivity extends BaseActivity implements View.OnClickListener {

	TextView tvPassengerCar, tvCommercialVehicle, tvEngine, tvTransmissionBox, tvAxle;
	SelectCarFragment mPassengerCar, mCommercialVehicle, mTransmissionBox, mEngine, mAxle;
	public Map<String, List<String>> unSelectMap = new HashMap<>();
	/**
	 * Top-level ids; on finish, ids that have second-level picks in secondSelectIdList are removed
	 * from this list.
	 */
	public List<String> topSelectIdList = new ArrayList<>();
	/**
	 * Second-level ids; on finish, any id that is a key of threedSelectIdList is removed from this
	 * list.
	 */
	public List<String> secondIds = new ArrayList<>();
	/**
	 * Maps a top-level id to its chosen second-level ids.
	 */
	public Map<String, List<String>> secondSelectIdList = new HashMap<>();
	/**
	 * Maps a second-level id to its chosen third-level ids.
	 */
	public Map<String, List<String>> threedSelectIdList = new HashMap<>();
    ProduceInfo produceInfo;
	/**
	 * 1 means the picks are saved to the server for produceInfo; any other value returns them to
	 * the caller.
	 */
	int type=0;
	/**
	 * Filled by getselectCarIds as whole-number ids, each followed by a comma.
	 */
	String caridsoneStr = "";
	String caridstwoStr = "";
	String caridsthreeStr = "";
	RelativeLayout rl_common;
	ImageView ivCheckBoxClick;
	int cartype=0;
	/**
	 * 0 or 1, toggled by the common-model row; 1 adds -1 to the third-level string.
	 */
	int selectcom=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_applicable_models);
		initDate();
		initView();
	}

	private void initDate() {
		Intent intent=getIntent();
		if(intent!=null){
			type=intent.getIntExtra("type", 0);
			// produceInfo is read only for type 1, the only case in which update, which uses
			// produceInfo.id, is reached.
			if(type==1){
				produceInfo=(ProduceInfo) intent.getSerializableExtra("produceInfo");
			}
		}
	}

	private void initView() {
		rl_common= (RelativeLayout) findViewById(R.id.rl_common);

		findViewById(R.id.rl_check_click).setOnClickListener(this);
		ivCheckBoxClick= (ImageView) findViewById(R.id.iv_checkbox_click);

		tvPassengerCar = (TextView) findViewById(R.id.tv_passenger_car);
		tvPassengerCar.setOnClickListener(this);
		tvCommercialVehicle = (TextView) findViewById(R.id.tv_commercial_vehicle);
		tvCommercialVehicle.setOnClickListener(this);
		tvEngine = (TextView) findViewById(R.id.tv_engine);
		tvEngine.setOnClickListener(this);
		tvTransmissionBox = (TextView) findViewById(R.id.tv_transmission_box);
		tvTransmissionBox.setOnClickListener(this);
		tvAxle = (TextView) findViewById(R.id.tv_axle);
		tvAxle.setOnClickListener(this);


		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("适用车型");
		findViewById(R.id.rl_back).setOnClickListener(this);
		Button btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		// Must run after the tab views are found, because the selection styling touches all five
		// of them.
		setTabSelection(0);//默认客车

		// For service products only the passenger and commercial tabs stay visible, and there is
		// no way to submit.
		if(getIntent().hasExtra("isSerViceProd")){
			tvEngine.setVisibility(View.GONE);
			tvTransmissionBox.setVisibility(View.GONE);
			tvAxle.setVisibility(View.GONE);
			btn_finish.setVisibility(View.GONE);
			rl_common.setVisibility(View.GONE);
		}
	}


	//选择fragment
	public void setTabSelection(int index) {
		// Resets every tab's style and hides every existing fragment in the same transaction, so
		// only the chosen one ends up visible.
		clearSelection();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		hideFragments(transaction);


		switch (index) {
		case 0://客车
			tvPassengerCar.setTextColor(getResources().getColor(R.color.blue_color));
			tvPassengerCar.setBackgroundResource(R.drawable.left_white_line_corner_boder);
			// Fragments are created once and then only hidden or shown, so their state survives
			// tab switches.
			if (mPassengerCar == null) {
				mPassengerCar = new SelectCarFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				mPassengerCar.setArguments(bundle);
				transaction.add(R.id.car_fragment, mPassengerCar);
			} else {
				transaction.show(mPassengerCar);
			}
			break;
		case 1:
			tvCommercialVehicle.setTextColor(getResources().getColor(R.color.blue_color));
			tvCommercialVehicle.setBackgroundResource(R.color.white);
			if (mCommercialVehicle == null) {
				mCommercialVehicle = new SelectCarFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				mCommercialVehicle.setArguments(bundle);
				transaction.add(R.id.car_fragment, mCommercialVehicle);
			} else {
				transaction.show(mCommercialVehicle);
			}
			break;
		case 2:
			tvEngine.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
			tvEngine.setTextColor(getResources().getColor(R.color.blue_color));
			if (mEngine == null) {
				mEngine = new SelectCarFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 3);
				mEngine.setArguments(bundle);
				transaction.add(R.id.car_fragment, mEngine);
			} else {
				transaction.show(mEngine);
			}
			break;
		case 3:
			tvTransmissionBox.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
			tvTransmissionBox.setTextColor(getResources().getColor(R.color.blue_color));
			if (mTransmissionBox == null) {
				mTransmissionBox = new SelectCarFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 5);
				mTransmissionBox.setArguments(bundle);
				transaction.add(R.id.car_fragment, mTransmissionBox);
			} else {
				transaction.show(mTransmissionBox);
			}
			break;
		case 4:
			tvAxle.setBackgroundResource(R.drawable.right_white_bg_corner_boder);
			tvAxle.setTextColor(getResources().getColor(R.color.blue_color));
			if (mAxle == null) {
				mAxle = new SelectCarFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("type", 6);
				mAxle.setArguments(bundle);
				transaction.add(R.id.car_fragment, mAxle);
			} else {
				transaction.show(mAxle);
			}
			break;
		}
		// An index outside 0 to 4 leaves every tab unstyled and every fragment hidden.
		transaction.commit();
	}

	//清空选择
	private void clearSelection() {
		tvPassengerCar.setBackgroundResource(R.drawable.left_blue_bg_corner_boder);
		tvTransmissionBox.setBackgroundResource(R.color.blue_color);
		tvCommercialVehicle.setBackgroundResource(R.color.blue_color);
		tvEngine.setBackgroundResource(R.color.blue_color);
		tvAxle.setBackgroundResource(R.drawable.right_blue_bg_corner_boder);

		tvPassengerCar.setTextColor(getResources().getColor(R.color.white_color));
		tvTransmissionBox.setTextColor(getResources().getColor(R.color.white_color));
		tvCommercialVehicle.setTextColor(getResources().getColor(R.color.white_color));
		tvEngine.setTextColor(getResources().getColor(R.color.white_color));
		tvAxle.setTextColor(getResources().getColor(R.color.white_color));
	}

	//隐藏fragment,为展示做准备
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments exist only after their tab has been opened once, hence the null checks.
		if (mAxle != null) {
			transaction.hide(mAxle);
		}
		if (mPassengerCar != null) {
			transaction.hide(mPassengerCar);
		}
		if (mCommercialVehicle != null) {
			transaction.hide(mCommercialVehicle);
		}
		if (mTransmissionBox != null) {
			transaction.hide(mTransmissionBox);
		}
		if (mEngine != null) {
			transaction.hide(mEngine);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_passenger_car: setTabSelection(0);break;
		case R.id.tv_commercial_vehicle: setTabSelection(1);break;
		case R.id.tv_engine: setTabSelection(2);break;
		case R.id.tv_transmission_box: setTabSelection(3);break;
		case R.id.tv_axle: setTabSelection(4);break;
		case R.id.rl_back: finish(); break;
		case R.id.btn_finish:
            // For type 1 the dialog stays up until the update path or its callback dismisses it.
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
             }
            if(type==1){
                update();
            } else{
				// Without a server save, the ids are returned and the screen closes at once.
				getselectCarIds();

				Intent intent=new Intent();
				intent.putExtra("caridsone", caridsoneStr);
				intent.putExtra("caridstwo", caridstwoStr);
				intent.putExtra("caridsthree", caridsthreeStr);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
			case R.id.rl_check_click:

				// Toggles selectcom between 0 and 1 and swaps the checkbox icon to match.
				if(selectcom==0){
					selectcom=1;
					ivCheckBoxClick.setImageResource(R.mipmap.iv_shop_car_select_check);
				}else if(selectcom==1){
					selectcom=0;
					ivCheckBoxClick.setImageResource(R.mipmap.iv_shop_car_check);
				}

				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * 保存商品适用车型
	 */
	protected void update() {
		// Without a logged-in user nothing is sent and the dialog is closed so the screen stays
		// usable.
		if (mUser == null) {
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			ToastUtil.showToast(this, getString(R.string.no_login));
			return;
		}
		// The strings must be built before they are placed in the request.
		getselectCarIds();
		Paramats params = new Paramats("ProductsAction.ProFitcarsAdd",mUser.rentid);
		params.setParameter("rentid", mUser.rentid);
		params.setParameter("chainid", mUser.chainid);
		params.setParameter("userid", mUser.userid);
		params.setParameter("usertoken", mUser.userToken);
		params.setParameter("caridsone", caridsoneStr);
		params.setParameter("caridstwo", caridstwoStr);
		params.setParameter("caridsthree", caridsthreeStr);
		params.setParameter("prodid", produceInfo.id);
		// The response is handled by ProFitcarsAddListener, which returns the same strings on
		// success.
		ApiCaller2 caller = new ApiCaller2(new ProFitcarsAddListener(this));
		caller.entrace(Constant.getErpUrl(this), params, this, false);
	}
	//获取车型id
	private void getselectCarIds() {
		// Reset so that a repeated call does not append to earlier results.
		caridsoneStr = "";
		caridstwoStr = "";
		caridsthreeStr = "";
		// These are aliases, not copies, so the removals below change the activity's shared fields
		// too.
		List<String> topSelectIdList2 = topSelectIdList;
		List<String> secondIds2 = secondIds;
		Map<String, List<String>> secondSelectIdList2 = secondSelectIdList;
		// Example: top ["1","2"], second map {"1":["11","12"]}, secondIds ["11","12"], third map
		// {"11":["111","112"]}, selectcom 1; the results are three "111,112,-1", two "12,", one
		// "2,". HashMap order decides the order within the third string.
		for (Map.Entry<String, List<String>> entry : threedSelectIdList.entrySet()) {
			List<String> value = entry.getValue();
			if (value != null) {
				// A second-level id with third-level picks is reported only through those picks.
				if (secondIds2.contains(entry.getKey())) {
					secondIds2.remove(entry.getKey());
				}
				for (String id : value) {
					// Ids are parsed as numbers and truncated, so "12.0" becomes "12,".
					caridsthreeStr += (int) StringUtil.parseDouble(id) + ",";
				}
			}
		}

		if(selectcom==1){
			caridsthreeStr+="-1";
		}

		// The explicit iterator allows removal while looping without a
		// ConcurrentModificationException.
		for (Iterator<String> iterator = topSelectIdList2.iterator(); iterator.hasNext();) {
			String id = iterator.next();
			// This local secondIds shadows the field of the same name.
			List<String> secondIds = secondSelectIdList2.get(id);
			if (secondIds != null && secondIds.size() > 0) {
				iterator.remove();
			} else {
				caridsoneStr += (int) StringUtil.parseDouble(id) + ",";
			}
		}
		// Runs after the removals above, so only second-level ids without third-level picks
		// remain.
		for (String id : secondIds2) {
			caridstwoStr += (int) StringUtil.parseDouble(id) + ",";
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	private class ProFitcarsAddListener extends com.synetec.handscanner.http.DefaultHttpCallback {

		public ProFitcarsAddListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// The result is set before finishing so the caller receives the saved strings.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			Intent intent=new Intent();
            intent.putExtra("caridsone",caridsoneStr);
			intent.putExtra("caridstwo", caridstwoStr);
			intent.putExtra("caridsthree", caridsthreeStr);
			setResult(RESULT_OK, intent);
			final ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			// Shows the server's message.
			ToastUtil.showToast(getApplicationContext(), person.Message);
			finish();
		}

		@Override
		public void onResponseFailed(String result) {
			// On failure the screen stays open so the user can press finish again.
			if (loadDialog != null && !isFinishing()) {
				loadDialog.dismiss();
			}
			final ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(SelectApplicableModelsficActivity.this, person.Message);
			} else {
				ToastUtil.showToast(SelectApplicableModelsficActivity.this,getString(R.string.server_error));
			}
		}

	}

}
