// Stand-in for the mini-program container's ApiContext (com.alibaba.ariver.engine.api.bridge.model): the context of a JS bridge call.
package com.alibaba.ariver.engine.api.bridge.model;

import android.app.Activity;
import android.view.View;

public interface ApiContext {
	Activity getActivity();

	View getInternalView();
}
