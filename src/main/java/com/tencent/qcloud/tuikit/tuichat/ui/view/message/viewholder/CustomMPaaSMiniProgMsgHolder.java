/*
 * Renders a company mini-program card: the company name as the title, a certification badge chosen
 * from the year-auth state, and a cover image. Tapping the card starts an implicit intent that
 * carries the page path and the company's id, name, logo, rent id, chain id and market type, but
 * only when the company id is present. After each bind, if the chat activity's static typeOnly
 * flag equals 1, a focus-request event is posted on the event bus.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomMPaaSMiniProgMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.util.OnGetMessageReqFocusEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

/**
 * 小程序卡片消息
 */
public class CustomMPaaSMiniProgMsgHolder extends MessageContentHolder {

    public CustomMPaaSMiniProgMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Layout for the card body; it must contain every view id looked up in
        // layoutVariableViews.
        return R.layout.test_custom_mpaas_mimi_prog_msg;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        LinearLayout llMiniProgramLayout = itemView.findViewById(R.id.ll_mini_program_layout);
        TextView tvMsgTitle = itemView.findViewById(R.id.tv_msg_title);
        ImageView ivRzTag = itemView.findViewById(R.id.iv_rz_tag_icon);
        TextView tv_tag_mp = itemView.findViewById(R.id.tv_tag_mp);
        ImageView ivDefPicMp = itemView.findViewById(R.id.iv_def_pic_mp);

        if (msg instanceof CustomMPaaSMiniProgMsgBean) {
            final CustomMPaaSMiniProgMsgBean bean = (CustomMPaaSMiniProgMsgBean) msg;

            // State 1 picks the ordinary badge and 2 picks the annual badge; any other value, for
            // example 0, picks the no-certification badge. Every branch sets an image, so a reused
            // row never keeps the previous badge.
            int yearauthstate = bean.yearAuthState;//1普通认证，2年度认证，其他未认证
            tvMsgTitle.setText(bean.companyName);
            if (yearauthstate == 1) {
                ivRzTag.setImageResource(R.drawable.im_ic_company_renzheng_putong);
            } else if (yearauthstate == 2) {
                ivRzTag.setImageResource(R.drawable.im_ic_company_renzheng_nian);
            } else {
                ivRzTag.setImageResource(R.drawable.im_ic_company_renzheng_wu);
            }
            // The cover is reloaded on every bind from this message's URL.
            MyGlideUtils.getInstance().showImage(itemView.getContext(), ivDefPicMp, bean.coverImageUrl);

            llMiniProgramLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty company id leaves no target, so the tap is only tracked.
                    if (StringUtil.isEmpty(bean.companyId)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 101);
                    intent.putExtra("mpaas_page_path", bean.pagePath);
                    intent.putExtra("mpaas_comp_id", bean.companyId);
                    intent.putExtra("mpaas_comp_name", bean.companyName);
                    intent.putExtra("mpaas_comp_logo", bean.companyLogoUrl);
                    intent.putExtra("mpaas_rentid", bean.rentId);
                    intent.putExtra("mpaas_chainid", bean.chainId);
                    intent.putExtra("mpaas_market_type", bean.marketType);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context, not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                    // The click is tracked after the launch; the early return above tracks on its
                    // own path, so each tap is recorded once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // typeOnly is static state on the chat activity, so this reads whatever value was last
            // set there; while it equals 1, the event is posted on every bind of such a card,
            // including rebinds of the same message.
            if (TUIBaseChatActivity.typeOnly == 1) {
                MyEventBusUtils.post(new OnGetMessageReqFocusEvent());
            }
        }
    }
}
