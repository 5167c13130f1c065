/*
 * Renders a VIN vehicle-info chat card and turns taps on it into actions. layoutVariableViews
 * fills the VIN, model and extra-info lines from a SendYXVINMessageBean and wires three tap
 * targets. The 4S-price and maintenance-manual links go through toSendEvent, which posts an
 * OnWorkOrderEvent on the event bus carrying the chat target and a click tag. The all-inventory
 * link also goes through toSendEvent, except for senders whose id contains "digituser_". Those go
 * through toClickEvent, which either posts a web-page event for the e-commerce URL or starts an
 * activity by intent action with mini-program extras.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendYXVINMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

/**
 * 发送了VIN车型信息
 */
public class SendYXVINMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendYXVINMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_sendsale_yxvin;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Views are looked up on every bind, before the type check below.
        TextView tvToAsker = itemView.findViewById(R.id.tv_to_asker);
        TextView tvVin = itemView.findViewById(R.id.tv_VIN);
        TextView tvCarType = itemView.findViewById(R.id.tv_carType);
        TextView tvInfo = itemView.findViewById(R.id.tv_info);
        View vLine = itemView.findViewById(R.id.v_line_bottom);
        TextView tv4sPrice = itemView.findViewById(R.id.tv_4sPrice);
        View v4sPriceLine = itemView.findViewById(R.id.v_line_4sPrice);
        TextView tvMaintenanceManual = itemView.findViewById(R.id.tv_maintenanceManual);
        View vMaintenanceManual = itemView.findViewById(R.id.v_line_maintenanceManual);
        TextView tvAllInventory = itemView.findViewById(R.id.tv_all_inventory);

        // Only SendYXVINMessageBean messages are bound; any other bean leaves the card's views and
        // listeners as they were.
        if (msg instanceof SendYXVINMessageBean) {
            SendYXVINMessageBean customMsgBean = (SendYXVINMessageBean) msg;

            // The "@account" line is shown only in group chats; in one-to-one chats it is hidden.
            if (customMsgBean.isGroup()) {
                MyViewHelper.visible(tvToAsker);
                MyTextUtils.setText(tvToAsker, "@" + customMsgBean.accountname);
            } else {
                MyViewHelper.gone(tvToAsker);
            }

            tvVin.setText(StringUtil.parseEmpty(customMsgBean.vincode));
            tvCarType.setText("车型：" + customMsgBean.carname);
            // Extra info and extra words are joined with no separator, e.g. "A" + "B" gives "AB".
            tvInfo.setText(StringUtil.parseEmpty(customMsgBean.extrainfo) + StringUtil.parseEmpty(customMsgBean.extrawords));

            // Each line is hidden when its final text is empty, so a message with no VIN shows no
            // blank VIN row.
            tvVin.setVisibility(StringUtil.isEmpty(tvVin.getText().toString()) ? View.GONE : View.VISIBLE);
            tvCarType.setVisibility(StringUtil.isEmpty(tvCarType.getText().toString()) ? View.GONE : View.VISIBLE);
            tvInfo.setVisibility(!StringUtil.isEmpty(tvInfo.getText().toString()) ? View.VISIBLE : View.GONE);

            // The four views below, the 4S-price and maintenance-manual links with their divider
            // lines, are switched together by whether vehiclejyuuid is empty.
            boolean canClick = TextUtils.isEmpty(customMsgBean.vehiclejyuuid);

            MyViewHelper.setGoneByStatus(tv4sPrice, canClick);
            MyViewHelper.setGoneByStatus(v4sPriceLine, canClick);
            MyViewHelper.setGoneByStatus(tvMaintenanceManual, canClick);
            MyViewHelper.setGoneByStatus(vMaintenanceManual, canClick);

            // Listeners are set again on every bind, replacing those of the message bound to this
            // holder before, so each lambda captures the current bean.
            tv4sPrice.setOnClickListener(v -> {
                toSendEvent(customMsgBean, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            tvMaintenanceManual.setOnClickListener(v -> {
                toSendEvent(customMsgBean, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The route depends on the sender id: e.g. "digituser_42" goes through toClickEvent,
            // while any other sender, or a null one, posts the insert event with click tag 0.
            tvAllInventory.setOnClickListener(v -> {
                String imSender = customMsgBean.getSender();
                boolean isDigitUserSender = imSender != null && imSender.contains("digituser_");

                if (isDigitUserSender) {
                    toClickEvent(customMsgBean);
                } else {
                    toSendEvent(customMsgBean, 0);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    //插入
    private void toSendEvent(SendYXVINMessageBean customMsgBean, int clickTag) {
        // The fixed id "web_page_new_vin" and type "webpage" select the page. The IM id is the
        // group id or the user id depending on isGroup, and the source flag is derived from it.
        // The cast requires the item view to have an Activity as its context.
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("web_page_new_vin");
        OnWorkOrderEvent event = new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", chatInfo);
        event.setIsGroup(customMsgBean.isGroup() ? 1 : 0);
        String imIdToInsert = TUIChatUtils.getIMId(customMsgBean.isGroup(), customMsgBean.getUserId(), customMsgBean.getGroupId());
        event.setToIMUserId(imIdToInsert);

        event.setSource(TUIChatUtils.getSourceFlag(imIdToInsert));
        // 0 is all inventory, 1 is 4S price and 2 is maintenance manual, as passed by the
        // listeners above.
        event.setClickTag(clickTag);
        event.setVinCode(customMsgBean.vincode);
        event.setUuid(customMsgBean.carnuuid);
        event.setJyUuid(customMsgBean.vehiclejyuuid);

        MyEventBusUtils.post(event);
    }

    //点击
    private void toClickEvent(SendYXVINMessageBean customMsgBean) {
        if (customMsgBean == null) {
            MyToastUtils.toastBottomView(TUIConfig.getAppContext(), "数据异常，请稍后再试");
            return;
        }

        // Either a component id or a page path sends the tap to the intent branch. Only when both
        // are empty does it fall back to the e-commerce URL, and if that is empty too it just
        // shows a toast.
        if (TextUtils.isEmpty(customMsgBean.xpartsid) && TextUtils.isEmpty(customMsgBean.pagetominiprog)) {
            if (TextUtils.isEmpty(customMsgBean.pagetoecomurl)) {
                MyToastUtils.toastBottomView(TUIConfig.getAppContext(), "无效地址，请稍后再试");
                return;
            }

            String url = customMsgBean.pagetoecomurl;
            // The URL travels in the chat name of a "web_page" ChatInfo, with a draft carrying a
            // fixed title and the car name.
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setId("web_page");
            chatInfo.setChatName(url);

            DraftInfo draftInfo = new DraftInfo();
            draftInfo.setDraftText("机器人报价");
            draftInfo.setDraftDesc(customMsgBean.carname);

            chatInfo.setDraft(draftInfo);

            OnWorkOrderEvent event = new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", chatInfo);

            MyEventBusUtils.post(event);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.synetec.handscanner.BookDialogActivity");
            intent.putExtra("pag", 101);
            intent.putExtra("mpaas_comp_id", customMsgBean.xpartsid);
            intent.putExtra("mpaas_page_path", customMsgBean.pagetominiprog);
            // The new-task flag is required because the activity is started from the application
            // context rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            TUIChatService.getAppContext().startActivity(intent);
        }
    }
}
