/*
 * Renders a work-group web-link message as a card with an optional title, a description and a
 * thumbnail, and turns a tap on the card into an OnWorkOrderEvent. On each bind,
 * layoutVariableViews fills the card from a CustomWebPageMessageBean and captures the link, title
 * and description. It then sets a listener that packs these into a ChatInfo with id "web_page" and
 * posts it. While the static typeOnly flag equals 1, every bind also posts a focus-request event.
 * Binding errors are logged and swallowed.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWebPageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 *      工作群 - "网页链接"消息
 */
public class CustomWebPageMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomWebPageMessageHolder";


    public CustomWebPageMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_custom_message_web_page;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        try {

            LinearLayout llWebPageView = itemView.findViewById(R.id.llWebPageView);     //视图整条
            TextView tvWebPageTitle = itemView.findViewById(R.id.tv_webpage_title);
            TextView tvWebPageDesc = itemView.findViewById(R.id.tv_webpage_desc);
            final ImageView ivWebPageLog = itemView.findViewById(R.id.iv_webpage_logo);

            if(msg instanceof CustomWebPageMessageBean){
                final CustomWebPageMessageBean entity = (CustomWebPageMessageBean)msg;
                // An empty or null title hides the title view, and the else branch restores
                // visibility so that a reused card does not stay hidden.
                if (TextUtils.isEmpty(entity.getTitle())) {
                    tvWebPageTitle.setVisibility(View.GONE);
                } else {
                    tvWebPageTitle.setVisibility(View.VISIBLE);
                    tvWebPageTitle.setText(entity.getTitle());
                }

                // The description is set unconditionally, even when it is empty.
                tvWebPageDesc.setText(entity.getDescription());

                // The thumbnail is loaded with the application context, not the item view's
                // context.
                MyGlideUtils.getInstance().showImage(TUIChatService.getAppContext(), ivWebPageLog, entity.thumbUrl);

                // linkurl and thumbUrl are read directly as bean fields, while title and
                // description go through getters. The values are captured here so the listener
                // uses the ones from this bind.
                final String linkurl = entity.linkurl;
                final String title = entity.getTitle();
                final String description = entity.getDescription();

                llWebPageView.setOnClickListener(v -> {
                    if(!MySystemUtils.isSmallFastClick()) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId("web_page");
                        // The link travels in the chat name field, and the title and description
                        // travel in a DraftInfo attached to the ChatInfo.
                        chatInfo.setChatName(linkurl);

                        DraftInfo draftInfo = new DraftInfo();
                        draftInfo.setDraftText(title);                      //草稿标题
                        draftInfo.setDraftDesc(description);                //草稿描述
                        chatInfo.setDraft(draftInfo);
                        MyEventBusUtils.post(new OnWorkOrderEvent((Activity)itemView.getContext(), "webpage", chatInfo));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                //单独消息列表时 请求获取焦点
                if(TUIBaseChatActivity.typeOnly == 1){
                    MyEventBusUtils.post(new OnGetMessageReqFocusEvent());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            TUIChatLog.e(TAG, e.toString());
        }
    }
}
