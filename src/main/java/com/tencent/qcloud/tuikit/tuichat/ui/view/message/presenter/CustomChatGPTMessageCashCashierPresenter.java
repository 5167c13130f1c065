/*
 * Shows a cash-register summary in a chat row. The message's JSON content is parsed into a bean,
 * and the row then shows either one line of text or six currency amounts across two rows, and the
 * like buttons are wired. Tapping either row starts an activity through an implicit action, with
 * that row's own page code and a start and end time from the time helper. Views are left as they
 * were when the message is not the custom type, its content is empty, or parsing yields null.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyGsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomChatGPTMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.bean.CustomChatGPTMessageSearchDocnoBean;
import com.synetec.handscanner.util.MyTimeUtils;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class CustomChatGPTMessageCashCashierPresenter {

    /**
     * Runs on every bind. It looks up all views again and creates a new like presenter, so it can
     * be called for a recycled row.
     */
    public void setViewMessage(View itemView, final String TAG, final int position, final TUIMessageBean msg) {
        CustomChatGPTMessageLikePresenter customChatGPTMessageLikePresenter = new CustomChatGPTMessageLikePresenter();
        TextView tv_title = itemView.findViewById(R.id.tv_title_cash_cashier);

        LinearLayout lr_zd = itemView.findViewById(R.id.lr_zd_cash_cashier);
        TextView tv_zd = itemView.findViewById(R.id.tv_zd_cash_cashier);
        TextView tv_zx = itemView.findViewById(R.id.tv_zx_cash_cashier);
        TextView tv_xx = itemView.findViewById(R.id.tv_xx_cash_cashier);

        LinearLayout lr_zy = itemView.findViewById(R.id.lr_zy_cash_cashier);
        TextView tv_zy = itemView.findViewById(R.id.tv_zy_cash_cashier);
        TextView tv_zx_ys = itemView.findViewById(R.id.tv_zx_ys_cash_cashier);
        TextView tv_xx_ys = itemView.findViewById(R.id.tv_xx_ys_cash_cashier);

        ImageView iv_like_btn = itemView.findViewById(R.id.iv_chatgpt_like_btn_cash_cashier);
        ImageView iv_like_cancel_btn = itemView.findViewById(R.id.iv_chatgpt_no_like_btn_cash_cashier);


        if (msg instanceof CustomChatGPTMsgBean) {
            CustomChatGPTMsgBean customChatGPTMsgBean = (CustomChatGPTMsgBean) msg;
            if (!StringUtil.isEmpty(customChatGPTMsgBean.getMsgContent())) {
                CustomChatGPTMessageSearchDocnoBean customChatGPTMessageSearchDocnoBean = MyGsonUtils.parseJSON(customChatGPTMsgBean.getMsgContent(), CustomChatGPTMessageSearchDocnoBean.class);
                if (customChatGPTMessageSearchDocnoBean != null) {

                    // All three sections are hidden first, so a recycled row never keeps the
                    // visibility left by its previous message. The branch below then shows only
                    // what this state needs.
                    lr_zd.setVisibility(View.GONE);
                    lr_zy.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    // state "0": only a text message, no amounts
                    if (StringUtil.isSame(customChatGPTMessageSearchDocnoBean.state, "0")) {
                        tv_title.setText(customChatGPTMessageSearchDocnoBean.msg);
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        // Any state other than "0" shows both rows. Each amount gets the yuan sign
                        // by plain concatenation, so a total of 120.5 reads ￥120.5.
                        lr_zd.setVisibility(View.VISIBLE);
                        lr_zy.setVisibility(View.VISIBLE);
                        tv_zd.setText("￥" + customChatGPTMessageSearchDocnoBean.total);
                        tv_zx.setText("￥" + customChatGPTMessageSearchDocnoBean.cash);
                        tv_xx.setText("￥" + customChatGPTMessageSearchDocnoBean.over);
                        tv_zy.setText("￥" + customChatGPTMessageSearchDocnoBean.tlAmt);
                        tv_zx_ys.setText("￥" + customChatGPTMessageSearchDocnoBean.financeAmt);
                        tv_xx_ys.setText("￥" + customChatGPTMessageSearchDocnoBean.offlineAmt);
                    }


                    // Like state is handed to the shared like presenter, together with this row's
                    // two buttons.
                    customChatGPTMessageLikePresenter.setLikeData(customChatGPTMsgBean, iv_like_btn, iv_like_cancel_btn);

                    // Listeners are attached in state "0" too. The rows are hidden then, so they
                    // get no taps.
                    lr_zd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent baodiandia = new Intent();
                            baodiandia.setAction("com.synetec.handscanner.BookDialogActivity");
                            baodiandia.putExtra("pag", 26);
                            // Both bounds come from the same time helper, called once for each.
                            baodiandia.putExtra("startTime", MyTimeUtils.getTime1());
                            baodiandia.putExtra("endTime", MyTimeUtils.getTime1());
                            // The launch goes through the application context, not an Activity.
                            // Android allows that only when FLAG_ACTIVITY_NEW_TASK is set.
                            baodiandia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(baodiandia);
                            // The tap is reported to the click tracker after the launch is
                            // requested.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    lr_zy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent baodiandia = new Intent();
                            baodiandia.setAction("com.synetec.handscanner.BookDialogActivity");
                            // This launch matches the first row except for the page code, which is
                            // the only extra that tells the two rows apart.
                            baodiandia.putExtra("pag", 27);
                            baodiandia.putExtra("startTime", MyTimeUtils.getTime1());
                            baodiandia.putExtra("endTime", MyTimeUtils.getTime1());
                            baodiandia.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIChatService.getAppContext().startActivity(baodiandia);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });


                }
            }


        }


    }
}
