/*
 * Shows one company's account page: a header with logo, name, address, certification state and
 * four balance counts, up to six business-scope tags, and three optional lists (special offers,
 * coupons, recommended products), all filled from a single server request keyed by the company id
 * passed in through the arguments. onCreateView binds the views, wires the click handlers, builds
 * the empty adapters and only then starts the request, so the response callback always finds
 * adapters and views in place. updateTopInfo copies the chat account, company name, resolved
 * company id and follow state into fields that the follow button and the message button read
 * later. It also starts a lookup whose callback fills originalId, which every mini-program click
 * handler passes along. Following or unfollowing sends the current state, flips it locally on a
 * success response and broadcasts two refresh events.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.AddedFlowLayout;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;
import com.synetec.handscannerupdate.first.bean.company.QpyEenterVoucherInfoBean;
import com.synetec.handscannerupdate.first.bean.company.QpyEnterBussinessInfoBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountCouponAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJHDAdapter;
import com.synetec.handscannerupdate.first.enterprise.adapter.QPYEnterAccountTJSPAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 企业账号
 */
public class QPYEnterAccountFragment extends BaseFragment {

    /**
     * Stores the company id under the same Bundle key that initData reads back; without that
     * argument, initData makes no request and the page stays empty.
     */
    public static QPYEnterAccountFragment getInstance(String xpartsid){
        QPYEnterAccountFragment enterAccountFragment = new QPYEnterAccountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("enterprise_account_xpartsid", xpartsid);
        enterAccountFragment.setArguments(bundle);
        return enterAccountFragment;
    }

    /**
     * Kept from onAttach and used as the context for layout managers, the current-user lookup and
     * the chat login.
     */
    private Activity activity;
    /**
     * Starts as the argument value and is then replaced in updateTopInfo by the server's
     * companyid, or xpartsid when companyid is empty; both follow buttons send this id.
     */
    private String companyXpartsid;
    private QpyCompanyInfoBean companyInfoBean;

    /**
     * Read by both follow buttons, so a tap always asks for the opposite of the state shown; it is
     * flipped locally only after a success response.
     */
    private int isFollow;              //是否关注 0:未关注 1:关注
    /**
     * Stays empty until the asynchronous lookup started in updateTopInfo returns, so a
     * mini-program tap before then passes an empty id.
     */
    private String originalId ="";       //原始ID
    private String imaccount;          //账号
    private String companyName;        //公司名称

    private ImageView ivEnterLogo;
    private TextView tvEnterName, tvEnterAddress, tvRZStatus, tvFollowBtn,tvSendMsgBtn, tvFollowedBtn,tvYouhuiquan,tvChoujiangquan,tvChuzhijin,tvJifenbi,tvSeeMoreProductBtn;
    private AddedFlowLayout aFLZhuyingYewu;
    private RecyclerView rvSpecialOfferProductList, rvCouponList, rvProductList;
    private LinearLayout llNotFollowLayout, llFollowLayout,llCouponLayout,llProductLayout,llSpecialOfferLayout;
    private FrameLayout flRecomProductLayout;

    private QPYEnterAccountTJHDAdapter tjhdAdapter;                             //特价活动
    private QPYEnterAccountCouponAdapter yhqAdapter;                            //优惠券
    private QPYEnterAccountTJSPAdapter tjspAdapter;                             //推荐商品

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because the listeners and adapters attach to the fields it
        // binds, and initData comes last because the response fills those adapters and views.
        View view = inflater.inflate(R.layout.fragment_qpy_enter_account, container, false);
        initView(view);
        initViewListener();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current user on every resume, so later follow and reload requests use the
        // latest rentid and xpartscompanyid.
        mUser = DataUtil.findCurrentUser(activity);
    }

    private void initView(View view) {
        ivEnterLogo = view.findViewById(R.id.ivEnterLogo);
        tvEnterName = view.findViewById(R.id.tvEnterName);
        tvEnterAddress = view.findViewById(R.id.tvEnterAddress);
        tvRZStatus = view.findViewById(R.id.tvRZStatus);

        aFLZhuyingYewu = view.findViewById(R.id.aFLZhuyingYewu);

        llNotFollowLayout = view.findViewById(R.id.llNotFollowLayout);
        tvFollowBtn = view.findViewById(R.id.tvFollowBtn);
        llFollowLayout = view.findViewById(R.id.llFollowLayout);
        tvFollowedBtn = view.findViewById(R.id.tvFollowedBtn);
        tvSendMsgBtn = view.findViewById(R.id.tvSendMsgBtn);

        tvYouhuiquan = view.findViewById(R.id.tvYouhuiquan);
        tvChoujiangquan = view.findViewById(R.id.tvChoujiangquan);
        tvChuzhijin = view.findViewById(R.id.tvChuzhijin);
        tvJifenbi = view.findViewById(R.id.tvJifenbi);

        llSpecialOfferLayout = view.findViewById(R.id.llSpecialOfferLayout);
        rvSpecialOfferProductList = view.findViewById(R.id.rvSpecialOfferProductList);

        llCouponLayout = view.findViewById(R.id.llCouponLayout);
        rvCouponList = view.findViewById(R.id.rvCouponList);

        flRecomProductLayout = view.findViewById(R.id.flRecomProductLayout);
        llProductLayout = view.findViewById(R.id.llProductLayout);
        rvProductList = view.findViewById(R.id.rvProductList);

        tvSeeMoreProductBtn = view.findViewById(R.id.tvSeeMoreProductBtn);

        // This handler only records the click for analytics and opens nothing.
        view.findViewById(R.id.llEnterInfoLayout).setOnClickListener(view2 -> {    //企业信息
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
        });

        // Each balance block passes its own numeric type to the helper, together with originalId
        // and companyInfoBean; both may still be empty or null if tapped before the data arrives.
        view.findViewById(R.id.llYouhuiquan).setOnClickListener(view1 -> {         //优惠券
            EnterpriseAccountHelper.openWeChatMiniProgram(1,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        view.findViewById(R.id.llChoujiangquan).setOnClickListener(view12 -> {       //抽奖券
            EnterpriseAccountHelper.openWeChatMiniProgram(3,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });

        view.findViewById(R.id.llChuzhijin).setOnClickListener(view13 -> {          //储值金
            EnterpriseAccountHelper.openWeChatMiniProgram(4,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view13);
        });

        view.findViewById(R.id.llJifenbi).setOnClickListener(view14 -> {            //积分币
            EnterpriseAccountHelper.openWeChatMiniProgram(5,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view14);
        });

        // Called at the end of initView so the adapters exist before initData triggers loadData.
        initRv();
    }

    /**
     * 点击事件
     */
    private void initViewListener() {
        // Both buttons call the same method with the current isFollow; the method turns a value of
        // 1 into an unfollow request and any other value into a follow request.
        tvFollowBtn.setOnClickListener(view -> { toCommitFollowEvent(isFollow, companyXpartsid); SensorsDataAutoTrackHelper.trackViewOnClick(view);});    //关注
        tvFollowedBtn.setOnClickListener(view -> {toCommitFollowEvent(isFollow, companyXpartsid); SensorsDataAutoTrackHelper.trackViewOnClick(view);});       //已关注

        tvSendMsgBtn.setOnClickListener(view -> {toSendMsg(); SensorsDataAutoTrackHelper.trackViewOnClick(view);});  //发消息

        // The section header and every item in its list open the same page type, 6, as the item
        // handler in initRv.
        llSpecialOfferLayout.setOnClickListener(view -> {          //特价活动
            EnterpriseAccountHelper.openWeChatMiniProgram(6,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        llCouponLayout.setOnClickListener(view -> {                //优惠券
            EnterpriseAccountHelper.openWeChatMiniProgram(2,originalId,companyInfoBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Only records the click; no navigation is attached.
        tvSeeMoreProductBtn.setOnClickListener(view -> {    //查看更多商品
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void initRv(){
        //特价活动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        // Adapters start with null data and are filled by setList in the response callback.
        tjhdAdapter = new QPYEnterAccountTJHDAdapter(null);
        rvSpecialOfferProductList.setLayoutManager(linearLayoutManager);
        rvSpecialOfferProductList.setAdapter(tjhdAdapter);
        // The item position is ignored, so every special-offer item opens the same page.
        tjhdAdapter.setOnItemClickListener((adapter, view, position) -> {
            EnterpriseAccountHelper.openWeChatMiniProgram(6,originalId,companyInfoBean);
        });

        //优惠券列表
        ComMethodHelper.setRvLayoutManager(activity,rvCouponList);
        yhqAdapter = new QPYEnterAccountCouponAdapter(null);
        rvCouponList.setAdapter(yhqAdapter);
        yhqAdapter.setOnItemClickListener((adapter, view, position) -> {
            EnterpriseAccountHelper.openWeChatMiniProgram(2,originalId,companyInfoBean);
        });

        //推荐商品
        ComMethodHelper.setRvGridLayoutManager(activity,rvProductList,2);
        tjspAdapter = new QPYEnterAccountTJSPAdapter(null);
        rvProductList.setAdapter(tjspAdapter);
        tjspAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Guards against a click arriving while the list is empty or shorter than the
            // position.
            if(tjspAdapter.getData().size()>0 && position<tjspAdapter.getData().size()){
                QpyCompanyProductInfoBean productBean = tjspAdapter.getData().get(position);
                // Nothing opens while company data is missing, because the detail path comes from
                // it.
                if(companyInfoBean!=null){
                    String path = companyInfoBean.getPageto_proddetail();
                    if(productBean!=null){
                        // The product id is appended directly to the company's detail path; with a
                        // null product the bare path is used.
                        path=path+productBean.getProdid();
                    }
                    // This overload takes the path and chain id instead of a type number.
                    EnterpriseAccountHelper.openWeChatMiniProgram(originalId,path,companyInfoBean.getChainid());
                }
            }
        });
    }

    private void initData() {
        if (getArguments() != null) {
            companyXpartsid = getArguments().getString("enterprise_account_xpartsid");
            loadData(true);
        }
    }

    /*************************************************数据请求****************************************************/
    /** 获取数据*/
    private void loadData(final boolean isLoading) {
        // isLoading decides both whether the dialog is shown here and whether the callbacks
        // dismiss it, keeping them paired.
        if (isLoading){ showLoadDialog();}
        // Uses mUser from the base class; its rentid and xpartscompanyid scope the request.
        Paramats p = new Paramats("CompanyAction.GetCompanyAccountInfo", mUser.rentid);
        p.setParameter("xpartsid", companyXpartsid);
        p.setParameter("isextend",1);
        p.setParameter("imaccount","");
        p.setParameter("userxpartsid", mUser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isLoading) {dismissLoadDialog();}
                try {
                    // A response that does not parse into a ReturnValue updates nothing, leaving
                    // earlier content on screen.
                    ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
                    if (value != null) {
                        //公司信息
                        List<QpyCompanyInfoBean> companyInfoBeans = value.getPersons("dt",QpyCompanyInfoBean.class);
                        if (companyInfoBeans != null && companyInfoBeans.size() > 0) {
                            companyInfoBean = companyInfoBeans.get(0);
                            updateTopInfo(companyInfoBean);
                        }
                        //企业经营范围
                        List<QpyEnterBussinessInfoBean> bussinessInfoBeans = value.getPersons("dtBussiness",QpyEnterBussinessInfoBean.class);
                        if (bussinessInfoBeans != null && bussinessInfoBeans.size() > 0) {
                            List<String> strings = new ArrayList<>();
                            // The name is added before the check, so at most six names are kept:
                            // with ten rows, indexes 0 to 5 are added and the loop breaks at i =
                            // 5.
                            for (int i = 0; i < bussinessInfoBeans.size(); i++) {
                                strings.add(bussinessInfoBeans.get(i).getName());
                                if(i>=5){
                                    break;
                                }
                            }
                            aFLZhuyingYewu.setDataList(strings);
                        }
                        //特价活动
                        List<QpyCompanyProductInfoBean> promotionBeans = value.getPersons("dtPromotion",QpyCompanyProductInfoBean.class);
                        // The section is shown only when the adapter exists and the list has rows;
                        // otherwise it is hidden, so a reload with no offers hides an old section.
                        if(tjhdAdapter!=null && promotionBeans!=null && promotionBeans.size()>0){
                            MyViewHelper.visible(llSpecialOfferLayout);
                            tjhdAdapter.setList(promotionBeans);
                        }else {
                            MyViewHelper.gone(llSpecialOfferLayout);
                        }
                        //企业优惠券
                        List<QpyEenterVoucherInfoBean> voucherInfoBeans = value.getPersons("dtVoucher",QpyEenterVoucherInfoBean.class);
                        if(yhqAdapter!=null && voucherInfoBeans!=null && voucherInfoBeans.size()>0){
                            MyViewHelper.visible(llCouponLayout);
                            yhqAdapter.setList(voucherInfoBeans);
                        }else {
                            MyViewHelper.gone(llCouponLayout);
                        }
                        //推荐商品
                        List<QpyCompanyProductInfoBean> recommandBeans = value.getPersons("dtRecommand",QpyCompanyProductInfoBean.class);
                        // A null list, a missing adapter and an empty list all hide the
                        // recommended block; only a non-empty list fills and shows it.
                        if(recommandBeans!=null && tjspAdapter!=null){
                            if(recommandBeans.size()>0){
                                tjspAdapter.setList(recommandBeans);
                                MyViewHelper.visible(flRecomProductLayout);
                            }else {
                                MyViewHelper.gone(flRecomProductLayout);
                            }
                        }else {
                            MyViewHelper.gone(flRecomProductLayout);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while parsing or binding is only logged, so sections already
                    // updated before it stay as they are.
                    HttpHelper.showLogByTryCatch(ex, "onResponseSuccess");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // On failure only the dialog is closed; the views keep their current content.
                if (isLoading) {dismissLoadDialog();}
            }

        });
        caller.entrace("https://dc.appserver.example/appservice.asmx/", p, AppContext.getContext(), false, false);
    }


    private void updateTopInfo(QpyCompanyInfoBean companyBean){
        // Returns without touching any field, so earlier values stay in place.
        if(companyBean==null){
            return;
        }
        imaccount = companyBean.getImaccount();                 //账号
        companyName = companyBean.getCompanyname();             //公司名称
        // companyid takes priority over xpartsid; whichever is chosen becomes the id sent by later
        // follow requests.
        if (TextUtils.isEmpty(companyBean.getCompanyid())) {
            this.companyXpartsid = companyBean.getXpartsid();
        } else {
            this.companyXpartsid = companyBean.getCompanyid();
        }

        //加载小图标
        MyGlideUtils.getInstance().showImage(mactivity,ivEnterLogo,companyBean.getMiniprog_logo());
        MyTextUtils.setText(tvEnterName, companyName);
        MyTextUtils.setText(tvEnterAddress,companyBean.getAddress());

        //认证状态
        int yearauthstate=companyBean.getYearauthstate();
        MyViewHelper.visible(tvRZStatus);
        HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatus,yearauthstate);

        // The four counts are shown as their plain String.valueOf form, with no formatting.
        MyTextUtils.setText(tvYouhuiquan,String.valueOf(companyBean.getVouchercount()));
        MyTextUtils.setText(tvChoujiangquan,String.valueOf(companyBean.getLotteryCount()));
        MyTextUtils.setText(tvChuzhijin,String.valueOf(companyBean.getAmount()));
        MyTextUtils.setText(tvJifenbi,String.valueOf(companyBean.getIntegrals()));

        //是否关注
        isFollow = companyBean.getIsfollow();
        if (isFollow == 1) {
            MyViewHelper.visible(llFollowLayout);
            MyViewHelper.gone(llNotFollowLayout);
        } else {
            MyViewHelper.gone(llFollowLayout);
            MyViewHelper.visible(llNotFollowLayout);
        }

        //查询小程序原始ID
        EnterpriseAccountHelper.getXpartsXCXOriginalIdByRentId(companyInfoBean.getRentid(),(strOriginalid)->{
            originalId = strOriginalid;
        });
    }

    //------------------关注事件请求------------------------
    private void toCommitFollowEvent(int followFlag, String companyid) {

        // Maps the current state to the request flag: isFollow 1 sends -1 to unfollow, while 0 or
        // any other value sends 1 to follow.
        final int flag = followFlag == 1 ? -1 : 1;

        // The dialog is closed in both callbacks, so it does not stay on screen after either
        // outcome.
        showLoadDialog();
        Paramats p = new Paramats("CompanyAction.AddCompanyFollow",mUser.rentid);
        p.setParameter("xpartsid", companyid);
        p.setParameter("flag", flag);
        p.setParameter("userxpartsid", mUser.xpartscompanyid);
        ApiCaller2 caller = new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();
                ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
                if (value != null) {
                    // Shows the server message, or a default success text when it is null.
                    MyToastUtils.toastBottomView(AppContext.getContext(), value.Message == null ? "操作成功" : value.Message);
                    // The flip is based on followFlag captured when tapped, not on isFollow at
                    // response time, so two quick taps both flip from the same starting value.
                    if (followFlag == 1){isFollow = 0;}
                    else {isFollow = 1;}
                    if (isFollow == 1) {
                        MyViewHelper.visible(llFollowLayout);
                        MyViewHelper.gone(llNotFollowLayout);
                    } else {
                        MyViewHelper.gone(llFollowLayout);
                        MyViewHelper.visible(llNotFollowLayout);
                    }
                }
                // Both refresh events are posted after any success response, even when the body
                // did not parse and the state was not flipped.
                MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                MyEventBusUtils.post(new OnRefreshDataEvent(1));
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                // A failed request leaves isFollow and both layouts unchanged.
                dismissLoadDialog();
            }
        });
        caller.entrace("https://dc.appserver.example/appservice.asmx/", p, AppContext.getContext(), false, false);
    }

    /** 发消息*/
    private void toSendMsg() {
        // imaccount is null until the company data has loaded, so tapping before that only shows
        // this message.
        if(TextUtils.isEmpty(imaccount)){
            toastBottomView("未获取到账号信息，请退出重试");
            return;
        }
        ImLoginUtis.getInstence().login(activity, new ImLoginUtis.ILoginSucess() {
            @Override
            public void sucess() {
                // Checked again after the asynchronous login; isNotBlank also rejects a
                // whitespace-only account that passed the isEmpty check above.
                if (StringUtils.isNotBlank(imaccount)) {
                    //保存企业信息
                    TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(companyInfoBean));
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 1);  //设置单聊
                    bundle.putString("chatId", imaccount);                 //会话id
                    bundle.putString("chatName", companyName);                  //会话名称

                    // Opens the chat screen by its registered name, passing the Bundle built
                    // above.
                    TUICore.startActivity("TUIC2CChatActivity", bundle);
                }else {
                    toastBottomView("未获取到个人信息！");
                }
            }

            @Override
            public void failue() {

            }
        });
    }

}
