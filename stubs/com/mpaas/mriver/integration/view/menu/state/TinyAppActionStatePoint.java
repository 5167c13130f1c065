// Stand-in for the mini-program container's TinyAppActionStatePoint (com.mpaas.mriver.integration.view.menu.state): extension point: the action state of a page.
package com.mpaas.mriver.integration.view.menu.state;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface TinyAppActionStatePoint extends Extension {
	TinyAppActionState getCurrentState(Page page);
}
