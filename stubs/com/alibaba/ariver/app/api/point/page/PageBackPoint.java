// Stand-in for the mini-program container's PageBackPoint (com.alibaba.ariver.app.api.point.page): extension point: back pressed on a page.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageBackPoint extends Extension {
	void onBackPerformed(Page page);
}
