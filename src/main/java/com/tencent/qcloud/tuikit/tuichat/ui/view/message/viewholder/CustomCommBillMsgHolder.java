/*
 * Renders a bill-style card message: an optional title image, a title, an optional subtitle, an
 * optional vertical list of body rows, an optional remark, and a details button that shows only
 * when the message's show flag is "1". Each optional view is hidden when its field is empty, so a
 * reused row does not keep content from an earlier message. Tapping the button opens a mini
 * program through an implicit intent when a page path is set, or else posts a web-page event on
 * the event bus. Every exit of the click handler reports the click to the analytics tracker.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.DraftInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BodyListItemBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomCommBillMsgBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.CustomCommBillMsgListAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.StringUtil;

import java.util.List;

public class CustomCommBillMsgHolder extends MessageContentHolder {

    public CustomCommBillMsgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Layout for the variable part of the card; it must contain every view id looked up in
        // layoutVariableViews, or findViewById returns null and the later calls on those views
        // fail.
        return R.layout.test_custom_message_comm_bill;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        ImageView titleImage = itemView.findViewById(R.id.iv_title);
        TextView title = itemView.findViewById(R.id.tv_title);
        TextView subtitle = itemView.findViewById(R.id.tv_subtitle);
        RecyclerView rv_body_list = itemView.findViewById(R.id.rv_body_list);
        TextView remark = itemView.findViewById(R.id.tv_remark);
        TextView btnDetail = itemView.findViewById(R.id.tv_see_detail_btn);

        // For any other message type the views are left exactly as a previous bind set them; only
        // this bean's fields drive the binding.
        if (msg instanceof CustomCommBillMsgBean) {
            final CustomCommBillMsgBean bean = (CustomCommBillMsgBean) msg;

            //标题图片
            if (MyViewHelper.setVisibleAndReturnStatus(titleImage, !TextUtils.isEmpty(bean.titleimage))) {
                // The image is loaded only when the URL is non-empty, so the loader is not called
                // with an empty path.
                MyGlideUtils.getInstance().showImage(itemView.getContext(), titleImage, bean.titleimage);
            }
            //标题
            MyTextUtils.setText(title, bean.title);
            //副标题
            if (MyViewHelper.setVisibleAndReturnStatus(subtitle, !TextUtils.isEmpty(bean.description))) {
                MyTextUtils.setText(subtitle, bean.description);
            }
            //列表
            List<BodyListItemBean> list = bean.listbody;
            // A null or empty list hides the list view instead of binding an empty adapter.
            if (list != null && list.size() > 0) {
                MyViewHelper.visible(rv_body_list);
                // A new layout manager, animator and adapter are set on every bind, so a reused
                // holder shows this message's rows rather than the previous message's.
                rv_body_list.setLayoutManager(new WrapContentLinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
                rv_body_list.setItemAnimator(new DefaultItemAnimator());
                rv_body_list.setAdapter(new CustomCommBillMsgListAdapter(list));
            } else {
                MyViewHelper.gone(rv_body_list);
            }
            //备注
            if (MyViewHelper.setVisibleAndReturnStatus(remark, !TextUtils.isEmpty(bean.remark))) {
                MyTextUtils.setText(remark, bean.remark);
            }
            //查看详情
            MyViewHelper.setVisibilityByStatus(btnDetail, !TextUtils.isEmpty(bean.isshow) && bean.isshow.equals("1"));
            btnDetail.setOnClickListener(v -> {
                // The mini-program path takes priority over the mobile URL, so when both are set
                // the web page is never opened.
                if (!TextUtils.isEmpty(bean.miniprogpath)) {//打开小程序
                    // Without a component id there is nothing to open, so the tap is only tracked.
                    if (StringUtil.isEmpty(bean.xpartsid)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.synetec.handscanner.BookDialogActivity");
                    intent.putExtra("pag", 101);
                    intent.putExtra("mpaas_page_path", bean.miniprogpath);
                    intent.putExtra("mpaas_comp_id", bean.xpartsid);
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TUIChatService.getAppContext().startActivity(intent);
                } else if (!TextUtils.isEmpty(bean.mobileurl)) {//打开网页
                    // The web page is described through a ChatInfo: its id is the fixed marker
                    // "web_page", its chat name carries the URL, and its draft carries the card's
                    // title and description.
                    ChatInfo info = new ChatInfo();
                    info.setId("web_page");
                    info.setChatName(bean.mobileurl);
                    DraftInfo draftInfo = new DraftInfo();
                    draftInfo.setDraftText(bean.title);
                    draftInfo.setDraftDesc(bean.description);
                    info.setDraft(draftInfo);
                    // The item view's context is cast to Activity, so this holder must be inflated
                    // with an Activity context or the tap throws ClassCastException.
                    MyEventBusUtils.post(new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", info));
                } else {
                    // With neither a path nor a URL, the tap does nothing except being tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Reached only by the two branches that opened something; each early return above
                // tracks the click on its own path, so every tap is recorded exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

}
