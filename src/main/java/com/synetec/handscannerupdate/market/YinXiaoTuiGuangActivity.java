/*
 * Runs the marketing and promotion hub screen: it shows counters and a company card from network
 * responses and sends each tap to another screen, most of them only after a permission check. On
 * creation it asks once whether a mini-program exists, which decides whether the mini-program
 * promotion row is shown. Each resume loads the access-log counters and then, in a chain, the
 * company follow info, which fills the company card and switches between the expired panel and the
 * active panel. The fields companyInfoBean, companyid, authenUrl and xcx_userName are written by
 * these responses and read later by click handlers, so a tap made before a response arrives sees
 * them still null. Opening the promotion web pages takes three steps: fetch the public IP on a
 * worker thread, log in again to get a token, then open the page.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.CloudPurchaseSupplierActivity;
import com.synetec.handscanner.manage.ui.CustomerInquiryActivity;
import com.synetec.handscanner.manage.ui.DiscountWebActivity;
import com.synetec.handscanner.manage.ui.OpenCloudPurchaseActivity;
import com.synetec.handscanner.manage.ui.UpdatePromotionalVideo;
import com.synetec.handscanner.manage.ui.ercode.ChainShopQrcodeActivity;
import com.synetec.handscanner.manage.ui.ercode.XCXQrcodeActivity;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXAccessLogsBean;
import com.synetec.handscannerupdate.basis.model.bean.XCXInfoBean;
import com.synetec.handscannerupdate.first.enterprise.QPYEnterAccountManageActivity;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.statistics.wx.WXNotificationStatisticsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so the one switch in onClick serves every view that initView
 * registers. initView must run before any request is sent, because every response callback writes
 * into the views it looks up.
 */
public class YinXiaoTuiGuangActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_yinxiao_fifth;
    private LinearLayout llXcxPromotion;
    private TextView tvZongdanshu;
    private TextView tvZongxiaoxi;
    private TextView tvLiulanliang;
    private TextView tvKeshangshu;
    private TextView tvKaitongWXkehushu;
    private TextView tvXiaochengxukeshangshu;
    private LinearLayout llEnterAccountInfoLayout;
    private LinearLayout llNoCertifiedLayout;
    private LinearLayout llCertifiedLayout;
    private ImageView ivEnterLogo;
    private TextView tvEnterName;
    private TextView tvRZStatusName;
    private TextView tvNoticeTips;
    private TextView tvLijiRenzhengBtn;
    private TextView tvJinriFangke;
    private TextView tvZongguanzhuShuliang;
    /**
     * Holds the first row of the follow-info response and stays null until that request succeeds.
     * The enterprise card and the store icon pass it on as it is.
     */
    private QpyCompanyInfoBean companyInfoBean;
    private String companyid;
    /**
     * The renewal URL from the same row, opened by tvLijiRenzhengBtn. It is null until the follow
     * info has loaded.
     */
    private String authenUrl;
    /**
     * Filled from the first row of the mini-program lookup and sent only with the discount page
     * (pag 1). It stays null if the lookup returned no rows or failed.
     */
    private String xcx_userName;

    /**
     * Ignores its arguments and always asks the base class for a non-full-screen bar with an
     * action bar and no custom bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean havaActionBar, boolean isFullScreen, View havaActionBarView) {
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_yin_xiao_tui_guang);
        //设置标题
        MyTitleBarUtils.setCommonTitle(mActivity, this.getString(R.string.yxtg_), "", null);
        // Views are bound before any request is started, so no callback can find its fields still
        // null.
        initView();

        // Runs once per creation, unlike the counters, which loadData reloads on every resume.
        getXpartsAppidByRentId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the counters and the company card each time the user comes back
        // from a child screen, such as the renewal page or the video editor.
        loadData();
    }


    private void initView() {

        // These four entries need no field, because onClick tells them apart by view id alone.
        findViewById(R.id.ly_order).setOnClickListener(this);
        findViewById(R.id.ly_cloud_shop).setOnClickListener(this);
        findViewById(R.id.ly_shop_shangjia).setOnClickListener(this);
        findViewById(R.id.lr_kehu).setOnClickListener(this);

        findViewById(R.id.yinxiao_ll_settings).setOnClickListener(this);
        //客户询价
        findViewById(R.id.ly_custom_inqury).setOnClickListener(this);

        //企业宣传
        findViewById(R.id.ly_enterprise_publicity).setOnClickListener(this);
        //推广扫一扫
        findViewById(R.id.ly_scan).setOnClickListener(this);


        //优惠活动
        findViewById(R.id.ly_preferential_activity).setOnClickListener(this);
        //平台活动
        findViewById(R.id.ly_platform_activity).setOnClickListener(this);

        //小程序推广
        llXcxPromotion = (LinearLayout) findViewById(R.id.ll_xcx_promotion);
        llXcxPromotion.setOnClickListener(this);


        // Kept as a field because its click handler disables it while the cloud-purchase check is
        // running.
        ll_yinxiao_fifth = (LinearLayout) findViewById(R.id.ll_yinxiao_fifth);
        ll_yinxiao_fifth.setOnClickListener(this);
        tvZongdanshu = (TextView) findViewById(R.id.tvZongdanshu);
        tvZongxiaoxi = (TextView) findViewById(R.id.tvZongxiaoxi);
        tvLiulanliang = (TextView) findViewById(R.id.tvLiulanliang);
        tvKeshangshu = (TextView) findViewById(R.id.tvKeshangshu);
        tvKaitongWXkehushu = (TextView) findViewById(R.id.tvKaitongWXkehushu);
        tvXiaochengxukeshangshu = (TextView) findViewById(R.id.tvXiaochengxukeshangshu);

        llEnterAccountInfoLayout = (LinearLayout) findViewById(R.id.llEnterAccountInfoLayout);
        llNoCertifiedLayout = (LinearLayout) findViewById(R.id.llNoCertifiedLayout);
        llCertifiedLayout = (LinearLayout) findViewById(R.id.llCertifiedLayout);

        ivEnterLogo = (ImageView) findViewById(R.id.ivEnterLogo);
        tvEnterName = (TextView) findViewById(R.id.tvEnterName);
        tvRZStatusName = (TextView) findViewById(R.id.tvRZStatusName);
        tvNoticeTips = (TextView) findViewById(R.id.tvNoticeTips);
        tvLijiRenzhengBtn = (TextView) findViewById(R.id.tvLijiRenzhengBtn);

        tvJinriFangke = (TextView) findViewById(R.id.tvJinriFangke);
        tvZongguanzhuShuliang = (TextView) findViewById(R.id.tvZongguanzhuShuliang);


        // The store icon and the company card share one case in onClick, and both open account
        // management.
        findViewById(R.id.ivStoreBtn).setOnClickListener(this);
        tvLijiRenzhengBtn.setOnClickListener(this);
        llEnterAccountInfoLayout.setOnClickListener(this);
    }


    /**
     * 获取数据
     */
    private void loadData() {
        // The dialog is closed in both the success and the failure callback, so it never stays on
        // screen after this request.
        showLoadDialog();
        Paramats paramats = ApiRequestUtils.getWechatAccessLogs(mUser);
        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                dismissLoadDialog();

                // If the envelope or the "details" object is missing, the counters keep whatever
                // text they had before, and the chain still goes on to the follow info.
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    WXAccessLogsBean logsBean = returnValue.getPerson("details", WXAccessLogsBean.class);
                    if (logsBean != null) {
                        MyTextUtils.setText(tvZongdanshu, String.valueOf(logsBean.getBillCounts()));
                        MyTextUtils.setText(tvZongxiaoxi, String.valueOf(logsBean.getShareCount()));
                        MyTextUtils.setText(tvLiulanliang, String.valueOf(logsBean.getReviewCount()));
                        MyTextUtils.setText(tvKeshangshu, String.valueOf(logsBean.getCustomerCounts()));
                        MyTextUtils.setText(tvKaitongWXkehushu, String.valueOf(logsBean.getHasWeChatCustomerCounts()));
                        MyTextUtils.setText(tvXiaochengxukeshangshu, String.valueOf(logsBean.getWeChatAppCustomerCounts()));
                    }
                }
                // Called after success and after failure alike, so the company card is always
                // loaded, but only once this request has finished. The two requests never run in
                // parallel.
                getCompanyFollowInfo();

            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                getCompanyFollowInfo();
            }
        });
        caller2.entrace(Constant.getErpUrl(mActivity), paramats, AppContext.getContext(), false);
    }

    private void getCompanyFollowInfo() {
        // rentid goes into the constructor, while xpartsid and istest are sent as extra
        // parameters.
        Paramats paramats = new Paramats("CompanyAction.GetCompanyFollowInfo", mUser.rentid);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);

                ReturnValue returnValue = MyGsonUtils.parseJSON(response, ReturnValue.class);
                if (returnValue != null) {
                    // Only the first entry of the "dt" list is used. An empty or missing list
                    // leaves the card and all shared fields as they were.
                    List<QpyCompanyInfoBean> bean = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                    if (bean != null && bean.size() > 0) {
                        companyInfoBean = bean.get(0);
                        if (companyInfoBean != null) {
                            companyid = companyInfoBean.getCompanyid();
                            authenUrl = companyInfoBean.getOpenurl();
                            // The card becomes visible only when a company row exists. Otherwise
                            // it keeps its layout default.
                            MyViewHelper.visible(llEnterAccountInfoLayout);

                            MyGlideUtils.getInstance().showImage(AppContext.getContext(), ivEnterLogo, companyInfoBean.getMiniprog_logo());
                            MyTextUtils.setText(tvEnterName, companyInfoBean.getCompanyname());

                            int yearAuth_state = companyInfoBean.getYearauthstate();
                            HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatusName, yearAuth_state);

                            // Only the value 1 counts as expired, and any other value takes the
                            // active branch. Expired shows the notice panel, with renewal text on
                            // tvLijiRenzhengBtn. Active hides it and shows the visitor counts.
                            if (companyInfoBean.getIsexpired() == 1) {//小程序已到期
                                MyViewHelper.visible(llNoCertifiedLayout);
                                MyViewHelper.gone(llCertifiedLayout);
                                MyTextUtils.setText(tvNoticeTips, "营销小程序已到期，请尽快续费");
                                MyTextUtils.setText(tvLijiRenzhengBtn, "立即续费");
                            } else {//小程序未到期
                                MyViewHelper.gone(llNoCertifiedLayout);
                                MyViewHelper.visible(llCertifiedLayout);

                                // Appends the person-count unit to the number, so a count of 12 is
                                // shown as 12 followed by that unit.
                                MyTextUtils.setText(tvJinriFangke, companyInfoBean.getTodaycount() + "人");
                                MyTextUtils.setText(tvZongguanzhuShuliang, companyInfoBean.getTotalcount() + "人");
                            }
                        }
                    }
                }
            }
        });
        // No failure override is given here, so failures go through CommHttpCallback's own
        // handling and the card keeps its previous state.
        caller2.entrace("https://api.vendor.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    //查询小程序信息
    private void getXpartsAppidByRentId() {
        Paramats paramats = ApiRequestUtils.getXpartsAppidByRentId(mUser);
        ApiCaller2 caller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    // A non-empty "table" list shows the promotion row and stores the first row's
                    // user name. An empty list hides the row.
                    List<XCXInfoBean> xcxInfoBeans = returnValue.getPersons("table", XCXInfoBean.class);
                    if (xcxInfoBeans != null && xcxInfoBeans.size() > 0) {
                        llXcxPromotion.setVisibility(View.VISIBLE);
                        XCXInfoBean xcxInfoBean = xcxInfoBeans.get(0);
                        xcx_userName = xcxInfoBean.getUser_name();

                    } else {
                        // INVISIBLE still reserves the row's space in the layout, whereas GONE
                        // would collapse it.
                        llXcxPromotion.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                // A failed lookup hides the row the same way an empty result does.
                llXcxPromotion.setVisibility(View.INVISIBLE);
            }
        });
        caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, AppContext.getContext(), false);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivStoreBtn:
            case R.id.llEnterAccountInfoLayout:
                // companyInfoBean and companyid may still be null if the follow info has not
                // arrived yet.
                QPYEnterAccountManageActivity.openActivity(mActivity, companyInfoBean, companyid);
                break;
            case R.id.ll_xcx_promotion://跳转小程序二维码界面
                MyAppUtils.startActivity(mActivity, XCXQrcodeActivity.class);

                break;
            case R.id.ll_yinxiao_fifth:
                // Each guarded entry checks a module code together with the browse permission
                // code. Success runs the action, and failure only shows the server's message.
                checkUpdataMobileRight(this, mUser, this.getString(R.string.mark_ruzhu_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {

                        //请求返回前禁用该控件，防止重复点击
                        ll_yinxiao_fifth.setEnabled(false);
                        // The row stays disabled until CheckIsRegistedListener turns it back on,
                        // which it does in both of its callbacks.
                        checkIsRegisted();
                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });

                break;

            case R.id.lr_kehu:

                // This entry only shows a toast message and opens nothing.
                showToast(getString(R.string.xiagebanebn));
                break;

            case R.id.ly_cloud_shop:
                // Needs no permission check. getSld builds the shop URL itself.
                getSld();

                break;

            case R.id.ly_custom_inqury:

                checkUpdataMobileRight(this, mUser, this.getString(R.string.mark_xunjia_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent i = new Intent(YinXiaoTuiGuangActivity.this, CustomerInquiryActivity.class);
                        startActivity(i);

                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });


                break;
            case R.id.ly_enterprise_publicity:

                checkUpdataMobileRight(mActivity, mUser, this.getString(R.string.mark_qiye_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        getCompanyInfoById();
                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });


                break;
            case R.id.ly_order:

                checkUpdataMobileRight(this, mUser, this.getString(R.string.mark_dingdan_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        //线上订单入口

                        Intent intent = new Intent(mActivity, OnelineOrderUpdateActivity.class);
                        // Type 3 selects the online-order view in the target screen.
                        intent.putExtra("type", 3);//线上订单
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });

                break;
            case R.id.ly_shop_shangjia:

                checkUpdataMobileRight(this, mUser, this.getString(R.string.mark_shangjia_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        /**商家入驻*/
                        Intent intent = new Intent(YinXiaoTuiGuangActivity.this, OnelineOrderActivity.class);
                        // Opens a different screen from the order entry above, passing type 1.
                        intent.putExtra("type", 1);
                        startActivity(intent);

                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });


                break;
            case R.id.ly_scan:


                MyAppUtils.startActivity(mActivity, ChainShopQrcodeActivity.class);


                break;
            case R.id.ly_preferential_activity://优惠活动

                checkUpdataMobileRight(mActivity, mUser, this.getString(R.string.mark_youhui_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {

                        // The value passed here travels through newLogin and setNetIpParamt into
                        // NewLogin, where it decides which page opens.
                        newLogin(1);

                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });

                break;
            case R.id.ly_platform_activity://平台活动
                checkUpdataMobileRight(mActivity, mUser, this.getString(R.string.mark_pingtai_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        newLogin(2);
                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });

                break;


            case R.id.tvLijiRenzhengBtn:
                // authenUrl is null if the follow-info request has not succeeded yet.
                ComMethodHelper.toOpenWebActivity(mActivity, authenUrl, getString(R.string.app_my_certification_rights), "", false);
                break;
            case R.id.tvSeeDetailBtn:
                MyAppUtils.startActivity(mActivity, WXNotificationStatisticsActivity.class);
                break;

            case R.id.yinxiao_ll_settings:
                checkUpdataMobileRight(this, mUser, this.getString(R.string.mark_setting_module_code), getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent intent1 = new Intent(YinXiaoTuiGuangActivity.this, YinXiaoSettingsActivity.class);
                        startActivity(intent1);
                    }

                    @Override
                    public void failure(String result) {
                        HttpHelper.setHttpResponseFailedTips(result);
                    }
                });

                break;

        }
        // Runs after every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Handles the login response: it stores the returned token in userNewToken and then opens
     * DiscountWebActivity. The pag value chosen at click time is carried here, and -1 is its
     * default before the constructor sets it.
     */
    private class NewLogin extends DefaultHttpCallback {
        int pag = -1;//1-优惠活动，2-平台活动
        public NewLogin(Context context, int pag) {
            super(context);
            this.pag = pag;
        }

        @Override
        public void onResponseSuccess(String result) {
            try {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<Map<String, Object>> list = returnValue.getDataTableFieldValue("key");
                    // An empty or missing "key" table leaves userNewToken unchanged, but the page
                    // still opens.
                    if (list == null || list.size() == 0) {

                    } else {
                        Map<String, Object> map = list.get(0);
                        // A row without "logintoken" sets the token to an empty string rather than
                        // null.
                        userNewToken = map.get("logintoken") != null ? map.get("logintoken").toString() : "";
                    }
                }
                dismissLoadDialog();

                // Only pag 1 opens the discount page. Every other value, including the -1 default,
                // falls through to the platform page with "2".
                if (pag == 1) {
                    Intent intent = new Intent(YinXiaoTuiGuangActivity.this, DiscountWebActivity.class);
                    intent.putExtra("pag", "1");

                    // Only the discount page gets the mini-program name, and it is null when the
                    // lookup returned no rows.
                    intent.putExtra("minipro_username", xcx_userName);

                    startActivity(intent);
                } else {

                    Intent intent = new Intent(YinXiaoTuiGuangActivity.this, DiscountWebActivity.class);
                    intent.putExtra("pag", "2");
                    startActivity(intent);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while parsing or navigating ends here with a toast message instead
                // of a crash.
                ToastUtil.showToast("获取logintoken有误");
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }


    /**
     * 获取ip
     */
    public void newLogin(final int pag) {
        // Shows the loading dialog and fetches the public IP on a new thread, because Android does
        // not allow network calls on the main thread. NewLogin's callbacks close the dialog.
        if (mUser != null && !StringUtil.isEmpty("https://api.vendor.example/appservice.asmx/")) {
            showLoadDialog();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream in = null;
                    String result = "";
                    try {
                        // The address comes from the "ip" setting and falls back to the built-in
                        // default when none is set.
                        URL url = new URL(Constant.setting("ip", "http://pv.sohu.com/cityjson?ie=utf-8"));
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // Only an HTTP 200 response is read. Any other status leaves result as the
                        // empty string it started as.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            in = conn.getInputStream();
                            BufferedReader buffer = new BufferedReader(new InputStreamReader(in, "utf-8"));
                            StringBuilder sb = new StringBuilder();
                            // result doubles as the line buffer, so after this loop it is null. It
                            // only gets a new value if a "cip" field is parsed below.
                            while ((result = buffer.readLine()) != null) {
                                sb.append(result + "\n");
                            }

                            in.close();

                            // Takes the text from the first "{" to the first "}" inclusive, so it
                            // expects a flat object. For example, braces at index 4 and index 20
                            // give substring(4, 21).
                            int index = sb.indexOf("{");
                            int index2 = sb.indexOf("}");
                            String substring = (index >= 0 && index2 > index) ? sb.substring(index, index2 + 1) : null;

                            if (substring != null) {
                                try {
                                    JSONObject object = new JSONObject(substring);
                                    // optString returns an empty string when "cip" is absent, so a
                                    // parsed object always replaces the null left by the read
                                    // loop.
                                    result = object.optString("cip");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an I/O error the stream is closed here. result keeps whatever value
                        // it last held: "" if the error came before the read loop, null if it came
                        // during or after it.
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    // Called on the worker thread whatever the outcome, so a null or empty IP
                    // still leads to a login request.
                    setNetIpParamt(pag, result);
                }
            }).start();
        }
    }


    /**
     * Builds a login request from the stored account code and password, and tags it with the
     * device's addresses. On Wi-Fi the fetched public IP is joined with the LAN address; a null
     * line ends up as the text "null". On mobile data line is not used and only the local address
     * is sent.
     */
    public void setNetIpParamt(int pag, final String line) {
        Paramats paramats = new Paramats("AccountAction.Login");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", mUser.password);
        if (mUser != null) {
            // Tells the login which linked company account the token should be for.
            paramats.setParameter("loginToXpartId", mUser.xpartscompanyid);
        }
        if (CommonUtil.isWifi(this)) {
            paramats.setParameter("client_ipAddr", "外网ip：" + line + "，内网ip：" + CommonUtil.getIPAddress(this));
        } else {
            paramats.setParameter("client_ipAddr", "流量数据：" + CommonUtil.getLocalIpAddress());
        }

        // A new NewLogin is created for each call, so pag is carried with this request and no
        // other.
        ApiCaller2 caller2 = new ApiCaller2(new NewLogin(YinXiaoTuiGuangActivity.this, pag));
        caller2.entrace("https://api.vendor.example/appservice.asmx/", paramats, YinXiaoTuiGuangActivity.this, false);

    }


    /**
     * Sends the user to one of two cloud-purchase screens based on the registration check. Success
     * opens the purchase screen. A failure with State 0 opens supplier setup, and any other
     * failure shows a message. Both paths turn the row back on.
     */
    private class CheckIsRegistedListener extends DefaultHttpCallback {
        //默认当前这个上下文
        public CheckIsRegistedListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            Intent intent;
            intent = new Intent(YinXiaoTuiGuangActivity.this, OpenCloudPurchaseActivity.class);
            startActivity(intent);
            ll_yinxiao_fifth.setEnabled(true);
        }

        @Override
        public void onResponseFailed(String result) {
            // The row is turned back on before parsing, so a parsing problem cannot leave it stuck
            // disabled.
            ll_yinxiao_fifth.setEnabled(true);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && returnValue.State == 0) {
                Intent intent;
                intent = new Intent(YinXiaoTuiGuangActivity.this, CloudPurchaseSupplierActivity.class);
                startActivity(intent);
            } else {
                // If the body cannot be parsed, the raw response text is shown instead of the
                // server message.
                ToastUtil.showToast(YinXiaoTuiGuangActivity.this, returnValue != null ? returnValue.Message : result);
            }

        }
    }

    /**
     * 判断进入云采是否设置信息
     */
    private void checkIsRegisted() {
        // rentid goes into the constructor and is also sent as a separate parameter, alongside the
        // user's chain, id and token.
        Paramats paramats = new Paramats("CloudPurchaseAction.CheckIsRegisted", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        ApiCaller2 caller2 = new ApiCaller2(new CheckIsRegistedListener(YinXiaoTuiGuangActivity.this));
        caller2.entrace("https://api.vendor.example/appservice.asmx/", paramats, YinXiaoTuiGuangActivity.this, false);
    }


    /**
     * Caches the first ChainInfo row in AppContext under "chainInfo" and then opens the video
     * editor with its video URL. Later clicks read that cached value and skip the request.
     */
    private class GetCompanyInfoByIdListener extends DefaultHttpCallback {

        public GetCompanyInfoByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                List<ChainInfo> list = returnValue.getPersons("table", ChainInfo.class);
                // If the list is empty, the dialog is closed and nothing opens.
                if (list != null && list.size() > 0) {
                    ChainInfo chainInfo = list.get(0);
                    String videourl = chainInfo.videourl;

                    AppContext.getInstance().put("chainInfo", chainInfo);
                    Intent intent = new Intent(YinXiaoTuiGuangActivity.this, UpdatePromotionalVideo.class);
                    intent.putExtra("videourl", videourl);

                    // Request code 100 is used on both paths that open the video editor.
                    startActivityForResult(intent, 100);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }

    /**
     * 获取连带信息
     */
    protected void getCompanyInfoById() {
        // A cached ChainInfo skips the network request entirely. The cast relies on
        // GetCompanyInfoByIdListener being what stores this key.
        Object chainInfoObj = AppContext.getInstance().get("chainInfo");

        if (chainInfoObj != null && !StringUtil.isEmpty(chainInfoObj.toString())) {
            ChainInfo chainInfo = (ChainInfo) chainInfoObj;
            String videourl = chainInfo.videourl;

            Intent intent = new Intent(YinXiaoTuiGuangActivity.this, UpdatePromotionalVideo.class);
            intent.putExtra("videourl", videourl);
            startActivityForResult(intent, 100);

            return;
        }

        // The login check is only reached when nothing is cached.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.GetCompanyInfoById", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        ApiCaller2 caller2 = new ApiCaller2(new GetCompanyInfoByIdListener(this));
        caller2.entrace("https://api.vendor.example/appservice.asmx/", paramats, this, false);
    }


    /**
     * 获取专属店铺
     */
    protected void getSld() {
        // Only sld is used from the callback. The name, visit count, share count and date are
        // ignored.
        Common.getInstance(this).getSld(mUser, new Common.sldcallBack() {
            @Override
            public void success(String sld, String ds_name, String touristsvisits, String sharenum, String date) {
                Intent intent = new Intent(YinXiaoTuiGuangActivity.this, HjWeiShopActivity.class);
                String url;
                // Picks between the test-host form and the regular-host form of the shop URL by
                // comparing two fixed service addresses with StringUtil.isSame. sld becomes the
                // leading subdomain in both forms.
                if (StringUtil.isSame("https://api.vendor.example/appservice.asmx/", "http://203.0.113.20:10001/appservice.asmx/")) {
                    url = "http://" + sld + ".test.vendor.example/weidian";
                } else {
                    url = "http://" + sld + ".vendor.example/weidian";
                }
                intent.putExtra("weidianurl", url);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending Glide load into the logo, so a late image is never delivered to a
        // destroyed activity.
        MyGlideUtils.getInstance().clearRequests(mActivity, ivEnterLogo);
    }
}
