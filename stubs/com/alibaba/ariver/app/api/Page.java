// Stand-in for the mini-program container's Page (com.alibaba.ariver.app.api): a page of a running mini program.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.engine.api.Render;

public interface Page {
	App getApp();

	String getPageURI();

	Bundle getStartParams();

	PageContext getPageContext();

	Render getRender();

	boolean isDestroyed();
}
