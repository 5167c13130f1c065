// Stand-in for the Baidu SDK's Projection (com.baidu.mapapi.map): conversion between map points and screen points.
package com.baidu.mapapi.map;

public class Projection {
}
