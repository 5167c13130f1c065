// Stand-in for the Baidu SDK's GeoCodeResult (com.baidu.mapapi.search.geocode): answer to an address search: not found.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	public String getAddress() {
		return null;
	}

	public LatLng getLocation() {
		return null;
	}
}
