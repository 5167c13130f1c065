/*
 * Shows one account statement's bill details in a two-tab list, bill info and product info, and
 * lets the user edit allowances, add bills or delete a bill row. Both tabs share one RecyclerView,
 * one refresh layout and one page counter. The visible underline of the bill-info tab decides
 * which loader runs. Each loader clears its list on page 1 and appends on later pages. The product
 * loader also requests each row's product lines. Edit, add and delete all pass a user-rights check
 * through the same model before acting, and each path ends by refreshing from page 1.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.account_statement.adapter.StatementAccountInfoDocnoInfoAdapter;
import com.synetec.handscannerupdate.account_statement.adapter.StatementAccountInfoProdInfoAdapter;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, refresh/load-more listener and delete callback, which is handed
 * to the bill-info adapter.
 */
public class DocnoStatementAccountInfoDialogActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, AccountStatementDialogCallback.IDeleteDebitBillDetailCallback {
    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(R.id.tv_docnoInfo)
    TextView tvDocnoInfo;
    @BindView(R.id.v_docnoInfo)
    View vDocnoInfo;
    @BindView(R.id.tv_prodInfo)
    TextView tvProdInfo;
    @BindView(R.id.v_prodInfo)
    View vProdInfo;
    @BindView(R.id.tv_editDiscounts)
    TextView tvEditDiscounts;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;
    /**
     * Page of the current tab. onRefresh resets it to 1 and onLoadMore increments it before the
     * request. An empty later page leaves it advanced, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * These come from the launching intent in onCreate. Any extra that was not supplied stays null
     * and is passed on as-is to requests and child screens.
     */
    public String imid, mid, dzDocno, source;
    /**
     * The state name also goes to the bill-info adapter and gates the edit and add buttons in
     * initData.
     */
    String customerName, customerid, statename, startdate, enddate;
    /**
     * This one model instance serves every request the screen makes: the list loads, the detail
     * loads, the rights checks and the delete.
     */
    AccountStatementDialogModel accountStatementDialogModel;
    /**
     * Each tab keeps its own backing list, and the adapters are built over these same instances,
     * so the lists must be changed in place rather than replaced.
     */
    List<DocnoMoreTypeProdBean> mListDocnoInfo = new ArrayList<>();
    List<DocnoMoreTypeProdBean> mListProdInfo = new ArrayList<>();
    StatementAccountInfoDocnoInfoAdapter statementAccountInfoDocnoInfoAdapter;
    StatementAccountInfoProdInfoAdapter statementAccountInfoProdInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_statement_account_info_dialog);
        ButterKnife.bind(this);
        imid = getIntent().getStringExtra("imid");
        mid = getIntent().getStringExtra("mid");
        dzDocno = getIntent().getStringExtra("dzDocno");
        source = getIntent().getStringExtra("source");
        customerid = getIntent().getStringExtra("customerid");
        customerName = getIntent().getStringExtra("customerName");
        statename = getIntent().getStringExtra("statename");
        startdate = getIntent().getStringExtra("startdate");
        enddate = getIntent().getStringExtra("enddate");
        accountStatementDialogModel = new AccountStatementDialogModel();
        imgX.setOnClickListener(this);
        tvDocnoInfo.setOnClickListener(this);
        tvProdInfo.setOnClickListener(this);
        tvEditDiscounts.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        // Order matters here. initRV builds both adapters, and setOnClickTag then attaches one of
        // them and calls onRefresh, which needs the listener and the adapters ready.
        initRV();
        setOnClickTag(1);
        initData();
    }

    /**
     * When the state is any of the four listed states, both edit controls are hidden. Nothing ever
     * shows them again.
     */
    public void initData() {
        //待付款、部分付款、已付款、已取消不能编辑
        if (StringUtil.isSame(statename, "待付款") || StringUtil.isSame(statename, "部分付款") || StringUtil.isSame(statename, "已付款") || StringUtil.isSame(statename, "已取消")) {
            tvEditDiscounts.setVisibility(View.GONE);
            tvAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A single Intent is built per click and filled only inside the rights-check success
        // callback, so no extras are set unless rights are granted.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_x:
                finish();
                break;
            case R.id.tv_docnoInfo:
                // isButtonClick stays false while a list request is in flight. A second tab tap
                // during that time only shows a toast instead of starting another load.
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClickTag(1);
                } else {
                    // This hides any loading dialog left up by the blocked tap; the tab does not
                    // change.
                    dismissLoadDialog();
                    ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_prodInfo:
                if (isButtonClick) {
                    isButtonClick = false;
                    setOnClickTag(2);
                } else {
                    dismissLoadDialog();
                    ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_editDiscounts:
                // The allowance editor opens only after the rights check succeeds. On failure
                // nothing happens here.
                accountStatementDialogModel.getProductsActionGetUserRights(DocnoStatementAccountInfoDialogActivity.this, new AccountStatementDialogCallback.IProductsActionGetUserRightsCallback() {
                    @Override
                    public void sucess() {
                        intent.putExtra("mid", mid);
                        intent.putExtra("source", source);
                        // Request code 199 is shared with the add screen. onActivityResult
                        // refreshes on either one when it returns RESULT_OK.
                        MyAppUtils.startActivityIntentWithDataForResult(DocnoStatementAccountInfoDialogActivity.this, DocnoStatementAccountEditAllowancesDialogActivity.class, intent, 199);
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.tv_add:
                accountStatementDialogModel.getProductsActionGetUserRights(DocnoStatementAccountInfoDialogActivity.this, new AccountStatementDialogCallback.IProductsActionGetUserRightsCallback() {
                    @Override
                    public void sucess() {
                        intent.putExtra("mid", mid);
                        intent.putExtra("dzDocno", dzDocno);
                        intent.putExtra("source", source);
                        intent.putExtra("customerid", customerid);
                        intent.putExtra("customerName", customerName);
                        intent.putExtra("startdate", startdate);
                        intent.putExtra("enddate", enddate);
                        // The add screen receives the statement's customer and date range as well
                        // as its ids.
                        MyAppUtils.startActivityIntentWithDataForResult(DocnoStatementAccountInfoDialogActivity.this, DocnoStatementAccountAddDocnoDialogActivity.class, intent, 199);
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            default:
                break;
        }
        // Reports the click to the analytics helper for every view, including ones that fall to
        // default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * @param onClickTag 1:点击的是单据信息；2：点击的是单品信息
     */
    public void setOnClickTag(int onClickTag) {
        // Resets both tabs to gray with hidden underlines, then highlights only the chosen one. An
        // unknown tag leaves both unselected and the adapter unchanged.
        tvDocnoInfo.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvProdInfo.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        vDocnoInfo.setVisibility(View.INVISIBLE);
        vProdInfo.setVisibility(View.INVISIBLE);
        switch (onClickTag) {
            case 1:
                tvDocnoInfo.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                vDocnoInfo.setVisibility(View.VISIBLE);
                // Switching adapters keeps the other tab's list and data intact. Only what is
                // displayed changes.
                rv.setAdapter(statementAccountInfoDocnoInfoAdapter);
                break;
            case 2:
                tvProdInfo.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));
                vProdInfo.setVisibility(View.VISIBLE);
                rv.setAdapter(statementAccountInfoProdInfoAdapter);
                break;
        }
        // Every tab switch reloads the chosen tab from page 1.
        onRefresh(swipeRefreshLayout);
    }

    public void initRV() {
        // 列表相关
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable((R.drawable.rv_list_divider_f5f6f8_h12)));
        rv.addItemDecoration(divider);
        // Only the bill-info adapter gets this activity as its delete callback. The product
        // adapter gets the item list alone.
        statementAccountInfoDocnoInfoAdapter = new StatementAccountInfoDocnoInfoAdapter(this, imid, mListDocnoInfo, statename, this);
        statementAccountInfoProdInfoAdapter = new StatementAccountInfoProdInfoAdapter(this, imid, mListProdInfo);
        rv.setAdapter(statementAccountInfoDocnoInfoAdapter);
        rv.setNestedScrollingEnabled(false);

        //swipeRefreshLayout相关
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Triggers the layout's refresh on first entry; setOnClickTag in onCreate also calls
        // onRefresh directly.
        swipeRefreshLayout.autoRefresh();// 第一次进入触发自动刷新
        // The helper is applied after the adapter, divider and listener are set.
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before the request. For example, page 1 becomes 2. If page 2 fails, it drops
        // back to 1. If page 2 comes back empty, it stays 2, so the next load-more asks for page
        // 3.
        page++;
        // The bill-info underline is VISIBLE only when tab 1 is selected, so it serves as the tab
        // state.
        if (vDocnoInfo.getVisibility() == View.VISIBLE) {
            getDebitBillActionGetDebitBillDetailsEx();
        } else {
            getDebitBillActionGetDebitBillDetailsExProd();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both tabs share this counter, so a refresh on either one restarts paging for whichever
        // tab is shown.
        page = 1;
        if (vDocnoInfo.getVisibility() == View.VISIBLE) {
            getDebitBillActionGetDebitBillDetailsEx();
        } else {
            getDebitBillActionGetDebitBillDetailsExProd();
        }
    }

    /**
     * Every list callback calls this, on success or failure, so the layout is closed whatever the
     * outcome.
     */
    private void onLoad() {
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);
    }

    /**
     * Starts true so the first tab tap is accepted. Tab clicks set it false and each list callback
     * resets it to true.
     */
    private boolean isButtonClick = true;

    /**
     * 获得单据信息详情，没有商品信息
     */
    public void getDebitBillActionGetDebitBillDetailsEx() {
        // Sends the current page at call time. The callbacks read the field again, so they see any
        // later change to page.
        accountStatementDialogModel.getDebitBillActionGetDebitBillDetailsEx(this, page, mid, source, new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
            @Override
            public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                isButtonClick = true;
                onLoad();
                // Page 1 replaces the list and later pages append to it.
                if (page == 1) {
                    mListDocnoInfo.clear();
                }
                // An empty page 1 still notifies, so a cleared list is redrawn as empty. An empty
                // later page keeps the existing rows and only shows a toast.
                if (dts != null && dts.size() > 0) {
                    mListDocnoInfo.addAll(dts);
                    statementAccountInfoDocnoInfoAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        statementAccountInfoDocnoInfoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "暂无更多数据！");
                    }
                }
            }

            @Override
            public void failue() {
                isButtonClick = true;
                onLoad();
                // A failed first page empties the tab. A failed later page steps page back so the
                // same page is requested on the next load-more.
                if (page == 1) {
                    mListDocnoInfo.clear();
                    statementAccountInfoDocnoInfoAdapter.notifyDataSetChanged();
                } else {
                    page--;
                    ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "暂无更多数据！");
                }
            }
        });
    }


    /**
     * 获得单据信息详情，有商品信息
     */
    public void getDebitBillActionGetDebitBillDetailsExProd() {
        // Loads the product tab's rows with the same paging and clearing rules as the bill-info
        // loader.
        accountStatementDialogModel.getDebitBillActionGetDebitBillDetailsEx(this, page, mid, source, new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
            @Override
            public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                isButtonClick = true;
                onLoad();
                if (page == 1) {
                    mListProdInfo.clear();
                }
                if (dts != null && dts.size() > 0) {
                    mListProdInfo.addAll(dts);
                    statementAccountInfoProdInfoAdapter.notifyDataSetChanged();
                    // Starts one detail request per row just received. A page of 3 rows triggers 3
                    // requests, and each one notifies the adapter when it returns.
                    for (int i = 0; i < dts.size(); i++) {
                        getBillActionGetBillDetail(dts.get(i));
                    }
                } else {
                    if (page == 1) {
                        statementAccountInfoProdInfoAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "暂无更多数据！");
                    }
                }
            }

            @Override
            public void failue() {
                isButtonClick = true;
                onLoad();
                if (page == 1) {
                    mListProdInfo.clear();
                    statementAccountInfoProdInfoAdapter.notifyDataSetChanged();
                } else {
                    page--;
                    ToastUtil.showmToast(DocnoStatementAccountInfoDialogActivity.this, "暂无更多数据！");
                }
            }
        });
    }

    /**
     * 获取单据单品明细
     */
    public void getBillActionGetBillDetail(final DocnoMoreTypeProdBean docnoMoreTypeProdBean) {
        // Uses the row's billtype and billid to load that one bill's product lines into the row's
        // own listProds.
        accountStatementDialogModel.getBillActionGetBillDetail(this, docnoMoreTypeProdBean.billtype, docnoMoreTypeProdBean.billid, "", new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
            @Override
            public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                // The row's old lines are cleared before adding, so a repeated load does not
                // duplicate them. A null result leaves the row with no lines.
                docnoMoreTypeProdBean.listProds.clear();
                if (dts != null) docnoMoreTypeProdBean.listProds.addAll(dts);
                statementAccountInfoProdInfoAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                // On failure the row is left with an empty product list, not stale lines.
                docnoMoreTypeProdBean.listProds.clear();
                statementAccountInfoProdInfoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the child screen reports RESULT_OK for request 199; a cancelled edit
        // or add leaves the list as it is.
        if (requestCode == 199 && resultCode == RESULT_OK) {
            onRefresh(swipeRefreshLayout);
        }
    }

    @Override
    public void deleteDebitBillDetail(DocnoMoreTypeProdBean docnoMoreTypeProdBean) {
        // Deletion runs as two chained requests: the rights check first, then the delete with the
        // statement's ids and the row's billno and id.
        accountStatementDialogModel.getProductsActionGetUserRights(DocnoStatementAccountInfoDialogActivity.this, new AccountStatementDialogCallback.IProductsActionGetUserRightsCallback() {
            @Override
            public void sucess() {
                accountStatementDialogModel.getDebitBillActionDeleteDebitBillDetail(DocnoStatementAccountInfoDialogActivity.this, mid, source, customerid, customerName, dzDocno, docnoMoreTypeProdBean.billno, docnoMoreTypeProdBean.id, new AccountStatementDialogCallback.IGetUpdateDebitBillNeedPaidAmtCallback() {
                    @Override
                    public void getUpdateDebitBillNeedPaidAmt() {
                        // After a successful delete, the current tab reloads from page 1. A failed
                        // delete changes nothing.
                        onRefresh(swipeRefreshLayout);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void failue() {

            }
        });
    }
}
