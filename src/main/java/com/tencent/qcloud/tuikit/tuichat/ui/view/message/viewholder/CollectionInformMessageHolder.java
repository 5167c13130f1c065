/*
 * Renders a chat message card for a collection notice and wires its "look info" row to open the
 * matching detail screen. The card has a title, a description and up to five key/value rows. Each
 * row is filled from the bean's strExt list by its index, and any row whose key equals the amount
 * literal is drawn in red. On click, the handler compares the current user's company id with the
 * message's xpartsid. A match opens an activity by intent action; otherwise it posts a web-page
 * event when ecomUrl is set, or shows a toast naming the chain.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.StringCommUtil;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CollectionInformMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class CollectionInformMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public CollectionInformMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Layout inflated into the variable area of the shared message frame; every view id looked
        // up in layoutVariableViews must exist in it.
        return R.layout.test_collectioninform_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvMessage = itemView.findViewById(R.id.tv_message);
        TextView tvCusNameTag = itemView.findViewById(R.id.tv_cusNameTag);
        TextView tvCusName = itemView.findViewById(R.id.tv_cusName);
        TextView tvMoneyTag = itemView.findViewById(R.id.tv_moneyTag);
        TextView tvMoney = itemView.findViewById(R.id.tv_money);
        LinearLayout lrTag3 = itemView.findViewById(R.id.lr_tag3);
        TextView tvTag3 = itemView.findViewById(R.id.tv_tag3);
        TextView tvTag3Value = itemView.findViewById(R.id.tv_tag3Value);
        LinearLayout lrTag4 = itemView.findViewById(R.id.lr_tag4);
        TextView tvTag4 = itemView.findViewById(R.id.tv_tag4);
        TextView tvTag4Value = itemView.findViewById(R.id.tv_tag4Value);
        LinearLayout lrTag5 = itemView.findViewById(R.id.lr_tag5);
        TextView tvTag5 = itemView.findViewById(R.id.tv_tag5);
        TextView tvTag5Value = itemView.findViewById(R.id.tv_tag5Value);
        LinearLayout lrlookInfo = itemView.findViewById(R.id.lr_lookInfo);
        // Holders are recycled, so the optional rows 3 to 5 are hidden first and re-shown only
        // when this message has data for them.
        lrTag3.setVisibility(View.GONE);
        lrTag4.setVisibility(View.GONE);
        lrTag5.setVisibility(View.GONE);

        // Any other bean type leaves only the hidden rows and binds no text or click handler.
        if (msg instanceof CollectionInformMessageBean) {
            CollectionInformMessageBean collectionInformMessageBean = (CollectionInformMessageBean) msg;
            String title = collectionInformMessageBean.title;
            String description = collectionInformMessageBean.description;
            Object demandid = collectionInformMessageBean.demandid;
            boolean isExternalUser = collectionInformMessageBean.isExternalUser;
            String ecomUrl = collectionInformMessageBean.ecomUrl;
            String xpartsid = collectionInformMessageBean.xpartsid;
            tvTitle.setText(title);
            tvMessage.setText(description);
            // The first two rows are cleared so text from a previously bound message does not
            // remain when strExt is null or shorter than two entries.
            tvCusNameTag.setText("");
            tvCusName.setText("");
            tvMoneyTag.setText("");
            tvMoney.setText("");

            // strExt is read as a list of maps with "key" and "value" entries. Entries beyond
            // index 4 fall through the switch and are not shown. For example, a list of 3 entries
            // fills rows 1 and 2 and makes row 3 visible, while rows 4 and 5 stay hidden.
            if(((CollectionInformMessageBean) msg).strExt != null){
                for (int i = 0; i < ((CollectionInformMessageBean) msg).strExt.size(); i++) {
                    switch (i) {
                        case 0:
                            // The key is shown with a full-width colon appended. A missing "key"
                            // entry is shown as the text "null" followed by the colon.
                            tvCusNameTag.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("key") + "：");
                            tvCusName.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("value"));
                            if (StringUtil.isSame(((CollectionInformMessageBean) msg).strExt.get(i).get("key"), "账单金额")) {
                                // The else branch resets the colour explicitly, because a recycled
                                // view could otherwise keep the red from an earlier message.
                                tvCusName.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.red_ff6666));
                            }else {
                                tvCusName.setTextColor(Color.parseColor("#20242E"));
                            }
                            break;
                        case 1:
                            tvMoneyTag.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("key") + "：");
                            // Only the second row prefixes its value with the yuan sign. For
                            // example, value "120.00" displays as "￥120.00".
                            tvMoney.setText("￥" + ((CollectionInformMessageBean) msg).strExt.get(i).get("value"));
                            if (StringUtil.isSame(((CollectionInformMessageBean) msg).strExt.get(i).get("key"), "账单金额")) {
                                tvMoney.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.red_ff6666));
                            }else {
                                tvMoney.setTextColor(Color.parseColor("#20242E"));
                            }
                            break;
                        case 2:
                            lrTag3.setVisibility(View.VISIBLE);
                            tvTag3.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("key") + "：");
                            tvTag3Value.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("value"));
                            if (StringUtil.isSame(((CollectionInformMessageBean) msg).strExt.get(i).get("key"), "账单金额")) {
                                tvTag3Value.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.red_ff6666));
                            }else {
                                tvTag3Value.setTextColor(Color.parseColor("#20242E"));
                            }
                            break;
                        case 3:
                            lrTag4.setVisibility(View.VISIBLE);
                            tvTag4.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("key") + "：");
                            tvTag4Value.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("value"));
                            if (StringUtil.isSame(((CollectionInformMessageBean) msg).strExt.get(i).get("key"), "账单金额")) {
                                tvTag4Value.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.red_ff6666));
                            }else {
                                tvTag4Value.setTextColor(Color.parseColor("#20242E"));
                            }
                            break;
                        case 4:
                            lrTag5.setVisibility(View.VISIBLE);
                            tvTag5.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("key") + "：");
                            tvTag5Value.setText(((CollectionInformMessageBean) msg).strExt.get(i).get("value"));
                            if (StringUtil.isSame(((CollectionInformMessageBean) msg).strExt.get(i).get("key"), "账单金额")) {
                                tvTag5Value.setTextColor(TUIChatService.getAppContext().getResources().getColor(R.color.red_ff6666));
                            }else {
                                tvTag5Value.setTextColor(Color.parseColor("#20242E"));
                            }
                            break;
                    }
                }
            }
            // Copies made for capture in the click lambda below.
            String finalTitle = title;
            String finalDescription = description;
            String finalXpartsId = xpartsid;
            lrlookInfo.setOnClickListener(v -> {
                // The company id returned by TUIChatUtils must be non-null, since equals is called
                // on it. A null xpartsid simply fails the match.
                if (TUIChatUtils.getUserCompanyId().equals(finalXpartsId)) {
                    Intent mainIntent = new Intent();
                    mainIntent.setAction("com.synetec.handscanner.ExpenseListDialogActivity");
                    // String concatenation turns demandid into text, so a null demandid is sent as
                    // "null".
                    mainIntent.putExtra("templateId", "" + demandid);
                    mainIntent.putExtra("tag", 7);
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(mainIntent);
                } else {
                    if (!StringCommUtil.isEmpty(ecomUrl)) {
                        // Rapid repeat taps are dropped here so the web-page event is not posted
                        // twice.
                        if (!MySystemUtils.isSmallFastClick()) {
                            ChatInfo chatInfo = new ChatInfo();
                            // ChatInfo is reused as a carrier: the id marks a web page, the chat
                            // name holds the URL, and the draft holds the card's title and
                            // description.
                            chatInfo.setId("web_page");
                            chatInfo.setChatName(ecomUrl);
                            DraftInfo draftInfo = new DraftInfo();
                            draftInfo.setDraftText(finalTitle);
                            draftInfo.setDraftDesc(finalDescription);
                            chatInfo.setDraft(draftInfo);
                            // The item view's context is cast to Activity, so this holder must be
                            // inflated with an Activity context.
                            MyEventBusUtils.post(new OnWorkOrderEvent(((Activity) itemView.getContext()),
                                    "webpage",
                                    chatInfo));
                        }
                    } else {
                        ToastUtil.toastLongMessage("请切换到【" + ((CollectionInformMessageBean) msg).chainName + "】查看消息！");
                    }
                }
                // Runs after every branch so the analytics library records each tap, including
                // tap-throttled and toast cases.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
