/*
 * Fills the side-menu pane hosted by MainActivity. When the host is a MainActivity, it shows the
 * account set name, user name and user code from the static BaseFragmentActivity.mUser. Settings
 * closes the menu and then opens BasicSettingsActivity, exit calls the inherited exitCurrentUser,
 * and update runs a manual version check. The manual check calls the host's checkAppInfo and reads
 * the version fields the host filled in. onDestroy removes the notice of any update service this
 * fragment created.
 */
package com.synetec.handscanner.ui;

import com.synetec.handscannerupdate.basis.mycenter.BasicSettingsActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UpdateInfoService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/****************
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
	MainActivity mainActivity;
	AppContext appContext;
	UpdateInfoService mUpdateInfoService;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			mainActivity = (MainActivity) activity;
		} else {
			// A non-MainActivity host is only logged; mainActivity stays null, and the user fields
			// below are left blank.
			LogFactory.createLog().e("当前class不是MainActivity");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, null);
		TextView tvCompareName = (TextView) view.findViewById(R.id.tv_compare_name);// 账套名
		TextView tvUerName = (TextView) view.findViewById(R.id.tv_user_name);// 用户名
		TextView tvUserNo = (TextView) view.findViewById(R.id.tv_user_no);// 用户编码
		if (mainActivity != null) {
			User user = BaseFragmentActivity.mUser;
			if (user != null) {
				tvCompareName.setText(user.chainname);
				tvUerName.setText(user.username);
				tvUserNo.setText(user.code);
			}
		}
		TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);// 退出
		TextView tvUpdate = (TextView) view.findViewById(R.id.tv_update);// 更新
		TextView tvUseInstroduct = (TextView) view.findViewById(R.id.tv_setting);// 设置
		tvUseInstroduct.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		tvUpdate.setOnClickListener(this);
		// Uses the same service-address condition as MainActivity, so the update entry is hidden
		// exactly when no automatic check runs.
		if (StringUtil.isEmpty("https://dc.service.example/appservice.asmx/")) {
			tvUpdate.setVisibility(View.GONE);
		}
		if (getActivity() != null) {
			appContext = (AppContext) getActivity().getApplicationContext();
		}
		return view;

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.tv_setting:
		// Both setting IDs share one branch: close the menu if there is a host, then open the
		// settings screen.
		case R.id.rl_setting:
			try {
				if (mainActivity != null) {
					mainActivity.closeMenu();
				}
				startActivity(new Intent(getActivity(), BasicSettingsActivity.class));
			} catch (Exception e) {
			}
			break;
		case R.id.tv_exit:
			exitCurrentUser();
			break;
		case R.id.tv_update:
			checkVersion();

			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);

	}

	private void checkVersion() {
		// The loading dialog is shown before the request and dismissed in both callbacks, so it
		// closes on success and on failure alike.
		final Dialog dialog = DialogUtil.createLoadingDialog(mainActivity, "正在检查版本");
		dialog.show();

		mainActivity.checkAppInfo(new BaseFragmentActivity.BaseResult() {
			@Override
			public void sucess() {
				dialog.dismiss();
				// Unlike the automatic check, an equal or older server version gives feedback: for
				// example "3" against local 3 shows the up-to-date toast.
				if (StringUtil.parseDouble(mainActivity.appVersionStr) <= CommonUtil
						.getVersionCode(mainActivity)) {
					ToastUtil.showToast(mainActivity, "当前已是最新版");
				} else {
					// The same isDownLoadApp guard as in MainActivity keeps a second dialog from
					// opening while the flag is set.
					if (!UpdateInfoService.isDownLoadApp) {
						mUpdateInfoService = new UpdateInfoService(mainActivity, "qpyun.apk",
								false);
						mUpdateInfoService.showUpdateDialog(mainActivity.appUpdateInfoStr, mainActivity.appDownUrlStr,
								(int) StringUtil.parseDouble(mainActivity.appIsForced), mainActivity.appVersionStr,
								mainActivity.appVersionName, 1);
					}
				}
			}

			@Override
			public void failue() {
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only set after the update dialog was shown once, so the notice is removed only in that
		// case.
		if (mUpdateInfoService != null) {
			mUpdateInfoService.removellNotice();
		}
	}
}
