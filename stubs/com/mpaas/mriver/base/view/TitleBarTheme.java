// Stand-in for the mini-program container's TitleBarTheme (com.mpaas.mriver.base.view): the title bar's themes.
package com.mpaas.mriver.base.view;

public enum TitleBarTheme {
	DARK, LIGHT
}
