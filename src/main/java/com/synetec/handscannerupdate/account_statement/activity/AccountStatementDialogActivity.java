/*
 * Displays the account statement entries for one IM id and lets the user add a new entry. The id
 * comes from the launching intent and is passed to the list adapter, and the list is loaded
 * through the model on creation. The add button opens a bottom popup whose text result goes to the
 * model's add request. A successful add, reported back through sucessAccountStatement, reloads the
 * whole list.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.account_statement.adapter.AccountStatementDialogAdapter;
import com.synetec.handscannerupdate.account_statement.bean.AccountStatementDialogBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountStatementDialogActivity extends BaseActivity implements View.OnClickListener, AccountStatementDialogCallback.IAccountStatementAddCallback {

    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_add)
    TextView tvAdd;


    List<AccountStatementDialogBean> mList = new ArrayList<>();
    AccountStatementDialogAdapter accountStatementDialogAdapter;
    /**
     * A single model instance, created in onCreate, serves both the list fetch and the add
     * request.
     */
    AccountStatementDialogModel accountStatementDialogModel;
    public String imid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_statement_dialog);
        ButterKnife.bind(this);

        // The launching intent must carry an extras bundle. The imid string has to be read here,
        // before initRV passes it to the adapter.
        imid = getIntent().getExtras().getString("imid");

        accountStatementDialogModel = new AccountStatementDialogModel();

        initView();
        initRV();
        getCustomerActionGetCustomerMessage();
    }

    public void initView() {
        imgX.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    //初始化rv
    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(itemDecoration);
        // Along with the id and the shared list, the adapter also receives this activity as its
        // IAccountStatementAddCallback.
        accountStatementDialogAdapter = new AccountStatementDialogAdapter(this, imid, mList, this);
        rv.setAdapter(accountStatementDialogAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_x:
                finish();
                break;
            case R.id.tv_add:
                //tvAdd
                SelectPicPopupWindow05 window05 = new SelectPicPopupWindow05(this, new
                        ImmediatelyCloudFinanceWithdrawCallback.IAccountStatementDialogCallback() {
                            @Override
                            public void getAccountStatementStr(String message) {
                                accountStatementDialogModel.getCustomerActionAddCustomerMessage(AccountStatementDialogActivity.this, "0", message, AccountStatementDialogActivity.this);
                            }
                        });
                // Anchored to the add button's window, centred horizontally along the bottom edge
                // with no offset.
                window05.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //获取列表数据
    public void getCustomerActionGetCustomerMessage() {
        // On success the list is cleared and refilled in place. A null list or a failure leaves it
        // empty.
        accountStatementDialogModel.getCustomerActionGetCustomerMessage(AccountStatementDialogActivity.this, "0",
                new AccountStatementDialogCallback.IGetAccountStatementCallback() {
                    @Override
                    public void getAccountStatementSucess(List<AccountStatementDialogBean> list) {
                        mList.clear();
                        if (list != null) {
                            mList.addAll(list);
                        }
                        accountStatementDialogAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failue() {
                        mList.clear();
                        accountStatementDialogAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Every reported successful add triggers a full reload rather than inserting the new entry
     * locally.
     */
    @Override
    public void sucessAccountStatement() {
        getCustomerActionGetCustomerMessage();
    }
}
