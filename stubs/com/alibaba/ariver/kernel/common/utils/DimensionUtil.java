// Stand-in for the mini-program container's DimensionUtil (com.alibaba.ariver.kernel.common.utils): size helpers.
package com.alibaba.ariver.kernel.common.utils;

import android.content.Context;

public class DimensionUtil {
	public static int dip2px(Context context, float dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
