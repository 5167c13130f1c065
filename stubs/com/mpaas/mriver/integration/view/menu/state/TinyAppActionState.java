// Stand-in for the mini-program container's TinyAppActionState (com.mpaas.mriver.integration.view.menu.state): a mini program's current action (location, recording...) shown in its menu.
package com.mpaas.mriver.integration.view.menu.state;

import android.content.res.Resources;

public class TinyAppActionState {
	private final int tipsResId;

	public TinyAppActionState(int tipsResId) {
		this.tipsResId = tipsResId;
	}

	public String getTips(Resources resources) {
		return resources.getString(tipsResId);
	}
}
