// Stand-in for the mini-program container's BridgeCallback (com.alibaba.ariver.engine.api.bridge.extension): the answer channel of a JS bridge call.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
	void sendJSONResponse(JSONObject response);
}
