// Stand-in for the mini-program container's TitleBarFrameLayout (com.mpaas.mriver.base.view): the title bar's layout.
package com.mpaas.mriver.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TitleBarFrameLayout extends FrameLayout {
	private final ColorDrawable contentBg = new ColorDrawable();
	private boolean preventTouchEvent;

	public TitleBarFrameLayout(Context context) {
		this(context, null);
	}

	public TitleBarFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackground(contentBg);
	}

	/** The title bar's background colour. */
	public ColorDrawable getContentBgView() {
		return contentBg;
	}

	/** True: touches pass through the title bar. */
	public void setPreventTouchEvent(boolean prevent) {
		preventTouchEvent = prevent;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return !preventTouchEvent && super.dispatchTouchEvent(ev);
	}
}
