/*
 * Renders a task summary reply: the message JSON is parsed into
 * CustomChatGPTMessageSearchDocnoBean, and its timeText, taskNum, unDealNum and dealNum fill a
 * title and three counts, each count followed by a fixed unit text. Like and dislike buttons are
 * bound through CustomChatGPTMessageLikePresenter. Each count launches an activity by intent
 * action with its own "pag" extra (32, 33, 34). The info line posts an AutomaticChatEvent to the
 * default EventBus. The voice and copy buttons rebuild a summary from the text the views show at
 * the moment of the click and either post it as an OnVoiceEvent or put it on the clipboard.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.event.AutomaticChatEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 我的任务类型
 */

public class CustomChatGPTMessageMyTaskMessagePresenter {

    /**
     * TAG and position are accepted but not read. All work happens only when msg is a
     * CustomChatGPTMsgBean with non-empty content that parses to a non-null bean.
     */
    public void setViewMessage(View itemView, String TAG, int position, TUIMessageBean msg) {

        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();

        TextView tv_my_task_title = itemView.findViewById(R.id.tv_my_task_title);
        TextView tv_my_task_docno = itemView.findViewById(R.id.tv_my_task_docno);
        TextView tv_my_task_dDocno = itemView.findViewById(R.id.tv_my_task_dDocno);
        TextView tv_my_task_yDocno = itemView.findViewById(R.id.tv_my_task_yDocno);

        TextView tv_my_task_docno_unit = itemView.findViewById(R.id.tv_my_task_docno_unit);
        TextView tv_my_task_dDocno_unit = itemView.findViewById(R.id.tv_my_task_dDocno_unit);
        TextView tv_my_task_yDocno_unit = itemView.findViewById(R.id.tv_my_task_yDocno_unit);

        TextView tv_my_task_info = itemView.findViewById(R.id.tv_my_task_info);
        ImageView img_voice_my_task = itemView.findViewById(R.id.img_voice_my_task);
        ImageView img_copy_my_task = itemView.findViewById(R.id.img_copy_my_task);
        ImageView iv_chatgpt_like_btn_my_task = itemView.findViewById(R.id.iv_chatgpt_like_btn_my_task);
        ImageView iv_chatgpt_no_like_btn_my_task = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_my_task);

        // When any check below fails, no text is set and no listener is attached, so views reused
        // from an earlier bind keep that bind's texts and click listeners.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoBean datBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (datBean != null) {
                    // Parsed fields are passed straight to setText, so the title and counts show
                    // exactly what the JSON held for timeText, taskNum, unDealNum and dealNum.
                    tv_my_task_title.setText(datBean.timeText);
                    tv_my_task_info.setText("1\u3001\u62dc\u8bbf\u4efb\u52a1\u7684\u5ba2\u6237\u62ff\u8d27\u60c5\u51b5");
                    tv_my_task_docno_unit.setText("\u4e2a");
                    tv_my_task_dDocno_unit.setText("\u4e2a");
                    tv_my_task_yDocno_unit.setText("\u4e2a");
                    tv_my_task_docno.setText(datBean.taskNum);
                    tv_my_task_dDocno.setText(datBean.unDealNum);
                    tv_my_task_yDocno.setText(datBean.dealNum);
                    // Like and dislike are bound after the texts, and only inside the non-null
                    // bean branch.
                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean, iv_chatgpt_like_btn_my_task, iv_chatgpt_no_like_btn_my_task);

                    tv_my_task_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends a fixed question through EventBus.getDefault(). The voice
                            // button below uses MyEventBusUtils.post instead, so a receiver must
                            // listen on whichever bus each call reaches.
                            EventBus.getDefault().post(new AutomaticChatEvent("\u62dc\u8bbf\u5ba2\u6237\u7684\u62ff\u8d27\u60c5\u51b5"));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    tv_my_task_docno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The three count listeners differ only in the "pag" extra.
                            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on
                            // the application context.
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 32);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    tv_my_task_dDocno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 33);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    tv_my_task_yDocno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 34);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    img_voice_my_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Reads the title, counts and units back from the TextViews when
                            // clicked, not from the parsed bean, so the spoken text matches what
                            // is displayed. The pieces are joined with full-width commas; for
                            // example, counts 5, 2 and 3 each appear followed by their unit text
                            // in that order, and a fixed closing line comes last.
                            StringBuffer sb = new StringBuffer();
                            sb.append(tv_my_task_title.getText().toString()).append("，")
                                    .append("\u603b\u53d1\u5e03\u4efb\u52a1\u6570\uff1a"+tv_my_task_docno.getText().toString()+tv_my_task_docno_unit.getText().toString()).append("，")
                                    .append("\u5f85\u5b8c\u6210\uff1a" + tv_my_task_dDocno.getText().toString()+tv_my_task_dDocno_unit.getText().toString()).append("，")
                                    .append("\u5df2\u5b8c\u6210\uff1a"+tv_my_task_yDocno.getText().toString()+tv_my_task_yDocno_unit.getText().toString()).append("，")
                                    .append("\u60a8\u53ef\u80fd\u8fd8\u60f3\u4e86\u89e3\uff1a1\u3001\u62dc\u8bbf\u4efb\u52a1\u7684\u5ba2\u6237\u62ff\u8d27\u60c5\u51b5");

                            // OnVoiceEvent is posted through MyEventBusUtils, and the speaking is
                            // left to whatever subscribes to it.
                            MyEventBusUtils.post(new OnVoiceEvent(sb.toString()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    img_copy_my_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            StringBuffer sb = new StringBuffer();
                            // Builds the same pieces as the voice text, but each piece goes on its
                            // own line, and the closing part is split into two lines.
                            sb.append(tv_my_task_title.getText().toString()).append("\n")
                                    .append("\u603b\u53d1\u5e03\u4efb\u52a1\u6570\uff1a"+tv_my_task_docno.getText().toString()+tv_my_task_docno_unit.getText().toString()).append("\n")
                                    .append("\u5f85\u5b8c\u6210\uff1a" + tv_my_task_dDocno.getText().toString()+tv_my_task_dDocno_unit.getText().toString()).append("\n")
                                    .append("\u5df2\u5b8c\u6210\uff1a"+tv_my_task_yDocno.getText().toString()+tv_my_task_yDocno_unit.getText().toString()).append("\n")
                                    .append("\u60a8\u53ef\u80fd\u8fd8\u60f3\u4e86\u89e3\uff1a").append("\n")
                                    .append("1\u3001\u62dc\u8bbf\u4efb\u52a1\u7684\u5ba2\u6237\u62ff\u8d27\u60c5\u51b5");
                            // Copies the text through MySystemUtils and passes the copy_success
                            // string resource as the message that goes with it.
                            MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), sb.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));

                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        }
    }
}
