// Stand-in for the mini-program container's TitleViewIconSpec (com.mpaas.mriver.base.view.spec): the title bar's icons.
package com.mpaas.mriver.base.view.spec;

import android.graphics.Typeface;

public class TitleViewIconSpec {
	public static class IconSpecEntry {
		private final Typeface key;
		private final String value;

		public IconSpecEntry(Typeface key, String value) {
			this.key = key;
			this.value = value;
		}

		public Typeface getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}
	}

	private IconSpecEntry homeButton;

	public IconSpecEntry getHomeButton() {
		return homeButton;
	}
}
