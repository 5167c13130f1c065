/*
 * Shows a customer's position on a Baidu map and lets the user re-mark it by panning, by picking a
 * nearby POI or by picking a search suggestion. The confirm button then ends in one of three ways:
 * it saves the mark, returns it to the caller, or captures a map snapshot. One-shot fixes from
 * LocationClient feed bdLocationListener, which places markers and, on entry, starts a second fix
 * through goStartAdress. Every camera move ends in reverseGeoCode, whose listener fills the shared
 * mLocationBean and the nearby-POI list. The text of title_sure doubles as the mode flag: "确定"
 * means annotating and "重新标注" means viewing, and setLayParamt, onClick and the geocode listener
 * all branch on it; the intent extras isCustomerDetail and isOAFromTo choose the confirm path,
 * while loadingHandler sequences the spinner, the delayed snapshot and the OA auto-entry.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MapUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.BaiduMapUtilByRacer;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.LocationBean;
import com.synetec.handscannerupdate.basis.model.MyPoiInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 查看百度地图页
 */

public class SeeInfoAddBaiduMapUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    ImageButton imgBt_goNavigation;//开始导航按钮
    EditText editext;//搜索EditText
    TextView title_sure;//确定
    LinearLayout lr_baiduMap;//地图主布局LinearLayout
    LinearLayout lr_search;//底部LinearLayout

    FrameLayout fl_bottomSearch;
    /**
     * MapView是地图主控件
     */
    MapView mapView;
    /**
     * 用于显示地图状态的面板
     */
    BaiduMap mBaiduMap;
    /**
     * Current chosen position and address, shared by the location listener, the reverse-geocode
     * listener, list clicks and the confirm paths; a latitude or longitude of 0 is treated
     * everywhere as no position. Its myClickSearch field records where the last pick came from: 1
     * for the nearby list, 2 for a search suggestion, 0 otherwise.
     */
    LocationBean mLocationBean = new LocationBean();

    public LocationClient mLocationClient = null;//百度定位
    /**
     * Mirrors the scan span: 0 for the single-shot OA mode, 2000 for periodic mode, and 500 after
     * stopAndDestroyLocate. The location listener stops the client on an incomplete fix only when
     * this is below 1000.
     */
    public int locateTime = 500;//百度定位，判断，是否需要定位
    /**
     * Lets the first reverse-geocode result be applied even outside annotate mode; cleared once a
     * result with an address detail has been applied.
     */
    boolean isFirstLoc = true;//百度定位是否是第一次定位

    ListView lv;//mList数据
    /**
     * Blocks goStartAdress from starting a second locate while one runs; goStartAdress sets it
     * false, and only stopAndDestroyLocate sets it back to true.
     */
    boolean ismLLocateClick = true;//快速点击的判断
    /**
     * Blocks the snapshot path from the confirm press until the snapshot callback has saved or
     * failed.
     */
    boolean ismLLocateClickSure = true;//快速点击的判断
    List<Object> mList = new ArrayList<>();//mListData
    SeeInfoAddBaiduMapAdapter seeInfoAddBaiduMapAdapter;//mAdapter

    ImageView img_mLPLoading;//mListData加载
    /**
     * Static, so every instance of this activity shares it; message 1 reloads it each time the
     * spinner is shown.
     */
    private static Animation hyperspaceJumpAnimation;//mListData加载
    LinearLayout llLocationTipMain;//坐标外部大布局
    ImageView ivLocationTip;//坐标图片
    /**
     * Last marker placed by the location listener; when one is tracked only it is removed before
     * redrawing, otherwise the whole map is cleared.
     */
    private Marker mMarker = null;//位置覆盖物

    /**
     * Milliseconds the spinner stays up after message 1 before message 0 hides it.
     */
    private static final int DELAY_DISMISS = 5000;
    /**
     * Set when annotate mode is entered, so the next camera-move start shows the stored name
     * instead of the searching text; any move start clears it again.
     */
    boolean isAnnotation;
    public String cusId;
    /**
     * Original position, taken from the intent extras, overridden in onCreate by the per-user
     * SharedPreferences values and updated after a successful server sync. The confirm path
     * compares it with mLocationBean to decide whether the sync dialog is needed.
     */
    double firstLa;
    double firstLo;

    SelectPicPopupWindow01 menuWindow;

    /**
     * Built lazily by initLocation and nulled by stopAndDestroyLocate, so each new locate rebuilds
     * it and re-reads the isOAFromTo extra.
     */
    LocationClientOption option;

    /**
     * True until the first usable fix has been handled; that fix recenters the map and starts a
     * second locate.
     */
    boolean isFirstIn = true;

    SeeInfoAddBaiduMapSearchAdapter seeInfoAddBaiduMapSearchAdapter;
    /**
     * LocationBean entries built from suggestion results; backs lv_search and is replaced on every
     * answer.
     */
    private List<Object> mSearchPoiList = new ArrayList<>();

    ListView lv_search;//mSearchListData
    SuggestionSearch suggestionSearch;
    /**
     * POI搜索相关
     */
    PoiSearch mPoiSearch;

    /**
     * Shows the current place name, or a status text while searching or when nothing was found.
     */
    TextView tv_showLocation;

    // 保存标注位置信息
    SharedPreferencesHelper sp;

    /**
     * Receives fixes from whichever LocationClient initView or goStartAdress registered it on. A
     * usable fix goes to the location layer and redraws markers, then stopAndDestroyLocate ends
     * the client, so every locate is effectively one-shot, even with a 2000 ms scan span.
     */
    BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null
                    || null == location.getProvince() || null == location.getCity()
                    ) {
                // Example: in OA mode locateTime is 0, so a fix without a city stops the client at
                // once; in normal mode it is 2000, so the client keeps running and the next fix,
                // about 2 s later, gets another chance.
                if (locateTime < 1000) {
                    stopAndDestroyLocate();
                }
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // Direction is fixed at 100 and accuracy comes from the fix radius; the layer draws
            // only if setMyLocationEnabled has been turned on.
            mBaiduMap.setMyLocationData(locData);

            String address = location.getAddrStr();//地址
            String country = location.getCountry();//国家
            String province = location.getProvince();//省份
            String city = location.getCity();//城市
            String district = location.getDistrict();//区划
            String street = location.getStreet();//街道;

            //显示当前位置
            double la = location.getLatitude();
            double lo = location.getLongitude();

            // With a tracked marker only that marker is removed; the map is cleared completely
            // only on the first pass, before any marker exists.
            if (mMarker != null) {
                mMarker.remove();
            } else {
                mBaiduMap.clear();
            }
            mMarker = BaiduMapUtilByRacer.showMarkerByResource(la, lo, R.mipmap.point, mBaiduMap, 0, true);

            // The fix seeds mLocationBean only when it has no position yet, so a position from the
            // intent, from SharedPreferences or from a user pick is kept and marked instead of the
            // device position.
            if (mLocationBean.latitude == 0 || mLocationBean.longitude == 0) {
                mLocationBean.latitude = la;
                mLocationBean.longitude = lo;
            }

            if (mLocationBean.latitude != 0 && mLocationBean.longitude != 0) {
                mMarker = BaiduMapUtilByRacer.showMarkerByResource(mLocationBean.latitude, mLocationBean.longitude, R.mipmap.point, mBaiduMap, 0, true);
            }

            // The re-locate button raises isOrigin; the next fix then also marks firstLa/firstLo
            // and lowers the flag, and a 0 coordinate skips that marker.
            if (isOrigin) {
                isOrigin = false;
                if (firstLa != 0 && firstLo != 0) {
                    mMarker = BaiduMapUtilByRacer.showMarkerByResource(firstLa, firstLo, R.mipmap.point, mBaiduMap, 0, true);
                }
            }

            // Stopping before goStartAdress matters: stopAndDestroyLocate sets ismLLocateClick
            // back to true, which goStartAdress requires before it can start the follow-up locate.
            stopAndDestroyLocate();
            // First fix only: recenter on mLocationBean and request a second fix; isFirstIn is
            // cleared first so that second fix does not repeat this block.
            if (isFirstIn) {
                if (!(mLocationBean.latitude == 0 || mLocationBean.longitude == 0)) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(mLocationBean.latitude, mLocationBean.longitude)));
                }
                isFirstIn = false;
                goStartAdress();
            }

            // Applies the current mode's layout after every usable fix, which is how mode switches
            // become visible.
            setLayParamt();
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the coordinates must be in mLocationBean before initView starts locating,
        // because the first fix fills mLocationBean only while it is still 0.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_info_add_baidu_map_update);
        sp = new SharedPreferencesHelper(this);
        cusId = getIntent().getStringExtra("cusId");
        firstLa = MyIntegerUtils.parseDouble(getIntent().getStringExtra("latitude"));
        firstLo = MyIntegerUtils.parseDouble(getIntent().getStringExtra("longitude"));

        // Per-user saved coordinates, written when the user declines to sync in the
        // customer-detail dialog, take precedence over the intent extras; both strings must be
        // non-empty for either to be used.
        if (sp != null && !StringUtil.isEmpty(sp.getString("seeInfoBDLatitude" + mUser.userid)) && !StringUtil.isEmpty(sp.getString("seeInfoBDLongitude" + mUser.userid))) {
            firstLa = MyIntegerUtils.parseDouble(sp.getString("seeInfoBDLatitude" + mUser.userid));
            firstLo = MyIntegerUtils.parseDouble(sp.getString("seeInfoBDLongitude" + mUser.userid));
        }

        mLocationBean.latitude = firstLa;
        mLocationBean.longitude = firstLo;

        initView();
        initPoiSearch();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // Wires the views, starts the first locate, attaches the camera listener and both list
        // adapters. The title button starts in view mode with the text "重新标注".
        lr_baiduMap = (LinearLayout) findViewById(R.id.lr_baiduMap);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bt_mapZoomIn).setOnClickListener(this);
        findViewById(R.id.bt_mapZoomOut).setOnClickListener(this);
        findViewById(R.id.img_mLLocate).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("位置");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        fl_bottomSearch = (FrameLayout) findViewById(R.id.fl_bottomSearch);
        lr_search = (LinearLayout) findViewById(R.id.lr_search);
        llLocationTipMain = (LinearLayout) findViewById(R.id.llLocationTipMain);
        title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setOnClickListener(this);
        title_sure.setText("重新标注");

        imgBt_goNavigation = (ImageButton) findViewById(R.id.imgBt_goNavigation);
        imgBt_goNavigation.setOnClickListener(this);

        editext = (EditText) findViewById(R.id.editext);
        editext.setOnClickListener(this);
        editext.addTextChangedListener(this);

        tv_showLocation = (TextView) findViewById(R.id.tv_showLocation);
        ivLocationTip = (ImageView) findViewById(R.id.ivLocationTip);
        editext.setHint("搜索地点");
        editext.setHighlightColor(this.getResources().getColor(R.color.huise_color));

        tv_showLocation.setText("正在查找...");
        // 地图初始化
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        //设置地图的显示状态为普通地图
        mBaiduMap
                .setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Zoom 16 is applied again by goStartAdress on every re-locate.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));

        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());

        // Must run before start() so the client uses the span chosen for OA or normal mode.
        initLocation();// 设置定位参数

        // 隐藏缩放控件
        mapView.showZoomControls(false);
        //注册监听
        mLocationClient.registerLocationListener(bdLocationListener);
        //开始定位
        mLocationClient.start();

        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);

        img_mLPLoading = (ImageView) findViewById(R.id.img_mLPLoading);

        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        seeInfoAddBaiduMapAdapter = new SeeInfoAddBaiduMapAdapter(this, mList);
        lv.setAdapter(seeInfoAddBaiduMapAdapter);

        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_search.setOnItemClickListener(this);
        seeInfoAddBaiduMapSearchAdapter = new SeeInfoAddBaiduMapSearchAdapter(this, mSearchPoiList);
        lv_search.setAdapter(seeInfoAddBaiduMapSearchAdapter);

        // In OA mode the confirm and navigation buttons stay hidden behind a dialog; message 3,
        // posted 2 s later, shows them and enters annotate mode.
        if (getIntent().hasExtra("isOAFromTo")) {
            title_sure.setVisibility(View.GONE);
            imgBt_goNavigation.setVisibility(View.GONE);
            showLoadDialog("请稍后，正在渲染地图并自动为您跳到周边地图！");
            loadingHandler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    /**
     * Each camera move ends in a reverse geocode of the map centre, which is how panning re-marks
     * the position in annotate mode.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            // Right after annotate mode is entered, the stored name stays visible for the first
            // move instead of the searching text.
            if (isAnnotation) {
                tv_showLocation.setText(StringUtil.parseEmpty(mLocationBean.myName));
            } else {
                tv_showLocation.setText("正在搜索...");
            }
            isAnnotation = false;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            // The target is the map centre, which sits under the fixed pin tip shown in annotate
            // mode.
            LatLng center = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            reverseGeoCode(center);

            // Shows the spinner unless the move came from a nearby-list pick (myClickSearch 1),
            // whose list must stay visible, or the spinner is already up; updatePoiListAdapter or
            // message 0 after 5 s hides it again.
            if (mLocationBean.myClickSearch != 1 && img_mLPLoading != null && img_mLPLoading.getVisibility() == View.GONE) {
                loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
        }
    };

    /**
     * 销毁百度地图控件
     */
    @Override
    protected void onDestroy() {
        // Removing all handler messages keeps a pending spinner timeout, snapshot step or OA
        // auto-entry from running after teardown; nulling mapView makes the location listener drop
        // any late fix.
        stopAndDestroyLocate();
        loadingHandler.removeCallbacksAndMessages(null);
        if (mBaiduMap != null) {
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }

        if (mapView != null) {
            mapView.destroyDrawingCache();
            mapView.onDestroy();
            mapView = null;
        }

        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        mMarker = null;
        super.onDestroy();
        System.gc(); //主动启动GC回收内存
    }

    // 百度地图控件 生命周期 管理
    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle; onResume and onPause are forwarded to it
        // directly.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Dispatches all button clicks; every early return also calls trackViewOnClick, so the
     * tracking call runs on each path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // While the suggestion list is open, back closes it instead of leaving, unless a
                // suggestion request is still pending (isBackIsClick false).
                if (lv_search != null && lv_search.getVisibility() == View.VISIBLE) {
                    if (isBackIsClick) {
                        showMapOrSearch(2);
                        hideSoftinput(this);
                    } else {
                        ToastUtil.showmToast(this, "正在搜索数据,请稍后!");
                    }
                } else {
                    finish();
                }
                break;
            // The confirm button has three outcomes, tested in this order: the customer-detail
            // flow toggles between view and annotate mode and may sync, the OA flow returns the
            // pick, and otherwise a labelled snapshot is captured and returned.
            case R.id.title_sure:
                // Refused while the nearby list is still loading, because mLocationBean may not
                // yet hold the geocoded address.
                if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.VISIBLE) {
                    ToastUtil.showmToast(this, "地图正在努力加载定位中,请稍后");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (mLocationBean == null || (mLocationBean.latitude == 0 || mLocationBean.longitude == 0)) {
                    ToastUtil.showmToast(this, "地图坐标有误,无法截屏!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (getIntent().hasExtra("isCustomerDetail")) {
                    // In annotate mode a press confirms the mark; in view mode (text "重新标注")
                    // control falls through to enter annotate mode below.
                    if (title_sure != null && StringUtil.isSame(title_sure.getText().toString(), "确定")) {
                        if (!(mLocationBean == null || (mLocationBean.latitude == 0 || mLocationBean.longitude == 0))) {
                            // Exact double comparison: any pick or pan that moved the point
                            // triggers the dialog, while an unchanged point just returns to view
                            // mode.
                            if (firstLa != mLocationBean.latitude || firstLo != mLocationBean.longitude) {

                                // The cancel button is labelled "是" and runs the sync; the confirm
                                // button is labelled "否" and keeps the point on this device only.
                                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("是否同步到客户档案")
                                        .setCancelText("是")
                                        .setConfirmText("否")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                if (mLocationBean != null) {
                                                    // The address prefers myAdree; otherwise it joins
                                                    // street, number and myName with spaces, leaving out
                                                    // myName when it equals the geocoded address.
                                                    // Example: street "S", number "8" and a myName equal
                                                    // to addStr give "S 8 ".
                                                    customerActionEditAddressInfo(
                                                            mLocationBean.province,
                                                            mLocationBean.city,
                                                            mLocationBean.district,
                                                            !StringUtil.isEmpty(mLocationBean.myAdree) ? mLocationBean.myAdree : (mLocationBean.street + " " + mLocationBean.streetNum + " " + (StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr) ? "" : mLocationBean.myName))
                                                            , mLocationBean.latitude + "", mLocationBean.longitude + "", new SucessLaLo() {
                                                                @Override
                                                                public void sucessLaLo() {
                                                                    // Runs only after the server accepts the edit: the
                                                                    // synced point becomes the new original, and the
                                                                    // per-user saved coordinates are blanked so the next
                                                                    // onCreate falls back to the intent extras.
                                                                    firstLa = mLocationBean.latitude;
                                                                    firstLo = mLocationBean.longitude;
                                                                    title_sure.setText("重新标注");
                                                                    goStartAdress();
                                                                    sp.putString("seeInfoBDLatitude" + mUser.userid, "");
                                                                    sp.putString("seeInfoBDLongitude" + mUser.userid, "");
                                                                }
                                                            });
                                                }
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(final SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                title_sure.setText("重新标注");
                                                goStartAdress();
                                                // Declining the sync stores the point per user, so
                                                // onCreate will prefer these values over the intent
                                                // extras next time.
                                                sp.putString("seeInfoBDLatitude" + mUser.userid, mLocationBean.latitude + "");
                                                sp.putString("seeInfoBDLongitude" + mUser.userid, mLocationBean.longitude + "");
                                            }
                                        })
                                        .show();
                            } else {
                                title_sure.setText("重新标注");
                                goStartAdress();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Entering annotate mode: isAnnotation keeps the name visible for the first
                    // camera move, and goStartAdress re-locates so setLayParamt switches the
                    // layout.
                    title_sure.setText("确定");
                    isAnnotation = true;
                    goStartAdress();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The OA flow hands mLocationBean straight back to the caller, with no snapshot.
                if (getIntent().hasExtra("isOAFromTo")) {
                    Intent intent = new Intent();
                    intent.putExtra("mLocationBean", mLocationBean);
                    setResult(RESULT_OK, intent);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The flag is reset only by the snapshot callback, so repeat presses just show a
                // toast.
                if (ismLLocateClickSure) {
                    ismLLocateClickSure = false;
                    showLoadDialog("正在生成图片和位置标注,请耐心等待");

                    // Builds the label that goes into the snapshot, anchored at the chosen point
                    // in a 75 dp tall centred column. It holds the place name in a rounded box, a
                    // ▼ pulled up 10 dp to touch the box, and the pin icon pulled up 6 dp.
                    LinearLayout llInflate = new LinearLayout(getApplicationContext());
                    llInflate.setOrientation(LinearLayout.VERTICAL);
                    llInflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LayoutParamentUtils.dip2px(this, 75)));
                    llInflate.setGravity(Gravity.CENTER);

                    TextView tv_1 = new TextView(getApplicationContext());
                    tv_1.setSingleLine();
                    tv_1.setBackgroundResource(R.drawable.textround_linedanbule_bgdanbule);
                    tv_1.setText(StringUtil.parseEmpty(mLocationBean.myName));
                    tv_1.setTextColor(getResources().getColor(R.color.color_white));
                    tv_1.setTextSize(12);
                    tv_1.setPadding(LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5));
                    tv_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    TextView tv_2 = new TextView(getApplicationContext());
                    tv_2.setText("▼");
                    tv_2.setTextColor(getResources().getColor(R.color.head_color));
                    tv_2.setTextSize(25);
                    tv_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ((LinearLayout.LayoutParams) tv_2.getLayoutParams()).topMargin = -LayoutParamentUtils.dip2px(this, 10);

                    ImageView noRecord = new ImageView(getApplicationContext());
                    noRecord.setBackgroundResource(R.mipmap.icon_gcoding);
                    noRecord.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.dip2px(this, 30), LayoutParamentUtils.dip2px(this, 30)));
                    ((LinearLayout.LayoutParams) noRecord.getLayoutParams()).topMargin = -LayoutParamentUtils.dip2px(this, 6);

                    llInflate.addView(tv_1);
                    llInflate.addView(tv_2);
                    llInflate.addView(noRecord);
                    LatLng latLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                    //创建InfoWindow
                    InfoWindow infoWindow = new InfoWindow(llInflate, latLng, 0);
                    //显示InfoWindow
                    mBaiduMap.showInfoWindow(infoWindow);

                    // The label InfoWindow is shown first so it appears in the snapshot. Message 2
                    // fires after 2 s and then waits 5 s more without blocking this handler's
                    // thread, so the capture starts about 7 s after the press.
                    loadingHandler.sendEmptyMessageDelayed(2, 2000);
                } else {
                    ToastUtil.showmToast(this, "正在生成截屏中,请等待!");
                }
                break;
            case R.id.imgBt_goNavigation:
                // Navigation needs a real destination, and zero coordinates mean none was found.
                if (mLocationBean.latitude == 0 || mLocationBean.longitude == 0) {
                    ToastUtil.showToast(this, "地图坐标有误,无法开启导航");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                setMapViewClick(v);
                break;
            case R.id.editext:
                // Tapping the field re-runs the suggestion search only when it already holds text.
                if (editext.getText().toString().trim().length() > 0) {
                    getSuggesSearch();
                }
                break;
            case R.id.bt_mapZoomIn:
                BaiduMapUtilByRacer.zoomInMapView(mapView);
                break;
            case R.id.bt_mapZoomOut:
                BaiduMapUtilByRacer.zoomOutMapView(mapView);
                break;
            case R.id.img_mLLocate:
                // The next fix will also mark the stored original point; goStartAdress refuses if
                // a locate is already running.
                isOrigin = true;
                goStartAdress();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Runs timed UI steps on the thread that created the activity: 0 hides the spinner, 1 shows it
     * with a 5 s timeout, 2 runs the two-stage snapshot, and 3 finishes the OA entry. The
     * no-argument Handler binds to that thread's Looper.
     */
    Handler loadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (img_mLPLoading != null) {
                        img_mLPLoading.clearAnimation();
                        img_mLPLoading.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                            SeeInfoAddBaiduMapUpdateActivity.this,
                            R.anim.dialog_loading_animation);

                    // Hides the nearby list while loading; updatePoiListAdapter shows it again.
                    lv.setVisibility(View.GONE);
                    img_mLPLoading.setVisibility(View.VISIBLE);
                    img_mLPLoading.startAnimation(hyperspaceJumpAnimation);
                    if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.VISIBLE) {
                        loadingHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
                    }
                    break;
                case 2:
                    // The first delivery only posts message 2 again after 5 s, so the thread that
                    // owns loadingHandler keeps processing other work while the map loads.
                    if (msg.arg1 == 0) {
                        //休眠5秒 等图片加载完
                        loadingHandler.sendMessageDelayed(loadingHandler.obtainMessage(2, 1, 0), 5000);
                        break;
                    }
                    {
                        //开始截图
                        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                // Writes the snapshot into the 图片pic folder at the root of
                                // external storage under a time-based name and announces it to the
                                // media scanner so galleries index it. The path and mLocationBean
                                // then go back to the caller.
                                try {
                                    //设置截图保存路径
                                    if (!Environment.getExternalStorageState().equals(
                                            Environment.MEDIA_MOUNTED)) {
                                        Toast.makeText(SeeInfoAddBaiduMapUpdateActivity.this,
                                                "未找到SD卡", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        File fileRoot = new File(Environment.getExternalStorageDirectory()
                                                + File.separator + "图片pic");

                                        if (!fileRoot.exists()) {
                                            fileRoot.mkdirs();
                                            Toast.makeText(SeeInfoAddBaiduMapUpdateActivity.this,
                                                    "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
                                        }
                                        //设置文件名
                                        String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                                        String path = fileRoot + File.separator
                                                + fileName;
                                        BufferedOutputStream bufferedoutputstream = new BufferedOutputStream(new FileOutputStream(
                                                path));
                                        boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                                bufferedoutputstream);
                                        if (b) {
                                            bufferedoutputstream.flush();
                                            bufferedoutputstream.close();
                                        }
                                        Uri uri = Uri.fromFile(new File(path));
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

                                        sendBroadcast(intent);
                                        Toast.makeText(getApplicationContext(), "地图截屏成功,保持图片为：" + path,
                                                Toast.LENGTH_SHORT).show();
                                        // On success the label is removed and confirm is
                                        // re-enabled before the result is set and the activity
                                        // finishes.
                                        mBaiduMap.hideInfoWindow();
                                        dismissLoadDialog();
                                        ismLLocateClickSure = true;


                                        Intent intentSure = new Intent();
                                        intentSure.putExtra("mLocationBean", mLocationBean);
                                        intentSure.putExtra("pathStr", path);
                                        setResult(RESULT_OK, intentSure);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    // Any failure removes the label and re-enables confirm so the
                                    // user can try again.
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(),
                                            "截图保存失败,请重试!", Toast.LENGTH_SHORT).show();
                                    mBaiduMap.hideInfoWindow();
                                    dismissLoadDialog();
                                    ismLLocateClickSure = true;
                                }
                            }
                        });
                    }
                    break;
                case 3:
                    // Acts only in OA mode: after the 2 s render delay it shows the hidden buttons
                    // and enters annotate mode, unless the nearby list is still loading, in which
                    // case the user must press confirm later.
                    if (getIntent().hasExtra("isOAFromTo")) {
                        dismissLoadDialog();
                        title_sure.setVisibility(View.VISIBLE);
                        imgBt_goNavigation.setVisibility(View.VISIBLE);
                        if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.VISIBLE) {
                            ToastUtil.showmToast(SeeInfoAddBaiduMapUpdateActivity.this, "地图正在努力加载定位中,请稍后");
                        } else {

                            title_sure.setText("确定");
                            isAnnotation = true;
                            goStartAdress();
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 百度地图反定位拿数据，回填页面的操作
     */

    boolean isOrigin;

    /**
     * Created on demand by reverseGeoCode and destroyed after each applied result, so each camera
     * move normally gets a fresh instance.
     */
    public GeoCoder mGeoCoder;
    public OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // This class never requests forward geocoding; if such a result arrives, a success is
            // chained into a reverse geocode of its location.
            if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                tv_showLocation.setText("暂未查到热点");
                destroyGeoCode();
            } else {
                mGeoCoder.reverseGeoCode((new ReverseGeoCodeOption()).location(geoCodeResult.getLocation()));
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(
                ReverseGeoCodeResult reverseGeoCodeResult) {

            // && binds tighter than ||, so this reads as annotate mode or isFirstLoc. In view mode
            // results are ignored and the GeoCoder is kept for reuse, so panning does not change
            // the mark.
            if (title_sure != null && StringUtil.isSame(title_sure.getText().toString(), "确定")
                    || isFirstLoc) {
                // Returning here leaves isFirstLoc set and the GeoCoder alive, so the next camera
                // move retries.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.getAddressDetail() == null) {
                    //没找到位置的，直接提示一下好了。
                    ToastUtil.showmToast(SeeInfoAddBaiduMapUpdateActivity.this, "未搜索到热点,请检查网络是否开启");
                    return;
                }

                isFirstLoc = false;

                // Every geocoded field replaces the current one, including the coordinates
                // returned by the geocoder.
                mLocationBean.country = reverseGeoCodeResult.getAddressDetail().countryName;
                mLocationBean.province = reverseGeoCodeResult.getAddressDetail().province;
                mLocationBean.city = reverseGeoCodeResult.getAddressDetail().city;
                mLocationBean.district = reverseGeoCodeResult.getAddressDetail().district;
                mLocationBean.locName = reverseGeoCodeResult.getAddressDetail().street;
                mLocationBean.street = reverseGeoCodeResult.getAddressDetail().street;
                mLocationBean.streetNum = reverseGeoCodeResult.getAddressDetail().streetNumber;
                mLocationBean.addStr = reverseGeoCodeResult.getAddress();
                mLocationBean.latitude = reverseGeoCodeResult.getLocation().latitude;
                mLocationBean.longitude = reverseGeoCodeResult.getLocation().longitude;

                // myClickSearch decides what survives. With 1 (nearby pick) the picked name and
                // the current list stay; with 2 (suggestion) the list is refreshed but the
                // suggestion's name and address stay; with 0 (pan) the full address becomes both
                // name and address.
                if (mLocationBean.myClickSearch != 1) {
                    if (mLocationBean.myClickSearch == 2) {
                        List<PoiInfo> mPoiInfo = reverseGeoCodeResult.getPoiList();
                        updatePoiListAdapter(mPoiInfo);
                    } else {
                        mLocationBean.myName = mLocationBean.addStr;
                        mLocationBean.myAdree = mLocationBean.addStr;

                        List<PoiInfo> mPoiInfo = reverseGeoCodeResult.getPoiList();

                        updatePoiListAdapter(mPoiInfo);
                    }
                }
                tv_showLocation.setText(StringUtil.isEmpty(mLocationBean.myName) ? "暂未查到热点" : mLocationBean.myName);
                destroyGeoCode();
                // Reset so the next plain pan is handled as a pan.
                mLocationBean.myClickSearch = 0;
                setLayParamt();
            }
        }
    };

    /**
     * Applies the options to the current mLocationClient; the option object is rebuilt only after
     * stopAndDestroyLocate has nulled it. OA mode gets a scan span of 0, a single fix, and other
     * modes get 2000 ms, though the listener stops the client after its first usable fix.
     */
    private void initLocation() {
        if (option == null) {
            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅用设备
            option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
            // 从OA进入时只定位一次，否则每2秒定位一次
            if (getIntent().hasExtra("isOAFromTo")) {
                locateTime = 0;
                option.setScanSpan(locateTime);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            } else {
                locateTime = 2000;
                option.setScanSpan(2000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            }

            option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
            option.setOpenGps(true);// 可选，默认false,设置是否使用gps
            option.setLocationNotify(true);// 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
            option.setIsNeedLocationDescribe(true);// 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            option.setIsNeedLocationPoiList(true);// 可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            option.setIgnoreKillProcess(false);// 可选，默认true，定位SDK内部是一个service，并放到了独立进程。
            // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集
            option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        }

        mLocationClient.setLocOption(option);
    }

    //开启默认定位图层
    public void setLocationData() {
        // Turns on the location layer with a custom icon; both colours have 0 alpha, so the
        // accuracy circle's fill and outline are invisible.
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka), Color.parseColor("#00000000"), Color.parseColor("#00000000"));
        // 3.实例化一个地位配置器的对象, 调用地图工具类的方法,把配置器设置给地图
        mBaiduMap.setMyLocationConfiguration(config);
    }


    /**
     * 反地理编码
     */
    public void reverseGeoCode(LatLng ptCenter) {
        // Recreates the GeoCoder if the previous result destroyed it and re-attaches the listener
        // on every call; the answer arrives asynchronously in onGetReverseGeoCodeResult.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(ptCenter.latitude, ptCenter.longitude)));
    }


    /**
     * POI搜索相关
     */

    public void initPoiSearch() {
        // Creates the suggestion searcher once, from onCreate; getSuggesSearch sends the requests.
        // The listener turns each suggestion into a LocationBean, storing the district in addStr
        // and the key in locName, the fields onItemClick later copies into mLocationBean.
        suggestionSearch = SuggestionSearch.newInstance();
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null)
                    ToastUtil.showmToast(SeeInfoAddBaiduMapUpdateActivity.this, "没有找到任何的信息！");
                else {
                    mSearchPoiList.clear();
                    List<SuggestionResult.SuggestionInfo> mPoiInfo = suggestionResult.getAllSuggestions();

                    for (int i = 0; i < mPoiInfo.size(); i++) {
                        LocationBean bean = new LocationBean();
                        bean.setAddStr(mPoiInfo.get(i).district);
                        bean.setCity(mPoiInfo.get(i).city);
                        bean.setLatitude(mPoiInfo.get(i).pt.latitude);
                        bean.setLongitude(mPoiInfo.get(i).pt.longitude);
                        bean.setUid(mPoiInfo.get(i).uid);
                        bean.setLocName(mPoiInfo.get(i).key);
                        mSearchPoiList.add(bean);
                    }
                    // Shows the suggestion list over the map and re-enables back now that the
                    // request has answered.
                    updateCityPoiListAdapter(1);
                }
            }
        };
        suggestionSearch.setOnGetSuggestionResultListener(listener);
    }

    /**
     * POI搜索相关
     */

    public void getSuggesSearch() {
        // Back stays blocked until the listener answers. The city comes from the last applied
        // reverse geocode, so no request is sent before an address is known; citylimit(false) lets
        // matches outside that city through.
        isBackIsClick = false;
        if (StringUtil.isEmpty(mLocationBean.city)) {
            ToastUtil.showmToast(this, "抱歉,未找到任何结果");
        } else {
            suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .keyword(editext.getText().toString().trim())
                    .city(mLocationBean.city)
                    .citylimit(false));
        }
    }


    /**
     * 反地理编码搜索相关
     */
    public void destroyGeoCode() {
        // Called after each applied geocode result, so reverseGeoCode starts from a fresh
        // instance.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    /**
     * POI搜索相关
     */
    public void destroyPoiSearch() {
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    /**
     * 百度定位相关
     */
    public void stopAndDestroyLocate() {
        // Resets all locate state. locateTime becomes 500 so the listener stops on incomplete
        // fixes, the client and option become null so the next locate rebuilds both, and
        // ismLLocateClick becomes true so goStartAdress may start again; repeated calls only
        // repeat these resets.
        locateTime = 500;
        if (mLocationClient != null) {
            if (bdLocationListener != null) {
                mLocationClient.unRegisterLocationListener(bdLocationListener);
            }
            mLocationClient.stop();
        }
        mLocationClient = null;
        option = null;
        ismLLocateClick = true;
    }


    /**
     * Hides the spinner, shows the nearby list and rebuilds mList from the geocoder's POIs; a null
     * list leaves it empty. The entries are MyPoiInfo copies so each row can carry the isSelect
     * flag set by onItemClick.
     */
    private void updatePoiListAdapter(List<PoiInfo> mPoiInfo) {
        img_mLPLoading.clearAnimation();
        img_mLPLoading.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        mList.clear();
        if (mPoiInfo != null) {
            for (int i = 0; i < mPoiInfo.size(); i++) {
                MyPoiInfo info = new MyPoiInfo();

                info.name = mPoiInfo.get(i).name;
                info.uid = mPoiInfo.get(i).uid;
                info.address = mPoiInfo.get(i).address;
                info.city = mPoiInfo.get(i).city;
                info.phoneNum = mPoiInfo.get(i).phoneNum;
                info.postCode = mPoiInfo.get(i).postCode;
                info.type = mPoiInfo.get(i).type;
                info.location = mPoiInfo.get(i).location;
                info.hasCaterDetails = mPoiInfo.get(i).hasCaterDetails;
                info.isPano = mPoiInfo.get(i).isPano;

                mList.add(info);
            }
        }
        seeInfoAddBaiduMapAdapter.notifyDataSetChanged();

    }

    /**
     * Refreshes the suggestion list, switches to it and re-enables back.
     */
    private void updateCityPoiListAdapter(int showType) {
        seeInfoAddBaiduMapSearchAdapter.notifyDataSetChanged();
        showMapOrSearch(showType);
        isBackIsClick = true;
    }

    boolean isBackIsClick = true;

    /**
     * A showType of 1 puts the suggestion list in place of the map; any other value restores the
     * map.
     */
    private void showMapOrSearch(int showType) {
        if (showType == 1) {
            lr_baiduMap.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);
        } else {
            lr_baiduMap.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param mContext
     */
    private void hideSoftinput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of editext identifies the window whose keyboard is hidden.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editext.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit fires a suggestion request. Clearing the text empties the list but still
        // shows the empty suggestion panel and hides the keyboard.
        if (s.toString().trim().length() > 0) {
            getSuggesSearch();
        } else {
            if (mSearchPoiList != null) {
                mSearchPoiList.clear();
            }
            updateCityPoiListAdapter(1);
            hideSoftinput(this);
        }
    }

    /**
     * A nearby pick marks only that row as selected, copies its point, name and address, and sets
     * myClickSearch to 1 so the following geocode keeps them. A suggestion pick sets it to 2,
     * geocodes its point at once, shows the spinner and returns to the map.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == lv) {
            MyPoiInfo mPoiInfo = (MyPoiInfo) mList.get(position);
            for (int i = 0; i < mList.size(); i++) {
                if (position == i) {
                    ((MyPoiInfo) mList.get(i)).isSelect = true;
                    mLocationBean.latitude = mPoiInfo.location.latitude;
                    mLocationBean.longitude = mPoiInfo.location.longitude;
                    mLocationBean.myName = mPoiInfo.name;
                    mLocationBean.myAdree = mPoiInfo.address;

                    mLocationBean.myClickSearch = 1;
                    BaiduMapUtilByRacer.moveToTarget(mPoiInfo.location.latitude, mPoiInfo.location.longitude, mBaiduMap);
                } else {
                    ((MyPoiInfo) mList.get(i)).isSelect = false;
                }
            }
            seeInfoAddBaiduMapAdapter.notifyDataSetChanged();
        } else if (parent == lv_search) {
            LocationBean mPoiInfo = (LocationBean) mSearchPoiList.get(position);

            hideSoftinput(this);
            mLocationBean.latitude = mPoiInfo.latitude;
            mLocationBean.longitude = mPoiInfo.longitude;
            mLocationBean.myName = mPoiInfo.locName;
            mLocationBean.myAdree = mPoiInfo.addStr;

            mLocationBean.myClickSearch = 2;
            BaiduMapUtilByRacer.moveToTarget(mPoiInfo.latitude, mPoiInfo.longitude, mBaiduMap);
            LatLng center = new LatLng(mPoiInfo.latitude, mPoiInfo.longitude);

            // Geocoded directly rather than through the camera callback, so the nearby list is
            // refreshed for the suggestion's point.
            reverseGeoCode(center);

            if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.GONE) {
                loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
            showMapOrSearch(2);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title-bar back button: an open, answered suggestion list is closed
        // instead of leaving.
        if (lv_search != null && lv_search.getVisibility() == View.VISIBLE) {
            if (isBackIsClick) {
                showMapOrSearch(2);
                hideSoftinput(this);
                return;
            } else {
                ToastUtil.showmToast(this, "正在搜索数据,请稍后!");
            }
        } else {
            finish();
        }
        super.onBackPressed();
    }

    //手动获取最新位置
    public void goStartAdress() {

        // Starts a fresh locate with a new LocationClient: it stops any old one, blocks repeats
        // through ismLLocateClick, resets zoom to 16 and registers bdLocationListener. The fix
        // that follows redraws markers and the mode layout.
        if (ismLLocateClick) {

            stopAndDestroyLocate();
            ismLLocateClick = false;
            mLocationClient = new LocationClient(
                    getApplicationContext()); // 声明LocationClient类

            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
            initLocation();// 设置定位参数
            mLocationClient.registerLocationListener(bdLocationListener);
            mLocationClient.start();// 开始定位
        } else {
            ToastUtil.showmToast(this, "正在加载,请稍后!");
        }
    }

    /**
     * Lays out the current mode. Annotate mode shows the search bar and the fixed centre pin and
     * hides the label window; view mode hides them, shows navigation except in OA mode, and draws
     * the name label at mLocationBean.
     */
    public void setLayParamt() {
        if (title_sure != null && StringUtil.isSame(title_sure.getText().toString(), "确定")) {
            fl_bottomSearch.setVisibility(View.VISIBLE);
            lr_search.setVisibility(View.VISIBLE);
            imgBt_goNavigation.setVisibility(View.GONE);
            llLocationTipMain.setVisibility(View.VISIBLE);
            mBaiduMap.hideInfoWindow();
            tv_showLocation.setText(StringUtil.isEmpty(mLocationBean.myName) ? "暂未查到热点" : mLocationBean.myName);
        } else {
            fl_bottomSearch.setVisibility(View.GONE);
            img_mLPLoading.setVisibility(View.GONE);
            lr_search.setVisibility(View.GONE);
            if (!getIntent().hasExtra("isOAFromTo"))
                imgBt_goNavigation.setVisibility(View.VISIBLE);
            llLocationTipMain.setVisibility(View.GONE);
            setmMarkerLayout();
        }
    }

    /**
     * Draws the view-mode label at mLocationBean: the place name above a ▼, with a 9 dp bottom
     * margin that lifts it above the marker.
     */
    public void setmMarkerLayout() {
        LinearLayout llInflate = new LinearLayout(getApplicationContext());
        llInflate.setOrientation(LinearLayout.VERTICAL);
        llInflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutParamentUtils.dip2px(this, 75)));
        llInflate.setGravity(Gravity.CENTER);

        TextView tv_1 = new TextView(getApplicationContext());
        tv_1.setSingleLine();
        tv_1.setBackgroundResource(R.drawable.textround_linedanbule_bgdanbule);
        tv_1.setText(StringUtil.parseEmpty(StringUtil.parseEmpty(mLocationBean.myName)));
        tv_1.setTextColor(getResources().getColor(R.color.color_white));
        tv_1.setTextSize(12);
        tv_1.setPadding(LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5));
        tv_1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_2 = new TextView(getApplicationContext());
        tv_2.setText("▼");
        tv_2.setTextColor(getResources().getColor(R.color.head_color));
        tv_2.setTextSize(25);
        tv_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) tv_2.getLayoutParams());
        params.topMargin = -LayoutParamentUtils.dip2px(this, 10);
        params.bottomMargin = LayoutParamentUtils.dip2px(this, 9);

        llInflate.addView(tv_1);
        llInflate.addView(tv_2);

        LatLng latLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
        //创建InfoWindow
        InfoWindow infoWindow = new InfoWindow(llInflate, latLng, 0);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(infoWindow);

    }

    /**
     * Creates the navigation chooser once and reuses it afterwards. Positions 0, 1 and 2 pass
     * mLocationBean to the three MapUtil navigation starters, and each re-checks the coordinates
     * when chosen.
     */
    public void setMapViewClick(View v) {
        if (menuWindow == null) {
            menuWindow = new SelectPicPopupWindow01(this, 5,
                    new PopupSelectPositionResult() {

                        @Override
                        public void sucess(int position) {
                            if (position == 0) {
                                if (mLocationBean.latitude != 0 && mLocationBean.longitude != 0) {
                                    // Destination text example: province "P", city "C", district
                                    // "D", street "S", number "8" and a myName equal to addStr
                                    // give "PCDS 8 "; a different myName is appended after the
                                    // last space.
                                    String endPoint = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + (StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr) ? "" : mLocationBean.myName) : "");
                                    LatLng endMyLatLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                    MapUtil.startBaiduMapNavi(SeeInfoAddBaiduMapUpdateActivity.this, null, null, endMyLatLng, endPoint);
                                } else {
                                    ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, "地图坐标有误,无法开启导航");
                                }
                            } else if (position == 1) {
                                if (mLocationBean.latitude != 0 && mLocationBean.longitude != 0) {
                                    String endPoint = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + (StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr) ? "" : mLocationBean.myName) : "");
                                    LatLng endMyLatLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                    MapUtil.startGaoDeNavi(SeeInfoAddBaiduMapUpdateActivity.this, endMyLatLng, endPoint);
                                } else {
                                    ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, "地图坐标有误,无法开启导航");
                                }
                            } else if (position == 2) {
                                if (mLocationBean.latitude != 0 && mLocationBean.longitude != 0) {
                                    String endPoint = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + (StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr) ? "" : mLocationBean.myName) : "");
                                    LatLng endMyLatLng = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                    MapUtil.startTencentNavi(SeeInfoAddBaiduMapUpdateActivity.this, endMyLatLng, endPoint);
                                } else {
                                    ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, "地图坐标有误,无法开启导航");
                                }
                            }
                        }

                        @Override
                        public void failue() {

                        }

                    });
        }
        // Anchored at the bottom centre of the window that holds v.
        menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Sends the edited address for cusId to the ERP endpoint as the CustomerAction.EditAddressInfo
     * action, scoped by mUser.rentid, with the coordinates passed as strings. Either callback
     * dismisses the loading dialog shown here.
     */
    private void customerActionEditAddressInfo(String
                                                       provinceName, String cityName, String areaName,
                                               String address, String latitude, String longitude, SucessLaLo sucessL) {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.EditAddressInfo", mUser.rentid);

        paramats.setParameter("customerId", StringUtil.parseEmpty(cusId));
        paramats.setParameter("provinceName", provinceName);
        paramats.setParameter("cityName", cityName);
        paramats.setParameter("areaName", areaName);
        paramats.setParameter("address", address);
        paramats.setParameter("latitude", latitude);
        paramats.setParameter("longitude", longitude);

        new ApiCaller2(new CustomerActionEditAddressInfo(this, sucessL)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Ends the sync request. Success dismisses the dialog, reports success and runs the SucessLaLo
     * callback; failure shows the server's Message or a generic error and leaves the mark
     * unsynced.
     */
    private class CustomerActionEditAddressInfo extends DefaultHttpCallback {
        SucessLaLo sucessLaLo;

        public CustomerActionEditAddressInfo(Context context, SucessLaLo sucessLaLo) {
            super(context);
            this.sucessLaLo = sucessLaLo;
        }

        @Override
        public void onResponseSuccess(String response) {
            SeeInfoAddBaiduMapUpdateActivity.this.dismissLoadDialog();
            ReturnValue result = GsonUtil.getPerson(response, ReturnValue.class);

            ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, "同步成功");
            if (this.sucessLaLo != null) {
                this.sucessLaLo.sucessLaLo();
            }
        }

        @Override
        public void onResponseFailed(String response) {
            SeeInfoAddBaiduMapUpdateActivity.this.dismissLoadDialog();
            ReturnValue result = GsonUtil.getPerson(response, ReturnValue.class);

            // A response that cannot be parsed, or one with an empty Message, falls back to the
            // server_error string.
            if (result != null && !StringUtil.isEmpty(result.Message)) {
                ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, result.Message);
            } else {
                ToastUtil.showToast(SeeInfoAddBaiduMapUpdateActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Callback run only after the server has accepted the address edit.
     */
    public interface SucessLaLo {
        void sucessLaLo();
    }
}
