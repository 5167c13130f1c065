// Stand-in for the Baidu SDK's CircleOptions (com.baidu.mapapi.map): settings of a circle.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {
	LatLng center;
	int radius;
	int fillColor;
	Stroke stroke;

	public CircleOptions center(LatLng center) {
		this.center = center;
		return this;
	}

	public CircleOptions radius(int radius) {
		this.radius = radius;
		return this;
	}

	public CircleOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public CircleOptions stroke(Stroke stroke) {
		this.stroke = stroke;
		return this;
	}

	/**
	 * The circle made here drops every setting above, unlike the SDK's.
	 */
	@Override
	Overlay newOverlay() {
		return new Circle();
	}
}
