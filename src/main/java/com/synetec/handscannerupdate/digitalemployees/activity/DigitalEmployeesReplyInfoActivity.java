/*
 * Shows the reply details for one record from the 30-day reply list. The header is filled from the
 * serialized record passed in the Intent, and the list below is loaded through
 * DigitalEmployeesModel. openActivity packs the record and an IM id into extras, and onCreate
 * reads them back. initView, initData and initRV then run in that order, and the last of these
 * creates the adapter over mList and starts a load. Every request asks for page 1, because
 * onLoadMore only reports that everything is loaded. Each callback ends both spinner states
 * through onLoad and rewrites mList in place, so the adapter sees the change.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.digitalemployees.adapter.DigitalEmployeesReplyInfoAdapter;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployees30DaysReplyBean;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesReplyInfoBean;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DigitalEmployeesReplyInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    DigitalEmployeesModel digitalEmployeesModel;

    @BindView(R.id.img_title)
    MyRoundedImageView imgTitle;
    @BindView(com.synetec.handscanner.R.id.tv_title_chat)
    TextView tvTitleChat;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(com.synetec.handscanner.R.id.tv_time)
    TextView tvTime;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    DigitalEmployeesReplyInfoAdapter digitalEmployeesReplyInfoAdapter;

    /**
     * Page sent with each request. Only onRefresh assigns it, always to 1, so the page == 1
     * branches in the callbacks are the ones that take effect.
     */
    int page = 1;
    /**
     * Backing list shared by reference with the adapter. It is cleared and appended in place and
     * never replaced, so the adapter keeps seeing the same object.
     */
    List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> mList = new ArrayList<>();

    /**
     * IM id forwarded to the adapter; the detail request itself does not use it.
     */
    String digitalEmployeesImid;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Record picked in the 30-day list. It supplies the header fields and also the type and
     * RelateClueId that key the detail request.
     */
    DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean digital30DaysDetailParamtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_digital_employees_reply_info);
        ButterKnife.bind(this);
        // Both extras are read before initData. The record extra is required, because initData and
        // getDigitUsers dereference it without a null check.
        digitalEmployeesImid = getIntent().getStringExtra("digitalEmployeesImid");
        digital30DaysDetailParamtBean = (DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean) getIntent().getSerializableExtra("digital30DaysDetailBean");
        // The model must exist before initView runs, since its onRefresh sends the first request.
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        initView();
        initData();
        initRV();
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }
        // Tracking runs for every click, after finish(), because finish only schedules the close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {
        tvTitle.setText("回复详情");
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isBarEnabled, boolean isDark, View view) {
        // Ignores the caller's arguments and always asks the base class for an enabled, non-dark
        // bar with no view.
        super.isImmersionBarEnabled(true, false, null);
    }

    public void initData() {
        MyUILUtils.displayChatImage(digital30DaysDetailParamtBean.RelateFromUserFaceUrl, imgTitle);
        tvTitleChat.setText(digital30DaysDetailParamtBean.RelateFromUserName);
        // Type 1 shows the chat room name and type 2 blanks the field. Any other type leaves the
        // layout's default text.
        switch (digital30DaysDetailParamtBean.type) {
            case 1: {
                tvName.setText(digital30DaysDetailParamtBean.ChatRoomName);
                break;
            }
            case 2: {
                tvName.setText("");
                break;
            }
        }
        tvMessage.setText(digital30DaysDetailParamtBean.RelateContent);
        // Content that StringUtil recognizes as a picture replaces the raw text just set with the
        // placeholder "[图片]" (image).
        if (StringUtil.isStrToPicFormat(digital30DaysDetailParamtBean.RelateContent)) {
            tvMessage.setText("[图片]");
        }
        tvTime.setText(digital30DaysDetailParamtBean.CreateTime);

    }

    public static void openActivity(Activity activity, DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean digital30DaysDetailParamt, String digitalEmployeesImid) {
        Intent intent = new Intent();
        // These keys must match the ones read in onCreate, where the record comes back through
        // getSerializableExtra.
        intent.putExtra("digitalEmployeesImid", digitalEmployeesImid);
        intent.putExtra("digital30DaysDetailBean", digital30DaysDetailParamt);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployeesReplyInfoActivity.class, intent);
    }

    public void initRV() {
        digitalEmployeesReplyInfoAdapter = new DigitalEmployeesReplyInfoAdapter(this, digitalEmployeesImid, mList);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(digitalEmployeesReplyInfoAdapter);
        // The listener is registered here so that pull-to-refresh and load-more gestures reach
        // onRefresh and onLoadMore.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
        ComMethodHelper.setRvAddItemDecoration(this, rv, 1, getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f6f8_h18));
        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No further page is fetched. The toast says all data is loaded, onLoad stops the spinner,
        // and page is left unchanged.
        ToastUtil.showmToast(this, "已加载全部数据！");
        onLoad();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getDigitUsers();
    }

    public void getDigitUsers() {
        // Type is sent as a string by concatenation, so type 1 becomes "1". The request is keyed
        // by that string and RelateClueId.
        digitalEmployeesModel.getDigitUserReplyRecordDetail(page, digital30DaysDetailParamtBean.type + "", digital30DaysDetailParamtBean.RelateClueId, new DigitalEmployeesCallback.IDigitalEmployeesReplyInfoCallback() {
            @Override
            public void getDigitalEmployeesReplyInfoSuccess(List<DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean> datas) {
                // Spinners are stopped first, so they end whether or not data arrived.
                onLoad();
                if (datas != null && datas.size() > 0) {
                    // On page 1, old rows are dropped before appending. For example, a refresh
                    // returning 3 items leaves exactly those 3 rows instead of adding them to
                    // earlier ones.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(datas);
                    digitalEmployeesReplyInfoAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    mList.clear();
                    digitalEmployeesReplyInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getDigitalEmployeesReplyInfoFailue() {
                onLoad();
                // On failure only page 1 clears the list; any other page would keep the rows
                // already shown.
                if (page == 1) {
                    mList.clear();
                    digitalEmployeesReplyInfoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 结束刷新(0)和加载更多(1)状态
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }


}
