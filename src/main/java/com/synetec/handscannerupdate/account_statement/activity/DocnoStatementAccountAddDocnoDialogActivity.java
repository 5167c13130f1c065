/*
 * Lets the user pick documents for a customer's statement. On start it reads the customer,
 * statement and date-window extras from the launching Intent, sets up a paged RecyclerView over
 * mList, and asks AccountStatementDialogModel for one page of documents within startDateStr to
 * endDateStr. Pull-to-refresh and the search button reset page to 1 and replace the list, while
 * load-more appends the next page. The date button only changes the window shown in tvTime, which
 * the next search or refresh then uses. Save hands the list to the model and, once the model
 * reports success, closes with RESULT_OK.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.android.common.widget.datepicker.data.Type;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.account_statement.adapter.DocnoStatementAccountAddDocnoDialogAdapter;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择订单 单据对账 dialog  但是这个不是dialog，而是 Activity
 */
public class DocnoStatementAccountAddDocnoDialogActivity extends BaseActivity implements
        View.OnClickListener, OnRefreshLoadMoreListener {

    @BindView(com.mj_library.R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;

    /**
     * Page index, starting at 1, sent with every query; refresh and search reset it to 1,
     * load-more increments it, and a failed load-more steps it back so the same page is requested
     * again.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    List<DocnoMoreTypeProdBean> mList = new ArrayList<>();
    DocnoStatementAccountAddDocnoDialogAdapter docnoStatementAccountAddDocnoDialogAdapter;

    /**
     * Intent extras passed unchanged into the model calls; any of them is null when the launching
     * Intent lacks that extra.
     */
    String customerid, customerName;
    public String mid, dzDocno;
    public String source;

    /**
     * Date window handed in by the caller; onCreate only checks whether both are non-empty to
     * decide the starting window.
     */
    String startdate, enddate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_statement_account_add_docno_dialog);
        ButterKnife.bind(this);

        customerid = getIntent().getStringExtra("customerid");
        customerName = getIntent().getStringExtra("customerName");

        mid = getIntent().getStringExtra("mid");
        dzDocno = getIntent().getStringExtra("dzDocno");
        source = getIntent().getStringExtra("source");

        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");

        // Created before initRV, which starts an automatic refresh that queries through this
        // model.
        accountStatementDialogModel = new AccountStatementDialogModel();

        tvCancle.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        initRV();

        // The default window comes from MyTimeUtils; when the caller passed both dates, the window
        // instead starts at the caller's enddate and its end is derived from that start by
        // getNext30Datas, so it follows on from the previous window.
        startDateStr = MyTimeUtils.getOld30Dates();
        endDateStr = MyTimeUtils.getTime1();
        if (!StringUtil.isEmpty(startdate) && !StringUtil.isEmpty(enddate)) {
            startDateStr = enddate;
            endDateStr = MyTimeUtils.getNext30Datas(startDateStr);
        }
        MyTextUtils.setText(tvTime, "日期区间：" + startDateStr + "  -  " + endDateStr);
        // Queries page 1 directly with the window just computed.
        getDebitBillActionGetReceiveables();
    }

    AccountStatementDialogModel accountStatementDialogModel;

    public  void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(dividerItemDecoration);
        docnoStatementAccountAddDocnoDialogAdapter = new DocnoStatementAccountAddDocnoDialogAdapter(this, mList);
        rv.setAdapter(docnoStatementAccountAddDocnoDialogAdapter);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts the layout's refresh, which ends in onRefresh and a page-1 query.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.mj_library.R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_save:
                // Only checks whether at least one bean is selected: the first hit sends the whole
                // mList, selected or not, to the model in a single call and returns, so the toast
                // below runs only when nothing is selected or the list is empty.
                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    DocnoMoreTypeProdBean prodBean = mList.get(i);
                    if (prodBean.isSelect) {
                        accountStatementDialogModel.getDebitBillActionAddDebitBillDetail(DocnoStatementAccountAddDocnoDialogActivity.this, mid, source, customerid, dzDocno, mList,
                                new AccountStatementDialogCallback.IGetUpdateDebitBillNeedPaidAmtCallback() {
                                    @Override
                                    public void getUpdateDebitBillNeedPaidAmt() {
                                        // RESULT_OK tells the launching screen that documents were
                                        // added before this screen closes.
                                        setResult(RESULT_OK);
                                        finish();
                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                        return;
                    }
                }
                ToastUtil.showToast(this, "还未选择任何的单据！");
                break;
            case R.id.tv_search:
                // Search restarts from page 1 so the result replaces the list for the current
                // window.
                page = 1;
                getDebitBillActionGetReceiveables();
                break;
            case R.id.tv_time:
                // 可选范围为当前时间前后各约100年
                DateScrollerDialog dialog0 = new DateScrollerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期区间")
                        .setMinMilliseconds(System.currentTimeMillis() - 3153600000000L)
                        .setMaxMilliseconds(System.currentTimeMillis() + 3153600000000L)
                        .setCurMilliseconds(mLastTime, mLastFinishTime)
                        .setCallback(
                                (dialog1, mLastTime, mLastFinishTime) -> {
                                    // Remembering both picks makes the dialog reopen on the last
                                    // chosen range; the new strings only affect the next query,
                                    // since nothing is reloaded here.
                                    this.mLastTime = mLastTime;
                                    this.mLastFinishTime = mLastFinishTime;
                                    startDateStr = DateScrollerDialog.getDateToString(mLastTime);
                                    endDateStr = DateScrollerDialog.getDateToString(mLastFinishTime);
                                    MyLogUtils.d(startDateStr + "  -  " + endDateStr);
                                    MyTextUtils.setText(tvTime, "日期区间：" + startDateStr + "  -  " + endDateStr);
                                })
                        .build();
                if (!dialog0.isAdded()) {
                    dialog0.show(getSupportFragmentManager(), "year_month_day");
                }
                break;
        }
    }

    /**
     * Initial picker selection, both set to now; each pick overwrites them.
     */
    private long mLastTime = System.currentTimeMillis();
    private long mLastFinishTime = System.currentTimeMillis();
    /**
     * Query window strings, set in onCreate and by the picker, and read by every fetch.
     */
    private String startDateStr = "";
    private String endDateStr = "";

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: at page 2, load-more asks for page 3; if that fails, failue steps back to 2 so
        // the next load-more asks for 3 again.
        page++;
        getDebitBillActionGetReceiveables();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getDebitBillActionGetReceiveables();
    }

    private void onLoad() {
        // Runs after both success and failure so the layout does not stay in its loading state
        // whatever the result.
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }

    public void getDebitBillActionGetReceiveables() {
        accountStatementDialogModel.getDebitBillActionGetReceiveables(DocnoStatementAccountAddDocnoDialogActivity.this, page, customerid, customerName, mid, source, startDateStr, endDateStr, new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
            @Override
            public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                onLoad();
                // Page 1 means a refresh or search, so old rows are cleared before the new page is
                // added; later pages append.
                if (page == 1) {
                    mList.clear();
                }
                if (dts != null && dts.size() > 0) {
                    mList.addAll(dts);
                    docnoStatementAccountAddDocnoDialogAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page still notifies so the cleared list shows as empty; an
                    // empty later page keeps the existing rows and page is not stepped back.
                    if (page == 1) {
                        docnoStatementAccountAddDocnoDialogAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showmToast(DocnoStatementAccountAddDocnoDialogActivity.this, "暂无更多数据！");
                    }
                }
            }

            @Override
            public void failue() {
                onLoad();
                // A failed first page empties the list rather than leaving stale rows from another
                // window.
                if (page == 1) {
                    mList.clear();
                    docnoStatementAccountAddDocnoDialogAdapter.notifyDataSetChanged();
                } else {
                    page--;
                    ToastUtil.showmToast(DocnoStatementAccountAddDocnoDialogActivity.this, "暂无更多数据！");
                }
            }
        });
    }
}
