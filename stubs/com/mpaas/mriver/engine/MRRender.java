// Stand-in for the mini-program container's MRRender (com.mpaas.mriver.engine): the web view that draws a mini-program page.
package com.mpaas.mriver.engine;

import android.webkit.WebView;

import com.alibaba.ariver.engine.api.Render;

public class MRRender implements Render {
	private final WebView webView;

	public MRRender(WebView webView) {
		this.webView = webView;
	}

	public WebView getWebView() {
		return webView;
	}
}
