/*
 * Shows and edits the signed-in user's enterprise profile. It loads company details and a contact
 * list over HTTP and fills the form from the response and from a cached chain info object. The
 * contacts exist twice: rawContactInfoBeanList mirrors what the server last held, and
 * contactInfoList backs the adapter and ends in one blank "+" row with tag 0. Saving runs in
 * order: checkCommitData trims that blank row, posts the contacts only if they differ from the raw
 * copy, and commitData then posts shop name, logo and fax. Results from the bank card, address and
 * main business pages update fields and the cached chain info.
 */
package com.synetec.handscannerupdate.basis.mycenter.enterprise;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.BindBankActivity;
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.manage.ui.UpdateChainAddressActivity;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.MainBusiness;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.EnterpriseContactInfoBean;
import com.synetec.handscanner.model.bean.EnterpriseDetailInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.image.ImageUploadHelper;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.EnterpriseInfoContactListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业信息--我的-企业信息页面
 */
public class EnterpriseInfoActivity extends BaseActivity {

    @BindView(R.id.tvEnterpriseName)
    TextView tvEnterpriseName;//企业名称
    @BindView(R.id.ivEnterpriseTag)
    ImageView ivEnterpriseTag;//企业名称--标识图标
    @BindView(R.id.etInputShopName)
    EditText etInputShopName;//注册店铺名称
    @BindView(R.id.tvTrademarkTips)
    TextView tvTrademarkTips;//自定义图标--为空时显示的tips
    @BindView(R.id.llTrademarkLayout)
    LinearLayout llTrademarkLayout;//自定义商标图标--layout，控制是否整体可点击
    @BindView(R.id.ivTrademarkLogo)
    ImageView ivTrademarkLogo;//自定义商标
    @BindView(R.id.tvMainBusiness)
    TextView tvMainBusiness;//主营业务
    @BindView(R.id.tvEnterpriseIntroduction)
    TextView tvEnterpriseIntroduction;//企业简介
    @BindView(R.id.tvBankCardNo)
    TextView tvBankCardNo;//绑定银行卡号
    @BindView(R.id.etInputBankCardName)
    EditText etInputBankCardName;//收款账户名称
    @BindView(R.id.etInputFaxNum)
    EditText etInputFaxNum;//公司传真
    @BindView(R.id.tvAddressBtn)
    TextView tvAddressBtn;//营业地址
    @BindView(com.mj_library.R.id.rvContactList)
    RecyclerView rvContactList;//联系方式

    /**
     * Longitude kept as text, "0" until updateUI parses a coordinate or a location comes back. It
     * is passed with latStr to the address page.
     */
    private String lonStr = "0";//所在地坐标--lon
    private String latStr = "0";//所在地坐标--lat
    /**
     * Logo URL that commitData sends. It is set from chainInfo or from a fresh upload, and stays
     * null if neither happens.
     */
    private String companyLogoUrl; //公司名称输入，自定义商标图标
    /**
     * Comma-joined main business names, built in getChainBusiness.
     */
    private String businesConStr = "";//主营业务string


    private EnterpriseInfoContactListAdapter contactListAdapter;
    /**
     * Copy of the contacts as the server holds them. checkCommitData compares against it to decide
     * whether the contacts need posting.
     */
    private List<EnterpriseContactInfoBean> rawContactInfoBeanList = new ArrayList<>();
    /**
     * List the adapter shows. After loading it holds every server contact with tag 1, plus one
     * blank tag-0 row at the end.
     */
    private List<EnterpriseContactInfoBean> contactInfoList = new ArrayList<>();

    /**
     * Cached chain info, null until found in AppContext. updateUI refuses to render the form until
     * it exists.
     */
    private ChainInfo chainInfo;

    /**
     * Starts this page and puts the given tag under the "page_tag" extra.
     */
    public static void openActivity(Activity activity, int pageTag) {
        Intent intent = new Intent();
        intent.putExtra("page_tag", pageTag);
        MyAppUtils.startActivityDataWithIntent(activity, EnterpriseInfoActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean is_enabled, boolean is_use_cur_activity, View view) {
        // Ignores the given arguments and always enables immersion for the current activity.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_info);
        // Binding has to happen before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // The title bar's right button saves. The fast-click guard drops repeated taps so that two
        // saves don't start at once.
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.enterprise_info), getString(com.mj_library.R.string.save), view -> {
            if (!MySystemUtils.isSmallFastClick()) {
                //保存操作
                checkCommitData();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        initContactList();
    }


    /**
     * 联系方式rv
     */
    private void initContactList() {
        // Sets up the contact list. Each row's add/remove button changes the backing list
        // depending on the row's tag.
        ComMethodHelper.setRvLayoutManager(mActivity, rvContactList);

        contactListAdapter = new EnterpriseInfoContactListAdapter(contactInfoList);
        rvContactList.setAdapter(contactListAdapter);

        contactListAdapter.addChildClickViewIds(R.id.flAddOrDelBtn);
        contactListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Guards against a position that no longer exists after the list changed.
            if (position >= adapter.getData().size()) {
                return;
            }

            EnterpriseContactInfoBean bean = (EnterpriseContactInfoBean) adapter.getData().get(position);

            switch (view.getId()) {
                case R.id.flAddOrDelBtn:
                    // On the "+" row (tag 0), both name and telephone must be filled. The row then
                    // turns into a "-" row and a new blank row is appended, so the list keeps one
                    // trailing "+" row. For example, [A(-), B typed into the blank(+)] becomes
                    // [A(-), B(-), blank(+)].
                    if (bean.getTag() == 0) {//当前item图标为+号
                        //判空
                        if (StringUtils.isNotEmpty(bean.getName()) && StringUtils.isNotEmpty(bean.getTelephone())) {//非空
                            contactInfoList.get(position).setTag(1);//当前item改为-号

                            //末尾增加新的+号空布局
                            contactInfoList.add(getNewContactInfoBean());
                            contactListAdapter.setList(contactInfoList);
                        } else {//有为空的数据
                            // If either field is empty, a bottom toast is shown and the list is
                            // left unchanged.
                            showToastBottom("\u8bf7\u5148\u586b\u5199\u5b8c\u5f53\u524d\u4fe1\u606f\uff01");
                        }
                    } else if (bean.getTag() == 1) {//当前item图标为-号
                        // A "-" row is dropped from the backing list, and the list is handed to
                        // the adapter again.
                        contactInfoList.remove(position);
                        contactListAdapter.setList(contactInfoList);

                    }
                    break;

                default:
                    break;

            }

        });
    }

    private void initData() {
        //工具类获取本地chainInfo
        Object chainInfo = AppContext.getInstance().get("chainInfo");
        if (chainInfo != null && !StringUtil.isEmpty(chainInfo.toString())) {
            this.chainInfo = (ChainInfo) chainInfo;
        }

        //获取企业信息
        getEnterpriseDetailInfo();
        //获取联系人信息
        getContactInfo();
    }

    /**
     * 获取企业信息
     */
    private void getEnterpriseDetailInfo() {
        // The dialog is dismissed in both the success and the failure callback.
        DialogUtil.showLoadingDialog(mActivity, true);

        Paramats paramats = new Paramats("ChainAction.ChainInfo", mUser.rentid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();

                try {
                    // Only the first row of "table" is used. Parse errors are caught and logged,
                    // and the form is left as it was.
                    ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                    if (rv != null) {
                        List<EnterpriseDetailInfoBean> tempList = rv.getPersons("table", EnterpriseDetailInfoBean.class);
                        if (tempList != null && tempList.size() > 0) {
                            EnterpriseDetailInfoBean detailInfoBean = tempList.get(0);

                            updateUI(detailInfoBean);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "getEnterpriseDetailInfo()");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats,AppContext.getInstance().getApplicationContext(),false);
    }

    /**
     * 获取联系人列表
     */
    private void getContactInfo() {
        // Contacts come from a separate service with no loading dialog. Failure handling is left
        // to DefaultHttpCallback.
        Paramats paramats = ApiRequestUtils.getContactParams(mUser.xpartscompanyid);
        new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    // The display list is built from new beans, so edits made on screen don't
                    // change the raw list that later comparisons rely on.
                    rawContactInfoBeanList = rv.getPersons("table", EnterpriseContactInfoBean.class);

                    EnterpriseContactInfoBean contactInfoBean;
                    contactInfoList.clear();
                    for (EnterpriseContactInfoBean bean : rawContactInfoBeanList) {
                        contactInfoBean = new EnterpriseContactInfoBean();

                        contactInfoBean.setId(bean.getId());
                        contactInfoBean.setXpartsid(bean.getXpartsid());
                        contactInfoBean.setName(bean.getName());
                        contactInfoBean.setTelephone(bean.getTelephone());
                        contactInfoBean.setTag(1);

                        contactInfoList.add(contactInfoBean);
                    }

                    // The trailing blank "+" row is appended after the server contacts.
                    contactInfoList.add(getNewContactInfoBean());
                    contactListAdapter.notifyDataSetChanged();
                }
            }
        }).entrace("https://dc.vendor.example/appservice.asmx/", paramats,AppContext.getInstance().getApplicationContext(),false);
    }

    /**
     * 获取一个新联系人信息bean，tag为0，代表为+号Btn
     *
     * @return 返回bean
     */
    private EnterpriseContactInfoBean getNewContactInfoBean() {
        // Name and telephone start as empty strings, so the isNotEmpty checks and the saved JSON
        // see values rather than nulls.
        EnterpriseContactInfoBean infoBean = new EnterpriseContactInfoBean();

        infoBean.setName("");
        infoBean.setTelephone("");
        infoBean.setTag(0);

        return infoBean;
    }

    /**
     * 更新界面数据
     */
    private void updateUI(EnterpriseDetailInfoBean detailInfoBean) {
        // If chain info isn't cached yet, this fetches company info and then reruns initData. That
        // requests both the detail and the contacts again, and the detail passed in here is
        // discarded.
        if (null == chainInfo) {
            CommonBase.getCompanyInfoById(this, mUser, new BaseResult() {
                @Override
                public void sucess(Object object) {
                    initData();
                }

                @Override
                public void failue() {
                }
            });
            return;
        }

        //企业名称
        MyTextUtils.setText(tvEnterpriseName, detailInfoBean.getCompanyname());
        //企业标识图标
        ivEnterpriseTag.setVisibility(chainInfo.state == 1 ? View.VISIBLE : View.GONE);
        //注册店铺名称
        MyTextUtils.setEditText(etInputShopName, chainInfo.companyname, "");
        //自定义图标
        if (StringUtils.isNotBlank(chainInfo.miniprog_logo)) {
            tvTrademarkTips.setHint("");
            ivTrademarkLogo.setVisibility(View.VISIBLE);
            companyLogoUrl = chainInfo.miniprog_logo;
            MyGlideUtils.getInstance().showImage(mActivity, ivTrademarkLogo, companyLogoUrl);
        } else {
            ivTrademarkLogo.setVisibility(View.GONE);
        }
        //主营业务
        MyTextUtils.setText(tvMainBusiness, detailInfoBean.getBusiness(), "");

        //绑定的银行卡号
        MyTextUtils.setText(tvBankCardNo, StringUtil.replaceData(chainInfo.bank_card_no));
        //收款账户名称
        MyTextUtils.setEditText(etInputBankCardName, chainInfo.account_title, "");
        //公司传真
        MyTextUtils.setEditText(etInputFaxNum, detailInfoBean.getChainfax(), "");

        //营业地址
        MyTextUtils.setText(tvAddressBtn, chainInfo.address);

        //保存地址数据到本地
        MySPUtils.saveUserCompanyAddress(chainInfo.address);

        //营业地址坐标
        String coordinate = chainInfo.coordinate;
        // The coordinate is "lon,lat", and it is used only when it splits into exactly two parts.
        // For example, "120.1,30.2" gives lon "120.1" and lat "30.2"; any other shape keeps the
        // previous values.
        if (!StringUtil.isEmpty(coordinate)) {
            String[] strs = coordinate.split(",");
            if (strs.length == 2) {
                lonStr = strs[0];
                latStr = strs[1];
            }
        }


    }


    //-----------------------点击保存按钮数据判断提交--------------------

    /**
     * 点击保存按钮，判断提交数据
     */
    private void checkCommitData() {
        // Works directly on the adapter's data, so trimming here also changes what is displayed.
        List<EnterpriseContactInfoBean> list = contactListAdapter.getData();
        if (list.size() > 0) {
            List<EnterpriseContactInfoBean> removeList = new ArrayList<>();//需要清除的bean
            for (EnterpriseContactInfoBean bean : list) {
                // Removes at most one row: the first whose name is empty, or whose telephone is
                // empty while it is a "+" row. Normally this is the trailing blank row, so [A(-),
                // blank(+)] becomes [A(-)].
                if (TextUtils.isEmpty(bean.getName()) || (TextUtils.isEmpty(bean.getTelephone()) && bean.getTag() == 0)) {//名字为空，或电话为空且tag为0时，去除第一个这样的选项
                    removeList.add(bean);
                    break;
                }
            }

            if (removeList.size() > 0) {
                list.remove(removeList.get(0));
            }
        }

        // The JSON is taken after the trim, so the removed row is not sent.
        String newContactListStr = MyGsonUtils.beanToJson(list);//分析前新list

        showLoadDialog();
        // Contacts are posted only when the trimmed list differs from the raw copy. Either path
        // ends in commitData, so the enterprise fields are saved every time.
        if (!MyStringUtils.equalList(rawContactInfoBeanList, list)) {//前后list不一致，提交修改联系人信息的后台
            updateContactInfo(newContactListStr);
        } else {//前后新有list数据一致
            // When nothing changed, the blank row removed above is put back and the fields are
            // saved directly.
            list.add(getNewContactInfoBean());
            contactListAdapter.notifyDataSetChanged();
            commitData();
        }
    }

    private void updateContactInfo(String newContactListStr) {
        Paramats paramats = ApiRequestUtils.getUpdateContactParams(mUser.xpartscompanyid, newContactListStr);
        new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);

                // On success, the raw copy is rebuilt from the posted rows with every tag set to
                // 1. The next save then compares against what the server now holds.
                final List<EnterpriseContactInfoBean> data = contactListAdapter.getData();
                rawContactInfoBeanList.clear();
                EnterpriseContactInfoBean infoBean;
                if (data.size() > 0) {
                    for (EnterpriseContactInfoBean bean : data) {
                        infoBean = new EnterpriseContactInfoBean();

                        infoBean.setId(bean.getId());
                        infoBean.setXpartsid(bean.getXpartsid());
                        infoBean.setName(bean.getName());
                        infoBean.setTelephone(bean.getTelephone());
                        infoBean.setTag(1);

                        rawContactInfoBeanList.add(infoBean);
                    }

                    // If the last row is still a "+" row, it becomes "-" before a new blank row is
                    // appended, so only the new row stays a "+" row.
                    EnterpriseContactInfoBean customBean = data.get(data.size() - 1);
                    if (customBean.getTag() == 0) {
                        customBean.setTag(1);
                    }
                }

                data.add(getNewContactInfoBean());
                contactListAdapter.notifyDataSetChanged();

                // The enterprise fields are submitted only after the contact post succeeds. On
                // failure the dialog closes and commitData does not run.
                commitData();
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }
        }).entrace("https://dc.vendor.example/appservice.asmx/", paramats,AppContext.getInstance().getApplicationContext(),false);
    }


    /**
     * 提交数据
     */
    private void commitData() {
        // Shop name and fax are read at submit time. The same values are written into chainInfo on
        // success.
        final String nameStr = MyTextUtils.getEditText(etInputShopName);
        final String faxStr = MyTextUtils.getEditText(etInputFaxNum);

        Paramats paramats = ApiRequestUtils.getUpdateEnterpriseInfoParams(mUser, nameStr, companyLogoUrl, "", faxStr);
        new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                //修改本地变量
                if (chainInfo != null) {
                    chainInfo.companyname = nameStr;//注册店铺名称
                    chainInfo.fax = faxStr;//公司传真
                    chainInfo.miniprog_logo = companyLogoUrl;
                    AppContext.getInstance().put("chainInfo", chainInfo);//保存最新的chainInfo

                    //更新本地sp存储
                    MySPUtils.saveUserCompanyAddress(chainInfo.address);
                    MySPUtils.saveUserCompanyLogoUrl(chainInfo.miniprog_logo);
                }

                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    // The server's message is shown as a toast whenever the response parses.
                    showToast(value.Message);
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }
        }).entrace(Constant.getErpUrl(this), paramats,AppContext.getInstance().getApplicationContext(),false);
    }


    /**
     * 获取主营业务
     */
    private void getChainBusiness() {
        // Runs after the main business page returns OK. The loading dialog is closed in both
        // callbacks.
        Paramats paramats = ApiRequestUtils.getMainBusinessParams(mUser);
        new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    List<MainBusiness> list = rv.getPersons("table", MainBusiness.class);
                    if (list != null && list.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (MainBusiness mainbusin : list) {
                            stringBuilder.append(mainbusin.name).append(",");
                        }
                        //去掉末尾的逗号
                        businesConStr = stringBuilder.substring(0, stringBuilder.length() - 1);


                        MyTextUtils.setText(tvMainBusiness, businesConStr);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }
        }).entrace(Constant.getErpUrl(this), paramats,AppContext.getInstance().getApplicationContext(),false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 and 104 need result data and RESULT_OK. Code 105 is handled further down
        // without reading data.
        if (data != null && resultCode == RESULT_OK) {
            // Code 100 is the one used to open BindBankActivity. The returned card number and
            // account name go into the form and into the cached chainInfo.
            if (requestCode == 100) {//银行选择页面返回
                String carnoStr = data.getStringExtra("carno");
                String nameStr = data.getStringExtra("namestr");

                //绑定的银行卡号
                MyTextUtils.setText(tvBankCardNo, carnoStr);
                //收款账户名称
                MyTextUtils.setEditText(etInputBankCardName, nameStr, "");

                chainInfo.account_title = nameStr;
                chainInfo.bank_card_no = carnoStr;
                AppContext.getInstance().put("chainInfo", chainInfo);
            } else if (requestCode == 104) {//当前位置选择页面返回
                String addressStr = data.getStringExtra("address");
                LatLng latLng = data.getParcelableExtra("currentlatlng");

                //营业地址
                MyTextUtils.setText(tvAddressBtn, addressStr);
                if (latLng != null) {
                    lonStr = "" + latLng.longitude;
                    latStr = "" + latLng.latitude;

                    // Written in "lon,lat" order, which matches how updateUI splits the
                    // coordinate.
                    chainInfo.coordinate = lonStr + "," + latLng.latitude;
                    chainInfo.address = addressStr;
                }
            }
        }

        // Code 105 is the one used to open the main business page. On OK, the names are reloaded
        // from the server instead of being read from the result.
        if (105 == requestCode) {
            if (RESULT_OK == resultCode) {
                getChainBusiness();
            }
        }
    }


    @OnClick({R.id.ivTrademarkLogo, R.id.tvEnterpriseIntroduction, R.id.tvMainBusiness, R.id.tvBankCardNo, R.id.tvAddressBtn, R.id.llTrademarkLayout})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.llTrademarkLayout://自定义图标--layout点击事件

                // Picks and uploads an image. A non-empty returned URL becomes the logo for the
                // next save; nothing is sent to the server until Save is pressed.
                ImageUploadHelper.selectPictureAndUpload(mActivity, false, s -> {
                    if (StringUtils.isNotEmpty(s)) {
                        companyLogoUrl = s;

                        MyGlideUtils.getInstance().showImage(mActivity, ivTrademarkLogo, companyLogoUrl);
                    }
                });

                break;
            case R.id.ivTrademarkLogo://自定义图标--点击放大查看，页面跳转
                ImageUploadHelper.seeBigImage(mActivity, companyLogoUrl);
                break;
            case R.id.tvEnterpriseIntroduction://企业简介
                // Opens the profile page with the cached product description.
                EnterpriseProfileActivity.openActivity(mActivity, chainInfo.productdesc);
                break;

            case R.id.tvMainBusiness://主营业务
                MyAppUtils.startActivityForResult(mActivity, CloudPurchaseMainBusinessActivity.class, 105);
                break;

            case R.id.tvBankCardNo://绑定银行卡号
                // The bank page opens only while no card number is shown. Once a card is bound,
                // tapping the field does nothing.
                if (StringUtil.isEmpty(tvBankCardNo.getText().toString())) {
                    MyAppUtils.startActivityForResult(mActivity, BindBankActivity.class, 100);
                }
                break;

            case R.id.tvAddressBtn://营业地址
                // The address page needs fine location permission. It receives the current
                // lon/lat, the shown address and the city.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, s -> {
                    UpdateChainAddressActivity.openActivity(mActivity, 0, lonStr, latStr, tvAddressBtn.getText().toString(), chainInfo.city);
                });
                break;

            default:
                break;

        }

        // Every handled click is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
