// Stand-in for the mini-program container's MRTinyMenuProxy (com.mpaas.mriver.integration.view.menu): maker of a mini program's menu window.
package com.mpaas.mriver.integration.view.menu;

import android.content.Context;

import com.mpaas.mriver.integration.view.ITinyMenuPopupWindow;

public interface MRTinyMenuProxy {
	ITinyMenuPopupWindow createTinyMenuPopupWindow(Context context, TinyMenuViewModel viewModel);
}
