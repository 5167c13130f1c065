/*
 * Shows one location on a Baidu map and offers to open navigation to it in an external map app.
 * openActivity passes longitude, latitude and address as string extras and starts the screen for a
 * result with request code 104. onCreate reads the extras in initData before initView runs,
 * because initView chooses its branch from them. With both coordinates present, initView
 * reverse-geocodes them and the result handler marks the spot with an info window; otherwise it
 * turns on the location layer and centres the map on the device's first fix. A successful geocode
 * result or that first fix sets currentLatLng, which the navigation popup later sends as the
 * destination.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MapUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.apache.commons.lang3.StringUtils;

public class MapNavigationActivity extends BaseActivity implements OnGetGeoCoderResultListener {

	@BindView(R.id.bmapView)
	MapView bmapView;
	@BindView(R.id.ivNavigationBtn)
	ImageView ivNavigationBtn;

	private BaiduMap mBaiduMap;
	/**
	 * Becomes false after the first location fix, so only that fix recentres the map and sets
	 * currentLatLng.
	 */
	boolean isFirstLoc = true;
	private GeoCoder mSearch = null;
	/**
	 * The "0" defaults last only when there is no intent; otherwise initData overwrites them, with
	 * null for any extra that is absent.
	 */
	private String lonStr = "0";
	private String latStr = "0";
	private String address = "";
	private LatLng currentLatLng;
	/**
	 * Inflated on the first geocode result and then reused, with its address text replaced each
	 * time.
	 */
	private View infoView;

	private SelectPicPopupWindow01 menuWindow;

	public static void openActivity(Activity activity, String lonStr, String latStr, String address) {
		Intent intent = new Intent();
		intent.putExtra("lonStr", lonStr);
		intent.putExtra("latStr", latStr);
		intent.putExtra("address", address);
		MyAppUtils.startActivityIntentWithDataForResult(activity, MapNavigationActivity.class, intent, 104);
	}

	@Override
	protected void isImmersionBarEnabled(boolean isInit, boolean isFitsSystemWindows, View statusBarViews) {
		super.isImmersionBarEnabled(true, true, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_navigation);
		ButterKnife.bind(this);
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());

		initData();
		initView();

	}

	private void initData() {
		Intent intent = getIntent();
		if (intent!=null){
			lonStr = intent.getStringExtra("lonStr");
			latStr = intent.getStringExtra("latStr");
			address = intent.getStringExtra("address");
			MyLogUtils.d("lonStr: "+lonStr+"  latStr: "+latStr+"  address: "+address);
		}

	}

	private void initView() {
		MyTitleBarUtils.setCommonTitle(mActivity,getString(R.string.my_business_card_map_navig), null, null);

		//获取地图控制器
		mBaiduMap = bmapView.getMap();
		// Zoom level 17 is applied here and again after each geocode result, so both branches show
		// the same scale.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
		UiSettings uiSettings = mBaiduMap.getUiSettings();
		//禁止旋转手势
		uiSettings.setRotateGesturesEnabled(false);
		//禁止显示指南针
		uiSettings.setCompassEnabled(false);

		//隐藏缩放控件
		int childCount = bmapView.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = bmapView.getChildAt(i);
			// Every ImageView child is hidden along with the zoom controls, so any image the map
			// view adds as a direct child also disappears.
			if (child instanceof ZoomControls || child instanceof ImageView) {
				child.setVisibility(View.GONE);
			}
		}

		//初始化坐标
		mSearch = GeoCoder.newInstance();
		//地址查找坐标监听
		mSearch.setOnGetGeoCodeResultListener(this);

		// If either coordinate is missing, the screen takes the device-location branch; if both
		// are present, it skips locating and reverse-geocodes them.
		if (StringUtil.isEmpty(lonStr)||StringUtil.isEmpty(latStr)){
			//开启定位图层
			mBaiduMap.setMyLocationEnabled(true);
			//获取当前位置
			MapUtil.initMapLocation(bdLocationBean -> {
				if (bdLocationBean != null) {
					// A fix that arrives after bmapView is no longer bound is dropped instead of
					// touching the map.
					if (bmapView == null) {
						return;
					}
					// Accuracy comes from the radius of the fix, while the direction is a fixed
					// value and is not read from the fix.
					MyLocationData locData =
							new MyLocationData.Builder()
									.accuracy(bdLocationBean.getRadius())
									.direction(100)
									.latitude(bdLocationBean.getLatitude())
									.longitude(bdLocationBean.getLongitude())
									.build();
					mBaiduMap.setMyLocationData(locData);

					if (isFirstLoc) {
						isFirstLoc = false;
						LatLng ll = new LatLng(bdLocationBean.getLatitude(), bdLocationBean.getLongitude());
						currentLatLng = ll;
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
					}
				}
			});
		}else {
			// LatLng takes latitude first, so latStr "31.2" and lonStr "121.4" give LatLng(31.2,
			// 121.4); the answer arrives later in onGetReverseGeoCodeResult.
			LatLng ll = new LatLng(StringUtil.parseDouble(latStr), StringUtil.parseDouble(lonStr));
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
		bmapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
		bmapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//关闭定位图层
		if (mBaiduMap != null) {
			mBaiduMap.setMyLocationEnabled(false);
		}
		//释放资源
		if (mSearch != null) {
			mSearch.destroy();
		}
		//在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		bmapView.onDestroy();
	}


	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		// A null result, or any error code other than NO_ERROR, only shows a toast; the map and
		// currentLatLng stay as they were.
		if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			showToastBottom("抱歉，未能找到结果");
		} else {
			// clear removes the earlier overlays and info window, so only the latest result is
			// marked.
			mBaiduMap.clear();
			currentLatLng = geoCodeResult.getLocation();
			if (infoView == null) {
				//布局文件自定义
				infoView = getLayoutInflater().inflate(R.layout.item_info_window, null);
			}
			TextView tv = infoView.findViewById(R.id.tv_address);
			MyTextUtils.setText(tv, geoCodeResult.getAddress());

			InfoWindow mInfoWindow = new InfoWindow(infoView, geoCodeResult.getLocation(), 0);
			mBaiduMap.showInfoWindow(mInfoWindow);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		// Handled the same way as the forward result. On error, currentLatLng keeps its earlier
		// value, so with no earlier fix the first popup choice refuses to start.
		if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
			showToastBottom("抱歉，未能找到结果");
		} else {
			mBaiduMap.clear();
			currentLatLng = reverseGeoCodeResult.getLocation();
			if (infoView == null) {
				infoView = getLayoutInflater().inflate(R.layout.item_info_window, null);
			}
			//将地址显示在覆盖物布局中

			TextView tv = infoView.findViewById(R.id.tv_address);
			MyTextUtils.setText(tv, reverseGeoCodeResult.getAddress());

			InfoWindow mInfoWindow = new InfoWindow(infoView, reverseGeoCodeResult.getLocation(), 0);
			mBaiduMap.showInfoWindow(mInfoWindow);
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
		}
	}

	@OnClick({R.id.ivNavigationBtn})
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.ivNavigationBtn:// 地图功能
				setMapViewClick(v);
				break;
		}

		// The analytics call runs after the switch for every clicked view, not only for the
		// navigation button.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 导航功能
	 *
	 * @param v
	 */
	public void setMapViewClick(final View v) {

		// The popup and its listener are built once and reused. The listener reads latStr, lonStr
		// and currentLatLng when an item is picked, so it sees their values at that moment.
		if (menuWindow == null) {
			menuWindow = new SelectPicPopupWindow01(
					mActivity, 5,
					new PopupSelectPositionResult() {
						@Override
						public void sucess(int position) {
							// Positions 0, 1 and 2 each launch a different map app, and any other
							// position does nothing. If the screen opened without coordinates,
							// latStr or lonStr is empty or null, so every choice shows the error
							// tip even after a location fix.
							switch (position) {
								case 0:// 百度地图
									// Extras and currentLatLng are checked. The destination sent is
									// currentLatLng, which comes from a geocode result or the
									// first location fix.
									if (StringUtils.isNotEmpty(latStr) && StringUtils.isNotEmpty(lonStr) && currentLatLng != null) {
										LatLng dest = currentLatLng;
										MapUtil.startBaiduMapNavi(mActivity, null, null, dest, address);
									} else {
										showToastBottom(getString(R.string.latitude_or_longitude_is_error_cannot_open_map_app_tips));
									}
									break;
								case 1:// 高德地图
									try {
										// Only the coordinate strings are checked here; whatever
										// currentLatLng holds is passed on, and any exception from
										// the launch is shown as a toast.
										if (StringUtils.isNotEmpty(latStr) && StringUtils.isNotEmpty(lonStr)) {
											LatLng dest = currentLatLng;
											MapUtil.startGaoDeNavi(mActivity, dest, address);
										} else {
											showToastBottom(getString(R.string.latitude_or_longitude_is_error_cannot_open_map_app_tips));
										}

									} catch (Exception e) {
										showToastBottom(e.toString());
									}
									break;
								case 2://腾讯地图
									try {
										if (StringUtils.isNotEmpty(latStr) && StringUtils.isNotEmpty(lonStr)) {
											LatLng dest = currentLatLng;
											MapUtil.startTencentNavi(mActivity, dest, address);
										} else {
											showToastBottom(getString(R.string.latitude_or_longitude_is_error_cannot_open_map_app_tips));
										}

									} catch (Exception e) {
										showToastBottom(e.toString());
									}
									break;
							}
						}

						// failue is left empty, so that callback has no effect.
						@Override
						public void failue() {

						}
					});
		}
		// 显示窗口
		menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

}
