// Stand-in for the mini-program container's MPInitParam (com.mpaas.core): the start settings of the container's components.
package com.mpaas.core;

import java.util.ArrayList;
import java.util.List;

public class MPInitParam {
	final List<Object> componentParams = new ArrayList<>();

	public static MPInitParam obtain() {
		return new MPInitParam();
	}

	public MPInitParam addComponentInitParam(Object param) {
		componentParams.add(param);
		return this;
	}

	public List<Object> getComponentInitParams() {
		return componentParams;
	}
}
