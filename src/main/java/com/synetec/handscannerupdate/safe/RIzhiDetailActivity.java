/*
 * Shows the detail of one access-log entry. The entry passed in the launching Intent supplies an
 * id, which is sent to the server, and the first record of the reply fills the account, name,
 * device, time, system, MAC, IP and network fields. When that record carries latitude and
 * longitude strings, the map is centred there and a circle is drawn around the point. A touch
 * listener on the map's inner view hands drag gestures to the map instead of the enclosing
 * ScrollView. Tapping the operation-history row opens CaozuoHistoryActivity with the same entry.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiDetailModel;
import com.synetec.handscannerupdate.safe.model.FangwenRizhiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

/**
 * 日志详情
 */
public class RIzhiDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_zhanghao;
    private TextView tv_name;
    private TextView tv_jixing;
    private TextView tv_time;
    private TextView tv_xitong;
    private TextView tv_mac;
    private TextView tv_ip;
    private TextView tv_wangluo;
    private TextView tv_caozuo;
    private TextView tv_caozuo_time;
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    /**
     * Entry received under the "model" extra; its id drives the detail request and the whole
     * object is passed on to the history screen.
     */
    private FangwenRizhiModel fangwenRizhiModel;
    /**
     * First record of the last successful detail response.
     */
    private FangwenRizhiDetailModel fangwenRizhiDetailModel;
    private double longitude;
    private double latitude;
    /**
     * Point parsed from the detail record; null until a record with both coordinates arrives,
     * which is what drawCircle checks.
     */
    private LatLng ll;
    private ScrollView scrollView1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // Must run before logDetail, which reads fangwenRizhiModel.id, so the launching Intent has
        // to carry a FangwenRizhiModel under "model".
        initData();
        logDetail(fangwenRizhiModel.id);
    }

    private void initData() {
        fangwenRizhiModel = (FangwenRizhiModel) getIntent().getSerializableExtra("model");
    }

    private void initUI() {
        setContentView(R.layout.activity_u_rizhidetail);

        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("日志详情");

        tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
        // This id comes from the library's resources rather than the app's R, unlike the other
        // text fields.
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_caozuo = (TextView) findViewById(R.id.tv_caozuo);
        tv_caozuo_time = (TextView) findViewById(R.id.tv_caozuo_time);
        tv_jixing = (TextView) findViewById(R.id.tv_jixing);
        tv_xitong = (TextView) findViewById(R.id.tv_xitong);
        tv_mac = (TextView) findViewById(R.id.tv_mac);
        tv_ip = (TextView) findViewById(R.id.tv_ip);
        tv_wangluo = (TextView) findViewById(R.id.tv_wangluo);

        findViewById(R.id.ll_caozuo_history).setOnClickListener(this);

        ImageView mIvSearch = (ImageView) findViewById(R.id.img_search);
        // INVISIBLE hides the icon while keeping its space in the title bar.
        mIvSearch.setVisibility(View.INVISIBLE);

        scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
        mMapView = (MapView) findViewById(R.id.bmapView);

        // The map's first child receives the raw touches; while a finger is down or moving, the
        // ScrollView is told not to intercept, so dragging pans the map instead of scrolling the
        // page.
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Lifting the finger gives the ScrollView back its interception so the page
                // scrolls again.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    //当手指离开的时候
                    scrollView1.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView1.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the map still handle the event itself.
                return false;
            }
        });
    }


    /**
     * Fetches one log record by id; the reply is handled by AddWiFiListener on this activity.
     */
    private void logDetail(int id) {
        Paramats paramats = new Paramats("ElectricFenceAction.LogDetail", mUser.rentid);
        paramats.setParameter("id", id);
        ApiCaller2 api = new ApiCaller2(new AddWiFiListener(this));
        api.entrace("https://api.example/appservice.asmx/", paramats, this, false);
    }

    private class AddWiFiListener extends DefaultHttpCallback {
        public AddWiFiListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue retuenValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<FangwenRizhiDetailModel> fangwenRizhiDetailModels = retuenValue.getPersons("data", FangwenRizhiDetailModel.class);
            if (fangwenRizhiDetailModels != null) {
                // Only the first record of the reply is displayed.
                fangwenRizhiDetailModel = fangwenRizhiDetailModels.get(0);
                tv_zhanghao.setText(fangwenRizhiDetailModel.user_code);
                tv_name.setText(fangwenRizhiDetailModel.user_name);
                tv_jixing.setText(fangwenRizhiDetailModel.model);
                // access_time is handed to Date's millisecond constructor, so it is read as
                // milliseconds since the epoch, then formatted by StringUtil.
                Date date = new Date(fangwenRizhiDetailModel.access_time);
                tv_time.setText(StringUtil.formatDateTime(date));
                tv_xitong.setText(fangwenRizhiDetailModel.os);
                tv_mac.setText(fangwenRizhiDetailModel.mac);
                tv_ip.setText(fangwenRizhiDetailModel.ip);
                tv_wangluo.setText(fangwenRizhiDetailModel.network);
                // Empty coordinate strings skip the map entirely, leaving it at its default view;
                // non-empty values must parse as doubles.
                if (fangwenRizhiDetailModel != null
                        && !fangwenRizhiDetailModel.latitude.equals("")
                        && !fangwenRizhiDetailModel.longitude.equals("")) {
                    double lat = Double.parseDouble(fangwenRizhiDetailModel.latitude);
                    double lng = Double.parseDouble(fangwenRizhiDetailModel.longitude);
                    ll = new LatLng(lat, lng);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Zoom 18 centres closely on the point; animateMapStatus moves there with an
                    // animation rather than a jump.
                    builder.target(ll).zoom(18.0f);
                    mBaiduMap = mMapView.getMap();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    BitmapDescriptor mPositionIcon = BitmapDescriptorFactory.fromResource(R.mipmap.iv_u_baidubitmap);
                    MarkerOptions mPositionOptions = new MarkerOptions().position(ll).icon(mPositionIcon);
                    mBaiduMap.addOverlay(mPositionOptions);
                    // Called after mBaiduMap is assigned above, which drawCircle needs since it
                    // calls clear and addOverlay on it.
                    drawCircle();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retuenValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (retuenValue != null) {
                // Shows the server's message when the failure body parses, otherwise the generic
                // server error string.
                ToastUtil.showToast(RIzhiDetailActivity.this, retuenValue.Message);
            } else {
                ToastUtil.showToast(RIzhiDetailActivity.this, getString(R.string.server_error));
            }
        }
    }

    private void drawCircle() {
        if (ll != null) {
            // Circle centred on ll with radius 20 and a stroke of width 3; the colours are ARGB
            // ints passed as given.
            CircleOptions ooCircle = new CircleOptions().fillColor(0x384D73B3)
                    .center(ll).stroke(new Stroke(3, 0x784D73B3))
                    .radius(20);
            // clear removes every overlay already on the map before the circle is added, so
            // repeated calls leave a single circle.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(ooCircle);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.ll_caozuo_history:
                Intent mIntent = new Intent(RIzhiDetailActivity.this, CaozuoHistoryActivity.class);
                // Passes the same entry under a different key, "fangwenRizhiModel", than the
                // "model" key this screen reads.
                mIntent.putExtra("fangwenRizhiModel", fangwenRizhiModel);
                startActivity(mIntent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
