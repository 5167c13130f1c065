// Stand-in for the Sensors Analytics SDK's auto-track helper: tracking calls that do nothing; the WebView calls only load.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
	/**
	 * These track calls record nothing here, unlike the SDK, which turns each into an analytics
	 * event.
	 */
	public static void trackViewOnClick(View view) {}
	public static void trackListView(AdapterView<?> parent, View view, int position) {}
	public static void trackDialog(DialogInterface dialog, int which) {}
	public static void trackRadioGroup(RadioGroup group, int checkedId) {}
	public static void trackMenuItem(Object page, MenuItem item) {}
	public static void trackDrawerOpened(View drawerView) {}
	public static void trackDrawerClosed(View drawerView) {}
	public static void onFragmentViewCreated(Object fragment, View view, Bundle savedInstanceState) {}
	public static void trackFragmentResume(Object fragment) {}
	public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {}
	public static void trackOnHiddenChanged(Object fragment, boolean hidden) {}

	public static void loadUrl2(View webView, String url) {
		if (webView instanceof WebView) {
			((WebView) webView).loadUrl(url);
		}
	}

	public static void loadDataWithBaseURL2(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		if (webView instanceof WebView) {
			((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}
}
