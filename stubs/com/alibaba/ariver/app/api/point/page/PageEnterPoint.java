// Stand-in for the mini-program container's PageEnterPoint (com.alibaba.ariver.app.api.point.page): extension point: a page entered.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageEnterPoint extends Extension {
	void onPageEnter(Page page);
}
