// Stand-in for the Baidu SDK's PolygonOptions (com.baidu.mapapi.map): settings of a shape.
package com.baidu.mapapi.map;

public class PolygonOptions extends OverlayOptions {
	@Override
	Overlay newOverlay() {
		return new Polygon();
	}
}
