/*
 * Shows chat settings for a one-to-one conversation described by the ChatInfo passed in the
 * Intent: its name, ID, avatar, a pin-to-top switch and a message-option switch. onCreate reads
 * the ChatInfo, fills the views in initData, then attaches the switch listeners, and each toggle
 * is sent through ConversationProvider. The avatar and the current message option are loaded
 * asynchronously through ContactProvider and ConversationProvider, using userIdList, which holds
 * the chat ID when that ID is non-empty. Clicks on the avatar, the send-message button and the
 * add-group row are routed by onClick. Every click and switch handler refuses to act when chatInfo
 * is null.
 */
package com.synetec.handscannerupdate.first.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscannerupdate.first.book.bean.BookListUpdateBean;
import com.synetec.handscannerupdate.first.book.utils.ListBookIsGroupDetails;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.model.ContactProvider;
import com.tencent.qcloud.tuikit.tuiconversation.model.ConversationProvider;

import java.util.ArrayList;
import java.util.List;

public class BookListMyInfoSetActivity extends BaseActivity implements View.OnClickListener {
    private SwitchButton sw_top;
    private ImageView iv_avatar;
    private TextView tv_name,tv_code;
    public ChatInfo chatInfo;
    public boolean isReceiveMsg;
    SwitchButton sw_msg_immunity;
    ConversationProvider conversationProvider;
    private List<String> userIdList = new ArrayList<>();
    /**
     * Set to the newest instance in onCreate. Nothing in this class clears it, so it keeps
     * pointing at the last created activity.
     */
    public static BookListMyInfoSetActivity activity;

    /**
     * Ignores the passed arguments and always calls the superclass with true, true and a null root
     * view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isDensity, boolean isphone, View rootView) {
        super.isImmersionBarEnabled(true, true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_list_my_info_set);
        activity = this;
        // This is null when the extra is missing. initData then leaves the views unfilled, and
        // every click and switch handler shows a toast instead of acting.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        conversationProvider = new ConversationProvider();
        initView();
        initData();
        // Listeners are attached only after initData has called sw_top.setChecked, so restoring
        // the saved pin state does not fire setConversationTop.
        setChangeSwitchButton();

    }



    public void initView(){
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_code = findViewById(R.id.tv_code);
        sw_top = findViewById(R.id.sw_top);
        sw_msg_immunity = findViewById(R.id.sw_msg_immunity);

        iv_avatar.setOnClickListener(this);
        findViewById(R.id.tv_sendMessage).setOnClickListener(this);
        findViewById(R.id.fl_addGroup).setOnClickListener(this);

        MyTitleBarUtils.setCommonTitle(mActivity, "聊天设置", "", null);
    }

    private void initData(){
        if(chatInfo == null) {
            return;
        }
        tv_name.setText(chatInfo.getChatName());
        tv_code.setText(chatInfo.getId());
        sw_top.setChecked(chatInfo.isTopChat());
        if(!StringUtil.isEmpty( chatInfo.getId())) {
            userIdList.add(chatInfo.getId());
        }

        // The list is empty when the chat ID is empty, and then neither the avatar nor the message
        // option is requested.
        if(userIdList.size()!=0) {
            ContactProvider cProvider = new ContactProvider();
            cProvider.getUserInfo(userIdList, new IUIKitCallback<List<ContactItemBean>>() {
                @Override
                public void onSuccess(List<ContactItemBean> data) {
                    if(data != null && data.size() != 0){
                        // Only one ID is requested, so the first returned contact supplies the
                        // avatar. An error is ignored and leaves the view unchanged.
                        MyUILUtils.displayChatImage(data.get(0).getAvatarUrl(),iv_avatar);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
            getC2CReceiveMessageOpt(userIdList);
        }
    }
    /**
     * Returns without a request if conversationProvider is null. On success the fetched Boolean is
     * kept in isReceiveMsg and shown on sw_msg_immunity; on error it is only logged.
     */
    public void getC2CReceiveMessageOpt(List<String> userIdList) {

        if (conversationProvider == null){
            return;
        }
        conversationProvider.getC2CReceiveMessageOpt(userIdList,new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                MyLogUtils.d("设置消息免打扰：" + data);
                isReceiveMsg = data;
                sw_msg_immunity.setChecked(isReceiveMsg, false);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                String desc = ErrorMessageConverter.convertIMError(errCode, errMsg);
                MyLogUtils.e("设置消息免打扰 errCode：" + errCode + ", desc = " + desc);
            }
        });
    }


    public void setChangeSwitchButton(){
        sw_top.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chatInfo == null){
                toastBottomView("未获取到个人信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            // The conversation ID is the chat ID prefixed with "c2c_", so ID "abc" becomes
            // "c2c_abc". On failure the switch keeps its new position, and only a toast and a log
            // entry report it.
            conversationProvider.setConversationTop("c2c_" + chatInfo.getId(), isChecked, new IUIKitCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    MyLogUtils.d("设置聊天置顶，状态：" + isChecked);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toastBottomView("设置聊天置顶：" + errMsg);
                    MyLogUtils.e("module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        setMsgImmuChangeListener();
    }

    private void setMsgImmuChangeListener() {
        sw_msg_immunity.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // userIdList is empty when the chat ID was empty, so there is no target for the
            // option.
            if (chatInfo == null || userIdList.size() <= 0) {
                toastBottomView("未获取到个人信息，请退出在重新进入！");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            conversationProvider.setC2CReceiveMessageOpt(userIdList, isChecked, new IUIKitCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    MyLogUtils.d("消息免打扰 状态：" + isChecked);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    toastBottomView("设置失败：" + errMsg);
                    MyLogUtils.e("module：" + module + "---errCode：" + errCode + "---errMsg：" + errMsg);
                    // Puts the switch back to its state before the user's toggle, passing false as
                    // the initial load does.
                    sw_msg_immunity.setChecked(!isChecked, false);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each exit path, including this early one, reports the click to the analytics helper
        // once.
        if (chatInfo == null){
            toastBottomView("未获取到个人信息，请退出在重新进入！");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()){
            case R.id.iv_avatar:
                IMEventHelper.setOnGroupMemeberItemClick(mActivity ,"",chatInfo.getId() ,chatInfo.getChatName());
                break;
            case R.id.tv_sendMessage:
                IMEventHelper.toStartC2CChatActivity(mActivity,chatInfo.getId() ,chatInfo.getChatName());
                break;
            // The single contact for the add-group screen is handed over through
            // ListBookIsGroupDetails.setBean, not through the Intent. Its chat ID is stored as
            // im_accountid with an empty id. Only the "pag" value of 3 travels as an extra, and
            // the screen is started for result with request code 102.
            case R.id.fl_addGroup:
                intent = new Intent(this,BookListAddGroupUpdateActivity.class);
                List<BookListUpdateBean> mList = new ArrayList<>();
                BookListUpdateBean bookListUpdateBean = new BookListUpdateBean();
                bookListUpdateBean.name = chatInfo.getChatName();
                bookListUpdateBean.id = "";
                bookListUpdateBean.im_accountid = chatInfo.getId();
                bookListUpdateBean.isCheck = false;
                bookListUpdateBean.isRemove = false;
                mList.add(bookListUpdateBean);
                intent.putExtra("pag", 3);
                ListBookIsGroupDetails.setBean(mList);
                startActivityForResult(intent, 102);
                break;
        }
        if (intent != null && v.getId()!= R.id.fl_addGroup) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
