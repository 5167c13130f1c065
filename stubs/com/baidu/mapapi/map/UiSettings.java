// Stand-in for the Baidu SDK's UiSettings (com.baidu.mapapi.map): the map's gesture settings.
package com.baidu.mapapi.map;

public class UiSettings {
	public void setCompassEnabled(boolean enabled) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}
}
