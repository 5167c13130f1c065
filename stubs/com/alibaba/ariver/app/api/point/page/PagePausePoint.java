// Stand-in for the mini-program container's PagePausePoint (com.alibaba.ariver.app.api.point.page): extension point: a page paused.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PagePausePoint extends Extension {
	void onPagePause(Page page);
}
