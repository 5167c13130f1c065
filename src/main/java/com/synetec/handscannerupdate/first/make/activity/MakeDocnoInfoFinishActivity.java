/*
 * Shows the completed tallying items for one task and lets the user complete an item or open its
 * details. The task id comes from the MakeDocnoParamtBean passed in the intent and is sent to
 * MakeDocnoModule on each refresh. Each result replaces the contents of mList and redraws the
 * adapter. The adapter calls back into this activity: a tap opens MakeDocnoInfoActivity, and a
 * finish action runs three chained module requests and then refreshes. Leaving the screen returns
 * the listed document numbers to the caller as one comma-joined "docnos" extra.
 */
package com.synetec.handscannerupdate.first.make.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.make.adapter.MakeDocnoInfoFinishAdapter;
import com.synetec.handscannerupdate.first.make.bean.LookProgressModle;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoInfoBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoParamtBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoCallback;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MakeDocnoInfoFinishActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener
        ,MakeDocnoCallback.MakeDocnoItemClickCallback,MakeDocnoCallback.IOnItemClickCallback{
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(com.mj_library.R.id.lr_message)
    LinearLayout lrMessage;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout swipeRefreshLayout;

    /**
     * Page counter: onRefresh resets it to 1 and onLoadMore increments it.
     */
    private int page = 1;
    MakeDocnoModule makeDocnoModule;
    MakeDocnoParamtBean makeDocnoParamtBean;
    /**
     * Filled and cleared in place rather than replaced, because this same list object is handed to
     * the adapter in initRV and is also read by back().
     */
    List<LookProgressModle> mList = new ArrayList<>();
    MakeDocnoInfoFinishAdapter makeDocnoInfoFinishAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_docno_info_finish);
        ButterKnife.bind(this);
        // If the extra is missing, an empty bean is used instead, so later reads of
        // makeDocnoParamtBean.taskid do not dereference null; taskid then keeps the bean's default
        // value.
        makeDocnoParamtBean = (MakeDocnoParamtBean) getIntent().getSerializableExtra("makeDocnoParamtBean");
        if (makeDocnoParamtBean == null) {
            makeDocnoParamtBean = new MakeDocnoParamtBean();
        }
        makeDocnoModule = new MakeDocnoModule();
        tvTitle.setText("完成清点");
        rlBack.setOnClickListener(this);
        imgX.setOnClickListener(this);
        initRV();
        // Loads the list as soon as the views are set up.
        onRefresh(swipeRefreshLayout);
    }

    @Override
    protected void isImmersionBarEnabled(boolean enable, boolean darkFont, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.mj_library.R.id.rl_back) {
            back();
        } else if (id == R.id.img_x) {
            lrMessage.setVisibility(View.GONE);
        }
        // Sends every click to the Sensors analytics helper after handling it, whichever view was
        // clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh(swipeRefreshLayout);
    }

    @Override
    public void onBackPressed() {
        back();
        super.onBackPressed();

    }

    /**
     * Joins the tasksourcebilldocno of every listed item, in list order, into the "docnos" result
     * and finishes with RESULT_OK. For example, items "A1" and "B2" give "A1,B2", and an empty
     * list gives "".
     */
    public void back() {
        StringBuffer stringBuffer = new StringBuffer();
        Intent intent = new Intent();
        for (int i = 0; i < mList.size(); i++) {
            stringBuffer.append(mList.get(i).tasksourcebilldocno);
            // The comma goes only between items, so the string never ends with a separator.
            if (i != mList.size() - 1) {
                stringBuffer.append(",");
            }
        }
        intent.putExtra("docnos", stringBuffer.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void initRV() {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration didv = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        didv.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
        rv.addItemDecoration(didv);
        // The adapter receives this activity as its callback, which is how onItemClick and
        // onFinishSucess get called.
        makeDocnoInfoFinishAdapter = new MakeDocnoInfoFinishAdapter(this, mList, this);
        rv.setAdapter(makeDocnoInfoFinishAdapter);
        rv.setNestedScrollingEnabled(false);
        swipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        swipeRefreshLayout.autoRefresh();
        ComMethodHelper.setRvLayoutManager(this, rv);

    }

    /**
     * Ends both the refresh and the load-more indicators. Both result paths of the request call
     * it, so the spinner stops whether the request succeeds or fails.
     */
    private void onLoad() {
        swipeRefreshLayout.finish(0, true, false);
        swipeRefreshLayout.finish(1, true, false);

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No request is made here: the counter is bumped, the indicators are stopped and a
        // no-more-data toast is shown.
        page++;
        onLoad();
        ToastUtil.showmToast(this, "暂无更多数据！");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and reloads the full list.
        page = 1;
        getTallyingGoodsTaskActionGetTallyingGoodsCompletion();
    }

    public void getTallyingGoodsTaskActionGetTallyingGoodsCompletion() {
        // Queries by the task id from the intent bean, with an empty string as the second
        // argument.
        makeDocnoModule.getTallyingGoodsTaskActionGetTallyingGoodsCompletion(this, makeDocnoParamtBean.taskid, "", new MakeDocnoCallback.IGetTallyingGoodsCompletionCallback() {
            @Override
            public void sucess(List<LookProgressModle> list) {
                onLoad();
                mList.clear();
                // A null or empty result leaves mList empty after the clear, so old rows are not
                // kept.
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                }
                makeDocnoInfoFinishAdapter.notifyDataSetChanged();
            }

            @Override
            public void failue() {
                onLoad();
                // On failure the list is also emptied, so the screen shows no rows rather than the
                // previous data.
                mList.clear();
                makeDocnoInfoFinishAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(LookProgressModle lookProgressModle) {
        // This local bean shadows the field, so the parameters of the current screen are left
        // untouched. It carries the clicked item's document number, company name, bill id and task
        // id to the detail screen.
        MakeDocnoParamtBean makeDocnoParamtBean = new MakeDocnoParamtBean();
        makeDocnoParamtBean.docnos = lookProgressModle.tasksourcebilldocno;
        makeDocnoParamtBean.auditstate = "4";
        makeDocnoParamtBean.tag = 1;
        makeDocnoParamtBean.vendornames = lookProgressModle.companyname;
        makeDocnoParamtBean.mid = lookProgressModle.tasksourcebillid;
        makeDocnoParamtBean.taskid = lookProgressModle.taskid;
        Intent intent = new Intent(this, MakeDocnoInfoActivity.class);
        intent.putExtra("makeDocnoParamtBean", makeDocnoParamtBean);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View v, MakeDocnoInfoBean makeDocnoInfoBean) {

    }

    @Override
    public void onFinishSucess(LookProgressModle lookProgressModle) {
        // Three requests run in sequence, each started only from the previous one's success: split
        // by reference bill, then validate before completion, then complete and split detail. Any
        // failure stops the chain silently.
        makeDocnoModule.getTallyingGoodsTaskActionSplitPartTallyingGoodsToTaskByRefBill(this, lookProgressModle.tasksourcebilldocno, new MakeDocnoCallback.ISplitPartTallyingGoodsToTaskByRefBillCallback() {
            @Override
            public void sucessTaskByRefBill() {
                makeDocnoModule.getTallyingGoodsTaskActionBeforeCompletionValidate(MakeDocnoInfoFinishActivity.this, lookProgressModle.taskid, new MakeDocnoCallback.IBeforeCompletionValidateCallback() {
                    @Override
                    public void sucess() {
                        makeDocnoModule.getTallyingGoodsTaskActionCompletionAndSplitTallyingGoodsDetail(MakeDocnoInfoFinishActivity.this, lookProgressModle.taskid, new MakeDocnoCallback.IBeforeCompletionValidateCallback() {
                            @Override
                            public void sucess() {
                                // The list reloads only after all three steps succeed.
                                onRefresh(swipeRefreshLayout);
                            }

                            @Override
                            public void failue() {

                            }
                        });
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void failue() {

            }
        });
    }

}
