// Stand-in for the mini-program container's H5ImageUtil (com.mpaas.mriver.base.util): the container's image loader; it loads nothing here, so it answers no image.
package com.mpaas.mriver.base.util;

public class H5ImageUtil {
	public static void loadImage(String url, String appId, H5ImageListener listener) {
		listener.onImage(null);
	}
}
