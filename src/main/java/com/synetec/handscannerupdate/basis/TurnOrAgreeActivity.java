/*
 * Confirms an approve or reject decision on an expense record, with an optional remark of up to
 * 500 characters. onCreate reads the record identifiers from the launching intent and fills an
 * empty chainid or xpartsid from the logged-in user, then initView labels the screen by tag. On
 * confirm, onClick turns tag into a status code and submits it through ExpenseListInfoPresenter.
 * It uses the review call when flowId or nodeId is missing and the node-examine call otherwise. A
 * successful submission sets RESULT_OK before finishing, so the caller can tell a completed
 * decision from a plain close.
 */
package com.synetec.handscannerupdate.basis;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TurnOrAgreeActivity extends BaseActivity implements View.OnClickListener{

    TextView tv_title;
    TextView tv_ok;
    TextView tv_length;
    EditText et_remark;
    int tag; //tag == 1确认同意，其它确认拒绝
    String mid;
    String orderState;
    String noticeid;
    String chainid;
    String xpartsid;
    String flowId; //流程id
    String nodeId; //节点id
    ExpenseListInfoPresenter expenseListInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_or_agree);
        // Defaults to 1, so an intent without "tag" is treated as an agree decision.
        tag = getIntent().getIntExtra("tag",1);
        mid = getIntent().getStringExtra("mid");
        orderState = getIntent().getStringExtra("orderState");
        noticeid = getIntent().getStringExtra("noticeid");
        chainid = getIntent().getStringExtra("chainid");
        xpartsid = getIntent().getStringExtra("xpartsid");
        flowId = getIntent().getStringExtra("flowId");
        nodeId = getIntent().getStringExtra("nodeId");
        // Both identifiers are sent with either request, so an empty value from the intent is
        // replaced by the current user's own chain and company ids.
        if(StringUtil.isEmpty(chainid)){
            chainid = mUser.chainid;
        }
        if(StringUtil.isEmpty(xpartsid)){
            xpartsid = mUser.xpartscompanyid;
        }
        initView();
    }

    public void initView(){
        expenseListInfoPresenter = new ExpenseListInfoPresenter();

        findViewById(R.id.rl_search).setVisibility(View.GONE);
        (findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_length = (TextView) findViewById(R.id.tv_length);
        tv_title = (TextView)findViewById(butterknife.R.id.title);
        tv_ok = (TextView) findViewById(com.mj_library.R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        // Only the value 1 means agree; any other tag, such as 0 or 2, labels the screen as a
        // rejection.
        if(tag == 1){
            tv_title.setText("确认同意");
            tv_ok.setText("确认同意");
        }else{
            tv_title.setText("确认拒绝");
            tv_ok.setText("确认拒绝");
        }

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Above 500 characters only a toast appears and the counter keeps its last value;
                // otherwise it shows the live count, for example "42/500".
                if(editable.toString().length() >500){
                    ToastUtil.showmToast(TurnOrAgreeActivity.this,"已经超过最大限制字数！");
                }else{
                    tv_length.setText(editable.toString().length()+"/500");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == com.mj_library.R.id.tv_ok) {
            // The status sent to the server is "1" for agree and "-1" for every other tag, so tag
            // 2 submits "-1".
            String zt = "";
            if(tag == 1){
                zt = "1";
            }else
                zt = "-1";
            // With no flow or node id there is no approval-flow step to act on, so the decision
            // goes through the plain review action, which also carries orderState and noticeid.
            if(StringUtil.isEmpty(flowId) || StringUtil.isEmpty(nodeId)){
                expenseListInfoPresenter.getAccExpenseActionReviewAccExpense(TurnOrAgreeActivity.this,chainid,xpartsid,mid,zt,orderState,et_remark.getText().toString(),noticeid, new IExpenseListInfoAllCallback.IExpenseListInfoSucess() {
                    @Override
                    public void sucess() {
                        // RESULT_OK tells the launching screen the decision was recorded; without
                        // it the caller receives the default cancelled result.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failue() {
                        // A failed review still closes the screen, but without RESULT_OK.
                        finish();
                    }
                });
            }else{
                expenseListInfoPresenter.getAccExpenseActionExamineNode(TurnOrAgreeActivity.this,mid,chainid,xpartsid,flowId,nodeId,
                        zt,et_remark.getText().toString(), new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                            @Override
                            public void sucess() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void failue() {

                            }
                        });
            }
        }
        // Runs for every click, including back, so the analytics SDK records each tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
