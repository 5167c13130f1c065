/*
 * Loads the robots that can be added to a group and lists them. onCreate reads the groupId through
 * initData, then builds the adapter with that id, sets up the list and starts the fetch. The fetch
 * callback attaches matching bill-type entries to each robot by robottype, then fills mList, the
 * list shared with the adapter. GroupRobotAddActivity and GroupRobotDelActivity close this screen
 * through the static activity field after a successful create or delete.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.book.adapter.GroupRobotAdapter;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：可添加的群机器人列表
 */
public class GroupRobotAddListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    GroupRobotAdapter groupRobotAdapter;
    List<GroupRobotBean> mList = new ArrayList<>();
    GroupRobotModule groupRobotModule;
    public String groupId;
    /**
     * Read by the add and delete screens so they can finish this screen after a successful create
     * or delete.
     */
    public static GroupRobotAddListActivity activity;

    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean isFull, View statusBarColor) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_robot_add_list);
        ButterKnife.bind(this);
        activity = this;
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.im_group_robot_list), "", null);
        // Must run before the adapter is built, because the adapter constructor receives groupId,
        // which is read here.
        initData();
        groupRobotAdapter = new GroupRobotAdapter(mActivity, mList, groupId);
        rv.setAdapter(groupRobotAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(itemDecoration);
        getGroupChatRobotActionGetBaseGroupChatRobot();
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");
        groupRobotModule = new GroupRobotModule();
    }

    /**
     * 获取数据
     */
    public void getGroupChatRobotActionGetBaseGroupChatRobot() {

        groupRobotModule.getGroupChatRobotActionGetBaseGroupChatRobot(mActivity, new GroupRobotCallback.IGetRobotAddListCallback() {
            @Override
            public void getRobotList(List<GroupRobotBean> list, List<GroupRobotBean> someList) {
                // With a null list the callback leaves mList and the display unchanged.
                if (list == null) {
                    return;
                }
                // Each robot gets every someList entry with the same robottype; for example, a
                // robot of type "1" collects all type-"1" entries into its billtypeList.
                if (someList != null) {
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < someList.size(); j++) {
                            if (StringUtil.isSame(list.get(i).robottype, someList.get(j).robottype)) {
                                list.get(i).billtypeList.add(someList.get(j));
                            }
                        }
                    }
                }
                // Appends without clearing first, so each successful load adds to what is already
                // shown.
                mList.addAll(list);
                groupRobotAdapter.notifyDataSetChanged();
            }

            @Override
            public void failueRobotList() {
                // On failure the list is emptied so no stale robots remain on screen.
                mList.clear();
                groupRobotAdapter.notifyDataSetChanged();
            }
        });
    }
}
