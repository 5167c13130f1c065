// Stand-in for the mini-program container's H5EventFilter (com.alipay.mobile.h5container.api): the actions a web plugin handles.
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {
	private final List<String> actions = new ArrayList<>();

	public void addAction(String action) {
		actions.add(action);
	}
}
