/*
 * Shows one group robot's avatar, nickname and description, and opens GroupRobotAddActivity when
 * the confirm button is tapped. onCreate inflates the layout and binds views, then stores itself
 * in the static activity field. It then reads a group id and a GroupRobotBean from the intent,
 * using an empty bean if none was passed. initData picks which of three sections to show from the
 * bean's robottype and fills the title bar and text views. The click handler passes the same group
 * id and bean on to the add screen under the keys onCreate read them from.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.first.book.bean.GroupRobotBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 群机器人信息
 */
public class GroupRobotInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_title)
    ImageView imgTitle;
    @BindView(com.synetec.handscanner.R.id.tv_docnoType)
    TextView tvDocnoType;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(com.synetec.handscanner.R.id.ll_baobiao)
    LinearLayout llBaobiao;
    @BindView(com.synetec.handscanner.R.id.ll_dingdan_tuisong)
    LinearLayout llDingdanTuisong;
    @BindView(com.synetec.handscanner.R.id.ll_xiaoe_yijie)
    LinearLayout llXiaoEYijie;

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static GroupRobotInfoActivity activity;
    public String groupId;

    /**
     * Never null after onCreate, because a missing extra is replaced with a new bean.
     */
    GroupRobotBean groupRobotBean;

    @Override
    protected void isImmersionBarEnabled(boolean statusBarDarkFont, boolean keyboardEnable, View statusbarView) {
        // Passes true, true and null to the base class whatever arguments arrive here.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_group_robot_info);
        // Binding must follow setContentView so the ids resolve in the inflated layout; initData
        // below reads the bound fields.
        ButterKnife.bind(this);
        activity = this;

        groupId = getIntent().getStringExtra("groupId");
        groupRobotBean = (GroupRobotBean) getIntent().getSerializableExtra("robotBean");
        // The empty fallback keeps initData's field reads from hitting a null bean, though the
        // bean's fields may then be unset.
        if (groupRobotBean == null) {
            groupRobotBean = new GroupRobotBean();
        }
        tvSure.setOnClickListener(this);

        initData();
    }

    public void initData() {

        // String switches compare with equals, so "2" shows only llBaobiao. Any other value leaves
        // all three sections as the layout set them, and a null robottype throws
        // NullPointerException.
        switch (groupRobotBean.robottype) {
            case "1":
                MyViewHelper.gone(llBaobiao);
                MyViewHelper.visible(llDingdanTuisong);
                MyViewHelper.gone(llXiaoEYijie);
                break;
            case "2":
                MyViewHelper.visible(llBaobiao);
                MyViewHelper.gone(llDingdanTuisong);
                MyViewHelper.gone(llXiaoEYijie);
                break;
            case "3":
                MyViewHelper.gone(llBaobiao);
                MyViewHelper.gone(llDingdanTuisong);
                MyViewHelper.visible(llXiaoEYijie);
                break;
            default:
        }

        MyTitleBarUtils.setCommonTitle(mActivity, getString(com.synetec.handscanner.R.string.im_group_robot_detail), "", null);
        // The button is labelled as an add action, which matches where onClick sends the user.
        tvSure.setText("添加");
        MyUILUtils.displayRobotDocnoImage(groupRobotBean.faceurl,imgTitle);
        tvDocnoType.setText(groupRobotBean.nickname);
        tvMessage.setText(groupRobotBean.description);

    }

    @Override
    public void onClick(View v) {
        // Only tv_sure navigates; the extras use the same "groupId" and "robotBean" keys that
        // onCreate reads.
        if (v.getId() == R.id.tv_sure) {
            Intent intent=new Intent();
            intent.putExtra("groupId",groupId);
            intent.putExtra("robotBean",groupRobotBean);
            MyAppUtils.startActivityDataWithIntent(mActivity, GroupRobotAddActivity.class,intent);
        }
        // Tracking runs for every click, including clicks on views other than tv_sure.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
