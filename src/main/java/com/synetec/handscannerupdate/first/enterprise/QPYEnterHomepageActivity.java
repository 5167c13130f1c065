/*
 * Shows one enterprise's homepage: a header with logo, name, address, verification status, four
 * balance counters and follow state, plus optional rows of promotions, coupons and recommended
 * products. openActivity passes the company bean and id as extras; onCreate binds views, then
 * initRv reads those extras, paints the header from them and wires three adapters, and loadData
 * fetches fuller data that replaces the bean. The fields companyInfoBean, companyXpartsid,
 * originalId, imaccount and isFollow are shared state: updateTopInfo refreshes them, and the click
 * handlers read them to open mini-program pages, toggle following or start a chat. Results from
 * screens opened here trigger reloads in onActivityResult.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;
import com.synetec.handscannerupdate.basis.mycenter.enterprise.EnterpriseInfoActivity;
import com.synetec.handscannerupdate.first.bean.company.QpyEenterVoucherInfoBean;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterBussinessInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountCouponAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJHDAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJSPAdapter;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class QPYEnterHomepageActivity extends BaseActivity {

    @BindView(R.id.ivEnterLogo)
    ImageView ivEnterLogo;
    @BindView(R.id.tvEnterName)
    TextView tvEnterName;
    @BindView(R.id.tvRZStatus)
    TextView tvRZStatus;
    @BindView(R.id.tvEnterAddress)
    TextView tvEnterAddress;
    @BindView(R.id.tvYouhuiquan)
    TextView tvYouhuiquan;
    @BindView(R.id.tvChoujiangquan)
    TextView tvChoujiangquan;
    @BindView(R.id.tvChuzhijin)
    TextView tvChuzhijin;
    @BindView(R.id.tvJifenbi)
    TextView tvJifenbi;
    @BindView(R.id.tvFollowBtn)
    TextView tvFollowBtn;
    @BindView(R.id.tvFollowedBtn)
    TextView tvFollowedBtn;
    @BindView(R.id.tvSendMsgBtn)
    TextView tvSendMsgBtn;
    @BindView(R.id.llFollowLayout)
    LinearLayout llFollowLayout;
    @BindView(R.id.llNotFollowLayout)
    LinearLayout llNotFollowLayout;
    @BindView(R.id.llCouponLayout)
    LinearLayout llCouponLayout;
    @BindView(R.id.llProductLayout)
    LinearLayout llProductLayout;
    @BindView(R.id.llSpecialOfferLayout)
    LinearLayout llSpecialOfferLayout;
    @BindView(R.id.aFLZhuyingYewu)
    AddedFlowLayout aFLZhuyingYewu;
    @BindView(R.id.rvSpecialOfferProductList)
    RecyclerView rvSpecialOfferProductList;
    @BindView(R.id.rvCouponList)
    RecyclerView rvCouponList;
    @BindView(R.id.rvProductList)
    RecyclerView rvProductList;
    @BindView(R.id.flRecomProductLayout)
    FrameLayout flRecomProductLayout;

    //推荐活动
    private QPYEnterAccountTJHDAdapter tjhdAdapter;
    //优惠券
    private QPYEnterAccountCouponAdapter yhqAdapter;
    //推荐商品
    private QPYEnterAccountTJSPAdapter tjspAdapter;

    /**
     * Chat account of the enterprise, set by updateTopInfo; toSendMsg refuses to open a chat while
     * it is empty.
     */
    private String imaccount;
    private String customerid;
    private String custoemrname;

    private List<QpyMyCustInfoBean> dataList = new ArrayList<>();
    /**
     * Starts as the bean from the launch intent and is replaced by the first "dt" row of each
     * successful load; if neither supplies one it stays null, and product clicks then do nothing.
     */
    private QpyCompanyInfoBean companyInfoBean;
    //是否关注企业 1：已关注
    private int isFollow;
    //企业id
    private String companyXpartsid;
    //企业小程序原始id
    private String originalId = "";
    //企业实名认证状态
    private int yearauthstate;
    //公司名称
    private String companyName;


    /**
     * Stores the bean and id under the same extra keys initRv reads back, and starts this screen
     * for a result with request code 260.
     */
    public static void openActivity(Activity mActivity, QpyCompanyInfoBean companyInfo, String companyXpartsid) {
        //企业-帐号信息
        Intent intent = new Intent();
        intent.putExtra("enterprise_info", companyInfo);
        intent.putExtra("enterprise_account_xpartsid", companyXpartsid);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYEnterHomepageActivity.class,
                intent, 260);
    }


    @Override
    protected void isImmersionBarEnabled(boolean isStatusBarDark, boolean isNavigationBarDark, View titleBarView) {
        // Ignores the caller's arguments and always passes true for both dark flags and a null
        // title bar view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qpy_enter_homepage);

        // Binding must come before initView, since initRv configures the bound RecyclerViews and
        // updateTopInfo writes to the header views; initData runs last so its request uses the
        // companyXpartsid already read from the intent.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonIconTitle(mActivity, "企业主页", com.mj_library.R.drawable.ic_more_menu,
                view -> {
                    // companyInfoBean is read at click time, so the settings screen gets the bean
                    // as replaced by the latest load rather than the launch extra.
                    MyEnterAccountSettingActivity.openActivity(mActivity, companyInfoBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });

        initRv();
    }

    private void initRv() {
        if (getIntent() != null) {
            // The header is painted at once from the launch extras, before the network response
            // refines it; updateTopInfo may also overwrite companyXpartsid with the bean's own id.
            companyInfoBean = (QpyCompanyInfoBean) getIntent().getSerializableExtra("enterprise_info");
            companyXpartsid = getIntent().getStringExtra("enterprise_account_xpartsid");
            updateTopInfo(companyInfoBean);
        }

        LinearLayoutManager specialOfferManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        // Each adapter starts with no data; loadData fills them and toggles their sections.
        tjhdAdapter = new QPYEnterAccountTJHDAdapter(null);
        rvSpecialOfferProductList.setLayoutManager(specialOfferManager);
        rvSpecialOfferProductList.setAdapter(tjhdAdapter);
        // Promotion and coupon item clicks ignore the position and open the same section page,
        // passing originalId, which stays empty until the lookup started in updateTopInfo answers.
        tjhdAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转至小程序特惠-活动列表
            EnterpriseAccountHelper.openWeChatMiniProgram(6, originalId, companyInfoBean);
        });

        ComMethodHelper.setRvLayoutManager(mActivity, rvCouponList);
        yhqAdapter = new QPYEnterAccountCouponAdapter(null);
        rvCouponList.setAdapter(yhqAdapter);
        yhqAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转至小程序特惠-优惠券列表
            EnterpriseAccountHelper.openWeChatMiniProgram(2, originalId, companyInfoBean);
        });

        ComMethodHelper.setRvGridLayoutManager(mActivity, rvProductList, 2);
        tjspAdapter = new QPYEnterAccountTJSPAdapter(null);
        rvProductList.setAdapter(tjspAdapter);
        tjspAdapter.setOnItemClickListener((adapter, view, position) -> {
            //跳转至小程序-推荐商品
            if (tjspAdapter.getData().size() > 0 && position < tjspAdapter.getData().size()) {
                QpyCompanyProductInfoBean recommendBean = tjspAdapter.getData().get(position);
                // Without a company bean there is no page path or chain id to open, so the click
                // does nothing.
                if (companyInfoBean != null) {
                    String productPageTO;
                    if (recommendBean != null) {
                        //商品详情页TO
                        productPageTO = companyInfoBean.getPageto_proddetail() + recommendBean.getProdid();
                    } else {
                        productPageTO = companyInfoBean.getPageto_proddetail();
                    }
                    EnterpriseAccountHelper.openWeChatMiniProgram(originalId, productPageTO, companyInfoBean.getChainid());
                }
            }
        });
    }

    private void initData() {
        // The first load shows the loading dialog; reloads after returning from another screen may
        // pass false.
        loadData(true);
    }

    /**
     * 加载企业主页基本信息
     * @param is_bar_load 是否显示加载框
     */
    private void loadData(boolean is_bar_load) {
        // Both callbacks cancel this dialog, so it closes on success and on failure alike.
        DialogUtil.showLoadingDialog(mActivity, is_bar_load);

        Paramats paramats = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);
        paramats.setParameter("isextend", 1);
        paramats.setParameter("imaccount", "");
        // The target company goes in xpartsid and the logged-in user's company in userxpartsid.
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);

        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                // Parse errors and exceptions thrown while updating views are only logged, so a
                // bad response leaves whatever the screen showed before.
                try {
                    ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (returnValue != null) {
                        //企业基本信息
                        List<QpyCompanyInfoBean> companyInfoList = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                        if (companyInfoList != null && companyInfoList.size() > 0) {
                            // Only the first row is used as the company record.
                            companyInfoBean = companyInfoList.get(0);
                            updateTopInfo(companyInfoBean);
                        }
                        //企业主营业务
                        List<QpyEnterBussinessInfoBean> enterBusinessList = returnValue.getPersons("dtBussiness", QpyEnterBussinessInfoBean.class);
                        // A missing or empty business list leaves the tags from an earlier load
                        // untouched.
                        if (enterBusinessList != null && enterBusinessList.size() > 0) {
                            List<String> mainBusinessList = new ArrayList<>();
                            for (int i = 0; i < enterBusinessList.size(); i++) {
                                mainBusinessList.add(enterBusinessList.get(i).getName());
                                // The check runs after adding, so at most six names are shown:
                                // with 10 entries, indexes 0 to 5 are added and the loop stops.
                                if(i >= 5){
                                    break;
                                }
                            }
                            // Tags from a previous load are removed before the new names are set.
                            aFLZhuyingYewu.removeAllViews();
                            aFLZhuyingYewu.setDataList(mainBusinessList);
                        }

                        List<QpyCompanyProductInfoBean> promotionList = returnValue.getPersons("dtPromotion", QpyCompanyProductInfoBean.class);
                        // Section visibility follows the latest response: shown with data when the
                        // list has rows, hidden otherwise.
                        if (tjhdAdapter != null && promotionList != null && promotionList.size() > 0) {
                            MyViewHelper.visible(llSpecialOfferLayout);
                            tjhdAdapter.setList(promotionList);
                        } else {
                            MyViewHelper.gone(llSpecialOfferLayout);
                        }

                        List<QpyEenterVoucherInfoBean> couponList = returnValue.getPersons("dtVoucher", QpyEenterVoucherInfoBean.class);
                        if (yhqAdapter != null && couponList != null && couponList.size() > 0) {
                            MyViewHelper.visible(llCouponLayout);
                            yhqAdapter.setList(couponList);
                        } else {
                            MyViewHelper.gone(llCouponLayout);
                        }

                        List<QpyCompanyProductInfoBean> productInfoList = returnValue.getPersons("dtRecommand", QpyCompanyProductInfoBean.class);
                        // Recommended products are hidden when the list is missing or empty; the
                        // adapter then keeps its previous items but they are not visible.
                        if (productInfoList != null && tjspAdapter != null) {
                            if(productInfoList.size() > 0) {
                                tjspAdapter.setList(productInfoList);
                                MyViewHelper.visible(flRecomProductLayout);
                            }else{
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
                // A failed request only closes the dialog, leaving the current content on screen.
                DialogUtil.cancleLoadingDialog();
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 更新顶部信息
     *
     * @param companyInfoBean
     */
    private void updateTopInfo(QpyCompanyInfoBean companyInfoBean) {
        // initRv passes the launch extra, which may be null when the intent carries no bean.
        if(companyInfoBean == null){
            return;
        }

        imaccount = companyInfoBean.getImaccount();
        companyName = companyInfoBean.getCompanyname();

        // The id used by follow requests and later loads prefers companyid and falls back to
        // xpartsid when companyid is empty.
        if (TextUtils.isEmpty(companyInfoBean.getCompanyid())) {
            companyXpartsid = companyInfoBean.getXpartsid();
        } else {
            companyXpartsid = companyInfoBean.getCompanyid();
        }
        //加载企业头像
        MyGlideUtils.getInstance().showImage(mActivity, ivEnterLogo, companyInfoBean.getMiniprog_logo());
        MyTextUtils.setText(tvEnterName, companyName);
        MyTextUtils.setText(tvEnterAddress, companyInfoBean.getAddress());
        //实名认证状态
        int compareStatus = companyInfoBean.getYearauthstate();
        // The status view is always made visible; HomepageHelper picks its text and icon from the
        // status value.
        MyViewHelper.visible(tvRZStatus);
        HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatus, compareStatus);
        // The four counters are shown as their plain string values.
        MyTextUtils.setText(tvYouhuiquan, String.valueOf(companyInfoBean.getVouchercount()));
        MyTextUtils.setText(tvChoujiangquan, String.valueOf(companyInfoBean.getLotteryCount()));
        MyTextUtils.setText(tvChuzhijin, String.valueOf(companyInfoBean.getAmount()));
        MyTextUtils.setText(tvJifenbi, String.valueOf(companyInfoBean.getIntegrals()));
        //是否关注企业 1：已关注
        isFollow = companyInfoBean.getIsfollow();
        // Only the value 1 counts as followed; any other value shows the not-followed layout.
        if (isFollow == 1) {
            MyViewHelper.visible(llFollowLayout);
            MyViewHelper.gone(llNotFollowLayout);
        } else {
            MyViewHelper.gone(llFollowLayout);
            MyViewHelper.visible(llNotFollowLayout);
        }

        // The original id arrives asynchronously; until the callback runs, originalId keeps its
        // previous value, initially empty. this.companyInfoBean is the same object as the
        // parameter here, because both callers assign the field just before calling.
        EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(this.companyInfoBean.getRentid(),
                originalId -> QPYEnterHomepageActivity.this.originalId = originalId);
    }

    /**
     * 提交关注或者取消关注事件
     * @param isFollowFlag 当前关注状态，1：已关注
     * @param companyXpartsid
     */
    private void toCommitFollowEvent(int isFollowFlag, String companyXpartsid) {
        // The server flag is the inverse of the current state: followed (1) sends -1 to unfollow,
        // any other value sends 1 to follow.
        int flag = isFollowFlag == 1 ? -1 : 1;
        // Dismissed in both callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.AddCompanyFollow", mUser.rentid);
        paramats.setParameter("xpartsid", companyXpartsid);  //关注或者取消关注的企业xpartsid
        paramats.setParameter("flag", flag);  //是否关注 1为关注 负数为取消关注
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);  //当前登录用户的企业id

        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String backMsg) {
                super.onResponseSuccess(backMsg);
                QPYEnterHomepageActivity.this.dismissLoadDialog();
                // If the response does not parse, nothing changes on screen, but the refresh
                // events below are still posted.
                ReturnValue value = GsonUtil.getPerson(backMsg, ReturnValue.class);
                if (value != null) {
                    // The server message is shown when present, otherwise a default success text.
                    MyToastUtils.toastBottomView(AppContext.getContext(), value.Message == null ? "操作成功" : value.Message);
                    // The new state is derived from the flag captured at call time, not from the
                    // response: a call made with 1 sets isFollow to 0 and shows the not-followed
                    // layout.
                    if(isFollowFlag == 1){
                        isFollow = 0;
                    }else{
                        isFollow = 1;
                    }
                    if (isFollow == 1) {
                        MyViewHelper.visible(llFollowLayout);
                        MyViewHelper.gone(llNotFollowLayout);
                    } else {
                        MyViewHelper.gone(llFollowLayout);
                        MyViewHelper.visible(llNotFollowLayout);
                    }
                }
                //关注列表刷新
                MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                MyEventBusUtils.post(new OnRefreshDataEvent(1));
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                QPYEnterHomepageActivity.this.dismissLoadDialog();
            }
        }).entrace("https://dc.service.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 发送消息
     */
    private void toSendMsg() {
        // The early check avoids an IM login when there is no account to chat with.
        if (TextUtils.isEmpty(imaccount)) {
            toastBottomView("未获取到账号信息，请退出重试");
            return;
        }
        ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
            @Override
            public void sucess() {
                // The account is checked again because this callback runs after the login
                // finishes, by which time a reload may have changed imaccount.
                if (StringUtils.isNotBlank(imaccount)) {
                    //将企业对象数据保存到sp
                    TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(companyInfoBean));
                    Bundle param = new Bundle();
                    // A one-to-one chat is opened with the enterprise's account as the chat id and
                    // its company name as the title.
                    param.putInt("chatType", 1);
                    param.putString("chatId", imaccount);
                    param.putString("chatName", companyName);
                    TUICore.startActivity("TUIC2CChatActivity", param);
                } else {
                    toastBottomView("未获取到个人信息！");
                }
            }

            @Override
            public void failue() {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 106 is the request code used when opening EnterpriseInfoActivity below; the data is
        // reloaded without a dialog whatever the result code.
        if (requestCode == 106) {
            //已认证的企业-帐号信息
            loadData(false);
        }else if(requestCode == 263){
            // For request code 263, the data is reloaded only when the result is OK, data is
            // present and the refresh extra is true.
            if(resultCode == RESULT_OK && data != null){
                //企业主账号更换之后帐号信息会被刷新
                boolean isRefresh = data.getBooleanExtra("enter_account_info_is_refresh", false);
                if(isRefresh) {
                    loadData(true);
                }
            }
        }
    }

    /**
     * No case below handles tvSeeMoreProductBtn, so a tap on it is only tracked.
     */
    @OnClick({R.id.llChoujiangquan, R.id.llChuzhijin,
            R.id.llCouponLayout, R.id.llEnterInfoLayout,
            R.id.llJifenbi, R.id.llSpecialOfferLayout,
            R.id.llYouhuiquan,
            R.id.tvFollowBtn, R.id.tvFollowedBtn,
            R.id.tvSeeMoreProductBtn, R.id.tvSendMsgBtn
    })
    public void onClick(View view) {
        // Every case that breaks falls through to the tracking call after the switch.
        switch (view.getId()) {
            //特惠活动
            case R.id.llSpecialOfferLayout:
                EnterpriseAccountHelper.openWeChatMiniProgram(6, originalId, companyInfoBean);
                break;
            //优惠券列表
            case R.id.llCouponLayout:
                EnterpriseAccountHelper.openWeChatMiniProgram(2, originalId, companyInfoBean);
                break;
            //取消关注企业
            case R.id.tvFollowedBtn:
            //关注企业
            case R.id.tvFollowBtn:
                // Both follow buttons share this handler, and the direction comes from isFollow
                // rather than from which button was tapped.
                toCommitFollowEvent(isFollow, companyXpartsid);
                break;
            //发送消息
            case R.id.tvSendMsgBtn:
                toSendMsg();
                break;
            //跳转-本企业-信息
            case R.id.llEnterInfoLayout:
                // When ERP is open but no chain info is stored, the click is tracked and the
                // method returns early; otherwise the info screen opens with request code 106.
                if (HomepageHelper.isOpenErp(mUser.isERP)) {
                    Object obj = AppContext.getInstance().get("chainInfo");
                    if (obj == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    startActivityForResult(new Intent(mActivity, EnterpriseInfoActivity.class), 106);
                } else {
                    // Without ERP, a dialog is shown instead of opening the info screen.
                    HomepageHelper.showOpenErpDialog(mActivity);
                }
                break;
            //优惠券
            case R.id.llYouhuiquan:
                // The first argument selects which mini-program page opens, with the same
                // originalId and bean as the other balance shortcuts.
                EnterpriseAccountHelper.openWeChatMiniProgram(1, originalId, companyInfoBean);
                break;
            //抽奖券记录
            case R.id.llChoujiangquan:
                EnterpriseAccountHelper.openWeChatMiniProgram(3, originalId, companyInfoBean);
                break;
            //储值金
            case R.id.llChuzhijin:
                EnterpriseAccountHelper.openWeChatMiniProgram(4, originalId, companyInfoBean);
                break;
            //积分币
            case R.id.llJifenbi:
                EnterpriseAccountHelper.openWeChatMiniProgram(5, originalId, companyInfoBean);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The business tag views are removed when the screen is destroyed.
        aFLZhuyingYewu.removeAllViews();
    }
}
