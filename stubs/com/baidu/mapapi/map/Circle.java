// Stand-in for the Baidu SDK's Circle (com.baidu.mapapi.map): a circle on the map.
package com.baidu.mapapi.map;

public class Circle extends Overlay {
}
