/*
 * Binds a chat message whose JSON content summarises orders for a period to a card. The card shows
 * online and sales order counts and a sentence with two tappable numbers. setViewMessage parses
 * the content, sets the counts, and builds that sentence as a SpannableString with two
 * MyClickableSpan ranges whose offsets are computed from the fixed Chinese text around the
 * numbers. Each count and each span opens the same activity action with its own "pag" value and
 * the bean's start and end time. The voice and copy buttons rebuild the summary from the views
 * plus the bean's urgent and return counts.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

/**
 * 单据查询
 */
public class CustomChatGPTMessageSearchDocnoPresenter {

    /**
     * Each call rebinds one item view. If msg is not a CustomChatGPTMsgBean, or its content is
     * empty or does not parse, nothing is changed, and any old text and listeners stay.
     */
    public void setViewMessage(View itemView, String TAG, final int position, TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter presenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_time_title = itemView.findViewById(R.id.tv_time_title);
        TextView tv_onlineDocno = itemView.findViewById(R.id.tv_onlineDocno);
        TextView tv_marketDocno = itemView.findViewById(R.id.tv_marketDocno);
        TextView tv_message_search_docno = itemView.findViewById(R.id.tv_message_search_docno);
        ImageView img_voice = itemView.findViewById(R.id.img_voice);
        ImageView img_copy = itemView.findViewById(R.id.img_copy);
        ImageView iv_chatgpt_like_btn_docno = itemView.findViewById(R.id.iv_chatgpt_like_btn_docno);
        ImageView iv_chatgpt_no_like_btn_docno = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_docno);
        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean chatGptMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(chatGptMsgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoBean bean = MyGsonUtils.parseJSON(chatGptMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (bean != null) {
                    tv_time_title.setText(bean.timeText);
                    // A literal "单" suffix is appended to each count. The copy and voice text read
                    // these views back later, so the suffix appears there as well.
                    tv_onlineDocno.setText(bean.onlineOrderNum + "单");
                    tv_marketDocno.setText(bean.saleOrderNum + "单");
                    // The span offsets below depend on this exact wording. The prefix "其中有" is 3
                    // characters and the tail after the return count, "单退货了。", is 5. Editing
                    // either part means recomputing start2, start3 and end3.
                    String s = "其中有" + bean.urgentUnDealOrderNum + "单急件未处理，有" + bean.saleReturnOrderNum + "单退货了。";
                    try {
                        SpannableString spannableString = new SpannableString(s);
                        // 设置可点击的字体
                        // 急件单数在字符串中的位置
                        int start2 = 3;  // 急件单数起始
                        // end2 is 3 plus the length of the urgent count plus 1, so the span covers
                        // the count and its "单". For example, urgentUnDealOrderNum "2" gives the
                        // range 3 to 5, which is "2单".
                        int end2 = start2 + new StringBuilder().append(bean.urgentUnDealOrderNum).append("单").toString().length();  // 急件单数结束
                        MyClickableSpan clickableSpan2 = new MyClickableSpan(1,bean);
                        spannableString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        // 退货单数在字符串中的位置
                        int start3 = s.length() - 5 - bean.saleReturnOrderNum.length();  // 退货单数起始
                        int end3 = s.length() - 4;  // 退货单数结束
                        MyClickableSpan clickableSpan3 = new MyClickableSpan(2,bean);
                        spannableString.setSpan(clickableSpan3, start3, end3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_message_search_docno.setText(spannableString);
                        // LinkMovementMethod is what makes a TextView deliver taps to its
                        // ClickableSpans. Without it, the two spans are colored but do nothing.
                        tv_message_search_docno.setMovementMethod(LinkMovementMethod.getInstance());
                    }catch (Exception e) {
                        TUIChatLog.e(TAG, e.toString());
                    }
                    presenter.setLikeData(chatGptMsgBean,iv_chatgpt_like_btn_docno,iv_chatgpt_no_like_btn_docno);
                    img_copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The copied text puts each part on its own line, and pads the sales
                            // label with en-quad space characters. The sentence is built again
                            // from the bean rather than read from the spanned view.
                            MySystemUtils.setClipboardManager(TUIChatService.getAppContext(),
                                    tv_time_title.getText().toString() + "\n网上订单：" + tv_onlineDocno.getText().toString() + "\n销\u2000售\u2000单：" + tv_marketDocno.getText().toString() + "\n" +"其中有" + bean.urgentUnDealOrderNum + "单急件未处理，有" + bean.saleReturnOrderNum + "单退货了。",
                                    TUIChatService.getAppContext().getString(R.string.copy_success));

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    View.OnClickListener onVoiceClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This uses the same parts as the copy text, joined by full-width
                            // commas and with the plain label "销售单". It is posted as an
                            // OnVoiceEvent for a subscriber to speak.
                            String s = tv_time_title.getText().toString() + "，网上订单：" + tv_onlineDocno.getText().toString() + "，销售单：" + tv_marketDocno.getText().toString() + "，" + "其中有" + bean.urgentUnDealOrderNum + "单急件未处理，有" + bean.saleReturnOrderNum + "单退货了。";
                            MyEventBusUtils.post(new OnVoiceEvent(s));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    };//语音监听事件
                    img_voice.setOnClickListener(onVoiceClickListener);
                    // The online and sales counts open the same action with "pag" 20 and 21
                    // respectively, plus the bean's time range. The spans use 22 and 23.
                    tv_onlineDocno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 20);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//网上订单点击事件
                    tv_marketDocno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("com.synetec.handscanner.BookDialogActivity");
                            intent.putExtra("pag", 21);
                            intent.putExtra("startTime", bean.startTime);
                            intent.putExtra("endTime", bean.endTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });//销售单点击事件
                }
            }
        }
    }

    /**
     * A span for one number in the summary sentence. tag 1 sends "pag" 22 and any other tag sends
     * 23, both with the bean's start and end time. Being a non-static inner class, each instance
     * also holds the presenter that created it.
     */
    public class MyClickableSpan extends ClickableSpan {

        private int tag;
        CustomChatGPTMessageSearchDocnoBean bean;

        public  MyClickableSpan(int tag,CustomChatGPTMessageSearchDocnoBean bean){
            this.tag = tag;
            this.bean = bean;
        }

        @Override
        public void onClick(View widget) {
            // Only tag 1 is checked explicitly. The return-count span is built with 2, but any
            // value other than 1 takes the else branch.
            if (tag==1){
                Intent intent2 = new Intent();
                intent2.setAction("com.synetec.handscanner.BookDialogActivity");
                intent2.putExtra("pag", 22);
                intent2.putExtra("startTime", bean.startTime);
                intent2.putExtra("endTime", bean.endTime);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent2);
            }else{
                Intent intent3 = new Intent();
                intent3.setAction("com.synetec.handscanner.BookDialogActivity");
                intent3.putExtra("pag", 23);
                intent3.putExtra("startTime", bean.startTime);
                intent3.putExtra("endTime", bean.endTime);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TUIChatService.getAppContext().startActivity(intent3);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The parent class applies the default link styling first. The next two lines then
            // override its color and underline.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#0074FD")); // 设置字体颜色
            ds.setUnderlineText(false); // 不显示下划线
        }
    }
}
