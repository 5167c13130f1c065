/*
 * Shows a robot template passed in the intent, lets the user tick bill types, and on confirm sends
 * a create-robot request for the group with the ticked bill types joined by commas. onCreate reads
 * the groupId and robotBean extras, falls back to an empty bean, sets up the list, then calls
 * initData. initData copies the bean's billtypeList into mList, the list shared with the adapter.
 * On success the create callback finishes the add-list and info screens through their static
 * activity fields, then finishes this one.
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

import com.mj_library.R;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.book.adapter.GroupRobotAddAdapter;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotCallback;
import com.synetec.handscannerupdate.first.book.mvp.GroupRobotModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：群机器人增加
 */
public class GroupRobotAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids come from two different R classes, com.mj_library.R and com.synetec.handscanner.R, and the
     * layout has to provide both.
     */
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
    GroupRobotAddAdapter groupRobotAddAdapter;
    /**
     * The adapter gets this same list object, so initData clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<GroupRobotBean> mList = new ArrayList<>();
    public String groupId;
    /**
     * Holds the most recently created instance and is assigned in onCreate.
     */
    public static GroupRobotAddActivity activity;
    GroupRobotBean groupRobotBean;
    GroupRobotModule groupRobotModule;
    String robotDetaild;

    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean isFull, View statusBarColor) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_group_robot_add);
        ButterKnife.bind(this);
        activity = this;
        groupId = getIntent().getStringExtra("groupId");
        // An absent extra yields null, which is replaced by a fresh bean so initData reads fields
        // of an empty bean instead of dereferencing null.
        groupRobotBean = (GroupRobotBean) getIntent().getSerializableExtra("robotBean");
        if (groupRobotBean==null) {
            groupRobotBean=new GroupRobotBean();
        }
        groupRobotModule = new GroupRobotModule();
        // The robot-info row stays hidden here because the robot does not exist yet; the delete
        // screen shows it.
        lrRobot.setVisibility(View.GONE);
        rlBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // The adapter must exist before initData runs at the end of onCreate, since initData calls
        // notifyDataSetChanged on it.
        groupRobotAddAdapter = new GroupRobotAddAdapter(this, mList);
        rv.setAdapter(groupRobotAddAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f5f5_h1));
        rv.addItemDecoration(itemDecoration);
        initData();
    }

    public void initData() {
        tvTitle.setText("群机器人参数设置");
        // mUser comes from BaseActivity, so the current user's name is shown as the one adding the
        // robot.
        tvManAdd.setText("由" + mUser.username + "添加");
        tvSure.setText("确认添加");
        MyUILUtils.displayRobotDocnoImage(groupRobotBean.faceurl, imgTitle);
        tvDocnoType.setText(groupRobotBean.nickname);
        mList.clear();
        mList.addAll(groupRobotBean.billtypeList);
        groupRobotAddAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_sure) {
            // Each selected entry's billtype is appended with a trailing comma: ticking A and C
            // gives "A,C,". isTrue records whether at least one entry was ticked.
            StringBuffer stringBuffer = new StringBuffer();
            boolean isTrue = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect) {
                    stringBuffer.append(mList.get(i).billtype).append(",");
                    isTrue = true;
                }
            }
            if (!isTrue) {
                ToastUtil.showmToast(this, "还未选择任何的单据类型！");
                // The click is tracked here as well because the early return skips the tracking
                // call at the end of onClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Name, description and face URL come from the template bean. robottype is stored as a
            // string and is converted to an int by MyIntegerUtils before the request.
            groupRobotModule.getGroupChatRobotActionCreateGroupChatRobot(this, groupId, groupRobotBean.nickname, stringBuffer.toString(), groupRobotBean.description, MyIntegerUtils.parseInt(groupRobotBean.robottype), groupRobotBean.faceurl, new GroupRobotCallback.ICreateRobotCallback() {
                @Override
                public void sucess() {
                    // Closes the list and info screens held in static fields, then this screen, so
                    // the user goes back past all three after a successful create.
                    FinishSelectActivity.getInstance().finishActivity(GroupRobotAddListActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(GroupRobotInfoActivity.activity);
                    finish();
                }

                @Override
                public void failue() {

                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

}
