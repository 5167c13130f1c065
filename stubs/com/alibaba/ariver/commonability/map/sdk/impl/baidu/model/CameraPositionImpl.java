// Stand-in for the mini-program container's CameraPositionImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's MapStatus.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.ICameraPosition;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.MapStatus;

public class CameraPositionImpl extends BaiduMapSDKNode<MapStatus> implements ICameraPosition {
	public CameraPositionImpl(MapStatus sdkNode) {
		super(sdkNode);
	}
}
