// Stand-in for the mini-program container's MPNebulaOfflineInfo (com.mpaas.nebula.adapter.api): an offline web package of the container.
package com.mpaas.nebula.adapter.api;

public class MPNebulaOfflineInfo {
	final String fileName;
	final String appId;
	final String version;

	public MPNebulaOfflineInfo(String fileName, String appId, String version) {
		this.fileName = fileName;
		this.appId = appId;
		this.version = version;
	}
}
