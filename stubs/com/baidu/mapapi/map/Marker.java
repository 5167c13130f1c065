// Stand-in for the Baidu SDK's Marker (com.baidu.mapapi.map): a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private static int lastId;
	private final String id;
	LatLng position;
	BitmapDescriptor icon;

	Marker() {
		synchronized (Marker.class) {
			id = "marker" + ++lastId;
		}
	}

	public String getId() {
		return id;
	}

	public LatLng getPosition() {
		return position;
	}
}
