// Stand-in for the mini-program container's MriverResource (com.mpaas.mriver.api.resource): the mini-program package store; no package server is reachable here.
package com.mpaas.mriver.api.resource;

import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;

public class MriverResource {
	public static void disableVerify() {
	}

	public static void updateAll(UpdateAppCallback callback) {
		callback.onError(new UpdateAppException("no mini-program package server"));
	}
}
