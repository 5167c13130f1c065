/*
 * Shows the same checkable GroupRobotBean rows as the add screen, but each tap saves the whole
 * selection at once. A tap flips the tapped item, joins the billtype of every selected item in
 * mList into one string, and sends it with robotId through GroupRobotModule. The redraw waits for
 * the call's result, and a failure flips the item back.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 移除机器人权限
 */
public class GroupRobotDelAdapter extends BaseQuickAdapter<GroupRobotBean, BaseViewHolder> implements LoadMoreModule {

    Context context;
    List<GroupRobotBean> mList;
    String robotId;

    public GroupRobotDelAdapter(Context context, List<GroupRobotBean> data) {
        super(R.layout.item_grouprobot_add, data);
        this.context = context;
        this.mList = data;
    }

    /**
     * robotId stays null until this is called, and each later tap sends whatever value it holds at
     * that moment.
     */
    public void getTopParamt(String robotId) {
        this.robotId = robotId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRobotBean item) {
        TextView tvTitle = (TextView) helper.findView(com.mj_library.R.id.tv_title);
        RelativeLayout rl_check = (RelativeLayout) helper.findView(R.id.rl_check);
        CheckBox check = (CheckBox) helper.findView(R.id.check);

        check.setChecked(item.isSelect);
        tvTitle.setText(item.title);
        rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flip happens before the loop, so the string built next already includes or
                // leaves out the tapped item.
                item.isSelect = !check.isChecked();
                StringBuffer buffer = new StringBuffer();
                // Each selected item adds its billtype followed by a comma, so billtypes A and C
                // give "A,C,", and no selection gives an empty string.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).isSelect) {
                        buffer.append(mList.get(i).billtype);
                        buffer.append(",");
                    }
                }

                new GroupRobotModule().getGroupChatRobotActionEditGroupChatRobotBillTypes(context, buffer.toString(), robotId, new GroupRobotCallback.ICreateRobotCallback() {
                    @Override
                    public void sucess() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void failue() {
                        // Undoes the earlier flip so the bean and the rebound checkbox go back to
                        // their state before the tap.
                        item.isSelect = !item.isSelect;
                        notifyDataSetChanged();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
