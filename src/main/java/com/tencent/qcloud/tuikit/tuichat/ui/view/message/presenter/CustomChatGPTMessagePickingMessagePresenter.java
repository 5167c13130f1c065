/*
 * Binds a chat message whose JSON content holds visit-task and picked/not-picked counts to a card
 * of labelled numbers, and wires the card's buttons. The single method looks up every view by id,
 * parses the message content, fills titles, values and unit labels, and then attaches click
 * listeners. Three of the numbers open the same activity action with a different "pag" extra, two
 * of them adding the parsed start and end time. The voice and copy buttons rebuild the summary
 * from the views' current text, so they depend on the fill step having run first.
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
 * 拿货数
 */
public class CustomChatGPTMessagePickingMessagePresenter {

    /**
     * Fills one item view from msg on each call. TAG and position are accepted but not read here.
     * Any message that is not a CustomChatGPTMsgBean, or has empty content, leaves the views and
     * their old listeners exactly as they were.
     */
    public void setViewMessage(View itemView, String TAG, final int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter presenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_picking_title = itemView.findViewById(R.id.tv_picking_title);
        TextView tv_picking_task_title = itemView.findViewById(R.id.tv_picking_task_title);
        TextView tv_picking_task_y_title = itemView.findViewById(R.id.tv_picking_task_y_title);
        TextView tv_picking_task_n_title = itemView.findViewById(R.id.tv_picking_task_n_title);
        TextView tv_picking_task = itemView.findViewById(R.id.tv_picking_task);
        TextView tv_picking_task_y = itemView.findViewById(R.id.tv_picking_task_y);
        TextView tv_picking_task_n = itemView.findViewById(R.id.tv_picking_task_n);
        TextView tv_picking_task_unit = itemView.findViewById(R.id.tv_picking_task_unit);
        TextView tv_picking_task_y_unit = itemView.findViewById(R.id.tv_picking_task_y_unit);
        TextView tv_picking_task_n_unit = itemView.findViewById(R.id.tv_picking_task_n_unit);
        ImageView img_voice_picking = itemView.findViewById(R.id.img_voice_picking);
        ImageView img_copy_picking = itemView.findViewById(R.id.img_copy_picking);
        ImageView iv_chatgpt_like_btn_picking = itemView.findViewById(R.id.iv_chatgpt_like_btn_picking);
        ImageView iv_chatgpt_no_like_btn_picking = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_picking);
        // Only CustomChatGPTMsgBean carries the JSON text parsed below. Other message types skip
        // the whole body.
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean chatGptMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(chatGptMsgBean.getMsgContent())) {
                // The content is parsed into the same bean class that the document-search card
                // uses, and only timeText, taskNum, pickingNum, unPickingNum, startTime and
                // endTime are read from it. A null result skips all binding.
                CustomChatGPTMessageSearchDocnoBean bean = MyGsonUtils.parseJSON(chatGptMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (bean != null) {
                    tv_picking_title.setText(bean.timeText);
                    // The labels and unit suffixes are fixed text set in code. The voice and copy
                    // handlers later read them back out of these TextViews.
                    tv_picking_task_title.setText("拜访任务：");
                    tv_picking_task_y_title.setText("拿货了：");
                    tv_picking_task_n_title.setText("没拿货：");
                    tv_picking_task_unit.setText("个");
                    tv_picking_task_y_unit.setText("家");
                    tv_picking_task_n_unit.setText("家");
                    tv_picking_task.setText(bean.taskNum);
                    tv_picking_task_y.setText(bean.pickingNum);
                    tv_picking_task_n.setText(bean.unPickingNum);
                    // The like and dislike buttons are handed, with the message, to
                    // CustomChatGPTMessageLikePresenter, which manages their state.
                    presenter.setLikeData(chatGptMsgBean,iv_chatgpt_like_btn_picking,iv_chatgpt_no_like_btn_picking);
                    // A tap on the task count fires an implicit intent by action string with "pag"
                    // 35 and no time range. FLAG_ACTIVITY_NEW_TASK is required because the start
                    // comes from the application context rather than an Activity, and Android
                    // rejects that start without the flag.
                    tv_picking_task.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 35);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The click is reported to the analytics helper only after the
                            // activity start. If startActivity throws, for example when no
                            // component handles the action, the click is not tracked.
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//拜访任务点击事件
                    // This listener and the next one differ only in "pag" (36 for picked, 37 for
                    // not picked). Both pass bean.startTime and bean.endTime so the opened screen
                    // can use the same period as the card. The anonymous classes capture bean,
                    // which is why it stays effectively final.
                    tv_picking_task_y.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 36);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//拿货了点击事件
                    tv_picking_task_n.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 37);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//没拿货点击事件
                    // The voice handler posts the spoken text as an OnVoiceEvent on the event bus
                    // and does no playback here, so whatever subscribes to that event does the
                    // speaking.
                    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The text is taken from the views at click time, not from bean, with
                            // parts joined by full-width commas. For example, title T and counts
                            // 5, 3, 2 give "T，拜访任务：5个，拿货了：3家，没拿货：2家".
                            StringBuffer buffer = new StringBuffer().append(tv_picking_title.getText().toString()).append("，")
                                    .append("拜访任务：" + tv_picking_task.getText().toString() + tv_picking_task_unit.getText().toString()).append("，")
                                    .append("拿货了：" + tv_picking_task_y.getText().toString() + tv_picking_task_y_unit.getText().toString()).append("，")
                                    .append("没拿货：" + tv_picking_task_n.getText().toString() + tv_picking_task_n_unit.getText().toString());
                            MyEventBusUtils.post(new OnVoiceEvent(buffer.toString()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };//语音播报监听事件
                    img_voice_picking.setOnClickListener(onVoiceClickListener);
                    // The copy button builds the same four parts as the voice text, but separates
                    // them with newlines instead of commas.
                    img_copy_picking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuffer buffer = new StringBuffer().append(tv_picking_title.getText().toString()).append("\n")
                                    .append("拜访任务：" + tv_picking_task.getText().toString() + tv_picking_task_unit.getText().toString()).append("\n")
                                    .append("拿货了：" + tv_picking_task_y.getText().toString() + tv_picking_task_y_unit.getText().toString()).append("\n")
                                    .append("没拿货：" + tv_picking_task_n.getText().toString() + tv_picking_task_n_unit.getText().toString());
                            // The copy_success string is passed along with the text, presumably as
                            // the message shown once the text is on the clipboard.
                            MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), buffer.toString(), TUIChatService.getAppContext().getString(R.string.copy_success));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }
    }
}
