/*
 * Binds GroupRobotBean items into rows of item_grouprobot that show nickname, description and a
 * robot image, and routes a tap on the row header to one of three screens. The target depends on
 * the hosting context. Inside GroupRobotActivity the row opens either the add-robot list or the
 * removal screen. In any other host it opens the robot detail screen. Every launch carries the
 * groupId given at construction.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.first.book.activity.GroupRobotActivity;
import com.synetec.handscannerupdate.first.book.activity.GroupRobotAddListActivity;
import com.synetec.handscannerupdate.first.book.activity.GroupRobotDelActivity;
import com.synetec.handscannerupdate.first.book.activity.GroupRobotInfoActivity;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GroupRobotAdapter extends BaseQuickAdapter<GroupRobotBean, BaseViewHolder> implements LoadMoreModule {

    Context context;
    List<GroupRobotBean> data;
    public String groupId;

    public GroupRobotAdapter(Context context, List<GroupRobotBean> data,String groupId) {
        super(R.layout.item_grouprobot, data);
        this.context = context;
        this.data = data;
        this.groupId=groupId;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRobotBean item) {
        TextView tvTitle = (TextView) helper.findView(com.mj_library.R.id.tv_title);
        TextView tvInfo = (TextView) helper.findView(R.id.tv_info);
        ImageView imgTitle = (ImageView) helper.findView(com.mj_library.R.id.img_title);
        RelativeLayout rl_title = (RelativeLayout) helper.findView(R.id.rl_title);

        tvTitle.setText(item.nickname);
        tvInfo.setText(item.description);
        MyUILUtils.displayRobotDocnoImage(item.faceurl, imgTitle);
        rl_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's own context decides the branch, so one adapter serves the robot
                // list screen and other hosts alike. Every branch casts that context to
                // BaseActivity, so it must be one.
                if (context instanceof GroupRobotActivity) {
                    // The entry whose nickname equals the literal below acts as an add action, and
                    // any other nickname is treated as an existing robot. The nickname must be
                    // non-null, because a switch on a null String throws NullPointerException.
                    switch (item.nickname) {
                        case "添加机器人":
                            Intent intentAdd = new Intent();
                            intentAdd.putExtra("groupId", groupId);
                            MyAppUtils.startActivityDataWithIntent((BaseActivity) context, GroupRobotAddListActivity.class, intentAdd);
                            break;
                        default:
                            Intent intentDel = new Intent();
                            intentDel.putExtra("groupId", groupId);
                            // robottype is held as a string on the bean and is converted with
                            // MyIntegerUtils.parseInt before it is passed as robotType.
                            intentDel.putExtra("robotType", MyIntegerUtils.parseInt(item.robottype));
                            MyAppUtils.startActivityDataWithIntent((BaseActivity) context, GroupRobotDelActivity.class, intentDel);
                            break;
                    }
                } else {
                    Intent intent=new Intent();
                    intent.putExtra("groupId", groupId);
                    // Passes the whole bean as robotBean, so GroupRobotBean must fit one of the
                    // Intent putExtra overloads for this call to compile.
                    intent.putExtra("robotBean",item);
                    MyAppUtils.startActivityDataWithIntent((BaseActivity) context, GroupRobotInfoActivity.class, intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
