// Stand-in for the mini-program container's map model type IPolylineOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IPolylineOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
