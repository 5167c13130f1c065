// Stand-in for the Baidu SDK's Stroke (com.baidu.mapapi.map): the outline of a shape.
package com.baidu.mapapi.map;

public class Stroke {
	public final int strokeWidth;
	public final int color;

	public Stroke(int strokeWidth, int color) {
		this.strokeWidth = strokeWidth;
		this.color = color;
	}
}
