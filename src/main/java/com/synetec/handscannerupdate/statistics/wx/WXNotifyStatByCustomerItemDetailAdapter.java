/*
 * Binds one bill-type detail row under a channel header. The row shows the bill type name and
 * labelled counts of messages sent, succeeded and viewed, and the divider below it is hidden on
 * the last row.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyBean;

import java.util.List;

/**
 * 通知信息统计——按客户
 */
public class WXNotifyStatByCustomerItemDetailAdapter extends BaseQuickAdapter<WXNotifyStatisCustBodyBean, BaseViewHolder> {
    /**
     * Used only to find the index of the last row.
     */
    private List<WXNotifyStatisCustBodyBean> dataList;

    public WXNotifyStatByCustomerItemDetailAdapter(List<WXNotifyStatisCustBodyBean> dataList) {
        super(R.layout.item_wx_notify_statistics_item_detail, dataList);
        this.dataList = dataList;
    }

    @Override
    protected void convert(BaseViewHolder holder, WXNotifyStatisCustBodyBean item) {
        TextView tvSeeTitle = holder.getView(R.id.tvSeeTitle);
        TextView tvSeeSendMsgNum = holder.getView(R.id.tvSeeSendMsgNum);
        TextView tvSendMsgSuccessfulNum = holder.getView(R.id.tvSendMsgSuccessfulNum);
        TextView tvSendMsgSeeNum = holder.getView(R.id.tvSendMsgSeeNum);
        View vLine = holder.getView(R.id.vLine);
        MyTextUtils.setText(tvSeeTitle, item.getBilltypename());
        MyTextUtils.setText(tvSeeSendMsgNum, "发消息：" + item.getCounts());
        MyTextUtils.setText(tvSendMsgSuccessfulNum, "成功：" + item.getPushcount());
        MyTextUtils.setText(tvSendMsgSeeNum, "浏览：" + item.getReviewcount());
        // With three rows the last index is 2, so the row bound at position 2 hides vLine. When
        // dataList is null the check is skipped.
        int position = holder.getAbsoluteAdapterPosition();
        if (dataList != null) {
            if (position == dataList.size() - 1) {
                vLine.setVisibility(View.GONE);
            }
        }
    }
}
