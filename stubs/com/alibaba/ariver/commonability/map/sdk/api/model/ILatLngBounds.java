// Stand-in for the mini-program container's map model type ILatLngBounds.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ILatLngBounds {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
