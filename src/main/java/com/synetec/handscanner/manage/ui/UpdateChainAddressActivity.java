/*
 * A Baidu map screen where the user picks a location, which is handed back to the calling activity
 * through setResult. openActivity packs the starting coordinates, address, city and pagType into
 * extras. onCreate reads them, then builds the title bar, the suggestion list and the map. The map
 * starts either by reverse-geocoding the given point or by running a device location fix. Geocode
 * results, location fixes and tapped suggestions all write the shared currentLatLng, address
 * fields and city, and the save action reads them back. On save, pagType 1 returns coordinates
 * with province, city and district from a lookup, pagType 2 returns province and city, and any
 * other value first posts the address to the server.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.PoiSearchAddressAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MapUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.interface_modle.IBaiduMapGetAdressCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 修改店隗地址更新店隗经纬度
 *
 */
public class UpdateChainAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnGetSuggestionResultListener, OnGetGeoCoderResultListener {
    @BindView(R.id.bmapView)
    MapView bmapView;
    private BaiduMap mBaiduMap;
    private GeoCoder mSearch = null;
    private SuggestionSearch mSuggestionSearch = null;
    @BindView(R.id.etInputAddress)
    EditText etInputAddress;
    @BindView(R.id.etInputKeyword)
    EditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(R.id.lvPosition)
    ListView lvPosition;
    @BindView(R.id.ivMapRelocationBtn)
    ImageView ivMapRelocationBtn;
    @BindView(R.id.tvCurAddress)
    TextView tvCurAddress;

    @BindView(R.id.tvRightBtn)
    TextView tvRightBtn;

    @BindView(R.id.viewClick)
    View viewClick;//隐藏控件 给listview让路 用
    private PoiSearchAddressAdapt poiSearchAddressAdapt;
    private List<SuggestionResult.SuggestionInfo> poiSearchAddressList = new ArrayList<>();
    private LocationClient locationClient;
    private LocationClientOption locationOption;
    /**
     * Null until a geocode result, a location fix or a suggestion pick arrives; each save path
     * checks it before use.
     */
    LatLng currentLatLng;
    /**
     * initData overwrites these "0" defaults with the caller's extras whenever an intent is
     * present.
     */
    private String lonStr = "0";
    private String latStr = "0";
    private String address = "";
    private String provinceName = "";//省份名称
    /**
     * Replaced by the caller's extra; goPoiSearch falls back to 厦门市 whenever this ends up blank,
     * so suggestion searches always carry a city.
     */
    private String city = "厦门市";
    /**
     * getIntExtra defaults to 0, and every value other than 1 and 2 takes the server-save branch
     * of the title action.
     */
    private int pagType;//pagType 1选择地址 2返回省份城市信息
    /**
     * Set just before chainEdit runs, and reset on every early return and on both response
     * callbacks, so a failed request can be retried.
     */
    private boolean isLoading = false;
    private UiSettings mUiSettings;
    private View infoView;
    /**
     * 是否去更改地图状态 (手势拖动地图时 地图状态不需要更新)
     */
    private boolean isChangeMapStatus = true;
    /**
     * Ignores its arguments and always asks for dark status-bar text and dark navigation icons.
     */
    @Override
    protected void isImmersionBarEnabled(boolean statusBarDarkFont, boolean navigationBarDarkIcon, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    public static void openActivity(Activity activity, int pagType, String lonStr, String latStr, String address, String city) {
        Intent intent = new Intent();
        intent.putExtra("lonStr", lonStr);//经纬度
        intent.putExtra("latStr", latStr);
        intent.putExtra("address", address);
        intent.putExtra("city", city);
        intent.putExtra("pagType", pagType);
        // The result comes back under request code 104, and every path here sets RESULT_OK.
        MyAppUtils.startActivityIntentWithDataForResult(activity, UpdateChainAddressActivity.class, intent, 104);
    }

    /**
     * initData must run before initView, because the title, the hidden field and the starting
     * position all depend on pagType, lonStr and latStr.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_update_chain_address);
        ButterKnife.bind(this);
        SDKInitializer.initialize(getApplicationContext());
        initData();
        initView();
        initViewListener();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            lonStr = intent.getStringExtra("lonStr");
            latStr = intent.getStringExtra("latStr");
            address = intent.getStringExtra("address");
            city = intent.getStringExtra("city");
            pagType = intent.getIntExtra("pagType", 0);
            MyLogUtils.d("pagType" + pagType + " |lonStr: " + lonStr + " |latStr: " + latStr + " |city: " + city + " |address: " + address);
        }
    }


    private void initView() {
        // The lambda is the save action; pagType 1 gets the select-address title and every other
        // value gets the enterprise-address title.
        MyTitleBarUtils.setCommonTitle(mActivity, pagType == 1 ? getString(R.string.select_address) : getString(R.string.enterprise_address), getString(R.string.save), v -> {
            // Rapid repeat taps are dropped by isSmallFastClick, but the analytics click is still
            // recorded.
            if (!MySystemUtils.isSmallFastClick()) {
                switch (pagType) {
                    case 1:
                        if (currentLatLng == null) {
                            showToast("地址无效请重新选择");
                            break;
                        }
                        Intent intent = new Intent();
                        // Looks up administrative names for the chosen point. On success the
                        // result carries longitude and latitude as doubles, unlike the string
                        // extras openActivity sends, plus the typed address. On failure the intent
                        // goes back empty.
                        BaiduMapGetAdressUtils.getAddressInfoByLngAndLat("" + currentLatLng.longitude, "" + currentLatLng.latitude, new IBaiduMapGetAdressCallback() {
                            @Override
                            public void getCityInfoSucess(String province, String city, String district, String street, String street_number, String addressDetail) {
                                intent.putExtra("lonStr", currentLatLng.longitude);//经纬度
                                intent.putExtra("latStr", currentLatLng.latitude);
                                intent.putExtra("province", province);
                                intent.putExtra("city", city);
                                intent.putExtra("district", district);
                                intent.putExtra("address", etInputAddress.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void getCityInfoFailue() {
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        break;
                    case 2:
                        returnFindStockActivity();
                        break;
                    default:
                        // While a save request is in flight, another tap only re-shows the loading
                        // dialog and sends nothing.
                        if (isLoading) {//防止重复点击
                            showLoadDialog();
                        } else {
                            isLoading = true;
                            chainEdit();
                        }
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // pagType 2 only returns province and city, so the editable address field is hidden and
        // the right button is relabelled.
        if (pagType == 2) {
            MyViewHelper.gone(etInputAddress);
            MyTextUtils.setText(tvRightBtn, getString(R.string.sure));
        }
        poiSearchAddressAdapt = new PoiSearchAddressAdapt(this, poiSearchAddressList);
        lvPosition.setAdapter(poiSearchAddressAdapt);
        lvPosition.setOnItemClickListener(this);
        initLocation();
    }

    private void initLocation() {
        mBaiduMap = bmapView.getMap();
        ivMapRelocationBtn.setVisibility(View.VISIBLE);
        // Zoom 17 is the same level that location fixes later animate to.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);//禁止地图旋转
        mUiSettings.setCompassEnabled(false); //隐藏地图上的指南针
        for (int i = 0; i < bmapView.getChildCount(); i++) {
            View child = bmapView.getChildAt(i);
            // 隐藏地图上的缩放控件和图片控件
            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.GONE);
            }
        }
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // LatLng takes latitude first. The reverse-geocode reply arrives in
        // onGetReverseGeoCodeResult, which centres the map there while isChangeMapStatus is still
        // true.
        if (!StringUtil.isEmpty(lonStr) && !StringUtil.isEmpty(latStr)) {
            LatLng ll = new LatLng(StringUtil.parseDouble(latStr), StringUtil.parseDouble(lonStr));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
        } else {
            startLocation();
        }
    }

    /**
     * Shows a pending message and (re)starts device location; fixes arrive in MyLocationListener.
     */
    private void startLocation() {
        MyTextUtils.setText(tvCurAddress, "正在定位中...");
        mBaiduMap.setMyLocationEnabled(true);
        // Stopping the old client first keeps repeated relocation taps from leaving several
        // clients running.
        if (locationClient != null)
            locationClient.stop();
        locationClient = new LocationClient(mActivity);
        this.locationOption = new LocationClientOption();
        MapUtil.initMapLocOption(locationOption);
        locationClient.setLocOption(locationOption);
        locationClient.registerLocationListener(new MyLocationListener());
        locationClient.start();
    }

    private void initViewListener() {
        // Pressing the keyboard action searches and hides the keyboard. Each text change also
        // searches but leaves the keyboard open, so typing issues one suggestion request per edit.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, text -> {
            goPoiSearch(MyTextUtils.getEditText(etInputKeyword), true);
        });
        MyTextUtils.onEditTextChangedListener(etInputKeyword, text -> {
            goPoiSearch(MyTextUtils.getEditText(etInputKeyword), false);
        });
    }

    /**
     * Expects the caller to have set isLoading. It sends the edited address and the point as
     * "longitude,latitude", for example 118.1 and 24.5 become "118.1,24.5".
     */
    private void chainEdit() {
        if (mUser == null) {
            showToast(getString(R.string.no_login));
            isLoading = false;
            return;
        }
        if (currentLatLng == null) {
            isLoading = false;
            showToast("地址无效请重新选择");
            return;
        }
        Paramats paramats = new Paramats("ChainAction.ChainEdit", mUser.rentid);
        paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        paramats.setParameter("chainaddress", MyTextUtils.getEditText(etInputAddress));
        paramats.setParameter("latlng", currentLatLng.longitude + "," + currentLatLng.latitude);
        showLoadDialog();
        ApiCaller2 apiCaller = new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                isLoading = false;
                // The server message is shown only when the response parses into a ReturnValue.
                // The screen then returns the address and point whatever that message says.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    showToast(returnValue.Message);
                }
                Intent intent = new Intent();
                intent.putExtra("address", MyTextUtils.getEditText(etInputAddress));
                intent.putExtra("currentlatlng",currentLatLng);//坐标
                setResult(RESULT_OK, intent);
                finish();
            }

            // A failure keeps the screen open with the current selection, so the user can tap save
            // again.
            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                isLoading = false;
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }
        });
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 地图搜索
     *
     * @param isHintInput 是否隐藏键盘
     */
    private void goPoiSearch(String strSearch, boolean isHintInput) {
        // isBlank treats null, empty and whitespace-only values alike.
        if (StringUtils.isBlank(city))
            city = "厦门市";
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(strSearch));
        if (isHintInput)
            CommonUtil.hiddenInput(mActivity, etInputKeyword);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failure leaves currentLatLng and the address field at their last good values, and only
        // the status line changes.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyTextUtils.setText(tvCurAddress, "定位失败，请稍后重试！");
            showToastBottom("抱歉，未能找到结果");
            return;
        }
        updateBaiduMap(result.getLocation(), result.getAddress());
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Same handling as the forward geocode. A failed lookup after a drag keeps the previous
        // point, so a save still uses the last point that resolved.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            MyTextUtils.setText(tvCurAddress, "定位失败，请稍后重试！");
            showToastBottom("抱歉，未能找到结果");
            return;
        }
        updateBaiduMap(result.getLocation(), result.getAddress());
    }

    /**
     * The common sink for geocode replies and suggestion picks. It records the point and fills
     * both the editable address and the status line.
     */
    private void updateBaiduMap(LatLng location, String address) {
        currentLatLng = location;
        MyTextUtils.setEditText(etInputAddress, address, "");
        MyTextUtils.setText(tvCurAddress, address);
        if (isChangeMapStatus) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null reply is ignored, leaving the previous list. An empty reply clears the adapter
        // but leaves the list's visibility as it was.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        poiSearchAddressList.clear();
        poiSearchAddressList.addAll(res.getAllSuggestions());
        if (poiSearchAddressList.size() > 0) {
            viewClick.setVisibility(View.VISIBLE);
            lvPosition.setVisibility(View.VISIBLE);
        }
        poiSearchAddressAdapt.notifyDataSetChanged();
    }

    /**
     * 返回上一页面 带上重新定位的省份 城市信息
     */
    private void returnFindStockActivity() {
        // With no point yet, it returns provinceName, which stays empty unless a location fix set
        // it, together with the current city field.
        if (currentLatLng == null) {
            toStartIntentByLocationInfo(provinceName, city);
            return;
        }
        BaiduMapGetAdressUtils.getAddressInfoByLngAndLat("" + currentLatLng.longitude, "" + currentLatLng.latitude, new IBaiduMapGetAdressCallback() {
            @Override
            public void getCityInfoSucess(String province, String city, String district, String street, String street_number, String addressDetail) {
                if (mActivity != null) {
                    // Both callbacks go through runOnUiThread, so setResult and finish are called
                    // on the main thread.
                    mActivity.runOnUiThread(() -> {
                        toStartIntentByLocationInfo(province, city);
                    });
                }
            }

            @Override
            public void getCityInfoFailue() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> {
                        // Here city is the activity field, whereas in the success callback the
                        // city parameter shadows it.
                        toStartIntentByLocationInfo(provinceName, city);
                    });
                }
            }
        });
    }

    /**
     * The parameter provinceName shadows the field of the same name.
     */
    private void toStartIntentByLocationInfo(String provinceName, String cityName) {
        Intent intent = new Intent();
        intent.putExtra("province", provinceName);
        intent.putExtra("city", cityName);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes poiSearchAddressList directly because that list backs the adapter.
        SuggestionResult.SuggestionInfo suggestionInfo = poiSearchAddressList.get(position);
        // Re-enabled so updateBaiduMap animates the camera to the picked suggestion.
        isChangeMapStatus = true;
        updateBaiduMap(suggestionInfo.pt, suggestionInfo.key);
        // For pagType 2 the picked suggestion's city becomes the search city and the fallback city
        // returned on save.
        if (pagType == 2) {
            city = suggestionInfo.city;
            currentLatLng = suggestionInfo.pt;
        }
        lvPosition.setVisibility(View.GONE);
        viewClick.setVisibility(View.GONE);
        MyTextUtils.setEditText(etInputAddress, suggestionInfo.key, "");
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * The MapView is driven through the activity's resume, pause and destroy callbacks, as the
     * Baidu map SDK expects.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * Releases the geocoder, the suggestion searcher, the map view and the location client; each
     * is null-checked because onCreate may not have created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaiduMap != null)
            mBaiduMap.setMyLocationEnabled(false);
        if (mSearch != null)
            mSearch.destroy();
        if (mSuggestionSearch != null)
            mSuggestionSearch.destroy();
        bmapView.onDestroy();
        if (locationClient != null)
            locationClient.stop();
        if (locationOption != null) {
            locationOption = null;
        }
        if (infoView != null) {
            infoView = null;
        }
    }

    /**
     * viewClick is the overlay shown with the suggestion list, and tapping it dismisses both; the
     * relocation button restarts device location.
     */
    @OnClick({R.id.ivSearchBtn, R.id.viewClick, R.id.ivMapRelocationBtn})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.viewClick:
                lvPosition.setVisibility(View.GONE);
                viewClick.setVisibility(View.GONE);
                break;
            case R.id.ivSearchBtn:
                goPoiSearch(MyTextUtils.getEditText(etInputKeyword), true);
                break;
            case R.id.ivMapRelocationBtn:
                startLocation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Each fix overwrites the point, province, city and address, then animates to zoom 17. That
     * animation in turn ends in onMapStatusChangeFinish, so the address text is replaced by the
     * reverse-geocoded address of the map centre. Fixes arriving after the map is gone are
     * ignored.
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bmapView == null || mBaiduMap == null)
                return;
            MyLogUtils.d("当前定位的坐标，纬度: " + location.getLatitude() + "  经度: " + location.getLongitude() + "  addrStr: " + location.getAddrStr());
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            currentLatLng = ll;
            provinceName = location.getProvince();
            city = location.getCity();
            MyTextUtils.setEditText(etInputAddress, location.getAddrStr(), "");
            MyTextUtils.setText(tvCurAddress, location.getAddrStr());
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 17.0f);
            mBaiduMap.animateMapStatus(msu);
        }

    }

    /**
     * Only the finish callback and the reason-carrying start callback do work. Every camera move
     * therefore ends with a reverse geocode of the new centre, whose reply goes through
     * updateBaiduMap.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 地图状态改变开始时调用。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {
        }

        /**
         * 地图状态改变结束
         *
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            LatLng ll = new LatLng(status.target.latitude,
                    status.target.longitude);
            // Clears any typed keyword once the map settles, so the keyword box no longer shows a
            // search the new centre didn't come from.
            if (StringUtils.isNotBlank(MyTextUtils.getEditText(etInputKeyword)))
                MyTextUtils.setEditText(etInputKeyword, "", "");
            if (mSearch != null) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
            }
        }

        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变
         */
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            // Runs for every reason, gestures and programmatic animations alike, so the
            // reverse-geocode reply that follows will not move the camera again.
            isChangeMapStatus = false;
            MyTextUtils.setText(tvCurAddress, "正在定位中...");
        }
    };
}
