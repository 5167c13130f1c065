/*
 * Collects the second page of an enterprise registration (type, name, province, city, district,
 * detailed address and an optional referrer), submits it to the server, then marks the current
 * user as registered and returns a result to the caller. The form state lives in the bound views
 * and in the region id and referrer fields, which click listeners, dialogs and network callbacks
 * all update. The region pickers go top down: a city needs a province id and a district needs
 * both, and picking a higher level clears the levels below it. Choosing a company from the fuzzy
 * search fills name, region and address, then resolves the province and city ids from those names
 * through two chained lookups. Several listeners recompute from the filled fields whether the
 * commit button is enabled, and commitData checks the fields again before sending.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.first.bean.QpyUserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 用户登录--注册新成员   企业注册-编辑信息-B页
 */
public class QPYRegistEnterpriseBActivity extends BaseActivity {

    @BindView(R.id.tvCommitBtn)
    TextView tvCommitBtn;

    @BindView(R.id.tvEnterpriseType)
    TextView tvEnterpriseType;
    @BindView(R.id.tvEnterpName)
    TextView tvEnterpName;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.etInputEnterpriseAddressDetail)
    EditText etInputEnterpriseAddressDetail;
    @BindView(R.id.etInputReference)
    EditText etInputReference;

    /**
     * Type names offered by the type picker; filled once in initView.
     */
    private List<String> typeList = new ArrayList();
    /**
     * Type code sent as ftype; derived from the shown type name at start and again after each
     * pick.
     */
    private int typeTag;
    /**
     * Type name from the intent; commitData tests this value, and a later pick changes typeTag and
     * the shown text but not this field.
     */
    private String typeName;
    /**
     * Username of the referrer last picked in the user dialog; the referrer listener compares
     * against it before starting a lookup.
     */
    private String curRecomName = "";

    /**
     * Region ids from the pickers or from the name lookups; 0 means none chosen, which the city
     * and district pickers test before opening.
     */
    private int selProvideId;
    private int selCityId;
    private int selAreaId;

    /**
     * Referrer user id and company id from the picked user; reset to 0 and empty when the referrer
     * field is emptied or the dialog returns null.
     */
    private int recommenduserid;
    private String recommendxpartsid;

    /**
     * Starts this page for a result, passing the earlier chosen type name under the key initView
     * reads back.
     */
    public static void openActivity(Activity mActivity, String typeName) {
        Intent intent = new Intent();
        intent.putExtra("enterp_type_name", typeName);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYRegistEnterpriseBActivity.class, intent, 135);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isTwoPage, boolean isDarkModeEnable, View headTitleBar) {
        // Ignores the passed arguments and always calls the base with true, true and no title bar
        // view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_regist_enterprise_b);
        // Binding must come before initView and initViewListener, since both use the bound views.
        ButterKnife.bind(this);
        initView();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.user_regist_enterprise), "", null);
        typeName = getIntent().getStringExtra("enterp_type_name");
        MyTextUtils.setText(tvEnterpriseType, typeName);
        List<String> typeList1 = CommonBase.getEnterpriseTypeNameList(false);
        typeList.addAll(typeList1);
        // The type code comes from the name, so the shown text and typeTag start out matching.
        typeTag = CommonBase.getEnterpriseTypeByName(typeName);
    }

    private void initViewListener() {
        tvEnterpriseType.setOnClickListener(v -> {
            MyDialogUtils.showSelectTextMenuDialog(mActivity, typeList, position -> {
                // A position outside the list is ignored so that get cannot throw.
                if (position >= typeList.size()) {
                    return;
                }
                String curTypeName = typeList.get(position);
                MyTextUtils.setText(tvEnterpriseType, curTypeName);
                typeTag = CommonBase.getEnterpriseTypeByName(curTypeName);
            });
        });

        tvEnterpName.setOnClickListener(v -> {
            // The text already shown as the name becomes the search keyword.
            String keyWord = MyTextUtils.getTextViewStr(tvEnterpName);
            getCompanyList(keyWord);
        });

        tv_province.setOnClickListener(v -> {
            getProvinceCityOrPlace(v, 0, selProvideId, selCityId);//0是省
        });

        tv_city.setOnClickListener(v -> {
            // The city list needs a province id, so a 0 id stops here with a hint.
            if (selProvideId == 0) {
                toastBottomView("请先选择省");
                return;
            }
            getProvinceCityOrPlace(v, 1, selProvideId, selCityId);//1是市
        });

        tv_area.setOnClickListener(v -> {
            // The district list needs both parent ids.
            if (selProvideId == 0 || selCityId == 0) {
                toastBottomView("请先选择市");
                return;
            }
            getProvinceCityOrPlace(v, 2, selProvideId, selCityId);//2是区/县
        });

        tvCommitBtn.setOnClickListener(v -> {
            commitData();
        });

        // Typing in the address enables the button only if the address is not blank and every
        // other shown field is filled; a blank address always disables it.
        MyTextUtils.onEditTextChangedListener(etInputEnterpriseAddressDetail, keyword -> {
            if (StringUtils.isNotBlank(keyword)) {
                boolean enter_type = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                boolean enter_name = StringUtils.isNotBlank(MyTextUtils.getTextViewStr(tvEnterpName));
                boolean shop_province = StringUtils.isNotBlank(tv_province.getText().toString());
                boolean shop_city = StringUtils.isNotBlank(tv_city.getText().toString());
                boolean shop_area = StringUtils.isNotBlank(tv_area.getText().toString());
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, enter_type && enter_name && shop_province && shop_city && shop_area);
            } else {
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }
        });

        MyTextUtils.onEditTextChangedListener(etInputReference, keyword -> {
            // Emptying the field drops the referrer picked earlier, so its ids are not sent.
            if (TextUtils.isEmpty(keyword)) {
                curRecomName = "";
                recommenduserid = 0;
                recommendxpartsid = "";
            }
            // A lookup starts only for non-blank text that passes the mobile check and differs
            // from the last picked username, so the name written back after a pick does not start
            // another lookup of itself.
            if (StringUtils.isNotBlank(keyword) && MyStringUtils.checkMobileNumber(keyword) && !keyword.equals(curRecomName)) {
                getUserInfoByMobile(keyword);
            }
        });
    }

    private void getCompanyList(String type) {
        // Opens the fuzzy search dialog seeded with the keyword; picking a row copies name, region
        // and address from it.
        showCustomDialog(0, type, 98, new HandleFullDialogItemClickEvent() {
            @Override
            public void itemclick(int position) {
                try {
                    // The dialog is dismissed only while the activity is not finishing.
                    if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                        mfuzzyQueryDialog.dismiss();
                    }
                    // Rows are maps read by the keys name, province, city and address; an empty
                    // value leaves the matching view unchanged.
                    Map temp = mListSearch.get(position);
                    if (!StringUtil.isEmpty(temp.get("name"))) {
                        MyTextUtils.setText(tvEnterpName, temp.get("name").toString());
                    }
                    if (!StringUtil.isEmpty(temp.get("province"))) {
                        // A province that differs from the shown one clears the district text and
                        // selAreaId, since the old district no longer fits; for example, shown A
                        // and row B clears it, while an equal name keeps it.
                        if (!temp.get("province").toString().equals(MyTextUtils.getTextViewStr(tv_province))) {
                            QPYRegistEnterpriseBActivity.this.selAreaId = 0;
                            MyTextUtils.setText(tv_area, "");
                        }
                        MyTextUtils.setText(tv_province, temp.get("province").toString());
                    }
                    if (!StringUtil.isEmpty(temp.get("city"))) {
                        // The same rule applies to the city: a different city drops the district.
                        if (!temp.get("city").toString().equals(MyTextUtils.getTextViewStr(tv_city))) {
                            QPYRegistEnterpriseBActivity.this.selAreaId = 0;
                            MyTextUtils.setText(tv_area, "");
                        }
                        MyTextUtils.setText(tv_city, temp.get("city").toString());
                    }
                    if (!StringUtil.isEmpty(temp.get("address"))) {
                        MyTextUtils.setEditText(etInputEnterpriseAddressDetail, temp.get("address").toString(), "");
                    }

                    // The region texts now come from the row while the ids may still belong to
                    // earlier picks, so the province and then the city id are looked up again by
                    // name.
                    getProvinceData();

                    boolean enter_name = StringUtils.isNotBlank(MyTextUtils.getTextViewStr(tvEnterpName));
                    // Here the address is part of the check as well, because it may have just been
                    // filled from the row.
                    if (enter_name) {
                        boolean enter_type = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                        boolean enter_address = StringUtils.isNotBlank(MyTextUtils.getEditText(etInputEnterpriseAddressDetail));
                        boolean shop_province = StringUtils.isNotBlank(tv_province.getText().toString());
                        boolean shop_city = StringUtils.isNotBlank(tv_city.getText().toString());
                        boolean shop_area = StringUtils.isNotBlank(tv_area.getText().toString());
                        MyTextUtils.setTextViewButtonStatus(tvCommitBtn, enter_type && enter_address && shop_province && shop_city && shop_area);
                    } else {
                        MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void noValueListenener() {
                // An empty search result clears the name and disables commit.
                tvEnterpName.setText("");
                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
            }

            @Override
            public void setValue(String value) {
            }
        });
    }

    /**
     * Fetches the list for the level in tag with the given parent ids and shows it in a bottom
     * popup; the parameters shadow the fields, so the callback writes through
     * QPYRegistEnterpriseBActivity.this to reach the fields.
     */
    private void getProvinceCityOrPlace(View v, int tag, int selProvideId, int selCityId) {
        CommonBase.getProvinceCities(mActivity, mUser, tag, selProvideId, selCityId, new BaseResult() {
            @Override
            public void failue() {
            }

            @Override
            public void sucess(Object values) {
                if (values != null) {
                    List mList = (List) values;
                    SelectPicPopupWindow03 window = new SelectPicPopupWindow03(mActivity, 51, mList, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object value) {
                            Place place = (Place) value;
                            // A province pick clears city and district and disables commit,
                            // because both depend on it; a city pick clears only the district.
                            if (tag == 0) {
                                QPYRegistEnterpriseBActivity.this.selProvideId = place.dicid;
                                MyTextUtils.setText(tv_province, place.dicname);
                                QPYRegistEnterpriseBActivity.this.selCityId = 0;
                                QPYRegistEnterpriseBActivity.this.selAreaId = 0;
                                MyTextUtils.setText(tv_city, "");
                                MyTextUtils.setText(tv_area, "");
                                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, false);
                            } else if (tag == 1) {
                                QPYRegistEnterpriseBActivity.this.selCityId = place.dicid;
                                MyTextUtils.setText(tv_city, place.dicname);
                                QPYRegistEnterpriseBActivity.this.selAreaId = 0;
                                MyTextUtils.setText(tv_area, "");
                            } else if (tag == 2) {
                                QPYRegistEnterpriseBActivity.this.selAreaId = place.dicid;
                                MyTextUtils.setText(tv_area, place.dicname);
                                boolean enter_type = StringUtils.isNotBlank(tvEnterpriseType.getText().toString());
                                boolean enter_name = StringUtils.isNotBlank(MyTextUtils.getTextViewStr(tvEnterpName));
                                boolean enter_address = StringUtils.isNotBlank(MyTextUtils.getEditText(etInputEnterpriseAddressDetail));
                                boolean shop_area = StringUtils.isNotBlank(tv_area.getText().toString());
                                MyTextUtils.setTextViewButtonStatus(tvCommitBtn, enter_type && enter_name && enter_address && shop_area);
                            }
                        }
                    });
                    window.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * Resolves the province id from the shown name by taking the first list entry whose name
     * contains that text, so a shown "Hebei" matches an entry "Hebei Province". Nothing happens
     * when the province text is empty.
     */
    private void getProvinceData() {
        String provinceName = MyTextUtils.getTextViewStr(tv_province);
        if (TextUtils.isEmpty(provinceName)) {
            return;
        }

        CommonBase.getProvinceCities(mActivity, false, 0, 0, result -> {
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (mReturnValue != null) {
                List<Place> provideList = mReturnValue.getPersons("provides", Place.class);
                if (provideList == null || provideList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < provideList.size(); i++) {
                    Place place = provideList.get(i);
                    String placeName = place.dicname;
                    // The first match wins, so the loop stops there.
                    if (StringUtils.isNotBlank(placeName) && placeName.contains(provinceName)) {
                        selProvideId = place.dicid;
                        break;
                    }
                }
                // If no entry matches, selProvideId keeps its earlier value, and the city lookup
                // runs whenever that value is positive.
                if (selProvideId > 0) {
                    getCityData(selProvideId);
                }
            }
        });
    }

    /**
     * Resolves the city id within the given province the same way: the first city whose name
     * contains the shown city text.
     */
    private void getCityData(int provideId) {
        String cityName = MyTextUtils.getTextViewStr(tv_city);
        if (TextUtils.isEmpty(cityName)) {
            return;
        }

        CommonBase.getProvinceCities(mActivity, false, provideId, 0, result -> {
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (mReturnValue != null) {
                List<Place> cityList = mReturnValue.getPersons("cities", Place.class);
                if (cityList == null || cityList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < cityList.size(); i++) {
                    Place place = cityList.get(i);
                    String placeName = place.dicname;
                    if (StringUtils.isNotBlank(placeName) && placeName.contains(cityName)) {
                        selCityId = place.dicid;
                        break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server for users linked to this mobile number and, if any come back, lets the user
     * pick one in a dialog whose username, id and company id become the referrer. An empty result
     * leaves the referrer unchanged, and a failure only hides the loading dialog.
     */
    private void getUserInfoByMobile(String mobile) {
        showLoadDialog();
        Paramats ratePamar = new Paramats("UserCenterAction.GetUserCompanyInfoByMobile");
        ratePamar.setParameter("mobile", mobile);
        ApiCaller2 api_caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (mReturnValue != null) {
                    List<QpyUserInfoBean> userList = mReturnValue.getPersons("dt", QpyUserInfoBean.class);
                    if (userList != null && userList.size() > 0) {
                        DialogUtil.switchUserDialog(mActivity, userList, bean -> {
                            if (bean != null) {
                                // curRecomName is set before the text so that the change listener
                                // fired by setEditText already sees the new name.
                                curRecomName = bean.username;
                                MyTextUtils.setEditText(etInputReference, bean.username, "");
                                recommenduserid = bean.id;
                                recommendxpartsid = bean.companyid;
                            } else {
                                // A null pick clears the referrer text and both ids.
                                curRecomName = "";
                                MyTextUtils.setEditText(etInputReference, curRecomName, "");
                                recommenduserid = 0;
                                recommendxpartsid = "";
                            }
                        });
                    }
                }
            }

            @Override
            public void onResponseFailed(String errString) {
                dismissLoadDialog();
            }
        });
        api_caller.entrace("https://dc.service.example/appservice.asmx/", ratePamar, this, false);
    }

    /**
     * Checks the required fields in order, and the first empty one stops the commit with a toast.
     * The type check reads typeName rather than the shown type text.
     */
    private void commitData() {
        String companyName = MyTextUtils.getTextViewStr(tvEnterpName);
        String province = tv_province.getText().toString();
        String city = tv_city.getText().toString();
        String area = tv_area.getText().toString();
        String address = MyTextUtils.getEditText(etInputEnterpriseAddressDetail);
        String recommendman = MyTextUtils.getEditText(etInputReference);

        if (TextUtils.isEmpty(typeName)) {
            toastBottomView("企业类型不能为空");
            return;
        }

        if (TextUtils.isEmpty(companyName)) {
            toastBottomView("企业名称不能为空");
            return;
        }

        if (TextUtils.isEmpty(province)) {
            toastBottomView("省份不能为空");
            return;
        }

        if (TextUtils.isEmpty(city)) {
            toastBottomView("城市不能为空");
            return;
        }

        if (TextUtils.isEmpty(area)) {
            toastBottomView("区/县不能为空");
            return;
        }

        if (TextUtils.isEmpty(address)) {
            toastBottomView("详细地址不能为空");
            return;
        }

        // Sends both the region ids and the names. The referrer ids are added only when set: a
        // user id above 0, and a company id that is not blank and not "0".
        showLoadDialog();
        Paramats dParamats = new Paramats("CompanyPassyWithCompanyInfo");
        dParamats.setParameter("ftype", typeTag);
        dParamats.setParameter("key", mUser.xpartscompanyid);
        dParamats.setParameter("companyname", companyName);
        dParamats.setParameter("telephone", mUser.mobile);
        dParamats.setParameter("provideid", selProvideId);
        dParamats.setParameter("provide", province);
        dParamats.setParameter("cityid", selCityId);
        dParamats.setParameter("city", city);
        dParamats.setParameter("areaid", selAreaId);
        dParamats.setParameter("area", area);
        dParamats.setParameter("address", address);
        dParamats.setParameter("ispass", 2);
        dParamats.setParameter("recommendman", recommendman);
        dParamats.setParameter("isnewlogin", 1);
        dParamats.setParameter("isnewlogin", 1);
        if (StringUtils.isNotBlank(recommendman)) {
            dParamats.setParameter("recommendman", recommendman);
        }
        if (recommenduserid > 0) {
            dParamats.setParameter("recommenduserid", recommenduserid);
        }
        if (StringUtils.isNotBlank(recommendxpartsid) && !recommendxpartsid.equals("0")) {
            dParamats.setParameter("recommendxpartsid", recommendxpartsid);
        }

        ApiCaller2 api_caller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // rentid and chainid stay "0" if the response cannot be parsed; the toast falls
                // back to the success text when the server sends no message.
                String rentidStr = "0";
                String xpartsidStr = "0";
                if (mReturnValue != null) {
                    toastCenter(TextUtils.isEmpty(mReturnValue.Message) ? "注册成功" : mReturnValue.Message);

                    rentidStr = mReturnValue.getDataFieldValue("rentid");
                    xpartsidStr = mReturnValue.getDataFieldValue("chainid");
                }

                // Updates the current user locally: isPass becomes "2", matching the ispass sent,
                // and the registration state and returned ids are stored. The user is saved to the
                // database and to the app context, and a flag is saved to record that the user
                // info changed.
                User user = DataUtil.findCurrentUser(AppContext.getContext());
                user.isPass = "2";
                user.companyregisterstate = 1;
                user.rentid = rentidStr;
                user.chainid = xpartsidStr;
                DataUtil.addUser(AppContext.getContext(), user);
                AppContext.getInstance().setUserBean(user);
                MySPUtils.saveIsUpdateUserInfo(true);

                // Returns commit_status true with RESULT_OK, then posts finish 150 ms later on the
                // name view.
                Intent intent = new Intent();
                intent.putExtra("commit_status", true);
                setResult(RESULT_OK, intent);

                tvEnterpName.postDelayed(() -> finish(), 150);
            }

            @Override
            public void onResponseFailed(String errString) {
                // A failed request only hides the loading dialog, and the page stays open with its
                // input.
                super.onResponseFailed(errString);
                dismissLoadDialog();
            }
        });
        api_caller.entrace("https://dc.service.example/appservice.asmx/", dParamats, this, false);
    }
}
