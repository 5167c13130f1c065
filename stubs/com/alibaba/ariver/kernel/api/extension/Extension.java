// Stand-in for the mini-program container's Extension (com.alibaba.ariver.kernel.api.extension): a container extension, told when it is set up and torn down.
package com.alibaba.ariver.kernel.api.extension;

public interface Extension {
	void onInitialized();

	void onFinalized();
}
