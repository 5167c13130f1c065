// Stand-in for the mini-program container's ExtensionPoint (com.alibaba.ariver.kernel.api.extension): the caller of the extensions registered for a point; none is registered here, so calls answer the defaults (null, 0, false).
package com.alibaba.ariver.kernel.api.extension;

import java.lang.reflect.Proxy;

public class ExtensionPoint<T> {
	private final Class<T> type;

	private ExtensionPoint(Class<T> type) {
		this.type = type;
	}

	public static <T> ExtensionPoint<T> as(Class<T> type) {
		return new ExtensionPoint<>(type);
	}

	public ExtensionPoint<T> node(Object node) {
		return this;
	}

	public T create() {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
			Class<?> r = method.getReturnType();
			return r == boolean.class ? Boolean.FALSE : r.isPrimitive() && r != void.class ? (Object) 0 : null;
		}));
	}
}
