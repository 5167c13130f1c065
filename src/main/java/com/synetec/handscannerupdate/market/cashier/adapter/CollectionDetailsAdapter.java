/*
 * Renders a collection log as a vertical timeline: each CuishouLogListBean row shows its title and
 * date. The row's node icon and connector line depend on where the row sits in the adapter's data,
 * and any exception while binding a row is logged instead of being thrown.
 */
package com.synetec.handscannerupdate.market.cashier.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.market.cashier.bean.CuishouLogListBean;

import java.util.List;

public class CollectionDetailsAdapter extends BaseQuickAdapter<CuishouLogListBean, BaseViewHolder> {
    public CollectionDetailsAdapter(List<CuishouLogListBean> data) {
        super(R.layout.item_front_cashier_collection_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CuishouLogListBean item) {
        try {

            ImageView ivPointsIcon = helper.getView(R.id.ivPointsIcon);//节点图标
            TextView tvLine = helper.getView(R.id.tvLine);//节点下划线
            TextView tvDetailContent = helper.getView(R.id.tvDetailContent);//日志明细
            TextView tvDetailTime = helper.getView(R.id.tvDetailTime);//日志时间

            MyTextUtils.setText(tvDetailContent, item.getLogtitle());
            MyTextUtils.setText(tvDetailTime, item.getLogdate_f());

            // The absolute position decides the timeline styling. With 3 entries, position 0 gets
            // the blue node, positions 1 and 2 get the default node, and only position 2 hides its
            // line.
            int pos = helper.getAbsoluteAdapterPosition();

            if (pos == 0) {
                ivPointsIcon.setImageResource(R.drawable.ic_collection_points_blue);//节点图标
            } else {
                ivPointsIcon.setImageResource(R.drawable.ic_collection_points_def);//节点图标
            }

            // Guards the last-row check. Size minus one is compared only when the data is
            // non-empty.
            if (getData().size() > 0) {
                if (pos == getData().size() - 1) {
                    // Invisible rather than gone, so the last row keeps the same layout spacing as
                    // the others.
                    MyViewHelper.invisible(tvLine);//不显示下划线
                } else {
                    MyViewHelper.visible(tvLine);//显示下划线
                }

            }

        } catch (Exception e) {
            // A failure in one row is printed and logged. That row can be left partly filled while
            // the list keeps working.
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
    }
}
