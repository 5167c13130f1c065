// Stand-in for the mini-program container's TinyMenuViewModel (com.mpaas.mriver.integration.view.menu): what a mini program's menu belongs to.
package com.mpaas.mriver.integration.view.menu;

import com.alibaba.ariver.app.api.Page;

public class TinyMenuViewModel {
	private final String appId;
	private final Page page;

	public TinyMenuViewModel(String appId, Page page) {
		this.appId = appId;
		this.page = page;
	}

	public String getAppId() {
		return appId;
	}

	public Page getPage() {
		return page;
	}
}
