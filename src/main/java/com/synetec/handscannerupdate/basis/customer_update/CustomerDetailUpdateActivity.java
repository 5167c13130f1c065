/*
 * Shows the detail screen for one customer or supplier, either as a native tabbed layout or as an
 * ERP web page in a WebView, with a button to switch between them. onCreate reads the model and id
 * from the intent and asks the server for the page link, initView builds the header and tabs, and
 * initData looks up the customer's IM group. Tab fragments report loaded detail through sucess and
 * failue, which fill the header and keep supplyDetailModel for the edit, map and photo flows.
 * Photos are uploaded one after another, with pag as the cursor, before a single door-photo add
 * request.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.JsInterface;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.basis.AddCustomActivity;
import com.synetec.handscannerupdate.basis.AddSupplyActivity;
import com.synetec.handscannerupdate.basis.customer_update.baidumap_my.LocationBean;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesPresenter;
import com.synetec.handscannerupdate.first.bean.im.IMCreateGustGroupDataBean;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 客户详情    新版  页面中加载 主页ERP  网页 兼容老版本客户详情
 */
public class CustomerDetailUpdateActivity extends BaseActivity implements View.OnClickListener, BusinessInfoFragment.SetCusInfo, SupplyInfoFragment.SetCusInfo {

    /**
     * Created on the first tap on the header image and reused for every later tap.
     */
    SelectPicPopupWindow01 menuWindow;
    /**
     * Index in mListTempUrl of the photo now being uploaded. A nonzero value means a batch is in
     * progress, and onClick uses that to block a new photo pick. It goes back to 0 when the batch
     * finishes or fails.
     */
    int pag;

    private TextView tvParentRightBtn;
    private TextView tvRightBtn, tv_nums, tv_name, tv_name_close, tv_adress, tv_cusType, tv_cusPost;
    private LinearLayout lr_titleClose, lr_titleOpen;
    private ImageView img_title, img_title_close;
    private TextView tv_businessInfo, tv_linkName, tv_seeInfo, tv_companyPic, tv_bargain, tv_logistics;
    private MyViewPager vp;
    /**
     * The position of each page in this list must match the tab index used by setClickColor and
     * onClick: 0 info, 1 contacts, 2 trip log, 3 visibility, 4 pictures, 5 contract, 6 logistics.
     * Suppliers get only positions 0 to 4.
     */
    ArrayList<Fragment> fragments;
    BusinessInfoFragment businessInfoFragment;
    LinkNameFragment linkNameFragment;
    SeeInfoFragment seeInfoFragment;
    CompanyPicFragment companyPicFragment;
    BargainFragment bargainFragment;
    LogisticsFragment logisticsFragment;
    SupplyInfoFragment supplyInfoFragment;
    private TextView tvImGroupJoinBtn;
    private LinearLayout llOldMainLayout;

    /**
     * Comes from the intent. Type 1 selects the customer title, the BusinessInfoFragment tab and
     * the contract and logistics tabs; any other type gets the supplier variant.
     */
    CustomerOrSupplierModel customerOrSupplierModel;

    private TextView tvTitle;
    /**
     * Null until a fragment reports a loaded detail through sucess. The edit button and the map
     * button do nothing useful while it is null.
     */
    private SupplyDetailModel supplyDetailModel;
    /**
     * Tab asked for by the "customer_detail_item_index" extra. It is applied by loadingHandler 100
     * ms after initView selects tab 0.
     */
    private int itemIndex = 0;
    private TextView tv_trip_log; //写跟踪日志


    /**
     * Taken from the "customer_id" extra, else from the model id. initView fills it if it is still
     * blank, so initData and the group chat flow always get an id.
     */
    private String customerId = "";

    /**
     * An empty groupId means no IM group exists for this customer yet. toStartGroupChat then
     * creates one instead of joining.
     */
    private String groupId = "";
    private String groupName = "";

    /**
     * True while the web page is shown. Only then do the back button and the back key step back
     * through the WebView history instead of closing the screen.
     */
    private boolean isNewVersion = false;
    private String newPageUrl = "";
    private WebView webView;

    /**
     * Message 0 applies itemIndex. Because it is posted with a delay from initView, the requested
     * tab wins over the setClickColor(0) call made just before it.
     */
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                setClickColor(itemIndex);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail_update);

        // Created before initView and initData because the group chat flow started from this
        // screen uses both objects.
        digitalEmployeesPresenter = new DigitalEmployeesPresenter(this);
        digitalEmployeesModel = new DigitalEmployeesModel(this);

        if (getIntent() != null) {
            customerOrSupplierModel = (CustomerOrSupplierModel) getIntent().getSerializableExtra("customerOrSupplierModel");

            customerId = getIntent().getStringExtra("customer_id");
            // An explicit "customer_id" extra takes priority. The model id is used only when the
            // extra is missing or empty.
            if (null != customerOrSupplierModel && TextUtils.isEmpty(customerId)) {
                customerId = customerOrSupplierModel.id + "";
            }

            // The page link request is sent only when an id is known. Its response is loaded into
            // webView, which is looked up in initView.
            if (StringUtils.isNotEmpty(customerId)) {
                getWebPageUrl(customerId);
            }
        }

        // initView must run before initData: when customerId is still blank, initView sets it from
        // the model, and initData sends it with the IM group request.
        initView();
        initData();
    }

    public void initView() {
        tvTitle = findViewById(com.mj_library.R.id.tvTitlebarTitle);
        // The intent must carry customerOrSupplierModel, because its type and fields are read here
        // without a null check.
        if (customerOrSupplierModel.type == 1) {
            tvTitle.setText(getString(R.string.basic_customer_detail));
        } else {
            tvTitle.setText(getString(R.string.basic_supplier_detail));
        }
        findViewById(com.mj_library.R.id.ivBackBtn).setOnClickListener(this);
        tvParentRightBtn = findViewById(com.mj_library.R.id.tvParentRightBtn);
        tvRightBtn = findViewById(com.mj_library.R.id.tvRightBtn);
        lr_titleOpen = findViewById(R.id.lr_titleOpen);
        img_title = findViewById(com.mj_library.R.id.img_title);
        tv_nums = findViewById(R.id.tv_nums);
        tv_name = findViewById(com.mj_library.R.id.tv_name);
        tv_adress = findViewById(R.id.tv_adress);
        tv_cusType = findViewById(R.id.tv_cusType);
        tv_cusPost = findViewById(R.id.tv_cusPost);
        lr_titleClose = findViewById(R.id.lr_titleClose);
        tv_name_close = findViewById(R.id.tv_name_close);
        img_title_close = findViewById(R.id.img_title_close);
        tv_businessInfo = findViewById(R.id.tv_businessInfo);
        tv_linkName = findViewById(R.id.tv_linkName);
        tv_trip_log = findViewById(R.id.tv_trip_log);
        tv_seeInfo = findViewById(R.id.tv_seeInfo);
        tv_companyPic = findViewById(R.id.tv_companyPic);
        tv_bargain = findViewById(R.id.tv_bargain);
        tv_logistics = findViewById(R.id.tv_logistics);
        vp = findViewById(R.id.vp);
        tvImGroupJoinBtn = findViewById(R.id.tv_im_group_join_btn);
        llOldMainLayout = findViewById(R.id.ll_old_main_layout);
        webView = findViewById(com.lakala.unionpay.R.id.webView);

        // The parent right button opens the edit flow. The right button toggles between the native
        // layout and the web page, and its label names the view it will switch to.
        MyTextUtils.setText(tvParentRightBtn,
                getString(R.string.basic_customer_detail_btn_modify));
        MyTextUtils.setText(tvRightBtn,
                getString(R.string.basic_customer_detail_new));
        tvParentRightBtn.setOnClickListener(this);
        tvRightBtn.setOnClickListener(this);
        findViewById(R.id.tv_businessInfo).setOnClickListener(this);
        findViewById(R.id.tv_linkName).setOnClickListener(this);
        findViewById(R.id.tv_trip_log).setOnClickListener(this);
        findViewById(R.id.tv_seeInfo).setOnClickListener(this);
        findViewById(R.id.tv_companyPic).setOnClickListener(this);
        findViewById(R.id.tv_bargain).setOnClickListener(this);
        findViewById(R.id.tv_logistics).setOnClickListener(this);
        findViewById(R.id.img_adree).setOnClickListener(this);
        // The map button is always shown. openMapNavigation checks at tap time whether coordinates
        // can be sent.
        findViewById(R.id.img_adree).setVisibility(View.VISIBLE);
        findViewById(R.id.img_up).setOnClickListener(this);
        findViewById(R.id.img_up_close).setOnClickListener(this);
        img_title.setOnClickListener(this);

        fragments = new ArrayList<>();
        if (customerOrSupplierModel.type == 1) {
            businessInfoFragment = new BusinessInfoFragment();
            // The customer info fragment receives the id, name, balance, mobile and xpartsid from
            // the list model. The supplier fragment instead receives the whole model.
            businessInfoFragment.getTopParmart(StringUtil.parseEmpty(customerOrSupplierModel.id + ""), customerOrSupplierModel.name,
                    customerOrSupplierModel.balanceamt, customerOrSupplierModel.mobile, customerOrSupplierModel.xpartsid + "");
            businessInfoFragment.setCusInfoSucess(this);
        } else {
            supplyInfoFragment = new SupplyInfoFragment();
            supplyInfoFragment.getTopParmart(customerOrSupplierModel);
            supplyInfoFragment.setCusInfoSucess(this);
        }

        linkNameFragment = new LinkNameFragment();
        linkNameFragment.getTopParamt(customerOrSupplierModel, StringUtil.parseEmpty(customerOrSupplierModel.id + ""), customerOrSupplierModel.name);
        seeInfoFragment = new SeeInfoFragment();
        seeInfoFragment.getTopParmart(customerOrSupplierModel, StringUtil.parseEmpty(customerOrSupplierModel.id + ""), customerOrSupplierModel.name);
        companyPicFragment = new CompanyPicFragment();
        companyPicFragment.getTopParamt(StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        bargainFragment = new BargainFragment();
        bargainFragment.getTopParamt(StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        logisticsFragment = new LogisticsFragment();
        logisticsFragment.getTopParamt(StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        if (customerOrSupplierModel.type == 1) {
            fragments.add(businessInfoFragment);
        } else {
            fragments.add(supplyInfoFragment);
        }
        fragments.add(linkNameFragment);
        // The trip log tab prefers customerId from the intent. Otherwise it uses the model id, and
        // that id is also copied into customerId for the later IM calls.
        if (StringUtils.isNotBlank(customerId))
            fragments.add(TripLogFragment.getInstance(customerId));
        else {
            fragments.add(TripLogFragment.getInstance(StringUtil.parseEmpty(customerOrSupplierModel.id + "")));
            customerId = String.valueOf(customerOrSupplierModel.id);
        }
        fragments.add(seeInfoFragment);
        fragments.add(companyPicFragment);

        // Only customers get the contract and logistics pages, and their tab labels are hidden
        // otherwise. A supplier therefore has 5 pages, and tab indices 5 and 6 never come from a
        // visible label.
        if (customerOrSupplierModel.type == 1) {
            fragments.add(bargainFragment);
            tv_bargain.setVisibility(View.VISIBLE);
            fragments.add(logisticsFragment);
            tv_logistics.setVisibility(View.VISIBLE);
        } else {
            tv_bargain.setVisibility(View.GONE);
            tv_logistics.setVisibility(View.GONE);
        }
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(adapter);

        // For example, an extra of 3 leaves tab 0 selected briefly, then loadingHandler moves to
        // the visibility tab 100 ms later.
        if (getIntent() != null) {
            itemIndex = getIntent().getIntExtra("customer_detail_item_index", 0);
        }

        // Fills the header from the list model right away. The richer detail replaces it when a
        // fragment calls sucess.
        setCusInfo(null);
        setClickColor(0);
        loadingHandler.sendEmptyMessageDelayed(0, 100);

        initWebView();
    }

    /**
     * Returns early without a settings object. Otherwise it enables JavaScript, DOM storage and
     * script-opened windows for the ERP page and blocks file URL access.
     */
    private void initWebView() {
        if (webView.getSettings() == null) return;

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启js
        webSettings.setDomStorageEnabled(true);//启用DOM存储
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持js打开新窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Pages loaded here can call JsInterface methods through the global name "android_js".
        webView.addJavascriptInterface(new JsInterface(this), "android_js");

        webSettings.setAllowFileAccess(false); // 不允许访问本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);// 允许加载网络图片
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Compatibility mode lets an HTTPS page load some HTTP sub-resources, such as images,
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);

        // A tel: link is handed to the system through ACTION_VIEW, and returning true stops the
        // WebView from loading it. Returning false for any other URL keeps navigation inside the
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Calls createCustomerImGroup with mode 1 here, while toStartGroupChat uses mode 2. The JSON
     * reply gives the group id and name that decide the join button label: "start group chat" when
     * the id is empty, "enter group chat" otherwise.
     */
    private void initData() {
        IMEventHelper.createCustomerImGroup(mActivity, mUser, 1, customerId, "", s -> {
            IMCreateGustGroupDataBean imCreateGustGroupDataBean = MyGsonUtils.parseJSON(s, IMCreateGustGroupDataBean.class);
            // An unparsable reply leaves groupId empty and the button label as it is in the
            // layout.
            if (imCreateGustGroupDataBean == null) return;
            groupId = imCreateGustGroupDataBean.getGroupId();
            groupName = imCreateGustGroupDataBean.getGroupName();

            if (TextUtils.isEmpty(groupId)) {
                MyTextUtils.setText(tvImGroupJoinBtn, "发起群聊");
            } else {
                MyTextUtils.setText(tvImGroupJoinBtn, "进入群聊");
            }
        });
    }

    /**
     * Asks CommonAction.GetErpPageLinkUrl for the customer page link and appends the customer id
     * as an extra query parameter. The returned link is expected to carry a query string already:
     * for example "page?t=1" becomes "page?t=1&custid=42". An empty link loads nothing.
     */
    private void getWebPageUrl(String customerId) {
        Paramats paramats = new Paramats("CommonAction.GetErpPageLinkUrl");
        paramats.setParameter("pagetype", "customer");
        paramats.setParameter("logintoken", mUser.logintoken);

        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);

                ReturnValue rv = GsonUtil.getPerson(response, ReturnValue.class);
                if (null != rv) {
                    String url = rv.getDataFieldValue("pageLinkUrl");
                    if (!TextUtils.isEmpty(url)) {
                        newPageUrl = url + "&custid=" + customerId;
                        MyLogUtils.d("newPageUrl: " + newPageUrl);
                        webView.loadUrl(newPageUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, newPageUrl);
                    }
                }
            }
        });
        // Sent through the ERP endpoint from Constant.getErpEmptyUrl with the application context.
        apiCaller.entraceErpEmpty(Constant.getErpEmptyUrl(mActivity), paramats, AppContext.getContext(), false, "", "", "");
    }

    @Override
    public void onClick(View v) {
        // Each branch that breaks falls through to the analytics call at the end. The
        // upload-in-progress branch returns early and makes that call itself.
        switch (v.getId()) {
            case com.mj_library.R.id.ivBackBtn:
                // In web mode the back button first walks back through the page history, and it
                // closes the screen only when no history is left.
                if (null != webView && webView.canGoBack() &&
                        isNewVersion) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;
            // Each tab label maps to the pager position with the same number, as listed at the
            // fragments field.
            case R.id.tv_businessInfo: //基本
                setClickColor(0);
                break;
            case R.id.tv_linkName: //联系人
                setClickColor(1);
                break;
            case R.id.tv_trip_log: //日志
                setClickColor(2);
                break;
            case R.id.tv_seeInfo: //可见
                setClickColor(3);
                break;
            case R.id.tv_companyPic: //图片
                setClickColor(4);
                break;
            case R.id.tv_bargain: // 合同
                setClickColor(5);
                break;
            case R.id.tv_logistics://物流
                setClickColor(6);
                break;
            // img_up collapses the header to its short form, and img_up_close expands it again.
            case R.id.img_up:
                lr_titleClose.setVisibility(View.VISIBLE);
                lr_titleOpen.setVisibility(View.GONE);
                break;
            case R.id.img_up_close:
                lr_titleClose.setVisibility(View.GONE);
                lr_titleOpen.setVisibility(View.VISIBLE);
                break;
            case com.mj_library.R.id.img_title:
                // pag is nonzero only while a photo batch is uploading. This stops a second batch
                // from starting and mixing its files into the same queue.
                if (pag != 0) {
                    ToastUtil.showmToast(this, "图片还正在上传中,请耐心等待完成");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow01(this, 1, null);
                }
                // The popup is anchored to the header image and shown at the bottom, horizontally
                // centred.
                menuWindow.showAtLocation((View) findViewById(com.mj_library.R.id.img_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.img_adree://打开地图
                openMapNavigation();
                break;
            case com.mj_library.R.id.tvParentRightBtn:
                // The flag sent to the server and the tag kept for the reply go together: "1" with
                // 2 opens AddCustomActivity, and "2" with 4 opens AddSupplyActivity.
                if (customerOrSupplierModel.type == 1) {
                    getCustomerActionGetModuleParameter("1", 2);
                } else {
                    getCustomerActionGetModuleParameter("2", 4);
                }
                break;
            case com.mj_library.R.id.tvRightBtn:
                // Switching only swaps which views are visible. The web page keeps its loaded
                // state, and the native tabs keep theirs.
                isNewVersion = !isNewVersion;

                if (isNewVersion) {
                    MyTextUtils.setText(tvRightBtn, getString(R.string.basic_customer_detail_old));
                    MyViewHelper.visible(webView);
                    MyViewHelper.gone(llOldMainLayout);
                    // The group chat button is hidden in web mode and shown again in native mode.
                    MyViewHelper.gone(tvImGroupJoinBtn);
                } else {
                    MyTextUtils.setText(tvRightBtn, getString(R.string.basic_customer_detail_new));
                    MyViewHelper.gone(webView);
                    MyViewHelper.visible(llOldMainLayout);
                    MyViewHelper.visible(tvImGroupJoinBtn);
                }
                break;
            case R.id.tv_im_group_join_btn:
                toStartGroupChat();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title back button: it steps back in
        // the web history only in web mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && isNewVersion) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    DigitalEmployeesModel digitalEmployeesModel;
    DigitalEmployeesPresenter digitalEmployeesPresenter;

    /**
     * With no group yet, it loads up to 1000 digital employees from page 1. An empty list or a
     * failed load creates the group with no extra members. Otherwise a dialog lets the user pick
     * employees, and their IM ids are passed to the create call. With a group, it joins it.
     */
    private void toStartGroupChat() {
        if (TextUtils.isEmpty(groupId)) {
            digitalEmployeesModel.getDigitUsers(1, 1000, true, "", new DigitalEmployeesCallback.IDigitalEmployeesGetDigitUsersCallback() {
                @Override
                public void getDigitUsersSucess(List<DigitalEmployeesListBeaan> userList) {
                    if (userList == null || userList.size() == 0) {
                        showLoadDialog("正在创建群聊...");
                        IMEventHelper.createCustomerImGroup(mActivity, mUser, 2, customerId, "", null);
                        dismissLoadDialog();
                    } else {
                        digitalEmployeesPresenter.showDigitalEmployeesListDialog(CustomerDetailUpdateActivity.this, userList, new DigitalEmployeesCallback.ICusInfoDigitalEmployeesListCallback() {
                            @Override
                            public void getCusInfoDigitalEmployeesListSucess(String imIds) {
                                showLoadDialog("正在创建群聊...");
                                IMEventHelper.createCustomerImGroup(mActivity, mUser, 2, customerId, imIds, null);
                                dismissLoadDialog();
                            }
                        });
                    }
                }

                @Override
                public void getDigitUsersFailue() {
                    showLoadDialog("正在创建群聊...");
                    IMEventHelper.createCustomerImGroup(mActivity, mUser, 2, customerId, "", null);
                    dismissLoadDialog();
                }
            });
        } else {
            toJoinIMGroup(mUser, groupId);
        }
    }

    /**
     * Checks whether the logged-in IM user is already a member by asking for that one user's
     * member info. Success means a member, so the group opens directly. An error leads to a join
     * request, and the group opens 300 ms after the join reports true.
     */
    private void toJoinIMGroup(User user, String groupId) {
        DialogUtil.showLoadingDialog(mActivity, true);

        String userId = V2TIMManager.getInstance().getLoginUser();
        List<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        V2TIMManager.getGroupManager()
                .getGroupMembersInfo(groupId, userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                        DialogUtil.cancleLoadingDialog();
                        MyLogUtils.i("获取群成员资料成功！代表是当前群成员，可直接入群。");
                        IMEventHelper.toJoinGroup(CustomerDetailUpdateActivity.this, user, groupId, groupName, null);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        DialogUtil.cancleLoadingDialog();
                        MyLogUtils.e("获取群成员资料失败！代表是不是当前群成员。需要去申请入群。  |errCode：" + errorCode + "  desc：" + ErrorMessageConverter.convertIMError((errorCode), errorMsg));
                        IMEventHelper.toJoinGroup(groupId, "", new IUIKitCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                // Only a true join result opens the group; a false result or a
                                // join error leaves the screen as it was.
                                if (data) {
                                    tvImGroupJoinBtn.postDelayed(() -> IMEventHelper.toJoinGroup(CustomerDetailUpdateActivity.this, user, groupId, groupName, null), 300);
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }

                        });
                    }
                });
    }

    //打开地图导航
    private void openMapNavigation() {

        // The one-element array is a counter the listener can change. It makes the map screen open
        // only on the first permission callback, even if the listener is called again.
        final int[] sucessT = {0};
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            Intent mIntent = new Intent(CustomerDetailUpdateActivity.this.mActivity,
                                    SeeInfoAddBaiduMapUpdateActivity.class);
                            //没有经纬度，无法进入地图
                            if (supplyDetailModel != null && customerOrSupplierModel != null) {
                                mIntent.putExtra("isCustomerDetail", true);
                                if (StringUtils.isNotEmpty(supplyDetailModel.coordinate_x) && StringUtils.isNotEmpty(supplyDetailModel.coordinate_y)) {
                                    mIntent.putExtra("latitude", StringUtil.parseEmpty(supplyDetailModel.coordinate_y));
                                    mIntent.putExtra("longitude", StringUtil.parseEmpty(supplyDetailModel.coordinate_x));
                                } else if (StringUtils.isNotEmpty(customerOrSupplierModel.coordinate_x) && StringUtils.isNotEmpty(customerOrSupplierModel.coordinate_y)) {
                                    mIntent.putExtra("latitude", StringUtil.parseEmpty(customerOrSupplierModel.coordinate_y));
                                    mIntent.putExtra("longitude", StringUtil.parseEmpty(customerOrSupplierModel.coordinate_x));
                                }
                                mIntent.putExtra("cusId", StringUtil.parseEmpty(customerOrSupplierModel.id + ""));// 客户id
                                // Request code 222; onActivityResult turns an OK result into an
                                // address update.
                                startActivityForResult(mIntent, 222);
                            } else {
                                ToastUtil.showToast("获取经纬度失败，无法进入地图，请稍后重试");
                            }
                        }
                    }
                });
    }


    /**
     * Stores the loaded detail, or null, and redraws the header. With detail, the image, address,
     * type, duty and name come from it. Without detail, they come from the list model, and the
     * image is set only when the model has an image URL.
     */
    public void setCusInfo(SupplyDetailModel data) {
        this.supplyDetailModel = data;
        //公司名称
        MyTextUtils.setText(tv_name, StringUtil.parseEmpty(customerOrSupplierModel.name));
        MyTextUtils.setText(tv_name_close, StringUtil.parseEmpty(customerOrSupplierModel.name));
        tv_nums.setVisibility(View.GONE);

        //图片
        if (data != null) {
            MyUILUtils.displayImage(data.imgurl, img_title);
            MyUILUtils.displayImage(data.imgurl, img_title_close);
            // The province, city and district pass through parseEmpty and are joined with the
            // street address by single spaces, for example "P C D A".
            String address = StringUtil.parseEmpty(data.proname) + " " + StringUtil.parseEmpty(data.cityname) + " " + StringUtil.parseEmpty(data.disname) + " " + data.address;
            //4、地址
            MyTextUtils.setText(tv_adress, address);
            MyTextUtils.setText(tv_cusType, data.customertype);

//          5、职务
            MyTextUtils.setText(tv_cusPost, data.duty);
            MyTextUtils.setText(tv_name, StringUtil.parseEmpty(data.name));
            MyTextUtils.setText(tv_name_close, StringUtil.parseEmpty(data.name));
        } else {
            // Only the fallback branch checks the model. The detail branch does not read it after
            // this point.
            if (null == customerOrSupplierModel) return;

            if (StringUtils.isNotEmpty(customerOrSupplierModel.getImgurl())) {
                MyUILUtils.displayImage(customerOrSupplierModel.getImgurl(), img_title);
            }
            String address = StringUtil.parseEmpty(customerOrSupplierModel.proname) + " " + StringUtil.parseEmpty(customerOrSupplierModel.cityname) + " " + StringUtil.parseEmpty(customerOrSupplierModel.disname) + " " + customerOrSupplierModel.address;
            //4、地址
            MyTextUtils.setText(tv_adress, address);
            MyTextUtils.setText(tv_cusType, customerOrSupplierModel.getCustomertype());

//                  5、职务
            MyTextUtils.setText(tv_cusPost, customerOrSupplierModel.getDuty());
        }

        //清除图片地址容器
        if (mListTempHttpUrl != null) {
            mListTempHttpUrl.clear();
        }
    }

    /**
     * Called by the info fragment when its detail request succeeds.
     */
    @Override
    public void sucess(SupplyDetailModel data) {
        setCusInfo(data);
    }

    /**
     * Called by the info fragment when its detail request fails. The header then falls back to the
     * list model.
     */
    @Override
    public void failue() {
        setCusInfo(null);
    }

    /**
     * Resets all seven tab labels to black with no background, highlights the label at index, and
     * then moves the pager there. An index outside 0 to 6 highlights no label but is still passed
     * to the pager.
     */
    public void setClickColor(int index) {
        tv_businessInfo.setBackground(null);
        tv_linkName.setBackground(null);
        tv_trip_log.setBackground(null);
        tv_seeInfo.setBackground(null);
        tv_companyPic.setBackground(null);
        tv_bargain.setBackground(null);
        tv_logistics.setBackground(null);
        tv_businessInfo.setTextColor(getResources().getColor(R.color.color_black));
        tv_linkName.setTextColor(getResources().getColor(R.color.color_black));
        tv_trip_log.setTextColor(getResources().getColor(R.color.color_black));
        tv_seeInfo.setTextColor(getResources().getColor(R.color.color_black));
        tv_companyPic.setTextColor(getResources().getColor(R.color.color_black));
        tv_bargain.setTextColor(getResources().getColor(R.color.color_black));
        tv_logistics.setTextColor(getResources().getColor(R.color.color_black));

        switch (index) {
            case 0:
                tv_businessInfo.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_businessInfo.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 1:
                tv_linkName.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_linkName.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 2:
                tv_trip_log.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_trip_log.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 3:
                tv_seeInfo.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_seeInfo.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 4:
                tv_companyPic.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_companyPic.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 5:
                tv_bargain.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_bargain.setTextColor(getResources().getColor(R.color.color_blue));
                break;
            case 6:
                tv_logistics.setBackgroundResource(R.drawable.textround_ling_sbule_bg_white);
                tv_logistics.setTextColor(getResources().getColor(R.color.color_blue));

                break;
        }
        vp.setCurrentItem(index);
    }


    /**
     * Asks for the customer's door photos and opens ImageDisposeActivity with them. An empty
     * result shows a "no photos to view" toast instead.
     */
    private void customerActionGetCustmoerDoorPhotoList() {
        showLoadDialog();
        Paramats urlParamats = new Paramats("CustomerAction.GetCustmoerDoorPhotoList", mUser.rentid);
        urlParamats.setParameter("customerid", StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        ApiCaller2 apiCaller = new ApiCaller2(new CustomerActionGetCustmoerDoorPhotoList(this));
        apiCaller.entrace(Constant.getErpUrl(this), urlParamats, this, false);
    }

    private class CustomerActionGetCustmoerDoorPhotoList extends DefaultHttpCallback {

        public CustomerActionGetCustmoerDoorPhotoList(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are read from the "table" part of the reply. Each row is given the current
            // customer id before the list is handed to the viewer.
            List<SupplyDetailModel> list = rv.getPersons("table", SupplyDetailModel.class);
            if (null == list || list.size() == 0) {
                ToastUtil.showmToast(CustomerDetailUpdateActivity.this, "暂无可查看的照片!");
                return;
            }
            Intent mIntent = new Intent(CustomerDetailUpdateActivity.this, ImageDisposeActivity.class);
            for (int i = 0; i < list.size(); i++) {
                list.get(i).customerid = StringUtil.parseEmpty(customerOrSupplierModel.id + "");
            }

            mIntent.putExtra("imgUrls", (Serializable) list);
            mIntent.putExtra("isCusDetailUpdate", true);
            // Request code 88; a result code of 11 from the viewer reloads the detail.
            startActivityForResult(mIntent, 88);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    /**
     * Sends every URL collected in mListTempHttpUrl as one comma-joined string. Each URL,
     * including the last, is followed by a comma: ["u1", "u2"] becomes "u1,u2,".
     */
    private void customerAction_CustmoerDoorPhotoAdd() {
        showLoadDialog();
        Paramats urlParamats = new Paramats("CustomerAction.CustmoerDoorPhotoAdd", mUser.rentid);
        urlParamats.setParameter("customerid", StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        StringBuffer buffer = new StringBuffer();
        if (mListTempHttpUrl != null) {
            for (int i = 0; i < mListTempHttpUrl.size(); i++) {
                buffer.append(mListTempHttpUrl.get(i));
                buffer.append(",");
            }
        }
        urlParamats.setParameter("imgUrl", buffer.toString());
        ApiCaller2 apiCaller = new ApiCaller2(new CustomerAction_CustmoerDoorPhotoAdd(this));
        apiCaller.entrace(Constant.getErpUrl(this), urlParamats, this, false);
    }


    private class CustomerAction_CustmoerDoorPhotoAdd extends DefaultHttpCallback {

        public CustomerAction_CustmoerDoorPhotoAdd(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // After a successful add, the active info fragment reloads the detail, so the header
            // picks up the new image.
            if (customerOrSupplierModel.type == 1) {
                if (businessInfoFragment != null) {
                    businessInfoFragment.customerAction_GetCustomerInfoById();
                }
            } else {
                if (supplyInfoFragment != null) {
                    supplyInfoFragment.getCustomOrSupplyDetail();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
            // Clears the collected URLs on failure, so a new batch does not send them again.
            if (mListTempHttpUrl != null) {
                mListTempHttpUrl.clear();
            }
        }
    }


    File file;
    private File photoFile;


    //拍照
    public void photograph() {
        photoFile = new File(Environment.getExternalStorageDirectory() + "/my_camera/a.jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        startActivityForResult(intent, 1);
    }


    /**
     * Set just before the album picker opens from this screen. onActivityResult uses it to tell
     * this pick apart from picks made by the pictures tab, which also return request code 1002.
     */
    boolean isCusSelectPic = false;

    //相册选取
    public void photoAlbumSelect() {
        // The same first-callback-only counter that openMapNavigation uses, here guarding the
        // storage permission.
        final int[] sucessTT = {0};
        PermissionManger.checkPermission(CustomerDetailUpdateActivity.this, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            isCusSelectPic = true;
                            ImageselectorUtils.getInstence().showImageSelector(CustomerDetailUpdateActivity.this, 6);
                        }
                    }
                });

    }

    //查看照片
    public void lookPic() {
        //照片查看
        customerActionGetCustmoerDoorPhotoList();

    }

    /**
     * Local paths of the current batch waiting to be uploaded, indexed by pag.
     */
    List<String> mListTempUrl = new ArrayList<>();

    /**
     * Server replies from each photo upload in the current batch, later sent together by
     * customerAction_CustmoerDoorPhotoAdd.
     */
    List<String> mListTempHttpUrl = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The queue is cleared on every returning result, including results that do not start an
        // upload.
        mListTempUrl.clear();
        // A camera result queues the single fixed photo path and starts uploading at pag.
        if (requestCode == 1 && resultCode == RESULT_OK) {//拍照
            String imagePath = photoFile.getPath();
            mListTempUrl.add(imagePath);

            if (mListTempUrl.size() != 0) {
                getHttpImageUrl();
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK &&
                data != null) {
            //相册选取和部分拍照提交返回值
            if (isCusSelectPic) {
                // The flag is reset before reading the list, so a later 1002 result is forwarded
                // to the pictures tab unless another pick from this screen sets the flag again.
                isCusSelectPic = false;
                ArrayList<String> selectPicList = data.getStringArrayListExtra("select_result");
                mListTempUrl.addAll(selectPicList);

                if (mListTempUrl.size() != 0) {
                    getHttpImageUrl();
                }
            } else {
                // Forwarded only while the pictures tab, page 4, is showing. Otherwise the result
                // is ignored.
                if (companyPicFragment != null && vp != null && vp.getCurrentItem() == 4) {
                    companyPicFragment.onActivityResult(requestCode, resultCode, data);
                }
            }

        } else if (requestCode == 88 && resultCode == 11) {
            if (customerOrSupplierModel.type == 1) {
                if (businessInfoFragment != null) {
                    businessInfoFragment.customerAction_GetCustomerInfoById();
                }
            } else {
                if (supplyInfoFragment != null) {
                    supplyInfoFragment.getCustomOrSupplyDetail();
                }
            }
        } else if (requestCode == 11 && resultCode == RESULT_CANCELED) { //修改客户信息
            if (customerOrSupplierModel.type == 1) {
                if (businessInfoFragment != null) {
                    businessInfoFragment.customerAction_GetCustomerInfoById();
                }
            } else {
                if (supplyInfoFragment != null) {
                    supplyInfoFragment.getCustomOrSupplyDetail();
                }
            }
        } else if (requestCode == 66 && resultCode == RESULT_OK) {//修改联系人信息
            if (linkNameFragment != null) {
                linkNameFragment.getLinkInfos();
            }
        } else if (requestCode == 222 && resultCode == RESULT_OK) {
            if (data != null) {
                LocationBean mLocationBean = (LocationBean) data.getSerializableExtra("mLocationBean");
                data.getStringExtra("pathStr");

                if (mLocationBean != null) customerActionEditAddressInfo(mLocationBean.province, mLocationBean.city, mLocationBean.district,
                        mLocationBean != null ? mLocationBean.street + " " + mLocationBean.streetNum + " " +
                                (StringUtil.isSame(mLocationBean.myName, mLocationBean.addStr) ?
                                        "" : mLocationBean.myName) : "",
                        "" + mLocationBean.latitude, "" + mLocationBean.longitude);
            }
        } else if (requestCode == 222) {
            if (customerOrSupplierModel.type == 1) {
                if (businessInfoFragment != null) {
                    businessInfoFragment.customerAction_GetCustomerInfoById();
                }
            } else {
                if (supplyInfoFragment != null) {
                    supplyInfoFragment.getCustomOrSupplyDetail();
                }
            }
        }

        //进入相册和直接拍照提交图片返回
        else if (resultCode == RESULT_OK &&
                requestCode == 0) {

            if (companyPicFragment != null && vp != null && vp.getCurrentItem() == 4) {
                companyPicFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Compresses the photo at index pag, then uploads it as a multipart file. AddUserPhotoCallback
     * then calls this method again for the next index. The loading dialog opens only for the first
     * photo; with 3 photos, uploads run at pag 0, 1 and 2 under one dialog.
     */
    public void getHttpImageUrl() {
        if (pag == 0) {
            showLoadDialog("正在上传图片...");
        }
        try {
            if (mUser != null) {
                // Runs only with a logged-in user. Otherwise nothing is uploaded, and pag keeps
                // its value.
                ImageselectorUtils.getInstence().lunBanPressTo(this, mListTempUrl.get(pag), new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {

                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(CustomerDetailUpdateActivity.this, "压缩文件不存在!");
                        } else {
                            ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));
                            MultipartFormEntity params = new MultipartFormEntity(Constant.getUploadUrl(CustomerDetailUpdateActivity.this));
                            params.setFileField(file);
                            params.setFileFieldName(file.getName());
                            apiCaller.call(params, CustomerDetailUpdateActivity.this);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Advances the batch after each upload and restarts it on failure.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {

            // The file field is deleted when set. Compressed files from getHttpImageUrl are passed
            // straight to the request, not through this field.
            if (file != null) {
                file.delete();
            }
            // The reply body is stored as the uploaded URL. When pag reaches the queue size, for
            // example 3 of 3, pag is reset to 0 and the add request is sent; otherwise the next
            // photo uploads.
            pag++;
            mListTempHttpUrl.add(result);
            if (pag == mListTempUrl.size()) {
                pag = 0;
                dismissLoadDialog();

                customerAction_CustmoerDoorPhotoAdd();
            } else {
                getHttpImageUrl();
            }
        }

        @Override
        public void onRequestPrepared() {

        }

        /**
         * A failed upload ends the whole batch: pag goes back to 0, the URLs already collected are
         * dropped, and a "upload failed, please retry" toast is shown.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            pag = 0;
            mListTempHttpUrl.clear();
            dismissLoadDialog();
            ToastUtil.showmToast(CustomerDetailUpdateActivity.this, "上传失败,请重试", 1);
        }
    }


    /**
     * Turns a URI into a file path. A missing scheme or a file scheme returns the path itself. A
     * content scheme returns the DATA column of the first row, or the path of the intent data when
     * the query returns no cursor. Any other scheme, or an empty query, returns null.
     */
    public String getAbsolutePath(final Uri uri, Intent intent) {
        if (uri == null)
            return null;
        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
            data = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            } else {
                data = intent.getData().getPath();
            }
        }
        return data;
    }


    /**
     * Saves the address and coordinates picked on the map for the current customer. A success
     * reloads the detail in the active info fragment.
     */
    private void customerActionEditAddressInfo(String province, String city, String district, String address, String
            latitude, String longitude) {
        showLoadDialog();
        Paramats urlParamats = new Paramats("CustomerAction.EditAddressInfo", mUser.rentid);
        urlParamats.setParameter("customerId", StringUtil.parseEmpty(customerOrSupplierModel.id + ""));
        urlParamats.setParameter("provinceName", province);
        urlParamats.setParameter("cityName", city);
        urlParamats.setParameter("areaName", district);
        urlParamats.setParameter("address", address);
        urlParamats.setParameter("latitude", latitude);
        urlParamats.setParameter("longitude", longitude);
        ApiCaller2 apiCaller = new ApiCaller2(new CustomerActionEditAddressInfo(this));
        apiCaller.entrace(Constant.getErpUrl(this), urlParamats, this, false);
    }

    private class CustomerActionEditAddressInfo extends DefaultHttpCallback {
        public CustomerActionEditAddressInfo(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);

            if (customerOrSupplierModel.type == 1) {
                if (businessInfoFragment != null) {
                    businessInfoFragment.customerAction_GetCustomerInfoById();
                }
            } else {
                if (supplyInfoFragment != null) {
                    supplyInfoFragment.getCustomOrSupplyDetail();
                }
            }
        }

        /**
         * Shows the server's Message when the reply has one, otherwise the generic server error
         * text.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(CustomerDetailUpdateActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(CustomerDetailUpdateActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Asks whether this module allows editing. The flag selects customer ("1") or supplier ("2"),
     * and the tag is kept for the reply, which picks the editor screen.
     */
    private void getCustomerActionGetModuleParameter(String flag, final int tag) {
        showLoadDialog();
        Paramats urlParamats = new Paramats("CustomerAction.GetModuleParameter", mUser.rentid);
        urlParamats.setParameter("flag", flag);
        ApiCaller2 apiCaller = new ApiCaller2(new GetCustomerActionGetModuleParameter(this, tag));
        apiCaller.entrace(Constant.getErpUrl(this), urlParamats, this, false);
    }

    private class GetCustomerActionGetModuleParameter extends DefaultHttpCallback {

        int tag;

        public GetCustomerActionGetModuleParameter(Context mContext, int tag) {
            super(mContext);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // Both branches open the same editor with request code 11. When btnedit is not "1",
            // the editor also gets isEdit set to false. Either way the editor opens only after
            // supplyDetailModel has loaded; before that the reply only closes the dialog.
            if (rv != null) {//  1 可以修改   0 不可以修改 在普通状态下
                if (StringUtil.isSame(rv.getDataFieldValue("btnedit"), "1")) {// 如果强制修改为 1  可以修改
                    if (supplyDetailModel != null) {
                        Intent mIntent = null;
                        // Only tags 2 and 4 choose an editor class, matching the two values that
                        // onClick passes.
                        if (this.tag == 2) {
                            mIntent = new Intent(CustomerDetailUpdateActivity.this, AddCustomActivity.class);
                        } else if (this.tag == 4) {
                            mIntent = new Intent(CustomerDetailUpdateActivity.this, AddSupplyActivity.class);
                        }

                        mIntent.putExtra("isXiuagai", "isXiuagai");
                        mIntent.putExtra("supplyDetailModel", supplyDetailModel);
                        mIntent.putExtra("ispass", supplyDetailModel.ispass);
                        mIntent.putExtra("isdelete", supplyDetailModel.isdelete);
                        startActivityForResult(mIntent, 11);
                    }
                } else {//强制修改为 0 不可以修改
                    if (supplyDetailModel != null) {
                        Intent mIntent = null;
                        if (this.tag == 2) {
                            mIntent = new Intent(CustomerDetailUpdateActivity.this, AddCustomActivity.class);
                        } else if (this.tag == 4) {
                            mIntent = new Intent(CustomerDetailUpdateActivity.this, AddSupplyActivity.class);
                        }

                        mIntent.putExtra("isXiuagai", "isXiuagai");
                        mIntent.putExtra("supplyDetailModel", supplyDetailModel);
                        mIntent.putExtra("ispass", supplyDetailModel.ispass);
                        mIntent.putExtra("isEdit", false);
                        mIntent.putExtra("isdelete", supplyDetailModel.isdelete);
                        startActivityForResult(mIntent, 11);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    /**
     * 当前显示的页签下标，ViewPager未初始化时返回2
     */
    public int getViewPagerCurrentItemPos() {
        // The fallback 2 is the position of the trip log tab in the fragments list.
        if (vp != null) {
            return vp.getCurrentItem();
        }
        return 2;
    }
}
