/*
 * Shows a company's mini-program account dashboard: header details, business tags, follower
 * counts, recent visitor avatars and three lists of promotions, coupons and recommended products.
 * onCreate binds the views, then initRv reads the company bean and id from the intent, fills the
 * header from that bean and sets up the three adapters, and only after that does loadData fetch
 * the full account record. Each call to updateTopInfo rewrites the shared companyXpartsid and
 * fires the follower and visitor requests, so those two requests can run twice per screen open.
 * Taps on sections or list items open the company's WeChat mini program with originalId, which
 * updateTopInfo's lookup fills in.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.android.common.widget.image.PileLayout;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscannerupdate.basis.model.bean.card.CardMyVisitorBean;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.synetec.handscannerupdate.first.bean.company.QpyEenterVoucherInfoBean;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterBussinessInfoBean;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountCouponAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJHDAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJSPAdapter;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业小程序账号管理界面
 */
public class QPYEnterAccountManageActivity extends BaseActivity {

    @BindView(R.id.ivEnterLogo)
    ImageView ivEnterLogo;
    @BindView(R.id.tvEnterName)
    TextView tvEnterName;
    @BindView(R.id.tvRZStatus)
    TextView tvRZStatus;
    @BindView(R.id.tvEnterAddress)
    TextView tvEnterAddress;
    @BindView(R.id.aFLZhuyingYewu)
    AddedFlowLayout aFLZhuyingYewu;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.tvVisitorNumTips)
    TextView tvVisitorNumTips;
    @BindView(R.id.tvZongguanzhu)
    TextView tvZongguanzhu;
    @BindView(R.id.tvZuoriGuanzhu)
    TextView tvZuoriGuanzhu;
    @BindView(R.id.tvZuoriXiaoxiShuliang)
    TextView tvZuoriXiaoxiShuliang;
    @BindView(R.id.llSpecialOfferLayout)
    LinearLayout llSpecialOfferLayout;
    @BindView(R.id.rvSpecialOfferProductList)
    RecyclerView rvSpecialOfferProductList;
    @BindView(R.id.llCouponLayout)
    LinearLayout llCouponLayout;
    @BindView(R.id.rvCouponList)
    RecyclerView rvCouponList;
    @BindView(R.id.flRecomProductLayout)
    FrameLayout flRecomProductLayout;
    @BindView(R.id.llProductLayout)
    LinearLayout llProductLayout;
    @BindView(R.id.rvProductList)
    RecyclerView rvProductList;

    private String companyName;
    private String imaccount;
    /**
     * Starts as the intent extra, then updateTopInfo replaces it with the bean's company id; every
     * request and every screen opened from onClick reads the current value.
     */
    private String companyXpartsid;

    private QPYEnterAccountTJHDAdapter tjhdAdapter;//特价活动的适配器
    private QPYEnterAccountCouponAdapter yhqAdapter;// 优惠券适配器
    private QPYEnterAccountTJSPAdapter tjspAdapter;//推荐商品适配器
    private QpyCompanyInfoBean companyInfoBean;
    /**
     * Stays at this initial value until the lookup callback in updateTopInfo assigns it, so a tap
     * that comes before that callback passes the initial value to the mini-program helper.
     */
    private String originalId = "";

    /**
     * Puts the bean and id in as extras and starts the screen for a result under request code
     * 0x104, so the calling activity receives the result under that code.
     */
    public static void openActivity(Activity activity, QpyCompanyInfoBean companyInfoBean, String companyXpartsid) {//打开企业号管理
        Intent intent = new Intent();
        intent.putExtra("enterprise_info", companyInfoBean);
        intent.putExtra("enterprise_account_xpartsid", companyXpartsid);
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYEnterAccountManageActivity.class, intent, 0x104);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isLightMode,boolean isStatus,View view) {
        // The incoming arguments are ignored: light mode and status-bar handling are always on,
        // and no view is passed.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_enter_account_manage);
        // Binding has to come before initView, because initRv and updateTopInfo write to the bound
        // views, and those fields are null until bind runs.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The edit icon opens the enterprise info screen with mode 2, the same target as a tap on
        // the header row in onClick.
        MyTitleBarUtils.setCommonIconTitle(mActivity, "企业号管理", R.drawable.ic_my_edit_btn,v -> {
            EnterpriseInfoActivity.openActivity(mActivity,2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initRv();
    }

    private void initRv() {
        if (getIntent() != null) {
            // updateTopInfo runs here, before loadData. When the bean is present, loadData
            // therefore sends the bean's company id rather than the extra. When the bean is
            // missing, updateTopInfo returns at its null check and the extra stays in place.
            companyInfoBean = (QpyCompanyInfoBean) getIntent().getSerializableExtra("enterprise_info");
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
            updateTopInfo(companyInfoBean);
        }

        // Promotions scroll horizontally, coupons use the default manager from ComMethodHelper,
        // and recommended products use a two-column grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        tjhdAdapter = new QPYEnterAccountTJHDAdapter(null);
        rvSpecialOfferProductList.setLayoutManager(layoutManager);
        rvSpecialOfferProductList.setAdapter(tjhdAdapter);
        // A tap on any promotion item opens type 6 whatever its position, which is the same call
        // as a tap on the promotion section.
        tjhdAdapter.setOnItemClickListener((QuickAdapter, view, position) -> {
            EnterpriseAccountHelper.openWeChatMiniProgram(6, originalId, companyInfoBean);
        });

        ComMethodHelper.setRvLayoutManager(mActivity,rvCouponList);
        yhqAdapter = new QPYEnterAccountCouponAdapter(null);
        rvCouponList.setAdapter(yhqAdapter);
        // A tap on any coupon item opens type 2 whatever its position, which matches the tap on
        // the coupon section.
        yhqAdapter.setOnItemClickListener((QuickAdapter, view, position) -> {
            EnterpriseAccountHelper.openWeChatMiniProgram(2, originalId, companyInfoBean);
        });

        ComMethodHelper.setRvGridLayoutManager(mActivity,rvProductList, 2);
        tjspAdapter = new QPYEnterAccountTJSPAdapter(null);
        rvProductList.setAdapter(tjspAdapter);
        tjspAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions outside the adapter's current data are skipped, so an out-of-range index
            // never reaches get.
            if (tjspAdapter.getData().size() > 0 && position < tjspAdapter.getData().size()) {
                QpyCompanyProductInfoBean infoBean = tjspAdapter.getData().get(position);
                if (companyInfoBean != null) {
                    // The product id is appended to the company's product-detail page. For
                    // example, product id 42 gives that page followed by "42". If the row itself
                    // is null, the bare page is used.
                    String page = infoBean != null ? companyInfoBean.getPageto_proddetail() + infoBean.getProdid() : companyInfoBean.getPageto_proddetail();
                    // This overload takes a page and a chain id instead of the numeric type code
                    // used by the other taps.
                    EnterpriseAccountHelper.openWeChatMiniProgram(originalId, page, companyInfoBean.getChainid());
                }
            }

        });
    }

    private void initData() {
        loadData(true);
    }

    private void loadData(boolean show) {
        // The show flag is passed straight to the dialog helper; initData always passes true.
        DialogUtil.showLoadingDialog(mActivity, show);
        Paramats paramats = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("isextend", 1);
        paramats.setParameter("imaccount", "");
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    // The dialog is cancelled first, inside the try, so it is already closed if
                    // any later parsing step throws; the catch only logs the exception.
                    DialogUtil.cancleLoadingDialog();
                    ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (returnValue != null) {
                        List<QpyCompanyInfoBean> list = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                        if (list != null && list.size() > 0) {
                            // The first server row replaces the header filled from the intent
                            // bean, and that call fires the stats requests a second time.
                            updateTopInfo(list.get(0));
                        }

                        List<QpyEnterBussinessInfoBean> bussinessBeans = returnValue.getPersons("dtBussiness", QpyEnterBussinessInfoBean.class);
                        if (bussinessBeans != null && bussinessBeans.size() > 0) {
                            List<String> businessLables = new ArrayList<>();

                            // The break is checked after the add, so at most six labels are kept.
                            // With eight tags, indices 0 to 5 are added and the loop stops at i =
                            // 5.
                            for (int i = 0; i < bussinessBeans.size(); i++) {
                                QpyEnterBussinessInfoBean infoBean = bussinessBeans.get(i);
                                businessLables.add(infoBean.getName());
                                if (i >= 5) {
                                    break;
                                }
                            }
                            // When no tags come back, the flow layout is not touched and keeps
                            // whatever it held before.
                            aFLZhuyingYewu.setDataList(businessLables);
                        }

                        List<QpyCompanyProductInfoBean> beans = returnValue.getPersons("dtPromotion", QpyCompanyProductInfoBean.class);
                        // The section is hidden when the list is missing or empty, or when the
                        // adapter does not exist.
                        if (tjhdAdapter != null && beans != null && beans.size() > 0) {
                            MyViewHelper.visible(llSpecialOfferLayout);
                            tjhdAdapter.setList(beans);
                        } else {
                            MyViewHelper.gone(llSpecialOfferLayout);
                        }
                        List<QpyEenterVoucherInfoBean> couponBeans = returnValue.getPersons("dtVoucher", QpyEenterVoucherInfoBean.class);
                        if (yhqAdapter != null && couponBeans != null && couponBeans.size() > 0) {
                            MyViewHelper.visible(llCouponLayout);
                            yhqAdapter.setList(couponBeans);
                        } else {
                            MyViewHelper.gone(llCouponLayout);
                        }
                        List<QpyCompanyProductInfoBean> recommandProBeans = returnValue.getPersons("dtRecommand", QpyCompanyProductInfoBean.class);
                        // A null list and an empty list both hide the section; it is shown only
                        // after setList has filled the adapter.
                        if (recommandProBeans != null && tjspAdapter != null) {
                            if (recommandProBeans.size() > 0) {
                                tjspAdapter.setList(recommandProBeans);
                                MyViewHelper.visible(flRecomProductLayout);
                            } else {
                                MyViewHelper.gone(flRecomProductLayout);
                            }
                        }else{
                            MyViewHelper.gone(flRecomProductLayout);
                        }
                    }
                } catch (Exception e) {
                    HttpHelper.showLogByTryCatch(e, "onResponseSuccess");
                }
            }


            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);

    }

    //更新顶部企业信息
    private void updateTopInfo(QpyCompanyInfoBean infoBean) {


        // A null bean leaves every field and view unchanged, and neither stats request is sent.
        if (infoBean == null) return;
        imaccount = infoBean.getImaccount();
        companyName = infoBean.getCompanyname();
        // Overwriting the id here makes the follower and visitor requests below, and the
        // navigation in onClick, use the company id from this bean.
        companyXpartsid = infoBean.getCompanyid();
        MyGlideUtils.getInstance().showImage(mActivity, ivEnterLogo, infoBean.getMiniprog_logo());
        MyTextUtils.setText(tvEnterName, companyName);
        MyTextUtils.setText(tvEnterAddress, infoBean.getAddress());
        int yearauthstate = infoBean.getYearauthstate();//认证状态
        MyViewHelper.visible(tvRZStatus);
        HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatus, yearauthstate);//企业认证状态
        // The lookup is keyed on the rentid of companyInfoBean, the bean from the intent, not on
        // infoBean, so both calls to this method look up the same key.
        EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(companyInfoBean.getRentid(), originalId -> {
            this.originalId = originalId;
        });
        // Both requests fire on every call, using the companyXpartsid set just above.
        getCompanyFollowInfo();
        getCompanyAccountVisit();
    }

    /**
     * 获取企业号店铺关注统计信息
     */
    private void getCompanyFollowInfo() {
        Paramats paramats = new Paramats("CompanyAction.GetCompanyFollowInfo", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<QpyCompanyInfoBean> nlist = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                    if (nlist != null && nlist.size() > 0) {
                        QpyCompanyInfoBean infoBean = nlist.get(0);
                        if (infoBean != null) {
                            // The three numeric counts from the first row are turned into text
                            // with String.valueOf before display.
                            MyTextUtils.setText(tvZongguanzhu, String.valueOf(infoBean.getTotalcount()));
                            MyTextUtils.setText(tvZuoriGuanzhu, String.valueOf(infoBean.getYesterdaycount()));
                            MyTextUtils.setText(tvZuoriXiaoxiShuliang, String.valueOf(infoBean.getMsgcount()));
                        }
                    }
                }
            }

        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 获取企业号店铺访问统计信息
     */
    private void getCompanyAccountVisit() {
        Paramats paramats = new Paramats("CompanyAction.GetCompanyAccountVisit", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("istoday", 0);
        Pager pager = new Pager();
        // Asks for the first page with ten rows per page.
        pager.PageIndex = 1;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                if (returnValue != null) {
                    List<CardMyVisitorBean> list = returnValue.getPersons("dt", CardMyVisitorBean.class);
                    // The list is passed on even when it is null, because initVisitorData returns
                    // early in that case.
                    initVisitorData(list);
                }
            }

        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }


    /**
     * 初始化最近访客信息
     */
    public void initVisitorData(List<CardMyVisitorBean> list) {
        if (list == null) return;
        // The text counts the whole list while at most 20 avatars are drawn. For example, 25 rows
        // show "25位访客" with 20 avatars.
        MyTextUtils.setText(tvVisitorNumTips, list.size() + "位访客");//最近访客数量提示
        // Clearing first means a second call, which happens when updateTopInfo runs twice,
        // replaces the avatars instead of appending duplicates.
        pileLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        for (int i = 0; i < list.size(); i++) {
            CardMyVisitorBean bean = list.get(i);
            view = inflater.inflate(R.layout.item_visitor_avatar, pileLayout, false);
            // The cast requires the root of item_visitor_avatar to be a CircleImageView; any other
            // root type throws ClassCastException.
            CircleImageView circleImageView = (CircleImageView) view;
            Glide.with(this).load(bean.getPortrait()).into(circleImageView);
            pileLayout.addView(view);
            // 最多显示 20 个头像
            if (i >= 19) {
                // Returns after the avatar at i = 19 is added, so at most 20 avatars are drawn.
                return;
            }
        }
    }

    /**
     * No case below handles llZuoriXiaoxiShuliang or tvSeeMoreProductBtn, so a tap on either is
     * only tracked and opens nothing.
     */
    @OnClick({R.id.llEnterInfoLayout, R.id.llZongguanzhu, R.id.llZuoriGuanzhu, R.id.llZuoriXiaoxiShuliang, R.id.llSpecialOfferLayout, R.id.llCouponLayout, R.id.tvSeeMoreProductBtn, R.id.flMyVisitor})
    public void onClick(View v) {
        // Ids that match no case fall through to the tracking call below.
        switch (v.getId()) {
            case R.id.llEnterInfoLayout:
                EnterpriseInfoActivity.openActivity(mActivity,2);
                break;
            case R.id.flMyVisitor:
                // Passes companyXpartsid as last set by updateTopInfo, not necessarily the value
                // from the intent.
                QPYEnterVisitorListActivity.openActivity(mActivity,companyXpartsid);
                break;
            case R.id.llZongguanzhu:
                // Both follower rows open the same user-management screen, with mode 1 here and
                // mode 2 for the yesterday row.
                QPYEnterUserManageActivity.openActivity(mActivity,1,companyXpartsid);
                break;
            case R.id.llZuoriGuanzhu:
                QPYEnterUserManageActivity.openActivity(mActivity,2,companyXpartsid);
                break;
            case R.id.llSpecialOfferLayout:
                EnterpriseAccountHelper.openWeChatMiniProgram(6, originalId, companyInfoBean);
                break;
            case R.id.llCouponLayout:
                EnterpriseAccountHelper.openWeChatMiniProgram(2, originalId, companyInfoBean);
                break;
        }
        // The tap is reported to the analytics SDK after every case, including ids that open
        // nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
