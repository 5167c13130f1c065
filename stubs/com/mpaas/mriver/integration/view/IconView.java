// Stand-in for the mini-program container's IconView (com.mpaas.mriver.integration.view): a text view drawing an icon font glyph.
package com.mpaas.mriver.integration.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class IconView extends TextView {
	public IconView(Context context) {
		this(context, null);
	}

	public IconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The icon font from the app's assets; the default font stays when there is none. */
	public void setIconfontFileName(String fileName) {
		try {
			setTypeface(Typeface.createFromAsset(getContext().getAssets(), fileName));
		} catch (RuntimeException e) {
			// no such font asset
		}
	}

	public void setIconfontUnicode(String unicode) {
		setText(unicode);
	}

	public void setIconfontColor(String color) {
		setTextColor(Color.parseColor(color));
	}

	public void setIconfontColor(int color) {
		setTextColor(color);
	}

	public void setIconfontSize(int sizeDp) {
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
	}
}
