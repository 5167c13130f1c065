// Stand-in for the mini-program container's TileOverlayImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's TileOverlay.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.ITileOverlay;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.TileOverlay;

public class TileOverlayImpl extends BaiduMapSDKNode<TileOverlay> implements ITileOverlay {
	public TileOverlayImpl(TileOverlay sdkNode) {
		super(sdkNode);
	}
}
