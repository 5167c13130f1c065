/*
 * Shows one member's stored location on a map. initView parses memberModle.coordinate, points the
 * location layer at it and calls mapAddOverlay to place a marker. mapAddOverlay also starts a
 * reverse geocode, and onGetReverseGeoCodeResult then animates the camera to the result and opens
 * an info window with the resolved address. The relocate button repeats the same steps from the
 * saved point, and onDestroy releases the geocoder and the map view.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.MemberModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyMapViewOnlyActivity extends BaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    MapView myMapView;
    BaiduMap baiduMap;
    TextView title;
    MemberModle memberModle;
    /**
     * Stays null unless a coordinate was parsed in initView. The relocate button relies on that to
     * do nothing.
     */
    LatLng point;

    /**
     * Created lazily from the same drawable and shared by the location-layer configuration and the
     * overlay marker.
     */
    BitmapDescriptor mCurrentMarker;
    private MarkerOptions options;
    private GeoCoder mSearch = null;
    private TextView tv_address;
    /**
     * Info-window layout, inflated on the first successful reverse geocode and reused for later
     * results.
     */
    private View view = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_mymapviewonly);
        memberModle= (MemberModle) getIntent().getSerializableExtra("memberModle");
        initView();
    }
    public void initView(){
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_afreshAdress).setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText(memberModle.companyname);

        // The listener must be set before mapAddOverlay calls reverseGeoCode, because the result
        // only comes back through onGetReverseGeoCodeResult.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        myMapView = (MapView) findViewById(R.id.myMapView);
        baiduMap = myMapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        if(!StringUtil.isEmpty(memberModle.coordinate)){
            String[] split = memberModle.coordinate.split(",");
            // The stored text is longitude first, but LatLng takes latitude first, so the parts
            // are swapped. For example, "116.4,39.9" becomes LatLng(39.9, 116.4).
            point = new LatLng(MyIntegerUtils.parseDouble(split[1]),MyIntegerUtils.parseDouble(split[0]));
            Log.e("手机助手打印--", MyIntegerUtils.parseDouble(split[0])+"-----"+ MyIntegerUtils.parseDouble(split[1]));
            // The location layer is switched on only while its data and icon are set, and switched
            // off again after the marker is placed.
            baiduMap.setMyLocationEnabled(true);
            baiduMap.clear();
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(0).direction(100)
                    .latitude(point.latitude)
                    .longitude(point.longitude).build();
            //设置定位数据
            baiduMap.setMyLocationData(locData);
            // 设置自定义图标 自定义定位图标
            if(mCurrentMarker==null){
                mCurrentMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.dingweihong);
            }
            MyLocationConfiguration configuration
                    = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
            baiduMap.setMyLocationConfigeration(configuration);
            // Passes a new LatLng built from the parsed values, not the point field itself.
            mapAddOverlay(new LatLng(point.latitude, point.longitude));
            baiduMap.setMyLocationEnabled(false);
        }else {
            ToastUtil.showToast("未获取到正确的经纬度！");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.img_afreshAdress:
                // no coordinate was parsed, nothing to relocate to
                if (point == null) {
                    break;
                }
                // Repeats the initView sequence from the saved point, which also sends a fresh
                // reverse geocode and reopens the info window.
                baiduMap.setMyLocationEnabled(true);
                baiduMap.clear();
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0).direction(100)
                        .latitude(point.latitude)
                        .longitude(point.longitude).build();
                //设置定位数据
                baiduMap.setMyLocationData(locData);
                if(mCurrentMarker==null){
                    mCurrentMarker = BitmapDescriptorFactory
                            .fromResource(R.mipmap.dingweihong);
                }
                MyLocationConfiguration configuration
                        = new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.FOLLOWING, true, mCurrentMarker);
                baiduMap.setMyLocationConfigeration(configuration);
                mapAddOverlay(new LatLng(point.latitude, point.longitude));
                baiduMap.setMyLocationEnabled(false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Clears all overlays first, so only one marker is on the map. Finishes by asking the geocoder
     * for the address at the same position.
     */
    private void mapAddOverlay(LatLng latLng) {
        baiduMap.clear();
        baiduMap.setMyLocationEnabled(true);
        if(mCurrentMarker==null){
            mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.dingweihong);
        }
        //定义Maker坐标点
        // 构建MarkerOption，用于在地图上添加Marker
        options = new MarkerOptions()
                .position(latLng)
                .icon(mCurrentMarker);
        baiduMap.addOverlay(options);
        baiduMap.setMyLocationEnabled(false);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(latLng));
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null or failed result leaves the map and marker as they are and shows no message.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
        } else {
            // Converts the result location from the COMMON coordinate type into the map's own
            // coordinates before moving the camera there at zoom level 14.
            CoordinateConverter converter= new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(reverseGeoCodeResult.getLocation());
            LatLng longPoint = converter.convert();
            MapStatusUpdate mapStatusUpdate= MapStatusUpdateFactory.newLatLngZoom(longPoint,Float.parseFloat("14"));
            baiduMap.animateMapStatus(mapStatusUpdate);

            if (view == null) {
                view = LayoutInflater.from(this).inflate(
                        R.layout.pub_map_info_window, null);
                tv_address = (TextView) view.findViewById(R.id.tv_address);
                //气泡点击消失
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        baiduMap.hideInfoWindow();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // The y offset of -66 places the window above the geocoded point rather than on it.
            InfoWindow infoWindow = new InfoWindow(view, reverseGeoCodeResult.getLocation(), -66);
            // Guards the case where the view exists but its address label was not yet looked up.
            if (tv_address == null) {
                tv_address = (TextView) view.findViewById(R.id.tv_address);
            }
            tv_address.setText(reverseGeoCodeResult.getAddress());
            baiduMap.showInfoWindow(infoWindow);

        }
    }

    @Override
    protected void onDestroy() {
        // The geocoder and the map view are released before the Activity's own teardown.
        mSearch.destroy();
        myMapView.onDestroy();
        super.onDestroy();
    }

}
