/*
 * Shows a map at a fixed zoom level, then immediately hands off to the external map app for
 * walking navigation between two hard-coded coordinates. `onCreate` calls `initView`, which sets
 * up the map view, creates a route-plan search object with an anonymous result listener, and
 * builds the navigation options. The listener only reacts to walking-route results, by toasting
 * them; its other callbacks are empty. `onDestroy` releases the search object and the map view
 * before the base class tears down. Clicks are only reported to the analytics helper.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CustomerDetailUpdateAdressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The map view, the map obtained from it and the route search are all assigned in `initView`,
     * and `onDestroy` releases two of them.
     */
    MapView mapView;
    BaiduMap mBaiduMap;
    RoutePlanSearch mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail_update_adress);
        initView();
    }

    public void initView() {
        mapView = (MapView) findViewById(R.id.mapView);
        //设置地图
        mBaiduMap = mapView.getMap();
        //设置模式为地图普通模式
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom level 16 is applied as a status update rather than set directly, so it takes effect
        // through the map's normal status pipeline.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        //路线规划
        mSearch = RoutePlanSearch.newInstance();
        // The listener is attached right after creation, so any route search issued on `mSearch`
        // reports through the anonymous listener below.
        mSearch.setOnGetRoutePlanResultListener(listener);
        // Start and end points are fixed coordinates (latitude, longitude); no user or customer
        // data feeds them.
        LatLng mStartLatLng = new LatLng(39.915291, 116.403857);
        LatLng mEndLatLng = new LatLng(40.056858, 116.308194);

        NaviParaOption para = new NaviParaOption()
                .startPoint(mStartLatLng).endPoint(mEndLatLng)
                .startName("天安门").endName("百度大厦");
        // The navigation call can throw `BaiduMapAppNotSupportNaviException`; it is caught and
        // only its stack trace is printed, so the activity stays open showing the map.
        try {
            BaiduMapNavigation.openBaiduMapWalkNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }

    }

    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        //步行路线结果回调
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            // Concatenating with an empty string turns the route-line list into its string form,
            // so a null list shows as the text "null" instead of throwing.
            ToastUtil.showmToast(CustomerDetailUpdateAdressActivity.this,""+walkingRouteResult.getRouteLines());

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
};

    /**
     * Both releases are null-checked, and both run before `super.onDestroy()` so the map objects
     * are freed while the activity is still alive.
     */
    @Override
    protected void onDestroy() {
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The click handler only forwards the view to the analytics tracker; it triggers no action
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
