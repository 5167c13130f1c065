/*
 * Binds one detail row under a statistics group header. The row is titled by whichever dimension
 * the parent header does not use, shows labelled sent, succeeded and viewed counts, and hides the
 * divider on the last row.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisBodyBean;

import java.util.List;

/**
 * 通知信息统计
 */
public class WXNotifyStatItemDetailAdapter extends BaseQuickAdapter<WXNotifyStatisBodyBean, BaseViewHolder> {
    /**
     * The grouping key passed down from the parent row. It must be non-null because convert calls
     * equals on it.
     */
    private String groupByType;
    private List<WXNotifyStatisBodyBean> dataList;

    public WXNotifyStatItemDetailAdapter(List<WXNotifyStatisBodyBean> dataList, String groupByType) {
        super(R.layout.item_wx_notify_statistics_item_detail, dataList);
        this.dataList = dataList;
        this.groupByType = groupByType;
    }

    @Override
    protected void convert(BaseViewHolder holder, WXNotifyStatisBodyBean item) {
        TextView tvSeeTitle = holder.getView(R.id.tvSeeTitle);
        TextView tvSeeSendMsgNum = holder.getView(R.id.tvSeeSendMsgNum);
        TextView tvSendMsgSuccessfulNum = holder.getView(R.id.tvSendMsgSuccessfulNum);
        TextView tvSendMsgSeeNum = holder.getView(R.id.tvSendMsgSeeNum);
        View vLine = holder.getView(R.id.vLine);
        // This is the reverse of WXNotifyStatiAdapter. When grouped by the first type, the parent
        // shows the bill type and each detail row names its share channel; otherwise the parent
        // shows the channel and the rows name bill types.
        if (groupByType.equals(MyConsUtils.WX_NOTIFY_STATISTICS_TYPE_LIST[0])) {
            MyTextUtils.setText(tvSeeTitle, item.getSharechannelname());
        } else {
            MyTextUtils.setText(tvSeeTitle, item.getBilltypename());
        }
        MyTextUtils.setText(tvSeeSendMsgNum, "发消息：" + item.getCounts());
        MyTextUtils.setText(tvSendMsgSuccessfulNum, "成功：" + item.getPushcount());
        MyTextUtils.setText(tvSendMsgSeeNum, "浏览：" + item.getReviewcount());
        // The row at index dataList.size() - 1 hides its divider; with five rows, that is index 4.
        int position = holder.getAbsoluteAdapterPosition();
        if (dataList != null) {
            if (position == dataList.size() - 1) {
                vLine.setVisibility(View.GONE);
            }
        }
    }
}
