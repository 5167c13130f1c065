// Stand-in for the Baidu SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode): receiver of address search answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
