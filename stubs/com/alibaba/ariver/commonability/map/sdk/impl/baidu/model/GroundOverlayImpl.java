// Stand-in for the mini-program container's GroundOverlayImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's GroundOverlay.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.IGroundOverlay;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.GroundOverlay;

public class GroundOverlayImpl extends BaiduMapSDKNode<GroundOverlay> implements IGroundOverlay {
	public GroundOverlayImpl(GroundOverlay sdkNode) {
		super(sdkNode);
	}
}
