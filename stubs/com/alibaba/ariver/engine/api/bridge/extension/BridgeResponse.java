// Stand-in for the mini-program container's BridgeResponse (com.alibaba.ariver.engine.api.bridge.extension): standard JS bridge answers.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public class BridgeResponse {
	public static final BridgeResponse SUCCESS = new BridgeResponse(true);
	private final boolean success;

	private BridgeResponse(boolean success) {
		this.success = success;
	}

	/** A new answer object holding success. */
	public JSONObject get() {
		JSONObject json = new JSONObject();
		json.put("success", success);
		return json;
	}
}
