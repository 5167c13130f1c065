// Stand-in for the mini-program container's MarkerOptionsImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): marker settings over the Baidu map's MarkerOptions.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.IMarkerOptions;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.MarkerOptions;

public class MarkerOptionsImpl extends BaiduMapSDKNode<MarkerOptions> implements IMarkerOptions {
	public String mSnippet;

	public MarkerOptionsImpl(MarkerOptions options) {
		super(options);
	}
}
