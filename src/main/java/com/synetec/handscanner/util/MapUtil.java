/*
 * Wraps the Baidu location SDK and launches third-party map apps with directions. initMapLocOption
 * sets the options that initMapLocation uses for a single location fix, after which its client
 * stops. Each navigation method builds a deep-link URI and passes it to open. The Gaode and
 * Tencent paths first convert the Baidu coordinate with bd09ToGcj02, while the Baidu path passes
 * it through tagged as bd09ll.
 */
package com.synetec.handscanner.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.helper.listener.OnLocationListener;
import com.synetec.handscanner.model.bean.BDLocationBean;

/**
 * 地图：定位参数、单次定位、调起百度/高德/腾讯地图导航
 */
public class MapUtil {

    /** 百度坐标、需要地址、打开GPS */
    public static void initMapLocOption(LocationClientOption option) {
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
    }

    /** 定位一次，结果回调后停止 */
    public static void initMapLocation(final OnLocationListener listener) {
        // A new client is made on each call and stopped on its first result, so it reports at most
        // once. A null location means the listener is never called.
        final LocationClient client = new LocationClient(AppContext.getContext());
        LocationClientOption option = new LocationClientOption();
        initMapLocOption(option);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                if (location != null) {
                    listener.onSuccess(new BDLocationBean(location.getLatitude(), location.getLongitude(), location.getRadius(), location.getAddrStr()));
                }
            }
        });
        client.start();
    }

    /**
     * Starts the URI as a VIEW intent. When no installed app handles its scheme, this shows an
     * install prompt naming appName instead of throwing.
     */
    private static void open(Activity activity, String uri, String appName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "请先安装" + appName);
        }
    }

    /** 百度地图导航，起点为空时从当前位置出发 */
    public static void startBaiduMapNavi(Activity activity, LatLng start, String startName, LatLng end, String endName) {
        // The origin part ends in & so it joins the destination part directly. With a null start
        // it is an empty string and the URI carries only the destination.
        String origin = start == null ? "" : "origin=latlng:" + start.latitude + "," + start.longitude + "|name:" + startName + "&";
        open(activity, "baidumap://map/direction?" + origin + "destination=latlng:" + end.latitude + "," + end.longitude
                + "|name:" + endName + "&coord_type=bd09ll&mode=driving", "百度地图");
    }

    /** 高德地图导航(百度坐标换算为高德坐标) */
    public static void startGaoDeNavi(Activity activity, LatLng end, String endName) {
        double[] gcj = bd09ToGcj02(end.latitude, end.longitude);
        open(activity, "androidamap://route?sourceApplication=app&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + endName + "&dev=0&t=0", "高德地图");
    }

    /** 腾讯地图导航(百度坐标换算为腾讯坐标) */
    public static void startTencentNavi(Activity activity, LatLng end, String endName) {
        double[] gcj = bd09ToGcj02(end.latitude, end.longitude);
        open(activity, "qqmap://map/routeplan?type=drive&to=" + endName + "&tocoord=" + gcj[0] + "," + gcj[1], "腾讯地图");
    }

    /**
     * Returns {latitude, longitude}. Index 0 is the sine component of an angle measured from the
     * latitude-side offset, which is why callers read gcj[0] as latitude and gcj[1] as longitude.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
