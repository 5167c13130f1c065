// Stand-in for the mini-program container's LatLngImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's LatLng.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.ILatLng;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.model.LatLng;

public class LatLngImpl extends BaiduMapSDKNode<LatLng> implements ILatLng {
	public LatLngImpl(LatLng sdkNode) {
		super(sdkNode);
	}
}
