/*
 * Routes a notification or list tap to the right detail screen: it reads extras from the launching
 * Intent, picks a destination by the integer "tag" extra, starts it and finishes itself. Tags 3 to
 * 7 and 12 hand off at once. Tag 8 switches again on the lowercased orderType. Tags 9, 10 and 11
 * and the default branch wait on a permission check or a network call, and finish from its
 * callback. The fields are filled once in onCreate and then read by those callbacks, so they must
 * be set before any branch runs.
 */
package com.synetec.handscannerupdate.basis.expense.activity;

import android.content.Intent;
import android.os.Bundle;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.model.GetEnquiryOrdersForMobile;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.basis.TurnOrAgreeActivity;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoModel;
import com.synetec.handscannerupdate.basis.expense.mvp.ExpenseListInfoPresenter;
import com.synetec.handscannerupdate.basis.expense.mvp.IExpenseListInfoAllCallback;
import com.synetec.handscannerupdate.basis.oa_examine.activity.AddCommentActivity;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.synetec.handscannerupdate.market.MarkInfoActivity;
import com.synetec.handscannerupdate.market.cashier.BillingRemindActivity;
import com.synetec.handscannerupdate.market.customer_inquiry.activity.CustomerInquiryUpdateActivity;
import com.synetec.handscannerupdate.market.mark_up.activity.MarketCatFoundUpdateActivity;
import com.synetec.handscannerupdate.mymodle.SaleBean;
import com.synetec.handscannerupdate.statistics.ReconciliationDocnoInfoActivity;
import com.synetec.handscannerupdate.statistics.RepairOrderActivity;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZDInfoActivity;
import com.synetec.handscannerupdate.vin_recognition.activity.InquiryPlaceAnOrderActivity;
import com.synetec.handscannerupdate.warehouse.ProduceReturnStorageActivity;

import java.util.List;

/**
 * Dialog操作，按tag分发到各模块的详情页
 *  1、供应链模块
 *  2、OA模块
 *  3、售后模块
 */
public class ExpenseListDialogActivity extends BaseActivity{

    /**
     * The presenter serves tag 11 and the default audit branch; the model serves the tag 10
     * enquiry lookup.
     */
    ExpenseListInfoPresenter expenseListInfoPresenter;
    ExpenseListInfoModel expenseListInfoModel;
    String creater = "";
    /**
     * These hold raw Intent extras whose meaning changes per branch: templateId is the document
     * id, demand id or repair id, mid is a document number or expense id, and templateName is a
     * URL for tag 12 but a refund argument for tag 11.
     */
    String mid = "",templateId,templateName,orderType,formId,source,creatername;
    /**
     * Read from the "tag" extra; any value outside 3 to 12 falls through to the final OA audit
     * branch.
     */
    public int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list_dialog);
        expenseListInfoPresenter=new ExpenseListInfoPresenter();
        expenseListInfoModel=new ExpenseListInfoModel();
        creater = getIntent().getStringExtra("creater");
        mid = getIntent().getStringExtra("mid");
        templateId = getIntent().getStringExtra("templateId");
        templateName = getIntent().getStringExtra("templateName");
        formId = getIntent().getStringExtra("formId");
        creatername=getIntent().getStringExtra("creatername");
        orderType = getIntent().getStringExtra("orderType");
        source=getIntent().getStringExtra("source");
        // getIntExtra defaults to 0 when the extra is missing, so an Intent without "tag" takes
        // the OA expense audit path at the end.
        tag=getIntent().getIntExtra("tag", 0);
        // The immediate branches follow one pattern: startActivity, then
        // overridePendingTransition(0, 0) so the switch shows no animation, then finish so Back
        // does not return to this router.
        if (tag==3){
            Intent intent=new Intent(ExpenseListDialogActivity.this, ExpenseListInfoActivity.class);
            intent.putExtra("mid",mid);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }else if(tag==4){
            Intent intent=new Intent(ExpenseListDialogActivity.this, FromInfoActivity.class);
            intent.putExtra("formId", formId);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }else if(tag==5){//OA模块
            // Tags 5 and 6 open the same comment screen with identical extras; only "pag" differs,
            // 2 here versus 3 below.
            Intent intent2=new Intent(ExpenseListDialogActivity.this, AddCommentActivity.class);
            intent2.putExtra("formId", formId);
            intent2.putExtra("creatername", creatername);
            intent2.putExtra("pag", 2);
            startActivity(intent2);
            overridePendingTransition(0, 0);
            finish();
        }else if(tag==6){
            Intent intent2=new Intent(ExpenseListDialogActivity.this, AddCommentActivity.class);
            intent2.putExtra("formId", formId);
            intent2.putExtra("creatername", creatername);
            intent2.putExtra("pag", 3);
            startActivity(intent2);
            overridePendingTransition(0, 0);
            finish();
        }else if(tag==7){//应收账款
            // The same target and extra as orderType "af" in the tag 8 switch; templateId is sent
            // as "demandid".
            Intent intent = new Intent(ExpenseListDialogActivity.this, BillingRemindActivity.class);
            intent.putExtra("demandid", templateId);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }else if(tag==8) {//售后模块
            // The null check must come before toLowerCase, which would otherwise throw; the user
            // gets a toast and the router closes.
            if (orderType==null){
                ToastUtil.showmToast(ExpenseListDialogActivity.this,"未获取到单据类型，单据类型为空！");
                finish();
                return;
            }
            Intent intentx=null;
            // Matching on the lowercased type lets "SQ" and "sq" both reach the same case. Case
            // "sq" forwards orderType exactly as received, while "sqonline" always sends "SQ".
            switch (orderType.toLowerCase()) {
                case "sq":
                    intentx = new Intent(ExpenseListDialogActivity.this, PayOrderDetailCartActivity2.class);
                    intentx.putExtra("doctype", orderType);
                    intentx.putExtra("id",templateId);
                    break;
                case "ar":
                    intentx = new Intent(ExpenseListDialogActivity.this, ReconciliationDocnoInfoActivity.class);//对单（销售）
                    intentx.putExtra("tag", 2);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("creatername", creatername);
                    break;
                case "ap":
                    intentx = new Intent(ExpenseListDialogActivity.this, ReconciliationDocnoInfoActivity.class);//对单（采购）
                    intentx.putExtra("tag", 1);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("creatername", creatername);
                    break;
                case "so":
                    // The sales order screen gets three separate keys from three fields:
                    // templateId as danId, mid as danHao and formId as keId.
                    intentx = new Intent(ExpenseListDialogActivity.this, MarketCatFoundUpdateActivity.class);//销售订单（客户寻车）详情
                    intentx.putExtra("danId", templateId);
                    intentx.putExtra("danHao", mid);
                    intentx.putExtra("keId", formId);
                    break;
                case "sqonline":
                    intentx = new Intent(ExpenseListDialogActivity.this, PayOrderDetailCartActivity2.class);
                    intentx.putExtra("doctype","SQ");
                    intentx.putExtra("id", templateId);
                    break;
                case "ss"://销售单（档口销售）详情
                    // MarkInfoActivity serves "ss", "st" and "sl", told apart by pag "1", "2" and
                    // "4". Only "ss" also sets docState and an empty SaleBean.
                    intentx = new Intent(ExpenseListDialogActivity.this, MarkInfoActivity.class);
                    intentx.putExtra("pag", "1");
                    intentx.putExtra("docState", "1");
                    intentx.putExtra("danId", templateId);
                    intentx.putExtra("danHao", mid);
                    intentx.putExtra("saleBean", new SaleBean());
                    break;
                case "wx"://维修单详情
                    intentx = new Intent(ExpenseListDialogActivity.this, RepairOrderActivity.class);
                    intentx.putExtra("repairid", templateId);
                    break;
                case "st": //调拔档口
                    intentx = new Intent(ExpenseListDialogActivity.this, MarkInfoActivity.class);
                    intentx.putExtra("pag", "2");
                    intentx.putExtra("danId", templateId);
                    intentx.putExtra("danHao", mid);
                    break;
                case "dn"://对帐单（客户）
                    // The customer statement screen opens through its own static helper rather
                    // than intentx. source is passed through StringUtil.subZeroAndDot and
                    // MyIntegerUtils.parseInt to get an int, and templateId through subZeroAndDot
                    // only. Because no intentx is built, the branch finishes and returns on its
                    // own.
                    CustomerDZDInfoActivity.openActivity(this, MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(source)), StringUtil.subZeroAndDot(templateId), formId, creatername,"");
                    finish();
                    return;
                case "af": //应收账款
                    intentx = new Intent(ExpenseListDialogActivity.this, BillingRemindActivity.class);
                    intentx.putExtra("demandid", templateId);
                    break;
                case "sl": //租赁
                    intentx = new Intent(ExpenseListDialogActivity.this, MarkInfoActivity.class);
                    intentx.putExtra("pag", "4");
                    intentx.putExtra("danId", templateId);
                    intentx.putExtra("danHao", mid);
                    break;
                case "ag": //客户请求
                    // ReconciliationDocnoInfoActivity is shared by "ar", "ap" and "ag", which
                    // differ only by its tag extra: 2, 1 and 4.
                    intentx = new Intent(ExpenseListDialogActivity.this, ReconciliationDocnoInfoActivity.class);
                    intentx.putExtra("tag", 4);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("creatername", creatername);
                    break;
                case "ds": //工单退账（生产）
                    // The three production cases "ds", "pt" and "pp" open the same screen with
                    // pagetype 3, 1 and 2.
                    intentx = new Intent(ExpenseListDialogActivity.this, ProduceReturnStorageActivity.class);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("pagetype", 3);
                    break;
                case "pt": //工单开账（生产）
                    intentx = new Intent(ExpenseListDialogActivity.this, ProduceReturnStorageActivity.class);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("pagetype", 1);
                    break;
                case "pp": //领料单（生产）
                    intentx = new Intent(ExpenseListDialogActivity.this, ProduceReturnStorageActivity.class);
                    intentx.putExtra("mid", templateId);
                    intentx.putExtra("pagetype", 2);
                    break;
            }
          // An orderType matching none of the cases leaves intentx null, so nothing is started and
          // finish is not reached here. The started cases skip overridePendingTransition; the one
          // in onPause covers them.
          if (intentx != null) {
                startActivity(intentx);
                finish();
            }
        }else if(tag==9){//供应链模块
            // Tag 9 starts only after the server permission check for the module code and browse
            // code taken from string resources. Both callbacks finish, so the router closes
            // whether access is granted or refused.
            checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                @Override
                public void sucess(String result) {
                    Intent intent=new Intent();
                    intent.putExtra("id",templateId);
                    // The parts detail screen receives creatername under the key "code".
                    intent.putExtra("code",creatername);
                    MyAppUtils.startActivityDataWithIntent(ExpenseListDialogActivity.this, PartsDetailsActivity.class,intent);
                    ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void failure(String reuslt) {
                    // The failure payload is parsed as ReturnValue JSON, and its Message is shown.
                    // If parsing yields null, the generic server_error string is shown instead.
                    ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                    if (returnValue != null) {
                        ToastUtil.showToast(ExpenseListDialogActivity.this, returnValue.Message);
                    } else {
                        ToastUtil.showToast(ExpenseListDialogActivity.this, ExpenseListDialogActivity.this.getString(R.string.server_error));
                    }
                    ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            });
        }else if(tag==10){//询价订单
            // Tag 10 asks the model for the user's role on enquiry templateId. The next screen
            // depends on the answer, so nothing starts until the callback.
            expenseListInfoModel.getSingleEnquiry(this, templateId, new IExpenseListInfoAllCallback.IGetSingleEnquiryCallback() {

                @Override
                public void getSingleEnquirySucess(String role) {
                    if (!StringUtil.isEmpty(role)) {
                        // Role "1" opens the place-order screen keyed by templateId. Any other
                        // non-empty role opens the customer inquiry screen.
                        if (StringUtil.isSame(role,"1")) {
                            Intent intent=new Intent();
                            intent.putExtra("enquiryOrderId",templateId);
                            MyAppUtils.startActivityDataWithIntent(ExpenseListDialogActivity.this, InquiryPlaceAnOrderActivity.class,intent);
                            ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                        }else{
                            GetEnquiryOrdersForMobile getEnquiryOrdersForMobile = new GetEnquiryOrdersForMobile();
                            getEnquiryOrdersForMobile.id=templateId;
                            // mid is parsed to a double for xpartsId. templateId is copied as the
                            // enquiry id, and the object travels as a single Intent extra.
                            getEnquiryOrdersForMobile.xpartsId=MyIntegerUtils.parseDouble(mid);
                            Intent intent = new Intent();
                            intent.putExtra("getEnquiryOrdersForMobile", getEnquiryOrdersForMobile);
                            MyAppUtils.startActivityDataWithIntent(ExpenseListDialogActivity.this, CustomerInquiryUpdateActivity.class, intent);
                            ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                        }
                        finish();
                    }else{
                        ToastUtil.showToast(ExpenseListDialogActivity.this,"未获取到询价报价身份！");
                        finish();
                    }
                }

                @Override
                public void getSingleEnquiryFailue() {
                    ToastUtil.showToast(ExpenseListDialogActivity.this,"未获取到询价报价身份！");
                    finish();
                }
            });
        }else if(tag==11){//收款单弹窗
            // Tag 11 sends templateName to the presenter and opens no screen of its own here. It
            // closes on both success and failure.
            expenseListInfoPresenter.getUnifiedRefundTransfer(this, templateName, new IExpenseListInfoAllCallback.IExpenseListAddSucess() {

                @Override
                public void sucess() {
                    ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void failue() {
                    ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            });
        }else if(tag==12){//网页地址跳转
            // The Intent is built before the URL check. An empty templateName shows a toast and
            // returns without calling finish.
            Intent intent = new Intent();
            intent.putExtra("http", templateName);
            intent.putExtra("title", "订单");
            if (StringUtil.isEmpty(templateName)) {
                ToastUtil.showmToast(ExpenseListDialogActivity.this, "地址为空！");
                return;
            }
            MyAppUtils.startActivityDataWithIntent(ExpenseListDialogActivity.this, WebViewActivity.class, intent);
            overridePendingTransition(0, 0);
            finish();
        }else{//OA模块审核的
            // The default branch loads the expense header for mid and uses only the first record
            // in mains. When mains is null or empty, the success callback does nothing.
            expenseListInfoPresenter.getAccExpenseActionGetAccExpenseHeader(this, mid, new IExpenseListInfoAllCallback.IExpenseListInfoCallback() {

                @Override
                public void getAccExpenseInfo(String preditPayIsAudit,
                                              List<ExpenseListInfoBean> mains,
                                              List<ExpenseListInfoBean> bodys,
                                              List<ExpenseListInfoBean> nodeTbs,
                                              List<ExpenseListInfoBean> nodeUsers,
                                              ExpenseListInfoBean flowTb) {
                    if (mains!=null&&mains.size()!=0) {
                        // Each listed state means the expense was already handled, so the router
                        // toasts who acted and closes. The name field depends on the state: "2"
                        // uses firstauditname, "-1" returname, "3" auditname, "4" approverername
                        // and "5" repcheckname.
                        switch (mains.get(0).state) {
                            case "2":
                                ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销已被"+mains.get(0).firstauditname+"同意审批");
                                ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                                finish();
                                return;
                            case "-1":
                                ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销已被"+mains.get(0).returname+"拒绝审批");
                                ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                                finish();
                                return;
                            case "3":
                                ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销已被"+mains.get(0).auditname+"同意审批");
                                ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                                finish();
                                return;
                            case "4":
                                ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销已被"+mains.get(0).approverername+"同意审批");
                                ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                                finish();
                                return;
                            case "5":
                                ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销已被"+mains.get(0).repcheckname+"同意审批");
                                ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                                finish();
                                return;
                        }
                        // This check reads preditPayIsAudit from the first record, not the
                        // callback parameter of the same name. With that flag "1" and state "0",
                        // the expense counts as not yet submitted by creatername.
                        if (StringUtil.isSame(mains.get(0).preditPayIsAudit, "1")&&StringUtil.isSame(mains.get(0).state, "0")) {
                            ToastUtil.showmToast(ExpenseListDialogActivity.this,"该费用报销还未被"+mains.get(0).creatername+"送呈");
                            ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                            finish();
                            return;
                        }
                        // Every state not caught above reaches the approve or transfer screen. It
                        // gets the record's own id rather than the incoming mid, plus the current
                        // tag and state.
                        Intent intent2=new Intent(ExpenseListDialogActivity.this, TurnOrAgreeActivity.class);
                        intent2.putExtra("tag", tag);
                        intent2.putExtra("orderState", mains.get(0).state);
                        intent2.putExtra("mid", mains.get(0).id);
                        startActivity(intent2);
                        ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                        finish();
                    }
                }

                @Override
                public void failue() {
                    // A failed header request closes the router without a toast.
                    ExpenseListDialogActivity.this.overridePendingTransition(0, 0);
                    finish();
                }
            });
        }
    }
    @Override
    protected void onPause() {
        // Suppresses the exit animation whenever the activity pauses. This also covers paths that
        // call finish without their own overridePendingTransition, such as the started orderType
        // cases.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
