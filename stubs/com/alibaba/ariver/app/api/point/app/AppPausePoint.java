// Stand-in for the mini-program container's AppPausePoint (com.alibaba.ariver.app.api.point.app): extension point: a mini program paused.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppPausePoint extends Extension {
	void onAppPause(App app);
}
