// Stand-in for the mini-program container's H5TransStatusBarColorProvider (com.alipay.mobile.nebula.provider): source of the status bar colour of web pages.
package com.alipay.mobile.nebula.provider;

public interface H5TransStatusBarColorProvider {
	int getColor();
}
