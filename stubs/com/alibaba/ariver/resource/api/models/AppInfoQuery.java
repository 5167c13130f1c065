// Stand-in for the mini-program container's AppInfoQuery (com.alibaba.ariver.resource.api.models): a query for a mini program's info.
package com.alibaba.ariver.resource.api.models;

public class AppInfoQuery {
	final String appId;

	public AppInfoQuery(String appId) {
		this.appId = appId;
	}
}
