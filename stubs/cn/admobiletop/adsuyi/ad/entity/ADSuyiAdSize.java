// Stand-in for the ad SDK's ADSuyiAdSize (cn.admobiletop.adsuyi.ad.entity): the size asked of an ad.
package cn.admobiletop.adsuyi.ad.entity;

public class ADSuyiAdSize {
	final int width;
	final int height;

	public ADSuyiAdSize(int width) {
		this(width, 0);
	}

	public ADSuyiAdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
