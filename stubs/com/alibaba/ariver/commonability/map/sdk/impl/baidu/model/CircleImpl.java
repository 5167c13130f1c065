// Stand-in for the mini-program container's CircleImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu.model): a map model over the Baidu map's Circle.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu.model;

import com.alibaba.ariver.commonability.map.sdk.api.model.ICircle;
import com.alibaba.ariver.commonability.map.sdk.impl.baidu.BaiduMapSDKNode;
import com.baidu.mapapi.map.Circle;

public class CircleImpl extends BaiduMapSDKNode<Circle> implements ICircle {
	public CircleImpl(Circle sdkNode) {
		super(sdkNode);
	}
}
