/*
 * Shows a form for creating or editing a customer contact tied to a WeChat identity, then saves it
 * to the ERP service. Launch values arrive as intent extras. When a LinkNameModle is passed, the
 * form is prefilled and saving edits that contact; otherwise saving adds a new contact and then
 * appoints it to the chosen customer. Picker dialogs and a customer fuzzy search fill fields that
 * hold codes and ids, and commitData reads them when the title-bar save button is pressed. With
 * followreminderInt equal to 1, save instead links the account to the selected customer and closes
 * the screen.
 */
package com.synetec.handscannerupdate.basis.mycenter.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.android.common.helper.pickview.PickerViewHelpers;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.AddCustomActivity;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Uses inherited members such as mActivity, mUser, mListSearch, mfuzzyQueryDialog and
 * showCustomDialog directly in the search and save code.
 */
public class CreateContactDetailsActivity extends BaseActivity {

    @BindView(R.id.ivWXAvatar)
    MyRoundedImageView ivWXAvatar;
    @BindView(R.id.tvWXNickname)
    TextView tvWXNickname;
    @BindView(R.id.etInputName)
    EditText etInputName;
    @BindView(R.id.etInputMobilePhone)
    EditText etInputMobilePhone;
    @BindView(R.id.tvRelatedCustomerBtn)
    TextView tvRelatedCustomerBtn;
    @BindView(R.id.etInputPost)
    EditText etInputPost;
    @BindView(R.id.tvZYXBtn)
    TextView tvZYXBtn;
    @BindView(R.id.etInputRoyaltyRate)
    EditText etInputRoyaltyRate;
    @BindView(R.id.tvMainContactBtn)
    TextView tvMainContactBtn;
    @BindView(R.id.tvGenderBtn)
    TextView tvGenderBtn;
    @BindView(R.id.etInputRemarks)
    EditText etInputRemarks;
    @BindView(R.id.lr_bottm)
    LinearLayout lrBottm;

    /**
     * cusName and cusAddress start empty rather than null, so they can go to the customer detail
     * screen even when a search row had no name or address. cusId starts null, and commitData and
     * setCustomerId refuse to proceed until a customer is picked.
     */
    private String cusName = "";
    private String cusId;
    private String cusAddress = "";
    private String openId;
    /**
     * Only the seven-argument openActivity supplies this. It is sent by setCustomerId and
     * forwarded to AddCustomActivity.
     */
    private String accountId;

    private String duty;
    /**
     * Holds the royalty rate cut to at most two decimals by the text watcher in initView.
     */
    private String deduct;
    /**
     * Picker option lists, filled once in initData. updateLinkmanInfo reads them by position, so
     * their order must match the cases there.
     */
    private List<CommonFilterItemBean> importanceList = new ArrayList<>();
    private List<CommonFilterItemBean> mainContactList = new ArrayList<>();
    private List<CommonFilterItemBean> sexList = new ArrayList<>();
    /**
     * These hold codes set from a bean or a picker and stay null until then. commitData sends
     * mainLinkman and sex exactly as they are.
     */
    private String mainLinkman;
    private String significance;
    private String sex;
    private String wxNickname;
    private String wxAvatarUrl;
    /**
     * Starts as the edited contact's id and is replaced by the linkmanid that a save response
     * returns. The create-customer screen receives this value.
     */
    private String linkmanId;
    /**
     * A value of 1 switches the screen to account-binding mode. Any other value, including the
     * default 0 when the extra is absent, gives the normal save mode.
     */
    private int followreminderInt;
    private String remark;

    /**
     * A non-null value means edit mode. It selects the edit action and the linkmanname key, and it
     * stops openid from being sent.
     */
    private LinkNameModle linkNameModle;

    /**
     * Ignores the passed arguments and always enables the immersion bar without dark status bar
     * font and with no title bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean enabled, boolean statusBarDarkFont, View titleBarView) {
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initView and initData, because both touch the bound views.
        setContentView(R.layout.activity_create_contact_details);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.contacts_details),
                getString(com.mj_library.R.string.save), view -> {
                    if (!MySystemUtils.isSmallFastClick()) {
                        if (followreminderInt == 1) {
                            setCustomerId();
                        } else {
                            commitData(0);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

        // Keeps at most two digits after the point. For "12.345" the point is at index 2 and
        // 6-1-2=3 digits follow, so deduct becomes "12.34". Inputs such as "12.3" and "12" are
        // kept as typed, and the field text itself is not changed.
        MyTextUtils.onEditTextChangedListener(etInputRoyaltyRate, s -> {
            if (s.contains(".")) {
                if (s.length() - 1 - s.indexOf(".") > 2) {
                    deduct = "" + s.subSequence(0, s.indexOf(".") + 3);
                } else {
                    deduct = s;
                }
            } else {
                deduct = s;
            }
        });
    }

    private void initData() {
        // The lists are filled before the intent is read, because updateLinkmanInfo, called below,
        // reads their entries by index.
        mainContactList.add(new CommonFilterItemBean("0", "1", "是"));
        mainContactList.add(new CommonFilterItemBean("1", "2", "否"));
        importanceList.add(new CommonFilterItemBean("0", "3", "普通"));
        importanceList.add(new CommonFilterItemBean("1", "2", "重要"));
        importanceList.add(new CommonFilterItemBean("2", "1", "决策人"));
        sexList.add(new CommonFilterItemBean("0", "0", "男"));
        sexList.add(new CommonFilterItemBean("1", "1", "女"));


        Intent intent = getIntent();
        if (intent != null) {
            // Extras missing from the intent leave followreminderInt at 0 and the strings null.
            followreminderInt = intent.getIntExtra("followreminderInt", 0);
            openId = intent.getStringExtra("wx_openid");
            accountId = intent.getStringExtra("accountId");
            wxNickname = intent.getStringExtra("wx_nickname");
            wxAvatarUrl = intent.getStringExtra("wx_avatar_url");
            MyGlideUtils.getInstance().showImage(mActivity, ivWXAvatar, wxAvatarUrl);
            MyTextUtils.setText(tvWXNickname, wxNickname);

            // With no contact to edit, the name field defaults to the WeChat nickname.
            LinkNameModle bean = (LinkNameModle) intent.getSerializableExtra("linkNameModle");
            linkNameModle = bean;
            if (bean != null) {
                updateLinkmanInfo(bean);
            } else {
                MyTextUtils.setEditText(etInputName, wxNickname, "");
            }
        }

        // The bottom bar is hidden in account-binding mode.
        if (followreminderInt == 1) {
            lrBottm.setVisibility(View.GONE);
        }

    }

    /**
     * Copies an existing contact into the form and seeds the code fields, so saving without
     * touching the pickers resends the current values. Any exception is logged and leaves the
     * remaining fields as they were.
     */
    private void updateLinkmanInfo(LinkNameModle bean) {
        try {
            linkmanId = bean.id;
            MyTextUtils.setEditText(etInputName, bean.linkname, "");
            MyTextUtils.setEditText(etInputMobilePhone, bean.tel, "");
            MyTextUtils.setEditText(etInputPost, bean.duty, "");
            MyTextUtils.setEditText(etInputRoyaltyRate, bean.commissionrate, "");
            MyTextUtils.setEditText(etInputRemarks, bean.remarks, "");
            //主联系人
            if (bean.ismaincontactman != null && bean.ismaincontactman.equals("1")) {
                // Only an exact "1" marks the contact as the main contact.
                mainLinkman = "1";
                MyTextUtils.setText(tvMainContactBtn, "是");
            } else {
                // Any other value, including null, lands here and is coded "2".
                mainLinkman = "2";
                MyTextUtils.setText(tvMainContactBtn, "否");
            }
            //重要性
            if (bean.imprtlvl != null) {
                // Matches the stored importance label text rather than a code. An unknown label
                // clears both the button and significance, while a null label leaves them
                // untouched.
                switch (bean.imprtlvl) {
                    case "普通":
                        MyTextUtils.setText(tvZYXBtn, importanceList.get(0).getName());
                        significance = importanceList.get(0).getCode();
                        break;
                    case "重要":
                        MyTextUtils.setText(tvZYXBtn, importanceList.get(1).getName());
                        significance = importanceList.get(1).getCode();
                        break;
                    case "决策人":
                        MyTextUtils.setText(tvZYXBtn, importanceList.get(2).getName());
                        significance = importanceList.get(2).getCode();
                        break;
                    default:
                        MyTextUtils.setText(tvZYXBtn, "");
                        significance = "";
                        break;
                }
            }
            //性别
            if (bean.sex != null && bean.sex.equals("0")) {
                // Only "0" or "1" set the gender. Any other value, or null, leaves sex and the
                // button unchanged.
                MyTextUtils.setText(tvGenderBtn, sexList.get(0).getName());
                sex = sexList.get(0).getCode();
            } else if (bean.sex != null && bean.sex.equals("1")) {
                MyTextUtils.setText(tvGenderBtn, sexList.get(1).getName());
                sex = sexList.get(1).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }

    /**
     * Opens the inherited fuzzy customer search. The two branches differ only in the number passed
     * to showCustomDialog: 95 in account-binding mode and 21 otherwise. clickType 1, the value
     * onClick passes, is what lets a pick set or clear the shown name.
     */
    private void selectCustomer(int clickType) {
        if (followreminderInt == 1) {
            showCustomDialog(0, cusName, 95, new HandleFullDialogItemClickEvent() {
                @Override
                public void itemclick(int posiontion) {
                    if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                        mfuzzyQueryDialog.dismiss();
                    }
                    // The picked row is read from mListSearch by position. Name, id and address
                    // are each copied only when non-empty, so a row without an address keeps the
                    // previous cusAddress.
                    Map map = mListSearch.get(posiontion);
                    if (!StringUtil.isEmpty(map.get("name"))) {
                        if (clickType == 1) {
                            cusName = map.get("name").toString();
                            MyTextUtils.setText(tvRelatedCustomerBtn, cusName);
                        }
                    }
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        try {
                            // The id goes through StringUtil.parseDouble and is cast to int, so an
                            // id parsed as 12.0 becomes "12". A NumberFormatException empties
                            // cusId, which then blocks saving.
                            cusId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            cusId = "";
                        }
                    }
                    if (!StringUtil.isEmpty(map.get("address"))) {
                        cusAddress = map.get("address").toString();
                    }
                }

                @Override
                public void noValueListenener() {
                    // An empty search result clears the selected customer, but cusAddress is left
                    // as it was.
                    if (clickType == 1) {
                        cusId = "";
                        cusName = "";
                        tvRelatedCustomerBtn.setText("");
                    }
                }

                @Override
                public void setValue(String carStr) {
                    // setValue only closes the dialog and does not keep the typed text.
                    if (mfuzzyQueryDialog != null) {
                        mfuzzyQueryDialog.dismiss();
                    }
                }
            });
        } else {
            showCustomDialog(0, cusName, 21, new HandleFullDialogItemClickEvent() {
                @Override
                public void itemclick(int posiontion) {
                    if (mfuzzyQueryDialog != null && !mActivity.isFinishing()) {
                        mfuzzyQueryDialog.dismiss();
                    }
                    Map map = mListSearch.get(posiontion);
                    if (!StringUtil.isEmpty(map.get("name"))) {
                        if (clickType == 1) {
                            cusName = map.get("name").toString();
                            MyTextUtils.setText(tvRelatedCustomerBtn, cusName);
                        }
                    }
                    if (!StringUtil.isEmpty(map.get("id"))) {
                        try {
                            cusId = "" + (int) StringUtil.parseDouble(map.get("id").toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            cusId = "";
                        }
                    }
                    if (!StringUtil.isEmpty(map.get("address"))) {
                        cusAddress = map.get("address").toString();
                    }
                }

                @Override
                public void noValueListenener() {
                    if (clickType == 1) {
                        cusId = "";
                        cusName = "";
                        tvRelatedCustomerBtn.setText("");
                    }
                }

                @Override
                public void setValue(String carStr) {
                    if (mfuzzyQueryDialog != null) {
                        mfuzzyQueryDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * The picker hands back a label and its code; the label is shown and the code is kept. For
     * importance, commitData sends the button label rather than significance.
     */
    private void selectImportanceType() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "重要性", importanceList, (s, s1) -> {
            MyTextUtils.setText(tvZYXBtn, s);
            significance = s1;
        });
    }

    private void selectMainContact() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "主联系人", mainContactList, (s, s1) -> {
            MyTextUtils.setText(tvMainContactBtn, s);
            mainLinkman = s1;
        });
    }

    private void selectUserGender() {
        PickerViewHelpers.showOptionsPickerByCommonItems(mActivity, "性别", sexList, (s, s1) -> {
            MyTextUtils.setText(tvGenderBtn, s);
            sex = s1;
        });
    }

    /**
     * Second step after adding a contact. It appoints the new linkman id to the customer, and on
     * success opens that customer's detail screen, which also finishes this activity.
     */
    private void commitDesignatedCustomer(String linkmanId, String customerId, String customerName, String mobie,
                                          String address) {
        Paramats paramats = new Paramats("CustomerAction.AppointCustomer", mUser.rentid);
        paramats.setParameter("customerid", customerId);
        paramats.setParameter("id", linkmanId);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                toOpenCustomerDetailActivity(mActivity, customerId, customerName, mobie, address);
            }
        }).entrace(Constant.getErpUrl(this), paramats, mActivity, false);
    }

    /**
     * Validates in order: customer, then name, then mobile. It shows the first missing item and
     * sends nothing. The loading dialog appears only after validation, so each early return leaves
     * no dialog to dismiss.
     */
    private void commitData(int clickType) {
        if (StringUtils.isEmpty(cusId)) {
            showToastBottom("所属客户不能为空");
            return;
        }
        String name = MyTextUtils.getEditText(etInputName);
        String mobile = MyTextUtils.getEditText(etInputMobilePhone);
        duty = MyTextUtils.getEditText(etInputPost);
        if (StringUtils.isEmpty(name)) {
            showToastBottom("姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            showToastBottom("移动电话不能为空");
            return;
        }
        showLoadDialog();
        Paramats paramats;
        // One request shape serves both actions. Only the action name, the id, the name key and
        // openid differ.
        if (linkNameModle != null) {
            paramats = new Paramats("CustomerAction.CustomerLinkmanEdit", mUser.rentid);
        } else {
            paramats = new Paramats("CustomerAction.CustomerLinkmanAdd", mUser.rentid);
        }
        if (linkNameModle != null && !StringUtil.isEmpty(linkNameModle.id)) {
            paramats.setParameter("id", linkNameModle.id);
        }
        paramats.setParameter("customerid", cusId);
        if (linkNameModle != null) {
            paramats.setParameter("linkmanname", name);
        } else {
            paramats.setParameter("linkname", name);
        }
        // The same mobile value goes out as both tel and mobileno. Rate takes the raw field text
        // rather than deduct.
        paramats.setParameter("tel", mobile);
        paramats.setParameter("mobileno", mobile);
        paramats.setParameter("remarks", MyTextUtils.getEditText(etInputRemarks));
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("username", mUser.username);
        paramats.setParameter("Rate", MyTextUtils.getEditText(etInputRoyaltyRate));
        // Importance is sent as the displayed label, for example "重要", and not as the code held in
        // significance.
        paramats.setParameter("imprtlvl", tvZYXBtn.getText().toString());
        paramats.setParameter("duty", duty);
        paramats.setParameter("sex", sex);
        paramats.setParameter("ismaincontactman", mainLinkman);
        if (linkNameModle == null) {
            paramats.setParameter("openid", openId);
        }

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                // When the response parses, linkmanId takes its linkmanid field; otherwise the
                // previous value is kept.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    linkmanId = returnValue.getDataFieldValue("linkmanid");
                }
                // clickType 2 goes on to create a customer for this contact. The title-bar save
                // passes 0, which takes the edit or add branch.
                if (clickType == 2) {
                    openAddCustomActivity(linkmanId);
                } else {
                    // An edit goes straight to the customer detail screen, while an add first
                    // needs the appoint request.
                    if (linkNameModle != null) {
                        ToastUtil.showToast("修改成功");
                        toOpenCustomerDetailActivity(mActivity, cusId, cusName, mobile, cusAddress);
                    } else {
                        ToastUtil.showToast("保存成功");
                        commitDesignatedCustomer(linkmanId, cusId, cusName, mobile, cusAddress);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(this), paramats, mActivity, false);
    }

    /**
     * Account-binding save: links accountId to the selected customer with minitype marketprods and
     * sends no contact fields. It shows any server message and closes the screen whether the call
     * succeeds or fails.
     */
    private void setCustomerId() {
        if (StringUtils.isEmpty(cusId)) {
            showToastBottom("所属客户不能为空");
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("AccountAction.SetCustomerId", mUser.rentid);
        paramats.setParameter("accountId", accountId);
        paramats.setParameter("customerId", cusId);
        paramats.setParameter("minitype", "marketprods");
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)){
                    ToastUtil.showToast(CreateContactDetailsActivity.this, returnValue.Message);
                }
                finish();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)){
                    ToastUtil.showToast(CreateContactDetailsActivity.this, returnValue.Message);
                }
                finish();
            }
        }).entrace(Constant.getErpUrl(this), paramats, mActivity, false);
    }

    /**
     * Starts AddCustomActivity with request code 103. onActivityResult closes this screen when
     * that activity returns RESULT_OK.
     */
    private void openAddCustomActivity(String linkmanId) {
        Intent intent = new Intent();
        intent.putExtra("source", 1);
        intent.putExtra("linkman_id", linkmanId);
        intent.putExtra("followreminderInt", followreminderInt);
        intent.putExtra("accountId", accountId);
        intent.putExtra("wx_nickname", wxNickname);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, AddCustomActivity.class, intent, 103);
    }

    /**
     * Builds the customer summary, opens its detail screen, returns RESULT_OK to the caller and
     * finishes. A blank customerId is skipped. customerId must otherwise be an integer string: a
     * parse or other exception is only printed, and the screen then stays open.
     */
    private void toOpenCustomerDetailActivity(Activity activity, String customerId, String customerName,
                                              String mobie, String address) {
        try {
            CustomerInfoBean customerInfoBean = new CustomerInfoBean();
            if (StringUtils.isNotBlank(customerId)) {
                customerInfoBean.setCustomerId(Integer.parseInt(customerId));
            }
            customerInfoBean.setName(customerName);
            customerInfoBean.setMobie(mobie);
            customerInfoBean.setAddress(address);
            ComMethodHelper.openCustomerDetailActivity(mActivity, 2, customerInfoBean);
            activity.setResult(RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normal-mode launcher with request code 102. It passes no followreminderInt or accountId, so
     * initData falls back to 0 and null. A null bean means create, and a non-null bean means edit.
     */
    public static void openActivity(Activity activity, String openId, String nickname, String wxAvatarUrl, LinkNameModle bean) {
        Intent intent = new Intent();
        intent.putExtra("wx_openid", openId);
        intent.putExtra("wx_nickname", nickname);
        intent.putExtra("wx_avatar_url", wxAvatarUrl);
        intent.putExtra("linkNameModle", bean);
        MyAppUtils.startActivityIntentWithDataForResult(activity, CreateContactDetailsActivity.class, intent, 102);
    }

    /**
     * Same extras plus the mode flag and account id. Passing 1 opens account-binding mode.
     */
    public static void openActivity(Activity activity, String openId, String nickname, String wxAvatarUrl,
                                    LinkNameModle bean, int followreminder, String accountId) {
        Intent intent = new Intent();
        intent.putExtra("wx_openid", openId);
        intent.putExtra("wx_nickname", nickname);
        intent.putExtra("wx_avatar_url", wxAvatarUrl);
        intent.putExtra("linkNameModle", bean);
        intent.putExtra("followreminderInt", followreminder);
        intent.putExtra("accountId", accountId);
        MyAppUtils.startActivityIntentWithDataForResult(activity, CreateContactDetailsActivity.class, intent, 102);
    }

    /**
     * Only request 103 is handled: a successful customer creation also closes this screen. Other
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 103:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * tvCreateCustomerBtn passes the current linkmanId, which is null for a new contact until a
     * save response supplies one.
     */
    @OnClick({R.id.tvRelatedCustomerBtn, R.id.tvZYXBtn, R.id.tvMainContactBtn, R.id.tvGenderBtn, R.id.tvCreateCustomerBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRelatedCustomerBtn://所属客户
                selectCustomer(1);
                break;
            case R.id.tvZYXBtn://重要性
                selectImportanceType();
                break;
            case R.id.tvMainContactBtn://主联系人
                selectMainContact();
                break;
            case R.id.tvGenderBtn://性别
                selectUserGender();
                break;
            case R.id.tvCreateCustomerBtn://创建客户
                openAddCustomActivity(linkmanId);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
