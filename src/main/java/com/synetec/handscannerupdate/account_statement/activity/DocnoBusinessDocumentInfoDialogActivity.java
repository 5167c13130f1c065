/*
 * Shows one business document's product details in a dialog-style screen. onCreate reads the IM id
 * and the document bean from the launching Intent. It wraps that single bean in a one-item list
 * for the adapter, then asks AccountStatementDialogModel for the document's products by bill type
 * and bill id. The callback refills the bean's own listProds in place and notifies the adapter, so
 * the list row and the product data always share the same bean object. The close icon is the only
 * click handled.
 */
package com.synetec.handscannerupdate.account_statement.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.account_statement.adapter.DocnoBusinessDocumentInfoDialogAdapter;
import com.synetec.handscannerupdate.account_statement.bean.DocnoMoreTypeProdBean;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogCallback;
import com.synetec.handscannerupdate.account_statement.mvp.AccountStatementDialogModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  业务单据详情
 */
public class DocnoBusinessDocumentInfoDialogActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Model that performs the product request; created in onCreate before the request is issued.
     */
    AccountStatementDialogModel accountStatementDialogModel;
    DocnoBusinessDocumentInfoDialogAdapter docnoBusinessDocumentInfoDialogAdapter;
    /**
     * The document passed in by the caller; the adapter's only row, whose listProds is replaced by
     * each product request.
     */
    DocnoMoreTypeProdBean docnoMoreTypeProdBean;
    public String imid;//im id

    @BindView(R.id.img_x)       ImageView imgX;
    @BindView(R.id.rv)          RecyclerView rv;

    /**
     * Holds exactly one element, the bean from the Intent, added in initRV.
     */
    List<DocnoMoreTypeProdBean> mList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docno_business_document_dialog);
        ButterKnife.bind(this);
        // Both extras must be read before initRV, because the bean is added to the list and the IM
        // id is handed to the adapter there.
        imid=getIntent().getStringExtra("imid");
        docnoMoreTypeProdBean= (DocnoMoreTypeProdBean) getIntent().getSerializableExtra("docnoMoreTypeProdBean");
        accountStatementDialogModel=new AccountStatementDialogModel();
        imgX.setOnClickListener(this);

        // initRV must run first: the request callbacks call notifyDataSetChanged on the adapter it
        // creates.
        initRV();
        getBillActionGetBillDetail();
    }

    //初始化list
    public void initRV(){
        // The bean is added by reference, so later changes to its listProds show up after a notify
        // without rebuilding the list.
        mList.add(docnoMoreTypeProdBean);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(this.getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(divider);//添加分割线
        docnoBusinessDocumentInfoDialogAdapter=new DocnoBusinessDocumentInfoDialogAdapter(this,imid,mList);
        rv.setAdapter(docnoBusinessDocumentInfoDialogAdapter);
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(this, rv);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.img_x){
            this.finish();
        }
        // Runs for every click, after finish() when the close icon is pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     *单据明细 - 根据业务单据id/type获取单据中的产品
     */
    public void getBillActionGetBillDetail(){
        // Requests the products of this document using its billtype and billid; results arrive in
        // one of the two callbacks below.
        accountStatementDialogModel.getBillActionGetBillDetail(this, docnoMoreTypeProdBean.billtype, docnoMoreTypeProdBean.billid,"",
                new AccountStatementDialogCallback.IGetDebitBillsAndGetReceiveablesCallback() {
                    @Override
                    public void getCustomerActionGetIMSucess(List<DocnoMoreTypeProdBean> dts) {
                        // Cleared before adding so a repeated request replaces rather than
                        // appends; a null result leaves the product list empty.
                        docnoMoreTypeProdBean.listProds.clear();
                        if(dts!=null){
                            docnoMoreTypeProdBean.listProds.addAll(dts);
                        }
                        docnoBusinessDocumentInfoDialogAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failue() {
                        // On failure the product list is emptied, so the row shows no products
                        // rather than stale ones.
                        docnoMoreTypeProdBean.listProds.clear();
                        docnoBusinessDocumentInfoDialogAdapter.notifyDataSetChanged();
                    }
                });
    }
}
