// Stand-in for the mini-program container's map type ICameraUpdate.
package com.alibaba.ariver.commonability.map.sdk.api;

public interface ICameraUpdate {
	Object getSDKNode();
}
