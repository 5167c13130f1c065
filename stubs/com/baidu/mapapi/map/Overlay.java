// Stand-in for the Baidu SDK's Overlay (com.baidu.mapapi.map): something drawn on the map; the map keeps it until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
