// Stand-in for the mini-program container's map model type ITileOverlayOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ITileOverlayOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
