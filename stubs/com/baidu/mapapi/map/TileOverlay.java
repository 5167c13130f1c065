// Stand-in for the Baidu SDK's TileOverlay (com.baidu.mapapi.map): a tile layer on the map.
package com.baidu.mapapi.map;

public class TileOverlay {
}
