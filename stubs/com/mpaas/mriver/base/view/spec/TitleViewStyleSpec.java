// Stand-in for the mini-program container's TitleViewStyleSpec (com.mpaas.mriver.base.view.spec): the title bar's colours for one theme.
package com.mpaas.mriver.base.view.spec;

public class TitleViewStyleSpec {
	private final int titleTextColor;
	private final int homeButtonColor;

	public TitleViewStyleSpec(int titleTextColor, int homeButtonColor) {
		this.titleTextColor = titleTextColor;
		this.homeButtonColor = homeButtonColor;
	}

	public int getTitleTextColor() {
		return titleTextColor;
	}

	public int getHomeButtonColor() {
		return homeButtonColor;
	}
}
