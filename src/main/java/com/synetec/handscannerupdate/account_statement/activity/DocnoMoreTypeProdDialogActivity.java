/*
 * Dialog-style screen with two tabs listing a customer's statement accounts (tab 1) and business
 * documents (tab 2), with pull-to-refresh and paging. onCreate builds both adapters and opens tab
 * 1; setOnClickTag switches the attached adapter and calls onRefresh. While customerid is empty,
 * onRefresh first looks up the customer from the IM id, and on success calls onRefresh again to
 * load the visible tab. Which tab is active is read back from the indicator view's visibility. The
 * shared page counter and the isButtonClick flag are reset or restored in every request callback.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.account_statement.adapter.DocnoBusinessDocumentDialogAdapter;
import com.synetec.handscannerupdate.account_statement.adapter.DocnoStatementAccountDialogAdapter;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 对账单/业务单据列表dialog
 */
public class DocnoMoreTypeProdDialogActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, AccountStatementDialogCallback.ISendBillMessageCallback {
    /**
     * One-based page number shared by both tabs: reset to 1 by onRefresh, incremented by
     * onLoadMore, decremented when a later-page request fails.
     */
    private int page = 1;
    AccountStatementDialogModel accountStatementDialogModel;
    DocnoStatementAccountDialogAdapter docnoStatementAccountDialogAdapter;
    DocnoBusinessDocumentDialogAdapter docnoBusinessDocumentDialogAdapter;

    public String imid;//im id
    /**
     * Empty until the IM account lookup succeeds; onRefresh uses its emptiness to decide whether
     * to look the customer up first.
     */
    String customerid;
    String customerName;

    @BindView(R.id.img_x) ImageView imgX;//关闭dialog
    @BindView(R.id.tv_statementAccount) TextView tvStatementAccount;
    @BindView(R.id.v_statementAccount) View vStatementAccount;
    @BindView(R.id.tv_businessDocument) TextView tvBusinessDocument;
    @BindView(R.id.v_businessDocument) View vBusinessDocument;
    @BindView(R.id.rv) RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout) MySmartRefreshLayout swipeRefreshLayout;

    /**
     * Each tab keeps its own list, so switching tabs does not mix rows; a page-1 response clears
     * only the list of the tab that requested it.
     */
    List<DocnoMoreTypeProdBean> mListStatementAccount=new ArrayList<>();
    List<DocnoMoreTypeProdBean> mListBusinessDocument=new ArrayList<>();
    /**
     * Set false by a tab click and set back to true in every success and failure callback, so a
     * second tab click is refused until the pending request answers.
     */
    private boolean isButtonClick = true;//防止请求未完成时重复点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_more_type_prod_dialog);
        ButterKnife.bind(this);
        // Read before initRV, which passes it to the business document adapter.
        imid=getIntent().getExtras().getString("imid");
        accountStatementDialogModel=new AccountStatementDialogModel();
        imgX.setOnClickListener(this);//关闭dialog
        tvStatementAccount.setOnClickListener(this);//按钮对账单dialog
        tvBusinessDocument.setOnClickListener(this);//按钮业务单据dialog

        // initRV must run before setOnClickTag, which attaches adapters it creates and triggers
        // the first load.
        initRV();
        setOnClickTag(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_x://关闭dialog
                this.finish();
                break;
            case R.id.tv_statementAccount://按钮对账单dialog
                // A click while a request is pending only shows a toast and returns without
                // switching tabs. The tracking call is repeated here because the early return
                // skips the one at the end.
                if(!isButtonClick){
                    dismissLoadDialog();
                    ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isButtonClick=false;
                setOnClickTag(1);
                break;
            case R.id.tv_businessDocument://按钮业务单据dialog
                if(!isButtonClick){
                    dismissLoadDialog();
                    ToastUtil.showmToast(this,"请求太快啦，正在玩命请求数据哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                isButtonClick=false;
                setOnClickTag(2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //根据im id获取客户账号信息
    public void getCustomerActionGetIMAccountInfo(){
        accountStatementDialogModel.getCustomerActionGetIMAccountInfo(this, imid, new AccountStatementDialogCallback.IGetCustomerActionGetIMAccountCallback() {
            @Override
            public void getCustomerActionGetIMSucess(List<Map<String, Object>> dts) {
                isButtonClick=true;
                // Only the first row of the response is used. A null or empty response, or a
                // missing or empty customerid, shows a toast and closes the screen.
                if(dts!=null&&dts.size()!=0){
                    //检查到有内容,首先检查是否有客户id
                    String cid = dts.get(0).get("customerid")!=null?dts.get(0).get("customerid").toString():"";
                    String cname = dts.get(0).get("customername")!=null?dts.get(0).get("customername").toString():"";
                    if(!StringUtil.isEmpty(cid)){
                        customerid=cid;
                        customerName=cname;
                        // Only the statement adapter receives the customer id and name; the
                        // business document adapter got just the IM id in initRV.
                        docnoStatementAccountDialogAdapter.getTopParamt(imid,cid,cname);
                        // Calls onRefresh again; customerid is now non-empty, so this time it
                        // loads the visible tab instead of repeating the lookup.
                        onRefresh(swipeRefreshLayout);
                    }else {
                        ToastUtil.showToast(DocnoMoreTypeProdDialogActivity.this,"暂无客户信息");
                        finish();
                    }
                }else {
                    ToastUtil.showToast(DocnoMoreTypeProdDialogActivity.this,"暂无客户信息");
                    finish();
                }
            }

            @Override
            public void failue() {
                isButtonClick=true;
                // A failed lookup closes the screen, since neither list can load without a
                // customer id.
                finish();
            }
        });
    }

    /**
     * type 1 selects the statement tab, type 2 the business document tab. Both tabs are first
     * reset to grey with hidden indicators. Any other value leaves them that way, and onRefresh
     * then loads business documents, because the statement indicator is not visible.
     */
    public void setOnClickTag(int type){
        tvStatementAccount.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvBusinessDocument.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));

        vStatementAccount.setVisibility(View.INVISIBLE);
        vBusinessDocument.setVisibility(View.INVISIBLE);

        switch (type){
            case 1:
                tvStatementAccount.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));

                // This visibility is the tab state itself: onRefresh and onLoadMore check it to
                // pick which list to request.
                vStatementAccount.setVisibility(View.VISIBLE);

                rv.setAdapter(docnoStatementAccountDialogAdapter);
                break;
            case 2:
                tvBusinessDocument.setTextColor(getResources().getColor(com.mj_library.R.color.blue_0074FD));

                vBusinessDocument.setVisibility(View.VISIBLE);
                rv.setAdapter(docnoBusinessDocumentDialogAdapter);
                break;
        }
        // Every tab switch reloads from page 1.
        onRefresh(swipeRefreshLayout);
    }

    //初始化列表
    public void initRV(){
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(this.getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);//添加分割线
        docnoStatementAccountDialogAdapter=new DocnoStatementAccountDialogAdapter(this,mListStatementAccount,this);

        docnoBusinessDocumentDialogAdapter=new DocnoBusinessDocumentDialogAdapter(this,mListBusinessDocument,this);
        // Gives the business document adapter the IM id up front; it never receives the customer
        // data.
        docnoBusinessDocumentDialogAdapter.getTopParamt(imid);

        rv.setAdapter(docnoStatementAccountDialogAdapter);
        rv.setNestedScrollingEnabled(false);

        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. For example, a failed load of page 3 rolls back
        // to 2, so the next load-more asks for page 3 again.
        page++;
        if(vStatementAccount.getVisibility()==View.VISIBLE){
            getDebitBillActionGetDebitBills();
        }else {
            getDebitBillActionGetReceiveables();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts paging, so a page-1 response replaces the list contents instead
        // of appending to them.
        page=1;
        if(StringUtil.isEmpty(customerid)){
            getCustomerActionGetIMAccountInfo();
        }else {
            if(vStatementAccount.getVisibility()==View.VISIBLE){
                getDebitBillActionGetDebitBills();
            }else {
                getDebitBillActionGetReceiveables();
            }
        }
    }

    /**
     * Called first in every list callback, so the refresh or load-more indicator stops on success
     * and on failure alike.
     */
    private void onLoad(){
        swipeRefreshLayout.finish(0,true,false);//取消加载
        swipeRefreshLayout.finish(1,true,false);//取消加载
    }

    /**
     *借还账单列表 -- 对账单列表
     */
    public void getDebitBillActionGetDebitBills(){
        accountStatementDialogModel.getDebitBillActionGetDebitBills(this, page,customerid,
                new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
                    @Override
                    public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                        isButtonClick=true;
                        onLoad();
                        // Page 1 clears the old rows before new ones are added; later pages append
                        // to what is already shown.
                        if(page==1){
                            mListStatementAccount.clear();
                        }
                        if (dts != null &&dts.size()>0) {
                            mListStatementAccount.addAll(dts);
                            docnoStatementAccountDialogAdapter.notifyDataSetChanged();
                        }else if(page==1){
                            docnoStatementAccountDialogAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showmToast(DocnoMoreTypeProdDialogActivity.this,"暂无更多数据！");
                        }
                    }

                    @Override
                    public void failue() {
                        isButtonClick=true;
                        onLoad();
                        if(page==1){
                            mListStatementAccount.clear();
                            docnoStatementAccountDialogAdapter.notifyDataSetChanged();
                        }else {
                            // Rolls back the increment made in onLoadMore, so a retry requests the
                            // same page.
                            page--;
                            ToastUtil.showmToast(DocnoMoreTypeProdDialogActivity.this,"暂无更多数据！");
                        }
                    }
                });
    }

    /**
     *借还账单列表 -- 业务单据列表
     */
    public void getDebitBillActionGetReceiveables(){
        // Requests business documents for the current page by customer id and name; the four
        // remaining string arguments are passed empty.
        accountStatementDialogModel.getDebitBillActionGetReceiveables(this, page, customerid,customerName,
                "","","","",new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
                    @Override
                    public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                        isButtonClick=true;
                        onLoad();
                        if(page==1){
                            mListBusinessDocument.clear();
                        }
                        // Same handling as the statement list: page 1 replaces, later pages
                        // append, and an empty later page only shows a toast.
                        if (dts != null&&dts.size()>0) {
                            mListBusinessDocument.addAll(dts);
                            docnoBusinessDocumentDialogAdapter.notifyDataSetChanged();
                        }else if(page==1){
                            docnoBusinessDocumentDialogAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showmToast(DocnoMoreTypeProdDialogActivity.this,"暂无更多数据！");
                        }
                    }

                    @Override
                    public void failue() {
                        isButtonClick=true;
                        onLoad();
                        // On failure page 1 empties this tab's list; a later page keeps the rows
                        // and rolls page back.
                        if(page==1){
                            mListBusinessDocument.clear();
                            docnoBusinessDocumentDialogAdapter.notifyDataSetChanged();
                        }else {
                            page--;
                            ToastUtil.showmToast(DocnoMoreTypeProdDialogActivity.this,"暂无更多数据！");
                        }
                    }
                });
    }

    @Override
    public void sendBillMessageSucess() {
    }
}
