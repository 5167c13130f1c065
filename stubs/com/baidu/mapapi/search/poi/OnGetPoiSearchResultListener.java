// Stand-in for the Baidu SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi): receiver of place search answers.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);

	void onGetPoiIndoorResult(PoiIndoorResult result);
}
