/*
 * Group chat screen: builds the chat fragment with a GroupChatPresenter and places it in the base
 * activity's container.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;

/**
 * 群聊界面
 */
public class TUIGroupChatActivity extends TUIBaseChatActivity {

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIC2CChatFragment chatFragment = new TUIC2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        chatFragment.setArguments(bundle);
        GroupChatPresenter presenter = new GroupChatPresenter();
        // The listener is registered before the fragment starts loading history, so new group
        // messages arriving meanwhile are not missed.
        presenter.initListener();
        chatFragment.setPresenter(presenter);
        // commitAllowingStateLoss still commits after the activity state is saved. A fragment
        // added that way may be absent after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
    }
}
