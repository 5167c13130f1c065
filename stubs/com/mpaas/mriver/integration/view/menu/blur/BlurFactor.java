// Stand-in for the mini-program container's BlurFactor (com.mpaas.mriver.integration.view.menu.blur): how to blur: size, down-sampling and overlay colour.
package com.mpaas.mriver.integration.view.menu.blur;

public class BlurFactor {
	public int width;
	public int height;
	public int sampling = 1;
	public int color;
}
