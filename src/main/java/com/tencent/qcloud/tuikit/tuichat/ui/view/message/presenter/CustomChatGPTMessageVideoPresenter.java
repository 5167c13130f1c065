/*
 * Fills a video card from a chat message. The JSON content is parsed into a
 * CustomChatGPTMessageSearchDocnoBean, and its coverUrl, title and desc go to the cover image and
 * two text views. The like and dislike buttons are delegated to CustomChatGPTMessageLikePresenter.
 * Tapping the cover starts an activity by action, passing the bean's downUrl.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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

public class CustomChatGPTMessageVideoPresenter {

    /**
     * No view is hidden or cleared first. So when the message is of another type, has empty
     * content or fails to parse, the views keep what they showed before.
     */
    public void setViewMessage(View rootView, String TAG, int position, TUIMessageBean message) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        ImageView imgVideo = rootView.findViewById(R.id.img_title_video);
        TextView tvVideoTitle = rootView.findViewById(R.id.tv_title_video_title);
        TextView tv_title_video_message = rootView.findViewById(R.id.tv_title_video_message);
        ImageView iv_chatgpt_like_btn_title_video = rootView.findViewById(R.id.iv_chatgpt_like_btn_title_video);
        ImageView iv_chatgpt_no_like_btn_title_video = rootView.findViewById(R.id.iv_chatgpt_no_like_btn_title_video);

        if (message instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean messageBean = (CustomChatGPTMsgBean) message;
            if (!StringUtil.isEmpty(messageBean.getMsgContent())) {
                String msgContent = messageBean.getMsgContent();
                CustomChatGPTMessageSearchDocnoBean searchDocnoBeanBean = MyGsonUtils.parseJSON(msgContent, CustomChatGPTMessageSearchDocnoBean.class);

                if (searchDocnoBeanBean != null) {
                    // Loading and display of the cover image are left to MyUILUtils, using the URL
                    // exactly as parsed.
                    MyUILUtils.displayProdImageUrgentDisposeVendor(searchDocnoBeanBean.coverUrl, imgVideo);
                    tvVideoTitle.setText(searchDocnoBeanBean.title);
                    tv_title_video_message.setText(searchDocnoBeanBean.desc);

                    customChatGPTMessageLikePresenter.setLikeData(messageBean, iv_chatgpt_like_btn_title_video, iv_chatgpt_no_like_btn_title_video);
                    // Only the cover image is clickable, and each call replaces the previous
                    // listener.
                    imgVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();      //新建Intent对象
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");//为Intent设置Action属性
                            // pag carries a fixed 30 here, next to the downUrl read from the
                            // parsed bean.
                            intent.putExtra("pag", 30);
                            intent.putExtra("downUrl", searchDocnoBeanBean.downUrl);
                            // This flag is needed because the start goes through the application
                            // context, not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        }
    }
}
