/*
 * Abstract class giving empty sucess and failue bodies, so subclasses override only the method
 * they need.
 */
package com.synetec.handscannerupdate.interface_modle;

import com.synetec.android.common.listener.PopupSelectPositionResult;

public abstract class PopupSelectPositionResultCallback  implements PopupSelectPositionResult {

	@Override
	public void sucess(int position) {
	}

	@Override
	public void failue() {

	}

}
