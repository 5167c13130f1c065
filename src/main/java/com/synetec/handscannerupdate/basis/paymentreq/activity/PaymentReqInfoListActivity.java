/*
 * Sets up the payment request detail screen: four RecyclerViews, each with its own adapter and
 * backing list, plus the action buttons. The docno list is filled by PaymentReqInfoListPresenter
 * before its adapter is created. The other three lists each start with one blank bean. Several
 * action views send their clicks to this activity, but only a view with the rl_back id closes the
 * screen.
 */
package com.synetec.handscannerupdate.basis.paymentreq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.paymentreq.adapter.PaymentReqInfoDetailAdapter;
import com.synetec.handscannerupdate.basis.paymentreq.adapter.PaymentReqInfoDocnoAdapter;
import com.synetec.handscannerupdate.basis.paymentreq.adapter.PaymentReqInfoHlvAdapter;
import com.synetec.handscannerupdate.basis.paymentreq.adapter.PaymentReqInfoManAdapter;
import com.synetec.handscannerupdate.basis.paymentreq.bean.PaymentReqInfoBean;
import com.synetec.handscannerupdate.basis.paymentreq.mvp.PaymentReqInfoListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PaymentReqInfoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These backing lists are handed to the four adapters below, one list per RecyclerView.
     */
    List<PaymentReqInfoBean> mListDocno = new ArrayList<>();
    List<PaymentReqInfoBean> mListHlv = new ArrayList<>();
    List<PaymentReqInfoBean> mListDetail = new ArrayList<>();
    List<PaymentReqInfoBean> mListMan = new ArrayList<>();
    PaymentReqInfoDocnoAdapter paymentReqInfoDocnoAdapter;
    PaymentReqInfoHlvAdapter paymentReqInfoHlvAdapter;
    PaymentReqInfoDetailAdapter paymentReqInfoDetailAdapter;
    PaymentReqInfoManAdapter paymentReqInfoManAdapter;
    RecyclerView rv_docno;
    RecyclerView rv_hlv;
    RecyclerView rv_detail;
    RecyclerView rv_man;

    LinearLayout lr_deliver, lr_submit, lr_revocation;
    TextView tv_add, tv_examination, tv_pass, tv_refuse;
    TextView tv_title, tv_chainName;
    TextView tv_turn, tv_agree;
    TextView tv_revocationBottom;

    LinearLayout lr_submit_revocation, lr_turn_agree;
    TextView tv_submit_revocationMessage;

    PaymentReqInfoListPresenter paymentReqInfoListPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_req_info_list);
        initView();
    }

    /**
     * 初始化数据
     */
    public void initView() {
        // The presenter has to exist before setHeadDocnoData fills mListDocno further down.
        paymentReqInfoListPresenter = new PaymentReqInfoListPresenter();

        tv_title = findViewById(com.mj_library.R.id.tv_title);
        tv_chainName = findViewById(R.id.tv_chainName);

        tv_add = findViewById(R.id.tv_add);
        tv_examination = findViewById(R.id.tv_examination);
        tv_pass = findViewById(R.id.tv_pass);
        tv_refuse = findViewById(R.id.tv_refuse);

        lr_submit_revocation = findViewById(R.id.lr_submit_revocation);


        lr_deliver = findViewById(R.id.lr_deliver);
        lr_submit = findViewById(R.id.lr_submit);
        lr_revocation = findViewById(R.id.lr_revocation);
        tv_submit_revocationMessage = findViewById(R.id.tv_submit_revocationMessage);
        lr_turn_agree = findViewById(R.id.lr_turn_agree);
        tv_turn = findViewById(R.id.tv_turn);
        tv_agree = findViewById(R.id.tv_agree);
        tv_revocationBottom = findViewById(R.id.tv_revocationBottom);

        lr_deliver.setOnClickListener(this);
        lr_submit.setOnClickListener(this);
        lr_revocation.setOnClickListener(this);
        tv_turn.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_revocationBottom.setOnClickListener(this);

        rv_docno = findViewById(R.id.rv_docno);
        rv_hlv = findViewById(R.id.rv_hlv);
        rv_detail = findViewById(R.id.rv_detail);
        rv_man = findViewById(R.id.rv_man);

        // Each list declares a fixed size, so changes to adapter contents don't resize the
        // RecyclerView itself. Nested scrolling is turned off for all four lists.
        rv_docno.setHasFixedSize(true);
        rv_docno.setNestedScrollingEnabled(false);

        rv_hlv.setHasFixedSize(true);
        rv_hlv.setNestedScrollingEnabled(false);

        rv_detail.setHasFixedSize(true);
        rv_detail.setNestedScrollingEnabled(false);

        rv_man.setHasFixedSize(true);
        rv_man.setNestedScrollingEnabled(false);

        // mListDocno is filled before its adapter is built, so the first layout already shows
        // these rows.
        paymentReqInfoListPresenter.setHeadDocnoData(mListDocno);
        paymentReqInfoDocnoAdapter = new PaymentReqInfoDocnoAdapter(this, mListDocno);
        rv_docno.setAdapter(paymentReqInfoDocnoAdapter);

        // The hlv, detail and man lists each start with one empty PaymentReqInfoBean, so each
        // adapter has a single row to render.
        mListHlv.add(new PaymentReqInfoBean());
        paymentReqInfoHlvAdapter = new PaymentReqInfoHlvAdapter(this, mListHlv);
        rv_hlv.setAdapter(paymentReqInfoHlvAdapter);

        mListDetail.add(new PaymentReqInfoBean());
        paymentReqInfoDetailAdapter = new PaymentReqInfoDetailAdapter(this, mListDetail);
        rv_man.setAdapter(paymentReqInfoDetailAdapter);

        mListMan.add(new PaymentReqInfoBean());
        paymentReqInfoManAdapter = new PaymentReqInfoManAdapter(this, mListMan);
        rv_man.setAdapter(paymentReqInfoManAdapter);

        // Layout managers are attached only here, after the adapters were created. Each list then
        // gets its adapter again, and these last calls decide the final pairing: hlv, docno,
        // detail and man, each with its own adapter.
        rv_hlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_hlv.setAdapter(paymentReqInfoHlvAdapter);

        rv_docno.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_docno.setAdapter(paymentReqInfoDocnoAdapter);

        rv_detail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(paymentReqInfoDetailAdapter);

        rv_man.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_man.setAdapter(paymentReqInfoManAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
