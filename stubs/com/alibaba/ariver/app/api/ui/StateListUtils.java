// Stand-in for the mini-program container's StateListUtils (com.alibaba.ariver.app.api.ui): colour helpers.
package com.alibaba.ariver.app.api.ui;

import android.content.res.ColorStateList;

public class StateListUtils {
	/** The colour, with pressed and disabled states at half strength. */
	public static ColorStateList getStateColor(int color) {
		int half = (color & 0x00ffffff) | ((Math.max(1, (color >>> 24)) / 2) << 24);
		return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
				new int[]{half, half, color});
	}
}
