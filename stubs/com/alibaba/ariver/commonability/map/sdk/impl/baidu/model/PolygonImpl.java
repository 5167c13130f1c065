// Stand-in for the mini-program container's PolygonImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's Polygon.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.IPolygon;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.Polygon;

public class PolygonImpl extends BaiduMapSDKNode<Polygon> implements IPolygon {
	public PolygonImpl(Polygon sdkNode) {
		super(sdkNode);
	}
}
