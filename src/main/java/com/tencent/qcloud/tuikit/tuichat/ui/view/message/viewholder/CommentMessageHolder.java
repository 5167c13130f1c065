/*
 * Renders an approval-comment message: the comment content goes in the title, and the second line
 * states who commented on, approved or rejected the named approval. Tapping that line opens the
 * approval detail by intent action, but only when the locally stored chain id matches the
 * message's chain. Otherwise a toast asks the user to switch to the message's chain.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CommentMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

public class CommentMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public CommentMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_comment;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvMessage = itemView.findViewById(R.id.tv_message);
        // Defaults to empty strings, so a bean of another type shows an empty title and matches no
        // pag branch.
        String pag = "", title = "", commentName = "", content = "", creatername = "", templateId = "", templateName = "", formId = "";
        if (msg instanceof CommentMessageBean) {
            pag = ((CommentMessageBean) msg).pag;
            title = ((CommentMessageBean) msg).title;
            commentName = ((CommentMessageBean) msg).commentName;
            content = ((CommentMessageBean) msg).content;
            creatername = ((CommentMessageBean) msg).creatername;
            templateId = ((CommentMessageBean) msg).templateId;
            templateName = ((CommentMessageBean) msg).templateName;
            formId = ((CommentMessageBean) msg).formId;
        }
        tvTitle.setText(content);

        // pag "1", "2" and "3" pick the verb phrase. Any other value leaves tvMessage's text as
        // set by the previous binding of this recycled view.
        if ("1".equals(pag)) {

            // Both inserted values are HTML-escaped before Html.fromHtml parses the template, so
            // markup in names or titles shows as literal text. String.valueOf turns null into
            // "null".
            tvMessage.setText(Html.fromHtml(String.format(TUIChatService.getAppContext().getResources().getString(R.string.flow_comment_message), TextUtils.htmlEncode(String.valueOf(commentName)) + "评论了审批：", TextUtils.htmlEncode(String.valueOf(title)))));
        } else if ("2".equals(pag)) {

            tvMessage.setText(Html.fromHtml(String.format(TUIChatService.getAppContext().getResources().getString(R.string.flow_comment_message), TextUtils.htmlEncode(String.valueOf(commentName)) + "同意了审批：", TextUtils.htmlEncode(String.valueOf(title)))));
        } else if ("3".equals(pag)) {

            tvMessage.setText(Html.fromHtml(String.format(TUIChatService.getAppContext().getResources().getString(R.string.flow_comment_message), TextUtils.htmlEncode(String.valueOf(commentName)) + "拒绝了审批：", TextUtils.htmlEncode(String.valueOf(title)))));
        }

        String finalFormId = formId;
        String finalTemplateId = templateId;
        tvMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(TUIChatService.getAppContext());
                String id = sharedPreferencesHelper.getString("expenseChainId");
                // The message's chainId is normalised by subZeroAndDot before the string
                // comparison with the stored "expenseChainId". The listener casts msg to
                // CommentMessageBean, so it assumes that bean type.
                if (!StringUtil.isSame(id, StringUtil.subZeroAndDot("" + ((CommentMessageBean) msg).chainId))) {
                    ToastUtil.toastLongMessage("请切换到【" + ((CommentMessageBean) msg).chainName + "】查看消息！");
                } else {
                    Intent mainIntent = new Intent();
                    mainIntent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    mainIntent.putExtra("formId", finalFormId);
                    mainIntent.putExtra("templateId", finalTemplateId);
                    // NEW_TASK is needed because the activity is started from the application
                    // context.
                    mainIntent.putExtra("tag", 4);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(mainIntent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // msgContentFrame is inherited from MessageContentHolder and is set clickable on every
        // bind.
        msgContentFrame.setClickable(true);
    }
}
