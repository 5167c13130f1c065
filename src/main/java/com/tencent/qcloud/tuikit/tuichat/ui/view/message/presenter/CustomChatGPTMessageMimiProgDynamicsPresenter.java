/*
 * Renders a chat reply that presents a mini program card, parsed from the message content into a
 * CustomChatGPTMessageSearchDocnoDynamicsBean. The card shows the title, a fixed tag, and the
 * image from picUrl, and it wires up the like buttons. Tapping the card opens the mini program
 * through the dialog activity, but only when appId is present. After a successful parse, and when
 * TUIBaseChatActivity.typeOnly is 1, each bind posts an OnGetMessageReqFocusEvent.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoDynamicsBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

//小程序
public class CustomChatGPTMessageMimiProgDynamicsPresenter {

    /**
     * 设置数据
     */
    public void setViewMessage(final View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter likePresenter = new CustomChatGPTMessageLikePresenter();

        LinearLayout ll_mini_program_layout = itemView.findViewById(R.id.ll_mini_program_layout_dynamics);
        TextView tv_msg_title = itemView.findViewById(R.id.tv_msg_title_dynamics);
        ImageView iv_def_pic = itemView.findViewById(R.id.iv_def_pic_mp_dynamics);
        TextView tv_tag = itemView.findViewById(R.id.tv_tag_mp_dynamics);
        ImageView iv_chatgpt_like = itemView.findViewById(R.id.iv_chatgpt_like_btn_miniprog_dynamics);
        ImageView iv_chatgpt_no_like = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_miniprog_dynamics);

        // When the message is of another type or its content is empty or unparsable, none of the
        // views are touched, so they keep their earlier content.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean msgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(msgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoDynamicsBean bean = MyGsonUtils.parseJSON(msgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoDynamicsBean.class);
                if (bean != null) {
                    tv_msg_title.setText(bean.title);
                    tv_tag.setText("小程序");
                    MyUILUtils.displayProdImageUrgentDisposeVendor(bean.picUrl, iv_def_pic);
                    //点赞功能
                    likePresenter.setLikeData(msgBean,iv_chatgpt_like,iv_chatgpt_no_like);

                    ll_mini_program_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without an appId, the tap is only recorded for analytics, and no
                            // activity is started.
                            if (StringUtil.isEmpty(bean.appId)) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // appId and url are passed as minighusername and pagetominiprog with
                            // pag 56. NEW_TASK is needed because the start comes from the
                            // application context.
                            Intent it = new Intent();
                            it.setAction("com.synetec.handscanner.BookDialogActivity");
                            it.putExtra("minighusername", bean.appId);
                            it.putExtra("pagetominiprog", bean.url);
                            it.putExtra("pag", 56);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(it);

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The event is posted each time a matching message is bound, not once per
                    // screen.
                    if(TUIBaseChatActivity.typeOnly==1){
                        MyEventBusUtils.post(new OnGetMessageReqFocusEvent());
                    }
                }
            }
        }
    }
}
