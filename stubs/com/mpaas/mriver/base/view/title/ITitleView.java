// Stand-in for the mini-program container's ITitleView (com.mpaas.mriver.base.view.title): a mini program's title bar.
package com.mpaas.mriver.base.view.title;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.base.view.ITitleEventDispatcher;
import com.mpaas.mriver.base.view.TitleBarTheme;

public interface ITitleView {
	void setTitle(String title);

	String getTitle();

	void setTitleImage(Bitmap image, String contentDescription);

	void showTitleLoading(boolean show);

	void showBackButton(boolean show);

	void showHomeButton(boolean show);

	boolean isShowHomeButton();

	void setTitleEventDispatcher(ITitleEventDispatcher dispatcher);

	void addCapsuleButtonGroup(View buttonGroup);

	View getContentView();

	void setPage(Page page);

	View getDivider();

	void applyTheme(TitleBarTheme theme);

	View getOptionMenuContainer();

	View getOptionMenuContainer(int index);

	void showOptionMenu(boolean visible);

	void setOptionMenu(Bitmap bitmap);

	void onRelease();

	void setBackgroundColor(int color);

	void setAlpha(int alpha, boolean titleTextAlphaEnabled);

	void setStatusBarColor(int color);

	void setTitlePenetrate(boolean penetrate);
}
