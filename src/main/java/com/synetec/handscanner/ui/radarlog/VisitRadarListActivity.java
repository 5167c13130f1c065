/*
 * Shows a paged, filterable list of visit radar log entries and reloads it whenever the keyword,
 * type, data source or date range changes. Each filter handler stores its choice in a field and
 * calls onRefresh, which resets page to 1 and calls loadData, while onLoadMore advances page
 * instead. loadData builds one request from all filter fields together and posts it with
 * GetDataInfoListener as the callback. The callback clears mList only when page is 1, appends the
 * returned rows, and reports the count to XListView so the list can end its refresh and load-more
 * states. Views must be bound and the adapter created before the first onRefresh, because the
 * callback uses both.
 */
package com.synetec.handscanner.ui.radarlog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.log.VisitRadarListAdapter;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.VisitLogsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 到店雷达列表
 */
public class VisitRadarListActivity extends BaseActivity implements XListView.IXListViewListener {

    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.xListView)
    XListView xListView;

    @BindView(R.id.tvRadarTypeBtn)
    TextView tvRadarTypeBtn;
    @BindView(R.id.tvDateRangeBtn)
    TextView tvDateRangeBtn;
    @BindView(R.id.tvDataSourceBtn)
    TextView tvDataSourceBtn;
    @BindView(R.id.ivSearchBtn)
    AppCompatImageView ivSearchBtn;

    /**
     * Backing list shared with the adapter; the callback changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    private List<VisitLogsBean> mList = new ArrayList<>();
    private VisitRadarListAdapter mAdapter;
    /**
     * Page sent with each request; a value of 1 means a fresh query and tells the callback to
     * discard earlier rows.
     */
    private int page = 1;
    /**
     * Set only by the keyboard search action and cleared by both callback paths; it stops a repeat
     * search for the same keyword from sending a second request.
     */
    boolean isLoading = false;
    /**
     * The text listener keeps this in step with the edit box, so filter changes also search with
     * whatever text is currently typed.
     */
    private String keyword = "";

    /**
     * Epoch milliseconds of the last picked start and end; both begin at creation time and
     * preselect the date dialog.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    private String startDateStr = "", endDateStr = "";
    /**
     * Empty until the matching filter is chosen; like the date strings, all three go into every
     * request.
     */
    private String logtype = "";
    private String billtype = "";
    private String pageName = "";

    @Override
    protected void isImmersionBarEnabled(boolean use, boolean statusDark, View statusView) {
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_radar_list);
        // Binding must come before initView, since initLv uses xListView.
        ButterKnife.bind(this);

        // Order matters: initData sends the first request, and its callback needs the adapter that
        // initView creates.
        initView();
        initData();
        initViewListener();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.radar), "", null);

        initLv();
    }

    private void initLv() {
        ComMethodHelper.initXListView(xListView, this, null);

        mAdapter = new VisitRadarListAdapter(this, mList);
        xListView.setAdapter(mAdapter);
        ComMethodHelper.setEmptyViewByXListView(mActivity, xListView);
    }

    private void initData() {
        onRefresh();
    }

    private void initViewListener() {
        MyTextUtils.setOnEditorActionListener(mActivity, etInputKeyword, keyword -> {
            // While a request for the same keyword is in flight, only the progress dialog is shown
            // again and no duplicate request is sent.
            if (isLoading && keyword.equals(this.keyword)) {
                showLoadDialog();
            } else {
                isLoading = true;
                this.keyword = keyword;
                onRefresh();
            }
        });

        MyTextUtils.onEditTextChangedListener(etInputKeyword, str -> keyword = str);
    }

    private void loadData() {
        showLoadDialog();
        // All filter fields are read at send time, so each request carries the current combination
        // of filters, not only the one just changed.
        Paramats paramats = ApiRequestUtils.getVisitRadarInfoParams(mUser, page, keyword, logtype, billtype, startDateStr, endDateStr, pageName);
        new ApiCaller2(new GetDataInfoListener(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Page is advanced before the request, and the callback treats any page above 1 as an
        // append.
        page++;
        loadData();
    }

    /**
     * 选择业务类型
     */
    private void selectType() {
        DialogUtil.showMoreMenuPopupw3(mActivity, tvRadarTypeBtn, Arrays.asList(MyConsUtils.VISIT_RADAR_TYPE_FILTER_LIST), index -> {
                    String text = "";
                    // Index 0 clears the type filter and indexes 1 and 2 set fixed type codes; any
                    // other index keeps the previous logtype and blanks the button text.
                    if (index == 0) {
                        logtype = "";
                        text = getString(R.string.visit_radar_all);
                    } else if (index == 1) {
                        logtype = "1,4";
                        text = getString(R.string.visit_radar);
                    } else if (index == 2) {
                        logtype = "2";
                        text = getString(R.string.visit_business_opportunity_radar);
                    }

                    MyTextUtils.setText(tvRadarTypeBtn, text);
                    onRefresh();
                }
        );
    }


    /**
     * 选择业务数据来源
     */
    private void selectDataSourceType() {
        DialogUtil.showMoreMenuPopupw12(mActivity, tvDataSourceBtn, index -> {
                    // Both arrays are read with the same menu position, so they must have equal
                    // length and matching order.
                    billtype = MyConsUtils.ORDER_BILL_TYPE_FLAG_LIST[index]; //订单flag值
                    pageName = MyConsUtils.ORDER_BILL_TYPE_LIST[index]; //flag对应的模块名，一并传给接口
                    String text = pageName;
                    MyTextUtils.setText(tvDataSourceBtn, text);
                    onRefresh();
                }
        );
    }

    //选择日期跨度
    private void selectDateRange() {
        DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setTitleStringId("请选择日期")
                .setMinMilliseconds(System.currentTimeMillis() - (long) 100 * 365 * 24 * 3600 * 1000)
                .setMaxMilliseconds(System.currentTimeMillis() + (long) 100 * 365 * 24 * 3600 * 1000)
                .setCurMilliseconds(mLastTime, mLastFinishTime)
                .setCallback((dialog1, startStr, endStr) -> {
                    mLastTime = startStr;
                    mLastFinishTime = endStr;
                    startDateStr = DateScrollerDialog.getDateToString(startStr);
                    endDateStr = DateScrollerDialog.getDateToString(endStr);
                    MyLogUtils.d(startDateStr + "-" + endDateStr);
                    onRefresh();
                })
                .build();

        // Keeps the same dialog fragment from being shown twice.
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), "year_month_day");
        }
    }

    @OnClick({R.id.ivSearchBtn, R.id.tvRadarTypeBtn, R.id.tvDataSourceBtn, R.id.tvDateRangeBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBtn:
                // Reads the box directly; an empty keyword shows a hint and sends no request, so
                // this button never searches with a blank keyword.
                keyword = MyTextUtils.getEditText(etInputKeyword);
                if (!TextUtils.isEmpty(keyword)) {
                    onRefresh();
                } else {
                    showToast(getString(R.string.input_tips_visit_log));
                }
                break;

            case R.id.tvRadarTypeBtn:
                selectType();
                break;

            case R.id.tvDataSourceBtn:
                selectDataSourceType();
                break;

            case R.id.tvDateRangeBtn:
                selectDateRange();
                break;
        }
    }

    private class GetDataInfoListener extends DefaultHttpCallback {
        public GetDataInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;

            List<VisitLogsBean> smsList = null;
            // A response that cannot be parsed only ends the pull-to-refresh state and leaves the
            // list as it was; the load-more state is not stopped on this path.
            ReturnValue obj = GsonUtil.getPerson(result, ReturnValue.class);
            if (obj == null) {
                xListView.stopRefresh();
                return;
            }

            smsList = obj.getPersons("dt", VisitLogsBean.class);

            xListView.stopRefresh();
            // Old rows are cleared only when the first-page response arrives, so they stay visible
            // while it loads and later pages append to them.
            if (page == 1) {
                mList.clear();
            }

            //判断是否有数据
            if (smsList != null && smsList.size() > 0) {
                // The row count lets XListView decide the state of its footer.
                xListView.setResult(smsList.size());
                xListView.stopLoadMore();
                mList.addAll(smsList);
                mAdapter.notifyDataSetChanged();
            } else {
                // An empty first page still notifies the adapter so the cleared list is redrawn,
                // and reports -1; an empty later page reports -2 and leaves the list unchanged.
                if (page == 1) {
                    xListView.setResult(-1);
                    xListView.stopLoadMore();
                    mAdapter.notifyDataSetChanged();
                } else {
                    xListView.setResult(-2);
                    xListView.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            HttpHelper.setHttpResponseFailedTips(result);
            xListView.stopRefresh();
            // On failure a first-page request ends with an empty list, while a failed later page
            // keeps the rows already shown.
            if (page == 1) {
                mList.clear();
                mAdapter.notifyDataSetChanged();
                xListView.setResult(-1);
            } else {
                xListView.setResult(-2);
            }
            xListView.stopLoadMore();
        }
    }
}
