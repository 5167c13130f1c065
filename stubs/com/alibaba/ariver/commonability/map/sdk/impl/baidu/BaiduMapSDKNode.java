// Stand-in for the mini-program container's BaiduMapSDKNode (com.alibaba.ariver.commonability.map.sdk.impl.baidu): the holder of a map SDK object.
package com.alibaba.ariver.commonability.map.sdk.impl.baidu;

public class BaiduMapSDKNode<T> {
	protected T mSDKNode;

	public BaiduMapSDKNode(T sdkNode) {
		mSDKNode = sdkNode;
	}

	public T getSDKNode() {
		return mSDKNode;
	}
}
