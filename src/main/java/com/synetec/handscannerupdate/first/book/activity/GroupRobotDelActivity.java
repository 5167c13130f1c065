/*
 * Shows the group's existing robot of one type and deletes it after a confirmation dialog.
 * onCreate reads groupId and robotType, then starts two loads: the group name from the chat SDK,
 * and the group's robots. The robot callback picks the robot whose robottype matches, copies it,
 * and stores its id in robotDetaild for the adapter and for the delete request. initData then
 * ticks the bill types the robot already has. A confirmed delete removes the robot by
 * robotDetaild, then finishes the add-list and info screens and this one.
 */
package com.synetec.handscannerupdate.first.book.activity;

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

import com.alibaba.fastjson.JSON;
import com.mj_library.R;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.book.adapter.GroupRobotDelAdapter;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.BookListAddGroupUpdateCallback;
import com.synetec.handscannerupdate.first.book.mvp.BookListMyGroupSetPresenter;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：群机器人删除
 */
public class GroupRobotDelActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(com.synetec.handscanner.R.id.tv_docnoType)
    TextView tvDocnoType;
    @BindView(com.synetec.handscanner.R.id.tv_manAdd)
    TextView tvManAdd;
    @BindView(com.synetec.handscanner.R.id.tv_robotGroup)
    TextView tvRobotGroup;
    @BindView(com.synetec.handscanner.R.id.tv_robotName)
    TextView tvRobotName;
    @BindView(com.synetec.handscanner.R.id.lr_robot)
    LinearLayout lrRobot;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    GroupRobotDelAdapter groupRobotDelAdapter;
    List<GroupRobotBean> mList = new ArrayList<>();
    public String groupId;
    public static GroupRobotDelActivity activity;
    GroupRobotBean groupRobotBean;
    GroupRobotModule groupRobotModule;
    /**
     * Id of the robot to delete; it is set only when the robot lookup finds a matching robottype.
     */
    String robotDetaild;
    int robottype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_group_robot_del);
        ButterKnife.bind(this);
        activity = this;
        groupId = getIntent().getStringExtra("groupId");
        // Defaults to type 1 when the intent has no robotType extra.
        robottype = getIntent().getIntExtra("robotType", 1);
        groupRobotModule = new GroupRobotModule();
        // Unlike the add screen, this one shows the robot row, which holds the robot name and the
        // group name.
        lrRobot.setVisibility(View.VISIBLE);
        getGroupsInfo();
        getGroupChatRobotActionGetGroupChatRobotByGroupId();
        rlBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        groupRobotDelAdapter = new GroupRobotDelAdapter(this, mList);
        rv.setAdapter(groupRobotDelAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f5f5_h1));
        rv.addItemDecoration(itemDecoration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            BookListMyGroupSetPresenter presenter = new BookListMyGroupSetPresenter();
            // The remove request is sent only from the dialog's success callback, so nothing is
            // deleted until the user confirms.
            presenter.showIsCleanMessageDialog(this, 6, new BookListAddGroupUpdateCallback.IGetBookSucess() {
                @Override
                public void sucess() {
                    // Deletes by robotDetaild, the id stored when the robot lookup matched
                    // robottype.
                    groupRobotModule.getGroupChatRobotActionRemoveGroupChat(GroupRobotDelActivity.this, groupId, robotDetaild, new GroupRobotCallback.ICreateRobotCallback() {
                        @Override
                        public void sucess() {
                            FinishSelectActivity.getInstance().finishActivity(GroupRobotAddListActivity.activity);
                            FinishSelectActivity.getInstance().finishActivity(GroupRobotInfoActivity.activity);
                            finish();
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean isFull, View statusBarColor) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * Expects groupRobotBean to be set; the robot callback guarantees this by creating an empty
     * bean when no robot matched.
     */
    public void initData() {
        tvTitle.setText("订单推送");
        tvSure.setText("删除机器人");
        tvSure.setBackgroundResource(com.synetec.handscanner.R.drawable.shape_bg_ff6666_radius_6dp);
        // An entry is ticked when StringUtil.isContain finds its billtype in the robot's billtypes
        // string; every other entry is explicitly unticked.
        for (int i = 0; i < groupRobotBean.billtypeList.size(); i++) {
            if (StringUtil.isContain(groupRobotBean.billtypes, groupRobotBean.billtypeList.get(i).billtype)) {
                groupRobotBean.billtypeList.get(i).isSelect = true;
            } else {
                groupRobotBean.billtypeList.get(i).isSelect = false;
            }
        }
        tvManAdd.setText("由" + StringUtil.parseEmpty(groupRobotBean.creatername) + "添加");
        tvRobotName.setText(groupRobotBean.nickname);
        tvDocnoType.setText(groupRobotBean.nickname);
        MyUILUtils.displayRobotDocnoImage(groupRobotBean.faceurl, imgTitle);
        mList.clear();
        mList.addAll(groupRobotBean.billtypeList);
        groupRobotDelAdapter.notifyDataSetChanged();
    }

    public void getGroupChatRobotActionGetGroupChatRobotByGroupId() {
        groupRobotModule.getGroupChatRobotActionGetGroupChatRobotByGroupId(this, groupId, new GroupRobotCallback.IGetRobotListCallback() {
            @Override
            public void getRobotList(List<GroupRobotBean> list, List<GroupRobotBean> someList) {
                // A null or empty result returns before initData, so the screen keeps its layout
                // defaults and shows no toast.
                if (list == null || list.size() == 0) {
                    return;
                }
                if (list != null) {
                    if (someList != null) {
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < someList.size(); j++) {
                                if (StringUtil.isSame(list.get(i).robottype, someList.get(j).robottype)) {
                                    list.get(i).billtypeList.add(someList.get(j));
                                }
                            }
                        }
                    }
                    if (list.size() > 0) {
                        // The loop does not break, so if several robots share the requested type,
                        // the last one wins.
                        for (int k = 0; k < list.size(); k++) {
                            if (StringUtil.isSame(list.get(k).robottype, robottype + "")) {
                                // The JSON round trip builds a separate bean, so ticking entries
                                // in initData does not change the objects in the fetched list.
                                String strList = JSON.toJSONString(list.get(k));
                                groupRobotBean = JSON.parseObject(strList, GroupRobotBean.class);
                                robotDetaild = list.get(k).id;
                                groupRobotDelAdapter.getTopParamt(robotDetaild);
                            }
                        }
                    }
                }
                // When no robot matched, an empty bean is used and the toast names the robot type:
                // 1 and 2 have their own names, and any other value gets the third name.
                if (groupRobotBean == null) {
                    groupRobotBean = new GroupRobotBean();
                    ToastUtil.showmToast(GroupRobotDelActivity.this, "未获取到"
                            + (robottype == 1 ? "订单机器人" : robottype == 2 ? "报表机器人" : "小鹅机器人")
                            + "相关信息，请确认是不是没在群组里！");
                }
                // Runs even when no robot matched, so the labels and list are filled from the
                // empty bean.
                initData();
            }

            @Override
            public void failueRobotList() {

            }
        });
    }

    /**
     * Fetches the group through the chat UI kit's GroupInfoProvider only to show its name. Errors
     * are ignored, so the label keeps its layout text.
     */
    public void getGroupsInfo(){
        GroupInfoProvider groupInfoProvider = new GroupInfoProvider();
        groupInfoProvider.loadGroupInfo(groupId, new IUIKitCallback<GroupInfo>() {

            @Override
            public void onSuccess(GroupInfo data) {
                tvRobotGroup.setText(data.getGroupName());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {}
        });
    }
}
