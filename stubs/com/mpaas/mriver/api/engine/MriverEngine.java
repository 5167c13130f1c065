// Stand-in for the mini-program container's MriverEngine (com.mpaas.mriver.api.engine): the mini-program engine's bridge registry.
package com.mpaas.mriver.api.engine;

import java.util.ArrayList;
import java.util.List;

public class MriverEngine {
	private static final List<Class<?>> BRIDGES = new ArrayList<>();

	public static void registerBridge(Class<?> bridge) {
		BRIDGES.add(bridge);
	}

	public static void enableDebugConsole() {
	}
}
