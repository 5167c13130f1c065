// Stand-in for the mini-program container's ITitleEventDispatcher (com.mpaas.mriver.base.view): where title bar clicks go.
package com.mpaas.mriver.base.view;

public interface ITitleEventDispatcher {
	void onBackPressed();

	void onHomeClick();

	void onTitleClick();

	void onOptionMenuClick(int index);
}
