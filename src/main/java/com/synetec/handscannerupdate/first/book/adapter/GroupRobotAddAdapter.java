/*
 * Shows GroupRobotBean items as checkable rows, each with a title and a checkbox that mirrors the
 * item's isSelect flag. Tapping the row area flips isSelect on the bean and redraws the list. The
 * selection is kept only in the beans' isSelect flags.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 添加机器人
 */
public class GroupRobotAddAdapter extends BaseQuickAdapter<GroupRobotBean, BaseViewHolder> implements LoadMoreModule {

    Context context;
    List<GroupRobotBean> mList;
    String robotId;

    public GroupRobotAddAdapter(Context context, List<GroupRobotBean> data) {
        super(R.layout.item_grouprobot_add, data);
        this.context = context;
        this.mList = data;
    }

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
                // The new value comes from the checkbox's displayed state, so a box shown as
                // checked sets isSelect to false. notifyDataSetChanged then rebinds the row, and
                // setChecked shows the new value.
                item.isSelect = !check.isChecked();
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
