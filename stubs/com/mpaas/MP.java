// Stand-in for the mini-program container's MP (com.mpaas): start of the container; there is no mini-program runtime here, so each component reports that it could not start.
package com.mpaas;

import android.app.Application;

import com.mpaas.core.MPInitParam;
import com.mpaas.mriver.api.init.MriverInitParam;

public class MP {
	public static void init(Application application, MPInitParam param) {
		for (Object component : param.getComponentInitParams()) {
			if (component instanceof MriverInitParam && ((MriverInitParam) component).getMriverInitCallback() != null) {
				((MriverInitParam) component).getMriverInitCallback().onError(new IllegalStateException("no mini-program runtime"));
			}
		}
	}
}
