// Stand-in for the mini-program container's MarkerImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a marker over the Baidu map's Marker.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.IAMap;
import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.api.model.IMarker;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.Marker;

public class MarkerImpl extends BaiduMapSDKNode<Marker> implements IMarker {
	private final IAMap<?> map;
	private String snippet;

	public MarkerImpl(Marker marker, IAMap<?> map) {
		super(marker);
		this.map = map;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	@Override
	public ILatLng getPosition() {
		return mSDKNode.getPosition() == null ? null : new LatLngImpl(mSDKNode.getPosition());
	}
}
