// Stand-in for the mini-program container's H5ImageListener (com.mpaas.mriver.base.util): receiver of a loaded image.
package com.mpaas.mriver.base.util;

import android.graphics.Bitmap;

public interface H5ImageListener {
	void onImage(Bitmap bitmap);
}
