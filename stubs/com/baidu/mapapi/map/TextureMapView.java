// Stand-in for the Baidu SDK's TextureMapView (com.baidu.mapapi.map): the map view drawn on a texture; it shows a blank surface and keeps its map's state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap(this);

	public TextureMapView(Context context) {
		this(context, null);
	}

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}
}
