/*
 * Runs a membership application form for a company: business type, name, cascading
 * province/city/district pickers, phones, contact, main projects and brands, one business-license
 * photo and several storefront photos. In edit mode, the form is prefilled from a serialized model
 * passed in the intent; otherwise it is prefilled from a company lookup request. The shared
 * delayedCollApplyModle holds the chosen ids, the selection lists and the two photo lists that
 * back the adapters. On submit, commitData validates the fields in order, then chains
 * compress-and-upload callbacks (license first, then storefront photos) into applyMember.
 * applyMember flattens the model and the field texts into request parameters and opens the success
 * screen.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ZPHSelectProjectPupModle;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollApplyModle;
import com.synetec.handscannerupdate.delayedcoll.modle.DtImgBean;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionAllResult;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.utils.PicAddPhotoAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 申请开通滞品汇
 */
public class DelayedCollApplyActivity extends BaseActivity implements View.OnClickListener, PicAddPhotoAdapter.Onclick {
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static DelayedCollApplyActivity activity;
    EditText et_companyName, et_area_tel, et_company_tel, et_link, et_mobile, et_creditCode, et_companyRemark, et_adress;
    /**
     * Single model shared by every step; its two picture lists are handed by reference to the
     * adapters in initView, so the code adds to or clears them in place, and replacing the list
     * objects would leave the adapters showing stale lists.
     */
    DelayedCollApplyModle delayedCollApplyModle = new DelayedCollApplyModle();
    /**
     * When set, these files are deleted after each upload response, on success or failure.
     */
    File fileListSeeUrl, fileListSeeBusinessUrl;
    HorizontalListView hLv_businessLicense, hLv_storefront;
    PicAddPhotoAdapter picBusinessLicenseAdapter, picStorefrontAdapter;
    /**
     * Index into mListPicStorefront of the photo currently being uploaded; advanced by
     * AddUserPhotoListSeeCallback and reset to 0 when the chain finishes or fails.
     */
    int picIndex;

    TextView tv_PPAProject, tv_PPABrand, tv_type, tv_province, tv_city, tv_district;
    /**
     * Its selected state stands for the user's agreement with the statement; commitData refuses to
     * submit until it is selected.
     */
    private TextView tvZphStatementIsRead;

    @Override
    protected void isImmersionBarEnabled(boolean isNoTitleBar, boolean isLightStatusBar, View targetView) {
        // The passed flags are ignored, so this screen always gets no-title-bar and
        // light-status-bar mode for the given target view.
        super.isImmersionBarEnabled(true, true, targetView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_apply);
        activity = this;
        // initView must run before initDatas, because initDatas writes into the views and notifies
        // the adapters that initView creates.
        initView();
        initDatas();
    }

    /**
     * Looks up the form views, wires click handling to this activity, binds each photo strip to
     * its adapter over the model's list, and sizes both strips from the screen width.
     */
    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "申请开通滞品汇会员", null, null);
        findViewById(com.mj_library.R.id.ivBackBtn).setOnClickListener(this);
        // Kept in a field so commitData can scroll the form to the failing field.
        scrollView = (ScrollView) findViewById(com.mj_library.R.id.scrollView);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_companyName = (EditText) findViewById(R.id.et_companyName);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_district = (TextView) findViewById(R.id.tv_district);
        et_adress = (EditText) findViewById(R.id.et_adress);
        et_area_tel = (EditText) findViewById(R.id.et_area_tel);
        et_company_tel = (EditText) findViewById(R.id.et_company_tel);
        et_link = (EditText) findViewById(R.id.et_link);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_PPAProject = (TextView) findViewById(R.id.tv_PPAProject);
        tv_PPABrand = (TextView) findViewById(R.id.tv_PPABrand);
        et_creditCode = (EditText) findViewById(R.id.et_creditCode);
        et_companyRemark = (EditText) findViewById(R.id.et_companyRemark);
        tvZphStatementIsRead = findViewById(R.id.tv_zph_statement_isread);

        hLv_businessLicense = (HorizontalListView) findViewById(R.id.hLv_businessLicense);
        hLv_storefront = (HorizontalListView) findViewById(R.id.hLv_storefront);
        // The adapter shares mListPicBusinessLicense with the model, so anything added to that
        // list appears after notifyDataSetChanged.
        picBusinessLicenseAdapter = new PicAddPhotoAdapter(this, delayedCollApplyModle.mListPicBusinessLicense);
        picBusinessLicenseAdapter.setOnClick(this);
        picBusinessLicenseAdapter.getTopParamt(0, true);
        hLv_businessLicense.setAdapter(picBusinessLicenseAdapter);

        picStorefrontAdapter = new PicAddPhotoAdapter(this, delayedCollApplyModle.mListPicStorefront);
        // The first argument is 0 for the license adapter and 1 for this storefront adapter.
        picStorefrontAdapter.getTopParamt(1, true);
        picStorefrontAdapter.setOnClick(this);
        hLv_storefront.setAdapter(picStorefrontAdapter);


        findViewById(R.id.tv_province).setOnClickListener(this);
        findViewById(R.id.tv_city).setOnClickListener(this);
        findViewById(R.id.tv_district).setOnClickListener(this);
        tvZphStatementIsRead.setOnClickListener(this);

        findViewById(R.id.tv_zph_statement).setOnClickListener(this);

        tv_type.setOnClickListener(this);
        tv_PPAProject.setOnClickListener(this);
        tv_PPABrand.setOnClickListener(this);

        // Strip width is the window width minus 126dp, and height is 12dp plus a quarter of that
        // width; e.g. a 1080px screen at density 3 gives 1080-378 = 702px wide and 36 + 702/4 = 36
        // + 175 = 211px high (integer division).
        int width = LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 126);
        int height = LayoutParamentUtils.dip2px(this, 12) + width / 4;
        hLv_businessLicense.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        LinearLayout.LayoutParams picBusinessLicenseLP = (LinearLayout.LayoutParams) hLv_businessLicense.getLayoutParams();
        hLv_businessLicense.setLayoutParams(picBusinessLicenseLP);

        hLv_storefront.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        LinearLayout.LayoutParams picStorefrontLP = (LinearLayout.LayoutParams) hLv_storefront.getLayoutParams();
        hLv_storefront.setLayoutParams(picStorefrontLP);
        //刷新图片列表
        picBusinessLicenseAdapter.notifyDataSetChanged();
        picStorefrontAdapter.notifyDataSetChanged();
    }

    public void initDatas() {
        // The presence of this intent extra marks edit mode; applyMember checks the same extra to
        // send the edit flags.
        DelayedCollApplyModle delayedCollApplyModleTemp = (DelayedCollApplyModle) getIntent().getSerializableExtra("delayedCollApplyModle");
        if (delayedCollApplyModleTemp != null) {
            // typeid "1" shows the manufacturer label and any other value shows the dealer label;
            // the id itself is copied so the model and label agree.
            tv_type.setText(StringUtil.isSame(delayedCollApplyModleTemp.typeid, "1") ? "生产厂家" : "经销商");
            delayedCollApplyModle.typeid = delayedCollApplyModleTemp.typeid;
            et_companyName.setText(delayedCollApplyModleTemp.name);

            tv_province.setText(delayedCollApplyModleTemp.provincename);
            delayedCollApplyModle.provideIdStr = delayedCollApplyModleTemp.provideIdStr;

            tv_city.setText(delayedCollApplyModleTemp.cityname);
            delayedCollApplyModle.cityId = delayedCollApplyModleTemp.cityId;

            tv_district.setText(delayedCollApplyModleTemp.areaname);
            delayedCollApplyModle.districtId = delayedCollApplyModleTemp.districtId;

            et_adress.setText(delayedCollApplyModleTemp.address);
            et_area_tel.setText(delayedCollApplyModleTemp.tel_areanum);
            et_company_tel.setText(delayedCollApplyModleTemp.tel);
            et_link.setText(delayedCollApplyModleTemp.linkman);
            et_mobile.setText(delayedCollApplyModleTemp.mobile);
            et_creditCode.setText(delayedCollApplyModleTemp.creditcode);
            et_companyRemark.setText(delayedCollApplyModleTemp.remarks);
            //编辑进来自动带出主营项目和主营品牌
            if (delayedCollApplyModleTemp.mListItems != null && delayedCollApplyModleTemp.mListItems.size() != 0) {
                delayedCollApplyModle.mListItems.addAll(delayedCollApplyModleTemp.mListItems);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < delayedCollApplyModle.mListItems.size(); i++) {
                    buffer.append(delayedCollApplyModle.mListItems.get(i).name);
                    buffer.append(",");
                }
                tv_PPAProject.setText(buffer.toString());
            }
            if (delayedCollApplyModleTemp.mListCodes != null && delayedCollApplyModleTemp.mListCodes.size() != 0) {
                delayedCollApplyModle.mListCodes.addAll(delayedCollApplyModleTemp.mListCodes);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < delayedCollApplyModle.mListCodes.size(); i++) {
                    buffer.append(delayedCollApplyModle.mListCodes.get(i).name);
                    buffer.append(",");
                }
                tv_PPABrand.setText(buffer.toString());
            }
            //编辑进来之后营业执照和门头照自动添加图片到列表上
            if (delayedCollApplyModleTemp.mListPicBusinessLicense != null && delayedCollApplyModleTemp.mListPicBusinessLicense.size() != 0) {
                delayedCollApplyModle.mListPicBusinessLicense.addAll(delayedCollApplyModleTemp.mListPicBusinessLicense);
            }
            if (delayedCollApplyModleTemp.mListPicStorefront != null && delayedCollApplyModleTemp.mListPicStorefront.size() != 0) {
                delayedCollApplyModle.mListPicStorefront.addAll(delayedCollApplyModleTemp.mListPicStorefront);
            }
            picBusinessLicenseAdapter.notifyDataSetChanged();
            picStorefrontAdapter.notifyDataSetChanged();
        } else {
            // Without an edit model, the form is filled from the company record fetched from the
            // server instead.
            getCompanyByXpartsId();
        }
    }

    /**
     * Fetches the company for the user's rentid and fills the name, phones, contact, address and
     * ids from the first table row. It then adds the first license image and every storefront
     * image as remote pictures.
     */
    @SuppressWarnings("unchecked")
    public void getCompanyByXpartsId() {
        Paramats paramats = new Paramats("CompanyAction.GetCompanyByXpartsId", mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The response carries three tables: "table" with the company row, "dtLicense"
                    // with license images and "dtImg" with storefront images; each is checked for
                    // null and emptiness separately.
                    List<Map<String, Object>> table = returnValue.getDataTableFieldValue("table");
                    List<DtImgBean> dtLicense = returnValue.getPersons("dtLicense", DtImgBean.class);
                    List<DtImgBean> dtImg = returnValue.getPersons("dtImg", DtImgBean.class);
                    if (table != null && table.size() != 0) {
                        Map<String, Object> stringObjectMap = table.get(0);
                        // Each missing column falls back to an empty string rather than showing
                        // "null".
                        et_companyName.setText(stringObjectMap.get("companyname") != null ? stringObjectMap.get("companyname").toString() : "");
                        // The area code field is blanked, because no column from the row is read
                        // into it.
                        et_area_tel.setText("");
                        et_company_tel.setText(stringObjectMap.get("servicestel") != null ? stringObjectMap.get("servicestel").toString() : "");
                        et_link.setText(stringObjectMap.get("companyman") != null ? stringObjectMap.get("companyman").toString() : "");
                        et_mobile.setText(stringObjectMap.get("telephone") != null ? stringObjectMap.get("telephone").toString() : "");
                        tv_province.setText(stringObjectMap.get("provide") != null ? stringObjectMap.get("provide").toString() : "");
                        tv_city.setText(stringObjectMap.get("city") != null ? stringObjectMap.get("city").toString() : "");
                        tv_district.setText(stringObjectMap.get("area") != null ? stringObjectMap.get("area").toString() : "");
                        et_adress.setText(stringObjectMap.get("addressinfo") != null ? stringObjectMap.get("addressinfo").toString() : "");
                        // Ids come back as objects and are parsed from their strings; the city and
                        // district click handlers test these ids against 0 to decide whether a
                        // parent has been chosen.
                        delayedCollApplyModle.provideIdStr = MyIntegerUtils.parseInt(stringObjectMap.get("provideid") != null ? stringObjectMap.get("provideid").toString() : "");
                        delayedCollApplyModle.cityId = MyIntegerUtils.parseInt(stringObjectMap.get("cityid") != null ? stringObjectMap.get("cityid").toString() : "");
                        delayedCollApplyModle.districtId = MyIntegerUtils.parseInt(stringObjectMap.get("areaid") != null ? stringObjectMap.get("areaid").toString() : "");
                    }
                    if (dtLicense != null && dtLicense.size() > 0) {
                        // Only the first license row is taken, which matches the
                        // exactly-one-license check in commitData.
                        DtImgBean dtImgBean = dtLicense.get(0);
                        PicUrlHttpOrFileModle picModle = new PicUrlHttpOrFileModle();
                        // Only picUrlHttp is set, so this entry has no local file path, and
                        // commitData's upload checks skip it.
                        picModle.picUrlHttp = dtImgBean.getImgurl();
                        delayedCollApplyModle.mListPicBusinessLicense.add(picModle);
                        picBusinessLicenseAdapter.notifyDataSetChanged();
                    }
                    if (dtImg != null && dtImg.size() > 0) {
                        for (int i = 0; i < dtImg.size(); i++) {
                            PicUrlHttpOrFileModle picModle = new PicUrlHttpOrFileModle();
                            picModle.picUrlHttp = dtImg.get(i).getImgurl();
                            delayedCollApplyModle.mListPicStorefront.add(picModle);
                        }
                        picStorefrontAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        apiCaller2.entrace("https://dc.app.example/appservice.asmx/", paramats, this, false);
    }

    @Override
    public void onBackPressed() {
        // Closes the success screen and this activity before the default back handling runs.
        tofinishActivity();
        super.onBackPressed();
    }

    private void tofinishActivity() {
        // Finishes whatever instance the success activity's static field holds. The isFinishing
        // guard keeps finish from being called on an activity that is already finishing.
        FinishSelectActivity.getInstance().finishActivity(DelayedCollApplySucessActivity.activity);
        if (!mActivity.isFinishing()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the statement case sets intent; it is started after the switch so every case shares
        // one exit path.
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.ivBackBtn:
                tofinishActivity();
                break;
            case R.id.tv_PPAProject://主营项目
                showBottomDatas(1, v);
                break;
            case R.id.tv_PPABrand://主营品牌
                showBottomDatas(2, v);
                break;
            case R.id.tv_province://省
                // Arguments are the parent id to list children of (0 for the top level), the popup
                // anchor, the tag that selects which field the pick fills (0 province, 1 city, 2
                // district), and the level passed through to the lookup.
                getProviceOrCityOrPlace(0, v, 0, 1);
                break;
            case R.id.tv_city://市
                // A province id of 0 means none is chosen yet. The early return skips the shared
                // tracking call at the end, so it is made here before returning.
                if (delayedCollApplyModle.provideIdStr == 0) {
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(delayedCollApplyModle.provideIdStr, v, 1, 2);
                break;
            case R.id.tv_district://区域
                // The district list needs both parents; either id being 0 blocks it with the city
                // prompt.
                if (delayedCollApplyModle.cityId == 0 || delayedCollApplyModle.provideIdStr == 0) {
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(delayedCollApplyModle.cityId, v, 2, 3);
                break;
            case R.id.tv_type:
                final List<Object> listPupop = new ArrayList<>();
                listPupop.add("生产厂家");
                listPupop.add("经销商");
                // The picked position indexes listPupop; the label is then mapped back to typeid,
                // manufacturer to "1" and dealer to "0", the same mapping initDatas uses.
                final SelectPicPopupWindow04 popupListWindow5 = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        tv_type.setText(listPupop.get(pupPosition).toString());
                        String type = tv_type.getText().toString();
                        switch (type) {
                            case "生产厂家":
                                delayedCollApplyModle.typeid = "1";
                                break;
                            case "经销商":
                                delayedCollApplyModle.typeid = "0";
                                break;
                        }
                    }

                    @Override
                    public void failue() {
                    }
                });
                popupListWindow5.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_zph_statement://《滞品汇用户公约》查看
                intent = new Intent(this, WebViewActivity.class);
                // The base address is checked for a host marker to choose between two statement
                // page hosts; in either branch the same protocol path is appended before the
                // address is passed to the web view as the "http" extra.
                String http = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
                if (StringUtil.isContain(http, "203.0.113.20:10004")) {//正式地址
                    http = "https://zph.app.example/";
                    http += "UsbPlf/MobileUserServiceProtocol";
                } else {//测试地址
                    http = "http://unsalable.test.app.example:8085/";
                    http += "UsbPlf/MobileUserServiceProtocol";
                }
                intent.putExtra("http", http);
                break;
            case R.id.tv_zph_statement_isread://已阅读滞品汇用户公约
                // Each tap flips the agreement state.
                tvZphStatementIsRead.setSelected(!tvZphStatementIsRead.isSelected());
                break;
            case R.id.tv_commit_btn://提交
                commitData();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run top to bottom and stop at the first failure with a bottom toast; text fields also
     * get the scroll view moved and focus requested. Posting to scrollView runs the scroll and
     * focus on a later pass of the message loop rather than during the click. If all checks pass,
     * it starts the upload chain or submits directly.
     */
    private void commitData() {
        if (!tvZphStatementIsRead.isSelected()) {
            toastBottomView("您还未同意《滞品汇汇友公约》 ！");
            scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
            return;
        }
        if (StringUtil.isEmpty(et_companyName.getText().toString())) {
            toastBottomView("企业名称不能为空！");
            scrollView.post(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                MyViewHelper.setEditTextRequestFocus(et_companyName, true);
            });
            return;
        }
        if (StringUtil.isEmpty(et_company_tel.getText().toString())) {
            toastBottomView("公司电话不能为空！");
            scrollView.post(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                MyViewHelper.setEditTextRequestFocus(et_company_tel, true);
            });
            return;
        }
        if (StringUtil.isEmpty(tv_province.getText().toString())) {
            toastBottomView("省不能为空！");
            return;
        }
        if (StringUtil.isEmpty(tv_city.getText().toString())) {
            toastBottomView("市不能为空！");
            return;
        }
        if (StringUtil.isEmpty(tv_district.getText().toString())) {
            toastBottomView("区不能为空！");
            return;
        }
        if (StringUtil.isEmpty(et_adress.getText().toString())) {
            toastBottomView("详细地址不能为空！");
            scrollView.post(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                MyViewHelper.setEditTextRequestFocus(et_adress, true);
            });
            return;
        }
        // Exactly one license picture is required; both zero and more than one are rejected.
        if (delayedCollApplyModle.mListPicBusinessLicense.size() == 0) {
            toastBottomView("营业执照图片不能为空！");
            return;
        }
        if (delayedCollApplyModle.mListPicBusinessLicense.size() > 1) {
            toastBottomView("营业执照只能一张！");
            return;
        }
        if (StringUtil.isEmpty(et_link.getText().toString())) {
            MyViewHelper.setEditTextRequestFocus(et_link, true);
            toastBottomView("联系人不能为空！");
            return;
        }
        if (StringUtil.isEmpty(et_mobile.getText().toString())) {
            MyViewHelper.setEditTextRequestFocus(et_mobile, true);
            toastBottomView("手机号不能为空！");
            return;
        }
        if (StringUtil.isEmpty(tv_type.getText().toString())) {
            toastBottomView("经营类型不能为空！");
            return;
        }
        if (StringUtil.isEmpty(tv_PPAProject.getText().toString())) {
            toastBottomView("主营项目不能为空！");
            return;
        }

        if (StringUtil.isEmpty(tv_PPABrand.getText().toString())) {
            toastBottomView("主营品牌不能为空！");
            return;
        }

        // get(0) is reached only with exactly one license picture. A local license file is
        // uploaded first, and its callback continues with the storefront photos. Otherwise the
        // first storefront entry with a local path starts the storefront chain, and if none has
        // one, the form is submitted at once. E.g. storefront [remote, local] starts at index 1,
        // and applyMember runs once picIndex reaches 2.
        if (!StringUtil.isEmpty(delayedCollApplyModle.mListPicBusinessLicense.get(0).picUrlFile)) {
            getHttpImageListSeeBusinessUrl();
        } else {
            for (int i = 0; i < delayedCollApplyModle.mListPicStorefront.size(); i++) {
                if (!StringUtil.isEmpty(delayedCollApplyModle.mListPicStorefront.get(i).picUrlFile)) {
                    getHttpImageListSeeUrl(i);
                    return;
                }
            }
            applyMember();
        }
    }

    /**
     * @param type 1：主营项目，2：主营品牌
     */
    public void showBottomDatas(final int type, View view) {
        // listPupop is passed empty; only the current selection is supplied, for preselection.
        ArrayList<Object> listPupop = new ArrayList<>();
        List<Object> listSelect = new ArrayList<>();
        // An empty label clears the matching list, so the popup's preselection follows what the
        // form shows.
        if (StringUtil.isEmpty(tv_PPAProject.getText().toString())) {
            delayedCollApplyModle.mListItems.clear();
        }
        if (StringUtil.isEmpty(tv_PPABrand.getText().toString())) {
            delayedCollApplyModle.mListCodes.clear();
        }
        //选中的数据
        if (type == 1) {
            listSelect.addAll(delayedCollApplyModle.mListItems);
        } else {
            listSelect.addAll(delayedCollApplyModle.mListCodes);
        }
        MyLogUtils.d("选中的数据长度：" + listSelect.size());
        // The popup reports the full new selection as ZPHSelectProjectPupModle objects, which
        // replace the previous selection.
        final SelectPicPopupWindow04 popupListWindow = new SelectPicPopupWindow04(mActivity, 100, type, listPupop, listSelect, new PopupSelectPositionAllResult() {
            @Override
            public void sucess(List<Object> list) {
                // Names are joined and the final comma removed, e.g. A and B become "A,B,", then
                // "A,B"; an empty selection gives an empty label and an empty list.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < list.size(); i++) {
                    buffer.append(((ZPHSelectProjectPupModle) list.get(i)).name);
                    buffer.append(",");
                }
                String brand = buffer.toString();
                if (brand.length() > 0 && brand.endsWith(",")) {
                    buffer = buffer.deleteCharAt(buffer.length() - 1);
                }
                if (type == 1) {
                    tv_PPAProject.setText(buffer.toString());
                    // The list is rebuilt from the popup result rather than merged, so deselected
                    // entries disappear.
                    if (delayedCollApplyModle.mListItems.size() > 0) {
                        delayedCollApplyModle.mListItems.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        DelayedCollApplyModle modle = new DelayedCollApplyModle();
                        modle.uid = ((ZPHSelectProjectPupModle) list.get(i)).uuid;
                        modle.name = ((ZPHSelectProjectPupModle) list.get(i)).name;
                        // Every project gets typename "4"; brands below get "1" when the popup tag
                        // is 2 and "0" otherwise.
                        modle.typename = "4";//公共
                        modle.pic = ((ZPHSelectProjectPupModle) list.get(i)).picurl;
                        delayedCollApplyModle.mListItems.add(modle);
                    }
                    MyLogUtils.d("主营项目：" + delayedCollApplyModle.mListItems.size());
                } else {
                    tv_PPABrand.setText(buffer.toString());
                    if (delayedCollApplyModle.mListCodes.size() > 0) {
                        delayedCollApplyModle.mListCodes.clear();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        DelayedCollApplyModle modle = new DelayedCollApplyModle();
                        modle.uid = ((ZPHSelectProjectPupModle) list.get(i)).uuid;
                        modle.name = ((ZPHSelectProjectPupModle) list.get(i)).name;
                        if (((ZPHSelectProjectPupModle) list.get(i)).tag == 2) {
                            modle.typename = "1";//行业内
                        } else {
                            modle.typename = "0";//行业外
                        }
                        modle.pic = ((ZPHSelectProjectPupModle) list.get(i)).picurl;
                        delayedCollApplyModle.mListCodes.add(modle);
                    }
                    MyLogUtils.d("主营品牌：" + delayedCollApplyModle.mListCodes.size());
                }
            }

            @Override
            public void failue() {
            }
        });
        popupListWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    //获取省/市/区的信息
    private void getProviceOrCityOrPlace(int id, final View v, final int tag, int parselId) {
        // The loading dialog is dismissed in both the success and failure callbacks.
        showLoadDialog();
        CommonBase.getXDSSQList(mUser, this, new BaseResult() {
            @Override
            public void sucess(Object mObject) {
                dismissLoadDialog();
                if (mObject != null) {
                    // The lookup result is cast to a list of IdNameModel; a null result shows no
                    // popup.
                    List<IdNameModel> list = (List<IdNameModel>) mObject;
                    SelectPicPopupWindow03 picPopup = new SelectPicPopupWindow03(DelayedCollApplyActivity.this, 51, list, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object object) {
                            IdNameModel model = (IdNameModel) object;
                            // Picking a province resets the city and district ids to 0 and clears
                            // their labels, and picking a city resets the district, so a child
                            // never outlives a changed parent.
                            if (tag == 0) {
                                delayedCollApplyModle.provideIdStr = model.id;
                                tv_province.setText(model.name);
                                delayedCollApplyModle.cityId = 0;
                                delayedCollApplyModle.districtId = 0;
                                tv_city.setText("");
                                tv_district.setText("");
                            } else if (tag == 1) {
                                delayedCollApplyModle.cityId = model.id;
                                tv_city.setText(model.name);
                                delayedCollApplyModle.districtId = 0;
                                tv_district.setText("");
                            } else if (tag == 2) {
                                delayedCollApplyModle.districtId = model.id;
                                tv_district.setText(model.name);
                            }
                        }
                    });
                    picPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        }, id, parselId);
    }

    private ScrollView scrollView;
    ///相册
    int tag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tag == 0) {
            if (delayedCollApplyModle.mListPicBusinessLicense.size() > 1) {
                toastBottomView("营业执照只能一张！");
                return;
            }
            picBusinessLicenseAdapter.onActivityResult(requestCode, resultCode, data);
        } else {
            picStorefrontAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void sucessOnClick(int requestC) {
        // Called by both adapters on a tap; the value is kept until the next activity result.
        tag = requestC;
    }

    //http门头图片
    public void getHttpImageListSeeUrl(int listIndex) { //读取Url（公用方法）
        if (listIndex != -1) {
            picIndex = listIndex;
        }
        if (picIndex == listIndex) {
            showLoadDialog("正在上传门头照列表图片...");
        }
        if (mUser != null) {
            try {
                ImageselectorUtils.lunBanPressTo(mActivity, delayedCollApplyModle.mListPicStorefront.get(picIndex).picUrlFile, new ImageselectorUtilsSucess() {

                    @Override
                    public void sucess(File file) {
                        // A missing compressed file ends the chain with a toast and leaves
                        // picIndex where it was.
                        if (file == null) {
                            dismissLoadDialog();
                            toastBottomView("压缩文件不存在!");
                            return;
                        }
                        ApiCaller httpCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(mActivity));
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        httpCaller.call(entity, mActivity);
                    }
                });
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e, "getHttpImageListSeeUrl()");
            }
        }
    }

    /**
     * Stores each returned URL into the current storefront entry and drives the chain forward one
     * index at a time until the list end, then submits.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The response body is stored as the photo's remote URL. With two photos starting at
            // 0, the first success moves picIndex to 1 and recurses, and the second moves it to 2,
            // equal to the size, so applyMember runs.
            delayedCollApplyModle.mListPicStorefront.get(picIndex).picUrlHttp = result;
            picIndex++;
            if (picIndex == delayedCollApplyModle.mListPicStorefront.size()) {
                picIndex = 0;
                dismissLoadDialog();
                applyMember();
            } else {
                getHttpImageListSeeUrl(-1);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The index is reset so a later submit does not resume from the failed position.
            picIndex = 0;
            dismissLoadDialog();
            showToastBottom("上传失败,请重试");
        }
    }

    //http营业执照图片
    public void getHttpImageListSeeBusinessUrl() {
        // Uploads the single license picture at index 0 the same way; its result goes to
        // AddUserPhotoListSeeCallbackBusiness.
        showLoadDialog("正在上传营业执照图片...");
        if (mUser != null) {
            try {
                ImageselectorUtils.lunBanPressTo(mActivity, delayedCollApplyModle.mListPicBusinessLicense.get(0).picUrlFile, new ImageselectorUtilsSucess() {

                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            dismissLoadDialog();
                            toastBottomView("压缩文件不存在!");
                            return;
                        }
                        ApiCaller httpCaller = new ApiCaller(new AddUserPhotoListSeeCallbackBusiness(getApplicationContext()));
                        MultipartFormEntity entity = new MultipartFormEntity(Constant.getUploadUrl(mActivity));
                        entity.setFileField(file);
                        entity.setFileFieldName(file.getName());
                        httpCaller.call(entity, mActivity);
                    }
                });
            } catch (Exception e) {
                HttpHelper.showLogByTryCatch(e, "getHttpImageListSeeBusinessUrl()");
            }
        }
    }

    /**
     * Stores the license URL, then hands off to the storefront chain or to the submission.
     */
    class AddUserPhotoListSeeCallbackBusiness extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallbackBusiness(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            if (fileListSeeBusinessUrl != null) {
                fileListSeeBusinessUrl.delete();
            }
            // After the license URL is stored, the same first-local-storefront scan as commitData
            // decides between starting the storefront uploads and submitting.
            delayedCollApplyModle.mListPicBusinessLicense.get(0).picUrlHttp = result;
            dismissLoadDialog();
            for (int i = 0; i < delayedCollApplyModle.mListPicStorefront.size(); i++) {
                if (!StringUtil.isEmpty(delayedCollApplyModle.mListPicStorefront.get(i).picUrlFile)) {
                    getHttpImageListSeeUrl(i);
                    return;
                }
            }
            applyMember();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeBusinessUrl != null) {
                fileListSeeBusinessUrl.delete();
            }
            // The chain stops here; nothing is submitted until the user taps submit again.
            dismissLoadDialog();
            toastBottomView("上传失败,请重试");
        }
    }

    //申请成为滞品汇会员(企业认证)
    public void applyMember() {
        // Builds the application request from the model and the current field texts and sends it;
        // it expects the license URL and the storefront URLs to be filled by the upload chain.
        showLoadDialog();
        Paramats paramats = new Paramats("UsbPlfAction.ApplyInfoForEnter", mUser.rentid);
        paramats.setParameter("userid", mUser.ZPHUserId);
        paramats.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
        // Same intent extra as in initDatas; only in edit mode are the Form and Operate parameters
        // added.
        if (getIntent().getSerializableExtra("delayedCollApplyModle") != null) {//编辑
            paramats.setParameter("Form", "login");
            paramats.setParameter("Operate", "edit");
        }
        //主营项目：uid-name-hyLavel-pic，多个用逗号分隔
        StringBuffer itemsBuffer = new StringBuffer();
        StringBuffer codesBuffer = new StringBuffer();
        for (int i = 0; i < delayedCollApplyModle.mListItems.size(); i++) {
            itemsBuffer.append(delayedCollApplyModle.mListItems.get(i).uid);
            itemsBuffer.append("-");
            itemsBuffer.append(delayedCollApplyModle.mListItems.get(i).name);
            itemsBuffer.append("-");
            itemsBuffer.append("");//hyLavel
            itemsBuffer.append("-");
            itemsBuffer.append(delayedCollApplyModle.mListItems.get(i).pic);//pic
            itemsBuffer.append(",");
        }
        if (itemsBuffer.length() > 0) {
            itemsBuffer.deleteCharAt(itemsBuffer.length() - 1);
        }
        //主营品牌：uid-name-hyLavel-pic，多个用逗号分隔
        for (int i = 0; i < delayedCollApplyModle.mListCodes.size(); i++) {
            codesBuffer.append(delayedCollApplyModle.mListCodes.get(i).uid);
            codesBuffer.append("-");
            codesBuffer.append(delayedCollApplyModle.mListCodes.get(i).name);
            codesBuffer.append("-");
            codesBuffer.append("");//hyLavel
            codesBuffer.append("-");
            codesBuffer.append(delayedCollApplyModle.mListCodes.get(i).pic);//pic
            codesBuffer.append(",");
        }
        if (codesBuffer.length() > 0) {
            codesBuffer.deleteCharAt(codesBuffer.length() - 1);
        }
        //设置Codes
        paramats.setParameter("Codes", codesBuffer.toString());
        //设置Items
        paramats.setParameter("Items", itemsBuffer.toString());

        //DoorImges，多个用，分割
        StringBuffer picStorefrontBuffer = new StringBuffer();
        for (int i = 0; i < delayedCollApplyModle.mListPicStorefront.size(); i++) {
            picStorefrontBuffer.append(delayedCollApplyModle.mListPicStorefront.get(i).picUrlHttp);
            picStorefrontBuffer.append(",");
        }
        // The trailing comma is cut off, e.g. URLs a and b give "a,b," and then "a,b"; an empty
        // list stays "".
        String DoorImgesstring = picStorefrontBuffer.length() > 0 && StringUtil.isSame(picStorefrontBuffer.toString().substring(picStorefrontBuffer.toString().length() - 1), ",") ?
                picStorefrontBuffer.substring(0, picStorefrontBuffer.length() - 1) : picStorefrontBuffer.toString();
        paramats.setParameter("DoorImges", DoorImgesstring);

        // companyType is derived from the visible label text rather than from typeid.
        if (StringUtil.isSame(tv_type.getText().toString(), "生产厂家")) {//companyType
            paramats.setParameter("companyType", "1");
        } else {
            paramats.setParameter("companyType", "0");
        }
        //companyName
        paramats.setParameter("companyName", et_companyName.getText().toString());
        //provideId
        paramats.setParameter("provideId", delayedCollApplyModle.provideIdStr);
        //provideName（省名称）
        paramats.setParameter("provideName", tv_province.getText().toString());
        //cityId（市id）
        paramats.setParameter("cityId", delayedCollApplyModle.cityId);
        //cityName（市名称）
        paramats.setParameter("cityName", tv_city.getText().toString());
        //areaId（区id）
        paramats.setParameter("areaId", delayedCollApplyModle.districtId);
        //areaName（区名称）
        paramats.setParameter("areaName", tv_district.getText().toString());
        //areaNumber（区域电话）
        paramats.setParameter("areaNumber", et_area_tel.getText().toString());
        //CompanyTel（公司电话）
        paramats.setParameter("CompanyTel", et_company_tel.getText().toString());
        //linkName（联系人名称）
        paramats.setParameter("linkName", et_link.getText().toString());
        //linkTel（联系人电话）
        paramats.setParameter("linkTel", et_mobile.getText().toString());
        //LicenseUrl（营业执照图片）
        paramats.setParameter("LicenseUrl", delayedCollApplyModle.mListPicBusinessLicense.get(0).picUrlHttp);
        //creditCode（统一社会信用代码）
        paramats.setParameter("creditCode", et_creditCode.getText().toString());
        //remarks（企业描述）
        paramats.setParameter("remarks", et_companyRemark.getText().toString());
        //Address（详细地址）
        paramats.setParameter("Address", et_adress.getText().toString());
        //代表app提交
        paramats.setParameter("source", "Mobile");
        // A parsed response shows the server message, or a default, then opens the success screen
        // and finishes this one. An unparsable response only dismisses the dialog.
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    toastBottomView(returnValue.Message == null ? "提交成功！" : returnValue.Message);
                    //进入申请成功的页面
                    Intent intent = new Intent(DelayedCollApplyActivity.this, DelayedCollApplySucessActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        });
        // The extra boolean flags are passed to the caller unchanged.
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false, false,
                false, false);
    }
}
