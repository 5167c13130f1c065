/*
 * Shows one expense reimbursement document, picked by the "mid" extra, and decides which actions
 * the current user may take on it. onCreate reads the intent extras, with the user's own chain and
 * company ids as fallbacks, then initView wires the views and three RecyclerView lists and starts
 * a load. Each load hides every action view, asks ExpenseListInfoPresenter for the data, and hands
 * the result to setLayoutParamt, which fills the texts and lists and turns buttons back on. A
 * reload happens on every resume, after a successful submit or chain join, and after
 * TurnOrAgreeActivity returns OK for request 88. Edit and revoke clicks put the chain and company
 * ids into AppContext; resume and destroy reset both to empty.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.TurnOrAgreeActivity;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListInfoDetailAdapter;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListInfoHlvAdapter;
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListInfoManWorkFlowAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListAddPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/*费用报销详情*/
public class ExpenseListInfoWorkFlowActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Status labels and header texts; only one status label is made visible per load, chosen by
     * the document's workflowstate.
     */
    TextView tv_title;
    TextView tv_chainName;
    TextView tv_add;
    TextView tv_examination;
    TextView tv_pass;
    TextView tv_refuse;

    /**
     * Header fields of the document, all filled from the first element of mains.
     */
    TextView tv_money;
    TextView tv_docno;
    TextView tv_type;
    TextView tv_department;
    TextView tv_man;
    TextView tv_remark;

    /**
     * Holds lr_edit, lr_deliver and lr_revocation; shown only when at least one of those three
     * ends up visible after a load.
     */
    LinearLayout lr_edit_revocation;
    LinearLayout lr_edit;
    LinearLayout lr_deliver;
    LinearLayout lr_revocation;
    TextView tv_revocationBottom;
    TextView tv_edit;
    TextView tv_intoChain;
    /**
     * Holds tv_turn, tv_agree, tv_revocationBottom and tv_edit; shown only when at least one of
     * them ends up visible.
     */
    LinearLayout lr_turn_agree;
    TextView tv_turn;
    TextView tv_agree;

    /**
     * Attached images (horizontal), detail lines, and approval-flow entries, each backed by the
     * matching list below.
     */
    RecyclerView rv_hlv;
    RecyclerView rv_detail;
    RecyclerView rv_man;

    /**
     * Created in initView before the first load, which calls it.
     */
    ExpenseListInfoPresenter expenseListInfoPresenter;

    //查看图片
    List<ExpenseListInfoBean> mListHlv = new ArrayList<>();
    ExpenseListInfoHlvAdapter expenseListInfoHlvAdapter;

    //数据详情
    List<ExpenseListInfoBean> mListDetail = new ArrayList<>();
    ExpenseListInfoDetailAdapter expenseListInfoDetailAdapter;

    //人通流程
    List<ExpenseListInfoBean> mListMan = new ArrayList<>();
    ExpenseListInfoManWorkFlowAdapter expenseListInfoManWorkFlowAdapter;

    //单据类型
    String orderType = "";
    /**
     * Document id from the intent, sent with every load, submit, revoke and turn/agree request.
     */
    String mid = "";
    String chainid = "";
    String xpartsid = "";

    //入链成功后判断是否在链上显示的按钮
    boolean isClickChainTo;

    //审核流程id
    String flowId;
    String nodeId;

    /**
     * Used only for the chain-join dialog.
     */
    ExpenseListAddPresenter expenseListAddPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list_info_work_flow);
        mid = getIntent().getStringExtra("mid");
        chainid = getIntent().getStringExtra("chainid");
        xpartsid = getIntent().getStringExtra("xpartsid");
        isClickChainTo = getIntent().getBooleanExtra("isClickChainTo", false);
        // A chainid or xpartsid that StringUtil.isEmpty reports empty is replaced by the logged-in
        // user's value, so every later request carries an id.
        if (StringUtil.isEmpty(chainid)) {
            chainid = mUser.chainid;
        }
        if (StringUtil.isEmpty(xpartsid)) {
            xpartsid = mUser.xpartscompanyid;
        }


        expenseListAddPresenter = new ExpenseListAddPresenter();
        initView();
    }

    public void initView() {
        expenseListInfoPresenter = new ExpenseListInfoPresenter();

        // Reuses the shared header: hides its search area, sets the title and makes the back area
        // close the screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText("详情");
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_chainName = findViewById(R.id.tv_chainName);
        tv_add = findViewById(R.id.tv_add);
        tv_examination = findViewById(R.id.tv_examination);
        tv_pass = findViewById(R.id.tv_pass);
        tv_refuse = findViewById(R.id.tv_refuse);

        tv_money = findViewById(R.id.tv_money);
        tv_docno = findViewById(R.id.tv_docno);
        tv_type = findViewById(R.id.tv_type);
        tv_department = findViewById(R.id.tv_department);
        tv_man = findViewById(R.id.tv_man);
        tv_remark = findViewById(R.id.tv_remark);

        lr_edit_revocation = findViewById(R.id.lr_edit_revocation);
        lr_edit = findViewById(R.id.lr_edit);
        lr_deliver = findViewById(R.id.lr_deliver);
        lr_revocation = findViewById(R.id.lr_revocation);
        tv_revocationBottom = findViewById(R.id.tv_revocationBottom);
        tv_edit = findViewById(R.id.tv_edit);
        tv_intoChain = findViewById(R.id.tv_intoChain);
        lr_turn_agree = findViewById(R.id.lr_turn_agree);
        tv_turn = findViewById(R.id.tv_turn);
        tv_agree = findViewById(R.id.tv_agree);
        lr_edit.setOnClickListener(this);
        lr_deliver.setOnClickListener(this);
        lr_revocation.setOnClickListener(this);
        tv_revocationBottom.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_intoChain.setOnClickListener(this);
        tv_turn.setOnClickListener(this);
        tv_agree.setOnClickListener(this);

        rv_hlv = findViewById(R.id.rv_hlv);
        rv_detail = findViewById(R.id.rv_detail);
        rv_man = findViewById(R.id.rv_man);

        // Nested scrolling is off so the three lists scroll with the surrounding page rather than
        // on their own.
        rv_hlv.setHasFixedSize(true);
        rv_hlv.setNestedScrollingEnabled(false);
        rv_detail.setHasFixedSize(true);
        rv_detail.setNestedScrollingEnabled(false);
        rv_man.setHasFixedSize(true);
        rv_man.setNestedScrollingEnabled(false);

        // The adapters keep the same list objects that setLayoutParamt clears and refills in
        // place, so these fields must never be reassigned.
        expenseListInfoHlvAdapter = new ExpenseListInfoHlvAdapter(this, mListHlv);
        expenseListInfoDetailAdapter = new ExpenseListInfoDetailAdapter(this, mListDetail);
        expenseListInfoManWorkFlowAdapter = new ExpenseListInfoManWorkFlowAdapter(this, mListMan);

        rv_hlv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));//横向展示
        rv_hlv.setAdapter(expenseListInfoHlvAdapter);

        rv_detail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));//纵向展示
        rv_detail.setAdapter(expenseListInfoDetailAdapter);

        rv_man.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));//纵向展示
        rv_man.setAdapter(expenseListInfoManWorkFlowAdapter);

        // First load; onResume also loads, so on first start the request runs twice.
        getSalDeliveryActionGetBatchPrincipals();
    }


    @Override
    public void onClick(View v) {
        // Only the turn and agree branches assign this.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_edit://编辑
            case R.id.tv_edit://编辑
                // The ids go into AppContext under ExpenseListAddActivity's keys before the
                // permission check; onResume and onDestroy reset them to empty.
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, xpartsid);
                // Permission check with the edit code. On success it opens ExpenseListAddActivity
                // with pag 2 and this document's ids. On failure the result is parsed as a
                // ReturnValue and its Message is toasted.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_expenselist), getResources()
                        .getString(R.string.popedom_code_btnBtneditView), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        Intent editIntent = new Intent(ExpenseListInfoWorkFlowActivity.this, ExpenseListAddActivity.class);
                        editIntent.putExtra("pag", 2);
                        editIntent.putExtra("mid", mid);
                        editIntent.putExtra("chainid", chainid);
                        editIntent.putExtra("xpartsid", xpartsid);
                        startActivity(editIntent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ToastUtil.showToast(GsonUtil.getPerson(reuslt, ReturnValue.class).Message);
                    }
                });
                break;
            case R.id.lr_deliver://流程提交
                // Submits the document into the approval flow; on success it reloads so the new
                // state and buttons show. A failure does nothing here.
                expenseListInfoPresenter.getAccExpenseActionCheckFlowForExpense(this, mid, chainid, xpartsid, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                    @Override
                    public void sucess() {
                        getSalDeliveryActionGetBatchPrincipals();
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.lr_revocation://撤回
            case R.id.tv_revocationBottom://撤回
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, xpartsid);
                // Same permission flow as edit, with the revoke code. On success the presenter's
                // dialog revokes using orderType, and a successful revoke closes this screen.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_expenselist), getResources()
                        .getString(R.string.popedom_code_btnRevokeView), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        expenseListInfoPresenter.showRevocationDialog(ExpenseListInfoWorkFlowActivity.this, chainid, xpartsid, mid, orderType, new IExpenseListInfoAllCallback.IExpenseListInfoSucess() {
                            @Override
                            public void sucess() {
                                finish();
                            }

                            @Override
                            public void failue() {
                            }
                        });
                    }

                    @Override
                    public void failure(String reuslt) {
                        ToastUtil.showToast(GsonUtil.getPerson(reuslt, ReturnValue.class).Message);
                    }
                });

                break;
            case R.id.tv_intoChain://入链
                // Chain-join dialog in mode 3; on success it marks the join and reloads so the
                // buttons are recomputed without the into-chain option.
                expenseListAddPresenter.showIsCleanMessageDialog(ExpenseListInfoWorkFlowActivity.this, 3, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
                    @Override
                    public void sucess() {
                        isClickChainTo = true;
                        getSalDeliveryActionGetBatchPrincipals();
                    }

                    @Override
                    public void failue() {
                    }
                });
                break;
            case R.id.tv_turn://转审
                // tag 2 means turn and tag 1 means agree; request code 88 is what onActivityResult
                // matches to reload.
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("tag", 2);//转审
                intent.putExtra("mid", mid);
                intent.putExtra("flowId", flowId);
                intent.putExtra("nodeId", nodeId);
                intent.putExtra("chainid", chainid);
                intent.putExtra("xpartsid", xpartsid);
                startActivityForResult(intent, 88);
                break;
            case R.id.tv_agree://同意
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("tag", 1);//同意
                intent.putExtra("mid", mid);
                intent.putExtra("flowId", flowId);
                intent.putExtra("nodeId", nodeId);
                intent.putExtra("chainid", chainid);
                intent.putExtra("xpartsid", xpartsid);
                startActivityForResult(intent, 88);
                break;
        }
        if (intent != null&&v.getId() != R.id.tv_turn&&v.getId() != R.id.tv_agree&&v.getId() != R.id.tv_edit&&v.getId() != R.id.lr_edit) {
            startActivity(intent);
        }
        // Every click, including back, is reported to the SensorsData auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns, for example after editing, then resets the shared
        // ids put there by edit or revoke.
        getSalDeliveryActionGetBatchPrincipals();
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, "");
    }

    public void getSalDeliveryActionGetBatchPrincipals() {
        // Every action view is hidden first so buttons from an earlier state never linger;
        // setLayoutParamt only turns on those that apply now.
        tv_add.setVisibility(View.GONE);
        tv_examination.setVisibility(View.GONE);
        tv_pass.setVisibility(View.GONE);
        tv_refuse.setVisibility(View.GONE);
        lr_edit_revocation.setVisibility(View.GONE);
        lr_deliver.setVisibility(View.GONE);
        lr_edit.setVisibility(View.GONE);
        lr_revocation.setVisibility(View.GONE);
        lr_turn_agree.setVisibility(View.GONE);
        tv_revocationBottom.setVisibility(View.GONE);
        tv_edit.setVisibility(View.GONE);
        tv_agree.setVisibility(View.GONE);
        tv_turn.setVisibility(View.GONE);
        tv_intoChain.setVisibility(View.GONE);
        // Falls back to the user's chain when chainid is empty at call time.
        expenseListInfoPresenter.getSalDeliveryActionGetBatchPrincipals(this, !StringUtil.isEmpty(chainid) ? chainid : mUser.chainid, xpartsid, mid, new IExpenseListInfoAllCallback.IExpenseListInfoCallback() {
            @Override
            public void getAccExpenseInfo(String preditPayIsAudit, List<ExpenseListInfoBean> mains, List<ExpenseListInfoBean> bodys, List<ExpenseListInfoBean> nodeTbs, List<ExpenseListInfoBean> nodeUsers, ExpenseListInfoBean flowTb) {
                //填充页面数据
                setLayoutParamt(mains, bodys, nodeTbs, nodeUsers,flowTb);
            }

            @Override
            public void failue() {
                // On failure all three lists are emptied so stale rows disappear; the header texts
                // keep their previous values.
                mListDetail.clear();
                mListMan.clear();
                mListHlv.clear();
                expenseListInfoHlvAdapter.notifyDataSetChanged();
                expenseListInfoDetailAdapter.notifyDataSetChanged();
                expenseListInfoManWorkFlowAdapter.notifyDataSetChanged();
            }
        });
    }

    //填充详情数据并根据审批状态显示按钮
    public void setLayoutParamt(List<ExpenseListInfoBean> mains, List<ExpenseListInfoBean> bodys, List<ExpenseListInfoBean>
            nodeTbs, List<ExpenseListInfoBean> nodeUsers,ExpenseListInfoBean flowTb) {
        // Cleared first so repeated loads replace rows instead of appending duplicates.
        mListDetail.clear();
        mListMan.clear();
        mListHlv.clear();
        /******************************主表信息*****/
        if (mains != null && mains.size() != 0) {
            tv_title.setText(mains.get(0).creatername + "提交的费用报销审批");
            tv_chainName.setText(mUser.chainname);
            tv_money.setText(StringUtil.parseEmptyNumber(mains.get(0).tlamt));
            tv_docno.setText(mains.get(0).docno);
            tv_type.setText(mains.get(0).ftypename);
            tv_department.setText(mains.get(0).deparmentname);
            tv_man.setText(mains.get(0).empname);
            tv_remark.setText(mains.get(0).remarks);

            if (!StringUtil.isEmpty(mains.get(0).imgurl)) {
                // imgurl is comma separated, and each piece becomes a bean with only imgurl set.
                // For example "a.jpg,b.jpg" gives two images, and "a.jpg," gives one because split
                // drops trailing empty strings.
                String[] ss = mains.get(0).imgurl.split(",");
                if (ss != null) {
                    for (int i = 0; i < ss.length; i++) {
                        ExpenseListInfoBean bean = new ExpenseListInfoBean();
                        bean.imgurl = ss[i];
                        mListHlv.add(bean);
                    }
                }
            }

            //人通流程
            expenseListInfoPresenter.getWorkFlowManData(mains,mListMan,flowTb,nodeTbs);

            if(flowTb!=null){
                orderType = flowTb.billtype;
            }
            //按钮
            switch (StringUtil.parseEmpty(mains.get(0).workflowstate)) {
                case "0":
                    tv_add.setVisibility(View.VISIBLE);
                    if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {//创建人可见才可见
                        lr_deliver.setVisibility(View.VISIBLE);
                        lr_edit.setVisibility(View.VISIBLE);
                        lr_revocation.setVisibility(View.VISIBLE);
                    }
                    break;
                case "1":
                    tv_examination.setVisibility(View.VISIBLE);
                    boolean isCanTrunAgree = false;
                    // Any match among nodeUsers sets the flag; the loop keeps going but cannot
                    // clear it.
                    for (int i = 0; nodeUsers != null && i < nodeUsers.size(); i++) {
                        if (StringUtil.isSame(mUser.userid, nodeUsers.get(i).userid)) {//能转审 ，同意只能当前处理人同意
                            isCanTrunAgree = true;
                        }
                    }
                    if (isCanTrunAgree) {
                        tv_turn.setVisibility(View.VISIBLE);
                        tv_agree.setVisibility(View.VISIBLE);
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {
                            tv_revocationBottom.setVisibility(View.VISIBLE);
                        }
                    } else {//创建人可见才可见
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {
                            lr_revocation.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case "2":
                    tv_refuse.setVisibility(View.VISIBLE);
                    if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {//创建人可见才可见
                        lr_deliver.setVisibility(View.VISIBLE);
                        lr_edit.setVisibility(View.VISIBLE);
                        lr_revocation.setVisibility(View.VISIBLE);
                    }
                    break;
                case "3":
                    tv_pass.setVisibility(View.VISIBLE);
                    break;
            }
            // Runs after the switch and overrides it. For a foreign chain not yet joined, state
            // not "3", and state not "2" unless the user is the creator, only into-chain stays.
            // Example: user chain A, page chain B, state "1", no join yet gives into-chain only,
            // with turn and agree hidden.
            if (!StringUtil.isSame(mUser.chainid, chainid) && !isClickChainTo && !StringUtil.isSame(mains.get(0).workflowstate, "3") && (!StringUtil.isSame(mains.get(0).workflowstate, "2") || StringUtil.isSame(mUser.userid, mains.get(0).creater))) {//不是本链且尚未入链 则展示入链
                tv_intoChain.setVisibility(View.VISIBLE);
                lr_deliver.setVisibility(View.GONE);
                lr_edit.setVisibility(View.GONE);
                lr_revocation.setVisibility(View.GONE);
                tv_agree.setVisibility(View.GONE);
                tv_turn.setVisibility(View.GONE);
                tv_revocationBottom.setVisibility(View.GONE);
                tv_edit.setVisibility(View.GONE);
            }
            // The containers are decided last because they depend on the final visibility of their
            // children, including the override above.
            if (lr_deliver.getVisibility() == View.VISIBLE || lr_edit.getVisibility() == View.VISIBLE || lr_revocation.getVisibility() == View.VISIBLE) {
                lr_edit_revocation.setVisibility(View.VISIBLE);
            }
            if (tv_agree.getVisibility() == View.VISIBLE || tv_turn.getVisibility() == View.VISIBLE ||
                    tv_revocationBottom.getVisibility() == View.VISIBLE || tv_edit.getVisibility() == View.VISIBLE) {
                lr_turn_agree.setVisibility(View.VISIBLE);
            }
        }

        /******************************明细表*****/
        if (bodys != null && bodys.size() != 0) {
            mListDetail.addAll(bodys);
        }

        //获取审核流程id
        for (int i = 0; nodeTbs != null && i < nodeTbs.size(); i++) {
            if (StringUtil.isSame(nodeTbs.get(i).state, "0")) {
                flowId = nodeTbs.get(i).flowid;
                nodeId = nodeTbs.get(i).nodeid;
            }
        }

        // Adapters are refreshed even when mains was empty, so the cleared lists are drawn as
        // empty.
        expenseListInfoHlvAdapter.notifyDataSetChanged();
        expenseListInfoDetailAdapter.notifyDataSetChanged();
        expenseListInfoManWorkFlowAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 88 from turn or agree, finished with RESULT_OK, triggers a reload; a cancel
        // leaves the page as it was.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            getSalDeliveryActionGetBatchPrincipals();
        }
    }
}
