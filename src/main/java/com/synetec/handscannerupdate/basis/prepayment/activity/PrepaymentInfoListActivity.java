/*
 * Shows one prepayment document's detail screen as three RecyclerViews listing header fields,
 * handlers and approvers, each backed by its own adapter over a list this activity owns. onCreate
 * sets the layout, and initView then binds the views, fills the three lists, and attaches adapters
 * and layout managers. The header list is filled through the presenter's setHeadDocnoData, while
 * the handler and approver lists get one empty bean each. Every click lands in onClick, where only
 * the back button has an action, and each click is then reported to the analytics helper.
 */
package com.synetec.handscannerupdate.basis.prepayment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.prepayment.adapter.PrepaymentInfoDocnoAdapter;
import com.synetec.handscannerupdate.basis.prepayment.adapter.PrepaymentInfoHlvAdapter;
import com.synetec.handscannerupdate.basis.prepayment.adapter.PrepaymentInfoManAdapter;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentInfoBean;
import com.synetec.handscannerupdate.basis.prepayment.mvp.PrepaymentInfoListInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PrepaymentInfoListActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;//头部标题
    RecyclerView rv_docno,rv_hlv,rv_man;//头部单据、经手人、审批人RecyclerView
    TextView tv_add,tv_chainName;//新增单、转发数据
    TextView tv_examination,tv_pass,tv_refuse;//审核按钮，审核通过，审核拒绝
    LinearLayout lr_submit_revocation;//提交撤销按钮容器
    LinearLayout lr_deliver,lr_submit,lr_revocation;//转发、提交、撤销
    TextView tv_submit_revocationMessage;//提交审批流中信息
    LinearLayout lr_turn_agree;//转同意按钮容器
    TextView tv_turn;//转按钮
    TextView tv_agree;//同意按钮
    TextView tv_revocationBottom;//底部日志中的标题

    PrepaymentInfoListInfoPresenter prepaymentInfoListInfoPresenter;

    PrepaymentInfoDocnoAdapter prepaymentInfoDocnoAdapter;
    PrepaymentInfoHlvAdapter prepaymentInfoHlvAdapter;
    PrepaymentInfoManAdapter prepaymentInfoManAdapter;
    List<PrepaymentInfoBean> mListDocno = new ArrayList<>();//单据
    List<PrepaymentInfoBean> mListHlv = new ArrayList<>();//经手人
    List<PrepaymentInfoBean> mListMan = new ArrayList<>();//审批人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById call there searches
        // this layout and would otherwise return null.
        setContentView(R.layout.activity_prepayment_info_list);
        initView();
    }

    public void initView() {
        prepaymentInfoListInfoPresenter = new PrepaymentInfoListInfoPresenter();
        //头部标题
        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        //返回按钮
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        //可链接按钮 客户名称
        tv_chainName = findViewById(R.id.tv_chainName);
        //增加按钮
        tv_add = findViewById(R.id.tv_add);
        //审核按钮
        tv_examination = findViewById(R.id.tv_examination);
        //审核：通过、拒绝
        tv_pass = findViewById(R.id.tv_pass);
        tv_refuse = findViewById(R.id.tv_refuse);

        //提交撤销按钮容器
        lr_submit_revocation = findViewById(R.id.lr_submit_revocation);
        //转发、提交、撤销
        lr_deliver = findViewById(R.id.lr_deliver);
        lr_submit = findViewById(R.id.lr_submit);
        lr_revocation = findViewById(R.id.lr_revocation);
        //提交审批流中信息
        tv_submit_revocationMessage = findViewById(R.id.tv_submit_revocationMessage);
        //转同意按钮容器
        lr_turn_agree = findViewById(R.id.lr_turn_agree);
        //转 按钮
        tv_turn = findViewById(R.id.tv_turn);
        //同意 按钮
        tv_agree = findViewById(R.id.tv_agree);
        //底部日志中的标题
        tv_revocationBottom = findViewById(R.id.tv_revocationBottom);

        //设置监听
        lr_deliver.setOnClickListener(this);
        // These listeners, like the one on lr_deliver above, all route to onClick, but only the
        // back button has a case there, so taps on them produce just the analytics event.
        lr_submit.setOnClickListener(this);
        lr_revocation.setOnClickListener(this);
        tv_turn.setOnClickListener(this);
        tv_agree.setOnClickListener(this);
        tv_revocationBottom.setOnClickListener(this);

        //头部单据、经手人、审批人RecyclerView
        rv_docno = findViewById(R.id.rv_docno);
        rv_hlv = findViewById(R.id.rv_hlv);
        rv_man = findViewById(R.id.rv_man);

        // setHasFixedSize lets each RecyclerView skip re-measuring itself when its items change,
        // and turning off nested scrolling leaves scrolling to the parent view rather than to each
        // list.
        rv_docno.setHasFixedSize(true);
        rv_docno.setNestedScrollingEnabled(false);
        rv_hlv.setHasFixedSize(true);
        rv_hlv.setNestedScrollingEnabled(false);
        rv_man.setHasFixedSize(true);
        rv_man.setNestedScrollingEnabled(false);

        //假数据
        prepaymentInfoListInfoPresenter.setHeadDocnoData(mListDocno);
        // One empty bean each, so the handler and approver lists each hold exactly one row.
        mListHlv.add(new PrepaymentInfoBean());
        mListMan.add(new PrepaymentInfoBean());

        prepaymentInfoDocnoAdapter = new PrepaymentInfoDocnoAdapter(this, mListDocno);
        rv_docno.setAdapter(prepaymentInfoDocnoAdapter);

        prepaymentInfoHlvAdapter = new PrepaymentInfoHlvAdapter(this, mListHlv);
        rv_hlv.setAdapter(prepaymentInfoHlvAdapter);

        prepaymentInfoManAdapter = new PrepaymentInfoManAdapter(this, mListMan);
        rv_man.setAdapter(prepaymentInfoManAdapter);

        // A RecyclerView lays out no items until it has a layout manager; handlers scroll sideways
        // while header and approver rows stack vertically.
        rv_hlv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_hlv.setAdapter(prepaymentInfoHlvAdapter);

        rv_docno.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_docno.setAdapter(prepaymentInfoDocnoAdapter);

        rv_man.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_man.setAdapter(prepaymentInfoManAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only rl_back is matched; every other registered view falls through the switch without
        // any action.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回
                finish();
                break;
        }
        // Reached for every click, including back after finish is called, so each tap is reported
        // to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
