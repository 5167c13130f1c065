// Stand-in for the Baidu SDK's GroundOverlayOptions (com.baidu.mapapi.map): settings of a shape.
package com.baidu.mapapi.map;

public class GroundOverlayOptions extends OverlayOptions {
	@Override
	Overlay newOverlay() {
		return new GroundOverlay();
	}
}
