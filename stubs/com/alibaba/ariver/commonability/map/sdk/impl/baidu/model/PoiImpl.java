// Stand-in for the mini-program container's PoiImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's MapPoi.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.IPoi;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.MapPoi;

public class PoiImpl extends BaiduMapSDKNode<MapPoi> implements IPoi {
	public PoiImpl(MapPoi sdkNode) {
		super(sdkNode);
	}
}
