/*
 * Shows a plain-text or HTML reply in the chat and wires its like, dislike, copy and voice
 * buttons. setViewMessage chooses HTML or plain rendering from the content, then sets click
 * handlers that read the text as it is shown on screen, so copy and voice get the rendered text
 * without tags. Any exception while binding is caught and logged under TAG, so a bad message does
 * not crash the list. updateMsgLikeStatus posts an OnChatInfoEvent on the event bus for a like or
 * dislike of one message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnChatInfoEvent;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

public class CustomChatGPTMessageTxtPresenter {
    public void setViewMessage(View customView, String TAG, int position, TUIMessageBean msg) {
        try {
            CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter(); //赞和踩的事件
            LinearLayout llCustomView = customView.findViewById(R.id.llCustomView);
            // final because the copy and voice listeners read its text when clicked.
            final TextView tv_content = customView.findViewById(R.id.tv_content);

            View v_chatgpt_line = customView.findViewById(R.id.v_chatgpt_line);
            LinearLayout ll_chatgpt_bottom_btn_layout = customView.findViewById(R.id.ll_chatgpt_bottom_btn_layout);
            ImageView iv_chatgpt_like_btn = customView.findViewById(R.id.iv_chatgpt_like_btn);
            ImageView iv_chatgpt_no_like_btn = customView.findViewById(R.id.iv_chatgpt_no_like_btn);
            ImageView img_copy_chatgpt_txt = customView.findViewById(R.id.img_copy_chatgpt_txt); //复制
            ImageView img_voice_chatgpt_txt = customView.findViewById(R.id.img_voice_chatgpt_txt); //语音


            // Other message types are logged by nothing and change nothing; the views keep their
            // old content.
            if (msg instanceof CustomChatGPTMsgBean) {
                CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
                // Only content with HTML tags goes through Html.fromHtml; plain content is set
                // as-is, so its line breaks stay.
                if(StringCommUtil.containsHtmlTags(customChatGPTMsgBean.getMsgContent())){
                    String strTxt = customChatGPTMsgBean.getMsgContent();
                    // HTML treats a newline as a space, so each one becomes <br>: "a\nb<b>c</b>"
                    // shows a on one line and a bold c after b on the next.
                    strTxt = strTxt.replace("\n", "<br>");
                    tv_content.setText(Html.fromHtml(strTxt));
                    // Without LinkMovementMethod, links in the HTML would show but not open on
                    // tap.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_content.setLinkTextColor(Color.parseColor("#0074FD"));
                }else{
                    tv_content.setText(customChatGPTMsgBean.getMsgContent());
                }



                customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_chatgpt_like_btn,iv_chatgpt_no_like_btn);

                img_copy_chatgpt_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer stringBuffer = new StringBuffer();
                        // Takes the displayed text, so for HTML content the copied text has no
                        // tags.
                        stringBuffer.append(tv_content.getText().toString());
                        // Puts the text on the clipboard and passes the success string to show the
                        // user.
                        MySystemUtils.setClipboardManager(TUIChatService.getAppContext(),stringBuffer.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                img_voice_chatgpt_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(tv_content.getText().toString());
                        // Subscribers to OnVoiceEvent get the same displayed text.
                        MyEventBusUtils.post(new OnVoiceEvent(stringBuffer.toString()));

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        } catch (Exception e) {
            // Views set before the failure keep their new values; later steps are skipped.
            TUIChatLog.e(TAG, e.toString());

        }

    }

    //赞与不赞
    public void updateMsgLikeStatus(int position,String msgKey,String customData,int like) {
        OnChatInfoEvent messageInfoEvent = new OnChatInfoEvent();
        messageInfoEvent.setImUserId("qpyun.chatgpt");   //用户ID
        messageInfoEvent.setMsgKey(msgKey);  //消息的msgKey
        messageInfoEvent.setData(customData);  //保存的customData数据
        messageInfoEvent.setIsLike(like);
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("qpyun.chatgpt");
        // The chat id is the same fixed value as the user id; the type number is passed through
        // as-is.
        chatInfo.setType(10001);
        messageInfoEvent.setChatInfo(chatInfo);
        MyEventBusUtils.post(messageInfoEvent);
    }
}
