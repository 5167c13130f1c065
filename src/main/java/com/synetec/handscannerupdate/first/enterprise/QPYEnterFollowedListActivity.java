/*
 * Shows a paged, searchable list of followed shops that is loaded from
 * CompanyAction.GetCompanyFollow. onCreate binds the views, sets up swipe-to-refresh and load-more
 * on the RecyclerView, and then requests page 1. The pageIndex field is shared by every path: a
 * refresh or a search sets it back to 1, load-more raises it, and a failed later page lowers it
 * again. A long press on a row opens actions that toCommitData sends to the server, after which
 * the list reloads and refresh events are posted. The send button signs in to IM and then opens a
 * C2C chat with the shop.
 */
package com.synetec.handscannerupdate.first.enterprise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.helper.event.OnRefreshDataEvent;
import com.synetec.handscanner.helper.event.OnRefreshTabTwoFragmentEvent;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.tencent_im.utils.ImLoginUtis;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.TUISpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 关注店铺列表
 */
public class QPYEnterFollowedListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * The ids of the first two views come from the imported library R class, while the others come
     * from the app's R class.
     */
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvEnterList)
    RecyclerView rvEnterList;
    @BindView(com.synetec.handscanner.R.id.tvTotalRecords)
    TextView tvTotalRecords;

    /**
     * Wraps dataList, and initRv creates it only once.
     */
    private MyAdapter myAdapter;
    private List<QpyCompanyInfoBean> dataList = new ArrayList<>();
    /**
     * A 1-based page index for the next request. The callbacks read it again when the response
     * arrives, so its value at that moment decides whether the list is replaced or extended.
     */
    private int pageIndex = 1;

    /**
     * The last search text that was submitted, and it is sent with every page request. It changes
     * only on an editor action or a tap on the search button, not while the user types.
     */
    private String keyword = "";


    public static void openActivity(Activity mContext) {
        // Starts the activity for a result with request code 203 and an empty intent.
        MyAppUtils.startActivityIntentWithDataForResult(mContext, QPYEnterFollowedListActivity.class, new Intent(), 203);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isFullScreen, boolean isDarkFont, View mView) {
        // The arguments passed in are ignored, so the screen is always full screen with dark
        // status-bar text.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_enter_followed_list);
        // The bind must follow setContentView, because initView, initData and the listeners all
        // use the bound views.
        ButterKnife.bind(this);

        // initView creates the adapter before initData loads, since the response callbacks write
        // into myAdapter.
        initView();
        initData();
        initViewListener();
    }


    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "关注店铺", "", null);
        initRv();
    }

    private void initData() {
        refreshData();
    }

    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        ComMethodHelper.setRvLayoutManager(mActivity, rvEnterList);
        // The null check keeps a repeated call from replacing the adapter, but the empty view is
        // still set every time.
        if (myAdapter == null) {
            myAdapter = new MyAdapter(this, dataList);
            rvEnterList.setAdapter(myAdapter);
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvEnterList, myAdapter);
    }

    private void initViewListener() {
        // The editor action passes in the typed text, and a search always starts again from page
        // 1.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, keyword -> {
            this.keyword = keyword;
            onRefresh();
        });
        ivSearchBtn.setOnClickListener(view ->  {
            // Here the text is read straight from the field at the time of the click.
            keyword = MyTextUtils.getEditText(etInputKeyword);

            onRefresh();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void loadData(boolean isLoading) {
        // Only refreshData passes true and shows a blocking dialog, because pull-to-refresh and
        // paging already show progress in the swipe spinner or the load-more footer.
        if (isLoading) {
            showLoadDialog();
        }
        Paramats paramats = new Paramats("CompanyAction.GetCompanyFollow", mUser.rentid);
        paramats.setParameter("flag", 1);
        paramats.setParameter("isextend", 0);
        paramats.setParameter("keyword", keyword);
        paramats.setParameter("userxpartsid", mUser.xpartscompanyid);//当前用户的PartsID
        paramats.setParameter("longitude", MySPUtils.getLongitudeWhenLogin());//当前定位经度
        paramats.setParameter("latitude", MySPUtils.getLatitudeWhenLogin());//当前定位纬度

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // The page size of 10 is also the threshold used below, so both values must change
        // together.
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // On both success and failure, the dialog is dismissed and the swipe spinner is
                // stopped.
                setCancelLoading(isLoading);

                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    List<QpyCompanyInfoBean> qpyCompanyInfoBeanList = returnValue.getPersons("dt", QpyCompanyInfoBean.class);
                    if (qpyCompanyInfoBeanList != null) {
                        // Page 1 replaces the whole list and later pages are appended. A blank or
                        // zero totalcount leaves the count label as it was.
                        if (pageIndex == 1) {
                            String totalCount = returnValue.getDataFieldValue("totalcount");
                            if (StringUtils.isNotBlank(totalCount) && MyIntegerUtils.parseInt(totalCount) > 0) {
                                MyViewHelper.visible(tvTotalRecords);
                                MyTextUtils.setText(tvTotalRecords, "共" + totalCount + "条");
                            }

                            myAdapter.setList(qpyCompanyInfoBeanList);
                        } else {
                            myAdapter.addData(qpyCompanyInfoBeanList);
                        }

                        // A short page ends paging. With 25 records the pages hold 10, 10 and 5
                        // rows, and the third ends it. With exactly 20 records the third request
                        // returns 0 rows and ends it.
                        if (qpyCompanyInfoBeanList.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // When no "dt" list is returned, load-more is ended only if rows are
                        // already shown. If returnValue itself is null, nothing changes.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                setCancelLoading(isLoading);

                // If page 1 fails, the list is emptied and load-more is ended. A later page that
                // fails sets pageIndex back, so the next load-more asks for the same page again.
                if (pageIndex == 1) {
                    myAdapter.getData().clear();
                    myAdapter.notifyDataSetChanged();

                    myAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    pageIndex--;
                    if (myAdapter.getData().size() > 0) {
                        myAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            }
        }).entrace("https://api.vendor.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * Used by both callbacks, so loading is always shown as finished in whichever way it was
     * started.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void toCommitData(QpyCompanyInfoBean qpyCompanyInfoBean, int clickType) {
        // The flag is sent only on the unfollow path, and there it is always -1.
        int flag = -1;
        Paramats paramats;
        showLoadDialog();
        // clickType 1 toggles pinning, and any other value unfollows. A null bean still sends a
        // request, but without xpartsid.
        if (clickType == 1) { //置顶操作
            paramats = new Paramats("CompanyAction.SetCompanyFollowTop", mUser.rentid);
            if (qpyCompanyInfoBean != null) {
                paramats.setParameter("xpartsid", qpyCompanyInfoBean.getXpartsid());
                paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
                // The pin state is inverted: an ordertop of 1 sends 0 to unpin, and any other
                // value sends 1 to pin.
                paramats.setParameter("flag", qpyCompanyInfoBean.getOrdertop() == 1 ? 0 : 1);
            }
        } else { //取消关注
            paramats = new Paramats("CompanyAction.AddCompanyFollow", mUser.rentid);
            if (qpyCompanyInfoBean != null) {
                paramats.setParameter("xpartsid", qpyCompanyInfoBean.getXpartsid());
            }
            paramats.setParameter("flag", flag);
            paramats.setParameter("userxpartsid", mUser.xpartscompanyid);
        }

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                dismissLoadDialog();

                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                // A null returnValue gives no toast and no reload. When it is not null, the list
                // reloads from page 1 with the dialog, and two events are posted so that
                // subscribers elsewhere can refresh.
                if (returnValue != null) {
                    toastBottomView(returnValue.Message == null ? "操作成功" : returnValue.Message);

                    refreshData();
                    MyEventBusUtils.post(new OnRefreshTabTwoFragmentEvent(0));
                    MyEventBusUtils.post(new OnRefreshDataEvent(1));
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                dismissLoadDialog();
            }
        }).entrace("https://api.vendor.example/appservice.asmx/", paramats, AppContext.getContext(), false, false);
    }

    /**
     * 跳转到聊天页发送消息
     */
    private void toSendMsg(QpyCompanyInfoBean companyInfoBean) {
        // A chat opens only when the shop has a non-empty imaccount, and this also holds for the
        // IM login that comes first.
        if (companyInfoBean != null && !TextUtils.isEmpty(companyInfoBean.getImaccount())) {

            String imaccount = companyInfoBean.getImaccount();
            ImLoginUtis.getInstence().login(this, new ImLoginUtis.ILoginSucess() {
                @Override
                public void sucess() {
                    if (StringUtils.isNotBlank(imaccount)) {
                        // The shop is saved as JSON for the chat UI before the C2C chat is started
                        // with its account id and name.
                        TUISpUtils.saveEnterAccountInfo(MyGsonUtils.objectToJson(companyInfoBean));

                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 1);//设置为C2C聊天
                        bundle.putString("chatId", imaccount);
                        bundle.putString("chatName", companyInfoBean.getCompanyname());
                        TUICore.startActivity("TUIC2CChatActivity", bundle);
                    } else {
                        toastBottomView("未获取到个人信息！");
                    }
                }

                @Override
                public void failue() {

                }
            });
        } else {
            toastBottomView("未获取到账号信息，请退出重试");
        }
    }

    /**
     * Does the same reset as onRefresh but shows the blocking dialog. toCommitData also calls it
     * after a successful change.
     */
    public void refreshData() {
        pageIndex = 1;
        loadData(true);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and loadData's failure path lowers it again.
        pageIndex++;
        loadData(false);
    }

    /**
     * An inner class, so its row listeners can call toCommitData and toSendMsg. Implementing
     * LoadMoreModule enables the load-more module that the activity reaches through
     * getLoadMoreModule.
     */
    public class MyAdapter extends BaseQuickAdapter<QpyCompanyInfoBean, BaseViewHolder> implements LoadMoreModule {
        private QPYEnterFollowedListActivity mActivity;

        public MyAdapter(QPYEnterFollowedListActivity mActivity, List<QpyCompanyInfoBean> dataList) {
            super(com.synetec.handscanner.R.layout.item_qpy_enter_followed, dataList);
            this.mActivity = mActivity;
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyCompanyInfoBean item) {
            LinearLayout llItemLayout = helper.getView(com.synetec.handscanner.R.id.llItemLayout);
            ImageView ivEnterLogo = helper.getView(com.synetec.handscanner.R.id.ivEnterLogo);
            TextView tvEnterName = helper.getView(com.synetec.handscanner.R.id.tvEnterName);
            ImageView ivRZStatusIcon = helper.getView(com.synetec.handscanner.R.id.ivRZStatusIcon);
            TextView tvEnterAddress = helper.getView(com.synetec.handscanner.R.id.tvEnterAddress);
            TextView tvEnterAddressDist = helper.getView(com.synetec.handscanner.R.id.tvEnterAddressDist);
            ImageView ivEnterLinkManAvatar = helper.getView(com.synetec.handscanner.R.id.ivEnterLinkManAvatar);
            TextView tvEnterContactInfo = helper.getView(com.synetec.handscanner.R.id.tvEnterContactInfo);
            ImageView ivSendMsgBtn = helper.getView(com.synetec.handscanner.R.id.ivSendMsgBtn);

            // Any exception while binding is printed and logged, and the rest of that row's views
            // are left unset.
            try {
                // Pinned rows, where ordertop is 1, get a different background.
                if (item.getOrdertop() == 1) {
                    llItemLayout.setBackgroundResource(com.synetec.handscanner.R.drawable.shape_bg_fcfcfc_radius_8dp);
                } else {
                    llItemLayout.setBackgroundResource(com.synetec.handscanner.R.drawable.shape_bg_fff_radius_8dp);
                }

                int yearAuthState = item.getYearauthstate();

                MyTextUtils.setText(tvEnterName, item.getCompanyname());
                HomepageHelper.setEnterpriseRZIcon(ivRZStatusIcon, yearAuthState);

                MyGlideUtils.getInstance().showImage(mActivity, ivEnterLogo, item.getMiniprog_logo());

                MyTextUtils.setText(tvEnterAddress, item.getAddressinfo());
                // The km suffix is added only when it is missing, so "3.2" is shown as "3.2km" and
                // "3.2km" stays as it is.
                if (item.getDistance().contains("km")) {
                    MyTextUtils.setText(tvEnterAddressDist, item.getDistance());
                } else {
                    MyTextUtils.setText(tvEnterAddressDist, item.getDistance() + "km");
                }

                // The phone is masked and shown only when both the contact name and the phone are
                // non-blank, for example "name/masked phone". Otherwise only the name is shown.
                if (StringUtils.isNotBlank(item.getCompanyman()) && StringUtils.isNotBlank(item.getTelephone())) {
                    MyTextUtils.setText(tvEnterContactInfo, item.getCompanyman() + "/" + MyStringUtils.hidePhoneNum(item.getTelephone()));
                } else {
                    MyTextUtils.setText(tvEnterContactInfo, item.getCompanyman());
                }

                llItemLayout.setOnClickListener(v -> {
                    // Every row here is followed, so isfollow is set to 1 before it is passed on.
                    item.setIsfollow(1);
                    MiniProgEventHelper.startAppForMiniProgram(mActivity, item.getXpartsid(), item.getCompanyname(), item.getMiniprog_logo(), item.getRentid(), item.getChainid(), item.getIsfollow(), yearAuthState, item.getMarkettype());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                llItemLayout.setOnLongClickListener(v -> {

                    // The action popup appears only when AddressBookHelper.isHaveRentId() is true.
                    // Returning true consumes the long press either way, so the row's click does
                    // not fire as well.
                    if (AddressBookHelper.isHaveRentId()) {
                        // The popup passes back 1 to pin or unpin, and any other value to
                        // unfollow.
                        HomepageHelper.showPopupWindowForFollowedEnterList(mActivity, llItemLayout, item,
                                clickFlag -> toCommitData(item, clickFlag));
                    }

                    return true;
                });

                ivSendMsgBtn.setOnClickListener(v -> {
                    toSendMsg(item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }
}
