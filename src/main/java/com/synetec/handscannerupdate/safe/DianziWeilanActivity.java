/*
 * Edits a set of fence rules kept on a server: five on/off settings, seven rows of begin and end
 * times each with an enable box, and a circular area on a Baidu map given by a centre point and a
 * range code. onCreate fires three independent loads (GetSetting, GetOpenTimeList, GetGpsLimit),
 * and each response callback fills its own part of the screen. Every user change is sent back at
 * once as its own request: a switch writes key and value into the shared mKeyModel for
 * updateSetting, a day box or time pick sends its whole row through setOpentingTime, and a range
 * pick or map tap sends centre and code through setGpsLimit. The map draws only once a centre
 * LatLng exists: the first successful GetGpsLimit response starts the location client, the first
 * fix sets ll and requests the GPS limit again, and that second response draws the circle. The
 * fields latitude, longitude, ll, distance and r are shared by the network callbacks, the location
 * listener and the map tap handler.
 */
package com.synetec.handscannerupdate.safe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.synetec.handscannerupdate.safe.model.GPSModel;
import com.synetec.handscannerupdate.safe.model.WeekModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * One onClick serves the back button, the fourteen time labels, the seven day boxes, the three
 * rows that open other screens and the range label. Switches and the date checkbox use change
 * listeners instead.
 */
public class DianziWeilanActivity extends BaseActivity  implements View.OnClickListener {


    private SwitchButton switch_kaiqi;
    private ScrollView scrollView1;
    private SwitchButton switch_WIFI;
    private SwitchButton switch_GPS;
    private SwitchButton switch_shiduan;
    private CheckBox cb_paichu_riqi;
    private TextView tv_one_fromtime;
    private TextView tv_one_totime;
    private TextView tv_two_fromtime;
    private TextView tv_two_totime;
    private TextView tv_three_fromtime;
    private TextView tv_three_totime;
    private TextView tv_four_fromtime;
    private TextView tv_four_totime;
    private TextView tv_five_fromtime;
    private TextView tv_five_totime;
    private TextView tv_six_fromtime;
    private TextView tv_six_totime;
    private TextView tv_seven_fromtime;
    private TextView tv_seven_totime;
    /**
     * Detail container that is shown while the master switch is on and hidden while it is off,
     * both when the user toggles it and when settings load.
     */
    private LinearLayout ll_gone;
    private TextView tv_denglu_fanwei;
    /**
     * Holds the time dialog currently open so its OK handler can dismiss it; each timeDlg call
     * replaces it with a new dialog.
     */
    AlertDialog alertDialog;
    SelectPicPopupWindow03 stockEarlyWarnType;
    /**
     * Circle radius in metres passed to CircleOptions. It stays 0 until a range code is applied;
     * for example, code 3 sets it to 1000.
     */
    int r;

    private CheckBox cb_one;
    private CheckBox cb_two;
    private CheckBox cb_three;
    private CheckBox cb_four;
    private CheckBox cb_five;
    private CheckBox cb_six;
    private CheckBox cb_seven;
    /**
     * Enable flag, 1 or 0, taken from a day box just before each setOpentingTime call. It only has
     * meaning for that call.
     */
    private int qiyong;




    /**
     * Registered on every LocationClient that location() creates, so each new client reports to
     * the same listener.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MapView mMapView = null;
    private LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    private boolean isFirstLoc = true; // 是否首次定位
    boolean isLocationClientStop = false;
    /**
     * Fence centre, shared with longitude below. A 0,0 pair is read by the first fix as "no stored
     * centre" and replaced by the device position.
     */
    private double longitude;
    private double latitude;
    /**
     * Single shared object: each switch listener overwrites value and then key, and updateSetting
     * reads both immediately. It therefore only ever holds the most recent change.
     */
    KeyModel mKeyModel = new KeyModel("","");
    /**
     * Circle centre. It is null until the first location fix or a map tap, and drawCircle does
     * nothing while it is null.
     */
    private LatLng ll;
    /**
     * Range code 1 to 7 sent to the server. The default 2 is the code for the 500 m choice, and
     * every place that sets it also sets r to the matching radius.
     */
    int distance = 2;
    /**
     * Ensures that only the first successful GetGpsLimit response starts location; the failure
     * path calls location() regardless of this flag.
     */
    boolean isFirst=true;

    /**
     * Views must be bound before the three loads start, because their callbacks write into those
     * views. The load dialog opened here is closed only by the GetGpsLimit callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_dianziweilan);
        initUI();
        showLoadDialog();
        getSetting();
        getOpenTimeList();
        getGpsLimit();
    }

    /**
     * Binds every view, wires the listeners and sets the default state of each switch before the
     * server values arrive.
     */
    private void initUI() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        ll_gone = ((LinearLayout) findViewById(R.id.ll_gone));

        rl_back.setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("电子围栏");
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.GONE);

        switch_kaiqi = ((SwitchButton) findViewById(R.id.switch_kaiqi));
        scrollView1 = ((ScrollView) findViewById(R.id.scrollView1));
        // The default state is set before the listener is attached, so this initial setChecked
        // sends no update; the same order is used for each switch below.
        switch_kaiqi.setChecked(true);
        switch_kaiqi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Value is written before key, and updateSetting reads the pair together, so the
                // request always describes this switch.
                if (isChecked) {
                    mKeyModel.value="1";
                    ll_gone.setVisibility(View.VISIBLE);
                } else {
                    mKeyModel.value="0";
                    ll_gone.setVisibility(View.GONE);
                }
                mKeyModel.key="elefence_enable";
                updateSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        switch_WIFI = ((SwitchButton) findViewById(R.id.switch_WIFI));
        switch_WIFI.setChecked(true);
        switch_WIFI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mKeyModel.value="1";
                } else {
                    mKeyModel.value="0";
                }
                // Same pattern as the master switch under its own key, except that no view is
                // shown or hidden.
                mKeyModel.key="elefence_wifi_limit";
                updateSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        switch_GPS = ((SwitchButton) findViewById(R.id.switch_GPS));
        switch_GPS.setChecked(true);
        switch_GPS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mKeyModel.value="1";
                } else {
                    mKeyModel.value="0";
                }
                mKeyModel.key="elefence_gps_limit";
                updateSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        switch_shiduan = ((SwitchButton) findViewById(R.id.switch_shiduan));
        switch_shiduan.setChecked(true);
        switch_shiduan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mKeyModel.value="1";
                } else {
                    mKeyModel.value="0";
                }
                mKeyModel.key="elefence_time_limit";
                updateSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // Unlike the four SwitchButtons, this is a plain CheckBox. Its setChecked fires this
        // listener whenever the state actually changes, so a change made in code also reaches
        // updateSetting.
        cb_paichu_riqi = ((CheckBox) findViewById(R.id.cb_paichu_riqi));
        cb_paichu_riqi.setChecked(true);
        cb_paichu_riqi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mKeyModel.value="1";
                } else {
                    mKeyModel.value="0";
                }
                mKeyModel.key="elefence_date_limit";
                updateSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // These three rows only open other screens from onClick; they send nothing.
        findViewById(R.id.ll_wifi).setOnClickListener(this);
        findViewById(R.id.ll_baimingdan).setOnClickListener(this);
        findViewById(R.id.ll_paichu_riqi).setOnClickListener(this);

        tv_denglu_fanwei = ((TextView) findViewById(R.id.tv_denglu_fanwei));
        tv_one_fromtime = ((TextView) findViewById(R.id.tv_one_fromtime));
        tv_one_fromtime.setOnClickListener(this);
        tv_one_totime = ((TextView) findViewById(R.id.tv_one_totime));
        tv_one_totime.setOnClickListener(this);
        tv_two_fromtime = ((TextView) findViewById(R.id.tv_two_fromtime));
        tv_two_fromtime.setOnClickListener(this);
        tv_two_totime = ((TextView) findViewById(R.id.tv_two_totime));
        tv_two_totime.setOnClickListener(this);
        tv_three_fromtime = ((TextView) findViewById(R.id.tv_three_fromtime));
        tv_three_fromtime.setOnClickListener(this);
        tv_three_totime = ((TextView) findViewById(R.id.tv_three_totime));
        tv_three_totime.setOnClickListener(this);
        tv_four_fromtime = ((TextView) findViewById(R.id.tv_four_fromtime));
        tv_four_fromtime.setOnClickListener(this);
        tv_four_totime = ((TextView) findViewById(R.id.tv_four_totime));
        tv_four_totime.setOnClickListener(this);
        tv_five_fromtime = ((TextView) findViewById(R.id.tv_five_fromtime));
        tv_five_fromtime.setOnClickListener(this);
        tv_five_totime = ((TextView) findViewById(R.id.tv_five_totime));
        tv_five_totime.setOnClickListener(this);
        tv_six_fromtime = ((TextView) findViewById(R.id.tv_six_fromtime));
        tv_six_fromtime.setOnClickListener(this);
        tv_six_totime = ((TextView) findViewById(R.id.tv_six_totime));
        tv_six_totime.setOnClickListener(this);
        tv_seven_fromtime = ((TextView) findViewById(R.id.tv_seven_fromtime));
        tv_seven_fromtime.setOnClickListener(this);
        tv_seven_totime = ((TextView) findViewById(R.id.tv_seven_totime));
        tv_seven_totime.setOnClickListener(this);
        // Day boxes use click listeners rather than change listeners. As a result, setChecked from
        // setWeekData sends nothing, and only a user tap triggers setOpentingTime.
        cb_one = (CheckBox) findViewById(R.id.cb_one);
        cb_one.setOnClickListener(this);
        cb_two = (CheckBox) findViewById(R.id.cb_two);
        cb_two.setOnClickListener(this);
        cb_three = (CheckBox) findViewById(R.id.cb_three);
        cb_three.setOnClickListener(this);
        cb_four= (CheckBox) findViewById(R.id.cb_four);
        cb_four.setOnClickListener(this);
        cb_five = (CheckBox) findViewById(R.id.cb_five);
        cb_five.setOnClickListener(this);
        cb_six = (CheckBox) findViewById(R.id.cb_six);
        cb_six.setOnClickListener(this);
        cb_seven = (CheckBox) findViewById(R.id.cb_seven);
        cb_seven.setOnClickListener(this);

        tv_denglu_fanwei.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.bmapView);
        // let the map take touch gestures instead of the surrounding scroll view
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {


            // Every action except ACTION_UP keeps the scroll view from intercepting, and ACTION_UP
            // gives control back. Returning false leaves the event to the map's own handling.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView1
                            .requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView1.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Requests the seven time rows. GetOpenTimeListListener writes the reply into the labels and
     * day boxes.
     */
    private void getOpenTimeList() {
        Paramats p = new Paramats("ElectricFenceAction.GetOpenTimeList",mUser.rentid) ;
        new ApiCaller2(new GetOpenTimeListListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Turns the reply's data array into WeekModel entries and copies them into the seven rows.
     */
    private class GetOpenTimeListListener  extends DefaultHttpCallback{

        public GetOpenTimeListListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
            // The list comes from the reply's data field; it goes straight to setWeekData, which
            // handles null.
            setWeekData(re.getPersons("data",WeekModel.class));
        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
        }

        /**
         * Fills rows in list order, entry 0 into row one through entry 6 into row seven. A
         * three-entry list updates rows one to three and leaves the rest as laid out, null or
         * empty changes nothing, and entries past the seventh are ignored.
         */
        private void setWeekData(List<WeekModel> datas){
            if(datas!=null){
                if(datas.size()>0){
                    WeekModel one=datas.get(0);
                    tv_one_fromtime.setText(one.begin_time);
                    tv_one_totime.setText(one.end_time);
                    // A row counts as enabled only when the cleaned enable string equals "1"; any
                    // other value unchecks its box.
                    if(StringUtil.subZeroAndDot(one.enable).equals("1")){
                        cb_one.setChecked(true);
                    }else {
                        cb_one.setChecked(false);
                    }
                }
                if(datas.size()>1){
                    WeekModel two= datas.get(1);
                    tv_two_fromtime.setText(two.begin_time);
                    tv_two_totime.setText(two.end_time);
                    if(StringUtil.subZeroAndDot(two.enable).equals("1")){
                        cb_two.setChecked(true);
                    }else {
                        cb_two.setChecked(false);
                    }
                }
                if(datas.size()>2){
                    WeekModel three= datas.get(2);
                    tv_three_fromtime.setText(three.begin_time);
                    tv_three_totime.setText(three.end_time);
                    if(StringUtil.subZeroAndDot(three.enable).equals("1")){
                        cb_three.setChecked(true);
                    }else {
                        cb_three.setChecked(false);
                    }
                }
                if(datas.size()>3){
                    WeekModel four= datas.get(3);
                    tv_four_fromtime.setText(four.begin_time);
                    tv_four_totime.setText(four.end_time);
                    if(StringUtil.subZeroAndDot(four.enable).equals("1")){
                        cb_four.setChecked(true);
                    }else {
                        cb_four.setChecked(false);
                    }
                }
                if(datas.size()>4){
                    WeekModel five=datas.get(4);
                    tv_five_fromtime.setText(five.begin_time);
                    tv_five_totime.setText(five.end_time);
                    if(StringUtil.subZeroAndDot(five.enable).equals("1")){
                        cb_five.setChecked(true);
                    }else {
                        cb_five.setChecked(false);
                    }
                }
                if(datas.size()>5){
                    WeekModel six=datas.get(5);
                    tv_six_fromtime.setText(six.begin_time);
                    tv_six_totime.setText(six.end_time);
                    if(StringUtil.subZeroAndDot(six.enable).equals("1")){
                        cb_six.setChecked(true);
                    }else {
                        cb_six.setChecked(false);
                    }
                }
                if(datas.size()>6){
                    WeekModel seven=datas.get(6);
                    tv_seven_fromtime.setText(seven.begin_time);
                    tv_seven_totime.setText(seven.end_time);
                    if(StringUtil.subZeroAndDot(seven.enable).equals("1")){
                        cb_seven.setChecked(true);
                    }else {
                        cb_seven.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Sends one complete row: day 1 to 7 matching row one to seven, both times as currently shown
     * in the labels, and enable as 1 or 0. Callers pass both times even when only one of them
     * changed.
     */
    private void setOpentingTime(int day,String begin_time,String end_time,int enable) {
        Paramats p = new Paramats("ElectricFenceAction.SetOpentingTime",mUser.rentid) ;
        p.setParameter("day",day);
        p.setParameter("begin_time",begin_time);
        p.setParameter("end_time",end_time);
        p.setParameter("enable",enable);
        new ApiCaller2(new SetOpentingTimeListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Logs the reply; the row on screen stays as the user set it.
     */
    private class SetOpentingTimeListener  extends DefaultHttpCallback{

        public SetOpentingTimeListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
        }
    }

    /**
     * Sends the current centre fields and the range code, not the metre radius. Callers update
     * latitude, longitude or distance before calling.
     */
    private void setGpsLimit() {
        Paramats p = new Paramats("ElectricFenceAction.SetGpsLimit",mUser.rentid) ;
        p.setParameter("longitude",longitude);
        p.setParameter("latitude",latitude);
        p.setParameter("distance",distance);

        new ApiCaller2(new SetGpsLimitListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Logs the reply; the circle already drawn is left as it is.
     */
    private class SetGpsLimitListener  extends DefaultHttpCallback{

        public SetGpsLimitListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
        }
    }

    /**
     * Called from onCreate and once more from the first location fix. Only the second call can
     * draw, because ll is still null during the first.
     */
    private void getGpsLimit() {
        Paramats p = new Paramats("ElectricFenceAction.GetGpsLimit",mUser.rentid);

        new ApiCaller2(new GetGpsLimitListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Applies the stored centre and range, draws if possible, starts location the first time, and
     * closes the load dialog.
     */
    private class GetGpsLimitListener  extends DefaultHttpCallback{

        public GetGpsLimitListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);



            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
            List<GPSModel> gpsModels = re.getPersons("data",GPSModel.class);
            // Only the first list entry is used. An empty or null list leaves the centre and range
            // unchanged.
            if(gpsModels!=null && gpsModels.size()>0){
                GPSModel model = gpsModels.get(0);
                // The stored centre overwrites the fields before any fix arrives, so a nonzero
                // stored centre takes priority over the device position at the first fix.
                longitude=model.longitude;
                latitude = model.latitude;
                if (model != null) {
                    // Maps the code to a label and radius: 1 gives 200, 2 gives 500, 3 gives 1000,
                    // 4 gives 2000, 5 gives 5000, 6 gives 10000 and 7 gives 50000 metres. A code
                    // outside 1 to 7 matches no case, so the label, distance and r stay as they
                    // were and nothing is drawn.
                    switch (model.distance) {
                        case 1:
                            tv_denglu_fanwei.setText("200米");
                            distance = 1;
                            r = 200;
                            // For the response to the onCreate request ll is still null, so this
                            // call draws nothing. The same call draws for the response that
                            // follows the first fix.
                            drawCircle();
                            break;
                        case 2:
                            tv_denglu_fanwei.setText("500米");
                            distance = 2;
                            r = 500;
                            drawCircle();
                            break;
                        case 3:
                            tv_denglu_fanwei.setText("1公里");
                            distance = 3;
                            r = 1000;
                            drawCircle();
                            break;
                        case 4:
                            tv_denglu_fanwei.setText("2公里");
                            distance = 4;
                            r = 2000;
                            drawCircle();
                            break;
                        case 5:
                            tv_denglu_fanwei.setText("5公里");
                            distance = 5;
                            r = 5000;
                            drawCircle();
                            break;
                        case 6:
                            tv_denglu_fanwei.setText("10公里");
                            distance = 6;
                            r = 10000;
                            drawCircle();
                            break;
                        case 7:
                            tv_denglu_fanwei.setText("50公里");
                            distance = 7;
                            r = 50000;
                            drawCircle();
                            break;
                    }
                }


            }

            // Only the first successful response starts location, so later successful responses do
            // not restart the client.
            if(isFirst){
                location();
                isFirst=false;
            }

            // Closes the dialog opened in onCreate; it runs on every successful response,
            // including the second one.
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);

            // A failed load still starts location, so the map can work from the device position.
            // This runs on every failure, and location() stops any earlier client before creating
            // a new one.
            location();

            dismissLoadDialog();
        }
    }


    /**
     * Requests the five on/off flags. GetSettingListener writes them into the switches and the
     * date checkbox.
     */
    private void getSetting() {
        Paramats p = new Paramats("ElectricFenceAction.GetSetting",mUser.rentid) ;

        new ApiCaller2(new GetSettingListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Reads each flag by key and sets the matching control and the detail container.
     */
    private class GetSettingListener  extends DefaultHttpCallback{

        public GetSettingListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);

            // These five keys are the same ones the switch listeners send through updateSetting.
            String enable =  re.getDataFieldValue("elefence_enable");
            String wifiLimit =  re.getDataFieldValue("elefence_wifi_limit");
            String gp0sLimit =  re.getDataFieldValue("elefence_gps_limit");
            String timeLimit =  re.getDataFieldValue("elefence_time_limit");
            String datetLimit =  re.getDataFieldValue("elefence_date_limit");

            // Each flag is on only when its cleaned value equals "1". The master flag also shows
            // or hides the detail container.
            if(StringUtil.subZeroAndDot(enable).equals("1")){
                switch_kaiqi.setChecked(true);
                ll_gone.setVisibility(View.VISIBLE);
            }else {
                switch_kaiqi.setChecked(false);
                ll_gone.setVisibility(View.GONE);
            }
            if(StringUtil.subZeroAndDot(wifiLimit).equals("1")){
                switch_WIFI.setChecked(true);
            }else {
                switch_WIFI.setChecked(false);
            }
            if(StringUtil.subZeroAndDot(gp0sLimit).equals("1")){
                switch_GPS.setChecked(true);
            }else {
                switch_GPS.setChecked(false);
            }
            if(StringUtil.subZeroAndDot(timeLimit).equals("1")){
                switch_shiduan.setChecked(true);
            }else {
                switch_shiduan.setChecked(false);
            }
            // For this CheckBox, a state change here fires its change listener, so the loaded
            // value is also sent back through updateSetting.
            if(StringUtil.subZeroAndDot(datetLimit).equals("1")){
                cb_paichu_riqi.setChecked(true);
            }else {
                cb_paichu_riqi.setChecked(false);
            }
        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);
        }
    }

    /**
     * Sends whatever key and value the last switch listener wrote into mKeyModel. Because it is
     * called right after they are set, they always refer to that switch.
     */
    private void updateSetting() {
        Paramats p = new Paramats("ElectricFenceAction.UpdateSetting",mUser.rentid) ;
        p.setParameter("key",mKeyModel.key.toString());
        p.setParameter("value",mKeyModel.value.toString());
        new ApiCaller2(new UpdateSettingListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",p,this,false);
    }

    /**
     * Logs the reply; the switch keeps the state the user chose.
     */
    private class UpdateSettingListener  extends DefaultHttpCallback{

        public UpdateSettingListener(Context context)
        {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result)
        {
            LogFactory.createLog().i(result);
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);


        }

        @Override
        public void onResponseFailed(String result)
        {
            ReturnValue re = GsonUtil.getPerson(result,ReturnValue.class);

        }
    }

    /**
     * Dispatches by view id. Time labels open the picker, the three rows open other screens, the
     * range label opens a popup, and day boxes send their row.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case com.mj_library.R.id.rl_back:
                this.finish();
                break;


            // All fourteen time labels share timeDlg. The label itself is passed in so the picked
            // time lands in it and decides which row is sent.
            case R.id.tv_five_fromtime:
            case R.id.tv_five_totime:
                timeDlg(v);
                break;
            case R.id.tv_four_fromtime:
            case R.id.tv_four_totime:
                timeDlg(v);
                break;
            case R.id.tv_one_fromtime:
            case R.id.tv_one_totime:
                timeDlg(v);
                break;
            case R.id.tv_seven_fromtime:
            case R.id.tv_seven_totime:
                timeDlg(v);
                break;
            case R.id.tv_six_fromtime:
            case R.id.tv_six_totime:
                timeDlg(v);
                break;
            case R.id.tv_three_fromtime:
            case R.id.tv_three_totime:
                timeDlg(v);
                break;
            case R.id.tv_two_fromtime:
            case R.id.tv_two_totime:
                timeDlg(v);
                break;
            // Navigation only; the other screen manages its own data.
            case R.id.ll_baimingdan:
                Intent intent=new Intent(this,BaiMingdanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_paichu_riqi:
                Intent intent1=new Intent(this,PaichuRiqiActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_wifi:
                Intent inten=new Intent(this,WiFiAdressActivity.class);
                startActivity(inten);
                break;
            // Opens a choice popup whose result sets the label, distance and r, redraws, and saves
            // the range.
            case R.id.tv_denglu_fanwei:
                stockEarlyWarnType = new SelectPicPopupWindow03(this, 50, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object object) {
                        // The chosen text is matched exactly; for example, "2公里" sets distance 4
                        // and r 2000 and then redraws. Text that matches none of the seven still
                        // goes into the label and is sent with the previous distance.
                        String data= object.toString();
                        tv_denglu_fanwei.setText(data);
                        if (data.equals("200米")) {
                            distance = 1;
                            r = 200;
                            drawCircle();
                        } else if (data.equals("500米")) {
                            distance = 2;
                            r = 500;
                            drawCircle();
                        } else if (data.equals("1公里")) {
                            distance = 3;
                            r = 1000;
                            drawCircle();
                        } else if (data.equals("2公里")) {
                            distance = 4;
                            r = 2000;
                            drawCircle();
                        } else if (data.equals("5公里")) {
                            distance = 5;
                            r = 5000;
                            drawCircle();
                        } else if (data.equals("10公里")) {
                            distance = 6;
                            r = 10000;
                            drawCircle();
                        } else if (data.equals("50公里")) {
                            distance = 7;
                            r = 50000;
                            drawCircle();
                        }
                        // The range is always sent, together with whatever the centre fields hold
                        // at that moment.
                        setGpsLimit();
                    }
                });
                // The popup is anchored at the bottom centre of the window that holds the range
                // label.
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_denglu_fanwei), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // A CheckBox has already toggled when its click listener runs, so isChecked gives the
            // state the user just chose.
            case R.id.cb_one:
                if(cb_one.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                // Day 1 pairs with row one, and the six cases below follow the same pattern up to
                // day 7.
                setOpentingTime(1,tv_one_fromtime.getText().toString(),tv_one_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_two:
                if(cb_two.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(2,tv_two_fromtime.getText().toString(),tv_two_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_three:
                if(cb_three.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(3,tv_three_fromtime.getText().toString(),tv_three_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_four:
                if(cb_four.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(4,tv_four_fromtime.getText().toString(),tv_four_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_five:
                if(cb_five.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(5,tv_five_fromtime.getText().toString(),tv_five_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_six:
                if(cb_six.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(6,tv_six_fromtime.getText().toString(),tv_six_totime.getText().toString(),qiyong);
                break;
            case R.id.cb_seven:
                if(cb_seven.isChecked()){
                    qiyong=1;
                }else {
                    qiyong=0;
                }
                setOpentingTime(7,tv_seven_fromtime.getText().toString(),tv_seven_totime.getText().toString(),qiyong);
                break;
        }
        // Every click is tracked, including the back button and ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a dialog with a TimePicker. Its OK button writes HH:mm into the tapped label and then
     * sends that label's whole row.
     */
    private void timeDlg(final View v) {
        alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.dialog_time, null);
        TextView textView = (TextView) view1.findViewById(com.mj_library.R.id.tv_ok);
        final TimePicker timepicker = (TimePicker) view1.findViewById(com.mj_library.R.id.timepicker);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // getCurrentHour returns 0 to 23 even though the picker shows 12-hour mode, so
                // 2:05 PM becomes "14:05".
                int hour = timepicker.getCurrentHour();
                int min = timepicker.getCurrentMinute();
                String hour1;
                String min1;
                // Values below 10 have a quotient of 0 and get a leading zero: hour 7 and minute 5
                // give "07:05", while hour 12 stays "12".
                if (hour / 10 == 0) {
                    hour1 = "0" + hour;
                } else {
                    hour1 = "" + hour;
                }

                if (min / 10 == 0) {
                    min1 = "0" + min;
                } else {
                    min1 = "" + min;
                }

                ((TextView) v).setText(hour1+":"+min1);
                // The row below is read from the labels after the new text is set, so the send
                // includes the time just picked.
                alertDialog.dismiss();
                // The tapped label's id selects the row. A row's from and to labels share a case,
                // and that row's box sets enable.
                switch (v.getId()){
                    case R.id.tv_one_fromtime:
                    case R.id.tv_one_totime:
                        if(cb_one.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(1,tv_one_fromtime.getText().toString(),tv_one_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_two_fromtime:
                    case R.id.tv_two_totime:
                        if(cb_two.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(2,tv_two_fromtime.getText().toString(),tv_two_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_three_fromtime:
                    case R.id.tv_three_totime:
                        if(cb_three.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(3,tv_three_fromtime.getText().toString(),tv_three_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_four_fromtime:
                    case R.id.tv_four_totime:
                        if(cb_four.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(4,tv_four_fromtime.getText().toString(),tv_four_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_five_fromtime:
                    case R.id.tv_five_totime:
                        if(cb_five.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(5,tv_five_fromtime.getText().toString(),tv_five_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_six_fromtime:
                    case R.id.tv_six_totime:
                        if(cb_six.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(6,tv_six_fromtime.getText().toString(),tv_six_totime.getText().toString(),qiyong);
                        break;
                    case R.id.tv_seven_fromtime:
                    case R.id.tv_seven_totime:
                        if(cb_seven.isChecked()){
                            qiyong=1;
                        }else {
                            qiyong=0;
                        }
                        setOpentingTime(7,tv_seven_fromtime.getText().toString(),tv_seven_totime.getText().toString(),qiyong);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        // This affects only how the picker displays time; the text written to the label is always
        // in 24-hour form.
        timepicker.setIs24HourView(false);
        alertDialog.setView(view1);
        alertDialog.show();
    }


    /**
     * Binds the map, turns on the my-location layer and starts a client that reports to
     * myListener. mBaiduMap is assigned only here, so drawCircle and the listener depend on this
     * having run.
     */
    private void location() {
         //地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        if (mLocClient != null)
            mLocClient.stop();
        // A new client is created on each call; the previous one was stopped just above, so only
        // one client reports at a time.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 1000 asks for a fix about every second, so onReceiveLocation runs
        // repeatedly rather than once.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);


        // Fixes arrive asynchronously after start; the first one sets ll and triggers the second
        // GPS limit load.
        mLocClient.start();

    }



    /**
     * Replaces every overlay with one marker and one circle of radius r, and does nothing until ll
     * is set.
     */
    private void drawCircle() {

        if (ll != null) {

            // Clearing first removes the previous marker and circle, so redraws do not pile up.
            mBaiduMap.clear();
            //构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.iv_u_baidubitmap);
            //构建MarkerOption，用于在地图上添加Marker
            LatLng llA = new LatLng(latitude, longitude);
            // The marker uses the latitude and longitude fields, while the circle below is centred
            // on ll; a map tap sets both from the same point.
            OverlayOptions option = new MarkerOptions()
                    .position(llA)
                    .icon(bitmap);

            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);


            //圆心
            LatLng point = new LatLng(ll.latitude,
                    ll.longitude);
            // Fill and stroke share the same RGB part. The fill's alpha byte 0x38 is lower than
            // the stroke's 0x78, so the fill is more transparent than the width-3 outline.
            int color = 0x384D73B3;

            // The radius comes from r, so a range change only appears when drawCircle runs again.
            OverlayOptions circleOption = new CircleOptions()
                    .fillColor(color).center(point).stroke(new Stroke(3, 0x784D73B3))
                    .radius(r);
            mBaiduMap.addOverlay(circleOption);
        }
    }
    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs on every fix. It updates the my-location indicator, centres the map on the first
         * fix only, and sets the map tap handler again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Accuracy comes from the fix radius; direction is always 100.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix centres the map and reloads the GPS limit; later fixes just move
            // the location indicator.
            if (isFirstLoc) {
                isFirstLoc = false;
                // A 0,0 centre means no stored centre has been applied, so the device position
                // becomes the fence centre; a stored centre is kept.
                if (latitude == 0 && longitude == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                // ll becomes non-null here, which lets drawCircle draw from now on.
                ll = new LatLng(latitude, longitude);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
                // Reloads the stored limit now that ll exists, so the response draws the circle
                // with the stored range.
                getGpsLimit();
            }

            // 地图点击事件：以点击位置为圆心重新设置围栏
            mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

                // Draws with the current r and sends the current distance code. A tap before any
                // range has loaded or been chosen uses the default code 2, while r is still 0.
                @Override
                public void onMapClick(LatLng arg0) {


                    latitude = arg0.latitude;
                    longitude = arg0.longitude;
                    ll = new LatLng(latitude, longitude);


                    System.out.println("latitude=" + latitude + ",longitude="
                            + longitude);
                    drawCircle();
                    setGpsLimit();
                }

                // Does nothing with the tapped point of interest and returns false.
                @Override
                public boolean onMapPoiClick(MapPoi arg0) {

                    return false;
                }
            });
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }


    /**
     * The MapView has to receive the activity's resume and pause calls to manage its rendering.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Stops the location client before the map view is destroyed so no fix is handled afterwards;
     * the client exists only if location() has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null)
            mLocClient.stop();
        mMapView.onDestroy();
    }
}
