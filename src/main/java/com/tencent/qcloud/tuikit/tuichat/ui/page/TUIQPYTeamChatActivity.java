/*
 * Shows a settings page for one conversation with two toggles: pinning the conversation and the
 * "receive without notification" option. initData reads a serialized ChatInfo from the intent
 * extra "chatInfo", seeds the pin flag from it, stores its id as the only entry of imUserIDList,
 * then asks the IM SDK for the current receive option to set the second toggle. Each toggle click
 * flips its boolean first and sends the new value to the SDK. The button's selected state changes
 * only in the success callback, and the error callback flips the boolean back. isTopChat and
 * isReceiveMsg are shared between click handlers and SDK callbacks.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import java.util.ArrayList;
import java.util.List;

public class TUIQPYTeamChatActivity extends BaseLightActivity {
    private static final String TAG = TUIQPYTeamChatActivity.class.getSimpleName();
    private ImageView ivSwitchNotDisturbBtn;
    /**
     * Holds at most one user id, added in initData, and is the list passed to both receive-option
     * calls.
     */
    private final List<String> imUserIDList = new ArrayList<>();
    private TextView tvTitle;

    /**
     * True means the option is 2 (receive without notification); false means option 0.
     */
    public boolean isReceiveMsg;
    public ChatInfo chatInfo;
    public boolean isTopChat;
    private ImageView ivSwitchToppingBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_team_details);

        tvTitle = findViewById(R.id.tv_title);
        ivSwitchToppingBtn = findViewById(R.id.iv_switch_topping_btn);
        ivSwitchNotDisturbBtn = findViewById(R.id.iv_switch_not_disturb_btn);

        tvTitle.setText("详细明细");

        // Listeners are attached before the data load, and both steps use the view fields found
        // just above, so the findViewById calls must come first.
        initListener();
        initData();
    }

    private void initListener() {
        findViewById(R.id.iv_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivSwitchToppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setTopping builds the conversation id from chatInfo.getId(), so without a
                // ChatInfo the click is only tracked.
                if (chatInfo == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The flag is flipped before the call so setTopping sends the target state, not
                // the current one.
                isTopChat = !isTopChat;
                setTopping();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivSwitchNotDisturbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip-then-send pattern as pinning; the selected state follows only after
                // the SDK reports success.
                isReceiveMsg = !isReceiveMsg;
                setC2CReceiveMessageOpt(imUserIDList, isReceiveMsg, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        // When the extra is absent, both flags stay false, the pin button stays unselected and
        // imUserIDList stays empty.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        if (chatInfo != null) {
            isTopChat = chatInfo.isTopChat();
            ivSwitchToppingBtn.setSelected(isTopChat);
            imUserIDList.add(chatInfo.getId());
        }
        getC2CReceiveMessageOpt(imUserIDList, null);
    }

    private void setTopping() {
        // The conversation id is "c2c_" plus the user id, e.g. id "u1" gives "c2c_u1"; isTopChat
        // already holds the new pinned state.
        V2TIMManager.getConversationManager().pinConversation("c2c_" + chatInfo.getId(), isTopChat, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIChatLog.d(TAG, isTopChat ? "置顶成功" : "置顶取消");
                ivSwitchToppingBtn.setSelected(isTopChat);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("qpyapp", "置顶失败：" + desc + "   code:" + code);
                // Reverts the optimistic flip so the flag matches the unchanged button again.
                isTopChat = !isTopChat;
            }
        });
    }

    /**
     * Only the first returned entry is read, which matches imUserIDList holding a single id; an
     * empty or null result leaves the flag and button untouched.
     */
    public void getC2CReceiveMessageOpt(List<String> userIdList, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIdList, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> V2TIMReceiveMessageOptInfos) {
                if (V2TIMReceiveMessageOptInfos == null || V2TIMReceiveMessageOptInfos.isEmpty()) {
                    return;
                }
                int receiveMessageType = V2TIMReceiveMessageOptInfos.get(0).getC2CReceiveMessageOpt();
                TUIChatLog.d(TAG, "getC2CReceiveMessageOpt option = " + receiveMessageType);
                // Option 2 maps to true and every other value maps to false, e.g. 0 gives an
                // unselected button.
                isReceiveMsg = receiveMessageType == 2;
                ivSwitchNotDisturbBtn.setSelected(isReceiveMsg);
            }

            @Override
            public void onError(int code, String desc) {
                TUIChatLog.d(TAG, "getC2CReceiveMessageOpt onError code = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));

            }
        });
    }

    public void setC2CReceiveMessageOpt(List<String> userIdList, boolean isReceiveMessage, IUIKitCallback<Void> callback) {
        // 2: receive without notification, 0: receive normally
        int option = isReceiveMessage ? 2 : 0;
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIdList, option, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUIChatLog.d(TAG, "setC2CReceiveMessageOpt onSuccess");
                TUIChatLog.d(TAG, "是否免打扰: " + isReceiveMsg);
                // The button only turns selected here, after the server accepted the option
                // computed from the already-flipped flag.
                ivSwitchNotDisturbBtn.setSelected(isReceiveMsg);
            }

            @Override
            public void onError(int error, String desc) {
                TUIChatLog.d(TAG, "setC2CReceiveMessageOpt onError code = " + error + ", desc = " + ErrorMessageConverter.convertIMError(error, desc));
                // Flips the flag back so the next click retries the same change.
                isReceiveMsg = !isReceiveMsg;
            }
        });
    }
}
