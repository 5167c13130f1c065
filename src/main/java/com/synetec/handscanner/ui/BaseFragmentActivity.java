package com.synetec.handscanner.ui;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.UpdateInfoService;

/**
 * 侧滑菜单主界面的基类：当前用户、版本检查
 */
public class BaseFragmentActivity extends FragmentActivity {
	public static User mUser;
	public String appDownUrlStr;
	public String appVersionName;
	public String appUpdateInfoStr;
	public String appVersionStr;
	public String appIsForced;
	public UpdateInfoService baseUpdateInfoService;

	public interface BaseResult {
		void sucess();

		default void failue() {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = DataUtil.findCurrentUser(this);
	}

	/**
	 * 检查app是否有更新，结果存入app*字段
	 */
	public void checkAppInfo(final BaseResult baseResult) {
		Paramats paramats = new Paramats("StatisticsAction.CheckAppInfo");
		paramats.setParameter("appCode", Build.VERSION.SDK_INT >= 21 ? "mobile_assistant_h" : "mobile_assistant_l");
		paramats.setParameter("appFrom", Constant.TYPE);
		paramats.setParameter("appVersion", CommonUtil.getVersionCode(this));
		new ApiCaller2(new DefaultHttpCallback(this) {
			@Override
			public void onResponseSuccess(String result) {
				ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
				if (value != null) {
					appVersionStr = value.getDataFieldValue("appVersion");
					appUpdateInfoStr = value.getDataFieldValue("appUpdateInfo");
					appDownUrlStr = value.getDataFieldValue("appDownUrl");
					appIsForced = value.getDataFieldValue("appIsForced");
					appVersionName = value.getDataFieldValue("inner_version");
					baseResult.sucess();
				}
			}

			@Override
			public void onResponseFailed(String result) {
				baseResult.failue();
			}
		}).entrace("https://dc.example/appservice.asmx/", paramats, this, false);
	}
}
