/*
 * Screen for adding a new address or editing an existing one, chosen by whether an address id
 * arrives in the launching Intent. In edit mode it loads the stored address through
 * InquiryMyAdressModel and fills the fields; in add mode the form starts blank. Province, city,
 * district, longitude and latitude are shared state written by the region picker, the loaded
 * detail and the map screen's result, and read when saving. getSaveClick enables the save button
 * only when four fields are non-empty and reruns after text changes and state updates. Saving
 * calls updateUserAddress or addUserAddress and closes the screen only on success.
 */
package com.synetec.handscannerupdate.vin_recognition.my_adress.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.UpdateChainAddressActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyAdressLinkageUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.my_adress.bean.InquiryMyAdressListBean;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressCallback;
import com.synetec.handscannerupdate.vin_recognition.my_adress.mvp.InquiryMyAdressModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InquiryMyAdressAddOrEditActivity extends BaseActivity {


    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_man)
    LineEditText etMan;
    @BindView(R.id.et_phone)
    LineEditText etPhone;
    @BindView(R.id.et_postalCode)
    LineEditText etPostalCode;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.et_adressInfo)
    LineEditText etAdressInfo;
    @BindView(R.id.img_positioning)
    ImageView imgPositioning;

    MyAdressLinkageUtils myAdressLinkageUtils;

    /**
     * Null means add mode; any non-null value, even an empty string, selects edit mode in initView
     * and onClick.
     */
    String addressid;
    InquiryMyAdressModel inquiryMyAdressModel;

    /**
     * Start as null and stay null in add mode until the map result or loaded detail sets them;
     * picking a region resets them to empty strings.
     */
    public String longitude;
    public String latitude;
    /**
     * Saving reads these fields, not the displayed province-city-district text, so they must be
     * updated wherever tvAdress changes.
     */
    public String province = "";
    public String city = "";
    public String district = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_my_adress_add_or_edit);
        // Must run before initView and initEditChange, which both use the bound views.
        ButterKnife.bind(this);
        myAdressLinkageUtils = new MyAdressLinkageUtils(this);
        inquiryMyAdressModel = new InquiryMyAdressModel(this);
        // The key must match the one openActivity writes; a missing extra yields null and thus add
        // mode.
        addressid = getIntent().getStringExtra("inquiryMyAdressAddressid");

        initView();
        initEditChange();
    }

    public void initView() {
        if (addressid != null) {
            tvTitle.setText("编辑地址");
            getUserAddressDetail();
        } else {
            tvTitle.setText("新增地址");
            // Applies the button state right away rather than waiting for the first text change.
            getSaveClick();
        }
        tvSure.setText("保存");

    }

    public void initEditChange() {
        // tvAdress and etPostalCode get no watcher: the region text is rechecked wherever it is
        // set, and the postal code is not required for saving.
        etMan.addTextChangedListener(new TvWatcher());
        etPhone.addTextChangedListener(new TvWatcher());
        etAdressInfo.addTextChangedListener(new TvWatcher());

    }

    public static void openActivity(Context context, String addressid) {
        Intent intent = new Intent();
        intent.putExtra("inquiryMyAdressAddressid", addressid);
        // The context is cast to BaseActivity, so passing any other Context type throws
        // ClassCastException.
        MyAppUtils.startActivityDataWithIntent((BaseActivity) context, InquiryMyAdressAddOrEditActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean hasStatusBar1, boolean hasStatusBar, View statusBar) {
        // Ignores the passed arguments and always enables both status-bar flags with no status-bar
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @OnClick({com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_sure, R.id.tv_adress, R.id.img_positioning})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_positioning:
                //打开地图
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission
                        .ACCESS_FINE_LOCATION}, s -> {
                    // Inside the permission callback, the map screen gets the current coordinates,
                    // the city and a search string of the region text with hyphens stripped plus
                    // the detail address, e.g. "A-B-C" and "D" become "ABCD".
                    UpdateChainAddressActivity.openActivity(mActivity, 1, longitude, latitude, tvAdress.getText().toString().replaceAll("-", "") + etAdressInfo.getText().toString(), city);
                });


                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_adress:
                myAdressLinkageUtils.showPickerView(new MyAdressLinkageUtils.IGetMyAdressCallback() {
                    @Override
                    public void getMyAdressSucess(String province, String city, String district) {
                        tvAdress.setText(province + "-" + city + "-" + district);

                        InquiryMyAdressAddOrEditActivity.this.province = province;
                        InquiryMyAdressAddOrEditActivity.this.city = city;
                        InquiryMyAdressAddOrEditActivity.this.district = district;
                        // A newly picked region invalidates the old coordinates, so they are
                        // cleared to empty strings instead of being kept.
                        longitude = "";
                        latitude = "";

                        // Rechecks the save button here because tvAdress has no text watcher.
                        getSaveClick();
                    }
                });

                break;
            case com.mj_library.R.id.tv_sure:
                if (addressid != null) {
                    //修改地址
                    inquiryMyAdressModel.updateUserAddress(addressid, etMan.getText().toString(), etPhone.getText().toString(), province, city, district, etAdressInfo.getText().toString(), etPostalCode.getText().toString(), longitude, latitude, new InquiryMyAdressCallback.ISetUserOperateCallback() {
                        @Override
                        public void setUserOperateSucess() {
                            // Closes only on success; on failure nothing happens and the form
                            // stays open with its data.
                            finish();
                        }

                        @Override
                        public void setUserOperateFailue() {

                        }
                    });
                } else {
                    //新增地址
                    inquiryMyAdressModel.addUserAddress(etMan.getText().toString(), etPhone.getText().toString(), province, city, district, etAdressInfo.getText().toString(), etPostalCode.getText().toString(), longitude, latitude, new InquiryMyAdressCallback.ISetUserOperateCallback() {
                        @Override
                        public void setUserOperateSucess() {
                            finish();
                        }

                        @Override
                        public void setUserOperateFailue() {

                        }
                    });
                }


                break;
        }
        // Runs after every branch, reporting the click to the Sensors Data auto-track SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public class TvWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit in the three watched fields re-evaluates the save button.
            getSaveClick();
        }
    }

    public void getSaveClick() {
        // Starts true and ANDs in each check, so any empty field among name, phone, region text or
        // detail disables saving; e.g. all filled but phone gives false.
        boolean b = true;
        b = !StringUtil.isEmpty(etMan.getText().toString()) && b;
        b = !StringUtil.isEmpty(etPhone.getText().toString()) && b;
        // The region text always contains hyphens once set, even when its parts are empty or null,
        // so this check passes as soon as any region has been applied.
        b = !StringUtil.isEmpty(tvAdress.getText().toString()) && b;
        b = !StringUtil.isEmpty(etAdressInfo.getText().toString()) && b;

        if (b) {
            tvSure.setEnabled(true);
            tvSure.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_6dp);
        } else {
            tvSure.setEnabled(false);
            tvSure.setBackgroundResource(R.drawable.shape_bg_cecfd1_radius_6dp);
        }
    }

    public void getUserAddressDetail() {
        inquiryMyAdressModel.getUserAddressDetail(addressid, new InquiryMyAdressCallback.IGetMyAdressInfoCallback() {
            @Override
            public void getMyAdressInfoSucess(InquiryMyAdressListBean inquiryMyAdressInfoBean) {
                etMan.setText(inquiryMyAdressInfoBean.name);
                etPhone.setText(inquiryMyAdressInfoBean.telephone);
                etPostalCode.setText(inquiryMyAdressInfoBean.postcode);
                // Rebuilds the region text in the picker's hyphen format while keeping the parts
                // separately below for saving.
                tvAdress.setText(inquiryMyAdressInfoBean.province + "-" + inquiryMyAdressInfoBean.city + "-" + inquiryMyAdressInfoBean.area);
                etAdressInfo.setText(inquiryMyAdressInfoBean.address);
                province = inquiryMyAdressInfoBean.province;
                city = inquiryMyAdressInfoBean.city;
                district = inquiryMyAdressInfoBean.area;
                longitude = inquiryMyAdressInfoBean.longitude;
                latitude = inquiryMyAdressInfoBean.latitude;

                // The setText calls above fire the watchers while later fields are still empty, so
                // this final call rechecks the button once everything is filled.
                getSaveClick();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 104 is handled; results for any other code are ignored.
        if (requestCode == 104) {
            // 更新地址
            if (resultCode == Activity.RESULT_OK) {
                // Overwrites region and coordinates from the extras, where an absent extra becomes
                // null; setting etAdressInfo fires its watcher, which refreshes the save button.
                if (data != null) {
                    String lonStr = data.getStringExtra("lonStr");
                    String latStr = data.getStringExtra("latStr");
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    String address = data.getStringExtra("address");
                    longitude = lonStr;
                    latitude = latStr;
                    tvAdress.setText(province + "-" + city + "-" + district);
                    etAdressInfo.setText(address);
                }
            }
        }
    }
}
