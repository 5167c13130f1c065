/*
 * Lets the user pick a location on a map and hands it back to the calling screen as a
 * LocationBean, together with an optional saved screenshot path. A one-shot device fix from the
 * Baidu location client places a marker. After that, every pan of the map reverse-geocodes the map
 * centre into the shared mLocationBean and refreshes a list of nearby places. Typing in the search
 * box runs a city keyword search whose results replace the map with a second list; tapping a
 * result moves the map and fills the bean. The confirm button either returns the bean at once or
 * first draws a label on the map, waits, snapshots it to external storage and returns the file
 * path. The navigation button can first sync the chosen address to the customer record through an
 * HTTP action, then offers a menu of navigation apps.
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
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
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

public class SeeInfoAddBaiduMapActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {
    /**
     * Rebuilt by each locate request and set to null by stopAndDestroyLocate, so it is null
     * between fixes.
     */
    public LocationClient mLocationClient = null;
    /**
     * Set to true here and not read or changed anywhere else in this class.
     */
    boolean isFirstLoc = true;
    private Marker mMarker;
    /**
     * Nearby places shown in lv, filled only by updatePoiListAdapter with MyPoiInfo items, which
     * onItemClick casts back.
     */
    List<Object> mList = new ArrayList<Object>();
    /**
     * Keyword search results shown in lv_search; onGetPoiResult fills it with LocationBean items,
     * which onItemClick casts back.
     */
    private List<Object> mSearchPoiList = new ArrayList<Object>();
    /**
     * The single selected location that reverse-geocode results and list taps write into, and that
     * confirm returns as the "mLocationBean" extra. Its myClickSearch field records how the last
     * selection was made: 0 for a map drag, 1 for a nearby-list tap, 2 for a search-result tap.
     */
    LocationBean mLocationBean = new LocationBean();

    /**
     * Milliseconds that message 1 waits before posting message 0, so the loading spinner is hidden
     * at the latest 30 seconds after it starts.
     */
    private static final int DELAY_DISMISS = 30000; // 30秒后隐藏加载动画
    //动画
    private static Animation hyperspaceJumpAnimation;
    LocationClientOption option;
    BaiduMap mBaiduMap;
    /**
     * Starts at 500; initLocation raises it to 2000 when it builds a new option, and
     * stopAndDestroyLocate puts it back to 500. The failed-fix branch of the location listener
     * only stops the client while it is below 1000.
     */
    public int locateTime = 500;
    MapView mapView;
    TextView tv_showLocation;
    EditText editext;
    /**
     * Cleared by the first successful reverse geocode, which copies that result into firstLa and
     * firstLo.
     */
    boolean isFirstLaLo = true;
    /**
     * Guards the locate button so a second press cannot start another client before the current
     * one delivers a fix; stopAndDestroyLocate sets it back to true.
     */
    boolean ismLLocateClick = true;
    /**
     * Guards the screenshot flow from the confirm button; it stays false from the first tap until
     * the snapshot callback either finishes or fails.
     */
    boolean ismLLocateClickSure = true;
    /**
     * Makes the location listener pan to the coordinates passed in the intent only on the first
     * accepted fix, not on later locate presses.
     */
    boolean isFirstIn = true;
    /**
     * Read from the "cusId" intent extra and sent as customerId when the address is synced.
     */
    public String cusId;//客户Id

    /**
     * Baseline coordinates from the first reverse geocode, or from the last successful sync. The
     * navigation button compares them with mLocationBean to decide whether to ask about syncing,
     * and does nothing while they are still 0.0.
     */
    double firstLa;
    double firstLo;

    /**
     * initView must run after setContentView, because it looks up every view and starts location
     * at once.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_see_info_add_baidu_map);
        cusId = getIntent().getStringExtra("cusId");
        initView();
    }


    LinearLayout lr_baiduMap;
    ListView lv;
    SeeInfoAddBaiduMapAdapter seeInfoAddBaiduMapAdapter;
    ListView lv_search;
    SeeInfoAddBaiduMapSearchAdapter seeInfoAddBaiduMapSearchAdapter;
    ImageView img_mLPLoading;

    /**
     * Wires the buttons and the search box, sets up the map at zoom 16, and starts the first
     * location request. It then registers the map-status listener that drives reverse geocoding,
     * and binds both list views. The adapters are given mList and mSearchPoiList, which later code
     * changes in place before calling notifyDataSetChanged.
     */
    public void initView() {
        lr_baiduMap = (LinearLayout) findViewById(R.id.lr_baiduMap);
        //返回键
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bt_mapZoomIn).setOnClickListener(this);
        findViewById(R.id.bt_mapZoomOut).setOnClickListener(this);
        findViewById(R.id.img_mLLocate).setOnClickListener(this);

        TextView title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("位置");
        // The shared search bar from the title layout is hidden; this screen searches with its own
        // editext instead.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_sure)).setText("确定");
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.title_sure).setOnClickListener(this);

        findViewById(R.id.imgBt_goNavigation).setOnClickListener(this);

        editext = (EditText) this.findViewById(R.id.editext);
        editext.setOnClickListener(this);
        // The activity is its own TextWatcher, so every edit reaches afterTextChanged and may
        // start a city search.
        editext.addTextChangedListener(this);
        tv_showLocation = (TextView) findViewById(R.id.tv_showLocation);
        editext.setHint("搜索地点");
        //高亮颜色
        editext.setHighlightColor(getResources().getColor(R.color.huise_color));

        tv_showLocation.setText("正在查找...");
        //地图
        mapView = (MapView) findViewById(R.id.mapView);
        mBaiduMap = mapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);//普通地图
        // The zoom is set before the first fix arrives, so the marker shows at street level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
        mLocationClient = new LocationClient(getApplicationContext());
        initLocation();
        //地图放大缩小控件不显示
        mapView.showZoomControls(false);
        // The listener is registered before start so the first fix is not missed.
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();
        mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
        img_mLPLoading = (ImageView) findViewById(R.id.img_mLPLoading);

        // lv comes from the library's shared layout id and holds nearby places; lv_search below
        // holds keyword results. showMapOrSearch swaps which one is visible.
        lv = ((ListView) findViewById(com.mj_library.R.id.lv));
        lv.setOnItemClickListener(this);
        seeInfoAddBaiduMapAdapter = new SeeInfoAddBaiduMapAdapter(SeeInfoAddBaiduMapActivity.this, mList);
        lv.setAdapter(seeInfoAddBaiduMapAdapter);

        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_search.setOnItemClickListener(this);
        seeInfoAddBaiduMapSearchAdapter = new SeeInfoAddBaiduMapSearchAdapter(this, mSearchPoiList);
        lv_search.setAdapter(seeInfoAddBaiduMapSearchAdapter);
    }

    /**
     * Releases each map, search and location object and sets it to null. It also removes every
     * pending loadingHandler message, so a delayed spinner or snapshot message cannot run against
     * the map after it is released.
     */
    @Override
    protected void onDestroy() {
        if (null != mBaiduMap) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        if (null != mapView) {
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

        stopAndDestroyLocate();
        loadingHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must follow the activity lifecycle; onPause below pairs with this call.
        mapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Handles every registered click and then reports it to the analytics helper at the end,
     * including on the paths that break out early.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back://返回键
                // While the search list is showing, back returns to the map, but only after the
                // running search has reported results (isBackIsClick).
                if (lv_search != null && lv_search.getVisibility() == View.VISIBLE) {
                    if (isBackIsClick) {
                        showMapOrSearch(2);
                        hideSoftinput(this);
                    } else {
                        ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "正在搜索数据,请稍后!");
                    }
                } else {
                    finish();
                }

                break;
            case R.id.title_sure://地图确定
                // The spinner is visible while a reverse geocode is pending, so the bean may still
                // hold the previous point.
                if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.VISIBLE) {
                    ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "地图正在努力加载定位中,请稍后");
                    break;
                }

                if (mLocationBean == null ||
                        StringUtil.isEmpty(mLocationBean.latitude) ||
                        StringUtil.isEmpty(mLocationBean.longitude)) {
                    ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "地图坐标有误,无法截屏!");
                } else {

                    //从客户档案进
                    if (getIntent().hasExtra("isCustomerDetail")) {
                        Intent intent = new Intent();
                        intent.putExtra("mLocationBean", mLocationBean);
                        intent.putExtra("pathStr", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        if (ismLLocateClickSure) {
                            ismLLocateClickSure = false;
                            showLoadDialog("正在生成图片和位置标注,请耐心等待");
                            // Builds the label drawn over the point before the snapshot: a rounded
                            // name bubble, a "▼" pointer pulled up 10dp so it touches the bubble,
                            // and a 30dp pin pulled up 6dp. All three sit in a 75dp column centred
                            // on the coordinates.
                            LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                            linearLayout1.setOrientation(LinearLayout.VERTICAL);
                            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParamentUtils.dip2px(this, 75)));
                            linearLayout1.setGravity(Gravity.CENTER);
                            TextView mText1 = new TextView(getApplicationContext());
                            mText1.setSingleLine();
                            mText1.setBackgroundResource(R.drawable.textround_linedanbule_bgdanbule);
                            mText1.setText(StringUtil.parseEmpty(mLocationBean.myName));
                            mText1.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                            mText1.setTextSize(12);
                            mText1.setPadding(LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5), LayoutParamentUtils.dip2px(this, 5));
                            mText1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                            TextView mText2 = new TextView(getApplicationContext());
                            mText2.setText("▼");
                            mText2.setTextColor(getResources().getColor(R.color.head_color));
                            mText2.setTextSize(25);
                            mText2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            ((LinearLayout.LayoutParams) mText2.getLayoutParams()).topMargin = -LayoutParamentUtils.dip2px(this, 10);

                            ImageView mImg = new ImageView(getApplicationContext());
                            mImg.setBackgroundResource(R.mipmap.icon_gcoding);
                            mImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.dip2px(this, 30), LayoutParamentUtils.dip2px(this, 30)));
                            ((LinearLayout.LayoutParams) mImg.getLayoutParams()).topMargin = -LayoutParamentUtils.dip2px(this, 6);

                            linearLayout1.addView(mText1);
                            linearLayout1.addView(mText2);
                            linearLayout1.addView(mImg);

                            // The info window is anchored at the bean's coordinates, which reverse
                            // geocoding last set; this is not necessarily the map centre.
                            LatLng ll = new LatLng(mLocationBean.latitude, mLocationBean.longitude);

                            InfoWindow infoWindow = new InfoWindow(linearLayout1, ll, 0);

                            mBaiduMap.showInfoWindow(infoWindow);

                            // Message 2 re-queues itself once for 5000 ms, so the snapshot is
                            // taken about 2000 + 5000 = 7000 ms after this tap, giving the map
                            // time to draw the label.
                            loadingHandler.sendEmptyMessageDelayed(2, 2000);
                        } else {
                            ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "正在生成截屏中,请等待!");
                        }
                    }

                }

                break;
            case R.id.img_mLLocate://地图自身定位
                if (ismLLocateClick) {
                    ismLLocateClick = false;
                    // A new client is needed each time because stopAndDestroyLocate sets
                    // mLocationClient and option to null after every fix. initLocation therefore
                    // rebuilds the option and sets locateTime to 2000.
                    mLocationClient = new LocationClient(getApplicationContext());
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16.0f));
                    initLocation();
                    mLocationClient.registerLocationListener(bdLocationListener);
                    mLocationClient.start();
                } else {
                    ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "正在加载,请稍后!");
                }
                break;
            case R.id.bt_mapZoomIn: //放大地图控件
                BaiduMapUtilByRacer.zoomInMapView(this.mapView);
                break;
            case R.id.bt_mapZoomOut: //缩小地图控件
                BaiduMapUtilByRacer.zoomOutMapView(this.mapView);
                break;
            case R.id.editext://搜索框
                // Tapping the box only searches when it already holds non-blank text; typing
                // searches through afterTextChanged.
                if (editext.getText().toString().trim().length() > 0) {
                    getPoiByPoiSearch();
                }
                break;
            case R.id.imgBt_goNavigation://互相同步地址和导航

                // 0.0 means no reverse geocode has finished yet, so there is no baseline to
                // compare against and the tap is ignored.
                if (firstLa == 0.0 ||
                        firstLo == 0.0) {
                    break;
                }
                if (mLocationBean == null ||
                        StringUtil.isEmpty(mLocationBean.latitude) ||
                        StringUtil.isEmpty(mLocationBean.longitude)) {
                    break;
                }
                //坐标没发生变化

                if (firstLa == mLocationBean.latitude &&
                        firstLo == mLocationBean.longitude) {
                    setMapViewClick(view);
                } else {
                    // The button labels are swapped relative to the callbacks. The cancel button
                    // reads "yes" and runs the sync, while the confirm button reads "no" and skips
                    // straight to the navigation menu.
                    new SweetAlertDialog(SeeInfoAddBaiduMapActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否同步到客户档案")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    //是
                                    customerActionEditAddressInfo(
                                            mLocationBean.province,
                                            mLocationBean.city,
                                            mLocationBean.district,
                                            ((mLocationBean != null) ? mLocationBean.street + " " +
                                                    mLocationBean.streetNum + " " +
                                                    ((StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr)) ? "" : mLocationBean.myName)
                                                    : ""),
                                            "" + mLocationBean.latitude, "" + mLocationBean.longitude,
                                            new SucessLaLo() {
                                                @Override
                                                public void sucessLaLo() {
                                                    // After a successful sync the new point becomes the
                                                    // baseline, so the next navigation tap at the same
                                                    // spot opens the menu without asking again.
                                                    firstLa = mLocationBean.latitude;
                                                    firstLo = mLocationBean.longitude;

                                                    setMapViewClick(view);
                                                }
                                            }
                                    );

                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    //否
                                    sDialog.dismiss();

                                    setMapViewClick(view);
                                }
                            })
                            .show();
                }

                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Callback run after the customer record accepts the new address; only
     * CustomerActionEditAddressInfo.onResponseSuccess calls it.
     */
    public interface SucessLaLo {
        void sucessLaLo();
    }

    /**
     * 加载动画与地图截图
     */
    Handler loadingHandler = new Handler() {

        // Runs on the thread that created the activity. Message 0 hides the spinner. Message 1
        // starts the spinner over the nearby list and schedules message 0 after DELAY_DISMISS.
        // Message 2 takes the labelled snapshot and saves it.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //还原图片
                    if (img_mLPLoading != null) {
                        img_mLPLoading.clearAnimation();
                        img_mLPLoading.setVisibility(View.GONE);
                    }

                    break;
                case 1: //加载动画
                    // The animation is stored in a static field, so it is shared by every instance
                    // of this activity and replaced on each spinner start.
                    hyperspaceJumpAnimation = AnimationUtils.loadAnimation(SeeInfoAddBaiduMapActivity.this, R.anim.dialog_loading_animation);
                    lv.setVisibility(View.GONE);
                    img_mLPLoading.setVisibility(View.VISIBLE);
                    img_mLPLoading.startAnimation(hyperspaceJumpAnimation);
                    // The image was made visible just above, so this check always passes here and
                    // the 30-second timeout is always queued.
                    if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.VISIBLE) {
                        loadingHandler.sendEmptyMessageDelayed(0, DELAY_DISMISS);
                    }
                    break;
                case 2: //在生成图片延迟五秒时一直转圈
                    {
                        // The first delivery re-queues this message 5 seconds later, so the wait
                        // does not block the handler's thread before the snapshot is requested.
                        if (msg.arg1 == 0) {
                            loadingHandler.sendMessageDelayed(loadingHandler.obtainMessage(2, 1, 0), 5000);
                            break;
                        }
                        // Reached only on the re-queued delivery, where arg1 is 1. The callback
                        // saves the bitmap, asks the media scanner to index the file, and returns
                        // both the bean and the path to the caller.
                        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap snapBitmap) {
                                try {
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == false) {
                                        Toast.makeText(SeeInfoAddBaiduMapActivity.this, "未找到SD卡", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Files go into a fixed folder under the external storage
                                        // root; the folder is created once if it is missing.
                                        File file = new File(Environment.getExternalStorageDirectory() +
                                                File.separator +
                                                "图片pic");
                                        if (!file.exists()) {
                                            file.mkdirs();// 创建文件夹
                                            Toast.makeText(SeeInfoAddBaiduMapActivity.this, "创建拍照文件目录成功", Toast.LENGTH_SHORT).show();
                                        }
                                        // The name is built from the current time with the
                                        // "yyyyMMdd_hhmmss" pattern, so two snapshots within the
                                        // same second get the same name.
                                        String pathStr = DateFormat.format("yyyyMMdd_hhmmss",
                                                Calendar.getInstance(Locale.CHINA))
                                                + ".jpg";
                                        pathStr = file + File.separator + pathStr;
                                        BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(pathStr));
                                        if (snapBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                            fos.flush();
                                            fos.close();
                                        }
                                        // Broadcasting the scan intent makes the new file visible
                                        // to gallery apps without waiting for a full media rescan.
                                        Uri uri = Uri.fromFile(new File(pathStr));
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                        sendBroadcast(intent);
                                        Toast.makeText(getApplicationContext(), "地图截屏成功,保持图片为：" + pathStr, Toast.LENGTH_SHORT).show();
                                        mBaiduMap.hideInfoWindow();
                                        dismissLoadDialog();
                                        ismLLocateClickSure = true;
                                        Intent mIntent = new Intent();
                                        mIntent.putExtra("mLocationBean", mLocationBean);
                                        mIntent.putExtra("pathStr", pathStr);
                                        setResult(RESULT_OK, mIntent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "截图保存失败,请重试!", Toast.LENGTH_SHORT).show();
                                    mBaiduMap.hideInfoWindow();
                                    dismissLoadDialog();
                                    ismLLocateClickSure = true;
                                }
                            }
                        });
                    }
                    break;
            }
        }
    };
    /**
     * 地图搜索监听
     **/
    public GeoCoder mGeoCoder = null;
    /**
     * Turns a coordinate into address parts and nearby places and writes them into mLocationBean.
     * Each request is made through reverseGeoCode, and the GeoCoder is destroyed after every
     * answer, so the next request creates a fresh one.
     */
    public OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A forward geocode result is not shown directly; on success its location is fed
            // straight into a reverse lookup on the same GeoCoder.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//搜索出错
                tv_showLocation.setText("暂未查到热点");
                destroyGeoCode();
            } else {
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            // On a null result or a missing address detail the bean, the list and the status text
            // stay as they were, and the GeoCoder is not destroyed.
            if (result == null || result.getAddressDetail() == null) {
                ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "未搜索到热点,请检查网络是否开启");
            } else {
                mLocationBean.country = result.getAddressDetail().countryName;
                mLocationBean.province = result.getAddressDetail().province;
                mLocationBean.city = result.getAddressDetail().city;
                mLocationBean.district = result.getAddressDetail().district;
                mLocationBean.locName = result.getAddressDetail().street;
                mLocationBean.street = result.getAddressDetail().street;
                mLocationBean.streetNum = result.getAddressDetail().streetNumber;
                mLocationBean.addStr = result.getAddress();
                // The coordinates are replaced with the ones the service returns, even after a
                // list tap set them from a place's location.
                mLocationBean.latitude = result.getLocation().latitude;
                mLocationBean.longitude = result.getLocation().longitude;

                if (isFirstLaLo) {
                    isFirstLaLo = false;
                    firstLa = mLocationBean.latitude;
                    firstLo = mLocationBean.longitude;
                }

                //非点击搜索地址才更新数据
                if (mLocationBean.myClickSearch != 1) {

                    if (mLocationBean.myClickSearch == 2) {
                        List<PoiInfo> poiInfoList = result.getPoiList();
                        updatePoiListAdapter(poiInfoList);
                    } else {
                        mLocationBean.myName = mLocationBean.addStr;
                        mLocationBean.myAdree = mLocationBean.addStr;
                        //周边热点
                        List<PoiInfo> poiInfoList = result.getPoiList();

                        updatePoiListAdapter(poiInfoList);
                    }


                }
                tv_showLocation.setText(StringUtil.isEmpty(mLocationBean.myName) ? "暂未查到热点" : mLocationBean.myName);
                destroyGeoCode();

                // The mode is reset only after a successful result, so the next plain drag is
                // treated as mode 0.
                mLocationBean.myClickSearch = 0;
            }
        }
    };
    /**
     * POI搜索监听
     */
    PoiSearch mPoiSearch;
    /**
     * Set to false when a keyword search starts and back to true by updateCityPoiListAdapter. The
     * back button and the title back arrow leave the search list only while it is true.
     */
    boolean isBackIsClick = true;//搜索结束后才允许返回
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        // Rebuilds the search list from scratch. Each POI becomes a LocationBean holding the name
        // (as locName), address, city, coordinates and uid, and the search list is shown even when
        // nothing was found.
        public void onGetPoiResult(PoiResult result) {
            mSearchPoiList.clear();
            //获取POI检索结果
            if (result == null
                    || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                    || result.getAllPoi() == null) {//没有搜索到信息
                updateCityPoiListAdapter(1);
                destroyPoiSearch();
            } else {// 正常返回结果的时候，此处可以获得很多相关信息
                if (result.getAllPoi() != null) {
                    for (PoiInfo poi : result.getAllPoi()) {
                        LocationBean locationBean = new LocationBean();
                        locationBean.setAddStr(poi.address);
                        locationBean.setCity(poi.city);
                        locationBean.setLatitude(poi.location.latitude);
                        locationBean.setLongitude(poi.location.longitude);
                        locationBean.setUid(poi.uid);
                        locationBean.setLocName(poi.name);

                        mSearchPoiList.add(locationBean);
                        // Refreshing inside the loop redraws once per result; the list ends up the
                        // same as one refresh after the loop.
                        updateCityPoiListAdapter(1);
                    }
                }
                destroyPoiSearch();
            }


        }

        // The search object is destroyed on both branches, so the next keyword search starts from
        // a new instance.
        public void onGetPoiDetailResult(PoiDetailResult result) {
            //获取Place详情页检索结果
            if (result == null ||
                    result.error != SearchResult.ERRORNO.NO_ERROR) {

                destroyPoiSearch();
            } else {//搜索成功
                LocationBean locationBean = new LocationBean();
                locationBean.setLocName(result.getName());
                locationBean.setAddStr(result.getAddress());
                locationBean.setLatitude(result.getLocation().latitude);
                locationBean.setLongitude(result.getLocation().longitude);
                locationBean.setUid(result.getUid());

                destroyPoiSearch();
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult result) {//室内检索结果
        }
    };


    /**
     * BDLocationListener实现此接口去接收异步返回的定位结果
     */
    BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        // Accepts a fix only if the map view still exists and the fix has both a province and a
        // city. It then shows the position, replaces the marker and stops locating, so each start
        // of the client yields at most one accepted fix.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            if (bdLocation != null && mapView != null
                    && (bdLocation.getProvince() != null
                    && bdLocation.getCity() != null)) {

                // map view 销毁后不在处理新接收的位置
                // 构造定位数据
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();

                // 设置定位数据
                mBaiduMap.setMyLocationData(locData);

                String addrStr = bdLocation.getAddrStr();
                String country = bdLocation.getCountry();
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();

                double latitude = bdLocation.getLatitude();
                double longitude = bdLocation.getLongitude();

                // 清除自定义标记
                if (null != mMarker) {
                    mMarker.remove();
                } else {
                    mBaiduMap.clear();
                }
                // 生成自定义图标
                mMarker = BaiduMapUtilByRacer.showMarkerByResource(
                        latitude, longitude, R.mipmap.point,
                        mBaiduMap, 0, true);

                // Stopping here also resets locateTime to 500 and re-enables the locate button.
                stopAndDestroyLocate();//停止并摧毁定位
                if (isFirstIn) {
                    // The pan happens only if both extras are non-empty, and only on the first
                    // fix. The extras are strings and are parsed with MyIntegerUtils.parseDouble.
                    if ((!StringUtil.isEmpty(getIntent().getStringExtra("latitude")))
                            && (!StringUtil.isEmpty(getIntent().getStringExtra("longitude")))) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                                .newLatLng(new LatLng(
                                        MyIntegerUtils.parseDouble(getIntent().getStringExtra("latitude")),
                                        MyIntegerUtils.parseDouble(getIntent().getStringExtra("longitude")))));
                    }
                    isFirstIn = false;
                }
            } else {
                // While a client is running, initLocation has set locateTime to 2000, so fixes
                // without a province or city are skipped and the client keeps polling at its scan
                // span.
                if (locateTime < 1000) {
                    stopAndDestroyLocate();
                }
            }
        }
    };

    /**
     * Every pan or zoom that settles reverse-geocodes the new map centre. This is how dragging the
     * map chooses the location.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status, int flag) {
            // The status text stays as "searching" until onGetReverseGeoCodeResult writes a name
            // or "暂未查到热点".
            tv_showLocation.setText("正在搜索...");
        }

        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {

        }

        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            //正在搜索
            LatLng cenpt = new LatLng(status.target.latitude, status.target.longitude);
            // Called for every settled change, including the zoom buttons and moves caused by list
            // taps.
            reverseGeoCode(cenpt);
            // After a nearby-list tap (mode 1) the spinner is not started, because that result
            // does not reload the list; starting it would hide the list the user just tapped.
            if (mLocationBean.myClickSearch != 1) {
                if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.GONE) {
                    loadingHandler.sendEmptyMessageDelayed(1, 0);
                }
            }
        }

        /**
         * 地图状态改变开始，此接口已废弃，请用onMapStatusChangeStart(MapStatus status, int reason)
         * @param status
         */
        public void onMapStatusChangeStart(MapStatus status) {
        }
    };

    @Override
    public void onBackPressed() {
        // With the search list open and no search running, back only returns to the map and hides
        // the keyboard.
        if (lv_search != null && lv_search.getVisibility() == View.VISIBLE) {
            if (isBackIsClick) {
                showMapOrSearch(2);
                hideSoftinput(this);
                return;
            } else {
                ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "正在搜索数据,请稍后!");
            }
        } else {
            finish();
        }
        super.onBackPressed();
    }

    /**
     * 文本框输入监听
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only afterTextChanged acts; the two callbacks above are required by TextWatcher and are
     * empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 搜索框内容改变时去添加listview视图
        if (s.toString().trim().length() > 0) {//内容不为空
            // Every non-blank edit starts a new city search, so typing a word sends one request
            // per keystroke.
            getPoiByPoiSearch();
        } else {
            if (mSearchPoiList != null) {
                mSearchPoiList.clear();
            }
            // Clearing the box still shows the (now empty) search list rather than returning to
            // the map.
            updateCityPoiListAdapter(1);
            hideSoftinput(this);
        }


    }


    /**
     * ListView设置监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both lists share this handler and are told apart by the parent view. A nearby-list tap
        // marks that row alone as selected, copies its coordinates, name and address into the
        // bean, and moves the map there.
        if (parent == lv) {
            MyPoiInfo info = (MyPoiInfo) mList.get(position);

            for (int i = 0; i < mList.size(); i++) {
                if (position == i) {
                    ((MyPoiInfo) mList.get(i)).isSelect = true;
                    mLocationBean.latitude = info.location.latitude;
                    mLocationBean.longitude = info.location.longitude;
                    mLocationBean.myName = info.name;
                    mLocationBean.myAdree = info.address;
                    // Mode 1 makes the reverse geocode triggered by the move keep this name and
                    // list, and stops onMapStatusChangeFinish from starting the spinner.
                    mLocationBean.myClickSearch = 1;

                    BaiduMapUtilByRacer.moveToTarget(
                            info.location.latitude, info.location.longitude,
                            mBaiduMap);

                } else {
                    ((MyPoiInfo) mList.get(i)).isSelect = false;
                }
            }
            seeInfoAddBaiduMapAdapter.notifyDataSetChanged();
        } else if (parent == lv_search) {
            // A search-result tap fills the bean and sets mode 2. It starts its own reverse
            // geocode and spinner, then switches back to the map view.
            LocationBean locationBean = (LocationBean) mSearchPoiList.get(position);
            hideSoftinput(this);

            mLocationBean.latitude = locationBean.latitude;
            mLocationBean.longitude = locationBean.longitude;
            mLocationBean.myName = locationBean.locName;
            mLocationBean.myAdree = locationBean.addStr;
            mLocationBean.myClickSearch = 2;

            BaiduMapUtilByRacer.moveToTarget(
                    locationBean.latitude, locationBean.longitude,
                    mBaiduMap);

            reverseGeoCode(new LatLng(locationBean.latitude, locationBean.longitude));
            if (img_mLPLoading != null && img_mLPLoading.getVisibility() == View.GONE) {
                loadingHandler.sendEmptyMessageDelayed(1, 0);
            }
            showMapOrSearch(2);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 初始化定位数据
     */
    private void initLocation() {
        // The option is built only when it is null, and stopAndDestroyLocate sets it to null after
        // each fix. So each new locate request rebuilds it and sets locateTime to 2000 as the scan
        // span.
        if (option == null) {

            option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
            locateTime = 2000;
            option.setScanSpan(locateTime);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
            option.setOpenGps(true);//可选，默认false,设置是否使用gps
            option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
            option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
            option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
            option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
            option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        }
        mLocationClient.setLocOption(option);
    }


    /**
     * 设置定位小蓝点
     */
    public void setLocationData() {
        // Turns on the map's own location layer with a custom icon. The accuracy circle is drawn
        // fully transparent (#00000000 fill and stroke), so only the icon shows.
        mBaiduMap.setMyLocationEnabled(true);
        // 修改为自定义marker
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false,
                BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka),
                Color.parseColor("#00000000"), Color.parseColor("#00000000"));
        mBaiduMap.setMyLocationConfiguration(config);
    }

    /**
     * 初始化反编码
     */
    public void reverseGeoCode(LatLng ptCenter) {
        // The GeoCoder is created lazily because destroyGeoCode releases it after every answer;
        // the listener is attached again each time for the same reason.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
        }
        mGeoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(ptCenter.latitude, ptCenter.longitude)));
    }

    /**
     * POI城市检索
     */
    public void getPoiByPoiSearch() {
        // Blocks back navigation until results arrive, then searches for the trimmed box text
        // within mLocationBean.city. The city is known only after a reverse geocode has filled the
        // bean.
        isBackIsClick = false;
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

        // Without a city nothing is searched, and the user is told no results were found.
        if (StringUtil.isEmpty(mLocationBean.city)) {
            ToastUtil.showmToast(SeeInfoAddBaiduMapActivity.this, "抱歉,未找到任何结果");
            destroyPoiSearch();
        } else {
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(StringUtil.parseEmpty(mLocationBean.city)).keyword(editext.getText().toString().trim()).pageNum(10));
        }

    }

    /**
     * 摧毁反编码服务
     */
    public void destroyGeoCode() {
        // Safe to call repeatedly; the null check and reset make a second call do nothing.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }

    /**
     * 摧毁poi搜索
     */
    public void destroyPoiSearch() {
        // Called after every search answer, so mPoiSearch exists only while a request is pending.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }

    /**
     * 停止定位并摧毁定位
     */
    public void stopAndDestroyLocate() {
        //百度地图位置服务
        locateTime = 500;

        // The listener is unregistered before stop so no late fix reaches bdLocationListener. The
        // fields below are reset even when no client existed, which leaves the locate button
        // enabled.
        if (mLocationClient != null) {
            if (bdLocationListener != null) {
                mLocationClient.unRegisterLocationListener(bdLocationListener);// 注销掉监听
            }
            mLocationClient.stop();
        }
        mLocationClient = null;
        option = null;
        ismLLocateClick = true;
    }


    /**
     * ListView Adapter
     */
    private void updatePoiListAdapter(List<PoiInfo> poiInfoList) {
        // Ends the spinner and shows the list, then copies each SDK PoiInfo into a MyPoiInfo,
        // which carries the isSelect flag used for highlighting. A null list leaves mList empty.
        img_mLPLoading.clearAnimation();
        img_mLPLoading.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        mList.clear();
        for (int i = 0; poiInfoList != null && i < poiInfoList.size(); i++) {

            MyPoiInfo poiInfo = new MyPoiInfo();

            poiInfo.name = poiInfoList.get(i).name;
            poiInfo.uid = poiInfoList.get(i).uid;
            poiInfo.address = poiInfoList.get(i).address;
            poiInfo.city = poiInfoList.get(i).city;
            poiInfo.phoneNum = poiInfoList.get(i).phoneNum;
            poiInfo.postCode = poiInfoList.get(i).postCode;
            poiInfo.type = poiInfoList.get(i).type;
            poiInfo.location = poiInfoList.get(i).location;
            poiInfo.hasCaterDetails = poiInfoList.get(i).hasCaterDetails;
            poiInfo.isPano = poiInfoList.get(i).isPano;

            mList.add(poiInfo);
        }
        seeInfoAddBaiduMapAdapter.notifyDataSetChanged();
    }

    /**
     * Called when search results are ready: it redraws the search list, shows it (which 1) and
     * allows back navigation again.
     */
    private void updateCityPoiListAdapter(int which) {
        seeInfoAddBaiduMapSearchAdapter.notifyDataSetChanged();
        showMapOrSearch(which);
        isBackIsClick = true;
    }

    /**
     * 1 shows the search list over the map; any other value, such as the 2 used by callers,
     * restores the map.
     */
    private void showMapOrSearch(int which) {
        if (which == 1) {
            lr_baiduMap.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);
        } else {
            lr_baiduMap.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
        }
    }

    private void hideSoftinput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method is not active, so calling this with the keyboard
        // already closed does nothing.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editext.getWindowToken(), 0);
        }
    }

    /**
     * CustomerAction.EditAddressInfo -- 同步客户档案
     */
    private void customerActionEditAddressInfo(
            String provinceName, String cityName, String areaName, String address,
            String latitude, String longitude, SucessLaLo sucessLaLo) {
        // Sends the address parts and coordinates as strings with the customer id. The result
        // arrives in CustomerActionEditAddressInfo, which closes the loading dialog on both
        // success and failure.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.EditAddressInfo", mUser.rentid);

        paramats.setParameter("customerId", StringUtil.parseEmpty(cusId));

        paramats.setParameter("provinceName", provinceName);
        paramats.setParameter("cityName", cityName);
        paramats.setParameter("areaName", areaName);
        paramats.setParameter("address", address);

        paramats.setParameter("latitude", latitude);
        paramats.setParameter("longitude", longitude);

        new ApiCaller2(new CustomerActionEditAddressInfo(this, sucessLaLo)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Bridges the HTTP result back to the activity: on success it shows a toast and runs the given
     * SucessLaLo, and on failure it shows the server's Message, or a generic error when that is
     * empty.
     */
    private class CustomerActionEditAddressInfo extends DefaultHttpCallback {
        SucessLaLo sucessLaLo;

        public CustomerActionEditAddressInfo(Context context, SucessLaLo sucessLaLo) {
            super(context);
            this.sucessLaLo = sucessLaLo;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The parsed value is not used on success; any successful response counts as a
            // completed sync.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, "同步成功");
            if (sucessLaLo != null) {
                sucessLaLo.sucessLaLo();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Falls back to the server_error string when the body cannot be parsed or carries no
            // message.
            if (returnValue == null || StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, getString(R.string.server_error));
            } else {
                ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, returnValue.Message);
            }
        }
    }

    /**
     * Created on first use by setMapViewClick and reused afterwards, so the callback built there
     * lives as long as the activity.
     */
    SelectPicPopupWindow01 menuWindow;//客户详情弹出框

    /**
     * The popup is created once; later calls only show it again at the bottom centre. Positions 0,
     * 1 and 2 each check the bean and then pass its coordinates and a composed address label to
     * MapUtil.startBaiduMapNavi, MapUtil.startGaoDeNavi or MapUtil.startTencentNavi.
     */
    public void setMapViewClick(View view) {

        if (menuWindow == null) {
            menuWindow = new SelectPicPopupWindow01(SeeInfoAddBaiduMapActivity.this, 5,
                    new PopupSelectPositionResult() {
                        @Override
                        public void sucess(int position) {
                            switch (position) {
                                case 0:
                                    if (mLocationBean == null ||
                                            StringUtil.isEmpty(mLocationBean.latitude) ||
                                            StringUtil.isEmpty(mLocationBean.longitude)) {
                                        ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, "地图坐标有误,无法开启导航");
                                    } else {
                                        // The label is province, city and district joined with no
                                        // separator, followed by the same street and number text
                                        // used for the sync. For example, "P" "C" "D" with street
                                        // "A Rd" and number "12" give "PCDA Rd 12 ".
                                        String startAdress = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + ((StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr)) ? "" : mLocationBean.myName) : "");
                                        LatLng endPt = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                        MapUtil.startBaiduMapNavi(SeeInfoAddBaiduMapActivity.this, null, null, endPt, startAdress);
                                    }

                                    break;
                                case 1:
                                    if (mLocationBean == null ||
                                            StringUtil.isEmpty(mLocationBean.latitude) ||
                                            StringUtil.isEmpty(mLocationBean.longitude)) {
                                        ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, "地图坐标有误,无法开启导航");
                                    } else {
                                        String startAdress = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + ((StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr)) ? "" : mLocationBean.myName) : "");
                                        LatLng endPt = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                        // Uses the same checks and label as position 0; only the
                                        // helper it calls differs.
                                        MapUtil.startGaoDeNavi(SeeInfoAddBaiduMapActivity.this, endPt, startAdress);
                                    }

                                    break;
                                case 2:
                                    if (mLocationBean == null ||
                                            StringUtil.isEmpty(mLocationBean.latitude) ||
                                            StringUtil.isEmpty(mLocationBean.longitude)) {
                                        ToastUtil.showToast(SeeInfoAddBaiduMapActivity.this, "地图坐标有误,无法开启导航");
                                    } else {
                                        String startAdress = mLocationBean.province + mLocationBean.city + mLocationBean.district + ((mLocationBean != null) ? mLocationBean.street + " " + mLocationBean.streetNum + " " + ((StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr)) ? "" : mLocationBean.myName) : "");
                                        LatLng endPt = new LatLng(mLocationBean.latitude, mLocationBean.longitude);
                                        // Uses the same checks and label as position 0; only the
                                        // helper it calls differs.
                                        MapUtil.startTencentNavi(SeeInfoAddBaiduMapActivity.this, endPt, startAdress);
                                    }

                                    break;
                            }

                        }

                        // Left empty: a failed or cancelled choice just leaves the popup.
                        @Override
                        public void failue() {

                        }
                    });
        }
        //显示窗口
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }
}
