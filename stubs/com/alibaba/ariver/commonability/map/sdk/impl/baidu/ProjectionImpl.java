// Stand-in for the mini-program container's ProjectionImpl (com.alibaba.ariver.commonability.map.sdk.impl.baidu): the map projection over the Baidu map.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

import com.alibaba.ariver.commonability.map.sdk.api.IProjection;
import com.baidu.mapapi.map.Projection;

public class ProjectionImpl extends BaiduMapSDKNode<Projection> implements IProjection {
	public ProjectionImpl(Projection projection) {
		super(projection);
	}
}
