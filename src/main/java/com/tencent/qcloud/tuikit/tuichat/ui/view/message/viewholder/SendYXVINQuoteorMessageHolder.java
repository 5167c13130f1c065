/*
 * Renders a VIN quote card whose whole layout is a single tap target. On tap it builds the same
 * OnWorkOrderEvent as the all-inventory link of the VIN info card: id "web_page_new_vin", the
 * group or user IM id and its source flag, click tag 0, and the VIN, car and vehicle ids from the
 * bean. It then posts the event on the event bus. Messages of other bean types get no listener.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendYXVINQuoteorMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

/**
 * 发送了VIN报价消息
 */
public class SendYXVINQuoteorMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendYXVINQuoteorMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_sendsale_yxvin_quoteor;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        LinearLayout llMiniProgramLayout = itemView.findViewById(R.id.ll_mini_program_layout);
        TextView tvMessageTitle = itemView.findViewById(R.id.tv_messageTitle_mp);
        ImageView ivDefPic = itemView.findViewById(R.id.iv_def_pic_mp);

        if (msg instanceof SendYXVINQuoteorMessageBean) {
            SendYXVINQuoteorMessageBean customMsgBean = (SendYXVINQuoteorMessageBean) msg;
            // The listener is reset on each bind so it captures the bean now shown; the cast below
            // needs an Activity as the item view's context.
            llMiniProgramLayout.setOnClickListener(v -> {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId("web_page_new_vin");
                OnWorkOrderEvent event = new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", chatInfo);
                event.setIsGroup(customMsgBean.isGroup() ? 1 : 0);
                String imIdToInsert = TUIChatUtils.getIMId(customMsgBean.isGroup(), customMsgBean.getUserId(), customMsgBean.getGroupId());
                event.setToIMUserId(imIdToInsert);

                event.setSource(TUIChatUtils.getSourceFlag(imIdToInsert));
                // Tag 0 matches the inventory action of the VIN info card rather than its price or
                // manual actions.
                event.setClickTag(0);
                event.setVinCode(customMsgBean.vincode);
                event.setUuid(customMsgBean.carnuuid);
                event.setJyUuid(customMsgBean.vehiclejyuuid);

                MyEventBusUtils.post(event);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
