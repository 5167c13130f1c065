/*
 * Drives one chat for the view. dataSource is the ordered list of message beans that the view's
 * adapter reads, and every change posts onDataChangedListener to the main thread. Incoming
 * messages come through an SDK listener from initListener, history through loadMessages, and the
 * user's own messages are added only when a send succeeds, which also posts an OnChatInfoEvent.
 * The send, history and same-chat hooks are protected so a subclass can retarget them to a group.
 * setChatInfo must run before any SDK callback arrives.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.os.Handler;
import android.os.Looper;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatInfoEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单聊逻辑：消息列表数据、收发消息、加载历史、ChatGPT 临时消息；群聊见 GroupChatPresenter
 */
public class C2CChatPresenter {
    /**
     * Page size of the one history request; loadHistory asks only for the newest page.
     */
    protected static final int PAGE_COUNT = 20;
    /**
     * Shared with the adapter, which reads it on the main thread. Writers lock on it because SDK
     * callbacks can add from other threads.
     */
    private final List<TUIMessageBean> dataSource = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected ChatInfo chatInfo;
    /**
     * Starts true. Only callers change it; this class just stores the flag.
     */
    private boolean completedRecvChatGPTMessage = true;
    private OnRecvNewMessageListener onRecvNewMessageListener;
    private Runnable onDataChangedListener;

    public interface OnRecvNewMessageListener {
        void onRecvNewMessage(V2TIMMessage message);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /**
     * 列表数据变化时在主线程回调
     */
    public void setOnDataChangedListener(Runnable listener) {
        this.onDataChangedListener = listener;
    }

    public void setOnRecvNewMessageListener(OnRecvNewMessageListener listener) {
        this.onRecvNewMessageListener = listener;
    }

    private void notifyDataChanged() {
        // Posting defers the listener to the main thread, so several changes in a row each queue
        // one refresh. With no listener set, changes go unnoticed.
        if (onDataChangedListener != null) mainHandler.post(onDataChangedListener);
    }

    private TUIMessageBean addMessage(V2TIMMessage message) {
        TUIMessageBean bean = ChatMessageParser.parseMessage(message);
        // The parser may return null for a message it cannot map. That message is skipped and no
        // refresh is posted.
        if (bean == null) return null;
        synchronized (dataSource) {
            dataSource.add(bean);
        }
        notifyDataChanged();
        return bean;
    }

    /**
     * 是否本会话的消息
     */
    protected boolean isCurrentChat(V2TIMMessage msg) {
        // Compares with the peer user id. A single chat message whose sender differs from the chat
        // id is ignored.
        return String.valueOf(chatInfo.getId()).equals(msg.getUserID());
    }

    protected void loadHistory(V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Passing null as the last message starts from the newest message.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE_COUNT, null, callback);
    }

    protected void send(V2TIMMessage message, V2TIMSendCallback<V2TIMMessage> callback) {
        // The chat id is the receiving user and the group is null.
        V2TIMManager.getMessageManager().sendMessage(message, chatInfo.getId(), null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
    }

    /**
     * 监听收到的本会话新消息（自己发出的在发送成功时加入）
     */
    public void initListener() {
        // Each call adds another SDK listener, so call it once per presenter or every message gets
        // added more than once.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Own messages are skipped here because sendTextMessage adds them on success; the
                // chatInfo check drops events that arrive before setChatInfo.
                if (chatInfo == null || msg.isSelf() || !isCurrentChat(msg)) return;
                addMessage(msg);
                // Runs on the SDK callback thread, not posted to the main thread.
                if (onRecvNewMessageListener != null) onRecvNewMessageListener.onRecvNewMessage(msg);
            }
        });
    }

    public void loadMessages() {
        loadHistory(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<V2TIMMessage> ordered = new ArrayList<>(messages);
                // The page is added in reverse order of the result, so a result of [m3, m2, m1]
                // adds m1 first and leaves m3 last. Each add posts its own refresh.
                Collections.reverse(ordered);
                for (V2TIMMessage message : ordered) addMessage(message);
            }

            @Override
            public void onError(int code, String desc) {
                // Only a short toast of the SDK description; the list stays as it was.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public void sendTextMessage(String text) {
        // Sends with no automatic chat id.
        sendTextMessage(text, null);
    }

    /**
     * 发送成功后交主页面转发：AI 助理（带推荐问题 id）、公众号、群聊、外部联系人
     */
    public void sendTextMessage(String text, String automaticChatId) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        send(message, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                // Added only after the SDK confirms, so failed sends never appear in the list. A
                // null bean skips the event too.
                TUIMessageBean bean = addMessage(sent);
                if (bean == null) return;
                // Set after the bean has been added, so the refresh posted by addMessage may run
                // before this id is attached.
                bean.setAutomaticChatId(automaticChatId);
                // Records this bean as the chat's latest sent message before the event carries
                // chatInfo out.
                chatInfo.setLocateMessage(bean);
                String id = String.valueOf(chatInfo.getId());
                OnChatInfoEvent event = new OnChatInfoEvent();
                // The substring checks run before the type check: an id containing "qpyun.chatgpt"
                // gives that tag even in a group; failing that, type 2 gives "type_group"; failing
                // that, the external user check gives "external_user"; otherwise the raw id is
                // used.
                event.setImUserId(id.contains("qpyun.chatgpt") ? "qpyun.chatgpt" : id.contains("WeChatPlatform") ? "WeChatPlatform"
                        : chatInfo.getType() == 2 ? "type_group" : TUIChatUtils.getIsExternalUser(id) ? "external_user" : id);
                event.setChatInfo(chatInfo);
                // The event carries both the routing tag and the updated chatInfo.
                MyEventBusUtils.post(event);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    public List<TUIMessageBean> getDataSource() {
        // Returns the live list, not a copy, so the adapter sees every change.
        return dataSource;
    }

    public void deleteMessageByMsgId(String msgId) {
        synchronized (dataSource) {
            // Walks backwards so that removing an entry does not skip the next one. Every bean
            // with that id goes, duplicates included, and msgId must not be null.
            for (int i = dataSource.size() - 1; i >= 0; i--) {
                if (msgId.equals(dataSource.get(i).getId())) dataSource.remove(i);
            }
        }
        notifyDataChanged();
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage message, V2TIMCallback callback) {
        // A null message returns at once and the callback is never called.
        if (message == null) return;
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(message), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The callback is optional; the result is just forwarded.
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public void insertC2CMessageToLocalStorage(V2TIMMessage message, String userId, String sender, V2TIMValueCallback<V2TIMMessage> callback) {
        // Straight pass-through to the SDK; the in-memory list is not touched.
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(message, userId, sender, callback);
    }

    public void addMessageInfoByChatGPT(TUIMessageBean messageBean) {
        synchronized (dataSource) {
            // Added as given, without the parser or any duplicate-id check.
            dataSource.add(messageBean);
        }
        notifyDataChanged();
    }

    /**
     * 按消息 id 替换列表中的 ChatGPT 消息
     */
    public void updateMessageInfoByChatGPT(TUIMessageBean messageBean) {
        synchronized (dataSource) {
            for (int i = 0; i < dataSource.size(); i++) {
                // Replaces every entry whose id matches. With no match nothing is added, but a
                // refresh is still posted; a bean with a null id becomes "null" and matches no
                // bean that has a real id.
                if (String.valueOf(messageBean.getId()).equals(dataSource.get(i).getId())) dataSource.set(i, messageBean);
            }
        }
        notifyDataChanged();
    }

    public boolean isCompletedRecvChatGPTMessage() {
        return completedRecvChatGPTMessage;
    }

    public void setCompletedRecvChatGPTMessage(boolean completed) {
        // Only stored here; callers read and set it around the AI reply.
        this.completedRecvChatGPTMessage = completed;
    }
}
