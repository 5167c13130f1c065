/*
 * Shows a work-order update card with a fixed heading and the order's title, status, dev status,
 * satisfaction and phone from the bean. After a fast-click guard, the details button posts an
 * event on the event bus. The event carries the hosting Activity, the route name "qpyun.workteam"
 * and a ChatInfo whose id is the bean's title id. Exceptions during binding are logged under TAG
 * and swallowed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomQPYTeamMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 工作组
 */
public class CustomQPYTeamMessageHolder extends MessageContentHolder {
    public static final String TAG = CustomQPYTeamMessageHolder.class.getSimpleName();

    public CustomQPYTeamMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_work_team;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        try {
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView btnDetail = itemView.findViewById(R.id.tv_see_detail_btn);
            TextView evWorkOrderTitle = itemView.findViewById(R.id.tv_workorder_title);
            TextView tvStatus = itemView.findViewById(R.id.tv_workorder_status);
            TextView tvDevStatus = itemView.findViewById(R.id.tv_workorder_dev_status);
            TextView tvStatisfaction = itemView.findViewById(R.id.tv_workorder_satisfaction);
            TextView evPhone = itemView.findViewById(R.id.tv_workorder_phone);

            if (msg instanceof CustomQPYTeamMessageBean) {
                final CustomQPYTeamMessageBean bean = (CustomQPYTeamMessageBean) msg;
                // The heading is a hard-coded string, not taken from the bean.
                tvTitle.setText("工单更新提醒");
                evWorkOrderTitle.setText(bean.getTitle());
                tvStatus.setText(bean.getWorkOrderStatus());
                tvDevStatus.setText(bean.getDevStatus());
                tvStatisfaction.setText(bean.getSatisfaction());
                evPhone.setText(bean.getPhone());

                //查看详情
                btnDetail.setOnClickListener(v -> {
                    // 防双击
                    if (MySystemUtils.isSmallFastClick()) {
                        // A rejected fast click is still tracked before returning, so the
                        // analytics count includes ignored taps.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ChatInfo info = new ChatInfo();
                    // Only the title id is placed in the ChatInfo; no other field is set.
                    info.setId(bean.titleId);
                    // The item view's context is cast to Activity, so the holder must be inflated
                    // with an Activity context or the tap throws ClassCastException.
                    MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(), "qpyun.workteam", info));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        } catch (Exception ex) {
            // Only the exception's string is logged and the stack trace is not printed, so a
            // partly bound row can remain.
            TUIChatLog.e(TAG, ex.toString());
        }
    }

}
