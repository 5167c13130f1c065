// Stand-in for the mini-program container's TitleBarFrameLayout (com.mpaas.mriver.base.view): the title bar's layout.
package com.mpaas.mriver.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TitleBarFrameLayout extends FrameLayout {
	private final View contentBgView;
	private boolean preventTouchEvent;

	public TitleBarFrameLayout(Context context) {
		this(context, null);
	}

	public TitleBarFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		contentBgView = new View(context);
		addView(contentBgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The view behind the title bar's content, which takes its background colour. */
	public View getContentBgView() {
		return contentBgView;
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
