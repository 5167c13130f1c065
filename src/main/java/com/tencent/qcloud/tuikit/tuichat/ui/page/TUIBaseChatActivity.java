/*
 * Base chat screen. onCreate sets a bare FrameLayout as the content, builds a ChatInfo from the
 * chatId, chatName and chatType launch extras, and hands it to the subclass's initChat to fill
 * that container.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

/**
 * 聊天页面基类：按启动参数 chatId、chatName、chatType 建立会话信息，由子类放入聊天界面
 */
public abstract class TUIBaseChatActivity extends BaseLightActivity {
    /**
     * 为 1 时表示单独消息列表模式，消息卡片绑定时请求输入框焦点
     */
    public static int typeOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // Subclasses place their fragment into R.id.empty_view, so the container must carry that
        // id before initChat runs.
        container.setId(R.id.empty_view);
        setContentView(container);
        Intent intent = getIntent();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(intent.getStringExtra("chatId"));
        chatInfo.setChatName(intent.getStringExtra("chatName"));
        // A missing chatType extra gives 1. Missing chatId or chatName leave null.
        chatInfo.setType(intent.getIntExtra("chatType", 1));
        initChat(chatInfo);
    }

    public abstract void initChat(ChatInfo chatInfo);
}
