/*
 * Lets the user change the allowance (discount) on one statement document and save it. onCreate
 * reads the document id and source from the intent, binds the views, then loads the document
 * detail from a server picked by the source and fills the amount fields and the allowance subject.
 * Tapping the subject row fetches expense items and shows a picker that sets both the displayed
 * name and decsubjectid. Save needs a non-empty subject, then sends the edited amounts through
 * AccountStatementDialogModel and closes with RESULT_OK on success. dzdInfoBean and decsubjectid
 * are written by the load and the picker and read by save.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.synetec.handscannerupdate.interface_modle.PopupSelectPositionResultCallback;
import com.synetec.handscannerupdate.statistics.modle.bean.DZDInfoBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单号对账单-修改折让
 */
public class DocnoStatementAccountEditAllowancesDialogActivity extends BaseActivity implements View.OnClickListener{

    @BindView(com.mj_library.R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_zrMoneyTop)
    LineEditText etZrMoneyTop;
    @BindView(R.id.lr_zrProject)
    LinearLayout lrZrProject;
    @BindView(R.id.tv_zrProject)
    TextView tvZrProject;
    @BindView(R.id.tv_dzMoney)
    TextView tvDzMoney;
    @BindView(R.id.tv_zrMoneyBottom)
    TextView tvZrMoneyBottom;
    @BindView(R.id.tv_ysMoney)
    TextView tvYsMoney;
    @BindView(R.id.tv_ysMoney_)
    TextView tvYsMoney_;
    @BindView(R.id.tv_dsMoney)
    TextView tvDsMoney;


    /**
     * Document id from the intent extra "mid"; it is sent both when loading the detail and when
     * saving.
     */
    public String mid;//单子ID
    /**
     * Raw intent extra; it is parsed to an int to choose the detail server's base URL, and it is
     * passed unchanged on save.
     */
    public String source;//单据来源
    /**
     * Id of the chosen allowance subject. It is set from the loaded row, from the response's
     * top-level fields when the row has no subject name, or from the picker, and it is sent on
     * save.
     */
    public String decsubjectid;
    AccountStatementDialogModel accountStatementDialogModel;
    /**
     * First row of the detail response; it stays null until a load returns at least one row, and
     * save reads its amounts and customer fields.
     */
    DZDInfoBean dzdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_statement_account_edit_allowances_dialog);

        ButterKnife.bind(this);

        // initData must run before initView, because initView starts the detail load, which needs
        // mid and source.
        initData();

        initView();
    }

    private void initData() {
        mid=getIntent().getStringExtra("mid");
        source=getIntent().getStringExtra("source");

        accountStatementDialogModel=new AccountStatementDialogModel();
    }

    private void initView() {
        tvCancle.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        lrZrProject.setOnClickListener(this);

        getDZDInfoData(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.tv_cancle) {//取消
            finish();
        } else if (id == R.id.tv_save) {//保存
            // Only the subject is checked here; the typed allowance amount is passed on as
            // entered.
            if (StringUtil.isEmpty(tvZrProject.getText().toString())) {
                ToastUtil.showToast(this, "折让项目不能为空！");
                return;
            } else {
                getDebitBillActionUpdateDebitBillNeedPaidAmt();
            }
        } else if (id == R.id.lr_zrProject) {//折让项目
            getAllowanceProject();
        }
    }

    //获取应收单-折让详情信息
    private void getDZDInfoData(final boolean isShowLoading){
        // The loading dialog is shown only when asked, and both callbacks dismiss it under the
        // same flag so it never stays on screen.
        if (isShowLoading) {
            showLoadDialog();
        }

        Paramats params = ApiRequestUtils.getDZDInfoParams(mUser, mid);

        ApiCaller2 asyncHttp = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String jsonString) {
                super.onResponseSuccess(jsonString);
                try {
                    if (isShowLoading) {
                        dismissLoadDialog();
                    }
                    ReturnValue mReturnValue = GsonUtil.getPerson(jsonString, ReturnValue.class);
                    if (mReturnValue != null) {
                        List<DZDInfoBean> dtList = mReturnValue.getPersons("dt", DZDInfoBean.class);
                        String decsubjectid1 = mReturnValue.getDataFieldValue("decSubjectId");
                        String decsubjectname = mReturnValue.getDataFieldValue("decSubjectName");
                        if (null != dtList && dtList.size() != 0) {
                            dzdInfoBean = dtList.get(0);
                            // The editable field and the lower summary both start from the stored
                            // allowance decamt; later edits change only the editable field.
                            etZrMoneyTop.setText(dzdInfoBean.decamt);
                            tvZrProject.setText(dzdInfoBean.decsubjectname);
                            decsubjectid=dzdInfoBean.decsubjectid;
                            tvDzMoney.setText("￥" + dzdInfoBean.amt);
                            tvZrMoneyBottom.setText("￥" + dzdInfoBean.decamt);
                            tvYsMoney.setText("￥" + dzdInfoBean.needpaidamt);
                            tvYsMoney_.setText("￥" + dzdInfoBean.currpaidamt);
                            // The remaining amount is MyDoubleUtils.sub of the amount still to be
                            // paid and the amount paid this time, passed in that order.
                            String v = MyDoubleUtils.sub(dzdInfoBean.needpaidamt, dzdInfoBean.currpaidamt);
                            tvDsMoney.setText("￥" + v);
                        }
                        // When the row carries no subject name, the top-level decSubjectName and
                        // decSubjectId from the response are used instead, and the bean, the field
                        // and the label are all updated together.
                        if (StringUtil.isEmpty(dzdInfoBean.decsubjectname)) {
                            dzdInfoBean.decsubjectname = decsubjectname;
                            dzdInfoBean.decsubjectid = decsubjectid1;
                            decsubjectid=decsubjectid1;
                            tvZrProject.setText(dzdInfoBean.decsubjectname);
                        }
                    }
                } catch (Exception e) {
                    MyLogUtils.e(e.toString());
                }
            }

            @Override
            public void onResponseFailed(String jsonString) {
                super.onResponseFailed(jsonString);
                if (isShowLoading) {
                    dismissLoadDialog();
                }
            }
        });

        // The detail comes from a base URL chosen by the numeric source, while the picker below
        // always uses the ERP URL.
        asyncHttp.entrace(CloudFinanceHelper.getBaseUrlBySource(MyIntegerUtils.parseInt(source)), params, AppContext.getInstance().getApplicationContext(), false);
    }

    //获取折让项目
    public void getAllowanceProject() {
        showLoadDialog();

        // The request asks for suggest data from the expenses_item source with an empty keyword,
        // so no filter term is supplied.
        final Paramats params = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        params.setParameter("data_source", "expenses_item");
        params.setParameter("keyword", "");
        ApiCaller2 asyncHttp = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String jsonString) {
                super.onResponseSuccess(jsonString);
                dismissLoadDialog();

                ReturnValue mReturnValue = MyGsonUtils.parseJSON(jsonString, ReturnValue.class);
                if (mReturnValue != null) {
                    final List<Map<String, Object>> datas = mReturnValue.getDataTableFieldValue("data");
                    if (datas == null || datas.size() == 0) {
                        ToastUtil.showToast("没有数据！");
                        return;
                    }
                    final List<String> listPupop = new ArrayList<>();
                    for (int i = 0; i < datas.size(); i++) {
                        // A missing prodname becomes an empty string instead of being skipped, so
                        // each popup index still matches the same row in datas.
                        listPupop.add(datas.get(i).get("prodname") != null ? datas.get(i).get("prodname").toString() : "");
                    }
                    new SelectPicPopupWindow04(DocnoStatementAccountEditAllowancesDialogActivity.this.mActivity, -1, listPupop, new PopupSelectPositionResultCallback() {
                        @Override
                        public void sucess(int position) {
                            tvZrProject.setText(listPupop.get(position).toString());
                            // Because the indexes line up, the chosen position reads the id from
                            // the same row; a missing id leaves decsubjectid empty.
                            decsubjectid=datas.get(position).get("id") != null ? datas.get(position).get("id").toString() : "";
                        }
                    }).showAtLocation(tvZrProject, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onResponseFailed(String jsonString) {
                super.onResponseFailed(jsonString);
                dismissLoadDialog();
            }
        });
        asyncHttp.entrace(Constant.getErpUrl(mActivity), params, mActivity, false);
    }

    //保存
    public void getDebitBillActionUpdateDebitBillNeedPaidAmt() {
        // These default to empty strings, so if the detail never loaded, save still goes through
        // with blank amount and customer fields.
        String need_amt="";
        String decamt_="";
        String customerid = "";
        String customername = "";
        String docno = "";
        String amt = "";
        String decamt = "";
        if (dzdInfoBean != null) {
            // The new amount due is MyDoubleUtils.sub of the document amount and the typed
            // allowance; decamt_ carries the new allowance, and decamt keeps the one that was
            // loaded.
            need_amt=MyDoubleUtils.sub(dzdInfoBean.amt, etZrMoneyTop.getText().toString());
            decamt_=etZrMoneyTop.getText().toString();
            customerid=dzdInfoBean.customerid ;
            customername = dzdInfoBean.customername;
            docno = dzdInfoBean.docno;
            amt = dzdInfoBean.amt;
            decamt = dzdInfoBean.decamt;

        }
        accountStatementDialogModel.getDebitBillActionUpdateDebitBillNeedPaidAmt(this, mid, need_amt, decamt_, decsubjectid, tvZrProject.getText().toString(), source, customerid, customername, docno, amt, decamt, new AccountStatementDialogCallback.IGetUpdateDebitBillNeedPaidAmtCallback() {
            @Override
            public void getUpdateDebitBillNeedPaidAmt() {
                // Tells the launching screen that the save succeeded before closing; on failue
                // nothing happens and the dialog stays open.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void failue() {
            }
        });
    }
}
