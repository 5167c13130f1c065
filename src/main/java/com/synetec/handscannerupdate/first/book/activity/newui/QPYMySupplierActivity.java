/*
 * Shows a paged, searchable and filterable list of supplier records from the ERP endpoint, and
 * lets the user follow or unfollow an entry, open its contacts or view its company page. onCreate
 * binds views, builds the adapter, starts the first page load and fetches the option lists for the
 * filter dialog. Search, pull-to-refresh, filter results, follow changes and a return from the add
 * screen all reset pageIndex to 1 and call loadData. Load-more increments pageIndex instead. The
 * adapter reads the activity's follow-tag fields while binding rows, so those fields must be reset
 * before each reload from page 1.
 */
package com.synetec.handscannerupdate.first.book.activity.newui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mj_library.R;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.AddSupplyActivity;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.first.book.AddressBookHelper;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustInfoBean;
import com.synetec.handscannerupdate.first.book.bean.QpyMyCustOrSuppFilterInfoBean;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;
import com.synetec.handscannerupdate.first.homepage.OnCustFilterDataListener;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtCustomerTypeBean;
import com.synetec.handscannerupdate.statistics.modle.bean.dz.DtPurManBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the list state, the filter values sent with each request and the inner
 * adapter; it also acts as the SwipeRefreshLayout listener, so pull-to-refresh lands in onRefresh.
 */
public class QPYMySupplierActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.rvAllCustList)
    RecyclerView rvAllCustList;
    @BindView(com.synetec.handscanner.R.id.ivAddBtn)
    ImageView ivAddBtn;
    @BindView(com.synetec.handscanner.R.id.tvFliterDataBtn)
    TextView tvFliterDataBtn;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;

    @BindView(R.id.ivSearchBtn)
    ImageView ivSearchBtn;

    private MyCustInfoAdapter myAdapter;
    private List<QpyMyCustInfoBean> dataList = new ArrayList<>();

    /**
     * 1-based page number sent in the Pager; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    private String keyword = "";

    /**
     * Starts as "-1" and is replaced by the filter dialog's isBusiness value; it is sent unchanged
     * as the isBusiness parameter.
     */
    private String isBusiness = "-1";
    private String lastContactStartDate;
    private String lastContactEndDate;

    /**
     * These filter ids stay null until the filter dialog returns a result, so earlier requests
     * send them as null parameters.
     */
    private String salesmanid;
    private String areaid;
    private String custype;
    private String payment;
    private String transfid;
    private PopupWindow popupWindow;

    /**
     * Shared with the adapter: each flag records that a followed or unfollowed row has been seen,
     * and each position records which row shows the group tag; -1 means no row yet.
     */
    private boolean isFirstShowFollowState = false;
    private boolean isFirstShowUnFollowState = false;
    private int firstShowFollowPos = -1;
    private int firstShowUnFollowPos = -1;

    /**
     * Starts this screen with request code 203 through the caller's startActivityForResult path;
     * this activity does not read that code itself.
     */
    public static void openActivity(Activity activity) {
        Intent intent = new Intent();
        MyAppUtils.startActivityIntentWithDataForResult(activity, QPYMySupplierActivity.class, intent, 203);
    }

    @Override
    protected void isImmersionBarEnabled(boolean init, boolean statusDarkFont, View titleView) {
        // Ignores the passed arguments and always asks the base class for an immersive bar with
        // dark status-bar text and no title view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_qpy_my_supplier);
        // The order matters: views must be bound before initView uses them, and initView must
        // create myAdapter before initData triggers loadData, whose callbacks call myAdapter.
        ButterKnife.bind(this);
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        initRv();
    }

    /**
     * Sets up refresh colours, the listener, the layout manager and the adapter. The adapter is
     * created only once, so a second call does not replace dataList or the load-more listener.
     */
    private void initRv() {
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        ComMethodHelper.setRvLayoutManager(mActivity, rvAllCustList);
        if (myAdapter == null) {
            myAdapter = new MyCustInfoAdapter(this, dataList);
            rvAllCustList.setAdapter(myAdapter);
            // Scrolling to the end of the list calls onLoadMore, which requests the next page of
            // 10.
            myAdapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
        ComMethodHelper.setEmptyViewByRv(mActivity, rvAllCustList, myAdapter);
    }

    /**
     * Starts the first page load with the blocking dialog, then fills the filter dialog's option
     * lists from two separate requests whose results can arrive in any order.
     */
    private void initData() {
        refreshData();

        // The callback re-serializes the parsed response into preferences, then appends buyer
        // entries to purmanList and type entries to supplierTypeList. It appends without clearing,
        // so a repeated call would add entries a second time.
        CloudFinanceHelper.getDZFilterData(MyConsUtils.DZ_CUSTOMER_FLAG_LIST[1], dzFilterInfo -> {
            if (!TextUtils.isEmpty(dzFilterInfo)) {
                ReturnValue dzfilterRv = MyGsonUtils.parseJSON(dzFilterInfo, ReturnValue.class);
                MySPUtils.saveDZFilterData(MyGsonUtils.beanToJson(dzfilterRv));
                List<DtPurManBean> dtPurManBeanList = dzfilterRv.getPersons("dtPurMan", DtPurManBean.class);
                if (dtPurManBeanList != null && dtPurManBeanList.size() > 0) {
                    for (DtPurManBean dtPurManBean : dtPurManBeanList) {
                        SingleItemBean singleItemBean = new SingleItemBean();
                        singleItemBean.setCode(dtPurManBean.getPurmanid());
                        singleItemBean.setName(dtPurManBean.getPurmanname());
                        purmanList.add(singleItemBean);
                    }
                }

                List<DtCustomerTypeBean> dtCustomerTypeBeanList = dzfilterRv.getPersons("dtCustomerType", DtCustomerTypeBean.class);
                if (dtCustomerTypeBeanList != null && dtCustomerTypeBeanList.size() > 0) {
                    for (DtCustomerTypeBean dtCustomerTypeBean : dtCustomerTypeBeanList) {
                        SingleItemBean singleItemBean = new SingleItemBean();
                        singleItemBean.setCode(dtCustomerTypeBean.getId());
                        singleItemBean.setName(dtCustomerTypeBean.getName());
                        supplierTypeList.add(singleItemBean);
                    }
                }
            }
        });

        getAllFilterData();
    }

    private void initViewListener() {
        // Each click listener records the click with the analytics helper after doing its work.
        ivBackBtn.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivAddBtn.setOnClickListener(v -> {
            // Request code 254 is the one onActivityResult checks to reload the list after adding
            // a supplier.
            MyAppUtils.startActivityForResult(mActivity, AddSupplyActivity.class, 254);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvFliterDataBtn.setOnClickListener(v -> {
            toFilterData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Submitting from the keyboard and tapping the search icon both store the keyword and
        // reload page 1 with the dialog; an empty keyword is sent as-is.
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, content -> {
            keyword = content;
            refreshData();
        });

        ivSearchBtn.setOnClickListener(v -> {
            keyword = MyTextUtils.getEditText(etInputKeyword);
            refreshData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Raw response from GetCustomerBaseInfo and the option lists passed to the filter dialog; they
     * stay null or empty until their requests succeed, so opening the filter early shows fewer
     * choices.
     */
    private ReturnValue dialogReturnValue;
    private List<SingleItemBean> purmanList = new ArrayList<>();
    private List<SingleItemBean> areaList = new ArrayList<>();
    private List<SingleItemBean> supplierTypeList = new ArrayList<>();
    private List<SingleItemBean> jiesuanTypeList = new ArrayList<>();
    private List<SingleItemBean> songhuoTypeList = new ArrayList<>();

    /**
     * The last filter result; it is passed back into the next dialog call and is null until the
     * first one.
     */
    private QpyMyCustOrSuppFilterInfoBean filterInfoBean;

    /**
     * Opens the supplier filter dialog with the current options and last result. On confirm, it
     * copies every filter field into the activity and reloads page 1 through onRefresh, which
     * shows no dialog.
     */
    private void toFilterData() {
        AddressBookHelper.showSupplierDataFilterDialog(this,
                mUser,
                dialogReturnValue,
                purmanList,
                areaList,
                supplierTypeList,
                jiesuanTypeList,
                songhuoTypeList,
                filterInfoBean,
                new OnCustFilterDataListener() {
                    @Override
                    public void onResult(QpyMyCustOrSuppFilterInfoBean filterBean) {
                        filterInfoBean = filterBean;
                        MyLogUtils.d("Supplier filterInfoBean: " + filterInfoBean.toString());
                        salesmanid = filterInfoBean.salesmanid;
                        areaid = filterInfoBean.areaid;
                        custype = filterInfoBean.custype;
                        payment = filterInfoBean.payment;
                        transfid = filterInfoBean.transfid;

                        isBusiness = filterInfoBean.isBusiness;
                        lastContactStartDate = filterInfoBean.lastContactStartDate;
                        lastContactEndDate = filterInfoBean.lastContactEndDate;

                        onRefresh();
                    }
                });
    }

    /**
     * Loads base info with flag 0 and keeps the whole response for the filter dialog. It then
     * converts three tables into SingleItemBean entries, turning numeric ids into strings with
     * String.valueOf.
     */
    private void getAllFilterData() {
        Paramats entry = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        entry.setParameter("flag", 0);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String value) {
                ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
                if (returnValue != null) {
                    dialogReturnValue = returnValue;
                    // This local areaList hides the field of the same name, which is why the loop
                    // adds through QPYMySupplierActivity.this.areaList.
                    List<IdNameModel> areaList = returnValue.getPersons("areatb", IdNameModel.class);
                    if (areaList != null) {
                        for (int i = 0; i < areaList.size(); i++) {
                            IdNameModel model = areaList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(model.id));
                            singleItemBean.setName(model.name);
                            QPYMySupplierActivity.this.areaList.add(singleItemBean);
                        }
                    }
                    List<IdNameModel> jiesuanList = returnValue.getPersons("paymenttb", IdNameModel.class);
                    if (jiesuanList != null) {
                        for (int i = 0; i < jiesuanList.size(); i++) {
                            IdNameModel model = jiesuanList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(model.id));
                            singleItemBean.setName(model.name);
                            QPYMySupplierActivity.this.jiesuanTypeList.add(singleItemBean);
                        }
                    }
                    List<IdNameModel> songhuoList = returnValue.getPersons("transtb", IdNameModel.class);
                    if (songhuoList != null) {
                        for (int i = 0; i < songhuoList.size(); i++) {
                            IdNameModel model = songhuoList.get(i);
                            SingleItemBean singleItemBean = new SingleItemBean();
                            singleItemBean.setCode(String.valueOf(model.id));
                            singleItemBean.setName(model.name);
                            QPYMySupplierActivity.this.songhuoTypeList.add(singleItemBean);
                        }
                    }
                }
            }
        }).entrace(Constant.getErpUrl(mActivity), entry, mActivity, false);
    }

    /**
     * Builds one page request from the current keyword, filter fields and pageIndex, and fills or
     * extends the adapter from the response. isLoading controls only whether the blocking dialog
     * is shown and later dismissed.
     */
    private void loadData(final boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }
        Paramats entry = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        entry.setParameter("keyword", keyword);
        entry.setParameter("flag", 1);
        entry.setParameter("isdelete", 0);

        entry.setParameter("salesmanid", salesmanid);
        entry.setParameter("areaid", areaid);
        entry.setParameter("custype", custype);
        entry.setParameter("payment", payment);
        entry.setParameter("transfid", transfid);

        entry.setParameter("isBusiness", isBusiness);
        entry.setParameter("lastContactStartDate", lastContactStartDate);
        entry.setParameter("lastContactEndDate", lastContactEndDate);

        // These values are sent the same way on every request, regardless of the filter.
        entry.setParameter("isleague", 0);
        entry.setParameter("isFollow", 0);
        entry.setParameter("isnewlogin", 1);
        entry.setParameter("logintoken", mUser.logintoken);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        // The page size of 10 must match the size check in the success callback; otherwise the end
        // of the list would be detected at the wrong point.
        pager.PageSize = 10;
        entry.Pager = pager;

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String value) {
                super.onResponseSuccess(value);
                // Loading indicators are cleared before parsing, so they also go away when the
                // response cannot be parsed and the list is left unchanged.
                setCancelLoading(isLoading);
                ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
                if (returnValue != null) {
                    List<QpyMyCustInfoBean> list = returnValue.getPersons("table", QpyMyCustInfoBean.class);
                    if (list != null) {
                        // Page 1 replaces the adapter contents and later pages append. A short
                        // page ends paging: with 23 records, pages 1 and 2 bring 10 each and page
                        // 3 brings 3, which calls loadMoreEnd. With exactly 20 records, the empty
                        // third page ends paging instead.
                        if (pageIndex == 1) {
                            myAdapter.setList(list);
                        } else {
                            myAdapter.addData(list);
                        }
                        if (list.size() < 10) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            myAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else {
                        // With no table in the response, paging is ended only when rows are
                        // already shown; an empty list gets no load-more footer change.
                        if (myAdapter.getData().size() > 0) {
                            myAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onResponseFailed(String value) {
                setCancelLoading(isLoading);
                // A failed first page empties the list. A failed later page moves pageIndex back,
                // so the next load-more asks for the same page again: for example, a failure at
                // page 3 returns it to 2, and the retry raises it to 3 again.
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
        }).entrace(Constant.getErpUrl(mActivity), entry, this, false);
    }

    /**
     * Dismisses the dialog only when this request showed it, and always stops the pull-to-refresh
     * spinner if it is running.
     */
    private void setCancelLoading(boolean isLoading) {
        if (isLoading) {
            dismissLoadDialog();
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * convert sets the follow-tag positions only while its flags are false, so they must be
     * cleared before a reload from page 1. Otherwise tags would stay on old positions that now
     * hold different items.
     */
    private void initListItemViewStatus() {
        isFirstShowFollowState = false;
        isFirstShowUnFollowState = false;
        firstShowFollowPos = -1;
        firstShowUnFollowPos = -1;
    }

    public void refreshData() {
        // Unlike onRefresh, this also shows the blocking dialog.
        initListItemViewStatus();
        pageIndex = 1;
        loadData(true);
    }

    @Override
    public void onRefresh() {
        initListItemViewStatus();
        pageIndex = 1;
        // Same reset as refreshData, but without the dialog, since the pull-to-refresh spinner
        // already shows progress.
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; loadData's failure path lowers it again.
        pageIndex++;
        loadData(false);
    }

    /**
     * Binds supplier rows and takes part in paging through LoadMoreModule. It reads and writes the
     * activity's follow-tag fields, so it works only as this inner class.
     */
    public class MyCustInfoAdapter extends BaseQuickAdapter<QpyMyCustInfoBean, BaseViewHolder> implements LoadMoreModule {

        /**
         * Holds the activity passed in and hides the outer mActivity within this class; the click
         * handlers below use it to open screens and dialogs.
         */
        private QPYMySupplierActivity mActivity;

        public MyCustInfoAdapter(QPYMySupplierActivity activity, List<QpyMyCustInfoBean> data) {
            super(com.synetec.handscanner.R.layout.item_my_ally_or_cust_or_supplier_list_line_m, data);
            mActivity = activity;
        }

        /**
         * Fills one row: name, follow-group tag, certification and company tags, and logo. It also
         * attaches the logo, row and long-press handlers for this item.
         */
        @Override
        protected void convert(BaseViewHolder helper, QpyMyCustInfoBean item) {
            TextView tvFollowTagName = helper.getView(com.synetec.handscanner.R.id.tvFollowTagName);
            TextView tvUnFollowTagName = helper.getView(com.synetec.handscanner.R.id.tvUnFollowTagName);
            LinearLayout llItemLayout = helper.getView(com.synetec.handscanner.R.id.llItemLayout);

            ImageView ivCompanyLogo = helper.getView(com.synetec.handscanner.R.id.ivCompanyLogo);
            TextView tvName = helper.getView(com.synetec.handscanner.R.id.tvName);
            ImageView ivRZTagIcon = helper.getView(com.synetec.handscanner.R.id.ivRZTagIcon);
            ImageView ivCompanyTagIcon = helper.getView(com.synetec.handscanner.R.id.ivCompanyTagIcon);
            TextView tvCompanyName = helper.getView(com.synetec.handscanner.R.id.tvCompanyName);

            try {
                MyTextUtils.setText(tvName, item.getName());

                // Only the first followed and the first unfollowed item show their group tag
                int followStatus = item.getIsfollow();
                // The first row bound with isfollow 1 and the first with isfollow 0 claim the
                // tags. With values [1,1,0,0], positions 0 and 2 show a tag. When a row is bound
                // again, only its position is compared, so it keeps the same result. Rows with any
                // other value show neither tag.
                int pos = helper.getAbsoluteAdapterPosition();
                if (followStatus == 1 && !isFirstShowFollowState) {
                    isFirstShowFollowState = true;
                    firstShowFollowPos = pos;
                }
                MyViewHelper.setVisibilityByStatus(tvFollowTagName, firstShowFollowPos == pos);

                if (followStatus == 0 && !isFirstShowUnFollowState) {
                    isFirstShowUnFollowState = true;
                    firstShowUnFollowPos = pos;
                }
                MyViewHelper.setVisibilityByStatus(tvUnFollowTagName, firstShowUnFollowPos == pos);

                // A value of -1 hides the certification icon; any other value shows it and lets
                // the helper choose the image.
                int yearauthstate = item.getYearauthstate();
                if (yearauthstate == -1) {
                    MyViewHelper.gone(ivRZTagIcon);
                } else {
                    MyViewHelper.visible(ivRZTagIcon);
                    HomepageHelper.setEnterpriseRZIcon(ivRZTagIcon, item.getYearauthstate());
                }

                // The company tag icon appears only when switch_name is non-empty; the name text
                // is set either way.
                MyViewHelper.setVisibilityByStatus(ivCompanyTagIcon, TextUtils.isEmpty(item.getSwitch_name()) ? false : true);
                MyTextUtils.setText(tvCompanyName, item.getSwitch_name());

                // Loads the item's logo, and falls back to the default enterprise drawable when
                // the URL is empty.
                MyGlideUtils.getInstance().showImageWhenImageUrlIsEmpty(
                        getContext(), ivCompanyLogo, item.getMiniprog_logo(),
                        com.synetec.handscanner.R.drawable.ic_kehu_logo_def_enterprise);
                ivCompanyLogo.setOnClickListener(v -> {
                    // Users with ERP open the item's URL in a web screen and return early; all
                    // others get the buy-app dialog instead.
                    if (HomepageHelper.isOpenErp(mUser.isERP)) {
                        ComMethodHelper.toOpenWebActivity(mActivity, item.getUrl(),
                                getString(com.synetec.handscanner.R.string.app_company_info),
                                getString(R.string.qpy_click_to_see_details),
                                true
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    MyLogUtils.e("用户未开通ERP，供应商列表点击Logo提示开通任意一款应用的提示");
                    HomepageHelper.showBuyAppTipsDialog(mActivity, mUser);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // A tap opens the contacts screen for this item; a long press instead shows the
                // follow popup.
                llItemLayout.setOnClickListener(v -> {
                    QPYMyCompanyContactsActivity.openActivity(mActivity, item);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                llItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The chosen follow type is sent for this item through
                        // toCommitFollowEvent. Returning true consumes the long press, so the tap
                        // handler does not also fire.
                        HomepageHelper.showPopupWindowForFollow(mActivity, llItemLayout, item,
                                followType -> toCommitFollowEvent(item, followType));
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }

    /**
     * Sends the follow change with the type as flag and the item id as customerid. On success, it
     * shows the server message, or a fixed default if the message is null, then reloads page 1
     * with the dialog so tags and order match the server.
     */
    private void toCommitFollowEvent(QpyMyCustInfoBean item, int followType) {
        showLoadDialog();
        Paramats entry = new Paramats("CustomerAction.FollowCustomer", mUser.rentid);
        entry.setParameter("flag", followType);
        entry.setParameter("customerid", item.getId());
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String value) {
                super.onResponseSuccess(value);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
                // When the response cannot be parsed, only the dialog is dismissed; no toast is
                // shown and the list is not reloaded.
                if (returnValue != null) {
                    String msg = returnValue.Message == null ? "操作成功" : returnValue.Message;
                    toastBottomView(msg);
                    refreshData();
                }
            }

            @Override
            public void onResponseFailed(String value) {
                super.onResponseFailed(value);
                dismissLoadDialog();
            }
        }).entrace(Constant.getErpUrl(mActivity), entry, this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after the add-supplier screen closes for any result code, including cancel;
        // other request codes are ignored here.
        if (requestCode == 254) {
            onRefresh();
        }
    }
}
