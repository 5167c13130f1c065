/*
 * Reads device location through the platform LocationManager, either once from the last known fix
 * or continuously from the network provider. The continuous path keeps one manager and one
 * listener in static fields. Each update stores longitude, latitude and a geocoded address line in
 * AppContext under longitude, latitude and addsress, then calls the caller's success callback.
 * Updates run until destroyMapLocationListener removes the listener.
 */
package com.synetec.handscanner.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.ui.BaseActivity;

import java.util.List;

/**
 * 系统定位：最近位置、持续定位(结果存入AppContext的longitude、latitude、addsress)
 */
public class LocationUtils {
    private static LocationManager manager;
    private static LocationListener listener;

    /** 最近一次位置(GPS优先)，无权限或无位置时为null */
    @SuppressLint("MissingPermission")
    public static Location getLocationData(Activity activity) {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Without location permission this throws and the catch returns null. A GPS fix wins;
            // otherwise the network fix is returned, which may also be null.
            Location gps = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }

    /** 位置变化时保存并回调 */
    @SuppressLint("MissingPermission")
    public static void ListenerLocation(Activity activity, final BaseActivity.BaseResult result) {
        // Removing the old listener first keeps at most one registration alive across calls.
        destroyMapLocationListener();
        manager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                AppContext.getInstance().put("longitude", location.getLongitude());
                AppContext.getInstance().put("latitude", location.getLatitude());
                AppContext.getInstance().put("addsress", getAddress(location));
                result.sucess(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            // Updates come at most once per 60000 ms and per 50 m of movement, delivered on the
            // main looper. If the request throws, failue is called and no updates come.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 50, listener, Looper.getMainLooper());
        } catch (Exception e) {
            result.failue();
        }
    }

    /** 位置的地址(系统地理编码)，查不到时为空 */
    private static String getAddress(Location location) {
        try {
            List<Address> addresses = new Geocoder(AppContext.getInstance()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Only one match is asked for. A null or empty result, or any geocoder error, yields
            // an empty string.
            return addresses == null || addresses.isEmpty() ? "" : addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            return "";
        }
    }

    public static void destroyMapLocationListener() {
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        listener = null;
    }
}
