/*
 * Runs a two-step part-matching flow in one container, fl_content, where sendtoFragment swaps in
 * either a query-condition fragment or a match-list fragment. The public fields hold search
 * criteria, and each time the list step is shown they are copied into the list fragment's
 * arguments under the same key names. Confirm returns the list fragment's selected RelateProducts
 * as "relateProducts" with RESULT_OK. onActivityResult passes results for request codes 100 and 99
 * on to the fragment that handles each one.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.MatchListFragment;
import com.synetec.handscanner.manage.fragment.QueryConditionFragment;
import com.synetec.handscanner.model.RelateProducts;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.SendOfferParmtModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class FittingMatchingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Indicator views under the two tabs; sendtoFragment makes exactly one of them visible.
	 */
	View mViewSearchCondition, mViewMatchList;
	TextView tvMatcheList;
	RelativeLayout rlChangeContent;

	/**
	 * Both fragments are created lazily and kept, so switching steps reuses the same instances
	 * instead of building new ones.
	 */
	QueryConditionFragment mQueryConditionFragment;

	MatchListFragment mAtchListFragment;

	/**
	 * These criteria fields are read only by sendtoFragment(1), which forwards each one to the
	 * list fragment.
	 */
	public String codeStr;// 零件号
	public String drawNoStr;// 图纸号
	public String prodnameStr;// 配件名
	public String prodcodeStr;// 配件编码
	public String carModelStr;// 车型名
	public String mCarIdStr;// 车型id
	public String specialStr;// 特点
	public String adddreStr;// 地址
	public String whidStr;// 货位id
	public String whidNameStr;// 货位名称
	public String verdoridStr;// 供应商id
	public String mSupperName;// 供应商名称
	public String fieldStr;
	public boolean isCheck;
	public SendOfferParmtModel sendOfferParmtModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fitting_matching);
		// This is null when the extra is absent; the model is only stored here, and the screen
		// does not read it again.
		sendOfferParmtModel = (SendOfferParmtModel) getIntent().getSerializableExtra("sendOfferParmtModel");
		initView();
	}

	private void initView() {
		rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
		((TextView) findViewById(R.id.tv_change_content)).setText("确认");

		rlChangeContent.setOnClickListener(this);

		((TextView) findViewById(R.id.tv_title)).setText("配件匹配");

		findViewById(R.id.rl_back).setOnClickListener(this);

		findViewById(R.id.tv_select_condition).setOnClickListener(this);
		tvMatcheList = (TextView) findViewById(R.id.tv_matche_list);
		tvMatcheList.setOnClickListener(this);

		mViewSearchCondition = findViewById(R.id.view_search_condition);
		mViewMatchList = findViewById(R.id.view_match_list);
		// The screen always opens on the condition step, with the confirm action hidden.
		sendtoFragment(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.tv_select_condition:
			// 选择筛选条件
			sendtoFragment(0);
			break;
		case R.id.rl_change_content:
			// Confirm is visible only on the list step, which creates mAtchListFragment first, so
			// the fragment is non-null when this runs.
			RelateProducts realProducts = mAtchListFragment.realProducts;
			if (realProducts != null) {
				Intent intent = new Intent();
				intent.putExtra("relateProducts", realProducts);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				ToastUtil.showToast(getApplicationContext(), "您还没选择配件");
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * indicate 0 shows the conditions and 1 shows the list; any other value changes nothing.
	 */
	public void sendtoFragment(int indicate) {
		if (indicate == 0) {// 发送到条件选择
			rlChangeContent.setVisibility(View.GONE);

			mViewSearchCondition.setVisibility(View.VISIBLE);
			mViewMatchList.setVisibility(View.INVISIBLE);

			// The list tab stays disabled until the list step has been entered.
			tvMatcheList.setEnabled(false);

			if (mQueryConditionFragment == null) {
				mQueryConditionFragment = new QueryConditionFragment();
			}
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mQueryConditionFragment).commit();
		} else if (indicate == 1) {// 发送到配件列表
			rlChangeContent.setVisibility(View.VISIBLE);

			mViewSearchCondition.setVisibility(View.INVISIBLE);
			mViewMatchList.setVisibility(View.VISIBLE);

			tvMatcheList.setEnabled(true);
			if (mAtchListFragment == null) {
				mAtchListFragment = new MatchListFragment();
			}

			// The existing arguments bundle is reused so that the same fragment instance receives
			// the latest criteria; a new bundle is attached only the first time.
			Bundle bundle = mAtchListFragment.getArguments();

			if (bundle == null) {
				bundle = new Bundle();
				mAtchListFragment.setArguments(bundle);
			}
			// All criteria are copied every time, and fields never set are stored as null.
			bundle.putString("codeStr", codeStr);
			bundle.putString("drawNoStr", drawNoStr);
			bundle.putString("prodnameStr", prodnameStr);
			bundle.putString("prodcodeStr", prodcodeStr);
			bundle.putString("carModelStr", carModelStr);
			bundle.putString("mCarIdStr", mCarIdStr);
			bundle.putString("specialStr", specialStr);
			bundle.putString("adddreStr", adddreStr);
			bundle.putString("whidStr", whidStr);
			bundle.putString("whidNameStr", whidNameStr);
			bundle.putString("verdoridStr", verdoridStr);
			bundle.putString("mSupperName", mSupperName);
			bundle.putString("fieldStr", fieldStr);
			bundle.putBoolean("isCheck", isCheck);
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mAtchListFragment).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are forwarded, and each is sent only if its fragment has already
		// been created.
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {// 车型
				if (mQueryConditionFragment != null) {
					mQueryConditionFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
			if (requestCode == 99) {// 图纸
				if (mAtchListFragment != null) {
					mAtchListFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}
}
