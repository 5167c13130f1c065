// Stand-in for the Baidu SDK's PoiDetailResult (com.baidu.mapapi.search.poi): answer to a place detail search: not found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	public String getName() {
		return null;
	}

	public String getAddress() {
		return null;
	}

	public String getUid() {
		return null;
	}

	public LatLng getLocation() {
		return null;
	}
}
