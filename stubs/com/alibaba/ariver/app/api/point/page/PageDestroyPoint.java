// Stand-in for the mini-program container's PageDestroyPoint (com.alibaba.ariver.app.api.point.page): extension point: a page destroyed.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageDestroyPoint extends Extension {
	void onPageDestroy(Page page);
}
