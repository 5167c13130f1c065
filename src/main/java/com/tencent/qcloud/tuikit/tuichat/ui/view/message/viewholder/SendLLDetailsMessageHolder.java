/*
 * Renders a parts-detail link message. With an empty VIN, it hides the VIN row and car type and
 * shows a tip built from the bean's config values, or else from the part's name, code and fitting
 * car. With a VIN, it shows the VIN and the car model. The detail button posts an
 * `OnWorkOrderEvent` of type "webpage" on the event bus, carrying the chat target id, source flag,
 * VIN, car uuid and parts id.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.ProdInfoConfigBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.SendLLDetailsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.OnWorkOrderEvent;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.List;

/**
 * 发送--零料详情链接
 * 1.VIN码为空：展示零件信息（配置项的值，或零件名称、编码、适配车型拼接而成）
 * 2.VIN码不为空：展示VIN码和车型
 */
public class SendLLDetailsMessageHolder extends MessageContentHolder {

    public static final String TAG = CustomLinkMessageHolder.class.getSimpleName();

    public SendLLDetailsMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.test_send_lingliao_details;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        LinearLayout vinLayout = itemView.findViewById(R.id.ll_vin_layout);
        TextView vinTv = itemView.findViewById(R.id.tv_VIN);
        TextView carTypeTv = itemView.findViewById(R.id.tv_carType);
        TextView vinEmptyTipTv = itemView.findViewById(R.id.tv_vin_empty_tip);
        TextView seeDetailBtn = itemView.findViewById(R.id.tv_see_detail_btn);

        if (msg instanceof SendLLDetailsMessageBean) {
            SendLLDetailsMessageBean sendLLDetailsMessageBean = (SendLLDetailsMessageBean) msg;
            String vinCode = sendLLDetailsMessageBean.getVin();
            // `TextUtils.isEmpty` treats both null and "" as no VIN, so either case takes the
            // parts-info layout.
            if (TextUtils.isEmpty(vinCode)) {
                //UI
                MyViewHelper.gone(vinLayout);
                MyViewHelper.gone(carTypeTv);
                MyViewHelper.visible(vinEmptyTipTv);

                //json
                List<ProdInfoConfigBean> jsonConfigList = sendLLDetailsMessageBean.getJson();
                // Joins the non-empty config values, adding two spaces and a newline after every
                // item except the last index. Values ["A", "", "C"] give "A  \nC", while ["A",
                // "B", ""] give "A  \nB  \n", because the empty last item is skipped after B
                // already added its separator.
                if (jsonConfigList != null && jsonConfigList.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < jsonConfigList.size(); i++) {
                        String value = jsonConfigList.get(i).value;
                        if (!TextUtils.isEmpty(value)) {
                            if (i == (jsonConfigList.size() - 1)) {
                                stringBuilder.append(value);
                            } else {
                                stringBuilder.append(value);
                                stringBuilder.append("  " + "\n");
                            }
                        }
                    }
                    MyTextUtils.setText(vinEmptyTipTv, stringBuilder.toString());
                } else {
                    // With no config list, the tip is the product name, code and fitting car, each
                    // separated by two spaces and a newline.
                    MyTextUtils.setText(vinEmptyTipTv, sendLLDetailsMessageBean.getProdName() + "  "
                            + "\n" + sendLLDetailsMessageBean.getProdCode() + "  " + "\n" + sendLLDetailsMessageBean.getFitCar());
                }
            } else {
                //UI
                MyViewHelper.visible(vinLayout);
                MyViewHelper.visible(carTypeTv);
                MyViewHelper.gone(vinEmptyTipTv);
                //data
                MyTextUtils.setText(vinTv, vinCode);
                MyTextUtils.setText(carTypeTv, "车型：" + sendLLDetailsMessageBean.getCarmodel());
            }

            // The button is wired in both branches, so the event may carry an empty VIN when the
            // parts-info layout is showing.
            seeDetailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatInfo info = new ChatInfo();
                    // The fixed chat id "web_page_new_vin", together with the "webpage" type,
                    // marks which page the event asks for.
                    info.setId("web_page_new_vin");
                    // The holder's context is cast to `Activity`, so this tap needs the row to
                    // have been inflated with an Activity context.
                    OnWorkOrderEvent event = new OnWorkOrderEvent((Activity) itemView.getContext(), "webpage", info);
                    // The group flag is sent as 1 or 0 rather than a boolean.
                    event.setIsGroup(sendLLDetailsMessageBean.isGroup() ? 1 : 0);
                    // The target IM id is picked by `getIMId` from the group flag, user id and
                    // group id, and the source flag is then derived from that same id.
                    String imId = TUIChatUtils.getIMId(((SendLLDetailsMessageBean) msg).isGroup(), ((SendLLDetailsMessageBean) msg).getUserId(), ((SendLLDetailsMessageBean) msg).getGroupId());
                    event.setToIMUserId(imId);
                    event.setSource(TUIChatUtils.getSourceFlag(imId));
                    event.setClickTag(4);
                    event.setVinCode(sendLLDetailsMessageBean.getVin());
                    event.setUuid(sendLLDetailsMessageBean.getCaruuid());
                    // The same parts id is sent both as xparts id and as oxparts id.
                    event.setXpartsId(sendLLDetailsMessageBean.getXpartsId());
                    event.setOxpartsId(sendLLDetailsMessageBean.getXpartsId());
                    MyEventBusUtils.post(event);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
