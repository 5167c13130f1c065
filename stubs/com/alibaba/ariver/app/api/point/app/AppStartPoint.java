// Stand-in for the mini-program container's AppStartPoint (com.alibaba.ariver.app.api.point.app): extension point: a mini program started.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppStartPoint extends Extension {
	void onAppStart(App app);
}
