/*
 * Draws a chat message whose JSON content describes a tappable card with a picture, a title and a
 * description, and wires its like and dislike icons. The content is parsed into
 * CustomChatGPTMessageSearchDocnoBean, not the dynamics bean. Tapping the card starts an activity
 * by intent action, with the card's url and a "pag" value of 30 as extras.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class CustomChatGPTMessageTxtUrlPresenter {
    public void setViewMessage(View customView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter(); //赞和踩的事件

        //关联零件
        LinearLayout lr_txtUrlAll =  customView.findViewById(R.id.lr_txtUrlAll);
        ImageView img_title_textUrl =  customView.findViewById(R.id.img_title_textUrl);
        TextView tv_title_textUrl_title = customView.findViewById(R.id.tv_title_textUrl_title);
        // Holds the description, which only this card shows; the title and picture work as in the
        // dynamics card.
        TextView tv_textUrl_message = customView.findViewById(R.id.tv_textUrl_message);
        ImageView iv_chatgpt_like_btn_textUrl = customView.findViewById(R.id.iv_chatgpt_like_btn_textUrl);
        ImageView iv_chatgpt_no_like_btn_textUrl = customView.findViewById(R.id.iv_chatgpt_no_like_btn_textUrl);



        // A non-matching type, empty content or a null parse result leaves every view and any
        // older click listener unchanged.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                // Title, description, picture and url all come from this one parse.
                CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (customChatGPTMessageSearchDocnoBean != null) {
                    // 图片
                    MyUILUtils.displayProdImageUrgentDisposeVendor(customChatGPTMessageSearchDocnoBean.picUrl,img_title_textUrl);
                    //标题
                    tv_title_textUrl_title.setText(customChatGPTMessageSearchDocnoBean.title);
                    //简介
                    tv_textUrl_message.setText(customChatGPTMessageSearchDocnoBean.description);

                    // Like and dislike state is set only after a successful parse.
                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_chatgpt_like_btn_textUrl,iv_chatgpt_no_like_btn_textUrl);


                    //点击事件
                    lr_txtUrlAll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent webUrl = new Intent();
                            webUrl.setAction("com.synetec.handscanner.BookDialogActivity");
                            // Differs from the dynamics card only in this "pag" value; "downUrl"
                            // carries the url.
                            webUrl.putExtra("pag", 30);
                            webUrl.putExtra("downUrl", customChatGPTMessageSearchDocnoBean.url);
                            // Needed because the activity is started from the application context,
                            // not from an Activity.
                            webUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(webUrl);

                            // Reports the tap to Sensors Data analytics after the launch.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }
}
