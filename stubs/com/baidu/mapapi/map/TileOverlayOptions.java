// Stand-in for the Baidu SDK's TileOverlayOptions (com.baidu.mapapi.map): settings of a tile layer.
package com.baidu.mapapi.map;

public class TileOverlayOptions {
}
