// Stand-in for the mini-program container's AppInfoModel (com.alibaba.ariver.resource.api.models): a mini program's info.
package com.alibaba.ariver.resource.api.models;

public class AppInfoModel {
	private String name;

	public String getName() {
		return name;
	}
}
