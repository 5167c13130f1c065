/*
 * Shows a company profile, passed in as an HTML string, in a WebView under a common title bar.
 * openActivity stores the string under the extra key "web_content". onCreate binds the views and
 * sets the title, then initData reads that same key, extracts the company info from the HTML,
 * wraps it as a page and loads it.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lakala.unionpay.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyHtmlUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class EnterpriseProfileActivity extends BaseActivity {
	@BindView(R.id.webView)
	WebView webView;

	/**
	 * The extra key must match the one read in initData; otherwise initData finds no content and
	 * loads nothing.
	 */
	public static void openActivity(Activity activity, String content) {
		Intent intent = new Intent();
		intent.putExtra("web_content", content);
		MyAppUtils.startActivityDataWithIntent(activity, EnterpriseProfileActivity.class, intent);
	}

	/**
	 * The arguments are ignored, and the base class always receives true, true and null.
	 */
	@Override
	protected void isImmersionBarEnabled(boolean isInit, boolean isFitsSystemWindows, View statusBarViews) {
		super.isImmersionBarEnabled(true, true, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout comes from com.synetec.handscanner.R, while the webView id is resolved through
		// the imported R.
		setContentView(com.synetec.handscanner.R.layout.activity_enterprise_profile);
		ButterKnife.bind(this);
		initView();
		initData();
	}

	private void initView() {
		MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.enterprise_profile), "", null);
	}

	private void initData() {
		if (getIntent() != null) {
			String webCon = getIntent().getStringExtra("web_content");
			// Null, empty or whitespace-only content skips loading entirely, so the WebView stays
			// empty.
			if (StringUtils.isNotBlank(webCon)) {
				webCon = MyHtmlUtils.getCompanyInfoFromHtml(webCon);
				String htmlData = MyHtmlUtils.getHtmlData(webCon);
				webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
				// The analytics helper receives exactly the same arguments as the WebView call
				// above.
				SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, htmlData, "text/html", "UTF-8", null);
			}
		}
	}
}
