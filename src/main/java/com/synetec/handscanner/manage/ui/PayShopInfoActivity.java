/*
 * Shows a chain shop's profile and lets the user edit parts of it. It reads a ChainInfo object
 * cached in AppContext under "chainInfo", fills the text rows from it, and marks the stored
 * coordinate on a Baidu map through reverse geocoding. It also sends two ERP requests:
 * ChainInfoListener fills the registered name, phone and fax, and ChainBusinessListener fills the
 * business scope. Tapping a row opens an editor screen with a request code, and onActivityResult
 * matches that code to write the returned value into both the view and chainInfo. The map view's
 * pause, resume and destroy calls are forwarded from the activity's own lifecycle.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.MainBusiness;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.MyScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * 开店信息
 */
public class PayShopInfoActivity extends BaseActivity implements View.OnClickListener,OnGetGeoCoderResultListener {

    /**
     * Set only by initData; when it stays null, initView returns before binding any view or
     * starting any request.
     */
    ChainInfo chainInfo;
    TextureMapView mMapView;
    BaiduMap mBaiduMap;
    GeoCoder mSearch = null;
    /**
     * Longitude and latitude kept as strings, defaulting to "0"; they follow the "lon,lat" order
     * that initView parses and that the address result writes back, and are handed to the address
     * editor.
     */
    String lonStr="0";
    String latStr="0";
    TextView tvTitle;
    TextView tvShopName;
    TextView tvCompareName;//工商执照登记名称
    TextView tvBankNo;//结算银行卡
    TextView tvHuming;//户名
    TextView tvContactPeople;//联系人
    TextView tvPhone; //联系电话
    TextView tvCuanzhen;// 传真
    TextView tvAddress;//门店地址
    TextView tvMainBusiness;//经营范围



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the SDK is ready when the layout's map view is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_pay_shop_info);
        initData();
        initView();
        // Only prompts for fine location at start; the granted callback is empty, so nothing here
        // depends on the answer.
        PermissionManger.checkPermission(mActivity,"",new String[]{Manifest.permission.ACCESS_FINE_LOCATION},s->{

        });
    }

    private void initData(){
        Object object = AppContext.getInstance().get("chainInfo");
        // The cached object counts as present only when its string form is non-empty, and is then
        // cast to ChainInfo.
        if(!StringUtil.isEmpty(object.toString())){
            chainInfo = (ChainInfo)object;
        }
    }

    private void initView(){
        if(chainInfo== null){
            return;
        }
        findViewById(R.id.rl_back).setOnClickListener(this);
        tvShopName = findViewById(R.id.tv_shop_name);
        ImageView ivShop= findViewById(R.id.iv_shop);
        tvCompareName = findViewById(R.id.tv_compare_name);
        tvBankNo= findViewById(R.id.tv_bank_no);
        tvTitle = findViewById(R.id.tv_title);
        tvHuming = findViewById(R.id.tv_huming);
        tvContactPeople = findViewById(R.id.tv_contact_people);
        tvPhone = findViewById(R.id.tv_phone);
        tvCuanzhen = findViewById(R.id.tv_cuanzhen);
        tvAddress = findViewById(R.id.tv_address);
        tvMainBusiness = findViewById(R.id.tv_main_business);
        MyScrollView scrollView=findViewById(R.id.scrollView);
        mMapView = findViewById(R.id.bmapView);
        tvShopName.setText(chainInfo.companyname);
        if(!StringUtil.isEmpty(chainInfo.companyimageurl)){
            new ImageLoader(PayShopInfoActivity.this).DisplayImage(chainInfo.companyimageurl,ivShop,false);
        }
        tvBankNo.setText(StringUtil.replaceData(chainInfo.bank_card_no));
        tvHuming.setText(chainInfo.account_title);
        tvContactPeople.setText(chainInfo.companyman);
        tvAddress.setText(chainInfo.address);



        mBaiduMap =  mMapView.getMap();
        // Zoom is fixed at 17 here; the later recentering calls move the map without changing this
        // level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        mSearch= GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);


        //经纬度定位
            String coordinate=chainInfo.coordinate;
            // The coordinate is "lon,lat", e.g. "120.15,30.28" gives lonStr "120.15", latStr
            // "30.28" and LatLng(30.28, 120.15), latitude first; a string that does not split into
            // exactly two parts falls back to the current values, which start at "0".
            if(!StringUtil.isEmpty(coordinate)){
                String[] arrayStr=  coordinate.split(",");
                if(arrayStr.length==2){
                    lonStr=arrayStr[0];
                    latStr=arrayStr[1];
                }
                LatLng latLng = new LatLng(Float.parseFloat(latStr),Float.parseFloat(lonStr));
                // The query is asynchronous; its answer arrives in onGetReverseGeoCodeResult,
                // which places the marker.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            }

        // Taken before the loop below so the touch listener goes on the map's first child even if
        // that child gets hidden.
        View childView  = mMapView.getChildAt(0);
        UiSettings uiSettings=mBaiduMap.getUiSettings();
        // 禁用地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        //这里是去掉地图放大缩小按钮
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View child = mMapView.getChildAt(i);
            // Every direct child that is a ZoomControls or an ImageView is hidden; INVISIBLE keeps
            // the space it took in the layout.
            if (child instanceof ZoomControls||child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }

        // While a finger is on the map, the enclosing scroll view is told not to intercept, so
        // drags pan the map instead of scrolling the page; lifting the finger gives interception
        // back.
        childView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP: //当手指离开屏幕时执行
                                 scrollView.requestDisallowInterceptTouchEvent(false);
                         break ;
                         default :
                                scrollView.requestDisallowInterceptTouchEvent(true);
                         }
                        // Returning false leaves the event unconsumed so the map still handles the
                        // gesture.
                        return false ;
            }
        });
        tvTitle.setText(chainInfo.companyname);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.ly_bank).setOnClickListener(this);
        findViewById(R.id.ly_shop_name).setOnClickListener(this);
        findViewById(R.id.ly_contact_people).setOnClickListener(this);
        findViewById(R.id.ly_phone).setOnClickListener(this);
        findViewById(R.id.ly_cuanzhen).setOnClickListener(this);
        findViewById(R.id.ly_adress).setOnClickListener(this);
        findViewById(R.id.ly_main_business).setOnClickListener(this);
        // The two requests run independently, so their responses may fill the screen in either
        // order.
        getChainBusiness();
        getChainInfo();
    }

    /**
     * 获取连锁信息
     */
    private void getChainInfo() {
        // mUser comes from BaseActivity; without it a no-login toast is shown and no request is
        // sent.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        // Both requests send the same four identity parameters under different action names; the
        // business request adds type 1.
        Paramats paramats = new Paramats("ChainAction.ChainInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new ChainInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // A null result or any error code shows a long toast and leaves the map as it was.
        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mActivity, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // Clearing first keeps a single marker on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(reverseGeoCodeResult.getLocation())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(reverseGeoCodeResult.getLocation()));
    }

    /**
     * 获取主营类型
     */
    String businesConStr="";
    /**
     * Fetches the business scope; the reply is joined into businesConStr by ChainBusinessListener,
     * and the request is sent again after the scope editor returns code 105.
     */
    private void getChainBusiness(){
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("ChainAction.ChainBusiness", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type",1);
        new ApiCaller2(new ChainBusinessListener(this)).entrace(Constant.getErpUrl(this), paramats, this,false);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from bank binding; this branch alone writes the edited chainInfo back
        // into the AppContext cache.
        if(requestCode==100&&resultCode==RESULT_OK&&data!=null){
            String carno= data.getStringExtra("carno");
            String namestr= data.getStringExtra("namestr");
            tvBankNo.setText(carno);
            tvHuming.setText(namestr);
            chainInfo.account_title=namestr;
            chainInfo.bank_card_no=carno;
            AppContext.getInstance().put("chainInfo",chainInfo);
        }else if(requestCode==99&&resultCode==RESULT_OK&&data!=null){
            String value= data.getStringExtra("value");
            tvShopName.setText(value);
            chainInfo.companyname=value;
            tvTitle.setText(value);
            // Returns the new shop name as "shopname" with RESULT_OK, so the screen that opened
            // this one gets it once this finishes.
            Intent intent=new Intent();
            intent.putExtra("shopname",value);
            setResult(RESULT_OK,intent);

        }else if(requestCode==101&&resultCode==RESULT_OK&&data!=null){
            String value= data.getStringExtra("value");
            tvContactPeople.setText(value);
            chainInfo.companyman=value;
        }else if(requestCode==102&&resultCode==RESULT_OK&&data!=null){
            String value= data.getStringExtra("value");
            tvPhone.setText(value);
            chainInfo.servicestel=value;
        }else if(requestCode==103&&resultCode==RESULT_OK&&data!=null){
            String value= data.getStringExtra("value");
            tvCuanzhen.setText(value);
            chainInfo.fax=value;
        }else if(requestCode==104&&resultCode==RESULT_OK&&data!=null){
            String address= data.getStringExtra("address");
            LatLng currentLatLng= data.getParcelableExtra("currentlatlng");
            tvAddress.setText(address);
            // When no location comes back, only the address text changes and chainInfo keeps its
            // old address and coordinate.
            if(!StringUtil.isEmpty(currentLatLng)){
                lonStr=currentLatLng.longitude+"";
                latStr=currentLatLng.latitude+"";
                // Saved as "lon,lat", the same order initView splits, so a later parse reads it
                // back correctly.
                chainInfo.coordinate=lonStr+","+latStr;
                chainInfo.address=address;
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(currentLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(currentLatLng));
            }
        }else if(requestCode==105&&resultCode==RESULT_OK){
            // Code 105 ignores the returned intent, which may be null, and reloads the scope from
            // the server.
            getChainBusiness();
        }
    }

    /**
     * 获取连锁信息
     */
    private class ChainInfoListener extends DefaultHttpCallback {

        public ChainInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Only the first row of the "table" result is used.
                List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("table");
                if (listMap != null && listMap.size() > 0) {
                    Map<String, Object> map = listMap.get(0);
                    // Each field is set only when the server value is non-empty, so an empty value
                    // keeps whatever text is shown; the name goes to the registration row, not the
                    // shop-name row.
                    if (!StringUtil.isEmpty(map.get("companyname"))) {
                        tvCompareName.setText(map.get("companyname").toString());
                    }
                    if (!StringUtil.isEmpty(map.get("chaintel"))) {
                        tvPhone.setText(map.get("chaintel").toString());
                    }
                    if (!StringUtil.isEmpty(map.get("chainfax"))) {
                        tvCuanzhen.setText(map.get("chainfax").toString());
                    }
                  }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }

    private class ChainBusinessListener extends DefaultHttpCallback{

        public ChainBusinessListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if(returnValue!=null){
                List<MainBusiness> listBusiness =returnValue.getPersons("table",MainBusiness.class);
                if(listBusiness!=null&&listBusiness.size()>0){
                    // Reset so a reload does not append to the previous list; names are joined
                    // with a trailing comma that is cut below, e.g. "A" and "B" give "A,B," then
                    // "A,B". An empty list leaves the view unchanged.
                    businesConStr="";
                    for(MainBusiness business:listBusiness){
                        businesConStr=businesConStr+business.name+",";

                    }
                    businesConStr=businesConStr.substring(0,businesConStr.length()-1);
                    tvMainBusiness.setText(businesConStr);

                }
            }
        }

        @Override
        public void onResponseFailed(String result) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // mMapView is null when initView returned early or after onDestroy, so the map calls are
        // skipped.
        if(mMapView!=null){
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mMapView!=null){
            mMapView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // When super.onDestroy or the map's destroy throws, the exception is logged and
        // super.onDestroy is called again from the catch block.
        try {
            super.onDestroy();
            if(mMapView!=null){
                mMapView.onDestroy();
            }
            // Nulling the field makes the lifecycle guards skip the map after destruction.
            mMapView = null;
        }catch (Exception e){
            Log.e("抓到PayShopInfoActivity报的异常:",e.toString());
            super.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_bank:
                // Bank binding opens only while no card number is shown; once one is present the
                // tap does nothing beyond tracking.
                if(StringUtil.isEmpty(tvBankNo.getText().toString())){
                    startActivityForResult(new Intent(mActivity, BindBankActivity.class),100);
                }
                break;
            case R.id.ly_shop_name:
                Intent intent1=new Intent(mActivity,UpdateShopInfoActivity.class);
                // Each editable row passes its own type number, the current value and a distinct
                // request code that onActivityResult matches.
                intent1.putExtra("type",3);
                intent1.putExtra("value",chainInfo.companyname);
                startActivityForResult(intent1,99);
                break;
            case R.id.ly_contact_people:
                Intent intent2=new Intent(mActivity,UpdateShopInfoActivity.class);
                intent2.putExtra("type",2);
                intent2.putExtra("value",chainInfo.companyman);
                startActivityForResult(intent2,101);
                break;
            case R.id.ly_phone:
                Intent intent3=new Intent(mActivity,UpdateShopInfoActivity.class);
                intent3.putExtra("type",1);
                // Phone and fax pass the displayed text, which may have come from the server
                // reply, rather than a chainInfo field.
                intent3.putExtra("value",tvPhone.getText().toString());
                startActivityForResult(intent3,102);
                break;
            case R.id.ly_cuanzhen:
                Intent intent4=new Intent(mActivity,UpdateShopInfoActivity.class);
                intent4.putExtra("type",0);
                intent4.putExtra("value",tvCuanzhen.getText().toString());
                startActivityForResult(intent4,103);
                break;
            case R.id.ly_adress:
                // The address editor opens only from the permission callback, with the current
                // longitude and latitude strings, the shown address and the chain's city.
                PermissionManger.checkPermission(mActivity,"",new String[]{Manifest.permission.ACCESS_FINE_LOCATION},s->{
                    UpdateChainAddressActivity.openActivity(mActivity,0,lonStr,latStr,tvAddress.getText().toString(),chainInfo.city);
                });

                break;
            case R.id.ly_main_business:
                Intent intent5=new Intent(mActivity,CloudPurchaseMainBusinessActivity.class);
                startActivityForResult(intent5,105);
                break;
        }
        // Runs after the switch, so every click is tracked, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
