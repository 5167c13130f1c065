// Stand-in for the mini-program container's PageFinishedPoint (com.mpaas.mriver.engine.extensions.page): extension point: a page finished loading.
package com.mpaas.mriver.engine.extensions.page;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageFinishedPoint extends Extension {
	void onPageFinish(PageFinishedContext context);
}
