// Stand-in for the mini-program container's map model type IPolygonOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IPolygonOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
