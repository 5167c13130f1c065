/*
 * Runs a one-to-one chat screen and, for the ChatGPT contact, shows an answer that arrives over
 * MQTT in a temporary list item. initChat builds the fragment and presenter, and initListener
 * connects MQTT when the chat id contains "qpyun.chatgpt". A type 2 EventBus event adds a
 * placeholder text item whose id, starting "id_qpyun_chatgpt_", is kept in curMsgId, and it clears
 * the presenter's completed flag. While that flag is false, each MQTT payload becomes the
 * placeholder's text as long as the placeholder is the last item in the list. A real incoming IM
 * message or a type 3 event removes the placeholder and sets the flag again, and onDestroy
 * disconnects MQTT. A serialized V2TIMMessage is cached in TUISpUtils under "chatgpt_msg_info" and
 * serves as the template for new placeholders.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.synetec.android.common.event.AutomaticChatEvent;
import com.synetec.android.common.helper.MqttManager;
import com.synetec.android.common.utils.EditextCommUtils;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.util.TUISpUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatDialogUtils;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.Subscribe;

/**
 * C2C聊天界面
 */
public class TUIC2CChatActivity extends TUIBaseChatActivity {

    /**
     * 子线程回调到主线程
     */
    public static final int HANDLE_MSG_TYPE_0 = 0;

    private final static String TAG = TUIC2CChatActivity.class.getSimpleName();
    /* 聊天界面 */
    private TUIC2CChatFragment chatFragment;
    /**
     * Holds the message list read through getDataSource and the completed flag that decides
     * whether MQTT payloads are applied.
     */
    private C2CChatPresenter presenter;
    /* mqtt连接客户端 */
    private MqttAndroidClient mqttAndroidClient;
    /* 中间会话信息对象 */
    private OnChatEvent onChatEvent;
    /* 当前最新消息id */
    private String curMsgId;
    /* SP中是否还没有保存ChatGPT消息，防止重复写入SP */
    private boolean isNotHaveChatGPTMsgInfoBySP = true;
    /**
     * Set only by a successful connect and cleared on a failed connect or on disconnect; initMqtt,
     * addMessgeAndInsertMsgList and publishMessage read it.
     */
    private boolean isConnectedMqtt;
    /**
     * True from the connect call until its success or failure callback, or until connect throws,
     * so overlapping initMqtt calls return early.
     */
    private boolean isConnectingMqtt;
    /* 获取当前页面对象 */
    public static TUIC2CChatActivity activity;
    /* mqtt clientId，格式为"qpy_android_clientId_时间戳" */
    private String clientId = "";
    /* 子线程池 */
    private ExecutorService mThreadPool;
    /* 主线程Handler */
    private Handler mMainHandler;
    /**
     * Counts connect failures over the activity's whole life and is never reset, so only the first
     * failure leads to a retry.
     */
    private int mqttConnectedNum = 0;

    @Override
    public void initChat(ChatInfo chatInfo) {
        TUIChatLog.i(TAG, "inti chat " + chatInfo);
        // Stores this instance in the static field that onIMSendChatInfoEvent checks before it
        // handles any event.
        activity = this;
        MyEventBusUtils.register(this);
        // A chat type that is not C2C is only logged and toasted, and setup still goes on.
        if (!TUIChatUtils.isC2CChat(chatInfo.getType())) {
            TUIChatLog.e(TAG, "init C2C chat failed , chatInfo = " + chatInfo);
            ToastUtil.toastShortMessage("init c2c chat failed.");
        }
        chatFragment = new TUIC2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);
        chatFragment.setArguments(bundle);
        presenter = new C2CChatPresenter();
        presenter.initListener();
        chatFragment.setPresenter(presenter);
        // commitAllowingStateLoss places the fragment even if instance state was already saved,
        // and the transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, chatFragment).commitAllowingStateLoss();
        // Must run after presenter is created, because initListener registers the new-message
        // listener on it.
        initListener(chatInfo);
        /* chatIsFalseNews为1时，延迟发送添加ChatGPT临时消息条目的事件 */
        if (getIntent().getIntExtra("chatIsFalseNews", 0) == 1) {
            // Posted on the main thread 600 ms later. The event reaches onIMSendChatInfoEvent as
            // type 2 and adds the placeholder item.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatInfo chatInfo = new ChatInfo();
                    String imUserId = "qpyun.chatgpt";
                    chatInfo.setId(imUserId);
                    chatInfo.setLocateMessage(null);
                    OnChatEvent onChatEvent = new OnChatEvent(imUserId, chatInfo, 2);
                    // Carries the stored "websocket_config_info" string as the event message.
                    onChatEvent.setMsg(new SharedPreferencesHelper(TUIC2CChatActivity.this).getString("websocket_config_info"));
                    MyEventBusUtils.post(onChatEvent);
                }
            }, 600L);
        }
    }

    /**
     * 页面中所有监听和回调
     */
    private void initListener(ChatInfo chatInfo) {
        /* 实例化线程池 */
        mThreadPool = Executors.newCachedThreadPool();
        /* 实例化主线程Handler */
        mMainHandler = new MyHandler(this);
        /* 查询SP中是否有保存过历史数据，历史数据包含ChatGPT的消息对象等相关属性 */
        isNotHaveChatGPTMsgInfoBySP = TextUtils.isEmpty(TUISpUtils.getInstance().getString("chatgpt_msg_info"));
        /* 收到新消息时移除临时消息条目 */
        if (presenter != null) {
            // Any new incoming IM message ends the shown answer: the placeholder goes away and the
            // completed flag is set, so later MQTT payloads are ignored.
            presenter.setOnRecvNewMessageListener(message -> removeItemMessageById());
        }
        /* 确保当前界面是否为ChatGPT的界面 */
        if (chatInfo != null && chatInfo.getId() != null && chatInfo.getId().contains("qpyun.chatgpt")) {
            /* 首次初始化mqtt */
            initMqtt(TUISpUtils.getInstance().getString("mqtt_config_info"));
        }
    }

    /**
     * 移除当前已添加到列表的假消息条目
     */
    private void removeItemMessageById() {
        List<TUIMessageBean> messageBeans = presenter.getDataSource();
        if (messageBeans == null) {
            return;
        }
        // Scans from the newest item backward and removes only the first placeholder it finds;
        // with items [A, P1, B, P2], only P2 is removed.
        for (int i = messageBeans.size() - 1; i >= 0; i--) {
            TUIMessageBean messageBean = messageBeans.get(i);
            String msgId = messageBean.getId();
            if (msgId.contains("id_qpyun_chatgpt_")) {
                presenter.deleteMessageByMsgId(msgId);
                presenter.setCompletedRecvChatGPTMessage(true);
                // Also deletes the backing message from local storage, with no callback.
                presenter.deleteMessageFromLocalStorage(messageBean.getV2TIMMessage(), null);
                // The first removed placeholder's message becomes the cached template in SP, and
                // the flag stops any later write from here.
                if (isNotHaveChatGPTMsgInfoBySP) {
                    String timMessage = MyGsonUtils.objectToJson(messageBean.getV2TIMMessage());
                    TUISpUtils.getInstance().putString("chatgpt_msg_info", timMessage);
                    isNotHaveChatGPTMsgInfoBySP = false;
                }
                break;
            }
        }
        // If the newest remaining item comes from the ChatGPT user, the answer counts as complete
        // even when no placeholder was found.
        if (!messageBeans.isEmpty() && messageBeans.get(messageBeans.size() - 1).getUserId().contains("qpyun.chatgpt")) {
            if (!presenter.isCompletedRecvChatGPTMessage()) {
                presenter.setCompletedRecvChatGPTMessage(true);
            }
        }
    }

    @Subscribe
    public void onIMSendChatInfoEvent(OnChatEvent event) {
        if (activity != null && !activity.isFinishing()) {
            try {
                onChatEvent = event;
                // Events for any other user id are ignored, though the event is still stored
                // above.
                if ("qpyun.chatgpt".equals(event.getImUserId())) {
                    switch (event.getEventType()) /* 事件类型 1：点数不足，2：添加临时信息条目发起提问请求，3：移除假消息临时条目 */ {
                        case 1:
                            TUIChatDialogUtils.showCommonTipsDialog(TUIC2CChatActivity.activity, "点数不足", "当前点数不足，无法提问，请充值后再试", "", "", false, (which, inputContent) -> {
                                if (which == 0) {
                                    /* 打开充值页面 */
                                    TUICore.startActivity(TUIC2CChatActivity.activity, "ChatGPTPointRechargeActivity", null, 204);
                                }
                            });
                            break;
                        case 2:
                            /* 如果能取到ChatGPT的消息则用它追加数据，否则创建一条消息保存到本地后再添加到页面列表 */
                            addAndChangeMessageBean(event);
                            break;
                        case 3:
                            removeCurrentChatGptMessage(event);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // An exception thrown by a handler is caught and logged here and does not go back
                // to EventBus.
                e.printStackTrace();
                TUIChatUtils.showLog(TAG, 2, e.toString());
            }
        }
    }

    /**
     * 语音输入、推荐问题、我的任务、快捷回复的文字作为用户消息发出
     */
    @Subscribe
    public void onAutomaticChatEvent(AutomaticChatEvent event) {
        // The id from the event is passed to the presenter together with the text.
        presenter.sendTextMessage(event.automaticChatStr, event.automaticChatId);
    }

    /**
     * 延迟5秒后，如软键盘正在显示则重新让输入框弹出软键盘
     */
    @Subscribe
    public void OnGetMessageReqFocusEvent(OnGetMessageReqFocusEvent event) {
        // Runs on the main thread 5000 ms later. The inherited typeOnly field is reset to 0
        // whether or not the keyboard is showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (EditextCommUtils.isSoftShowing(TUIC2CChatActivity.this)) {
                    chatFragment.chatView.getInputLayout().showSoftInput();
                }
                typeOnly = 0;
            }
        }, 5 * 1000);
    }

    /**
     * 如果没有历史消息记录则创建一条对象用于追加消息内容
     */
    private void addAndChangeMessageBean(OnChatEvent event) {
        // The chat's id is compared with message senders, so an existing ChatGPT message, or the
        // SP template, is reused as the backing message.
        V2TIMMessage timMessage = getV2TIMMessageByDataSourceMsgId(event.getChatInfo().getId());
        if (timMessage != null) {
            addMessgeAndInsertMsgList(timMessage);
        } else {
            // With no template, a text message holding the default tip is created and written to
            // local storage first, and the placeholder is added only after that succeeds.
            timMessage = V2TIMManager.getMessageManager().createTextMessage(getString(R.string.c2c_user_chatgpt_def_tips));
            presenter.insertC2CMessageToLocalStorage(timMessage, event.getImUserId(), event.getChatInfo().getId(), new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    if (v2TIMMessage != null) {
                        // Unlike the other SP writes, this one does not clear
                        // isNotHaveChatGPTMsgInfoBySP, so later calls can write the template
                        // again.
                        if (isNotHaveChatGPTMsgInfoBySP) {
                            String timMessage = MyGsonUtils.objectToJson(v2TIMMessage);
                            TUISpUtils.getInstance().putString("chatgpt_msg_info", timMessage);
                        }
                        addMessgeAndInsertMsgList(v2TIMMessage);
                    }
                }

                // On error no placeholder is added, and the completed flag and MQTT state stay as
                // they were.
                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * 组装消息数据展交互面
     */
    private void addMessgeAndInsertMsgList(V2TIMMessage message) {
        // The backing message gives the item its IM fields, while the shown text starts as the
        // default tip until the first payload replaces it.
        TextMessageBean textMessageBean = new TextMessageBean();
        textMessageBean.setV2TIMMessage(message);
        textMessageBean.setText(getString(R.string.c2c_user_chatgpt_def_tips));
        textMessageBean.setExtra(getString(R.string.c2c_user_chatgpt_def_tips));
        // Each question gets a fresh id, "id_qpyun_chatgpt_" followed by a UUID. Later updates
        // edit the last item only when its id equals this one.
        curMsgId = "id_qpyun_chatgpt_" + MyStringUtils.getRandomUUID();
        textMessageBean.setId(curMsgId);
        presenter.addMessageInfoByChatGPT(textMessageBean);
        // Clearing the flag opens the check in messageArrived, so MQTT payloads start updating
        // this item.
        presenter.setCompletedRecvChatGPTMessage(false);
        // Reconnects when the first connect failed or never ran; initMqtt itself returns early
        // while a connect is pending.
        if (mqttAndroidClient == null || !isConnectedMqtt) {
            initMqtt(TUISpUtils.getInstance().getString("mqtt_config_info"));
        }
    }

    /**
     * 移除占位的item
     */
    private void removeCurrentChatGptMessage(OnChatEvent event) {
        // The event is not read, and removal targets the newest placeholder.
        removeItemMessageById();
    }

    /**
     * 获取聊天界面的当前消息IM对象
     */
    private V2TIMMessage getV2TIMMessageByDataSourceMsgId(String msgId) {
        V2TIMMessage message = null;
        try {
            List<TUIMessageBean> mMessageBeans = presenter.getDataSource();
            // Matches on sender, not on message id, and takes the first match counting from the
            // oldest item.
            for (int i = 0; i < mMessageBeans.size(); i++) {
                TUIMessageBean messageBean = mMessageBeans.get(i);
                String sender = messageBean.getSender();
                if (sender != null && sender.equals(msgId)) {
                    message = messageBean.getV2TIMMessage();
                    if (isNotHaveChatGPTMsgInfoBySP) {
                        // Writes the template only when SP is still empty, and leaves the flag as
                        // it is.
                        if (TextUtils.isEmpty(TUISpUtils.getInstance().getString("chatgpt_msg_info"))) {
                            TUISpUtils.getInstance().putString("chatgpt_msg_info", MyGsonUtils.objectToJson(message));
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // A null data source, for example, throws here and the method falls back to the SP
            // template below.
            TUIChatUtils.showLog(TAG, 2, e.toString());
        }
        /* 如果界面还没有ChatGPT的消息内容则从SP中获取历史消息作为模板 */
        if (message == null) {
            // If this yields null, addAndChangeMessageBean takes its branch that creates a new
            // message.
            message = MyGsonUtils.parseJSON(TUISpUtils.getInstance().getString("chatgpt_msg_info"), V2TIMMessage.class);
        }
        return message;
    }

    /**
     * 初始化mqtt连接(ChatGPT需要)，未连接时才初始化
     */
    private void initMqtt(String configInfo) {
        // isConnectedMqtt becomes true only in the connect onSuccess callback. Until then a new
        // call is skipped while a connect is pending, and otherwise replaces the previous client.
        if (isConnectingMqtt) {
            return;
        }
        // A connected client is kept as it is; only a missing or unconnected client is replaced.
        if (mqttAndroidClient == null || !isConnectedMqtt) {
            String serverUrl = MqttManager.getInstance().getServerUrl(configInfo);
            // An empty URL from the config stops here without changing any flag.
            if (TextUtils.isEmpty(serverUrl)) {
                TUIChatUtils.showLog(TAG, 2, "服务端链接地址为空");
                return;
            }
            try {
                // A client left from an earlier attempt has its resources released and is closed
                // before the new one takes its place.
                if (mqttAndroidClient != null) {
                    mqttAndroidClient.unregisterResources();
                    mqttAndroidClient.close();
                    mqttAndroidClient = null;
                }
                // The id changes on each attempt, as "qpy_android_clientId_" followed by the
                // current time in milliseconds.
                clientId = "qpy_android_clientId_" + System.currentTimeMillis();
                mqttAndroidClient = new MqttAndroidClient(TUIC2CChatActivity.this, serverUrl, clientId);
                MqttConnectOptions options = MqttManager.getInstance().initMqttConnectOptions();
                mqttAndroidClient.setCallback(new MqttCallback() {
                    @Override
                    public void connectionLost(Throwable cause) {
                        if (cause != null) {
                            TUIChatUtils.showLog(TAG, 1, "connectionLost() 连接失败！Msg：" + cause.toString());
                            cause.printStackTrace();
                        }
                    }

                    @Override
                    public void messageArrived(String topic, MqttMessage message) {
                        // The payload bytes are decoded with the platform's default charset.
                        String msg = new String(message.getPayload());
                        if (!TextUtils.isEmpty(msg)) {
                            // Payloads are applied only while an answer is pending; once the flag
                            // is true they are dropped.
                            if (!presenter.isCompletedRecvChatGPTMessage()) {
                                if (presenter != null) {
                                    presenter.setCompletedRecvChatGPTMessage(false);
                                }
                                updateLatestMessageByCurMsgId(msg);
                            }
                        }
                    }

                    @Override
                    public void deliveryComplete(IMqttDeliveryToken token) {

                    }
                });
                // Set before connect, so a second initMqtt during this attempt returns at once.
                isConnectingMqtt = true;
                mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        if (iMqttToken.getClient() != null) {
                            TUIChatUtils.showLog(TAG, 1, "connect() 连接成功, Msg:" + iMqttToken.getClient().getServerURI() + ", clientId:" + iMqttToken.getClient().getClientId());
                        }
                        isConnectingMqtt = false;
                        isConnectedMqtt = true;
                        // Disconnected-buffer options are set only after the connection is up.
                        mqttAndroidClient.setBufferOpts(MqttManager.getInstance().setDisconnectedBufferOptions());
                        subscribeToTopic(); // 连接成功后，订阅一个固定的主题
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        throwable.printStackTrace();
                        TUIChatUtils.showLog(TAG, 1, "connect() 连接失败, Msg:" + throwable.toString());
                        isConnectedMqtt = false;
                        isConnectingMqtt = false;
                        // The first failure makes the count 1 and retries once; a second failure
                        // makes it 2 and no retry follows.
                        mqttConnectedNum++;
                        if (mqttConnectedNum <= 1) {
                            /* 连接失败时重试一次 */
                            initMqtt(TUISpUtils.getInstance().getString("mqtt_config_info"));
                        }
                    }
                });

            } catch (MqttException e) {
                // Clears the pending flag so that a later call can try again.
                isConnectingMqtt = false;
                e.printStackTrace();
                TUIChatUtils.showLog(TAG, 2, e.toString());
            }
        }
    }
    /**
     * 订阅固定主题
     */
    private void subscribeToTopic() {
        try {
            // The topic is per logged-in IM user: "java_chatgpt_" followed by that user's id,
            // subscribed at QoS 0.
            String topic = "java_chatgpt_" + V2TIMManager.getInstance().getLoginUser();
            mqttAndroidClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    TUIChatUtils.showLog(TAG, 1, "subscribeToTopic() Subscribed! 已订阅topic:" + topic);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable throwable) {
                    // A failed subscribe is only logged; the connection stays up but no payloads
                    // will arrive on this topic.
                    TUIChatUtils.showLog(TAG, 1, "subscribeToTopic() Failed to subscribe! 订阅失败, topic:" + topic);
                }
            });

        } catch (MqttException ex) {
            ex.printStackTrace();
            TUIChatUtils.showLog(TAG, 2, ex.toString());
        }
    }
    /**
     * 发送mqtt消息
     */
    private void publishMessage(String topic, MqttMessage message) {
        // Nothing is sent, and nothing is reported, when there is no connected client.
        if (mqttAndroidClient != null && isConnectedMqtt) {
            try {
                mqttAndroidClient.publish(topic, message);
            } catch (MqttException e) {
                e.printStackTrace();
                TUIChatUtils.showLog(TAG, 2, e.toString());
            }
        }
    }

    /**
     * 断开mqtt连接
     */
    public void disconnectMqtt() {
        try {
            // Set first, so any payload that arrives during teardown is ignored.
            presenter.setCompletedRecvChatGPTMessage(true);
            if (mqttAndroidClient != null) {
                mqttAndroidClient.unregisterResources();
                // After disconnect() paho's service no longer knows the client and close() would
                // throw, so only a client that is not connected is closed.
                if (isConnectedMqtt) {
                    try {
                        mqttAndroidClient.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mqttAndroidClient.close();
                }
                // MQTT state is reset only when a client existed; with a null client the flags
                // keep their values.
                mqttAndroidClient = null;
                clientId = "";
                // With curMsgId empty, the next payload creates a new item instead of editing an
                // old one.
                curMsgId = "";
                isConnectedMqtt = false;
                isConnectingMqtt = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新当前最新消息内容,GPT
     */
    public void updateLatestMessageByCurMsgId(String latestMsg) {
        try {
            if (presenter == null) {
                return;
            }
            if (TextUtils.isEmpty(curMsgId)) {
                /* 没有ID代表当前还没有新插入的临时条目，创建当前消息内容 */
                V2TIMMessage message = getV2TIMMessageByDataSourceMsgId("qpyun.chatgpt");
                // Uses the ChatGPT sender's message, or the SP template, as the backing message of
                // the new item.
                TextMessageBean messageBean = new TextMessageBean();
                messageBean.setV2TIMMessage(message);
                messageBean.setText(latestMsg);
                messageBean.setExtra(latestMsg);
                curMsgId = "id_qpyun_chatgpt_" + MyStringUtils.getRandomUUID();
                messageBean.setId(curMsgId);
                presenter.addMessageInfoByChatGPT(messageBean);
                // Keeps the flag false so that further payloads go to the else branch and edit
                // this item.
                presenter.setCompletedRecvChatGPTMessage(false);
            } else {
                /* 最后一条是当前临时文本消息时，更新其内容 */
                List<TUIMessageBean> messageBeans = presenter.getDataSource();
                // An empty list makes get(-1) throw, which is caught and logged below.
                TUIMessageBean messageBean = messageBeans.get(messageBeans.size() - 1);
                if (messageBean instanceof TextMessageBean) {
                    // If the newest item is no longer the placeholder, for example after a user
                    // message was added, the payload is dropped; otherwise each payload replaces
                    // the text rather than adding to it.
                    if (messageBean.getId().equals(curMsgId)) {
                        ((TextMessageBean) messageBean).setText(latestMsg);
                        ((TextMessageBean) messageBean).setExtra(latestMsg);
                        presenter.updateMessageInfoByChatGPT(messageBean);
                    }
                }
            }
        } catch (Exception ex) {
            TUIChatUtils.showLog(TAG, 2, ex.toString());
        }
    }

    /**
     * MainHandler HanderMessage 建议是内部的弱引用版本
     */
    public static class MyHandler extends Handler {
        /**
         * Held weakly, so pending messages do not keep the activity alive after it is destroyed.
         */
        final WeakReference<TUIC2CChatActivity> mActivityWeakReference;
        MyHandler(TUIC2CChatActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TUIC2CChatActivity activity = mActivityWeakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                // No work is done for this message type.
                case HANDLE_MSG_TYPE_0: //子线程回调到此处
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters first, so no event reaches the activity during teardown.
        MyEventBusUtils.unregister(this);
        if (mMainHandler != null) {
            // A null token removes every pending callback and message on this handler.
            mMainHandler.removeCallbacksAndMessages(null);
        }
        // Also sets the completed flag, so no payload is applied after this point.
        disconnectMqtt();
        // Resets two values kept by TUISpUtils when the chat screen is left.
        TUISpUtils.saveIsShowSMSNotifyState(false);
        TUISpUtils.saveEnterAccountInfo("");
    }
}
