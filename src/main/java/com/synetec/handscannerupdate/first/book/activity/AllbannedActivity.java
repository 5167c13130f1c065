/*
 * Screen that turns mute-all on or off for one chat group. onCreate reads the GroupInfo passed as
 * the "groupInfo" intent extra and creates a GroupInfoProvider. initView then shows the group's
 * current mute-all state on the switch, and only after that attaches the listener, so each later
 * toggle sends the new state through GroupInfoProvider.muteAll.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SwitchButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuigroup.model.GroupInfoProvider;

/**
 * 功能：群内禁言
 */
public class AllbannedActivity extends BaseActivity implements View.OnClickListener {
    SwitchButton sw_allBanned;
    GroupInfoProvider groupInfoProvider;
    GroupInfo groupInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allbanned);
        // The extra may be missing, so groupInfo can stay null; initView and the switch listener
        // both check for this instead of failing here.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        groupInfoProvider=new GroupInfoProvider();
        initView();
    }

    public void initView() {
        /**************设置标题*****************/
        TextView titleName = (TextView) findViewById(R.id.title);
        titleName.setText("设置群内禁言");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        sw_allBanned=findViewById(R.id.sw_allBanned);
        // The switch is set from the group's current state before setChangeSwitchButton attaches
        // the listener, so this first setChecked does not send a mute request.
        if(groupInfo!=null){
            sw_allBanned.setChecked(groupInfo.isAllMuted());
        }
        setChangeSwitchButton();
    }

    public void setChangeSwitchButton(){
        // Every change, on or off, sends the new state for this group id. Success does nothing
        // more, and an error is logged with its module, code and message, then toasted. Without
        // group info no request is made.
        sw_allBanned.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(groupInfo==null){
                toastBottomView("未获取到群组信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            //全员禁言

            groupInfoProvider.muteAll(groupInfo.getId(),isChecked,new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    MyLogUtils.e("module："+module+"---errCode："+errCode+"---errMsg："+errMsg);
                    toastBottomView("设置失败，错误码："+errCode+"。明细："+errMsg);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
