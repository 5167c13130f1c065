// Stand-in for the Baidu SDK's PolylineOptions (com.baidu.mapapi.map): settings of a shape.
package com.baidu.mapapi.map;

public class PolylineOptions extends OverlayOptions {
	@Override
	Overlay newOverlay() {
		return new Polyline();
	}
}
