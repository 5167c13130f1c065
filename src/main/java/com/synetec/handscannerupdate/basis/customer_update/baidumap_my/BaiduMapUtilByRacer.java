/*
 * Static helpers for a Baidu map. They step the zoom one level from its current value, animate the
 * camera to a coordinate, and add an image marker that can recenter the map through moveToTarget.
 * None of them hold state; each call acts only on the map passed in.
 */
package com.synetec.handscannerupdate.basis.customer_update.baidumap_my;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 百度地图常用操作：放大缩小、移动到某点、按图片资源加标记
 */
public class BaiduMapUtilByRacer {

    public static void zoomInMapView(MapView mapView) {
        BaiduMap baiduMap = mapView.getMap();
        // Reads the current zoom and sets it one level higher, e.g. 15 becomes 16, applied at once
        // rather than animated as moveToTarget is.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMapStatus().zoom + 1));
    }

    public static void zoomOutMapView(MapView mapView) {
        BaiduMap baiduMap = mapView.getMap();
        // Same as zoomInMapView but one level lower, e.g. 15 becomes 14.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(baiduMap.getMapStatus().zoom - 1));
    }

    public static void moveToTarget(double latitude, double longitude, BaiduMap baiduMap) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
    }

    /**
     * 在 (latitude, longitude) 加一个图标为 resourceId 的标记（zIndex 层级不区分），isMoveTo 为 true 时把地图移到该点
     */
    public static Marker showMarkerByResource(double latitude, double longitude, int resourceId, BaiduMap baiduMap, int zIndex, boolean isMoveTo) {
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(resourceId));
        // addOverlay returns a general overlay; the cast holds because the options passed are
        // MarkerOptions.
        Marker marker = (Marker) baiduMap.addOverlay(options);
        // The marker is added before the move, so it is already on the map when the animation
        // starts.
        if (isMoveTo) {
            moveToTarget(latitude, longitude, baiduMap);
        }
        return marker;
    }
}
