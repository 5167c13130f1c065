// Stand-in for the Baidu SDK's BitmapDescriptor (com.baidu.mapapi.map): an icon for the map.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
