// Stand-in for the Baidu SDK's BitmapDescriptorFactory (com.baidu.mapapi.map): maker of map icons.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
