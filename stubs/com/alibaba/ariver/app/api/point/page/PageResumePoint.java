// Stand-in for the mini-program container's PageResumePoint (com.alibaba.ariver.app.api.point.page): extension point: a page resumed.
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface PageResumePoint extends Extension {
	void onPageResume(Page page);
}
