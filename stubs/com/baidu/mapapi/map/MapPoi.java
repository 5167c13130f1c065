// Stand-in for the Baidu SDK's MapPoi (com.baidu.mapapi.map): a point of interest clicked on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	String name;
	LatLng position;

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
