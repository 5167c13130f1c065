// Stand-in for the mini-program container's map model type IMarkerOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IMarkerOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
