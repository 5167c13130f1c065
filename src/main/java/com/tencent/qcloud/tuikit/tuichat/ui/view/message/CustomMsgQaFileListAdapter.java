/*
 * Binds each quoted knowledge source of an answer into item_rv_quote_knowledge. Each row shows a
 * name, up to three numbered point buttons and a "see more" link, laid out from qaType (1 file, 2
 * url) and the size of the sort list. Clicks do not navigate here: they post an
 * OnIMButtonClickEvent through MyEventBusUtils. Event type 4 carries the url, msgKey, point index
 * and knowledge type; event type 0 carries a web url, a title and a subtitle. msgKey is set by the
 * owner through setMsgKey and is read from the field when a click happens, not when the row is
 * bound.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.event.OnIMButtonClickEvent;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyEventBusUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CTChatGPTMsgBean;

import java.util.List;

public class CustomMsgQaFileListAdapter extends BaseQuickAdapter<CTChatGPTMsgBean.QaAllRespBean, BaseViewHolder> {
    private String msgKey = "";

    public CustomMsgQaFileListAdapter(@Nullable List<CTChatGPTMsgBean.QaAllRespBean> data) {
        super(R.layout.item_rv_quote_knowledge, data);
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CTChatGPTMsgBean.QaAllRespBean messageBean) {
        TextView tv_qa_file_name = holder.getView(R.id.tv_qa_file_name);
        TextView tv_qa_point_1 = holder.getView(R.id.tv_qa_point_1);
        TextView tv_qa_point_2 = holder.getView(R.id.tv_qa_point_2);
        TextView tv_qa_point_3 = holder.getView(R.id.tv_qa_point_3);
        TextView tv_qa_see_more = holder.getView(R.id.tv_qa_see_more);

        int qaType = messageBean.qaType;
        MyTextUtils.setText(tv_qa_file_name, messageBean.fileName);

        //1文件，2url
        String knowledgeUrl = "";
        // fileUrl is used for files and url for links; any other qaType keeps the empty default.
        if (qaType == 1) {
            knowledgeUrl = messageBean.fileUrl;
        } else if (qaType == 2) {
            knowledgeUrl = messageBean.url;
        }

        List<Integer> sort = messageBean.sort;
        // The number of visible points follows the sort size, capped at three, and the name's max
        // width shrinks as more points show. For example, two entries give 10 ems for a file and 8
        // for a url. A null or empty list leaves point visibility as it was.
        if (sort != null && sort.size() > 0) {
            if (sort.size() == 1) {
                MyViewHelper.visible(tv_qa_point_1);
                MyViewHelper.gone(tv_qa_point_2);
                MyViewHelper.gone(tv_qa_point_3);
                if (qaType == 2) {
                    tv_qa_file_name.setMaxEms(9);
                } else {
                    tv_qa_file_name.setMaxEms(12);
                }
            } else if (sort.size() == 2) {
                MyViewHelper.visible(tv_qa_point_1);
                MyViewHelper.visible(tv_qa_point_2);
                MyViewHelper.gone(tv_qa_point_3);
                if (qaType == 2) {
                    tv_qa_file_name.setMaxEms(8);
                } else {
                    tv_qa_file_name.setMaxEms(10);
                }
            } else {
                MyViewHelper.visible(tv_qa_point_1);
                MyViewHelper.visible(tv_qa_point_2);
                MyViewHelper.visible(tv_qa_point_3);
                if (qaType == 2) {
                    tv_qa_file_name.setMaxEms(7);
                } else {
                    tv_qa_file_name.setMaxEms(10);
                }
            }
        }

        // Url rows override the block above: all points and "see more" are hidden whatever the
        // sort size, so for them only the max-ems setting survives.
        if (qaType == 2) {
            tv_qa_file_name.setTextColor(Color.parseColor("#0074FD"));

            MyViewHelper.gone(tv_qa_point_1);
            MyViewHelper.gone(tv_qa_point_2);
            MyViewHelper.gone(tv_qa_point_3);
            MyViewHelper.gone(tv_qa_see_more);
        } else {
            MyViewHelper.visible(tv_qa_see_more);
        }

        // A final copy is needed because the click lambdas capture it.
        String knowledgeUrlFinal = knowledgeUrl;
        tv_qa_point_1.setOnClickListener(view -> {
            // Point buttons pass indices 0, 1 and 2; the type argument is 1 for qaType 1 and 2 for
            // every other value.
            seePoint(getContext(), knowledgeUrlFinal, msgKey, 0, qaType == 1 ? 1 : 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_qa_point_2.setOnClickListener(view -> {
            seePoint(getContext(), knowledgeUrlFinal, msgKey, 1, qaType == 1 ? 1 : 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_qa_point_3.setOnClickListener(view -> {
            seePoint(getContext(), knowledgeUrlFinal, msgKey, 2, qaType == 1 ? 1 : 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        tv_qa_see_more.setOnClickListener(view -> {
            // "See more" sends the same event as the first point, index 0.
            seePoint(getContext(), knowledgeUrlFinal, msgKey, 0, qaType == 1 ? 1 : 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Only url rows open anything from the name; for other types the click is just tracked.
        tv_qa_file_name.setOnClickListener(view -> {
            if (qaType == 2) {
                seePointForUrl(getContext(), knowledgeUrlFinal,
                        messageBean.fileName, "快来点击查看吧");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The context is cast to Activity, so the list must be hosted in an Activity or the cast
     * throws ClassCastException.
     */
    private void seePoint(Context context, String knowledgeUrl, String msgKey, int knowledgeSort, int knowledgeType) {
        OnIMButtonClickEvent mOnIMButtonClickEvent = new OnIMButtonClickEvent();
        mOnIMButtonClickEvent.setActivity((Activity) context);
        mOnIMButtonClickEvent.setEventType(4);
        mOnIMButtonClickEvent.setKnowledgeUrl(knowledgeUrl);
        mOnIMButtonClickEvent.setMsgKey(msgKey);
        mOnIMButtonClickEvent.setKnowledgeSort(knowledgeSort);
        mOnIMButtonClickEvent.setKnowledgeType(knowledgeType);
        MyEventBusUtils.post(mOnIMButtonClickEvent);
    }

    /**
     * Event type 0 asks for a web page to be shown, with the file name as title and a fixed
     * subtitle.
     */
    private void seePointForUrl(Context context, String webUrl, String webTitle, String webSubtitle) {
        OnIMButtonClickEvent mOnIMButtonClickEvent = new OnIMButtonClickEvent();
        mOnIMButtonClickEvent.setActivity((Activity) context);
        mOnIMButtonClickEvent.setEventType(0);
        mOnIMButtonClickEvent.setWebUrl(webUrl);
        mOnIMButtonClickEvent.setWebTitle(webTitle);
        mOnIMButtonClickEvent.setWebSubtitle(webSubtitle);
        MyEventBusUtils.post(mOnIMButtonClickEvent);
    }
}
