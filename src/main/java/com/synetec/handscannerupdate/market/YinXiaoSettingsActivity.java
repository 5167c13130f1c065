/*
 * Lets the signed-in user view and edit cloud-shop settings: a shop logo, a mobile logo, a
 * second-level domain, a service phone, a default price grade, a map coordinate and a template id.
 * On create it fetches the price grades, and once that request ends either way it fetches the
 * company record, whose fields fill the form through setData. Edits land in shared String fields:
 * map taps set the coordinate, a dialog sets the grade, uploads set the logo URLs and the
 * decoration screen returns the template id. The save button sends all of those fields in one
 * request. A logo change runs as a chain of activity results: camera or gallery, then the crop
 * screen, then compression and a multipart upload whose returned URL goes into the field that
 * isPhoneLogo selects.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.manage.ui.ShopDecorateActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ClipPictureActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.MyScrollView;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.mymodle.GetCompanyByXpartsId;
import com.synetec.handscannerupdate.mymodle.GetProductPrice;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View clicks, the map listener and the request callbacks all write into the same String fields,
 * and mobileopencompanyecommerce reads them as they stand when saving.
 */
public class YinXiaoSettingsActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivPhoneLogo, ivShopLogo;
    EditText etPhone;
    LineEditText etScondHttp;
    TextView tvSecuredTransaction, tv_default_price;
    /**
     * Path of the cropped image returned under request code 3; addUpload compresses and uploads
     * the file at this path.
     */
    String cliPath;
    /**
     * Set to 1 when the mobile logo is tapped and 0 for the shop logo, before the picker opens. It
     * is read again after compression to pick the preview view, and after upload to pick which URL
     * field receives the server reply.
     */
    int isPhoneLogo = 0;
    /**
     * Camera output path returned by ImageUtil.takePhoto; the result for request code 0 sends it
     * to cropping, and the file is deleted once a crop comes back.
     */
    String takePhotoPathStr;

    /**
     * Stays null until the price-grade request succeeds; setData matches against it and the
     * default-price dialog lists it.
     */
    List<GetProductPrice> getProductPrices;
    GetCompanyByXpartsId getCompanyByXpartsId;
    ImageLoader mImageLoader;
    TextureMapView mMapView;
    BaiduMap mBaiduMap;
    TextView textView8, tvTishi;

    /**
     * Values sent on save: first copied from the company record, then overwritten by user edits.
     * coordinateStr holds "longitude,latitude", longitude first.
     */
    String companyimageurlStr, micrologoStr, servicestelStr, coordinateStr, templetid,
            secondleveldomainStr, pricegrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_yin_xiao_settings);

        MyScrollView scrollview = (MyScrollView) findViewById(R.id.scrollView1);
        ivPhoneLogo = (ImageView) findViewById(R.id.iv_phone_logo);
        ivPhoneLogo.setOnClickListener(this);
        ivShopLogo = (ImageView) findViewById(R.id.iv_shop_logo);
        ivShopLogo.setOnClickListener(this);
        etScondHttp = (LineEditText) findViewById(R.id.et_second_http);
        tvSecuredTransaction = (TextView) findViewById(R.id.tv_secured_transaction);
        tvSecuredTransaction.setText("\u62c5\u4fdd\u6027\u4ea4\u6613");
        tv_default_price = (TextView) findViewById(R.id.tv_default_price);
        etPhone = (EditText) findViewById(R.id.et_phone);
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Map taps go to the listener field below, which records the coordinate and moves the
        // marker.
        mBaiduMap.setOnMapClickListener(listener);

        // The first child of the map view is the drawing surface that receives touches; the
        // scroll-lock listener below is attached to it.
        View childAt = mMapView.getChildAt(0);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);

        textView8 = (TextView) findViewById(R.id.textView8);
        tvTishi = (TextView) findViewById(R.id.tv_tishi);

        // Hide the map's zoom controls and logo
        for (int i = 0; i < mMapView.getChildCount(); i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls || child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        // Keep the scroll view from stealing map gestures
        childAt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving, the scroll view is told not to intercept, so
                // drags pan the map; on ACTION_UP interception is handed back to the scroll view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollview.requestDisallowInterceptTouchEvent(false);
                } else
                    scrollview.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the map still handles the
                // gesture itself.
                return false;
            }
        });

        mImageLoader = new ImageLoader(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("\u5f00\u901a/\u8bbe\u7f6e\u4e91\u5e97\u94fa");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        TextView title_sure = findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText("\u4fdd\u5b58");
        title_sure.setOnClickListener(this);
        title_sure.setBackgroundDrawable(null);

        findViewById(R.id.ly_secured_transaction).setOnClickListener(this);

        findViewById(R.id.tv_main_business).setOnClickListener(this);
        findViewById(R.id.tv_shop_decoration).setOnClickListener(this);
        findViewById(R.id.ly_default_price).setOnClickListener(this);

        // Starts the load chain: getCompanyByXpartsId runs only from this request's callbacks, so
        // the grade list is known before setData looks up the grade name.
        getProductPrice();

        // The location permission is requested with an empty granted callback; nothing on this
        // screen waits for it.
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {

            }
        });

        etScondHttp.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only digits and letters are allowed in the second-level domain
                String stringFilter = StringUtil.stringFilterNumsAndEnglish(s.toString());
                boolean same = StringUtil.isSame(s.toString(), stringFilter);
                // When filtering removed characters, the text is replaced with the filtered string
                // and the cursor moved to the end. For example "ab-1" becomes "ab1". That setText
                // fires this watcher again, but the second pass finds the text unchanged, so the
                // loop ends.
                if (!same) {
                    etScondHttp.setText(stringFilter);
                    etScondHttp.setSelection(etScondHttp.getText().toString().length());
                }

                // Runs on every change, including the setText in setData, so the field always
                // matches what is shown when saving.
                secondleveldomainStr = etScondHttp.getText().toString();
            }
        });

    }

    @Override
    protected void onPause() {
        // The null check matters because onDestroy clears mMapView.
        if (mMapView!=null){
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView!=null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mMapView!=null) {
            mMapView.onDestroy();
        }
        // Cleared after destroying the map so that any later lifecycle call skips the map.
        mMapView = null;
        super.onDestroy();
    }

    public void getCompanyByXpartsId() {
        // Requests the company record for the user's rentid. Only the first row of "table" is
        // used, and a failure or an empty result leaves the form as it is.
        Paramats paramats = new Paramats("CompanyAction.GetCompanyByXpartsId", mUser.rentid);
        OnHttpListener onHttpListener = new OnHttpListener() {
            @Override
            public void onResponseFailed(String failedReason) {
            }

            @Override
            public void onResponseSuccess(String success) {
                // GsonUtil's result is used without a null check here, unlike in the other
                // callbacks.
                ReturnValue returnValue = GsonUtil.getPerson(success, ReturnValue.class);
                List<GetCompanyByXpartsId> persons = returnValue.getPersons("table", GetCompanyByXpartsId.class);
                if (persons != null && persons.size() > 0) {
                    getCompanyByXpartsId = persons.get(0);
                    setData();
                }
            }

            @Override
            public void onRequestPrepared() {
            }
        };
        ApiCaller2 apiCaller2 = new ApiCaller2(onHttpListener);
        apiCaller2.entrace("https://dc.cloudshop.example/appservice.asmx/", paramats, YinXiaoSettingsActivity.this, false);
    }

    /**
     * Copies the record into both the save fields and the views; it runs only after the company
     * request succeeds.
     */
    protected void setData() {
        if (getCompanyByXpartsId != null) {
            pricegrade = getCompanyByXpartsId.pricegrade;
            // The grade label is set only when both a grade and the grade list exist. If the price
            // request failed, the label keeps its layout text, but pricegrade is still loaded and
            // sent on save.
            if (!StringUtil.isEmpty(pricegrade) && getProductPrices != null) {
                for (GetProductPrice getProductPrice : getProductPrices) {
                    // The record stores the grade's field value; the first list item whose field
                    // matches supplies the name that is shown.
                    if (StringUtil.isSame(getProductPrice.field, pricegrade)) {
                        tv_default_price.setText(getProductPrice.name);
                        break;
                    }
                }
            }
            companyimageurlStr = getCompanyByXpartsId.companyimageurl;
            if (!StringUtil.isEmpty(getCompanyByXpartsId.companyimageurl)) {
                mImageLoader.DisplayImage(getCompanyByXpartsId.companyimageurl, ivShopLogo, false);
            }

            micrologoStr = getCompanyByXpartsId.micrologo;
            if (!StringUtil.isEmpty(micrologoStr)) {
                mImageLoader.DisplayImage(micrologoStr, ivPhoneLogo, false);
            }

            secondleveldomainStr = getCompanyByXpartsId.secondleveldomain;
            // This setText passes through the domain watcher, which filters the text and reassigns
            // secondleveldomainStr.
            etScondHttp.setText(secondleveldomainStr);
            // An existing second-level domain can no longer be edited
            if (!StringUtil.isEmpty(getCompanyByXpartsId.secondleveldomain)) {
                etScondHttp.setEnabled(false);
                etScondHttp.setClearIconVisible(false);
                textView8.setText("\u7cfb\u7edf\u9ed8\u8ba4\u4e8c\u7ea7\u57df\u540d\u4e3a http://" + secondleveldomainStr + ".cloudshop.example,\u53ea\u652f\u6301\u66f4\u6539\u4e00\u6b21\u3002\u6211\u6709\u4f01\u4e1a\u57df\u540d\uff0c\u7acb\u5373\u7ed1\u5b9a");
                tvTishi.setText("http://" + secondleveldomainStr + ".shopsite.example/weidian");
            }

            // Read before setMapCenter, which parses this value.
            coordinateStr = getCompanyByXpartsId.coordinate;

            servicestelStr = getCompanyByXpartsId.servicestel;
            etPhone.setText(servicestelStr);
            templetid = getCompanyByXpartsId.templetid;

            setMapCenter();
        }
    }

    /**
     * Marks the stored "longitude,latitude" coordinate on the map and centers on it.
     */
    private void setMapCenter() {
        if (!StringUtil.isEmpty(coordinateStr)) {
            // Anything other than exactly two comma-separated parts is ignored, and the map stays
            // where it was.
            String[] split = coordinateStr.split(",");
            if (split != null && split.length == 2) {
                // The stored order is longitude first, so split[1] becomes latitude: "116.4,39.9"
                // gives LatLng(39.9, 116.4).
                LatLng point = new LatLng(StringUtil.parseDouble(split[1]), StringUtil.parseDouble(split[0]));
                // Clearing first removes any earlier marker, so only one point is ever marked.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            }
        }
    }

    /**
     * Saves the cloud shop settings.
     */
    public void mobileopencompanyecommerce() {
        // Sends every save field as it currently stands. The phone is the only value read from its
        // view at save time, because etPhone has no watcher; paymentid is always "1".
        Paramats paramats = new Paramats("MobileOpenCompanyECommerce", mUser.rentid);
        paramats.setParameter("companyimageurl", companyimageurlStr);
        paramats.setParameter("micrologo", micrologoStr);
        paramats.setParameter("secondleveldomain", secondleveldomainStr);
        paramats.setParameter("pricegrade", pricegrade);
        servicestelStr = etPhone.getText().toString();
        paramats.setParameter("servicestel", servicestelStr);
        paramats.setParameter("coordinate", coordinateStr);
        paramats.setParameter("paymentid", "1");
        paramats.setParameter("templetid", templetid);

        OnHttpListener onHttpListener = new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                // On success the message is shown if the reply parses, and then the screen closes
                // whatever the message says.
                dismissLoadDialog();
                ReturnValue returnValueObject = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValueObject != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValueObject.Message);
                }
                finish();
            }

            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseFailed(String failedReason) {
                // On failure the screen stays open with the user's edits, so saving can be tried
                // again.
                ReturnValue returnValueObject = GsonUtil.getPerson(failedReason, ReturnValue.class);
                if (returnValueObject != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValueObject.Message);
                }
                dismissLoadDialog();
            }
        };
        ApiCaller2 apiCaller2 = new ApiCaller2(onHttpListener);
        apiCaller2.entrace("https://dc.cloudshop.example/appservice.asmx/", paramats, YinXiaoSettingsActivity.this, false);
    }

    /**
     * Loads the price grades, then the company settings.
     */
    public void getProductPrice() {
        // Price grades come from the ERP address in Constant, while the company load and save
        // calls use a fixed service address.
        Paramats paramats = new Paramats("CommonAction.GetProductPrice", mUser.rentid);
        OnHttpListener apiLinstener = new OnHttpListener() {

            @Override
            public void onResponseFailed(String failedReason) {
                // A failed grade load still goes on to the company load, so the form fills without
                // grade names.
                getCompanyByXpartsId();
            }

            @Override
            public void onResponseSuccess(String success) {
                ReturnValue returnValueObject = GsonUtil.getPerson(success, ReturnValue.class);
                if (returnValueObject != null) {
                    getProductPrices = returnValueObject.getPersons("table", GetProductPrice.class);
                }
                getCompanyByXpartsId();
            }

            @Override
            public void onRequestPrepared() {

            }
        };
        ApiCaller2 apiCaller2 = new ApiCaller2(apiLinstener);
        apiCaller2.entrace(Constant.getErpUrl(YinXiaoSettingsActivity.this), paramats, YinXiaoSettingsActivity.this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.ly_default_price:
                // The dialog gets a copy of the list, or an empty list when grades never loaded.
                List<GetProductPrice> list = new ArrayList<GetProductPrice>();
                if (getProductPrices != null) {
                    list.addAll(getProductPrices);
                }
                DialogUtil.initDialog(YinXiaoSettingsActivity.this, list, 0, new BaseActivity.BaseResult() {
                    @Override
                    public void sucess(Object result) {
                        GetProductPrice mGetProductPrice = (GetProductPrice) result;
                        String name = mGetProductPrice.name;
                        // The grade's field is the code sent on save, and its name is only the
                        // label the user sees.
                        pricegrade = mGetProductPrice.field;
                        tv_default_price.setText(name);
                    }

                    @Override
                    public void failue() {
                        dismissLoadDialog();
                    }
                });
                break;
            case R.id.tv_main_business:
                startActivity(new Intent(YinXiaoSettingsActivity.this, CloudPurchaseMainBusinessActivity.class));
                break;
            case R.id.tv_shop_decoration:
                Intent intent = new Intent(YinXiaoSettingsActivity.this, ShopDecorateActivity.class);
                intent.putExtra("templetid", templetid);
                // Request code 101 is matched in onActivityResult, where a non-empty returned
                // templetid replaces the current one.
                startActivityForResult(intent, 101);
                break;
            case R.id.iv_phone_logo:
            case R.id.iv_shop_logo:
                // Both logo views fall through to one chooser; only the flag records which logo is
                // being replaced.
                if (v.getId() == R.id.iv_phone_logo) {
                    isPhoneLogo = 1;
                } else {
                    isPhoneLogo = 0;
                }
                MyDialog.ShowDialog(this, "\u8bf7\u9009\u62e9", new String[]{"\u62cd\u7167", "\u76f8\u518c"}, new MyDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String result) {
                        if (result == "\u62cd\u7167") {
                            // Take the photo only on the first permission callback
                            int[] sucessT = new int[]{0};
                            PermissionManger.checkPermission(YinXiaoSettingsActivity.this, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    // A one-element array lets the anonymous listener change a
                                    // counter captured from the enclosing method. Only the
                                    // callback that raises it to 1 takes a photo, and later
                                    // callbacks only increment it.
                                    sucessT[0] = sucessT[0] + 1;
                                    if (sucessT[0] == 1) {
                                        String filename = "img_" + System.currentTimeMillis() + ".jpg";
                                        // The returned path is kept so the camera result (request
                                        // code 0) can hand it to cropping.
                                        takePhotoPathStr = ImageUtil.takePhoto(YinXiaoSettingsActivity.this, filename);
                                    }
                                }
                            });
                        } else if (result == "\u76f8\u518c") {
                            ImageUtil.choosePhoto(YinXiaoSettingsActivity.this);
                        }
                    }
                });
                break;
            case R.id.title_sure:
                // The loading dialog is shown here, and both save callbacks dismiss it.
                showLoadDialog();
                mobileopencompanyecommerce();
                break;
            case R.id.ly_secured_transaction:
                break;
            default:
                break;
        }
        // Runs after every handled click, including back and save, for click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result ends handling here, before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                String stringExtra = data.getStringExtra("templetid");
                if (!StringUtil.isEmpty(stringExtra)) {
                    templetid = stringExtra;
                }
            }
        } else if (requestCode == 0) {
            // Photo taken: crop it
            if (!StringUtil.isEmpty(takePhotoPathStr)) {
                Intent intent = new Intent(YinXiaoSettingsActivity.this, ClipPictureActivity.class);
                intent.putExtra("path", takePhotoPathStr);
                // Both crop paths pass a clip ratio of 1 and request code 3, so camera and gallery
                // images meet in the same branch below.
                intent.putExtra("clipRatio", 1d);
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 1) {
            // Photo picked from the gallery: crop it
            if (data != null) {
                Uri uri = data.getData();
                if (!StringUtil.isEmpty(uri)) {
                    String path = ImageUtil.uriConverToPath(getApplicationContext(), uri);
                    // A URI that cannot be turned into a file path ends the flow silently.
                    if (StringUtil.isEmpty(path)) {
                        return;
                    }
                    Intent intent = new Intent(YinXiaoSettingsActivity.this, ClipPictureActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("clipRatio", 1d);
                    startActivityForResult(intent, 3);
                }
            }
        } else if (requestCode == 3) {
            // Cropped image ready: upload it
            if (data != null) {
                cliPath = data.getStringExtra("path");
                if (StringUtil.isEmpty(cliPath)) {
                    return;
                }
                // The camera file is deleted once the crop returns; the cropped file at cliPath is
                // what gets uploaded.
                if (!StringUtil.isEmpty(takePhotoPathStr)) {
                    boolean deleteFile = FileHelper.deleteFile(takePhotoPathStr);
                    LogFactory.createLog().i("\u672c\u5730\u5220\u56fe1" + deleteFile);
                }
                addUpload();
            }
        }
    }

    /**
     * Compresses the cropped image, shows it as a preview, then uploads it as multipart form data.
     * AddUserPhotoCallback receives the returned URL.
     */
    private void addUpload() {
        // Compress, preview and upload the cropped image
        ImageselectorUtils.lunBanPressTo(YinXiaoSettingsActivity.this, cliPath, new ImageselectorUtilsSucess() {
            @Override
            public void sucess(File file) {
                // A null file means compression produced nothing, so the flow stops with a toast
                // and no upload.
                if (file == null) {
                    dismissLoadDialog();
                    ToastUtil.showToast(YinXiaoSettingsActivity.this, "\u538b\u7f29\u6587\u4ef6\u4e0d\u5b58\u5728!");
                    return;
                }
                // The preview is decoded from the compressed file and shown in the logo view
                // chosen by the flag.
                if (isPhoneLogo == 0) {
                    Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivShopLogo.setImageBitmap(bm);
                } else {
                    Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivPhoneLogo.setImageBitmap(bm);
                }
                // The loading dialog is shown before the upload; both upload callbacks dismiss it.
                showLoadDialog();
                ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", mUser.userid);
                map.put("userToken", userToken);
                map.put("chainId", mUser.chainid);
                map.put("rentId", mUser.rentid);
                map.put("fileName", file.getName());
                // The upload address comes from Constant, and the compressed file's name is set as
                // the file field name.
                MultipartFormEntity formEntity = new MultipartFormEntity(Constant.getUploadUrl(YinXiaoSettingsActivity.this));
                formEntity.setFileField(file);
                formEntity.setFileFieldName(file.getName());
                apiCaller.call(formEntity, YinXiaoSettingsActivity.this);
            }
        });
    }

    /**
     * Handles the logo upload reply, storing the returned URL so the next save sends it.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context ctx) {
            super(ctx);
        }

        @Override
        public void onRequestPrepared() {

        }

        @Override
        public void onResponseFailed(String failedReason) {
            YinXiaoSettingsActivity.this.dismissLoadDialog();
            // The failure reason is shown as given, and the earlier preview stays in place.
            ToastUtil.showToast(YinXiaoSettingsActivity.this.getApplicationContext(), failedReason);
        }

        @Override
        public void onResponseSuccess(String success) {
            YinXiaoSettingsActivity.this.dismissLoadDialog();
            // An empty reply changes nothing and shows no toast, so the old URL would still be
            // saved.
            if (!StringUtil.isEmpty(success)) {
                // The response is the uploaded image's URL
                if (isPhoneLogo == 1) {
                    micrologoStr = success;
                } else {
                    companyimageurlStr = success;
                }
                ToastUtil.showToast(YinXiaoSettingsActivity.this.getApplicationContext(), "\u4e0a\u4f20\u6210\u529f");
            }
        }
    }

    /**
     * Stores the tapped point as the shop coordinate and marks it on the map.
     */
    BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener() {
        @Override
        public boolean onMapPoiClick(MapPoi poi) {
            return true;
        }

        @Override
        public void onMapClick(LatLng latLng) {
            if (latLng != null) {

                // Stored longitude first, which is the order setMapCenter expects when it parses
                // the value back.
                coordinateStr = latLng.longitude + "," + latLng.latitude;

                // The map is cleared, a single marker is placed and the map recenters, just as
                // setMapCenter does for the loaded coordinate.
                mBaiduMap.clear();
                mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding)));
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            }
        }
    };
}
