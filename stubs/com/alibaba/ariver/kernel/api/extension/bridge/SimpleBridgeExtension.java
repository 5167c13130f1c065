// Stand-in for the mini-program container's SimpleBridgeExtension (com.alibaba.ariver.kernel.api.extension.bridge): base of JS bridge extensions.
package com.alibaba.ariver.kernel.api.extension.bridge;

import com.alibaba.ariver.kernel.api.extension.Extension;

public abstract class SimpleBridgeExtension implements Extension {
	@Override
	public void onInitialized() {
	}

	@Override
	public void onFinalized() {
	}
}
