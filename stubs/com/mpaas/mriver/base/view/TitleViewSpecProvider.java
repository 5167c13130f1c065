// Stand-in for the mini-program container's TitleViewSpecProvider (com.mpaas.mriver.base.view): the title bar's look: dark text on the light theme, white on the dark one.
package com.mpaas.mriver.base.view;

import android.graphics.Color;

import com.mpaas.mriver.base.view.spec.TitleViewIconSpec;
import com.mpaas.mriver.base.view.spec.TitleViewStyleSpec;

public class TitleViewSpecProvider {
	private static final TitleViewSpecProvider INSTANCE = new TitleViewSpecProvider();
	private final TitleViewIconSpec iconSpec = new TitleViewIconSpec();
	private final TitleViewStyleSpec darkSpec = new TitleViewStyleSpec(Color.WHITE, Color.WHITE);
	private final TitleViewStyleSpec lightSpec = new TitleViewStyleSpec(Color.BLACK, Color.BLACK);

	public static TitleViewSpecProvider g() {
		return INSTANCE;
	}

	public TitleViewIconSpec getIconSpec() {
		return iconSpec;
	}

	public TitleViewStyleSpec getDarkSpec() {
		return darkSpec;
	}

	public TitleViewStyleSpec getLightSpec() {
		return lightSpec;
	}
}
