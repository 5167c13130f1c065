/*
 * Fragment that shows one chat. It reads ChatInfo from its "chatInfo" argument, gives it to both
 * the presenter and the ChatView, wires them together, and starts loading history. setPresenter
 * must be called before the view is created.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;

/**
 * 聊天界面（单聊，群聊时配 GroupChatPresenter）：参数 chatInfo 为会话信息，数据与收发由 presenter 完成
 */
public class TUIC2CChatFragment extends Fragment {
    public ChatView chatView;
    private C2CChatPresenter presenter;

    public void setPresenter(C2CChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatView = new ChatView(getContext());
        // The arguments must contain a serialized ChatInfo under "chatInfo"; without arguments
        // this throws.
        ChatInfo chatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        // Set on the presenter first so its SDK callbacks and sends see the chat id.
        presenter.setChatInfo(chatInfo);
        chatView.setChatInfo(chatInfo);
        // Wiring the view first installs the data listener, so refreshes from the history load
        // reach the adapter.
        chatView.setPresenter(presenter);
        presenter.loadMessages();
        return chatView;
    }
}
