// Stand-in for the Baidu SDK's OverlayOptions (com.baidu.mapapi.map): settings of a map overlay; each kind makes its overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	abstract Overlay newOverlay();
}
