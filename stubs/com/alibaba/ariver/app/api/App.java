// Stand-in for the mini-program container's App (com.alibaba.ariver.app.api): a running mini program.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface App {
	String getAppId();

	Bundle getStartParams();

	boolean isFirstPage();

	boolean isTinyApp();

	boolean isShadowNode();

	boolean isExited();

	boolean isDestroyed();

	void restartFromServer(Bundle params);

	void exit();
}
