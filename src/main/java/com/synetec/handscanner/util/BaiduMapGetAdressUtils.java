/*
 * Wraps the Baidu location SDK and geocoder. One shared instance holds the caller's activity,
 * listener and optional map view, which setmBaiduMapSucess must set before anything else.
 * getNowAdress builds a location client through setBaiduMapParameter on first use and starts it;
 * the listener stops the client after the first fix, fills the shared current model, recenters the
 * map and reports the model. getBaiduMapPic reuses that model, overwrites its coordinates and adds
 * a snapshot file path. onDestroy clears every held reference, and the static reverse-geocode
 * method uses none of this state.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.synetec.handscannerupdate.interface_modle.BaiduMapSucess;
import com.synetec.handscannerupdate.interface_modle.IBaiduMapGetAdressCallback;
import com.synetec.handscannerupdate.mymodle.BaiduMaSucessModle;

import java.io.File;

/**
 * 百度定位与地址：定位当前位置、经纬度反查地址、地图截图
 */
public class BaiduMapGetAdressUtils {
    /**
     * The instance is created eagerly and its fields are shared by every caller, so a later
     * setmBaiduMapSucess replaces the listener and map view set by an earlier one.
     */
    private static final BaiduMapGetAdressUtils instance = new BaiduMapGetAdressUtils();
    private Activity activity;
    private BaiduMapSucess baiduMapSucess;
    private MapView mapView;
    private LocationClient locationClient;
    /**
     * Holds the last successful fix. getBaiduMapPic writes into this same object, so after a
     * snapshot it carries the snapshot's coordinates and image path.
     */
    private BaiduMaSucessModle current;

    public static BaiduMapGetAdressUtils getInstence() {
        return instance;
    }

    public void setmBaiduMapSucess(Activity activity, BaiduMapSucess baiduMapSucess) {
        setmBaiduMapSucess(activity, baiduMapSucess, null);
    }

    public void setmBaiduMapSucess(Activity activity, BaiduMapSucess baiduMapSucess, MapView mapView) {
        this.activity = activity;
        this.baiduMapSucess = baiduMapSucess;
        // With a null map view, fixes are reported without recentering the map, and every
        // getBaiduMapPic call fails at once.
        this.mapView = mapView;
    }

    /** 初始化定位参数(需先setmBaiduMapSucess) */
    public void setBaiduMapParameter() {
        // Any previous client is stopped and dropped before a new one replaces it.
        stopAndDestroyLocate();
        // Reads activity, so setmBaiduMapSucess must have run first or this throws a
        // NullPointerException.
        locationClient = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // Requests bd09ll coordinates, the system Baidu map LatLng values use, so fixes go to
        // setMapStatus without conversion.
        option.setCoorType("bd09ll");
        // The address fields copied below come from the SDK only when an address is requested
        // here.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback makes each start() a single request rather than
                // continuous tracking.
                locationClient.stop();
                if (location == null) {
                    baiduMapSucess.failure();
                    return;
                }
                // A failed fix (no permission, no signal) gives no callback: failure() also stands
                // for a failed map snapshot, after which a caller goes on saving.
                if (location.getLocType() != BDLocation.TypeGpsLocation
                        && location.getLocType() != BDLocation.TypeNetWorkLocation
                        && location.getLocType() != BDLocation.TypeCacheLocation
                        && location.getLocType() != BDLocation.TypeOffLineLocation) {
                    return;
                }
                current = new BaiduMaSucessModle();
                current.latitude = location.getLatitude();
                current.longitude = location.getLongitude();
                current.province = location.getProvince();
                current.city = location.getCity();
                current.district = location.getDistrict();
                current.street = location.getStreet();
                // The street number is not taken from the fix; it is always reported as empty.
                current.streetNum = "";
                if (mapView != null) {
                    mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(current.latitude, current.longitude)));
                }
                baiduMapSucess.sucess(current);
            }
        });
    }

    /** 定位当前位置，结果回调BaiduMapSucess */
    public void getNowAdress() {
        // The client is built on the first call and reused by later calls until
        // stopAndDestroyLocate or onDestroy sets it to null.
        if (locationClient == null) {
            setBaiduMapParameter();
        }
        locationClient.start();
    }

    /** 地图移到该位置后截图保存，图片路径随位置一起回调 */
    public void getBaiduMapPic(Double latitude, Double longitude, String address) {
        // The Double parameters are boxed so callers can pass missing coordinates; null
        // coordinates, or no map view, fail straight away.
        if (mapView == null || latitude == null || longitude == null) {
            baiduMapSucess.failure();
            return;
        }
        // With no earlier fix, a fresh model carries only the coordinates and the image path, and
        // its address fields stay at their defaults.
        final BaiduMaSucessModle modle = current != null ? current : new BaiduMaSucessModle();
        modle.latitude = latitude;
        modle.longitude = longitude;
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        // The snapshot arrives asynchronously, so the result is reported from inside this
        // callback, not from getBaiduMapPic itself.
        mapView.getMap().snapshot((Bitmap snapshot) -> {
            // A null bitmap and a failed save both lead to the same failure() call.
            File file = snapshot == null ? null : FileHelper.saveMyBitmap(snapshot, "qpy");
            if (file == null) {
                baiduMapSucess.failure();
            } else {
                modle.visitaddressimgFile = file.getAbsolutePath();
                baiduMapSucess.sucess(modle);
            }
        });
    }

    public void stopAndDestroyLocate() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    public void onDestroy() {
        // Drops the references so the shared instance does not keep the activity;
        // setmBaiduMapSucess must be called again before the instance is reused.
        stopAndDestroyLocate();
        activity = null;
        baiduMapSucess = null;
        mapView = null;
        current = null;
    }

    /** 经纬度反查地址 */
    public static void getAddressInfoByLngAndLat(final String longitude, final String latitude, final IBaiduMapGetAdressCallback callback) {
        // Each call creates its own geocoder and destroys it in its own callback, so concurrent
        // lookups do not share a listener.
        final GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The geocoder is destroyed before reporting, so it is released on both the
                // success path and the failure path.
                geoCoder.destroy();
                // A null result, an SDK error or a missing address detail all lead to the same
                // failure call, which carries no reason.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
                    callback.getCityInfoFailue();
                    return;
                }
                ReverseGeoCodeResult.AddressComponent a = result.getAddressDetail();
                // The original string arguments are passed back with latitude before longitude,
                // the reverse of this method's parameter order.
                callback.getCityInfoSucess(a.province, a.city, a.district, result.getAddress(), latitude, longitude);
            }
        });
        // LatLng takes latitude first, so the two strings are passed in the opposite order from
        // the method signature.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(StringUtil.parseDouble(latitude), StringUtil.parseDouble(longitude))));
    }
}
