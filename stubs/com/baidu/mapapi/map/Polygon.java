// Stand-in for the Baidu SDK's Polygon (com.baidu.mapapi.map): a shape on the map.
package com.baidu.mapapi.map;

public class Polygon extends Overlay {
}
