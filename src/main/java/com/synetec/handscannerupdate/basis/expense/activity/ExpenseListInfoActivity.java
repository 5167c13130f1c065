/*
 * Shows one expense reimbursement document and the actions the current user may take on it. On
 * create and on every resume, getSalDeliveryActionGetBatchPrincipals hides all action controls and
 * loads the document through ExpenseListInfoPresenter. It then loads the auditor list, and only
 * after that does setLayoutParamt fill the header, image strip, detail lines and approval-progress
 * rows and switch on the allowed buttons. onClick routes those buttons to the presenters, to
 * ExpenseListAddActivity for editing, or to TurnOrAgreeActivity for agreeing or forwarding.
 * Submitting, transferring and a RESULT_OK from TurnOrAgreeActivity each trigger a reload, while a
 * successful revoke closes the screen.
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
import com.synetec.handscannerupdate.basis.expense.adapter.ExpenseListInfoManAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListAddPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick handles every listener registered in initView, dispatching on the view id.
 */
public class ExpenseListInfoActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_title, tv_chainName, tv_add, tv_examination, tv_pass, tv_refuse,
            tv_money, tv_docno, tv_type, tv_department, tv_man, tv_remark,
            tv_revocationBottom, tv_edit, tv_agree, tv_turn, tv_intoChain;

    /**
     * lr_edit_revocation and lr_turn_agree are group containers whose visibility setLayoutParamt
     * derives at the end from the buttons inside them; the other three are buttons in the first
     * group.
     */
    LinearLayout lr_edit_revocation, lr_edit, lr_deliver, lr_revocation, lr_turn_agree;

    /**
     * Created in initView and used for loading the document, the auditor list, submitting and the
     * revoke dialog.
     */
    ExpenseListInfoPresenter expenseListInfoPresenter;
    /**
     * Used only for the transfer-to-own-company dialog in onClick.
     */
    ExpenseListAddPresenter expenseListAddPresenter;

    RecyclerView rv_hlv, rv_detail, rv_man;

    ExpenseListInfoHlvAdapter expenseListInfoHlvAdapter;
    ExpenseListInfoDetailAdapter expenseListInfoDetailAdapter;
    ExpenseListInfoManAdapter expenseListInfoManAdapter;

    /**
     * Backing lists for the three adapters built in initView; the code only clears and refills
     * them in place and then notifies those adapters.
     */
    List<ExpenseListInfoBean> mListHlv = new ArrayList<>();
    List<ExpenseListInfoBean> mListDetail = new ArrayList<>();
    List<ExpenseListInfoBean> mListMan = new ArrayList<>();
    /**
     * Auditors from the last successful auditor-list request; null until one succeeds, and kept
     * unchanged when a later request fails.
     */
    List<ExpenseListInfoBean> aduits;
    /**
     * State of the first main record from the last load; sent along when submitting and passed to
     * TurnOrAgreeActivity.
     */
    String orderState = "";
    /**
     * Document id plus the chain and company it belongs to; chainid is compared with the user's
     * chain to detect a document of another company.
     */
    String mid = "", chainid = "", xpartsid = "";
    /**
     * Also set to true after the transfer dialog succeeds; while true, setLayoutParamt skips the
     * block that hides the normal actions for another company's document.
     */
    boolean isClickChainTo;//点击了下级公司过来的
    /**
     * Holds the flag from the last load; the value "1" selects the five-row review flow in
     * setLayoutParamt, anything else the two-row flow.
     */
    String preditPayIsAudit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list_info);
        mid = getIntent().getStringExtra("mid");
        chainid = getIntent().getStringExtra("chainid");
        xpartsid = getIntent().getStringExtra("xpartsid");
        isClickChainTo = getIntent().getBooleanExtra("isClickChainTo", false);//点击了下级公司过来的
        // An empty chainid or xpartsid extra falls back to the logged-in user's own chain and
        // company, so the document is then treated as the user's own in the cross-company check.
        if (StringUtil.isEmpty(chainid))
            chainid = mUser.chainid;
        if (StringUtil.isEmpty(xpartsid))
            xpartsid = mUser.xpartscompanyid;
        // The info presenter is created separately in initView, before the first load there uses
        // it.
        expenseListAddPresenter = new ExpenseListAddPresenter();
        initView();
    }

    public void initView() {
        expenseListInfoPresenter = new ExpenseListInfoPresenter();
        // The shared title bar's search area is hidden and its title set for this detail screen.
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
        // All three lists have nested scrolling turned off, so they don't take nested-scroll
        // gestures from their parent.
        rv_hlv.setHasFixedSize(true);
        rv_hlv.setNestedScrollingEnabled(false);
        rv_detail.setHasFixedSize(true);
        rv_detail.setNestedScrollingEnabled(false);
        rv_man.setHasFixedSize(true);
        rv_man.setNestedScrollingEnabled(false);
        expenseListInfoHlvAdapter = new ExpenseListInfoHlvAdapter(this, mListHlv);
        expenseListInfoDetailAdapter = new ExpenseListInfoDetailAdapter(this, mListDetail);
        expenseListInfoManAdapter = new ExpenseListInfoManAdapter(this, mListMan);
        // Images scroll horizontally; the detail lines and the approval-progress rows are vertical
        // lists.
        rv_hlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_hlv.setAdapter(expenseListInfoHlvAdapter);
        rv_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(expenseListInfoDetailAdapter);
        rv_man.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_man.setAdapter(expenseListInfoManAdapter);
        // First load, issued once the views, adapters and presenter above exist, because the load
        // hides views and notifies the adapters.
        getSalDeliveryActionGetBatchPrincipals();
    }

    @Override
    public void onClick(View v) {
        // Only the agree and forward cases assign this outer intent; the edit case builds its own
        // local intent inside the rights callback.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.lr_deliver://发起申请
                // Submits the draft with "1", the current orderState and two empty strings. On
                // success it reloads so the status tag and buttons match the new state; on failure
                // the screen stays as it is.
                expenseListInfoPresenter.getAccExpenseActionReviewAccExpense(this, chainid, xpartsid, mid, "1", orderState, "", "", new IExpenseListInfoAllCallback.IExpenseListInfoSucess() {
                    @Override
                    public void sucess() {
                        getSalDeliveryActionGetBatchPrincipals();
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;
            case R.id.lr_edit:
            case R.id.tv_edit://编辑
                // These AppContext entries use ExpenseListAddActivity's keys; they are set before
                // the rights check and blanked again in onResume and onDestroy.
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, xpartsid);
                // The editor opens only after checkUpdataMobileRight succeeds for the expense-list
                // module and the edit-button code. On failure, the Message field of the result
                // parsed as ReturnValue is shown as a toast.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_expenselist),
                        getResources().getString(R.string.popedom_code_btnBtneditView), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                Intent intent = new Intent(ExpenseListInfoActivity.this, ExpenseListAddActivity.class);
                                intent.putExtra("pag", 2);//编辑
                                intent.putExtra("mid", mid);
                                intent.putExtra("chainid", chainid);
                                intent.putExtra("xpartsid", xpartsid);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                ToastUtil.showToast(GsonUtil.getPerson(reuslt, ReturnValue.class).Message);
                            }
                        });
                break;
            case R.id.lr_revocation:
            case R.id.tv_revocationBottom://撤销
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, chainid);
                AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, xpartsid);
                // Same pattern as edit but with the revoke-button code; only after the right is
                // granted is the presenter's revoke dialog shown.
                checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_expenselist),
                        getResources().getString(R.string.popedom_code_btnRevokeView), new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                expenseListInfoPresenter.showRevocationDialog(ExpenseListInfoActivity.this, chainid, xpartsid, mid, "", new IExpenseListInfoAllCallback.IExpenseListInfoSucess() {
                                    @Override
                                    public void sucess() {
                                        // A revoked document is no longer shown here, so the
                                        // screen closes instead of reloading.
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
            case R.id.tv_intoChain://转自己的公司
                // Dialog type 3 confirms moving the document to the user's own company. On success
                // the flag is set before reloading, so setLayoutParamt hides the transfer button
                // and shows the normal actions.
                expenseListAddPresenter.showIsCleanMessageDialog(this, 3, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {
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
            case R.id.tv_turn://转审核
                // Tag 2 opens TurnOrAgreeActivity in forward mode; request code 88 is the one
                // onActivityResult checks to reload.
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("tag", 2);//	1.同意、2审核
                intent.putExtra("orderState", orderState);//单据状态
                intent.putExtra("mid", mid);//单据id
                intent.putExtra("chainid", chainid);
                intent.putExtra("xpartsid", xpartsid);
                startActivityForResult(intent, 88);
                break;
            case R.id.tv_agree://同意
                // Tag 1 opens the same screen in agree mode with the same document data and
                // request code.
                intent = new Intent(this, TurnOrAgreeActivity.class);
                intent.putExtra("tag", 1);//	1.同意、2审核
                intent.putExtra("orderState", orderState);//单据状态
                intent.putExtra("mid", mid);//单据id
                intent.putExtra("chainid", chainid);
                intent.putExtra("xpartsid", xpartsid);
                startActivityForResult(intent, 88);
                break;
        }
        // The excluded ids include both cases that assign intent, so those screens start only
        // through startActivityForResult and never a second time here.
        if (intent != null) {
            if (v.getId() != R.id.tv_turn && v.getId() != R.id.tv_agree && v.getId() != R.id.tv_edit && v.getId() != R.id.lr_edit)
                startActivity(intent);
        }
        // Every click is reported to the analytics auto-track helper, including back and ids with
        // no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes to the front, so a return from the editor shows the
        // saved changes.
        getSalDeliveryActionGetBatchPrincipals();
        // Blanks the chain and company entries that edit or revoke stored before leaving this
        // screen.
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same cleanup on destroy, so the entries don't outlive the screen.
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_CHAINID, "");
        AppContext.getInstance().put(ExpenseListAddActivity.EXPENSELISTADD_XPARTSID, "");
    }

    /*
     * 获取详情
     * */
    public void getSalDeliveryActionGetBatchPrincipals() {
        // Resets every action control to GONE first. setLayoutParamt mostly switches controls on
        // and reads tv_agree's current visibility, so without this reset a button from an earlier
        // state would stay visible.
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
        // Uses chainid, or the user's chain if chainid is empty, together with xpartsid and mid.
        expenseListInfoPresenter.getSalDeliveryActionGetBatchPrincipals(this, !StringUtil.isEmpty(chainid) ? chainid : mUser.chainid, xpartsid, mid, new IExpenseListInfoAllCallback.IExpenseListInfoCallback() {
            @Override
            public void getAccExpenseInfo(String preditPayIsAudit, List<ExpenseListInfoBean> mains, List<ExpenseListInfoBean> bodys, List<ExpenseListInfoBean> nodeTbs, List<ExpenseListInfoBean> nodeUsers, ExpenseListInfoBean flowTb) {
                // orderState changes only when a main record arrives; with an empty mains it keeps
                // the value from the previous load.
                if (mains != null && mains.size() != 0) {
                    orderState = mains.get(0).state;
                }
                // An empty state shows a toast with it and stops. No auditor request and no layout
                // follow, so the lists keep their previous content.
                if (StringUtil.isEmpty(orderState)) {
                    ToastUtil.showmToast(ExpenseListInfoActivity.this, "接口给的单据状态有误--" + orderState);
                    return;
                }

                // Layout waits for the auditor list, because the agree and forward buttons depend
                // on whether the current user is in it for this mid and state.
                expenseListInfoPresenter.getAccExpenseActionGetAuditorlist(ExpenseListInfoActivity.this, mid, orderState, new IExpenseListInfoAllCallback.IExpenseAduitfoSucess() {
                    @Override
                    public void getAduit(List<ExpenseListInfoBean> aduits) {
                        // The callback parameter has the same name as the field, so the field is
                        // written through the outer instance.
                        ExpenseListInfoActivity.this.aduits = aduits;
                        setLayoutParamt(preditPayIsAudit, mains, bodys);
                    }

                    @Override
                    public void failue() {
                        // Lays out with whatever aduits held before, possibly null. In that case
                        // no agree or forward buttons appear.
                        setLayoutParamt(preditPayIsAudit, mains, bodys);
                    }
                });
            }

            @Override
            public void failue() {
                // A failed document load empties all three lists, but the header texts keep their
                // previous values.
                mListDetail.clear();
                mListMan.clear();
                mListHlv.clear();
                expenseListInfoHlvAdapter.notifyDataSetChanged();
                expenseListInfoDetailAdapter.notifyDataSetChanged();
                expenseListInfoManAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebuilds the lists and switches on the allowed buttons from the first main record, the
     * detail lines and the review flag. It relies on the visibility reset done before each load,
     * and on aduits already holding the current auditor list.
     */
    public void setLayoutParamt(String preditPayIsAudit, List<ExpenseListInfoBean> mains, List<ExpenseListInfoBean> bodys) {
        // Clearing before refilling keeps repeated loads (resume, submit, transfer, result 88)
        // from duplicating rows.
        mListDetail.clear();
        mListMan.clear();
        mListHlv.clear();
        this.preditPayIsAudit = preditPayIsAudit;
        if (mains != null && mains.size() != 0) {
            // Header, status tag and every row below read only the first main record.
            tv_title.setText(mains.get(0).creatername + "提交的费用报销审批");
            tv_chainName.setText(mUser.chainname);
            // All four status tags are hidden and at most one is shown: -1 refused, 0 new, 1/2/4/5
            // in review, 3 passed; any other state shows none.
            tv_add.setVisibility(View.GONE);
            tv_examination.setVisibility(View.GONE);
            tv_pass.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.GONE);
            switch (mains.get(0).state) {
                case "-1":
                    tv_refuse.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    tv_add.setVisibility(View.VISIBLE);
                    break;
                case "1":
                case "2":
                case "4":
                case "5":
                    tv_examination.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tv_pass.setVisibility(View.VISIBLE);
                    break;
            }
            // The amount goes through parseEmptyNumber rather than being shown raw.
            tv_money.setText(StringUtil.parseEmptyNumber(mains.get(0).tlamt));
            tv_docno.setText(mains.get(0).docno);
            tv_type.setText(mains.get(0).ftypename);
            tv_department.setText(mains.get(0).deparmentname);
            tv_man.setText(mains.get(0).empname);
            tv_remark.setText(mains.get(0).remarks);
            if (!StringUtil.isEmpty(mains.get(0).imgurl)) {
                // Each comma-separated entry becomes one bean with only imgurl set; for example
                // "a.jpg,b.jpg" gives two images in the horizontal list.
                String[] ss = mains.get(0).imgurl.split(",");
                if (ss != null) {
                    for (int j = 0; j < ss.length; j++) {
                        ExpenseListInfoBean bean = new ExpenseListInfoBean();
                        bean.imgurl = ss[j];
                        mListHlv.add(bean);
                    }
                }
            }
            ExpenseListInfoBean bean;
            // The review flow has five rows: submit, first review, approval, recheck and audit.
            // From the cases below, state 1 waits on first review, 2 on approval, 4 on recheck, 5
            // on audit, and 3 means all done.
            if (StringUtil.isSame(preditPayIsAudit, "1")) {//启用了复核流程
                bean = new ExpenseListInfoBean();
                bean.manName = "发起申请";
                // A draft (state 0) has not been sent yet, so its submit row has no sender or
                // time; otherwise it shows the sender and send date.
                if (StringUtil.isSame(mains.get(0).state, "0")) {
                    bean.manMessage = "";
                    bean.manTime = "";
                } else {
                    bean.manMessage = mains.get(0).sendername + "（已送呈）";
                    bean.manTime = mains.get(0).senderdate;
                }
                mListMan.add(bean);

                bean = new ExpenseListInfoBean();
                bean.manName = "初审人";
                // A stage row shows agreed when the state has moved past it, pending when the
                // state waits on it, and rejected when state is -1 and returnstate names it.
                switch (mains.get(0).state) {
                    case "-1":
                        // For -1, returnstate names the rejecting stage: 2 first review, 4
                        // approval, 5 recheck, 3 audit. For example, with returnstate "4" this row
                        // shows first review agreed if a name is present, approval shows rejected,
                        // and recheck and audit stay blank.
                        if (StringUtil.isSame(mains.get(0).returnstate, "2")) {
                            bean.manMessage = mains.get(0).returname + "（已拒绝）";
                            bean.manTime = mains.get(0).returndate;
                            bean.manAgreeMessage = mains.get(0).rebuttxt;
                        } else {
                            bean.manMessage = "";
                            bean.manTime = "";
                            bean.manAgreeMessage = "";
                            if (!StringUtil.isEmpty(mains.get(0).firstauditname)) {
                                bean.manMessage = mains.get(0).firstauditname + "（已同意）";
                                bean.manTime = mains.get(0).firstauditdate;
                                bean.manAgreeMessage = mains.get(0).firstremark;
                            }
                        }
                        break;
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                        bean.manMessage = mains.get(0).firstauditname + "（已同意）";
                        bean.manTime = mains.get(0).firstauditdate;
                        bean.manAgreeMessage = mains.get(0).firstremark;
                        break;
                    // Covers state 0, state 1 and unknown states; only state 1 shows the pending
                    // text, the rest leave the row blank.
                    default:
                        bean.manMessage = "";
                        bean.manTime = "";
                        bean.manAgreeMessage = "";
                        if (StringUtil.isSame(mains.get(0).state, "1")) {
                            bean.manMessage = "审批中";
                        }
                        break;
                }
                mListMan.add(bean);

                bean = new ExpenseListInfoBean();
                bean.manName = "审批人";
                switch (mains.get(0).state) {
                    case "-1":
                        if (StringUtil.isSame(mains.get(0).returnstate, "4")) {
                            bean.manMessage = mains.get(0).returname + "（已拒绝）";
                            bean.manTime = mains.get(0).returndate;
                            bean.manAgreeMessage = mains.get(0).rebuttxt;
                        } else {
                            bean.manMessage = "";
                            bean.manTime = "";
                            bean.manAgreeMessage = "";
                            // With returnstate 2 the document was rejected before approval, so any
                            // approver name is not shown as agreed.
                            if (!StringUtil.isEmpty(mains.get(0).approverername) && !StringUtil.isSame(mains.get(0).returnstate, "2")) {
                                bean.manMessage = mains.get(0).approverername + "（已同意）";
                                bean.manTime = mains.get(0).approvererdate;
                                bean.manAgreeMessage = mains.get(0).approvererremark;
                            }
                        }
                        break;
                    case "3":
                    case "4":
                    case "5":
                        bean.manMessage = mains.get(0).approverername + "（已同意）";
                        bean.manTime = mains.get(0).approvererdate;
                        bean.manAgreeMessage = mains.get(0).approvererremark;
                        break;
                    // Only manTime and manAgreeMessage are cleared here; manMessage is set to
                    // pending only for state 2.
                    default:
                        bean.manTime = "";
                        bean.manAgreeMessage = "";
                        if (StringUtil.isSame(mains.get(0).state, "2")) {
                            bean.manMessage = "审批中";
                        }
                        break;
                }
                mListMan.add(bean);

                bean = new ExpenseListInfoBean();
                bean.manName = "复核人";
                switch (mains.get(0).state) {
                    case "-1":
                        if (StringUtil.isSame(mains.get(0).returnstate, "5")) {
                            bean.manMessage = mains.get(0).returname + "（已拒绝）";
                            bean.manTime = mains.get(0).returndate;
                            bean.manAgreeMessage = mains.get(0).rebuttxt;
                        } else {
                            bean.manMessage = "";
                            bean.manTime = "";
                            bean.manAgreeMessage = "";
                            // Rejection at first review (2) or approval (4) means recheck never
                            // happened, so the recheck row stays blank.
                            if (!StringUtil.isEmpty(mains.get(0).repcheckname) && !StringUtil.isSame(mains.get(0).returnstate, "2")
                                    && !StringUtil.isSame(mains.get(0).returnstate, "4")) {
                                bean.manMessage = mains.get(0).repcheckname + "（已同意）";
                                bean.manTime = mains.get(0).repcheckdate;
                                bean.manAgreeMessage = mains.get(0).repcheckremark;
                            }
                        }
                        break;
                    // Recheck is done once the state reaches audit (5) or completion (3).
                    case "3":
                    case "5":
                        bean.manMessage = mains.get(0).repcheckname + "（已同意）";
                        bean.manTime = mains.get(0).repcheckdate;
                        bean.manAgreeMessage = mains.get(0).repcheckremark;
                        break;
                    default:
                        bean.manTime = "";
                        bean.manAgreeMessage = "";
                        if (StringUtil.isSame(mains.get(0).state, "4")) {
                            bean.manMessage = "审批中";
                        }
                        break;
                }
                mListMan.add(bean);

                bean = new ExpenseListInfoBean();
                bean.manName = "审核人";
                switch (mains.get(0).state) {
                    case "-1":
                        if (StringUtil.isSame(mains.get(0).returnstate, "3")) {
                            bean.manMessage = mains.get(0).returname + "（已拒绝）";
                            bean.manTime = mains.get(0).returndate;
                            bean.manAgreeMessage = mains.get(0).rebuttxt;
                        } else {
                            bean.manMessage = "";
                            bean.manTime = "";
                            bean.manAgreeMessage = "";
                            // Audit is the last stage, so any earlier rejection (2, 4 or 5) keeps
                            // the auditor row blank.
                            if (!StringUtil.isEmpty(mains.get(0).auditname) && !StringUtil.isSame(mains.get(0).returnstate, "2") && !StringUtil.isSame(mains.get(0).returnstate, "4")
                                    && !StringUtil.isSame(mains.get(0).returnstate, "5")) {
                                bean.manMessage = mains.get(0).auditname + "（已同意）";
                                bean.manTime = mains.get(0).auditdate;
                                bean.manAgreeMessage = mains.get(0).auditremark;
                            }
                        }
                        break;
                    // Only a completed document (state 3) shows the auditor as agreed.
                    case "3":
                        bean.manMessage = mains.get(0).auditname + "（已同意）";
                        bean.manTime = mains.get(0).auditdate;
                        bean.manAgreeMessage = mains.get(0).auditremark;
                        break;
                    default:
                        bean.manTime = "";
                        bean.manAgreeMessage = "";
                        if (StringUtil.isSame(mains.get(0).state, "5")) {
                            bean.manMessage = "审批中";
                        }
                        break;
                }
                mListMan.add(bean);

                // Action buttons follow the rows. They are only switched on here, and the group
                // containers are derived afterwards.
                switch (mains.get(0).state) {
                    case "-1":
                        // The creator of a rejected document gets revoke and edit; lr_edit is
                        // shown in both branches.
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {
                            if (tv_agree.getVisibility() != View.VISIBLE)//没有权限处理或者转单的情况下只显示撤销
                                lr_revocation.setVisibility(View.VISIBLE);
                            else {//有权限处理或者转单的情况下单独显示撤销
                                tv_revocationBottom.setVisibility(View.VISIBLE);
                                tv_edit.setVisibility(View.VISIBLE);
                            }
                            lr_edit.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "0":
                    case "1":
                    case "2":
                    case "4":
                    case "5":
                        // Agree and forward appear only when the current user is in the auditor
                        // list and the state is 1, 2, 4 or 5. A draft in state 0 enters this case
                        // but never gets them.
                        for (int i = 0; aduits != null && i < aduits.size(); i++) {
                            if (StringUtil.isSame(aduits.get(i).userid, mUser.userid)) {
                                if (StringUtil.isSame(mains.get(0).state, "1") ||
                                        StringUtil.isSame(mains.get(0).state, "2") ||
                                        StringUtil.isSame(mains.get(0).state, "4") ||
                                        StringUtil.isSame(mains.get(0).state, "5")) {
                                    tv_agree.setVisibility(View.VISIBLE);
                                    tv_turn.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Only the creator of a draft gets the submit button, with revoke and edit
                        // placed in the top group or the bottom bar depending on whether agree is
                        // already shown.
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater) && StringUtil.isSame(mains.get(0).state, "0")) {//发起人才能送呈和撤销
                            if (tv_agree.getVisibility() != View.VISIBLE) {//没有权限处理或者转单的情况下只显示撤销
                                lr_revocation.setVisibility(View.VISIBLE);
                                lr_edit.setVisibility(View.VISIBLE);
                            } else {//有权限处理或者转单的情况下单独显示撤销
                                tv_revocationBottom.setVisibility(View.VISIBLE);
                                tv_edit.setVisibility(View.VISIBLE);
                            }
                            lr_deliver.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } else {
                // The flow without review has only two rows: submit, taken from creatername and
                // dates, and a single auditor row.
                bean = new ExpenseListInfoBean();
                bean.manName = "发起申请";
                bean.manMessage = mains.get(0).creatername;
                bean.manTime = mains.get(0).dates;
                mListMan.add(bean);

                bean = new ExpenseListInfoBean();
                bean.manName = "审核人";
                // Here any state other than -1 or 3, including draft 0, shows the auditor row as
                // pending.
                switch (mains.get(0).state) {
                    case "-1":
                        bean.manMessage = mains.get(0).returname + "（已拒绝）";
                        bean.manTime = mains.get(0).returndate;
                        bean.manAgreeMessage = mains.get(0).rebuttxt;
                        break;
                    case "3":
                        bean.manMessage = mains.get(0).auditname + "（已同意）";
                        bean.manTime = mains.get(0).auditdate;
                        bean.manAgreeMessage = mains.get(0).auditremark;
                        break;
                    default:
                        bean.manMessage = "审批中";
                        bean.manTime = "";
                        bean.manAgreeMessage = "";
                        break;
                }
                mListMan.add(bean);

                switch (mains.get(0).state) {
                    case "-1":
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {
                            if (tv_agree.getVisibility() != View.VISIBLE)//没有权限处理或者转单的情况下只显示撤销
                                lr_revocation.setVisibility(View.VISIBLE);
                            else {//有权限处理或者转单的情况下单独显示撤销
                                tv_revocationBottom.setVisibility(View.VISIBLE);
                                tv_edit.setVisibility(View.VISIBLE);
                            }
                            lr_edit.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "0":
                    case "1":
                    case "2":
                    case "4":
                    case "5":

                        // Unlike the review flow, an auditor gets agree and forward in every state
                        // from 0 to 5.
                        for (int i = 0; aduits != null && i < aduits.size(); i++) {
                            if (StringUtil.isSame(aduits.get(i).userid, mUser.userid)) {
                                tv_agree.setVisibility(View.VISIBLE);
                                tv_turn.setVisibility(View.VISIBLE);
                            }
                        }
                        // The creator may revoke in any of these states; this flow never shows the
                        // submit button.
                        if (StringUtil.isSame(mUser.userid, mains.get(0).creater)) {//发起人才能撤销
                            if (tv_agree.getVisibility() != View.VISIBLE)//没有权限处理或者转单的情况下只显示撤销
                                lr_revocation.setVisibility(View.VISIBLE);
                            else {//有权限处理或者转单的情况下单独显示撤销
                                tv_revocationBottom.setVisibility(View.VISIBLE);
                                tv_edit.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
            // A document whose chain differs from the user's is read-only here unless it was
            // opened from the subordinate-company list or already transferred. For example, a
            // state-1 document of another chain shows only the transfer button.
            if (!StringUtil.isSame(mUser.chainid, chainid) && !isClickChainTo) {//不是本公司的单据
                // A completed document (3) never offers transfer; a rejected one (-1) offers it
                // only to its creator, and every other state always does.
                if (!StringUtil.isSame(mains.get(0).state, "3") && (!StringUtil.isSame(mains.get(0).state, "-1") || StringUtil.isSame(mUser.userid, mains.get(0).creater))) {//单据未审核完成，且不是-1状态或是自己发起的，才显示转本公司
                    tv_intoChain.setVisibility(View.VISIBLE);

                    lr_deliver.setVisibility(View.GONE);
                    lr_edit.setVisibility(View.GONE);
                    lr_revocation.setVisibility(View.GONE);

                    tv_agree.setVisibility(View.GONE);
                    tv_turn.setVisibility(View.GONE);
                    tv_revocationBottom.setVisibility(View.GONE);
                    tv_edit.setVisibility(View.GONE);
                }
            }

            // Group containers are derived last, after the cross-company block may have hidden
            // buttons; they rely on the reset before the load, since this code only shows them.
            if (lr_deliver.getVisibility() == View.VISIBLE || lr_edit.getVisibility() == View.VISIBLE || lr_revocation.getVisibility() == View.VISIBLE) {
                lr_edit_revocation.setVisibility(View.VISIBLE);
            }

            if (tv_agree.getVisibility() == View.VISIBLE || tv_turn.getVisibility() == View.VISIBLE || tv_revocationBottom.getVisibility() == View.VISIBLE || tv_edit.getVisibility() == View.VISIBLE) {
                lr_turn_agree.setVisibility(View.VISIBLE);
            }
        }


        // Detail lines are appended whether or not mains is empty. All three adapters are notified
        // either way, so cleared lists are redrawn empty.
        if (bodys != null && bodys.size() != 0) {
            mListDetail.addAll(bodys);
        }
        expenseListInfoHlvAdapter.notifyDataSetChanged();
        expenseListInfoDetailAdapter.notifyDataSetChanged();
        expenseListInfoManAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed agree or forward from TurnOrAgreeActivity (request 88) triggers a
        // reload here.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            getSalDeliveryActionGetBatchPrincipals();
        }
    }
}
