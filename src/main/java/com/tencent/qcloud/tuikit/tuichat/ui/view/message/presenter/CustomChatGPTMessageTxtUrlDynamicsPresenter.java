/*
 * Draws a chat message whose JSON content describes a tappable card with a picture and a title,
 * and wires its like and dislike icons. The content is parsed into
 * CustomChatGPTMessageSearchDocnoDynamicsBean. Tapping anywhere on the card starts an activity by
 * intent action, with the card's url and a "pag" value of 58 as extras.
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
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoDynamicsBean;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class CustomChatGPTMessageTxtUrlDynamicsPresenter {
    public void setViewMessage(View customView, String TAG, int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter(); //赞和踩的事件

        //关联零件（动态）
        LinearLayout lr_txtUrlAll_dynamics =  customView.findViewById(R.id.lr_txtUrlAll_dynamics);
        // The picture and title views are filled from the parsed bean; the outer layout takes the
        // click.
        ImageView img_title_textUrl_dynamics =  customView.findViewById(R.id.img_title_textUrl_dynamics);
        TextView tv_title_textUrl_title_dynamics = customView.findViewById(R.id.tv_title_textUrl_title_dynamics);
        ImageView iv_chatgpt_like_btn_textUrl_dynamics = customView.findViewById(R.id.iv_chatgpt_like_btn_textUrl_dynamics);
        ImageView iv_chatgpt_no_like_btn_textUrl_dynamics = customView.findViewById(R.id.iv_chatgpt_no_like_btn_textUrl_dynamics);



        // A non-matching type, empty content or a null parse result leaves every view and any
        // older click listener unchanged.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                // All fields below are read from this one parse.
                CustomChatGPTMessageSearchDocnoDynamicsBean customChatGPTMessageSearchDocnoDynamicsBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoDynamicsBean.class);
                if (customChatGPTMessageSearchDocnoDynamicsBean != null) {
                    // 图片
                    MyUILUtils.displayProdImageUrgentDisposeVendor(customChatGPTMessageSearchDocnoDynamicsBean.picUrl,img_title_textUrl_dynamics);
                    //标题
                    tv_title_textUrl_title_dynamics.setText(customChatGPTMessageSearchDocnoDynamicsBean.title);

                    // Like and dislike state is set only after a successful parse.
                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean,iv_chatgpt_like_btn_textUrl_dynamics,iv_chatgpt_no_like_btn_textUrl_dynamics);


                    //点击事件
                    lr_txtUrlAll_dynamics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent webUrl = new Intent();
                            // The target is chosen by action string; "pag" 58 and "downUrl" are
                            // read by the receiving screen.
                            webUrl.setAction("com.synetec.handscanner.BookDialogActivity");
                            webUrl.putExtra("pag", 58);
                            webUrl.putExtra("downUrl", customChatGPTMessageSearchDocnoDynamicsBean.url);
                            // Needed because the start goes through the application context, not
                            // an Activity.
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
