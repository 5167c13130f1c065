/*
 * Fills a chat message card that shows three counts for a time range, taken from the JSON content
 * of a CustomChatGPTMsgBean, and wires up its buttons. setViewMessage finds the card's views in
 * rootView, writes fixed labels and units along with the parsed title and figures, and hands the
 * like and dislike buttons to CustomChatGPTMessageLikePresenter. Tapping any of the three figures
 * opens another screen through an implicit intent that carries the time range. The voice and copy
 * buttons build a summary from the text currently shown in the views.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnVoiceEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 * @Title: CustomChatGPTMessageHairCurlMessagePresenter
 * @Description : 派发券统计消息：客户总数、未使用、已使用
 */
public class CustomChatGPTMessageHairCurlMessagePresenter {

    /**
     * Binds one message to the views under rootView; TAG and position are not used in the body.
     * Nothing changes unless msg is a CustomChatGPTMsgBean whose content is non-empty and parses
     * to a bean. In every other case the views keep the text and listeners they already had.
     */
    public void setViewMessage(View rootView, String TAG, final int position, TUIMessageBean msg) {

        // A new instance per call is enough because setLikeData keeps no fields; the button state
        // lives in the views and in the listeners it installs.
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();

        // Every id looked up here must exist in rootView's layout, because the results are used
        // below with no null checks.
        TextView tv_haircurl_title = rootView.findViewById(R.id.tv_haircurl_title);
        TextView tv_haircurl_task_title = rootView.findViewById(R.id.tv_haircurl_task_title);
        TextView tv_haircurl_task_y_title = rootView.findViewById(R.id.tv_haircurl_task_y_title);
        TextView tv_haircurl_task_n_title = rootView.findViewById(R.id.tv_haircurl_task_n_title);
        TextView tv_haircurl_task = rootView.findViewById(R.id.tv_haircurl_task);
        TextView tv_haircurl_task_y = rootView.findViewById(R.id.tv_haircurl_task_y);
        TextView tv_haircurl_task_n = rootView.findViewById(R.id.tv_haircurl_task_n);
        TextView tv_haircurl_task_unit = rootView.findViewById(R.id.tv_haircurl_task_unit);
        TextView tv_haircurl_task_y_unit = rootView.findViewById(R.id.tv_haircurl_task_y_unit);
        TextView tv_haircurl_task_n_unit = rootView.findViewById(R.id.tv_haircurl_task_n_unit);
        ImageView img_voice_haircurl = rootView.findViewById(R.id.img_voice_haircurl);
        ImageView img_copy_haircurl = rootView.findViewById(R.id.img_copy_haircurl);
        //点赞相关
        ImageView iv_chatgpt_like_btn = rootView.findViewById(R.id.iv_chatgpt_like_btn_haircurl);
        ImageView iv_chatgpt_no_like_btn = rootView.findViewById(R.id.iv_chatgpt_no_like_btn_haircurl);

        //给文本赋值
        if (msg instanceof CustomChatGPTMsgBean){
            CustomChatGPTMsgBean messageBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(messageBean.getMsgContent())){

                // When parseJSON returns null, the check below skips all binding, so no text is
                // set and no listener is attached.
                CustomChatGPTMessageSearchDocnoBean bean = MyGsonUtils.parseJSON(messageBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);

                if (bean != null){
                    tv_haircurl_title.setText(bean.timeText); //时间范围文本

                    //名字
                    tv_haircurl_task_title.setText("派发券客户总数：");
                    tv_haircurl_task_y_title.setText("未使用：");
                    tv_haircurl_task_n_title.setText("已使用：");

                    //单位
                    tv_haircurl_task_unit.setText("家");
                    tv_haircurl_task_y_unit.setText("个");
                    tv_haircurl_task_n_unit.setText("个");

                    //值
                    tv_haircurl_task.setText(bean.customerNum);
                    tv_haircurl_task_y.setText(bean.unUsedNum);
                    tv_haircurl_task_n.setText(bean.usedNum);

                    //点赞
                    customChatGPTMessageLikePresenter.setLikeData(messageBean, iv_chatgpt_like_btn, iv_chatgpt_no_like_btn);


                    //点击事件
                    tv_haircurl_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a screen by action string rather than by class, so it resolves
                            // to whichever activity declares that action in its intent filter. pag
                            // is 38 here, 39 and 40 for the other two figures, and all three send
                            // the same startTime and endTime.
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 38);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            // NEW_TASK is required because the activity is started from the
                            // application context, not from an activity; without it Android throws
                            // at startActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_haircurl_task_y.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            // Same launch as the first figure; only the pag value, 39, differs.
                            intent.putExtra("pag", 39);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_haircurl_task_n.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            // Same launch again, with pag 40.
                            intent.putExtra("pag", 40);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    //语音播报
                    img_voice_haircurl.setOnClickListener(v -> {
                        // Reads the text views at tap time instead of the bean, so the spoken text
                        // matches what is on screen. The parts are joined with full-width commas,
                        // giving title，label+value+unit，label+value+unit，label+value+unit.
                        StringBuffer sbf = new StringBuffer();
                        sbf.append(tv_haircurl_title.getText().toString()).append("，");
                        sbf.append("派发券客户总数：" + tv_haircurl_task.getText().toString() + tv_haircurl_task_unit.getText().toString()).append("，");
                        sbf.append("未使用：" + tv_haircurl_task_y.getText().toString() + tv_haircurl_task_y_unit.getText().toString()).append("，");
                        sbf.append("已使用：" + tv_haircurl_task_n.getText().toString() + tv_haircurl_task_n_unit.getText().toString());

                        // No speech happens here: the text is posted on the event bus as an
                        // OnVoiceEvent for a subscriber to handle.
                        MyEventBusUtils.post(new OnVoiceEvent(sbf.toString()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    //复制
                    img_copy_haircurl.setOnClickListener(v -> {
                        // Builds the same summary as the voice button but with newlines between
                        // the parts, so the clipboard gets four lines: the title, then label,
                        // value and unit for each figure.
                        StringBuffer sbf = new StringBuffer();
                        sbf.append(tv_haircurl_title.getText().toString()).append("\n");
                        sbf.append("派发券客户总数：" + tv_haircurl_task.getText().toString() + tv_haircurl_task_unit.getText().toString()).append("\n");
                        sbf.append("未使用：" + tv_haircurl_task_y.getText().toString() + tv_haircurl_task_y_unit.getText().toString()).append("\n");
                        sbf.append("已使用：" + tv_haircurl_task_n.getText().toString() + tv_haircurl_task_n_unit.getText().toString());

                        // Copies through MySystemUtils and passes the copy_success string as the
                        // message to show.
                        MySystemUtils.setClipboardManager(TUIChatService.getAppContext(),sbf.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                }
            }
        }
    }
}
