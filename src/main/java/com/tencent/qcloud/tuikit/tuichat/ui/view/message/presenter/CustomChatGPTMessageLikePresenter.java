/*
 * Shows and updates the like or dislike state of a chat message card. setLikeData sets the two
 * buttons' selected state from the message's isLike string and builds an id for the message. It
 * then installs click listeners that select one button, clear the other and report the new value
 * through TUIChatUtils.updateMsgLikeStatus.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

/**
 * @Title: CustomChatGPTMessageLikePresenter
 * @Description : 点赞公共类
 */
public class CustomChatGPTMessageLikePresenter {
    /**
     * 点赞功能
     */
    public void setLikeData(CustomChatGPTMsgBean messageBean,ImageView iv_chatgpt_like_btn,ImageView iv_chatgpt_no_like_btn) {
        String msgIsLikeValue=messageBean.getIsLike();//1喜欢0不喜欢
        // Only "0" and "1" select a button; any other value, including an empty one, leaves both
        // unselected.
        if (msgIsLikeValue.equals("0")) {
            iv_chatgpt_like_btn.setSelected(false);
            iv_chatgpt_no_like_btn.setSelected(true);
        } else if (msgIsLikeValue.equals("1")) {
            iv_chatgpt_like_btn.setSelected(true);
            iv_chatgpt_no_like_btn.setSelected(false);
        } else {
            iv_chatgpt_like_btn.setSelected(false);
            iv_chatgpt_no_like_btn.setSelected(false);
        }
        String msgId= "";
        if (messageBean.getV2TIMMessage()!=null){
            // Joins sequence, random and timestamp with underscores: seq 12, random 345 and
            // timestamp 1700 give "12_345_1700". The id stays empty when the bean has no
            // V2TIMMessage.
            msgId=messageBean.getV2TIMMessage().getSeq()+"_"+messageBean.getV2TIMMessage().getRandom()+"_"+messageBean.getV2TIMMessage().getTimestamp();
        }
        // A final copy is needed because the lambdas below can capture only effectively final
        // locals, and msgId is reassigned above.
        String finalMsgId = msgId;
        iv_chatgpt_like_btn.setOnClickListener((View v) -> {
            // The state change and report happen only when isSmallFastClick returns false; the
            // analytics call after this block runs either way.
            if (!MySystemUtils.isSmallFastClick()) {
                String updateIsLike = "";//1喜欢，0不喜欢
                iv_chatgpt_like_btn.setSelected(true);
                iv_chatgpt_no_like_btn.setSelected(false);
                // The like button was just selected, so this branch always yields "1" and the
                // empty check below never skips the update.
                if (iv_chatgpt_like_btn.isSelected()) {
                    updateIsLike="1";
                } else if (iv_chatgpt_no_like_btn.isSelected()) {
                    updateIsLike="0";
                }
                if (!TextUtils.isEmpty(updateIsLike)){
                    // Parses the value to an int and sends it together with the message id and the
                    // bean's raw custom data.
                    TUIChatUtils.updateMsgLikeStatus(finalMsgId,messageBean.getRawCustomData(),Integer.parseInt(updateIsLike));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        iv_chatgpt_no_like_btn.setOnClickListener((View v) -> {
            if (!MySystemUtils.isSmallFastClick()) {
                String updateIsLike = "";//1喜欢，0不喜欢
                iv_chatgpt_like_btn.setSelected(false);
                iv_chatgpt_no_like_btn.setSelected(true);
                // Mirror of the like handler: the dislike button was just selected, so the value
                // is always "0".
                if (iv_chatgpt_like_btn.isSelected()) {
                    updateIsLike="1";
                } else if (iv_chatgpt_no_like_btn.isSelected()) {
                    updateIsLike="0";
                }
                if (!TextUtils.isEmpty(updateIsLike)){
                    TUIChatUtils.updateMsgLikeStatus(finalMsgId,messageBean.getRawCustomData(),Integer.parseInt(updateIsLike));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
