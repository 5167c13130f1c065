// Stand-in for the mini-program container's map model type ICircleOptions.
package com.alibaba.ariver.commonability.map.sdk.api.model;

public interface ICircleOptions {
	/** The map SDK's own object behind this one. */
	Object getSDKNode();
}
