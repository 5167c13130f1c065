// Stand-in for the mini-program container's AppResumePoint (com.alibaba.ariver.app.api.point.app): extension point: a mini program resumed.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppResumePoint extends Extension {
	void onAppResume(App app);
}
