// Stand-in for the mini-program container's ITinyMenuPopupWindow (com.mpaas.mriver.integration.view): a mini program's menu window.
package com.mpaas.mriver.integration.view;

import android.content.Context;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.integration.view.menu.TinyMenuItemData;

import java.util.List;

public interface ITinyMenuPopupWindow {
	interface OnMenuWindowDismissListener {
		void onDismiss(ITinyMenuPopupWindow window);
	}

	void setCurrentAppId(String appId);

	void setH5Page(Page page);

	boolean isShowMenu();

	void showMenu(Context context);

	void setOnMenuWindowDismissListener(OnMenuWindowDismissListener listener);

	void setMenus(List<TinyMenuItemData> menus);

	void doDismissWithAnimation(boolean withAnimation);
}
