/*
 * Binds one reply-message bean from a digital-employee chat onto an already inflated message row,
 * with one public method for each row kind: left or right plain text, left image, right link card,
 * right vehicle-info card and right mini-program card. Each method finds its views by id on the
 * given row view and fills them from msgContent. It then attaches click listeners that either open
 * a screen directly or post an OnWorkOrderEvent through MyEventBusUtils. The "JSONType" variants
 * strip backslashes from msgContent.Text and parse it with MyGsonUtils into a
 * DigitalMsgInfoContentJSONBean, while the "TypeEmpty" variants read the raw msgContent fields.
 * Every click listener also reports the click to SensorsDataAutoTrackHelper, and the class keeps
 * no fields, so its methods can be called in any order.
 */
package com.synetec.handscannerupdate.digitalemployees.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.IMEventHelper;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesReplyInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

public class DigReplyInfoMessagePresenter {

    //设置左侧文本消息
    public void setViewLeftTxtMessage(View view, DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        TextView tvLeftTxt = view.findViewById(R.id.tv_leftTxt);
        // Turns each literal backslash-n pair into a real line break. For example, the six
        // characters a\nb\nc become three lines. A missing body leaves msgContent empty.
        String msgContent = (digitalDetailInfoBean.msgContent == null || digitalDetailInfoBean.msgContent.Text == null) ? "" : digitalDetailInfoBean.msgContent.Text.replaceAll("\\\\n", "\\\n");
        // An empty result, including the missing-body case, shows a fixed placeholder text instead
        // of a blank bubble.
        tvLeftTxt.setText(StringUtil.parseEmpty(StringUtil.isEmpty(msgContent) ? "未获取到消息体" : msgContent));
    }


    //设置左侧图片消息
    public void setViewLeftPicMessage(final Context context, View view, final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        // Unlike the left text method, msgContent is not null-checked here, so callers must pass a
        // bean whose msgContent is set.
        ImageView imgLeftPic = view.findViewById(R.id.img_leftPic);
        MyUILUtils.displayRobotImage(StringUtil.parseEmpty(digitalDetailInfoBean.msgContent.ImageUrl), imgLeftPic);
        // The handler reads msgContent.ImageUrl again when tapped and passes it, with the argument
        // 1, to ImageUtil.loogBigPic, so it uses the bean's value at click time.
        imgLeftPic.setOnClickListener(v -> {
            ImageUtil.loogBigPic(context, 1, StringUtil.parseEmpty(digitalDetailInfoBean.msgContent.ImageUrl));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //右侧文本消息
    public void setViewRightTxtMessage(final View view, final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        TextView tvLeftTxt = view.findViewById(R.id.tv_rightTxt);
        String msgContent = "";
        // Uses the same backslash-n to line-break conversion as the left text. Any exception, such
        // as a null msgContent or Text, is swallowed, so msgContent stays empty and the
        // placeholder is shown.
        try {
            msgContent = digitalDetailInfoBean.msgContent.Text.replaceAll("\\\\n", "\\\n");
        } catch (Exception e) {
        }
        tvLeftTxt.setText(StringUtil.parseEmpty(StringUtil.isEmpty(msgContent) ? "未获取到消息体" : msgContent));
    }







    //右侧文本+LinkJson格式(type：空)
    public void setViewRightImageOrTextLinkJSONTypeEmptyMessage(final Context context, final View view, final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        LinearLayout llWebPageView = view.findViewById(R.id.llWebPageView);
        TextView tvWebpageTitle = view.findViewById(R.id.tv_webpage_title);
        TextView tvWebpageDesc = view.findViewById(R.id.tv_webpage_desc);
        ImageView ivWebpageLogo = view.findViewById(R.id.iv_webpage_logo);
        // Builds the link card straight from raw msgContent fields with no JSON parsing: FileName
        // as title, Text as description and ImageUrl as logo.
        tvWebpageTitle.setText(digitalDetailInfoBean.msgContent.FileName);
        tvWebpageDesc.setText(digitalDetailInfoBean.msgContent.Text);
        MyUILUtils.displayRobotImage(StringUtil.parseEmpty(digitalDetailInfoBean.msgContent.ImageUrl), ivWebpageLogo);
        llWebPageView.setOnClickListener(v -> {
            // Opens a web screen with FileUrl, FileName and Text plus the current user from
            // AppContext. The context is cast to BaseActivity only when the card is tapped, so a
            // context of another type fails then and not at bind time.
            IMEventHelper.toOpenWebActivity((BaseActivity) context, AppContext.getInstance().getUserBean(), digitalDetailInfoBean.msgContent.FileUrl, digitalDetailInfoBean.msgContent.FileName, digitalDetailInfoBean.msgContent.Text);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //右侧文本+LinkJson格式(type：Webpage)
    public void setViewRightImageOrTextLinkJSONTypeWebpageMessage(final Context context, View view, DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        LinearLayout llWebPageView = view.findViewById(R.id.llWebPageView);
        TextView tvWebpageTitle = view.findViewById(R.id.tv_webpage_title);
        TextView tvWebpageDesc = view.findViewById(R.id.tv_webpage_desc);
        ImageView ivWebpageLogo = view.findViewById(R.id.iv_webpage_logo);
        if (digitalDetailInfoBean.msgContent != null) {
            // Removes every backslash before parsing, so escaped text such as {\"title\":\"A\"}
            // becomes {"title":"A"}; a backslash that belongs to a value is dropped as well.
            final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean digitalMsgInfoContentJSONBean = MyGsonUtils.parseJSON(digitalDetailInfoBean.msgContent.Text.replaceAll("\\\\", ""), DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean.class);
            // If parsing yields null, the views keep their previous content and no click listener
            // is attached.
            if (null != digitalMsgInfoContentJSONBean) {
                tvWebpageTitle.setText(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.title));
                tvWebpageDesc.setText(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.description));
                MyGlideUtils.getInstance().showImage(view.getContext(), ivWebpageLogo, digitalMsgInfoContentJSONBean.thumbUrl);
                llWebPageView.setOnClickListener(v -> {
                    // Quick repeated taps are filtered by MySystemUtils.isSmallFastClick(); the
                    // analytics call below still runs for filtered taps.
                    if (!MySystemUtils.isSmallFastClick()) {
                        // Packs the card into a ChatInfo with id "web_page", the link URL as chat
                        // name and the title and description as draft text. It then posts this as
                        // a "webpage" event, casting the row's own context to Activity.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId("web_page");
                        chatInfo.setChatName(digitalMsgInfoContentJSONBean.linkurl);
                        DraftInfo draftInfo = new DraftInfo();
                        draftInfo.setDraftText(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.title));
                        draftInfo.setDraftDesc(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.description));
                        chatInfo.setDraft(draftInfo);
                        MyEventBusUtils.post(new OnWorkOrderEvent((Activity) view.getContext(), "webpage", chatInfo));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }
    }

    //右侧文本车辆信息
    public void setViewRightVinCarInfoMessage(final Context context, View view, DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean, final String digitalEmployeesImid) {
        TextView tvVIN = view.findViewById(R.id.tv_VIN);
        TextView tvCarType = view.findViewById(com.mj_library.R.id.tv_carType);
        TextView tvInfo = view.findViewById(R.id.tv_info);
        TextView tv4sPrice = view.findViewById(R.id.tv_4sPrice);
        View vLine4sPrice = view.findViewById(R.id.v_line_4sPrice);
        TextView tvMaintenanceManual = view.findViewById(R.id.tv_maintenanceManual);
        View vLineMaintenanceManual = view.findViewById(R.id.v_line_maintenanceManual);
        TextView tvAllInventory = view.findViewById(R.id.tv_all_inventory);

        // Parses Text the same way as the web-page card. When msgContent is null or the parse
        // yields null, nothing is filled and no listener is set.
        if (digitalDetailInfoBean.msgContent != null) {
            final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean digitalMsgInfoContentJSONBean = MyGsonUtils.parseJSON(digitalDetailInfoBean.msgContent.Text.replaceAll("\\\\", ""), DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean.class);
            if (null != digitalMsgInfoContentJSONBean) {
                tvVIN.setText(digitalMsgInfoContentJSONBean.vincode);
                tvCarType.setText("车型：" + digitalMsgInfoContentJSONBean.carname);
                // The info line is extrainfo followed directly by extrawords, with no separator
                // between them.
                tvInfo.setText(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.extrainfo) + StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.extrawords));
                // Each of these three views is hidden when its displayed text is empty; a null
                // vincode gives empty text and so hides the VIN line.
                tvVIN.setVisibility(StringUtil.isEmpty(tvVIN.getText().toString()) ? View.GONE : View.VISIBLE);
                tvCarType.setVisibility(StringUtil.isEmpty(tvCarType.getText().toString()) ? View.GONE : View.VISIBLE);
                tvInfo.setVisibility(StringUtil.isEmpty(tvInfo.getText().toString()) ? View.GONE : View.VISIBLE);

                // The flag is true when vehiclejyuuid is empty. The same value goes to the
                // 4S-price entry, the maintenance-manual entry and both divider lines, so those
                // four follow one rule; the all-inventory entry is not toggled here.
                boolean existJyUuid = TextUtils.isEmpty(digitalMsgInfoContentJSONBean.vehiclejyuuid);
                MyViewHelper.setGoneByStatus(tv4sPrice, existJyUuid);
                MyViewHelper.setGoneByStatus(vLine4sPrice, existJyUuid);
                MyViewHelper.setGoneByStatus(tvMaintenanceManual, existJyUuid);
                MyViewHelper.setGoneByStatus(vLineMaintenanceManual, existJyUuid);


                // The three entries share toSendEvent and differ only in clickTag: 1 for 4S price,
                // 2 for maintenance manual and 0 for all inventory.
                tv4sPrice.setOnClickListener(v -> {
                    toSendEvent(context, digitalMsgInfoContentJSONBean, digitalEmployeesImid, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tvMaintenanceManual.setOnClickListener(v -> {
                    toSendEvent(context, digitalMsgInfoContentJSONBean, digitalEmployeesImid, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                tvAllInventory.setOnClickListener(v -> {
                    toSendEvent(context, digitalMsgInfoContentJSONBean, digitalEmployeesImid, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    //右侧小程序(type:空)
    public void setViewRightMimiProgJSONTypeEmptyMessage(final Context context, View view, final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        LinearLayout llMiniProgramLayout = view.findViewById(R.id.ll_mini_program_layout);
        TextView tvMsgTitle = view.findViewById(R.id.tv_msg_title);
        ImageView ivDefPicMp = view.findViewById(R.id.iv_def_pic_mp);
        // Uses raw msgContent: FileName as title and ImageUrl as picture. Text and FileUrl become
        // the first two launch arguments on tap.
        tvMsgTitle.setText(digitalDetailInfoBean.msgContent.FileName);
        MyGlideUtils.getInstance().showImage(view.getContext(), ivDefPicMp, digitalDetailInfoBean.msgContent.ImageUrl);
        llMiniProgramLayout.setOnClickListener(v -> {
            // When Text is empty, a tap only records the click and launches nothing.
            if (!StringUtil.isEmpty(digitalDetailInfoBean.msgContent.Text)) {
                WXSdkUtils.openWXLaunchMiniProgram(context, digitalDetailInfoBean.msgContent.Text, digitalDetailInfoBean.msgContent.FileUrl, 0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //右侧小程序(type:miniProg)
    public void setViewRightMimiProgJSONTypeMiniProgMessage(final Context context, View view, DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean digitalDetailInfoBean) {
        LinearLayout llMiniProgramLayout = view.findViewById(R.id.ll_mini_program_layout);
        TextView tvMsgTitle = view.findViewById(R.id.tv_msg_title);
        ImageView ivDefPicMp = view.findViewById(R.id.iv_def_pic_mp);
        if (digitalDetailInfoBean.msgContent != null) {
            // Parsed like the other JSON cards. robottiptitle and miniproglogo fill the card, and
            // minighusername and pagetominiprog take the launch-argument places that Text and
            // FileUrl have in the untyped variant.
            final DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean digitalMsgInfoContentJSONBean = MyGsonUtils.parseJSON(digitalDetailInfoBean.msgContent.Text.replaceAll("\\\\", ""), DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean.class);
            if (null != digitalMsgInfoContentJSONBean) {
                tvMsgTitle.setText(StringUtil.parseEmpty(digitalMsgInfoContentJSONBean.robottiptitle));
                MyGlideUtils.getInstance().showImage(view.getContext(), ivDefPicMp, digitalMsgInfoContentJSONBean.miniproglogo);
                llMiniProgramLayout.setOnClickListener(v -> {

                    // No launch happens without minighusername, but the click is still tracked.
                    if (!StringUtil.isEmpty(digitalMsgInfoContentJSONBean.minighusername)) {
                        WXSdkUtils.openWXLaunchMiniProgram(context, digitalMsgInfoContentJSONBean.minighusername, digitalMsgInfoContentJSONBean.pagetominiprog, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }
    }

    /**
     * Like the web-page click, this posts a "webpage" OnWorkOrderEvent, but with ChatInfo id
     * "web_page_new_vin", isGroup 0, the target IM id and the vehicle's vincode, carnuuid and
     * vehiclejyuuid attached. The context must be a BaseActivity for the cast below.
     */
    private void toSendEvent(Context context, DigitalEmployeesReplyInfoBean.DigitalDetailInfoBean.DigitalMsgInfoContentBean.DigitalMsgInfoContentJSONBean digitalMsgInfoContentJSONBean, String digitalEmployeesImid, int clickTag) {
        final ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("web_page_new_vin");

        final OnWorkOrderEvent onWorkOrderEvent = new OnWorkOrderEvent((BaseActivity) context, "webpage", chatInfo);
        onWorkOrderEvent.setIsGroup(0);
        onWorkOrderEvent.setToIMUserId(digitalEmployeesImid);
        // The source flag is derived from the same IM id by TUIChatUtils.getSourceFlag.
        onWorkOrderEvent.setSource(TUIChatUtils.getSourceFlag(digitalEmployeesImid));
        onWorkOrderEvent.setClickTag(clickTag);
        onWorkOrderEvent.setVinCode(digitalMsgInfoContentJSONBean.vincode);
        onWorkOrderEvent.setUuid(digitalMsgInfoContentJSONBean.carnuuid);
        onWorkOrderEvent.setJyUuid(digitalMsgInfoContentJSONBean.vehiclejyuuid);
        MyEventBusUtils.post(onWorkOrderEvent);
    }
}
