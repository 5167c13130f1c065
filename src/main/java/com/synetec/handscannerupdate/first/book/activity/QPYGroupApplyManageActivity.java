/*
 * Shows the join requests for one chat group and lets the viewer accept or refuse each one.
 * onCreate binds the views and builds the list and provider, then initData loads the requests for
 * the group ID taken from the launching intent. Each request is kept as-is in mIMGroupApplyList
 * and copied into a display bean in mDataList at the same index. Tapping a row's button sends the
 * raw record at that index to GroupInfoProvider; on success the bean's status is set and only that
 * row is redrawn.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.first.book.bean.QPYGroupApplyInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupApplyInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 群管理-申请
 *
 */
public class QPYGroupApplyManageActivity extends BaseActivity{
    /**
     * ButterKnife.bind in onCreate fills this field, so it is null before that call.
     */
    @BindView(R.id.rvApplyList)
    RecyclerView rvApplyList;

    /**
     * Read from the "groupId" extra in initData.
     */
    private String groupId;
    private MyAdapter mAdapter;
    /**
     * Created in initRv, then used by initData and by both apply handlers.
     */
    private GroupInfoProvider groupInfoProvider;
    /**
     * Raw request records, replaced as a whole by the load result; the record at index i belongs
     * to row i.
     */
    private List<GroupApplyInfo> mIMGroupApplyList = new ArrayList<>();
    /**
     * Display beans that back the adapter; the load appends to this list.
     */
    private List<QPYGroupApplyInfoBean> mDataList = new ArrayList<>();


    /**
     * The extra key "groupId" must match the key that initData reads.
     */
    public static void openActivity(Activity mActivity, String groupId){
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        MyAppUtils.startActivityDataWithIntent(mActivity, QPYGroupApplyManageActivity.class, intent);
    }


    @Override
    protected void isImmersionBarEnabled(boolean fitSystemWindow, boolean darkFont, View viewTop) {
        // Ignores the passed values and always asks the base class for true, true and null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_group_apply_manage);
        ButterKnife.bind(this);
        // initView must run before initData, because initView creates groupInfoProvider and
        // initData calls it at once.
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "群申请", null, null);

        initRv();
    }

    private void initRv() {
        groupInfoProvider = new GroupInfoProvider();
        ComMethodHelper.setRvLayoutManager(mActivity, rvApplyList);
        // The null check stops a second adapter from being made if initRv runs again, so the
        // adapter stays on the same mDataList.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(mDataList);
            rvApplyList.setAdapter(mAdapter);
        }
        // The empty view shows while mDataList has no rows, which includes a failed load and a
        // null result.
        ComMethodHelper.setEmptyViewByRv(mActivity, rvApplyList, mAdapter, R.layout.layout_empty_view_for_common_list);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");

        // The load is asynchronous and results arrive in the callback; on error the list stays
        // empty and only a log line is written.
        groupInfoProvider.loadGroupAppliesByGroupId(groupId, new IUIKitCallback<List<GroupApplyInfo>>() {
            @Override
            public void onSuccess(List<GroupApplyInfo> data) {
                // A null result leaves both lists unchanged.
                if (data != null) {
                    MyLogUtils.i("getGroupApplyInfo(): 申请人数量:" + data.size());
                    mIMGroupApplyList = data;
                    MyLogUtils.d(MyGsonUtils.objectToJson(mIMGroupApplyList));
                    // One row per record, in the same order, so positions match mIMGroupApplyList.
                    for (GroupApplyInfo applyInfo : data) {
                        V2TIMGroupApplication application = applyInfo.getGroupApplication();
                        QPYGroupApplyInfoBean bean = new QPYGroupApplyInfoBean();
                        bean.setGroupID(application.getGroupID());
                        bean.setFromUserID(application.getFromUser());
                        bean.setFromUserNickName(application.getFromUserNickName());
                        bean.setFromUserFaceUrl(application.getFromUserFaceUrl());
                        // Example: two records give beans at indices 0 and 1, and the buttons in
                        // row 1 act on mIMGroupApplyList.get(1).
                        mDataList.add(bean);
                    }
                    // Passes the list the adapter was built with, so it shows every bean added
                    // above.
                    mAdapter.setList(mDataList);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyLogUtils.e("module: " + module + " |errCode: " + errCode + " |errMsg: " + ErrorMessageConverter.convertIMError(errCode, errMsg));
            }
        });
    }

    /**
     * Refuses the request behind the given row. The bean changes only after the call succeeds, so
     * on a failed call the row keeps both buttons.
     */
    private void refuseApply(int position, QPYGroupApplyInfoBean curBean) {
        // Skips the call when there are no records or the position is past the end, for example
        // position 3 with three records.
        if (mIMGroupApplyList.size() > 0 && position < mIMGroupApplyList.size()) {
            GroupApplyInfo mGroupApplyInfo = mIMGroupApplyList.get(position);
            groupInfoProvider.refuseApply(mGroupApplyInfo, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // -1 makes convert hide both buttons and show the refused label.
                    curBean.setApplySataus(-1);// 已拒绝
                    // Redraws only this row, so convert runs again and reads the new status.
                    mAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("module: " + module + " |errCode: " + errCode + " |errMsg: " + ErrorMessageConverter.convertIMError(errCode, errMsg));
                }
            });
        }
    }

    /**
     * Works like refuseApply but accepts the request, and sets status 1 on success.
     */
    private void acceptApply(int position, QPYGroupApplyInfoBean curBean) {
        if (mIMGroupApplyList.size() > 0 && position < mIMGroupApplyList.size()) {
            GroupApplyInfo mGroupApplyInfo = mIMGroupApplyList.get(position);
            groupInfoProvider.acceptApply(mGroupApplyInfo, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    curBean.setApplySataus(1);// 已同意
                    mAdapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("module: " + module + " |errCode: " + errCode + " |errMsg: " + ErrorMessageConverter.convertIMError(errCode, errMsg));
                }
            });
        }
    }

    /**
     * Each row shows the applicant's name and avatar, then either the two action buttons or a
     * fixed label, depending on the bean's status.
     */
    class MyAdapter extends BaseQuickAdapter<QPYGroupApplyInfoBean, BaseViewHolder> {
        public MyAdapter(List<QPYGroupApplyInfoBean> dataList) {
            super(R.layout.item_qpy_group_apply_manage, dataList);
        }

        @Override
        protected void convert(BaseViewHolder helper, QPYGroupApplyInfoBean bean) {
            try {
                ImageView ivArrowIcon = helper.getView(R.id.ivArrowIcon);
                TextView tvName = helper.getView(R.id.tvName);
                TextView tvRefuseBtn = helper.getView(R.id.tvRefuseBtn);
                TextView tvAcceptBtn = helper.getView(R.id.tvAcceptBtn);

                // Falls back to the user ID when the nickname is null or empty.
                if (TextUtils.isEmpty(bean.getFromUserNickName())) {
                    MyTextUtils.setText(tvName, bean.getFromUserID());
                } else {
                    MyTextUtils.setText(tvName, bean.getFromUserNickName());
                }

                String fromUserFaceUrl = bean.getFromUserFaceUrl();
                // The avatar is loaded into the view with the id ivArrowIcon.
                MyGlideUtils.getInstance().showImage(mActivity, ivArrowIcon, fromUserFaceUrl);

                TextView tvDefBtn = helper.getView(R.id.tvDefBtn);

                MyLogUtils.e("bean.getStatus(): " + bean.getApplySataus());
                // Status 0 shows both buttons; 1 and -1 show the label with its text; any other
                // value shows the label with whatever text it already held.
                switch (bean.getApplySataus()) {
                    case 0:// 未处理
                        MyViewHelper.visible(tvRefuseBtn);
                        MyViewHelper.visible(tvAcceptBtn);
                        MyViewHelper.gone(tvDefBtn);
                        break;
                    case 1:// 已同意
                        MyViewHelper.gone(tvRefuseBtn);
                        MyViewHelper.gone(tvAcceptBtn);
                        MyViewHelper.visible(tvDefBtn);
                        tvDefBtn.setText("已同意");
                        break;
                    case -1:// 已拒绝
                        MyViewHelper.gone(tvRefuseBtn);
                        MyViewHelper.gone(tvAcceptBtn);
                        MyViewHelper.visible(tvDefBtn);
                        tvDefBtn.setText("已拒绝");
                        break;
                    default:
                        MyViewHelper.gone(tvRefuseBtn);
                        MyViewHelper.gone(tvAcceptBtn);
                        MyViewHelper.visible(tvDefBtn);
                        break;
                }

                // Read when the row is bound and captured by both listeners as the index passed to
                // refuseApply or acceptApply.
                int position = helper.getAbsoluteAdapterPosition();

                // Listeners are set again on every bind and replace the ones left on a recycled
                // view.
                tvRefuseBtn.setOnClickListener(v -> {
                    refuseApply(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tvAcceptBtn.setOnClickListener(v -> {
                    acceptApply(position, bean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            } catch (Exception e) {
                e.printStackTrace();
                MyLogUtils.e(e.toString());
            }
        }
    }
}
