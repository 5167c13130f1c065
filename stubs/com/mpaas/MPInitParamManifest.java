// Stand-in for the mini-program container's MPInitParamManifest (com.mpaas): the app's source of container start settings.
package com.mpaas;

import android.content.Context;

import com.mpaas.core.MPInitParam;

public interface MPInitParamManifest {
	MPInitParam initParam(Context context);
}
