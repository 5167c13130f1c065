// Stand-in for the Baidu SDK's Polyline (com.baidu.mapapi.map): a shape on the map.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
