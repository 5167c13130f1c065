// Stand-in for the Baidu SDK's GroundOverlay (com.baidu.mapapi.map): a shape on the map.
package com.baidu.mapapi.map;

public class GroundOverlay extends Overlay {
}
