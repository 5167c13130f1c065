/*
 * Shows one payment document: header fields in text views above a list of its product rows, for
 * the id passed in the launching Intent as "am_id". onCreate binds the views, reads the id and
 * builds the model before anything uses them. It then sets up the list and finally requests the
 * data. initRv has to run before getAccPaymentActionGet, because the callback refreshes the
 * adapter that initRv creates. On success the shared mList is refilled in place and the header
 * texts are set; on failure only the rows are cleared.
 */
package com.synetec.handscannerupdate.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.oa_examine.adapter.ReconciliationDocnoInfoProdAdapter;
import com.synetec.handscannerupdate.basis.oa_examine.bean.ReconciliationDocnoInfoProdBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.PaymentApplyInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ReconciliationDocnoInfoProdActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.synetec.handscanner.R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(com.synetec.handscanner.R.id.tv_tag)
    TextView tvTag;
    @BindView(com.synetec.handscanner.R.id.tv_docno)
    TextView tvDocno;
    @BindView(com.synetec.handscanner.R.id.tv_time)
    TextView tvTime;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    /**
     * Performs the network fetch for getAccPaymentActionGet; it is created in onCreate before the
     * first request.
     */
    PaymentApplyInfoModle paymentApplyInfoModle;
    @BindView(com.synetec.handscanner.R.id.tv_allMoney)
    TextView tvAllMoney;
    /**
     * The same list instance is handed to the adapter in initRv, so it is only changed in place
     * with clear and addAll, each time followed by notifyDataSetChanged.
     */
    List<ReconciliationDocnoInfoProdBean> mList = new ArrayList<>();
    ReconciliationDocnoInfoProdAdapter reconciliationDocnoInfoProdAdapter;
    /**
     * Read from the Intent extra "am_id" and passed unchanged to the model; it is null when the
     * launcher did not supply the extra.
     */
    String am_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_reconciliation_docno_info_prod);
        // Every @BindView field stays null until this call, so it must come after setContentView
        // and before any view is touched.
        ButterKnife.bind(this);
        am_id = getIntent().getStringExtra("am_id");
        paymentApplyInfoModle = new PaymentApplyInfoModle();
        rlSearch.setVisibility(View.GONE);
        title.setText("付款作业单");
        rlBack.setOnClickListener(this);
        initRv();
        getAccPaymentActionGet();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled here; any other clicked view just falls through to
        // tracking.
        if(v.getId()==R.id.rl_back){
         finish();
        }
        // Records the click for analytics after it has been handled, whichever view it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initRv() {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_h1));
        rv.addItemDecoration(dividerItemDecoration);
        ComMethodHelper.setRvLayoutManager(mActivity, rv);
        reconciliationDocnoInfoProdAdapter = new ReconciliationDocnoInfoProdAdapter(this, mList);
        rv.setAdapter(reconciliationDocnoInfoProdAdapter);
    }
    /**
     * Starts the load for am_id; results arrive through the callback, which only touches views and
     * the list that onCreate and initRv have already prepared.
     */
    public void getAccPaymentActionGet() {
        paymentApplyInfoModle.getAccPaymentActionGet(this, am_id, new ExamineCallback.IGetReconciliationDocnoInfoProdCallback() {
            @Override
            public void getReconciliationDocnoInfoProd(ReconciliationDocnoInfoProdBean header,
                                                              List<ReconciliationDocnoInfoProdBean> bodys) {
                // Clearing first means a repeated load replaces the rows instead of appending; a
                // null body list leaves the list empty.
                mList.clear();
                if (bodys != null) {
                    mList.addAll(bodys);
                }
                reconciliationDocnoInfoProdAdapter.notifyDataSetChanged();
                if (header != null) {
                    tvName.setText(header.creatername);
                    // A state equal to "0" by StringUtil.isSame shows "新增"; any other state shows
                    // "已审核".
                    tvTag.setText(StringUtil.isSame(header.state,"0")?"新增":"已审核");
                    tvDocno.setText(header.docno);
                    tvTime.setText(header.creationdate);
                    tvAllMoney.setText("应付总额："+header.amt);
                }

            }

            @Override
            public void failue() {
                // A failed load empties the rows but leaves whatever header texts were shown
                // before.
                mList.clear();
                reconciliationDocnoInfoProdAdapter.notifyDataSetChanged();
            }
        });
    }
}
