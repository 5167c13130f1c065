/*
 * Renders a mini-program card whose title and image come from one of two field sets. When the
 * mini-program user name is present, it uses the robot tip title and mini-program logo and shows
 * the tag; otherwise it uses the message title and thumbnail and hides the tag. The title line is
 * shown only in group chats. Tapping opens the mini program by implicit intent when a component id
 * is present, and a focus-request event is posted when the chat activity's static typeOnly flag is
 * 1.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMiniProgMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 * 小程序卡片消息
 */
public class CustomMiniProgMsgHolder extends MessageContentHolder {

    public CustomMiniProgMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_mimi_prog_msg;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        LinearLayout llMiniProgramLayout = itemView.findViewById(R.id.ll_mini_program_layout);
        TextView tvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        TextView tv_tag_mp = itemView.findViewById(R.id.tv_tag_mp);
        ImageView ivDefPicMp = itemView.findViewById(R.id.iv_def_pic_mp);

        // The tag is reset before the type check, so a reused holder bound to any other bean type
        // does not keep the tag visible.
        MyViewHelper.gone(tv_tag_mp);
        if (msg instanceof CustomMiniProgMsgBean) {
            final CustomMiniProgMsgBean bean = (CustomMiniProgMsgBean) msg;

            if (!StringUtil.isEmpty(bean.minighusername)) {
                MyViewHelper.visible(tv_tag_mp);
                // Both branches prefix the title with "@", whichever field it comes from.
                MyTextUtils.setText(tvMsgTitle, "@" + bean.robottiptitle);
                MyGlideUtils.getInstance().showImage(itemView.getContext(), ivDefPicMp, bean.miniproglogo);
            } else {
                MyViewHelper.gone(tv_tag_mp);
                MyTextUtils.setText(tvMsgTitle, "@" + bean.title);
                MyGlideUtils.getInstance().showImage(itemView.getContext(), ivDefPicMp, bean.thumbUrl);
            }
            // Visibility is set after the text, so in one-to-one chats the title is filled but
            // hidden.
            if (bean.isGroup())
                MyViewHelper.visible(tvMsgTitle);
            else
                MyViewHelper.gone(tvMsgTitle);
            llMiniProgramLayout.setOnClickListener(v -> {
                // Without a component id the tap is only tracked and nothing opens.
                if (StringUtil.isEmpty(bean.xpartsid)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                intent.setAction("com.synetec.handscanner.BookDialogActivity");
                intent.putExtra("pag", 101);
                intent.putExtra("mpaas_comp_id", bean.xpartsid);
                // Only the component id and page path are passed, fewer extras than the company
                // card sends.
                intent.putExtra("mpaas_page_path", bean.pagetominiprog);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK above is needed because the start goes through the
                // application context.
                TUIChatService.getAppContext().startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // The static typeOnly flag is read on every bind, so the event is posted each time
            // such a card binds while the flag is 1.
            if (TUIBaseChatActivity.typeOnly == 1) {
                MyEventBusUtils.post(new OnGetMessageReqFocusEvent());
            }
        }
    }
}
