/*
 * Shows one customer statement: its header totals, a paged and filterable list of detail rows, and
 * actions to call the customer, copy the bill number and send the statement. onCreate binds the
 * views, then fires two independent requests: getDZDInfoData for the header and loadData for the
 * first detail page. A successful header response goes through updateUI, which stores the bill id,
 * number and state in fields, starts the parts-detail request and, when needed, a phone lookup.
 * The click handlers and the send flow read those fields. pageIndex, isLoading and isLoadMoreEnd
 * are shared by the scroll listener, onLoadMore, refreshData and the loadData callbacks to
 * coordinate paging.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAnimUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.dialog.CloudFinanceDialogUtil;
import com.synetec.handscanner.util.dialog.MenuBean;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.adapter.ZDDetailListAdapter;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoDetailBean;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDPJDetailBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomerDZDInfoActivity extends BaseActivity {
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvDZZhouqi)
    TextView tvDZZhouqi;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.llTopBg)
    LinearLayout llTopBg;
    @BindView(R.id.tvStatusTips)
    TextView tvStatusTips;
    @BindView(R.id.tvErrorTips)
    TextView tvErrorTips;
    @BindView(R.id.tvLastRepaymentDate)
    TextView tvLastRepaymentDate;
    @BindView(R.id.tvDZDBillNo)
    TextView tvDZDBillNo;
    @BindView(R.id.llYifukuanDetailLayout)
    LinearLayout llYifukuanDetailLayout;
    @BindView(R.id.tvYingShouJine)
    TextView tvYingShouJine;
    @BindView(R.id.tvDZZonge)
    TextView tvDZZonge;
    @BindView(R.id.tvDZXiaoshoukuan)
    TextView tvDZXiaoshoukuan;
    @BindView(R.id.tvDZYushoukuan)
    TextView tvDZYushoukuan;
    @BindView(R.id.tvDZTuihuokuan)
    TextView tvDZTuihuokuan;
    @BindView(R.id.tvDZLishiQiankuan)
    TextView tvDZLishiQiankuan;
    @BindView(R.id.llZDMoneyDetailsLayout)
    LinearLayout llZDMoneyDetailsLayout;
    @BindView(R.id.tvDZZherangJine)
    TextView tvDZZherangJine;
    @BindView(R.id.tvDZYifukuanJine)
    TextView tvDZYifukuanJine;
    @BindView(R.id.tvDZFenpiFukuanJine)
    TextView tvDZFenpiFukuanJine;
    @BindView(R.id.tvDZXianxiaJiesuanJine)
    TextView tvDZXianxiaJiesuanJine;
    @BindView(R.id.tvDZXuandanZhifuJine)
    TextView tvDZXuandanZhifuJine;
    @BindView(R.id.tvDZLijiFukuan)
    TextView tvDZLijiFukuan;
    @BindView(R.id.llDZXiaoshoukuan)
    LinearLayout llDZXiaoshoukuan;
    @BindView(R.id.llDZYushoukuan)
    LinearLayout llDZYushoukuan;
    @BindView(R.id.llDZTuihuokuan)
    LinearLayout llDZTuihuokuan;
    @BindView(R.id.llDZLishiQiankuan)
    LinearLayout llDZLishiQiankuan;
    @BindView(R.id.llDZFenpiFukuanJine)
    LinearLayout llDZFenpiFukuanJine;
    @BindView(R.id.llDZXianxiaJiesuanJine)
    LinearLayout llDZXianxiaJiesuanJine;
    @BindView(R.id.llDZXuandanZhifuJine)
    LinearLayout llDZXuandanZhifuJine;
    @BindView(R.id.llDZLijiFukuan)
    LinearLayout llDZLijiFukuan;
    @BindView(com.mj_library.R.id.tvCustomerName)
    TextView tvCustomerName;
    @BindView(R.id.tvDZShouxufei)
    TextView tvDZShouxufei;
    @BindView(R.id.tvBillDetailsTitle)
    TextView tvBillDetailsTitle;
    @BindView(R.id.tvBillDetailsFilterBtn)
    TextView tvBillDetailsFilterBtn;
    @BindView(R.id.ivArrowIcon)
    ImageView ivArrowIcon;
    @BindView(R.id.ivBillDetailsTitlebarArrowIcon)
    ImageView ivBillDetailsTitlebarArrowIcon;
    @BindView(R.id.rvBillDetailList)
    RecyclerView rvBillDetailList;
    @BindView(R.id.tvIsLoadMoreEnd)
    TextView tvIsLoadMoreEnd;
    @BindView(R.id.tvTotalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tvSendToCustomerBtn)
    TextView tvSendToCustomerBtn;
    @BindView(R.id.tvMoreBtn)
    TextView tvMoreBtn;
    /**
     * Holds a single entry with code "0", added in initData; onClick matches that code to open the
     * parts-detail dialog.
     */
    private List<MenuBean> moreMenuList = new ArrayList<>();

    /**
     * Created once in initRv over zdDetailDataList; loadData replaces its rows on page 1 and
     * appends them on later pages.
     */
    private ZDDetailListAdapter detailListAdapter;
    /**
     * Taken from the "url" field of the header response and stays "" until that arrives; the send
     * flow passes it to saveShareRecord and updateBillState.
     */
    private String shareWebUrl = "";

    /**
     * Handed to the adapter as its backing list; the activity changes rows only through the
     * adapter, never through this field.
     */
    private List<DZDInfoDetailBean> zdDetailDataList = new ArrayList<>();
    /**
     * Page numbers start at 1. onLoadMore increments this before requesting, a failed request
     * steps it back, and refreshData resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Starts from the intent extra; updateUI overwrites it with the id in the header response.
     */
    private String customerId = "";
    /**
     * Starts from the intent extra and is replaced only when the header response carries a
     * non-empty name.
     */
    private String customerName = "";
    /**
     * Used by the call button; when the caller passed no number,
     * getCustomerActionGetCustomerInfoList fills it after the header loads.
     */
    private String customerPhoneNum = "";

    /**
     * Statement id from the "m_id" extra, sent with the header, detail-list, share and
     * state-update requests.
     */
    private String mid;
    /**
     * billId and billNo are null until updateUI runs, so the visit-log action and the copy button
     * only have values after the header has loaded.
     */
    private String billId;
    private String billNo;
    /**
     * Filter code sent with each detail-list request; "" matches the first billTypeList entry,
     * which applies no type filter.
     */
    private String billType = "";
    private List<MenuBean> billTypeList = new ArrayList<>();
    /**
     * Compared against fixed state strings in updateUI, to choose header visibility, and in
     * updateBillState, to decide whether to notify.
     */
    private String billStateName = "";
    /**
     * Unpaid amount from the header, shown with a ￥ prefix in the bottom bar.
     */
    private String totalAmount = "0.00";
    /**
     * Tracks whether the money-breakdown block is expanded; it starts collapsed and each tap on
     * the scalable row flips it.
     */
    private boolean isShowBillDetailsLayout = false;
    private boolean isLoadMoreEnd = false;//是否需要显示到底了
    private boolean isLoading = false;
    /**
     * Origin code from the "source" extra; it picks the base URL for header and detail requests
     * and is also passed as a request parameter.
     */
    private int dataSource = 0;

    /**
     * First row of the header response; commitSend refuses to continue while this is null.
     */
    private DZDInfoBean dzdInfoBean;

    /**
     * Packs the arguments into extras under the same keys that initData reads back, so a key
     * renamed on one side must be renamed on the other.
     */
    public static void openActivity(Activity activity, int source, String mid, String customer_id, String customer_name, String customer_phone_num) {
        Intent intent = new Intent();
        intent.putExtra("source", source);
        intent.putExtra("m_id", mid);
        intent.putExtra("customer_id", customer_id);
        intent.putExtra("customer_name", customer_name);
        intent.putExtra("customer_phone_num", customer_phone_num);
        MyAppUtils.startActivityDataWithIntent(activity, CustomerDZDInfoActivity.class, intent);
    }

    /**
     * Ignores the arguments passed in and always enables the immersion bar with dark status-bar
     * text and no status-bar view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isPar, boolean isStatusBarDarkFont, View statusBarView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initView uses them, and initView must
        // create the adapter before initData starts loadData, whose callbacks use
        // detailListAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_dzd_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The right-hand title action passes billId and billNo, which are still null if tapped
        // before the header response arrives.
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.dzd_info), getString(R.string.visit_log), v -> {
            ComMethodHelper.openVisitLogListActivity(mActivity, billId, billNo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initRv();
        // A scroll event at or past the bottom of the content calls onLoadMore when no page request
        // is pending, which advances pageIndex, until isLoadMoreEnd is set by a short page.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            // 滑到底部
            if (y >= (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                // The condition above is reached when y is at least the content height minus the
                // viewport height; for example, 2000 px of content in an 800 px view triggers from
                // y = 1200. Without the isLoading guard, every further scroll event at the bottom
                // would fire another page request.
                if (!isLoadMoreEnd && !isLoading) {
                    onLoadMore();
                }
            }
        });
    }

    /**
     * The null check keeps repeated calls from replacing the adapter and its backing list; the
     * empty view shows when the list has no rows.
     */
    private void initRv() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvBillDetailList);
        if (detailListAdapter == null) {
            detailListAdapter = new ZDDetailListAdapter(zdDetailDataList);
            rvBillDetailList.setAdapter(detailListAdapter);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvBillDetailList, detailListAdapter, R.layout.layout_empty_view_for_zd_detail_list);
    }

    /**
     * The filter codes here are sent unchanged as billType. getDZDInfoData and loadData run
     * concurrently, and neither waits for the other.
     */
    private void initData() {
        billTypeList.add(new MenuBean("全部", ""));
        billTypeList.add(new MenuBean("销售款", "SS"));
        billTypeList.add(new MenuBean("预收款", "AP"));
        billTypeList.add(new MenuBean("退货款", "ST"));
        billTypeList.add(new MenuBean("历史欠款", "AR"));


        moreMenuList.add(new MenuBean("配件明细", "0"));
        // With no intent, mid stays null and the other fields keep their defaults, yet both
        // requests are still sent.
        if (getIntent() != null) {
            dataSource = getIntent().getIntExtra("source", 0);
            mid = getIntent().getStringExtra("m_id");
            customerId = getIntent().getStringExtra("customer_id");
            customerName = getIntent().getStringExtra("customer_name");
            customerPhoneNum = getIntent().getStringExtra("customer_phone_num");
        }

        getDZDInfoData(true);
        loadData();
    }

    /**
     * The flag controls the blocking dialog: the first load shows it, while the reload after a
     * state update runs silently.
     */
    private void getDZDInfoData(boolean isShowDlgLoading) {
        if (isShowDlgLoading) {
            showLoadDialog();
        }
        Paramats params = ApiRequestUtils.getDZDInfoParams(mUser, mid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                try {
                    // The dialog is dismissed inside the try block before parsing, so a later
                    // parse exception cannot leave it on screen.
                    if (isShowDlgLoading) {
                        dismissLoadDialog();
                    }
                    ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                    if (rv != null) {
                        // The url is read before the row check, so it is updated even when "dt" is
                        // empty.
                        shareWebUrl = rv.getDataFieldValue("url");
                        List<DZDInfoBean> list = rv.getPersons("dt", DZDInfoBean.class);
                        // A null or empty row list leaves the UI and dzdInfoBean unchanged, so
                        // dzdInfoBean stays null on a first load that returns no rows.
                        if (list != null && list.size() > 0) {
                            dzdInfoBean = list.get(0);
                            updateUI(dzdInfoBean);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling the UI is only logged, with no
                    // message to the user.
                    MyLogUtils.e(e.toString());
                }
            }

            @Override
            public void onResponseFailed(String errStyle) {
                super.onResponseFailed(errStyle);
                if (isShowDlgLoading) {
                    dismissLoadDialog();
                }
            }
        }).entrace(CloudFinanceHelper.getBaseUrlBySource(dataSource), params, AppContext.getInstance().getApplicationContext(), false);

    }

    /**
     * Copies the header values into fields, fills the text views, and passes each money row to the
     * CloudFinanceHelper style methods. The Style1 variant also receives the row's container
     * layout.
     */
    private void updateUI(DZDInfoBean dzdInfoBean) {
        billId = dzdInfoBean.getId();
        billNo = dzdInfoBean.getDocno();
        billStateName = dzdInfoBean.getStatename();
        totalAmount = dzdInfoBean.getUnpaidMoney();
        customerId = dzdInfoBean.getCustomerid();
        // The lookup runs only when the response gives a customer id and no phone number came with
        // the intent.
        if (!StringUtil.isEmpty(customerId) && StringUtil.isEmpty(customerPhoneNum)) {
            getCustomerActionGetCustomerInfoList(customerId);
        }
        if (!TextUtils.isEmpty(dzdInfoBean.getCustomername())) {
            customerName = dzdInfoBean.getCustomername();
        }

        MyTextUtils.setText(tvCustomerName, customerName);
        // In the overdue state the last-repayment date is shown; otherwise the view is set
        // invisible, which keeps its space in the layout.
        if (billStateName.equals("已逾期")) {
            MyViewHelper.visible(tvLastRepaymentDate);
            MyTextUtils.setText(tvLastRepaymentDate, dzdInfoBean.getPayback_date());
        } else {
            MyViewHelper.invisible(tvLastRepaymentDate);
        }
        MyTextUtils.setText(tvDZDBillNo, billNo);
        // The period is displayed as "start - end" using the raw date strings from the response.
        MyTextUtils.setText(tvDZZhouqi, dzdInfoBean.getStartDate() + " - " + dzdInfoBean.getEndDate());
        MyTextUtils.setText(tvYingShouJine, MyStringUtils.getMoneyStr(dzdInfoBean.getNeedpaidamt()));

        CloudFinanceHelper.setDZDInfoMoneyStyle(tvDZZonge, dzdInfoBean.getAmt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZXiaoshoukuan, tvDZXiaoshoukuan, dzdInfoBean.getSs_amt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZYushoukuan, tvDZYushoukuan, dzdInfoBean.getAp_amt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZTuihuokuan, tvDZTuihuokuan, dzdInfoBean.getSt_amt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZLishiQiankuan, tvDZLishiQiankuan, dzdInfoBean.getAr_amt());
        CloudFinanceHelper.setDZDInfoMoneyStyle(tvDZZherangJine, dzdInfoBean.getDecamt());
        CloudFinanceHelper.setDZDInfoMoneyStyle(tvDZYifukuanJine, dzdInfoBean.getCurrpaidamt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZFenpiFukuanJine, tvDZFenpiFukuanJine, dzdInfoBean.getCfpaid());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZXianxiaJiesuanJine, tvDZXianxiaJiesuanJine, dzdInfoBean.getOffline_auditamt());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZXuandanZhifuJine, tvDZXuandanZhifuJine, dzdInfoBean.getMenupaid());
        CloudFinanceHelper.setDZDInfoMoneyStyle1(llDZLijiFukuan, tvDZLijiFukuan, dzdInfoBean.getImmediate_payment());
        CloudFinanceHelper.setDZDInfoMoneyStyle(tvDZShouxufei, dzdInfoBean.getCf_cust_handling_fee());

        //设置不同状态下的头部样式
        CloudFinanceHelper.setDZDInfoHeaderViewStatus(llTopBg, tvStatusTips, billStateName);
        // The paid-detail block is only made visible here and is never hidden again in this class.
        if (billStateName.equals("已付款") || billStateName.equals("已完成")) {
            MyViewHelper.visible(llYifukuanDetailLayout);
        }

        // The unpaid amount is shown as received, without the getMoneyStr formatting applied to
        // the receivable amount above.
        MyTextUtils.setText(tvTotalMoney, "￥" + totalAmount);
        // Only a flag value of 1 shows the collection tip; any other value removes the view with
        // gone.
        if (dzdInfoBean.getIs_show_in_collection() == 1) {
            MyViewHelper.visible(tvErrorTips);
            MyTextUtils.setText(tvErrorTips, dzdInfoBean.getShow_in_collection());
        } else {
            MyViewHelper.gone(tvErrorTips);
        }
        // Each header load fetches the parts detail again, keyed by the new billId.
        getPJDetailsData(billId);
    }

    /**
     * Reads pageIndex and billType at call time and sets isLoading before sending, so the scroll
     * listener cannot start a second request.
     */
    private void loadData() {
        Paramats params = ApiRequestUtils.getDZDInfoDetailListParams(mUser, pageIndex, mid, billType);
        isLoading = true;
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                isLoading = false;
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    List<DZDInfoDetailBean> list = rv.getPersons("dt", DZDInfoDetailBean.class);
                    if (list != null) {
                        // Page 1 replaces the rows, which is how refreshData clears the old
                        // filter's results; later pages append to the list.
                        if (pageIndex == 1) {
                            detailListAdapter.setList(list);
                        } else {
                            detailListAdapter.addData(list);
                        }
                        // A page with fewer than 10 rows ends paging. For example, 23 rows arrive
                        // as pages of 10, 10 and 3, and the third page sets isLoadMoreEnd.
                        if (list.size() < 10) {
                            isLoadMoreEnd = true;
                            // The end marker appears only when the list has rows, so an empty
                            // result shows the empty view instead.
                            if (detailListAdapter.getData().size() > 0) {
                                MyViewHelper.visible(tvIsLoadMoreEnd);
                            } else {
                                MyViewHelper.gone(tvIsLoadMoreEnd);
                            }
                            detailListAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            detailListAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // A null list marks the end only when earlier rows exist; on an empty
                        // first page nothing changes.
                        if (detailListAdapter.getData().size() > 0) {
                            isLoadMoreEnd = true;
                            MyViewHelper.visible(tvIsLoadMoreEnd);
                            detailListAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String errStyle) {
                super.onResponseFailed(errStyle);
                // The page is rolled back so the next scroll retries it. For example, a failed
                // page 3 sets pageIndex to 2, and the next onLoadMore asks for page 3 again.
                isLoading = false;
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // The load-more failure state is shown only when the list already has rows.
                if (detailListAdapter.getData().size() > 0) {
                    detailListAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        }).entrace(CloudFinanceHelper.getBaseUrlBySource(dataSource), params, CustomerDZDInfoActivity.this, false);
    }

    /**
     * Empty until the parts-detail response arrives and replaced on each response; the More menu
     * dialog reads it.
     */
    private List<DZDPJDetailBean> pjDetailDataList = new ArrayList<>();

    /**
     * Uses the ERP base URL instead of the source-based one and has no failure handler, so a
     * failed request leaves the previous list in place.
     */
    private void getPJDetailsData(String mId) {
        Paramats params = ApiRequestUtils.getDZDInfoPJDetailParams(mUser, dataSource, mId);
        new ApiCaller2(new CommHttpCallback() {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    pjDetailDataList = rv.getPersons("dt", DZDPJDetailBean.class);
                }

            }
        }).entrace(Constant.getErpUrl(mActivity), params, CustomerDZDInfoActivity.this, false);
    }

    /**
     * Needs the header to be loaded first. A callback code of 0 from the confirmation dialog
     * updates the bill state, then opens the share dialog and records the share with the stored
     * url.
     */
    private void commitSend() {
        if (dzdInfoBean == null) {
            showToast(getString(com.mj_library.R.string.request_error_unknown));
            return;
        }
        CloudFinanceDialogUtil.showDuizhangdanQuerenDialog(mActivity, mUser, customerId, dzdInfoBean, (code, response) -> {
            if (code == 0) {
                updateBillState();
                ComMethodHelper.showShareDocnoDialog(mActivity, mUser, mid, billNo, String.valueOf(dataSource));
                ComMethodHelper.saveShareRecord(mActivity, mUser, shareWebUrl, dzdInfoBean.getDocno());
            }
        });
    }

    /**
     * Only the "待通知" state triggers the state update; its callback reloads the header without a
     * dialog, so the new state and totals are displayed.
     */
    private void updateBillState() {
        if (TextUtils.isEmpty(billStateName)) {
            return;
        }
        if (billStateName.equals("待通知")) {
            CloudFinanceHelper.updateBillState(mUser, dataSource, mid, shareWebUrl, (code, response) -> getDZDInfoData(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper's static cleanup runs after the activity's own teardown.
        ComMethodHelper.onDestroy();
    }

    /**
     * 获取客户信息列表
     */
    private void getCustomerActionGetCustomerInfoList(String customerId) {
        // The request carries the user's rentid, chainid, userid and token, plus the customer id
        // and an empty keyword.
        Paramats params = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", userToken);
        params.setParameter("customerId", customerId);
        params.setParameter("keyword", "");
        new ApiCaller2(new CommHttpCallback(false) {

            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
                if (rt != null) {
                    List<Map<String, Object>> dtCustomer = rt.getDataTableFieldValue("dtCustomer");
                    if (dtCustomer != null && dtCustomer.size() != 0) {
                        // Only the first matching customer row is used; a missing "mobile" value
                        // sets the phone to "".
                        customerPhoneNum = dtCustomer.get(0).get("mobile") != null ? dtCustomer.get(0).get("mobile").toString() : "";


                    }
                }
            }
        }).entrace(Constant.getErpUrl(this), params, CustomerDZDInfoActivity.this, false);
    }

    /**
     * Increments before loading; the failure path in loadData steps pageIndex back, so a failed
     * page is retried.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData();
    }

    /**
     * When called from the filter, stores the chosen code and label. It always resets paging and
     * the end marker, then requests page 1, which replaces the list.
     */
    public void refreshData(boolean isFromFilterFlag, String code, String name) {
        if (isFromFilterFlag) {
            billType = code;
            MyTextUtils.setText(tvBillDetailsFilterBtn, name);
        }
        pageIndex = 1;
        isLoadMoreEnd = false;
        MyViewHelper.gone(tvIsLoadMoreEnd);
        loadData();
    }


    /**
     * Handles every bound button. The tracking call at the end runs after whichever branch
     * matched.
     */
    @OnClick({R.id.tvCallPhoneBtn, R.id.tvDZDBillNo, R.id.llScalableLayout, R.id.tvBillDetailsFilterBtn, R.id.ivBillDetailsTitlebarArrowIcon, R.id.tvMoreBtn, R.id.tvSendToCustomerBtn})
    public void onClick(View v) {
        if (v.getId() == R.id.tvCallPhoneBtn) {
            ComMethodHelper.callPhoneNumber(mActivity, customerPhoneNum);
        } else if (v.getId() == R.id.tvDZDBillNo) {
            MySystemUtils.setClipboardManager(mActivity, billNo, this.getString(com.mj_library.R.string.copy_success));
        } else if (v.getId() == R.id.llScalableLayout) {
            // The flag flips before the arrow animation, which chooses between the 0→180 and
            // 180→360 rotations.
            isShowBillDetailsLayout = !isShowBillDetailsLayout;
            if (isShowBillDetailsLayout) {
                MyAnimUtils.setRoate_0_180(mActivity, ivArrowIcon);
            } else {
                MyAnimUtils.setRoate_180_360(mActivity, ivArrowIcon);
            }
            // Visibility is applied 250 ms later and reads the flag when it runs, so two taps
            // within that window both end in the final flag value.
            llZDMoneyDetailsLayout.postDelayed(() -> llZDMoneyDetailsLayout.setVisibility(isShowBillDetailsLayout ? View.VISIBLE : View.GONE), 250);
        } else if (v.getId() == R.id.tvBillDetailsFilterBtn) {
            DialogUtil.showMoreMenuPopupw(mActivity, tvBillDetailsFilterBtn, billTypeList, (name, code) -> refreshData(true, code, name));
        } else if (v.getId() == R.id.ivBillDetailsTitlebarArrowIcon) {
            // The arrow icon opens the same filter popup as the filter text, anchored on the
            // filter text view.
            DialogUtil.showMoreMenuPopupw(mActivity, tvBillDetailsFilterBtn, billTypeList, (name, code) -> refreshData(true, code, name));
        } else if (v.getId() == R.id.tvMoreBtn) {
            DialogUtil.showMoreMenuPopupwAboveView(mActivity, tvMoreBtn, moreMenuList, (name, code) -> {
                // "0" is the only code placed in moreMenuList; it shows the parts list as loaded
                // so far, which may still be empty.
                if (code.equals("0")) {
                    CloudFinanceDialogUtil.showPJDetailListDialog(mActivity, pjDetailDataList);
                }
            });
        } else if (v.getId() == R.id.tvSendToCustomerBtn) {
            commitSend();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
