/*
 * Shows a business card screen in one of two modes, chosen by the "xpartsId" extra. When it is
 * empty, the screen shows the signed-in user's own card, which can be edited. When it is set, the
 * screen shows a card titled with the passed company name and the personal block is hidden.
 * Display flags are fetched once per creation, saved through MySPUtils, and read by
 * updateShowInfoConfig and updateUI. Each onResume requests the card details, the enterprise
 * contact list and, while not yet reported open, the marketing open state. The details response
 * fills userInfoBean and companyInfoBean, which the view update, the click handlers and sharing
 * read afterwards.
 */
package com.synetec.handscannerupdate.basis.mycenter.card;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyHtmlUtils;
import com.synetec.android.common.utils.MyWebViewUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.ImageUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.image.PileLayout;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.ChainInfo;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.EnterpriseContactInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.basis.adapt.MyBusiCardRecomProductListAdapter;
import com.synetec.handscannerupdate.basis.model.bean.card.CardCompanyInfoBean;
import com.synetec.handscannerupdate.basis.model.bean.card.CardConfigInfoBean;
import com.synetec.handscannerupdate.basis.model.bean.card.CardMyVisitorBean;
import com.synetec.handscannerupdate.basis.model.bean.card.CardUserInfoBean;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.MapNavigationActivity;
import com.synetec.handscannerupdate.web.QpyWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MybusinessCardActivity extends BaseActivity {
    @BindView(R.id.flCardMyInfoLayout)
    FrameLayout flCardMyInfoLayout;
    @BindView(R.id.llMyCardLayout)
    LinearLayout llMyCardLayout;
    @BindView(R.id.ivMyCardAvatar)
    ImageView ivMyCardAvatar;
    @BindView(R.id.tvMyCardName)
    TextView tvMyCardName;
    @BindView(R.id.tvMyCardPosition)
    TextView tvMyCardPosition;
    @BindView(R.id.tvMyCardCompany)
    TextView tvMyCardCompany;
    @BindView(R.id.tvUserPhone)
    TextView tvUserPhone;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserAddress)
    TextView tvUserAddress;
    @BindView(R.id.llCompanyInfoLayout)
    LinearLayout llCompanyInfoLayout;
    @BindView(R.id.ivCompanyLogo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tvCompanyAddress)
    TextView tvCompanyAddress;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.tvVisitorNumTips)
    TextView tvVisitorNumTips;
    @BindView(R.id.llRecommProduct)
    LinearLayout llRecommProduct;
    @BindView(R.id.rvRecommProduct)
    RecyclerView rvRecommProduct;

    /**
     * This id comes from another module's R class rather than this app's R, so the layout must
     * declare that same id for the binding to succeed.
     */
    @BindView(com.lakala.unionpay.R.id.webView)
    WebView webView;
    private MyBusiCardRecomProductListAdapter productListAdapter;
    /**
     * The adapter is built over this list. Each details response then hands the adapter a new list
     * through setList instead of filling this one.
     */
    private List<QpyCompanyProductInfoBean> productList = new ArrayList<>();

    private CardUserInfoBean userInfoBean;
    private CardCompanyInfoBean companyInfoBean;
    private ChainInfo chainInfo;

    /**
     * These string fields stay null until updateUI runs after the first successful details
     * response. The call, share and edit actions read them as they are at click time.
     */
    private String cardVisitorsCount;
    private String userTelephone;
    private String companyTelephone;
    /**
     * Starts empty and is replaced on each contact response, or set to an empty list when the
     * response has no "table" rows, so it is never null.
     */
    private List<EnterpriseContactInfoBean> rawContactInfoBeanList = new ArrayList<>();
    private String originalid;
    public String xpartsId;
    public String companyman;
    private String smallprogramurl;
    private String marketprogramurl;
    private String userAvatarUrl;
    @BindView(R.id.llNotOpenYXXcxView)
    LinearLayout llNotOpenYXXcxView;
    /**
     * A value of 0 means not opened. It stays 0 until the open-state response sets it, so onResume
     * keeps asking on each visit until the value changes.
     */
    private int isOpenYXXcx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_card);
        ButterKnife.bind(this);
        // Both extras must be read before initView, because the title, the edit button and the
        // visibility of the personal block all branch on xpartsId.
        companyman = getIntent().getStringExtra("companyname");
        xpartsId = getIntent().getStringExtra("xpartsId");
        initView();
        initData();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isColorDarkFont, boolean isColorAccordingToTitleBarColor, View statusView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    private void initView() {
        if (!StringUtil.isEmpty(xpartsId)) {
            MyTitleBarUtils.setCommonIconTitle(mActivity, companyman, 0, null);
            flCardMyInfoLayout.setVisibility(View.GONE);
        } else {
            MyTitleBarUtils.setCommonIconTitle(mActivity, getString(R.string.my_business_card), R.drawable.ic_my_edit_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // userInfoBean is filled only by a successful details response, so tapping
                    // edit before that shows the failure toast instead of opening the editor.
                    if (userInfoBean != null) {
                        Intent intent = new Intent();
                        intent.putExtra("card_user_info", userInfoBean);
                        MyAppUtils.startActivityDataWithIntent(mActivity, MybusinessCardEditActivity.class, intent);
                    } else {
                        showToastBottom(getString(R.string.my_business_card_get_data_failed_tips));
                    }
                }
            });
        }
        initLv();
    }

    private void initLv() {
        // Recommended products are laid out in a two-column grid.
        ComMethodHelper.setRvGridLayoutManager(mActivity, rvRecommProduct, 2);
        productListAdapter = new MyBusiCardRecomProductListAdapter(productList, mUser.xpartscompanyid);
        rvRecommProduct.setAdapter(productListAdapter);
        //初始化WebView
        MyWebViewUtils.intWebSettings(webView);
    }

    private void initData() {
        // Only the card details callbacks dismiss this dialog, on success or on failure. The
        // config request started below never closes it.
        showLoadDialog();
        Object chainInfoObject = AppContext.getInstance().get("chainInfo");
        // The stored value is cast only when it is non-null and its string form is non-empty;
        // otherwise chainInfo stays null.
        if (chainInfoObject != null && !StringUtil.isEmpty(chainInfoObject.toString())) {
            chainInfo = (ChainInfo) chainInfoObject;
        }

        // The config request runs once per creation. The other requests run from onResume on every
        // return to the screen.
        getCardConfigData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the flags saved last time right away, so hidden fields stay hidden before any
        // network reply arrives.
        updateShowInfoConfig();
        loadCardDetailsData();
        getContactInfo();
        // 获取是否开通电脑端营销小程序
        if (isOpenYXXcx == 0) {
            // Once the response sets isOpenYXXcx to a non-zero value, later resumes skip this
            // request.
            getIsOpenMarketProdsData();
        }
    }

    /**
     * 根据用户配置展示不同的信息
     */
    private void updateShowInfoConfig() {
        // The position is cleared rather than hidden because its view only holds the "  |
        // position" suffix that updateUI writes.
        if (!MySPUtils.getIsShowPosition()) {
            MyTextUtils.setText(tvMyCardPosition, "");
        }
        tvMyCardCompany.setVisibility(MySPUtils.getIsShowEnterpName() ? View.VISIBLE : View.GONE);
        tvUserPhone.setVisibility(MySPUtils.getIsShowPhoneNum() ? View.VISIBLE : View.GONE);
        tvUserEmail.setVisibility(MySPUtils.getIsShowEmail() ? View.VISIBLE : View.GONE);
        tvUserAddress.setVisibility(MySPUtils.getIsShowEntAddress() ? View.VISIBLE : View.GONE);
        llCompanyInfoLayout.setVisibility(MySPUtils.getIsShowEntShow() ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取名片信息展示配置
     */
    private void getCardConfigData() {
        Paramats configParams = ApiRequestUtils.getCardConfigParams();
        // Each server flag shows its field only when it equals exactly 1; any other value hides
        // it. For example, post = 0 saves false, and the position text is cleared.
        new ApiCaller2(new DefaultHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    CardConfigInfoBean configInfoBean = returnValue.getPerson("dt", CardConfigInfoBean.class);
                    if (configInfoBean != null) {
                        MySPUtils.saveIsShowEnterpName(configInfoBean.getCompanyname() == 1);
                        MySPUtils.saveIsShowPosition(configInfoBean.getPost() == 1);
                        MySPUtils.saveIsShowPhoneNum(configInfoBean.getTel() == 1);
                        MySPUtils.saveIsShowEmail(configInfoBean.getEmail() == 1);
                        MySPUtils.saveIsShowEntAddress(configInfoBean.getAddress() == 1);
                        MySPUtils.saveIsShowEntShow(configInfoBean.getIscompanyshow() == 1);

                        // Re-applies the new flags so the current screen changes at once. This
                        // only toggles visibility; the texts themselves come from updateUI.
                        updateShowInfoConfig();
                    }
                }
            }
        }).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", configParams, AppContext.getContext(), false);
    }

    /**
     * 获取名片详情
     */
    private void loadCardDetailsData() {
        Paramats cardDetailsParams = ApiRequestUtils.getCardDetailsParams(-1);
        ApiCaller2 apiCaller2 = new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // The dialog is closed before parsing, so it goes away even if parsing throws
                // below.
                dismissLoadDialog();
                try {
                    ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if (null != returnValue) {
                        List<CardUserInfoBean> userList = returnValue.getPersons("dtUser", CardUserInfoBean.class);
                        // Only the first user row is used; an empty or missing table keeps the
                        // previous userInfoBean.
                        if (userList != null && userList.size() > 0) {
                            userInfoBean = userList.get(0);
                        }
                        cardVisitorsCount = returnValue.getDataFieldValue("cardVisitorsCount");
                        // A count such as "12" shows "12位访客". A blank count falls back to the
                        // plain "我的访客" label.
                        if (StringUtils.isNotBlank(cardVisitorsCount)) {
                            MyTextUtils.setText(tvVisitorNumTips, cardVisitorsCount + "位访客");
                        } else {
                            MyTextUtils.setText(tvVisitorNumTips, "我的访客");
                        }
                        List<CardMyVisitorBean> cardVisitorList = returnValue.getPersons("dtCardVisitors", CardMyVisitorBean.class);
                        // Avatars are rebuilt only when the list has entries, so an empty or
                        // missing list leaves the previous avatars on screen.
                        if (cardVisitorList != null && cardVisitorList.size() > 0) {
                            initVisitorData(cardVisitorList);
                        }
                        List<CardCompanyInfoBean> companyList = returnValue.getPersons("dtCompany", CardCompanyInfoBean.class);
                        if (companyList != null && companyList.size() > 0) {
                            companyInfoBean = companyList.get(0);
                        }
                        List<QpyCompanyProductInfoBean> productsList = returnValue.getPersons("dtProducts", QpyCompanyProductInfoBean.class);
                        // A null table keeps the current products. An empty list reaches the
                        // adapter and replaces them with nothing.
                        if (productsList != null) {
                            productListAdapter.setList(productsList);
                        }
                        // updateUI reads both userInfoBean and companyInfoBean. Any exception
                        // while parsing or filling views is caught below and only logged, leaving
                        // the rest of the screen as it was.
                        updateUI();
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "loadCardDetailsData()");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }
        });
        // In the company-card mode, authentication fields from mUser and the xpartsid are added,
        // and the longer entrace overload is called with four extra false flags. The own-card mode
        // uses the short overload.
        if (!StringUtil.isEmpty(xpartsId)) {
            cardDetailsParams.setParameter("isAuthen", "1");
            cardDetailsParams.setParameter("IfErp", mUser.isERP);
            cardDetailsParams.setParameter("rentId", mUser.rentid);
            cardDetailsParams.setParameter("chainId", mUser.chainid);
            cardDetailsParams.setParameter("userId", mUser.userid);
            cardDetailsParams.setParameter("user_name", mUser.username);
            cardDetailsParams.setParameter("usertoken", mUser.userToken);
            cardDetailsParams.setParameter("xpartsid", xpartsId);
            apiCaller2.entrace(Constant.getErpUrl(this), cardDetailsParams, AppContext.getContext(), false, false, false, false);
        } else {
            apiCaller2.entrace(Constant.getErpUrl(this), cardDetailsParams, AppContext.getContext(), false);
        }
    }

    private void updateUI() {
        // The phone, ids, URLs and avatar are cached here for the call button and both share
        // paths.
        userTelephone = userInfoBean.getMobile();
        originalid = userInfoBean.getOriginalid();
        smallprogramurl = userInfoBean.getSmallprogramurl();
        marketprogramurl = userInfoBean.getMarketprogramurl();
        userAvatarUrl = userInfoBean.getAvatarurl();
        MyGlideUtils.getInstance().showImage(mActivity, ivMyCardAvatar, userAvatarUrl);
        // The name is always set. The position is appended only when its flag is on and it is not
        // blank, for example "Manager" becomes "  |  Manager".
        if (MySPUtils.getIsShowPosition() && StringUtils.isNotBlank(userInfoBean.getPosition())) {
            MyTextUtils.setText(tvMyCardName, userInfoBean.getUsername());
            MyTextUtils.setText(tvMyCardPosition, "  |  " + userInfoBean.getPosition());
        } else {
            MyTextUtils.setText(tvMyCardName, userInfoBean.getUsername());
        }
        // When a flag is off, the view keeps its old text but stays hidden by
        // updateShowInfoConfig.
        if (MySPUtils.getIsShowEnterpName()) {
            MyTextUtils.setText(tvMyCardCompany, userInfoBean.getChainname());
        }
        if (MySPUtils.getIsShowPhoneNum()) {
            MyTextUtils.setText(tvUserPhone, userInfoBean.getMobile());
        }
        if (MySPUtils.getIsShowEmail()) {
            MyTextUtils.setText(tvUserEmail, userInfoBean.getEmail());
        }
        if (MySPUtils.getIsShowEntAddress()) {
            MyTextUtils.setText(tvUserAddress, userInfoBean.getCompanyaddress());
        }
        if (MySPUtils.getIsShowEntShow()) {
            // The logo is loaded only for a non-blank URL, so a blank one leaves the earlier image
            // in place.
            if (StringUtils.isNotBlank(companyInfoBean.getMiniprog_logo())) {
                MyGlideUtils.getInstance().showImage(mActivity, ivCompanyLogo, companyInfoBean.getMiniprog_logo());
            }
            MyTextUtils.setText(tvCompany, companyInfoBean.getCompanyname());
            MyTextUtils.setText(tvCompanyAddress, companyInfoBean.getAddress());
            companyTelephone = companyInfoBean.getTelephone();
            String productdesc = companyInfoBean.getProductdesc();
            // The description is first converted by MyHtmlUtils, then wrapped as an HTML page and
            // loaded as UTF-8 with no base URL.
            if (StringUtils.isNotBlank(productdesc)) {
                String htmlContent = MyHtmlUtils.getCompanyInfoFromHtml(productdesc);
                webView.loadDataWithBaseURL(null, MyHtmlUtils.getHtmlData(htmlContent), "text/html", "UTF-8", null);
            }
        }
    }

    public void initVisitorData(List<CardMyVisitorBean> cardVisitorsList) {
        // Clearing first makes each response replace the avatars instead of adding to them.
        pileLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < cardVisitorsList.size(); i++) {
            CircleImageView circleImageView = (CircleImageView) inflater.inflate(R.layout.item_visitor_avatar, pileLayout, false);
            Glide.with(this).load(cardVisitorsList.get(i).getAvatar()).into(circleImageView);
            pileLayout.addView(circleImageView);
            //只显示20个
            if (i >= 19) {
                break;
            }
        }
    }

    /**
     * All eight listed view ids are dispatched by comparing the clicked view's id.
     */
    @OnClick({R.id.tvCallPhoneBtn, R.id.llSeeMoreBtn, R.id.flMyVisitor, R.id.tvMapNaviBtn, R.id.tvCallEnterprisePhoneBtn, R.id.tvAddWechatBtn, R.id.tvShareBtn, R.id.tvOpenNowBtn})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCallPhoneBtn) {
            // userTelephone is passed on as-is, so before details arrive it is null.
            ComMethodHelper.callPhoneNumber(mActivity, userTelephone);
        } else if (id == R.id.tvAddWechatBtn) {
            //加个人微信
            if (userInfoBean != null && StringUtils.isNotBlank(userInfoBean.getWechatid())) {
                MyWXInfoActivity.openActivity(mActivity, userInfoBean);
            } else {
                showToastBottom(getString(com.mj_library.R.string.copy_wechat_fail_tips));
            }
        } else if (id == R.id.tvShareBtn) {
            shareWXFriends();
        } else if (id == R.id.flMyVisitor) {
            MyVisitorListActivity.openActivity(mActivity);
        } else if (id == R.id.tvMapNaviBtn) {
            openMapNavigation();
        } else if (id == R.id.tvCallEnterprisePhoneBtn) {
            // The list is empty until the contact response has arrived with rows, and in that case
            // the toast is shown.
            if (rawContactInfoBeanList.size() > 0) {
                DialogUtil.switchCompanyPhoneNumDialog(mActivity, rawContactInfoBeanList);
            } else {
                showToastBottom(getString(R.string.enterprise_phone_is_empty));
            }
        } else if (id == R.id.llSeeMoreBtn) {
            ComMethodHelper.seeMoreProducts(mActivity, mUser.xpartscompanyid);
        } else if (id == R.id.tvOpenNowBtn) {
            // Only the not-opened state reacts. The page URL is the one saved by
            // getIsOpenMarketProdsData, so it depends on that response having stored a value.
            if (isOpenYXXcx == 0) {//未开通
                QpyWebViewActivity.openActivity(mActivity,
                        MySPUtils.getYXXcxUrl(),
                        getString(R.string.my_business_card_open_yx_xcx),
                        getString(com.mj_library.R.string.btn_name_apply_now),
                        true,
                        true);
            }
        }
    }

    /**
     * 获取企业信息
     */
    private void getContactInfo() {
        // The contact list is re-requested on every resume, and each success replaces
        // rawContactInfoBeanList.
        Paramats paramats = ApiRequestUtils.getContactParams(mUser.xpartscompanyid);
        new ApiCaller2(new DefaultHttpCallback(mActivity) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<EnterpriseContactInfoBean> contactList = returnValue.getPersons("table", EnterpriseContactInfoBean.class);
                    rawContactInfoBeanList = contactList != null ? contactList : new ArrayList<>();
                }
            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, AppContext.getContext(), false);
    }

    /**
     * 获取是否开通电脑端营销小程序
     */
    private void getIsOpenMarketProdsData() {
        ComMethodHelper.getIsOpenMarketProdsData(result -> {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // The "isopen" item is cast directly to Integer and unboxed into the int field.
                isOpenYXXcx = (Integer) returnValue.getReturnItemValue("isopen");
                String openurl = returnValue.getDataFieldValue("openurl");
                // The URL is saved only when it is not blank, so an earlier saved URL survives a
                // blank reply.
                if (StringUtils.isNotBlank(openurl)) {
                    MySPUtils.saveYXXcxUrl(openurl);
                }
                // A value of 0 hides the product list and shows the apply prompt. Any other value
                // hides only the prompt and does not make the product list visible again.
                if (isOpenYXXcx == 0) {
                    MyViewHelper.gone(llRecommProduct);
                    MyViewHelper.visible(llNotOpenYXXcxView);
                } else {
                    MyViewHelper.gone(llNotOpenYXXcxView);
                }
                // This saved flag later decides which path shareWXFriends takes.
                MySPUtils.saveIsUseYXXcxSendCards(isOpenYXXcx == 1);
            }
        });
    }

    /**
     * 打开地图软件导航
     */
    private void openMapNavigation() {
        // A one-element array lets the lambda keep a counter. Only the first callback invocation
        // acts, and any later ones do nothing.
        int[] clickCount = {0};
        //先检查定位权限
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permission -> {
            clickCount[0]++;
            if (clickCount[0] == 1) {
                if (companyInfoBean != null && !StringUtils.isEmpty(companyInfoBean.getCoordinate())) {
                    // The coordinate is read as "latitude,longitude": "31.2,121.4" gives 31.2 and
                    // 121.4. A value with one part or three parts leaves both empty, which leads
                    // to the toast.
                    String[] strs = companyInfoBean.getCoordinate().split(",");
                    String latitude = "";//纬度
                    String longitude = "";//经度
                    if (strs.length == 2) {
                        latitude = strs[0];
                        longitude = strs[1];
                    }
                    if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude)) {
                        showToastBottom(getString(R.string.latitude_or_longitude_is_empty_tips));
                    } else {
                        MapNavigationActivity.openActivity(mActivity, latitude, longitude, companyInfoBean.getAddress());
                    }
                } else {
                    showToastBottom(getString(R.string.latitude_or_longitude_is_empty_tips));
                }
            }
        });
    }

    /**
     * 分享名片
     */
    private void shareWXFriends() {
        // The link path is used only when marketprogramurl is non-empty and the saved flag is
        // true. The shared name joins username and chainname with no separator.
        if (!TextUtils.isEmpty(marketprogramurl) && MySPUtils.getIsUseYXXcxSendCards()) {//分享小程序
            String userName = userInfoBean != null ? userInfoBean.getUsername() + userInfoBean.getChainname() : "";
            ComMethodHelper.addLogRecordByShareCard(mActivity, mUser, marketprogramurl, getString(R.string.my_business_card_share_title), userName, userAvatarUrl);
        } else {//原逻辑分享名片
            String shareOriginalid = originalid;
            String shareSmallprogramurl = smallprogramurl;
            // Otherwise the card layout is rendered to a bitmap and compressed with the argument
            // 100. It is shared with originalid and smallprogramurl only when originalid is
            // non-empty and compression returned a bitmap.
            View cardView = flCardMyInfoLayout;
            //1.将名片转为完整的Bitmap
            Bitmap originalBitmap = ImageUtils.convertViewToBitmap(cardView);
            //2.压缩图片
            Bitmap compressedBitmap = ImageUtils.compressBitmap(originalBitmap, 100);
            if (StringUtils.isNotEmpty(shareOriginalid) && compressedBitmap != null) {
                String title = getString(R.string.my_business_card_share_title);
                String desc = "";
                ComMethodHelper.addLogRecordByShareCard(mActivity, mUser, 0, shareOriginalid, shareSmallprogramurl, title, desc, compressedBitmap);
            } else {
                showToastBottom(getString(R.string.my_business_card_share_failed_tips));
            }
        }
    }
}
