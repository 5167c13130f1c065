// Stand-in for the mini-program container's PolylineImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's Polyline.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.IPolyline;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.Polyline;

public class PolylineImpl extends BaiduMapSDKNode<Polyline> implements IPolyline {
	public PolylineImpl(Polyline sdkNode) {
		super(sdkNode);
	}
}
