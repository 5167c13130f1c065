/*
 * Robot list screen for the group whose id comes in the "groupId" extra. On each resume it asks
 * GroupRobotModule for the group's robots; the callback gets the robot list and a list of saved
 * entries. It rebuilds mList as a fixed "add robot" entry followed by the robots, attaching each
 * saved entry to the robots of the same robottype. The adapter shares mList and groupId, and the
 * add button opens GroupRobotAddListActivity for the same group.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.adapter.GroupRobotAdapter;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupRobotActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set in onCreate to the newest instance so other screens can reach it.
     */
    public static GroupRobotActivity activity;
    @BindView(R.id.rv)
    RecyclerView rv;
    GroupRobotAdapter groupRobotAdapter;
    GroupRobotModule groupRobotModule;
    public String groupId;
    @BindView(R.id.llDataView)
    LinearLayout llDataView;
    @BindView(R.id.llNoDataView)
    LinearLayout llNoDataView;
    /**
     * Shared with the adapter by reference, so clearing and refilling it and then notifying
     * updates the list on screen.
     */
    List<GroupRobotBean> mList = new ArrayList<>();

    @Override
    protected void isImmersionBarEnabled(boolean mNeedShowImmersionBar, boolean isDarkFont, View contentView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_robot);
        // Must run before rv and the data views are used, since ButterKnife fills those fields.
        ButterKnife.bind(this);
        activity = this;
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.im_group_robot), "", null);
        // Must come before the adapter is built, because the adapter receives groupId at
        // construction.
        initData();
        groupRobotAdapter = new GroupRobotAdapter(this, mList, groupId);
        rv.setAdapter(groupRobotAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(dividerItemDecoration);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");
        groupRobotModule = new GroupRobotModule();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so robots added on the add-robot screen appear on return.
        getGroupChatRobotActionGetGroupChatRobotByGroupId();
    }

    public void getGroupChatRobotActionGetGroupChatRobotByGroupId() {
        groupRobotModule.getGroupChatRobotActionGetGroupChatRobotByGroupId(this, groupId, new GroupRobotCallback.IGetRobotListCallback() {
            @Override
            public void getRobotList(List<GroupRobotBean> list, List<GroupRobotBean> saveGroupRobotBeanList) {
                // The data view is shown only for a non-empty list; a null or empty list shows the
                // no-data view.
                if (list != null && list.size() > 0) {
                    MyViewHelper.visible(llDataView);
                    MyViewHelper.gone(llNoDataView);
                }else {
                    MyViewHelper.gone(llDataView);
                    MyViewHelper.visible(llNoDataView);
                }
                // A null list leaves mList as it was; an empty but non-null list still rebuilds
                // mList with just the add entry.
                if (list != null) {
                    mList.clear();
                    //第一项为添加机器人入口
                    GroupRobotBean groupRobotBean = new GroupRobotBean();
                    groupRobotBean.nickname = "添加机器人";
                    groupRobotBean.description = "多款丰富的精选机器人";
                    groupRobotBean.faceurl = "https://image.example/ALY/20221213/5022/ID_202212131623089179824_8428.png";
                    mList.add(groupRobotBean);
                    // Example: if a robot has robottype X and two saved entries also have type X,
                    // both entries are appended to that robot's billtypeList. Saved entries whose
                    // type matches no robot are dropped.
                    if (saveGroupRobotBeanList != null) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < saveGroupRobotBeanList.size(); j++) {
                                if (StringUtil.isSame(list.get(i).robottype, saveGroupRobotBeanList.get(j).robottype)) {
                                    list.get(i).billtypeList.add(saveGroupRobotBeanList.get(j));
                                }
                            }
                        }
                    }
                    mList.addAll(list);
                    groupRobotAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failueRobotList() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the add button does anything here; analytics are recorded for every click.
        switch (v.getId()) {
            case R.id.tvAddBtn:
                Intent mIntent = new Intent();
                mIntent.putExtra("groupId",groupId);
                MyAppUtils.startActivityDataWithIntent(mActivity, GroupRobotAddListActivity.class, mIntent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
