/*
 * Shows one customer's trolley orders in a paged list with pull-to-refresh and load-more, and
 * handles what happens when auditing one of those orders fails. The customer comes from a bean
 * stored in the shared AppContext, and DrawMarkModel fetches each page into the adapter. The
 * `page` field is shared by refresh, load-more and the response callback, which reads it to decide
 * whether to replace or append rows. The adapter receives this activity as its callback, so a
 * successful submit or audit reloads from page 1. A failed audit is routed into a distribution
 * dialog, a hint toast, or a prompt to continue the audit, depending on the state and message
 * returned.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mj_library.R;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.DistributionDialogUtils;
import com.synetec.handscanner.mymodel.AllTrolleyModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarketCatFoundAllDocnoAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundAllDocnoActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, DrawMarkCallback.IMarkDocnoToSQCallback {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Built around mList, and reused for every page; the response callback replaces or appends its
     * data according to `page`.
     */
    MarketCatFoundAllDocnoAdapter marketCatFoundAllDocnoAdapter;
    /**
     * One-based page index; it is reset by refresh, advanced by load-more, and stepped back when a
     * later page fails.
     */
    int page = 1;
    List<AllTrolleyModle> mList = new ArrayList<>();
    DrawMarkModel drawMarkModel;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_market_cat_found_all_docno);
        ButterKnife.bind(this);
        // The bean is read from the shared AppContext under a fixed key, so another screen must
        // store it there before this activity starts.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        // An empty bean stands in when nothing was stored, so the title and request still run
        // instead of failing on a null reference.
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        drawMarkModel = new DrawMarkModel();
        rlBack.setOnClickListener(this);
        tvTitle.setText(vinAddMarkDocnoBean.customerName + "的手推车订单");
        // Passing `this` as the last argument lets the adapter report submit and audit results
        // back through sucessSQ, auditSucess and auditFailue.
        marketCatFoundAllDocnoAdapter = new MarketCatFoundAllDocnoAdapter(MarketCatFoundAllDocnoActivity.this, mList, rv, this);
        rv.setAdapter(marketCatFoundAllDocnoAdapter);
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        marketCatFoundAllDocnoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(dividerItemDecoration);
        // Runs once every listener and layout manager is set, so the first page loads with the
        // list ready to show it.
        onRefresh();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isStatusBarFontDark, boolean statusBarColorEnabled, View statusBarColorView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        // Runs for every click, including the back button after finish() has been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMarkCatNums();
    }

    @Override
    public void onLoadMore() {
        page++;
        getMarkCatNums();
    }

    /**
     * Requests the page held in `page` for the current customer. Page 1 replaces the adapter's
     * rows and later pages append to them. A reply with fewer than 10 rows ends load-more; for
     * example, 7 rows means there is no further page.
     */
    public void getMarkCatNums() {
        drawMarkModel.getMarkCatNums(MarketCatFoundAllDocnoActivity.this, vinAddMarkDocnoBean.customerId, page, new DrawMarkCallback.IGetMarkAllDocnoCallback() {
            @Override
            public void getMarkAllDocnos(List<AllTrolleyModle> table) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (page == 1) {
                    marketCatFoundAllDocnoAdapter.setList(table);
                } else {
                    marketCatFoundAllDocnoAdapter.addData(table);
                }
                if (table.size() < 10) {
                    marketCatFoundAllDocnoAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    marketCatFoundAllDocnoAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }

            @Override
            public void failue() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The load-more module is marked failed only when rows are already shown, so an
                // empty list gets no retry footer.
                if (marketCatFoundAllDocnoAdapter.getData().size() > 0) {
                    marketCatFoundAllDocnoAdapter.getLoadMoreModule().loadMoreFail();
                }
                // A failed first page clears the list. A failed later page steps `page` back, so
                // the next load-more asks for the same page again; for example, page 3 fails,
                // `page` becomes 2, and the next scroll requests 3 again.
                if (page == 1) {
                    mList.clear();
                    marketCatFoundAllDocnoAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
            }
        });
    }

    /**
     * A successful submit reloads from page 1 so the list shows the updated orders.
     */
    @Override
    public void sucessSQ() {
        onRefresh();
    }

    @Override
    public void auditSucess() {
        onRefresh();
    }

    /**
     * Nothing happens when returnValue is null. isContinueAudit is read up front, and it is only
     * used for state 0 replies that do not carry the pay-first message.
     */
    @Override
    public void auditFailue(final String customerid, final String docId, final String docno, ReturnValue returnValue) {
        if (returnValue != null) {
            String isContinueAudit = returnValue.getDataFieldValue("isContinueAudit");
            // State -11 opens the distribution dialog for this order, and if that dialog succeeds
            // the audit is sent again with both extra arguments empty.
            if (returnValue.State == -11) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                DistributionDialogUtils.getInstence().showDistributionDialog(MarketCatFoundAllDocnoActivity.this, docId, customerid,new DistributionDialogUtils.DistSucess(){
                    @Override
                    public void sucess() {
                        DrawMarkModel drawMarkModel = new DrawMarkModel();
                        drawMarkModel.auditDocno(MarketCatFoundAllDocnoActivity.this, customerid, docId, docno, "", "", MarketCatFoundAllDocnoActivity.this);
                    }
                });

            } else if (returnValue.State == 0 && StringUtil.isSame(returnValue.Message, "0:该单为先款后货单据，请先完成付款")) {
                ToastUtil.showmToast(this, "当前手推车单已经设为【先款后货】管控，请在销售单手推车列表找到这张手推车单进去进行审核操作！");
            } else if (returnValue.State == 0 && StringUtil.isSame(isContinueAudit, "1")) {
                // The cancel button is the continue-audit action: it resends the audit with "1"
                // and the server's message. The confirm button only dismisses the dialog.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(returnValue.Message)
                        .setCancelText("继续审核")
                        .setConfirmText("确定")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                drawMarkModel.auditDocno(MarketCatFoundAllDocnoActivity.this, customerid, docId, docno, "1", returnValue.Message, MarketCatFoundAllDocnoActivity.this);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
            } else {
                ToastUtil.showToast(this, returnValue.Message);
            }
        }
    }
}
