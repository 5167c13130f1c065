// Stand-in for the mini-program container's PageContext (com.alibaba.ariver.app.api): what a page runs in.
package com.alibaba.ariver.app.api;

import android.app.Activity;

public interface PageContext {
	Activity getActivity();
}
