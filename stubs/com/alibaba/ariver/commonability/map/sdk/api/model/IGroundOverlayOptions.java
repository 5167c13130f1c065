// Stand-in for the mini-program container's map model type IGroundOverlayOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface IGroundOverlayOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
