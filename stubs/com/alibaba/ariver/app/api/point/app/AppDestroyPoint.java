// Stand-in for the mini-program container's AppDestroyPoint (com.alibaba.ariver.app.api.point.app): extension point: a mini program destroyed.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppDestroyPoint extends Extension {
	void onAppDestroy(App app);
}
