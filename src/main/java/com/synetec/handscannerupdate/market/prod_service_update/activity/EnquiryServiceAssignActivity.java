/*
 * Lists customers fetched from the ERP server and, after a confirmation, assigns the chosen one to
 * the account whose id came in the "accountid" intent extra, then closes. initView binds the
 * adapter to mList, registers the search box and loads the first page. Each search-key callback
 * reloads the list using the box's text as the keyword. A row's assign action reaches onAssign,
 * which confirms through dialogT and then sends the assignment request. Every request shows the
 * loading dialog, and both callbacks of each listener dismiss it.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.synetec.handscannerupdate.market.prod_service_update.adapter.EnquiryServiceAssignAdapter;
import com.synetec.handscannerupdate.market.prod_service_update.modle.CustomerInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EnquiryServiceAssignActivity extends BaseActivity implements View.OnClickListener, EnquiryServiceAssignAdapter.IEnquiryServiceAssignClick {

    /**
     * Its current text is sent as the keyword on every list request.
     */
    EditText et_topSearch;
    /**
     * Null if the extra is absent. It is sent unchanged as accountId when assigning.
     */
    String accountid;

    /**
     * Shared with the adapter. It holds CustomerInfoModle items and is replaced on every list
     * response, success or failure.
     */
    List<Object> mList = new ArrayList<>();
    EnquiryServiceAssignAdapter enquiryServiceAssignAdapter;
    /**
     * Set back to null whenever the confirm dialog is dismissed. This matters because the dialog's
     * callback captures the customer it was built for. Without resetting, a later onAssign would
     * reuse the old dialog and assign the earlier customer.
     */
    Dialog dialogT;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_service_assign);

        accountid = getIntent().getStringExtra("accountid");

        initView();
    }

    public void initView() {
        TextView tvTitle = findViewById(butterknife.R.id.title);
        tvTitle.setText("客户详情");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        // The rl_search view is hidden, but the keyword is still read from et_topSearch.
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        et_topSearch = findViewById(R.id.et_topSearch);
        et_topSearch.setHint("请输入客户名称、联系电话");
        lv = findViewById(com.mj_library.R.id.lv);
        enquiryServiceAssignAdapter = new EnquiryServiceAssignAdapter(this, mList);

        enquiryServiceAssignAdapter.setIEnquiryServiceAssignClick(this);
        lv.setAdapter(enquiryServiceAssignAdapter);
        // The search listener is registered before the first load. The first request therefore
        // uses whatever text the box holds at start.
        setSearchData();
        getPurPurchases();
    }

    public void setSearchData() {
        // editSearchKey is inherited from BaseActivity. Its success callback triggers a reload
        // with the current keyword.
        editSearchKey(this, et_topSearch, new BaseResult() {

            public void sucess(Object value) {
                getPurPurchases();
            }

            public void failue() {

            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requests the customer list for the user's rentid with fixed flag, isdelete and isSetAccount
     * values. The response goes to GetPurPurchasesListener.
     */
    protected void getPurPurchases() {

        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomersListForMobile", mUser.rentid);
        paramats.setParameter("keyword", et_topSearch.getText().toString());

        paramats.setParameter("flag", "0");
        paramats.setParameter("isdelete", "0");
        paramats.setParameter("isSetAccount", "1");

        ApiCaller2 apicaller = new ApiCaller2(new GetPurPurchasesListener(this));
        apicaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context mcontext) {
            super(mcontext);

        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog is dismissed before parsing, so it closes even if the body cannot
            // be parsed.
            dismissLoadDialog();
            ReturnValue human = GsonUtil.getPerson(result, ReturnValue.class);
            // The list is cleared before refilling. If the parse returns null or the table is
            // empty, the list shows nothing instead of results from an earlier keyword.
            mList.clear();
            if (human != null) {
                List<CustomerInfoModle> listTem = human.getPersons("table", CustomerInfoModle.class);
                if (listTem != null && listTem.size() != 0) {
                    mList.addAll(listTem);
                }

            }
            enquiryServiceAssignAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // A failed request also empties the list. It then shows the server's message if the
            // body parses, otherwise the generic server_error string.
            mList.clear();
            enquiryServiceAssignAdapter.notifyDataSetChanged();

            ReturnValue human = GsonUtil.getPerson(result, ReturnValue.class);
            if (human != null) {
                ToastUtil.showToast(EnquiryServiceAssignActivity.this, human.Message);
            } else {
                ToastUtil.showToast(EnquiryServiceAssignActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Sends the stored accountid together with the chosen customer's id. The reply is handled by
     * GetAccountActionSetCustomerId.
     */
    protected void getAccountActionSetCustomerId(String customerId) {

        showLoadDialog();
        Paramats paramats = new Paramats("AccountAction.SetCustomerId", mUser.rentid);
        paramats.setParameter("accountId", accountid);
        paramats.setParameter("customerId", customerId);

        ApiCaller2 apicaller = new ApiCaller2(new GetAccountActionSetCustomerId(this));
        apicaller.entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class GetAccountActionSetCustomerId extends DefaultHttpCallback {

        public GetAccountActionSetCustomerId(Context mcontext) {
            super(mcontext);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue human = GsonUtil.getPerson(result, ReturnValue.class);
            // The message toast shows only if the body parses, but finish() runs on any successful
            // response, closing the screen.
            if (human != null) {
                ToastUtil.showToast(EnquiryServiceAssignActivity.this, human.Message);
            }
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the screen stays open, so the user can pick a customer again.
            dismissLoadDialog();
            ReturnValue human = GsonUtil.getPerson(result, ReturnValue.class);
            if (human != null) {
                ToastUtil.showToast(EnquiryServiceAssignActivity.this, human.Message);
            }
        }
    }

    /**
     * Builds the confirm dialog only when none is held, then shows it if it is not already
     * visible. A second tap while the dialog is showing does nothing.
     */
    @Override
    public void onAssign(CustomerInfoModle customerInfoModle) {

        if (null == dialogT && !isFinishing()) {
            dialogT = DialogUtil.getConfirmDialogCancleOnClick(EnquiryServiceAssignActivity.this, "提示", "是否确认指定当前客户？", "确定", "取消", new DialogUtilsClickInterface() {
                @Override
                public void sucess() {
                    // The dialog is dismissed and released before the request starts, so the next
                    // tap builds a dialog for the newly chosen customer.
                    if (null != dialogT && dialogT.isShowing() && !isFinishing()) {
                        dialogT.dismiss();
                        dialogT = null;
                    }

                    getAccountActionSetCustomerId(customerInfoModle.id);
                }

                @Override
                public void cancle() {
                    if (null != dialogT && dialogT.isShowing() && !isFinishing()) {
                        dialogT.dismiss();
                        dialogT = null;
                    }
                }
            }, false);
        }

        // This covers both a dialog just built and one that is held but not currently showing.
        if (null != dialogT && !dialogT.isShowing() && !isFinishing()) {
            dialogT.show();
        }
    }
}
