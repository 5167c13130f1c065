// Stand-in for the mini-program container's AppExitPoint (com.alibaba.ariver.app.api.point.app): extension point: a mini program exited.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppExitPoint extends Extension {
	void onAppExit(App app);
}
