/*
 * Binds a sales quote detail card for an IMSalQuoteDetailMessageBean and returns early for any
 * other message type. It shows the content and document number. The look-info row appears only
 * when the current user's company id equals the bean's xpartsid. Background and divider colors
 * depend on whether the current user sent the message. The send_offer button starts an implicit
 * intent carrying the bean's erpUrl and the chat target, without the chain check the robot cards
 * use.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.IMSalQuoteDetailMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class IMSalQuoteDetailMessageHolder extends MessageContentHolder {

    public IMSalQuoteDetailMessageHolder(View itemView) {
        super(itemView);
    }

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    @Override
    public int getVariableLayout() {
        return R.layout.test_im_salquote_detail;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, int position) {
        LinearLayout messageLayout = itemView.findViewById(R.id.lr_messageAll);
        TextView contentView = itemView.findViewById(R.id.tv_messageTitle);
        LinearLayout lookInfoLayout = itemView.findViewById(R.id.lr_lookInfo);
        View lookInfoView = itemView.findViewById(R.id.v_lookInfo);
        TextView docno = itemView.findViewById(R.id.tv_docno);
        TextView send_offer = itemView.findViewById(R.id.tv_send_offer);
        // The guard returns before any text, visibility or listener is set, so a non-matching
        // message leaves the views as they were.
        if (!(msg instanceof IMSalQuoteDetailMessageBean)) {
            return;
        }
        final IMSalQuoteDetailMessageBean imSalQuoteDetailMessageBean = (IMSalQuoteDetailMessageBean) msg;
        contentView.setText(imSalQuoteDetailMessageBean.content);
        docno.setText(imSalQuoteDetailMessageBean.docno);
        // The button label is fixed text ("继续报价") rather than a bean field.
        send_offer.setText("继续报价");
        // equals is called on the user's company id and compared with xpartsid. GONE also frees
        // the row's layout space, unlike INVISIBLE.
        lookInfoLayout.setVisibility(TUIChatUtils.getUserCompanyId().equals(imSalQuoteDetailMessageBean.xpartsid) ? View.VISIBLE : View.GONE);
        // Both branches set both the card drawable and the divider color, so a recycled holder
        // never keeps the previous message's colors.
        if(msg.isSelf()){
            messageLayout.setBackgroundResource(R.drawable.shape_bg_dbe9ff_corners_4dp);
            lookInfoView.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_myself));
        }else{
            messageLayout.setBackgroundResource(R.drawable.shape_bg_fff_corners_4dp);
            lookInfoView.setBackgroundColor(TUIChatService.getAppContext().getResources().getColor(R.color.line_bg_no_myself));
        }
        send_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch is skipped when MySystemUtils.isSmallFastClick() returns true, while
                // the click is still tracked below.
                if (!MySystemUtils.isSmallFastClick()) {
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 57);
                    intent.putExtra("downUrl", imSalQuoteDetailMessageBean.erpUrl);
                    // For a group chat the group id is sent, otherwise the peer's user id. For
                    // example, a group message yields toimid = getGroupId() and isGroup "1",
                    // passed as a string rather than a boolean.
                    intent.putExtra("toimid", msg.isGroup() ? msg.getGroupId() : msg.getUserId());
                    intent.putExtra("isGroup", msg.isGroup() ? "1" : "0");
                    // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                    // application context rather than an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
